package com.honeywell.honeywellXL10NextGen.network.ui;

import com.honeywell.honeywellXL10NextGen.network.jobs.BBatchJobOpEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BSetModeToAutoJob;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BCompilationJob;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BLearnLogicJob;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSyncFromDBDeviceJob;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSyncFromFieldDeviceJob;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.BSpyderDownloadJob;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BValidationJob;

import java.util.ArrayList;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.DefaultTableModel;

/**
 * The device manager of the lon network the controllers are on: one row per controller below
 * the network (its path, download status and mode), the number of controllers, and the batch
 * operations, each run as the job the controller's action of the operation starts.
 */
public class BLonSpyderDeviceManagerView extends BSpyderDeviceManagerView
{
  public static final Type TYPE = Sys.loadType(BLonSpyderDeviceManagerView.class);

  public Type getType() { return TYPE; }

  /** The mode column's text of a controller in manual mode (its application stopped), and of one in auto mode. */
  static final String MANUAL = "Manual";
  static final String AUTO = "Auto";

  /**
   * Fills the table with the controllers below the network (also in its folders), and sets the
   * device list, the count and the network of the view.
   */
  protected void populateDeviceList(DefaultTableModel defTableModel, BComponent component, int colCount)
  {
    ArrayList devices = new ArrayList();
    collectDevices(component, devices);
    for (int i = 0; i < devices.size(); i++)
    {
      BLonSpyder device = (BLonSpyder)devices.get(i);
      Object[] row = new Object[colCount];
      row[0] = buildDevicePath(device);
      row[1] = device.getDownloadStatus().getString();
      row[2] = device.isDeviceInManualMode(false) ? MANUAL : AUTO;
      defTableModel.addRow(row);
    }
    setDeviceList(devices);
    lblCountValue.setText(String.valueOf(devices.size()));
    strNetwork = component.getSlotPathOrd().toString();
  }

  /** The type of the job the controller's action of the operation starts, which the batch job waits on. */
  public Type getBatchOpJobType(BBatchJobOpEnum jobOp)
  {
    switch (jobOp.getOrdinal())
    {
      case BBatchJobOpEnum.BATCH_DOWNLOAD:
        return BSpyderDownloadJob.TYPE;
      case BBatchJobOpEnum.LEARN_LOGIC:
        return BLearnLogicJob.TYPE;
      case BBatchJobOpEnum.SYNC_FROM_FIELD_DEVICE_TO_WIRESHEET:
        return BSyncFromFieldDeviceJob.TYPE;
      case BBatchJobOpEnum.SYNC_FROM_DATABASE_DEVICE_TO_WIRESHEET:
        return BSyncFromDBDeviceJob.TYPE;
      case BBatchJobOpEnum.COMPILE:
        return BCompilationJob.TYPE;
      case BBatchJobOpEnum.VALIDATE:
        return BValidationJob.TYPE;
      default:
        // the job the controller's set to auto action starts
        return BSetModeToAutoJob.TYPE;
    }
  }

  private static void collectDevices(BComponent parent, ArrayList devices)
  {
    BComponent[] children = parent.getChildComponents();
    for (int i = 0; i < children.length; i++)
    {
      if (children[i] instanceof BLonSpyder)
        devices.add(children[i]);
      else if (!(children[i] instanceof BDevice))
        collectDevices(children[i], devices);
    }
  }
}
