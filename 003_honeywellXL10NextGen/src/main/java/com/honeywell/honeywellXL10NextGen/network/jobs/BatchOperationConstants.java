package com.honeywell.honeywellXL10NextGen.network.jobs;

import javax.baja.driver.BDevice;
import javax.baja.sys.Type;

/**
 * The texts of the batch operations.
 */
final class BatchOperationConstants
{
  private BatchOperationConstants() {}

  /** The log line of a batch operation that starts a job of the given type on the device. */
  static String composeMessage(Type jobType, BDevice device)
  {
    return new StringBuffer(jobType.getTypeName()).append(": ").append(device.getName()).toString();
  }
}
