// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/**
 * One content widget inside a margin, a border (with an optional label) and padding.
 */
public class BBorderPane
  extends BPane
{
  public static final Property content = newProperty(0, new BNullWidget(), null);
  public static final Property label = newProperty(0, new BNullWidget(), null);
  public static final Property border = newProperty(0, BBorder.none, null);
  public static final Property margin = newProperty(0, BInsets.NULL, null);
  public static final Property padding = newProperty(0, BInsets.NULL, null);
  /**
   * Nothing here paints the fill brush; it is only stored, whereas the framework's border pane
   * fills its background with it.
   */
  public static final Property fill = newProperty(0, BBrush.NULL, null);

  public static final Type TYPE = Sys.loadType(BBorderPane.class);

  public BBorderPane()
  {
  }

  public BBorderPane(BWidget content)
  {
    setContent(content);
  }

  /** Content in a solid border labelled with the text. */
  public BBorderPane(BWidget content, String label)
  {
    setContent(content);
    setLabel(new BLabel(label));
    setBorder(BBorder.solid);
  }

  public BBorderPane(BWidget content, BBorder border)
  {
    setContent(content);
    setBorder(border);
  }

  public BBorderPane(BWidget content, BInsets padding)
  {
    setContent(content);
    setPadding(padding);
  }

  public BBorderPane(BWidget content, BBorder border, BInsets padding)
  {
    setContent(content);
    setBorder(border);
    setPadding(padding);
  }

  public BBorderPane(BWidget content, double top, double right, double bottom, double left)
  {
    this(content, BInsets.make(top, right, bottom, left));
  }

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }
  public BWidget getLabel() { return (BWidget)get(label); }
  public void setLabel(BWidget v) { set(label, v, null); }
  public BBorder getBorder() { return (BBorder)get(border); }
  public void setBorder(BBorder v) { set(border, v, null); }
  public BInsets getMargin() { return (BInsets)get(margin); }
  public void setMargin(BInsets v) { set(margin, v, null); }
  public BInsets getPadding() { return (BInsets)get(padding); }
  public void setPadding(BInsets v) { set(padding, v, null); }
  public void setFill(BBrush v) { set(fill, v, null); }

  private double[] insets()
  {
    BInsets m = getMargin(), p = getPadding();
    BBorder b = getBorder();
    double labelH = getLabel().isNull() ? 0 : getLabel().getPreferredHeight();
    return new double[] {
      m.top + p.top + Math.max(b.topWidth, labelH), m.right + p.right + b.rightWidth,
      m.bottom + p.bottom + b.bottomWidth, m.left + p.left + b.leftWidth };
  }

  public void computePreferredSize()
  {
    getLabel().computePreferredSize();
    BWidget c = getContent();
    c.computePreferredSize();
    double[] i = insets();
    setPreferredSize(c.getPreferredWidth() + i[1] + i[3], c.getPreferredHeight() + i[0] + i[2]);
  }

  public void doLayout(BWidget[] kids)
  {
    BWidget l = getLabel();
    if (!l.isNull())
    {
      l.computePreferredSize();
      l.setBounds(getMargin().left + 5, getMargin().top, l.getPreferredWidth(), l.getPreferredHeight());
    }
    double[] i = insets();
    getContent().setBounds(i[3], i[0], Math.max(0, getWidth() - i[1] - i[3]), Math.max(0, getHeight() - i[0] - i[2]));
  }
}
