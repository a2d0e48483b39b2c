/*
 * Declares the Baja interface for a manager that is told when links and knobs between components
 * are checked, added and removed, and when function blocks start within a macro or stop. The link
 * and knob methods return an int to their caller, while fbStarted and fbStopped return nothing.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.manager;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.BValue;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFBManager extends BInterface
{
  public abstract int checkLinkAddFrom(BComponent context, Slot property, BComponent from, Slot inSlot);
  public abstract int linkAddedFrom(BComponent context, Slot property, BComponent from, Slot inSlot);
  public abstract int linkRemovedFrom(BComponent context, Slot property, BComponent from, Slot inSlot);
  public abstract int checkKnobAddTo(BComponent context, Slot property, BComponent to, Slot inSlot);
  public abstract int knobAddedTo(BComponent context, Slot property, BComponent to, Slot inSlot);
  public abstract int knobRemovedFrom(BComponent context, Slot property, BComponent to, Slot inSlot);
  public abstract void fbStarted(BIMacro zone, BValue fb);
  public abstract void fbStopped(BValue fb);
  /**
   * TYPE comes from FBManagerTypeLoader, whose cachedClass field makes the class lookup happen
   * only once.
   */
  public static final Type TYPE = Sys.loadType(FBManagerTypeLoader.cachedClass != null ? FBManagerTypeLoader.cachedClass : (FBManagerTypeLoader.cachedClass = FBManagerTypeLoader.resolveClass(FBManagerTypeLoader.decodeToString("".toCharArray()), false)));
}
