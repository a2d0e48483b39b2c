/*
 * Models one 13-byte row of the TR4X parameter table as a Baja vector whose properties are single
 * byte or bit fields tagged with u8 or ub facets. Values wider than one field are split across a
 * pair of properties, and the int setters and getters such as setPvid and getPvid mask and shift
 * an int into those pairs and back. The float accessors underneath store each part as a whole
 * number. The static block resolves TYPE once through classFor and Sys.loadType.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTr4xParameterEntry is a Baja class to hold one 13-byte entry
 * of the TR4X parameter table.
 */
public class BTr4xParameterEntry extends BVector
{
    ///////////////////////////////////////////////////////////////////////////
    // LimitsTable
    ///////////////////////////////////////////////////////////////////////////
    public static final Property limitsIndex = 
        newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    
    ///////////////////////////////////////////////////////////////////////////
    // Labels
    ///////////////////////////////////////////////////////////////////////////
    public static final Property labelIndexP1 = 
        newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    /**
     * The second argument of newProperty is the default value, so an untouched entry holds 255 in
     * labelIndexP1 and 15 in this 4-bit upper part, which getLabelIndex combines to 0xFFF (4095).
     */
    public static final Property labelIndexP2 = 
        newProperty(0, 15, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 0, 4, null));
   
    ///////////////////////////////////////////////////////////////////////////
    // PVID pointer
    ///////////////////////////////////////////////////////////////////////////
    public static final Property pvidP1 = 
        newProperty(0, 15, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 4, 4, null));
    /**
     * pvidP1 is the 4-bit low part and this the 8-bit upper part, the reverse of the label index
     * split; with defaults 15 and 255, getPvid returns 15 | 255 << 4 = 4095.
     */
    public static final Property pvidP2 = 
        newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

    ///////////////////////////////////////////////////////////////////////////
    // Parameter Icon
    ///////////////////////////////////////////////////////////////////////////
    public static final Property paramIcon = 
        newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

    ///////////////////////////////////////////////////////////////////////////
    // Unit
    ///////////////////////////////////////////////////////////////////////////
    public static final Property sylkUnit = 
        newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

    ///////////////////////////////////////////////////////////////////////////
    // Display Unit
    ///////////////////////////////////////////////////////////////////////////
    public static final Property displayUnit = 
        newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

    ///////////////////////////////////////////////////////////////////////////
    // Visibility
    ///////////////////////////////////////////////////////////////////////////
    public static final Property visibilityP1 = 
        newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    /**
     * Visibility defaults to 0; this 4-bit upper part takes ub facet position 0 and width 4, while
     * the four single-bit flags below take positions 4 to 7 with the same leading facet argument
     * 8.
     */
    public static final Property visibilityP2 = 
        newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 8, 0, 4, null));
    
    ///////////////////////////////////////////////////////////////////////////
    // Flags
    ///////////////////////////////////////////////////////////////////////////
    public static final Property spareBits = 
        newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 8, 4, 1, null));
    public static final Property allowRotation = 
        newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 8, 5, 1, null));
    public static final Property allowInvalidValue = 
        newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 8, 6, 1, null));
    public static final Property editable = 
        newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 8, 7, 1, null));
   
    ///////////////////////////////////////////////////////////////////////////
    // Steps
    ///////////////////////////////////////////////////////////////////////////
    public static final Property steps = 
        newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

    ///////////////////////////////////////////////////////////////////////////
    // View Format
    ///////////////////////////////////////////////////////////////////////////
    public static final Property viewFormat = 
        newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

    ///////////////////////////////////////////////////////////////////////////
    // Type specific parameter
    ///////////////////////////////////////////////////////////////////////////
    public static final Property typeParameterP1 = 
        newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    /**
     * Same split as the label index: typeParameterP1 holds bits 0-7 and this field bits 8-11, so
     * the defaults 255 and 15 read back as 0xFFF; typeP below takes positions 4 to 7 beside it.
     */
    public static final Property typeParameterP2 = 
        newProperty(0, 15, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 12, 0, 4, null));

    ///////////////////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////////////////
    public static final Property typeP = 
        newProperty(0, 15, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 12, 4, 4, null));

    //////////////////////////////////////////////////////////////////
    // Property Accessors
    //////////////////////////////////////////////////////////////////
    public float getLimitsIndex() { return getFloat(limitsIndex); }
    /**
     * Every field is kept as a float, so the int methods below depend on the stored values being
     * whole numbers small enough for their (int) casts to be exact.
     */
    public void setLimitsIndex(float v) { setFloat(limitsIndex, v, null); }

    public float getLabelIndexP1() { return getFloat(labelIndexP1); }
    public void setLabelIndexP1(float v) { setFloat(labelIndexP1, v, null); }

    public float getLabelIndexP2() { return getFloat(labelIndexP2); }
    public void setLabelIndexP2(float v) { setFloat(labelIndexP2, v, null); }

    public float getPvidP1() { return getFloat(pvidP1); }
    public void setPvidP1(float v) { setFloat(pvidP1, v, null); }

    public float getPvidP2() { return getFloat(pvidP2); }
    public void setPvidP2(float v) { setFloat(pvidP2, v, null); }

    public float getParamIcon() { return getFloat(paramIcon); }
    public void setParamIcon(float v) { setFloat(paramIcon, v, null); }

    public float getSylkUnit() { return getFloat(sylkUnit); }
    public void setSylkUnit(float v) { setFloat(sylkUnit, v, null); }

    public float getDisplayUnit() { return getFloat(displayUnit); }
    public void setDisplayUnit(float v) { setFloat(displayUnit, v, null); }

    public float getVisibilityP1() { return getFloat(visibilityP1); }
    public void setVisibilityP1(float v) { setFloat(visibilityP1, v, null); }

    public float getVisibilityP2() { return getFloat(visibilityP2); }
    public void setVisibilityP2(float v) { setFloat(visibilityP2, v, null); }

    public float getSpareBits() { return getFloat(spareBits); }
    public void setSpareBits(float v) { setFloat(spareBits, v, null); }

    public float getAllowRotation() { return getFloat(allowRotation); }
    public void setAllowRotation(float v) { setFloat(allowRotation, v, null); }

    public float getAllowInvalidValue() { return getFloat(allowInvalidValue); }
    public void setAllowInvalidValue(float v) { setFloat(allowInvalidValue, v, null); }

    public float getEditable() { return getFloat(editable); }
    public void setEditable(float v) { setFloat(editable, v, null); }

    public float getSteps() { return getFloat(steps); }
    public void setSteps(float v) { setFloat(steps, v, null); }

    public float getViewFormat() { return getFloat(viewFormat); }
    public void setViewFormat(float v) { setFloat(viewFormat, v, null); }

    public float getTypeParameterP1() { return getFloat(typeParameterP1); }
    public void setTypeParameterP1(float v) { setFloat(typeParameterP1, v, null); }

    public float getTypeParameterP2() { return getFloat(typeParameterP2); }
    public void setTypeParameterP2(float v) { setFloat(typeParameterP2, v, null); }

    public float getTypeP() { return getFloat(typeP); }
    public void setTypeP(float v) { setFloat(typeP, v, null); }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }

    //////////////////////////////////////////////////////////////////
    // 'get' and 'set' methods
    //////////////////////////////////////////////////////////////////

    public void setPvid(int pvid)
    {
        // Only the low 4 bits go into pvidP1 and the next 8 into pvidP2, so bits above 11 are
        // dropped: setPvid(0x1234) stores 0x4 and 0x23, and getPvid then returns 0x234.
        setPvidP1(pvid & 0x000f);
        setPvidP2((pvid >> 4) & 0x00ff);
    }

    /**
     * The label index splits the other way from the pvid: the low 8 bits go to labelIndexP1 and
     * bits 8-11 to labelIndexP2, so 0xABC stores 0xBC and 0xA.
     */
    public void setLabelIndex(int index)
    {
        setLabelIndexP1(index & 0x00ff);
        setLabelIndexP2((index >> 8) & 0x000f);
    }

    /** 
     *  Set a visibility condition (12 bits).
     */
    public void setVisibility(int condition)
    {
        // Both parts are masked, so a negative condition keeps only its low 12 bits: -1 stores
        // 0xFF and 0xF, and getVisibility then returns 0xFFF.
        setVisibilityP1(condition & 0x00ff);
        setVisibilityP2((condition >> 8) & 0x000f);
    }

    /**
     * Reverses setPvid by OR-ing the 4-bit low part with the 8-bit part shifted left by 4; the
     * result stays within 0 to 4095 while the stored fields stay within their widths.
     */
    public int getPvid()
    {
        int pvid = (int) getPvidP1();

        pvid = pvid | (((int) getPvidP2()) << (0x04));
        return pvid;
    }

    /**
     * Shifts the upper part left by 8 rather than 4, matching setLabelIndex: parts 0xBC and 0xA
     * give back 0xABC.
     */
    public int getLabelIndex()
    {
        int index = (int) getLabelIndexP1();

        index = index | (((int) getLabelIndexP2()) << (0x08));
        return index;
    }

    /** 
     *  Get the visibility condition (12 bits).
     */
    public int getVisibility()
    {
        // Same layout as getLabelIndex, low byte from visibilityP1 and bits 8-11 from
        // visibilityP2, so a fresh entry reads 0.
        int condition = (int) getVisibilityP1();

        condition = condition | (((int) getVisibilityP2()) << (0x08));
        return condition;
    }

    /**
     * Masks vidPar to 12 bits in the same low-byte-plus-nibble layout as setLabelIndex;
     * setTypeParameter(0x1FFF) stores 0xFF and 0xF.
     */
    public void setTypeParameter(int vidPar)
    {
        setTypeParameterP1(vidPar & 0x00ff);
        setTypeParameterP2((vidPar >> 8) & 0x000f);
    }

    /**
     * Inverse of setTypeParameter; it reads only the two typeParameter parts and leaves typeP out,
     * although typeP shares their facet byte argument.
     */
    public int getTypeParameter()
    {
        int value = (int) getTypeParameterP1();

        value = value | (((int) getTypeParameterP2()) << (0x08));
        return value;
    }
    
    /**
     * Returns the size of a parameter entry in bytes.
     */
    public static int getSize()
    {
        // A constant rather than a sum over the declared properties, so it has to be kept in step
        // with the facet layout if fields are added or moved.
        return 13;
    }

    public static final Type TYPE;
    static Class typeClass;
    /**
     * With init false the loaded class is replaced by its component type, so the name given must
     * denote an array class whose element type is the one wanted; a missing class surfaces as
     * NoClassDefFoundError during class initialisation.
     */
    static Class classFor(String className, boolean init) { try { Class c = Class.forName(className); if (!init) c = c.getComponentType(); return c; } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    /**
     * Runs once when the class initialises; typeClass is filled only while still null, and TYPE
     * then comes from Sys.loadType and is shared by every instance through getType.
     */
    static
    {
        if (typeClass == null)
        {
            // decode the obfuscated type name
            char[] chars = "".toCharArray();
            int i = 0;
            do
            {
                char key;
                // Each character is XORed with one of five keys picked by its position modulo 5,
                // so the sixth character reuses the first key.
                switch (i % 5)
                {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 11;
                    break;
                }
                chars[i] ^= key;
                i++;
            }
            while (i < chars.length);
            typeClass = classFor(new String(chars).intern(), false);
        }
        TYPE = Sys.loadType(typeClass);
    }
}
