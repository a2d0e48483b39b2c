/*
 * Declares the Niagara interface through which application-specific handling is reached for
 * component start and stop, point edits, link addition and removal, and the memory counters tied
 * to links. A large group of lookups maps a link and an application container to the actual source
 * or target component and slot name, each in single and List forms. Further members return the
 * network interface managers of a macro, react to modified or exposed points, and check attachment
 * of input points to particular backend blocks. The interface sets no call order and holds no
 * state beyond its Type.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.manager;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BEnumUtil;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;

import java.util.List;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BInterface;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * {@code BIApplicationManager} is the interface which provides APIs to handle application specific scenarios.
 */
public interface BIApplicationManager extends BInterface
{
  /**
   * Registers the interface with the Niagara type system through Sys.loadType, so implementations
   * and type checks can refer to it by Type.
   */
  public static final Type TYPE = Sys.loadType(BIApplicationManager.class);
  
  public void componentStarted(BValue componentToBeStarted);
  
  public void componentStopped(BValue it);

  /**
   * Takes both the old and new point plus the raw Map of properties to edit and the calling view;
   * the int result's meaning is not fixed by this interface.
   */
  public int editObject(BIOPointInterface oldPoint, BIOPointInterface newPoint, Map propsToBeEdited, BWidget view);
  
  /**
   * Checks a link between two component slots before it exists, returning an int status rather
   * than a boolean.
   */
  public int checkLinkAddedToComponent(BComponent fromComp, Slot fromSlot, Slot toSlot, BComponent toComp);

  public int linkAdded(BLink link, BComponent fromComponent, BComponent toComponent);

  public void linkRemoved(BLink Link, BComponent fromComponent, BComponent toComponent);

  /**
   * Paired with deleteLinkRelatedMemoryCounters, which takes the same link, source and destination
   * arguments.
   */
  public int incrementLinkRelatedMemoryCounters(BLink link, BComponent sourceApp, BComponent destApp);
  
  public void deleteLinkRelatedMemoryCounters(BLink link, BComponent sourceApp, BComponent destApp);
  
  public void checkComponentRemoved(Property prop, BValue oldValue, BComponent[] newValue);
  
  /**
   * Resolves where a link ends up when it enters an application; the slot name comes from
   * getActualTargetSlotName, and the List forms come from getActualTargetComponents and
   * getActualTargetSlotNames.
   */
  public BComponent getActualTargetComponent(Knob link, BComponent sourceApp);

  public String getActualTargetSlotName(Knob link, BComponent sourceApp);
  
  public BComponent getActualSourceComponent(BLink link, BComponent targetApp, String fromSlot);
  
  /**
   * Returns a raw List, so callers must cast each element themselves.
   */
  public List getActualSourceComponents(BLink link, BComponent targetApp, String fromSlot);
  
  /**
   * Differs from the three-argument overload only by the multiple flag.
   */
  public BComponent getActualSourceComponent(BLink link, BComponent targetApp, String fromSlot, boolean multiple);
  
  public List getActualSourceSlotNames(BLink link, BComponent targetApp, String fromSlot);
  
  /**
   * Returns a BComponent, not a Type, despite its name.
   */
  public BComponent getActualSourceComponentType(BLink link, BComponent targetApp, String fromSlot);
    
  public List getActualTargetComponents(Knob link, BComponent sourceApp);

  public String getActualSourceSlotName(BLink link, BComponent targetApp, String fromSlot);

  public List getActualTargetSlotNames(Knob link, BComponent sourceApp);
  
  public void checkAddedComponent(BComponent currentContainer, Property prop, Context context);
  
  public int checkLinkRelatedMemoryRequirements(BComponent sourceApp, Slot fromSlot, Slot toSlot, BComponent destApp);

  public boolean isSourceHavingMultipleKnobs(Slot slot, BComponent component);
  
  public void checkComponentRemoval(BIMacro parent, Property prop, BComponent[] value);

  public void cleanSlots(BComponent component);

  public boolean isSourceAndTargetUnderSameApplication(BComponent sourcePoint, BComponent destPoint);
  
  public BINIManager[] getNIManagers(BIMacro helperApp);
  
  /**
   * Picks one manager of the macro by Type, whereas getNIManagers returns all of them as an array.
   */
  public BINIManager getTypeSpecificNiManager(BIMacro helperApp, Type type);
  
  /**
   * Receives the old, new and modified point together, and a flag marking edits caused by a
   * configuration change.
   */
  public void pointModified(BIMacro helperApp, BINIManager niManager, BIOPointInterface oldPoint, BIOPointInterface newPoint, BIOPointInterface modifiedPoint, BXL10NextGenPointType pointType, BEnumUtil enumUtil, boolean isEditPointDueToConfigChange);
  
  public void checkComponentAddition(BComponent component, String slotName, BValue propertyValue, int maxValue, BFacets bFacet, Context context);

  /**
   * Answers with a BInteger, not a boolean.
   */
  public BInteger isAttachedToUICalOffset(BValue property);
  
  /**
   * Answers with a String, like isAttachedToTempSetPointBlock.
   */
  public String isAttachedToTimeObject(BInputPoint property);

  public String isAttachedToTempSetPointBlock(BInputPoint property);

  public void handleExposingOfSpecialBackendObjects(BIOPointInterface backEndObject, BIApplication surfacingObject, String subCategory);
  
  public void hideNetworkObjectPoint(BIOPointInterface point);
  
  public void appRemoved(BIMacro oldNiApp, BIMacro newNiApp);
  
  public boolean hasBackendUiCalOffset(BInputPoint surfacedPoint);

  public void attachNewUiCalOffset(BInputPoint surfacedPoint);
  
  public BInteger checkLink(BVector lingIds, BComponent linnkLink);

  /**
   * Resolves from a component and Slot, with no link object involved.
   */
  public BComponent getActualSourceComponent(BComponent sourceComponent, Slot fromSlot);

  public BComponent getActualTargetComponent(BComponent targetComponent, Slot toSlot);
  
  public String getActualSourceSlotName(BComponent sourceComponent, Slot fromSlot);
}// End of BIApplicationManager
