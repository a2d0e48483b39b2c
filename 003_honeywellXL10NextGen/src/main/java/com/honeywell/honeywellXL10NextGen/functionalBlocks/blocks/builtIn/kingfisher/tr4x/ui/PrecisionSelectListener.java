/*
 * Sets the number precision of the numeric input fields after the alternate-mode selection
 * changes. What it does depends on the type drop-down index.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class PrecisionSelectListener extends WidgetSubscriber
{
	final BTr4xContainer container;

	public void actionPerformed(final BWidgetEvent aBWidgetEvent)
	{
		int typeIndex;
		int modeIndex;
		typeIndex = BTr4xContainer.getTypeDropDown(container).getSelectedIndex();
		if (typeIndex == 2)
		{
			// For type 2, the third drop-down is repopulated from the current alternate-mode index
			// before the labels are shown. Modes 0 and 1 both give width and height a precision of
			// 0.
			BTr4xContainer.populateDropDown(container, BTr4xContainer.getThirdDropDown(container), BTr4xContainer.getAltModeDropDown(container).getSelectedIndex());
			modeIndex = BTr4xContainer.getAltModeDropDown(container).getList().getSelectedIndex();
			BTr4xContainer.getMinValueLabel(container).setVisible(true);
			BTr4xContainer.getMaxValueLabel(container).setVisible(true);
			BTr4xContainer.getMinValueLabel(container).setEnabled(true);
			BTr4xContainer.getMaxValueLabel(container).setEnabled(true);
			if (modeIndex == 0 || modeIndex == 1)
			{
				BTr4xContainer.getWidthField(container).setPrecisionCheck(0);
				BTr4xContainer.getHeightField(container).setPrecisionCheck(0);
			}
		}
		if (typeIndex == 3 || typeIndex == 5)
		{
			modeIndex = BTr4xContainer.getAltModeDropDown(container).getList().getSelectedIndex();
			// For types 3 and 5, mode 0 gives the value field precision 0 and mode 1 gives it
			// precision 1. Any other mode leaves it as it was.
			if (modeIndex == 0)
			{
				BTr4xContainer.getValueField(container).setPrecisionCheck(0);
			}
			if (modeIndex == 1)
			{
				BTr4xContainer.getValueField(container).setPrecisionCheck(1);
			}
		}
	}

	PrecisionSelectListener(BTr4xContainer container)
	{
		this.container = container;
	}
}
