package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFloatingMotorConfiguration extends BLonData
{
  //region Property "nPVID"

  /**
   * Slot for the <code>nPVID</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#getNPVID
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#setNPVID
   */
  public static final Property nPVID = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  /**
   * Get the <code>nPVID</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#nPVID
   */
  public BLonFloat getNPVID() { return (BLonFloat)get(nPVID); }

  /**
   * Set the <code>nPVID</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#nPVID
   */
  public void setNPVID(BLonFloat v) { set(nPVID, v, null); }

  //endregion Property "nPVID"

  //region Property "travelTime"

  /**
   * Slot for the <code>travelTime</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#getTravelTime
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#setTravelTime
   */
  public static final Property travelTime = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.s16, null));

  /**
   * Get the <code>travelTime</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#travelTime
   */
  public BLonFloat getTravelTime() { return (BLonFloat)get(travelTime); }

  /**
   * Set the <code>travelTime</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#travelTime
   */
  public void setTravelTime(BLonFloat v) { set(travelTime, v, null); }

  //endregion Property "travelTime"

  //region Property "powerUpDelayTime"

  /**
   * Slot for the <code>powerUpDelayTime</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#getPowerUpDelayTime
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#setPowerUpDelayTime
   */
  public static final Property powerUpDelayTime = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.s16, null));

  /**
   * Get the <code>powerUpDelayTime</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#powerUpDelayTime
   */
  public BLonFloat getPowerUpDelayTime() { return (BLonFloat)get(powerUpDelayTime); }

  /**
   * Set the <code>powerUpDelayTime</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#powerUpDelayTime
   */
  public void setPowerUpDelayTime(BLonFloat v) { set(powerUpDelayTime, v, null); }

  //endregion Property "powerUpDelayTime"

  //region Property "closeOutput"

  /**
   * Slot for the <code>closeOutput</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#getCloseOutput
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#setCloseOutput
   */
  public static final Property closeOutput = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  /**
   * Get the <code>closeOutput</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#closeOutput
   */
  public BLonFloat getCloseOutput() { return (BLonFloat)get(closeOutput); }

  /**
   * Set the <code>closeOutput</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#closeOutput
   */
  public void setCloseOutput(BLonFloat v) { set(closeOutput, v, null); }

  //endregion Property "closeOutput"

  //region Property "openOutput"

  /**
   * Slot for the <code>openOutput</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#getOpenOutput
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#setOpenOutput
   */
  public static final Property openOutput = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  /**
   * Get the <code>openOutput</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#openOutput
   */
  public BLonFloat getOpenOutput() { return (BLonFloat)get(openOutput); }

  /**
   * Set the <code>openOutput</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#openOutput
   */
  public void setOpenOutput(BLonFloat v) { set(openOutput, v, null); }

  //endregion Property "openOutput"

  //region Property "reverseAction"

  /**
   * Slot for the <code>reverseAction</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#getReverseAction
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#setReverseAction
   */
  public static final Property reverseAction = newProperty(0, BLonBoolean.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.b8, null));

  /**
   * Get the <code>reverseAction</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#reverseAction
   */
  public BLonBoolean getReverseAction() { return (BLonBoolean)get(reverseAction); }

  /**
   * Set the <code>reverseAction</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#reverseAction
   */
  public void setReverseAction(BLonBoolean v) { set(reverseAction, v, null); }

  //endregion Property "reverseAction"

  //region Property "powerUpSync"

  /**
   * Slot for the <code>powerUpSync</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#getPowerUpSync
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#setPowerUpSync
   */
  public static final Property powerUpSync = newProperty(0, BLonEnum.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.e8, null));

  /**
   * Get the <code>powerUpSync</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#powerUpSync
   */
  public BLonEnum getPowerUpSync() { return (BLonEnum)get(powerUpSync); }

  /**
   * Set the <code>powerUpSync</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#powerUpSync
   */
  public void setPowerUpSync(BLonEnum v) { set(powerUpSync, v, null); }

  //endregion Property "powerUpSync"

  //region Property "autoSync"

  /**
   * Slot for the <code>autoSync</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#getAutoSync
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#setAutoSync
   */
  public static final Property autoSync = newProperty(0, BLonEnum.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.e8, null));

  /**
   * Get the <code>autoSync</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#autoSync
   */
  public BLonEnum getAutoSync() { return (BLonEnum)get(autoSync); }

  /**
   * Set the <code>autoSync</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#autoSync
   */
  public void setAutoSync(BLonEnum v) { set(autoSync, v, null); }

  //endregion Property "autoSync"

  //region Property "autoSyncInterval"

  /**
   * Slot for the <code>autoSyncInterval</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#getAutoSyncInterval
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#setAutoSyncInterval
   */
  public static final Property autoSyncInterval = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  /**
   * Get the <code>autoSyncInterval</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#autoSyncInterval
   */
  public BLonFloat getAutoSyncInterval() { return (BLonFloat)get(autoSyncInterval); }

  /**
   * Set the <code>autoSyncInterval</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#autoSyncInterval
   */
  public void setAutoSyncInterval(BLonFloat v) { set(autoSyncInterval, v, null); }

  //endregion Property "autoSyncInterval"

  //region Property "driveResolution"

  /**
   * Slot for the <code>driveResolution</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#getDriveResolution
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#setDriveResolution
   */
  public static final Property driveResolution = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  /**
   * Get the <code>driveResolution</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#driveResolution
   */
  public BLonFloat getDriveResolution() { return (BLonFloat)get(driveResolution); }

  /**
   * Set the <code>driveResolution</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#driveResolution
   */
  public void setDriveResolution(BLonFloat v) { set(driveResolution, v, null); }

  //endregion Property "driveResolution"

  //region Property "futureByte"

  /**
   * Slot for the <code>futureByte</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#getFutureByte
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#setFutureByte
   */
  public static final Property futureByte = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  /**
   * Get the <code>futureByte</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#futureByte
   */
  public BLonFloat getFutureByte() { return (BLonFloat)get(futureByte); }

  /**
   * Set the <code>futureByte</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration#futureByte
   */
  public void setFutureByte(BLonFloat v) { set(futureByte, v, null); }

  //endregion Property "futureByte"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFloatingMotorConfiguration.class);

  //endregion Type

  protected void initFromMacro(BIMacro macro) 
  {
      String controllerModel = macro.getControllerModel();
      char npvID = (char) 0;
      
      if((controllerModel.equals(modelNames[4]) || controllerModel.equals(modelNames[3]) || controllerModel.equals(modelNames[2]))
              && BNvConfigurationDescriptorStore.DSCEventComplete == 0)
    	  setNPVID(BLonFloat.make((float)npvID));
      else
      {
	      if( controllerModel.equals(modelNames[5])
	      ||  controllerModel.equals(modelNames[0])
	      ||  controllerModel.equals(modelNames[1])
	      ||  BUtilityClass.isMicroModel(controllerModel))
	      {
	          npvID = (char)-1;
	      }
	      this.setNPVID(BLonFloat.make((float)npvID));
      }
  }
  
  public BFloatingMotorConfiguration()
  {
  }

  public BFloatingMotorConfiguration(BIMacro macro)
  {
	  initFromMacro( macro );
  }

  @Override
  public void readSubscribed() {}

  @Override
  public void readUnsubscribed(){}
  

	private static final String[] modelNames = {	decryptString(decryptChars("")),
													decryptString(decryptChars("")),
													decryptString(decryptChars("")),
													decryptString(decryptChars("")),
													decryptString(decryptChars("")),
													decryptString(decryptChars(""))};

	// Decodes the obfuscated string constants above.
	private static char[] decryptChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 8;
		return chars;
	}

	private static String decryptString(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 90;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 36;
					break;
				default:
					key = 8;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
