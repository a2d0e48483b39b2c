/*
 * Holds two short sizes and picks one by matching the key against the two-entry keys table: the
 * first size for keys[0], the second for keys[1], and 0 otherwise.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

public class FixedSize {
	private short primarySize;
	private short secondarySize;

	private static final String[] keys = {
		"",""
	};
	
	public int getFixedSize(final String key) {
		
		// A null key throws NullPointerException here.
		if(key.equals(keys[0]))
			return this.primarySize;
		else if (key.equals(keys[1]))
			return this.secondarySize;
		else return 0;
	}
	
	private final void clearState() {
		primarySize = 0;
		secondarySize = 0;
	}
	
	public FixedSize(final short primarySize, final short secondarySize) {
		clearState();
		this.primarySize = primarySize;
		this.secondarySize = secondarySize;
	}
}
