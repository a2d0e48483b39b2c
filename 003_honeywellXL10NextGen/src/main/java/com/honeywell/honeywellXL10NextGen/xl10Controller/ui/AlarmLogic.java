package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.IResourceManager;

import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.util.Lexicon;

/**
 * Tells which part of the application each alarm number of the controller stands for: the alarm
 * blocks take the numbers from the model's first block alarm on, in the order the blocks are
 * listed (when the model names no first block alarm, from the number past the fail detect alarms
 * of the network variables); each sensor, an input on an analog input terminal that is not a
 * binary input, takes the model's first sensor alarm plus the order of its terminal among the
 * analog input terminals.
 */
class AlarmLogic
{
  /** The numbering does not depend on the tool version. */
  void setToolMajorVersion(int version)
  {
  }

  /** The numbering does not depend on the tool version. */
  void setToolMinorVersion(int version)
  {
  }

  /** The numbering reads the application and its resource manager, not the device. */
  void setDevice(ISpyderDevice device)
  {
  }

  /** Puts the details of each alarm of the application in the map, by alarm number. */
  void generateAlarmMap(BIApplication application, Lexicon lexicon, Map map)
  {
    String controllerModel = application.getControllerModel();
    BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
    IResourceManager resourceManager = (IResourceManager)application.getResourceManagerObject();

    int analogStart = parser.getStartValue(controllerModel, BLonSpyderAlarmsView.getString(54));
    int functionBlockStart = parser.getStartValue(controllerModel, BLonSpyderAlarmsView.getString(46));
    if (functionBlockStart == -1)
    {
      // the number past the fail detect alarms of the network variables
      functionBlockStart = parser.getStartValue(controllerModel, BLonSpyderAlarmsView.getString(55));
      BComponent[] nvList = application.getListOfNvs();
      for (int i = 0; i < nvList.length; i++)
      {
        if (nvList[i] instanceof BXL10NextGenNvi && ((BXL10NextGenNvi)nvList[i]).getBFailDetect().getBoolean())
          functionBlockStart++;
      }
    }

    BComponent[] blocks = application.getListOfFunctionBlocks();
    for (int i = 0; i < blocks.length; i++)
    {
      if (blocks[i] instanceof BAlarm)
      {
        map.put(new Integer(functionBlockStart), details(blocks[i], lexicon));
        functionBlockStart++;
      }
    }

    BComponent[] ioList = application.getListOfInputsAndOutputs();
    for (int i = 0; i < ioList.length; i++)
    {
      int terminal = ((BIOComponent)ioList[i]).getTerminal1();
      boolean isBinaryInput = ioList[i] instanceof BBinaryInput;
      if (resourceManager.isAnalogInputPin(terminal) && !isBinaryInput)
      {
        int order = resourceManager.getOrderOfIO(new Integer(terminal));
        map.put(new Integer(analogStart + order), details((BComponent)ioList[i].getParent(), lexicon));
      }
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
