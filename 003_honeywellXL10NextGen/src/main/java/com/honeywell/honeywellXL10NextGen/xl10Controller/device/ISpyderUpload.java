/*
 * Declares the upload of a controller's application into its device: reading the model and GUID
 * from the controller, the quick upload flag, loading the logic of a new model, building network
 * objects and handling a failed upload.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;

import javax.baja.sys.BBoolean;

/**
 * Upload (learn) of the application of a controller into its device.
 */
public interface ISpyderUpload {

    /**
     * Same signature as in ISpyderDevice, so a class implementing both has one method for it.
     */
    public String readControllerModelFromDevice();

    public String getGUIDFromController(String model, boolean readFromDevice);

    public String getAppCatagoryFromAppVersionNew(String model);

    public boolean getQuickUploadFlag();

    public void setQuickUploadFlag(boolean flag);

    public void loadNewModel(BIApplication oldLogic, BIApplication newLogic, ObjectSubscriber subscriber);

    public void generateNetworkObject();

    public void initializeResource();

    public void handleUploadFailure();

    /**
     * Same signature as in ISpyderDevice.
     */
    public BBoolean setBusyFlagAction(BBoolean flag);
}
