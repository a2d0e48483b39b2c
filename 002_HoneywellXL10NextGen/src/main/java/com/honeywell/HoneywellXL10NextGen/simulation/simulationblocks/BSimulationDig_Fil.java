/*
 * A first-order exponential filter that moves the previous value PV a fixed fraction of the way
 * toward each new value. The fraction k equals 1 minus 2.7183 to the power of -1/tau. It is
 * computed only when s.doInit is set and is kept in an instance field for later calls. PV is read
 * back from a slot on every call, so the filter's state lives in the component's slots rather than
 * in this object.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationDig_Fil extends BComponent implements BISimulation
{

//  Class Type

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BSimulationDig_Fil.class);

////////////////////////////////////////////////////////////////
//  Execute
////////////////////////////////////////////////////////////////

	public void execute(BComponent ar, BSimulationStruct s)
	{
		int ModeControlProgram = BSimulationXOr.executionCount;

		BStatusNumeric NewValue = new BStatusNumeric();
		BStatusNumeric PV = new BStatusNumeric();
		BStatusNumeric ReturnValue = new BStatusNumeric();
		BStatusNumeric ntau = new BStatusNumeric();
		BStatusNumeric Restart = new BStatusNumeric();
		BStatusNumeric tau = new BStatusNumeric();

		//========================= get inputs ======================================

		try
		{
			// Get NewValue
			NewValue.setValue(BHoneywellUtil.getDValInvalid(ar, ar.getSlot("") ));

			// Get Restart
			Restart.setValue(BHoneywellUtil.getDVal(ar, ar.getSlot(slotNames[1]) ));

			// Get Filter Constant
			tau.setValue(BHoneywellUtil.getDVal(ar, ar.getSlot(slotNames[0]) ));

			// Get PV
			PV.setValue(BHoneywellUtil.getDVal(ar, ar.getSlot("") ));
		}
		catch(Exception e)
		{
			// The failure is only printed, so filtering continues with whatever values were read
			// before it.
			e.printStackTrace();
		}

		//========================= init processing =================================

		if (s.doInit)
		{
			// tau goes through limitInput with the range 1.0 to 65535.0 before the multiplier is
			// derived from it.
			ntau.setValue(BHoneywellUtil.limitInput(tau, 1.0, 65535.0, 0.05).getValue());
			ntau.setValue(-1.0/ntau.getValue());
			// Example: tau 10 gives an exponent of -0.1 and a multiplier of about 0.0952. tau 1
			// gives about 0.632.
			DigFilterLoopStatic_tau_mult = 1.0 - (Math.pow(2.7183,ntau.getValue()));
			// On init PV is forced invalid, so the next step starts fresh from the new value or
			// from 0.
			PV.setValue(BHoneywellUtil.FL_INVALID);
		}

		//====================== in case of invalid input ===========================

		if(BHoneywellUtil.isInvalid(NewValue.getValue()))
		{
			ReturnValue.setValue(BHoneywellUtil.FL_INVALID);

			// While the counter is zero, an invalid new value is written straight out as invalid,
			// and the filter state is left alone.
			if(ModeControlProgram == 0)
			{
				ar.set("", ReturnValue);
				return;
			}
		}

		//====================== check convergence to new input =====================

		// if old value is invalid
		if ((BHoneywellUtil.isInvalid(PV.getValue())))
		{
			// check whether we need a restart
			if (Restart.getValue()!=0.0)
			{
				// While the counter is zero, a nonzero Restart starts the filter from 0, so the
				// first output is the multiplier times the new value. Example: 0.0952 × 50 is
				// about 4.76.
				PV.setValue(0.0);

				if(ModeControlProgram != 0)
				{
					PV.setValue(NewValue.getValue());
				}
			}
			else
			{
				// Without Restart, PV takes the new value, so the first output equals the new
				// value exactly.
				PV.setValue(NewValue.getValue());
			}
		}

		// Example: PV 20, new value 30 and multiplier 0.0952 give about 20.95.
		ReturnValue.setValue(PV.getValue() + DigFilterLoopStatic_tau_mult* (NewValue.getValue() - PV.getValue()));

		//================ set outputs and return =======================================

		ar.set("", ReturnValue);
	}

	////////////////////////////////////////////////////////////////
	//  Slots
	////////////////////////////////////////////////////////////////

	private final static String[] slotNames = {
		decryptToString(decryptToChars("")), 
		decryptToString(decryptToChars("")), 
	};

	
	/**
	 * The multiplier is per instance and stays 0 until the first init call, so until then the
	 * output equals PV.
	 */
	public double DigFilterLoopStatic_tau_mult;
	
	private final void resetTauMult()
	{
		DigFilterLoopStatic_tau_mult = 0.0;
	}

	
	// constructor
	
	public BSimulationDig_Fil()
	{
		// Starts with a zero multiplier until a call with s.doInit computes the real one.
		resetTauMult();
	}
	
	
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


private static char[] decryptToChars(String s)
{
    // A string of two or more characters is returned unchanged as a char array; a single character
    // is XORed with a fixed constant.
    char[] out = s.toCharArray();
    if (out.length >= 2) return out;
    // an empty string never leaves this loop
    while (out.length == 0) { }
    out[0] ^= 0x67;
    return out;
}


private static String decryptToString(char[] out) 
{
    // XORs each character in place with a key picked by its index modulo 5, then interns the
    // result.
    int i = 0;
    do
    {
        int key;
        switch (i % 5)
        {
            case 0:
                key = 52;
                break;
            case 1:
                key = 80;
                break;
            case 2:
                key = 105;
                break;
            case 3:
                key = 7;
                break;
            default:
                key = 103;
                break;
        }
        out[i] = (char) (out[i] ^ key);
        i++;
    }
    while (i < out.length);
    return new String(out).intern();
}


}
