package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

/**
 * Helpers shared by the validators.
 */
final class ValidatorUtility
{
  private ValidatorUtility()
  {
  }

  /** The display name of the controller model of the device, for the validation messages. */
  static String getSpyderRelayModel(ISpyderDevice device)
  {
    return device.getModelInfo(device.getControllerModel()).getDisplayName();
  }
}
