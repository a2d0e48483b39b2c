/*
 * Table controller for the staging driver configuration screen: it holds that screen and overrides
 * header presses with an empty handler, so pressing a column header does nothing.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;

class StgDriverConfigurationTableController extends TableController
{

    StgDriverConfigurationTableController(BXL10NextGenStgDriverConfigurationScreen bxl10nextgenstgdriverconfigurationscreen)
    {
        screen = bxl10nextgenstgdriverconfigurationscreen;
    }

    protected void headerPressed(BMouseEvent bmouseevent, int i)
    {
    }

    final BXL10NextGenStgDriverConfigurationScreen screen;
}
