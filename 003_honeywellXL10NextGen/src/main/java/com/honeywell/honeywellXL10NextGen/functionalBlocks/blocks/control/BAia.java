/*
 * Defines a function-block component whose input, tuning and output slots are static properties,
 * each described by a facet set. One further status-numeric slot is added at run time. While the
 * block ID is still -1, createProperties or started stamps version 1.0 and block ID 9 and adds
 * that slot with a two-state enum range. getFBSlotDescrips pairs slot names with description
 * strings, and getIcon builds an icon path from the module name. Every name comes from the
 * lookupStrings table, which the XOR helpers build before any property is created.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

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

public class BAia
  extends BHoneywellComponent
{
  // Decoded strings; must be initialized before the properties below
  private static final String[] lookupStrings = {
  unscrambleString(unscrambleChars("")),               // 0:
  unscrambleString(unscrambleChars("")),               // 1:
  unscrambleString(unscrambleChars("")),               // 2:
  unscrambleString(unscrambleChars("")),               // 3:
  unscrambleString(unscrambleChars("")),               // 4:
  unscrambleString(unscrambleChars("")),               // 5:
  unscrambleString(unscrambleChars("")),               // 6:
  unscrambleString(unscrambleChars("")),               // 7:
  unscrambleString(unscrambleChars("")),               // 8:
  unscrambleString(unscrambleChars("")),               // 9:
  unscrambleString(unscrambleChars("")),               // 10:
  unscrambleString(unscrambleChars("")),               // 11:
  unscrambleString(unscrambleChars("")),               // 12:
  unscrambleString(unscrambleChars("")),               // 13:
  unscrambleString(unscrambleChars("")),               // 14:
  unscrambleString(unscrambleChars("")),               // 15:
  unscrambleString(unscrambleChars("")),               // 16:
  unscrambleString(unscrambleChars("")),               // 17:
  unscrambleString(unscrambleChars("")),               // 18:
  unscrambleString(unscrambleChars("")),               // 19:
  unscrambleString(unscrambleChars("")),               // 20:
  unscrambleString(unscrambleChars("")),               // 21:
  unscrambleString(unscrambleChars("")),               // 22:
  unscrambleString(unscrambleChars("")),               // 23:
  unscrambleString(unscrambleChars("")),               // 24:
  unscrambleString(unscrambleChars("")),               // 25:
  unscrambleString(unscrambleChars("")),               // 26:
  unscrambleString(unscrambleChars("")),               // 27:
  unscrambleString(unscrambleChars("")),               // 28:
  unscrambleString(unscrambleChars("")),               // 29:
  unscrambleString(unscrambleChars(""))                // 30:
  };

  /**
   * Adds nothing; the dynamic slot appears only through createProperties or started.
   */
  public BAia()
  {
  }
  
  /**
   * With true, adds an empty child BComponent under the name in lookupStrings[2], and only when
   * get finds no slot of that name, so no duplicate name is added.
   */
  public BAia(boolean isConstruct)
  {
  	if(isConstruct)
  	{
  		if(this.get(lookupStrings[2])==null)
  		this.add(lookupStrings[2],new BComponent());
  	}
  }
    
  /**
   * Sets version and block ID before adding the slot. Through started this runs only while
   * getNBlockID is -1, and it leaves the ID at 9, so a later start skips it.
   */
  public void createAiaProperties()
  {
    final int FBLOCK_ID = 9;
    
    setFBlockVersion(1.0f);
    setNBlockID(FBLOCK_ID);
 	// Two tags at ordinals 0 and 1 form the enum range for the dynamic slot.
 	String[] enumTags = new String[] {lookupStrings[26],lookupStrings[27]};
	int[] enumOrdinals = new int[] {0,1};

	BEnumRange enumRange  = BEnumRange.make(enumOrdinals, enumTags);
		
	// Merges two facet sets into one: the first holds the integers 10 and 7 plus a string value,
	// the second the enum range and the integer 0.
	BFacets enumFacets = BFacets.make(BFacets.make
			(lookupStrings[24], BInteger.make(10), lookupStrings[30], BInteger.make(7), lookupStrings[23], BString.make(lookupStrings[29])),
			BFacets.make(lookupStrings[28], enumRange, lookupStrings[25], BInteger.make(0)));
	  
    // The dynamic slot starts at 0.0 with null status, unlike the tuning properties, which start
    // with ok status.
    add(lookupStrings[3], new BStatusNumeric(0.0,BStatus.nullStatus),268435460,enumFacets,null);
  
  }

  public void createProperties()
  {
    createAiaProperties();

  }

  /**
   * While the block ID is -1, the slot is added and the ID becomes 9, and this happens before
   * super.started runs; later starts see 9 and leave the slots alone.
   */
  public void started()
  {
    if ( -1 == getNBlockID())
      createAiaProperties();
    super.started();
  }

  //---------------------------------------------------------
  // Component Icon
  //---------------------------------------------------------
  public BIcon getIcon()
  {
    // Joins lookupStrings[0], this type's module name and lookupStrings[1] into the icon path,
    // rebuilt on every call.
    return BIcon.make(new StringBuffer(lookupStrings[0]).
                      append(TYPE.getModule().getModuleName()).
                      append(lookupStrings[1]).toString());
  }

  public HashMap getFBSlotDescrips()
  { 
    // Builds a fresh map on each call from ten put calls, each pairing one table string with
    // another; lookupStrings[3], the dynamic slot's name, is paired with lookupStrings[8].
    HashMap map = new HashMap();
        map.put(lookupStrings[17], lookupStrings[19]);
        map.put(lookupStrings[12], lookupStrings[13]);
        map.put(lookupStrings[5], lookupStrings[15]);
        map.put(lookupStrings[16], lookupStrings[18]);
        map.put(lookupStrings[22], lookupStrings[11]);
        map.put(lookupStrings[7], lookupStrings[9]);
        map.put(lookupStrings[21], lookupStrings[6]);
        map.put(lookupStrings[10], lookupStrings[20]);
        map.put(lookupStrings[14], lookupStrings[4]);
        map.put(lookupStrings[3], lookupStrings[8]);
    return map;     
  }
  
  /**
   * With bArray false, returns the component type of the loaded class rather than the class
   * itself. A ClassNotFoundException is rethrown as NoClassDefFoundError, so a failed lookup halts
   * initialization of TYPE.
   */
  static Class loadClassByName(String className,boolean bArray) 
  {
	    try
	    {
	      // Get the class
	      Class nearType  = Class.forName(className);
	      if (bArray==false) nearType=nearType.getComponentType();
	      return nearType;
	    }
	    catch(ClassNotFoundException e)
	    {  
	      //Throw an error
	      throw new NoClassDefFoundError(e.getMessage());
	    }  
  }
  
  ////////////////////////////////////////////////////////////////
  // sensor
  ////////////////////////////////////////////////////////////////
  
  public final static Property sensor = newProperty(268435464, new BStatusNumeric(0.0,BStatus.nullStatus),
    BFacets.make(BFacets.make(lookupStrings[24], BInteger.make(1), lookupStrings[30], BInteger.make(1), lookupStrings[23], BDouble.make(-2147483648.0)),
	BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647.0), lookupStrings[25], BInteger.make(6))));
  				
  /**
   * The sensor slot starts at 0.0 with null status, and its facets carry the integer 1 with bounds
   * of -2147483648.0 and 2147483647.0.
   */
  public BStatusNumeric getSensor() { return (BStatusNumeric)get(sensor); }
  public void setSensor(BStatusNumeric v) { set(sensor, v, null); }
  
  
  ////////////////////////////////////////////////////////////////
  // setPt
  ////////////////////////////////////////////////////////////////
  
  public final static Property setPt = newProperty(268435464, new BStatusNumeric(0.0,BStatus.nullStatus),
    BFacets.make(BFacets.make(lookupStrings[24], BInteger.make(2), lookupStrings[30], BInteger.make(1), lookupStrings[23], BDouble.make(-2147483648.0)),
	BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647.0), lookupStrings[25], BInteger.make(6))));
  				
  /**
   * setPt matches sensor except for the facet integer 2.
   */
  public BStatusNumeric getSetPt() { return (BStatusNumeric)get(setPt); }
  public void setSetPt(BStatusNumeric v) { set(setPt, v, null); }
  
  
  ////////////////////////////////////////////////////////////////
  // disable
  ////////////////////////////////////////////////////////////////
  
  public final static Property disable = newProperty(268435464, new BStatusNumeric(0.0,BStatus.nullStatus),
    BFacets.make(BFacets.make(lookupStrings[24], BInteger.make(3), lookupStrings[30], BInteger.make(0), lookupStrings[23], BString.make(lookupStrings[29])),
	BFacets.make(lookupStrings[28], BEnumRange.make(BEnumBoolean.TYPE), lookupStrings[25], BInteger.make(6))));
  				
  /**
   * disable carries facet integer 3, and its range comes from BEnumBoolean rather than the two-tag
   * range built in createAiaProperties.
   */
  public BStatusNumeric getDisable() { return (BStatusNumeric)get(disable); }
  public void setDisable(BStatusNumeric v) { set(disable, v, null); }
  
  
  ////////////////////////////////////////////////////////////////
  // tr
  ////////////////////////////////////////////////////////////////
  
  public final static Property tr = newProperty(805306376, new BStatusNumeric(0.0,BStatus.ok),
    BFacets.make(BFacets.make(lookupStrings[24], BInteger.make(4), lookupStrings[30], BInteger.make(2), lookupStrings[23], BDouble.make(0.0)),
	BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647.0), lookupStrings[25], BInteger.make(6))));
  
  /**
   * tr, deadBand, maxAOChange, dervGain and minAOChange start with ok status, share one flag value
   * that differs from the three inputs, and continue the facet integers from 4 to 8. tr's lower
   * bound is 0.0.
   */
  public BStatusNumeric getTr() { return (BStatusNumeric)get(tr); }
  public void setTr(BStatusNumeric v) { set(tr, v, null); }
  
  
  ////////////////////////////////////////////////////////////////
  // deadBand
  ////////////////////////////////////////////////////////////////
  
  public final static Property deadBand = newProperty(805306376, new BStatusNumeric(0.0,BStatus.ok),
    BFacets.make(BFacets.make(lookupStrings[24], BInteger.make(5), lookupStrings[30], BInteger.make(2), lookupStrings[23], BDouble.make(0.0)),
	BFacets.make(unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars(""))), lookupStrings[25], BInteger.make(6))));
  				
  /**
   * deadBand takes its upper facet as a string value rather than a number.
   */
  public BStatusNumeric getDeadBand() { return (BStatusNumeric)get(deadBand); }
  public void setDeadBand(BStatusNumeric v) { set(deadBand, v, null); }
  
  
  ////////////////////////////////////////////////////////////////
  // maxAOChange
  ////////////////////////////////////////////////////////////////
  
  public final static Property maxAOChange = newProperty(805306376, new BStatusNumeric(0.1,BStatus.ok),
    BFacets.make(BFacets.make(lookupStrings[24], BInteger.make(6), lookupStrings[30], BInteger.make(2), lookupStrings[23], BDouble.make(0.1)),
	BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(100.0), unscrambleString(unscrambleChars("")),
	BUnit.make(unscrambleString(unscrambleChars("")),BDimension.DEFAULT), lookupStrings[25], BInteger.make(6))
	));
  				
  /**
   * maxAOChange starts at 0.1, bounded between 0.1 and 100.0, and carries a unit made under
   * BDimension.DEFAULT.
   */
  public BStatusNumeric getMaxAOChange() { return (BStatusNumeric)get(maxAOChange); }
  public void setMaxAOChange(BStatusNumeric v) { set(maxAOChange, v, null); }
  
  
  ////////////////////////////////////////////////////////////////
  // dervGain
  ////////////////////////////////////////////////////////////////
  
  public final static Property dervGain = newProperty(805306376, new BStatusNumeric(0.0,BStatus.ok),
    BFacets.make(BFacets.make(lookupStrings[24], BInteger.make(7), lookupStrings[30], BInteger.make(2), lookupStrings[23], BDouble.make(0.0)),
	BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647.0), lookupStrings[25], BInteger.make(6))));
  				
  /**
   * dervGain uses the same 0.0 to 2147483647.0 bounds as tr.
   */
  public BStatusNumeric getDervGain() { return (BStatusNumeric)get(dervGain); }
  public void setDervGain(BStatusNumeric v) { set(dervGain, v, null); }
  
  
  ////////////////////////////////////////////////////////////////
  // minAOChange
  ////////////////////////////////////////////////////////////////
  
  public final static Property minAOChange = newProperty(805306376, new BStatusNumeric(0.1,BStatus.ok),
    BFacets.make(BFacets.make(lookupStrings[24], BInteger.make(8), lookupStrings[30], BInteger.make(2), lookupStrings[23], BDouble.make(0.1)),
	BFacets.make(unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars(""))), lookupStrings[25], BInteger.make(6))));
  				
  /**
   * minAOChange starts at 0.1 with a 0.1 lower bound, and its upper facet is a string, as with
   * deadBand.
   */
  public BStatusNumeric getMinAOChange() { return (BStatusNumeric)get(minAOChange); }
  public void setMinAOChange(BStatusNumeric v) { set(minAOChange, v, null); }
  
  
  ////////////////////////////////////////////////////////////////
  // OUTPUT
  ////////////////////////////////////////////////////////////////
  
  public final static Property OUTPUT = newProperty(9, new BStatusNumeric(0.0,BStatus.nullStatus),
    BFacets.make(BFacets.make(lookupStrings[24], BInteger.make(9), lookupStrings[30], BInteger.make(4), lookupStrings[23], BDouble.make(0.0)),
	BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(100.0), unscrambleString(unscrambleChars("")), BUnit.make("",BDimension.DEFAULT),
	lookupStrings[25], BInteger.make(6))));
  				
  /**
   * OUTPUT carries facet integer 9, a 0.0 to 100.0 range and a unit with an empty name. It starts
   * at 0.0 with null status.
   */
  public BStatusNumeric getOUTPUT() { return (BStatusNumeric)get(OUTPUT); }
  public void setOUTPUT(BStatusNumeric v) { set(OUTPUT, v, null); }
  
  
  ////////////////////////////////////////////////////////////////
  // output_pvid
  ////////////////////////////////////////////////////////////////
  
  public final static Property output_pvid = newProperty(4, BInteger.MAX, BFacets.make(lookupStrings[30], BInteger.make(8)));	  				
  
  /**
   * This slot holds a plain int, read and written through getInt and setInt, and it defaults to
   * BInteger.MAX.
   */
  public int getOutput_pvid() { return getInt(output_pvid); }
  public void setOutput_pvid(int v) { setInt(output_pvid, v, null); }
  
  public Type getType() { return TYPE; } 
  static Class aiaClass;
  /**
   * Evaluated once during class initialization while aiaClass is still null, so loadClassByName
   * runs here and its result is cached in aiaClass.
   */
  public static final Type TYPE = Sys.loadType(aiaClass == null
      ? (aiaClass = loadClassByName(unscrambleString(unscrambleChars("")), false))
      : aiaClass);

    /**
     * For input shorter than two chars, flips the single char with 0x19; longer input comes back
     * as its char array unchanged.
     */
    private static char[] unscrambleChars(String a_str)
	{
	  char[] theChars;
	  theChars = (a_str).toCharArray();
	    	  
	  if (theChars.length < 2)  
	  {
	      if (theChars.length != 0)
		      theChars[0] ^= 0x19;
	  }
	  return theChars;
	}

	/**
	 * Flips each char in place against a five-entry key chosen by index modulo 5 (index 7 uses
	 * entry 2), then interns the result so equal names share one String instance.
	 */
	private static String unscrambleString(char[] a_charArray)
	{
	  char sc[] = a_charArray;
	  char scramble[] = { 'T', '\u0014', '#', 'R', '\u0019' };
	 
	  boolean bFirstTime = true;
	  
	  for (int i = 0, b = a_charArray.length; (bFirstTime == true) || (i < b); bFirstTime = false)
	  {	      	      
	      sc[i] = (char)(sc[i] ^ scramble[i%5]);  
	      i++;
	  }
	  return (new String(a_charArray)).intern();
	}

}
