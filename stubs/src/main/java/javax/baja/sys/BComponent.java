// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A complex that can hold dynamic slots, has children and a running state, and gets callbacks
 * (changed, added, removed, renamed, started, stopped) that subclasses override.
 */
public class BComponent
  extends BComplex
{
  public static final Type TYPE = Sys.loadType(BComponent.class);

  private boolean running;

  public BComponent()
  {
  }

////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value)
  {
    return add(name, value, 0, null, null);
  }

  public Property add(String name, BValue value, int flags)
  {
    return add(name, value, flags, null, null);
  }

  public Property add(String name, BValue value, int flags, BFacets facets)
  {
    return add(name, value, flags, facets, null);
  }

  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (value == null)
      throw new NullPointerException("null value");
    if (name == null)
      name = uniqueName(value.getType().getTypeName());
    else if (getSlot(name) != null)
      throw new DuplicateSlotException(name);
    Property p = new Property(name, flags, value, facets);
    dynamics.add(p);
    init(p, value);
    if (running && value instanceof BComponent)
      ((BComponent)value).startTree();
    added(p, cx);
    return p;
  }

  private String uniqueName(String base)
  {
    String name = base;
    for (int i = 1; getSlot(name) != null; i++)
      name = base + i;
    return name;
  }

  public void remove(String name)
  {
    remove(name, null);
  }

  public void remove(String name, Context cx)
  {
    Slot s = getSlot(name);
    if (s == null)
      throw new NoSuchSlotException(name);
    remove((Property)s, cx);
  }

  public void remove(Property p)
  {
    remove(p, null);
  }

  public void remove(Property p, Context cx)
  {
    if (!dynamics.contains(p))
      throw new IllegalArgumentException("Not a dynamic slot of this component: " + p.getName());
    BValue old = get(p);
    if (old instanceof BComponent)
      ((BComponent)old).stopTree();
    dynamics.remove(p);
    drop(p);
    removed(p, old, cx);
  }

  public void remove(BComponent child)
  {
    if (child.getParent() != this)
      throw new IllegalArgumentException("Not a child of this component");
    remove(child.getPropertyInParent(), null);
  }

  public void rename(Property p, String newName)
  {
    rename(p, newName, null);
  }

  public void rename(Property p, String newName, Context cx)
  {
    if (!dynamics.contains(p))
      throw new IllegalArgumentException("Not a dynamic slot of this component: " + p.getName());
    if (getSlot(newName) != null)
      throw new DuplicateSlotException(newName);
    String old = p.name;
    p.name = newName;
    renamed(p, old, cx);
  }

  public BComponent[] getChildComponents()
  {
    List<BComponent> kids = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (v instanceof BComponent)
        kids.add((BComponent)v);
    }
    return kids.toArray(new BComponent[0]);
  }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  public BValue invoke(Action action, BValue arg)
  {
    return invoke(action, arg, null);
  }

  /** Calls this component's method "do" + capitalised action name. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    String n = action.getName();
    String mname = "do" + Character.toUpperCase(n.charAt(0)) + n.substring(1);
    for (Method m : getClass().getMethods())
    {
      if (!m.getName().equals(mname))
        continue;
      Class<?>[] ps = m.getParameterTypes();
      Object[] args;
      if (ps.length == 0)
        args = new Object[0];
      else if (ps.length == 1 && ps[0] == Context.class)
        args = new Object[] { cx };
      else if (ps.length == 1)
        args = new Object[] { arg };
      else if (ps.length == 2 && ps[1] == Context.class)
        args = new Object[] { arg, cx };
      else
        continue;
      try
      {
        Object r = m.invoke(this, args);
        return (r instanceof BValue) ? (BValue)r : null;
      }
      catch (InvocationTargetException e)
      {
        Throwable t = e.getCause();
        if (t instanceof RuntimeException)
          throw (RuntimeException)t;
        if (t instanceof Error)
          throw (Error)t;
        throw new RuntimeException(t);
      }
      catch (IllegalAccessException e)
      {
        throw new RuntimeException(e);
      }
    }
    throw new NoSuchSlotException(mname);
  }

  public void fire(Topic topic, BValue event)
  {
    fire(topic, event, null);
  }

  public void fire(Topic topic, BValue event, Context cx)
  {
    fired(topic, event, cx);
  }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public boolean isRunning()
  {
    return running;
  }

  /** Starts this component and then its child components. */
  void startTree()
  {
    if (running)
      return;
    running = true;
    try
    {
      started();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
    for (BComponent kid : getChildComponents())
      kid.startTree();
    try
    {
      descendantsStarted();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  /** Stops the child components and then this component. */
  void stopTree()
  {
    if (!running)
      return;
    for (BComponent kid : getChildComponents())
      kid.stopTree();
    running = false;
    try
    {
      stopped();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  void fireChanged(Property p, Context cx)
  {
    changed(p, cx);
  }

  public void started()
    throws Exception
  {
  }

  public void descendantsStarted()
    throws Exception
  {
  }

  public void stopped()
    throws Exception
  {
  }

  public void changed(Property property, Context context)
  {
  }

  public void added(Property property, Context context)
  {
  }

  public void removed(Property property, BValue oldValue, Context context)
  {
  }

  public void renamed(Property property, String oldName, Context context)
  {
  }

  public void fired(Topic topic, BValue event, Context context)
  {
  }
}
