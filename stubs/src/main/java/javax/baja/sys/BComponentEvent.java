// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * What happened to a subscribed component: a property changed, was added, removed or renamed,
 * the properties were reordered, or a topic fired.
 */
public class BComponentEvent
  extends BObject
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int PROPERTY_RENAMED = 3;
  public static final int PROPERTIES_REORDERED = 4;
  public static final int TOPIC_FIRED = 5;

  public static final Type TYPE = Sys.loadType(BComponentEvent.class);

  private final int id;
  private final BComponent source;
  private final Slot slot;
  private final BValue value;
  private final Context context;

  public BComponentEvent(int id, BComponent source, Slot slot, BValue value, Context context)
  {
    this.id = id;
    this.source = source;
    this.slot = slot;
    this.value = value;
    this.context = context;
  }

  public int getId()
  {
    return id;
  }

  /** The component whose slot the event is about. */
  public BComponent getSourceComponent()
  {
    return source;
  }

  public BComponent getParentComponent()
  {
    return source;
  }

  public Slot getSlot()
  {
    return slot;
  }

  public String getSlotName()
  {
    return (slot == null) ? null : slot.getName();
  }

  /** The new value, the removed value, or the fired event. */
  public BValue getValue()
  {
    return value;
  }

  public String toString()
  {
    return "event " + id + " " + getSlotName() + " on " + source;
  }
}
