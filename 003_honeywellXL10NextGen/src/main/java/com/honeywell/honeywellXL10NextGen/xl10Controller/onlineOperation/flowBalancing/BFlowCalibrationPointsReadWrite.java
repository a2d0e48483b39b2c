/*
 * Reads, writes and validates the airflow calibration points of one LonWorks controller device,
 * turning raw network variable field strings into floats and back. Each point is described by a
 * small string array built in initNvNames: the network variable name, the field or slot name, and
 * an expected SNVT type number. validatePoints checks that every required variable exists on the
 * device with the right SNVT type, and records a localized message for getErrorString when it does
 * not. Float reads and writes pass through toDisplayValue or toNativeValue, which look up a unit
 * symbol in unitMap and convert with the current unitConversion setting. A device must be set,
 * through the device constructor or setDevice, before any read, write or validation.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing.IFlowCalibrationPoints;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNvUnitsParser;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BApplVerNew;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.tridium.sys.Nre;

import java.util.HashMap;
import java.util.Map;

import javax.baja.driver.BDevice;
import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

public class  BFlowCalibrationPointsReadWrite extends BComponent implements IFlowCalibrationPoints {


    /**
     * Constant text used throughout the class, built once at class load by running each stored
     * literal through decodeChars and then decodeString; all names, facet keys, unit map entries,
     * log prefixes and lexicon keys are taken from here by index.
     */
    private static final String[] stringTable = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    };

	/**
	 * Baja type handle for this component, returned by getType so the framework can identify
	 * instances.
	 */
	public static final Type TYPE = Sys.loadType(BFlowCalibrationPointsReadWrite.class);
	/**
	 * Controller that every read, write and proxy call is sent to; it is null after the
	 * no-argument constructor until setDevice runs.
	 */
	public BLonSpyder objDevice;
	/**
	 * Unit conversion mode passed to the BUtilityClass conversions; the device constructor leaves
	 * it at zero, and getFlowUnit refreshes it from Nre.unitConversion each time it runs.
	 */
	int unitConversion;

	BIApplication application;
	/**
	 * Set only by validatePoints; getFlowUnit, getAreaUnit and getPressureUnit dereference it, so
	 * validatePoints has to run before they can resolve a unit name.
	 */
	BNvUnitsParser unitsParser;
	/**
	 * Message left by the last validatePoints call, either cleared or set to the reason validation
	 * failed.
	 */
	String errorString;
	Lexicon lexicon;
	/**
	 * Maps the NV name joined directly to the slot name onto a unit symbol, for use by
	 * lookupUnitSymbol.
	 */
	Map unitMap ;
	/**
	 * Index 0 is the NV name, index 1 the mode field, index 3 the flow field and index 4 the
	 * expected SNVT type number.
	 */
	String[] controllerNames;
	/**
	 * For this and the following arrays, index 0 is the NV name, index 1 the field or slot name
	 * and index 2 the expected SNVT type number that validatePoints parses with Integer.parseInt.
	 */
	String[] maxFlowSetpointNames;
	String[] minFlowSetpointNames;
	String[] kFactorNames;
	String[] ductAreaNames;
	String[] minFlowNames;
	String[] maxFlowNames;
	String[] boxFlowNames;
	String[] damperPositionNames;
	String[] velocityPressureNames;
	String[] pressureOffsetNames;



	/**
	 * Casts the device to BLonSpyder, so any other BDevice throws ClassCastException, and looks up
	 * the application from the device slot named by a string table entry.
	 */
	public void setDevice(BDevice obj)
	{
		this.objDevice = (BLonSpyder)obj;
	 	this.application = (BIApplication)obj.get(stringTable[38]);
	}

	/**
	 * Returns true only when the application type is 2, all eleven required NVs are present, and
	 * each one has its expected SNVT type; any other outcome sets errorString and returns false.
	 * Any exception, including an unparsable type number or an index overflow in the collection
	 * loop, is caught and reported through a generic lexicon message.
	 */
	public boolean validatePoints()
	{
		try
		{
			int cntr = 0;

			// Only element 0 of each array is used here, so validation matches on NV name alone;
			// the field names play no part.
			String[] requiredNames = {controllerNames[0], maxFlowSetpointNames[0], minFlowSetpointNames[0],
					kFactorNames[0], ductAreaNames[0], minFlowNames[0], maxFlowNames[0], boxFlowNames[0],
					damperPositionNames[0], velocityPressureNames[0], pressureOffsetNames[0]};
			// counts down as each required NV is found on the device
			int remaining = requiredNames.length;
			// Wrapped in an Array so the loop below can test membership with contains, which is
			// case-sensitive, while the per-point type checks that follow compare names ignoring
			// case.
			Array nVNames = new Array(requiredNames);

			// The parser is fetched on every validation and kept in the field, because the unit
			// getters read it afterwards.
			unitsParser =
			BUtilityClass.getXMLUnitsParserObject();

			// Runs before reading the application version details from the device.
			BUtilityClass.customLease(objDevice, 1);
			BApplVerNew applVer = objDevice.getApplVerDetails(BString.make(application.getControllerModel()));
			errorString = "";

			if(lexicon == null) {
				lexicon = Lexicon.make(Sys.getModuleForClass(this.getClass()).getModuleName());
			}
            FunctionalBlockUIUtil.LOG.trace(stringTable[49] + applVer.getTypeOfAppl().getInt());

			// Only an application type value of 2 is validated; any other value skips straight to
			// the unsupported-application message below.
			if(2 ==  applVer.getTypeOfAppl().getInt())
			{
				FunctionalBlockUIUtil.LOG.trace(stringTable[46]);
				// Sized from the device's network variable count, but filled only from dynamic
				// properties whose type name matches one of two table entries. If fewer properties
				// match, the tail of netNames stays null; if more match, the index overflows and
				// the catch handles it.
				BINetworkVariable netVar[] = new BINetworkVariable[objDevice.getNetworkVariables().length];
				Property[] obj = objDevice.getDynamicPropertiesArray();
				String[] netNames= new String[netVar.length];

				// cntr is shared by netVar and netNames, so a variable and its name always sit at
				// the same index.
				for(int jy = 0; jy < obj.length; jy++)
				{
					String testStr = obj[jy].getType().getTypeName();
					if(testStr.compareToIgnoreCase(stringTable[50]) == 0)
					{
						// Uses the property's default value as the NV object; the second branch
						// below does the same for config properties, and both are stored as
						// BINetworkVariable so getSnvtType can be called uniformly.
						netVar[cntr] = (BNetworkVariable)obj[jy].getDefaultValue();
						netNames[cntr] = obj[jy].getName();
						cntr++;
					}
					else if(testStr.compareToIgnoreCase(stringTable[41]) == 0)
					{
						netVar[cntr] = (BNetworkConfig)obj[jy].getDefaultValue();
						netNames[cntr] = obj[jy].getName();
						cntr++;
					}
				}

				FunctionalBlockUIUtil.LOG.trace(stringTable[43] + netVar.length);
				String nameStrng = null;

				// Walks every slot up to the full array length, so any unfilled null name is
				// reached and ends validation through the else branch.
				for(int netCntr = 0; netCntr < netVar.length ; netCntr++)
				{
					nameStrng = netNames[netCntr];
					  FunctionalBlockUIUtil.LOG.trace(stringTable[48] + nameStrng);
					if(null != nameStrng)
					{

						// Names that are not in the required list are skipped silently. Each name
						// that is found lowers remaining by one, before its type is checked.
						if(nVNames.contains(nameStrng))  // Is NV name in nvNames array
						{
							remaining--;

							// Compares the device's SNVT type with the number stored in the
							// point's array; the first mismatch returns at once with a message
							// naming the NV and its kind of quantity.
							if(0 == (nameStrng.compareToIgnoreCase(controllerNames[0])))
							{
								if(netVar[netCntr].getSnvtType() != Integer.parseInt(controllerNames[4]))
								{
									errorString = stringTable[42] + nameStrng + ' ' + lexicon.getText(stringTable[52]);
									return false;
								}
							}
							else if(0 == (nameStrng.compareToIgnoreCase(maxFlowSetpointNames[0])))
							{
								if(netVar[netCntr].getSnvtType() != Integer.parseInt(maxFlowSetpointNames[2]))
								{
									errorString = stringTable[42] + nameStrng + ' ' + lexicon.getText( stringTable[55]);
									return false;
								}
							}
							else if(0 == (nameStrng.compareToIgnoreCase(minFlowSetpointNames[0])))
							{
								if(netVar[netCntr].getSnvtType()!= Integer.parseInt(minFlowSetpointNames[2]))
								{
									errorString = stringTable[42] + nameStrng + ' ' + lexicon.getText( stringTable[55]);
									return false;
								}
							}
							else if(0 == (nameStrng.compareToIgnoreCase(kFactorNames[0])))
							{
								if(netVar[netCntr].getSnvtType() != Integer.parseInt(kFactorNames[2]))
								{
									errorString = stringTable[42] + nameStrng + ' ' + lexicon.getText( stringTable[45]);
									return false;
								}
							}
							else if(0 == (nameStrng.compareToIgnoreCase(ductAreaNames[0])))
							{
								if(netVar[netCntr].getSnvtType() != Integer.parseInt(ductAreaNames[2]))
								{
									errorString = stringTable[42] + nameStrng + ' ' + lexicon.getText( stringTable[44]);
									return false;
								}
							}
							else if(0 == (nameStrng.compareToIgnoreCase(maxFlowNames[0])))
							{
								if(netVar[netCntr].getSnvtType() != Integer.parseInt(maxFlowNames[2]))
								{
									errorString = stringTable[42] + nameStrng + ' ' + lexicon.getText( stringTable[55]);
									return false;
								}
							}
							else if(0 == (nameStrng.compareToIgnoreCase(minFlowNames[0])))
							{
								if(netVar[netCntr].getSnvtType()!= Integer.parseInt(minFlowNames[2]))
								{
									errorString = stringTable[42] + nameStrng + ' ' + lexicon.getText( stringTable[55]);
									return false;
								}
							}
							else if(0 == (nameStrng.compareToIgnoreCase(boxFlowNames[0])))
							{
								if(netVar[netCntr].getSnvtType() != Integer.parseInt(boxFlowNames[2]))
								{
									errorString = stringTable[42] + nameStrng + ' ' + lexicon.getText( stringTable[55]);
									return false;
								}
							}
							else if(0 == (nameStrng.compareToIgnoreCase(damperPositionNames[0])))
							{
								if(netVar[netCntr].getSnvtType() != Integer.parseInt(damperPositionNames[2]))
								{
									errorString = stringTable[42] + nameStrng + ' ' + lexicon.getText( stringTable[56]);
									return false;
								}
							}
							else if(0 == (nameStrng.compareToIgnoreCase(velocityPressureNames[0])))
							{
								if(netVar[netCntr].getSnvtType() != Integer.parseInt(velocityPressureNames[2]))
								{
									errorString = stringTable[42] + nameStrng + ' ' + lexicon.getText( stringTable[51]);
									return false;
								}
							}
							else if(0 == (nameStrng.compareToIgnoreCase(pressureOffsetNames[0])))
							{
								if(netVar[netCntr].getSnvtType()!= Integer.parseInt(pressureOffsetNames[2]))
								{
									errorString = stringTable[42] + nameStrng + ' ' + lexicon.getText( stringTable[51]);
									return false;
								}
							}

						}
					}
					else
					{
						// Reached for a null slot in netNames, so nameStrng is null here and the
						// message begins with that text.
						errorString = nameStrng + ' ' + lexicon.getText(stringTable[47]);
						return false;

					}
				}


				// Example: if the device exposes ten of the eleven required names, remaining ends
				// at 1 and validation fails with the missing-points message, even though every
				// type that was checked matched.
				if(0 != remaining) //All required nv points are not available
				{
					errorString = lexicon.getText( stringTable[54]);
					return false;
				}
				return true;

			}
			// Only reached when the application type is not 2.
			errorString = lexicon.getText( stringTable[57]);
			return false;

		}
		catch(Exception p)
		{   errorString = lexicon.getText(stringTable[53]);
			 // The stack trace is printed and the failure reported through errorString instead of
			 // propagating.
			 p.printStackTrace();
			return false;
		}

	}

	/**
	 * Meaningful only after validatePoints has run; before that it returns null.
	 */
	public String getErrorString()
	{
		return errorString;
	}




/////////////Read Values

	public int readControllerMode()
	{
		// Parses the enum field as an int with no catch, so a non-numeric reply throws
		// NumberFormatException to the caller, unlike the float reads.
		return Integer.parseInt(objDevice.readEnumValueFromNVField(controllerNames[0], controllerNames[1]));
	}


	/**
	 * Reads the flow field (index 3) as a string, parses it, and converts it from the device unit
	 * into the display unit.
	 */
	public float readControllerFlow()
	{
		float floatValue = 0;
		try
		{
			String strValue  = objDevice.readFromNVField(controllerNames[0], controllerNames[3]);

			floatValue = Float.parseFloat(strValue);

            floatValue = toDisplayValue(controllerNames[0], controllerNames[3], floatValue);
		}
		catch(NumberFormatException nfe)
		{	 nfe.printStackTrace();
			// Positive infinity marks an unreadable value; every float read below uses the same
			// sentinel, so callers should test for it instead of for zero.
			floatValue = Float.POSITIVE_INFINITY;
		}
		return floatValue;
	}

	public float readBoxFlowControlPoint()
	{
		return 0.0f;
	}

	/**
	 * Same pattern as readControllerFlow: parse the field string, then convert it to display units
	 * through the unit map.
	 */
	public float readBoxFlow()
	{
		float floatValue = 0;
		try
		{
			floatValue = Float.parseFloat(objDevice.readFromNVField(boxFlowNames[0], boxFlowNames[1]));

			floatValue = toDisplayValue(boxFlowNames[0], boxFlowNames[1], floatValue);
		}
		catch(NumberFormatException nfe)
		{	 nfe.printStackTrace();
			floatValue = Float.POSITIVE_INFINITY;
		}
		return floatValue;
	}
	public float readDamperPosition()
	{
		float floatValue = 0;

		try
		{
			floatValue = Float.parseFloat(objDevice.readFromNVField(damperPositionNames[0], damperPositionNames[1]));

            floatValue = toDisplayValue(damperPositionNames[0], damperPositionNames[1], floatValue);

		}
		catch(NumberFormatException nfe)
		{
			floatValue = Float.POSITIVE_INFINITY;
			nfe.printStackTrace();
		}
		return floatValue;
	}
	public float readVelocityPressureSensor()
	{
		float floatValue = 0;
		try
		{
			floatValue = Float.parseFloat(objDevice.readFromNVField(velocityPressureNames[0], velocityPressureNames[1]));

            floatValue = toDisplayValue(velocityPressureNames[0], velocityPressureNames[1], floatValue);
		}
		catch(NumberFormatException nfe)
		{
			floatValue = Float.POSITIVE_INFINITY;
			nfe.printStackTrace();
		}
		return floatValue;
	}
	public float readPressureOffset()
	{
		float floatValue = 0;
		try
		{
			floatValue = Float.parseFloat(objDevice.readFromNVField(pressureOffsetNames[0], pressureOffsetNames[1]));

            floatValue = toDisplayValue(pressureOffsetNames[0], pressureOffsetNames[1], floatValue);
		}
		catch(NumberFormatException nfe)
		{
			floatValue = Float.POSITIVE_INFINITY;
			nfe.printStackTrace();
		}
		return floatValue;
	}
	public float readMaxFlowSetpoint()
	{
		float floatValue = 0;
		try
		{
			floatValue = Float.parseFloat(objDevice.readFromNVField(maxFlowSetpointNames[0], maxFlowSetpointNames[1]));

            floatValue = toDisplayValue(maxFlowSetpointNames[0], maxFlowSetpointNames[1], floatValue);
		}

		catch(NumberFormatException nfe)
		{
			floatValue = Float.POSITIVE_INFINITY;
			 nfe.printStackTrace();
		}
		return floatValue;
	}
	public float readMinFlowSetpoint()
	{
		float floatValue = 0;
		try
		{
			floatValue = Float.parseFloat(objDevice.readFromNVField(minFlowSetpointNames[0], minFlowSetpointNames[1]));

            floatValue = toDisplayValue(minFlowSetpointNames[0], minFlowSetpointNames[1], floatValue);
		}

		catch(NumberFormatException nfe)
		{
			floatValue = Float.POSITIVE_INFINITY;
			 nfe.printStackTrace();
		}
		return floatValue;
	}
	public float readKFactorSetpoint()
	{
		float floatValue = 0;
		try
		{
            floatValue = Float.parseFloat(objDevice.readFromNVField(maxFlowSetpointNames[0], maxFlowSetpointNames[1]));

            floatValue = toDisplayValue(maxFlowSetpointNames[0], maxFlowSetpointNames[1], floatValue);
		}

		catch(NumberFormatException nfe)
		{
			floatValue = Float.POSITIVE_INFINITY;
			 nfe.printStackTrace();
		}
		return floatValue;
	}
	public float readMaxFlow()
	{
		float floatValue = 0;
		try
		{
			floatValue = Float.parseFloat(objDevice.readFromNVField(maxFlowNames[0], maxFlowNames[1]));

            floatValue = toDisplayValue(maxFlowNames[0], maxFlowNames[1], floatValue);
		}

		catch(NumberFormatException nfe)
		{
			floatValue = Float.POSITIVE_INFINITY;
			 nfe.printStackTrace();
		}
		return floatValue;
	}
	public float readMinFlow()
	{
		float floatValue = 0;
		try
		{
			floatValue = Float.parseFloat(objDevice.readFromNVField(minFlowNames[0], minFlowNames[1]));

            floatValue = toDisplayValue(minFlowNames[0], minFlowNames[1], floatValue);
		}
		catch(NumberFormatException nfe)
		{
			floatValue = Float.POSITIVE_INFINITY;
			 nfe.printStackTrace();
		}
		return floatValue;
	}
	/**
	 * Unlike the other float reads, the parsed value is returned without any unit conversion.
	 */
	public float readKFactor()
	{
		float floatValue = 0;
		try
		{
			floatValue = Float.parseFloat(objDevice.readFromNVField(kFactorNames[0], kFactorNames[1]));
		}
		catch(NumberFormatException nfe)
		{
			floatValue = Float.POSITIVE_INFINITY;
			 nfe.printStackTrace();
		}
		return floatValue;
	}
	public float readDuctArea()
	{
		float floatValue = 0;
		try
		{
			floatValue = Float.parseFloat( objDevice.readFromNVField(ductAreaNames[0], ductAreaNames[1]));

            floatValue = toDisplayValue(ductAreaNames[0], ductAreaNames[1], floatValue);
		}

		catch(NumberFormatException nfe)
		{
			floatValue = Float.POSITIVE_INFINITY;
			 nfe.printStackTrace();
		}
		return floatValue;
	}


	/**
	 * Only NumberFormatException is caught, so it returns 0 on that failure, and any other
	 * exception from the device call propagates.
	 */
	public int readFlowCalibrationFlag()
	{
		int intValue = 0;
		try
		{
				intValue = objDevice.getFlowCalibrationFlag();
		}

		catch(NumberFormatException nfe)
		{
			 nfe.printStackTrace();
		}
		return intValue;
	}

/////////Write Values

	public boolean writeControllerMode(int value)
	{
		try
		{

			// Writes the int mode directly, with no unit conversion, through the device's int
			// overload of writeToNVField.
			objDevice.writeToNVField(controllerNames[0], controllerNames[1], value);

		}
		catch(Exception nfe)
		{
			 nfe.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Every float write converts the display value to native units first and then sends it as a
	 * Float.toString string. Any exception, including one from the conversion, returns false after
	 * printing the stack trace.
	 */
	public boolean writeControllerFlow(float value)
	{
		try
		{
            // The parameter is overwritten, so the value that is written is the converted one, not
            // the caller's.
            value = toNativeValue(controllerNames[0], controllerNames[3], value);
			objDevice.writeToNVField(controllerNames[0], controllerNames[3], Float.toString(value));
		}
		catch(Exception nfe)
		{
			 nfe.printStackTrace();
			return false;
		}
		return true;
	}
	public boolean writeMaxFlowSetpoint(float value)
	{
		try
		{
            value = toNativeValue(maxFlowSetpointNames[0], maxFlowSetpointNames[1], value);

			objDevice.writeToNVField(maxFlowSetpointNames[0], maxFlowSetpointNames[1], Float.toString(value));
		}
		catch(Exception nfe)
		{
			 nfe.printStackTrace();
			return false;
		}
		return true;
	}
	public boolean writeMinFlowSetpoint(float value)
	{
		try
		{
            value = toNativeValue(minFlowSetpointNames[0], minFlowSetpointNames[1], value);
			objDevice.writeToNVField(minFlowSetpointNames[0], minFlowSetpointNames[1], Float.toString(value));
		}
		catch(Exception nfe)
		{
			 nfe.printStackTrace();
			return false;
		}
		return true;
	}
	public boolean writeKFactorSetpoint(float value)
	{
		try
		{
            value = toNativeValue(maxFlowSetpointNames[0], maxFlowSetpointNames[1], value);
			objDevice.writeToNVField(maxFlowSetpointNames[0], maxFlowSetpointNames[1], Float.toString(value));
		}
		catch(Exception nfe)
		{
			 nfe.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean writeMaxFlow(float value)
	{
		try
		{
            value = toNativeValue(maxFlowNames[0], maxFlowNames[1], value);
			objDevice.writeToNVField(maxFlowNames[0], maxFlowNames[1], Float.toString(value));
		}
		catch(Exception nfe)
		{
			 nfe.printStackTrace();
			return false;
		}
		return true;
	}
	public boolean writeMinFlow(float value)
	{
		try
		{
            value = toNativeValue(minFlowNames[0], minFlowNames[1], value);
			objDevice.writeToNVField(minFlowNames[0], minFlowNames[1], Float.toString(value));
		}
		catch(Exception nfe)
		{
			 nfe.printStackTrace();
			return false;
		}
		return true;
	}
	public boolean writeKFactor(float value)
	{
		try
		{   //NOTE: no conversion needed
			objDevice.writeToNVField(kFactorNames[0], kFactorNames[1], Float.toString(value));
		}
		catch(Exception nfe)
		{
			 nfe.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean writeDuctArea(float value)
	{
		try
		{
            value = toNativeValue(ductAreaNames[0], ductAreaNames[1], value);
			objDevice.writeToNVField(ductAreaNames[0], ductAreaNames[1], Float.toString(value));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Passes the flag straight to the device; any exception is printed and reported as false.
	 */
	public boolean writeFlowCalibrationFlag(int value)
	{
		try
		{	objDevice.setFlowCalibrationFlag(value);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

    /**
     * Fetches the NV by name from the device and reads the facets of the named slot, then returns
     * the string form of the facet stored under one key. It returns null if the NV is neither a
     * config nor a variable, if no facets are found, or if any step throws.
     */
    private final String getSlotFacetValue(String nvName, String slotName)
    {
        String facetValue = null;
        try
        {   BFacets facet = null;

            BINetworkVariable bNVar = (BINetworkVariable)objDevice.get(nvName);
            // Config and variable NVs are cast to different classes before their slot facets are
            // read; the two branches do the same work on each type.
            if(bNVar.isNetworkConfig())
            {
                BNetworkConfig bNetConfig = (BNetworkConfig) objDevice.get(nvName);
                facet = bNetConfig.getSlotFacets(bNetConfig.getSlot(slotName));
       		}
       		else if(bNVar.isNetworkVariable())
       		{
				BNetworkVariable bNetConfig = (BNetworkVariable) objDevice.get(nvName);
				facet = (bNetConfig.getSlotFacets(bNetConfig.getSlot(slotName)));
       		}

            if(null != facet)
            {
                // A missing key makes get return null, and the toString call then throws; the
                // catch turns that into a null result.
                facetValue = facet.get(stringTable[40]).toString();
            }
        }
        catch(Exception e){e.printStackTrace();}
		return facetValue;
    }

    /**
     * Builds lazily on the first call if unitMap is null. The key is the NV name followed directly
     * by the slot name, with no separator, and a key with no entry throws inside the try and
     * yields null.
     */
    private final String lookupUnitSymbol(String nvName, String slotName)
    {
        String value = null;
        try
        {
            if(unitMap == null) {
				initUnitMap();
			}
            if(unitMap == null) {
				return value;
			}
            // The null check above covers initUnitMap failing to create a map; a missing key is
            // handled only by the catch.
            value = unitMap.get(nvName + slotName).toString();
            FunctionalBlockUIUtil.LOG.trace(stringTable[59] + value);
        }
        catch(Exception e){e.printStackTrace();}
        return value;
    }

    /**
     * Uses the raw facet value of the controller flow field as the unit name and skips the
     * unitsParser lookup that the other unit getters perform.
     */
    public String getFlowOverrideUnit()
    {
        String unitName = null;

        try
        {
            unitName = getSlotFacetValue(controllerNames[0], controllerNames[3]);
            unitName = BUtilityClass.getDisplaySymbol(unitName, unitConversion);
        }
        catch(Exception e){e.printStackTrace();}
		return unitName;
	}

	public String getFlowUnit()
    {
        String unitName = null;

        try
        {
            // Refreshes unitConversion before the symbol lookup, so later conversions use the
            // current setting.
            unitConversion = Nre.unitConversion;
            unitName = getSlotFacetValue(maxFlowSetpointNames[0], maxFlowSetpointNames[1]);
            // Resolves the facet value within the quantity named by a table entry. If unitsParser
            // is still null, the exception leaves unitName holding the raw facet value, and that
            // is what is returned.
            unitName = unitsParser.getUnit(stringTable[24], unitName).getUnitName();
            unitName = BUtilityClass.getDisplaySymbol(unitName, unitConversion);
        }
        catch(Exception e){e.printStackTrace();}
        return unitName;
    }


    /**
     * Same three steps as getFlowUnit, using the duct area field's facet and a different quantity
     * key, without refreshing unitConversion.
     */
    public String getAreaUnit()
    {
        String unitName = null;

        try
        {
            unitName = getSlotFacetValue(ductAreaNames[0], ductAreaNames[1]);
            unitName = unitsParser.getUnit(stringTable[58], unitName).getUnitName();
            unitName = BUtilityClass.getDisplaySymbol(unitName, unitConversion);
        }
        catch(Exception e){e.printStackTrace();}
        return unitName;
    }

    /**
     * The velocity pressure field's facet also supplies the unit for the pressure offset, since
     * both use the same slot entry.
     */
    public String getPressureUnit()
    {
        String unitName = null;

        try
        {
            unitName = getSlotFacetValue(velocityPressureNames[0], velocityPressureNames[1]);
            unitName = unitsParser.getUnit(stringTable[39], unitName).getUnitName();
            unitName = BUtilityClass.getDisplaySymbol(unitName, unitConversion);
        }
        catch(Exception e){e.printStackTrace();}
		return unitName;
    }

    /**
     * Converts a display value to device units using the symbol from lookupUnitSymbol, which may
     * be null if the NV and slot pair has no entry.
     */
    private final float toNativeValue(String nvName, String slotName, double value)
    {
		return (float) BUtilityClass.getNativeValue(lookupUnitSymbol(nvName, slotName), value, unitConversion);
	}

    /**
     * Inverse of toNativeValue, applied after every float read except readKFactor.
     */
    private final float toDisplayValue(String nvName, String slotName, double value)
    {
    	return (float) (BUtilityClass.getDisplayValue(lookupUnitSymbol(nvName, slotName), (double)value, unitConversion));
    }

    /**
     * Passes only the controller NV name to the device; enableProxies below uses the same
     * argument.
     */
    public void disableProxies()
    {
       try
       {
        objDevice.disableProxies(BString.make(controllerNames[0]));
       }
       catch(Exception e){e.printStackTrace();}
    }

    public void enableProxies()
    {
        try
        {
	        objDevice.enableProxies(BString.make(controllerNames[0]));
        }
        catch(Exception e){e.printStackTrace();}
    }

    /**
     * Fills the map from fixed table entries; eight keys share one symbol entry, and the rest map
     * to three others.
     */
    private final void initUnitMap()
    {
        unitMap = new HashMap();

        //key				value
        unitMap.put(stringTable[32], stringTable[33]);
        unitMap.put(stringTable[28], stringTable[33]);
        unitMap.put(stringTable[27], stringTable[33]);
        unitMap.put(stringTable[32], stringTable[33]);
        unitMap.put(stringTable[31], stringTable[35]);
        unitMap.put(stringTable[34], stringTable[33]);
        unitMap.put(stringTable[25], stringTable[33]);
        unitMap.put(stringTable[37], stringTable[33]);

		unitMap.put(stringTable[30], stringTable[21]);
		unitMap.put(stringTable[26], stringTable[29]);
		unitMap.put(stringTable[36], stringTable[29]);
	}

    /**
     * Several arrays share the same field and type entries, so changing one of those table entries
     * affects every point that uses it.
     */
    private final void initNvNames()
    {
        controllerNames = new String[]{stringTable[10],  stringTable[20], stringTable[21],
        							stringTable[16], stringTable[15]};

        maxFlowSetpointNames = new String[]{stringTable[4],
        							stringTable[16], stringTable[6]};

        minFlowSetpointNames = new String[]{
        	                        stringTable[22],
        	                        stringTable[16], stringTable[6]};

        kFactorNames = new String[]{
        	                        stringTable[11],
        	                        stringTable[14], stringTable[1]};

        ductAreaNames = new String[]{
        	                        stringTable[2],
        	                        stringTable[12], stringTable[13]};

        minFlowNames = new String[]{
        	                        stringTable[18],
        	                        stringTable[16], stringTable[6]};

        maxFlowNames = new String[]{
        	                        stringTable[0],
        	                        stringTable[16], stringTable[6]};


        boxFlowNames = new String[]{
        	                        stringTable[3],
        	                        stringTable[16], stringTable[6]};


        damperPositionNames = new String[]{
        	                        stringTable[5],
        	                        stringTable[17], stringTable[7]};

        velocityPressureNames = new String[]{
        	                        stringTable[9],
        	                        stringTable[23], stringTable[19]};

        pressureOffsetNames = new String[]{
        							stringTable[8],
        							stringTable[23], stringTable[19]};
    }

   	/**
   	 * Required by the Baja type system so the framework can recognise this component.
   	 */
   	public Type getType() { return TYPE; }

    	/**
	 * Constructor.
	 */
	public BFlowCalibrationPointsReadWrite()
	{
	    // Names are built first because the read, write and validate methods all index these
	    // arrays. The device is left null and must be supplied through setDevice.
	    initNvNames();
	    lexicon = Lexicon.make(Sys.getModuleForClass(this.getClass()).getModuleName());
	    unitConversion = Nre.unitConversion;
		initUnitMap();
	}
	/**
	 * Sets the device and application directly but not unitConversion, so conversions use zero
	 * until getFlowUnit refreshes it.
	 */
	public BFlowCalibrationPointsReadWrite(BLonSpyder device)
	{
	    initNvNames();
	  	objDevice = device;
	  	this.application = (BIApplication)device.get(stringTable[38]);
	  	lexicon = Lexicon.make(Sys.getModuleForClass(this.getClass()).getModuleName());
		initUnitMap();
	}

    // A single-character string is masked with an extra key before decoding.
    private static char[] decodeChars(String data) {
        // A single-character input receives an extra XOR with 0x18 here, before the positional key
        // in decodeString is applied.
        char[] chars = data.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x18;
        }
        return chars;
    }

    // Strings are stored XOR-masked with a rotating five-value key.
    private static String decodeString(char[] chars) {
        // Each char is XORed with one of five keys chosen by its index mod 5; for example, index 7
        // gives 7 % 5 = 2, so key 74. XOR is its own inverse, so applying the same keys again
        // restores the stored form.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // Interning returns the canonical pooled instance, so equal table strings are the same
        // object.
        return new String(chars).intern();
    }
}
