// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.londata;

import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.BVector;

/**
 * The data of a network variable or of a structure inside it: its data elements are its
 * properties (frozen ones first, then dynamic ones in the order added), laid out in bytes as
 * LonNetBytes describes. It also records whether its last read from a device worked and whether
 * anything wants its value read.
 */
public class BLonData
  extends BVector
{
  public static final Type TYPE = Sys.loadType(BLonData.class);
  public Type getType() { return TYPE; }

  private String readFailure;
  private boolean readWanted;

  public void setLonFloat(String field, float value, Context cx)
  {
    set(field, BLonFloat.make(value), cx);
  }

  public void setLonEnum(String field, BEnum value, Context cx)
  {
    set(field, BLonEnum.make(value), cx);
  }

  public byte[] toNetBytes()
  {
    return LonNetBytes.encode(this);
  }

  public void fromNetBytes(byte[] bytes)
  {
    LonNetBytes.decode(this, bytes, 0);
  }

  public int getByteLength()
  {
    return LonNetBytes.byteLength(this);
  }

  public void readOk()
  {
    readFailure = null;
  }

  public void readFail(String cause)
  {
    readFailure = cause;
  }

  /** Something wants this data's value read from its device. */
  public void readSubscribed()
  {
    readWanted = true;
  }

  public void readUnsubscribed()
  {
    readWanted = false;
  }
}
