package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Paste of the schedule bar's popup menu: gives the selected day the events of the day copied
 * last; nothing happens before a copy.
 */
final class SecondPopupHandler extends Command
{
    final BSchedulePage page;

    public CommandArtifact doInvoke()
    {
        int copied = BSchedulePage.getCurrentIndex(page);
        if (copied != -1)
            BSchedulePage.applyDayOf(page, BSchedulePage.getDays(page)[copied]);
        return null;
    }

    SecondPopupHandler(BSchedulePage page)
    {
        super(page, "Paste");
        this.page = page;
    }
}
