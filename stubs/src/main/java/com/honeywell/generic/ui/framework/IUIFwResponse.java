// Stand-in for the maker's generic UI framework module, which is not in this repository, written from this project's calls to it.
package com.honeywell.generic.ui.framework;

/**
 * What a submitted request led to: the forward chosen and the beans handed back.
 */
public interface IUIFwResponse
{
  ForwardCfg getForwardCfg();

  Object getBean(String name);

  IUIFwSession getSession();
}
