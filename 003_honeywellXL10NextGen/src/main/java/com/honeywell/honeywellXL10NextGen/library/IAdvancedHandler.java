package com.honeywell.honeywellXL10NextGen.library;

/**
 * An interface for any class wishing to handle an advanced operation
 */
public interface IAdvancedHandler 
{
    /**
     * Handle an advanced operation using the provided dialog
     * 
     * @param d The dialog that will be used
     */
    public boolean handleAdvanced(final BAdvancedDialog d);
}
