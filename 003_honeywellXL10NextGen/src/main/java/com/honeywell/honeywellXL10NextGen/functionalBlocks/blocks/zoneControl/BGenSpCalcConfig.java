package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * BGenSpCalcConfig for IFunctionBlockConfig 
 */
public class BGenSpCalcConfig extends BObject implements IFunctionBlockConfig {



//////////////////////////////////////////////////////////////////////////
// BGenSpCalcConfig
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
          chars[i] ^= 0x2c;
          break;
        case 1:
          chars[i] ^= 0x11;
          break;
        case 2:
          chars[i] ^= 0x0f;
          break;
        case 3:
          chars[i] ^= 0x79;
          break;
        default:
          chars[i] ^= 0x4a;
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
