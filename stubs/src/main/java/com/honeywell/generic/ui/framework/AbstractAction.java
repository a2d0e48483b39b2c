// Stand-in for the maker's generic UI framework module, which is not in this repository, written from this project's calls to it.
package com.honeywell.generic.ui.framework;

/**
 * The work registered for a request; it runs once the request's validators have passed.
 */
public abstract class AbstractAction
{
  private IUIFwRequest request;
  private UIFwResponse response;

  void init(IUIFwRequest request, UIFwResponse response)
  {
    this.request = request;
    this.response = response;
  }

  public IUIFwRequest getRequest()
  {
    return request;
  }

  public UIFwResponse getResponse()
  {
    return response;
  }

  public abstract void execute()
    throws Exception;
}
