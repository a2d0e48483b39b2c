package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.calibration;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFieldPurposeEnum;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.SylkTIFieldInfo;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BAnalogInputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BAnalogInputConfigurationStore;

import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.util.Array;

/**
 * The sensor calibration of the lon controller: the sensors are the named analog inputs of the
 * controller's input configuration; their values are read from the controller's sensor output
 * and their offsets from and to its offset configuration.
 */
public class BLonSpyderSensorCalibrationDialog extends BSensorCalibrationDialog
{
  public static final Type TYPE = Sys.loadType(BLonSpyderSensorCalibrationDialog.class);

  public Type getType() { return TYPE; }

  /** The wait after writing an offset before the values are read again. */
  static final long REFRESH_WAIT_TIME = 500L;

  BNetworkVariable networkVariable;
  BNetworkConfig networkConfig;

  /** Reads the sensor values and offsets, and the sensors: names, unit symbols and channels. */
  public void readSensorNamesAndUnits() throws Exception
  {
    readNetworkVariables();

    Array localArray1 = new Array(String.class);
    Array localArray2 = new Array(String.class);
    Array localArray3 = new Array(String.class);

    BLonSpyder spyder = (BLonSpyder)ObjBXL10NextGen;
    String str1 = BUtilityClass.readControllerModelFromDevice(spyder);
    int i = Integer.parseInt(BXL10NextGenParser.getInstance().getFileVariableDetails(str1, strings[29])[1]);

    BAnalogInputConfigurationStore localBAnalogInputConfigurationStore = spyder.readAnalogInputStore();
    for (int j = 0; j < i; j++)
    {
      BAnalogInputConfiguration localBAnalogInputConfiguration = (BAnalogInputConfiguration)localBAnalogInputConfigurationStore.get(strings[31] + (j + 1));
      BLonString localBLonString = localBAnalogInputConfiguration.getAiName();
      int k = localBAnalogInputConfiguration.getToolUnits().getInt();
      FunctionalBlockUIUtil.LOG.trace(strings[30] + localBLonString);
      FunctionalBlockUIUtil.LOG.trace(strings[33] + k);

      if ((!localBLonString.equals(BLonString.DEFAULT)) && (k != 255))
      {
        localArray1.add(localBLonString.getString());
        // each sensor keeps a unit entry (empty when the unit is unknown), so that names and
        // units stay at the same index
        String symbol = "";
        String str2 = BUtilityClass.getXMLUnitsParserObject().getUnitInformation(k)[0];
        if ((str2 != null) && (UnitDatabase.getUnit(str2) != null))
        {
          symbol = UnitDatabase.getUnit(str2).getSymbol();
          FunctionalBlockUIUtil.LOG.trace(strings[32] + symbol);
        }
        localArray2.add(symbol);
        localArray3.add(Integer.toString(j));
      }
    }

    arrSensorNames = ((String[])localArray1.trim());
    arrSensorUnits = ((String[])localArray2.trim());
    arrTerminalIDs = ((String[])localArray3.trim());
  }

  /** The sensor value (actual and to edit) and the offset of the channel, read from the controller. */
  public String[] getValuesFromControllerForCalibration(String terminalID)
  {
    readNetworkVariables();
    BUtilityClass.LOG.trace(strings[15] + terminalID);
    String str2 = strings[11] + terminalID;
    BUtilityClass.LOG.trace(strings[13] + str2);
    String str3 = strings[14] + terminalID;
    BUtilityClass.LOG.trace(strings[12] + str3);
    return new String[] { networkVariable.get(str2).toString(), networkVariable.get(str2).toString(),
      networkConfig.get(str3).toString() };
  }

  /** Writes the channel's new offset to the controller's offset configuration. */
  public void setValuesToControllerafterCalibration(String terminalID, float offsetValue)
  {
    String str2 = strings[14] + terminalID;
    BUtilityClass.LOG.trace(strings[12] + str2);
    BUtilityClass.LOG.trace(strings[38] + offsetValue);

    networkConfig.set(str2, BLonFloat.make(offsetValue));
    ((BNetworkConfig)((BLonSpyder)ObjBXL10NextGen).get(strings[35])).updateData(networkConfig.copyData(), true);
  }

  /**
   * The bus sensors: the calibration fields of the devices in the controller's Sylk TI folder,
   * each with its units and offset limits. A field is written as "nci/field" by its TI info and
   * name; the sensor value is read from the field it depends on, else from itself.
   */
  public void readSylkSensorValues()
  {
    SylkTIFieldInfo[] fields = ((BLonSpyder)ObjBXL10NextGen).getSylkTIFolder().getFieldInfos(
      BFacets.make(BSylkTIInfo.SYLK_TI_FIELD_FACETS_PURPOSE, BInteger.make(BSylkTIFieldPurposeEnum.CALIBRATION)));
    arrSylkSensorNames = new String[fields.length];
    arrSylkSensorUnits = new String[fields.length];
    arrSylkSensorNcis = new String[fields.length];
    arrSylkActualValues = new String[fields.length];
    arrSlkOffsetMinValue = new String[fields.length];
    arrSlkOffsetMaxValue = new String[fields.length];
    for (int i = 0; i < fields.length; i++)
    {
      BFacets facets = fields[i].getFacets();
      BObject unit = facets.get(BSylkTIInfo.getUnitsFacetName());
      String value = (fields[i].getDependsOn() == null) ? fields[i].getPath() : fields[i].getDependsOn();
      arrSylkSensorNames[i] = fields[i].getDisplayName();
      arrSylkSensorUnits[i] = (unit instanceof BUnit) ? ((BUnit)unit).getSymbol() : "";
      arrSylkSensorNcis[i] = fields[i].getPath().substring(fields[i].getPath().indexOf('/') + 1);
      arrSylkActualValues[i] = value.substring(value.indexOf('/') + 1);
      arrSlkOffsetMinValue[i] = facets.gets(BSylkTIInfo.getMinFacetName(), null);
      arrSlkOffsetMaxValue[i] = facets.gets(BSylkTIInfo.getMaxFacetName(), null);
    }
  }

  /** The bus sensor's value (actual and to edit) and offset, read from their "nv/field" paths. */
  public String[] getSylkSensorValuesForCalibration(int sylkIndex)
  {
    String value = readField(arrSylkActualValues[sylkIndex]);
    return new String[] { value, value, readField(arrSylkSensorNcis[sylkIndex]) };
  }

  /** Writes the bus sensor's new offset to its "nci/field" path. */
  public void setSlkSensorValuesAfterCalibration(int sylkIndex, float actualOffsetValue)
  {
    String path = arrSylkSensorNcis[sylkIndex];
    ((BLonSpyder)ObjBXL10NextGen).writeToNVField(path.substring(0, path.indexOf('/')), path.substring(path.indexOf('/') + 1),
      String.valueOf(actualOffsetValue));
  }

  public long getRefreshWaitTime()
  {
    return REFRESH_WAIT_TIME;
  }

  private final String readField(String path)
  {
    return ((BLonSpyder)ObjBXL10NextGen).readFromNVField(path.substring(0, path.indexOf('/')), path.substring(path.indexOf('/') + 1));
  }

  private final void readNetworkVariables()
  {
    BLonSpyder spyder = (BLonSpyder)ObjBXL10NextGen;
    networkVariable = ((BNetworkVariable)spyder.getNv(BString.make(strings[34])));
    networkConfig = ((BNetworkConfig)spyder.getNv(BString.make(strings[35])));
  }

  // First decoding step: single-character strings get their only character flipped.
  private static char[] xorChars(String paramString) {
    char[] arrayOfChar1 = paramString.toCharArray();
    if (arrayOfChar1.length < 2 && arrayOfChar1.length != 0)
      arrayOfChar1[0] = (char)(arrayOfChar1[0] ^ 0x17);
    return arrayOfChar1;
  }
  // The string table of the lon controller's calibration dialog, by the same indexes.
  private static final String[] strings = { decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")) };

  // Second decoding step: XOR each character with a repeating five-value key.
  private static String decodeString(char[] paramArrayOfChar) {
    for (int i2 = 0; i2 < paramArrayOfChar.length; i2++) {
      int i4 = paramArrayOfChar[i2];
      switch (i2 % 5) {
      case 0:
        i4 ^= 59;
        break;
      case 1:
        i4 ^= 119;
        break;
      case 2:
        i4 ^= 65;
        break;
      case 3:
        i4 ^= 124;
        break;
      default:
        i4 ^= 23; break;
      }
      paramArrayOfChar[i2] = (char)i4;
    }
    return new String(paramArrayOfChar).intern();
  }
}
