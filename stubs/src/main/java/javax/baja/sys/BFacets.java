// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.units.BUnit;

/**
 * An immutable set of named values (kept in the order given), e.g. the min, max and units of a
 * property. Encoded as name=typeSpec:value pairs separated by '|'.
 */
public final class BFacets
  extends BSimple
  implements Context
{
  public static final String UNITS = "units";
  public static final String PRECISION = "precision";
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String RANGE = "range";

  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final BFacets DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BFacets.class);

  private final LinkedHashMap<String, BObject> map;

  private BFacets(LinkedHashMap<String, BObject> map)
  {
    this.map = map;
  }

  public static BFacets make(Map map)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    for (Object o : map.entrySet())
    {
      Map.Entry e = (Map.Entry)o;
      m.put((String)e.getKey(), (BObject)e.getValue());
    }
    return new BFacets(m);
  }

  /** The facets encoded in the text (as encodeToString writes them). */
  public static BFacets make(String s)
    throws IOException
  {
    return (BFacets)NULL.decodeFromString(s);
  }

  public static BFacets make(String[] names, BObject[] values)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    for (int i = 0; i < names.length; i++)
      m.put(names[i], values[i]);
    return new BFacets(m);
  }

  public static BFacets make(String name, BObject value)
  {
    return make(new String[] { name }, new BObject[] { value });
  }

  public static BFacets make(String name, String value)
  {
    return make(name, BString.make(value));
  }

  public static BFacets make(String name, int value)
  {
    return make(name, BInteger.make(value));
  }

  public static BFacets make(String name, boolean value)
  {
    return make(name, BBoolean.make(value));
  }

  public static BFacets make(String n1, BObject v1, String n2, BObject v2)
  {
    return make(new String[] { n1, n2 }, new BObject[] { v1, v2 });
  }

  public static BFacets make(String n1, BObject v1, String n2, BObject v2, String n3, BObject v3)
  {
    return make(new String[] { n1, n2, n3 }, new BObject[] { v1, v2, v3 });
  }

  /** The facets of a, with those of b added or replacing a's. */
  public static BFacets make(BFacets a, BFacets b)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    if (a != null)
      m.putAll(a.map);
    if (b != null)
      m.putAll(b.map);
    return new BFacets(m);
  }

  /** The same facets (none for null). */
  public static BFacets make(BFacets a)
  {
    return make(a, (BFacets)null);
  }

  public static BFacets make(BFacets a, String name, BObject value)
  {
    return make(a, make(name, value));
  }

  /** The facets of a without the named one. */
  public static BFacets makeRemove(BFacets a, String name)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>(a.map);
    m.remove(name);
    return new BFacets(m);
  }

  public static BFacets makeEnum(BEnumRange range)
  {
    return make(RANGE, range);
  }

  public static BFacets makeInt(int min, int max)
  {
    return make(MIN, BInteger.make(min), MAX, BInteger.make(max));
  }

  public static BFacets makeNumeric(int precision)
  {
    return make(PRECISION, BInteger.make(precision));
  }

  public static BFacets makeNumeric(BUnit units, BInteger precision, BNumber min, BNumber max)
  {
    return make(new String[] { UNITS, PRECISION, MIN, MAX }, new BObject[] { units, precision, min, max });
  }

  public String[] list()
  {
    return map.keySet().toArray(new String[0]);
  }

  public BObject get(String name)
  {
    return map.get(name);
  }

  public BObject get(String name, BObject def)
  {
    BObject v = map.get(name);
    return (v == null) ? def : v;
  }

  public BObject getFacet(String name)
  {
    return map.get(name);
  }

  public BFacets getFacets()
  {
    return this;
  }

  public String getLanguage()
  {
    return java.util.Locale.getDefault().getLanguage();
  }

  /** The facet's text, or def when the facet is absent. */
  public String gets(String name, String def)
  {
    BObject v = map.get(name);
    return (v == null) ? def : v.toString();
  }

  public boolean getb(String name, boolean def)
  {
    BObject v = map.get(name);
    return (v instanceof BBoolean) ? ((BBoolean)v).getBoolean() : def;
  }

  public int geti(String name, int def)
  {
    BObject v = map.get(name);
    return (v instanceof BNumber) ? ((BNumber)v).getInt() : def;
  }

  public float getf(String name, float def)
  {
    BObject v = map.get(name);
    return (v instanceof BNumber) ? ((BNumber)v).getFloat() : def;
  }

  public double getd(String name, double def)
  {
    BObject v = map.get(name);
    return (v instanceof BNumber) ? ((BNumber)v).getDouble() : def;
  }

  public boolean isNull()
  {
    return map.isEmpty();
  }

  public String encodeToString()
    throws IOException
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      if (!(e.getValue() instanceof BSimple))
        throw new IOException("Facet is not a simple: " + e.getKey());
      if (sb.length() > 0)
        sb.append('|');
      sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
        .append(e.getValue().getType().getTypeSpec()).append(':')
        .append(URLEncoder.encode(((BSimple)e.getValue()).encodeToString(), StandardCharsets.UTF_8));
    }
    return sb.toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    if (s.isEmpty())
      return NULL;
    for (String pair : s.split("\\|"))
    {
      int eq = pair.indexOf('=');
      int c1 = pair.indexOf(':', eq);
      int c2 = pair.indexOf(':', c1 + 1);
      if (eq < 0 || c1 < 0 || c2 < 0)
        throw new IOException("Invalid facets: " + s);
      Type t = Sys.getType(pair.substring(eq + 1, c2));
      BSimple proto = (BSimple)t.getInstance();
      m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
        proto.decodeFromString(URLDecoder.decode(pair.substring(c2 + 1), StandardCharsets.UTF_8)));
    }
    return new BFacets(m);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BFacets) && ((BFacets)o).map.equals(map);
  }

  public int hashCode()
  {
    return map.hashCode();
  }

  public String toString()
  {
    return map.toString();
  }
}
