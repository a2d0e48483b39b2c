/*
 * Draws a bar meter on a canvas pane: four black lines form a 50-pixel-wide box, and a label
 * inside it is sized and colored to show a fill amount. The constructor creates the lines and the
 * label and adds them as children. It also takes the controller and session from
 * BSBusConfigDialog's static fields, subscribes a MeterListener and requests layout. setHeight
 * later stores a new fill and lays out again, and doLayout rebuilds every geometry from the height
 * field. Child names and trace messages come from lookupStrings, built once by passing each
 * literal through prepareChars and then xorChars.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.generic.ui.framework.UIFwController;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BLineGeom;
import javax.baja.gx.BPen;
import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.shape.BLine;

public class BMemoryMeter
extends BCanvasPane
{
	/**
	 * Fill amount in pixels, and also the fill label's height; above 100 it makes the whole meter
	 * taller than its base 100 pixels.
	 */
	double height;
	/**
	 * Set by bindSession from BSBusConfigDialog's static fields during construction, or replaced
	 * later through setSessionId.
	 */
	UIFwController controller;
	String sessionId;
	BLine upperLine;
	BLine lowerLine;
	BLine leftLine;
	BLine rightLine;
	BLabel fillLabel;

	public void setSessionId(UIFwController controller, String sessionId)
	{
		this.controller = controller;
		this.sessionId = sessionId;
	}

	public void setHeight(double h)
	{
		this.height=h;
		relayout();
		repaint();
	}

	/**
	 * Recomputes everything from height on each pass: first the box height and top edge, then the
	 * four line geometries, then the fill color, and finally the label's position so it grows
	 * upward from the bottom line.
	 */
	public void doLayout(BWidget children[])
	{

		setSize(50, 100);
		int heightMod = 100;
		int upperdun = 0;
		// For example, height 120 gives heightMod 120 and upperdun 20, so the box spans y 20 to
		// 120; at 100 or below it stays 0 to 100.
		if(height > 100)
		{
			heightMod = (int) height;
			upperdun = (int) (height - 100);
		}
		setSize(50, heightMod);
		setViewSize(BSize.make(50, heightMod));

		BUtilityClass.LOG.trace(lookupStrings[6]);

		lowerLine.setPen(BPen.make(2));
		lowerLine.setStroke(BBrush.makeSolid(BColor.black));
		lowerLine.setGeom(BLineGeom.make(0,heightMod, 50, heightMod));


		lowerLine.setPen(BPen.make(2));
		lowerLine.setStroke(BBrush.makeSolid(BColor.black));
		upperLine.setGeom(BLineGeom.make(0,upperdun, 50, upperdun));

		upperLine.setPen(BPen.make(2));
		upperLine.setStroke(BBrush.makeSolid(BColor.black));
		leftLine.setGeom(BLineGeom.make(0,upperdun, 0, heightMod));

		leftLine.setPen(BPen.make(2));
		leftLine.setStroke(BBrush.makeSolid(BColor.black));
		rightLine.setGeom(BLineGeom.make(50,upperdun, 50, heightMod));

		rightLine.setPen(BPen.make(2));
		rightLine.setStroke(BBrush.makeSolid(BColor.black));
		// Net effect of these checks: below 90 is blue, 90 to 100 is orange-red, and above 100 is
		// red.
		if(height >= 90)
			fillLabel.setBackground(BBrush.makeSolid(BColor.orangeRed));
		if(height > 100)
			fillLabel.setBackground(BBrush.makeSolid(BColor.red));
		if(height < 90)
			fillLabel.setBackground(BBrush.makeSolid(BColor.blue));
		if(height > 100)
			fillLabel.setBackground(BBrush.makeSolid(BColor.red));


		BUtilityClass.LOG.trace(lookupStrings[5] + (lowerLine.getGeom().y1() - height - 1));
		BUtilityClass.LOG.trace(lookupStrings[8] + height);
		// The label is 48 wide with a left inset of 1 and is height tall; its top is the bottom
		// line's y minus height minus 1, so height 60 puts the top at y 39.
		fillLabel.setLayout(BLayout.make(1.0, 0, lowerLine.getGeom().y1() - height -1 , 0, 48.0, 0, height, 0));
		BUtilityClass.LOG.trace(lookupStrings[7] + fillLabel.getLayout().getHeight());
		// The superclass layout runs only after the line geometries and the label layout have been
		// set above.
		super.doLayout(children);
	}

	// Loads the named class; unless keepArray is set, the component
	// type of the named array class is returned.
	static Class loadClass(String name, boolean keepArray)
	{
		try
		{
			Class loaded = Class.forName(name);
			if (!keepArray)
				loaded = loaded.getComponentType();
			return loaded;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}
	
	/**
	 * Copies static fields from BSBusConfigDialog, so it picks up whatever values they hold when
	 * the meter is built.
	 */
	private final void bindSession()
	{
		this.controller = BSBusConfigDialog.uiController;
		this.sessionId = BSBusConfigDialog.sessionId;
	}

	/**
	 * The lines and the label are created before the add calls and before relayout, because
	 * doLayout dereferences all of them.
	 */
	public BMemoryMeter(double fill)
	{
		bindSession();
		this.height=fill;

		upperLine = new BLine();
		lowerLine = new BLine();
		leftLine = new BLine();
		rightLine = new BLine();
		fillLabel = new BLabel();
		add(lookupStrings[1], lowerLine);
		add(lookupStrings[4], leftLine);
		add(lookupStrings[0], rightLine);
		add(lookupStrings[3], fillLabel);
		add(lookupStrings[2], upperLine);

		MeterListener lst = new MeterListener(this);
		lst.subscribe(this);
		relayout();
		repaint();
	}

	public static final Type TYPE;
	static Class typeClass;

	static
	{
		Class typeClass = BMemoryMeter.typeClass;
		if (typeClass == null)
		{
			// Loads the class through the decoding helpers and then registers its Type with Sys.
			typeClass = loadClass(xorChars(prepareChars("")), false);
			BMemoryMeter.typeClass = typeClass;
		}
		TYPE = Sys.loadType(typeClass);
	}

	public Type getType() { return TYPE; }

	/**
	 * Filled in after the TYPE block in textual order; that block calls the helpers directly and
	 * does not read this array.
	 */
	private static final String[] lookupStrings = { 
		xorChars(prepareChars("")), 
        xorChars(prepareChars("")),
        xorChars(prepareChars("")),  
        xorChars(prepareChars("")), 
        xorChars(prepareChars("")),
        xorChars(prepareChars("")), 
        xorChars(prepareChars("")), 
        xorChars(prepareChars("")), 
        xorChars(prepareChars("")) 
    };

		// First decoding step: a single-character string is pre-masked
		static private char[] prepareChars(String passedString)
		{
		    // Only a one-character input is pre-masked with 0x1c; longer inputs pass through
		    // unchanged to xorChars.
		    char[] chars = passedString.toCharArray();
		    if (chars.length == 1)
		        chars[0] ^= 0x1c;
		    return chars;
		}

		// Second decoding step: xor with a repeating five-value key
		static private String xorChars(char[] chars)
		{
		    // Each char is XORed with a key chosen by its index mod 5, so index 7 uses the index-2
		    // key, 37; the result is interned.
		    for(int i = 0;i < chars.length; i++)
		    {
		        int key;
		        switch (i % 5)
		        {
		        case 0: key = 124; break;
		        case 1: key = 94; break;
		        case 2: key = 37; break;
		        case 3: key = 116; break;
		        default: key = 28; break;
		        }
		        chars[i] = (char) (chars[i] ^ key);
		    }
		    return new String(chars).intern();
		}

}
