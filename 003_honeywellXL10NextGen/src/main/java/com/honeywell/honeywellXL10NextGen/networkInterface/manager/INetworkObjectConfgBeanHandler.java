package com.honeywell.honeywellXL10NextGen.networkInterface.manager;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BEnumUtil;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;

import javax.baja.sys.BComponent;

/**
 *
 * Handles the Network Object Configure Bean for Network Module.
 */
public interface INetworkObjectConfgBeanHandler
{

  /**
   * Network Module need to implement this method for returning the right configure bean for
   * UI.
   *
   * @param logicBlk     : logic block.
   * @param xl10PointInfo : point info.
   * @param xl10webPoint : webpoint.
   *
   * @return : Bean for UI.
   */
  BIOPointInterface getObjectConfiguration(BIMacro logicBlk,
      BXL10NextGenPointType xl10PointInfo,
      BIOPointInterface xl10webPoint);

  /**
   * Returns the configuration for the given input/output data type.
   *
   * @param block the parent logic block.
   * @param xl10PointInfo the point Info
   * @param name the data Type of Input/Output
   * @param type the data Type Name
   * @param enumUtil the Enum
   * @param xl10webPoint the webPoint
   *
   * @return the mapped BOIPoint Interface for the Input/Output.
   */
  BIOPointInterface getObjectConfiguration(BIMacro block, BXL10NextGenPointType xl10PointInfo, String name,
      String type, BEnumUtil enumUtil, BIOPointInterface xl10webPoint);

  /**
   * for returning if the internal unit is of type msv or normal.
   */
  boolean isInternalUnitOfTypeMSV(BIOPointInterface arg0, String arg1);

  /**
   * Get Swapped Object
   */
  BComponent getActualBean(BIMacro arg0, BIOPointInterface arg1, BComponent arg2);

}
