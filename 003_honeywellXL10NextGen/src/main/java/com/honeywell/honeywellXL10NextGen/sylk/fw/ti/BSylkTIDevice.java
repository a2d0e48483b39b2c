package com.honeywell.honeywellXL10NextGen.sylk.fw.ti;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Array;

public class BSylkTIDevice extends BComponent {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "deviceName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>deviceName</code> property.
   * @see BSylkTIDevice#getDeviceName
   * @see BSylkTIDevice#setDeviceName
   */
  public static final Property deviceName = newProperty(0, "", null);
  
  /**
   * Get the <code>deviceName</code> property.
   * @see BSylkTIDevice#deviceName
   */
  public String getDeviceName()
  {
	  return getString(deviceName);
  }
  
  /**
   * Set the <code>deviceName</code> property.
   * @see BSylkTIDevice#deviceName
   */
  public void setDeviceName(String v) {setString(deviceName,v,null);}
////////////////////////////////////////////////////////////////
// Property "address"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>address</code> property.
   * @see BSylkTIDevice#getAddress
   * @see BSylkTIDevice#setAddress
   */
  public static final Property address = newProperty(0, 1 ,null);

  
  /**
   * Get the <code>address</code> property.
   * @see BSylkTIDevice#address
   */
  public int getAddress() { return getInt(address); }

  
  /**
   * Set the <code>address</code> property.
   * @see BSylkTIDevice#address
   */
  public void setAddress(int v) {  setInt(address,v,null);  }
  

////////////////////////////////////////////////////////////////
// Property "sylkDevModel"
////////////////////////////////////////////////////////////////

/**
 * Slot for the <code>sylkDevModel</code> property.
 * @see BSylkTIDevice#getSylkDevModel
 * @see BSylkTIDevice#setSylkDevModel
 */
public static final Property sylkDevModel = newProperty(0, BSylkTIDeviceModelEnum.unknown, null);

/**
 * Get the <code>sylkDevModel</code> property.
 * @see BSylkTIDevice#sylkDevModel
 */
public BEnum getSylkDevModel() { return (BEnum) get(sylkDevModel); }

/**
 * Set the <code>sylkDevModel</code> property.
 * @see BSylkTIDevice#sylkDevModel
 */
public void setSylkDevModel(BEnum v) {  set(sylkDevModel,v,null);  }
////////////////////////////////////////////////////////////////
// Property "deviceData"
////////////////////////////////////////////////////////////////

/**
 * Slot for the <code>deviceData</code> property.
 * @see BSylkTIDevice#getDeviceData
 * @see BSylkTIDevice#setDeviceData
 */
public static final Property deviceData = newProperty(0, BFacets.DEFAULT, null);
/**
 * Get the <code>deviceData</code> property.
 * @see BSylkTIDevice#deviceData
 */
public BFacets getDeviceData() { return (BFacets) get(deviceData); }

/**
 * Set the <code>deviceData</code> property.
 * @see BSylkTIDevice#deviceData
 */
public void setDeviceData(BFacets v) {  set(deviceData,v,null);  }
  

////////////////////////////////////////////////////////////////
// Property "maxPowerReq"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>maxPowerReq</code> property.
   * @see BSylkTIDevice#getMaxPowerReq
   * @see BSylkTIDevice#setMaxPowerReq
   */
  public static final Property maxPowerReq = newProperty(0, 500, BFacets.make(decodeString(toXoredChars("")), BUnit.getUnit(decodeString(toXoredChars("")))));

  
  /**
   * Get the <code>maxPowerReq</code> property.
   * @see BSylkTIDevice#maxPowerReq
   */
  public float getMaxPowerReq() { return getFloat(maxPowerReq); }

  
  /**
   * Set the <code>maxPowerReq</code> property.
   * @see BSylkTIDevice#maxPowerReq
   */
  public void setMaxPowerReq(float v) {  setFloat(maxPowerReq,v,null);  }
  

////////////////////////////////////////////////////////////////
// Property "sylkFileCount"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>sylkFileCount</code> property.
   * @see BSylkTIDevice#getSylkFileCount
   * @see BSylkTIDevice#setSylkFileCount
   */
  public static final Property sylkFileCount = newProperty(0, 0, null);

  
  /**
   * Get the <code>sylkFileCount</code> property.
   * @see BSylkTIDevice#sylkFileCount
   */
  public int getSylkFileCount() { return getInt(sylkFileCount); }

  
  /**
   * Set the <code>sylkFileCount</code> property.
   * @see BSylkTIDevice#sylkFileCount
   */
  public void setSylkFileCount(int v) {  setInt(sylkFileCount,v,null);  }
  

////////////////////////////////////////////////////////////////
// Property "sylkBandwidthRequired"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>sylkBandwidthRequired</code> property.
   * @see BSylkTIDevice#getSylkBandwidthRequired
   * @see BSylkTIDevice#setSylkBandwidthRequired
   */
  public static final Property sylkBandwidthRequired = newProperty(0, 0, null);

  
  /**
   * Get the <code>sylkBandwidthRequired</code> property.
   * @see BSylkTIDevice#sylkBandwidthRequired
   */
  public float getSylkBandwidthRequired() { return getFloat(sylkBandwidthRequired); }

  
  /**
   * Set the <code>sylkBandwidthRequired</code> property.
   * @see BSylkTIDevice#sylkBandwidthRequired
   */
  public void setSylkBandwidthRequired(float v) {  setFloat(sylkBandwidthRequired,v,null);  }

////////////////////////////////////////////////////////////////
// Property "fileDescriptor"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>fileDescriptor</code> property.
   * @see BSylkTIDevice#getFileDescriptor
   * @see BSylkTIDevice#setFileDescriptor
   */
  public static final Property fileDescriptor = newProperty(0, BOrd.NULL, null);
  

  /**
   * Get the <code>fileDescriptor</code> property.
   * @see BSylkTIDevice#fileDescriptor
   */
  public BOrd getFileDescriptor() { return (BOrd) get(fileDescriptor); }
  
  
  public void setFileDescriptor(BOrd v) {  set(fileDescriptor,v,null);  }
  
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //Default constructor
  public BSylkTIDevice() {
  
  } 
  
  //Creates a device with the given address
  public static BSylkTIDevice make(int addr) {
	  BSylkTIDevice dev = new BSylkTIDevice();
	  dev.setAddress(addr);
	  return dev;
  }
  
  ///////////////////////////////////////////////////////////////////////////
  //Gets the BSylkTIConfig children
  ///////////////////////////////////////////////////////////////////////////
  public BSylkTIConfig[] getAllConfigs() 
  {
		Object[] allConfigs = getChildren(BSylkTIConfig.class);

		Array lst = new Array(BSylkTIConfig.class);

	    lst.addAll(allConfigs);

		return (BSylkTIConfig[])lst.trim();
  }
  
  ///////////////////////////////////////////////////////////////////////////
  //Gets the BSylkTIInput children
  ///////////////////////////////////////////////////////////////////////////
  public BSylkTIInput[] getAllInputs() 
  {
		Object[] allInputs = getChildren(BSylkTIInput.class);

		Array lst = new Array(BSylkTIInput.class);

	    lst.addAll(allInputs);

		return (BSylkTIInput[])lst.trim();
  }
  
///////////////////////////////////////////////////////////////////////////
 //Gets the BSylkTIOutput children
 ///////////////////////////////////////////////////////////////////////////
 public BSylkTIOutput[] getAllOutputs() 
 {
		Object[] allOutputs = getChildren(BSylkTIOutput.class);

	    Array lst = new Array(BSylkTIOutput.class);

	    lst.addAll(allOutputs);

	    return (BSylkTIOutput[])lst.trim();
 }

  ///////////////////////////////////////////////////////////////////////////
  //Gets the BSylkTIInfo children
  ///////////////////////////////////////////////////////////////////////////
  public BSylkTIInfo[] getAllTIInfo() 
  {
		Object[] allTIInfo = getChildren(BSylkTIInfo.class);

		Array lst = new Array(BSylkTIInfo.class);

	    lst.addAll(allTIInfo);

		return (BSylkTIInfo[])lst.trim();
  }
  
  public Type getType() { return TYPE; }

  public static BEnumRange getDeviceModelRange()
  {
    return SylkTIDeviceFactory.getInstance().getDeviceModelRange();
  }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * @return <code>BSylkTIDevice</code> TYPE.
   */
  public static final Type TYPE = Sys.loadType(BSylkTIDevice.class);

  private static char[] toXoredChars(String s) {
    char[] xored = s.toCharArray();
    if (xored.length < 2) xored[0] = (char) (xored[0] ^ 0x46);
    return xored;
  }

  private static String decodeString(char[] codedChars)
  {
    char[] chars = codedChars;
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 0x63; break;
        case 1: key = 0x6a; break;
        case 2: key = 0x2c; break;
        case 3: key = 0x41; break;
        default: key = 0x46; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  
  // obfuscated string constants, decoded at class load
  private static final String[] labelKeys = {
 decodeString(toXoredChars("")),
 decodeString(toXoredChars("")),
 decodeString(toXoredChars("")),
 decodeString(toXoredChars("")),
 decodeString(toXoredChars("")),
 decodeString(toXoredChars("")),
 decodeString(toXoredChars("")),
 decodeString(toXoredChars("")),
 decodeString(toXoredChars(""))
 };
	

	// Types Allowed
	public static boolean addAllowed;
	
	public void checkAdd(String slot, BValue value, int flags, BFacets facets, Context cx) 
	{
		if (value instanceof BSylkTIConfig ||
			value instanceof BSylkTIOutput ||
			value instanceof BSylkTIInput)
		{
			super.checkAdd(slot, value, flags, facets, cx);
			if (!addAllowed)
			{
			 	return;
			}
			
		}
		throw new LocalizableRuntimeException(BSylkTIDevice.TYPE.getModule().getModuleName(), labelKeys[1]);
		
	}
	
 public final void update()
 {
	 //prevent update unless in engineering, simulation or online debugging mode
	 BComponent parentDevicesFolder = (BComponent)this.getParent().getParent();
	 if(
			 parentDevicesFolder!=null && 
			 parentDevicesFolder instanceof ISpyderDevice && 
			 ((!((IDeviceMode)parentDevicesFolder).isCurrentModeEngineering()) &&
			 (!(((IDeviceMode)parentDevicesFolder).getEffectiveMode() == BPiranhaModeEnum.SimulationMode)) &&
			 (!(((IDeviceMode)parentDevicesFolder).getEffectiveMode() == BPiranhaModeEnum.OnlineDebuggingMode)))
	 )
	 {			 
		 throw new LocalizableRuntimeException(BSylkTIDevice.TYPE.getModule().getModuleName(), labelKeys[3]);
		 
	 }
	 else
	 {
		doUpdate();
	 }
  }
  protected void doUpdate() {}

public void createSylkTIStructure() {}
public void syncedFieldFromNIFolder(String syncFromNIFolderName_, String spyderPoint_) {}
public void syncedTIInfoFromNIFolder(String name) {}

  /**
   * Checks whether this device is of the given model.
   */
  public boolean isModel(BEnum devModel) {
	  boolean modelFound = false;
	  if(this.getSylkDevModel().getOrdinal() == devModel.getOrdinal()&& this.getSylkDevModel().getTag().equals(devModel.getTag()))
			  modelFound = true;
	  return modelFound;
  }
 
  
//Looks up the field facets id of a field of a BSylkTIInfo child
public int getSpyderFieldPVID(String fieldString){
	int id = -1;		
	// fieldString ::= <tiInfoName>'/'<fieldName>
	int preambleEndIndex = fieldString.indexOf('/');
	
	if (preambleEndIndex < 0 || preambleEndIndex + 1 >= fieldString.length())
		throw new IllegalArgumentException(labelKeys[8] + fieldString);
	
	String tiInfoName = fieldString.substring(0, preambleEndIndex);
	String fieldName = fieldString.substring(preambleEndIndex + 1);
	BSylkTIInfo tiInf = (BSylkTIInfo)this.get(tiInfoName);
	if (tiInf == null)
		return id;
	Slot tiFieldSlot = tiInf.getSlot(fieldName);		
	if(tiFieldSlot == null)
		return id;
	BFacets fieldFacets = tiInf.getTIFieldFacets(tiFieldSlot);
	id = fieldFacets.geti(labelKeys[7], -1);
	
	return id;	
}

public String getRef() {
	return this.getName();
}

public void beginSyncToNI()
{
}
public void endSyncToNI()
{
}
public void beginSyncFromNI()
{
}
public void endSyncFromNI()
{
}
public String toString(Context cx)
{    
	return getDeviceName()+labelKeys[4]+this.getSylkDevModel().getTag()+labelKeys[4]+this.getAddress(); 
}

}
