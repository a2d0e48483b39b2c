package com.honeywell.honeywellXL10NextGen.factory;

/**
 * Hands out the model factory of a controller model. The controller models of this module are
 * the models of the LonWorks controller (BLonSpyder), so they share its factory.
 */
public final class FactoryManager implements IFactory
{
  private static final FactoryManager instance = new FactoryManager();

  private FactoryManager()
  {
  }

  public static FactoryManager getInstance()
  {
    return instance;
  }

  public IModelFactory getModelFactory(String modelType)
  {
    return LonSpyderModelFactory.getInstance();
  }
}
