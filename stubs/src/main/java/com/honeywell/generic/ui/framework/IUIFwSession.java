// Stand-in for the maker's generic UI framework module, which is not in this repository, written from this project's calls to it.
package com.honeywell.generic.ui.framework;

/**
 * The beans that live as long as a session.
 */
public interface IUIFwSession
{
  Object getBean(String name);
}
