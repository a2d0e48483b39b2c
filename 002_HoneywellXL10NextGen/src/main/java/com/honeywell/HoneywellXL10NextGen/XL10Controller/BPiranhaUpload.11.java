/*
 * Rebuilds a controller application from uploaded configuration stores: control loops become
 * functional blocks, wall module records become wall module components, and NV entries become
 * combined field components. Each block or module class is chosen through parser2 from the
 * controller model or firmware version, created, stamped with lonSpyder's application version and
 * added to applicationLogic. Each input is either set as a constant taken from the control
 * constants store, when its address falls in a constant range, or recorded in inputMap for
 * linking. Each output address is recorded in addressMap under a "length:component:slot" key. The
 * address range fields, parsers, lonSpyder, applicationLogic and both maps must be set before
 * these methods run.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlConstant;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlLoop;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlLoopStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlNVRAMStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import java.util.Map;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;

/**
 * Upload of the Piranha controller configuration.
 * @class BPiranhaUpload
 */
public class BPiranhaUpload extends BUpload
{
  /**
   *
   * @variable    objControlLoopStore
   * @label       control loops
   * @storage
   * @type        BControlLoopStore
   *
   */
  public BControlLoopStore objControlLoopStore;
  /**
   *
   * @variable    objControlConstants
   * @label       Control Constants
   * @storage
   * @type        BControlConstant
   *
   */
  public BControlConstant objControlConstants;
  /**
   *
   * @variable    objPerFieldConfigStore
   * @label       NV Per Field Config Store
   * @storage
   * @type        BNvPerFieldConfigurationDescriptorStore
   *
   */
  public BNvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
  /**
   *
   * @variable    objControlNVRAMStore
   * @label       Control NVRAM
   * @storage
   * @type        BControlNVRAMStore
   *
   */
  public BControlNVRAMStore objControlNVRAMStore;
  /**
   *
   * @variable    objWallModuleConfigurationStore
   * @label       WallModule Config Store
   * @storage
   * @type        BWallModuleConfigurationStore
   *
   */
  public BWallModuleConfigurationStore objWallModuleConfigurationStore;

  /**
   * Container that receives every created block and wall module; it also supplies the controller
   * model string used for the parser2 lookups.
   */
  BApplicationLogic applicationLogic;

  /**
   * Output side of the links: keys are "length:component:slot" strings and values are the output's
   * address as a decimal string.
   */
  Map addressMap;
  /**
   * Input side of the links, filled only through BUpload.updateInputMap with an input address and
   * the same "length:component:slot" key format.
   */
  Map inputMap;

  /**
   * Adjusted by createNvComponent according to which memory range an NV field id falls in.
   */
  BIResourceManager resourceManager2;

  /**
   * Supplies the firmware version, read lazily when still null, and the application version
   * written onto each created component.
   */
  BLonSpyder lonSpyder;
  BXL10NextGenParser parser2;

  /**
   * Turns a SNVT index into the name stored as a facet on SNVT points in createNvComponent.
   */
  BNvUnitsParser nvUnitsParser;
  IShortStack shortStack;

  /**
   * Returned when a required store or store entry is missing; this is distinct from the -1
   * returned when an exception is caught.
   */
  int failResult;
  /**
   * Returned by FormFunctionalBlockConfiguration as soon as a control loop type above 127 is met.
   */
  int baseIndex;
  int inputTypeCode;

  /**
   * Half-open range [firstMemoryStart, firstMemoryEnd) of NV field ids; intValueJ and intValueK
   * bound a second such range.
   */
  int firstMemoryStart;
  int firstMemoryEnd;
  int intValueJ;
  int intValueK;

  /**
   * Half-open range of bypass time addresses that denote a control constant rather than a linked
   * input.
   */
  int bypassMin;
  int bypassMax;
  /**
   * Half-open range of output addresses whose slots receive the extra flag setting in
   * FormFunctionalBlockConfiguration.
   */
  int fourthMemoryStart;
  int fourthMemoryEnd;

  /**
   * Count of leading control loops to pass over: each loop visited while it is positive only
   * decrements it, so the count is used up by one run.
   */
  int skipCount;
  /**
   * True only while the base component is being created in createNvComponent; if that creation
   * throws, the flag stays true.
   */
  boolean flagZ;
  /**
   * An input address equal to this value marks an input that is neither a constant nor a link, so
   * it is left untouched.
   */
  protected int initFlag;


  /**
   * helper method, creates a combined component, containing the nv_field and attached nv_field config
   */
  BComponent createNvComponent(int i, int j, int objLen, int k, String prefix)
  {

    try
    {
      Object obj = null;

      flagZ = true;
      // Running field index: the base component gets k + 1, and the extra fields continue from k +
      // 2.
      int intL = k + 1;


      BComponent bc = null;
      // A positive i selects the SNVT path, with i as the SNVT index; otherwise j describes the
      // non-SNVT type.
      if (i > 0)
      {
        bc = createSnvtComponent(inputTypeCode, i, intL, prefix);
      }
      else
      {
        bc = createNonSnvtComponent(inputTypeCode, j, intL, prefix);
      }

      flagZ = false;

      Slot slotarray[] = bc.getSlotsArray();

      // The base component must hold exactly one slot, the field itself; any other count yields
      // null.
      if (slotarray.length != 1)
      {
        BUtilityClass.LOG.trace(new StringBuffer(strings[445]).append(slotarray.length).append(strings[437]).toString());
        return null;
      }
      Property bcprop = slotarray[0].asProperty();

      // if its an ord resolve it, if its an BIO point return as is, otherwise throw an exception.
      BValue bvalTemp = bc.get(bcprop);

      BIOPointInterface bp;

      // An ord is resolved against this component's space, so the point it names must already
      // exist there.
      if (bvalTemp instanceof BOrd)
      {
        bp = (BIOPointInterface) ((BOrd) bvalTemp).resolve(getComponentSpace()).get();
      }
      else if (bvalTemp instanceof BIOPointInterface)
      {
        bp = (BIOPointInterface) bvalTemp;
      }
      else
      {
        // This is caught by the handler at the end of the method and rethrown as a new exception
        // carrying the same message.
        throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[106]);
      }

      Object objDesc = null;
      Object objengUnits = null;
      // Derives the name stem that the extra fields share: "x.nvoTemp1" keeps "nvoTemp1" after the
      // first '.', then keeps "nvoTemp", the text before the first '1'. A name with no '1' makes
      // substring throw, and that is rethrown by the catch.
      String s = SlotPath.unescape(bcprop.getName());

      int i1 = s.indexOf((char) 0x2E);
      BUtilityClass.LOG.trace(new StringBuffer(strings[439]).append(s).toString());


      if (i1 != -1)
      {
        s = s.substring(i1 + 1);
      }

      BUtilityClass.LOG.trace(new StringBuffer(strings[444]).append(s).toString());

      String s4 = s.substring(0, s.indexOf("1"));

      BUtilityClass.LOG.trace(new StringBuffer(strings[446]).append(s4).toString());

      String nvnamebase = s4;
      BUtilityClass.LOG.trace(new StringBuffer(strings[438]).append(nvnamebase).toString());
      if (nvnamebase == null)
      {
        nvnamebase = strings[441];
      }

      // For SNVT points the SNVT name is merged into the point's facets and written back; the
      // merged facets are then handed to every extra field.
      BFacets FOrig = bp.getFacets(true);
      if (i > 0)
      {

        String s5 = nvUnitsParser.getSnvtName(i);
        if (s5 != null)
        {
          FOrig = BFacets.make(FOrig, BFacets.make(strings[218], s5));
        }
        BUtilityClass.LOG.trace(new StringBuffer(strings[443]).append(s5).toString());

        bp.setFacets(true, FOrig);
      }

      bp.getFacets(false);

      int tempJ = 1;
      intL = intL + 1;

      // Adds objLen - 1 extra fields numbered from 2. For example, with objLen = 3 and k = 4, the
      // base uses index 5 and the fields prefix.stem2 and prefix.stem3 use 6 and 7. An objLen of 1
      // or less adds nothing.
      for (int m = 0; m < objLen - 1; m++)
      {
        String s2 = new StringBuffer().append(prefix).append('.').append(nvnamebase).append((m + tempJ) + 1).toString();
        BUtilityClass.LOG.trace(new StringBuffer(strings[440]).append(s2).toString());
        BObject objnvField = CreateNVField(inputTypeCode, FOrig, intL, s2, j);
        intL = intL + 1;
        bc.add(SlotPath.escape(s2), (BValue) objnvField);

      }

      // The descriptor uses the same 1-based index as the base field; when it is absent, null is
      // returned even though the extra fields were already added to bc.
      BNvPerFieldConfigurationDescriptor objNvConfig = (BNvPerFieldConfigurationDescriptor) objPerFieldConfigStore.get(new StringBuffer(strings[24]).append(k + 1).toString());
      if (objNvConfig == null)
      {
        BUtilityClass.LOG.trace(strings[442]);
        return null;
      }
      // The NV field id picks the resource accounting: the first range books memory (0, 1) with a
      // pool count of 4, the second books (1, 1) with 1, and ids outside both ranges change
      // nothing.
      int nvfieldid = objNvConfig.getNPVID().getInt();

      // update the resource manager depending on the memory range of the nv field
      if ((nvfieldid >= firstMemoryStart)  && (nvfieldid < firstMemoryEnd))
      {

        resourceManager2.setPotentialMemory(BInteger.make(0), BInteger.make(1));

        resourceManager2.setRamPoolCount(4, 0, 0, 0, 0, 0);

      }
      else if ((nvfieldid >= intValueJ) && (nvfieldid < intValueK))
      {
        resourceManager2.setPotentialMemory(BInteger.make(1), BInteger.make(1));

        resourceManager2.setRamPoolCount(1, 0, 0, 0, 0, 0);

      }

      return bc;
    }
    catch (Exception e)
    {
      // Every failure, including the point type check above, leaves this method as a
      // LocalizableRuntimeException with the original message.
      e.printStackTrace();
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
    }

  }


  /**
   * Goes through the control loops and forms the function block configuration.
   * It also records the input and output addresses of the fields for linking.
   * @return int
   */
  public int FormFunctionalBlockConfiguration()
  {
    // ControlLoop can be one of the Builtin Functional blocks
    // or one of multiple hybrid blocks
    int i = 0, j = 0, intMagic = 0, uploadRetCode = -1;
    BControlLoop objControlLoop;
    int intClass = 0;
    String s3 = null;

    // read in controller model
    String fw = applicationLogic.getControllerModel();

    String FBClass = null;

    try
    {

      // Each memory detail array holds a start at [0] and a length at [1], so each range is
      // [start, start + length); for example, start 100 and length 20 cover 100 through 119.
      String[] controlLoops = parser2.getMemoryDetails(fw, strings[128]);

      String[] strIV450Mem = parser2.getMemoryDetails(fw, strings[115]);

      String[] strBBCMem = parser2.getMemoryDetails(fw, strings[114]);

      int t = 2;

      // The constant range used for inputs of classes 0 to 3 comes from strIV450Mem's values,
      // despite the lBBC name. The lFF4 bounds come from strBBCMem.
      int lBBC_Start = Integer.parseInt(strIV450Mem[0]);
      int lBBC_End = lBBC_Start + Integer.parseInt(strIV450Mem[t - 1]);

      int lFF4_Start = Integer.parseInt(strBBCMem[0]);
      int lFF4_End = lFF4_Start + Integer.parseInt(strBBCMem[t - 1]);


      int day = Integer.parseInt(controlLoops[0]);
      int p1 = day;
      int intMem1End = p1 + Integer.parseInt(controlLoops[1]);

      // Each store is read from this component's own slots; if any is missing the upload stops
      // with failResult. objControlConstants stays set for later use.
      objControlLoopStore = (BControlLoopStore) get(strings[125]);
      if (objControlLoopStore == null)
      {
        BUtilityClass.LOG.trace(strings[119]);
        return failResult;
      }
      objControlConstants = (BControlConstant) get(strings[19]);

      if (objControlConstants == null)
      {
        BUtilityClass.LOG.trace(strings[30]);
        return failResult;
      }
      objControlNVRAMStore = (BControlNVRAMStore) get(strings[116]);
      if (objControlNVRAMStore == null)
      {
        BUtilityClass.LOG.trace(strings[118]);
        return failResult;
      }

      // number of control loops is the store length divided by the size of one loop
      String[] controlloop = parser2.getFileVariableDetails(fw, strings[113]);
      int intmagic2 = BInteger.make(controlloop[0]).getInt();


      day = objControlLoopStore.getLength().getInt();
      day = day / intmagic2;

      for (int x = 0; x < day; x++)
      {
        // Loops are read with 1-based keys, while the block names built below use the 0-based x.
        String st2 = new StringBuffer(strings[64]).append(x + 1).toString();
        objControlLoop = (BControlLoop) objControlLoopStore.get(st2);

        if (objControlLoop == null)
        {
          BUtilityClass.LOG.trace(strings[46]);
          return failResult;
        }

        if (skipCount > 0)
        {
          skipCount--;
        }
        else
        {
          intClass = objControlLoop.getLoopType().getInt();

          FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[130]).append(lonSpyder.strFirmwareVersion).toString());
          FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[129]).append(intClass).toString());

          if (lonSpyder.strFirmwareVersion == null)
          {
            lonSpyder.readFirmwareVersion();

          }
          // The class name comes from the firmware version and the loop type, which is why the
          // version is read first when it is still null.
          FBClass = parser2.getFBNameFromIndex(lonSpyder.strFirmwareVersion, intClass);

          FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[124]).append(FBClass).toString());

          // Both special loop types end the whole upload at once, so later loops are not
          // processed; types above 127 return baseIndex and type 127 returns uploadResult.
          if (intClass > 127)
          {
            BUtilityClass.LOG.trace(new StringBuffer(strings[49]).append(intClass).toString());
            return baseIndex;
          }
          else if (intClass == 127)
          {
            BUtilityClass.LOG.trace(new StringBuffer(strings[121]).append(intClass).toString());
            return uploadResult;
          }
          else
          {
            // check if it is StgDriver

            if (FBClass.compareToIgnoreCase(strings[122]) == 0)
            {
              HandleStageDriver(x);
            }
            else if (FBClass.compareToIgnoreCase(strings[60]) == 0)
            {
              handleSpecialBlock(x);

            }
            else if (FBClass.compareToIgnoreCase(strings[123]) == 0)
            {
              // nothing to configure for this block
            }
            else
            {


              String temp = new StringBuffer(strings[41]).append(x).toString();
              // This creates the block and adds it to applicationLogic under temp, so a later
              // failure in this loop leaves the block already attached.
              BHoneywellComponent baja_Class = GetFBBlockReference(intClass, temp);

              if (baja_Class == null)
              {
                BUtilityClass.LOG.trace(strings[71]);
                return failResult;
              }

              BUtilityClass.LOG.trace(new StringBuffer(strings[117]).append(baja_Class.getType().getTypeName()).toString());

              Property props[] = baja_Class.getDynamicPropertiesArray();
              Property prop = null;
              Slot slot = null;
              // A 1-based index into the loop's input fields. Only class 7 fields leave it
              // unchanged, so with classes 8, 3, 7, 5 the first field uses slot 1 without reading
              // it, the second reads input 2, the third reads nothing and the fourth reads input
              // 3.
              int inputFieldCount = 1;

              for (int k = 0; k < props.length; k++)
              {
                String displayName = props[k].getDefaultDisplayName(null);

                // check if its a holding field
                if (!(displayName.equalsIgnoreCase(strings[70])))
                {
                  prop = props[k];
                  slot = baja_Class.getSlot(prop.getName());
                  BUtilityClass.LOG.trace(new StringBuffer(strings[48]).append(slot.getName()).toString());
                  {
                    // If it is Input facet and it is not connected then set its value in facets as a constant

                    if (prop.getType().getTypeName().compareToIgnoreCase(strings[59]) == 0)
                    {
                      BFacets temp1 = prop.getFacets();

                      // A missing field class facet counts as class 8, which only advances the
                      // input index.
                      int fieldclass = Integer.parseInt(temp1.gets(strings[42], Integer.toString(8)));

                      if (fieldclass == 8)
                      {
                        inputFieldCount++;
                      }
                      else if (fieldclass != 7)
                      {
                        BLonFloat objLonFloat = (BLonFloat) objControlLoop.get(new StringBuffer(strings[69]).append(inputFieldCount).toString());
                        intMagic = objLonFloat.getInt();
                        BUtilityClass.LOG.trace(new StringBuffer(strings[126]).append(inputFieldCount).append(' ').append(Integer.toString(intMagic)).toString());
                        inputFieldCount++;


                        //Now check if it is a constant if yes be done with that else make it a link
                        if (intMagic != initFlag)
                        {
                          // Classes 0 to 3 are inputs. An address in the constant range becomes a
                          // fixed value: with lFF4_Start = 200 and address 203, constant 4 is read
                          // and stored both as the slot's facet value and as an ok-status numeric.
                          if ((fieldclass == 1) || (fieldclass == 2) || (fieldclass == 0) || (fieldclass == 3))
                          {
                            BUtilityClass.LOG.trace(strings[131]);
                            if ((intMagic >= lFF4_Start) && (intMagic < lFF4_End))
                            {
                              BUtilityClass.LOG.trace(new StringBuffer(strings[127]).append(k).toString());
                              baja_Class.setFlags(slot, 0x30000008);
                              float IV450ControlFlt = 0.0f;
                              BLonFloat IV450ControlFloat = (BLonFloat) objControlConstants.get(new StringBuffer(strings[20]).append((intMagic - lFF4_Start) + 1).toString());
                              IV450ControlFlt = IV450ControlFloat.getFloat();
                              // Use the constant value as the value of the input.
                              baja_Class.setFacets(slot, BFacets.make(temp1, BFacets.make(strings[21], BDouble.make(IV450ControlFlt))), null);
                              BStatusNumeric object = new BStatusNumeric(IV450ControlFlt, BStatus.ok);
                              baja_Class.set(slot.getName(), object);
                            }
                            else
                            {
                              // Any other address becomes a link request keyed by the length of
                              // the block name, the name and the slot, separated by colons, so a
                              // 6-character name gives a key starting "6:".
                              baja_Class.setFlags(slot, 0x10000008);

                              //streamlining handling link structures
                              int nLength = temp.length();
                              StringBuffer bb = new StringBuffer();
                              bb.append(Integer.toString(nLength)).append(':').append(temp).append(':').append(slot.getName());

                              BUpload.updateInputMap(inputMap, intMagic, bb.toString());
                            }
                          }
                          else if ((fieldclass == 4) || (fieldclass == 5) || (fieldclass == 6))
                          {
                            BUtilityClass.LOG.trace(strings[120]);

                            BUtilityClass.LOG.trace(new StringBuffer(strings[57]).append(fourthMemoryStart).toString());
                            BUtilityClass.LOG.trace(new StringBuffer(strings[77]).append(fourthMemoryEnd).toString());
                            if ((intMagic >= fourthMemoryStart) && (intMagic < fourthMemoryEnd))
                            {
                              BUtilityClass.LOG.trace(strings[68]);
                              baja_Class.setFlags(slot, 0x20000009);
                            }

                            int nLength = temp.length();
                            StringBuffer bb = new StringBuffer();
                            bb.append(Integer.toString(nLength)).append(':').append(temp).append(':').append(slot.getName());

                            BUtilityClass.LOG.trace(new StringBuffer(strings[62]).append(bb).append(' ').append(Integer.toString(intMagic)).toString());

                            addressMap.put(bb.toString(), Integer.toString(intMagic));
                          }
                        }
                      }
                    }
                  }
                }
              }

              // The loop's three configuration values are truncated to their low 8 bits by the
              // byte cast before being applied.
              byte config1 = (byte) objControlLoop.getLoopConfig1().getInt();
              byte config2 = (byte) objControlLoop.getLoopConfig2().getInt();
              byte config3 = (byte) objControlLoop.getLoopConfig3().getInt();
              BUtilityClass.LOG.trace(new StringBuffer(strings[65]).append(config1).append(' ').append(config2).append(' ').append(config3).toString());

              // The configuration class is named as "module.Type". It is split at the first '.',
              // loaded through Sys, created with its no-argument constructor and then given
              // config1, config2 and config3 in that order. A name without '.' throws and ends in
              // -1.
              String FBClassDetails = parser2.getFBClassDetails(fw, FBClass, strings[43]);

              //  load the config class - then set its config 1,2,3
              int fbNumber = FBClassDetails.indexOf(".");
              Class classForObject = Sys.loadClass(FBClassDetails.substring(0, fbNumber), FBClassDetails.substring((fbNumber + 1), FBClassDetails.length()));

              IFunctionBlockConfig objFBconfig = (IFunctionBlockConfig) (classForObject.newInstance());

              objFBconfig.setConfig1(baja_Class, config1);

              objFBconfig.setConfig2(baja_Class, config2);

              objFBconfig.setConfig3(baja_Class, config3);
            }

          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception returns -1; blocks added before the failure remain in applicationLogic.
      e.printStackTrace();
      return -1;
    }

    return uploadResult;
  }

  /**
   * This will get the baja reference of the Functional block
   * and attach to the application.
   *
   * @return BHoneywellComponent
   */
  public BHoneywellComponent GetFBBlockReference(int FBType, String FBName)
  {

    BHoneywellComponent baja_Class;

    try
    {
      BUtilityClass.LOG.trace(new StringBuffer(strings[0]).append(FBType).toString());
      BString defaultVersion = null;

      if (lonSpyder.strFirmwareVersion == null)
      {
        lonSpyder.readFirmwareVersion();
      }

      // The upload class is looked up by firmware version and decimal block type, then split at
      // the first '.' into module and type name. The instance is stamped with the application
      // version before being added under FBName.
      String uploadClass = parser2.getUploadClass(lonSpyder.strFirmwareVersion, Integer.toString(FBType));
      int fbNumber = uploadClass.indexOf(".");
      Class classForObject = Sys.loadClass(uploadClass.substring(0, fbNumber), uploadClass.substring((fbNumber + 1), uploadClass.length()));
      baja_Class = (BHoneywellComponent) (classForObject.newInstance());

      updateVersionNumber((BComponent) baja_Class, lonSpyder.applicationVersion);

      applicationLogic.add(FBName, baja_Class);

      return baja_Class;

    }

    catch (Exception e)
    {
      // Any failure, including a rejected add, yields null, which FormFunctionalBlockConfiguration
      // treats as failResult.
      e.printStackTrace();
      baja_Class = null;
      return baja_Class;
    }


  }

  /**
   * Adds the version slot when it is absent and otherwise overwrites it. Exceptions are printed
   * and swallowed, so callers always continue.
   */
  public static void updateVersionNumber(BComponent b, BString oversion)
  {
    try
    {

      if (b.get(strings[409]) == null)
      {
        b.add(strings[409], oversion);
      }
      else
      {
        b.set(strings[409], oversion);
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Create the wallmodule components and connect the dots
   * @return int
   */
  public int FormWallModuleConfiguration()
  {
    try
    {
      BWallModuleConfiguration objWallModuleConfig;
      String controlAppField = null;
      controlAppField = null;

      objWallModuleConfigurationStore = (BWallModuleConfigurationStore) get(strings[27]);

      if (objWallModuleConfigurationStore == null)
      {
        return failResult;
      }

      String temp = applicationLogic.getControllerModel();

      // The number of wall modules to build is the second entry, [1], of the file variable
      // details.
      String[] fileVariables = parser2.getFileVariableDetails(temp, strings[33]);
      int sndBBCstsidx = 2;
      String strBBCCount = fileVariables[sndBBCstsidx - 1];

      int intBBCCount = BInteger.make(strBBCCount).getInt();


      // The constants store is fetched again here, so this method does not depend on
      // FormFunctionalBlockConfiguration having run first.
      objControlConstants = (BControlConstant) get(strings[19]);

      if (objControlConstants == null)
      {
        BUtilityClass.LOG.trace(strings[30]);
        return failResult;
      }

      int tempcount = 0;
      for (int x = 0; x < intBBCCount; x++)
      {
        String st2 = new StringBuffer(strings[24]).append(x + 1).toString();
        objWallModuleConfig = (BWallModuleConfiguration) objWallModuleConfigurationStore.get(st2);
        if (objWallModuleConfig == null)
        {
          BUtilityClass.LOG.trace(strings[23]);
          return failResult;
        }

        BWallModule objWallModule = new BWallModule();

        if (objWallModule == null)
        {
          BUtilityClass.LOG.trace(strings[34]);
          return failResult;
        }

        // Because tempcount is 0, the first module gets the bare name and later ones append their
        // 0-based index, giving names N, N1, N2 for three modules.
        if (x == tempcount)
        {
          controlAppField = strings[35];
        }
        else
        {
          controlAppField = new StringBuffer(strings[35]).append(x).toString();
        }

        updateVersionNumber(objWallModule, lonSpyder.applicationVersion);

        applicationLogic.add(controlAppField, objWallModule);


        // The prefix "length:name:" is shared by every input and output key built for this module.
        int nLength = controlAppField.length();
        StringBuffer bbin = new StringBuffer();
        bbin.append(Integer.toString(nLength)).append(':').append(controlAppField).append(':');

        String outfrag = new StringBuffer().append(bbin).toString();

        // The wall module type and override type ordinals are stored as numeric facet values on
        // their two configuration slots.
        Slot CfgTypes = objWallModule.getSlot(strings[18]);
        BFacets temp1 = CfgTypes.getFacets();
        int cf = objWallModuleConfig.getWMType().getEnum().getOrdinal();
        objWallModule.setFacets(CfgTypes, (BFacets.make(temp1, BFacets.make(strings[21], BDouble.make(cf)))));
        Slot OverTypes = objWallModule.getSlot(strings[36]);
        temp1 = OverTypes.getFacets();
        int over = objWallModuleConfig.getWMOverrideType().getEnum().getOrdinal();
        objWallModule.setFacets(OverTypes, (BFacets.make(temp1, BFacets.make(strings[21], BDouble.make(over)))));

        int intspanaddr;

        Slot slotName = objWallModule.getSlot(strings[37]);

        intspanaddr = objWallModuleConfig.getBypassTime().getInt();

        // this is the value needed to index constants.
        if ((intspanaddr >= bypassMin) && (intspanaddr < bypassMax))
        {
          objWallModule.setFlags(slotName, 0x30000008);
          int intps = 0;
          intps = intspanaddr - bypassMin;
          float valSpan1 = 0.0f;

          BLonFloat val = (BLonFloat) objControlConstants.get(new StringBuffer(strings[20]).append(intps + 1).toString());
          valSpan1 = val.getFloat();

          // Use the constant value as the value of the bypass time.
          BFacets temp2 = slotName.getFacets();
          objWallModule.setFacets(slotName, BFacets.make(temp2, BFacets.make(strings[21], BDouble.make(valSpan1))));
          BStatusNumeric object = new BStatusNumeric(valSpan1, BStatus.ok);
          objWallModule.set(slotName.getName(), object);
        }
        else
        {
          objWallModule.setFlags(slotName, 0x10000008);

          String inFrag2 = new StringBuffer().append(outfrag).append(strings[37]).toString();

          BUpload.updateInputMap(inputMap, intspanaddr, inFrag2);

        }

        // These four inputs are always queued in inputMap, whatever their address, with no
        // initFlag check as in the functional block inputs.
        intspanaddr = objWallModuleConfig.getSpaceTempIn().getInt();
        String inFrag2 = new StringBuffer().append(outfrag).append(strings[39]).toString();
        BUpload.updateInputMap(inputMap, intspanaddr, inFrag2);
        intspanaddr = objWallModuleConfig.getSetpointIn().getInt();
        // Add In Map
        inFrag2 = new StringBuffer().append(outfrag).append(strings[28]).toString();
        BUpload.updateInputMap(inputMap, intspanaddr, inFrag2);

        intspanaddr = objWallModuleConfig.getOverrideButton().getInt();
        // Add In Map
        inFrag2 = new StringBuffer().append(outfrag).append(strings[32]).toString();
        BUpload.updateInputMap(inputMap, intspanaddr, inFrag2);

        intspanaddr = objWallModuleConfig.getEffectiveOverrideIn().getInt();
        // Add In Map
        inFrag2 = new StringBuffer().append(outfrag).append(strings[25]).toString();
        BUpload.updateInputMap(inputMap, intspanaddr, inFrag2);


        // Create Output Links
        intspanaddr = objWallModuleConfig.getSpaceTempOut().getInt();
        BUtilityClass.LOG.trace(new StringBuffer(strings[22]).append(intspanaddr).toString());

        slotName = objWallModule.getSlot(strings[38]);
        inFrag2 = new StringBuffer().append(outfrag).append(slotName.getName()).toString();
        addressMap.put(inFrag2, Integer.toString(intspanaddr));

        intspanaddr = objWallModuleConfig.getSetpointOut().getInt();
        slotName = objWallModule.getSlot(strings[29]);
        inFrag2 = new StringBuffer().append(outfrag).append(slotName.getName()).toString();
        addressMap.put(inFrag2, Integer.toString(intspanaddr));

        intspanaddr = objWallModuleConfig.getOverride().getInt();
        slotName = objWallModule.getSlot(strings[31]);
        inFrag2 = new StringBuffer().append(outfrag).append(slotName.getName()).toString();
        addressMap.put(inFrag2, Integer.toString(intspanaddr));

        intspanaddr = objWallModuleConfig.getLED().getInt();
        slotName = objWallModule.getSlot(strings[26]);
        inFrag2 = new StringBuffer().append(outfrag).append(slotName.getName()).toString();
        addressMap.put(inFrag2, Integer.toString(intspanaddr));
      }
    }
    catch (Exception e)
    {
      // Any exception returns -1; modules added before the failure stay in applicationLogic.
      e.printStackTrace();
      return -1;
    }
    return uploadResult;
  }

}
