// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.file.types.bog;

import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.file.BIFileStore;
import javax.baja.file.BLocalFile;
import javax.baja.io.BogDecoder;
import javax.baja.io.BogEncoder;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * A file holding a component tree as bog XML. Opening it decodes the tree into a bog space;
 * save() writes the tree back, close() drops it.
 */
public class BBogFile
  extends BLocalFile
{
  public static final Type TYPE = Sys.loadType(BBogFile.class);

  private BBogSpace space;

  public BBogFile()
  {
  }

  public BBogFile(BIFileStore store)
  {
    super(store);
  }

  public Type getType() { return TYPE; }

  /** The decoded tree, read from the file on first use (an empty folder if the file is empty). */
  public synchronized BBogSpace getBogSpace()
  {
    if (space == null)
    {
      try
      {
        space = new BBogSpace(this, readRoot());
      }
      catch (Exception e)
      {
        throw new BajaRuntimeException(e);
      }
    }
    return space;
  }

  private BComponent readRoot()
    throws Exception
  {
    InputStream in = getInputStream();
    try
    {
      if (in.available() == 0)
        return new BFolder();
      BogDecoder decoder = new BogDecoder(in);
      BValue root = decoder.decodeDocument();
      decoder.close();
      return (BComponent)root;
    }
    finally
    {
      in.close();
    }
  }

  public synchronized boolean isOpen()
  {
    return space != null;
  }

  /** Drops the tree read before and reads it again from the file. */
  public synchronized void reload()
  {
    space = null;
    getBogSpace();
  }

  public synchronized boolean isModified()
  {
    return space != null && space.isModified();
  }

  public synchronized void save()
    throws Exception
  {
    BBogSpace s = getBogSpace();
    OutputStream out = getOutputStream();
    try
    {
      BogEncoder encoder = new BogEncoder(out);
      encoder.encodeDocument(s.getRootComponent());
      encoder.close();
    }
    finally
    {
      out.close();
    }
    s.markSaved();
  }

  public synchronized void close()
  {
    space = null;
  }

  public BINavNode[] getNavChildren()
  {
    return getBogSpace().getNavChildren();
  }
}
