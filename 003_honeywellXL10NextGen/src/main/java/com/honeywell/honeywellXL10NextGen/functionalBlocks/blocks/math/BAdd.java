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

/**
 * This is ADD Functional Block of XL10 controller.
 */
public class BAdd extends BMath
{
  // Scrambled slot names, facet keys and descriptions used by this block
  private static final String[] strings = {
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

  //region Property "x1"

  /**
   * Slot for the <code>x1</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#getX1
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#setX1
   */
  public static final Property x1 = newProperty(268435464, new BStatusNumeric(0d, BStatus.nullStatus), 
    BFacets.make(BFacets.make(strings[6],BInteger.make(1),strings[0],BInteger.make(1),strings[2],BDouble.make(-2.147483648E9)), 
    BFacets.make(unscrambleString(unscrambleChars("")),BDouble.make(2.147483647E9),strings[4],BInteger.make(6))));

  /**
   * Get the <code>x1</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x1
   */
  public BStatusNumeric getX1() { return (BStatusNumeric)get(x1); }
  
  /**
   * Set the <code>x1</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x1
   */
  public void setX1(BStatusNumeric v) { set(x1,v,null); }

  //endregion Property "x1"

  //region Property "x2"

  /**
   * Slot for the <code>x2</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#getX2
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#setX2
   */
  public static final Property x2 = newProperty(268435464, new BStatusNumeric(0d, BStatus.nullStatus), 
    BFacets.make(BFacets.make(strings[6],BInteger.make(2),strings[0],BInteger.make(1),strings[2],BDouble.make(-2.147483648E9)), 
    BFacets.make(unscrambleString(unscrambleChars("")),BDouble.make(2.147483647E9),strings[4],BInteger.make(6))));

  /**
   * Get the <code>x2</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x2
   */
  public BStatusNumeric getX2() { return (BStatusNumeric)get(x2); }
  
  /**
   * Set the <code>x2</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x2
   */
  public void setX2(BStatusNumeric v) { set(x2,v,null); }

  //endregion Property "x2"

  //region Property "x3"

  /**
   * Slot for the <code>x3</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#getX3
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#setX3
   */
  public static final Property x3 = newProperty(268435464, new BStatusNumeric(0d, BStatus.nullStatus), 
    BFacets.make(BFacets.make(strings[6],BInteger.make(3),strings[0],BInteger.make(1),strings[2],BDouble.make(-2.147483648E9)), 
    BFacets.make(unscrambleString(unscrambleChars("")),BDouble.make(2.147483647E9),strings[4],BInteger.make(6))));

  /**
   * Get the <code>x3</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x3
   */
  public BStatusNumeric getX3() { return (BStatusNumeric)get(x3); }
  
  /**
   * Set the <code>x3</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x3
   */
  public void setX3(BStatusNumeric v) { set(x3,v,null); }

  //endregion Property "x3"

  //region Property "x4"

  /**
   * Slot for the <code>x4</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#getX4
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#setX4
   */
  public static final Property x4 = newProperty(268435464, new BStatusNumeric(0d, BStatus.nullStatus), 
    BFacets.make(BFacets.make(strings[6],BInteger.make(4),strings[0],BInteger.make(1),strings[2],BDouble.make(-2.147483648E9)), 
    BFacets.make(unscrambleString(unscrambleChars("")),BDouble.make(2.147483647E9),strings[4],BInteger.make(6))));

  /**
   * Get the <code>x4</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x4
   */
  public BStatusNumeric getX4() { return (BStatusNumeric)get(x4); }
  
  /**
   * Set the <code>x4</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x4
   */
  public void setX4(BStatusNumeric v) { set(x4,v,null); }

  //endregion Property "x4"

  //region Property "x5"

  /**
   * Slot for the <code>x5</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#getX5
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#setX5
   */
  public static final Property x5 = newProperty(268435464, new BStatusNumeric(0d, BStatus.nullStatus), 
    BFacets.make(BFacets.make(strings[6],BInteger.make(5),strings[0],BInteger.make(1),strings[2],BDouble.make(-2.147483648E9)), 
    BFacets.make(unscrambleString(unscrambleChars("")),BDouble.make(2.147483647E9),strings[4],BInteger.make(6))));

  /**
   * Get the <code>x5</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x5
   */
  public BStatusNumeric getX5() { return (BStatusNumeric)get(x5); }
  
  /**
   * Set the <code>x5</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x5
   */
  public void setX5(BStatusNumeric v) { set(x5,v,null); }

  //endregion Property "x5"

  //region Property "x6"

  /**
   * Slot for the <code>x6</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#getX6
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#setX6
   */
  public static final Property x6 = newProperty(268435464, new BStatusNumeric(0d, BStatus.nullStatus), 
    BFacets.make(BFacets.make(strings[6],BInteger.make(6),strings[0],BInteger.make(1),strings[2],BDouble.make(-2.147483648E9)), 
    BFacets.make(unscrambleString(unscrambleChars("")),BDouble.make(2.147483647E9),strings[4],BInteger.make(6))));

  /**
   * Get the <code>x6</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x6
   */
  public BStatusNumeric getX6() { return (BStatusNumeric)get(x6); }
  
  /**
   * Set the <code>x6</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x6
   */
  public void setX6(BStatusNumeric v) { set(x6,v,null); }

  //endregion Property "x6"

  //region Property "x7"

  /**
   * Slot for the <code>x7</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#getX7
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#setX7
   */
  public static final Property x7 = newProperty(268435464, new BStatusNumeric(0d, BStatus.nullStatus), 
    BFacets.make(BFacets.make(strings[6],BInteger.make(7),strings[0],BInteger.make(1),strings[2],BDouble.make(-2.147483648E9)), 
    BFacets.make(unscrambleString(unscrambleChars("")),BDouble.make(2.147483647E9),strings[4],BInteger.make(6))));

  /**
   * Get the <code>x7</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x7
   */
  public BStatusNumeric getX7() { return (BStatusNumeric)get(x7); }
  
  /**
   * Set the <code>x7</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x7
   */
  public void setX7(BStatusNumeric v) { set(x7,v,null); }

  //endregion Property "x7"

  //region Property "x8"

  /**
   * Slot for the <code>x8</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#getX8
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#setX8
   */
  public static final Property x8 = newProperty(268435464, new BStatusNumeric(0d, BStatus.nullStatus), 
    BFacets.make(BFacets.make(strings[6],BInteger.make(8),strings[0],BInteger.make(1),strings[2],BDouble.make(-2.147483648E9)), 
    BFacets.make(unscrambleString(unscrambleChars("")),BDouble.make(2.147483647E9),strings[4],BInteger.make(6))));

  /**
   * Get the <code>x8</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x8
   */
  public BStatusNumeric getX8() { return (BStatusNumeric)get(x8); }
  
  /**
   * Set the <code>x8</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#x8
   */
  public void setX8(BStatusNumeric v) { set(x8,v,null); }

  //endregion Property "x8"

  //region Property "Y"

  /**
   * Slot for the <code>Y</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#getY
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#setY
   */
  public static final Property Y = newProperty(9, new BStatusNumeric(0d, BStatus.nullStatus), 
    BFacets.make(BFacets.make(strings[6],BInteger.make(9),strings[0],BInteger.make(4),strings[2],BString.make(unscrambleString(unscrambleChars("")))), 
    strings[4],BInteger.make(6)));

  /**
   * Get the <code>Y</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#Y
   */
  public BStatusNumeric getY() { return (BStatusNumeric)get(Y); }
  
  /**
   * Set the <code>Y</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#Y
   */
  public void setY(BStatusNumeric v) { set(Y,v,null); }

  //endregion Property "Y"

  //region Property "y_pvid"

  /**
   * Slot for the <code>y_pvid</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#getY_pvid
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#setY_pvid
   */
  public static final Property y_pvid = newProperty(4, BInteger.MAX, 
    BFacets.make(strings[0],BInteger.make(8)));

  /**
   * Get the <code>y_pvid</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#y_pvid
   */
  public int getY_pvid() { return getInt(y_pvid); }
  
  /**
   * Set the <code>y_pvid</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#y_pvid
   */
  public void setY_pvid(int v) { setInt(y_pvid,v,null); }

  //endregion Property "y_pvid"

  //region Property "tailOperation"

  /**
   * Slot for the <code>tailOperation</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#getTailOperation
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#setTailOperation
   */
  public static final Property tailOperation;
  static Class enumRangeClass;

  static
  {
    BStatusNumeric defaultValue = new BStatusNumeric(0d, BStatus.nullStatus);
    BFacets facets = BFacets.make(BFacets.make(strings[6],BInteger.make(12),strings[0],BInteger.make(7),strings[2],BString.make(strings[1])), 
      strings[4],BInteger.make(0));
    String rangeKey = unscrambleString(unscrambleChars(""));
    Class rangeClass = enumRangeClass;
    if (rangeClass == null)
    {
      rangeClass = loadClass(unscrambleString(unscrambleChars("")), false);
      enumRangeClass = rangeClass;
    }
    tailOperation = newProperty(1, defaultValue, BFacets.make(facets, BFacets.make(rangeKey, BEnumRange.make(Sys.loadType(rangeClass)))));
  }

  /**
   * Get the <code>tailOperation</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#tailOperation
   */
  public BStatusNumeric getTailOperation() { return (BStatusNumeric)get(tailOperation); }
  
  /**
   * Set the <code>tailOperation</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd#tailOperation
   */
  public void setTailOperation(BStatusNumeric v) { set(tailOperation,v,null); }

  //endregion Property "tailOperation"

  //region Type

  public Type getType() { return TYPE; }
  public static final Type TYPE;
  static Class typeClass;

  static
  {
    Class loaded = typeClass;
    if (loaded == null)
    {
      loaded = loadClass(unscrambleString(unscrambleChars("")), false);
      typeClass = loaded;
    }
    TYPE = Sys.loadType(loaded);
  }

  //endregion Type

  //region Icon

  public BIcon getIcon() 
  { 
      return BIcon.make(new StringBuffer(strings[27]).append(TYPE.getModule().getModuleName()).append(
              strings[26]).toString());
  }

  //endregion Icon

    
   /**
     *
     * Creates the dynamic properties when no block id has been set yet.
     *
     */
    public void started()
    {
        if (-1 == getNBlockID())
            createAddProperties();
 
        super.started();
    }

    /**
     *
     * Create properties dynamically
     *
     */
    public void createProperties()
    {
        createAddProperties();
    }

    /**
     *
     * Sets the block version and id and adds the dynamic enum property.
     *
     */
public void createAddProperties()
{
setFBlockVersion(1.0f);
setNBlockID(29);
add(strings[3], new BStatusNumeric(0d, BStatus.nullStatus), 268435460, BFacets.make(BFacets.make(BFacets.make(strings[6],BInteger.make(10),strings[0],BInteger.make(7),strings[2],BString.make(strings[1])), 
 BFacets.makeEnum(BEnumRange.make(new int[]{0},new String[]{strings[5]}))), BFacets.make(strings[4],BInteger.make(0))), null);
}

    /**
     * Maps slot names to their descriptions.
     */
    public HashMap getFBSlotDescrips()
    {
        HashMap fbslotDescr = new HashMap();
        fbslotDescr.put( strings[17], strings[9] );
        fbslotDescr.put( strings[11], strings[25] );
        fbslotDescr.put( strings[10], strings[19] );
        fbslotDescr.put( strings[23], strings[21] );
        fbslotDescr.put( strings[15], strings[13] );
        fbslotDescr.put( strings[16], strings[22] );
        fbslotDescr.put( strings[24], strings[7] );
        fbslotDescr.put( strings[12], strings[8] );
        fbslotDescr.put( "",          strings[14] );
        fbslotDescr.put( strings[20], strings[18] );
        return fbslotDescr;
    }

  // Loads a class by name; unless keepArrayType is set, its component type is returned
  static Class loadClass(String name, boolean keepArrayType)
  {
    try
    {
      Class loaded = Class.forName(name);
      if (!keepArrayType)
      {
        loaded = loaded.getComponentType();
      }
      return loaded;
    } catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

    /**
     *
     * Constructor
     *
     */
    public BAdd()
    {
    }    
  
  /**
   * @param b when set, adds a child component if the slot is missing
   */
  public BAdd(boolean b) 
  {
    if (b && get(strings[28]) == null)
    {
      BComponent c = new BComponent();
      this.add(strings[28], c);
    }
  }

  // Strings shorter than two characters get their first character masked
  private static char[] unscrambleChars(String s)
  {
    char[] a = s.toCharArray();
    int length;
    do
    {
      length = a.length;
      if (length >= 2) return a;
    } while (length == 0);
    a[0] = (char)(a[0] ^ 0x73);
    return a;
  }
  private static String unscrambleString(char[] a)
  {
    int i = 0;
    do
    {
      a[i] = (char)(a[i] ^ ((i%5 == 0)?0x6a:
                           (i%5 == 1)?0x05:
                           (i%5 == 2)?0x1e:
                           (i%5 == 3)?0x42:
                           0x73));
      i++;
    } while (i < a.length);
    return new String(a).intern();
  }
}
