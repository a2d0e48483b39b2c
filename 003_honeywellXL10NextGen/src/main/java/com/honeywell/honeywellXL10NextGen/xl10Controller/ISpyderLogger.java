/*
 * Gathers diagnostics for one device: log methods take a source and a message for errors,
 * warnings, actions, invalid points, invalid hardware points and unused blocks, and getters return
 * each category as a raw Map. Invalid links or knobs and duplicate object names have getters but
 * no log method here. Device name, model, controller model and firmware model are set and read
 * alongside, and clearActionsMap is the only reset declared.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

import java.util.ArrayList;
import java.util.Map;

import javax.baja.space.BComponentSpace;

public interface ISpyderLogger {

    public void logError(String src, String error);

    public void logWarning(String src, String warn);

    public void logAction(String src, String action);

    public void logInvalidPoint(String src, String action);

    public void logInvalidHWPoint(String src, String hardware);

    public void logUnusedBlock(String src, String block);

    /**
     * Takes the block itself, not a source and message; getBlocksToFix needs a component space,
     * and getNumberOfFixableBlocks gives a count.
     */
    public void logBlockToFix(BHoneywellComponent block);

    public Map getErrors();

    public Map getWarnings();

    public Map getActionsTaken();

    public Map getInvalidPoints();

    public Map getInvalidHWPoints();

    public Map getInvalidLinksKnobs();

    public Map getDuplicateObjNames();

    public Map getUnusedBlocks();

    public ArrayList getBlocksToFix(BComponentSpace bc);

    public int getNumberOfFixableBlocks();

    public void setDeviceName(String name);

    public void setDeviceModel(String model);

    public String getDeviceName();

    public String getDeviceModel();

    public void setFirmwareModel(int firmwaremodel);

    public int getFirmwareModel();

    public String getControllerModel();

    public void setControllerModel(String model);

    public void clearActionsMap();

}
