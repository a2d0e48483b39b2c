/*
 * Background poll for online debugging. About once a second it checks the mode's points-changed
 * flag. When the flag is set, it refetches the debug component list and requests the PointsChanged
 * state. It runs until odThreadActive is cleared.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;

class DebugPollingThread extends Thread {
    IDeviceMode deviceMode;
    final BOnlineDebuggingMode debuggingMode;

    public void run() {
        // Read once at start; when it is zero, a handled change loops back at once without the
        // one-second sleep.
        int cleanupCount = BOnlineDebuggingMode.cleanupCount;
        super.run();

        debuggingMode.odThreadActive = true;

        // with a non-zero count the first pass skips the active check
        boolean skipActiveCheck = cleanupCount != 0;
        while (!false) {
            if (!skipActiveCheck && !debuggingMode.odThreadActive)
                break;
            skipActiveCheck = false;

            if (debuggingMode.getBPointsChanged()) {
                // Clearing the flag before the fetch lets a change during fetchDebugCompList set
                // it again and trigger a refetch before PointsChanged is requested.
                debuggingMode.setBPointsChanged(false);

                debuggingMode.fetchDebugCompList(deviceMode);

                if (debuggingMode.getBPointsChanged()) {
                    Thread.yield();
                    if (cleanupCount == 0)
                        continue;
                }

                deviceMode.setRequestedState(BPiranhaStateEnum.PointsChanged);
                Thread.yield();
                if (cleanupCount == 0)
                    continue;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public DebugPollingThread(BOnlineDebuggingMode debuggingMode, IDeviceMode deviceMode) {
        this.debuggingMode = debuggingMode;
        this.deviceMode = deviceMode;
    }
}
