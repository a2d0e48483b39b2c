/*
 * Declares a block component with five numeric inputs (press, kFactor, autoSetOffset, clearOffset,
 * area), three numeric outputs (FLOW, OFFSET, VEL) and three integer PVID slots, each registered
 * as a framework Property whose facets are built from strings returned by the unscramble helpers.
 * No flow or velocity is computed here. The class offers typed accessors, stamps version 1.0 and
 * block id 7 through generateFlowVelocityProperties, and builds an icon path and a
 * slot-description map from its private string table at run time. Static fields initialise in
 * source order, and the table comes after the properties and TYPE, so those declarations call the
 * helpers directly rather than indexing the table.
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
  * Flow velocity function block.
  */

public class BFlowVelocity
  extends BHoneywellComponent
{
  //----------------------------------------------------------------------------
  // Properties: Inputs
  //----------------------------------------------------------------------------

//  javax.baja.sys.Property: press
  public static final Property press = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus),
                  BFacets.make(
                          BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BDouble.make(-2147483648)),
                          BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), unscrambleString(unscrambleChars("")), BInteger.make(6))
                                )
          );

//  javax.baja.sys.Property: kFactor
  public static final Property kFactor = newProperty(805306376,new BStatusNumeric(0.0, BStatus.ok),
          BFacets.make(
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2147483648)),
                  BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), unscrambleString(unscrambleChars("")), BInteger.make(6))
                          )
  );

//  javax.baja.sys.Property: autoSetOffset
  public static final Property autoSetOffset = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus),
          BFacets.make(
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(3), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BDouble.make(-2147483648)),
                  BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), unscrambleString(unscrambleChars("")), BInteger.make(6))
                          )
  );

//  javax.baja.sys.Property: clearOffset
  public static final Property clearOffset = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus),
          BFacets.make(
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BDouble.make(-2147483648)),
                  BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), unscrambleString(unscrambleChars("")), BInteger.make(6))
                          )
  );

//  javax.baja.sys.Property: area
  public static final Property area = newProperty(805306376,new BStatusNumeric(0.0, BStatus.ok),
          BFacets.make(
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(5), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2147483648)),
                  BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), unscrambleString(unscrambleChars("")), BInteger.make(6))
                          )
  );


  //----------------------------------------------------------------------------
  // Properties: Outputs
  //----------------------------------------------------------------------------

//  javax.baja.sys.Property: FLOW
  public static final Property FLOW = newProperty(9,new BStatusNumeric(0.0, BStatus.nullStatus),
          BFacets.make(
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6), unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))),
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6))
                          )
  );

//  javax.baja.sys.Property: OFFSET
  public static final Property OFFSET = newProperty(536870921,new BStatusNumeric(0.0, BStatus.nullStatus),
          BFacets.make(
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(7), unscrambleString(unscrambleChars("")), BInteger.make(6), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))),
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6))
                          )
  );

//  javax.baja.sys.Property: VEL
  public static final Property VEL = newProperty(9,new BStatusNumeric(0.0, BStatus.nullStatus),
          BFacets.make(
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8), unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))),
                  BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6))
                          )
  );

  //----------------------------------------------------------------------------
  // Properties: PVIDs
  //----------------------------------------------------------------------------
//  javax.baja.sys.Property: flow_pvid
//  PVID for Flow
  public static final Property flow_pvid = newProperty(4,
                  BInteger.MAX, BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8))
  );
//  javax.baja.sys.Property: offset_pvid
//  PVID for Offset
  public static final Property offset_pvid = newProperty(4,
                  BInteger.MAX, BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8))
  );
//  javax.baja.sys.Property: vel_pvid
//  PVID for Velocity
  public static final Property vel_pvid = newProperty(4,
                  BInteger.MAX, BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8))
  );

  //----------------------------------------------------------------------------
  // Type
  //----------------------------------------------------------------------------

//  javax.baja.sys.Type
  public static final Type TYPE = Sys.loadType(loadClass(unscrambleString(unscrambleChars("")), false));

  /**
   * Returns the TYPE resolved once during class initialisation, so every instance reports the same
   * object.
   */
  public Type getType() { return TYPE; }

  //----------------------------------------------------------------------------
  // Property Accessors for interfaces to use
  //----------------------------------------------------------------------------

  public BStatusNumeric getPress() { return (BStatusNumeric) get(press); }
  /**
   * Setters pass a null context to set. Getters cast what get returns to BStatusNumeric, the type
   * each input and output property was declared with.
   */
  public void setPress(BStatusNumeric c) { set(press, c, null); }

  public BStatusNumeric getKFactor() { return (BStatusNumeric) get(kFactor); }
  public void setKFactor(BStatusNumeric c) { set(kFactor, c, null); }

  public BStatusNumeric getAutoSetOffset() { return (BStatusNumeric) get(autoSetOffset); }
  public void setAutoSetOffset(BStatusNumeric c) { set(autoSetOffset, c, null); }

  public BStatusNumeric getClearOffset() { return (BStatusNumeric) get(clearOffset); }
  public void setClearOffset(BStatusNumeric c) { set(clearOffset, c, null); }

  public BStatusNumeric getArea() { return (BStatusNumeric) get(area); }
  public void setArea(BStatusNumeric c) { set(area, c, null); }

  public BStatusNumeric getFLOW() { return (BStatusNumeric) get(FLOW); }
  public void setFLOW(BStatusNumeric c) { set(FLOW, c, null); }

  public BStatusNumeric getOFFSET() { return (BStatusNumeric) get(OFFSET); }
  public void setOFFSET(BStatusNumeric c) { set(OFFSET, c, null); }

  public BStatusNumeric getVEL() { return (BStatusNumeric) get(VEL); }
  public void setVEL(BStatusNumeric c) { set(VEL, c, null); }

  /**
   * The PVID slots hold primitive ints read and written through getInt and setInt, and each holds
   * BInteger.MAX until it is set.
   */
  public int getFlow_pvid() { return getInt(flow_pvid); }
  public void setFlow_pvid(int c) { setInt(flow_pvid, c, null); }

  public int getOffset_pvid() { return getInt(offset_pvid); }
  public void setOffset_pvid(int c) { setInt(offset_pvid, c, null); }

  public int getVel_pvid() { return getInt(vel_pvid); }
  public void setVel_pvid(int c) { setInt(vel_pvid, c, null); }

  /**
   * Sets the block version and id when the block id is still unset.
   */
  public void started() {
    // -1 is treated as the unset block id, so an instance that already has an id keeps it. The id
    // is assigned before super.started() runs, so the parent's start logic finds 7 rather than -1.
    if ( -1 == getNBlockID())
      this.generateFlowVelocityProperties();
    super.started();
  }

  /**
   * Sets the block version and id.
   */
  public void createProperties()
  {
    // Unlike started, this assigns unconditionally, so any id already present is overwritten with
    // 7 and the version with 1.0.
    this.generateFlowVelocityProperties();
  }

  public BIcon getIcon() {
    // The path is joined in the order strings[2], module name, strings[1]. Both strings and TYPE
    // are static, so this.strings and this.TYPE read class-wide values, and reordering the table
    // changes the icon requested.
    return BIcon.make(this.strings[2] + this.TYPE.getModule().getModuleName() + this.strings[1]);
  }

  public void generateFlowVelocityProperties() {
    // Version 1.0 and id 7 are literals. The id is what separates this block from BLimit, which
    // sets 37 through the same pair of setters.
    this.setFBlockVersion(1.0F);
    this.setNBlockID(7);
  }

  public HashMap getFBSlotDescrips() {
    // A fresh raw HashMap is built on every call, so a caller's changes never reach the next
    // caller. All eight keys and values are taken by index from the string table, so changing the
    // table's order or length changes this mapping.
    HashMap retValue = new HashMap();
    retValue.put(this.strings[6], this.strings[18]);
    retValue.put(this.strings[15], this.strings[11]);
    retValue.put(this.strings[14], this.strings[10]);
    retValue.put(this.strings[12], this.strings[3]);
    retValue.put(this.strings[17], this.strings[8]);
    retValue.put(this.strings[5], this.strings[13]);
    retValue.put(this.strings[7], this.strings[4]);
    retValue.put(this.strings[16], this.strings[9]);
    return retValue;
  }

  /**
   * Loads a class by name; unless isArray is set, returns its component type.
   */
  static final Class loadClass(String typeName, boolean isArray)
  {
    // ClassNotFoundException is checked and cannot escape the static initialiser of TYPE, so it is
    // rethrown as NoClassDefFoundError, an Error that needs no declaration.
    try
    {
      // Class.forName(String) loads and initialises the named class with the caller's class
      // loader.
      Class cls = Class.forName(typeName);
      // With isArray false the result is the component type, which is non-null only when typeName
      // names an array class, and TYPE is built with false.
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
    unscrambleString(unscrambleChars("")),
    unscrambleString(unscrambleChars("")),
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
  //----------------------------------------------------------------------------
  // Construction
  //----------------------------------------------------------------------------

  public BFlowVelocity()
  {
  }

  /**
   * Optionally adds an empty child component when it is missing.
   */
  public BFlowVelocity(boolean defaultProperty)
  {
    // Only this constructor can add the child; the no-argument constructor leaves the component as
    // declared.
    if (defaultProperty)
    {
      // Checking for an existing slot named strings[0] first keeps add from being called twice
      // with the same name.
      if (get(strings[0]) == null)
      {
        add(strings[0], new BComponent());
      }
    }
  }

  /**
   * First unscrambling step: flips the first char of strings shorter than two chars.
   */
  private static char[] unscrambleChars(String s)
  {
    // toCharArray returns a new array, which this method and unscrambleString then change in
    // place.
    char[] a = s.toCharArray();
    // Arrays shorter than two chars get 0x71 on their first char here and then 0x66 in
    // unscrambleString, a net xor of 0x17. Longer arrays pass through untouched.
    if (a.length < 2)
      a[0] ^= 0x71;
    return a;
  }

  /**
   * Second unscrambling step: xors every char with a rotating five-value key.
   */
  private static String unscrambleString(char[] a)
  {

    // Arrays longer than one char are processed in full. Otherwise only index 0 is visited, the
    // single char that unscrambleChars already changed.
    for(int i=0; (a.length>1?(i<a.length):(i<1)); ++i)
    {
      // The key repeats every five chars: indices 0 and 5 get 0x66, 1 and 6 get 0x4e, 2 gets 0x28,
      // 3 gets 0x40 and 4 gets 'q' (0x71). So a 7-char input uses the first two keys twice.
      switch(i%5)
      {
        case 0: a[i] ^= 0x66; break;
        case 1: a[i] ^= 0x4e; break;
        case 2: a[i] ^= 0x28; break;
        case 3: a[i] ^= 0x40; break;
        default: a[i] ^= 'q'; break;
      }
    }
    // intern() returns the pooled String, so equal results across calls share one object.
    return new String(a).intern();
  }
}
