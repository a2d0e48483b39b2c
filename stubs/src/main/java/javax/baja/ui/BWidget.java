// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;
import javax.baja.gx.Graphics;
import javax.baja.gx.Point;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;
import javax.baja.ui.event.BWidgetEvent;

/**
 * A component of a user interface tree. Its child widgets are its properties that hold widgets.
 * It keeps bounds, preferred size, visibility and enabled state and lays out its children; it
 * draws nothing. Input events given to fire*Event go to the widget's own handler methods and
 * are then fired on its topics for subscribers.
 */
public class BWidget
  extends BComponent
{
  public static final Property visible = newProperty(0, true, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property layout = newProperty(0, BLayout.NULL, null);

  public static final Topic mouseEvent = newTopic(0, null);
  public static final Topic focusEvent = newTopic(0, null);

  public static final Type TYPE = Sys.loadType(BWidget.class);

  private double x, y, width, height;
  private double prefWidth, prefHeight;
  private boolean prefSet;
  private boolean focusTraversable = true;
  private boolean layingOut;
  private static BWidget focusOwner;

  public BWidget()
  {
  }

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public boolean getVisible() { return getBoolean(visible); }
  public boolean isVisible() { return getBoolean(visible); }
  public void setVisible(boolean v) { setBoolean(visible, v, null); }

  public boolean getEnabled() { return getBoolean(enabled); }
  public boolean isEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public BLayout getLayout() { return (BLayout)get(layout); }
  public void setLayout(BLayout v) { set(layout, v, null); }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BWidget getParentWidget()
  {
    BComplex p = getParent();
    return (p instanceof BWidget) ? (BWidget)p : null;
  }

  public BWidget[] getChildWidgets()
  {
    List<BWidget> kids = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (v instanceof BWidget)
        kids.add((BWidget)v);
    }
    return kids.toArray(new BWidget[0]);
  }

  /** The nearest enclosing shell (this widget or an ancestor), or null. */
  public BWidgetShell getShell()
  {
    for (BComplex c = this; c != null; c = c.getParent())
      if (c instanceof BWidgetShell)
        return (BWidgetShell)c;
    return null;
  }

  /** A framework callback by id; a plain widget handles none and answers null. */
  public Object fw(int id, Object a, Object b, Object c, Object d)
  {
    return null;
  }

////////////////////////////////////////////////////////////////
// Bounds and layout
////////////////////////////////////////////////////////////////

  public double getX() { return x; }
  public double getY() { return y; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }

  public void setBounds(double x, double y, double w, double h)
  {
    this.x = x;
    this.y = y;
    this.width = w;
    this.height = h;
  }

  public void setSize(double w, double h)
  {
    setBounds(x, y, w, h);
  }

  public void setLocation(double x, double y)
  {
    setBounds(x, y, width, height);
  }

  public boolean contains(double px, double py)
  {
    return px >= 0 && py >= 0 && px < width && py < height;
  }

  public void setPreferredSize(double w, double h)
  {
    prefWidth = w;
    prefHeight = h;
    prefSet = true;
  }

  public double getPreferredWidth()
  {
    return prefWidth;
  }

  public double getPreferredHeight()
  {
    return prefHeight;
  }

  /**
   * Sets the preferred size: the size given to setPreferredSize if any, else the extent of
   * the visible children's preferred sizes at their places.
   */
  public void computePreferredSize()
  {
    if (prefSet)
      return;
    double w = 0, h = 0;
    for (BWidget kid : getChildWidgets())
    {
      if (!kid.isVisible())
        continue;
      kid.computePreferredSize();
      w = Math.max(w, kid.getX() + kid.getPreferredWidth());
      h = Math.max(h, kid.getY() + kid.getPreferredHeight());
    }
    prefWidth = w;
    prefHeight = h;
  }

  /** Lays out the children, then their children, now (a layout already under way is left to finish). */
  public void relayout()
  {
    if (layingOut)
      return;
    layingOut = true;
    try
    {
      BWidget[] kids = getChildWidgets();
      doLayout(kids);
      for (BWidget kid : kids)
        kid.relayout();
    }
    finally
    {
      layingOut = false;
    }
  }

  /** Gives each child that has a layout its bounds inside this widget. */
  public void doLayout(BWidget[] kids)
  {
    for (BWidget kid : kids)
    {
      BLayout l = kid.getLayout();
      if (!l.isNull())
        l.apply(kid, width, height);
    }
  }

  /** Nothing is drawn. */
  public void repaint()
  {
  }

  /** Paints the visible children (nothing is drawn on screen). */
  public void paint(Graphics g)
  {
    for (BWidget kid : getChildWidgets())
      paintChild(g, kid);
  }

  public void paintChild(Graphics g, BWidget kid)
  {
    if (kid.isVisible())
    {
      g.translate(kid.getX(), kid.getY());
      kid.paint(g);
      g.translate(-kid.getX(), -kid.getY());
    }
  }

  /** The topmost visible child containing the point (in this widget's coordinates). */
  public BWidget childAt(Point p)
  {
    BWidget[] kids = getChildWidgets();
    for (int i = kids.length - 1; i >= 0; i--)
    {
      BWidget k = kids[i];
      if (k.isVisible() && k.contains(p.x - k.getX(), p.y - k.getY()))
        return k;
    }
    return null;
  }

  public BWidget[] childrenAt(Point p)
  {
    BWidget k = childAt(p);
    return (k == null) ? null : new BWidget[] { k };
  }

  public Point translateToChild(BWidget child, Point p)
  {
    p.x -= child.getX();
    p.y -= child.getY();
    return p;
  }

  public Point translateFromChild(BWidget child, Point p)
  {
    p.x += child.getX();
    p.y += child.getY();
    return p;
  }

////////////////////////////////////////////////////////////////
// Focus
////////////////////////////////////////////////////////////////

  public boolean isFocusTraversable()
  {
    return focusTraversable;
  }

  public void setFocusTraversable(boolean v)
  {
    focusTraversable = v;
  }

  public boolean hasFocus()
  {
    return focusOwner == this;
  }

  /** Takes the focus (if enabled and visible) from the widget that had it, telling both. */
  public boolean requestFocus()
  {
    if (hasFocus() || !isEnabled() || !isVisible())
      return hasFocus();
    BWidget old = focusOwner;
    if (old != null)
      old.fireFocusEvent(new BFocusEvent(BFocusEvent.FOCUS_LOST, old));
    fireFocusEvent(new BFocusEvent(BFocusEvent.FOCUS_GAINED, this));
    return true;
  }

////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

  public void fireMouseEvent(BMouseEvent e)
  {
    switch (e.getId())
    {
      case BMouseEvent.MOUSE_PRESSED: mousePressed(e); break;
      case BMouseEvent.MOUSE_RELEASED: mouseReleased(e); break;
      case BMouseEvent.MOUSE_ENTERED: mouseEntered(e); break;
      case BMouseEvent.MOUSE_EXITED: mouseExited(e); break;
      case BMouseEvent.MOUSE_MOVED: mouseMoved(e); break;
      case BMouseEvent.MOUSE_DRAGGED: mouseDragged(e); break;
      case BMouseEvent.MOUSE_PULSED: mousePulsed(e); break;
      case BMouseEvent.MOUSE_WHEEL: mouseWheel((BMouseWheelEvent)e); break;
      default: break;
    }
    fire(mouseEvent, e, null);
  }

  public void fireFocusEvent(BFocusEvent e)
  {
    if (e.getId() == BFocusEvent.FOCUS_GAINED)
    {
      focusOwner = this;
      focusGained(e);
    }
    else
    {
      if (focusOwner == this)
        focusOwner = null;
      focusLost(e);
    }
    fire(focusEvent, e, null);
  }

  /** Fires a widget event on a topic of this widget. */
  protected void fireWidgetEvent(Topic topic, BWidgetEvent e)
  {
    fire(topic, e, null);
  }

  // Handlers that subclasses override; the base widget does nothing with the event.
  public void mousePressed(BMouseEvent e) { }
  public void mouseReleased(BMouseEvent e) { }
  public void mouseEntered(BMouseEvent e) { }
  public void mouseExited(BMouseEvent e) { }
  public void mouseMoved(BMouseEvent e) { }
  public void mouseDragged(BMouseEvent e) { }
  public void mousePulsed(BMouseEvent e) { }
  public void mouseWheel(BMouseWheelEvent e) { }
  public void keyPressed(BKeyEvent e) { }
  public void keyReleased(BKeyEvent e) { }
  public void keyTyped(BKeyEvent e) { }
  public void focusGained(BFocusEvent e) { }
  public void focusLost(BFocusEvent e) { }
}
