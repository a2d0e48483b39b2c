/*
 * Gathers a Niagara component's log of logic-check results: errors, warnings, actions taken,
 * invalid points and unused blocks, each kept as a BNameMap property, plus a list of block ords
 * that can be fixed. Each log method reads the current property, builds a new map with the extra
 * entry, and writes it back with the setter, so the stored property always holds the latest map.
 * The matching get methods copy a property into a new HashMap of strings. Fixable blocks are
 * stored as session-relative ords and are turned back into components by resolving them against a
 * component space the caller supplies.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.baja.naming.BOrdList;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;

/**
 * Holds the device name and model beside the logs, so one instance gathers results for one device.
 */
public class BLonSpyderLogger
	extends BComponent
	implements ISpyderLogger
{

////////////////////////////////////////////////////////////////
// Property "errorsInLogic"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code errorsInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#getErrorsInLogic
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#setErrorsInLogic
     */
    public static final Property errorsInLogic = newProperty(0, BNameMap.DEFAULT, null);
    
    /**
     * Get the {@code errorsInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#errorsInLogic
     */
    public BNameMap getErrorsInLogic() { return (BNameMap)get(errorsInLogic); }
    
    /**
     * Set the {@code errorsInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#errorsInLogic
     */
    public void setErrorsInLogic(BNameMap v) { set(errorsInLogic, v, null); }

////////////////////////////////////////////////////////////////
// Property "warningsInLogic"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code warningsInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#getWarningsInLogic
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#setWarningsInLogic
     */
    public static final Property warningsInLogic = newProperty(0, BNameMap.DEFAULT, null);
    
    /**
     * Get the {@code warningsInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#warningsInLogic
     */
    public BNameMap getWarningsInLogic() { return (BNameMap)get(warningsInLogic); }
    
    /**
     * Set the {@code warningsInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#warningsInLogic
     */
    public void setWarningsInLogic(BNameMap v) { set(warningsInLogic, v, null); }

////////////////////////////////////////////////////////////////
// Property "actionsDone"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code actionsDone} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#getActionsDone
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#setActionsDone
     */
    public static final Property actionsDone = newProperty(0, BNameMap.DEFAULT, null);
    
    /**
     * Get the {@code actionsDone} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#actionsDone
     */
    public BNameMap getActionsDone() { return (BNameMap)get(actionsDone); }
    
    /**
     * Set the {@code actionsDone} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#actionsDone
     */
    public void setActionsDone(BNameMap v) { set(actionsDone, v, null); }

////////////////////////////////////////////////////////////////
// Property "invalidPointsInLogic"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code invalidPointsInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#getInvalidPointsInLogic
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#setInvalidPointsInLogic
     */
    public static final Property invalidPointsInLogic = newProperty(0, BNameMap.DEFAULT, null);
    
    /**
     * Get the {@code invalidPointsInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#invalidPointsInLogic
     */
    public BNameMap getInvalidPointsInLogic() { return (BNameMap)get(invalidPointsInLogic); }
    
    /**
     * Set the {@code invalidPointsInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#invalidPointsInLogic
     */
    public void setInvalidPointsInLogic(BNameMap v) { set(invalidPointsInLogic, v, null); }

////////////////////////////////////////////////////////////////
// Property "UnusedBlocksInLogic"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code UnusedBlocksInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#getUnusedBlocksInLogic
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#setUnusedBlocksInLogic
     */
    public static final Property UnusedBlocksInLogic = newProperty(0, BNameMap.DEFAULT, null);
    
    /**
     * Get the {@code UnusedBlocksInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#UnusedBlocksInLogic
     */
    public BNameMap getUnusedBlocksInLogic() { return (BNameMap)get(UnusedBlocksInLogic); }
    
    /**
     * Set the {@code UnusedBlocksInLogic} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#UnusedBlocksInLogic
     */
    public void setUnusedBlocksInLogic(BNameMap v) { set(UnusedBlocksInLogic, v, null); }

////////////////////////////////////////////////////////////////
// Property "fixableBlocks"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code fixableBlocks} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#getFixableBlocks
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#setFixableBlocks
     */
    public static final Property fixableBlocks = newProperty(0, BOrdList.DEFAULT, null);
    
    /**
     * Get the {@code fixableBlocks} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#fixableBlocks
     */
    public BOrdList getFixableBlocks() { return (BOrdList)get(fixableBlocks); }
    
    /**
     * Set the {@code fixableBlocks} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#fixableBlocks
     */
    public void setFixableBlocks(BOrdList v) { set(fixableBlocks, v, null); }

////////////////////////////////////////////////////////////////
// Property "deviceName"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code deviceName} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#getDeviceName
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#setDeviceName
     */
    public static final Property deviceName = newProperty(0, "", null);
    
    /**
     * Get the {@code deviceName} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#deviceName
     */
    public String getDeviceName() { return getString(deviceName); }
    
    /**
     * Set the {@code deviceName} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#deviceName
     */
    public void setDeviceName(String v) { setString(deviceName, v, null); }

////////////////////////////////////////////////////////////////
// Property "deviceModel"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code deviceModel} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#getDeviceModel
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#setDeviceModel
     */
    public static final Property deviceModel = newProperty(0, "", null);
    
    /**
     * Get the {@code deviceModel} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#deviceModel
     */
    public String getDeviceModel() { return getString(deviceModel); }
    
    /**
     * Set the {@code deviceModel} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger#deviceModel
     */
    public void setDeviceModel(String v) { setString(deviceModel, v, null); }

//////////////////////////////////////////////////////////////////
// Type   //
//////////////////////////////////////////////////////////////////
    
    /**
     * The {@code Type} for {@link com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderLogger}.
     */
    public Type getType() {return TYPE;} 
    
    /**
     * Registered once in the static block below and returned by getType.
     */
    public static final Type TYPE;
    /**
     * Caches the resolved class, so the static block loads it only when this field is null.
     */
    static Class loadedClass;

    static
    {
        Class typeClass = loadedClass;
        if (typeClass == null)
        {
            // The name goes through the same two helpers that build encodedStrings, and isArray is
            // false, so loadClass returns the component type of the class it finds.
            typeClass = loadClass(unscrambleString(unscrambleChars("")), false);
            loadedClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

	/**
	 * Each HashMap field is replaced with a new map whenever its get method runs, so it reflects
	 * only the most recent read.
	 */
	Map errorsMap;
	Map warningsMap;
	Map actionsMap;
	Map invalidPointsMap;
	Map unusedBlocksMap;
	/**
	 * These fields keep the last map that a log method or clearActionsMap built; the component
	 * property is still the source that every read uses.
	 */
	BNameMap errorsInLogicMap;
	BNameMap warningsInLogicMap;
	BNameMap actionsDoneMap;
	BNameMap invalidPointsInLogicMap;
	BNameMap unusedBlocksInLogicMap;
	/**
	 * Twenty-one trace message prefixes are built once when the class initializes, and the methods
	 * below pick them by index. Each entry goes through unscrambleChars and then unscrambleString.
	 */
	private static final String[] encodedStrings = new String[]{
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars("")),
unscrambleString(unscrambleChars(""))};
	
	/**
	 * A no-argument constructor, so the component can be created with its properties left at their
	 * defaults.
	 */
	public BLonSpyderLogger()
	{
	}
	
	/**
	 * Creates a logger for the given device name and model.
	 */
	public BLonSpyderLogger(String name, String model)
	{
		// Stores the name and model as component properties, so they go through the usual property
		// setters.
		setDeviceName(name);
		setDeviceModel(model);
	}

	/**
	 * Adds the error with the summary as the key and the subsystem as the value, then writes the
	 * new map back to errorsInLogic so later calls see the entry.
	 */
	public void logError(String errorSummary,String subSystem)
	{
		errorsInLogicMap = getErrorsInLogic();
		// BNameMap.make returns a new map rather than changing the old one, which is why the
		// result has to be set back on the property.
		errorsInLogicMap = BNameMap.make(errorsInLogicMap,errorSummary,subSystem);	
		// Traces whether the updated map reports itself as null.
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[9]+errorsInLogicMap.isNull());
		setErrorsInLogic(errorsInLogicMap);
	}
	
	/**
	 * Same pattern as logError, against warningsInLogic: the summary is the key and the subsystem
	 * is the value.
	 */
	public void logWarning(String warningSummary,String subSystem)
	{
		warningsInLogicMap = getWarningsInLogic();
		warningsInLogicMap = BNameMap.make(warningsInLogicMap,warningSummary,subSystem);	
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[20]+warningsInLogicMap.isNull());
		setWarningsInLogic(warningsInLogicMap);
	}
	
	/**
	 * Same pattern for actionsDone: the summary is the key and the subsystem is the value.
	 */
	public void logAction(String actionSummary,String subSystem)
	{
		actionsDoneMap = getActionsDone();
		actionsDoneMap = BNameMap.make(actionsDoneMap,actionSummary,subSystem);	
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[0]+actionsDoneMap.isNull());
		setActionsDone(actionsDoneMap);
	}
	
	/**
	 * Here the arguments are reversed, so the subsystem is the key and the summary is the value.
	 */
	public void logInvalidPoint(String invalidPointSummary,String subSystem)
	{
		invalidPointsInLogicMap = getInvalidPointsInLogic();
		invalidPointsInLogicMap = BNameMap.make(invalidPointsInLogicMap,subSystem,invalidPointSummary);	
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[19]+invalidPointsInLogicMap.isNull());
		setInvalidPointsInLogic(invalidPointsInLogicMap);
	}
	
	/**
	 * Like logInvalidPoint, entries are keyed by subsystem, with the summary stored as the value.
	 */
	public void logUnusedBlock(String unusedBlockSummary,String subSystem)
	{
		unusedBlocksInLogicMap = getUnusedBlocksInLogic();
		unusedBlocksInLogicMap = BNameMap.make(unusedBlocksInLogicMap,subSystem,unusedBlockSummary);	
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[14]+unusedBlocksInLogicMap.isNull());
		setUnusedBlocksInLogic(unusedBlocksInLogicMap);
	}
	
	/**
	 * Copies errorsInLogic into a new HashMap, keyed by each name from list() with the toString of
	 * its stored value. An empty property gives an empty map. The result is also kept in
	 * errorsMap.
	 */
	public Map getErrors()
	{
		errorsMap = new HashMap();
		String[] tempErrorMapKeys = null;
		String tempErrorMapValue = "";
		tempErrorMapKeys = getErrorsInLogic().list();		
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[6]+getErrorsInLogic().isNull());
		
		for(int index=0;index<tempErrorMapKeys.length;index++)
		{
			// The property is read again on every pass, so each lookup uses the component's
			// current map.
			tempErrorMapValue  = getErrorsInLogic().get(tempErrorMapKeys[index]).toString();
			errorsMap.put(tempErrorMapKeys[index],tempErrorMapValue);
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[1]+tempErrorMapKeys[index]+encodedStrings[4]+tempErrorMapValue);
		}
		// Traces how many entries were copied.
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[5]+errorsMap.size());
		return errorsMap;
	}
	
	/**
	 * Same copy as getErrors, from warningsInLogic into warningsMap.
	 */
	public Map getWarnings()
	{
		warningsMap = new HashMap();
		String[] tempWarningMapKeys = null;
		String tempWarningMapValue = "";
		tempWarningMapKeys = getWarningsInLogic().list();
		
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[13]+getWarningsInLogic().isNull());
		
		for(int index=0;index<tempWarningMapKeys.length;index++)
		{
			tempWarningMapValue  = getWarningsInLogic().get(tempWarningMapKeys[index]).toString();
			warningsMap.put(tempWarningMapKeys[index],tempWarningMapValue);
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[1]+tempWarningMapKeys[index]+encodedStrings[4]+tempWarningMapValue);
		}
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[12]+warningsMap.size());
		return warningsMap;
	}
	
	/**
	 * Same copy as getErrors, from actionsDone into actionsMap.
	 */
	public Map getActionsTaken()
	{
		actionsMap = new HashMap();
		String[] tempActionMapKeys = null;
		String tempActionMapValue = "";
		tempActionMapKeys = getActionsDone().list();
		
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[8]+getActionsDone().isNull());
		
		for(int index=0;index<tempActionMapKeys.length;index++)
		{
			tempActionMapValue  = getActionsDone().get(tempActionMapKeys[index]).toString();
			actionsMap.put(tempActionMapKeys[index],tempActionMapValue);
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[1]+tempActionMapKeys[index]+encodedStrings[4]+tempActionMapValue);
		}
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[7]+actionsMap.size());
		return actionsMap;
	}
	
	/**
	 * Same copy as getErrors, from invalidPointsInLogic into invalidPointsMap, so its keys are
	 * subsystem names.
	 */
	public Map getInvalidPoints()
	{
		invalidPointsMap = new HashMap();
		String[] tempInvalidPointMapKeys = null;
		String tempInvalidPointMapValue = "";
		tempInvalidPointMapKeys = getInvalidPointsInLogic().list();
		
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[3]+getInvalidPointsInLogic().isNull());
		
		for(int index=0;index<tempInvalidPointMapKeys.length;index++)
		{
			tempInvalidPointMapValue  = getInvalidPointsInLogic().get(tempInvalidPointMapKeys[index]).toString();
			invalidPointsMap.put(tempInvalidPointMapKeys[index],tempInvalidPointMapValue);
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[1]+tempInvalidPointMapKeys[index]+encodedStrings[4]+tempInvalidPointMapValue);
		}
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[2]+invalidPointsMap.size());
		return invalidPointsMap;
	}
	
	/**
	 * Same copy as getErrors, from UnusedBlocksInLogic into unusedBlocksMap, so its keys are
	 * subsystem names.
	 */
	public Map getUnusedBlocks()
	{
		unusedBlocksMap = new HashMap();
		String[] tempUnusedBlocksInLogicMapKeys = null;
		String tempUnusedBlocksInLogicMapValue = "";
		tempUnusedBlocksInLogicMapKeys = getUnusedBlocksInLogic().list();
		
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[16]+getUnusedBlocksInLogic().isNull());
		
		for(int index=0;index<tempUnusedBlocksInLogicMapKeys.length;index++)
		{
			tempUnusedBlocksInLogicMapValue  = getUnusedBlocksInLogic().get(tempUnusedBlocksInLogicMapKeys[index]).toString();
			unusedBlocksMap.put(tempUnusedBlocksInLogicMapKeys[index],tempUnusedBlocksInLogicMapValue);
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[1]+tempUnusedBlocksInLogicMapKeys[index]+encodedStrings[4]+tempUnusedBlocksInLogicMapValue);
		}
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[15]+unusedBlocksMap.size());
		return unusedBlocksMap;
	}
	
	/**
	 * Resolves each stored ord against the space it is given and keeps the results in the same
	 * order as the list. Because the ords were made relative to the session, the space has to be
	 * one they can resolve against.
	 */
	public ArrayList getBlocksToFix(BComponentSpace spaceToResolveNavOrdsOnLonSpyder)
	{
		ArrayList blocksToFix = new ArrayList();
		BOrdList blocksNavOrds =  getFixableBlocks();
		for(int index=0;index<blocksNavOrds.size();index++)
		{
			BUtilityClass.LOG.trace(encodedStrings[17]+blocksNavOrds.get(index));
			BUtilityClass.LOG.trace(encodedStrings[18]+spaceToResolveNavOrdsOnLonSpyder);
			// The cast throws ClassCastException if an ord resolves to something other than a
			// BHoneywellComponent.
			blocksToFix.add((BHoneywellComponent)blocksNavOrds.get(index).resolve(spaceToResolveNavOrdsOnLonSpyder).get());
		}
		return blocksToFix;
	}
	
	public int getNumberOfFixableBlocks()
	{
		// Counts the stored ords without resolving them.
		return getFixableBlocks().size();
	}
	
	public void logBlockToFix(BHoneywellComponent blockToFix)
	{
		// BOrdList.add gives back a new list with the block's session-relative nav ord added, and
		// that list replaces the property.
		setFixableBlocks(BOrdList.add(getFixableBlocks(),blockToFix.getNavOrd().relativizeToSession()));
	}
	
	/**
	 * Logs each action key at message level, then ends by resetting actionsDone to
	 * BNameMap.DEFAULT, which empties the result of getActionsTaken. Nothing happens when the
	 * property is null.
	 */
	public void clearActionsMap()
	{
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[10]);
		actionsDoneMap = getActionsDone();
		if(actionsDoneMap != null)
		{
			// The keys are listed before the loop starts, so the loop runs over a fixed set of
			// names.
			String[] keyArray = actionsDoneMap.list();
			for(int index=0;index<keyArray.length;index++)
			{
				FunctionalBlockUIUtil.LOG.message(encodedStrings[11]+keyArray[index]);
				BNameMap.remove(actionsDoneMap,keyArray[index]);
			}
			setActionsDone(BNameMap.DEFAULT);
		}
	}

    /**
     * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError with
     * the same message. With isArray false it returns the component type of the class it found.
     */
    static Class loadClass(String className, boolean isArray)
	{
		Class tempClass = null;
		try 
		{
			tempClass = Class.forName(className);
		} 
		catch (ClassNotFoundException cnfe) 
		{
			String err = cnfe.getMessage();
			throw new NoClassDefFoundError(err);
		}
		if (isArray) return tempClass;
		else return tempClass.getComponentType();
	}

      /**
       * Converts the key to a char array. A one-character key is XORed with 0x22 first, and
       * because unscrambleString then XORs index 0 with 20, that character changes by 0x22 ^ 20 =
       * 54 in total.
       */
      private static char[] unscrambleChars(String key) {
    	char[] resultChars = key.toCharArray();
    	// a single character is additionally flipped before the keyed pass
    	if (resultChars.length == 1)
    	{
    		resultChars[0] ^= 0x22;
    	}
    	return resultChars;
      }

      /**
       * XORs each character in place with a key chosen by its index modulo 5, then interns the
       * result. For example, index 6 gives 6 % 5 = 1 and is XORed with 55, while index 4 falls to
       * the default 34. The caller's array is changed.
       */
      private static String unscrambleString(char[] plainChars) {
    	for (int i = 0; i < plainChars.length; i++)
    		switch (i % 5) {
    		case 0: plainChars[i] ^= 20; break;
    		case 1: plainChars[i] ^= 55; break;
    		case 2: plainChars[i] ^= 95; break;
    		case 3: plainChars[i] ^= 8; break; 
    		default: plainChars[i] ^= 34;
    	}
    	return new String(plainChars).intern();
      }

}
