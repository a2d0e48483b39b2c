/*
 * Lets the user change the order of the reorderable dynamic properties of a macro component and
 * then writes that order back to it. buildUi collects the macro's dynamic properties into parallel
 * arrays and a list widget, and bindListeners then attaches a listener object to each button and
 * to the dialog. moveUp and moveDown swap adjacent rows in the list and in listedProperties
 * together, resetList restores the starting order, and applyReorder merges the user's order into
 * the full property list and calls reorder on the macro. Properties that are not reorderable keep
 * their original slots. Labels, widget names, log texts and icon paths are read by index from
 * encodedStrings.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.list.BList;
import javax.baja.util.Array;

public class BReorderDialog extends BDialog
{
	public static final Type TYPE;
	BIMacro macro;
	/**
	 * Every dynamic property of the macro, in its original order; applyReorder uses it as the
	 * template that it fills in.
	 */
	Array allProperties;
	/**
	 * The reorderable properties in their original order, used by resetList to restore the list.
	 */
	Array shownProperties;
	Array unlistedProperties;
	/**
	 * The reorderable properties in the user's current order; index i always matches row i of
	 * itemList, so each swap must update both.
	 */
	Array listedProperties;
	/**
	 * Icons parallel to shownProperties, kept so that resetList can rebuild rows without reading
	 * the values again.
	 */
	Array listIcons;
	BList itemList;
	BWidget contentWidget;
	BButton moveUpButton;
	BButton moveDownButton;
	BButton helpButton;
	BButton closeButton;
	BButton resetButton;
	BButton okButton;
	BButton cancelButton;
	/**
	 * Class objects cached on first use so each loadClass lookup runs at most once per class.
	 */
	static Class dialogClass;
	static Class propertyClass;
	static Class imageClass;
	
	/**
	 * Built once at class load, with each entry passed through decodeChars and then decodeString;
	 * code elsewhere in the class refers to these entries only by index.
	 */
	private static final String[] encodedStrings = {
	   decodeString(decodeChars("")),
	   decodeString(decodeChars("")), decodeString(decodeChars("")),
	   decodeString(decodeChars("")), decodeString(decodeChars("")),
	   decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
	   decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
	   decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
	   decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
	   decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
	   decodeString(decodeChars(""))
	};   
	
	static
	{
		Class clsclass = dialogClass;
		if (clsclass == null)
		{
			clsclass = loadClass(decodeString(decodeChars("")), false);
			dialogClass = clsclass;
		}
		// The class cached here is the component type returned by loadClass, because false is
		// passed as the second argument.
		TYPE = Sys.loadType(clsclass);
	}

	public Type getType()
	{
		return TYPE;
	}

	/* 
	* Default Constructor 
	*/
	public BReorderDialog()
	{
	}

	/* 
	* The Parameterized Constructor
	*/
	public BReorderDialog(BWidget parentWidget, BIMacro argMacro, String title)
	{
		// macro must be assigned before buildUi runs, because buildUi reads the macro's properties
		// right away.
		super(parentWidget, title, true);
		macro = argMacro;
		buildUi();
	}

	/* 
	* Builds the User Interface
	*/
	private final void buildUi()
	{
		int flag = BEnumDropDown.controlFlag;
		// Only dynamic properties are read, so frozen slots of the component never appear in the
		// dialog and are never passed to reorder.
		javax.baja.sys.Property aprops[] = ((javax.baja.sys.BComponent)macro).getDynamicPropertiesArray();
		itemList = new BList();
		Class clsclass = propertyClass;
		if (clsclass == null)
		{
			clsclass = loadClass(encodedStrings[3], false);
			propertyClass = clsclass;
		}
		shownProperties = new Array(clsclass);
		Class clsclass1 = propertyClass;
		if (clsclass1 == null)
		{
			clsclass1 = loadClass(encodedStrings[3], false);
			propertyClass = clsclass1;
		}
		unlistedProperties = new Array(clsclass1);
		Class clsclass2 = propertyClass;
		if (clsclass2 == null)
		{
			clsclass2 = loadClass(encodedStrings[3], false);
			propertyClass = clsclass2;
		}
		allProperties = new Array(clsclass2);
		Class clsclass3 = propertyClass;
		if (clsclass3 == null)
		{
			clsclass3 = loadClass(encodedStrings[3], false);
			propertyClass = clsclass3;
		}
		listedProperties = new Array(clsclass3);
		Class clsclass4 = imageClass;
		if (clsclass4 == null)
		{
			clsclass4 = loadClass(encodedStrings[23], false);
			imageClass = clsclass4;
		}
		listIcons = new Array(clsclass4);
		int m = 0;
		// when the flag is set, the bound check is skipped on the first pass only
		boolean firstPass = flag != 0;
		do
		{
			if (!firstPass)
			{
				if (m >= aprops.length)
					break;
			}
			javax.baja.sys.Property property = aprops[m];
			javax.baja.sys.BValue bvalue = ((javax.baja.sys.BComponent)macro).get(property);
			// Each reorderable property goes into shownProperties, listedProperties, listIcons and
			// itemList together, so all four share the same indexes from this point on.
			if (isReorderable(bvalue))
			{
				shownProperties.add(property);
				listedProperties.add(property);
				listIcons.add(javax.baja.gx.BImage.make(bvalue.getIcon()));
				itemList.addItem(javax.baja.gx.BImage.make(bvalue.getIcon()), property.getName());
				if (flag != 0)
					unlistedProperties.add(property);
			} else
			{
				unlistedProperties.add(property);
			}
			allProperties.add(property);
			m++;
			firstPass = false;
		} while (true);
		// Single selection is required because moveUp and moveDown act on one selected index.
		itemList.setMultipleSelection(false);
		// The icon paths are built from the module name of this type plus a fixed suffix, so the
		// button images resolve inside this dialog's own module.
		javax.baja.gx.BImage bimage = javax.baja.gx.BImage.make((new StringBuffer(encodedStrings[21])).append(getType().getModule().getModuleName()).append(encodedStrings[11]).toString());
		javax.baja.gx.BImage bimage1 = javax.baja.gx.BImage.make((new StringBuffer(encodedStrings[21])).append(getType().getModule().getModuleName()).append(encodedStrings[13]).toString());
		moveUpButton = new BButton(bimage, encodedStrings[17]);
		moveDownButton = new BButton(bimage1, encodedStrings[14]);
		helpButton = new BButton(encodedStrings[20]);
		closeButton = new BButton(encodedStrings[10]);
		resetButton = new BButton(encodedStrings[12]);
		okButton = new BButton(encodedStrings[9]);
		cancelButton = new BButton(encodedStrings[19]);
		// The layout uses fixed pixel bounds: the list sits on the left, the move and reset
		// buttons are stacked at x 189 with 30 px steps, and OK and Cancel sit below at y 290.
		itemList.setBounds(16D, 14D, 160D, 262D);
		moveUpButton.setBounds(189D, 14D, 110D, 22D);
		moveDownButton.setBounds(189D, 44D, 110D, 22D);
		resetButton.setBounds(189D, 74D, 110D, 22D);
		okButton.setBounds(96D, 290D, 63D, 22D);
		cancelButton.setBounds(162D, 290D, 63D, 22D);
		contentWidget = new BWidget();
		contentWidget.add(encodedStrings[16], itemList);
		contentWidget.add(encodedStrings[22], moveUpButton);
		contentWidget.add(encodedStrings[15], moveDownButton);
		contentWidget.add(encodedStrings[7], resetButton);
		contentWidget.add(encodedStrings[8], okButton);
		contentWidget.add(encodedStrings[18], cancelButton);
		setContent(contentWidget);
		bindListeners();
	}

	/* 
	* Bind all the Repective listeners to the corresponding button(s)
	*/
	private final void bindListeners()
	{
		(new ApplyOrderListener(this)).subscribe(okButton);
		(new CancelListener(this)).subscribe(cancelButton);
		(new MoveUpListener(this)).subscribe(moveUpButton);
		(new MoveDownListener(this)).subscribe(moveDownButton);
		(new ResetOrderListener(this)).subscribe(resetButton);
		(new DialogListener(this)).subscribe(this);
	}

	/* 
	* Applies Reordering Of Properties Done by the User
	* */	
	private final void applyReorder()
	{
		int flag = BEnumDropDown.controlFlag;
		BUtilityClass.LOG.trace(encodedStrings[6]);
		Class clsclass = propertyClass;
		if (clsclass == null)
		{
			clsclass = loadClass(encodedStrings[3], false);
			propertyClass = clsclass;
		}
		Array array = new Array(clsclass);
		int i = 0;
		int j = 0;
		boolean firstPass = flag != 0;
		do
		{
			if (!firstPass)
			{
				if (i >= allProperties.size())
					break;
			}
			// Uses the same test as buildUi, so the number of reorderable slots found here equals
			// the size of listedProperties. For example, with all = [a, X, b, Y] and user order
			// [Y, X], the result is [a, Y, b, X].
			if (isReorderable((javax.baja.sys.BObject)((javax.baja.sys.BComponent)macro).get((javax.baja.sys.Property)allProperties.get(i))))
			{
				// j advances only on reorderable slots, so listedProperties is consumed in order
				// while the other properties keep their index i.
				array.add(i, listedProperties.get(j++));
				if (flag != 0)
					array.add(i, allProperties.get(i));
			} else
			{
				array.add(i, allProperties.get(i));
			}
			BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[5])).append(((javax.baja.sys.Property)array.get(i)).getName()).append(encodedStrings[4]).append(i).toString());
			i++;
			firstPass = false;
		} while (true);
		BUtilityClass.LOG.trace("");
		// The finished array holds every dynamic property exactly once, which the component's
		// reorder call is given as the new full order.
		javax.baja.sys.Property aproperty[] = (javax.baja.sys.Property[])array.trim();
		((javax.baja.sys.BComponent)macro).reorder(aproperty);
	}

	/* 
	* Swaps the selected item with the item at its top position in the list. 
	*/
	private final void moveUp()
	{
		int i = itemList.getSelectedIndex();
		// The top row cannot move up, so nothing is swapped.
		if (i == 0)
			return;
		String s = (String)itemList.getItem(i);
		String s1 = (String)itemList.getItem(i - 1);
		javax.baja.gx.BImage bimage = itemList.getModel().getItemIcon(i);
		javax.baja.gx.BImage bimage1 = itemList.getModel().getItemIcon(i - 1);
		javax.baja.sys.Property property = (javax.baja.sys.Property)listedProperties.get(i);
		javax.baja.sys.Property property1 = (javax.baja.sys.Property)listedProperties.get(i - 1);
		// The display rows and listedProperties are swapped together to keep them index-aligned,
		// and the selection then follows the moved item.
		itemList.setItem(i, bimage1, s1);
		itemList.setItem(i - 1, bimage, s);
		listedProperties.set(i, property1);
		listedProperties.set(i - 1, property);
		itemList.setSelectedIndex(i - 1);
		itemList.getModel().updateList();
	}

	/* 
	* Swaps the selected item with the item at its bottom position in the list. 
	*/
	private final void moveDown()
	{
		int i = itemList.getSelectedIndex();
		// When the selected row is the last one (index + 1 equals the row count), there is no row
		// below to swap with.
		if (itemList.getItemCount() == i + 1)
			return;
		String s = (String)itemList.getItem(i);
		String s1 = (String)itemList.getItem(i + 1);
		javax.baja.gx.BImage bimage = itemList.getModel().getItemIcon(i);
		javax.baja.gx.BImage bimage1 = itemList.getModel().getItemIcon(i + 1);
		javax.baja.sys.Property property = (javax.baja.sys.Property)listedProperties.get(i);
		javax.baja.sys.Property property1 = (javax.baja.sys.Property)listedProperties.get(i + 1);
		itemList.setItem(i, bimage1, s1);
		itemList.setItem(i + 1, bimage, s);
		listedProperties.set(i, property1);
		listedProperties.set(i + 1, property);
		itemList.setSelectedIndex(i + 1);
		itemList.getModel().updateList();
	}

	/*
	* Resets List To Default Property Order
	*/    
	private final void resetList()
	{
		int flag = BEnumDropDown.controlFlag;
		BUtilityClass.LOG.trace(encodedStrings[2]);
		// All rows are cleared first, so the loop below rebuilds the list entirely from
		// shownProperties and listIcons.
		itemList.removeAllItems();
		int i = 0;
		boolean firstPass = flag != 0;
		do
		{
			if (!firstPass)
			{
				if (i >= shownProperties.size())
					break;
			}
			BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[1])).append(((javax.baja.sys.Property)shownProperties.get(i)).getName()).toString());
			itemList.addItem((javax.baja.gx.BImage)listIcons.get(i), ((javax.baja.sys.Property)shownProperties.get(i)).getName());
			// Each slot is replaced in place through remove and then add at the same index. This
			// relies on listedProperties having the same length as shownProperties, which buildUi
			// establishes.
			listedProperties.remove(i);
			listedProperties.add(i, shownProperties.get(i));
			i++;
			firstPass = false;
		} while (true);
		BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[0])).append(listedProperties).toString());
		BUtilityClass.LOG.trace("");
		itemList.getModel().updateList();
	}

	/**
	 * @param argBValue
	 * @return boolean For The Reordering Property 
	 */
	private final boolean isReorderable(javax.baja.sys.BObject argBValue)
	{
		boolean flag = false;
		// Because && binds tighter than ||, any BApplication or BMacro counts as reorderable.
		// Other Honeywell components count only when they are not a schedule, a wall module or an
		// SBus wall module. null fails every instanceof test and returns false.
		if (argBValue instanceof BHoneywellComponent && !(argBValue instanceof BSchedule) && !(argBValue instanceof BWallModule) && !(argBValue instanceof BSBusWallModule) || (argBValue instanceof BApplication) || (argBValue instanceof BMacro))
			flag = true;
		return flag;
	}

	/**
	 * These package-level static wrappers let other code in this package trigger the private
	 * actions of a given dialog.
	 */
	final static void invokeApplyReorder(BReorderDialog dialog)
	{
		dialog.applyReorder();
	}

	final static void invokeMoveUp(BReorderDialog dialog)
	{
		dialog.moveUp();
	}

	final static void invokeMoveDown(BReorderDialog dialog)
	{
		dialog.moveDown();
	}

	final static void invokeResetList(BReorderDialog dialog)
	{
		dialog.resetList();
	}

	/*
	* Loads a class by name; unless an array type is wanted, the component type of the loaded class is returned
	*/
	static Class loadClass(String className, boolean arrayType)
	{
		try
		{
			// When arrayType is false, the component type of the named class is returned, so the
			// name must denote an array class for the result to be non-null.
			Class clsclass = Class.forName(className);
			if (!arrayType)
				clsclass = clsclass.getComponentType();
			return clsclass;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			// A missing class is rethrown as NoClassDefFoundError with the same message, so
			// callers need no checked-exception handling.
			throw new NoClassDefFoundError(message);
		}
	}
	
	/*
	* Single-character strings get an extra key on their first character
	*/
	private static char[] decodeChars(String s)
	{
		// Arrays of two or more characters come back unchanged; a single character is first XORed
		// with an extra key before decodeString applies its positional key.
		char ac[] = s.toCharArray();
		int length;
		do
		{
			length = ac.length;
			if (length >= 2)
				return ac;
		} while (length == 0);
		ac[0] ^= 0x4e;
		return ac;
	}

	private static String decodeString(char[] ac)
	{
		int length = ac.length;
		int i = 0;
		do
		{
			int key;
			// The key repeats every five characters according to position, so for example indexes
			// 0 and 5 use the same key.
			switch (i % 5)
			{
			case 0:
				key = 103;
				break;

			case 1:
				key = 10;
				break;

			case 2:
				key = 109;
				break;

			case 3:
				key = 61;
				break;

			default:
				key = 78;
				break;
			}
			ac[i] ^= key;
			i++;
		} while (length > i);
		// XOR is applied in place to the passed array, and the result is interned so that equal
		// texts share one String instance.
		return (new String(ac)).intern();
	}

}
