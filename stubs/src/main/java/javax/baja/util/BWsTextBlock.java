// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A block of text placed on a wire sheet.
 */
public class BWsTextBlock
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BWsTextBlock.class);
}
