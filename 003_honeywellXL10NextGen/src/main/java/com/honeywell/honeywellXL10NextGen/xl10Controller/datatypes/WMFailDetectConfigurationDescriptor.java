/*
 * Holds a pair of values: a local id with u16 facets and an alarm id with u8 facets, both stored
 * as BFloat structs that start at 0. getData returns the two structs in that order in a new list
 * on each call. clearData nulls both, so getters and setters fail on this object afterwards.
 * setCrc and setLength ignore their input, and getDataItem always returns null.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class WMFailDetectConfigurationDescriptor implements ISpyderDatatype
{

    private SpyderDataStruct localPvidStruct;
    private SpyderDataStruct alarmIdStruct;

    public float getLocalPVID()
    {
        return ((BFloat) localPvidStruct.getValue()).getFloat();
    }

    public void setLocalPVID(float f)
    {

        localPvidStruct.setValue(BFloat.make(f));
    }

    public float getAlarmID()
    {
        return ((BFloat) alarmIdStruct.getValue()).getFloat();
    }

    public void setAlarmID(float f)
    {

        alarmIdStruct.setValue(BFloat.make(f));
    }

    public void clearData()
    {
        localPvidStruct = null;
        alarmIdStruct = null;
    }

    public ArrayList getData()
    {
        // The list is new on each call, but it holds the same struct objects, so setValue through
        // it changes this descriptor.
        ArrayList data = new ArrayList();
        data.add(localPvidStruct);
        data.add(alarmIdStruct);

        return data;
    }

    public Object getDataItem(int pvid)
    {
        return null;
    }

    public void setCrc(float f)
    {

    }

    public void setLength(float f)
    {

    }

    private void initStructs()
    {

        //LocalPvid
        localPvidStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
        //AlarmIds
        alarmIdStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);

    }

    public WMFailDetectConfigurationDescriptor()
    {
        initStructs();

    }
}
