/*
 * One subscriber serves every widget of the controller summary view: actionPerformed tells save,
 * cancel and the mode button apart by identity and sends any other widget to changed, which
 * modified also calls; errors from any branch are shown in an error dialog on the view.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.SpyderRegistry;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The widgets of the controller summary: an edit marks the summary modified (a new model shows
 * its description); save saves the summary, cancel shows the device's details again, and the
 * mode button takes the device into engineering mode or out of it.
 */
final class DeviceSubscriber extends WidgetSubscriber
{
  DeviceSubscriber(BControllerSummaryView view, ISpyderDevice device)
  {
    this.view = view;
    this.device = device;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BWidget widget = event.getWidget();
    try
    {
      if (widget == view.btnSave)
      {
        view.saveValue();
      }
      else if (widget == view.btnCancel)
      {
        // Cancel reloads the view from the device itself, dropping the edits.
        view.loadValue((BObject)device);
      }
      else if (widget == view.btnToggleMode)
      {
        // The mode button flips the mode: a device in engineering mode goes to online debugging
        // mode, any other to engineering mode.
        if (SpyderRegistry.isDeviceInEnggMode(device))
          ((IDeviceMode)device).modeChangeAction(BPiranhaModeEnum.OnlineDebuggingMode);
        else
          ((IDeviceMode)device).modeChangeAction(BPiranhaModeEnum.EngineeringMode);
      }
      else
      {
        changed(widget);
      }
    }
    catch (Exception e)
    {
      BDialog.error(view, e);
    }
  }

  public void modified(BWidgetEvent event)
  {
    changed(event.getWidget());
  }

  private void changed(BWidget widget)
  {
    if (widget == view.ddDeviceModel || widget == view.lDeviceModel)
    {
      // The display name picked in the drop-down is looked up in the device's model list to get
      // the model's name, which picks the factory giving the description.
      String model = device.getSpyderModels()
        .getModelInfoByDispName(view.ddDeviceModel.getSelectedItem().toString()).getName();
      view.txtModelDesc.setText(BUtilityClass.getModelFactoryReference(model)
        .getModelDescription(device.getSpyderModels(), model));
    }
    // Any edit enables save and cancel so it can be kept or dropped.
    view.setModified();
    view.btnSave.setEnabled(true);
    view.btnCancel.setEnabled(true);
  }

  final BControllerSummaryView view;
  final ISpyderDevice device;
}
