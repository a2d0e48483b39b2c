/*
 * An ArrayList that refuses an element equal to one it already holds, and keeps the counter it was
 * built with.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter;

import java.util.ArrayList;

// list that ignores elements it already contains
class UniqueList extends ArrayList {
	
	public boolean add(Object o) {
		// contains scans the list with equals, so each add is a linear pass. A duplicate leaves
		// the list unchanged and returns false. Only add(Object) is overridden here, so addAll and
		// add(int, Object) are inherited unchanged.
		if (!contains(o)) {
			return super.add(o);
		}
		return false;
	}
	
	final ZioResourceCounter counter;
	private UniqueList(ZioResourceCounter counter) { 
		
		this.counter = counter;
		
	}
	
	UniqueList(ZioResourceCounter counter, ConstructorAccessTag tag) {
		this(counter);
		
	}
}
