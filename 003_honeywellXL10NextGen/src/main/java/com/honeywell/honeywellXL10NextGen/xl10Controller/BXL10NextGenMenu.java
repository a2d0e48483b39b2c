/*
 * Builds the right-click menu for a device by taking the base menu from BDynamicDeviceMenuAgent
 * and then adding, relabeling, reordering, wrapping or removing items. These choices depend on the
 * device's loaded state, the parser's static toggle, the workbench profile and the device state.
 * Menu labels and property names come by index from the strings table, filled at class load by
 * decodeString over toXorChars. The constructor fetches a parser once per menu agent, and
 * getParser reads it back. enableDisablePolling separately sets the poll flag on every network
 * variable child of a device.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.ui.BApplicationLogicMenuCommands;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.library.BWbXL10Profile;
import com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing.BFlowCalibrationDialog;
import com.tridium.lonworks.ui.BDynamicDeviceMenuAgent;

import javax.baja.lonworks.BNetworkVariable;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

public class BXL10NextGenMenu extends BDynamicDeviceMenuAgent
{

	/**
	 * Set once by initParser in the constructor and only read through getParser.
	 */
	private BXL10NextGenParser parser;

	/**
	 * Static fields initialize in textual order, so this instance is built before TYPE, lx and
	 * strings are assigned; the constructor must not use them, and it only fetches the parser.
	 */
	public static final BXL10NextGenMenu INSTANCE = new BXL10NextGenMenu();


	public Type getType()
	{
		return TYPE;
	}


	public BMenu doMakeMenu(BWidget paramBWidget, BObject paramBObject, Context paramContext)
	{
		// Copied once so every check below sees the same toggle value during this build.
		int toggle = BXL10NextGenParser.toggle;

		final BMenu localBMenu1 = super.doMakeMenu(paramBWidget, paramBObject,
				paramContext);

		// With no component space nothing is added or changed here, but the root library item
		// pruning further down still runs.
		if (((BComponent) paramBObject).getComponentSpace() == null)
		{
		} else
		{


			// Fetched before the branches because both the pruning and the command wrapping below
			// work on this sub menu.
			final BMenu localBMenu2 = localBMenu1.getSubMenu(strings[10]);

			boolean loaded = ((BILibItem) paramBObject).isLoaded();
			if (!loaded)
			{
				
				BComponent objComp = (BComponent) paramBObject; 
				Property prop = objComp.getProperty(strings[2]);
				
				if (prop != null)
				{

					int flags = objComp.getFlags(prop);

					// The parameter edit item is added only when bit value 2 is set in the
					// property's flags and the component sits in a non-proxy space.
					if ((flags & 2) != 0)
					{

						final BComponentSpace space = ((BComponent) objComp).getComponentSpace();
						if (space == null || space.isProxyComponentSpace())
						{
						} else
						{
							localBMenu1.add(strings[6],
									new editParamListener(this, paramBWidget, paramBObject, prop));
						}
					}
				}

				
				localBMenu1.add(strings[21], new HelpButtonHandler(this, paramBWidget, paramBObject));

				localBMenu1.add(strings[15], new editButtonListener(this, paramBWidget, paramBObject));

				localBMenu1.add(strings[19], new ScreenListener(this, paramBWidget, paramBObject));

				// The save item exists only under the XL10 workbench profile. Its text is
				// strings[7] when firmware checking is on and toggle is 0, and strings[5]
				// otherwise; for example, toggle 3 with checking on still gives strings[5].
				BWbShell localBWbShell = BWbShell.getWbShell(paramBWidget);
				if (localBWbShell.getProfile() instanceof BWbXL10Profile)
				{

					localBMenu1.add(strings[0], new saveListener(this, paramBWidget, paramBObject));

					if (((BLonSpyder) paramBObject).getFirmwareCheckEnabled() == true)
					{
						((BMenuItem) localBMenu1.get(strings[0])).setText(strings[7]);
						if (toggle != 0)
						{
							((BMenuItem) localBMenu1.get(strings[0])).setText(strings[5]);
						}
					} else
						((BMenuItem) localBMenu1.get(strings[0])).setText(strings[5]);

				}

				// One device state result enables or disables the help, edit, screen and both flow
				// balancing items together.
				boolean deviceState = ((BLonSpyder) paramBObject).checkDeviceState().getBoolean();

				((BMenuItem) localBMenu1.get(strings[21])).setEnabled(deviceState);

				((BMenuItem) localBMenu1.get(strings[15])).setEnabled(deviceState);

				((BMenuItem) localBMenu1.get(strings[19])).setEnabled(deviceState);

				// Each mode gets its own item keyed "flowBalancing" plus the mode number, so the
				// two entries never collide and each command carries its mode.
				int[] flowModes = { BFlowCalibrationDialog.TWO_POINT_FLOWCALIBRATION, BFlowCalibrationDialog.K_FACTOR_FLOW_CALIBRATION };
				for (int m = 0; m < flowModes.length; m++)
				{
					localBMenu1.add("flowBalancing" + flowModes[m], new FlowBalancingCommand(this, paramBWidget, paramBObject, flowModes[m]));
					((BMenuItem) localBMenu1.get("flowBalancing" + flowModes[m])).setEnabled(deviceState);
				}

				// The logic menu command is offered only when the effective mode ordinal is 0.
				if (((BLonSpyder) paramBObject).getEffectiveMode().getOrdinal() == 0)
				{
					BApplicationLogicMenuCommands logicMenuCommand = new BApplicationLogicMenuCommands(paramBWidget);
					BApplicationLogicMenuCommands.ThirdMenuCommand thirdCommand = logicMenuCommand.new ThirdMenuCommand(paramBWidget, paramBObject);
					localBMenu1.add(strings[14],thirdCommand);
					localBMenu1.reorderToTop(localBMenu1.getProperty(strings[14]));
				}

				// Each reorderToTop pushes its item above all others, so the last call wins the
				// top slot. The resulting order starts with the strings[6] item if present, then
				// strings[13], strings[10] and, when added, strings[14].
				localBMenu1.reorderToTop(localBMenu1.getProperty(strings[10]));

				localBMenu1.reorderToTop(localBMenu1.getProperty(strings[13]));

				Property prop1 = localBMenu1.getProperty(strings[6]);
				if (prop1 != null)
					localBMenu1.reorderToTop(prop1);
			}

			// When the device is loaded or toggle is nonzero, every sub menu item whose text
			// differs from strings[17], ignoring case, is removed. Any failure is only printed,
			// and the menu is still returned.
			if (loaded || toggle != 0)
			{
				// keep only one entry of the sub menu
				try
				{
					BMenuItem[] menuItems = localBMenu2.getMenuItems();
					for (int i = 0; i < menuItems.length; i++)
					{
						if (!menuItems[i].getText().equalsIgnoreCase(strings[17]))
							localBMenu2.remove(menuItems[i]);
					}
				}

				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// Commands labeled strings[23] or strings[12] are replaced by listeners that are
			// handed the original command.
			BMenuItem[] itemList = localBMenu2.getMenuItems();
			for (int j = 0; j < itemList.length; j++)
			{
				BUtilityClass.LOG.trace(new StringBuffer(strings[16]).append(itemList[j]).toString());
				if (itemList[j].getCommand().getLabel().equalsIgnoreCase(strings[23]))
				{
					itemList[j].setCommand(new selectionFieldListener(this, paramBWidget, paramBObject,
							itemList[j].getCommand()));
				}
				else if (itemList[j].getCommand().getLabel().equalsIgnoreCase(strings[12]))
				{
					itemList[j].setCommand(new nameFieldListener(this, paramBWidget, paramBObject,
							itemList[j].getCommand()));
				}
			}


			// The remove item, if the base menu has one, is wrapped the same way with its original
			// command.
			if (localBMenu1.get(strings[11]) != null)
			{
				BMenuItem remove = ((BMenuItem) localBMenu1.get(strings[11]));
				remove.setCommand(new removeListener(this, paramBWidget, paramBObject,
						remove.getCommand()));

			}
		}

		// For the root library item of a loaded BLonSpyder, eight entries are removed; each is
		// looked up first, so an absent entry is skipped. Both return paths give back the same
		// menu.
		if (paramBObject instanceof BLonSpyder)
		{
			if (((BILibItem) paramBObject).isLoaded()
					&& (paramBObject == BUtilityClass
							.getRootLibItem((BILibItem) paramBObject)))
			{
				BUtilityClass.LOG.trace(strings[9]);
				if (localBMenu1.get(strings[1]) != null)
					localBMenu1.remove(strings[1]);

				if (localBMenu1.get(strings[20]) != null)
					localBMenu1.remove(strings[20]);

				if (localBMenu1.get(strings[22]) != null)
					localBMenu1.remove(strings[22]);

				if (localBMenu1.get(strings[8]) != null)
					localBMenu1.remove(strings[8]);

				if (localBMenu1.get(strings[3]) != null)
					localBMenu1.remove(strings[3]);

				if (localBMenu1.get(strings[18]) != null)
					localBMenu1.remove(strings[18]);

				if (localBMenu1.get(strings[11]) != null)
					localBMenu1.remove(strings[11]);

				if (localBMenu1.get(strings[4]) != null)
					localBMenu1.remove(strings[4]);

			}
			return localBMenu1;
		}

		return localBMenu1;
	}


	/**
	 * Applies paramBoolean as the poll enable flag on every network variable child of the device.
	 * Any failure is printed and rethrown as a LocalizableRuntimeException under this module's
	 * name.
	 */
	public void enableDisablePolling(boolean paramBoolean, BLonSpyder paramBLonSpyder)
	{
		try
		{
			BNetworkVariable[] networkVariables = null;
			// The child filter class is resolved from strings[24] on first use and cached in
			// networkVariableClass for later calls.
			networkVariables = (BNetworkVariable[]) paramBLonSpyder.getChildren((networkVariableClass == null)
					? (networkVariableClass = loadClass(strings[24], false))
					: networkVariableClass);
			for (int i = 0; i < networkVariables.length; i++)
			{
				BNetworkVariable networkVariable = networkVariables[i];

				((BNetworkVariable) networkVariable).getNvProps().setPollEnable(paramBoolean);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();

			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), ex.getMessage());
		}
	}


	public static final Type TYPE;
	static Class typeClass;
	public static final Lexicon lx;
	BIApplication application;
	/**
	 * Resolves typeClass through loadClass if it is not yet set, registers TYPE with Sys.loadType,
	 * then loads the lexicon for that class through BAXUtil.
	 */
	static
	{
		Class toheck = typeClass;
		if (toheck == null)
		{
			toheck = loadClass(decodeString(toXorChars("")), false);
			typeClass = toheck;
		}
		TYPE = Sys.loadType(typeClass);
		toheck = typeClass;
		if (toheck == null)
		{
			toheck = loadClass(decodeString(toXorChars("")), false);
			typeClass = toheck;
		}
		lx = BAXUtil.getLexicon(toheck);
	}

	static Class networkVariableClass;
	/**
	 * Static accessor for the parser field of the given menu instance.
	 */
	static BXL10NextGenParser getParser(BXL10NextGenMenu paramBXL10NextGenMenu)
	{
		BXL10NextGenParser parser = paramBXL10NextGenMenu.parser;


		return parser;
	}

	// ============================================================================
	// loadClass
	// ============================================================================
	static Class loadClass(String className, boolean paramBoolean)
	{
		try
		{
			// With the flag false, the component type of the named class is returned in place of
			// the class itself, and every call in this class passes false. A missing class becomes
			// a NoClassDefFoundError with the same message.
			Class localClass = Class.forName(className);
			if (!paramBoolean)
				localClass = localClass.getComponentType();
			return localClass;
		} catch (ClassNotFoundException localClassNotFoundException)
		{
			String str = localClassNotFoundException.getMessage();
			throw new NoClassDefFoundError(str);
		}
	}
	/**
	 * Built at class load; doMakeMenu and enableDisablePolling index into it up to 24, so entries
	 * must keep their positions.
	 */
	private static final String[] strings = {
			decodeString(
					toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(
					toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")) };

	private final void initParser()
	{
		this.parser = BXL10NextGenParser.getInstance();

	}


	public BXL10NextGenMenu()
	{
		initParser();
	}


	/**
	 * Arrays of length 0, or of 2 and more, come back unchanged; only a one-character array has
	 * that character XORed with 0x50, in place.
	 */
	private static char[] toXorChars(String paramString)
	{
		char[] arrayOfChar = paramString.toCharArray();

		if (arrayOfChar.length < 2)
		{
			if (arrayOfChar.length == 0)
				return arrayOfChar;
			arrayOfChar[0] = (char) (arrayOfChar[0] ^ 0x50);
		}
		return arrayOfChar;
	}


	/**
	 * XORs each character in place with the key character at its index modulo 5, so positions 0
	 * and 5 share a key character, then returns the result interned. The array passed in is
	 * overwritten.
	 */
	private static String decodeString(char[] paramArrayOfChar)
	{
		int i = paramArrayOfChar.length;
		if (i < 1)
		{
		} else
		{
			int m = i;
			int k = 0;

			while (true)
			{
				paramArrayOfChar[k] = (char) (paramArrayOfChar[k] ^ "QDDeP".charAt(k % 5));

				if (m > ++k)
					continue;

				return new String(paramArrayOfChar).intern();
			}
		}

		return new String(paramArrayOfChar).intern();
	}

}
