// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

import javax.baja.sys.Context;

/**
 * Chooses the files a file chooser shows.
 */
public interface IFileFilter
{
  boolean accept(BIFile file);

  String getDescription(Context cx);
}
