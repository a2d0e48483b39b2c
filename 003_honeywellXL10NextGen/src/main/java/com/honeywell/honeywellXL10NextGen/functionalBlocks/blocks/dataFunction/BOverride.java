package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

import java.util.HashMap;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Override function block with six priority inputs, a control input and a default value.
 */
public class BOverride extends BHoneywellComponent
{
//region Properties
//region User (graph) property        
    ////////////////////////////////////////////////////////////////
    // Properties
    ////////////////////////////////////////////////////////////////
    
    
    //region Property "priority1Value"    
    /** Slot for the P1 priority property */
    public static final Property priority1Value = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(decode(toChars("")), BInteger.make(1), decode(toChars("")), BInteger.make(1), decode(toChars("")), BDouble.make(Integer.MIN_VALUE)), BFacets.make(decode(toChars("")), BDouble.make(Integer.MAX_VALUE), decode(toChars("")), BInteger.make(6))));
    
    /** Get the P1 priority property.
     * @see #priority1Value */
    public BStatusNumeric getPriority1Value() { return (BStatusNumeric)get(priority1Value); }
    
    /** Set the {@link #priority1Value priority1Value} property. 
     * @see #priority1Value */
    public void setPriority1Value(BStatusNumeric v) { set(priority1Value, v, null); }
    //endregion
    
    
    //region Property "priority2Value"    
    /** Slot for the P2 priority property */
    public static final Property priority2Value = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(decode(toChars("")), BInteger.make(2), decode(toChars("")), BInteger.make(1), decode(toChars("")), BDouble.make(Integer.MIN_VALUE)), BFacets.make(decode(toChars("")), BDouble.make(Integer.MAX_VALUE), decode(toChars("")), BInteger.make(6))));
    
    /** Get the P2 priority property.
     * @see #priority2Value */
    public BStatusNumeric getPriority2Value() { return (BStatusNumeric)get(priority2Value); }
    
    /** Set the {@link #priority2Value priority2Value} property. 
     * @see #priority2Value */
    public void setPriority2Value(BStatusNumeric v) { set(priority2Value, v, null); }
    //endregion
    
    
    //region Property "priority3Value"    
    /** Slot for the P3 priority property */
    public static final Property priority3Value = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(decode(toChars("")), BInteger.make(3), decode(toChars("")), BInteger.make(1), decode(toChars("")), BDouble.make(Integer.MIN_VALUE)), BFacets.make(decode(toChars("")), BDouble.make(Integer.MAX_VALUE), decode(toChars("")), BInteger.make(6))));
    
    /** Get the P3 priority property.
     * @see #priority3Value */
    public BStatusNumeric getPriority3Value() { return (BStatusNumeric)get(priority3Value); }
    
    /** Set the {@link #priority3Value priority3Value} property. 
     * @see #priority3Value */
    public void setPriority3Value(BStatusNumeric v) { set(priority3Value, v, null); }
    //endregion
    
    
    //region Property "priority4Value"    
    /** Slot for the P4 priority property */
    public static final Property priority4Value = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(decode(toChars("")), BInteger.make(4), decode(toChars("")), BInteger.make(1), decode(toChars("")), BDouble.make(Integer.MIN_VALUE)), BFacets.make(decode(toChars("")), BDouble.make(Integer.MAX_VALUE), decode(toChars("")), BInteger.make(6))));
    
    /** Get the P4 priority property.
     * @see #priority4Value */
    public BStatusNumeric getPriority4Value() { return (BStatusNumeric)get(priority4Value); }
    
    /** Set the {@link #priority4Value priority4Value} property. 
     * @see #priority4Value */
    public void setPriority4Value(BStatusNumeric v) { set(priority4Value, v, null); }
    //endregion
    
    
    //region Property "priority5Value"    
    /** Slot for the P5 priority property */
    public static final Property priority5Value = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(decode(toChars("")), BInteger.make(5), decode(toChars("")), BInteger.make(1), decode(toChars("")), BDouble.make(Integer.MIN_VALUE)), BFacets.make(decode(toChars("")), BDouble.make(Integer.MAX_VALUE), decode(toChars("")), BInteger.make(6))));
    
    /** Get the P5 priority property.
     * @see #priority5Value */
    public BStatusNumeric getPriority5Value() { return (BStatusNumeric)get(priority5Value); }
    
    /** Set the {@link #priority5Value priority5Value} property. 
     * @see #priority5Value */
    public void setPriority5Value(BStatusNumeric v) { set(priority5Value, v, null); }
    //endregion
    
    
    //region Property "priority6Value"    
    /** Slot for the P6 priority property */
    public static final Property priority6Value = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(decode(toChars("")), BInteger.make(6), decode(toChars("")), BInteger.make(1), decode(toChars("")), BDouble.make(Integer.MIN_VALUE)), BFacets.make(decode(toChars("")), BDouble.make(Integer.MAX_VALUE), decode(toChars("")), BInteger.make(6))));
    
    /** Get the P6 priority property.
     * @see #priority6Value */
    public BStatusNumeric getPriority6Value() { return (BStatusNumeric)get(priority6Value); }
    
    /** Set the {@link #priority6Value priority6Value} property. 
     * @see #priority6Value */
    public void setPriority6Value(BStatusNumeric v) { set(priority6Value, v, null); }
    //endregion
    
    
    //region Property "cntrlInput"    
    /** Slot for the cntrl_input (real) property */
    public static final Property cntrlInput = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(decode(toChars("")), BInteger.make(7), decode(toChars("")), BInteger.make(1), decode(toChars("")), BDouble.make(Integer.MIN_VALUE)), BFacets.make(decode(toChars("")), BDouble.make(Integer.MAX_VALUE), decode(toChars("")), BInteger.make(6))));
    
    /** Get the cntrl_input (real) property.
     * @see #cntrlInput */
    public BStatusNumeric getCntrlInput() { return (BStatusNumeric)get(cntrlInput); }
    
    /** Set the {@link #cntrlInput cntrlInput} property. 
     * @see #cntrlInput */
    public void setCntrlInput(BStatusNumeric v) { set(cntrlInput, v, null); }
    //endregion
    
    
    //region Property "defaultValue"    
    /** Slot for the default_value (real) property */
    public static final Property defaultValue = newProperty(805306376, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make(decode(toChars("")), BInteger.make(8), decode(toChars("")), BInteger.make(2), decode(toChars("")), BDouble.make(Integer.MIN_VALUE)), BFacets.make(decode(toChars("")), BDouble.make(Integer.MAX_VALUE), decode(toChars("")), BInteger.make(6))));
    
    /** Get the default_value (real) property.
     * @see #defaultValue */
    public BStatusNumeric getDefaultValue() { return (BStatusNumeric)get(defaultValue); }
    
    /** Set the {@link #defaultValue defaultValue} property.
     * @see #defaultValue */
    public void setDefaultValue(BStatusNumeric v) { set(defaultValue, v, null); }
    //endregion

    //region Property "EFF_OUTPUT"    
    /** Slot for the EFF_OUTPUT (real) property */
    public static final Property EFF_OUTPUT = newProperty(9, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(decode(toChars("")), BInteger.make(9), decode(toChars("")), BInteger.make(4), 
                                                                                                                       decode(toChars("")), BString.make(decode(toChars("")))),
                                                                                                   BFacets.make(decode(toChars("")), BInteger.make(6))));
    
    /** Get the EFF_OUTPUT (real) property.
     * @see #EFF_OUTPUT */
    public BStatusNumeric getEFF_OUTPUT() { return (BStatusNumeric)get(EFF_OUTPUT); }
    
    /** Set the {@link #EFF_OUTPUT EFF_OUTPUT} property. 
     * @see #EFF_OUTPUT */
    public void setEFF_OUTPUT(BStatusNumeric v) { set(EFF_OUTPUT, v, null); }
    //endregion


    //region Property "eff_output_pvid"    
    /** Slot for the eff_output_pvid property */
    public static final Property eff_output_pvid = newProperty(4, BInteger.MAX, BFacets.make(decode(toChars("")), BInteger.make(8)));
    
    /** Get the eff_output_pvid property.
     * @see #eff_output_pvid */
    public int getEff_output_pvid() { return getInt(eff_output_pvid); }
    
    /** Set the {@link #eff_output_pvid eff_output_pvid} property. 
     * @see #eff_output_pvid */
    public void setEff_output_pvid(int v) { setInt(eff_output_pvid, v, null); }
    //endregion

//endregion


    //region Type
    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE;
    static Class typeClass;
    //endregion

//region General Methods
    // Override from BComponent
    ////////////////////////////////////////////////////////////////
    // Component
    ////////////////////////////////////////////////////////////////
    /**
     * Initializes the override properties of a new block, then starts the component.
     */
    public void started()
    {
        if ((int)-1 == getNBlockID())
        {
            createOverrideProperties();
        }
        
        super.started();
    }


    /**
     * Creates the properties of the override block.
     */
    @Override
    public void createProperties()
    {
        createOverrideProperties();
    }


    /**
     * Returns the icon of this block within its module.
     */
    public BIcon getIcon() { return BIcon.make(new StringBuffer(strings[1]).append(TYPE.getModule().getModuleName()).append(strings[0]).toString()); }


    /**
     * Sets the block version and the algorithm ID.
     */
    public void createOverrideProperties()
    {
        float version = 1.0f;
        setFBlockVersion(version);
        
        // set the algorithm ID
        int algoId = 39;
        setNBlockID(algoId);
    }

    public HashMap getFBSlotDescrips()
    {
        HashMap hmap = new HashMap();
        hmap.put(strings[12], strings[13]);
        hmap.put(strings[3], strings[2]);
        hmap.put(strings[14], strings[11]);
        hmap.put(strings[19], strings[18]);
        hmap.put(strings[9], strings[4]);
        hmap.put(strings[7], strings[16]);
        hmap.put(strings[10], strings[5]);
        hmap.put(strings[15], strings[17]);
        hmap.put(strings[8], strings[6]);
        return hmap;
    }
    
    private static final String[] strings;
    public static final String DEFAULT_VALUE; 
    static
    {
        DEFAULT_VALUE = decode(toChars(""));
        strings = new String[21];
        strings[0] = decode(toChars("")); 
        strings[1] = decode(toChars("")); 
        strings[2] = decode(toChars(""));
        strings[3] = decode(toChars(""));
         strings[4] = decode(toChars(""));
         strings[5] = decode(toChars(""));
         strings[6] = decode(toChars(""));
         strings[7] = decode(toChars(""));
         strings[8] = decode(toChars(""));
         strings[9] = decode(toChars(""));
        strings[10] = decode(toChars(""));
        strings[11] = decode(toChars(""));
        strings[12] = decode(toChars(""));
        strings[13] = decode(toChars(""));
        strings[14] = decode(toChars(""));
        strings[15] = decode(toChars(""));
        strings[16] = decode(toChars(""));
        strings[17] = decode(toChars(""));
        strings[18] = decode(toChars(""));
        strings[19] = decode(toChars(""));
        strings[20] = decode(toChars(""));

        Class cls = BOverride.typeClass;
        if (cls == null)
        {
            cls = loadClass(decode(toChars("")), false);
            BOverride.typeClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }

    /**
     * Loads a class by name; unless asArray is set, the named class is an array
     * class and its component type is returned.
     */
    static Class loadClass(String name, boolean asArray)
    {
        try
        {
            Class cls = Class.forName(name);
            if (!asArray)
            {
                cls = cls.getComponentType();
            }
            return cls;
        }
        catch (ClassNotFoundException e)
        {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    // First step of decoding an obfuscated string constant.
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x13;
        }
        return chars;
    }

    // Second step of decoding an obfuscated string constant: XOR with a 5-value key.
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
//endregion    
    
//region Constructors    
    ////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////
    
/**
 * Default constructor
 */
public BOverride() {}

/**
 * Construct an instance of this type. If param is true, a child component is added when it is missing.
*/
public BOverride(boolean param)
{
        if (param)
        {
            if(get(BOverride.strings[20])== null)
                add(BOverride.strings[20], (new BComponent()));
        }
    }
//endregion
}
