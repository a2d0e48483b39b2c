package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumBoolean;

import java.util.HashMap;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BHystereticRelay extends BHoneywellComponent
{
  // Property "in"

  /**
   * Slot for the {@code in} property.
   * @see #getIn
   * @see #setIn
   */
  public static final Property in = newProperty(268435464, new BStatusNumeric(0.0,BStatus.nullStatus),
          BFacets.make(BFacets.make(decodeString(decodeChars("")), BInteger.make(1), decodeString(decodeChars("")), BInteger.make(1),
                  decodeString(decodeChars("")), BDouble.make(decodeString(decodeChars("")))),
                  BFacets.make(decodeString(decodeChars("")), BDouble.make(decodeString(decodeChars(""))),
                          decodeString(decodeChars("")), BInteger.make(6))));

  /**
   * Get the {@code in} property.
   * @see #in
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }

  /**
   * Set the {@code in} property.
   * @see #in
   */
  public void setIn(BStatusNumeric v) { set(in, v, null); }

  //endregion Property "in"

  //region Property "onVal"

  /**
   * Slot for the {@code onVal} property.
   * @see #getOnVal
   * @see #setOnVal
   */
  public static final Property onVal = newProperty(805306376, new BStatusNumeric(0.0,BStatus.ok),
          BFacets.make(BFacets.make(decodeString(decodeChars("")), BInteger.make(2), decodeString(decodeChars("")), BInteger.make(2),
                  decodeString(decodeChars("")), BDouble.make(decodeString(decodeChars("")))),
                  BFacets.make(decodeString(decodeChars("")), BDouble.make(decodeString(decodeChars(""))),
                          decodeString(decodeChars("")), BInteger.make(6))));

  /**
   * Get the {@code onVal} property.
   * @see #onVal
   */
  public BStatusNumeric getOnVal() { return (BStatusNumeric)get(onVal); }

  /**
   * Set the {@code onVal} property.
   * @see #onVal
   */
  public void setOnVal(BStatusNumeric v) { set(onVal, v, null); }

  //endregion Property "onVal"

  //region Property "offVal"

  /**
   * Slot for the {@code offVal} property.
   * @see #getOffVal
   * @see #setOffVal
   */
  public static final Property offVal = newProperty(805306376, new BStatusNumeric(0.0,BStatus.ok),
          BFacets.make(BFacets.make(decodeString(decodeChars("")), BInteger.make(3), decodeString(decodeChars("")), BInteger.make(2),
                  decodeString(decodeChars("")), BDouble.make(decodeString(decodeChars("")))),
                  BFacets.make(decodeString(decodeChars("")), BDouble.make(decodeString(decodeChars(""))),
                          decodeString(decodeChars("")), BInteger.make(6))));

  /**
   * Get the {@code offVal} property.
   * @see #offVal
   */
  public BStatusNumeric getOffVal() { return (BStatusNumeric)get(offVal); }

  /**
   * Set the {@code offVal} property.
   * @see #offVal
   */
  public void setOffVal(BStatusNumeric v) { set(offVal, v, null); }

  //endregion Property "offVal"

  //region Property "minOn"

  /**
   * Slot for the {@code minOn} property.
   * @see #getMinOn
   * @see #setMinOn
   */
  public static final Property minOn = newProperty(805306376, new BStatusNumeric(0.0,BStatus.ok),
          BFacets.make(BFacets.make(decodeString(decodeChars("")), BInteger.make(4), decodeString(decodeChars("")), BInteger.make(2),
                  decodeString(decodeChars("")), BDouble.make(0.0)),
                  BFacets.make(decodeString(decodeChars("")), BDouble.make(65535.0), decodeString(decodeChars("")),
                          BUnit.make(decodeString(decodeChars("")), BDimension.DEFAULT), decodeString(decodeChars("")), BInteger.make(6))));

  /**
   * Get the {@code minOn} property.
   * @see #minOn
   */
  public BStatusNumeric getMinOn() { return (BStatusNumeric)get(minOn); }

  /**
   * Set the {@code minOn} property.
   * @see #minOn
   */
  public void setMinOn(BStatusNumeric v) { set(minOn, v, null); }

  //endregion Property "minOn"

  //region Property "minOff"

  /**
   * Slot for the {@code minOff} property.
   * @see #getMinOff
   * @see #setMinOff
   */
  public static final Property minOff = newProperty(805306376, new BStatusNumeric(0.0,BStatus.ok),
          BFacets.make(BFacets.make(decodeString(decodeChars("")), BInteger.make(5), decodeString(decodeChars("")), BInteger.make(2),
                  decodeString(decodeChars("")), BDouble.make(0.0)),
                  BFacets.make(decodeString(decodeChars("")), BDouble.make(65535.0), decodeString(decodeChars("")),
                          BUnit.make(decodeString(decodeChars("")), BDimension.DEFAULT), decodeString(decodeChars("")), BInteger.make(6))));

  /**
   * Get the {@code minOff} property.
   * @see #minOff
   */
  public BStatusNumeric getMinOff() { return (BStatusNumeric)get(minOff); }

  /**
   * Set the {@code minOff} property.
   * @see #minOff
   */
  public void setMinOff(BStatusNumeric v) { set(minOff, v, null); }

  //endregion Property "minOff"

  //region Property "OUTPUT"

  /**
   * Slot for the {@code OUTPUT} property.
   * @see #getOUTPUT
   * @see #setOUTPUT
   */
  public static final Property OUTPUT = newProperty(9, new BStatusNumeric(0.0,BStatus.nullStatus),
          BFacets.make(BFacets.make(decodeString(decodeChars("")), BInteger.make(6), decodeString(decodeChars("")), BInteger.make(5),
                  decodeString(decodeChars("")), BString.make(decodeString(decodeChars("")))),
                  BFacets.make(decodeString(decodeChars("")), BEnumRange.make(BEnumBoolean.TYPE), decodeString(decodeChars("")),
                          BInteger.make(6))));

  /**
   * Get the {@code OUTPUT} property.
   * @see #OUTPUT
   */
  public BStatusNumeric getOUTPUT() { return (BStatusNumeric)get(OUTPUT); }

  /**
   * Set the {@code OUTPUT} property.
   * @see #OUTPUT
   */
  public void setOUTPUT(BStatusNumeric v) { set(OUTPUT, v, null); }

  //endregion Property "OUTPUT"

  //region Property "output_pvid"

  /**
   * Slot for the {@code output_pvid} property.
   * @see #getOutput_pvid
   * @see #setOutput_pvid
   */
  public static final Property output_pvid = newProperty(4, BInteger.MAX, BFacets.make(decodeString(decodeChars("")), BInteger.make(8)));

  /**
   * Get the {@code output_pvid} property.
   * @see #output_pvid
   */
  public int getOutput_pvid() { return getInt(output_pvid); }

  /**
   * Set the {@code output_pvid} property.
   * @see #output_pvid
   */
  public void setOutput_pvid(int v) { setInt(output_pvid, v, null); }

  //endregion Property "output_pvid"

  //region Type

  /**
   * Get the type.
   */
  public Type getType() { return TYPE; }
  static Class typeClass9;
  public static final Type TYPE = Sys.loadType(typeClass9 != null ? typeClass9 : (typeClass9 = loadClassByName(decodeString(decodeChars("")), false)));

  //endregion Type

  //region Constructor

  public BHystereticRelay() {}

  public BHystereticRelay(boolean withDynamicSlots) {
    if (withDynamicSlots && get(names[12]) == null) {
      add(names[12], new BComponent());
    }
  }

  //endregion Constructor

  public HashMap getFBSlotDescrips(){
    HashMap hashMap = new HashMap();
    hashMap.put(names[9], names[5]);
    hashMap.put(names[6] , names[7]);
    hashMap.put(names[11], names[0]);
    hashMap.put(names[3], names[8]);
    hashMap.put(names[4], names[2]);
    hashMap.put(names[1], names[10]);
    return hashMap;
  }

  //region creat functional block slot
  public void started() {
    if(-1 == getNBlockID()) {
      createHystereticRelayProperties();
    }
    super.started();
  }

  @Override
  public void createProperties() {
    createHystereticRelayProperties();
  }
  @Override
  public BIcon getIcon() {
    return BIcon.make(new StringBuffer(names[13]).append(TYPE.getModule().getModuleName()).append(names[14]).toString());
  }
  public void createHystereticRelayProperties() {
    setFBlockVersion(1.0f);
    setNBlockID(5);
  }
  //endregion creat functional block slot

  // Private members
  private static final String[] names = {
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
  };

  /////////////////////////////////////// Private Stuff //////////////////////////////////////////////////

  /**
   * Loads a class by name; with keepClass false the component type of the named array class is returned.
   */
  static Class loadClassByName(String className, boolean keepClass) {
    try {
      Class loaded = Class.forName(className);
      if (!keepClass) {
        loaded = loaded.getComponentType();
      }
      return loaded;
    } catch (ClassNotFoundException e) {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  private static char[] decodeChars(String s) {
    char[] chars = s.toCharArray();
    // a single character gets an extra mask
    if (chars.length < 2) {
      chars[0] ^= 0x4f;
    }
    return chars;
  }

  private static String decodeString(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 56;
          break;
        case 1:
          key = 126;
          break;
        case 2:
          key = 40;
          break;
        case 3:
          key = 41;
          break;
        default:
          key = 79;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
