// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A file that holds files.
 */
public interface BIDirectory
  extends BIFile
{
  Type TYPE = Sys.loadType(BIDirectory.class);

  BIFile[] listFiles();
}
