package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;

import java.util.Map;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;

/**
 * Interface for force read force write and many more functionalities for field bus and piranha
 */
public interface IOnlineNetworkInterfaceHandler {

    /**
     * Force write the object
     * 
     * @param obj
     *            The object that needs to be force written
     */
    public void forceWrite(BComponent obj);
    
    boolean checkAndSetDeviceInUse(float intValue);
    
    public void setDeviceInUse(float intValue);
    
    public boolean isDeviceInUseSet(float intValue);
    public double getDeviceHeartBeatTime();
    
    public void resetDeviceInUse();

    /**
     * Force read the object
     * 
     * @param obj
     *            The object that needs to be force read
     */
    public void forceRead(BComponent obj);

    /**
     * Disables the given proxies.
     * 
     * @param set
     *            BString containing the names of the objects that need to be disabled separated by <b>|</b>
     */
    public void disableProxies(BString set);

    /**
     * Enables the given proxies.
     * 
     * @param set
     *            BString containing the names of the objects that need to be enabled separated by <b>|</b>
     */
    public void enableProxies(BString set);

    /**
     * @param slot -
     *            The App Version to be passed on, to get the details of the given version
     */
    public BVector getApplVerDetails(BString slot);

    /**
     * This method returns the names of the points[unique names] devices seperated by "|" which has changed. The orders of points are as follows:
     * "For input unit change, the order is:
     * <timestamp of change>_<Device Name>-<Object name>,<Previous Input Unit>,<LAUID of changed points>,<Revision of value>," + "-<Output Point name to which the changed
     * Input is con nected>"
     * </timestamp>
     * 
     * "For output unit change,order is: <timestamp of change>_<Device Name>-<Object name>,<Previous Output Unit>,<LAUID of changed points>," +
     * "<Revision of value>,<Device List containing all the devices to which the current output point is connected>"
     * 
     * "For device name change,order is: <timestamp of change>_<Device Name>-<Old Device name>,<New Device name>,<Revision of value>
     * "For group name change,order is: <timestamp of change>_<Device Name>-<Old Group name>,<New Group name>,<Revision of value>"
     * "For text change,order is: <timestamp of change>_<Device Name>-<Hierarchial name of changedpoint>,<Previous Object Text>," + "<Revision of value>,"
     * "For label change,order is: <timestamp of change>_<Device Name>-<Hierarchial name of changedpoint>,<Old Label Name>,<New Label Name>," +
     * "<Revision of value>" For Invert alarms,order is: <timestamp of change>_<Device Name>-<Hierarchial name of changed point>,<BCC Name>," + " <Revision of value>" "
     * 
     * @param message -
     *            message to be passed on
     */
    public void setPointsChanged(String message);

    public String getPointsChanged();

    /**
     * @param deviceName
     *            -Name of the device
     * @return - 1-if router,0-if device
     * @throws - Exception
     */
    public int readDeviceBrand(String deviceName) throws Exception;
    
    /**
     * Reads the revision number from the application version.
     *  
     * @return the revision number
     * @throws Exception
     */
    public int getRevisionNumberFromApplVer() throws Exception;

    /**
     * @param deviceName
     * @throws Exception
     */
    public void readToolVersion(String deviceName) throws Exception;

    /**
     * @return the toolVersion
     */
    public BString getToolVersion();

    /**
     * @param toolVersion
     *            the toolVersion to set
     */
    public void setToolVersion(BString toolVersion);

    public String getFirmwareVersion();

    public void setFirmwareVersion(String version);

    /**
     * Sync field for new device It will fetch from TI again and refresh NCI points
     * 
     * @param networkInterface
     *            -object whose field need to be updated
     * @param fieldName
     *            -field to be updated
     * @param tiPoint
     *            -TI Point corresponding to the NCI field
     * @param alarmInfo
     *            -map which stores alarm information
     */
    public void updateNCIField(BComponent networkInterface, String fieldName, BIOPointInterface tiPoint, Map alarmInfo);

    /**
     * Force reads the enum value corresponding to a String from the controller.
     * 
     * @param deviceName
     *            -Name of the device
     * @param fieldName
     *            -Name of the field whose value is to be read
     * @return -The value of the field
     */
    public String readEnumValueFromNVField(String deviceName, String fieldName);

    /**
     * Force reads a String value from the controller.
     * 
     * @param deviceName
     *            -Name of the device
     * @param fieldName
     *            -Name of the field whose value is to be read
     * @return -The value of the field
     */
    public String readFromNVField(String deviceName, String fieldName);

    /**
     * Forced write to a String nviField. StandardNV value is looped up to get the corresponding integer value, which is then written to the device
     * 
     * @param symbolicFormat
     *            -Symbolic name
     * @param nvField
     *            -NV field
     * @param standardNV
     *            -Corresponding lexicon key
     */
    public void writeToNVField(String symbolicFormat, String nvField, String standardNV);

    /**
     * Forced write to a StandardNV integer nviField.
     * 
     * @param deviceName
     *            -Name of the device
     * @param nvDotField
     *            -NV field
     * @param integerValue
     *            -Integer value to be written
     */
    public void writeToNVField(String deviceName, String nvDotField, int integerValue);

    public String getUnitDataTypeNameOfPoint(BInputPoint inPoint, BPiranhaModeEnum offlineMode);

    /**
     * This method is to get the instance number of online device.
     * 
     * @return
     */
    public BInteger getOnlineDeviceInstanceNumber();

    /**
     * To confirm whether the online device is 'Spyder'.
     * 
     * @param deviceInstanceNumber
     *            -instance number of the loaded device
     * @return -boolean value
     */
    public BBoolean confirmOnlineDeviceIsSpyder(BInteger deviceInstanceNumber);

    /***
     * Method to enable the alarm if disabled
     */
    public void enableDisableAlarms();

    public void pingDevice();

    public String readControllerModelFromDevice();

    public String readGUIDFromController();
}
