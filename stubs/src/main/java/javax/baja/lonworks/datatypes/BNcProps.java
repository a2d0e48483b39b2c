// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The fixed properties of a network configuration variable: its index, its type and the index of
 * its configuration property type.
 */
public class BNcProps
  extends BStruct
{
  public static final Property nvIndex = newProperty(0, 0, null);
  public static final Property snvtType = newProperty(0, 0, null);
  public static final Property configIndex = newProperty(0, 0, null);

  public int getNvIndex() { return getInt(nvIndex); }
  public int getSnvtType() { return getInt(snvtType); }
  public int getConfigIndex() { return getInt(configIndex); }

  public void setNvIndex(int v) { setInt(nvIndex, v, null); }
  public void setSnvtType(int v) { setInt(snvtType, v, null); }
  public void setConfigIndex(int v) { setInt(configIndex, v, null); }

  public static final Type TYPE = Sys.loadType(BNcProps.class);
  public Type getType() { return TYPE; }
}
