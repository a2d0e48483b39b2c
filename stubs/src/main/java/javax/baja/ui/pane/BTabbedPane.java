// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BAlign;

/**
 * Tabs, each a label pane (label and content), of which one is selected; the first tab added
 * is selected.
 */
public class BTabbedPane
  extends BPane
{
  public static final Property tabAlign = newProperty(0, BAlign.top, null);

  public static final Type TYPE = Sys.loadType(BTabbedPane.class);

  private BLabelPane selected;

  public BTabbedPane()
  {
  }

  public BTabbedPane(BAlign tabAlign)
  {
    set(BTabbedPane.tabAlign, tabAlign, null);
  }

  public BLabelPane addPane(String label, BWidget content)
  {
    return addPane(new BLabel(label), content);
  }

  public BLabelPane addPane(BLabel label, BWidget content)
  {
    BLabelPane p = new BLabelPane(label, content);
    add(null, p);
    if (selected == null)
      selected = p;
    return p;
  }

  public BLabelPane[] getLabelPanes()
  {
    List<BLabelPane> out = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (v instanceof BLabelPane)
        out.add((BLabelPane)v);
    }
    return out.toArray(new BLabelPane[0]);
  }

  public BLabelPane getSelectedLabelPane()
  {
    return selected;
  }

  /** Selects the tab showing the content, telling selectionModified if that changed the tab. */
  public void selectPane(BWidget content)
  {
    for (BLabelPane p : getLabelPanes())
    {
      if (p.getContent() == content && p != selected)
      {
        selected = p;
        selectionModified(p);
      }
    }
  }

  /** Called when another tab has been selected. */
  protected void selectionModified(BLabelPane labelPane)
  {
    relayout();
  }
}
