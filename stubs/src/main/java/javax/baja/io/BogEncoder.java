// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.xml.XElem;
import javax.baja.xml.XWriter;

/**
 * Writes a value tree as a bog document: an XML element "bog" holding one "p" element per
 * value, with its name (n), type (t), slot flags where they differ from the default (f),
 * component handle (h) and, for simples, the encoded value (v); a complex's properties are its
 * child elements. Transient properties are left out unless asked for; zipped, the document is
 * the entry "file.xml" of a zip.
 */
public class BogEncoder
{
  private final OutputStream out;
  private boolean encodeTransients;
  private boolean zipped;

  public BogEncoder(OutputStream out)
  {
    this.out = out;
  }

  public BogEncoder(java.io.File file)
    throws java.io.IOException
  {
    this(new java.io.FileOutputStream(file));
  }

  public void setEncodeTransients(boolean encodeTransients)
  {
    this.encodeTransients = encodeTransients;
  }

  public void setZipped(boolean zipped)
  {
    this.zipped = zipped;
  }

  public void encodeDocument(BValue value)
    throws IOException
  {
    XElem bog = new XElem("bog").addAttr("version", "1.0");
    bog.addContent(encode(null, null, value));
    OutputStream s = out;
    ZipOutputStream zip = null;
    if (zipped)
    {
      zip = new ZipOutputStream(out);
      zip.putNextEntry(new ZipEntry("file.xml"));
      s = zip;
    }
    XWriter w = new XWriter(s);
    w.w("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    bog.write(w);
    w.flush();
    if (zip != null)
    {
      zip.closeEntry();
      zip.finish();
    }
  }

  private XElem encode(BComplex parent, Property p, BValue v)
    throws IOException
  {
    XElem e = new XElem("p");
    if (p != null)
    {
      e.addAttr("n", p.getName());
      int flags = parent.getFlags(p);
      if (p.isDynamic() || flags != p.getDefaultFlags())
        e.addAttr("f", Flags.encodeToString(flags));
    }
    e.addAttr("t", v.getType().toString());
    if (v instanceof BComponent)
      e.addAttr("h", String.valueOf(((BComponent)v).getHandle()));
    if (v instanceof BSimple)
      e.addAttr("v", ((BSimple)v).encodeToString());
    else if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      for (Property kid : c.getPropertiesArray())
      {
        BValue kv = c.get(kid);
        if (kv == null || (!encodeTransients && (c.getFlags(kid) & Flags.TRANSIENT) != 0))
          continue;
        e.addContent(encode(c, kid, kv));
      }
    }
    return e;
  }

  public void flush()
    throws IOException
  {
    out.flush();
  }

  public void close()
    throws IOException
  {
    out.close();
  }
}
