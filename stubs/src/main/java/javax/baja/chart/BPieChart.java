// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.chart;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A pie chart: one labelled slice per value.
 */
public class BPieChart
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BPieChart.class);

  private final String[] labels;
  private final double[] values;

  public BPieChart()
  {
    this(new String[0], new double[0]);
  }

  public BPieChart(String[] labels, double[] values)
  {
    if (labels.length != values.length)
      throw new IllegalArgumentException("labels and values differ in number");
    this.labels = labels.clone();
    this.values = values.clone();
  }
}
