// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A box that is checked or not.
 */
public class BCheckBox
  extends BToggleButton
{
  public static final Type TYPE = Sys.loadType(BCheckBox.class);

  public BCheckBox()
  {
  }

  public BCheckBox(String text)
  {
    super(text);
  }
}
