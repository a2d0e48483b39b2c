/*
 * Models one digital output entry as a Baja vector of three float properties, each carrying facets
 * built by CustomeFacetsUtil from element type ub and three numbers, with getters and setters that
 * go through getFloat and setFloat. A static initializer resolves the class through classForName
 * and registers it with Sys.loadType, so getType can return the shared TYPE. getSize reports a
 * fixed size of 1, which BDigitalOutputsTable multiplies by its child count.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDigitalOutput
  extends BVector
{  
  public float getDoMode()
  {
    return getFloat(doMode);
  }
  public void setDoMode(float v)
  {
    setFloat(doMode, v, null);
  }
  
  /**
   * doMode, unused and slowPwm share the same element type and first number and differ only in the
   * second and third facet arguments; all three default to 0.
   */
  public static final Property doMode = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 0, 2, null));
  
  public float getUnused()
  {
    return getFloat(unused);
  }
  public void setUnused(float v)
  {
    setFloat(unused, v, null);
  }
  
  public static final Property unused = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 2, 2, null));

  
  public float getSlowPwm()
  {
    return getFloat(slowPwm);
  }
  public void setSlowPwm(float v)
  {
    setFloat(slowPwm, v, null);
  }
  
  public static final Property slowPwm  = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 4, 4, null));
  
  static Class typeClass;

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE;
  static {
    // typeClass caches the resolved class. When it is null, the name is rebuilt in place by XORing
    // each character with a key picked by index % 5, and the result is stored in typeClass before
    // Sys.loadType registers it.
    Class localClass1 = typeClass;
    if (localClass1 == null)
    {
      // decode the obfuscated class name
      char[] arrayOfChar1 = "".toCharArray();
      int length = arrayOfChar1.length;
      int index = 0;
      do
      {
        char c;
        switch (index % 5)
        {
        case 0: 
          c = 'j';
          break;
        case 1: 
          c = '?';
          break;
        case 2: 
          c = '4';
          break;
        case 3: 
          c = '_';
          break;
        default: 
          c = '\035';
        }
        arrayOfChar1[index] = ((char)(arrayOfChar1[index] ^ c));
        index++;
      } while (index < length);
      localClass1 = typeClass = classForName(new String(arrayOfChar1).intern(), false);
    }
    TYPE = Sys.loadType(localClass1);
  }

  /**
   * With paramBoolean false, as every caller here passes it, the component type of the loaded
   * class is returned rather than the class itself. A ClassNotFoundException is rethrown as
   * NoClassDefFoundError, which fails the static initializer and so the loading of the type.
   */
  static Class classForName(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      return !paramBoolean ? localClass.getComponentType() : localClass;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  /**
   * Static and fixed; BDigitalOutputsTable.getSize uses it as the size of each child.
   */
  public static int getSize()
  {
   return 1;
  }
}
