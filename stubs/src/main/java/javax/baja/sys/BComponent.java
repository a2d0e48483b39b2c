// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.nav.BINavNode;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.space.BComponentSpace;
import javax.baja.spy.SpyWriter;

/**
 * A complex that can hold dynamic slots, has children and a running state, and gets callbacks
 * (changed, added, removed, renamed, started, stopped) that subclasses override.
 */
public class BComponent
  extends BComplex
  implements BINavNode
{
  public static final Type TYPE = Sys.loadType(BComponent.class);

  private static final Map<String, WeakReference<BComponent>> handles = new HashMap<>();
  private static int nextHandle;

  private boolean running;
  private String handle;
  private BComponentSpace space;
  private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
  private final List<Knob> knobs = new CopyOnWriteArrayList<>();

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

  public Property add(String name, BValue value, Context cx)
  {
    return add(name, value, 0, null, cx);
  }

  public Property add(String name, BValue value, int flags)
  {
    return add(name, value, flags, null, null);
  }

  public Property add(String name, BValue value, int flags, BFacets facets)
  {
    return add(name, value, flags, facets, null);
  }

  public Property add(String name, BValue value, int flags, Context cx)
  {
    return add(name, value, flags, null, cx);
  }

  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (value == null)
      throw new NullPointerException("null value");
    if (name == null)
      name = uniqueName(value.getType().getTypeName());
    else if (getSlot(name) != null)
      throw new DuplicateSlotException(name);
    else if (!SlotPath.isValidName(name))
      throw new IllegalNameException(name);
    if (value instanceof BComplex && ((BComplex)value).getParent() != null)
      throw new IllegalArgumentException("Value already parented: " + name);
    checkAdd(name, value, flags, facets, cx);
    Property p = new Property(name, flags, value, facets);
    dynamics.add(p);
    init(p, value);
    if (value instanceof BLink)
      ((BLink)value).activate();
    if (running && value instanceof BComponent)
      ((BComponent)value).startTree();
    added(p, cx);
    event(BComponentEvent.PROPERTY_ADDED, p, value, cx);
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
    checkRemove(p, cx);
    BValue old = get(p);
    if (old instanceof BComponent)
    {
      BComponent kid = (BComponent)old;
      kid.stopTree();
      for (Knob k : kid.knobs)
      {
        BLink link = k.getLink();
        if (link.getParent() instanceof BComponent && link.getPropertyInParent().isDynamic())
          ((BComponent)link.getParent()).remove(link.getPropertyInParent(), cx);
      }
    }
    if (old instanceof BLink)
      ((BLink)old).deactivate();
    dynamics.remove(p);
    drop(p);
    removed(p, old, cx);
    event(BComponentEvent.PROPERTY_REMOVED, p, old, cx);
  }

  public void remove(BValue child)
  {
    if (!(child instanceof BComplex) || ((BComplex)child).getParent() != this)
    {
      for (Property p : getDynamicPropertiesArray())
        if (get(p) == child)
        {
          remove(p, null);
          return;
        }
      throw new IllegalArgumentException("Not a child of this component");
    }
    remove(((BComplex)child).getPropertyInParent(), null);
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
    checkRename(p, newName, cx);
    String old = p.name;
    p.name = newName;
    renamed(p, old, cx);
    event(BComponentEvent.PROPERTY_RENAMED, p, get(p), cx);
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

  /** Calls this component's method "do" + capitalised action name; what it throws comes wrapped in an ActionInvokeException. */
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
        if (t instanceof Error)
          throw (Error)t;
        throw new ActionInvokeException(t);
      }
      catch (IllegalAccessException e)
      {
        throw new RuntimeException(e);
      }
    }
    throw new NoSuchSlotException(mname);
  }

  public void fire(Topic topic, BValue event, Context cx)
  {
    fired(topic, event, cx);
    event(BComponentEvent.TOPIC_FIRED, topic, event, cx);
    for (Knob k : knobs)
    {
      Slot ts = k.getTargetSlot();
      if (k.getSourceSlotName().equals(topic.getName()) && ts instanceof Action && k.getLink().getEnabled())
        k.getTargetComponent().invoke((Action)ts, event, cx);
    }
  }

  public void removeAll()
  {
    removeAll(null);
  }

  public void removeAll(Context cx)
  {
    for (Property p : getDynamicPropertiesArray())
      remove(p, cx);
  }

  /** Called before a dynamic property is added; a subclass refuses it by throwing. */
  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    for (BComplex c = this; c != null; c = c.getParent())
      if (c == value)
        throw new IllegalArgumentException("A component cannot hold itself or an ancestor: " + name);
  }

  /** Called before a dynamic property is removed; a subclass refuses it by throwing. */
  public void checkRemove(Property p, Context cx)
  {
    if (p.isFrozen())
      throw new IllegalArgumentException("Not a dynamic slot: " + p.getName());
  }

  /** Called before a dynamic property is renamed; refuses a name that is not a valid slot name. */
  public void checkRename(Property p, String newName, Context cx)
  {
    if (!SlotPath.isValidName(newName))
      throw new IllegalNameException(newName);
  }

  /** Puts the dynamic properties in the given order. */
  public void reorder(Property[] order)
  {
    reorder(order, null);
  }

  public void reorder(Property[] order, Context cx)
  {
    if (order.length != dynamics.size() || !dynamics.containsAll(List.of(order)))
      throw new IllegalArgumentException("Not a reordering of the dynamic slots");
    dynamics.clear();
    dynamics.addAll(List.of(order));
    event(BComponentEvent.PROPERTIES_REORDERED, null, null, cx);
    reordered(cx);
  }

  public void reorderToTop(Property p)
  {
    reorderToTop(p, null);
  }

  public void reorderToTop(Property p, Context cx)
  {
    List<Property> order = new ArrayList<>(dynamics);
    if (!order.remove(p))
      throw new IllegalArgumentException("Not a dynamic slot of this component: " + p.getName());
    order.add(0, p);
    reorder(order.toArray(new Property[0]), cx);
  }

  public void reorderToBottom(Property p)
  {
    List<Property> order = new ArrayList<>(dynamics);
    if (!order.remove(p))
      throw new IllegalArgumentException("Not a dynamic slot of this component: " + p.getName());
    order.add(p);
    reorder(order.toArray(new Property[0]), null);
  }

  /** Copies the values of the other component's properties into this one. */
  public void copyFrom(BComponent other)
  {
    for (Property p : other.getPropertiesArray())
    {
      BValue v = other.get(p).newCopy();
      Property mine = getProperty(p.getName());
      if (mine == null)
        add(p.getName(), v, other.getFlags(p), other.getSlotFacets(p), null);
      else
        set(mine, v, null);
    }
  }

  public int getSlotCount()
  {
    return getSlotsArray().length;
  }

  /** Makes sure every frozen property holds its value. */
  public void loadSlots()
  {
    for (Property p : getFrozenPropertiesArray())
      get(p);
  }

  public BComponent getParentComponent()
  {
    BComplex p = getParent();
    return (p instanceof BComponent) ? (BComponent)p : null;
  }

  /** The child components (frozen and dynamic) that are of the given class. */
  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    List<T> list = new ArrayList<>();
    for (BComponent kid : getChildComponents())
      if (cls.isInstance(kid))
        list.add((T)kid);
    return list.toArray((T[])java.lang.reflect.Array.newInstance(cls, list.size()));
  }

////////////////////////////////////////////////////////////////
// Facets
////////////////////////////////////////////////////////////////

  private final Map<Slot, BFacets> slotFacets = new HashMap<>();

  public BFacets getSlotFacets(Slot slot)
  {
    BFacets f = slotFacets.get(slot);
    return (f != null) ? f : slot.getFacets();
  }

  /** Sets the facets of a slot: a dynamic slot keeps them, a frozen one has them on this instance. */
  public void setFacets(Slot slot, BFacets facets)
  {
    setFacets(slot, facets, null);
  }

  public void setFacets(Slot slot, BFacets facets, Context cx)
  {
    BFacets f = (facets == null) ? BFacets.NULL : facets;
    if (slot.isDynamic())
      slot.facets = f;
    else
      slotFacets.put(slot, f);
    if (slot instanceof Property)
      event(BComponentEvent.PROPERTY_CHANGED, slot, get((Property)slot), cx);
  }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  /** The links held by this component (it is their target). */
  public BLink[] getLinks()
  {
    List<BLink> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
      if (get(p) instanceof BLink)
        list.add((BLink)get(p));
    return list.toArray(new BLink[0]);
  }

  /** The links into the given slot of this component. */
  public BLink[] getLinks(Slot slot)
  {
    List<BLink> list = new ArrayList<>();
    for (BLink l : getLinks())
      if (l.getTargetSlotName().equals(slot.getName()))
        list.add(l);
    return list.toArray(new BLink[0]);
  }

  public boolean isLinkTarget(Slot slot)
  {
    return getLinks(slot).length > 0;
  }

  /** The active links whose source is this component. */
  public Knob[] getKnobs()
  {
    return knobs.toArray(new Knob[0]);
  }

  /** The active links from the given slot of this component. */
  public Knob[] getKnobs(Slot slot)
  {
    List<Knob> list = new ArrayList<>();
    for (Knob k : knobs)
      if (k.getSourceSlotName().equals(slot.getName()))
        list.add(k);
    return list.toArray(new Knob[0]);
  }

  public int getKnobCount()
  {
    return knobs.size();
  }

  /** Whether a link from the source's slot to this component's slot may be made. */
  public LinkCheck checkLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    if (targetSlot == null || sourceSlot == null)
      return LinkCheck.makeInvalid("No such slot");
    if (targetSlot.isProperty() && (getFlags(targetSlot) & Flags.READONLY) != 0)
      return LinkCheck.makeInvalid("Target slot is readonly: " + targetSlot.getName());
    return doCheckLink(source, sourceSlot, targetSlot, cx);
  }

  /** The component's own check of a new link to it; subclasses refuse links here. */
  protected LinkCheck doCheckLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    return LinkCheck.makeValid();
  }

  /** A new link from the source's slot to this component's slot, to be added to this component. */
  public BLink makeLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    return new BLink(source, sourceSlot, targetSlot);
  }

  /** Makes a link from the source's slot to this component's slot and adds it under the given name. */
  public BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    BLink link = makeLink(source, sourceSlot, targetSlot, null);
    add(name, link);
    return link;
  }

////////////////////////////////////////////////////////////////
// Space, handles and ords
////////////////////////////////////////////////////////////////

  /** The space whose tree holds this component, or null. */
  public BComponentSpace getComponentSpace()
  {
    BComponent c = this;
    while (c.getParent() instanceof BComponent)
      c = (BComponent)c.getParent();
    return c.space;
  }

  /** Whether the component's tree is in a component space. */
  public boolean isMounted()
  {
    return getComponentSpace() != null;
  }

  /** Whether some subscriber gets this component's events. */
  public boolean isSubscribed()
  {
    return !subscribers.isEmpty();
  }

  /** Called by a component space when this component becomes (or stops being) its root. */
  public void setComponentSpace(BComponentSpace space)
  {
    this.space = space;
  }

  /** This component's handle: an id unique in this process, made when first asked for. */
  public Object getHandle()
  {
    synchronized (handles)
    {
      if (handle == null)
      {
        handle = Integer.toHexString(++nextHandle);
        handles.put(handle, new WeakReference<>(this));
      }
      return handle;
    }
  }

  /** The component of the given handle, or null. */
  public static BComponent lookupHandle(String handle)
  {
    synchronized (handles)
    {
      WeakReference<BComponent> r = handles.get(handle);
      return (r == null) ? null : r.get();
    }
  }

  public BOrd getHandleOrd()
  {
    return BOrd.make("h:" + getHandle());
  }

  /** The names from the root of the tree down to this component. */
  public SlotPath getSlotPath()
  {
    List<String> names = new ArrayList<>();
    for (BComponent c = this; c.getParent() instanceof BComponent; c = (BComponent)c.getParent())
      names.add(0, c.getName());
    return new SlotPath("slot:/" + String.join("/", names));
  }

  public BOrd getSlotPathOrd()
  {
    return BOrd.make(getSlotPath().toString());
  }

  /** The slot path within the space's ord, when the tree is in a space. */
  public BOrd getNavOrd()
  {
    BComponentSpace s = getComponentSpace();
    if (s == null || s.getNavOrd() == null || s.getNavOrd().isNull())
      return getSlotPathOrd();
    return BOrd.make(s.getNavOrd(), getSlotPathOrd());
  }

  public String getNavDisplayName(Context cx)
  {
    return getDisplayName(cx);
  }

  /** The child components, as nodes of the navigation tree. */
  public BINavNode[] getNavChildren()
  {
    return getChildComponents();
  }

  public BINavNode getNavChild(String navName)
  {
    BValue v = get(navName);
    return (v instanceof BComponent) ? (BComponent)v : null;
  }

  public BOrd getAbsoluteOrd()
  {
    return getNavOrd();
  }

  public String getNavName()
  {
    String n = getName();
    return (n != null) ? n : getType().getTypeName();
  }

////////////////////////////////////////////////////////////////
// Leases
////////////////////////////////////////////////////////////////

  private static final java.util.Timer leaseTimer = new java.util.Timer("lease", true);

  /** Keeps this component subscribed for a minute. */
  public void lease()
  {
    lease(0, 60000L);
  }

  public void lease(int depth)
  {
    lease(depth, 60000L);
  }

  /** Keeps this component (and its descendants down to the depth) subscribed for the given time. */
  public void lease(int depth, long millis)
  {
    lease(new BComponent[] { this }, depth, millis);
  }

  public static void lease(BComponent[] components, int depth, long millis)
  {
    Subscriber lease = new Subscriber();
    lease.subscribe(components, depth, null);
    leaseTimer.schedule(new java.util.TimerTask()
    {
      public void run()
      {
        lease.unsubscribeAll();
      }
    }, Math.max(0, millis));
  }

////////////////////////////////////////////////////////////////
// Diagnostics
////////////////////////////////////////////////////////////////

  /** Writes this component's properties to a diagnostics page. */
  public void spy(SpyWriter out)
    throws Exception
  {
    out.startProps(getType().toString());
    for (Property p : getPropertiesArray())
      out.prop(p.getName(), get(p));
    out.endProps();
  }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  /** Starts this component and its descendants. */
  public void start()
  {
    startTree();
  }

  /** Stops this component and its descendants. */
  public void stop()
  {
    stopTree();
  }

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
    BValue v = get(p);
    event(BComponentEvent.PROPERTY_CHANGED, p, v, cx);
    if (!running || v == null)
      return;
    for (Knob k : knobs)
    {
      if (!k.getSourceSlotName().equals(p.getName()) || !k.getLink().getEnabled())
        continue;
      Slot ts = k.getTargetSlot();
      if (ts instanceof Property && v.getType().is(((Property)ts).getType()))
        k.getTargetComponent().set((Property)ts, v.newCopy(), cx);
    }
  }

  /** Tells the subscribers of this component what happened. */
  private void event(int id, Slot slot, BValue value, Context cx)
  {
    if (subscribers.isEmpty())
      return;
    BComponentEvent e = new BComponentEvent(id, this, slot, value, cx);
    for (Subscriber s : subscribers)
      s.event(e);
  }

  List<Subscriber> subscribers()
  {
    return subscribers;
  }

  List<Knob> knobs()
  {
    return knobs;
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

  /** Called after the dynamic properties were reordered. */
  public void reordered(Context context)
  {
  }

  /** Whether this component may be placed under the parent; by default any parent is. */
  public boolean isParentLegal(BComponent parent)
  {
    return true;
  }

  /** Called when the component gets its first subscriber. */
  public void subscribed()
  {
  }

  /** Called when the component loses its last subscriber. */
  public void unsubscribed()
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
