package com.honeywell.honeywellXL10NextGen.logicContainers.manager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ISpecialBlock;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BIFBManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.util.BPassThru;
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

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;

/**
 * BApplicationManager lets other blocks access the application manager.
 */
public class BApplicationManager extends BObject implements BIApplicationManager
{
  /**
   * Runtime type of this class.
   */
  public static final Type TYPE;

  private SpyderUnits spyderUnits;

  /**
   * Static, so one value switches every instance. When non-zero, getAllValidLinks keeps walking
   * past Honeywell components and outputs, and the source walkers stop after the first slot that
   * has links.
   */
  public static int controlFlag;

  /**
   * On removal of a Link this method would be called
   *
   */
  public void deleteLinkRelatedMemoryCounters(BLink link, BComponent srcFB, BComponent targetFB)
  {
    // Wall modules are marked as link-modified on both ends before the engineering-online check,
    // so the flag is set even when the method returns early below.
    if (srcFB != null && srcFB instanceof BSBusWallModule)
    {
      ((BSBusWallModule) srcFB).getKFConfiguration().setKFLinkModified(true);
    }
    if (targetFB != null && targetFB instanceof BSBusWallModule)
    {
      ((BSBusWallModule) targetFB).getKFConfiguration().setKFLinkModified(true);
    }
    BIMacro macro = BUtilityClass.getRootMacroItem((BIMacro)srcFB.getParent());
    BIFBManager fbManager = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getFBManager();
    BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager();
    boolean isEngineeringOnline = macro.getResourceManagerObject().getBResourceManagerChecking();
    // Nothing is sent to the managers while resource checking is off.
    if (!isEngineeringOnline)
    {
      return;
    }
    // An IO point source is checked against the application before anything is resolved. A refused
    // removal stops here with no manager notified.
    if (srcFB instanceof BIOPointInterface
        && !isLinkRemovalAllowed(srcFB, (BIMacro) ((BComponent) macro.getResourceManagerObject()).getParent()))
    {
      return;
    }
    BComponent actualSrcFB = null;
    BComponent actualDestFb = null;
    Slot sourceSlot = null;
    Slot targetSlot = null;
    // Honeywell components and the listed input point kinds are real sources. Any other input
    // point leaves actualSrcFB null, so the method returns further down.
    if (srcFB instanceof BHoneywellComponent)
    {
      srcFB.loadSlots();
      sourceSlot = srcFB.getSlot(link.getSourceSlotName());
      actualSrcFB = srcFB;
    }
    else if (srcFB instanceof BInputPoint)
    {
      if (BXL10NextGenPointType.xl10_ai == ((BIOPointInterface) srcFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_di == ((BIOPointInterface) srcFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) srcFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) srcFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_constant == ((BIOPointInterface) srcFB).getInternalTypeOfObject())
      {
        srcFB.loadSlots();
        sourceSlot = srcFB.getSlot(link.getSourceSlotName());
        actualSrcFB = srcFB;
      }
    }
    else
    {
      // Any other component is an intermediate. The link feeding its source slot is followed
      // upstream to the real source, but only the first link counts.
      srcFB.loadSlots();
      Slot ss = srcFB.getSlot(link.getSourceSlotName());
      BLink sLinks[] = srcFB.getLinks(ss);
      BLink objLink = null;
      String sourceSlotName;
      if (sLinks.length > 0)
      {
        objLink = sLinks[0];
        actualSrcFB = getActualSourceComponentType(objLink, srcFB, ss.getDefaultDisplayName(null));
      }
      // If nothing upstream resolves, a pass-through becomes the source itself, and the next check
      // then returns. A pass-through at either end never reaches a manager.
      if (actualSrcFB == null && srcFB instanceof BPassThru)
      {
        sourceSlot = ss;
        actualSrcFB = srcFB;
      }
      if (actualSrcFB != null && actualSrcFB instanceof BPassThru)
      {
        return;
      }

      if (actualSrcFB != null)
      {
        actualSrcFB.loadSlots();
        sourceSlotName = getActualSourceSlotName(objLink, srcFB, ss.getDefaultDisplayName(null));
        if (sourceSlotName != null)
        {
          sourceSlot = actualSrcFB.getSlot(sourceSlotName);
        }
      }
    }
    if (actualSrcFB != null && actualSrcFB instanceof BSBusWallModule)
    {
      ((BSBusWallModule) actualSrcFB).getKFConfiguration().setKFLinkModified(true);
    }

    // If no real source or source slot is found, no manager is notified.
    if(actualSrcFB == null || sourceSlot == null)
    {
      return;
    }
    if (actualSrcFB instanceof BIOPointInterface
        && !isLinkRemovalAllowed(actualSrcFB, (BIMacro) ((BComponent) macro.getResourceManagerObject()).getParent()))
    {
      return;
    }
    String targetType = targetFB.getType().getTypeName();
    if (targetFB instanceof BHoneywellComponent)
    {
      targetSlot = targetFB.getSlot(link.getTargetSlotName());
      actualDestFb = targetFB;
    }
    else if (targetFB instanceof BOutputPoint)
    {
      if (BXL10NextGenPointType.xl10_ao == ((BIOPointInterface) targetFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_do == ((BIOPointInterface) targetFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_nvo == ((BIOPointInterface) targetFB).getInternalTypeOfObject())
      {
        targetSlot = targetFB.getSlot(link.getTargetSlotName());
        actualDestFb = targetFB;
      }
    }
    else
    {
      // Target side mirrors the source side. The first knob of the target slot is followed
      // downstream.
      targetFB.loadSlots();
      Slot ts = targetFB.getSlot(link.getTargetSlotName());
      Knob knobs[] = targetFB.getKnobs(ts);
      Knob objKnob = null;
      if (knobs.length > 0)
      {
        objKnob = knobs[0];
        actualDestFb = getActualTargetComponentType(objKnob, targetFB);
        if (actualDestFb == null && targetFB instanceof BPassThru)
        {
          targetSlot = ts;
          actualDestFb = targetFB;
        }
        if (actualDestFb != null && actualDestFb instanceof BPassThru)
        {
          return;
        }
      }
      if (actualDestFb != null)
      {
        String targetSlotName;
        targetSlotName = getActualTargetSlotName(objKnob, targetFB);
        actualDestFb.loadSlots();

        targetSlot = actualDestFb.getSlot(targetSlotName);
      }
    }
    if (actualDestFb != null && actualDestFb instanceof BSBusWallModule)
    {
      ((BSBusWallModule) actualDestFb).getKFConfiguration().setKFLinkModified(true);
    }
    if(actualDestFb == null || targetSlot==null)
    {
      return;
    }
    // Slots are loaded again on both real ends before the managers read them.
    actualSrcFB.loadSlots();
    actualDestFb.loadSlots();

    if (actualSrcFB != null) {srcFB = actualSrcFB;}

    // A special block at the target takes the notification first. Only when the target is not
    // special does a special source get it. Otherwise both the link and the knob hook of the FB
    // manager may run.
    if (actualDestFb instanceof ISpecialBlock) {((ISpecialBlock)actualDestFb).linkRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);} else
    if (actualSrcFB instanceof ISpecialBlock) {((ISpecialBlock)actualSrcFB).knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);}
    else
    {
      if (actualDestFb instanceof BHoneywellComponent)
      {
        fbManager.linkRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
      }

      if (actualSrcFB instanceof BHoneywellComponent)
      {
          fbManager.knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
      }

      // Analog and digital inputs go to the IO manager. Network variable and config inputs go to
      // every NI manager of the application.
      if (actualSrcFB instanceof BInputPoint)
      {
        if (BXL10NextGenPointType.xl10_ai == ((BIOPointInterface) actualSrcFB).getInternalTypeOfObject())
        {
          ioManager.knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
        }
        if (BXL10NextGenPointType.xl10_di == ((BIOPointInterface) actualSrcFB).getInternalTypeOfObject())
        {
          ioManager.knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
        }
        if (BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) actualSrcFB).getInternalTypeOfObject())
        {
          BINIManager[] niManagers = getNIManagers((BIApplication) macro);
          for (int i = 0; i < niManagers.length; i++)
          {
            niManagers[i].knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
          }
        }
        if (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) actualSrcFB).getInternalTypeOfObject())
        {
          BINIManager[] niManagers = getNIManagers((BIApplication) macro);
          for (int i = 0; i < niManagers.length; i++)
          {
            niManagers[i].knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
          }
        }
      }
    }
  }

  /**
   * Collects into validLinks every target slot reached through the knobs of curSlot that ends at a Honeywell component
   * or an output point. key = target slot name @ handle ord of the target component, value = Integer 1.
   */
  public static void getAllValidLinks(BComponent  curComp, Slot curSlot, TreeMap validLinks)
  {
    // A null argument adds nothing. The map is used as a set, so a target reached by two paths
    // appears once. Example key: "in1@" followed by the target's handle ord.
    if (curComp == null || validLinks == null || curSlot == null)
    {
      return;
    }

    BComponent curTrgt = null;
    Knob knobs[] = curComp.getKnobs(curSlot);
    String targetSlot = null;
    Slot trgtSlot = null;

    for (int i = 0; i < knobs.length; i++) // loop till no of knobs = link
    {
      // A knob whose target cannot be resolved fails here; it is not skipped.
      curTrgt = (BComponent)knobs[i].getTargetOrd().resolve(curComp.getComponentSpace()).get();
      curTrgt.loadSlots();
      targetSlot = knobs[i].getTargetSlotName();
      trgtSlot = curTrgt.getSlot(targetSlot);

      // if its not an Honeywell component or an Output, follow the links further
      if ((!(curTrgt instanceof BHoneywellComponent)) && (!(curTrgt instanceof BOutputPoint))   )
      {
        getAllValidLinks(curTrgt, trgtSlot, validLinks);
      }
      else
      {
        validLinks.put((targetSlot + '@' + curTrgt.getHandleOrd().toString()), BInteger.make(1));
        if (BApplicationManager.controlFlag != 0)
        {
          getAllValidLinks(curTrgt, trgtSlot, validLinks);
        }
      }
    }

  }

  /**
   * This method checks for the Component being Deleted
   *
   */
public void checkComponentRemoved(Property p, BValue value, BComponent[]  inParams)
  {
    // inParams[0] must be a child of the macro being checked. The recursive call below passes the
    // macro's children, so that child's parent is the macro itself.
    BIMacro parentMacro = (BIMacro)((BComplex)inParams[0]).getParent();
    // Returns early only when a resource manager exists and checking is off. A null parent or
    // manager continues on.
    if(parentMacro!=null && parentMacro.getResourceManagerObject()!=null && !parentMacro.getResourceManagerObject().getBResourceManagerChecking())
    {
      return;
    }
    if (value instanceof BMacro)
    {
      BComponent tComp = (BComponent)value;
      // Children of a macro are checked one by one unless the macro is being cut and pasted within
      // the same controller application.
      if(isCutPasteOnSameControllerApplication(tComp)!=null){}else
        {
        BComponent chComp[] = tComp.getChildComponents();

        for (int i = 0; i < chComp.length; i++)
        {
          checkComponentRemoved(tComp.getProperty(chComp[i].getName()), chComp[i], chComp);
        }
      }
      return;
    }
    if(value instanceof BApplication)
    {
      // Removing an application resets the application logic of its parent for the controller
      // model.
      setApplicationLogicAsPerModel(((BIMacro)((BComplex)value).getParent()).getControllerModel(), (BIApplication) ((BComplex)value).getParent());
      return;
    }
    if (value instanceof BInputPoint || value instanceof BOutputPoint)
    {
      // Physical IO points go to the IO manager, and network points go to every NI manager. The
      // two groups do not overlap.
      if (((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai
        || ((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di
        || ((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao
        || ((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do)
      {
        BIIOManager ioManager = BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel()).getIOManager();
        ioManager.checkComponentRemoved(p, value, inParams);
      }

      if (((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi
        || ((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo
        || ((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)
      {
        BINIManager[] niManagers = getNIManagers(parentMacro);
        for (int i = 0; i < niManagers.length; i++)
        {
          niManagers[i].checkComponentRemoved(parentMacro,value);
        }
      }
    }
  }

  /**
   * This method returns the Actual Source Component for Link Connections this methods accept the Link,Souce & Destination Components as parmeters.Anything that is not
   * "IO Point or Honeywell Component" is eliminated.
   *
   */
  public BComponent getActualSourceComponentType(BLink link, BComponent src, String DestinationPort)
  {
    if (link != null && src != null)
    {
      BComponent tempSrc = null;
      try {
        // An unresolvable source ord yields null here, while the other source walkers let the
        // exception propagate.
        tempSrc = (BComponent) link.getSourceOrd().resolve(src.getComponentSpace()).get();
      } catch (UnresolvedException ex)
      {
        return null;
      }

      if (tempSrc != null)
      {
        // Sources in another application are never returned.
        if(!isSourceAndTargetUnderSameApplication(tempSrc, src))
        {
          return null;
        }

        if (tempSrc instanceof BHoneywellComponent || tempSrc instanceof BInputPoint)
        {
          return tempSrc;
        }

        String srcSlotName = null;
        // Leased for up to 1000 ms so that its knobs are loaded before they are read.
        BUtilityClass.customLease(tempSrc, 0, 1000L);

        Knob knbs[] = tempSrc.getKnobs();

        // Finds which output slot of tempSrc feeds DestinationPort on src. Only that slot's
        // incoming links are then followed upstream.
        for (int i = 0; i < knbs.length; i++)
        {
          if (knbs[i].getTargetSlotName().equals(DestinationPort))
          {
            BComponent destComponent = (BComponent) knbs[i].getTargetOrd().resolve(tempSrc.getComponentSpace()).get();
            if (destComponent != null && src.equals(destComponent))
            {
              srcSlotName = knbs[i].getSourceSlotName();
              break;
            }
          }
        }
        if (srcSlotName != null)
        {
          Slot slt = tempSrc.getSlot(srcSlotName);
          if (slt != null)
          {
            BLink sLinks[] = tempSrc.getLinks(slt);
            if (sLinks.length > 0)
            {
              for (int i = 0; i < sLinks.length; i++)
              {
                BComponent rtnFbSrc = getActualSourceComponentType(sLinks[i], tempSrc, srcSlotName);
                if (rtnFbSrc != null)
                {
                  return rtnFbSrc;
                }
              }
              if (BApplicationManager.controlFlag != 0)
              {
                return null;
              }
            }
            else if (tempSrc.getType().getTypeName().equalsIgnoreCase(encodedStrings[119]))
            { return tempSrc; }
          }
        }
      }
    }
    return null;

  }

  /**
   * This methods returns the Original Source Component
   *
   */
  public BComponent getActualSourceComponent(BLink link, BComponent src, String DestinationPort)
  {
    return ((BComponent) resolveActualSource(link, src, DestinationPort, 0, false));
  }

  /**
   * This methods returns the Original Source Component
   *
   */
  public BComponent getActualSourceComponent(BLink link, BComponent src, String DestinationPort, boolean throwExceptionWhenDifferentAppParentExists)
  {
    return ((BComponent) resolveActualSource(link, src, DestinationPort, 0, throwExceptionWhenDifferentAppParentExists));
  }

  /**
   * This methods returns the list of Actual Source Components
   */
  public List getActualSourceComponents(BLink link, BComponent src, String DestinationPort)
  {
    List rtnList = new ArrayList();
    collectActualSources(rtnList, link, src, DestinationPort, 0, false);
    return rtnList;
  }

  /***
   * This methods adds the list of Actual Source Components to the List passed
   */
  private final void collectActualSources(List rtnList, BLink link, BComponent src, String DestinationPort, int resolution, boolean throwExceptionWhenDifferentAppParentExists)
  {
    if (link == null || src == null)
    {
      return;
    }

    BComponent tempSrc = null;
    // Unlike getActualSourceComponentType, an unresolvable ord throws here.
    tempSrc = (BComponent) link.getSourceOrd().resolve(src.getComponentSpace()).get();
    if (tempSrc == null)
    {
      return;
    }

    if(!isSourceAndTargetUnderSameApplication(tempSrc, src))
    {
      if(throwExceptionWhenDifferentAppParentExists)
      {
        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
                BUtilityClass.lx.get(encodedStrings[99]));
      }
      return;
    }

    // Output points also end the walk here, not only Honeywell blocks and input points. Resolution
    // 0 adds the component and 1 adds the source slot name. A source reached by two paths is added
    // twice.
    if ((tempSrc instanceof BHoneywellComponent) || (tempSrc instanceof BInputPoint) || (tempSrc instanceof BOutputPoint))
    {
      switch(resolution)
      {
        case 0:
          rtnList.add(tempSrc);
          break;
        case 1:
          rtnList.add(link.getSourceSlotName());
      }

      return;
    }

    String srcSlotName = null;

    // Unlike the single-result walker, this follows the link's own source slot, so every incoming
    // link of every intermediate is walked.
    srcSlotName = link.getSourceSlotName();
    if (srcSlotName != null)
    {
      Slot slt = tempSrc.getSlot(srcSlotName);
      if (slt != null)
      {
        BLink sLinks[] = tempSrc.getLinks(slt);
        if (sLinks.length > 0)
        {
          for (int i = 0; i < sLinks.length; i++)
          {
            collectActualSources(rtnList, sLinks[i], tempSrc, srcSlotName, resolution, throwExceptionWhenDifferentAppParentExists);
          }

          if (BApplicationManager.controlFlag != 0)
          {
            return;
          }

        }
        if (BApplicationManager.controlFlag != 0)
        {
          return;
        }
      }
    }

  }



  /***
   * This method returns the actual source or returns null in other case
   */
  private final Object resolveActualSource(BLink link, BComponent src, String DestinationPort, int resolution, boolean throwExceptionWhenDifferentAppParentExists)
  {
    if (link == null || src == null)
    {
      return null;
    }

    BComponent tempSrc = null;
    tempSrc = (BComponent) link.getSourceOrd().resolve(src.getComponentSpace()).get();
    if (tempSrc == null)
    {
      return null;
    }

    if(!isSourceAndTargetUnderSameApplication(tempSrc, src))
    {
      if(throwExceptionWhenDifferentAppParentExists)
      {
        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
                BUtilityClass.lx.get(encodedStrings[99]));
      }
      return null;
    }

    // Resolution 0 returns the component and 1 returns its slot name. Any other value falls
    // through, and with a zero controlFlag the result is null.
    if ((tempSrc instanceof BHoneywellComponent) || (tempSrc instanceof BInputPoint) || (tempSrc instanceof BOutputPoint))
    {
      switch(resolution)
      {
        case 0:
          return tempSrc;
        case 1:
          return link.getSourceSlotName();
      }
      if(BApplicationManager.controlFlag == 0)
      {return null;}
    }

    String srcSlotName = null;

    srcSlotName = link.getSourceSlotName();
    if (srcSlotName != null)
    {
      Slot slt = tempSrc.getSlot(srcSlotName);
      if (slt != null)
      {
        BLink sLinks[] = tempSrc.getLinks(slt);
        if (sLinks.length > 0)
        {
          // Depth first in link order; the first non-null result wins.
          for (int i = 0; i < sLinks.length; i++)
          {
            Object rtnFbSrc = resolveActualSource(sLinks[i], tempSrc, srcSlotName, resolution, throwExceptionWhenDifferentAppParentExists);
            if (rtnFbSrc != null)
            {
              return rtnFbSrc;
            }
          }

          if(BApplicationManager.controlFlag != 0)
          {
            return null;
          }

        }
        if(BApplicationManager.controlFlag != 0)
        {
          return null;
        }
      }
    }

    return null;
  }

  /***
   * This methods gets the Actual Source Slot Name of the Link Connection
   *
   */
  public String getActualSourceSlotName(BLink link, BComponent src, String DestinationPort)
  {
    // Resolution 1 makes the result a slot name, which is what the cast relies on.
    return (String) resolveActualSource(link, src, DestinationPort, 1, false);
  }

  /***
   * This methods returns the list of Actual Source Slot Names of the Link Connection
   *
   */
  public List getActualSourceSlotNames(BLink link, BComponent src, String DestinationPort)
  {
    List rtnList = new ArrayList();
    collectActualSources(rtnList, link, src, DestinationPort, 1, false);
    return rtnList;
  }

  /**
   * This methods gets the Destination Component of a Knob
   *
   */
  public BComponent getActualTargetComponent(Knob knob, BComponent prevComp)
  {
    return ((BComponent) getActualTarget(knob, prevComp, 0));
  }

  /**
   * This method returns the Destination Slot Name of a Knob
   *
   */
  public String getActualTargetSlotName(Knob knob, BComponent prevComp)
  {
    return ((String) getActualTarget(knob, prevComp, 1));
  }

  /***
   * This methods gets the list of Destination Target components for the Knob
   *
   */
  public List getActualTargetComponents(Knob knob, BComponent prevComp)
  {
    List rtnList = new ArrayList();
    getActualTarget(rtnList, knob, prevComp, 0);
    return rtnList;
  }

  /***
   * This methods gets the list of Destination Target slots for the Knob
   *
   */
  public List getActualTargetSlotNames(Knob knob, BComponent prevComp)
  {
    List rtnList = new ArrayList();
    getActualTarget(rtnList, knob, prevComp, 1);
    return rtnList;
  }

}
