// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;

/**
 * A file or directory of a file space.
 */
public interface BIFile
  extends BINavNode
{
  BIFileStore getStore();

  BFileSpace getFileSpace();

  FilePath getFilePath();

  String getFileName();

  BOrd getAbsoluteOrd();

  boolean isDirectory();

  /** The ord of the file within its space. */
  BOrd getOrdInSpace();

  /** The ord of the file from this host. */
  BOrd getOrdInHost();

  byte[] read()
    throws IOException;

  void write(byte[] content)
    throws IOException;

  InputStream getInputStream()
    throws IOException;

  OutputStream getOutputStream()
    throws IOException;

  void delete()
    throws IOException;
}
