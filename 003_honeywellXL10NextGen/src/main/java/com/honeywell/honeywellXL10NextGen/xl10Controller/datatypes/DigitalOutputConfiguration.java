/*
 * Models one digital output as seven named SpyderDataStruct fields. These are the PVID, behaviour,
 * an unused byte, the PWM period, PWM on-time at zero and at full, and a name. Typed getters and
 * setters read and write these fields directly. getData builds a fresh list of them in a fixed
 * order when a flat sequence is needed. The two-argument constructor creates default fields and
 * then overwrites the PVID with the ModelInfo start value for lookupKey.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BString;

public class DigitalOutputConfiguration implements ISpyderDatatype
{
    /**
     * The fields are held individually rather than in a stored list, so field order exists only in
     * getData.
     */
    private SpyderDataStruct  npvidStruct;
    private SpyderDataStruct  doBehaviourStruct;
    private SpyderDataStruct  unusedStruct;
    private SpyderDataStruct  pwmPeriodStruct;
    private SpyderDataStruct  pwmOnTimeZeroStruct;
    private SpyderDataStruct  pwmOnTimeFullStruct;
    private SpyderDataStruct  doNameStruct;
    /**
     * Key passed to getStartValues to find the starting PVID.
     */
    private static final String lookupKey = decode("", new int[] {26, 119, 4, 101, 107});

    // the string is stored XOR-encoded with a repeating key
    private static String decode(String encoded, int[] key)
    {
        char[] chars = encoded.toCharArray();
        for(int i=0; i< chars.length; i++)
            chars[i] = (char)(chars[i] ^ key[i % key.length]);
        return new String(chars).intern();
    }

    public float getNPVID()
    {
        return ((BFloat)npvidStruct.getValue()).getFloat();
    }

    public void setNPVID(float npvid)
    {
        npvidStruct.setValue(BFloat.make(npvid));
    }

    public BDynamicEnum getDoBehaviour()
    {
        return (BDynamicEnum)doBehaviourStruct.getValue();
    }

    public void setDoBehaviour(BDynamicEnum doBehaviour)
    {
        doBehaviourStruct.setValue(doBehaviour);
    }

    public float getUnused()
    {
        return ((BFloat)unusedStruct.getValue()).getFloat();
    }

    public void setUnused(float unused)
    {
        unusedStruct.setValue(BFloat.make(unused));
    }

    public float getPwmPeriod()
    {
        return ((BFloat)pwmPeriodStruct.getValue()).getFloat();
    }

    public void setPwmPeriod(float pwmPeriod)
    {
        pwmPeriodStruct.setValue(BFloat.make(pwmPeriod));
    }

    public float getPwmOnTimeZero()
    {
        return ((BFloat)pwmOnTimeZeroStruct.getValue()).getFloat();
    }

    public void setPwmOnTimeZero(float pwmOnTimeZero)
    {
        pwmOnTimeZeroStruct.setValue(BFloat.make(pwmOnTimeZero));
    }

    public float getPwmOnTimeFull()
    {
        return ((BFloat)pwmOnTimeFullStruct.getValue()).getFloat();
    }

    public void setPwmOnTimeFull(float pwmOnTimeFull)
    {
        pwmOnTimeFullStruct.setValue(BFloat.make(pwmOnTimeFull));
    }

    public String getDoName()
    {
        return ((BString)doNameStruct.getValue()).getString();
    }

    public void setDoName(String doName)
    {
        doNameStruct.setValue(BString.make(doName));
    }

    public void setCrc(float crc){};
    public void setLength(float length){};

    protected void initializePVID(ModelInfo modelInfo)
    {
        int pvid = modelInfo.getStartValues(lookupKey);

        // The integer start value goes through setNPVID as a float, so a start value of 12 is
        // stored as BFloat 12.0.
        setNPVID(pvid);
    }

    public void clearData()
    {
        // All the getters and setters dereference these fields, so they must be called before
        // clearData, not after.
        npvidStruct = null;
        doBehaviourStruct  = null;
        unusedStruct = null;
        pwmPeriodStruct = null;
        pwmOnTimeZeroStruct = null;
        pwmOnTimeFullStruct = null;
        doNameStruct = null;
    }


    public ArrayList getData()
    {
        // A new list is built on every call, in a fixed order: PVID 0, behaviour 1, unused 2, PWM
        // period 3, on-time zero 4, on-time full 5, name 6. It holds the struct objects
        // themselves, so changing an element updates this output.
        ArrayList data = new ArrayList();

        data.add(npvidStruct);
        data.add(doBehaviourStruct);
        data.add(unusedStruct);
        data.add(pwmPeriodStruct);
        data.add(pwmOnTimeZeroStruct);
        data.add(pwmOnTimeFullStruct);
        data.add(doNameStruct);

        return data;
    }

    public Object getDataItem(int i)
    {
        // Returns null for every index. Positional access goes through getData instead.
        return null;
    }

    private void initFields()
    {
        // Every field starts at zero or a default. The facets are u16 for PVID and PWM values, e8
        // for behaviour and u8 for the unused byte.
        npvidStruct = new SpyderDataStruct(0, BFloat.make(0),
                CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null), null);

        doBehaviourStruct  = new SpyderDataStruct(0,  BDynamicEnum.make(0),
                CustomeFacetsUtil.makeFacets(BCustomeElementType.e8,null), null);

        unusedStruct = new SpyderDataStruct(0,  BFloat.make(0),
                CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null), null);

        pwmPeriodStruct = new SpyderDataStruct(0,  BFloat.make(0),
                CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null), null);

        pwmOnTimeZeroStruct = new SpyderDataStruct(0,  BFloat.make(0),
                CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null), null);

        pwmOnTimeFullStruct = new SpyderDataStruct(0,  BFloat.make(0),
                CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null), null);

        // The name uses the st facet type, with 18 passed to makeFacets.
        doNameStruct = new SpyderDataStruct(0,  BString.DEFAULT,
                CustomeFacetsUtil.makeFacets(BCustomeElementType.st, 18 ,null), null);

    }


    public DigitalOutputConfiguration()
    {
        initFields();
    }

    /**
     * Only ModelInfo is read here; the field defaults come from initFields, and the PVID is then
     * replaced.
     */
    public DigitalOutputConfiguration(ISpyderDevice mSpyder, ModelInfo modelInfo)
    {
        initFields();
        initializePVID(modelInfo);
    }
}
