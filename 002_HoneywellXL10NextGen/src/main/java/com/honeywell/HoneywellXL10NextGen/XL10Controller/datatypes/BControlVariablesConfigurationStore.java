/*
 * Builds a LonWorks data structure that holds a CRC and a length, both encoded as unsigned 16-bit
 * elements, plus four control variable slots chosen per controller model. The macro-taking
 * constructor asks the parser singleton for the file variable details of the macro's controller
 * model. It reads the first entry to decide whether the four variables are added with 8-bit or
 * 16-bit facets. When the class initializes, it fills the slot names and lookup key, resolves its
 * class through loadClass and registers the Niagara Type that getType returns.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BNvConfigurationDescriptorStore;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the configuration of the control variables.
 */
public class BControlVariablesConfigurationStore
  extends BLonData
{
  /**
   * Frozen property whose value is held as a BLonFloat but encoded as an unsigned 16-bit element;
   * length below uses the same layout.
   */
  public static final Property crc = newProperty(0, BLonFloat.make(0.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property length = newProperty(0, BLonFloat.make(0.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Type TYPE;
  /**
   * Slot names for the four dynamic control variables; the same four names serve both the 8-bit
   * and the 16-bit layout.
   */
  public static final String CONTROL_FLOAT = unscrambleString(scrambleChars(""));
  public static final String CONTROL_NON_VOLATILE = unscrambleString(scrambleChars(""));
  public static final String CONTROL_DIGITAL = unscrambleString(scrambleChars(""));
  public static final String CONTROL_CONSTANT = unscrambleString(scrambleChars(""));
  /**
   * Class resolved in the static initializer and passed to Sys.loadType; it is loaded only while
   * this cache is still null.
   */
  static Class typeClass;
  /**
   * Key handed to the parser to find this store's file variable details.
   */
  private static final String fileVariableKey;

  public BLonFloat getCrc()
  {
    return (BLonFloat)get(crc);
  }
  public void setCrc(BLonFloat v) { set(crc, v, null); }


  public BLonFloat getLength()
  {
    return (BLonFloat)get(length);
  }
  public void setLength(BLonFloat v) { set(length, v, null); }


  /**
   * Returns the Type registered in the static initializer, which Niagara uses to identify
   * instances of this class.
   */
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Both read hooks are no-ops for this structure.
   */
  public void readSubscribed()
  {
  }

  public void readUnsubscribed()
  {
  }

  /**
   * The control variables are added during construction, so the slot set is settled once the
   * object exists.
   */
  public BControlVariablesConfigurationStore(BIMacro brand)
  {
    addControlVariables(brand);
  }

  /**
   * Parses the first entry of the details returned for the macro's controller model;
   * Integer.parseInt throws NumberFormatException if it is not numeric. A value of 1 adds the four
   * variables with u8 facets, and 2 adds them with u16 facets. Any other value adds nothing. Each
   * slot starts at BLonFloat.DEFAULT and is added with flags 4.
   */
  protected void addControlVariables(BIMacro brand)
  {
    String[] noOfReference = BXL10NextGenParser.getInstance().
      getFileVariableDetails(brand.getControllerModel(), fileVariableKey);
    switch (Integer.parseInt(noOfReference[0]))
    {
    case 1 : 
      add(CONTROL_FLOAT, BLonFloat.DEFAULT, 4, 
        LonFacetsUtil.makeFacets(BLonElementType.u8, null), null);
      add(CONTROL_NON_VOLATILE, BLonFloat.DEFAULT, 4, 
        LonFacetsUtil.makeFacets(BLonElementType.u8, null), null);
      add(CONTROL_DIGITAL, BLonFloat.DEFAULT, 4, 
        LonFacetsUtil.makeFacets(BLonElementType.u8, null), null);
      add(CONTROL_CONSTANT, BLonFloat.DEFAULT, 4, 
        LonFacetsUtil.makeFacets(BLonElementType.u8, null), null);
      if (BNvConfigurationDescriptorStore.skipCheck == 0)
        return;
      // otherwise the 16-bit variables are added as well
    case 2 : 
      add(CONTROL_FLOAT, BLonFloat.DEFAULT, 4, 
        LonFacetsUtil.makeFacets(BLonElementType.u16, null), null);
      add(CONTROL_NON_VOLATILE, BLonFloat.DEFAULT, 4, 
        LonFacetsUtil.makeFacets(BLonElementType.u16, null), null);
      add(CONTROL_DIGITAL, BLonFloat.DEFAULT, 4, 
        LonFacetsUtil.makeFacets(BLonElementType.u16, null), null);
      add(CONTROL_CONSTANT, BLonFloat.DEFAULT, 4, 
        LonFacetsUtil.makeFacets(BLonElementType.u16, null), null);
    }
  }

  /**
   * Resolves className with Class.forName and, when keepArrayClass is false, returns its component
   * type, so the name is expected to denote an array class. A missing class surfaces as
   * NoClassDefFoundError, which fails class initialization.
   */
  static Class loadClass(String className, boolean keepArrayClass)
  {
    try
    {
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
   * No-arg constructor adds no control variables; only the macro-taking constructor does.
   */
  public BControlVariablesConfigurationStore() {}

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
        chars[0] ^= 2;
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
    // Each character is XORed with a key picked by its position modulo 5, so the key sequence
    // repeats every five characters.
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0 : key = 23; break;
      case 1 : key = 8; break;
      case 2 : key = 85; break;
      case 3 : key = 103; break;
      default : key = 2;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    // Interning lets equal results share one String instance.
    return new String(chars).intern();
  }

  static
  {
    // fileVariableKey is assigned here rather than at its declaration, and it is set before any
    // constructor can call addControlVariables.
    fileVariableKey = unscrambleString(scrambleChars(""));
    Class typeClass = BControlVariablesConfigurationStore.typeClass;
    if (typeClass == null)
    {
      typeClass = loadClass(unscrambleString(scrambleChars("")), false);
      BControlVariablesConfigurationStore.typeClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
  }
}
