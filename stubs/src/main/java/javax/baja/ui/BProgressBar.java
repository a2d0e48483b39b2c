// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A bar showing a value between a minimum and a maximum, with a text pattern.
 */
public class BProgressBar
  extends BWidget
{
  public static final Property min = newProperty(0, 0, null);
  public static final Property max = newProperty(0, 100, null);
  public static final Property value = newProperty(0, 0, null);
  public static final Property textPattern = newProperty(0, "", null);

  public static final Type TYPE = Sys.loadType(BProgressBar.class);

  public void setMin(int v) { setInt(min, v, null); }
  public void setMax(int v) { setInt(max, v, null); }
  public void setMin(double v) { setMin((int)v); }
  public void setMax(double v) { setMax((int)v); }
  public void setValue(int v) { setInt(value, v, null); }
  public void setTextPattern(String v) { setString(textPattern, v, null); }
}
