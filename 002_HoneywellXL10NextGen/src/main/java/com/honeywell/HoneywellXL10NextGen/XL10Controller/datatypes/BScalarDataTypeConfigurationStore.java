/*
 * Holds a LonWorks structure with 16-bit unsigned crc and length fields, plus one
 * BScalarDataTypeConfiguration child per scalar entry. On start it asks the parser for the scalar
 * details of the macro's controller model and takes the count from element 1 of the reply. It also
 * asks for a start value and numbers the slots from that value. Each slot is named with a prefix
 * followed by its number. Slots that already exist are skipped, so repeated starts add no
 * duplicates.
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

/**
 * Title: BScalarDataTypeConfigurationStore
 * Description: scalar data type configuration store. When started it adds one
 * BScalarDataTypeConfiguration per scalar entry reported by the parser for the
 * macro's controller model, numbered from the parser's start value.
 */
public class BScalarDataTypeConfigurationStore extends BLonData {

 // crc  -  Property 
 public static final Property crc = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
 
 // length  -  Property 
 public static final Property length = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
 
 
 ////////////////////////////////////////////////////////////////
 // Component
 ////////////////////////////////////////////////////////////////
 
 @Override 
 public void readSubscribed() {}

 @Override 
 public void readUnsubscribed() {}

 //////////////////////////////////////////////////////////////////////////
 // BScalarDataTypeConfigurationStore access
 //////////////////////////////////////////////////////////////////////////

public BLonFloat getCrc() { return (BLonFloat)get(crc); }

public void setCrc(BLonFloat v) { set(crc, v, null); }


public BLonFloat getLength() { return (BLonFloat)get(length); }

public void setLength(BLonFloat v) { set(length, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

@Override 
public Type getType() { return TYPE; }
 /**
  * Registered type, which getType returns.
  */
 public static final Type TYPE = Sys.loadType(BScalarDataTypeConfigurationStore.class);
 

 /**
  * Per-instance reference that init fills from the parser singleton.
  */
 BXL10NextGenParser parser;
 /**
  * Stays null after the no-argument constructor, which makes started add nothing.
  */
 private BIMacro macro;
 
 // Strings are kept encoded and decoded once when the class is loaded.
 private static final String[] strings = {
decodeStrings(xorChars("")),
decodeStrings(xorChars("")),
decodeStrings(xorChars("")),
};
/**
 * A lone character is XORed with 0x69; empty strings and strings of two or more characters come
 * back unchanged.
 */
private static char[] xorChars(String s) { char[] c = s.toCharArray();
if (c.length >= 2) return c;
else if (c.length == 0) return c;
c[0] = (char)(0x69 ^ c[0]);
return c; }

private final void init()
{
parser = BXL10NextGenParser.getInstance();
macro = null;}

/**
 * Masks cycle 0x40, 0x73, 0x30, 0x26, 0x69 by index mod 5, so index 4 or 9 uses 0x69; the result
 * is interned.
 */
private static String decodeStrings(char[] c)
{
 for (int i = 0; i < c.length; i++) {
  int mask;
  switch (i % 5) {
  case 0:
   mask = 0x40;
   break;
  case 1:
   mask = 0x73;
   break;
  case 2:
   mask = 0x30;
   break;
  case 3:
   mask = 0x26;
   break;
  default:
   mask = 0x69;
   break;
  }
  c[i] = (char)(c[i] ^ mask);
 }
 return new String(c).intern();
}

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  public BScalarDataTypeConfigurationStore() {init();}

  /**
   * init runs before the macro is stored, so the assignment sticks.
   */
  public BScalarDataTypeConfigurationStore(BIMacro macro)
  {
    init();
    this.macro = macro;
  }
  
  
 public void started() throws Exception {
       // Unlike the public variable store, this check does not test isRunning, only that parser
       // and macro are set.
       if (parser != null && macro != null) {
         String[] scalarConfigDataStringArray = parser.getFileVariableDetails(macro.getControllerModel(),strings[2]);
         // Element 1 must exist and parse as an int, or started throws.
         int noOfScalars = Integer.parseInt(scalarConfigDataStringArray[1]);
        
         // First number used in slot names, read for the same controller model.
         int scalarStartYValue = parser.getStartValue(macro.getControllerModel(), strings[1]);

        // With a start of 5 and a count of 3, slots get the suffixes 5, 6 and 7; a count of zero
        // adds none.
        for(int i = scalarStartYValue; i<scalarStartYValue+noOfScalars; i++) {
            // Skips names already present, so a restart does not add them again.
            if(getProperty(new StringBuffer(strings[0])
                .append(i).toString()) == null) {
                    add(new StringBuffer(strings[0])
                            .append(i).toString(), new BScalarDataTypeConfiguration());
            }
        }
         
     }
    }

}
