// Stand-in for the maker's generic UI framework module, which is not in this repository, written from this project's calls to it.
package com.honeywell.generic.ui.framework;

import javax.baja.xml.XElem;

/**
 * A request: its own beans first, then those of its session.
 */
public class UIFwRequest
  extends Beans
  implements IUIFwRequest
{
  final XElem config;
  private final UIFwSession session;

  UIFwRequest(UIFwSession session, XElem config)
  {
    super(session);
    this.session = session;
    this.config = config;
  }

  public IUIFwSession getSession()
  {
    return session;
  }
}
