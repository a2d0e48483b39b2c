package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;

import javax.baja.sys.BEnumRange;

/**
 * <b>Description :</b> This interface is implemented by all the methods required to populate the enums of the BIProperties on Points 
 * and get the language specific strings according to the current language set on the Baja UI
 */
public interface INetworkManager
{

	/**
	 * <b>Description: </b> Retrieves enum of BIProperty 'Software Input' for a particular Input point.
	 * Uses the services of this method in {@link BPhysicalAnalogInputComponent} and {@link BPhysicalDigitalInputComponent}
	 * 
	 * @return <i>(BEnumRange)</i> enum of BIProperty 'Software Input'
	 */
	BEnumRange getSoftwareInputEnumRange();


	/**
	 * <b>Description: </b> Retrieves the enum of BIProperty 'Physical Input' for a particular Input point.
	 * Uses the services of this method in {@link BPhysicalAnalogInputComponent} and {@link BPhysicalDigitalInputComponent}
	 * 
	 * @return <i>(BEnumRange)</i> enum of BIProperty 'Physical Input'
	 */
	BEnumRange getPhysicalInputEnumRange();


	/**
	 * <b>Description: </b> Retrieves the enum of BIProperty 'Software Output' for a particular Output point.
	 * Uses the services of this method in {@link BPhysicalAnalogOutputComponent} and {@link BPhysicalDigitalOutputComponent}
	 * 
	 * @return <i>(BEnumRange)</i> enum of BIProperty 'Software Output'
	 */
	BEnumRange getSoftwareOutputEnumRange();


	/**
	 * <b>Description: </b> Retrieves the enum of BIProperty 'Physical Output' for a particular Output point.
	 * Uses the services of this method in {@link BPhysicalAnalogOutputComponent} and {@link BPhysicalDigitalOutputComponent}
	 * 
	 * @return <i>(BEnumRange)</i> enum of BIProperty 'Physical Output'
	 */
	BEnumRange getPhysicalOutputEnumRange();


	/**
	 * <b>Description: </b> This method populates the enum of supported constants on the ICANs corresponding to the current population of enum in BIProperty
	 * 'Software Input' of {@link BConstant} on the CIAD and SIAD configurations
	 * @return <i>(boolean)</i> returns flag for support of constant on the ICAN
	 */
	boolean isConstantOnNetworkSupported();


	/**
	 * <b>Description: </b>Validates the conversions with respect to the unit values from enums,
	 * narrow input and narrow output values for CIAD and SIAD
	 * @return <i>(boolean)</i> returns flag for point
	 */
	boolean isConversionPossible();


	/**
	 * <b>Description: </b>Returns a string with description for errors occured if all controls are
	 * disabled on a particular point
	 * @param point <i>(BIOPointInterface)</i>Contains the object of the point with which the controls
	 * have been disabled followed by rest of the code
	 * @return <i>(String)</i> returns a string with description for errors occured due to disabled controls
	 * 
	 */
	String isAllControlsDisabled(BIOPointInterface point);


	/**
	 * <b>Description: </b>Convert the EnumRange values to physical point compatible values for
	 * CONTROL, MODE, STARTUP states and Units. UNITS. This is only valid in case of SIAI, SIAD, SRVI, PNAO, PNDO and VFDO.
	 * @param point <i>(BIOPointInterface)</i> Contains the object of the point for which the
	 * conversion has to be done
	 * @return <i>(boolean)</i> returns true if the point conversion is disabled for this point
	 */
	boolean isPointConversionDisabled(BIOPointInterface point);


	/**
	 * <b>Description: </b>Returns true if the unit category is disabled for this point with input or
	 * output narrowing values. The unit category can be disabled only in case of SIAD and SIAI.
	 * @param point <i>(BIOPointInterface)</i> Contains the object of the point for which the unit category has
	 * to be checked if disabled
	 * @return <i>(boolean)</i> returns true if the unit category is disabled for this point
	 */
	boolean isCategoryDisabled(BIOPointInterface point);


	/**
	 * <b>Description: </b>Returns true if the units are disabled for this point with input or output
	 * narrowing values. The internal units can be disabled only in case of SIAD and SIAI.
	 * @param point <i>(BIOPointInterface)</i> Contains the object of the point for which the
	 * internal units has to be checked if disabled
	 * @return <i>(boolean)</i> returns true if units are disabled for this point
	 */
	boolean isInternalUnitDisabled(BIOPointInterface point);


	/**
	 * <b>Description: </b>Returns a language dependent string with the error description if there is
	 * any error with the point conversions against any errors
	 * @param point <i>(BIOPointInterface)</i> Contains the object of the point for which the error
	 * description has to be checked
	 * @return <i>(String)</i> returns a language dependent string with error description
	 */
	String getStatusMessage(BIOPointInterface point);


}
