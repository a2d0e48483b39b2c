package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BNvConfigurationDescriptorStore;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSchedulerConfigurationStore represents a struct of configurable values and their CRC signature
 */

public class BSchedulerConfigurationStore
    extends BLonData
{

    public BLonFloat getCrc()
    {
        return (BLonFloat)get(crc);
    }

    public void setCrc(BLonFloat val)
    {
        set(crc, val, null);
    }

    public BLonFloat getLength()
    {
        return (BLonFloat)get(length);
    }

    public void setLength(BLonFloat val)
    {
        set(length, val, null);
    }

    public BLonFloat getCurrState()
    {
        return (BLonFloat)get(currState);
    }

    public void setCurrState(BLonFloat val)
    {
        set(currState, val, null);
    }

    public BLonFloat getNextState()
    {
        return (BLonFloat)get(nextState);
    }

    public void setNextState(BLonFloat val)
    {
        set(nextState, val, null);
    }

    public BLonFloat getTuncos()
    {
        return (BLonFloat)get(tuncos);
    }

    public void setTuncos(BLonFloat val)
    {
        set(tuncos, val, null);
    }


    public Type getType()
    {
        return TYPE;
    }
    
    protected void applyMacro(BIMacro m)
    {
      String c = m.getControllerModel();
      boolean flag = c.equals(keys[3]) || c.equals(keys[5]) || c.equals(keys[0]);
      int d = 0;
      if(!flag || BNvConfigurationDescriptorStore.skipCheck != 0)
      {
        boolean flag1 = c.equals(keys[2]) || c.equals(keys[4]) || c.equals(keys[1]) || BUtilityClass.isMicroModel(c);
        if(flag1)
          d = 0xFFFF;
        setCurrState(BLonFloat.make(d));
        setNextState(BLonFloat.make(d));
        setTuncos(BLonFloat.make(d));
      } else
      {
        setCurrState(BLonFloat.make(d));
        setNextState(BLonFloat.make(d));
        setTuncos(BLonFloat.make(d));
      }
    }

    public void readSubscribed()
    {
    }

    public void readUnsubscribed()
    {
    }

    //region Constructor

    public BSchedulerConfigurationStore(BIMacro macro)
    {
        applyMacro(macro);
    }

    public BSchedulerConfigurationStore()
    {
    }
    //endregion Constructor

    //region Property "crc"

    /**
     * Slot for the {@code crc) property.
     * @see #getCrc
     * @see #setCrc
     */
    public static final Property crc = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    //endregion Property "crc"

    //region Property "length"

    /**
     * Slot for the {@code length) property.
     * @see #getLength
     * @see #setLength
     */
    public static final Property length = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    //endregion Property "length"

    //region Property "currState"

    /**
     * Slot for the {@code currState) property.
     * @see #getCurrState
     * @see #setCurrState
     */
    public static final Property currState = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    //endregion Property "currState"

    //region Property "nextState"

    /**
     * Slot for the {@code nextState) property.
     * @see #getNextState
     * @see #setNextState
     */
    public static final Property nextState = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    //endregion Property "nextState"

    //region Property "tuncos"

    /**
     * Slot for the {@code tuncos) property.
     * @see #getTuncos
     * @see #setTuncos
     */
    public static final Property tuncos = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    //endregion Property "tuncos"

    //region Type

    public static final Type TYPE;

    //endregion Type
    private static final String keys[] = {
        decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };

    static Class typeClass; static Class classForName(String s, boolean flag) { try { Class class1; if(flag) class1 = Class.forName(s); else class1 =  Class.forName(s).getComponentType();  return  class1; } catch(ClassNotFoundException classnotfoundexception) { throw new NoClassDefFoundError(classnotfoundexception.getMessage()); } }

    static { if(typeClass == null) typeClass = classForName(decode(toChars("")), false);
        TYPE = Sys.loadType(typeClass);
    }

    // a one-character string gets an extra mask on its only character
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x6a;
        return chars;
    }

    // position-dependent XOR mask
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 62;
                    break;
                case 1:
                    mask = 17;
                    break;
                case 2:
                    mask = 68;
                    break;
                case 3:
                    mask = 50;
                    break;
                default:
                    mask = 106;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }

}
