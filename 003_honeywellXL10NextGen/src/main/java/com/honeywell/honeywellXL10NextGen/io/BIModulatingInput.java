package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIModulatingInput extends BIPhysicalPointInterface
{
  public static final javax.baja.sys.Type TYPE = loadInterfaceType();

  /** Decodes the type class name, caches the resolved class and loads its Baja type */
  static Type loadInterfaceType()
  {
    Class c = ModulatingInputClassHolder.cachedClass;
    if (c == null) {
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 75; break;
          case 1: key = 107; break;
          case 2: key = 42; break;
          case 3: key = 80; break;
          default: key = 38; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      c = ModulatingInputClassHolder.resolveClass(new String(chars).intern(), false);
      ModulatingInputClassHolder.cachedClass = c;
    }
    return Sys.loadType(c);
  }
  
  /** Returns the sensor's name */
  /* @return      Name of the sensor */
  public abstract java.lang.String getSensorName();

  /** Returns the list of sensor types(sensor list) */
  /* @return      Array of sensor types */
  /* @param sensorTypes   array of sensor types */
  /* @param lexicon      language lexicon */
  public abstract java.lang.String[] getSensorTypes(java.lang.String[] sensorTypes,javax.baja.util.Lexicon lexicon);

  /** Returns the list of sensor Data categories */
  /* @return      Array of Data categories */
  /* @param dataCategories   array of Data categories */
  /* @param lexicon      language lexicon */
  public abstract java.lang.String[] getSensorDataCategories(java.lang.String[] dataCategories,javax.baja.util.Lexicon lexicon);

  /** Returns the list of sensor data types(points type) */
  /* @return        Array of Data types */
  /* @param dataTypes  array of data types */
  /* @param lexicon     language lexicon */
  public abstract java.lang.String[] getSensorDataTypes(java.lang.String[] dataTypes,javax.baja.util.Lexicon lexicon);

  /** Returns a list of lower input range values */
  /* @return      Array of lower input range values */
  /* @param inputLows   array of input lows */
  /* @param lexicon      language lexicon */
  public abstract java.lang.String[] getSensorInputLows(java.lang.String[] inputLows,javax.baja.util.Lexicon lexicon);

  /** Returns a list of upper input range values */
  /* @return      Array of higher input range values */
  /* @param inputHighs   array of input highs */
  /* @param lexicon      language lexicon */
  public abstract java.lang.String[] getSensorInputHighs(java.lang.String[] inputHighs,javax.baja.util.Lexicon lexicon);

  /** Returns a list of lower output range values */
  /* @return      Array of lower output range values */
  /* @param outputLows   array of output lows */
  /* @param lexicon      language lexicon */
  public abstract java.lang.String[] getSensorOutputLows(java.lang.String[] outputLows,javax.baja.util.Lexicon lexicon);

  /** Returns a list of upper output range values */
  /* @return      Array of upper output range values */
  /* @param outputHighs   array of output highs */
  /* @param lexicon      language lexicon */
  public abstract java.lang.String[] getSensorOutputHighs(java.lang.String[] outputHighs,javax.baja.util.Lexicon lexicon);

  /** Returns the list of sensor units */
  /* @return      Array of sensor units */
  /* @param inputUnits   array of input units */
  /* @param lexicon      language lexicon */
  public abstract java.lang.String[] getSensorInputUnits(java.lang.String[] inputUnits,javax.baja.util.Lexicon lexicon);

  /** Returns the list of sensor unit precisions */
  /* @return      Array of sensor unit precisions */
  /* @param inputUnitPrecisions   array of input unit precisions in string format */
  /* @param lexicon       language lexicon */
  public abstract java.lang.String[] getSensorInputUnitPrecisions(java.lang.String[] inputUnitPrecisions,javax.baja.util.Lexicon lexicon);

  /** Returns the lower Input Range values of all input units applicable for the Input Point */
  /* @return     lower input range values */
  /* @param lows   array of low values */
  /* @param lexicon      language lexicon */
  public abstract java.lang.String[] getSensorLows(java.lang.String[] lows,javax.baja.util.Lexicon lexicon);

  /** Returns the Upper Input Range values of all input units applicable for the Input Point */
  /* @return     upper input range values */
  /* @param highs   array of high values */
  /* @param lexicon      language lexicon */
  public abstract java.lang.String[] getSensorHighs(java.lang.String[] highs,javax.baja.util.Lexicon lexicon);

  /** Returns the Upper and Lower Limit Range values of all input units applicable for the Input Point */
  /* @return     Array of Limit values */
  /* @param sensorType Sensor Type */
  public abstract javax.baja.util.Array getSensorHighAndLowLimit(java.lang.String sensorType);

  /** Returns the Limit values based on the Input Type (filtering) */
  /* @return        Array of Limit values for specified input type */
  /* @param dataTypes  array of data types */
  /* @param dataType   the data type */
  /* @param sensorType      the sensor type. */
  /* @param units  units flag */
  /* @param otherAINOV  limit values of other input points */
  /* @param precision precision for each unit type */
  public abstract javax.baja.util.Array getDefaultSensorLimits(java.lang.String[] dataTypes,java.lang.String dataType,java.lang.String sensorType,boolean units,javax.baja.util.Array otherAINOV,float[] precision);

  /** Sets the data type */
  /* @return  return nothing */
  /* @param dataType  specified data type */
  public abstract void setDataType(java.lang.String dataType)throws java.lang.Exception;

  /** Validates Input Data Type/Sensor Type/Input Range Limits */
  /* @return  returns array containing the limit values */
  /* @param inLowLimit   input low limit  */
  /* @param inHighLimit   input high limit */
  /* @param AINOVlows   input limit values of other input points */
  public abstract javax.baja.util.Array validateSensorLimits(float inLowLimit,float inHighLimit,javax.baja.util.Array AINOVlows);
}
