// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.control;

import javax.baja.control.util.BNumericOverride;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A numeric point that can be written: sixteen priority inputs (in1 highest) and a fallback;
 * out is the first input whose status is not null, else the fallback. The emergencyOverride
 * action writes in1, override writes in8, set writes the fallback; emergencyAuto and auto
 * release in1 and in8.
 */
public class BNumericWritable
  extends BNumericPoint
{
  /**
   * Recomputes out from the priority inputs and fallback only when one of the five actions runs.
   * Setting an input directly, as setIn9 or setFallback does, leaves out as it was until the next
   * action, whereas a real writable point re-executes whenever an input changes.
   */
  public static final Property in1 = newProperty(0, nullValue(), null);
  public static final Property in2 = newProperty(0, nullValue(), null);
  public static final Property in3 = newProperty(0, nullValue(), null);
  public static final Property in4 = newProperty(0, nullValue(), null);
  public static final Property in5 = newProperty(0, nullValue(), null);
  public static final Property in6 = newProperty(0, nullValue(), null);
  public static final Property in7 = newProperty(0, nullValue(), null);
  public static final Property in8 = newProperty(0, nullValue(), null);
  public static final Property in9 = newProperty(0, nullValue(), null);
  public static final Property in10 = newProperty(0, nullValue(), null);
  public static final Property in11 = newProperty(0, nullValue(), null);
  public static final Property in12 = newProperty(0, nullValue(), null);
  public static final Property in13 = newProperty(0, nullValue(), null);
  public static final Property in14 = newProperty(0, nullValue(), null);
  public static final Property in15 = newProperty(0, nullValue(), null);
  public static final Property in16 = newProperty(0, nullValue(), null);
  public static final Property fallback = newProperty(0, nullValue(), null);

  public static final Action emergencyOverride = newAction(0, BDouble.DEFAULT, null);
  public static final Action override = newAction(0, new BNumericOverride(), null);
  public static final Action set = newAction(0, BDouble.DEFAULT, null);
  public static final Action emergencyAuto = newAction(0, null);
  public static final Action auto = newAction(0, null);

  private static final Property[] LEVELS =
    { in1, in2, in3, in4, in5, in6, in7, in8, in9, in10, in11, in12, in13, in14, in15, in16 };

  public static final Type TYPE = Sys.loadType(BNumericWritable.class);

  public Type getType() { return TYPE; }

  private static BStatusNumeric nullValue()
  {
    return new BStatusNumeric(0.0, BStatus.nullStatus);
  }

  public BStatusNumeric getIn1() { return (BStatusNumeric)get(in1); }

  public BStatusNumeric getIn8() { return (BStatusNumeric)get(in8); }

  public BStatusNumeric getIn9() { return (BStatusNumeric)get(in9); }

  public void setIn9(BStatusNumeric v) { set(in9, v, null); }

  public BStatusNumeric getFallback() { return (BStatusNumeric)get(fallback); }

  public void setFallback(BStatusNumeric v) { set(fallback, v, null); }

  public void override(BNumericOverride v)
  {
    invoke(override, v, null);
  }

  public void set(BDouble v)
  {
    invoke(set, v, null);
  }

  public void emergencyOverride(BDouble v)
  {
    invoke(emergencyOverride, v, null);
  }

  public void emergencyAuto()
  {
    invoke(emergencyAuto, null, null);
  }

  public void auto()
  {
    invoke(auto, null, null);
  }

  public void doEmergencyAuto()
  {
    set(in1, nullValue(), null);
    execute();
  }

  public void doAuto()
  {
    set(in8, nullValue(), null);
    execute();
  }

  public void doEmergencyOverride(BDouble v)
  {
    set(in1, new BStatusNumeric(v.getDouble(), BStatus.ok), null);
    execute();
  }

  /**
   * The override argument here carries only a value, so in8 holds until auto runs, unlike the real
   * override, which also takes a duration and expires after it.
   */
  public void doOverride(BNumericOverride v)
  {
    set(in8, new BStatusNumeric(v.getValue(), BStatus.ok), null);
    execute();
  }

  public void doSet(BDouble v)
  {
    setFallback(new BStatusNumeric(v.getDouble(), BStatus.ok));
    execute();
  }

  /** The level that sets out: 1 to 16 for in1 to in16, 17 for the fallback. */
  public BDynamicEnum getActiveLevel()
  {
    for (int i = 0; i < LEVELS.length; i++)
      if (!((BStatusNumeric)get(LEVELS[i])).getStatus().isNull())
        return BDynamicEnum.make(i + 1);
    return BDynamicEnum.make(LEVELS.length + 1);
  }

  /** Computes out from the input of the active level. */
  private void execute()
  {
    int level = getActiveLevel().getOrdinal();
    BStatusNumeric value = (level <= LEVELS.length) ? (BStatusNumeric)get(LEVELS[level - 1]) : getFallback();
    setOut(new BStatusNumeric(value.getValue(), value.getStatus()));
  }
}
