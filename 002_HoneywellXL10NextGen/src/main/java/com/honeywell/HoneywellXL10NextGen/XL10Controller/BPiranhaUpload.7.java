/*
 * Builds output points for an upload from stored configuration records. There is one loader each
 * for analog outputs, floating-motor outputs and digital outputs. Each loader reads its channel
 * count through parser2 and fetches each channel's record from a store child of this component. It
 * then creates the output block, wraps it in a BOutputPoint, reserves terminals through
 * resourceManager2 and adds the point to applicationLogic. Every created point's name is also
 * written into inputMap under the record's NPVID. loadFloatingMotorOutputs records the
 * digital-output indexes it claims in mapThree, and loadDigitalOutputs skips those indexes, so the
 * floating loader has to run first.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputMode;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputModeStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitConfigurationDescription;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitConfigurationDescriptionStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import java.util.Map;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;

/**
 * Relies on BUpload for the strings table, successResult, updateVersionNumber and the static
 * updateInputMap helper.
 */
public class BPiranhaUpload extends BUpload
{
	
	public  BAnalogOutputConfigurationStore objAnalogOutputConfigurationStore;
	public BAnalogOutputModeStore objAnalogOutputModeStore;
	public BDigitalOutputConfigurationStore objDigitalOutputConfigurationStore;
	public BFloatingMotorConfigurationStore objFloatingMotorConfigurationStore;
	public BUnitConfigurationDescriptionStore objUnitConfigStore;
	BApplicationLogic applicationLogic;
	/**
	 * inputMap gets one entry per created point, keyed by mapping ID. mapThree holds the
	 * digital-output indexes claimed by floating motors, stored as decimal strings.
	 */
	Map addressMap,inputMap,mapThree;
	BIResourceManager resourceManager2;

	BLonSpyder lonSpyder;
	BXL10NextGenParser parser2;
	ModelIOParser ioParser;
     IShortStack shortStack;
	/**
	 * Result codes a loader returns when it stops early; none of them is assigned in this class.
	 */
	int failResult , baseIndex,errorValue,controllerIndex;
	/**
	 * Indexed by channel number from 0, so each array must already hold at least as many slots as
	 * the count the parser reports for that output kind.
	 */
	String[] floatingOutputNames, digitalOutputNames,analogOutputNames;
	/**
	 * Creates one point per configured analog output channel. A channel flagged AsDO becomes a
	 * binary output; a named channel otherwise becomes a scaled modulating output. The loader
	 * returns at the first missing record, and points added for earlier channels stay in
	 * applicationLogic.
	 */
	int loadAnalogOutputs(){
		
		BAnalogOutputMode objAnalogOutputMode;
		BAnalogOutputConfiguration objAnalogOutputConfiguration;
		String strControllerName;
		
	
		int intAnalogOutputs, i ;
		
		try
		{
			strControllerName = applicationLogic.getControllerModel();
			// Both stores are fetched again on every call and kept in the public fields.
			objAnalogOutputConfigurationStore = (BAnalogOutputConfigurationStore) this.get(strings[152]);
			objAnalogOutputModeStore = (BAnalogOutputModeStore) this.get(strings[164]);
			// The channel count is element 1 of the array returned for the controller model.
			intAnalogOutputs = BInteger.make(parser2.getFileVariableDetails(strControllerName, strings[403])[1]).getInt(); 
			for(i=0; i<intAnalogOutputs; i++)
			{
				// Store keys are 1-based while i is 0-based, so channel 0 is looked up under the
				// shared prefix followed by "1".
				objAnalogOutputConfiguration = (BAnalogOutputConfiguration) objAnalogOutputConfigurationStore.get(new StringBuffer(strings[24]).append(i+1).toString());
				if(objAnalogOutputConfiguration == null)
				{
					BUtilityClass.LOG.trace(new StringBuffer(strings[476]).append(i+1).toString());
						return failResult;
				}
				// A positive AsDO value turns the analog channel into a binary output. This branch
				// creates the point even when the name is empty.
				if(objAnalogOutputConfiguration.getAsDO().getIntValue() > 0 )
				{
					BUtilityClass.LOG.trace(new StringBuffer(strings[465]).append(i).toString());
					BBinaryOutput doutput = new BBinaryOutput();
					if(doutput ==null){
						return failResult;
					}
					((BIOComponent) doutput).add(strings[141],BString.make(strings[141]));
					BOutputPoint point = new BOutputPoint();
					point.setInternalTypeOfObject(BXL10NextGenPointType.xl10_do);
					point.add(strings[318], doutput);
					doutput.setIsDynamicPropertyGenerated(false);
					doutput.generateDynamicProperties(doutput.getType().getTypeName(), null);
					point.add(strings[324], BString.make(""),Flags.decodeFromString(strings[346]));
					String pointName = objAnalogOutputConfiguration.getAoName().getString();
					// The pin is resolved from the 0-based channel index, and assignTerminals then
					// reserves it as a binary output rather than a modulating one.
					int pointAddress = resourceManager2.getPinNumber(2, i);
					int[] arr = new int[1];
					arr[0] = pointAddress;
					resourceManager2.assignTerminals(BIOTypesEnum.BinaryOutput, arr);
					
					doutput.AddTerminalIdToProperty(strControllerName, arr);
					
					updateVersionNumber(point, lonSpyder.applicationVersion);
					applicationLogic.add(pointName, point);
					
					int mappingID = objAnalogOutputConfiguration.getNPVID().getInt();
					
					String inputIndex = pointName;
					int individualInputLength =inputIndex.length();
					// For a point named "Fan" the stored value is "3:Fan" followed by the shared
					// suffix: the name length, a colon, the name, then strings[140].
					String storedValue = new StringBuffer().append(Integer.toString(individualInputLength)).append(':').append(inputIndex).append (strings[140]).toString();
					BUpload.updateInputMap(inputMap, mappingID, storedValue);
					analogOutputNames[i] = pointName;	
				}
				
				else
				{
					// The name is recorded in analogOutputNames even when it is empty, so the
					// array keeps one slot per channel.
					String pointName = objAnalogOutputConfiguration.getAoName().getString();
					analogOutputNames[i] = pointName;
					// An empty name means the channel is unused; it is only traced and no point is
					// created.
					if(!"".equals(pointName))
					{	
						BModulatingOutput point = new BModulatingOutput();
						if(point == null)
						{
							return failResult;
						}
						((BIOComponent) point).add(strings[141], BString.make(strings[141]));
						BOutputPoint pointGenerated = new BOutputPoint();
						pointGenerated.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ao);
						pointGenerated.add(strings[318], point);
						point.setIsDynamicPropertyGenerated(false);
						point.generateDynamicProperties(point.getType().getTypeName(), strings[480]);
						pointGenerated.add(strings[324], BString.make(""),Flags.decodeFromString(strings[346]));
						// started() is called before setOutputType and before the min/max
						// properties are written below.
						point.started();
						point.setOutputType(ioParser,strings[480]);
						
						
						// The mode store uses the same 1-based key scheme as the configuration
						// store.
						objAnalogOutputMode = (BAnalogOutputMode) objAnalogOutputModeStore.get(new StringBuffer(strings[24]).append(i+1).toString());
						if(objAnalogOutputMode == null)
						{
							BUtilityClass.LOG.trace(new StringBuffer(strings[472]).append(i+1).toString());
								return failResult;
						}
						applicationLogic.setModOpAnalogType(objAnalogOutputMode.getAoMode().getEnum().getOrdinal());
						BUtilityClass.LOG.trace(new StringBuffer(strings[479]).append(objAnalogOutputMode.getAoMode().getEnum().getOrdinal()).toString());
						
						int deviceSensorType = objAnalogOutputConfiguration.getNUnitId().getInt();
						// Unlike the other lookups, this key uses the record's unit id rather than
						// i+1.
						BUnitConfigurationDescription responseUnit = (BUnitConfigurationDescription) objUnitConfigStore.get(new StringBuffer(strings[24]).append(deviceSensorType).toString());

						float outputRatioMin = 0f;
						float outputRatioMax = 0f;
						float actualMin = 0f, actualMax = 0f;
						
						if (responseUnit == null)
						{
							BUtilityClass.LOG.trace(new StringBuffer(strings[469]).append(i).toString());
								// A missing unit description returns baseIndex rather than
								// failResult, ending the whole loop.
								return baseIndex;
						}
						actualMin = responseUnit.getLow().getFloat();
						actualMax = responseUnit.getHigh().getFloat();
						int modeOL = objAnalogOutputMode.getAoMode().getEnum().getOrdinal();
						BUtilityClass.LOG.trace(new StringBuffer(strings[478]).append(modeOL).toString());
						float xMin = outputRatioMin;
						float xMax = outputRatioMax;
						float xRange = 100;
						float yMin = 0,yMax = 0,yRange = 0;
						float slope =0 , intercept = 0;
						float previousMin = 0;
						float previousMax = 0;
						// Only modes 0 and 1 load bounds from parser2. For any other ordinal both
						// bounds stay 0, so slope and intercept are 0 and both written limits
						// become 0.
						if(modeOL == 0)
						{
							
							previousMin = Float.parseFloat(parser2.getIODetails(strControllerName, strings[473], strings[475]));
							previousMax =Float.parseFloat(parser2.getIODetails(strControllerName, strings[473], strings[464]));
							
						}
						else if(1 == modeOL){
							previousMin = Float.parseFloat(parser2.getIODetails(strControllerName, strings[473], strings[471]));
							previousMax = Float.parseFloat(parser2.getIODetails(strControllerName, strings[473], strings[470]));
						}
						// linear map of the unit's range onto the output's range (0..100 % scale)
						yRange = (float)(previousMax - previousMin);
						// With previousMin 2 and previousMax 10, yRange is 8 and slope is 0.08.
						slope = yRange / 100;
						BUtilityClass.LOG.trace(new StringBuffer(strings[474]).append(slope).toString());
						// Since slope*100 equals yRange, the intercept always works out to
						// previousMin; in the example above it is 2.
						intercept = (float)(previousMax - (slope * 100));
							
						
							
							// Continuing the example, a unit range of 20 to 80 maps to 3.6 and
							// 8.4, and 0 to 100 maps to 2 to 10.
							float tempActualMin = (slope * actualMin) + intercept;
							float tempActualMax = (slope * actualMax) + intercept;
							point.set(strings[468], BFloat.make(tempActualMin));
							point.set(strings[466], BFloat.make(tempActualMax));
						BUtilityClass.LOG.trace(new StringBuffer(strings[477]).append((BFloat) point.get(strings[468])).toString());
						BUtilityClass.LOG.trace(new StringBuffer(strings[467]).append((BFloat) point.get(strings[466])).toString());
						// The terminal is reserved only after scaling succeeds, so a missing mode
						// or unit record returns before any pin is claimed for this channel.
						int pointAddress = resourceManager2.getPinNumber(2, i);
						int[] arr = new int[1];
						arr[0] = pointAddress;
						resourceManager2.assignTerminals(BIOTypesEnum.ModulatingOutputAnalog, arr);
						point.AddTerminalIdToProperty(strControllerName, arr);
						
						updateVersionNumber(pointGenerated, lonSpyder.applicationVersion);
						// The point is added under the record's name read again from the
						// configuration, which is the same value as pointName.
						applicationLogic.add(objAnalogOutputConfiguration.getAoName().getString(), pointGenerated);
						
						int mappingID = objAnalogOutputConfiguration.getNPVID().getInt();
						String pointName1 = pointName;
						String inputIndex = pointName1;
						int individualInputLength =inputIndex.length();
						String storedValue = new StringBuffer().append(Integer.toString(individualInputLength)).append(':').append(inputIndex).append (strings[140]).toString();
						BUpload.updateInputMap(inputMap, mappingID, storedValue);
					}
					else
					{
						BUtilityClass.LOG.trace(new StringBuffer(strings[481]).append(i+1).toString());
					}
				}
			}
		}
		
		catch(Exception e)
		{
			// Any exception from parsing, casting or the stores ends the loop with errorValue;
			// points already added are not removed.
			e.printStackTrace();
			return errorValue;
		}	
		return successResult;
				
		
	}
	
	/**
	 * Creates one modulating point per configured floating motor. Each motor drives a pair of
	 * digital outputs (open and close), and both are recorded in mapThree so that
	 * loadDigitalOutputs leaves them alone.
	 */
	int loadFloatingMotorOutputs(){
		
		BFloatingMotorConfiguration objFloatingMotorConfiguration;
		BDigitalOutputConfiguration objDigitalOutputConfiguration;
		String strControllerName;
		int intPosIndex, intNegIndex,intFloatingOutputs,i;
		

		
		try
		{
			strControllerName = applicationLogic.getControllerModel();
			objFloatingMotorConfigurationStore = (BFloatingMotorConfigurationStore) this.get(strings[169]);
			objDigitalOutputConfigurationStore = (BDigitalOutputConfigurationStore) this.get(strings[172]);
			// The motor count comes from element 1 of the parser result, as in the analog loader.
			intFloatingOutputs = BInteger.make(parser2.getFileVariableDetails(strControllerName, strings[378])[1]).getInt(); 
			for(i=0; i<intFloatingOutputs; i++)
			{
				objFloatingMotorConfiguration = (BFloatingMotorConfiguration) objFloatingMotorConfigurationStore.get(new StringBuffer(strings[24]).append(i+1).toString());
				if(objFloatingMotorConfiguration == null)
				{
					BUtilityClass.LOG.trace(strings[505]);
						return failResult;
				}
				// Negative open or close indexes abort the loader with baseIndex.
				intNegIndex = objFloatingMotorConfiguration.getCloseOutput().getInt();
				if(intNegIndex < 0)
				{
					BUtilityClass.LOG.trace(new StringBuffer(strings[493]).append(intNegIndex).toString());
					return baseIndex;
				}
				intPosIndex = objFloatingMotorConfiguration.getOpenOutput().getInt();
				if(intPosIndex < 0)
				{
					BUtilityClass.LOG.trace(new StringBuffer(strings[491]).append(intPosIndex).toString());
					return baseIndex;
				}
				
				 
				BUtilityClass.LOG.trace(new StringBuffer(strings[503]).append(intNegIndex).append(intPosIndex).toString());
				
				// Open and close both 0 marks the motor as unconfigured. Its name slot is set to
				// empty, and nothing is added to mapThree for it.
				if((intPosIndex == intNegIndex) && (intNegIndex == 0) && (intPosIndex == 0))
				{
					BUtilityClass.LOG.trace(new StringBuffer(strings[497]).append(i+1).toString());
					floatingOutputNames[i] = "";
				}

				else
				{
					// The point name comes from the digital output used as the close output. That
					// index is 0-based and is shifted by one to match the store's 1-based keys.
					objDigitalOutputConfiguration = (BDigitalOutputConfiguration) objDigitalOutputConfigurationStore.get(new StringBuffer(strings[24]).append(intNegIndex+1).toString());
					if(objDigitalOutputConfiguration == null)
					{
						BUtilityClass.LOG.trace(strings[487]);
						return baseIndex;
					}

					
					String pointName = objDigitalOutputConfiguration.getDoName().getString();
					floatingOutputNames[i] = pointName;
					
					BUtilityClass.LOG.trace(new StringBuffer(strings[502]).append(objDigitalOutputConfiguration.getDoBehaviour().getEnum().getOrdinal()).toString());
					
					// the digital output driving a floating motor must have binary-output behaviour
					if(objDigitalOutputConfiguration.getDoBehaviour().getEnum().getOrdinal() !=0){
						BUtilityClass.LOG.trace(strings[490]);
						return baseIndex;
					}
					BModulatingOutput point = new BModulatingOutput();
					if(point == null)
					{
						BUtilityClass.LOG.trace(strings[506]);
						return failResult;
					}
					((BIOComponent) point).add(strings[141], BString.make(strings[141]));
					BOutputPoint pointGenerated = new BOutputPoint();
					pointGenerated.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ao);
					pointGenerated.add(strings[318], point);
					point.setIsDynamicPropertyGenerated(false);
					point.generateDynamicProperties(point.getType().getTypeName(), strings[435]);
					pointGenerated.add(strings[324], BString.make(""),Flags.decodeFromString(strings[346]));
					// Floating points carry one extra empty property beyond the one every point
					// gets.
					pointGenerated.add(strings[495], BString.make(""),Flags.decodeFromString(strings[346]));
					point.started();
					float travelTime = objFloatingMotorConfiguration.getTravelTime().getFloat();
					// The stored travel time is divided by ten, so a record value of 900 is
					// written as 90.0.
					float obj = travelTime/10;
					point.set(strings[496], BFloat.make(obj));
					
					// Both pins use the same first argument, 3, as loadDigitalOutputs, so the open
					// and close indexes are digital-output indexes.
					int pointPosAddress = resourceManager2.getPinNumber(3,intPosIndex);
					int pointNegAddress = resourceManager2.getPinNumber(3, intNegIndex);
					 
					// The open pin is placed first and the close pin second; getFixedTypeIO
					// receives this same array below.
					int[] arr = new int[2];
					arr[0] = pointPosAddress;
					arr[1] = pointNegAddress;
					resourceManager2.assignTerminals(BIOTypesEnum.ModulatingOutputFloating, arr);
					point.AddTerminalIdToProperty(strControllerName, arr);
					
					updateVersionNumber(pointGenerated, lonSpyder.applicationVersion);
					applicationLogic.add(pointName, pointGenerated);
					// When the parser finds no fixed type for this pin pair, the type name used to
					// generate the dynamic properties is applied instead.
					String floatingType = ioParser.getFixedTypeIO(arr,strings[501]);
					if(floatingType!=null)
						point.setOutputType(ioParser,floatingType);
					else
						point.setOutputType(ioParser,strings[435]);
					int autoSync = objFloatingMotorConfiguration.getAutoSync().getEnum().getOrdinal();
					point.set(strings[498], BInteger.make(autoSync));
					
					float autoSyncTime = objFloatingMotorConfiguration.getAutoSyncInterval().getFloat();
					point.set(strings[494], BFloat.make(autoSyncTime));
					
					int powerUpSyncMode = objFloatingMotorConfiguration.getPowerUpSync().getEnum().getOrdinal(); 
					point.set(strings[489], BInteger.make(powerUpSyncMode));
					
					// Like the travel time, the power-up delay is divided by ten before it is
					// written.
					float powerUpTimeDelay = objFloatingMotorConfiguration.getPowerUpDelayTime().getFloat()/10;
					point.set(strings[504], BFloat.make(powerUpTimeDelay));
					
					boolean reverseAction = objFloatingMotorConfiguration.getReverseAction().getBoolean();
					BUtilityClass.LOG.trace(new StringBuffer(strings[499]).append(objFloatingMotorConfiguration.getReverseAction().getDataAsDouble()).toString());
					// The record's reverse-action flag is written inverted: a stored true becomes
					// false on the point.
					reverseAction = !reverseAction;
					point.set(strings[492], BBoolean.make(reverseAction));
					
					
					int mappingID = objFloatingMotorConfiguration.getNPVID().getInt();
					String pointName1 = pointName;
					int individualInputLength =pointName1.length();	
					String storedValue = new StringBuffer().append(Integer.toString(individualInputLength)).append(':').append(pointName1).append (strings[140]).toString();
					BUpload.updateInputMap(inputMap, mappingID, storedValue);
					// remember which digital outputs this floating motor uses
					
					String temp = new StringBuffer().append(pointName).append(strings[488]).toString();
					// These values are what loadDigitalOutputs tests with containsValue; the keys
					// only need to be unique per motor name and suffix.
					mapThree.put(temp, BInteger.make(intNegIndex).toString());
					temp = new StringBuffer().append(pointName).append(strings[500]).toString();
					mapThree.put(temp, BInteger.make(intPosIndex).toString());
					
				}
					
					
					
				
					}
				}
		
		catch(Exception e)
		{
			// Exceptions return errorValue; motors already added remain in applicationLogic and
			// mapThree.
			e.printStackTrace();
			return errorValue;
		}
		return successResult;
		
		
		
	}
	
	/**
	 * Creates a point for each digital output not claimed by a floating motor. Behaviour 1 gives a
	 * PWM modulating output and behaviour 0 gives a binary output; any other behaviour value
	 * creates nothing for that channel.
	 */
	int loadDigitalOutputs(){
		
		
		String strControllerName;
		
		BDigitalOutputConfiguration objDigitalOutputConfiguration;
	
		int intDigitalOutputs, i;
		
		try
		{
			strControllerName = applicationLogic.getControllerModel();
			objDigitalOutputConfigurationStore = (BDigitalOutputConfigurationStore) this.get(strings[172]);
			// The digital-output count is read from element 1 of the parser result, like the other
			// loaders.
			intDigitalOutputs = BInteger.make(parser2.getFileVariableDetails(strControllerName, strings[396])[1]).getInt(); 
			for(i=0; i<intDigitalOutputs; i++)
			{
				// containsValue compares the decimal string of i, so index 3 is skipped if any
				// floating motor stored "3" as its open or close output.
				if(!mapThree.containsValue(BInteger.make(i).toString())){
					objDigitalOutputConfiguration = (BDigitalOutputConfiguration) objDigitalOutputConfigurationStore.get(new StringBuffer(strings[24]).append(i+1).toString());
					if(objDigitalOutputConfiguration == null)
								{
									BUtilityClass.LOG.trace(strings[517]);
									return failResult;
								}
							// Skipped indexes leave their digitalOutputNames slot untouched;
							// claimed channels get a name here even when it is empty.
							String pointName = objDigitalOutputConfiguration.getDoName().getString();
							digitalOutputNames[i] = pointName;
							if("".equals(pointName))
							{
								BUtilityClass.LOG.trace(new StringBuffer(strings[516]).append(i+1).toString());
							}
							else
							{	
								
								// Only ordinals 0 and 1 are handled below; other values fall
								// through, leaving only the name recorded.
								int bstatus = objDigitalOutputConfiguration.getDoBehaviour().getEnum().getOrdinal();
								if(bstatus == 1)
								{
									BModulatingOutput point = new BModulatingOutput();
									if(point == null)
									{
										return failResult;
									}
									((BIOComponent) point).add(strings[141], BString.make(strings[141]));
									BOutputPoint pointGenerated = new BOutputPoint();
									pointGenerated.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ao);
									pointGenerated.add(strings[318], point);
									point.setIsDynamicPropertyGenerated(false);
									point.generateDynamicProperties(point.getType().getTypeName(), strings[511]);
									pointGenerated.add(strings[324], BString.make(""),Flags.decodeFromString(strings[346]));
									BUtilityClass.LOG.trace(new StringBuffer(strings[519]).append(i).toString());

									// The pin uses the same 0-based index and first argument as
									// the floating-motor pins.
									int pointAddress = resourceManager2.getPinNumber(3, i);
									BUtilityClass.LOG.trace(new StringBuffer(strings[513]).append(pointAddress).toString());
									int[] arr = new int[1];
									arr[0] = pointAddress;
									resourceManager2.assignTerminals(BIOTypesEnum.ModulatingOutputPwm, arr);
									point.AddTerminalIdToProperty(strControllerName, arr);
									
									updateVersionNumber(pointGenerated, lonSpyder.applicationVersion);
									applicationLogic.add(pointName, pointGenerated);
									point.setOutputType(ioParser,strings[511]);
									
									// Each of the three PWM timings is divided by ten before being
									// written, so a stored period of 50 becomes 5.0.
									float minPwmOnVal = objDigitalOutputConfiguration.getPwmOnTimeZero().getFloat()/10;
									BUtilityClass.LOG.trace(new StringBuffer(strings[515]).append(minPwmOnVal).toString());

									float pwmPeriod = objDigitalOutputConfiguration.getPwmPeriod().getFloat()/10;
									BUtilityClass.LOG.trace(new StringBuffer(strings[507]).append(pwmPeriod).toString());

									float maxPwmOnVal = objDigitalOutputConfiguration.getPwmOnTimeFull().getFloat()/10;
									BUtilityClass.LOG.trace(new StringBuffer(strings[514]).append(maxPwmOnVal).toString());
									
									point.set(strings[512], BFloat.make(minPwmOnVal));
									point.set(strings[518], BFloat.make(pwmPeriod));
									point.set(strings[508], BFloat.make(maxPwmOnVal));
									
										
									int mappingID = objDigitalOutputConfiguration.getNPVID().getInt();
									String pointName1 = pointName;
									int individualInputLength =pointName1.length();	
								
								
									String storedValue = new StringBuffer().append(Integer.toString(individualInputLength)).append(':').append(pointName1).append (strings[140]).toString();
									BUpload.updateInputMap(inputMap, mappingID, storedValue);
									
									
										}
								// bstatus == 0: binary output
								else if(bstatus == 0) 
								{
									
									BBinaryOutput point = new BBinaryOutput();
									if(point == null)
									{
										return failResult;
									}
									((BIOComponent) point).add(strings[141], BString.make(strings[141]));
									BOutputPoint pointGenerated = new BOutputPoint();
									pointGenerated.setInternalTypeOfObject(BXL10NextGenPointType.xl10_do);
									pointGenerated.add(strings[318], point);
									point.setIsDynamicPropertyGenerated(false);
									point.generateDynamicProperties(point.getType().getTypeName(), null);
									pointGenerated.add(strings[324], BString.make(""),Flags.decodeFromString(strings[346]));
									
									
									if(pointName == ""){
										BUtilityClass.LOG.trace(new StringBuffer(strings[509]).append(i+1).toString() );
									}
								
									{
										
										// The pin is assigned to the BinaryOutput type here,
										// rather than ModulatingOutputPwm as in the PWM branch.
										int pointAddress = resourceManager2.getPinNumber(3, i);
										int[] arr = new int[1];
										arr[0] = pointAddress;
										resourceManager2.assignTerminals(BIOTypesEnum.BinaryOutput, arr);
										point.AddTerminalIdToProperty(strControllerName, arr);
										
										updateVersionNumber(pointGenerated, lonSpyder.applicationVersion);
										applicationLogic.add(pointName, pointGenerated);
										
										int mappingID = objDigitalOutputConfiguration.getNPVID().getInt();
										String pointName1 = pointName;
										int individualInputLength =pointName1.length();
										String storedValue = new StringBuffer().append(Integer.toString(individualInputLength)).append(':').append(pointName1).append (strings[140]).toString();
										// The stored value is traced before it is handed to
										// updateInputMap.
										BUtilityClass.LOG.trace(new StringBuffer(strings[510]).append(storedValue).toString());
										BUpload.updateInputMap(inputMap, mappingID, storedValue); 
									}
								}
							}
					}
					
				 
				}
				
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Unlike the other two loaders, an exception here returns baseIndex rather than
			// errorValue.
			return baseIndex;
		}
		
		return successResult;
		
	}
}
