package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

/** The coarse timer counts in two-second steps from 1 (2 s = 2, 6 s = 4, 8 s = 5): four seconds is 3. */
class BKFCoarseTimerEnumTest
{
  @Test
  void fourSecondsIsOneStepAboveTwoSeconds()
  {
    assertEquals(3, BKFCoarseTimerEnum.CT_4_SECONDS);
    assertNotEquals(BKFCoarseTimerEnum.Ct_6_SECONDS.getOrdinal(), BKFCoarseTimerEnum.Ct_4_SECONDS.getOrdinal());
  }
}
