/*
 * Holds one engineering offset for a single analog input as a float property tagged with an f32
 * facet, and reports that each row takes 4 bytes in the file.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUIEnggOffsets extends BVector {
    public static final Property enggOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));
    public static final Type TYPE = Sys.loadType(BUIEnggOffsets.class);

    public float getEnggOffset() {
        return getFloat(enggOffset);
    }

    public void setEnggOffset(float f) {
        setFloat(enggOffset, f, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    /**
     * This is the fixed byte width of one row, the size of its single 32-bit float; the table
     * multiplies it by its row count.
     */
    public static int getSize() {
        return 4;
    }
}
