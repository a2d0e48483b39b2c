/*
 * Writes the language chosen in the mode drop-down into the general settings bean of a framework
 * request and submits it through the container's frame controller. It then resyncs the drop-down
 * to the stored language when the response forwards to a particular configuration. The enum type
 * that maps drop-down indexes to language values is loaded once and cached in a static field of
 * the container. The request key, bean name, enum class name and forward name come from the
 * decodedStrings table, built once in the static initializer.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwResponse;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class LanguageChangeListener extends WidgetSubscriber
{
	final BTr4xContainer container;

	public void actionPerformed(BWidgetEvent e)
	{
		// The bean fetched from the request is cast straight to BGeneralSettingsConfig, so a bean
		// of another type throws ClassCastException.
		final IUIFwRequest request = BTr4xContainer.getFrameController(container).createRequest(BTr4xContainer.getStatusText(container), decodedStrings[3]);
		BGeneralSettingsConfig genSettingsConfig = (BGeneralSettingsConfig) request.getBean(decodedStrings[2]);
		Class enumClass = BTr4xContainer.cachedThirdClass;
		// Only a call that finds the cache empty loads the class; later calls reuse the cached
		// value.
		if (enumClass == null)
		{
			enumClass = BTr4xContainer.loadClassOrComponentType(decodedStrings[0], false);
			BTr4xContainer.cachedThirdClass = enumClass;
		}
		// The drop-down index is used as an enum ordinal: index 2 picks the range entry with
		// ordinal 2. The language must be set before the request is submitted, or the submitted
		// bean carries the old value.
		genSettingsConfig.setLanguage(BEnumRange.make(Sys.loadType(enumClass)).get(BTr4xContainer.getModeDropDown(container).getSelectedIndex()));


		final UIFwResponse uIFwResponse = (UIFwResponse) BTr4xContainer.getFrameController(container).submitRequest(request);

		// After submission the settings are re-read from the container's configuration rather than
		// from the request bean, so the drop-down shows what was actually stored.
		genSettingsConfig = BTr4xContainer.getKFConfig(container).getGeneralSettingsConfig();
		// The forward name is compared without regard to case. On any other forward the drop-down
		// keeps the user's choice.
		if (uIFwResponse.getForwardCfg().getName().equalsIgnoreCase(decodedStrings[1]))
		{
			BTr4xContainer.getModeDropDown(container).setSelectedIndex(genSettingsConfig.getLanguage().getOrdinal());
		}
	}

	LanguageChangeListener(BTr4xContainer container)
	{
		this.container = container;
	}



	private static final String[] decodedStrings;

	// Decodes the XOR-encoded string constants
	static
	{
		// Each of the four blocks below fills one slot. Every character is XORed with a key that
		// cycles through five values by index modulo 5, and the result is interned.
		final String[] decryptedStrings = new String[4];

		char[] chars = "".toCharArray();
		int length = chars.length;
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
							key = 51;
							break;

						case 1:
							key = 18;
							break;

						case 2:
							key = 117;
							break;

						case 3:
							key = 118;
							break;

						default:
							key = 45;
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
				decryptedStrings[0] = new String(chars).intern();
				break;
			}
			decode = true;
		} while (true);





		chars = "".toCharArray();
		length = chars.length;
		index = 0;
		decode = length <= 1;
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
							key = 51;
							break;

						case 1:
							key = 18;
							break;

						case 2:
							key = 117;
							break;

						case 3:
							key = 118;
							break;

						default:
							key = 45;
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
				decryptedStrings[1] = new String(chars).intern();
				break;
			}
			decode = true;
		} while (true);






		chars = "".toCharArray();
		length = chars.length;
		index = 0;
		decode = length <= 1;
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
							key = 51;
							break;

						case 1:
							key = 18;
							break;

						case 2:
							key = 117;
							break;

						case 3:
							key = 118;
							break;

						default:
							key = 45;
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
				decryptedStrings[2] = new String(chars).intern();
				break;
			}
			decode = true;
		} while (true);






		chars = "".toCharArray();
		length = chars.length;
		index = 0;
		decode = length <= 1;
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
							key = 51;
							break;

						case 1:
							key = 18;
							break;

						case 2:
							key = 117;
							break;

						case 3:
							key = 118;
							break;

						default:
							key = 45;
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
				decryptedStrings[3] = new String(chars).intern();
				break;
			}
			decode = true;
		} while (true);
		// The array is published to the static field only after all four slots are filled.
		decodedStrings = decryptedStrings;

	}
}
