/*
 * A BSpyderValidator whose checks return fixed results without reading their inputs: true for
 * checks, 0 for counts, null for loggers, maps, lists and the old model, and false for the two
 * priority and setpoint queries. Its real actions are few. It forwards special-block handling to
 * the model's NI managers and restarts the macro's resource manager. It also keeps a
 * units-validator child slot and copies a validator stored on its parent. The slot names used come
 * from a three-entry constant table built at class load.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.job.ICancelableJob;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyderLogger;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ISpyderLogger;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Validator whose checks all pass; it only forwards special block handling
 * and starts the resource manager.
 */
public class BLibValidator extends BSpyderValidator implements IValidator 
{
    public Type getType()
	{
		return TYPE;
	}
    
    public void started() throws Exception 
	{
		super.started();
	}
	
	
	/**
	 * Discards the model; getOldModel returns null whatever was set.
	 */
	@Override
	public void setOldModel(String s) 
	{
	}
	
	@Override
	public String getOldModel() 
	{
		return null;
	}

	/**
	 * Error codes are dropped; getValidationError reports 0 regardless.
	 */
	@Override
	public void setValidationError(int error) 
	{
	}

	public int getValidationError() 
	{
		return 0;
	}
	

	/**
	 * No counters are set up, and calculateMemoryUsage is likewise empty, so no resource use is
	 * recorded.
	 */
	@Override
	public void initializeResourceUsageCounters(BIMacro macro) 
	{
	}
	
	
	public void calculateMemoryUsage() 
	{
	}

	/**
	 * Reports success without listing anything; neither argument is read.
	 */
	@Override
	public boolean listInvalidPoints(boolean useWorkItem, BSpyderValidator validator) 
	{
		return true;
	}
	
	/**
	 * Returns itself as the result without examining the device.
	 */
	public BSpyderValidator validateLogic(BComponent spyderDevice) 
	{	
		return this;
	}
	
	@Override
	public boolean validateTemperatureSetpointCalculator(String ValidationString) 
	{		
		return true;
	}   	
	
	
	/**
	 * Reports zero fields, so no network object fields are budgeted.
	 */
	@Override
	public int getNumberOfNetworkObjectFields(BComponent[] workSheet)
	{		
		return 0;
	}  

	@Override
	public boolean validateNetworkObjects(BComponent[] workSheet, BComponent[] navSheet)
	{
		return true;
	}

	/**
	 * Neither this nor the createFixedNetworkObjects overloads create any objects.
	 */
	@Override
	public void createMandatoryNetworkObjects(BIApplication application) 
	{		
	}     
	
	public void createFixedNetworkObjects(BIApplication application) 
	{		
		
	}  

    /**
     * 	Lets every NI manager of the controller model handle the special blocks of the macro.
     * 
     * @param macro  IMacro
     */	
	@Override
	public boolean handleSpecialBlocks(BIMacro macro) 
	{		
	    // Finds the model factory for the macro's controller model, then asks its application
	    // manager for the NI managers bound to this macro.
	    BINIManager[] managerList= BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getApplicationManager().getNIManagers(macro);
	    // When flowFlag is set, the first pass runs without the bound check. Later passes stop at
	    // the array length, visiting managers in array order.
	    boolean skipBoundCheck = BSpyderValidator.flowFlag;
	    for(int index = 0; skipBoundCheck || index < managerList.length; index++)
	    {
	    	skipBoundCheck = false;
	    	managerList[index].handleSpecialBlocks(macro);
	    }
		// Returns true whatever the managers do.
		return true;
	}
	
	@Override
	public boolean generateWarnings(BIMacro macro, String connName) 
	{		
		
		return true;
		
	}

	/**
	 * No logger is kept: both getters return null, and setSpyderLogger ignores its argument.
	 */
	@Override
	public BLonSpyderLogger getLogger() 
	{		
		return null;
	}   
	
	@Override
	public ISpyderLogger getSpyderLogger() 
	{		
		return null;
	}   
	
	@Override
	public void setSpyderLogger(ISpyderLogger spyderLogger) 
	{		
		
	}   
	
	/**
	 * Both reassignTerminals overloads leave terminals unchanged.
	 */
	@Override
	public void reassignTerminals(BIApplication application, String connName) 
	{		
		
	}

	public boolean validateInputsAndOutputs(BIApplication application, String connName) 
	{		
		return true;
	}

	public boolean validateFunctionBlocks(BIMacro macro, String connName) 
	{		
		return true;
	}
	
	public boolean validateAlarms() 
	{		
		return true;
	}

	
	@Override
	public void reassignTerminals(ISpyderDevice application, String connName) 
	{		
		
	}
	
	@Override
	public boolean updateUnitsStore(BComponent[] workSheet, BComponent[] navSheet) 
	{		
		return true;
	}

	@Override
	public boolean validateUnitsStore(BComponent[] workSheet, BComponent[] navSheet) 
	{		
		return true;
	}
	
	public boolean validateMemoryUsage(BIMacro macro, String connName) 
	{		
		return true;
	}
	
	/**
	 * Returns null rather than an empty map.
	 */
	@Override
	public Map calculateMemoryUsage(BIMacro macro, BComponent[] navSheet) 
	{		
		return null;
	}

	public IValidator getCopy() 
	{		
		Object unused = null;
		// Takes the parent's child under STRINGS[1] and returns a newCopy of it cast to
		// IValidator. The parent must be a BComponent, and the child must implement IValidator, or
		// the cast fails.
		IValidator validator = (IValidator) ((BComponent)getParent()).get(STRINGS[1]).newCopy();
		
		return validator;
	}

	@Override
	public void initializeResourceManager(BIMacro macro, BComponent[] connections)
	{
		// Clears the start flag, runs started() and sets the flag again, so started() always runs
		// while the flag is false.
		BIResourceManager resourceManager = macro.getResourceManagerObject();
		
		try 
		{
			resourceManager.setStartFlag(false);
			resourceManager.started();
			resourceManager.setStartFlag(true);
		} 
		catch (Exception e) 
		{
			// Exceptions are logged at trace level and swallowed. If started() threw, the start
			// flag stays false.
			FunctionalBlockUIUtil.LOG.trace(STRINGS[0], e);
		}
	}


	@Override
	public BUnitsValidator getNewUnitsValidator() 
	{
	    // Builds a fresh validator on each call, unlike getUnitsValidator, which reads the stored
	    // child.
	    return new BUnitsValidator();
	}


	@Override
	public BUnitsValidator getUnitsValidator() 
	{
	    // Yields null until setUnitsValidator has added the slot.
	    return (BUnitsValidator)get(STRINGS[2]);
	}


	@Override
	public void setUnitsValidator(BUnitsValidator unitsValidator) 
	{
	    // The first call adds the child with flag 65536, and later calls replace it through set.
	    // With flowFlag set, the add is followed by a set as well.
	    if(get(STRINGS[2])==null)
	    {
	        add(STRINGS[2], unitsValidator, 65536);
	        if (!BSpyderValidator.flowFlag)
	            return;
	    }
	    set(STRINGS[2], unitsValidator);
	}


	public boolean validateFirmwareCheckforIO(BIApplication application, String connName) 
	{
		return true;
	}


	@Override
	public BFBResourceCalculator getFBResourceCalculator() 
	{
		// Hands out the shared calculator from getInstance, not a new one.
		return BFBResourceCalculator.getInstance();
	}


	public void validateLinks(BIMacro macro) 
	{
			
	}
	
	@Override
	public void createFixedNetworkObjects(BIApplication application, String model) {

	}

	/**
	 * Returns null, unlike the one-argument validateLogic, which returns this.
	 */
	@Override
	public BSpyderValidator validateLogic(BIMacro macroContainer, String model, ICancelableJob iCancelableJob, int counter,
			int noOfMacros) {
		return null;
	}

	@Override
	public boolean isTempSetPoint(BComponent clientComponent) {
		return false;
	}

	/**
	 * Charges no memory for any priority override block.
	 */
	@Override
	public int calculatePriorityOverrideBlockMemUsage(BComponent component, Map m,
			String model, boolean isWall) {
		return 0;
	}

	@Override
	public boolean isSamePriorityUsedinLogicAndBinding(BComponent component) {
		return false;
	}

	/**
	 * Reports no hidden network objects: a null array here and a count of 0 below.
	 */
	@Override
	public BComponent[] getListOfHiddenNetworkObjects(BIApplication application) {
		return null;
	}

	@Override
	public int getHiddenNetworkObjectsCount(BIApplication application) {
		return 0;
	}


	/**
	 * Accepts any old model ID.
	 */
	@Override
	public boolean validateModelCompatibility(int oldModelID) {
		return true;
	}


	/**
	 * Gives the array component type when notArray is false. A missing class is rethrown as
	 * NoClassDefFoundError with the same message.
	 */
	static Class loadClass(String className, boolean notArray)
	{
		try
		{
			Class loadedClass = Class.forName(className);
			if (!notArray)
				loadedClass = loadedClass.getComponentType();
			return loadedClass;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}
	
	
	
	/**
	 * Framework type registered in the static block below; typeClass caches its class.
	 */
	public static final Type TYPE;
	
	static Class typeClass;
	
	/**
	 * STRINGS[0] is the trace log message, STRINGS[1] the parent child copied by getCopy, and
	 * STRINGS[2] the units-validator slot name.
	 */
	private static final String[] STRINGS = { decode(toChars("")), decode(toChars("")), decode(toChars("")) };
	
	
	

	/**
	 * Runs after STRINGS is filled because initialisers run in textual order. It then registers
	 * the resolved class with Sys.loadType.
	 */
	static 
	{
		Class loaded = typeClass;
		if (loaded == null)
		{
			loaded = loadClass(decode(toChars("")), false);
			typeClass = loaded;
		}
		TYPE = Sys.loadType(loaded);
	}

	// Single-character constants get an extra mask before decoding
	private static char[] toChars(String text) 
	{
		// Only a one-char array is masked here, with 0xf. Longer arrays return unchanged.
		char[] chars = text.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2)
				return chars;
		}
		while (length == 0);
		chars[0] ^= 0xf;
		return chars;
	}

	// XOR-decodes an obfuscated string constant in place and interns it
	private static String decode(char[] chars) 
	{
		// The key cycles by position modulo 5 through 85, 50, 75, 15, 15. Positions 3, 4, 8 and 9
		// therefore all use 15.
		int position = 0;
		do
		{
			int key;
			switch (position % 5)
			{
			case 0:
				key = 85;
				break;
			case 1:
				key = 50;
				break;
			case 2:
				key = 75;
				break;
			case 3:
				key = 15;
				break;
			default:
				key = 15;
			}
			chars[position] = (char)(chars[position] ^ key);
			position++;
		}
		while (position < chars.length);
		return new String(chars).intern();
	}
}
