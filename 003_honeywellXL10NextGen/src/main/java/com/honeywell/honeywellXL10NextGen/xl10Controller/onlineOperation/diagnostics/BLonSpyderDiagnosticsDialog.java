package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.diagnostics;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BXL10NextGenMenu;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BAnalogOutputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BAnalogOutputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BDigitalOutputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BDigitalOutputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BFloatingMotorConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BFloatingMotorConfigurationStore;

import java.util.Iterator;
import java.util.Map;

import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.util.Array;

/**
 * The output diagnostics of the lon controller: its modulating and binary outputs are the named
 * outputs of the controller's analog, floating motor and digital output configurations; their
 * values are read from and written to the controller's diagnostics outputs network variable.
 * The whole controller is in manual or automatic mode, which the dialog shows.
 */
public class BLonSpyderDiagnosticsDialog extends BDiagnosticsDialog
{
  public static final Type TYPE = Sys.loadType(BLonSpyderDiagnosticsDialog.class);

  public Type getType() { return TYPE; }

  /** The controller's diagnostics outputs, as last read. */
  BNetworkVariable networkVariable;

  /** Reads the names of the controller's outputs, and their values. */
  public void readOutputNames() throws Exception
  {
    loadOutputNames();
    readOutputs();
  }

  /** Reads the outputs from the controller again and shows them. */
  public void Refresh()
  {
    try
    {
      readOutputs();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      BDialog.error(ObjNewDialog, lx.getText(encodedStrings[43]));
      return;
    }
    super.Refresh();
  }

  /** The value of the named output, as the controller's diagnostics outputs hold it. */
  public String getValuesFromControllerForDiagnostics(String outputName) throws Exception
  {
    BValue value = networkVariable.get(outputName);
    if (value == null)
      throw new Exception(outputName);
    return value.toString();
  }

  /** Writes the values set in the dialog to the controller's diagnostics outputs. */
  public void setValuesToControllerAfterDiagnostics()
  {
    try
    {
      for (Iterator it = objSave.entrySet().iterator(); it.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)it.next();
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[82]).append(entry.getKey()).append(encodedStrings[81]).append(entry.getValue()).toString());
        networkVariable.set((String)entry.getKey(), BLonFloat.make(Float.parseFloat((String)entry.getValue())));
      }
      setControllerInManualMode();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      BDialog.error(ObjNewDialog, e.getMessage());
    }
  }

  /** True when the controller reports that it is in manual mode. */
  public boolean isControllerInManualMode() throws Exception
  {
    return isControllerInManualMode((BLonSpyder)ObjBXL10NextGen);
  }

  /** True when the controller reports that it is in manual mode; the device reads its mode so too. */
  public static boolean isControllerInManualMode(BLonSpyder spyder) throws Exception
  {
    BNetworkVariable modeVariable = (BNetworkVariable)spyder.getNv(BString.make(encodedStrings[72]));
    if (modeVariable == null || modeVariable.get(encodedStrings[62]) == null)
      return false;
    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[69]).append(modeVariable.get(encodedStrings[62]).toString()).toString());
    return BBoolean.TRUE == BBoolean.make(modeVariable.get(encodedStrings[62]).toString());
  }

  /**
   * Sets the controller back to automatic mode: the value field of its manual mode network
   * variable gets 0 and its enum field its first ordinal, and the variable is written to the
   * controller. Throws the dialog's error message when the variable cannot be read.
   */
  public static void setControllerInAutoMode(BLonSpyder spyder) throws Exception
  {
    BNetworkVariable networkVariable=null;

    try{

      networkVariable=(BNetworkVariable) spyder.getNv(BString.make(encodedStrings[41]));
    }
    catch(Exception e)
    {
      e.printStackTrace();

      throw new Exception(new StringBuffer()
      .append(BXL10NextGenMenu.lx.getText(encodedStrings[43])).append(encodedStrings[38])
      .append(BXL10NextGenMenu.lx.getText(encodedStrings[37])).toString(), e);
    }

    if(networkVariable!=null)
    {
      networkVariable.set(encodedStrings[40], BLonFloat.make(0.0f));

      BLonEnum enumValue=(BLonEnum)networkVariable.get(encodedStrings[36]);

      // Sets the enum to its first ordinal
      networkVariable.set(encodedStrings[36], enumValue.makeFromOrdinal(0));

      spyder.setNv(networkVariable);
    }
  }

  /**
   * Writes the diagnostics outputs, as the dialog holds them, to the controller: the lon
   * controller goes to manual mode when they are written.
   */
  public void setControllerInManualMode() throws Exception
  {
    ((BLonSpyder)ObjBXL10NextGen).setNv(networkVariable);
  }

  /** Sets the controller back to automatic mode through the device, which keeps its mode so. */
  public void setControllerInAutoMode() throws Exception
  {
    ((BLonSpyder)ObjBXL10NextGen).writeAutoMode();
  }

  /**
   * When the controller is in manual mode, asks the user whether it goes back to automatic mode,
   * and sets it so on yes.
   */
  protected void PromptUserForAutoMode(BWidget caller)
  {
    try
    {
      if (!isControllerInManualMode())
        return;
      int result = BDialog.open(caller, lx.getText(encodedStrings[42]), lx.getText(encodedStrings[39]), 12, BDialog.QUESTION_ICON, null);
      if (result == 4)
        setControllerInAutoMode();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      BDialog.error(ObjNewDialog, new StringBuffer()
        .append(lx.getText(encodedStrings[43])).append(encodedStrings[38])
        .append(lx.getText(encodedStrings[37])).toString());
    }
  }

  /**
   * The bus outputs: the diagnostics fields of the devices in the controller's Sylk TI folder,
   * binary where the field holds a boolean, else modulating. A field is written as "nvi/field" by
   * its TI info and name; its actual value is read from the field it depends on, else from itself.
   */
  public void readSylkOpNamesForDiagnostics()
  {
    com.honeywell.honeywellXL10NextGen.sylk.fw.ti.SylkTIFieldInfo[] fields = ((BLonSpyder)ObjBXL10NextGen).getSylkTIFolder()
      .getFieldInfos(javax.baja.sys.BFacets.make(com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIInfo.SYLK_TI_FIELD_FACETS_PURPOSE,
        javax.baja.sys.BInteger.make(com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFieldPurposeEnum.DIAGNOSTICS)));
    // names, actual value paths and nvi paths: of the modulating outputs, then of the binary ones
    Array[] lists = { new Array(String.class), new Array(String.class), new Array(String.class),
      new Array(String.class), new Array(String.class), new Array(String.class) };
    for (int i = 0; i < fields.length; i++)
    {
      int first = (fields[i].getValue().getValue() instanceof BBoolean) ? 3 : 0;
      String value = (fields[i].getDependsOn() == null) ? fields[i].getPath() : fields[i].getDependsOn();
      lists[first].add(fields[i].getDisplayName());
      lists[first + 1].add(value.substring(value.indexOf('/') + 1));
      lists[first + 2].add(fields[i].getPath().substring(fields[i].getPath().indexOf('/') + 1));
    }
    arrSylkMONames = (String[])lists[0].trim();
    arrSylkMOActualValues = (String[])lists[1].trim();
    arrSylkMONvis = (String[])lists[2].trim();
    arrSylkBONames = (String[])lists[3].trim();
    arrSylkBOActualValues = (String[])lists[4].trim();
    arrSylkBONvis = (String[])lists[5].trim();
  }

  /** The value of a bus output, read from its "nv/field" path. */
  public String getSylkValuesFromControllerForDiagnostics(String valueName)
  {
    return ((BLonSpyder)ObjBXL10NextGen).readFromNVField(valueName.substring(0, valueName.indexOf('/')),
      valueName.substring(valueName.indexOf('/') + 1));
  }

  /** Writes the bus modulating outputs: per network variable, the value of each field. */
  public void setSylkMOValues(Map values)
  {
    for (Iterator nvs = values.entrySet().iterator(); nvs.hasNext(); )
    {
      Map.Entry nv = (Map.Entry)nvs.next();
      for (Iterator fields = ((Map)nv.getValue()).entrySet().iterator(); fields.hasNext(); )
      {
        Map.Entry field = (Map.Entry)fields.next();
        ((BLonSpyder)ObjBXL10NextGen).writeToNVField((String)nv.getKey(), (String)field.getKey(), field.getValue().toString());
      }
    }
  }

  /** Writes the bus binary outputs: per network variable, each field on (1) or off (0). */
  public void setSylkBOValues(Map values)
  {
    for (Iterator nvs = values.entrySet().iterator(); nvs.hasNext(); )
    {
      Map.Entry nv = (Map.Entry)nvs.next();
      for (Iterator fields = ((Map)nv.getValue()).entrySet().iterator(); fields.hasNext(); )
      {
        Map.Entry field = (Map.Entry)fields.next();
        ((BLonSpyder)ObjBXL10NextGen).writeToNVField((String)nv.getKey(), (String)field.getKey(),
          ((Boolean)field.getValue()).booleanValue() ? "1" : "0");
      }
    }
  }

  /** The mode of the whole controller is shown. */
  public boolean isDeviceModeVisible()
  {
    return true;
  }

  /** The outputs have no mode of their own. */
  public boolean isModeVisibleForOuput()
  {
    return false;
  }

  /** An output is in manual mode when the controller is. */
  public boolean isOutputInManualMode(String outputName)
  {
    try
    {
      return isControllerInManualMode();
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** The values to set are edited in the dialog. */
  public boolean isDefaultOutputEditAllowed()
  {
    return true;
  }

  private final void readOutputs() throws Exception
  {
    networkVariable = (BNetworkVariable)((BLonSpyder)ObjBXL10NextGen).getNv(BString.make(encodedStrings[64]));
    if (networkVariable == null)
      throw new Exception(encodedStrings[64]);
    //Customizes the Lease timeout
    BUtilityClass.customLease(networkVariable, 5);
  }

  private final void loadOutputNames() throws Exception {

    BLonSpyder spyder = (BLonSpyder)ObjBXL10NextGen;

    Array modulatingStrings = new Array(String.class);

    Array binaryStrings = new Array(String.class);

    Array spmStrings = new Array(Integer.class);

    // Reads the controller model from the device
    String lonModelNumber=BUtilityClass.readControllerModelFromDevice(spyder);

    BXL10NextGenParser bXL10NextGenParser=BXL10NextGenParser.getInstance();

    String modulatingOutputs[]=bXL10NextGenParser.getFileVariableDetails(lonModelNumber,encodedStrings[87]);

    // Number of analog outputs
    int noAnalogOutputs=Integer.parseInt(modulatingOutputs[1]);

    // Read the analog output configurations
    BAnalogOutputConfigurationStore analogOutputStore=spyder.readAnalogOutputStore();


    String floatingMotorOutputs[]=bXL10NextGenParser.getFileVariableDetails(lonModelNumber,encodedStrings[88]);

    // Number of floating motors
    int noFloatingMotorOutputs=Integer.parseInt(floatingMotorOutputs[1]);

    // Read the floating motor configurations
    BFloatingMotorConfigurationStore motorMotorStore=spyder.readFloatingMotorStore();


    String digitalOutputs[]=bXL10NextGenParser.getFileVariableDetails(lonModelNumber,encodedStrings[86]);

    // Number of digital outputs
    int noDigitalOutputs=Integer.parseInt(digitalOutputs[1]);


    // Read the digital output configurations
    BDigitalOutputConfigurationStore digitalOutputStore=spyder.readDigitalOutputStore();


    /**
     * Each named Analog Output is added to the modulating names
     * when it is not used as a digital output, otherwise to the
     * binary names. Entries are numbered from 1.
     */
    BAnalogOutputConfiguration analogOutputConfiguration;
    for(int aoNo=0;aoNo<noAnalogOutputs;aoNo++)
    {
      analogOutputConfiguration=(BAnalogOutputConfiguration)analogOutputStore.get( new StringBuffer(encodedStrings[85]).append(aoNo+1).toString() );

      BLonString name=analogOutputConfiguration.getAoName();

      if(!name.equals(BLonString.DEFAULT))
      {
        if(analogOutputConfiguration.getAsDO().getInt()==0)
        {
          // Adds the names to the array list
          modulatingStrings.add(name.getString());
        }
        else
          binaryStrings.add(name.getString());
      }
    }

    /**
     * For Each Floating Motor, stores the numbers of its open and
     * close outputs and adds the name of the digital output used
     * to close it to the modulating names.
     */
    BFloatingMotorConfiguration familytMotorConfiguration;

    int storedIntegerAO;

    int storedIntegerDO;

    BDigitalOutputConfiguration digitalOutputConfiguration1;

    BLonString digitalOutputName;

    for(int fmNo=0;fmNo<noFloatingMotorOutputs;fmNo++)
    {
      familytMotorConfiguration= (BFloatingMotorConfiguration )motorMotorStore.get( new StringBuffer(encodedStrings[85]).append(fmNo+1).toString() );

      storedIntegerAO=familytMotorConfiguration.getOpenOutput().getInt();

      storedIntegerDO=familytMotorConfiguration.getCloseOutput().getInt();

      if(storedIntegerAO!=0||storedIntegerDO!=0|| storedIntegerAO!=storedIntegerDO)
      {
        // Adds the output numbers to the array list
        spmStrings.add(new Integer(storedIntegerAO+1));

        spmStrings.add(new Integer(storedIntegerDO+1));

        // Retrieves the configuration of the close output
        digitalOutputConfiguration1=(BDigitalOutputConfiguration)digitalOutputStore.get( new StringBuffer(encodedStrings[85]).append(storedIntegerDO+1).toString() );

        digitalOutputName=digitalOutputConfiguration1.getDoName();

        if(!digitalOutputName.equals(BLonString.DEFAULT))
        {
          // Adds the names to the array list
          modulatingStrings.add(digitalOutputName.getString());
        }
      }
    }


    /**
     * Each named Digital Output not used by a floating motor is
     * added to the modulating or binary names by its behaviour.
     */
    BDigitalOutputConfiguration digitalOutputConfiguration;

    int digitalOutputBehaviour;


    for( int doNo=0;doNo<noDigitalOutputs;doNo++)
    {
      digitalOutputConfiguration= (BDigitalOutputConfiguration)
      digitalOutputStore.get( new StringBuffer(encodedStrings[85]).append(doNo+1).toString() );

      digitalOutputName=digitalOutputConfiguration.getDoName();

      digitalOutputBehaviour=digitalOutputConfiguration.getDoBehaviour().getEnum().getOrdinal();

      if(!digitalOutputName.equals(BLonString.DEFAULT) )
      {
        if(!spmStrings.contains(new Integer(doNo+1)))
        {
          if(1==digitalOutputBehaviour)
            modulatingStrings.add(digitalOutputName.getString());

          else if(digitalOutputBehaviour==0)
            binaryStrings.add(digitalOutputName.getString());
        }
      }
    }

    arrMONames=(String[])modulatingStrings.trim();

    arrBONames=(String[])binaryStrings.trim();

  }

  // The names and messages of the dialog, as hidden strings.
  private static final String[] encodedStrings = {
    /* 0 */ xorCharsToString(xorDecodeChars("")),
    /* 1 */ xorCharsToString(xorDecodeChars("")),
    /* 2 */ xorCharsToString(xorDecodeChars("")),
    /* 3 */ xorCharsToString(xorDecodeChars("")),
    /* 4 */ xorCharsToString(xorDecodeChars("")),
    /* 5 */ xorCharsToString(xorDecodeChars("")),
    /* 6 */ xorCharsToString(xorDecodeChars("")),
    /* 7 */ xorCharsToString(xorDecodeChars("")),
    /* 8 */ xorCharsToString(xorDecodeChars("")),
    /* 9 */ xorCharsToString(xorDecodeChars("")),
    /* 10 */ xorCharsToString(xorDecodeChars("")),
    /* 11 */ xorCharsToString(xorDecodeChars("")),
    /* 12 */ xorCharsToString(xorDecodeChars("")),
    /* 13 */ xorCharsToString(xorDecodeChars("")),
    /* 14 */ xorCharsToString(xorDecodeChars("")),
    /* 15 */ xorCharsToString(xorDecodeChars("")),
    /* 16 */ xorCharsToString(xorDecodeChars("")),
    /* 17 */ xorCharsToString(xorDecodeChars("")),
    /* 18 */ xorCharsToString(xorDecodeChars("")),
    /* 19 */ xorCharsToString(xorDecodeChars("")),
    /* 20 */ xorCharsToString(xorDecodeChars("")),
    /* 21 */ xorCharsToString(xorDecodeChars("")),
    /* 22 */ xorCharsToString(xorDecodeChars("")),
    /* 23 */ xorCharsToString(xorDecodeChars("")),
    /* 24 */ xorCharsToString(xorDecodeChars("")),
    /* 25 */ xorCharsToString(xorDecodeChars("")),
    /* 26 */ xorCharsToString(xorDecodeChars("")),
    /* 27 */ xorCharsToString(xorDecodeChars("")),
    /* 28 */ xorCharsToString(xorDecodeChars("")),
    /* 29 */ xorCharsToString(xorDecodeChars("")),
    /* 30 */ xorCharsToString(xorDecodeChars("")),
    /* 31 */ xorCharsToString(xorDecodeChars("")),
    /* 32 */ xorCharsToString(xorDecodeChars("")),
    /* 33 */ xorCharsToString(xorDecodeChars("")),
    /* 34 */ xorCharsToString(xorDecodeChars("")),
    /* 35 */ xorCharsToString(xorDecodeChars("")),
    /* 36 */ xorCharsToString(xorDecodeChars("")),
    /* 37 */ xorCharsToString(xorDecodeChars("")),
    /* 38 */ xorCharsToString(xorDecodeChars("")),
    /* 39 */ xorCharsToString(xorDecodeChars("")),
    /* 40 */ xorCharsToString(xorDecodeChars("")),
    /* 41 */ xorCharsToString(xorDecodeChars("")),
    /* 42 */ xorCharsToString(xorDecodeChars("")),
    /* 43 */ xorCharsToString(xorDecodeChars("")),
    /* 44 */ xorCharsToString(xorDecodeChars("")),
    /* 45 */ xorCharsToString(xorDecodeChars("")),
    /* 46 */ xorCharsToString(xorDecodeChars("")),
    /* 47 */ xorCharsToString(xorDecodeChars("")),
    /* 48 */ xorCharsToString(xorDecodeChars("")),
    /* 49 */ xorCharsToString(xorDecodeChars("")),
    /* 50 */ xorCharsToString(xorDecodeChars("")),
    /* 51 */ xorCharsToString(xorDecodeChars("")),
    /* 52 */ xorCharsToString(xorDecodeChars("")),
    /* 53 */ xorCharsToString(xorDecodeChars("")),
    /* 54 */ xorCharsToString(xorDecodeChars("")),
    /* 55 */ xorCharsToString(xorDecodeChars("")),
    /* 56 */ xorCharsToString(xorDecodeChars("")),
    /* 57 */ xorCharsToString(xorDecodeChars("")),
    /* 58 */ xorCharsToString(xorDecodeChars("")),
    /* 59 */ xorCharsToString(xorDecodeChars("")),
    /* 60 */ xorCharsToString(xorDecodeChars("")),
    /* 61 */ xorCharsToString(xorDecodeChars("")),
    /* 62 */ xorCharsToString(xorDecodeChars("")),
    /* 63 */ xorCharsToString(xorDecodeChars("")),
    /* 64 */ xorCharsToString(xorDecodeChars("")),
    /* 65 */ xorCharsToString(xorDecodeChars("")),
    /* 66 */ xorCharsToString(xorDecodeChars("")),
    /* 67 */ xorCharsToString(xorDecodeChars("")),
    /* 68 */ xorCharsToString(xorDecodeChars("")),
    /* 69 */ xorCharsToString(xorDecodeChars("")),
    /* 70 */ xorCharsToString(xorDecodeChars("")),
    /* 71 */ xorCharsToString(xorDecodeChars("")),
    /* 72 */ xorCharsToString(xorDecodeChars("")),
    /* 73 */ xorCharsToString(xorDecodeChars("")),
    /* 74 */ xorCharsToString(xorDecodeChars("")),
    /* 75 */ xorCharsToString(xorDecodeChars("")),
    /* 76 */ xorCharsToString(xorDecodeChars("")),
    /* 77 */ xorCharsToString(xorDecodeChars("")),
    /* 78 */ xorCharsToString(xorDecodeChars("")),
    /* 79 */ xorCharsToString(xorDecodeChars("")),
    /* 80 */ xorCharsToString(xorDecodeChars("")),
    /* 81 */ xorCharsToString(xorDecodeChars("")),
    /* 82 */ xorCharsToString(xorDecodeChars("")),
    /* 83 */ xorCharsToString(xorDecodeChars("")),
    /* 84 */ xorCharsToString(xorDecodeChars("")),
    /* 85 */ xorCharsToString(xorDecodeChars("")),
    /* 86 */ xorCharsToString(xorDecodeChars("")),
    /* 87 */ xorCharsToString(xorDecodeChars("")),
    /* 88 */ xorCharsToString(xorDecodeChars("")),
    /* 89 */ xorCharsToString(xorDecodeChars("")),
    /* 90 */ xorCharsToString(xorDecodeChars(""))
  }; // end encodedStrings

  /**
   * Returns the characters of an encoded string; a string of a
   * single character also has that character masked.
   */
  private static char[] xorDecodeChars(String str) {
    char[] chars = str.toCharArray();

    if (chars.length == 1)
    {
      chars[0] ^= 53;
    }

    return chars;
  }

  /**
   * Unmasks the characters with a five step key and returns
   * the interned string.
   */
  private static String xorCharsToString(char[] xorChars) {
    char[] chars = xorChars;

    for (int i = 0; i < chars.length; i ++)
    {
      switch (i % 5)
      {
        case 0 :
        chars[i] ^= 44;
        break;
        case 1 :
        chars[i] ^= 42;
        break;
        case 2 :
        chars[i] ^= 32;
        break;
        case 3 :
        chars[i] ^= 26;
        break;
        default:
        chars[i] ^= 53;
        break;
      }
    }
    return new String(chars).intern();
  }
}
