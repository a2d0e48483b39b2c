/*
 * Validates and repairs the definitions of eight arithmetic and analog block types (add, subtract,
 * multiply, divide, ratio, average, maximum, minimum) and checks resource use on SBus wall
 * modules. validateFunctionalBlockDefinition appends a message to the caller's list when a block's
 * named slot is missing or its enum facet does not hold exactly two ordinals.
 * fixFunctionalBlockDefinition repairs the same conditions by rebuilding the facets or by creating
 * or renaming the slot, and it notifies the parent macro through logicModified after each change.
 * validateMemoryUsage recounts each wall module's resources, stores a copy on the module and logs
 * an error for every exceeded limit. Slot, facet and message text come from a static string table
 * filled at class load.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BAverage;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BMaximum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BMinimum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BAdd;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BDivide;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BMultiply;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BRatio;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BSubtract;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

	/**
	 * This is the validator implementation for the xL10 NextGen module.
	 * 
	 * It validates and fixes the functional block definitions and checks the
	 * memory usage of the SBus wall modules.
	 * 
	 */
	public class BSpyderIIValidator extends BValidator implements  IValidator
	{

		/**
		 * Returns the TYPE registered through Sys.loadType below.
		 */
		public Type getType()
		{
			return TYPE;
		}

		/**
		 * Validates the functional block definition of the arithmetic and analog blocks
		 * and adds a message to the list for every problem found.
		 */
		public void validateFunctionalBlockDefinition(BHoneywellComponent functionalBlock, List validationMessage, Map component_hNet) 
		{
			// The same eight block types are tested in fixFunctionalBlockDefinition, so supporting
			// a new block type means changing both conditions.
			if ((functionalBlock instanceof BAdd)||(functionalBlock instanceof BSubtract)||(functionalBlock instanceof BMultiply)||(functionalBlock instanceof BDivide)||(functionalBlock instanceof BRatio)||(functionalBlock instanceof BAverage)||(functionalBlock instanceof BMaximum) ||(functionalBlock instanceof BMinimum)) 
			{
				String componentName = null;
				// The name used in messages comes from the block's slot path ord when there is
				// one; otherwise the block's own name is used.
				BOrd ordToComp = ((BComponent)functionalBlock).getSlotPathOrd();
				if(ordToComp != null)
				{
					String ord = ordToComp.toString();
					componentName = ord.substring(ord.indexOf("") + 1);
				}
				if(componentName == null)
				{
					componentName = functionalBlock.getName();
				}
				//Ensure that the enumeration range of the block slot has exactly two entries
			    BUtilityClass.LOG.trace ( new StringBuffer(encodedStrings4[5])
				     .append (functionalBlock.getName()).toString() );
				 
				// This is the same slot name that fixFunctionalBlockDefinition creates or renames
				// into place, so validate and fix must keep using the same table entry.
				Slot blockSlot = functionalBlock.getSlot(encodedStrings4[4]);
			    if(blockSlot != null)
			     {
				BFacets facets=blockSlot.getFacets(); 	 
				if(facets != null)
				{
				 Object facetsEnum=facets.get(encodedStrings4[1]);
				 // When the facet text equals entry 3, the range check is skipped and the block
				 // passes.
				 boolean notContainsString = !facetsEnum.toString().equalsIgnoreCase(encodedStrings4[3]);
				 if(notContainsString)
				 {
					 BEnumRange range = (BEnumRange)facetsEnum;
					 // Only a range with exactly two ordinals passes; a range with ordinals
					 // {0,1,2} has length 3 and adds a message built from entries 2 and 7.
					 if(range.getOrdinals().length != 2)
					 {
					  validationMessage.add(new StringBuffer(encodedStrings4[2]).append(componentName).append(encodedStrings4[7]).toString());				 

					 }
				 }
				}
			 }
			 else
			 {	
			 // A missing slot gets a different message, built from entries 6 and 0.
			 validationMessage.add(new StringBuffer(encodedStrings4[6]).append(componentName).append(encodedStrings4[0]).toString());
			 }

		   }  
		} 
		
		/**
		 * Fixes the functional block definition of the arithmetic and analog blocks
		 * by correcting the facets of the block slot or creating the slot if it is missing.
		 * @return  always true
		 */
		public boolean fixFunctionalBlockDefinition(BHoneywellComponent functionalBlock, boolean lockLibraryAfterValidation) 
		{
		    // Nothing in the method changes this value, so the result cannot signal that a repair
		    // failed.
		    boolean returnStatus = true;
		    if ((functionalBlock instanceof BAdd)||(functionalBlock instanceof BSubtract)||(functionalBlock instanceof BMultiply)||(functionalBlock instanceof BDivide)||(functionalBlock instanceof BRatio)||(functionalBlock instanceof BAverage)||(functionalBlock instanceof BMaximum) ||(functionalBlock instanceof BMinimum)) 
			{
		     Slot blockSlot = functionalBlock.getSlot(encodedStrings4[4]);
		     if(blockSlot != null)
		     {
			    	 //Fix Property Facets
				 BUtilityClass.LOG.trace (new StringBuffer(encodedStrings4[26]).append (functionalBlock.getName()).toString() );

				 BFacets facets= blockSlot.getFacets(); 
				 if(facets != null)
				 {
					 Object facetsEnum = facets.get(encodedStrings4[1]);
					 // Repairs under the same conditions that validate reports, and also when the
					 // enum facet is absent.
					 if(facetsEnum == null || (!facetsEnum.toString().equalsIgnoreCase(encodedStrings4[3]) && ((BEnumRange)facetsEnum).getOrdinals().length != 2))
					 {
						 BUtilityClass.LOG.trace(new StringBuffer(encodedStrings4[16]).append (facets).toString());
						 // The replacement range has ordinals 0 and 1, tagged with entries 25 and
						 // 11.
						 BEnumRange newEnumRange = BEnumRange.make(new int[]{0, 1}, new String[]{encodedStrings4[25], encodedStrings4[11]});
						 // BFacets.make(facets, enum) merges the new enum into the existing
						 // facets, so keys other than the enum are kept.
						 BFacets newfacet = BFacets.make(facets, BFacets.makeEnum(newEnumRange));
						 // After setting the facets, the parent is cast to BIMacro and told the
						 // logic changed, so the block has to sit directly under a macro.
						 functionalBlock.setFacets(blockSlot,newfacet);
						 ((BIMacro)functionalBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);			 
						 BUtilityClass.LOG.trace (new StringBuffer(encodedStrings4[24]).append(newfacet).toString());
					 }
	
				 }
			  }
			 else
			 {
			  //create property
			  BUtilityClass.LOG.trace ( new StringBuffer(encodedStrings4[8])
				 .append (functionalBlock.getName()).toString() );
				
				// In the missing-slot branch every listed type except BRatio gets a new slot; a
				// BRatio block instead gets an existing slot renamed below.
				if((functionalBlock instanceof BAdd) ||(functionalBlock instanceof BSubtract)||(functionalBlock instanceof BMultiply)||(functionalBlock instanceof BDivide)||(functionalBlock instanceof BMaximum)||(functionalBlock instanceof BMinimum)||(functionalBlock instanceof BAverage) )
				{ 
				 // Merges four single-key facets, then adds the two-ordinal enum range, a 0.0
				 // double under entry 13, and a type facet made of entry 23, the block's type name
				 // and entry 10.
				 BFacets facets=BFacets.make(BFacets.make(BFacets.make(BFacets.make(encodedStrings4[15], encodedStrings4[21]),
				 BFacets.make(encodedStrings4[19], "")),BFacets.make(encodedStrings4[12], BDouble.make(encodedStrings4[20]))),BFacets.make(encodedStrings4[18],encodedStrings4[3]));
				 BEnumRange newEnumRange = BEnumRange.make(new int[]{0, 1}, new String[]{encodedStrings4[25], encodedStrings4[11]});
				 facets= BFacets.make(BFacets.make(facets, BFacets.makeEnum(newEnumRange)),BFacets.make(encodedStrings4[13], BDouble.make(0.00))); 
				 String typeFacetValue =new StringBuffer(encodedStrings4[23])
						 .append(functionalBlock.getType().getTypeName()).append(encodedStrings4[10]).toString(); 
				 facets= BFacets.make(facets,BFacets.make(encodedStrings4[22],typeFacetValue)); 
				 // The slot is added as a BStatusNumeric of 0 with null status and flags
				 // 268435460; the BRatio path sets the same flags, so both paths end with matching
				 // slots.
				 functionalBlock.add(encodedStrings4[4], new BStatusNumeric(0.00, BStatus.nullStatus), 268435460, facets, null);
				 ((BIMacro)functionalBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
				}
				// A failed rename is only logged and printed; the lookup that follows then decides
				// whether any facets get applied.
				if(functionalBlock instanceof BRatio)	
				{
				  try
				  {
				  Slot sourceSlot = functionalBlock.getSlot(encodedStrings4[14]);				
				  if(sourceSlot != null)
				  {
				   functionalBlock.rename(sourceSlot.asProperty(), encodedStrings4[4]);
				  }				
				  }catch(Exception e)
				  {
				   BUtilityClass.LOG.trace (encodedStrings4[17] );
				   e.printStackTrace();
				  }	
				  Slot targetSlot =functionalBlock.getSlot(encodedStrings4[4]);
				  
				  // If the rename did not produce the slot, nothing is created and only a console
				  // line is printed.
				  if(targetSlot != null)
				  {
				  // Starts from the slot's own facets and merges the same keys as the add path,
				  // except the pair built from entries 15 and 21.
				  BFacets facets= targetSlot.getFacets();
				  facets=BFacets.make(BFacets.make(BFacets.make(facets,
				  BFacets.make(encodedStrings4[19], "")),BFacets.make(encodedStrings4[12], BDouble.make(encodedStrings4[20]))),BFacets.make(encodedStrings4[18],encodedStrings4[3]));			  
				  BEnumRange newEnumRange = BEnumRange.make(new int[]{0, 1}, new String[]{encodedStrings4[25], encodedStrings4[11]});
				  facets= BFacets.make(BFacets.make(facets, BFacets.makeEnum(newEnumRange)),BFacets.make(encodedStrings4[13], BDouble.make(0.00))); 
				  String typeFacetValue =new StringBuffer(encodedStrings4[23])
				 .append(functionalBlock.getType().getTypeName()).append(encodedStrings4[10]).toString(); 
				  facets= BFacets.make(facets,BFacets.make(encodedStrings4[22],typeFacetValue));			  
				  functionalBlock.setFacets(targetSlot,facets);
				  functionalBlock.setFlags(targetSlot,268435460);
				  ((BIMacro)functionalBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
				}
				else
				{
				 System.out.println(new StringBuffer(encodedStrings4[9]).append (functionalBlock.getName()).toString());
				}
				}
			 }
		 }
		  return returnStatus;

		}
		
		/**
		 * Fixes the functional block definition of every block in the list.
		 * @return - always true
		 */
		public boolean fixFunctionalBlockDefinition(ArrayList NewFuncBlckList, boolean isLibLocked)
		{
			BHoneywellComponent functionalBlock = null;
			
				// Every element must be a BHoneywellComponent or the cast throws; each block is
				// repaired in list order.
				for (Iterator i = NewFuncBlckList.iterator(); i.hasNext();) 
				{
					functionalBlock = (BHoneywellComponent)i.next();
					this.fixFunctionalBlockDefinition(functionalBlock,isLibLocked);
				}	
			return true;
		}
	
		/**
		 * Checks the memory usage of every SBus wall module.
		 * @return - true if the memory of all SBus modules is under the limits else false
		 */
		public boolean validateMemoryUsage()
		{
			// The base check runs first, but the value returned here reflects only the wall-module
			// checks below.
			super.validateMemoryUsage();

			BComponent sBusWallModules[]=macro.getSBusWallModules();

			// for checking KF Memory model memory usage validations 
			boolean memoryModelValidationStatus=true;

				for(int i=0;i<sBusWallModules.length;i++)
				{
					// A new counter is made for each module so counts never carry over; process
					// fills it from that module's configuration.
					BKFResourceCounter kfRes = new BKFResourceCounter();
					BKFResourceOptimization res = new BKFResourceOptimization(kfRes);	
					res.process(((BSBusWallModule)sBusWallModules[i]).getKFConfiguration());
					// A copy is stored on the module under entry 42, replacing an existing value
					// with set or adding it otherwise.
					BKFResourceCounter kfResClone = (BKFResourceCounter)kfRes.newCopy();
					if(sBusWallModules[i].get(encodedStrings4[42])!=null)
						sBusWallModules[i].set(encodedStrings4[42],kfResClone);
					else
						sBusWallModules[i].add(encodedStrings4[42],kfResClone);

					int mem_count = 0;
					int memory = 834;

					// mem_count is read before setUsedMemory below, so the limit test uses the
					// count produced by process, not the sum written afterwards.
					mem_count = kfResClone.getUsedMemory();
					
					BUtilityClass.LOG.trace(encodedStrings4[43] + kfResClone.getCategoryCounter() );
					BUtilityClass.LOG.trace(encodedStrings4[45] + (kfResClone.getParamCounter() + kfResClone.getGroupIntervalCounter() ));
					BUtilityClass.LOG.trace(encodedStrings4[36] + kfResClone.getHSCounter());
					BUtilityClass.LOG.trace(encodedStrings4[44] + kfResClone.getOccOverCounter());
					BUtilityClass.LOG.trace(encodedStrings4[46] + kfResClone.getFanCounter());
					BUtilityClass.LOG.trace(encodedStrings4[35] + kfResClone.getSystemCounter());
					BUtilityClass.LOG.trace(encodedStrings4[38] + mem_count);

					// Used memory becomes the sum of seven counters; for example category 10,
					// param 20, group interval 4 and the rest 0 gives 34.
					kfResClone.setUsedMemory(kfResClone.getCategoryCounter() + kfResClone.getParamCounter() + kfResClone.getGroupIntervalCounter() +
							kfResClone.getHSCounter() + kfResClone.getOccOverCounter() + kfResClone.getFanCounter() + kfResClone.getSystemCounter());

					// The comparison is strict: a count of 834 passes and 835 fails.
					if(mem_count > memory)
					{
						memoryModelValidationStatus = false;
						getLogger().logError(lexicon.getText(encodedStrings4[33]), lexicon.getText(encodedStrings4[41]));
					}

					// Each parameter kind has its own limit (in 30, setpoint 19, in/out 10, sensor
					// 3, offset 3); each breach logs a separate error, and the loop goes on to the
					// remaining modules, so all problems are reported.
					if(kfResClone.getInParamCount() > 30)
					{
						memoryModelValidationStatus = false;
						getLogger().logError(lexicon.getText(encodedStrings4[32]), lexicon.getText(encodedStrings4[29]));
					}
					if(kfResClone.getSetPtParamCount() > 19)
					{
						memoryModelValidationStatus = false;
						getLogger().logError(lexicon.getText(encodedStrings4[30]), lexicon.getText(encodedStrings4[27]));
					}
					if(kfResClone.getInOutParamCount() > 10)
					{
						memoryModelValidationStatus = false;
						getLogger().logError(lexicon.getText(encodedStrings4[37]), lexicon.getText(encodedStrings4[31]));
					}
					if(kfResClone.getSensorParamCount() > 3)
					{
						memoryModelValidationStatus = false;
						getLogger().logError(lexicon.getText(encodedStrings4[34]), lexicon.getText(encodedStrings4[40]));
					}
					if(kfResClone.getOffsetParamCount() > 3)
					{
						memoryModelValidationStatus = false;
						getLogger().logError(lexicon.getText(encodedStrings4[28]), lexicon.getText(encodedStrings4[39]));
					}
				}
				return memoryModelValidationStatus;

		}

	public final static Type TYPE = Sys.loadType(BSpyderIIValidator.class);

	/**
	 * Code elsewhere reads entries by position, so inserting or reordering an entry shifts every
	 * index that follows it.
	 */
	private final static String encodedStrings4[] = {
            xorDecodeToString  (toXorChars  ("")),
            xorDecodeToString  (toXorChars  ("")),
            xorDecodeToString  (toXorChars  ("")),
            xorDecodeToString  (toXorChars  ("")),
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")),
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")),
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")),
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")),
            xorDecodeToString  (toXorChars  ("")),
            xorDecodeToString  (toXorChars  ("")),
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")), 
            xorDecodeToString  (toXorChars  ("")),
    };

	// Single character strings get their first character xor-ed with a fixed key
	private static char[] toXorChars(String s)
	{
		char[] chars = s.toCharArray();
		// Strings shorter than two characters get an extra xor of 0x55 on their first character
		// before the cyclic pass; combined with key 73 at index 0, that character is xor-ed with
		// 28 overall.
		if(chars.length < 2)
		{
			chars[0] ^= 0x55;
		}
		return chars;
	}

	// Xor every character with a key cycling over five values
	private static String xorDecodeToString(char[] chars)
	{
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			// The key depends on the position modulo 5; for example, index 7 gives 7 % 5 = 2 and
			// key 108. Applying the same keys twice returns the input, because xor undoes itself.
			switch(i % 5)
			{
				case 0:
					key = 73;
					break;
				case 1:
					key = 37;
					break;
				case 2:
					key = 108;
					break;
				case 3:
					key = 123;
					break;
				default:
					key = 85;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		// Interning makes equal results share a single String instance.
		return new String(chars).intern();
	}
}
