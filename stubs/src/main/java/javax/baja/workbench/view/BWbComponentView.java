// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.view;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A view of a component that can follow the events of components it registers for.
 */
public abstract class BWbComponentView
  extends BWbView
{
  public static final Type TYPE = Sys.loadType(BWbComponentView.class);

  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent event)
    {
      handleComponentEvent(event);
    }
  };

  private final List<BWidget> attached = new ArrayList<>();

  public Type getType() { return TYPE; }

  /** Subscribes the view to the component's events (and its descendants' down to depth). */
  public void registerForComponentEvents(BComponent component, int depth)
  {
    subscriber.subscribe(component, depth);
  }

  public void unregisterForAllComponentEvents()
  {
    subscriber.unsubscribeAll();
  }

  /** Told of each event of the registered components; the view repaints. */
  public void handleComponentEvent(BComponentEvent event)
  {
    repaint();
  }

  /** Ties a widget (such as a job bar) to the view until it is deactivated. */
  public void attach(BWidget widget)
  {
    attached.add(widget);
  }

  /** The view is no longer shown: it drops its subscriptions and attached widgets. */
  public void deactivated()
  {
    unregisterForAllComponentEvents();
    attached.clear();
  }
}
