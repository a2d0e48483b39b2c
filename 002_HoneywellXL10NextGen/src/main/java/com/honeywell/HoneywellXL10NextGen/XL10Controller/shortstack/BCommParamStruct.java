package com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonByteArray;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCommParamStruct extends BLonData
{
    /*+ ----------- BEGIN BAJA AUTO GENERATED CODE ----------- +*/

    ////////////////////////////////////////////////////////////////
    // Property "inputClock"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>inputClock</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getInputClock
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setInputClock
     */
    public static final Property inputClock = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 5, 3, null));

    /**
     * Get the <code>inputClock</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#inputClock
     */
    public BLonInteger getInputClock() { return (BLonInteger) get(inputClock); }

    /**
     * Set the <code>inputClock</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#inputClock
     */
    public void setInputClock(BLonInteger v) { set(inputClock, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "commClock"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>commClock</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getCommClock
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setCommClock
     */
    public static final Property commClock = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 0, 5, null));

    /**
     * Get the <code>commClock</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#commClock
     */
    public BLonInteger getCommClock() { return (BLonInteger) get(commClock); }

    /**
     * Set the <code>commClock</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#commClock
     */
    public void setCommClock(BLonInteger v) { set(commClock, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "commPinDir"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>commPinDir</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getCommPinDir
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setCommPinDir
     */
    public static final Property commPinDir = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 3, 5, null));

    /**
     * Get the <code>commPinDir</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#commPinDir
     */
    public BLonInteger getCommPinDir() { return (BLonInteger) get(commPinDir); }

    /**
     * Set the <code>commPinDir</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#commPinDir
     */
    public void setCommPinDir(BLonInteger v) { set(commPinDir, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "commType"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>commType</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getCommType
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setCommType
     */
    public static final Property commType = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 0, 3, null));

    /**
     * Get the <code>commType</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#commType
     */
    public BLonInteger getCommType() { return (BLonInteger) get(commType); }

    /**
     * Set the <code>commType</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#commType
     */
    public void setCommType(BLonInteger v) { set(commType, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "preambleLength"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>preambleLength</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getPreambleLength
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setPreambleLength
     */
    public static final Property preambleLength = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

    /**
     * Get the <code>preambleLength</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#preambleLength
     */
    public BLonInteger getPreambleLength() { return (BLonInteger) get(preambleLength); }

    /**
     * Set the <code>preambleLength</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#preambleLength
     */
    public void setPreambleLength(BLonInteger v) { set(preambleLength, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "packedCycle"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>packedCycle</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getPackedCycle
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setPackedCycle
     */
    public static final Property packedCycle = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

    /**
     * Get the <code>packedCycle</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#packedCycle
     */
    public BLonInteger getPackedCycle() { return (BLonInteger) get(packedCycle); }

    /**
     * Set the <code>packedCycle</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#packedCycle
     */
    public void setPackedCycle(BLonInteger v) { set(packedCycle, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "beta2Control"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>beta2Control</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getBeta2Control
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setBeta2Control
     */
    public static final Property beta2Control = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

    /**
     * Get the <code>beta2Control</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#beta2Control
     */
    public BLonInteger getBeta2Control() { return (BLonInteger) get(beta2Control); }

    /**
     * Set the <code>beta2Control</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#beta2Control
     */
    public void setBeta2Control(BLonInteger v) { set(beta2Control, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "xmitInterpacket"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>xmitInterpacket</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getXmitInterpacket
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setXmitInterpacket
     */
    public static final Property xmitInterpacket = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

    /**
     * Get the <code>xmitInterpacket</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#xmitInterpacket
     */
    public BLonInteger getXmitInterpacket() { return (BLonInteger) get(xmitInterpacket); }

    /**
     * Set the <code>xmitInterpacket</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#xmitInterpacket
     */
    public void setXmitInterpacket(BLonInteger v) { set(xmitInterpacket, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "recvInterpacket"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>recvInterpacket</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getRecvInterpacket
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setRecvInterpacket
     */
    public static final Property recvInterpacket = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

    /**
     * Get the <code>recvInterpacket</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#recvInterpacket
     */
    public BLonInteger getRecvInterpacket() { return (BLonInteger) get(recvInterpacket); }

    /**
     * Set the <code>recvInterpacket</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#recvInterpacket
     */
    public void setRecvInterpacket(BLonInteger v) { set(recvInterpacket, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "nodePriority"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>nodePriority</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getNodePriority
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setNodePriority
     */
    public static final Property nodePriority = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

    /**
     * Get the <code>nodePriority</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#nodePriority
     */
    public BLonInteger getNodePriority() { return (BLonInteger) get(nodePriority); }

    /**
     * Set the <code>nodePriority</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#nodePriority
     */
    public void setNodePriority(BLonInteger v) { set(nodePriority, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "channelPriorities"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>channelPriorities</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getChannelPriorities
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setChannelPriorities
     */
    public static final Property channelPriorities = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

    /**
     * Get the <code>channelPriorities</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#channelPriorities
     */
    public BLonInteger getChannelPriorities() { return (BLonInteger) get(channelPriorities); }

    /**
     * Set the <code>channelPriorities</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#channelPriorities
     */
    public void setChannelPriorities(BLonInteger v) { set(channelPriorities, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "xcvrParams"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>xcvrParams</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#getXcvrParams
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#setXcvrParams
     */
    public static final Property xcvrParams = newProperty(0, BLonByteArray.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.na, 7, null));

    /**
     * Get the <code>xcvrParams</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#xcvrParams
     */
    public BLonByteArray getXcvrParams() { return (BLonByteArray) get(xcvrParams); }

    /**
     * Set the <code>xcvrParams</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BCommParamStruct#xcvrParams
     */
    public void setXcvrParams(BLonByteArray v) { set(xcvrParams, v, null); }

    public void readSubscribed()
    {
        //do nothing
    }
    public void readUnsubscribed()
    {
        //do nothing
    }

    //region Type
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE;
    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/


    // Looks up a class by name; unless returnClass is set, its component type is returned.
    static Class  loadClass(String type, boolean returnClass)
    {
        Class c;
        try
        {
            c = Class.forName(type);
            if(!returnClass)
            {
                c = c.getComponentType();
            }
        }
        catch (ClassNotFoundException e)
        {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
        return c;
    }
    static Class loadedClass;
    static
    {
        Class classLocal = BCommParamStruct.loadedClass;
        if (classLocal == null)
        {
            // the class name is stored XOR-obfuscated
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 37;
                        break;
                    case 1:
                        key = 64;
                        break;
                    case 2:
                        key = 82;
                        break;
                    case 3:
                        key = 110;
                        break;
                    default:
                        key = 3;
                        break;
                }
                chars[i] ^= key;
            }
            String llName = (new String(chars)).intern();
            classLocal = BCommParamStruct.loadedClass = loadClass(llName, false);
        }
        TYPE = Sys.loadType(classLocal);
    }
}
