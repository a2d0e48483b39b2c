/*
 * Opens the holiday help of the page's schedule block when the help button is pressed, taking the
 * file path from the model factory of the controller model named by the macro that encloses the
 * block.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Help button of the holiday page: opens the holiday help file the controller model gives for
 * the schedule block.
 */
final class FirstButtonHandler extends WidgetSubscriber
{
    final BHolidayPage page;

    public final void actionPerformed(BWidgetEvent event)
    {
        BComponent component = page.schedule;
        // Climbs while the parent is a macro, so the component ends at the outermost enclosing
        // macro.
        while (component.getParent() instanceof BIMacro)
            component = (BComponent)component.getParent();
        // With no macro parent, the loop leaves the schedule itself, and help opens only if that
        // is a macro.
        if (component instanceof BIMacro)
        {
            String model = ((BIMacro)component).getControllerModel();
            String help = BUtilityClass.getModelFactoryReference(model).getFBInfoInterface()
                .getHolidayHelpFilePathForFB(page.schedule.getType().getTypeName());
            // A model that gives no holiday help path opens nothing.
            if (help != null)
                WbMain.openHelp(BScheduleMenu.scheduleWbShell, BOrd.make(help));
        }
    }

    FirstButtonHandler(BHolidayPage page)
    {
        this.page = page;
    }
}
