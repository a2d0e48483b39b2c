package com.honeywell.honeywellXL10NextGen.deviceModes.common.station;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The hand-over between the mode threads: a thread waiting on the wait object goes on when
 * another thread notifies it and reads the message left for it; with no notice it goes on after
 * its time limit.
 */
class BWaitObjectTest
{
  @Test
  void waiterGoesOnWhenNotifiedAndReadsTheMessage() throws Exception
  {
    BWaitObject waitObject = new BWaitObject();
    String[] seen = new String[1];
    Thread waiter = new Thread(() -> {
      waitObject.waitTillNotified(20000);
      seen[0] = waitObject.getWaitMessage();
    });
    long start = System.currentTimeMillis();
    waiter.start();
    while (waiter.getState() != Thread.State.TIMED_WAITING)
      Thread.sleep(5);
    waitObject.setWaitMessage("stopped");
    waitObject.notifyWaitObject();
    waiter.join(5000);
    assertFalse(waiter.isAlive());
    assertTrue(System.currentTimeMillis() - start < 10000);
    assertEquals("stopped", seen[0]);

    long before = System.currentTimeMillis();
    waitObject.waitTillNotified(100);
    assertTrue(System.currentTimeMillis() - before >= 90);
  }
}
