/*
 * Holds one category item as three Baja float properties. A parameter id is split into a low byte
 * and a four-bit upper part, and an item type shares the upper part's ub facets, differing only in
 * the third argument. setItemParamId and getItemParamId mask and shift between the plain int and
 * the two halves. getSize gives the fixed two-byte unit that BTr4xCategoryItemsTable uses both to
 * size itself and to count rows.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The fields are static frozen properties of a BVector, read and written as floats. itemType has
 * no int helper and is set through its float setter directly.
 */
public class BTr4xCategoryItemsEntry extends BVector 	
{
    
  /**
   * Keeps bits 0 to 7 in P1 and bits 8 to 11 in P2 and drops anything higher, so ids 0 to 4095
   * round-trip. Example: 0x5F2 (1522) stores P1 = 0xF2 (242) and P2 = 5, and 0x15F2 would store
   * the same halves.
   */
  public void setItemParamId(int itemParamId)
  {
      setItemParamIdP1(itemParamId & 0xFF);
      setItemParamIdP2((itemParamId >> 8) & 0xF);
  }

  /**
   * Rebuilds the id by truncating each float half to int and OR-ing them; with the example halves,
   * (5 << 8) | 242 gives 1522. Halves written directly outside their masks can overlap, and the
   * result then no longer matches either half.
   */
  public int getItemParamId()
  {
      return (((int)getItemParamIdP2()) << 8) | ((int)getItemParamIdP1());
  }

	////////////////////////////////////////////////////////////////
	// itemParamIdP1
	////////////////////////////////////////////////////////////////
	    
	/**
	 * Slot for the <code>itemParamIdP1</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#getItemParamIdP1
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#setItemParamIdP1
	 */
	public static final Property itemParamIdP1 = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
	    
	/**
	 * Get the <code>itemParamIdP1</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#itemParamIdP1
	 */
	public float getItemParamIdP1() { return getFloat(itemParamIdP1); }
	    
	/**
	 * Set the <code>itemParamIdP1</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#itemParamIdP1
	 */
	public void setItemParamIdP1(float v) { setFloat(itemParamIdP1, v, null); }

	////////////////////////////////////////////////////////////////
	// itemParamIdP2
	////////////////////////////////////////////////////////////////
	    
	/**
	 * Slot for the <code>itemParamIdP2</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#getItemParamIdP2
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#setItemParamIdP2
	 */
	public static final Property itemParamIdP2 = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,1,0,4,null));
	    
	/**
	 * Get the <code>itemParamIdP2</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#itemParamIdP2
	 */
	public float getItemParamIdP2() { return getFloat(itemParamIdP2); }
	    
	/**
	 * Set the <code>itemParamIdP2</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#itemParamIdP2
	 */
	public void setItemParamIdP2(float v) { setFloat(itemParamIdP2, v, null); }

	////////////////////////////////////////////////////////////////
	// itemType
	////////////////////////////////////////////////////////////////
	    
	/**
	 * Slot for the <code>itemType</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#getItemType
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#setItemType
	 */
	public static final Property itemType = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,1,4,4,null));
	    
	/**
	 * Get the <code>itemType</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#itemType
	 */
	public float getItemType() { return getFloat(itemType); }
	    
	/**
	 * Set the <code>itemType</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry#itemType
	 */
	public void setItemType(float v) { setFloat(itemType, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  /**
   * Registers the class with the Baja type system at class load, and getType returns it.
   */
  public static final Type TYPE = Sys.loadType(/*$type$*/com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry.class/*$type$*/);

  /**
   * Fixed at 2 bytes per entry whatever its content. The items table reports entry count times 2
   * and creates bytes / 2 entries, so 7 bytes yields 3.
   */
  public static int getSize() { return 2; }
    
}
