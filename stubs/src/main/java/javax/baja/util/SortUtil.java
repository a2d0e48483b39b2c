// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorting helpers.
 */
public final class SortUtil
{
  private SortUtil()
  {
  }

  /**
   * Sorts the keys (Comparable, nulls first) and puts the values in the same order as their
   * keys; descending unless ascending is set.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static void sort(Object[] keys, Object[] values, boolean ascending)
  {
    Integer[] idx = new Integer[keys.length];
    for (int i = 0; i < idx.length; i++)
      idx[i] = i;
    Comparator<Object> c = Comparator.nullsFirst((a, b) -> ((Comparable)a).compareTo(b));
    Comparator<Integer> byKey = (a, b) -> c.compare(keys[a], keys[b]);
    Arrays.sort(idx, ascending ? byKey : byKey.reversed());
    Object[] k = keys.clone();
    Object[] v = values.clone();
    for (int i = 0; i < idx.length; i++)
    {
      keys[i] = k[idx[i]];
      values[i] = v[idx[i]];
    }
  }
}
