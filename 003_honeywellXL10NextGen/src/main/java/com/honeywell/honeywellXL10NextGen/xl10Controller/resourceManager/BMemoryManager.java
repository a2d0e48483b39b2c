package com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager;

import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BMemoryStructure;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;

import java.util.Arrays;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** 
 * Manages the memory pools, the component counters and the I/O terminal
 * assignments of a controller.
 */
public class BMemoryManager extends BLibResourceManager implements IResourceManager
{
	
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
	
	/*Flash memory manager properties*/
	public static final Property memFlash = newProperty(0, new BMemoryStructure(), null);
	public BMemoryStructure getMemFlash() { return (BMemoryStructure)get(memFlash); }
	public void setMemFlash(BMemoryStructure v) { set(memFlash, v, null); }
	
	/*NVRAM manager properties*/
	public static final Property memNvRAM = newProperty(0, new BMemoryStructure(), null);
	public BMemoryStructure getMemNvRAM() { return (BMemoryStructure)get(memNvRAM); }
	public void setMemNvRAM(BMemoryStructure v) { set(memNvRAM, v, null); }
	
	/*ByteRAM manager properties*/
	public static final Property memByteRAM = newProperty(0, new BMemoryStructure(), null);
	public BMemoryStructure getMemByteRAM() { return (BMemoryStructure)get(memByteRAM); }
	public void setMemByteRAM(BMemoryStructure v) { set(memByteRAM, v, null); }
	
	/*FloatRAM manager properties*/
	public static final Property memFloatRAM = newProperty(0, new BMemoryStructure(), null);
	public BMemoryStructure getMemFloatRAM() { return (BMemoryStructure)get(memFloatRAM); }
	public void setMemFloatRAM(BMemoryStructure v) { set(memFloatRAM, v, null); }
	
	/*LoopStaticRAM manager properties*/
	public static final Property memLoopStatic = newProperty(0, new BMemoryStructure(), null);
	public BMemoryStructure getMemLoopStatic() { return (BMemoryStructure)get(memLoopStatic); }
	public void setMemLoopStatic(BMemoryStructure v) { set(memLoopStatic, v, null); }
	
	/*variables and counters used to store and manipulate component level resources*/
	public static final Property nMaxNvCount = newProperty(0, 0, null);
	public int getNMaxNvCount() { return getInt(nMaxNvCount); }
	public void setNMaxNvCount(int v) { setInt(nMaxNvCount, v, null); }
	
	/*variables and counters used to store and manipulate component level resources*/
	public static final Property nUsedNvCount = newProperty(0, 0, null);
	public int getNUsedNvCount() { return getInt(nUsedNvCount); }
	public void setNUsedNvCount(int v) { setInt(nUsedNvCount, v, null); }
	
	/*variables and counters used to store and manipulate component level resources*/
	public static final Property nMaxNvFieldCount = newProperty(0, 0, null);
	public int getNMaxNvFieldCount() { return getInt(nMaxNvFieldCount); }
	public void setNMaxNvFieldCount(int v) { setInt(nMaxNvFieldCount, v, null); }
	
	/*variables and counters used to store and manipulate component level resources*/
	public static final Property nUsedNvFieldCount = newProperty(0, 0, null);
	public int getNUsedNvFieldCount() { return getInt(nUsedNvFieldCount); }
	public void setNUsedNvFieldCount(int v) { setInt(nUsedNvFieldCount, v, null); }
	
	/*variables and counters used to store and manipulate component level resources*/
	public static final Property nMaxFBCount = newProperty(0, 0, null);
	public int getNMaxFBCount() { return getInt(nMaxFBCount); }
	public void setNMaxFBCount(int v) { setInt(nMaxFBCount, v, null); }
	
	/*variables and counters used to store and manipulate component level resources*/
	public static final Property nUsedFBCount = newProperty(0, 0, null);
	public int getNUsedFBCount() { return getInt(nUsedFBCount); }
	public void setNUsedFBCount(int v) { setInt(nUsedFBCount, v, null); }
	
	/*RAM pool of the controller: its size and the part the logic uses*/
	public static final Property nMaxRamPoolCount = newProperty(0, 0, null);
	public int getNMaxRamPoolCount() { return getInt(nMaxRamPoolCount); }
	public void setNMaxRamPoolCount(int v) { setInt(nMaxRamPoolCount, v, null); }
	
	/*RAM pool of the controller: its size and the part the logic uses*/
	public static final Property nUsedRamPoolCount = newProperty(0, 0, null);
	public int getNUsedRamPoolCount() { return getInt(nUsedRamPoolCount); }
	public void setNUsedRamPoolCount(int v) { setInt(nUsedRamPoolCount, v, null); }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////
	
	/*action used to restore the array that contains the terminal assignments*/
	public static final Action setByteArray = newAction(0, new BComponent(), null);
	public void setByteArray(BComponent v) { invoke(setByteArray, v, null); }
	
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BMemoryManager.class);
	
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	public static BAXUtil objIOXmlParser = null;
	
	private static final String lookupStrings[] = { xorCharsToString(toXorChars("")), 
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")),
													xorCharsToString(toXorChars("")), 
													xorCharsToString(toXorChars(""))
													};
	
	byte []terminalAssignments;
	int analogInputType;
	int digitalInputType;	
	int analogOutputType;	
	int digitalOutputType;
	int miscType;
	
	BLonSpyder spyder;
	BApplicationLogic applicationLogic;
	BXL10NextGenParser parser; 

	/**
	 * This method is used to find out if there are sufficient resources available to 
	 * load the given block. This method will increment the used memory of the
	 * given pools if the allocation is successful.
	 * 
	 */
	public boolean checkActualMemoryAndValidate(BInteger floatRam,
												BInteger bytesRam,
												BInteger flashRam,
												BInteger nvRam,
												BInteger loopRam)
	{
		boolean result 	= true;
		int bRam 		= bytesRam.getInt();
		int fRam 		= floatRam.getInt();
		int flash 		= flashRam.getInt(); 
		int nv 			= nvRam.getInt();
		int loop		= loopRam.getInt();
		
		result  = getMemFloatRAM().checkActualMemory(fRam);
		result = result && getMemByteRAM().checkActualMemory(bRam);
		result = result && getMemFlash().checkActualMemory(flash);
		result = result && getMemNvRAM().checkActualMemory(nv);
		result = result && getMemLoopStatic().checkActualMemory(loop);
		
		if(result)	
		{
			getMemFloatRAM().setNActualUsedMemory 		(getMemFloatRAM().getNActualUsedMemory() 	+	fRam);
			getMemByteRAM().setNActualUsedMemory  		(getMemByteRAM().getNActualUsedMemory() 	+	bRam);
			getMemFlash().setNActualUsedMemory    		(getMemFlash().getNActualUsedMemory()   	+	flash);
			getMemNvRAM().setNActualUsedMemory  	    (getMemNvRAM().getNActualUsedMemory()   	+	nv);
			getMemLoopStatic().setNActualUsedMemory 	(getMemLoopStatic().getNActualUsedMemory() 	+	loop);
		}

		return result;
	}
		
	/**
	 * This method is used to find out if there are sufficient resources to load  
	 * the given block under debug. This method will test only the 
	 * potential memory of the given pools.   
	 * 
	 */
	public boolean checkPotentialMemoryAndValidate(BInteger floatRam,
												 BInteger bytesRam,
												 BInteger flashRam,
												 BInteger nvRam,
												 BInteger loopRam)
	{
		boolean result 	= true;
		int bRam 		= bytesRam.getInt();
		int fRam 		= floatRam.getInt();
		int flash 		= flashRam.getInt(); 
		int nv 			= nvRam.getInt();
		int loop		= loopRam.getInt();
		
		result  = getMemFloatRAM().checkPotentialMemory (fRam);
		result = result && getMemByteRAM().checkPotentialMemory  (bRam);
		result = result && getMemFlash().checkPotentialMemory    (flash);
		result = result && getMemNvRAM().checkPotentialMemory  	(nv);
		result = result && getMemLoopStatic().checkPotentialMemory (loop);
		
		if(result)	
		{
			getMemFloatRAM().setNPotentialUsedMemory 	(getMemFloatRAM().getNPotentialUsedMemory() +	fRam);
			getMemByteRAM().setNPotentialUsedMemory  	(getMemByteRAM().getNPotentialUsedMemory()  +	bRam);
			getMemFlash().setNPotentialUsedMemory    	(getMemFlash().getNPotentialUsedMemory()    +	flash);
			getMemNvRAM().setNPotentialUsedMemory  	    (getMemNvRAM().getNPotentialUsedMemory()    +	nv);
			getMemLoopStatic().setNPotentialUsedMemory 	(getMemLoopStatic().getNPotentialUsedMemory() +	loop);
		}

		return result;
	}
	
	/**
	 * This method is used to find out the current free memory of the component
	 * based on the memory type: Float/RAM/NV/Byte/Flash  
	 * 
	 */	
	public int getActualFreeMemory(BInteger memoryType)
	{
		int type = memoryType.getInt();
		int result = 0;
		
		if(type==0) 
			result =  getMemFloatRAM().getNMaxNumVars() - getMemFloatRAM().getNActualUsedMemory();

		if(type==1)
			result =  getMemByteRAM().getNMaxNumVars() - getMemByteRAM().getNActualUsedMemory();

		if(type==3)
			result =  getMemFlash().getNMaxNumVars() - getMemFlash().getNActualUsedMemory();
		
		if(type==2)
			result =  getMemNvRAM().getNMaxNumVars() - getMemNvRAM().getNActualUsedMemory();

		if(type==4)	
			result =  getMemLoopStatic().getNMaxNumVars() - getMemLoopStatic().getNActualUsedMemory();

		return result;
	}

	/**
	 * This method is used to find out the current free(potential use) 
	 * memory of the component based on the memory type:
	 * Float/RAM/NV/Byte/Flash   	
	 * 
	 */
	public int getPotentialFreeMemory(BInteger memoryType)
	{
		int result = 0;
		int type = memoryType.getInt();
		
		if(type==0) 
			result = ( getMemFloatRAM().getNMaxNumVars() - getMemFloatRAM().getNPotentialUsedMemory() );

		if(type==1)
			result = ( getMemByteRAM().getNMaxNumVars() - getMemByteRAM().getNPotentialUsedMemory() );

		if(type==3)
			result = ( getMemFlash().getNMaxNumVars() - getMemFlash().getNPotentialUsedMemory() );
			
		if(type==2)
			result = ( getMemNvRAM().getNMaxNumVars() - getMemNvRAM().getNPotentialUsedMemory() );
		
		if(type==4) 
			result = ( getMemLoopStatic().getNMaxNumVars() - getMemLoopStatic().getNPotentialUsedMemory() );

		return result;
	}

	/**
	 * This method is used to find out the current used memory of the component
	 * based on the memory type: Float/RAM/NV/Byte/Flash  
	 * 
	 */
	public int getActualUsedMemory(BInteger memoryType)
	{
		int type = memoryType.getInt();
		int result = 0;
		
		if(type==0) 
			result =  getMemFloatRAM().getNActualUsedMemory() ;

		if(type==1)
			result =  getMemByteRAM().getNActualUsedMemory() ;

		if(type==3)
			result =  getMemFlash().getNActualUsedMemory() ;
			
		if(type==2)
			result =  getMemNvRAM().getNActualUsedMemory() ;
		
		if(type==4)
			result =  getMemLoopStatic().getNActualUsedMemory() ;

		return result;
	}
	
	/**
	 * This method is used to find out the current potential used memory of the component
	 * based on the memory type: Float/RAM/NV/Byte/Flash   	
	 * 
	 */
	public int getPotentialUsedMemory(BInteger memoryType)
	{
		int result = 0;
		int type = memoryType.getInt();
		
		if(type==0) 
			result = getMemFloatRAM().getNPotentialUsedMemory() ;
		

		if(type==1)
			result = getMemByteRAM().getNPotentialUsedMemory() ;

		if(type==3)
			result = getMemFlash().getNPotentialUsedMemory() ;
			
		if(type==2)
			result = getMemNvRAM().getNPotentialUsedMemory() ;
		
		if(type==4)
			result = getMemLoopStatic().getNPotentialUsedMemory() ;
	
		return result;
	}

	/**
	 * This method is used to increment the used memory for a particular controller
	 * by the amount block has used from the given memory pool based on the 
	 * memory type: Float/RAM/NV/Byte/Flash  
	 * 
	 */
	public void setActualMemory(BInteger memoryType, BInteger amount)
	{
		int amt = amount.getInt();
		int type = memoryType.getInt();
		
		if(type==0) 
			getMemFloatRAM().setNActualUsedMemory ( getMemFloatRAM().getNActualUsedMemory() + amt ); 

		if(type==1)
			getMemByteRAM().setNActualUsedMemory  ( getMemByteRAM().getNActualUsedMemory() + amt );

		if(type==2)
			getMemNvRAM().setNActualUsedMemory 	  ( getMemNvRAM().getNActualUsedMemory() + amt );

		if(type==3)
			getMemFlash().setNActualUsedMemory    ( getMemFlash().getNActualUsedMemory() + amt );
		
		if(type==4)
			getMemLoopStatic().setNActualUsedMemory ( getMemLoopStatic().getNActualUsedMemory() + amt );

	}

	/**
	 * This method is used to increment the potential memory for a particular controller
	 * by the amount block has used from the given memory pool based on the 
	 * memory type: Float/RAM/NV/Byte/Flash   	 
	 * 
	 */
	public void setPotentialMemory(BInteger memoryType, BInteger amount)
	{
		int amt = amount.getInt();
		int type = memoryType.getInt();
		
		if(type==0)
			getMemFloatRAM().setNPotentialUsedMemory ( getMemFloatRAM().getNPotentialUsedMemory() + amt ); 
 
		if(type==1)
			getMemByteRAM().setNPotentialUsedMemory  ( getMemByteRAM().getNPotentialUsedMemory() + amt );

		if(type==2)
			getMemNvRAM().setNPotentialUsedMemory 	 ( getMemNvRAM().getNPotentialUsedMemory() + amt );

		if(type==3)
			getMemFlash().setNPotentialUsedMemory    ( getMemFlash().getNPotentialUsedMemory() + amt );
		
		if(type==4)
			getMemLoopStatic().setNPotentialUsedMemory    ( getMemLoopStatic().getNPotentialUsedMemory() + amt );

	}
	
	/**
	 * This method is used to free the actual used memory actually used by
	 * a deleted block. Basically it frees up the given memory from respective pools.
	 * 
	 */
	public void freeActualDeletedMemory(BInteger floatRam,
										BInteger bytesRam,
										BInteger flashRam,
										BInteger nvRam,
										BInteger loopRam)
	{
		int byteRam  = bytesRam.getInt();
		int fRam 	 = floatRam.getInt();
		int flash 	 = flashRam.getInt(); 
		int nv 		 = nvRam.getInt();
		int loop     = loopRam.getInt();
		
		getMemFloatRAM().setNActualUsedMemory ( getMemFloatRAM().getNActualUsedMemory()	- fRam  );
		getMemByteRAM().setNActualUsedMemory  ( getMemByteRAM().getNActualUsedMemory() 	- byteRam);
		getMemFlash().setNActualUsedMemory    ( getMemFlash().getNActualUsedMemory() 	- flash );
		getMemNvRAM().setNActualUsedMemory 	  ( getMemNvRAM().getNActualUsedMemory() 	- nv  );
		getMemLoopStatic().setNActualUsedMemory ( getMemLoopStatic().getNActualUsedMemory() - loop );

	}
	

	/**
	 * This method is used to free the potential memory assigned to 
	 * the block being debugged. Basically it frees up the given memory 
	 * from respective pools.
	 * 
	 */
	public void freePotentialDeletedMemory(BInteger floatRam,
										   BInteger bytesRam,
										   BInteger flashRam,
										   BInteger nvRam,
										   BInteger loopRam)
	{
		int byteRam  = bytesRam.getInt();
		int fRam 	 = floatRam.getInt();
		int flash 	 = flashRam.getInt(); 
		int nv 		 = nvRam.getInt();
		int loop	 = loopRam.getInt();
		
		getMemFloatRAM().setNPotentialUsedMemory (getMemFloatRAM().getNPotentialUsedMemory()	- fRam );
		getMemByteRAM().setNPotentialUsedMemory  (getMemByteRAM().getNPotentialUsedMemory() 	- byteRam );
		getMemFlash().setNPotentialUsedMemory    (getMemFlash().getNPotentialUsedMemory() 		- flash );
		getMemNvRAM().setNPotentialUsedMemory 	 (getMemNvRAM().getNPotentialUsedMemory() 		- nv );
		getMemLoopStatic().setNPotentialUsedMemory 	 (getMemLoopStatic().getNPotentialUsedMemory() 	- loop );

	}

	/**
	 * The memory types of the entries 1 to 4 of an object's memory array (points, float RAM, byte
	 * RAM, NVRAM, flash, the order of freeActualDeletedMemory), and the error of each when its
	 * pool runs out.
	 */
	private static final int[] OBJECT_MEMORY_TYPES = { -1, 0, 1, 2, 3 };
	private static final int[] OBJECT_MEMORY_ERRORS = { 0, 27, 28, 29, 25 };

	private static int objectMemory(int[] values, int index)
	{
		return (values == null || values.length <= index) ? 0 : values[index];
	}

	/** True when the pools have room for what the object takes more after the edit than before it. */
	public boolean validateObjectEdit(int[] templateValues_a, int[] disptValues_a)
	{
		for (int i = 1; i < OBJECT_MEMORY_TYPES.length; i++)
		{
			int more = objectMemory(disptValues_a, i) - objectMemory(templateValues_a, i);
			if (more > 0 && getActualFreeMemory(BInteger.make(OBJECT_MEMORY_TYPES[i])) < more)
				return false;
		}
		return true;
	}

	/**
	 * The pools take what the object takes after the edit instead of what it took before; the
	 * error of the last pool run out is returned, else 0.
	 */
	public int updateMemoryForTheObject(int[] templateValues_a, int[] disptValues_a)
	{
		int status = 0;
		for (int i = 1; i < OBJECT_MEMORY_TYPES.length; i++)
		{
			int more = objectMemory(disptValues_a, i) - objectMemory(templateValues_a, i);
			if (more == 0)
				continue;
			setActualMemory(BInteger.make(OBJECT_MEMORY_TYPES[i]), BInteger.make(more));
			if (more > 0 && getActualFreeMemory(BInteger.make(OBJECT_MEMORY_TYPES[i])) < 0)
				status = OBJECT_MEMORY_ERRORS[i];
		}
		return status;
	}

	public int getMaxRamPoolCount() { return getNMaxRamPoolCount(); }
	public int getUsedRamPoolCount() { return getNUsedRamPoolCount(); }
	public int getFreeRamPoolCount() { return getNMaxRamPoolCount() - getNUsedRamPoolCount(); }

	/** A block, point or link the logic gains or loses takes or frees its count of the RAM pool. */
	public void setRamPoolCount(int ramPoolDelta, int count_a, int firmwareRev, int modelNo, int floatingModelNo, int updateRequired)
	{
		setNUsedRamPoolCount(getNUsedRamPoolCount() + ramPoolDelta);
	}

	/** The validator's count of the whole logic is the RAM pool the logic uses. */
	public void setRamPoolCount(int ramPoolCount, int count_a, int firmwareRev, int modelNo, int floatingModelNo, int updateRequired, boolean isLibrary)
	{
		setNUsedRamPoolCount(ramPoolCount);
	}

	/**
	 * The usage the resource usage view shows: with memory, the float RAM, byte RAM, flash and
	 * NVRAM pools and the RAM pool (used as a percentage of the pool with inPercent); else the
	 * function blocks, the network variables and the physical IOs.
	 */
	public DisplayDetails[] getDisplayDetails(boolean memory, boolean inPercent)
	{
		if (memory)
		{
			BMemoryStructure[] pools = { getMemFloatRAM(), getMemByteRAM(), getMemFlash(), getMemNvRAM() };
			String[] names = { usageStrings[12], usageStrings[3], usageStrings[9], usageStrings[1], usageStrings[10] };
			DisplayDetails[] details = new DisplayDetails[names.length];
			for (int i = 0; i < names.length; i++)
			{
				int max = (i < pools.length) ? pools[i].getNMaxNumVars() : getMaxRamPoolCount();
				int used = (i < pools.length) ? pools[i].getNActualUsedMemory() : getUsedRamPoolCount();
				details[i] = displayDetails(names[i], max, (inPercent && max > 0) ? 100.0 * used / max : used);
			}
			return details;
		}
		String model = ((BIMacro) getParent()).getControllerModel();
		BXL10NextGenParser ioParser = BXL10NextGenParser.getInstance();
		BITerminalAssignmentHandler handler = getTerminalAssignmentHandler();
		return new DisplayDetails[] {
			displayDetails(usageStrings[36], getMaximumBlockLimit(), getUsedBlockCount()),
			displayDetails(usageStrings[41], getMaximumNvLimit(), getUsedNvCount()),
			displayDetails(usageStrings[43], ioParser.getMaxAIs(model) + ioParser.getMaxDIs(model) + ioParser.getMaxAOs(model) + ioParser.getMaxDOs(model),
				handler.getAnalogInputUsage(true) + handler.getAnalogOutputUsage(false) + handler.getDigitalInputUsage(false) + handler.getDigitalOutputUsage(false))
		};
	}

	private static DisplayDetails displayDetails(String name, int max, double used)
	{
		DisplayDetails details = new DisplayDetails();
		details.labelName = name;
		details.tabularNames = name;
		details.nMAxCount = max;
		details.nUsedCount = used;
		return details;
	}

	/**
	 * This method sets the start PVID and the maximum number of
	 * variables of the memory pool of the given type.
	 * 
	 */
	public void resetMemoryCounters(BInteger memoryType1, BInteger nStartPVID1, BInteger maxVars)
	{
		int nStartPVID = nStartPVID1.getInt();
		int memoryType = memoryType1.getInt(); 
		int nMaxVars   = maxVars.getInt();
		
		if(memoryType==0) {
			getMemFloatRAM().setNStartPVID(nStartPVID);
			getMemFloatRAM().setNMaxNumVars(nMaxVars);  
		}

		if(memoryType==1) {
			getMemByteRAM().setNStartPVID(nStartPVID);
			getMemByteRAM().setNMaxNumVars(nMaxVars);  
		}

		if(memoryType==2) {
			getMemNvRAM().setNStartPVID(nStartPVID);	
			getMemNvRAM().setNMaxNumVars(nMaxVars); 	
		}
		
		if(memoryType==3) {
			getMemFlash().setNStartPVID(nStartPVID);	
			getMemFlash().setNMaxNumVars(nMaxVars); 	
		}

		if(memoryType==4) {
			getMemLoopStatic().setNStartPVID(nStartPVID);	
			getMemLoopStatic().setNMaxNumVars(nMaxVars); 	
		}
	}

	/**
	 * This method sets the limits for the number of blocks,
	 * NVs and NV fields.
	 * 
	 */
	public void resetComponentMaxLimits(BInteger nvs, BInteger nvFields, BInteger fbsInstances)
	{   
		// This operation will reset the max limits only.
		
		int nNvs = nvs.getInt();
		int nFb = fbsInstances.getInt();
		int nNvFields = nvFields.getInt();
		
		setNMaxFBCount(nFb);
		setNMaxNvCount(nNvs);
		setNMaxNvFieldCount(nNvFields);
	}
	
    /**
	 * The counters used to count the actual number of net variables, fields, blocks
	 * is put in the following methods.
	 *  
	 * @undocumented
	 */
	public int getMaximumBlockLimit() { return getNMaxFBCount(); }
	public int getFreeBlockCount() { return (getNMaxFBCount()-  getNUsedFBCount()) ; }
	public int getUsedBlockCount() { return getNUsedFBCount() ; }
	public void setUsedBlockCount(BInteger nbHeaders) 
	{  
		int nb = nbHeaders.getInt();
		setNUsedFBCount(getNUsedFBCount() + nb);  
	}
	/** The blocks the function block resource manager counts go to the same counter. */
	public void setUsedBlockCount(int nbHeaders)
	{
		setUsedBlockCount(BInteger.make(nbHeaders));
	}

	public int getMaximumNvLimit() { return getNMaxNvCount(); }
	public int getFreeNvCount() { return (getNMaxNvCount() - getNUsedNvCount()) ; }
	public int getUsedNvCount() { return getNUsedNvCount(); }

	public int getMaximumNvFieldLimit() { return getNMaxNvFieldCount(); }
	public int getFreeNvFieldCount() { return (getNMaxNvFieldCount() - getNUsedNvFieldCount()) ;}
	public int getUsedNvFieldCount() { return getNUsedNvFieldCount() ; }
	public void setNvAndFieldCount(BInteger addNvs, BInteger addFields) 
	{
		int field = addFields.getInt();
		int nv = addNvs.getInt();
		
		setNUsedNvCount(getNUsedNvCount() + nv);
		setNUsedNvFieldCount(getNUsedNvFieldCount() + field); 
	}
	public void setNvFieldCount(BInteger addFields) 
	{ 
		int field = addFields.getInt();
		setNUsedNvFieldCount(getNUsedNvFieldCount() + field); 
	}

    /**
     * This method is used to get the order of the terminal among the terminals
     * of the same type, i.e. the number of terminals of that type held before it
     * in the <code>terminalAssignments</code> byte array.
     * 
     */
	public int getOrderOfIO(Integer pin)
	{
		int type 		= (terminalAssignments[pin.intValue()]) & 0x07;
		int i, result 	= 0;
		
		for (i=0; i<pin.intValue(); i++)
		{
			if(((byte)terminalAssignments[i] & 0x07) == type)
				result += 1;
		}
		
		return result;
	}
	
	/**
	 * Checks if the type of I/O terminal that is passed in is available or not.
	 * 
	 * @return boolean that represents the presence or absence of a terminal of the chosen type 
	 */
	public boolean checkAvailabilityOfTerminals(int typeOfTerminal)
	{
		// lease the component
		BUtilityClass.customLease (this, 2);
		
		if(null==terminalAssignments)
		{
			try
			{
				this.started();
			}
			catch(Exception E)
			{
				E.printStackTrace();
			}
		}
				
		int i, nbPin = 0,count=0;
		byte []local = new byte [terminalAssignments.length]; 
		System.arraycopy (terminalAssignments, 0, local, 0, terminalAssignments.length);
		Arrays.sort(local);		
		
		switch(typeOfTerminal)
		{
			case 0 :
				// First look for free digital inputs, then for free AIs
				nbPin = Arrays.binarySearch(local, (byte)digitalInputType );
				if (nbPin >= 0) 
				{
					return true;
				}
				break;
				
			case 1 :
				// First look for free digital outputs, then for free AOs
				nbPin = Arrays.binarySearch(local, (byte)digitalOutputType );
				if (nbPin >= 0) 
				{
					return true;
				}
				
			case 3:
				
				// Now look for free AOs
				nbPin = Arrays.binarySearch(local, (byte)analogOutputType );
				if (nbPin >= 0) 
				{
					return true;
				}
				
				return false;
				
			case 2:
				
				// Look for free AIs below
				break;	
				
			case 4:
			
				// look for two free digital outputs
				for(i=0;(i<local.length && count<2);i++)
				{
					if(local[i] == (byte)digitalOutputType)
						count++;
				}
				boolean flag = false;
				if(count==2)
					flag = true;
				
				return flag;
				
			case 5:
				
				// Look for free Digital output 
				nbPin = Arrays.binarySearch(local, (byte)digitalOutputType );
				if (nbPin >= 0) 
				{
					return true;
				}
			
				return false;
				
			default:
				// When all options failed , return false
				return false;					
		}
	
		// Now look for free AIs
		nbPin = Arrays.binarySearch(local, (byte)analogInputType );
		if (nbPin >= 0) 
		{
			return true;
		}
		
		return false;
	}
	
    /**
     * The method used to assign terminals based on what the type of I/O requested.
     * @undocumented
     * @return int[] the indices of the assigned terminals, -1 where none was assigned
     */
	public int [] assignTerminals(int typeOfTerminal)
	{
		int []idList = {-1, -1};
		int nbPin=-1;
		int nbPin1=-1;

		BUtilityClass.customLease (this, 2);
		
		if(null==terminalAssignments)
		{
			try
			{
				this.started();
			}
			catch(Exception E)
			{
				E.printStackTrace();
			}
		}
		
		// an assigned terminal keeps its type in the low bits and gets its high bit(s) set
		
		switch(typeOfTerminal)
		{
			case 0 :
				// First look for free digital inputs
				if(-1 != (nbPin = findTerminal(digitalInputType) ))
				{
					// This is a free one, lets assign this one
					idList[0] = nbPin;
					terminalAssignments[nbPin] |= ~0x7f;
				}
				else if(-1 != (nbPin = findTerminal( analogInputType ) ))
				{
					// Only analog inputs are free now ; lets assign them
					idList[0] = nbPin;
					terminalAssignments[nbPin] |= ~0x3f;
				}
				
				if(!isRunning())
				{
					setTerminalAssignmentArray (terminalAssignments);
				}
				BUtilityClass.customLease (this, 2);
				return idList;
				
			case 1 :
				// Now look for free digital outputs
				if(-1 != (nbPin = findTerminal(digitalOutputType) ))
				{
					// This is a free one, lets assign this one
					idList[0] = nbPin;
					terminalAssignments[nbPin] |= ~0x7f;
				}
				else if(-1 != (nbPin = findTerminal(analogOutputType) ))
				{
					// Only analog outputs are free now ; lets assign them
					idList[0] = nbPin;
					terminalAssignments[nbPin] |= ~0x3f;
				}
				
				if(!isRunning())
				{
					setTerminalAssignmentArray (terminalAssignments);
				}
				BUtilityClass.customLease (this, 2);
				return idList;					
				
			case 2 :
				// Now look for free AIs
				if(-1 != (nbPin = findTerminal(analogInputType) ))
				{
					// This is a free one, lets assign this one
					idList[0] = nbPin;
					terminalAssignments[nbPin] |= ~0x7f;
				}
				
				if(!isRunning())
				{
					setTerminalAssignmentArray (terminalAssignments);
				}
				BUtilityClass.customLease (this, 2);
				return idList;					

			case 3 :
				// Now look for free AOs
				if(-1 != (nbPin = findTerminal(analogOutputType) ))
				{
					// This is a free one, lets assign this one
					terminalAssignments[nbPin] |= ~0x7f;
					
					idList[0] = nbPin;
				}
				
				if(!isRunning())
				{
					setTerminalAssignmentArray (terminalAssignments);
				}
				BUtilityClass.customLease (this, 2);
				return idList;					

			case 4:
				// look for two free digital outputs
				if(-1 != (nbPin = findTerminal(digitalOutputType) ))
				{
					// This is a free one, lets assign this one
					terminalAssignments[nbPin] |= ~0x7f;
					idList[0] = nbPin;

					if(-1 != (nbPin1 = findTerminal(digitalOutputType) ))
					{
						// This is a free one, lets assign this one
						terminalAssignments[nbPin1] |= ~0x7f;
						idList[1] = nbPin1;
					}
				}
				
				if(!isRunning())
				{
					setTerminalAssignmentArray (terminalAssignments);
				}
				BUtilityClass.customLease (this, 2);
				return idList;	

			case 5 :
				
				// Now look for free digital outputs
				if(-1 != (nbPin = findTerminal(digitalOutputType) ))
				{
					// This is a free one, lets assign this one
					terminalAssignments[nbPin] |= ~0x7f;
					idList[0] = nbPin;
				}
				
				if(!isRunning())
				{
					setTerminalAssignmentArray (terminalAssignments);
				}
				BUtilityClass.customLease (this, 2);
				return idList;				

			default:
				return idList;
		}
	}

    /**
     * Marks the terminals with the passed in ids as assigned.
     * @undocumented
     */
	public void assignTerminals(int typeOfTerminal, int []idList)
	{
		BUtilityClass.customLease (this, 2);

		if(-1 == idList[0] || -1 == typeOfTerminal)	
		{
			// If id is not assigned , then return
		}
		else
		{
			switch(typeOfTerminal)
			{
				case 0 :
					if(isAnalogInputPin(idList[0] ))
						terminalAssignments[idList[0]] |= ~0x3f;
					else
						terminalAssignments[idList[0]] |= ~0x7f;
					break;
					
				case 1 :
					if(isAnalogOutputPin(idList[0] ))
						terminalAssignments[idList[0]] |= ~0x3f;
					else
						terminalAssignments[idList[0]] |= ~0x7f;
					break;
					
				case 2 :
					terminalAssignments[idList[0]] |= ~0x7f;
					break;
					
				case 3 :
					terminalAssignments[idList[0]] |= ~0x7f;
					break;
					
				case 4:
					terminalAssignments[idList[0]] |= ~0x7f;
				
					if(-1 != idList[1])
					{
						terminalAssignments[idList[1]] |= ~0x7f;
					}
					break;
	
				case 5 :
					terminalAssignments[idList[0]] |= ~0x7f;
					break;
				
	            default:
	            	break;
			}
		}		
		
		BUtilityClass.customLease (this, 2);

		if(!isRunning())
		{
			setTerminalAssignmentArray (terminalAssignments);
		}
		return;					
	}

    /**
     * Undoes the terminal assignment, keeping only the type of each terminal.
     * @undocumented
     */
	public void unassignTerminals(int []idList)
	{
		BUtilityClass.customLease (this, 2);

		if(null==terminalAssignments)
		{
			try
			{
				this.started();
			}
			catch(Exception E)
			{
				E.printStackTrace();
			}
		}
		
		for(int i=0;i<2;i++)
		{
			if(-1 != idList[i])
			{
				terminalAssignments[ idList[i] ] &= 0x07;
			}
		}
		
		BUtilityClass.customLease (this, 2);

		if(!isRunning())
		{
			setTerminalAssignmentArray (terminalAssignments);
		}
		return;					
	}

    /**
     * Finds the first terminal whose byte equals the given value.
     * @undocumented
     * @return int the index of the terminal, or -1 if none matches
     */
	private final int findTerminal(int pin)
	{
		for(int i=0; i<terminalAssignments.length; i++)
		{
			if(terminalAssignments[i] == (byte)pin)
				return i;
		}
		
		return -1;
	}
	
	/**
	 * 
	 * @undocumented
	 */
    public void started() throws Exception
    {
    	super.started();
    	// the terminals are those of a controller's logic; under a library application or macro there are none
    	if (!(getParent() instanceof BApplicationLogic))
    		return;
		applicationLogic 	= (BApplicationLogic) getParent();
    	spyder 				= (applicationLogic.getParent() instanceof BLonSpyder) ? (BLonSpyder) applicationLogic.getParent() : null;
		parser 		        = BXL10NextGenParser.getInstance();
    	
	    int nbPins 		    = parser.getNumberOfTerminals(applicationLogic.getControllerModel()) ;
	    new BUtilityClass();
	    terminalAssignments = new byte [nbPins];
	    
	    initializeByteArray();
	    fillByteArray();
	    
	 	BUtilityClass.customLease (this, 2);
	 	
    	return;
    }

    /**
     * Initialize the array with the type of every pin.
     * 
     */
    public void initializeByteArray()
    {
    	String controlType = applicationLogic.getControllerModel();    	
 
    	parser.getNumberOfTerminals(controlType);	
    	
    	// Assign the value of the type of pin to the byte; pins whose detail flag
    	// is 1 are marked as taken
    	analogInputType 	= Integer.parseInt(parser.getIODetails(controlType, lookupStrings[1], ""));
    	for (int i=0; i< parser.getMaxAIs(controlType); i++)
    	{
    		
    		int nbPin 	= Integer.parseInt(parser.getPinDetails(controlType,lookupStrings[1], i, ""));
    		int digital = Integer.parseInt(parser.getPinDetails(controlType,lookupStrings[1], i, lookupStrings[16]));
    		
    		terminalAssignments [nbPin] = (byte)analogInputType;
    		if(1 == digital)
    		{
    			terminalAssignments[nbPin] |= ~0x7f;
    		}
    	}
    	
    	digitalInputType 	= Integer.parseInt(parser.getIODetails(controlType, lookupStrings[18], ""));
    	for (int i=0; i< parser.getMaxDIs(controlType); i++)
    	{
    		int nbPin 	= Integer.parseInt(parser.getPinDetails(controlType,lookupStrings[18], i, ""));
    		int digital = Integer.parseInt(parser.getPinDetails(controlType,lookupStrings[18], i, lookupStrings[16]));
    		
    		terminalAssignments[nbPin] = (byte)digitalInputType;
    		if(1 == digital)
    		{
    			terminalAssignments[nbPin] |= ~0x7f;
    		}
    	}

    	analogOutputType 	= Integer.parseInt(parser.getIODetails(controlType, lookupStrings[17], ""));
    	for (int i=0; i< parser.getMaxAOs(controlType); i++)
    	{
    		
    		int nbPin 	= Integer.parseInt(parser.getPinDetails(controlType,lookupStrings[17], i, ""));
    		int digital = Integer.parseInt(parser.getPinDetails(controlType,lookupStrings[17], i, lookupStrings[16]));
    		
    		terminalAssignments [nbPin] = (byte)analogOutputType;
    		if(1 == digital)
    		{
    			terminalAssignments[nbPin] |= ~0x7f;
    		}
    	}

    	digitalOutputType	= Integer.parseInt(parser.getIODetails(controlType, lookupStrings[15], ""));
    	for (int i=0; i< parser.getMaxDOs(controlType); i++)
    	{
    		
    		int nbPin 	= Integer.parseInt(parser.getPinDetails(controlType,lookupStrings[15], i, ""));
    		int digital = Integer.parseInt(parser.getPinDetails(controlType,lookupStrings[15], i, lookupStrings[16]));
    		
    		terminalAssignments [nbPin] = (byte)digitalOutputType;
    		if(1 == digital)
    		{
    			terminalAssignments[nbPin] |= ~0x7f;
    		}
    	}
    	
    	miscType 			= Integer.parseInt(parser.getIODetails(controlType, lookupStrings[13], ""));
    	for(int i=0; i<parser.getNumberOfMiscTerminals(controlType); i++)
    	{		
			int stateTerminalNb = Integer.parseInt(parser.getPinDetails(controlType,lookupStrings[13], i, ""));
			terminalAssignments[stateTerminalNb] = (byte)miscType;
    	}    	
    }

    /**
     * Mark the terminals used by the I/O blocks of the application logic.
     * 
     */
    public void fillByteArray()
    {
    	int type 			= -1;
    	int terminalValue[] = {-1, -1};
    	
		BEnumRange enumRangeFromXml 	= (BEnumRange)objIOXmlParser.getEnumRangeFromXml(lookupStrings[5]);
    	int 	 ordinalArray[] 		= enumRangeFromXml.getOrdinals();
		String tags[] 					= new String[ordinalArray.length];
		 
		// Initialize the labels 
		for(int i=0; i<ordinalArray.length; i++)
		{
			tags[i] 	= enumRangeFromXml.getTag(ordinalArray[i]);
		} 

		// Update the byte array and its internal cursors
    	BComponent lApplicationLogicComponent[] = applicationLogic.getListOfInputsAndOutputs();
    	for(int i=0; i<lApplicationLogicComponent.length; i++)
    	{
    		// Find the terminals of this component (IO block)
    		Property lBlockEndId0Property = lApplicationLogicComponent[i].getProperty	(lookupStrings[12]);
			Property lBlockEndId1Property = lApplicationLogicComponent[i].getProperty	(lookupStrings[10]);
			if(null != lBlockEndId0Property)
			{
				terminalValue[0] = (((BInteger)lBlockEndId0Property.getDefaultValue()).getInt());
			}
			if(null != lBlockEndId1Property)
			{
				terminalValue[1] = (((BInteger)lBlockEndId1Property.getDefaultValue()).getInt());
			}
			
			String blockTypeName = null;
			blockTypeName = lApplicationLogicComponent[i].getType().getTypeName();
			
			if(blockTypeName.compareToIgnoreCase(lookupStrings[4])==0)
			{
				type = 2;
			}
			else if(blockTypeName.compareToIgnoreCase(lookupStrings[6])==0)
			{
				type = 0;
			}
			else if(blockTypeName.compareToIgnoreCase(lookupStrings[8])==0)
			{
				int intValue = ((BInteger)lApplicationLogicComponent[i].get(lookupStrings[7])).getInt();
				
				if(tags[intValue].compareToIgnoreCase(lookupStrings[9])==0) 
				{
					type = 3;
				}
				else if(tags[intValue].compareToIgnoreCase(lookupStrings[2])==0)
				{
					type = 3;
				}	
				else if(tags[intValue].compareToIgnoreCase(lookupStrings[11])==0) 
				{
					type = 3;
				}			
			}
			else if(blockTypeName.compareToIgnoreCase(lookupStrings[3])==0)	
			{
				type = 1;
			}		
			
			assignTerminals (type, terminalValue);
    	}
    	
    	return;
    }
    
    /**
     * Get the tracked byte array.
     */
    public byte[] getTerminalAssignmentArray()
    {
 		BUtilityClass.customLease (this, 2);
 		
    	 // Build the array if not done yet.
         if(null== terminalAssignments)
         {
 			try 
 			{
 				this.started();
 			}
 			catch(Exception E)
 			{
 				E.printStackTrace();
 			}
         }

        return terminalAssignments;	
    }
   
    /**
     * Set the tracked byte array.
     */
    public void setTerminalAssignmentArray(byte byteArray[])
    {
    	terminalAssignments = byteArray;
        BComponent byteHolder = new BComponent();
        
        for (int i=0; i<byteArray.length; i++)
        {
        	byteHolder.add (lookupStrings[14] + i, BInteger.make(byteArray[i]));
        }	
        
        setByteArray(byteHolder);
    }     
  
    /**
     * Action to set the set Terminal Assignment Array.
     * @undocumented
     */
    public void doSetByteArray (BComponent args)
    {
        for (int i=0; i<terminalAssignments.length; i++)
        {
        	int nb = ((BInteger)args.get(lookupStrings[14] + i)).getInt();
            terminalAssignments [i] = (byte)nb;
        }
        
        BUtilityClass.customLease (this);

     	return;
    }    
   
    /**
     * This method is used to find when the given pin is an Analog
     * Input.
     * 
     */
    public boolean isAnalogInputPin(int nbPin)
    {
		if(
			Integer.parseInt(parser.getIODetails(applicationLogic.getControllerModel(), lookupStrings[1], "")) == (((byte)terminalAssignments[nbPin]) & 0x07)	
		  )
		{
			return true;
		}
		else
		{
			return false;			
		}
    }
     
    /**
	 * This method is used to find when the given pin is an Digital
	 * Input.
	 *
	 */
	public boolean isDigitalInputPin(int nbPin)
	{
	
	    if( 
	    	Integer.parseInt(parser.getIODetails(applicationLogic.getControllerModel(), lookupStrings[18], "")) == (((byte)terminalAssignments[nbPin]) & 0x07)	
		  )
	    {
	    	return true;
	    }
	    else
	    {
	    	return false;		
	    }
	}
	
    /**
	 * This method is used to find when the given pin is an Analog
	 * Output.
	 * 
	 */
	public boolean isAnalogOutputPin(int nbPin)
	{
		if( 
			Integer.parseInt(parser.getIODetails(applicationLogic.getControllerModel(), lookupStrings[17], "")) == (((byte)terminalAssignments[nbPin]) & 0x07)	
		  )
		{
			return true;
		}
		else
		{
			return false;			
		}
	}
	
	/**
	 * This method is used to find when the given pin is an Digital
	 * Output.
	 * 
	 */
	public boolean isDigitalOutputPin(int nbPin)
	{
		{
	    	if( 
	    		Integer.parseInt(parser.getIODetails(applicationLogic.getControllerModel(), lookupStrings[15], "")) == (((byte)terminalAssignments[nbPin]) & 0x07)	
			  )
	    	{
	    		return true;
	    	}
	    	else
	    	{
	    		return false;		
	    	}
		}
	}

	public boolean isMiscPin(int nbPin)
	{
		{
	    	if( 
	    		Integer.parseInt(parser.getIODetails(applicationLogic.getControllerModel(), lookupStrings[13], "")) == (((byte)terminalAssignments[nbPin]) & 0x07)	
	    		
			  )
	    	{
	    		return true;
	    	}
	    	else
	    	{
	    		return false;		
	    	}
		}
	}
	
	
    /**
     * This method is used get the number of AI pins in use.
     * 
     */
	public int getAnalogInputUsage()
	{
		int result=0,i;
		int orders=0;
		int used = 0;
		
 		BUtilityClass.customLease (this, 2);
 		
    	 // Build the array if not done yet.
         if(null== terminalAssignments)
         {
 			try 
 			{
 				this.started();
 			}
 			catch(Exception E)
 			{
 				E.printStackTrace();
 			}
         }
         
		for(i=0; i<terminalAssignments.length; i++)
		{
			if(isAnalogInputPin(i))
			{
				orders 	= getOrderOfIO(new Integer(i));
				used 	= Integer.parseInt(parser.getPinDetails(applicationLogic.getControllerModel(),lookupStrings[1],orders,lookupStrings[16]));
				
	    		if(0xffffff80 == ( ((byte)terminalAssignments[i]) & ~0x7f) && (1 != used ))
	    			result += 1;					
			}
		}
		
		return result; 
	}
	
    /**
     * This method is used get the number of DI pins in use.
     * 
     */
	public int getDigitalInputUsage()
	{
		int result=0,i;
		int orders=0;
		int used = 0;
		
 		BUtilityClass.customLease (this, 2);
 		
    	 // Build the array if not done yet.
         if(null== terminalAssignments)
         {
			try 
			{
				this.started();
			}
			catch(Exception E)
			{
				E.printStackTrace();
			}
         }
         
		for(i=0; i<terminalAssignments.length; i++)
		{
			if(isDigitalInputPin(i))
			{
				used 	= Integer.parseInt(parser.getPinDetails(applicationLogic.getControllerModel(),lookupStrings[18],orders++,lookupStrings[16]));
				
	    		if(0xffffff80 == ( ((byte)terminalAssignments[i]) & ~0x7f) && (1 != used ))
	    		{
	    			result += 1;					
	    		}
			}
		}
		
		return result; 
	}
	
    /**
     * This method is used get the number of AO pins in use.
     * 
     */
	public int getAnalogOutputUsage()
	{
		int result=0,i;
		int orders=0;
		int used = 0;
		
 		BUtilityClass.customLease (this, 2);
 		
    	 // Build the array if not done yet.
         if(null== terminalAssignments)
         {
 			try 
 			{
 				this.started();
 			}
 			catch(Exception E)
 			{
 				E.printStackTrace();
 			}
         }
         
		for(i=0; i<terminalAssignments.length; i++)
		{
			if(isAnalogOutputPin(i))
			{
				used 	= Integer.parseInt(parser.getPinDetails(applicationLogic.getControllerModel(),lookupStrings[17],orders++,lookupStrings[16]));
				
	    		if(0xffffff80 == ( ((byte)terminalAssignments[i]) & ~0x7f) && ( 1 != used ) )
	    		{
	    			result += 1;					
	    		}
			}
		}
		
		return result; 
	}
	
    /**
     * This method is used get the number of DO pins in use.
     * 
     */
	public int getDigitalOutputUsage()
	{
		int result=0,i;
		int orders=0;
		int used = 0;
		
 		BUtilityClass.customLease (this, 2);
 		
    	 // Build the array if not done yet.
         if(null== terminalAssignments)
         {
			try 
			{
				this.started();
			}
			catch(Exception E)
			{
				E.printStackTrace();
			}
         }
         
		for(i=0; i<terminalAssignments.length; i++)
		{
			if(isDigitalOutputPin(i))
			{
				used 	= Integer.parseInt(parser.getPinDetails(applicationLogic.getControllerModel(),lookupStrings[15],orders++,lookupStrings[16]));
						
	    		if( 0xffffff80 == ( ((byte)terminalAssignments[i]) & ~0x7f)  && (1 != used ) )
	    			result += 1;					

			}
		}
		
		return result; 
	}

	/*
	 * Update information in the respective memory structure object
	 * with capacity already being set earlier
	 */
	public void updateMemoryStructures(BInteger memType,
									   BMemoryStructure memProp)
	{
		int value = memType.getInt();
		switch(value)
		{
		case 0://'FLOAT RAM':
			setMemFloatRAM(memProp);
			break;		
		case 1://'BYTE RAM':  
			setMemByteRAM(memProp);
		    break;
		case 2://'NVS RAM' :  
			setMemNvRAM(memProp);
            break;			
		case 3://'FLASH'    :
			setMemFlash(memProp);
			break;		
		case 4://'LOOP-STATIC' :
			setMemLoopStatic(memProp);		
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Update properties with the new values retrieved from other controllers
	 * @undocumented
	 */
	public void updateCounters(int newValues[])
	{
		// Only a buffer of exactly six counters is accepted
		if(6==newValues.length)
		{
			setNMaxNvCount(newValues[0]);
			setNUsedNvCount(newValues[1]);
			setNMaxNvFieldCount(newValues[2]);
			setNUsedNvFieldCount(newValues[3]);
			setNMaxFBCount(newValues[4]);
			setNUsedFBCount(newValues[5]);
		}
	}

	/**
	 * Method to fetch the runtime class for the passed in name.
	 * @undocumented
	 */
    static Class loadClass(String name, boolean bObject)
    {
        try
        {
            Class rslt = Class.forName(name);

            if(!bObject)
                rslt = rslt.getComponentType();

            return rslt;
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Used to release references.
     */
	private final void clearReferences()
	{
		applicationLogic 	= null;
		parser 				= null;
	}

	/**
	 * Default constructor.
	 */
	public BMemoryManager()
	{
		super();
		
		clearReferences();
	}
	
	/**
	 * @param s Processing String.
	 * @undocumented
	 */
    private static char[] toXorChars(String s)
    {
        char buffer[] = s.toCharArray();
        // only strings shorter than two characters get their first char flipped
        if(buffer.length < 2)
            buffer[0] ^= 'Q';

        return buffer;
    }

    /**
     * @param source Source String.
     * @undocumented
     */
    private static String xorCharsToString(char source[])
    {
        final int XOR_KEY_LENGTH = 5;
        final char xorKey[] = {
            (char) 125,
            (char) 39,
            (char) 3,
            (char) 65,
            (char) 81
    	};
 		char buffer[] = source;
        for(int i = 0; i < buffer.length; i++)
            buffer[i] ^= xorKey[i % XOR_KEY_LENGTH];

        return (new String(buffer)).intern();
    }

    // The names of the memory pools and of the counted resources that getDisplayDetails hands
    // the resource usage view
    private static final String[] usageStrings;

    static
    {
        String[] ss = new String[62];
        ss[1] = charsToString(stringToChars(""));
        ss[3] = charsToString(stringToChars(""));
        ss[9] = charsToString(stringToChars(""));
        ss[10] = charsToString(stringToChars(""));
        ss[12] = charsToString(stringToChars(""));
        ss[36] = charsToString(stringToChars(""));
        ss[41] = charsToString(stringToChars(""));
        ss[43] = charsToString(stringToChars(""));
        usageStrings = ss;
    }

    // Single character strings get their first character masked.
    private static char[] stringToChars(String s) {
        char[] c = s.toCharArray();
        if (c.length < 2) {
            c[0] = (char) (c[0] ^ 'X');
        }
        return c;
    }
    // Every character is masked with a key that repeats every five characters.
    private static String charsToString(char[] cc) {
        char c[] = cc;
        for (int x = 0; x < cc.length; x++)
            c[x] = (char)(c[x] ^ ((x % 5 == 0) ? 'F' : (x % 5 == 1) ? 30 : (x % 5 == 2) ? 'd' : (x % 5 == 3) ? '\030' : 'X'));
        return (new String(c)).intern();
    }
}
