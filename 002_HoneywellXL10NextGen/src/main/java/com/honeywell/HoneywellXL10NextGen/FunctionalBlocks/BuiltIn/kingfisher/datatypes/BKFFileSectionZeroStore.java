/*
 * A Baja LON data component for section zero of a KF file. It holds a u16 checksum, a u16 length
 * and a child BVersionInfo hardware table. Its changeEndinessAndUpdateTableLength touches one
 * two-byte word in the buffer and reports a fixed section size.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFFileSectionZeroStore extends BLonData{

        public BKFFileSectionZeroStore() {}

        public BLonFloat getChecksum() { return (BLonFloat)get(checksum); }
        public void setChecksum(BLonFloat v) { set(checksum, v, null); }

        public static final Property checksum = newProperty(0, BLonFloat.make(0xFFFF), LonFacetsUtil.makeFacets(BLonElementType.u16, null));

        public BLonFloat getLength() { return (BLonFloat)get(length); }
        public void setLength(BLonFloat v) { set(length, v, null); }

        /**
         * Defaults to 10, which differs from the 14 bytes the byte walk reports.
         */
        public static final Property length = newProperty(0, BLonFloat.make(10), LonFacetsUtil.makeFacets(BLonElementType.u16, null));

        public BLonData getHardwareInformationTable() { return (BLonData)get(HardwareInformationTable); }
        public void setHardwareInformationTable(BLonData v) { set(HardwareInformationTable, v, null); }

        public static final Property HardwareInformationTable = newProperty(0,new BVersionInfo(),null);

        public Type getType()
        {
            return TYPE;
        }

        public static final Type TYPE = Sys.loadType(BKFFileSectionZeroStore.class);

        /**
         * Only the word at startindex+2 goes through swapByteArray; the word at startindex is left
         * as is, and deBug is not read.
         */
        public int changeEndinessAndUpdateTableLength(byte [] b, int startindex,boolean deBug){
            BUtilityClass.swapByteArray(b,startindex+2, 2);

                // The size is fixed: 14 is returned whatever the buffer holds, and the length
                // property is not consulted.
                int length = 14;

                return length;
        }
        public void readSubscribed()
        {
        }

        public void readUnsubscribed()
        {
        }

}
