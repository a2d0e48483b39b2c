// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.nav.BINavNode;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A folder of a file space.
 */
public class BDirectory
  extends BLocalFile
  implements BIDirectory
{
  public static final Type TYPE = Sys.loadType(BDirectory.class);

  public BDirectory(BIFileStore store)
  {
    super(store);
  }

  public Type getType() { return TYPE; }

  /** The files and folders in this folder, by name. */
  public BIFile[] listFiles()
  {
    String[] names = ((BLocalFileStore)getStore()).getLocalFile().list();
    if (names == null)
      return new BIFile[0];
    Arrays.sort(names);
    List<BIFile> files = new ArrayList<>();
    for (String n : names)
    {
      BIFile f = getFileSpace().findFile(getFilePath().merge(n));
      if (f != null)
        files.add(f);
    }
    return files.toArray(new BIFile[0]);
  }

  public BINavNode[] getNavChildren()
  {
    return listFiles();
  }
}
