// Stand-in for the maker's generic UI framework module, which is not in this repository, written from this project's calls to it.
package com.honeywell.generic.ui.framework;

/**
 * A named request of a session: the beans made for it, and those the caller adds.
 */
public interface IUIFwRequest
{
  Object getBean(String name);

  void addBean(String name, Object bean);

  void clearBeans();

  IUIFwSession getSession();
}
