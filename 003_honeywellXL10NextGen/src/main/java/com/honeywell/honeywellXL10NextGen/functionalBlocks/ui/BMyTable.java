/*
 * A table widget that accepts drops of marked components and adds one row to its DefaultTableModel
 * for each drop. The static block registers the Type from a class it resolves by name. The two
 * entries of STRINGS name the component properties that are copied into the row's first two
 * columns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.transfer.TransferFormat;

public class BMyTable extends BTable {

	public static final Type TYPE;
	/**
	 * Only the constructor that takes a model assigns this field; the no-argument constructor
	 * leaves it null.
	 */
	public DefaultTableModel dtm;
	static Class typeClass;

	public Type getType() {
		return TYPE;
	}

	public int dragOver(TransferContext context) {
		// Returns the same code for every drag, whatever the envelope holds, so any mismatch shows
		// up only in drop.
		return 32;
	}

	public CommandArtifact drop(TransferContext context)
			throws Exception {
		try {
			TransferEnvelope envelope = context
					.getEnvelope();
			Mark mark = (Mark) envelope
					.getData(TransferFormat.mark);
			// Only the first marked value is used, so dragging several components still adds just
			// one row.
			BObject value = mark.getValue(0);
			BComponent component = value.asComponent();

			Object[] rowData = new Object[3];
			rowData[0] = component.get(STRINGS[0]);
			rowData[1] = component.get(STRINGS[1]);
			// The third column of each dropped row starts as an empty string.
			rowData[2] = "";

			dtm.addRow(rowData);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public BMyTable() {
		clearTableModel();
	}

	public BMyTable(TableModel model) {
		super(model);
		clearTableModel();
		// The cast needs a DefaultTableModel; any other TableModel throws ClassCastException after
		// super has already stored the model.
		dtm = (DefaultTableModel) model;
	}

	static {
		// This block runs before STRINGS is initialized, because static initializers run in
		// textual order, so it decodes its class name directly instead of reading STRINGS.
		Class clazz = typeClass;
		if (clazz == null) {
			clazz = resolveClass(decodeString(xorChars("")), false);
			typeClass = clazz;
		}
		TYPE = Sys.loadType(clazz);
	}

	private static final String STRINGS[] = { decodeString(xorChars("")),
			decodeString(xorChars("")) };

	/**
	 * @exclude
	 */
	static Class resolveClass(String className, boolean classTypes) {
		try {
			Class c = Class.forName(className);
			// When classTypes is false, the element type of the named array class is returned.
			return classTypes ? c : c.getComponentType();
		} catch (ClassNotFoundException ex) {
			String s = ex.getMessage();
			throw new NoClassDefFoundError(s);
		}
	}

	/**
	 * @exclude
	 */
	private final void clearTableModel() {
		dtm = null;
	}

	// First pass of the string table decoding: single-character entries get a fixed xor.
	private static char[] xorChars(String str) {
		char chars[] = str.toCharArray();
		// A one-character entry is xored twice, here with 0x2e and then at index 0 with 0x20,
		// which is a net xor of 0x0e.
		if (chars.length < 2)
			chars[0] ^= 0x2e;

		return chars;
	}

	// Second pass: every character is xored with a key cycling over five values.
	private static String decodeString(char chars[]) {
		// Index i takes the key for i % 5, so the keys repeat every five characters; index 7, for
		// example, takes the case-2 key 0x2a.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 0x20;
				break;
			case 1:
				key = 0x36;
				break;
			case 2:
				key = 0x2a;
				break;
			case 3:
				key = 6;
				break;
			default:
				key = 0x2e;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}

		// Interning lets equal decoded strings share one instance.
		return (new String(chars)).intern();
	}
}
