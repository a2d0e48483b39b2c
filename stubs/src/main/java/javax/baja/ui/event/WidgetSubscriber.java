// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.event;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.Subscriber;

/**
 * A subscriber to widgets: the widget events fired on the subscribed widgets' topics go to the
 * handler method of their kind (actionPerformed, modified, mouse..., key..., focus...,
 * window...), which subclasses override.
 */
public class WidgetSubscriber
  extends Subscriber
{
  public void event(BComponentEvent e)
  {
    if (e.getId() != BComponentEvent.TOPIC_FIRED)
      return;
    BValue v = e.getValue();
    if (v instanceof BMouseEvent)
      mouseEvent((BMouseEvent)v);
    else if (v instanceof BKeyEvent)
      keyEvent((BKeyEvent)v);
    else if (v instanceof BFocusEvent)
    {
      if (((BFocusEvent)v).getId() == BFocusEvent.FOCUS_GAINED)
        focusGained((BFocusEvent)v);
      else
        focusLost((BFocusEvent)v);
    }
    else if (v instanceof BWindowEvent)
      windowEvent((BWindowEvent)v);
    else if (v instanceof BWidgetEvent)
    {
      BWidgetEvent w = (BWidgetEvent)v;
      if (w.getId() == BWidgetEvent.ACTION_PERFORMED)
        actionPerformed(w);
      else if (w.getId() == BWidgetEvent.MODIFIED)
        modified(w);
    }
  }

  private void mouseEvent(BMouseEvent e)
  {
    switch (e.getId())
    {
      case BMouseEvent.MOUSE_PRESSED: mousePressed(e); break;
      case BMouseEvent.MOUSE_RELEASED: mouseReleased(e); break;
      case BMouseEvent.MOUSE_DRAG_STARTED: mouseDragStarted(e); break;
      default: break;
    }
  }

  private void keyEvent(BKeyEvent e)
  {
    switch (e.getId())
    {
      case BKeyEvent.KEY_PRESSED: keyPressed(e); break;
      case BKeyEvent.KEY_RELEASED: keyReleased(e); break;
      case BKeyEvent.KEY_TYPED: keyTyped(e); break;
      default: break;
    }
  }

  private void windowEvent(BWindowEvent e)
  {
    switch (e.getId())
    {
      case BWindowEvent.WINDOW_OPENED: windowOpened(e); break;
      case BWindowEvent.WINDOW_CLOSING: windowClosing(e); break;
      case BWindowEvent.WINDOW_CLOSED: windowClosed(e); break;
      default: break;
    }
  }

  // Handlers that subclasses override; by default an event is not handled.
  public void actionPerformed(BWidgetEvent e) { }
  public void modified(BWidgetEvent e) { }
  public void mousePressed(BMouseEvent e) { }
  public void mouseReleased(BMouseEvent e) { }
  public void mouseDragStarted(BMouseEvent e) { }
  public void keyPressed(BKeyEvent e) { }
  public void keyReleased(BKeyEvent e) { }
  public void keyTyped(BKeyEvent e) { }
  public void focusGained(BFocusEvent e) { }
  public void focusLost(BFocusEvent e) { }
  public void windowOpened(BWindowEvent e) { }
  public void windowClosing(BWindowEvent e) { }
  public void windowClosed(BWindowEvent e) { }
}
