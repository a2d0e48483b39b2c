/*
 * Records the ordinal of the chosen category and refills the feature list for it. It then selects
 * the features given by the dialog's feature bits.
 */
package com.honeywell.honeywellXL10NextGen.library;


import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** A category chosen in the save dialog lists its features. */
final class SaveLibCategorySubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibCategorySubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.appCategory = dialog.categoryDropDown.getSelectedOrdinal();
    BSaveLibItemDialog.accessPopulateFeatureList(dialog, dialog.appCategory);
    // This runs after the refill, so the selection applies to the new entries.
    BSaveLibItemDialog.accessSelectFeatures(dialog, BSaveLibItemDialog.getFeatureBits(dialog));
  }
}
