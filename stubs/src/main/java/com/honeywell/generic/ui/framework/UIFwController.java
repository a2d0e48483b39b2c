// Stand-in for the maker's generic UI framework module, which is not in this repository, written from this project's calls to it.
package com.honeywell.generic.ui.framework;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Runs the requests its configuration registers. Configuration file:
 * <pre>
 * &lt;uifw&gt;
 *   &lt;bean name=".." class=".."/&gt;                      made for each session
 *   &lt;request name=".." action=".." forward=".."&gt;    forward: the one given when none is set
 *     &lt;bean name=".." class=".."/&gt;                    made for each request
 *     &lt;validator class=".."/&gt;                        run in order before the action
 *   &lt;/request&gt;
 * &lt;/uifw&gt;
 * </pre>
 */
public class UIFwController
{
  private static final Map<String, UIFwController> instances = new HashMap<>();

  private final List<XElem> sessionBeans = new ArrayList<>();
  private final Map<String, XElem> requests = new HashMap<>();
  private final Map<String, UIFwSession> sessions = new HashMap<>();
  private int lastSessionId;

  public static synchronized UIFwController getInstance(String name)
  {
    return instances.computeIfAbsent(name, n -> new UIFwController());
  }

  public synchronized void clearConfiguration()
  {
    sessionBeans.clear();
    requests.clear();
  }

  public synchronized void loadConfiguration(BOrd ord)
    throws Exception
  {
    XElem root;
    try (InputStream in = ((BIFile)ord.get()).getInputStream())
    {
      root = XParser.make(in).parse();
    }
    sessionBeans.addAll(Arrays.asList(root.elems("bean")));
    for (XElem request : root.elems("request"))
      requests.put(request.get("name"), request);
  }

  public synchronized String openSession()
  {
    UIFwSession session = new UIFwSession();
    for (XElem bean : sessionBeans)
      session.addBean(bean.get("name"), newInstance(bean.get("class")));
    String id = String.valueOf(++lastSessionId);
    sessions.put(id, session);
    return id;
  }

  public synchronized IUIFwSession getSession(String sessionId)
  {
    return sessions.get(sessionId);
  }

  public synchronized void closeSession(String sessionId)
  {
    sessions.remove(sessionId);
  }

  public synchronized IUIFwRequest createRequest(String sessionId, String requestName)
  {
    UIFwSession session = sessions.get(sessionId);
    if (session == null)
      throw new IllegalArgumentException("No open session " + sessionId);
    XElem config = requests.get(requestName);
    if (config == null)
      throw new IllegalArgumentException("No request " + requestName + " in the configuration");
    UIFwRequest request = new UIFwRequest(session, config);
    for (XElem bean : config.elems("bean"))
      request.addBean(bean.get("name"), newInstance(bean.get("class")));
    return request;
  }

  /**
   * Runs the request's validators in order, stopping at the first that fails, then its action.
   */
  public IUIFwResponse submitRequest(IUIFwRequest request)
  {
    XElem config = ((UIFwRequest)request).config;
    UIFwResponse response = new UIFwResponse(request.getSession(), config.get("forward", null));
    try
    {
      for (XElem v : config.elems("validator"))
      {
        AbstractValidator validator = (AbstractValidator)newInstance(v.get("class"));
        validator.init(request, response);
        if (!validator.validate())
          return response;
      }
      String actionClass = config.get("action", null);
      if (actionClass != null)
      {
        AbstractAction action = (AbstractAction)newInstance(actionClass);
        action.init(request, response);
        action.execute();
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
    return response;
  }

  private static Object newInstance(String className)
  {
    try
    {
      return Class.forName(className, true, Thread.currentThread().getContextClassLoader())
        .getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot make " + className, e);
    }
  }
}
