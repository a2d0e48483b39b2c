/*
 * Holds step items as a device-file section of BTr4xStepItemsEntry rows, each 3 bytes wide. addRow
 * divides a byte size by 3 and adds any missing rows named by the prefix lookupNames[0]. getSize
 * counts children of the class named by lookupNames[1] and multiplies by 3. The cached tableClass
 * and entryClass, lookupNames and TYPE are static and filled at class load. addRow also reads
 * BTr4xSensorsOffsetTable.rowGuard.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Step Item  table
 */
public class BTr4xStepItemsTable
  extends BSylkDeviceFileSection
{   
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { 
	  return TYPE; }
  public static final Type TYPE;
  static Class tableClass;
  static Class entryClass;

	  /**
	   * The element order matches BTr4xSetpointsTable: the row prefix comes first and the entry
	   * class name second.
	   */
	  private static final String[] lookupNames = {  decodeString(decodeChars("")),
		        decodeString(decodeChars(""))  };

  static {
		Class tableClz = BTr4xStepItemsTable.tableClass;
		if (tableClz == null) {
			final String ORGCLASSES = decodeString(decodeChars(""));
			tableClz = loadClass(ORGCLASSES, false);
			BTr4xStepItemsTable.tableClass = tableClz;
		}
		// lookupNames is built earlier in textual order, so it is ready before this block runs.
		TYPE = Sys.loadType(tableClz);

	}
  
  /**
   * The entry class is resolved lazily and cached in entryClass. For example, 4 entry children
   * give 12 bytes.
   */
  public int getSize() {
	  Class clazz = entryClass;
	    if(clazz == null){
	      final String ORGCLAZZ = lookupNames[1];
	      clazz = loadClass(ORGCLAZZ, false);
	      entryClass = clazz;
	    }
		return getChildren(clazz).length * BTr4xStepItemsEntry.getSize();
	}

	public void addRow(int tblSize) {
		// Integer division drops any remainder. For example, tblSize 10 gives 3 rows, indexes 0 to
		// 2, and the remaining byte is ignored.
		int rows = tblSize / BTr4xStepItemsEntry.getSize();
		int row = 0;
		// A nonzero shared rowGuard forces the first pass, so row 0 is added even when tblSize is
		// below 3.
		boolean skipCheck = BTr4xSensorsOffsetTable.rowGuard != 0;
		while (skipCheck || row < rows) {
			skipCheck = false;
			// An existing row name is skipped, so calling addRow again with the same size adds
			// nothing.
			if (getProperty(lookupNames[0] + row) == null) {
				add(lookupNames[0] + row, new BTr4xStepItemsEntry());
			}
			row++;
		}
	}
  

	/**
	 * Loads the named class; unless isType is set, its component type is returned.
	 */
	static Class loadClass(String className, boolean isType) {
		try {
			Class clazz = Class.forName(className);
			if (isType) {
				return clazz;
			} else {
				return clazz.getComponentType();
			}
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * First decoding step for embedded strings: single-character strings get their character XORed.
	 */
	private static char[] decodeChars(String strstr) {
		// Arrays of two or more chars are returned unchanged. A one-char array has its char XORed
		// with 99.
		char[] chrs = strstr.toCharArray();
		char[] newChars = chrs;
		while (newChars.length < 2) {
			newChars = chrs;
			if (newChars.length == 0)
				continue;
			newChars[0] ^= 99;
			return newChars;
		}
		return newChars;
	}

	/**
	 * XOR-decodes an embedded string.
	 */
	private static String decodeString(char[] chars) {
		// Each char is XORed in place with a key cycling by index mod 5, and the result is
		// interned.
		int i = 0;
		do {
			int code;
			switch (i % 5) {
			case 0:
				code = 28;
				break;
			case 1:
				code = 70;
				break;
			case 2:
				code = 4;
				break;
			case 3:
				code = 102;
				break;
			default:
				code = 99;
				break;
			}
			chars[i] = (char) (chars[i] ^ code);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
 
}
