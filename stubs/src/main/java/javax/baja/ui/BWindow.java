// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.gx.BSize;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BWindowEvent;

/**
 * A top-level window holding one content widget. There is no display: a window keeps its
 * title, content, bounds and open state and tells its handlers and subscribers of window
 * events. A modal window cannot wait for a user here: open() opens it and then closes it as
 * the window's close box would (windowClosing, whose default closes it), then returns.
 */
public abstract class BWindow
  extends BWidgetShell
{
  /** The screen size assumed when centering windows (there is no display). */
  private static final BSize SCREEN = BSize.make(1920, 1080);

  public static final Property title = newProperty(0, "", null);
  public static final Property content = newProperty(0, new BNullWidget(), null);
  public static final Property resizable = newProperty(0, true, null);

  public static final Topic windowEvent = newTopic(0, null);

  public static final Type TYPE = Sys.loadType(BWindow.class);

  private Object owner;
  private boolean modal;
  private boolean open;

  protected BWindow()
  {
  }

  protected BWindow(Object owner, String title, boolean modal, BWidget content)
  {
    this.owner = owner;
    this.modal = modal;
    setTitle(title);
    if (content != null)
      setContent(content);
  }

  public void setTitle(String v) { setString(title, v, null); }
  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }
  public void setResizable(boolean v) { setBoolean(resizable, v, null); }

  public void setModal(boolean v) { modal = v; }
  public boolean isShowing() { return open; }

  /** The owner when it is a widget, else null. */
  public BWidget getOwner()
  {
    return (owner instanceof BWidget) ? (BWidget)owner : null;
  }

  public void open()
  {
    if (open)
      return;
    open = true;
    fireWindowEvent(new BWindowEvent(BWindowEvent.WINDOW_OPENED, this));
    if (modal && open)
      fireWindowEvent(new BWindowEvent(BWindowEvent.WINDOW_CLOSING, this));
  }

  /** Opens the window with the given bounds. */
  public void open(double x, double y, double w, double h)
  {
    setBounds(x, y, w, h);
    open();
  }

  public void close()
  {
    if (!open)
      return;
    open = false;
    fireWindowEvent(new BWindowEvent(BWindowEvent.WINDOW_CLOSED, this));
  }

  public void fireWindowEvent(BWindowEvent e)
  {
    switch (e.getId())
    {
      case BWindowEvent.WINDOW_OPENED: windowOpened(e); break;
      case BWindowEvent.WINDOW_CLOSING: windowClosing(e); break;
      case BWindowEvent.WINDOW_CLOSED: windowClosed(e); break;
      default: break;
    }
    fire(windowEvent, e, null);
  }

  public void windowOpened(BWindowEvent e) { }
  public void windowClosed(BWindowEvent e) { }

  /** The close box: closes the window. */
  public void windowClosing(BWindowEvent e)
  {
    close();
  }

  public void doLayout(BWidget[] kids)
  {
    getContent().setBounds(0, 0, getWidth(), getHeight());
  }

  public void computePreferredSize()
  {
    BWidget c = getContent();
    c.computePreferredSize();
    setPreferredSize(c.getPreferredWidth(), c.getPreferredHeight());
  }

  /** Keeps the place, takes the preferred size. */
  public void setScreenSizeToPreferredSize()
  {
    computePreferredSize();
    setBounds(getX(), getY(), getPreferredWidth(), getPreferredHeight());
  }

  public void setScreenBounds(double x, double y, double w, double h)
  {
    setBounds(x, y, w, h);
  }

  /** Preferred size, centered on the screen. */
  public void setBoundsCenteredOnScreen()
  {
    computePreferredSize();
    double w = getPreferredWidth(), h = getPreferredHeight();
    setBounds((SCREEN.width - w) / 2, (SCREEN.height - h) / 2, w, h);
  }

  /** Preferred size, centered on the owner (on the screen if there is no owner widget). */
  public void setBoundsCenteredOnOwner()
  {
    BWidget o = getOwner();
    if (o == null)
    {
      setBoundsCenteredOnScreen();
      return;
    }
    computePreferredSize();
    double w = getPreferredWidth(), h = getPreferredHeight();
    setBounds(o.getX() + (o.getWidth() - w) / 2, o.getY() + (o.getHeight() - h) / 2, w, h);
  }
}
