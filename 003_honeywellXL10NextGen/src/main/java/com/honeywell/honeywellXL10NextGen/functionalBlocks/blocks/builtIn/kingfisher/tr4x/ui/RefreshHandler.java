/*
 * Forwards every action event to refreshDetails on the container it was built with.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class RefreshHandler extends WidgetSubscriber
{
    final BTr4xContainer container;

    public final void actionPerformed(final BWidgetEvent event) {
        // The event is not read; each action triggers the same refresh.
        BTr4xContainer.refreshDetails(this.container);
    }

    RefreshHandler(final BTr4xContainer container) {
        this.container = container;
    }
}
