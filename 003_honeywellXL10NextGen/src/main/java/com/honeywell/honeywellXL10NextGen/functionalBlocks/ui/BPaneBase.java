package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.gx.BBrush;
import javax.baja.gx.BSize;
import javax.baja.gx.BTransform;
import javax.baja.gx.Point;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.UndoManager;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScaleMode;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;
import javax.baja.ui.event.BScrollEvent;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.transfer.TransferFormat;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;

/**
 * Base pane that hosts child widgets placed through a scale transform and
 * supports dragging and dropping them in design mode.
 */
public class BPaneBase extends BAXComponentBase {

	private static final String STRINGS[] = { decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")) };

	/**
	 * Slot for the {@code paneName} property.
	 * 
	 * @see #getPaneName
	 * @see #setPaneName
	 */
	public static final Property paneName = newProperty(0, new String(STRINGS[8]), null);

	/**
	 * Slot for the {@code viewSize} property.
	 * 
	 * @see #getViewSize
	 * @see #setViewSize
	 */
	public static final Property viewSize = newProperty(0,
			BSize.make(100, // default value
					100),
			null); // facets

	/**
	 * Slot for the {@code scale} property.
	 * 
	 * @see #getScale
	 * @see #setScale
	 */
	public static final Property scale = newProperty(0,
			BScaleMode.none, // default value
			null); // facets

	/**
	 * Slot for the {@code halign} property.
	 * 
	 * @see #getHalign
	 * @see #setHalign
	 */
	public static final Property halign = newProperty(0, BHalign.center,
			null); // facets

	/**
	 * Slot for the {@code valign} property.
	 * 
	 * @see #getValign
	 * @see #setValign
	 */
	public static final Property valign = newProperty(0, BValign.center,
			null); // facets

	/**
	 * Slot for the {@code background} property.
	 * 
	 * @see #getBackground
	 * @see #setBackground
	 */
	public static final Property background = newProperty(0, BBrush.NULL, null);

	/**
	 * Slot for the {@code vscrollBar} property.
	 * 
	 * @see #getVscrollBar
	 * @see #setVscrollBar
	 */
	public static final Property vscrollBar = newProperty(7,
			new BScrollBar(BOrientation.vertical), null);

	/**
	 * Get the {@code paneName} property.
	 * 
	 * @see #paneName
	 */
	public String getPaneName() {
		return getString(paneName);
	}

	/**
	 * Set the {@code paneName} property.
	 * 
	 * @see #paneName
	 */
	public void setPaneName(String v) {
		setString(paneName, v, null);
	}

	/**
	 * Get the {@code viewSize} property.
	 * 
	 * @see #viewSize
	 */
	public BSize getViewSize() {
		return (BSize) get(viewSize);
	}

	/**
	 * Set the {@code viewSize} property.
	 * 
	 * @see #viewSize
	 */
	public void setViewSize(BSize v) {
		set(viewSize, v, null);
	}

	/**
	 * Get the {@code scale} property.
	 * 
	 * @see #scale
	 */
	public BScaleMode getScale() {
		return (BScaleMode) get(scale);
	}

	/**
	 * Set the {@code scale} property.
	 * 
	 * @see #scale
	 */
	public void setScale(BScaleMode v) {
		set(scale, v, null);
	}

	/**
	 * Get the {@code halign} property.
	 * 
	 * @see #halign
	 */
	public BHalign getHalign() {
		return (BHalign) get(halign);
	}

	/**
	 * Set the {@code halign} property.
	 * 
	 * @see #halign
	 */
	public void setHalign(BHalign v) {
		set(halign, v, null);
	}

	/**
	 * Get the {@code valign} property.
	 * 
	 * @see #valign
	 */
	public BValign getValign() {
		return (BValign) get(valign);
	}

	/**
	 * Set the {@code valign} property.
	 * 
	 * @see #valign
	 */
	public void setValign(BValign v) {
		set(valign, v, null);
	}

	/**
	 * Get the {@code background} property.
	 * 
	 * @see #background
	 */
	public BBrush getBackground() {
		return (BBrush) get(background);
	}

	/**
	 * Set the {@code background} property.
	 * 
	 * @see #background
	 */
	public void setBackground(BBrush v) {
		set(background, v, null);
	}

	/**
	 * Get the {@code vscrollBar} property.
	 * 
	 * @see #vscrollBar
	 */
	public BScrollBar getVscrollBar() {
		return (BScrollBar) get(vscrollBar);
	}

	/**
	 * Set the {@code vscrollBar} property.
	 * 
	 * @see #vscrollBar
	 */
	public void setVscrollBar(BScrollBar v) {
		set(vscrollBar, v, null);
	}

	// ------------------------------------------------------------------------
	// Type
	// ------------------------------------------------------------------------

	/** @exclude */public static final Type TYPE;

	static Class typeClass;

	static {
		Class clazz = typeClass;
		if (clazz == null) {
			clazz = resolveClass(decodeString(xorChars("")), false);
			typeClass = clazz;
		}
		TYPE = Sys.loadType(clazz);
	}

	/** @exclude */public Type getType() {
		return TYPE;
	}

	BWidget selectedWidget;
	public ISpyderDevice device;
	private BTransform scaleTransform;
	private UndoManager installedUndoManager;
	boolean designMode;
	XElem xmlElement;
	String xmlPath;
	public BComponent parentContainer;
	String paneDescription;
	
	Lexicon lexicon;
	
	public BComponent getParentContainer() {
		return parentContainer;
	}

	public void setParentContainer(BComponent parentContainer) {
		this.parentContainer = parentContainer;
	}

	public UndoManager getInstalledUndoManager() {
		return installedUndoManager;
	}

	public void setInstalledUndoManager(UndoManager installedUndoManager) {
		this.installedUndoManager = installedUndoManager;
	}

	public void changed(Property property, Context cx) {
		relayout();
	}

	public void computePreferredSize() {
		setPreferredSize(getWidth(), getHeight());
	}

	public BWidget childAt(Point p) {
		return super.childAt(scaleTransform.getInverse().transform(p, null));
	}

	public BWidget[] childrenAt(Point point) {
		int guard = BStringTextField.guard;
		Point p = scaleTransform.getInverse().transform(point, null);
		Class clazz = widgetClass;
		if (clazz == null) {
			clazz = resolveClass(STRINGS[7], false);
			widgetClass = clazz;
		}
		Array array = new Array(clazz);
		BWidget children[] = getChildWidgets();
		// With the guard set, the last child is examined before the first bounds check.
		for (int i = children.length - 1; i >= 0 || guard != 0; i--) {
			guard = 0;
			BWidget child = children[i];
			if (!child.isVisible())
				continue;
			if (child.contains(p.x - child.getX(), p.y - child.getY()))
				array.add(child);
		}

		if (array.size() == 0) {
			return null;
		} else {
			BWidget[] actors = (BWidget[]) (BWidget[]) array.trim();
			return actors;
		}
	}

	public Point translateToChild(BWidget child, Point p) {		
		return super.translateToChild(child,
				scaleTransform.getInverse().transform(p, p));
	}

	public Point translateFromChild(BWidget child, Point p) {
		p.x += child.getX();
		p.y += child.getY();
		return scaleTransform.transform(p, p);
	}

	public void doVscroll(BScrollEvent event) {
		repaint();
	}

	public boolean isFocusTraversable() {
		return true;
	}

	public void focusGained(BFocusEvent e) {}
	public void focusLost(BFocusEvent e) {}

	// Event
	public void keyPressed(BKeyEvent event) {}

	public void keyReleased(BKeyEvent event) {}

	public void keyTyped(BKeyEvent event) {}

	public void mousePressed(BMouseEvent event) {}

	public void mouseReleased(BMouseEvent event) {}

	public void mouseEntered(BMouseEvent event) {}

	public void mouseExited(BMouseEvent event) {}

	public void mouseMoved(BMouseEvent event) {}

	public void mouseDragged(BMouseEvent event) {}
	public void mousePulsed(BMouseEvent event) {}
	public void mouseWheel(BMouseWheelEvent event) {}

	public TransferEnvelope getTransferData() throws Exception {
		BUtilityClass.LOG.trace(STRINGS[1]);
		BWidget[] tempBwidget = getChildWidgets();
		
		if(getSelectedWidget()==null)
		{
			BUtilityClass.LOG.trace(STRINGS[3]);
			return null;
		}
		BUtilityClass.LOG.trace(STRINGS[2] + getSelectedWidget().getName());
		

		return TransferEnvelope.make(new Mark(getSelectedWidget()));
	}

	public CommandArtifact insertTransferData(TransferContext context) throws Exception {
		BUtilityClass.LOG.trace(STRINGS[0]);
		return null;
	}

	public CommandArtifact removeTransferData(TransferContext context) throws Exception {
		BUtilityClass.LOG.trace(STRINGS[6]);
		return null;
	}

	public int dragOver(TransferContext context) {
		if (designMode)
			return 32;
		else
			return 0;
	}

	public CommandArtifact drop(TransferContext context) throws Exception {

		TransferEnvelope transferEnvelope = context.getEnvelope();
		Mark mark = (Mark) transferEnvelope.getData(TransferFormat.mark);
		BWidget widget = (BWidget) mark.getValue(0);
		widget.setBounds(context.getX(), context.getY(), widget.getWidth(),
				widget.getHeight());
		widget.setVisible(true);
		BUtilityClass.LOG.trace(STRINGS[5] + widget);

		return null;
	}

	public void doResize(String moveDirection, double delta) {
		if (moveDirection.compareToIgnoreCase("") == 0) {
			getSelectedWidget().setSize(getSelectedWidget().getWidth() + delta, getSelectedWidget().getHeight());
			if(BStringTextField.guard == 0)
				return;
		}
		if (moveDirection.compareToIgnoreCase("") == 0) {
			getSelectedWidget().setSize(getSelectedWidget().getWidth(), getSelectedWidget().getHeight() + delta);
		}

	}

	public void setSelectedWidget(BWidget val) {
	}

	public BWidget getSelectedWidget() {
		return selectedWidget;
	}

	public void makeStaticReferences(BWidget obj) {
		BUtilityClass.LOG.trace(STRINGS[4]);
	}

	public void setDevice(ISpyderDevice dev) {
		this.device = dev;
	}
	public void startValidations()
	{
		
	}
	
	public void setXmlPath(String path) {
		this.xmlPath = path;
	}

	public void enableDesignMode(boolean mode) {
		this.designMode = mode;
	}
	
	
	public String getPaneDescription() {
		return paneDescription;
	}

	public void setPaneDescription(String paneDescription) {
		this.paneDescription = paneDescription;
	}
	
	public void setLexicon(Lexicon lexicon) {
		this.lexicon = lexicon;
	}

	/**
	 * @exclude
	 */
	static Class resolveClass(String className, boolean classTypes) {
		try {
			Class c = Class.forName(className);
			return classTypes ? c : c.getComponentType();
		} catch (ClassNotFoundException ex) {
			String s = ex.getMessage();
			throw new NoClassDefFoundError(s);
		}
	}

	/**
	 * @exclude
	 */
	private final void resetState() {
		scaleTransform = BTransform.DEFAULT;
		installedUndoManager = null;
		xmlElement = null;
		selectedWidget = null;
		xmlPath = null;
		paneDescription =null;
		designMode = false;
	}

	/**
	 * Default constructor.
	 */
	public BPaneBase() {
		resetState();
	}

	/**
	 * Constructor.
	 */
	public BPaneBase(String path) {
		resetState();
		xmlPath = path;
	}

	public BIcon getIcon() {
		return icon;
	}

	private static final BIcon icon = BIcon.std(
 decodeString(xorChars("")));

	public BTransform getScaleTransform() {
		return scaleTransform;
	}

	
	// First pass of the string table decoding: single-character entries get a fixed xor.
	private static char[] xorChars(String str) {
		char chars[] = str.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x1b;

		return chars;
	}

	// Second pass: every character is xored with a key cycling over five values.
	private static String decodeString(char chars[]) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 0x10;
				break;
			case 1:
				key = 0x29;
				break;
			case 2:
				key = 0x5a;
				break;
			case 3:
				key = 9;
				break;
			default:
				key = 0x1b;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}

		return (new String(chars)).intern();
	}

	static Class widgetClass;
}
