/*
 * Holds the text of one alert label as a single string property with an empty default. Its facets
 * give element type st with 8 passed alongside. BTopAlphaNumericAlertLabelStore adds one of these
 * per row and counts rows by dividing by the same 8.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description : Data type holding one top alphanumeric alert label
 */

public class BTopAlphaNumericAlertLabel
        extends BVector {

    /**
     * Flags 0 and an empty default. The 8 in the facets is the same figure the store divides by
     * when it sets its length counter.
     */
    public static final Property alertLabel = newProperty(0, "", CustomeFacetsUtil.makeFacets(BCustomeElementType.st,8 ,null));

    public String getAlertLabel() {
        return getString(alertLabel);
    }

    public void setAlertLabel(String v) {
        // Writes with a null context, and this setter does no length check of its own.
        setString(alertLabel, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BTopAlphaNumericAlertLabel.class);
}
