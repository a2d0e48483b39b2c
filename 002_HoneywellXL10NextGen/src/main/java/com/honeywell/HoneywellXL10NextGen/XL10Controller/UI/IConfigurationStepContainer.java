/*
 * Contract for a container of BStep objects that loads and unloads steps given the next step's
 * int, saves, resets and does a final unload; load, unload and finalUnload report failures through
 * StepContainerException.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

public interface IConfigurationStepContainer
{
  public abstract BStep[] getSteps();
  
  public abstract void load(int next)
    throws StepContainerException;
  
  public abstract void unload(int next)
    throws StepContainerException;
  
  public abstract void save();
  
  public abstract void reset();
  
  public abstract void finalUnload()
    throws StepContainerException;
}
