/*
 * A workbench view that shows and edits one controller device's summary: its name, model, model
 * description, download status and daylight-savings dates, plus Toggle/Save/Cancel buttons.
 * doLoadValue binds the device, registers for its component events and calls displayDetails.
 * displayDetails rebuilds the content by calling displayControllerDetails, displayDayLightSavings,
 * displayTimeZone and displayButtons in that order, and each of these subscribes its widgets to
 * the shared deviceSubscriber. doSaveValue stores a SaveWorker in the worker field and starts a
 * progress dialog around it. saveDeviceDetails reports through that field while it applies the
 * model change, the rename and the daylight-savings change, each after an engineering-mode check.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BSpyderComponentView;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BBorderPaneEx;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.util.BSpyderProgressDialog;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.SpyderRegistry;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BDayLightSavings;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceModeActions;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;

import java.util.Iterator;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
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
import javax.baja.sys.Property;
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
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.Lexicon;

/**
 * Subclasses can fill the empty hooks displayTimeZone, enableDisableSetButtons and cleanUp, and
 * can read the protected panes and widgets that the display methods rebuild on every load.
 */
public class BControllerSummaryView extends BSpyderComponentView {
	// encoded string table, decoded once when the class is loaded
	private static final String[] strings = //
	{//
	//0
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")),
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")),
	repair(scrambleChars("")), repair(scrambleChars("")),
	//10
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")),
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")),
	repair(scrambleChars("")), repair(scrambleChars("")),
	//20
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")),
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")),
	repair(scrambleChars("")), repair(scrambleChars("")),
	//30
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")),
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")),
	repair(scrambleChars("")), repair(scrambleChars("")),
	//40
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")),
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")),
	repair(scrambleChars("")), repair(scrambleChars("")),
	//50
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")),
	repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")), repair(scrambleChars("")) };

	/**
	 * Assigned once by the static block below, which also fixes the order of the static fields:
	 * objAXUtil and LEXICON read TYPE, so they must stay declared after that block.
	 */
	public static final Type TYPE;

	static {
		// typeClass has no initializer and is assigned only in this block, so it is still null on
		// first initialization and the branch runs.
		Class typeClass = BControllerSummaryView.typeClass;
		if (typeClass == null) {
			// Passing false makes loadClass return the component type of the named class rather
			// than the class itself; the result is cached in typeClass.
			typeClass = loadClass(repair(scrambleChars("")), false);
			BControllerSummaryView.typeClass = typeClass;
		}
		TYPE = Sys.loadType(typeClass);
	}

	/**
	 * Every instance reports the same static TYPE.
	 */
	public Type getType() {
		return TYPE;
	}

	/**
	 * The canvas in displayDetails uses these as its fixed 700 by 530 view size, so the outer
	 * scroll pane shows bars once the window is smaller than that.
	 */
	public static final int VIEW_HEIGHT = 530;
	public static final int VIEW_WIDTH = 700;

	public static final int BUTTON_WIDTH = 60;
	public static final int BUTTON_HEIGHT = 22;

	/**
	 * Preferred size given to each of the four month and day drop-downs.
	 */
	public static final int DROP_DOWN_WIDTH = 80;
	public static final int DROP_DOWN_HEIGHT = 22;

	/**
	 * Built from strings[27] plus this module's name plus strings[57]. The image ords at
	 * initFields and displayDetails use the same strings[27]-plus-module-name prefix.
	 * displayDayLightSavings uses this helper to read the month and day enum ranges.
	 */
	public static final BAXUtil objAXUtil = new BAXUtil(strings[27] + TYPE.getModule().getModuleName() + strings[57]);
	/**
	 * Keyed by this view's module name and passed to the daylight-savings drop-downs. Progress and
	 * error texts use localLexicon instead.
	 */
	public static final Lexicon LEXICON = Lexicon.make(TYPE.getModule().getModuleName());

	protected BEdgePane contentPane;
	/**
	 * displayDetails reads this: while null, the center shows an empty label and the content pane
	 * is 270 high instead of 480.
	 */
	protected BGridPane pCenterPane;
	protected BGridPane pControllerDetailsPane;
	/**
	 * Rebuilt by displayControllerDetails, which must run before contentPane.setTop reads it.
	 */
	protected BBorderPane pTopPane;
	protected BBorderPane pBottomPane;
	/**
	 * displayDetails creates this before calling displayDayLightSavings, which adds the
	 * daylight-savings pane to it. Swapping that order would add to the previous load's pane, or
	 * to null on the first load.
	 */
	protected BGridPane pBottomGridPane;
	protected BGridPane pLeftPane;
	protected BGridPane pRightPane;
	protected BGridPane pMemoryUsagePane;
	protected BGridPane pDayLightSavingsPane;
	protected BScrollPane pGraphPane;
	/**
	 * Built by displayButtons. displayDetails positions it only after that call returns.
	 */
	protected BFlowPane pButtonPane;
	protected BGridPane mainPane;
	protected BGridPane pMemoryDetailsPane;
	protected DefaultTableModel tMemoryTableModel;
	protected BTable tMemoryTable;
	protected BScrollPane mainScrollPane;

	protected BLabel lblDeviceName;
	protected BLabel lblDeviceModel;
	/**
	 * Shows the unescaped item name and is limited to getMaxDeviceNameLength characters.
	 * saveDeviceDetails checks the length again.
	 */
	protected BStringTextField txtDeviceName;
	/**
	 * Lists model display names. saveDeviceDetails maps the selected display name back to a model
	 * name through getModelInfoByDispName.
	 */
	protected BListDropDown ddDeviceModel;
	protected BList lDeviceModel;
	protected BLabel lblDeviceStatus;
	/**
	 * Read-only. handleComponentEvent refreshes it when a strings[29] or strings[30] slot changes.
	 */
	protected BStringTextField txtDeviceStatus;

	/**
	 * When unchecked, getDaylightSavings returns all-zero dates with the flag false, whatever the
	 * drop-downs show.
	 */
	protected BCheckBox enableDisable;
	/**
	 * The four date drop-downs hold ordinals taken from the month and day enum ranges.
	 */
	protected BDefaultEnumDropDown sMonth;
	protected BDefaultEnumDropDown eMonth;
	protected BDefaultEnumDropDown sDay;
	protected BDefaultEnumDropDown eDay;

	protected BButton btnSave;
	protected BButton btnCancel;
	protected BButton btnToggleMode;

	protected BWidget mainContent;

	protected BLabel lblModelDesc;
	protected BLabel txtModelDesc;
	EnableDisableCommand enableDisableCommand;

	protected BSplitPane titlePane;
	protected BLabel lblTitle;
	protected BLabel lblDescription;
	protected BLabel lblMode;
	protected BImage imgMode;
	/**
	 * Set by doLoadValue before any display method runs. Every display and save method
	 * dereferences it.
	 */
	public ISpyderDevice objDevice;
	/**
	 * A new one is made on each load, before displayDetails, because each display method
	 * subscribes its widgets to it.
	 */
	DeviceSubscriber deviceSubscriber;
	Lexicon localLexicon;

	protected boolean isFreshDevice;
	protected boolean autoRectify;
	protected String strName;

	/**
	 * Assigned by doSaveValue. saveDeviceDetails calls it throughout, so it must not run before a
	 * save has started.
	 */
	protected SaveWorker worker;

	static Class typeClass;

	public BControllerSummaryView() {
		initFields();
	}

	/**
	 * Clearing titlePane makes the first displayDetails build the title strip. The title labels
	 * and image made here are reused across reloads, because updateUIOnDeviceModeChange and
	 * handleComponentEvent update these same objects.
	 */
	private final void initFields() {
		titlePane = null;

		// these must be created new
		lblTitle = new BLabel("", BFont.make(strings[38]));
		lblDescription = new BLabel();
		lblMode = new BLabel();
		// Mode image loaded from this module through the same ord prefix as objAXUtil.
		imgMode = BImage.make(BOrd.make(strings[27] + TYPE.getModule().getModuleName() + strings[39]));
		localLexicon = BUtilityClass.lx;

		isFreshDevice = false;
		autoRectify = false;
	}

	@Override
	protected void doLoadValue(BObject value, Context context) throws Exception {
		super.doLoadValue(value, context);
		objDevice = (ISpyderDevice) value;

		registerForComponentEvents((BComponent) objDevice, 0);
		registerForComponentEvents(((IDeviceMode) objDevice).getObjPiranhaMode(), 1);
		registerForComponentEvents(objDevice.getDaylightSavings(), 1);

		// Copies the component's slot name into the item name. displayControllerDetails unescapes
		// it for display, and a rename escapes it again.
		String ord = ((BComponent) objDevice).getName();
		((BILibItem) objDevice).setItemName(ord);
		deviceSubscriber = new DeviceSubscriber(this, objDevice);
		displayDetails();
		clearModified();
	}

	/**
	 * Rebuilds the whole content on each call. If an exception is thrown, its stack trace is
	 * printed and setContent is skipped, so the previous content stays on screen.
	 */
	protected void displayDetails() {
		try {
			// Refreshes the title labels and mode image for the device's current mode before the
			// body is rebuilt.
			objDevice.getCommonViewToolBarObject().updateUIOnDeviceModeChange(lblTitle, lblDescription, lblMode, imgMode);

			contentPane = new BEdgePane();
			displayControllerDetails(); // controller Details

			contentPane.setTop(pTopPane);

			if (pCenterPane == null) {
				contentPane.setCenter(new BLabel(""));
				contentPane.setBounds(50, 2, 520, 270);
			} else {
				contentPane.setCenter(pCenterPane);
				contentPane.setBounds(50, 2, 520, 480);
			}

			pBottomGridPane = new BGridPane(1);

			pBottomGridPane.setHalign(BHalign.left);
			pBottomGridPane.setValign(BValign.top);
			pBottomGridPane.setColumnGap(20);
			pBottomGridPane.setRowGap(10);

			displayDayLightSavings(); // DayLights Savings
			displayTimeZone();
			contentPane.setBottom(pBottomGridPane);

			displayButtons(); // SaveCancel

			// A plain widget that holds the content pane and the button pane at absolute bounds:
			// the content starts at y 2 and the buttons at y 500.
			mainContent = new BWidget();

			pButtonPane.setBounds(50, 500, 420, 60);
			mainContent.add(strings[25], contentPane);
			mainContent.add(strings[24], pButtonPane);

			BCanvasPane canvasPane = new BCanvasPane();
			canvasPane.setViewSize(BSize.make(VIEW_WIDTH, VIEW_HEIGHT));

			canvasPane.add(strings[26], mainContent);
			BScrollPane scrollPane = new BScrollPane(new BBorderPane(canvasPane));
			scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
			scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
			scrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
			scrollPane.relayout();
			scrollPane.repaint();

			// The title strip is built only once per view. Later reloads keep it and replace only
			// its lower widget with the new scroll pane.
			if (titlePane == null) {
				BEdgePane titlePaneGrid = BUtilityClass.getTitleGrid(//
						new BLabel(BImage.make(//
								BOrd.make(strings[27] + TYPE.getModule().getModuleName() + strings[23])//
								)//
								), lblMode, lblTitle, lblDescription);//

				titlePane = new BSplitPane();
				titlePane.setWidget1(titlePaneGrid);
				titlePane.setOrientation(BOrientation.vertical);
				// A fixed, non-movable divider keeps the title strip a constant height above the
				// scrolling body.
				titlePane.setDividerPosition(3);
				titlePane.setMoveableDivider(false);
			}

			titlePane.setWidget2(scrollPane);
			titlePane.relayout();
			titlePane.repaint();

			setContent(titlePane);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fills pTopPane with four label/widget rows: name, model, model description and download
	 * status. The name and model widgets are subscribed so that edits reach deviceSubscriber.
	 */
	public void displayControllerDetails() {
		lblDeviceName = new BLabel(strings[55]);
		txtDeviceName = new BStringTextField(SlotPath.unescape(((BILibItem) objDevice).getItemName()));
		txtDeviceName.setMaximumLength(objDevice.getMaxDeviceNameLength());

		lblDeviceModel = new BLabel(strings[56]);

		ddDeviceModel = new BListDropDown();
		lDeviceModel = ddDeviceModel.getList();
		// Adds each model's display name, except entries equal to strings[54].
		Iterator modelItr = objDevice.getSpyderModels().getListOfModels().iterator();

		while (modelItr.hasNext()) {
			String objectModel = (String) modelItr.next();
			if (objectModel.equals(strings[54])) {
				continue;
			} else {
				ModelInfo modelInfo = objDevice.getModelInfo(objectModel);
				lDeviceModel.addItem(modelInfo.getDisplayName());
			}
		}

		// set the selected Item
		ModelInfo modelInfo = objDevice.getModelInfo(objDevice.getControllerModel());
		lDeviceModel.setSelectedItem(modelInfo.getDisplayName());

		// The description label sits at absolute bounds inside a bordered panel.
		BBorderPaneEx txtModelDescPanel = new BBorderPaneEx();
		txtModelDescPanel.setBounds(249, 132, 380, 50);
		txtModelDescPanel.setBorder(BBorder.solid);

		lblModelDesc = new BLabel(strings[52]);

		txtModelDesc = new BLabel();
		// The description comes from the factory chosen for the current model, given the full
		// model list and the model name.
		String modelDescription = //
				BUtilityClass.getModelFactoryReference(//
						objDevice.getControllerModel()//
						).getModelDescription(//
								objDevice.getSpyderModels(), //
								objDevice.getControllerModel()//
								);
		txtModelDesc.setBounds(5, 5, 340, 50);
		txtModelDesc.setHalign(BHalign.left);
		txtModelDesc.setValign(BValign.top);
		txtModelDesc.setVisible(true);
		txtModelDesc.setEnabled(true);
		txtModelDesc.setText(modelDescription);
		txtModelDescPanel.add(strings[51], txtModelDesc);

		lblDeviceStatus = new BLabel(strings[53]);

		txtDeviceStatus = new BStringTextField(objDevice.doGetDownloadStatus().getString());
		txtDeviceStatus.setEnabled(false);

		BWidget[] widgetArray = {//
				lblDeviceName, txtDeviceName, //
						lblDeviceModel, ddDeviceModel, //
						lblModelDesc, txtModelDescPanel, //
						lblDeviceStatus, txtDeviceStatus};

		// Two columns make each label/widget pair one row, so the eight widgets form four rows.
		pControllerDetailsPane = new BGridPane(2, widgetArray);

		pControllerDetailsPane.setHalign(BHalign.left);
		pControllerDetailsPane.setValign(BValign.top);
		pControllerDetailsPane.setColumnGap(20);
		pControllerDetailsPane.setRowGap(5);

		pTopPane = new BBorderPane(pControllerDetailsPane, strings[50]);

		deviceSubscriber.subscribe(txtDeviceName);
		deviceSubscriber.subscribe(ddDeviceModel);
	}

	protected void displayTimeZone() {
	}

	/**
	 * Builds the checkbox and the four date drop-downs from the device's stored daylight-savings
	 * settings. It adds them to pBottomGridPane and subscribes the drop-downs.
	 */
	public void displayDayLightSavings() {
		BDayLightSavings objDayLightSavingsTemp = objDevice.getDaylightSavings();
		BDayLightSavings defaultObjDayLightSavings = new BDayLightSavings();

		boolean enableDisableFlag = objDayLightSavingsTemp.getEnableDisableFlag();
		// The box shows unchecked when any of the four dates is zero, even if the stored flag is
		// true. For example, a flag of true with an end day of 0 gives an unchecked box and
		// disabled drop-downs.
		if (objDayLightSavingsTemp.getStartMonth() == 0//
				|| objDayLightSavingsTemp.getStartDay() == 0//
				|| objDayLightSavingsTemp.getEndMonth() == 0//
				|| objDayLightSavingsTemp.getEndDay() == 0) {
			enableDisableFlag = false;
		}

		enableDisable = new BCheckBox();
		enableDisable.setPreferredSize(500, 50);
		// get enumRanges for controller monthDrop down
		BEnumRange enumRangeMonth = objAXUtil.getEnumRangeFromXml(strings[41]);
		BWidget[] widgetArray;

		BLabel lblStartMonth = new BLabel(strings[47]);

		// A zero month or day falls back to the value from a fresh BDayLightSavings, so a disabled
		// drop-down still shows a usable default to start from when the user checks the box.
		int temp = objDayLightSavingsTemp.getStartMonth();
		if (objDayLightSavingsTemp.getStartMonth() == 0) {
			temp = defaultObjDayLightSavings.getStartMonth();
		}

		// The ordinal is passed both to the constructor and to setSelectedOrdinal before
		// clearDefault.
		sMonth = new BDefaultEnumDropDown(enumRangeMonth, LEXICON, temp);
		sMonth.setPreferredSize(DROP_DOWN_WIDTH, DROP_DOWN_HEIGHT);
		sMonth.setSelectedOrdinal(temp);
		sMonth.setEnabled(enableDisableFlag);
		sMonth.clearDefault();

		BLabel lblEndMonth = new BLabel(strings[43]);
		temp = objDayLightSavingsTemp.getEndMonth();
		if (objDayLightSavingsTemp.getEndMonth() == 0) {
			temp = defaultObjDayLightSavings.getEndMonth();
		}

		eMonth = new BDefaultEnumDropDown(enumRangeMonth, LEXICON, temp);
		eMonth.setPreferredSize(DROP_DOWN_WIDTH, DROP_DOWN_HEIGHT);
		eMonth.setSelectedOrdinal(temp);
		eMonth.setEnabled(enableDisableFlag);
		eMonth.clearDefault();

		// get enumRanges for day drop down
		BEnumRange enumRangeDay = objAXUtil.getEnumRangeFromXml(strings[44]);

		BLabel lblStartDay = new BLabel(strings[48]);

		temp = objDayLightSavingsTemp.getStartDay();

		if (objDayLightSavingsTemp.getStartDay() == 0) {
			temp = defaultObjDayLightSavings.getStartDay();
		}

		sDay = new BDefaultEnumDropDown(enumRangeDay, LEXICON, temp);
		sDay.setPreferredSize(DROP_DOWN_WIDTH, DROP_DOWN_HEIGHT);
		sDay.setSelectedOrdinal(temp);
		sDay.setEnabled(enableDisableFlag);
		sDay.clearDefault();

		BLabel lblEnd = new BLabel(strings[46]);
		temp = objDayLightSavingsTemp.getEndDay();

		if (objDayLightSavingsTemp.getEndDay() == 0) {
			temp = defaultObjDayLightSavings.getEndDay();
		}

		eDay = new BDefaultEnumDropDown(enumRangeDay, LEXICON, temp);
		eDay.setPreferredSize(DROP_DOWN_WIDTH, DROP_DOWN_HEIGHT);
		eDay.setSelectedOrdinal(temp);
		eDay.setEnabled(enableDisableFlag);
		eDay.clearDefault();

		widgetArray = new BWidget[]
				{ //
						lblStartMonth, sMonth, lblStartDay, sDay, //
						lblEndMonth, eMonth, lblEnd, eDay //
				};
		// Four columns put start month and start day on the first row and end month and end day on
		// the second.
		BGridPane DaylightGridPane = new BGridPane(4, widgetArray);

		DaylightGridPane.setHalign(BHalign.left);
		DaylightGridPane.setValign(BValign.top);
		DaylightGridPane.setColumnGap(20);
		DaylightGridPane.setRowGap(10);

		widgetArray = new BWidget[]
				{//
						enableDisable, DaylightGridPane };

		BGridPane pLeftTemp = new BGridPane(1, widgetArray);
		pLeftTemp.setHalign(BHalign.left);
		pLeftTemp.setValign(BValign.top);
		pLeftTemp.setColumnGap(20);
		pLeftTemp.setRowGap(10);

		pBottomPane = new BBorderPane(pLeftTemp, strings[40]);
		pBottomPane.setPadding(BInsets.make(10, 120, 10, 10));
		pBottomGridPane.add(strings[42], pBottomPane);

		// The command gets the date grid together with the checkbox, so toggling the box can act
		// on the drop-downs. The box's initial state is set only after the command is attached.
		enableDisableCommand = new EnableDisableCommand(enableDisable, strings[45], DaylightGridPane, this);
		enableDisable.setCommand(enableDisableCommand, true, false);
		enableDisable.setSelected(enableDisableFlag);

		deviceSubscriber.subscribe(sMonth);
		deviceSubscriber.subscribe(eMonth);
		deviceSubscriber.subscribe(sDay);
		deviceSubscriber.subscribe(eDay);
	}

	/**
	 * Save and Cancel start disabled. The toggle button's text follows the device's current mode,
	 * and it is disabled when the device is loaded or sits in palette component space.
	 */
	public void displayButtons() {

		BWidget[] widgetArray;

		btnSave = new BButton(strings[31]);

		btnCancel = new BButton(strings[33]);
		btnToggleMode = new BButton();
		if (SpyderRegistry.isDeviceInEnggMode(objDevice)) {
			btnToggleMode.setText(strings[35]);
		} else
			btnToggleMode.setText(strings[37]);
		


		widgetArray = new BWidget[]
				{//
						btnToggleMode, btnSave, btnCancel };

		pButtonPane = new BFlowPane(BHalign.right, 20, 20);

		btnSave.setEnabled(false);
		btnCancel.setEnabled(false);

		if (objDevice.isLoaded()||  BUtilityClass.isPaletteComponentSpace((BComponent) objDevice)) {
			btnToggleMode.setEnabled(false);
		}

		pButtonPane.add(strings[36], btnToggleMode);
		pButtonPane.add(strings[32], btnSave);
		pButtonPane.add(strings[34], btnCancel);
		pButtonPane.setLayout(BLayout.FILL);

		// Lays out the three buttons in the order Toggle, Save, Cancel.
		pButtonPane.doLayout(widgetArray);

		deviceSubscriber.subscribe(btnSave);
		deviceSubscriber.subscribe(btnCancel);
		deviceSubscriber.subscribe(btnToggleMode);
	}

	@Override
	protected BObject doSaveValue(BObject value, Context cx) throws Exception {
		worker = new SaveWorker(this);
		BSpyderProgressDialog progressDialog = //
				new BSpyderProgressDialog(this, strings[49], worker, null, false);
		progressDialog.startProgress();

		return value;
	}

	/**
	 * Applies the model, then the name, then daylight savings, each only if it differs from the
	 * device. Every return path, early ones included, runs the finally block. That block disables
	 * Cancel, removes the marker child when the error status is unchanged, drops subscriptions and
	 * starts a RefreshThread.
	 */
	protected BObject saveDeviceDetails() {
		BObject objConfig = (BObject) objDevice;
		BComponent objMyComponent = (BComponent) objDevice;

		BComponent objAddEngSettingsObj = null;
		ObjectSubscriber cmdSubscriber = null;

		worker.updateProgress(localLexicon.getText(strings[8]));

		try {

			// An over-long name aborts before anything changes. The error text receives the
			// maximum length as its only argument.
			if (txtDeviceName.getText().length() > objDevice.getMaxDeviceNameLength()) {
				worker.forceClose();
				BDialog.error(this, strings[9],
						localLexicon.getText(strings[2], new Object[]
								{ objDevice.getMaxDeviceNameLength() + "" } //
								)//
						);//
				return objConfig;
			}

			try {
				// Any exception from this check, from adding the marker child or from setting the
				// error status aborts the save with an error dialog and error recovery.
				BUtilityClass.isDownloadOrUploadInProgress(objMyComponent);

				objAddEngSettingsObj = new BComponent();
				// Adds a marker child under strings[13] and sets the error status to strings[7].
				// The finally block removes the marker only while the status still equals that
				// text.
				objMyComponent.add(strings[13], objAddEngSettingsObj, 4);
				((IDeviceMode) objDevice).setSErrorStatus(localLexicon.getText(strings[7]));
			} catch (Exception e1) {
				worker.forceClose();
				BDialog.error(this, strings[3], e1.getMessage());
				startErrorRecovery();
				return objConfig;
			}

			worker.updateProgress(10);

			cmdSubscriber = new ObjectSubscriber();
			// Looks up the child under strings[4] and subscribes to it only when it exists. The
			// finally block unsubscribes only in that case.
			objAddEngSettingsObj = (BComponent) objMyComponent.get(strings[4]);
			if (objAddEngSettingsObj != null) {
				cmdSubscriber.subscribe(objAddEngSettingsObj);
			}
			// Read once, before any change, so all three engineering checks see the mode as it was
			// when the save began.
			boolean isEng = ((IDeviceMode) objDevice).isCurrentModeEngineering();

			boolean modelCngd = false;
			boolean isRenamed = false;
			boolean isDLSCngd = false;

			String originalModel = objDevice.getControllerModel();
			// Converts the drop-down's display name back to the internal model name so that it can
			// be compared with getControllerModel.
			String currentUIModel = objDevice.getSpyderModels().getModelInfoByDispName(//
					ddDeviceModel.getSelectedItem().toString())//
					.getName();//

			worker.updateProgress(20);

			if (!currentUIModel.equals(originalModel)) {
				worker.updateProgress(localLexicon.getText(strings[7]));

				try {
					// A LocalizableRuntimeException here aborts the whole save before the model
					// changes, and also skips the rename and daylight-savings steps.
					BDeviceModeActions.isInEngineeringMode(BLogicModifiedEnum.xl10_ModelChanged, (IDeviceMode) objDevice);
				} catch (LocalizableRuntimeException e) {
					worker.forceClose();
					BDialog.error(ddDeviceModel, strings[3], e.getMessage());
					startErrorRecovery();
					worker.updateProgress(localLexicon.getText(strings[18]));
					return objConfig;
				}

				// The new model name travels to modelChange as a BString entry under strings[12].
				BVector cargo = new BVector();
				cargo.add(strings[12], BString.make(currentUIModel));
				objDevice.modelChange(cargo);

				modelCngd = true;
				worker.updateProgress(localLexicon.getText(strings[19]));
			}

			worker.updateProgress(30);

			String newName = txtDeviceName.getText();

			if (!newName.equals(((BComponent) objDevice).getName())) {
				worker.updateProgress(localLexicon.getText(strings[11]));

				// The rename check is skipped when the device was already in engineering mode, or
				// when the model-change branch has already run its own check.
				if (!isEng && modelCngd == false) {
					try {
						BDeviceModeActions.isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed, (IDeviceMode) objDevice);
					} catch (LocalizableRuntimeException e) {
						worker.forceClose();
						BDialog.error(ddDeviceModel, strings[3], e.getMessage());
						startErrorRecovery();
						worker.updateProgress(localLexicon.getText(strings[21]));
						return objConfig;
					}
				}
				try {
					BComponent parent = (BComponent) ((BComponent) objDevice).getParent();
					// Renames the device's slot in its parent to the escaped name. If another slot
					// already has that name, the save stops, but a model change already applied
					// stays applied.
					Property originalProperty = parent.getProperty(((BComponent) objDevice).getName());

					parent.rename(originalProperty, SlotPath.escape(newName));
					((BILibItem) objDevice).setItemName(newName);

					isRenamed = true;
				} catch (DuplicateSlotException ex) {
					worker.forceClose();
					BDialog.error(this, strings[9], ex.getMessage());
					worker.updateProgress(localLexicon.getText(strings[21]));
					return objConfig;
				}

				worker.updateProgress(localLexicon.getText(strings[5]));
			}

			worker.updateProgress(60);

			// Builds settings from the UI, which are all zeros when the box is unchecked, and
			// compares them with the device's settings using isEqualTo.
			BDayLightSavings objDLS = getDaylightSavings();

			if (!objDevice.getDaylightSavings().isEqualTo(objDLS)) {
				worker.updateProgress(localLexicon.getText(strings[15]));
				if (isEng == false && modelCngd == false) {
					try {
						BDeviceModeActions.isInEngineeringMode( //
								BLogicModifiedEnum.xl10_ControllerSummaryChanged, (IDeviceMode) objDevice);
					} catch (LocalizableRuntimeException e) {
						worker.forceClose();
						BDialog.error(ddDeviceModel, strings[3], e.getMessage());
						startErrorRecovery();
						worker.updateProgress(localLexicon.getText(strings[10]));
						return objConfig;
					}
				}
				// Marks the daylight-savings revision before storing the new settings and
				// regenerating the daylight-savings binaries.
				BUtilityClass.setDeviceRevisionFlag(objDevice, //
						BUtilityClass.DAY_LIGHT);
				objDevice.setDaylightSavings(objDLS);
				objDevice.getSpyderDataManager().updateDLSBinaries();
				isDLSCngd = true;
				worker.updateProgress(localLexicon.getText(strings[20]));
			}

			worker.updateProgress(70);

			// only the first applicable change is reported as a logic modification
			if (modelCngd) {
				worker.updateProgress(localLexicon.getText(strings[14]));
				BDeviceModeActions.logicModified( //
						BLogicModifiedEnum.xl10_ModelChanged, (IDeviceMode) objDevice);
				worker.updateProgress(localLexicon.getText(strings[6]));
			} else if (isRenamed) {
				worker.updateProgress(localLexicon.getText(strings[17]));
				BDeviceModeActions.logicModified( //
						BLogicModifiedEnum.xl10_Renamed, (IDeviceMode) objDevice);
				worker.updateProgress(localLexicon.getText(strings[22]));
			} else if (isDLSCngd) {
				worker.updateProgress(localLexicon.getText(strings[16]));

				BDeviceModeActions.logicModified( //
						BLogicModifiedEnum.xl10_ControllerSummaryChanged, (IDeviceMode) objDevice);

				worker.updateProgress(localLexicon.getText(strings[1]));
			}

			worker.updateProgress(90);
			worker.updateProgress(localLexicon.getText(strings[0]));

		} catch (Exception ex) {
			// Any other exception ends the save without a dialog. The finally block still cleans
			// up and refreshes.
			return objConfig;
		} finally {
			btnCancel.setEnabled(false);
			// The marker stays if the status text no longer equals strings[7], for example after
			// another step has set a different status.
			if (objMyComponent.get(strings[13]) != null
					&& ((IDeviceMode) objDevice).getSErrorStatus().equals(localLexicon.getText(strings[7])))
				objMyComponent.remove(strings[13]);

			if (objAddEngSettingsObj != null && cmdSubscriber != null) {
				cmdSubscriber.unsubscribeAll();
			}

			new RefreshThread(this).start();
		}

		return objConfig;
	}

	/**
	 * Starts a new recovery thread on each call. The model, rename and daylight-savings failure
	 * paths call it after their error dialogs.
	 */
	private final void startErrorRecovery() {
		new ErrorRecoveryThread(this).start();
	}

	@Override
	public BToolBar getViewToolBar() {
		final ISpyderDevice spydrDevice = (ISpyderDevice) getCurrentValue();
		return spydrDevice.getCommonViewToolBarObject().getViewToolBar(this, super.getViewToolBar());
	}

	public void handleComponentEvent(BComponentEvent event) {
		// The superclass first updates the title labels and mode image for the event. The null
		// checks come after that call.
		super.handleComponentEvent(event, objDevice, lblTitle, lblDescription, lblMode, imgMode);
		if (null == event || null == objDevice) {
			return;
		}

		// Slot names are compared without regard to case. A strings[28] change goes to the
		// enableDisableSetButtons hook, and a strings[29] or strings[30] change refreshes the
		// download status text.
		if (strings[28].equalsIgnoreCase(event.getSlotName())) {
			enableDisableSetButtons();
		} else if (strings[29].equalsIgnoreCase(event.getSlotName())
				|| strings[30].equalsIgnoreCase(event.getSlotName())) {
			txtDeviceStatus.setText(objDevice.doGetDownloadStatus().getString());
		}
	}

	/**
	 * Called by handleComponentEvent for strings[28] slot changes.
	 */
	protected void enableDisableSetButtons(){
		// NO OP

	}

	public void validateComplete() {
		// noop
	}

	/**
	 * Runs the cleanUp hook when the view is deactivated.
	 */
	public void deactivated() {
		cleanUp();
	}

	protected void cleanUp() {
	}

	/**
	 * The boolean does not control class initialization, because Class.forName(String) always
	 * initializes. When false, it returns the named class's component type instead of the class
	 * itself. The exception's message is carried into the NoClassDefFoundError.
	 */
	static Class loadClass(String string, boolean initialize) {
		Class jvmClass;
		try {
			jvmClass = Class.forName(string);
			if (initialize == false) {
				jvmClass = jvmClass.getComponentType();
			}
			return jvmClass;
		}
		// rethrow as NoClassDefFoundError
		catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	/**
	 * Builds fresh settings from the UI. When the box is unchecked, all four dates become 0 and
	 * the flag false. Because of those zeros, displayDayLightSavings shows the box unchecked and
	 * its drop-downs disabled on the next load.
	 */
	public BDayLightSavings getDaylightSavings() {
		BDayLightSavings objDayLightSavingsTemp = new BDayLightSavings();

		if (enableDisable.getSelected()) {
			objDayLightSavingsTemp.setStartMonth(sMonth.getSelectedOrdinal());
			objDayLightSavingsTemp.setEndMonth(eMonth.getSelectedOrdinal());
			objDayLightSavingsTemp.setStartDay(sDay.getSelectedOrdinal());
			objDayLightSavingsTemp.setEndDay(eDay.getSelectedOrdinal());

			objDayLightSavingsTemp.setEnableDisableFlag(enableDisable.getSelected());
		} else {
			objDayLightSavingsTemp.setStartMonth(0);
			objDayLightSavingsTemp.setEndMonth(0);
			objDayLightSavingsTemp.setStartDay(0);
			objDayLightSavingsTemp.setEndDay(0);
			objDayLightSavingsTemp.setEnableDisableFlag(enableDisable.getSelected());
		}

		return objDayLightSavingsTemp;
	}

	/**
	 * toCharArray returns a new array, so the input string is not touched. The XOR with scramKey
	 * applies only to one-character inputs: a three-character input comes back unchanged, and an
	 * empty one yields an empty array.
	 */
	private static char[] scrambleChars(final String strIn) {
		final char scramKey = 0x11;
		char[] tangleCh = strIn.toCharArray();

		// single-character strings get an extra xor
		for (int i = 0; i < tangleCh.length; i++) {
			if (tangleCh.length < 2) {
				tangleCh[i] ^= scramKey;
			}
		}

		return tangleCh;
	}

	/**
	 * Each character at index i is XORed with mask[i % 5], so index 6 uses mask[1]. The array is
	 * changed in place, and the result is interned so that equal table entries share one String
	 * instance.
	 */
	private static String repair(char[] scrStr) {
		int[] mask = { 0x62, 0x0C, 0x79, 0x32, 0x11 };

		for (int i = 0; i < scrStr.length; i++) {
			scrStr[i] = (char) (scrStr[i] ^ mask[i % 5]);
		}

		return new String(scrStr).intern();
	}
}
