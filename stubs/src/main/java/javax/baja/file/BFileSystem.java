// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The file space of this machine; its "^" folder is the host's home folder (Sys.getBajaHome()).
 */
public class BFileSystem
  extends BFileSpace
{
  public static final Type TYPE = Sys.loadType(BFileSystem.class);

  public static final BFileSystem INSTANCE = new BFileSystem();

  private BFileSystem()
  {
    super("file", BOrd.make("local:|file:"), Sys.getBajaHome());
  }

  public Type getType() { return TYPE; }
}
