/*
 * Table controller for the alarm configuration screen: it holds that screen and overrides the
 * header-press handler with an empty body, so pressing a column header does nothing.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;

class AlarmConfigurationTableController extends TableController
{

    AlarmConfigurationTableController(BXL10NextGenAlarmConfigurationScreen bxl10nextgenalarmconfigurationscreen)
    {
        screen = bxl10nextgenalarmconfigurationscreen;
    }

    protected void headerPressed(BMouseEvent bmouseevent, int i)
    {
    }

    final BXL10NextGenAlarmConfigurationScreen screen;
}
