package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.uigenframework;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.common.BLayoutUtilKF;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.gx.BBrush;
import javax.baja.gx.BSize;
import javax.baja.gx.BTransform;
import javax.baja.gx.Point;
import javax.baja.lonworks.BDynamicDevice;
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
 * This class extends BAXComponentBaseKF.<br>
 * It provides base functionality for all Pane type components.<br>
 * Sub classes override the dummy methods of this class with their own behaviour.<br/> 
 * However, It contain some utility methods that can be inherited by the sub classes. <br/>
 *  
 */
public class BPaneBaseKF extends BAXComponentBaseKF 
{
	private static final String[] messages = {
		decode(toKeyedChars("")),
		decode(toKeyedChars("")),
		decode(toKeyedChars("")),
		decode(toKeyedChars("")),
		decode(toKeyedChars("")),
		decode(toKeyedChars("")),
		decode(toKeyedChars("")),
		decode(toKeyedChars("")),
		decode(toKeyedChars("")),
		decode(toKeyedChars(""))
	};

	public static final Property prefferedWidth = newProperty(0, 100.0, null);
	public static final Property prefferedHeight = newProperty(0, 100.0, null);
	public static final Property paneName = newProperty(0, new String(messages[9]), null);
	public static final Property viewSize = newProperty(0, BSize.make(100.0, 100.0), null);
	public static final Property scale = newProperty(0, BScaleMode.none, null);
	public static final Property halign = newProperty(0, BHalign.center, null);
	public static final Property valign = newProperty(0, BValign.center, null);
	public static final Property background = newProperty(0, BBrush.NULL, null);
	public static final Property vscrollBar = newProperty(7, new BScrollBar(BOrientation.vertical), null);
	public static final Type TYPE = Sys.loadType(BPaneBaseKF.class);
	
	/** Width of the default Prefered Size of this Pane in pixels.*/
	public double getPrefferedWidth() { return getDouble(prefferedWidth); }
	
	/** Set the Prefered Width of this Pane in pixels*/
	public void setPrefferedWidth(double v) { setDouble(prefferedWidth, v, null); }

	/** Height of the default Prefered Size of this Pane in pixels.*/
	public double getPrefferedHeight() { return getDouble(prefferedHeight);}

	/** set The Prefered Height of this Pane in pixels*/
	public void setPrefferedHeight(double v) { setDouble(prefferedHeight, v, null); }

	/** Name of the Pane. */
	public String getPaneName() { return getString(paneName); }

	public void setPaneName(String v) { setString(paneName, v, null); }

	/** View size of this Pane */
	public BSize getViewSize() { return (BSize)get(viewSize); }

	public void setViewSize(BSize v) { set(viewSize, v, null); }

	/** The ScaleMode of this Pane. */
	public BScaleMode getScale() { return (BScaleMode)get(scale); }
	public void setScale(BScaleMode v) { set(scale, v, null); }

	/** Horizontal Alignment of this Pane */
	public BHalign getHalign() { return (BHalign)get(halign); }
	public void setHalign(BHalign v) { set(halign, v, null); }

	/** Vertical Alignment of this Pane */
	public BValign getValign() { return (BValign)get(valign); }

	public void setValign(BValign v) { set(valign, v, null); }

	/** Background Brush of this Pane */
	public BBrush getBackground() { return (BBrush)get(background); }

	/** Set the Background Brush for this Compoent */
	public void setBackground(BBrush v) { set(background, v, null); }

	/** Vertical scroll bar of this Pane */
	public BScrollBar getVscrollBar() { return (BScrollBar)get(vscrollBar); }

	public void setVscrollBar(BScrollBar v) { set(vscrollBar, v, null); }

	/** Type of this Pane */
	public Type getType() { return TYPE; }

	public BComponent parentContainer;
	
	/** returns the Parent of this Pane. */
	public BComponent getParentContainer() { return parentContainer; }
	  
	/** Set the Parent for this Pane. */
	public void setParentContainer(BComponent v) { parentContainer = v; }
	
	/*---------------------------------------------------------------------------*\
	  ** Undo manager of this Pane.
	\*---------------------------------------------------------------------------*/	
	private UndoManager undoManager2;
	
	/** Retrieve the UndoManager installed in this Pane.*/	
	public UndoManager getInstalledUndoManager() { return undoManager2; }
	
	/** Set the UndoManager of this Pane. */
	public void setInstalledUndoManager(UndoManager v) { undoManager2 = v; }
	
	/** Event Handler Method */
	public void changed(Property p, Context cx) 
	{
		relayout();
	}
	
	/** Internal Methods*/
	public void computePreferredSize() 
	{
		setPreferredSize(getPrefferedWidth(), getPrefferedHeight());
	}
	
	private BTransform scaleTransform;
	
	/** Get the child Widget at the given point */
	public BWidget childAt(Point pos) 
	{
		return super.childAt(scaleTransform.getInverse().transform(pos, null));
	}

	/** returns the Array of Widgets at the given point */
	public BWidget[] childrenAt(Point pos) 
	{
		pos = scaleTransform.getInverse().transform(pos, null);
		Array children = new Array(elementClass == null ? (elementClass = resolveClass(messages[0], false)) : elementClass);
		BWidget[] kids = getChildWidgets();
		
		for (int i = kids.length - 1; i >= 0; --i) 
		{
			BWidget kid = kids[i];
			
			if ((!kid.isVisible()) && (!BAXContainerKF.disabled)) 
			{
				continue;
			}
			
			if (kid.contains(pos.x - kid.getX(), pos.y - kid.getY())) 
			{
				children.add(kid);
			}
		}

		if (children.size() == 0)
		{
			return null;
		}
		
		return (BWidget[])children.trim();
	}

	public Point translateToChild(BWidget child, Point p) 
	{
		return super.translateToChild(child, scaleTransform.getInverse().transform(p, p));
	}
	
	public Point translateFromChild(BWidget child, Point p) 
	{
		p.x += child.getX();
		p.y += child.getY();
		return scaleTransform.transform(p, p);
	}
	
	public void doVscroll(BScrollEvent event) 
	{
		repaint();
	}

	public boolean isFocusTraversable() { return true; }
	public void focusGained(BFocusEvent e) {}
	public void focusLost(BFocusEvent e) {}
	public void keyPressed(BKeyEvent e) {}
	public void keyReleased(BKeyEvent e) {}
	public void keyTyped(BKeyEvent e) {}
	public void mousePressed(BMouseEvent e) {}
	public void mouseReleased(BMouseEvent e) {}
	public void mouseEntered(BMouseEvent e) {}
	public void mouseExited(BMouseEvent e) {}
	public void mouseMoved(BMouseEvent e) {}
	public void mouseDragged(BMouseEvent e) {}
	public void mousePulsed(BMouseEvent e) {}
	public void mouseWheel(BMouseWheelEvent e) {}
		
	/** Drag and drop support for widgets. */
	
	public TransferEnvelope getTransferData() throws Exception 
	{
		System.out.println(messages[4]);
		BWidget[] items = getChildWidgets();
		if (getSelectedWidget() == null) 
		{
			System.out.println(messages[3]);
			return null;
		}
		System.out.println(messages[2]+getSelectedWidget().getName());
		return TransferEnvelope.make(new Mark(getSelectedWidget()));
	}
	
	public CommandArtifact insertTransferData(TransferContext cx) throws Exception 
	{
		System.out.println(messages[8]);
		BWidget dragedWidget = (BWidget)((Mark) cx.getEnvelope().getData(TransferFormat.mark)).getValue(0);
		
		new BLayoutUtilKF(false, xmlPath, lexicon);
		System.out.println(messages[6]+dragedWidget.getName());
		System.out.println(messages[7]+dragedWidget.getName());
		
		repaint();
		if (BUtilityClass.flag) 
		{
			BAXContainerKF.disabled = !BAXContainerKF.disabled;
			return null;
		}
		
		return null;
	}
		
	public CommandArtifact removeTransferData(TransferContext cx) throws Exception 
	{
		System.out.println(messages[5]);
		return null;
	}
	
	public int dragOver(TransferContext cx) 
	{
		if (designMode) return 32; 
		else return 0;
	}
	
	/********************************************************************************
	 * Dummy methods implemented here, Actual Implementation should be done 
	 * in sub-classes.
	 ********************************************************************************/
	
	public void doResize(String direction, double fac)
	{
		if (direction.compareToIgnoreCase("") == 0) 
		{
			getSelectedWidget().setSize(getSelectedWidget().getWidth() + fac, getSelectedWidget().getHeight());
			if (!BAXContainerKF.disabled) return;
		} 
		
		if (direction.compareToIgnoreCase("") == 0) 
		{
			getSelectedWidget().setSize(getSelectedWidget().getWidth(), getSelectedWidget().getHeight() + fac);
		}
	}	
		
	public BWidget getSelectedWidget() { return selectedWidget; }
	
	public void makeStaticReferences(BWidget w) 
	{		
		System.out.println(messages[1]);
		return;
	}
	
	public BDynamicDevice device;
	
	public void setDevice(BDynamicDevice v) { device = v; }
	public void startValidations() {	}
	
	public BIcon getIcon() { return icon; }
	
	public BTransform getScaleTransform() { return scaleTransform; }
	
	public void setXmlPath(String xmlPath) { this.xmlPath = xmlPath; }
	
	public void enableDesignMode(boolean v) { designMode = v; }
	
	XElem xmlElement;
	BWidget selectedWidget;
	String xmlPath;
	boolean designMode;

	private final void clearState() 
	{
		scaleTransform = BTransform.DEFAULT;
		undoManager2 = null;
		xmlElement = null;
		selectedWidget = null;
		xmlPath = null;
		paneDescription = null;
		designMode = false;
	}

	/** This is the default constructor. Call setXmlPath() to set the layout path. */	
	public BPaneBaseKF() { clearState(); } 
	
	/** Creates the pane with the given UI layout path. */	
	public BPaneBaseKF(String layoutPath) 
	{
		clearState();
		xmlPath = layoutPath;
	}
	
	public String getPaneDescription() { return paneDescription; }
	public void setPaneDescription(String s) { paneDescription = s; }
	
	Lexicon lexicon;
	String paneDescription;
	private static final BIcon icon = BIcon.std(decode(toKeyedChars("")));
	
	public void setLexicon(Lexicon lexicon) { this.lexicon = lexicon; }
	
	//Reflection Method, resolves the component class of the array class with the given name.
	static Class resolveClass(String name, boolean keepArray)
	{
		try
		{
			Class cls = Class.forName(name);
			if (!keepArray)
			{
				cls = cls.getComponentType();
			}
			return cls;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}
	
	static Class elementClass;

	/** First step of restoring an encoded string constant. */
	private static char[] toKeyedChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x66;
		}
		return chars;
	}

	/** Restores an encoded string constant by XOR with a repeating key. */
	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 39;
					break;
				case 1:
					key = 85;
					break;
				case 2:
					key = 59;
					break;
				case 3:
					key = 14;
					break;
				default:
					key = 102;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
