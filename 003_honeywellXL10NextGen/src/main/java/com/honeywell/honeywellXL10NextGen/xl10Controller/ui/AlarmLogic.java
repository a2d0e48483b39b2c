package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.util.Lexicon;

/**
 * Tells which part of the application each alarm number of the controller stands for: the
 * sensors (modulating inputs) take the numbers from the first sensor alarm on, the alarm blocks
 * those from the first block alarm on, in the order the blocks are compiled.
 */
class AlarmLogic
{
  static final int FIRST_SENSOR_ALARM = 0;
  static final int SENSOR_ALARMS = 8;
  static final int FIRST_BLOCK_ALARM = 48;

  private int toolMajorVersion;
  private int toolMinorVersion;
  private ISpyderDevice device;

  void setToolMajorVersion(int version)
  {
    toolMajorVersion = version;
  }

  void setToolMinorVersion(int version)
  {
    toolMinorVersion = version;
  }

  void setDevice(ISpyderDevice device)
  {
    this.device = device;
  }

  /** Puts the details of each alarm of the application in the map, by alarm number. */
  void generateAlarmMap(BIApplication application, Lexicon lexicon, Map map)
  {
    BComponent[] sensors = application.getModulatingInputs(null);
    for (int i = 0; i < sensors.length && i < SENSOR_ALARMS; i++)
      map.put(new Integer(FIRST_SENSOR_ALARM + i), details(sensors[i], lexicon));

    BComponent[] blocks = application.getListOfFunctionBlocks();
    int alarm = FIRST_BLOCK_ALARM;
    for (int i = 0; i < blocks.length; i++)
    {
      if (blocks[i] instanceof BAlarm)
        map.put(new Integer(alarm++), details(blocks[i], lexicon));
    }
  }

  ErrorDetails details(BComponent source, Lexicon lexicon)
  {
    ErrorDetails details = new ErrorDetails();
    details.name = source.getName();
    details.slothOrdPath = source.getSlotPathOrd().toString();
    details.errorType = source.getType().getTypeName();
    details.errorDescription = lexicon.getText(details.errorType);
    details.status = "";
    return details;
  }
}
