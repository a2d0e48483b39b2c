/*
 * Opens the workbench help page for the schedule block when the action fires. It climbs from the
 * page's schedule to an enclosing BIMacro and asks that macro's controller model factory for class
 * details on the schedule's type name, passing helpKey. The returned string is opened as an ORD in
 * the schedule shell. Nothing opens unless a BIMacro is found.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ScheduleHelpHandler extends WidgetSubscriber
{
    final BSchedulePage page;
    /**
     * Set once by the static block below and passed as the last argument of the class-detail
     * lookup.
     */
    private static final String helpKey;

    static
    {
        // XOR-decodes the stored string with a five-value key
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        do
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        } while(i < length);
        helpKey = new String(chars).intern();
    }

    public final void actionPerformed(BWidgetEvent bwidgetevent)
    {
        boolean flag = BWallModule.enableExtras;
        BComponent bcomponent = page.schedule;
        // Without enableExtras the loop climbs to the outermost BIMacro in an unbroken chain of
        // BIMacro parents; with enableExtras it stops after the first parent.
        while(bcomponent.getParent() instanceof BIMacro)
        {
            bcomponent = (BComponent)bcomponent.getParent();
            if(flag)
                break;
        }
        // If the schedule's parent is not a BIMacro, bcomponent is still the schedule itself, so
        // help opens only when that is a BIMacro.
        if(bcomponent instanceof BIMacro)
        {
            BIMacro bimacro = (BIMacro)bcomponent;
            String s = BUtilityClass.getModelFactoryReference(bimacro.getControllerModel()).getControllerSpecificInfo().getFBClassDetails(bimacro.getControllerModel(), page.schedule.getType().getTypeName(), helpKey);
            WbMain.openHelp(BScheduleMenu.scheduleWbShell, BOrd.make(s));
        }
    }

    ScheduleHelpHandler(BSchedulePage bschedulepage1)
    {
        page = bschedulepage1;
    }
}
