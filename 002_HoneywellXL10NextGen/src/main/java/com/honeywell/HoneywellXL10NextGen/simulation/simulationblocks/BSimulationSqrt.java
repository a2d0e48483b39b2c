/*
 * Computes a square root for a simulated block. It reads the input value and an option that
 * decides how negative inputs are handled, logs both, and writes the result to the output slot. An
 * invalid input gives FL_INVALID. A negative input gives FL_INVALID when the option reads as true,
 * and otherwise the root of its magnitude. STRINGS holds three names decoded at class load through
 * prepare and decode, and the static initializer uses loadClass to find the class registered
 * through Sys.loadType.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationSqrt extends BComponent implements BISimulation
{
	public static final Type TYPE;
	static Class typeClass;
	private static final String[] STRINGS = { decode(prepare("")),
			decode(prepare("")), decode(prepare("")) };

	static {
		Class type = typeClass;
		if (type == null) {
			type = loadClass(decode(prepare("")), false);
			typeClass = type;
		}
		TYPE = Sys.loadType(type);
	}

	@Override
	public Type getType() {
		return TYPE;
	}

	public BSimulationSqrt() {
	}

	public void execute(BComponent comp, BSimulationStruct slotStrct) {
		// Stays false if a read throws before it is assigned, so a negative input is then folded
		// to its magnitude.
		boolean flag = false;
		BStatusNumeric stat = new BStatusNumeric(), vlu = new BStatusNumeric(), opt = new BStatusNumeric();

		try {
			vlu.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot("")));
			opt.setValue(BHoneywellUtil.getDValInvalid(comp, comp
					.getSlot(STRINGS[2])));
			flag = BHoneywellUtil.getFValAsBoolean(opt, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		BUtilityClass.LOG.trace(STRINGS[1] + vlu.getValue());
		BUtilityClass.LOG.trace(STRINGS[0] + flag);

		// Checked first so that an invalid marker never reaches the sign test or Math.sqrt.
		if (BHoneywellUtil.isInvalid(vlu.getValue())) {
			stat.setValue(BHoneywellUtil.FL_INVALID);
			comp.set("", stat);
			return;
		}

		if (vlu.getValue() < 0) {

			if (flag) {
				stat.setValue(BHoneywellUtil.FL_INVALID);
				comp.set("", stat);
				return;
			} else {
				// Example: input -9 with the option false becomes 9 and the output is 3, while
				// with the option true the output is FL_INVALID.
				vlu.setValue(-vlu.getValue());
			}
		}

		stat.setValue(Math.sqrt(vlu.getValue()));
		comp.set("", stat);
	}

	// Resolves a class by name; when 'direct' is false the element type of the named array class is taken.
	static Class loadClass(String name, boolean direct) {
		try {
			Class cls = Class.forName(name);
			if (!direct) {
				// Gives the element class when the name denotes an array class, as the static
				// block requests.
				cls = cls.getComponentType();
			}
			return cls;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	// First stage of decoding a string constant: a single character is XORed with a fixed key.
	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			// Only a one-character input gets the extra XOR, and longer input passes through
			// unchanged.
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x14;
		return chars;
	}

	// Second stage of decoding a string constant: every character is XORed with a five-value key.
	private static String decode(char[] chars) {
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 114;
				break;
			case 1:
				key = 54;
				break;
			case 2:
				key = 35;
				break;
			case 3:
				key = 61;
				break;
			default:
				key = 20;
				break;
			}
			chars[i] ^= key;
			i++;
		} while (i < chars.length);
		// Interning lets equal decoded names share one String instance.
		return new String(chars).intern();
	}
}
