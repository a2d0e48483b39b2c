package com.honeywell.honeywellXL10NextGen.factory;

/**
 * Hands out the model factory of a controller model. The models of this module share the one
 * default factory.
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
    return DefaultModelFactory.getInstance();
  }
}
