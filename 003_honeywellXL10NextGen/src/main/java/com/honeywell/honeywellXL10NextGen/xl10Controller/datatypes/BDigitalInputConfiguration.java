/*
 * Builds a LonWorks digital input configuration whose fields depend on the controller model of the
 * given macro. The macro constructor first sets the u16 nPVID property from the model and then
 * adds the dynamic slots. Every model gets a name string; micro models also get an input type and
 * an input state. Each stage is traced to the shared log. Model names and log messages come from
 * the lookupStrings table, which is filled when the class initializes, before the Type is
 * registered.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.io.BEnumDIInputType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDigitalInputConfiguration
  extends BLonData
{
  /**
   * Slot names used by addInputVariables for the dynamic input fields.
   */
  public static final String INPUT_STATE = unscrambleString(scrambleChars(""));
  public static final String INPUT_TYPE = unscrambleString(scrambleChars(""));
  public static final String DI_NAME = unscrambleString(scrambleChars(""));
  /**
   * Indices 0 to 2 are trace messages used by addInputVariables; indices 3 to 8 are controller
   * model names compared in configureNpvid.
   */
  private static final String[] lookupStrings = { unscrambleString(scrambleChars("")), 
    unscrambleString(scrambleChars("")), 
    unscrambleString(scrambleChars("")), 
    unscrambleString(scrambleChars("")), 
    unscrambleString(scrambleChars("")), 
    unscrambleString(scrambleChars("")), 
    unscrambleString(scrambleChars("")), 
    unscrambleString(scrambleChars("")), 
    unscrambleString(scrambleChars("")) };
  /**
   * Frozen property held as a BLonFloat and encoded as an unsigned 16-bit element; configureNpvid
   * sets it.
   */
  public static final Property nPVID = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Type TYPE;
  static Class typeClass;

  static
  {
    Class typeClass = BDigitalInputConfiguration.typeClass;
    if (typeClass == null)
    {
      // Passing false makes loadClass return the component type of the named array class.
      typeClass = loadClass(unscrambleString(scrambleChars("")), false);
      BDigitalInputConfiguration.typeClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
  }

  public BLonFloat getNPVID()
  {
    return (BLonFloat)get(nPVID);
  }
  public void setNPVID(BLonFloat v) { set(nPVID, v, null); }


  public Type getType()
  {
    return TYPE;
  }

  /**
   * Chooses nPVID in two steps. Models matching entries 6, 7 or 8 get 0 and return early, but only
   * while skipCheck is 0; otherwise they fall through to the second test. That test gives 0xFFFF
   * (65535) to models matching entries 3, 4 or 5 and to any micro model, and 0 to the rest. For
   * example, a micro model not listed in entries 6 to 8 ends with 65535.
   */
  protected void configureNpvid(BIMacro brd)
  {
    String controllerModel = brd.getControllerModel();
    if ((controllerModel.equals(lookupStrings[7])) || 
      (controllerModel.equals(lookupStrings[8])) || 
      (controllerModel.equals(lookupStrings[6]))) {
      int i = 0;
      if (BNvConfigurationDescriptorStore.skipCheck == 0) {
        setNPVID(BLonFloat.make(i));
        return;
      }
    }
    int i;
    if ((controllerModel.equals(lookupStrings[5])) || 
      (controllerModel.equals(lookupStrings[3])) || 
      (controllerModel.equals(lookupStrings[4])) || 
      (BUtilityClass.isMicroModel(controllerModel))) {
      i = 0xFFFF;
    } else {
      i = 0;
    }
    setNPVID(BLonFloat.make(i));
  }

  /**
   * Micro models get an e8 enum defaulting to BEnumDIInputType.UnDefined and a b8 boolean. Every
   * model gets the name string, whose facets fix its length at 18. All three slots use flags 4,
   * and the trace calls record how far the method got.
   */
  protected void addInputVariables(BIMacro brand)
  {
    BUtilityClass.LOG.trace(lookupStrings[1]);
    if (BUtilityClass.isMicroModel(brand.getControllerModel()))
    {
      add(INPUT_TYPE, BLonEnum.make(BEnumDIInputType.UnDefined), 4, 
        LonFacetsUtil.makeFacets(BLonElementType.e8, null), null);
      add(INPUT_STATE, BLonBoolean.DEFAULT, 4, 
        LonFacetsUtil.makeFacets(BLonElementType.b8, null), null);
      BUtilityClass.LOG.trace(lookupStrings[2]);
    }
    add(DI_NAME, BLonString.DEFAULT, 4, 
      LonFacetsUtil.makeFacets(BLonElementType.st, 18, null), null);
    BUtilityClass.LOG.trace(lookupStrings[0]);
  }

  public void readSubscribed()
  {
  }

  public void readUnsubscribed()
  {
  }

  /**
   * A missing class becomes NoClassDefFoundError, failing class initialization.
   */
  static Class loadClass(String className, boolean keepArrayClass) {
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
   * No-arg constructor sets no nPVID and adds no dynamic slots.
   */
  public BDigitalInputConfiguration() {
  }
  /**
   * nPVID is set before the slots are added, and both steps read the same controller model.
   */
  public BDigitalInputConfiguration(BIMacro macro) {
    configureNpvid(macro);
    addInputVariables(macro);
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
        chars[0] ^= 0x52;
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
    // XORs each character with one of five keys chosen by its index modulo 5 and interns the
    // result.
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0 : key = 120; break;
      case 1 : key = 119; break;
      case 2 : key = 17; break;
      case 3 : key = 103; break;
      default : key = 82;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
