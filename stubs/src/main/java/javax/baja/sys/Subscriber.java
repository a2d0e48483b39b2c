// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the events of the components it is subscribed to (and, with a depth, of their
 * descendants down to that depth) in event().
 */
public class Subscriber
{
  private final List<BComponent> subscribed = new ArrayList<>();

  public void subscribe(BComponent component)
  {
    subscribe(component, 0, null);
  }

  public void subscribe(BComponent component, int depth)
  {
    subscribe(component, depth, null);
  }

  public void subscribe(BComponent component, int depth, Context cx)
  {
    synchronized (subscribed)
    {
      if (!subscribed.contains(component))
      {
        subscribed.add(component);
        component.subscribers().add(this);
        if (component.subscribers().size() == 1)
          component.subscribed();
      }
    }
    if (depth > 0)
      for (BComponent kid : component.getChildComponents())
        subscribe(kid, depth - 1, cx);
  }

  public void subscribe(BComponent[] components, int depth, Context cx)
  {
    for (BComponent c : components)
      subscribe(c, depth, cx);
  }

  public void unsubscribeAll()
  {
    synchronized (subscribed)
    {
      for (BComponent c : subscribed)
        if (c.subscribers().remove(this) && c.subscribers().isEmpty())
          c.unsubscribed();
      subscribed.clear();
    }
  }

  public boolean isSubscribed(BComponent component)
  {
    synchronized (subscribed)
    {
      return subscribed.contains(component);
    }
  }

  /** Called for each event of a subscribed component. */
  public void event(BComponentEvent event)
  {
  }
}
