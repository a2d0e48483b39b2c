/*
 * Holds eleven value structs for a wall module configuration: two enum values with e8 facets (WM
 * type and override type) and nine float values with u16 facets. initializePVID reads a single
 * start value from ModelInfo and writes that same number into each of the nine float fields,
 * leaving the enum fields at their defaults. getData returns all eleven structs in a fixed order
 * in a new list. clearData nulls every field, setCrc and setLength ignore their input, and
 * getDataItem always returns null, so positions in getData are the only indexed access.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;

import java.util.ArrayList;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;

public class WallModuleConfiguration implements ISpyderDatatype
{

    private static final String lookupKey = decode("");

    // Undoes the XOR encoding of a stored key string
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        // a string of at most one character is decoded once before the length is checked
        boolean check = chars.length > 1;
        while(!check || pos < chars.length)
        {
            int mask;
            switch(pos % 5)
            {
                case 0:
                    mask = 31;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 67;
                    break;
                case 3:
                    mask = 97;
                    break;
                default:
                    mask = 25;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
            pos++;
            check = true;
        }
        return new String(chars).intern();
    }

    /**
     * The structs must already exist, so both constructors call initStructs before this method.
     */
    protected void initializePVID(ModelInfo modelInfo)
    {

        // The int is widened to float by each setter. Values above 2^24 can round; for example,
        // 16777217 is stored as 16777216.
        int startValue = modelInfo.getStartValues(lookupKey);

        // All nine fields get the same number: a start value of 300 makes every float getter
        // return 300.0.
        setBypassTime(startValue);
        setSpaceTempIn(startValue);
        setSetpointIn(startValue);
        setOverrideButton(startValue);
        setEffectiveOverrideIn(startValue);
        setSpaceTempOut(startValue);
        setSetpointOut(startValue);
        setOverride(startValue);
        setLED(startValue);

    }

    private SpyderDataStruct wmType;//WMType
    private SpyderDataStruct wmOverrideType;//WMOverrideType
    private SpyderDataStruct bypassTime;//BypassTime
    private SpyderDataStruct spaceTempIn;//SpaceTempIn
    private SpyderDataStruct setpointIn;//SetpointIn
    private SpyderDataStruct overrideButton;//OverrideButton
    private SpyderDataStruct effectiveOverrideIn;//EffectiveOverrideIn
    private SpyderDataStruct spaceTempOut;//SpaceTempOut
    private SpyderDataStruct setpointOut;//SetpointOut
    private SpyderDataStruct override;//Override
    private SpyderDataStruct led;//LED

    /**
     * The cast holds because initStructs stores BDynamicEnum.DEFAULT, and setWMType only accepts a
     * BDynamicEnum.
     */
    public BDynamicEnum getWMType()
    {
        return (BDynamicEnum) wmType.getValue();
    }

    public void setWMType(BDynamicEnum bde)
    {
        wmType.setValue(bde);
    }

    public BDynamicEnum getWMOverrideType()
    {
        return (BDynamicEnum) wmOverrideType.getValue();
    }

    public void setWMOverrideType(BDynamicEnum bde)
    {
        wmOverrideType.setValue(bde);
    }

    /**
     * Each float getter casts to BFloat, which initStructs and the float setters provide. After
     * clearData the field is null and the call fails.
     */
    public float getBypassTime()
    {
        return ((BFloat) bypassTime.getValue()).getFloat();
    }

    public void setBypassTime(float f)
    {
        bypassTime.setValue(BFloat.make(f));
    }

    public float getSpaceTempIn()
    {
        return ((BFloat) spaceTempIn.getValue()).getFloat();
    }

    public void setSpaceTempIn(float f)
    {
        spaceTempIn.setValue(BFloat.make(f));
    }

    public float getSetpointIn()
    {
        return ((BFloat) setpointIn.getValue()).getFloat();
    }

    public void setSetpointIn(float f)
    {
        setpointIn.setValue(BFloat.make(f));
    }

    public float getOverrideButton()
    {
        return ((BFloat) overrideButton.getValue()).getFloat();
    }

    public void setOverrideButton(float f)
    {
        overrideButton.setValue(BFloat.make(f));
    }

    public float getEffectiveOverrideIn()
    {
        return ((BFloat) effectiveOverrideIn.getValue()).getFloat();
    }

    public void setEffectiveOverrideIn(float f)
    {
        effectiveOverrideIn.setValue(BFloat.make(f));
    }

    public float getSpaceTempOut()
    {
        return ((BFloat) spaceTempOut.getValue()).getFloat();
    }

    public void setSpaceTempOut(float f)
    {
        spaceTempOut.setValue(BFloat.make(f));
    }

    public float getSetpointOut()
    {
        return ((BFloat) setpointOut.getValue()).getFloat();
    }

    public void setSetpointOut(float f)
    {
        setpointOut.setValue(BFloat.make(f));
    }

    public float getOverride()
    {
        return ((BFloat) override.getValue()).getFloat();
    }

    public void setOverride(float f)
    {
        override.setValue(BFloat.make(f));
    }

    public float getLED()
    {
        return ((BFloat) led.getValue()).getFloat();
    }

    public void setLED(float f)
    {
        led.setValue(BFloat.make(f));
    }

    /**
     * Nulls all eleven structs. Because no method recreates them, the object is no longer usable
     * after this call.
     */
    public void clearData()
    {
        wmType = null;
        wmOverrideType = null;
        bypassTime = null;
        spaceTempIn = null;
        setpointIn = null;
        overrideButton = null;
        effectiveOverrideIn = null;
        spaceTempOut = null;
        setpointOut = null;
        override = null;
        led = null;
    }

    /**
     * No CRC or length is kept for this type, so both setters discard the value.
     */
    public void setCrc(float f)
    {

    }

    public void setLength(float f)
    {

    }

    /**
     * Positions are fixed: wmType at 0 and wmOverrideType at 1, then the nine float fields from
     * bypassTime at 2 to led at 10. The list holds the live structs, so setValue through it
     * changes this object.
     */
    public ArrayList getData()
    {
        ArrayList data = new ArrayList();
        data.add(wmType);
        data.add(wmOverrideType);
        data.add(bypassTime);
        data.add(spaceTempIn);
        data.add(setpointIn);
        data.add(overrideButton);
        data.add(effectiveOverrideIn);
        data.add(spaceTempOut);
        data.add(setpointOut);
        data.add(override);
        data.add(led);

        return data;
    }

    public Object getDataItem(int pvid)
    {
        return null;
    }

    /**
     * Every struct starts with 0 as its first argument and null as its last, with e8 facets for
     * the two enum fields and u16 facets for the nine float fields.
     */
    private void initStructs()
    {
        //WMType
        wmType = new SpyderDataStruct(0, BDynamicEnum.DEFAULT, CustomeFacetsUtil.makeFacets(BCustomeElementType.e8, null), null);

        //WMOverrideType
        wmOverrideType = new SpyderDataStruct(0, BDynamicEnum.DEFAULT, CustomeFacetsUtil.makeFacets(BCustomeElementType.e8, null), null);

        //BypassTime
        bypassTime = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        //SpaceTempIn
        spaceTempIn = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        //SetpointIn
        setpointIn = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        //OverrideButton
        overrideButton = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        //EffectiveOverrideIn
        effectiveOverrideIn = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        //SpaceTempOut
        spaceTempOut = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        //SetpointOut
        setpointOut = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        //Override
        override = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        //LED
        led = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

    }

    /**
     * Leaves every value at its default, with no ModelInfo lookup.
     */
    public WallModuleConfiguration()
    {
        initStructs();
    }

    public WallModuleConfiguration(ModelInfo modelInfo)
    {
        initStructs();

        // Must come after initStructs, because initializePVID writes into the structs that
        // initStructs creates.
        initializePVID(modelInfo);

    }

}
