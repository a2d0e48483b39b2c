package com.honeywell.honeywellXL10NextGen.functionalBlocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The function blocks a controller model runs, by firmware version: the block ids the download
 * writes and the block classes the upload makes (fbInfo.xml of the test resources).
 */
class FBSpyder1InfoTest
{
  @Test
  void blocksAreFoundByNameIdAndFirmware()
  {
    IFBInfoInterface info = new FBSpyder1Info();

    assertTrue(info.isFBSupported("add"));
    assertFalse(info.isFBSupported("OldStager"));
    assertFalse(info.isFBSupported("Unknown"));
    assertEquals("64", info.getMaxLimitForFB("Add"));
    assertEquals("help/add.html", info.getHelpFilePathForFB("Add"));

    assertEquals("7", info.getFBID("Stager", "2.1.4", true));
    assertEquals("-1", info.getFBID("Stager", "2.0", true));
    assertEquals("7", info.getFBID("Stager", "2.0", false));
    assertNull(info.getFBID("Unknown", "2.0", true));

    assertEquals("Stager", info.getFBNameFromIndex("3.0", 7));
    assertEquals("OldStager", info.getFBNameFromIndex("1.5", 7));
    assertEquals("control:Stager", info.getUploadClass("3.0", "7"));
    assertEquals("control:OldStager", info.getUploadClass("1.5", "7"));
    assertNull(info.getUploadClass("3.0", "99"));
  }
}
