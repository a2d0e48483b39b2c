/*
 * Builds a tree of pane and control widgets from a layout XML file and keeps that XML in step when
 * controls are moved or added in the editor. The constructor parses the file into layoutRoot, and
 * initPanes then creates each top-level pane and, recursively, every nested widget. All of these
 * go into one flat name-keyed container. doParentAssignment then moves each widget from that
 * container under its XML parent and empties the container, so it must run after initPanes.
 * moveControl and addControl edit both the widget tree and the XML elements.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BAXComponentBase;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BBorderPaneEx;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BPaneBase;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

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

public class BPaneLayoutUtil extends BObject
{
	/*
	 *
	 * 1: Read XML and create object tree
	 * 2: Render the same in JAVA
	 * 3: Run 2 in Design mode,
	 */

	public static final Type TYPE = Sys.loadType(BPaneLayoutUtil.class);
	public Type getType() { return TYPE; }

	/**
	 * If the file cannot be read or parsed, this logs and returns early, leaving layoutRoot null
	 * and version at -1 as set by resetState.
	 */
	public BPaneLayoutUtil(boolean designMode, String xmlPath, Lexicon lexicon)
	{
		resetState();
		this.xmlPath = xmlPath;
		this.lexicon = lexicon;
		this.designMode = designMode;
		try
		{
			this.layoutRoot = XParser.make(
					((BIFile)BOrd.make(xmlPath).get()).
					getInputStream()).parse();
		}
		catch (Exception e) {
			BUtilityClass.LOG.trace(strings[0]);
			return;
		}
		// The layout version is read as an integer attribute of the root element.
		version = layoutRoot.geti(strings[2]);
		BUtilityClass.LOG.trace(new StringBuffer(strings[1]).
				append(String.valueOf(version)).toString());
	}

	/**
	 * Each direct child element of the root becomes one top-level pane, created by reflection from
	 * the class named in its attribute strings[7]. Nested widgets are built by createChildWidgets
	 * before the pane itself is added to the shared container.
	 */
	public BPaneBase[] initPanes()
	{
		BUtilityClass.LOG.trace(strings[14]);

		XElem[] elems = layoutRoot.elems();
		/*
		 * 1: Create a obj instance from class attr
		 * 2: Set panebase size and pos
		 */
		panes = new BPaneBase[layoutRoot.contentSize()];
		for(int i = 0; i < elems.length; i++)
		{
			try
			{
				panes[i] = (BPaneBase) Class.
						forName(elems[i].
						get(strings[7])).
						newInstance();


			}
			catch (Exception e)
			{
				BUtilityClass.LOG.trace(new StringBuffer(strings[12]).
						append(elems[i].
						get(strings[7])).toString());
			}

			panes[i].setLexicon(lexicon);
			panes[i].setSize(elems[i].getd(""),  // width
					elems[i].getd("")); // height
			panes[i].setPaneName(elems[i].name());

			panes[i].setCutEnabled(true);
			panes[i].setPasteEnabled(true);
			panes[i].enableDesignMode(designMode);
			panes[i].setXmlPath(xmlPath);
			panes[i].setPaneDescription(elems[i].get(strings[5]));

			BIcon icon = BIcon.make(BOrd.make(elems[i].get(strings[13])));
			panes[i].setAxIcon(icon);

			// The element's children land in the flat container under their own names; they are
			// only parented later by doParentAssignment.
			createChildWidgets(panes[i], elems[i]); // create its children

			container.add(panes[i].getPaneName(), panes[i]);
		}
		return panes;
	}

	/**
	 * Lets the callback take references from the fully populated container before it is emptied.
	 * It then re-parents each pane's descendants using the same element order as initPanes, so
	 * panes[i] matches elems[i].
	 */
	public BPaneBase[] doParentAssignment(IStaticReferenceCallback iSC)
	{
		iSC.makeStaticReferences(container);
		BUtilityClass.LOG.trace(strings[3]);
		XElem[] elems = layoutRoot.elems();
		for(int i = 0; i < elems.length; i++)
		{
			/*
			 * Attach panes 'children's children' to 'children' in this parent
			 * container xElem has the hierarchy of children.
			 */
			attachChildWidgets((BAXComponentBase)panes[i],elems[i]);// elemental widgets
		}

		// container not needed anymore
		container.removeAll();
		return panes;
	}

	/**
	 * Recursively instantiates every descendant element of paneElem and registers each under its
	 * element name in the container. Bordered sub-panes get their own children created through the
	 * recursive call. The pane argument is not read; the hierarchy comes only from the XML.
	 */
	private final void createChildWidgets(final BPaneBase pane, final XElem paneElem)
	{
		// Subscriber is shared through BLayoutUtil.ws1
		WidgetSubscriber s = new PaneLayoutSubscriber(this);
		// The subscriber is stored statically and replaced on every call, so addControl subscribes
		// new controls with the one created most recently.
		BLayoutUtil.ws1 = s;
		XElem[] elems = paneElem.elems();
		BWidget[] panes = new BAXComponentBase[elems.length];
		for(int i = 0; i < elems.length; i++)
		{
			try
			{
				panes[i] = (BWidget)Class.forName(elems[i].
						get(strings[7])).newInstance();
			}
			catch (Exception e)
			{
				BUtilityClass.LOG.trace(new StringBuffer(strings[9]).
						append(elems[i].
						get(strings[7])).toString());
				e.printStackTrace();
			}

			BUtilityClass.LOG.trace(new StringBuffer(strings[6]).
					append(elems[i].
					get(strings[7])).toString());
			BUtilityClass.LOG.trace(new StringBuffer(strings[8]).
					append(elems[i].getd("")).toString());
			BUtilityClass.LOG.trace(new StringBuffer(strings[8]).
					append(elems[i].getd("")).toString());
			BUtilityClass.LOG.trace(new StringBuffer(strings[8]).
					append(elems[i].getd("")).toString());
			BUtilityClass.LOG.trace(new StringBuffer(strings[8]).
					append(elems[i].getd("")).toString());

			panes[i].setBounds(elems[i].getd(""), //x
					elems[i].getd(""), // y
					elems[i].getd(""), // w
					elems[i].getd("")); // h

			// set the control tittle
			String labelStr = null;
			// The title attribute is optional; attrIndex returning -1 means it is absent, and then
			// no label text is set.
			if ( elems[i].attrIndex(strings[5]) != -1 )
				labelStr = elems[i].get(strings[5]);

			if ( labelStr != null && panes[i] instanceof BBorderedComponent )
			{
				if (((BBorderedComponent)panes[i]).ctrl instanceof BLabel)
					((BLabel)((BBorderedComponent) panes[i]).ctrl).
					setText(lexicon.getText(labelStr));
			}

			// Lookups by name in attachChildWidgets rely on each element name being unique across
			// the whole layout, because all levels share this one container.
			container.add(elems[i].name(), panes[i]);

			if ( designMode ) {
				s.subscribe(panes[i]);
				((BAXComponentBase)panes[i]).setBorderDesign();
			}

			if ( panes[i] instanceof BBorderPaneEx)
			{
				// Assign a tittle to the pane border. Same as widgets
				((BBorderPaneEx)panes[i]).setLabel(new BLabel(
						lexicon.getText(elems[i].get(strings[5]))));
				((BBorderPaneEx)panes[i]).setBorder(BBorder.solid);

				BUtilityClass.LOG.trace(strings[4]);

				((BPaneBase)panes[i]).setPaneName(elems[i].name());
				((BPaneBase)panes[i]).enableDesignMode(designMode);
				// recursive call to create children of child panes
				createChildWidgets(null, elems[i]);


				((BPaneBase)panes[i]).setCutEnabled(true);
				((BPaneBase)panes[i]).setPasteEnabled(true);
				((BPaneBase)panes[i]).setXmlPath(xmlPath);
			}
		}
	}

	/**
	 * Walks the element tree depth-first. Each widget is taken out of the flat container by name
	 * and added to its parent, and the method recurses into elements that have content so
	 * grandchildren attach to the widget just moved.
	 */
	private final void attachChildWidgets(final BAXComponentBase parent,final XElem paneElem)
	{
		XElem[] elems = paneElem.elems();
		for(int i = 0; i < elems.length ; i++)
		{
			BWidget w = (BWidget)container.get(elems[i].name());
			container.remove(elems[i].name());
			parent.add(elems[i].name(), w);
			if (elems[i].contentSize() != 0) // has children
			{
				/* So it's either a pane or a control panel
				 * get top level or pane level child from top level
				 */
				BUtilityClass.LOG.trace(strings[10]);
				attachChildWidgets((BAXComponentBase)w, elems[i]);
			}
		}
	}

	/**
	 * Moves one element from the XML of its current parent pane to the target pane's element, then
	 * moves the widget itself. The control's parent widget must be a BPaneBase whose pane name
	 * exists in the layout.
	 */
	public void moveControl(BWidget control, BPaneBase to)
	{
		String widgetName = control.getName();
		BWidget controlParent = control.getParentWidget();
		String parentPane = ((BPaneBase)controlParent).getPaneName();
		// Get from elem
		XElem from = findElemByName(layoutRoot, parentPane);
		XElem toMove = from.elem(widgetName);
		XElem toPane = findElemByName(layoutRoot, to.getPaneName());

		from.removeContent(toMove);
		toPane.addContent(toMove);

		controlParent.remove(widgetName);
		to.add(widgetName, control);
	}

	/*
	 * Records a newly added control in the layout XML
	 * under the pane it was added to.
	 */
	public void addControl(BWidget control, BPaneBase oldPane,
						   String paneName)
	{
		// The element is named after the control, so that name must be unique for later
		// findElemByName lookups.
		XElem added = new XElem(control.getName());
		// Only the part after the last colon of the type string is kept. For example, "m:BFoo"
		// becomes "BFoo", which is then prefixed with strings[11] to form the class attribute.
		String ctrlType = control.getType().toString();
		// construct class and put it in xml element
		ctrlType = ctrlType.substring(
				ctrlType.lastIndexOf((int)58) + 1);


		added.addAttr(strings[7],
				new StringBuffer(strings[11]).
				append(ctrlType.trim()).toString());

		added.addAttr("", String.valueOf(control.getX()));
		added.addAttr("", String.valueOf(control.getY()));
		added.addAttr("", String.valueOf(control.getWidth()));
		added.addAttr("", String.valueOf(control.getHeight()));

		added.addAttr(strings[5], paneName);

		// if it's a pane (not a bordered one), add at top level
		if ( (control instanceof BPaneBase) &&
			 !(control instanceof BBorderPaneEx)  )
		{
			((BPaneBase)control).setPaneName(control.getName());
			((BPaneBase)control).setCutEnabled(true);
			((BPaneBase)control).setPasteEnabled(true);
			((BPaneBase)control).enableDesignMode(designMode);
			((BPaneBase)control).setXmlPath(xmlPath);

			oldPane.remove(control.getName());
			layoutRoot.addContent(added);
			return;
		}
		// add to parent pane
		XElem parent = findElemByName(layoutRoot, oldPane.getPaneName());
		parent.addContent(added);


		if ( designMode ) {
			ws1.subscribe(control);
			((BAXComponentBase)control).setBorderDesign();
		}
	}

	/**
	 * Searches the direct children of an element before descending into any child with content,
	 * and returns the first match or null. For a name present at both depth 1 and depth 3, the
	 * depth-1 element is returned.
	 */
	private final XElem findElemByName(final XElem layoutRoot, final String name)
	{
		XElem el = null;
		if ((el = layoutRoot.elem(name)) != null) // Found it
			return el;
		XElem[] elems = layoutRoot.elems();

		for ( int i = 0; i < elems.length ; i++ )
		{
			if ( elems[i].contentSize() != 0) {
				if ( (el = findElemByName(elems[i], name)) != null )
					return el;
			}
		}
		return null;
	}

	public boolean isDesignMode()
	{
		return true;
	}

	/**
	 * When componentType is false, the element type of the loaded class is returned, which is
	 * meaningful for array class names.
	 */
	static Class loadClass(String className, boolean componentType)
	{
		try
		{
			Class clazz = Class.forName(className);
			return componentType ? clazz : clazz.getComponentType();
		}
		catch (ClassNotFoundException x)
		{
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

	Lexicon lexicon;
	public static WidgetSubscriber ws1; // subscribes controls added in design mode
	XElem layoutRoot;
	String xmlPath;
	BWidget container;
	BPaneBase[] panes;
	boolean designMode;
	int version;

	/**
	 * Each instance gets a fresh container, so widgets from one layout never mix with another's.
	 */
	private final void resetState()
	{
		layoutRoot = null;
		container = new BWidget();
		panes = null;
		designMode = false;
		version = -1;
	}



	static Class typeClass;
	private static final String strings[] = {
	decodeString(toXorChars("")) // 0
	, decodeString(toXorChars("")) // 1
	, decodeString(toXorChars("")) // 2
	, decodeString(toXorChars("")) // 3
	, decodeString(toXorChars("")) // 4
	, decodeString(toXorChars("")) // 5
	, decodeString(toXorChars("")) // 6
	, decodeString(toXorChars("")) // 7
	, decodeString(toXorChars("")) // 8
	, decodeString(toXorChars("")) // 9
	, decodeString(toXorChars("")) // 10
	, decodeString(toXorChars("")) // 11
	, decodeString(toXorChars("")) // 12
	, decodeString(toXorChars("")) // 13
	, decodeString(toXorChars("")) // 14
	};

	/**
	 * Strings of two or more chars are returned unchanged. A single char is first XORed with 0x5d,
	 * on top of the index-0 key that decodeString applies afterwards.
	 */
	private static char[] toXorChars(String in)
	{
		char[] cs = in.toCharArray();

		// single-character strings get an extra mask on their first char
		int length;
		do
		{
			length = cs.length;
			if (length >= 2)
				return cs;
		}
		while (length == 0);

		cs[0] = (char)(cs[0] ^ 0x5d);
		return cs;
	}


	/**
	 * XORs each char with a key that repeats every five positions, chosen by index modulo 5. For
	 * example, index 7 gives 7 % 5 = 2 and so key 0x03. The result is interned, so equal strings
	 * share one instance.
	 */
	private static String decodeString(char[] cs)
	{
		int i = 0;

		do
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 0x2d; break;
				case 1: key = 0x65; break;
				case 2: key = 0x03; break;
				case 3: key = 0x73; break;
				default: key = 0x5d; break;
			}
			cs[i] = (char)(cs[i] ^ key);
			i++;
		}
		while (i < cs.length);

		return new String(cs).intern();
	}

}
