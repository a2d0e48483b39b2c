/*
 * Reads control loop records from a loop store and applies them to function block components.
 * Depending on a property's lookup facet and the loop value, a parameter binds a block input to a
 * stored constant, records the input's source in inputMap, or records an output slot's address in
 * addressMap. Three config bytes from the loop are then passed to an IFunctionBlockConfig loaded
 * by reflection. HandleStageDriver spreads one block across a head loop and continuation loops,
 * configureLoop fills a single block cast to BEncode, and GetNewFieldNameOfNviManVal maps a
 * numeric index to an output name. All of them rely on the shared store, constants, parser2,
 * lonSpyder and maps being set before any call.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BEncode;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlConstant;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlLoop;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlLoopStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import java.util.Map;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;

public class BPiranhaUpload extends BUpload
{
  /**
   * Loop value meaning "parameter not used"; a property whose loop value equals it gets no flags,
   * constant or map entry.
   */
  protected int initFlag;
 
  public BControlLoopStore objControlLoopStore;
  public BControlConstant objControlConstants;
  /**
   * Maps "<length of block name>:<block name>:<slot name>" to the loop value as a string, one
   * entry per output-type slot.
   */
  Map addressMap;
  Map inputMap;
  BLonSpyder lonSpyder;
  BXL10NextGenParser parser2;
  BApplicationLogic applicationLogic;
  IShortStack shortStack;
  int failResult;
  int baseIndex;
  /**
   * bypassMin inclusive and bypassMax exclusive bound the loop values that select a stored
   * constant; the constant index is value minus bypassMin, read as the one-based field value minus
   * bypassMin plus one.
   */
  int bypassMin;
  int bypassMax;
  /**
   * Half-open range of output loop values whose slots get their own flag set instead of the
   * default one.
   */
  int fourthMemoryStart;
  int fourthMemoryEnd;
  /**
   * Copy of the last computed continuation count, kept only for tracing.
   */
  int skipCount;

  /**
   * Name tables indexed by offset from the start of their memory range in
   * GetNewFieldNameOfNviManVal.
   */
  String[] floatingOutputNames;
  String[] digitalOutputNames;
  String[] analogOutputNames;

  /**
   * Applies a head loop at intLoopID and its continuation loops to one block, returning
   * uploadResult on success, failResult if a loop is missing, baseIndex for a type above 127 and
   * -1 on any exception.
   */
  public int HandleStageDriver(int intLoopID) {
    BUtilityClass.LOG.trace(strings[430]); 
    int startWriteResult=-1;               
    int endWriteResult=-1;
     
    int intLoopNumber=0;
    BHoneywellComponent fbComp = null;
    BHoneywellComponent fbComp1 = null;
    String strFBBlock = null;
    int confIndex = 0;
    String oidActuator = null;
    String inActualMpb =null;
    String inRequestSelectGroupMpb=null;
    // Number of stage driver blocks still to be read; the loop ends when it reaches zero
    int skipFbCount = 1;
    
    try
    {
      // Property index where the next loop resumes, so continuation loops carry on filling the
      // same block's properties after the head loop stops.
      int propDone = 0;
      int loopId = intLoopID;
      while (skipFbCount != 0) {
        // Loop names are one-based, so loop id 0 is looked up under the prefix plus 1.
        String strFBLoop = strings[64] + (loopId + 1);
        BControlLoop m_objSpecificLoop = (BControlLoop)this.objControlLoopStore.get(strFBLoop);
        if (m_objSpecificLoop == null) {
          BUtilityClass.LOG.trace(this.strings[46]);
          return this.failResult; }
        confIndex = 0;
        loopId++;
        int intFbType = m_objSpecificLoop.getLoopType().getInt();
        if (this.lonSpyder.strFirmwareVersion==null)
          this.lonSpyder.readFirmwareVersion(); 
        String fbType = this.parser2.getFBNameFromIndex(this.lonSpyder.strFirmwareVersion, intFbType);
        if (intFbType > 127) {
          BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[49]).append(intFbType).toString());
          return this.baseIndex;
        }
        // Head loop: creates the block, adds its extra outputs and works out how many continuation
        // loops follow.
        if (fbType.compareToIgnoreCase(this.strings[122]) == 0) {
          BUtilityClass.LOG.trace(this.strings[421]);
          BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[429]).append(intLoopID).toString());
          strFBBlock = new StringBuffer().append(this.strings[41]).append(intLoopID).toString();
          if (this.lonSpyder.strFirmwareVersion==null)
            this.lonSpyder.readFirmwareVersion(); 
          fbType = this.parser2.getFBNameFromIndex(this.lonSpyder.strFirmwareVersion, intFbType);
          fbComp = GetFBBlockReference(intFbType, strFBBlock);
          fbComp1 = fbComp;
          // Config byte 2 is the output count; the byte cast turns values above 127 negative,
          // which then takes the no-continuation branch.
          int nParam = (byte)m_objSpecificLoop.getLoopConfig2().getInt();
          BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[422]).append(nParam).toString());
          addOutputPoints(nParam, 0, fbComp);
          // The head loop covers five outputs and each continuation loop covers eight more,
          // rounded up; for example nParam 14 leaves 9, 9/8 is 1 with remainder 1, so two
          // continuation loops follow, while nParam 13 leaves 8 and needs one.
          if(nParam>5){
        	  nParam = nParam-5;
        	  int myNum = nParam/8;
        	  if(0==nParam%8)
        		  skipFbCount = myNum;
        	  else
        		  skipFbCount = myNum + 1;
            BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[426]).append(skipFbCount).toString());
            skipCount = skipFbCount;
          }    
          else
        	  skipFbCount = 0;
        } else if(fbType.compareToIgnoreCase(strings[123]) == 0){ 
            BUtilityClass.LOG.trace(strings[423]);
            confIndex = 1;
            fbComp = fbComp1;
            skipFbCount--;
        }  
        BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[426]).append(skipFbCount).toString()); 
        BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[419]).append(this.skipCount).toString()); 
        Property[] properties = fbComp.getDynamicPropertiesArray();
        int size = properties.length;
        int i;
        // Scans from where the previous loop stopped; properties with the skipped display names
        // consume no loop field, except the one that advances confIndex.
        for (i = propDone; i < size; ++i) {
          if (properties[i].getDefaultDisplayName(null).equalsIgnoreCase(this.strings[70])) {
            continue;
          }
          if (properties[i].getDefaultDisplayName(null).equalsIgnoreCase(strings[424])) {
            confIndex++;
            continue;
          }
          
          if (properties[i].getDefaultDisplayName(null).equalsIgnoreCase(strings[428])) {
            continue;
          }if (properties[i].getDefaultDisplayName(null).equalsIgnoreCase(strings[427])) {
            continue;
          }if (properties[i].getDefaultDisplayName(null).equalsIgnoreCase(strings[409])) {
            continue;
          }if (((fbType.compareToIgnoreCase(strings[122]) == 0) && confIndex==7) || confIndex==9) {
            	break; 
          }
        
          // confIndex is zero-based, so this reads loop field confIndex + 1.
          int intValue = ((BLonFloat)m_objSpecificLoop.get(new StringBuffer().append(this.strings[69]).append(confIndex + 1).toString())).getInt();
          BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[126]).append(i).append(' ').append(Integer.toString(intValue)).toString());
          Property eachProperty = properties[i];
          if (intValue == initFlag) { 
        	  confIndex++;
        	  continue;
          } else {
        	  confIndex++;
            Slot slot = fbComp.getSlot(eachProperty.getName());
            BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[48]).append(slot.getName()).toString());
            // Only properties of one particular type are bound; others still used up a loop field
            // above.
            if (eachProperty.getType().getTypeName().compareToIgnoreCase(this.strings[59]) == 0)
            {
              BFacets eachFacet = eachProperty.getFacets();
              // A facet without a lookup value defaults to 8, which is skipped.
              int intLookUpValue = Integer.parseInt(eachFacet.gets(this.strings[42], Integer.toString(8)));
              if (intLookUpValue == 8)
                continue;
              // Lookup values 0 to 2 are inputs: a value in the bypass range becomes a fixed
              // constant, for example bypassMin 100 and value 103 read constant field 4, and any
              // other value is recorded as the input's source.
              if ((intLookUpValue == 1) || (intLookUpValue == 2) || (intLookUpValue == 0)) {
                if (intValue >= this.bypassMin && intValue < this.bypassMax) {
                  fbComp.setFlags(slot, 805306376);
                  int constValue = intValue - this.bypassMin;
                  float value = ((BLonFloat)this.objControlConstants.get(new StringBuffer().append(this.strings[20]).append(constValue + 1).toString())).getFloat();
                  fbComp.setFacets(slot, BFacets.make(eachFacet, BFacets.make(this.strings[21], BDouble.make(value))), null);
                  BStatusNumeric statusValue = new BStatusNumeric(value, BStatus.ok);
                  fbComp.set(slot.getName(), statusValue);
                }
                else {
                  fbComp.setFlags(slot, 268435464);
                  // The key is prefixed with the name length; a 6-character block name and slot
                  // "x" give "6:<block>:x".
                  int lookUpValue = strFBBlock.length();
                  String addresskey = new StringBuffer().append(Integer.toString(lookUpValue)).append(':').append(strFBBlock).append(':').append(slot.getName()).toString();
                  updateInputMap(this.inputMap, intValue, addresskey);
                }
              }
              else if ((intLookUpValue == 4) || (intLookUpValue == 5) || (intLookUpValue == 6)) {
                ++startWriteResult;
                BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[57]).append(this.fourthMemoryStart).toString());
                BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[77]).append(this.fourthMemoryEnd).toString());
                if ((intValue >= this.fourthMemoryStart) && (intValue < this.fourthMemoryEnd)) {
                  BUtilityClass.LOG.trace(strings[68]);
                  fbComp.setFlags(slot, 536870921);
                }
                else if (intValue == initFlag) {
                  fbComp.setFlags(slot, 0);
                }
                else {
                  fbComp.setFlags(slot, 9);
                }
                BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[425]).append(slot.getName()).toString());
                int lookUpValue = strFBBlock.length();
                String addresskey = new StringBuffer().append(Integer.toString(lookUpValue)).append(':').append(strFBBlock).append(':').append(slot.getName()).toString();
                BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[62]).append(addresskey).append(' ').append(Integer.toString(intValue)).toString());
                addressMap.put(addresskey, Integer.toString(intValue));
              }
            }
          }
        }
        // Saves the stopping point for the next continuation loop.
        propDone = i;
        BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[420]).append(propDone).toString());
        // Config bytes are applied once, from the head loop, and not from continuation loops.
        if(fbType.compareToIgnoreCase(strings[123]) != 0){
	        byte config1 = (byte)m_objSpecificLoop.getLoopConfig1().getInt();
	        byte config2 = (byte)m_objSpecificLoop.getLoopConfig2().getInt();
	        byte config3 = (byte)m_objSpecificLoop.getLoopConfig3().getInt();
	
	        BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[65]).append(config1).append(' ').append(config2).append(' ').append(config3).toString());
	        // The class details are a "module.Class" string and are split at the first dot for
	        // Sys.loadClass.
	        String classdetails = this.parser2.getFBClassDetails(this.applicationLogic.getControllerModel(), fbType, this.strings[43]);
	        int index = classdetails.indexOf(".");
	
	        IFunctionBlockConfig iFBConfig = (IFunctionBlockConfig)Sys.loadClass(classdetails.substring(0, index), classdetails.substring(index + 1, classdetails.length())).newInstance();
	        iFBConfig.setConfig1(fbComp, config1);
	        iFBConfig.setConfig2(fbComp, config2);
	        // Re-read after setConfig2 only so the value can be traced.
	        config2 = (byte)m_objSpecificLoop.getLoopConfig2().getInt();
	        BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[431]).append(config2).toString());
	        iFBConfig.setConfig3(fbComp, config3);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
    return this.uploadResult;
  }
  /**
   * Adds nAddedOutputs - 1 output properties to fbComp, since the loop runs from 1 and the head's
   * first output exists already; with nExistingOutputs 0 and nAddedOutputs 4, the names end in 2,
   * 3 and 4 and the comment texts carry 1, 2 and 3.
   */
  private final void addOutputPoints(int nAddedOutputs, int nExistingOutputs, BHoneywellComponent fbComp)
  {
	  for(int index=1;index<nAddedOutputs;index++){
		  // Lookup value 5 puts each new output into the output category that HandleStageDriver
		  // records in addressMap; the facets also give a default of 0 and a two-state enum range.
		  BFacets outputPointFacets = BFacets.make(BFacets.make(BFacets.make(strings[42], "5"), BFacets.make(strings[21], BDouble.make("0"))), BFacets.make(strings[194], strings[212]));
		  outputPointFacets = BFacets.make(outputPointFacets, BFacets.makeEnum(BEnumRange.make(new int[]{0, 1}, new String[]{strings[371], strings[373]})));
		  String commentString = new StringBuffer().append(strings[374]).append((nExistingOutputs + index)).append(strings[376]).toString();
		  outputPointFacets= BFacets.make(outputPointFacets,BFacets.make(strings[375], commentString));
		  
		  fbComp.add(new StringBuffer().append(strings[372]).append((nExistingOutputs + (index + 1))).toString(), new BStatusNumeric(0.0, BStatus.nullStatus), 1, outputPointFacets, null);		
	  }
  }
  /**
   * Fills one block of the type named by strings[60] from a single loop: binds its inputs and
   * outputs, then its five bypass groups, then the config bytes; for other block types it returns
   * uploadResult without changes.
   */
  private final int configureLoop(int intLoopID)
  {
    try
    {
      BUtilityClass.LOG.trace(this.strings[53]);

      int m_intResult = -1;
      int startWriteResult = -1;

      int intLoopNumber = 0;
      String m_strSpecificLoop = null;
      BControlLoop m_objSpecificLoop = null;

      boolean m_boolFunctionBlockSucessfullyPicked = false;
      BHoneywellComponent fbComp = null;
      String strFBBlock = null;
      String oidActuator = null;
      String inActualMpb = null;
      String inRequestSelectGroupMpb = null;

      String[][] bypassGroupNames = { { strings[40], strings[44], strings[66] }, { strings[74], strings[52], strings[63] }, { strings[47], strings[50], strings[73] }, { strings[51], strings[67], strings[72] }, { strings[54], strings[55], strings[45] } };

      int[] bypassValueIndexes = { 3, 4, 5, 6, 7 };

      String[] byPassAddrNames = { strings[58], strings[75], strings[56] };

      int loopId = intLoopID;
      String strFBLoop = new StringBuffer().append(strings[64]).append(loopId + 1).toString();
      m_objSpecificLoop = (BControlLoop)this.objControlLoopStore.get(strFBLoop);
      if (m_objSpecificLoop == null) {
        BUtilityClass.LOG.trace(this.strings[46]);
        return this.failResult;
      }
      loopId++;
      int intFbType = m_objSpecificLoop.getLoopType().getInt();
      if (lonSpyder.strFirmwareVersion==null)
        lonSpyder.readFirmwareVersion(); 
      String fbType = parser2.getFBNameFromIndex(lonSpyder.strFirmwareVersion, intFbType);
      
      if (intFbType > 127) {
        BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[49]).append(intFbType).toString());
        return this.baseIndex;
      }
      if (fbType.compareToIgnoreCase(this.strings[60]) == 0) {
        strFBBlock = new StringBuffer().append(this.strings[41]).append(intLoopID).toString();
        fbComp = GetFBBlockReference(intFbType, strFBBlock);
        if (fbComp == null) {
          BUtilityClass.LOG.trace(this.strings[71]);
          return this.failResult;
        }
        Property[] properties = fbComp.getDynamicPropertiesArray();
        // One-based number of the next loop field to read; intPrevPosition counts consecutive
        // bypass inputs within a group of three.
        int intPropertyIndex = 1;
        int intPrevPosition = 1;
        for (int j = 0; j < properties.length; ++j) {
          if (!properties[j].getDefaultDisplayName(null).equalsIgnoreCase(this.strings[70])) {
            Property eachProperty = properties[j];
            Slot slot = fbComp.getSlot(eachProperty.getName());
            BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[48]).append(slot.getName()).toString());
            if (eachProperty.getType().getTypeName().compareToIgnoreCase(this.strings[59]) == 0)
            {
              BFacets eachFacet = eachProperty.getFacets();
              int intLookUpValue = Integer.parseInt(eachFacet.gets(this.strings[42], Integer.toString(8)));
              // Lookup values 7 and 8, including a missing facet, are skipped without using up a
              // loop field.
              if ((intLookUpValue == 8) || (intLookUpValue == 7)) {
                continue;
              }
              if (intLookUpValue == 8) {
                intPropertyIndex++;
                continue;
              }
              int intValue = ((BLonFloat)m_objSpecificLoop.get(new StringBuffer().append(this.strings[69]).append(intPropertyIndex).toString())).getInt();
              BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[61]).append(intValue).toString());
              intPropertyIndex++;
              if (intValue == initFlag) {
            	  continue;
              } else if ((intLookUpValue == 1) || (intLookUpValue == 2) || (intLookUpValue == 0) || (intLookUpValue == 3)) {
                if (intValue >= this.bypassMin && intValue < this.bypassMax) {
                  BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[76]).toString()+intPropertyIndex);
                  // Three consecutive bypass inputs share one loop field: the first two step the
                  // index back after reading it, and the third leaves it advanced; starting at
                  // field 5, inputs A, B and C all read 5 and the next property reads 6.
                  if (intPrevPosition < 3) {
                    intPropertyIndex--;
                    intPrevPosition++;
                  }
                  else {
                    intPrevPosition = 1;
                  }
                }
                else
                {
                  fbComp.setFlags(slot, 268435464);
                  int lookUpValue = strFBBlock.length();
                  String addresskey = new StringBuffer().append(Integer.toString(lookUpValue)).append(':').append(strFBBlock).append(':').append(slot.getName()).toString();
                  updateInputMap(this.inputMap, intValue, addresskey);
                }
              }
              else if ((intLookUpValue == 4) || (intLookUpValue == 5) || (intLookUpValue == 6)) {
                BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[57]).append(this.fourthMemoryStart).toString());
                BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[77]).append(this.fourthMemoryEnd).toString());
                if ((intValue >= this.fourthMemoryStart) && (intValue < this.fourthMemoryEnd)) {
                  BUtilityClass.LOG.trace(strings[68]);

                  fbComp.setFlags(slot, 536870921);
                }

                int lookUpValue = strFBBlock.length();
                String addresskey = new StringBuffer().append(Integer.toString(lookUpValue)).append(':').append(strFBBlock).append(':').append(slot.getName()).toString();
                BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[62]).append(addresskey).append(' ').append(Integer.toString(intValue)).toString());
                addressMap.put(addresskey, Integer.toString(intValue));
              }
            }
          }
        }

        // Each of the five bypass groups names three properties and reads its loop value from
        // fields 3 to 7 in turn; that value minus bypassMin picks the stored constant, set on the
        // block through BEncode.setParamValue, so fbComp must be a BEncode.
        for (int byPassId = 0; byPassId < bypassGroupNames.length; ++byPassId) {
          Property pClimit = fbComp.getProperty(bypassGroupNames[byPassId][0]);

          Property pCUp = fbComp.getProperty(bypassGroupNames[byPassId][1]);
          Property pCLow = fbComp.getProperty(bypassGroupNames[byPassId][2]);

          BLonFloat blByPassValue = (BLonFloat)m_objSpecificLoop.get(new StringBuffer().append(this.strings[69]).append(bypassValueIndexes[byPassId]).toString());

          fbComp.setFlags(fbComp.getSlot(bypassGroupNames[byPassId][0]), 805306376);
          fbComp.setFlags(fbComp.getSlot(bypassGroupNames[byPassId][1]), 805306376);
          fbComp.setFlags(fbComp.getSlot(bypassGroupNames[byPassId][2]), 805306376);

          int constValue = blByPassValue.getInt() - this.bypassMin;
          float value = ((BLonFloat)this.objControlConstants.get(new StringBuffer().append(this.strings[20]).append(constValue + 1).toString())).getFloat();

          ((BEncode)fbComp).setParamValue(value, pClimit, pCUp, pCLow);

        }

        byte config1 = (byte)m_objSpecificLoop.getLoopConfig1().getInt();
        byte config2 = (byte)m_objSpecificLoop.getLoopConfig2().getInt();
        byte config3 = (byte)m_objSpecificLoop.getLoopConfig3().getInt();

        BUtilityClass.LOG.trace(new StringBuffer().append(this.strings[65]).append(config1).append(' ').append(config2).append(' ').append(config3).toString());

        String classdetails = parser2.getFBClassDetails(this.applicationLogic.getControllerModel(), fbType, this.strings[43]);

        int index = classdetails.indexOf(".");

        IFunctionBlockConfig iFBConfig = (IFunctionBlockConfig)Sys.loadClass(classdetails.substring(0, index), classdetails.substring(index + 1, classdetails.length())).newInstance();
        iFBConfig.setConfig1(fbComp, config1);
        iFBConfig.setConfig2(fbComp, config2);
        iFBConfig.setConfig3(fbComp, config3);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
    return this.uploadResult;
  }

  /**
   * Parses result as an index and returns the output name whose range contains it, checking the
   * analog, digital and floating ranges in that order; each range spans begin to begin plus count,
   * exclusive at the end, so analog begin 10 and count 4 map index 12 to analogOutputNames[2].
   */
  public String GetNewFieldNameOfNviManVal(String result)
  {
	try{
		    
		    String newNviName = null;
			
			int nviIndex = Integer.parseInt(result);
			BUtilityClass.LOG.trace(new StringBuffer().append(strings[436]).append(result).toString());	
			String type = applicationLogic.getControllerModel();		
			String[]  antField1= parser2.getMemoryDetails(type,strings[403]);
			String[]  digField2 =  parser2.getMemoryDetails(type,strings[396]);		
			String[]  floField3=  parser2.getMemoryDetails(type,strings[435]);
			
			int antField1Begin =  Integer.parseInt(antField1[0]);
			int antField1End = antField1Begin+Integer.parseInt(antField1[1]);
			
			int digField2Begin =  Integer.parseInt(digField2[0]);
			int digField2End = digField2Begin+ Integer.parseInt(digField2[1]);
			
			int floField3Begin =  Integer.parseInt(floField3[0]);
			int floField3End = floField3Begin+ Integer.parseInt(floField3[1]);
			
			 
			if (nviIndex >= antField1Begin && nviIndex < antField1End) {
				newNviName = analogOutputNames[nviIndex-antField1Begin];
				BUtilityClass.LOG.trace(new StringBuffer().append(strings[434]).append(newNviName).toString());
			}
			else if (nviIndex >= digField2Begin && nviIndex < digField2End) {
				newNviName = digitalOutputNames[nviIndex-digField2Begin];
				BUtilityClass.LOG.trace(new StringBuffer().append(strings[433]).append(newNviName).toString());
			}
			else if (nviIndex >= floField3Begin && nviIndex < floField3End) {
				newNviName = floatingOutputNames[nviIndex-floField3Begin];
				BUtilityClass.LOG.trace(new StringBuffer().append(strings[432]).append(newNviName).toString());
			}
			
			// Null when the index lies in no range.
			return newNviName;
			
		 }
		 catch(Exception e){
		 	  e.printStackTrace();
		 	  throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
		 }
  }
  
}
