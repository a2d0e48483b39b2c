/*
 * Drives a dialog pane for editing a tree of categories and their parameters, with a simulated
 * display that previews the selected entry. makeStaticReferences binds every widget by slot name
 * from the loaded UI object, hides the type-specific editors and wires the listeners, so it has to
 * run before initializeWidgets. load calls initializeWidgets only when the container's isLCDModel
 * returns true; that method reads the category and general-settings beans from the UI framework
 * session, builds the tree and sets button states. Tree selection and the right soft key then flow
 * through showScreenPreview and setSoftKeySelection, while the updateUIWidFor methods switch which
 * editor fields a parameter type shows. Renames go back to the session as framework requests, and
 * the enum-backed drop-downs share lazily cached Class objects held in static fields.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BFloatTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BStringTextField;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.workbench.nav.tree.BNavTree;
import javax.baja.workbench.nav.tree.NavTreeNode;

public class BCategoriesAndParameterPane extends BKFPaneBase
{
	/**
	 * Text table built once at class initialization by running each literal through decodeChars
	 * and then decodeString. The rest of the class reaches entries only by index, as widget slot
	 * names, lexicon keys, request and bean names, dialog titles and fixed name parts. Inserting
	 * or removing an entry therefore shifts every later index used below.
	 */
	private static final String[]encodedStrings = new String[]{decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars(""))}
		;
	/**
	 * Icon-path suffixes for the parameter-type drop-down, read by position in
	 * populateTypeDropDown. There must be at least as many entries as the type enum has ordinals,
	 * or building the icon path throws ArrayIndexOutOfBoundsException.
	 */
	public static String[]paramTypeStrArr=new String[]{decodeString(decodeChars(""))
	,decodeString(decodeChars(""))
	,decodeString(decodeChars(""))
	,decodeString(decodeChars(""))
	,decodeString(decodeChars(""))
	,decodeString(decodeChars(""))
	,decodeString(decodeChars(""))
	,decodeString(decodeChars(""))};
	/**
	 * Icon-path suffixes for the sensor-type drop-down, picked by position in
	 * populateSensorTypeDropDown, so these three entries must cover every ordinal of that enum.
	 */
	public static String[]sensorTypeStrArr=new String[]{decodeString(decodeChars(""))
	,decodeString(decodeChars(""))
	,decodeString(decodeChars(""))};
	/**
	 * Parsed with Float.parseFloat during class initialization; a table entry that is not a number
	 * throws NumberFormatException there and leaves the class uninitialized.
	 */
	static final float lowerLimit1=Float.parseFloat(decodeString(decodeChars(""))
	);
	static final float upperLimit1=Float.parseFloat(decodeString(decodeChars(""))
	);
	static final float lowerLimit2=Float.parseFloat(decodeString(decodeChars(""))
	);
	static final float upperLimit2=Float.parseFloat(decodeString(decodeChars(""))
	);
	/**
	 * Category tree configuration taken from the session bean in initializeWidgets. It is null
	 * until then, and the name proposals, value lookups and default updates all dereference it.
	 */
	BCategoryParameterConfig categoryParamConfig;
	/**
	 * Session key and controller are copied from static fields of BSBusConfigDialog in initFields,
	 * so those fields must be set before this pane is constructed; every framework request here
	 * uses both.
	 */
	String sessionId;
	UIFwController uiController;
	BButton firstActionButton;
	BButton secondActionButton;
	BButton primaryButton;
	BButton secondaryButton;
	BButton tertiaryButton;
	BButton addButton;
	BStringTextField nameField;
	BTextField valueField;
	BLabel titleLabel;
	/**
	 * Container for the add form; showAddLayout shows it, while the other layouts and unload hide
	 * it.
	 */
	BBorderPane hiddenPane;
	BNavTree navTree;
	boolean selectionFlag;
	NavTreeNode selectedNode;
	/**
	 * Owns the navigation tree. It is created in the constructor so makeStaticReferences can hand
	 * it the move buttons, and its createTree call in initializeWidgets is what makes navTree
	 * available.
	 */
	BTreeViewPane treeViewPane;
	BBorderPane treePaneHolder;
	BBorderPane editPane;
	BButton saveButton;
	BButton closeButton;
	BButton removeButton;
	BButton confirmEditButton;
	BStringTextField paramNameField;
	BCheckBox enabledCheck;
	BCheckBox optionalCheck;
	BTextField typeHintField;
	BListDropDown typeDropDown;
	BListDropDown rangeDropDown;
	BLabel dropDownLabel1;
	BLabel dropDownLabel2;
	BListDropDown dropDown1;
	BBorderPane previewPane;
	BBorderPane labelPane;
	/**
	 * Simulated display showing the selected category or parameter; labelSegments is a second
	 * instance used as a label picker in the edit layouts.
	 */
	BDisplaySegments previewSegments;
	BDisplaySegments labelSegments;
	BWidget previewWidget;
	BWidget labelWidget;
	BButton leftKeyButton;
	BButton middleKeyButton;
	/**
	 * The preview's right soft key, enabled or disabled by the tree-state logic in
	 * initializeWidgets, showScreenPreview and setSoftKeySelection; TertiaryButtonListener is
	 * subscribed to it.
	 */
	public BButton previewRightButton;
	BLabel fieldLabel1;
	BLabel fieldLabel2;
	BListDropDown dropDown2;
	BLabel fieldLabel3;
	BFloatTextField floatField1;
	BFloatTextField floatField2;
	BLabel fieldLabel4;
	BLabel fieldLabel5;
	BFloatTextField floatField3;
	BFloatTextField floatField4;
	BCheckBox checkBox1;
	BLabel fieldLabel6;
	BLabel fieldLabel7;
	BFloatTextField floatField5;
	BFloatTextField floatField6;
	BCheckBox checkBox2;
	BButton button1;
	BButton button2;
	BButton button3;
	BButton button4;
	BLabel fieldLabel8;
	BLabel fieldLabel9;
	BFloatTextField floatField7;
	BLabel fieldLabel10;
	BLabel fieldLabel11;
	BListDropDown dropDown3;
	BLabel fieldLabel12;
	BFloatTextField floatField8;
	BLabel fieldLabel13;
	BListDropDown dropDown4;
	BLabel fieldLabel14;
	BListDropDown dropDown5;
	BLabel fieldLabel15;
	BFloatTextField floatField9;
	BLabel fieldLabel16;
	BFloatTextField floatField10;
	BCheckBox checkBox3;
	BLabel fieldLabel17;
	BListDropDown dropDown6;
	BLabel fieldLabel18;
	BListDropDown dropDown7;
	BLabel fieldLabel19;
	BFloatTextField floatField11;
	BLabel fieldLabel20;
	BFloatTextField floatField12;
	BCheckBox checkBox4;
	BCheckBox checkBox5;
	BLabel fieldLabel21;
	BListDropDown dropDown8;
	BCheckBox checkBox6;
	BLabel fieldLabel22;
	BLabel headerLabel;
	BLabel fieldLabel23;
	BListDropDown dropDown9;
	BLabel fieldLabel24;
	BLabel fieldLabel25;
	BListDropDown dropDown10;
	/**
	 * Read from the same session bean as categoryParamConfig; showErrorDialog fetches the model
	 * tag from the session at call time rather than through this field.
	 */
	BGeneralSettingsConfig generalSettingsConfig;
	BLabel fieldLabel26;
	BLabel fieldLabel27;
	BLabel fieldLabel28;
	BLabel fieldLabel29;
	/**
	 * When set, precision checks are left alone and showParamNameHint keeps the typed name. unload
	 * also uses it to decide whether leaving must be blocked, then clears it.
	 */
	boolean suppressChecks;
	/**
	 * Read by unload together with the remove button state, and cleared there when leaving
	 * succeeds.
	 */
	boolean confirmPending;
	String pendingName;
	/**
	 * Enum ranges kept from the last populate call; timeRange is read again by showScreenPreview
	 * to map a stored time index back to an enum value.
	 */
	BEnumRange typeRange;
	BEnumRange indexRange;
	BEnumRange timeRange;
	BEnumRange tagRange;
	BEnumRange sensorRange;
	BEnumRange sensorTypeRange;
	/**
	 * Listeners created in makeStaticReferences after the widgets they subscribe to have been
	 * bound.
	 */
	numericFieldListener numericListener;
	selectionFieldListener selectionListener;
	CategoriesPaneKeyListener keyListener;
	BLabel fieldLabel30;
	/**
	 * Framework type of this class, loaded once in the static initializer and also used to build
	 * module-relative icon paths.
	 */
	public static final Type TYPE;
	/**
	 * Lazily filled caches for classes resolved through loadClass with isClass false. Each cached
	 * value is the component type of the named array class, and while a cache is null the next use
	 * loads it again.
	 */
	static Class typeClass;
	static Class paramDetailsClass;
	static Class timeEnumClass;
	static Class indexEnumClass;
	static Class tagEnumClass;
	static Class timeRangeClass;
	static Class sensorEnumClass;
	static Class sensorTypeClass;
	static Class categoryDetailsClass;
	public Type getType()
	{
		return TYPE;
	}
	/**
	 * Binds fields to child widgets by slot name, sets fixed looks and default states, builds the
	 * two display-segment widgets and wires every listener. A slot name that the loaded UI does
	 * not hold yields a failed cast or a NullPointerException on the next call, so the table
	 * entries and the UI must agree.
	 */
	public void makeStaticReferences(BWidget uiObj0)
	{
		// Snapshot of the shared base-class flag; at zero the method ends with the utility flag
		// untouched, otherwise that flag is inverted once at the end.
		int uiFlags=BKFPaneBase.uiFlags;
		// Each lookup casts to the expected widget class, so a slot holding a different widget
		// type throws ClassCastException here.
		treePaneHolder=(BBorderPane)uiObj0.get(encodedStrings[106]);
		firstActionButton=(BButton)uiObj0.get(encodedStrings[102]);
		primaryButton=(BButton)uiObj0.get(encodedStrings[65]);
		secondActionButton=(BButton)uiObj0.get(encodedStrings[113]);
		tertiaryButton=(BButton)uiObj0.get(encodedStrings[84]);
		secondaryButton=(BButton)uiObj0.get(encodedStrings[85]);
		// The icon ordinal is built as the table prefix, this module's name, then a file suffix,
		// so icons resolve inside whatever module holds this type.
		secondaryButton.setImage(BImage.make(BIcon.make(new StringBuffer(encodedStrings[12]).append(TYPE.getModule().getModuleName()).append(encodedStrings[42]).toString())));
		// The looked-up button replaces the one made in initFields and is handed to the tree pane,
		// so the tree pane drives the button actually on screen; addButton is treated the same way
		// below.
		treeViewPane.setBtMoveUp(secondaryButton);
		addButton=(BButton)uiObj0.get(encodedStrings[125]);
		addButton.setImage(BImage.make(BIcon.make(new StringBuffer(encodedStrings[12]).append(TYPE.getModule().getModuleName()).append(encodedStrings[103]).toString())));
		treeViewPane.setBtMoveDown(addButton);
		nameField=(BStringTextField)uiObj0.get(encodedStrings[94]);
		valueField=(BTextField)uiObj0.get(encodedStrings[122]);
		titleLabel=(BLabel)uiObj0.get(encodedStrings[77]);
		titleLabel.setHalign(BHalign.left);
		hiddenPane=(BBorderPane)uiObj0.get(encodedStrings[43]);
		saveButton=(BButton)uiObj0.get(encodedStrings[107]);
		closeButton=(BButton)uiObj0.get(encodedStrings[70]);
		removeButton=(BButton)uiObj0.get(encodedStrings[82]);
		confirmEditButton=(BButton)uiObj0.get(encodedStrings[119]);
		// The add form starts hidden; only showAddLayout makes it visible.
		hiddenPane.setVisible(false);
		fieldLabel26=(BLabel)uiObj0.get(encodedStrings[96]);
		fieldLabel26.setText(new BUtilityClass().getTextFromLexicon(encodedStrings[89]));
		fieldLabel26.setHalign(BHalign.left);
		fieldLabel27=(BLabel)uiObj0.get(encodedStrings[130]);
		fieldLabel27.setFont(BFont.make(encodedStrings[49]));
		fieldLabel28=(BLabel)uiObj0.get(encodedStrings[123]);
		fieldLabel28.setBackground(BBrush.makeSolid(BColor.black));
		fieldLabel29=(BLabel)uiObj0.get(encodedStrings[54]);
		fieldLabel29.setBackground(BBrush.makeSolid(BColor.black));
		previewPane=(BBorderPane)uiObj0.get(encodedStrings[108]);
		previewSegments=new BDisplaySegments();
		// init builds the segment widget, which is then placed in the preview pane; the soft-key
		// buttons can be fetched only after this call.
		previewWidget=previewSegments.init();
		previewPane.setContent(previewWidget);
		previewPane.setBorder(BBorder.none);
		// navTree is still null on first use, so this call returns without touching the display;
		// the first real preview comes from initializeWidgets.
		showScreenPreview();
		leftKeyButton=previewSegments.getLeftKey();
		middleKeyButton=previewSegments.getMiddleKey();
		// The left and middle keys stay disabled; only the right key, handled through
		// setSoftKeySelection, moves through the tree.
		middleKeyButton.setEnabled(false);
		leftKeyButton.setEnabled(false);
		previewRightButton=previewSegments.getRightKey();
		labelPane=(BBorderPane)uiObj0.get(encodedStrings[93]);
		labelSegments=new BDisplaySegments();
		labelWidget=labelSegments.init();
		// The second segment display is set up as a label picker and stays hidden until an edit or
		// restore layout shows labelPane.
		labelSegments.showLabelsToSelect();
		labelSegments.initializeLabelsSubscribers();
		fieldLabel30=(BLabel)uiObj0.get(encodedStrings[129]);
		fieldLabel30.setFont(BFont.make(encodedStrings[49]));
		labelPane.setContent(labelWidget);
		labelPane.setBorder(BBorder.none);
		fieldLabel30.setVisible(false);
		labelPane.setVisible(false);
		dropDownLabel1=(BLabel)uiObj0.get(encodedStrings[75]);
		dropDownLabel2=(BLabel)uiObj0.get(encodedStrings[53]);
		// dropDown1 and rangeDropDown below are read from the same slot, so they refer to one
		// widget, and listeners attached through either name act on the same list.
		dropDown1=(BListDropDown)uiObj0.get(encodedStrings[45]);
		editPane=(BBorderPane)uiObj0.get(encodedStrings[115]);
		editPane.setVisible(false);
		paramNameField=(BStringTextField)uiObj0.get(encodedStrings[47]);
		enabledCheck=(BCheckBox)uiObj0.get(encodedStrings[105]);
		optionalCheck=(BCheckBox)uiObj0.get(encodedStrings[66]);
		// The optional check box is disabled here, and every editor layout disables it again.
		optionalCheck.setEnabled(false);
		typeHintField=(BTextField)uiObj0.get(encodedStrings[59]);
		typeDropDown=(BListDropDown)uiObj0.get(encodedStrings[88]);
		rangeDropDown=(BListDropDown)uiObj0.get(encodedStrings[45]);
		fieldLabel1=(BLabel)uiObj0.get(encodedStrings[114]);
		fieldLabel2=(BLabel)uiObj0.get(encodedStrings[100]);
		dropDown2=(BListDropDown)uiObj0.get(encodedStrings[67]);
		fieldLabel3=(BLabel)uiObj0.get(encodedStrings[112]);
		floatField1=(BFloatTextField)uiObj0.get(encodedStrings[57]);
		floatField2=(BFloatTextField)uiObj0.get(encodedStrings[116]);
		fieldLabel4=(BLabel)uiObj0.get(encodedStrings[95]);
		fieldLabel5=(BLabel)uiObj0.get(encodedStrings[92]);
		floatField3=(BFloatTextField)uiObj0.get(encodedStrings[101]);
		floatField4=(BFloatTextField)uiObj0.get(encodedStrings[87]);
		checkBox1=(BCheckBox)uiObj0.get(encodedStrings[51]);
		fieldLabel6=(BLabel)uiObj0.get(encodedStrings[83]);
		fieldLabel7=(BLabel)uiObj0.get(encodedStrings[61]);
		floatField5=(BFloatTextField)uiObj0.get(encodedStrings[62]);
		floatField6=(BFloatTextField)uiObj0.get(encodedStrings[91]);
		checkBox2=(BCheckBox)uiObj0.get(encodedStrings[120]);
		button1=(BButton)uiObj0.get(encodedStrings[41]);
		button2=(BButton)uiObj0.get(encodedStrings[48]);
		button3=(BButton)uiObj0.get(encodedStrings[111]);
		button4=(BButton)uiObj0.get(encodedStrings[63]);
		fieldLabel8=(BLabel)uiObj0.get(encodedStrings[46]);
		fieldLabel9=(BLabel)uiObj0.get(encodedStrings[86]);
		floatField7=(BFloatTextField)uiObj0.get(encodedStrings[132]);
		fieldLabel10=(BLabel)uiObj0.get(encodedStrings[44]);
		fieldLabel11=(BLabel)uiObj0.get(encodedStrings[72]);
		dropDown3=(BListDropDown)uiObj0.get(encodedStrings[80]);
		fieldLabel12=(BLabel)uiObj0.get(encodedStrings[126]);
		floatField8=(BFloatTextField)uiObj0.get(encodedStrings[117]);
		fieldLabel13=(BLabel)uiObj0.get(encodedStrings[81]);
		dropDown4=(BListDropDown)uiObj0.get(encodedStrings[98]);
		fieldLabel14=(BLabel)uiObj0.get(encodedStrings[110]);
		dropDown5=(BListDropDown)uiObj0.get(encodedStrings[124]);
		fieldLabel15=(BLabel)uiObj0.get(encodedStrings[118]);
		floatField9=(BFloatTextField)uiObj0.get(encodedStrings[64]);
		fieldLabel16=(BLabel)uiObj0.get(encodedStrings[52]);
		floatField10=(BFloatTextField)uiObj0.get(encodedStrings[60]);
		checkBox3=(BCheckBox)uiObj0.get(encodedStrings[73]);
		fieldLabel17=(BLabel)uiObj0.get(encodedStrings[104]);
		dropDown6=(BListDropDown)uiObj0.get(encodedStrings[131]);
		fieldLabel18=(BLabel)uiObj0.get(encodedStrings[69]);
		dropDown7=(BListDropDown)uiObj0.get(encodedStrings[56]);
		fieldLabel19=(BLabel)uiObj0.get(encodedStrings[68]);
		floatField11=(BFloatTextField)uiObj0.get(encodedStrings[121]);
		fieldLabel20=(BLabel)uiObj0.get(encodedStrings[50]);
		floatField12=(BFloatTextField)uiObj0.get(encodedStrings[76]);
		checkBox4=(BCheckBox)uiObj0.get(encodedStrings[79]);
		checkBox5=(BCheckBox)uiObj0.get(encodedStrings[90]);
		// This check box starts selected, and showRestoreLayout puts it back to selected.
		checkBox5.setSelected(true);
		fieldLabel21=(BLabel)uiObj0.get(encodedStrings[97]);
		dropDown8=(BListDropDown)uiObj0.get(encodedStrings[99]);
		checkBox6=(BCheckBox)uiObj0.get(encodedStrings[71]);
		fieldLabel22=(BLabel)uiObj0.get(encodedStrings[74]);
		headerLabel=(BLabel)uiObj0.get(encodedStrings[109]);
		headerLabel.setHalign(BHalign.left);
		fieldLabel23=(BLabel)uiObj0.get(encodedStrings[128]);
		dropDown9=(BListDropDown)uiObj0.get(encodedStrings[55]);
		fieldLabel24=(BLabel)uiObj0.get(encodedStrings[78]);
		fieldLabel25=(BLabel)uiObj0.get(encodedStrings[127]);
		dropDown10=(BListDropDown)uiObj0.get(encodedStrings[58]);
		// All type-specific editors start hidden; an updateUIWidFor method later shows the ones a
		// parameter type needs.
		hideAllFields();
		treePaneHolder.setBorder(BBorder.none);
		// Listener wiring comes after all lookups because each subscribe call needs its widget
		// bound.
		loadSubscribersForThePane();
		// Both field listeners must exist before subscribePreviewFields, which subscribes widgets
		// to them.
		numericListener=new numericFieldListener(this);
		selectionListener=new selectionFieldListener(this);
		keyListener=new CategoriesPaneKeyListener(this);
		// The key listener watches the add form's name and value fields.
		keyListener.subscribe(nameField);
		keyListener.subscribe(valueField);
		subscribePreviewFields();
		if(uiFlags!=0)
		{
			 BUtilityClass.flag=!BUtilityClass.flag;
		}
	}
	public void reset()
	{
	}
	/**
	 * The constructor only sets initial state; widgets are bound later by makeStaticReferences.
	 */
	public BCategoriesAndParameterPane()
	{
		super();
		// Pulls the session key and controller from the dialog's static fields and creates the
		// tree pane and the initial container widgets.
		initFields();
	}
	/**
	 * Loads the configuration, builds the tree and sets button states. It relies on
	 * makeStaticReferences having run, since it uses the bound buttons and the preview soft key.
	 * It also relies on the pane sitting inside a BSBusConfigDialog shell, or the cast below
	 * throws ClassCastException.
	 */
	public void initializeWidgets()
	{
		// A request created with the table name at index 0 gives access to the session, whose bean
		// at index 1 is the wall module holding both configuration objects.
		IUIFwRequest req1=uiController.createRequest(sessionId,encodedStrings[0]);
		categoryParamConfig=((BSBusWallModule)req1.getSession().getBean(encodedStrings[1])).getKFConfiguration().getCategoryParameterConfig();
		generalSettingsConfig=((BSBusWallModule)req1.getSession().getBean(encodedStrings[1])).getKFConfiguration().getGeneralSettingsConfig();
		BSBusConfigDialog dlg=(BSBusConfigDialog)(Object)getShell();
		// createTree builds the tree from the dialog; navTree must be read only after this call.
		treeViewPane.createTree(dlg);
		navTree=treeViewPane.navTree;
		// With navTree now set, this call refreshes the preview for the current selection.
		showScreenPreview();
		// When the tree pane produced no widget, the holder stays visible with a default border
		// instead of showing tree content.
		if(treeViewPane.treePane!=null)
		{
			treePaneHolder.setContent(treeViewPane.treePane);
			treePaneHolder.setBorder(BBorder.none);
		}
		else
		{
			treePaneHolder.setVisible(true);
			treePaneHolder.setBorder(BBorder.DEFAULT);
		}
		int navRoots=navTree.getModel().getRootCount();
		// The six navigation controls are disabled when there are no categories or no roots.
		// Otherwise the five buttons are enabled, and the right soft key is enabled only when more
		// than one root exists. With exactly one root the key keeps whatever state it had, since
		// this branch leaves it untouched.
		if(!treeViewPane.categoriesExist||navRoots==0)
		{
			primaryButton.setEnabled(false);
			secondActionButton.setEnabled(false);
			tertiaryButton.setEnabled(false);
			secondaryButton.setEnabled(false);
			addButton.setEnabled(false);
			previewRightButton.setEnabled(false);
		}
		else
		{
			primaryButton.setEnabled(true);
			secondActionButton.setEnabled(true);
			tertiaryButton.setEnabled(true);
			secondaryButton.setEnabled(true);
			addButton.setEnabled(true);
			if(navRoots>1)
			{
				previewRightButton.setEnabled(true);
			}
		}
		// The type list is rebuilt on every load, which also resets its selection to the first
		// row.
		populateTypeDropDown();
		// Each call subscribes a new tree listener to navTree.
		subscribeTreeSelection();
		// The tree pane sets its own button states after this method's enabling, so its decisions
		// are the ones left in place.
		treeViewPane.setButtonStatus();
	}
	/**
	 * Proposes an unused category name: the table prefix at index 28 followed by the lowest number
	 * from 1 upward not yet taken. Names are compared case-sensitively. With no categories, no
	 * roots or no numbered search possible it returns the fixed name at index 29; a null subject
	 * leaves the empty string.
	 */
	public String getPossibleCategoryName(BNavTree navTree)
	{
		int categoryNum=1;
		boolean nameExists=true;
		String possibleName="";
		if(!treeViewPane.categoriesExist)
		{
			return encodedStrings[29];
		}
		if(navTree.getModel().getRootCount()==0)
		{
			return encodedStrings[29];
		}
		// The first root's parent node carries the category configuration as its subject, and the
		// default values of its properties are the category entries.
		NavTreeNode categoryNode=(NavTreeNode)navTree.getModel().getRoot(0).getParent();
		BCategoryParameterConfig parentConfig=(BCategoryParameterConfig)categoryNode.getSubject();
		if(parentConfig!=null)
		{
			Property[]props=parentConfig.getPropertiesArray();
			if(props==null)
			{
				return possibleName;
			}
			int numOfCategories=parentConfig.getPropertiesArray().length;
			// Worked example: existing names prefix1 and prefix2. Candidate 1 matches an entry, so
			// the counter goes to 2 and the scan restarts. Candidate 2 matches likewise. Candidate
			// 3 matches nothing, the flag ends false and prefix3 is returned.
			while(nameExists)
			{
				if(numOfCategories==0)
				{
					return encodedStrings[29];
				}
				possibleName=new StringBuffer(encodedStrings[28]).append(categoryNum).toString();
				for(int i=0;i<numOfCategories;i++)
				{
					BCategoryDetailsConfig catDetails=(BCategoryDetailsConfig)props[i].getDefaultValue();
					if(catDetails!=null)
					{
						// Each non-match clears the flag, but any later match in the same pass
						// sets it again and breaks. The loop therefore ends only after a full pass
						// without a match.
						if(catDetails.getCategoryName().compareTo(possibleName)==0)
						{
							nameExists=true;
							categoryNum++;
							break;
						}
						else
						{
							nameExists=false;
						}
					}
				}
			}
		}
		return possibleName;
	}
	/**
	 * Proposes a parameter name inside the selected category, or inside the category of the
	 * selected parameter. The name is the prefix at index 160 plus the lowest free number from 1,
	 * compared case-insensitively against child parameter names. An empty category gets the fixed
	 * name at index 137, and with no selection or no children array the result is the empty
	 * string.
	 */
	public String getPossibleParameterName(BNavTree navTree)
	{
		int paramNum=1;
		boolean nameExists=true;
		String possibleName="";
		String proposedName="";
		BComponent cat_node=(BComponent)navTree.getSelectedObject();
		// For a parameter selection, the owning category is taken from the selection's parent
		// object.
		if(!treeViewPane.isCategory())
		{
			cat_node=(BComponent)navTree.getSelectionParent();
		}
		if(cat_node!=null)
		{
			// The category configuration is found by the selected object's name, so tree names and
			// configuration slot names must match; a missing entry makes the getChildren call
			// below throw NullPointerException.
			BCategoryDetailsConfig catConfig=(BCategoryDetailsConfig)categoryParamConfig.get(cat_node.getName());
			// The parameter class comes from the shared static cache and is loaded on first use.
			Class tempClazz=paramDetailsClass;
			if(tempClazz==null)
			{
				tempClazz=loadClass(encodedStrings[15],false);
				paramDetailsClass=tempClazz;
			}
			BParamDetailsConfig[]paramsArr=(BParamDetailsConfig[])catConfig.getChildren((Class)tempClazz);
			if(paramsArr!=null)
			{
				int numOfParams=paramsArr.length;
				while(nameExists)
				{
					if(numOfParams==0)
					{
						return encodedStrings[137];
					}
					possibleName=new StringBuffer(encodedStrings[160]).append(paramNum).toString();
					for(int i=0;i<numOfParams;i++)
					{
						String paramName=paramsArr[i].getName();
						// proposedName is copied inside the scan, so it holds the last candidate
						// built. With children prefix1 and PREFIX2, candidates 1 and 2 both match
						// when case is ignored, and prefix3 is returned.
						proposedName=possibleName;
						if(paramName.toLowerCase().compareTo(possibleName.toLowerCase())==0)
						{
							nameExists=true;
							paramNum++;
							break;
						}
						else
						{
							nameExists=false;
						}
					}
				}
				return proposedName;
			}
		}
		return proposedName;
	}
	/**
	 * Same search as getPossibleParameterName, but with the prefix at index 18 and the
	 * empty-category name at index 17; showParamNameHint uses it for type rows 2 and 7.
	 */
	public String getPossibleInOutputName(BNavTree navTree)
	{
		int paramNum=1;
		boolean nameExists=true;
		String possibleName="";
		String proposedName="";
		BComponent cat_node=(BComponent)navTree.getSelectedObject();
		if(!treeViewPane.isCategory())
		{
			cat_node=(BComponent)navTree.getSelectionParent();
		}
		if(cat_node!=null)
		{
			BCategoryDetailsConfig catConfig=(BCategoryDetailsConfig)categoryParamConfig.get(cat_node.getName());
			Class tempClazz=paramDetailsClass;
			if(tempClazz==null)
			{
				tempClazz=loadClass(encodedStrings[15],false);
				paramDetailsClass=tempClazz;
			}
			BParamDetailsConfig[]paramsArr=(BParamDetailsConfig[])catConfig.getChildren((Class)tempClazz);
			if(paramsArr!=null)
			{
				int numOfParams=paramsArr.length;
				while(nameExists)
				{
					if(numOfParams==0)
					{
						return encodedStrings[17];
					}
					possibleName=new StringBuffer(encodedStrings[18]).append(paramNum).toString();
					for(int i=0;i<numOfParams;i++)
					{
						String paramName=paramsArr[i].getName();
						proposedName=possibleName;
						if(paramName.toLowerCase().compareTo(possibleName.toLowerCase())==0)
						{
							nameExists=true;
							paramNum++;
							break;
						}
						else
						{
							nameExists=false;
						}
					}
				}
				return proposedName;
			}
		}
		return proposedName;
	}
	/**
	 * Same search again, with the prefix at index 14 and the empty-category name at index 16;
	 * showParamNameHint uses it for type rows 1, 3, 4, 5 and 6.
	 */
	public String getPossibleOutputName(BNavTree navTree)
	{
		int paramNum=1;
		boolean nameExists=true;
		String possibleName="";
		String proposedName="";
		BComponent cat_node=(BComponent)navTree.getSelectedObject();
		if(!treeViewPane.isCategory())
		{
			cat_node=(BComponent)navTree.getSelectionParent();
		}
		if(cat_node!=null)
		{
			BCategoryDetailsConfig catConfig=(BCategoryDetailsConfig)categoryParamConfig.get(cat_node.getName());
			Class tempClazz=paramDetailsClass;
			if(tempClazz==null)
			{
				tempClazz=loadClass(encodedStrings[15],false);
				paramDetailsClass=tempClazz;
			}
			BParamDetailsConfig[]paramsArr=(BParamDetailsConfig[])catConfig.getChildren((Class)tempClazz);
			if(paramsArr!=null)
			{
				int numOfParams=paramsArr.length;
				while(nameExists)
				{
					if(numOfParams==0)
					{
						return encodedStrings[16];
					}
					possibleName=new StringBuffer(encodedStrings[14]).append(paramNum).toString();
					for(int i=0;i<numOfParams;i++)
					{
						String paramName=paramsArr[i].getName();
						proposedName=possibleName;
						if(paramName.toLowerCase().compareTo(possibleName.toLowerCase())==0)
						{
							nameExists=true;
							paramNum++;
							break;
						}
						else
						{
							nameExists=false;
						}
					}
				}
				return proposedName;
			}
		}
		return proposedName;
	}
	/**
	 * Hides every type-specific editor widget. The name field, hint field, enable and optional
	 * boxes, type drop-down and the index drop-down with its labels are left as they are.
	 */
	private final void hideAllFields()
	{
		fieldLabel1.setVisible(false);
		fieldLabel2.setVisible(false);
		dropDown2.setVisible(false);
		fieldLabel3.setVisible(false);
		floatField1.setVisible(false);
		floatField2.setVisible(false);
		fieldLabel4.setVisible(false);
		fieldLabel5.setVisible(false);
		floatField3.setVisible(false);
		floatField4.setVisible(false);
		checkBox1.setVisible(false);
		fieldLabel6.setVisible(false);
		fieldLabel7.setVisible(false);
		floatField5.setVisible(false);
		floatField6.setVisible(false);
		checkBox2.setVisible(false);
		fieldLabel8.setVisible(false);
		fieldLabel9.setVisible(false);
		floatField7.setVisible(false);
		fieldLabel10.setVisible(false);
		fieldLabel11.setVisible(false);
		dropDown3.setVisible(false);
		fieldLabel12.setVisible(false);
		floatField8.setVisible(false);
		fieldLabel13.setVisible(false);
		dropDown4.setVisible(false);
		fieldLabel14.setVisible(false);
		dropDown5.setVisible(false);
		fieldLabel15.setVisible(false);
		floatField9.setVisible(false);
		fieldLabel16.setVisible(false);
		floatField10.setVisible(false);
		checkBox3.setVisible(false);
		fieldLabel17.setVisible(false);
		dropDown6.setVisible(false);
		fieldLabel18.setVisible(false);
		dropDown7.setVisible(false);
		fieldLabel19.setVisible(false);
		floatField11.setVisible(false);
		fieldLabel20.setVisible(false);
		floatField12.setVisible(false);
		checkBox4.setVisible(false);
		checkBox5.setVisible(false);
		fieldLabel21.setVisible(false);
		dropDown8.setVisible(false);
		checkBox6.setVisible(false);
		fieldLabel22.setVisible(false);
		fieldLabel23.setVisible(false);
		dropDown9.setVisible(false);
		fieldLabel24.setVisible(false);
		fieldLabel25.setVisible(false);
		dropDown10.setVisible(false);
	}
	/**
	 * Fills the parameter-type list from the enum at index 162, one row per ordinal in getOrdinals
	 * order. Each row has an icon from paramTypeStrArr and the lexicon text of its display tag
	 * after the prefix at index 161. Row position, not ordinal value, is what the rest of the
	 * class compares against 0 to 7.
	 */
	private final void populateTypeDropDown()
	{
		BList list=typeDropDown.getList();
		list.removeAllItems();
		Class clazz=timeEnumClass;
		if(clazz==null)
		{
			clazz=loadClass(encodedStrings[162],false);
			timeEnumClass=clazz;
		}
		typeRange=BEnumRange.make(Sys.loadType(clazz));
		if(typeRange!=null)
		{
			// If BEnumRange.make yields null, the list stays empty and no row is selected.
			int[]ordinal=typeRange.getOrdinals();
			for(int i=0;i<ordinal.length;i++)
			{
				String tag=typeRange.getDisplayTag(ordinal[i],null);
				list.addItem(BImage.make(BIcon.make(new StringBuffer(encodedStrings[12]).append(TYPE.getModule().getModuleName()).append(paramTypeStrArr[i]).toString())),new StringBuffer(encodedStrings[161]).append(new BUtilityClass().getTextFromLexicon(tag)).toString());
			}
			typeDropDown.setSelectedIndex(0);
		}
	}
	/**
	 * Fills the list with BInteger values 0 to n-1, where n is the number of ordinals of the enum
	 * at index 10. Only the count matters, so an enum with four ordinals gives rows 0, 1, 2 and 3.
	 */
	private final void populateIndexDropDown(BListDropDown dropDown)
	{
		BList list=dropDown.getList();
		list.removeAllItems();
		Class clazz=indexEnumClass;
		if(clazz==null)
		{
			clazz=loadClass(encodedStrings[10],false);
			indexEnumClass=clazz;
		}
		indexRange=BEnumRange.make(Sys.loadType(clazz));
		if(indexRange!=null)
		{
			int[]ordinal=indexRange.getOrdinals();
			for(int i=0;i<ordinal.length;i++)
			{
				list.addItem(BInteger.make(i));
			}
			dropDown.setSelectedIndex(0);
		}
	}
	/**
	 * Fills a list with the lexicon text for each display tag of the enum at index 30 and selects
	 * the first row.
	 */
	private final void populateTagDropDown(BListDropDown dropDown)
	{
		BList list=dropDown.getList();
		list.removeAllItems();
		Class clazz=tagEnumClass;
		if(clazz==null)
		{
			clazz=loadClass(encodedStrings[30],false);
			tagEnumClass=clazz;
		}
		tagRange=BEnumRange.make(Sys.loadType(clazz));
		if(tagRange!=null)
		{
			int[]ordinal=tagRange.getOrdinals();
			for(int i=0;i<ordinal.length;i++)
			{
				String tag=tagRange.getDisplayTag(ordinal[i],null);
				list.addItem(new BUtilityClass().getTextFromLexicon(tag));
			}
			dropDown.setSelectedIndex(0);
		}
	}
	/**
	 * Same pattern for the enum at index 27; the range stored in timeRange is what
	 * showScreenPreview later indexes with a saved time value.
	 */
	private final void populateTimeDropDown(BListDropDown dropDown)
	{
		BList list=dropDown.getList();
		list.removeAllItems();
		Class clazz=timeRangeClass;
		if(clazz==null)
		{
			clazz=loadClass(encodedStrings[27],false);
			timeRangeClass=clazz;
		}
		timeRange=BEnumRange.make(Sys.loadType(clazz));
		if(timeRange!=null)
		{
			int[]ordinal=timeRange.getOrdinals();
			for(int i=0;i<ordinal.length;i++)
			{
				String tag=timeRange.getDisplayTag(ordinal[i],null);
				list.addItem(new BUtilityClass().getTextFromLexicon(tag));
			}
			dropDown.setSelectedIndex(0);
		}
	}
	/**
	 * Fills a list from the enum at index 40, skipping leading ordinals by type: 0 skips two, 1
	 * skips one, and any other value keeps all. With five ordinals and type 0 the rows are
	 * positions 2 to 4, so row 0 stands for the third ordinal.
	 */
	private final void populateFilteredDropDown(BListDropDown dropDown,int type)
	{
		BList list=dropDown.getList();
		list.removeAllItems();
		Class clazz=sensorEnumClass;
		if(clazz==null)
		{
			clazz=loadClass(encodedStrings[40],false);
			sensorEnumClass=clazz;
		}
		sensorRange=BEnumRange.make(Sys.loadType(clazz));
		if(sensorRange!=null)
		{
			int[]ordinal=sensorRange.getOrdinals();
			int startFrom=0;
			if(type==0)
			{
				startFrom=2;
			}
			else
			{
				if(type==1)
				{
					startFrom=1;
				}
			}
			for(int i=startFrom;i<ordinal.length;i++)
			{
				String tag=sensorRange.getDisplayTag(ordinal[i],null);
				list.addItem(new BUtilityClass().getTextFromLexicon(tag));
			}
			dropDown.setSelectedIndex(0);
		}
	}
	/**
	 * Fills the sensor-type list with an icon per position from sensorTypeStrArr and the raw
	 * display tag rather than lexicon text. Unlike the other fillers, it has no null check on the
	 * range.
	 */
	private final void populateSensorTypeDropDown(BListDropDown dropDown)
	{
		BList list=dropDown.getList();
		list.removeAllItems();
		Class clazz=sensorTypeClass;
		if(clazz==null)
		{
			clazz=loadClass(encodedStrings[11],false);
			sensorTypeClass=clazz;
		}
		sensorTypeRange=BEnumRange.make(Sys.loadType(clazz));
		int[]ordinal=sensorTypeRange.getOrdinals();
		for(int i=0;i<ordinal.length;i++)
		{
			String tag=sensorTypeRange.getDisplayTag(ordinal[i],null);
			list.addItem(BImage.make(BIcon.make(new StringBuffer(encodedStrings[12]).append(TYPE.getModule().getModuleName()).append(sensorTypeStrArr[i]).toString())),tag);
		}
		dropDown.setSelectedIndex(0);
	}
	/**
	 * Redraws the preview for the current selection. It updates the header and decides whether the
	 * next indicator and the right soft key apply. It then writes the name into the alphanumeric
	 * segments and, for a parameter, its label bits and a value or fixed text chosen by parameter
	 * type.
	 */
	public void showScreenPreview()
	{
		int uiFlags=BKFPaneBase.uiFlags;
		try
		{
			if(navTree!=null)
			{
				updateSelectedLabel();
				NavTreeNode parent=null;
				NavTreeNode parchild=null;
				int countTwo=0;
				boolean isInputsAvailable=false;
				NavTreeNode curNode=null;
				// curNode is the parent of the selected node: for a category it is the node
				// holding all categories, and for a parameter it is the group holding its
				// siblings.
				if(navTree.getSelection().getNode()!=null)
				{
					curNode=(NavTreeNode)navTree.getSelection().getNode().getParent();
				}
				boolean nextMenuNotRequired=false;
				if(curNode!=null)
				{
					if(!treeViewPane.isCategory())
					{
						parent=curNode;
						// For a parameter, countTwo counts the selection and its siblings, and the
						// grandparent's other groups are checked for children. A lone parameter
						// with no other non-empty group has nowhere to step to.
						countTwo=parent.getChildCount();
						parchild=(NavTreeNode)curNode.getParent();
						if(parchild!=null)
						{
							int inputCount=parchild.getChildCount();
							for(int i=0;i<inputCount;i++)
							{
								NavTreeNode inputNode=(NavTreeNode)parchild.getChild(i);
								// With uiFlags at zero the scan stops at the first other non-empty
								// group; otherwise it runs on, which sets the same flag.
								if(!parent.equals(inputNode)&&inputNode.getChildCount()>0)
								{
									isInputsAvailable=true;
									if(uiFlags==0)
									{
										break;
									}
								}
							}
							if(countTwo<=1&&!isInputsAvailable)
							{
								nextMenuNotRequired=true;
							}
						}
					}
					else
					{
						// A single category also leaves the right key with no target.
						if(curNode.getChildCount()<=1)
						{
							nextMenuNotRequired=true;
						}
					}
				}
				// No next target disables the right key and hides the next indicator; with uiFlags
				// nonzero both are turned back on at once.
				if(nextMenuNotRequired)
				{
					previewRightButton.setEnabled(false);
					previewSegments.getNextKeyReference().setVisible(false);
					if(uiFlags!=0)
					{
						previewRightButton.setEnabled(true);
						previewSegments.getNextKeyReference().setVisible(true);
					}
				}
				else
				{
					previewRightButton.setEnabled(true);
					previewSegments.getNextKeyReference().setVisible(true);
				}
				BComponent cat_node=(BComponent)navTree.getSelectedObject();
				if(cat_node!=null)
				{
					// Segments are cleared before the name is written, so leftovers from the
					// previous selection vanish.
					previewSegments.hideAllSegments();
					previewSegments.showLabelInAlphaNumSegments(cat_node.getName());
					if(!nextMenuNotRequired)
					{
						previewSegments.getNextKeyReference().setVisible(true);
					}
					if(!treeViewPane.isCategory())
					{
						BComponent selectedObj=(BComponent)navTree.getSelectionParent();
						// The category configuration is found through the selection parent's name,
						// and the parameter within it through the selected object's name.
						BCategoryDetailsConfig catConfig=(BCategoryDetailsConfig)categoryParamConfig.get(selectedObj.getName());
						if(catConfig!=null)
						{
							BParamDetailsConfig paramConfig=(BParamDetailsConfig)catConfig.get(cat_node.getName());
							if(paramConfig!=null)
							{
								BEnumParameterTypeDrpDown paramType=(BEnumParameterTypeDrpDown)paramConfig.getParameterType();
								// The parameter's bitset decides which label segments light up.
								previewSegments.showLabelSegForParam(paramConfig.getParameterBitset());
								if(paramType==BEnumParameterTypeDrpDown.Time)
								{
									String strVal=null;
									BEnumParamTimeComponent timeEnum;
									try
									{
										// A time parameter stores its component as an integer in
										// the property at index 35, used as an index into
										// timeRange. If that fails, for example because timeRange
										// is null or the text is not a number, the range is loaded
										// again and looked up by the node's name instead.
										strVal=paramConfig.get(encodedStrings[35]).toString();
										BInteger intFromStr;
										intFromStr=BInteger.make(strVal);
										timeEnum=(BEnumParamTimeComponent)timeRange.get(intFromStr.getInt());
									}
									catch(Exception e)
									{
										Class clazz=timeRangeClass;
										if(clazz==null)
										{
											clazz=loadClass(encodedStrings[27],false);
											timeRangeClass=clazz;
										}
										timeRange=BEnumRange.make(Sys.loadType(clazz));
										timeEnum=(BEnumParamTimeComponent)timeRange.get(cat_node.getName());
									}
									// Single-unit components show the fixed text at index 38 in
									// the middle position; time of day shows the index 37 text as
									// both hour parts.
									if(timeEnum==BEnumParamTimeComponent.Hours||timeEnum==BEnumParamTimeComponent.Minutes||timeEnum==BEnumParamTimeComponent.Month||timeEnum==BEnumParamTimeComponent.Year||timeEnum==BEnumParamTimeComponent.Day)
									{
										previewSegments.showValueInMiddlePosition(encodedStrings[38]);
									}
									if(timeEnum==BEnumParamTimeComponent.TimeofDay)
									{
										previewSegments.showTimeInHours(encodedStrings[37],encodedStrings[37]);
									}
								}
								valueCheck:
								{
									if(paramType==BEnumParameterTypeDrpDown.ValueFromWallModule||paramType==BEnumParameterTypeDrpDown.SensorOffsetValue)
									{
										// For ValueFromWallModule and SensorOffsetValue, the float
										// property at index 36 is shown. A missing property, or a
										// value whose text equals that of FL_VALID_NULL, shows the
										// fixed text at index 38. Otherwise the value is rounded
										// to the precision held in the property at index 39.
										if(paramConfig.get(encodedStrings[36])!=null)
										{
											valueShown:
											{
												if(((BFloat)paramConfig.get(encodedStrings[36])).toString().equalsIgnoreCase(BDouble.make(BHoneywellUtil.FL_VALID_NULL).toString()))
												{
													previewSegments.showValueInMiddlePosition(encodedStrings[38]);
													// At uiFlags zero the labeled break skips the
													// rounded value, so only the fixed text remains.
													if(uiFlags==0)
													{
														break valueShown;
													}
												}
												String value=String.valueOf(BUtilityClass.setPrecisionAndRoundOff(((BFloat)paramConfig.get(encodedStrings[36])).getFloat(),BInteger.make(paramConfig.get(encodedStrings[39]).toString()).getInt(),6));
												int dotPos=value.indexOf("");
												// With precision 0 only the text before dotPos is
												// shown; a nonzero precision shows the rounded text
												// as it is.
												if(BInteger.make(paramConfig.get(encodedStrings[39]).toString()).getInt()==0)
												{
													previewSegments.showValueInMiddlePosition(value.substring(0,dotPos));
													if(uiFlags!=0)
													{
														previewSegments.showValueInMiddlePosition(value);
													}
												}
												else
												{
													previewSegments.showValueInMiddlePosition(value);
												}
											}
											// With uiFlags nonzero, the fixed text is written
											// again after the value.
											if(uiFlags!=0)
											{
												previewSegments.showValueInMiddlePosition(encodedStrings[38]);
											}
										}
										else
										{
											previewSegments.showValueInMiddlePosition(encodedStrings[38]);
										}
										// At uiFlags zero the block ends here, so the check for
										// the remaining types below is not reached for these two
										// types.
										if(uiFlags==0)
										{
											break valueCheck;
										}
									}
									// Types whose value comes from the controller or the wall
									// module at run time show only the fixed text at index 38.
									if(paramType==BEnumParameterTypeDrpDown.ValueFromController||paramType==BEnumParameterTypeDrpDown.DynamicValue||paramType==BEnumParameterTypeDrpDown.TemperatureFromWallModule||paramType==BEnumParameterTypeDrpDown.HumidityFromWallModule||paramType==BEnumParameterTypeDrpDown.CO2FromWallModule)
									{
										previewSegments.showValueInMiddlePosition(encodedStrings[38]);
									}
								}
							}
						}
					}
					// A drawn selection leaves the preview and its label visible and returns at
					// uiFlags zero. Without a selected object, the segments are blanked and the
					// next indicator hidden below.
					fieldLabel29.setVisible(true);
					previewPane.setVisible(true);
					if(uiFlags==0)
					{
						return;
					}
				}
				previewSegments.showValueInMiddlePosition("");
				previewSegments.showLabelInAlphaNumSegments("");
				previewSegments.getNextKeyReference().setVisible(false);
			}
		}
		catch(Exception e)
		{
			// Failures are only printed, so callers get no indication that the preview is
			// incomplete.
			e.printStackTrace();
		}
	}
	/**
	 * Shows the single value field with its labels, reset to 0 and given precision 0 unless checks
	 * are suppressed, plus the index drop-down, and hides every other type field. Because of the
	 * reset, a caller that loads saved values must do so after this call.
	 */
	public void updateUIWidForSensors()
	{
		fieldLabel8.setVisible(true);
		fieldLabel9.setVisible(true);
		floatField7.setVisible(true);
		if(!suppressChecks)
		{
			floatField7.setPrecisionCheck(0);
		}
		floatField7.setText(BInteger.make(0).toString());
		// The tree pane is given control of this field's text entry.
		treeViewPane.setTextController(floatField7,5);
		enabledCheck.setEnabled(true);
		optionalCheck.setEnabled(false);
		fieldLabel10.setVisible(false);
		fieldLabel11.setVisible(false);
		dropDown3.setVisible(false);
		fieldLabel3.setVisible(false);
		floatField1.setVisible(false);
		floatField2.setVisible(false);
		treeViewPane.setTextController(floatField1,5);
		dropDownLabel1.setVisible(true);
		dropDownLabel2.setVisible(true);
		dropDown1.setVisible(true);
		// populateIndexDropDown rebuilds the index list and selects row 0, discarding any earlier
		// choice.
		populateIndexDropDown(dropDown1);
		fieldLabel1.setVisible(false);
		fieldLabel2.setVisible(false);
		dropDown2.setVisible(false);
		fieldLabel4.setVisible(false);
		fieldLabel5.setVisible(false);
		floatField3.setVisible(false);
		floatField4.setVisible(false);
		checkBox1.setVisible(false);
		fieldLabel15.setVisible(false);
		floatField9.setVisible(false);
		fieldLabel16.setVisible(false);
		floatField10.setVisible(false);
		checkBox2.setVisible(false);
		fieldLabel23.setVisible(false);
		dropDown9.setVisible(false);
		fieldLabel24.setVisible(false);
		fieldLabel25.setVisible(false);
		dropDown10.setVisible(false);
		fieldLabel21.setVisible(false);
		dropDown8.setVisible(false);
		checkBox6.setVisible(false);
		fieldLabel22.setVisible(false);
		optionalCheck.setEnabled(false);
		checkBox3.setVisible(false);
	}
	/**
	 * Shows the tag drop-down, the index drop-down and the single value field reset to 0, hiding
	 * the range fields and other type editors. Unlike updateUIWidForSensors, it leaves precision
	 * checks and the enable box alone.
	 */
	public void updateUIWidForTempFromWM()
	{
		fieldLabel10.setVisible(true);
		fieldLabel11.setVisible(true);
		dropDown3.setVisible(true);
		populateTagDropDown(dropDown3);
		optionalCheck.setEnabled(false);
		dropDownLabel1.setVisible(true);
		dropDownLabel2.setVisible(true);
		dropDown1.setVisible(true);
		populateIndexDropDown(dropDown1);
		fieldLabel3.setVisible(false);
		floatField1.setVisible(false);
		floatField2.setVisible(false);
		optionalCheck.setEnabled(false);
		fieldLabel1.setVisible(false);
		fieldLabel2.setVisible(false);
		dropDown2.setVisible(false);
		fieldLabel4.setVisible(false);
		fieldLabel5.setVisible(false);
		floatField3.setVisible(false);
		floatField4.setVisible(false);
		checkBox1.setVisible(false);
		fieldLabel15.setVisible(false);
		floatField9.setVisible(false);
		fieldLabel16.setVisible(false);
		floatField10.setVisible(false);
		checkBox2.setVisible(false);
		fieldLabel23.setVisible(false);
		dropDown9.setVisible(false);
		fieldLabel24.setVisible(false);
		fieldLabel25.setVisible(false);
		dropDown10.setVisible(false);
		fieldLabel21.setVisible(false);
		dropDown8.setVisible(false);
		checkBox6.setVisible(false);
		fieldLabel22.setVisible(false);
		fieldLabel8.setVisible(true);
		fieldLabel9.setVisible(true);
		floatField7.setVisible(true);
		checkBox3.setVisible(false);
		floatField7.setText(BInteger.make(0).toString());
	}
	/**
	 * Shows only the enable box and the index drop-down; every numeric and type-specific field is
	 * hidden.
	 */
	public void updateUIWidForValFrmCont()
	{
		fieldLabel8.setVisible(false);
		fieldLabel9.setVisible(false);
		floatField7.setVisible(false);
		fieldLabel10.setVisible(false);
		fieldLabel11.setVisible(false);
		dropDown3.setVisible(false);
		fieldLabel3.setVisible(false);
		floatField1.setVisible(false);
		floatField2.setVisible(false);
		enabledCheck.setVisible(true);
		enabledCheck.setEnabled(true);
		dropDownLabel1.setVisible(true);
		dropDownLabel2.setVisible(true);
		dropDown1.setVisible(true);
		populateIndexDropDown(dropDown1);
		optionalCheck.setEnabled(false);
		fieldLabel1.setVisible(false);
		fieldLabel2.setVisible(false);
		dropDown2.setVisible(false);
		fieldLabel4.setVisible(false);
		fieldLabel5.setVisible(false);
		floatField3.setVisible(false);
		floatField4.setVisible(false);
		checkBox1.setVisible(false);
		fieldLabel15.setVisible(false);
		floatField9.setVisible(false);
		fieldLabel16.setVisible(false);
		floatField10.setVisible(false);
		checkBox1.setVisible(false);
		checkBox2.setVisible(false);
		fieldLabel23.setVisible(false);
		dropDown9.setVisible(false);
		fieldLabel24.setVisible(false);
		fieldLabel25.setVisible(false);
		dropDown10.setVisible(false);
		fieldLabel21.setVisible(false);
		dropDown8.setVisible(false);
		checkBox6.setVisible(false);
		fieldLabel22.setVisible(false);
		checkBox3.setVisible(false);
	}
	/**
	 * Shows the value, range and filtered selection editors. Type 6 uses floatField1 and swaps the
	 * index drop-down for the sensor-type list and a second index list. Any other type uses
	 * floatField2, and type 1 also shows an unticked checkBox3. The range fields start at 0 and
	 * 9999.
	 */
	public void updateUIWidForValFrmWMOrSensOff(int type)
	{
		int type2=type;
		dropDownLabel1.setVisible(true);
		dropDownLabel2.setVisible(true);
		dropDown1.setVisible(true);
		optionalCheck.setEnabled(false);
		populateIndexDropDown(dropDown1);
		fieldLabel3.setVisible(true);
		if(type2==6)
		{
			floatField1.setVisible(true);
			floatField1.setText(BInteger.make(0).toString());
			treeViewPane.setTextController(floatField1,5);
			floatField2.setVisible(false);
		}
		else
		{
			floatField2.setVisible(true);
			floatField2.setText(BInteger.make(0).toString());
			treeViewPane.setTextController(floatField2,5);
			floatField1.setVisible(false);
		}
		fieldLabel10.setVisible(false);
		fieldLabel11.setVisible(false);
		dropDown3.setVisible(false);
		fieldLabel1.setVisible(true);
		fieldLabel2.setVisible(true);
		dropDown2.setVisible(true);
		// dropDown1 was just reset to row 0, so the filtered list is built with type 0 and skips
		// the first two ordinals; with five ordinals that leaves three rows.
		populateFilteredDropDown(dropDown2,dropDown1.getSelectedIndex());
		checkBox4.setVisible(false);
		checkBox1.setVisible(false);
		checkBox2.setVisible(false);
		checkBox3.setVisible(false);
		fieldLabel4.setVisible(true);
		fieldLabel5.setVisible(true);
		floatField3.setVisible(true);
		floatField3.setText(BInteger.make(0).toString());
		treeViewPane.setTextController(floatField3,5);
		floatField4.setVisible(true);
		floatField4.setText(BInteger.make(9999).toString());
		treeViewPane.setTextController(floatField4,5);
		fieldLabel23.setVisible(false);
		dropDown9.setVisible(false);
		fieldLabel24.setVisible(false);
		fieldLabel25.setVisible(false);
		dropDown10.setVisible(false);
		// Precision 0 is set first for the visible fields, and type 6 then raises floatField1,
		// floatField3 and floatField4 to precision 1. Type 6 therefore ends at 1 and the other
		// types at 0.
		if(!suppressChecks)
		{
			floatField3.setPrecisionCheck(0);
			floatField4.setPrecisionCheck(0);
			if(type2==6)
			{
				floatField1.setPrecisionCheck(0);
			}
			else
			{
				floatField2.setPrecisionCheck(0);
			}
		}
		if(type2==6)
		{
			dropDownLabel1.setVisible(false);
			dropDownLabel2.setVisible(false);
			dropDown1.setVisible(false);
			checkBox3.setVisible(false);
			fieldLabel23.setVisible(true);
			dropDown9.setVisible(true);
			fieldLabel24.setVisible(true);
			fieldLabel25.setVisible(true);
			dropDown10.setVisible(true);
			populateIndexDropDown(dropDown10);
			populateSensorTypeDropDown(dropDown9);
			if(!suppressChecks)
			{
				floatField1.setPrecisionCheck(1);
				floatField3.setPrecisionCheck(1);
				floatField4.setPrecisionCheck(1);
			}
		}
		if(type2==1)
		{
			enabledCheck.setVisible(true);
			enabledCheck.setEnabled(true);
			optionalCheck.setEnabled(false);
			checkBox3.setVisible(true);
			checkBox3.setSelected(false);
		}
		fieldLabel21.setVisible(false);
		dropDown8.setVisible(false);
		checkBox6.setVisible(false);
		fieldLabel22.setVisible(false);
		checkBox5.setVisible(false);
		fieldLabel15.setVisible(false);
		floatField9.setVisible(false);
		fieldLabel16.setVisible(false);
		floatField10.setVisible(false);
		fieldLabel8.setVisible(false);
		fieldLabel9.setVisible(false);
		floatField7.setVisible(false);
	}
	/**
	 * Shows the time drop-down and a ticked checkBox6 with its label. The index drop-down, the
	 * value and range fields and the other editors are hidden.
	 */
	public void updateUIWidForTime()
	{
		fieldLabel21.setVisible(true);
		dropDown8.setVisible(true);
		populateTimeDropDown(dropDown8);
		checkBox6.setVisible(true);
		checkBox6.setSelected(true);
		fieldLabel22.setVisible(true);
		enabledCheck.setEnabled(true);
		optionalCheck.setEnabled(false);
		dropDownLabel1.setVisible(false);
		dropDownLabel2.setVisible(false);
		dropDown1.setVisible(false);
		fieldLabel8.setVisible(false);
		fieldLabel9.setVisible(false);
		floatField7.setVisible(false);
		fieldLabel3.setVisible(false);
		floatField1.setVisible(false);
		floatField2.setVisible(false);
		fieldLabel1.setVisible(false);
		fieldLabel2.setVisible(false);
		dropDown2.setVisible(false);
		fieldLabel4.setVisible(false);
		fieldLabel5.setVisible(false);
		floatField3.setVisible(false);
		floatField4.setVisible(false);
		checkBox1.setVisible(false);
		fieldLabel15.setVisible(false);
		floatField9.setVisible(false);
		fieldLabel16.setVisible(false);
		floatField10.setVisible(false);
		checkBox2.setVisible(false);
		fieldLabel23.setVisible(false);
		dropDown9.setVisible(false);
		fieldLabel24.setVisible(false);
		fieldLabel25.setVisible(false);
		dropDown10.setVisible(false);
		checkBox3.setVisible(false);
		fieldLabel10.setVisible(false);
		fieldLabel11.setVisible(false);
		dropDown3.setVisible(false);
	}
	/**
	 * Shows the two dynamic-range fields at 0 and 9999, with precision 0 unless checks are
	 * suppressed. It also shows the index drop-down, the filtered drop-down built for row 0 as in
	 * updateUIWidForValFrmWMOrSensOff, and an unticked checkBox2.
	 */
	public void updateUIWidForDynamicValue()
	{
		fieldLabel15.setVisible(true);
		floatField9.setVisible(true);
		floatField9.setText(BInteger.make(0).toString());
		treeViewPane.setTextController(floatField9,5);
		fieldLabel16.setVisible(true);
		floatField10.setVisible(true);
		floatField10.setText(BInteger.make(9999).toString());
		if(!suppressChecks)
		{
			floatField9.setPrecisionCheck(0);
			floatField10.setPrecisionCheck(0);
		}
		treeViewPane.setTextController(floatField10,5);
		dropDownLabel1.setVisible(true);
		dropDownLabel2.setVisible(true);
		dropDown1.setVisible(true);
		populateIndexDropDown(dropDown1);
		fieldLabel1.setVisible(true);
		fieldLabel2.setVisible(true);
		dropDown2.setVisible(true);
		populateFilteredDropDown(dropDown2,dropDown1.getSelectedIndex());
		optionalCheck.setEnabled(false);
		checkBox2.setVisible(true);
		checkBox2.setSelected(false);
		fieldLabel8.setVisible(false);
		fieldLabel9.setVisible(false);
		floatField7.setVisible(false);
		fieldLabel3.setVisible(false);
		floatField1.setVisible(false);
		floatField2.setVisible(false);
		fieldLabel4.setVisible(false);
		fieldLabel5.setVisible(false);
		floatField3.setVisible(false);
		floatField4.setVisible(false);
		checkBox1.setVisible(false);
		fieldLabel23.setVisible(false);
		dropDown9.setVisible(false);
		fieldLabel24.setVisible(false);
		fieldLabel25.setVisible(false);
		dropDown10.setVisible(false);
		checkBox6.setVisible(false);
		fieldLabel22.setVisible(false);
		fieldLabel10.setVisible(false);
		fieldLabel11.setVisible(false);
		dropDown3.setVisible(false);
		fieldLabel21.setVisible(false);
		dropDown8.setVisible(false);
		checkBox3.setVisible(false);
	}
	/**
	 * Edit layout: the edit pane and label picker become visible, and the add form with its save
	 * and close buttons is hidden. Only button3 and button4 are shown, with button3 disabled.
	 * unload blocks leaving while button3 is visible and enabled under suppressChecks.
	 */
	private final void showEditLayout()
	{
		hiddenPane.setVisible(false);
		removeButton.setVisible(false);
		confirmEditButton.setVisible(false);
		hiddenPane.setVisible(false);
		fieldLabel30.setVisible(true);
		labelPane.setVisible(true);
		saveButton.setVisible(false);
		closeButton.setVisible(false);
		editPane.setVisible(true);
		button1.setVisible(false);
		button2.setVisible(false);
		button3.setVisible(true);
		button3.setEnabled(false);
		button4.setVisible(true);
	}
	/**
	 * Toggles the navigation buttons, the tree holder, and the preview with its soft keys and
	 * header together; previewPane is set twice to the same value.
	 */
	private final void setButtonsEnabled(boolean value)
	{
		primaryButton.setEnabled(value);
		firstActionButton.setEnabled(value);
		secondActionButton.setEnabled(value);
		tertiaryButton.setEnabled(value);
		addButton.setEnabled(value);
		secondaryButton.setEnabled(value);
		fieldLabel29.setVisible(value);
		previewPane.setVisible(value);
		treePaneHolder.setEnabled(value);
		headerLabel.setVisible(value);
		leftKeyButton.setVisible(value);
		middleKeyButton.setVisible(value);
		previewRightButton.setVisible(value);
		previewPane.setVisible(value);
	}
	/**
	 * Attaches one handler per control, each constructed with this pane. secondaryButton and
	 * addButton, which are also the tree pane's move buttons, get CancelButtonHandler and
	 * HelpButtonHandler here.
	 */
	public void loadSubscribersForThePane()
	{
		MenuItemAction1 menuAction=new MenuItemAction1(this);
		menuAction.subscribe(firstActionButton);
		PrimaryButtonListener primeBtnHandler=new PrimaryButtonListener(this);
		primeBtnHandler.subscribe(primaryButton);
		CancelButtonHandler cancelHandler=new CancelButtonHandler(this);
		cancelHandler.subscribe(secondaryButton);
		HelpButtonHandler helpHandler=new HelpButtonHandler(this);
		helpHandler.subscribe(addButton);
		editButtonListener editBtnListener=new editButtonListener(this);
		editBtnListener.subscribe(secondActionButton);
		editParamListener editParamListener=new editParamListener(this);
		editParamListener.subscribe(tertiaryButton);
		saveListener saveListener=new saveListener(this);
		saveListener.subscribe(saveButton);
		removeListener removeListener=new removeListener(this);
		removeListener.subscribe(removeButton);
		ScreenListener clsLsn=new ScreenListener(this);
		clsLsn.subscribe(closeButton);
		MenuItemAction2 menu2=new MenuItemAction2(this);
		menu2.subscribe(button1);
		// typeDropDown's list also gets selectionListener in subscribePreviewFields, so a type
		// change reaches both listeners.
		CategorySelectionListener catList=new CategorySelectionListener(this);
		catList.subscribe(typeDropDown.getList());
		cancelParamListener cancelParamListener=new cancelParamListener(this);
		cancelParamListener.subscribe(button2);
		confirmParamListener confirmParamListener=new confirmParamListener(this);
		confirmParamListener.subscribe(button4);
		deleteCategoryListener deleteCategoryListener=new deleteCategoryListener(this);
		deleteCategoryListener.subscribe(button3);
		// dropDown1's list is the same widget as rangeDropDown's list, which selectionListener
		// also watches.
		ComponentNameApplicator componentApplicator=new ComponentNameApplicator(this);
		componentApplicator.subscribe(dropDown1.getList());
		outputDropDownListener outputListener=new outputDropDownListener(this);
		outputListener.subscribe(dropDown8.getList());
		sensorDropDownListener sensorListener=new sensorDropDownListener(this);
		sensorListener.subscribe(dropDown9.getList());
		confirmEditListener confirmEditListener=new confirmEditListener(this);
		confirmEditListener.subscribe(confirmEditButton);
		enabledCheckListener checkListener=new enabledCheckListener(this);
		checkListener.subscribe(enabledCheck);
		SecondaryButtonListener secondaryButtonListener=new SecondaryButtonListener(this);
		secondaryButtonListener.subscribe(dropDown10.getList());
		TertiaryButtonListener tertiaryListener=new TertiaryButtonListener(this);
		tertiaryListener.subscribe(previewRightButton);
		AddButtonListener addListener=new AddButtonListener(this);
		addListener.subscribe(checkBox3);
		// floatField2 gets this handler in addition to numericListener from
		// subscribePreviewFields.
		DialogButtonHandler topListener=new DialogButtonHandler(this);
		topListener.subscribe(floatField2);
	}
	/**
	 * Shows an error naming the parameter kind and the selected model. Type rows 4, 5 and 6 get a
	 * node name; row 6 uses the sensor picked in dropDown9, upper-cased, plus the suffix at index
	 * 141. Any other row gets the general dialog with indices 148 and 146 and returns.
	 */
	private final void showErrorDialog()
	{
		String temp="";
		String nodeName="";
		int selIndex=0;
		selIndex=typeDropDown.getSelectedIndex();
		if(selIndex==5)
		{
			nodeName=encodedStrings[142];
		}
		else
		{
			if(selIndex==4)
			{
				nodeName=encodedStrings[147];
			}
			else
			{
				if(selIndex==6)
				{
					// The dropDown9 row position is passed straight to BEnumParamSensors.make, so
					// rows and enum ordinals must line up.
					int sensorOffsetIndex=dropDown9.getSelectedIndex();
					nodeName=new StringBuffer().append(BEnumParamSensors.make(sensorOffsetIndex).getTag().toUpperCase()).append(encodedStrings[141]).toString();
				}
				else
				{
					BDialog.error(null,encodedStrings[148],encodedStrings[146]);
					return;
				}
			}
		}
		// The model tag comes from the session's general settings at call time.
		String wmType=((BSBusWallModule)uiController.getSession(sessionId).getBean(encodedStrings[1])).getKFConfiguration().getGeneralSettingsConfig().getModelSelected().getTag();
		temp=new BUtilityClass().getTextFromLexicon(encodedStrings[144]);
		// Message order: lexicon 144, a space, the node name, text 140, lexicon 149, a space, the
		// upper-cased model tag, a space, and lexicon 145.
		temp=new StringBuffer().append(temp).append(' ').append(nodeName).append(encodedStrings[140]).toString();
		temp=new StringBuffer().append(temp).append(new BUtilityClass().getTextFromLexicon(encodedStrings[149])).toString();
		temp=new StringBuffer().append(temp).append(' ').append(wmType.toUpperCase()).append(' ').toString();
		temp=new StringBuffer().append(temp).append(new BUtilityClass().getTextFromLexicon(encodedStrings[145])).toString();
		BDialog.error(null,encodedStrings[143],temp);
	}
	/**
	 * Add layout: shows the add form with save and close, hides the preview, edit pane and label
	 * picker, and sets the title label to the text 0.
	 */
	private final void showAddLayout()
	{
		hiddenPane.setVisible(true);
		removeButton.setVisible(false);
		confirmEditButton.setVisible(false);
		fieldLabel29.setVisible(false);
		previewPane.setVisible(false);
		editPane.setVisible(false);
		fieldLabel30.setVisible(false);
		labelPane.setVisible(false);
		closeButton.setVisible(true);
		saveButton.setVisible(true);
		titleLabel.setText(BInteger.make(0).toString());
	}
	/**
	 * Restore layout: shows the edit pane with all type editors hidden and the name area reset.
	 * button1 and button2 replace button3 and button4, and the check boxes go back to their start
	 * states.
	 */
	private final void showRestoreLayout()
	{
		hiddenPane.setVisible(false);
		editPane.setVisible(true);
		hiddenPane.setVisible(false);
		hideAllFields();
		showParamFields();
		fieldLabel30.setVisible(true);
		labelPane.setVisible(true);
		button3.setVisible(false);
		button4.setVisible(false);
		button1.setVisible(true);
		button2.setVisible(true);
		checkBox1.setSelected(false);
		checkBox3.setSelected(false);
		checkBox2.setSelected(false);
		checkBox5.setSelected(true);
	}
	/**
	 * Registers this pane as active in its container, which must be a BKFContainer, and builds the
	 * tree only when the container's isLCDModel returns true.
	 */
	public void load()throws StepContainerException
	{
		((BKFContainer)getContainer()).setActivePane(this);
		if(((BKFContainer)getContainer()).isLCDModel())
		{
			initializeWidgets();
		}
	}
	/**
	 * Asks for confirmation with title index 32 and lexicon text 31, returning BDialog.open's
	 * result for the caller to compare.
	 */
	private final int confirmDeleteCategory()
	{
		return BDialog.open(this,encodedStrings[32],new BUtilityClass().getTextFromLexicon(encodedStrings[31]),12);
	}
	/**
	 * Same confirmation for a parameter, using title index 151 and lexicon text 150.
	 */
	private final int confirmDeleteParameter()
	{
		return BDialog.open(this,encodedStrings[151],new BUtilityClass().getTextFromLexicon(encodedStrings[150]),12);
	}
	/**
	 * Resets the name area: the enable and optional boxes are unticked, optional stays disabled,
	 * the type drop-down goes back to row 0, and the index drop-down with its labels is visible.
	 */
	private final void showParamFields()
	{
		paramNameField.setVisible(true);
		enabledCheck.setVisible(true);
		enabledCheck.setSelected(false);
		optionalCheck.setVisible(true);
		optionalCheck.setEnabled(false);
		optionalCheck.setSelected(false);
		typeHintField.setVisible(true);
		typeDropDown.setVisible(true);
		typeDropDown.setSelectedIndex(0);
		dropDown1.setVisible(true);
		dropDownLabel1.setVisible(true);
		dropDownLabel2.setVisible(true);
	}
	/**
	 * Blocks leaving the pane with a StepContainerException carrying lexicon text 13 in any of
	 * three states. For example, with suppressChecks set and button3 visible and enabled, the
	 * second test throws. On success it clears both flags, hides the add and edit panes,
	 * re-enables the tree and the first action button, and redraws the preview.
	 */
	public void unload()throws StepContainerException
	{
		// With neither flag set, a disabled first action button is enough to block leaving.
		if(!suppressChecks&&!confirmPending&&!firstActionButton.getEnabled())
		{
			throw new StepContainerException(new BUtilityClass().getTextFromLexicon(encodedStrings[13]));
		}
		if(suppressChecks&&button3.getVisible()&&button3.isEnabled())
		{
			throw new StepContainerException(new BUtilityClass().getTextFromLexicon(encodedStrings[13]));
		}
		// With confirmPending set, a visible and enabled remove button blocks leaving.
		if(confirmPending&&removeButton.getVisible()&&removeButton.isEnabled())
		{
			throw new StepContainerException(new BUtilityClass().getTextFromLexicon(encodedStrings[13]));
		}
		confirmPending=false;
		suppressChecks=false;
		hiddenPane.setVisible(false);
		editPane.setVisible(false);
		treePaneHolder.setEnabled(true);
		firstActionButton.setEnabled(true);
		showScreenPreview();
	}
	/**
	 * Proposes a name matching the selected type unless checks are suppressed, then always sets
	 * the type hint. Row 0 uses parameter names, but a name equal to the text at index 137 is kept
	 * as it is. Rows 1, 3, 4, 5 and 6 use output names, and rows 2 and 7 use in/out names. Row 7
	 * with time row 0 switches back to parameter names.
	 */
	private final void showParamNameHint()
	{
		if(!suppressChecks)
		{
			String tempName=paramNameField.getText();
			if(typeDropDown.getSelectedIndex()==0&&(tempName.compareTo(encodedStrings[137])!=0))
			{
				String prepopulatedName=getPossibleParameterName(navTree);
				paramNameField.setText(prepopulatedName);
			}
			else
			{
				if(typeDropDown.getSelectedIndex()==1||typeDropDown.getSelectedIndex()==3||typeDropDown.getSelectedIndex()==5||typeDropDown.getSelectedIndex()==4||typeDropDown.getSelectedIndex()==6)
				{
					String prepopulatedName=getPossibleOutputName(navTree);
					paramNameField.setText(prepopulatedName);
				}
				else
				{
					if(typeDropDown.getSelectedIndex()==2||typeDropDown.getSelectedIndex()==7)
					{
						String prepopulatedName=getPossibleInOutputName(navTree);
						paramNameField.setText(prepopulatedName);
					}
				}
			}
			if(typeDropDown.getSelectedIndex()==7)
			{
				if(dropDown8.getSelectedIndex()==0)
				{
					String prepopulatedName=getPossibleParameterName(navTree);
					paramNameField.setText(prepopulatedName);
				}
			}
		}
		typeHintField.setText(getTypeHint(typeDropDown.getSelectedIndex()));
	}
	/**
	 * Normalizes the letter case of the name by type row. Row 0 becomes lower case, and rows 1, 3,
	 * 4, 5 and 6 become upper case. Row 2 gets its first letter upper and the rest lower. Row 7
	 * becomes lower case for time row 0 and is capitalized otherwise. Example for row 2: tEMP
	 * becomes Temp; an empty name is left as it is.
	 */
	private final void applyNameCase()
	{
		String tempName=paramNameField.getText();
		if(typeDropDown.getSelectedIndex()==0)
		{
			paramNameField.setText(tempName.toLowerCase());
		}
		else
		{
			if(typeDropDown.getSelectedIndex()==1||typeDropDown.getSelectedIndex()==3||typeDropDown.getSelectedIndex()==5||typeDropDown.getSelectedIndex()==4||typeDropDown.getSelectedIndex()==6)
			{
				paramNameField.setText(tempName.toUpperCase());
			}
			else
			{
				if(typeDropDown.getSelectedIndex()==2)
				{
					if(tempName==null||tempName.equalsIgnoreCase(""))
					{
					}
					else
					{
						paramNameField.setText(tempName.substring(0,1).toUpperCase().concat(tempName.substring(1).toLowerCase()));
					}
				}
				else
				{
					if(typeDropDown.getSelectedIndex()==7)
					{
						if(dropDown8.getSelectedIndex()==0)
						{
							paramNameField.setText(tempName.toLowerCase());
						}
						else
						{
							if(tempName==null||tempName.equalsIgnoreCase(""))
							{
							}
							else
							{
								paramNameField.setText(tempName.substring(0,1).toUpperCase().concat(tempName.substring(1).toLowerCase()));
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Hooks the tree's selection events to this pane; it is called from initializeWidgets after
	 * navTree exists.
	 */
	private final void subscribeTreeSelection()
	{
		CategoriesTreeListener treeSelectionListener=new CategoriesTreeListener(this);
		treeSelectionListener.subscribe(navTree);
	}
	/**
	 * Right soft key action: moves the tree focus to the next category or parameter, wrapping
	 * around, then redraws the preview and lets the tree pane reset its buttons. For a category,
	 * the next sibling is chosen, or the first one when the last is selected. Example: with three
	 * categories and the third selected, focus goes to the first.
	 */
	public void setSoftKeySelection()
	{
		if(navTree!=null)
		{
			NavTreeNode currentCategoryNode=(NavTreeNode)navTree.getSelection().getNode();
			NavTreeNode parentUINode=null;
			NavTreeNode inputNode=null;
			NavTreeNode parentNode=null;
			// The right key is enabled up front; showScreenPreview may turn it off again for the
			// new selection.
			previewRightButton.setEnabled(true);
			if(treeViewPane.isCategory())
			{
				parentUINode=(NavTreeNode)navTree.getSelection().getNode().getParent();
				int pos=parentUINode.getChildIndex(currentCategoryNode);
				if((pos)<(parentUINode.getChildCount()-1))
				{
					NavTreeNode newChild=(NavTreeNode)parentUINode.getChild(pos+1);
					String catName=newChild.getText();
					BTreeViewPane.setFocusSelection(parentUINode,catName,navTree);
					showScreenPreview();
					treeViewPane.setButtonStatus();
				}
				else
				{
					NavTreeNode newChild=(NavTreeNode)parentUINode.getChild(0);
					String catName=newChild.getText();
					BTreeViewPane.setFocusSelection(parentUINode,catName,navTree);
					showScreenPreview();
					treeViewPane.setButtonStatus();
				}
			}
			else
			{
				// For a parameter, parentUINode is its group and parentNode is the node holding
				// all groups.
				parentUINode=(NavTreeNode)navTree.getSelection().getNode().getParent();
				parentNode=(NavTreeNode)navTree.getSelection().getNode().getParent().getParent();
				int pos=parentUINode.getChildIndex(currentCategoryNode);
				// When the parameter is not last in its group, its next sibling gets focus.
				if((pos)<(parentUINode.getChildCount()-1))
				{
					NavTreeNode oldNode=(NavTreeNode)parentUINode.getChild(pos+1);
					String paramName=oldNode.getText();
					BTreeViewPane.setFocusSelection(parentUINode,paramName,navTree);
					showScreenPreview();
					treeViewPane.setButtonStatus();
				}
				else
				{
					// When it is last in its group, the search moves to the following group; with
					// no following group it restarts from group 0 further below.
					if((parentNode.getChildIndex(parentUINode)+1)!=parentNode.getChildCount())
					{
						inputNode=(NavTreeNode)parentNode.getChild(parentNode.getChildIndex(parentUINode)+1);
					}
					if(inputNode!=null)
					{
						int index=parentNode.getChildIndex(currentCategoryNode)+1;
						int limit=(parentNode.getChildCount()-(parentNode.getChildIndex(currentCategoryNode)+1));
						for(int i=index;i<=limit;i++)
						{
							// Empty groups are skipped. Example: groups hold 2, 0 and 1 parameters
							// and the last parameter of the first group is selected. The second
							// group is empty, the third has a child, and its first parameter gets
							// focus.
							if(inputNode.getChildCount()>0)
							{
								String topChildName=inputNode.getChild(0).getText();
								BTreeViewPane.setFocusSelection(inputNode,topChildName,navTree);
								showScreenPreview();
								treeViewPane.setButtonStatus();
								return;
							}
							else
							{
								if((parentNode.getChildIndex(inputNode)+1)<parentNode.getChildCount())
								{
									inputNode=(NavTreeNode)parentNode.getChild(parentNode.getChildIndex(inputNode)+1);
									if(inputNode.getChildCount()>0)
									{
										String topChildName=inputNode.getChild(0).getText();
										BTreeViewPane.setFocusSelection(inputNode,topChildName,navTree);
										showScreenPreview();
										treeViewPane.setButtonStatus();
										return;
									}
								}
								else
								{
									// At the last group the search wraps to group 0, taking its
									// first parameter if it has one, or else stepping forward
									// through the following groups.
									inputNode=(NavTreeNode)parentNode.getChild(0);
									if(inputNode.getChildCount()>0)
									{
										String topChildName=inputNode.getChild(0).getText();
										BTreeViewPane.setFocusSelection(inputNode,topChildName,navTree);
										showScreenPreview();
										treeViewPane.setButtonStatus();
									}
									else
									{
										// the wrap-around search continues with the outer loop's counter and limit
										int index1=parentNode.getChildIndex(inputNode)+1;
										limit=(parentNode.getChildCount()-(parentNode.getChildIndex(currentCategoryNode)+1));
										i=index1;
										while(i<=limit)
										{
											if(inputNode.getChildCount()>0)
											{
												String topChildName=inputNode.getChild(0).getText();
												BTreeViewPane.setFocusSelection(inputNode,topChildName,navTree);
												showScreenPreview();
												treeViewPane.setButtonStatus();
												break;
											}
											else
											{
												try
												{
													inputNode=(NavTreeNode)parentNode.getChild(parentNode.getChildIndex(inputNode)+1);
													i++;
												}
												catch(Exception exp)
												{
													break;
												}
											}
										}
									}
								}
							}
						}
						// After the search through the following groups, the method returns
						// whether or not a target was found.
						return;
					}
					else
					{
						// With no following group, the search wraps to the first group, or walks
						// forward from it to the first non-empty one; a failed child lookup ends
						// the walk with the trace printed.
						inputNode=(NavTreeNode)parentNode.getChild(0);
						if(inputNode.getChildCount()>0)
						{
							String topChildName=inputNode.getChild(0).getText();
							BTreeViewPane.setFocusSelection(inputNode,topChildName,navTree);
							showScreenPreview();
							treeViewPane.setButtonStatus();
						}
						else
						{
							int index1=parentNode.getChildIndex(inputNode)+1;
							int limit1=(parentNode.getChildCount()-(parentNode.getChildIndex(currentCategoryNode)+1));
							for(int j=index1;j<=limit1;j++)
							{
								if(inputNode.getChildCount()>0)
								{
									String topChildName=inputNode.getChild(0).getText();
									BTreeViewPane.setFocusSelection(inputNode,topChildName,navTree);
									showScreenPreview();
									treeViewPane.setButtonStatus();
									break;
								}
								else
								{
									try
									{
										inputNode=(NavTreeNode)parentNode.getChild(parentNode.getChildIndex(inputNode)+1);
									}
									catch(Exception exp)
									{
										exp.printStackTrace();
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Lexicon text for a node type: 1 gives key 21, 2 and 6 give key 20, 3, 4 and 5 give key 19,
	 * and any other type gives the empty string.
	 */
	private final String getLexiconForType(int parentNodeType,int nodeType)
	{
		String text="";
		if(nodeType==2||nodeType==1||nodeType==6)
		{
			if(nodeType==1)
			{
				text=new BUtilityClass().getTextFromLexicon(encodedStrings[21]);
			}
			else
			{
				text=new BUtilityClass().getTextFromLexicon(encodedStrings[20]);
			}
		}
		else
		{
			if(nodeType==4||nodeType==3||nodeType==5)
			{
				text=new BUtilityClass().getTextFromLexicon(encodedStrings[19]);
			}
		}
		return text;
	}
	/**
	 * The header is set to the category or parameter prefix (index 157 or 159), then the selected
	 * object's name, then the suffix at index 158; with no selection the header is left as it was.
	 */
	private final void updateSelectedLabel()
	{
		BComponent selectedObj=(BComponent)navTree.getSelectedObject();
		if(selectedObj!=null)
		{
			if(treeViewPane.isCategory())
			{
				headerLabel.setText(new StringBuffer(encodedStrings[157]).append(selectedObj.getName()).append(encodedStrings[158]).toString());
			}
			else
			{
				headerLabel.setText(new StringBuffer(encodedStrings[159]).append(selectedObj.getName()).append(encodedStrings[158]).toString());
			}
		}
	}
	/**
	 * Subscribes the preview-related widgets. Text and number fields go to numericListener; lists,
	 * check boxes and one label go to selectionListener, plus the label picker's segments with two
	 * extra arguments.
	 */
	private final void subscribePreviewFields()
	{
		selectionListener.subscribe(dropDown2.getList());
		numericListener.subscribe(floatField1);
		numericListener.subscribe(floatField2);
		numericListener.subscribe(floatField3);
		numericListener.subscribe(floatField4);
		selectionListener.subscribe(checkBox1);
		selectionListener.subscribe(checkBox2);
		numericListener.subscribe(floatField7);
		selectionListener.subscribe(dropDown3.getList());
		selectionListener.subscribe(checkBox3);
		selectionListener.subscribe(checkBox5);
		selectionListener.subscribe(dropDown8.getList());
		selectionListener.subscribe(checkBox6);
		selectionListener.subscribe(fieldLabel22);
		selectionListener.subscribe(dropDown9.getList());
		selectionListener.subscribe(enabledCheck);
		selectionListener.subscribe(dropDown10.getList());
		selectionListener.subscribe(optionalCheck);
		numericListener.subscribe(typeHintField);
		numericListener.subscribe(paramNameField);
		numericListener.subscribe(floatField9);
		numericListener.subscribe(floatField10);
		selectionListener.subscribe(labelSegments.getLabelSegmentsToSubscribe(),1,null);
		// rangeDropDown is the same widget as dropDown1, which also carries
		// ComponentNameApplicator.
		selectionListener.subscribe(rangeDropDown.getList());
		selectionListener.subscribe(typeDropDown.getList());
	}
	/**
	 * Scans categories and then their parameters in child order for the first SensorOffsetValue
	 * parameter whose offset index (property 33) pairs with the requested sensor. The pairs are 0
	 * with 3, 1 with 5, and 2 with 4. Example: sensor 5 and an offset parameter holding index 1
	 * returns that parameter's value from property 36. With no match it returns 99999.0f.
	 */
	private final float findSensorOffsetValue(int sensor)
	{
		BCategoryParameterConfig categoryPropConfig=categoryParamConfig;
		Class tempClazz=categoryDetailsClass;
		if(tempClazz==null)
		{
			tempClazz=loadClass(encodedStrings[34],false);
			categoryDetailsClass=tempClazz;
		}
		BCategoryDetailsConfig[]categoryPropConfigArr=(BCategoryDetailsConfig[])categoryPropConfig.getChildren((Class)tempClazz);
		for(int i=0;i<categoryPropConfigArr.length;i++)
		{
			BCategoryDetailsConfig catDetConfig=(BCategoryDetailsConfig)categoryPropConfigArr[i];
			tempClazz=paramDetailsClass;
			if(tempClazz==null)
			{
				tempClazz=loadClass(encodedStrings[15],false);
				paramDetailsClass=tempClazz;
			}
			BParamDetailsConfig[]categoryPropConfigArrTwo=(BParamDetailsConfig[])catDetConfig.getChildren((Class)tempClazz);
			for(int j=0;j<categoryPropConfigArrTwo.length;j++)
			{
				BEnumParameterTypeDrpDown paramDetEnum=(BEnumParameterTypeDrpDown)((BParamDetailsConfig)categoryPropConfigArrTwo[j]).getParameterType();
				if(paramDetEnum==BEnumParameterTypeDrpDown.SensorOffsetValue)
				{
					// The offset index is stored as text and parsed with BInteger.make, so a
					// non-numeric value throws out of this method.
					String offsetIndex=categoryPropConfigArrTwo[j].get(encodedStrings[33]).toString();
					int temp=BInteger.make(offsetIndex).getInt();
					if(temp==0&&sensor==3)
					{
						return ((BFloat)categoryPropConfigArrTwo[j].get(encodedStrings[36])).getFloat();
					}
					else if(temp==1&&sensor==5)
					{
						return ((BFloat)categoryPropConfigArrTwo[j].get(encodedStrings[36])).getFloat();
					}
					else if(temp==2&&sensor==4)
					{
						return ((BFloat)categoryPropConfigArrTwo[j].get(encodedStrings[36])).getFloat();
					}
				}
			}
		}
		return 99999.0f;
	}
	/**
	 * Returns the value property at index 136 of the first wall-module parameter of the requested
	 * kind: 0 for TemperatureFromWallModule, 1 for HumidityFromWallModule, 2 for
	 * CO2FromWallModule. It returns 99999.0f when none exists or sensorType is outside 0 to 2.
	 */
	private final float findWallModuleValue(int sensorType)
	{
		BCategoryParameterConfig categoryPropConfig=categoryParamConfig;
		Class tempClazz=categoryDetailsClass;
		if(tempClazz==null)
		{
			tempClazz=loadClass(encodedStrings[34],false);
			categoryDetailsClass=tempClazz;
		}
		BCategoryDetailsConfig[]categoryPropConfigArr=(BCategoryDetailsConfig[])categoryPropConfig.getChildren((Class)tempClazz);
		for(int i=0;i<categoryPropConfigArr.length;i++)
		{
			BCategoryDetailsConfig catDetConfig=(BCategoryDetailsConfig)categoryPropConfigArr[i];
			tempClazz=paramDetailsClass;
			if(tempClazz==null)
			{
				tempClazz=loadClass(encodedStrings[15],false);
				paramDetailsClass=tempClazz;
			}
			BParamDetailsConfig[]categoryPropConfigArrTwo=(BParamDetailsConfig[])catDetConfig.getChildren((Class)tempClazz);
			for(int j=0;j<categoryPropConfigArrTwo.length;j++)
			{
				BEnumParameterTypeDrpDown paramDetEnum=(BEnumParameterTypeDrpDown)categoryPropConfigArrTwo[j].getParameterType();
				if(sensorType==0&&paramDetEnum==BEnumParameterTypeDrpDown.TemperatureFromWallModule)
				{
					return ((BFloat)categoryPropConfigArrTwo[j].get(encodedStrings[136])).getFloat();
				}
				else if(sensorType==1&&paramDetEnum==BEnumParameterTypeDrpDown.HumidityFromWallModule)
				{
					return ((BFloat)categoryPropConfigArrTwo[j].get(encodedStrings[136])).getFloat();
				}
				else if(sensorType==2&&paramDetEnum==BEnumParameterTypeDrpDown.CO2FromWallModule)
				{
					return ((BFloat)categoryPropConfigArrTwo[j].get(encodedStrings[136])).getFloat();
				}
			}
		}
		return 99999.0f;
	}
	/**
	 * Disables the navigation controls when the tree has no roots; a non-empty tree leaves them as
	 * they are.
	 */
	private final void checkRootsEmpty()
	{
		if(navTree.getModel().getRootCount()==0)
		{
			setNavButtonsEnabled(false);
		}
	}
	/**
	 * Switches the five navigation buttons and the right soft key together, the same set that
	 * initializeWidgets sets.
	 */
	private final void setNavButtonsEnabled(boolean value)
	{
		primaryButton.setEnabled(value);
		secondActionButton.setEnabled(value);
		tertiaryButton.setEnabled(value);
		secondaryButton.setEnabled(value);
		addButton.setEnabled(value);
		previewRightButton.setEnabled(value);
	}
	/**
	 * Accepts values from -999 to 9999 inclusive; for example, 9999 passes and 9999.5 fails.
	 */
	private final boolean isValidFloat(BFloat floatObj,int typeOfToken)
	{
		float minVal=-999f;
		float maxVal=9999f;
		float floatVal=floatObj.getFloat();
		if((floatVal>maxVal)||(floatVal<minVal))
		{
			return false;
		}
		return true;
	}
	/**
	 * For the given wall-module type, finds every SensorOffsetValue parameter whose offset index
	 * (property 33) points at it and has the tree pane edit that parameter. Index 0 pairs with
	 * TemperatureFromWallModule, 1 with HumidityFromWallModule and 2 with CO2FromWallModule. Every
	 * match is handled, and the method returns true in all cases.
	 */
	public boolean updateDefaultValue(BEnumParameterTypeDrpDown newType)
	{
		BCategoryParameterConfig categoryPropConfig=categoryParamConfig;
		Class tempClazz=categoryDetailsClass;
		if(tempClazz==null)
		{
			tempClazz=loadClass(encodedStrings[34],false);
			categoryDetailsClass=tempClazz;
		}
		BCategoryDetailsConfig[]categoryPropConfigArr=(BCategoryDetailsConfig[])categoryPropConfig.getChildren((Class)tempClazz);
		for(int i=0;i<categoryPropConfigArr.length;i++)
		{
			BCategoryDetailsConfig catDetConfig=(BCategoryDetailsConfig)categoryPropConfigArr[i];
			tempClazz=paramDetailsClass;
			if(tempClazz==null)
			{
				tempClazz=loadClass(encodedStrings[15],false);
				paramDetailsClass=tempClazz;
			}
			BParamDetailsConfig[]categoryPropConfigArrTwo=(BParamDetailsConfig[])catDetConfig.getChildren((Class)tempClazz);
			for(int j=0;j<categoryPropConfigArrTwo.length;j++)
			{
				BParamDetailsConfig paramDetConfig=(BParamDetailsConfig)categoryPropConfigArrTwo[j];
				BEnumParameterTypeDrpDown paramDetEnum=(BEnumParameterTypeDrpDown)((BParamDetailsConfig)categoryPropConfigArrTwo[j]).getParameterType();
				if(paramDetEnum==BEnumParameterTypeDrpDown.SensorOffsetValue)
				{
					String selectedWMOptionIndex=categoryPropConfigArrTwo[j].get(encodedStrings[33]).toString();
					int selectedWMIndex=BInteger.make(selectedWMOptionIndex).getInt();
					if(selectedWMIndex==0&&newType==BEnumParameterTypeDrpDown.TemperatureFromWallModule)
					{
						treeViewPane.editSensorsAndOffsets(navTree,paramDetConfig.getParameterName(),categoryPropConfigArr[i].getCategoryName(),paramDetConfig);
					}
					else if(selectedWMIndex==1&&newType==BEnumParameterTypeDrpDown.HumidityFromWallModule)
					{
						treeViewPane.editSensorsAndOffsets(navTree,paramDetConfig.getParameterName(),categoryPropConfigArr[i].getCategoryName(),paramDetConfig);
					}
					else if(selectedWMIndex==2&&newType==BEnumParameterTypeDrpDown.CO2FromWallModule)
					{
						treeViewPane.editSensorsAndOffsets(navTree,paramDetConfig.getParameterName(),categoryPropConfigArr[i].getCategoryName(),paramDetConfig);
					}
				}
			}
		}
		return true;
	}
	/**
	 * For the given sensor index, has the tree pane edit every wall-module parameter of the
	 * matching kind (0 temperature, 1 humidity, 2 CO2), and returns true in all cases.
	 */
	public boolean updateSensorDefaultValue(int newSensorIndex)
	{
		BCategoryParameterConfig categoryPropConfig=categoryParamConfig;
		Class tempClazz=categoryDetailsClass;
		if(tempClazz==null)
		{
			tempClazz=loadClass(encodedStrings[34],false);
			categoryDetailsClass=tempClazz;
		}
		BCategoryDetailsConfig[]categoryPropConfigArr=(BCategoryDetailsConfig[])categoryPropConfig.getChildren((Class)tempClazz);
		for(int i=0;i<categoryPropConfigArr.length;i++)
		{
			BCategoryDetailsConfig catDetConfig=(BCategoryDetailsConfig)categoryPropConfigArr[i];
			tempClazz=paramDetailsClass;
			if(tempClazz==null)
			{
				tempClazz=loadClass(encodedStrings[15],false);
				paramDetailsClass=tempClazz;
			}
			BParamDetailsConfig[]categoryPropConfigArrTwo=(BParamDetailsConfig[])catDetConfig.getChildren((Class)tempClazz);
			for(int j=0;j<categoryPropConfigArrTwo.length;j++)
			{
				BParamDetailsConfig paramDetConfig=(BParamDetailsConfig)categoryPropConfigArrTwo[j];
				BEnumParameterTypeDrpDown paramDetEnum=(BEnumParameterTypeDrpDown)paramDetConfig.getParameterType();
				if(newSensorIndex==0&&paramDetEnum==BEnumParameterTypeDrpDown.TemperatureFromWallModule)
				{
					treeViewPane.editSensorsAndOffsets(navTree,paramDetConfig.getParameterName(),categoryPropConfigArr[i].getCategoryName(),paramDetConfig);
				}
				else if(newSensorIndex==1&&paramDetEnum==BEnumParameterTypeDrpDown.HumidityFromWallModule)
				{
					treeViewPane.editSensorsAndOffsets(navTree,paramDetConfig.getParameterName(),categoryPropConfigArr[i].getCategoryName(),paramDetConfig);
				}
				else if(newSensorIndex==2&&paramDetEnum==BEnumParameterTypeDrpDown.CO2FromWallModule)
				{
					treeViewPane.editSensorsAndOffsets(navTree,paramDetConfig.getParameterName(),categoryPropConfigArr[i].getCategoryName(),paramDetConfig);
				}
			}
		}
		return true;
	}
	/**
	 * Sends a rename to the session. For a category, the request at index 22 carries the new and
	 * original names on the category bean. For a parameter, the request at index 26 names the
	 * owning category through categoryType and adds a parameter entry with new and original names
	 * under slot 25. Unless the response forwards to the name at index 24, the preview is redrawn
	 * and shown in place of the label picker.
	 */
	private final void saveCategoryOrParam(String catName,String oldName,String categoryType)
	{
		IUIFwRequest req=null;
		UIFwResponse resp=null;
		if(treeViewPane.isCategory())
		{
			req=uiController.createRequest(sessionId,encodedStrings[22]);
			BCategoryDetailsConfig bean=(BCategoryDetailsConfig)req.getBean(encodedStrings[23]);
			bean.setCategoryName(catName);
			bean.setOriginalCategoryName(oldName);
			resp=(UIFwResponse)uiController.submitRequest(req);
		}
		else
		{
			req=uiController.createRequest(sessionId,encodedStrings[26]);
			BCategoryDetailsConfig bean=(BCategoryDetailsConfig)req.getBean(encodedStrings[23]);
			bean.setCategoryName(categoryType);
			BParamDetailsConfig temp=new BParamDetailsConfig();
			temp.setParameterName(catName);
			temp.setOriginalParamName(oldName);
			bean.add(encodedStrings[25],temp);
			resp=(UIFwResponse)uiController.submitRequest(req);
		}
		if(!resp.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[24]))
		{
			showScreenPreview();
			fieldLabel29.setVisible(true);
			previewPane.setVisible(true);
			fieldLabel30.setVisible(false);
			labelPane.setVisible(false);
		}
	}
	/**
	 * Lexicon text for wall-module kinds 0, 1 and 2 (keys 134, 135 and 133); other values give the
	 * empty string.
	 */
	private final String getSensorLabelText(int WMType)
	{
		String returnVal="";
		if(WMType==0)
		{
			returnVal=new BUtilityClass().getTextFromLexicon(encodedStrings[134]);
		}
		else if(WMType==1)
		{
			returnVal=new BUtilityClass().getTextFromLexicon(encodedStrings[135]);
		}
		else if(WMType==2)
		{
			returnVal=new BUtilityClass().getTextFromLexicon(encodedStrings[133]);
		}
		return returnVal;
	}
	/**
	 * Sets precision 2 on all seven editable number fields used by the type editors.
	 */
	private final void setPrecisionTwo()
	{
		floatField3.setPrecisionCheck(2);
		floatField4.setPrecisionCheck(2);
		floatField1.setPrecisionCheck(2);
		floatField2.setPrecisionCheck(2);
		floatField7.setPrecisionCheck(2);
		floatField9.setPrecisionCheck(2);
		floatField10.setPrecisionCheck(2);
	}
	/**
	 * True only when both dynamic-range fields have text; the values are not range-checked here.
	 */
	private final boolean areDynamicValuesSet()
	{
		if(floatField9.getAbsText().equalsIgnoreCase("")||floatField10.getAbsText().equalsIgnoreCase(""))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	/**
	 * Checks the same fields that updateUIWidForValFrmWMOrSensOff shows: type 6 uses floatField1
	 * and other types floatField2, each together with the two range fields.
	 */
	private final boolean areValuesSet(int index)
	{
		if(index==6)
		{
			if(floatField1.getAbsText().equalsIgnoreCase("")||floatField3.getAbsText().equalsIgnoreCase("")||floatField4.getAbsText().equalsIgnoreCase(""))
			{
				return false;
			}
		}
		else
		{
			if(floatField2.getAbsText().equalsIgnoreCase("")||floatField3.getAbsText().equalsIgnoreCase("")||floatField4.getAbsText().equalsIgnoreCase(""))
			{
				return false;
			}
		}
		return true;
	}
	/**
	 * True when the single value field used by the sensor layouts has text.
	 */
	private final boolean isSbValueSet()
	{
		if(floatField7.getAbsText().equalsIgnoreCase(""))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	/**
	 * Error dialog with title index 139 and lexicon message 138.
	 */
	private final void showRangeError()
	{
		BDialog.error(null,encodedStrings[139],new BUtilityClass().getTextFromLexicon(encodedStrings[138]));
	}
	/**
	 * Type-hint lexicon text for rows 0 to 7 of the type drop-down; other values return the empty
	 * string. Row 7 shares key 5 with type 0 in getDropDownHint.
	 */
	private final String getTypeHint(int type)
	{
		if(type==4)
		{
			return new BUtilityClass().getTextFromLexicon(encodedStrings[6]);
		}
		else
		{
			if(type==2)
			{
				return new BUtilityClass().getTextFromLexicon(encodedStrings[8]);
			}
			else
			{
				if(type==5)
				{
					return new BUtilityClass().getTextFromLexicon(encodedStrings[7]);
				}
				else
				{
					if(type==6)
					{
						return new BUtilityClass().getTextFromLexicon(encodedStrings[2]);
					}
					else
					{
						if(type==3)
						{
							return new BUtilityClass().getTextFromLexicon(encodedStrings[4]);
						}
						else
						{
							if(type==7)
							{
								return new BUtilityClass().getTextFromLexicon(encodedStrings[5]);
							}
							else
							{
								if(type==0)
								{
									return new BUtilityClass().getTextFromLexicon(encodedStrings[3]);
								}
								else
								{
									if(type==1)
									{
										return new BUtilityClass().getTextFromLexicon(encodedStrings[9]);
									}
									else
									{
										return "";
									}
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Hint text for drop-down types 0 to 5, and the empty string otherwise.
	 */
	private final String getDropDownHint(int type)
	{
		if(type==3)
		{
			return new BUtilityClass().getTextFromLexicon(encodedStrings[156]);
		}
		else
		{
			if(type==1)
			{
				return new BUtilityClass().getTextFromLexicon(encodedStrings[155]);
			}
			else
			{
				if(type==2)
				{
					return new BUtilityClass().getTextFromLexicon(encodedStrings[152]);
				}
				else
				{
					if(type==4)
					{
						return new BUtilityClass().getTextFromLexicon(encodedStrings[153]);
					}
					else
					{
						if(type==0)
						{
							return new BUtilityClass().getTextFromLexicon(encodedStrings[5]);
						}
						else
						{
							if(type==5)
							{
								return new BUtilityClass().getTextFromLexicon(encodedStrings[154]);
							}
							else
							{
								return "";
							}
						}
					}
				}
			}
		}
	}
	/**
	 * typeClass is always null during class initialization, so this block loads the class and sets
	 * TYPE; a failure surfaces as NoClassDefFoundError from loadClass and the class fails to
	 * initialize.
	 */
	static
	{
		Class tempClazz=typeClass;
		if(tempClazz==null)
		{
			tempClazz=loadClass(decodeString(decodeChars("")),false);
			typeClass=tempClazz;
		}
		TYPE=Sys.loadType(tempClazz);
	}
	/**
	 * With isClass true it returns the named class; with false it returns the component type of
	 * the named array class. For example, [Ljava.lang.String; gives String, and a non-array name
	 * gives null. ClassNotFoundException is rethrown as NoClassDefFoundError with the same
	 * message.
	 */
	static Class loadClass(String className,boolean isClass)
	{
		try
		{
			if(isClass)
			{
				return Class.forName(className);
			}
			return Class.forName(className).getComponentType();
		}
		catch(ClassNotFoundException e)
		{
			String message=e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}
	/**
	 * Sets the starting state. It copies the dialog's session key and controller and creates the
	 * tree pane. It also creates the tree holder, edit pane, buttons and labels that
	 * makeStaticReferences later replaces with the looked-up ones, and nulls the other widget
	 * fields until they are bound.
	 */
	private final void initFields()
	{
		sessionId=BSBusConfigDialog.sessionId;
		uiController=BSBusConfigDialog.uiController;
		secondaryButton=new BButton();
		addButton=new BButton();
		selectionFlag=false;
		selectedNode=null;
		treeViewPane=new BTreeViewPane();
		treePaneHolder=new BBorderPane();
		editPane=new BBorderPane();
		paramNameField=null;
		enabledCheck=null;
		optionalCheck=null;
		typeHintField=null;
		typeDropDown=null;
		rangeDropDown=null;
		dropDownLabel1=null;
		dropDownLabel2=null;
		dropDown1=null;
		previewSegments=null;
		labelSegments=null;
		leftKeyButton=null;
		middleKeyButton=null;
		previewRightButton=null;
		fieldLabel1=null;
		fieldLabel2=null;
		dropDown2=null;
		fieldLabel3=null;
		floatField1=null;
		floatField2=null;
		fieldLabel4=null;
		fieldLabel5=null;
		floatField3=null;
		floatField4=null;
		checkBox1=null;
		fieldLabel6=null;
		fieldLabel7=null;
		floatField5=null;
		floatField6=null;
		checkBox2=null;
		button1=null;
		button2=null;
		button3=null;
		button4=null;
		fieldLabel8=null;
		fieldLabel9=null;
		floatField7=null;
		fieldLabel10=null;
		fieldLabel11=null;
		dropDown3=null;
		fieldLabel12=null;
		floatField8=null;
		fieldLabel13=null;
		dropDown4=null;
		fieldLabel14=null;
		dropDown5=null;
		fieldLabel15=null;
		floatField9=null;
		fieldLabel16=null;
		floatField10=null;
		checkBox3=null;
		fieldLabel17=null;
		dropDown6=null;
		fieldLabel18=null;
		dropDown7=null;
		fieldLabel19=null;
		floatField11=null;
		fieldLabel20=null;
		floatField12=null;
		checkBox4=null;
		checkBox5=null;
		fieldLabel21=null;
		dropDown8=null;
		checkBox6=null;
		fieldLabel22=null;
		headerLabel=null;
		fieldLabel23=null;
		dropDown9=null;
		fieldLabel24=null;
		fieldLabel25=null;
		dropDown10=null;
		fieldLabel26=new BLabel();
		fieldLabel27=new BLabel();
		fieldLabel28=null;
		fieldLabel29=null;
		suppressChecks=false;
		confirmPending=false;
		pendingName=null;
		fieldLabel30=null;
	}
	// first stage of the string decoding: a single-character string gets its character flipped
	private static char[] decodeChars(String str)
	{
		char[] chars=str.toCharArray();
		int length;
		do
		{
			length=chars.length;
			// A string of two or more characters returns its array unchanged, leaving decodeString
			// to transform it.
			if(length>=2)
			{
				return chars;
			}
		}
		while(length==0);
		chars[0]^=4;
		return chars;
	}
	// second stage of the string decoding: every character is XORed with a repeating five-value key
	private static String decodeString(char[] chars)
	{
		int length=chars.length;
		int index=0;
		do
		{
			int key;
			// The key is chosen by position modulo 5, so position 7 uses the key for 7 mod 5 = 2;
			// XOR with the same key twice gives back the input.
			switch(index%5)
			{
				case 0:
					key=49;
					break;
				case 1:
					key=97;
					break;
				case 2:
					key=14;
					break;
				case 3:
					key=93;
					break;
				default:
					key=4;
					break;
			}
			// The array passed in is changed in place and then copied into the new String.
			chars[index]=(char)(chars[index]^key);
			index++;
		}
		while(index<length);
		// The result is interned, so equal results share one String instance.
		return new String(chars).intern();
	}
}
