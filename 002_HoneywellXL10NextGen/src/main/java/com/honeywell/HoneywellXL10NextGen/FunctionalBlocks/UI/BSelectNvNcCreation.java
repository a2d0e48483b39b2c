package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;


import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;

import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.treetable.BTreeTable;

/**
 * Class to be used to open a popup from where a user can select a selector
 * type to create.
 * 
 */
public class BSelectNvNcCreation extends BDialog
{
	/**
	 * Static Type instance of this class
	 */
	public static final Type TYPE;

	/**
	 * reference to editor
	 */
	BWidget parentWidget;

	/**
	 * Instance of RadioGroup
	 */
	ToggleCommandGroup radioGroup;

	/**
	 * Instance of BIResourceManager
	 */
	BIResourceManager resourceManager;

	/**
	 * true if the resource manager check is enabled
	 */
	boolean resourceCheckEnabled;

	/**
	 * opts
	 */
	Map options;

	/**
	 * refetence to a custom instance of button handler
	 */
	DialogButtonHandler buttonHandler;

	/**
	 * node on which selector is created
	 */
	BComponent component;

	/**
	 * tree table passed by the caller
	 */
	BTreeTable treeTable;

	/**
	 * button to accpet creation
	 */
	BButton okButton;

	/**
	 * cancel button
	 */
	BButton cancelButton;

	/**
	 * type of selector to be created
	 */
	BRadioButton firstRadio, secondRadio, thirdRadio, fourthRadio;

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
	 * Check if ResourceManager is present
	 * 
	 * @return resource manager check value
	 */
	private final boolean checkResourceManager()
	{
		int flag = FunctionalBlockUIUtil.controlFlag;
		boolean resourceCheck = false;
		BComponent node = component;
		while (!(node instanceof BIApplication) || flag != 0)
		{
			node = (BComponent)node.getParent();
			if (flag != 0)
			{
				break;
			}
		}
		BIApplication locApp = (BIApplication)node;
		BUtilityClass.customLease(node, 5);
		resourceManager = locApp.getResourceManagerObject();
		if (resourceManager.isResourceManagerCheckEnabled() && flag == 0)
		{
			resourceCheck = true;
		}
		return resourceCheck;
	}

	/**
	 * Window closing event
	 * 
	 * @param event
	 */
	public void windowClosing(BWindowEvent event)
	{
		this.close();
	}

	/**
	 * clear fields
	 */
	private final void clearFields()
	{
		parentWidget = null;
		resourceManager = null;
		resourceCheckEnabled = false;
		options = null;
		buttonHandler = null;
		component = null;
		treeTable = null;
	}

	/**
	 * Sleector type creation popup
	 * 
	 * @param parent
	 * @param comp
	 * @param table
	 * @param opts
	 */
	public BSelectNvNcCreation(BWidget parent, BComponent comp,
	  BTreeTable table, Map opts)
	{
		super(parent, strings[3], true);
		clearFields();
		options = opts;
		parentWidget = parent;
		treeTable = table;
		component = comp;
		resourceCheckEnabled = checkResourceManager();
		radioGroup = new ToggleCommandGroup();
		firstRadio = new BRadioButton(radioGroup, strings[1], true);
		secondRadio = new BRadioButton(radioGroup, strings[5], false);
		thirdRadio = new BRadioButton(radioGroup, strings[6], false);
		fourthRadio = new BRadioButton(radioGroup, strings[8], false);
		BWidget radios[] = { firstRadio, secondRadio, thirdRadio, fourthRadio };
		BGridPane gridPane = new BGridPane(1, radios);
		BBorderPane bradioPane = new BBorderPane(gridPane, strings[0]);
		okButton = new BButton(strings[2]);
		cancelButton = new BButton(strings[7]);
		BWidget buttons[] = { okButton, cancelButton };
		BFlowPane pane = new BFlowPane(BHalign.right, 15, 15);
		pane.add(strings[4], okButton);
		pane.add(strings[7], cancelButton);
		pane.doLayout(buttons);
		BEdgePane edgePane = new BEdgePane();
		edgePane.setCenter(bradioPane);
		edgePane.setBottom(pane);
		BBorderPane mainPane = new BBorderPane(edgePane);
		buttonHandler = new DialogButtonHandler(this);
		buttonHandler.subscribe(okButton);
		buttonHandler.subscribe(cancelButton);
		setContent(mainPane);
		open(250, 200, 270, 210);
	}
	private static final String[] strings = { decode(toChars("")),
	  decode(toChars("")), decode(toChars("")), decode(toChars("")),
	  decode(toChars("")), decode(toChars("")), decode(toChars("")),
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
			chars[0] ^= 0x7f;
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
					key = 88;
					break;
				case 1:
					key = 85;
					break;
				case 2:
					key = 115;
					break;
				case 3:
					key = 118;
					break;
				default:
					key = 127;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
