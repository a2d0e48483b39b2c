/*
 * Simulates a hysteresis relay: each execute reads a sensor value, close and open setpoints, a
 * timer and a limit from slots of fw and switches the output in slot 4 on or off. The direction of
 * the comparisons depends on whether the close setpoint is at least the open setpoint. Every
 * switch loads the instance field HystRelayLoopStatic_stgtimer, which then counts down by one per
 * call and blocks further switching while it reads true. Timer and limit are clamped to 0..65535
 * and written back to their own slots before any decision.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationHystrel
    extends BComponent
    implements BISimulation
{
  public static final Type TYPE;

  public void execute(BComponent fw, BSimulationStruct sstruct) {
        int exec_count = BSimulationXOr.executionCount;

        //Inputs
        BStatusNumeric fsensor_input = new BStatusNumeric();
        BStatusNumeric fclose_setpoint = new BStatusNumeric();
        BStatusNumeric fopen_setpoint = new BStatusNumeric();
        BStatusNumeric ftimer = new BStatusNumeric();
        BStatusNumeric flimit = new BStatusNumeric();
        BStatusNumeric fout = new BStatusNumeric();

        // Initialisieren aller benutzten Eingänge
    try {
        fsensor_input.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[1])));
        fclose_setpoint.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[2])));
        fopen_setpoint.setValue(BHoneywellUtil.getDVal(fw, fw.getSlot(slotNames[5])));
        ftimer.setValue(BHoneywellUtil.getDVal(fw, fw.getSlot(slotNames[3])));
        flimit.setValue(BHoneywellUtil.getDVal(fw, fw.getSlot(slotNames[0])));
        // An invalid timer or limit counts as 0.
        if (BHoneywellUtil.isInvalid(ftimer.getValue())) {
            ftimer.setValue(0);
        }
        if (BHoneywellUtil.isInvalid(flimit.getValue())) {
            flimit.setValue(0);
        }
        fout.setValue(BHoneywellUtil.getDVal(fw, fw.getSlot(slotNames[4])));

        // Limit output Limit
        flimit.setValue(BHoneywellUtil.limitInput(flimit, 0, 65535, 0).getValue());
        // The clamped limit and timer are stored back, so their slots hold the bounded values on
        // later calls.
        fw.set(slotNames[0], flimit);

        // Limit output Timer
        ftimer.setValue(BHoneywellUtil.limitInput(ftimer, 0, 65535, 0).getValue());
        fw.set(slotNames[3], ftimer);

        // On init the stage timer is preloaded with the timer value and slot 4 is cleared; the
        // relay tests below still use the fout value read above.
        if (sstruct.doInit) {
            HystRelayLoopStatic_stgtimer = ftimer.getValue();
            fout.setValue(0.000000);
            fw.set(slotNames[4], fout);
        }

        // Any invalid sensor or setpoint clears the output and reloads the stage timer; with
        // exec_count 0 the call ends without the countdown.
        if (BHoneywellUtil.isInvalid(fsensor_input.getValue()) || BHoneywellUtil.isInvalid(fclose_setpoint.getValue()) || BHoneywellUtil.isInvalid(fopen_setpoint.getValue())) {

            fw.set(slotNames[4], new BStatusNumeric(0));

            HystRelayLoopStatic_stgtimer = ftimer.getValue();
            if (exec_count == 0) {
                return;
            }
        }

        relay: {
            // Close at or above open: the relay turns on once the sensor reaches the close
            // setpoint and off once it falls below the open setpoint. E.g. close 25, open 22:
            // sensor 26 turns an idle relay on and loads the stage timer from limit. It can turn
            // off only after the countdown makes the timer read false and the sensor drops below
            // 22.
            if (fclose_setpoint.getValue() >= fopen_setpoint.getValue()) {

                // Both tests read the same fout from the start of the call, one needing it false
                // and the other true, so at most one switch happens per branch.
                if (BHoneywellUtil.getFValAsBoolean(fout, false) == false && BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(HystRelayLoopStatic_stgtimer), false) == false && fsensor_input.getValue() >= fclose_setpoint.getValue()) {
                    fw.set(slotNames[4], new BStatusNumeric(1));//activate relay output
                    HystRelayLoopStatic_stgtimer = BHoneywellUtil.limitInput(flimit, 0, 65535, 0).getValue();
                }

                if (BHoneywellUtil.getFValAsBoolean(fout, false) == true && fsensor_input.getValue() < fopen_setpoint.getValue() && BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(HystRelayLoopStatic_stgtimer), false) == false) {
                    fw.set(slotNames[4], new BStatusNumeric(0));//deactivate relay output
                    HystRelayLoopStatic_stgtimer = ftimer.getValue();
                }

                // With exec_count 0, the break skips the reverse-acting tests below.
                if (exec_count == 0) {
                    break relay;
                }
            }

            // Reverse acting, reached when close is below open or when exec_count is non-zero: on
            // at or below the close setpoint, off above the open setpoint.
            if (BHoneywellUtil.getFValAsBoolean(fout, false) == false && BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(HystRelayLoopStatic_stgtimer), false) == false && fsensor_input.getValue() <= fclose_setpoint.getValue()) {
                fw.set(slotNames[4], new BStatusNumeric(1));//activate relay output
                HystRelayLoopStatic_stgtimer = BHoneywellUtil.limitInput(flimit, 0, 65535, 0).getValue();
            }

            if (BHoneywellUtil.getFValAsBoolean(fout, false) == true && fsensor_input.getValue() > fopen_setpoint.getValue() && BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(HystRelayLoopStatic_stgtimer), false) == false) {
                fw.set(slotNames[4], new BStatusNumeric(0));//deactivate relay output
                HystRelayLoopStatic_stgtimer = ftimer.getValue();
            }
        }

        // count the stage timer down while it runs
        if (BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(HystRelayLoopStatic_stgtimer), false) == true) {
            // Runs after any switch in this call, so a freshly loaded timer is decremented in the
            // same call if it reads true.
            HystRelayLoopStatic_stgtimer -= 1;
        }
    } 
    catch(Exception e) {
      // Any exception ends the call after printing the stack trace; slots already written keep
      // their new values.
      e.printStackTrace();
    }
  }


    /**
     * Slot names by index: 0 limit, 1 sensor input, 2 close setpoint, 3 timer, 4 relay output, 5
     * open setpoint.
     */
    private static final String[] slotNames = {
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray()))
    };

    /**
     * With flag false, the loaded class is replaced by its component type; a missing class
     * surfaces as NoClassDefFoundError.
     */
    static Class loadClass(String s, boolean flag)
    {
        Class myclass;
        try
        {
            myclass = Class.forName(s);
            if (!flag)
                myclass = myclass.getComponentType();
            return myclass;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            s = classnotfoundexception.getMessage();
        }
        throw new NoClassDefFoundError(s);
    }

    /**
     * Stage timer kept on the instance between calls. It is loaded from limit when the relay turns
     * on, and from timer when it turns off, on init and on invalid input. The constructor sets it
     * to 0.
     */
    public double HystRelayLoopStatic_stgtimer;
    static Class typeClass; 

  private final void resetState()
  {
    HystRelayLoopStatic_stgtimer = 0.000;
  }

  public BSimulationHystrel()
  {
    resetState();
  }

  public Type getType() { return TYPE; }    

  // Slot names are stored masked; only a single character gets this extra step.
  private static char[] unmaskChars(char ac[])
  {
    // The array is modified in place and returned as the same object.
    if(ac.length >= 2)
    {
        return ac;
    }
    while(ac.length == 0)
    {
        // an empty array keeps this loop spinning
    }
    ac[0] ^= 9;
    return ac;
  }

  private static String decodeString(char ac[])
  {
    // Each character is XORed with the key for its index modulo 5, then the string is interned.
    for(int i = 0; i < ac.length; i++)
        ac[i] ^= mask(i);

    String s1 = new String(ac);
    return s1.intern();
  }

  private static char mask(int i)
  {
    // i % 5 is 0 to 4 here, so default serves only position 4.
    switch(i % 5)
    {
    case 1: // '\001'
        return '"';

    case 3: // '\003'
        return '`';

    case 2: // '\002'
        return '\016';

    default:
        return '\t';

    case 0: // '\0'
        return '~';
    }
  }

    static 
    {
        // Class initialisation fills slotNames first, then resolves the type class once and
        // registers TYPE.
        if(BSimulationHystrel.typeClass == null)
            typeClass = loadClass(decodeString(unmaskChars(
                "".toCharArray())), false);
        TYPE = Sys.loadType(typeClass);
    }
}
