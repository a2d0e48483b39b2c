package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;

import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;

public class BHoneywellNotification extends BNotification
{

	private static final String[] messages = {
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars(""))
	};
	static Class typeClass;
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Property "details"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>details</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification#getDetails
	 */
	public static final Property details = newProperty(0, new BLabel(messages[2]), null);
	
	/**
	 * Get the <code>details</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification#details
	 */
	public BComponent getDetails() { return (BComponent)get(details); }
	
	/**
	 * Set the <code>details</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification#details
	 */
	public void setDetails(BComponent v) { set(details, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "notificationType"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>notificationType</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification#getNotificationType
	 */
	public static final Property notificationType = newProperty(0, 0, null);
	
	/**
	 * Get the <code>notificationType</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification#notificationType
	 */
	public int getNotificationType() { return getInt(notificationType); }
	
	/**
	 * Set the <code>notificationType</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification#notificationType
	 */
	public void setNotificationType(int v) { setInt(notificationType, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "title"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>title</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification#getTitle
	 */
	public static final Property title = newProperty(0, decodeChars(prepareChars("")), null);
	
	/**
	 * Get the <code>title</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification#title
	 */
	public String getTitle() { return getString(title); }
	
	/**
	 * Set the <code>title</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification#title
	 */
	public void setTitle(String v) { setString(title, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	/** Get the <code>Type</code> for this object. */
	public Type getType() { return TYPE; }
	/** The <code>Type</code> instance for this class. */
	public static final Type TYPE;
	static
	{
		if (typeClass == null)
		{
			typeClass = loadClass(decodeChars(prepareChars("")), false);
		}
		TYPE = Sys.loadType(typeClass);
	}
	
	////////////////////////////////////////////////////////////////
	// Component
	////////////////////////////////////////////////////////////////
	
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

public static final int MESSAGE_DIALOG = 0;
public static final int WARNING_DIALOG = 1;
public static final int ERROR_DIALOG = 2;
public static final int CONFIRM_DIALOG = 3;
public static final int FILE_OPEN_DIALOG = 4;

public BHoneywellNotification()
{
	super();
}

public BHoneywellNotification(BComponent details, String title, int type)
{
	setDetails(details);
	setNotificationType(type);
	setTitle(title);
}

public BHoneywellNotification(BComponent details, int type)
{
	setDetails(details);
	setNotificationType(type);
}

public BHoneywellNotification(String title, int type)
{
	setTitle(title);
	setNotificationType(type);
}

public BHoneywellNotification(BComponent details, String title)
{
	setDetails(details);
	setTitle(title);
}

public BHoneywellNotification(BComponent details)
{
	setDetails(details);
}

public BHoneywellNotification(int type)
{
	setNotificationType(type);
}

public BHoneywellNotification(String title)
{
	setTitle(title);
}

public void raise(BComponent comp) {

    // If Station context, then raise it
    if (Sys.getStation() != null) {
      raise(false);
    }
    else if (comp == null) {
      FunctionalBlockUIUtil.LOG.trace(messages[0]);
    }
    else {
      // determine WbShell; skip the notification if the component has no usable space
      BWbShell shell = null;
      BHoneywellNotificationHandler handler = new BHoneywellNotificationHandler();
      if (comp instanceof BWidget) {
        shell = BWbShell.getWbShell((BWidget)comp);
        handler.handle(shell, this, null);
      }
      else {
        BComponentSpace space = comp.getComponentSpace();
        if (space == null) {
          FunctionalBlockUIUtil.LOG.trace(messages[1]);
          return;
        }
        else if (space.isProxyComponentSpace()) {
          handler.handle(shell, this, null);
        } else {
            return;
        }
	    }
	  }
}

/**
 * Loads a class by name; unless keepArrayType is set, the component type
 * of the loaded array class is returned.
 */
static Class loadClass(String className, boolean keepArrayType)
{
	try
	{
		Class theClass = Class.forName(className);
		if (!keepArrayType)
		{
			theClass = theClass.getComponentType();
		}
		return theClass;
	}
	catch (ClassNotFoundException ex)
	{
		throw new NoClassDefFoundError(ex.getMessage());
	}
}

// first step of decoding a string constant: single characters get an extra xor
private static char[] prepareChars(String s)
{
	char[] chars = s.toCharArray();
	int length;
	do
	{
		length = chars.length;
		if (length >= 2)
		{
			return chars;
		}
	} while (length == 0);
	chars[0] ^= 0x28;
	return chars;
}

// second step of decoding a string constant: xor with a repeating five-value key
private static String decodeChars(char[] chars)
{
	int i = 0;
	do
	{
		int key;
		switch (i % 5)
		{
			case 0:
				key = 115;
				break;
			case 1:
				key = 73;
				break;
			case 2:
				key = 115;
				break;
			case 3:
				key = 112;
				break;
			default:
				key = 40;
				break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	} while (i < chars.length);
	return new String(chars).intern();
}
} // class
