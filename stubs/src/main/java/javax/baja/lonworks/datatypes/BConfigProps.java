// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.datatypes;

import javax.baja.lonworks.enums.BLonConfigModify;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Where a configuration parameter sits in the device's files: the offset and length of its bytes
 * and whether it is constant.
 */
public class BConfigProps
  extends BStruct
{
  public static final Property offset = newProperty(0, 0, null);
  public static final Property length = newProperty(0, 0, null);
  public static final Property modifyFlag = newProperty(0, BLonConfigModify.writable, null);

  public int getOffset() { return getInt(offset); }
  public int getLength() { return getInt(length); }
  public BLonConfigModify getModifyFlag() { return (BLonConfigModify)get(modifyFlag); }

  public static final Type TYPE = Sys.loadType(BConfigProps.class);
  public Type getType() { return TYPE; }
}
