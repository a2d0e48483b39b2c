// Stand-in for the maker's generic UI framework module, which is not in this repository, written from this project's calls to it.
package com.honeywell.generic.ui.framework;

/**
 * A check registered for a request; false stops the request with the forward it set.
 */
public abstract class AbstractValidator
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

  public abstract boolean validate()
    throws Exception;
}
