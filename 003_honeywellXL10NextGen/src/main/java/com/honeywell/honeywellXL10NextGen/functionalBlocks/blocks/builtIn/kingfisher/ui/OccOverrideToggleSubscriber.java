/*
 * Toggles the occupancy override display of a BOccAndOverrideScreenPane, using overrideCount as a
 * 0/1 state. From 0 it shows the override segment and sets the next, cancel and bypass widgets by
 * the number of active overrides. From 1 it hides them and refreshes the status display. When
 * skipFlag is set, the first branch falls through to the second, which sets overrideCount back to
 * 0.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class OccOverrideToggleSubscriber extends WidgetSubscriber {

	/**
	 * Processes the action event when OCC Override Toggle key pressed
	 *
	 * @param paramBWidgetEvent
	 */
	@Override
	public final void actionPerformed(BWidgetEvent paramBWidgetEvent) {
		boolean bool = BKFPaneBase.skipFlag;
		this.pane.displaySegments.hideAllAlphaNumericSegments();

		if (this.pane.overrideCount == 0) {
			this.pane.overrideCount = 1;
			this.pane.displaySegments.showOccOverrideSegment(6, false);
			// Without skipFlag, only the first matching case applies. Zero active overrides shows
			// no cancel label, one shows cancel, and more than one also shows the next key and
			// enables the bypass details pane.
			overrideBlock: {
				if (this.pane.countActiveOverrides() == 0) {
					this.pane.nextKeyLabel.setVisible(false);
					this.pane.bypassDetailsPane.setEnabled(false);
					if (!bool) {
						break overrideBlock;
					}
				}
				if (this.pane.countActiveOverrides() == 1) {
					this.pane.nextKeyLabel.setVisible(false);
					this.pane.bypassDetailsPane.setEnabled(false);
					this.pane.middleKeyCancelLabel.setVisible(true);
					this.pane.updateOverrideSegments();
					if (!bool) {
						break overrideBlock;
					}
				}
				if (this.pane.countActiveOverrides() > 1) {
					this.pane.nextKeyLabel.setVisible(true);
					this.pane.bypassDetailsPane.setEnabled(true);
					this.pane.middleKeyCancelLabel.setVisible(true);
					this.pane.updateOverrideSegments();
				}
			}
			if (!bool) {
				return;
			}
		}  
		if (this.pane.overrideCount == 1) {
			this.pane.overrideCount = 0;
			this.pane.middleKeyCancelLabel.setVisible(false);
			this.pane.nextKeyLabel.setVisible(false);
			this.pane.bypassDetailsPane.setEnabled(false);
			this.pane.displaySegments.showOccOverrideSegment(6, true);
			// The applied flags are reset only if updateStatusDisplayFor succeeds, because they
			// follow it inside the try.
			try {
				BOccAndOverrideScreenPane.updateStatusDisplayFor(this.pane);
				this.pane.overrideSettingsLoaded = true;
				this.pane.occupancyApplied = false;
				this.pane.bypassApplied = false;
				this.pane.standbyApplied = false;
			} catch (Exception localException) {
				BUtilityClass.LOG.trace(localException.getMessage(),
						localException);
			}
		}
	}

	OccOverrideToggleSubscriber(BOccAndOverrideScreenPane paramBOccAndOverrideScreenPane) {
		this.pane = paramBOccAndOverrideScreenPane;
	}

	final BOccAndOverrideScreenPane pane;

}
