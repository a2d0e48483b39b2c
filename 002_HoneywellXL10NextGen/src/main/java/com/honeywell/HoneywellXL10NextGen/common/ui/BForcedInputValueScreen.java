/*
 * Shows a modal editor for forcing values into controller input points and block outputs, and
 * writes the chosen modes and values back to the components. popUpScreen expands the given
 * components into rows, one per input point or one per out slot. buildAndOpenScreen lays out the
 * dialog around the grid from getPane, which fills the per-row widget arrays.
 * saveIpContainerValues later reads those same arrays row by row. Building and saving share the
 * row order, the slotByIndex map and a separate counter for rows with an enum range, so both must
 * walk the components in the same order. The static helpers add, read and remove the extra slots
 * that record forced modes, limits, units and forced values on a component.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BFloatTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BEnumDropDown;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.text.DecimalFormat;
import java.util.HashMap;

import javax.baja.control.util.BNumericOverride;
import javax.baja.gx.BFont;
import javax.baja.gx.BSize;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.Array;
import javax.baja.workbench.BWbShell;

/**
 * Holds the state of one open editor: the expanded component list, the effective mode and per-row
 * widget arrays sized by rowCount. The constructor gives every field its start value through
 * resetFields. popUpScreen must run before any other instance method uses that state, because it
 * sets spyder, mode, components and slotByIndex.
 */
public class BForcedInputValueScreen extends BComponent{

	//////////////////////////////////////////////////////////////////
	// Type 
	//////////////////////////////////////////////////////////////////

	public static final Type TYPE = Sys.loadType(BForcedInputValueScreen.class);

	public Type getType() { return TYPE; }
	
	/**
	 * Suffix appended to an out slot's name to form the name of the companion slot that holds that
	 * slot's forced value. getForcedValue, getForcedMode, setForcedValue and clearForcedValue all
	 * build the name the same way, so they agree on which slot they touch.
	 */
	public static final String STR_FORCED_SLOT = decodeToString(decodeToChars(""));

	/**
	 * Shared lookup table of labels, slot names, grid cell names, log text and dialog text, read
	 * by index throughout the class. Some indexes have two roles: [36] and [34] name both the min
	 * and max grid cells and the component slots that store continuous-mode limits, and [20] names
	 * value cells and is also a facet key in cleanAllForcedValues.
	 */
	private static final String [] stringTable = 
		{
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars(""))
		};

	/**
	 * Created in buildAndOpenScreen; InstantiateSubscribers reads them, so it must run after they
	 * exist.
	 */
	BButton                   clearButton;
	BButton                   cancelButton;
	BButton                   saveButton;
	BButton                   helpButton;

	/**
	 * Row-indexed arrays: element i belongs to row i of components, and getPane allocates them
	 * with rowCount elements.
	 */
	BListDropDown[] 	  modeDropDowns;
	BListDropDown[]    unitDropDowns;

	/**
	 * overrideDropDowns is filled only for digital-input rows. enumDropDowns is not indexed by
	 * row: it is packed by a counter that grows only for rows with an enum range.
	 */
	BListDropDown [] overrideDropDowns;
	BEnumDropDown [] enumDropDowns;

	/**
	 * forcedValueFields stays null for digital-input rows, which use overrideDropDowns instead.
	 * minValueFields, maxValueFields and pointNameFields get an element for every row.
	 */
	BFloatTextField [] forcedValueFields;
	BFloatTextField [] minValueFields;
	BFloatTextField [] maxValueFields;
	BTextField [] pointNameFields;

	/**
	 * The modal window opened by buildAndOpenScreen; a new one is made on each build.
	 */
	BInputScreen  inputScreen;

	/**
	 * The spyder's effective mode, read once in popUpScreen. It selects ranges, unit names, limits
	 * and the offered mode list for input points, and getPointStatus and setPointValue use it to
	 * pick the unit type.
	 */
	BPiranhaModeEnum mode;
	/**
	 * Both are created by resetFields and are used for unit class lookups, unit lists, precision
	 * lookups and unit conversions.
	 */
	BNvUnitsParser  unitsParser;
	BUtilityClass utility;

	/**
	 * Expanded row list: a component with several usable out slots appears once per slot, so the
	 * same object can sit at several indexes.
	 */
	BComponent [] components;
	/**
	 * Unit shown in each row when the grid was built, or "" for rows in a clearing mode.
	 */
	String [] selectedUnits;

	int selectedRow;
	int selectedColumn;
	/**
	 * Number of rows after expansion; -1 until popUpScreen runs.
	 */
	int rowCount;

	/**
	 * Formats every number written into the value, min and max fields, and saveIpContainerValues
	 * parses those fields back with Double.parseDouble.
	 */
	DecimalFormat valueFormat;
	String unitName;
	String text;
	String [] labels;
	BTextField detailsField;
	BTextField headerField;
	BWidget            parentWidget;
	BLonSpyder spyder;

	/**
	 * Rows of components that are not BHoneywellComponent get no entry, so a lookup for them
	 * returns null.
	 */
	HashMap slotByIndex;	// row index -> out slot of the row's component


	/**
	 * Collects one row per input point or per out slot of the given components
	 * and opens the forced input dialog.
	 * @param components
	 * @param spyder
	 * @param widget
	 */
	public void popUpScreen(BComponent[] components, BLonSpyder spyder,BWidget widget){

		// The resource manager comes from the BApplicationLogic child stored under
		// stringTable[48]. It is used only to decide which wall-module slots get a row. spyder is
		// read here before the null and empty checks on components.
		BIResourceManager resourceManager = 
				((BApplicationLogic)spyder.get(stringTable[48])).getResourceManagerObject();

		this.parentWidget = widget;

		// Grouping size 0 keeps separators such as "1,000" out of the field text, which is later
		// parsed with Double.parseDouble. Six fraction digits turn 1/3 into "0.333333".
		valueFormat.setGroupingSize(0);
		valueFormat.setMaximumFractionDigits(6);

		if( null != components && 0 < components.length ){

			BUtilityClass.customLease(components, 1);

			this.spyder = spyder;
			// The mode is captured once here, so every row and the later save use the same
			// effective mode even if the spyder's mode changes while the dialog is open.
			mode        = spyder.getEffectiveMode();

			// Rebuilt on every popup, so entries from an earlier call never leak into new rows.
			slotByIndex = new HashMap();
			Array array = new Array(BComponent.class);
			int index = 0;

			// Example: a block A with out slots x and y, followed by a component P that is not a
			// BHoneywellComponent, gives rows 0:A, 1:A and 2:P, with slotByIndex holding {0:x,
			// 1:y}. The running index keeps the row numbers and the map keys in step.
			for(int i = 0; i < components.length; i++){

				if(components[i] instanceof BHoneywellComponent ){

					Slot[] slots = BUtilityClass.getOutSlots(components[i]);

					// For a wall module, only slots for which isInoutSlotNotLinked returns true
					// become rows. A module whose slots all fail that test adds no rows at all.
					if( components[i] instanceof  BSBusWallModule){

						for( int j = 0 ; j < slots.length ; j++){

							boolean nextnotusable = BUtilityClass.isInoutSlotNotLinked(components[i], slots[j], resourceManager);

							if( nextnotusable ){

								array.add(index, components[i]);
								slotByIndex.put(BInteger.make(index), slots[j]);
								index++;
							}
						}
					} else {

						for( int j = 0 ; j < slots.length ; j++){
							array.add(index, components[i]);
							slotByIndex.put(BInteger.make(index), slots[j]);
							index++;
						}
					}
				} else {

					// Components outside BHoneywellComponent take exactly one row and no
					// slotByIndex entry.
					array.add(index, components[i]);
					index++;
				}
			}

			// Array.trim returns an array typed by the element class given to the Array
			// constructor, which makes the cast to BComponent[] valid.
			this.components = (BComponent[]) array.trim();

			// rowCount can be 0 even for a non-empty input, for example when every slot of the
			// only wall module is excluded. The same error dialog then appears as for an empty
			// selection.
			rowCount = array.size();
			if( 0 < rowCount ){

				buildAndOpenScreen( widget );
			} else
				BDialog.error(widget, stringTable[11], stringTable[46]);

		} else 
			BDialog.error(widget, stringTable[11], stringTable[46]);

	}


	/**
	 * Builds the dialog around the rows of {@link #getPane()} and opens it.
	 * @param widget
	 */
	private final void buildAndOpenScreen(BWidget widget){

		// Re-checks components because this method relies on popUpScreen having filled it; on an
		// empty list it shows stringTable[8] instead of a dialog.
		if( null != components && 0 < components.length ){

			BGridPane windowPane = new BGridPane( 1 );

			BGridPane title = new BGridPane();
			BLabel titleLabel = new BLabel(stringTable[11], BFont.make( stringTable[5], 13.0, 1 ) ); 
			title.add(null, titleLabel);
			title.setVisible(true);

			// getPane must run before the subscriber loop below, because it allocates the per-row
			// widget arrays that the loop reads.
			BGridPane scrollPaneContent = getPane();
			scrollPaneContent.setRowGap( 5 );

			BCanvasPane scrollCanvas = new BCanvasPane();

			// The visible grid area is 50 pixels per row up to five rows. For example, 3 rows give
			// a height of 150, and 8 rows are capped at 250 and scroll.
			if( rowCount <= 5 )
				scrollCanvas.setViewSize(BSize.make(663.0, rowCount * 50 ));
			else
				scrollCanvas.setViewSize(BSize.make(663.0, 250));

			BScrollPane scrollPane = new BScrollPane(scrollPaneContent);
			scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
			scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
			scrollPane.setContent(scrollPaneContent);
			scrollPane.setVisible(true);
			scrollCanvas.add(null, scrollPane);

			// Three columns, right-aligned, hold help, cancel and clear. Save sits alone in the
			// left footer column.
			BGridPane buttonIndents = new BGridPane( 3 );
			buttonIndents.setHalign(BHalign.right);
			buttonIndents.setColumnGap( 10 );

			BCanvasPane saveCanvas = new BCanvasPane();
			saveButton = new BButton(stringTable[17]);
			saveCanvas.add(null, saveButton);
			saveCanvas.setViewSize(BSize.make(55.0, 20.0));

			BGridPane saveCanvasContainer = new BGridPane( 1 );
			saveCanvasContainer.add(null, saveCanvas);

			BCanvasPane helpCanvas = new BCanvasPane();
			helpButton = new BButton(BUtilityClass.lx.get(stringTable[7]));
			helpCanvas.add(stringTable[9], helpButton);
			helpCanvas.setViewSize(BSize.make(70.0, 20.0));

			buttonIndents.add(null, helpCanvas);
			BCanvasPane cancelCanvas = new BCanvasPane();
			cancelButton = new BButton(stringTable[15]);
			cancelCanvas.add(null, cancelButton);
			cancelCanvas.setViewSize(BSize.make(55.0, 20.0));

			buttonIndents.add(null, cancelCanvas);
			BCanvasPane clearCanvas = new BCanvasPane();
			clearButton = new BButton(stringTable[18]);
			clearCanvas.add(null, clearButton);
			clearCanvas.setViewSize(BSize.make(55.0, 20.0));
			buttonIndents.add(null, clearCanvas);

			// The footer places the save group and the right-hand button group side by side with a
			// fixed 410-pixel gap.
			BGridPane footerPane = new BGridPane( 2 );
			footerPane.setColumnGap( 410 );
			footerPane.add(null, saveCanvasContainer);
			footerPane.add(null,buttonIndents );

			// bc4 and bc5 are empty 3-pixel-high canvases used only as vertical spacers around the
			// resolution label and the details area.
			BCanvasPane bc4 = new BCanvasPane();
			bc4.setViewSize(BSize.make(663.0, 3));

			BCanvasPane bc5 = new BCanvasPane();
			bc5.setViewSize(BSize.make(663.0, 3));

			BLabel resolutionLabel = new BLabel(stringTable[6], BFont.make( stringTable[5], 11.0, 1 ) );

			// Kept as fields rather than locals, and both are read-only. The expandable pane shows
			// headerField and reveals detailsField with its label when expanded.
			headerField = new BTextField();
			headerField.setEditable(false);
			headerField.setVisibleColumns(94);
			headerField.setExpandHeight(true);
			headerField.setVisible(true);

			BLabel detailsLabel = new BLabel(stringTable[3], BFont.make( stringTable[5], 11.0, 1 ) );
			detailsField = new BTextField();
			detailsField.setEditable(false);
			detailsField.setVisibleColumns(94);
			detailsField.setExpandHeight(true);
			detailsField.setVisible(true);

			BEdgePane edgePane = new BEdgePane(null, detailsField, detailsLabel, null, null);

			BExpandablePane expandablePane = new BExpandablePane(headerField, edgePane);

			// windowPane has one column, so each add stacks a section below the last: title, row
			// grid, spacer, label, details, spacer, footer.
			windowPane.add(stringTable[14], title);
			windowPane.add(stringTable[2], scrollCanvas);

			windowPane.add(stringTable[12], bc4);
			windowPane.add(stringTable[13], resolutionLabel);

			windowPane.add(stringTable[1], expandablePane);
			windowPane.add(stringTable[10], bc5);

			windowPane.add(stringTable[16], footerPane);


			BBorderPane bbp = new BBorderPane(windowPane);


			// Must follow the creation of all four buttons above, otherwise subscribe would
			// receive null widgets.
			InstantiateSubscribers();

			// Each row gets its own subscriber bound to this screen. The per-element null checks
			// matter because digital-input rows leave forcedValueFields null, and rows of
			// components that are not input points leave overrideDropDowns null.
			for (int i = 0; i < pointNameFields.length; i++) {
				RowWidgetSubscriber rowSubscriber = new RowWidgetSubscriber(this);

				if(null != pointNameFields && null != pointNameFields[i])
					rowSubscriber.subscribe(pointNameFields[i]);

				if(null != modeDropDowns && null != modeDropDowns[i])
					rowSubscriber.subscribe(modeDropDowns[i]);

				if(null != unitDropDowns && null != unitDropDowns[i])
					rowSubscriber.subscribe(unitDropDowns[i]);

				if(null != overrideDropDowns && null != overrideDropDowns[i])
					rowSubscriber.subscribe(overrideDropDowns[i]);

				if(null != forcedValueFields && null != forcedValueFields[i])
					rowSubscriber.subscribe(forcedValueFields[i]);

				if(null != minValueFields && null != minValueFields[i])
					rowSubscriber.subscribe(minValueFields[i]);

				if(null != maxValueFields && null != maxValueFields[i])
					rowSubscriber.subscribe(maxValueFields[i]);

				if(null != enumDropDowns && null != enumDropDowns[i])
					rowSubscriber.subscribe(enumDropDowns[i]);
			}

			// Created fresh on each build and owned by this screen; setContent must come before
			// open so the layout is in place when the window appears.
			inputScreen = new BInputScreen(widget);
			inputScreen.setContent(bbp);
			inputScreen.setModal(true);
			inputScreen.setTitle(stringTable[4]);

			// Save is enabled only when the dialog's shell is a BNiagaraWbFrame; in any other
			// shell the button stays visible but disabled.
			if( (Object) BWbShell.getWbShell(inputScreen) instanceof BNiagaraWbFrame){

				saveButton.setEnabled( true );
			} else
				saveButton.setEnabled( false );

			// Above five rows the window has a fixed 460-pixel height and the grid scrolls.
			// Otherwise the height is rowCount*50+165 plus 30, so 2 rows give 295.
			if( rowCount > 5  ){

				inputScreen.setResizable(false);
				inputScreen.open(150D, 150D, 740D, 460);
			}
			else{ 

				double minHeight = rowCount*50+165;
				inputScreen.setResizable(false);
				inputScreen.open(150D, 150D, 740D, minHeight+30);
			}
		} else
			BDialog.error(widget, stringTable[8] );
	}

	/**
	 * Builds the <code>grid</code> with one row per entry of the forced input editor.
	 */
	public BGridPane getPane() {

		// The grid made on this line is replaced immediately by the six-column grid below.
		BGridPane grid = new BGridPane();
		// Snapshot of the debug flag for the whole build. With debug on, many branches skip their
		// early continue and fill extra widgets. The flag may be toggled at the end of this
		// method.
		boolean debug = CommonViewToolBar.debugFlag;

		// Six columns: name, mode, units, value, min and max. Each normal row adds exactly six
		// cells so the grid wraps onto the next row correctly.
		grid = new BGridPane(6);
		BLabel nameLabel = new BLabel(BUtilityClass.lx.getText(stringTable[43]), BFont.make( stringTable[5], 11.0, 1 ) );
		BLabel modeLabel = new BLabel(BUtilityClass.lx.getText(stringTable[35]), BFont.make( stringTable[5], 11.0, 1 ) );
		BLabel unitsLabel = new BLabel(BUtilityClass.lx.getText(stringTable[26]), BFont.make( stringTable[5], 11.0, 1 ) );
		BLabel overrideLabel = new BLabel(BUtilityClass.lx.getText(stringTable[32]), BFont.make( stringTable[5], 11.0, 1 ) );
		BLabel minLabel = new BLabel(BUtilityClass.lx.getText(stringTable[33]), BFont.make( stringTable[5], 11.0, 1 ) );
		BLabel maxLabel = new BLabel(BUtilityClass.lx.getText(stringTable[45]), BFont.make( stringTable[5], 11.0, 1 ) );


		grid.add(null, nameLabel);
		grid.add(null, modeLabel);
		grid.add(null, unitsLabel);
		grid.add(null, overrideLabel);
		grid.add(null, minLabel);
		grid.add(null, maxLabel);

		// All arrays are sized by rowCount, which equals components.length after popUpScreen, so
		// index i is valid in every row-indexed array.
		pointNameFields          = new BTextField[rowCount];

		overrideDropDowns  =  new BListDropDown[rowCount];
		modeDropDowns         = new BListDropDown[rowCount];
		forcedValueFields = new BFloatTextField[rowCount];

		minValueFields = new BFloatTextField[rowCount];
		maxValueFields = new BFloatTextField[rowCount];

		unitDropDowns = new BListDropDown[rowCount];
		enumDropDowns = new BEnumDropDown[rowCount];
		selectedUnits = new String[rowCount];

		// One mode subscriber and one unit subscriber are shared by all rows; each list is
		// subscribed to them individually as its row is built.
		ModeListWidgetSubscriber modeList = new ModeListWidgetSubscriber(this);
		UnitListWidgetSubscriber unitlist = new UnitListWidgetSubscriber(this);

		grid.setColumnGap(10);
		grid.setRowGap(5);

		// Counts rows with an enum range and indexes enumDropDowns. It starts at -1 so the first
		// such row uses index 0. For example, with rows 0 numeric, 1 enum and 2 enum, the drop
		// downs land at enumDropDowns[0] and [1]. saveIpContainerValues keeps its own counter,
		// enumRowIndex, in the same order.
		int enumValueRowCount = -1;

		for(int i = 0; i < components.length; i++){

			// Every row gets a read-only name field plus min and max fields, whatever the
			// component type.
			pointNameFields[i] = new BTextField("", 21 );
			pointNameFields[i].setEditable(false);
			grid.add(new StringBuffer(stringTable[27]).append(i).toString(), pointNameFields[i]);

			modeDropDowns[i] =  new BListDropDown();
			minValueFields[i] = new BFloatTextField("", 8 );
			maxValueFields[i] = new BFloatTextField("", 8 );

			// Input point rows take this branch. Outside debug, every path through it ends in
			// continue, so the component branch below never runs for them.
			if(components[i] instanceof BInputPoint){

				BInputPoint inputPoint = (BInputPoint)components[i];
				BXL10NextGenPointType pointType   = inputPoint.getPointType();
				String pointName = SlotPath.unescape(components[i].getName());
				pointNameFields[i].setText(pointName);

				boolean enumRange = false;

				// Digital inputs get a fixed six-mode list and a three-entry value list instead of
				// a numeric field. They never touch enumValueRowCount, matching the digital-input
				// path in saveIpContainerValues.
				if (pointType != null && pointType == BXL10NextGenPointType.xl10_di) { 	//this is a DI

					modeDropDowns[i].getList().addItem(BForceInputEnum.EmergencyOverride.getDisplayTag(null));
					modeDropDowns[i].getList().addItem(BForceInputEnum.EmergencyAuto.getDisplayTag(null));	
					modeDropDowns[i].getList().addItem(BForceInputEnum.Override.getDisplayTag(null));
					modeDropDowns[i].getList().addItem(BForceInputEnum.Auto.getDisplayTag(null));							
					modeDropDowns[i].getList().addItem(BForceInputEnum.Set.getDisplayTag(null));
					modeDropDowns[i].getList().addItem(BForceInputEnum.ClearSetVal.getDisplayTag(null));

					BForceInputEnum activeMode = inputPoint.getActiveMode();
					modeDropDowns[i].setSelectedItem(activeMode.getDisplayTag(null));
					modeList.subscribe(modeDropDowns[i].getList());
					BCanvasPane cp = new BCanvasPane();
					cp.setViewSize(BSize.make(100, 20));
					cp.add(new StringBuffer(stringTable[41]).append(i).toString(), modeDropDowns[i]);
					grid.add(new StringBuffer(stringTable[41]).append(i).toString(), cp);

					// Digital inputs have no unit, so the unit list stays empty and disabled.
					unitDropDowns[i] = new BListDropDown();
					unitDropDowns[i].setEnabled(false);
					cp = new BCanvasPane();
					cp.add(new StringBuffer(stringTable[39]).append(i).toString(), unitDropDowns[i]);
					cp.setViewSize(BSize.make(130, 20));
					grid.add(new StringBuffer(stringTable[39]).append(i).toString(), cp);

					overrideDropDowns[i] =  new BListDropDown();
					String selectedItem = modeDropDowns[i].getList().getSelectedItem().toString();

					// These three modes carry no value, so the value list is blanked and disabled.
					boolean autoSelected = selectedItem.equalsIgnoreCase( BForceInputEnum.Auto.getDisplayTag(null) )
							||
							selectedItem.equalsIgnoreCase( BForceInputEnum.EmergencyAuto.getDisplayTag(null) )
							||
							selectedItem.equalsIgnoreCase( BForceInputEnum.ClearSetVal.getDisplayTag(null) );

					if( autoSelected ){

						BUtilityClass.LOG.trace( stringTable[23] );

						overrideDropDowns[i].setSelectedItem("");
						overrideDropDowns[i].setEnabled(false);
					} 

					// For Override, EmergencyOverride and Set, the value list gets two blank
					// entries plus the invalid marker. The stored value selects by index: a stored
					// 1.0 selects index 1. An invalid stored value selects the marker entry
					// instead.
					if( ( ! autoSelected || debug )
							&& ( selectedItem.equalsIgnoreCase( BForceInputEnum.Override.getDisplayTag(null) )										
							 || selectedItem.equalsIgnoreCase( BForceInputEnum.EmergencyOverride.getDisplayTag(null)	)									
							 || selectedItem.equalsIgnoreCase( BForceInputEnum.Set.getDisplayTag(null) ) )
							 ){	

						BUtilityClass.LOG.trace( stringTable[42] );

						overrideDropDowns[i].setEnabled(true);
						overrideDropDowns[i].getList().removeAllItems();
						overrideDropDowns[i].getList().addItem("");
						overrideDropDowns[i].getList().addItem("");
						overrideDropDowns[i].getList().addItem(BHoneywellUtil.getDisplayInvalidValue());
						overrideDropDowns[i].setSelectedIndex(0);

						BStatusNumeric pointVal = getPointStatus( selectedItem, inputPoint );
						double val = pointVal.getValue();

						if( BHoneywellUtil.isInvalid(val)){

							overrideDropDowns[i].setSelectedItem(BHoneywellUtil.getDisplayInvalidValue() );

							if( debug ) overrideDropDowns[i].setSelectedIndex((int) val);
						} else
							overrideDropDowns[i].setSelectedIndex((int) val); 
					}

					cp = new BCanvasPane();
					cp.add(new StringBuffer(stringTable[20]).append(i).toString(), overrideDropDowns[i]);
					cp.setViewSize(BSize.make(64, 20));
					grid.add(new StringBuffer(stringTable[20]).append(i).toString(), cp);

					// Digital inputs have no limits, so min and max are added only to fill the
					// row's six cells and stay disabled.
					minValueFields[i].setEnabled(false);
					grid.add(new StringBuffer(stringTable[36]).append(i).toString(), minValueFields[i]);

					maxValueFields[i].setEnabled(false);
					grid.add(new StringBuffer(stringTable[34]).append(i).toString(), maxValueFields[i]);						

					// Outside debug, the digital-input row ends here with its six cells.
					if( ! debug )
						continue;
				}

				// writeUnitName and classLevel stay null when the point has an enum range. Later
				// reads of them are guarded by a non-enum check, except on debug paths.
				String writeUnitName = null;
				String classLevel = null;

				// A non-null range makes the row an enum row. The row then takes a packed slot in
				// enumDropDowns and gets an empty unit list.
				BEnumRange range = inputPoint.getRange(mode);

				if( null != range )	{

					enumRange = true;
					enumValueRowCount++;	//1st increment=0

					unitDropDowns[i] = new BListDropDown();
				}

				// Without a range, the unit list holds every unit of the point's unit class. That
				// class is looked up from the facet unit for the current mode through attribute
				// stringTable[30].
				if( null == range || debug ){

					BUtilityClass.LOG.trace(new StringBuffer(stringTable[40]).append(inputPoint.getName()).toString());
					BUtilityClass.LOG.trace(new StringBuffer(stringTable[38]).append(mode.getTag()).toString());

					writeUnitName = inputPoint.getFacetUnitName(mode);
					classLevel = unitsParser.getDataTypeAttributes( writeUnitName, stringTable[30] );
					unitDropDowns[i] = new BListDropDown();

					/*
					 * To populate the units droplist.
					 */
					String [] units = unitsParser.getDataType( classLevel, "", false);

					for(int z = 0; z < units.length; z++){

						unitDropDowns[i].getList().addItem(units[z]);
					}
				}

				/*
				 * To populate the mode droplist
				 */
				if( 1 == mode.getOrdinal() || mode.getOrdinal() == 0 ){

					// Mode ordinals 0 and 1 offer the five base modes. ClearSetVal is added as a
					// sixth only when the point is not an nci or constant type.
					modeDropDowns[i].getList().addItem(BForceInputEnum.EmergencyOverride.getDisplayTag(null));
					modeDropDowns[i].getList().addItem(BForceInputEnum.EmergencyAuto.getDisplayTag(null));	
					modeDropDowns[i].getList().addItem(BForceInputEnum.Override.getDisplayTag(null));
					modeDropDowns[i].getList().addItem(BForceInputEnum.Auto.getDisplayTag(null));							
					modeDropDowns[i].getList().addItem(BForceInputEnum.Set.getDisplayTag(null));
					if(!(pointType == BXL10NextGenPointType.xl10_nci || pointType == BXL10NextGenPointType.xl10_constant))
						modeDropDowns[i].getList().addItem(BForceInputEnum.ClearSetVal.getDisplayTag(null));
				}else if( 3 == mode.getOrdinal() ){

					// Ordinal 3 offers the same base list. Non-enum points also get the continuous
					// modes Sine, Cosine and Range, plus ClearContinuousVal. Any other ordinal
					// leaves the mode list empty.
					modeDropDowns[i].getList().addItem(BForceInputEnum.EmergencyOverride.getDisplayTag(null));
					modeDropDowns[i].getList().addItem(BForceInputEnum.EmergencyAuto.getDisplayTag(null));	
					modeDropDowns[i].getList().addItem(BForceInputEnum.Override.getDisplayTag(null));
					modeDropDowns[i].getList().addItem(BForceInputEnum.Auto.getDisplayTag(null));							
					modeDropDowns[i].getList().addItem(BForceInputEnum.Set.getDisplayTag(null));
					if(!(pointType == BXL10NextGenPointType.xl10_nci || pointType == BXL10NextGenPointType.xl10_constant))
						modeDropDowns[i].getList().addItem(BForceInputEnum.ClearSetVal.getDisplayTag(null));

					if( ! enumRange ){

						modeDropDowns[i].getList().addItem(BForceInputEnum.Sine.getDisplayTag(null));

						modeDropDowns[i].getList().addItem(BForceInputEnum.Cosine.getDisplayTag(null));

						modeDropDowns[i].getList().addItem(BForceInputEnum.Range.getDisplayTag(null));

						modeDropDowns[i].getList().addItem(BForceInputEnum.ClearContinuousVal.getDisplayTag(null));
					}		
				}

				// The point's stored active mode is preselected when present. If nothing ends up
				// selected, Auto is selected.
				BForceInputEnum activeMode1 = inputPoint.getActiveMode();
				if(activeMode1 != null){
					BUtilityClass.LOG.trace(new StringBuffer(stringTable[44]).append(activeMode1.getTag()).toString());
					modeDropDowns[i].setSelectedItem(activeMode1.getDisplayTag(null));
				}

				BUtilityClass.LOG.trace(new StringBuffer(stringTable[24]).append((Object) modeDropDowns[i].getSelectedItem()).toString());
				if(modeDropDowns[i].getSelectedItem() == null)
					modeDropDowns[i].setSelectedItem(BForceInputEnum.Auto.getDisplayTag(null));

				modeList.subscribe(modeDropDowns[i].getList());
				BCanvasPane cp = new BCanvasPane();
				cp.setViewSize(BSize.make(100, 20));

				// The mode list goes into a cell named by row index for numeric rows. For enum
				// rows, the cell name uses the enum counter instead.
				if( ! enumRange ){

					cp.add(new StringBuffer(stringTable[41]).append(i).toString(), modeDropDowns[i]);
					grid.add(new StringBuffer(stringTable[41]).append(i).toString(), cp);
				}

				if( enumRange || debug ){

					cp.add(new StringBuffer(stringTable[37]).append(i).toString(), modeDropDowns[i]);
					grid.add(new StringBuffer(stringTable[37]).append(enumValueRowCount).toString(), cp);
				}

				// The unit list is always subscribed, even when it is empty and disabled, so
				// unitDropDowns[i] must be non-null here on every input-point path.
				unitlist.subscribe(unitDropDowns[i].getList());
				cp = new BCanvasPane();
				cp.add(new StringBuffer(stringTable[39]).append(i).toString(), unitDropDowns[i]);
				cp.setViewSize(BSize.make(130, 20));
				grid.add(new StringBuffer(stringTable[39]).append(i).toString(), cp);

				// Each value field gets its own subscriber that carries the row index. The field
				// accepts NaN for input points.
				forcedValueFields[i] = new BFloatTextField("", 8); 
				forcedValueFields[i].setAllowNaN( true );

				ForcedValueSubscriber fs = new ForcedValueSubscriber(this); 
				fs.setIndex(i);
				fs.subscribe(forcedValueFields[i]);

				// The enum drop down is stored at the packed index, not at i, and replaces the
				// numeric value field in the value column.
				if( enumRange ){

					enumDropDowns[enumValueRowCount] = new BEnumDropDown();
					enumDropDowns[enumValueRowCount].setEnumRange(range, null);
					cp = new BCanvasPane();
					cp.add(new StringBuffer(stringTable[20]).append(i).toString(), enumDropDowns[enumValueRowCount]);
					cp.setViewSize(BSize.make(64, 20));

					grid.add(new StringBuffer(stringTable[20]).append(i).toString(), cp);
				} 

				if( ! enumRange || debug ){

					grid.add(new StringBuffer(stringTable[20]).append(i).toString(), forcedValueFields[i]);

					// Precision comes from attribute stringTable[25] of the write unit and is
					// parsed as an integer. It applies to the value, min and max fields alike.
					int precision = Integer.parseInt( unitsParser.getDataTypeAttributes( writeUnitName, stringTable[25] ));
					forcedValueFields[i].setPrecisionCheck(precision); 

					minValueFields[i].setPrecisionCheck(precision);
					maxValueFields[i].setPrecisionCheck(precision);
				}

				// Min and max cells are always added, which completes the row's six cells whether
				// the value column holds a field or an enum list.
				grid.add(new StringBuffer(stringTable[36]).append(i).toString(), minValueFields[i]);
				grid.add(new StringBuffer(stringTable[34]).append(i).toString(), maxValueFields[i]);
				String selectedModeValue = modeDropDowns[i].getList().getSelectedItem().toString();

				// Clearing modes carry no value: every editor in the row is disabled and the row's
				// remembered unit becomes "". An enum list is also deselected with index -1.
				if( selectedModeValue.equalsIgnoreCase( BForceInputEnum.Auto.getDisplayTag(null))
						||
						selectedModeValue.equalsIgnoreCase( BForceInputEnum.EmergencyAuto.getDisplayTag(null))
						||
						selectedModeValue.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null) )
						||
						selectedModeValue.equalsIgnoreCase(BForceInputEnum.ClearContinuousVal.getDisplayTag(null) )
						){	

					forcedValueFields[i].setEnabled(false);

					minValueFields[i].setEnabled(false);
					maxValueFields[i].setEnabled(false);	

					unitDropDowns[i].setEnabled(false);
					selectedUnits[i] = "";

					if( enumRange ){

						enumDropDowns[enumValueRowCount].setEnabled(false);
						enumDropDowns[enumValueRowCount].setSelectedIndex(-1);
					}

					if( ! debug )
						continue;
				}

				// Override, EmergencyOverride and Set show the value stored for that mode.
				// getPointStatus always returns non-null for these three modes, so pointVal can be
				// read without a check.
				if( selectedModeValue.equalsIgnoreCase( BForceInputEnum.Override.getDisplayTag(null))																			
						||
						selectedModeValue.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)	)									
						||
						selectedModeValue.equalsIgnoreCase( BForceInputEnum.Set.getDisplayTag(null))								
						){

					if( enumRange ){

						enumDropDowns[enumValueRowCount].setEnabled(true);							
						if( debug ) forcedValueFields[i].setEnabled(true);
					} else
						forcedValueFields[i].setEnabled(true);

					BStatusNumeric pointVal = getPointStatus( selectedModeValue, inputPoint );
					double val = pointVal.getValue();
					boolean invalidValue = BHoneywellUtil.isInvalid(val);

					// Invalid values show the display marker in the numeric field, or select
					// ordinal 0 in an enum list.
					if( invalidValue ){

						if( ! enumRange ) {

							forcedValueFields[i].setText(BHoneywellUtil.getDisplayInvalidValue() );
							if( debug ) enumDropDowns[enumValueRowCount].setSelectedOrdinal(0);
						} else 
							enumDropDowns[enumValueRowCount].setSelectedOrdinal(0);
					}

					if( ! invalidValue || debug ){

						if( enumRange )
							enumDropDowns[enumValueRowCount].setSelectedOrdinal((int) val);

						if( ! enumRange || debug ){

							String pointUnitName = inputPoint.getInternalFacetUnitName();

							// values of this unit class are shown without conversion
							if( ! unitsParser.getDataTypeAttributes(pointUnitName, stringTable[30]).equalsIgnoreCase(stringTable[29]) ){

								// A valid value is stored in the point's internal unit. Unless
								// that unit's class matches stringTable[29], the value is
								// converted to the unit recorded for this mode, or to the facet
								// write unit when none was recorded. For example, it converts from
								// the internal unit to the recorded unit only when the two names
								// differ, ignoring case.
								String unit = inputPoint.getWrittenUnitName( selectedModeValue );

								if( null != unit ){

									if( ! pointUnitName.equalsIgnoreCase(unit)){

										val = utility.convertUnit( pointUnitName, unit, val );
									}

									if( debug ){

										if( ! pointUnitName.equalsIgnoreCase(writeUnitName)){

											val = utility.convertUnit( pointUnitName, writeUnitName, val );
										}	
									}
								} else{

									if( ! pointUnitName.equalsIgnoreCase(writeUnitName)){

										val = utility.convertUnit( pointUnitName, writeUnitName, val );
									}
								}
							}

							forcedValueFields[i].setText(valueFormat.format(val));
						}
					}

					// Limits come from the point for the current mode in the write unit. They are
					// converted to the recorded unit when one exists, so they are shown in the
					// same unit as the value.
					if( ! enumRange ){

						double min = inputPoint.getMinValue( mode );
						double max = inputPoint.getMaxValue( mode );

						if( ! classLevel.equalsIgnoreCase(stringTable[29]) ){

							String unit = inputPoint.getWrittenUnitName( selectedModeValue );

							if( null != unit ){
								if( ! writeUnitName.equalsIgnoreCase(unit)){

									min = utility.convertUnit( writeUnitName, unit, min );
									max = utility.convertUnit( writeUnitName, unit, max );
								}
								// The unit list selection follows the unit the value and limits
								// were converted to. This keeps selectedUnits[i] consistent with
								// the numbers shown.
								unitDropDowns[i].setSelectedItem( unit );

								if( debug ) unitDropDowns[i].setSelectedItem( writeUnitName );										 	
							} else
								unitDropDowns[i].setSelectedItem( writeUnitName );

							unitDropDowns[i].setEnabled(true);

							if( debug ){

								unitDropDowns[i].setSelectedItem( writeUnitName );
								unitDropDowns[i].setEnabled(false);
							}
						} else{

							unitDropDowns[i].setSelectedItem( writeUnitName );
							unitDropDowns[i].setEnabled(false);
						}

						minValueFields[i].setText(valueFormat.format(min));
						maxValueFields[i].setText(valueFormat.format(max));

						// Min and max are enabled but not editable, so they read as active yet
						// cannot be changed for these modes.
						selectedUnits[i] = unitDropDowns[i].getList().getSelectedItem().toString();
						minValueFields[i].setEnabled( true );
						minValueFields[i].setEditable( false );

						maxValueFields[i].setEnabled( true );
						maxValueFields[i].setEditable( false );
					} 

					// Enum rows have no unit or limits, so these cells are blanked and disabled.
					if( enumRange || debug ){

						unitDropDowns[i].setEnabled(false);

						minValueFields[i].setText("");
						minValueFields[i].setEnabled( false );
						maxValueFields[i].setText("");
						maxValueFields[i].setEnabled( false );
					}

					if( ! debug )
						continue;
				}

				// Continuous modes take min and max from the point's low and high limits and leave
				// them editable. The single value field is disabled because saveIpContainerValues
				// writes the min value for these modes.
				if( selectedModeValue.equalsIgnoreCase( BForceInputEnum.Sine.getDisplayTag(null))																		
						||
						selectedModeValue.equalsIgnoreCase(BForceInputEnum.Cosine.getDisplayTag(null)	)									
						||
						selectedModeValue.equalsIgnoreCase( BForceInputEnum.Range.getDisplayTag(null))								
						){		

					forcedValueFields[i].setEnabled(false);


					double min = inputPoint.getLowLimitValue();
					double max = inputPoint.getHighLimitValue();

					minValueFields[i].setText(valueFormat.format(min));
					maxValueFields[i].setText(valueFormat.format(max));

					String unitSymbol = inputPoint.getWrittenUnitName( selectedModeValue );

					if( null != unitSymbol ){

						unitDropDowns[i].setSelectedItem( unitSymbol );
						if( debug )	unitDropDowns[i].setSelectedItem( writeUnitName );

					}
					else
						unitDropDowns[i].setSelectedItem( writeUnitName );

					selectedUnits[i] = unitDropDowns[i].getList().getSelectedItem().toString();

					// For the unit class stringTable[29], the unit list is locked; other classes
					// let the user pick a unit for the limits.
					if( classLevel.equalsIgnoreCase(stringTable[29]) ){

						unitDropDowns[i].setEnabled(false);
						if( debug ) unitDropDowns[i].setEnabled(true);
					} else
						unitDropDowns[i].setEnabled(true);

					minValueFields[i].setEnabled( true );
					maxValueFields[i].setEnabled( true );

					if( ! debug )
						continue;
				}
				// Reached only when the selected mode matched none of the groups above, or in
				// debug.
				BUtilityClass.LOG.trace( stringTable[31] );

				if( ! debug )
					continue;
			} 

			// Rows of non-input-point components. Each row here corresponds to one out slot stored
			// in slotByIndex.
			if( components[i] instanceof BHoneywellComponent ){

				boolean enumRange = false;

				BHoneywellComponent honeyComponent = (BHoneywellComponent)components[i];

				// popUpScreen stored a slot for every row of a BHoneywellComponent, so this lookup
				// is non-null on this path.
				Slot slot = (Slot) slotByIndex.get(BInteger.make(i));

				BEnumRange range = honeyComponent.getRange(slot);

				if( null != range )	{

					enumRange = true;
					enumValueRowCount++;	//1st increment=0
				}

				// The name shows component name and slot name joined by ":", which tells apart
				// rows of a component with several out slots.
				String pointName = components[i].getName() + ":" +SlotPath.unescape( slot.getName() );
				pointNameFields[i].setText(pointName);

				// Such components support only Override and Auto.
				modeDropDowns[i].getList().addItem(BForceInputEnum.Override.getDisplayTag(null));
				modeDropDowns[i].getList().addItem(BForceInputEnum.Auto.getDisplayTag(null));	
				BForceInputEnum forcedMode = null;

				// Wall modules track a forced value per slot. Other components use one
				// component-wide tag, so all their rows show the same mode.
				if(honeyComponent instanceof BSBusWallModule ){

					forcedMode = getForcedMode(honeyComponent, slot.getName());
				} else 

					forcedMode = getForcedMode(honeyComponent);	


				if(forcedMode == null){

					forcedMode = BForceInputEnum.Auto;
				}

				modeDropDowns[i].setSelectedItem(forcedMode.getDisplayTag(null));
				modeList.subscribe(modeDropDowns[i].getList());

				BCanvasPane canvas = new BCanvasPane();
				canvas.setViewSize(BSize.make(100, 20));

				if( ! enumRange ){

					canvas.add(new StringBuffer(stringTable[41]).append(i).toString(), modeDropDowns[i]);
					grid.add(new StringBuffer(stringTable[41]).append(i).toString(), canvas);
				}

				if( enumRange || debug ){

					canvas.add(new StringBuffer(stringTable[37]).append(i).toString(), modeDropDowns[i]);
					grid.add(new StringBuffer(stringTable[28]).append(enumValueRowCount).toString(), canvas);
				}

				unitDropDowns[i] = new BListDropDown();
				unitDropDowns[i].setEnabled(false);

				canvas = new BCanvasPane();
				canvas.add(new StringBuffer(stringTable[39]).append(i).toString(), unitDropDowns[i]);
				canvas.setViewSize(BSize.make(130, 20));
				grid.add(new StringBuffer(stringTable[39]).append(i).toString(), canvas);

				forcedValueFields[i] = new BFloatTextField("", 8);

				// NaN is accepted in the value field only in simulation mode for these rows.
				if( mode == BPiranhaModeEnum.SimulationMode )
					forcedValueFields[i].setAllowNaN( true );
				ForcedValueSubscriber fs = new ForcedValueSubscriber(this); 
				fs.setIndex(i);
				fs.subscribe(forcedValueFields[i]);

				if( enumRange ){

					enumDropDowns[enumValueRowCount] = new BEnumDropDown();
					enumDropDowns[enumValueRowCount].setEnumRange(range, null);

					canvas = new BCanvasPane();
					canvas.add(new StringBuffer(stringTable[20]).append(i).toString(), enumDropDowns[enumValueRowCount]);
					canvas.setViewSize(BSize.make(64, 20));

					grid.add(new StringBuffer(stringTable[20]).append(i).toString(), canvas);
				} 

				if( ! enumRange || debug )
					grid.add(new StringBuffer(stringTable[20]).append(i).toString(), forcedValueFields[i]);

				grid.add(new StringBuffer(stringTable[36]).append(i).toString(), minValueFields[i]);
				grid.add(new StringBuffer(stringTable[34]).append(i).toString(), maxValueFields[i]);

				String selectedItem = modeDropDowns[i].getList().getSelectedItem().toString();

				// Auto rows disable every editor; an enum list is also deselected.
				if( selectedItem.equalsIgnoreCase( BForceInputEnum.Auto.getDisplayTag(null) )){

					BUtilityClass.LOG.trace( stringTable[23] );
					forcedValueFields[i].setEnabled(false);
					minValueFields[i].setEnabled(false);	
					maxValueFields[i].setEnabled(false);	

					if( enumRange ){

						enumDropDowns[enumValueRowCount].setEnabled(false);
						enumDropDowns[enumValueRowCount].setSelectedIndex(-1);
					}

					if( ! debug )
						continue;
				} 

				if( selectedItem.equalsIgnoreCase( BForceInputEnum.Override.getDisplayTag(null) )){

					BUtilityClass.LOG.trace( stringTable[42] );

					// The forced value lives in the slot named by the out slot plus
					// STR_FORCED_SLOT. With no such slot, NaN is passed to the invalid check.
					BStatusNumeric statusValue = getForcedValue( honeyComponent, slot );

					double val = statusValue != null ? statusValue.getValue() : Double.NaN;
					boolean invalidValue = BHoneywellUtil.isInvalid(val);

					if( invalidValue ){

						forcedValueFields[i].setText(BHoneywellUtil.getDisplayInvalidValue() );
						forcedValueFields[i].setEnabled(true);
					}				

					if( ! invalidValue || debug ){

						if( enumRange ){

							enumDropDowns[enumValueRowCount].setEnabled(true);
							enumDropDowns[enumValueRowCount].setSelectedOrdinal((int) val); 

							if( debug ){
								forcedValueFields[i].setEnabled(true);
								forcedValueFields[i].setText(valueFormat.format(val));
							}
						} else {

							forcedValueFields[i].setEnabled(true);
							forcedValueFields[i].setText(valueFormat.format(val));
						}
					}

					// Limits come from the component for this slot. When it holds none, the
					// component defaults are shown. Both fields are enabled but read-only.
					if( ! enumRange ){

						BStatusNumeric getVal = honeyComponent.getMinValue( slot );	

						if( null != getVal )    
						{

							double minVal = getVal.getValue();

							if( BHoneywellUtil.isInvalid(minVal)){

								minValueFields[i].setText(BHoneywellUtil.getDisplayInvalidValue() );

								if( debug )	 minValueFields[i].setText(valueFormat.format(minVal));
							} else
								minValueFields[i].setText(valueFormat.format(minVal));

							if( debug )	 minValueFields[i].setText(valueFormat.format(honeyComponent.getDefaultMinValue()));
						} else
							minValueFields[i].setText(valueFormat.format(honeyComponent.getDefaultMinValue()));

						getVal = honeyComponent.getMaxValue( slot );	
						if( null != getVal )    
						{

							double maxVal = getVal.getValue();

							if( BHoneywellUtil.isInvalid(maxVal)){

								maxValueFields[i].setText(BHoneywellUtil.getDisplayInvalidValue() );
								if( debug ) maxValueFields[i].setText(valueFormat.format(maxVal));
							} else
								maxValueFields[i].setText(valueFormat.format(maxVal));

							if( debug ) maxValueFields[i].setText(valueFormat.format(honeyComponent.getDefaultMaxValue()));
						} else
							maxValueFields[i].setText(valueFormat.format(honeyComponent.getDefaultMaxValue()));

						minValueFields[i].setEnabled( true );
						minValueFields[i].setEditable( false );
						maxValueFields[i].setEnabled( true );
						maxValueFields[i].setEditable( false );

						if( ! debug )
							continue;
					}

					// Enum rows, or debug rows, have no limits to show.
					minValueFields[i].setText("");	
					minValueFields[i].setEnabled( false );									
					maxValueFields[i].setText("");	
					maxValueFields[i].setEnabled( false );	
				} 
			}
		}

		// When BUtilityClass.flag is set, each build flips the shared debug flag, so consecutive
		// builds alternate between modes.
		if( BUtilityClass.flag )
			CommonViewToolBar.debugFlag = ! debug ;	

		return grid;
	}

	/** 
	 * Updates a single row of the table after its mode was changed.
	 * 
	 * @param selectedRow		used to determine the data to be read.
	 * @param selectedItem		the Desired Mode for the component.
	 * @param enumRowIndex		index to be used for data access for 
	 * 							Enum range, -1 if the row has none.
	 */
	private final void applyModeToRow(int selectedRow, String selectedItem, int enumRowIndex){

		// Precondition: the row belongs to a BHoneywellComponent, since the cast fails otherwise.
		// enumRowIndex is -1 for a numeric row, or else the packed index of the row's enum list.
		// Mode texts other than Auto and Override only change the list selection.
		BHoneywellComponent honeyComponent = (BHoneywellComponent)components[selectedRow];
		modeDropDowns[selectedRow].setSelectedItem(selectedItem);

		//For Modes : Auto
		if( selectedItem.equalsIgnoreCase( BForceInputEnum.Auto.getDisplayTag(null))){

			// Auto clears the value or deselects the enum list. It then blanks and disables both
			// limit fields.
			if( enumRowIndex == -1 ){

				forcedValueFields[selectedRow].setText("");
				forcedValueFields[selectedRow].setEnabled(false);
			} else{

				enumDropDowns[enumRowIndex].setSelectedIndex(-1);
				enumDropDowns[enumRowIndex].setEnabled(false);
			}


			minValueFields[selectedRow].setText("");
			maxValueFields[selectedRow].setText("");
			minValueFields[selectedRow].setEnabled(false);								
			maxValueFields[selectedRow].setEnabled(false);	
		}

		//For Modes : Override
		else if( selectedItem.equalsIgnoreCase( BForceInputEnum.Override.getDisplayTag(null))){

			// Override on a numeric row turns on the value field and shows the stored forced
			// value. A missing or invalid forced value shows the invalid marker. Limits come from
			// the component, with its defaults when absent, and stay read-only.
			if(  enumRowIndex == -1 ){

				forcedValueFields[selectedRow].setEditable( true );
				forcedValueFields[selectedRow].setEnabled(true);
				minValueFields[selectedRow].setEnabled(true);								
				minValueFields[selectedRow].setEditable( false );								
				maxValueFields[selectedRow].setEnabled(true);
				maxValueFields[selectedRow].setEditable( false );

				Slot slot = (Slot) slotByIndex.get(BInteger.make(selectedRow));
				BStatusNumeric modeStatusValue = getForcedValue( honeyComponent, slot );

				//For Invalid value
				if(modeStatusValue == null){

					forcedValueFields[selectedRow].setText(BHoneywellUtil.getDisplayInvalidValue());
				} else {

					double forcedModeValue = modeStatusValue.getValue();

					if( BHoneywellUtil.isInvalid(forcedModeValue)){

						forcedValueFields[selectedRow].setText(BHoneywellUtil.getDisplayInvalidValue());
					} else
						forcedValueFields[selectedRow].setText(valueFormat.format(forcedModeValue));
				}

				modeStatusValue = honeyComponent.getMinValue(slot);

				if( modeStatusValue != null ){

					double minValue = modeStatusValue.getValue();
					if( BHoneywellUtil.isInvalid(minValue))
					{
						minValueFields[selectedRow].setText(BHoneywellUtil.getDisplayInvalidValue());
					} else
						minValueFields[selectedRow].setText(valueFormat.format(minValue));

				} else{

					minValueFields[selectedRow].setText(valueFormat.format(honeyComponent.getDefaultMinValue()));
				}

				//now repeat the same as above for maximum value
				modeStatusValue = honeyComponent.getMaxValue(slot);

				if( modeStatusValue != null ){

					double maxNumValue = modeStatusValue.getValue();
					if( BHoneywellUtil.isInvalid(maxNumValue)){

						maxValueFields[selectedRow].setText(BHoneywellUtil.getDisplayInvalidValue());
					} else
						maxValueFields[selectedRow].setText(valueFormat.format(maxNumValue));				  		

				}else{

					maxValueFields[selectedRow].setText(valueFormat.format(honeyComponent.getDefaultMaxValue()));
				}

			} else{

				// Override on an enum row selects the first enum entry and leaves the limits
				// blank.
				enumDropDowns[enumRowIndex].setSelectedIndex(0);
				enumDropDowns[enumRowIndex].setEnabled(true);
				minValueFields[selectedRow].setText(""); 
				minValueFields[selectedRow].setEnabled(false);		
				maxValueFields[selectedRow].setText("");
				maxValueFields[selectedRow].setEnabled(false);		
			} 
		}
	}

	/**
	 * Applies the values of all rows as per selected mode.
	 * @return boolean true if some parameter is not correctly filled else false
	 */
	public boolean saveIpContainerValues(BWidget parent) {

		// Returns true when anything blocks or aborts the save. A save is refused up front when a
		// download or upload is in progress; isDownloadOrUploadInProgress signals that by
		// throwing.
		boolean isCheckOK;
		int enumRowIndex;

		try{

			BUtilityClass.isDownloadOrUploadInProgress( spyder );
			isCheckOK = false;
			enumRowIndex = -1;
		} catch (LocalizableRuntimeException lre) {

			BDialog.error(parent, stringTable[61], lre.getMessage());
			return true;
		}

		String selectedUnit;
		double modeValue, min, max;
		BComponent component = null;

		BForceInputEnum fiEnum;

		// Walks rows in the same order as getPane. Each row's mode text is mapped to its enum
		// value for persistence.
		for(int i = 0; i < components.length; i++){

			component = components[i];
			String modeText = modeDropDowns[i].getList().getSelectedItem().toString();			
			fiEnum = toForceInputEnum(modeText);

			if( components[i] instanceof BInputPoint ){

				BInputPoint inputPoint = (BInputPoint)component;
				BXL10NextGenPointType pointType   = inputPoint.getPointType();

				// Digital inputs mirror the digital-input branch of getPane and never advance
				// enumRowIndex.
				if (pointType != null && BXL10NextGenPointType.xl10_di == pointType) {

					if( modeText.equalsIgnoreCase( BForceInputEnum.Auto.getDisplayTag(null))
							||
							modeText.equalsIgnoreCase( BForceInputEnum.EmergencyAuto.getDisplayTag(null))
							||
							modeText.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null) ) 
							){


						// Clearing modes apply to the point first. If the point's active mode
						// ordinal afterwards is 0, 2 or 5, the slots this screen added are
						// removed.
						applyModeToPoint( modeText, inputPoint );

						int pointMode = inputPoint.getActiveMode().getOrdinal();

						if( 0== pointMode || 2== pointMode || 5== pointMode )
						{
							removeForceInputSlots((BComponent) inputPoint);
						} 

						// The mode is remembered in slot stringTable[50]. A missing slot is not
						// created for Auto; an existing one is updated to the new mode.
						if(component.get( stringTable[50]) == null){

							if (!(modeText.equalsIgnoreCase( BForceInputEnum.Auto.getDisplayTag(null)))) {

								component.add( stringTable[50], fiEnum );
							} 
						}else
							component.set(stringTable[50], (fiEnum));
					} 


					else if( modeText.equalsIgnoreCase( BForceInputEnum.Override.getDisplayTag(null))
							||
							modeText.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)	)									
							||
							modeText.equalsIgnoreCase( BForceInputEnum.Set.getDisplayTag(null))								
							){


						// The value is the list index, so index 1 writes 1.0. The invalid marker
						// writes BHoneywellUtil.FL_INVALID.
						double value;
						if( overrideDropDowns[i].getSelectedItem().equals(BHoneywellUtil.getDisplayInvalidValue())){

							value = BHoneywellUtil.FL_INVALID;
						} else{

							value = (double)overrideDropDowns[i].getSelectedIndex();
						}

						//persist mode
						if(component.get( stringTable[50]) == null)	component.add( stringTable[50], fiEnum );
						else
							component.set(stringTable[50], (fiEnum));

						setPointValue(modeText, inputPoint, new BStatusNumeric(value));
					}
				}
				else{

					BUtilityClass.LOG.trace( new StringBuffer(stringTable[57]).append(modeDropDowns[i].getList().getSelectedItem().toString()).toString());

					// Must advance exactly where getPane advanced enumValueRowCount, so
					// enumDropDowns[enumRowIndex] is this row's list.
					boolean enumRange = false;

					BEnumRange range = inputPoint.getRange(mode);
					if(range != null){
						enumRange = true;
						enumRowIndex++;
					}

					if( modeText.equalsIgnoreCase( BForceInputEnum.Auto.getDisplayTag(null))
							||
							modeText.equalsIgnoreCase( BForceInputEnum.EmergencyAuto.getDisplayTag(null))
							||
							modeText.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null) ) 
							||
							modeText.equalsIgnoreCase( BForceInputEnum.ClearContinuousVal.getDisplayTag(null))
							){

						applyModeToPoint( modeText, inputPoint );

						int pointMode = inputPoint.getActiveMode().getOrdinal();

						// Same handling as for digital inputs; here ordinal 9 also triggers
						// removal of the added slots.
						if( 0== pointMode || 2== pointMode || 5== pointMode || 9== pointMode )
						{
							removeForceInputSlots((BComponent) inputPoint);
						} 

						if(component.get( stringTable[50]) == null){

							if (!(modeText.equalsIgnoreCase( BForceInputEnum.Auto.getDisplayTag(null)))) {

								component.add( stringTable[50], fiEnum );
							} 
						}else{

							component.set(stringTable[50], (fiEnum));
						}
					} else if( modeText.equalsIgnoreCase( BForceInputEnum.Override.getDisplayTag(null))
							||
							modeText.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null))									
							||
							modeText.equalsIgnoreCase( BForceInputEnum.Set.getDisplayTag(null))
							) 
					{
						// The limits are read back from the fields as shown. A value outside them
						// is written as FL_INVALID: with min 0 and max 100, an entry of 150
						// becomes FL_INVALID. A blank limit field makes parseDouble throw.
						if( !enumRange ){
							min = Double.parseDouble(minValueFields[i].getText());
							max = Double.parseDouble(maxValueFields[i].getText());

							// values outside of min and max are written as invalid
							if( forcedValueFields[i].getText().equals(BHoneywellUtil.getDisplayInvalidValue()))
								modeValue = BHoneywellUtil.FL_INVALID;
							else{

								if( BHoneywellUtil.isInvalid(Double.parseDouble(forcedValueFields[i].getText()))){

									modeValue = BHoneywellUtil.FL_INVALID;
								} else{

									modeValue = BDouble.make(forcedValueFields[i].getText()).getDouble();
									if( (modeValue >= min) && (modeValue <= max) ) {
										//OK
									} else
										modeValue = BHoneywellUtil.FL_INVALID;
								}
							}

							// For nci points, each linked network variable named stringTable[54]
							// is checked. When its field for this point is configured as binary,
							// the save stops with an error dialog and returns true.
							if( inputPoint.getPointType() != null && inputPoint.getPointType() == BXL10NextGenPointType.xl10_nci )
							{

								Array linkedWithBinaryPoints = BNVManager.getCorrespondingNVs(inputPoint);

								BApplicationLogic appLogic = (BApplicationLogic)spyder.get( stringTable[48]);

								for (int z=0; z<linkedWithBinaryPoints.size(); z++ )
								{
									if ( null != ((BComponent)linkedWithBinaryPoints.get(z)).getName()
											&& ((BComponent)linkedWithBinaryPoints.get(z)).getName().equalsIgnoreCase(stringTable[54] )) 
									{
										String useFloatingPointField = BNVManager.getFieldForPoint(
												((INetworkVariable)linkedWithBinaryPoints.get(z)), inputPoint
												).getName();

										if ( BUtilityClass.isUIConfiguredAsBinary(useFloatingPointField, appLogic) )
										{
											// only 0 is accepted for a field configured as binary
											if ( modeValue != 0 )
											{
												BDialog.error(parent,
														new StringBuffer().append( new BUtilityClass().getTextFromLexicon( stringTable[55] )).append( ' ')
														.append( component.getName()).append( ' ')
														.append( new BUtilityClass().getTextFromLexicon( stringTable[60] )).toString());

												return true;
											}

										}
									}
								}
							}

							// Unless the selected unit's class matches stringTable[29], the value
							// is converted from the selected unit to the point's internal unit.
							// The selected unit is kept in slot stringTable[51] only while it
							// differs from the facet unit for the current mode.
							selectedUnit = unitDropDowns[i].getList().getSelectedItem().toString();

							if( ! unitsParser.getDataTypeAttributes( selectedUnit, stringTable[30] ).equalsIgnoreCase(stringTable[29]) ){

								String pointUnitName = inputPoint.getInternalFacetUnitName();

								if( ! selectedUnit .equalsIgnoreCase( pointUnitName ) ){

									modeValue = utility.convertUnit(selectedUnit, pointUnitName, modeValue );
								}

								if( ! selectedUnit .equalsIgnoreCase( inputPoint.getFacetUnitName(mode) ) ){


									if( component.get( stringTable[51]) == null)
										component.add( stringTable[51], new BStatusString( unitDropDowns[i].getList().getSelectedItem().toString()));
									else
										component.set( stringTable[51], new BStatusString( unitDropDowns[i].getList().getSelectedItem().toString()));
								} else if( component.get( stringTable[51]) != null)
									component.remove( stringTable[51] );
							}

							setPointValue( modeText, inputPoint, new BStatusNumeric(modeValue));
						} else{

							// Enum rows write the selected ordinal directly, with no unit
							// handling.
							setPointValue( modeText, inputPoint, new BStatusNumeric(enumDropDowns[enumRowIndex].getSelectedOrdinal()));
						}

						//persist mode
						if(component.get( stringTable[50]) == null)
							component.add( stringTable[50], fiEnum );
						else
							component.set(stringTable[50], (fiEnum));

					} else {

						if( modeText.equalsIgnoreCase( BForceInputEnum.Sine.getDisplayTag(null))
								||
								modeText.equalsIgnoreCase(BForceInputEnum.Cosine.getDisplayTag(null)	)									
								||
								modeText.equalsIgnoreCase( BForceInputEnum.Range.getDisplayTag(null))								
								){

							// Continuous modes validate the entered limits against the point's
							// registered limits. Those limits are converted from the facet unit to
							// the selected unit first, so both sides use the same unit.
							double minValue = Double.parseDouble(minValueFields[i].getText());
							double maxValue = Double.parseDouble(maxValueFields[i].getText());
							double registeredminValue = inputPoint.getMinValue( mode );
							double registeredmaxValue = inputPoint.getMaxValue( mode );

							unitName = inputPoint.getFacetUnitName( mode );
							selectedUnit = unitDropDowns[i].getList().getSelectedItem().toString();

							boolean isSameUnit = true;

							if( ! selectedUnit.equalsIgnoreCase( unitName ) ){
                                  
								registeredminValue = utility.convertUnit(unitName, selectedUnit, registeredminValue );
								registeredmaxValue = utility.convertUnit(unitName, selectedUnit, registeredmaxValue );

								isSameUnit = false;
							}

							// Any failed check shows a message, focuses the bad field, sets the
							// result to true and breaks out of the loop. Rows before this one have
							// already been written; rows after it are not processed.
							if(minValue >= maxValue){

								BDialog.message( parent, new StringBuffer(stringTable[59]).append(pointNameFields[i].getText()).toString());
								minValueFields[i].requestFocus();
								isCheckOK = true;
								break;
							}

							if( minValue < registeredminValue){
								BDialog.message( parent, new StringBuffer().append( stringTable[56]).append(pointNameFields[i].getText()).toString());
								minValueFields[i].requestFocus();
								isCheckOK = true;
								break;
							}

							if(maxValue > registeredmaxValue  ){

								BDialog.message( parent, new StringBuffer(stringTable[58]).append(pointNameFields[i].getText()).toString());
								maxValueFields[i].requestFocus();
								isCheckOK = true;
								break;
							}	

							// The limits are stored as entered, in the selected unit, in slots
							// stringTable[36] and [34].
							if(component.get( stringTable[36] ) == null){
								component.add( stringTable[36], new BStatusNumeric(minValue));
							}else{

								component.set( stringTable[36], new BStatusNumeric(minValue));
							}

							if( component.get( stringTable[34] ) == null) component.add( stringTable[34], new BStatusNumeric(maxValue));		
							else
								component.set( stringTable[34], new BStatusNumeric(maxValue));

							// When the unit differs, it is recorded in slot stringTable[49] and
							// only minValue is converted back to the facet unit before it is
							// written. For example, limits 10..20 in a selected unit write the
							// converted 10 as the point's continuous value.
							if( ! isSameUnit ){

								if( component.get( stringTable[49]) == null)	component.add( stringTable[49], new BStatusString( unitDropDowns[i].getList().getSelectedItem().toString()));
								else
									component.set( stringTable[49], new BStatusString( unitDropDowns[i].getList().getSelectedItem().toString()));

								minValue = utility.convertUnit( selectedUnit, unitName, minValue );									

							}else if( component.get( stringTable[49]) != null)	
								component.remove( stringTable[49]);

							// The mode for continuous rows is kept in slot stringTable[52],
							// separate from the slot used by the other modes.
							setPointValue( modeText, inputPoint, new BStatusNumeric(minValue));
							//persist mode
							if( component.get( stringTable[52]) == null)
								component.add( stringTable[52], fiEnum );
							else
								component.set( stringTable[52], (fiEnum));
						}
					}
				}

			} else if( components[i] instanceof BHoneywellComponent ){

				// Non-input-point rows work per out slot: Auto clears that slot's forced value,
				// and Override writes a forced value parsed and range-checked as above.
				Slot slot = (Slot)slotByIndex.get(BInteger.make(i));
				boolean enumRange = false;

				BEnumRange range = ((BHoneywellComponent)component).getRange(slot);
				if(range != null){
					enumRange = true;
					enumRowIndex++;
				}

				if( modeText.equalsIgnoreCase( BForceInputEnum.Auto.getDisplayTag(null))){									

					clearForcedValue( (BHoneywellComponent) component, slot, false );
				} 

				if( modeText.equalsIgnoreCase( BForceInputEnum.Override.getDisplayTag(null))	)
				{

					if( ! enumRange ){

						min = Double.parseDouble(minValueFields[i].getText());
						max = Double.parseDouble(maxValueFields[i].getText());

						// values outside of min and max are written as invalid
						if( forcedValueFields[i].getText().equals(BHoneywellUtil.getDisplayInvalidValue()))
							modeValue = BHoneywellUtil.FL_INVALID;
						else{

							if( BHoneywellUtil.isInvalid(Double.parseDouble(forcedValueFields[i].getText()))){

								modeValue = BHoneywellUtil.FL_INVALID;
							} else{

								modeValue = BDouble.make(forcedValueFields[i].getText()).getDouble();
								if( (modeValue >= min) && (modeValue <= max) ) {
									//OK
								} else
									modeValue = BHoneywellUtil.FL_INVALID;

							}
						}
					} else{

						modeValue = (double)enumDropDowns[enumRowIndex].getSelectedOrdinal(); 
					}

					// setForcedValue marks the value overridden and writes both the companion slot
					// and the out slot.
					setForcedValue( (BHoneywellComponent) component, slot, new BStatusNumeric(modeValue), BForceInputEnum.Override );
				}
			}
		}

		// False only when every row passed its checks and the loop ran to the end.
		return isCheckOK;
	}

	/**
	 * Initializes all the button <code>Subscribers</code>.
	 */
	public void InstantiateSubscribers(){

		// Each subscriber is bound to this screen so its handler can reach the rows and fields;
		// the buttons must already exist.
		ClearButtonSubscriber b1 = new ClearButtonSubscriber(this);
		b1.subscribe(cancelButton);

		OkButtonSubscriber b2 = new OkButtonSubscriber(this);
		b2.subscribe(clearButton);

		SaveButtonSubscriber b3 = new SaveButtonSubscriber(this);
		b3.subscribe(saveButton);

		HelpButtonSubscriber b4 = new HelpButtonSubscriber(this);
		b4.subscribe(helpButton);
	} 

	/**
	 * Converts the String to BForceInputEnum. Logs an error in case of mis-match. 
	 * @param modeText
	 * <String>Accepts single display tag from the enum BForceInputEnum.</String>
	 * @return
	 * <BForceInputEnum>
	 * Returns an object of BForceInputEnum, or null if not recognized
	 */
	private final BForceInputEnum toForceInputEnum(String modeText){

		// Matching ignores case and follows the display tags. Text that matches no tag is logged
		// with stringTable[53] and gives null.
		if( modeText.equalsIgnoreCase( BForceInputEnum.Auto.getDisplayTag(null) )){

			return BForceInputEnum.Auto;
		}

		if( modeText.equalsIgnoreCase( BForceInputEnum.EmergencyAuto.getDisplayTag(null) )){

			return BForceInputEnum.EmergencyAuto;
		}

		if( modeText.equalsIgnoreCase( BForceInputEnum.ClearSetVal.getDisplayTag(null) )){

			return BForceInputEnum.ClearSetVal;
		}

		if( modeText.equalsIgnoreCase( BForceInputEnum.ClearContinuousVal.getDisplayTag(null) )){

			return BForceInputEnum.ClearContinuousVal;
		}

		if( modeText.equalsIgnoreCase( BForceInputEnum.Override.getDisplayTag(null) )){

			return BForceInputEnum.Override;
		}

		if( modeText.equalsIgnoreCase( BForceInputEnum.EmergencyOverride.getDisplayTag(null) )){

			return BForceInputEnum.EmergencyOverride;
		}

		if( modeText.equalsIgnoreCase( BForceInputEnum.Set.getDisplayTag(null) )){

			return BForceInputEnum.Set;
		}

		if( modeText.equalsIgnoreCase( BForceInputEnum.Sine.getDisplayTag(null) )){

			return BForceInputEnum.Sine;
		}

		if( modeText.equalsIgnoreCase( BForceInputEnum.Cosine.getDisplayTag(null) )){

			return BForceInputEnum.Cosine;
		}

		if( modeText.equalsIgnoreCase( BForceInputEnum.Range.getDisplayTag(null) )){

			return BForceInputEnum.Range;
		}

		FunctionalBlockUIUtil.LOG.error(			
				new StringBuffer().append(modeText).append( stringTable[53] ).toString()
				);

		return null;
	}

	/**
	 * Removes all the slots this screen adds to a component.
	 * 
	 * @param component base on which this function operates.
	 */
	public static void removeForceInputSlots( BComponent component ){

		// These six names are exactly the slots saveIpContainerValues adds: limits [36] and [34],
		// mode [50], continuous mode [52], override unit [51] and continuous unit [49]. Each get
		// check keeps remove from being called for a slot the component lacks.
		if(component.get( stringTable[36] ) != null ) 	                		
			component.remove( stringTable[36] );

		if(component.get( stringTable[34] ) != null ) 	                		
			component.remove( stringTable[34] );

		if(component.get( stringTable[50] ) != null ) 	                		
			component.remove( stringTable[50] );

		if( component.get( stringTable[52] ) != null )  
			component.remove( stringTable[52] );

		if( component.get( stringTable[51] ) != null )  
			component.remove( stringTable[51] );

		if( component.get( stringTable[49] ) != null )  
			component.remove( stringTable[49] );
	}

	/**
	 * Removes the forced values of all passed components: input points get
	 * their forcing slots removed and their inputs and fallback reset, other
	 * components get the forced values of all their out slots cleared.
	 * @param HComponentList
	 */
	public static void cleanAllForcedValues( BComponent[] HComponentList ){

		// Null lists are ignored; components of other types are skipped.
		if( null != HComponentList ){

			for(int i = 0; i < HComponentList.length; i++){

				if( HComponentList[i] instanceof BInputPoint ){

					removeForceInputSlots(HComponentList[i]);
					BInputPoint inputPointComponent = (BInputPoint)HComponentList[i];
					// Input points get the slots named stringTable[22] followed by 1, 8 and 9
					// reset to 0.0 with null status.
					int[] modes = {1,8,9};
					for(int s = 0; s < modes.length; s++){
						inputPointComponent.set( new StringBuffer(stringTable[22]).
							append(modes[s]).toString(), 
							new BStatusNumeric( 0.0, BStatus.nullStatus ));
					}

			        // Point type ordinals 0 and 2 keep a fallback. Ordinal 0 rebuilds it from
			        // facet stringTable[20], which defaults to stringTable[21]. Every other type
			        // gets its fallback reset to 0.0 with null status.
			        int type =  inputPointComponent.getPointType().getOrdinal();
			        if( ( type == 2 ) || ( type == 0 )){

			        	if( type == 0){

			                BFacets facets = inputPointComponent.getFacets(false);

				    		double nci;
				    		try{
				    			nci = Double.parseDouble(facets.gets(stringTable[20], stringTable[21]));
				    		}
				    		catch (Exception e) {
				    			FunctionalBlockUIUtil.LOG.error(e.toString());
				    			// A facet that does not parse is logged, and the loop moves to the
				    			// next component. The slots and inputs of this point are already
				    			// reset; only its fallback is left as it was.
				    			continue;
				    		}

				    		BStatusNumeric fallbackValue = new BStatusNumeric();
				    		fallbackValue.setValue( nci );
				    		fallbackValue.setStatus(BStatus.ok);
			        		inputPointComponent.setFallback(fallbackValue);
			        	}
					} else
						inputPointComponent.setFallback( new BStatusNumeric( 0.0, BStatus.nullStatus ));
				} else if( HComponentList[i] instanceof BHoneywellComponent ){

					BHoneywellComponent testComp = (BHoneywellComponent)HComponentList[i];

					// Other components get every out slot cleared without forcing null status, so
					// values stay but their status returns to ok.
					Slot[] ouSlots = BUtilityClass.getOutSlots( testComp );

					if( null != ouSlots )
						for (int j = 0; j < ouSlots.length; j++) {

							clearForcedValue( testComp, ouSlots[j], false );
						}
				}
			}
		}
	}

	/**
	 * Returns a copy of the status value the input point holds for the given
	 * mode. Does not convert the value to the selected unit; values invalid
	 * for the point's unit type are replaced by the invalid value.
	 * @param mode
	 * the Desired Mode of the component, determines which value is read.
	 * @param ipComponent
	 * @return the status value, or null if the mode is not recognized
	 */
	private final BStatusNumeric getPointStatus(String mode, BInputPoint ipComponent){

		// The value is copied into a new status so the later invalid replacement never alters the
		// point's own slot. Modes outside the four groups below are logged and give null.
		BStatusNumeric forcedInputStatus = new BStatusNumeric();

		BStatusNumeric beanStatus = null;
		if( mode.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null))
				){

			beanStatus = ipComponent.getIn8();

		} else if( mode.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null) )									
				){

			beanStatus = ipComponent.getIn1();

		} else if( mode.equalsIgnoreCase( BForceInputEnum.Set.getDisplayTag(null))								
				){

			beanStatus = ipComponent.getFallback();

		} else if( mode.equalsIgnoreCase( BForceInputEnum.Sine.getDisplayTag(null))								
				|| mode.equalsIgnoreCase( BForceInputEnum.Cosine.getDisplayTag(null))
				|| mode.equalsIgnoreCase( BForceInputEnum.Range.getDisplayTag(null))
				){

			beanStatus = ipComponent.getContinuosValue();

		} else{

			FunctionalBlockUIUtil.LOG.error(			
					new StringBuffer().append(mode).append( stringTable[0] ).toString()
					);

			return null;
		}
 
		// beanStatus is non-null on this line, because the unmatched case returned early.
		forcedInputStatus.setStatus(beanStatus.getStatus());	 
		forcedInputStatus.setValue(beanStatus.getValue());

		// For non-digital points, the value is checked as a float string against the unit type for
		// the current mode and replaced by FL_INVALID when invalid for that unit.
		if(BXL10NextGenPointType.xl10_di != ipComponent.getPointType())
		{
			String unitSymbol = ipComponent.getUnitType(this.mode);

			if( BHoneywellUtil.isInvalid(Float.toString((float)forcedInputStatus.getValue()), unitSymbol) )
			{
				 forcedInputStatus.setValue( BHoneywellUtil.FL_INVALID );
			}
		}
		return forcedInputStatus;
	} 

	/**
	 * Writes the value to the input point as per selected mode.
	 * 
	 * @param mode
	 * the Desired Mode of the point, determines how the value is written.
	 * @param ipComponent
	 * Input point for which the value is to be set.
	 * @param statusValue
	 * The value to be set.
	 */ 
	private final void setPointValue(String mode, BInputPoint ipComponent, BStatusNumeric statusValue ){

		String unitSymbol;

		// For non-digital points, a generic invalid value is turned into the invalid value of the
		// point's unit type before it is written.
		double value = statusValue.getValue();

		if(BXL10NextGenPointType.xl10_di != ipComponent.getPointType())
		{
			unitSymbol = ipComponent.getUnitType(this.mode);
			if( BHoneywellUtil.isInvalid(value))
				 value = BHoneywellUtil.getInvalidValue(unitSymbol);
		}

		if( mode.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null))
				){

			// Override, EmergencyOverride and Set first call AttachProxyIfNull with the spyder, so
			// each write has a proxy to act through.
			ipComponent.AttachProxyIfNull(spyder);

			BNumericOverride override = new BNumericOverride( value );
			ipComponent.override( override );

		} else if( mode.equalsIgnoreCase( BForceInputEnum.EmergencyOverride.getDisplayTag(null) )									
				){

			ipComponent.AttachProxyIfNull(spyder);
			
			BDouble val = BDouble.make(value);
			
			ipComponent.emergencyOverride(val);

		} else if( mode.equalsIgnoreCase( BForceInputEnum.Set.getDisplayTag(null))								
				){

			ipComponent.AttachProxyIfNull(spyder);

			BDouble val = BDouble.make(value);
			ipComponent.set(val);

			// Set also updates the point's facets and device after storing the value.
			ipComponent.updateFacetsAndDeviceOnSet(spyder, false);

		} else if( mode.equalsIgnoreCase( BForceInputEnum.Sine.getDisplayTag(null))								
				|| mode.equalsIgnoreCase( BForceInputEnum.Cosine.getDisplayTag(null))
				|| mode.equalsIgnoreCase( BForceInputEnum.Range.getDisplayTag(null))
				){

			// Continuous modes write the caller's status object itself, after putting the possibly
			// replaced value into it.
			statusValue.setValue( value );
			ipComponent.setContinuosValue( statusValue );

		} else{

			FunctionalBlockUIUtil.LOG.error(			
					new StringBuffer().append(mode).append( stringTable[0] ).toString()
					);
		}
	} 

	/**
	 * Applies one of the clearing modes to the input point.
	 * @param mode
	 * @param ipComponent
	 */
	private final void applyModeToPoint(String mode, BInputPoint ipComponent ){

		// Handles only the four clearing modes; any other text is logged and changes nothing.
		if( mode.equalsIgnoreCase( BForceInputEnum.Auto.getDisplayTag(null))								
				){

			ipComponent.auto();

		} else if( mode.equalsIgnoreCase( BForceInputEnum.EmergencyAuto.getDisplayTag(null))								
				){

			ipComponent.emergencyAuto();

		} else if( mode.equalsIgnoreCase( BForceInputEnum.ClearSetVal.getDisplayTag(null))								
				){

			ipComponent.clearFallback( spyder );

		} else if( mode.equalsIgnoreCase( BForceInputEnum.ClearContinuousVal.getDisplayTag(null))								
				){	

			ipComponent.clearContinuosValue();

		} else{

			FunctionalBlockUIUtil.LOG.error(			
					new StringBuffer().append(mode).append( stringTable[0] ).toString()
					);
		}
	} 

	/**
	 * Returns the forced value stored for the slot of the component.
	 * @param component
	 * @param slot
	 * @return the forced value, or null if none is stored
	 */
	private final BStatusNumeric getForcedValue(BHoneywellComponent component, Slot slot)
	{
		// The cast assumes the companion slot holds a BStatusNumeric; an absent slot gives null.
		return (BStatusNumeric) component.get( new StringBuffer().append(slot.getName()).append(STR_FORCED_SLOT).toString() );
	}

	/**
	 * Returns 'Override' if the component carries the force input tag slot,
	 * else 'Auto'.
	 * @param component
	 * @return
	 */
	public static BForceInputEnum getForcedMode(BHoneywellComponent component)
	{
		// Reads the component-wide tag stringTable[19], so it cannot tell which out slot is
		// forced.
		if( null != component.get( stringTable[19] ))
		{
			return BForceInputEnum.Override;
		}

		return BForceInputEnum.Auto;
	}

	/**
	 * Returns 'Override' if the component holds a forced value for the named
	 * slot, else 'Auto'. Never returns null.
	 * @param component
	 * @param slotName
	 */
	public static BForceInputEnum getForcedMode(BHoneywellComponent component , String slotName ){				

		// Per-slot form used for wall modules: the mode is Override only while the slot's
		// companion value exists.
		if( null != component.get( new StringBuffer().append(slotName).append(STR_FORCED_SLOT).toString() ))
		{
			return BForceInputEnum.Override;
		}

		return BForceInputEnum.Auto;
	}

	/**
	 * @param component
	 * @param slot
	 * @param s BStatusNumeric value
	 * @param forceInputMode
	 */
	private final void setForcedValue(
			BHoneywellComponent component, Slot slot, BStatusNumeric s, BForceInputEnum forceInputMode )
	{
		// Marks the value overridden before storing it, so both the companion slot and the out
		// slot carry that status.
		s.setStatus( BStatus.overridden );

		/*- Force input tag -*/
		if( null != component.get( stringTable[19] )){

			component.set( stringTable[19], forceInputMode );
		} else {

			component.add( stringTable[19], forceInputMode );
		}

		// The companion slot is created on first use and updated afterwards. The out slot is
		// written last, with the same value.
		if( null != component.get(new StringBuffer().append(slot.getName()).append(STR_FORCED_SLOT).toString())){

			component.set(new StringBuffer().append(slot.getName()).append(STR_FORCED_SLOT).toString(), s);
		} else {

			component.add(new StringBuffer().append(slot.getName()).append(STR_FORCED_SLOT).toString(), s);
		}

		component.set( slot.getName(), s);
	}

	/**
	 * @param component
	 * @param slot
	 * @param fSkipComponentStatus
	 */
	public static void clearForcedValue( 
			BHoneywellComponent component, Slot slot, boolean fSkipComponentStatus )
	{
		// Removes the component-wide tag even when only one slot is cleared. For wall modules this
		// does not matter, because their per-slot mode reads the companion slot instead.
		boolean isForcedSlotFound = false;

		/*- remove force input tag-*/
		if( null != component.get( stringTable[19] )){

			component.remove( stringTable[19] );
		} 		

		if( null != component.get(new StringBuffer().append(slot.getName()).append(STR_FORCED_SLOT).toString())){

			component.remove(new StringBuffer().append(slot.getName()).append(STR_FORCED_SLOT).toString());
			isForcedSlotFound = true;
		} 

		// When a companion slot was removed and the status is not skipped, the out slot keeps its
		// value with ok status. With fSkipComponentStatus, the out slot is reset to 0.0 with null
		// status whether or not a forced value existed. Failures while writing are printed, not
		// thrown.
		if( ! fSkipComponentStatus && isForcedSlotFound ){

			BStatusNumeric tempStatus = ((BStatusNumeric)component.get(slot.getName()));

			BStatusNumeric s = new BStatusNumeric( tempStatus.getValue(), BStatus.ok);
			try{
				component.set(slot.getName(), s);
			}
			catch(Exception e){

				e.printStackTrace();
			}

		} else if( fSkipComponentStatus ){

			BStatusNumeric s = new BStatusNumeric( 0.0, BStatus.nullStatus);
			try{
				component.set(slot.getName(), s);
			} catch(Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the indexes of all rows that show the given component.
	 */
	private final Integer [] getRowIndexesFor(BHoneywellComponent testComp ){

		// Matches by handle ord, so all rows of a component expanded per out slot are returned, in
		// row order.
		Array indexes = new Array(Integer.class);

		if(null != components)
			for(int i = 0; i < components.length; i++){

				if( components[i] instanceof BHoneywellComponent ){

					if( testComp.getHandleOrd().equals( components[i].getHandleOrd() )){

						indexes.add( new Integer(i) );
					}
				}
			}

		return (Integer[]) indexes.trim();
	}

	/**
	 * Resets the various fields to their default values.
	 */
	private final void resetFields(){

		// Puts the screen into its pre-popup state. The units parser, the utility object and a
		// fresh DecimalFormat are created here, and the counters start at -1 until popUpScreen and
		// getPane set them.
		mode        					 = null;
		unitsParser 					 = BUtilityClass.getXMLUnitsParserObject();
		utility                          = new BUtilityClass();


		components                   = null;
		selectedUnits                = null;


		selectedRow       =  -1;
		selectedColumn    =  -1;
		rowCount          =  -1;



		valueFormat                      = new DecimalFormat();
		unitName = "";
		text = "";
		labels = null;
		detailsField     = null;
		headerField      = null;
		parentWidget     = null;
		spyder           = null;
		slotByIndex      = null;
	}


	/**
	 * First step of decoding the string constants.
	 * @param s
	 * @return char[]
	 */
	private static final char [] decodeToChars(String s){

		// Returns the characters unchanged when there are two or more. A single character is XORed
		// with 0x24 before it is returned.
		char[] c = s.toCharArray();
		int len;
		do {
			len = c.length;
			if (len >= 2)
				return c;
		} while (len == 0);

		c[0] ^= 0x24;
		return c;
	}

	/**
	 * Second step of decoding the string constants.
	 * @param c
	 * @return String
	 */
	private static final String decodeToString(char[] c){

		// XORs each character with a key chosen by its position modulo 5, then returns the
		// interned string.
		int i = 0;
		do {
			int key;
			switch(i % 5)
			{
			case 0:
				key = 0x47;
				break;
			case 1:
				key = 0x28;
				break;
			case 2:
				key = 0x9;
				break;
			case 3:
				key = 0x43;
				break;
			default:
				key = 0x24;
				break;
			}
			c[i] ^= key;
			i++;
		} while (i < c.length);

		return new String(c).intern();
	}

	/**
	 * All fields start from resetFields; popUpScreen does the real setup.
	 */
	public BForcedInputValueScreen(){

		resetFields();
	}
}
