/*
 * Lays out a content widget inside margin, border and padding, with an optional label that sits
 * across the top border line. Each setting is a Niagara property with its own getter and setter.
 * doLayout places the label and content and stores the border rectangle in a private RectGeom.
 * paint then uses that rectangle to draw the fill, the content, the border and the label, in that
 * order. Every constructor creates that rectangle before setting any property.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BBorderPaneEx
        extends BPaneBase
{
  private static final BIcon icon2 = BIcon.std(unscramble(""));
  
  /**
   * Both label and content default to a BNullWidget; layout and painting test isNull() instead of
   * null.
   */
  public static final Property label = newProperty(0, new BNullWidget(), null);
  
  public BWidget getLabel()
  {
    return (BWidget)get(label);
  }
  
  public void setLabel(BWidget v)
  {
    set(label, v, null);
  }
  
  
  public static final Property content = newProperty(0, new BNullWidget(), null);
  
  public BWidget getContent()
  {
    return (BWidget)get(content);
  }
  
  public void setContent(BWidget v)
  {
    set(content, v, null);
  }
  
  
  public static final Property margin = newProperty(0, BInsets.make(0.0D, 0.0D, 0.0D, 0.0D), null);
  
  public BInsets getMargin()
  {
    return (BInsets)get(margin);
  }
  
  public void setMargin(BInsets v)
  {
    set(margin, v, null);
  }
  
  
  /**
   * Unlike margin, which defaults to zero, padding defaults to 10 on every side.
   */
  public static final Property padding = newProperty(0, BInsets.make(10.0D, 10.0D, 10.0D, 10.0D), null);
  
  public BInsets getPadding()
  {
    return (BInsets)get(padding);
  }
  
  public void setPadding(BInsets v)
  {
    set(padding, v, null);
  }
  
  
  public static final Property border = newProperty(0, BBorder.none, null);
  
  public BBorder getBorder()
  {
    return (BBorder)get(border);
  }
  
  public void setBorder(BBorder v)
  {
    set(border, v, null);
  }
  
  
  public static final Property fill = newProperty(0, BBrush.NULL, null);
  
  public BBrush getFill()
  {
    return (BBrush)get(fill);
  }
  
  public void setFill(BBrush v)
  {
    set(fill, v, null);
  }
  
  
  /**
   * initBounds runs first in every constructor because doLayout and paint write to and read the
   * bounds rectangle.
   */
  public BBorderPaneEx(BWidget content, BLabel label, BBorder border)
  {
    initBounds();
    setContent(content);
    setLabel(label);
    setBorder(border);
  }
  
  public BBorderPaneEx(BWidget content, BLabel label)
  {
    // With a label but no border given, a one-unit BBorder is used.
    this(content, label, BBorder.make(1));
  }
  
  public BBorderPaneEx(BWidget content, BBorder border)
  {
    initBounds();
    setContent(content);
    setBorder(border);
  }
  
  public BBorderPaneEx(BWidget content, BBorder border, BInsets padding)
  {
    initBounds();
    setContent(content);
    setBorder(border);
    setPadding(padding);
  }
  
  public BBorderPaneEx(BWidget content, double top, double right, double bottom, double left)
  {
    initBounds();
    setContent(content);
    setPadding(BInsets.make(top, right, bottom, left));
  }
  
  public BBorderPaneEx(BWidget content, BInsets padding)
  {
    initBounds();
    setContent(content);
    setPadding(padding);
  }
  
  public BBorderPaneEx(BWidget content)
  {
    initBounds();
    setContent(content);
  }
  
  public BBorderPaneEx()
  {
    initBounds();
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public void computePreferredSize()
  {
    super.computePreferredSize();
  }
  
  
  /**
   * Example: a 200x100 pane with a label of preferred height 20, zero margin, padding 10 and
   * border widths of 1 gives h=90 and shift=10. The content lands at (11, 21) with size 178x68,
   * and the border rectangle at (1, 11) with size 198x88.
   */
  public void doLayout(BWidget[] widgets)
  {
    double w = getWidth();
    double h = getHeight();
    double borderShift = 0.0D;
    
    BWidget label = getLabel();
    if (!label.isNull())
    {
      label.computePreferredSize();
      // Half the label's height is taken from the usable height and added as a downward shift, so
      // the border's top edge runs through the label's middle.
      h -= label.getPreferredHeight() / 2;
      borderShift += label.getPreferredHeight() / 2;
      // The label is pinned 5 units in from the left at the very top, at its preferred size.
      label.setBounds(5, 0.0, label.getPreferredWidth(), label.getPreferredHeight());
    }
    BInsets margin = getMargin();
    BInsets padding = getPadding();
    BBorder border = getBorder();
    
    double childX = margin.left + padding.left + border.leftWidth;
    double childY = margin.top + padding.top + border.topWidth + borderShift;
    double childW = w - (margin.left + margin.right) - (padding.left + padding.right) - (border.leftWidth + border.rightWidth);
    
    double childH = h - (margin.top + margin.bottom) - (padding.top + padding.bottom) - (border.topWidth + border.bottomWidth);
    getContent().setBounds(childX, childY, childW, childH);
    
    // The border rectangle uses only the margin and label shift; padding lies inside it, between
    // the border and the content.
    double bx = margin.left;
    double by = margin.top + borderShift;
    double bw = w - (margin.left + margin.right);
    double bh = h - (margin.top + margin.bottom);
    // Each side that has a border pulls the rectangle in by 1 unit, whatever that side's width.
    if (border.leftWidth > 0.0D) {
      bx += 1.0D;
      bw -= 1.0D;
    }
    if (border.topWidth > 0.0D) {
      by += 1.0D;
      bh -= 1.0D;
    }
    if (border.rightWidth > 0.0D) {
      bw -= 1.0D;
    }
    if (border.bottomWidth > 0.0D) {
      bh -= 1.0D;
    }
    // The result is kept for paint and not applied to the content's bounds.
    this.bounds.set(bx, by, bw, bh);
  }
  
  public void paint(Graphics g)
  {
    // Painting runs from the back to the front, so later steps draw over earlier ones.
    super.paint(g);
    
    BBrush fill = getFill();
    if (!fill.isNull())
    {
      g.setBrush(fill);
      // The fill covers only the border rectangle, not the margin or the label strip above it.
      g.fill(this.bounds);
    }
    
    paintChild(g, getContent());
    RectGeom b = this.bounds;
    BWidget label = getLabel();
    if (label.isNull())
    {
      getBorder().paint(g, b.x,
              b.y, b.width, b.height);
    } else {
      // The label's x and width are passed so the border can take the label's span along the top
      // edge into account.
      getBorder().paint(g, b.x,
              b.y, b.width, b.height, label.getX(), label.getWidth());
    }
    // The label is painted after the border so the border line does not draw over its text.
    if (!getLabel().isNull()) {
      paintChild(g, getLabel());
    }
  }
  
  public void setBounds(double x, double y, double w, double h)
  {
    // Any change to the bounds also requests a repaint of this pane.
    super.setBounds(x, y, w, h);
    repaint();
  }
  
  private void initBounds()
  {
    this.bounds = new RectGeom();
  }
  
  public BIcon getIcon()
  {
    return icon2;
  }
  
  /** Reverses the XOR scrambling applied to the string literals. */
  private static String unscramble(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // Each character is XORed with a key chosen by its position modulo 5, so the key pattern
      // repeats every five characters; applying the same XOR again restores the input.
      switch (i % 5)
      {
        case 0:
          key = 106;
          break;
        case 1:
          key = 83;
          break;
        case 2:
          key = 1;
          break;
        case 3:
          key = 64;
          break;
        default:
          key = 78;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    // The result is interned, so equal results share one String instance.
    return new String(chars).intern();
  }
  
  /**
   * Holds the border rectangle in this pane's coordinates; it is written by doLayout and read by
   * paint.
   */
  private RectGeom bounds;
  public static final Type TYPE = Sys.loadType(BBorderPaneEx.class);
}
