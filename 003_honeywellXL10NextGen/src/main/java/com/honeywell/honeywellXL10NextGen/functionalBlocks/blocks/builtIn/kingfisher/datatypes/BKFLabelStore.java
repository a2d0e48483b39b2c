/*
 * Keeps label rows as BKFLable children named by a fixed prefix plus a zero-based index, with the
 * inherited lengthCounter as the row count. Rows come from a byte length at eight bytes each, from
 * a count, or from a list of names appended after the current rows. removeRows deletes matching
 * labels and leaves gaps in the indices, which reorderRows closes by re-adding the remaining
 * labels under consecutive indices.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import java.util.List;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFLabelStore extends BKFStore {

	public static final Type TYPE;
	static Class labelClass;
	static Class labelArrayClass;

	/**
	 *rows are labels
	 */
	private static final String[] lookupKeys = { decryptString(decryptChars("")), decryptString(decryptChars("")) } ;

	static {
		if (labelClass == null) {
			labelClass = findClass2(decryptString(decryptChars("")), false);
		}
		TYPE = Sys.loadType(labelClass);
	}

	@Override
	public void addRows(int countAtStartOfEmulation) {
		// Only missing indices get a new empty label, so repeated calls keep existing rows.
		for (int i = 0; i < countAtStartOfEmulation; i++) {
			if (getProperty(lookupKeys[0]+i) == null) {
				add(lookupKeys[0]+i, new BKFLable());
			}
		}
	}

	public void changeEndinessAndUpdateTableLength(byte[] payloadData, int offset, int FileSectionLength) {
		// each label row takes 8 bytes
		lengthCounter = FileSectionLength/8;
	}

	public void removeRows(int rowCount, List currentTableRowNames) {

		// Only indices below rowCount are checked, and a row is removed only if its label name
		// appears in currentTableRowNames.
		for (int i = 0; i < rowCount; i++) {
			if (get(lookupKeys[0]+i) != null) {
				BKFLable labelToRemove = (BKFLable)get(lookupKeys[0]+i);
				if(currentTableRowNames.contains(labelToRemove.getLabelName())) {
					remove(lookupKeys[0]+i);									
				}
			}
		}
	}

	public void reorderRows() {
		// The label class is resolved once and cached in the static field.
		if(labelArrayClass == null)
		{
			labelArrayClass = findClass2(lookupKeys[1], false);
		}
		// Labels are gathered in child order before every child is removed, then put back at
		// indices 0, 1, 2 and so on.
		BKFLable[] labelsArray = (BKFLable[])getChildren(labelArrayClass);
		removeAll();
		if(labelsArray!= null) {
			for (int i = 0; i < labelsArray.length; i++) {
				if(get(lookupKeys[0]+i) != null)
				{
					set(lookupKeys[0]+i,labelsArray[i]);
				}else {
					add(lookupKeys[0]+i,labelsArray[i]);
				}
			}
			// The row count becomes the number of labels gathered; if none were returned the count
			// is left as it was.
			setLengthCounter(labelsArray.length);
		}
	}

	public void addRows(List currentTableRowNames) {
		// New rows are numbered from the current row count, which is updated after each add: two
		// names with a count of 3 become rows 3 and 4 and leave the count at 5.
		int startRowCount = getLengthCounter();
		for(int i= 0;i < currentTableRowNames.size() ; i++)
		{
			String rowVariable = (String)currentTableRowNames.get(i);
			BKFLable rowToAdd = new BKFLable();
			rowToAdd.setLabelName(rowVariable);
			add(lookupKeys[0]+startRowCount++,rowToAdd);
			setLengthCounter(startRowCount);

		}
	}

	@Override
	public Type getType() {
		return TYPE;
	}
	/**
	 * Loads the named class, rethrowing a missing class as NoClassDefFoundError, and returns its
	 * component type when flag is false.
	 */
	static     Class findClass2(String s, boolean flag)
	{
		Class class2;
		try
		{
			class2 = Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			String s1 = classnotfoundexception.getMessage();
			throw new NoClassDefFoundError(s1);
		}
		if(!flag)
		{
			class2 = class2.getComponentType();
		}
		return class2;
	}

	/**
	 * XORs the given array in place by position modulo 5 and interns the result.
	 */
	private static String decryptString(char[] cs) {

		for (int i = 0; i < cs.length; i++) {
			switch (i % 5) {
			case 0:
				cs[i] ^= 0x0B;
				break; //11
			case 1:
				cs[i] ^= 0x10;
				break; //16
			case 2:
				cs[i] ^= 0x56;
				break; //'V'
			case 3:
				cs[i] ^= 0x4A;
				break; //'J'
			default:
				cs[i] ^= 0x23;
				break; //'#'
			}
		}
		return (new String(cs)).intern();

	}

	private static char[] decryptChars(String s) {
		char[] cs = s.toCharArray();
		// a single character gets an extra xor step
		if (cs.length == 1) {
			// Together with decryptString this gives a one-character input a combined XOR of 0x28
			// (0x23 here, then 0x0B); longer inputs pass through unchanged.
			cs[0] ^= 0x23;
		}
		return cs;

	}

}
