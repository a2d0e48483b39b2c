/*
 * Holds one category record of a device file section as six Baja properties, each stored as a
 * float and tagged with CustomeFacetsUtil facets naming an element type (u16, u8 or ub). Two
 * logical values, the label id and the visibility, are each split across a pair of those
 * properties. The int accessors at the end mask and shift to split them on set and rebuild them on
 * get. The static getSize is the per-entry unit that BTr4xCategoriesTable multiplies by its child
 * count and divides byte counts by.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * As a BVector, its fields are frozen property slots declared statically below, each starting at
 * 0, the default passed to newProperty. Every value, even the id halves, is kept as a float and
 * read back with an int cast in the combined accessors.
 */
public class BTr4xCategoriesEntry extends BVector
{

  /**
   * Fixed at 6 whatever the entry holds. BTr4xCategoriesTable reports its size as entry count
   * times 6 and creates bytes / 6 entries, so 4 entries report 24 and a request for 20 bytes makes
   * 3. It is static so the table can call it without an instance.
   */
  public static int getSize() { return 6; }

  ////////////////////////////////////////////////////////////////
  // offset
  ////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>offset</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#getOffset
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#setOffset
   */
  public static final Property offset = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));
    
  /**
   * Get the <code>offset</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#offset
   */
  public float getOffset() { return getFloat(offset); }
    
  /**
   * Set the <code>offset</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#offset
   */
  public void setOffset(float v) { setFloat(offset, v, null); }

	////////////////////////////////////////////////////////////////
	// labelIdP1
	////////////////////////////////////////////////////////////////
	    
	/**
	 * Slot for the <code>labelIdP1</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#getLabelIdP1
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#setLabelIdP1
	 */
	public static final Property labelIdP1 = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
	    
	/**
	 * Get the <code>labelIdP1</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#labelIdP1
	 */
	public float getLabelIdP1() { return getFloat(labelIdP1); }
	    
	/**
	 * Set the <code>labelIdP1</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#labelIdP1
	 */
	public void setLabelIdP1(float v) { setFloat(labelIdP1, v, null); }

	////////////////////////////////////////////////////////////////
	// labelIdP2
	////////////////////////////////////////////////////////////////
	    
	/**
	 * Slot for the <code>labelIdP2</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#getLabelIdP2
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#setLabelIdP2
	 */
	public static final Property labelIdP2 = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,3,0,4,null));
	    
	/**
	 * Get the <code>labelIdP2</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#labelIdP2
	 */
	public float getLabelIdP2() { return getFloat(labelIdP2); }
	    
	/**
	 * Set the <code>labelIdP2</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#labelIdP2
	 */
	public void setLabelIdP2(float v) { setFloat(labelIdP2, v, null); }

	////////////////////////////////////////////////////////////////
	// visibilityP1
	////////////////////////////////////////////////////////////////
	    
	/**
	 * Slot for the <code>visibilityP1</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#getVisibilityP1
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#setVisibilityP1
	 */
	public static final Property visibilityP1 = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,3,4,4,null));
	    
	/**
	 * Get the <code>visibilityP1</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#visibilityP1
	 */
	public float getVisibilityP1() { return getFloat(visibilityP1); }
	    
	/**
	 * Set the <code>visibilityP1</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#visibilityP1
	 */
	public void setVisibilityP1(float v) { setFloat(visibilityP1, v, null); }

	////////////////////////////////////////////////////////////////
	// visibilityP2
	////////////////////////////////////////////////////////////////
	    
	/**
	 * Slot for the <code>visibilityP2</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#getVisibilityP2
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#setVisibilityP2
	 */
	public static final Property visibilityP2 = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
	    
	/**
	 * Get the <code>visibilityP2</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#visibilityP2
	 */
	public float getVisibilityP2() { return getFloat(visibilityP2); }
	    
	/**
	 * Set the <code>visibilityP2</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#visibilityP2
	 */
	public void setVisibilityP2(float v) { setFloat(visibilityP2, v, null); }

	////////////////////////////////////////////////////////////////
	// num of items
	////////////////////////////////////////////////////////////////
	    
	/**
	 * Slot for the <code>numOfItems</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#getNumOfItems
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#setNumOfItems
	 */
	public static final Property numOfItems = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
	    
	/**
	 * Get the <code>numOfItems</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#numOfItems
	 */
	public float getNumOfItems() { return getFloat(numOfItems); }
	    
	/**
	 * Set the <code>numOfItems</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry#numOfItems
	 */
	public void setNumOfItems(float v) { setFloat(numOfItems, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  /**
   * Registers this class with the Baja type system once at class load, and getType returns it so
   * framework code sees the concrete entry type.
   */
  public static final Type TYPE = Sys.loadType(/*$type$*/com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry.class/*$type$*/);
    

  /**
   * Splits a label id into its low byte and the next four bits. Bits above bit 11 are dropped, so
   * only 0 to 4095 round-trip through getLabelId. Example: 0x1A3 (419) stores P1 = 0xA3 (163) and
   * P2 = 1.
   */
  public void setLabelId(int labelId)
  {
      // The mask keeps P1 within 0 to 255 even for negative input, because & 0xFF clears the sign
      // bits.
      setLabelIdP1(labelId & 0xFF);
      // The shift comes before the mask, so P2 holds bits 8 to 11. A negative id still yields 0 to
      // 15 here, because the sign bits copied in by the arithmetic shift are masked off.
      setLabelIdP2((labelId >> 8) & 0xF);
  }

  /**
   * Rebuilds the id by truncating each float half to int and OR-ing them; the int cast is exact
   * for the whole numbers setLabelId writes. With the example halves, (1 << 8) | 163 gives 419.
   * Halves set directly outside their masks can overlap, for example P1 = 300 reaches into P2's
   * bit range.
   */
  public int getLabelId()
  {
      return (((int)getLabelIdP2()) << 8) | ((int)getLabelIdP1());
  }

  /**
   * Splits visibility the other way round from the label id: the low four bits go to P1 and the
   * next eight to P2, so again only bits 0 to 11 survive. Example: 0xABC (2748) stores P1 = 0xC
   * (12) and P2 = 0xAB (171).
   */
  public void setVisibility(int visibility)
  {
      setVisibilityP1(visibility & 0xF);
      setVisibilityP2((visibility >> 4 ) & 0XFF);
  }

  /**
   * Inverse of setVisibility. P2 is shifted left by 4, not 8, so it sits above P1's four bits;
   * with the example halves, (171 << 4) | 12 gives 2748 again.
   */
  public int getVisibility()
  {
      return (((int)getVisibilityP2()) << 4 ) | ((int)getVisibilityP1());
  }
}
