// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import javax.baja.naming.BOrd;

/**
 * A link seen from its source component.
 */
public final class Knob
{
  private final BLink link;
  private final BComponent source;
  private final BComponent target;

  Knob(BLink link, BComponent source, BComponent target)
  {
    this.link = link;
    this.source = source;
    this.target = target;
  }

  public BLink getLink() { return link; }
  public BComponent getSourceComponent() { return source; }
  public String getSourceSlotName() { return link.getSourceSlotName(); }
  public Slot getSourceSlot() { return source.getSlot(link.getSourceSlotName()); }
  public BComponent getTargetComponent() { return target; }
  public String getTargetSlotName() { return link.getTargetSlotName(); }
  public Slot getTargetSlot() { return target.getSlot(link.getTargetSlotName()); }
  public BOrd getTargetOrd() { return target.getHandleOrd(); }

  public String toString()
  {
    return getSourceSlotName() + " -> " + target.getName() + "." + getTargetSlotName();
  }
}
