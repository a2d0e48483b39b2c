// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Up and down arrows; pressing one fires increment or decrement.
 */
public class BSpinnerButton
  extends BWidget
{
  public static final Topic increment = newTopic(0, null);
  public static final Topic decrement = newTopic(0, null);

  public static final Type TYPE = Sys.loadType(BSpinnerButton.class);
}
