package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BLimits;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Limit entry holding a high and a low limit, each stored as two 16-bit halves.
 */

public class BTr4xParamLimitEntry extends BVector
{
    public static final Property lowLimitPH = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property lowLimitMSPH = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property highLimitPH = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property highLimitMSPH = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    private static final String[] strings = { decodeString(xorChars("")),
                                              decodeString(xorChars("")),
                                              decodeString(xorChars("")),
                                              decodeString(xorChars("")) };
    //////////////////////////////////////////////////////////////////
    // Property Accessors
    //////////////////////////////////////////////////////////////////

    public float getLowLimitPH()
    {
        return getFloat(lowLimitPH);
    }

    public void setLowLimitPH(float v)
    {
        setFloat(lowLimitPH, v, null);
    }

    public float getLowLimitMSPH()
    {
        return getFloat(lowLimitMSPH);
    }

    public void setLowLimitMSPH(float v)
    {
        setFloat(lowLimitMSPH, v, null);
    }

    public float getHighLimitPH()
    {
        return getFloat(highLimitPH);
    }

    public void setHighLimitPH(float v)
    {
        setFloat(highLimitPH, v, null);
    }

    public float getHighLimitMSPH()
    {
        return getFloat(highLimitMSPH);
    }

    public void setHighLimitMSPH(float v)
    {
        setFloat(highLimitMSPH, v, null);
    }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    public static int getSize()
    {
        return (Integer.SIZE / Byte.SIZE) * 2;
    }
 
    //////////////////////////////////////////////////////////////////
    // TR4X specific stuff
    //////////////////////////////////////////////////////////////////
    
    /**
     * Allows paramLimitEntry to store the value of the limit.
     * 
     * @param highLimit float value of limit
     */
    public void setHighLimit(float highLimit)
    {
        int tmpHigh = Float.floatToIntBits(highLimit);
        setHighLimitPH(tmpHigh & 0xffff);  
        setHighLimitMSPH((tmpHigh >> 16) & 0xffff);
    }

    /**
     * Will return the limit value as a <code>float</code> 
     * if this is not a pointer to a pvid,
     * otherwise will throw a <code>RuntimeException</code>.
     * 
     * @return the limit value if the high word is not 0x7F80
     * @throws RuntimeException if the high word is 0x7F80
     */
    public float getHighLimit() 
    {
        if (isHighLimitPvid())
        {
            throw new RuntimeException(strings[3]);
        }
        
        int tmpPvid = (int)getHighLimitPH();
        int tmpPvidMS = (int)getHighLimitMSPH();
        return Float.intBitsToFloat((tmpPvidMS << 16) | tmpPvid);
    }

    
    /**
     * Sets the HighLimit as a pvid reference.
     * The pvid will be marked as a pvid reference by coding
     * 0x7F80 in the MS word.
     *  
     * @param pvid pvid reference.
     */
    public void setHighLimitPvidRef(int pvid)
    {
        setHighLimitMSPH(0x7F80);        
        setHighLimitPH(pvid & 0xffff);        
    }

    /**
     * Will return the pvid reference.
     * Only call this method if the high word is 0x7F80.
     * 
     * @return the pvid reference.
     * @throws RuntimeException
     */
    public int getHighLimitPvidRef() 
    { 
        if (!isHighLimitPvid())
        {
            throw new RuntimeException(strings[1]);
        }
        
        int pvid = (int)getHighLimitPH();
        
        return pvid;
    }

    /**
     * Indicates this is a pvid reference if the high word is 0x7F80.
     * 
     * @return <code>true</code> if the high word is 0x7F80, otherwise <code>false</code>
     */
    public boolean isHighLimitPvid()
    {
        boolean bPvid = false;
        
        if (0x7F80 == getHighLimitMSPH())
        {
            bPvid = true;
        }
        
        return bPvid;
    }
    

 
    /**
     * Allows paramLimitEntry to store the value of the limit.
     * 
     * @param lowLimit float value of limit
     */
    public void setLowLimit(float lowLimit)
    {
        int tmpLow = Float.floatToIntBits(lowLimit);
        setLowLimitPH(tmpLow & 0xffff);
        setLowLimitMSPH((tmpLow >> 16) & 0xffff);
    }
    
    /**
     * Will return the limit value as a <code>float</code> 
     * if this is not a pointer to a pvid,
     * otherwise will throw a <code>RuntimeException</code>.
     * 
     * @return the limit value if the high word is not 0x7F80
     * @throws RuntimeException if the high word is 0x7F80
     */
    public float getLowLimit() 
    {
        if (isLowLimitPvid())
        {
            throw new RuntimeException(strings[2]);
        }
        
        int tmpPvid = (int)getLowLimitPH();
        int tmpPvidMS = (int)getLowLimitMSPH();
        return Float.intBitsToFloat((tmpPvidMS << 16) | tmpPvid);
    }

   /**
     * Sets the LowLimit as a pvid reference.
     * The pvid will be marked as a pvid reference by coding
     * 0x7F80 in the MS word.
     *  
     * @param pvid pvid reference.
     */
    public void setLowLimitPvidRef(int pvid)
    {
        setLowLimitMSPH(0x7F80);        
        setLowLimitPH(pvid & 0xffff);        
    }
    
    /**
     * Will return the pvid reference.
     * Only call this method if the high word is 0x7F80.
     * 
     * @return the pvid reference.
     * @throws RuntimeException
     */
    public int getLowLimitPvidRef() 
    { 
        if (!isLowLimitPvid())
        {
            throw new RuntimeException(strings[0]);
        }
        
        int pvid = (int)getLowLimitPH();
        
        return pvid;
    }

    /**
     * Indicates this is a pvid reference if the high word is 0x7F80.
     * 
     * @return <code>true</code> if the high word is 0x7F80, otherwise <code>false</code>
     */
    public boolean isLowLimitPvid()
    {
        boolean bPvid = false;
        
        if (0x7F80 == getLowLimitMSPH())
        {
            bPvid = true;
        }
        
        return bPvid;
    }
    /**
     * Answers whether limits have same value as that passed in.
     * 
     * @param limits The limits to test for equality with this instance.
     * @return Returns true if this instance has same values as 
     * passed in limits, otherwise false.
     */
    public boolean equals(BLimits limits)
    {
        if (limits == null)
        {
            return false;
        }

        boolean bReturn = false;

        if (this.getHighLimitMSPH() == limits.getHighLimitMSPH() &&
            this.getHighLimitPH() == limits.getHighLimitPH() && 
            this.getLowLimitMSPH() == limits.getLowLimitMSPH() &&
            this.getLowLimitPH() == limits.getLowLimitPH())
        {
            bReturn = true;
        }
        
        return bReturn;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Factory
    ///////////////////////////////////////////////////////////////////////////

    public static final Type TYPE;
    static Class typeClass;
    static Class classFor(String className, boolean init)
    {
        try
        {
            Class c = Class.forName(className);
            if(!init)
                c = c.getComponentType();
            return c;
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    // First step of decoding an obfuscated string constant.
    private static char[] xorChars(String s)
    {
        char[] achar = s.toCharArray();
        if (achar.length < 2)
            achar[0] ^= 7;
    
        return achar;
    }
    // Second step of decoding an obfuscated string constant.
    private static String decodeString(char as[])
    {
        int i = 0;
        do
        {
            char c1;
            switch(i % 5)
            {
            case 0:
                c1 = 15;
                break;
            case 1:
                c1 = 88;
                break;
            case 2:
                c1 = 124;
                break;
            case 3:
                c1 = 104;
                break;
            default:
                c1 = 7;
                break;
            }
            as[i] ^= c1;
            i++;
        }
        while (i < as.length);
    
        return (new String(as)).intern();
    }
    static 
    {
        TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = classFor(decodeString(xorChars("")), false)));
    }
}
