package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationEnthalpy extends BComponent implements BISimulation {

  /**
   * This block calculates the enthalpy of the air mix from a temperature
   * and a humidity input value and gives the result as output.
   * @param simulationBlock  User defined simulation block as input
   * @param simulationStruct Simulation Data Structure as input
   * @return void
   */
  public void execute(BComponent simulationBlock, BSimulationStruct simulationStruct) {


    //create all necessarry variables

    //declare all in point
    BStatusNumeric intemp = new BStatusNumeric();
    BStatusNumeric inhumit = new BStatusNumeric();

    //declare the limited inputs
    BStatusNumeric intempLimited = new BStatusNumeric();
    BStatusNumeric inhumitLimited = new BStatusNumeric();

    //declare all out point
    BStatusNumeric enthalpyairmix = new BStatusNumeric();



    try  {
      //initialise values with DVal
      intemp.setValue(BHoneywellUtil.getDValInvalid(simulationBlock, simulationBlock.getSlot("")));
      inhumit.setValue(BHoneywellUtil.getDValInvalid(simulationBlock, simulationBlock.getSlot(STRINGS[0])));




    }
    catch (Exception e) {
      e.printStackTrace();
    }
    ////BSimulationEnthalpy/////////////////////////////////////////////////////////
    intempLimited.setValue(BHoneywellUtil.limitInput(intemp,0,120,BHoneywellUtil.FL_INVALID).getValue());
    inhumitLimited.setValue(BHoneywellUtil.limitInput(inhumit,0,100,BHoneywellUtil.FL_INVALID).getValue());

    if(BHoneywellUtil.isInvalid(intempLimited.getValue())||(BHoneywellUtil.isInvalid(inhumitLimited.getValue()))){
      enthalpyairmix.setValue(BHoneywellUtil.FL_INVALID);
      
    }


    else{

      BUtilityClass.LOG.trace(new StringBuffer(STRINGS[3]).append(intempLimited.getValue()).toString());
      
      double tempsaturation = 0.4204*(Math.pow((0.9202+(intempLimited.getValue()/180)),8));
      BUtilityClass.LOG.trace(new StringBuffer(STRINGS[1]).append(tempsaturation).toString());
      double PressureAtmosphere=tempsaturation/10;
      BUtilityClass.LOG.trace(new StringBuffer(STRINGS[1]).append(PressureAtmosphere).toString());
      double inhumitTemp=(inhumitLimited.getValue()/100);
      double inhumity = inhumitTemp*PressureAtmosphere;
      BUtilityClass.LOG.trace(new StringBuffer(STRINGS[5]).append(inhumity).toString());
      double humidityratio=(0.622*(inhumity/(14.7-inhumity)));
      BUtilityClass.LOG.trace(new StringBuffer(STRINGS[2]).append(humidityratio).toString());
      enthalpyairmix.setValue(0.2398*intempLimited.getValue()+humidityratio*(1061.37+0.4443*intempLimited.getValue()));
      BUtilityClass.LOG.trace(new StringBuffer(STRINGS[4]).append(enthalpyairmix).toString());


      if(BSimulationXOr.executionCount != 0){
        enthalpyairmix.setValue(BHoneywellUtil.FL_INVALID);
      }
    }


    simulationBlock.set("", enthalpyairmix);
  }

  /**
   *This is an overridden method to get the type.
   * @return TYPE
   */
  public Type getType() {
    return TYPE;
  }
  /**
   * This initializes the type as it will be used in runtime.
   */
  public static final Type TYPE;
  static Class simulationClass;
  private final static String[] STRINGS = {decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars(""))};

  static {
    Class clazz = BSimulationEnthalpy.simulationClass;
    if (clazz == null) {
      clazz = loadClass(decode(toChars("")), false);
      BSimulationEnthalpy.simulationClass = clazz;
    }
    TYPE = Sys.loadType(clazz);
  }

  /**
   * Returns the class related to a particular class name,
   * or its component type unless keepClass is set.
   */
  static Class loadClass(String className, boolean keepClass)
  {
    try
    {
      Class clazz = Class.forName(className);
      if (!keepClass)
        clazz = clazz.getComponentType();
      return clazz;
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      String message = classnotfoundexception.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  // masks the first character of strings shorter than two characters
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x29;
    return chars;
  }

  // reverses the character masking of an encoded string
  private static String decode(char[] chars)
  {
    int index = 0;
    do {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 11;
        break;
      case 1:
        key = 66;
        break;
      case 2:
        key = 7;
        break;
      case 3:
        key = 6;
        break;
      default:
        key = 41;
        break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }


}
