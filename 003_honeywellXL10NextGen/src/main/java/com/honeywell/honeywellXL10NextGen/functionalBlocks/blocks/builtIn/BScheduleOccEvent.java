/*
 * Defines a schedule event component that adds a single occupancy-state property to
 * BScheduleEvent. setState accepts any frozen enum, converts it by ordinal into
 * BScheduleOccEventEnums, and resets the start time to midnight for Unconfigured. The static block
 * builds a class name by XORing characters with a five-value key, then resolves TYPE from the
 * class that loadClass returns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleOccEventEnums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Schedule event carrying an occupancy state.
 */
public class BScheduleOccEvent extends BScheduleEvent {
  /**
   * Holds the state, with flags 0 and default BScheduleOccEventEnums.make(255). It is read and
   * written only through getOccState and setOccState.
   */
  public static final Property OccState = newProperty(0, BScheduleOccEventEnums.make(255), null);
  public static final Type TYPE;
  static Class typeClass;

  static {
    Class cls = typeClass;
    if (cls == null) {
      // XORs each character of the type name with a repeating five-value key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int i = 0;
      boolean atLoopHead = length > 1;
      while (true) {
        if (!atLoopHead) {
          int key;
          // The key repeats every five characters; for example, index 6 gives 6 % 5 = 1, so key
          // 120.
          switch (i % 5) {
            case 0:
              key = 11;
              break;
            case 1:
              key = 120;
              break;
            case 2:
              key = 83;
              break;
            case 3:
              key = 43;
              break;
            default:
              key = 26;
              break;
          }
          chars[i] = (char) (chars[i] ^ key);
          i++;
          atLoopHead = true;
          continue;
        }
        if (length <= i) {
          // With false as the second argument, loadClass returns the component type of the named
          // class rather than the class itself.
          cls = loadClass(new String(chars).intern(), false);
          typeClass = cls;
          break;
        }
        atLoopHead = false;
      }
    }
    TYPE = Sys.loadType(cls);
  }

  public BScheduleOccEvent() {}
  /**
   * The superclass constructor sets the start time before the state is stored.
   */
  public BScheduleOccEvent(BTime time, BScheduleOccEventEnums occState) {
    super(time);
    setOccState(occState);
  }

  public BScheduleOccEventEnums getOccState() { return (BScheduleOccEventEnums) get(OccState); }
  public void setOccState(BScheduleOccEventEnums s) { set(OccState, s, null); }

  public Type getType() { return TYPE; }

  /**
   * Any other frozen enum is mapped by its ordinal, so one with ordinal 2 becomes make(2). An
   * Unconfigured result also forces the start time to BTime.MIDNIGHT, while other states leave it
   * as it is.
   */
  public void setState(BFrozenEnum BState) {
    if (!(BState instanceof BScheduleOccEventEnums)) {
      BState = BScheduleOccEventEnums.make(BState.getOrdinal());
    }
    setOccState((BScheduleOccEventEnums)BState);
    if(BState.equals(BScheduleOccEventEnums.Unconfigured)) {
      setStartTime(BTime.MIDNIGHT);
    }
  }
  /**
   * Returns the same value as getOccState, typed as BFrozenEnum to pair with setState.
   */
  public BFrozenEnum getState() {
    return getOccState();
  }

  /**
   * Returns the component type of the named class when z is false, which is null unless that name
   * denotes an array class. A missing class becomes NoClassDefFoundError with the original
   * message.
   */
  static Class loadClass(String str, boolean z) {
    try {
      Class<?> cls = Class.forName(str);
      if (!z) {
        cls = cls.getComponentType();
      }
      return cls;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
