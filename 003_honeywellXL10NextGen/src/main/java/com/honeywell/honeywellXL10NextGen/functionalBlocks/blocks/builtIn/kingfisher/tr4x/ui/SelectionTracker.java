/*
 * Recomputes the detail button state from the nav tree selection, on mouse presses as well as
 * action events. The button is enabled only when a component is selected that isSelectedNodeRootOf
 * does not report as the root, and the static counter is zero. After that, updateCheckButtonState
 * always receives the selection, which may be null.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SelectionTracker extends WidgetSubscriber
{
    final BTr4xContainer container;

    public final void mousePressed(final BMouseEvent bMouseEvent) {
        this.updateSelectionState();
    }
    
    public final void actionPerformed(final BWidgetEvent event) {
        this.updateSelectionState();
    }
    
    private final void updateSelectionState() {
        // The cast assumes the selection is a BComponent; any other type throws
        // ClassCastException, while null passes through.
        final BComponent bComponent = (BComponent)BTr4xContainer.getNavTree(this.container).getSelectedObject();
        if (bComponent != null && !BTr4xContainer.isSelectedNodeRootOf(this.container)) {
            BTr4xContainer.getDetailButton(this.container).setEnabled(true);
            // A nonzero counter turns the button straight back off, so it ends up disabled.
            if (BTr4xContainer.counter != 0) {
                BTr4xContainer.getDetailButton(this.container).setEnabled(false);
            }
        }
        else {
            BTr4xContainer.getDetailButton(this.container).setEnabled(false);
        }
        // This runs on both branches, so the check button state is updated even when nothing is
        // selected.
        BTr4xContainer.updateCheckButtonState(this.container, bComponent);
    }
    
    SelectionTracker(final BTr4xContainer container) {
        this.container = container;
    }
}
