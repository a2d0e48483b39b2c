// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.units;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The exponents of the base quantities (m, kg, sec, A, K, mol, cd) a unit measures;
 * DEFAULT has all exponents zero. Encoded as e.g. "(m)(sec-1)".
 */
public final class BDimension
  extends BSimple
{
  private static final String[] BASES = { "m", "kg", "sec", "A", "K", "mol", "cd" };

  public static final BDimension DEFAULT = new BDimension(new int[BASES.length]);
  public static final Type TYPE = Sys.loadType(BDimension.class);

  private final int[] exponents;

  private BDimension(int[] exponents)
  {
    this.exponents = exponents;
  }

  public String encodeToString()
    throws IOException
  {
    return toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    int[] e = new int[BASES.length];
    for (String part : s.split("\\)"))
    {
      if (part.isEmpty())
        continue;
      if (!part.startsWith("("))
        throw new IOException("Invalid dimension: " + s);
      String body = part.substring(1);
      int k = 0;
      while (k < body.length() && Character.isLetter(body.charAt(k)))
        k++;
      int i = Arrays.asList(BASES).indexOf(body.substring(0, k));
      if (i < 0)
        throw new IOException("Invalid dimension: " + s);
      e[i] = (k == body.length()) ? 1 : Integer.parseInt(body.substring(k));
    }
    return new BDimension(e);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BDimension) && Arrays.equals(((BDimension)o).exponents, exponents);
  }

  public int hashCode()
  {
    return Arrays.hashCode(exponents);
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < BASES.length; i++)
      if (exponents[i] != 0)
        sb.append('(').append(BASES[i]).append(exponents[i] == 1 ? "" : String.valueOf(exponents[i])).append(')');
    return sb.toString();
  }
}
