// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.text.BTextEditor;

/**
 * A text editor of a number of rows and columns with its scroll bars.
 */
public class BTextEditorPane
  extends BPane
{
  public static final Property content = newProperty(0, new BTextEditor(), null);
  public static final Property hscrollBar = newProperty(0, new BScrollBar(BOrientation.horizontal), null);
  public static final Property vscrollBar = newProperty(0, new BScrollBar(BOrientation.vertical), null);
  public static final Property visibleRows = newProperty(0, 10, null);
  public static final Property visibleColumns = newProperty(0, 40, null);

  public static final Type TYPE = Sys.loadType(BTextEditorPane.class);

  public BTextEditorPane()
  {
  }

  public BTextEditorPane(int rows, int columns)
  {
    setVisibleRows(rows);
    setVisibleColumns(columns);
  }

  public BTextEditorPane(String text, int rows, int columns, boolean editable)
  {
    this(rows, columns);
    setText(text);
    getEditor().setEditable(editable);
  }

  public BTextEditor getEditor() { return (BTextEditor)get(content); }
  public void setContent(BTextEditor v) { set(content, v, null); }
  public void setVisibleRows(int v) { setInt(visibleRows, v, null); }
  public void setVisibleColumns(int v) { setInt(visibleColumns, v, null); }
  public BScrollBar getHscrollBar() { return (BScrollBar)get(hscrollBar); }
  public BScrollBar getVscrollBar() { return (BScrollBar)get(vscrollBar); }

  public String getText() { return getEditor().getText(); }
  public void setText(String v) { getEditor().setText(v); }

  public void doLayout(BWidget[] kids)
  {
    getEditor().setBounds(0, 0, getWidth(), getHeight());
  }
}
