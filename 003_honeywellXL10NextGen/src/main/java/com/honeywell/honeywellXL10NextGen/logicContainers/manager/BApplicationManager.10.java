package com.honeywell.honeywellXL10NextGen.logicContainers.manager;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BForcedInputValueScreen;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ISpecialBlock;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BIFBManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.util.BPassThru;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;

public class BApplicationManager
    extends BObject
    implements BIApplicationManager
{
  /**
   * Static and shared by all callers. In this class it is written only just before returning 18;
   * other results leave earlier text in place.
   */
  public static String LINK_ERR_STR;
  private SpyderUnits spyderUnits;
  static Class cachedClass;
  /**
   * Static. checkLinkRelatedMemoryRequirements and cleanSlots read it once per call; a non-zero
   * value changes which loop entries run and which branches fall through.
   */
  public static int controlFlag;

  public int checkLinkRelatedMemoryRequirements(BComponent srcComp,
      Slot convertedSrcSlot, Slot convertedTarSlot, BComponent targetComp)
  {
    boolean _boolean = controlFlag != 0;

    BIMacro applicationManager = BUtilityClass.getRootMacroItem((BIMacro) srcComp.getParent());
    BComponent rootItemViews = (BComponent) applicationManager;

    BComplex complexrootItemViews = rootItemViews.getParent();

    if (complexrootItemViews != null
        && complexrootItemViews.get(encodedStrings[76]) == null)
    {
      BUtilityClass.isDownloadOrUploadInProgress((BComponent) complexrootItemViews);
    }

    BIFBManager fbManager = BUtilityClass.getModelFactoryReference(
        applicationManager.getControllerModel()).getFBManager();
    BIIOManager ioManager = BUtilityClass.getModelFactoryReference(
        applicationManager.getControllerModel()).getIOManager();

    BComponent applicationCont = (BComponent) srcComp.getParent();
    if (applicationCont instanceof BIMacro)
    {
      ((BIMacro) applicationCont).isInEngineeringMode(
          BLogicModifiedEnum.xl10_AdditionOfLink, null);
    }

    // With resource checking off, every link is accepted with 0 before the argument and type
    // checks run.
    if (!applicationManager.getResourceManagerObject().getBResourceManagerChecking())
    {
      return 0;
    }

    // Any missing argument gives 9.
    if (srcComp == null || targetComp == null || convertedSrcSlot == null
        || convertedTarSlot == null)
    {
      return 9;
    }

    int linkPE_Flag = 0;

    // ------------------------------------------------------------------------------------
    // Macro Knob validations for PO, Constant and Limit exceeding
    // ------------------------------------------------------------------------------------
    if (targetComp instanceof BIMacro || targetComp instanceof BPassThru)
    {
      TreeMap hasValidKnobsCheckData = BUtilityClass.hasValidKnobs(targetComp,
          srcComp, convertedTarSlot, false, true);

      if (hasValidKnobsCheckData != null && hasValidKnobsCheckData.size() > 0)
      {
        // Only the first entry of the sorted map is used: its value is parsed as the status code.
        // Its key has the form "point@ord". For example, "in1@slot:/M1" gives the point "in1" and
        // the ord "slot:/M1", which is resolved relative to srcComp.
        int validKnobCheckStatus = Integer.parseInt(hasValidKnobsCheckData.values()
            .toArray()[0].toString());
        String macroKnobOrd = (String) hasValidKnobsCheckData.firstKey();
        // Each status matched here returns 18 with LINK_ERR_STR set. An unmatched status falls
        // through to the normal checks.
        if (BUtilityClass.CONSTANT_TO_CONNECTOR.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[82];
          return 18;
        }
        else if (BUtilityClass.CONNECTOR_TO_CONSTANT.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[93];
          return 18;
        }
        else if (BUtilityClass.HAS_MORE_LINKS.intValue() == validKnobCheckStatus)
        {
          if (macroKnobOrd != null)
          {
            BOrd ord = BOrd.make(macroKnobOrd.substring(macroKnobOrd.indexOf("@") + 1));
            if (ord != null)
            {
              BComponent macro = (BComponent) ord.resolve(srcComp).get();
              String fromPoint = macroKnobOrd.substring(0, macroKnobOrd.indexOf("@"));
              if (macro != null && fromPoint != null)
              {
                LINK_ERR_STR = (new StringBuffer(encodedStrings[95])).append(
                    fromPoint).append(encodedStrings[89]).append(macro.getName())
                    .append(encodedStrings[85]).toString();
                // With controlFlag set, the detailed message is replaced by the generic [75] text.
                if (_boolean)
                  LINK_ERR_STR = encodedStrings[75];
              }
              else
              {
                LINK_ERR_STR = encodedStrings[75];
              }
              if (_boolean)
                LINK_ERR_STR = encodedStrings[75];
            }
            else
            {
              LINK_ERR_STR = encodedStrings[75];
            }
            // With controlFlag set, execution continues to the generic message below, so this
            // branch always ends in 18.
            if (!_boolean)
              return 18;
          }
          LINK_ERR_STR = encodedStrings[75];
          return 18;
        }
        else if (BUtilityClass.INVALID_LINK_TO_IN_OUT.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[77];
          return 18;
        }
        else if (BUtilityClass.INVALID_KNOB_PO.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[87];
          return 18;
        }
        else if (BUtilityClass.INVALID_LINK_PO.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[91];
          return 18;
        }
        else if (BUtilityClass.MAXIMUM_KNOB_PO.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[83];
          return 18;
        }

      }

    }

    // -------------------------------------------------------------------------------
    // Resolving the given slots to the actual source and target components and slots;
    // the given components can be points or other components
    // -------------------------------------------------------------------------------
    BComponent sourceComp = null;
    BComponent targetComp_ = null;
    Slot sourceSlot = null;
    Slot targetSlot = null;

    // Function blocks and output points are used as given. Input points are used only for the
    // listed types; any other input type leaves sourceComp null and ends in 11.
    if ((srcComp instanceof BHoneywellComponent)
        || (srcComp instanceof BOutputPoint))
    {
      sourceComp = srcComp;
      sourceSlot = convertedSrcSlot;

    }
    else if (srcComp instanceof BInputPoint)
    {
      if (((BXL10NextGenPointType.xl10_ai == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
          || (BXL10NextGenPointType.xl10_di == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
          || (BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
          || (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
          || (BXL10NextGenPointType.xl10_constant == ((BIOPointInterface) srcComp).getInternalTypeOfObject())))
      {
        sourceSlot = convertedSrcSlot;
        sourceComp = srcComp;
      }
    }
    else
    {
      srcComp.loadSlots();
      // Only the first link on the slot is followed to find the real source.
      BLink[] links = srcComp.getLinks(convertedSrcSlot);
      if (links.length > 0)
      {
        sourceComp = getActualSourceComponentType(links[0], srcComp,
            convertedSrcSlot.getDefaultDisplayName(null));
      }

      // sourceComp is non-null only when links had an entry, so links[0] is valid here. A resolved
      // pass-through keeps no slot and ends in 11.
      if (sourceComp != null && !(sourceComp instanceof BPassThru))
      {
        sourceComp.loadSlots();
        String sourceSlotName = getActualSourceSlotName(links[0], srcComp,
            convertedSrcSlot.getDefaultDisplayName(null));
        if (sourceSlotName != null)
        {
          sourceSlot = sourceComp.getSlot(sourceSlotName);
        }
      }

      if (sourceComp == null && srcComp instanceof BPassThru)
      {
        sourceComp = srcComp;
        sourceSlot = convertedSrcSlot;
      }
    }

    if (targetComp instanceof BHoneywellComponent)
    {
      targetComp_ = targetComp;
      targetSlot = convertedTarSlot;
    }
    else if (targetComp instanceof BOutputPoint)
    {
      if (((BXL10NextGenPointType.xl10_ao == ((BIOPointInterface) targetComp).getInternalTypeOfObject())
          || (BXL10NextGenPointType.xl10_do == ((BIOPointInterface) targetComp).getInternalTypeOfObject()) || (BXL10NextGenPointType.xl10_nvo == ((BIOPointInterface) targetComp).getInternalTypeOfObject())))
      {
        targetComp_ = targetComp;
        targetSlot = convertedTarSlot;
      }

      // A target slot whose name starts with [80] gives 1 whatever the output type.
      if (convertedTarSlot.getName().startsWith(encodedStrings[80]))
      {
        return 1;
      }
    }
    else
    {
      targetComp.loadSlots();

      Knob[] links = targetComp.getKnobs(convertedTarSlot);
      if (links.length > 0)
      {
        targetComp_ = getActualTargetComponentType(links[0], targetComp);
      }

      // A target that is, or resolves to, a pass-through is accepted with 0 before any later
      // check.
      if (targetComp_ == null && targetComp instanceof BPassThru)
      {
        targetComp_ = targetComp;
        targetSlot = convertedTarSlot;
      }

      if (targetComp_ != null && targetComp_ instanceof BPassThru)
      {
        return 0;
      }

      if (targetComp_ != null)
      {
        // targetComp_ is non-null here only through a knob, so links[0] exists.
        String targetSlotName_ = getActualTargetSlotName(links[0], targetComp);
        targetComp_.loadSlots();
        targetSlot = targetComp_.getSlot(targetSlotName_);
      }
    }

    // If its not a typical source-target combination
    if (targetComp_ == null || targetSlot == null)
    {
      return 13;
    }
    else if (sourceComp == null || sourceSlot == null)
    {
      return 11;
    }

    // The container walks and the NCI check below run only for configurable models.
    if (BUtilityClass.isConfigurableSpyderModel(applicationManager.getControllerModel()))
    {
      // -------------------------------------------------------------------------------------------------------------------
      // Follow single links back through pass-through, macro and application containers
      // -------------------------------------------------------------------------------------------------------------------

      if ((targetComp_ instanceof BHoneywellComponent || targetComp_ instanceof BOutputPoint)
          && (srcComp instanceof BPassThru || srcComp instanceof BMacro || srcComp instanceof BApplication))
      {
        BComponent tempComp1 = srcComp;
        Slot ppSlot = convertedSrcSlot;

        // with the control flag set, the first link is followed before any check
        boolean isPP = _boolean ? false : true;
        // Walks back from the given source through pass-through, macro and application containers,
        // one link at a time. isPP alternates between checking the current container's links on
        // ppSlot and stepping to that link's source. The walk stops at the first non-container or
        // at a slot that does not have exactly one link. If more than one link feeds the slot and
        // the target slot is not fan-in, the result is 1.
        while (true)
        {
          if (isPP)
          {
            if (!(tempComp1 instanceof BPassThru || tempComp1 instanceof BMacro
                || tempComp1 instanceof BApplication)
                || tempComp1.getLinks(ppSlot).length != 1)
            {
              if (tempComp1.getLinks(ppSlot).length > 1
                  && !(Flags.isFanIn(targetComp_, convertedTarSlot)))
              {
                return 1;
              }
              break;
            }
            isPP = false;
          }
          else
          {
            // re-adjust ppSlot to link's source Slot
            BLink link = tempComp1.getLinks(ppSlot)[0];
            tempComp1 = (BComponent) link.getSourceOrd().resolve(
                srcComp.getComponentSpace()).get();
            ppSlot = tempComp1.getSlot(link.getSourceSlotName());
            isPP = true;
          }
        }
      }

      // -------------------------------------------------------------------------------------------------------------------
      if ((!(targetComp_ instanceof BHoneywellComponent)
          || !(targetComp_.getType().getTypeName().equals(encodedStrings[90]))
          || !(targetSlot.getName().equals(encodedStrings[81])))
          && ((srcComp instanceof BPassThru || srcComp instanceof BMacro || srcComp instanceof BApplication)))
      {

        BComponent tempComp1 = srcComp;
        Slot ppSlot = null;
        String fromPoint = null;
        // This second walk counts all links of the component, not only those on one slot, and
        // follows a link only while there is exactly one. ppSlot is set whenever tempComp1 has
        // moved off srcComp. Reaching a BOutputPoint needs at least one move, because srcComp here
        // is always a container, so ppSlot is non-null at the slot-name test.
        while (tempComp1 instanceof BPassThru || tempComp1 instanceof BMacro
            || tempComp1 instanceof BApplication)
        {
          if (tempComp1.getLinks().length == 1)
          {
            fromPoint = tempComp1.getLinks()[0].getSourceSlotName();
            tempComp1 = (BComponent) tempComp1.getLinks()[0].getSourceOrd().resolve(
                srcComp.getComponentSpace()).get();
            ppSlot = tempComp1.getSlot(fromPoint);
          }
          else
          {
            break;
          }

        }

        if (tempComp1 instanceof BOutputPoint)
        {
          BOutputPoint outputPoint = (BOutputPoint) tempComp1;
          if (outputPoint.getPointType().equals(BXL10NextGenPointType.xl10_ao))
          {
            BValue tempObjPO = outputPoint.get(encodedStrings[8]);
            if (tempObjPO instanceof BModulatingOutput)
            {
              BModulatingOutput tempPO_ = (BModulatingOutput) tempObjPO;
              int poId = ((BInteger) tempPO_.get(encodedStrings[84])).getInt();

              // The same output condition (poId 1 with slot [78] or [86]) gives 1 here, where the
              // target is not the [90] block on slot [81]. The next check returns 0 when the
              // target is exactly that block and slot.
              if (poId == 1)
              {
                if ((ppSlot.getName().equals(encodedStrings[78]))
                    || (ppSlot.getName().equals(encodedStrings[86])))
                {
                  return 1;
                }
              }
            }
          }

        }

      }

      // Accepting here with 0 skips every later check, including the same-application test.
      if ((targetComp_ instanceof BHoneywellComponent
          && targetComp_.getType().getTypeName().equals(encodedStrings[90]) && targetSlot.getName().equals(encodedStrings[81]))
          && (sourceComp instanceof BOutputPoint))
      {
        BOutputPoint outputPoint = (BOutputPoint) sourceComp;
        if (outputPoint.getPointType().equals(BXL10NextGenPointType.xl10_ao))
        {
          BValue tempObjPO = outputPoint.get(encodedStrings[8]);
          if (tempObjPO instanceof BModulatingOutput)
          {
            BModulatingOutput tempPO_ = (BModulatingOutput) tempObjPO;
            int poId = ((BInteger) tempPO_.get(encodedStrings[84])).getInt();

            if (poId == 1)
            {
              if ((sourceSlot.getName().equals(encodedStrings[78]))
                  || (sourceSlot.getName().equals(encodedStrings[86])))
              {
                return 0;
              }
            }
          }

        }
      }

      // -------------------------------------------------------------------------------------------------------------------
      if ((sourceComp instanceof BInputPoint)
          && (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) sourceComp).getInternalTypeOfObject()))
      {
        // find all targets of NCI, on which this link be established
        HashMap hashMapList = (HashMap) BUtilityClass.getAllKnobs(sourceComp,
            sourceSlot);
        ArrayList allSourceComp = (ArrayList) hashMapList.get(encodedStrings[96]);
        ArrayList allKnobSlots = (ArrayList) hashMapList.get(encodedStrings[92]);

        // with the control flag set, the first entry is checked before the bound check
        for (int cnt = 0; (_boolean && cnt == 0) || cnt < allSourceComp.size(); cnt++)
        {
          if (((Slot) allKnobSlots.get(cnt)).getName().equalsIgnoreCase(encodedStrings[94]))
          {
            if (((BComponent) allSourceComp.get(cnt)).getType().getTypeName().equals(encodedStrings[79])
                || ((BComponent) allSourceComp.get(cnt)).getType().getTypeName().equals(encodedStrings[90]))
            {
              return 26;
            }
          }
        }
      }

    }

    // Both are non-null here, since the earlier returns 13 and 11 cover the null cases.
    sourceComp.loadSlots();
    targetComp_.loadSlots();
    boolean linkStatus = false;

    // Both the given slot and the resolved source slot are tested; either one being an input slot
    // gives 1.
    if (checkIfLinkIsFromInputSlot(srcComp, convertedSrcSlot))
    {
      return 1;
    }
    if (checkIfLinkIsFromInputSlot(sourceComp, sourceSlot))
    {
      return 1;
    }

    // The same-application test uses the target as given, not the resolved targetComp_.
    if (!(isSourceAndTargetUnderSameApplication(sourceComp, targetComp)))
    {
      linkPE_Flag = 8;

      return linkPE_Flag;
    }
    else if (((srcComp instanceof BIOPointInterface && !(isWithinResourceMacro(
        srcComp, (BIMacro) ((BComponent) applicationManager.getResourceManagerObject()).getParent())))))
    {
      return 0;
    }
    else if (((sourceComp instanceof BIOPointInterface && !(isWithinResourceMacro(
        sourceComp, (BIMacro) ((BComponent) applicationManager.getResourceManagerObject()).getParent())))))
    {
      return 0;
    }
    else
    {
      try
      {

        // Fan-in targets are judged by the IO manager alone, and its code is the final result.
        if (Flags.isFanIn(targetComp_, targetSlot))
        {
          return ioManager.validateLinks(sourceComp, targetComp_, targetSlot,
              applicationManager);
        }
        else
        {
          targetComp_.loadSlots();
          // A non-fan-in target slot accepts one driver. Any existing link that resolves to an
          // actual source gives 12.
          BLink[] targetLinks = targetComp_.getLinks(targetSlot);
          if (targetLinks.length > 0)
          {
            for (int i = 0; i < targetLinks.length; i++)
            {
              BComponent actualSourceComp = getActualSourceComponent(targetLinks[i],
                  targetComp_, targetSlot.getDefaultDisplayName(null));
              if (actualSourceComp != null)
              {
                linkPE_Flag = 12;
                return linkPE_Flag;
              }
            }
          }

          // With controlFlag set, a non-fan-in target is also passed to the IO manager, and its
          // result is returned directly.
          if (_boolean)
          {
            return ioManager.validateLinks(sourceComp, targetComp_, targetSlot,
                applicationManager);
          }

        }

      }
      catch (Exception e)
      {
        BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[88])).append(e).toString());
      }

      // ---------------------------------------------------------------------------------
      // the actual source stands in for the given source from here on
      // ---------------------------------------------------------------------------------
      if (sourceComp != null)
      {
        // From here srcComp names the resolved source, so the type branches below test the actual
        // driving component, not the container that was passed in. Earlier checks have already
        // returned 11 when sourceComp is null.
        srcComp = sourceComp;
      }
      // A special-block source takes precedence over a special-block target. Its status is
      // returned as is, except the two knob codes, which become 18 with a message.
      if (sourceComp instanceof ISpecialBlock)
      {
        int status = 0;
        status = ((ISpecialBlock) sourceComp).checkKnobAddTo(sourceComp,
            sourceSlot, targetComp_, targetSlot);

        if (BUtilityClass.MAXIMUM_KNOB_PO.intValue() == status)
        {
          LINK_ERR_STR = encodedStrings[83];
          return 18;
        }
        else if (BUtilityClass.INVALID_KNOB_PO.intValue() == status)
        {
          LINK_ERR_STR = encodedStrings[87];
          return 18;
        }
        else
        {
          return status;
        }

      }
      else
      {
        if (targetComp_ instanceof ISpecialBlock)
        {
          int status = 0;
          status = ((ISpecialBlock) targetComp_).checkLinkAddFrom(sourceComp, sourceSlot,
              targetComp_, targetSlot);

          if (BUtilityClass.INVALID_LINK_PO.intValue() == status)
          {
            LINK_ERR_STR = encodedStrings[91];
            return 18;
          }
          else
          {
            return status;
          }

        }
      }
      // ----------------------------------------------------------------------------------------
      if ((srcComp instanceof BHoneywellComponent))
      {
        // The link check runs only for function-block targets; the first non-zero code wins,
        // otherwise the knob check decides.
        if (targetComp_ instanceof BHoneywellComponent)
        {
          linkPE_Flag = fbManager.checkLinkAddFrom(sourceComp, sourceSlot,
              targetComp_, targetSlot);
          if (linkPE_Flag != 0)
          {
            return linkPE_Flag;
          }
        }
        linkPE_Flag = fbManager.checkKnobAddTo(sourceComp, sourceSlot, targetComp_,
            targetSlot);
        return linkPE_Flag;
      }
      else if ((srcComp instanceof BInputPoint))
      {
        BIIOManager ioManager_ = BUtilityClass.getModelFactoryReference(
            applicationManager.getControllerModel()).getIOManager();

        if (BXL10NextGenPointType.xl10_ai == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
        {
          if (targetComp_ instanceof BHoneywellComponent)
          {
            linkPE_Flag = fbManager.checkLinkAddFrom(sourceComp, sourceSlot,
                targetComp_, targetSlot);
          }
          if (linkPE_Flag != 0)
          {
            return linkPE_Flag;
          }
          linkPE_Flag = ioManager_.checkKnobAddTo(sourceComp, sourceSlot, targetComp_,
              targetSlot);

          return linkPE_Flag;
        }
        else if (BXL10NextGenPointType.xl10_di == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
        {
          if (targetComp_ instanceof BHoneywellComponent)
          {
            linkPE_Flag = fbManager.checkLinkAddFrom(sourceComp, sourceSlot,
                targetComp_, targetSlot);
          }
          if (linkPE_Flag != 0)
          {
            return linkPE_Flag;
          }
          linkPE_Flag = ioManager_.checkKnobAddTo(sourceComp, sourceSlot, targetComp_,
              targetSlot);

          return linkPE_Flag;
        }
        else if (BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
        {
          if (targetComp_ instanceof BHoneywellComponent)
          {
            linkPE_Flag = fbManager.checkLinkAddFrom(sourceComp, sourceSlot,
                targetComp_, targetSlot);
            if (linkPE_Flag != 0)
            {
              return linkPE_Flag;
            }
          }

          // Each NI manager is asked in turn and the first non-zero code is returned. An empty
          // array leaves 0.
          BINIManager[] niManager = getNIManagers((BIApplication) applicationManager);
          for (int index = 0; (_boolean && index == 0) || index < niManager.length; index++)
          {
            linkPE_Flag = niManager[index].checkKnobAddTo(sourceComp, sourceSlot,
                targetComp_, targetSlot);
            if (linkPE_Flag != 0)
            {
              return linkPE_Flag;
            }
          }
          return linkPE_Flag;

        }
        else if (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
        {
          if (targetComp_ instanceof BHoneywellComponent)
          {
            linkPE_Flag = fbManager.checkLinkAddFrom(sourceComp, sourceSlot,
                targetComp_, targetSlot);
            if (linkPE_Flag != 0)
            {
              return linkPE_Flag;
            }
          }

          BINIManager[] niManager = getNIManagers((BIApplication) applicationManager);
          for (int index = 0; (_boolean && index == 0) || index < niManager.length; index++)
          {
            linkPE_Flag = niManager[index].checkKnobAddTo(sourceComp, sourceSlot,
                targetComp_, targetSlot);
            if (linkPE_Flag != 0)
            {
              return linkPE_Flag;
            }
          }
          return linkPE_Flag;
        }
        else if (BXL10NextGenPointType.xl10_constant == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
        {
          // Constants may feed only function blocks; any other target gives 15.
          if (!(targetComp_ instanceof BHoneywellComponent))
          {
            return 15;
          }
          else
          {
            return fbManager.checkLinkAddFrom(sourceComp, sourceSlot, targetComp_,
                targetSlot);
          }
        }

      }
      // Other source types reach here with linkPE_Flag still 0, so they are accepted.
      return linkPE_Flag;
    }

  }

  /**
   * For function blocks, each status-numeric property is handled by its [25] facet value, which is
   * 8 when absent. Values 0 to 3 and -1 update the linked sources' status; values 4 to 6 and -1
   * clear a forced value.
   */
  public void cleanSlots(BComponent thisComponent)
  {
    boolean _boolean = controlFlag != 0;

    try
    {
      if (thisComponent instanceof BHoneywellComponent)
      {
        boolean isBusRecModule = thisComponent instanceof BSBusWallModule;

        Property[] compList = thisComponent.getPropertiesArray();

        if (compList != null)
        {
          // with the control flag set, the first entry is handled before the bound check
          for (int i = 0; (_boolean && i == 0) || i < compList.length; i++)
          {
            if (thisComponent.get(compList[i]) instanceof BStatusNumeric)
            {

              BFacets currentFacet1 = compList[i].getFacets();

              if (currentFacet1 != null)
              {
                String couple = currentFacet1.gets(encodedStrings[25], null);

                if (couple != null)
                {
                  // A facet value that is not an integer throws here. The catch below then ends
                  // the whole cleanup, so later properties are not handled.
                  Integer.parseInt(couple);
                }
                int flag = BUtilityClass.getFacetIntValue(currentFacet1,
                    encodedStrings[25], 8);

                if (flag == 0 || flag == 1 || flag == 2 || flag == 3 || flag == -1)
                {
                  BLink[] linkArr = thisComponent.getLinks(compList[i]);
                  // The user-defined-2 flag on the slot is passed as the configurable-model
                  // marker.
                  boolean isConfSpyder = Flags.isUserDefined2(thisComponent, compList[i]);
                  setLinkedSourcesStatus(thisComponent, compList[i], linkArr, isConfSpyder);
                  // With controlFlag clear, a value handled above skips the forced-value step, so
                  // -1 clears a forced value only when the flag is set.
                  if (!_boolean)
                  {
                    continue;
                  }
                }
                if (flag == 4 || flag == 5 || flag == 6 || flag == -1)
                {
                  // remove the forced value
                  BForcedInputValueScreen.clearForcedValue(
                      (BHoneywellComponent) thisComponent, compList[i], true);
                }

              } // facet

            } // status numeric

          } // for loop

        } // end of compList

        // With controlFlag clear, a function block ends here. With it set, the output-point and
        // pass-through branches are also tested.
        if (!_boolean)
        {
          return;
        }

      } // end of instance of BHoneywellComponent

      if (thisComponent instanceof BOutputPoint)
      {
        // Output points use slot [70] and pass-throughs use slot [69]; both are passed with the
        // marker false.
        Property p1 = thisComponent.getProperty(encodedStrings[70]);
        BLink[] LinkArr = thisComponent.getLinks(p1);
        setLinkedSourcesStatus(thisComponent, p1, LinkArr, false);
        if (!_boolean)
        {
          return;
        }
      }

      if (thisComponent instanceof BPassThru)
      {
        Property p1 = thisComponent.getProperty(encodedStrings[69]);
        BLink[] LinkArr = thisComponent.getLinks(p1);
        setLinkedSourcesStatus(thisComponent, p1, LinkArr, false);
      }
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[71])).append(e).toString());
    }

  } // end of cleanSlots
}
