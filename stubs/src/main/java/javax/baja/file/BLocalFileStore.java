// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A file store that is a file or folder of this machine.
 */
public class BLocalFileStore
  extends BObject
  implements BIFileStore
{
  public static final Type TYPE = Sys.loadType(BLocalFileStore.class);

  private final BFileSpace space;
  private final FilePath path;
  private final File file;

  public BLocalFileStore(BFileSpace space, FilePath path, File file)
  {
    this.space = space;
    this.path = path;
    this.file = file;
  }

  public Type getType() { return TYPE; }

  public BFileSpace getFileSpace() { return space; }

  public FilePath getFilePath() { return path; }

  public String getFileName() { return file.getName(); }

  /** The file of this machine behind the store. */
  public File getLocalFile() { return file; }

  public boolean isDirectory() { return file.isDirectory(); }

  public InputStream getInputStream()
    throws IOException
  {
    return new FileInputStream(file);
  }

  public OutputStream getOutputStream()
    throws IOException
  {
    File dir = file.getParentFile();
    if (dir != null && !dir.isDirectory() && !dir.mkdirs())
      throw new IOException("Cannot make folder " + dir);
    return new FileOutputStream(file);
  }

  public void delete()
    throws IOException
  {
    deleteTree(file);
  }

  private static void deleteTree(File f)
    throws IOException
  {
    File[] kids = f.listFiles();
    if (kids != null)
      for (File k : kids)
        deleteTree(k);
    if (f.exists() && !f.delete())
      throw new IOException("Cannot delete " + f);
  }

  public String toString() { return path.toString(); }
}
