package com.honeywell.honeywellXL10NextGen.networkInterface.lon;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIResourceManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BMemoryManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.IResourceManager;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Counts the network variables of the LonWorks controller and their fields in the resource
 * manager of the controller (BMemoryManager): a network variable added or removed counts one
 * variable and its fields, a point added to or removed from a network variable counts one field.
 * It answers with the state of the counts: 0, or -1 (a warning) when the logic uses more network
 * variables or fields than the controller has.
 */
public class BLonNIResourceManager extends BObject implements BINIResourceManager
{
  public static final Type TYPE = Sys.loadType(BLonNIResourceManager.class);
  public Type getType() { return TYPE; }

  public int calculateAndSetMemory(BComponent networkLogic, BComponent component, BIMacro macro, BLogicModifiedEnum modifiedEnum)
  {
    BIMacro root = (macro == null) ? null : BUtilityClass.getRootMacroItem(macro);
    BIResourceManager resourceManager = (root == null) ? null : root.getResourceManagerObject();
    if (!(resourceManager instanceof IResourceManager))
      return 0;
    int sign = 0;
    if (modifiedEnum == BLogicModifiedEnum.xl10_AdditionOfBlock)
      sign = 1;
    else if (modifiedEnum == BLogicModifiedEnum.xl10_RemovalOfBlock)
      sign = -1;
    if (sign != 0 && component instanceof INetworkVariable && resourceManager instanceof BMemoryManager)
    {
      int fields = ((INetworkVariable)component).getFields().length;
      ((BMemoryManager)resourceManager).setNvAndFieldCount(BInteger.make(sign), BInteger.make(sign * fields));
    }
    else if (sign != 0 && component instanceof BIOPointInterface)
      ((IResourceManager)resourceManager).setNvFieldCount(BInteger.make(sign));
    return getState((IResourceManager)resourceManager);
  }

  /** 0, or -1 when the logic uses more network variables or fields than the controller has. */
  static int getState(IResourceManager resourceManager)
  {
    return (resourceManager.getFreeNvCount() < 0 || resourceManager.getFreeNvFieldCount() < 0) ? -1 : 0;
  }
}
