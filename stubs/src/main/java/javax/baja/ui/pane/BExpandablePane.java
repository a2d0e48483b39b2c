// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/**
 * A summary widget always shown and an expansion widget shown below it when expanded.
 */
public class BExpandablePane
  extends BPane
{
  public static final Property summary = newProperty(0, new BNullWidget(), null);
  public static final Property expansion = newProperty(0, new BNullWidget(), null);
  public static final Property expanded = newProperty(0, false, null);
  public static final Property expanderVisible = newProperty(0, true, null);
  public static final Property summaryBackground = newProperty(0, BBrush.NULL, null);

  public static final Type TYPE = Sys.loadType(BExpandablePane.class);

  public BExpandablePane()
  {
  }

  public BExpandablePane(BWidget summary, BWidget expansion)
  {
    setSummary(summary);
    setExpansion(expansion);
  }

  public BWidget getSummary() { return (BWidget)get(summary); }
  public void setSummary(BWidget v) { set(summary, v, null); }
  public BWidget getExpansion() { return (BWidget)get(expansion); }
  public void setExpansion(BWidget v) { set(expansion, v, null); }
  public void setExpanded(boolean v) { setBoolean(expanded, v, null); getExpansion().setVisible(v); }
  public void setExpanderVisible(boolean v) { setBoolean(expanderVisible, v, null); }
  public void setSummaryBackground(BBrush v) { set(summaryBackground, v, null); }

  public void doLayout(BWidget[] kids)
  {
    BWidget s = getSummary();
    s.computePreferredSize();
    s.setBounds(0, 0, getWidth(), s.getPreferredHeight());
    getExpansion().setBounds(0, s.getPreferredHeight(), getWidth(), Math.max(0, getHeight() - s.getPreferredHeight()));
  }
}
