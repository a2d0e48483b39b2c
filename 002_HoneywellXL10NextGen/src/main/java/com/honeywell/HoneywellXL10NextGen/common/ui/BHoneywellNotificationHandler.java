/*
 * Shows a BHoneywellNotification as a Workbench dialog. handle picks the widget to display from
 * the notification's details component. A widget is shown as it is, a validation report is built
 * for an ISpyderLogger or IValidator, and anything else gets a plain label. The details slot is
 * then replaced with an empty BWidget, and the notificationType constant selects which BDialog
 * helper opens, using the notification's title. Other BNotification kinds are only logged as
 * errors, and exceptions are printed rather than rethrown.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.ISpyderLogger;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BValidationReport;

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
	////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////

	private static final String[] strings = {toString(toCharArray("")),
			toString(toCharArray("")), toString(toCharArray("")),
			toString(toCharArray(""))};

	/**
	 * Cached class handle used when building TYPE; it is filled on first use.
	 */
	static Class typeClass;

	////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////

	/**
	 * Type for this class.
	 */
 
	public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass
			: (typeClass = loadClass(toString(toCharArray("")), false)));

	public Type getType() { return TYPE; }


	/**
	 * raised event need to check for the notification type (WarningDialog/ ErrorDialog etc)
	 * Also need to verify the component type.
	 * forward the execution to use relevant dialogs. 
	 */
	public void handle(BWbShell shell, BNotification notification, Context context)
	{
		// Read once, so every branch of this call sees the same flag value.
		boolean debugFlag = CommonViewToolBar.debugFlag;
		try
		{
			FunctionalBlockUIUtil.LOG.trace(strings[1]);
			if(notification instanceof BHoneywellNotification)
			{
				BComponent detailsComponent = ((BHoneywellNotification)notification).getDetails();
				BWidget widget = null;
				// A labelled block, so each match can leave with a break once a widget is chosen;
				// BWidget is tested before the logger and validator interfaces, so a details
				// widget is shown directly.
				checkDetails:
				{
					if (detailsComponent instanceof BWidget)
					{
						widget = (BWidget)detailsComponent;
						if(!debugFlag)
							break checkDetails;
					}
					if(detailsComponent instanceof ISpyderLogger)
					{
						widget = BValidationReport.createErrorsReportForMacroAdded((ISpyderLogger)detailsComponent);
						if(!debugFlag)
							break checkDetails;
					}

					if(detailsComponent instanceof IValidator)
					{
						// An IValidator exposes its logger, and the report is built from that
						// logger in the same way as for an ISpyderLogger.
						ISpyderLogger logger = ((IValidator)detailsComponent).getSpyderLogger();
						widget = BValidationReport.createErrorsReportForMacroAdded(logger);
					}
					else
					{
						// Fallback for details that match none of the handled kinds, including
						// null, since instanceof is false for null.
						widget = new BLabel(strings[2]);
					}
				}

				((BHoneywellNotification)notification).setDetails(new BWidget());

				// The type should be one of the BHoneywellNotification constants 0 to 4; any other
				// value reaches the default case and is logged as an error without opening a
				// dialog.
				int type = ((BHoneywellNotification)notification).getNotificationType();
				String title = ((BHoneywellNotification)notification).getTitle();
				switch(type)
				{
				case BHoneywellNotification.MESSAGE_DIALOG:
					openMessageDialog(shell, title, widget);
					if(!debugFlag)
						break;
				case BHoneywellNotification.WARNING_DIALOG:
					openWarningDialog(shell, title, widget);
					if(!debugFlag)
						break;
				case BHoneywellNotification.ERROR_DIALOG:
					openErrorDialog(shell, title, widget);
					if(!debugFlag)
						break;
				case BHoneywellNotification.CONFIRM_DIALOG:
					openConfirmDialog(shell, title, widget);
					if(!debugFlag)
						break;
				case BHoneywellNotification.FILE_OPEN_DIALOG:
					openFileOpenDialog(shell, title, widget);
					if(!debugFlag)
						break;
				default:
					FunctionalBlockUIUtil.LOG.error(strings[3]);
				}
				// With the flag off, return here so the error log below is reached only for
				// notifications of other classes.
				if(!debugFlag)
					return;
			}
			FunctionalBlockUIUtil.LOG.error(strings[0]);
		}
		catch (Exception e)
		{
			// Failures are printed rather than rethrown, so a caller such as raise carries on
			// normally.
			e.printStackTrace();
		}
	}
	
	/**
	 * The first parameter is the owner handed to BDialog; raise passes a null shell for proxy
	 * component spaces.
	 */
	public void openMessageDialog(BWidget detailsComponent, String title, BWidget widget)
	{
		BDialog.message(detailsComponent,title,widget);
	}

	public void openWarningDialog(BWidget detailsComponent, String title, BWidget widget)
	{
		BDialog.warning(detailsComponent,title,widget);
	}

	public void openErrorDialog(BWidget detailsComponent, String title, BWidget widget)
	{
		BDialog.error(detailsComponent,title,widget);
	}

	public void openConfirmDialog(BWidget detailsComponent, String title, BWidget widget)
	{
		BDialog.confirm(detailsComponent,title,widget);
	}

	public void openFileOpenDialog(BWidget detailsComponent, String title, BWidget widget)
	{
	}

	
	/**
	 * Resolves the class by name and, unless invert is true, returns its component type, so the
	 * name must denote an array class; a missing class surfaces as NoClassDefFoundError.
	 */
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
	
	private static char[] toCharArray(String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 68;
		return chars;
	}
	
	/**
	 * The result is interned, so equal texts share one String instance.
	 */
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
				key = 54;
				break;
			case 1:
				key = 106;
				break;
			case 2:
				key = 71;
				break;
			case 3:
				key = 67;
				break;
			default:
				key = 68;
			}
			chars[i] ^= key;
			i++;
		}
		while (i < chars.length);

		return new String(chars).intern();
	}

}
