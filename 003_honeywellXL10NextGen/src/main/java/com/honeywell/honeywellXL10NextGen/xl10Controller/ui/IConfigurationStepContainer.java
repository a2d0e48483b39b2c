/*
 * Contract for a container of configuration steps: it exposes its steps, loads and unloads them by
 * index, saves, resets and performs a final unload.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

public interface IConfigurationStepContainer {

     public BStep[] getSteps();

     public void load(int index) throws StepContainerException;

     public void unload(int index) throws StepContainerException;

     public void save();
     
     public void reset();

     public void finalUnload() throws StepContainerException;
}
