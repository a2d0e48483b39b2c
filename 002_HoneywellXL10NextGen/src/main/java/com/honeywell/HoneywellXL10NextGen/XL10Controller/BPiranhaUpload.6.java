/*
 * Rebuilds controller configuration during an upload: it matches sensors by their linearization
 * data, reads unit limits, converts counts to physical values, creates digital input points and
 * loads the output points. initializeScalarAndUnitStores adds the scalar and unit stores as child
 * components and caches them in fields, and readUnitLimits later reads from the cached unit store.
 * createDigitalInputPoints reads digital input configurations from a child store and creates a
 * modulating or binary input point for each one. For every point it records an NV id in addressMap
 * under a length-prefixed name key. runStartupSequence loads analog, floating motor and digital
 * outputs in that order, and stops at the first loader that does not return uploadResult.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BEnumDIInputType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalInputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitConfigurationDescription;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitConfigurationDescriptionStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import java.util.HashMap;
import java.util.Map;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.util.Array;

/**
 * Upload step that turns stored controller configuration data into points and lookup results; most
 * methods wrap failures either as a runtime exception or as an integer result code.
 */
public class BPiranhaUpload extends BUpload
{
   //Digital Input Configuration Store buffer
   public BDigitalInputConfigurationStore objDigitalInputConfigurationStore;

   //unit limit store buffer
   public BUnitConfigurationDescriptionStore objUnitConfigStore;

   //Scalar Limit Store buffer
   public BScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;

   /**
    * Converts between physical units and counts along a linearization table, in both directions,
    * for getSensorInfo and convertCountsToInputValues.
    */
   public BUtilityClass objUtilClass;

   BXL10NextGenParser parser2;
   ModelIOParser ioParser;
   IShortStack shortStack;
   BIResourceManager resourceManager2;
   BApplicationLogic applicationLogic;
   BLonSpyder lonSpyder;
   BNvUnitsParser nvUnitsParser;
   /**
    * Filled by createDigitalInputPoints; each value is the configured NPVID, or a derived id when
    * that NPVID equals initFlag.
    */
   Map addressMap; //point address key (String) to NV id (String)
   Map inputMap;
   /**
    * Holds a fresh map only while runStartupSequence loads floating motor and digital outputs; it
    * is set back to null after the digital outputs load.
    */
   Map outputMap;
   /**
    * Result code that createDigitalInputPoints returns when any exception escapes its loop.
    */
   int errorValue;
   /**
    * Result code that createDigitalInputPoints returns when a created input object is null.
    */
   int failResult;
   int controllerIndex;
   int baseIndex;
   /**
    * Marker NPVID value; a configuration carrying it gets its NV id derived from a memory start
    * value plus the input's zero-based index.
    */
   protected int initFlag;

   /**
    *  Finds the sensor whose linearization matches the given one and whose counts
    *  equal the given physical values, and returns its input low, input high and name.
    */
   public String[] getSensorInfo(float[][] linearization ,float[] physicalValues)
   {
      // Only the first two slots are written and read below.
      float[] countsValues = new float[4];
      // Entries stay null unless some sensor matches, so callers must check for null.
      String[] sensorInfo = new String[3];
      // The lows, highs and types lists are indexed in parallel; one index taken from sensorTypes
      // is used on all three.
      Array sensorInputLows = new Array(BIOComponent.CommonIOXmlParser.getSensorInputLows(getLexicon()));
      Array sensorInputHighs = new Array(BIOComponent.CommonIOXmlParser.getSensorInputHighs(getLexicon()));
      Array sensorTypes = new Array(BIOComponent.CommonIOXmlParser.getSensorTypes(getLexicon()));

      BUtilityClass.LOG.trace(strings[290]+physicalValues[0]);
      BUtilityClass.LOG.trace(strings[290]+physicalValues[1]);

      try
      {
         /*
          * Get the sensor names from the NV units parser
          */
         String[] sensorNames = nvUnitsParser.getSensorNames();
         // Sensors are tried in the order the parser returns them, and the break on a match means
         // the first matching sensor wins.
         for(int sensorInputNo=0;sensorInputNo<sensorNames.length;sensorInputNo++)
         {
            String sensorName = sensorNames[sensorInputNo];
            BUtilityClass.LOG.trace(strings[287]+sensorName);
            /*
             * Get the low and high units of the sensor
             */
            float[] sensorUnits = nvUnitsParser.getSensorUnits(sensorName);
            float lowUnit = sensorUnits[0];
            float highUnit = sensorUnits[1];

            // A null table means the sensor has no linearization, and the check below skips it.
            float[][] sensorLinearization=nvUnitsParser.getLinearizationData(sensorName);

            /*
             * Skip sensors that have no linearization data.
             */
            if(sensorLinearization!=null){
               BUtilityClass.LOG.trace(strings[286]+lowUnit);
               BUtilityClass.LOG.trace(strings[285]+highUnit);

               /*
                * Get the counts equivalent of the input values of lowvalue and highvalue
                */
               countsValues[0]=objUtilClass.getCountsOutValues(sensorLinearization, lowUnit);
               // The sensor's own unit range is converted to counts so it can be compared with the
               // given physical values.
               countsValues[1]=objUtilClass.getCountsOutValues(sensorLinearization, highUnit);

               BUtilityClass.LOG.trace(strings[284]+countsValues[0]);
               BUtilityClass.LOG.trace(strings[284]+countsValues[1]);

               //formatting to 3 decimal places
               int decimalPlaces = 3;
               // Strings are compared instead of raw floats, so values that format to the same
               // three-decimal text count as equal. For example, inputs 0 and 100 match counts
               // that format to "0.000" and "100.000".
               String fInputLow= getFormatter(decimalPlaces).format(physicalValues[0]);
               BUtilityClass.LOG.trace(strings[294]+fInputLow);
               String fInputHigh = getFormatter(decimalPlaces).format(physicalValues[1]);
               BUtilityClass.LOG.trace(strings[293]+ fInputHigh);
               String fCountsLow=getFormatter(decimalPlaces).format(countsValues[0]);
               BUtilityClass.LOG.trace(strings[291]+fCountsLow);
               String fCountsHigh=getFormatter(decimalPlaces).format(countsValues[1]);
               BUtilityClass.LOG.trace(strings[289]+fCountsHigh);

               /*If the formatted values are equal then compare the linearizations
                * and take the sensor's limits and name*/
               if((fInputLow.compareToIgnoreCase(fCountsLow)==0) && (fInputHigh.compareToIgnoreCase(fCountsHigh)==0)){
                  BUtilityClass.LOG.trace(strings[288]);
                  // The limits check passing is not enough; the full table must also match row by
                  // row.
                  boolean boolResult = linearizationsMatch(sensorLinearization, linearization);
                  BUtilityClass.LOG.trace(strings[292] + boolResult);
                  if(boolResult==true){
                     //look up the input limits for the sensor type
                     int index=sensorTypes.indexOf(BIOComponent.CommonIOXmlParser.getSensorType(sensorName));
                     sensorInfo[0]=sensorInputLows.get(index).toString();
                     sensorInfo[1]=sensorInputHighs.get(index).toString();
                     sensorInfo[2]=sensorName;
                     break;
                  }
               }
            }
         }
      }
      catch(Exception ex)
      {
         ex.printStackTrace();
         // Any failure, including a missing sensor entry, surfaces as a runtime exception tagged
         // with this module's name.
         throw new LocalizableRuntimeException(getType().getModule().getModuleName(), ex.getMessage());
      }
      return sensorInfo;
   }

   /**
    * Returns the unit limit values for the given unit index.
    */
   float[] getUnitLimits(int logicalCounts){
      // Returns the same four-element array as readUnitLimits: physical low, physical high, low
      // limit, high limit.
      float[] unitValues=readUnitLimits(logicalCounts);
      return unitValues;
   }

   /**
    * Compares the Linear File Data of Declared Nvs with File of XNR.
    * @param linearinNvs
    * @param linearInXnr
    * @return boolean value, true if identical
    */
   boolean linearizationsMatch(float[][] linearinNvs, float[][] linearInXnr)
   {
      int row = linearInXnr.length;
      BUtilityClass.LOG.trace(strings[569]+row);
      int nvsRow = linearinNvs.length;
      BUtilityClass.LOG.trace(strings[568]+nvsRow);
      // Tables with different row counts fail before any column is compared.
      if(row!=nvsRow){
         BUtilityClass.LOG.trace(strings[567]);
         return false;
      }
      else {
         for(int k=0;k<row;k++){
            BUtilityClass.LOG.trace(strings[566]+k+strings[260]+linearinNvs[k][2]);
            BUtilityClass.LOG.trace(strings[564]+k+strings[260]+linearInXnr[k][1]);
            // A row passes only if both column pairs match: NV column 1 equals XNR column 0, and NV
            // column 2 equals XNR column 1. NV rows must have at least three columns and XNR rows
            // at least two. Comparison is exact float equality.
            if(!(((linearinNvs[k][1]==linearInXnr[k][0]))&&
                  ((linearinNvs[k][2]==linearInXnr[k][1]))))
            {
               BUtilityClass.LOG.trace(strings[565]);
               return false;
            }
         }
      }
      // Also reached when both tables have zero rows.
      return true;

   }

   /**
    * This method reads the values of Physical low/High and physical lowlimit/Highlimit
    * of unit declaration in xnr for a particular index(PI/DI/TI)
    * @param index
    * @return float array: low, high, low limit and high limit
    */
   float[] readUnitLimits(int index){
      BUnitConfigurationDescription unitConfigDescription= null;
      // Entries are keyed by a fixed prefix plus the numeric index. For example, index 3 looks up
      // the prefix followed by "3".
      unitConfigDescription = (BUnitConfigurationDescription)
            objUnitConfigStore.get(strings[24] + index);

      // Java zero-fills this array, so a missing entry yields four 0.0 values rather than an
      // error.
      float unitLimits[] = new float[4];

      if(unitConfigDescription!=null)
      {
         /*
          * Physical low and high value
          */
         unitLimits[0] = (unitConfigDescription.getLow()).getFloat();
         unitLimits[1] = (unitConfigDescription.getHigh()).getFloat();

         /*
          * Logical low and high limit value
          */
         unitLimits[2] = (unitConfigDescription.getLowLimit()).getFloat();
         unitLimits[3] = (unitConfigDescription.getHighLimit()).getFloat();

         BUtilityClass.LOG.trace(strings[483] + unitLimits[0]);
         BUtilityClass.LOG.trace(strings[485] + unitLimits[1]);
         BUtilityClass.LOG.trace(strings[482] + unitLimits[2]);
         BUtilityClass.LOG.trace(strings[484] + unitLimits[3]);
      }
      return unitLimits;
   }

   /**
    * This method converts counts values into physical values according to the linear data
    * @param countsLimit
    * @param linearData
    * @return String Array: containing the converted physical values
    */
   String[] convertCountsToInputValues(float[] countsLimit, float linearData [][])
   {
      try
      {
         float[] physicalValues = new float[4];

         String convertedValues[] = new String[2];

         // Only the first two elements of countsLimit are read, as the low and high counts.
         float countLow = countsLimit[0];
         float countHigh = countsLimit[1];

         BUtilityClass.LOG.trace(strings[111]+ countLow);
         BUtilityClass.LOG.trace(strings[111]+countHigh);
         // Runs the linearization backwards, from counts to physical input values.
         physicalValues[0]=objUtilClass.getInputValuesFromCountsOutValues(linearData ,countLow);
         physicalValues[1]=objUtilClass.getInputValuesFromCountsOutValues(linearData ,countHigh);

         // Float.toString gives plain decimal text. For example, 25.0f becomes "25.0".
         convertedValues[0]=Float.toString(physicalValues[0]);
         convertedValues[1]=Float.toString(physicalValues[1]);

         BUtilityClass.LOG.trace(strings[110]+convertedValues[0]);
         BUtilityClass.LOG.trace(strings[110]+convertedValues[1]);

         return convertedValues;
      }
      catch(Exception ex)
      {
         ex.printStackTrace();
         throw new LocalizableRuntimeException(getType().getModule().getModuleName(), ex.getMessage());
      }
   }

   /**
    * This method creates the ScalarDataType Object Store
    * and UnitConfiguration Object Store
    * @throws Exception
    */
   public void initializeScalarAndUnitStores() throws Exception
   {
      int firstWriteCount=0;
      int secondWriteCount=0;

      String ctrlModel = applicationLogic.getControllerModel();

      int firstStartValue = parser2.getStartValue(ctrlModel,strings[415]);
      int secondStartValue = parser2.getStartValue(ctrlModel,strings[416]);

      firstWriteCount=firstStartValue;
      secondWriteCount=secondStartValue;

      String[] firstVariableDetails = parser2.getFileVariableDetails(ctrlModel,strings[381]);
      // parseInt throws NumberFormatException if the second detail is not an integer; the method
      // then exits before any store is added.
      Integer firstCount = Integer.parseInt(firstVariableDetails[1]);
      String[] secondVariableDetails = parser2.getFileVariableDetails(ctrlModel,strings[402]);
      Integer secondCount = Integer.parseInt(secondVariableDetails[1]);

      /*
       * Create the ScalarDataTypeConfigurationStore
       */
      BScalarDataTypeConfigurationStore scalarDataobj = new
            BScalarDataTypeConfigurationStore(applicationLogic);

      /*
       * Add BScalarDataTypeConfigurationStore object to this component
       */
      add(strings[171],scalarDataobj);

      // The store is started if not already running, so it is active before anything reads it.
      if(!scalarDataobj.isRunning())
         scalarDataobj.started();

      /*
       * Create the UnitConfigurationDescriptionStore
       */
      BUnitConfigurationDescriptionStore unitCfgObject = new
            BUnitConfigurationDescriptionStore(applicationLogic);
      /*
       * Add UnitConfigurationDescriptionStore object to this component
       */
      add(strings[162],unitCfgObject);

      if(!unitCfgObject.isRunning())
         unitCfgObject.started();

      // The fields are set from the child slots rather than the local variables, so they point at
      // whatever object is stored under each name.
      objScalarDataTypeConfigStore = (BScalarDataTypeConfigurationStore)get(strings[171]);
      objUnitConfigStore = (BUnitConfigurationDescriptionStore)get(strings[162]);
   }

   /**
    * This method works for creation of Digital Input points onto the XL10NG Controller.
    * It reads the digital input configurations, creates an input point for each named one,
    * assigns its terminal and records its address.
    * @return int
    */
   int createDigitalInputPoints()
   {
      try
      {
         // Needs a digital input configuration store already present as a child under this name;
         // if it is absent, the exception handler returns errorValue.
         objDigitalInputConfigurationStore=(BDigitalInputConfigurationStore)get(strings[168]);
         String ctrlModel = uploadedApplication.getControllerModel();
         String memVarName = strings[387];
         // The second detail gives the number of digital inputs to process.
         String[] dynamicPropValues = parser2.getFileVariableDetails(applicationLogic.getControllerModel(),memVarName);
         int noOfDIs = BInteger.make(dynamicPropValues[1]).getInt();
         for(int diIndex = 0; diIndex<noOfDIs; diIndex++)
         {
            // Configuration keys are one-based (diIndex 0 reads entry 1), while diIndex itself
            // stays zero-based for the NV id offsets below.
            BDigitalInputConfiguration digitalInputConfiguration=(BDigitalInputConfiguration)objDigitalInputConfigurationStore.get(strings[24] + (diIndex+1));
            String inputName = digitalInputConfiguration.get(strings[460]).toString();
            // An unnamed configuration gets no point and no address entry.
            if (inputName.length() == 0) {
               BUtilityClass.LOG.trace(strings[461] + (diIndex+1));
               continue;
            }
            BInteger objInputType = null;
            // 0xff is the value used when the configuration has no input type; it is not 2 or 3,
            // so such inputs take the binary branch.
            int inputType = 0xff;

            if (digitalInputConfiguration.get(strings[455]) != null)
            {
               BLonEnum BLonEnumInputType = (BLonEnum) digitalInputConfiguration.get(strings[455]);
               objInputType = BInteger.make (BLonEnumInputType.getEnum().getOrdinal());
            }
            if (objInputType != null)
            {
               inputType = objInputType.getInt();
            }

            /*
             * creating modulating object when digital input config is pulse
             */
            if (objInputType != null && (inputType == 2 || inputType == 3)) {

               BModulatingInput modulatingInput = new BModulatingInput();
               modulatingInput.add(strings[141], BString.make(strings[141]));

               BInputPoint inputPoint = new BInputPoint();
               inputPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ai);


               inputPoint.add(strings[318], modulatingInput);

               if (modulatingInput == null)
               {
                  return failResult;
               }
               modulatingInput.setIsDynamicPropertyGenerated(false);
               
               // The flag is cleared first so that properties are generated from the input's type
               // name.
               modulatingInput.generateDynamicProperties(modulatingInput.getType().getTypeName(), null);



               Flags flag1 = Flags.decodeFromString(strings[346]);
               inputPoint.add(strings[324], BString.make(""), flag1);
              
               //set the resolution and get the fixed pins for the input type
               String[] fixedPins = null;
               // Each pulse type gets its own resolution value and its own fixed-pin lookup key;
               // the first fixed pin returned is used as the terminal.
               if (inputType == 3)
               {
                  modulatingInput.set(strings[328], BInteger.make(10));
                  fixedPins = ioParser.getFixedIOPins(strings[340], strings[463]);
               }
               else if (inputType == 2)
               {
                  modulatingInput.set(strings[328], BInteger.make(11));
                  fixedPins = ioParser.getFixedIOPins(strings[340], strings[459]);
               }
               String ioPinNumber = fixedPins[0];

               //assign the input terminal
               int[] pinNumberArray = new int[2];
               pinNumberArray[0] = BInteger.make(ioPinNumber).getInt();
               pinNumberArray[1] = -1;
               // The terminal is reserved in the resource manager before its id is written onto
               // the input, so both hold the same pin.
               resourceManager2.assignTerminals(BIOTypesEnum.ModulatingInput, pinNumberArray);
               modulatingInput.AddTerminalIdToProperty(applicationLogic.getControllerModel(), pinNumberArray);

               updateVersionNumber(inputPoint, lonSpyder.applicationVersion);
               
               //add points to the node
               applicationLogic.add(inputName, inputPoint);
                              
               String npvidval = Integer.toString(digitalInputConfiguration.getNPVID().getInt());

               // Example: a memory start of 200 and diIndex 2 give NV id "202" in place of the
               // marker value.
               if(digitalInputConfiguration.getNPVID().getInt() == initFlag)
               {
                  String[] memoryDetails = parser2.getMemoryDetails(ctrlModel, strings[458]);
                  int nuvid = Integer.parseInt(memoryDetails[0]);
                  BUtilityClass.LOG.trace (strings[462]+(nuvid+diIndex)+strings[320]);

                  npvidval = Integer.toString(nuvid + diIndex) ;
               }

               int hashTagLength = inputName.length();
               // The key prefixes the name with its length. For example, "DI1" becomes "3:DI1"
               // followed by a fixed suffix.
               String addressKey = Integer.toString(hashTagLength) + ':' + inputName +
               	strings[144];

               BUtilityClass.LOG.trace(strings[62]+addressKey+' '+npvidval);
               addressMap.put(addressKey,npvidval);
            }

            else
               /*
                * creating binary object if input type is not pluse
                */
            {
               BBinaryInput bi = new BBinaryInput();
               boolean inverted = false;
               bi.add(strings[141], BString.make(strings[141]));

               BInputPoint inputPoint = new BInputPoint();
               inputPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_di);
               
               inputPoint.add(strings[318], bi);
               if (bi == null)
               {
                  return failResult;
               }
               bi.setIsDynamicPropertyGenerated(false);
               bi.generateDynamicProperties(bi.getType().getTypeName(), null);

               // On micro models, the configuration's input type ordinal and inverted flag are
               // copied onto the binary input; each is copied only when the input already has that
               // property.
               boolean IsMicroModel = BUtilityClass.isMicroModel(applicationLogic.getControllerModel());                 
               if (IsMicroModel)
               {
                  if (bi.get(strings[455]) != null) 
                  {
                     int ordinal = ((BLonEnum)
                           digitalInputConfiguration.get(strings[455])).getEnum().getOrdinal();
                     bi.set(strings[455], BInteger.make(ordinal));
                  }
                  if(bi.get(strings[303]) != null) {
                     inverted = ((BLonBoolean)(digitalInputConfiguration.get(strings[303]))).getBoolean();
                     // The inverted flag is stored negated: a configuration value of true sets the
                     // property to false.
                     bi.set(strings[303],BBoolean.make(!inverted));
                  }
               }

               Flags flag1 = Flags.decodeFromString(strings[346]);
               inputPoint.add(strings[324], BString.make(""), flag1);

               String ioPinNumber = null;
                  if (IsMicroModel) {
                     // On micro models, the fixed momentary pin is chosen only for input type
                     // ordinal 1. Other models ask the resource manager for a pin by category 1
                     // and the input index.
                     if(((BLonEnum)digitalInputConfiguration.get(strings[455])).getEnum().getOrdinal() == 1)
                        ioPinNumber = (ioParser.getFixedIOPins(strings[457],
                              BEnumDIInputType.Momentary.toString()))[0];
                  }else
                  {
                     int pwmFixedIONumberForMultiIO = resourceManager2.getPinNumber(1,diIndex);
                     ioPinNumber = BInteger.make(pwmFixedIONumberForMultiIO).toString();
                  }
                              
               //assign the input terminal
               int[] pinNumberArray = new int[2];
               pinNumberArray[0] =BInteger.make(ioPinNumber).getInt() ;
               pinNumberArray[1] = -1;
               resourceManager2.assignTerminals(BIOTypesEnum.BinaryInput, pinNumberArray);
               bi.AddTerminalIdToProperty(applicationLogic.getControllerModel(), pinNumberArray);
                                   
               updateVersionNumber(inputPoint, lonSpyder.applicationVersion);
                             
               //add points to the node
               applicationLogic.add(inputName, inputPoint);

               String npvidval = Integer.toString(digitalInputConfiguration.getNPVID().getInt());

               int hashTagLength = inputName.length();
               String addressKey = Integer.toString(hashTagLength) + ':' + inputName +
               	strings[144];

               // The marker NPVID is replaced by a memory start value plus diIndex. Micro models
               // take that start value from one memory variable, and other models from the digital
               // input count variable.
               if(digitalInputConfiguration.getNPVID().getInt() == initFlag)
               {
                  if(IsMicroModel)
                  {
                     String[] memoryDetails = parser2.getMemoryDetails(ctrlModel,strings[458]);
                     int nuvid = Integer.parseInt(memoryDetails[0]);
                     npvidval = Integer.toString(nuvid + diIndex) ;

                  }
                  else
                  {
                     int startNUVid = Integer.parseInt(parser2.getMemoryDetails(ctrlModel,memVarName)[0]);
                     npvidval = Integer.toString(startNUVid+diIndex) ;

                  }
                  BUtilityClass.LOG.trace (strings[456]+(npvidval)+strings[320]);
               }

               addressMap.put(addressKey,npvidval);
            }

         }
         // Returned after every configuration has been visited.
         return uploadResult;
      }
      catch (Exception ex)
      {
         // An exception ends the loop early; points and address entries already added stay in
         // place.
         ex.printStackTrace();
         return errorValue;
      }
   }

   /**
    * Loads the application output points:
    * Analog Outputs, Floating Motor outputs and Digital outputs
    **/
   int runStartupSequence()
   {
      try {
         int tempIndex = this.baseIndex;
         // Analog outputs load first, and a failure there returns before any other output is
         // touched.
         int result = loadAnalogOutputs();
         if(result != uploadResult)
         {
            BUtilityClass.LOG.trace(strings[17]);
            return result;
         }
         // The map is created after the analog outputs load, so only the floating motor and
         // digital loaders see it.
         outputMap = new HashMap();

         result = loadFloatingMotorOutputs();
         if(result != uploadResult)
         {
            BUtilityClass.LOG.trace(strings[16]);
            // On this early return the map is not set back to null.
            return result;
         }
         int result1 = loadDigitalOutputs();
         outputMap = null;
         if(result1 != uploadResult)
         {
            BUtilityClass.LOG.trace(strings[16]);
            return result1;
         }
         return result1;
      }
      catch(Exception ex) {
         ex.printStackTrace();
      }
      // Reached only when an exception was caught.
      return -1;
   }

}
