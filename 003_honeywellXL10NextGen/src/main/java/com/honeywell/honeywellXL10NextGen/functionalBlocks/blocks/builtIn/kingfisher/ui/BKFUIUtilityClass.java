package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.util.BBitSet;

public class BKFUIUtilityClass extends BObject {

	public static final Type TYPE;
	static Class utilityClass;

	static {
		Class loaded = BKFUIUtilityClass.utilityClass;
		if (loaded == null) {
			char[] chars = "".toCharArray();
			int index = 0;
			// Decode the class name in place.
			do {
				char ch = chars[index];
				switch (index % 5) {
				case 0: ch ^= 104; break;
				case 1: ch ^= 12; break;
				case 2: ch ^= 59; break;
				case 3: ch ^= 114; break;
				default: ch ^= 25; break;
				}
				chars[index] = ch;
				index++;
			} while (index < chars.length);
			loaded = loadClass(new String(chars).intern(), false);
			BKFUIUtilityClass.utilityClass = loaded;
		}
		TYPE = Sys.loadType(loaded);
	}
	
  public Type getType() { return TYPE; }

	public static int BITSET_TEMP = 0;
	public static int BITSET_HUMIDITY = 1;
	public static int BITSET_CO2 = 2;
	public static int BITSET_LCD = 3;
	public static int BITSET_2WIRE = 4;
	public static int BITSET_OVERRIDE = 5;
	public static int BITSET_SETPOINT = 6;
	public static int BITSET_FAN = 7;
	
	
	public static BBitSet makeBitSet(BBitSet sourceSet, int bit, boolean tf) {
		return BBitSet.make(sourceSet, bit*4, tf);
	}
	
	public static boolean getBit(BBitSet sourceSet, int bit) {
		return sourceSet.getBit(bit*4);
	}
	
	public static int HIDE_BORDER_PANE = 0;
	public static int DISABLE_BORDER_PANE = 1;

	public static void disableBorderPane(BBorderPane pane, boolean tf) {
		disableBorderPane(pane, tf, null);
	}
	public static void disableBorderPane(BBorderPane pane, boolean tf, ArrayList al) {
		setBorderPaneChildren(pane, DISABLE_BORDER_PANE, tf, al);
	}
	public static void hideBorderPane(BBorderPane pane, boolean tf) {
		hideBorderPane(pane, tf, null);
	}
	public static void hideBorderPane(BBorderPane pane, boolean tf, ArrayList al) {
		setBorderPaneChildren(pane, HIDE_BORDER_PANE, tf, al);
	}
	
	private static final void setBorderPaneChildren(BBorderPane pane, int action, boolean tf, ArrayList al) {
		BWidget[] children = pane.getChildWidgets();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof BCanvasPane) {
				BWidget[] canvasChildren = children[i].getChildWidgets();
				for (int j = 0; j < canvasChildren.length; j++) {
					BWidget sat = canvasChildren[j];
					// indexes listed in al are left untouched
					if (al == null || !al.contains(new Integer(j))) {
						if (action == DISABLE_BORDER_PANE) {
							sat.setEnabled(!tf);
						} else if (action == HIDE_BORDER_PANE) {
							sat.setVisible(!tf);
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * This method is used for parser the string with delimiter.
	 * @param inputString is the string to be parsed.
	 * @param delimiter is the string delimiter
	 * @return String[] is the parsed sting array.
	 */
	public static String[] split(String inputString, String delimiter) {
		String[] outputString = null;
		if (inputString != null) {
			StringTokenizer tokensOfInputSrtring = new StringTokenizer(
					inputString, delimiter);
			outputString = new String[tokensOfInputSrtring.countTokens()];
			int count = 0;
			while (tokensOfInputSrtring.hasMoreTokens()) {
				outputString[count++] = tokensOfInputSrtring.nextToken();
			}
		}
		return outputString;
	}

	/**
	 * This method is used for Clear wide space between string
	 * @param filterStr is the input string to be cleared
	 * @return filtered string
	 */
	public static String removeWideSpace(String filterStr) {
		String result = "";
		String[] str = split(filterStr, " ");
		if (str != null) {
			for (int count = 0; count < str.length; count++) {
					result = result + str[count] + ' ';
			}
		}
		return result.trim();
	}

	/**
	 * This method is used to prepend the padding prefix at the beginning of the string,
	 * until it reaches a length of four.
	 * 
	 * @param str
	 *            is the string to be padded.
	 * @return modified string, or an empty string for null or blank input.
	 */
	public static String addPrefixZeros(String str) {
		String completeStr = "";
		if (str != null && !str.trim().equals("")) {
			completeStr = str;
			for (int count = str.length(); count < 4; count++) {
				completeStr = new StringBuffer("0")
						.append(completeStr).toString();
			}
		}
		return completeStr;
	}

	/**
	 * Loads a class by name; unless exact is set, its component type is returned.
	 */
	static Class loadClass(String className, boolean exact) {
		try {
			Class loaded = Class.forName(className);
			if (!exact) {
				loaded = loaded.getComponentType();
			}
			return loaded;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

}
