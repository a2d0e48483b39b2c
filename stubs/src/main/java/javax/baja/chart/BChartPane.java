// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.chart;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/**
 * Shows a chart (its child "chart"); a controller handles the user's input on it.
 */
public class BChartPane
  extends BWidget
{
  public static final Property chart = newProperty(0, new BNullWidget(), null);
  public static final Property zoomEnabled = newProperty(0, true, null);

  public static final Type TYPE = Sys.loadType(BChartPane.class);

  private Object controller;

  public BChartPane()
  {
  }

  public BChartPane(BWidget chart)
  {
    set(BChartPane.chart, chart, null);
  }

  public BWidget getChart() { return (BWidget)get(chart); }
  public void setZoomEnabled(boolean v) { setBoolean(zoomEnabled, v, null); }

  public void setController(Object controller)
  {
    this.controller = controller;
  }

  public void doLayout(BWidget[] kids)
  {
    getChart().setBounds(0, 0, getWidth(), getHeight());
  }
}
