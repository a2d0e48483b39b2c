// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.text.commands;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.text.BTextEditor;

/**
 * Deletes the character before the editor's caret.
 */
public class Backspace
  extends Command
{
  private final BTextEditor editor;

  public Backspace(BTextEditor editor)
  {
    super(editor, "backspace");
    this.editor = editor;
  }

  public CommandArtifact doInvoke()
  {
    editor.backspace();
    return null;
  }
}
