package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BCustomSensorConfigurationDetails;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.LinearizationData;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SensorUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.LinearizationPointsData;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScalarDataTypeConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScalarDataTypeConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.baja.job.BJob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.UnitException;
import javax.baja.util.Array;

public class BCompilation
    extends BComponent
    implements ICompiler
{
  public static final Type TYPE;
  private BJob job;
  public SpyderUnits spyderUnits;
  public IOModelInfo ioModelInfo;
  IFunctionBlockConfig functionBlockConfig;
  public Context tx;
  private String compilationName;
  private Array slotArray;

  public BIApplication objApplication;

  /**
   * Maps PVID keys to PVIDs already assigned during this compilation.
   */
  Map pvidMap;
  CompileCounters compilationHelper;
  /**
   * Maps a sensor name, or a custom name plus parent name, to counters: stepCount = table offset,
   * errorCount = row count.
   */
  Map sourceNameMap;
  /**
   * Custom linearization points keyed like sourceNameMap. Created on first use.
   */
  Map linearizationData;

  public int nStartAnalogInput;
  public int nStartScalarIndex;
  public ScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;
  public AnalogInputConfigurationStore objAnalogInputConfigurationStore;
  public int nScalarIndex;
  public int nUsedInScalar;
  /**
   * One past the highest analog input index configured so far.
   */
  public int nAnalogInputCounter;
  public int nMaxScalar;
  Array arrSensorNames;
  /**
   * Returned by getPVIDFromMapIfExists when a key has no PVID yet.
   */
  public int invalidPVID;
  static Class componentClass2;

  public static boolean debugMode;

  /**
   * Returns the start row of the sensor's linearization table in the shared table space and
   * records the range in sourceNameMap.
   */
  private final int allocateTableRange(String sensorname, BModulatingInput aiComponent)
  {
    boolean cond0=debugMode;
    try
    {
     int entryCount=0;
     //check if sensorname is already in sourceNameMap
     //if yes just return its offset
     if (sourceNameMap.size() > 0)
     {
        // A sensor already placed reuses its offset. compilationHelper is left pointing at that
        // entry.
        if (sourceNameMap.containsKey(sensorname))
        {
          compilationHelper = (CompileCounters)sourceNameMap.get(sensorname);
          return compilationHelper.stepCount;
        }
      }

      //find the entry with the highest offset; the new table starts right after it
      Iterator it = sourceNameMap.values().iterator();
      // warningCount records how many entries existed when the range was allocated.
      CompileCounters counter = new  CompileCounters(this);
      counter.errorCount = 0;
      counter.warningCount = entryCount;
      counter.stepCount = 0;
      int maxstepcount = -1;

      boolean retVal=false;
      // With debugMode off, the loop checks hasNext before every next, so an empty map is scanned
      // safely.
      if(cond0==false)
        retVal=true;
      while (true)
      {
        if (retVal)
        {
          if (it.hasNext() == false)
            break;
          retVal=false;
          continue;
        }
        CompileCounters tmp = (CompileCounters)it.next();
        entryCount++;
        if (tmp.stepCount>maxstepcount)
        {
          counter=tmp;
          maxstepcount=tmp.stepCount;
        }
        retVal=true;
      }

      compilationHelper = new  CompileCounters(this);
      // The new table starts right after the entry with the highest offset: stepCount is the
      // offset and errorCount the row count, so an entry at 0 with 12 rows puts the next table at
      // 12. With an empty map the fresh counters give offset 0.
      compilationHelper.stepCount = counter.stepCount + counter.errorCount;
      compilationHelper.warningCount = entryCount;
      if (isCustomLinearized(sensorname)==true)
      {
        compilationHelper.errorCount = 12;
        // Custom tables are keyed by sensor name plus the parent point's name, so every custom
        // input gets its own 12-row range. The early lookup uses the bare name, so it never finds
        // these entries and each call allocates a new range.
        sourceNameMap.put(sensorname+aiComponent.getParent().getName(), compilationHelper);
        buildLinearizationData(sensorname+aiComponent.getParent().getName(),aiComponent);

        if(cond0==true)
        {
          // The stored errorCount is the table's row count, which sets where the next allocation
          // begins.
          compilationHelper.errorCount = spyderUnits.getLinearizationTableData(sensorname).length;
          sourceNameMap.put(sensorname, compilationHelper);
        }
      }
      else
      {
        // Non-custom tables are keyed by sensor name alone, so all inputs using the same sensor
        // share one range.
        compilationHelper.errorCount = spyderUnits.getLinearizationTableData(sensorname).length;
        sourceNameMap.put(sensorname, compilationHelper);
      }
      return compilationHelper.stepCount;
    }catch(Exception excp)
    {
      excp.printStackTrace();
    }

     // -1 is returned for any failure. The stack trace is printed and the map may already hold the
     // new entry.
     return -1;
  }

  /**
   * A sensor name starting with this prefix is linearized from its own points rather than a
   * built-in table. Null is never custom.
   */
  private final boolean isCustomLinearized(String sourceName)
  {
    if(sourceName==null)
      return false;
    if(sourceName.startsWith(encodedStrings[1])==true)
      return true;
    else
      return false;
  }

  /**
   * Stores the input's custom points under sensorName. Without a configuration bean, only the
   * sensor type is stored.
   */
  private final void buildLinearizationData(String sensorName, BModulatingInput aiComponent)
  {
    if(linearizationData==null)
      linearizationData=new HashMap();
    BCustomSensorConfigurationDetails bean = (BCustomSensorConfigurationDetails)aiComponent.get(encodedStrings[19]);
    LinearizationPointsData data = new LinearizationPointsData();
    data.setSensorType(aiComponent.getInputUnit(ioModelInfo).getOrdinal());
    if (bean != null)
    {
      BVector vect = bean.getLzPtBeanVector();
      data.computeCountsIn(vect, false);
      BUnit hwUnit = null;
      BUnit appUnit = null;
      try
      {
        String quantity = aiComponent.getDataType(this.getLexicon());
        hwUnit = BUnit.getUnit(quantity);
        appUnit = BUnit.getUnit(bean.getSpecificationUnitName());
        data.setApplicationUnitType(hwUnit);
        data.setSpecUnitType(appUnit);
        Units unit = spyderUnits.getCategoryByUnitName(hwUnit.getUnitName()).getUnitByName(hwUnit.getUnitName());
        // Output low and high are converted from the specification unit to the hardware unit at
        // that unit's precision.
        float lower=(float)BUtilityClass.convertTo(appUnit,hwUnit,unit.getPrecision(),bean.getOutputLow());
        float upper=(float)BUtilityClass.convertTo(appUnit,hwUnit,unit.getPrecision(),bean.getOutputHigh());
        data.setUserLow(lower);
        data.setUserHigh(upper);
      }catch(UnitException uexp)
      {
        // If either unit is unknown, both become BUnit.NULL and the raw output range is used
        // unconverted.
        hwUnit=BUnit.NULL;
        appUnit=BUnit.NULL;
        data.setApplicationUnitType(hwUnit);
        data.setSpecUnitType(appUnit);
        float lower=(float)bean.getOutputLow();
        float upper=(float)bean.getOutputHigh();
        data.setUserLow(lower);
        data.setUserHigh(upper);
      }
      // These steps run only after the user low and high have been set.
      data.computeCountsOut(vect);
      data.populateUserOutValues(vect);
      data.populateUserInValues(vect);
    }
    linearizationData.put(sensorName, data);
  }

  /**
   * Only these sensor names get a linearization table range. The match ignores case and a null
   * name throws.
   */
  private final boolean isThermistorType(String sensor)
 {
   if((sensor.equalsIgnoreCase(encodedStrings[33]))||
      (sensor.equalsIgnoreCase(encodedStrings[35]))||
      (sensor.equalsIgnoreCase(encodedStrings[0]))||
      (sensor.equalsIgnoreCase(encodedStrings[1]))||
      (sensor.equalsIgnoreCase(encodedStrings[34])))
    return true;

   return false;
 }

  /**
   * Returns counts for {sensor low, sensor high, reading low, reading high}.
   */
  private final float[] computeCountsRange(BModulatingInput aiComponent,String sensorName, String unitForCountsIn)
  {
    boolean cond0=debugMode;
   float[] result = new float[4];
   result[0] = 0;
   result[1] = 0;
   result[2] = 0;
   result[3] = 0;
   try
   {
     float lowReading= ((BFloat)aiComponent.get(encodedStrings[10])).getFloat();
     float highReading= ((BFloat)aiComponent.get(encodedStrings[12])).getFloat();
     float lowScale= ((BFloat)aiComponent.get(encodedStrings[16])).getFloat();
     float highScale= ((BFloat)aiComponent.get(encodedStrings[11])).getFloat();
     float lowLimit= ((BFloat)aiComponent.get(encodedStrings[13])).getFloat();
     float highLimit= ((BFloat)aiComponent.get(encodedStrings[14])).getFloat();

     LinearizationData[] arr = spyderUnits.getLinearizationTableData(sensorName);
     int count = arr.length;
     if((sensorName.equalsIgnoreCase(encodedStrings[60]))||
        (sensorName.equalsIgnoreCase(encodedStrings[59])) ||
        (sensorName.equalsIgnoreCase(encodedStrings[56])) ||
        (sensorName.equalsIgnoreCase(encodedStrings[57])) ||
        (sensorName.equalsIgnoreCase(encodedStrings[58])))
     {

       result[0]=BUtilityClass.getCountsOutValues(arr,lowLimit);
       result[1]=BUtilityClass.getCountsOutValues(arr,highLimit);
       if(cond0==true)
       {
         SensorUnits sens=spyderUnits.getSensorUnit(sensorName);
         result[0]=BUtilityClass.getCountsOutValues(arr,sens.getLow());
         result[1]=BUtilityClass.getCountsOutValues(arr,sens.getHigh());
       }
     }
     else
     {
       SensorUnits sens=spyderUnits.getSensorUnit(sensorName);
       result[0]=BUtilityClass.getCountsOutValues(arr,sens.getLow());
       result[1]=BUtilityClass.getCountsOutValues(arr,sens.getHigh());
     }

     int attachReading= ((BInteger)aiComponent.get(encodedStrings[15])).getInt();
     if(attachReading==0)
     {
       readingRange:
       {
         if((sensorName.equalsIgnoreCase(encodedStrings[60]))||
            (sensorName.equalsIgnoreCase(encodedStrings[59])) ||
            (sensorName.equalsIgnoreCase(encodedStrings[56])) ||
            (sensorName.equalsIgnoreCase(encodedStrings[57])) ||
            (sensorName.equalsIgnoreCase(encodedStrings[58])))
         {
           // Straight line through (lowLimit, lowScale) and (highLimit, highScale), solved back
           // for the readings. Limits 0..10 and scale 4..20 give m=1.6, c=4, so reading 12 maps to
           // 5. Equal limits give an infinite slope and NaN readings, with no exception.
           float m = (highScale - lowScale) / (highLimit - lowLimit); //slope
           float c = lowScale - (m * lowLimit); //offset
           float lowValue = (lowReading - c) / m;
           float highValue = (highReading - c) / m;
           result[2]=BUtilityClass.getCountsOutValues(arr,lowValue);
           result[3]=BUtilityClass.getCountsOutValues(arr,highValue);
           if(cond0==false)
             break readingRange;
         }
         String sourceUnit=BIOComponent.objMIInfo.getSensorProperty(sensorName,encodedStrings[55]);
         BUnit sourceU=BUtilityClass.getUnit(sourceUnit);
         BUnit destinationU=BUtilityClass.getUnit(unitForCountsIn);
         // The reading is converted from unitForCountsIn into the sensor's own unit before the
         // table lookup.
         lowReading=(float)destinationU.convertTo(sourceU,lowReading);
         highReading=(float)destinationU.convertTo(sourceU,highReading);
         result[2]=BUtilityClass.getCountsOutValues(arr,lowReading);
         result[3]=BUtilityClass.getCountsOutValues(arr,highReading);
       }

       // Swaps without a temporary so that result[2] <= result[3]. For 10 and 3: 13, then 10, then
       // 3.
       if(result[2]>result[3])
       {
         result[2]=result[2]+result[3];
         result[3]=result[2]-result[3];
         result[2]=result[2]-result[3];
       }
       if(cond0==true)
       {
         result[2]=(float)(arr[0].getCountsOut());
         result[3]=(float)(arr[count-1].getCountsOut());
         if(result[2]>result[3])
         {
           result[2]=result[2]+result[3];
           result[3]=result[2]-result[3];
           result[2]=result[2]-result[3];
         }
       }
       return result;
     }
     // An attached reading uses the table's full span, from the first to the last row.
     result[2]=arr[0].getCountsOut();
     result[3]=arr[count-1].getCountsOut();
     if(result[2]>result[3])
     {
       result[2]=result[2]+result[3];
       result[3]=result[2]-result[3];
       result[2]=result[2]-result[3];
     }
   }catch(Exception excp)
   {
     excp.printStackTrace();
   }
   // On any exception the slots filled so far are returned and the rest stay 0.
   return result;
 }

 private final float[] computeCountsRangeLinear(BModulatingInput aiComponent,String sensorName, String unitForCountsIn)
  {
   float[] result = new float[4];
   try
   {
     // Same properties as computeCountsRange, but with the reading and limit roles exchanged:
     // 13/14 act as readings and 10/12 as limits.
     float lowReading= ((BFloat)aiComponent.get(encodedStrings[13])).getFloat();
     float highReading= ((BFloat)aiComponent.get(encodedStrings[14])).getFloat();

     float lowScale= ((BFloat)aiComponent.get(encodedStrings[16])).getFloat();
     float highScale= ((BFloat)aiComponent.get(encodedStrings[11])).getFloat();

     float lowLimit= ((BFloat)aiComponent.get(encodedStrings[10])).getFloat();
     float highLimit= ((BFloat)aiComponent.get(encodedStrings[12])).getFloat();

     LinearizationData[] arr=spyderUnits.getLinearizationTableData(sensorName);
     int count=arr.length;

     if(sensorName.equalsIgnoreCase(encodedStrings[0]))
     {
       // For this sensor the readings are divided by 1000 before lookup, so 5000 becomes 5.
       lowReading=lowReading/1000f;
       highReading=highReading/1000f;
     }
     result[0]=BUtilityClass.getCountsOutValues(arr,lowReading);
     result[1]=BUtilityClass.getCountsOutValues(arr,highReading);

     int attachReading= ((BInteger)aiComponent.get(encodedStrings[15])).getInt();
     if(attachReading==0)
     {
       // Only sensors in arrSensorNames get a reading range. Others keep 0 in result[2] and
       // result[3] when the reading is not attached.
       if(arrSensorNames.contains(sensorName))
       {
         float m = (highScale - lowScale) / (highReading - lowReading); //slope
         float c = lowScale - (m * lowReading); //offset
         lowReading = (lowLimit - c) / m;
         highReading = (highLimit - c) / m;
         result[2] = BUtilityClass.getCountsOutValues(arr, lowReading);
         result[3] = BUtilityClass.getCountsOutValues(arr, highReading);
         if (result[2] > result[3])
         {
           result[2] = result[2] + result[3];
           result[3] = result[2] - result[3];
           result[2] = result[2] - result[3];
         }
       }
       if (!debugMode)
         return result;
     }
     result[2] = arr[0].getCountsOut();
     result[3] = arr[count - 1].getCountsOut();
     if(result[2]>result[3])
     {
       result[2] = result[2] + result[3];
       result[3] = result[2] - result[3];
       result[2] = result[2] - result[3];
     }
   }catch(Exception excp)
   {
       excp.printStackTrace();
   }
   return result;
  }

  private final float[] computeCountsRangeCustom(BModulatingInput aiComponent,String sensorName, String unitForCountsIn)
  {
   boolean cond0 = debugMode;
   float[] result = new float[4];
   try
   {
     float lowReading= ((BFloat)aiComponent.get(encodedStrings[13])).getFloat();
     float highReading= ((BFloat)aiComponent.get(encodedStrings[14])).getFloat();

     float lowScale= ((BFloat)aiComponent.get(encodedStrings[16])).getFloat();
     float highScale= ((BFloat)aiComponent.get(encodedStrings[11])).getFloat();

     float lowLimit= ((BFloat)aiComponent.get(encodedStrings[10])).getFloat();
     float highLimit= ((BFloat)aiComponent.get(encodedStrings[12])).getFloat();

     LinearizationData[] arr=buildLinearizationTable(aiComponent,sensorName);
     int count=arr.length;

     result[0]=BUtilityClass.getCountsOutValues(arr,lowReading,false);
     result[1]=BUtilityClass.getCountsOutValues(arr,highReading,false);

     int attachReading= ((BInteger)aiComponent.get(encodedStrings[15])).getInt();
     if(attachReading==0)
     {
       if(arrSensorNames.contains(sensorName))
       {
         float m = (highScale - lowScale) / (highReading - lowReading); //slope
         float c = lowScale - (m * lowReading); //offset
         lowReading = (lowLimit - c) / m;
         highReading = (highLimit - c) / m;

         // When a limit equals its scale value, the scale value itself is looked up rather than
         // the mapped reading.
         if(lowLimit==lowScale)
         {
           result[2]=BUtilityClass.getCountsOutValues(arr,lowScale,true);
           if(cond0==true)
             result[2] = BUtilityClass.getCountsOutValues(arr, lowReading, true);
         }
         else
           result[2]=BUtilityClass.getCountsOutValues(arr,lowReading,true);

         if(highLimit==highScale)
         {
           result[3] = BUtilityClass.getCountsOutValues(arr, highScale, true);
           if (cond0 == true)
             result[3] = BUtilityClass.getCountsOutValues(arr, highReading, true);
         }
         else
           result[3] = BUtilityClass.getCountsOutValues(arr, highReading, true);

         if(result[2]>result[3])
         {
           result[2]=result[2]+result[3];
           result[3]=result[2]-result[3];
           result[2]=result[2]-result[3];
         }
       }
       if(!cond0)
         return result;
     }
     // An attached custom input always spans counts 0..65520.
     result[2]=0;
     result[3]=65520;
   }catch(Exception excp)
   {
     excp.printStackTrace();
   }
   return result;
  }

  private final LinearizationData[] buildLinearizationTable(BModulatingInput aiComponent, String sourceName)
  {
     boolean cond0=debugMode;
     // The key must match the one built in allocateTableRange and buildLinearizationData: sensor
     // name plus parent point name.
     sourceName+=aiComponent.getParent().getName();
     ArrayList arrList=new ArrayList();
     if(linearizationData.get(sourceName)!=null)
     {
         LinearizationPointsData data=(LinearizationPointsData)linearizationData.get(sourceName);
         int offset=0;
         boolean retVal=false;
         if(cond0==false)
           retVal=true;
         while(true)
         {
           if(retVal)
           {
             if(offset>=10)
               break;
             retVal=false;
             continue;
           }
           // User in/out at index i pair with counts at index i+1, so the counts arrays hold one
           // more leading entry than the 10 rows copied here.
           arrList.add(new LinearizationData(data.getUserIn()[offset],
                                           data.getUserOut()[offset],
                                           data.getCountsIn()[offset+1],
                                           data.getCountsOut()[offset+1]));
           offset=offset+1;
           retVal=true;
         }
         return (LinearizationData[])arrList.toArray(new LinearizationData[10]);
     }
     // No data for this key gives null. computeCountsRangeCustom then fails on arr.length and
     // returns zeros.
     return null;
  }

  private final void configureAnalogInput(BModulatingInput aiComponent, int analogInputIndex,
                                          BBinaryInput binaryComp)
  {
    String binaryCompModelName=null;
    try
    {
      // The model name is always passed as null from here.
      AnalogInputConfiguration aiConfig=processAnalogInput(aiComponent, analogInputIndex,binaryComp, binaryCompModelName);
      objAnalogInputConfigurationStore.setAnalogInputConfiguration(analogInputIndex,aiConfig);
      // Tracks the highest used index plus one, so index 4 makes the counter at least 5.
      if(nAnalogInputCounter< analogInputIndex+1)
        nAnalogInputCounter= analogInputIndex+1;
    }catch(Exception e)
    {
     e.printStackTrace();
    }
  }


 public AnalogInputConfiguration processAnalogInput(BModulatingInput aiComponent,
                                                     int analogInputIndex,
                                                     BBinaryInput binaryComp,
                                                     String binaryCompModelName)
 {
   AnalogInputConfiguration aiConfig=null;
   // A modulating input takes precedence. Without one, the binary input is configured instead.
   if(aiComponent!=null)
     aiConfig=processAnalogInputAttachedToAnalogPin(aiComponent, analogInputIndex,binaryCompModelName);
   else
     aiConfig=processBinaryInputAttachedToAnalogPin(analogInputIndex,binaryComp);
   return aiConfig;
 }

  public AnalogInputConfiguration processBinaryInputAttachedToAnalogPin(int nPointIndex,
                                                                         BBinaryInput binaryComp)
  {
    boolean cond0=debugMode;
    AnalogInputConfiguration aiConfig=new AnalogInputConfiguration(objApplication.getControllerModel());
    // A null binary component yields an unfilled configuration for the controller model.
    if(binaryComp!=null)
    {
      int configRaw = 0;
      int configMap = 0;

      boolean dataType=((BBoolean)binaryComp.get(encodedStrings[68])).getBoolean();
      if (dataType)
      {
        // The mapping arguments run 1..0 for a true data type and 0..1 otherwise.
        configRaw = getUnitIdIndex(1630f, 1630.001f, 0f, 4095f);
        configMap = getUnitIdIndex(1F, 0F, 0f, 1f);
        if(cond0==true)
        {
          configRaw = getUnitIdIndex(1630f, 1630.001f, 0f, 4095f);
          configMap = getUnitIdIndex(0F, 1F, 0f, 1f);
        }
      }
      else
      {
        configRaw = getUnitIdIndex(1630f, 1630.001f, 0f, 4095f);
        configMap = getUnitIdIndex(0F, 1F, 0f, 1f);
      }
      BInputPoint point=(BInputPoint)binaryComp.getParent();
      ScalarDataTypeConfiguration scalarDataConfig=new ScalarDataTypeConfiguration();
      scalarDataConfig.setScaling(1.0f);
      scalarDataConfig.setBasetype(0.0f);
      scalarDataConfig.setUnits(configMap);

      // Capacity is checked before the search, so a full store throws even when an identical entry
      // could be shared.
      if(nScalarIndex>=(nStartScalarIndex+nMaxScalar))
      {
        LocalizableRuntimeException exception = new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
                                                                                encodedStrings[72]);
        throw exception;
      }

      //look for an existing scalar configuration with the same settings
      boolean sharedData=false;
      boolean retVal=false;

      int counter=0;
      int index=nStartScalarIndex;
      if(cond0 ==false)
        retVal=true;
      while(true)
      {
        if(retVal)
        {
          if(index>= nScalarIndex)
            break;
          retVal=false;
          continue;
        }
        ScalarDataTypeConfiguration retData = (ScalarDataTypeConfiguration)objScalarDataTypeConfigStore.getDataItem(index);
        // The first earlier entry with equal basetype, scaling and units is reused instead of
        // taking a new slot.
        if((retData!=null)&&
           (retData.getBasetype()==scalarDataConfig.getBasetype())&&
           (retData.getScaling()==scalarDataConfig.getScaling())&&
           (retData.getUnits()==scalarDataConfig.getUnits()) )
        {
          sharedData=true;
          counter=index;
          if(cond0 ==false)
            break;
        }
        index=index+1;
        retVal=true;
      }

      //Range is not found. so create a new one.
      if(sharedData==false)
      {
        objScalarDataTypeConfigStore.setScalarDataTypeConfig(nScalarIndex, scalarDataConfig);
        nUsedInScalar=nUsedInScalar+1;
        // counter takes the slot index before nScalarIndex advances. With start 10 and two entries
        // used, the new entry goes to 12 and nScalarIndex becomes 13.
        counter=nScalarIndex++;

      }

      int configCharacteristics = 255;

      String aiName = binaryComp.getParent().getName();

      aiConfig.setRawUnits(configRaw);
      aiConfig.setIDatatype(counter);
      aiConfig.setLinIndex(configCharacteristics);
      aiConfig.setAiName(aiName);
      aiConfig.setToolUnits(new Float(255f));
      populateAIMode(nPointIndex,BDynamicEnum.make(1), aiConfig);
      // The PVID key is the point's session-relative ord plus a fixed suffix. An existing PVID is
      // reused; otherwise a new one is allocated at nStartAnalogInput + index.
      String pvidKey=(((BComponent)binaryComp.getParent()).getNavOrd().relativizeToSession()).toString()+encodedStrings[17];
      int pvid=getPVIDFromMapIfExists(pvidKey);
      if(pvid==invalidPVID)
      {
        pvid=addPVIDToMap(pvidKey, nStartAnalogInput+nPointIndex,(BComponent)binaryComp.getParent());
        point.setPVID(pvid,tx);
      }
      else
        point.setPVID(pvid,tx);
    }
    return aiConfig;
  }

 public AnalogInputConfiguration processAnalogInputAttachedToAnalogPin(BModulatingInput aiComponent,
                                                                         int nPointIndex,
                                                                         String compModelName)
 {
   AnalogInputConfiguration aiConfig=new AnalogInputConfiguration(objApplication.getControllerModel());
    String fixedIoXmlname = objApplication.getModelInfo().getFixedIoXMLName();
    BAXUtil absFileUtil = new BAXUtil(fixedIoXmlname);
    String associatedF1Terminal = absFileUtil.getAbsAttributeFromXml(encodedStrings[132],encodedStrings[130],encodedStrings[131]);
    int t1Terminal=aiComponent.getTerminal1();
    BInputPoint point=(BInputPoint)aiComponent.getParent();

    // The input on this terminal gets an empty configuration, stored directly, and no PVID.
    // parseInt throws if the attribute is not numeric. configureAnalogInput catches that.
    if( t1Terminal==Integer.parseInt(associatedF1Terminal))
    {
      objAnalogInputConfigurationStore.setAnalogInputConfiguration(nPointIndex,aiConfig);
      if(nAnalogInputCounter< nPointIndex+1)
        nAnalogInputCounter= nPointIndex+1;

      return aiConfig;
    }

    String linTableName = aiComponent.getSensorName();
    String unitStr=aiComponent.getDataType(this.getLexicon());
    float bacnetUnit = spyderUnits.getCategoryByUnitName(unitStr).getUnitByName(unitStr).getBacnet();

    String AIName=aiComponent.getParent().getName();

    boolean usesLinTable = isThermistorType(linTableName);

    int linTaleOffset = 0;
    // Only thermistor-type sensors get a table offset. Other inputs keep the default lin index.
    if (usesLinTable)
    {
      linTaleOffset = allocateTableRange(linTableName,aiComponent);
      aiConfig.setLinIndex(linTaleOffset);
    }

    int inputRawUnits = fillAIRawUnits(aiComponent, linTableName,unitStr,true);
    aiConfig.setRawUnits(inputRawUnits);
    int scalarDataTypeIndex = addScalarConfig(aiComponent, linTableName,unitStr,true);
    aiConfig.setIDatatype(scalarDataTypeIndex);

    // -1 means the unit has no BACnet mapping, so tool units stay unset.
    if((-1f!=bacnetUnit))
      aiConfig.setToolUnits(bacnetUnit);
    aiConfig.setAiName(AIName);
    populateAIMode(nPointIndex, BDynamicEnum.make(aiComponent.getInputUnit(ioModelInfo).getOrdinal()),
                   aiConfig);

    String pvidKey=(((BComponent)aiComponent.getParent()).getNavOrd().relativizeToSession()).toString()+encodedStrings[17];
    int pvid=getPVIDFromMapIfExists(pvidKey);
   if(pvid==invalidPVID)
   {
     pvid=addPVIDToMap(pvidKey, nStartAnalogInput+ nPointIndex, (BComponent)aiComponent.getParent());
     point.setPVID(pvid,tx);
   }
   else
     point.setPVID(pvid,tx);

   return aiConfig;

 }
}
