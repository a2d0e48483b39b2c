package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationDiv extends BComponent implements BISimulation {

  /**
   * This block divides two analog input value and gives the result as output.
   * @param simulationBlock  User defined simulation block as input
   * @param simulationStruct Simulation Data Structure as input
   * @return void
   */
  public void execute(BComponent simulationBlock, BSimulationStruct simulationStruct) {

    int frequencyOfExecution = BSimulationXOr.executionCount;
    BStatusNumeric in1 = new BStatusNumeric();
    BStatusNumeric in2 = new BStatusNumeric();
    BStatusNumeric out = new BStatusNumeric();
    try  {
      // read the input values from the corresponding slots
      in1.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[3])));
      in2.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[1])));

    }  catch (Exception e) {
      e.printStackTrace();
    }


    if (BHoneywellUtil.isI3Selected(simulationBlock)) {
      // if both the inputs are invalid, output will be software invalid
      // if either of the input are invalid then the invalid input is replaced with 1.
      int passi=0;
      if (BHoneywellUtil.isInvalid(in1.getValue())) {
        in1.setValue(1);
        passi=passi+1;
      }
      if (BHoneywellUtil.isInvalid(in2.getValue())) {
        in2.setValue(1);
        passi=passi+1;
      }
      calculation: {
        if (passi==2) {
          out.setValue(BHoneywellUtil.FL_INVALID);
          BUtilityClass.LOG.trace(new StringBuffer(STRINGS[0]).append(out).toString());
          BUtilityClass.LOG.trace(new StringBuffer(STRINGS[2]).append(out).toString());
          if (frequencyOfExecution == 0) {
            break calculation;
          }
        }
        if (in2.getValue()==0) {
          out.setValue(BHoneywellUtil.FL_INVALID);
          if (frequencyOfExecution == 0) {
            break calculation;
          }
        }
        out.setValue(in1.getValue()/in2.getValue());
        BUtilityClass.LOG.trace(new StringBuffer(STRINGS[2]).append(out).toString());
      }
      if (frequencyOfExecution == 0) {
        simulationBlock.set("", out);
        return;
      }
    }

    if ((BHoneywellUtil.isInvalid(in1.getValue())) || (BHoneywellUtil.isInvalid(in2.getValue())) ||(in2.getValue()==0)) {
      out.setValue(BHoneywellUtil.FL_INVALID);
      BUtilityClass.LOG.trace(new StringBuffer(STRINGS[0]).append(out).toString());
      if (frequencyOfExecution != 0) {
        out.setValue(in1.getValue()/in2.getValue());
      }
    } else {
      out.setValue(in1.getValue()/in2.getValue());
    }

    simulationBlock.set("", out);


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
  private final static String[] STRINGS = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars(""))};

  static {
    Class clazz = BSimulationDiv.simulationClass;
    if (clazz == null) {
      clazz = loadClass(decode(toChars("")), false);
      BSimulationDiv.simulationClass = clazz;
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
    chars[0] ^= 0x30;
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
        key = 64;
        break;
      case 1:
        key = 76;
        break;
      case 2:
        key = 26;
        break;
      case 3:
        key = 93;
        break;
      default:
        key = 48;
        break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }



}
