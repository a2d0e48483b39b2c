// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One entry of a device's alias table.
 */
public class BAliasConfigData
  extends BStruct
{
  public static final Type TYPE = Sys.loadType(BAliasConfigData.class);
  public Type getType() { return TYPE; }
}
