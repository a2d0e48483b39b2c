/*
 * Pairs an enum range with a default enum value, both public and null until assigned, and keeps
 * the counter it was built with.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter;

import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;

class RangeDefaultPair {
	
	
	public BEnumRange range = null;
	public BEnum defaultVal = null;
	
	@Override
	@SuppressWarnings({"java:S2583","java:S1126","java:S3776"})
	public boolean equals(Object other)
	{
		// Two pairs are equal when their ranges are equal and their default values are equal. The
		// range is checked first, so defaultVal is only compared when the ranges match.
		RangeDefaultPair o = (RangeDefaultPair)other;
		boolean retVal = true;
		if (!range.equals(o.range)) {
			retVal = false;
		}
		else if (!defaultVal.equals(o.defaultVal)) {
			retVal = false;
		}
		
		return retVal;
	}
	
	final ZioResourceCounter counter;
	
	private RangeDefaultPair(ZioResourceCounter counter) {
		this.counter = counter ;
	}
	
	/**
	 * Delegates to the private constructor, which only stores the counter.
	 */
	RangeDefaultPair(ZioResourceCounter counter, ConstructorAccessTag tag) {
		this(counter);
	}
	
}
