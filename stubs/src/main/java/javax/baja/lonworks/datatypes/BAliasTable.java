// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The alias table of a device: aliasCount entries, held as dynamic BAliasConfigData properties.
 */
public class BAliasTable
  extends BComponent
{
  public static final Property aliasCount = newProperty(0, 0, null);

  public int getAliasCount() { return getInt(aliasCount); }

  /** Sets the number of entries, adding unused ones or dropping the last ones. */
  public void setAliasCount(int v)
  {
    setInt(aliasCount, v, null);
    Property[] entries = getDynamicPropertiesArray();
    for (int i = entries.length; i < v; i++)
      add("alias" + i, new BAliasConfigData());
    for (int i = entries.length - 1; i >= v; i--)
      remove(entries[i]);
  }

  /** Sets every entry back to unused. */
  public void clearTable()
  {
    for (Property p : getDynamicPropertiesArray())
      set(p, new BAliasConfigData());
  }

  public BAliasConfigData[] getAliasArray()
  {
    Property[] entries = getDynamicPropertiesArray();
    BAliasConfigData[] a = new BAliasConfigData[entries.length];
    for (int i = 0; i < a.length; i++)
      a[i] = (BAliasConfigData)get(entries[i]);
    return a;
  }

  public static final Type TYPE = Sys.loadType(BAliasTable.class);
  public Type getType() { return TYPE; }
}
