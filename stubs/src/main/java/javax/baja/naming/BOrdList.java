// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.naming;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable list of ords, encoded one per line.
 */
public final class BOrdList
  extends BSimple
{
  public static final BOrdList NULL = new BOrdList(new BOrd[0]);
  public static final BOrdList DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BOrdList.class);

  private final BOrd[] ords;

  private BOrdList(BOrd[] ords)
  {
    this.ords = ords;
  }

  public static BOrdList make(BOrd[] ords)
  {
    return new BOrdList(ords.clone());
  }

  public static BOrdList add(BOrdList list, BOrd ord)
  {
    BOrd[] a = Arrays.copyOf(list.ords, list.ords.length + 1);
    a[list.ords.length] = ord;
    return new BOrdList(a);
  }

  public int size()
  {
    return ords.length;
  }

  public BOrd get(int index)
  {
    return ords[index];
  }

  public boolean isNull()
  {
    return ords.length == 0;
  }

  public String encodeToString()
    throws IOException
  {
    StringBuilder sb = new StringBuilder();
    for (BOrd o : ords)
      sb.append(o.encodeToString()).append('\n');
    return sb.toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    return make(Arrays.stream(s.split("\n")).filter(x -> !x.isEmpty()).map(BOrd::make).toArray(BOrd[]::new));
  }

  public boolean equals(Object o)
  {
    return (o instanceof BOrdList) && Arrays.equals(((BOrdList)o).ords, ords);
  }

  public int hashCode()
  {
    return Arrays.hashCode(ords);
  }

  public String toString()
  {
    return Arrays.toString(ords);
  }
}
