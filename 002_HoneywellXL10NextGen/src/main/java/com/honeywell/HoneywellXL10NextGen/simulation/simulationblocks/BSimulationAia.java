/*
 * Simulates one step of the AIA regulator: execute reads inputs, gains and limits from the given
 * component, clamps them, adds the result of BHoneywellUtil.Non_lin to the previous output, limits
 * the total to 0..100 and writes it back to the slot it was read from. The previous error is kept
 * in the instance field AiaLoopStatic_old_err, so each result depends on earlier execute calls on
 * the same instance. Initialization, the nonlinear flag, an invalid KpVal, KiVal or in2Val1, or an
 * in2Val1 that is not positive reset both the output and the stored error.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSimulationAia is the simulation block of the AIA regulator logic.
 *
 *
 */

public class BSimulationAia extends BComponent implements BISimulation
{
	/**
	 * Holds the error from the previous call. It is passed to Non_lin and replaced with the
	 * current error afterwards, and it is zeroed by resetState and by the reset branch.
	 */
	public double AiaLoopStatic_old_err;

	/**
	 * Returns BSimulationAia.TYPE
	 *
	 * @return
	 */
	@Override
	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Computes the regulator output and writes it to the output slot.
	 */
	@Override
	public void execute(BComponent component, BSimulationStruct bSimStruct)
	{
		BStatusNumeric in2Val1 = new BStatusNumeric();
		BStatusNumeric outReg = new BStatusNumeric();
		BStatusNumeric KpVal = new BStatusNumeric();
		BStatusNumeric KiVal = new BStatusNumeric();
		BStatusNumeric KdVal = new BStatusNumeric();
		BStatusNumeric outResetVal = new BStatusNumeric();
		BStatusNumeric deltaLimitVal = new BStatusNumeric();
		BStatusNumeric tpVal = new BStatusNumeric();
		BStatusNumeric nlinConstVal = new BStatusNumeric();

		calculation:
		try
		{
			in2Val1.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[0])));
			outReg.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[6])));
			KpVal.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[5])));
			KiVal.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[7])));
			KdVal.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[9])));
			outResetVal.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[1])));
			// An invalid outResetVal, tpVal or nlinConstVal is replaced with 0, so none of them
			// carries an invalid value into Non_lin.
			if (BHoneywellUtil.isInvalid(outResetVal.getValue()))
			{
				outResetVal.setValue(0);
			}
			deltaLimitVal.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[8])));
			tpVal.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[2])));
			if (BHoneywellUtil.isInvalid(tpVal.getValue()))
			{
				tpVal.setValue(0);
			}
			nlinConstVal.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[4])));
			if (BHoneywellUtil.isInvalid(nlinConstVal.getValue()))
			{
				nlinConstVal.setValue(0.0);
			}
			// The flag is derived from nlinConstVal with false as the default, and when true it
			// forces the reset branch.
			boolean propKpAsReset = BHoneywellUtil.getFValAsBoolean(nlinConstVal, false);

			// Reset case: with executionCount zero, the break skips the regulator math but still
			// reaches component.set, so an output of 0.0 is written.
			if (bSimStruct.doInit || propKpAsReset || BHoneywellUtil.isInvalid(KiVal.getValue()) || BHoneywellUtil.isInvalid(KpVal.getValue()) || BHoneywellUtil.isInvalid(in2Val1.getValue()) || in2Val1.getValue() <= 0.0)
			{
				outReg.setValue(0.0);
				AiaLoopStatic_old_err = 0.0; /* old error */
				if (BSimulationXOr.executionCount == 0)
				{
					break calculation;
				}

			}

			// A KdVal outside (0, 100] becomes 1.1; for example, 0 or 150 is replaced by 1.1.
			if ((KdVal.getValue() <= 0.0) || (KdVal.getValue() > 100.0))
			{
				KdVal.setValue(1.1);
			}

			// Keeps outResetVal in [0, KdVal); for example, with KdVal 1.1, an outResetVal of 2
			// becomes 0.
			if ((outResetVal.getValue() < 0.0) || (outResetVal.getValue() >= KdVal.getValue()))
			{
				outResetVal.setValue(0.0);

			}
			// Keeps deltaLimitVal in [0, in2Val1); for example, with in2Val1 at 5, a deltaLimitVal
			// of 5 becomes 0.
			if ((deltaLimitVal.getValue() < 0.0) || (deltaLimitVal.getValue() >= in2Val1.getValue()))
			{
				deltaLimitVal.setValue(0.0);
			}
			// The error is KpVal minus KiVal, and its sign is flipped when the strings[3] slot is
			// nonzero; for example, 20 - 22 = -2 becomes 2.
			double in1Val = KpVal.getValue() - KiVal.getValue();

			Boolean Com_OffFlag = false;
			if (BHoneywellUtil.getDVal(component, component.getSlot(strings[3])) != 0.0)
			{
				Com_OffFlag = !Com_OffFlag;
			}
			if (Com_OffFlag)
			{
				in1Val = 0 - in1Val;
			}
			// The output is incremental: the value read from the output slot plus Non_lin, which
			// is given the previous error first.
			outReg.setValue(outReg.getValue() + BHoneywellUtil.Non_lin(AiaLoopStatic_old_err,
					in1Val,
					outResetVal.getValue(),
					deltaLimitVal.getValue(),
					in2Val1.getValue(),
					KdVal.getValue(),
					tpVal.getValue()));
			// Stored after Non_lin has used the old value, so the next call sees this call's
			// error.
			AiaLoopStatic_old_err = in1Val;
			outReg.setValue(BHoneywellUtil.limitInput(outReg, 0.0, 100.0, 0.0).getValue());
		} catch (Exception e)
		{
			// The exception is printed and not rethrown, so whatever outReg holds at this point is
			// still written below.
			e.printStackTrace();
		}

		// Written to the slot read at the start, so the next call builds on this output.
		component.set(strings[6], outReg);
	}

	// Resolves the named class; without keepArrayType its component type is returned.
	static Class loadClass(String name, boolean keepArrayType)
	{
		try
		{
			Class cls = Class.forName(name);
			if (!keepArrayType)
			{
				cls = cls.getComponentType();
			}
			return cls;
		} catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	/**
	 * resetState() - Method to assign values to state variables
	 */
	private final void resetState()
	{
		// Starts the regulator with no previous error, the same state the reset branch sets.
		AiaLoopStatic_old_err = 0.0;
	}

	/**
	 * Constructor for BSimulationAia
	 */
	public BSimulationAia()
	{
		resetState();
	}

	/**
	 * TYPE Variable
	 */
	public static final Type TYPE;

	static Class typeClass;

	private static final String[] strings;

	static
	{
		String[] tmp =
		{ decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")) };
		strings = tmp;
	}

	static
	{
		// typeClass is a cache, so the class is resolved only when it is empty, and Sys.loadType
		// runs once per class initialization.
		Class cls = typeClass;
		if (cls == null)
		{
			cls = loadClass(decode(unmask("")), false);
			typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}

	// Decoding of the string constants, first step.
	private static char[] unmask(String s)
	{
		char[] chars = s.toCharArray();
		// Only inputs shorter than two characters have element 0 XOR-ed with 0x13; longer ones are
		// returned unchanged.
		if (chars.length < 2)
		{
			chars[0] ^= 0x13;
		}
		return chars;
	}

	// Decoding of the string constants, second step.
	private static String decode(char[] chars)
	{
		// The key is picked by index mod 5, so five keys repeat across the characters before
		// interning.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 95;
					break;
				case 1:
					key = 2;
					break;
				case 2:
					key = 101;
					break;
				case 3:
					key = 18;
					break;
				default:
					key = 19;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
