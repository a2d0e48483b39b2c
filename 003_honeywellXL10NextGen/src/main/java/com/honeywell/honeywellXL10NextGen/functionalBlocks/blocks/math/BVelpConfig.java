package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * BVelpConfig for IFunctionBlockConfig 
 */
public class BVelpConfig extends BObject implements IFunctionBlockConfig {



//////////////////////////////////////////////////////////////////////////
// BVelpConfig
//////////////////////////////////////////////////////////////////////////    

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  /** Return the type for this class. */
  public Type getType() { return TYPE; }
  
  /** This type. */
  public static final Type TYPE;

  /** Cached class looked up for this type. */
  static Class typeClass;

  static
  {
    Class c = typeClass;
    if (c == null)
    {
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        switch (i % 5)
        {
        case 0:
          chars[i] ^= 0x4f;
          break;
        case 1:
          chars[i] ^= 8;
          break;
        case 2:
          chars[i] ^= 0x6b;
          break;
        case 3:
          chars[i] ^= 0x16;
          break;
        default:
          chars[i] ^= 0x37;
          break;
        }
      }
      c = classForName(new String(chars).intern(), false);
      typeClass = c;
    }
    TYPE = Sys.loadType(c);
  }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	public short getConfig1(BHoneywellComponent fBlock) {
		return 0;
	}
	
	public void setConfig1(BHoneywellComponent fBlock, byte data) {
		
	}

	public short getConfig2(BHoneywellComponent fBlock) {
		return 0;
	}

	public void setConfig2(BHoneywellComponent fBlock, byte data) {
		
	}

	public short getConfig3(BHoneywellComponent fBlock) {
		return 0;
	}

	public void setConfig3(BHoneywellComponent fBlock, byte data) {
		
		
	}

	/**
	 * Loads the named class; unless exact is set, the component type
	 * of the loaded array class is returned.
	 */
	static Class classForName(String name, boolean exact) {
		try {
			Class c = Class.forName(name);
			if (!exact) {
				c = c.getComponentType();
			}
			return c;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
