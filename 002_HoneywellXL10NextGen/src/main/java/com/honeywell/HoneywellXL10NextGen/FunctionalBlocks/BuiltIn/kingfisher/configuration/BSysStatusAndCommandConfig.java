package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSysStatusAndCommandConfig
  extends BComponent
{
  //region Property "showSystemStatus"

  /**
   * Slot for the {@code showSystemStatus} property.
   * @see #getShowSystemStatus
   * @see #setShowSystemStatus
   */
  public static final Property showSystemStatus = newProperty(0, false, null);

  /**
   * Get the {@code showSystemStatus} property.
   * @see #showSystemStatus
   */
  public boolean getShowSystemStatus() { return getBoolean(showSystemStatus); }

  /**
   * Set the {@code showSystemStatus} property.
   * @see #showSystemStatus
   */
  public void setShowSystemStatus(boolean v) { setBoolean(showSystemStatus, v, null); }

  //endregion Property "showSystemStatus"

  //region Property "enableSystemCommand"

  /**
   * Slot for the {@code enableSystemCommand} property.
   * @see #getEnableSystemCommand
   * @see #setEnableSystemCommand
   */
  public static final Property enableSystemCommand = newProperty(0, false, null);

  /**
   * Get the {@code enableSystemCommand} property.
   * @see #enableSystemCommand
   */
  public boolean getEnableSystemCommand() { return getBoolean(enableSystemCommand); }

  /**
   * Set the {@code enableSystemCommand} property.
   * @see #enableSystemCommand
   */
  public void setEnableSystemCommand(boolean v) { setBoolean(enableSystemCommand, v, null); }

  //endregion Property "enableSystemCommand"

  public static final Property showSysAdvancedSettings = newProperty(0, false, null);

  public boolean getShowSysAdvancedSettings() { return getBoolean(showSysAdvancedSettings); }

  public void setShowSysAdvancedSettings(boolean v) { setBoolean(showSysAdvancedSettings, v, null); }


  //region Property "sysCmdValuesConfig"

  /**
   * Slot for the {@code sysCmdValuesConfig} property.
   * @see #getSysCmdValuesConfig
   * @see #setSysCmdValuesConfig
   */
  public static final Property sysCmdValuesConfig = newProperty(0, new BSystemCommandValuesConfig(), null);

  /**
   * Get the {@code sysCmdValuesConfig} property.
   * @see #sysCmdValuesConfig
   */
  public BSystemCommandValuesConfig getSysCmdValuesConfig() { return (BSystemCommandValuesConfig)get(sysCmdValuesConfig); }

  /**
   * Set the {@code sysCmdValuesConfig} property.
   * @see #sysCmdValuesConfig
   */
  public void setSysCmdValuesConfig(BSystemCommandValuesConfig v) { set(sysCmdValuesConfig, v, null); }

  //endregion Property "sysCmdValuesConfig"

  //region Property "sysStatusValuesConfig"

  /**
   * Slot for the {@code sysStatusValuesConfig} property.
   * @see #getSysStatusValuesConfig
   * @see #setSysStatusValuesConfig
   */
  public static final Property sysStatusValuesConfig = newProperty(0, new BSystemStatusValuesConfig(), null);

  /**
   * Get the {@code sysStatusValuesConfig} property.
   * @see #sysStatusValuesConfig
   */
  public BSystemStatusValuesConfig getSysStatusValuesConfig() { return (BSystemStatusValuesConfig)get(sysStatusValuesConfig); }

  /**
   * Set the {@code sysStatusValuesConfig} property.
   * @see #sysStatusValuesConfig
   */
  public void setSysStatusValuesConfig(BSystemStatusValuesConfig v) { set(sysStatusValuesConfig, v, null); }

  //endregion Property "sysStatusValuesConfig"

  //region Type

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSysStatusAndCommandConfig.class);

  //endregion Type

  public int[] getfilteredSysCommands(int customerFlag){
    switch (customerFlag) {
      case 1:
        filteredSysCommands[0] = 3;
        filteredSysCommands[1] = 1;
        filteredSysCommands[2] = 0;
        filteredSysCommands[3] = 0;
        filteredSysCommands[4] = 0;

        break;
      case 2:
        filteredSysCommands[0] = 4;
        filteredSysCommands[1] = 1;
        filteredSysCommands[2] = 0;
        filteredSysCommands[3] = 0;
        filteredSysCommands[4] = 0;

        break;
      case 3:
        filteredSysCommands[0] = 3;
        filteredSysCommands[1] = 1;
        filteredSysCommands[2] = 4;
        filteredSysCommands[3] = 0;
        filteredSysCommands[4] = 0;
        break;

      case 4:
        filteredSysCommands[0] = 2;
        filteredSysCommands[1] = 1;
        filteredSysCommands[2] = 3;
        filteredSysCommands[3] = 4;
        filteredSysCommands[4] = 0;
        break;
      case 5:
        filteredSysCommands[0] = 2;
        filteredSysCommands[1] = 1;
        filteredSysCommands[2] = 3;
        filteredSysCommands[3] = 4;
        filteredSysCommands[4] = 5;
        break;
    }
    return filteredSysCommands;
  }

  public static final String SYSTEM_COMMAND = xorDecode(toXorChars(""));

  public static final String DEFAULT_SYSTEM_COMMAND = xorDecode(toXorChars(""));

  public int filteredSysCommands[];

  private final void initFilteredSysCommands(){
    filteredSysCommands = new int[5];
  }

  public BSysStatusAndCommandConfig(){
    initFilteredSysCommands();
  }

  // Single-character stored strings carry an extra mask on their first character.
  private static char[] toXorChars(String s){
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x60;
    }
    return chars;
  }

  // Unmasks a stored string with a repeating five-value XOR key.
  private static String xorDecode(char[] chars){
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 109;
          break;
        case 1:
          key = 58;
          break;
        case 2:
          key = 56;
          break;
        case 3:
          key = 14;
          break;
        default:
          key = 96;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
