package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPasswordConfig 
 *
 */
public class BPasswordConfig extends BComponent{


    /*-
    class BPasswordConfig
      properties
        enablePwdProtection : boolean
          default {[false]}
        password : float
          default {[0]}
        pwdLabel : String
          default {[""]}
    -*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------+*/

  ////////////////////////////////////////////////////////////////
  // Property "enablePwdProtection"
  ////////////////////////////////////////////////////////////////
  
  public static final Property enablePwdProtection = newProperty(0, false,null);
  
  /** 
   * Getter method for 'value of Password protection flag ' property.
   * 
   * @see #enablePwdProtection
   */
  public boolean getEnablePwdProtection() { return getBoolean(enablePwdProtection); }
  
  /** 
   * Setter method for 'value of Password protection flag ' property.
   * 
   * @see #enablePwdProtection
   */
  public void setEnablePwdProtection(boolean v) { setBoolean(enablePwdProtection, v,null); }

  ////////////////////////////////////////////////////////////////
  // Property "password"
  ////////////////////////////////////////////////////////////////
  
  public static final Property password = newProperty(0, 00,null);
  
  /** 
   * Getter method for 'password' property.
   * 
   * @see #password
   */
  public float getPassword() { return getFloat(password); }
  
  /** 
   * Setter method for 'password' property.
   * 
   * @see #password
   */
  public void setPassword(float v) { setFloat(password, v,null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "pwdLabel"
  ////////////////////////////////////////////////////////////////
  
  public static final Property pwdLabel = newProperty(0,"",null);
  
  /**
   * Get the pwdLabel property.
   * @see #pwdLabel
   */
  public String getPwdLabel() { return getString(pwdLabel); }
  
  /**
   * Set the pwdLabel property.
   * @see #pwdLabel
   */
  public void setPwdLabel(String v) { setString(pwdLabel, v, null); }
  
  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordConfig.class);

  public static float PASSWORD_ENABLED = 1.0F;
  public static float PASSWORD_DISABLED = 0.0F;

/*+ ------------ END BAJA AUTO GENERATED CODE -------------+*/

}
