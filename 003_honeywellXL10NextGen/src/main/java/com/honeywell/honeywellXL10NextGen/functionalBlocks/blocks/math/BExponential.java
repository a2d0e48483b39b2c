package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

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

public class BExponential
  extends BMath
{
  //---------------------------------------------------------------
  // Property "x"
  //---------------------------------------------------------------

  /**
   * Slot for the <code>x</code> property.
   * @see #getX
   * @see #setX
   */
  public static final Property x = 
    newProperty(268435464,
      new BStatusNumeric(0.0, BStatus.nullStatus),
      BFacets.make( BFacets.make(
        decode(toChars("")), BInteger.make(1),
        decode(toChars("")), BInteger.make(0),
        decode(toChars("")), BDouble.make(-2147483648)),
        BFacets.make(
          decode(toChars("")), BDouble.make(2147483647),
          decode(toChars("")), BInteger.make(6))));

  /**
   * Get the <code>x</code> property.
   * @see #x
  */
  public BStatusNumeric getX() { return (BStatusNumeric) get(x); }

  /**
   * Set the <code>x</code> property.
   * @see #x
  */
  public void setX(BStatusNumeric x) { set(this.x, x, null); }

  //---------------------------------------------------------------
  // Property "y"
  //---------------------------------------------------------------

  /**
   * Slot for the <code>y</code> property.
   * @see #getY
   * @see #setY
   */
  public static final Property y = 
    newProperty(268435464,
      new BStatusNumeric(0.0, BStatus.nullStatus),
      BFacets.make( BFacets.make(
        decode(toChars("")), BInteger.make(2),
        decode(toChars("")), BInteger.make(1),
        decode(toChars("")), BDouble.make(-2147483648)),
        BFacets.make(
          decode(toChars("")), BDouble.make(2147483647),
          decode(toChars("")), BInteger.make(6))));

  /**
   * Get the <code>y</code> property.
   * @see #y
  */
  public BStatusNumeric getY() { return (BStatusNumeric) get(y); }

  /**
   * Set the <code>y</code> property.
   * @see #y
  */
  public void setY(BStatusNumeric y) { set(this.y, y, null); }

  //---------------------------------------------------------------
  // Property "negInvalid"
  //---------------------------------------------------------------

  /**
   * Slot for the <code>negInvalid</code> property.
   * @see #getNegInvalid
   * @see #setNegInvalid
   */
  public static final Property negInvalid = 
    newProperty(805306376,
      new BStatusNumeric(0.0, BStatus.ok),
      BFacets.make( BFacets.make(
        decode(toChars("")), BInteger.make(3),
        decode(toChars("")), BInteger.make(2),
        decode(toChars("")), BDouble.make(0.0)),
        BFacets.make(
          decode(toChars("")), BDouble.make(1),
          decode(toChars("")), BInteger.make(6))));

  /**
   * Get the <code>negInvalid</code> property.
   * @see #negInvalid
  */
  public BStatusNumeric getNegInvalid() { return (BStatusNumeric) get(negInvalid); }

  /**
   * Set the <code>negInvalid</code> property.
   * @see #negInvalid
  */
  public void setNegInvalid(BStatusNumeric b) { set(negInvalid, b, null); }

  //---------------------------------------------------------------
  // Property "Z"
  //---------------------------------------------------------------

  /**
   * Slot for the <code>Z</code> property.
   * @see #getZ
   * @see #setZ
   */
  public static final Property Z = 
    newProperty(9,
      new BStatusNumeric(0.0, BStatus.nullStatus),
      BFacets.make( BFacets.make(
        decode(toChars("")), BInteger.make(4),
        decode(toChars("")), BInteger.make(4),
        decode(toChars("")), BString.make(decode(toChars("")))),
        decode(toChars("")), BInteger.make(6)));

  /**
   * Get the <code>Z</code> property.
   * @see #Z
  */
  public BStatusNumeric getZ() { return (BStatusNumeric) get(Z); }

  /**
   * Set the <code>Z</code> property.
   * @see #Z
  */
  public void setZ(BStatusNumeric result) { set(Z, result, null); }

  //---------------------------------------------------------------
  // Property "z_pvid"
  //---------------------------------------------------------------

  /**
   * Slot for the <code>z_pvid</code> property.
   * @see #getZ_pvid
   * @see #setZ_pvid
   */
  public static final Property z_pvid = 
    newProperty(4,
      BInteger.MAX,
      BFacets.make(
        decode(toChars("")), BInteger.make(8)));

  /**
   * Get the <code>z_pvid</code> property.
   * @see #z_pvid
  */
  public int getZ_pvid() { return getInt(z_pvid); }

  /**
   * Set the <code>z_pvid</code> property.
   * @see #z_pvid
  */
  public void setZ_pvid(int z_pvid) { setInt(this.z_pvid, z_pvid, null); }

  //---------------------------------------------------------------
  // Property "tailOperation"
  //---------------------------------------------------------------

  /**
   * Slot for the <code>tailOperation</code> property.
   * @see #getTailOperation
   * @see #setTailOperation
   */
  public static final Property tailOperation;
  static Class rangeClass;

  static
  {
    BStatusNumeric numeric = new BStatusNumeric(0.0, BStatus.nullStatus);
    BFacets facets = BFacets.make(BFacets.make(
        decode(toChars("")), BInteger.make(12),
        decode(toChars("")), BInteger.make(7),
        decode(toChars("")), BString.make(decode(toChars("")))),
        decode(toChars("")), BInteger.make(0));
    String rangeKey = decode(toChars(""));
    Class range = BExponential.rangeClass;
    if (range == null)
    {
      range = loadClass(decode(toChars("")), false);
      BExponential.rangeClass = range;
    }
    tailOperation = newProperty(1, numeric,
        BFacets.make(facets, BFacets.make(rangeKey, BEnumRange.make(Sys.loadType(range)))));
  }

  /**
   * Get the <code>tailOperation</code> property.
   * @see #tailOperation
  */
  public BStatusNumeric getTailOperation() { return (BStatusNumeric) get(tailOperation); }

  /**
   * Set the <code>tailOperation</code> property.
   * @see #tailOperation
  */
  public void setTailOperation(BStatusNumeric bStatusEnum) { set(tailOperation, bStatusEnum, null); }

  //---------------------------------------------------------------
  // Type
  //---------------------------------------------------------------

  @Override
  public Type getType() 
  { 
    return TYPE; 
  }

  public static final Type TYPE;
  static Class typeClass;

  static
  {
    Class type = BExponential.typeClass;
    if (type == null)
    {
      type = loadClass(decode(toChars("")), false);
      BExponential.typeClass = type;
    }
    TYPE = Sys.loadType(type);
  }

  private static final String [] labels = {
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars(""))
    };
  
  //---------------------------------------------------------------
  // lifecycle methods
  //---------------------------------------------------------------
  @Override
  public void started()
  {
    if (-1 == this.getNBlockID()){
        this.createExponentialProperties();
    }
    super.started();
  }
  
  public void createProperties()
  {
    this.createExponentialProperties();
  }
  
  public BIcon getIcon() 
  { 
    return BIcon.make(new StringBuffer(labels[7]).append(TYPE.getModule().getModuleName()).append(labels[8]).toString()); 
  }
  
  public void createExponentialProperties()
  {
    this.setFBlockVersion(1.0F);
    this.setNBlockID(34);
  }
  
  public HashMap<String, String> getFBSlotDescrips()
  {
    HashMap<String, String> slotDescrips = new HashMap<String, String>();
    slotDescrips.put("", labels[3]);
    slotDescrips.put("", labels[6]);
    slotDescrips.put(labels[2], labels[5]);
    slotDescrips.put("", labels[1]);
    slotDescrips.put(labels[0], labels[4]);
    return slotDescrips;
  }

  // Resolves a class by name; unless keepAsIs is set, the name denotes an array and its component type is returned.
  static Class loadClass(String name, boolean keepAsIs)
  {
    try
    {
      Class loaded = Class.forName(name);
      if (!keepAsIs)
      {
        loaded = loaded.getComponentType();
      }
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }
  
  public BExponential()
  {
  }

  public BExponential(boolean temp)
  {
    // This creates Sub-Components.
    if (temp) {
      if (get(BExponential.labels [9]) == null)
        add(BExponential.labels [9], new BComponent());
    }
  }

  // First step of unmasking a stored string: a single character gets an extra mask.
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
    {
      chars[0] ^= 0x63;
    }
    return chars;
  }

  // Second step of unmasking a stored string: every character is XOR-ed with a rotating mask.
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0:
          mask = 105;
          break;
        case 1:
          mask = 124;
          break;
        case 2:
          mask = 16;
          break;
        case 3:
          mask = 93;
          break;
        default:
          mask = 99;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
  
}
