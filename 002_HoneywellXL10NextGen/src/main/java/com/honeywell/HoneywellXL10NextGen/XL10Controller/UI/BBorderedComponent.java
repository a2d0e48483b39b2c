package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BAXComponentBase;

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
    
    
    /*-
      content
      Content of the border widget
    -*/
    
    
    /**
     *  Slot for the <code>content</code> property.
     *  Content of the border widget
     */
    public static final Property content = newProperty(0, new BNullWidget(), null);
    
    
    /*-
      margin
      Exterior margin of the box
    -*/
    
    
    /**
     *  Slot for the <code>margin</code> property.
     *  Exterior margin of the box
     */
    public static final Property margin = newProperty(0, BInsets.make(0D, 0D, 0D, 0D), null);
    
    
    /*-
      padding
      Interior padding of the box
    -*/
    
    
    /**
     *  Slot for the <code>padding</code> property.
     *  Interior padding of the box
     */
    public static final Property padding = newProperty(0, BInsets.make(10D, 10D, 10D, 10D), null);
    
    
    /*-
      border
      Interior border of the box
    -*/
    
    
    /**
     *  Slot for the <code>border</code> property.
     *  Interior border of the box
     */
    public static final Property border = newProperty(0, BBorder.none, null);
    
    
    /*-
      fill
      Fill the background of the box
    -*/
    
    
    /**
     *  Slot for the <code>fill</code> property.
     *  Fill the background of the box
     */
    public static final Property fill = newProperty(0, BBrush.NULL, null);
    
    
    /**
     *  Get the <code>content</code> property.
     *  Content of the border widget
     */
    public BWidget getContent() {
        return ((BWidget)get(content));
    }
    
    
    /**
     *  Set the <code>content</code> property.
     *  Content of the border widget
     */
    public void setContent(BWidget v) {
        set(content, v, null);
    }
    
    
    /**
     *  Get the <code>margin</code> property.
     *  Exterior margin of the box
     */
    public BInsets getMargin() {
        return ((BInsets)get(margin));
    }
    
    
    /**
     *  Set the <code>margin</code> property.
     *  Exterior margin of the box
     */
    public void setMargin(BInsets v) {
        set(margin, v, null);
    }
    
    
    /**
     *  Get the <code>padding</code> property.
     *  Interior padding of the box
     */
    public BInsets getPadding() {
        return ((BInsets)get(padding));
    }
    
    
    /**
     *  Set the <code>padding</code> property.
     *  Interior padding of the box
     */
    public void setPadding(BInsets v) {
        set(padding, v, null);
    }
    
    
    /**
     *  Get the <code>border</code> property.
     *  Interior border of the box
     */
    public BBorder getBorder() {
        return ((BBorder)get(border));
    }
    
    
    /**
     *  Set the <code>border</code> property.
     *  Interior border of the box
     */
    public void setBorder(BBorder v) {
        set(border, v, null);
    }
    
    
    /**
     *  Get the <code>fill</code> property.
     *  Fill the background of the box
     */
    public BBrush getFill() {
        return ((BBrush)get(fill));
    }
    
    
    /**
     *  Set the <code>fill</code> property.
     *  Fill the background of the box
     */
    public void setFill(BBrush v) {
        set(fill, v, null);
    }
    
    
    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
    
    public Type getType() { return TYPE; }
    
    public static final Type TYPE;
    
    private static final BIcon icon;
    
    static Class typeClass;
    
    // Initialize type so programmers can simply reference TYPE
    static {
        Class cls = typeClass;
        if (cls == null) typeClass = cls = loadClass(decodeString("".toCharArray()), false);
        TYPE = Sys.loadType(cls);
        icon = BIcon.std(decodeString("".toCharArray()));
    }
    
    ////////////////////////////////////////////////////////////////
    // Component
    ////////////////////////////////////////////////////////////////
    
    public void computePreferredSize() {
        super.computePreferredSize();
    }
    
    public void doLayout(BWidget[] kids) {
        double width0 = getWidth();
        double height0 = getHeight();
        double top = 0D;
        BInsets margin = getMargin();
        BInsets padding = getPadding();
        BBorder border = getBorder();
        double x = margin.left+padding.left+border.leftWidth;
        double y = margin.top+padding.top+border.topWidth+top;
        double w = width0-(margin.left+margin.right)-(padding.left+padding.right)-(border.leftWidth+border.rightWidth);
        double h = height0-(margin.top+margin.bottom)-(padding.top+padding.bottom)-(border.topWidth+border.bottomWidth);
        double bx = margin.left;
        double by = margin.top+top;
        double bw = width0-(margin.left+margin.right);
        double bh = height0-(margin.top+margin.bottom);
        // shrink the box by one pixel on each side that has a border
        if (border.leftWidth > 0D) { bx += 1D; bw -= 1D; }
        if (border.topWidth > 0D) { by += 1D; bh -= 1D; }
        if (border.rightWidth > 0D) bw -= 1D;
        if (border.bottomWidth > 0D) bh -= 1D;
        innerBounds.set(bx, by, bw, bh);
    }
    
    public void paint(Graphics g) {
        super.paint(g);
        BBrush fill = getFill();
        if (!fill.isNull()) {
            g.setBrush(fill);
            g.fill(innerBounds);
        }
        paintChild(g, getContent());
        RectGeom ib = innerBounds;
        getBorder().paint(g, ib.x, ib.y, ib.width, ib.height);
    }
    
    public void setBounds(double x, double y, double w, double h) {
        super.setBounds(x, y, w, h);
        repaint();
    }
    
    
    public void setBorderDesign() {
        setBorder(BBorder.dotted);
    }
    
    public void setBorderSelected() {
        setBorder(BBorder.solid);
    }
    
    public BIcon getIcon() {
        return icon;
    }
    
    /**
     * Loads a class by name; unless flag is set, returns its component type.
     * A missing class is rethrown as NoClassDefFoundError.
     */
    static Class loadClass(String s, boolean flag) {
        try {
            Class class1 = Class.forName(s);
            if (!flag)
                class1 = class1.getComponentType();
            return class1;
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    private RectGeom innerBounds;
    
    public BWidget ctrl;
    
    public BBorderedComponent(BWidget content, BBorder border) { 
        init();
        setContent(content);    
        setBorder(border);    
    }
    
    public BBorderedComponent(BWidget content, BBorder border, BInsets padding) {
        init();
        setContent(content);    
        setBorder(border); 
        setPadding(padding);
    }
    
    public BBorderedComponent(BWidget content, double lt, double tp, double rt, double bm) {
        init();
        setContent(content);    
        setPadding(BInsets.make(lt, tp, rt, bm));
    }
    
    public BBorderedComponent(BWidget content, BInsets padding) {
        init();
        setContent(content);    
        setPadding(padding);
    }
    
    public BBorderedComponent(BWidget content) {
        init();
        setContent(content);    
    }
    
    public BBorderedComponent() {
        init();
    }
    
    private final void init() {
        innerBounds = new RectGeom();
    }
    
    // decodes an obfuscated string with a rotating five-value XOR key
    private static String decodeString(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
