// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;

/** Parsing shared by the geometry values' string encodings. */
final class Gx
{
  private Gx()
  {
  }

  /** Parses n comma separated numbers. */
  static double[] parse(String s, int n)
    throws IOException
  {
    String[] parts = s.split(",");
    if (n >= 0 && parts.length != n)
      throw new IOException("Expected " + n + " numbers: " + s);
    double[] v = new double[parts.length];
    try
    {
      for (int i = 0; i < v.length; i++)
        v[i] = Double.parseDouble(parts[i].trim());
    }
    catch (NumberFormatException e)
    {
      throw new IOException(e.getMessage());
    }
    return v;
  }

  static String join(double... v)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < v.length; i++)
      sb.append(i == 0 ? "" : ",").append(v[i]);
    return sb.toString();
  }
}
