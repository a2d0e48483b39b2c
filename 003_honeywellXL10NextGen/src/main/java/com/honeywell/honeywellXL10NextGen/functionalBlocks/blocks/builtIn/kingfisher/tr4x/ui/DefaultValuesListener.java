/*
 * Fills in preset width and height values and unit labels when the type drop-down is at index 2.
 * The pair of alternate and variant drop-down indexes picks one of four presets. The minimum and
 * maximum labels show the secondary unit symbol for variant 0 and the quaternary unit symbol for
 * variant 1. Other type indexes leave the widgets untouched.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.sys.BInteger;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class DefaultValuesListener extends WidgetSubscriber
{
	final BTr4xContainer container;

	public final void actionPerformed(final BWidgetEvent aBWidgetEvent)
	{
		// The shared counter is read once, so every counter test below sees the same snapshot.
		int counterValue = BTr4xContainer.counter;
		if (BTr4xContainer.getTypeDropDown(container).getSelectedIndex() == 2)
		{
			BTr4xContainer.getMinValueLabel(container).setVisible(true);
			BTr4xContainer.getMaxValueLabel(container).setVisible(true);
			BTr4xContainer.getMinValueLabel(container).setEnabled(true);
			BTr4xContainer.getMaxValueLabel(container).setEnabled(true);
			BTr4xContainer.getFillLabel(container).setVisible(false);
			// Example: alternate 0 and variant 0 writes 55 into the width field and 85 into the
			// height field, since BInteger.toString gives the plain decimal digits.
			if (BTr4xContainer.getAltDropDown(container).getSelectedIndex() == 0 && BTr4xContainer.getVariantDropDown(container).getSelectedIndex() == 0)
			{
				BTr4xContainer.getWidthField(container).setText(BInteger.make(55).toString());
				BTr4xContainer.getHeightField(container).setText(BInteger.make(85).toString());
				BTr4xContainer.getMinValueLabel(container).setText(BTr4xContainer.getSecondaryUnit(container).getSymbol());
				BTr4xContainer.getMaxValueLabel(container).setText(BTr4xContainer.getSecondaryUnit(container).getSymbol());
				// With a counter of zero the handler stops after the first matching preset.
				// Otherwise it falls through to the later tests, which re-read the drop-downs and
				// normally no longer match.
				if (counterValue != 0)
				{
					;
				}
				else
				{
					return;
				}
			}
			if (BTr4xContainer.getAltDropDown(container).getSelectedIndex() == 0 && BTr4xContainer.getVariantDropDown(container).getSelectedIndex() == 1)
			{

				BTr4xContainer.getWidthField(container).setText(BInteger.make(13).toString());
				BTr4xContainer.getHeightField(container).setText(BInteger.make(29).toString());
				BTr4xContainer.getMinValueLabel(container).setText(BTr4xContainer.getQuaternaryUnit(container).getSymbol());
				BTr4xContainer.getMaxValueLabel(container).setText(BTr4xContainer.getQuaternaryUnit(container).getSymbol());

				if (counterValue != 0)
				{
					;
				} else
				{
					return;
				}
			}
			if (BTr4xContainer.getAltDropDown(container).getSelectedIndex() == 1 && BTr4xContainer.getVariantDropDown(container).getSelectedIndex() == 0)
			{
				// Alternate index 1 gives a symmetric range: -9 to 9 here, and -5 to 5 for variant
				// 1.
				BTr4xContainer.getWidthField(container).setText(BInteger.make(-9).toString());
				BTr4xContainer.getHeightField(container).setText(BInteger.make(9).toString());
				BTr4xContainer.getMinValueLabel(container).setText(BTr4xContainer.getSecondaryUnit(container).getSymbol());

				BTr4xContainer.getMaxValueLabel(container).setText(BTr4xContainer.getSecondaryUnit(container).getSymbol());

				if (counterValue != 0)
				{
					;
				}
				else
				{
					return;
				}
			}
			if (BTr4xContainer.getAltDropDown(container).getSelectedIndex() == 1 && BTr4xContainer.getVariantDropDown(container).getSelectedIndex() == 1)
			{

				BTr4xContainer.getWidthField(container).setText(BInteger.make(-5).toString());
				BTr4xContainer.getHeightField(container).setText(BInteger.make(5).toString());
				BTr4xContainer.getMinValueLabel(container).setText(BTr4xContainer.getQuaternaryUnit(container).getSymbol());
				BTr4xContainer.getMaxValueLabel(container).setText(BTr4xContainer.getQuaternaryUnit(container).getSymbol());
			}
		}

	}

	DefaultValuesListener(BTr4xContainer container)
	{
		this.container = container;
	}
}
