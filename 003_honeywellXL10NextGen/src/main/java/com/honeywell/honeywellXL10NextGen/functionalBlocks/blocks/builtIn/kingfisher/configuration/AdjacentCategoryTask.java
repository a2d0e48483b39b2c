package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.ui.BDialog;

/**
 * Run on its own thread when a parameter is added to a category: warns that the parameter was moved next to a parameter of another category.
 */
final class AdjacentCategoryTask
  implements Runnable
{
  final BCategoryDetailsConfig categoryDetails;

  AdjacentCategoryTask(BCategoryDetailsConfig categoryDetails)
  {
    this.categoryDetails = categoryDetails;
  }

  public void run()
  {
    BDialog.warning(null, BUtilityClass.lx.getText(TITLE_KEY),
      BUtilityClass.lx.getText(MESSAGE_KEY, new Object[] {categoryDetails.getCategoryName()}));
  }

  private static final String TITLE_KEY = "kf.categoryWarning";
  private static final String MESSAGE_KEY = "kf.parameterAdjacentCategory";
}
