package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The alarms view of the lon controller: the alarm bits of its error output, less those its
 * alarm inhibit configuration inhibits, are shown as the application parts they stand for; the
 * fail detect alarms are those of the network variables and the wall modules.
 */
public class BLonSpyderAlarmsView extends BAlarmsView
{
  public static final Type TYPE = Sys.loadType(BLonSpyderAlarmsView.class);

  public Type getType() { return TYPE; }

  /** The major and minor version of the tool the controller's application was made with. */
  protected int[] getToolVersion()
  {
    ISpyderDevice device = (ISpyderDevice)objDevice;
    BString version = device.getToolVersionAction(BString.make(objApplication.getControllerModel()));
    if (version == null)
      version = objDevice.getToolVersion();
    int[] toolVersion = new int[2];
    String[] parts = version == null ? new String[0] : version.getString().split("\\.");
    for (int i = 0; i < toolVersion.length && i < parts.length; i++)
    {
      try
      {
        toolVersion[i] = Integer.parseInt(parts[i].trim());
      }
      catch (NumberFormatException e)
      {
        toolVersion[i] = 0;
      }
    }
    return toolVersion;
  }

  /**
   * Adds the fail detect alarms to the alarm map: the network variable inputs with fail detect
   * set, and the wall modules of the application, each numbered from the model's first alarm of
   * its kind.
   */
  protected void generateFDAlarmMap()
  {
    String controllerModel = objApplication.getControllerModel();

    //Fetch the starting index of network variable alarms
    int nvStart = startValue(controllerModel, strings[55], nAlarmIDForNVs);
    BComponent[] nvList = objApplication.getListOfNvs();

    //Map the alarming network variable with the index
    for (int i = 0; i < nvList.length; i++)
    {
      //assign index to the component that returns true for BFailDetect property
      if (nvList[i] instanceof BXL10NextGenNvi && ((BXL10NextGenNvi)nvList[i]).getBFailDetect().getBoolean())
      {
        mapErrorDetails.put(new Integer(nvStart), objAlarmLogic.details(nvList[i], lexicon));
        nvStart++;
      }
    }

    //
    // Wall module alarms are skipped for some controller models
    //
    if (!(controllerModel != null && controllerModel.equalsIgnoreCase(strings[52])
         || controllerModel.equalsIgnoreCase(strings[47]) || controllerModel.equalsIgnoreCase(strings[49])))
    {
      int sBusStart = startValue(controllerModel, strings[50], nAlarmIDForWMComm);
      BComponent[] blocks = objApplication.getListOfFunctionBlocks();
      for (int i = 0; i < blocks.length; i++)
      {
        if (blocks[i] instanceof BSBusWallModule)
        {
          ErrorDetails details = objAlarmLogic.details(blocks[i], lexicon);
          details.name = ((BSBusWallModule)blocks[i]).getKFName();
          mapErrorDetails.put(new Integer(sBusStart), details);
          sBusStart++;
        }
      }
    }
  }

  /**
   * Reads the alarm bits of the controller's error output and of its alarm inhibit
   * configuration, and lists each alarm whose bit is set, as active or, when inhibited, as
   * cleared.
   */
  protected void displayAlarmStatus()
  {
    BLonSpyder spyder = (BLonSpyder)objDevice;
    String controllerModel = objApplication.getControllerModel();
    int[] alarmInfo = new int[BXL10NextGenParser.getInstance().getFixedSize(controllerModel, strings[57])];
    int[] alarmInhibitInfo = new int[BXL10NextGenParser.getInstance().getFixedSize(controllerModel, strings[59])];

    spyder.enablePolling(BBoolean.FALSE);
    try
    {
      BNetworkVariable nvError = (BNetworkVariable)spyder.getNv(BString.make(NVOERROR));
      BNetworkConfig alarmInhibitConfig = (BNetworkConfig)spyder.getNv(BString.make(NCIALARMINHIBIT));

      //ping the nvo error
      nvError.getNvProps().setPollEnable(true);

      for (int j = 0; j < alarmInfo.length; j++)
      {
        alarmInfo[j] = ((BLonFloat)nvError.get(strings[60] + j)).getInt();
        alarmInhibitInfo[j] = ((BLonFloat)alarmInhibitConfig.get(strings[58] + j)).getInt();
        int setOfBits = 1;
        for (int k = 0; k < 8; k++)
        {
          int mappingIndex = j * 8 + k;
          if ((setOfBits & alarmInfo[j]) != 0)
          {
            // an inhibited alarm is shown as cleared
            ErrorDetails details = (ErrorDetails)mapErrorDetails.get(new Integer(mappingIndex));
            if (details != null)
              details.status = (setOfBits & alarmInhibitInfo[j]) != 0 ? strings[61] : strings[3];
            populateTableRows(mappingIndex);
          }
          setOfBits = setOfBits << 1;
        }
      }
    }
    finally
    {
      spyder.enablePolling(BBoolean.TRUE);
    }
  }

  /** The model's first alarm number of the kind, or the given one when the model names none. */
  private static int startValue(String controllerModel, String key, int defaultStart)
  {
    int start = BXL10NextGenParser.getInstance().getStartValue(controllerModel, key);
    return start == -1 ? defaultStart : start;
  }

  /** The entry of the view's string table at the index. */
  static String getString(int index)
  {
    return strings[index];
  }

  // The string table of the lon controller's alarms view, by the same indexes.
  private static final String[] strings;

  static
  {
    String __table[] = new String[65];
    /* 0 */ __table[0] = charsToString(stringToChars(""));
    /* 1 */ __table[1] = charsToString(stringToChars(""));
    /* 2 */ __table[2] = charsToString(stringToChars(""));
    /* 3 */ __table[3] = charsToString(stringToChars(""));
    /* 4 */ __table[4] = charsToString(stringToChars(""));
    /* 5 */ __table[5] = charsToString(stringToChars(""));
    /* 6 */ __table[6] = charsToString(stringToChars(""));
    /* 7 */ __table[7] = charsToString(stringToChars(""));
    /* 8 */ __table[8] = charsToString(stringToChars(""));
    /* 9 */ __table[9] = charsToString(stringToChars(""));
    /* 10 */ __table[10] = charsToString(stringToChars(""));
    /* 11 */ __table[11] = charsToString(stringToChars(""));
    /* 12 */ __table[12] = charsToString(stringToChars(""));
    /* 13 */ __table[13] = charsToString(stringToChars(""));
    /* 14 */ __table[14] = charsToString(stringToChars(""));
    /* 15 */ __table[15] = charsToString(stringToChars(""));
    /* 16 */ __table[16] = charsToString(stringToChars(""));
    /* 17 */ __table[17] = charsToString(stringToChars(""));
    /* 18 */ __table[18] = charsToString(stringToChars(""));
    /* 19 */ __table[19] = charsToString(stringToChars(""));
    /* 20 */ __table[20] = charsToString(stringToChars(""));
    /* 21 */ __table[21] = charsToString(stringToChars(""));
    /* 22 */ __table[22] = charsToString(stringToChars(""));
    /* 23 */ __table[23] = charsToString(stringToChars(""));
    /* 24 */ __table[24] = charsToString(stringToChars(""));
    /* 25 */ __table[25] = charsToString(stringToChars(""));
    /* 26 */ __table[26] = charsToString(stringToChars(""));
    /* 27 */ __table[27] = charsToString(stringToChars(""));
    /* 28 */ __table[28] = charsToString(stringToChars(""));
    /* 29 */ __table[29] = charsToString(stringToChars(""));
    /* 30 */ __table[30] = charsToString(stringToChars(""));
    /* 31 */ __table[31] = charsToString(stringToChars(""));
    /* 32 */ __table[32] = charsToString(stringToChars(""));
    /* 33 */ __table[33] = charsToString(stringToChars(""));
    /* 34 */ __table[34] = charsToString(stringToChars(""));
    /* 35 */ __table[35] = charsToString(stringToChars(""));
    /* 36 */ __table[36] = charsToString(stringToChars(""));
    /* 37 */ __table[37] = charsToString(stringToChars(""));
    /* 38 */ __table[38] = charsToString(stringToChars(""));
    /* 39 */ __table[39] = charsToString(stringToChars(""));
    /* 40 */ __table[40] = charsToString(stringToChars(""));
    /* 41 */ __table[41] = charsToString(stringToChars(""));
    /* 42 */ __table[42] = charsToString(stringToChars(""));
    /* 43 */ __table[43] = charsToString(stringToChars(""));
    /* 44 */ __table[44] = charsToString(stringToChars(""));
    /* 45 */ __table[45] = charsToString(stringToChars(""));
    /* 46 */ __table[46] = charsToString(stringToChars(""));
    /* 47 */ __table[47] = charsToString(stringToChars(""));
    /* 48 */ __table[48] = charsToString(stringToChars(""));
    /* 49 */ __table[49] = charsToString(stringToChars(""));
    /* 50 */ __table[50] = charsToString(stringToChars(""));
    /* 51 */ __table[51] = charsToString(stringToChars(""));
    /* 52 */ __table[52] = charsToString(stringToChars(""));
    /* 53 */ __table[53] = charsToString(stringToChars(""));
    /* 54 */ __table[54] = charsToString(stringToChars(""));
    /* 55 */ __table[55] = charsToString(stringToChars(""));
    /* 56 */ __table[56] = charsToString(stringToChars(""));
    /* 57 */ __table[57] = charsToString(stringToChars(""));
    /* 58 */ __table[58] = charsToString(stringToChars(""));
    /* 59 */ __table[59] = charsToString(stringToChars(""));
    /* 60 */ __table[60] = charsToString(stringToChars(""));
    /* 61 */ __table[61] = charsToString(stringToChars(""));
    /* 62 */ __table[62] = charsToString(stringToChars(""));
    /* 63 */ __table[63] = charsToString(stringToChars(""));
    /* 64 */ __table[64] = charsToString(stringToChars(""));
    strings = __table;
  }

  private static char[] stringToChars(String s)
  {
    int l = s.length();
    char r[] = s.toCharArray();

    if (l<2)
    {
      r[0]^=0x4d;
    }

    return r;
  }

  private static String charsToString(char[] r)
  {
    int l = r.length;

    for (int i=0; i<l; i++)
    {
      int n;

      switch(i%5)
      {
      case 0:
        n=0x52;
        break;
      case 1:
        n=0x32;
        break;
      case 2:
        n=0x73;
        break;
      case 3:
        n=0x35;
        break;
      default:
        n=0x4d;
      }

      r[i]^=n;
    }

    return new String(r).intern();
  }
}
