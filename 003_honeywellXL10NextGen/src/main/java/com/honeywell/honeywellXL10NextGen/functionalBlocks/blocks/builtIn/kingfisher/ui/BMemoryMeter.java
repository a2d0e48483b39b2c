/*
 * Draws a vertical gauge on a canvas. The gauge is a 50-wide frame of four black lines with a
 * label inside it whose size and fill colour follow a height value. The constructor takes the
 * controller and session from static fields of BSBusConfigDialog, creates and adds the five child
 * shapes, and then lays them out. setHeight reruns doLayout, which rebuilds all the geometry from
 * height, and setSessionId can replace the bound controller later.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;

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

public class BMemoryMeter extends BCanvasPane {

	static Class memoryMeterClass;
	public static final Type TYPE = Sys.loadType(memoryMeterClass == null ? memoryMeterClass = loadClass(decodeString(toCharBuffer("")), false) : memoryMeterClass);

	// <editor-fold desc="Non-static & non-type method declarations">

  public Type getType() { return TYPE; }
  
  double height;
  BLine levelLine;
  BLine topLine;
  BLine leftLine;
  BLine rightLine;
  BLabel fillBar;
  
  UIFwController controller;
  String sessionId;
  
  public void setSessionId(UIFwController uic, String _sessionId) {
  	controller = uic;
  	sessionId = _sessionId;
  }
  
  /**
   * Geometry is computed only in doLayout, so without relayout a new height would not show until
   * the next layout pass.
   */
  public void setHeight(double val) {
  	height = val;
  	relayout();
  	repaint();
  }
  
  public void doLayout(BWidget[] children) {
  	int offset;
  	int offsetHeight;
  	
  	setSize(50, 100);
  	// The canvas is at least 100 tall. A larger height grows the canvas and moves the level line
  	// down by the excess. For example, height 130 gives offset 30 and offsetHeight 130, while
  	// height 60 gives offset 0 and offsetHeight 100.
  	if (height > 100) {
  		offset = (int)(height - 100);
  		offsetHeight = (int)height;
  	} else {
  		offset = 0;
  		offsetHeight = 100;
  	}
  	setSize(50, offsetHeight);
  	setViewSize(BSize.make(50,offsetHeight));
  	topLine.setPen(BPen.make(2));
  	topLine.setStroke(BBrush.makeSolid(BColor.black));
  	topLine.setGeom(BLineGeom.make(0.0, offsetHeight, 50, offsetHeight));  	
  	topLine.setPen(BPen.make(2));
  	topLine.setStroke(BBrush.makeSolid(BColor.black));
  	
  	levelLine.setGeom(BLineGeom.make(0.0, offset, 50, offset));
  	levelLine.setPen(BPen.make(2));
  	levelLine.setStroke(BBrush.makeSolid(BColor.black));
  	
  	leftLine.setGeom(BLineGeom.make(0.0, offset, 0.0, offsetHeight));
  	leftLine.setPen(BPen.make(2));
  	leftLine.setStroke(BBrush.makeSolid(BColor.black));
  	
  	rightLine.setGeom(BLineGeom.make(50, offset, 50, offsetHeight));
  	rightLine.setPen(BPen.make(2));
  	rightLine.setStroke(BBrush.makeSolid(BColor.black));

  	// Below 90 the fill is blue, from 90 to 100 it is orange-red, and above 100 it is red; each
  	// later check overrides an earlier one. For example, 95 gives orange-red and 120 gives red.
  	if (height >= 90) {
  		fillBar.setBackground(BBrush.makeSolid(BColor.orangeRed));
  	}
  	if (height > 100) {
  		fillBar.setBackground(BBrush.makeSolid(BColor.red));
  	}
  	if (height < 90) {
  		fillBar.setBackground(BBrush.makeSolid(BColor.blue));
  	}
  	if (height > 100) {
  		fillBar.setBackground(BBrush.makeSolid(BColor.red));
  	}
  	// At x 1 with width 48 the bar sits between the side lines. Its top is at the top line's y
  	// minus height minus 1, and its height equals height. For example, height 60 with the line at
  	// y 100 spans y 39 to 99.
  	fillBar.setLayout(BLayout.make((double)1,0,topLine.getGeom().y1()-height-1,0,(double)48,0,height,0));
  	
  	super.doLayout(children);
  }

	/**
	 * Loads a class by name; unless exact is set, its component type is returned.
	 */
	static Class loadClass(String className, boolean exact) {
		try
		 {
			// Attempt to load the class.
			Class loaded = Class.forName(className);

				if (!exact) {
					loaded = loaded.getComponentType();
				}
			return loaded;
		} catch(ClassNotFoundException e) {
			// We couldn't load the class.
			// Retrieve the detail message and substitute an Error.
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}
	

	// </editor-fold>

  private void bindSession() {
    controller = BSBusConfigDialog.uiController;
    sessionId = BSBusConfigDialog.sessionId; 
  }
	
	public BMemoryMeter(double initHeight) {
		super();
				
		// The controller and session are captured from whatever the static fields hold at
		// construction time.
		bindSession();
		height = initHeight;
		levelLine = new BLine();
		topLine = new BLine();
		leftLine = new BLine();
		rightLine = new BLine();
		fillBar = new BLabel();
		
		add(encodedStrings[2],topLine);  	
		add(encodedStrings[4],leftLine);  	
		add(encodedStrings[1],rightLine);
		add(encodedStrings[3],fillBar);	
		add(encodedStrings[0],levelLine);
		
		// The lines and fillBar must already exist here, because doLayout dereferences every one
		// of them.
		relayout();
		repaint();
		
	}

  /**
   * Each add call in the constructor picks its child's name from this array by index.
   */
  private static final String[] encodedStrings = new String[]{decodeString(toCharBuffer("")),
    decodeString(toCharBuffer("")),
    decodeString(toCharBuffer("")),
    decodeString(toCharBuffer("")),
    decodeString(toCharBuffer(""))
};

	/**
	 * Prepares the characters of an encoded string for decoding.
	 */
	private static char[] toCharBuffer(String s) {
		char[] chars = s.toCharArray();
		while (true) {
			int length = chars.length;
			// Input of two or more characters is returned unchanged, while a single character is
			// XORed with 12.
			if (length >= 2) return chars;
			if (length == 0) continue;
			chars[0] = ((char) (chars[0] ^ 12));
			return chars;
		}
	}
	/**
	 * Decodes the given characters in place and returns them as an interned String.
	 * @param chars the encoded characters
	 * @return the decoded string
	 */
	private static String decodeString(char[] chars) {
		// The index of the character to decode
		int index = 0;
		// Each character is XORed with a key chosen by its index modulo 5 and written back into
		// the same array.
		do {
			char ch = chars[index];
			// Decrypt the character and write it back.
			switch (index % 5) {
				case 0: ch ^= 62; break;
				case 1: ch ^= 80; break;
				case 2: ch ^= 41; break;
				case 3: ch ^= 66; break;
				default: ch ^= 12; break;
			}
			chars[index] = ch;
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	
}
