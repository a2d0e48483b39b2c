// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import javax.baja.naming.BOrd;

/**
 * A link, held as a property of its target component: it ties a slot of a source component
 * (named by ord and slot name) to a slot of the target. While active, the source component
 * knows it as a Knob; a running source passes its property's new values along the link, and
 * a fired topic invokes the target's action.
 */
public class BLink
  extends BStruct
{
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
  public static final Property sourceSlotName = newProperty(0, "", null);
  public static final Property targetSlotName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);

  public static final Type TYPE = Sys.loadType(BLink.class);

  private BComponent source;
  private Knob knob;

  public BLink()
  {
  }

  public BLink(BOrd sourceOrd, String sourceSlotName, String targetSlotName, boolean enabled)
  {
    setSourceOrd(sourceOrd);
    setSourceSlotName(sourceSlotName);
    setTargetSlotName(targetSlotName);
    setEnabled(enabled);
  }

  BLink(BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    this(source.getHandleOrd(), sourceSlot.getName(), targetSlot.getName(), true);
    this.source = source;
  }

  public BOrd getSourceOrd() { return (BOrd)get(sourceOrd); }
  public void setSourceOrd(BOrd v) { set(sourceOrd, v, null); }
  public String getSourceSlotName() { return getString(sourceSlotName); }
  public void setSourceSlotName(String v) { setString(sourceSlotName, v); }
  public String getTargetSlotName() { return getString(targetSlotName); }
  public void setTargetSlotName(String v) { setString(targetSlotName, v); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v); }

  public BComponent getTargetComponent()
  {
    BComplex p = getParent();
    return (p instanceof BComponent) ? (BComponent)p : null;
  }

  /** The source component: the one the link was made from, else its ord resolved from the target. */
  public BComponent getSourceComponent()
  {
    if (source != null && getSourceOrd().toString().startsWith("h:") && !getSourceOrd().equals(source.getHandleOrd()))
      source = null;
    if (source == null && !getSourceOrd().isNull())
    {
      BComponent target = getTargetComponent();
      try
      {
        BObject o = getSourceOrd().get(target);
        if (o instanceof BComponent)
          source = (BComponent)o;
      }
      catch (RuntimeException e)
      {
        return null;
      }
    }
    return source;
  }

  public Slot getSourceSlot()
  {
    BComponent s = getSourceComponent();
    return (s == null) ? null : s.getSlot(getSourceSlotName());
  }

  public Slot getTargetSlot()
  {
    BComponent t = getTargetComponent();
    return (t == null) ? null : t.getSlot(getTargetSlotName());
  }

  /** The knob of this link while it is active, else null. */
  public Knob getKnob()
  {
    return knob;
  }

  /** Makes the source component know this link (as a knob). */
  public void activate()
  {
    if (knob != null)
      return;
    BComponent s = getSourceComponent();
    BComponent t = getTargetComponent();
    if (s == null || t == null)
      return;
    knob = new Knob(this, s, t);
    s.knobs().add(knob);
  }

  public void deactivate()
  {
    if (knob == null)
      return;
    knob.getSourceComponent().knobs().remove(knob);
    knob = null;
  }

  public String toString()
  {
    return getSourceOrd() + "." + getSourceSlotName() + " -> " + getTargetSlotName();
  }
}
