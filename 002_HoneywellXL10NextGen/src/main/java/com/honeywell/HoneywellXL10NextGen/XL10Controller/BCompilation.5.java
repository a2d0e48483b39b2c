/*
 * Compiles the function blocks of a controller application into numeric loop tables and a constant
 * table. compileBlocks walks the block list twice in the same order. The first pass gives tagged
 * properties NVRAM, byte, float or flash indices and records each property path's index through
 * putIndex. The second pass resolves where linked inputs come from and sets each block's type id
 * and three config words, writing to the same blockConfigs row as the first pass. The rows are
 * then copied into the control loop store and the collected constants into the constant store, all
 * only while lonSpyder reports it is running.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlConstant;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlLoop;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlLoopStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlNVRAMStore;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import java.util.Map;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;

/**
 * Holds the tables and storage cursors that compileBlocks fills; each index it hands out is a
 * region start plus that region's running counter.
 */
public class BCompilation extends BComponent implements ICompiler {

  /**
   * One row per normal block in list order: column 0 holds the block type id, columns 1 to 9 the
   * index of each tagged property, columns 10 to 12 the three config words; an out-of-range row or
   * column throws and makes compileBlocks return false.
   */
  int[][] blockConfigs;
  /**
   * Constant values in the order their flash slots were allocated, appended at nConstantsCount.
   */
  float[] floatValues;
  BLonSpyder lonSpyder;
  BXL10NextGenParser parser;
  BNvUnitsParser nvUnitsParser;
  ModelIOParser modelIOParser;
  BIResourceManager resourceManager;
  IFunctionBlockConfig  functionBlockConfig;
  BIApplication application;
  float[] floatData;
  Map indexMap;
  /**
   * Base index of each storage region; a property placed in a region gets this base plus the
   * region's counter.
   */
  public int nStartFloat;
  public int nStartByte;
  public int nStartFlash;
  public int nStartNVRAM;
  /**
   * Number of floatValues entries copied into the constant store at the end of compileBlocks.
   */
  int constantCount;
  public BControlLoopStore objControlLoopStore;
  public BControlConstant objControlConstants;
  public BControlNVRAMStore objControlNVRAMStore;
  /**
   * Running offsets into the float, byte, flash and NVRAM regions; compileBlocks never resets
   * them, so a second compile continues after the indices already handed out.
   */
  public  int nFloatCounter,nByteCounter,nFlashCounter,nNVRAMCounter;
  /**
   * Next free slot in floatValues, advanced only when a constant gets a new flash slot.
   */
  public int nConstantsCount;
  /**
   * Column being filled in the current block row; each block restarts it at 1 because column 0
   * holds the type id.
   */
  public  int nPropCount;
  public  int nBlockCount;
  /**
   * Next config word for blocks of the stringTable[103] type; -1 means unset and is replaced by
   * alarmCounter when a compile starts.
   */
  int blockCounter;
  int alarmCounter;
  /**
   * Index written for a property that gets no storage, and the value each find method's result is
   * compared with to detect a miss.
   */
  protected int defaultIndex;
  /**
   * Type names and facet keys, looked up by position.
   */
  private static final String[] stringTable;

  /** 
   * Compile function blocks.    
   * @return true if successfull.
   */
  protected boolean compileBlocks()
  {
    BComponent[] arrayOfListsOfFBs = new BComponent[1];

    nPropCount  = 0;
    nBlockCount = 0;
    // Seeds the counter only once; later compiles keep counting from where the last one stopped.
    if(blockCounter == -1)blockCounter=alarmCounter;

    try
    {
      // When the spyder is not running nothing is compiled and the method still reports success.
      if (lonSpyder.isRunning() == true)  
      {                    
        arrayOfListsOfFBs = application.getListOfFunctionBlocks();
        nBlockCount = 0;

        // first pass: assign storage indices to the block properties
        for (int SC = 0x00; SC < arrayOfListsOfFBs.length ; SC++)
        {
          if (arrayOfListsOfFBs[SC] == null) continue;

          // Set only for the stringTable[103] type; for every other type byte and float properties
          // need a targeted knob to get storage.
          boolean hasAtLeastOneActualSourceComponent = false;
          BComponent component = arrayOfListsOfFBs[SC];
          Knob[] tempKnobs = component.getKnobs();
          BLink[] tempLinks = component.getLinks();
          int knobCount = component.getKnobCount();
          int linkCount = tempLinks.length;

          Knob[] NiagaraKnobs = new Knob[knobCount];
          BLink[] NiagaraLinks = new BLink[linkCount];

          if(knobCount != 0)
          {
            int count = 0;
            for(int SCK_1 = 0x00; SCK_1 < tempKnobs.length; SCK_1++)
            {
              if(resourceManager.getActualTargetComponent(tempKnobs[SCK_1], component) != null) 
                NiagaraKnobs[count++] = tempKnobs[SCK_1];
            }
          } 
        
          if(linkCount != 0)
          {
            // linkCount is reused to count only links whose source resolves, so a block whose
            // links all fail to resolve is treated as unlinked.
            linkCount = 0;
            for(int SCL_1 = 0x00; SCL_1 < tempLinks.length; SCL_1++)
            {
              if(resourceManager.getActualSourceComponent(tempLinks[SCL_1], component, tempLinks[SCL_1].getTargetSlotName()) != null)  
                NiagaraLinks[linkCount++] = tempLinks[SCL_1];            
            }
          } 

          String strType = component.getType().getTypeName();

          // A block of this type does not match any special case below and is compiled as a normal
          // block.
          if(strType.compareToIgnoreCase(stringTable[103])==0)
          {
            if(linkCount > 0)hasAtLeastOneActualSourceComponent = true;
          }

          // Schedule blocks are stored by their own method and take no row in blockConfigs.
          if(strType.compareToIgnoreCase(stringTable[102])==0)
          {    
            storeScheduleConfig(component, false);
            continue;
          }

          // These types are compiled by their own methods, with false here and true in the second
          // pass, and take no row; the stringTable[104] type is skipped entirely.
          if(strType.compareToIgnoreCase(stringTable[106])==0)
          {
            compileFunctionBlock(component, false);
          }
          else if(strType.compareToIgnoreCase(stringTable[6])==0)
          {
            configureWallModule(component, false);
          }
          else if(strType.compareToIgnoreCase(stringTable[101])==0)
          {
            compileNvBlock(component, false);
          }
          else if(strType.compareToIgnoreCase(stringTable[104])==0)
          {                                    
          }
          else                            //for normal block
          {
            nPropCount=1;

            Slot[] objListOfProperties = component.getSlotsArray();
            for (int index = 0; index < objListOfProperties.length; index++)
            {
              if(objListOfProperties[index] == null)continue;
              Property pro = objListOfProperties[index].asProperty();
              BFacets objFacet = pro.getFacets();

              // The tag number decides which storage region, if any, the property uses.
              String tagParameterNumber = objFacet.gets(stringTable[23],null);

              // Untagged properties are skipped without taking a column.
              if(tagParameterNumber == null) continue;

              // Tag 8 takes a column but nothing is written to it.
              if(tagParameterNumber.compareToIgnoreCase(Integer.toString(8))!=0)
              {                    
                // Written first so that a property matching none of the rules below keeps
                // defaultIndex.
                this.blockConfigs[nBlockCount][nPropCount]= defaultIndex;
  
                //collecting all the info
                boolean isKnobTargeted = anyKnobTargeted(component.getKnobs(pro), component);              
                boolean userDefined = Flags.isUserDefined2(component,pro); 
                byte flag1 = (byte)(tagParameterNumber.compareToIgnoreCase(Integer.toString(6)) == 0 ? 1 : 0);
                byte flag2 = (byte)(tagParameterNumber.compareToIgnoreCase(Integer.toString(4)) == 0 ? 1 : 0);
                byte flag3 = (byte)(tagParameterNumber.compareToIgnoreCase(Integer.toString(5)) == 0 ? 1 : 0);

                // NVRAM goes to tag 6 and to user-defined tags 4 and 5; for example with
                // nStartNVRAM 200 and nNVRAMCounter 3 the index is 203, the new store slot gets
                // suffix 4 and the counter becomes 4.
                if (flag1 != 0 || (flag2 != 0 && userDefined == true) || (flag3 != 0 && userDefined == true))
                {
                  this.blockConfigs[nBlockCount][nPropCount] = nStartNVRAM + nNVRAMCounter;
                  objControlNVRAMStore.set(new StringBuffer(stringTable[26]).append(1+nNVRAMCounter++).toString(), BLonFloat.DEFAULT);

                  String strNAVPath = component.getNavOrd().relativizeToSession().toString();
                  strNAVPath = strNAVPath+'/'+pro.getName();
                  // Maps the session-relative path plus '/' and the property name to the assigned
                  // index.
                  putIndex(strNAVPath, this.blockConfigs[nBlockCount][nPropCount]);
                }
                else if(tagParameterNumber.compareToIgnoreCase(Integer.toString(5))==0)
                {             
                  // A non-user-defined tag 5 gets a byte slot only when a knob targets it or the
                  // block has a resolved source; otherwise it keeps defaultIndex.
                  if(isKnobTargeted != false || hasAtLeastOneActualSourceComponent != false)
                  {         
                    this.blockConfigs[nBlockCount][nPropCount] = nStartByte + nByteCounter++;    
                  
                    String strNAVPath = component.getNavOrd().relativizeToSession().toString();
                    strNAVPath = strNAVPath+'/'+pro.getName();
                    putIndex(strNAVPath, this.blockConfigs[nBlockCount][nPropCount]);
                  }
                }
                else if(tagParameterNumber.compareToIgnoreCase(Integer.toString(4))==0)
                {               
                  // Same rule as tag 5, but the slot comes from the float region.
                  if(isKnobTargeted != false || hasAtLeastOneActualSourceComponent != false)
                  {         
                    this.blockConfigs[nBlockCount][nPropCount] = nStartFloat + nFloatCounter++;    
                                        
                    String strNAVPath = component.getNavOrd().relativizeToSession().toString();
                    strNAVPath = strNAVPath+'/'+pro.getName();
                    putIndex(strNAVPath, this.blockConfigs[nBlockCount][nPropCount]);
                  }                             
                }
                // Tag 3 and user-defined tags 1 and 2 are constants whose value comes from a
                // facet, defaulting to 0.
                if(tagParameterNumber.compareToIgnoreCase(Integer.toString(3))==0  || (tagParameterNumber.compareToIgnoreCase(Integer.toString(1))==0 && userDefined == true) || (tagParameterNumber.compareToIgnoreCase(Integer.toString(2))==0 && userDefined == true))
                {
                  Float flFloatValue = null;
                  flFloatValue = new Float(objFacet.getf(stringTable[82],0));
                  // A result of -1 gives the value a new flash slot, for example 102 with
                  // nStartFlash 100 and nFlashCounter 2, and appends it to floatValues; any other
                  // result is an existing index that is reused.
                  int h = registerFloat(flFloatValue, nStartFlash + nFlashCounter);
                  if(-1 == h) 
                  {
                    this.blockConfigs[nBlockCount][nPropCount] = nStartFlash + nFlashCounter++;
                    floatValues[nConstantsCount++] = flFloatValue.floatValue();
                  }
                  else this.blockConfigs[nBlockCount][nPropCount] = h;
                }
              }

              // Tag 7 does not advance the column, so the next tagged property overwrites the same
              // column.
              if(tagParameterNumber.compareToIgnoreCase(Integer.toString(7))!=0)
                    nPropCount++;
            } 
            nBlockCount++;
          }
        }

        // Reset so the second pass writes to the same rows, as both passes add a row only for
        // normal blocks.
        nBlockCount = 0;

        // second pass: resolve linked sources and the block configuration
        for (int SC = 0x00; SC < arrayOfListsOfFBs.length ; SC++)
        {
          if (arrayOfListsOfFBs[SC] == null) continue;

          BComponent component = arrayOfListsOfFBs[SC];
          
          Knob[] tempKnobs = component.getKnobs();
          BLink[] tempLinks = component.getLinks();
          int knobCount = component.getKnobCount();
          int linkCount = tempLinks.length;
        
          Knob[] NiagaraKnobs = new Knob[knobCount];
          BLink[] NiagaraLinks = new BLink[linkCount];
        
          if(knobCount != 0)
          {
            int count = 0;
            for(int SCK = 0x00; SCK < tempKnobs.length; SCK++)
            {
              if(resourceManager.getActualTargetComponent(tempKnobs[SCK], component) != null) 
                NiagaraKnobs[count++] = tempKnobs[SCK];
            }
          } 
        
          if(linkCount != 0)
          {
            linkCount = 0;
            for(int SCL = 0; SCL < tempLinks.length; SCL++)
            {
              if(resourceManager.getActualSourceComponent(tempLinks[SCL], component, tempLinks[SCL].getTargetSlotName()) != null)
                NiagaraLinks[linkCount++] = tempLinks[SCL];            
            }
          } 

          String strType = component.getType().getTypeName();
                
          // Second pass over the same list, with the special types now called with true.
          if(strType.compareToIgnoreCase(stringTable[102])==0)
          {    
            storeScheduleConfig(component, true);
            continue;
          }
            
          if(strType.compareToIgnoreCase(stringTable[106])==0)
          {
            compileFunctionBlock(component, true);
          }
          else if(strType.compareToIgnoreCase(stringTable[6])==0)
          {
            configureWallModule(component, true);
          }
          else if(strType.compareToIgnoreCase(stringTable[101])==0)
          {
            compileNvBlock(component, true);
          }
          else if(strType.compareToIgnoreCase(stringTable[104])==0)
          {                                  
          }
          else
          {
            // Only blocks with a resolved link revisit their properties; for other blocks the
            // first-pass columns stand, but the type id and config words below are still written.
            if(linkCount> 0)//for normal block
            {
              nPropCount=1;
            
              Slot[] objListOfProperties = component.getSlotsArray();
              for (int index = 0; index < objListOfProperties.length; index++)
              {
                if(objListOfProperties[index] == null)continue;
                Property pro = objListOfProperties[index].asProperty();
                BFacets objFacet = pro.getFacets();
                String tagParameterNumber = objFacet.gets(stringTable[23],null);

                if(tagParameterNumber == null) continue;
                if(tagParameterNumber.compareToIgnoreCase(Integer.toString(8))!=0)
                {                    
                  //collecting all the info
                  byte flag1 = (byte)(tagParameterNumber.compareToIgnoreCase(Integer.toString(0)) == 0 ? 1 : 0);
                  // Tag 0 and non-user-defined tags 1 and 2 are inputs whose index comes from
                  // whatever feeds them.
                  byte flag2 = (byte)((tagParameterNumber.compareToIgnoreCase(Integer.toString(1)) == 0) && ((Flags.isUserDefined2(component,pro) == true) ? false : true) ? 1 : 0);
                  byte flag3 = (byte)((tagParameterNumber.compareToIgnoreCase(Integer.toString(2)) == 0) && ((Flags.isUserDefined2(component,pro) == true) ? false : true) ? 1 : 0);
                  boolean flag4 = anyLinkSourced(component.getLinks(pro), component);
                  
                  if(flag1 != 0 || flag2 != 0 || flag3 != 0)
                  {                                                                                
                    // Sources are tried in a fixed order: wall module, scheduler, analog input,
                    // digital input, network variable, and the first result that is not
                    // defaultIndex wins.
                    if(flag4)
                    {
                      int index1 = findWallModuleIndex(component, pro);
                      if(defaultIndex!= index1)this.blockConfigs[nBlockCount][nPropCount]= index1;
                      else
                      {
                        index1 = findSchedulerIndex(component, pro);
                        if(defaultIndex != index1)this.blockConfigs[nBlockCount][nPropCount] = index1;
                        else
                        {
                          index1 = findAnalogInputIndex(component, pro);
                          if(defaultIndex != index1)this.blockConfigs[nBlockCount][nPropCount] = index1;
                          else
                          {
                            index1 = findDigitalInputIndex(component, pro);
                            if(defaultIndex != index1) this.blockConfigs[nBlockCount][nPropCount] = index1;
                            else
                            {
                              index1 = findNetworkVariableIndex(component, pro);
                              // When every specific lookup misses, findSourceIndex is used
                              // whatever it returns.
                              if(defaultIndex != index1) this.blockConfigs[nBlockCount][nPropCount] = index1;
                              else this.blockConfigs[nBlockCount][nPropCount] = findSourceIndex(component, pro);
                            }
                          }
                        }
                      }
                    }
                    else this.blockConfigs[nBlockCount][nPropCount] = defaultIndex;
                  }
                }                
                // The column must advance exactly as in the first pass, or inputs would land in
                // columns the first pass gave to other properties.
                if(tagParameterNumber.compareToIgnoreCase(Integer.toString(7))!=0)
                  nPropCount++;
              }                                
            }

            // block name without spaces
            String strBlockName = component.toString();
            try 
            {
              // Each pass deletes the next space, so "Add Block 1" becomes "AddBlock1" before the
              // type id lookup.
              int nPoint = 0;
              int nPositionFnd = 0;
              for(;(nPositionFnd != -1);)
              {
                StringBuffer l = new StringBuffer(strBlockName);
                nPositionFnd = strBlockName.indexOf(' ', nPoint);
                if(nPositionFnd != -1)
                  strBlockName = l.deleteCharAt(nPositionFnd).toString();
                nPoint = nPositionFnd;
              }
            }
            catch(Exception e)
            {
              e.printStackTrace();
            }
            // A type id that is not an integer throws, and compileBlocks returns false.
            this.blockConfigs[nBlockCount][0] = Integer.parseInt(parser.getFBID(strBlockName, lonSpyder.strFirmwareVersion, lonSpyder.getFirmwareCheckEnabled()));
            if(strType.compareToIgnoreCase(stringTable[103])==0)
            {
              // Blocks of this type take consecutive numbers from blockCounter instead of computed
              // config words.
              this.blockConfigs[nBlockCount][10]= blockCounter++;
            }
            else                        
            {
              // The class details are split at the first dot, so "a.b.c" gives "a" and "b.c"; a
              // string without a dot throws and the compile fails.
              String strFBTypeClass = parser.getFBClassDetails(application.getControllerModel(), strBlockName, stringTable[24]);
              int nIndex  = strFBTypeClass.indexOf(".");
              String s2 = strFBTypeClass.substring(0, nIndex);
              String s3 = strFBTypeClass.substring(nIndex+1, strFBTypeClass.length());
              // A new config object is loaded for each block, and its three getters fill columns
              // 10 to 12.
              functionBlockConfig = (IFunctionBlockConfig)Sys.loadClass(s2,s3).newInstance();
              this.blockConfigs[nBlockCount][10] = functionBlockConfig.getConfig1((BHoneywellComponent)component); 
              this.blockConfigs[nBlockCount][11] = functionBlockConfig.getConfig2((BHoneywellComponent)component); 
              this.blockConfigs[nBlockCount][12] = functionBlockConfig.getConfig3((BHoneywellComponent)component);
            }
            // After this pass nBlockCount is the number of normal blocks; it bounds the copy into
            // loop slots named stringTable[105] plus a 1-based number, where columns 0 to 12
            // become the loop type, nine loop vars and three config words.
            nBlockCount++;
          }
        }  

        // updating the control loops
        for (int TC = 0x00; TC < nBlockCount; TC++) 
        {
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopType(BLonFloat.make(this.blockConfigs[TC][0]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopVar1(BLonFloat.make(this.blockConfigs[TC][1]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopVar2(BLonFloat.make(this.blockConfigs[TC][2]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopVar3(BLonFloat.make(this.blockConfigs[TC][3]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopVar4(BLonFloat.make(this.blockConfigs[TC][4]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopVar5(BLonFloat.make(this.blockConfigs[TC][5]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopVar6(BLonFloat.make(this.blockConfigs[TC][6]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopVar7(BLonFloat.make(this.blockConfigs[TC][7]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopVar8(BLonFloat.make(this.blockConfigs[TC][8]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopVar9(BLonFloat.make(this.blockConfigs[TC][9]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopConfig1(BLonFloat.make(this.blockConfigs[TC][10]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopConfig2(BLonFloat.make(this.blockConfigs[TC][11]));
          ((BControlLoop) objControlLoopStore.get(new StringBuffer(stringTable[105]).append((TC + 1)).toString())).setLoopConfig3(BLonFloat.make(this.blockConfigs[TC][12]));
        }
        
        // collect the constants value
        for(int TC = 0x00; TC < constantCount; TC++)
        {
          // Constant slots use 1-based names, so floatValues[0] goes into the slot with suffix 1.
          objControlConstants.set(new StringBuffer(stringTable[107]).append(TC + 1).toString(), BLonFloat.make(floatValues[TC]));
        }
    
        return true;
      }
      return true;
    }
    catch (Exception ex)
    {
      // Anything already written to the stores before the failure stays in place.
      ex.printStackTrace();
      return false;
    }
  }
}
