/*
 * Declares a block component with three numeric inputs (x, hiLimit, loLimit), one numeric output Y
 * and one integer PVID slot, each registered as a framework Property whose facets are built from
 * strings returned by the class's own unscramble helpers. No limiting is computed in this class.
 * It offers typed accessors, stamps version 1.0 and block id 37 when started with an unset id or
 * when createProperties is called, and builds an icon path and a slot-description map from its
 * private string table. The string table is declared after the properties, so the property facets
 * call the helpers directly instead of reading it.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

import java.util.HashMap;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
  * Limit function block.
  */

public class BLimit
  extends BHoneywellComponent
{
  //----------------------------------------------------------------------------
  // Properties: Inputs
  //----------------------------------------------------------------------------

//  javax.baja.sys.Property: x
  public static final Property x = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus),
                  BFacets.make(
                          BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BDouble.make(-2147483648)),
                          BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), unscrambleString(unscrambleChars("")), BInteger.make(6))
                                 )
          );

//  javax.baja.sys.Property: hiLimit
  public static final Property hiLimit = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), 
          BFacets.make(
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))),
                  BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), unscrambleString(unscrambleChars("")), BInteger.make(6))
                          )
  );

//  javax.baja.sys.Property: loLimit
  public static final Property loLimit = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus),
          BFacets.make(
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(3), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BDouble.make(-2147483648)),
                  BFacets.make(unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars(""))), unscrambleString(unscrambleChars("")), BInteger.make(6))
                          )
  );

  //----------------------------------------------------------------------------
  // Properties: Outputs
  //----------------------------------------------------------------------------

//  javax.baja.sys.Property: Y
  public static final Property Y = newProperty(9,new BStatusNumeric(0.0, BStatus.nullStatus), 
          BFacets.make(
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))),
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6))
                          )
  );

  //----------------------------------------------------------------------------
  // Properties: PVIDs
  //----------------------------------------------------------------------------
//  javax.baja.sys.Property: y_pvid
//  PVID for Y
  public static final Property y_pvid = newProperty(4,
          BInteger.MAX, BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8))
  );

  //----------------------------------------------------------------------------
  // Type
  //----------------------------------------------------------------------------

//  javax.baja.sys.Type
  public static final Type TYPE = Sys.loadType(loadClass(unscrambleString(unscrambleChars("")), false));

  /**
   * Returns the TYPE resolved when the class was initialised, and all instances share it.
   */
  public Type getType() { return TYPE; }

  //----------------------------------------------------------------------------
  // Property Accessors for interfaces to use
  //----------------------------------------------------------------------------

  public BStatusNumeric getX() { return (BStatusNumeric) get(x); }
  /**
   * Setters pass a null context. Getters cast to BStatusNumeric, the type each of x, hiLimit,
   * loLimit and Y was declared with.
   */
  public void setX(BStatusNumeric c) { set(x, c, null); }

  public BStatusNumeric getHiLimit() { return (BStatusNumeric) get(hiLimit); }
  public void setHiLimit(BStatusNumeric c) { set(hiLimit, c, null); }

  public BStatusNumeric getLoLimit() { return (BStatusNumeric) get(loLimit); }
  public void setLoLimit(BStatusNumeric c) { set(loLimit, c, null); }

  public BStatusNumeric getY() { return (BStatusNumeric) get(Y); }
  public void setY(BStatusNumeric c) { set(Y, c, null); }

  /**
   * y_pvid is a primitive int slot and holds BInteger.MAX until set.
   */
  public int getY_pvid() { return getInt(y_pvid); }
  public void setY_pvid(int c) { setInt(y_pvid, c, null); }

  //----------------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------------

  /**
   * Optionally adds an empty child component when it is missing.
   */
  public BLimit(boolean defaultProperty)
  {
    // The child is named by strings[2] here, not strings[0] as in BFlowVelocity. The strings table
    // is static and therefore filled before any constructor runs, even though it is declared
    // below.
    if (defaultProperty)
    {
      // An existing slot of that name is left in place, so add is never called with a name already
      // in use.
      if (get(strings[2]) == null)
      {
        add(strings[2], new BComponent());
      }
    }
  }
  /**
   * Leaves the component without the extra child that the boolean constructor can add.
   */
  public BLimit(){ }

  /**
   * Sets the block version and id when the block id is still unset.
   */
  public void started() {
    // -1 marks an unassigned id, and any other id is kept. The id is in place before
    // super.started() runs.
    if ( -1 == getNBlockID())
      this.generateLimitProperties();
    super.started();
  }

  /**
   * Sets the block version and id.
   */
  public void createProperties()
  {
    // Assigns unconditionally, so an existing id becomes 37 and the version becomes 1.0.
    this.generateLimitProperties();
  }

  public BIcon getIcon() {
    // Joins strings[1], the module name and strings[0], in that order. The indices differ from
    // BFlowVelocity's because each class has its own table.
    return BIcon.make(this.strings[1] + this.TYPE.getModule().getModuleName() + this.strings[0]);
  }

  public void generateLimitProperties() {
    // Id 37 and version 1.0 are literals shared by started and createProperties through this one
    // method.
    this.setFBlockVersion(1.0F);
    this.setNBlockID(37);
  }

  public HashMap getFBSlotDescrips() {
    // A new raw HashMap is built on each call. Its keys and values are either taken from the
    // string table by index or are the empty string.
    HashMap retValue = new HashMap();
    retValue.put("",this.strings[8]);
    retValue.put(this.strings[7],this.strings[3]);
    retValue.put(this.strings[6],this.strings[4]);
    retValue.put("",this.strings[5]);
    return retValue;
  }

  /**
   * Loads a class by name; unless isArray is set, returns its component type.
   */
  static final Class loadClass(String typeName, boolean isArray)
  {
    // The checked ClassNotFoundException is rethrown as NoClassDefFoundError so it can leave the
    // static initialiser that builds TYPE.
    try
    {
      Class cls = Class.forName(typeName);
      // Returns the component type when isArray is false, which is non-null only for an array
      // class name.
      if (!isArray)
        cls = cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException x) { throw new
            NoClassDefFoundError(x.getMessage()); }
  }

  /**
   * Scrambled string table.
   */
  private static final String[] strings =
          {
                  unscrambleString(unscrambleChars("")),
                  unscrambleString(unscrambleChars("")),
                  unscrambleString(unscrambleChars("")),
                  unscrambleString(unscrambleChars("")),
                  unscrambleString(unscrambleChars("")),
                  unscrambleString(unscrambleChars("")),
                  unscrambleString(unscrambleChars("")),
                  unscrambleString(unscrambleChars("")),
                  unscrambleString(unscrambleChars(""))
          };

  /**
   * First unscrambling step: flips the first char of strings shorter than two chars.
   */
  private static char[] unscrambleChars(String s)
  {
    char[] a = s.toCharArray();
    // The single-char adjustment here uses 0x55, the same value as the 'U' used as the fifth key
    // below. A one-char input therefore gets 0x55 then 0x59, a net xor of 0x0c.
    if (a.length < 2)
      a[0] ^= 0x55;
    return a;
  }

  /**
   * Second unscrambling step: xors every char with a rotating five-value key.
   */
  private static String unscrambleString(char[] a)
  {

    // Same loop shape as in BFlowVelocity, but the keys below differ, so tables from the two
    // classes are not interchangeable.
    for(int i=0; (a.length>1?(i<a.length):(i<1)); ++i)
    {
      // Indices 0, 5 and 10 get 0x59, 1 and 6 get 0x57, 2 gets 0x27, 3 gets 0x01 and 4 gets 'U'.
      switch(i%5)
      {
        case 0: a[i] ^= 0x59; break;
        case 1: a[i] ^= 0x57; break;
        case 2: a[i] ^= 0x27; break;
        case 3: a[i] ^= 0x01; break;
        default: a[i] ^= 'U'; break;
      }
    }
    // The interned result lets equal strings share one pooled instance.
    return new String(a).intern();
  }
}
