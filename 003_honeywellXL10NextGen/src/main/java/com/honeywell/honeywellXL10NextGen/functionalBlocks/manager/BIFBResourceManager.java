/*
 * Declares a Baja interface with one hook that receives a block, its context, its macro, a
 * logic-modified flag, a view widget and a link endpoint, and returns an int. TYPE is resolved
 * through FBResourceManagerTypeLoader with the same once-only caching as BIFBManager.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.manager;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public interface BIFBResourceManager extends BInterface
{

  public abstract int calculateAndSetMemory(BComponent blk, BComponent context, BIMacro zone, BLogicModifiedEnum logicModified, BWidget view, Slot property, BComponent inBlk, Slot inSlot);
  public static final Type TYPE = Sys.loadType(FBResourceManagerTypeLoader.cachedClass != null ? FBResourceManagerTypeLoader.cachedClass : (FBResourceManagerTypeLoader.cachedClass = FBResourceManagerTypeLoader.resolveClass(FBResourceManagerTypeLoader.decodeToString("".toCharArray()), false)));
}
