package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;

/**
 * Makes the facets of a file store value: its element type and, for a bit field, its byte
 * offset, bit offset and bit count, or, for a string, its length.
 */
public final class CustomeFacetsUtil
{
  private static final String ELEMENT_TYPE = "elementType";
  private static final String LENGTH = "length";
  private static final String BYTE_OFFSET = "byteOffset";
  private static final String BIT_OFFSET = "bitOffset";
  private static final String BIT_COUNT = "bitCount";

  private CustomeFacetsUtil() {}

  public static BFacets makeFacets(BCustomeElementType type, BFacets facets)
  {
    return merge(BFacets.make(ELEMENT_TYPE, BString.make(type.getTag())), facets);
  }

  public static BFacets makeFacets(BCustomeElementType type, int length, BFacets facets)
  {
    return merge(BFacets.make(new String[] { ELEMENT_TYPE, LENGTH },
        new BObject[] { BString.make(type.getTag()), BInteger.make(length) }), facets);
  }

  public static BFacets makeFacets(BCustomeElementType type, int byteOffset, int bitOffset, int bitCount, BFacets facets)
  {
    return merge(BFacets.make(new String[] { ELEMENT_TYPE, BYTE_OFFSET, BIT_OFFSET, BIT_COUNT },
        new BObject[] { BString.make(type.getTag()), BInteger.make(byteOffset),
            BInteger.make(bitOffset), BInteger.make(bitCount) }), facets);
  }

  private static BFacets merge(BFacets own, BFacets facets)
  {
    return facets == null ? own : BFacets.make(facets, own);
  }
}
