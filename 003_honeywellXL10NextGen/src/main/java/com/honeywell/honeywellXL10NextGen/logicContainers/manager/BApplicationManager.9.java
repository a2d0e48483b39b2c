package com.honeywell.honeywellXL10NextGen.logicContainers.manager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.util.BPassThru;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import java.util.List;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;

/*
 * This class provides utility functions and complex memory model processing algorithm of Application. 
 * 
 */
public class BApplicationManager
  extends BObject
  implements BIApplicationManager
{
  static Class cachedClass;
  public static int controlFlag;

  /*
   * Follows the knob to its target and collects the real targets into the list,
   * walking on through components that are neither Honeywell blocks nor output points.
   * what == 0 collects the target components, what == 1 the target slot names.
   */
  public void getActualTarget(List actualTarget, Knob targetKnob, BComponent sourceComponent, int what)
  {
    if ((null == targetKnob) && (null == sourceComponent)) {
      return;
    }
    BComponent targetObject = null;
    try {
      // The ord is resolved in the source's component space. An unresolvable ord ends this branch
      // and adds nothing.
      targetObject = (BComponent)targetKnob.getTargetOrd().resolve(sourceComponent.getComponentSpace()).get();
    } catch (UnresolvedException unresExcp) {
      return;
    }
    if (targetObject == null) {
      return;
    }
    // The walk stops at any target outside the source's application.
    if (!isSourceAndTargetUnderSameApplication(sourceComponent, targetObject))
      return;
    if (((targetObject instanceof BHoneywellComponent)) || ((targetObject instanceof BOutputPoint)))
    {
      // A value of what other than 0 or 1 adds nothing, but it still ends this branch.
      if (what == 0) {
        actualTarget.add(targetObject);
      }
      else
      if (1 == what)
        actualTarget.add(targetKnob.getTargetSlotName());
      return;
    }
    String targetSlotString;
    if ((targetSlotString = targetKnob.getTargetSlotName()) == null) {
      return;
    }
    
    // Slots are loaded before the slot lookup and knob read, so an unloaded component still yields
    // its knobs.
    targetObject.loadSlots();
    Knob[] knobs = targetObject.getKnobs(targetObject.getSlot(targetSlotString));
    if (knobs.length > 0)
    {
      // Depth-first walk. A target reached along two paths is added to the list twice, because
      // nothing checks for duplicates.
      for (int i = 0; i < knobs.length; i++) {
        getActualTarget(actualTarget, knobs[i], targetObject, what);
      }
    }
  }
  
  /*
   * Returns the first real target reached through the knob: the component when what == 0,
   * the target slot name when what == 1, otherwise null.
   */
  public Object getActualTarget(Knob targetKnob, BComponent sourceComponent, int what)
  {
    if ((null == targetKnob) && (null == sourceComponent)) {
      return null;
    }
    BComponent targetObject = null;
    try {
      targetObject = (BComponent)targetKnob.getTargetOrd().resolve(sourceComponent.getComponentSpace()).get();
    } catch (UnresolvedException unresExcp) {
      return null;
    }
    if (targetObject == null) {
      return null;
    }
    if (!isSourceAndTargetUnderSameApplication(sourceComponent, targetObject))
      return null;
    if (((targetObject instanceof BHoneywellComponent)) || ((targetObject instanceof BOutputPoint)))
    {
      if (what == 0) {
        return targetObject;
      }
      if (1 == what) {
        return targetKnob.getTargetSlotName();
      }
      return null;
    }
    String targetSlotString;
    if ((targetSlotString = targetKnob.getTargetSlotName()) == null) {
      return null;
    }
    
    targetObject.loadSlots();
    Knob[] knobs = targetObject.getKnobs(targetObject.getSlot(targetSlotString));
    if (knobs.length > 0)
    {
      Object actualTarget = null;
      for (int i = 0; i < knobs.length; i++)
      { if (null != (actualTarget = getActualTarget(knobs[i], targetObject, what))) {
          return actualTarget;
        }
      }
    }
    return null;
  }
  
  /*
   * Returns the first Honeywell block or output point reached through the knob,
   * or an unlinked pass-thru component at the end of the chain.
   */
  public BComponent getActualTargetComponentType(Knob targetKnob, BComponent sourceComponent)
  {
    if ((null == targetKnob) && (null == sourceComponent)) {
      return null;
    }
    BComponent targetObject = null;
    try {
      targetObject = (BComponent)targetKnob.getTargetOrd().resolve(sourceComponent.getComponentSpace()).get();
    } catch (UnresolvedException unresExcp) {
      return null;
    }
    if (targetObject == null) {
      return null;
    }
    // Here slots are loaded before the application check, unlike the other walks.
    targetObject.loadSlots();
    if (!isSourceAndTargetUnderSameApplication(sourceComponent, targetObject))
      return null;
    if (((targetObject instanceof BHoneywellComponent)) || ((targetObject instanceof BOutputPoint))) {
      return targetObject;
    }
    String targetSlotString;
    if ((targetSlotString = targetKnob.getTargetSlotName()) == null) {
      return null;
    }
    
    BUtilityClass.customLease(targetObject, 0, 1000L);
    Knob[] knobs = targetObject.getKnobs(targetObject.getSlot(targetSlotString));
    if (knobs.length > 0)
    {
      BComponent targetComponent = null;
      for (int i = 0; i < knobs.length; i++)
      { if (null != (targetComponent = getActualTargetComponentType(knobs[i], targetObject))) {
          return targetComponent;
        }
      }
    } else {
      // A pass-thru with no knobs on the linked slot ends the chain and is returned itself. Any
      // other intermediate component without knobs gives null.
      if ((targetObject instanceof BPassThru)) {
        return targetObject;
      }
    }
    return null;
  }
  
  /*
   * Walks the links into the slot back to their sources and reports whether
   * a source component has more than one knob.
   */
  public boolean isSourceHavingMultipleKnobs(Slot slot, BComponent component)
  {
    if ((null == slot) && (null == component)) {
      return false;
    }
    try
    {
      component.loadSlots();
      BLink[] linkArry = component.getLinks(slot);
      
      for (int i = 0; i < linkArry.length; i++) {
        BComponent bObj = (BComponent)linkArry[i].getSourceOrd().resolve(component.getComponentSpace()).get();
        String sourceSlot = linkArry[i].getSourceSlotName();
        if (null != bObj)
        {
          bObj.loadSlots();
          Slot slot1 = bObj.getSlot(sourceSlot);
          if (null == slot1)
          {
            continue;
          }
          // Any knob on the source component counts here, not only knobs on slot1. The first link
          // whose source resolves and has the named slot decides the result, and later links are
          // never visited.
          if (bObj.getKnobs().length > 1)
            return true;
          // Recurses upstream through the links into slot1 of that source component.
          return isSourceHavingMultipleKnobs(slot1, bObj);
        }
      }
    } catch (Exception excp) { BUtilityClass.LOG.trace(_strings[97] + excp); return false; }
    return false;
  }
  
  /*
   * Two components belong to the same application when their parents,
   * lifted out of any enclosing macros, are the same.
   */
  public boolean isSourceAndTargetUnderSameApplication(BComponent sourceObject, BComponent targetObject)
  {
    if ((null == sourceObject) || (null == targetObject)) {
      return false;
    }
    BComponent parent = (BComponent)sourceObject.getParent();
    BComponent parentTarget = (BComponent)targetObject.getParent();
    // The parent is replaced by its own parent for as long as that one is a macro. For example, a
    // component in macro M1 inside macro M2 is compared by M2.
    while ((parent.getParent() instanceof BIMacro)) {
      parent = (BComponent)parent.getParent();
    }
    while ((parentTarget.getParent() instanceof BIMacro)) {
      parentTarget = (BComponent)parentTarget.getParent();
    }
    if (!parent.equals(parentTarget))
      return false;
    return true;
  }
  
  public int linkAdded(BLink link, BComponent sourceComponent, BComponent targetComponent)
  {
    return incrementLinkRelatedMemoryCounters(link, sourceComponent, targetComponent);
  }
  
  public void linkRemoved(BLink link, BComponent sourceComponent, BComponent targetComponent)
  {
    deleteLinkRelatedMemoryCounters(link, sourceComponent, targetComponent);
  }
  
  public int checkLinkAddedToComponent(BComponent targetComp, Slot sourceSlot, Slot targetSlot, BComponent sourceComp)
  {
    return checkLinkRelatedMemoryRequirements(targetComp, sourceSlot, targetSlot, sourceComp);
  }
  
  public boolean checkIfLinkIsFromInputSlot(BComponent component, Slot sourceSlot)
  {
    try
    {
      // Only slots carrying the user-defined-1 flag can count as inputs.
      if (!Flags.isUserDefined1(component, sourceSlot)) {
        return false;
      }
      // Non-Honeywell components count on the flag alone.
      if (!(component instanceof BHoneywellComponent)) {
        return true;
      }
      String dataEditable = sourceSlot.getFacets().gets(_strings[25], null);
      // A Honeywell slot whose facet equals this value, ignoring case, is not treated as an input.
      if ((dataEditable != null) && (dataEditable.equalsIgnoreCase(_strings[54]))) {
        return false;
      }
      return true;
    } catch (Exception ex) {}
    return false;
  }
}
