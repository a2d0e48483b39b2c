// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;
import javax.baja.xml.XParser;

/**
 * Reads a bog document (as BogEncoder writes it, zipped or not) back into a value tree. Links
 * that named a component of the document by handle are pointed at the new component.
 */
public class BogDecoder
{
  private final InputStream in;

  public BogDecoder(InputStream in)
  {
    this.in = new BufferedInputStream(in);
  }

  public BogDecoder(BIFile file)
    throws IOException
  {
    this(file.getInputStream());
  }

  public BogDecoder(BOrd ord)
    throws IOException
  {
    this((BIFile)ord.get());
  }

  /** The document's XML. */
  public XElem parse()
    throws Exception
  {
    in.mark(4);
    int b1 = in.read();
    int b2 = in.read();
    in.reset();
    InputStream s = in;
    if (b1 == 'P' && b2 == 'K')
    {
      ZipInputStream zip = new ZipInputStream(in);
      ZipEntry e;
      while ((e = zip.getNextEntry()) != null && !e.getName().endsWith(".xml"))
        continue;
      if (e == null)
        throw new IOException("No XML entry in the bog zip");
      s = zip;
    }
    return XParser.make(s).parse();
  }

  public BValue decodeDocument()
    throws Exception
  {
    XElem bog = parse();
    if (!bog.name().equals("bog") || bog.elems("p").length != 1)
      throw new XException("Not a bog document");
    Map<String, String> handles = new HashMap<>();
    BValue v = decode(bog.elems("p")[0], handles);
    relink(v, handles);
    return v;
  }

  private BValue decode(XElem e, Map<String, String> handles)
    throws Exception
  {
    Type t = Sys.getType(e.get("t"));
    if (t.isSimple())
      return (BValue)((BSimple)t.getInstance()).decodeFromString(e.get("v"));
    BComplex c = (BComplex)t.getInstance();
    if (c instanceof BComponent && e.get("h", null) != null)
      handles.put(e.get("h"), String.valueOf(((BComponent)c).getHandle()));
    for (XElem k : e.elems("p"))
    {
      String name = k.get("n");
      BValue kv = decode(k, handles);
      String f = k.get("f", null);
      Slot slot = c.getSlot(name);
      if (slot instanceof Property && slot.isFrozen())
      {
        c.set((Property)slot, kv, Context.decoding);
        if (f != null)
          c.setFlags(slot, Flags.decodeFromString(f));
      }
      else if (c instanceof BComponent)
        ((BComponent)c).add(name, kv, (f == null) ? 0 : Flags.decodeFromString(f), null, Context.decoding);
      else if (c instanceof BVector)
        ((BVector)c).add(name, kv, (f == null) ? 0 : Flags.decodeFromString(f));
      else
        throw new XException("No property " + name + " on " + t);
    }
    return c;
  }

  /** Points the links of the tree at the new handles of the components they named. */
  private static void relink(BValue v, Map<String, String> handles)
  {
    if (!(v instanceof BComplex))
      return;
    BComplex c = (BComplex)v;
    for (Property p : c.getPropertiesArray())
    {
      BValue kv = c.get(p);
      if (kv instanceof BLink)
      {
        BLink l = (BLink)kv;
        String ord = l.getSourceOrd().toString();
        if (ord.startsWith("h:") && handles.containsKey(ord.substring(2)))
        {
          l.deactivate();
          l.setSourceOrd(BOrd.make("h:" + handles.get(ord.substring(2))));
        }
      }
      relink(kv, handles);
    }
    if (c instanceof BComponent)
      for (BLink l : ((BComponent)c).getLinks())
        l.activate();
  }

  public void close()
    throws IOException
  {
    in.close();
  }
}
