package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.BAbstractResourceLimits;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.ui.BDialog;

/**
 * Run on its own thread when a parameter is added to a category: warns that the wall module is close to its limits, naming the
 * limits of the model.
 */
final class ResourceLimitCheckTask
  implements Runnable
{
  final BCategoryDetailsConfig categoryDetails;
  final BAbstractResourceLimits limits;

  ResourceLimitCheckTask(BCategoryDetailsConfig categoryDetails, BAbstractResourceLimits limits)
  {
    this.categoryDetails = categoryDetails;
    this.limits = limits;
  }

  public void run()
  {
    Object[] args = {categoryDetails.getCategoryName(), Integer.toString(limits.getTotalFileSize()),
      Integer.toString(limits.getInParamaterLimit()), Integer.toString(limits.getOutParameterLimit()),
      Integer.toString(limits.getInOutParameterLimit())};
    BDialog.warning(null, BUtilityClass.lx.getText(TITLE_KEY), BUtilityClass.lx.getText(MESSAGE_KEY, args));
  }

  private static final String TITLE_KEY = "kf.resourceLimitWarning";
  private static final String MESSAGE_KEY = "kf.resourceLimitNear";
}
