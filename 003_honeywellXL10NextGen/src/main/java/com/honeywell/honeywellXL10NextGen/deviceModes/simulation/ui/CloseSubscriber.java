/*
 * Closes the simulation-type dialog when the widget it subscribes to fires an action.
 * InstantiateSubscribers attaches it to the close button.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CloseSubscriber extends WidgetSubscriber {
    final BSimulationTypeDialog owner;
    public final void actionPerformed(BWidgetEvent event) {
        owner.close();
    }
    CloseSubscriber(BSimulationTypeDialog owner) {
        super();
        this.owner = owner;
    }
}
