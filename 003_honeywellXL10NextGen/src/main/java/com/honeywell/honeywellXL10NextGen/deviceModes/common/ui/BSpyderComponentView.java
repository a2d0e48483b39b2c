package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.gx.BImage;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The view that the device and application screens extend: it hands the component events of the
 * device to the device's tool bar, and shows the mode in the screen's labels when it changes.
 */
public abstract class BSpyderComponentView extends BWbComponentView
{
  // Branch switches the screens read; all stay false but viewFlag, which the forced input screen
  // flips.
  public static boolean viewFlag;
  public static boolean branchFlag;
  public static boolean applicationClass;
  public static boolean debugFlag;
  public static boolean fallThrough;
  public static boolean flowFlag;

  public static final Type TYPE = Sys.loadType(BSpyderComponentView.class);

  public Type getType()
  {
    return TYPE;
  }

  /** Called when the validation of the shown logic is complete. */
  public abstract void validateComplete();

  /**
   * Lets the device's tool bar follow the event and, when the device's effective mode changed,
   * shows the new mode in the given labels and image.
   */
  public void handleComponentEvent(BComponentEvent event, ISpyderDevice device, BLabel title, BLabel subtitle,
      BLabel mode, BImage image)
  {
    if (event == null || device == null)
    {
      return;
    }
    CommonViewToolBar toolBar = device.getCommonViewToolBarObject();
    toolBar.handleToolbarEvents(event);
    if (event.getSourceComponent() == device && "EffectiveMode".equals(event.getSlotName()))
    {
      toolBar.updateUIOnDeviceModeChange(title, subtitle, mode, image);
    }
  }
}
