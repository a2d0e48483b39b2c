/*
 * Uploads a controller's analog input tables and rebuilds them as input points. uploadAnalogInputs
 * reads three configuration stores by slot name and takes unit and sensor counts from parser2. For
 * each sensor slot it builds a binary point when the raw-unit limits match one fixed pattern, and
 * a modulating point otherwise. Each point gets a terminal from resourceManager2, is added to
 * applicationLogic and gets an addressMap entry. Modulating points also need their linearization
 * block found, its type matched to a supported IO name from ioParser, and range, sensor and unit
 * slots set. The parser, manager, logic and map fields must be set before the call.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOClassficationEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputLinearizationConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputLinearizationConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputMode;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputModeStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import java.util.Map;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;

public class BPiranhaUpload extends BUpload
{
    /**
     * Fetched on first need by either input path and then cached for the rest of the upload.
     */
    public BScalarDataTypeConfigurationStore objScalarDataTypeConfigStore = null;
    /**
     * Holds one record per sensor slot, keyed by a prefix plus the 1-based sensor number.
     */
    public BAnalogInputConfigurationStore objAnalogInputConfigurationStore = null;
    /**
     * Holds one AI mode record per sensor slot, keyed the same way as the configuration records.
     */
    public BAnalogInputModeStore objAnalogInputModeStore = null;
    /**
     * Holds the linearization rows of every block back to back; a drop in CountsIn marks the start
     * of a new block.
     */
    public BAnalogInputLinearizationConfigurationStore objAnalogInputLinearizationConfigurationStore = null;
    /**
     * Receives each built point under its sensor name; must be non-null before the upload runs.
     */
    BApplicationLogic applicationLogic = null;
    /**
     * Maps a "length:name" channel key to the channel address string for every point that is
     * built.
     */
    Map addressMap = null;
    /**
     * Looks up the pin for each sensor index and reserves it as a binary or modulating terminal.
     */
    BIResourceManager resourceManager2 = null;
    /**
     * Supplies the applicationVersion stamped on each new point.
     */
    BLonSpyder lonSpyder = null;
    /**
     * Supplies model file variable details (unit size, sensor count) and the base memory address
     * for channels.
     */
    BXL10NextGenParser parser2 = null;
    /**
     * Supplies named linearization tables, sensor units and unit information by unit code.
     */
    BNvUnitsParser nvUnitsParser = null;
    /**
     * Decides fixed IO classification and lists the supported IO names used for sensor matching.
     */
    ModelIOParser ioParser = null;
    IShortStack shortStack = null;
    /**
     * Returned whenever a required store or record is missing.
     */
    int failResult;
    /**
     * Returned when a value falls outside a supported range or no sensor type matches.
     */
    int baseIndex;
    int controllerIndex;
    /**
     * Exclusive upper bound for an input's IDatatype index; a value at or above it aborts with
     * baseIndex.
     */
    int firstFileEnd;
    /**
     * Exclusive upper bound for a scalar data type's Units code; a value at or above it aborts
     * with baseIndex.
     */
    int intValueQ;
    /**
     * Provides getCountsOutValues; needed for every sensor that takes the no-linearization path.
     */
    public BUtilityClass objUtilClass;

    // Reads the analog input tables of the controller and builds the input points.
    int uploadAnalogInputs()
    {
        // Every later test of constantValue takes its continue or break only when the value is
        // zero; a nonzero value skips those exits and runs the following code as well.
        int constantValue = BXL10NextGenParser.toggle;
        String forLoopVar = null;
        String ioPointClassification = null;
        String controllerModel = applicationLogic.getControllerModel();
        /** ************ Extracting Analog Input Configuration Data from Controller *********************************************** */
        try
        {
            // The three stores are read by slot name from this component, and a missing store ends
            // the upload with failResult before any point is created.
            objAnalogInputConfigurationStore = (BAnalogInputConfigurationStore) get(strings[161]);
            if (objAnalogInputConfigurationStore == null)
            {
                BUtilityClass.LOG.trace(strings[306]);
                return failResult;
            }
            /** ************ Extracting Analog Input Mode Data from Controller *********************************************** */
            objAnalogInputModeStore = (BAnalogInputModeStore) get(strings[155]);
            if (objAnalogInputModeStore == null)
            {
                BUtilityClass.LOG.trace(strings[344]);
                return failResult;
            }
            /** ************ Extracting Analog Input Linearization Data from Controller *********************************************** */
            objAnalogInputLinearizationConfigurationStore = (BAnalogInputLinearizationConfigurationStore) get(strings[154]);
            if (objAnalogInputLinearizationConfigurationStore == null)
            {
                BUtilityClass.LOG.trace(strings[354]);
                return failResult;
            }
            /** ******get the Information of No of Units of the Controller and no of Inputs *************************************************************** */
            String[] arStrValue = parser2.getFileVariableDetails(controllerModel, strings[335]);
            // The linearization store length divided by the per-unit size gives the number of
            // rows. For example, a length of 120 and a size of "6" give 20 rows. A size of zero
            // throws, which the catch below turns into -1.
            int NoOfUnitsToRead = (objAnalogInputLinearizationConfigurationStore.getLength().getInt()) / (BInteger.make(arStrValue[0]).getInt()); //DO div and get the no of unit blocks
            arStrValue = parser2.getFileVariableDetails(controllerModel, strings[300]);
            // The sensor count is taken from the second field of the variable details, not the
            // first.
            int NoOfSensorsToRead = (BInteger.make(arStrValue[1]).getInt());
            /** *************** Pull the controller AI data ********************************************** */
            BUtilityClass.LOG.trace(strings[295] + NoOfSensorsToRead);

            // Sensors are processed in slot order; index is 0-based, while store keys use index +
            // 1.
            for (int index = 0; index < NoOfSensorsToRead; index++)
            {
                BUtilityClass.LOG.trace(strings[327] + index);

                // ## START Only upload if aiName is present
                BAnalogInputConfiguration objAnalogInputConfiguration = (BAnalogInputConfiguration)
                        objAnalogInputConfigurationStore.get(strings[24] + (index + 1));

                // A missing configuration record ends the whole upload instead of skipping the
                // slot, so points built for earlier slots stay in applicationLogic.
                if (objAnalogInputConfiguration == null)
                {
                    BUtilityClass.LOG.trace(strings[361] + (index + 1));
                    return failResult;
                }

                String strAIName = objAnalogInputConfiguration.getAiName().getString(); //Pull the AI name
                // An empty AI name marks an unused slot; it is logged, and when constantValue is
                // zero the slot is skipped without building a point.
                if ("".equals(strAIName)
                        || ("".equals(strAIName)
                        && objAnalogInputConfiguration.getRawUnits().getInt() == ((2))
                        && objAnalogInputConfiguration.getIDatatype().getInt() == ((8))))
                {
                    BUtilityClass.LOG.trace(strings[366] + (index + 1));
                    if (constantValue == 0) continue;
                }
                // ## END

                //## get limits for the converstion of the measurements.
                String strSensorName = objAnalogInputConfiguration.getAiName().getString();

                // The four limits are used as raw low, raw high, then the maximum and minimum
                // temperature limits, as read further down.
                float[] floatvalues = getUnitLimits(objAnalogInputConfiguration.getRawUnits().getInt());
                boolean ChangeDirection = false;
                // The float comparisons are exact, so only limits of exactly 1630, 1630.001F, 0
                // and 4095 take the binary path.
                if (floatvalues[0] == 1630 && floatvalues[1] == 1630.001F && floatvalues[2] == 0 && floatvalues[3] == 4095)
                {
                    // These raw unit limits mark a binary input
                    int sendSettings = objAnalogInputConfiguration.getIDatatype().getInt();
                    BUtilityClass.LOG.trace(strings[369] + sendSettings);
                    // IDatatype is the 1-based key into the scalar data type store, so it must
                    // stay below firstFileEnd.
                    if (sendSettings >= firstFileEnd)
                    {
                        BUtilityClass.LOG.trace(strings[296] + sendSettings + strings[345] + objAnalogInputConfiguration.getAiName().getString());
                        return baseIndex;
                    }
                    // The scalar store is fetched only here or in the modulating path, once per
                    // upload, and reused afterwards.
                    if (objScalarDataTypeConfigStore == null)
                    {
                        objScalarDataTypeConfigStore = (BScalarDataTypeConfigurationStore) get(strings[171]);
                        if (objScalarDataTypeConfigStore == null)
                        {
                            return failResult;
                        }
                    }

                    // Only datatype indexes of 8 and above are looked up to find the direction;
                    // below 8 ChangeDirection stays false.
                    if (sendSettings >= 8)
                    {
                        BScalarDataTypeConfiguration objScalarDataTypeConfiguration = (BScalarDataTypeConfiguration) (objScalarDataTypeConfigStore.get(strings[24] + (sendSettings)));
                        if (objScalarDataTypeConfiguration == null)
                        {
                            return failResult;
                        }

                        float basetype = objScalarDataTypeConfiguration.getBasetype().getFloat();
                        float scaling = objScalarDataTypeConfiguration.getScaling().getFloat();
                        int Units = objScalarDataTypeConfiguration.getUnits().getInt();

                        // Units is used as a code for readUnitLimits, so codes at or above
                        // intValueQ abort the upload.
                        if (Units >= intValueQ)
                        {
                            BUtilityClass.LOG.trace(strings[297] + Units + strings[345] + objAnalogInputConfiguration.getAiName().getString());
                            return baseIndex;
                        }

                        floatvalues = readUnitLimits(Units);
                        BUtilityClass.LOG.trace(strings[321] + floatvalues[0]);
                        BUtilityClass.LOG.trace(strings[364] + floatvalues[1]);
                        BUtilityClass.LOG.trace(strings[357] + floatvalues[2]);
                        BUtilityClass.LOG.trace(strings[338] + floatvalues[3]);

                        // Limits 0, 1, 0, 1 mean a normal contact and 1, 0, 0, 1 an inverted one,
                        // which sets ChangeDirection; any other limits leave it false.
                        if (floatvalues[0] == 0.000000 && floatvalues[1] == 1.0000 && floatvalues[2] == 0.000000 && floatvalues[3] == 1)
                        {
                            BUtilityClass.LOG.trace(strings[316]);
                            ChangeDirection = false;
                        }
                        if (floatvalues[0] == 1.000000 && floatvalues[1] == 0.0000 && floatvalues[2] == 0.000000 && floatvalues[3] == 1)
                        {
                            BUtilityClass.LOG.trace(strings[329]);
                            ChangeDirection = true;
                        }
                    }
                    // Create new Binary Input Object
                    BBinaryInput biObject = new BBinaryInput();

                    // The slot takes the same string as both its name and its value.
                    biObject.add(strings[141], BString.make(strings[141]));
                    // Create Point Object
                    // Set its type
                    BInputPoint point = new BInputPoint();
                    // The point type is set before the binary object is nested in it under its
                    // slot name.
                    point.setInternalTypeOfObject(BXL10NextGenPointType.xl10_di);

                    point.add(strings[318], biObject);

                    // Generate Dynamic slots
                    biObject.setIsDynamicPropertyGenerated(false);
                    biObject.generateDynamicProperties(biObject.getType().getTypeName(), null);
                    // The point gets an empty string slot whose flags are decoded from a fixed
                    // flag string.
                    point.add(strings[324], BString.make(((""))), Flags.decodeFromString(strings[346]));

                    if (biObject == null)
                    {
                        BUtilityClass.LOG.trace(strings[370]);
                        return failResult;
                    }
                    // ************* Setting Address and Increment Module Counter  *********************** //

                    int physicalAddress = resourceManager2.getPinNumber(0, index);
                    int[] physicalAddresses = new int[2];
                    physicalAddresses[0] = physicalAddress;
                    physicalAddresses[1] = -1;

                    // The pin is reserved as a binary input terminal before the address is written
                    // onto the object.
                    resourceManager2.assignTerminals(BIOTypesEnum.BinaryInput, physicalAddresses);

                    // Set the address on the input
                    biObject.AddTerminalIdToProperty(controllerModel, physicalAddresses);

                    // The point carries the current application version before it is added to the
                    // logic.
                    updateVersionNumber(point, (lonSpyder.applicationVersion));

                    // The point is added under the sensor name, so two slots with the same AI name
                    // would reach applicationLogic.add with the same name.
                    applicationLogic.add(strSensorName, point);

                    // ******** Create and Map Channel Name to Address  ********************************************* //
                    String strChannel = null;
                    int length = strSensorName.length();

                    // The channel key is the name length, a colon, the name and a fixed suffix.
                    // For example, "Zone1" gives "5:Zone1" followed by the suffix.
                    String strtempVal = Integer.toString(length) + ':' + strSensorName + strings[144];
                    BUtilityClass.LOG.trace(strings[62] + strtempVal + ' ' + strChannel);

                    // The channel is the base memory address plus the sensor index. For example, a
                    // base of "300" and index 2 give "302". A non-numeric base throws and yields
                    // -1.
                    int baseToolAddress = Integer.parseInt(parser2.getMemoryDetails(controllerModel, strings[300])[0]);
                    strChannel = Integer.toString(baseToolAddress + index);
                    BUtilityClass.LOG.trace(strings[307] + strChannel + strings[320]);
                    // Map the value to the hash table
                    addressMap.put(strtempVal, strChannel);

                    // Store the direction flag in the BI
                    biObject.set(strings[303], BBoolean.make(ChangeDirection));
                    // With constantValue zero the binary point is finished. Otherwise control also
                    // falls into the modulating-input code for the same slot.
                    if (constantValue == 0) continue;
                }

                // Create new Analog Input Object
                BModulatingInput aiObjectB = new BModulatingInput();
                // The modulating point is built, addressed and added in the same order as the
                // binary one, but is typed as an AI point.
                aiObjectB.add(strings[141], BString.make(strings[141]));
                // Create Point Object
                // Set its type
                BInputPoint point = new BInputPoint();
                point.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ai);
                point.add(strings[318], aiObjectB);
                // Generate Dynamic slots
                aiObjectB.setIsDynamicPropertyGenerated(false);
                aiObjectB.generateDynamicProperties(aiObjectB.getType().getTypeName(), null);
                point.add(strings[324], BString.make(((""))), Flags.decodeFromString(strings[346]));

                if (aiObjectB == null)
                {
                    BUtilityClass.LOG.trace(strings[333]);
                    return failResult;
                }

                // ************* Setting Address and Increment Module Counter  *********************** //

                int physicalAddress = resourceManager2.getPinNumber(0, index);
                int[] physicalAddresses = new int[2];
                physicalAddresses[0] = physicalAddress;
                physicalAddresses[1] = -1;

                // The pin is reserved as a modulating input terminal.
                resourceManager2.assignTerminals(BIOTypesEnum.ModulatingInput, physicalAddresses);

                // Set the address on the input
                aiObjectB.AddTerminalIdToProperty(controllerModel, physicalAddresses);

                updateVersionNumber(point, (lonSpyder.applicationVersion));

                applicationLogic.add(strSensorName, point);

                // Check, if particular input point is fixed point
                if (ioParser.isFixedIO(aiObjectB))
                {
                    aiObjectB.setIoClassification(BIOClassficationEnum.Fixed);
                }

                // ## get the Ai mode for the creation of Input Point.
                BAnalogInputMode objAnalogInputMode = (BAnalogInputMode) (objAnalogInputModeStore.get(strings[24] + (index + 1)));
                if (objAnalogInputMode == null)
                {
                    BUtilityClass.LOG.trace(strings[350]);
                    return failResult;
                }

                // AiMode is the enum ordinal; later it is only compared and logged.
                int AiMode = objAnalogInputMode.getAiMode().getEnum().getOrdinal();
                /** get the Unit values ********* */
                floatvalues = getUnitLimits(objAnalogInputConfiguration.getRawUnits().getInt());
                int LinIndex = (objAnalogInputConfiguration.getLinIndex().getInt());
                float NMax = 0.000000f;
                float NMin = 0.000000f;

                int NoOfUnits = 0;
                int sensoMaxTemperatureLimit = -1;
                int sensorMinTemperatureLimit = -1;
                String strlinType = null;

                float[][] fValues    = null;
                String[] retValue = null;
                // ********* Read Linearization.********//
                if (LinIndex != 255)
                { /* 0xff */
                    /** ******find the block of counts and noof units around the LinIndex Value*************************************** */
                    int previousCountsIn = -1;
                    // first starts as the block number LinIndex and is replaced by the row index
                    // where that block begins.
                    int first = LinIndex;
                    int Num = 0;

                    BUtilityClass.LOG.trace(strings[314] + LinIndex);
                    // The first loop turns a block number into a row index. Counts rise within a
                    // block, so each drop adds one to Num, and the row where Num reaches LinIndex
                    // becomes first. For example, counts 10, 20, 30, 5, 15, 25, 3 with LinIndex 2
                    // drop at rows 3 and 6, so first becomes 6. With LinIndex 0 no drop matches,
                    // and first keeps 0.
                    for (int k = 0; k < NoOfUnitsToRead; k++)
                    {
                        //every unit block is read; a drop in the counts starts the next block,
                        //which increments Num until it reaches LinIndex, the starting point of the array.
                        BAnalogInputLinearizationConfiguration objAnalogInputLinearizationConfiguration = (BAnalogInputLinearizationConfiguration)
                                objAnalogInputLinearizationConfigurationStore.get(strings[24] + (k + 1));
                        if (objAnalogInputLinearizationConfiguration == null)
                        {
                            BUtilityClass.LOG.trace(strings[310]);
                            return failResult;
                        }
                        sensoMaxTemperatureLimit = objAnalogInputLinearizationConfiguration.getCountsIn().getInt();

                        if (sensoMaxTemperatureLimit < previousCountsIn)
                        {
                            Num++;
                            BUtilityClass.LOG.trace(strings[322] + Num);
                            if (Num == first)
                            {
                                BUtilityClass.LOG.trace(strings[332] + k);
                                first = k;
                                if (constantValue == 0) break;
                            }
                        }
                        previousCountsIn = sensoMaxTemperatureLimit;
                    }
                    BUtilityClass.LOG.trace(strings[352] + Num);
                    // Count the units of the block while the counts keep rising
                    for (int i = first; i < NoOfUnitsToRead; i++)
                    {
                        BAnalogInputLinearizationConfiguration objAnalogInputLinearizationConfiguration = (BAnalogInputLinearizationConfiguration)
                                objAnalogInputLinearizationConfigurationStore.get(strings[24] + (i + 1));
                        if (objAnalogInputLinearizationConfiguration == null)
                        {
                            BUtilityClass.LOG.trace(strings[310]);
                            return failResult;
                        }
                        sensoMaxTemperatureLimit = objAnalogInputLinearizationConfiguration.getCountsIn().getInt();
                        BUtilityClass.LOG.trace(strings[309] + sensoMaxTemperatureLimit);
                        BUtilityClass.LOG.trace(strings[304] + sensorMinTemperatureLimit);
                        if (sensoMaxTemperatureLimit < sensorMinTemperatureLimit)
                        {
                            if (constantValue == 0) break;
                        }
                        sensorMinTemperatureLimit = sensoMaxTemperatureLimit;
                        NoOfUnits++;
                    }
                    BUtilityClass.LOG.trace(strings[299] + NoOfUnits);

                    // Pull the counts data values from the controller

                    fValues = new float[NoOfUnits][2];
                    if (fValues == null)
                    {
                        BUtilityClass.LOG.trace(strings[308]);
                        return failResult;
                    }

                    // Rows are read again from keys first + 1 to first + NoOfUnits, matching the
                    // counted block.
                    for (int j = 0; j < NoOfUnits; j++)
                    {
                        BAnalogInputLinearizationConfiguration objAnalogInputLinearizationConfiguration = (BAnalogInputLinearizationConfiguration)
                                objAnalogInputLinearizationConfigurationStore.get(strings[24] + (first + j + 1));
                        if (objAnalogInputLinearizationConfiguration == null)
                        {
                            BUtilityClass.LOG.trace(strings[310]);
                            return failResult;
                        }
                        fValues[j][0] = objAnalogInputLinearizationConfiguration.getCountsIn().getInt();
                        fValues[j][1] = objAnalogInputLinearizationConfiguration.getCountsOut().getInt();
                        BUtilityClass.LOG.trace(strings[301] + j + strings[260] + fValues[j][1]);
                    }
                    //****************Convert the Counts In values to C values**************************
                    retValue = getSensorInfo(fValues, floatvalues);
                    strlinType = retValue[2];
                    if (strlinType != null)
                    {
                        BUtilityClass.LOG.trace(strings[312] + strlinType);
                        if (constantValue != 0)
                        {
                            BUtilityClass.LOG.trace(strings[349]);
                        }
                    }
                    else
                    {
                        BUtilityClass.LOG.trace(strings[349]);
                    }

                    // When no type is recognised, the block must equal one named reference table,
                    // or the upload ends with baseIndex. On a match, the table is converted and
                    // both range values are multiplied by 1000. For example, "0.5" becomes
                    // "500.0".
                    if (strlinType == null)
                    {
                        BUtilityClass.LOG.trace(strings[343]);
                        float[][] fTemp = nvUnitsParser.getLinearizationData(strings[356]);
                        if (!linearizationsMatch(fTemp, fValues) || constantValue != 0)
                        {
                            BUtilityClass.LOG.trace(strings[365]);
                            BUtilityClass.LOG.trace(strings[342]);
                            BUtilityClass.LOG.trace(strings[347]);
                            return baseIndex;
                        }
                        strlinType = strings[356];
                        retValue = convertCountsToInputValues(floatvalues, fTemp);
                        retValue[0] = Float.toString(Float.parseFloat(retValue[0]) * 1000);
                        retValue[1] = Float.toString(Float.parseFloat(retValue[1]) * 1000);
                    }

                    BUtilityClass.LOG.trace(strings[348] + AiMode + strings[358]);
                    // A mode other than 1 on a linearized input is only logged and does not stop
                    // the upload.
                    if (AiMode != 1)
                    {
                        BUtilityClass.LOG.trace(strings[298]);
                        BUtilityClass.LOG.trace(strings[359] + AiMode + strings[337]);
                    }

                    // The CountsOut of the first and last rows become NMax and NMin, which are
                    // later compared with the raw-unit temperature limits.
                    NMax = fValues[0][1];
                    NMin = fValues[fValues.length - 1][1];
                }
                // The default table is used unless the raw low and high limits equal the CountsOut
                // of the alternative table at its own sensor units. In that case the alternative
                // table is chosen.
                if (LinIndex == 255 || constantValue != 0)
                {   /* NO lin index values(0X FF CASE) */
                    String strtempVal = strings[334];
                    float[] nvNMValues = new float[4];
                    float rawLow = floatvalues[0];
                    float rawHigh = floatvalues[1];
                    String strAltLinType = strings[353];
                    float[][] fAltValues = nvUnitsParser.getLinearizationData(strAltLinType);
                    float[] values = nvUnitsParser.getSensorUnits(strAltLinType);
                    // getCountsOutValues turns each of the two sensor unit values into a CountsOut
                    // value from the alternative table.
                    nvNMValues[0] = objUtilClass.getCountsOutValues(fAltValues, values[0]);
                    nvNMValues[1] = objUtilClass.getCountsOutValues(fAltValues, values[1]);

                    if (rawLow == nvNMValues[0] && nvNMValues[1] == rawHigh)
                    {
                        strtempVal = strAltLinType;
                    }
                    // These named tables have at least three columns, and column 2 supplies NMax
                    // and NMin. The block tables above have only two columns.
                    fValues = nvUnitsParser.getLinearizationData(strtempVal);

                    //****************Convert the Counts In values to C values**************************
                    retValue = convertCountsToInputValues(floatvalues, fValues);

                    BUtilityClass.LOG.trace(strings[367] + fValues[0][2]);
                    BUtilityClass.LOG.trace(strings[315] + fValues[fValues.length - 1][2]);
                    NMax = fValues[0][2];
                    NMin = fValues[fValues.length - 1][2];
                    strlinType = strtempVal;
                    // On this path a mode other than 0 is only logged.
                    if (AiMode != ((0)))
                    {
                        BUtilityClass.LOG.trace(strings[298]);
                        BUtilityClass.LOG.trace(strings[359] + AiMode + strings[360]);
                    }
                }

                // Search Model File for Model Name and IO Type
                int isFound = 0;

                // Collect IO name from IO Model file XML
                String[] arIOClassification = ioParser.getIOClassfications(strings[340]);
                String[] arSupportedIONames = ioParser.getSupportedIONames(strings[340], arIOClassification);

                int i = 0;
                // The search compares names case-insensitively. With constantValue zero, the break
                // leaves i at the first match.
                while (i < arSupportedIONames.length)
                {
                    // ## This is where we are looking out for a match for a sensor name in model IO file
                    if (strlinType.compareToIgnoreCase(arSupportedIONames[i]) == 0)
                    {
                        isFound = 1;
                        if (constantValue == 0) break;
                    }
                    i++;
                }
                // sensoValue indexes both the supported names and the sensor input units, so the
                // two arrays must list sensors in the same order.
                int sensoValue = i;
                if (isFound != 0)
                {
                    // Set SensorType
                    String strNumber = BIOComponent.CommonIOXmlParser.getSensorType(arSupportedIONames[sensoValue]);
                    // The sensor type number is looked up from the matched IO name and stored as
                    // an integer slot.
                    aiObjectB.set(strings[328], BInteger.make(strNumber));
                    if (constantValue == 0)
                    {
                        // The two range values from the linearization step are stored as float
                        // slots.
                        float z = Float.parseFloat(retValue[0]);
                        float y = Float.parseFloat(retValue[1]);
                        aiObjectB.set(strings[351], BFloat.make(z));
                        aiObjectB.set(strings[325], BFloat.make(y));

                        float c_MaxTemperatureLimit = floatvalues[2];
                        float c_MinTemperatureLimit = floatvalues[3];

                        BUtilityClass.LOG.trace(strings[368] + c_MaxTemperatureLimit);
                        BUtilityClass.LOG.trace(strings[368] + c_MinTemperatureLimit);
                        BUtilityClass.LOG.trace(strings[326] + fValues[0][1]);
                        BUtilityClass.LOG.trace(strings[362] + fValues[fValues.length - 1][1]);

                        // The flag is 1 only when NMax and NMin exactly equal the raw-unit maximum
                        // and minimum temperature limits; otherwise it is 0.
                        if (NMax == c_MaxTemperatureLimit && NMin == c_MinTemperatureLimit)
                        {
                            BUtilityClass.LOG.trace(strings[336]);
                            aiObjectB.set(strings[331], BInteger.make(1));
                            if (constantValue != 0)
                            {
                                BUtilityClass.LOG.trace(strings[363]);
                                aiObjectB.set(strings[331], BInteger.make(0));
                            }
                        }
                        else
                        {
                            BUtilityClass.LOG.trace(strings[363]);
                            aiObjectB.set(strings[331], BInteger.make(0));
                        }

                        // Check and modify passed Data Type Slot of IO Object
                        int UnitType = objAnalogInputConfiguration.getToolUnits().getInt();
                        BUtilityClass.LOG.trace(strings[339] + UnitType);
                        String[] infoValues = nvUnitsParser.getUnitInformation(UnitType, strings[305]);

                        if (infoValues == null)
                        {
                            BUtilityClass.LOG.trace(strings[311]);
                            return baseIndex;
                        }
                        BUtilityClass.LOG.trace(strings[330] + infoValues[0]);
                        if (infoValues[0] != null)
                        {
                            aiObjectB.setDataType(this.nvUnitsParser, infoValues[0]);
                        }

                        // The same range checks as the binary path apply here, but every index
                        // below firstFileEnd is looked up, with no lower bound of 8.
                        int sendSettings = objAnalogInputConfiguration.getIDatatype().getInt();
                        if (sendSettings >= firstFileEnd)
                        {
                            BUtilityClass.LOG.trace(strings[296] + sendSettings + strings[323] + objAnalogInputConfiguration.getAiName().getString());
                            return baseIndex;
                        }
                        if (objScalarDataTypeConfigStore == null)
                        {
                            objScalarDataTypeConfigStore = (BScalarDataTypeConfigurationStore) get(strings[171]);
                            if (objScalarDataTypeConfigStore == null)
                            {
                                return failResult;
                            }
                        }

                        BScalarDataTypeConfiguration objScalarDataTypeConfiguration = (BScalarDataTypeConfiguration) (objScalarDataTypeConfigStore.get(strings[24] + (sendSettings)));
                        if (objScalarDataTypeConfiguration == null)
                        {
                            return failResult;
                        }

                        float basetype = objScalarDataTypeConfiguration.getBasetype().getFloat();
                        float scaling = objScalarDataTypeConfiguration.getScaling().getFloat();
                        int Units = objScalarDataTypeConfiguration.getUnits().getInt();

                        if (Units >= intValueQ)
                        {
                            BUtilityClass.LOG.trace(strings[297] + Units + strings[323] + objAnalogInputConfiguration.getAiName().getString());
                            return baseIndex;
                        }

                        // The scalar data type's unit limits overwrite floatvalues. Entries 0 and
                        // 1 fill the two range slots, and entries 2 and 3 fill the next two.
                        floatvalues = readUnitLimits(Units);
                        aiObjectB.set(strings[355], BFloat.make(floatvalues[0]));
                        aiObjectB.set(strings[341], BFloat.make(floatvalues[1]));
                        BUtilityClass.LOG.trace(strings[321] + floatvalues[0]);
                        BUtilityClass.LOG.trace(strings[364] + floatvalues[1]);

                        // The range slots are read back only to log what was stored.
                        float fCRange = ((BFloat) (aiObjectB.get(strings[355]))).getFloat();
                        float fFRange = ((BFloat) (aiObjectB.get(strings[341]))).getFloat();
                        BUtilityClass.LOG.trace(strings[321] + fCRange);
                        BUtilityClass.LOG.trace(strings[364] + fFRange);

                        BUtilityClass.LOG.trace(strings[321] + ((BFloat) (aiObjectB.get(strings[355]))).toString());
                        BUtilityClass.LOG.trace(strings[364] + ((BFloat) (aiObjectB.get(strings[341]))).toString());

                        float slotG = (floatvalues[2]);
                        float slotH = (floatvalues[3]);
                        aiObjectB.set(strings[302], BFloat.make(slotG));
                        aiObjectB.set(strings[317], BFloat.make(slotH));

                        // Set the input units slot with sensor input units
                        String[] strInputUnits = BIOComponent.CommonIOXmlParser.getSensorInputUnits(getLexicon());
                        aiObjectB.set(strings[313], (BString.make(strInputUnits[sensoValue])));

                        // ******** Create and Map Channel Name to Address  ********************************************* //
                        int baseToolAddress = Integer.parseInt(parser2.getMemoryDetails(controllerModel, strings[300])[0]);
                        String strChannel = Integer.toString(baseToolAddress + index);
                        int length = strSensorName.length();
                        String strChannelName = Integer.toString(length) + ':' + strSensorName + strings[144];
                        BUtilityClass.LOG.trace(strings[62] + strChannelName + ' ' + strChannel);
                        // Map the value to the hash table
                        addressMap.put(strChannelName, strChannel);
                        // A fully configured modulating input moves on to the next sensor slot.
                        continue;
                    }
                }
                // No supported sensor matches the linearization type: stop the upload
                BUtilityClass.LOG.trace(strings[319] + strlinType);
                // This is reached when no supported name matches, or when a match was found but
                // constantValue is nonzero. Either way the upload ends with baseIndex.
                return baseIndex;
            }
        }
        catch (Exception ex)
        {
            // Any exception, such as a bad number, a failed cast or an index out of range, prints
            // the stack trace and returns -1. Points already added stay in place.
            ex.printStackTrace();
            return (-1);
        }
        // Reached only after every sensor slot was skipped, built as a binary point, or finished
        // as a modulating point.
        return (uploadResult);
    }
}
