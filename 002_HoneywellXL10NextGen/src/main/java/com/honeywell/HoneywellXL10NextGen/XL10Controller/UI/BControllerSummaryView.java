/*
 * Workbench view for editing one controller's summary: its name, hardware model and
 * daylight-savings window, each saved back to the controller and its application. doLoadValue
 * takes the controller, finds its application and resource manager, and registers for events. It
 * then calls displayDetails, which builds the controller section, the daylight-savings section and
 * the Save/Cancel buttons in that order, with each editable widget subscribed to a
 * ModifiedTracker. doSaveValue applies a model change first, then a rename, then a
 * daylight-savings change, reports the result through logicModified, and reloads the view. The
 * view's label strings come from a table that is filled once when the class loads.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BStringTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BDayLightSavings;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.common.ui.ISpyderView;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.text.commands.WordWrap;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Summary view bound to a BLonSpyder; it only works when the loaded value is a BLonSpyder, because
 * doLoadValue, doSaveValue and getViewToolBar all cast to that type.
 */
public class BControllerSummaryView extends BWbComponentView implements ISpyderView {
	//Initialize Type for Lexicon use.
	public static final Type TYPE;
	/**
	 * Size of the canvas that holds the content; the hard-coded bounds in displayDetails are laid
	 * out inside this 700 by 530 area.
	 */
	public static final int VIEW_HEIGHT = 530;
	public static final int VIEW_WIDTH = 700;
	public static final int BUTTON_WIDTH = 60;
	public static final int BUTTON_HEIGHT = 22;
	/**
	 * The drop-downs built in displayDayLightSavings use the literals 80 and 22, which match this
	 * width and height.
	 */
	public static final int DROP_DOWN_WIDTH = 80;
	public static final int DROP_DOWN_HEIGHT = 22;
	/**
	 * Built once in the static block; displayDayLightSavings uses it to read the month and day
	 * enum ranges from XML.
	 */
	public static final BAXUtil objAXUtil;
	public static final Lexicon LEXICON;

	BEdgePane layoutPane;
	BGridPane controllerGrid;
	BBorderPane controllerPane;
	BBorderPane daylightSavingsPane;
	BFlowPane buttonPane;
	BLabel nameLabel;
	BLabel modelLabel;
	BStringTextField nameField;
	BListDropDown modelDropDown;
	BList modelList;
	BList modelNameList;
	BCheckBox daylightSavingsCheckBox;
	BDefaultEnumDropDown startMonthDropDown;
	BDefaultEnumDropDown endMonthDropDown;
	BDefaultEnumDropDown startDayDropDown;
	BDefaultEnumDropDown endDayDropDown;
	BButton saveButton;
	BButton cancelButton;
	BWidget contentWidget;
	BLabel utilityCaptionLabel;
	BLabel utilityClassLabel;
	DaylightSavingsCommand daylightSavingsCommand;
	private BSplitPane splitPane;
	private BLabel titleLabel;
	private BLabel descriptionLabel;
	private BLabel statusLabel;
	private BImage titleImage;
	/**
	 * Set in doLoadValue and replaced with the saved value in doSaveValue; handleComponentEvent
	 * does nothing while it is still null.
	 */
	public BLonSpyder objDevice;
	BIResourceManager resourceManager;
	IValidator validator;
	IValidator secondaryValidator;
	BIApplication application;
	/**
	 * Created in doLoadValue before any display method runs, since each of those methods
	 * subscribes its widgets to it.
	 */
	ModifiedTracker modifiedTracker;
	Lexicon lexicon;
	/**
	 * True when the application's modified flag was -1 at load time, so doSaveValue can put -1
	 * back after a model change.
	 */
	boolean modifiedFlagUnset;
	/**
	 * Passed as the second argument to fixFunctionalBlockDefinition during a model change;
	 * initFields sets it to false.
	 */
	boolean fixBlocksRequested;// fix flag
	static Class cachedClass;
	/**
	 * Label, slot-name and resource strings looked up by index throughout the class; each entry is
	 * the result of xorCharArray followed by decodeString, computed once during class
	 * initialisation.
	 */
	private static final String[] encodedStrings = {
		//0
		decodeString(xorCharArray("")),
		//1
		decodeString(xorCharArray("")),
		//2
		decodeString(xorCharArray("")),
		//3
		decodeString(xorCharArray("")),
		//4
		decodeString(xorCharArray("")),
		//5
		decodeString(xorCharArray("")),
		//6
		decodeString(xorCharArray("")),
		//7
		decodeString(xorCharArray("")),
		//8
		decodeString(xorCharArray("")),
		//9
		decodeString(xorCharArray("")),
		//10
		decodeString(xorCharArray("")),
		//11
		decodeString(xorCharArray("")),
		//12
		decodeString(xorCharArray("")),
		//13
		decodeString(xorCharArray("")),
		//14
		decodeString(xorCharArray("")),
		//15
		decodeString(xorCharArray("")),
		//16
		decodeString(xorCharArray("")),
		//17
		decodeString(xorCharArray("")),
		//18
		decodeString(xorCharArray("")),
		//19
		decodeString(xorCharArray("")),
		//20
		decodeString(xorCharArray("")),
		//21
		decodeString(xorCharArray("")),
		//22
		decodeString(xorCharArray("")),
		//23
		decodeString(xorCharArray("")),
		//24
		decodeString(xorCharArray("")),
		//25
		decodeString(xorCharArray("")),
		//26
		decodeString(xorCharArray("")),
		//27
		decodeString(xorCharArray("")),
		//28
		decodeString(xorCharArray("")),
		//29
		decodeString(xorCharArray("")),
		//30
		decodeString(xorCharArray("")),
		//31
		decodeString(xorCharArray("")),
		//32
		decodeString(xorCharArray("")),
		//33
		decodeString(xorCharArray("")),
		//34
		decodeString(xorCharArray("")),
		//35
		decodeString(xorCharArray("")),
		//36
		decodeString(xorCharArray(""))
	};

	static {
		// The class is resolved only once, and the result is cached in cachedClass; if loadClass
		// cannot find the class it throws NoClassDefFoundError, so class initialisation fails.
		Class c = cachedClass;
		if (c == null)
			cachedClass = c = loadClass(decodeString(xorCharArray("")), false);
		TYPE = Sys.loadType(c);
		// The utility object and the lexicon are both keyed on the module that TYPE belongs to, so
		// they follow the module's name rather than a fixed one.
		objAXUtil = new BAXUtil(encodedStrings[12] + TYPE.getModule().getModuleName()
				+ encodedStrings[36]);
		LEXICON = Lexicon.make(TYPE.getModule().getModuleName());
	}

	@Override
	public Type getType() {
		return TYPE;
	}

	@Override
	protected void doLoadValue(BObject value, Context cx) throws Exception {
		// Load the view.
		objDevice = (BLonSpyder) value;
		// The application is looked up as a named child of the controller; without it the method
		// returns before any event registration or widget building, and the view keeps whatever
		// content it had.
		application = (BIApplication) objDevice.get(encodedStrings[10]);
		if (application == null) {
			return;
		}
		
		// The controller, its mode object, its daylight-savings object and the application are all
		// registered, so changes to any of them reach handleComponentEvent.
		registerForComponentEvents(objDevice, 0);
		registerForComponentEvents(objDevice.getObjPiranhaMode(),1);
		registerForComponentEvents(objDevice.getDaylightSavings(),1);
		registerForComponentEvents((BComponent)application, 0);
		registerForComponentEvents((BComponent)application, 9);
		
		String name = objDevice.getName();
		// Copies the slot name into the item name; displayControllerDetails reads the item name
		// back and unescapes it for the name field.
		objDevice.setItemName(name);
		
		// Must come before displayDetails, because every display method calls
		// modifiedTracker.subscribe.
		modifiedTracker = new ModifiedTracker(this, objDevice);
		
		resourceManager = application.getResourceManagerObject();
		// Without a resource manager there is no validator to use, so an error is shown and the
		// view is not built.
		if (resourceManager == null) {
			BUtilityClass objUtil = new BUtilityClass();
			BDialog.error(null, objUtil.getTextFromLexicon(encodedStrings[0]));
			return;
		}
		validator = resourceManager.getValidator();
		
		// displayControllerDetails reads this model list and fills the drop-down from it; when it
		// is null the drop-down stays empty.
		modelNameList = BXL10NextGenParser.getInstance().getListOfModels();
		lexicon = Lexicon.make(this.getClass());
		// Build the view.

		displayDetails();
		
		// The flag is read before clearModified, so it records the application's state as loaded
		// and not after this view has touched it.
		boolean xl10ModFlagUnset = false;
		if (-1 == application.getModifiedFlag())
			xl10ModFlagUnset = true;
		modifiedFlagUnset = xl10ModFlagUnset;
		// Clears the modified state that building and selecting the widgets may have set, so the
		// Save and Cancel buttons start out matching the stored values.
		clearModified();
	}

	public void displayDetails() {
		try {
			// Fills the title, description, status and image from the controller before the layout
			// is built; handleComponentEvent repeats this call when the relevant slot changes.
			objDevice.objView.setLabel(titleLabel, descriptionLabel,
					statusLabel, titleImage);
			layoutPane = new BEdgePane();
			// The order matters: each display method assigns the pane that the next line places,
			// and displayButtons must run before buttonPane.setBounds is called.
			displayControllerDetails();
			layoutPane.setTop(controllerPane);
			layoutPane.setCenter(new BLabel(""));
			displayDayLightSavings();
			layoutPane.setBottom(daylightSavingsPane);
			displayButtons();
			contentWidget = new BWidget();
			//All widget sizes are hardcoded
			layoutPane.setBounds(100,5,420,320);
			buttonPane.setBounds(100,500,420,100);
			contentWidget.add(encodedStrings[13], layoutPane);
			contentWidget.add(encodedStrings[15], buttonPane);
			//Adding contentWidget to a BCanvasPane
			BCanvasPane  canvasPane = new BCanvasPane();
			canvasPane.setViewSize(BSize.make(VIEW_WIDTH,VIEW_HEIGHT));
			canvasPane.add(encodedStrings[11], contentWidget);
			BScrollPane scrollPane = new BScrollPane(new BBorderPane(canvasPane));
			scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
			scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
			scrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
			scrollPane.relayout();
			scrollPane.repaint();
			// The split pane and its title grid are built only on the first call (initFields
			// leaves splitPane null); later reloads swap only the lower widget, so the header is
			// kept.
			if (splitPane == null) {
		            	BEdgePane grid = BUtilityClass.getTitleGrid(new BLabel(BImage.make(BOrd.make(encodedStrings[12] + TYPE.getModule().getModuleName() + encodedStrings[14]))),statusLabel,titleLabel,descriptionLabel);
				splitPane = new BSplitPane();
				splitPane.setWidget1(grid);
				splitPane.setOrientation(BOrientation.vertical);
				splitPane.setDividerPosition(3);
				splitPane.setMoveableDivider(false);
			}
			splitPane.setWidget2(scrollPane);
			splitPane.relayout();
			splitPane.repaint();
			setContent(splitPane);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	public void displayControllerDetails() {
		BWidget controllerWidgets[];
		String element;
		nameLabel = new BLabel(encodedStrings[19]);
		
		String spyderName = objDevice.getItemName();
		String displayName = SlotPath.unescape(spyderName);
		nameField = new BStringTextField(displayName);
		// Limits typing to 18 characters, which is the same limit doSaveValue checks before
		// renaming.
		nameField.setMaximumLength(18);
		modelLabel = new BLabel(encodedStrings[16]);
		modelDropDown = new BListDropDown();
		modelList = modelDropDown.getList();
		if (modelNameList != null) {
			int size = modelNameList.getItemCount();
			for (int index = 0; index < size; index++) {
				String model = (String) modelNameList.getItem(index);
				// Each model entry is cut to the text between its first and second underscores,
				// for example "X_ABC_1" gives "ABC", and that text is then mapped to a display
				// name. An entry needs at least two underscores for the substring to succeed.
				int firstIndex = model.indexOf('_');
				model = model.substring(firstIndex + 1, model.indexOf('_',firstIndex + 1));
				modelList.addItem(BXL10NextGenParser.getInstance()
						.getModelDisplayName(model));
			}
			// Selects the display name of the application's current model; doSaveValue maps the
			// selected display name back to a model name and compares the two to detect a change.
			element = application.getControllerModel();
			modelList.setSelectedItem(BXL10NextGenParser.getInstance()
					.getModelDisplayName(element));
		}
		utilityCaptionLabel = new BLabel(encodedStrings[17]);
		utilityClassLabel = new BLabel();

		element = encodedStrings[18];

		String parseName = BXL10NextGenParser.getInstance()
				.getModelUtilityClassName(application.getControllerModel(), element);
                // Wraps the utility class name at 50 characters so it fits inside the bordered
                // label.
                parseName = WordWrap.wrap(parseName,50);  
		utilityClassLabel.setText(parseName);
		utilityClassLabel.setHalign(BHalign.left);
		utilityClassLabel.setEnabled(true);
		BBorderPane boarder = new BBorderPane(utilityClassLabel);
		boarder.setBorder(BBorder.solid);

		controllerWidgets = new BWidget[] { nameLabel, nameField, modelLabel,
				modelDropDown, utilityCaptionLabel, boarder };
		// Two columns, so the six widgets form three label/value rows: name, model and utility
		// class.
		controllerGrid = new BGridPane(2, controllerWidgets);
		controllerGrid.setHalign(BHalign.left);
		controllerGrid.setValign(BValign.top);
		controllerGrid.setColumnGap(20);
		controllerGrid.setRowGap(20);
		controllerPane = new BBorderPane(controllerGrid, encodedStrings[20]);
                
		// Only the name field and the model drop-down are tracked in this section; the utility
		// class label is read-only.
		modifiedTracker.subscribe(nameField);
		modifiedTracker.subscribe(modelDropDown);
	}

	public void displayDayLightSavings() {
		BGridPane dayTimeGrid;
		BGridPane mainGrid;
		BWidget dayLightSavingsWidgets[];
		BWidget finalWidgets[];
		BEnumRange dateRange;
		BEnumRange timeRange;
		BDayLightSavings objDaylightSavings;
		boolean enableDisableFlag;

		objDaylightSavings = this.objDevice.getDaylightSavings();
		BDayLightSavings objDefaultDaylightSavings = new BDayLightSavings();
		enableDisableFlag = objDaylightSavings.getEnableDisableFlag();
		// If any of the four stored values is zero, the section is shown disabled whatever the
		// stored flag says; getDaylightSavings writes all four as zero when the box is unchecked,
		// so the two methods agree.
		if (objDaylightSavings.getStartMonth() == 0
				|| objDaylightSavings.getStartDay() == 0
				|| objDaylightSavings.getEndMonth() == 0
				|| objDaylightSavings.getEndDay() == 0) {
			enableDisableFlag = false;
		}
		daylightSavingsCheckBox = new BCheckBox();
		daylightSavingsCheckBox.setPreferredSize(500, 50);
		dateRange = objAXUtil.getEnumRangeFromXml(encodedStrings[35]);
		BLabel startMonthLabel = new BLabel(encodedStrings[29]);

		int ordinal;
		// A stored zero is replaced by the value from a freshly made BDayLightSavings, so the
		// drop-down shows a default instead of an empty selection; the same rule applies to each
		// of the four drop-downs below.
		if (objDaylightSavings.getStartMonth() == 0) {
			ordinal = objDefaultDaylightSavings.getStartMonth();
		} else {
			ordinal = objDaylightSavings.getStartMonth();
		}
		startMonthDropDown = new BDefaultEnumDropDown(dateRange, LEXICON,
				ordinal);
		startMonthDropDown.setPreferredSize(80, 22);
		startMonthDropDown.setSelectedOrdinal(ordinal);
		startMonthDropDown.setEnabled(enableDisableFlag);
		// Runs after the ordinal is selected, so the drop-down keeps the stored or default choice
		// but no longer marks it as the default.
		startMonthDropDown.clearDefault();

		BLabel endMonthLabel = new BLabel(encodedStrings[30]);

		if (objDaylightSavings.getEndMonth() == 0) {
			ordinal = objDefaultDaylightSavings.getEndMonth();
		} else {
			ordinal = objDaylightSavings.getEndMonth();
		}
		endMonthDropDown = new BDefaultEnumDropDown(dateRange, LEXICON, ordinal);
		endMonthDropDown.setPreferredSize(80, 22);
		endMonthDropDown.setSelectedOrdinal(ordinal);
		endMonthDropDown.setEnabled(enableDisableFlag);
		endMonthDropDown.clearDefault();

		// Start and end days use a separate enum range from the months.
		timeRange = objAXUtil.getEnumRangeFromXml(encodedStrings[33]);
		BLabel startDayLabel = new BLabel(encodedStrings[34]);

		if (objDaylightSavings.getStartDay() == 0) {
			ordinal = objDefaultDaylightSavings.getStartDay();
		} else {
			ordinal = objDaylightSavings.getStartDay();
		}
		startDayDropDown = new BDefaultEnumDropDown(timeRange, LEXICON, ordinal);
		startDayDropDown.setPreferredSize(80, 22);
		startDayDropDown.setSelectedOrdinal(ordinal);
		startDayDropDown.setEnabled(enableDisableFlag);
		startDayDropDown.clearDefault();

		BLabel endDayLabel = new BLabel(encodedStrings[28]);

		if (objDaylightSavings.getEndDay() == 0) {
			ordinal = objDefaultDaylightSavings.getEndDay();
		} else {
			ordinal = objDaylightSavings.getEndDay();
		}
		endDayDropDown = new BDefaultEnumDropDown(timeRange, LEXICON, ordinal);
		endDayDropDown.setPreferredSize(80, 22);
		endDayDropDown.setSelectedOrdinal(ordinal);
		endDayDropDown.setEnabled(enableDisableFlag);
		endDayDropDown.clearDefault();
		dayLightSavingsWidgets = new BWidget[] { startMonthLabel,
				startMonthDropDown, startDayLabel, startDayDropDown,
				endMonthLabel, endMonthDropDown, endDayLabel, endDayDropDown };
		// Four columns, so the first row holds start month and start day and the second row holds
		// end month and end day.
		dayTimeGrid = new BGridPane(4, dayLightSavingsWidgets);
		dayTimeGrid.setHalign(BHalign.left);
		dayTimeGrid.setValign(BValign.top);
		dayTimeGrid.setColumnGap(20);
		dayTimeGrid.setRowGap(20);

		finalWidgets = new BWidget[] { daylightSavingsCheckBox, dayTimeGrid };
		mainGrid = new BGridPane(1, finalWidgets);
		mainGrid.setHalign(BHalign.left);
		mainGrid.setValign(BValign.top);
		mainGrid.setColumnGap(20);
		mainGrid.setRowGap(20);
		daylightSavingsPane = new BBorderPane(mainGrid, encodedStrings[31]);
		// The command is given the check box and the date grid; it is attached before the stored
		// flag is applied to the box.
		daylightSavingsCommand = new DaylightSavingsCommand(
				daylightSavingsCheckBox, encodedStrings[32], dayTimeGrid,this);
		daylightSavingsCheckBox.setCommand(daylightSavingsCommand, true, false);
		// Sets the box to the same flag that enabled or disabled the drop-downs above, so the box
		// and the grid agree on load.
		daylightSavingsCheckBox.setSelected(enableDisableFlag);
		// Add the Modified Listeners to the Start and End Month and Day
		// DropDown
		modifiedTracker.subscribe(startMonthDropDown);
		modifiedTracker.subscribe(endMonthDropDown);
		modifiedTracker.subscribe(startDayDropDown);
		modifiedTracker.subscribe(endDayDropDown);
	}

	public void displayButtons() {
		BWidget buttonWidgets[];

		saveButton = new BButton(encodedStrings[26]);
		cancelButton = new BButton(encodedStrings[24]);

		buttonWidgets = new BWidget[] { saveButton, cancelButton };
		buttonPane = new BFlowPane(BHalign.right, 20, 20);
		// Both buttons start disabled; doSaveValue disables them again after a save.
		saveButton.setEnabled(false);
		cancelButton.setEnabled(false);
		buttonPane.add(encodedStrings[27], saveButton);
		buttonPane.add(encodedStrings[25], cancelButton);
		buttonPane.setLayout(BLayout.FILL);
		buttonPane.doLayout(buttonWidgets);
		// Add the Modified Listeners to the Save and Cancel Buttons
		modifiedTracker.subscribe(saveButton);
		modifiedTracker.subscribe(cancelButton);
	}

	@Override
	protected BObject doSaveValue(BObject value, Context cx) throws Exception {
		// This static flag decides whether the labeled blocks below can be left early: when it is
		// false, a declined model change and the single-notification rule in logicUpdate both use
		// break.
		boolean xl10Flag = BEnumDropDown.flowFlag;
		BXL10NextGenParser objNxtGenParser = BXL10NextGenParser.getInstance();
		resourceManager = application.getResourceManagerObject();
		if (resourceManager == null) {
			BUtilityClass objUtil = new BUtilityClass();
			BDialog.error(null, objUtil.getTextFromLexicon(encodedStrings[0]));
			return null;
		}
		// When the resource manager is already in engineering mode, the rename and
		// daylight-savings checks below skip their isInEngineeringMode call.
		boolean pm = resourceManager.isCurrentModeEngineering();
		boolean modelchangeFlag = false;
		boolean renamedFlag = false;
		boolean scheduleFlag = false;
		BLonSpyder controller;
		// Get the newly selected model
		String newModelName = objNxtGenParser.getModelName(modelDropDown
				.getSelectedItem().toString());
		String oldModelName = application.getControllerModel();
		BDayLightSavings objSavedDaylightSavingTime;
		try {
			controller = (BLonSpyder) value;
			// If a download or upload is in progress the call throws; the error is shown, the view
			// is reloaded from the controller and nothing is saved.
			BUtilityClass.isDownloadOrUploadInProgress(controller);
		} catch (Exception ex) {
			BDialog.error(this, encodedStrings[2], ex.getMessage());
			loadValue(value);
			return value;

		}
		// The model block runs only when the selected model differs from the application's model.
		// A LocalizableRuntimeException from isInEngineeringMode aborts the whole save and reloads
		// the view.
		modelChange: if (newModelName.compareTo(oldModelName) != 0) {
			try {
				controller = (BLonSpyder) value;
				application.isInEngineeringMode( BLogicModifiedEnum.xl10_ModelChanged, controller);
			} catch (LocalizableRuntimeException e) {
				BDialog.error(modelDropDown, encodedStrings[2], e.getMessage());
				loadValue(value);
				return value;
			}
			int modelResult = BDialog.confirm(this,
					encodedStrings[4], lexicon.getText(encodedStrings[3]));
			// When the confirm dialog returns 8, the drop-down goes back to the current model and,
			// unless xl10Flag is set, the rest of the model block is skipped. With xl10Flag set,
			// the model is still changed to the value read before the reset.
			if (8 == modelResult) {
				// Reset to old model
				modelDropDown.setSelectedItem(objNxtGenParser.getModelDisplayName(application.getControllerModel()));
				if(!xl10Flag)
					break modelChange;
			}

			application.setControllerModel(newModelName);
			// The vector passed to modelChange carries the old model name and the validator, as a
			// session-relative ord when it has a nav ord and as the component itself otherwise;
			// with xl10Flag set both forms are added.
			BVector vec = new BVector();
			vec.add(encodedStrings[7], BString.make(oldModelName));
			secondaryValidator = application.getResourceManagerObject().getValidator();
			if (((BComponent)secondaryValidator).getNavOrd() != null) {
				BOrd ord = ((BComponent)secondaryValidator).getNavOrd().relativizeToSession();
				vec.add(encodedStrings[8], ord);
				if(xl10Flag)
					vec.add(encodedStrings[8], (BComponent)secondaryValidator);
			} else {
				vec.add(encodedStrings[8], (BComponent)secondaryValidator);
				}
			BUtilityClass.LOG.trace(encodedStrings[6]);
			
                     // Blocks that need fixing are collected from the application's component
                     // space and passed to the validator before modelChange runs.
                     ArrayList toFix = secondaryValidator.getSpyderLogger().getBlocksToFix(((BComponent)application).getComponentSpace());
                     secondaryValidator.fixFunctionalBlockDefinition(toFix, fixBlocksRequested);    
			try {
				objDevice.modelChange(vec);
				
			} catch (RuntimeException e) {
				BDialog.message(this,
						encodedStrings[4], lexicon.getText(encodedStrings[1]));
			}
			BUtilityClass.customLease( (BComponent)application, 1);

			// If the validator logged any actions, they are shown to the user as a report.
			if (application.getResourceManagerObject().getValidator()
					.getSpyderLogger().getActionsTaken().size() > 0) {
				BDialog.message(this, encodedStrings[4], BValidationReport
						.createActionsReport(application
								.getResourceManagerObject().getValidator()
								.getSpyderLogger()));
			}

			// Puts back the -1 modified flag recorded at load time, which the model change would
			// otherwise overwrite.
			if (modifiedFlagUnset) {
				application
						.setModifiedFlag(-1);
			}
			modelchangeFlag = true;

		}

		// Rename the controller if the name has changed
		
		controller = (BLonSpyder) value;
		objDevice = controller;
		String newName = nameField.getText();
		// The name limit is checked after any model change, so a too-long name returns here with
		// the model change already applied and without reloading the view.
		if (newName.length() > 18) {
			BDialog.error(
					this,
					encodedStrings[4], lexicon.getText(encodedStrings[5]));
			return value;
		}

		// The comparison ignores case, so a rename that changes only letter case is not applied.
		if (newName.compareToIgnoreCase(controller.getName()) != 0) {
			// The engineering-mode check is skipped when the manager is already in engineering
			// mode, or when this save has already changed the model and passed its own check.
			if(!pm && !modelchangeFlag){
			 try {
			     controller = (BLonSpyder) value;
				application.isInEngineeringMode( BLogicModifiedEnum.xl10_Renamed, controller);
			 }
				catch (LocalizableRuntimeException e) {
					BDialog.error(modelDropDown, encodedStrings[2], e.getMessage());
					loadValue(value);
					return value;
				}
			}
			
			try {
				BComponent parent=(BComponent)controller.getParent();
				// The slot is renamed to the escaped form of the typed name, while the item name
				// keeps the plain text; doLoadValue and displayControllerDetails undo the escaping
				// for display.
				parent.rename(parent.getProperty(controller.getName()),SlotPath.escape(newName));
				FunctionalBlockUIUtil.LOG.trace(encodedStrings[9]);
				controller.setItemName(newName);
				renamedFlag = true;
			} catch (DuplicateSlotException e) {
				BDialog.error(
						this,
						encodedStrings[4], e.getMessage());
				return value;
			}
		}
		// Builds the daylight-savings value from the current widgets and writes it only when it
		// differs from the controller's stored value.
		objSavedDaylightSavingTime = this.getDaylightSavings();
		if (!(controller.getDaylightSavings().isEqualTo(objSavedDaylightSavingTime))) {
			if(!pm && !modelchangeFlag){
			     try {
			    	  controller = (BLonSpyder) value;
					application.isInEngineeringMode( BLogicModifiedEnum.xl10_ControllerSummaryChanged, controller);
				}
				catch (LocalizableRuntimeException e) {
					BDialog.error(modelDropDown, encodedStrings[2], e.getMessage());
					loadValue(value);
					return value;
				}
			}
			BUtilityClass.setDayLightSavingModified(application);
			controller.setDaylightSavings(objSavedDaylightSavingTime);
			scheduleFlag = true;
		}
		// Without xl10Flag only one change is reported, chosen in the order model change, rename,
		// then daylight savings; with xl10Flag each change that happened is reported.
		logicUpdate: {
			if (modelchangeFlag) {
				application.logicModified( BLogicModifiedEnum.xl10_ModelChanged, controller );
				if(!xl10Flag)
					break logicUpdate;
			}
			if (renamedFlag) {
				application.logicModified( BLogicModifiedEnum.xl10_Renamed, controller);
				if(!xl10Flag)
					break logicUpdate;
			}
			if (scheduleFlag) {
				application.logicModified( BLogicModifiedEnum.xl10_ControllerSummaryChanged, controller);
			}
		}
		// Reloads the view from the application's parent, and clears the modified state afterwards
		// so the rebuilt widgets do not enable the buttons.
		loadValue((BComponent)((BComponent)application).getParent());
		// Disable the Buttons
		clearModified();
		saveButton.setEnabled(false);
		cancelButton.setEnabled(false);
		return value;
	}

	public BToolBar getViewToolBar() {
		BLonSpyder objController = (BLonSpyder) getCurrentValue();

		// The controller's own toolbar, built around the default one, is used only when the
		// application's device exists; otherwise the default toolbar is returned.
		if (BUtilityClass.deviceExists((BIApplication) objController
				.get(encodedStrings[10])))
			return objController.objView.getViewToolBar(this, super.getViewToolBar());
		return super.getViewToolBar();

	}

	@Override
	public void handleComponentEvent(BComponentEvent event) {
		// Events that arrive before doLoadValue has set objDevice are ignored; all other events go
		// to the controller view's toolbar handler first.
		if (event != null && objDevice != null) {
			objDevice.objView.handleToolbarEvents(event);
			if (event.getSlotName().equalsIgnoreCase(encodedStrings[21]))
				objDevice.objView.setLabel(titleLabel, descriptionLabel, statusLabel, titleImage);
		}
	}
	
	public BDayLightSavings getDaylightSavings() {
		BDayLightSavings objDaylightSavings = new BDayLightSavings();

		// When checked, the four selected ordinals are copied with the flag true. When unchecked,
		// all four are zero with the flag false, which displayDayLightSavings reads back as
		// disabled and shows with default values.
		if (daylightSavingsCheckBox.getSelected()) {
			objDaylightSavings.setStartMonth(startMonthDropDown
					.getSelectedOrdinal());
			objDaylightSavings
					.setEndMonth(endMonthDropDown.getSelectedOrdinal());
			objDaylightSavings
					.setStartDay(startDayDropDown.getSelectedOrdinal());
			objDaylightSavings.setEndDay(endDayDropDown.getSelectedOrdinal());
			objDaylightSavings
					.setEnableDisableFlag(daylightSavingsCheckBox.getSelected());
		} else {
			objDaylightSavings.setStartMonth(0);
			objDaylightSavings.setEndMonth(0);
			objDaylightSavings.setStartDay(0);
			objDaylightSavings.setEndDay(0);
			objDaylightSavings
					.setEnableDisableFlag(daylightSavingsCheckBox.getSelected());
		}
		return objDaylightSavings;
	}
	
	public void validateComplete() {
		   
		   // Fetches the resource manager again from the application and leases it, with 2 as the
		   // lease argument.
		   resourceManager = application.getResourceManagerObject();
		   ((BComponent)resourceManager).lease(2);
	   }

	static Class loadClass(String s, boolean isClass)
	  {
	    try
	    {
	      // When isClass is false, the component type of the named class is returned instead, so
	      // the name must be an array class name to give a non-null result.
	      Class cls = Class.forName(s);
	      if (!isClass)
	        cls = cls.getComponentType();

	      return cls;
	    }
	    catch (ClassNotFoundException e)
	    {
	      String message = e.getMessage();
	      // A missing class becomes an Error, which is unchecked, so it can be thrown from the
	      // static initialiser.
	      throw new NoClassDefFoundError(message);
	    }
	  }

	private final void initFields()
	  {
		// A null split pane makes the first displayDetails call build the title header.
		splitPane = null;
		titleLabel = new BLabel("", BFont.make(encodedStrings[22]));
		descriptionLabel = new BLabel();
		statusLabel = new BLabel();
		// The title image path is formed from the same prefix and module name as the other
		// resources of this view.
		titleImage = BImage.make(BOrd.make(encodedStrings[12] + TYPE.getModule().getModuleName() + encodedStrings[23]));
		modifiedFlagUnset = false;
		fixBlocksRequested = false;
	  }

	 
	  /**
	   * Only the title widgets and flags are set here; the real content is built when a value is
	   * loaded.
	   */
	  public BControllerSummaryView()
	  {
	    initFields();
	  }
	

	// A single-character string has its only char flipped; longer strings pass through unchanged
private static char[] xorCharArray(String esChars){
        
        // toCharArray gives a new array, so decodeString can change it in place without touching
        // the literal.
        char[] array = esChars.toCharArray();

        if (array.length == 1) {
            array[0] = (char)(array[0]^(char)0x25);
        }

        return array;
    }

    private static String decodeString(char[] encodeString) { 
        char[] array=encodeString;
        // Each character is XORed with one of five fixed constants chosen by its position modulo
        // 5; k and i advance together, so k equals i on every pass.
        for(int i=0, k = 0; i < array.length; ++k){
            switch(k%5){
            case 0:
                array[i] = (char)(array[i]^(char)47);
                break;
            case 1:
                array[i] = (char)(array[i]^(char)6);
                break;
            case 2:
                array[i] = (char)(array[i]^(char)117);
                break;
            case 3:
                array[i] = (char)(array[i]^(char)43);
                break;
            default:
                array[i] = (char)(array[i]^(char)37);
                break;
            }

            ++i;
        }

        // The result is interned, so equal strings in the table share one instance.
        return new String(array).intern();
        
    }
	
}
