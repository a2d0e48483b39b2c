package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * BPaneEvents for the events of Pane Editor
 * 
 */
public class BPaneEvents extends BStruct
{

	/**
	 * Event for when widget/pane is modified.
	 */
	public final static int MODIFIED = 1;
	/**
	 * Event for when some action is performed on widget/Pane.
	 */
	public final static int ACTION_PERFORMED = 2;
	/**
	 * Event for the 'Save' action.
	 */
	public final static int ACTION_SAVE = 3;
	/**
	 * Event for the 'Load' action.
	 */
	public final static int ACTION_LOAD = 4;
	/**
	 * Event for the 'Unload' action.
	 */
	public final static int ACTION_UNLOAD = 5;
	/**
	 * Event for the 'Reset' action.
	 */
	public final static int ACTION_RESET = 6;
	/**
	 * Event for the 'Make Static Ref' action.
	 */
	public final static int ACTION_MK_STATIC_REF = 7;
	/**
	 * Event for when the model selection changed.
	 */
	public final static int ACTION_MODEL_SEL_CHANGED = 8;

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public int getId()
	{
		return id;
	}

	public BWidget getWidget()
	{
		return widget;
	}

	/* ----------------------------------------------------------------
	 * Constructor
	 * ---------------------------------------------------------------- */
	public BPaneEvents()
	{}

	public BPaneEvents(int id, BWidget widget)
	{
		this.id = id;
		this.widget = widget;
	}

	public BPaneEvents(int id, String text)
	{
		this.id = id;
		this.text = text;
	}

	/* ----------------------------------------------------------------
	 * Type
	 * ---------------------------------------------------------------- */
	public final static Type TYPE;

	/** Widget reference used in some event. */
	private BWidget widget;
	/** Id of the event e.g. MODIFIED, ACTION_PERFORMED. */
	private int id;
	/** Any string used during event processing */
	String text;
	/** Cached class used to load the TYPE */
	static Class typeClass;

	static
	{
		Class loadedClass = BPaneEvents.typeClass;
		if (loadedClass == null)
		{
			// Decode the class name
			char[] chars = "".toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 104;
						break;
					case 1:
						key = 104;
						break;
					case 2:
						key = 68;
						break;
					case 3:
						key = 125;
						break;
					default:
						key = 127;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			loadedClass = findClass(new String(chars).intern(), false);
			BPaneEvents.typeClass = loadedClass;
		}
		TYPE = Sys.loadType(loadedClass);
	}

	// Loads a class by name; returns its component type unless direct is set
	static Class findClass(String class_name, boolean direct)
	{
		try
		{
			Class class_object = Class.forName(class_name);
			if (!direct)
			{
				class_object = class_object.getComponentType();
			}
			return class_object;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
