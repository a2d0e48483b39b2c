package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BAXComponentBase;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BBorderPaneEx;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BPaneBase;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * PaneLayoutUtil< br > Provides layout related utility methods e.g. Read the
 * XML layout file and create the panes/widgets defined. addControl() and
 * moveControl() update the layout when controls are added or moved.
 */
public class BPaneLayoutUtil extends BObject
{
	public static final Type TYPE;
	XElem root; // root XML element in the XML file of panes/widgets layout
	String xmlPath; // The xmlPath of the panes/widget layout
	BWidget container; // Container used for laying out the panes/widgets
	BPaneBase[] panes; // Panes layed out in container
	boolean designMode; // true = design, false = run
	int rootAttribute; // Integer attribute read from the root element
	Lexicon lexicon; // Lexicon for the label texts
	public static WidgetSubscriber ws1;
	static Class typeClass; // Cached class used to load the TYPE
	private static final String[] strings = {
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")) };

	static
	{
		Class loadedClass = BPaneLayoutUtil.typeClass;
		if (loadedClass == null)
		{
			loadedClass = findClass(decodeString(decodeChars("")), false);
			BPaneLayoutUtil.typeClass = loadedClass;
		}
		TYPE = Sys.loadType(loadedClass);
	}

	public Type getType()
	{
		return TYPE;
	}

	/* ----------------------------------------------------------------
	 * Constructor
	 * ---------------------------------------------------------------- */
	private final void reset()
	{
		// Reset all member variables
		this.root = null;
		this.container = new BWidget();
		this.panes = null;
		this.designMode = false;
		this.rootAttribute = -1;
	}

	/**
	 * Constructor
	 * 
	 * @param designMode
	 *            true = design mode, false = run mode
	 * @param xmlPath
	 *            XML file path to read the pane layouts from
	 * @param lexicon
	 *            Lexicon object
	 */
	public BPaneLayoutUtil(boolean designMode, String xmlPath, Lexicon lexicon)
	{
		reset();
		this.xmlPath = xmlPath;
		this.lexicon = lexicon;
		this.designMode = designMode;
		try
		{
			// Parse the XML
			this.root = XParser.make(((BIFile) BOrd.make(xmlPath).get()).getInputStream()).parse();
		}
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(strings[12]);
			return;
		}
		this.rootAttribute = this.root.geti(strings[14]);
		BUtilityClass.LOG.trace(strings[13] + String.valueOf(this.rootAttribute));
	}

	/* ----------------------------------------------------------------
	 * Public Methods
	 * ---------------------------------------------------------------- */

	/**
	 * Creates the panes (BPaneBase or its extensions). Creates the widgets
	 * defined for them and adds the panes and widgets to the container
	 * BWidget.
	 * 
	 * @return panes Array of BPaneBase objects
	 */
	public BPaneBase[] initPanes()
	{
		boolean flag = BEnumDropDown.flag;
		BUtilityClass.LOG.trace(strings[7]);

		XElem xElem = root;
		XElem[] paneXelems = xElem.elems(); // Child XElem under root
		this.panes = new BPaneBase[xElem.contentSize()]; // New pane base

		int index = 0;
		boolean checkBound = !flag;
		while (true)
		{
			if (checkBound)
			{
				if (index >= paneXelems.length)
					return this.panes;
				checkBound = false;
			}
			try
			{
				this.panes[index] = (BPaneBase) Class.forName(paneXelems[index].get(strings[4])).newInstance();
			}
			catch (Exception classLoadEx)
			{
				BUtilityClass.LOG.trace(new StringBuffer(strings[6])
						.append(paneXelems[index].get(strings[4])).toString());
			}
			this.panes[index].setLexicon(this.lexicon);
			this.panes[index].setSize(paneXelems[index].getd(""), paneXelems[index].getd(""));
			this.panes[index].setPaneName(paneXelems[index].name());
			this.panes[index].setCutEnabled(true);
			this.panes[index].setPasteEnabled(true);
			this.panes[index].enableDesignMode(this.designMode);
			this.panes[index].setXmlPath(this.xmlPath);
			// Set the description of the pane
			this.panes[index].setPaneDescription(paneXelems[index].get(strings[5]));
			// Set the Icon of the pane 
			BIcon axIcon = BIcon.make(BOrd.make(paneXelems[index].get(strings[8])));
			this.panes[index].setAxIcon(axIcon);
			buildWidgets(this.panes[index], paneXelems[index]);
			this.container.add(this.panes[index].getPaneName(), this.panes[index]);
			
			index++;
			checkBound = true;
		}
	}

	/**
	 * Makes the static references through the callback and then assigns the
	 * widgets held by the container to their parent panes as defined in the
	 * layout.
	 * 
	 * @param paneRegistrar
	 *            Object of IStaticReferenceCallback used to make the static
	 *            references.
	 * @return Array of BPaneBase set with corresponding BPaneBase
	 */
	public BPaneBase[] doParentAssignment(IStaticReferenceCallback paneRegistrar)
	{
		paneRegistrar.makeStaticReferences(this.container);
		BUtilityClass.LOG.trace(strings[10]);

		XElem xElem = root;
		XElem[] paneXElems = xElem.elems(); // Array of Child XElem under root
		for (int i = 0; i < paneXElems.length; i++)
		{
			// Attach the widgets
			attachWidgets((BAXComponentBase) this.panes[i], paneXElems[i]);
		}
		this.container.removeAll();
		return this.panes;
	}

	/**
	 * This method creates the widgets defined under a pane element of the
	 * layout and adds them to the container. Border panes are processed
	 * recursively.
	 * 
	 * A mouse handler is created and, in design mode, the widgets are
	 * subscribed to it.
	 * 
	 * @param pane
	 *            Pane the widgets belong to (not used).
	 * @param xmlPaneRoot
	 *            XElem, is the root XML element of the pane.
	 */
	private final void buildWidgets(BPaneBase pane, XElem xmlPaneRoot)
	{
		boolean flag = BEnumDropDown.flag;
		WidgetSubscriber locWidgetSubscriber = new PaneLayoutMouseHandler(this);
		BLayoutUtil.ws1 = locWidgetSubscriber;
		XElem[] paneXelems = xmlPaneRoot.elems();
		BWidget[] widgets = new BAXComponentBase[paneXelems.length];

		int index = 0;
		boolean checkBound = !flag;
		while (true)
		{
			if (checkBound)
			{
				if (index >= paneXelems.length)
					break;
				checkBound = false;
			}
			try
			{
				widgets[index] = (BWidget) Class.forName(paneXelems[index].get(strings[4])).newInstance();
			}
			catch (Exception classLoadEx)
			{
				BUtilityClass.LOG.trace(new StringBuffer(strings[3])
						.append(paneXelems[index].get(strings[4])).toString());
				classLoadEx.printStackTrace();
			}

			BUtilityClass.LOG
					.trace(new StringBuffer(strings[0]).append(paneXelems[index].get(strings[4])).toString());
			BUtilityClass.LOG.trace(new StringBuffer(strings[1]).append(paneXelems[index].getd("")).toString());
			BUtilityClass.LOG.trace(new StringBuffer(strings[1]).append(paneXelems[index].getd("")).toString());
			BUtilityClass.LOG.trace(new StringBuffer(strings[1]).append(paneXelems[index].getd("")).toString());
			BUtilityClass.LOG.trace(new StringBuffer(strings[1]).append(paneXelems[index].getd("")).toString());

			// Set the bounds of the widgets placed on the panes
			widgets[index].setBounds(paneXelems[index].getd(""), paneXelems[index].getd(""),
					paneXelems[index].getd(""), paneXelems[index].getd(""));

			String localizationKey = null;
			// If a label key is defined in XML, use it for the label text
			if (paneXelems[index].attrIndex(strings[5]) != -1)
				localizationKey = paneXelems[index].get(strings[5]);

			if (localizationKey != null && widgets[index] instanceof BBorderedComponent
					&& ((BBorderedComponent) widgets[index]).ctrl instanceof BLabel)
				((BLabel) ((BBorderedComponent) widgets[index]).ctrl).setText(this.lexicon.getText(localizationKey));

			// Add the created widget to the container
			this.container.add(paneXelems[index].name(), widgets[index]);
			if (this.designMode)
			{
				locWidgetSubscriber.subscribe(widgets[index]);
				((BAXComponentBase) widgets[index]).setBorderDesign();
			}

			// If its a border pane, set it up and build its child widgets
			if (widgets[index] instanceof BBorderPaneEx)
			{
				// Set the label text
				((BBorderPaneEx) widgets[index]).setLabel(new BLabel(this.lexicon.getText(paneXelems[index].get(strings[5]))));
				((BBorderPaneEx) widgets[index]).setBorder(BBorder.solid);
				
				BUtilityClass.LOG.trace(strings[2]);
				// Set Pane Name
				((BPaneBase) widgets[index]).setPaneName(paneXelems[index].name());
				((BPaneBase) widgets[index]).enableDesignMode(this.designMode);
				buildWidgets(null, paneXelems[index]);
				((BPaneBase) widgets[index]).setCutEnabled(true);
				((BPaneBase) widgets[index]).setPasteEnabled(true);
				((BPaneBase) widgets[index]).setXmlPath(this.xmlPath);
			}
			index++;
			checkBound = true;
		}
	}

	/**
	 * This method moves the widgets listed under the pane element from the
	 * container to the given parent, recursively for nested elements.
	 * 
	 * @param parentPane
	 *            Component that's the parent of this panes and widgets.
	 * @param paneElement
	 *            Pane XML Element in the layout file.
	 */
	private final void attachWidgets(BAXComponentBase parentPane, XElem paneElement)
	{
		XElem[] paneWidgetXelems = paneElement.elems();
		for (int index = 0; index < paneWidgetXelems.length; index++)
		{
			BWidget currentWidget = (BWidget) this.container.get(paneWidgetXelems[index].name());
			this.container.remove(paneWidgetXelems[index].name());
			parentPane.add(paneWidgetXelems[index].name(), currentWidget);

			if (paneWidgetXelems[index].contentSize() != 0)
			{
				BUtilityClass.LOG.trace(strings[11]);
				// Recursively attach the nested widgets
				attachWidgets((BAXComponentBase) currentWidget, paneWidgetXelems[index]);
			}
		}
	}

	/**
	 * Move control from pane to other. Updates the view of source and
	 * destination panes
	 * 
	 * @param currentWidget
	 *            BWidget Widget to be moved from one pane to another
	 * @param destPane
	 *            BPaneBase Pane to move the source widget to.
	 */
	public void moveControl(BWidget currentWidget, BPaneBase destPane)
	{

		// Find the XML element of the current widget and move it
		String currentWidgetName = currentWidget.getName();

		// Find out which control is it rooted at
		BWidget currentWidgetparent = currentWidget.getParentWidget();
		// Get the parent BPaneBase
		String currentWidgetParentPaneName = ((BPaneBase) currentWidgetparent).getPaneName();

		// Get the parent pane element in the XML
		XElem currentWidgetParentElement = this.findElem(this.root, currentWidgetParentPaneName);
		// Get the current widget XML element under the parent pane element
		XElem currentWidgetElement = currentWidgetParentElement.elem(currentWidgetName);
		// Get destination pane element from the XML
		XElem destinationPaneElem = this.findElem(this.root, destPane.getPaneName());

		// Remove widget element from source pane element and add to
		// destination pane
		currentWidgetParentElement.removeContent(currentWidgetElement);
		destinationPaneElem.addContent(currentWidgetElement);

		currentWidgetparent.remove(currentWidgetName);
		// Add it on the new panel
		destPane.add(currentWidgetName, currentWidget);

	}

	/**
	 * Add new control to the panes and the XML layout definition.
	 * 
	 * @param currentWidget
	 *            Widget to add to the destination pane
	 * @param destPane
	 *            Destination pane for currentWidget
	 * @param paneName
	 *            Label/description value stored with the new element
	 */
	public void addControl(BWidget currentWidget, BPaneBase destPane, String paneName)
	{
		// Create the XML element of the widget
		XElem newWidgetXElem = new XElem(currentWidget.getName());

		/*
		 * Class name is used to load the type of class/control or panel
		 */
		String widgetClassName;
		// Type Name is used to set widget type attribute of new element
		String widgetTypeName;

		/* Extract the name of the class and remove the package name */
		widgetClassName = currentWidget.getType().toString()
				.substring(currentWidget.getType().toString().lastIndexOf(':') + 1);

		widgetTypeName = widgetClassName;
		newWidgetXElem.addAttr(strings[4], new StringBuffer(strings[9]).append(widgetTypeName.trim()).toString());
		newWidgetXElem.addAttr("", String.valueOf(currentWidget.getX()));
		newWidgetXElem.addAttr("", String.valueOf(currentWidget.getY()));
		newWidgetXElem.addAttr("", String.valueOf(currentWidget.getWidth()));
		newWidgetXElem.addAttr("", String.valueOf(currentWidget.getHeight()));
		newWidgetXElem.addAttr(strings[5], paneName);

		/*
		 * Set the pane proprties for the new panes.
		 */
		if (currentWidget instanceof BPaneBase && !(currentWidget instanceof BBorderPaneEx))
		{
			((BPaneBase) currentWidget).setPaneName(currentWidget.getName());
			((BPaneBase) currentWidget).setCutEnabled(true);
			((BPaneBase) currentWidget).setPasteEnabled(true);
			((BPaneBase) currentWidget).enableDesignMode(this.designMode);
			((BPaneBase) currentWidget).setXmlPath(this.xmlPath);

			// Remove the component from display panel
			destPane.remove(currentWidget.getName());

			// Add the widget XElem element in root(parent document)
			this.root.addContent(newWidgetXElem);
			if (!BEnumDropDown.flag)
				return;
		}

		// Find out which control is it rooted at
		BWidget dstPane = destPane;
		// Get the parent BPaneBase
		String dstPaneName = ((BPaneBase) dstPane).getPaneName();

		// Get the parent pane element in the XML
		XElem dstPaneElem = this.findElem(this.root, dstPaneName);

		// Add the widget XElem element in the destPane element
		dstPaneElem.addContent(newWidgetXElem);

		// Widget subscription for selection
		if (this.designMode)
		{
			ws1.subscribe(currentWidget);
			((BAXComponentBase) currentWidget).setBorderDesign();

		}
	}

	/**
	 * Searches the element with the given name below the given parent,
	 * recursively
	 * 
	 * @param parent
	 *            XElem parent for the search
	 * @param childPaneName
	 *            String is name of the element to be searched
	 * @return XElem for the matching childPaneName
	 */
	private final XElem findElem(XElem parent, String childPaneName)
	{
		XElem requiredElem = null;

		/* Get the child with the childPaneName */
		if (((requiredElem = parent.elem(childPaneName)) != null))
			return requiredElem;

		// Child with childPaneName not found, search further the children
		XElem[] childElems = parent.elems();
		for (int i = 0; i < childElems.length; i++)
		{
			if (childElems[i].contentSize() != 0 && (requiredElem = findElem(childElems[i], childPaneName)) != null)
			{
				return requiredElem;
			}
		}
		return null;
	}

	public boolean isDesignMode()
	{
		return true; // always returns true
	}

	// Loads a class by name; returns its component type unless direct is set
	static Class findClass(String className, boolean direct)
	{
		try
		{
			Class classObject = Class.forName(className);
			if (!direct)
			{
				classObject = classObject.getComponentType();
			}
			return classObject;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// First decoding step of an encoded string
	private static char[] decodeChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 0x2a;
		}
		return chars;
	}

	// Second decoding step of an encoded string
	private static String decodeString(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 37;
					break;
				case 1:
					key = 75;
					break;
				case 2:
					key = 87;
					break;
				case 3:
					key = 116;
					break;
				default:
					key = 42;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
