package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BAXComponentBase;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BBorderedComponent extends BAXComponentBase {

    ////////////////////////////////////////////////////////////////
    // Property "content"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code content} property.
     * @see #getContent
     * @see #setContent
     */
    public static final Property content = newProperty(0, new BNullWidget(),null);
    
    /**
     * Get the {@code content} property.
     * @see #content
     */
    public BWidget getContent() { return (BWidget)get(content); }
    
    /**
     * Set the {@code content} property.
     * @see #content
     */
    public void setContent(BWidget v) { set(content,v,null); }

    ////////////////////////////////////////////////////////////////
    // Property "margin"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code margin} property.
     * @see #getMargin
     * @see #setMargin
     */
    public static final Property margin = newProperty(0, BInsets.make(0, 0, 0, 0),null);
    
    /**
     * Get the {@code margin} property.
     * @see #margin
     */
    public BInsets getMargin() { return (BInsets)get(margin); }
    
    /**
     * Set the {@code margin} property.
     * @see #margin
     */
    public void setMargin(BInsets v) { set(margin,v,null); }

    ////////////////////////////////////////////////////////////////
    // Property "padding"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code padding} property.
     * @see #getPadding
     * @see #setPadding
     */
    public static final Property padding = newProperty(0, BInsets.make(10, 10, 10, 10),null);
    
    /**
     * Get the {@code padding} property.
     * @see #padding
     */
    public BInsets getPadding() { return (BInsets)get(padding); }
    
    /**
     * Set the {@code padding} property.
     * @see #padding
     */
    public void setPadding(BInsets v) { set(padding,v,null); }

    ////////////////////////////////////////////////////////////////
    // Property "border"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code border} property.
     * @see #getBorder
     * @see #setBorder
     */
    public static final Property border = newProperty(0, BBorder.none,null);
    
    /**
     * Get the {@code border} property.
     * @see #border
     */
    public BBorder getBorder() { return (BBorder)get(border); }
    
    /**
     * Set the {@code border} property.
     * @see #border
     */
    public void setBorder(BBorder v) { set(border,v,null); }

    ////////////////////////////////////////////////////////////////
    // Property "fill"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code fill} property.
     * @see #getFill
     * @see #setFill
     */
    public static final Property fill = newProperty(0, BBrush.NULL,null);
    
    /**
     * Get the {@code fill} property.
     * @see #fill
     */
    public BBrush getFill() { return (BBrush)get(fill); }
    
    /**
     * Set the {@code fill} property.
     * @see #fill
     */
    public void setFill(BBrush v) { set(fill,v,null); }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////
    
    public static final Type TYPE;
    static Class typeClass;

    static
    {
        if (typeClass == null)
            typeClass = loadClass(decodeString(""), false);
        TYPE = Sys.loadType(typeClass);
    }

    public Type getType() { return TYPE; }

	private RectGeom rect;
	public BWidget ctrl;

    public void computePreferredSize()
    {
        super.computePreferredSize();
    }

	public void doLayout(BWidget kids[])
	{
		double w = getWidth(), h = getHeight();
		
		BInsets m = getMargin();
		BInsets p = getPadding();
		BBorder border = getBorder();
		
		double cx = 0 + m.left + p.left + border.leftWidth;
		double cy = 0 + m.top + p.top + border.topWidth;
		double cw = w - (m.left + m.right) - (p.left + p.right) - (border.leftWidth + border.rightWidth);
		double ch = h - (m.top + m.bottom) - (p.top + p.bottom) - (border.topWidth + border.bottomWidth);

		double rectX = 0 + m.left;
		double rectY = 0 + m.top;
		double rectW = w - (m.left + m.right);
		double rectH = h - (m.top + m.bottom);
		
		if (border.leftWidth > 0)
		{
			rectX += 1;
			rectW -= 1;
		}
		if (border.topWidth > 0)
		{
			rectY += 1;
			rectH -= 1;
		}
		if (border.rightWidth > 0)
			rectW -= 1;
		if (border.bottomWidth > 0)
			rectH -= 1;

		rect.set(rectX, rectY, rectW, rectH);	
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		BBrush fill = getFill();
		if (!fill.isNull())
		{
			g.setBrush(fill);
			g.fill(rect);
		}

		BWidget ctrl = getContent();
		paintChild(g, ctrl);

		RectGeom r = rect;
		BBorder border = getBorder();
		border.paint(g,r.x,r.y,r.width,r.height);
	}

	public void setBounds(double x, double y, double w, double h)
	{
		super.setBounds(x, y, w, h);
		repaint();
	}
	
	public void setBorderDesign(){
		setBorder(BBorder.dotted);
	}
	public void setBorderSelected(){
		setBorder(BBorder.solid);
	}
	
	public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std(decodeString(""));

    private final void init()
    {
        rect = new RectGeom();
    }

    public BBorderedComponent(BWidget content, BBorder b, BInsets padding)
	{
    	init();
        setContent(content);
        setBorder(b);
        setPadding(padding);
	}

    public BBorderedComponent(BWidget content, BBorder b)
	{
    	init();
        setContent(content);
        setBorder(b);
	}

    public BBorderedComponent(BWidget content, double tops, double rights, double bottoms, double lefts)
	{
    	init();
        setContent(content);
        setPadding(BInsets.make(tops, rights, bottoms, lefts));
	}

    public BBorderedComponent(BWidget content, BInsets padding)
	{
    	init();
        setContent(content);
        setPadding(padding);
	}

    public BBorderedComponent(BWidget content)
	{
    	init();
        setContent(content);
	}

    public BBorderedComponent()
	{
    	init();
	}
	
	static Class loadClass(String className, boolean initialize)
	  {
	    Class c = null;
	    try
	    {
	      c = Class.forName(className);
	      if(!initialize)
	        c = c.getComponentType();
	    }
	    catch(ClassNotFoundException e)
	    {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	    return c;
	  }

	// XOR-decodes an encoded string constant
	private static String decodeString(String s)
	{
		char ac[] = s.toCharArray();
		for(int j = 0; j < ac.length; j++)
			ac[j] ^= j % 5 != 0 ? j % 5 != 1 ? j % 5 != 2 ? j % 5 != 3 ? 45 : 107 : 48 : 75 : 72;
		return (new String(ac)).intern();
	}
}
