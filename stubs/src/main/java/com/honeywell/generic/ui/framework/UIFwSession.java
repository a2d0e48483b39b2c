// Stand-in for the maker's generic UI framework module, which is not in this repository, written from this project's calls to it.
package com.honeywell.generic.ui.framework;

public class UIFwSession
  extends Beans
  implements IUIFwSession
{
  UIFwSession()
  {
    super(null);
  }
}
