/*
 * Holds a checksum and a length for a table of public variable group descriptors, and adds one
 * descriptor child per table entry when started. All instances share one parser singleton, fetched
 * once when the class initializes. started looks up the entry count for the macro's controller
 * model under a decoded key, then adds group descriptor children named by a decoded prefix plus an
 * index. Only instances built with a macro populate themselves.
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
**  Data structure for sstoring publish vairable configurations
*/
public class BPublicVariableGroupConfigurationStore extends BLonData{

  /*
  *                  Public NodeObject :
  * 
  * Attribute    Mapping
  * 
  *  Fields       Checksum(UInt16)
  *               Length(UInt16)
  */
	
  /*Properties*/
  public static final Property checkSum=newProperty(0,BLonFloat.DEFAULT,LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property length=newProperty(0,BLonFloat.DEFAULT,LonFacetsUtil.makeFacets(BLonElementType.u16, null));
	
  /*Keys for decoding*/	
  private static final String keys[]=new String[]{decodeString(decodeChars("")),decodeString(decodeChars(""))};
  /* Macro object */
  private BIMacro macro;
  /* Object for parsing class */
  static BXL10NextGenParser parser;

  public BLonFloat getCheckSum()
  {
    return (BLonFloat)get(checkSum);
  }
  public void setCheckSum(BLonFloat v)
  {
    set(checkSum, v, null);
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

  /**
   * Runs after the static field initializers written above it, so keys and TYPE already exist when
   * the parser is fetched.
   */
  static
  {
    parser=BXL10NextGenParser.getInstance();
  }


  public void started() throws Exception
  {
    String expressionRangeIndices[];
    super.started();
	    // A store created without a macro skips population entirely.
	    if (isRunning() && macro != null)
	    {
	    	/* Fetch array attribute details */
	        	  expressionRangeIndices=parser.getFileVariableDetails(macro.getControllerModel(),keys[0]);
	      
	        // Element 1 of the parser result gives the count and is parsed on each loop test.
	        // Children are named keys[1] plus the index, for example 0 and 1 for a count of 2.
	        // Existing names are skipped, so restarts add no duplicates, and each child is a plain
	        // group descriptor without a macro.
	        for(int reg1 = 0; reg1 < Integer.parseInt(expressionRangeIndices[1]); reg1++)
	        {
	          /* Add based on the data points available */
	 	    		if(getProperty(new StringBuffer().append(keys[1]).append(reg1).toString())==null)
	 	    			this.add(new StringBuffer().append(keys[1]).append(reg1).toString(),new BPublicVariableGroupConfigurationDescriptor());	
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
  
  /*
   * Main Constructor 
   */
  public BPublicVariableGroupConfigurationStore(){ init();}

  /*
   * Constructor with macro object
   */
  public BPublicVariableGroupConfigurationStore(BIMacro macro) {init();this.macro=macro;}

  /**
   * Only resets the macro; the parser is class-wide and is not touched here.
   */
  private final void init()
  {
    macro = null;
  }

  
    /* Internal methods to decode the encoded strings */
  private static char[] decodeChars(String s)
  {
    // Arrays of two or more characters are returned unchanged; a single character is XORed with
    // 0x29 before decodeString applies its own key.
    char ac[] = s.toCharArray();
    do
    {
      if(ac.length >= 2)
        break;
      if(ac.length == 0)
        continue;
      ac[0] ^= 0x29;
      break;
    } while(true);
    return ac;
  }

  private static String decodeString(char ac[])
  {
    int i;
    int j;
    int k;
    char c;
    char ac1[];
    ac1=ac;
    boolean flag;
    if(ac1.length<=1)
        flag=false;
    else
        flag=true;
    int l=0;
    // flag true checks whether l has reached the length and returns the interned string if so.
    // flag false XORs the character at l with the key for l % 5 (20, 45, 31, 97, 41) and advances,
    // so index 4 falls to the default key 41.
    do
    {
       if(flag)
       {
    	   j=l;
    	   k=l;
    	   i=ac1.length; 
           if(i<=k)
               return new String(ac1).intern();
   	       else
   	    	   flag=false;
       }
        else
        {
        	c=ac1[l]; 
        	i=l%5;
        	switch(i) 
        	{
        		case 0: j=20;      break;
        		case 1: j = 45;     break;
        		case 2: j = 31;      break;
        		case 3: j = 97;         break;
        		default: j = 41;    break;
        	}
        	
            ac1[l] = (char)(c ^ j);
            j = l + 1;
                         
            i=ac1.length;
            if(i!=0)
            	flag=true;
            	else
            	flag=false;
            l = j;
        }            
    } while(true);
  }
  
 }
