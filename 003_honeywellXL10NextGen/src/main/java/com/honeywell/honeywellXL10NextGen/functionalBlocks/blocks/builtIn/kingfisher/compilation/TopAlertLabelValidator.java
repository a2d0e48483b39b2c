/*
 * Turns a label into top-alert form: at most 8 characters, with letters upper-cased, digits, '/'
 * and '-' kept, and anything else replaced by a space. getValidTopAlertLabel picks the label or
 * its fallback and passes each character through toUpperAlertChar. Its loop reads the shared
 * reuseCompilerFlag from BBasicKFCompiler, so callers share that static state.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

/**
 * This class is used to validate TOP ALERT
 */

public class TopAlertLabelValidator
{
	/**
	 * Two-entry table built once when the class loads; entry 0 is compared with the default label
	 * and entry 1 is the replacement returned in that case.
	 */
	private static final String[] labels;
	/**
	 * Each entry is built the same way: every character is XORed with a key chosen by its position
	 * modulo 5, and the result is interned.
	 */
	static
	{
		Object objobj[] = new String[2];
		String s17;
		String s16;
		{
			char ac[] = "".toCharArray();
			int k16;
			k16 = ac.length;
			for (int j16 = 0; k16 > j16; j16++)
			{
				char c16 = ac[j16];
				char c;
				switch (j16 % 5)
				{
					case 0: // '\0'
						c = '_';
						break;

					case 1: // '\001'
						c = '*';
						break;

					case 2: // '\002'
						c = '8';
						break;

					case 3: // '\003'
						c = '1';
						break;

					default:
						c = 'n';
						break;
				}
				ac[j16] = (char) (c16 ^ c);
			}
			s17 = new String(ac);
		}
		s17 = s17.intern();
		objobj[0] = s17;
		{
			char ac1[] = "".toCharArray();
			int k17;
			k17 = ac1.length;
			for (int j17 = 0; k17 > j17; j17++)
			{
				char c17 = ac1[j17];
				{
					char c1;
					switch (j17 % 5)
					{
						case 0: // '\0'
							c1 = '_';
							break;

						case 1: // '\001'
							c1 = '*';
							break;

						case 2: // '\002'
							c1 = '8';
							break;

						case 3: // '\003'
							c1 = '1';
							break;

						default:
							c1 = 'n';
							break;
					}
					ac1[j17] = (char) (c17 ^ c1);
				}
			}
			s16 = new String(ac1);
		}
		s16 = s16.intern();
		objobj[1] = s16;
		labels = ((String[]) (objobj));
	}

	public static String getValidTopAlertLabel(String label, String defaultLabel)
	{
		int compil=BBasicKFCompiler.reuseCompilerFlag;
		// Labels over 8 characters are rejected as a whole, not truncated; for example, a
		// 9-character label yields the default label instead.
		if (label.length() > 8)
		{
			// When the default matches labels[0], labels[1] is returned at once, without passing
			// through the character mapping below.
			if (defaultLabel.equals(labels[0]))
			{
				return labels[1];
			} else
			{
				label = defaultLabel;
			}
		}
		String topAlertLabel = new String();

		char charArray[] = label.toCharArray();
		int index = 0;
		// when the flag is set, the first character is taken before the bounds check
		boolean skipFirstCheck = compil != 0;
		while (skipFirstCheck || index < charArray.length)
		{
			skipFirstCheck = false;
			char c = charArray[index];
			topAlertLabel = topAlertLabel + (toUpperAlertChar(c));
			index++;
		}
		return topAlertLabel;
	}

	/**
	 * Maps one character for the top alert. For example, "ab_c" becomes "AB C" and "rm 2/a"
	 * becomes "RM 2/A".
	 */
	private static final char toUpperAlertChar(char inputChar)
	{

		if (Character.isDigit(inputChar) || inputChar == '/' || inputChar == '-')
		{
			return inputChar;
		} else if (Character.isLetter(inputChar))
		{
			return Character.toUpperCase(inputChar);
		} else
		{
			return 32; // ' '
		}
	}
}
