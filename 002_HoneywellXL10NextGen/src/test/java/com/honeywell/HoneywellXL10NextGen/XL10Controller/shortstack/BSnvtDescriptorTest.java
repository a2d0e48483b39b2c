package com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonInteger;

import org.junit.jupiter.api.Test;

/**
 * The short stack image describes each network variable in two bytes: its configuration flags,
 * one bit each from the most significant bit down, then the index of its standard type.
 */
class BSnvtDescriptorTest
{
  @Test
  void descriptorPacksFlagsThenTypeIndex()
  {
    BSnvtDescriptor descriptor = new BSnvtDescriptor();
    descriptor.setNvPriorityConfig(BLonInteger.make(1));
    descriptor.setNvPolled(BLonInteger.make(1));
    descriptor.setSnvtIndex(BLonFloat.make(105));
    assertArrayEquals(new byte[] { 0x24, 105 }, descriptor.toNetBytes());
  }
}
