/*
 * Menu command, labelled with the block's display name, that opens the schedule dialog on one
 * schedule block.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The schedule block's menu command: opens the schedule dialog on the block.
 */
final class ScheduleMenuAction extends Command
{
    final BScheduleMenu menu;
    final BObject schedule;

    public CommandArtifact doInvoke()
    {
        // The object is cast to BComponent here and for the label, and to BSchedule for the
        // dialog, so it must be a schedule block.
        new BScheduleDialog().InvokeUI(((BComponent)schedule).getDisplayName(null), (BSchedule)schedule, getOwner());
        return null;
    }

    ScheduleMenuAction(BScheduleMenu menu, BWidget owner, BObject schedule)
    {
        super(owner, ((BComponent)schedule).getDisplayName(null));
        this.menu = menu;
        this.schedule = schedule;
    }
}
