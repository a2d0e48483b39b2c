/*
 * Forwards each action event to the container's doSavetoLibrary method.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SaveToLibraryHandler extends WidgetSubscriber
{
    final BTr4xContainer container;

    public final void actionPerformed(final BWidgetEvent event) {
        // No arguments are passed on; everything the save needs is taken from the container.
        this.container.doSavetoLibrary();
    }

    SaveToLibraryHandler(final BTr4xContainer container) {
        this.container = container;
    }
}
