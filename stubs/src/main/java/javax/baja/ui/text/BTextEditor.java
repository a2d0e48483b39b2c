// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.text;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BWidgetEvent;

/**
 * Editable text with a caret. Keys typed on it go to its controller, which edits the text;
 * edits fire modified, Enter fires actionPerformed.
 */
public class BTextEditor
  extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public static final Property editable = newProperty(0, true, null);

  public static final Topic modified = newTopic(0, null);
  public static final Topic actionPerformed = newTopic(0, null);

  public static final Type TYPE = Sys.loadType(BTextEditor.class);

  private TextController controller;
  private boolean pasteEnabled = true;
  private int caret;

  public BTextEditor()
  {
    setController(new TextController());
  }

  public BTextEditor(String text)
  {
    this();
    setText(text);
  }

  public String getText() { return getString(text); }
  public boolean isEditable() { return getBoolean(editable); }
  public boolean getEditable() { return getBoolean(editable); }
  public void setEditable(boolean v) { setBoolean(editable, v, null); }

  /** Replaces the text; the caret goes to its end. */
  public void setText(String v)
  {
    setString(text, v, null);
    caret = v.length();
  }

  public int getCaretPosition()
  {
    return Math.min(caret, getText().length());
  }

  public void setController(TextController c)
  {
    controller = c;
    c.editor = this;
  }

  public void setPasteEnabled(boolean v)
  {
    pasteEnabled = v;
  }

  /** Pastes the clipboard at the caret; there is no clipboard here, so nothing is pasted. */
  public CommandArtifact doPaste()
    throws Exception
  {
    return null;
  }

  /** Puts s at the caret and fires modified. */
  public void insert(String s)
  {
    String t = getText();
    int c = getCaretPosition();
    setString(text, t.substring(0, c) + s + t.substring(c), null);
    caret = c + s.length();
    fireModified();
  }

  /** Deletes the character before the caret (if any) and fires modified. */
  public void backspace()
  {
    String t = getText();
    int c = getCaretPosition();
    if (c == 0)
      return;
    setString(text, t.substring(0, c - 1) + t.substring(c), null);
    caret = c - 1;
    fireModified();
  }

  void fireModified()
  {
    fireWidgetEvent(modified, new BWidgetEvent(BWidgetEvent.MODIFIED, this));
  }

  void fireActionPerformed()
  {
    fireWidgetEvent(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this));
  }

  public void keyPressed(BKeyEvent e)
  {
    controller.keyPressed(e);
  }

  public void keyTyped(BKeyEvent e)
  {
    controller.keyTyped(e);
  }
}
