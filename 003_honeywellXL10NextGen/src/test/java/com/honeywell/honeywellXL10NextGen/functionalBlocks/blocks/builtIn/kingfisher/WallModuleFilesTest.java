/*
 * Encodes single rows of wall module tables through the shared bytes helper and compares the
 * results with exact byte arrays, which fix field order, widths and filler bytes. Then it asks
 * ResourceLimitsFactory for the limits of one model and checks its file sizes.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCopy;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHSOptions;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHomeScreenTimeOut;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.BAbstractResourceLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.BTR71ResourceLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.ResourceLimitsFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;

import javax.baja.sys.BComplex;

import org.junit.jupiter.api.Test;

/**
 * The rows of the files sent to a wall module, as bytes, and the memory limits of the models.
 */
class WallModuleFilesTest
{
  /**
   * Uses a new converter on each call and writes the row most significant byte first.
   */
  private static byte[] bytes(BComplex row)
  {
    return new ByteArrayConversionUtil().toByteArrayInBigEndianFormat(row);
  }

  @Test
  void tableRowsAreEncodedAsTheWallModuleReadsThem()
  {
    BCategory category = new BCategory();
    category.setNoOfParameters(3);
    // The category row puts a 0xFF byte before the parameter count, so a count of 3 gives FF 03.
    assertArrayEquals(new byte[] { (byte)0xFF, 3 }, bytes(category));

    BHSOptions homeScreen = new BHSOptions();
    homeScreen.setLeftIndex(1);
    homeScreen.setRightIndex(2);
    // The home screen row puts 0xFF between the left and right indexes: 01 FF 02.
    assertArrayEquals(new byte[] { 1, (byte)0xFF, 2 }, bytes(homeScreen));

    BCopy copy = new BCopy();
    copy.setSourcePVID(40964);
    copy.setDestinationPVID(40984);
    // Each PVID takes two bytes: 40964 is 0xA004 and 40984 is 0xA018.
    assertArrayEquals(new byte[] { (byte)0xA0, 0x04, (byte)0xA0, 0x18 }, bytes(copy));

    BHomeScreenTimeOut timeOut = new BHomeScreenTimeOut();
    // 30 / 0.094 is about 319.1, which rounds to 319, or 0x013F in two bytes.
    timeOut.setTimeOutValue(Math.round(30 / 0.094f));
    assertArrayEquals(new byte[] { 0x01, 0x3F }, bytes(timeOut));

    BTr4xCategoryItemsEntry item = new BTr4xCategoryItemsEntry();
    item.setItemParamId(0x123);
    item.setItemType(5);
    // The expected bytes put the low byte of the parameter id first (0x23). The second byte is
    // 0x51, with the type 5 in the high nibble and the id's top nibble 1 in the low nibble.
    assertArrayEquals(new byte[] { 0x23, 0x51 }, bytes(item));
  }

  @Test
  void eachModelHasItsMemoryLimits()
  {
    // The factory picks the limits class by model, and for tr71h it must return
    // BTR71ResourceLimits.
    BAbstractResourceLimits limits = ResourceLimitsFactory.getResourceLimit(BEnumWallModuleModel.tr71h);
    assertTrue(limits instanceof BTR71ResourceLimits);
    assertEquals(4200, limits.getFileSize(1, false, false, false));
    // With all three flags set, 22, 40 and 4 bytes come off the 4200 base, leaving 4134.
    assertEquals(4200 - 22 - 40 - 4, limits.getFileSize(1, true, true, true));
    // The warning size of 3780 is 90 percent of the 4200 base.
    assertEquals(3780, limits.getWarnFileSize(1, false, false, false));
  }
}
