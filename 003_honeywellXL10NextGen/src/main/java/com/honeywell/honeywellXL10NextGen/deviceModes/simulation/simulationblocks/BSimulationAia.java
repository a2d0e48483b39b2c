/*
 * Runs one step of a non-linear integrating controller. The error between input2 and the setpoint
 * is passed to BHoneywellUtil.Non_lin together with the previous step's error, and the result is
 * added to the output slot's current value. The field AiaLoopStatic_old_err carries the error from
 * one execute call to the next, so each instance keeps its own history. An init request, an
 * invalid setpoint, input2 or gain, or a gain at or below zero resets both the output and the
 * history to zero. The limits and deadband are corrected before use, and the output is written
 * back to the slot it was read from.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A PID Control block which accepts set point and
 * temperature and calculates the output variable.
 */
public class BSimulationAia extends BComponent implements BISimulation {
    public static final Type TYPE;
    /*This variable change the static value among the cycle of execution*/
    public double AiaLoopStatic_old_err;
    static Class cachedClass;
    /**
     * Index 4 is the output slot, read as the previous output and written at the end; index 9 is
     * the reverse-action flag slot; the other indices name the inputs read in execute.
     */
    private static final String aSimpleTypeName[] = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars(""))};

    static
    {
        Class resolved = cachedClass;
        if (resolved == null)
        {
            resolved = loadClass(decode(toChars("")), false);
            cachedClass = resolved;
        }
        TYPE = Sys.loadType(resolved);
    }

    public Type getType()
    {
        return TYPE;
    }

    public void execute(BComponent component,BSimulationStruct struct)
    {
       BStatusNumeric _input1    = new BStatusNumeric();
       BStatusNumeric _inputgain = new BStatusNumeric();
       BStatusNumeric _input2    = new BStatusNumeric();
       BStatusNumeric _setpoint  = new BStatusNumeric();
       BStatusNumeric _output    = new BStatusNumeric();
       BStatusNumeric _lowlimit  = new BStatusNumeric();
       BStatusNumeric _highlimit = new BStatusNumeric();
       BStatusNumeric _deadband  = new BStatusNumeric();
       BStatusNumeric _out_range = new BStatusNumeric();
       BStatusNumeric _revAct    = new BStatusNumeric();
       boolean lc_doinit=false;
       // The labeled block lets the init branch skip the computation and go straight to the final
       // write.
       compute:
       {
       try
        {
                _inputgain.setValue(BHoneywellUtil.getDValInvalid(component,component.getSlot(aSimpleTypeName[6])));
                // Reading the previous output back from the output slot is what makes the output
                // accumulate across calls.
                _output.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[4])));
                _input2.setValue(BHoneywellUtil.getDValInvalid(component,component.getSlot(aSimpleTypeName[2])));
                _setpoint.setValue(BHoneywellUtil.getDValInvalid(component,component.getSlot(aSimpleTypeName[3])));
                _highlimit.setValue(BHoneywellUtil.getDValInvalid(component,component.getSlot(aSimpleTypeName[1])));
                _lowlimit.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[5])));
                if(BHoneywellUtil.isInvalid(_lowlimit.getValue()))
                {
                    _lowlimit.setValue(0);
                }

                _deadband.setValue(BHoneywellUtil.getDValInvalid(component,component.getSlot(aSimpleTypeName[8])));
                _input1.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[0])));
                if(BHoneywellUtil.isInvalid(_input1.getValue()))
                {
                    _input1.setValue(0);
                }
                _revAct.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[7])));
                if(BHoneywellUtil.isInvalid(_revAct.getValue()))
                {
                    _revAct.setValue(0);
                }
                // lc_doinit comes from _revAct after an invalid value was mapped to 0, and it
                // forces the init branch when true.
                lc_doinit=BHoneywellUtil.getFValAsBoolean(_revAct,false);

                // Init branch: a gain of 0 or -1 zeroes the output and the old error. With
                // branchFlag nonzero, the step continues anyway from those zeros.
                if(struct.doInit|| lc_doinit||BHoneywellUtil.isInvalid(_setpoint.getValue())
                                                 ||BHoneywellUtil.isInvalid(_input2.getValue())
                                                 ||BHoneywellUtil.isInvalid(_inputgain.getValue())
                                                 ||(_inputgain.getValue()<= 0)                      )
                   {
                        _output.setValue(0);
                        AiaLoopStatic_old_err=0;

                     if(BSimulationXOr.branchFlag==0)
                     {
                        break compute;
                     }
                   }
                  // For example, a highlimit of 150 or 0 becomes 1.1.
                  if(_highlimit.getValue()<=0||_highlimit.getValue()>100)
                  {
                    _highlimit.setValue(1.1);
                  }
                  // Checked after highlimit is corrected, so a lowlimit of 2 against a corrected
                  // highlimit of 1.1 resets to 0.
                  if(_lowlimit.getValue()<0||_lowlimit.getValue()>=_highlimit.getValue())
                  {
                     _lowlimit.setValue(0);
                  }
                  // The deadband must be below the gain: with a gain of 5, a deadband of 5 or -1
                  // becomes 0.
                  if(_deadband.getValue()<0||_deadband.getValue()>=_inputgain.getValue())
                  {
                    _deadband.setValue(0);
                  }
                 //Calculate error
                _out_range.setValue(_input2.getValue()-_setpoint.getValue());
                // A nonzero flag negates the error: input2 of 22 and a setpoint of 20 give 2, and
                // reversed give -2.
                if(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[9]))!=0) //Reverse action
                {
                                    _out_range.setValue(0 - _out_range.getValue());
                }
                //Non linear integrator
                _output.setValue(_output.getValue()+BHoneywellUtil.Non_lin(AiaLoopStatic_old_err,
                                                                              _out_range.getValue(),
                                                                              _lowlimit.getValue(),
                                                                              _deadband.getValue(),
                                                                              _inputgain.getValue(),
                                                                              _highlimit.getValue(),
                                                                              _input1.getValue()));
                // Stored after Non_lin has used the old value, so the next call sees this step's
                // error as the previous one.
                AiaLoopStatic_old_err=_out_range.getValue();
               _output.setValue(BHoneywellUtil.limitInput(_output,0.0,100.0,0.0).getValue());

         }
        catch(Exception e)
       {
           // A failed read is printed, and execution still reaches the final write with _output
           // holding whatever it had when the exception happened.
           e.printStackTrace();
       }
       }
       // Reached after the init break and after a caught exception as well as after a full step.
       component.set(aSimpleTypeName[4],_output);
    }

    static Class loadClass(String s, boolean flag) {
        try {
            Class c = Class.forName(s);
            if (!flag ) {
                c = c.getComponentType();
            }
            return c;
        }
        catch(ClassNotFoundException classnotfoundexception) {
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

    /**
     * Called by the constructor; zeroes only the error history.
     */
    private final void resetState()
    {

       AiaLoopStatic_old_err =0;
    }

    public BSimulationAia()
    {
      resetState();
    }

    /**
     * First step of unmasking a stored name: a single character is masked with an extra key.
     */
    private static char[] toChars(String text)
    {
        char[] chars = text.toCharArray();
        if (chars.length == 1)
        {
            // Only a one-character name gets this extra XOR, whose value matches decode's default
            // key.
            chars[0] ^= 0x10;
        }
        return chars;
    }

    /**
     * Unmasks the characters with the repeating key and returns the interned name.
     */
    private static String decode(char[] buffer)
    {
        for (int index = 0; index < buffer.length; index++)
        {
            switch (index % 5) {
            case 0: // '\0'
                buffer[index] ^= 0x3D;
                break;

            case 1: // '\001'
                buffer[index] ^= 0x5D;
                break;

            case 2: // '\002'
                buffer[index] ^= 0x32;
                break;

            case 3: // '\003'
                buffer[index] ^= 0x64;
                break;

            default:
                buffer[index] ^= 0x10;
                break;
            }
        }
        return (new String(buffer)).intern();
    }
}
