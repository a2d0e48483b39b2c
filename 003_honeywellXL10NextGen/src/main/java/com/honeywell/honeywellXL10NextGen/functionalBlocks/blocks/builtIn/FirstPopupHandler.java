package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Copy of the schedule bar's popup menu: remembers the selected day for a later paste.
 */
final class FirstPopupHandler extends Command
{
    final BSchedulePage page;

    public CommandArtifact doInvoke()
    {
        BSchedulePage.setCurrentIndex(page, BSchedulePage.getSummary(page).getSelectedIndex());
        return null;
    }

    FirstPopupHandler(BSchedulePage page)
    {
        super(page, "Copy");
        this.page = page;
    }
}
