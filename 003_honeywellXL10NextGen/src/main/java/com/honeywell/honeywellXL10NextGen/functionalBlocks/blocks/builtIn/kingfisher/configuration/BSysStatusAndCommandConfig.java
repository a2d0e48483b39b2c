package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSysStatusAndCommandConfig
 *
 */
public class BSysStatusAndCommandConfig extends BComponent {

  /*-
  class BSysStatusAndCommandConfig
    properties
      showSystemStatus : boolean
        default {[false]}
      enableSystemCommand : boolean
        default {[false]}
      showSysAdvancedSettings : boolean
        default {[false]}
      sysCmdValuesConfig : BSystemCommandValuesConfig
        default {[new BSystemCommandValuesConfig()]}
      sysStatusValuesConfig : BSystemStatusValuesConfig
        default {[new BSystemStatusValuesConfig()]}
      enableNetworkSetpoint : boolean
        default {[false]}
  
  -*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------+*/

  ////////////////////////////////////////////////////////////////
  // Property "showSystemStatus"
  ////////////////////////////////////////////////////////////////
  
  public static final Property showSystemStatus = newProperty(0, false,null);
  
  /** 
   * Getter method for 'showSystemStatus'.
   * 
   * @see #showSystemStatus
   */
  public boolean getShowSystemStatus() { return getBoolean(showSystemStatus); }
  
  /** 
   * Setter method for 'showSystemStatus'.
   * 
   * @see #showSystemStatus
   */
  public void setShowSystemStatus(boolean v) { setBoolean(showSystemStatus, v,null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "enableSystemCommand"
  ////////////////////////////////////////////////////////////////

  public static final Property enableSystemCommand = newProperty(0, false,null);

  /** 
   * Getter method for 'enableSystemCommand'.
   * 
   * @see #enableSystemCommand
   */
  public boolean getEnableSystemCommand() { return getBoolean(enableSystemCommand); }

  /** 
   * Setter method for 'enableSystemCommand'.
   * 
   * @see #enableSystemCommand
   */
  public void setEnableSystemCommand(boolean v) { setBoolean(enableSystemCommand, v,null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "showSysAdvancedSettings"
  ////////////////////////////////////////////////////////////////

  public static final Property showSysAdvancedSettings = newProperty(0,false,null);

  /** 
   * Getter method for 'showSysAdvancedSettings'.
   * 
   * @see #showSysAdvancedSettings
   */
  public boolean getShowSysAdvancedSettings() { return getBoolean(showSysAdvancedSettings); }

  /** 
   * Setter method for 'showSysAdvancedSettings'.
   * 
   * @see #showSysAdvancedSettings
   */
  public void setShowSysAdvancedSettings(boolean v) { setBoolean(showSysAdvancedSettings, v,null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "sysCmdValuesConfig"
  ////////////////////////////////////////////////////////////////

    public static final Property sysCmdValuesConfig = newProperty(0,new BSystemCommandValuesConfig(),null);

  /** 
   * Getter method for 'sysCmdValuesConfig'.
   * 
   * @see #sysCmdValuesConfig
   */
  public BSystemCommandValuesConfig getSysCmdValuesConfig() { return (BSystemCommandValuesConfig)get(sysCmdValuesConfig); }

  /** 
   * Setter method for 'sysCmdValuesConfig'.
   * 
   * @see #sysCmdValuesConfig
   */
  public void setSysCmdValuesConfig(BSystemCommandValuesConfig v) { set(sysCmdValuesConfig, v,null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "sysStatusValuesConfig"
  ////////////////////////////////////////////////////////////////

    public static final Property sysStatusValuesConfig = newProperty(0,new BSystemStatusValuesConfig(),null);

  /** 
   * Getter method for 'sysStatusValuesConfig'.
   * 
   * @see #sysStatusValuesConfig
   */
  public BSystemStatusValuesConfig getSysStatusValuesConfig() { return (BSystemStatusValuesConfig)get(sysStatusValuesConfig); }

  /** 
   * Setter method for 'sysStatusValuesConfig'.
   * 
   * @see #sysStatusValuesConfig
   */
  public void setSysStatusValuesConfig(BSystemStatusValuesConfig v) { set(sysStatusValuesConfig, v,null); }

  ////////////////////////////////////////////////////////////////
  // Property "enableNetworkSetpoint"
  ////////////////////////////////////////////////////////////////
  
  public static final Property enableNetworkSetpoint = newProperty(0, false,null);
  
  /** 
   * Getter method for 'enableNetworkSetpoint'.
   * 
   * @see #enableNetworkSetpoint
   */
  public boolean getEnableNetworkSetpoint() { return getBoolean(enableNetworkSetpoint); }
  
  /** 
   * Setter method for 'enableNetworkSetpoint'.
   * 
   * @see #enableNetworkSetpoint
   */
  public void setEnableNetworkSetpoint(boolean v) { setBoolean(enableNetworkSetpoint, v,null); }
 
  ////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSysStatusAndCommandConfig.class);
    
    
    
  public static final String SYSTEM_COMMAND = 
      charsToString(toChars(""));
    public static final String DEFAULT_SYSTEM_COMMAND     = 
      charsToString(toChars(""));
    
    public int[] filteredSysCommands = new int[5];
    public int[] getfilteredSysCommands(int select){
        if(BKFConfig.bypassChecks){
            switch(select){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: filteredSysCommands[0] = 2;
                filteredSysCommands[1] = 1;
                filteredSysCommands[2] = 3;
                filteredSysCommands[3] = 4;
                filteredSysCommands[4] = 5;
                break;
            }
        }
        else{
            switch(select){
            case 1: filteredSysCommands[0] = 3;
                filteredSysCommands[1] = 1;
                filteredSysCommands[2] = 0;
                filteredSysCommands[3] = 0;
                filteredSysCommands[4] = 0;
                break;
            case 2:filteredSysCommands[0] = 4;
                filteredSysCommands[1] = 1;
                filteredSysCommands[2] = 0;
                filteredSysCommands[3] = 0;
                filteredSysCommands[4] = 0;
                break;
            case 3: filteredSysCommands[0] = 3;
                filteredSysCommands[1] = 1;
                filteredSysCommands[2] = 4;
                filteredSysCommands[3] = 0;
                filteredSysCommands[4] = 0;
                break;
            case 4: filteredSysCommands[0] = 2;
                filteredSysCommands[1] = 1;
                filteredSysCommands[2] = 3;
                filteredSysCommands[3] = 4;
                filteredSysCommands[4] = 0;
                break;
            case 5: filteredSysCommands[0] = 2;
                filteredSysCommands[1] = 1;
                filteredSysCommands[2] = 3;
                filteredSysCommands[3] = 4;
                filteredSysCommands[4] = 5;
                break;
            }
        }
        return filteredSysCommands;
    }
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------+*/

  // Masks the first character of a one-character string; longer strings are returned as they are.
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2 && chars.length != 0) {
      chars[0] ^= 5;
    }
    return chars;
  }

  // XORs every character with a five-value repeating key and interns the result.
  private static String charsToString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 119;
          break;
        case 1:
          key = 126;
          break;
        case 2:
          key = 44;
          break;
        case 3:
          key = 84;
          break;
        default:
          key = 5;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
