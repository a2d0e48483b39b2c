/*
 * Holds a CRC and a length, each encoded as an unsigned 16-bit element, and on start fills itself
 * with a controller-dependent number of BDayLightSpec children. The macro comes from the
 * constructor. started() then asks the parser singleton for the file variable details of that
 * macro's controller model and reads the child count from them. Children are named from a key
 * prefix plus a one-based index and are added only when missing, so repeated starts keep existing
 * entries.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDayLightSpecStore
  extends BLonData
{
  public static final Property crc = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property length = newProperty(0, BLonFloat.make(0.0F), 
    LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Type TYPE;
  /**
   * Parser singleton fetched in initialize(); package-private.
   */
  BXL10NextGenParser parser;
  /**
   * Controller macro; it stays null after the no-arg constructor, which makes started() add no
   * children.
   */
  private BIMacro macro;
  static Class typeClass;
  /**
   * Index 0 is the child name prefix used by started(), and index 1 is the key passed to the
   * parser.
   */
  private static final String[] lookupKeys = { unscrambleString(scrambleChars("")), 
    unscrambleString(scrambleChars("")) };

  public BLonFloat getCrc() { return (BLonFloat)get(crc); }

  public void setCrc(BLonFloat v)
  {
    set(crc, v, null);
  }

  public BLonFloat getLength() { return (BLonFloat)get(length); }

  public void setLength(BLonFloat v)
  {
    set(length, v, null);
  }

  public Type getType()
  {
    return TYPE;
  }

  public void readSubscribed() {}

  public void readUnsubscribed() {}

  /**
   * Calls super.started() first; children are added only while the component is running and a
   * macro is set.
   */
  public void started()
    throws Exception
  {
    super.started();
    if (isRunning() && macro != null) {
      // The count comes from the second entry of the returned details; a non-numeric value throws
      // NumberFormatException.
      int numberOfObjects = Integer.parseInt(this.parser.getFileVariableDetails(
        this.macro.getControllerModel(), lookupKeys[1])[1]);
      int i = 0;
      // The guard skips the do-while when the count is zero or negative. For a count of 3, the
      // loop checks and adds names ending in 1, 2 and 3.
      if (i < numberOfObjects) {
        do {
          // Looking up the slot first avoids adding a second child with the same name when the
          // component starts again.
          if (getProperty(
            new StringBuffer(lookupKeys[0]).append(
            i + 1).toString()) == null) {
            add(new StringBuffer(
              lookupKeys[0]).append(
              i + 1).toString(), 
              new BDayLightSpec());
          }
          i++;
        }
        while (i < numberOfObjects);
      }
    }
  }

  static Class loadClass(String className, boolean keepArrayClass)
  {
    try {
      Class type = Class.forName(className);
      if (!keepArrayClass) {
        type = type.getComponentType();
      }
      return type;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Shared setup for both constructors; the macro-taking constructor overwrites macro after
   * calling it.
   */
  private final void initialize() {
    this.parser = BXL10NextGenParser.getInstance();
    this.macro = null;
  }

  public BDayLightSpecStore() { initialize(); }

  public BDayLightSpecStore(BIMacro mbcBrd)
  {
    initialize();
    this.macro = mbcBrd;
  }

  /**
   * First unmasking step; strings shorter than two characters get their
   * only character masked again. An empty string never leaves the loop.
   */
  private static char[] scrambleChars(String s)
  {
    char[] chars = s.toCharArray();
    while (chars.length < 2)
    {
      if (chars.length != 0)
      {
        chars[0] ^= 0x34;
        return chars;
      }
    }
    return chars;
  }

  /**
   * Second unmasking step, applied to every character in turn.
   */
  private static String unscrambleString(char[] chars)
  {
    // XORs each character with one of five keys picked by its index modulo 5, then interns the
    // result.
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0 : key = 102; break;
      case 1 : key = 61; break;
      case 2 : key = 59; break;
      case 3 : key = 66; break;
      default : key = 52;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  static
  {
    Class typeClass = BDayLightSpecStore.typeClass;
    if (typeClass == null)
    {
      // Passing false makes loadClass return the component type of the named array class.
      typeClass = loadClass(unscrambleString(scrambleChars("")), false);
      BDayLightSpecStore.typeClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
  }
}
