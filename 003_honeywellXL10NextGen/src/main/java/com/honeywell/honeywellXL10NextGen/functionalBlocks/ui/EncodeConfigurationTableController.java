/*
 * Table controller for the encode configuration screen: it holds that screen and overrides the
 * header-press handler with an empty body, so pressing a column header does nothing.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;

class EncodeConfigurationTableController extends TableController
{

    EncodeConfigurationTableController(BXL10NextGenEncodeConfigurationScreen bxl10nextgenencodeconfigurationscreen)
    {
        screen = bxl10nextgenencodeconfigurationscreen;
    }

    protected void headerPressed(BMouseEvent bmouseevent, int i)
    {
    }

    final BXL10NextGenEncodeConfigurationScreen screen;
}
