/*
 * Builds the per-terminal LonWorks configuration records for a controller's analog inputs, digital
 * inputs and digital outputs, and writes them into the configuration stores held in this class's
 * fields. Each configure method reads properties from the IO block, picks or allocates indices,
 * and records the index chosen for the block's parent component through putSlotIndex. Analog
 * ranges are derived by running sensor and input limits through a linearization table with
 * interpolateLinearization. The counters nFloatCounter, nByteCounter and nScalarIndex are shared
 * state that advances as indices are handed out, so the order of configure calls decides which
 * index each terminal gets.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BEnumDIInputType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BAXUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputMode;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputModeStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalInputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputBehaviourEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.unitsystems.BUnitSystem;
import java.util.Map;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.util.Array;

/**
 * Compiler component whose configure methods must run after the start offsets, counters, stores,
 * parsers, application and unitSystem fields have been filled in.
 */
public class BCompilation extends BComponent implements ICompiler {
	public static final Type         TYPE;

	private static final String[] stringTable;

	int[][] blockConfigs;
	public static final String CUSTOM_RESISTIVE;

	float[] floatValues;
	/**
	 * Parsers and services used while building records; nvUnitsParser is fetched from
	 * BUtilityClass on first use when it is still null.
	 */
	BLonSpyder lonSpyder;
	BXL10NextGenParser parser;
	BNvUnitsParser nvUnitsParser;
	ModelIOParser ioParser;
	BIResourceManager resourceManager;
	BIApplication application;
	Map slotMap;
	/**
	 * Base offsets that the configure methods add per-terminal numbers or counters to, e.g.
	 * nStartAnalogInput + commonIndex for an analog input's recorded slot index.
	 */
	public int nStartFloat;
	public int nStartByte;
	public int nStartAnalogInput;
	public int nStartDigitalInput;
	public int nStartScalarIndex;
	public int nStartMicroDigitalInput;
	public BScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;
	public BAnalogInputConfigurationStore objAnalogInputConfigurationStore;
	public BAnalogInputModeStore objAnalogInputModeStore;
	public BDigitalInputConfigurationStore objDigitalInputConfigurationStore;
	public BDigitalOutputConfigurationStore objDigitalOutputConfigurationStore;

	/**
	 * Running counters; each is post-incremented when a new float, byte or scalar index is
	 * allocated, so a later terminal never receives the same one.
	 */
	public int nFloatCounter,nByteCounter,nScalarIndex;
	/**
	 * Incremented once per new scalar configuration written to objScalarDataTypeConfigStore.
	 */
	public int nUsedInScalar;
	/**
	 * Caps the scalar configurations: nScalarIndex must stay below nStartScalarIndex +
	 * digitalCount, otherwise configureAnalogInput throws.
	 */
	int digitalCount;
	BUnitSystem unitSystem;
	/**
	 * Sensor names for which computeResistiveInputRange maps the input limits linearly; for other
	 * sensors, entries 2 and 3 of its result stay 0.
	 */
	Array sensorNames;
	/**
	 * Sentinel NPVID value meaning that no target index was found.
	 */
	protected int defaultIndex;

	/**
	 * Returns four values: entries 0 and 1 are the sensor limits passed through the linearization
	 * table, and entries 2 and 3 are the input limits, ordered so that 2 ≤ 3. On any exception the
	 * trace is printed and the array is returned with the entries not yet set still 0.
	 */
	private  final float[] computeAnalogInputRange(BModulatingInput  objAnalogInputType,String resistiveMatch,String textDataType)
	{
		 float[] range=new float [4];
		int    linLengthIndex;
		float[][]   pxLinData ;
		float fInLow,fInHigh,  fOutLow,fOutHigh, fSensorLow,fSensorHigh, inRangeLow, inRangeHigh, outRangeLow, outRangeHigh, m1, c1;
		try
		{


			if (nvUnitsParser==null)
				nvUnitsParser=BUtilityClass.getXMLUnitsParserObject();

			fInLow=((BFloat)objAnalogInputType.get(stringTable[58])).getFloat();
			fInHigh=((BFloat)objAnalogInputType.get(stringTable[64])).getFloat();
			fOutLow=((BFloat)objAnalogInputType.get(stringTable[46])).getFloat();
			fOutHigh=((BFloat)objAnalogInputType.get(stringTable[63])).getFloat();
			fSensorLow = ((BFloat) objAnalogInputType.get(stringTable[73])).getFloat();
			fSensorHigh = ((BFloat) objAnalogInputType.get(stringTable[74])).getFloat();
			pxLinData = nvUnitsParser.getLinearizationData(resistiveMatch);
			linLengthIndex = pxLinData.length;

			// For the five names listed here the block's own sensor limits are used; for any other
			// sensor the limits come from the units parser.
			if(!(resistiveMatch.compareToIgnoreCase(stringTable[261]) == 0 ||
				resistiveMatch.compareToIgnoreCase(stringTable[260]) == 0 ||
				resistiveMatch.compareToIgnoreCase(stringTable[262]) == 0 ||
				resistiveMatch.compareToIgnoreCase(stringTable[259]) == 0 ||
				resistiveMatch.compareToIgnoreCase(stringTable[263]) == 0))
			{
				float[]range1=nvUnitsParser.getSensorUnits(resistiveMatch);
				range[0] = interpolateLinearization(pxLinData, range1[0]);
				range[1] = interpolateLinearization(pxLinData, range1[1]);
			}
			else
			{
				range[0] = interpolateLinearization(pxLinData, fSensorLow);
				range[1] = interpolateLinearization(pxLinData, fSensorHigh);
			}

			// When this integer property is 0 the input limits are mapped into sensor terms;
			// otherwise the whole output span of the table is used.
			if (((BInteger) objAnalogInputType.get(stringTable[75])).getInt() == 0)
			{
		          if (resistiveMatch.compareToIgnoreCase(stringTable[261]) == 0 ||
		                resistiveMatch.compareToIgnoreCase(stringTable[260]) == 0 ||
		                resistiveMatch.compareToIgnoreCase(stringTable[262]) == 0 ||
		                resistiveMatch.compareToIgnoreCase(stringTable[259]) == 0 ||
		                resistiveMatch.compareToIgnoreCase(stringTable[263]) == 0)
		            {
		                // Inverts the line through (fSensorLow, fOutLow) and (fSensorHigh,
		                // fOutHigh). For example, sensor 0..10 and output 0..100 give m1 = 10 and
		                // c1 = 0, so fInLow = 20 maps back to 2 before it is looked up in the
		                // table.
		                m1 = (fOutHigh - fOutLow) / (fSensorHigh - fSensorLow);
		                c1 = fOutLow - (m1 * fSensorLow);
		                inRangeLow = (fInLow - c1) / m1;
		                inRangeHigh = (fInHigh - c1) / m1;
		                range[2]= interpolateLinearization(pxLinData, inRangeLow);
		                range[3] = interpolateLinearization(pxLinData, inRangeHigh);
		            }
		            else
		            {
						// Other sensors have their input limits converted from the block's data
						// type unit into the sensor's data type unit before the lookup.
						BUnit unid = UnitDatabase.getUnit(BIOComponent.CommonIOXmlParser.getSensorDataType(resistiveMatch, getLexicon()));
						BUnit unig = UnitDatabase.getUnit(textDataType);
						outRangeLow = (float) unitSystem.convertToUnit(unig, unid, fInLow);
						outRangeHigh = (float) unitSystem.convertToUnit(unig, unid, fInHigh);
		                range[2] = interpolateLinearization(pxLinData, outRangeLow);
		                range[3] = interpolateLinearization(pxLinData, outRangeHigh);
		            }

					//make sure range[2] is not greater than range[3]
					if (range[2] > range[3])
					{
						// Swaps the two values without a temporary: 5 and 2 become 7 and 2, then 7
						// and 5, then 2 and 5.
						range[2] += range[3];   //Reverse the interval
						range[3] = range[2] - range[3];
						range[2] -= range[3];
					}

			}
			else
			{
				// Takes column 2 of the first and last table rows as the full output span.
				range[2] = pxLinData[0][2];
				range[3] = pxLinData[linLengthIndex-1][2];

				if (range[2] > range[3])
				{
					range[2] += range[3];   //Reverse the interval
					range[3] = range[2] - range[3];
					range[2] -= range[3];
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return range;

	}

	 /**
	  * Same four-entry layout as computeAnalogInputRange, but for resistive sensors. nvUnitsParser
	  * is not fetched here, so it must already be set; if it is null, the exception is caught and
	  * an all-zero range is returned.
	  */
	 private  final float[] computeResistiveInputRange(BModulatingInput  objAnalogInputType,String resistiveMatch,String textDataType)
	 {
		 float[] range =new float[4];
		 int    linLengthIndex;
		 float[][]   pxLinData ;
		 try
		 {


		float fInLow,fInHigh,fOutLow, fOutHigh,fSensorLow, fSensorHigh,inRangeLow,inRangeHigh, m1, c1;

		fSensorLow=((BFloat)objAnalogInputType.get(stringTable[73])).getFloat();
		fSensorHigh=((BFloat)objAnalogInputType.get(stringTable[74])).getFloat();

		fOutLow=((BFloat)objAnalogInputType.get(stringTable[46])).getFloat();
		fOutHigh=((BFloat)objAnalogInputType.get(stringTable[63])).getFloat();

		fInLow=((BFloat)objAnalogInputType.get(stringTable[58])).getFloat();
		fInHigh=((BFloat)objAnalogInputType.get(stringTable[64])).getFloat();



		pxLinData=nvUnitsParser.getLinearizationData(resistiveMatch);
		linLengthIndex=pxLinData.length;


		// Custom resistive sensor limits are divided by 1000 before the lookup, so 10000 becomes
		// 10.
		if(resistiveMatch.compareToIgnoreCase(CUSTOM_RESISTIVE)==0)
		{
			fSensorLow/=1000;
			fSensorHigh/=1000;
		}

		range[0]=interpolateLinearization(pxLinData,(fSensorLow));
		range[1]=interpolateLinearization(pxLinData,(fSensorHigh));

		if(((BInteger)objAnalogInputType.get(stringTable[75])).getInt()==0)
		{
			// Only sensors listed in sensorNames get the inverted y = mx + c mapping; for any
			// other sensor, entries 2 and 3 keep their initial 0 when the property is 0.
			if(sensorNames.contains(resistiveMatch))
			{
				m1 = (fOutHigh - fOutLow) / (fSensorHigh - fSensorLow);
				c1 = fOutLow - (m1 * fSensorLow);
				//Apply y = mx+c on the points
				inRangeLow = (fInLow - c1) / m1;
				inRangeHigh = (fInHigh - c1) / m1;

				range[2]=interpolateLinearization(pxLinData,inRangeLow);
				range[3]=interpolateLinearization(pxLinData,inRangeHigh);

				//make sure range[2] is not greater than range[3]
				if (range[2] > range[3])
				{
					range[2] += range[3];   //Reverse the interval
					range[3] = range[2] - range[3];
					range[2] -= range[3];
				}
			}
		}
		else
		{
			// Column 2 of the first and last rows gives the full span, reordered below if it runs
			// downward.
			range[2]=pxLinData[0][2];
			range[3]=pxLinData[linLengthIndex-1][2];

			//make sure range[2] is not greater than range[3]
			if (range[2] > range[3])
			{
				range[2] += range[3];   //Reverse the interval
				range[3] = range[2] - range[3];
				range[2] -= range[3];
			}
		}
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
		 return range;
	 }

	 /**
	  * Linear interpolation over a table whose rows hold a raw value in column 0 and an output in
	  * column 2. It returns 0 when the table is null.
	  */
	 private  final float interpolateLinearization( float[][] pxlinData,  float value)
     {
		 float  result = 0.0f, inRangeLow = 0.0f, inRangeHigh = 0.0f, outRangeLow = 0.0f, outRangeHigh = 0.0f, m1, c1;
		    float  RawL = 0.0f, RawH = 0.0f;
		    int   linAiSize = 0, lc = 0;



		    if (pxlinData != null) {
		        linAiSize = pxlinData.length;
		        RawH = pxlinData[0][0];
		        RawL = pxlinData[1][0];


		        // find the segment of the table that holds the value
		        for (lc = 0; lc < pxlinData.length - 1; lc++) {
		            RawH = pxlinData[lc][0];
		            RawL = pxlinData[lc + 1][0];

		            if (((value >= RawH) && (value <= RawL)) || ((value <= RawH) && (value >= RawL))) {
		                inRangeLow = RawH;
		                inRangeHigh = RawL;
		                outRangeLow = pxlinData[lc][2];
		                outRangeHigh = pxlinData[lc + 1][2];
		                break;
		            }
		        }


		        // For example, rows (0, _, 10) and (100, _, 30) with value 50 give m1 = 0.2, c1 =
		        // 10 and a result of 20.
		        m1 = (outRangeHigh - outRangeLow) / (inRangeHigh - inRangeLow);
		        c1 = outRangeLow - (m1 * inRangeLow);
		        result = (m1 *value) + c1;

		    }
		    return result;
	 }

	 /**
	  * Fills one analog input record, stored under a key built from commonIndex + 1, from a
	  * modulating input or, when that is null, from a binary input wired to an analog terminal. If
	  * both are null, an empty record is stored. Any exception, including the scalar-capacity
	  * exception thrown below, is caught and printed, and then no record is stored.
	  */
	 private final void configureAnalogInput(BModulatingInput modInput, int commonIndex, BBinaryInput binInput)
	    {

		 String                                defaultValueForSpecificAttribute=null;

	        BAnalogInputConfiguration           objAnalogInputConfiguration    = null;

		   	//Get the PWork utility class name for the current model.
			String currentModel = application.getControllerModel();
			String pWorkUtilityClass = parser.getModelUtilityClassName(currentModel,stringTable[120]);
	        try
	        {
	            objAnalogInputConfiguration = new BAnalogInputConfiguration();
	            if (modInput != null)
	            {
	            	// The terminal number read from the model's utility-class XML identifies a
	            	// terminal that receives an empty configuration record and nothing else.
	            	BAXUtil baxUtil = new BAXUtil(pWorkUtilityClass);
	    	    	String defAttrValue = baxUtil.getAbsAttributeFromXml(stringTable[123],stringTable[124], stringTable[121]);
	    	    	int k10TerminalID= Integer.parseInt(defAttrValue);

	            	int terminalID= modInput.getTerminal1();
	            	if(terminalID==k10TerminalID){
	            		objAnalogInputConfigurationStore.set(stringTable[2]+(commonIndex+1), objAnalogInputConfiguration);
	            		return;
	            	}
	            	String resistiveMatch=modInput.getSensorName();

	            	String textDataType=null;

	    			if (nvUnitsParser==null)
	    				nvUnitsParser=BUtilityClass.getXMLUnitsParserObject();

	    			textDataType=modInput.getDataType(getLexicon());

	    			if(textDataType!=null)
	    				defaultValueForSpecificAttribute=nvUnitsParser.getDataTypeAttributes(textDataType, stringTable[122]);

	    			// A tool-units attribute of -1 means the record's tool units are left unset.
	    			float toolUnits=Float.parseFloat(defaultValueForSpecificAttribute);

	            	String tAIName = modInput.getParent().getName();
	            	objAnalogInputConfiguration.setRawUnits(BLonFloat.make(fillAIRawUnits(modInput,resistiveMatch,textDataType,true)));
	            	objAnalogInputConfiguration.setIDatatype(BLonFloat.make(findOrAddScalarConfig(modInput,resistiveMatch,textDataType,true)));
	            	if(isResistiveType(resistiveMatch)){
	            		objAnalogInputConfiguration.setLinIndex(BLonFloat.make(getLinearizationOffset(resistiveMatch)));
	            	}
	            	if (-1.0f!=toolUnits)
	            	{
	            		objAnalogInputConfiguration.setToolUnits(BLonFloat.make(toolUnits));
	            	}
	            	objAnalogInputConfiguration.setAiName(BLonString.make(tAIName));
	            	// Only non-fixed inputs get a mode entry, stored under the same key as the
	            	// configuration record.
	            	if (!ioParser.isFixedIO(modInput))
	            	{
	            		BAnalogInputMode analogInputMode = new BAnalogInputMode();
		    			analogInputMode.setAiMode(BLonEnum.make(
		    					BDynamicEnum.make(modInput.getInputUnit().getOrdinal())));
		    			objAnalogInputModeStore.set(stringTable[2] +
		    					(commonIndex+1), analogInputMode);
	            	}

	            	// record the index used by the block's component
		            String slotIndexStr=(((BComponent)modInput.getParent()).getNavOrd()).relativizeToSession().toString();
		            putSlotIndex(slotIndexStr+stringTable[4],(nStartAnalogInput+commonIndex));

	            } else if (binInput != null) {
					int units;
					int ai = 0;

					// Both branches register the same raw unit config; they differ only in the
					// order of the first two values of the units config, chosen by this boolean
					// property.
					if (((BBoolean) binInput.get(stringTable[11])).getBoolean()) {
						ai = addUnitConfig(1630.0f, 1630.001f, 0.0f, 4095.0f);
						units = addUnitConfig(1.0f, 0.0f, 0.0f, 1.0f);
					} else {
						ai = addUnitConfig(1630.0f, 1630.001f, 0.0f, 4095.0f);
						units = addUnitConfig(0.0f, 1.0f, 0.0f, 1.0f);
					}

					BScalarDataTypeConfiguration scalarDataTypeConfiguration = new BScalarDataTypeConfiguration();
					scalarDataTypeConfiguration.setScaling(BLonFloat.make(1.0f));
					scalarDataTypeConfiguration.setBasetype(BLonFloat.make(0.0f));
					scalarDataTypeConfiguration.setUnits(BLonFloat.make(units));

					// Looks for an existing scalar configuration with equal basetype, scaling and
					// units between nStartScalarIndex and nScalarIndex - 1 and reuses its index;
					// otherwise the new one is stored at nScalarIndex, which then advances. The
					// capacity check comes first, so a full table throws even when a match exists.
					int index = nScalarIndex;
					if (nScalarIndex < nStartScalarIndex + digitalCount)
					{
						boolean blnRetValue = false;

						for(int i = nStartScalarIndex; i < nScalarIndex; i++) {

						BScalarDataTypeConfiguration objScalarDataTypeConfiguration = (BScalarDataTypeConfiguration) objScalarDataTypeConfigStore.get(stringTable[2] + i);

						if(objScalarDataTypeConfiguration != null && objScalarDataTypeConfiguration.getBasetype().getFloat() ==
								scalarDataTypeConfiguration.getBasetype().getFloat() &&
						objScalarDataTypeConfiguration.getScaling().getFloat() == scalarDataTypeConfiguration.getScaling().getFloat() &&
						objScalarDataTypeConfiguration.getUnits().getFloat() == scalarDataTypeConfiguration.getUnits().getFloat()) {

						index = i;
						blnRetValue = true;
						break;
						}
						}

						if(blnRetValue == false) {

						//Set the scalar data type configuration.
						objScalarDataTypeConfigStore.set(stringTable[2] + nScalarIndex, scalarDataTypeConfiguration);
						//Increment the used in scalar count.
						nUsedInScalar++;
						index = nScalarIndex++;
						}
					} else {
						throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[53]);
					}

					// Binary inputs on analog terminals carry 255 as both linearization index and
					// tool units.
					int notUsedLinBreak = 255;
					String tAIName = binInput.getParent().getName();
					objAnalogInputConfiguration.setRawUnits(BLonFloat.make(ai));
					objAnalogInputConfiguration.setIDatatype(BLonFloat.make(index));
					objAnalogInputConfiguration.setLinIndex(BLonFloat.make(notUsedLinBreak));
					objAnalogInputConfiguration.setAiName(BLonString.make(tAIName));
					objAnalogInputConfiguration.setToolUnits(BLonFloat.make(255.0f));

					// record the index used by the block's component
					String slotIndexStr=(((BComponent)binInput.getParent()).getNavOrd()).relativizeToSession().toString();
					putSlotIndex(slotIndexStr+stringTable[4],(nStartAnalogInput+commonIndex));
	            }
	            objAnalogInputConfigurationStore.set(stringTable[2]+(commonIndex+1), objAnalogInputConfiguration);
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
	    }

	 	/**
	 	 * Builds the digital input record stored under key nDigitalInputNo + 1. Input type and
	 	 * active state are set only on micro models. The NPVID comes from the first knob of the
	 	 * component that targets the type named by stringTable[6].
	 	 */
	 	private final void configureDigitalInput(BBinaryInput objBinaryInput, int nDigitalInputNo,BModulatingInput objAnalogInputType)
	    {
	        BDigitalInputConfiguration objDigitalInputConfiguration = new BDigitalInputConfiguration(application);
			int index = 0;
			boolean blnRetValue = false;


			if (BUtilityClass.isMicroModel(application.getControllerModel())) {

				if(objBinaryInput != null && objBinaryInput.get(stringTable[7]) != null && objBinaryInput.get(stringTable[11]) != null) {

					//Set the digital input type of the digital input terminal.
					String idiType = objBinaryInput.get(stringTable[7]).toString();

					// An input type of 0 maps to Maintained and 1 to Momentary; any other value
					// leaves the type unset.
					if(Integer.parseInt(idiType) == 0) {
						objDigitalInputConfiguration.set(stringTable[7], BLonEnum.make(BEnumDIInputType.Maintained));
					} else if(Integer.parseInt(idiType) == 1)
						objDigitalInputConfiguration.set(stringTable[7], BLonEnum.make(BEnumDIInputType.Momentary));

					//Set the digital input active state type of the digital input terminal.
					String diActiveState = objBinaryInput.get(stringTable[11]).toString();

					if(diActiveState.compareToIgnoreCase(stringTable[10]) == 0) {
						objDigitalInputConfiguration.set(stringTable[11], BLonBoolean.FALSE);
					} else if(diActiveState.compareToIgnoreCase(stringTable[5]) == 0) {
						objDigitalInputConfiguration.set(stringTable[11], BLonBoolean.TRUE);
					}
				}
				else if(objAnalogInputType != null) {

					// An analog terminal used as a digital input is a pulse meter for mode 10 and
					// a counter for mode 11, and it is always marked with a true active state.
					int terminalInputMode = ((BInteger)objAnalogInputType.get(stringTable[9])).getInt();

					if(terminalInputMode == 10) {
						objDigitalInputConfiguration.set(stringTable[7], BLonEnum.make(BEnumDIInputType.PulseMeter));
					} else if(terminalInputMode == 11) {
						objDigitalInputConfiguration.set(stringTable[7], BLonEnum.make(BEnumDIInputType.Counter));
					}

					objDigitalInputConfiguration.set(stringTable[11], BLonBoolean.TRUE);
				}
			}

	        	// The component comes from the binary input when present, else from the analog
	        	// input.
	        	BComponent component = null;
	        	if(objBinaryInput != null)
	        		component=(BComponent)objBinaryInput.getParent();
	        	else
	        		component=(BComponent)objAnalogInputType.getParent();

				Knob[] knobs = component.getKnobs(component.getSlot(stringTable[1]));
				String interfaceTypeName=null;
				String interfaceName=null;

				anyKnobTargeted(knobs,component);

				// The NPVID starts at the sentinel and only changes when a float or byte index is
				// allocated.
				objDigitalInputConfiguration.setNPVID(BLonFloat.make(defaultIndex));

				if(knobs.length > 0)
				{
					for(int i = 0; i < knobs.length; i++)
					{
						BComponent target = resourceManager.getActualTargetComponent(knobs[i], component);
						if(target!=null)
						{
							interfaceName=resourceManager.getActualTargetSlotName(knobs[i], component);
							interfaceTypeName=target.getType().getTypeName();

							if (interfaceTypeName.compareToIgnoreCase(stringTable[6])==0)
							{
								// A match on this slot name uses the digital input base plus the
								// input number as the recorded index, while the NPVID stays at the
								// sentinel.
								if (interfaceName.compareToIgnoreCase(stringTable[3])==0)
								{
									if (BUtilityClass.isMicroModel(application.getControllerModel()))
									{
										index = nStartMicroDigitalInput + nDigitalInputNo;
									}
									else
									{
										index = nStartDigitalInput + nDigitalInputNo;
									}
									objDigitalInputConfiguration.setNPVID(BLonFloat.make(defaultIndex));
									blnRetValue = true;
									break;
								}
								else
								{
									if (BUtilityClass.isMicroModel(application.getControllerModel()))
									{
										// Any other slot on that target allocates a new index,
										// e.g. nStartByte = 40 with nByteCounter = 3 gives 43 and
										// leaves the counter at 4.
										index = nStartFloat + nFloatCounter++;
									}
									else
									{
										index = nStartByte + nByteCounter++;
									}
									objDigitalInputConfiguration.setNPVID(BLonFloat.make(index));
									blnRetValue = true;
									break;


								}
							}
						}

					}

						// If no knob reached a target of that type, an index is still allocated
						// the same way.
						if (blnRetValue == false) {
							if (BUtilityClass.isMicroModel(application.getControllerModel())) {
								index = nStartFloat + nFloatCounter++;
							} else {
								index = nStartByte + nByteCounter++;
							}
							objDigitalInputConfiguration.setNPVID(BLonFloat.make(index));
						}

						// record the index used by the block's component
			            String slotIndexStr=(component.getNavOrd()).relativizeToSession().toString();
			            putSlotIndex(slotIndexStr+stringTable[4],index);
				}
				objDigitalInputConfiguration.set(stringTable[8], BLonString.make(component.getName()));
				objDigitalInputConfigurationStore.set(stringTable[2] + (nDigitalInputNo+1), objDigitalInputConfiguration);

	    }

	 	/**
	 	 * Builds the digital output record stored under key nIndexDigitalOutput + 1. It throws
	 	 * NullPointerException before storing anything when both the binary and the analog output
	 	 * are null.
	 	 */
	 	private final void configureDigitalOutput(BBinaryOutput objBinaryOutput, int nIndexDigitalOutput,
				BModulatingOutput objAnalogOutput, BDigitalOutputBehaviourEnum enumDigitalOutputBehaviour)
	    {
	        BDigitalOutputConfiguration objDigitalOutputConfiguration = new BDigitalOutputConfiguration(application);
	        BComponent                          compSlave                      = null;

	        boolean  isDirectDigitalOutputType = false;
	        // Direct behaviour applies only to an analog output; direct outputs always get the
	        // sentinel NPVID, whatever target is found.
	        isDirectDigitalOutputType=(objBinaryOutput == null) && (enumDigitalOutputBehaviour==BDigitalOutputBehaviourEnum.DO_Direct)?true:false;

	        if(objBinaryOutput != null)
	            compSlave = (BComponent)objBinaryOutput.getParent();
	        else if(objAnalogOutput != null)
	            compSlave = (BComponent)objAnalogOutput.getParent();
	        else
	        {
	        	throw new NullPointerException(stringTable[39]);
	        }

	        int targetComponetIndex=-1;

					// Tries the finders in turn (analog input, digital input, source, network
					// variable, wall module, scheduler) and stops at the first that returns
					// something other than defaultIndex.
					targetComponetIndex=findAnalogInputIndex(
								compSlave, (Slot)compSlave.getSlot(stringTable[37]));
	        		if(defaultIndex==targetComponetIndex)
	        			targetComponetIndex=findDigitalInputIndex(
									compSlave, (Slot)compSlave.getSlot(stringTable[37]));
	        		if(defaultIndex==targetComponetIndex)
	        			targetComponetIndex=findSourceIndex(
									compSlave, (Slot)null);
	        		if(defaultIndex==targetComponetIndex)
	        			targetComponetIndex=findNetworkVariableIndex(
									compSlave, (Slot)compSlave.getSlot(stringTable[37]));
	        		if(defaultIndex==targetComponetIndex)
	        			targetComponetIndex=findWallModuleIndex(
									compSlave, (Slot)compSlave.getSlot(stringTable[37]));
	        		if(defaultIndex==targetComponetIndex)
	        			targetComponetIndex=findSchedulerIndex(
									compSlave, (Slot)compSlave.getSlot(stringTable[37]));


	        if(defaultIndex!=targetComponetIndex && !isDirectDigitalOutputType)
	        	objDigitalOutputConfiguration.setNPVID(BLonFloat.make(targetComponetIndex));
	        else
	        	objDigitalOutputConfiguration.setNPVID(BLonFloat.make(defaultIndex));


	        objDigitalOutputConfiguration.setDoBehaviour(BLonEnum.make(enumDigitalOutputBehaviour));
	        BFloat pwmPeriodInSec, pwmOnTimePerFullScale, pwmOnTimePerZeroScale;

	        // Slow PWM reads three values from objAnalogOutput, so it needs an analog output, and
	        // each value is multiplied by 10 before storing: a period of 2.5 becomes 25.
	        if(enumDigitalOutputBehaviour == BDigitalOutputBehaviourEnum.DO_SlowPWM)
	        {
		        pwmPeriodInSec = ((BFloat)objAnalogOutput.get(stringTable[99]));
				pwmOnTimePerZeroScale = ((BFloat)objAnalogOutput.get(stringTable[100]));
				pwmOnTimePerFullScale = ((BFloat)objAnalogOutput.get(stringTable[98]));

	        	objDigitalOutputConfiguration.setPwmPeriod(BLonFloat.make((float) pwmPeriodInSec.getFloat()* 10));
	        	objDigitalOutputConfiguration.setPwmOnTimeZero(BLonFloat.make((float) pwmOnTimePerZeroScale.getFloat()* 10));
	        	objDigitalOutputConfiguration.setPwmOnTimeFull(BLonFloat.make((float) pwmOnTimePerFullScale.getFloat()* 10));
	        }
	        objDigitalOutputConfiguration.setDoName(BLonString.make(compSlave.getName()));

	        objDigitalOutputConfigurationStore.set(stringTable[2]+(nIndexDigitalOutput+1), objDigitalOutputConfiguration);
	    }

}
