// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A file of a file space whose bytes are in a file store; files of a kind the space does not
 * know are of this type.
 */
public class BLocalFile
  extends BObject
  implements BIFile
{
  public static final Type TYPE = Sys.loadType(BLocalFile.class);

  private BIFileStore store;

  public BLocalFile()
  {
  }

  public BLocalFile(BIFileStore store)
  {
    this.store = store;
  }

  public Type getType() { return TYPE; }

  public BIFileStore getStore() { return store; }

  public BFileSpace getFileSpace() { return store.getFileSpace(); }

  public FilePath getFilePath() { return store.getFilePath(); }

  public String getFileName() { return store.getFileName(); }

  public boolean isDirectory() { return store.isDirectory(); }

  public BOrd getAbsoluteOrd()
  {
    return getFileSpace().getAbsoluteOrd(getFilePath());
  }

  public BOrd getOrdInSpace()
  {
    return BOrd.make("file:" + getFilePath());
  }

  public BOrd getOrdInHost()
  {
    return getAbsoluteOrd();
  }

  public byte[] read()
    throws IOException
  {
    InputStream in = getInputStream();
    try
    {
      return in.readAllBytes();
    }
    finally
    {
      in.close();
    }
  }

  public void write(byte[] content)
    throws IOException
  {
    OutputStream out = getOutputStream();
    try
    {
      out.write(content);
    }
    finally
    {
      out.close();
    }
  }

  public InputStream getInputStream()
    throws IOException
  {
    return store.getInputStream();
  }

  public OutputStream getOutputStream()
    throws IOException
  {
    return store.getOutputStream();
  }

  public void delete()
    throws IOException
  {
    store.delete();
  }

  public String getNavName() { return getFileName(); }

  public String getNavDisplayName(Context cx) { return getFileName(); }

  public BOrd getNavOrd() { return getAbsoluteOrd(); }

  public BINavNode[] getNavChildren() { return new BINavNode[0]; }

  public BINavNode getNavChild(String navName)
  {
    for (BINavNode kid : getNavChildren())
      if (navName.equals(kid.getNavName()))
        return kid;
    return null;
  }

  public String toString() { return String.valueOf(getFilePath()); }
}
