/*
 * Builds controller configuration data from functional blocks. buildLonData turns each field of a
 * network variable into a typed LonData field, using the facets of the point that the field refers
 * to. fillAIRawUnits and findOrAddScalarConfig give modulating inputs unit and scalar data-type
 * slots. The slot counters are checked against nStartUnitIndex plus analogCount and
 * nStartScalarIndex plus digitalCount. getLinearizationOffset places linearization data one record
 * after another in slotMap. The units parser, unit system and sensor name list are shared lazily
 * created state, and getLinearizationOffset expects nvUnitsParser and slotMap to be set before it
 * is called.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.unitsystems.BUnitSystem;
import java.util.Iterator;
import java.util.Map;

import javax.baja.control.BNumericPoint;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Array;

public class BCompilation extends BComponent implements ICompiler
{
	public static final Type TYPE;

	/**
	 * An input type equal to this or CUSTOM_VOLTAGE, ignoring case, takes the custom range path in
	 * fillAIRawUnits; isResistiveType counts only this one as resistive.
	 */
	public static final String CUSTOM_RESISTIVE;
	public static final String CUSTOM_VOLTAGE;

	int[][] blockConfigs;

	float[] floatValues;
	// Parsers
	BNvUnitsParser nvUnitsParser;
	ModelIOParser ioParser;
	IFunctionBlockConfig functionBlockConfig;
	/**
	 * Passed to BUtilityClass.isUIConfiguredAsBinary when buildLonData decides whether a field is
	 * reset to zero.
	 */
	BIApplication application;
	/**
	 * Holds the record that the latest getLinearizationOffset call found or created.
	 */
	ConfigurationRecord configurationHolder;

	/**
	 * Maps a linearization id to the ConfigurationRecord (offset, length, index) that
	 * getLinearizationOffset gave it.
	 */
	Map slotMap;

	/**
	 * First scalar slot number: searches for an equal entry begin here, and nScalarIndex must stay
	 * below this plus digitalCount.
	 */
	public int nStartScalarIndex;
	public int nStartUnitIndex;
	/**
	 * Scalar configurations, each named by the stringTable[2] prefix followed by its slot number.
	 */
	public BScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;
	/**
	 * Next scalar slot number to hand out; findOrAddScalarConfig returns it and then adds one.
	 */
	public int nScalarIndex;
	/**
	 * Counts stores into the scalar store; when nScalarIndex runs ahead of it,
	 * findOrAddScalarConfig looks for an empty slot to reuse.
	 */
	public int nUsedInScalar = 0;
	/**
	 * Checked against nStartUnitIndex plus analogCount before any unit configuration is added.
	 */
	public int nUnitConfigIndex;

	int analogCount;
	int digitalCount;

	BUnitSystem unitSystem;
	Array sensorNames;

	/**
	 * Keys, type names and message ids, always read by index.
	 */
	private static final String[] stringTable;

	/**
	 * Builds the BLonData for the fields of a network variable.
	 */
	private final BLonData buildLonData(final INetworkVariable scl)
	{
		// Returned even if an exception stops the loop, so the caller may receive only the fields
		// added before the failure.
		BLonData lonData = new BLonData(); // return variable

		// Replaced for each numeric field by location; if no location matches, the value from the
		// previous field (or DEFAULT) is kept.
		BFacets facets = BFacets.DEFAULT;

		String sclName = ((BComponent) scl).getName();

		BLonElementType elementType = BLonElementType.na;

		try
		{
			// Each field's default value refers to a point, either directly or through an ord.
			Property[] sclFields = scl.getFields();
			Property[] resultList = null;

			if (isBoundNvi(scl))
			{
				// a bound nvi uses only its first field
				resultList = new Property[1];
				resultList[0] = sclFields[0];
			}
			else
			{
				resultList = sclFields;
			}
			// Made once from a table name and then reused by the later calls that share this
			// field.
			if (null == unitSystem)
			{
				unitSystem = BUnitSystem.make(stringTable[55]);
			}
			//parse each slot.
			if (null != resultList)
			{
				for (int j = 0; j < resultList.length; j++)
				{
					BValue sclSlot = resultList[j].getDefaultValue(); //Reference
					boolean isProperty = sclSlot instanceof BOrd;

					BIOPointInterface resolvedRefInput = null;

					// An ord is resolved against this component's space; any other kind of value
					// throws, and the outer catch then ends the loop.
					if (sclSlot instanceof BOrd)
					{
						resolvedRefInput = (BIOPointInterface) ((BOrd) sclSlot).resolve(getComponentSpace()).get();
					}
					else if (sclSlot instanceof BIOPointInterface)
					{
						resolvedRefInput = (BIOPointInterface) sclSlot;
					}
					else
					{
						throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[185]);
					}

					BNumericPoint referredNumericPoint = (BNumericPoint) resolvedRefInput;
					// A reference that resolves to no point adds no field.
					if (referredNumericPoint != null)
					{
						String field = resultList[j].getDefaultDisplayName(null);
						// Keeps the text after the first dot, so "nvi.temp" gives "temp"; with no
						// dot indexOf returns -1 and the whole name is kept.
						field = field.substring(field.indexOf('.') + 1);

						BFacets pointFacets = resolvedRefInput.getFacets(true);
						String internalDisplayUnit = pointFacets.get(stringTable[66]).toString();
						String pointLocation = pointFacets.get(stringTable[57]).toString();
						String dataTypeAttributenvCode = "";
						String dataTypeAttributenciCode = "";

						if (null == nvUnitsParser)
						{
							nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
						}
						// The parser maps a unit text to a data type code; below, a non-zero code
						// takes the enum/structured path and zero takes the plain numeric path.
						dataTypeAttributenvCode = nvUnitsParser.getDataTypeAttributes(internalDisplayUnit, stringTable[202]);
						// The nci code is looked up from the facets returned by getFacets(false),
						// not from the facets used above.
						dataTypeAttributenciCode = resolvedRefInput.getFacets(false).get(stringTable[66]).toString();
						dataTypeAttributenciCode = nvUnitsParser.getDataTypeAttributes(dataTypeAttributenciCode, stringTable[202]);
						String convertedNetworkDisplayUnit = "";
						// Only nci points have a value converted to network units; every other
						// point takes a fixed table text, which the isInvalid checks below then
						// handle.
						if (resolvedRefInput.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)
						{
							convertedNetworkDisplayUnit = BUtilityClass.convertToNetworkUnit(resolvedRefInput);
							
						}else{
							convertedNetworkDisplayUnit=stringTable[201];
						}

						FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[198]).append(convertedNetworkDisplayUnit).toString());
						// A code that is not numeric throws NumberFormatException, which the outer
						// catch handles.
						if (Integer.parseInt(dataTypeAttributenvCode) != 0)
						{
							// The code picks a standard network type, and each slot of that type's
							// structure is copied under the same field name.
							BLonData snvtEnumLonData = SnvtUtil.getLonData(Integer.parseInt(dataTypeAttributenvCode));
							Slot[] enumSlots = snvtEnumLonData.getSlotsArray();

							for (int k = 0; k < enumSlots.length; k++)
							{
								Property enumSlot = enumSlots[k].asProperty();

								// Slots whose type name matches the enum entry become enums, and
								// all other slots are read as floats.
								if (enumSlot.getType().getTypeName().compareToIgnoreCase(stringTable[189]) == 0)
								{
									BLonEnum enumValue = (BLonEnum) enumSlot.getDefaultValue();
									lonData.add(field, BLonEnum.make(enumValue.getEnum()));
									BLonEnum defaultValue = enumValue;
									try
									{
										if (!BHoneywellUtil.isInvalid(convertedNetworkDisplayUnit))
										{
											// The converted text is parsed as a float and then cut
											// to an int ordinal, so "3.0" selects ordinal 3; a
											// parse failure is printed and the slot's own default
											// enum is kept.
											defaultValue = (BLonEnum) enumValue.makeFromOrdinal(new Float(Float.parseFloat(convertedNetworkDisplayUnit)).intValue());
										}
									}
									catch (final Exception e)
									{
										e.printStackTrace();
									}
									lonData.setLonEnum(field, defaultValue.getEnum(), null);
									FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[209]).append(defaultValue).toString());
								}
								else
								{

									lonData.add(field, BLonFloat.make(((BLonFloat) enumSlot.getDefaultValue()).getFloat()));
									float dblValue = 0;
									if (BHoneywellUtil.isInvalid(convertedNetworkDisplayUnit))
									{
										dblValue = BHoneywellUtil.FL_INVALID;
									}
									else
									{
										dblValue = Float.parseFloat(convertedNetworkDisplayUnit);
									}
									lonData.setLonFloat(field, dblValue, null);

								}
								// Copies the standard type's facets for this slot onto the new
								// field, so its range and units come from that type.
								Slot curSlot = snvtEnumLonData.getSlot(enumSlots[k].getName());
								BFacets slotFacet = snvtEnumLonData.getSlotFacets(curSlot);
								lonData.setFacets(lonData.getSlot(field), slotFacet);
								
							}
						}
						else
						{
							// Zero code: the field is a plain number, and its range, step and
							// precision come from the point's facets.
							String pointEngineeringMin = pointFacets.get(stringTable[50]).toString();
							String pointEngineeringMax = pointFacets.get(stringTable[192]).toString();
							String pointEngineeringStepSize = pointFacets.get(stringTable[197]).toString();

							// Used when the point has no precision facet.
							String precision = "2";

							if (pointFacets.get(stringTable[210]) != null)
							{
								precision = pointFacets.get(stringTable[210]).toString();
							}

							BObject defaultValueFromNci = pointFacets.get(stringTable[195]);

							float minValue = Float.parseFloat(pointEngineeringMin);
							float maxValue = Float.parseFloat(pointEngineeringMax);
							float stepSize = Float.parseFloat(pointEngineeringStepSize);
							// The invalid value used for this location becomes the default value
							// in the facets built below.
							float defaultValue = BHoneywellUtil.getDeviceInvalidValue(pointLocation);
							float precisionValue = Float.parseFloat(precision);

							// These four locations build facets that include base type, scaling
							// and offset; every other location goes to the unit-based branch.
							if ((pointLocation.compareToIgnoreCase(stringTable[48]) == 0 && null != defaultValueFromNci)
									|| pointLocation.compareToIgnoreCase(stringTable[205]) == 0
									|| pointLocation.compareToIgnoreCase(stringTable[45]) == 0
									|| pointLocation.compareToIgnoreCase(stringTable[196]) == 0)
							{
								BUnit defaultUnits = null;
								// All three are parsed as ints, so a missing facet throws (a null
								// pointer from toString) and a non-integer text throws
								// NumberFormatException, both handled by the outer catch.
								int basetype = Integer.parseInt(pointFacets.get(stringTable[193]).toString());
								int scaling = Integer.parseInt(pointFacets.get(stringTable[195]).toString());
								int offset = Integer.parseInt(pointFacets.get(stringTable[207]).toString());

								if (pointLocation.compareToIgnoreCase(stringTable[48]) == 0 && null != defaultValueFromNci)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.ub, true, maxValue, true, stepSize, minValue, 0, true, basetype, scaling, true, defaultValue,
											offset, defaultUnits);
								}
								else if (pointLocation.compareToIgnoreCase(stringTable[205]) == 0)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.bb, true, maxValue, true, stepSize, minValue, 0, true, basetype, scaling, true, defaultValue,
											offset, defaultUnits);
								}
								else if (pointLocation.compareToIgnoreCase(stringTable[45]) == 0)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.sb, true, maxValue, true, stepSize, minValue, 0, true, basetype, scaling, true, defaultValue,
											offset, defaultUnits);
								}
								else if (pointLocation.compareToIgnoreCase(stringTable[196]) == 0)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.eb, true, maxValue, true, stepSize, minValue, 0, true, basetype, scaling, true, defaultValue,
											offset, defaultUnits);
								}
								else if (pointLocation.startsWith(stringTable[61]) || pointLocation.startsWith(stringTable[60]))
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.ub, true, maxValue, true, stepSize, minValue, 0, true, basetype, scaling, true, defaultValue,
											offset, defaultUnits);
								}
							}
							else
							{
								// Units come from the point's facets, and each location text picks
								// a LonWorks element type.
								BUnit defaultUnits = (BUnit) pointFacets.get((stringTable[200]));
								if (pointLocation.compareToIgnoreCase(stringTable[48]) == 0)
								{
									// Builds plain facets for max, step, units, the default value
									// and a fixed location text, without an element type.
									facets = BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(stringTable[192], BFloat.make(maxValue)), BFacets.make(
											stringTable[197], BFloat.make(stepSize))), BFacets.make(stringTable[200], defaultUnits)),
											BFacets.make(stringTable[191], BFloat.make(defaultValue))),
											BFacets.make(stringTable[57], stringTable[208]));

									
								}
								else if (pointLocation.compareToIgnoreCase(stringTable[49]) == 0)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.s16, maxValue, stepSize, minValue, defaultValue, defaultUnits);
									
								}
								else if (pointLocation.compareToIgnoreCase(stringTable[54]) == 0)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.u16, maxValue, stepSize, minValue, defaultValue, defaultUnits);
									
								}
								else if (pointLocation.compareToIgnoreCase(stringTable[199]) == 0)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.u8, maxValue, stepSize, minValue, defaultValue, defaultUnits);
								}
								else if (pointLocation.compareToIgnoreCase(stringTable[206]) == 0)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.e8, maxValue, stepSize, minValue, defaultValue, defaultUnits);
									
								}
								else if (pointLocation.compareToIgnoreCase(stringTable[194]) == 0)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.b8, maxValue, stepSize, minValue, defaultValue, defaultUnits);
									
								}
								else if (pointLocation.compareToIgnoreCase(stringTable[204]) == 0)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.c8, maxValue, stepSize, minValue, defaultValue, defaultUnits);
									
								}
								else if (pointLocation.compareToIgnoreCase(stringTable[203]) == 0)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.s8, maxValue, stepSize, minValue, defaultValue, defaultUnits);
									
								}
								else if (pointLocation.compareToIgnoreCase(stringTable[190]) == 0)
								{
									facets = LonFacetsUtil.makeFacets(BLonElementType.f32, maxValue, stepSize, minValue, defaultValue, defaultUnits);
									
								}
							}
							// Precision is cut to an int, so "2.7" gives 2, and merged over the
							// facets chosen above.
							BInteger intPrecision = BInteger.make(new Float(precisionValue).intValue());
							BFacets precisionFacet = BFacets.make(stringTable[210], intPrecision);
							facets = BFacets.make(facets, precisionFacet);
							float dblValue = 0;
							// An invalid converted text stores the invalid float marker, and
							// anything else is parsed; text that is neither throws, and the outer
							// catch handles it.
							if (BHoneywellUtil.isInvalid(convertedNetworkDisplayUnit))
							{
								dblValue = BHoneywellUtil.FL_INVALID;
							}
							else
							{
								dblValue = Float.parseFloat(convertedNetworkDisplayUnit);
							}
							lonData.add(field, BLonFloat.make(dblValue));
							lonData.setLonFloat(field, dblValue, null);
							lonData.setFacets(lonData.getSlot(field), facets);

							// Only for the network variable whose name matches this table entry:
							// fields the UI marks as binary are reset to 0 and given flag 1.
							if (sclName.compareToIgnoreCase(stringTable[179]) == 0)
							{
								if (BUtilityClass.isUIConfiguredAsBinary(field, application))
								{
									lonData.set(field, BLonFloat.make(0.0f));
									lonData.setFlags(lonData.getSlot(field), 1);
								}
							}
						}
					}
				}
			}
			return lonData;

		} //end try
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return lonData;
	}

	private final boolean isBoundNvi(INetworkVariable nvi)
	{
		BComponent nviComponent = (BComponent) nvi;
		// Short-circuit evaluation means the cast to BXL10NextGenNvi happens only after the type
		// name has matched.
		if ((nviComponent.getType().getTypeName().compareToIgnoreCase(stringTable[34]) == 0 && ((BXL10NextGenNvi) nviComponent).getNNumOfBoundInputs() > 0))
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns the unit configuration slot for an analog input's range. Counters and pulse meters
	 * return 0, and a full table throws.
	 */
	public int fillAIRawUnits(BModulatingInput io, String inputType, String refUnit, boolean bIsReverse)
	{
		int refUnitsConfigIndex = 0;
		String maxValue = null;
		float referenceRawMinimum = -1, referenceRawMaximum = -1, referenceValueMinimum = -1, referenceValueMaximum = -1;
		String excepionMessage = null;

		nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();


		if (null == nvUnitsParser)
		{
			nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
		}

		if (null == sensorNames)
		{
			sensorNames = new Array(BIOComponent.CommonIOXmlParser.getSensorNames(null));
		}

		if (null == unitSystem)
		{
			unitSystem = BUnitSystem.make(stringTable[55]);
		}

		// Throws once the counter passes the range; for example, start 10 with analogCount 4
		// allows up to 14 and fails at 15.
		if (nUnitConfigIndex > nStartUnitIndex + analogCount)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[56]);
		}

		if (inputType.compareToIgnoreCase(CUSTOM_RESISTIVE) == 0 || inputType.compareToIgnoreCase(CUSTOM_VOLTAGE) == 0)
		{
			float[] rangeMinMax = computeResistiveInputRange(io, inputType, refUnit);
			// addUnitConfig gives back a slot index for the four range values, or -1 as tested
			// below.
			refUnitsConfigIndex = addUnitConfig(rangeMinMax[0], rangeMinMax[1], rangeMinMax[2], rangeMinMax[3]);
		}
		else if (BUtilityClass.isCounter(inputType) || BUtilityClass.isPulseMeter(inputType))
		{
			// counters and pulse meters get no unit configuration
		}
		else
		{
			float[] rangeMinMax = computeAnalogInputRange(io, inputType, refUnit);
			refUnitsConfigIndex = addUnitConfig(rangeMinMax[0], rangeMinMax[1], rangeMinMax[2], rangeMinMax[3]);
		}
		// -1: every unit slot is taken and the range is new.
		if (-1 == refUnitsConfigIndex)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[56]);
		}
		return refUnitsConfigIndex;
	}

	/**
	 * Returns the scalar slot number for an input's base type, scaling and unit slot. An equal
	 * existing entry is reused, otherwise an empty slot or a new one is filled.
	 */
	private final int findOrAddScalarConfig(BModulatingInput io, String inputType, String refUnit, boolean bIsReverse)
	{
		float[] rangeMinMax = new float[4];
		int scalarDataTypeIndex = 0;
		// Reads the unit system from this component's own slot, falling back to the table default
		// below if it is absent.
		unitSystem = (BUnitSystem) (Object) get(stringTable[51]);

		if (nUnitConfigIndex > nStartUnitIndex + analogCount)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[56]);
		}

		if (null == nvUnitsParser)
		{
			nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
		}

		if (null == sensorNames)
		{
			sensorNames = new Array(BIOComponent.CommonIOXmlParser.getSensorNames(null));
		}
		if (null == unitSystem)
		{
			unitSystem = BUnitSystem.make(stringTable[55]);
		}


		try
		{
			if (inputType.compareToIgnoreCase(CUSTOM_RESISTIVE) == 0 || inputType.compareToIgnoreCase(CUSTOM_VOLTAGE) == 0)
			{
				// Both branches read the same two slots, so the input type does not change these
				// values.
				rangeMinMax[0] = (float) ((BFloat) io.get((stringTable[46]))).getFloat();
				rangeMinMax[1] = (float) ((BFloat) io.get((stringTable[63]))).getFloat();
			}
			else
			{
				rangeMinMax[0] = ((BFloat) io.get((stringTable[46])))
						.getFloat();
				rangeMinMax[1] = ((BFloat) io.get((stringTable[63])))
						.getFloat();
			}
			rangeMinMax[2] = (float) ((BFloat) io.get(stringTable[58])).getFloat();
			rangeMinMax[3] = (float) ((BFloat) io.get(stringTable[64])).getFloat();

			// keep the lower bound first
			if (rangeMinMax[3] < rangeMinMax[2])
			{
				// Swaps the two bounds so the lower one is first. For example,
				// [2]=10 and [3]=4 give [2]=4 and [3]=10.
				float fTemp = rangeMinMax[3];
				rangeMinMax[3] = rangeMinMax[2];
				rangeMinMax[2] = fTemp;
			}

			int refUnitsConfigIndex = addUnitConfig(rangeMinMax[0], rangeMinMax[1], rangeMinMax[2], rangeMinMax[3]);
			// -1: every unit slot is taken and the range is new.
			if (-1 == refUnitsConfigIndex)
			{
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[56]);
			}

			// Slots run from nStartScalarIndex up to one less than it plus digitalCount; with
			// start 1 and digitalCount 3, index 4 throws.
			if (nScalarIndex >= this.nStartScalarIndex + digitalCount)
			{
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[53]);
			}

			//fill scaledatatype
			BScalarDataTypeConfiguration objScalarDataTypeConfiguration = new BScalarDataTypeConfiguration();

			String scaling = nvUnitsParser.getDataTypeAttributes(refUnit, stringTable[50]);
			String dataType = nvUnitsParser.getDataTypeAttributes(refUnit, stringTable[57]);
			// Stays 255 when the data type matches no entry; the checks do not use else, so a
			// later match replaces an earlier one and the prefix checks win.
			int iBaseType = 255;
			if (dataType.compareToIgnoreCase(stringTable[47]) == 0)
			{
				iBaseType = 0;
			}
			if (dataType.compareToIgnoreCase(stringTable[54]) == 0 || dataType.compareToIgnoreCase(stringTable[44]) == 0)
			{
				iBaseType = 1;
			}
			if (dataType.compareToIgnoreCase(stringTable[62]) == 0 || dataType.compareToIgnoreCase(stringTable[49]) == 0)
			{
				iBaseType = 2;
			}

			if (dataType.compareToIgnoreCase(stringTable[45]) == 0 || dataType.compareToIgnoreCase(stringTable[59]) == 0)
			{
				iBaseType = 4;
			}

			if (dataType.compareToIgnoreCase(stringTable[48]) == 0 || dataType.compareToIgnoreCase(stringTable[52]) == 0)
			{
				iBaseType = 3;
			}
			if (dataType.startsWith(stringTable[61]) || dataType.startsWith(stringTable[60]))
			{
				iBaseType = 5;
			}
			// A scaling text that is not numeric throws here; the generic catch prints it, and the
			// method still returns and advances nScalarIndex without storing an entry.
			objScalarDataTypeConfiguration.setScaling(BLonFloat.make(Float.parseFloat(scaling)));
			objScalarDataTypeConfiguration.setBasetype(BLonFloat.make(Float.parseFloat(Integer.toString(iBaseType))));
			objScalarDataTypeConfiguration.setUnits(BLonFloat.make(refUnitsConfigIndex));

			// Returns an existing slot whose base type, scaling and unit slot are all equal, so
			// duplicates add nothing.
			for (int i = this.nStartScalarIndex; i < nScalarIndex; i++)
			{
				BScalarDataTypeConfiguration objScalarDataTypeConfigurationTmp = (BScalarDataTypeConfiguration) objScalarDataTypeConfigStore.get(new StringBuffer(stringTable[2]).append(i).toString());

				if (objScalarDataTypeConfigurationTmp != null
						&& objScalarDataTypeConfigurationTmp.getBasetype().getFloat() == objScalarDataTypeConfiguration.getBasetype().getFloat()
						&& objScalarDataTypeConfigurationTmp.getScaling().getFloat() == objScalarDataTypeConfiguration.getScaling().getFloat()
						&& objScalarDataTypeConfigurationTmp.getUnits().getFloat() == objScalarDataTypeConfiguration.getUnits().getFloat())
				{
					return i;
				}
			}

			// reuse the first free slot in the store, if any
			if (nScalarIndex > nUsedInScalar)
			{
				boolean bFound = false;
				int nIndexFound = -1;
				// Looks at names 1 to nScalarIndex; with nScalarIndex 5 and entries 1, 2 and 4,
				// j=2 finds slot 3 empty, which is returned and nScalarIndex stays 5.
				for (int j = 0; j < nScalarIndex; j++)
				{
					if (objScalarDataTypeConfigStore.get(new StringBuffer(stringTable[2]).append(j + 1).toString()) == null)
					{
						bFound = true;
						nIndexFound = j;
						break;
					}
				}
				if (bFound)
				{
					objScalarDataTypeConfigStore.add(new StringBuffer(stringTable[2]).append(nIndexFound + 1).toString(), objScalarDataTypeConfiguration);
					nUsedInScalar++;
					return nIndexFound + 1;
				}
			}
			// No empty slot was found, so the entry goes at nScalarIndex, and the post-increment
			// at the end returns that number.
			objScalarDataTypeConfigStore.set(new StringBuffer(stringTable[2]).append(nScalarIndex).toString(), objScalarDataTypeConfiguration);
			nUsedInScalar++;
		}
		catch (LocalizableRuntimeException ex)
		{
			// Rethrown so that slot-exhaustion errors reach the caller instead of being printed by
			// the generic catch below.
			throw ex;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return nScalarIndex++;
	}

	/**
	 * Gives the start offset of a linearization id's data, placing new ids after existing records;
	 * returns -1 on any exception.
	 */
	private final int getLinearizationOffset(String linearizationId)
	{
		try
		{
			int length = -1;
			int refCount = 0;
			int previousLength = -1;
			Iterator iter = null;
			ConfigurationRecord maxRecord = null;

			// A known id returns its stored offset unchanged.
			if (!(slotMap.size() > 0 && slotMap.containsKey(linearizationId)))
			{
				iter = slotMap.values().iterator();
				maxRecord = new ConfigurationRecord(this);
				maxRecord.length = 0;
				maxRecord.index = refCount;
				maxRecord.offset = 0;

				ConfigurationRecord tempConfigHolder;
				while (iter.hasNext())
				{
					// Keeps the last record whose offset is greater than that of the record before
					// it in map iteration order.
					tempConfigHolder = (ConfigurationRecord) iter.next();
					refCount++;
					length = tempConfigHolder.offset;
					if (length > previousLength)
					{
						maxRecord = tempConfigHolder;
					}
					previousLength = length;
				}
				configurationHolder = new ConfigurationRecord(this);
				// The new data starts where that record ends; for an empty map it starts at 0, and
				// after an id A of length 8 at 0, the next id starts at 8 with index 1.
				configurationHolder.offset = maxRecord.offset + maxRecord.length;
				// Uses nvUnitsParser without creating it, so a null parser or an unknown id throws
				// before the record is stored.
				configurationHolder.length = nvUnitsParser.getLinearizationData(linearizationId).length;
				configurationHolder.index = refCount;
				slotMap.put(linearizationId, configurationHolder);
			}
			else
			{
				configurationHolder = (ConfigurationRecord) slotMap.get(linearizationId);
			}
			return configurationHolder.offset;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return -1;
	}

	private final boolean isResistiveType(String sensorType)
	{
		// Matches three table names and CUSTOM_RESISTIVE, ignoring case; CUSTOM_VOLTAGE is not
		// counted.
		if ((sensorType.compareToIgnoreCase(stringTable[219]) == 0)
				|| (sensorType.compareToIgnoreCase(stringTable[218]) == 0) || (sensorType.compareToIgnoreCase(CUSTOM_RESISTIVE) == 0)
				|| (sensorType.compareToIgnoreCase(stringTable[217]) == 0))
		{
			return true;
		}
		return false;
	}

}
