/*
 * Builds and drives the parameter tab of the wall module configuration dialog, where categories
 * and their parameters are edited and previewed. makeStaticReferences takes the widgets of a
 * markup-built pane by name, builds the sensor and range dialogs in code, and attaches one handler
 * object per button, list or field. initializeWidgets then reads the category/parameter and
 * general settings configuration from the wall module bean in the UI framework session and builds
 * the nav tree through treeViewPane. Selections in that tree are drawn on an LCD-style preview by
 * showScreenPreview, and the updateUIWid methods switch which detail widgets a parameter type
 * shows. The constructor, then makeStaticReferences, must run before initializeWidgets or load,
 * because those read the controller, session and widget fields set by the first two.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation.BLcdUtils;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BIntegerTextField;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;
import com.tridium.kitpx.BBoundLabel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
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
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.ui.pane.BTreePane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.BBitSet;
import javax.baja.workbench.nav.tree.BNavTree;
import javax.baja.workbench.nav.tree.DefaultNavTreeModel;
import javax.baja.workbench.nav.tree.NavTreeNode;

/**
 * <code>BCategoriesAndParameterPane</code> class extends BKFPaneBase which represents the Parameter tab UI
 * and has all the UI components required to render the Parameter section of King Fisher
 */
public class BCategoriesAndParameterPane extends BKFPaneBase {

	/**
	 * Loaded once in the static block from the class that classForName resolves. getType returns
	 * it, and the icon paths built in makeStaticReferences, populateParamTypes and
	 * populateSensorValues include the name of its module.
	 */
	public static final Type TYPE;
	/**
	 * Icon name suffixes for the parameter type list. populateParamTypes indexes them by the
	 * position of each ordinal in the enum range, not by the ordinal value. The eight entries must
	 * therefore follow the range's ordinal order and cover every ordinal, or that loop reads past
	 * the end of the array.
	 */
	public static String[] paramTypeStrArr;
	/**
	 * Icon suffixes for populateSensorValues, indexed by position in the same way. With three
	 * entries, that enum range can have at most three ordinals.
	 */
	public static String[] sensorTypeStrArr;
	/**
	 * Each limit is parsed with Float.parseFloat in the static block. A table entry that is not a
	 * float literal throws NumberFormatException there, and the class then fails to initialize.
	 */
	static final float LIMIT_ONE;
	static final float LIMIT_TWO;
	static final float LIMIT_THREE;
	static final float LIMIT_FOUR;

	// class caches filled through classForName
	static Class paneClass;
	/**
	 * Like paneClass, each of these caches starts null and is set by the first method that needs
	 * that class, then reused. Because classForName is called with isPrimitive false, what is
	 * stored is the component type of the named class.
	 */
	static Class paramDetailsClass;
	static Class paramTypeClass;
	static Class modeClass;
	static Class unitClass;
	static Class timeClass;
	static Class sourceClass;
	static Class sensorClass;
	static Class categoryDetailsClass;

	/**
	 * Every widget lookup key, lexicon key, message, request name and bean key in this class is
	 * read from this table by index; for example, stringTable[33] is the session bean key used to
	 * reach the wall module. Entries are positional, so inserting or removing one shifts the
	 * meaning of every later index in every method. The table is built by
	 * decodeStrings(xorToChars(...)) while the class initializes.
	 */
	private static final String[] stringTable = {decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars("")),
			decodeStrings(xorToChars(""))};

	static {
		// The pane class goes through the same null-check cache as the other classes, and only
		// then can Sys.loadType produce TYPE from it.
		Class cls = BCategoriesAndParameterPane.paneClass;
		if (cls == null) {
			cls = classForName(decodeStrings(xorToChars("")), false);
			BCategoriesAndParameterPane.paneClass = cls;
		}
		TYPE = Sys.loadType(cls);
		paramTypeStrArr = new String[]{decodeStrings(xorToChars("")),
				decodeStrings(xorToChars("")),
				decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
				decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
				decodeStrings(xorToChars("")), decodeStrings(xorToChars(""))};
		sensorTypeStrArr = new String[]{decodeStrings(xorToChars("")),
				decodeStrings(xorToChars("")), decodeStrings(xorToChars(""))};
		LIMIT_ONE = Float.parseFloat(decodeStrings(xorToChars("")));
		LIMIT_TWO = Float.parseFloat(decodeStrings(xorToChars("")));
		LIMIT_THREE = Float.parseFloat(decodeStrings(xorToChars("")));
		LIMIT_FOUR = Float.parseFloat(decodeStrings(xorToChars("")));
	}

	/**
	 * Returns the Type loaded in the static block, so the framework sees one fixed type identity
	 * for every instance.
	 */
	public Type getType() { return TYPE; }


    /**
     * Builds UI elements based on markup file. Also initially populates some values for Params
     * @param pane BWidget
     */
	public void makeStaticReferences(BWidget pane)
	{
		// The flag is read once on entry. When it is set, BUtilityClass.skipCount is incremented
		// as the very last step.
		boolean staticSkip = BKFPaneBase.skipFlag;
		// Each pane.get looks up a child of the markup pane by its name from stringTable and casts
		// it. The cast assumes the markup gives that child exactly this widget class. A mismatch
		// throws ClassCastException part way through setup and leaves the later fields unassigned.
		treePane = (BBorderPane) pane.get(stringTable[103]);
		btnSave = (BButton) pane.get(stringTable[74]);
		btnEdit = (BButton) pane.get(stringTable[124]);
		btnAdd = (BButton) pane.get(stringTable[75]);
		btnCopy = (BButton) pane.get(stringTable[36]);
		btnMoveUp = (BButton) pane.get(stringTable[54]);
		// The icon path is prefix stringTable[43], then the module name of this type, then a
		// suffix, so the image is resolved from whichever module the type was loaded from. The
		// same prefix is reused for the parameter type and sensor icons.
		btnMoveUp.setImage(BImage.make(BIcon.make(new StringBuffer(stringTable[43]).append(TYPE.getModule().getModuleName()).append(stringTable[73]).toString())));
		// The tree view pane keeps the move buttons so its own setButtonStatus can switch them as
		// the tree selection changes. For that reason btnMoveUp and btnMoveDown are fetched and
		// given their images before being handed over.
		this.treeViewPane.setBtMoveUp(btnMoveUp);
		btnMoveDown = (BButton) pane.get(stringTable[65]);
		btnMoveDown.setImage(BImage.make(BIcon.make(new StringBuffer(stringTable[43]).append(TYPE.getModule().getModuleName()).append(stringTable[86]).toString())));
		this.treeViewPane.setBtMoveDown(btnMoveDown);
		categoryNameField = (BStringTextField) pane.get(stringTable[129]);
		char[] ch={};
		// An empty character list means no character is rejected while typing. The invalid start
		// characters are extended with stringTable[62], and the default-value check is switched
		// off. paramNameField and the range dialog text fields get the same setup.
		categoryNameField.setUnAllowableCharacters(ch);
		categoryNameField.setInvalidStartTextChars(new StringBuffer().append(categoryNameField.getInvalidStartTextChars()).append(stringTable[62]).toString()); 
		categoryNameField.enableDefaultCheck(false);
		filterField = (BTextField) pane.get(stringTable[91]);
		countLabel = (BLabel) pane.get(stringTable[114]);
		countLabel.setHalign(BHalign.left);
		editorPane = (BBorderPane) pane.get(stringTable[51]);
		btnOk = (BButton) pane.get(stringTable[45]);
		btnBack = (BButton) pane.get(stringTable[52]);
		btnRemove = (BButton) pane.get(stringTable[115]);
		btnClose = (BButton) pane.get(stringTable[127]);						  
		// The category editor stays hidden until showCategoryView makes it visible.
		editorPane.setVisible(false);
		titleLabel = (BLabel) pane.get(stringTable[97]);
		titleLabel.setText(new BUtilityClass().getTextFromLexicon(stringTable[113]));
		titleLabel.setHalign(BHalign.left);
		subtitleLabel = (BLabel) pane.get(stringTable[104]);
		subtitleLabel.setFont(BFont.make(stringTable[53]));
		subtitleLabel.setHalign(BHalign.left);
		backgroundLabel = (BLabel) pane.get(stringTable[55]);
		backgroundLabel.setBackground(BBrush.makeSolid(BColor.black));
		previewBackgroundLabel = (BLabel) pane.get(stringTable[128]);
		previewBackgroundLabel.setBackground(BBrush.makeSolid(BColor.black));
		previewPane = (BBorderPane) pane.get(stringTable[102]);
		// The category preview display is built and placed in previewPane before showScreenPreview
		// is called, because that method writes into categoryDisplay and toggles its next-key
		// reference.
		categoryDisplay = new BDisplaySegments();
		categoryDisplayWidget = categoryDisplay.init();
		previewPane.setContent(categoryDisplayWidget);
		previewPane.setBorder(BBorder.none);
		showScreenPreview();
		// Only the right key of the preview stays usable. loadSubscribersForThePane subscribes it
		// to TreeSelectionSubscriber, and setSoftKeySelection steps the tree from it. The left and
		// middle keys are disabled here.
		leftKeyButton = categoryDisplay.getLeftKey();
		middleKeyButton = categoryDisplay.getMiddleKey();
		middleKeyButton.setEnabled(false);
		leftKeyButton.setEnabled(false);						 
		previewRightButton = categoryDisplay.getRightKey();			
		previewParamPane = (BBorderPane) pane.get(stringTable[120]);
		// A second display renders the parameter being edited. Its label segments are made
		// selectable, and their subscribers initialized, so that subscribeFields can later attach
		// listHandler to them.
		paramDisplay = new BDisplaySegments();
		paramDisplayWidget = paramDisplay.init();
		paramDisplay.showLabelsToSelect();
		paramDisplay.initializeLabelsSubscribers();
		paramTitleLabel = (BLabel) pane.get(stringTable[68]);
		paramTitleLabel.setFont(BFont.make(stringTable[53]));
		previewParamPane.setContent(paramDisplayWidget);
		previewParamPane.setBorder(BBorder.none);	
		// The parameter title and parameter preview stay hidden until showEditorState or
		// showNewParamView turns them on.
		paramTitleLabel.setVisible(false);
		previewParamPane.setVisible(false);
		sensorLabel = (BLabel) pane.get(stringTable[48]);
		sensorValueLabel = (BLabel) pane.get(stringTable[117]);
		// sensorDropDown is fetched further down with the same key, stringTable[78]. Both fields
		// therefore hold this one widget, and handlers attached through either field react to the
		// same list.
		sensorTypeDropDown = (BListDropDown) pane.get(stringTable[78]);
		customCheck = (BCheckBox) pane.get(stringTable[99]);
		customText = (BTextEditorPane) pane.get(stringTable[111]);
		// The custom, script and expression text panes are display-only at 250 by 40: their
		// editors are not editable and horizontal scrolling is off. setupWidgetVisibility clears
		// their text.
		customText.setSize(250, 40);
		customText.getEditor().setEditable(false);
		customText.getHscrollBar().setEnabled(false);
		btnCustom = (BButton) pane.get(stringTable[140]);
		scriptCheck = (BCheckBox) pane.get(stringTable[98]);
		scriptText = (BTextEditorPane) pane.get(stringTable[131]);
		scriptText.setSize(250, 40);
		scriptText.getEditor().setEditable(false);
		scriptText.getHscrollBar().setEnabled(false);
		btnScript = (BButton) pane.get(stringTable[87]);
		expressionCheck = (BCheckBox) pane.get(stringTable[57]);
		expressionText = (BTextEditorPane) pane.get(stringTable[106]);
		expressionText.setSize(250, 40);
		expressionText.getEditor().setEditable(false);
		expressionText.getHscrollBar().setEnabled(false);
		btnExpression = (BButton) pane.get(stringTable[40]);
		btnEditOffset = (BButton) pane.get(stringTable[130]);
		btnDeleteSensor = (BButton) pane.get(stringTable[112]);
		btnOffsetUp = (BButton) pane.get(stringTable[39]);
		btnOffsetDown = (BButton) pane.get(stringTable[121]);
		// The details pane holds all parameter fields. It is hidden until a parameter is added or
		// edited.
		detailsPane = (BBorderPane) pane.get(stringTable[80]);

		detailsPane.setVisible(false);
		
		paramNameField = (BStringTextField) pane.get(stringTable[133]);
		paramNameField.setUnAllowableCharacters(ch);
		paramNameField.setInvalidStartTextChars(new StringBuffer().append(paramNameField.getInvalidStartTextChars()).append(stringTable[62]).toString()); 
		paramNameField.enableDefaultCheck(false);
		enabledCheck = (BCheckBox) pane.get(stringTable[100]);
		readOnlyCheck = (BCheckBox) pane.get(stringTable[126]);
		// Read-only starts disabled. The per-type update methods enable it again only through
		// isConfigurableSpyder.
		readOnlyCheck.setEnabled(false);
		unitsField = (BTextField) pane.get(stringTable[122]);
		typeDropDown = (BListDropDown) pane.get(stringTable[82]);
		sensorDropDown = (BListDropDown) pane.get(stringTable[78]);
		paramTypeLabel = (BLabel) pane.get(stringTable[90]);
		paramValueLabel = (BLabel) pane.get(stringTable[125]);
		paramValueDropDown = (BListDropDown) pane.get(stringTable[61]);
		minLabel = (BLabel) pane.get(stringTable[119]);
		minField = (BFloatTextField) pane.get(stringTable[58]);
		maxField = (BFloatTextField) pane.get(stringTable[138]);
		upperLimitLabel = (BLabel) pane.get(stringTable[66]);
		lowerLimitLabel = (BLabel) pane.get(stringTable[93]);
		lowerLimitField = (BFloatTextField) pane.get(stringTable[83]);
		upperLimitField = (BFloatTextField) pane.get(stringTable[88]);
		useDefaultCheck = (BCheckBox) pane.get(stringTable[56]);
		unitsLabel = (BLabel) pane.get(stringTable[116]);
		decimalsLabel = (BLabel) pane.get(stringTable[89]);
		offsetField = (BFloatTextField) pane.get(stringTable[47]);
		scaleField = (BFloatTextField) pane.get(stringTable[132]);
		enumeratorCheck = (BCheckBox) pane.get(stringTable[84]);
		btnAddSensor = (BButton) pane.get(stringTable[135]);
		btnEditSensor = (BButton) pane.get(stringTable[77]);
		btnSaveEdit = (BButton) pane.get(stringTable[72]);
		btnDiscard = (BButton) pane.get(stringTable[96]);
		sensorOffsetLabel = (BLabel) pane.get(stringTable[67]);
		sensorDefaultLabel = (BLabel) pane.get(stringTable[85]);
		defaultValueField = (BFloatTextField) pane.get(stringTable[107]);
		tempLabel = (BLabel) pane.get(stringTable[35]);
		tempUnitLabel = (BLabel) pane.get(stringTable[139]);
		tempDropDown = (BListDropDown) pane.get(stringTable[123]);
		paramMaxLabel = (BLabel) pane.get(stringTable[95]);
		paramValueField = (BFloatTextField) pane.get(stringTable[101]);
		paramDefaultValueLabel = (BLabel) pane.get(stringTable[71]);
		enumDropDown = (BListDropDown) pane.get(stringTable[118]);
		enumLabel = (BLabel) pane.get(stringTable[59]);
		timeDropDown = (BListDropDown) pane.get(stringTable[94]);
		dynamicMinLabel = (BLabel) pane.get(stringTable[60]);
		dynamicMinField = (BFloatTextField) pane.get(stringTable[38]);
		dynamicMaxLabel = (BLabel) pane.get(stringTable[105]);
		dynamicMaxField = (BFloatTextField) pane.get(stringTable[42]);
		autoCheck = (BCheckBox) pane.get(stringTable[110]);
		timeLabel = (BLabel) pane.get(stringTable[41]);
		timeUnitDropDown = (BListDropDown) pane.get(stringTable[69]);
		timeUnitLabel = (BLabel) pane.get(stringTable[64]);
		sensorSourceDropDown = (BListDropDown) pane.get(stringTable[134]);
		sensorSourceLabel = (BLabel) pane.get(stringTable[108]);
		sensorMinField = (BFloatTextField) pane.get(stringTable[63]);
		sensorMinLabel = (BLabel) pane.get(stringTable[46]);
		sensorMaxField = (BFloatTextField) pane.get(stringTable[92]);
		sensorCheck = (BCheckBox) pane.get(stringTable[49]);
		defaultCheck = (BCheckBox) pane.get(stringTable[81]);
		// The default check starts ticked, and showNewParamView ticks it again for each new
		// parameter.
		defaultCheck.setSelected(true);
		dropDownLabel = (BLabel) pane.get(stringTable[44]);
		dropDown = (BListDropDown) pane.get(stringTable[79]);
		dropCheck = (BCheckBox) pane.get(stringTable[70]);
		dropCheckLabel = (BLabel) pane.get(stringTable[76]);
		pathLabel = (BLabel) pane.get(stringTable[37]);
		pathLabel.setHalign(BHalign.left);
		controllerLabel = (BLabel) pane.get(stringTable[137]);
		controllerDropDown = (BListDropDown) pane.get(stringTable[50]);
		controllerValueLabel = (BLabel) pane.get(stringTable[109]);
		controllerUnitLabel = (BLabel) pane.get(stringTable[136]);
		controllerModeDropDown = (BListDropDown) pane.get(stringTable[34]);
		// Called only now that every widget field above is assigned, because setupWidgetVisibility
		// dereferences each of them. It also reads the model ordinal through controller and
		// sessionId, which resetFields set at construction.
		setupWidgetVisibility();
		treePane.setBorder(BBorder.none);
		// Both dialogs must exist before loadSubscribersForThePane runs. That method subscribes
		// handlers to their buttons (btnDlgOk, btnDlgCancel and the row buttons) and to
		// categoryDropDown's list; subscribing before the dialogs are built would find null
		// fields.
		initRangeDialog();
		initAddDialog();
		this.loadSubscribersForThePane();
		// The shared field, list and key handlers are created after the button subscriptions.
		// subscribeFields attaches fieldHandler and listHandler to the detail fields, so it has to
		// run after these assignments.
		fieldHandler = new FieldValueHandler(this, null);
		listHandler = new ListSelectionHandler(this, null);
		valueHandler = new KeyPressEnableSubscriber(this, null);
		valueHandler.subscribe(categoryNameField);
		valueHandler.subscribe(filterField);
		// Fills unitsMap and unitsReverseMap, which resetFields created empty.
		initLabelMap();		
		subscribeFields();
		if(staticSkip){BUtilityClass.skipCount++;}
	}

	/**
	 * To check whether it is possible to edit or not
	 * @param forcedCheck boolean
	 * @return boolean
	 */
    private final boolean canEdit(boolean forcedCheck)
	{
    	// Editing is allowed when the wall module sits under a configurable spyder device, or when
    	// the caller forces it. For example, canEdit(false) on a block outside any macro returns
    	// false, because isConfigurableSpyder does.
    	if(isConfigurableSpyder() || forcedCheck){
    		return true;
    	}else return false;
	}

    /**
	 * This method initializes the sensor selection dialog
	 */
	private final void initAddDialog()
	{
		// The OK button is created disabled and kept in a field, so a handler that reacts to a
		// choice in the sensor tree can enable it later.
		btnDlgOk = new BButton(BUtilityClass.lx.getText(stringTable[14]));
		btnDlgOk.setEnabled(false);
		btnDlgOk.setSize(60, 25);
		btnDlgCancel = new BButton(BUtilityClass.lx.getText(stringTable[11]));		
		btnDlgCancel.setSize(60, 25);
		// Each button sits in its own 60 by 25 canvas so the grid cell does not stretch it. The
		// 90-pixel side padding centres the two-column button row under the 300 by 150 canvas.
		BCanvasPane okCanvas = new BCanvasPane();
		okCanvas.add(stringTable[8], btnDlgOk);			
		okCanvas.setViewSize(BSize.make(60, 25));
		BCanvasPane cancelCanavs = new BCanvasPane();
		cancelCanavs.add(stringTable[6], btnDlgCancel);
		cancelCanavs.setViewSize(BSize.make(60, 25));
		BBorderPane btnpane = new BBorderPane();
		btnpane.setPadding(BInsets.make(0, 90, 0, 90));
		// dialogCanvas is left empty here. showSensorEditDialog puts a fresh tree pane into it,
		// under the name stringTable[176], each time the dialog opens.
		dialogCanvas = new BCanvasPane();
		dialogCanvas.setViewSize(BSize.make(300, 150));
		dialogGrid = new BGridPane(1);
		BGridPane btnPanel = new BGridPane(2);
		btnPanel.add(stringTable[13], okCanvas);
		btnPanel.add(stringTable[12], cancelCanavs);	
		btnpane.setContent(btnPanel);		
		dialogGrid.add(stringTable[10], dialogCanvas);
		dialogGrid.add(stringTable[7], btnpane);	
		// A modal dialog owned by this pane's shell and centred on it. Only showSensorEditDialog
		// opens it.
		sensorDialog = new BDialog(getShell(), "",true);
		sensorDialog.setContent(dialogGrid);
		sensorDialog.setBoundsCenteredOnOwner();
		sensorDialog.setTitle(BUtilityClass.lx.getText(stringTable[9]));
	}

	/**
	 * This method initializes the Table Range dialog
	 */
	private final void initRangeDialog()
	{
		// The range dialog uses absolute coordinates in a 375 by 450 canvas. From top to bottom it
		// holds the prompt label, the category list, the table, the start and name fields with
		// add, edit and remove, the end and value fields, the description, and a bottom row of OK,
		// down, up and cancel.
		BBorderPane dPane = new BBorderPane();
		BCanvasPane dCanvas = new BCanvasPane();
		dCanvas.setViewSize(BSize.make(375, 450));
		dPane.setPadding(BInsets.make(0, 0, 0, 0));
		dPane.setContent(dCanvas);
		BLabel plsaddLabel = new BLabel(BUtilityClass.lx.getText(stringTable[197]), BHalign.left);
		plsaddLabel.setLayout(BLayout.makeAbs(20,10,150,50));
		dPane.getContent().add(stringTable[202], plsaddLabel);
		// Owned by the static shell of the function block menu commands, unlike sensorDialog,
		// which belongs to this pane's shell.
		addDialog = new BDialog(BXL10NextGenFbMenuCommands.FbShell, "",true);
		addDialog.setContent(dPane);
		addDialog.setTitle(BUtilityClass.lx.getText(stringTable[197]));
		categoryDropDown = new BListDropDown();
		categoryDropDown.setLayout(BLayout.makeAbs(20, 50, 335, 25));
		dPane.getContent().add(stringTable[186], categoryDropDown);
		// A two-column table with single selection, whose input goes to RangeTableController. The
		// first column's header uses the same lexicon key as the start field's limit message.
		rangeTable = new BTable();
		DefaultTableModel rangeModel = new DefaultTableModel(new String[] {BUtilityClass.lx.getText(stringTable[207]), BUtilityClass.lx.getText(stringTable[183])});
		rangeTable.setModel(rangeModel);		
		rangeTable.setLayout(BLayout.makeAbs(20, 80, 335, 200));
		rangeTable.setController(new RangeTableController(this, null));
		rangeTable.setMultipleSelection(false);
		dPane.getContent().add(stringTable[198], rangeTable);
		// Start and end fields accept at most three characters and are limit-checked to 0 through
		// 255; for example, 300 is rejected with the message text given here. The implicit check
		// is switched on for both fields.
		rangeStartField = new BIntegerTextField();
		rangeStartField.setMaximumLength(3);
		rangeStartField.setLayout(BLayout.makeAbs(20, 285, 120, 30));
		rangeStartField.setLimitCheck(0, 255, BUtilityClass.lx.getText(stringTable[207]));	   									
		rangeStartField.setbImplicitCheck(true);
		dPane.getContent().add(stringTable[205], rangeStartField);
		// Name and value fields take at most four characters and reject no character while typing.
		// They skip the default and start-letter checks but still extend the invalid start
		// characters with stringTable[62].
		nameField = new BStringTextField();
		nameField.setInvalidStartTextChars(new StringBuffer().append(nameField.getInvalidStartTextChars()).append(stringTable[62]).toString());
		nameField.setLayout(BLayout.makeAbs(145, 285, 210, 30));
		nameField.setMaximumLength(4);
		char[] ch={};
		nameField.setUnAllowableCharacters(ch);
		nameField.enableDefaultCheck(false);
		nameField.setStartLetterCheck(false);
		dPane.getContent().add(stringTable[195], nameField);
		btnAddRow = new BButton(BUtilityClass.lx.getText(stringTable[190]));
		btnAddRow.setLayout(BLayout.makeAbs(20, 305, 85, 25));
		dPane.getContent().add(stringTable[206], btnAddRow);
		btnEditRow = new BButton(BUtilityClass.lx.getText(stringTable[185]));	
		btnEditRow.setLayout(BLayout.makeAbs(145, 305, 85, 25));
		dPane.getContent().add(stringTable[196], btnEditRow);	
		btnRemoveRow = new BButton(BUtilityClass.lx.getText(stringTable[191]));
		btnRemoveRow.setLayout(BLayout.makeAbs(270, 305, 85, 25));
		dPane.getContent().add(stringTable[204], btnRemoveRow);
		BLabel rangeLabel1 = new BLabel(BUtilityClass.lx.getText(stringTable[181]));
		rangeLabel1.setLayout(BLayout.makeAbs(20, 335, 100, 25));
		rangeLabel1.setHalign(BHalign.center);
		dPane.getContent().add(stringTable[203], rangeLabel1);		
		BLabel rangeLabel2 = new BLabel(BUtilityClass.lx.getText(stringTable[192]));
		rangeLabel2.setLayout(BLayout.makeAbs(125, 335, 140, 25));
		rangeLabel2.setHalign(BHalign.center);
		dPane.getContent().add(stringTable[180], rangeLabel2);
		rangeEndField = new BIntegerTextField();
		rangeEndField.setMaximumLength(3);
		rangeEndField.setLimitCheck(0, 255, BUtilityClass.lx.getText(stringTable[181]));	
		rangeEndField.setbImplicitCheck(true);
		rangeEndField.setLayout(BLayout.makeAbs(20, 360, 120, 30));
		dPane.getContent().add(stringTable[208], rangeEndField);
		valueField = new BStringTextField();
		valueField.setInvalidStartTextChars(new StringBuffer().append(valueField.getInvalidStartTextChars()).append(stringTable[62]).toString());
		valueField.setLayout(BLayout.makeAbs(145, 360, 210, 30));
		valueField.setMaximumLength(4);
		valueField.setUnAllowableCharacters(ch);
		valueField.enableDefaultCheck(false);
		valueField.setStartLetterCheck(false);
		dPane.getContent().add(stringTable[184], valueField);
		BLabel descLabel = new BLabel(BUtilityClass.lx.getText(stringTable[201]));
		descLabel.setLayout(BLayout.makeAbs(20, 390, 70, 25));
		descLabel.setHalign(BHalign.left);
		dPane.getContent().add(stringTable[189], descLabel);
		// The title field allows up to 15 characters. Unlike the name and value fields, it keeps
		// its start-letter check.
		titleField = new BStringTextField();
		titleField.setInvalidStartTextChars(new StringBuffer().append(titleField.getInvalidStartTextChars()).append(stringTable[62]).toString());
		titleField.setLayout(BLayout.makeAbs(90, 390, 265, 25));
		char[] ch2={};
		titleField.setUnAllowableCharacters(ch2);				
		titleField.setMaximumLength(15);
		dPane.getContent().add(stringTable[182], titleField);
		btnOkRow = new BButton(BUtilityClass.lx.getText(stringTable[188]));
		btnOkRow.setLayout(BLayout.makeAbs(20, 415, 80, 25));
		dPane.getContent().add(stringTable[179], btnOkRow);
		btnDownRow = new BButton(BUtilityClass.lx.getText(stringTable[194]));
		btnDownRow.setLayout(BLayout.makeAbs(105, 415, 80, 25));
		dPane.getContent().add(stringTable[199], btnDownRow);
		btnUpRow = new BButton(BUtilityClass.lx.getText(stringTable[191]));
		btnUpRow.setLayout(BLayout.makeAbs(190, 415, 80, 25));
		dPane.getContent().add(stringTable[193], btnUpRow);
		btnCancelDialog = new BButton(BUtilityClass.lx.getText(stringTable[187]));	
		btnCancelDialog.setLayout(BLayout.makeAbs(275, 415, 80, 25));
		dPane.getContent().add(stringTable[200], btnCancelDialog);
		// The dialog has a fixed size, because every child is placed at absolute coordinates.
		addDialog.setResizable(false);
	}

	public void reset()
	{

	}

	
	public void initializeWidgets()
	{
		// The flag is read once. When it is clear, an empty tree makes the method return early
		// after the minimal setup below.
		boolean initializeSkip = BKFPaneBase.skipFlag;
     	// The request is created only to reach the session. Both configuration objects come from
     	// the wall module bean stored there under stringTable[33].
     	IUIFwRequest req = controller.createRequest(sessionId, stringTable[32]);
		categoryParameterConfig = ((BSBusWallModule)req.getSession().getBean(stringTable[33])).getKFConfiguration().getCategoryParameterConfig();
		generalSettingsConfig = ((BSBusWallModule)req.getSession().getBean(stringTable[33])).getKFConfiguration().getGeneralSettingsConfig();
		// The shell is expected to be the configuration dialog, which createTree receives. Any
		// other shell type fails this cast with ClassCastException.
		BSBusConfigDialog dlg = (BSBusConfigDialog)(Object)this.getShell();
		// createTree builds the nav tree from the configuration. The pane keeps its own navTree
		// reference, which showScreenPreview, updatePathLabel and setSoftKeySelection read.
		treeViewPane.createTree(dlg, stringTable[31]);
		this.navTree = treeViewPane.navTree;
		// Called again here because navTree is set only now; the earlier call in
		// makeStaticReferences ran before any tree existed.
		showScreenPreview();	
		// When the tree view pane produced a tree pane, that pane replaces treePane's content.
		// Otherwise the empty treePane is shown with the default border.
		if (treeViewPane.treePane != null) {
			treePane.setContent(treeViewPane.treePane);
			treePane.setBorder(BBorder.none);
			if(initializeSkip){treePane.setVisible(true);treePane.setBorder(BBorder.DEFAULT);}
		} else {
		   treePane.setVisible(true);
		   treePane.setBorder(BBorder.DEFAULT);
		}
		// An empty tree (no categories, or no root nodes) disables the tree buttons and the
		// preview right key. The type list is still filled and tree selection still subscribed,
		// and setButtonStatus then runs as the last step before returning.
		int modelSize = navTree.getModel().getRootCount();	 		 
		if (!treeViewPane.categoriesExist || modelSize == 0) {
			btnEdit.setEnabled(false);
			btnAdd.setEnabled(false);
			btnCopy.setEnabled(false);
			btnMoveUp.setEnabled(false);
			btnMoveDown.setEnabled(false);
			previewRightButton.setEnabled(false);
			if(!initializeSkip){
				populateParamTypes();
				subscribeTreeSelection();
				treeViewPane.setButtonStatus();  
				return;
			}
		}
		btnEdit.setEnabled(true);
		btnAdd.setEnabled(true);
		btnCopy.setEnabled(true);
		btnMoveUp.setEnabled(true);
		btnMoveDown.setEnabled(true);
		// The right key is enabled only with two or more roots. With exactly one, it keeps
		// whatever state it had before this call.
		if (modelSize > 1) {
			previewRightButton.setEnabled(true);  
		}
		// The type list is refilled and tree selection subscribed on every call. setButtonStatus
		// runs last, so its own rules decide the final state of the move buttons enabled above.
		populateParamTypes();
		subscribeTreeSelection();
		treeViewPane.setButtonStatus(); 
	}

	/**
	 * Gets possible unique categoryname for the specified navTree
	 * @param tree BNavTree
	 * @return String
	 */
	public String getPossibleCategoryName( BNavTree tree)
	{		
		// With the flag clear, the search below returns the first numbered name that no category
		// uses.
		boolean skip=BKFPaneBase.skipFlag;
		int matchCount=1,NamePass=1;				
		String POSSIBLE_CATGRY="";
		// With no categories, or an empty tree, the base name stringTable[177] is returned without
		// a number.
		if(!treeViewPane.categoriesExist)
			return stringTable[177];
		if(tree.getModel().getRootCount()==0)return stringTable[177];
		// The container of all categories is the subject of the parent node of the first root. The
		// default values of its properties are the category configs compared below.
		BCategoryParameterConfig tempCategoryParamsConfig =(BCategoryParameterConfig) ((NavTreeNode)tree.getModel().getRoot(0).getParent()).getSubject();
		if(tempCategoryParamsConfig!=null){
			Property []prpArray=tempCategoryParamsConfig.getPropertiesArray();
			if(prpArray!=null){
				int len = tempCategoryParamsConfig.getPropertiesArray().length;
				boolean checkName = !skip;
				// Tries prefix stringTable[178] followed by 1, 2, 3 and so on. A match raises the
				// counter and restarts the scan; a full scan without a match returns the
				// candidate. For example, existing names P1 and P2 (prefix P) are tried and taken,
				// so P3 is returned. The comparison here is case-sensitive, unlike in the
				// parameter name methods.
				while (true)
				{
					// the last candidate matched no existing category
					if (checkName && NamePass == 0)
						return POSSIBLE_CATGRY;
					checkName = true;
					// A container with no properties yields the unnumbered base name.
					if (len == 0)
						return stringTable[177];
					POSSIBLE_CATGRY = new StringBuffer(stringTable[178]).append(matchCount).toString();
					int i=0;
					boolean checkBound = !skip;
					while (!checkBound || i < len)
					{
						checkBound = true;
						// Properties whose default value is null are skipped and leave NamePass
						// unchanged.
						BCategoryDetailsConfig TempComponent = (BCategoryDetailsConfig)prpArray[i].getDefaultValue();
						if (TempComponent != null)
						{
							if (TempComponent.getCategoryName().compareTo(POSSIBLE_CATGRY)==0)
							{
								NamePass=1;
								matchCount=matchCount+1;
								if (!skip)
									break;
							}
							// Reached only without a match, because a match breaks out first. It
							// marks the current candidate as free so far.
							NamePass=0;
						}
						i=i+1;
					}
				}
			}
		}
		return POSSIBLE_CATGRY;
	}
	
	/**
	 * Gets possible unique parametername for a specified navTree
	 * @param tree BNavTree
	 * @return String
	 */
	public String getPossibleParameterName( BNavTree tree)
	{
		boolean skip=BKFPaneBase.skipFlag;
		int matchCount=1,NamePass=1;				
		String POSSIBLE_PARAM="";
		// When a parameter is selected, its parent category is used instead, so the search always
		// covers a whole category's parameter list.
		BComponent navObj = (BComponent) tree.getSelectedObject();
		if (!treeViewPane.isCategory())
		{
			navObj = (BComponent) tree.getSelectionParent();
		}
		if (navObj!=null)
		{
			// The category config is found by the tree object's slot name. The parameter configs
			// are its children of the cached parameter class.
			BCategoryDetailsConfig CategoryDetailsConfig = (BCategoryDetailsConfig) categoryParameterConfig.get(navObj.getName());
    		Class paramDetailsClass = BCategoriesAndParameterPane.paramDetailsClass;
    		if (paramDetailsClass == null) {
    			paramDetailsClass = classForName(stringTable[2], false);
    			BCategoriesAndParameterPane.paramDetailsClass = paramDetailsClass;
    		}			
    		BParamDetailsConfig[] ParameterDetailsConfig = (BParamDetailsConfig[])CategoryDetailsConfig.getChildren(paramDetailsClass);
			if(ParameterDetailsConfig!=null)
			{
				int len = ParameterDetailsConfig.length;
				boolean checkName = !skip;
				// Same numbering search as getPossibleCategoryName, but case-insensitive and with
				// prefix stringTable[22]. With prefix P, existing children p1 and P2 both count as
				// taken, so P3 is returned. An empty category gets stringTable[23]; no selection,
				// or no children array, returns an empty string.
				while (true)
				{
					if (checkName && NamePass == 0)
						return POSSIBLE_PARAM;
					checkName = true;
					if (len == 0)
						return stringTable[23];
					String candidate = new StringBuffer(stringTable[22]).append(matchCount).toString();
					int i=0;
					boolean checkBound = !skip;
					while (!checkBound || i < len)
					{
						checkBound = true;
						String lowercasevalue= ParameterDetailsConfig[i].getName();
						// The candidate is stored inside the loop, so it is the value returned
						// once a full pass finds no match.
						POSSIBLE_PARAM = candidate;
						if (lowercasevalue.toLowerCase().compareTo(candidate.toLowerCase())==0)
						{
							NamePass=1;
							matchCount=matchCount+1;
							if (!skip)
								break;
						}
						NamePass=0;
						i=i+1;
					}
				}
			}
		}
		return POSSIBLE_PARAM;
	}

	/**
	 * Gets possible unique Input_Outputname for a specified navTree
	 * @param tree BNavTree
	 * @return String
	 */
	public String getPossibleInOutputName( BNavTree tree)
	{
		boolean skip=BKFPaneBase.skipFlag;
		int matchCount=1,NamePass=1;				
		String POSSIBLE_PARAM="";
		// Works exactly like getPossibleParameterName, only with prefix stringTable[165] and
		// empty-category name stringTable[166].
		BComponent navObj = (BComponent) tree.getSelectedObject();
		if (!treeViewPane.isCategory())
		{
			navObj = (BComponent) tree.getSelectionParent();
		}
		if (navObj!=null)
		{
			BCategoryDetailsConfig CategoryDetailsConfig = (BCategoryDetailsConfig) categoryParameterConfig.get(navObj.getName());
    		Class paramDetailsClass = BCategoriesAndParameterPane.paramDetailsClass;
    		if (paramDetailsClass == null) {
    			paramDetailsClass = classForName(stringTable[2], false);
    			BCategoriesAndParameterPane.paramDetailsClass = paramDetailsClass;
    		}			
    		BParamDetailsConfig[] ParameterDetailsConfig = (BParamDetailsConfig[])CategoryDetailsConfig.getChildren(paramDetailsClass);
			if(ParameterDetailsConfig!=null)
			{
				int len = ParameterDetailsConfig.length;
				boolean checkName = !skip;
				// The same parameter children are searched, so input/output names and parameter
				// names share one namespace within a category.
				while (true)
				{
					if (checkName && NamePass == 0)
						return POSSIBLE_PARAM;
					checkName = true;
					if (len == 0)
						return stringTable[166];
					String candidate = new StringBuffer(stringTable[165]).append(matchCount).toString();
					int i=0;
					boolean checkBound = !skip;
					while (!checkBound || i < len)
					{
						checkBound = true;
						String lowercasevalue= ParameterDetailsConfig[i].getName();
						POSSIBLE_PARAM = candidate;
						if (lowercasevalue.toLowerCase().compareTo(candidate.toLowerCase())==0)
						{
							NamePass=1;
							matchCount=matchCount+1;
							if (!skip)
								break;
						}
						NamePass=0;
						i=i+1;
					}
				}
			}
		}
		return POSSIBLE_PARAM;
	}

	/**
	 * Gets possible unique outputname for a specified navTree
	 * @param tree BNavTree
	 * @return String
	 */
	public String getPossibleOutputName( BNavTree tree)
	{
		boolean skip=BKFPaneBase.skipFlag;
		int matchCount=1,NamePass=1;				
		String POSSIBLE_PARAM="";
		// Works like getPossibleParameterName with prefix stringTable[142] and empty-category name
		// stringTable[141]; output names are also checked against every parameter child of the
		// category.
		BComponent navObj = (BComponent) tree.getSelectedObject();
		if (!treeViewPane.isCategory())
		{
			navObj = (BComponent) tree.getSelectionParent();
		}
		if (navObj!=null)
		{
			BCategoryDetailsConfig CategoryDetailsConfig = (BCategoryDetailsConfig) categoryParameterConfig.get(navObj.getName());
    		Class paramDetailsClass = BCategoriesAndParameterPane.paramDetailsClass;
    		if (paramDetailsClass == null) {
    			paramDetailsClass = classForName(stringTable[2], false);
    			BCategoriesAndParameterPane.paramDetailsClass = paramDetailsClass;
    		}			
    		BParamDetailsConfig[] ParameterDetailsConfig = (BParamDetailsConfig[])CategoryDetailsConfig.getChildren(paramDetailsClass);
			if(ParameterDetailsConfig!=null)
			{
				int len = ParameterDetailsConfig.length;
				boolean checkName = !skip;
				while (true)
				{
					if (checkName && NamePass == 0)
						return POSSIBLE_PARAM;
					checkName = true;
					if (len == 0)
						return stringTable[141];
					String candidate = new StringBuffer(stringTable[142]).append(matchCount).toString();
					int i=0;
					boolean checkBound = !skip;
					while (!checkBound || i < len)
					{
						checkBound = true;
						String lowercasevalue= ParameterDetailsConfig[i].getName();
						POSSIBLE_PARAM = candidate;
						if (lowercasevalue.toLowerCase().compareTo(candidate.toLowerCase())==0)
						{
							NamePass=1;
							matchCount=matchCount+1;
							if (!skip)
								break;
						}
						NamePass=0;
						i=i+1;
					}
				}
			}
		}
		return POSSIBLE_PARAM;
	}

	/**
	 * set all the UI widgets default invisible state
	 */
	private final void setupWidgetVisibility(){
		
		// The flag changes only the custom-widget block at the end.
		boolean setupSkip = BKFPaneBase.skipFlag;
		// Every type-specific widget is hidden here. The updateUIWid methods then show the subset
		// each parameter type needs, so a widget added to the details pane needs a line here too.
		paramTypeLabel.setVisible(false);
		paramValueLabel.setVisible(false);
		paramValueDropDown.setVisible(false);
		minLabel.setVisible(false);
		minField.setVisible(false);
		maxField.setVisible(false);
		upperLimitLabel.setVisible(false);
		lowerLimitLabel.setVisible(false);
		lowerLimitField.setVisible(false);
		upperLimitField.setVisible(false);
		useDefaultCheck.setVisible(false);
		unitsLabel.setVisible(false);
		decimalsLabel.setVisible(false);
		offsetField.setVisible(false);
		scaleField.setVisible(false);
		enumeratorCheck.setVisible(false);
		sensorOffsetLabel.setVisible(false);
		sensorDefaultLabel.setVisible(false);
		defaultValueField.setVisible(false);
		tempLabel.setVisible(false);
		tempUnitLabel.setVisible(false);
		tempDropDown.setVisible(false);
		paramMaxLabel.setVisible(false);
		paramValueField.setVisible(false);
		paramDefaultValueLabel.setVisible(false);
		enumDropDown.setVisible(false);
		enumLabel.setVisible(false);
		timeDropDown.setVisible(false);
		dynamicMinLabel.setVisible(false);
		dynamicMinField.setVisible(false);
		dynamicMaxLabel.setVisible(false);
		dynamicMaxField.setVisible(false);
		autoCheck.setVisible(false);
		timeLabel.setVisible(false);
		timeUnitDropDown.setVisible(false);
		timeUnitLabel.setVisible(false);
		sensorSourceDropDown.setVisible(false);
		sensorSourceLabel.setVisible(false);
		sensorMinField.setVisible(false);
		sensorMinLabel.setVisible(false);
		sensorMaxField.setVisible(false);
		sensorCheck.setVisible(false);
		defaultCheck.setVisible(false);
		dropDownLabel.setVisible(false);
		dropDown.setVisible(false);
		dropCheck.setVisible(false);
		dropCheckLabel.setVisible(false);
		controllerLabel.setVisible(false);
		controllerDropDown.setVisible(false);
		controllerValueLabel.setVisible(false);
		controllerUnitLabel.setVisible(false);
		controllerModeDropDown.setVisible(false);
		scriptCheck.setVisible(false);
		scriptText.setVisible(false);
		// Script and expression texts are cleared as well as hidden, so a fresh view carries no
		// old text. customText is cleared only in the branch below.
		scriptText.setText(""); 
		btnScript.setVisible(false);
		expressionCheck.setVisible(false);
		expressionText.setVisible(false);
		expressionText.setText("");
		btnExpression.setVisible(false);
		btnDeleteSensor.setVisible(false);
		btnEditOffset.setVisible(false);
		btnOffsetUp.setVisible(false);
		btnOffsetDown.setVisible(false);
		// Model ordinals 11 to 14 form the group that gets custom, script and expression controls
		// throughout this class. For them, the custom widgets stay visible.
		int ordinal = getModelSelectedOrdinal();
		if (11 == ordinal || 12 == ordinal
				|| 13 == ordinal || 14 == ordinal)
		{
			customCheck.setVisible(true);
			customText.setVisible(true);
			customText.setText(""); 
			btnCustom.setVisible(true);
			// Each edit button is enabled only while its check box is ticked; for example, with
			// customCheck unticked, btnCustom is visible but disabled. Script and expression
			// buttons get the same treatment even though they were hidden above.
			if(customCheck.isSelected()) {
				btnCustom.setEnabled(true);
				if(setupSkip){btnCustom.setEnabled(false);}
			} else {
				btnCustom.setEnabled(false);
			}
			if(scriptCheck.isSelected()) {
				btnScript.setEnabled(true);
				if(setupSkip){btnScript.setEnabled(false);}
			} else {
				btnScript.setEnabled(false);
			}
			if(expressionCheck.isSelected()) {
				btnExpression.setEnabled(true);
				if(setupSkip){btnExpression.setEnabled(false);}
			} else {
				btnExpression.setEnabled(false);
			}
			// With the flag clear, custom widgets stay visible for these models. The lines below
			// hide them for every other model.
			if(!setupSkip)return;
		}
		customCheck.setVisible(false);
		customText.setVisible(false);
		btnCustom.setVisible(false);
	}

	/**
	 * Gets the integer value of the wall module selected
	 * @return int
	 */
	private final int getModelSelectedOrdinal()
	{
		// Reads the selected wall module model from the session on each call; nothing is cached.
		// The ordinal drives the 11-to-14 checks in the visibility methods.
		return ((BSBusWallModule) controller.getSession(sessionId).getBean(stringTable[33])).getKFConfiguration()
				.getGeneralSettingsConfig().getModelSelected().getOrdinal();
	}

	/**
	 * Determines whether the device in which this Wall Module is currently placed
	 * is a Configurable spyder device or not
	 * @return boolean
	 */
	private final boolean isConfigurableSpyder(){
		// The owner comes from the container. Only a block whose parent is a BIMacro is checked:
		// the root macro item is found, and its parent must be an ISpyderDevice whose controller
		// model BUtilityClass reports as configurable. Every other placement returns false.
		BComponent owner = ((BComponent) ((BKFContainer) getContainer()).owner);
		if(owner.getParent() instanceof BIMacro){
			owner = (BComponent) BUtilityClass.getRootMacroItem((BIMacro)owner.getParent());
			owner = (BComponent) owner.getParent();
			if(owner != null){
				if(owner instanceof ISpyderDevice){
					return BUtilityClass.isConfigurableSpyderModel(((ISpyderDevice)owner).getControllerModel());
				}
			}
		}
		return false;
	}

	/**
	 * Populates the types of parameters inputs available to display
	 * in a Drop Down list
	 */
	private final void populateParamTypes(){
		boolean paramTypeSkip = BKFPaneBase.skipFlag;
		// The list is emptied first, so the repeated calls from initializeWidgets do not duplicate
		// entries.
		BList list = typeDropDown.getList();
		list.removeAllItems();
        Class paramTypeClass = BCategoriesAndParameterPane.paramTypeClass;
        if (paramTypeClass == null)
        {
        	paramTypeClass = classForName(stringTable[155], false);
        	BCategoriesAndParameterPane.paramTypeClass = paramTypeClass;
        }
		// Built from the cached parameter type class. Each item gets an icon from paramTypeStrArr
		// at the same position and a text made of prefix stringTable[156] plus the lexicon text of
		// the display tag, so list index y is the y-th ordinal of the range.
		paramTypeRange = BEnumRange.make(Sys.loadType(paramTypeClass));
		if (paramTypeRange!=null)
		{
			int []list1=paramTypeRange.getOrdinals();
			int y=0;
			boolean checkBound = !paramTypeSkip;
			while (!checkBound || y < list1.length)
			{
				checkBound = true;
				String str=paramTypeRange.getDisplayTag(list1[y],null);
				BImage image = BImage.make(BIcon.make(new StringBuffer(stringTable[43]).append(TYPE.getModule().getModuleName()).append(paramTypeStrArr[y]).toString()));									
				BUtilityClass utilObj=(BUtilityClass)new BUtilityClass();
				String strText=utilObj.getTextFromLexicon(str);
				String text=new StringBuffer(stringTable[156]).append(strText).toString();										
				list.addItem(image, text);
				y=y+1;
			}
			// Index 0 is selected after filling, so a refill always starts at the first parameter
			// type.
			typeDropDown.setSelectedIndex(0);	
		}
	}
	
	/**
	 * Populates the sensor types available to display
	 * in a Drop Down list
	 * @param dropDown BListDropDown
	 */
	private final void populateSensorTypes(BListDropDown dropDown){
		boolean skip=BKFPaneBase.skipFlag;
		BList list = dropDown.getList();
		list.removeAllItems();
        Class modeClass = BCategoriesAndParameterPane.modeClass;
        if (modeClass == null)
        {
        	modeClass = classForName(stringTable[24], false);
        	BCategoriesAndParameterPane.modeClass = modeClass;
        }
		// The range is kept in modeRange. Items are BInteger positions 0 to n-1 rather than tags,
		// so a selected index equals the ordinal's position in the range. The method fills both
		// sensorTypeDropDown and controllerModeDropDown.
		modeRange = BEnumRange.make(Sys.loadType(modeClass));
		if (modeRange!=null)
		{
			int []list1=modeRange.getOrdinals();
			int y=0;
			boolean checkBound = !skip;
			while (!checkBound || y < list1.length)
			{
				checkBound = true;
				list.addItem(BInteger.make(y));
				y=y+1;
			}
			// Selecting index 0 resets the sensor type, and the populateSources calls that follow
			// read that index through getSelectedIndex.
			dropDown.setSelectedIndex(0);	
		}
	}
	
	/**
	 * Populates the units for temperature
	 * @param dropDown BListDropDown
	 */
	private final void populateUnits(BListDropDown dropDown){
		boolean unitSkip=BKFPaneBase.skipFlag;
		BList list = dropDown.getList();
		list.removeAllItems();
        Class unitClass = BCategoriesAndParameterPane.unitClass;
        if (unitClass == null)
        {
        	unitClass = classForName(stringTable[153], false);
        	BCategoriesAndParameterPane.unitClass = unitClass;
        }
		// unitRange caches the range. Each item is the lexicon text of a display tag, in ordinal
		// order, and index 0 is selected at the end.
		unitRange = BEnumRange.make(Sys.loadType(unitClass));
		if (unitRange!=null)
		{
			int []list1=unitRange.getOrdinals();
			int y=0;
			boolean checkBound = !unitSkip;
			while (!checkBound || y < list1.length)
			{
				checkBound = true;
				String str=unitRange.getDisplayTag(list1[y], null);
				BUtilityClass utilObj=(BUtilityClass)new BUtilityClass();
				String strText=utilObj.getTextFromLexicon(str);
				list.addItem(strText);
				y=y+1;
			}
			dropDown.setSelectedIndex(0);	
		}
	}

	/**
	 * Populates the time components for the parameter to select time
	 * @param dropdown BListDropDown
	 */
	private final void populateTimeComponents(BListDropDown dropdown){
		boolean timeSkip=BKFPaneBase.skipFlag;
		BList list = dropdown.getList();
		list.removeAllItems();
        Class timeClass = BCategoriesAndParameterPane.timeClass;
        if (timeClass == null)
        {
        	timeClass = classForName(stringTable[210], false);
        	BCategoriesAndParameterPane.timeClass = timeClass;
        }
		// Stored in timeRange, which showScreenPreview later uses to turn a stored time component
		// number back into its enum value.
		timeRange = BEnumRange.make(Sys.loadType(timeClass));
		if (timeRange!=null)
		{
			int []list1=timeRange.getOrdinals();
			int y=0;
			boolean checkBound = !timeSkip;
			while (!checkBound || y < list1.length)
			{
				checkBound = true;
				String str=timeRange.getDisplayTag(list1[y], null);
				BUtilityClass utilObj=(BUtilityClass)new BUtilityClass();
				String strText=utilObj.getTextFromLexicon(str);
				list.addItem(strText);
				y=y+1;
			}
			dropdown.setSelectedIndex(0);	
		}
	}

	/**
	 * Populates the sources to use within functional blocks when Dynamic Values option is selected
	 * @param dropdown BListDropDown
	 * @param type integer
	 */
	private final void populateSources(BListDropDown dropdown, int type){
		boolean sourceSkip=BKFPaneBase.skipFlag;
		BList list = dropdown.getList();
		list.removeAllItems();
        Class sourceClass = BCategoriesAndParameterPane.sourceClass;
        if (sourceClass == null)
        {
        	sourceClass = classForName(stringTable[16], false);
        	BCategoriesAndParameterPane.sourceClass = sourceClass;
        }
		sourceRange=BEnumRange.make(Sys.loadType(sourceClass));
		if (sourceRange!=null)
		{
			int []list1=sourceRange.getOrdinals();
			// type is the sensor type index: 0 skips the first three source positions, 1 skips the
			// first one, and any other value lists all of them. For a range of six ordinals, type
			// 0 lists positions 3, 4 and 5, so list index i stands for range position i+3.
			int min=0;
			if (type == 0)
			{
				min=3;
				if(sourceSkip)min=0;
			}
			else if (type == 1)
			{
				min=1;
				if(sourceSkip)min=0;
			}
			// The loop runs from min up to the full range length, so only the start is shifted and
			// the list never wraps around.
			int max=list1.length;
			int y=min;
			boolean checkBound = !sourceSkip;
			while (!checkBound || y < max)
			{
				checkBound = true;
				String str=sourceRange.getDisplayTag(list1[y], null);
				BUtilityClass utilObj=(BUtilityClass)new BUtilityClass();
				String strText=utilObj.getTextFromLexicon(str);
				list.addItem(strText);
				y=y+1;
			}
			dropdown.setSelectedIndex(0);	
		}
	}

	/**
	 * Populates the sensor values available to select
	 * @param dropdown BListDropDown
	 */
	private final void populateSensorValues(BListDropDown dropdown){
		boolean sensorSkip=BKFPaneBase.skipFlag;
		BList list = dropdown.getList();
		list.removeAllItems();
        Class sensorClass = BCategoriesAndParameterPane.sensorClass;
        if (sensorClass == null)
        {
        	sensorClass = classForName(stringTable[154], false);
        	BCategoriesAndParameterPane.sensorClass = sensorClass;
        }
		// Items carry an icon from sensorTypeStrArr at the same position and the raw display tag,
		// without a lexicon lookup. This list is what controllerDropDown offers when typeValue is
		// 6.
		sensorRange=BEnumRange.make(Sys.loadType(sensorClass));
		int []list1=sensorRange.getOrdinals();
		int y=0;
		boolean checkBound = !sensorSkip;
		while (!checkBound || y < list1.length)
		{
			checkBound = true;
			String str=sensorRange.getDisplayTag(list1[y], null);
			BImage image = BImage.make(BIcon.make(new StringBuffer(stringTable[43]).append(TYPE.getModule().getModuleName()).append(sensorTypeStrArr[y]).toString()));									
			list.addItem(image,str);
			y=y+1;
		}
		dropdown.setSelectedIndex(0);	
	}

	/**
	 * The wallmodule preview device is constructed every time the parent property or mouse click events
	 * on the categories are fired. 
	 */
	public void showScreenPreview(){
			  
			// Draws the selected category or parameter on the LCD preview. Any exception is caught
			// below and logged only at trace level, so a failed draw leaves the preview as it was.
			boolean previewSkip=BKFPaneBase.skipFlag;
			try
			{
				// Set when the right key has nowhere to step to; it then disables the key and
				// hides the next-key marker.
				boolean isFirstCategory=false;		
				if(navTree!=null)
				{
					updatePathLabel();
					NavTreeNode selection = null;
					// The parent of the selected node: the category node when a parameter is
					// selected, or the node holding the categories when a category is selected.
					if(navTree.getSelection().getNode()!=null)
						selection = (NavTreeNode) navTree.getSelection().getNode().getParent();
					if (selection != null)
					{
						if (!treeViewPane.isCategory())
						{
							// For a parameter, stepping is impossible when its category holds at
							// most one parameter and no other category has any. For example, a
							// lone parameter in category A, with B and C empty, sets
							// isFirstCategory.
							NavTreeNode node=selection;
							int innerCatgriesCount=selection.getChildCount();
							NavTreeNode parent=(NavTreeNode)selection.getParent();
							if (parent !=null)
							{
								int rootCount=parent.getChildCount();
								boolean flag=false;
								for(int i=0;i<rootCount;i++)
								{								
									NavTreeNode baseNode=(NavTreeNode)parent.getChild(i);
									if(!node.equals(baseNode) && baseNode.getChildCount()>0)
									{
										flag=true;
										// One other category with parameters is enough, so the
										// scan stops at the first one found.
										if(!previewSkip){break;}
									}								
								}
								if(innerCatgriesCount <= 1 && !flag)
									isFirstCategory =true;					
							}
						}
						else if (selection.getChildCount() <= 1)
						{
							isFirstCategory = true;
						}
					}
					if (isFirstCategory)
					{
						previewRightButton.setEnabled(false);
						categoryDisplay.getNextKeyReference().setVisible(false);
						if(previewSkip){previewRightButton.setEnabled(true);categoryDisplay.getNextKeyReference().setVisible(true);}
					}
					else{
						previewRightButton.setEnabled(true);
						categoryDisplay.getNextKeyReference().setVisible(true); 
					}
					// The display is cleared, and the selection's unescaped nav name is written to
					// the alphanumeric segments; a null nav name writes an empty label.
					BComponent navObj = (BComponent) navTree.getSelectedObject();
					if (navObj!=null)
					{
						categoryDisplay.hideAllSegments();	 							
						if(navObj.getNavName()!=null)
						{
							categoryDisplay.showLabelInAlphaNumSegments(SlotPath.unescape(navObj.getNavName()));
							if(previewSkip){categoryDisplay.showLabelInAlphaNumSegments("");}
						}
						else
							categoryDisplay.showLabelInAlphaNumSegments("");
						if (!isFirstCategory)
							categoryDisplay.getNextKeyReference().setVisible(true);
						// For a parameter, its config is looked up by slot name in the parent
						// category's config. Its label segments are set from the stored bitset
						// before the value area is filled according to the parameter type.
						if(!treeViewPane.isCategory()){
							BComponent parentObj = (BComponent) navTree.getSelectionParent();
							BCategoryDetailsConfig CategoryDetailsConfig = (BCategoryDetailsConfig) categoryParameterConfig.get(parentObj.getName());
							if (CategoryDetailsConfig != null)
							{
								BParamDetailsConfig ParameterDetailsConfig = null;
								if (navObj.getName() != null)
								{
									ParameterDetailsConfig = (BParamDetailsConfig) CategoryDetailsConfig.get(navObj.getName());									
								}
								if (ParameterDetailsConfig != null)
								{
									BEnumParameterTypeDrpDown ET= (BEnumParameterTypeDrpDown)ParameterDetailsConfig.getParameterType();
									categoryDisplay.showLabelSegForParam(ParameterDetailsConfig.getParameterBitset());
									// For a Time parameter, the stored component number (property
									// stringTable[213]) selects the enum value. If that lookup
									// throws, the range is reloaded and looked up by the escaped
									// parameter name instead. Hours, minutes, month, year and day
									// show placeholder stringTable[211]; time of day shows
									// stringTable[209] in both hour fields.
									if(ET==BEnumParameterTypeDrpDown.Time){
										BEnumParamTimeComponent ntc = null;
										try{
											ntc= (BEnumParamTimeComponent)timeRange.get(BInteger.make(ParameterDetailsConfig.get(stringTable[213]).toString()).getInt());
										}catch(Exception e){
											Class timeClass = BCategoriesAndParameterPane.timeClass;
											if (timeClass == null)
											{
												timeClass = classForName(stringTable[210], false);
												BCategoriesAndParameterPane.timeClass = timeClass;
											}
											timeRange = BEnumRange.make(Sys.loadType(timeClass));	
											ntc = (BEnumParamTimeComponent)timeRange.get(SlotPath.escape(navObj.getName()));
										}
								     	if(ntc == BEnumParamTimeComponent.Hours || ntc == BEnumParamTimeComponent.Minutes || ntc == BEnumParamTimeComponent.Month || ntc == BEnumParamTimeComponent.Year || ntc == BEnumParamTimeComponent.Day){
								     		categoryDisplay.showValueInMiddlePosition(stringTable[211]);
								     	}
								     	if(ntc == BEnumParamTimeComponent.TimeofDay){
								     		categoryDisplay.showTimeInHours(stringTable[209],stringTable[209]);
								     	}
									}
									// The labelled blocks choose one rendering per type. The
									// wall-module and sensor-offset branch breaks out of
									// typeBlock, so the last test handles only controller, dynamic
									// and measured types.
									typeBlock:
									{
										if (ET == BEnumParameterTypeDrpDown.ValueFromWallModule || ET == BEnumParameterTypeDrpDown.SensorOffsetValue)
										{
											valueBlock:
											{
												// A number is shown when the value property exists
												// and the parameter is not an enumerator. Breaking
												// out of valueBlock afterwards skips the enumerator
												// rendering.
												if (ParameterDetailsConfig.get(stringTable[167])!= null && !ParameterDetailsConfig.getIsEnumerator())
												{
													// The stored value's text is compared with the text
													// of the platform's valid-null float made into a
													// BDouble. A match means no value is set, and only
													// the placeholder is shown.
													boolean isNullValue = ((BFloat)ParameterDetailsConfig.get(stringTable[167])).toString().equalsIgnoreCase((BDouble.make(BHoneywellUtil.FL_VALID_NULL)).toString());
													if (isNullValue)
													{
														categoryDisplay.showValueInMiddlePosition(stringTable[211]);
													}
													if (!isNullValue || previewSkip)
													{
														// The value is rounded using the decimals count
														// stored under stringTable[212], capped at 6 places.
														// That same count then picks between the shortened
														// text and the full rounded text.
														String str=String.valueOf(BUtilityClass.setPrecisionAndRoundOff(((BFloat)ParameterDetailsConfig.get(stringTable[167])).getFloat(), BInteger.make(ParameterDetailsConfig.get(stringTable[212]).toString()).getInt(),6));											
														int i=str.indexOf("");									
														if(BInteger.make(ParameterDetailsConfig.get(stringTable[212]).toString()).getInt()==0){
															categoryDisplay.showValueInMiddlePosition(str.substring(0, i));	
															if(previewSkip){categoryDisplay.showValueInMiddlePosition(str);}
														}else{
															categoryDisplay.showValueInMiddlePosition(str);
														}
													}
													if(!previewSkip) break valueBlock;
												}
												// An enumerator fed from the wall module shows its
												// default enum tag in the seven-segment value area
												// instead of a number.
												if (ParameterDetailsConfig.getIsEnumerator() && ET==BEnumParameterTypeDrpDown.ValueFromWallModule){										
													BBitSet valueBitset = BBitSet.EMPTY;
													BLcdUtils.clearLCDBuffer(valueBitset);
													StringBuffer str=new StringBuffer(SlotPath.unescape(ParameterDetailsConfig.getDefaultEnum().getTag()));
													// Tags shorter than four characters are padded with
													// spaces until they are one past four, because the
													// loop runs while h is at most 4. For example, a
													// two-letter tag gets three spaces and ends at five
													// characters.
													if(str.length()<4){
														// pad the enum label with spaces
														int h=str.length();
														boolean checkLength = !previewSkip;
														while(!checkLength || h<=4){
															checkLength = true;
															str.append(" ");	
															h=h+1;
														}
													}
													BBitSet apValueBitsSegmentsBitSet = BLcdUtils.dispLabel7(str, valueBitset);  
													// refresh rewrites the whole display, so the label
													// and the next-key state are applied again
													// afterwards.
													categoryDisplay.refresh(apValueBitsSegmentsBitSet);
													if(navObj.getNavName()!=null)
													{
														categoryDisplay.showLabelInAlphaNumSegments(SlotPath.unescape(navObj.getNavName()));
														if(previewSkip){categoryDisplay.showLabelInAlphaNumSegments("");}
													}
													else
														categoryDisplay.showLabelInAlphaNumSegments("");
													if (isFirstCategory)
													{
														previewRightButton.setEnabled(false);
														categoryDisplay.getNextKeyReference().setVisible(false);
														if(previewSkip){previewRightButton.setEnabled(true);categoryDisplay.getNextKeyReference().setVisible(true);}
													}
													else{
														previewRightButton.setEnabled(true);
														categoryDisplay.getNextKeyReference().setVisible(true); 
													}
													if(previewSkip){categoryDisplay.showValueInMiddlePosition(stringTable[211]);}
												}else
													categoryDisplay.showValueInMiddlePosition(stringTable[211]);
											}
											if(!previewSkip) break typeBlock;
										}
										
										// Values read from the controller, from dynamic sources,
										// or from the wall module's temperature, humidity and CO2
										// sensors are shown only as the placeholder
										// stringTable[211].
										if(ET == BEnumParameterTypeDrpDown.ValueFromController || ET == BEnumParameterTypeDrpDown.DynamicValue ||
												ET == BEnumParameterTypeDrpDown.TemperatureFromWallModule
												|| ET == BEnumParameterTypeDrpDown.HumidityFromWallModule
												|| ET == BEnumParameterTypeDrpDown.CO2FromWallModule){
											categoryDisplay.showValueInMiddlePosition(stringTable[211]);
										}
									}
								}									
							}			  
						}					  
						// With a selection, the preview panes are shown and the method returns.
						// Without one, it falls through to clear the value, the label and the
						// next-key marker.
						previewBackgroundLabel.setVisible(true);	
						previewPane.setVisible(true);
						if(!previewSkip) return;
					}
					categoryDisplay.showValueInMiddlePosition("");
					categoryDisplay.showLabelInAlphaNumSegments("");
                    categoryDisplay.getNextKeyReference().setVisible(false);
		    	}
		    }
			catch(Exception e)
			{
			   BUtilityClass.LOG.trace(e.getMessage(), e);
				
			}
			
		}
	
		/**
		 * updates the UI visibility state for the sensor parameter types
		 */
		public void updateUIWidForSensors()
		{
			// Shows the offset and default-value widgets and the sensor type list, and sets the
			// visibility of most other type widgets explicitly. Switching types therefore does not
			// depend on what the previous type left visible.
			sensorOffsetLabel.setVisible(true);
			sensorDefaultLabel.setVisible(true);
			defaultValueField.setVisible(true);						
			// Precision is forced to 0 only while editingCategory is false; otherwise the field
			// keeps the precision it already has.
			if(!editingCategory){
				defaultValueField.setPrecisionCheck(0);
			}
			defaultValueField.setText(BInteger.make(0).toString());								
			treeViewPane.setTextController(defaultValueField,5);
			enabledCheck.setEnabled(true);
			// Read-only is unticked and disabled for this type, and the default value field starts
			// at 0.
			disableReadOnlyCheck();			
			tempLabel.setVisible(false);
			tempUnitLabel.setVisible(false);
			tempDropDown.setVisible(false);				
			minLabel.setVisible(false);
			minField.setVisible(false);
			maxField.setVisible(false);				
			treeViewPane.setTextController(minField,5);
			sensorLabel.setVisible(true);
			sensorValueLabel.setVisible(true);
			sensorTypeDropDown.setVisible(true);
			sensorTypeDropDown.setEnabled(true);
			// The sensor type list is refilled and enabled, with index 0 selected.
			populateSensorTypes(sensorTypeDropDown);			
			paramTypeLabel.setVisible(false);
			paramValueLabel.setVisible(false);
			paramValueDropDown.setVisible(false);								
			upperLimitLabel.setVisible(false);
			lowerLimitLabel.setVisible(false);
			lowerLimitField.setVisible(false);
			upperLimitField.setVisible(false);
			useDefaultCheck.setVisible(false);
			dynamicMinLabel.setVisible(false);
			dynamicMinField.setVisible(false);
			dynamicMaxLabel.setVisible(false);
			dynamicMaxField.setVisible(false);
			enumeratorCheck.setVisible(false);
            controllerLabel.setVisible(false);
            controllerDropDown.setVisible(false);
            controllerValueLabel.setVisible(false);
            controllerUnitLabel.setVisible(false);
            controllerModeDropDown.setVisible(false);
            dropDownLabel.setVisible(false);
            dropDown.setVisible(false);
            dropCheck.setVisible(false);
            dropCheckLabel.setVisible(false);
            autoCheck.setVisible(false);
			customCheck.setVisible(false);
			customText.setVisible(false);
			btnCustom.setVisible(false);
			scriptCheck.setVisible(false);
			scriptText.setVisible(false);
			btnScript.setVisible(false);
			expressionCheck.setVisible(false);
			expressionText.setVisible(false);
			btnExpression.setVisible(false);
			btnDeleteSensor.setVisible(false);
			btnEditOffset.setVisible(false);
			btnOffsetUp.setVisible(false);
			btnOffsetDown.setVisible(false);
		} 

		/**
		 * updates the UI visibility state for temperature from WallModule parameter type
		 */
		public void updateUIWidForTempFromWM(){
			tempLabel.setVisible(true);
			tempUnitLabel.setVisible(true);
			tempDropDown.setVisible(true);
			// The temperature unit list is refilled with lexicon texts, and index 0 is selected.
			populateUnits(tempDropDown);
			readOnlyCheck.setEnabled(false); 
			sensorLabel.setVisible(true);
			sensorValueLabel.setVisible(true);
			sensorTypeDropDown.setVisible(true);
			populateSensorTypes(sensorTypeDropDown);
			minLabel.setVisible(false);
			minField.setVisible(false); 
			maxField.setVisible(false);
			// Read-only was disabled a few lines above; the net result is that it is enabled only
			// when the block sits under a configurable spyder device.
			readOnlyCheck.setEnabled(isConfigurableSpyder());
            paramTypeLabel.setVisible(false);
            paramValueLabel.setVisible(false);
            paramValueDropDown.setVisible(false);								
            upperLimitLabel.setVisible(false);
            lowerLimitLabel.setVisible(false);
            lowerLimitField.setVisible(false);
            upperLimitField.setVisible(false);
            useDefaultCheck.setVisible(false);
            dynamicMinLabel.setVisible(false);
            dynamicMinField.setVisible(false);
            dynamicMaxLabel.setVisible(false);
            dynamicMaxField.setVisible(false);
            enumeratorCheck.setVisible(false);
            controllerLabel.setVisible(false);
            controllerDropDown.setVisible(false);
            controllerValueLabel.setVisible(false);
            controllerUnitLabel.setVisible(false);
            controllerModeDropDown.setVisible(false);
            dropDownLabel.setVisible(false);
            dropDown.setVisible(false);
            dropCheck.setVisible(false);
            dropCheckLabel.setVisible(false);
            sensorOffsetLabel.setVisible(true);
            sensorDefaultLabel.setVisible(true);
            defaultValueField.setVisible(true);
            autoCheck.setVisible(false);
            // The default value restarts at 0 on each switch to this type. Its precision is not
            // changed here.
            defaultValueField.setText(BInteger.make(0).toString());
			customCheck.setVisible(false);
			customText.setVisible(false);
			btnCustom.setVisible(false);
			scriptCheck.setVisible(false);
			scriptText.setVisible(false);
			btnScript.setVisible(false);
			expressionCheck.setVisible(false);
			expressionText.setVisible(false);
			btnExpression.setVisible(false);
			btnDeleteSensor.setVisible(false);
			btnEditOffset.setVisible(false);
			btnOffsetUp.setVisible(false);
			btnOffsetDown.setVisible(false);
		}

		/**
		 * updates the UI visibility state for the parameter type - ValueFromController
		 */
		public void updateUIWidForValFrmCont(){
			sensorOffsetLabel.setVisible(false);
			sensorDefaultLabel.setVisible(false);
			defaultValueField.setVisible(false);
			tempLabel.setVisible(false);
			tempUnitLabel.setVisible(false);
			tempDropDown.setVisible(false);				
			minLabel.setVisible(false);
			minField.setVisible(false);
			maxField.setVisible(false);
			enabledCheck.setVisible(true);
			enabledCheck.setEnabled(true);
			disableReadOnlyCheck();
			sensorLabel.setVisible(true);
			sensorValueLabel.setVisible(true);
			sensorTypeDropDown.setVisible(true);
			sensorTypeDropDown.setEnabled(true);
			populateSensorTypes(sensorTypeDropDown);
			paramTypeLabel.setVisible(false);
			paramValueLabel.setVisible(false);
			paramValueDropDown.setVisible(false);								
			upperLimitLabel.setVisible(false);
			lowerLimitLabel.setVisible(false);
			lowerLimitField.setVisible(false);
			upperLimitField.setVisible(false);
			useDefaultCheck.setVisible(false);
			dynamicMinLabel.setVisible(false);
			dynamicMinField.setVisible(false);
			dynamicMaxLabel.setVisible(false);
			dynamicMaxField.setVisible(false);
			useDefaultCheck.setVisible(false);
			enumeratorCheck.setVisible(false);
            controllerLabel.setVisible(false);
            controllerDropDown.setVisible(false);
            controllerValueLabel.setVisible(false);
            controllerUnitLabel.setVisible(false);
            controllerModeDropDown.setVisible(false);
            dropDownLabel.setVisible(false);
            dropDown.setVisible(false);
            dropCheck.setVisible(false);
            dropCheckLabel.setVisible(false);
            autoCheck.setVisible(false);
			// Custom widgets appear only for models 11 to 14. For every other model the tick is
			// cleared as well as hidden, so an invisible selection is not kept.
			int ordinal = getModelSelectedOrdinal();
			boolean customModel = 11 == ordinal || 12 == ordinal
					|| 13 == ordinal || 14 == ordinal;
			if (customModel)
			{
				customCheck.setVisible(true);
				customText.setVisible(true);
				btnCustom.setVisible(true);
			}
			if (!customModel || BKFPaneBase.skipFlag) {
				customCheck.setSelected(false);
				customCheck.setVisible(false);
				customText.setVisible(false);
				btnCustom.setVisible(false);
			}
			scriptCheck.setVisible(false);
			scriptText.setVisible(false);
			btnScript.setVisible(false);
			expressionCheck.setVisible(false);
			expressionText.setVisible(false);
			btnExpression.setVisible(false);
			btnDeleteSensor.setVisible(false);
			btnEditOffset.setVisible(false);
			btnOffsetUp.setVisible(false);
			btnOffsetDown.setVisible(false);
		}

		/**
		 * updates the UI visibility state for following parameter types -ValueFromWallModule , SensorOffsetValue
		 * @param typeValue integer
		 * @param isDisabled boolean
		 */
		public void updateUIWidForValFrmWMOrSensOff(	int typeValue,boolean isDisabled)
		{			
			boolean forWallMiddleFlag=BKFPaneBase.skipFlag;
			sensorLabel.setVisible(true);
			sensorValueLabel.setVisible(true);
			sensorTypeDropDown.setVisible(true);
			// Read-only is enabled only under a configurable spyder device.
			readOnlyCheck.setEnabled(isConfigurableSpyder());								
			populateSensorTypes(sensorTypeDropDown);								
			minLabel.setVisible(true);
			// typeValue 6 uses the min field; every other value uses the max field. Whichever
			// field is shown starts at 0.
			if(typeValue==6){
				minField.setVisible(true);
				minField.setText(BInteger.make(0).toString());
				treeViewPane.setTextController(minField,5);	
				maxField.setVisible(false);
				if(forWallMiddleFlag){maxField.setVisible(true);maxField.setText(BInteger.make(0).toString());
				treeViewPane.setTextController(maxField,5);
				minField.setVisible(false);}
			}else{
				maxField.setVisible(true);
				maxField.setText(BInteger.make(0).toString());
				treeViewPane.setTextController(maxField,5);
				minField.setVisible(false);
			}		
			tempLabel.setVisible(false);
			tempUnitLabel.setVisible(false);
			tempDropDown.setVisible(false);
            paramTypeLabel.setVisible(true); 
            paramValueLabel.setVisible(true);
            paramValueDropDown.setVisible(true);
            // populateSensorTypes has just selected index 0, so this call lists sources from
            // position 3 onward.
            populateSources(paramValueDropDown,sensorTypeDropDown.getSelectedIndex());
            sensorCheck.setVisible(false);
            useDefaultCheck.setVisible(false);
            enumeratorCheck.setVisible(false);
            autoCheck.setVisible(false);
            // The limits start at 0 and 9999 each time this type is chosen.
            upperLimitLabel.setVisible(true); 
            lowerLimitLabel.setVisible(true);
            lowerLimitField.setVisible(true);
            lowerLimitField.setText(BInteger.make(0).toString());
            treeViewPane.setTextController(lowerLimitField,5); 
            upperLimitField.setVisible(true); 
            upperLimitField.setText(BInteger.make(9999).toString());
            treeViewPane.setTextController(upperLimitField,5); 
            controllerLabel.setVisible(false);
            controllerDropDown.setVisible(false);
            controllerValueLabel.setVisible(false);
            controllerUnitLabel.setVisible(false);
            controllerModeDropDown.setVisible(false);
            // For a new entry (editingCategory false), the limits and the visible min or max field
            // get precision 0. The typeValue 6 branch below raises min and both limits to 1.
            if(!editingCategory){
        		lowerLimitField.setPrecisionCheck(0);
        		upperLimitField.setPrecisionCheck(0);
        		if(typeValue==6){
    				minField.setPrecisionCheck(0);
    				if(forWallMiddleFlag){ 
    					maxField.setPrecisionCheck(0);
    				}
    			}else{
    				maxField.setPrecisionCheck(0);
    			}
        	}
			int ordinal = getModelSelectedOrdinal();										
			// typeValue 6 replaces the sensor list with controller widgets. The mode list gets
			// sensor-type positions, and the controller list gets sensor values with icons. Offset
			// up/down buttons appear only for models 11 to 14.
			if(typeValue==6){
				sensorLabel.setVisible(false);
				sensorValueLabel.setVisible(false);
				sensorTypeDropDown.setVisible(false);
				autoCheck.setVisible(false); 
				controllerLabel.setVisible(true);
				controllerDropDown.setVisible(true);
				controllerValueLabel.setVisible(true);
				controllerUnitLabel.setVisible(true);
				controllerModeDropDown.setVisible(true);
				populateSensorTypes(controllerModeDropDown);
				populateSensorValues(controllerDropDown);
				if(!editingCategory){
					minField.setPrecisionCheck(1);
					lowerLimitField.setPrecisionCheck(1);
					upperLimitField.setPrecisionCheck(1);			
				}
				if (11 == ordinal || 12 == ordinal
						|| 13 == ordinal || 14 == ordinal)
				{
					btnOffsetUp.setVisible(true);
					btnOffsetDown.setVisible(true);
					if(forWallMiddleFlag){ 
						btnOffsetUp.setVisible(false);
						btnOffsetDown.setVisible(false);
					}
				} else {
					btnOffsetUp.setVisible(false);
					btnOffsetDown.setVisible(false);
				}
				scriptCheck.setVisible(false);
				scriptText.setVisible(false);
				btnScript.setVisible(false);
			}  
			// typeValue 1 shows enabledCheck. For models 11 to 14 it also shows the script widgets
			// and offset buttons, and a ticked script hides and unticks autoCheck. Other models
			// lose the script widgets and get autoCheck instead.
			if(typeValue==1){
				enabledCheck.setVisible(true);
				enabledCheck.setEnabled(true);
				readOnlyCheck.setEnabled(isConfigurableSpyder());										
				if (11 == ordinal || 12 == ordinal
						|| 13 == ordinal || 14 == ordinal)
				{
					scriptCheck.setVisible(true);
					scriptText.setVisible(true);
					btnScript.setVisible(true);
					btnOffsetUp.setVisible(true);
					if(scriptCheck.isSelected()){
						autoCheck.setSelected(false);
						autoCheck.setVisible(false);
					}
					btnOffsetDown.setVisible(true);
					if(forWallMiddleFlag){
						scriptCheck.setSelected(false);
						scriptCheck.setVisible(false);
						scriptText.setVisible(false);
						btnScript.setVisible(false);
						autoCheck.setVisible(true);
						btnOffsetUp.setVisible(false);											
						btnOffsetDown.setVisible(false);
					}									
				} else {
					scriptCheck.setSelected(false);
					scriptCheck.setVisible(false);
					scriptText.setVisible(false);
					btnScript.setVisible(false);
					autoCheck.setVisible(true);
					btnOffsetUp.setVisible(false);
					btnOffsetDown.setVisible(false);
				}
				// isDisabled locks the sensor type and the max field only for typeValue 1. The
				// source list, limits and offset buttons below are locked for every typeValue.
				sensorTypeDropDown.setEnabled(!isDisabled);
				maxField.setEnabled(!isDisabled);
			}
            paramValueDropDown.setEnabled(!isDisabled);
            lowerLimitField.setEnabled(!isDisabled);
            upperLimitField.setEnabled(!isDisabled);
            btnOffsetUp.setEnabled(!isDisabled);
            btnOffsetDown.setEnabled(!isDisabled);
			customCheck.setVisible(false);
			customText.setVisible(false);
			btnCustom.setVisible(false);
			expressionCheck.setVisible(false);
			expressionText.setVisible(false);
			btnExpression.setVisible(false);
			dropDownLabel.setVisible(false);
			dropDown.setVisible(false);
			dropCheck.setVisible(false);
			dropCheckLabel.setVisible(false);
			defaultCheck.setVisible(false);
			dynamicMinLabel.setVisible(false);
			dynamicMinField.setVisible(false);
			dynamicMaxLabel.setVisible(false);
			dynamicMaxField.setVisible(false);
			sensorOffsetLabel.setVisible(false);
			sensorDefaultLabel.setVisible(false);
			defaultValueField.setVisible(false);
			btnDeleteSensor.setVisible(false);						
			btnEditOffset.setVisible(false);
		}														

		/**
		 * disables the ReadOnly check box whenever not required to be controlled by end-user
		 */
		private final void disableReadOnlyCheck(){
			// The tick is cleared before disabling, so a disabled box never shows as ticked.
			readOnlyCheck.setSelected(false);
			readOnlyCheck.setEnabled(false);
		}

		/**
		 * updates the UI visibility state for the parameter type - Time 
		 */
		public void updateUIWidForTime(){
			dropDownLabel.setVisible(true);
			dropDown.setVisible(true);
			// The time component list is filled, and dropCheck starts ticked.
			populateTimeComponents(dropDown);
			dropCheck.setVisible(true);
			dropCheck.setSelected(true);
			dropCheckLabel.setVisible(true);
			enabledCheck.setEnabled(true);
			disableReadOnlyCheck();
            sensorLabel.setVisible(false);
            sensorValueLabel.setVisible(false);
            sensorTypeDropDown.setVisible(false);
            sensorOffsetLabel.setVisible(false);
            sensorDefaultLabel.setVisible(false);
            defaultValueField.setVisible(false);
            minLabel.setVisible(false);
            minField.setVisible(false);
            maxField.setVisible(false);
            paramTypeLabel.setVisible(false);
            paramValueLabel.setVisible(false);
            paramValueDropDown.setVisible(false);
            upperLimitLabel.setVisible(false);
            lowerLimitLabel.setVisible(false);
            lowerLimitField.setVisible(false);  
            upperLimitField.setVisible(false);
            useDefaultCheck.setVisible(false);
            dynamicMinLabel.setVisible(false);
            dynamicMinField.setVisible(false);
            dynamicMaxLabel.setVisible(false);
            dynamicMaxField.setVisible(false);
            enumeratorCheck.setVisible(false);
            controllerLabel.setVisible(false);
            controllerDropDown.setVisible(false);
            controllerValueLabel.setVisible(false);
            controllerUnitLabel.setVisible(false);
            controllerModeDropDown.setVisible(false);
            autoCheck.setVisible(false);
            tempLabel.setVisible(false);
			tempUnitLabel.setVisible(false);
			tempDropDown.setVisible(false);
			customCheck.setVisible(false);
			customText.setVisible(false);
			btnCustom.setVisible(false);
			scriptCheck.setVisible(false);
			scriptText.setVisible(false);
			btnScript.setVisible(false);
			expressionCheck.setVisible(false);
			expressionText.setVisible(false);
			btnExpression.setVisible(false);
			btnDeleteSensor.setVisible(false);
			btnEditOffset.setVisible(false);
			btnOffsetUp.setVisible(false);
			btnOffsetDown.setVisible(false);
		}
		
		/**
		 * updates UI visibility state for dynamic value parameter type
		 * @param isDisabled boolean
		 */
		public void updateUIWidForDynamicValue(boolean isDisabled){			
			dynamicMinLabel.setVisible(true);
			dynamicMinField.setVisible(true);
			// The range starts at 0 to 9999. Precision 0 is applied only while editingCategory is
			// false.
			dynamicMinField.setText(BInteger.make(0).toString());
			treeViewPane.setTextController(dynamicMinField,5);
			dynamicMaxLabel.setVisible(true);
			dynamicMaxField.setVisible(true);
			dynamicMaxField.setText(BInteger.make(9999).toString());	
			if(!editingCategory){
        		dynamicMinField.setPrecisionCheck(0);
        		dynamicMaxField.setPrecisionCheck(0);
        	}
			treeViewPane.setTextController(dynamicMaxField,5);
			sensorLabel.setVisible(true);
			sensorValueLabel.setVisible(true);
			sensorTypeDropDown.setVisible(true);
			populateSensorTypes(sensorTypeDropDown);
            paramTypeLabel.setVisible(true); 
            paramValueLabel.setVisible(true);
            paramValueDropDown.setVisible(true);
            // The sensor type was just reset to index 0, so sources again start at position 3.
            populateSources(paramValueDropDown,sensorTypeDropDown.getSelectedIndex());
            readOnlyCheck.setEnabled(isConfigurableSpyder());
            // The enumerator option is shown unticked. For models 11 to 14 with expression ticked,
            // it is hidden again below.
            enumeratorCheck.setVisible(true);
            enumeratorCheck.setSelected(false);
            sensorOffsetLabel.setVisible(false);
            sensorDefaultLabel.setVisible(false);
            defaultValueField.setVisible(false);    
            minLabel.setVisible(false);
            minField.setVisible(false);
            maxField.setVisible(false);    
            upperLimitLabel.setVisible(false); 
            lowerLimitLabel.setVisible(false);
            lowerLimitField.setVisible(false);  
            upperLimitField.setVisible(false);
            useDefaultCheck.setVisible(false);
            controllerLabel.setVisible(false);
            controllerDropDown.setVisible(false);
            controllerValueLabel.setVisible(false);
            controllerUnitLabel.setVisible(false);
            controllerModeDropDown.setVisible(false);
            dropCheck.setVisible(false);
            dropCheckLabel.setVisible(false);
            tempLabel.setVisible(false);
  			tempUnitLabel.setVisible(false);
  			tempDropDown.setVisible(false);
  			dropDownLabel.setVisible(false);
            dropDown.setVisible(false);
            autoCheck.setVisible(false);
			int ordinal = getModelSelectedOrdinal();
			if (11 == ordinal || 12 == ordinal
					|| 13 == ordinal || 14 == ordinal)
			{
				expressionCheck.setVisible(true);
				expressionText.setVisible(true);
				btnExpression.setVisible(true);
				btnDeleteSensor.setVisible(true);
				btnEditOffset.setVisible(true);	
				if (expressionCheck.isSelected())
				{
					enumeratorCheck.setSelected(false);
					enumeratorCheck.setVisible(false);
				}
				if(BKFPaneBase.skipFlag){
					expressionCheck.setSelected(false);
					expressionCheck.setVisible(false);
					expressionText.setVisible(false);
					btnExpression.setVisible(false);
					btnDeleteSensor.setVisible(false);
					btnEditOffset.setVisible(false);
					enumeratorCheck.setVisible(true);
				}
			} else {
				expressionCheck.setSelected(false);
				expressionCheck.setVisible(false);
				expressionText.setVisible(false);
				btnExpression.setVisible(false);
				btnDeleteSensor.setVisible(false);
				btnEditOffset.setVisible(false);
				enumeratorCheck.setVisible(true);
			}
			customCheck.setVisible(false);
			customText.setVisible(false);
			btnCustom.setVisible(false);
			scriptCheck.setVisible(false);
			scriptText.setVisible(false);
			btnScript.setVisible(false);
			btnOffsetUp.setVisible(false);
			btnOffsetDown.setVisible(false);
			// isDisabled locks the range fields, sensor type, source list and the delete and
			// edit-offset buttons. It leaves the enumerator and expression controls untouched.
			dynamicMinField.setEnabled(!isDisabled);
            dynamicMaxField.setEnabled(!isDisabled);
            sensorTypeDropDown.setEnabled(!isDisabled);
            paramValueDropDown.setEnabled(!isDisabled);
            btnDeleteSensor.setEnabled(!isDisabled);						
			btnEditOffset.setEnabled(!isDisabled);
		}

		/**
		 * Switches to the parameter details view used while editing a parameter
		 */
		private final void showEditorState(){
			// Switches to editing an existing parameter. The category editor is hidden, the
			// parameter preview and details are shown, and add/edit sensor are swapped for
			// save-edit and discard, with save-edit starting disabled.
			editorPane.setVisible(false);
			btnRemove.setVisible(false);
			btnClose.setVisible(false);
			editorPane.setVisible(false);
			paramTitleLabel.setVisible(true);
			previewParamPane.setVisible(true);
			btnOk.setVisible(false);
			btnBack.setVisible(false);
			detailsPane.setVisible(true);
			btnAddSensor.setVisible(false);
			btnEditSensor.setVisible(false);
			btnSaveEdit.setVisible(true);
			btnSaveEdit.setEnabled(false);
			btnDiscard.setVisible(true);
		}

		/**
		 * enables/disables the buttons in the Categories and Parameters Pane
		 * depending on boolean argument
		 * @param enabled boolean
		 */
		private final void setControlsEnabled(boolean enabled){
				// Turns the tree, the tree buttons, the path label and the whole preview
				// (including its three keys) on or off together.
				btnEdit.setEnabled(enabled);
				btnSave.setEnabled(enabled);
				btnAdd.setEnabled(enabled);
				btnCopy.setEnabled(enabled);
				btnMoveDown.setEnabled(enabled);
				btnMoveUp.setEnabled(enabled);				
				previewBackgroundLabel.setVisible(enabled);
				previewPane.setVisible(enabled);
				treeViewPane.navTree.setEnabled(enabled);
				pathLabel.setVisible(enabled);
				leftKeyButton.setVisible(enabled);
				middleKeyButton.setVisible(enabled);
				previewRightButton.setVisible(enabled);
		}

		/**
		 * Attach the actions available in the Categories and Parameters Pane
		 */
	    public void loadSubscribersForThePane()
	    {
	    	// Each handler receives this pane and subscribes to one widget. The handlers reach the
	    	// pane's private helpers through the static forwarders at the end of the class.
	    	new SaveButtonHandler(this).subscribe(btnSave);
			new EditButtonHandler(this).subscribe(btnEdit);
			new MoveUpHandler(this).subscribe(btnMoveUp);
			new MoveDownHandler(this).subscribe(btnMoveDown);
			new AddButtonHandler(this).subscribe(btnAdd);
			new CopyButtonHandler(this).subscribe(btnCopy);
			new OkButtonHandler(this).subscribe(btnOk);
			new RemoveButtonHandler(this).subscribe(btnRemove);
			new BackButtonHandler(this).subscribe(btnBack);
			new AddSensorHandler(this).subscribe(btnAddSensor);
			new CategorySelectionSubscriber(this).subscribe(typeDropDown.getList());
			new EditSensorHandler(this).subscribe(btnEditSensor);
			new DiscardHandler(this).subscribe(btnDiscard);
			new SaveEditHandler(this).subscribe(btnSaveEdit);
			new SensorTypeListHandler(this).subscribe(sensorTypeDropDown.getList());
			new DropDownListHandler(this).subscribe(dropDown.getList());
			new ControllerListHandler(this).subscribe(controllerDropDown.getList());
			new CloseButtonHandler(this).subscribe(btnClose);
			new EnabledCheckHandler(this).subscribe(enabledCheck);
			new ModeListHandler(this).subscribe(controllerModeDropDown.getList());
			new TreeSelectionSubscriber(this).subscribe(previewRightButton);
			new AutoCheckHandler(this).subscribe(autoCheck);
			new MaxFieldHandler(this).subscribe(maxField);
			// One handler class serves the custom, script and expression buttons, and another
			// serves the three matching check boxes, with a separate instance per widget.
			new CustomButtonHandler(this, null).subscribe(btnCustom);
			new CustomButtonHandler(this, null).subscribe(btnScript);
			new CustomButtonHandler(this, null).subscribe(btnExpression);
			new CustomCheckHandler(this, null).subscribe(customCheck);
			new CustomCheckHandler(this, null).subscribe(scriptCheck);
			new CustomCheckHandler(this, null).subscribe(expressionCheck);
			new CancelDialogHandler(this).subscribe(btnCancelDialog);
			new DeleteSensorHandler(this).subscribe(btnDeleteSensor);
			new CategoriesAndParameterSubscriber(this).subscribe(btnEditOffset);
			new CategoryApplyHandler(this).subscribe(btnOffsetUp);
			new OffsetDownHandler(this).subscribe(btnOffsetDown);
	    	// The sensor and range dialog controls are subscribed here, which is why both dialogs
	    	// are built before this method runs.
	    	new DialogOkHandler(this).subscribe(btnDlgOk);
			new DialogCancelHandler(this).subscribe(btnDlgCancel);
			new CategoryListHandler(this).subscribe(categoryDropDown.getList());
			new AddRowHandler(this).subscribe(btnAddRow);
			new EditRowHandler(this).subscribe(btnEditRow);
			new RemoveRowHandler(this).subscribe(btnRemoveRow);
			new OkRowHandler(this).subscribe(btnOkRow);
			new UpRowHandler(this).subscribe(btnUpRow);
			new DownRowHandler(this).subscribe(btnDownRow);
			
	    }
    
		/**
		 * Converts the string to float to detect whether the string contains valid integer value or not
		 * @param val String
		 * @return boolean
		 */
		private final boolean isInvalidNumber(String val)
		{
			// Returns true only when BFloat.make rejects the text with NumberFormatException; for
			// example, "12.5" gives false and "abc" gives true. Any other exception propagates to
			// the caller.
			boolean isInvalid = false;
			try
			{
				BFloat.make(val);
			}
			catch(NumberFormatException e)
			{
				isInvalid = true;
			}
			return isInvalid;
		}

		/**
		 * Format the value given to display in UI 
		 * @param value BValue
		 * @return String
		 */
		private final String formatValue(BValue value)
		{
			String result;
			// The value must be a BFloat, or the cast throws. For sensor type index 0 the
			// shortened text is returned; every other type gets the full float text, so 21.5f
			// becomes "21.5".
			float f=((BFloat)value).getFloat();
			if (sensorTypeDropDown.getList().getSelectedIndex() == 0)
			{
				String str=String.valueOf(f);
				String integerPart=null;
				int labelEnd=str.indexOf("");
				if(labelEnd!=-1)integerPart=str.substring(0,labelEnd);
				result=integerPart;
				if(!BKFPaneBase.skipFlag)return result;
			}
			result = String.valueOf(f);
			return result;
		}

		/**
		 * Displays a dialog for selecting a sensor to which Offset value is applied
		 */
		private final void showSensorEditDialog()
		{
			// A new tree view pane is built for every opening. It is told which parameter is being
			// edited by joining the category name and parameter name with no separator, so "Zone"
			// and "Offset" give "ZoneOffset".
			BTreeViewPane navTreeViewPane = new BTreeViewPane();			
	        // The selection must be a parameter config whose parent is its category config. A
	        // selected category fails this cast.
	        BParamDetailsConfig bParamDetailsConfig = (BParamDetailsConfig)navTree.getSelectedObject();
	        BCategoryDetailsConfig categoryDetails = (BCategoryDetailsConfig)bParamDetailsConfig.getParent();
	        navTreeViewPane.setSelectedParamName(new StringBuffer().append(categoryDetails.getCategoryName()).append(bParamDetailsConfig.getParameterName()).toString());
			navTreeViewPane.createTree(null, stringTable[175]);			
		  	DefaultNavTreeModel defaultNavTreeModel = new DefaultNavTreeModel(navTreeViewPane.rootComponent);		
			BNavTree treeDialog = new BNavTree(defaultNavTreeModel);	
			// The model is updated, the root is hidden, layout is synced and the tree is made
			// read-only. SensorTreeHandler then receives both this pane and the dialog tree.
			defaultNavTreeModel.updateTree();
			defaultNavTreeModel.setRootVisible(false);
			treeDialog.relayoutSync(); 
			treeDialog.setReadonly(true);
			new SensorTreeHandler(this,treeDialog).subscribe(treeDialog);
			BTreePane treepane = new BTreePane(treeDialog);		
			// Any previous tree pane is removed first, so reopening replaces it instead of adding
			// a second child under the same name.
			if (dialogCanvas.get(stringTable[176]) != null)
				dialogCanvas.remove(stringTable[176]);
			dialogCanvas.add(stringTable[176], treepane);
			treepane.setBounds(5, 5, 300, 150);
			// Opens modally at fixed bounds: position 350,300 with size 375 by 225.
			sensorDialog.open(350, 300, 375, 225);
		}
		
		private final void setLabelColors(List labelSet,boolean isEnabled,BColor color)
		{
			boolean skip=BKFPaneBase.skipFlag;
			// Only BBoundLabel entries are recoloured with a solid brush and enabled or disabled.
			// Other entries are skipped, and a null list does nothing.
			if(labelSet!=null){
				int y=0;
				boolean checkBound = !skip;
				while (!checkBound || y < labelSet.size())
				{
					checkBound = true;
					if(labelSet.get(y) instanceof BBoundLabel)
					{
						BBoundLabel selectedLabel=(BBoundLabel)labelSet.get(y);
						selectedLabel.setForeground(BBrush.makeSolid(color));
						selectedLabel.setEnabled(isEnabled);
					}
					y++;
				}
			 }
		}
		
		private final void showSensorError(){
			boolean sensorSkip =BKFPaneBase.skipFlag;
			// typeDropDown index 5 and index 4 each pick a fixed sensor name. Index 6 uses the
			// upper-cased tag of the selected controller sensor plus stringTable[145]. Any other
			// index shows a generic error and returns.
			String str="";
			sensorBlock:
			{
				if(typeDropDown.getSelectedIndex()==5){
					str=stringTable[144];
					if(!sensorSkip) break sensorBlock;
				}
				if(typeDropDown.getSelectedIndex()==4){ 
					str=stringTable[143];
					if(!sensorSkip) break sensorBlock;
				}
				if(typeDropDown.getSelectedIndex()!=6){
					BDialog.error(null, stringTable[148], stringTable[149]);
					return;
				}
				str=new StringBuffer().append(BEnumParamSensors.make(controllerDropDown.getSelectedIndex()).getTag().toUpperCase()).append(stringTable[145]).toString();
				if(sensorSkip){BDialog.error(null, stringTable[148], stringTable[149]);return;}
			}
			// The message is built as lexicon text 151, a space, the sensor text,
			// stringTable[150], lexicon text 146, a space, the upper-cased model tag, a space, and
			// lexicon text 152.
			String tag=((BSBusWallModule)controller.getSession(sessionId).getBean(stringTable[33])).getKFConfiguration().getGeneralSettingsConfig().getModelSelected().getTag();
			String msg=new BUtilityClass().getTextFromLexicon(stringTable[151]);
			String str1=new StringBuffer().append(msg).append(' ').append(str).append(stringTable[150]).toString();	 		
			str1=new StringBuffer().append(str1).append(new BUtilityClass().getTextFromLexicon(stringTable[146])).toString();
			String str2=new StringBuffer().append(str1).append(' ').append(tag.toUpperCase()).append(' ').toString();
			str2=new StringBuffer().append(str2).append(new BUtilityClass().getTextFromLexicon(stringTable[152])).toString();
			BDialog.error(null,stringTable[147], str2);
		}

		/**
		 * Shows the category editor and hides the previews
		 */
		private final void showCategoryView(){
			// Opens the category editor in place of the preview and details panes, and resets the
			// count label to 0.
			editorPane.setVisible(true);
			btnRemove.setVisible(false);
			btnClose.setVisible(false);
    		previewBackgroundLabel.setVisible(false);
    		previewPane.setVisible(false);
    		detailsPane.setVisible(false);
    		paramTitleLabel.setVisible(false);
    		previewParamPane.setVisible(false);
    		btnBack.setVisible(true);
    		btnOk.setVisible(true);
    		countLabel.setText(BInteger.make(0).toString());
		}
		
		/**
		 * Shows the parameter details view used for adding a parameter
		 */
		private final void showNewParamView(){
			editorPane.setVisible(false); 
			detailsPane.setVisible(true);
			editorPane.setVisible(false);
			// All type widgets are hidden before the common parameter fields are shown. The
			// use-default, auto and enumerator checks are unticked and the default check is
			// ticked, so each new parameter starts from the same state.
			setupWidgetVisibility();
			showParamFields();											
			paramTitleLabel.setVisible(true);
			previewParamPane.setVisible(true);
			btnSaveEdit.setVisible(false);
			btnDiscard.setVisible(false);
			btnAddSensor.setVisible(true);
			btnEditSensor.setVisible(true);
			useDefaultCheck.setSelected(false);
			autoCheck.setSelected(false);
			enumeratorCheck.setSelected(false);
			defaultCheck.setSelected(true);
			sensorTypeDropDown.setEnabled(true);
		}

		public void load() throws StepContainerException
		{
			((BKFContainer) getContainer()).setActivePane(this);
			// Widgets are initialized only when the container reports an LCD model. Otherwise the
			// pane becomes active, but its tree and lists stay unfilled.
			if (((BKFContainer) getContainer()).isLCDModel()) {
				initializeWidgets();
			}
		}

		private final int confirmDeleteCategory()
		{
			// 12 is the button mask passed to BDialog.open. The code of the pressed button is
			// returned unchanged for the caller to test.
			int number=12;
			int mode=  BDialog.open(this, stringTable[218], new BUtilityClass().getTextFromLexicon(stringTable[219]), number);
			return mode;
		}

		private final int confirmDeleteParam()
		{
			// Same dialog form as confirmDeleteCategory, with the parameter title and message
			// keys.
			int number=12;
			int mode=  BDialog.open(this, stringTable[217], new BUtilityClass().getTextFromLexicon(stringTable[216]), number);
			return mode;
		}

			
		private final void showParamFields(){	 		
			// Shows the fields common to every parameter type. enabled and read-only are unticked,
			// read-only is disabled, and the type list is set back to index 0.
			paramNameField.setVisible(true);
			enabledCheck.setVisible(true);
			enabledCheck.setSelected(false);
			readOnlyCheck.setVisible(true);
			readOnlyCheck.setEnabled(false);
			readOnlyCheck.setSelected(false);
			unitsField.setVisible(true);
			typeDropDown.setVisible(true);
			typeDropDown.setSelectedIndex(0); 
			sensorTypeDropDown.setVisible(true);
			sensorLabel.setVisible(true);
			sensorValueLabel.setVisible(true);
		}

		public void unload() throws StepContainerException
		{
			boolean unloadSkip=BKFPaneBase.skipFlag;				 
			// Leaving the tab is refused with lexicon message 161 in three cases: not editing
			// while Save is disabled; editing a category while save-edit is visible and enabled;
			// or editing a parameter while Remove is visible and enabled.
			if(!editingCategory && !editingParam )
				if(!btnSave.getEnabled())
				throw new StepContainerException(new BUtilityClass().getTextFromLexicon(
						stringTable[161]));
			if(editingCategory)
				if(btnSaveEdit.getVisible())
					if(btnSaveEdit.isEnabled())
						throw new StepContainerException(new BUtilityClass().getTextFromLexicon(
								stringTable[161]));
			if(editingParam)
				if(btnRemove.getVisible())
					if(btnRemove.isEnabled())
						throw new StepContainerException(new BUtilityClass().getTextFromLexicon(
								stringTable[161]));

			// Next, every category may hold at most 253 parameters. A category with 254 throws
			// StepContainerException with the lexicon text of stringTable[160].
			BCategoryParameterConfig catgryConfig = ((BSBusWallModule)controller.getSession(sessionId).getBean(
					stringTable[33])).getKFConfiguration().getCategoryParameterConfig();
			Class cls = BCategoriesAndParameterPane.categoryDetailsClass;
			if (cls == null)
			{
				cls = classForName(stringTable[0], false);
				BCategoriesAndParameterPane.categoryDetailsClass = cls;
			}
			BCategoryDetailsConfig []CategoryList = (BCategoryDetailsConfig [])catgryConfig.getChildren(cls);
			if(CategoryList!=null){
				if(CategoryList.length>0){	
					int y=0;
					boolean checkBound = !unloadSkip;
					while (!checkBound || y < CategoryList.length)
					{
						checkBound = true;
						BCategoryDetailsConfig CategoryDetailsConfig = CategoryList[y];
						Class clsparam = BCategoriesAndParameterPane.paramDetailsClass;
						if (clsparam == null)
						{
							clsparam = classForName(stringTable[2], false);
							BCategoriesAndParameterPane.paramDetailsClass = clsparam;
						}
						BParamDetailsConfig []paramList = (BParamDetailsConfig [])CategoryDetailsConfig.getChildren(clsparam);
						if(paramList!=null){
							if(paramList.length > 253){
								throw new StepContainerException(
										BUtilityClass.lx.getText(stringTable[160]));
							}
						}
						y=y+1;
					}
				}
			}
			
			// Only after both checks pass are the editing flags cleared, the editors hidden, the
			// tree enabled, Save enabled and the preview redrawn.
			editingParam = false;
			editingCategory = false;
			editorPane.setVisible(false);
			detailsPane.setVisible(false);
			treePane.setEnabled(true);
			if(treeViewPane.navTree!=null)
				treeViewPane.navTree.setEnabled(true);
			btnSave.setEnabled(true);	  	 		
			showScreenPreview();
			
		}
		
	    /**
	     * Applies the specified case to the parametereName field
	     */
	    private final void applyCaseToName()
	    {
	    	boolean skip=BKFPaneBase.skipFlag;
	    	  
			// Type index 0 lowercases the name; indexes 1, 3, 4, 5 and 6 uppercase it; index 2
			// capitalizes the first letter and lowercases the rest, turning "rOOM" into "Room".
			// Index 7 lowercases when dropDown is at index 0 and otherwise capitalizes. Any other
			// index leaves the text unchanged.
			String text = paramNameField.getText();									
			if (typeDropDown.getSelectedIndex() == 0)
			{
			    paramNameField.setText(text.toLowerCase());
			    if(!skip)return;
			}
			if(typeDropDown.getSelectedIndex()==1||typeDropDown.getSelectedIndex()==3||typeDropDown.getSelectedIndex()==5||
					typeDropDown.getSelectedIndex()==4||typeDropDown.getSelectedIndex()==6)
			{
				paramNameField.setText(text.toUpperCase());
				if(!skip)return;
			}
			if (typeDropDown.getSelectedIndex() == 2)
			{
				if(text!=null && !text.equalsIgnoreCase("")) 				
			        paramNameField.setText(text.substring(0,1).toUpperCase().concat(text.substring(1).toLowerCase()));   
				if(!skip)return;
			} 
			if (typeDropDown.getSelectedIndex() == 7)
			{
				if(dropDown.getSelectedIndex() == 0)
			    {
					paramNameField.setText(text.toLowerCase());
					if(!skip)return;
				}
				if(text!=null && !text.equalsIgnoreCase(""))				 
			        paramNameField.setText(text.substring(0,1).toUpperCase().concat(text.substring(1).toLowerCase()));	    				
			}
			
	    }
	    
		
		
	    private final void subscribeTreeSelection(){
			// Called from initializeWidgets, so navTree already exists when the handler subscribes
			// to it.
			new TreeSelectionHandler(this).subscribe(navTree);
		}

		private final void updateButtonsForSelection(BComponent object){
			boolean buttonSkip = BKFPaneBase.skipFlag;
			// For a category, a read-only or fixed facet disables edit, add and copy, and
			// read-only also disables both move buttons. Otherwise edit, add and copy are enabled
			// and the move buttons keep their current state. Types are compared by identity with
			// each TYPE constant.
			if(object!=null && object.getType()==BCategoryDetailsConfig.TYPE){
				BCategoryDetailsConfig categoryDetailsConfig=(BCategoryDetailsConfig)object;
				boolean readOnly=categoryDetailsConfig.getCategoryFacets().getb(stringTable[215], false);
				boolean fixed=categoryDetailsConfig.getCategoryFacets().getb(stringTable[214], false);
				if(readOnly || fixed){
					btnEdit.setEnabled(false);
					btnAdd.setEnabled(false);
					btnCopy.setEnabled(false);
				if(readOnly){
					btnMoveDown.setEnabled(false);
					btnMoveUp.setEnabled(false);
				 }
				 if(buttonSkip){btnEdit.setEnabled(true);btnAdd.setEnabled(true);
					btnCopy.setEnabled(true);}																			
				} else{
					btnEdit.setEnabled(true);
					btnAdd.setEnabled(true);
					btnCopy.setEnabled(true);
				}
			}
			// For a parameter, a fixed facet disables all five buttons and returns. Otherwise all
			// five are enabled.
			if(object!=null && object.getType()==BParamDetailsConfig.TYPE){
				BParamDetailsConfig paramDetailsConfig=(BParamDetailsConfig)object;
				boolean fixed=paramDetailsConfig.getParamFacets().getb(stringTable[214], false);
				if(fixed){
					btnEdit.setEnabled(false);
					btnAdd.setEnabled(false);
					btnCopy.setEnabled(false);
					btnMoveDown.setEnabled(false);
					btnMoveUp.setEnabled(false);
					if(!buttonSkip)return;
				}
				btnEdit.setEnabled(true);
				btnAdd.setEnabled(true);
				btnCopy.setEnabled(true);
				btnMoveDown.setEnabled(true);
				btnMoveUp.setEnabled(true);
			}
		}
		
        /**
         * Used for changing the selection in left soft key in the device
         */
        public void setSoftKeySelection()
        {
        	boolean skip=BKFPaneBase.skipFlag;
			if(navTree != null)
			{
				NavTreeNode rightSelection = (NavTreeNode) navTree.getSelection().getNode();
				NavTreeNode root = null,sibling=null,rootParent=null,node=null;
				// The right key is enabled before every step. Each successful move below also
				// redraws the preview and refreshes the button status.
				previewRightButton.setEnabled(true);
				if(treeViewPane.isCategory()){
					// We are in the category level/hierarchy. Swap selection between siblings
					root = (NavTreeNode)navTree.getSelection().getNode().getParent();
					// At category level the next sibling is selected, wrapping from the last to
					// the first; with three categories and the third selected, the first becomes
					// selected.
					int postion = root.getChildIndex(rightSelection);
					if(postion < root.getChildCount()-1){
						sibling = (NavTreeNode)root.getChild(postion+1);
						BTreeViewPane.setFocusSelection(root,sibling.getText(),navTree);
						showScreenPreview();
						treeViewPane.setButtonStatus();
					}
					else{
						sibling = (NavTreeNode)root.getChild(0);
						BTreeViewPane.setFocusSelection(root,sibling.getText(),navTree);
						showScreenPreview();
						treeViewPane.setButtonStatus();
					}
				}else{
					// Params selection
					root = (NavTreeNode)navTree.getSelection().getNode().getParent();
					rootParent = (NavTreeNode)navTree.getSelection().getNode().getParent().getParent();
					// At parameter level, the next parameter in the same category is chosen. From
					// the last one, the search moves forward to the next category that has a
					// parameter, wrapping to the first category, and selects its first parameter.
					// With A(p1,p2), B() and C(q1), p2 skips B and selects q1, and q1 wraps to p1.
					int i= root.getChildIndex(rightSelection);
					// if it is the last param of the category
					if(i >= root.getChildCount()-1){
						// set selection to be the next category
						if(rootParent.getChildIndex(root)+1 != rootParent.getChildCount()){
							node = (NavTreeNode) rootParent.getChild(rootParent.getChildIndex(root) +1);
						}
						if(node == null){
							node = (NavTreeNode) rootParent.getChild(0);
							firstCategoryBlock:
							{
								if(node.getChildCount() > 0)
								{
									BTreeViewPane.setFocusSelection(node,node.getChild(0).getText(),navTree);
									showScreenPreview();
									treeViewPane.setButtonStatus();
									if(!skip) break firstCategoryBlock;
								}
								int start = rootParent.getChildIndex(node)+1;
								int end = rootParent.getChildCount() - (rootParent.getChildIndex(rightSelection)+1);
								int y=start;
								boolean checkBound = !skip;
								while (!checkBound || y <= end)
								{
									checkBound = true;
									if(node.getChildCount() > 0)
									{
										BTreeViewPane.setFocusSelection(node,node.getChild(0).getText(),navTree);
										showScreenPreview();
										treeViewPane.setButtonStatus();
									  	if(!skip)break;
									}
									// Stepping past the last category throws. The exception is
									// logged and ends this search.
									try{
										node = (NavTreeNode) rootParent.getChild(rootParent.getChildIndex(node) +1);
									}catch(Exception e){
										BUtilityClass.LOG.trace(e.getMessage(), e);
										if(!skip)break;
									}
									y=y+1;
								}
							}
							if(!skip)return;
						}
						int start = rootParent.getChildIndex(rightSelection)+1;
						int end = rootParent.getChildCount() - (rootParent.getChildIndex(rightSelection)+1);
						int y=start;
						boolean checkBound = !skip;
						while (!checkBound || y <= end)
						{
							checkBound = true;
							if(node.getChildCount() > 0)
							{
								BTreeViewPane.setFocusSelection(node,node.getChild(0).getText(),navTree);
								showScreenPreview();
								treeViewPane.setButtonStatus();
								if(!skip)return;
							}
							nextCategoryBlock:
							{
								// Moves to the following category and selects its first parameter
								// if it has one. Otherwise control falls back to the wrap-around
								// from the first category.
								if(rootParent.getChildIndex(node)+1 < rootParent.getChildCount())
								{
									node = (NavTreeNode)rootParent.getChild(rootParent.getChildIndex(node) + 1);
									if(node.getChildCount() > 0)
									{
										BTreeViewPane.setFocusSelection(node,node.getChild(0).getText(),navTree);
										showScreenPreview();
										treeViewPane.setButtonStatus();
										if(!skip)return;
									}
									if(!skip)break nextCategoryBlock;
								}
								node = (NavTreeNode) rootParent.getChild(0);
								if(node.getChildCount() > 0)
								{
									BTreeViewPane.setFocusSelection(node,node.getChild(0).getText(),navTree);
									showScreenPreview();
									treeViewPane.setButtonStatus();
									if(!skip)break nextCategoryBlock;
								}
								y = rootParent.getChildIndex(node)+1;
								end = rootParent.getChildCount() - (rootParent.getChildIndex(rightSelection)+1);
								boolean checkInner = !skip;
								while (!checkInner || y <= end)
								{
									checkInner = true;
									if(node.getChildCount() > 0)
									{
										BTreeViewPane.setFocusSelection(node,node.getChild(0).getText(),navTree);
										showScreenPreview();
										treeViewPane.setButtonStatus();
										if(!skip)break;
									}
									try{
										node = (NavTreeNode)rootParent.getChild(rootParent.getChildIndex(node) + 1);
									}catch(Exception e){
										if(!skip)break;
									}
									y=y+1;
								}
							}
							y=y+1;
						}
					}
					// if it is still within the category, select the next param
					else{
						// Still inside the category, so the parameter right after the current one
						// is selected.
						BTreeViewPane.setFocusSelection(root,((NavTreeNode)root.getChild(i+1)).getText(),navTree);
						showScreenPreview();
						treeViewPane.setButtonStatus();
					}
				}
			}
		}
	
		/**
		 * determines the category/parameter help text
		 * @param selectState integer
		 * @param componentType integer
		 * @return String
		 */
		private final String getHelpText(int selectState, int componentType){
			boolean forHelpFlag=BKFPaneBase.skipFlag;
			String helpText="";
			// Component type 1 gives lexicon text 163; types 2 and 6 give 164; types 3, 4 and 5
			// give 162; anything else gives an empty string. selectState does not affect the
			// result.
			if ((componentType == 2) ||  (componentType == 1)|| (componentType == 6)
					) {
					if (componentType == 1) {
						helpText=new BUtilityClass().getTextFromLexicon(stringTable[163]);
						if(forHelpFlag)helpText=new BUtilityClass().getTextFromLexicon(stringTable[164]);
					} else {
						helpText=new BUtilityClass().getTextFromLexicon(stringTable[164]);					
					}
				}
				if ((componentType == 4) || (componentType == 3) || (componentType == 5)
						) {
					 helpText=new BUtilityClass().getTextFromLexicon(stringTable[162]);
				}		
			return helpText;
		}
		
		/**
		 * Shows the name of the selected category or parameter in the path label
		 */
		private final void updatePathLabel(){
			boolean skip=BKFPaneBase.skipFlag;
			// The path label is a prefix, the unescaped slot name, and suffix stringTable[3].
			// Categories use prefix stringTable[4] and parameters use stringTable[5]. With nothing
			// selected the label is cleared.
			BComponent selectedObject = (BComponent) navTree.getSelectedObject();			
			String name="";
			if (selectedObject != null)
			{
				if(selectedObject.getName()!=null)
					name = SlotPath.unescape(selectedObject.getName()) ;		
				
				if (treeViewPane.isCategory())
				{
					pathLabel.setText(new StringBuffer(stringTable[4]).append(name).append(stringTable[3]).toString());
					if(skip){pathLabel.setText(new StringBuffer(stringTable[5]).append(name).append(stringTable[3]).toString());}
				}
				else
				{
					pathLabel.setText(new StringBuffer(stringTable[5]).append(name).append(stringTable[3]).toString());		
				}		  
				if(!skip)return;
			}
			pathLabel.setText("");		
		}

		private final void subscribeFields(){

			// Text fields go to fieldHandler, and lists and check boxes go to listHandler; the
			// display's segment labels are subscribed with mode 1. typeDropDown's list also has
			// CategorySelectionSubscriber from loadSubscribersForThePane, so a type change reaches
			// both handlers.
			listHandler.subscribe(paramValueDropDown.getList());
			fieldHandler.subscribe(minField);
			fieldHandler.subscribe(maxField);
			fieldHandler.subscribe(lowerLimitField);
			fieldHandler.subscribe(upperLimitField);
			listHandler.subscribe(useDefaultCheck);
			listHandler.subscribe(enumeratorCheck);
			fieldHandler.subscribe(defaultValueField);
			listHandler.subscribe(tempDropDown.getList());
			listHandler.subscribe(autoCheck);
			listHandler.subscribe(defaultCheck);
			listHandler.subscribe(dropDown.getList());
			listHandler.subscribe(dropCheck);
			listHandler.subscribe(dropCheckLabel);
			listHandler.subscribe(controllerDropDown.getList());
			listHandler.subscribe(enabledCheck);
			listHandler.subscribe(controllerModeDropDown.getList());
			listHandler.subscribe(readOnlyCheck);
			fieldHandler.subscribe(unitsField);
			fieldHandler.subscribe(paramNameField);
			fieldHandler.subscribe(dynamicMinField);
			fieldHandler.subscribe(dynamicMaxField);
			listHandler.subscribe(paramDisplay.getLabelSegmentsToSubscribe(),1,null);
			listHandler.subscribe(sensorDropDown.getList());
			listHandler.subscribe(typeDropDown.getList());
		}
		
		/**
		 * Searches categories, then their parameters, in order for a SensorOffsetValue parameter
		 * whose sensor index (property stringTable[1]) matches the type: index 0 for type 3, 1 for
		 * type 5, and 2 for type 4. It returns that parameter's value from stringTable[167], and
		 * the first match wins.
		 */
		private final float findSensorOffset( int type){
			boolean skip=BKFPaneBase.skipFlag;
			BCategoryParameterConfig catgryConfig = categoryParameterConfig;
			Class cls = BCategoriesAndParameterPane.categoryDetailsClass;
			if (cls == null)
			{
				cls = classForName(stringTable[0], false);
				BCategoriesAndParameterPane.categoryDetailsClass = cls;
			}
			BCategoryDetailsConfig []CategoryList = (BCategoryDetailsConfig [])catgryConfig.getChildren(cls);
			int bVal=0;
			boolean checkCategories = !skip;
			while (!checkCategories || bVal < CategoryList.length)
			{
				checkCategories = true;
				BCategoryDetailsConfig CategoryDetailsConfig = CategoryList[bVal];
				Class clsparam = BCategoriesAndParameterPane.paramDetailsClass;
				if (clsparam == null)
				{
					clsparam = classForName(stringTable[2], false);
					BCategoriesAndParameterPane.paramDetailsClass = clsparam;
				}
				BParamDetailsConfig []paramList = (BParamDetailsConfig [])CategoryDetailsConfig.getChildren(clsparam);
				int i=0;
				boolean checkParams = !skip;
				while (!checkParams || i < paramList.length)
				{
					checkParams = true;
					if ((BEnumParameterTypeDrpDown)paramList[i].getParameterType() == BEnumParameterTypeDrpDown.SensorOffsetValue)
					{
						int j=BInteger.make(paramList[i].get(stringTable[1]).toString()).getInt();
						if(j == 0 && type==3){
							return ((BFloat)paramList[i].get(stringTable[167])).getFloat();
						}
						if(j == 1 && type==5){
							return ((BFloat)paramList[i].get(stringTable[167])).getFloat();
						}
						if(j == 2 && type==4){
							return ((BFloat)paramList[i].get(stringTable[167])).getFloat(); 
						}						
					}										 
					i=i+1;
				}
				bVal=bVal+1;
			}
			// 99999 means no matching offset parameter exists. It is above the 9999 upper bound
			// that isWithinRange accepts.
			return 99999f;
		}
		  
		/**
		 * Returns the default value (property stringTable[15]) of the first parameter of the
		 * measured type: 0 for temperature, 1 for humidity, 2 for CO2. It returns 99999 when none
		 * exists.
		 */
		private final float findSensorDefault(int type ){
			boolean skip=BKFPaneBase.skipFlag;
			BCategoryParameterConfig catgryConfig = categoryParameterConfig;
			Class cls = BCategoriesAndParameterPane.categoryDetailsClass;
			if (cls == null)
			{
				cls = classForName(stringTable[0], false);
				BCategoriesAndParameterPane.categoryDetailsClass = cls;
			}
			BCategoryDetailsConfig []CategoryList = (BCategoryDetailsConfig [])catgryConfig.getChildren(cls);
			int p=0;
			boolean checkCategories = !skip;
			while (!checkCategories || p < CategoryList.length)
			{
				checkCategories = true;
				BCategoryDetailsConfig CategoryDetailsConfig = CategoryList[p];
				Class clsparam = BCategoriesAndParameterPane.paramDetailsClass;
				if (clsparam == null)
				{
					clsparam = classForName(stringTable[2], false);
					BCategoriesAndParameterPane.paramDetailsClass = clsparam;
				}
				BParamDetailsConfig []paramList = (BParamDetailsConfig [])CategoryDetailsConfig.getChildren(clsparam);
				int l=0;
				boolean checkParams = !skip;
				while (!checkParams || l < paramList.length)
				{
					checkParams = true;
					BEnumParameterTypeDrpDown ET=(BEnumParameterTypeDrpDown)paramList[l].getParameterType(); 
					if(type==0 && ET == BEnumParameterTypeDrpDown.TemperatureFromWallModule){
						return ((BFloat)paramList[l].get(stringTable[15])).getFloat();					
					}
					if(type==1 && ET==BEnumParameterTypeDrpDown.HumidityFromWallModule){
						return ((BFloat)paramList[l].get(stringTable[15])).getFloat();
					}
					if(type==2 && ET==BEnumParameterTypeDrpDown.CO2FromWallModule){
						return ((BFloat)paramList[l].get(stringTable[15])).getFloat();						
					}
					l=l+1;
				}
				p=p+1;
			}
			return 99999f;
		}

		private final void checkEmptyTree() {
			// Only disables the buttons; nothing here enables them again.
			if(navTree.getModel().getRootCount()==0)
				setTreeButtonsEnabled(false);
		}

		private final void setTreeButtonsEnabled(boolean flag) {
			// Sets all five tree buttons and the preview right key to the same state.
			btnEdit.setEnabled(flag);
			btnAdd.setEnabled(flag);
			btnCopy.setEnabled(flag);
			btnMoveUp.setEnabled(flag);
			btnMoveDown.setEnabled(flag);
			previewRightButton.setEnabled(flag);
			
		}
		
		private final boolean isWithinRange(BFloat bfloat , int type) 
		{
			// Accepts -999 to 9999 inclusive; 9999 gives true, while 10000 and -999.5 give false.
			// type has no influence on the result.
			float value = bfloat.getFloat();
			if((value>9999.0F) || (value<-999.0F))
				return false;
			return true;
		}
		
		public boolean updateDefaultValue(BEnumParameterTypeDrpDown ET)
		{
			// Every SensorOffsetValue parameter tied to the sensor that ET measures (index 0
			// temperature, 1 humidity, 2 CO2) is passed to editSensorsAndOffsets, not only the
			// first one. The method returns true once the loop ends.
			boolean skip=BKFPaneBase.skipFlag;	
			BCategoryParameterConfig catgryConfig = categoryParameterConfig;
			Class cls = BCategoriesAndParameterPane.categoryDetailsClass;
			if (cls == null)
			{
				cls = classForName(stringTable[0], false);
				BCategoriesAndParameterPane.categoryDetailsClass = cls;
			}
			BCategoryDetailsConfig []CategoryList = (BCategoryDetailsConfig [])catgryConfig.getChildren(cls);
			int k=0;
			boolean checkCategories = !skip;
			while (!checkCategories || k < CategoryList.length)
			{				
				checkCategories = true;
				BCategoryDetailsConfig CategoryDetailsConfig1 = CategoryList[k];
				Class clsparam = BCategoriesAndParameterPane.paramDetailsClass;
				if (clsparam == null)
				{
					clsparam = classForName(stringTable[2], false);
					BCategoriesAndParameterPane.paramDetailsClass = clsparam;
				}
				BParamDetailsConfig []paramList = (BParamDetailsConfig [])CategoryDetailsConfig1.getChildren(clsparam);
				int i=0;
				boolean checkParams = !skip;
				while (!checkParams || i < paramList.length)
				{
					checkParams = true;
				    BParamDetailsConfig ParameterDetailsConfig1 = paramList[i];
					if((BEnumParameterTypeDrpDown)paramList[i].getParameterType() == BEnumParameterTypeDrpDown.SensorOffsetValue){
						int j=BInteger.make(ParameterDetailsConfig1.get(stringTable[1]).toString()).getInt();
						if(j == 0 && ET==BEnumParameterTypeDrpDown.TemperatureFromWallModule){
							treeViewPane.editSensorsAndOffsets(navTree, ParameterDetailsConfig1.getParameterName(),CategoryList[k].getCategoryName(), ParameterDetailsConfig1);
						}
						if(j == 1 && ET==BEnumParameterTypeDrpDown.HumidityFromWallModule){
							treeViewPane.editSensorsAndOffsets(navTree, ParameterDetailsConfig1.getParameterName(),CategoryList[k].getCategoryName(), ParameterDetailsConfig1);
						}
						if(j == 2 && ET==BEnumParameterTypeDrpDown.CO2FromWallModule){
							treeViewPane.editSensorsAndOffsets(navTree, ParameterDetailsConfig1.getParameterName(),CategoryList[k].getCategoryName(), ParameterDetailsConfig1); 						
						}
					}
					i=i+1;
				}
				k=k+1;
			}
			return true;
		}
		
		public boolean updateSensorDefaultValue(int type)
		{
			// Like updateDefaultValue, but it passes every parameter of the measured type itself
			// (0 temperature, 1 humidity, 2 CO2) to editSensorsAndOffsets.
			boolean skip=BKFPaneBase.skipFlag;	
			BCategoryParameterConfig catgryConfig = categoryParameterConfig;
			Class cls = BCategoriesAndParameterPane.categoryDetailsClass;
			if (cls == null)
			{
				cls = classForName(stringTable[0], false);
				BCategoriesAndParameterPane.categoryDetailsClass = cls;
			}
		 	BCategoryDetailsConfig []CategoryList = (BCategoryDetailsConfig [])catgryConfig.getChildren(cls);
		 	int k=0;
			boolean checkCategories = !skip;
			while (!checkCategories || k < CategoryList.length)
			{					
				checkCategories = true;
				BCategoryDetailsConfig CategoryDetailsConfig1 = CategoryList[k];
				Class clsparam = BCategoriesAndParameterPane.paramDetailsClass;
				if (clsparam == null)
				{
					clsparam = classForName(stringTable[2], false);
					BCategoriesAndParameterPane.paramDetailsClass = clsparam;
				}
				BParamDetailsConfig []paramList = (BParamDetailsConfig [])CategoryDetailsConfig1.getChildren(clsparam);
				int i=0;
				boolean checkParams = !skip;
				while (!checkParams || i < paramList.length)
				{					
					checkParams = true;
				    BParamDetailsConfig ParameterDetailsConfig1 = paramList[i];
					BEnumParameterTypeDrpDown ET=(BEnumParameterTypeDrpDown)ParameterDetailsConfig1.getParameterType(); 
					if(type==0 && ET==BEnumParameterTypeDrpDown.TemperatureFromWallModule){
						treeViewPane.editSensorsAndOffsets(navTree, ParameterDetailsConfig1.getParameterName(),CategoryList[k].getCategoryName(), ParameterDetailsConfig1);
					}
					if(type==1 && ET==BEnumParameterTypeDrpDown.HumidityFromWallModule){
						treeViewPane.editSensorsAndOffsets(navTree, ParameterDetailsConfig1.getParameterName(),CategoryList[k].getCategoryName(), ParameterDetailsConfig1);
					}
					if(type==2 && ET==BEnumParameterTypeDrpDown.CO2FromWallModule){
						treeViewPane.editSensorsAndOffsets(navTree, ParameterDetailsConfig1.getParameterName(),CategoryList[k].getCategoryName(), ParameterDetailsConfig1); 						
					}
					i=i+1;
				}
				k=k+1;
			}
			return true;
		}
		
		private final void saveCategoryOrParam(String name,String origName,String parentName){
			UIFwResponse response=null;
			// For a category, the request named stringTable[18] carries the new and original
			// category names in its bean. For a parameter, request stringTable[19] carries the
			// parent category name and a new parameter config, with new and original names, added
			// under stringTable[17].
			if(treeViewPane.isCategory()) {
			IUIFwRequest req = controller.createRequest(sessionId, stringTable[18]);
			BCategoryDetailsConfig bCategoryDetailsConfig = (BCategoryDetailsConfig)req.getBean(stringTable[20]);
			bCategoryDetailsConfig.setCategoryName(name);
			bCategoryDetailsConfig.setOriginalCategoryName(origName);	
			response = (UIFwResponse)controller.submitRequest(req);
		  } else {
			IUIFwRequest req = controller.createRequest(sessionId, stringTable[19]);
			BCategoryDetailsConfig bCategoryDetailsConfig = (BCategoryDetailsConfig)req.getBean(stringTable[20]);
			bCategoryDetailsConfig.setCategoryName(parentName); 
			BParamDetailsConfig bParamDetailsConfig = new BParamDetailsConfig();
			bParamDetailsConfig.setParameterName(name);
			bParamDetailsConfig.setOriginalParamName(origName);
			bCategoryDetailsConfig.add(stringTable[17],bParamDetailsConfig);	
			response = (UIFwResponse)controller.submitRequest(req);
		  }
			// A forward config named other than stringTable[21] redraws the preview and switches
			// from the parameter preview back to the category preview. The response must not be
			// null.
			if(!response.getForwardCfg().getName().equalsIgnoreCase(stringTable[21])) { 	
				showScreenPreview();
				previewBackgroundLabel.setVisible(true);
				previewPane.setVisible(true);
				paramTitleLabel.setVisible(false);
				previewParamPane.setVisible(false);
		
			}
		}
		

		private final String getTypeLabel(int type){
			boolean rt=BKFPaneBase.skipFlag;
			String getTypeStr="";
			// Types 0, 1 and 2 map to lexicon texts 157, 158 and 159; any other type gives an
			// empty string.
			if(type==0){
				getTypeStr=new BUtilityClass().getTextFromLexicon(stringTable[157]);
				if(!rt)return getTypeStr;
			}
			if(type==1){
				getTypeStr=new BUtilityClass().getTextFromLexicon(stringTable[158]); 
				if(!rt)return getTypeStr;
			}
			if(type==2){
				getTypeStr=new BUtilityClass().getTextFromLexicon(stringTable[159]); 
			}
			return getTypeStr;
		}
		
		// sets up the available precision for the top level fields in paramDetails
		private final void setPrecisionFields()
		{
			// Gives all seven numeric detail fields a precision of 2.
			lowerLimitField.setPrecisionCheck(2);
			upperLimitField.setPrecisionCheck(2);
			minField.setPrecisionCheck(2);
			maxField.setPrecisionCheck(2);
			defaultValueField.setPrecisionCheck(2);
			dynamicMinField.setPrecisionCheck(2);
			dynamicMaxField.setPrecisionCheck(2);
		}
		

		private final boolean hasAbsoluteRange(){
			// True only when both dynamic range fields hold some text.
			if(!dynamicMinField.getAbsText().equalsIgnoreCase("")&&!dynamicMaxField.getAbsText().equalsIgnoreCase(""))
				return true;
			return false;
		}
		
		private final boolean hasValidLimits(int type){
			// typeValue 6 requires the min field plus both limits. Every other type requires the
			// max field plus both limits.
			if(type==6){
				if(minField.getAbsText().equalsIgnoreCase("")||lowerLimitField.getAbsText().equalsIgnoreCase("")||
						upperLimitField.getAbsText().equalsIgnoreCase(""))
					return false;
				if(!BKFPaneBase.skipFlag)return true;
			}					
			if(maxField.getAbsText().equalsIgnoreCase("")||lowerLimitField.getAbsText().equalsIgnoreCase("")||
					upperLimitField.getAbsText().equalsIgnoreCase(""))
				return false;
			return true;
		}
		
		private final boolean hasSensorValue(){
			
			// True only when the default value field holds some text.
			if(defaultValueField.getAbsText().equalsIgnoreCase(""))
				return false;
			return true;
		}
		
		private final void showInvalidError()
		{
			// Shows the lexicon message stringTable[174] under title stringTable[173].
			String str="";
			String tag=new BUtilityClass().getTextFromLexicon(stringTable[174]);
			str=new StringBuffer().append(str).append(tag).toString(); 
			BDialog.error(null, stringTable[173], str);
		}
		
		private final String getUnitLabel(int ordinal){
			
			// Ordinals 0 to 5 map to lexicon keys 28, 26, 27, 30, 25 and 29 in that order. Any
			// other ordinal gives an empty string.
			if(ordinal==3){
				return new BUtilityClass().getTextFromLexicon(stringTable[30]);
			}else if(ordinal==1){
				return new BUtilityClass().getTextFromLexicon(stringTable[26]);
			}else if(ordinal==2){
				return new BUtilityClass().getTextFromLexicon(stringTable[27]);
		    }else if(ordinal==4){
		    	return new BUtilityClass().getTextFromLexicon(stringTable[25]);
		    }else if(ordinal==0){
		    	return new BUtilityClass().getTextFromLexicon(stringTable[28]);
		    }else if(ordinal==5){
		    	return new BUtilityClass().getTextFromLexicon(stringTable[29]); 
		    }
			return "";
		}
		
		private final void initLabelMap(){ 
			// Fills a forward map and a reverse map. As HashMaps, each keeps only the value put
			// last for any repeated key.
			unitsMap.put(stringTable[172],"");
			unitsMap.put(stringTable[171],"");
			unitsMap.put(stringTable[170],"");
			unitsMap.put("","");
			unitsMap.put("","");
			unitsMap.put(stringTable[168],"");
			unitsMap.put(stringTable[169],"");
			unitsReverseMap.put("",stringTable[172]);
			unitsReverseMap.put("",stringTable[171]);
			unitsReverseMap.put("",stringTable[170]);
			unitsReverseMap.put("","");
			unitsReverseMap.put("","");
			unitsReverseMap.put("",stringTable[168]);
			unitsReverseMap.put("",stringTable[169]);
		}

		private final String substituteLetters(String title){

			boolean substituteSkip= BKFPaneBase.skipFlag;
			// Each letter is replaced by the booleanChar entry at its uppercase code minus 65, so
			// 'a' and 'A' both use entry 0. Other characters are copied unchanged, and a null
			// title gives an empty string.
			StringBuffer value = new StringBuffer();
			char[] booleanChar = {}; 
			if(title!=null){
				int i=0;
				boolean checkBound = !substituteSkip;
				while (!checkBound || i < title.length())
				{
					checkBound = true;
					if(Character.isLetter(title.charAt(i))){ 
						value.append(booleanChar[Character.toUpperCase(title.charAt(i))-65]);
						if(substituteSkip)value.append(title.charAt(i));
					}else{
						value.append(title.charAt(i));
					}
					i=i+1;
				}					
			}
			return value.toString();
		}

	/**
	 * Loads the named class; unless isPrimitive is set, its component type is returned
	 */
     static Class classForName(String name, boolean isPrimitive)
	 {
		 try
		 {
			 Class result = Class.forName(name);
	         
	         // With isPrimitive false, the component type is returned. Class.getComponentType
	         // gives that only for array classes and null otherwise. Every caller in this class
	         // passes false.
	         if (!isPrimitive) result = result.getComponentType();
	         
	         return result; 
	     }
	     catch (ClassNotFoundException e)
	     {
	         // A missing class is rethrown as NoClassDefFoundError, so callers need no checked
	         // exception handling.
	         throw new NoClassDefFoundError(e.getMessage());
	     }
   }
   
	private final void resetFields()
	{
		// Session id and controller are copied from the configuration dialog's static fields when
		// the pane is constructed. Every later request and bean lookup uses these copies.
		sessionId = BSBusConfigDialog.sessionId;
		controller = BSBusConfigDialog.uiController;
		// treeViewPane must exist before makeStaticReferences, which hands it the move buttons.
		// The placeholder move buttons are replaced there.
		btnMoveUp = new BButton();
		btnMoveDown = new BButton();
		dirty = false;
		selectedNode = null;
		treeViewPane = new BTreeViewPane();
		treePane = new BBorderPane();
		detailsPane = new BBorderPane();
		// Widgets are nulled here and assigned again by makeStaticReferences.
		paramNameField = null;
		enabledCheck =null;
		readOnlyCheck = null;
		unitsField = null;
		typeDropDown = null;
		sensorDropDown = null;
		sensorLabel = null;
		sensorValueLabel = null;
		sensorTypeDropDown = null;
		categoryDisplay = null;
		paramDisplay = null;
		leftKeyButton = null;
		middleKeyButton = null;
		previewRightButton = null;
		paramTypeLabel = null;
		paramValueLabel = null;
		paramValueDropDown = null;
		minLabel = null;
		minField = null;
		maxField = null;
		upperLimitLabel = null;
		lowerLimitLabel = null;
		lowerLimitField = null;
		upperLimitField = null;
		useDefaultCheck = null;
		unitsLabel = null;
		decimalsLabel = null;
		offsetField = null;
		scaleField = null;
		enumeratorCheck = null;
		btnAddSensor = null;
		btnEditSensor = null;
		btnSaveEdit = null;
		btnDiscard = null;
		sensorOffsetLabel = null;
		sensorDefaultLabel = null;
		defaultValueField = null;
		tempLabel = null;
		tempUnitLabel = null;
		tempDropDown = null;
		paramMaxLabel = null;
		paramValueField = null;
		paramDefaultValueLabel = null;
		enumDropDown = null;
		enumLabel = null;
		timeDropDown = null;
		dynamicMinLabel = null;
		dynamicMinField = null;
		dynamicMaxLabel = null;
		dynamicMaxField = null;
		autoCheck = null;
		timeLabel = null;
		timeUnitDropDown = null;
		timeUnitLabel = null;
		sensorSourceDropDown = null;
		sensorSourceLabel = null;
		sensorMinField = null;
		sensorMinLabel = null;
		sensorMaxField = null;
		sensorCheck = null;
		defaultCheck = null;
		dropDownLabel = null;
		dropDown = null;
		dropCheck= null;
		dropCheckLabel = null;
		pathLabel = null;
		controllerLabel = null;
		controllerDropDown = null;
		controllerValueLabel = null;
		controllerUnitLabel = null;
		controllerModeDropDown = null;
		titleLabel=new BLabel();
		subtitleLabel = new BLabel();
		backgroundLabel = null;
		previewBackgroundLabel = null;
		editingCategory = false;
		editingParam = false;
		// Fresh maps for initLabelMap, and a fresh dialog field for stepDialogValue.
		unitsMap = new HashMap();
		unitsReverseMap = new HashMap();
		selectedKey = null;
		dialogFloatField = new BFloatTextField();
		descriptionText = new BTextEditorPane();
		paramTitleLabel = null;
	}
	
	/**
	 * Default Constructor
	 */
	public BCategoriesAndParameterPane() {
		// Only resets fields; widgets are bound later by makeStaticReferences.
		resetFields();
	}

	// decoding of the string constants
    private static char[] xorToChars(String text){
		// Arrays of two or more characters are returned unchanged. A single character is XORed
		// with 0x3e, so 'a' (0x61) becomes 0x5F.
		char[] chars = text.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x3e;
		return chars;
	}

     private static String decodeStrings(char[] array){
    	 // Each character is XORed with a key chosen by its position modulo 5 from 3, 70, 27, 112
    	 // and 62; position 7, for example, uses 27. The result is interned, so equal strings
    	 // share one instance.
    	 int i = 0;
    	 do {
    		 int key;
    		 switch(i%5){
    		 case 0:
    			 key = 3;
    			 break;
    		 case 1:
    			 key = 70;
    			 break;
    		 case 2:
    			 key = 27;
    			 break;
    		 case 3:
    			 key = 112;
    			 break;
    		 default:
    			 key = 62;
    		 }
    		 array[i]=(char)(array[i] ^ key);
    		 i++;
    	 } while (i < array.length);
    	 return new String(array).intern();
     }

	// Instance members
	BCategoryParameterConfig categoryParameterConfig;
	/**
	 * Set in resetFields. Every request and session bean lookup in this class passes through
	 * sessionId and controller.
	 */
	String sessionId;
	UIFwController controller;
	BButton btnSave, btnAdd, btnEdit, btnMoveUp, btnCopy, btnMoveDown;
	BStringTextField categoryNameField;
	BTextField filterField;
	BLabel countLabel;
	BBorderPane editorPane;
	/**
	 * Null until initializeWidgets. showScreenPreview and setSoftKeySelection test it before use.
	 */
	BNavTree navTree;
	boolean dirty;
	NavTreeNode selectedNode;
	BTreeViewPane treeViewPane;
	BBorderPane treePane, detailsPane;
	BButton btnOk, btnBack, btnRemove, btnClose;
	BStringTextField paramNameField;
	BCheckBox enabledCheck, readOnlyCheck;
	BTextField unitsField;
	BListDropDown typeDropDown, sensorDropDown;
	BLabel sensorLabel, sensorValueLabel;
	BListDropDown sensorTypeDropDown;
	BBorderPane previewPane, previewParamPane;
	BDisplaySegments categoryDisplay, paramDisplay;
	BWidget categoryDisplayWidget, paramDisplayWidget;
	BButton leftKeyButton, middleKeyButton;
	/**
	 * Public so other code can reach the preview right key. Its enabled state follows
	 * isFirstCategory and the size of the tree.
	 */
	public BButton previewRightButton;
	BLabel paramTypeLabel, paramValueLabel;
	BListDropDown paramValueDropDown;
	BLabel minLabel;
	BFloatTextField minField, maxField;
	BLabel upperLimitLabel, lowerLimitLabel;
	BFloatTextField lowerLimitField, upperLimitField;
	BCheckBox useDefaultCheck;
	BLabel unitsLabel, decimalsLabel;
	BFloatTextField offsetField, scaleField;
	BCheckBox enumeratorCheck;
	BButton btnAddSensor, btnEditSensor, btnSaveEdit, btnDiscard;
	BLabel sensorOffsetLabel, sensorDefaultLabel;
	BFloatTextField defaultValueField;
	BLabel tempLabel, tempUnitLabel;
	BListDropDown tempDropDown;
	BLabel paramMaxLabel;
	BFloatTextField paramValueField;
	BLabel paramDefaultValueLabel;
	BListDropDown enumDropDown;
	BLabel enumLabel;
	BListDropDown timeDropDown;
	BLabel dynamicMinLabel;
	BFloatTextField dynamicMinField;
	BLabel dynamicMaxLabel;
	BFloatTextField dynamicMaxField;
	BCheckBox autoCheck;
	BLabel timeLabel;
	BListDropDown timeUnitDropDown;
	BLabel timeUnitLabel;
	BListDropDown sensorSourceDropDown;
	BLabel sensorSourceLabel;
	BFloatTextField sensorMinField;
	BLabel sensorMinLabel;
	BFloatTextField sensorMaxField;
	BCheckBox sensorCheck, defaultCheck;
	BLabel dropDownLabel;
	BListDropDown dropDown;
	BCheckBox dropCheck;
	BLabel dropCheckLabel, pathLabel, controllerLabel;
	BListDropDown controllerDropDown;
	BLabel controllerValueLabel, controllerUnitLabel;
	BListDropDown controllerModeDropDown;
	BGeneralSettingsConfig generalSettingsConfig;
	BLabel titleLabel, subtitleLabel, backgroundLabel, previewBackgroundLabel;
	/**
	 * unload clears both flags. While editingCategory is false, the type update methods force
	 * precision 0 on their fields.
	 */
	boolean editingCategory, editingParam;
	Map unitsMap, unitsReverseMap;
	String selectedKey;
	/**
	 * Refreshed by each populate method. showScreenPreview reads timeRange and reloads it when a
	 * lookup fails.
	 */
	BEnumRange paramTypeRange, modeRange, timeRange, unitRange, sourceRange, sensorRange;
	FieldValueHandler fieldHandler;
	ListSelectionHandler listHandler;
	KeyPressEnableSubscriber valueHandler;
	BCheckBox customCheck;
	BTextEditorPane customText;
	BButton btnCustom;
	BCheckBox scriptCheck;
	BTextEditorPane scriptText;
	BButton btnScript;
	BCheckBox expressionCheck;
	BTextEditorPane expressionText;
	BButton btnExpression;
	BDialog addDialog;
	BButton btnCancelDialog;
	BDialog sensorDialog;
	BButton btnEditOffset, btnDeleteSensor, btnOffsetUp, btnOffsetDown;
	BCanvasPane dialogCanvas;
	BGridPane dialogGrid;
	BButton btnDlgOk, btnDlgCancel;
	/**
	 * The field that stepDialogValue reads and rewrites.
	 */
	BFloatTextField dialogFloatField;
	BListDropDown categoryDropDown;
	BTable rangeTable;
	Properties labelProperties;
	BIntegerTextField rangeStartField;
	BStringTextField nameField;
	BIntegerTextField rangeEndField;
	BStringTextField valueField;
	BButton btnAddRow, btnEditRow, btnRemoveRow, btnOkRow;
	BTextEditorPane descriptionText;
	BButton btnUpRow, btnDownRow;
	BStringTextField titleField;
	BLabel paramTitleLabel;

	// Access for the listeners of the pane.
	static final void populateUnits(BCategoriesAndParameterPane pane, BListDropDown dropDown) { pane.populateUnits(dropDown); }
	/**
	 * These static forwarders let the pane's handler classes call its private helpers, with the
	 * pane passed explicitly.
	 */
	static final void populateSources(BCategoriesAndParameterPane pane, BListDropDown dropDown, int type) { pane.populateSources(dropDown, type); }
	static final boolean canEdit(BCategoriesAndParameterPane pane, boolean forcedCheck) { return pane.canEdit(forcedCheck); }
	static final void setLabelColors(BCategoriesAndParameterPane pane, List labelSet, boolean isEnabled, BColor color) { pane.setLabelColors(labelSet, isEnabled, color); }
	static final boolean isInvalidNumber(BCategoriesAndParameterPane pane, String val) { return pane.isInvalidNumber(val); }
	static final boolean isWithinRange(BCategoriesAndParameterPane pane, BFloat value, int type) { return pane.isWithinRange(value, type); }
	static final void saveCategoryOrParam(BCategoriesAndParameterPane pane, String name, String origName, String parentName) { pane.saveCategoryOrParam(name, origName, parentName); }
	static final void updateButtonsForSelection(BCategoriesAndParameterPane pane, BComponent object) { pane.updateButtonsForSelection(object); }
	static final float findSensorOffset(BCategoriesAndParameterPane pane, int type) { return pane.findSensorOffset(type); }
	static final float findSensorDefault(BCategoriesAndParameterPane pane, int type) { return pane.findSensorDefault(type); }
	static final void showCategoryView(BCategoriesAndParameterPane pane) { pane.showCategoryView(); }
	static final void showNewParamView(BCategoriesAndParameterPane pane) { pane.showNewParamView(); }
	static final void showEditorState(BCategoriesAndParameterPane pane) { pane.showEditorState(); }
	static final void setControlsEnabled(BCategoriesAndParameterPane pane, boolean enabled) { pane.setControlsEnabled(enabled); }
	static final int confirmDeleteCategory(BCategoriesAndParameterPane pane) { return pane.confirmDeleteCategory(); }
	static final int confirmDeleteParam(BCategoriesAndParameterPane pane) { return pane.confirmDeleteParam(); }
	static final void showSensorEditDialog(BCategoriesAndParameterPane pane) { pane.showSensorEditDialog(); }
	static final void showSensorError(BCategoriesAndParameterPane pane) { pane.showSensorError(); }
	static final boolean hasSensorValue(BCategoriesAndParameterPane pane) { return pane.hasSensorValue(); }
	static final void applyCaseToName(BCategoriesAndParameterPane pane) { pane.applyCaseToName(); }
	static final void checkEmptyTree(BCategoriesAndParameterPane pane) { pane.checkEmptyTree(); }
	static final void showInvalidError(BCategoriesAndParameterPane pane) { pane.showInvalidError(); }
	static final void resetFields(BCategoriesAndParameterPane pane) { pane.resetFields(); }

	/** Steps the value of the dialog field (the field an offset button works on) up by one. */
	static final void applyDialogValue(BCategoriesAndParameterPane pane) { stepDialogValue(pane, 1f); }

	/** Shows the value of the dialog field again in the precision the field keeps. */
	static final void refreshState(BCategoriesAndParameterPane pane) { stepDialogValue(pane, 0f); }

	/**
	 * Text that is not a number counts as 0, and step is added. For example, "2.5" with step 1
	 * gives "3.5", "abc" gives "1.0", and a refresh of "7" gives "7.0".
	 */
	static final void stepDialogValue(BCategoriesAndParameterPane pane, float step)
	{
		String text = pane.dialogFloatField.getText().trim();
		float value = pane.isInvalidNumber(text) ? 0f : Float.parseFloat(text);
		pane.dialogFloatField.setText(String.valueOf(value + step));
	}

}
