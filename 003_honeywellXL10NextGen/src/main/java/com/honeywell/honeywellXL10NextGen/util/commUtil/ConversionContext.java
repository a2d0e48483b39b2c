/*
 * Wraps a Baja Context and carries a ByteArrayConversionUtil alongside it. Equality ignores this
 * object's own state: any context whose facets hold a true boolean under facetKey compares equal.
 */
package com.honeywell.honeywellXL10NextGen.util.commUtil;

import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;

final class ConversionContext extends BasicContext
{
  private static final String facetKey;
  final ByteArrayConversionUtil conversionUtil;

  /**
   * Casts obj to Context, so a non-null argument of another type throws ClassCastException instead
   * of returning false.
   */
  public final boolean equals(Object obj)
  {
    boolean result = false;

    if ((obj != null) && (((Context)obj).getFacets().getb(facetKey, false)))
    {
      result = true;
    }

    return result;
  }

  ConversionContext(ByteArrayConversionUtil arrayConversionUtil, Context context)
  {
    super(context);
    this.conversionUtil = arrayConversionUtil;
  }

  static
  {
    // decode the facet key
    char[] chars = "".toCharArray();
    int length = chars.length;
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 26;
          break;
        case 1:
          key = 109;
          break;
        case 2:
          key = 4;
          break;
        case 3:
          key = 65;
          break;
        default:
          key = 82;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    while (i < length);
    facetKey = new String(chars).intern();
  }
}
