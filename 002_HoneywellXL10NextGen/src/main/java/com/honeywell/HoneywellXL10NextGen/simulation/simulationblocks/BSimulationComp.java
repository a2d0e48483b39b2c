/*
 * Compares an input against a setpoint with a lower and an upper band, and writes a 0 or 1 result,
 * optionally inverted, to an output slot. A labelled block lets early exits jump straight to the
 * final write, so any skipped comparison leaves the output at 0. The mode value picks one of three
 * tests: mode 0 tests whether the input lies inside the band, and modes 1 and 2 switch at the two
 * band edges and keep the last state in between. The shared counter BSimulationXOr.executionCount
 * controls the breaks; only while it is zero does each case stop at its own end.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationComp extends BComponent implements BISimulation
{

//  Class Type

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSimulationComp.class);

////////////////////////////////////////////////////////////////
//  Execute
////////////////////////////////////////////////////////////////

    public void execute(BComponent ar, BSimulationStruct s)
    {
        // The counter is copied once per call, so every test below sees the same value.
        int modeProgramControl = BSimulationXOr.executionCount;

        BStatusNumeric enable = new BStatusNumeric();
        BStatusNumeric output = new BStatusNumeric();
        BStatusNumeric Band1 = new BStatusNumeric();
        BStatusNumeric Band2 = new BStatusNumeric();
        BStatusNumeric input = new BStatusNumeric();
        BStatusNumeric setpoint = new BStatusNumeric();
        BStatusNumeric Mode = new BStatusNumeric();


        // The negate flag is an integer parsed from a facet of the output slot; facet text that is
        // not an integer makes parseInt throw before anything is written.
        int DoStatic_Negate = Integer.parseInt(ar.getSlot(slotNames[6]).getFacets().get(slotNames[2]).toString());


        // Set the Enable output to 0 in case there were to be any problems.
        output.setValue(0.0);

        // Any break out of this block skips the comparison and the inversion, so the slot receives
        // the 0 set just above.
        compare:
        {
            try
            {
                // load up the inputs
                input.setValue(BHoneywellUtil.getDVal( ar, ar.getSlot( slotNames[4] ) ));
                setpoint.setValue(BHoneywellUtil.getDVal( ar, ar.getSlot( slotNames[1] ) ));
                Mode.setValue(BHoneywellUtil.getDVal( ar, ar.getSlot( slotNames[3] ) ));

                // Both flags come from isValidInput; the early exit below fires on these flags
                // only when both slots fail.
                boolean isINvalid       = BHoneywellUtil.isValidInput(ar, ar.getSlot(slotNames[4] ) );
                boolean isSETvalid      = BHoneywellUtil.isValidInput(ar, ar.getSlot(slotNames[1] ) );

                // if in 2 or setpoint is invalid, the output stays at 0
                if (    ( ((BHoneywellUtil.isInvalid(input.getValue()))) && (modeProgramControl == 0) )
                        || ( ((BHoneywellUtil.isInvalid(setpoint.getValue()))) && (modeProgramControl == 0) )
                        || ( ((!isINvalid)&&(!isSETvalid)) && (modeProgramControl == 0) )
                        )
                {
                    // While the counter is zero, an invalid input value, an invalid setpoint or
                    // two failing slots all end up here, and the output stays 0.
                    break compare;
                }

                // enable
                enable.setValue(BHoneywellUtil.getDVal( ar, ar.getSlot( slotNames[6] ) ));

                // Enable starts from the output slot's previous value. With negation on, it is
                // inverted back so the tests work on the uninverted state, which matters because
                // modes 1 and 2 leave enable unchanged inside the dead band. Example: a stored 0
                // with negation becomes 1, the dead band keeps it at 1, and the final inversion
                // writes 0 again.
                if (DoStatic_Negate!=0)
                {
                    if (enable.getValue() == 0.0)
                    {
                        enable.setValue(1.0);

                        if(modeProgramControl!=0)
                        {
                            enable.setValue(0.0);
                        }
                    }
                    else
                    {
                        enable.setValue(0.0);

                    }
                }


                Band1.setValue(BHoneywellUtil.getDVal( ar, ar.getSlot( slotNames[0] ) ));
                // Each band is passed through limitInput with the range 0.0 to FL_VALID_LIMIT
                // before it is used.
                Band1.setValue(BHoneywellUtil.limitInput( Band1, 0.0, BHoneywellUtil.FL_VALID_LIMIT, 0.0).getValue());

                Band2.setValue(BHoneywellUtil.getDVal( ar, ar.getSlot( slotNames[5] ) ));
                Band2.setValue(BHoneywellUtil.limitInput( Band2, 0.0, BHoneywellUtil.FL_VALID_LIMIT, 0.0).getValue());
            }
            catch(Exception e)
            {
                // The exception is only printed, so the comparison below still runs on whatever
                // values were loaded before the failure.
                e.printStackTrace();
            }


            // compare the input against the setpoint and bands
            switch ((int)Mode.getValue())
            {
                case 0:
                    // Example with setpoint 20, Band1 2 and Band2 3: the result is 1 for any input
                    // from 18 to 23 inclusive and 0 otherwise.
                    if ( (input.getValue() <= (setpoint.getValue() + Band2.getValue())) && (input.getValue() >= (setpoint.getValue() - Band1.getValue())) )
                    {
                        enable.setValue(1.0);

                        if(modeProgramControl!=0)
                        {
                            enable.setValue(0.0);
                        }
                    }
                    else
                    {
                        enable.setValue(0.0);

                    }

                    // With a nonzero counter, control falls through into case 1 and the later
                    // cases, which can overwrite enable.
                    if(modeProgramControl==0) break;

                case 1:
                    // Same example: an input below 18 gives 1 and an input of 23 or more gives 0.
                    // Between those values enable keeps its seeded state.
                    if ( !(input.getValue() >= (setpoint.getValue() - Band1.getValue())) )
                    {
                        enable.setValue(1.0);
                    }
                    else if ( !( (input.getValue() < (setpoint.getValue() + Band2.getValue())) && (modeProgramControl == 0) ) )
                    {
                        enable.setValue(0.0);

                        if(modeProgramControl!=0)
                        {
                            enable.setValue(1.0);
                        }
                    }
                    if(modeProgramControl==0) break;

                case 2:
                    // Here Band1 is the upper edge: with setpoint 20, Band1 2 and Band2 3, an
                    // input above 22 gives 1 and an input of 17 or less gives 0. Between them
                    // enable is held.
                    if ( !(input.getValue() <= (setpoint.getValue() + Band1.getValue())) )
                    {
                        enable.setValue(1.0);
                    }
                    else if ( !( (input.getValue() > (setpoint.getValue() - Band2.getValue())) && (modeProgramControl == 0) ) )
                    {
                        enable.setValue(0.0);

                        if(modeProgramControl!=0)
                        {
                            enable.setValue(1.0);
                        }
                    }
                    if(modeProgramControl==0) break;

                default:
                    // unknown mode: the output stays at 0
                    if(modeProgramControl==0) break compare;
            }

            // Negation is applied last, so an inverting block writes 1 when the comparison gave 0.
            if (DoStatic_Negate!=0)
            {
                if (enable.getValue() == 0.0)
                {
                    enable.setValue(1.0);

                    if(modeProgramControl!=0)
                    {
                        enable.setValue(0.0);
                    }
                }
                else
                {
                    enable.setValue(0.0);

                }
            }

            // Reached only when the block was not left early; it carries the comparison result to
            // the slot.
            output.setValue(enable.getValue());
        }

        // Store the resulting value into the output slot.
        ar.set(slotNames[6], output);

    }


////////////////////////////////////////////////////////////////
//  Slots
////////////////////////////////////////////////////////////////

    private static final String[] slotNames = new String[] { decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")) };


    /**
     * Looks up a class by name; unless prim is set, returns its component type.
     */
    static Class class$(String name, boolean prim)
    {
        try
        {
            Class c = Class.forName(name);
            if (!prim) c = c.getComponentType();
            return c;
        }

        catch (ClassNotFoundException e)
        {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }


    /**
     * A string of two or more characters is returned unchanged as a char array; a single character
     * is XORed with a fixed constant.
     */
    private static char[] decryptToChars(String s)
    {
        char[] out = s.toCharArray();
        if (out.length >= 2) return out;
        // an empty string never leaves this loop
        while (out.length == 0) { }
        out[0] ^= 0x55;
        return out;
    }


    private static String decryptToString(char[] out)
    {
        int i = 0;
        // XORs each character in place with a key chosen by its index modulo 5, then interns the
        // result.
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 85;
                    break;
            }
            out[i] = (char) (out[i] ^ key);
            i++;
        }
        while (i < out.length);
        return new String(out).intern();
    }
}
