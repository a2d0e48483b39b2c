/*
 * Declares reads and writes of three configuration values on a BHoneywellComponent block. Getters
 * return a short, but setters accept only a byte, so anything written through this interface stays
 * within byte range.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;

public abstract interface IFunctionBlockConfig
{

	public abstract short getConfig1(BHoneywellComponent parameter);


	public abstract short getConfig2(BHoneywellComponent parameter);


	public abstract short getConfig3(BHoneywellComponent parameter);


	public abstract void setConfig1(BHoneywellComponent parameter, byte paramByte);


	public abstract void setConfig2(BHoneywellComponent parameter, byte paramByte);


	public abstract void setConfig3(BHoneywellComponent parameter, byte paramByte);
}
