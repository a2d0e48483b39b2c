// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/**
 * A scrolled view of a tree widget.
 */
public class BTreePane
  extends BPane
{
  public static final Property tree = newProperty(0, new BNullWidget(), null);

  public static final Type TYPE = Sys.loadType(BTreePane.class);

  public BTreePane()
  {
  }

  public BTreePane(BWidget tree)
  {
    set(BTreePane.tree, tree, null);
  }

  public BWidget getTree()
  {
    return (BWidget)get(tree);
  }

  public void doLayout(BWidget[] kids)
  {
    getTree().setBounds(0, 0, getWidth(), getHeight());
  }
}
