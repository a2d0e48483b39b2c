// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * Walks over slots of a complex: next() moves on, slot()/property()/get() read the current one.
 */
public class SlotCursor
{
  private final BComplex owner;
  private final Slot[] slots;
  private int index = -1;

  SlotCursor(BComplex owner, Slot[] slots)
  {
    this.owner = owner;
    this.slots = slots;
  }

  public boolean next()
  {
    return ++index < slots.length;
  }

  public boolean nextComponent()
  {
    while (next())
      if (slots[index] instanceof Property && get() instanceof BComponent)
        return true;
    return false;
  }

  /** Moves to the next property whose value is of the given class. */
  public boolean next(Class<?> cls)
  {
    while (next())
      if (slots[index] instanceof Property && cls.isInstance(get()))
        return true;
    return false;
  }

  public Slot slot()
  {
    return slots[index];
  }

  public Property property()
  {
    return (Property)slots[index];
  }

  public BObject get()
  {
    return owner.get(property());
  }
}
