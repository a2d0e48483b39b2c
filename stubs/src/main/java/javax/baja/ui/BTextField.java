// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.text.BTextEditor;

/**
 * A one-line text editor.
 */
public class BTextField
  extends BTextEditor
{
  public static final Property visibleColumns = newProperty(0, 20, null);
  public static final Property showBorder = newProperty(0, true, null);
  public static final Property expandHeight = newProperty(0, false, null);

  public static final Type TYPE = Sys.loadType(BTextField.class);

  public BTextField()
  {
  }

  public BTextField(String text)
  {
    super(text);
  }

  public BTextField(String text, int visibleColumns)
  {
    super(text);
    setVisibleColumns(visibleColumns);
  }

  public BTextField(String text, int visibleColumns, boolean showBorder)
  {
    this(text, visibleColumns);
    setShowBorder(showBorder);
  }

  public void setVisibleColumns(int v) { setInt(visibleColumns, v, null); }
  public void setShowBorder(boolean v) { setBoolean(showBorder, v, null); }
  public void setExpandHeight(boolean v) { setBoolean(expandHeight, v, null); }
}
