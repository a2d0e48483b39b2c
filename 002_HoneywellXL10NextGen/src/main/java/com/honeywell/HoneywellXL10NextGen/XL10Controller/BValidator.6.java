package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BSchedule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.baja.control.BNumericPoint;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.Array;

public class BValidator extends BComponent implements IValidator

{

  String modelName;
  String applicationType;
  BIMacro macro;
  public BXL10NextGenParser objModelParser;
  public ModelIOParser objIOParser;
  Set validatedNames;
  Map facetMap;

  int actualFloatUsage;
  int actualByteUsage;
  int actualFlashUsage;
  int actualNVRAMUsage;
  int actualLoopStaticUsage;
  int floatLimit;
  int byteLimit;
  int blockCount;
  int nvramLimit;
  int loopStaticLimit;
  int floatErrorCount;
  int byteErrorCount;
  int errorCount;
  int gpRefreshCount;
  int loopStaticErrorCount;
  int mtoNvCount;
  int errorCount2;
  int floatingMotorCount;
  int miscBlockCount;
  BIResourceManager resourceManager;
  IFunctionBlockConfig functionBlockConfig;



  /**
   * Rebuilds every resource counter from the blocks in the macro's logic and publishes them
   * through the setters at the end. Each "limit" counts what a point or slot could use. The
   * matching "actual" counter is raised only when at least one knob or link on it resolves to a
   * real component.
   */
  private final void resetCounters()
  {
    actualFloatUsage = 0;
    actualByteUsage = 0;
    actualFlashUsage = 0;
    actualNVRAMUsage = 0;
    actualLoopStaticUsage = 0;
    floatLimit = 0;
    byteLimit = 0;
    blockCount = 0;
    nvramLimit = 0;
    loopStaticLimit = 0;
    floatErrorCount = 0;
    byteErrorCount = 0;
    errorCount = 0;
    gpRefreshCount = 0;
    loopStaticErrorCount = 0;
    mtoNvCount = 0;
    errorCount2 = 0;
    floatingMotorCount = 0;
    miscBlockCount = 0;

    // New collections on each call, so flash usage counts distinct keys from this pass only.
    validatedNames = new HashSet();
    facetMap = new HashMap();

    String controllerType = macro.getControllerModel();
    BComponent[] macroBlocks = macro.getListOfBlocksInLogic();

    for(int i = 0; i < macroBlocks.length; i++)
    {
      BComponent blk = macroBlocks[i];
      if(!blk.isRunning())
      {
        // Blocks that are not running are leased before their type, slots and links are read.
        BUtilityClass.customLease(blk, 2);
      }

      String name = blk.getName();
      String fType = blk.getType().getTypeName();
      String fSuperType = blk.getType().getSuperType().getTypeName();
      boolean isAi = false;
      boolean isDi = false;
      boolean isAo = false;
      boolean isNvi = false;
      boolean isNci = false;

      if(blk instanceof BIOPointInterface)
      {
        isNvi = (BXL10NextGenPointType.xl10_nvi ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        isNci = (BXL10NextGenPointType.xl10_nci ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        boolean isNvo = (BXL10NextGenPointType.xl10_nvo ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        isAi = (BXL10NextGenPointType.xl10_ai ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        isAo = (BXL10NextGenPointType.xl10_ao ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        isDi = (BXL10NextGenPointType.xl10_di ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        boolean isDo = (BXL10NextGenPointType.xl10_do ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());

        boolean invalidNv = ((BIOPointInterface) blk).isPointInvalid() &&
            (isAi || isAo || isDi || isDo);
        boolean invalidNviNco = ((BIOPointInterface) blk).isPointInvalid() &&
            (isNvi || isNci || isNvo);
      }


      // Bound input NVs: fail detect adds to errorCount, published as the FD count. Each bound
      // input adds 3 to the MTO count; for example, 2 bound inputs add 6.
      if(fType.compareToIgnoreCase(encodedStrings[0]) == 0)
      {
        if(((BXL10NextGenNvi) blk).getBFailDetect().getBoolean())
        {
          errorCount++;
        }

        int numOfConnections = ((BXL10NextGenNvi) blk).getNNumOfBoundInputs();

        if(numOfConnections > 0)
        {

          mtoNvCount += (numOfConnections * 3);
          BValue srcCompOrd = ((BXL10NextGenNvi) blk).getFields()[0].getDefaultValue();
          BIOPointInterface srcCompInst = null;
          if(srcCompOrd instanceof BOrd)
          {
            try
            {
              srcCompInst = (BIOPointInterface) (((BOrd) srcCompOrd).resolve(
                  findComponentSpace())).get();
            }
            catch(Exception e)
            {
              e.printStackTrace();
              // If the source ord cannot be resolved, this skips every remaining count for this
              // block.
              continue;
            }
          }
          else if(srcCompOrd instanceof BIOPointInterface)
          {
            srcCompInst = (BIOPointInterface) srcCompOrd;
          }
          else
          {
            // The first field's default must be either an ord or a point. Anything else stops
            // validation with an exception.
            throw new LocalizableRuntimeException(this.getType().getModule().
                getModuleName(), encodedStrings[382]);
          }
          BFacets facets = srcCompInst.getFacets(false);
          String lonType = ((BString) facets.get(encodedStrings[377])).
              getString();
          // The LON element type tag is looked up in lower case and split into byte-sized and
          // float-sized ordinals. Ordinals outside both lists add nothing.
          switch(BLonElementType.na.getRange().get(lonType.toLowerCase()).
                 getOrdinal())

          {
            case 2:
            case 1:
            case 0:
            case 12:
            case 11:
            case 7:
            case 6:
            case 9:
            case 13: {

              actualByteUsage++;
              byteLimit++;
              break;
            }

            case 5:
            case 4:
            case 3:
            case 8: {
              actualFloatUsage++;
              floatLimit++;
              break;
            }
          }

        }

      }
      else if(fType.compareToIgnoreCase(encodedStrings[305]) == 0)
      {
        if(((BXL10NextGenNvo) blk).getBGPRefresh().getBoolean())
        {
          gpRefreshCount++;
        }
        // When output refresh is off, the NV size is added to the count published as the snapshot
        // count.
        if(!(((BXL10NextGenNvo) blk).getBOutputRefresh().getBoolean()))
        {
          BUtilityClass myObj = new BUtilityClass();
          loopStaticErrorCount += myObj.calculateNVSize((BXL10NextGenNvo) blk, this);
        }

      }

      else if(fType.compareToIgnoreCase(encodedStrings[330]) ==
              0)
      {
        if(name.compareToIgnoreCase(encodedStrings[340]) == 0)
        {
          // This name adds a fixed 6 to both NVRAM counters.
          actualNVRAMUsage += 6;
          nvramLimit += 6;
        }
      }
      else if(isNvi)
      {
        BNumericPoint numPnt = (BNumericPoint) blk;
        BFacets facets = ( (BIOPointInterface) numPnt).getFacets(false);
        String lonType = ( (BString) facets.get(encodedStrings[377])).getString();
        switch(BLonElementType.na.getRange().get(lonType.toLowerCase()).
               getOrdinal())
        {
          // This list has no ordinal 11, unlike the bound-NV list above, so NVI points of that
          // ordinal add to neither byte counter.
          case 2:
          case 1:
          case 0:
          case 12:
          case 7:
          case 6:
          case 9:
          case 13: {
            byteLimit++;
            if(numPnt.getKnobCount() > 0)
            {
              boolean isValidKnob = false;
              Knob[] numPntKnobArr = numPnt.getKnobs();
              for(int k = 0; k < numPntKnobArr.length; k++)
              {
                BComponent scrComp = resourceManager.getActualTargetComponent(
                    numPntKnobArr[k], numPnt);
                if(scrComp != null)
                {
                  isValidKnob = true;
                  break;
                }
              }
              if(isValidKnob)
              {
                actualByteUsage++;
              }

            }
            break;
          }
          case 5:
          case 4:
          case 3:
          case 8: {
            floatLimit++;
            if(numPnt.getKnobCount() > 0)
            {
              boolean isValidKnob = false;
              Knob[] numPntKnobArr = numPnt.getKnobs();
              for(int k = 0; k < numPntKnobArr.length; k++)
              {
                BComponent scrComp = resourceManager.getActualTargetComponent(
                    numPntKnobArr[k], numPnt);
                if(scrComp != null)
                {
                  isValidKnob = true;
                  break;
                }
              }
              if(isValidKnob)
              {
                actualFloatUsage++;
              }
            }
            break;
          }
        }
      }
      else if(isNci)
      {
        // An NCI whose corresponding NV carries the name matched above is skipped entirely and
        // adds to neither NVRAM counter.
        boolean isNvFound = false;

        Array connectedNvs = BNVManager.getCorrespondingNVs((
            (BIOPointInterface) blk));
        for(int y = 0; y < connectedNvs.size(); y++)
        {
          BComponent correspondingNv = (BComponent) connectedNvs.get(y);
          if(correspondingNv != null)
          {
            if(correspondingNv.getName().compareToIgnoreCase(encodedStrings[340]) == 0)
            {
              isNvFound = true;
              break;
            }
          }

        }
        if(isNvFound)
        {
          continue;
        }
        BNumericPoint numPnt = (BNumericPoint) blk;
        nvramLimit++;
        if(numPnt.getKnobCount() > 0)
        {
          boolean isValidKnob = false;
          Knob[] numPntKnobArr = numPnt.getKnobs();
          for(int k = 0; k < numPntKnobArr.length; k++)
          {
            BComponent scrComp = resourceManager.getActualTargetComponent(
                numPntKnobArr[k], numPnt);
            if(scrComp != null)
            {
              isValidKnob = true;
              break;
            }
          }
          if(isValidKnob)
          {
            actualNVRAMUsage++;
          }

        }
      }
      else if(fSuperType.compareToIgnoreCase(encodedStrings[329]) == 0)
      {

        boolean hasValidLinks = false;
        // Link validity is checked only for this one type. For every other type hasValidLinks
        // stays false, so actual usage rests on knobs alone.
        if(fType.compareToIgnoreCase(encodedStrings[280]) == 0)
        {
          BLink[] linkArray = blk.getLinks();

          BLink[] filteredLinks;
          int count = linkArray.length;
          filteredLinks = new BLink[count];

          if(count != 0)
          {
            count = 0;
            for(int linkIndex = 0; linkIndex < linkArray.length; linkIndex++)
            {
              BComponent srcComp = resourceManager.getActualSourceComponent(
                  linkArray[linkIndex], blk, linkArray[linkIndex].getTargetSlotName());
              if(srcComp != null)
              {
                filteredLinks[count++] = linkArray[linkIndex];
              }
            }
          }
          if(count > 0)
          {
            hasValidLinks = true;
          }

        }

        // Schedules and wall modules are left out of the misc block count.
        if(!( (blk instanceof BSchedule) || (blk instanceof BWallModule)))
        {
          miscBlockCount++;
        }

        boolean skip_IgnorableSlot_Count = false;

        // For this type the parameter values are collected, and its flash-category slots are not
        // counted.
        if(fType.compareToIgnoreCase(encodedStrings[379]) == 0)
        {
          collectParamValues((BHoneywellComponent) blk);
          skip_IgnorableSlot_Count = true;
        }

        Slot[] slotArr = blk.getSlotsArray();
        for(int slotIndex = 0; slotIndex < slotArr.length; slotIndex++)
        {
          Property slotProp = slotArr[slotIndex].asProperty();
          if(slotArr[slotIndex] != null)
          {
            String blkSlotType = slotProp.getType().getTypeName();
            BFacets slotFacets = slotArr[slotIndex].getFacets();
            // The slot's category id comes from its facets. Slots without the facet add nothing.
            String slotId = slotFacets.gets(encodedStrings[248], null);
            if(slotId != null)
            {
              // Slot id 5, when not user-defined, is a byte slot. The user-defined case falls to
              // the NVRAM branch below, so this test must stay ahead of it.
              if( (slotId.compareToIgnoreCase(Integer.toString(5)) == 0) &&
                 (Flags.isUserDefined2(blk, slotArr[slotIndex]) == false))
              {
                byteLimit++;
                Knob[] knArr = blk.getKnobs(slotArr[slotIndex]);
                if(knArr.length != 0)
                {
                  boolean isValidKnob = false;
                  for(int k = 0; k < knArr.length; k++)
                  {
                    BComponent scrComp = resourceManager.
                        getActualTargetComponent(knArr[k], blk);
                    if(scrComp != null)
                    {
                      isValidKnob = true;
                      break;
                    }
                  }
                  // The slot has knobs but none resolves, and the block has no valid link. It
                  // counts toward the potential bytes only.
                  if( (!isValidKnob) && (!hasValidLinks))
                  {
                    continue;
                  }

                  // This slot of this type never adds to actual byte usage.
                  if( (fType.compareToIgnoreCase(encodedStrings[297]) ==
                       0) && (slotProp.getName().compareToIgnoreCase(encodedStrings[326]) == 0))
                  {
                    continue;
                  }

                  actualByteUsage++;

                }
                else if(hasValidLinks)
                {
                  actualByteUsage++;
                }

              }
              else if( (slotId.compareToIgnoreCase(Integer.toString(4)) == 0) &&
                      (Flags.isUserDefined2(blk, slotArr[slotIndex]) == false))
              {
                floatLimit++;
                Knob[] knArr = blk.getKnobs(slotArr[slotIndex]);
                if(knArr.length != 0)
                {
                  boolean isValidKnob = false;
                  for(int k = 0; k < knArr.length; k++)
                  {
                    BComponent scrComp = resourceManager.
                        getActualTargetComponent(knArr[k], blk);
                    if(scrComp != null)
                    {
                      isValidKnob = true;
                      break;
                    }
                  }
                  if( (!isValidKnob) && (!hasValidLinks))
                  {
                    continue;
                  }
                  actualFloatUsage++;
                }
                else if(hasValidLinks)
                {
                  actualFloatUsage++;
                }

              }
              else if(slotId.compareToIgnoreCase( (Integer.toString( -1))) ==
                      0)
              {

                Knob[] knArr = blk.getKnobs(slotArr[slotIndex]);
                BLink[] knLArr = blk.getLinks(slotArr[slotIndex]);
                boolean isValidKnob = false;
                boolean isValidLinks = false;
                if(knArr.length != 0)
                {
                  for(int k = 0; k < knArr.length; k++)
                  {
                    BComponent scrComp = resourceManager.
                        getActualTargetComponent(knArr[k], blk);
                    if(scrComp != null)
                    {
                      isValidKnob = true;
                      break;
                    }
                  }
                } ///knob ends

                if(knLArr.length != 0)
                {
                  for(int l = 0; l < knLArr.length; l++)
                  {
                    BComponent scrComp = resourceManager.
                        getActualSourceComponent(knLArr[l], blk,
                                                 knLArr[l].getTargetSlotName());
                    if(scrComp != null)
                    {
                      isValidLinks = true;
                      break;
                    }
                  }
                } ///link ends

                if( (isValidLinks == false) && (isValidKnob != false))
                {

                  actualFloatUsage++;

                }

              }

              else if( (slotId.compareToIgnoreCase(Integer.toString(6)) == 0) ||
                      ( (slotId.compareToIgnoreCase(Integer.toString(4)) == 0) &&
                       (Flags.isUserDefined2(blk, slotArr[slotIndex]) == true)) ||
                      ( (slotId.compareToIgnoreCase(Integer.toString(5)) == 0) &&
                       (Flags.isUserDefined2(blk, slotArr[slotIndex]) == true)))
              {
                nvramLimit++;

                actualNVRAMUsage++;
              }

              else if( (slotId.compareToIgnoreCase(Integer.toString(3)) == 0) ||
                      ( (slotId.compareToIgnoreCase(Integer.toString(1)) == 0) &&
                       (Flags.isUserDefined2(blk, slotArr[slotIndex]) == true)) ||
                      ( (slotId.compareToIgnoreCase(Integer.toString(2)) == 0) &&
                       (Flags.isUserDefined2(blk, slotArr[slotIndex]) == true)))
              {
                if(skip_IgnorableSlot_Count == false)
                {
                  blockCount++;

                  boolean isValidKnob = false;
                  for(int k = 0; k < slotArr.length; k++)
                  {
                    Knob[] knArr = blk.getKnobs(slotArr[k]);
                    for(int l = 0; l < knArr.length; l++)
                    {
                      BComponent scrComp = resourceManager.
                          getActualTargetComponent(knArr[l], blk);
                      if(scrComp != null)
                      {
                        isValidKnob = true;
                        break;
                      }
                    }
                  }
                  // A missing facet gives the key 0.0, so all such slots share one flash entry.
                  Float keyFloat = new Float(slotFacets.getf(encodedStrings[26], 0.0f));

                  // Actual flash counts distinct keys. facetMap keeps how many slots share each
                  // key.
                  if(validatedNames.size() == 0) // It will add into the list for the first time..
                  {
                    actualFlashUsage++;
                    validatedNames.add(keyFloat);
                  }
                  else if(!validatedNames.contains(keyFloat))
                  {
                    actualFlashUsage++;
                    validatedNames.add(keyFloat);
                  }

                  if(null == facetMap)
                  {
                    facetMap = new HashMap();
                  }
                  if( (facetMap.size() > 0) && (facetMap.containsKey(keyFloat)))
                  {
                    int tempInt = ( (Integer) facetMap.get(keyFloat)).intValue();
                    tempInt++;
                    facetMap.put(keyFloat, new Integer(tempInt));
                  }
                  else
                  {
                    facetMap.put(keyFloat, new Integer(1));
                  }

                }

              }

            }
          } //slotarr

        } ///end of slot loop
        if(fType.compareToIgnoreCase(encodedStrings[192]) == 0)
        {
          // The state count is read from a facet on a fixed slot and narrowed to short.
          short stateCount = (short) ( (BDouble) blk.getSlotFacets(blk.getSlot(
              encodedStrings[191])).get(encodedStrings[26])).getInt();

          // Only blocks with more than 5 states use an actual float. The potential float and one
          // NVRAM byte are counted for every block of this type.
          if(stateCount > 5)
          {
            actualFloatUsage++;

          }

          floatLimit++;
          actualNVRAMUsage++;
          nvramLimit++;

          // Packs one bit per state and rounds up. For example, 13 states need 2 bytes and 16
          // states need exactly 2.
          int nBytes = ( (stateCount % 8) == 0) ? (stateCount / 8) :
              ( (stateCount / 8) + (1));

          int nFBlocks = 0;
          // The first 5 states need no extra block. Each further 8 states, or part of 8, add one.
          // For example, 13 states give 1 block and 14 give 2.
          if(stateCount > 5)
          {
            int tempStateCount = stateCount - 5;
            if(tempStateCount % 8 == 0)
            {
              nFBlocks = tempStateCount / 8;
            }
            else
            {
              nFBlocks = (tempStateCount / 8) + (1);
            }
          }

          FunctionalBlockUIUtil.LOG.
              trace(new StringBuffer(encodedStrings[381]).append(nFBlocks).
                    toString());
          miscBlockCount += nFBlocks;
          actualByteUsage += nBytes;
          byteLimit += nBytes;

          String modelName = controllerType;
          String objectinstname = BUtilityClass.trimSpaces(blk.toString());

          // The returned path is "module.class", split at the first dot. For example,
          // "modA.CalcUtil" loads class CalcUtil from module modA.
          String sCommonPath = objModelParser.getFBClassDetails(modelName, objectinstname, encodedStrings[386]);
          int pos = sCommonPath.indexOf(".");
          String moduleName = sCommonPath.substring( 0, pos);
          String calcUtilName = sCommonPath.substring( (pos + 1),
              sCommonPath.length());
          try
          {
            functionBlockConfig = (IFunctionBlockConfig) Sys.loadClass(
                moduleName, calcUtilName).
                newInstance();
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
          BFacets config1Facets = blk.getSlotFacets(blk.getSlot(
              encodedStrings[385]));
          BEnumRange range = (BEnumRange) config1Facets.get(encodedStrings[147]);

          String ordrinalVal = functionBlockConfig.getConfig1((BHoneywellComponent) blk);
          // When the config tag matches, NVRAM grows by one byte per state, in both the actual and
          // the potential count.
          if(range.get(ordrinalVal).getTag().compareToIgnoreCase(encodedStrings[375]) == 0)
          {
            actualNVRAMUsage += stateCount;
            nvramLimit += stateCount;
          }

        }

        String typeStr = fType;

        // strip the spaces from the type name before looking up the block details
        try
        {
          int spaceCount = 0;
          int continueIndex = 0;
          // Ends when no space is found at or after continueIndex.
          while(spaceCount != -1)
          {
            StringBuffer output = new StringBuffer(typeStr);
            spaceCount = typeStr.indexOf( ' ', continueIndex);
            if(spaceCount == -1)
            {
              continueIndex = spaceCount + 1;
              continue;
            }

            typeStr = output.deleteCharAt(spaceCount).toString();

            continueIndex = spaceCount + 1;
          }

        }
        catch(Exception e)
        {
          e.printStackTrace();
        }

        // The same per-type figure is added to both the actual and the potential loop-static
        // count. A non-numeric value throws out of this method, because the call is outside the
        // try.
        actualLoopStaticUsage += Integer.parseInt(objModelParser.getFBDetails(typeStr, encodedStrings[374]));

        loopStaticLimit += Integer.parseInt(objModelParser.getFBDetails(typeStr, encodedStrings[374]));

      }
      else if(isDi)
      {
        // A DI reserves a potential byte. When its first knob targets the matching type and slot,
        // that byte is taken back instead.
        byteLimit++;

        // Only the first knob is examined.
        Knob[] knArr = blk.getKnobs(blk.getSlot(encodedStrings[383]));
        if(knArr.length != 0)
        {
          BComponent srcComponent = resourceManager.getActualTargetComponent(
              knArr[0], blk);
          String srcSlotName = resourceManager.getActualTargetSlotName(knArr[0],
              blk);
          if(srcComponent != null)
          {
            String srcCompType = srcComponent.getType().getTypeName();

            boolean isMatchingTargetType =
                (srcCompType.compareToIgnoreCase(encodedStrings[297]) == 0) ? (true) :
                (false);
            boolean isMatchingTargetSlot =
                (srcSlotName.compareToIgnoreCase(encodedStrings[298]) == 0) ? (true) :
                (false);

            // On non-micro models a DI with another target uses a byte. On micro models it is
            // counted as a float, and only when the config value parses to 1.
            if(!BUtilityClass.isMicroModel(controllerType))
            {
              if( (!isMatchingTargetType) || (!isMatchingTargetSlot))
              {
                actualByteUsage++;
              }
              else
              {
                byteLimit--;
              }
            }
            else
            {
              String sTemp = "";
              BUtilityClass.LOG.trace(encodedStrings[376]);
              sTemp = ( (BBinaryInput) blk.get(
                  encodedStrings[137])).get(encodedStrings[18]).toString();
              BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[387]).append(sTemp).
                                      toString());
              // parseInt throws if the config value is not an integer string.
              if(Integer.parseInt(sTemp) == 1)
              {
                BUtilityClass.LOG.trace(encodedStrings[388]);
                if( (!isMatchingTargetType) || (!isMatchingTargetSlot))
                {
                  BUtilityClass.LOG.trace(encodedStrings[378]);
                  actualFloatUsage++;
                }
                else
                {
                  byteLimit--;
                }
              }
            }
          }
        }

      }

      else if(isAo)
      {
        Object atrobj = null;
        String modelName = controllerType;
        String modelUtilityClassName = objModelParser.getModelUtilityClassName(modelName, encodedStrings[19]);
        // The IO parser is rebuilt for each AO block from the model's utility class.
        objIOParser = new ModelIOParser(modelUtilityClassName);
        BIOComponent.CommonIOXmlParser.getIOEnumRangeFromXml(encodedStrings[380]);
        String defaultOutputType = ( (BModulatingOutput) blk.get(
            encodedStrings[137])).getDefaultOutputType(objIOParser);
        // This output type adds 4 to errorCount2, which is published as the PWM count.
        if(defaultOutputType.compareToIgnoreCase(encodedStrings[42]) == 0)
        {
          errorCount2 += 4;
        }
        else if(defaultOutputType.compareToIgnoreCase( (encodedStrings[47])) == 0)
        {
          atrobj = (BFloat) ( (BModulatingOutput) (blk.get(encodedStrings[137]))).get(encodedStrings[384]);
          // A non-zero value here adds 6 to the floating motor count.
          if( ( (BFloat) atrobj).getInt() != 0)
          {
            floatingMotorCount += 6;
          }
        }
      }
      else if(isAi)
      {
        BModulatingInput modIpConfig = (BModulatingInput) blk.get(
            encodedStrings[137]);
        if(modIpConfig != null)
        {
          String sensorType = modIpConfig.getSensorName();
          // Only pulse meter and counter sensors reserve a byte. When the first knob matches the
          // type and slot, the byte is returned. Any other resolved target uses a float.
          if( (sensorType != null) &&
             ( (BUtilityClass.isPulseMeter(sensorType)) || (BUtilityClass.isCounter(sensorType))))
          {
            byteLimit++;
            Knob[] knArr = blk.getKnobs(blk.getSlot(encodedStrings[383]));
            if(knArr.length != 0)
            {
              BComponent srcComponent = resourceManager.getActualTargetComponent(
                  knArr[0], blk);
              String srcSlotName = resourceManager.getActualTargetSlotName(
                  knArr[0], blk);

              if(srcComponent != null)
              {
                String srcCompType = srcComponent.getType().getTypeName();
                boolean isMatchingTargetType = false;
                isMatchingTargetType = (srcCompType.compareToIgnoreCase(encodedStrings[297]) == 0) ? (true) : (false);
                boolean isMatchingTargetSlot = (srcSlotName.compareToIgnoreCase(encodedStrings[298]) == 0) ? (true) : (false);

                if( (!isMatchingTargetType) || (!isMatchingTargetSlot))
                {
                  actualFloatUsage++;
                }
                else
                {
                  byteLimit--;
                }
              }

            }

          }

        }
      }

    } ///end of for-block-loop

    // Pool count: each float takes 4 bytes, and every other tally is rounded up to an even number
    // with x + x % 2. For example, 3 floats and 5 bytes give 12 + 6 = 18 before the remaining
    // terms are added.
    floatErrorCount = (actualFloatUsage * 4);
    floatErrorCount += (actualByteUsage + (actualByteUsage % 2));
    floatErrorCount += (actualLoopStaticUsage + (actualLoopStaticUsage % 2));
    floatErrorCount += (errorCount2);
    floatErrorCount += (floatingMotorCount);
    floatErrorCount += (errorCount + (errorCount % 2));
    floatErrorCount += (mtoNvCount + (mtoNvCount % 2));
    floatErrorCount += (gpRefreshCount + (gpRefreshCount % 2));
    floatErrorCount += (loopStaticErrorCount + (loopStaticErrorCount % 2));

    // Published as the loop-static count, equal to the actual loop-static usage.
    byteErrorCount = (actualLoopStaticUsage);

    //Updating the cfg details
    setActualFloatUsage(actualFloatUsage);
    setActualByteUsage(actualByteUsage);
    setActualFlashUsage(actualFlashUsage);
    setActualNVRAMUsage(actualNVRAMUsage);
    setActualLoopStaticUsage(actualLoopStaticUsage);
    setPotentialFloatUsage(floatLimit);
    setPotentialByteUsage(byteLimit);
    // Potential flash is the number of flash-category slots counted above.
    setPotentialFlashUsage(blockCount);
    setPotentialNVRAMUsage(nvramLimit);
    setPotentialLoopStaticUsage(loopStaticLimit);
    setPoolCount(floatErrorCount);
    setPwmCount(errorCount2);
    setFloatingMotorCount(floatingMotorCount);
    setFDCount(errorCount);
    setMTONvCount(mtoNvCount);
    setGPRefreshCount(gpRefreshCount);
    setSnapShotCount(loopStaticErrorCount);
    setLoopStaticCount(byteErrorCount);
  }

}
