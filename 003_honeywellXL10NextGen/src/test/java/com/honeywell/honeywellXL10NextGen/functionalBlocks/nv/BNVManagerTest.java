/*
 * Checks the static facet builders of BNVManager and two refused builds. A refused createNviObject
 * or createNvoObject call returns null and adds its reason code, as a BInteger, to the errors
 * array the caller passes in.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.nv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.util.Array;

import org.junit.jupiter.api.Test;

/**
 * The network variable manager makes the facets of the fields of a network variable, and refuses
 * to build a network variable whose fields are not valid.
 */
class BNVManagerTest
{
  @Test
  void fieldFacetsCarryUnitTypeAndEnumerationRange()
  {
    Array values = new Array(Object.class);
    values.add("off");
    values.add("on");
    // The enumeration values become a range whose ordinals follow their order in the array, so
    // "off" is 0 and "on" is 1; the number 2 becomes the precision facet.
    BFacets facets = BNVManager.createInternalDataTypeFacets(null, "temperature", "celsius", "s16", "21", 2, values);
    assertEquals("celsius", facets.get(BFacets.UNITS).toString());
    assertEquals("s16", facets.get(BNVManager.DATA_TYPE).toString());
    assertEquals(2, ((BInteger)facets.get(BFacets.PRECISION)).getInt());
    assertEquals("on", ((BEnumRange)facets.get(BFacets.RANGE)).getTag(1));

    // The network facets carry the network type 105 and the field name; with a null last argument
    // no VALUE facet is present.
    BFacets network = BNVManager.createStructuredNVFacets(null, "temperature", "celsius", "value", 105, null);
    assertEquals(105, ((BInteger)network.get(BNVManager.NSNVT_TYPE)).getInt());
    assertEquals("value", network.get(BNVManager.FIELD).toString());
    assertNull(network.get(BNVManager.VALUE));
  }

  @Test
  void variableWithRepeatedFieldNameIsRefused()
  {
    Array errors = new Array(BInteger.class);
    String[] names = { "value", "value" };
    // Two fields named "value" make the build return null, with INVALID_FIELD as the first error.
    assertNull(BNVManager.createNviObject(names, null, null, null, null, false, 0, "nvi", errors));
    assertEquals(BNVManager.INVALID_FIELD, ((BInteger)errors.get(0)).getInt());

    Array none = new Array(BInteger.class);
    // An empty names array is refused as well, with NO_FIELDS as the first error.
    assertNull(BNVManager.createNvoObject(new String[0], null, null, null, null, null, false, false, null, 0, "nvo", none));
    assertEquals(BNVManager.NO_FIELDS, ((BInteger)none.get(0)).getInt());
  }
}
