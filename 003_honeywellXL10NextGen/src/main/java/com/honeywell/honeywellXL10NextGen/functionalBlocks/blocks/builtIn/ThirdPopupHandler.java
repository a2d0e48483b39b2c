package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Clear of the schedule bar's popup menu: sets all events of the selected day unconfigured.
 */
final class ThirdPopupHandler extends Command
{
    final BSchedulePage page;

    public CommandArtifact doInvoke()
    {
        BSchedulePage.applyDayOf(page, new BScheduleDay());
        return null;
    }

    ThirdPopupHandler(BSchedulePage page)
    {
        super(page, "Clear");
        this.page = page;
    }
}
