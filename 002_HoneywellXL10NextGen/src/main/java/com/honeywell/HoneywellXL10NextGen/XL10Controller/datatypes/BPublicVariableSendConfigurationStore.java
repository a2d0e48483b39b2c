/*
 * Holds a LonWorks structure with two 16-bit unsigned fields, checkSum and length, plus a variable
 * number of child descriptor slots. When the component starts with a macro attached, it asks the
 * shared parser for the variable details of the macro's controller model. It reads the variable
 * count from element 1 of that reply and adds one BPublicVariableSendConfigurationDescriptor for
 * each index, from 0 up to the count minus one. Each slot is named with a fixed prefix followed by
 * its index. A slot whose name is already present is left in place, so starting the component
 * again creates no duplicates.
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
 * Title: BPublicVariableSendConfigurationStore
 * Description: XL10 public send variable configuration store. When started it adds one
 * BPublicVariableSendConfigurationDescriptor per public send variable reported by the parser
 * for the macro's controller model.
 */
public class BPublicVariableSendConfigurationStore extends BLonData {

 // checkSum  -  Property 
 public static final Property checkSum = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
 
 // length  -  Property 
 public static final Property length = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
 

 /**
  * Static, so every instance shares the one parser obtained when the class loads.
  */
 static BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
 
 ////////////////////////////////////////////////////////////////
 // Component
 ////////////////////////////////////////////////////////////////
 
 @Override 
 public void readSubscribed() {}

 /**
  * Both subscription hooks are empty, so subscribing or unsubscribing starts no reads of this
  * structure.
  */
 @Override 
 public void readUnsubscribed() {}

 //////////////////////////////////////////////////////////////////////////
 // BPublicVariableSendConfigurationStore access
 //////////////////////////////////////////////////////////////////////////

public BLonFloat getCheckSum() { return (BLonFloat)get(checkSum); }

/**
 * Writes the value with a null context; length below is written the same way.
 */
public void setCheckSum(BLonFloat v) { set(checkSum, v, null); }


public BLonFloat getLength() { return (BLonFloat)get(length); }

public void setLength(BLonFloat v) { set(length, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

@Override 
public Type getType() { return TYPE; }
 /**
  * The type registered with Sys.loadType, which getType returns for every instance.
  */
 public static final Type TYPE = Sys.loadType(BPublicVariableSendConfigurationStore.class);

 /**
  * Supplies the controller model in started; it stays null after the no-argument constructor, and
  * then started adds no slots.
  */
 private BIMacro macro;

// Strings are kept encoded and decoded once when the class is loaded.
private static final String[] strings = {
decodeStrings(xorChars("")),
decodeStrings(xorChars("")),
};
/**
 * Returns empty strings and strings of two or more characters unchanged and XORs only a lone
 * character with 0x2E; for example 0x41 becomes 0x6F.
 */
private static char[] xorChars(String s) { char[] c = s.toCharArray();
if (c.length >= 2) return c;
else if (c.length == 0) return c;
c[0] = (char)(0x2E ^ c[0]);
return c; }

/**
 * Resets macro to null; both constructors call this before anything else.
 */
private final void init()
{
macro = null;}

/**
 * XORs each character in place with one of five masks picked by its position mod 5, so index 6
 * uses 0x57, then interns the result so equal names share one instance.
 */
private static String decodeStrings(char[] c)
{
 for (int i = 0; i < c.length; i++) {
  int mask;
  switch (i % 5) {
  case 0:
   mask = 0x18;
   break;
  case 1:
   mask = 0x57;
   break;
  case 2:
   mask = 0x43;
   break;
  case 3:
   mask = 0x3D;
   break;
  default:
   mask = 0x2E;
   break;
  }
  c[i] = (char)(c[i] ^ mask);
 }
 return new String(c).intern();
}

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  public BPublicVariableSendConfigurationStore() {init();}

  /**
   * init runs first, so the macro assigned here is not reset.
   */
  public BPublicVariableSendConfigurationStore(BIMacro macro)
  {
    init();
    this.macro = macro;
  }

   public void started() throws Exception {
	 super.started();
	 
	    // Slots are built only while the component is running and has a macro.
	    if (isRunning() && macro != null) {
	        String[] publicSendVariableDataStringArray = parser.getFileVariableDetails(macro.getControllerModel(),strings[1]);
	          
	        // The reply needs at least two elements, and element 1 must parse as an int or a
	        // NumberFormatException ends started.
	        int noOfPublicVariables = Integer.parseInt(publicSendVariableDataStringArray[1]);
	         
	        // A count of zero or less adds nothing.
	        for(int countNoVariables=0; countNoVariables<noOfPublicVariables; countNoVariables++) {
	        		// Looking up the name first keeps a restart from adding a slot name that
	        		// already exists.
	        		if(getProperty(new StringBuffer(strings[0])
			        		  .append(countNoVariables).toString()) == null) {
			        		        add(new StringBuffer(strings[0])
			        		                .append(countNoVariables).toString(), new BPublicVariableSendConfigurationDescriptor());
			        	}
	        }
	    }
  }

 }
