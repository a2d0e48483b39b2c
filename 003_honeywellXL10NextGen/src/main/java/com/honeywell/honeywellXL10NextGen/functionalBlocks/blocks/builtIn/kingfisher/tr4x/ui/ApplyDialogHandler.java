/*
 * Handles an apply action by unloading the current step and then notifying the dialog that hosts
 * the container. First the shell of the content widget becomes the container's parent widget, the
 * reloading flag is raised, and the current step is unloaded by its id. If the unload throws
 * StepContainerException, the message is logged at trace level, shown in an error dialog and the
 * handler returns. Otherwise a window event is fired at the active pane's shell and the reloading
 * flag is cleared.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ApplyDialogHandler extends WidgetSubscriber
{
    final BTr4xContainer container;

    public final void actionPerformed(final BWidgetEvent event) {
        // This parent widget must be set before the unload, because the error dialog in the catch
        // block below is shown over it.
        BTr4xContainer.setParentWidget(this.container, BTr4xContainer.getContentWidget(this.container).getShell());
        try {
            // The flag is raised before unload and on success is lowered only after the window
            // event fires, so both the unload and the notification run while it is set.
            BTr4xContainer.setReloading(this.container, true);
            this.container.unload(BTr4xContainer.getCurrentStep(this.container).getStepId());
        }
        catch (StepContainerException thrown) {
            BUtilityClass.LOG.trace(thrown.getMessage(), thrown);
            BDialog.error(BTr4xContainer.getParentWidget(this.container), thrown.getMessage());
            return;
        }
        ((BSBusConfigDialog)(Object)BTr4xContainer.getSelf(this.container).getActivePane().getShell()).fireWindowEvent(new BWindowEvent(201, (BSBusConfigDialog)(Object)BTr4xContainer.getSelf(this.container).getActivePane().getShell()));
        BTr4xContainer.setReloading(this.container, false);
    }
    
    ApplyDialogHandler(final BTr4xContainer container) {
        this.container = container;
    }
}
