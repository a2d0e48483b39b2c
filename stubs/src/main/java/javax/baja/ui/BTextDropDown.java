// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.list.BList;

/**
 * A text field with a list of choices: choosing an item puts it in the editor.
 */
public class BTextDropDown
  extends BWidget
{
  public static final Property editor = newProperty(0, new BTextField(), null);
  public static final Property list = newProperty(0, new BList(), null);

  public static final Type TYPE = Sys.loadType(BTextDropDown.class);

  public BTextField getEditor() { return (BTextField)get(editor); }
  public BList getList() { return (BList)get(list); }

  public void setText(String v) { getEditor().setText(v); }
}
