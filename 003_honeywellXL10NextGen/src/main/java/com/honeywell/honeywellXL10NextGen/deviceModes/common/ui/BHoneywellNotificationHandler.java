package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ISpyderLogger;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.ValidationReport;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.util.BNotificationHandler;

public class BHoneywellNotificationHandler extends BNotificationHandler
{
private static final String[] messages = {
	decodeChars(prepareChars("")),
	decodeChars(prepareChars("")),
	decodeChars(prepareChars(""))
};
static Class typeClass;

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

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
	
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

public BHoneywellNotificationHandler()
{
	super();
}

public void handle(BWbShell shell, BNotification notification,
                   Context c)
{
  try
  {
    if (notification instanceof BHoneywellNotification)
    {
      // build the dialog content from the details of the notification
      BWidget theDetails = null;
      BComponent d = ((BHoneywellNotification)notification).getDetails();
      if (d instanceof BWidget)
      {
        theDetails = (BWidget)d;
      }
      else if (d instanceof ISpyderLogger)
      {
        ValidationReport vr = new ValidationReport();
        theDetails = vr.createErrorsReportForMacroAdded((ISpyderLogger)d);
      }
      else if (d instanceof IValidator)
      {
        IValidator v = (IValidator)d;
        theDetails = v.getReportGenerator().createErrorsReportForMacroAdded(v.getSpyderLogger());
      }
      else
      {
        theDetails = new BLabel(messages[0]);
      }
      //replace the details with an empty widget
      ((BHoneywellNotification)notification).setDetails(new BWidget());
      
      int type = ((BHoneywellNotification)notification).getNotificationType();
      String title = ((BHoneywellNotification)notification).getTitle();
      switch (type)
      {
        case (BHoneywellNotification.MESSAGE_DIALOG):
          openMessageDialog(shell, title, theDetails);
          break;
        case (BHoneywellNotification.WARNING_DIALOG):
          openWarningDialog(shell, title, theDetails);
          break;
        case (BHoneywellNotification.ERROR_DIALOG):
          openErrorDialog(shell, title, theDetails);
          break;
        case (BHoneywellNotification.CONFIRM_DIALOG):
          openConfirmDialog(shell, title, theDetails);
          break;
        case (BHoneywellNotification.FILE_OPEN_DIALOG):
          openFileOpenDialog(shell, title, theDetails);
          break;
        default:
          FunctionalBlockUIUtil.LOG.error(messages[2]);
      }
    }
    else
    {
      FunctionalBlockUIUtil.LOG.error(messages[1]);
    }
  }
  catch (Exception x)
  {
    x.printStackTrace();
  }
}

/**
 * Override this method to provide specific WbPlatform behavior for opening
 * a message dialog
 */
public void openMessageDialog(BWidget widget, String title, BWidget content)
{
  BDialog.message(widget, title, content);
}

/**
 * Override this method to provide specific WbPlatform behavior for opening a warning dialog
 */
public void openWarningDialog(BWidget widget, String title, BWidget content)
{
  BDialog.warning(widget, title, content);
}

/**
 * Override this method to provide specific WbPlatform behavior for opening an error
 * dialog.
 */
public void openErrorDialog(BWidget widget, String title, BWidget content)
{
  BDialog.error(widget, title, content);
}

/**
 * Override this method to provide specific WbPlatform behavior for opening an confirm
 * dialog.
 */
public void openConfirmDialog(BWidget widget, String title, BWidget content)
{
  BDialog.confirm(widget, title, content);
}

public void openFileOpenDialog(BWidget widget, String really_should, BWidget care)
{
	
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
	chars[0] ^= 6;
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
				key = 56;
				break;
			case 1:
				key = 55;
				break;
			case 2:
				key = 62;
				break;
			case 3:
				key = 16;
				break;
			default:
				key = 6;
				break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	} while (i < chars.length);
	return new String(chars).intern();
}

} // class
