/*
 * Simulates an alarm block. Each execute reads an input, high and low limits, on and off delays
 * and a block flag from the component's slots, advances a small state machine and writes 1 or 0 to
 * an output slot. The alarm flag and a cycle counter persist between calls, packed into
 * AlarmingLoopStatic_alarmStatus, so each call counts as one delay tick. Slot names come from the
 * static encodedStrings table, which is built during class initialization along with TYPE.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationAlarm extends BComponent implements BISimulation
{


  /**
   * Clears both the alarm bit and the timer, so a new instance starts out of alarm with no delay
   * counted.
   */
  private final void resetState()
  {
    this.AlarmingLoopStatic_alarmStatus = 0.0D;
  }

  public BSimulationAlarm() {
    resetState();
  }

  // Bit 15 holds the alarm state, bits 0-14 the delay timer.
  public double AlarmingLoopStatic_alarmStatus;
  public static final Type TYPE;

  public Type getType()
  {
    return TYPE;
  }

  /**
   * Runs one cycle; the timer counts executes, so delays are measured in calls.
   */
  public void execute(BComponent comp, BSimulationStruct methodobject)
  {
    int controlFlag = BSimulationXOr.controlFlag;
    BStatusNumeric dValIn = new BStatusNumeric();
    BStatusNumeric dValH = new BStatusNumeric();
    BStatusNumeric dValL = new BStatusNumeric();
    BStatusNumeric dValOnDl = new BStatusNumeric();
    BStatusNumeric dValOffDl = new BStatusNumeric();
    BStatusNumeric dValBlock = new BStatusNumeric();
    int last_alarm = 0;
    boolean boolBlock = false;
    try {
      // Input and both limits are read with getDValInvalid so an unset value can be caught by
      // isInvalid below; an invalid limit disables only its own side of the range test.
      dValIn.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(encodedStrings[6])));
      dValH.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(encodedStrings[2])));
      dValL.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(encodedStrings[4])));

      dValOnDl.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot(encodedStrings[3])));
      // The delays are bounded to 0..32767 so they fit the 15-bit timer field of the state.
      dValOnDl.setValue(BHoneywellUtil.limitInput(dValOnDl, 0.0D, 32767.0D, 0.0D).getValue());

      dValOffDl.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot(encodedStrings[1])));
      dValOffDl.setValue(BHoneywellUtil.limitInput(dValOffDl, 0.0D, 32767.0D, 0.0D).getValue());

      dValBlock.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot(encodedStrings[0])));
      boolBlock = BHoneywellUtil.getFValAsBoolean(dValBlock, false);
    }
    catch (Exception ex) {
      // Any failure while reading slots is printed, and the cycle continues with whatever values
      // were set before it.
      ex.printStackTrace();
    }
    // Unpacks the stored state; for example, 32771 gives alarm on and timer 3.
    if (((int) this.AlarmingLoopStatic_alarmStatus & 0x8000) != 0) {
      last_alarm = 1;
    }

    double last_tmr = (int) this.AlarmingLoopStatic_alarmStatus & 0x7FFF;
    evaluate: {
      // An invalid input or an active block forces the alarm off and clears the timer; with
      // controlFlag zero nothing else is evaluated this cycle.
      if ((BHoneywellUtil.isInvalid(dValIn.getValue())) || (boolBlock)) {
        last_alarm = 0;
        last_tmr = 0.0D;
        if (controlFlag == 0) {
          break evaluate;
        }
      }
      // Out of range means above a valid high limit or below a valid low limit; either test alone
      // is enough.
      if (((!BHoneywellUtil.isInvalid(dValH.getValue())) && (dValIn.getValue() > dValH.getValue()))
        || ((!BHoneywellUtil.isInvalid(dValL.getValue())) && (dValIn.getValue() < dValL.getValue())))
      {
        onDelay: {
          // Not yet alarming: each out-of-range call adds one, and the alarm sets once the count
          // reaches the on-delay, e.g. on-delay 3 sets it on the third consecutive call and
          // on-delay 0 on the first.
          if (last_alarm == 0)
          {
            last_tmr += 1.0D;
            if (last_tmr >= dValOnDl.getValue())
            {
              last_alarm = 1;
              last_tmr = 0.0D;
            }
            if (controlFlag == 0) {
              break onDelay;
            }
          }
          // Already alarming and still out of range: the timer advances until it reaches the
          // off-delay.
          if (last_tmr < dValOffDl.getValue())
          {
            last_tmr += 1.0D;
          }
        }
        if (controlFlag == 0) {
          break evaluate;
        }
      }
      // Back in range without an alarm: the timer is cleared, so the on-delay needs consecutive
      // out-of-range calls.
      if (last_alarm == 0) {
        last_tmr = 0.0D;
        if (controlFlag == 0) {
          break evaluate;
        }
      }
      // Back in range while alarming: the alarm holds while the timer is below the off-delay, e.g.
      // off-delay 2 from timer 0 holds for two calls and clears on the third.
      if (last_tmr < dValOffDl.getValue()) {
        last_tmr += 1.0D;
        if (controlFlag != 0) {
          last_alarm = 0;
          last_tmr = 0.0D;
        }
      } else {
        last_alarm = 0;
        last_tmr = 0.0D;
      }
    }

    // Repacks the timer into bits 0-14 and the alarm flag into bit 15 for the next call.
    this.AlarmingLoopStatic_alarmStatus = ((int) last_tmr & 0x7FFF);

    if (last_alarm != 0) {
      this.AlarmingLoopStatic_alarmStatus = ((int) this.AlarmingLoopStatic_alarmStatus | 0x8000);
    }

    comp.set(encodedStrings[5], new BStatusNumeric(
      last_alarm != 0 ? 1.0D : 0.0D));
  }

  /**
   * Class handed to Sys.loadType, filled once by the static block.
   */
  static Class typeClass;
  // Resolves a class by name; unless isObject is set, its component type is returned.
  static Class loadClass(String className, boolean isObject) {
    try {
      Class loadedClass = Class.forName(className);
      return isObject ? loadedClass : loadedClass.getComponentType();
    } catch (ClassNotFoundException e) {
      String message = e.getMessage();

      // Rethrown as an Error, which is unchecked and leaves a static initializer without being
      // wrapped in ExceptionInInitializerError.
      throw new NoClassDefFoundError(message);
    }
  }

  /**
   * A string of two or more chars is returned unchanged; a one-char string has its only char XORed
   * with 24.
   */
  private static char[] xorChars(String value) {
    char[] chars = value.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    }
    while (length == 0);
    chars[0] ^= 24;
    return chars;
  }

  /**
   * XORs each char in place with one of the five keys in the switch, chosen by its index modulo 5,
   * and returns the interned result.
   */
  private static String decodeString(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 82;
        break;
      case 1:
        key = 96;
        break;
      case 2:
        key = 108;
        break;
      case 3:
        key = 85;
        break;
      default:
        key = 24;
      }

      chars[i] ^= key;
      i++;
    }
    while (i < chars.length);

    return new String(chars).intern();
  }

  /**
   * Runs before the encodedStrings initializer below because static initializers execute in
   * textual order; with isObject false, loadClass yields the component type of the named class,
   * which Sys.loadType registers as TYPE.
   */
  static
  {
    Class clazz = typeClass; if (clazz == null)
    {
      clazz = loadClass(decodeString(
          xorChars("")), 
          false);

      typeClass = clazz;
    }

    TYPE = Sys.loadType(clazz);
  }

  /**
   * Seven slot names, decoded once at class initialization and indexed by position in execute.
   */
  private static final String[] encodedStrings = { decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")) };
}
