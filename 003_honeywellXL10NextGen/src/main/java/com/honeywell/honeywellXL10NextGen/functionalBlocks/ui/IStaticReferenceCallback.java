/*
 * Callback that receives a parent widget to make static references from.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.BWidget;

public interface IStaticReferenceCallback {

    void makeStaticReferences(BWidget parent);

}
