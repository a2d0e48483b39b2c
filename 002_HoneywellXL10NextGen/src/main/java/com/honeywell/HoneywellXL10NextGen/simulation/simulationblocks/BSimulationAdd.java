/*
 * Simulates an eight-input add block: execute reads each input slot of the given component, sums
 * the values and writes a BStatusNumeric result with component.set. With I3 selected, invalid
 * inputs count as zero, and the result is 0.0 when all eight inputs fail isValidInput, or invalid
 * when the invalid count plus the failing count reaches eight. Without I3, any invalid input makes
 * the result invalid. Slot names and trace prefixes come from the static strings table, and
 * BSimulationXOr.executionCount decides whether early results are written at once or later steps
 * overwrite them.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSimulationAdd adds up eight inputs.
 *
 */
public class BSimulationAdd extends BComponent implements BISimulation
{
	/**
	 * Returns BSimulationAdd.TYPE
	 *
	 * @return
	 */
	@Override
	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Adds the eight input values and writes the sum to the output. Invalid
	 * inputs give an invalid result unless I3 is selected.
	 */
	@Override
	public void execute(BComponent component, BSimulationStruct bSimStruct)
	{
		// Read once per call. When it is zero, each decision below writes its result and returns;
		// when it is nonzero, the later steps still run and the final sum at the end is what gets
		// written.
		int remainder = BSimulationXOr.executionCount;

		BStatusNumeric in1 = new BStatusNumeric();
		BStatusNumeric in2 = new BStatusNumeric();
		BStatusNumeric in3 = new BStatusNumeric();
		BStatusNumeric in4 = new BStatusNumeric();
		BStatusNumeric in5 = new BStatusNumeric();
		BStatusNumeric in6 = new BStatusNumeric();
		BStatusNumeric in7 = new BStatusNumeric();
		BStatusNumeric in8 = new BStatusNumeric();

		BStatusNumeric out = new BStatusNumeric();

		try
		{
			// Inputs 1 to 8 come from strings indices 4, 6, 7, 9, 2, 3, 0 and 8, and the
			// isValidInput checks below reuse the same order, so edits must keep the two lists
			// aligned.
			in1.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[4])));

			in2.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[6])));

			in3.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[7])));

			in4.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[9])));

			in5.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[2])));

			in6.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[3])));

			in7.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[0])));

			in8.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[8])));
		} catch (Exception e)
		{
			// The exception is printed and not rethrown, so the input that failed and every later
			// input keep the value of a freshly created BStatusNumeric.
			e.printStackTrace();
		}

		if (BHoneywellUtil.isI3Selected(component))
		{
			int invalidInputCount = 0;
			int configuredInputCount = 0;

			// An invalid input is zeroed so that it drops out of the sum, and it is counted.
			if (BHoneywellUtil.isInvalid(in1.getValue()))
			{
				in1.setValue(0.0);
				invalidInputCount++;
			}

			if (BHoneywellUtil.isInvalid(in2.getValue()))
			{
				in2.setValue(0.0);
				invalidInputCount++;
			}

			if (BHoneywellUtil.isInvalid(in3.getValue()))
			{
				in3.setValue(0.0);
				invalidInputCount++;
			}

			if (BHoneywellUtil.isInvalid(in4.getValue()))
			{
				in4.setValue(0.0);
				invalidInputCount++;
			}

			if (BHoneywellUtil.isInvalid(in5.getValue()))
			{
				in5.setValue(0.0);
				invalidInputCount++;
			}

			if (BHoneywellUtil.isInvalid(in6.getValue()))
			{
				in6.setValue(0.0);
				invalidInputCount++;
			}

			if (BHoneywellUtil.isInvalid(in7.getValue()))
			{
				in7.setValue(0.0);
				invalidInputCount++;
			}

			if (BHoneywellUtil.isInvalid(in8.getValue()))
			{
				in8.setValue(0.0);
				invalidInputCount++;
			}

			// configuredInputCount goes up for each slot where isValidInput returns false.
			if (!BHoneywellUtil.isValidInput(component, component.getSlot(strings[4])))
			{
				configuredInputCount++;
			}

			if (!BHoneywellUtil.isValidInput(component, component.getSlot(strings[6])))
			{
				configuredInputCount++;
			}

			if (!BHoneywellUtil.isValidInput(component, component.getSlot(strings[7])))
			{
				configuredInputCount++;
			}

			if (!BHoneywellUtil.isValidInput(component, component.getSlot(strings[9])))
			{
				configuredInputCount++;
			}

			if (!BHoneywellUtil.isValidInput(component, component.getSlot(strings[2])))
			{
				configuredInputCount++;
			}

			if (!BHoneywellUtil.isValidInput(component, component.getSlot(strings[3])))
			{
				configuredInputCount++;
			}

			if (!BHoneywellUtil.isValidInput(component, component.getSlot(strings[0])))
			{
				configuredInputCount++;
			}

			if (!BHoneywellUtil.isValidInput(component, component.getSlot(strings[8])))
			{
				configuredInputCount++;
			}	

			compute:
			{
				// Example: when all eight slots fail isValidInput, out is 0.0, and with remainder
				// zero that value is written.
				if (configuredInputCount == 8)
				{
					out.setValue(0.0);
					if (remainder == 0)
					{
						break compute;
					}
				}
				// Example: 3 invalid inputs plus 5 failing slots make 8, which gives FL_INVALID. A
				// single input can add to both counts.
				if ((invalidInputCount + configuredInputCount) >= 8)
				{
					out.setValue(BHoneywellUtil.FL_INVALID);
					BUtilityClass.LOG.trace(strings[1] + out);
					if (remainder == 0)
					{
						break compute;
					}
				}
				// Invalid inputs are already zero here; for example, inputs 1 to 8 with in3
				// invalid give 36 - 3 = 33.
				out.setValue(in1.getValue() + in2.getValue() + in3.getValue() + in4.getValue() + in5.getValue() + in6.getValue() + in7.getValue() + in8.getValue());

				BUtilityClass.LOG.trace(strings[5] +out);
			}

			if (remainder == 0)
			{
				component.set("", out);
				return;
			}
		}

		// Without I3, or when remainder is nonzero, a single invalid input makes out FL_INVALID.
		if (BHoneywellUtil.isInvalid(in1.getValue()) || BHoneywellUtil.isInvalid(in2.getValue()) || BHoneywellUtil.isInvalid(in3.getValue()) || BHoneywellUtil.isInvalid(in4.getValue()) || BHoneywellUtil.isInvalid(in5.getValue()) || BHoneywellUtil.isInvalid(in6.getValue()) || BHoneywellUtil.isInvalid(in7.getValue()) || BHoneywellUtil.isInvalid(in8.getValue()))
		{
			out.setValue(BHoneywellUtil.FL_INVALID);
			BUtilityClass.LOG.trace(strings[1] + out);

			if (remainder == 0)
			{
				component.set("", out);
				return;
			}
		}

		// Example: 1.5 plus seven inputs of 2.0 gives 15.5.
		out.setValue(in1.getValue() + in2.getValue() + in3.getValue() + in4.getValue() + in5.getValue() + in6.getValue() + in7.getValue() + in8.getValue());

		BUtilityClass.LOG.trace(strings[5]+ out);

		component.set("", out);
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
			// Rethrows as an Error so that the static initializer below can call this directly.
			throw new NoClassDefFoundError(message);
		}
	}

	public static final Type TYPE;
	static Class typeClass;
	private static final String[] strings;

	static
	{
		// Ten entries: indices 0, 2, 3, 4, 6, 7, 8 and 9 are input slot names, while 1 and 5 are
		// the trace prefixes for the invalid result and the sum result.
		String[] tmp =
		{ decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")) };
		strings = tmp;
	}

	static
	{
		// The class is resolved only when the cache is empty, and then stored before TYPE is
		// loaded.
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
		// Only inputs shorter than two characters have element 0 XOR-ed with 0x78; longer ones
		// pass through unchanged.
		if (chars.length < 2)
		{
			chars[0] ^= 0x78;
		}
		return chars;
	}

	// Decoding of the string constants, second step.
	private static String decode(char[] chars)
	{
		// The key depends on the index mod 5, so the five keys repeat along the array before the
		// result is interned.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 123;
					break;
				case 1:
					key = 83;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 123;
					break;
				default:
					key = 120;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
