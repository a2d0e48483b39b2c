// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The host's clock, and a timer that invokes an action of a component later.
 */
public final class Clock
{
  private static final Timer TIMER = new Timer("Clock", true);

  private Clock()
  {
  }

  public static long millis()
  {
    return System.currentTimeMillis();
  }

  /** Milliseconds of a clock that only moves forward. */
  public static long ticks()
  {
    return System.nanoTime() / 1000000;
  }

  public static BAbsTime time()
  {
    return BAbsTime.now();
  }

  /** Invokes the action on the component once the delay has passed. */
  public static Ticket schedule(BComponent component, BRelTime delay, Action action, BValue arg)
  {
    Ticket t = new Ticket(component, action, arg);
    TIMER.schedule(t, Math.max(0, delay.getMillis()));
    return t;
  }

  /** A scheduled invocation that can be cancelled. */
  public static final class Ticket
    extends TimerTask
  {
    private final BComponent component;
    private final Action action;
    private final BValue arg;

    Ticket(BComponent component, Action action, BValue arg)
    {
      this.component = component;
      this.action = action;
      this.arg = arg;
    }

    public void run()
    {
      component.invoke(action, arg);
    }
  }
}
