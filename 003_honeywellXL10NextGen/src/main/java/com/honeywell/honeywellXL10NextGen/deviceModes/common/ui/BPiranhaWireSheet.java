/*
 * A wire sheet that delegates its background popup to the view it is constructed with. Its Type is
 * loaded in a static block that converts a string with a five-key XOR cycle and resolves it
 * through classForName.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.wiresheet.BWireSheet;
import javax.baja.workbench.view.BWbComponentView;

public class BPiranhaWireSheet extends BWireSheet
{
	BWbComponentView view;
	
	static Class typeClass;
	
	public static final Type TYPE;
	
	static
	{
		Class loadedClass = typeClass;
		if (loadedClass == null)
		{
			// Each character is XORed in place with a key chosen by i % 5, and the interned result
			// is passed to classForName with keepClass false.
			char[] chars = "".toCharArray();
			int i = 0;
			do
			{
				int key;
				switch (i % 5)
				{
				case 0:
					key = 99;
					break;
				case 1:
					key = 7;
					break;
				case 2:
					key = 117;
					break;
				case 3:
					key = 23;
					break;
				default:
					key = 26;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			}
			while (i < chars.length);
			loadedClass = classForName(new String(chars).intern(), false);
			typeClass = loadedClass;
		}
		TYPE = Sys.loadType(loadedClass);
	}
	
    @Override
    public Type getType() { return TYPE; }
    
    /*
     * NOTE : the background popup is built by the owning
     * 		BPiranhaSplitWireSheetView
     */

	@Override
	public BMenu makeBackgroundPopup(BMenu paramBMenu)
	{
		// view must be a BPiranhaSplitWireSheetView; the cast fails for any other
		// BWbComponentView.
		return ((BPiranhaSplitWireSheetView)view).makeBackgroundPopup(paramBMenu);
	}
	
	private final void clearView()
	{    
		view = null;
	}
	
	 public BPiranhaWireSheet(BWbComponentView view)
	 {
		 clearView();
		 this.view = view;
	 }

	// Resolves a class by name; unless keepClass is set, its component type is returned
	static Class classForName(String paramString, boolean keepClass)
	{
		try
		{
			// With keepClass false, getComponentType returns null unless the name denotes an array
			// class.
			Class localClass = Class.forName(paramString);
			if (!keepClass)
				localClass = localClass.getComponentType();
			return localClass;
		}
		catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException.getMessage()); }
	}
}
