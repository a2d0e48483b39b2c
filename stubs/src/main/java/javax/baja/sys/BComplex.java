// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A value made of slots. Frozen slots are declared by subclasses in static fields
 * (newProperty/newAction/newTopic) and take the field's name; each instance keeps its own
 * property values, made from the defaults on first read. Dynamic properties are kept per
 * instance in the order they were added.
 */
public abstract class BComplex
  extends BValue
{
  public static final Type TYPE = Sys.loadType(BComplex.class);

  private static final StackWalker WALKER =
    StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

  private final Map<Property, BValue> values = new HashMap<>();
  final List<Property> dynamics = new ArrayList<>();
  private final Map<Slot, Integer> flags = new HashMap<>();
  private BComplex parent;
  private Property propertyInParent;

////////////////////////////////////////////////////////////////
// Slot declaration
////////////////////////////////////////////////////////////////

  /** The class whose static initialiser declares the slot being made. */
  private static Class<?> declarer()
  {
    return WALKER.walk(s -> s.map(StackWalker.StackFrame::getDeclaringClass)
      .filter(c -> c != BComplex.class).findFirst().orElse(null));
  }

  protected static Property newProperty(int flags, BValue def, BFacets facets)
  {
    return new Property(declarer(), flags, def, facets);
  }

  protected static Property newProperty(int flags, int def, BFacets facets)
  {
    return new Property(declarer(), flags, BInteger.make(def), facets);
  }

  protected static Property newProperty(int flags, float def, BFacets facets)
  {
    return new Property(declarer(), flags, BFloat.make(def), facets);
  }

  protected static Property newProperty(int flags, double def, BFacets facets)
  {
    return new Property(declarer(), flags, BDouble.make(def), facets);
  }

  protected static Property newProperty(int flags, boolean def, BFacets facets)
  {
    return new Property(declarer(), flags, BBoolean.make(def), facets);
  }

  protected static Property newProperty(int flags, String def, BFacets facets)
  {
    return new Property(declarer(), flags, BString.make(def), facets);
  }

  protected static Action newAction(int flags, BFacets facets)
  {
    return new Action(declarer(), flags, null, facets);
  }

  protected static Action newAction(int flags, BValue parameterDefault, BFacets facets)
  {
    return new Action(declarer(), flags, parameterDefault, facets);
  }

  protected static Topic newTopic(int flags, BFacets facets)
  {
    return new Topic(declarer(), flags, facets);
  }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent()
  {
    return parent;
  }

  public Property getPropertyInParent()
  {
    return propertyInParent;
  }

  public String getName()
  {
    return (propertyInParent == null) ? null : propertyInParent.getName();
  }

  /** The display name of this value in its parent, else of its type. */
  public String getDisplayName(Context cx)
  {
    if (parent == null)
      return getTypeDisplayName(cx);
    return parent.getDisplayName(propertyInParent, cx);
  }

  /** A slot's display name: its name unescaped. */
  public String getDisplayName(Slot slot, Context cx)
  {
    // Only unescapes the slot name; the framework also looks names up in the type's lexicon and in
    // a component's display-name overrides, so the names shown there can differ from these.
    return javax.baja.naming.SlotPath.unescape(slot.getName());
  }

  void adopt(Property p, BValue v)
  {
    if (v instanceof BComplex)
    {
      BComplex kid = (BComplex)v;
      if (kid.parent != null && (kid.parent != this || kid.propertyInParent != p))
        throw new IllegalArgumentException("Value already parented: " + kid.getName());
      kid.parent = this;
      kid.propertyInParent = p;
    }
  }

  void orphan(BValue v)
  {
    if (v instanceof BComplex)
    {
      ((BComplex)v).parent = null;
      ((BComplex)v).propertyInParent = null;
    }
  }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public Slot getSlot(String name)
  {
    for (Slot s : getType().getSlots())
      if (s.getName().equals(name))
        return s;
    for (Property p : dynamics)
      if (p.getName().equals(name))
        return p;
    return null;
  }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return (s instanceof Property) ? (Property)s : null;
  }

  public Action getAction(String name)
  {
    Slot s = getSlot(name);
    return (s instanceof Action) ? (Action)s : null;
  }

  public Slot[] getSlotsArray()
  {
    List<Slot> list = new ArrayList<>(List.of(getType().getSlots()));
    list.addAll(dynamics);
    return list.toArray(new Slot[0]);
  }

  public Property[] getFrozenPropertiesArray()
  {
    List<Property> list = new ArrayList<>();
    for (Slot s : getType().getSlots())
      if (s instanceof Property)
        list.add((Property)s);
    return list.toArray(new Property[0]);
  }

  public Property[] getDynamicPropertiesArray()
  {
    return dynamics.toArray(new Property[0]);
  }

  public Property[] getPropertiesArray()
  {
    List<Property> list = new ArrayList<>(List.of(getFrozenPropertiesArray()));
    list.addAll(dynamics);
    return list.toArray(new Property[0]);
  }

  public Action[] getActionsArray()
  {
    List<Action> list = new ArrayList<>();
    for (Slot s : getType().getSlots())
      if (s instanceof Action)
        list.add((Action)s);
    return list.toArray(new Action[0]);
  }

  public SlotCursor getSlots()
  {
    return new SlotCursor(this, getSlotsArray());
  }

  public SlotCursor getProperties()
  {
    return new SlotCursor(this, getPropertiesArray());
  }

  public int getFlags(Slot slot)
  {
    Integer f = flags.get(slot);
    return (f != null) ? f : slot.getDefaultFlags();
  }

  public void setFlags(Slot slot, int f)
  {
    setFlags(slot, f, null);
  }

  public void setFlags(Slot slot, int f, Context cx)
  {
    // The context is ignored and nothing is reported here, while in the framework a flag change on
    // a component reaches its subscribers as a flags-changed event.
    flags.put(slot, f);
  }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property p)
  {
    BValue v = values.get(p);
    if (v == null && p.isFrozen() && p.getDefaultValue() != null)
    {
      v = p.getDefaultValue().newCopy();
      adopt(p, v);
      values.put(p, v);
    }
    return v;
  }

  public BValue get(String name)
  {
    Property p = getProperty(name);
    return (p == null) ? null : get(p);
  }

  public void set(Property p, BValue v)
  {
    set(p, v, null);
  }

  public void set(Property p, BValue v, Context cx)
  {
    if (v == null)
      throw new NullPointerException("null value for " + p.getName());
    BValue old = values.get(p);
    if (old == v)
      return;
    adopt(p, v);
    if (old != null)
      orphan(old);
    values.put(p, v);
    fireChanged(p, cx);
  }

  public void set(String name, BValue v)
  {
    set(name, v, null);
  }

  public void set(String name, BValue v, Context cx)
  {
    Property p = getProperty(name);
    if (p == null)
      throw new NoSuchSlotException(name);
    set(p, v, cx);
  }

  /** Stores a value without change notification (adding a dynamic slot). */
  void init(Property p, BValue v)
  {
    adopt(p, v);
    values.put(p, v);
  }

  BValue drop(Property p)
  {
    BValue old = values.remove(p);
    orphan(old);
    flags.remove(p);
    return old;
  }

  /** Reports a change of one of this complex's properties; a struct reports it to its parent. */
  void fireChanged(Property p, Context cx)
  {
    if (parent != null)
      parent.fireChanged(propertyInParent, cx);
  }

  public int getInt(Property p) { return ((BNumber)get(p)).getInt(); }
  public float getFloat(Property p) { return ((BNumber)get(p)).getFloat(); }
  public double getDouble(Property p) { return ((BNumber)get(p)).getDouble(); }
  public long getLong(Property p) { return ((BNumber)get(p)).getLong(); }
  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }

  public void setInt(Property p, int v) { setInt(p, v, null); }
  public void setInt(Property p, int v, Context cx) { set(p, number(p, v, BInteger.make(v)), cx); }
  public void setFloat(Property p, float v) { setFloat(p, v, null); }
  public void setFloat(Property p, float v, Context cx) { set(p, number(p, v, BFloat.make(v)), cx); }
  public void setDouble(Property p, double v) { setDouble(p, v, null); }
  public void setDouble(Property p, double v, Context cx) { set(p, number(p, v, BDouble.make(v)), cx); }

  /** The number v, of the number type of the property's default if that is another one. */
  private static BValue number(Property p, double v, BNumber made)
  {
    BValue d = p.getDefaultValue();
    if (d instanceof BInteger && !(made instanceof BInteger))
      return BInteger.make((int)v);
    if (d instanceof BFloat && !(made instanceof BFloat))
      return BFloat.make((float)v);
    if (d instanceof BDouble && !(made instanceof BDouble))
      return BDouble.make(v);
    return made;
  }
  public void setBoolean(Property p, boolean v) { set(p, BBoolean.make(v), null); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setString(Property p, String v) { set(p, BString.make(v), null); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

////////////////////////////////////////////////////////////////
// Copy and compare
////////////////////////////////////////////////////////////////

  public BValue newCopy()
  {
    BComplex copy = (BComplex)getType().getInstance();
    for (Property p : getFrozenPropertiesArray())
    {
      BValue v = values.get(p);
      if (v != null)
        copy.init(p, v.newCopy());
    }
    for (Property p : dynamics)
    {
      Property cp = new Property(p.getName(), p.getDefaultFlags(), p.getDefaultValue(), p.getFacets());
      copy.dynamics.add(cp);
      copy.init(cp, get(p).newCopy());
      copy.flags.put(cp, getFlags(p));
    }
    return copy;
  }

  public boolean equivalent(Object obj)
  {
    if (!(obj instanceof BComplex) || ((BComplex)obj).getType() != getType())
      return false;
    BComplex other = (BComplex)obj;
    Property[] mine = getPropertiesArray();
    Property[] theirs = other.getPropertiesArray();
    if (mine.length != theirs.length)
      return false;
    for (int i = 0; i < mine.length; i++)
    {
      if (!mine[i].getName().equals(theirs[i].getName()))
        return false;
      BValue a = get(mine[i]);
      BValue b = other.get(theirs[i]);
      if (a == null ? b != null : !a.equivalent(b))
        return false;
    }
    return true;
  }
}
