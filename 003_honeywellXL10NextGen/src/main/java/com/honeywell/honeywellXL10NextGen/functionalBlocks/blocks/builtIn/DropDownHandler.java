/*
 * Keeps one row of the schedule page in step with that row's state drop-down. An action copies the
 * selected ordinal into the page's event-state array. A modification enables or disables the row's
 * time editor.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BEnumDropDown;

import javax.baja.sys.BTime;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

class DropDownHandler extends WidgetSubscriber
{
    final BSchedulePage page;
    /**
     * Row position into the page's parallel arrays of drop-downs, event states and time editors,
     * so it must lie within all their bounds.
     */
    int index;

    public void actionPerformed(BWidgetEvent bwidgetevent)
    {
        BSchedulePage.getEventStates(page)[index] = BSchedulePage.getDropDowns(page)[index].getSelectedOrdinal();
    }

    public void modified(BWidgetEvent bwidgetevent)
    {
        if(!(bwidgetevent.getWidget() instanceof BEnumDropDown))
            return;
        // For ordinal 255 the row's time is reset to midnight, focus goes back to the drop-down,
        // and the time editor is locked. Any other ordinal skips this block and unlocks the editor
        // below.
        if(BSchedulePage.getDropDowns(page)[index].getSelectedOrdinal() == 255)
        {
            BSchedulePage.loadEventTimeOf(page, index, BTime.MIDNIGHT);
            BSchedulePage.getDropDowns(page)[index].requestFocus();
            BSchedulePage.getTimeEditors(page)[index].setReadonly(true);
            BSchedulePage.getTimeEditors(page)[index].setEnabled(false);
            if(!BWallModule.enableExtras)
                return;
        }
        BSchedulePage.getTimeEditors(page)[index].setReadonly(false);
        BSchedulePage.getTimeEditors(page)[index].setEnabled(true);
    }

    private final void resetIndex()
    {
        index = 0;
    }

    DropDownHandler(BSchedulePage bschedulepage1, int i)
    {
        page = bschedulepage1;
        resetIndex();
        index = i;
    }
}
