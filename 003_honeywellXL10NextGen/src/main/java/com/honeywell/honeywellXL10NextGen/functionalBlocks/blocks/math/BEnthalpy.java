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
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BEnthalpy
  extends BHoneywellComponent
{
  //---------------------------------------------------------------
  // Property "t"
  //---------------------------------------------------------------
  
  /**
   * Slot for the <code>t</code> property.
   * @see #getT
   * @see #setT
   */   
  public static final Property t = 
          newProperty(268435464,
                  new BStatusNumeric(0.0, BStatus.nullStatus),
                  BFacets.make(BFacets.make(
                              decode(toChars("")), BInteger.make(1),
                              decode(toChars("")), BInteger.make(0),
                              decode(toChars("")), BDouble.make(0.0)),
                          BFacets.make(
                              decode(toChars("")), BDouble.make(120.0),
                              decode(toChars("")), BUnit.make("",BDimension.DEFAULT),
                              decode(toChars("")), BInteger.make(6))));
  
  /**
   * Get the <code>t</code> property.
   * @see #t
   */     
  public BStatusNumeric getT() { return (BStatusNumeric) get(t); }
          
  /**
   * Set the <code>t</code> property.
   * @see #t
   */   
  public void setT(BStatusNumeric t) { set(this.t, t, null); }
  
  //---------------------------------------------------------------
  // Property "rth"
  //---------------------------------------------------------------
  
  /**
   * Slot for the <code>rth</code> property.
   * @see #getRth
   * @see #setRth
   */   
  public static final Property rth = 
          newProperty(268435464,
                  new BStatusNumeric(0.0, BStatus.nullStatus),
                  BFacets.make(BFacets.make(
                              decode(toChars("")), BInteger.make(2),
                              decode(toChars("")), BInteger.make(0),
                              decode(toChars("")), BDouble.make(0.0)),
                          BFacets.make(
                              decode(toChars("")), BDouble.make(100.0),
                              decode(toChars("")), BUnit.make("",BDimension.DEFAULT),
                              decode(toChars("")), BInteger.make(6))));
  
  /**
   * Get the <code>rth</code> property.
   * @see #rth
   */     
  public BStatusNumeric getRth() { return (BStatusNumeric) get(rth); }
          
  /**
   * Set the <code>rth</code> property.
   * @see #rth
   */   
  public void setRth(BStatusNumeric rth) { set(this.rth, rth, null); }
  
  //---------------------------------------------------------------
  // Property "Y"
  //---------------------------------------------------------------
  
  /**
   * Slot for the <code>Y</code> property.
   * @see #getY
   * @see #setY
   */   
  public static final Property Y = 
          newProperty(9,
                  new BStatusNumeric(0.0, BStatus.nullStatus),
                  BFacets.make(BFacets.make(
                              decode(toChars("")), BInteger.make(3),
                              decode(toChars("")), BInteger.make(4),
                              decode(toChars("")), BString.make(decode(toChars("")))),
                          decode(toChars("")), BInteger.make(6)));

  /**
   * Get the <code>Y</code> property.
   * @see #Y
   */     
  public BStatusNumeric getY() { return (BStatusNumeric) get(Y); }
          
  /**
   * Set the <code>Y</code> property.
   * @see #Y
   */   
  public void setY(BStatusNumeric math) { set(Y, math, null); }
  
  //---------------------------------------------------------------
  // Property "y_pvid"
  //---------------------------------------------------------------
  
  /**
   * Slot for the <code>y_pvid</code> property.
   * @see #getY_pvid
   * @see #setY_pvid
   */   
  public static final Property y_pvid = 
          newProperty(4,
                  BInteger.MAX,
                  BFacets.make(
                          decode(toChars("")), BInteger.make(8)));
  
  /**
   * Get the <code>y_pvid</code> property.
   * @see #y_pvid
   */     
  public int getY_pvid() { return getInt(y_pvid); }
          
  /**
   * Set the <code>y_pvid</code> property.
   * @see #y_pvid
   */   
  public void setY_pvid(int y_pvid) { setInt(this.y_pvid, y_pvid, null); }
  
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
    Class type = BEnthalpy.typeClass;
    if (type == null)
    {
      type = loadClass(decode(toChars("")), false);
      BEnthalpy.typeClass = type;
    }
    TYPE = Sys.loadType(type);
  }
  
  //---------------------------------------------------------------
  // lifecycle methods
  //---------------------------------------------------------------

  /**
   * Creates the enthalpy properties when the block has no block ID yet.
   */
  @Override
  public void started()
  {
    if (-1 == this.getNBlockID()){
      this.createEnthalpyProperties();
    }
    super.started();
  }

  /**
   * Called to create a components properties
   */
  public void createProperties()
  {
    this.createEnthalpyProperties();
  }

  @Override
  public BIcon getIcon() 
  { 
    return BIcon.make(new StringBuffer(labels[1]).append(TYPE.getModule().getModuleName()).append(labels[0]).toString()); 
  }
  
  private static final String [] labels = 
    {
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars(""))
    };
  
  
  public HashMap<String, String> getFBSlotDescrips()
  {
    HashMap<String, String> slotDescrips = new HashMap<String, String>();
    slotDescrips.put("", labels[4]);
    slotDescrips.put(labels[3], labels[5]);
    slotDescrips.put("", labels[6]);
    return slotDescrips;
  }


  public void createEnthalpyProperties()
  {
    this.setFBlockVersion(1.0F);
    
    this.setNBlockID(35);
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

  public BEnthalpy()
  {
  }

  public BEnthalpy(boolean temp)
  {
    // This creates Sub-Components.
    if (temp) {
      if (get(BEnthalpy.labels [2]) == null)
        add(BEnthalpy.labels [2], new BComponent());
    }
  }

  // First step of unmasking a stored string: a single character gets an extra mask.
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
    {
      chars[0] ^= 0x1d;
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
          mask = 61;
          break;
        case 1:
          mask = 14;
          break;
        case 2:
          mask = 51;
          break;
        case 3:
          mask = 53;
          break;
        default:
          mask = 29;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
