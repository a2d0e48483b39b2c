/*
 * Callback that BAdvancedDialog results are passed to.
 */
package com.honeywell.HoneywellXL10NextGen.library;

public interface IAdvancedHandler {
    boolean handleAdvanced(BAdvancedDialog iDialog);
}
