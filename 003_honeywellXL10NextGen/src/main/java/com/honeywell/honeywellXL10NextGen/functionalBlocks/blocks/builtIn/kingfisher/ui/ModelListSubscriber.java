/*
 * Reacts to a new choice in the model drop-down of the general settings pane. No selection, or the
 * model already stored, does nothing. A change that needs a different wall module only asks to
 * reset to the default model. Any other change updates the dependent settings in turn, then asks
 * for a refresh.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The model list: a change of model that would lose data is confirmed first; otherwise the parameters,
 * schedule, sensors, addresses and resource warnings follow the new model.
 */
final class ModelListSubscriber
  extends WidgetSubscriber
{
  final BGeneralSettingsPane pane;

  ModelListSubscriber(BGeneralSettingsPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int newModel = pane.modelDropDown.getSelectedIndex();
    // The old model comes from the stored configuration, not the drop-down, so it still holds the
    // previous ordinal here.
    int oldModel = BGeneralSettingsPane.accessGetKFConfig(pane).getGeneralSettingsConfig().getModelSelected().getOrdinal();
    if (newModel < 0 || newModel == oldModel)
      return;
    if (BGeneralSettingsPane.accessNeedsWallModuleChange(pane, newModel, oldModel))
    {
      BGeneralSettingsPane.accessConfirmResetToDefaultModel(pane);
      // Returning here skips every update below.
      return;
    }
    // The parameters and schedule category take both ordinals, and the later steps only the new
    // one.
    BGeneralSettingsPane.accessUpdateParamsForModelChange(pane, newModel, oldModel);
    BGeneralSettingsPane.accessUpdateScheduleCategory(pane, newModel, oldModel);
    BGeneralSettingsPane.accessApplyWallModuleType(pane, newModel);
    BGeneralSettingsPane.accessPopulateAddressList(pane, newModel);
    BGeneralSettingsPane.accessShowModelInfo(pane, newModel);
    BGeneralSettingsPane.accessShowResourceLimitWarning(pane, newModel);
    BGeneralSettingsPane.accessRequestRefresh(pane);
  }

}
