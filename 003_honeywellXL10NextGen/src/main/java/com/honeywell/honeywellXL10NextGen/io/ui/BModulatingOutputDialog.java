/*
 * Edits the modulating-output settings of an analog output point in a workbench dialog. Changes go
 * to a separate working output point; the point passed in is changed only to rename it and to
 * remove one property. InvokeUI picks that working point and loads the network-interface
 * configurations, and makeStaticReferences then binds the laid-out widgets, fills them through
 * SetDefaults and attaches subscribers. The selected output type decides, through
 * ApplyUIChangesAndSetDefaultsAsPerModopType, which of the analog, floating or PWM groups is
 * enabled and whether stored or model-default values are shown. Save checks support, value ranges
 * and the name, renames the original point when needed and writes the active group's fields back.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.factory.FactoryManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogOutputModeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BBorderPaneEx;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BXL10Dialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.io.BIAnalogMO;
import com.honeywell.honeywellXL10NextGen.io.BIFloatingMO;
import com.honeywell.honeywellXL10NextGen.io.BIModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BIPwmMO;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.io.SpyderIOModels;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BEnumDropDown;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;

/*
 * AO Modulating Output Dialog
 */
public class BModulatingOutputDialog extends BDialog implements IStaticReferenceCallback
{
    
 
	/* BComponent Methods */
	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.baja.sys.BComponent#getType()
	 */
	public Type getType() {
		return TYPE;
	}

	/*	BFC stuff	*/
	public static final Type TYPE = Sys.loadType(BModulatingOutputDialog.class);
	
	
    // Custom Fields
	BButton savebutton;
	BButton advancedButton;
	BButton cancelbutton;
	BButton helpbutton;
	/**
	 * Modulating-output child of outputPoint, fetched by the name at STRINGS[68]. Every default,
	 * validation and save in this class reads from or writes to it, so it must be set by InvokeUI
	 * before any other method runs.
	 */
	BIModulatingOutput modulatingOutput;
	BLabel unitLabel1,unitLabel2,fullPercentLabel,zeroPercentLabel, analogModeLabel;
	BLabel periodLabel, zeroTimeLabel,fullTimeLabel;
	BLabel travelTimeLabel, TravelTimeUnitLabel;
	BLabel autoSyncTypeLabel,autoSyncIntervalLabel,autoSyncIntervalUnitLabel;
	BLabel powerupSyncTypeLabel,powerupDelayLabel,powerupDelayUnitLabel;
	BLabel motorActionLabel;
	
	BStringTextField pointNameField;
	BFloatTextField zeroPercentField;
	BFloatTextField fullPercentField;
	BFloatTextField periodField, zeroTimeField, fullTimeField;
    BFloatTextField travelTimeField, autoSyncIntervalField, powerupDelayField;
    BEnumDropDown outputTypeDropDown,autoSyncTypeDropDown,powerupSyncTypeDropDown,analogtypeDropDown;
    BBorderPaneEx analogBorderpane;
    BBorderPaneEx pwmBorderpane;
    BBorderPaneEx floatingBorderpane;
    BBorderPaneEx motorActionBorderpane;
    BRadioButton openMotorBtn,closeMotorBtn;
    ToggleCommandGroup openCloseMotorBtnGroup;
    /**
     * Widgets built by BLayoutUtil.initPanes; InvokeUI returns the first one as the dialog
     * content.
     */
    BWidget[] panes;
    
    /**
     * Both are set in SetDefaults and refreshed by the Save*Attributes methods, except when those
     * are called with the STRINGS[2] action used for the comparison copy.
     */
    String defaultOutputType,seletedOutputType;
    /**
     * False only after a travel time of 0 is loaded or saved while BIOMenu.flowFlag is clear; any
     * nonzero travel time sets it true.
     */
    boolean doesItHasTravalTimeField;
    /**
     * Model-specific IO description used by every getDefaultOutputType call; makeStaticReferences
     * loads it before SetDefaults needs it.
     */
    IOModelInfo ioModelInfo;
    BIMacro macro;
    IDeviceMode deviceMode;
    BIResourceManager manager;
    IValidator fieldsCheck;
    BComponent macroComponent;
    BOutputPoint outputPoint;
    /**
     * Parallel arrays for the analog type drop-down: enumOrdinals[i] is an ordinal written as
     * decimal text and enumTags[i] is the unit text shown for it. They are filled only when the
     * analog branch is applied.
     */
    String[] enumOrdinals,enumTags;
    /**
     * The point handed to InvokeUI. Name checks, renaming and the object configurations use it,
     * while field edits go to outputPoint.
     */
    private BOutputPoint origionalPoint;
    private BXL10Dialog xdialog;
    /**
     * Analog mode ordinal recorded when analog defaults load and after each analog save;
     * resetFields starts it at -1.
     */
    private int existingAnalogOutputModeOrdinal;
    /**
     * Keyed by each NI manager's point bean name, holding that manager's object configuration; a
     * later manager with the same bean name replaces the earlier entry.
     */
    private Map niConfigurations;
    /**
     * Set by InstantiateSubscribers; decides whether the advanced button gets a subscriber and
     * stays visible.
     */
    private boolean advanDialog;

    // String table, stored masked and unmasked once when the class is loaded
    private static final String[] STRINGS = {decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars(""))};
    
    /**
     * Layout key passed to BLayoutUtil to build the panes for this dialog.
     */
    String pointtype;
	/**
	 * Picks the working point, wires the dialog to the macro and builds the layout. Any exception
	 * is printed and not rethrown, and panes[0] is returned either way. The name field is the
	 * caller's widget, so Save reads and limits the same text field the caller shows.
	 */
	public BWidget InvokeUI(String _pointType,BOutputPoint point,BIMacro macro,BStringTextField nameTextField) {
		try {
			pointtype=_pointType;
			// An existing AO point is edited through a copy; any other point type gets a fresh AO
			// object, so the dialog starts from defaults.
			if(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao)
			{
				origionalPoint=point;
				// newCopy keeps the original point unchanged until Save decides what to write
				// back.
				outputPoint=(BOutputPoint) point.newCopy();
				modulatingOutput=(BIModulatingOutput) outputPoint.get(STRINGS[68]);
				// With BIOMenu.flowFlag set, the copy is discarded and a fresh AO object from the
				// model's IO manager is used instead.
				if(BIOMenu.flowFlag)
				{
					origionalPoint=point;
					outputPoint=(BOutputPoint) FactoryManager.getInstance().getModelFactory(macro.getControllerModel()).getIOManager().createIOObject(macro,BXL10NextGenPointType.xl10_ao);
					modulatingOutput=(BIModulatingOutput) outputPoint.get(STRINGS[68]);
				}
			}
			else
			{
				origionalPoint=point;
				outputPoint=(BOutputPoint) FactoryManager.getInstance().getModelFactory(macro.getControllerModel()).getIOManager().createIOObject(macro,BXL10NextGenPointType.xl10_ao);
				modulatingOutput=(BIModulatingOutput) outputPoint.get(STRINGS[68]);
			}
			this.macro=macro;
			// loadObjectConfigurations reads this.macro, so the assignment just above must come
			// first.
			loadObjectConfigurations(origionalPoint);
			BComponent rootMacroItem=(BComponent)BUtilityClass.getRootMacroItem(macro);
			BComponent parent=(BComponent)rootMacroItem.getParent();
			// deviceMode stays null when the root macro's parent is not a device mode; Save then
			// returns false without a message when the engineering-mode check throws.
			if(parent != null && parent instanceof IDeviceMode)
			{
				deviceMode=(IDeviceMode)parent;
			}
			// Resource manager and validator are fetched again in Save, so the values stored here
			// are refreshed on each save.
			manager=macro.getResourceManagerObject();
			fieldsCheck=manager.getValidator();
			macroComponent=(BComponent)macro;
			BUtilityClass.customLease(outputPoint,2);
			BLayoutUtil util=new BLayoutUtil(pointtype);
			panes=util.initPanes();
			pointNameField=nameTextField;
			// Hands this dialog to the layout helper; the callback this class implements for it is
			// makeStaticReferences.
			util.doParentAssignment(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return panes[0];
	}
  
 
    /**
     * Rebuilds niConfigurations from scratch: each NI manager of the macro is asked for an object
     * configuration of the given point, and non-null answers are stored under that manager's bean
     * name. On an exception the trace is printed and the map keeps whatever entries were added
     * before it.
     */
    private final void loadObjectConfigurations(BIOPointInterface ioPointInterface)
	{
    	boolean isIOMenu=BIOMenu.flowFlag;
		try 
        {
			niConfigurations = new HashMap();
			BINIManager[] niManagers = macro.getApplicationManager().getNIManagers(macro);
			// Walks every NI manager; with BIOMenu.flowFlag set, index 0 is entered even before
			// the length check.
			for(int i = 0; (isIOMenu && i == 0) || i < niManagers.length; i++)
			{
				BIOPointInterface objConfiguration = niManagers[i].getObjectConfiguration(macro, null, ioPointInterface);
				if(objConfiguration != null)
					niConfigurations.put(niManagers[i].getPointBeanName(), objConfiguration);
			}
        }	
		catch (Exception ex)
		{
            ex.printStackTrace();
        }
	}
     
    /**
     * Binds the named child widgets of the built layout to the fields, then fills them and
     * attaches listeners. The order matters: ioModelInfo must exist before SetDefaults, and
     * advanDialog is only known after InstantiateSubscribers, so the advanced-button check comes
     * last.
     */
    public void makeStaticReferences( BWidget widget)
    {
    	boolean isIOMenu=BIOMenu.flowFlag;
    	// Only direct children are scanned; labels among them are left-aligned, nested labels are
    	// not.
    	BWidget[] arr=widget.getChildWidgets();
    	for(int i=0;(isIOMenu && i == 0) || i<arr.length;i++)
    	{
    		if(arr[i] instanceof BLabel)
    		{
    			BLabel tempLabel=(BLabel)arr[i];
    			tempLabel.setHalign(BHalign.left);
    		}
    	}
        // Each lookup uses a widget name from STRINGS; a wrong name yields null, and the first
        // later use of that field throws.
        outputTypeDropDown = (BEnumDropDown)widget.get(STRINGS[55]);
        analogBorderpane = (BBorderPaneEx)widget.get(STRINGS[21]);
        floatingBorderpane=(BBorderPaneEx)widget.get(STRINGS[41]);
        pwmBorderpane = (BBorderPaneEx)widget.get(STRINGS[31]);
        zeroPercentField = (BFloatTextField)widget.get(STRINGS[36]);
        fullPercentField= (BFloatTextField)widget.get(STRINGS[32]);
        analogtypeDropDown= (BEnumDropDown)widget.get(STRINGS[46]);
        analogModeLabel=(BLabel)widget.get(STRINGS[20]);
        zeroPercentLabel = (BLabel)widget.get(STRINGS[29]);
        fullPercentLabel=(BLabel)widget.get(STRINGS[56]);
        unitLabel1= (BLabel)widget.get(STRINGS[37]);
        unitLabel2= (BLabel)widget.get(STRINGS[24]);
        periodField = (BFloatTextField)widget.get(STRINGS[25]);	
        zeroTimeField = (BFloatTextField)widget.get(STRINGS[50]);
        fullTimeField = (BFloatTextField)widget.get(STRINGS[44]);
        travelTimeField = (BFloatTextField)widget.get(STRINGS[17]);
        autoSyncIntervalField = (BFloatTextField)widget.get(STRINGS[22]);
        powerupDelayField = (BFloatTextField)widget.get(STRINGS[51]);
        periodLabel = (BLabel)widget.get(STRINGS[27]);
        zeroTimeLabel = (BLabel)widget.get(STRINGS[34]);
        fullTimeLabel = (BLabel)widget.get(STRINGS[48]);
        powerupSyncTypeDropDown= (BEnumDropDown)widget.get(STRINGS[40]);
        autoSyncTypeDropDown= (BEnumDropDown)widget.get(STRINGS[53]);
        travelTimeLabel = (BLabel)widget.get(STRINGS[30]);
        TravelTimeUnitLabel = (BLabel)widget.get(STRINGS[18]);
        autoSyncTypeLabel = (BLabel)widget.get(STRINGS[47]);
        autoSyncIntervalLabel = (BLabel)widget.get(STRINGS[43]);
        autoSyncIntervalUnitLabel = (BLabel)widget.get(STRINGS[39]);
        powerupSyncTypeLabel = (BLabel)widget.get(STRINGS[38]);
        powerupDelayLabel = (BLabel)widget.get(STRINGS[54]);
        powerupDelayUnitLabel = (BLabel)widget.get(STRINGS[42]);
        motorActionBorderpane = (BBorderPaneEx)widget.get(STRINGS[23]);
        openMotorBtn = (BRadioButton)widget.get(STRINGS[26]);
        closeMotorBtn  = (BRadioButton)widget.get(STRINGS[33]);
        motorActionLabel=(BLabel)widget.get(STRINGS[16]);
        // Each radio button gets its own toggle command, and the group added below makes the two
        // mutually exclusive, so selecting open clears close and the reverse.
        openMotorBtn.setCommand(new ToggleCommand(openMotorBtn,STRINGS[28]), false, false);
        closeMotorBtn.setCommand(new ToggleCommand(closeMotorBtn,STRINGS[45]), false, false);        
        openCloseMotorBtnGroup = new ToggleCommandGroup();
        openCloseMotorBtnGroup.add((ToggleCommand)this.openMotorBtn.getCommand());
        openCloseMotorBtnGroup.add((ToggleCommand)this.closeMotorBtn.getCommand());
        savebutton = (BButton)widget.get(STRINGS[35]);
        advancedButton = (BButton)widget.get(STRINGS[52]);
        advancedButton.setHalign(BHalign.center);
        cancelbutton = (BButton)widget.get(STRINGS[49]);
        helpbutton = (BButton)widget.get(STRINGS[19]);
        savebutton.setHalign(BHalign.center);
        cancelbutton.setHalign(BHalign.center);
        helpbutton.setHalign(BHalign.center);
        
        // Must run before SetDefaults, since the default output type and the floating and PWM
        // defaults are resolved against this model info.
        ioModelInfo = SpyderIOModels.getIOModelSpecInfo(macro.getModelInfo().getModelSpecificIOXmlName());
        // If SetDefaults throws, InstantiateSubscribers is skipped too, leaving the dialog without
        // listeners; the trace is only printed.
        try {
        	SetDefaults();
        	InstantiateSubscribers();
		} 
        catch (Exception e) {
			e.printStackTrace();
		}
        // The cast to Object lets the instanceof check compile whatever type IoWbShell is declared
        // with. Save is enabled only inside a Niagara workbench frame and only while
        // BIOMenu.flowFlag is clear.
        if((Object)BIOMenu.IoWbShell instanceof BNiagaraWbFrame)
        {
        	savebutton.setEnabled(true);
        	if(isIOMenu)
        	{
        		savebutton.setEnabled(false);	
        	}
        }
        else
        {
        	savebutton.setEnabled(false);
        }
        // advanDialog was set by InstantiateSubscribers above; without a supporting NI manager the
        // button is hidden.
        if(!advanDialog)
        {
        	advancedButton.setVisible(false);
        }
    }
     
      
	/**
	 * Fills the output-type drop-down and shows the fields for the current type. The range of
	 * allowed types comes from the IO manager; if that lookup throws, the range stays null and is
	 * still passed on. The drop-down then selects the ordinal stored under STRINGS[0], and the UI
	 * is applied with isOptionalTextField true so the travel-time flag is computed.
	 */
	public void SetDefaults() 
	{
		// Names longer than 18 characters are also rejected in Save, which repeats this limit.
		pointNameField.setMaximumLength(18);
		BEnumRange range=null;
		try {
			range=BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager().getModulatingOutputTypes(macro, modulatingOutput, BXL10NextGenPointType.xl10_ao);
		} catch (Exception e) {
			e.printStackTrace();
		}
        outputTypeDropDown.setEnumRange(range, BUtilityClass.lx);
        // The stored ordinal must already exist under STRINGS[0], since the result is cast to
        // BInteger without a null check.
        outputTypeDropDown.setSelectedOrdinal(((BInteger)((BComponent)modulatingOutput).get(STRINGS[0])).getInt());
        // Records the category derived from the selected tag and the tag itself as the starting
        // point for later saves.
        defaultOutputType=modulatingOutput.getDefaultOutputType(ioModelInfo, outputTypeDropDown.getSelectedEnumTag());
        seletedOutputType=outputTypeDropDown.getSelectedEnumTag();
		
		try
		{
			ApplyUIChangesAndSetDefaultsAsPerModopType(true);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
    
    /**
     * Shows stored analog values only when the output type stored on the object matches the
     * drop-down; after the user picks another type the model defaults are shown instead. Example:
     * stored ordinal 2 and selected ordinal 2 show the saved zero and full percent; selected
     * ordinal 3 shows the defaults.
     */
    public void setDefaultsForAnalog()
	{
		if(((BInteger)((BComponent)modulatingOutput).get(STRINGS[0])).getInt()==outputTypeDropDown.getSelectedOrdinal())
		{
			zeroPercentField.setText(((BComponent)modulatingOutput).get(STRINGS[57]).toString());
			fullPercentField.setText(((BComponent)modulatingOutput).get(STRINGS[58]).toString());
			// With BIOMenu.flowFlag set, the stored values are overwritten by the defaults even
			// when the type matches.
			if(BIOMenu.flowFlag)
			{
				zeroPercentField.setText(((BIAnalogMO)modulatingOutput).getDefaultZeroPercentValue());
		    	 fullPercentField.setText(((BIAnalogMO)modulatingOutput).getDefaultFullPercentValue());
			}
		}
		else
		{
			zeroPercentField.setText(((BIAnalogMO)modulatingOutput).getDefaultZeroPercentValue());
	    	 fullPercentField.setText(((BIAnalogMO)modulatingOutput).getDefaultFullPercentValue());
		}
		 // Both percent fields are checked to two decimal places.
		 zeroPercentField.setPrecisionCheck(2);
		 fullPercentField.setPrecisionCheck(2);
		 analogtypeDropDown.setEnumRange((((BIAnalogMO)modulatingOutput).getIOEnumRangeForModOpAnalogType()),BUtilityClass.lx);
		 analogtypeDropDown.setSelectedOrdinal(((BIAnalogMO)modulatingOutput).getAOMode().getOrdinal());
		 // Remembered so Save can compare the analog mode chosen later against the one loaded
		 // here.
		 existingAnalogOutputModeOrdinal= analogtypeDropDown.getSelectedOrdinal();
		 // Relies on enumOrdinals and enumTags, which ApplyUIChangesAndSetDefaultsAsPerModopType
		 // sets just before calling this method.
		 ChangeUnitAsPerAnalogType();
	}
	
	/**
	 * Loads the floating group from the stored properties when the stored output type matches the
	 * drop-down, otherwise from the model defaults for the category at STRINGS[5]. Travel time and
	 * powerup delay are parsed as floats and shown as whole numbers, so a stored 12.7 appears as
	 * 12; text that is not a number throws NumberFormatException.
	 */
	public void setDefaultsForFloating(boolean isOptionalTextField)
	{
		boolean b=BIOMenu.flowFlag;
		String travelTimeString = null;
		String autoSyncIntervalString=null;
		String powerupDelayString=null,motorActionString = null;
		int autoSyncTypeOrdinal=-1,powerupSyncTypeOrdinal=-1;
		
		// The two sources are kept in local strings and ordinals so both paths fill the widgets
		// through the same code below.
		if(((BInteger)((BComponent)modulatingOutput).get(STRINGS[0])).getInt()==outputTypeDropDown.getSelectedOrdinal())
		{
			 travelTimeString = ((BComponent)modulatingOutput).get(STRINGS[6]).toString();
			 autoSyncTypeOrdinal = ((BInteger)((BComponent)modulatingOutput).get(STRINGS[1])).getInt();
			 autoSyncIntervalString = ((BComponent)modulatingOutput).get(STRINGS[3]).toString();
			 powerupSyncTypeOrdinal = ((BInteger)((BComponent)modulatingOutput).get(STRINGS[7])).getInt();
			 powerupDelayString = ((BComponent)modulatingOutput).get(STRINGS[8]).toString();
			 motorActionString=((BComponent)modulatingOutput).get(STRINGS[4]).toString();
		}
		else
		{
			// Defaults come back as strings; the two sync types are wrapped in BInteger only to
			// read them back as int.
			travelTimeString=((BIFloatingMO)modulatingOutput).getDefaultTravelTime(STRINGS[5]);
			autoSyncTypeOrdinal=BInteger.make(((BIFloatingMO)modulatingOutput).getDefaultAutoSyncType(STRINGS[5])).getInt();
			autoSyncIntervalString=((BIFloatingMO)modulatingOutput).getDefaultAutoSyncInterval(STRINGS[5]);
			powerupSyncTypeOrdinal=BInteger.make(((BIFloatingMO)modulatingOutput).getDefaultPowerupSyncType(STRINGS[5])).getInt();
			 powerupDelayString=((BIFloatingMO)modulatingOutput).getDefaultPowerupDelay(STRINGS[5]);
			 motorActionString=((BIFloatingMO)modulatingOutput).getDefaultMotorAction(STRINGS[5]);
		}
		float valueTochck=0;
		valueTochck=Float.parseFloat(travelTimeString); 
		travelTimeField.setText(String.valueOf((int)valueTochck));
		
		// Only SetDefaults passes true; for a travel time of 0 the flag becomes false unless
		// BIOMenu.flowFlag is set, any other value makes it true.
		if(isOptionalTextField)
		{
			if(0== (valueTochck))
			{
				 doesItHasTravalTimeField=false;
				 if(b)
		    	  {
							doesItHasTravalTimeField=true;
		    	  }
		    }
			else
			{
				 doesItHasTravalTimeField=true;
			}
		} 
		autoSyncTypeDropDown.setEnumRange((((BIFloatingMO)modulatingOutput).getDefaultIOEnumRangeForModOpAutoSyncType()),BUtilityClass.lx);
		autoSyncTypeDropDown.setSelectedOrdinal(autoSyncTypeOrdinal);
		autoSyncIntervalField.setText(autoSyncIntervalString);
		powerupSyncTypeDropDown.setEnumRange((((BIFloatingMO)modulatingOutput).getDefaultIOEnumRangeForModOpPowerupSyncType()),BUtilityClass.lx);
		powerupSyncTypeDropDown.setSelectedOrdinal(powerupSyncTypeOrdinal);
		valueTochck=Float.parseFloat(powerupDelayString); 
		powerupDelayField.setText(String.valueOf((int)valueTochck));
		// BBoolean.make returns the shared TRUE or FALSE instance, so an identity comparison is
		// enough. A true motor action selects the open button; anything else selects close, and
		// BIOMenu.flowFlag also forces close.
		if(BBoolean.TRUE == (BBoolean.make(motorActionString)))
		{
			BUtilityClass.LOG.trace(STRINGS[28]);
			openMotorBtn.setSelected(true);
			closeMotorBtn.setSelected(false);
			if(b)
			{
				BUtilityClass.LOG.trace(STRINGS[45]);
				openMotorBtn.setSelected( false);
				closeMotorBtn.setSelected( true); 
			}
		}	
		else 
	    {
			BUtilityClass.LOG.trace(STRINGS[45]);
			openMotorBtn.setSelected( false);
			closeMotorBtn.setSelected( true); 
		}
		// Travel time and powerup delay allow no decimals, the auto-sync interval one.
		travelTimeField.setPrecisionCheck(0);
	    autoSyncIntervalField.setPrecisionCheck(1);
	    powerupDelayField.setPrecisionCheck(0);
	}
	
	/**
	 * Shows the stored period, zero time and full time when the stored output type equals the
	 * selected one, and otherwise the PWM defaults of the model. Both paths set two-decimal
	 * precision on all three fields.
	 */
	public void setDefaultsForPwm()
	{
		String periodVAlue;
		String zeroTimeValue;
		String fullTimeValue;
		int OUtputType=((BInteger)((BComponent)modulatingOutput).get(STRINGS[0])).getInt();
		int pwmType = outputTypeDropDown.getSelectedOrdinal() ;
		// Example: stored ordinal 5 and selected 5 take the stored branch and return early;
		// selected 6 falls through to the defaults.
		if( OUtputType == pwmType)
		{
			 periodVAlue = ((BComponent)modulatingOutput).get(STRINGS[78]).toString();
			 periodField.setText(periodVAlue);
			 zeroTimeValue = ((BComponent)modulatingOutput).get(STRINGS[76]).toString();
			 zeroTimeField.setText(zeroTimeValue);
			 fullTimeValue = ((BComponent)modulatingOutput).get(STRINGS[77]).toString();
			 fullTimeField.setText(fullTimeValue);
			 // With BIOMenu.flowFlag set, the stored values are loaded and then replaced by the
			 // defaults below.
			 if(!BIOMenu.flowFlag)
			 {
				 periodField.setPrecisionCheck(2);
				 zeroTimeField.setPrecisionCheck(2);
				 fullTimeField.setPrecisionCheck(2);
			     return;
			}
		}
		modulatingOutput.getOutputType(ioModelInfo, pwmType);
		periodField.setText(((BIPwmMO)modulatingOutput).getDefaultPeriodValue());
	    zeroTimeField.setText(((BIPwmMO)modulatingOutput).getDefaultZeroTime());
	    fullTimeField.setText(((BIPwmMO)modulatingOutput).getDefaultFullTime());
	    periodField.setPrecisionCheck(2);
		zeroTimeField.setPrecisionCheck(2);
		fullTimeField.setPrecisionCheck(2);
	}
	 
	/*	Listeners	*/
	public void windowClosing(BWindowEvent event)
	{
		// Closing the window only closes the dialog; nothing is saved.
		close();
	}
     
	
	/**
	 * Enables one group per flag, covering its pane, pane label, other labels, drop-downs and
	 * radio buttons; the value text fields are not toggled here. Callers pass exactly one true
	 * flag for analog, floating or PWM, or all false for fixed outputs.
	 */
	public void EnableDiableBorderPane(boolean analogFlag,boolean floatingFlag,boolean pwmFlag)
	{
		analogBorderpane.setEnabled(analogFlag);
        analogBorderpane.getLabel().setEnabled(analogFlag);
        analogtypeDropDown.setEnabled(analogFlag); 
        analogModeLabel.setEnabled(analogFlag);
        zeroPercentLabel.setEnabled(analogFlag);
        fullPercentLabel.setEnabled(analogFlag);
        unitLabel1.setEnabled(analogFlag);
        unitLabel2.setEnabled(analogFlag);
        floatingBorderpane.setEnabled(floatingFlag);
        floatingBorderpane.getLabel().setEnabled(floatingFlag);
        travelTimeLabel.setEnabled(floatingFlag);
        TravelTimeUnitLabel.setEnabled(floatingFlag);
        autoSyncTypeLabel.setEnabled(floatingFlag);
        autoSyncIntervalLabel.setEnabled(floatingFlag);
        autoSyncIntervalUnitLabel.setEnabled(floatingFlag);
        powerupSyncTypeLabel.setEnabled(floatingFlag);
        powerupDelayLabel.setEnabled(floatingFlag);
        powerupDelayUnitLabel.setEnabled(floatingFlag);
        autoSyncTypeDropDown.setEnabled(floatingFlag);
        powerupSyncTypeDropDown.setEnabled(floatingFlag);
        motorActionBorderpane.setEnabled(floatingFlag);
        motorActionBorderpane.getLabel().setEnabled(floatingFlag);
        openMotorBtn.setEnabled(floatingFlag);
        closeMotorBtn.setEnabled(floatingFlag);
        motorActionLabel.setEnabled(floatingFlag);
        pwmBorderpane.setEnabled(pwmFlag);
        pwmBorderpane.getLabel().setEnabled(pwmFlag);
        periodLabel.setEnabled(pwmFlag);
        zeroTimeLabel.setEnabled(pwmFlag);
        fullTimeLabel.setEnabled(pwmFlag);
	}
	
	/**
	 * Gives each pane a border built by BBorder.make from its int; callers pass 1 for the selected
	 * group and 4 for the others. The motor action pane always follows the floating pane.
	 */
	public void ChangeBorderStyle(int analogFlag,int floatingFlag,int pwmFlag)
	{
		analogBorderpane.setBorder(BBorder.make(analogFlag));
		floatingBorderpane.setBorder(BBorder.make(floatingFlag));
		motorActionBorderpane.setBorder(BBorder.make(floatingFlag));
		pwmBorderpane.setBorder(BBorder.make(pwmFlag));
	}
 
	/**
	 * Maps the selected tag to a category with getDefaultOutputType and reconfigures the dialog
	 * for it. The analog (STRINGS[14]), floating (STRINGS[5]) and PWM (STRINGS[11]) branches each
	 * enable their group, set borders and load defaults, and fixed outputs disable every group.
	 * While BIOMenu.flowFlag is clear the first matching branch returns; an unmatched category
	 * only writes trace lines.
	 */
	public void ApplyUIChangesAndSetDefaultsAsPerModopType(boolean isOptionalTextField)
	{
		boolean flag=BIOMenu.flowFlag;
		String modopSelected=modulatingOutput.getDefaultOutputType(ioModelInfo, outputTypeDropDown.getSelectedEnumTag());
		// Analog needs the ordinal and tag arrays set before setDefaultsForAnalog, because that
		// method updates the unit labels from them.
		if(modopSelected.equalsIgnoreCase(STRINGS[14]))
		{
			EnableDiableBorderPane(true, false, false);
			ChangeBorderStyle(1, 4, 4);
			enumOrdinals=((BIAnalogMO)modulatingOutput).getIOEnumOrdinalsForModOpAnalogType();
			enumTags=((BIAnalogMO)modulatingOutput).getIOEnumTagsForModOpAnalogType();
			setDefaultsForAnalog();
			if(!flag)
			{
				return;
			}
		}
		if(modopSelected.equalsIgnoreCase(STRINGS[5]))
		{
			EnableDiableBorderPane(false, true, false);
			ChangeBorderStyle(4, 1, 4);
			setDefaultsForFloating(isOptionalTextField);
			if(!flag)
			{
				return;
			}
		}
		if(modopSelected.equalsIgnoreCase(STRINGS[11]))
		{
			EnableDiableBorderPane(false, false, true);
			ChangeBorderStyle(4, 4, 1);
			setDefaultsForPwm();
			if(!flag)
			{
				return;
			}
		}
		
		// Fixed outputs have no editable values, so all three groups are disabled and nothing is
		// loaded.
		if(SylkUtility.isFixedSylkOutput(modopSelected))
		{
			EnableDiableBorderPane(false,false,false);
			if(!flag)
			{
				return;
			}
	    }
		// for all other outputs
		BUtilityClass.LOG.trace(STRINGS[10]);
		BUtilityClass.LOG.trace(STRINGS[15] +modopSelected+STRINGS[12]+outputTypeDropDown.getSelectedEnumTag()+STRINGS[9]);
		BUtilityClass.LOG.trace(STRINGS[13]);
		return;
	}
	
	/**
	 * Finds the index whose parsed ordinal equals the selected analog mode and shows the matching
	 * tag in both unit labels. Example: ordinals {"0","1"} with tags {t0,t1} and ordinal 1
	 * selected set both labels to t1. With no match the labels keep their text, and an entry that
	 * is not an integer throws NumberFormatException.
	 */
	public void ChangeUnitAsPerAnalogType()
	{
		boolean b=BIOMenu.flowFlag;
		for (int i = 0; (b && i == 0) || i < enumOrdinals.length; i++)
		{
			if(Integer.parseInt(enumOrdinals[i])== analogtypeDropDown.getSelectedOrdinal())
			{
				unitLabel1.setText(enumTags[i]);
				unitLabel2.setText(enumTags[i]);
			}
		}	
	}
	
	/**
	 * Checks the NI managers for advanced-dialog support, then subscribes handlers to the
	 * output-type list, analog mode list and the save, cancel and help buttons. Every call adds
	 * new subscribers, so it is meant to run once per dialog.
	 */
	public void InstantiateSubscribers()
	{
		boolean flag=BIOMenu.flowFlag;
		BINIManager[] niManagers=macro.getApplicationManager().getNIManagers(macro);
		// Stops at the first manager that reports support, since the loop condition also requires
		// advanDialog to be false; the query passes the xl10_ai point type.
		for (int i = 0; (flag && i == 0) || (i < niManagers.length && !advanDialog); i++) {
			advanDialog=niManagers[i].isAdvancedDialogSupported(BXL10NextGenPointType.xl10_ai);
		}
		new OutputTypeSubscriber(this).subscribe(outputTypeDropDown.getList());
		new AnalogModeSubscriber(this).subscribe(analogtypeDropDown.getList());
		new ApplyButtonSubscriber(this).subscribe(savebutton);
		// The advanced handler is attached only when a manager supports it, matching the
		// visibility check in makeStaticReferences.
		if(advancedButton != null && advanDialog)
		{
			new AdvancedButtonSubscriber2(this).subscribe(advancedButton);
		}
		new CancelButtonSubscriber(this).subscribe(cancelbutton);
		new HelpButtonSubscriber2(this).subscribe(helpbutton);
	}
	
	
	/**
	 * Refreshes each NI manager's configuration by passing in the one stored under its bean name.
	 * A null answer keeps the old entry and a non-null one replaces it.
	 */
	private final void updateObjectConfigurations(BIOPointInterface ioPointInterface)
	{
		boolean b=BIOMenu.flowFlag;
		BINIManager[] niManagers = macro.getApplicationManager().getNIManagers(macro);
		for(int i = 0; (b && i == 0) || i < niManagers.length; i++)
		{
			String beanName = niManagers[i].getPointBeanName(); 
			BIOPointInterface objConfiguration = niManagers[i].getObjectConfiguration(macro, ioPointInterface.getInternalTypeOfObject(),null,null, null, 
					(BIOPointInterface)niConfigurations.get(beanName));
			if(objConfiguration != null)
				niConfigurations.put(beanName, objConfiguration);
		}
	}
	
	/**
	 * Validates the dialog and writes it back, returning true only when a category branch saved
	 * something. Order: support check, range validation, name check and optional rename check,
	 * change detection on a throwaway copy, rename, then the real attribute write. Any false
	 * return happens before the attributes are written, but a rename may already be done when a
	 * later step returns false.
	 */
	public boolean Save(BWidget widget) throws Exception
	{
		boolean flag=BIOMenu.flowFlag;
		manager=macro.getResourceManagerObject();
		fieldsCheck=manager.getValidator();
		boolean supported=BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager().isSupportedIO(outputTypeDropDown.getSelectedEnumTag(),modulatingOutput.getType().getTypeName(), macro);
		// Fixed outputs count as supported even when the IO manager does not list them.
		supported=supported || SylkUtility.isFixedSylkOutput(outputTypeDropDown.getSelectedEnumTag());
		if(!supported)
		{
			BDialog.error(widget, outputTypeDropDown.getSelectedDisplayTag()+STRINGS[60]);
			return false;
		}
		boolean result=false;
		// Range validation runs only for the analog, floating and PWM categories;
		// NumberFormatException from it is not caught here and passes to the caller.
		String modopTYpe=modulatingOutput.getDefaultOutputType(ioModelInfo, outputTypeDropDown.getSelectedEnumTag());
		validation:
		{
			if(modopTYpe.equalsIgnoreCase(STRINGS[14]))
			{
				validateAnalogLimits();
				if(!flag)
				{
					break validation;
				}
			}
			if(modopTYpe.equalsIgnoreCase(STRINGS[5]))
			{
				validateFloatingLimits();
				if(!flag)
				{
					break validation;
				}
			}
			if(modopTYpe.equalsIgnoreCase(STRINGS[11]))
			{
				validatePwmLimits();
				if(!flag)
				{
					break validation;
				}
			}
			BUtilityClass.LOG.trace(STRINGS[59]+modopTYpe+STRINGS[62]);
		}
		boolean ret=true;
		// true when the name field still holds the current point name
		boolean manualName=false;
		nameCheck:
		{
			// A name equal to the working point's name, or to the original's name when the working
			// point has none, counts as unchanged. Only the 18-character limit is checked then,
			// and the rename step is skipped.
			if(outputPoint.getName() != null && outputPoint.getName().equals(pointNameField.getText()))
			{
				manualName=true;
				if(pointNameField.getText().length()>18)
				 {
					 BDialog.error(widget, BUtilityClass.lx.get(STRINGS[67]));
					 return false;
				 
				 }
				if(!flag)
				{
					break nameCheck;
				}
			}
			if(outputPoint.getName()==null && origionalPoint.getName().equals(pointNameField.getText()))
			{
				manualName=true;	
				if(pointNameField.getText().length()>18)
				 {
					 BDialog.error(widget, BUtilityClass.lx.get(STRINGS[67]));
					 return false;
				 
				 }
				if(!flag)
				{
					break nameCheck;
				}
			}
			// A real rename must be allowed by the macro's engineering-mode check; it throws
			// LocalizableRuntimeException when not allowed.
			try
			{
				macro.isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed, null);
			}
			catch(LocalizableRuntimeException dmex)
			{
				// Simulation and online-debugging modes show an error with the exception message;
				// every path out of this catch returns false.
				if (deviceMode != null)
				{
					BPiranhaModeEnum mode = deviceMode.getEffectiveMode();
					if(mode == BPiranhaModeEnum.SimulationMode)
					{
						BDialog.error(widget, BUtilityClass.lx.get(STRINGS[65]) + STRINGS[69], dmex.getMessage());
						if(!flag)
						{
							return false;
						}
					}
					if(mode == BPiranhaModeEnum.OnlineDebuggingMode)
					{
						BDialog.error(widget, BUtilityClass.lx.get(STRINGS[65]) + STRINGS[61], dmex.getMessage());
					}
					return false;
				}
				return false;
			}
			// Blank names and names over 18 characters are rejected before the display-name check.
			if(pointNameField.getText().equals(""))
			{
				BDialog.error(widget, BUtilityClass.lx.get(STRINGS[63]));
				return false;
			}
			else
			{
				 if(pointNameField.getText().length()>18)
				 {
					 BDialog.error(widget, BUtilityClass.lx.get(STRINGS[67]));
					 return false;
				 
				 }
				// The original point's type is set to AO only for the restrictDisplayName call and
				// then restored, so the check treats the point as an analog output.
				BXL10NextGenPointType pt=origionalPoint.getPointType();
				origionalPoint.setPointType(BXL10NextGenPointType.xl10_ao);
				ret=((BIOComponent)modulatingOutput).restrictDisplayName(origionalPoint, pointNameField.getText(), xdialog, true);
				origionalPoint.setPointType(pt);
			}
		}
		try
		{
			// Builds a second copy and applies the dialog values to it with the STRINGS[2] action,
			// which leaves the stored type fields and travel-time flag alone. Comparing it with
			// the working point's unedited modulating output tells whether the IO configuration
			// changed.
			BOutputPoint output=(BOutputPoint) outputPoint.newCopy();
			output.copyFrom(outputPoint);
			BIModulatingOutput copyModulatingOProperty=(BIModulatingOutput)outputPoint.get(STRINGS[68]);
			BIModulatingOutput editedModulatingOutput=(BIModulatingOutput)output.get(STRINGS[68]);
			saveOutputAttributes(editedModulatingOutput);
			boolean valueNotChnaged=true;
			if(modopTYpe.equalsIgnoreCase(STRINGS[14]))
			{
				valueNotChnaged=false;
				if(existingAnalogOutputModeOrdinal==analogtypeDropDown.getSelectedOrdinal())
				{
					valueNotChnaged=true;
				}
				if(flag)
				{
					valueNotChnaged=true;
				}
			}
			// Any difference asks the macro for permission to change the IO configuration; refusal
			// lands in the catch below and returns false.
			if(! editedModulatingOutput.equivalent(copyModulatingOProperty) || (! valueNotChnaged) )
			{
				BUtilityClass.LOG.trace(STRINGS[70]);
				macro.isInEngineeringMode(BLogicModifiedEnum.xl10_IOConfigChanged, null);
			}
		}
		catch(LocalizableRuntimeException dmex)
		{
			if (deviceMode != null)
			{
				BPiranhaModeEnum mode = deviceMode.getEffectiveMode();
				if(mode == BPiranhaModeEnum.SimulationMode)
				{
					BDialog.error(widget, BUtilityClass.lx.get(STRINGS[65]) + STRINGS[69], dmex.getMessage());
					if(!flag)
					{
						return false;
					}
				}
				if(mode == BPiranhaModeEnum.OnlineDebuggingMode)
				{
					BDialog.error(widget, BUtilityClass.lx.get(STRINGS[65]) + STRINGS[61], dmex.getMessage());
				}
				return false;
			}
			return false;
		}
		// The original point is renamed in its parent only when the name changed and
		// restrictDisplayName allowed it; a refusal returns false with no attributes written.
		if(ret)
		{
				if(!manualName)
				{
					 BComponent originalPointParent=(BComponent)origionalPoint.getParent();
					originalPointParent.rename(origionalPoint.getPropertyInParent(),pointNameField.getText());
				}
		}
		else
		{
			return false;
		}
		
		// Writes the active category's fields onto the working modulating output with the
		// STRINGS[64] action, which also updates defaultOutputType, seletedOutputType and the
		// travel-time flag. result stays false when no category matches.
		saveAttributes:
		{
			if(modopTYpe.equalsIgnoreCase(STRINGS[14]))
			{
				SaveAnalogAttributes(modulatingOutput,STRINGS[64]);
				result=true;
				if(!flag)
				{
					break saveAttributes;
				}
			}
			if(modopTYpe.equalsIgnoreCase(STRINGS[5]))
			{
				SaveFloatingAttributes(modulatingOutput,STRINGS[64]);
				result=true;
				if(!flag)
				{
					break saveAttributes;
				}
			}
			if(modopTYpe.equalsIgnoreCase(STRINGS[11]))
			{
				SavePwmAttributes(modulatingOutput,STRINGS[64]);
				result=true;
				if(!flag)
				{
					break saveAttributes;
				}
		    }
			// Switching to a fixed output removes the dynamic properties of the previous category
			// before the output-type ordinal is stored.
			if(SylkUtility.isFixedSylkOutput(modopTYpe))
			{
				String type=modulatingOutput.getDefaultOutputType(ioModelInfo);
				if(!type.equalsIgnoreCase(modopTYpe))
				{
				// now first remove property of prev type and then set a new one;
					String[] dynPropNames=modulatingOutput.getDynamicFieldNames(type);
					for (int i = 0; (flag && i == 0) || i < dynPropNames.length; i++)
					{
						((BComponent)modulatingOutput).remove(dynPropNames[i]);
					}
				}
				// The ordinal property may be absent on a fixed output, so it is added when
				// missing and set otherwise.
				if(((BComponent)modulatingOutput).get(STRINGS[0])==null)
				{
					 ((BComponent)modulatingOutput).add(STRINGS[0], BInteger.make(outputTypeDropDown.getSelectedOrdinal()),Flags.decodeFromString(""));	
					 if(flag)
					 {
						 ((BComponent)modulatingOutput).set(STRINGS[0], BInteger.make(outputTypeDropDown.getSelectedOrdinal()));
					 }
				}
				else
				{
					((BComponent)modulatingOutput).set(STRINGS[0], BInteger.make(outputTypeDropDown.getSelectedOrdinal()));	
				}
				result=true;
			}
			else
			{
				BUtilityClass.LOG.trace(STRINGS[59]+modopTYpe+STRINGS[62]);
			}
		}
		// The property at STRINGS[66] is removed from both points before returning, whatever
		// result is.
		if(outputPoint.get(STRINGS[66]) != null)
		{
			outputPoint.remove(STRINGS[66]);
		}
		if(origionalPoint.get(STRINGS[66]) != null)
		{
			origionalPoint.remove(STRINGS[66]);
		}
		return result;
	} 
	
	/**
	 * Stores the analog fields on the given modulating output. If its stored category is not
	 * analog, the previous category's dynamic properties are removed, the generated flag is
	 * cleared and the analog set is generated before any value is written.
	 */
	public void SaveAnalogAttributes(BIModulatingOutput modulatingOutput,String action)
	{
		boolean flag=BIOMenu.flowFlag;
		String type=modulatingOutput.getDefaultOutputType(ioModelInfo);
		if(!type.equalsIgnoreCase(STRINGS[14]))
		{
			String[] dynPropNames=this.modulatingOutput.getDynamicFieldNames(type);
			for (int i = 0; (flag && i == 0) || i < dynPropNames.length; i++)
			{
				((BComponent)modulatingOutput).remove(dynPropNames[i]);
			}
			
			((BIOComponent)modulatingOutput).setIsDynamicPropertyGenerated(false);
			// The generated flag must be cleared first so the analog properties written below
			// exist on the object.
			modulatingOutput.generateDynamicProperties(modulatingOutput.getType().getTypeName(), STRINGS[14]);
		}
		((BComponent)modulatingOutput).set(STRINGS[0], BInteger.make(outputTypeDropDown.getSelectedOrdinal()));
		// The STRINGS[2] action, used for the comparison copy, skips updating the dialog's
		// remembered output type.
		if(!action.equalsIgnoreCase(STRINGS[2]))
		{
			defaultOutputType=modulatingOutput.getDefaultOutputType(ioModelInfo,outputTypeDropDown.getSelectedOrdinal());
			seletedOutputType=outputTypeDropDown.getSelectedEnumTag();
		}
		((BComponent)modulatingOutput).set(STRINGS[57], BFloat.make(zeroPercentField.getText()));
		((BComponent)modulatingOutput).set(STRINGS[58], BFloat.make(fullPercentField.getText()));
		((BIAnalogMO)modulatingOutput).setAOMode(BAnalogOutputModeEnum.make(analogtypeDropDown.getSelectedOrdinal()));
		// Updated for every action, including the comparison copy in Save.
		existingAnalogOutputModeOrdinal=analogtypeDropDown.getSelectedOrdinal();
	}
 
	/**
	 * Stores the floating fields, converting the category first in the same way as
	 * SaveAnalogAttributes. Text values go through BFloat.make, and motor action stores true when
	 * the open button is selected.
	 */
	public void SaveFloatingAttributes(BIModulatingOutput modulatingOutput,String action)
	{
		boolean flag=BIOMenu.flowFlag;
		String type=modulatingOutput.getDefaultOutputType(ioModelInfo);
		if(!type.equalsIgnoreCase(STRINGS[5]))
		{
			String[] dynPropNames=this.modulatingOutput.getDynamicFieldNames(type);
			for (int i = 0; (flag && i == 0) || i < dynPropNames.length; i++)
			{
				((BComponent)modulatingOutput).remove(dynPropNames[i]);
			}
			((BIOComponent)modulatingOutput).setIsDynamicPropertyGenerated(false);
			modulatingOutput.generateDynamicProperties(modulatingOutput.getType().getTypeName(), STRINGS[5]);
		}
	
		((BComponent)modulatingOutput).set(STRINGS[0], BInteger.make(outputTypeDropDown.getSelectedOrdinal()));
		((BComponent)modulatingOutput).set(STRINGS[6], BFloat.make(travelTimeField.getText()));
		if(!action.equalsIgnoreCase(STRINGS[2]))
		{
			defaultOutputType=modulatingOutput.getDefaultOutputType(ioModelInfo,outputTypeDropDown.getSelectedOrdinal());
			seletedOutputType=outputTypeDropDown.getSelectedEnumTag();
			// Example: travel time "0" sets the flag false unless BIOMenu.flowFlag is set, and
			// "30" sets it true; text that is not a number throws NumberFormatException.
			if(0== Float.parseFloat(travelTimeField.getText()))
			{
				doesItHasTravalTimeField=false;
				if(flag)
				{
					doesItHasTravalTimeField=true;
				}
			}
			else
			{
				doesItHasTravalTimeField=true;
			}
		} 
		((BComponent)modulatingOutput).set(STRINGS[1], BInteger.make(autoSyncTypeDropDown.getSelectedOrdinal()));
		((BComponent)modulatingOutput).set(STRINGS[3], BFloat.make(autoSyncIntervalField.getText()));
		((BComponent)modulatingOutput).set(STRINGS[7], BInteger.make(powerupSyncTypeDropDown.getSelectedOrdinal()));
		((BComponent)modulatingOutput).set(STRINGS[8], BFloat.make(powerupDelayField.getText()));
		((BComponent)modulatingOutput).set(STRINGS[4], BBoolean.make(openMotorBtn.isSelected()));
	} 
	 
	/**
	 * Stores the period, zero time and full time, converting the category to PWM first if needed
	 * and writing the selected output-type ordinal.
	 */
	public void SavePwmAttributes(BIModulatingOutput modulatingOutput,String action)
	{
		boolean flag=BIOMenu.flowFlag;
		String type=modulatingOutput.getDefaultOutputType(ioModelInfo);
		if(!type.equalsIgnoreCase(STRINGS[11]))
		{
			String[] dynPropNames=this.modulatingOutput.getDynamicFieldNames(type);
			for (int i = 0; (flag && i == 0) || i < dynPropNames.length; i++)
			{
				((BComponent)modulatingOutput).remove(dynPropNames[i]);
			}
			((BIOComponent)modulatingOutput).setIsDynamicPropertyGenerated(false);
			modulatingOutput.generateDynamicProperties(modulatingOutput.getType().getTypeName(), STRINGS[11]);
		}
	
		((BComponent)modulatingOutput).set(STRINGS[0], BInteger.make(outputTypeDropDown.getSelectedOrdinal()));
		if(!action.equalsIgnoreCase(STRINGS[2]))
		{
			defaultOutputType=modulatingOutput.getDefaultOutputType(ioModelInfo,outputTypeDropDown.getSelectedOrdinal());
			seletedOutputType=outputTypeDropDown.getSelectedEnumTag();
		}
		((BComponent)modulatingOutput).set(STRINGS[78], BFloat.make(periodField.getText()));
		((BComponent)modulatingOutput).set(STRINGS[76], BFloat.make(zeroTimeField.getText()));
		((BComponent)modulatingOutput).set(STRINGS[77], BFloat.make(fullTimeField.getText()));
	} 
	
	// To Setup Terminal Ids
	public BIOTypesEnum GetIoTypeOrdinal()
	{
		// The IO type tag is the modulating output's type name followed by the selected enum tag;
		// example: type name "X" and tag "y" give BIOTypesEnum.make("Xy").
		String enumTag = outputTypeDropDown.getSelectedEnumTag();
		BUtilityClass.LOG.trace(STRINGS[75]+modulatingOutput.getType().getTypeName()+enumTag);
		return BIOTypesEnum.make(modulatingOutput.getType().getTypeName() + enumTag);
	}

	/**
	 * Adds the STRINGS[74] string property when it is missing, and the STRINGS[71] one only when
	 * the IO type ordinal is 4. It then writes each terminal id into a property named STRINGS[72]
	 * plus a 1-based index.
	 */
	public void SaveTerminalId(int[] terminalIds, BIOTypesEnum enumType) 
	{
		boolean isIOMenu=BIOMenu.flowFlag;
		int enumOrdinal = enumType.getOrdinal();
		if(outputPoint.get(STRINGS[74]) == null)
		{
			outputPoint.add(STRINGS[74], BString.make(""),Flags.decodeFromString(STRINGS[73]));
		}
		if(outputPoint.get(STRINGS[71]) == null && enumOrdinal == 4)
		{
			outputPoint.add(STRINGS[71], BString.make(""),Flags.decodeFromString(STRINGS[73]));
		}
		
		// Counts down from the array length; example: ids {5,6} write 6 under suffix 2 and then 5
		// under suffix 1. An empty array writes nothing unless BIOMenu.flowFlag is set.
		for(int i = terminalIds.length; (isIOMenu && i == terminalIds.length) || i > 0; i--)
		{
			((BComponent)modulatingOutput).set(STRINGS[72] + i, BInteger.make(terminalIds[i-1]));
		}
	}
	
	/**
	 * Each field gets the model's min and max plus its label text for messages, then validateRange
	 * checks the typed value.
	 */
	private final void validateAnalogLimits() throws NumberFormatException
	{
		
		float min = ((BIAnalogMO)modulatingOutput).getZeroPercentMinValue();
		float max = ((BIAnalogMO)modulatingOutput).getZeroPercentMaxValue();
		zeroPercentField.setLimitCheck(min, max, zeroPercentLabel.getText());
		zeroPercentField.validateRange();
		
		min = ((BIAnalogMO)modulatingOutput).getFullPercentMinValue();
		max = ((BIAnalogMO)modulatingOutput).getFullPercentMaxValue();
		fullPercentField.setLimitCheck(min, max, fullPercentLabel.getText());
		fullPercentField.validateRange();
	}
	
	/**
	 * Checks travel time, auto-sync interval and powerup delay against the floating limits of the
	 * category at STRINGS[5].
	 */
	private final void validateFloatingLimits() throws NumberFormatException
	{
		float min = 0;
		float max = 0;
		
		min = ((BIFloatingMO)modulatingOutput).getTravelTimeMinValue(STRINGS[5]);
		max = ((BIFloatingMO)modulatingOutput).getTravelTimeMaxValue(STRINGS[5]);
		travelTimeField.setLimitCheck(min, max, travelTimeLabel.getText());
		travelTimeField.validateRange();
		
		min = ((BIFloatingMO)modulatingOutput).getAutoSyncIntervalMinValue(STRINGS[5]);
		max = ((BIFloatingMO)modulatingOutput).getAutoSyncIntervalMaxValue(STRINGS[5]);
		autoSyncIntervalField.setLimitCheck(min, max, autoSyncIntervalLabel.getText());
		autoSyncIntervalField.validateRange();
		
		min = ((BIFloatingMO)modulatingOutput).getPowerupDelayMinValue(STRINGS[5]);
		max = ((BIFloatingMO)modulatingOutput).getPowerupDelayMaxValue(STRINGS[5]);
		powerupDelayField.setLimitCheck(min, max, powerupDelayLabel.getText());
		powerupDelayField.validateRange();
	}
	
	/**
	 * Checks each PWM field against the model limits first, then checks zero and full time again
	 * with the typed period as the upper limit. Example: model maximum 20, period 10 and zero time
	 * 15 pass the first range but fall outside the second, 0 to 10 when the model minimum is 0.
	 */
	private final void validatePwmLimits() throws NumberFormatException
	{
		float min = ((BIPwmMO)modulatingOutput).getPeriodMinValue();
		float max = ((BIPwmMO)modulatingOutput).getPeriodMaxValue();
		periodField.setLimitCheck(min, max, periodLabel.getText());
		periodField.validateRange();
		
		float zeroTimeMin = ((BIPwmMO)modulatingOutput).getZeroTimeMinValue();
		max = ((BIPwmMO)modulatingOutput).getZeroTimeMaxValue();
		zeroTimeField.setLimitCheck(zeroTimeMin, max, zeroTimeLabel.getText());
		zeroTimeField.validateRange();

		float fullTimeMin = ((BIPwmMO)modulatingOutput).getFullTimeMinValue();
		max = ((BIPwmMO)modulatingOutput).getFullTimeMaxValue();
		fullTimeField.setLimitCheck(fullTimeMin, max, fullTimeLabel.getText());
		fullTimeField.validateRange();
		
		// zero and full time may not exceed the period
		zeroTimeField.setLimitCheck(zeroTimeMin, Float.parseFloat(periodField.getText()), zeroTimeLabel.getText());
		// The period text is parsed again here, so a period that is not a number throws
		// NumberFormatException.
		zeroTimeField.validateRange();
		fullTimeField.setLimitCheck(fullTimeMin, Float.parseFloat(periodField.getText()), fullTimeLabel.getText());
		fullTimeField.validateRange();
	}
	
	/**
	 * Routes the dialog values to the matching Save*Attributes method with the STRINGS[2] action;
	 * for fixed outputs only the output-type ordinal is written. Save uses it only on its
	 * comparison copy.
	 */
	private final void saveOutputAttributes(BIModulatingOutput inputModulatingOutput)
	{
		boolean flag=BIOMenu.flowFlag;
		String modopTYpe=inputModulatingOutput.getDefaultOutputType(ioModelInfo, outputTypeDropDown.getSelectedEnumTag());
		if(modopTYpe.equalsIgnoreCase(STRINGS[14]))
		{
			SaveAnalogAttributes(inputModulatingOutput,STRINGS[2]);
			if(!flag)
			{
				return;
			}
		}
		if(modopTYpe.equalsIgnoreCase(STRINGS[5]))
		{
			SaveFloatingAttributes(inputModulatingOutput,STRINGS[2]);
			if(!flag)
			{
				return;
			}
		}
		if(modopTYpe.equalsIgnoreCase(STRINGS[11]))
		{
			SavePwmAttributes(inputModulatingOutput,STRINGS[2]);
			if(!flag)
			{
				return;
			}
	    }
		// Fixed outputs have no value fields, so the selected ordinal is the only thing recorded.
		if(SylkUtility.isFixedSylkOutput(modopTYpe))
		{
			// set the OutputsProperty value
			((BComponent)inputModulatingOutput).set(STRINGS[0], BInteger.make(outputTypeDropDown.getSelectedOrdinal()));
			if(!flag)
			{
				return;
			}
	    }
		BUtilityClass.LOG.trace(STRINGS[79]+modopTYpe+STRINGS[62]);
		return;
	}
	
	/**
	 * The dialog given here is passed to restrictDisplayName in Save.
	 */
	public void setDialog(BXL10Dialog xdialog)
	{
		this.xdialog = xdialog;
	}
	
		/**
		 * Package-level static helpers let other classes in this package refresh and read the
		 * dialog's private configuration state.
		 */
		static final void refreshObjectConfigurations(BModulatingOutputDialog dialog, BIOPointInterface ioPointInterface)
		{
			dialog.updateObjectConfigurations(ioPointInterface);
		}

		static Map getNiConfigurations(BModulatingOutputDialog dialog)
		{
			return dialog.niConfigurations;
		}
		
		/**
		 * Returns the point that was passed to InvokeUI, not the working copy.
		 */
		static BOutputPoint getOriginalPoint(BModulatingOutputDialog target){
			return target.origionalPoint;
		}
		static BXL10Dialog getDialog(BModulatingOutputDialog target){
			return target.xdialog;
		}
	
		/**
		 * Clears all per-dialog state. The -1 analog ordinal matches no drop-down selection until
		 * analog defaults are loaded.
		 */
		private final void resetFields()
		{
			defaultOutputType = null;
			seletedOutputType = null;
			doesItHasTravalTimeField = false;
			ioModelInfo = null;
			macro = null;
			deviceMode = null;
			manager = null;
			fieldsCheck = null;
			macroComponent = null;
			outputPoint = null;
			enumOrdinals = null;
			enumTags = null;
			origionalPoint = null;
			xdialog = null;
			existingAnalogOutputModeOrdinal = -1;
			advanDialog = false;
		}
	
		public BModulatingOutputDialog() {
			resetFields();
		}

	/**
	 * Returns any array of two or more characters unchanged; a one-character array has its only
	 * character XORed with 7.
	 */
	private static char[] prepareChars(String s)
	{
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2)
			{
				return chars;
			}
		}
		while (length == 0);
		chars[0] ^= 7;
		return chars;
	}

	// XOR each character with a five-value rolling key
	private static String decodeChars(char[] chars)
	{
		// The key depends only on the position modulo 5, so indexes 0, 5 and 10 share one key;
		// example: index 7 uses the index-2 key. XOR undoes itself, so running the same pass twice
		// restores the input.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 94;
					break;
				case 1:
					key = 127;
					break;
				case 2:
					key = 45;
					break;
				case 3:
					key = 20;
					break;
				default:
					key = 7;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}
}
