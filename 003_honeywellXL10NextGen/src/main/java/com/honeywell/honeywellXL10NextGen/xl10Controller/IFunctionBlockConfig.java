package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

public interface IFunctionBlockConfig {

    /**
     * Sets the Spyder Configuration 1 value
     *
     * @param fblock FBlock to which attribute is to be set.
     * @param val    Configuration 1 value
     */
    public void setConfig1(BHoneywellComponent fblock, byte val);

    /**
     * Gets the Spyder Configuration 1 value
     *
     * @param fblock FBlock from which the attribute value is to be got
     * @return value of Configuration 1
     */
    public short getConfig1(BHoneywellComponent fblock);

    /**
     * Sets the Spyder Configuration 2 value
     *
     * @param fblock FBlock to which attribute is to be set.
     * @param val    Configuration 2 value
     */
    public void setConfig2(BHoneywellComponent fblock, byte val);

    /**
     * Gets the Spyder Configuration 2 value
     *
     * @param fblock FBlock from which the attribute value is to be got
     * @return value of Configuration 2
     */
    public short getConfig2(BHoneywellComponent fblock);

    /**
     * Sets the Spyder Configuration 3 value
     *
     * @param fblock FBlock to which attribute is to be set.
     * @param val    Configuration 3 value
     */
    public void setConfig3(BHoneywellComponent fblock, byte val);

    /**
     * Gets the Spyder Configuration 3 value
     *
     * @param fblock FBlock from which the attribute value is to be got
     * @return value of Configuration 3
     */
    public short getConfig3(BHoneywellComponent fblock);
}
