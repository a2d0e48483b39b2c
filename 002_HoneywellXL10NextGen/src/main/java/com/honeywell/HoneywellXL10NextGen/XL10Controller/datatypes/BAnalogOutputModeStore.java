/*
 * Defines a LonWorks data record with crc and length fields that, once started with a macro, fills
 * itself with numbered BAnalogOutputMode children. At class load, the two entries in strings are
 * decoded, and a class name is decoded and resolved through loadClass to build TYPE. The
 * constructors fetch the parser singleton and keep the macro. In started(), the parser is asked
 * for the size of the variable keyed by strings[0] for the macro's controller model, and one child
 * slot is added per element.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAnalogOutputModeStore extends BLonData
{
		/**
		 * Entry 0 is the variable key handed to the parser, and entry 1 is the prefix for child
		 * slot names; each is built once at class load by decodeChars followed by decodeString.
		 */
		private static final String[] strings = {
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
		};

		// second pass of the string constant decoding: XOR with a repeating five-value key
		private static String decodeString(char[] encoded) {
			// The key depends only on the position modulo 5, so positions 0, 5 and 10 share a key;
			// for example, index 7 gives 7 % 5 = 2 and key 107. XOR undoes itself, so the same
			// keys map the result back.
			for (int i = 0; i < encoded.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 30;
						break;
					case 1:
						key = 51;
						break;
					case 2:
						key = 107;
						break;
					case 3:
						key = 99;
						break;
					default:
						key = 68;
				}
				encoded[i] = (char) (encoded[i] ^ key);
			}
			// Interning makes equal decoded names share one String instance.
			return new String(encoded).intern();
		}

		// first pass of the string constant decoding: single-character strings get their only char flipped
		private static char[] decodeChars(String s) {
			char[] chars = s.toCharArray();
			// Only inputs shorter than two characters are changed here; longer ones pass to
			// decodeString untouched.
			if (chars.length < 2) {
				chars[0] ^= 0x44;
			}
			return chars;
		}

		/**
		 * This field has no initializer, so it is null when the static block runs and the class
		 * lookup always happens at class load.
		 */
		static Class typeClass;

		/**
		 * Both values are held as BLonFloat, but their facets tag them as u16 elements.
		 */
		public static final Property crc = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		public static final Property length = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		public BLonFloat getCrc() { return (BLonFloat)get(crc); }
		public void setCrc(BLonFloat v) { set(crc, v, null); }
		public BLonFloat getLength() { return (BLonFloat)get(length); }
		public void setLength(BLonFloat v) { set(length, v, null); }
		public static final Type TYPE;
		static {
			if (typeClass == null) {
				// With false, loadClass treats the decoded name as an array class and returns its
				// element type for Sys.loadType. A missing class raises NoClassDefFoundError and
				// fails class initialization.
				typeClass = loadClass(decodeString(decodeChars("")), false);
			}
			TYPE = Sys.loadType(typeClass);
		}
		public Type getType() { return TYPE; }

		public void readSubscribed() { }
		public void readUnsubscribed() { }

		// resolves a class by name; with arrayClass false the named class is an array and its component type is returned
		static Class loadClass(String name, boolean arrayClass) {
			try {
				Class loaded = Class.forName(name);
				if (!arrayClass) {
					loaded = loaded.getComponentType();
				}
				return loaded;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		/**
		 * When the no-argument constructor is used, macro stays null and started() adds no
		 * children.
		 */
		BXL10NextGenParser parser;
		private BIMacro macro;

		public BAnalogOutputModeStore() {
			parser = BXL10NextGenParser.getInstance();
			macro = null;
		}
		public BAnalogOutputModeStore(BIMacro richText) {
			parser = BXL10NextGenParser.getInstance();
			macro = richText;

		}

		public void started() throws Exception {
				super.started();

					// For example, if fileData[1] is "3", slots named strings[1] plus "1", "2" and
					// "3" are added. Slots that already exist are skipped, so a restart creates no
					// duplicates. A non-numeric size throws NumberFormatException out of
					// started().
					if (isRunning() && macro != null) {
						String[] fileData = parser.getFileVariableDetails(macro.getControllerModel(), strings[0]);
						int arraySize = Integer.parseInt(fileData[1]);
						for (int i = 0; i < arraySize; i++) {
						if (getProperty(strings[1] + (i + 1)) == null) {
						 add((strings[1] + (i + 1)), new BAnalogOutputMode());
					 }
				 }
				}
		}

}
