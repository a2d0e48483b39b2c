/*
 * Holds one composite PVID record as two Baja float properties, an offset and an item count, both
 * tagged with u8 element facets through CustomeFacetsUtil. Unlike the category entry, its offset
 * uses u8 rather than u16, and the static getSize reports 2, matching its two u8 fields. Values
 * are read and written only through the float getters and setters; no int helpers split or combine
 * them.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * As a BVector, its two fields are static property slots fixed at class load. A new instance
 * starts both at 0, the default passed to newProperty.
 */
public class BTr4xCompositePVIDEntry extends BVector 	
{

    /**
     * Static, so a containing section can size rows without an instance, as the category tables do
     * with their entries' getSize. The value does not depend on the stored numbers.
     */
    public static int getSize() { return 2; }

	  ////////////////////////////////////////////////////////////////
	  // offset
	  ////////////////////////////////////////////////////////////////

	  /**
	   * Slot for the <code>offset</code> property.
	   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry#getOffset
	   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry#setOffset
	   */
	  public static final Property offset = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));

	  /**
	   * Get the <code>offset</code> property.
	   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry#offset
	   */
	  public float getOffset() { return getFloat(offset); }

	  /**
	   * Set the <code>offset</code> property.
	   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry#offset
	   */
	  public void setOffset(float v) { setFloat(offset, v, null); }

	  ////////////////////////////////////////////////////////////////
	///numOfItems
	  ////////////////////////////////////////////////////////////////

	  /**
	   * Slot for the <code>numOfItems</code> property.
	   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry#getNumOfItems
	   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry#setNumOfItems
	   */
	  public static final Property numOfItems = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));

	  /**
	   * Get the <code>numOfItems</code> property.
	   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry#numOfItems
	   */
	  public float getNumOfItems() { return getFloat(numOfItems); }

	  /**
	   * Set the <code>numOfItems</code> property.
	   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry#numOfItems
	   */
	  public void setNumOfItems(float v) { setFloat(numOfItems, v, null); }

	  ////////////////////////////////////////////////////////////////
	  // Type
	  ////////////////////////////////////////////////////////////////
	  public Type getType() { return TYPE; }
	  /**
	   * Registers the class with the Baja type system at load time, and getType returns this TYPE.
	   */
	  public static final Type TYPE = Sys.loadType(/*$type$*/com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry.class/*$type$*/);
}
