/*
 * Describes one per-field configuration record as a LonWorks data structure: two fixed numeric
 * fields, plus more fields chosen by controller model when it is built from a macro. The macro
 * constructor reads the controller model, and addFieldProperties then appends one float field for
 * every model and two bit-field values only for certain models. The string constants, including
 * the class name that TYPE loads, are produced at class initialization by passing literals through
 * decodeChars and then decodeString, which XOR their characters.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
**           Data structure for per field configuration descriptor
*/
public class BNvPerFieldConfigurationDescriptor extends BLonData{

  /* Properties */
  public static final Property nPVID= newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  /**
   * Both fixed fields hold BLonFloat values; their facets carry the element types, unsigned 16-bit
   * for nPVID and unsigned 8-bit for iDataType.
   */
  public static final Property iDataType= newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
  
  /* Decode the key words */
  private static final String keys[]=new String[]{decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))};
  /* Names of the model dependent properties */
  public static final String UNION=decodeString(decodeChars(""));
  public static final String SEN_DELTA=decodeString(decodeChars(""));
  public static final String UNIT_TYPE=decodeString(decodeChars(""));

  /* Get / Set */
  public BLonFloat getNPVID()
  {
    return (BLonFloat)get(nPVID);
  }
  public void setNPVID(BLonFloat v)
  {
    set(nPVID, v, null);
  }
  
  public BLonFloat getIDataType()
  {
    return (BLonFloat)get(iDataType);
  }
  public void setIDataType(BLonFloat v)
  {
    set(iDataType, v, null);
  }

  /*
   ** Type checks
   */
  public Type getType()
  {
    return TYPE;
  }
  /**
   * Resolved during static initialization. loadClass turns a missing class into
   * NoClassDefFoundError, so a name that does not resolve makes this class fail to initialize.
   */
  public static final Type TYPE = Sys.loadType(loadClass(decodeString(decodeChars("")),false));

  /* 
  **                  Add the properties that depend on the controller model
  **/
  protected void addFieldProperties ( String model ) 
  {
    // A model that matches any of the three keys exactly (compareTo returns zero), or one
    // BUtilityClass reports as a micro model, also gets UNIT_TYPE and UNION. A null model throws
    // NullPointerException at the first compareTo.
    if ( (( ( model.compareTo ( keys [ 1 ] ) == 0 )   || model.compareTo ( keys [ 2 ] )  == 0  ) || ( model.compareTo ( keys [ 0 ] ) == 0  ) ) || BUtilityClass.isMicroModel ( model )  ) 
    {
      // Both bit-field facets use the ub element type and differ only in their second and third
      // arguments (0,7 versus 7,1). Dynamic slots are appended in call order, so UNIT_TYPE comes
      // before UNION, and both come before SEN_DELTA.
      add( UNIT_TYPE, BLonFloat.DEFAULT, 4, LonFacetsUtil.makeFacets(BLonElementType.ub,3,0,7,null), null);
  	  add ( UNION, BLonFloat.DEFAULT, 4, LonFacetsUtil.makeFacets(BLonElementType.ub,3,7,1,null), null);    
    }
    // Added for every model as a 32-bit float element, whether or not the two bit-fields were
    // added.
    add ( SEN_DELTA,  BLonFloat.DEFAULT   , 4, LonFacetsUtil.makeFacets(BLonElementType.f32, null), null);
  }
  
  
  
  /**
   * Both subscription callbacks are empty, so subscribing or unsubscribing does no work here.
   */
  public void readSubscribed() {}
  
  public void readUnsubscribed() {}
  

  static Class loadClass(String className, boolean isPrimitive)
  {
    try
    {
      Class c = Class.forName(className);
      // With isPrimitive false, the element type of the loaded class is returned, so the decoded
      // name is expected to denote an array class.
      if (!isPrimitive) c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }	
  
  /*
  *                  Constructors
  */
  public BNvPerFieldConfigurationDescriptor(){}
  
  /*
  *                 Constructor to create macro based properties
  * 
  * @params : BIMacro Macro object
  */
  public BNvPerFieldConfigurationDescriptor( BIMacro macro )
  {
	  /* Add characteristics as per micromodel */
	 addFieldProperties (macro.getControllerModel()); 
  }
  
    /* Internal methods to decode the encoded strings */
    private static char[] decodeChars(String s)
  {
    // Arrays of two or more characters come back unchanged. A single character is XORed with 0x78
    // here, and decodeString then applies key 8 at index 0, so its net mask is 0x78 ^ 0x08 = 0x70.
    char[] chars = s.toCharArray();
    do
    {
      if (chars.length >= 2)
        break;
      if (chars.length == 0)
        continue;
      chars[0] ^= 0x78;
      break;
    } while (true);
    return chars;
  }
  private static String decodeString(char[] chars)
  {
    boolean flag;
    boolean flag1;
    int i;
    int j;
    int k;
    char c;
    char ac[];
    j=chars.length;
    k=0;
    ac=chars;
    // flag selects the branch. False means XOR the character at k and advance; true means test
    // whether k has reached the length. Starting true for longer arrays makes the first pass a
    // check, while a one-character array is XORed first.
    if(j<=1) 
            flag=false;
    else
            flag=true;
 decode_loop : do
 {
           if(!flag) 
            {
                c=ac[k];
                // Keys repeat every five positions by index: position 7 gives 7 % 5 = 2, so key
                // 126.
                switch(k % 5) 
                {
                case 0:
                            i=8;
                            break;
                case 1:
                	         i=114;                       
                	         break;
                case 2:
                	         i=126;          
                	         break;
                case 3:
        	                i=106;                                        
        	                break;            
                default:
            	             i=120;
                }   
                ac[k] = (char)(c ^ i);
                k++;
                // j holds the array length, which is positive whenever this branch runs, so flag1
                // becomes true and the next pass checks for completion.
                if(j != 0) 
                {
                	flag1=true;
                } 
                else
                {
                    flag1 = false;
                }
                j = j;
                flag = flag1;    
            } 
            else
            {                	
                // Once k equals the length, every character has been XORed exactly once, and the
                // result is interned.
                if(j > k) 
                {
                	flag1 = false;
                } 
                else 
                {
                    return (new String(ac)).intern();
                }
                flag = flag1;
                continue decode_loop;
            }
 } while(true);
 }
}
