// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable map of names to format patterns (e.g. display names), encoded as
 * name=pattern pairs separated by ';'.
 */
public final class BNameMap
  extends BSimple
{
  public static final BNameMap NULL = new BNameMap(new LinkedHashMap<>());
  public static final BNameMap DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BNameMap.class);

  private final LinkedHashMap<String, BFormat> map;

  private BNameMap(LinkedHashMap<String, BFormat> map)
  {
    this.map = map;
  }

  public static BNameMap make(Map map)
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<>();
    for (Object o : map.entrySet())
    {
      Map.Entry e = (Map.Entry)o;
      m.put((String)e.getKey(), (BFormat)e.getValue());
    }
    return new BNameMap(m);
  }

  public String[] list()
  {
    return map.keySet().toArray(new String[0]);
  }

  public BFormat get(String name)
  {
    return map.get(name);
  }

  public boolean isNull()
  {
    return map.isEmpty();
  }

  public String encodeToString()
    throws IOException
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BFormat> e : map.entrySet())
    {
      if (sb.length() > 0)
        sb.append(';');
      sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
        .append(URLEncoder.encode(e.getValue().getFormat(), StandardCharsets.UTF_8));
    }
    return sb.toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<>();
    for (String pair : s.isEmpty() ? new String[0] : s.split(";"))
    {
      int eq = pair.indexOf('=');
      if (eq < 0)
        throw new IOException("Invalid name map: " + s);
      m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
        BFormat.make(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8)));
    }
    return new BNameMap(m);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BNameMap) && ((BNameMap)o).map.equals(map);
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
