/*
 * Immutable event value passed between panes, holding an integer id from the MODIFIED to
 * ACTION_MODEL_SEL_CHANGED constants (1 to 8) and either the originating widget or a button text.
 * Its fields are plain Java fields, not Baja properties, and only the id and widget have getters.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BPaneEvents extends BStruct {

	/**
	 * Leaves the id at 0, which matches none of the constants, and the widget and text null.
	 */
	public BPaneEvents() { }
	
	public BPaneEvents(int id, BWidget widget)
	{
		this.eventId = id;
		this.widget = widget;
	}
	/**
	 * The widget stays null for events created from button text.
	 */
	public BPaneEvents(int id, String buttonText)
	{
		this.eventId = id;
		this.text = buttonText;
	}
	
	static final public int MODIFIED = 		1;
	static final public int ACTION_PERFORMED = 			2;
	static final public int ACTION_SAVE = 				3;
	static final public int ACTION_LOAD =					4;
	static final public int ACTION_UNLOAD =					5;
	static final public int ACTION_RESET =					6;
	static final public int ACTION_MK_STATIC_REF =			7;
	static final public int ACTION_MODEL_SEL_CHANGED =		8;
	
	

	//+ ------------------------------------------------------------
	//+  BPaneEvents.type
	//+ ------------------------------------------------------------

	public static final Type TYPE;

	@Override
	public Type getType() { return TYPE; }
	
	public int getId()
	{
		return eventId;
	}
	public BWidget getWidget()
	{
		return widget;
	}
	private int eventId;
	private BWidget widget;
	/**
	 * Package-private with no getter, so only code in this package can read it.
	 */
	String text;
	
	static Class typeClass;

	static Class loadClass(String s, boolean initialize) {
		try {
			Class c = Class.forName(s);
			return initialize ? c : c.getComponentType();
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static {
		// Resolves typeClass once by XORing each character with a key chosen by index mod 5 (53,
		// 108, 41, 16, 80), then registers TYPE.
		if (typeClass == null) {
			char[] chars = "".toCharArray();
			int len = chars.length;
			int i = 0;
			do {
				int key;
				switch (i % 5) {
					case 0: key = 53; break;
					case 1: key = 108; break;
					case 2: key = 41; break;
					case 3: key = 16; break;
					default: key = 80; break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			} while (i < len);
			String s0 = new String(chars).intern();
			typeClass = loadClass(s0, false);
		}
		TYPE = Sys.loadType(typeClass);
	}
}
