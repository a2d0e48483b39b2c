// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.LonException;
import javax.baja.sys.BComplex;
import javax.baja.sys.Sys;

/**
 * A data file of a lon device. The files are kept on this machine: file n of a device is
 * lonFiles/&lt;names of the device and its parents&gt;/file&lt;n&gt;.bin under the host's home
 * folder. Reading bytes that the file does not hold fails as a device that has no such data
 * would, with a LonException.
 */
public final class LonFile
{
  private final File folder;
  private RandomAccessFile file;
  private File path;

  private LonFile(File folder)
  {
    this.folder = folder;
  }

  public static LonFile createFile(BLonDevice device)
  {
    StringBuilder names = new StringBuilder();
    for (BComplex c = device; c != null && c.getName() != null; c = c.getParent())
      names.insert(0, File.separator + c.getName());
    return new LonFile(new File(Sys.getBajaHome(), "lonFiles" + names));
  }

  /** Opens file number fileIndex of the device for reading and, if write, for writing too. */
  public void open(int fileIndex, boolean read, boolean write)
    throws LonException
  {
    close();
    path = new File(folder, "file" + fileIndex + ".bin");
    try
    {
      if (write)
        folder.mkdirs();
      else if (!path.exists())
        throw new LonException("device has no file " + fileIndex);
      file = new RandomAccessFile(path, write ? "rw" : "r");
    }
    catch (IOException e)
    {
      throw new LonException(path + ": " + e.getMessage());
    }
  }

  public byte[] read(int offset, int length)
    throws LonException
  {
    try
    {
      if (offset < 0 || length < 0 || offset + length > open().length())
        throw new LonException(path + " holds no bytes " + offset + ".." + (offset + length));
      byte[] b = new byte[length];
      file.seek(offset);
      file.readFully(b);
      return b;
    }
    catch (IOException e)
    {
      throw new LonException(path + ": " + e.getMessage());
    }
  }

  public void write(byte[] bytes, int offset)
    throws LonException
  {
    try
    {
      open().seek(offset);
      file.write(bytes);
    }
    catch (IOException e)
    {
      throw new LonException(path + ": " + e.getMessage());
    }
  }

  public void close()
    throws LonException
  {
    RandomAccessFile f = file;
    file = null;
    try
    {
      if (f != null)
        f.close();
    }
    catch (IOException e)
    {
      throw new LonException(path + ": " + e.getMessage());
    }
  }

  private RandomAccessFile open()
    throws LonException
  {
    if (file == null)
      throw new LonException("file not open");
    return file;
  }
}
