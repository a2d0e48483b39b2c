package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.library.BSaveLibItemDialog;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The save to library button: gives the wall module its slots from the configuration, then opens the
 * save dialog of the library.
 */
final class SaveToLibButtonSubscriber
  extends WidgetSubscriber
{
  final BKFContainer container;

  SaveToLibButtonSubscriber(BKFContainer container)
  {
    this.container = container;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BSBusWallModule module = (BSBusWallModule)container.getDevice();
    container.generateSlotsForSavedItem(module);
    new BSaveLibItemDialog(container.getActivePane(), module, container.getShell(), container.containerName).open();
  }

}
