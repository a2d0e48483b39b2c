/*
 * Library-item resource manager that implements the full memory-accounting interface, but nearly
 * every accounting method is an empty stub returning zero, true, null, a zero-filled array or a
 * fresh memory structure. Its real work is the validator slot lifecycle: started() creates and
 * initializes the validator under a fixed slot name, getValidator() and setValidator() read and
 * write that slot, and stopped() removes it so the next start rebuilds it. setValidator() and
 * getTerminalAssignmentHandler() also share the static BUtilityClass.dispatchFlag and
 * BResourceCounters.initialized values. Controller-specific info is loaded from the parent macro's
 * model during started().
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager;

import com.honeywell.honeywellXL10NextGen.io.BIPhysicalPointInterface;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.restorer.BRMRestorer;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.ResourceUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BMemoryStructure;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BLibValidator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BUnitsValidator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;

import java.util.List;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BLibResourceManager extends BComponent implements BIResourceManager
{

	/**
	 * this indicates the ResourceManager is started
	 */
	public boolean getStartFlag()
	{
		return getBoolean(startFlag);
	}

	public void setStartFlag(boolean v)
	{
		setBoolean(startFlag, v, null);
	}

	/**
	 * Defaults to true, so started() goes on to full setup unless the flag was cleared; when it is
	 * false, setup runs only if the parent library item reports isLoaded().
	 */
	public static final Property startFlag = newProperty(0, true, null);

	// encoded string constants: [0] validator slot name, [1] trace message
	private static final String[] STRINGS = { decode(unmask("")),
			decode(unmask("")) };

	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Requires the parent to be both a BIMacro and a BILibItem; a wrong parent type throws
	 * ClassCastException, which the catch block prints and swallows like every other failure here,
	 * leaving setup partly done. The restorer runs before the early-return check, so it runs even
	 * when the rest of setup is skipped.
	 */
	public void started() throws Exception
	{
		try
		{
			super.started();
			new BRMRestorer().restore(this);
			BIMacro bMacro = (BIMacro) ((BComponent) getParent());
			// result not used
			bMacro.getControllerModel();
			// Setup is skipped only when both the start flag is false and the library item is not
			// loaded.
			if (!getStartFlag() && !((BILibItem) getParent()).isLoaded())
				return;
			loadControllerInfo();
			// A BLibValidator is created only if the slot is empty, so a validator already stored
			// by setValidator() or by the restorer is kept.
			IValidator validator = (IValidator) get(STRINGS[0]);
			if (validator == null)
			{
				validator = new BLibValidator();
				BUtilityClass.LOG.trace(STRINGS[1]);
				add(STRINGS[0], ((BValue) (validator)), 4);
			}
			// The units validator is built once and initialized with the parent macro and its
			// controller model number; later starts reuse it for as long as the validator slot
			// survives.
			if (validator.getUnitsValidator() == null)
			{
				validator.setUnitsValidator(validator.getNewUnitsValidator());
				BUnitsValidator units = validator.getUnitsValidator();
				String modelNumber = bMacro.getControllerModel();
				units.initialize(bMacro, modelNumber);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	public void resetResourceCounters(BIMacro img)
	{
	}

	public void resetMemoryCounters(BInteger memoryMaxLoopStaticValue_a, BInteger memoryMaxRamPoolValue_a, BInteger comm)
	{

	}

	/* (non-Javadoc)
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager#resetRamPoolLimit(javax.baja.sys.BInteger, javax.baja.sys.BInteger)
	 */
	public void resetRamPoolLimit(BInteger integer, BInteger integer2)
	{

	}

	/**
	 * Prefers the Spyder device's handler with the device as container, and otherwise falls back
	 * to the model factory handler for the root macro's controller model with the macro as
	 * container. A NullPointerException while finding the root macro or its Spyder keeps whichever
	 * of the two was already found; if neither was found the result is null.
	 */
	public BITerminalAssignmentHandler getTerminalAssignmentHandler()
	{
		ISpyderDevice spd = null;
		BIMacro curlogic = null;
		boolean start = BResourceCounters.initialized;
		
		BITerminalAssignmentHandler tah = null;
		try
		{
			curlogic = BUtilityClass.getRootMacroItemFromComp((BComponent) getParent());
			spd = (ISpyderDevice) (BComponent) curlogic.getSpyder();
		}
		catch (NullPointerException npe)
		{
		}

		if (spd != null)
		{
			tah = spd.getTerminalAssignmentHandler();
			tah.setContainer(spd);
		}
		else if (curlogic != null)
		{
			tah = BUtilityClass.getModelFactoryReference(curlogic.getControllerModel()).getTerminalAssignmentHandler();
			tah.setContainer(curlogic);
		}
		// When dispatchFlag is non-zero, as after setValidator() adds a slot while initialized is
		// true, the shared initialized flag is set to the opposite of the value read on entry.
		if (BUtilityClass.dispatchFlag != 0)
		{
			BResourceCounters.initialized = !start;
		}

		return tah;
	}

	/**
	 * add the CompName to the parameterTable
	 * 
	 * @param param
	 * @param compName
	 * @param doEdit
	 */
	public boolean validateAndUpdateParamMap(String param, String compName, boolean doEdit)
	{
		// Accepts every parameter without recording it; getParamMapObject() returns null, so there
		// is no map to update.
		return true;
	}

	/**
	 *  @param convPanel
	 *  @param isCopy
	 *  @param parentdialog
	 */
	public void validateAndUpdateUnitStore(BIPhysicalPointInterface convPanel, boolean isCopy, BWidget parentdialog)
	{

	}

	public boolean getBResourceManagerChecking()
	{
		// Both checking queries report true while the setter ignores its input, so checking cannot
		// be switched off here.
		return true;
	}

	public void setBResourceManagerChecking(boolean bResourceManagerChecking)
	{

	}

	/**
	 Returns the total Float and Byte Memory for the links
	 
	 @param ref
	 @return
	*/
	public int[] getNoOfFloatByteMemoryForLinks(BComponent ref)
	{
		return null;
	}

	/**
	 * calculate the memory consumed by the object
	 * 
	 * @param i_obj
	 * @return
	 */
	public int[] calculateMemoryForTheObject(BComponent i_obj)
	{
		// Always a zero-filled array of 6 + 4 = 10, plus 3, which is 13 slots, sized from the
		// floating and PWM RAM counts; callers reading indexes 0 to 12 get zero.
		int[] values = new int[FlOATING_RAM_COUNT + PWM_RAM_COUNT + 3];
		return values;

	}

	/**
	 * calculate the memory consumed by the object
	 * 
	 * @param i_obj
	 * @param old_obj
	 * @param p_type
	 * @param isFromPaste
	 * @return
	 */
	public int[] calculateMemoryForTheObject(BComponent i_obj, BComponent old_obj, int p_type, boolean isFromPaste)
	{
		int[] values = new int[FlOATING_RAM_COUNT + PWM_RAM_COUNT + 3];
		return values;
	}

	/**
	 * calculate the memory consumed by the objects
	 * 
	 * @param i_obj
	 * @return
	 */
	public int[] calculateMemoryForTheObject(BComponent[] i_obj)
	{
		int[] values = new int[FlOATING_RAM_COUNT + PWM_RAM_COUNT + 3];
		return values;


	}

	/**
	 * calculate the memory consumed by a point in different RAM Types
	 * 
	 * @param in
	 * @param out
	 * @return
	 */
	public int[][] calculateMemoryForThePoints(BIOPointInterface[] in, BIOPointInterface[] out)
	{
		// A zero-filled 5 by 2 array; no points are counted.
		int[][] noOfRamPoolCountAlIds = new int[5][2];
		return noOfRamPoolCountAlIds;
	}

	/**
	 * validate the Object edit in terms of the memory consumed and whether invalid
	 * 
	 * @param templateValues_a
	 * @param disptValues_a
	 * @return
	 */
	public boolean validateObjectEdit(int[] templateValues_a, int[] disptValues_a)
	{

		return true;
	}

	/**
	 * update the memory with the value specified on properties
	 * 
	 * @param templateValues_a
	 * @param disptValues_a
	 * @return
	 */
	public int updateMemoryForTheObject(int[] templateValues_a, int[] disptValues_a)
	{
		return 0;
	}

	/**
	 * this is used to check whether the component deleted or component cut is present some where
	 * in the Link Table 
	 * 
	 * @param componentname
	 * @return
	 */
	public boolean checkIfTheNameExist(String componentname)
	{
		return false;
	}

	/**
	 * checks the position of the component
	 * 
	 * @param comp
	 */
	public void checkComponentReordered(BComponent comp)
	{
		// Delegates to the static check in ResourceUtil; this class keeps no ordering state of its
		// own.
		ResourceUtil.checkComponentReorderedStat(comp);
	}


	/**
	 * checking the names of the components , whether they contain illegal characters or not
	 * 
	 * @param comp_name_a
	 * @param invalid_name_alert_a
	 */
	public void checkComponentNameForIllegalCharacters(String comp_name_a, int invalid_name_alert_a)
	{
		ResourceUtil.checkComponentNameForIllegalCharactersStat(comp_name_a, invalid_name_alert_a);
	}

	/**
	* get the Notification flag
	* @return
	*/
	public int getNotificationFlag()
	{
		return 0;
	}

	/**
	* set the Notification flag
	*/
	public void setNotificationFlag(int flag)
	{
	}

	/**
	* Raise the Notification
	*/
	public void raiseNotification(BWidget source, BWidget target, int alert_id_a, String host_addr_a)
	{

	}

	/**
	* Raise the Notification
	*/
	public void raiseNotification(BWidget objRefForContxtHelp, BWidget frame, int alert_id_a)
	{

	}

	// Parser Object
	public IControllerSpecificInfo getModelParserObject()
	{
		return controllerSpecificInfo;
	}

	/**
	 * Package-private and null until loadControllerInfo() runs from started(), so
	 * getModelParserObject() returns null before then or when the parent is null.
	 */
	IControllerSpecificInfo controllerSpecificInfo;

	/**
	 * Resolves the controller-specific info through the model factory for the parent macro's
	 * controller model; a null parent leaves the field unchanged.
	 */
	private final void loadControllerInfo()
	{
		BIMacro macro = ((BIMacro) (getParent()));
		if (macro == null)
		{
			return;
		}
		controllerSpecificInfo = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getControllerSpecificInfo();
	}

	public int getActualFreeMemory(BInteger memObject)
	{
		return 0;
	}

	public int getActualUsedMemory(BInteger memObject)
	{
		return 0;
	}

	/**
	 * Each memory-structure getter returns a new empty BMemoryStructure on every call, and the
	 * matching setters ignore their argument, so edits to a returned structure are not kept.
	 */
	public BMemoryStructure getMemByteRAM()
	{
		return new BMemoryStructure();
	}

	public BMemoryStructure getMemFlash()
	{
		return new BMemoryStructure();
	}

	public BMemoryStructure getMemFloatRAM()
	{
		return new BMemoryStructure();
	}

	public BMemoryStructure getMemLoopStatic()
	{
		return new BMemoryStructure();
	}

	public BMemoryStructure getMemNvRAM()
	{
		return new BMemoryStructure();
	}

	public BComponent getParamMapObject()
	{
		return null;
	}

	public void setParamMapObject(BComponent param)
	{
	}

	/**
	 * Returns null before started() or setValidator() fills the slot and after stopped() removes
	 * it.
	 */
	public IValidator getValidator()
	{
		return (IValidator) get(STRINGS[0]);
	}

	public void setActualMemory(BInteger memObject, BInteger value)
	{
	}

	public void setMemByteRAM(BMemoryStructure memBRAM)
	{
	}

	public void setMemFlash(BMemoryStructure memFlash)
	{
	}

	public void setMemFloatRAM(BMemoryStructure memFRAM)
	{
	}

	public void setMemLoopStatic(BMemoryStructure memLS)
	{
	}

	public void setMemNvRAM(BMemoryStructure memNVram)
	{
	}

	public void setNMaxLoopStaticCount(int maxLoopStaticCount)
	{
	}

	public void setNMaxRamPoolCount(int maxRamPoolCount)
	{
	}

	public void setPotentialMemory(BInteger memObject, BInteger Val)
	{
	}

	/**
	 * If the slot is empty the validator is added. When BResourceCounters.initialized was already
	 * true, dispatchFlag is also incremented and the same value is then set again; otherwise the
	 * method returns right after adding. If the slot already exists, set() replaces the stored
	 * validator.
	 */
	public void setValidator(IValidator validator)
	{
		boolean start = BResourceCounters.initialized;
		if (get(STRINGS[0]) == null)
		{
			add(STRINGS[0], ((BValue) (validator)));
			if(start)
			{
				BUtilityClass.dispatchFlag++;
			}
			else
			{
				return;
			}
		}
		set(STRINGS[0], ((BValue) (validator)));
	}

	public void updateCounters(int[] updateRequired)
	{
	}

	public void setRamPoolCount(int floatingModelCount, int PoolRamCount, int firmwareRev, int modelNumber, int i,
			int updateRequired)
	{

	}

	public void setRamPoolCount(int floatingModelCount, int PoolRamCount, int firmwareRev, int modelNumber, int i,
			int updateRequired, boolean bLpfas)
	{

	}

	/**
	 * @param freeBlockCount
	 */
	public void setUsedBlockCount(int freeBlockCount)
	{

	}

	public int getFreeBlockCount()
	{
		return 0;
	}

	public void updateMemoryStructures(BInteger compnum, BMemoryStructure structure)
	{

	}

	public int getUsedRamPoolCount()
	{
		return 0;
	}

	public int getMaxRamPoolCount()
	{
		return 0;
	}

	public int getFreeRamPoolCount()
	{
		return 0;
	}

	public boolean isResourceManagerCheckEnabled()
	{
		return true;
	}

	public void recreateParamMapObject(Map memoryOverrideTable)
	{
	}

	public void createErrorWarningMessageAndRaiseNotification(List errorTable, List warningTable)
	{
	}

	public DisplayDetails[] getDisplayDetails(boolean onlyModifiedMemory_a, boolean removeTemperatureBlock_a)
	{
		return null;
	}

	public void freeActualDeletedMemory(int a_nNumberOfPoints, int a_nFloatRam, int a_nByteRam, int a_nNVram,
			int a_nFlash)
	{
	}

	public int calculateAndSetMemory(BComponent destMac, BIMacro lstr, Slot cloneobj, BComponent temp,
			Slot refId, BLogicModifiedEnum ldmObj)
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see javax.baja.sys.BComponent#stopped()
	 */
	public void stopped() throws Exception
	{		
		super.stopped();
		// Removing the validator slot after stopping means the next started() creates a fresh
		// BLibValidator and units validator.
		if(get(STRINGS[0]) != null)
		{
			remove(STRINGS[0]);
		}
	}

	// first step of decoding a string constant
	private static char[] unmask(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 0x41;
		}
		return chars;
	}

	// second step of decoding a string constant
	private static String decode(char[] chars)
	{
		// XORs each character in place with a key picked by its index modulo 5, cycling through
		// five fixed keys, then interns the resulting string.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 16;
					break;
				case 1:
					key = 87;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 20;
					break;
				default:
					key = 65;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}


	public static final Type TYPE = Sys.loadType(BLibResourceManager.class);

}
