/*
 * Holds a CRC and a length for a table of per-field configuration descriptors, and once started it
 * fills itself with one descriptor child per entry the controller model defines. init fetches the
 * parser singleton, and the macro constructor then stores its macro. started asks the parser for
 * the entry count under a decoded variable key and adds children named with a decoded prefix plus
 * an index. A store built without a macro adds nothing.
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

/*
**  Class for storing per field configuration descriptor
*/
public class BNvPerFieldConfigurationDescriptorStore extends BLonData{

  /* Properties */
  public static final Property crc = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property length = newProperty(0, BLonFloat.make(0.0f), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
 
  /* Keys for decoding */
  private static final String keys[]=new String[]{decodeString(decodeChars("")),decodeString(decodeChars(""))};
  
  /* Macro Object */
  private BIMacro macro;
  /* Parser instance */
  BXL10NextGenParser parser;


  public BLonFloat getCrc()
  {
    return (BLonFloat)get(crc);
  }
  public void setCrc(BLonFloat v)
  {
    set(crc, v, null);
  }
  public BLonFloat getLength()
  {
    return (BLonFloat)get(length);
  }
  public void setLength(BLonFloat v)
  {
    set(length, v, null);
  }


  /*
   ** Type checks
   */
  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(loadClass(decodeString(decodeChars("")),false));


  public void started() throws Exception
  {
    super.started();
    /* Populate various field configuration on the fly */
    String expressionRangeIndices[];
	    // Both conditions are needed: the macro supplies the controller model used for the parser
	    // lookup and for each child's model-dependent fields.
	    if (isRunning() && macro != null)
	    {
	         /* fetch array attribute details */
	          	expressionRangeIndices = parser.getFileVariableDetails(macro.getControllerModel(),keys[1]);
	        int reg1;
	        // Element 1 of the parser result is the entry count and is parsed again on every loop
	        // test; a non-numeric value throws NumberFormatException out of started. For a count
	        // of 3, the children are keys[0] followed by 0, 1 and 2, and names that already exist
	        // are skipped, so restarting adds no duplicates.
	        for( reg1 = 0; reg1 < Integer.parseInt(expressionRangeIndices[1]);reg1++)
	        {
	          /* Add based data points */
	          if(getProperty(new StringBuffer().append(keys[0]).append(reg1).toString())==null)
	    		  this.add(new StringBuffer().append(keys[0]).append(reg1).toString(),new BNvPerFieldConfigurationDescriptor(macro));		
	        }
	    }
  }
 
  public void readSubscribed() {}
  
  public void readUnsubscribed() {}
  

  static Class loadClass(String className, boolean isPrimitive)
  {
    try
    {
      Class c = Class.forName(className);
      if (!isPrimitive) c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }	
  
  /**
   * Shared by both constructors; the macro constructor assigns its argument after this reset to
   * null.
   */
  private final void init()
  {
    /* Get instance of parser */
    parser=BXL10NextGenParser.getInstance();
    macro= null;
  }
  /*
  *                  Constructors
  */
  public BNvPerFieldConfigurationDescriptorStore(){ init();}
  
  public BNvPerFieldConfigurationDescriptorStore(BIMacro macro)
  {
	 init();
	 this.macro=macro;
  }
  
    /* Internal methods to decode the encoded strings */
  private static char[] decodeChars(String s)
  {
    // Arrays of two or more characters are returned unchanged; a single character is XORed with
    // 0x48 before decodeString applies its own key.
    char ac[] = s.toCharArray();
    do
    {
      if(ac.length >= 2)
        break;
      if(ac.length == 0)
        continue;
      ac[0] ^= 0x48;
      break;
    } while(true);
    return ac;
  }

    private static String decodeString(char ac[])
    {
        int i = ac.length;
        int j=0,k=0,len,l=0,key;
        char ac2[] = ac;
        boolean flag=false; 
         
    
        // The loop has two phases. flag true checks whether index l has reached the length; flag
        // false XORs the character at k and advances l. After each XOR, k is set to the length,
        // and the check branch then resets it to l.
        if(i<=1) flag=false;
        else flag=true;
        do
        {
            if(flag)
            {
                len = ac2.length;
                j = l;
                if(len<=j) return new String(ac2).intern();
                else
                {
                    k = l;
                    flag = false;                                
                }       
            } 
            else
            {
                // Keys by index mod 5 are 121, 76, 76, 97 and 72, so index 8 gives 8 % 5 = 3 and
                // key 97.
                switch(l % 5)
                {
                    case 0: key = 121; break;
                    case 1: key = 76; break;
                    case 2: key = 76; break;
                    case 3: key = 97; break;
                    default: key = 72; break;
                }
                ac2[k] = (char)(ac2[k] ^ key);
                l++;
                if(i!=0)flag=true;
                else flag= false;
                k = i;
                
            }
        } while(true);
    }
 }
