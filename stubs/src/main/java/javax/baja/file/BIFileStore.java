// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BInterface;

/**
 * Where the bytes of a file are kept.
 */
public interface BIFileStore
  extends BInterface
{
  BFileSpace getFileSpace();

  FilePath getFilePath();

  String getFileName();

  boolean isDirectory();

  InputStream getInputStream()
    throws IOException;

  OutputStream getOutputStream()
    throws IOException;

  void delete()
    throws IOException;
}
