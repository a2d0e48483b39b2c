/*
 * Table controller for the function block configuration screen: it keeps that screen and overrides
 * header presses with an empty handler, so pressing a column header does nothing.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;

class FbConfigurationTableController extends TableController
{

    FbConfigurationTableController(BXL10NextGenFbConfigurationScreen bxl10nextgenfbconfigurationscreen)
    {
        screen = bxl10nextgenfbconfigurationscreen;
    }

    protected void headerPressed(BMouseEvent bmouseevent, int i)
    {
    }

    final BXL10NextGenFbConfigurationScreen screen;
}
