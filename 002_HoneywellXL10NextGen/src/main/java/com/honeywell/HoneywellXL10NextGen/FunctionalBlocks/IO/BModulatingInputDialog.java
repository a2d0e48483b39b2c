/*
 * Edits the configuration of a modulating input point: the user picks an input type, data category
 * and unit, low and high input and output values, and optionally a custom scaled range with a
 * range-or-alternate choice. InvokeUI binds the dialog to an existing point or to a freshly built
 * one, lays out widgets through BLayoutUtil (whose callback makeStaticReferences captures them and
 * loads per-type sensor data) and fills the controls via setDefaults. Subscriber objects react to
 * widget changes and reach private logic through static accessors. validateAndSave checks ranges,
 * names and engineering-mode permission, reassigns terminals when a fixed IO type changes, and
 * Save writes the GUI values into the point and flags the logic as modified.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOClassficationEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BBorderPaneEx;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BFloatTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BStringTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BXL10Dialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BEnumDropDown;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.unitsystems.BUnitSystem;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BPane;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.util.Array;

/**
 * All dialog state lives in instance fields shared by every method and by the subscriber objects;
 * property names, widget names and messages are looked up by index in stringTable.
 */
public class BModulatingInputDialog extends BDialog implements IStaticReferenceCallback
{
	/**
	 * Resolved once in the static initializer by loading a class from the string table and passing
	 * it to Sys.loadType; getType returns it.
	 */
	public static final Type TYPE;
	public static final int INVALID = 0;
	public static final int CLAMPED = 1;
	public static final String CUSTOM_RESISTIVE;
	public static final String CUSTOM_VOLTAGE;
	/**
	 * Compared with the input-type ordinal stored on the input to tell whether the type moves into
	 * or out of the counter and pulse-meter group; see updateMemoryForInput.
	 */
	public static final int PULSE_METER = 10;
	public static final int COUNTER = 11;
	
	/**
	 * Caches the class whose type becomes TYPE, filled once in the static initializer.
	 */
	static Class inputClass;
	/**
	 * Element class for the Array of supported IO names, loaded on the first makeStaticReferences
	 * call and reused afterwards.
	 */
	static Class stringClass;
	
	String layoutName;
	/**
	 * Panes produced by BLayoutUtil.initPanes; InvokeUI returns the first one as the dialog
	 * content.
	 */
	BWidget[] panes;
	/**
	 * The input being edited: either the existing child of the point passed to InvokeUI or a new
	 * instance attached to a freshly built inputPoint.
	 */
	BModulatingInput modulatingInput;
	BLabel lowUnitLabel;
	BLabel highUnitLabel;
	BLabel inputUnitLabel;
	BLabel outputUnitLabel;
	BLabel lowLabel;
	BLabel highLabel;
	BStringTextField nameField;
	BFloatTextField lowInputField;
	
	BFloatTextField lowOutputField;
	BFloatTextField highInputField;
	BFloatTextField highOutputField;
	
	/**
	 * Hold the custom-range values; validateAndSave and buildCustomDialogPane each replace them
	 * with new instances, so no other code should keep references to older ones.
	 */
	BFloatTextField lowDialogField;
	BFloatTextField highDialogField;
	
	BEnumDropDown inputTypeDropDown;
	BEnumDropDown dataCategoryDropDown;
	BEnumDropDown unitDropDown;
	
	BButton defaultsButton;
	BButton browseButton;
	BButton helpButton;
	BButton customButton;
	BButton dialogOkButton;
	BButton dialogCancelButton;
		
	/**
	 * Both stay null until the custom-range dialog has been built once; Save and
	 * saveTemporaryModIp only write the inverted flag when rangeRadio is non-null.
	 */
	BRadioButton rangeRadio;
	BRadioButton alternateRadio;
		
	/**
	 * Created by openCustomDialog; validateCustomValues closes it on success and uses it as owner
	 * of its error boxes.
	 */
	BDialog customDialog;
	
	/**
	 * Position of the selected type tag in supportedTypes, used to index the parallel sensorLows,
	 * sensorHighs and sensorDataTypes arrays.
	 */
	int linearIndex;
	/**
	 * Raw sensor range of the selected type, put into ascending order by computeRange.
	 */
	float rawLow;
	float rawHigh;
	/**
	 * Scaled range written to the input by Save; computed by computeRange or taken from the custom
	 * dialog by validateCustomValues.
	 */
	float scaledLow;
	float scaledHigh;
	/**
	 * Line from the input fields to the output fields, set by computeLinearFit before each use.
	 */
	float slope;
	float intercept;
	/**
	 * Selected type tag as of the last computeRange; validateCustomValues reads it together with
	 * unitSystem, fromUnit and toUnit, so computeRange has to run before it.
	 */
	String typeTag;
	String unitName;
	String dataTypeName;
	
	Array typeList;
	BUnit fromUnit;
	BUnit toUnit;
	BUnitSystem unitSystem;
	
	/**
	 * Set when the unit or type changes so the next computeRange recomputes scaledLow and
	 * scaledHigh; cleared once it has run.
	 */
	boolean needsRecalc;
	BNvUnitsParser unitsParser;
	
	/**
	 * Parallel arrays: entry k of each describes supportedTypes[k]. makeStaticReferences fills
	 * them all from the same supportedTypes array, and every reader indexes them by the same
	 * position.
	 */
	private String[] supportedTypes;
	private String[] sensorTypes;
	private String[] sensorCategories;
	private String[] sensorDataTypes;
	private String[] inputLows;
	private String[] inputHighs;
	private String[] outputLows;
	private String[] outputHighs;
	private String[] inputUnits;
	private String[] unitPrecisions;
	private String[] sensorLows;
	private String[] sensorHighs;
	/**
	 * True when the alternate radio is chosen; stored on the input as 1, and setDefaults reads
	 * only a stored 1 as true.
	 */
	boolean invertedFlag;
	
	BIResourceManager resourceManager;
	IValidator validator;
	/**
	 * Unit and type as last loaded or saved; a difference from the current selection triggers a
	 * value conversion, a recalculation or a units-store update.
	 */
	String previousUnitDisplay;
	String previousTypeDisplay;
	String previousUnitTag;
	/**
	 * Starts true and is cleared by validateAndSave when the entered name equals the point's
	 * current name; Save logs a rename only while it stays true.
	 */
	boolean nameChanged;
	BIMacro macro;
	BLonSpyder spyder;
	ModelIOParser ioParser;
	
	BInputPoint inputPoint;
	/**
	 * The caller's point when a new input is being created; it stays in the component tree and is
	 * the one renamed, while inputPoint is the newly built holder of modulatingInput.
	 */
	private BInputPoint newInputPoint;
	private BXL10Dialog dialog;
	
	/**
	 * Set when the root macro reports an existing device; enables the pin search and the warnings
	 * about terminals in validateAndSave.
	 */
	private boolean hasFixedIO;
	
	BBorderPaneEx borderPane;
	
	/**
	 * True when InvokeUI built a new input instead of editing an existing one.
	 */
	private boolean newPoint;
	
	/**
	 * Strings addressed by index for property names, widget names, log prefixes and messages;
	 * filled once in the static initializer.
	 */
	private static final String[] stringTable;
	
	/**
	 * Starts from the values set by resetFields, which also fetches the units parser used by every
	 * lookup.
	 */
	public BModulatingInputDialog()
	{
		resetFields();
		
		needsRecalc = false;
	}
	
	/**
	 * Binds the dialog to a point and builds its widgets. Order matters: modulatingInput and macro
	 * are set before doParentAssignment because makeStaticReferences reads both, and the widget
	 * fields are only usable after it. For a new input, unless the caller's point has type xl10_di
	 * or the selected type matches one of three table tags, the type is preset to CUSTOM_RESISTIVE
	 * and category and unit are derived from selectedIpType; a failure there is only traced,
	 * leaving the values from setDefaults.
	 */
	public BWidget InvokeUI(String layout, BInputPoint point, BIMacro lcMacro, BStringTextField nameTextField, String selectedIpType)
	{
		layoutName = layout;
		
		// An xl10_ai point already carries a modulating input child, so that child is edited and
		// its parent becomes inputPoint.
		if(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai)
			/*--Modify Modulating Input--*/
		{
			modulatingInput = ((BModulatingInput) point.get(stringTable[47]));
			inputPoint = (BInputPoint)modulatingInput.getParent();
			newPoint = false;
		}
		else
			/*--Create New Modulating Input--*/
		{
			// Builds a detached inputPoint holding a new modulatingInput; newInputPoint keeps the
			// caller's point, which renaming and name checks use while inputPoint has no parent.
			newInputPoint = point;
			
			modulatingInput = new BModulatingInput();
			inputPoint = new BInputPoint();
			newPoint = true;
			
			inputPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ai);
			inputPoint.add(stringTable[47], modulatingInput);
			modulatingInput.generateDynamicProperties(BModulatingInput.TYPE.getTypeName(), null);
			modulatingInput.add(stringTable[104],BString.make(stringTable[104]));
			
			modulatingInput.setIoClassification(BIOClassficationEnum.Custom);
		}
		
		//Lease component till modification of input terminal is in progress...
		BUtilityClass.customLease(inputPoint, 5);
		
		macro = lcMacro;
		
		BIMacro rootMacro = null;
		// The parent is kept only when it is a BLonSpyder; its effective mode later decides which
		// message accompanies a refused change, and with no such parent refusals just return
		// false.
		BComponent rootMacroItem = (BComponent)BUtilityClass.getRootMacroItem(macro);
		BComponent parent = (BComponent)rootMacroItem.getParent();
		
		if(parent != null && parent instanceof BLonSpyder)
		{
			spyder = (BLonSpyder)parent;
		}
		
		// The validator comes from the macro's resource manager; validateAndSave fetches both
		// again before use.
		resourceManager = lcMacro.getResourceManagerObject();
		validator = resourceManager.getValidator();
		
		BLayoutUtil util = new BLayoutUtil(layout);
		
		panes = util.initPanes();
		
		nameField = nameTextField;
			        
		util.doParentAssignment(this);
		
		if(newPoint && newInputPoint != null && newInputPoint.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_di
				&& !(selectedIpType.equalsIgnoreCase(stringTable[103])
						|| selectedIpType.equalsIgnoreCase(stringTable[101]) || selectedIpType.equalsIgnoreCase(stringTable[102])))
		{
			try
			{
				// Preselecting CUSTOM_RESISTIVE lets the two calls that follow fill labels, input
				// precision and the default ranges for that type.
				inputTypeDropDown.setSelectedEnumTag(CUSTOM_RESISTIVE);
				SetDefaultsAsPerIpType();
				ChangeInputUnitsPerIpType();
				
				EnableDisableWidgetsAsPerType(inputTypeDropDown.getSelectedEnumTag());
				
				// The parser maps selectedIpType to a data type, then that data type to its
				// category.
				String selectedDataType = unitsParser.getDataBasedOnType(stringTable[119], selectedIpType, "", stringTable[33]);
				String selectedDataCategory = unitsParser.getDataTypeAttributes(selectedDataType, stringTable[99], stringTable[33]);
				String lastCategory = dataCategoryDropDown.getSelectedEnumTag();
				
				dataCategoryDropDown.setSelectedEnumTag(selectedDataCategory);
				BEnumRange r = BEnumRange.make(unitsParser.getDataType(selectedDataCategory, stringTable[33], false));
				
				unitDropDown.setEnumRange(r, BUtilityClass.lx);
				
				//Select Unit based on Type selected
				unitDropDown.setSelectedEnumTag(selectedDataType);
				
				previousTypeDisplay = inputTypeDropDown.getSelectedDisplayTag();
				
				// Values are converted to the new unit only when the category did not change;
				// across categories the call only refreshes labels and precision.
				if(lastCategory.equalsIgnoreCase(selectedDataCategory))
				{
					//Set Defaults to Unit
					ChangeUnitsAsPerDataType(true);
				}
				else
				{
					//Set Defaults to Unit
					ChangeUnitsAsPerDataType(false);
				}
				
				// Records the unit baseline for later conversions; forcing needsRecalc makes
				// computeRange fill scaledLow and scaledHigh for the preset type.
				previousUnitDisplay = unitDropDown.getSelectedDisplayTag();
				needsRecalc = true;
				computeRange();
				updateCustomControls();
				
			}
			catch(Exception ex)
			{
				BUtilityClass.LOG.trace(stringTable[120], ex);
			}
		}
		
		return panes[0];
	}
	
	public Type getType() { return TYPE; }
		
	/**
	 * Callback that captures the dialog's widgets by name and builds the list of selectable input
	 * types. Every other method reads the widget fields set here, and InvokeUI uses them right
	 * after doParentAssignment, so this must have run by then. It also reads macro and
	 * modulatingInput, which InvokeUI sets beforehand.
	 */
	public void makeStaticReferences(BWidget pane)
	{
		BWidget[] panes = pane.getChildWidgets();
		
		// Only direct child labels of the pane are left-aligned.
		for(int z = 0; z < panes.length; z++)
		{
			if(panes[z] instanceof BLabel)
			{
				((BLabel)panes[z]).setHalign(BHalign.left);
			}
		}
		
		inputTypeDropDown = (BEnumDropDown)pane.get(stringTable[60]);
		dataCategoryDropDown = (BEnumDropDown)pane.get(stringTable[71]);
		unitDropDown = (BEnumDropDown)pane.get(stringTable[75]);
		lowInputField = (BFloatTextField)pane.get(stringTable[63]);
		highInputField = (BFloatTextField)pane.get(stringTable[69]);
		lowOutputField = (BFloatTextField)pane.get(stringTable[62]);
		highOutputField = (BFloatTextField)pane.get(stringTable[64]);
		highLabel = (BLabel) pane.get(stringTable[82]);
		lowLabel = (BLabel) pane.get(stringTable[80]);
		lowUnitLabel = (BLabel) pane.get(stringTable[76]);
		highUnitLabel = (BLabel) pane.get(stringTable[68]);
		inputUnitLabel = (BLabel) pane.get(stringTable[59]);
		outputUnitLabel = (BLabel) pane.get(stringTable[74]);
		browseButton = (BButton) pane.get(stringTable[79]);
		helpButton = (BButton) pane.get(stringTable[73]);
		customButton = (BButton) pane.get(stringTable[77]);
		customButton.setVisible(true);
		defaultsButton = (BButton) pane.get(stringTable[70]);
		borderPane = (BBorderPaneEx) pane.get(stringTable[67]);
		borderPane.setVisible(true);
		
		browseButton.setHalign(BHalign.center);
		helpButton.setHalign(BHalign.center);
		customButton.setHalign(BHalign.center);
		defaultsButton.setHalign(BHalign.center);
		
		// The controller model selects the class describing its IO; the parser built from it
		// supplies classifications, IO names, fixed types and their pins.
		String modelUtilityClassName = BXL10NextGenParser.getInstance().getModelUtilityClassName(
				macro.getControllerModel(), stringTable[45]);
		
		ioParser = new ModelIOParser(modelUtilityClassName);
		
		String[] supportedIPTypes = ioParser.getIOClassfications(modulatingInput.getType().getTypeName());
		
		String[] ios = ioParser.getSupportedIONames(modulatingInput.getType().getTypeName(), supportedIPTypes);
		
		// loadClass is called with false, so stringClass receives the element type of the named
		// class.
		if(stringClass == null)
		{
			stringClass = loadClass(stringTable[72], false);
		}
		
		Array extendedSupportedIoArr = new Array(stringClass);
		
		for(int w=0; w < ios.length; w++)
		{
			extendedSupportedIoArr.add(ios[w]);
		}
		
		BComponent rootMacroItem = (BComponent)BUtilityClass.getRootMacroItem(macro);
		
		// Only for a device with fixed IO are the fixed types already used up by other inputs
		// dropped from the list.
		if(BUtilityClass.deviceExists((BIMacro)rootMacroItem))/*Means it is fixed IO Model*/
		{
			hasFixedIO = true;
			 
			String[] fixedIOs = ioParser.getFixedIONames(modulatingInput.getType().getTypeName());
			
			if(fixedIOs != null)
			{
				BUtilityClass.LOG.trace(stringTable[83]+rootMacroItem);
				
				//Fixed IO types already used up by other inputs are removed from the selectable types
				int fixedNoOfIO = 0;
				
				BComponent[] modulatingInputs = BUtilityClass.getInputs(rootMacroItem, BXL10NextGenPointType.xl10_ai);
				
				BUtilityClass.LOG.trace(stringTable[66]+modulatingInputs.length);
				
				for(int i = 0; i < fixedIOs.length; i++)
				{
					//Get no of fixed IO for each fixedIO type
					fixedNoOfIO = ioParser.getFixedIOMaxCount(modulatingInput.getType().getTypeName(), fixedIOs[i]);
					
					BUtilityClass.LOG.trace(stringTable[81]+fixedNoOfIO);
					
					int assignedIO = 0;
					
					// Counts other inputs of this point type using this fixed IO type; the current
					// input is skipped by comparing terminals, so it keeps its own type. Example:
					// with a maximum of 2 and two other users, 2 - 2 = 0 removes the type; with
					// one user, 2 - 1 = 1 keeps it.
					if(fixedNoOfIO > 0)
					{
						for(int k=0; k < modulatingInputs.length; k++)
						{
							BModulatingInput ip = (BModulatingInput)modulatingInputs[k];
							String sensoType = ip.getSensorName();
							
							BUtilityClass.LOG.trace(stringTable[61]+sensoType);
							
							if(sensoType.equalsIgnoreCase(fixedIOs[i]))
							{
								if(ip.getTerminal1() != modulatingInput.getTerminal1())
								{	
									assignedIO++;
									BUtilityClass.LOG.trace(stringTable[78]+assignedIO);
								}
							}
							
						}
						
						if(fixedNoOfIO - assignedIO <= 0)
						{
							// The two tags that isCounterOrPulseMeter tests are kept even when
							// their count is used up.
							if(!fixedIOs[i].equalsIgnoreCase(stringTable[21])
									&& !fixedIOs[i].equalsIgnoreCase(stringTable[20]))
							{
								extendedSupportedIoArr.remove(fixedIOs[i]);
							}
						}
					}
				}
			}
		}
		
		// The order of this array fixes position k for every parallel sensor array filled below.
		supportedTypes = (String[])extendedSupportedIoArr.trim();
		
		BUtilityClass.LOG.trace(stringTable[65]+supportedTypes);
		
		// Each lookup gets the same supportedTypes, producing arrays aligned by index with it.
		sensorTypes = BIOComponent.CommonIOXmlParser.getSensorTypes(supportedTypes, null);
		sensorCategories = BIOComponent.CommonIOXmlParser.getSensorDataCategories(supportedTypes, null);	
		sensorDataTypes = BIOComponent.CommonIOXmlParser.getSensorDataTypes(supportedTypes, null);
		inputLows = BIOComponent.CommonIOXmlParser.getSensorInputLows(supportedTypes, null);
		inputHighs = BIOComponent.CommonIOXmlParser.getSensorInputHighs(supportedTypes, null);
		outputLows = BIOComponent.CommonIOXmlParser.getSensorOutputLows(supportedTypes, null);
	    outputHighs = BIOComponent.CommonIOXmlParser.getSensorOutputHighs(supportedTypes, null);
	    inputUnits = BIOComponent.CommonIOXmlParser.getSensorInputUnits(supportedTypes, null);
	    unitPrecisions  = BIOComponent.CommonIOXmlParser.getSensorInputUnitPrecisions(supportedTypes, null);
	    sensorLows = BIOComponent.CommonIOXmlParser.getSensorLows(supportedTypes, null);
	    sensorHighs = BIOComponent.CommonIOXmlParser.getSensorHighs(supportedTypes, null);
		
		InstantiateSubscribers();
		setDefaults();
		
		// The defaults button is only enabled when the shell is a BNiagaraWbFrame.
		if((Object)BIOMenu.IoWbShell instanceof BNiagaraWbFrame)
		{
			defaultsButton.setEnabled(true);
		}
		else
		{
			defaultsButton.setEnabled(false);
		}
	}
	
	/**
	 * Each subscriber is given this dialog and listens to one widget; dropdowns subscribe through
	 * their lists. As wired here, customButton goes to BrowseButtonSubscriber and browseButton to
	 * PickButtonSubscriber.
	 */
	public void InstantiateSubscribers()
	{
		new InputTypeSubscriber(this).subscribe(inputTypeDropDown.getList());
		new DataCategorySubscriber(this).subscribe(dataCategoryDropDown.getList());
		new UnitSubscriber(this).subscribe(unitDropDown.getList());
		new LowValueSubscriber(this).subscribe(lowInputField);
		new HighValueSubscriber(this).subscribe(highInputField);
		new LowOutputSubscriber(this).subscribe(lowOutputField);
		new HighOutputSubscriber(this).subscribe(highOutputField);
		new DefaultsButtonSubscriber(this).subscribe(defaultsButton);
		new BrowseButtonSubscriber(this).subscribe(customButton);
		new PickButtonSubscriber(this).subscribe(browseButton);
		new HelpButtonSubscriber2(this).subscribe(helpButton);
	}
	
	/**
	 * Runs the checks in order, each showing an error and returning false when it fails: supported
	 * type, input and output fields within the type's and unit's limits, computeRange and the
	 * custom range, then name validity and rename permission. It then detects configuration
	 * changes and, for a new point, renames and saves; for an existing one it reassigns terminals
	 * when the IO type changes, updates the units store and saves. With BIOComponent.skipChecks
	 * set, the labelled breaks are not taken, so later checks and steps run too.
	 */
	public boolean validateAndSave(BWidget widget){
		boolean upgrade = BIOComponent.skipChecks;
		
		// Parser, resource manager and validator are fetched again so they reflect the macro's
		// current model and manager.
		String modelUtilityClassName = BXL10NextGenParser.getInstance().getModelUtilityClassName(
				macro.getControllerModel(), stringTable[45]);
		
		ioParser = new ModelIOParser(modelUtilityClassName);
		
		
		resourceManager = macro.getResourceManagerObject();
		validator = resourceManager.getValidator();
		
		if(!this.ioParser.isSupportedIO(inputTypeDropDown.getSelectedEnumTag(), modulatingInput.getType().getTypeName()))
		{
			BDialog.error(widget, inputTypeDropDown.getSelectedDisplayTag() + stringTable[48]);
			return false;
		}
		
		try
		{
			// Only tags containing stringTable[37] get range checks, the same test that enables
			// these fields in EnableDisableWidgetsAsPerType; counters and pulse meters are
			// skipped.
			if(-1 != inputTypeDropDown.getSelectedEnumTag().indexOf(stringTable[37]) 
				&& !isCounterOrPulseMeter())
			{
				// The first column of the linearization table's first and last rows bounds the
				// input fields; for CUSTOM_RESISTIVE both are multiplied by 1000, so a table value
				// of 0.5 allows 500. A failing field is reset to the rounded bound.
				float[][] sensos = unitsParser.getLinearizationData(inputTypeDropDown.getSelectedEnumTag());
				
				float tempLow = sensos[0][0];
				float tempHigh = sensos[sensos.length -1][0];
				
				if(inputTypeDropDown.getSelectedEnumTag().compareToIgnoreCase(CUSTOM_RESISTIVE) == 0)
				{
					tempLow *= 1000;
					tempHigh *= 1000;
				}
				
				float tempLowIn = Float.parseFloat(this.lowInputField.getText());
				float tempHighIn = Float.parseFloat(this.highInputField.getText());
								
				if(tempLowIn < tempLow || tempLowIn > tempHigh)
				{
					BDialog.error(widget, stringTable[41]
					          + tempLow + ',' + tempHigh 
					          + stringTable[40]
					          + inputTypeDropDown.getSelectedDisplayTag());
					
					lowInputField.setText(Float.toString((float)BUtilityClass.setPrecisionAndRoundOff(tempLow, this.lowInputField.getPrecision(), 0)));
					
					return false;
				}
				
				if(tempHighIn < tempLow || tempHighIn > tempHigh)
				{
					BDialog.error(widget, stringTable[42]
					          + tempLow + ',' + tempHigh 
					          + stringTable[40]
					          + inputTypeDropDown.getSelectedDisplayTag());
					
					highInputField.setText(Float.toString((float)BUtilityClass.setPrecisionAndRoundOff(tempHigh, this.highInputField.getPrecision(), 1)));
					return false;
				}
				
				/*--Output--*/
				
				tempLowIn = Float.parseFloat(this.lowOutputField.getText());
				tempHighIn = Float.parseFloat(this.highOutputField.getText());
				
				// Output limits come from the selected unit's min and max attributes; if either is
				// missing the output check is skipped. A failing field is reset to the value
				// stored on the input, not to the bound.
				String minString = unitsParser.getDataTypeAttributes(unitDropDown.getSelectedDisplayTag(), stringTable[28], stringTable[33]);
				String maxString = unitsParser.getDataTypeAttributes(unitDropDown.getSelectedDisplayTag(), stringTable[43], stringTable[33]);
				
				if(minString != null && maxString != null)
				{
					tempLow = BFloat.make(minString).getFloat();
					tempHigh = BFloat.make(maxString).getFloat();
					
					if(tempLowIn < tempLow || tempLowIn > tempHigh)
					{
						BDialog.error(widget, stringTable[36]
						          + tempLow + ',' + tempHigh 
						          + stringTable[40]
						          + inputTypeDropDown.getSelectedDisplayTag());
						
						lowOutputField.setText(Float.toString((float)BUtilityClass.setPrecisionAndRoundOff(((BFloat)modulatingInput.get(
								stringTable[58])).getFloat(), this.lowOutputField.getPrecision(), 0)));
						return false;
					}
					
					if(tempHighIn < tempLow || tempHighIn > tempHigh)
					{
						BDialog.error(widget, stringTable[31]
						          + tempLow + ',' + tempHigh 
						          + stringTable[40]
						          + inputTypeDropDown.getSelectedDisplayTag());
						
						highOutputField.setText(Float.toString((float)BUtilityClass.setPrecisionAndRoundOff(((BFloat)modulatingInput.get(
								stringTable[27])).getFloat(), this.highOutputField.getPrecision(), 1)));
						return false;
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		
		if(!computeRange())
		{
			return false;
		}
		
		// New dialog fields carry the computed scaled range so validateCustomValues can check it
		// even when the custom dialog was never opened; their precision must match the output
		// fields because rounding there uses it.
		this.lowDialogField = new BFloatTextField();
		this.highDialogField = new BFloatTextField();
		
		this.lowDialogField.setPrecisionCheck(lowOutputField.getPrecision());
		this.highDialogField.setPrecisionCheck(highOutputField.getPrecision());
		
		this.lowDialogField.setText(Float.toString(scaledLow));
		this.highDialogField.setText(Float.toString(scaledHigh));
		
		if(!isCounterOrPulseMeter())
		{
			if(!validateCustomValues())
			{
				return false;
			}
		}
		
		boolean latestRenameFlag = false;
		boolean nameFlag = true;
		
		nameChanged = true;
		
		// A break out of this block ends the name checks. An unchanged name skips every check but
		// length; otherwise renaming must be permitted, the name non-empty and at most 18
		// characters, and restrictDisplayName sets nameFlag.
		nameCheck:
		{
			if(inputPoint.getName() != null && inputPoint.getName().equals(nameField.getText()))
			{
				nameChanged = false;
				
				if(nameField.getText().length() > 18)
				{
					BDialog.error(widget, BUtilityClass.lx.get(stringTable[53]));
					return false;
				}
				
				if(!upgrade)
					break nameCheck;
			}
			
			if(inputPoint.getName() == null && newInputPoint.getName().equals(nameField.getText()))
			{
				nameChanged = false;
				
				if(nameField.getText().length() > 18)
				{
					BDialog.error(widget, BUtilityClass.lx.get(stringTable[53]));
					return false;
				}
				
				if(!upgrade)
					break nameCheck;
			}
			
			// A LocalizableRuntimeException here aborts the save; a message is shown only when a
			// spyder parent is in simulation or online debugging mode.
			try
			{
				macro.isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed, null);
			}
			catch(LocalizableRuntimeException ex)
			{
				if(spyder != null)
				{
					BPiranhaModeEnum slaveMode = spyder.getEffectiveMode();
					
					if(slaveMode == BPiranhaModeEnum.SimulationMode)
						BDialog.error(widget, BUtilityClass.lx.get(stringTable[57]) + stringTable[39], ex.getMessage());
					
					if(slaveMode == BPiranhaModeEnum.OnlineDebuggingMode)
						BDialog.error(widget,BUtilityClass.lx.get(stringTable[57]) + stringTable[23], ex.getMessage());
				}
				
				return false;
			}
			
			if(nameField.getText().equals(""))
			{
				BDialog.error(widget, BUtilityClass.lx.get(stringTable[32]));
				return false;
			}
			
			if(nameField.getText().length() > 18)
			{
				BDialog.error(widget, BUtilityClass.lx.get(stringTable[53]));
				return false;
			}
						
			// For an existing point the name is checked against inputPoint itself.
			if(inputPoint.getName() != null)
			{
				nameFlag = modulatingInput.restrictDisplayName(inputPoint, nameField.getText(),this.dialog, this.newPoint);
				
				if(!upgrade)
					break nameCheck;
			}
			
			// For a new point the check runs on the caller's point with its type set to xl10_ai
			// for the call; the previous type is restored afterwards.
			BXL10NextGenPointType pointType = newInputPoint.getPointType();
			newInputPoint.setPointType(BXL10NextGenPointType.xl10_ai);
			
			nameFlag = modulatingInput.restrictDisplayName(newInputPoint, nameField.getText(),this.dialog, this.newPoint);
			newInputPoint.setPointType(pointType);
		}
		
		// Applies the dialog values to a copy so the live input stays unchanged until Save; if the
		// unit or the copy differs from the stored input, the IO-config permission is checked and
		// a refusal aborts the save.
		try
		{
			BInputPoint copyPoint = (BInputPoint)inputPoint.newCopy();
			copyPoint.copyFrom(inputPoint);
			
			BModulatingInput oldInput = (BModulatingInput)inputPoint.get(stringTable[47]);
			BModulatingInput copyInput = (BModulatingInput)copyPoint.get(stringTable[47]);
			
			this.saveTemporaryModIp(copyInput);
			
			if(!previousUnitTag.equalsIgnoreCase(unitDropDown.getSelectedEnumTag()) || !copyInput.equivalent(oldInput))
			{
				BUtilityClass.LOG.trace(stringTable[30]);
				macro.isInEngineeringMode(BLogicModifiedEnum.xl10_IOConfigChanged, null);
			}
		}
		catch(LocalizableRuntimeException ex)
		{
			if(spyder != null)
			{
				BPiranhaModeEnum slaveMode = spyder.getEffectiveMode();
				
				if(slaveMode == BPiranhaModeEnum.SimulationMode)
					BDialog.error(widget,BUtilityClass.lx.get(stringTable[57]) + stringTable[39], ex.getMessage());
				
				if(slaveMode == BPiranhaModeEnum.OnlineDebuggingMode)
					BDialog.error(widget, BUtilityClass.lx.get(stringTable[57]) + stringTable[23], ex.getMessage());
			}
				
			return false;
		}
		
		// A new point is renamed here only when the name changed, and Save then applies its own
		// space-stripped rename; the property under stringTable[34] is removed from both points.
		if(this.newPoint)
		{
			if(!nameFlag)
				return false;
			
			if(nameChanged)
			{
				((BComponent)newInputPoint.getParent()).rename(newInputPoint.getPropertyInParent(), nameField.getText());
			}
			
			Save();
			
			if(inputPoint.get(stringTable[34]) != null)
				inputPoint.remove(stringTable[34]);
			
			if(newInputPoint.get(stringTable[34]) != null)
				newInputPoint.remove(stringTable[34]);
			
			return true;
		}
		
		if(nameFlag)
		{
			saveBlock:
			{
				// With the resource manager check disabled only Save runs, skipping the terminal
				// and units-store steps below.
				if(!resourceManager.isResourceManagerCheckEnabled())
				{
					BUtilityClass.LOG.trace(stringTable[35]);
					
					Save();
					
					if(!upgrade)
						break saveBlock;
				}
				
				boolean bFlg = false;
				
				String oldIoName = modulatingInput.getSensorName();
				String newIoName = inputTypeDropDown.getSelectedEnumTag();
				
				// Terminals are only touched when the selected IO type differs from the one stored
				// on the input.
				if(!oldIoName.equalsIgnoreCase(newIoName))
				{
					BUtilityClass.LOG.trace(stringTable[29]);
					
					String[] fixedIORef = ioParser.getFixedIONames(modulatingInput.getType().getTypeName());
					boolean isFixedIO = isFixedIOName(oldIoName);
					
					//Try to place the input on one of the pins of the newly selected fixed IO type
					for(int i = 0; i < fixedIORef.length; i++)
					{
						if(fixedIORef[i].equalsIgnoreCase(newIoName))
						{
							pinSearch:
							{
								if(hasFixedIO)
								{
									String[] pins = ioParser.getFixedIOPins(modulatingInput.getType().getTypeName(), fixedIORef[i]);
									boolean isTermPresent = isTerminalInPins(pins);
									int[] oldResources = {-1, -1};
									
									for(int k=0; k < pins.length;k++)
									{
										int terminalId = BInteger.make(pins[k]).getInt();
										
										///Free old terminal
										UnassignTerminals();
										SaveTerminalId(oldResources[0]);
										BUtilityClass.LOG.trace(stringTable[22]+terminalId);
										
										if(!resourceManager.isPinAvailable(terminalId))
											continue;
										
										UnassignTerminals();
										
										///Get new Terminal
										int[] newIDs = {terminalId, -1};
										
										resourceManager.assignTerminals(BIOTypesEnum.ModulatingInput, newIDs);
										modulatingInput.setIoClassification(BIOClassficationEnum.Fixed);
										SaveTerminalId(terminalId);
										
										bFlg = true;
										
										if(!upgrade)
											break pinSearch;
									}
									
									if(!upgrade)
										break pinSearch;
								}
								
								bFlg = false;
							}
							
							if(bFlg == false)
							{
								UnassignTerminals();
								
								int[] oldResources = {-1, -1};
								resourceManager.assignTerminals(BIOTypesEnum.ModulatingInput, oldResources);
								modulatingInput.setIoClassification(BIOClassficationEnum.Fixed);
								SaveTerminalId(oldResources[0]);
								
								bFlg = true;
								
								if(hasFixedIO)
								{
									BDialog.warning(this.dialog, BUtilityClass.lx.getText(stringTable[24]), BUtilityClass.lx.getText(stringTable[50]));
								}
							}
							
							if(!upgrade)
								break;
						}
					}
					
					//Moving away from a fixed IO type gives the input a custom terminal
					if(bFlg == false)
					{
						// Runs only when the old type was fixed: its terminal is released, a
						// warning shows on fixed-pin devices when no terminal is free, and the
						// first entry of the resource manager's new assignment is saved with
						// Custom classification.
						for(int i = 0; i < fixedIORef.length; i++)
						{
							if(fixedIORef[i].equalsIgnoreCase(oldIoName))
							{
								UnassignTerminals();
								
								int[] oldResources = {-1, -1};
								
								SaveTerminalId(oldResources[0]);
								
								if(hasFixedIO && !resourceManager.checkAvailabilityOfTerminals(BIOTypesEnum.ModulatingInput))
									BDialog.warning(this.dialog, BUtilityClass.lx.getText(stringTable[24]), BUtilityClass.lx.getText(stringTable[50]));
								
								int[] resources = resourceManager.assignTerminals(BIOTypesEnum.ModulatingInput);
								SaveTerminalId(resources[0]);
								modulatingInput.setIoClassification(BIOClassficationEnum.Custom);
								
								if(!upgrade)
									break;
							}
						}
					}
				}
					
				// A fresh copy is taken because the terminal steps above may have changed
				// modulatingInput.
				BInputPoint copyPoint = (BInputPoint)inputPoint.newCopy();
				copyPoint.copyFrom(inputPoint);
				
				BModulatingInput copyInput = (BModulatingInput)copyPoint.get(stringTable[47]);
				this.saveTemporaryModIp(copyInput);
				
				BComponent[] newObjs = new BComponent[]{ copyInput };
				BComponent[] oldObjs = new BComponent[1];
				BModulatingInput oldInput = (BModulatingInput)inputPoint.get(stringTable[47]);
				oldObjs[0] = oldInput;
				
				float oldLow = ((BFloat)oldObjs[0].get(stringTable[26])).getFloat();
				float oldHigh = ((BFloat)oldObjs[0].get(stringTable[56])).getFloat();
				
				BUtilityClass.LOG.trace(stringTable[51]+oldLow);
				BUtilityClass.LOG.trace(stringTable[38]+oldHigh);
				
				float newLow = ((BFloat)newObjs[0].get(stringTable[26])).getFloat();
				float newHigh = ((BFloat)newObjs[0].get(stringTable[56])).getFloat();
				
				BUtilityClass.LOG.trace(stringTable[44]+newLow);
				BUtilityClass.LOG.trace(stringTable[55]+newHigh);
				
				BUtilityClass.LOG.trace(stringTable[52]+copyInput.equivalent(oldInput));
				BUtilityClass.LOG.trace(stringTable[49]+unitDropDown.getSelectedEnumTag());
				BUtilityClass.LOG.trace(stringTable[54]+previousUnitTag);
				
				// Counters and pulse meters are left out of the units-store update; a failed
				// update only warns and the save continues.
				if(!isCounterOrPulseMeter() && (!previousUnitTag.equalsIgnoreCase(unitDropDown.getSelectedEnumTag()) || !copyInput.equivalent(oldInput)))
				{
					BUtilityClass.LOG.trace(stringTable[25]);
					
					if(!validator.updateUnitsStore(oldObjs, newObjs))
						BDialog.warning(widget, stringTable[46], validator.getUnitsValidator().getUnitsError());
				}
				
				this.Save();
			}
			
			latestRenameFlag = true;
		}
		
		// Reached on every existing-point path; false is returned when restrictDisplayName
		// rejected the name, in which case nothing was saved.
		if(inputPoint.get(stringTable[34]) != null)
			inputPoint.remove(stringTable[34]);
			
		return latestRenameFlag;
	}
		
	/**
	 * Fills the controls from the stored input and the point's facets. The type dropdown pairs
	 * each parsed sensorTypes value with the tag at the same position, and the stored type ordinal
	 * selects within that range. The category is derived from the unit facet's name, the unit list
	 * for it is loaded and the unit selected. Fields show the stored values, and unit labels and
	 * precision are refreshed without converting values.
	 */
	public void setDefaults()
	{
		nameField.setMaximumLength(18);
		
		int[] ios = new int[sensorTypes.length];
		
		for(int i = 0; i < sensorTypes.length; i++)
		{
			// Integer.parseInt throws NumberFormatException on a non-numeric entry, which escapes
			// this method.
			ios[i] = Integer.parseInt(sensorTypes[i]);
		}
		
		BEnumRange r = BEnumRange.make(ios, supportedTypes);
		
		inputTypeDropDown.setEnumRange(r, BUtilityClass.lx);
		
		BUtilityClass.LOG.trace(stringTable[95]+r);
		
		inputTypeDropDown.setSelectedOrdinal(((BInteger)modulatingInput.get(stringTable[85])).getInt());
		
		previousTypeDisplay = inputTypeDropDown.getSelectedDisplayTag();
		
		BEnumRange categoryRange = BEnumRange.make(unitsParser.getDataCategory(stringTable[33]));
		
		dataCategoryDropDown.setEnumRange(categoryRange, BUtilityClass.lx);
		
		BUtilityClass.LOG.trace(stringTable[97]+categoryRange);
		
		//Setting Unit Category
		BFacets fc = inputPoint.getFacets();
		BUtilityClass.LOG.trace(stringTable[98]+fc);
		
		String measure = ((BUnit) fc.get(stringTable[86])).getUnitName();
		
		String dataCategory = unitsParser.getDataTypeAttributes(measure, stringTable[99], stringTable[33]);
				
		BUtilityClass.LOG.trace(stringTable[96]+measure);		
		BUtilityClass.LOG.trace(stringTable[100]+dataCategory);
		
		dataCategoryDropDown.setSelectedEnumTag(dataCategory);
		
		//Unit Types
		BEnumRange iRange = BEnumRange.make(unitsParser.getDataType(dataCategory, stringTable[33], false));
		
		unitDropDown.setEnumRange(iRange, BUtilityClass.lx);
		
		unitDropDown.setSelectedEnumTag(measure);
		// These become the baseline from which later unit changes are converted and detected.
		previousUnitDisplay = unitDropDown.getSelectedDisplayTag();
		previousUnitTag = unitDropDown.getSelectedEnumTag();
		
		float lowInput = ((BFloat)modulatingInput.get(stringTable[87])).getFloat();
		float highInput = ((BFloat)modulatingInput.get(stringTable[89])).getFloat();
		
		float lowOutput = ((BFloat)modulatingInput.get(stringTable[58])).getFloat();
		float highOutput = ((BFloat)modulatingInput.get(stringTable[27])).getFloat();
		
		lowInputField.setText(String.valueOf(lowInput));
		highInputField.setText(String.valueOf(highInput));
		lowOutputField.setText(String.valueOf(lowOutput));
		highOutputField.setText(String.valueOf(highOutput));
		
		scaledLow = ((BFloat)modulatingInput.get(stringTable[26])).getFloat(); 
		scaledHigh = ((BFloat)modulatingInput.get(stringTable[56])).getFloat();
		
		int invertedIntFlag = ((BInteger)modulatingInput.get(stringTable[84])).getInt();
		boolean invFlag = false;
		
		if(invertedIntFlag == 1)
			invFlag = true;
		
		this.invertedFlag = invFlag;
		
		ChangeInputUnitsPerIpType();
	
		ChangeUnitsAsPerDataType(false);
		
		EnableDisableWidgetsAsPerType(inputTypeDropDown.getSelectedEnumTag());
		
		updateCustomControls();
	}
	
	/**
	 * Writes the dialog values into modulatingInput and renames the point. A copy taken first
	 * tells, for an existing input, whether anything changed: a rename is logged in preference to
	 * an IO-config change, the compile status is set when the root logic is not loaded, and the
	 * library item is flagged modified. The copy then drives the memory-pool update.
	 */
	public void Save()
	{
		//Update BObjects from GUI components
		
		BUtilityClass.LOG.trace(stringTable[90]);
		
		BModulatingInput copyInput = (BModulatingInput)modulatingInput.newCopy();
		copyInput.copyFrom(modulatingInput);
		
		//Strip spaces from the entered name
		char[] nameArr = nameField.getText().toCharArray();
		// tempArr keeps the full length, so its unused tail holds characters of code 0, which trim
		// removes because they are below space. Example: "AI 1" becomes "AI1" plus one such
		// character, trimmed to "AI1".
		char[] tempArr = new char[nameArr.length];
		
		int pos = 0;
		
		for(int y = 0; y < nameArr.length; y++)
		{
			if(nameArr[y] != ' ')
			{
				tempArr[pos] = nameArr[y];
				pos++;
			}
		}
				
		String name = String.valueOf(tempArr);
		name = name.trim();
		
		if(inputPoint.getParent() != null)
		{
			((BComponent)inputPoint.getParent()).rename(inputPoint.getPropertyInParent(), name);
		}
		else
		{
			((BComponent)newInputPoint.getParent()).rename(newInputPoint.getPropertyInParent(), name);
		}
		
		modulatingInput.set(stringTable[85], BInteger.make(inputTypeDropDown.getSelectedOrdinal()));
		
		// setDataType is only called when the selected unit's name differs from the facet's; its
		// failures are printed and the save continues.
		BUnit f = unitsParser.getUnit(dataCategoryDropDown.getSelectedEnumTag(), unitDropDown.getSelectedEnumTag(), stringTable[33]);
		
		BFacets facets = (BFacets)inputPoint.getFacets().newCopy();
		BUnit units = (BUnit)facets.get(stringTable[86]);
		
		boolean flag = false;
		BUtilityClass.LOG.trace(stringTable[88]+units.getUnitName());
		BUtilityClass.LOG.trace(stringTable[91]+f.getUnitName());
		
		if(!f.getUnitName().equalsIgnoreCase(units.getUnitName()))
		{
			try {modulatingInput.setDataType(unitsParser,unitDropDown.getSelectedEnumTag());} catch (Exception e) { e.printStackTrace();}
			
			flag = true;
		}
		
		modulatingInput.set(stringTable[87], BFloat.make(lowInputField.getText()));
		modulatingInput.set(stringTable[89], BFloat.make(highInputField.getText()));
						
		modulatingInput.set(stringTable[58], BFloat.make(lowOutputField.getText()));
		modulatingInput.set(stringTable[27], BFloat.make(highOutputField.getText()));
		modulatingInput.set(stringTable[92], BString.make(inputUnitLabel.getText()));
		
		modulatingInput.set(stringTable[26], BFloat.make(scaledLow));
		modulatingInput.set(stringTable[56], BFloat.make(scaledHigh));
		
		if(rangeRadio != null)
		{
			// Range selected gives 0, alternate gives 1.
			int invertedInt = 1 - (rangeRadio.getSelected() == true ? 1 : 0);
			modulatingInput.set(stringTable[84], BInteger.make(invertedInt));
		}
		
		// Moving the baselines here makes later comparisons relative to what was just saved.
		this.previousUnitTag = unitDropDown.getSelectedEnumTag();
		this.previousTypeDisplay = inputTypeDropDown.getSelectedDisplayTag();
		
		if(!newPoint)
		{	
			boolean compare = copyInput.equivalent(modulatingInput);
			
			if(flag || nameChanged || !compare)
			{
				if(nameChanged)
				{
					macro.logicModified(BLogicModifiedEnum.xl10_Renamed, null);
				}
				else if(!compare || flag)
				{
					macro.logicModified(BLogicModifiedEnum.xl10_IOConfigChanged, null);
				}
				
				if(!BApplicationLogic.isRootLoaded((BILibItem)macro))
				{
					if(inputPoint.getParent() != null)
						BUtilityClass.setApplicationLogicCompileStatus((BComponent)inputPoint.getParent(), null, 1);
					else
						BUtilityClass.setApplicationLogicCompileStatus((BComponent)newInputPoint.getParent(), null, 1);
				}
				
				if(inputPoint.getParent() != null)
					BUtilityClass.setLibItemModifiedFlag((BILibItem)inputPoint.getParent());
				else
					BUtilityClass.setLibItemModifiedFlag((BILibItem)newInputPoint.getParent());
			}
		}
		
		this.updateMemoryForInput(copyInput);
	}
	
	/**
	 * Writes the same values as Save into the given copy, without renaming, change logging or
	 * memory updates, so validateAndSave can compare the result with the stored input. Unlike
	 * Save, it always calls setDataType.
	 */
	public void saveTemporaryModIp(BModulatingInput input)
	{
		input.set(stringTable[85], BInteger.make(inputTypeDropDown.getSelectedOrdinal()));
		
		BInputPoint parentipp = (BInputPoint)input.getParent();
		
		try {input.setDataType(unitsParser,unitDropDown.getSelectedEnumTag());} catch (Exception e) { e.printStackTrace();}
		input.set(stringTable[87], BFloat.make(lowInputField.getText()));
		input.set(stringTable[89], BFloat.make(highInputField.getText()));
						
		input.set(stringTable[58], BFloat.make(lowOutputField.getText()));
		input.set(stringTable[27], BFloat.make(highOutputField.getText()));
		input.set(stringTable[92], BString.make(inputUnitLabel.getText()));
		
		input.set(stringTable[26], BFloat.make(scaledLow));
		input.set(stringTable[56], BFloat.make(scaledHigh));
		
		if(rangeRadio != null)
		{
			int invertedInt = 1 - (rangeRadio.getSelected() == true ? 1 : 0);
			input.set(stringTable[84], BInteger.make(invertedInt));
		}
	}
	
	public void windowClosing(BWindowEvent evt)
	{
		this.close();
	}

	/**
	 * Refreshes unit symbols and output precision for the selected unit, converts output values
	 * from previousUnitDisplay when asked, and sets needsRecalc if the unit differs from it.
	 * previousUnitDisplay itself is not updated here; callers record the new baseline afterwards,
	 * as InvokeUI does.
	 */
	public void ChangeUnitsAsPerDataType(boolean conversion)
	{
		BUnit f = unitsParser.getUnit(dataCategoryDropDown.getSelectedEnumTag(), unitDropDown.getSelectedEnumTag(), stringTable[33]);
		
		lowUnitLabel.setText(f.getSymbol());
		highUnitLabel.setText(f.getSymbol());
		
		String prec = unitsParser.getDataTypeAttributes(unitDropDown.getSelectedDisplayTag(), stringTable[122]);
		BUtilityClass.LOG.trace(stringTable[124]+prec);
		
		// The precision attribute must parse as an integer, or NumberFormatException escapes.
		lowOutputField.setPrecisionCheck(Integer.parseInt(prec));
		highOutputField.setPrecisionCheck(Integer.parseInt(prec));
		
		BUtilityClass.LOG.trace(stringTable[121]);
		
		if(conversion)
		{
			convertValuesAsUnitChanges();
		}
		
		String lastUnitSelected = previousUnitDisplay;
		String currentUnitSelected = unitDropDown.getSelectedDisplayTag();
		
		BUtilityClass.LOG.trace(stringTable[125]+lastUnitSelected);
		BUtilityClass.LOG.trace(stringTable[123]+currentUnitSelected);
		
		if(lastUnitSelected.compareToIgnoreCase(currentUnitSelected) != 0)
		{
			needsRecalc = true;
		}
	}

	/**
	 * Converts both output fields from the previous unit to the selected one. A conversion that
	 * throws leaves the value as parsed; a field that does not parse as a float throws before any
	 * try is reached.
	 */
	public void convertValuesAsUnitChanges()
	{
		BUtilityClass.LOG.trace(stringTable[0]);
		
		BUtilityClass.LOG.trace(stringTable[2]+previousUnitDisplay);
		BUtilityClass.LOG.trace(stringTable[3]+unitDropDown.getSelectedDisplayTag());
		
		BUtilityClass utility = new BUtilityClass();
		
		double tempOutputLow = Float.parseFloat(lowOutputField.getText());
		
		try
		{
			 tempOutputLow = utility.convertUnit(previousUnitDisplay, unitDropDown.getSelectedDisplayTag(), Float.parseFloat(lowOutputField.getText()));
		}
		catch(Exception ex)
		{
			
		}
		
		BUtilityClass.LOG.trace(stringTable[4]+tempOutputLow);
		
		double tempOutputHigh = Float.parseFloat(highOutputField.getText());
		
		try
		{
			tempOutputHigh = utility.convertUnit(previousUnitDisplay, unitDropDown.getSelectedDisplayTag(), Float.parseFloat(highOutputField.getText()));			
		}
		catch(Exception ex)
		{
			
		}
		
		BUtilityClass.LOG.trace(stringTable[1]+tempOutputHigh);
		
		lowOutputField.setText(String.valueOf(tempOutputLow));
		highOutputField.setText(String.valueOf(tempOutputHigh));
	}
	
	/**
	 * Finds the selected tag in supportedTypes, ignoring case, and loads that type's category and
	 * default input and output ranges from the parallel arrays, then applies its enable state. A
	 * tag not in the list changes nothing.
	 */
	public void SetDefaultsAsPerIpType()
	{
		
		loop:
		for(int k = 0; k < supportedTypes.length; k++)
		{
			if(supportedTypes[k].equalsIgnoreCase(inputTypeDropDown.getSelectedEnumTag()))
			{
				dataCategoryDropDown.setSelectedItem(BUtilityClass.lx.getText(sensorCategories[k]));
				
				lowInputField.setText(inputLows[k]);
				highInputField.setText(inputHighs[k]);
				
				lowOutputField.setText(outputLows[k]);
				highOutputField.setText(outputHighs[k]);
				
				EnableDisableWidgetsAsPerType(supportedTypes[k]);
				
				break loop;
			}
		}
	}
	
	/**
	 * Tags containing stringTable[37] get editable category and range fields; all others have them
	 * locked.
	 */
	public void EnableDisableWidgetsAsPerType(String supportedType)
	{
		if(-1 == supportedType.indexOf(stringTable[37]))
		{
			dataCategoryDropDown.setEnabled(false);
			lowInputField.setEnabled(false);
			highInputField.setEnabled(false);
			lowOutputField.setEnabled(false);
			highOutputField.setEnabled(false);
		}
		else
		{
			dataCategoryDropDown.setEnabled(true);
			lowInputField.setEnabled(true);
			highInputField.setEnabled(true);
			lowOutputField.setEnabled(true);
			highOutputField.setEnabled(true);
		}
	}
	
	/**
	 * Sets both unit labels to the selected type's input unit and the input fields' precision from
	 * its entry; an unmatched tag leaves them unchanged.
	 */
	public void ChangeInputUnitsPerIpType()
	{
		loop:
		for(int k = 0; k < supportedTypes.length; k++)
		{
			if(supportedTypes[k].equalsIgnoreCase(inputTypeDropDown.getSelectedEnumTag()))
			{
				inputUnitLabel.setText(inputUnits[k]);
				outputUnitLabel.setText(inputUnits[k]);
				
				lowInputField.setPrecisionCheck(Integer.parseInt(unitPrecisions[k]));
				highInputField.setPrecisionCheck(Integer.parseInt(unitPrecisions[k]));
				
				break loop;
			}
		}
	}
	
	/**
	 * Builds and opens the custom-range dialog owned by the host dialog. The dialog fields are set
	 * after building because buildCustomDialogPane replaces them with new instances; they show the
	 * current scaled range at the output fields' precision. Any failure is printed and no dialog
	 * opens.
	 */
	private final void openCustomDialog()
	{
		try
		{
			BPane contentPane = buildCustomDialogPane();
			
			BEdgePane finalPane = new BEdgePane(null, null, null, null, contentPane);
			
			customDialog = new BXL10Dialog(dialog, stringTable[94], true, finalPane);
			
			this.lowDialogField.setPrecisionCheck(lowOutputField.getPrecision());
			this.highDialogField.setPrecisionCheck(highOutputField.getPrecision());
						
			BUtilityClass.LOG.trace(stringTable[93]+ scaledLow );
			
			this.lowDialogField.setText(Float.toString(scaledLow));
			this.highDialogField.setText(Float.toString(scaledHigh));
			
			new DialogOkSubscriber(this).subscribe(dialogOkButton);
			new DialogCancelSubscriber(this).subscribe(dialogCancelButton);
			new DialogCloseSubscriber(this).subscribe(customDialog);
			
			customDialog.open(300D, 180D
					, 330, 315);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Lays out the custom-range pane with absolute bounds: a bordered box with low and high fields
	 * and unit labels copied from the main dialog, a bordered box with two radio buttons in one
	 * ToggleCommandGroup so choosing one clears the other, and OK and Cancel buttons. Widgets are
	 * added under names built from stringTable[115] plus their index.
	 */
	private final BPane buildCustomDialogPane()
	{
		BWidget content = new BWidget();
				
		BLabel dialogLowLabel = new BLabel(stringTable[111]);
		BLabel dialogHighLabel = new BLabel(stringTable[112]);
		
		BLabel rangeString = new BLabel();
		BLabel inputAlternative = new BLabel();
		
		rangeString.setText(BUtilityClass.lx.getText(stringTable[106]));
		inputAlternative.setText(BUtilityClass.lx.getText(stringTable[107]));
		
		this.lowDialogField = new BFloatTextField();
		this.highDialogField = new BFloatTextField();
		
		BLabel lowDialogUnits = new BLabel(lowUnitLabel.getText());
		BLabel highDialogUnits = new BLabel(highUnitLabel.getText());
		
		BBorderPane rangePane = new BBorderPane();
		rangePane.setBorder(BBorder.make(1));
		lowDialogUnits.setHalign(BHalign.left);
		highDialogUnits.setHalign(BHalign.left);
		
		ToggleCommandGroup tcg = new ToggleCommandGroup();
     	
     	this.rangeRadio = new BRadioButton(tcg, stringTable[108]);
     	
     	this.alternateRadio = new BRadioButton(tcg, stringTable[110]);
     				
     	// The radio selection mirrors invertedFlag, which resetFields starts as true.
     	if(this.invertedFlag)
     	{
     		this.alternateRadio.setSelected(true);
     		this.rangeRadio.setSelected(false);
     	}
     	else
     	{
     		this.rangeRadio.setSelected(true);
     		this.alternateRadio.setSelected(false);
     	}
     	
     	BBorderPane buttonPane = new BBorderPane();
     	buttonPane.setBorder(BBorder.make(1));
     	buttonPane.setLabel(new BLabel(stringTable[114]));
     	
		//Make OK, Cancel Buttons..
     	this.dialogOkButton = new BButton(stringTable[113]);
     	this.dialogCancelButton = new BButton(stringTable[109]);
     	
     	rangeString.setBounds(15, 10, 220, 30);
     	inputAlternative.setBounds(25, 25, 220, 30);     
     	
    	dialogLowLabel.setBounds(15, 60, 50, 22);
		dialogHighLabel.setBounds(15, 90, 50, 22);
    	
		lowDialogField.setBounds(75, 60, 100, 22);
		highDialogField.setBounds(75, 90, 100, 22);
		
		lowDialogUnits.setBounds(200, 60, 80, 22);
		highDialogUnits.setBounds(200, 90, 80, 22);
		
		rangePane.setBounds(5, 5, 285, 120);
		rangeRadio.setBounds(15, 155, 160, 22);
		alternateRadio.setBounds(15, 185, 180, 22);
		
		buttonPane.setBounds(5, 135, 285, 80);
				
		dialogOkButton.setBounds(180, 230, 50, 22);
		dialogCancelButton.setBounds(240, 230, 50, 22);
		
		BWidget[] widgetArray = new BWidget[]{rangePane, buttonPane, rangeString, inputAlternative
				, dialogLowLabel, lowDialogField, lowDialogUnits, dialogHighLabel, highDialogField, highDialogUnits
				, rangeRadio, alternateRadio, dialogOkButton, dialogCancelButton};
		
		for(int i = 0; i < widgetArray.length; i++)
			content.add(stringTable[115]+i, widgetArray[i]);
			
		BBorderPane borderPane = new BBorderPane(content);
		borderPane.setBorder(BBorder.make(1));
		
		return borderPane;
	}
	
	/**
	 * Derives scaledLow and scaledHigh from the selected type's raw sensor range. Counters and
	 * pulse meters return true at once. For standard types the unit objects are resolved every
	 * call but the range is recomputed only when needsRecalc is set: five listed tags use the
	 * linear fit of the four fields, the rest convert the raw range by unit. Custom types use the
	 * linear fit. Results are ordered and rounded. Any failure returns false, except a
	 * non-arithmetic failure in the custom-type fit, which is only printed.
	 */
	private final boolean computeRange()
	{
		boolean flag = true;
		
		if(isCounterOrPulseMeter())
			return flag;
		
		BUtilityClass.LOG.trace(stringTable[19]);
		
		try
		{
			this.typeList = new Array(this.supportedTypes);
			
			typeTag = inputTypeDropDown.getSelectedEnumTag();
			
			linearIndex = typeList.indexOf(typeTag);
			
			rawLow = Float.parseFloat(sensorLows[linearIndex]);
			rawHigh = Float.parseFloat(sensorHighs[linearIndex]);
			
			// Swaps without a temporary. Example: low 10, high 2 gives low 12, high 10, then low
			// 2.
			if(rawLow > rawHigh)
			{
				rawLow += rawHigh;
				rawHigh = rawLow - rawHigh;
				rawLow -= rawHigh;
			}
			
			unitSystem = BUnitSystem.make(stringTable[16]);
			
			if(isStandardType(typeTag))
			{
				BUtilityClass.LOG.trace(stringTable[8]+typeTag);
				
				int mainIndex = dataCategoryDropDown.getSelectedOrdinal();
				int secondaryIndex = unitDropDown.getSelectedOrdinal();
				
				String[] dataCategories = unitsParser.getDataCategory();
				
				// Picks the unit by dropdown ordinals within the parser's category list, so both
				// dropdowns must list entries in the parser's order.
				dataTypeName = unitsParser.getDataType(dataCategories[mainIndex])[secondaryIndex];
				
				unitName = BUtilityClass.lx.getText(sensorDataTypes[linearIndex]);
			    
				fromUnit = UnitDatabase.getUnit(unitName);
				
				if(!isCounterOrPulseMeter())
					toUnit = UnitDatabase.getUnit(dataTypeName.toLowerCase());
				else
					toUnit = UnitDatabase.getUnit(dataTypeName);
				
				modulatingInput.getDataType();
				
				BUtilityClass.LOG.trace(stringTable[15]+needsRecalc);
				
				if(needsRecalc)
				{
					BUtilityClass.LOG.trace(stringTable[11]);
					BUtilityClass.LOG.trace(stringTable[13]+rawLow);
					BUtilityClass.LOG.trace(stringTable[18]+rawHigh);
					
					//Types outside this list are converted by unit, the rest by the linear fit of the fields
					if(typeTag.compareToIgnoreCase(stringTable[9]) != 0 && typeTag.compareToIgnoreCase(stringTable[14]) != 0
						&& typeTag.compareToIgnoreCase(stringTable[10]) != 0 
						&& typeTag.compareToIgnoreCase(stringTable[17]) != 0
						&& typeTag.compareToIgnoreCase(stringTable[12]) != 0)
					{
						scaledLow = (float)unitSystem.convertToUnit(fromUnit, toUnit, rawLow);
	        			
						scaledHigh = (float)unitSystem.convertToUnit(fromUnit, toUnit, rawHigh);
					}
					else
					{
						// Example: inputs 0 to 10 and outputs 0 to 100 give slope 10 and intercept
						// 0, so a raw range of 2 to 8 maps to 20 to 80.
						computeLinearFit();
						
						scaledLow = slope * rawLow + intercept;
						scaledHigh = slope * rawHigh + intercept;
					}
				
					// A falling line reverses the ends. Example: slope -10, intercept 100 maps raw
					// 2 to 8 onto 80 and 20, swapped to 20 and 80.
					if(scaledLow > scaledHigh)
					{
						scaledLow += scaledHigh;
						scaledHigh = scaledLow - scaledHigh;
						scaledLow -= scaledHigh;
					}
					
					// Low ends are rounded with mode 0 and high ends with mode 1, each at its
					// output field's precision.
					scaledLow = (float)BUtilityClass.setPrecisionAndRoundOff(scaledLow, this.lowOutputField.getPrecision(), 0);
					scaledHigh = (float)BUtilityClass.setPrecisionAndRoundOff(scaledHigh, this.highOutputField.getPrecision(), 1);
					
					// In this branch needsRecalc is cleared only on success, since any exception
					// jumps to the outer catch.
					needsRecalc = false;
					
					BUtilityClass.LOG.trace(stringTable[7]);
				}
			}
			else if(needsRecalc)
			{
				try
				{
					computeLinearFit();
					
					float low = slope * rawLow + intercept;
					float high = slope * rawHigh + intercept;
					
					scaledLow = low;
					scaledHigh = high;
					
					if(scaledLow > scaledHigh)
					{
						scaledLow += scaledHigh;
						scaledHigh = scaledLow - scaledHigh;
						scaledLow -= scaledHigh;
					}
					
					scaledLow = (float)BUtilityClass.setPrecisionAndRoundOff(scaledLow, this.lowOutputField.getPrecision(), 0);
					scaledHigh = (float)BUtilityClass.setPrecisionAndRoundOff(scaledHigh, this.highOutputField.getPrecision(), 1);
				}
				catch(ArithmeticException e)
				{
					flag = false;
					e.printStackTrace();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				// Cleared even after a failed fit, so no retry happens until a change sets it
				// again.
				needsRecalc = false;
			}
		}
		catch(Exception ex)
		{
			flag = false;
			ex.printStackTrace();
		}
		
		return flag;
	}
	
	/**
	 * Checks that the dialog's low and high lie within the permitted scaled range and, if so,
	 * adopts them as scaledLow and scaledHigh and closes the custom dialog. It relies on typeTag,
	 * unitSystem, fromUnit, toUnit, rawLow and rawHigh from the last computeRange. The permitted
	 * range is built as there and ordered; unit-converted ranges are rounded at the dialog fields'
	 * precision, linear-fit ranges are not. Failures name the failing bound and reset that field
	 * to the current scaled value.
	 */
	private final boolean validateCustomValues()
	{
		boolean flag;
		
		try
		{
			float tempLow = Float.parseFloat(this.lowDialogField.getText());
			float tempHigh = Float.parseFloat(this.highDialogField.getText());
			
			float finalLow;
			float finalHigh;
			
			boolean lowPass;
			boolean highPass;
			
			if(isStandardType(typeTag))
			{
				if(typeTag.compareToIgnoreCase(stringTable[9]) != 0 && typeTag.compareToIgnoreCase(stringTable[14]) != 0
						&& typeTag.compareToIgnoreCase(stringTable[10]) != 0 
						&& typeTag.compareToIgnoreCase(stringTable[17]) != 0
						&& typeTag.compareToIgnoreCase(stringTable[12]) != 0)
				{
					float convertedLow = (float)unitSystem.convertToUnit(fromUnit, toUnit, rawLow);
					float convertedHigh = (float)unitSystem.convertToUnit(fromUnit, toUnit, rawHigh);
					
					finalLow = (float)BUtilityClass.setPrecisionAndRoundOff(convertedLow, this.lowDialogField.getPrecision(), 0);
					finalHigh = (float)BUtilityClass.setPrecisionAndRoundOff(convertedHigh, this.highDialogField.getPrecision(), 1);
				}
				else
				{
					computeLinearFit();
					
					finalLow = rawLow * slope + intercept;
					finalHigh = rawHigh * slope + intercept;
				}
				
				// Ordering swap. Example: ends 10 and 2 give sum 12, high 10, low 2.
				if(finalLow > finalHigh)
				{
					BUtilityClass.LOG.trace(stringTable[129]);
					
					float sum = finalLow + finalHigh;
					finalHigh = sum - finalHigh;
					finalLow = sum - finalHigh;
				}
					
				BUtilityClass.LOG.trace(stringTable[127]+finalLow);
				BUtilityClass.LOG.trace(stringTable[126]+finalHigh);
				
				BUtilityClass.LOG.trace(stringTable[132]+tempLow);
				BUtilityClass.LOG.trace(stringTable[131]+tempHigh);
				
				// Bounds are inclusive. Example: with a permitted range of 0 to 100, a low of -5
				// fails and a high of exactly 100 passes.
				if(tempLow < finalLow || tempLow > finalHigh)
					lowPass = false;
				else
					lowPass = true;
				
				if(tempHigh > finalHigh || tempHigh < finalLow)
					highPass = false;
				else
					highPass = true;
			}
			else
			{
				computeLinearFit();
				
				float inputLow = (tempLow - intercept) / slope;
				float inputHigh = (tempHigh - intercept) / slope;
				
				finalLow = rawLow * slope + intercept;
				finalHigh = rawHigh * slope + intercept;
				
				if(finalLow > finalHigh)
				{
					BUtilityClass.LOG.trace(stringTable[129]);
					
					float sum = finalLow + finalHigh;
					finalHigh = sum - finalHigh;
					finalLow = sum - finalHigh;
				}
				
				BUtilityClass.LOG.trace(stringTable[127]+finalLow);
				BUtilityClass.LOG.trace(stringTable[126]+finalHigh);
				
				BUtilityClass.LOG.trace(stringTable[132]+tempLow);
				BUtilityClass.LOG.trace(stringTable[131]+tempHigh);
				
				if(tempLow < finalLow || tempLow > finalHigh)
					lowPass = false;
				else
					lowPass = true;
				
				if(tempHigh < finalLow || tempHigh > finalHigh)
					highPass = false;
				else
					highPass = true;
			}
			
			if(lowPass && highPass)
			{
				scaledLow = tempLow;
				scaledHigh = tempHigh;
				
				if(customDialog != null)
					customDialog.close();
				
				flag = true;
			}
			else
			{
				if(!lowPass && !highPass)
				{
					BDialog.error(customDialog, stringTable[118], stringTable[128] + finalLow + ',' + finalHigh + ']');
					this.lowDialogField.setText(Float.toString(scaledLow));
					this.highDialogField.setText(Float.toString(scaledHigh));
				}
				else if(!lowPass)
				{
					BDialog.error(customDialog, stringTable[118], stringTable[130] + finalLow + ',' + finalHigh + ']');
					this.lowDialogField.setText(Float.toString(scaledLow));
				}
				else if(!highPass)
				{
					BDialog.error(customDialog, stringTable[118], stringTable[133] + finalLow + ',' + finalHigh + ']');
					this.highDialogField.setText(Float.toString(scaledHigh));
				}
					
				flag = false;
			}
			
			// The inversion choice is taken even when the range is rejected, as long as no
			// exception occurred.
			if(this.alternateRadio != null)
				this.invertedFlag = this.alternateRadio.getSelected();
		}
		catch(ArithmeticException e)
		{
			e.printStackTrace();
			flag = false;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			flag = false;
		}
		
		return flag;
	}
	
	
	/**
	 * Every tag other than the two custom tags counts as standard, compared ignoring case.
	 */
	private final boolean isStandardType(String tTag)
	{
		boolean flag = false;
		
		if(tTag.compareToIgnoreCase(CUSTOM_RESISTIVE) != 0 && tTag.compareToIgnoreCase(CUSTOM_VOLTAGE) != 0)
			flag = true;
		
		return flag;
	}
	
	/**
	 * Fits the line through (low input, low output) and (high input, high output). A zero output
	 * span, checked first, or a zero input span shows an error and throws ArithmeticException,
	 * which computeRange turns into false. Example: inputs 4 to 20 and outputs 0 to 100 give slope
	 * 100 / 16 = 6.25 and intercept 0 - 6.25 * 4 = -25, so 20 maps to 100.
	 */
	private final void computeLinearFit() throws Exception
	{
		float low1 = Float.parseFloat(this.lowInputField.getText());
		float high1 = Float.parseFloat(this.highInputField.getText());
		float low2 = Float.parseFloat(this.lowOutputField.getText());
		float high2 = Float.parseFloat(this.highOutputField.getText());
		
		//high2-low2 can not be equal to 0
		if(0.0F == high2 - low2)
		{
			BDialog.error(customDialog, stringTable[118], stringTable[117]);
			throw new ArithmeticException();
		}
		
		//high1 and low1 range can not be equal to 0
		if(0.0F == high1 - low1)
		{
			BDialog.error(customDialog, stringTable[118], stringTable[116]);
			throw new ArithmeticException();
		}
		
		
		slope = (high2 - low2) / (high1 - low1);
		intercept = low2 - slope * low1;
	}
		
	/**
	 * UnassignTerminals reads this value back, so writing -1 makes a later release pass -1.
	 */
	public void SaveTerminalId(int i)
	{
		modulatingInput.set(stringTable[5], BInteger.make(i));
	}
	
	/**
	 * Releases the terminal stored by SaveTerminalId; the pair's second slot is always -1.
	 */
	public void UnassignTerminals()
	{
		BUtilityClass.LOG.trace(stringTable[6] + String.valueOf(((BInteger)modulatingInput.get(stringTable[5])).getInt()));
		
		int[] noMoreNeeded = {((BInteger)modulatingInput.get(stringTable[5])).getInt(), -1};
		resourceManager.unassignTerminals(noMoreNeeded);
	}
	
	/**
	 * Host dialog used as owner of the custom dialog and warnings and passed to
	 * restrictDisplayName; it stays null until this is called.
	 */
	public void setDialog(BXL10Dialog dialog)
	{
		BUtilityClass.LOG.trace(stringTable[105]);
		
		this.dialog = dialog;
	}
		
	/**
	 * True when the selected tag equals either of two table tags, ignoring case; these types skip
	 * range computation, range validation and the custom-range controls.
	 */
	public boolean isCounterOrPulseMeter()
	{
		if(inputTypeDropDown.getSelectedEnumTag().equalsIgnoreCase(stringTable[21])
				|| inputTypeDropDown.getSelectedEnumTag().equalsIgnoreCase(stringTable[20]))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the same result as the no-argument form.
	 */
	public boolean isCounterOrPulseMeter(int selectedIndex)
	{
		if(inputTypeDropDown.getSelectedEnumTag().equalsIgnoreCase(stringTable[21])
				|| inputTypeDropDown.getSelectedEnumTag().equalsIgnoreCase(stringTable[20]))
			return true;
		else
			return false;
	}
	
	/**
	 * A null name, or one not among the fixed IO names for this input type, gives false.
	 */
	private final boolean isFixedIOName(String ioName){
		boolean flag = false;
		
		String[] fixedIORef = ioParser.getFixedIONames(modulatingInput.getType().getTypeName());
		
		for(int i = 0; i < fixedIORef.length; i++)
		{
			if(ioName != null && fixedIORef[i].equalsIgnoreCase(ioName))
			{
				flag = true;
				break;
			}
		}
		
		return flag;
	}
	
	/**
	 * Compares the input's first terminal with each pin parsed as an integer; the first match
	 * returns true.
	 */
	private final boolean isTerminalInPins(String[] pins)
	{
		boolean flag = false;
		
		for(int k=0; k < pins.length; k++)
		{
			if(modulatingInput.getTerminal1() == BInteger.make(pins[k]).getInt())
			{
				flag = true;
				break;
			}
		}
		
		return flag;
	}
	
	/**
	 * Adjusts the memory pool when the type crosses the counter and pulse-meter boundary; moves
	 * within either group, and a null input, change nothing. Example: previous ordinal 10 and
	 * chosen 3 release the pool; previous 3 and chosen 11 reserve it.
	 */
	private final void updateMemoryForInput(BModulatingInput input)
	{
		if(input == null)
		{
			return;
		}
		
		BModulatingInput copyInput = input;
		
		// Save has already written the chosen type into inputPoint and passes the copy taken before it:
		// existingOrdinal is the chosen type, newOrdinal the previous one; a counter or pulse meter holds a pool
		int existingOrdinal = ((BInteger)((BModulatingInput)inputPoint.get(stringTable[47]))
				.get(stringTable[85])).getInt();
		int newOrdinal = ((BInteger)copyInput.get(stringTable[85])).getInt();
		
		if((newOrdinal == PULSE_METER || newOrdinal == COUNTER)
				&& (existingOrdinal != PULSE_METER && existingOrdinal != COUNTER))
		{
			releaseMemoryPool();
		}
		
		if((newOrdinal != PULSE_METER && newOrdinal != COUNTER)
				&& (existingOrdinal == PULSE_METER || existingOrdinal == COUNTER))
		{
			reserveMemoryPool();
		}
	}
	
	/**
	 * Acts only for the first knob of the point with an actual target component: passes a start of
	 * 0 and -1 to setActualMemory and -4 to setRamPoolCount. Without such a knob nothing changes.
	 */
	private final void releaseMemoryPool()
	{
		Knob[] knobs = this.inputPoint.getKnobs();
		
		if(knobs != null)
		{
			for(int i = 0; i < knobs.length; i++)
			{
				if(resourceManager.getActualTargetComponent(knobs[i], this.inputPoint) != null)
				{
					int count = 1;
					
					BInteger initial = BInteger.make(0);
					BInteger no = BInteger.make(-count);
					
					resourceManager.setActualMemory(initial, no);
					resourceManager.setRamPoolCount(-count * 4, 0, 0, 0, 0, 0);
					break;
				}
			}
		}
	}
	
	/**
	 * Mirror of releaseMemoryPool with +1 and +4, again only for the first knob with an actual
	 * target component.
	 */
	private final void reserveMemoryPool()
	{
		Knob[] knobs = this.inputPoint.getKnobs();
		
		if(knobs != null)
		{
			for(int i = 0; i < knobs.length; i++)
			{
				if(resourceManager.getActualTargetComponent(knobs[i], this.inputPoint) != null)
				{
					int count = 1;
					
					BInteger initial = BInteger.make(0);
					BInteger no = BInteger.make(count);
					
					resourceManager.setActualMemory(initial, no);
					resourceManager.setRamPoolCount(count * 4, 0, 0, 0, 0, 0);
					break;
				}
			}
		}
	}
	
	
	/**
	 * Counters and pulse meters get the custom-range box and button disabled; every other type has
	 * them enabled.
	 */
	private final void updateCustomControls()
	{
		if(this.isCounterOrPulseMeter())
		{
			this.borderPane.setEnabled(false);
			this.customButton.setEnabled(false);
		}
		else
		{
			this.borderPane.setEnabled(true);
			this.customButton.setEnabled(true);
		}
	}
	
	
	//Initialization
	static
	{
		// Builds the string table: every entry and both custom tags pass through xorChars and then
		// unscrambleString. It then loads the class named by one more such string, caches it in
		// inputClass and registers TYPE from it; loadClass with false returns the element type of
		// that class.
		String[] table = new String[134];
		CUSTOM_VOLTAGE = unscrambleString(xorChars(""));
		CUSTOM_RESISTIVE = unscrambleString(xorChars(""));
		table[0] = unscrambleString(xorChars(""));
		table[1] = unscrambleString(xorChars(""));
		table[2] = unscrambleString(xorChars(""));
		table[3] = unscrambleString(xorChars(""));
		table[4] = unscrambleString(xorChars(""));
		table[5] = unscrambleString(xorChars(""));
		table[6] = unscrambleString(xorChars(""));
		table[7] = unscrambleString(xorChars(""));
		table[8] = unscrambleString(xorChars(""));
		table[9] = unscrambleString(xorChars(""));
		table[10] = unscrambleString(xorChars(""));
		table[11] = unscrambleString(xorChars(""));
		table[12] = unscrambleString(xorChars(""));
		table[13] = unscrambleString(xorChars(""));
		table[14] = unscrambleString(xorChars(""));
		table[15] = unscrambleString(xorChars(""));
		table[16] = unscrambleString(xorChars(""));
		table[17] = unscrambleString(xorChars(""));
		table[18] = unscrambleString(xorChars(""));
		table[19] = unscrambleString(xorChars(""));
		table[20] = unscrambleString(xorChars(""));
		table[21] = unscrambleString(xorChars(""));
		table[22] = unscrambleString(xorChars(""));
		table[23] = unscrambleString(xorChars(""));
		table[24] = unscrambleString(xorChars(""));
		table[25] = unscrambleString(xorChars(""));
		table[26] = unscrambleString(xorChars(""));
		table[27] = unscrambleString(xorChars(""));
		table[28] = unscrambleString(xorChars(""));
		table[29] = unscrambleString(xorChars(""));
		table[30] = unscrambleString(xorChars(""));
		table[31] = unscrambleString(xorChars(""));
		table[32] = unscrambleString(xorChars(""));
		table[33] = unscrambleString(xorChars(""));
		table[34] = unscrambleString(xorChars(""));
		table[35] = unscrambleString(xorChars(""));
		table[36] = unscrambleString(xorChars(""));
		table[37] = unscrambleString(xorChars(""));
		table[38] = unscrambleString(xorChars(""));
		table[39] = unscrambleString(xorChars(""));
		table[40] = unscrambleString(xorChars(""));
		table[41] = unscrambleString(xorChars(""));
		table[42] = unscrambleString(xorChars(""));
		table[43] = unscrambleString(xorChars(""));
		table[44] = unscrambleString(xorChars(""));
		table[45] = unscrambleString(xorChars(""));
		table[46] = unscrambleString(xorChars(""));
		table[47] = unscrambleString(xorChars(""));
		table[48] = unscrambleString(xorChars(""));
		table[49] = unscrambleString(xorChars(""));
		table[50] = unscrambleString(xorChars(""));
		table[51] = unscrambleString(xorChars(""));
		table[52] = unscrambleString(xorChars(""));
		table[53] = unscrambleString(xorChars(""));
		table[54] = unscrambleString(xorChars(""));
		table[55] = unscrambleString(xorChars(""));
		table[56] = unscrambleString(xorChars(""));
		table[57] = unscrambleString(xorChars(""));
		table[58] = unscrambleString(xorChars(""));
		table[59] = unscrambleString(xorChars(""));
		table[60] = unscrambleString(xorChars(""));
		table[61] = unscrambleString(xorChars(""));
		table[62] = unscrambleString(xorChars(""));
		table[63] = unscrambleString(xorChars(""));
		table[64] = unscrambleString(xorChars(""));
		table[65] = unscrambleString(xorChars(""));
		table[66] = unscrambleString(xorChars(""));
		table[67] = unscrambleString(xorChars(""));
		table[68] = unscrambleString(xorChars(""));
		table[69] = unscrambleString(xorChars(""));
		table[70] = unscrambleString(xorChars(""));
		table[71] = unscrambleString(xorChars(""));
		table[72] = unscrambleString(xorChars(""));
		table[73] = unscrambleString(xorChars(""));
		table[74] = unscrambleString(xorChars(""));
		table[75] = unscrambleString(xorChars(""));
		table[76] = unscrambleString(xorChars(""));
		table[77] = unscrambleString(xorChars(""));
		table[78] = unscrambleString(xorChars(""));
		table[79] = unscrambleString(xorChars(""));
		table[80] = unscrambleString(xorChars(""));
		table[81] = unscrambleString(xorChars(""));
		table[82] = unscrambleString(xorChars(""));
		table[83] = unscrambleString(xorChars(""));
		table[84] = unscrambleString(xorChars(""));
		table[85] = unscrambleString(xorChars(""));
		table[86] = unscrambleString(xorChars(""));
		table[87] = unscrambleString(xorChars(""));
		table[88] = unscrambleString(xorChars(""));
		table[89] = unscrambleString(xorChars(""));
		table[90] = unscrambleString(xorChars(""));
		table[91] = unscrambleString(xorChars(""));
		table[92] = unscrambleString(xorChars(""));
		table[93] = unscrambleString(xorChars(""));
		table[94] = unscrambleString(xorChars(""));
		table[95] = unscrambleString(xorChars(""));
		table[96] = unscrambleString(xorChars(""));
		table[97] = unscrambleString(xorChars(""));
		table[98] = unscrambleString(xorChars(""));
		table[99] = unscrambleString(xorChars(""));
		table[100] = unscrambleString(xorChars(""));
		table[101] = unscrambleString(xorChars(""));
		table[102] = unscrambleString(xorChars(""));
		table[103] = unscrambleString(xorChars(""));
		table[104] = unscrambleString(xorChars(""));
		table[105] = unscrambleString(xorChars(""));
		table[106] = unscrambleString(xorChars(""));
		table[107] = unscrambleString(xorChars(""));
		table[108] = unscrambleString(xorChars(""));
		table[109] = unscrambleString(xorChars(""));
		table[110] = unscrambleString(xorChars(""));
		table[111] = unscrambleString(xorChars(""));
		table[112] = unscrambleString(xorChars(""));
		table[113] = unscrambleString(xorChars(""));
		table[114] = unscrambleString(xorChars(""));
		table[115] = unscrambleString(xorChars(""));
		table[116] = unscrambleString(xorChars(""));
		table[117] = unscrambleString(xorChars(""));
		table[118] = unscrambleString(xorChars(""));
		table[119] = unscrambleString(xorChars(""));
		table[120] = unscrambleString(xorChars(""));
		table[121] = unscrambleString(xorChars(""));
		table[122] = unscrambleString(xorChars(""));
		table[123] = unscrambleString(xorChars(""));
		table[124] = unscrambleString(xorChars(""));
		table[125] = unscrambleString(xorChars(""));
		table[126] = unscrambleString(xorChars(""));
		table[127] = unscrambleString(xorChars(""));
		table[128] = unscrambleString(xorChars(""));
		table[129] = unscrambleString(xorChars(""));
		table[130] = unscrambleString(xorChars(""));
		table[131] = unscrambleString(xorChars(""));
		table[132] = unscrambleString(xorChars(""));
		table[133] = unscrambleString(xorChars(""));
		stringTable = table;
		
		Class typeClass = inputClass;
		if(typeClass == null)
		{
			typeClass = loadClass(unscrambleString(xorChars("")), false);
			inputClass = typeClass;
		}
		TYPE = Sys.loadType(typeClass);
	}
	
	/**
	 * Lets subscribers refresh the custom-range controls after the type changes.
	 */
	static final void refreshCustomControls(BModulatingInputDialog dialog)
	{
		dialog.updateCustomControls();
	}
	
	//Accessors used by the subscriber classes
	static final boolean computeRangeFor(BModulatingInputDialog dialog)
	{
		return dialog.computeRange();
	}
	
	static final void openCustomDialogFor(BModulatingInputDialog dialog)
	{
		dialog.openCustomDialog();
	}
	
	/**
	 * Read-only access for subscribers to state that is private.
	 */
	static boolean isNewPoint(BModulatingInputDialog dialog)
	{
		return dialog.newPoint;
	}
	
	static BInputPoint getNewInputPoint(BModulatingInputDialog dialog)
	{
		return dialog.newInputPoint;
	}
	
	static BXL10Dialog getDialog(BModulatingInputDialog dialog)
	{
		return dialog.dialog;
	}
	
	static final boolean validateCustomValuesFor(BModulatingInputDialog dialog)
	{
		return dialog.validateCustomValues();
	}
	
	/**
	 * Loads a class by name; with init false it returns the component type, which for an array
	 * class is its element class and for any other class is null. A missing class is rethrown as
	 * NoClassDefFoundError carrying the same message.
	 */
	static Class loadClass( String className, boolean init )
	{
	    try
	    {
	        Class cls = Class.forName(className);
	        if( !init ) cls = cls.getComponentType();
	        return cls;
	    }
	    catch( ClassNotFoundException e )
	    {
	        String msg = e.getMessage();
	        throw new NoClassDefFoundError(msg);
	    }
	}
	
	/**
	 * Puts every state field into its starting value; invertedFlag and nameChanged start true, and
	 * the units parser is fetched here, the only place it is set.
	 */
	private final void resetFields()
	{
		this.newPoint = false;
		this.scaledLow = 0;
		this.scaledHigh = 0;
		
		this.needsRecalc = false;
		this.unitsParser = BUtilityClass.getXMLUnitsParserObject();
		
		this.supportedTypes = null;
		this.sensorTypes = null;
		this.sensorCategories = null;
		this.sensorDataTypes = null;
		this.inputLows = null;
		this.inputHighs = null;
		this.outputLows = null;
		this.outputHighs = null;
		this.inputUnits = null;
		this.unitPrecisions = null;
		this.sensorLows = null;
		this.sensorHighs = null;
		
		this.invertedFlag = true;
		this.resourceManager = null;
		this.validator = null;
		this.previousUnitDisplay = null;
		this.previousTypeDisplay = null;
		this.previousUnitTag = null;
		this.nameChanged = true;
		this.macro = null;
		this.spyder = null;
		this.ioParser = null;
		this.inputPoint = null;
		this.newInputPoint = null;
		this.dialog = null;
		this.hasFixedIO = false;
		this.borderPane = null;
	}
	
	//Single-character strings only get their first char flipped here
	private static char[] xorChars(String str)
	{
        // Strings of any other length come back as an unchanged char array.
        char[] chars = str.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x5c;
        return chars;
    }
	
	/**
	 * XORs each character in place with a key picked by its position modulo 5 and returns the
	 * interned result. Example: the character at position 7 uses 7 % 5 = 2, so key 95.
	 */
	private static String unscrambleString(char[] chars)
	{
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
