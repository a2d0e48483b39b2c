// Stand-in for the maker's generic UI framework module, which is not in this repository, written from this project's calls to it.
package com.honeywell.generic.ui.framework;

/**
 * The response a request's validators and action fill in.
 */
public class UIFwResponse
  extends Beans
  implements IUIFwResponse
{
  private final IUIFwSession session;
  private ForwardCfg forward;

  UIFwResponse(IUIFwSession session, String forward)
  {
    super(null);
    this.session = session;
    setForward(forward);
  }

  public void setForward(String name)
  {
    forward = new ForwardCfg(name);
  }

  public ForwardCfg getForwardCfg()
  {
    return forward;
  }

  public IUIFwSession getSession()
  {
    return session;
  }
}
