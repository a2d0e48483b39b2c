// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.naming;

import javax.baja.file.BFileSpace;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.sys.BObject;

/**
 * Resolves "file:" and "module:" queries to files of this machine: "file:" paths are read in
 * the file space they follow (else the local file system), "module://m/path" is the file
 * modules/m/path of the installation folder.
 */
final class FileResolver
{
  private FileResolver()
  {
  }

  static BObject resolve(OrdTarget base, OrdQuery q)
  {
    String body = q.getBody();
    BFileSpace space = (base != null && base.get() instanceof BFileSpace) ? (BFileSpace)base.get() : BFileSystem.INSTANCE;
    FilePath path;
    if (q.getScheme().equals("module"))
      path = new FilePath("^modules/" + (body.startsWith("//") ? body.substring(2) : body));
    else
      path = new FilePath(body);
    BIFile f = space.findFile(path);
    if (f == null)
      throw new UnresolvedException("No such file: " + q);
    return (BObject)f;
  }
}
