// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The fixed properties of a network variable: its index, its type (0: no standard type) and the
 * place and flags it has in the device's interface.
 */
public class BNvProps
  extends BStruct
{
  public static final Property nvIndex = newProperty(0, 0, null);
  public static final Property snvtType = newProperty(0, 0, null);
  public static final Property objectIndex = newProperty(0, 0, null);
  public static final Property memberIndex = newProperty(0, 0, null);
  public static final Property modifyOffline = newProperty(0, false, null);
  public static final Property polled = newProperty(0, false, null);
  public static final Property pollEnable = newProperty(0, false, null);
  public static final Property priorityConf = newProperty(0, false, null);

  public int getNvIndex() { return getInt(nvIndex); }
  public int getSnvtType() { return getInt(snvtType); }
  public int getObjectIndex() { return getInt(objectIndex); }
  public int getMemberIndex() { return getInt(memberIndex); }
  public boolean getModifyOffline() { return getBoolean(modifyOffline); }
  public boolean getPolled() { return getBoolean(polled); }
  public void setPollEnable(boolean v) { setBoolean(pollEnable, v, null); }
  public boolean getPriorityConf() { return getBoolean(priorityConf); }

  public void setNvIndex(int v) { setInt(nvIndex, v, null); }
  public void setSnvtType(int v) { setInt(snvtType, v, null); }
  public void setObjectIndex(int v) { setInt(objectIndex, v, null); }
  public void setMemberIndex(int v) { setInt(memberIndex, v, null); }
  public void setPolled(boolean v) { setBoolean(polled, v, null); }
  public void setPriorityConf(boolean v) { setBoolean(priorityConf, v, null); }

  public static final Type TYPE = Sys.loadType(BNvProps.class);
  public Type getType() { return TYPE; }
}
