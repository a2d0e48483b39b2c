/*
 * Hyperlinks the workbench shell to the nav ord of the item being saved.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.sys.BComponent;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Shows the item in the workbench. */
final class SaveLibFindInFrameSubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibFindInFrameSubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // An item that is not a component has no nav ord, so nothing is shown.
    if (dialog.item instanceof BComponent)
      dialog.shell.hyperlink(((BComponent)dialog.item).getNavOrd());
  }
}
