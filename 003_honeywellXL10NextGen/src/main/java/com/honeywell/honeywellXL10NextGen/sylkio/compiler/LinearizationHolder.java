/*
 * Bundles one linearization table with its position in the source list and the SylkIOUnits that
 * built it.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.compiler;

import com.honeywell.honeywellXL10NextGen.networkInterface.units.LinearizationData;

class LinearizationHolder
{

    /**
     * Returns the stored array itself, so any change to its elements is seen by every user of this
     * holder.
     */
    public LinearizationData[] getLinearization()
    {
        return linearization;
    }

    public int getLinIndex()
    {
        return lin_index;
    }


    private final void reset()
    {
        linearization = null;
        lin_index = -1;
    }

    public LinearizationHolder(SylkIOUnits sylkiounits, LinearizationData alineardata[], int i)
    {
        owner = sylkiounits;
        // reset sets null and -1, and the next two lines overwrite both with the constructor
        // arguments.
        reset();
        linearization = alineardata;
        lin_index = i;
    }

    private LinearizationData linearization[];
    private int lin_index;
    final SylkIOUnits owner;
}
