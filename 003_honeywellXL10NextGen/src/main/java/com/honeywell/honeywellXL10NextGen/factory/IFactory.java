package com.honeywell.honeywellXL10NextGen.factory;

/**
 * 
 * Interface for factory that return the model factory instance
 * 
 */
public interface IFactory
{
  /**
   * This method returns the model factory instance for a given model
   * 
   * @param modelType
   * @return {@link IModelFactory}
   */
  public IModelFactory getModelFactory(String modelType);
}
