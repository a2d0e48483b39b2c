// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.text;

import javax.baja.ui.event.BKeyEvent;

/**
 * Turns the keys typed on a text editor into edits: a printable character is inserted at the
 * caret, backspace deletes, Enter fires the editor's actionPerformed.
 */
public class TextController
{
  BTextEditor editor;

  public BTextEditor getEditor()
  {
    return editor;
  }

  public void keyPressed(BKeyEvent e)
  {
    if (e.getKeyCode() == '\n' && !e.isConsumed())
      editor.fireActionPerformed();
  }

  public void keyTyped(BKeyEvent e)
  {
    if (e.isConsumed() || !editor.isEditable() || !editor.isEnabled())
      return;
    char c = e.getKeyChar();
    if (c == '\b')
      editor.backspace();
    else if (c >= ' ' && c != 127)
      editor.insert(String.valueOf(c));
  }
}
