/*
 * Builds one physical point with two analog input terminals, wraps it in a Wiring, and checks the
 * pin, label, detail and limit queries made against it.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.PhysicalPoint;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.Terminal;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.Wiring;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The on-board IO of a controller model, as terminal assignment and validation read it.
 */
class ControllerModelTest
{
  @Test
  void onBoardIoAnswersPinAndRangeQueries()
  {
    // two analog inputs: pin 3 fixed, pin 4 pre-assigned; voltage range 0..10 V
    Terminal[] ai = {
      new Terminal((short) 3, "UI1", new short[] { 3, 1, 0, 1 }),
      new Terminal((short) 4, "UI2", new short[] { 4, 1, 1, 0 }) };
    // Points are keyed by their Short id, which is 1 here.
    Map points = new HashMap();
    points.put(Short.valueOf((short) 1), new PhysicalPoint((short) 1, (short) 2, ai, (short) 0, (short) 10, (short) 4, (short) 20));
    Wiring wiring = new Wiring(points, 2, 0, 0, 0);

    // Pin 4 belongs to terminal UI2; no terminal has pin 5.
    assertTrue(wiring.isPinPresent(4));
    assertFalse(wiring.isPinPresent(5));
    assertEquals("UI2", wiring.getPinLabel(4));
    // The arguments are the point id, the terminal's position in the array and an index into its
    // short array. UI1's {3,1,0,1} gives 1 at index 3 and 0 at index 2, UI2's {4,1,1,0} gives 1 at
    // index 2, and the unknown point id 3 gives -1.
    assertEquals(1, wiring.getPinDetails((short) 1, 0, (short) 3));
    assertEquals(0, wiring.getPinDetails((short) 1, 0, (short) 2));
    assertEquals(1, wiring.getPinDetails((short) 1, 1, (short) 2));
    assertEquals(-1, wiring.getPinDetails((short) 3, 0, (short) 2));
    // Detail 3 of point 1 comes back as the 10 passed to its constructor.
    assertEquals(10, wiring.getPhysicalPoint((short) 1).getIODetails((short) 3));
    // The 2 given to the Wiring comes back as the maximum number of configurable analog inputs.
    assertEquals(2, wiring.getMaxConfigurableAIs());
  }
}
