package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.BWidget;

/**
 * <p>
 *   Callback that makes static references to a widget.
 * <p>
 */
public interface IStaticReferenceCallback
{
    public void makeStaticReferences(BWidget setWidget);
}
