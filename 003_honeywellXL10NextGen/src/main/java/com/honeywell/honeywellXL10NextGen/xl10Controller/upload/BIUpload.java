package com.honeywell.honeywellXL10NextGen.xl10Controller.upload;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;

import javax.baja.driver.BDevice;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An uploader of a controller model: reads the configuration, daylight saving and schedules of a
 * controller into its device, with the network object upload of the model.
 */
public interface BIUpload extends BInterface {

    public static final Type TYPE = Sys.loadType(BIUpload.class);

    public int uploadCnfg(BDevice handle, ObjectSubscriber subscriber);

    public void setNetworkUpload(INetworkUpload networkUpload);

    public void uploadDlsAndSchedule(BDevice device);
}
