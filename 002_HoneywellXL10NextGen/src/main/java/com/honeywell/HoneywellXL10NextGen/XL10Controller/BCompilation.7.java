/*
 * Turns the function blocks and the scheduler of a controller application into rows of block
 * settings, register addresses and configuration-store entries. Each block is compiled twice: a
 * first pass (linkPass false) fetches the block ID and allocates byte, float, flash and NVRAM
 * registers, and a link pass resolves which register feeds each linked input. Both passes move the
 * shared row cursor nBlockCount by the same amount for a given block, so the link pass has to
 * visit blocks in the same order as the first pass. The start addresses plus running counters are
 * shared allocation state; putIndex records each allocated address under the slot's
 * session-relative path so later lookups can find it.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BEncode;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHolidayArray;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleDay;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleEvent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlNVRAMStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidayStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScheduleEventConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScheduleEventConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BSchedulerConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import java.util.Map;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BLink;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;

/**
 * Compiler state for one application: the block table, the constant pool, the register counters
 * and the NVRAM, scheduler and holiday stores that the compile methods fill in.
 */
public class BCompilation extends BComponent implements ICompiler{

	/**
	 * One row per compiled block, including generated extra blocks. Column 0 holds the block ID,
	 * and the other columns hold register addresses and config values as each compile method
	 * assigns them.
	 */
	int[][] blockConfigs;
	/**
	 * Float constants pooled in flash; nConstantsCount is the next free slot, and the value there
	 * belongs to register nStartFlash + nFlashCounter at the time it is added.
	 */
	float[] floatValues;
	BLonSpyder lonSpyder;
	BXL10NextGenParser parser;
	BNvUnitsParser nvUnitsParser;
	ModelIOParser ioParser;	
	BIResourceManager resourceManager;
	IFunctionBlockConfig functionBlockConfig;
	BIApplication application;
	Map slotMap;
	/**
	 * Base addresses of each register area; the matching counters below are offsets from these
	 * bases, so an allocated address is always start plus counter before the increment.
	 */
	public int nStartFloat;
	public int nStartByte;
	public int nStartFlash;
	public int nStartNVRAM;
	public BControlNVRAMStore objControlNVRAMStore;
	public BSchedulerConfigurationStore objSchedulerConfigurationStore;
	public BScheduleEventConfigurationStore objScheduleEventConfigurationStore;
	public BHolidayStore objHolidayStore;
	public int nFloatCounter;
	public int nByteCounter;
	public int nFlashCounter;
	public int nNVRAMCounter;
	public int nConstantsCount;
	public int nBlockCount;
	/**
	 * Running total of extra blocks generated for blocks whose config 2 count goes above five byte
	 * inputs.
	 */
	public int nNumOfStageDriverAddBlocks;
	/**
	 * Marker written into a table cell before any register is found; a lookup that returns this
	 * value means "not found".
	 */
	protected int defaultIndex;
	
	/**
	 * This function compiles the Scheduler fb.
	 * 
	 * @param component Scheduler Component
	 * @param scheduleEvents true to store the schedule events and holidays, false to allocate the output registers
	 * @return true or false based on success or failure of the operation
	 */
	private final boolean storeScheduleConfig(BComponent component, boolean scheduleEvents) {
		// Addresses of the most recent float and byte register allocated for the scheduler
		// outputs.
		int nIndexTuncos = 0;
		int nIndexCurrState = 0;
		String[] strScheduler = {stringTable[15]};
		String[] strSchedulerTire = {stringTable[17], stringTable[13]};
		try {
			Knob[] optaKnobs = component.getKnobs();
			BLink[] optaLinks = component.getLinks();
			int nKnobCount = component.getKnobCount();
			int nLinksCount = optaLinks.length;
			Knob[] optaIntKnobs = new Knob[nKnobCount];
			BLink[] optaIntLinks = new BLink[nLinksCount];			
			
			/** 
			 * If there are knobs, need to sort out valid knobs
			 */
			if(nKnobCount != 0){
				// Recounts only the knobs whose actual target component resolves, so nKnobCount
				// becomes the number of usable knobs and decides further down whether any outputs
				// get registers.
				nKnobCount = 0;
				for(int nKnobs = 0; nKnobs < optaKnobs.length; nKnobs++){
			
					if (resourceManager.getActualTargetComponent((optaKnobs[nKnobs]), component) != null)
						optaIntKnobs[nKnobCount++] = optaKnobs[nKnobs];					
				}
			}
					
			if(nLinksCount != 0){
				// Same filtering for links, keeping only those whose actual source component
				// resolves for the link's target slot.
				nLinksCount = 0;
				for(int nLinks = 0; nLinks < optaLinks.length; nLinks++){
				
					if (resourceManager.getActualSourceComponent((optaLinks[nLinks]), component, ((optaLinks[nLinks]).getTargetSlotName())) != null)
						optaIntLinks[nLinksCount++] = optaLinks[nLinks];
				}
			}
			
			// True mode writes the schedule events and the holidays into the stores; false mode
			// only allocates output registers and never touches the events.
			if (scheduleEvents ) {
				// Event entries are numbered from 1 across all days together, so the second day's
				// first stored event continues the count left by the first day.
				int nSchdCount = 1;
				BValue dayValue;
				Slot[] optaSlots = component.getSlotsArray();
				for( int nSlots = 0; nSlots < optaSlots.length; nSlots++ )
					{
					if (optaSlots[nSlots] != null)
					{
						// Only slots whose property type name matches this entry are read, and
						// each one is then cast to a schedule day.
						if ((optaSlots[nSlots].asProperty().getType().getTypeName()).compareToIgnoreCase(stringTable[16])==0)
						{
							dayValue = component.get(( optaSlots[nSlots]).getName());
							// Each day is read for exactly four events; an event with no start
							// time is skipped and uses no entry number.
							for (int i=0; i<4; i++)
							{
								
								BScheduleEventConfiguration objLonScheduleEventConfiguration=new BScheduleEventConfiguration();
								BScheduleEvent objScheduleEvent = ((BScheduleDay) dayValue).getEvent(i);
								BTime time = objScheduleEvent.getStartTime();
								if(time!=null)
								{
									// Start time in minutes since midnight, split into a high and
									// a low byte. Example: 07:30 gives 450, so high is 1 and low
									// is 194.
									int nTime = (time.getHour()*60)+(time.getMinute());
									int nTimeHigh = nTime/256;
									int nTimeLow = nTime%256;					
									objLonScheduleEventConfiguration.setState(BLonEnum.make(objScheduleEvent.getState()));
									objLonScheduleEventConfiguration.setTimeHigh(BLonFloat.make(nTimeHigh));
									objLonScheduleEventConfiguration.setTimeLow(BLonFloat.make(nTimeLow));
									objScheduleEventConfigurationStore.set(new StringBuffer(stringTable[2]).append(nSchdCount++).toString(),objLonScheduleEventConfiguration);								
								}
							}
						}
					}
				}
				
        //For persisting holidays
        int nhldCount = Integer.parseInt(parser.getFileVariableDetails(application.getControllerModel(), stringTable[14])[1]);
        BHolidayArray objArray =(BHolidayArray) component.get(stringTable[12]);
        for (int nHolidayNumber = 0; nHolidayNumber < nhldCount; nHolidayNumber++) {
          BHolidaySchedule objLonHolidaySchedule = new BHolidaySchedule();
          BHoliday objHoliday = objArray.getHoliday(nHolidayNumber);          
          int nmonth = objHoliday.getMonth().getOrdinal();
          int nday = objHoliday.getDay().getOrdinal();
          int ndays = objHoliday.getDuration();
          // The first holiday with a zero month, day or duration ends the loop with success, and
          // no later holiday is stored even if it is filled in.
          if (nmonth == 0 || nday == 0 || ndays == 0) {
            return true;
          }
          objLonHolidaySchedule.setMonth(BLonFloat.make(nmonth));
          objLonHolidaySchedule.setDay(BLonFloat.make(nday));
          objLonHolidaySchedule.setDuration(BLonFloat.make(ndays));
          // Holiday entries are named with the same prefix as events and numbered from 1 by
          // holiday position.
          objHolidayStore.set(new StringBuffer(stringTable[2]).append(nHolidayNumber + 1).toString(), objLonHolidaySchedule);
        }
				return true;
			} else {
        // All three scheduler outputs start at defaultIndex, so an output with no targeted knob
        // stays marked as unassigned.
        objSchedulerConfigurationStore.setTuncos(BLonFloat.make(defaultIndex));
		    objSchedulerConfigurationStore.setCurrState(BLonFloat.make(defaultIndex));
			  objSchedulerConfigurationStore.setNextState(BLonFloat.make(defaultIndex));
			  if (nKnobCount > 0) {
				  for (int i = 0; i < strScheduler.length; i++) 	 {
					 // The scheduler's float output gets a float register only when one of its
					 // knobs reaches a resolvable target; only the first entry also sets the
					 // store's tuncos field.
					 Knob[] knob = component.getKnobs(component.getSlot(strScheduler[i]));
					 if (this.anyKnobTargeted(knob, component))    {
					   /** allocate register address*/
					   nIndexTuncos = nStartFloat + nFloatCounter++;
					   if(i==0) {
					      objSchedulerConfigurationStore.setTuncos(BLonFloat.make(nIndexTuncos));
					      String strAddress = component.getNavOrd().relativizeToSession().toString();
					      putIndex(new StringBuffer().append(strAddress).append('/').append(strScheduler[i]).toString(),nIndexTuncos);
					    }	              					  
					 }
		       }

		       // The two byte outputs each take the next byte register when targeted. Index 0 sets
		       // the current state and index 1 sets the next state, and both are recorded by path.
		       for (int i = 0; i < strSchedulerTire.length; i++) {
		         Knob[] knob = component.getKnobs(component.getSlot(strSchedulerTire[i]));
		         if (this.anyKnobTargeted(knob, component)) {
		           /** allocate register address*/
		           nIndexCurrState = nStartByte + nByteCounter++;
		           if(i==0)
		        	   objSchedulerConfigurationStore.setCurrState(BLonFloat.make(nIndexCurrState));
			       if (1 == i)
				       objSchedulerConfigurationStore.setNextState(BLonFloat.make(nIndexCurrState));
		           String strAddress = component.getNavOrd().relativizeToSession().toString();
				   putIndex(new StringBuffer().append(strAddress).append('/').append(strSchedulerTire[i]).toString(), nIndexCurrState);
		        }
		      }
		      return true;
			  } else
				  return true;
			}
		} catch (Exception e) {
		// Any exception, including a failed cast or a number that cannot be parsed, is reported as
		// failure, and stores changed before the fault keep those changes.
		e.printStackTrace();
		return false;
		}
	}
		
	/**
	 * This function compiles a regular Function Block
	 * 
	 * @param component functional block to be compiled
	 * @param linkPass true or false based on normal solver and link propagation phases
	 * @return true or false based on success or failure of the operation
	 */
	private final boolean compileFunctionBlock(BComponent component, boolean linkPass) {
		int nNumOfBlocks = 0;
		int nResetBlockCount = 0;
		int nNumOfTriacDrivers = 0;
		int nTriacStartAddress = 0;
		Knob[] optaKnobs = component.getKnobs();
		BLink[] optaLinks = component.getLinks();
		int nKnobCount = component.getKnobCount();
		int nLinksCount = optaLinks.length;
		Knob[] optaIntKnobs = new Knob[nKnobCount];
		BLink[] optaIntLinks = new BLink[nLinksCount];	
		
		try {
			// Knobs and links are filtered as in the scheduler; here the filtered link count
			// decides whether the link pass resolves any inputs.
			if(nKnobCount != 0){
				nKnobCount = 0;
				for(int nKnobs = 0; nKnobs < optaKnobs.length; nKnobs++){
					if (resourceManager.getActualTargetComponent((optaKnobs[nKnobs]), component) != null)
						optaIntKnobs[nKnobCount++] = optaKnobs[nKnobs];
				}
			}
					
			if(nLinksCount != 0){
				nLinksCount = 0;
				for(int nLinks = 0; nLinks < optaLinks.length; nLinks++){
					if (resourceManager.getActualSourceComponent((optaLinks[nLinks]), component, ((optaLinks[nLinks]).getTargetSlotName())) != null)
						optaIntLinks[nLinksCount++] = optaLinks[nLinks];
				}
			}
			
			if (!linkPass) {
				/** Determine the component name and the config parameters in it */
				String strFBName = removeSpaces(component.toString());
				// Column 0 gets the block ID that the parser returns for the name without spaces
				// and for the firmware settings, parsed as an integer.
				blockConfigs[nBlockCount][0] = Integer.parseInt(parser.getFBID(strFBName, lonSpyder.strFirmwareVersion, lonSpyder.getFirmwareCheckEnabled()));
				int nIndex;
				/** Load the configuration class of the block ("module.class") */
				String strClassDetails = parser.getFBClassDetails(application.getControllerModel(), strFBName, stringTable[24]);
				// The class detail string has the form module.class; it is split at the first dot,
				// and the part before it names the module passed to Sys.loadClass.
				int nDotIndex = strClassDetails.indexOf(".");
				String strModule = strClassDetails.substring(0, nDotIndex);
				String strClass = strClassDetails.substring(nDotIndex + 1, strClassDetails.length());
				try {
					functionBlockConfig = (IFunctionBlockConfig) Sys.loadClass(strModule, strClass).newInstance();
				} catch (Exception e) {
					e.printStackTrace();
					// The block keeps its row, so the link pass stays on the same rows.
					nBlockCount++;
					return false;
				}
				
				// The enum range on this slot's facets maps config 1 to a tag, and that tag
				// decides whether the block's bytes go to NVRAM.
				BEnumRange enumR = (BEnumRange) (component.getSlotFacets(component.getSlot(stringTable[27])).get(stringTable[22]));								
				/** Allocate NV registers for config and state byte */
				short stConfig1 = functionBlockConfig.getConfig1(((BHoneywellComponent)component));
				short stConfig2 = functionBlockConfig.getConfig2(((BHoneywellComponent)component));
				int nAddByteCount = 0;
				// Together with the next lines this gives ceil(config2 / 8) bytes. Example: 13
				// gives 13/8 + 1 = 2, 16 gives 16/8 + 0 = 2, and 0 gives 0.
				if ((stConfig2 % 8) == 0)
					nAddByteCount = 1;
			
				int nNumOfBytes = ((stConfig2 / 8) + (1 - nAddByteCount));
				int nByteFBStartReg = 0;
				if ((enumR.get(stConfig1)).getTag().compareToIgnoreCase(stringTable[25]) == 0) {
					// The start register packs the NVRAM counter as a multiple of 256 plus the
					// byte counter, taken before the loop below advances the counter. Example:
					// NVRAM counter 3 and byte counter 10 give 778.
					nByteFBStartReg = (256 * nNVRAMCounter) + nByteCounter;
					// One default NVRAM entry is created for each config 2 element, and each one
					// advances the NVRAM counter.
					for (int i = 0; i < stConfig2; i++)
						//add the Config 2 elements in the configuration store
						objControlNVRAMStore.set(new StringBuffer( stringTable[26]).append((1 + nNVRAMCounter++) ).toString(), BLonFloat.DEFAULT);
					nByteCounter += nNumOfBytes;
				} else {
					nByteFBStartReg = nByteCounter;
					nByteCounter += nNumOfBytes;
				}

				/** Store the start register of the block's bytes in the configuration store */
				nIndex = nStartNVRAM + nNVRAMCounter;
				objControlNVRAMStore.set(new StringBuffer( stringTable[26]).append((1 + nNVRAMCounter++)).toString(), BLonFloat.make(nByteFBStartReg));
				/** Store Config 1,2 to be exported */
				blockConfigs[nBlockCount][9] = nIndex;
				blockConfigs[nBlockCount][10] = stConfig1;
				blockConfigs[nBlockCount][11] = stConfig2;
							
				/** Byte Input1 to Byte Input5 */
				Slot[] optaSlots = component.getSlotsArray();
				// Columns 3 to 7 take the first five slots whose type facet is 5; the loop stops
				// once column 7 is filled. Each starts at defaultIndex and gets a byte register
				// only if a knob on it is targeted.
				int nStageDrivers = 3;
				for( int nSlots = 0; nSlots < optaSlots.length && nStageDrivers < 8; nSlots++ ) {
					if (optaSlots[nSlots] != null) {
						Property property = (optaSlots[nSlots]).asProperty();
						String strType = property.getFacets().gets(stringTable[23],null);
						if (strType != null ) {
							// The first test is true whenever the second is, so only type 5 slots
							// qualify.
							if (strType.compareToIgnoreCase( Integer.toString( 8 ) ) != 0
							  && (strType.compareToIgnoreCase( Integer.toString( 5 ) ) == 0)) {				
							  blockConfigs[nBlockCount][nStageDrivers] = defaultIndex;
							  Knob[] knob = component.getKnobs(property);
							  if (this.anyKnobTargeted(knob, component)) {
							    /** allocate register address*/
							    blockConfigs[nBlockCount][nStageDrivers] = nStartByte + nByteCounter++;
							    String strAddress = component.getNavOrd().relativizeToSession().toString();
							    putIndex(new StringBuffer().append(strAddress).append('/').append(property.getName()).toString(), blockConfigs[nBlockCount][nStageDrivers]);
							  }
							  nStageDrivers++;
							}
						}
					}
				}
				
				// Inputs beyond the fifth are handed to extra blocks of eight each. Example:
				// config 2 of 14 leaves 9, giving 2 extra blocks that start at inputs 6 and 14.
				if (stConfig2 > 5){
					nResetBlockCount = (stConfig2 - 5);
					nNumOfTriacDrivers = (nResetBlockCount / 8);
					if ((nResetBlockCount % 8) != 0)
						nNumOfTriacDrivers += 1;
					/** Need to add extra blocks and fill in the input Values with this block */
					if (nNumOfTriacDrivers > 0 ) {
						// One float register is shared as the input address of every extra block
						// of this block and is also kept in column 8.
						nTriacStartAddress = nStartFloat + nFloatCounter++;
						blockConfigs[nBlockCount][8] = nTriacStartAddress;
					}					
				
					// The main row is closed before the extra blocks are added, so each extra
					// block takes the rows right after it.
					nBlockCount++;
					for (int i = 0; i < nNumOfTriacDrivers; i++) 
						addExtraBlock(component, (1 + (i * 8) + 5),  nTriacStartAddress);
				
					nNumOfStageDriverAddBlocks += nNumOfTriacDrivers;
					return true;
				}
				else 
					nBlockCount++;
			} else {
				/** Fill in the sources of the linked inputs */
				if(nLinksCount>0)
				{
					Slot[] optaSlots = component.getSlotsArray();
					// In the link pass columns are counted from 1 over every slot with a type
					// facet, but only type 0 slots are written, so a column keeps its place even
					// when other typed slots sit in between.
					int nStageDrivers = 1;
					for( int nSlots = 0; nSlots < optaSlots.length; nSlots++ )
					{
						if (optaSlots[nSlots] != null)
						{
							Property property = (optaSlots[nSlots]).asProperty();
							String strType = property.getFacets().gets(stringTable[23],null);
							
							if (strType != null){
								BLink[] link = component.getLinks(property);
								boolean linkSourced = this.anyLinkSourced(link, component );			
								if (strType.compareToIgnoreCase( Integer.toString( 0 ) ) == 0) {
									blockConfigs[nBlockCount][nStageDrivers] = defaultIndex;
									if(linkSourced)
									{
									  /** Check from which source the link comes from */				
									  int nIndex;
									  // Sources are tried in order: analog input, digital input,
									  // network variable, wall module, scheduler. Each test
									  // overwrites nIndex, and the chain stops at the first
									  // non-default result, which is the one kept; only if all are
									  // default does the general source search run.
									  if((defaultIndex==(nIndex=findAnalogInputIndex(component, property)))&&
										(defaultIndex==(nIndex= findDigitalInputIndex(component, property)))&&
										(defaultIndex==(nIndex=findNetworkVariableIndex(component, property)))&&
										(defaultIndex==(nIndex=findWallModuleIndex(component, property)))&&
										(defaultIndex==(nIndex=findSchedulerIndex(component, property))))
									  {
									    /**check with other function blocks and lon function blocks*/
									    nIndex=findSourceIndex(component, property);									
									  }
									  blockConfigs[nBlockCount][nStageDrivers] = nIndex;
									}
								}
								nStageDrivers++;
							}
						}
					}
				}
				
				// The extra-block count is worked out again from the config 2 stored in column 11
				// in the first pass, so this pass skips the same number of rows. Example: 14 gives
				// 1 + 2 = 3 rows.
				nNumOfBlocks = blockConfigs[nBlockCount][11];
				int nNumOfResetFBs = 0;			
				if (nNumOfBlocks > 5 ) {
					nResetBlockCount = nNumOfBlocks - 5;
					nNumOfResetFBs = (nResetBlockCount / 8);
					if ((nResetBlockCount % 8) != 0)
						nNumOfResetFBs += 1;
				}
				nBlockCount += (1 + nNumOfResetFBs); // +1 for main block & others for the extra blocks
			}
			return true;
		} catch (Exception e) {
		e.printStackTrace();
		return false;
		}
	}
	
	/**
	 * This function adds an extra block when the byte input to the main block is greater than 5
	 * 
	 * @param component Parent FB of the extra block
	 * @param nInputIndex Starting index of the element in the main block
	 * @param nAddress Address the input link of the extra block is set to
	 * @return true or false based on success or failure of the operation
	 */	
	private final boolean addExtraBlock(BComponent component, int nInputIndex, int nAddress) {
		try {
			/** Determine the block id */
			this.blockConfigs[nBlockCount][0] = Integer.parseInt(parser.getFBID(stringTable[65], lonSpyder.strFirmwareVersion, lonSpyder.getFirmwareCheckEnabled()));
			Slot[] optaSlots = component.getSlotsArray();
			int nStageDrivers = 1;
			// Type 5 slots are counted from 1; those at position nInputIndex up to nInputIndex + 7
			// fill columns 2 to 9. Example: nInputIndex 6 puts slot 6 in column 2 and slot 13 in
			// column 9.
			for( int nSlots = 0; nSlots < optaSlots.length && nStageDrivers < 8 + nInputIndex; nSlots++ )
			{
				if (optaSlots[nSlots] != null)
				{
					String strType = optaSlots[nSlots].getFacets().gets(stringTable[23],null);
					if (strType != null )
					{
						if ((strType.compareToIgnoreCase( Integer.toString( 5 ) ) == 0))
						{			
							// Earlier type 5 slots are still counted, so positions match the main
							// block's numbering, but they belong to the main block or to an
							// earlier extra block and are not written here.
							if(nStageDrivers >= nInputIndex)				
							{
								Knob[] knob = component.getKnobs(optaSlots[nSlots]);
								boolean digitalInputExists = this.anyKnobTargeted(knob, component);
								this.blockConfigs[nBlockCount][nStageDrivers - nInputIndex +2] = defaultIndex;
								if (digitalInputExists) {
								  /** allocate register address*/
								  this.blockConfigs[nBlockCount][nStageDrivers - nInputIndex + 2] = nStartByte + nByteCounter++;
								  String strAddress = component.getNavOrd().relativizeToSession().toString();
								  putIndex(new StringBuffer().append(strAddress).append('/').append(optaSlots[nSlots].getName()).toString(), blockConfigs[nBlockCount][nStageDrivers - nInputIndex +2]);
								}		
							}
							  nStageDrivers++;
						}
					}
				}
			}
			// Column 10 keeps the first parent input this block covers, and column 1 holds the
			// shared float register that feeds it.
			this.blockConfigs[nBlockCount][10] = nInputIndex;
			/** Set the input link index */
			this.blockConfigs[nBlockCount][1] = nAddress;
			nBlockCount++;
			return true;
		} catch (Exception e) {
		e.printStackTrace();
		return false;
		}
	}
	
	/**
	 * This function compiles an NV function block
	 * 
	 * @param component NV FB to be compiled
	 * @param linkPass true or false based on normal solver and link propagation phases
	 * @return true or false based on success or failure of the operation
	 */
	private final boolean compileNvBlock(BComponent component, boolean linkPass) {		
		try {
		  String strFBName = removeSpaces(component.toString());
		  Slot[] optaSlots = component.getSlotsArray();
		  // The two variable slots fill columns 8 and 9 in the first pass.
		  String[] variableArray = {
		    stringTable[85], 
		    stringTable[96]};
		  
		  // The two link slots fill columns 1 and 2 in the link pass.
		  String[] optaLinkSlots = {
		    stringTable[84],
		    stringTable[88]};
		  
		  // Five triples of facet-bearing slots, each encoded into one constant that goes into
		  // columns 3 to 7.
		  String[][] strEncodedParams ={ 
				{stringTable[92], stringTable[90], stringTable[86]},
				 {stringTable[83], stringTable[94], stringTable[89]},
				 {stringTable[79], stringTable[91], stringTable[97]},
				 {stringTable[87], stringTable[78], stringTable[93]},
				 {stringTable[95], stringTable[81], stringTable[80]}};
			int[] arguments = new int[3];
			Knob[] knob = component.getKnobs();
			BLink[] optaLinks = component.getLinks();
			int nKnobCount = component.getKnobCount();
			int nLinksCount = optaLinks.length;
			Knob[] optaIntKnobs = new Knob[nKnobCount];
			BLink[] optaIntLinks = new BLink[nLinksCount];	
			
			if(nKnobCount != 0){
				nKnobCount = 0;
				for(int nKnobs = 0; nKnobs < knob.length; nKnobs++){
					if (resourceManager.getActualTargetComponent((knob[nKnobs]), component) != null)
						optaIntKnobs[nKnobCount++] = knob[nKnobs];
				}
			}
					
			if(nLinksCount != 0){
				nLinksCount = 0;
				for(int nLinks = 0; nLinks < optaLinks.length; nLinks++){
					if (resourceManager.getActualSourceComponent((optaLinks[nLinks]), component, ((optaLinks[nLinks]).getTargetSlotName())) != null)
						optaIntLinks[nLinksCount++] = optaLinks[nLinks];
				}
			}	
			
			if (!linkPass )
			{
				/** Determine the component name and the config parameters in it */
				blockConfigs[nBlockCount][0] = Integer.parseInt(parser.getFBID(strFBName,lonSpyder.strFirmwareVersion,lonSpyder.getFirmwareCheckEnabled()));
				// Column 8 comes first, and the column advances even for a slot with no type
				// facet, so the second variable always lands in column 9.
				int nStageDrivers = 8;
				for (int i = 0; i < variableArray.length; i++)
				{
					Property property = (component.getSlot(variableArray[i])).asProperty();
					String strType = property.getFacets().gets(stringTable[23],null);
					
					if (strType != null) 
					{
						blockConfigs[nBlockCount][nStageDrivers] = defaultIndex;
						Knob[] knobArray = component.getKnobs(property);
						boolean digitalInputExists = this.anyKnobTargeted(knobArray, component);
						
						boolean userFlag = Flags.isUserDefined2(component, property);
						boolean typeNvram = (strType.compareToIgnoreCase( Integer.toString(6))==0);
						boolean typeFloat = (strType.compareToIgnoreCase( Integer.toString(4))==0);
						boolean typeByte = (strType.compareToIgnoreCase( Integer.toString(5))==0);
						
						// Type 6 slots, and float or byte slots flagged user-defined-2, always get
						// an NVRAM register and a default store entry whether or not a knob
						// targets them.
						if (typeNvram||(typeFloat&&userFlag)||(typeByte&&userFlag)) 
						{
							/**NVRAM register allocation*/
							blockConfigs[nBlockCount][nStageDrivers] = nStartNVRAM + nNVRAMCounter;
							objControlNVRAMStore.set(new StringBuffer( stringTable[26]).append(1 + nNVRAMCounter++).toString(), BLonFloat.DEFAULT);
							String strAddress = component.getNavOrd().relativizeToSession().toString();
							putIndex(new StringBuffer().append(strAddress).append('/').append(property.getName()).toString(),blockConfigs[nBlockCount][nStageDrivers]);				
						}
						else if (strType.compareToIgnoreCase( Integer.toString( 5 ) ) == 0) {
							if (digitalInputExists) {
								/** allocate register address*/
								blockConfigs[nBlockCount][nStageDrivers] = nStartByte + nByteCounter++;
							    String strAddress = component.getNavOrd().relativizeToSession().toString();
								putIndex(new StringBuffer().append(strAddress).append('/').append(property.getName()).toString(),blockConfigs[nBlockCount][nStageDrivers]);
							}
						} else if (strType.compareToIgnoreCase( Integer.toString( 4 ) ) == 0) {
							if (digitalInputExists) {
								/** allocate register address*/
								blockConfigs[nBlockCount][nStageDrivers] = nStartFloat + nFloatCounter++;
								String strAddress = component.getNavOrd().relativizeToSession().toString();
								putIndex(new StringBuffer().append(strAddress).append('/').append(property.getName()).toString(),blockConfigs[nBlockCount][nStageDrivers]);
							}
						}
					}
					nStageDrivers++;
				} //for ends
			}
			else
			{
				/** Fill in the sources of the linked inputs */
				if(nLinksCount>0)
				{
					int nStageDrivers2 = 1;
					for( int i = 0; i < optaLinkSlots.length; i++)
					{
    					Slot slot = component.getSlot(optaLinkSlots[i]);
    					BLink[] link = component.getLinks(slot);
    					boolean linkSourced = this.anyLinkSourced(link, component );
    					blockConfigs[nBlockCount][nStageDrivers2] = defaultIndex;
    					
    					if(linkSourced) {
    						int nIndex;
    						// Same ordered source search as for regular blocks, except that wall
    						// modules are not tried.
    						if((defaultIndex==(nIndex=findAnalogInputIndex(component, slot)))&&
    							(defaultIndex==(nIndex= findDigitalInputIndex(component, slot)))&&
    							(defaultIndex==(nIndex=findNetworkVariableIndex(component, slot)))&&							
    							(defaultIndex==(nIndex=findSchedulerIndex(component, slot))))							
    						{
    							/**check with other function blocks and lon function blocks*/
    							nIndex=findSourceIndex(component, slot);									
    						}
    						blockConfigs[nBlockCount][nStageDrivers2] = nIndex;
    					}
    					nStageDrivers2++;
					} //for ends
				} // if ends

				/** Encoded parameter constants allocation */
				int nStageDrivers3 = 3;					
				String strTemp;
				int nInputIndex;
				for (int i = 0; i < strEncodedParams.length; i++)
				{
					for (int j =0; j<strEncodedParams[i].length; j++) 
					{
						// Each of the three arguments is the integer value of a number held in the
						// slot's facets under this key.
						arguments[j] = ((BDouble) component.getSlotFacets(component.getSlot(strEncodedParams[i][j])).get(stringTable[82])).getInt();
					}
					
					float param = (float) BEncode.getParamValue( arguments[0], arguments[1], arguments[2] );	
					Float value=new Float(param);
					// A result of -1 makes this take a new flash register and append the value to
					// the constant pool; any other result is used directly as the register, so the
					// flash counter is not advanced.
					if((nInputIndex=registerFloat( value,nStartFlash+nFlashCounter))==-1)
					{					
						blockConfigs[nBlockCount][nStageDrivers3]= nStartFlash + nFlashCounter++;
						floatValues[nConstantsCount++]=value;								
					}
					else
					{					
						blockConfigs[nBlockCount][nStageDrivers3]=nInputIndex;
					}
					nStageDrivers3++;											
				}
											
				/** Remove the spaces from the block name */
				strTemp=component.toString();				
				try
				{
    					int index=0,searchFrom=0;
    					// Deletes every space one at a time. Searching again from the deleted
    					// position works because the next character moves into that spot, so "A B
    					// C" becomes "ABC".
    					while(index != -1)
    					{
    						StringBuffer temp = new StringBuffer(strTemp);
    						index = strTemp.indexOf(' ', searchFrom);
    	
    						if(index != -1) 
    							strTemp =  temp.deleteCharAt(index).toString();							
    	
    						searchFrom=index;						
    					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				} // catch ends
					
				// The class is loaded in the link pass as well, because for NV blocks the config
				// values are only read in this pass.
				String strClassDetails = parser.getFBClassDetails(application.getControllerModel(), strTemp, stringTable[24]);
				int nDotIndex = strClassDetails.indexOf(".");
				String strModule = strClassDetails.substring(0, nDotIndex);
				String strClass = strClassDetails.substring(nDotIndex + 1, strClassDetails.length());
				try
				{
					functionBlockConfig = (IFunctionBlockConfig)Sys.loadClass(strModule,strClass).newInstance();
				} // try ends
				catch(Exception e)
				{
					e.printStackTrace();
					// The row taken in the first pass is still passed over.
					nBlockCount++;
					return false;
				} // catch ends					
				
				short stConfig1 = new Short(functionBlockConfig.getConfig1(((BHoneywellComponent)component))).shortValue();
				short stConfig2 = new Short(functionBlockConfig.getConfig2(((BHoneywellComponent)component))).shortValue();
				short stConfig3 = new Short(functionBlockConfig.getConfig3(((BHoneywellComponent)component))).shortValue();
				// For NV blocks columns 10 to 12 hold configs 1 to 3 and are written in the link
				// pass, while for regular blocks configs 1 and 2 are written in the first pass.
				blockConfigs[nBlockCount][10] = stConfig1;
				blockConfigs[nBlockCount][11] = stConfig2;
				blockConfigs[nBlockCount][12] = stConfig3;
			}							
		} // try ends
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		// Each NV block takes exactly one row in either pass. On any other exception the method
		// returns before reaching this, so no row is counted.
		nBlockCount++;
		return true;
	}

	/**
	 * Names read by index in the methods above for slots, facet keys, type names and store entry
	 * prefixes.
	 */
	private static final String[] stringTable;
}
