/*
 * A widget that draws a horizontal bar split into coloured segments, each sized as a share of a
 * maximum value. displayValues turns values into percentages of max and hands them to drawRect.
 * drawRect rebuilds one BRect per segment on the canvas pane and requests a relayout. doLayout
 * then places the rectangles left to right. The constructor needs initFields to create the canvas
 * before it is subscribed and added as a child.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BRectGeom;
import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.shape.BRect;

public class BRectPercentBar extends BWidget{
	
	private double borderWidth;
	private WidgetSubscriber subscriber;
	private double[] percents;
	private double max;
	BCanvasPane canvas;
	BColor[] colors;
	BRect[] rects;
	
	public void setViewSize(BSize viewSize) {
		canvas.setViewSize(viewSize);
	}

	public void doLayout(BWidget[] widgets) {
		canvas.setBounds(0, 0, getWidth(), getHeight());
		setViewSize(BSize.make(getWidth(), getHeight()));
		// Width of one percent; e.g. width 200 with percents {25, 50} gives segments 50 and 100
		// wide, at x=0 and x=50.
		double oneColumnWidth = getWidth()/100;
		double lastWidth = 0;
		double currentHeight=0;
		// Before the first drawRect call there are no segments, so only the canvas is sized.
		if (rects!= null) {
			for(int i=0;i<rects.length;i++)
			{
				final double nextColumnWidth = oneColumnWidth * percents[i];
				rects[i].setGeom(BRectGeom.make(lastWidth, currentHeight, nextColumnWidth, getHeight()));
				rects[i].setFill(BBrush.makeSolid(colors[i]));
				lastWidth += nextColumnWidth;
			}

		}
		super.doLayout(widgets);
	}

	/**
	 * Divisor for displayValues; initFields sets it to 100.
	 */
	public void setMax(double max) {
		this.max = max;
	}
	
	public void displayValues(double[] values, BColor[] colors)
	{
		if (values == null) { throw new NullPointerException(texts[1]); }
		double Max = 0;
		double[] percentages = new double[values.length];
		// The running sum is checked against max so the segments never add up to more than the
		// full bar; e.g. max 100 and values {60, 50} throws on the second value.
		for (int i=0;i<values.length;i++)
		{
			Max+=values[i];
			if(Max>this.max)
			{
				throw new IllegalArgumentException(texts[2]);
			}
			percentages[i]=(values[i]/this.max)*100;
		}
		drawRect(percentages, colors);
	}

	public void drawRect(double[] percents, BColor[] colors){
		if (percents.length != colors.length) throw new ArrayIndexOutOfBoundsException();
		if ((percents == null) || (colors == null)) { throw new NullPointerException(texts[1]); }
		int length = percents.length;
		// Old rectangles are cleared so that repeated calls replace the segments rather than
		// stacking them.
		canvas.removeAll();
		rects = new BRect[length];
		this.percents = percents;
		this.colors = colors;
		for (int i = 0;i<length;i++)
		{
			rects[i] = new BRect();
			canvas.add(new StringBuffer(texts[0]).append(i).toString(), rects[i]);
		}
		relayout();
		repaint();
	}

	public Type getType() { return TYPE; }

	public BRectPercentBar() {
		initFields();
		subscriber=new RectBarSubscriber(this);
		subscriber.subscribe(canvas);
		add(texts[3],canvas);
	}
	
	private final void initFields()  {
		borderWidth=2;
		max=100;
		canvas=new BCanvasPane();

	}

public static final Type TYPE;
  static Class typeClass;
  
	/**
	 * With type false, the method returns the component type of the loaded class. A missing class
	 * becomes a NoClassDefFoundError.
	 */
	static Class resolveClass(String className, boolean type) {
  	try {
    	Class c = Class.forName(className);
    	if (!type) c = c.getComponentType();
    	return c;
  	}
  	catch(ClassNotFoundException e)
  		{ throw new NoClassDefFoundError(e.getMessage()); } }static {
	if (typeClass == null) { typeClass = resolveClass(decodeString(decodeChars("")),false); }
    TYPE = Sys.loadType(typeClass);
  }
  
  private static char[] decodeChars(String data) { char[] value = data.toCharArray(); for (int i = value.length >= 2?value.length:0; i < value.length; i++) { value[i] = (char) (value[i] ^ 77); } return value; }
  private static String decodeString(char[] value) { for (int i = 0, p = value.length; i < p; i++) { value[i] = (char) (value[i] ^ (i %5 == 1 ? 119 : i%5==2?56:(i%5==3?61:(i % 5 == 0 ? 1 : 77)))); } return new String(value).intern(); }
  private static final String[] texts = new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };
  }
