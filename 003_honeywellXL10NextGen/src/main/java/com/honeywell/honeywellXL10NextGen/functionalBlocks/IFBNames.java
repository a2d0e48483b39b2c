package com.honeywell.honeywellXL10NextGen.functionalBlocks;

/**
 * Marks the model factories whose models take the function blocks of this module.
 */
public interface IFBNames
{
}
