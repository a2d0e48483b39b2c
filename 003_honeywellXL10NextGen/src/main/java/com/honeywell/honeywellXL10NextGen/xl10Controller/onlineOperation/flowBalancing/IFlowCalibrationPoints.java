package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.driver.BDevice;

/**
 * <b>Description: </b>This interface is implemented by classes involved in reading, writing,
 * updating, saving and deleting the FC parameters from XL10
 */
public interface IFlowCalibrationPoints
{

	/**
	 * Description: Set the device in this parser
	 * @param device <i>(BDevice)</i> 
	 */
	void setDevice(BDevice device);
	/**
	 * <b>Description: </b>Validates if all the points can be read from the unit successfully
	 * @return <i>(boolean)</i> Returns false if the points cannot be read from unit
	 */
	boolean validatePoints();

	
	/**
	 * <b>Description: </b>Read the 'Flow Controller Mode' BIProperty value from the unit
	 * @return <i>(int)</i> returns value o fthe 'Flow Controller Mode' BIProperty read from the unit
	 */
	int readControllerMode();
	

	/**
	 * <b>Description: </b>Read the 'Controller Flow' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'Controller Flow' BIProperty read from the unit
	 */
	float readControllerFlow();
	
	
	/**
	 * <b>Description: </b>Read the 'Box Flow Control Point' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'Box Flow Control Point' BIProperty read from the unit
	 */
	float readBoxFlowControlPoint();
	
	
	/**
	 * <b>Description: </b>Read the 'Box Flow' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'Box Flow' BIProperty read from the unit
	 */
	float readBoxFlow();

	
	/**
	 * <b>Description: </b>Read the 'Damper Position' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'Damper Position' BIProperty read from the unit
	 */
	float readDamperPosition();

	
	/**
	 * <b>Description: </b>Read the 'Velocity Pressure Sensor' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'Velocity Pressure Sensor' BIProperty read from the unit
	 */
	float readVelocityPressureSensor();
	
	
	/**
	 * <b>Description: </b>Read the 'Pressure Offset Setpoint' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'Pressure Offset Setpoint' BIProperty read from the unit
	 */
	float readPressureOffset();

	
	/**
	 * <b>Description: </b>Read the 'Max Flow Setpoint' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'Max Flow Setpoint' BIProperty read from the unit
	 */
	float readMaxFlowSetpoint();
	
	
	/**
	 * <b>Description: </b>Read the 'Min Flow Setpoint' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'Min Flow Setpoint' BIProperty read from the unit
	 */
	float readMinFlowSetpoint();

	
	/**
	 * <b>Description: </b>Read the 'K Factor Setpoint' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'K Factor Setpoint' BIProperty read from the unit
	 */
	float readKFactorSetpoint();
	
	
	/**
	 * <b>Description: </b>Read the 'Max Flow' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'Max Flow' BIProperty read from the unit
	 */
	float readMaxFlow();

	
	/**
	 * <b>Description: </b>Read the 'Min Flow' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'Min Flow' BIProperty read from the unit
	 */
	float readMinFlow();

	
	/**
	 * <b>Description: </b>Read the 'K Factor' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'K Factor' BIProperty read from the unit
	 */
	float readKFactor();
	
	
	/**
	 * <b>Description: </b>Read the 'Duct Area' BIProperty value from the unit
	 * @return <i>(float)</i> returns value of the 'Duct Area' BIProperty read from the unit
	 */
	float readDuctArea();
	
	
	/**
	 * <b>Description: </b>Read the 'Flow Calibration Flag' BIProperty from the unit
	 * @return <i>(int)</i> returns the value of the 'Flow Calibration Flag' BIProperty read from the unit
	 */
	int readFlowCalibrationFlag();

	
	/**
	 * <b>Description: </b>Write the value of the 'Flow Controller Mode' BIProperty to the unit
	 * @param value <i>(int) </i> Value to be set for the BIProperty
	 * @return <i>(boolean)</i> returns true value of the 'Contoller Mode' BIProperty write to the unit successfull
	 */
	boolean writeControllerMode(int value);
	
	
	/**
	 * <b>Description: </b>Write the value of the 'Controller Flow' BIProperty to the unit
	 * @param value <i>(float) </i> Value to be set for the BIProperty
	 * @return <i>(boolean)</i> returns true if value of the 'Contoller Flow' BIProperty write to the unit successfull
	 */
	boolean writeControllerFlow(float value);
	
	
	/**
	 * <b>Description: </b>Write the value of the 'Max Flow Setpoint' BIProperty to the unit
	 * @param value <i>(float) </i> Value to be set for the BIProperty
	 * @return <i>(boolean)</i> returns true if value of the 'Max Flow Setpoint' BIProperty write to the unit successfull
	 */
	boolean writeMaxFlowSetpoint(float value);
	
	
	/**
	 * <b>Description: </b>Write the value of the 'Min Flow Setpoint' BIProperty to the unit
	 * @param value <i>(float) </i> Value to be set for the BIProperty
	 * @return <i>(boolean)</i> returns true if value of the 'Min Flow Setpoint' BIProperty write to the unit successfull
	 */
	boolean writeMinFlowSetpoint(float value);
	
	
	/**
	 * <b>Description: </b>Write the value of the 'K Factor Setpoint' BIProperty to the unit
	 * @param value <i>(float) </i> Value to be set for the BIProperty
	 * @return <i>(boolean)</i> returns true if value of the 'K Factor Setpoint' BIProperty write to the unit successfull
	 */
	boolean writeKFactorSetpoint(float value);
	
	
	/**
	 * <b>Description: </b>Write the value of the 'Max Flow' BIProperty to the unit
	 * @param value <i>(float) </i> Value to be set for the BIProperty
	 * @return <i>(boolean)</i> returns true if value of the 'Max Flow' BIProperty write to the unit successfull
	 */
	boolean writeMaxFlow(float value);
	
	
	/**
	 * <b>Description: </b>Write the value of the 'Min Flow' BIProperty to the unit
	 * @param value <i>(float) </i> Value to be set for the BIProperty
	 * @return <i>(boolean)</i> returns true if value of the 'Min Flow' BIProperty write to the unit successfull
	 */
	boolean writeMinFlow(float value);
	
	
	/**
	 * <b>Description: </b>Write the value of the 'K Factor' BIProperty to the unit
	 * @param value <i>(float) </i> Value to be set for the BIProperty
	 * @return <i>(boolean)</i> returns true if value of the 'K Factor' BIProperty write to the unit successfull
	 */
	boolean writeKFactor(float value);
	
	
	/**
	 * <b>Description: </b>Write the value of the 'Duct Area' BIProperty to the unit
	 * @param value <i>(float) </i> Value to be set for the BIProperty
	 * @return <i>(boolean)</i> returns true if value of the 'Duct Area' BIProperty write to the unit successfull
	 */
	boolean writeDuctArea(float value);
	
	
	/**
	 * <b>Description: </b>Write the value of the 'Flow Calibration Flag' BIProperty to the unit
	 * @param value <i>(int) </i> Value to be set for the BIProperty
	 * @return <i>(boolean)</i> returns true if value of the 'Flow Calibration Flag' BIProperty write to the unit successfull
	 */
	boolean writeFlowCalibrationFlag(int value);
	

	/**
	 * <b>Description: </b>Retrieves the unit type of flow for the unit
	 * @return <i>(String)</i> returns the unit type of flow for the unit
	 */
	String getFlowUnit();
	
	
	/**
	 * <b>Description: </b>Retrieves the unit type of flow override for the unit
	 * @return <i>(String)</i> returns the unit type of flow override for the unit
	 */
	String getFlowOverrideUnit();
	
	
	/**
	 * <b>Description: </b>Retrieves the unit type of area for the unit
	 * @return <i>(String)</i> returns the unit type of area for the unit
	 */
	String getAreaUnit();

	
	/**
	 * <b>Description: </b>Retrieves the unit type of pressure for the unit
	 * @return <i>(String)</i> returns the unit type of pressure for the unit
	 */
	String getPressureUnit();
	
	
	/**
	 * <b>Description: </b>Retrieves the error string post which a flow point read or write operation has failed
	 * @return <i>(String)</i> returns the string for the error occured during read or write operation
	 */
	String getErrorString();
	
	
	/**
	 * <b>Description: </b>Disables all proxy points on the OP but NOT on the control program
	 * 
	 * retuns void
	 */
	void disableProxies();
	
	
	/**
	 * <b>Description: </b>Enables all proxy points on the OP but NOT on the control program
	 * 
	 * retuns void
	 */
	void enableProxies();

}
