/*
 * Maps an input number to one of nine configured output values. execute reads the input, a mode,
 * nine compare values and nine output values from slots of the given block, clamps input and mode
 * to 0..255, and writes a result and a match flag back to two slots. Behaviour depends on the
 * shared static counter BSimulationXOr.executionCount; with a count of zero, the first compare
 * value equal to the input picks the output. The static initializer resolves the class behind TYPE
 * through loadClass, and the slot names in STRINGS are built by decode when the class loads.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationEncode extends BComponent implements BISimulation {

  /**
   * This block compares the input value with nine compare values and gives
   * the output value belonging to the matching one as output.
   * @param simulationBlock  User defined simulation block as input
   * @param simulationStruct Simulation Data Structure as input
   * @return void
   */
  public void execute(BComponent simulationBlock, BSimulationStruct simulationStruct) {

    // The counter is copied once, so every branch below sees the same value even if the shared
    // static changes during the call.
    int frequencyOfExecution = BSimulationXOr.executionCount;

    //create all necessarry variables

    //declare all in point
    BStatusNumeric encin = new BStatusNumeric();
    BStatusNumeric encmode = new BStatusNumeric();
    BStatusNumeric cmp1 = new BStatusNumeric();
    BStatusNumeric cmp2 = new BStatusNumeric();
    BStatusNumeric cmp3 = new BStatusNumeric();
    BStatusNumeric cmp4 = new BStatusNumeric();
    BStatusNumeric cmp5 = new BStatusNumeric();
    BStatusNumeric cmp6 = new BStatusNumeric();
    BStatusNumeric cmp7 = new BStatusNumeric();
    BStatusNumeric cmp8 = new BStatusNumeric();
    BStatusNumeric cmp9 = new BStatusNumeric();
    BStatusNumeric out1 = new BStatusNumeric();
    BStatusNumeric out2 = new BStatusNumeric();
    BStatusNumeric out3 = new BStatusNumeric();
    BStatusNumeric out4 = new BStatusNumeric();
    BStatusNumeric out5 = new BStatusNumeric();
    BStatusNumeric out6 = new BStatusNumeric();
    BStatusNumeric out7 = new BStatusNumeric();
    BStatusNumeric out8 = new BStatusNumeric();
    BStatusNumeric out9 = new BStatusNumeric();




    //declare all out point
    BStatusNumeric encout = new BStatusNumeric();
    BStatusNumeric encbinary = new BStatusNumeric();


    // Any exception while reading slots is printed and swallowed. Fields not yet read keep
    // whatever a new BStatusNumeric holds, so the block still writes its outputs.
    try  {
      //initialise values with DVal
      encin.setValue(BHoneywellUtil.getDValInvalid(simulationBlock, simulationBlock.getSlot(STRINGS[1])));
      // An invalid input becomes 255, the top of the clamp range below, so it matches only a
      // compare value set to exactly 255.
      if(BHoneywellUtil.isInvalid(encin.getValue())){encin.setValue(255);}
      encmode.setValue(BHoneywellUtil.getDValInvalid(simulationBlock, simulationBlock.getSlot(STRINGS[2])));
      // An invalid mode falls back to 0, which selects the compare-and-match path.
      if(BHoneywellUtil.isInvalid(encmode.getValue())){encmode.setValue(0);}
      cmp1.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[9])));
      cmp2.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[3])));
      cmp3.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[18])));
      cmp4.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[0])));
      cmp5.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[16])));
      cmp6.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[4])));
      cmp7.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[14])));
      cmp8.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[17])));
      cmp9.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[8])));
      out1.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[11])));
      out2.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[13])));
      out3.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[6])));
      out4.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[15])));
      out5.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[10])));
      out6.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[12])));
      out7.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[5])));
      out8.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[20])));
      out9.setValue(BHoneywellUtil.getDVal(simulationBlock, simulationBlock.getSlot(STRINGS[19])));




    }
    catch (Exception e) {
      e.printStackTrace();
    }

    ////BSIMULATIONENCODE
    //limit encin
    encin.setValue(BHoneywellUtil.limitInput(encin,0,255,0).getValue());
    //limit encmode
    encmode.setValue(BHoneywellUtil.limitInput(encmode,0,255,0).getValue());

    // The flag starts at 0 before either branch assigns it.
    encbinary.setValue(0);

    // Mode 0 searches the compare values. Any other mode (1..255 after clamping) passes the
    // clamped input straight through with the flag set to 1.
    if(encmode.getValue()==0){

      // With a zero execution count, this labelled block is a first-match search. For example,
      // with encin 5, cmp1 3 and cmp2 5, the cmp2 test sets encout to out2 and the flag to 1, then
      // breaks before cmp3..cmp9 are checked.
      matching: {
        // The comparison is exact double equality, so an input of 5.0 matches only a compare value
        // of exactly 5.0, not 4.999.
        if(encin.getValue()==cmp1.getValue()){
          encout.setValue(out1.getValue());
          encbinary.setValue(1);
          if(frequencyOfExecution == 0){
            break matching;
          }
        }

        if(encin.getValue()==cmp2.getValue()){
          encout.setValue(out2.getValue());
          encbinary.setValue(1);
          if(frequencyOfExecution == 0){
            break matching;
          }
        }

        if(encin.getValue()==cmp3.getValue()){
          encout.setValue(out3.getValue());
          encbinary.setValue(1);
          if(frequencyOfExecution == 0){
            break matching;
          }
        }

        if(encin.getValue()==cmp4.getValue()){
          encout.setValue(out4.getValue());
          encbinary.setValue(1);
          if(frequencyOfExecution == 0){
            break matching;
          }
        }

        if(encin.getValue()==cmp5.getValue()){
          encout.setValue(out5.getValue());
          encbinary.setValue(1);
          if(frequencyOfExecution == 0){
            break matching;
          }
        }

        if(encin.getValue()==cmp6.getValue()){
          encout.setValue(out6.getValue());
          encbinary.setValue(1);
          if(frequencyOfExecution == 0){
            break matching;
          }
        }

        if(encin.getValue()==cmp7.getValue()){
          encout.setValue(out7.getValue());
          encbinary.setValue(1);
          if(frequencyOfExecution == 0){
            break matching;
          }
        }

        if(encin.getValue()==cmp8.getValue()){
          encout.setValue(out8.getValue());
          encbinary.setValue(1);
          if(frequencyOfExecution == 0){
            break matching;
          }
        }

        // The last test has no break to take. If nothing matched earlier and cmp9 also differs,
        // encout becomes the clamped input and the flag 0. For example, encin 7 with no equal
        // compare value gives encout 7 and flag 0.
        if(encin.getValue()==cmp9.getValue()){
          encout.setValue(out9.getValue());
          encbinary.setValue(1);
          if(frequencyOfExecution != 0){
            encout.setValue(encin.getValue());
            encbinary.setValue(0);
          }
        } else {
          encout.setValue(encin.getValue());
          encbinary.setValue(0);
        }
      }
      // With a nonzero count, whatever the search produced is overwritten here, so the output
      // equals the clamped input and the flag is 1.
      if(frequencyOfExecution != 0){
        encout.setValue(encin.getValue());
        encbinary.setValue(1);
      }
    } else {
      encout.setValue(encin.getValue());
      encbinary.setValue(1);
    }

    // Both output slots are set once per call after all branches, the result first and then the
    // flag.
    simulationBlock.set(STRINGS[21], encout);
    simulationBlock.set(STRINGS[7], encbinary);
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
  /**
   * Caches the resolved class; the static block calls loadClass only while this is null.
   */
  static Class simulationClass;
  private final static String[] STRINGS = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

  static {
    Class clazz = BSimulationEncode.simulationClass;
    if (clazz == null) {
      clazz = loadClass(decode(toChars("")), false);
      BSimulationEncode.simulationClass = clazz;
    }
    // TYPE is set from the resolved class once, at class initialization, and getType returns it
    // for every instance.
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
      // Class.forName throws ClassNotFoundException for an unknown name. It is rethrown below as
      // NoClassDefFoundError, so a failure here makes class initialization fail.
      Class clazz = Class.forName(className);
      // With keepClass false, as in the static block, the component type of the named class is
      // returned. Class.getComponentType gives null when the named class is not an array class.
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
    // Arrays of two or more characters come back unchanged. A one-character array has its only
    // character XORed with 0x45 before decode applies its own key.
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x45;
    return chars;
  }

  // reverses the character masking of an encoded string
  private static String decode(char[] chars)
  {
    // Each character is XORed in place with a key chosen by its index modulo 5 (121, 54, 14, 71,
    // 69), so index 7 uses 14 and index 10 uses 121 again. The array passed in is modified, and
    // the result is interned, so equal slot names share one String instance.
    int index = 0;
    do {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 121;
        break;
      case 1:
        key = 54;
        break;
      case 2:
        key = 14;
        break;
      case 3:
        key = 71;
        break;
      default:
        key = 69;
        break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
