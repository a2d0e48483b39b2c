/*
 * Converts the width and height field values between two units when the alternate or variant
 * drop-down changes, for type index 2 only. The unit the fields currently hold, 0 or 1, is kept in
 * the container's parameter configuration under storageKey. A conversion runs only when the chosen
 * variant's target unit differs from it, and the new unit is then stored, so repeated events never
 * convert the same numbers twice. The alternate and variant pair selects one of four conversion
 * methods on the container, and the min and max labels get the matching unit symbol.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.sys.BInteger;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class UnitConversionListener extends WidgetSubscriber
{
	final BTr4xContainer container;

	public void actionPerformed(final BWidgetEvent aBWidgetEvent)
	{
		float parsedValue;
		int counterValue;
		int convertedValue;
		int storedUnit;
		// The shared counter is read once. When it is zero, the handler returns after the first
		// matching branch.
		counterValue = BTr4xContainer.counter;
		if (BTr4xContainer.getTypeDropDown(container).getSelectedIndex() == 2)
		{
			BTr4xContainer.getMinValueLabel(container).setVisible(true);
			BTr4xContainer.getMaxValueLabel(container).setVisible(true);
			BTr4xContainer.getMinValueLabel(container).setEnabled(true);
			BTr4xContainer.getMaxValueLabel(container).setEnabled(true);
			BTr4xContainer.getFillLabel(container).setVisible(false);
			// The stored unit is read back as text and turned into an int, so the configuration
			// slot must hold text that is a plain integer.
			storedUnit = BInteger.make(BTr4xContainer.getParamConfig(container).get(storageKey).toString()).getInt();
			if (BTr4xContainer.getAltDropDown(container).getSelectedIndex() == 0 && BTr4xContainer.getVariantDropDown(container).getSelectedIndex() == 0)
			{
				// Variant 0 targets unit 0. Example: with stored unit 1, alternate 0 and variant
				// 0, height and width go through toStepA and the slot becomes 0. A second
				// identical event finds 0 and only refreshes the labels.
				if (storedUnit != 0)
				{
					// Float.parseFloat throws NumberFormatException on text that is not a number.
					// The stored unit then stays unchanged, because the slot is written last.
					parsedValue = Float.parseFloat(BTr4xContainer.getHeightField(container).getText());
					convertedValue = BTr4xContainer.toStepA(container, parsedValue);
					// The conversion returns an int, so the field shows whole numbers only.
					// Appending it to an empty string turns it into decimal text.
					BTr4xContainer.getHeightField(container).setText((new StringBuffer()).append("").append(convertedValue).toString());
					parsedValue = Float.parseFloat(BTr4xContainer.getWidthField(container).getText());
					convertedValue = BTr4xContainer.toStepA(container, parsedValue);
					BTr4xContainer.getWidthField(container).setText((new StringBuffer()).append("").append(convertedValue).toString());
					BTr4xContainer.getParamConfig(container).set(storageKey, BInteger.make(0));
				}
				BTr4xContainer.getMinValueLabel(container).setText(BTr4xContainer.getSecondaryUnit(container).getSymbol());

				BTr4xContainer.getMaxValueLabel(container).setText(BTr4xContainer.getSecondaryUnit(container).getSymbol());
				if (counterValue != 0)
				{
					;
				} else
				{
					return;
				}
			}
			if (BTr4xContainer.getAltDropDown(container).getSelectedIndex() == 0 && BTr4xContainer.getVariantDropDown(container).getSelectedIndex() == 1)
			{

				// Variant 1 targets unit 1. The conversion uses toStepB for alternate 0 and
				// toStepD for alternate 1.
				if (storedUnit != 1)
				{

					parsedValue = Float.parseFloat(BTr4xContainer.getHeightField(container).getText());
					convertedValue = BTr4xContainer.toStepB(container, parsedValue);
					BTr4xContainer.getHeightField(container).setText((new StringBuffer()).append("").append(convertedValue).toString());
					parsedValue = Float.parseFloat(BTr4xContainer.getWidthField(container).getText());
					convertedValue = BTr4xContainer.toStepB(container, parsedValue);
					BTr4xContainer.getWidthField(container).setText((new StringBuffer()).append("").append(convertedValue).toString());
					BTr4xContainer.getParamConfig(container).set(storageKey, BInteger.make(1));
				}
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
			// Alternate 1 with variant 0 converts with toStepC and also targets unit 0.
			if (BTr4xContainer.getAltDropDown(container).getSelectedIndex() == 1 && BTr4xContainer.getVariantDropDown(container).getSelectedIndex() == 0)
			{

				if (storedUnit != 0)
				{

					parsedValue = Float.parseFloat(BTr4xContainer.getHeightField(container).getText());
					convertedValue = BTr4xContainer.toStepC(container, parsedValue);
					BTr4xContainer.getHeightField(container).setText((new StringBuffer()).append("").append(convertedValue).toString());
					parsedValue = Float.parseFloat(BTr4xContainer.getWidthField(container).getText());
					convertedValue = BTr4xContainer.toStepC(container, parsedValue);
					BTr4xContainer.getWidthField(container).setText((new StringBuffer()).append("").append(convertedValue).toString());
					BTr4xContainer.getParamConfig(container).set(storageKey, BInteger.make(0));
				}
				BTr4xContainer.getMinValueLabel(container).setText(BTr4xContainer.getSecondaryUnit(container).getSymbol());
				BTr4xContainer.getMaxValueLabel(container).setText(BTr4xContainer.getSecondaryUnit(container).getSymbol());

				if (counterValue != 0)
				{
					;
				} else
				{
					return;
				}
			}
			if (BTr4xContainer.getAltDropDown(container).getSelectedIndex() == 1 && BTr4xContainer.getVariantDropDown(container).getSelectedIndex() == 1)
			{

				if (storedUnit != 1)
				{
					parsedValue = Float.parseFloat(BTr4xContainer.getWidthField(container).getText());
					convertedValue = BTr4xContainer.toStepD(container, parsedValue);
					BTr4xContainer.getWidthField(container).setText((new StringBuffer()).append("").append(convertedValue).toString());
					parsedValue = Float.parseFloat(BTr4xContainer.getHeightField(container).getText());
					convertedValue = BTr4xContainer.toStepD(container, parsedValue);
					BTr4xContainer.getHeightField(container).setText((new StringBuffer()).append("").append(convertedValue).toString());
					BTr4xContainer.getParamConfig(container).set(storageKey, BInteger.make(1));
				}
				BTr4xContainer.getMinValueLabel(container).setText(BTr4xContainer.getQuaternaryUnit(container).getSymbol());

				BTr4xContainer.getMaxValueLabel(container).setText(BTr4xContainer.getQuaternaryUnit(container).getSymbol());
			}
		}

	}
	UnitConversionListener(BTr4xContainer container)
	{
		this.container = container;
	}



	/**
	 * Key under which the current unit of the width and height fields is stored in the parameter
	 * configuration. It is built once in the static initializer.
	 */
	private static final String storageKey;

	// Decodes the XOR-encoded string constant
	static
	{
		// Each character is XORed with a key that cycles through five values by index modulo 5,
		// and the result is interned.
		final char[] chars = "".toCharArray();
		final int length = chars.length;
		int index = 0;
		boolean decode = length <= 1;
		do
		{
			if (decode)
			{
				do
				{
					final char current = chars[index];
					final char key;
					switch (index % 5)
					{
						case 0:
							key = 63;
							break;

						case 1:
							key = 37;
							break;

						case 2:
							key = 65;
							break;

						case 3:
							key = 34;
							break;

						default:
							key = 10;
							break;
					}
					chars[index] = (char) (current ^ key);
					index++;
				} while (length == 0);
				decode = false;
				continue;
			}
			if (length <= index)
			{
				storageKey = new String(chars).intern();
				break;
			}
			decode = true;
		} while (true);
	}
}
