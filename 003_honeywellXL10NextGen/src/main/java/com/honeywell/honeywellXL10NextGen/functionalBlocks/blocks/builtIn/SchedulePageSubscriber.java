/*
 * Listens for component events and forwards those with id 5 whose value is a BInteger to
 * BSchedulePage.refreshScheduleOf, together with the integer and the page given to the
 * constructor. Events with any other id, and id 5 events carrying a non-integer value, are
 * ignored.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Subscriber;

class SchedulePageSubscriber extends Subscriber
{
    /**
     * Set once by the constructor and passed unchanged to every refresh call.
     */
    final BSchedulePage schedulePage;
    
    @Override
    public void event(final BComponentEvent componentEvent) {
        if (componentEvent.getId() == 5) {
            final BValue value = componentEvent.getValue();
            if (value instanceof BInteger) {
                final int int1 = ((BInteger)value).getInt();
                BSchedulePage.refreshScheduleOf(this.schedulePage, int1);
            }
        }
    }
    
    SchedulePageSubscriber(final BSchedulePage schedulePage) {
        this.schedulePage = schedulePage;
    }
}
