package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHystRelConfig extends BObject implements IFunctionBlockConfig
{
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass(xorToString(""), false)));

  ////////////////////////////////////////////////////////////////
  // Methods
  ////////////////////////////////////////////////////////////////

    /**
     * Generates a configuration for the HystRel function block (first byte)
     * @param honeywellBlock Component structure of the function block
     * @return configuration byte
     */
    public short getConfig1(BHoneywellComponent honeywellBlock)
    { 
        return 0;
    }
    
    /**
     * Generates a second configuration for the HystRel fblock
     * @param honeywellBlock Component structure of the function block
     * @return configuration byte
     */
    public short getConfig2(BHoneywellComponent honeywellBlock)
    { 
        return 0;
    } 

    /**
     * Sets a configuration for the HystRel function block (first byte)
     * @param honeywellBlock Component structure of the function block
     * @param config configuration byte
     */ 
public void setConfig1(BHoneywellComponent honeywellBlock, byte config)
{  

}

/**
* Sets a configuration for the HystRel function block (second byte)
* @param honeywellBlock Component structure of the function block
* @param config configuration byte
*/ 
public void setConfig2(BHoneywellComponent honeywellBlock, byte config)
{      
  
}

    /**
     * Generates a configuration for the HystRel function block (third byte)
     * @param honeywellBlock Component structure of the function block
     * @return configuration byte
     */
    public short getConfig3(BHoneywellComponent honeywellBlock)
    {  
      return 0;
    }

    /**
     * Sets a configuration for the HystRel function block (third byte)
     * @param honeywellBlock Component structure of the function block
     * @param config configuration byte
     */ 
   
    public void setConfig3(BHoneywellComponent honeywellBlock, byte config)
    {  
		
    }

  ////////////////////////////////////////////////////////////////
  // Helpers
  ////////////////////////////////////////////////////////////////

    /**
     * Loads a class by name; unless keepClass is set, its component type is returned.
     */
    static Class loadClass(String name, boolean keepClass)
    {
      try
      {
        Class c = Class.forName(name);
        if (!keepClass)
          c = c.getComponentType();
        return c;
      }
      catch (ClassNotFoundException e)
      {
        String message = e.getMessage();
        throw new NoClassDefFoundError(message);
      }
    }

    /**
     * XORs every character with a five-value rotating key and interns the result.
     */
    private static String xorToString(String s)
    {
      char[] chars = s.toCharArray();
      int i = 0;
      do
      {
        int key;
        switch (i % 5)
        {
          case 0:
            key = 11;
            break;
          case 1:
            key = 86;
            break;
          case 2:
            key = 108;
            break;
          case 3:
            key = 71;
            break;
          default:
            key = 82;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
        i++;
      }
      while (i < chars.length);
      return new String(chars).intern();
    }
 
}
