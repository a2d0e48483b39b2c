// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.space.BSpace;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.file.types.bog.BBogFile;

/**
 * A space of files kept in a folder of this machine. "^a/b" paths are relative to that
 * folder; "/a/b" and drive paths are paths of this machine.
 */
public class BFileSpace
  extends BSpace
{
  public static final Type TYPE = Sys.loadType(BFileSpace.class);

  private final File folder;
  /** The file objects handed out, by file of this machine: one object per file. */
  private final Map<File, BIFile> files = new HashMap<>();

  public BFileSpace(String name, BOrd ord, File folder)
  {
    super(name, ord);
    this.folder = folder;
  }

  public Type getType() { return TYPE; }

  /** The file of this machine at a path of this space. */
  public File toLocalFile(FilePath path)
  {
    String body = path.toString();
    if (body.startsWith("^"))
      return new File(folder, body.substring(1));
    File f = new File(body);
    return f.isAbsolute() || body.startsWith("/") ? f : new File(folder, body);
  }

  public BOrd getAbsoluteOrd(FilePath path)
  {
    return BOrd.make("local:|file:" + path);
  }

  /** The file at the path, or null if there is none. */
  public BIFile findFile(FilePath path)
  {
    File f = toLocalFile(path);
    return f.exists() ? makeFileObject(path, f) : null;
  }

  /** The file at the path; an empty one is made (with its folders) if there is none. */
  public BIFile makeFile(FilePath path)
    throws IOException
  {
    File f = toLocalFile(path);
    if (!f.exists())
    {
      File dir = f.getParentFile();
      if (dir != null && !dir.isDirectory() && !dir.mkdirs())
        throw new IOException("Cannot make folder " + dir);
      if (!f.createNewFile())
        throw new IOException("Cannot make file " + f);
    }
    return makeFileObject(path, f);
  }

  /** The folder at the path, made with its parents if missing. */
  public BDirectory makeDir(FilePath path)
    throws IOException
  {
    File f = toLocalFile(path);
    if (!f.isDirectory() && !f.mkdirs())
      throw new IOException("Cannot make folder " + f);
    return (BDirectory)makeFileObject(path, f);
  }

  public void delete(FilePath path, Context cx)
    throws IOException
  {
    new BLocalFileStore(this, path, toLocalFile(path)).delete();
  }

  /** The file object for a file of this machine (the one handed out before, if it is still of
   *  the same kind): a directory, a bog file or a plain file. */
  private synchronized BIFile makeFileObject(FilePath path, File f)
  {
    File key = f.getAbsoluteFile();
    BIFile known = files.get(key);
    if (known != null && known.isDirectory() == f.isDirectory())
      return known;
    BIFile made = newFileObject(path, f);
    files.put(key, made);
    return made;
  }

  private BIFile newFileObject(FilePath path, File f)
  {
    BIFileStore store = new BLocalFileStore(this, path, f);
    if (f.isDirectory())
      return new BDirectory(store);
    if (f.getName().toLowerCase().endsWith(".bog"))
      return new BBogFile(store);
    return new BLocalFile(store);
  }

  public BINavNode[] getNavChildren()
  {
    BIFile home = findFile(new FilePath("^"));
    return (home instanceof BDirectory) ? ((BDirectory)home).listFiles() : new BINavNode[0];
  }
}
