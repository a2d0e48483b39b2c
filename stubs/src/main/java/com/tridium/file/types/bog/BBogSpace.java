// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.file.types.bog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.baja.io.BogEncoder;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.space.BComponentSpace;

/**
 * The component space of an open bog file: the decoded component tree, with the encoding it
 * had when it was read or last saved, to tell whether it has been changed since.
 */
public class BBogSpace
  extends BComponentSpace
{
  public static final Type TYPE = Sys.loadType(BBogSpace.class);

  private final BBogFile file;
  private byte[] saved;

  public BBogSpace(BBogFile file, BComponent root)
    throws Exception
  {
    super(file.getFileName(), root, file.getAbsoluteOrd());
    this.file = file;
    this.saved = encode(root);
  }

  public Type getType() { return TYPE; }

  public BBogFile getBogFile()
  {
    return file;
  }

  public boolean isModified()
  {
    try
    {
      return !Arrays.equals(saved, encode(getRootComponent()));
    }
    catch (Exception e)
    {
      return true;
    }
  }

  void markSaved()
    throws Exception
  {
    saved = encode(getRootComponent());
  }

  private static byte[] encode(BComponent root)
    throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    BogEncoder encoder = new BogEncoder(out);
    encoder.encodeDocument(root);
    encoder.close();
    return out.toByteArray();
  }
}
