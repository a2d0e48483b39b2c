// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.pdf;

import javax.baja.ui.BWidget;

/**
 * Helpers for printing widgets.
 */
public class PdfUtil
{
  /**
   * The widget to put on a page for the widget: itself when it has no parent, else a copy of
   * it with its preferred size.
   */
  public static BWidget getWidget(BWidget w)
  {
    if (w.getParent() == null)
      return w;
    w.computePreferredSize();
    BWidget copy = (BWidget)w.newCopy();
    copy.setPreferredSize(w.getPreferredWidth(), w.getPreferredHeight());
    return copy;
  }
}
