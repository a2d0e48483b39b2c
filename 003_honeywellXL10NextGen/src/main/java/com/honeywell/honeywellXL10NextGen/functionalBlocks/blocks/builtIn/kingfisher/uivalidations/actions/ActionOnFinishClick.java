package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.actions;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BKFContainer;

/**
 * The work of the finish button of the wall module configuration.
 */
public class ActionOnFinishClick
{
  /**
   * Gives the wall module to add the point slots of the one the configuration was read from and a
   * copy of the resource counter of the session.
   * @return the forward reached
   */
  public String actionOnFinishClick(BSBusWallModule moduleToAdd, BSBusWallModule moduleToRetrieve,
    BKFResourceCounter resourceCounter)
  {
    if (moduleToAdd != moduleToRetrieve)
      BSBusWallModule.generateSlotsForLoadedItem(moduleToRetrieve, moduleToAdd);
    moduleToAdd.setKFResourceCounter((BKFResourceCounter)resourceCounter.newCopy());
    return BKFContainer.getFinishEventName();
  }
}
