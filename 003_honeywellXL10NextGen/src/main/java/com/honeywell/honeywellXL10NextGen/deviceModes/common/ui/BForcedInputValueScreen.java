/*
 * Builds and runs a modal Workbench dialog in which the user forces or releases the values of
 * controller input points and of out slots on functional-block components. popUpScreen turns the
 * selected components into rows, one per point or per out slot, and records each row's slot in
 * slotByIndex. buildContent lays the dialog out around getPane, which fills parallel per-row
 * widget arrays from each point's active mode, limits and units. saveIpContainerValues then writes
 * the chosen modes and values back as overrides or as dynamic slots. Rows share one index across
 * the arrays, but enum drop-downs use a counter that advances only on rows with an enum range, so
 * getPane and saveIpContainerValues must walk the rows in the same order. Many branches also read
 * the shared static BSpyderComponentView.viewFlag.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BEnumDropDown;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;

import javax.baja.control.ext.BNullProxyExt;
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
import javax.baja.sys.BObject;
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
 * Holds per-dialog state, so each instance serves one popUpScreen call. The per-row arrays are
 * built by getPane and read back by the subscribers and by saveIpContainerValues.
 */
public class BForcedInputValueScreen extends BComponent
{
	
	/**
	 * The action buttons are created in buildContent before InstantiateSubscribers runs; until
	 * then they are null.
	 */
	BButton applyButton;
	BButton closeButton;
	BButton openFrameButton;
	BButton defaultButton;
	
	/**
	 * These arrays are indexed by row and have one entry per element of components. getPane sizes
	 * them to pointCount and leaves an entry null where a row has no such widget; valueDropDowns,
	 * for example, is only filled on digital-input rows.
	 */
	BListDropDown[] modeDropDowns;
	BListDropDown[] unitDropDowns;
	BListDropDown[] valueDropDowns;
	/**
	 * Filled at the position given by getPane's enum counter, not by row, so entry k belongs to
	 * the k-th row, in row order, that has an enum range.
	 */
	BEnumDropDown[] enumDropDowns;

	BFloatTextField[] forcedValueFields;
	BFloatTextField[] minValueFields;
	BFloatTextField[] maxValueFields;
	BTextField[] pointNameFields;
	/**
	 * The modal dialog opened in buildContent; it is created after getPane, so the row widgets
	 * exist before the dialog is shown.
	 */
	BInputScreen inputScreen;

	BPiranhaModeEnum modeEnum;
	SpyderUnits spyderUnits;
	BUtilityClass utilityHelper;

	/**
	 * One entry per dialog row. A component with several out slots appears once for each slot, and
	 * slotByIndex tells those rows apart.
	 */
	BComponent[] components;
	/**
	 * The unit name shown on each row once the row is built, or an empty string for rows in a
	 * released mode.
	 */
	String[] unitNames;

	int pendingIndex;
	int activeIndex;
	/**
	 * The number of dialog rows; resetState sets it to -1 and popUpScreen sets the real value
	 * before getPane sizes the arrays.
	 */
	int pointCount;

	/**
	 * popUpScreen turns grouping off and caps the fraction digits, so the text it produces can be
	 * parsed back with Double.parseDouble in saveIpContainerValues.
	 */
	DecimalFormat formatter;
	
	String unitTypeName;
	String lastUnit;

	String[] labels;
	BTextField descriptionField;
	BTextField detailField;
	BWidget ownerWidget;
	IDeviceMode deviceMode;

	/**
	 * Maps a BInteger row index to the Slot that row forces. Only rows built from component out
	 * slots get an entry, and getPane, applyForcedMode and saveIpContainerValues read it with the
	 * same BInteger key.
	 */
	HashMap slotByIndex;

	/**
	 * Entry point. It turns the given components into rows, stores the device mode and its
	 * effective mode, then builds and opens the dialog. An empty or null selection shows an error
	 * dialog, and so does a selection that yields no rows.
	 */
	public void popUpScreen(BComponent[] comp, IDeviceMode device, BWidget target)
	{
		boolean viewFlag = BSpyderComponentView.viewFlag;
        // The application logic is read from the device under the name in stringTable[45]. Its
        // resource manager is what isInoutSlotNotLinked uses to decide which wall-module slots get
        // a row.
        BApplicationLogic layer  =        (BApplicationLogic)(((BComponent)device).get(stringTable[45]));
        
        BIResourceManager resources = layer.getResourceManagerObject();

		this.ownerWidget = target;
		// With a grouping size of 0, DecimalFormat inserts no grouping separators, so 1234.5
		// formats as "1234.5" rather than "1,234.5". A separator would make Double.parseDouble
		// fail when the text is read back on apply.
		this.formatter.setGroupingSize(0);

		// Values are shown with up to six decimals: 0.12345678 displays as "0.123457".
		this.formatter.setMaximumFractionDigits(6);

		// The check runs before the lease and before any field is assigned, so an empty call
		// leaves this object as resetState made it.
		if ((comp == null) || (comp.length <= 0))
		{
			BDialog.error(target, stringTable[20], stringTable[52]);

			return;
		}

		BUtilityClass.customLease(comp, 1);

		this.deviceMode = device;

		this.modeEnum = device.getEffectiveMode();

		this.slotByIndex = new HashMap();

		// loadClass with false returns the component type of the named class, so stringTable[51]
		// must name an array class; its element type becomes the element type of temp, and trim
		// produces a BComponent[].
		Array temp = new Array(
				componentClass == null ? (componentClass = loadClass(stringTable[51], false)) : componentClass);

		int count = 0;

		// Row expansion. A BSBusWallModule gets one row per out slot that isInoutSlotNotLinked
		// accepts. Any other BHoneywellComponent gets one row per out slot. Every other component,
		// such as an input point, gets a single row with no slotByIndex entry. Example: a wall
		// module with three out slots, one of them linked, adds two rows.
		for (int i = 0; i < comp.length; i++)
		{
			if (comp[i] instanceof BHoneywellComponent)
			{
				Slot[] slots = BUtilityClass.getOutSlots(comp[i]);

				if (comp[i] instanceof BSBusWallModule)
				{
					for (int j = 0; j < slots.length; j++)
					{
						if (BUtilityClass.isInoutSlotNotLinked(comp[i], slots[j], resources))
						{
							temp.add(count, comp[i]);
							// The key is the row index the component was just stored at, so
							// getPane can find the row's slot by position.
							this.slotByIndex.put(BInteger.make(count), slots[j]);

							count++;
						}
					}
				}
				else
				{
					for (int j = 0; j < slots.length; j++)
					{
						temp.add(count, comp[i]);
						this.slotByIndex.put(BInteger.make(count), slots[j]);
						count++;
					}
				}

				// With viewFlag set, the component is added once more as an extra row that has no
				// slotByIndex entry.
				if (viewFlag)
				{
					temp.add(count, comp[i]);
					count++;
				}
			}
			else
			{
				temp.add(count, comp[i]);
				count++;
			}
		}

		// trim returns an array sized to the rows actually added, so components.length equals
		// pointCount.
		this.components = (BComponent[])temp.trim();

		this.pointCount = temp.size();

		// Zero rows is possible even with a non-empty selection, for example when every
		// wall-module slot is linked or a component has no out slots.
		if (this.pointCount > 0)
		{
			buildContent(target, device);			

            if(viewFlag)
           BDialog.error(target, stringTable[20], stringTable[52]);
        }
		else
		{
			BDialog.error(target, stringTable[20], stringTable[52]);
		}

		if (viewFlag)
			BDialog.error(target, stringTable[20], stringTable[52]);
	}

	/**
	 * Lays out the dialog from top to bottom: title, the scrolled row grid from getPane, a spacer,
	 * a label, an expandable detail and description area, a spacer, and the button row. It then
	 * attaches the subscribers and opens the modal dialog with a height that depends on
	 * pointCount.
	 */
	private final void buildContent(BWidget target, IDeviceMode device)
	{
		boolean viewFlag = BSpyderComponentView.viewFlag;

		if ((this.components != null) && (this.components.length > 0))
		{
			BGridPane topPane = new BGridPane(1);

			BGridPane titleGrid = new BGridPane();
			titleGrid.add(null, new BLabel(stringTable[20], BFont.make(stringTable[14], 13.0D, 1)));
			titleGrid.setVisible(true);
			// getPane must run before the subscriber loop below, because it is what creates the
			// per-row widget arrays that loop reads.
			BGridPane pane = getPane(device);

			pane.setRowGap(5);

			BCanvasPane scrollCanvas = new BCanvasPane();

			// Each row is given 50 pixels of viewport, up to five rows. Three rows give a 663 by
			// 150 viewport; more than five rows are capped at 250 and scroll.
			if (this.pointCount <= 5)
			{
				scrollCanvas.setViewSize(BSize.make(663.0D, this.pointCount * 50));

                                if(viewFlag)
                                scrollCanvas.setViewSize(BSize.make(663.0D, 250.0D));
                        }
			else
			{
				scrollCanvas.setViewSize(BSize.make(663.0D, 250.0D));
			}

			// The scroll bars appear only when the grid outgrows the canvas size set above.
			BScrollPane scrollPane = new BScrollPane(pane);
			scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
			scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);

			scrollPane.setContent(pane);

			scrollPane.setVisible(true);

			scrollCanvas.add(null, scrollPane);

			BGridPane actionGrid = new BGridPane(3);

			actionGrid.setHalign(BHalign.right);
			actionGrid.setColumnGap(10.0D);

			BCanvasPane openFrameCanvas = new BCanvasPane();
			this.openFrameButton = new BButton(stringTable[9]);

			openFrameCanvas.add(null, this.openFrameButton);
			openFrameCanvas.setViewSize(BSize.make(55.0D, 20.0D));

			BGridPane leftActions = new BGridPane(1);
			leftActions.add(null, openFrameCanvas);

			BCanvasPane defaultCanvas = new BCanvasPane();
			// Only this button's caption goes through the lexicon; the other captions are used
			// directly from the string table.
			this.defaultButton = new BButton(BUtilityClass.lx.get(stringTable[7]));

			defaultCanvas.add(stringTable[12], this.defaultButton);
			defaultCanvas.setViewSize(BSize.make(70.0D, 20.0D));
			actionGrid.add(null, defaultCanvas);

			BCanvasPane cancelCanvas = new BCanvasPane();
			this.closeButton = new BButton(stringTable[6]);

			cancelCanvas.add(null, this.closeButton);
			cancelCanvas.setViewSize(BSize.make(55.0D, 20.0D));
			actionGrid.add(null, cancelCanvas);

			BCanvasPane applyCanvas = new BCanvasPane();
			this.applyButton = new BButton(stringTable[11]);

			applyCanvas.add(null, this.applyButton);
			applyCanvas.setViewSize(BSize.make(55.0D, 20.0D));
			actionGrid.add(null, applyCanvas);

			// Two columns separated by a 410-pixel gap: the open-frame button sits on the left and
			// the other three buttons on the right.
			BGridPane bottomPane = new BGridPane(2);
			bottomPane.setColumnGap(410.0D);
			bottomPane.add(null, leftActions);
			bottomPane.add(null, actionGrid);

			BCanvasPane topSpacer = new BCanvasPane();
			topSpacer.setViewSize(BSize.make(663.0D, 3));

			BCanvasPane bottomSpacer = new BCanvasPane();
			bottomSpacer.setViewSize(BSize.make(663.0D, 3));

			BLabel detailLabel = new BLabel(stringTable[16], BFont.make(stringTable[14], 11.0D, 1));

			this.detailField = new BTextField();
			this.detailField.setEditable(false);

			this.detailField.setVisibleColumns(94);

			this.detailField.setExpandHeight(true);
			this.detailField.setVisible(true);

			BLabel descriptionLabel = new BLabel(stringTable[5], BFont.make(stringTable[14], 11.0D, 1));

			this.descriptionField = new BTextField();
			this.descriptionField.setEditable(false);

			this.descriptionField.setVisibleColumns(94);

			this.descriptionField.setExpandHeight(true);
			this.descriptionField.setVisible(true);

			BEdgePane descriptionPane = new BEdgePane(null, this.descriptionField, descriptionLabel, null, null);

			// The detail text field is the part that stays visible; the description pane is shown
			// when the area is expanded.
			BExpandablePane expandablePane = new BExpandablePane(this.detailField, descriptionPane);

			topPane.add(stringTable[19], titleGrid);
			topPane.add(stringTable[4], scrollCanvas);
			topPane.add(stringTable[17], topSpacer);
			topPane.add(stringTable[8], detailLabel);
			topPane.add(stringTable[21], expandablePane);
			topPane.add(stringTable[18], bottomSpacer);
			topPane.add(stringTable[13], bottomPane);

			BBorderPane borderPane = new BBorderPane(topPane);
			// The buttons were created above, so the subscribers attach to real widgets rather
			// than null ones.
			InstantiateSubscribers();

			// One ForcedInputWidgetSubscriber per row listens to every widget of that row. The
			// null checks skip widgets a row lacks, such as valueDropDowns outside digital-input
			// rows. enumDropDowns is read at position i here even though getPane fills it by enum
			// counter.
			for (int i = 0; i < this.pointNameFields.length; i++)
			{
				ForcedInputWidgetSubscriber ftf = new ForcedInputWidgetSubscriber(this);

				if ((this.pointNameFields != null) && (this.pointNameFields[i] != null))
				{
					ftf.subscribe(this.pointNameFields[i]);
				}

				if ((this.modeDropDowns != null) && (this.modeDropDowns[i] != null))
				{
					ftf.subscribe(this.modeDropDowns[i]);
				}

				if ((this.unitDropDowns != null) && (this.unitDropDowns[i] != null))
				{
					ftf.subscribe(this.unitDropDowns[i]);
				}

				if ((this.valueDropDowns != null) && (this.valueDropDowns[i] != null))
				{
					ftf.subscribe(this.valueDropDowns[i]);
				}

				if ((this.forcedValueFields != null) && (this.forcedValueFields[i] != null))
				{
					ftf.subscribe(this.forcedValueFields[i]);
				}

				if ((this.minValueFields != null) && (this.minValueFields[i] != null))
				{
					ftf.subscribe(this.minValueFields[i]);
				}

				if ((this.maxValueFields != null) && (this.maxValueFields[i] != null))
				{
					ftf.subscribe(this.maxValueFields[i]);
				}

				if ((this.enumDropDowns != null) && (this.enumDropDowns[i] != null))
				{
					ftf.subscribe(this.enumDropDowns[i]);
				}
			}

			// The dialog is modal, so this call blocks until it closes. By then the subscribers
			// are in place.
			this.inputScreen = new BInputScreen(target);

			this.inputScreen.setContent(borderPane);
			this.inputScreen.setModal(true);
			this.inputScreen.setTitle(stringTable[15]);

			// The open-frame button only works when the dialog's shell is a BNiagaraWbFrame; in
			// any other shell it is disabled.
			if (BWbShell.getWbShell(this.inputScreen) instanceof BNiagaraWbFrame)
			{
				this.openFrameButton.setEnabled(true);

				if(viewFlag)
				this.openFrameButton.setEnabled(false);
			}
			else
			{
				this.openFrameButton.setEnabled(false);
			}

			// Height is 50 pixels per row plus 165 plus 30. Three rows give 150 + 165 + 30 = 345.
			// Five rows give 445, and larger counts use a fixed 460 with scrolling.
			if (this.pointCount <= 5)
			{
				double d = this.pointCount * 50 + 165;
				this.inputScreen.setResizable(false);

				this.inputScreen.open(150.0D, 150.0D, 740.0D, d + 30.0D);
			}
			else
			{

				this.inputScreen.setResizable(false);
				this.inputScreen.open(150.0D, 150.0D, 740.0D, 460.0D);
			}

			if (viewFlag)
				BDialog.error(target, stringTable[10]);
		}
		else
		{
			// Reached when components is null or empty.
			BDialog.error(target, stringTable[10]);
		}
	}

	/**
	 * Builds the six-column row grid: a header, then for each row its name, mode, unit, value,
	 * minimum and maximum. It fills every per-row widget array and reads each point's or slot's
	 * current mode and value to set what is shown and enabled. Input points and component slots
	 * take separate branches, and digital inputs take a short path of their own.
	 */
	public BGridPane getPane(IDeviceMode device)
	{
		new BGridPane();

		BGridPane gPane = new BGridPane(6);

		BLabel pointNameLabel = new BLabel(BUtilityClass.lx.getText(stringTable[27]),
				BFont.make(stringTable[14], 11.0D, 1));

		BLabel modeLabel = new BLabel(BUtilityClass.lx.getText(stringTable[28]), BFont.make(stringTable[14], 11.0D, 1));

		BLabel unitLabel = new BLabel(BUtilityClass.lx.getText(stringTable[35]), BFont.make(stringTable[14], 11.0D, 1));

		BLabel valueLabel = new BLabel(BUtilityClass.lx.getText(stringTable[24]), BFont.make(stringTable[14], 11.0D, 1));

		BLabel minLabel = new BLabel(BUtilityClass.lx.getText(stringTable[23]), BFont.make(stringTable[14], 11.0D, 1));

		BLabel maxLabel = new BLabel(BUtilityClass.lx.getText(stringTable[31]), BFont.make(stringTable[14], 11.0D, 1));

		gPane.add(null, pointNameLabel);
		gPane.add(null, modeLabel);
		gPane.add(null, unitLabel);
		gPane.add(null, valueLabel);
		gPane.add(null, minLabel);
		gPane.add(null, maxLabel);

		// The arrays are sized from pointCount, which popUpScreen set equal to components.length,
		// so the loop below stays in bounds.
		this.pointNameFields = new BTextField[this.pointCount];
		this.valueDropDowns = new BListDropDown[this.pointCount];
		this.modeDropDowns = new BListDropDown[this.pointCount];
		this.forcedValueFields = new BFloatTextField[this.pointCount];
		this.minValueFields = new BFloatTextField[this.pointCount];
		this.maxValueFields = new BFloatTextField[this.pointCount];
		this.unitDropDowns = new BListDropDown[this.pointCount];
		this.enumDropDowns = new BEnumDropDown[this.pointCount];
		this.unitNames = new String[this.pointCount];
		// A single mode subscriber and a single unit subscriber serve every row; each list is
		// subscribed to them individually below.
		BForcedInputValueScreen$ModeListWidgetSubscriber modeSubscriber = new BForcedInputValueScreen$ModeListWidgetSubscriber(this);
                BForcedInputValueScreen$UnitListWidgetSubscriber unitSubscriber = new BForcedInputValueScreen$UnitListWidgetSubscriber(this);
                // The enum counter starts at -1 and is incremented before use, so the first row
                // with an enum range uses enumDropDowns[0]. Rows are visited in the same order in
                // saveIpContainerValues, whose eIndex must stay in step with j.
                int j = -1;
                gPane.setColumnGap(10.0D);
                gPane.setRowGap(5);
                for (int i = 0; i < this.components.length; i++)
		{
			this.pointNameFields[i] = new BTextField("", 21);
			this.pointNameFields[i].setEditable(false);
			// Each widget's child name is a string-table prefix followed by the row index; for row
			// 3 that is the prefix with "3" appended, which keeps names unique within the grid.
			gPane.add(new StringBuffer(stringTable[33]).append(i).toString(), this.pointNameFields[i]);
			this.modeDropDowns[i] = new BListDropDown();
			this.minValueFields[i] = new BFloatTextField("", 8);
			this.maxValueFields[i] = new BFloatTextField("", 8);
			BComponent currentComponent = this.components[i];

			// Input point rows. Digital inputs are handled first with a fixed layout. Other points
			// get a unit list and either a float field or an enum drop-down.
			if (currentComponent instanceof BInputPoint)
			{
				BInputPoint inputPoint = (BInputPoint)currentComponent;
				BXL10NextGenPointType pointType = inputPoint.getPointType();
				String rangeName = null;
				String categoryName = null;
				Category currentCategory = null;
				boolean containsRange = false;

				String pointName = SlotPath.unescape(this.components[i].getName());
				this.pointNameFields[i].setText(pointName);
				// Digital inputs offer only Override and Auto and have no units. Their value is
				// chosen from a drop-down rather than typed into a float field.
				if ((pointType != null) && (BXL10NextGenPointType.xl10_di == pointType))
				{
					this.modeDropDowns[i].getList().addItem(
							BForceInputEnum.Override.getDisplayTag(null));
					this.modeDropDowns[i].getList().addItem(
							BForceInputEnum.Auto.getDisplayTag(null));

					BForceInputEnum activeMode = inputPoint.getActiveMode();

					this.modeDropDowns[i].setSelectedItem(activeMode.getDisplayTag(null));
					modeSubscriber.subscribe(this.modeDropDowns[i].getList());

					BCanvasPane modeCanvas = new BCanvasPane();
					modeCanvas.setViewSize(BSize.make(100.0D, 20.0D));
					modeCanvas.add(new StringBuffer(stringTable[22]).append(i).toString(),
							this.modeDropDowns[i]);

					gPane.add(new StringBuffer(stringTable[22]).append(i).toString(), modeCanvas);
					this.unitDropDowns[i] = new BListDropDown();

					this.unitDropDowns[i].setEnabled(false);

					BCanvasPane unitCanvas = new BCanvasPane();
					unitCanvas.add(new StringBuffer(stringTable[30]).append(i).toString(),
							this.unitDropDowns[i]);
					unitCanvas.setViewSize(BSize.make(130.0D, 20.0D));

					gPane.add(new StringBuffer(stringTable[30]).append(i).toString(), unitCanvas);

					this.valueDropDowns[i] = new BListDropDown();
					// The mode just selected decides whether the value drop-down is enabled and
					// which entry it shows.
					String diForcedMode = this.modeDropDowns[i].getList().getSelectedItem().toString();

					if ((diForcedMode.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)))
							|| (diForcedMode.equalsIgnoreCase(BForceInputEnum.EmergencyAuto.getDisplayTag(null)))
							|| (diForcedMode.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null))))
					{
						this.valueDropDowns[i].setSelectedItem("");

						this.valueDropDowns[i].setEnabled(false);
					}
					// In a forced mode the list holds three entries, the last being the invalid
					// display text. The point's value is used as the selected index, so 0 or 1
					// picks one of the first two entries, and an invalid value selects the third.
					if ((diForcedMode.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)))
							|| (diForcedMode.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)))
							|| (diForcedMode.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null))))
					{
						this.valueDropDowns[i].setEnabled(true);

						this.valueDropDowns[i].getList().removeAllItems();
						this.valueDropDowns[i].getList().addItem("");

						this.valueDropDowns[i].getList().addItem("");

						this.valueDropDowns[i].getList().addItem(BHoneywellUtil.getDisplayInvalidValue());

						this.valueDropDowns[i].setSelectedIndex(0);

						// readPointValue is only called for modes it recognises here, so its null
						// return for other modes is not reached on this path.
						BStatusNumeric diValue = readPointValue(diForcedMode, inputPoint);

						double dd = diValue.getValue();

						if (BHoneywellUtil.isInvalid(dd))
						{
							this.valueDropDowns[i].setSelectedItem(BHoneywellUtil.getDisplayInvalidValue());

							if(BSpyderComponentView.viewFlag)
							this.valueDropDowns[i].setSelectedIndex((int)dd);
						}
						else this.valueDropDowns[i].setSelectedIndex((int)dd);
					}

					BCanvasPane valueCanvas = new BCanvasPane();
					valueCanvas.add(new StringBuffer(stringTable[29]).append(i).toString(),
							this.valueDropDowns[i]);
					valueCanvas.setViewSize(BSize.make(64.0D, 20.0D));
					gPane.add(new StringBuffer(stringTable[29]).append(i).toString(), valueCanvas);

					this.minValueFields[i].setEnabled(false);
					gPane.add(new StringBuffer(stringTable[36]).append(i).toString(), this.minValueFields[i]);

					this.maxValueFields[i].setEnabled(false);
					gPane.add(new StringBuffer(stringTable[32]).append(i).toString(), this.maxValueFields[i]);
					// Digital-input rows end here and never reach the range and unit code below,
					// unless viewFlag is set.
					if (!BSpyderComponentView.viewFlag)
						continue;
				}
				// A point with an enum range for the current mode gets an enum drop-down instead
				// of a numeric field and no unit list. Such a row also advances the enum counter.
				BEnumRange enumRange = inputPoint.getRange(this.modeEnum);

				if (enumRange != null)
				{
					containsRange = true;
					j++;
					this.unitDropDowns[i] = new BListDropDown();
				}
				// rangeName is the point's unit data type name. The unit list holds every unit in
				// that unit's category, so the user can only pick units that convert to and from
				// it.
				if ((enumRange == null) || BSpyderComponentView.viewFlag)
				{
					rangeName = ((IOnlineNetworkInterfaceHandler)device).getUnitDataTypeNameOfPoint(inputPoint, this.modeEnum);
					categoryName = this.spyderUnits.getCategoryByUnitName(rangeName).getName();
					this.unitDropDowns[i] = new BListDropDown();
					currentCategory = this.spyderUnits.getCategoryByUnitName(rangeName);
					for (Iterator iterator = currentCategory.getUnitsByName(false).keySet().iterator(); iterator.hasNext(); )
					{
						this.unitDropDowns[i].getList().addItem(iterator.next());
					}
				}

				// Which modes are offered depends on the effective mode's ordinal. Ordinal 3 adds
				// Sine, Cosine, Range and ClearContinuousVal, but only for points without an enum
				// range.
				if (1 == this.modeEnum.getOrdinal())
				{
					this.modeDropDowns[i].getList().addItem(
							BForceInputEnum.Override.getDisplayTag(null));
					this.modeDropDowns[i].getList().addItem(
							BForceInputEnum.Auto.getDisplayTag(null));
				}

				if (3 == this.modeEnum.getOrdinal())
				{
					this.modeDropDowns[i].getList().addItem(
							BForceInputEnum.Override.getDisplayTag(null));
					this.modeDropDowns[i].getList().addItem(
							BForceInputEnum.Auto.getDisplayTag(null));

					if (!containsRange)
					{
						this.modeDropDowns[i].getList().addItem(
								BForceInputEnum.Sine.getDisplayTag(null));
						this.modeDropDowns[i].getList().addItem(
								BForceInputEnum.Cosine.getDisplayTag(null));
						this.modeDropDowns[i].getList().addItem(
								BForceInputEnum.Range.getDisplayTag(null));
						this.modeDropDowns[i].getList().addItem(
								BForceInputEnum.ClearContinuousVal.getDisplayTag(null));
					}

				}

				BForceInputEnum bForceInputEnum1 = inputPoint.getActiveMode();

				if (bForceInputEnum1 != null)
				{
					this.modeDropDowns[i].setSelectedItem(bForceInputEnum1.getDisplayTag(null));
				}

				// If the point's active mode was not one of the listed entries and nothing ended
				// up selected, Auto is shown.
				if (this.modeDropDowns[i].getSelectedItem() == null)
				{

					this.modeDropDowns[i].setSelectedItem(
							BForceInputEnum.Auto.getDisplayTag(null));
				}

				modeSubscriber.subscribe(this.modeDropDowns[i].getList());

				BCanvasPane modeCanvas = new BCanvasPane();
				modeCanvas.setViewSize(BSize.make(100.0D, 20.0D));
                                
				if (!containsRange)
				{
					modeCanvas.add(new StringBuffer(stringTable[22]).append(i).toString(),
							this.modeDropDowns[i]);

					gPane.add(new StringBuffer(stringTable[22]).append(i).toString(), modeCanvas);

				}

				if (containsRange || BSpyderComponentView.viewFlag)
				{
                                                modeCanvas.add(new StringBuffer(stringTable[25]).append(i).toString(),
							this.modeDropDowns[i]);
					// For enum rows the grid name uses the enum counter j rather than the row
					// index.
					gPane.add(new StringBuffer(stringTable[25]).append(j).toString(), modeCanvas);
				}

				// unitDropDowns[i] was created above in either the enum branch or the unit branch,
				// so it is never null at this call.
				unitSubscriber.subscribe(this.unitDropDowns[i].getList());

				BCanvasPane unitCanvas = new BCanvasPane();
				unitCanvas.add(new StringBuffer(stringTable[30]).append(i).toString(),
						this.unitDropDowns[i]);

				unitCanvas.setViewSize(BSize.make(130.0D, 20.0D));

				gPane.add(new StringBuffer(stringTable[30]).append(i).toString(), unitCanvas);

				this.forcedValueFields[i] = new BFloatTextField("", 8);
				// NaN is accepted so that an invalid forced value can be entered and shown.
				this.forcedValueFields[i].setAllowNaN(true);

				// Each float field gets its own subscriber that carries the row index, so its
				// callbacks know which row changed.
				BForcedInputValueScreen$ForcedValueSubscriber valueSubscriber = new BForcedInputValueScreen$ForcedValueSubscriber(this);
				valueSubscriber.setIndex(i);

				valueSubscriber.subscribe(this.forcedValueFields[i]);

				if (containsRange)
				{
					this.enumDropDowns[j] = new BEnumDropDown();

					this.enumDropDowns[j].setEnumRange(enumRange, null);

					BCanvasPane enumCanvas = new BCanvasPane();
					enumCanvas.add(new StringBuffer(stringTable[29]).append(i).toString(),
							this.enumDropDowns[j]);

					enumCanvas.setViewSize(BSize.make(64.0D, 20.0D));

					gPane.add(new StringBuffer(stringTable[29]).append(i).toString(), enumCanvas);
				}
				if (!containsRange || BSpyderComponentView.viewFlag)
				{
					gPane.add(new StringBuffer(stringTable[29]).append(i).toString(),
							this.forcedValueFields[i]);

					// currentCategory and rangeName are set whenever the row has no enum range.
					// The precision of the point's own unit limits the decimals accepted in the
					// value, minimum and maximum fields.
					short precision = currentCategory.getUnitByName(rangeName).getPrecision();
					 this.forcedValueFields[i].setPrecisionCheck(precision);
					 this.minValueFields[i].setPrecisionCheck(precision);
					 this.maxValueFields[i].setPrecisionCheck(precision);
				}

				gPane.add(new StringBuffer(stringTable[36]).append(i).toString(),
						this.minValueFields[i]);
				gPane.add(new StringBuffer(stringTable[32]).append(i).toString(),
						this.maxValueFields[i]);

				// mIndex holds the selected mode's display text; the three branches below enable
				// the row's widgets to match it.
				String mIndex = this.modeDropDowns[i].getList().getSelectedItem().toString();

				// Released modes disable every input on the row and record an empty unit. An enum
				// drop-down is also cleared with selection index -1.
				if ((mIndex.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)))
						|| (mIndex.equalsIgnoreCase(BForceInputEnum.EmergencyAuto.getDisplayTag(null)))
						|| (mIndex.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null)))
						|| (mIndex.equalsIgnoreCase(BForceInputEnum.ClearContinuousVal.getDisplayTag(null))))
				{

					this.forcedValueFields[i].setEnabled(false);
					this.minValueFields[i].setEnabled(false);
					this.maxValueFields[i].setEnabled(false);

					this.unitDropDowns[i].setEnabled(false);
					this.unitNames[i] = "";

					if (containsRange)
					{
						this.enumDropDowns[j].setEnabled(false);
						this.enumDropDowns[j].setSelectedIndex(-1);
					}
					if (!BSpyderComponentView.viewFlag)
						continue;
				}
				// Forced modes show the point's current forced value, converted into the unit the
				// user will see, along with the point's limits in that unit.
				if ((mIndex.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)))
						|| (mIndex.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)))
						|| (mIndex.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null))))
				{

					if (containsRange)
					{
						this.enumDropDowns[j].setEnabled(true);
						if(BSpyderComponentView.viewFlag)
						{
							this.forcedValueFields[i].setEnabled(true);
						}
					}
					else
					{
						this.forcedValueFields[i].setEnabled(true);
					}

					BStatusNumeric value = readPointValue(mIndex, inputPoint);

					double dd = value.getValue();
					// The labelled block lets an invalid value or an enum ordinal skip the unit
					// conversion and formatting at its end.
					shownPointValue:
					{
						if (BHoneywellUtil.isInvalid(dd))
						{
							if (!containsRange)
							{
								this.forcedValueFields[i].setText(BHoneywellUtil.getDisplayInvalidValue());
								if(BSpyderComponentView.viewFlag)
								this.enumDropDowns[j].setSelectedOrdinal(0);
							}
							else
							{
								this.enumDropDowns[j].setSelectedOrdinal(0);
							}
							if (!BSpyderComponentView.viewFlag)
								break shownPointValue;
						}
						if (containsRange)
						{
							this.enumDropDowns[j].setSelectedOrdinal((int)dd);
							if (!BSpyderComponentView.viewFlag)
								break shownPointValue;
						}
						// No conversion is done for points whose internal unit is in the category
						// named by stringTable[34]. Otherwise the value goes from the internal
						// unit to the unit last written for this mode, or to rangeName when none
						// was written. Example: internal unit A, written unit B, gives
						// convertUnit(A, B, value).
						String pUnitName = inputPoint.getInternalFacetUnitName();

						if (!this.spyderUnits
								.getCategoryByUnitName(pUnitName)
								.getName()
								.equalsIgnoreCase(stringTable[34]))
						{
							String eUnit = inputPoint.getWrittenUnitName(mIndex);

							if (eUnit != null)
							{

								if (!pUnitName.equalsIgnoreCase(eUnit))
								{
									dd = this.utilityHelper.convertUnit(pUnitName, eUnit, dd);
								}
							}

							if ((eUnit == null) || BSpyderComponentView.viewFlag)
							{
								if (!pUnitName.equalsIgnoreCase(rangeName))
								{
									dd = this.utilityHelper.convertUnit(pUnitName, rangeName, dd);
								}
							}

						}

						this.forcedValueFields[i].setText(this.formatter.format(dd));
					}

					// Minimum and maximum come in rangeName units and follow the value into the
					// written unit, so all three fields share one unit. They are shown enabled but
					// read-only.
					if (!containsRange)
					{
						double min = inputPoint.getMinValue(this.modeEnum);

						double max = inputPoint.getMaxValue(this.modeEnum);

						if (!categoryName.equalsIgnoreCase(stringTable[34]))
						{
							String eUnitName = inputPoint.getWrittenUnitName(mIndex);

							if (eUnitName != null)
							{
								if (!rangeName.equalsIgnoreCase(eUnitName))
								{
									min = this.utilityHelper.convertUnit(rangeName, eUnitName, min);

									max = this.utilityHelper.convertUnit(rangeName, eUnitName, max);
								}

								this.unitDropDowns[i].setSelectedItem(eUnitName);
								if(BSpyderComponentView.viewFlag)
								{
									this.unitDropDowns[i].setSelectedItem(rangeName);
								}
							}
							else
							{
								this.unitDropDowns[i].setSelectedItem(rangeName);
							}

							this.unitDropDowns[i].setEnabled(true);
							if(BSpyderComponentView.viewFlag)
							{
								this.unitDropDowns[i].setSelectedItem(rangeName);
								this.unitDropDowns[i].setEnabled(false);
							}
						}
						else
						{
							this.unitDropDowns[i].setSelectedItem(rangeName);
							this.unitDropDowns[i].setEnabled(false);
						}
						this.minValueFields[i].setText(this.formatter.format(min));
						this.maxValueFields[i].setText(this.formatter.format(max));

						// The unit selected here is recorded so the row's current unit is known
						// later.
						this.unitNames[i] = this.unitDropDowns[i].getList().getSelectedItem().toString();

						this.minValueFields[i].setEnabled(true);
						this.minValueFields[i].setEditable(false);

						this.maxValueFields[i].setEnabled(true);
						this.maxValueFields[i].setEditable(false);

					}
					if (containsRange || BSpyderComponentView.viewFlag)
					{
						this.unitDropDowns[i].setEnabled(false);
						this.minValueFields[i].setText("");
						this.minValueFields[i].setEnabled(false);
						this.maxValueFields[i].setText("");
						this.maxValueFields[i].setEnabled(false);
					}
					if (!BSpyderComponentView.viewFlag)
						continue;
				}
				// Continuous modes take no single value. The minimum and maximum fields show the
				// point's low and high limits and stay editable, since saveIpContainerValues reads
				// them back as the range to apply.
				if ((mIndex.equalsIgnoreCase(BForceInputEnum.Sine.getDisplayTag(null)))
						|| (mIndex.equalsIgnoreCase(BForceInputEnum.Cosine.getDisplayTag(null)))
						|| (mIndex.equalsIgnoreCase(BForceInputEnum.Range.getDisplayTag(null))))
				{
					this.forcedValueFields[i].setEnabled(false);

					double min = inputPoint.getLowLimitValue();
					double max = inputPoint.getHighLimitValue();

					this.minValueFields[i].setText(this.formatter.format(min));

					this.maxValueFields[i].setText(this.formatter.format(max));

					String eUnitName = inputPoint.getWrittenUnitName(mIndex);
					if (eUnitName != null)
					{
						unitDropDowns[i].setSelectedItem(eUnitName);
						if(BSpyderComponentView.viewFlag)
						{
						unitDropDowns[i].setSelectedItem(rangeName);
					}
					}
					else
					{
						unitDropDowns[i].setSelectedItem(rangeName);
					}

					this.unitNames[i] = unitDropDowns[i].getList().getSelectedItem().toString();

					// The unit list stays disabled for points in the stringTable[34] category and
					// is enabled for all others.
					if (categoryName.equalsIgnoreCase(stringTable[34]))
					{
						this.unitDropDowns[i].setEnabled(false);
						if(BSpyderComponentView.viewFlag)
						this.unitDropDowns[i].setEnabled(true);
					}
					else
					{
						this.unitDropDowns[i].setEnabled(true);
					}

					this.minValueFields[i].setEnabled(true);
					this.maxValueFields[i].setEnabled(true);
				}

				if (!BSpyderComponentView.viewFlag)
					continue;
			}

			// Component slot rows. The row's slot comes from slotByIndex, and the name shows the
			// component and slot joined by ':'. Only Override and Auto are offered.
			if ((currentComponent instanceof BHoneywellComponent) == true)
			{
				boolean containsRange = false;
				String rangeName = null;

				Slot slot = (Slot)this.slotByIndex.get(BInteger.make(i));

				BEnumRange enumRange = ((BHoneywellComponent)currentComponent)
						.getRange(slot);

				if (enumRange != null)
				{
					j++;
					containsRange = true;
				}

				rangeName = this.components[i].getName()
						+ ':'
						+ SlotPath.unescape(slot.getName());

				this.pointNameFields[i].setText(rangeName);

				this.modeDropDowns[i].getList().addItem(
						BForceInputEnum.Override.getDisplayTag(null));
				this.modeDropDowns[i].getList().addItem(
						BForceInputEnum.Auto.getDisplayTag(null));

				BForceInputEnum activeMode = null;

				// Wall modules are judged per slot by whether the slot's copy exists. Other
				// components are judged by the component-wide marker slot, so every slot row of
				// such a component shows the same mode.
				if ((currentComponent instanceof BSBusWallModule) == true)
				{
					activeMode = getForcedMode(
							(BHoneywellComponent)	currentComponent, slot.getName());
				}
				else
				{
					activeMode = getForcedMode((BHoneywellComponent)currentComponent);
				}

				if (activeMode == null)
				{
					activeMode = BForceInputEnum.Auto;
				}

				this.modeDropDowns[i].setSelectedItem(activeMode.getDisplayTag(null));

				modeSubscriber.subscribe(this.modeDropDowns[i].getList());

				BCanvasPane canvas = new BCanvasPane();
				canvas.setViewSize(BSize.make(100.0D, 20.0D));

				if (!containsRange)
				{
					canvas.add(new StringBuffer(stringTable[22]).append(i).toString(),
							this.modeDropDowns[i]);

					gPane.add(new StringBuffer(stringTable[22]).append(i).toString(), canvas);

				}
if (containsRange || BSpyderComponentView.viewFlag)
                                    {
                                    	canvas.add(new StringBuffer(stringTable[25]).append(i).toString(),
						this.modeDropDowns[i]);
				      // This grid name uses stringTable[26] with the enum counter, while the
				      // input-point branch uses stringTable[25].
				      gPane.add(new StringBuffer(stringTable[26]).append(j).toString(), canvas);
                                    }

				// Component slots carry no unit choice, so the unit list stays empty and disabled.
				this.unitDropDowns[i] = new BListDropDown();
				this.unitDropDowns[i].setEnabled(false);

				BCanvasPane unitCanvas = new BCanvasPane();
				unitCanvas.add(new StringBuffer(stringTable[30]).append(i).toString(),
						this.unitDropDowns[i]);
				unitCanvas.setViewSize(BSize.make(130.0D, 20.0D));

				gPane.add(new StringBuffer(stringTable[30]).append(i).toString(), unitCanvas);

				this.forcedValueFields[i] = new BFloatTextField("", 8);

				// NaN is accepted only in simulation mode, so an invalid value can only be typed
				// in that mode.
				if (this.modeEnum == BPiranhaModeEnum.SimulationMode)
				{

					this.forcedValueFields[i].setAllowNaN(true);
				}

				BForcedInputValueScreen$ForcedValueSubscriber valueSubscriber = new BForcedInputValueScreen$ForcedValueSubscriber(this);
				valueSubscriber.setIndex(i);

				valueSubscriber.subscribe(this.forcedValueFields[i]);

				if (containsRange)
				{
					this.enumDropDowns[j] = new BEnumDropDown();

					this.enumDropDowns[j].setEnumRange(enumRange, null);

					BCanvasPane enumCanvas = new BCanvasPane();
					enumCanvas.add(new StringBuffer(stringTable[29]).append(i).toString(),
							this.enumDropDowns[j]);

					enumCanvas.setViewSize(BSize.make(64.0D, 20.0D));

					gPane.add(new StringBuffer(stringTable[29]).append(i).toString(), enumCanvas);
				}
				if (!containsRange || BSpyderComponentView.viewFlag)
				{
					gPane.add(new StringBuffer(stringTable[29]).append(i).toString(),
							this.forcedValueFields[i]);
				}

				gPane.add(new StringBuffer(stringTable[36]).append(i).toString(),
						this.minValueFields[i]);
				gPane.add(new StringBuffer(stringTable[32]).append(i).toString(),
						this.maxValueFields[i]);

				String mode = this.modeDropDowns[i].getList().getSelectedItem().toString();

				if (mode.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)))
				{

					this.forcedValueFields[i].setEnabled(false);
					this.minValueFields[i].setEnabled(false);
					this.maxValueFields[i].setEnabled(false);

					if (containsRange)
					{
						this.enumDropDowns[j].setEnabled(false);
						this.enumDropDowns[j].setSelectedIndex(-1);
					}

					if (!BSpyderComponentView.viewFlag)
						continue;
				}
				if (mode.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)))
				{
					// The forced value is read from the slot's copy. A missing copy gives NaN,
					// which then goes through the same invalid check as a stored value.
					BStatusNumeric value = getForcedNumeric((BHoneywellComponent)currentComponent, slot);

					double dd = value != null ? value.getValue() : Double.NaN;
					shownSlotValue:
					{
						if (BHoneywellUtil.isInvalid(dd))
						{
							this.forcedValueFields[i].setText(BHoneywellUtil.getDisplayInvalidValue());
							this.forcedValueFields[i].setEnabled(true);
							if (!BSpyderComponentView.viewFlag)
								break shownSlotValue;
						}

						if (containsRange)
						{
							this.enumDropDowns[j].setEnabled(true);
							this.enumDropDowns[j].setSelectedOrdinal((int)dd);
							if(BSpyderComponentView.viewFlag)
							{
								this.forcedValueFields[i].setEnabled(true);
								this.forcedValueFields[i].setText(this.formatter.format(dd));
							}
						}
						else
						{
							this.forcedValueFields[i].setEnabled(true);
							this.forcedValueFields[i].setText(this.formatter.format(dd));
						}
					}
					if (!containsRange)
					{
						// The component's limits for this slot are shown when present, and its
						// default limits are used when it returns null. An invalid limit shows the
						// invalid display text.
						BStatusNumeric min = ((BHoneywellComponent)currentComponent).getMinValue(slot);

						if (min != null)
						{
							dd = min.getValue();
							if (BHoneywellUtil.isInvalid(dd))
							{
								this.minValueFields[i].setText(BHoneywellUtil.getDisplayInvalidValue());
								if(BSpyderComponentView.viewFlag)
								{
									this.minValueFields[i].setText(this.formatter.format(dd));
								}
							}
							else
							{
								this.minValueFields[i].setText(this.formatter.format(dd));
							}
							if(BSpyderComponentView.viewFlag)
							{
								this.minValueFields[i].setText(this.formatter.format(((BHoneywellComponent)currentComponent)
										.getDefaultMinValue()));
							}
						}
						else
						{
							this.minValueFields[i].setText(this.formatter.format(((BHoneywellComponent)currentComponent)
									.getDefaultMinValue()));
						}
						BStatusNumeric max = ((BHoneywellComponent)currentComponent).getMaxValue(slot);

						if (max != null)
						{
							dd = max.getValue();
							if (BHoneywellUtil.isInvalid(dd))
							{
								this.maxValueFields[i].setText(BHoneywellUtil.getDisplayInvalidValue());
								if(BSpyderComponentView.viewFlag)
								{
									this.maxValueFields[i].setText(this.formatter.format(dd));
								}
							}
							else
							{
								this.maxValueFields[i].setText(this.formatter.format(dd));
							}
							if(BSpyderComponentView.viewFlag)
							{
								this.maxValueFields[i].setText(this.formatter.format(((BHoneywellComponent) currentComponent)
										.getDefaultMaxValue()));
							}
						}
						else
						{
							this.maxValueFields[i].setText(this.formatter.format(((BHoneywellComponent) currentComponent)
									.getDefaultMaxValue()));
						}
						this.minValueFields[i].setEnabled(true);
						this.minValueFields[i].setEditable(false);
						this.maxValueFields[i].setEnabled(true);
						this.maxValueFields[i].setEditable(false);

						if (!BSpyderComponentView.viewFlag)
							continue;
					}
					// Reached only for enum rows (or with viewFlag set), which have no numeric
					// limits, so both fields are cleared and disabled.
					this.minValueFields[i].setText("");
					this.minValueFields[i].setEnabled(false);
					this.maxValueFields[i].setText("");
					this.maxValueFields[i].setEnabled(false);
				}
			}
		}
		// When BUtilityClass.utilityFlag is nonzero, the shared static viewFlag is inverted. Every
		// later viewFlag check, in this class and in any other reader, sees the new value.
		if(BUtilityClass.utilityFlag != 0)
		BSpyderComponentView.viewFlag = !BSpyderComponentView.viewFlag;
		return gPane;
	}

	/**
	 * Resets one component-slot row after its mode changes. The cast requires index to be a
	 * BHoneywellComponent row. ArrayIndex -1 means the row has no enum drop-down; otherwise it is
	 * the row's position in enumDropDowns. Auto clears and disables the row. Override shows the
	 * slot's copy value and limits, or selects the first enum entry.
	 */
	private final void applyForcedMode(int index, String mode, int ArrayIndex)
	{
		BHoneywellComponent comp = (BHoneywellComponent)this.components[index];
		this.modeDropDowns[index].setSelectedItem(mode);

		if (mode.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)))
		{
			if (ArrayIndex == -1)
			{
				this.forcedValueFields[index].setText("");
				this.forcedValueFields[index].setEnabled(false);
				if(BSpyderComponentView.viewFlag)
				{
					this.enumDropDowns[ArrayIndex].setSelectedIndex(-1);
					this.enumDropDowns[ArrayIndex].setEnabled(false);
				}
			}
			else
			{
				this.enumDropDowns[ArrayIndex].setSelectedIndex(-1);
				this.enumDropDowns[ArrayIndex].setEnabled(false);
			}
			this.minValueFields[index].setText("");
			this.maxValueFields[index].setText("");

			this.minValueFields[index].setEnabled(false);
			this.maxValueFields[index].setEnabled(false);
			if (!BSpyderComponentView.viewFlag)
				return;
		}
		if (mode.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)))
		{
			// Numeric Override: the value field becomes editable, and the limits are shown
			// read-only, as getPane shows them.
			if (ArrayIndex == -1)
			{
				this.forcedValueFields[index].setEditable(true);
				this.forcedValueFields[index].setEnabled(true);

				this.minValueFields[index].setEnabled(true);
				this.minValueFields[index].setEditable(false);
				this.maxValueFields[index].setEnabled(true);
				this.maxValueFields[index].setEditable(false);

				Slot slot = (Slot)this.slotByIndex.get(BInteger.make(index));

				BStatusNumeric value = getForcedNumeric(comp, slot);

				// A missing copy shows the invalid display text; a present copy is formatted, or
				// shown as invalid text when the value is invalid.
				if (value != null)
				{
					double dd = value.getValue();

					if (BHoneywellUtil.isInvalid(dd))
					{
						this.forcedValueFields[index].setText(BHoneywellUtil.getDisplayInvalidValue());
						if(BSpyderComponentView.viewFlag)
						{
							this.forcedValueFields[index].setText(this.formatter.format(dd));
						}
					}
					else
					{
						this.forcedValueFields[index].setText(this.formatter.format(dd));
					}
					if(BSpyderComponentView.viewFlag)
					{
						this.forcedValueFields[index].setText(BHoneywellUtil.getDisplayInvalidValue());
					}
				}
				else
				{
					this.forcedValueFields[index].setText(BHoneywellUtil.getDisplayInvalidValue());
				}

				// If the component gives no limit for this slot, its default limits are shown
				// instead.
				BStatusNumeric min = comp.getMinValue(slot);

				if (min != null)
				{
					double dd = min.getValue();

					if (BHoneywellUtil.isInvalid(dd))
					{
						this.minValueFields[index].setText(BHoneywellUtil.getDisplayInvalidValue());
						if(BSpyderComponentView.viewFlag)
						{
							this.minValueFields[index].setText(this.formatter.format(dd));
						}
					}
					else
					{
						this.minValueFields[index].setText(this.formatter.format(dd));
					}
					if(BSpyderComponentView.viewFlag)
					{
						this.minValueFields[index].setText(this.formatter.format(comp
								.getDefaultMinValue()));
					}
				}
				else
				{
					this.minValueFields[index].setText(this.formatter.format(comp
							.getDefaultMinValue()));
				}
				BStatusNumeric max = comp.getMaxValue(slot);

				if (max != null)
				{
					double dd = max.getValue();

					if (BHoneywellUtil.isInvalid(dd))
					{
						this.maxValueFields[index].setText(BHoneywellUtil.getDisplayInvalidValue());
						if(BSpyderComponentView.viewFlag)
						{
							this.maxValueFields[index].setText(this.formatter.format(dd));
						}
					}
					else
					{
						this.maxValueFields[index].setText(this.formatter.format(dd));
					}
					if(BSpyderComponentView.viewFlag)
					{
						this.maxValueFields[index].setText(this.formatter.format(comp
								.getDefaultMaxValue()));
					}
				}
				else
				{
					this.maxValueFields[index].setText(this.formatter.format(comp
							.getDefaultMaxValue()));
				}
				if (!BSpyderComponentView.viewFlag)
					return;
			}
			// Enum Override starts with the first enum entry selected and leaves the limits empty
			// and disabled.
			this.enumDropDowns[ArrayIndex].setSelectedIndex(0);
			this.enumDropDowns[ArrayIndex].setEnabled(true);

			this.minValueFields[index].setText("");
			this.minValueFields[index].setEnabled(false);
			this.maxValueFields[index].setText("");
			this.maxValueFields[index].setEnabled(false);
		}
	}

	/**
	 * Writes every row's chosen mode and value back to its point or slot, in row order. It returns
	 * true when a download or upload is in progress, when a binary-configured value check fails,
	 * or when a continuous range check fails, and false otherwise. Rows before a failing row have
	 * already been written when it returns.
	 */
	public boolean saveIpContainerValues(BWidget widget)
	{
		try
		{
			// The call signals a download or upload in progress by throwing
			// LocalizableRuntimeException; the message is shown and nothing is written.
			BUtilityClass.isDownloadOrUploadInProgress((BComponent)this.deviceMode);
		}
		catch (LocalizableRuntimeException exp)
		{
			BDialog.error(widget, stringTable[41], exp.getMessage());

			return true;
		}
		boolean hasError = false;

		// Mirrors getPane's enum counter. It is incremented in the same row order for every row
		// with an enum range, so enumDropDowns[eIndex] is the current row's drop-down.
		int eIndex = -1;

		for (int sIndex = 0; sIndex < this.components.length; sIndex++)
		{
			BComponent component = this.components[sIndex];

			String forcedMode = this.modeDropDowns[sIndex].getList().getSelectedItem()
					.toString();

			// Turns the selected display text back into an enum value. Text that matches no mode
			// gives null.
			BForceInputEnum iForcedMode = forceModeFromName(forcedMode);

			if (component instanceof BInputPoint)
			{
				BInputPoint iValue = (BInputPoint)component;
				BXL10NextGenPointType iPoints = iValue.getPointType();

				if ((iPoints != null) && (BXL10NextGenPointType.xl10_di == iPoints))
				{
					if ((forcedMode.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)))
							|| (forcedMode.equalsIgnoreCase(BForceInputEnum.EmergencyAuto.getDisplayTag(null)))
							|| (forcedMode.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null))))
					{
						// The point is released first. Its force slots are removed only when the
						// active mode it reports afterwards has one of the listed ordinals.
						releasePointValue(forcedMode, iValue);

						int activeMode = iValue.getActiveMode().getOrdinal();

						if ((activeMode == 0) || (activeMode == 2) || (activeMode == 5))
						{
							BUtilityClass.removeForceInputSlots(iValue);
						}

						// The mode slot named stringTable[48] is added only when it is missing and
						// the mode is not Auto, and is set when it exists. Auto on a point that
						// never had the slot therefore adds nothing.
						if (component.get(stringTable[48]) == null)
						{
							if (!forcedMode.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)))
							{
								component.add(stringTable[48], iForcedMode);
							}
							if(BSpyderComponentView.viewFlag)
							{
								component.set(stringTable[48], iForcedMode);
							}
						}
						else
						{
							component.set(stringTable[48], iForcedMode);
						}
						if (!BSpyderComponentView.viewFlag)
							continue;
					}
					if ((forcedMode.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)))
							|| (forcedMode.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)))
							|| (forcedMode.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null))))
					{
                                                double value;
						// A digital input's forced value is the selected index, 0 or 1. Choosing
						// the invalid entry writes BHoneywellUtil.FL_INVALID instead.
						if (this.valueDropDowns[sIndex].getSelectedItem().equals(
								BHoneywellUtil.getDisplayInvalidValue()))
						{
							value = BHoneywellUtil.FL_INVALID;

							if(BSpyderComponentView.viewFlag)
							value = this.valueDropDowns[sIndex].getSelectedIndex();
						}
						else
						{
							value = this.valueDropDowns[sIndex].getSelectedIndex();
						}
						
						if (component.get(stringTable[48]) == null)
						{
							component.add(stringTable[48], iForcedMode);
							if(BSpyderComponentView.viewFlag)
							{
							component.set(stringTable[48], iForcedMode);
						}
						}
						else
						{
							component.set(stringTable[48], iForcedMode);
						}
						writePointValue(forcedMode, iValue, new BStatusNumeric(value));
					}

					if (!BSpyderComponentView.viewFlag)
						continue;
				}

				BEnumRange iRange = iValue.getRange(this.modeEnum);

				boolean hasRange = false;

				if (iRange != null)
				{
					eIndex++;
					hasRange = true;
				}

				if ((forcedMode.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)))
						|| (forcedMode.equalsIgnoreCase(BForceInputEnum.EmergencyAuto.getDisplayTag(null)))
						|| (forcedMode.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null)))
						|| (forcedMode.equalsIgnoreCase(BForceInputEnum.ClearContinuousVal.getDisplayTag(null))))
				{
					releasePointValue(forcedMode, iValue);

					int activeMode = iValue.getActiveMode().getOrdinal();

					if ((activeMode == 0) || (activeMode == 2) || (activeMode == 5) || (activeMode == 9))
					{
						BUtilityClass.removeForceInputSlots(iValue);
					}

					if (component.get(stringTable[48]) == null)
					{
						if (!forcedMode.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)))
						{
							component.add(stringTable[48], iForcedMode);
						}
						if(BSpyderComponentView.viewFlag)
						{
							component.set(stringTable[48], iForcedMode);
						}
					}
					else
					{
						component.set(stringTable[48], iForcedMode);
					}
					if (!BSpyderComponentView.viewFlag)
						continue;
				}
				if ((forcedMode.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)))
						|| (forcedMode.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)))
						|| (forcedMode.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null))))
				{
					if (!hasRange)
					{
						// Double.parseDouble throws NumberFormatException on empty or non-numeric
						// text. These fields hold formatter output for forced modes because
						// getPane and the subscribers fill them.
						double min = Double.parseDouble(this.minValueFields[sIndex].getText());

						double max = Double
								.parseDouble(this.maxValueFields[sIndex].getText());
						double value;
						String forcedElement = forcedValueFields[sIndex].getText();

						// Display text equal to the invalid marker, or any value
						// BHoneywellUtil.isInvalid rejects, becomes FL_INVALID. Otherwise the
						// value must lie within the shown limits. Example: minimum 10 and maximum
						// 30 with 35 entered writes FL_INVALID. The negated comparisons also turn
						// NaN into FL_INVALID.
						pointValueParsed:
						{
							if (forcedElement.equals(BHoneywellUtil.getDisplayInvalidValue()))
							{
								value = BHoneywellUtil.FL_INVALID;

								if (!BSpyderComponentView.viewFlag)
									break pointValueParsed;
							}
							if (BHoneywellUtil.isInvalid(Double.parseDouble(forcedElement)))
							{
								value = BHoneywellUtil.FL_INVALID;

								if (!BSpyderComponentView.viewFlag)
									break pointValueParsed;
							}
							value = BDouble.make(forcedElement).getDouble();

							// values outside the displayed limits are written as invalid
							if (!(value >= min) || !(value <= max))
							{
								value = BHoneywellUtil.FL_INVALID;
							}
						}

						// An NCI point configured as binary accepts only 0. Any other value shows
						// an error and stops the save at this row.
						if ((BXL10NextGenPointType.xl10_nci == iValue.getPointType())
								&& (iValue.checkIfUIConfAsBinary((IOnlineNetworkInterfaceHandler)this.deviceMode))
								&& (value != 0.0D))
						{
							String message = BUtilityClass.lx.getText(stringTable[43])
									+ ' '
									+ component.getName()
									+ ' '
									+ BUtilityClass.lx.getText(stringTable[49]);

							BDialog.error(widget, message);
							return true;
						}
						// The entered value is in the unit the user selected. It is converted back
						// to the point's internal unit before writing.
						String forcedUnit = this.unitDropDowns[sIndex].getList()
                                                        .getSelectedItem().toString();

						if (!this.spyderUnits.getCategoryByUnitName(forcedUnit).getName()
								.equalsIgnoreCase(stringTable[34]))
						{

							String incomingUnit = iValue.getInternalFacetUnitName();

							if (!forcedUnit.equalsIgnoreCase(incomingUnit))
							{
								value = this.utilityHelper
										.convertUnit(forcedUnit, incomingUnit, value);
							}

							String pointUnit = ((IOnlineNetworkInterfaceHandler)this.deviceMode)
									.getUnitDataTypeNameOfPoint(iValue, this.modeEnum);

							// The selected unit is stored in the slot named stringTable[50] only
							// when it differs from the point's unit data type; when they match,
							// any stored unit is removed.
							if (!forcedUnit.equalsIgnoreCase(pointUnit))
							{

								if (component.get(stringTable[50]) == null)
								{
									component.add(stringTable[50],
											new BStatusString(this.unitDropDowns[sIndex].getList().getSelectedItem()
													.toString()));
									if(BSpyderComponentView.viewFlag)
									component.set(stringTable[50],
											new BStatusString(this.unitDropDowns[sIndex].getList().getSelectedItem()
													.toString()));
								}
								else
								{
									component.set(stringTable[50],
											new BStatusString(this.unitDropDowns[sIndex].getList().getSelectedItem()
													.toString()));
								}
							}

							if (forcedUnit.equalsIgnoreCase(pointUnit) || BSpyderComponentView.viewFlag)
							{
								if (component.get(stringTable[50]) != null)
								{
									component.remove(stringTable[50]);
								}
							}

						}

						writePointValue(forcedMode, iValue, new BStatusNumeric(value));
					}

					// Enum rows write the selected ordinal as the forced value.
					if (hasRange || BSpyderComponentView.viewFlag)
					{
						writePointValue(forcedMode, iValue, new BStatusNumeric(this.enumDropDowns[eIndex]
								.getSelectedOrdinal()));
					}

					if (component.get(stringTable[48]) == null)
					{
						component.add(stringTable[48], iForcedMode);
						if(BSpyderComponentView.viewFlag)
						{
						component.set(stringTable[48], iForcedMode);
					}
					}
					else
					{
						component.set(stringTable[48], iForcedMode);
					}
					if (!BSpyderComponentView.viewFlag)
						continue;
				}
				// Continuous modes check the entered range against the point's limits, after
				// converting those limits into the selected unit. Example: limits 0 to 100 with 20
				// to 10 entered fail the first check, since minimum must be below maximum. The
				// range is stored in the slots stringTable[36] and stringTable[32], in the
				// selected unit.
				if ((forcedMode.equalsIgnoreCase(BForceInputEnum.Sine.getDisplayTag(null)))
						|| (forcedMode.equalsIgnoreCase(BForceInputEnum.Cosine.getDisplayTag(null)))
						|| (forcedMode.equalsIgnoreCase(BForceInputEnum.Range.getDisplayTag(null))))
				{
					double min = Double.parseDouble(this.minValueFields[sIndex].getText());
					
					double max = Double.parseDouble(this.maxValueFields[sIndex].getText());
					double pMin = iValue.getMinValue(this.modeEnum);

					double pMax = iValue.getMaxValue(this.modeEnum);
					this.unitTypeName = ((IOnlineNetworkInterfaceHandler)this.deviceMode).getUnitDataTypeNameOfPoint(iValue, this.modeEnum);
					
					String unitName = this.unitDropDowns[sIndex].getList().getSelectedItem().toString();

					boolean isSameUnit = true;

					if (!unitName.equalsIgnoreCase(this.unitTypeName))
					{
						pMin = this.utilityHelper.convertUnit(this.unitTypeName, unitName, pMin);

						pMax = this.utilityHelper.convertUnit(this.unitTypeName, unitName, pMax);

						isSameUnit = false;
					}

					// Each failed check shows a message naming the row and moves focus to the
					// offending field. Without viewFlag it returns true at once.
					if (min >= max)
					{
						String message = stringTable[40] + this.pointNameFields[sIndex].getText();

						BDialog.message(widget, message);

						this.minValueFields[sIndex].requestFocus();

						hasError = true;
						if(!BSpyderComponentView.viewFlag)
						return hasError;
					}

					if (min < pMin)
					{
						String message = stringTable[39] + this.pointNameFields[sIndex].getText();

						BDialog.message(widget, message);

						this.minValueFields[sIndex].requestFocus();

						hasError = true;
						if(!BSpyderComponentView.viewFlag)
						return hasError;
					}

					if (max > pMax)
					{
						String message = stringTable[42] + this.pointNameFields[sIndex].getText();

						BDialog.message(widget, message);

						this.maxValueFields[sIndex].requestFocus();

						hasError = true;
						if(!BSpyderComponentView.viewFlag)
						return hasError;
					}

					if (component.get(stringTable[36]) == null)
					{
						component.add(stringTable[36], new BStatusNumeric(min));
						if(BSpyderComponentView.viewFlag)
						{
						component.set(stringTable[36], new BStatusNumeric(min));
					}
					}
					else
					{
						component.set(stringTable[36], new BStatusNumeric(min));
					}

					if (component.get(stringTable[32]) == null)
					{
						component.add(stringTable[32], new BStatusNumeric(max));
						if(BSpyderComponentView.viewFlag)
						{
						component.set(stringTable[32], new BStatusNumeric(max));
					}
					}
					else
					{
						component.set(stringTable[32], new BStatusNumeric(max));
					}

					if (!isSameUnit)
					{
						if (component.get(stringTable[44]) == null)
						{
							component.add(stringTable[44],
									new BStatusString(this.unitDropDowns[sIndex].getList().getSelectedItem().toString()));
							if(BSpyderComponentView.viewFlag)
							{
							component.set(stringTable[44],
									new BStatusString(this.unitDropDowns[sIndex].getList().getSelectedItem().toString()));
						}
						}
						else
						{
							component.set(stringTable[44],
									new BStatusString(this.unitDropDowns[sIndex].getList().getSelectedItem().toString()));
						}
						// Only the minimum is converted back to the point's unit. The stored range
						// slots keep the selected unit, which the unit slot set just above
						// records.
						min = this.utilityHelper.convertUnit(unitName, this.unitTypeName, min);
					}
					if (isSameUnit || BSpyderComponentView.viewFlag)
					{
						if (component.get(stringTable[44]) != null)
						{
							component.remove(stringTable[44]);
						}
					}

					// The continuous value is started at the minimum, in the point's own unit.
					writePointValue(forcedMode, iValue, new BStatusNumeric(min));

					if (component.get(stringTable[46]) == null)
					{
						component.add(stringTable[46], iForcedMode);
						if(BSpyderComponentView.viewFlag)
						{
						component.set(stringTable[46], iForcedMode);
					}
					}
					else
					{
						component.set(stringTable[46], iForcedMode);
					}

				}

				if (!BSpyderComponentView.viewFlag)
					continue;
			}
			// Component slot rows. Auto clears the slot's forced copy and keeps its value with ok
			// status. Override writes the entered value, or the enum ordinal, through
			// setForcedValue.
			if ((component instanceof BHoneywellComponent) == true)
			{
				boolean hasRange = false;

				Slot iSlot = (Slot)this.slotByIndex.get(BInteger.make(sIndex));

				BEnumRange iRange = ((BHoneywellComponent)component).getRange(iSlot);

				if (iRange != null)
				{
					hasRange = true;
					eIndex++;
				}

				if (forcedMode.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)))
				{
					clearForcedValue((BHoneywellComponent)component, iSlot, false);
				}

				if (forcedMode.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)))
				{
					if (!hasRange)
					{
						double min = Double.parseDouble(this.minValueFields[sIndex].getText());

						double max = Double
								.parseDouble(this.maxValueFields[sIndex].getText());

						double value;
						String forcedElement = this.forcedValueFields[sIndex].getText();

						slotValueParsed:
						{
							if (forcedElement.equals(BHoneywellUtil.getDisplayInvalidValue()))
							{
								value = BHoneywellUtil.FL_INVALID;

								if (!BSpyderComponentView.viewFlag)
									break slotValueParsed;
							}
							if (BHoneywellUtil.isInvalid(Double.parseDouble(forcedElement)))
							{
								value = BHoneywellUtil.FL_INVALID;

								if (!BSpyderComponentView.viewFlag)
									break slotValueParsed;
							}
							value = BDouble.make(forcedElement).getDouble();

							if (!(value >= min) || !(value <= max))
							{
								value = BHoneywellUtil.FL_INVALID;
							}
						}

						if ((component instanceof BSBusWallModule) == true)
						{
                                                            Slot slot = null;

							int slotNumber = 0;

							int check = -2;

							// A wall-module slot whose stringTable[47] facet reads -1 is written
							// only while isInoutSlotNotLinked still accepts it. This is checked
							// again here because links may have changed since the dialog opened.
							BObject checkIndex = iSlot.getFacets().getFacet(stringTable[47]);

							if (!checkIndex.isNull())
							{
								check = Integer.parseInt(checkIndex.toString());
							}

							if (check == -1)
							{
								slot = iSlot;
							}

							if (slot != null)
							{
								BIResourceManager resources = ((BApplicationLogic)((BComponent)this.deviceMode)
										.get(stringTable[45])).getResourceManagerObject();

								if (BUtilityClass.isInoutSlotNotLinked(component, iSlot, resources))
								{
									setForcedValue((BHoneywellComponent)component, iSlot, new BStatusNumeric(value),
											BForceInputEnum.Override);
								}
							}
							if ((slot == null) || BSpyderComponentView.viewFlag)
							{
								setForcedValue((BHoneywellComponent)component, iSlot, new BStatusNumeric(value),
										BForceInputEnum.Override);
							}
						}

						if (!(component instanceof BSBusWallModule) || BSpyderComponentView.viewFlag)
						{
							setForcedValue((BHoneywellComponent)component, iSlot, new BStatusNumeric(value),
									BForceInputEnum.Override);
						}
					}
					if (hasRange || BSpyderComponentView.viewFlag)
					{
						setForcedValue((BHoneywellComponent)component, iSlot, new BStatusNumeric(this.enumDropDowns[eIndex]
								.getSelectedOrdinal()), BForceInputEnum.Override);
					}
				}
			}
		}

		return hasError;
	}

	/**
	 * Attaches one subscriber to each of the four action buttons. buildContent calls it after
	 * creating them.
	 */
	public void InstantiateSubscribers()
	{
		new ForcedInputCancelSubscriber(this).subscribe(this.closeButton);
		new ForcedInputApplySubscriber(this).subscribe(this.applyButton);
		new ForcedInputFrameSubscriber(this).subscribe(this.openFrameButton);
		new ForcedInputDefaultSubscriber(this).subscribe(this.defaultButton);
	}

	/**
	 * Matches the text case-insensitively against each mode's display tag. Text that matches no
	 * tag is logged and gives null.
	 */
	private final BForceInputEnum forceModeFromName(String value)
	{
		if (value.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)))
		{
			return BForceInputEnum.Auto;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.EmergencyAuto.getDisplayTag(null)))
		{
			return BForceInputEnum.EmergencyAuto;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null)))
		{
			return BForceInputEnum.ClearSetVal;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.ClearContinuousVal.getDisplayTag(null)))
		{
			return BForceInputEnum.ClearContinuousVal;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)))
		{
			return BForceInputEnum.Override;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)))
		{
			return BForceInputEnum.EmergencyOverride;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null)))
		{
			return BForceInputEnum.Set;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.Sine.getDisplayTag(null)))
		{
			return BForceInputEnum.Sine;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.Cosine.getDisplayTag(null)))
		{
			return BForceInputEnum.Cosine;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.Range.getDisplayTag(null)))
		{
			return BForceInputEnum.Range;
		}
		
		FunctionalBlockUIUtil.LOG.error(new StringBuffer().append(value).append(stringTable[54]).toString() );

		return null;
	}

	/**
	 * Returns a copy of the point property that holds the forced value for the given mode:
	 * Override reads in8, EmergencyOverride in1, Set the fallback, and the continuous modes the
	 * continuous value. Any other mode is logged and gives null. Non-digital values that the
	 * point's unit type marks invalid come back as FL_INVALID.
	 */
	private final BStatusNumeric readPointValue(String value, BInputPoint ePoint)
	{

		// Copying status and value into a new object keeps later changes by callers off the
		// point's own property.
		BStatusNumeric pValue = new BStatusNumeric();
		BStatusNumeric value1 = null;

		if (value.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)))
		{
			value1 = ePoint.getIn8();
		}
		else if (value.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)))
		{
			value1 = ePoint.getIn1();
		}
		else if (value.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null)))
		{
			value1 = ePoint.getFallback();
		}
		else if ((value.equalsIgnoreCase(BForceInputEnum.Sine.getDisplayTag(null)))
				|| (value.equalsIgnoreCase(BForceInputEnum.Cosine.getDisplayTag(null)))
				|| (value.equalsIgnoreCase(BForceInputEnum.Range.getDisplayTag(null))))
		{
			value1 = ePoint.getContinuosValue();
		}
		else
		{
			FunctionalBlockUIUtil.LOG.error(new StringBuffer().append(value).append(stringTable[3]).toString() );

			return null;
		}

		pValue.setStatus(value1.getStatus());
		pValue.setValue(value1.getValue());

		if (BXL10NextGenPointType.xl10_di != ePoint.getPointType())
		{
			String uType = ePoint.getUnitType(this.modeEnum);

			// The value is checked as the text of its float form; 21.5, for example, is tested as
			// "21.5" together with the point's unit type.
			if (BHoneywellUtil.isInvalid(Float.toString((float)pValue.getValue()), uType))
			{
				pValue.setValue(BHoneywellUtil.FL_INVALID);
			}
		}

		return pValue;
	}

	/**
	 * Writes a forced value to the point in the way the mode requires. Each recognised mode
	 * returns after its write unless viewFlag is set; any mode not listed, or a fall-through,
	 * reaches the error log at the end.
	 */
	private final void writePointValue(String value, BInputPoint ePoint, BStatusNumeric point)
	{

		double pValue = point.getValue();

		if (BXL10NextGenPointType.xl10_di != ePoint.getPointType())
		{
			String uType = ePoint.getUnitType(this.modeEnum);

			// A non-digital point's invalid value is replaced by the invalid value defined for its
			// unit type.
			if (BHoneywellUtil.isInvalid(pValue))
			{
				pValue = BHoneywellUtil.getInvalidValue(uType);
			}
		}

		if (value.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)))
		{
			// The proxy state is captured before attaching. When the point had no proxy, the 300
			// ms pause gives the newly attached proxy time before the override is issued.
			boolean isDetached =  ePoint.getProxyExt() instanceof BNullProxyExt;
			ePoint.AttachProxyIfNull(this.deviceMode);

			if (isDetached)
			{
				try
				{
					Thread.sleep(300L);
				}
				catch (Exception e)
				{
				}
			}
			ePoint.override(new BNumericOverride(pValue));
			
			 // With the effective-mode ordinal 3, the written value is also kept in the slot named
			 // stringTable[2]; releasePointValue removes that slot on Auto.
			 if (3 == this.modeEnum.getOrdinal())
			 {
				 	BUtilityClass.customLease(ePoint, 0);
			            String updateCDSlot = stringTable[2];

	        	    if(ePoint.get(updateCDSlot) == null)
	        	    {
	        	    	ePoint.add(updateCDSlot ,BDouble.make(pValue));
	        	    	if(BSpyderComponentView.viewFlag)
	        	    	{
 	        	    	ePoint.setDouble(ePoint.getProperty(updateCDSlot), pValue);
	        	    	}
	        	    }
	        	    else
 	        	    {
	     	        	    ePoint.setDouble(ePoint.getProperty(updateCDSlot), pValue);
 	        	    }
			 }
			 
			 if (!BSpyderComponentView.viewFlag)
				return;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)))
		{

			ePoint.AttachProxyIfNull(this.deviceMode);

			ePoint.emergencyOverride(BDouble.make(pValue));
			if (!BSpyderComponentView.viewFlag)
				return;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null)))
		{

			ePoint.AttachProxyIfNull(this.deviceMode);

			ePoint.set(BDouble.make(pValue));
			// Set also updates the point's facets and the device after storing the value.
			ePoint.updateFacetsAndDeviceOnSet(this.deviceMode, false);
			if (!BSpyderComponentView.viewFlag)
				return;
		}
		if ((value.equalsIgnoreCase(BForceInputEnum.Sine.getDisplayTag(null)))
				|| (value.equalsIgnoreCase(BForceInputEnum.Cosine.getDisplayTag(null)))
				|| (value.equalsIgnoreCase(BForceInputEnum.Range.getDisplayTag(null))))
		{
			// The continuous value is passed as a whole BStatusNumeric, so its value is corrected
			// first.
			point.setValue(pValue);
			ePoint.setContinuosValue(point);

			if (!BSpyderComponentView.viewFlag)
				return;
		}
		FunctionalBlockUIUtil.LOG.error(new StringBuffer().append(value).append(stringTable[3]).toString());
	}

	/**
	 * Reverses a forced mode on the point: Auto, emergency auto, clearing the set value, or
	 * clearing the continuous value. Unrecognised modes are logged.
	 */
	private final void releasePointValue(String value, BInputPoint ePoint)
	{
		if (value.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)))
		{
			ePoint.auto();

			// Undoes the extra value slot that writePointValue adds for the effective-mode ordinal
			// 3.
			if (3 == this.modeEnum.getOrdinal())
			{
				BUtilityClass.customLease(ePoint, 0);
					String updateCDSlot = stringTable[2];

					BUtilityClass.customLease(ePoint, 0);
				
					if(ePoint.get(updateCDSlot) != null)
            	    {
						ePoint.remove(updateCDSlot);
               	    }
			}

			if (!BSpyderComponentView.viewFlag)
				return;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.EmergencyAuto.getDisplayTag(null)))
		{
			ePoint.emergencyAuto();
			if (!BSpyderComponentView.viewFlag)
				return;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null)))
		{
			ePoint.clearFallback(this.deviceMode);
			if (!BSpyderComponentView.viewFlag)
				return;
		}
		if (value.equalsIgnoreCase(BForceInputEnum.ClearContinuousVal.getDisplayTag(null)))
		{
			ePoint.clearContinuosValue();
			if (!BSpyderComponentView.viewFlag)
				return;
		}
		FunctionalBlockUIUtil.LOG.error(new StringBuffer().append(value).append(stringTable[3]).toString() );
	}

	/**
	 * The slot's forced copy is named after the slot followed by the suffix in stringTable[1]. The
	 * call returns null when no copy exists and throws ClassCastException if that name holds
	 * another type.
	 */
	private final BStatusNumeric getForcedNumeric(BHoneywellComponent comp, Slot slot)
	{
		return (BStatusNumeric)comp.get(new StringBuffer().append(slot.getName()).append(stringTable[1]).toString());
	}

	/**
	 * A component counts as overridden while its marker slot stringTable[0] exists, whichever of
	 * its slots were forced.
	 */
	public static BForceInputEnum getForcedMode(BHoneywellComponent comp)
	{
		if (comp.get(stringTable[0]) != null)
		{
			return BForceInputEnum.Override;
		}

		return BForceInputEnum.Auto;
	}

	/**
	 * A single slot counts as overridden while its forced copy exists; getPane uses this form for
	 * wall modules.
	 */
	public static BForceInputEnum getForcedMode(BHoneywellComponent comp, String slotName)
	{
		if (comp.get(new StringBuffer().append(slotName).append(stringTable[1]).toString()) != null)
		{
			return BForceInputEnum.Override;
		}

		return BForceInputEnum.Auto;
	}

	/**
	 * Marks the value overridden, then records the mode in the component-wide marker and the value
	 * in both the slot's copy and the slot itself. The status is set first so both slots carry the
	 * overridden status.
	 */
	private final void setForcedValue(BHoneywellComponent device, Slot slot, BStatusNumeric value, BForceInputEnum mode)
	{

		value.setStatus(BStatus.overridden);

		if (device.get(stringTable[0]) != null)
		{
			device.set(stringTable[0], mode);

			if(BSpyderComponentView.viewFlag)
			device.add(stringTable[0], mode);
		}
		else
		{
			device.add(stringTable[0], mode);
		}

		if (device.get(new StringBuffer().append(slot.getName()).append(stringTable[1]).toString()) != null)
		{
			device.set(new StringBuffer().append(slot.getName()).append(stringTable[1]).toString(), value);
			if(!BSpyderComponentView.viewFlag)
			{
				device.set(slot.getName(), value);
				return;
			}
		}
		device.add(new StringBuffer().append(slot.getName()).append(stringTable[1]).toString(), value);
		device.set(slot.getName(), value);
	}

	/**
	 * Removes the component-wide marker and the slot's copy. If a copy existed and forceClear is
	 * false, the slot keeps its value with ok status. forceClear writes 0 with null status whether
	 * or not the slot was forced. Failures while writing the slot are printed, not thrown. Because
	 * the marker is per component, clearing any one slot removes it even while other slots still
	 * have copies.
	 */
	public static void clearForcedValue(BHoneywellComponent device, Slot slot, boolean forceClear)
	{
		boolean wasOverridden = false;

		if (device.get(stringTable[0]) != null)
		{
			device.remove(stringTable[0]);
		}

		if (device.get(new StringBuffer().append(slot.getName()).append(stringTable[1]).toString()) != null)
		{
			device.remove(new StringBuffer().append(slot.getName()).append(stringTable[1]).toString());

			wasOverridden = true;
		}

		if (!forceClear && wasOverridden)
		{
			BStatusNumeric previous = (BStatusNumeric)device.get(slot.getName());

			BStatusNumeric ok = new BStatusNumeric(previous.getValue(), BStatus.ok);
			try
			{
				device.set(slot.getName(), ok);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if (!BSpyderComponentView.viewFlag)
				return;
		}
		if (forceClear)
		{

			BStatusNumeric nan = new BStatusNumeric(0.0D, BStatus.nullStatus);
			try
			{
				device.set(slot.getName(), nan);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resets every forced state on the given components. Input points lose their force slots, the
	 * three numbered properties and, by point type, their fallback. Each out slot of a
	 * functional-block component is cleared with forceClear false. A null array does nothing.
	 */
	public static void cleanAllForcedValues(BComponent[] components)
	{

		if (components != null)
		{
			for (int i = 0; i < components.length; i++)
			{
				if (components[i] instanceof BInputPoint)
				{
					BUtilityClass.removeForceInputSlots(components[i]);

					BInputPoint point = (BInputPoint)components[i];
					// The properties named stringTable[37] followed by 1, 8 and 9 are each set to
					// 0 with null status.
					int[] ops = {
							1, 8, 9 };

					for (int j = 0; j < ops.length; j++)
					{
						point.set(new StringBuffer(stringTable[37]).append(ops[j]).toString(), new BStatusNumeric(0.0D,
								BStatus.nullStatus));
					}

					int type = point.getPointType().getOrdinal();

					// Point types with ordinal 2 and ordinal 0 keep their fallback; ordinal 0 gets
					// it reset to a contact value below.
					if ((type != 2) && (type != 0))
					{
						point.setFallback(new BStatusNumeric(0.0D, BStatus.nullStatus));
					}
					if (type == 0)
					{
						BFacets pFacets = point.getFacets();

						// The contact value comes from the point's facets. If it cannot be parsed,
						// the point is skipped without a new fallback unless viewFlag is set.
						double contactVal = -1.0D;
						try
						{
							contactVal = Double
									.parseDouble(pFacets.gets(stringTable[29], stringTable[38]));
						}
						catch (Exception exp)
						{
							if (!BSpyderComponentView.viewFlag)
								continue;
						}

						BStatusNumeric contact = new BStatusNumeric();
						contact.setValue(contactVal);
						contact.setStatus(BStatus.ok);

						point.setFallback(contact);
					}

					if (!BSpyderComponentView.viewFlag)
						continue;
				}
				// Input points normally continue above; other types that are not functional-block
				// components have no out slots to clear.
				if (!(components[i] instanceof BHoneywellComponent))
				{
					continue;
				}
				Slot[] slots = BUtilityClass.getOutSlots(components[i]);

				if (slots == null)
					continue;
				for (int j = 0; j < slots.length; j++)
				{
					Slot slot = slots[j];

					clearForcedValue((BHoneywellComponent)components[i], slot, false);
				}
			}
		}
	}

	/**
	 * Returns, in row order, the index of every row whose component has the same handle ord as the
	 * given one. A component with several slot rows therefore yields all of them, and a component
	 * with no rows yields an empty array.
	 */
	private final Integer[] findScreenIndexes(BHoneywellComponent whComponent)
	{
		Array indexes = new Array(
				integerClass == null ? (integerClass = loadClass(stringTable[53], false)) : integerClass);

		if (this.components != null)
		{
			for (int i = 0; i < this.components.length; i++)
			{
				if (((this.components[i] instanceof BHoneywellComponent) == true)
						&& (whComponent.getHandleOrd().equals(
								this.components[i].getHandleOrd())))
				{
					indexes.add(new Integer(i));
				}
			}
		}
		return (Integer[])indexes.trim();
	}

	/**
	 * This and the next two static methods let code outside this class call the private row
	 * methods on a given screen instance.
	 */
	static final BStatusNumeric readPointValueFor(BForcedInputValueScreen x, String mode, BInputPoint point)
	{
		return x.readPointValue(mode, point);
	}

	static final Integer[] findScreenIndexesFor(BForcedInputValueScreen x, BHoneywellComponent comp)
	{
		return x.findScreenIndexes(comp);
	}

	static final void applyForcedModeFor(BForcedInputValueScreen x, int index, String mode, int slotIndex)
	{
		x.applyForcedMode(index, mode, slotIndex);
	}

	/**
	 * Loads a class by name. With isClass false it returns the component type of that class, which
	 * is null unless the name denotes an array class. A missing class becomes
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String name, boolean isClass)
	{

		try
		{
			Class c = Class.forName(name);
			if (!isClass)
				c = c.getComponentType();
			return c;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Sets the starting state: no components, indexes and counts at -1, a fresh formatter and unit
	 * helper. It runs from the constructor, so formatter and spyderUnits exist before popUpScreen
	 * uses them.
	 */
	private final void resetState()
	{
		
		this.modeEnum = null;
		this.spyderUnits = SpyderUnits.getInstance();
		this.utilityHelper = new BUtilityClass();
		this.components = null;
		this.unitNames = null;
		this.pendingIndex = -1;
		this.activeIndex = -1;
		this.pointCount = -1;
		this.formatter = new DecimalFormat();
		this.unitTypeName = "";
		this.lastUnit = "";
		this.labels = null;
		this.descriptionField = null;
		this.detailField = null;
		this.ownerWidget = null;
		this.deviceMode = null;
		this.slotByIndex = null;
	}  

	public BForcedInputValueScreen()
	{
		resetState();
	}

	/**
	 * TYPE is assigned in the static block below, before stringTable. Both are set before any
	 * instance or static method of this class can run.
	 */
	public static final Type TYPE;
	static Class selfClass;
	static Class componentClass;
	static Class integerClass;
	private static final String[] stringTable;

	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Builds the table of names and texts once, in index order. Every stringTable index this class
	 * reads, up to 54, must exist in this array.
	 */
	private static String[] getStringTable()
	{
		return new String[] {
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")), fromXorChars(prepareChars("")),
				fromXorChars(prepareChars("")), fromXorChars(prepareChars("")) };
	}

	static 
	{
		// The class is loaded through loadClass with false, so the name passed must denote an
		// array class whose component type is this class.
		TYPE = Sys.loadType(selfClass == null ? (selfClass = loadClass(
				fromXorChars(prepareChars("")), false))
				: selfClass);

		stringTable = getStringTable();
	}

	// a single-character string gets its only character masked once more before decoding
	private static char[] prepareChars(String s)
	{
		// The array is decoded in place by fromXorChars, so each call works on its own fresh copy
		// from toCharArray.
		char[] chars = s.toCharArray();

		if (chars.length == 1)
		{
			chars[0] ^= 0x5f;
		}

		return chars;
	}

	// decodes masked strings: each character is XORed with a five-character repeating key
	private static String fromXorChars(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			switch (i % 5)
			{
			case 0:
				chars[i] = (char)(chars[i] ^ ';');

				break;
			case 1:
				chars[i] = (char)(chars[i] ^ 'Y');

				break;
			case 2:
				chars[i] = (char)(chars[i] ^ 'G');

				break;
			case 3:
				chars[i] = (char)(chars[i] ^ '+');

				break;
			default:
				chars[i] = (char)(chars[i] ^ '_');
			}
		}

		// Interning makes equal decoded entries share one String instance.
		return new String(chars).intern();
	}

	/**
	 * The slots the screen adds to an input point while it forces its value: the forced mode
	 * and unit, the range, its unit and mode.
	 */
	public static String[] getForceInputSlotNames()
	{
		// A new array is returned on each call, so callers may change it without affecting the
		// table.
		return new String[] { stringTable[48], stringTable[50], stringTable[36], stringTable[32], stringTable[44],
				stringTable[46] };
	}

	/** The suffix that, after a slot's name, names the copy of its forced value the screen keeps. */
	public static String getForcedCopySuffix()
	{
		// The same suffix is appended by getForcedNumeric, getForcedMode with a slot name,
		// setForcedValue and clearForcedValue, so all of them address the same copy slot.
		return stringTable[1];
	}
}
