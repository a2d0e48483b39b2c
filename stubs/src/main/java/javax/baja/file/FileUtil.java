// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public final class FileUtil
{
  private FileUtil()
  {
  }

  public static void copyFile(File from, File to)
    throws IOException
  {
    Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}
