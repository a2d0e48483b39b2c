/*
 * Declares the download of a compiled application into a controller. It covers the check, begin
 * and end steps, the quick, full, forced full and user-chosen full flags, the last downloaded
 * GUID, firmware validation and retry handling.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.download;

import javax.baja.sys.BBoolean;

/**
 * Download of the compiled application into a controller: the flags that choose a quick or full
 * download and the GUID of the application last downloaded.
 */
public interface ISpyderDownload {

    /**
     * Each of the three steps may throw any Exception, so callers must catch it.
     */
    public void checkSpyderDownload() throws Exception;

    public void beginSpyderDownload() throws Exception;

    public void endSpyderDownload() throws Exception;

    public boolean isCheckDownloadInvoked();

    public void setCheckDownloadInvoked(boolean invoked);

    public boolean isRetryDownload();

    /**
     * Same signature as in ISpyderDevice, so one method serves both in a class that implements the
     * two.
     */
    public BBoolean performRevisionNumberCheck();

    public boolean getQuickDownloadFlag();

    public void setQuickDownloadFlag(boolean flag);

    public boolean getFullDownloadFlag();

    public void setFullDownloadFlag(boolean flag);

    public boolean getForceFullDownloadFlag();

    public void setForceFullDownloadFlag(boolean flag);

    public boolean getUserOptionFullDownloadFlag();

    public void setUserOptionFullDownloadFlag(boolean flag);

    public boolean checkGenerateNetObjFlagForDownload();

    /**
     * Same signature as in ISpyderDevice.
     */
    public String getLastGUID();

    public void setLastGUID(String guid);

    public boolean getFirmwareCheckEnabled();

    public void validateFirmware(String firmwareVersion) throws Exception;

    public void updateNetworkConfigValues(boolean writeToDevice);

    public void checkAndAddRetryDownloadProp(Exception exception);
}
