package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.tridium.util.ContextThread;

import javax.baja.job.BJobService;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;

/**
 * Specialized BNotification that displays component in a HoneywellNotificationHandler.
 */
public class BHoneywellNotification extends BNotification
{
	private static final String[] strings = {toString(toCharArray("")),
			toString(toCharArray("")), toString(toCharArray("")),
			toString(toCharArray("")), toString(toCharArray("")),
			toString(toCharArray("")), toString(toCharArray("")),
			toString(toCharArray("")), toString(toCharArray("")), toString(toCharArray(""))};

	static Class typeClass;

	////////////////////////////////////////////////////////////
	// Properties
	////////////////////////////////////////////////////////////

	/**
	 * Slot for the details BComponent.
	 */
	public static final Property details = newProperty(0, new BLabel(strings[9]), null);

	/**
	 * Slot for the notificationType property.
	 * levels: MessageDialog,
	 * ConfirmDialog,
	 * WarningDialog,
	 * ErrorDialog
	 * FileOpenDialog.
	 *
	 */
	public static final Property notificationType = newProperty(0, 0, null);

	/**
	 * Slot for the title property.
	 */
	public static final Property title = newProperty(0, toString(toCharArray("")), null);

	////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////

	/*
	 * notificationType levels: 	MessageDialog,
	 * 								ConfirmDialog,
	 * 								WarningDialog,
	 * 								ErrorDialog,
	 * 								FileOpenDialog.
	 */

	/**
	 * Message Dialog.
	 */
	public static final int MESSAGE_DIALOG = 0;

	/**
	 * Warning dialog.
	 */
	public static final int WARNING_DIALOG = 1;

	/**
	 * Error Dialog
	 */
	public static final int ERROR_DIALOG = 2;

	/**
	 * Confirm dialog.
	 */
	public static final int CONFIRM_DIALOG = 3;

	/**
	 * File Open Dialog.
	 * Not used at this point.
	 */
	public static final int FILE_OPEN_DIALOG = 4;

	////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////

	/**
	 * Type for this class.
	 */
 
	public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass
			: (typeClass = loadClass(toString(toCharArray("")), false)));

	public Type getType() { return TYPE; }

	/////////////////////////////////////////////////////////////
	//	Property accessors
	/////////////////////////////////////////////////////////////
	
	/**
	 * Get details property.
	 */
	public BComponent getDetails() { return (BComponent)get(details); }
	/**
	 * Set details property.
	 */
	public void setDetails(BComponent value) { set(details, value, null); }

	/**
	 * Get notificationType property.
	 */
	public int getNotificationType() { return getInt(notificationType); }
	/**
	 * Set notificationType property.
	 * @see #notificationType
	 */
	public void setNotificationType(int value) { setInt(notificationType, value, null); }

	/////////////////////////////////////////////////////////////
	// Property utility functions
	/////////////////////////////////////////////////////////////

	/**
	 * Get title property.
	 */
	public String getTitle() { return getString(title); }
	/**
	 * Set title property.
	 */
	public void setTitle(String value) { setString(title, value, null); }

	private final void fireWithContextFacet()
	{
		FunctionalBlockUIUtil.LOG.trace(strings[7]);
		try
		{
			BString sourceTitle = (BString)((ContextThread)Thread.currentThread()).getContext().getFacets().get(strings[8]);
			if (get(strings[6]) == null)
			{
				add(strings[6], sourceTitle);
				if(CommonViewToolBar.debugFlag)
					set(strings[6], sourceTitle);
			}
			else
			{
				set(strings[6], sourceTitle);
			}
		}
		catch (Exception e)
		{
			throw new BajaRuntimeException(strings[5], e);
		}
		((BJobService) BJobService.getService()).fireNotification(this);
	}
	
	/**
	 * Raise the notification.
	 * If no station is running and component is null then program control is returned,
	 * no popup will be fired.
	 * If no station is running and component is a BWidget or lives in a proxy component space,
	 * the popup message will be displayed.
	 * If a station is running then notification goes to Job Service.
	 */
	public void raise(BComponent component)
	{
		FunctionalBlockUIUtil.LOG.trace(strings[3]);
		if(Sys.getStation() == null)
		{
			if(component == null)
			{
				FunctionalBlockUIUtil.LOG.trace(strings[0]);
				return;
			}
			
			BHoneywellNotificationHandler msg = new BHoneywellNotificationHandler();
			
			if (component instanceof BWidget)
			{
				FunctionalBlockUIUtil.LOG.trace(strings[1]);
				BWbShell wbShell = BWbShell.getWbShell((BWidget)component);
				msg.handle(wbShell, this, null);
			}
			else
			{
				BComponentSpace componentSpace = component.getComponentSpace();
				BWbShell shell = null;
				if(componentSpace == null)
				{
					FunctionalBlockUIUtil.LOG.trace(strings[4]);
					return;
				}
				else if (componentSpace.isProxyComponentSpace())
				{
					// shell will be null since we do not have access to the shell
					msg.handle(shell, this, null);
				}
				else
				{
					FunctionalBlockUIUtil.LOG.trace(strings[2]);
					return;
				}
			}
			if(!CommonViewToolBar.debugFlag)
				return;
			
		}
		fireWithContextFacet();
		return;
	}
	
	
	
	static Class loadClass(String name, boolean invert)
	{
		try
		{
			Class clazz = Class.forName(name);
			if(!invert) 
				clazz = clazz.getComponentType();
			return clazz;
		}
		catch(ClassNotFoundException e)
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError
			(e.getMessage());
		}
	}
	
	/*
	 * Default Constructor.
	 */
	public BHoneywellNotification()
	{}

	/*
	 * Set details, notificationType and title
	 */
	public BHoneywellNotification(BComponent pDetails, String pTitle, int pNotificationType)
	{
		setDetails(pDetails);
		setNotificationType(pNotificationType);
		setTitle(pTitle);
	}

	public BHoneywellNotification(BComponent pDetails, int pNotificationType)
	{
		setDetails(pDetails);
		setNotificationType(pNotificationType);
	}

	public BHoneywellNotification(String pTitle, int pNotificationType)
	{
		setTitle(pTitle);
		setNotificationType(pNotificationType);
	}

	public BHoneywellNotification(BComponent pDetails, String pTitle)
	{
		setDetails(pDetails);
		setTitle(pTitle);
	}

	public BHoneywellNotification(BComponent pDetails)
	{
		setDetails(pDetails);
	}

	public BHoneywellNotification(int pNotificationType)
	{
		setNotificationType(pNotificationType);
	}

	public BHoneywellNotification(String pTitle)
	{
		setTitle(pTitle);
	}

	private static char[] toCharArray(String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 81;
		return chars;
	}
	
	private static String toString(char[] chars)
	{
		// XOR-decode, at least one character is always processed
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 57;
				break;
			case 1:
				key = 69;
				break;
			case 2:
				key = 22;
				break;
			case 3:
				key = 21;
				break;
			default:
				key = 81;
			}
			chars[i] ^= key;
			i++;
		}
		while (i < chars.length);

		return new String(chars).intern();
	}

}
