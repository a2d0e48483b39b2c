// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.pdf;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BPane;

/**
 * Widgets stacked top to bottom for printing, from which the leading widgets that fit a
 * page can be taken.
 */
public class BPdfFlowPane
  extends BPane
{
  public static final Type TYPE = Sys.loadType(BPdfFlowPane.class);

  public void computePreferredSize()
  {
    double w = 0, h = 0;
    for (BWidget k : getChildWidgets())
    {
      k.computePreferredSize();
      w = Math.max(w, k.getPreferredWidth());
      h += k.getPreferredHeight();
    }
    setPreferredSize(w, h);
  }

  public void doLayout(BWidget[] kids)
  {
    double y = 0;
    for (BWidget k : kids)
    {
      k.computePreferredSize();
      k.setBounds(0, y, getWidth(), k.getPreferredHeight());
      y += k.getPreferredHeight();
    }
  }

  /**
   * Moves the leading widgets whose heights add up to no more than the height into a new
   * flow pane and returns it; null when not even the first widget fits.
   */
  public BWidget getToFit(double height)
  {
    BPdfFlowPane page = new BPdfFlowPane();
    double h = 0;
    for (BWidget k : getChildWidgets())
    {
      k.computePreferredSize();
      if (h + k.getPreferredHeight() > height)
        break;
      h += k.getPreferredHeight();
      remove(k);
      page.add(null, k);
    }
    if (page.getChildWidgets().length == 0)
      return null;
    page.computePreferredSize();
    return page;
  }
}
