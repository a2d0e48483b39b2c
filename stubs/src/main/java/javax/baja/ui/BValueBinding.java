// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Binds the widget it is a child of to the value an ord resolves to; its children convert
 * the value for display.
 */
public class BValueBinding
  extends BComponent
{
  public static final Property ord = newProperty(0, BOrd.NULL, null);
  public static final Property popupEnabled = newProperty(0, true, null);

  public static final Type TYPE = Sys.loadType(BValueBinding.class);

  public BOrd getOrd() { return (BOrd)get(ord); }
  public void setOrd(BOrd v) { set(ord, v, null); }
  public boolean getPopupEnabled() { return getBoolean(popupEnabled); }
  public void setPopupEnabled(boolean v) { setBoolean(popupEnabled, v, null); }
}
