package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.gx.BInsets;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BSplitPane;

/*
 * This class provides basic functionality for a dialog with the standard
 * ok/cancel buttons and an optional help button.
 * 
 */
public class BSimpleDialog extends BDialog
{
	/**
	 * Event is fired if the user pushes the OK-Button
	 */
	public static final Topic OKPressed = newTopic(0, null);

	/**
	 * Event is fired if the users pushes the cancel button
	 */
	public static final Topic CancelPressed = newTopic(0, null);

	/**
	 * static type
	 */
	public static final Type TYPE;

	/**
	 * content pane
	 */
	BEdgePane contentPane;

	/**
	 * ok button
	 */
	BButton okButton;

	/**
	 * cancel button
	 */
	BButton cancelButton;

	/**
	 * help button
	 */
	BButton helpButton;

	/**
	 * Fires the OK-Event
	 */
	public void fireOKPressed(BWidgetEvent event)
	{
		fire(OKPressed, event, null);
	}

	/**
	 * Fires the Cancel-Event
	 */
	public void fireCancelPressed(BWidgetEvent event)
	{
		fire(CancelPressed, event, null);
	}

	/**
	 * Returns TYPE
	 * 
	 * @return the static Type of this Class
	 */
	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Opens the help; does nothing by default
	 */
	public void openHelp()
	{
	}

	/**
	 * Shows or hides the help button
	 * 
	 * @param show
	 *            <code>true</code> shows the help button. <code>false</code>
	 *            hides it again
	 */
	public void showHelp(boolean show)
	{
		helpButton.setVisible(show);
	}

	/**
	 * Saves the input; does nothing by default
	 */
	public void save()
	{
	}

	/**
	 * Called when the dialog is cancelled; does nothing by default
	 */
	public void cancel()
	{
	}

	/**
	 * Sets the content of the dialog
	 * 
	 * @param content
	 *            the widget that is the content of the dialog
	 */
	public void setContent(BWidget content)
	{
		contentPane.setCenter(content);
	}

	/**
	 * This method is closing the dialog.
	 * 
	 * @param event
	 *            the event which triggered that canceling.
	 */
	public final void closeWindow(BWidgetEvent event)
	{
		try
		{
			cancel();
			fireCancelPressed(event);
		}
		catch (Exception e)
		{
		}
		close();
	}

	/**
	 * Window closing event
	 * 
	 * @param event
	 */
	public void windowClosing(BWindowEvent event)
	{
		closeWindow(event);
	}

	/**
	 * creates the content pane and the buttons
	 */
	private final void initComponents()
	{
		contentPane = new BEdgePane();
		okButton = new BButton(strings[2]);
		cancelButton = new BButton(strings[1]);
		helpButton = new BButton(strings[0]);
	}

	/**
	 * opens a dialog with the standard buttons in it. It shows the content in
	 * the middle.
	 * 
	 * @param parent
	 * @param content
	 * @param title
	 * @param modal
	 */
	public BSimpleDialog(BWidget parent, BWidget content, String title,
	  boolean modal)
	{
		this(parent, content, title, modal, false);
	}

	/**
	 * opens a dialog with the standard buttons in it. It shows the content in
	 * the middle.
	 * 
	 * @param parent
	 * @param content
	 * @param title
	 * @param modal
	 * @param showOKIcon
	 *            whether the help button is visible
	 */
	public BSimpleDialog(BWidget parent, BWidget content, String title,
	  boolean modal, boolean showOKIcon)
	{
		super(parent, title, modal);
		initComponents();
		super.setContent(contentPane);
		if (content != null)
		{
			setContent(content);
		}
		BFlowPane bottomPane = new BFlowPane(BHalign.right);
		bottomPane.setHgap(5);
		bottomPane.add(null, okButton);
		bottomPane.add(null, cancelButton);
		BSplitPane splitPane = new BSplitPane(BOrientation.horizontal, 8);
		splitPane.setMoveableDivider(false);
		splitPane.setWidget1(helpButton);
		splitPane.setWidget2(bottomPane);
		helpButton.setVisible(showOKIcon);
		contentPane.setBottom(new BBorderPane(splitPane, BInsets.make(5)));
		new OkButtonHandler(this).subscribe(okButton);
		new CancelButtonHandler(this).subscribe(cancelButton);
		new HelpButtonHandler(this).subscribe(helpButton);
	}
	private static final String[] strings = { decode(toChars("")),
	  decode(toChars("")), decode(toChars("")) };
	static Class typeClass;

	static Class loadClass(String s, boolean flag)
	{
		try
		{
			Class result = Class.forName(s);
			if (!flag)
			{
				result = result.getComponentType();
			}
			return result;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static
	{
		Class loadedClass = typeClass;
		if (loadedClass == null)
		{
			loadedClass = loadClass(decode(toChars("")), false);
			typeClass = loadedClass;
		}
		TYPE = Sys.loadType(loadedClass);
	}

	/**
	 * first step of restoring an encoded string constant
	 */
	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x64;
		}
		return chars;
	}

	/**
	 * reverses the XOR encoding of a string constant
	 */
	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 56;
					break;
				case 1:
					key = 73;
					break;
				case 2:
					key = 76;
					break;
				case 3:
					key = 125;
					break;
				default:
					key = 100;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
