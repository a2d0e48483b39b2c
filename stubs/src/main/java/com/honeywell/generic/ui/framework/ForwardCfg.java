// Stand-in for the maker's generic UI framework module, which is not in this repository, written from this project's calls to it.
package com.honeywell.generic.ui.framework;

/**
 * The forward a response names.
 */
public class ForwardCfg
{
  private final String name;

  public ForwardCfg(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
