/*
 * Defines a LonWorks data structure with three slots: an alarm type carried as an e8 enum element,
 * and a start and an end of range carried as floats with u8 element facets. The getters and
 * setters read and write these slots through the Baja property system. The static initializer
 * creates the properties first and then resolves the class's Type through Sys.loadType. The alarm
 * configuration store builds instances of this type, fills in all three slots and adds them as
 * named children.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmTypeConfiguration extends BLonData
{
	
 
  public BLonEnum getAlarmType()
  {
    return (BLonEnum)get(alarmType);
  }

  /**
   * Passes a null context to set, so the change goes through the plain property path.
   */
  public void setAlarmType(BLonEnum l)
  {
    set(alarmType, ((BLonEnum) (l)), null);
  }

  public BLonFloat getStartOfRange()
  {
    return (BLonFloat)get(startOfRange);
  }

  public void setStartOfRange(BLonFloat f)
  {
    set(startOfRange, ((BLonFloat) (f)), null);
  }

  public BLonFloat getEndOfRange()
  {
    return (BLonFloat)get(endOfRange);
  }

  public void setEndOfRange(BLonFloat f)
  {
    set(endOfRange, ((BLonFloat) (f)), null);
  }

  /**
   * Left empty, so subscribing and unsubscribing do no extra work for this structure.
   */
  public void readSubscribed()
  {
  }

  public void readUnsubscribed()
  {
  }

  public Type getType()
  {
    return TYPE;
  }


  public static final Type TYPE;
  public static final Property alarmType;
  public static final Property startOfRange;
  public static final Property endOfRange;
  static Class typeClass;
  /**
   * Resolves a class by name. With flag false it returns the component type, so the name must
   * denote an array class or the result is null. A missing class is rethrown as
   * NoClassDefFoundError.
   */
  static Class loadClass(String s, boolean flag)
  {
    try
    {
      Class class1 = Class.forName(s);
      if(!flag)
        class1 = class1.getComponentType();
      return class1;
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  static 
  {
    // The leading 0 gives each property no flags. The facets fix the element type as e8 for the
    // enum and u8 for both range bounds.
    alarmType = newProperty(0, BLonEnum.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.e8, null));
    startOfRange = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    endOfRange = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    Class class1;
    // typeClass caches the resolved class, so the name is built and loaded only on the first pass.
    if((class1 = typeClass) == null)
    {
      // XOR-decodes the class name
      char ac[] = "".toCharArray();
      int i = 0;
      do
      {
        int key;
        switch (i % 5)
        {
        case 0:
          key = 16;
          break;
        case 1:
          key = 97;
          break;
        case 2:
          key = 57;
          break;
        case 3:
          key = 66;
          break;
        default:
          key = 51;
          break;
        }
        // The key cycles with the index modulo 5; for example, index 3 uses 66.
        ac[i] = (char) (ac[i] ^ key);
        i++;
      } while (i < ac.length);
      class1 = (typeClass = loadClass(new String(ac).intern(), false));
    }
    TYPE = Sys.loadType(class1);
  }
}
