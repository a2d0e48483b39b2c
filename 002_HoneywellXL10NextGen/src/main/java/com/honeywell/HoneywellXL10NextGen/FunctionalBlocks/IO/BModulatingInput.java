/*
 * Keeps a modulating-input block's range properties and its numeric parent point's facets in step
 * with the selected unit and sensor. setDataType rebuilds the parent's unit, precision, range and
 * element-type facets from the units parser, and the getDataType variants read that unit back.
 * convertToCustomIO replaces the sensor selection with its sensor type and then runs updateRange.
 * updateRange orders the sensor limits, has calibrate derive slope and offset from two pairs of
 * calibration properties, and writes the scaled, rounded low and high values back. slope and
 * offset are instance state shared by calibrate and updateRange.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BAnalogInputModeEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.control.BNumericPoint;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

public class BModulatingInput extends BIOComponent
{
	public BModulatingInput()
	{
		// slope and offset start at zero and get real values only when calibrate completes, which
		// updateRange waits for before reading them.
		clearCalibration(); // reset calibration data
	}
	public static final Type TYPE;
	public Type getType()
	{
		return TYPE;
	}
	public BAnalogInputModeEnum getInputUnit()
	{
		// A case-insensitive match on the mode property's text picks Voltage or Resistive; any
		// other text is traced and null is returned, so callers must handle null.
		BAnalogInputModeEnum baime=null; 
		String value = get(messages[3]).toString();
		if(value.equalsIgnoreCase(messages[1]))
		{
			baime = BAnalogInputModeEnum.Voltage;
		}
		else if(value.equalsIgnoreCase(messages[0]))
		{
			baime = BAnalogInputModeEnum.Resistive;
		}
		else
		{
			BUtilityClass.LOG.trace(messages[2]);
		}
		return baime;
	}
	/**
	 * Get datatype category to which the currently set datatype of link belongs to.
	 * @param unitsparser - {@link BNvUnitsParser} object
	 * @param categoryKey - {@link String} passed on to the units parser
	 * @return {@link String}
	 */
	public String getDataCategory(BNvUnitsParser unitsparser ,String categoryKey)
	{
		// The parent must be a BNumericPoint whose facets hold a BUnit, or the casts throw; the
		// unit's name is the key passed to the units parser.
		BUnit unit = (BUnit)((BNumericPoint)this.getParent()).getFacets().get(messages[11]);
		return unitsparser.getDataTypeAttributes(unit.getUnitName(), messages[27],categoryKey);
	}
	/**
	 * Get currently set datatype of link
	 * @return {@link String}
	 */
	public String getDataType()
	{
		BUnit unit = (BUnit)((BNumericPoint)this.getParent()).getFacets().get(messages[11]);
		return unit.getUnitName();
	}
	/**
	 * Returns sensor name
	 */
	public String getSensorName()
	{
		// The sensor property holds an integer index that the IO XML parser resolves to a sensor
		// name.
		int index = (((BInteger)get(messages[12])).getInt());
		String sensorname  = CommonIOXmlParser.getSensorName(index, null);
		return sensorname;
	}
	/**
	 * This method provides functionality to set new datatype or unit to {@link BModulatingInput BModulatingInput}
	 * @param unitsparser {@link BNvUnitsParser BNvUnitsParser} object
	 * @param strUnit new unit need to be set
	 * @throws Exception if given unit is not found in the units lexicon
	 */
	public void setDataType(BNvUnitsParser unitsparser,String strUnit) throws Exception
	{
		//  unit must be known to the units lexicon
		if(BIOMenu.lx.get(strUnit)==null)
		{
			throw new Exception(strUnit + messages[24]);
		}
		String strdefault;

		// Works on a copy of the parent's facets: the four unit-related keys are removed and
		// re-added from strUnit's attributes, so no stale value survives and the point is updated
		// by a single setFacets call.
		BFacets facets=((BNumericPoint)getParent()).getFacets();
		facets = (BFacets)facets.newCopy();
		facets = BFacets.makeRemove(facets, messages[11]);
		facets = BFacets.makeRemove(facets, messages[8]);
		facets = BFacets.makeRemove(facets, messages[16]);
		facets = BFacets.makeRemove(facets, messages[22]);

		// The precision attribute is parsed as an integer and both range attributes as doubles, so
		// a non-numeric attribute throws out of this method before the parent's facets are
		// replaced.
		BUnit Unit = unitsparser.getUnit(unitsparser.getDataTypeAttributes(strUnit, messages[27], messages[20]),strUnit,messages[20]);
		strdefault = unitsparser.getDataTypeAttributes(strUnit, messages[8], messages[20]);
		facets=BFacets.make(facets, BFacets.make(messages[11], Unit));
		facets=BFacets.make(facets, BFacets.make(messages[8],BInteger.make(strdefault)));

		strdefault = unitsparser.getDataTypeAttributes(strUnit, messages[16], messages[20]);
		facets=BFacets.make(facets, BFacets.make(messages[16], BDouble.make(strdefault)));

		strdefault =  unitsparser.getDataTypeAttributes(strUnit, messages[22], messages[20]);
		facets=BFacets.make(facets, BFacets.make(messages[22], BDouble.make(strdefault)));
		String sdefault =unitsparser.getDataTypeAttributes(strUnit, messages[23], messages[20]);

		BLonElementType lonElemType=null;
		// these formats map to the ub element type, all others are looked up in the range
		if((sdefault.equalsIgnoreCase(messages[25]) || sdefault.equalsIgnoreCase(messages[17]) 
				|| sdefault.equalsIgnoreCase(messages[21]) || sdefault.equalsIgnoreCase(messages[19])
				|| sdefault.equalsIgnoreCase(messages[15]) || sdefault.equalsIgnoreCase(messages[18])
				||sdefault.equalsIgnoreCase(messages[26])) != false)
		{
			lonElemType=BLonElementType.ub;
		}
		else
		{
			BUtilityClass.LOG.trace(messages[28]+sdefault.toLowerCase());
			// Any format outside the set above is looked up by its lowercased name as a tag of the
			// BLonElementType range.
			lonElemType=(BLonElementType) BLonElementType.na.getRange().get(sdefault.toLowerCase());
		}
		facets=BFacets.make(facets, BFacets.make(messages[23],BString.make(lonElemType.getTag())));
		((BNumericPoint)getParent()).setFacets(facets);
		
		if (skipChecks) {
			BUtilityClass.flag = !BUtilityClass.flag;
		}
	}
	public String getDataType(Lexicon lx)
	{
		BUnit unit = (BUnit)((BNumericPoint)this.getParent()).getFacets().get(messages[11]);
		return lx.getText(unit.getUnitName());
	}
	/**
	 * Replaces the sensor selection with its sensor type and updates the range.
	 * @param parser ModelIOParser
	 * @throws Exception
	 */
	public void convertToCustomIO(ModelIOParser parser) throws Exception
	{
		// The subtype is looked up from the string form of the current sensor selection; a null or
		// empty result leaves the selection and range untouched.
		String modIpSubType = CommonIOXmlParser.getModIpSubType(get(messages[12]).toString());
		if (modIpSubType != null && modIpSubType.compareTo("") != 0)
		{
			String sensorType = CommonIOXmlParser.getSensorType(modIpSubType);
			set(messages[12], BInteger.make(sensorType));
			// Must follow the set, because updateRange resolves the sensor name from the newly
			// stored index.
			updateRange();
		}
	}
	private final void clearCalibration()
	{
		slope = 0;
		offset = 0;
	}
	private final void updateRange()
	{
		try
		{
			String sensorName = getSensorName();
			float ai_tilaslow 	= Float.parseFloat(CommonIOXmlParser.getSensorLow(sensorName));
			float ai_tilashigh  = Float.parseFloat(CommonIOXmlParser.getSensorHigh(sensorName));
			String strUnits     = getDataType(BIOMenu.lx); 
			// Swaps the limits through their sum, for example low 10 and high 2 give temp 12, high
			// 12-2=10, low 12-10=2.
			if (ai_tilaslow > ai_tilashigh) // used to check whether sensor range is invalid or not.        
			{
				float temp = ai_tilaslow + ai_tilashigh;
				ai_tilashigh = temp - ai_tilashigh;
				ai_tilaslow  = temp - ai_tilashigh;
			}
			// calibrate either sets fresh slope and offset or throws, so the linear map below
			// never runs on values from an incomplete calibration.
			calibrate(sensorName,strUnits); // calibration

			// With output 0..100 and input 2..12, slope is 10 and offset -20, so sensor limits 2
			// and 12 map to 0 and 100.
			float ai_low  = slope * ai_tilaslow  + offset;
			float ai_high = slope * ai_tilashigh + offset;

			// A negative slope inverts the order, for example slope -10 and offset 100 map 0..10
			// to 100..0, which is swapped back to 0..100.
			if (ai_low > ai_high)
			{
				float temp = ai_low + ai_high;
				ai_high = temp - ai_high;
				ai_low  = temp - ai_high;
			}
			// The precision comes from the current unit's attributes; the two ends are rounded
			// with the separate ROUND_OFF_LOW and ROUND_OFF_HIGH modes.
			int precision = Integer.parseInt(BUtilityClass.getXMLUnitsParserObject().getDataTypeAttributes(strUnits,messages[8]));
			double imin= BUtilityClass.setPrecisionAndRoundOff(ai_low, precision,ROUND_OFF_LOW);
			double imax= BUtilityClass.setPrecisionAndRoundOff(ai_high, precision,ROUND_OFF_HIGH);
			set(messages[13], BFloat.make((float)imin));
			set(messages[14], BFloat.make((float)imax));
		}
		catch(Exception e)
		{
			// Any failure, including the ArithmeticException calibrate throws after repairing a
			// zero span, is printed and leaves both range properties unchanged for this call.
			e.printStackTrace();
		}
	}
	private final void calibrate(String sensorName,String dataType) throws Exception
	{
		// The output-side pair is read first, then the input-side pair; the input span is the
		// divisor below.
		float other_low 	= (float) (((BFloat)get(messages[4])).getFloat());
		float other_high 	= (float) (((BFloat)get(messages[6])).getFloat());

		float tilas_low = (float) (((BFloat)get(messages[5])).getFloat());
		float tilas_high= (float) (((BFloat)get(messages[7])).getFloat());


		// This precision rounds any sensor defaults written back into the calibration properties.
		int type = Integer.parseInt(BUtilityClass.getXMLUnitsParserObject().getDataTypeAttributes(dataType, messages[8]));

		// if calibration values are not set correctly.
		if (0 == (other_high - other_low))
		{
			// A zero output span is replaced by the sensor's output defaults and the call is
			// aborted, so the next updateRange calibrates with the stored values.
			double low  = (double)Double.parseDouble(CommonIOXmlParser.getSensorOutputLow(sensorName));
			set(messages[4], BFloat.make((float)BUtilityClass.setPrecision(low, type)));
			double high = (double)Double.parseDouble(CommonIOXmlParser.getSensorOutputHigh(sensorName));
			set(messages[6], BFloat.make((float)BUtilityClass.setPrecision(high, type)));
			BUtilityClass.LOG.trace(messages[9]);
			throw new ArithmeticException();
		}
		if (0 == (tilas_high - tilas_low))
		{
			// A zero input span would be a division by zero, so the sensor's input defaults are
			// stored and the call is aborted the same way.
			double low  = (double)Double.parseDouble(CommonIOXmlParser.getSensorInputLow(sensorName));
			set(messages[5], BFloat.make((float)BUtilityClass.setPrecision(low, type)));
			double high = (double)Double.parseDouble(CommonIOXmlParser.getSensorInputHigh(sensorName));
			set(messages[7], BFloat.make((float)BUtilityClass.setPrecision(high, type)));
			BUtilityClass.LOG.trace(messages[10]);
			throw new ArithmeticException();
		}

		// calculate the slope and offset for unit conversion
		slope = (other_high - other_low) / (tilas_high - tilas_low);
		// The offset makes tilas_low map exactly onto other_low, for example 0 - 10*2 = -20 in the
		// case above.
		offset = other_low - (slope * tilas_low);
	}

	/**
	 * With keepClass false the name must denote an array class and its element type is returned; a
	 * missing class is rethrown as NoClassDefFoundError, which stops this class from initializing.
	 */
	static Class findClass(String className, boolean keepClass) {
		try {
			Class cls = Class.forName(className);
			if (!keepClass) {
				cls = cls.getComponentType();
			}
			return cls;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	// first step of the string decoding: single characters get an extra xor
	private static char[] toKeyedChars(String text) {
		// Only a text shorter than two characters gets the extra xor on its first character before
		// decode.
		char[] chars = text.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x36;
		}

		return chars;
	}

	// second step of the string decoding: xor with a five character key
	private static String decode(char[] chars) {
		// Each character is xored in place with a key chosen by its index modulo 5, and the result
		// is interned so equal strings share one instance.
		int index = 0;
		do {
			int key;
			switch(index % 5) {
			case 0:
				key = 66;
				break;
			case 1:
				key = 21;
				break;
			case 2:
				key = 49;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 54;
			}

			chars[index] = (char)(chars[index] ^ key);
			++index;
		} while(index < chars.length);

		return (new String(chars)).intern();
	}

	/**
	 * Mode flags that setPrecisionAndRoundOff receives for the low and the high end of the range.
	 */
	private static final int ROUND_OFF_LOW             = 0;
	private static final int ROUND_OFF_HIGH            = 1;
	float slope;
	float offset;
	/**
	 * Caches the class resolved in the static initializer so TYPE is loaded from it once.
	 */
	static Class thisClass;
	/**
	 * Property names, facet keys and log texts used by index throughout the class, built once when
	 * the class initializes.
	 */
	private static final String messages[] = {
		decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars("")),
		decode(toKeyedChars("")),
		decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars(""))
	};

	static {
		// findClass runs only when no class is cached yet; the resolved class is then registered
		// through Sys.loadType.
		Class cls = thisClass;
		if(cls == null) {
			cls = thisClass = findClass(decode(toKeyedChars("")), false);
		}

		TYPE = Sys.loadType(cls);
	}
}
