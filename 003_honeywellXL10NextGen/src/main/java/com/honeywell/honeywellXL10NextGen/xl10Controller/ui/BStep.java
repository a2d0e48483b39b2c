/*
 * Holds one step of a multi-step UI: an id, the widget to show, a name, a description and an icon,
 * all fixed at construction and exposed through final getters. The parameterized constructor
 * requires a widget. When BEnumDropDown.controlFlag is zero, a null name or description becomes an
 * empty string and a null icon becomes BIcon.DEFAULT. The Niagara TYPE is registered in a static
 * block through loadClass and the local string helpers.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BStep extends BComponent
{
	protected int id;
	protected BWidget stepWidget;
	protected String stepName;
	protected String stepDesc;
	protected BIcon stepIcon;
	/**
	 * Used as the message of the NullPointerException thrown when no widget is given.
	 */
	private static final String nullWidgetMessage = decodeString (decodeChars(""));
	static Class typeClass;

	public static final Type TYPE;

	public final int getStepId()
	{
		return id;
	}

	public final BWidget getWidget()
	{
		return stepWidget;
	}

	public final String getStepName()
	{
		return stepName;
	}

	public final String getStepDesc()
	{
		return stepDesc;
	}

	public final BIcon getStepIcon()
	{
		return stepIcon;
	}

	public Type getType()
	{
		return TYPE;
	}

	/*
	* Loads a class by name; unless an array type is wanted, the component type of the loaded class is returned
	*/
	static Class loadClass(String className, boolean arrayType)
	{
		try
		{
			Class clsclass = Class.forName(className);
			if (!arrayType)
				clsclass = clsclass.getComponentType();
			return clsclass;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	/** 
	* The Default Constructor 
	*/
	public BStep()
	{
	}

	/** 
	* The Parameterized  Constructor
	*/
	public BStep(int argStepID, String argStepName, String argStepDesc, BWidget argWidget, BIcon argIcon)
	{
		int flag = BEnumDropDown.controlFlag;
		// The widget is checked before any field is set, so a rejected call leaves no partly built
		// step.
		if (argWidget == null)
			throw new NullPointerException(nullWidgetMessage);
		id = argStepID;
		stepWidget = argWidget;
		if (argStepName == null)
		{
			stepName = "";
			if (flag != 0)
				stepName = argStepName;
		} else
		{
			stepName = argStepName;
		}
		if (argStepDesc == null)
		{
			stepDesc = "";
			if (flag != 0)
				stepDesc = argStepDesc;
		} else
		{
			stepDesc = argStepDesc;
		}
		if (argIcon == null)
		{
			stepIcon = BIcon.DEFAULT;
			// With a zero flag the method returns here, so BIcon.DEFAULT stays in place of a null
			// icon.
			if (flag == 0)
				return;
		}
		stepIcon = argIcon;
	}

	static
	{
		Class clsclass = typeClass;
		if (clsclass == null)
		{
			clsclass = loadClass(decodeString(decodeChars("")), false);
			typeClass = clsclass;
		}
		// TYPE is resolved from the component type that loadClass returns, because false is passed
		// as the second argument.
		TYPE = Sys.loadType(clsclass);
	}
	
	/*
	* Single-character strings get an extra key on their first character
	*/
	private static char[] decodeChars(String s)
	{
		char ac[] = s.toCharArray();
		int length;
		do
		{
			length = ac.length;
			if (length >= 2)
				return ac;
		} while (length == 0);
		// Only a single-character string receives this extra XOR before the positional keys are
		// applied.
		ac[0] ^= 4;
		return ac;
	}

	private static String decodeString(char[] ac)
	{
		int length = ac.length;
		int i = 0;
		do
		{
			int key;
			// Each character is XORed with one of five keys chosen by its position modulo 5, and
			// the result is interned.
			switch (i % 5)
			{
			case 0:
				key = 9;
				break;

			case 1:
				key = 54;
				break;

			case 2:
				key = 24;
				break;

			case 3:
				key = 112;
				break;

			default:
				key = 4;
				break;
			}
			ac[i] ^= key;
			i++;
		} while (length > i);
		return (new String(ac)).intern();
	}

}
