/*
 * A LON data record holding one string property, the label name, with no behaviour beyond typed
 * get and set. BKFLabelStore creates one per row.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFLable extends BLonData{

        public BKFLable() {}

        public BLonString getLabelName() { return (BLonString)get(labelName); }
        public void setLabelName(BLonString v) { set(labelName, v, null); }

        /**
         * The st facet with size 8 bounds the label to eight characters and matches the
         * divide-by-8 in BKFLabelStore.
         */
        public static final Property labelName = newProperty(0, BLonString.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.st, 8, null));

        public Type getType()
        {
            return TYPE;
        }

        public static final Type TYPE = Sys.loadType(BKFLable.class);

        /**
         * Subscribing or unsubscribing triggers no read.
         */
        public void readSubscribed()
        {
        }

        public void readUnsubscribed()
        {
        }

}
