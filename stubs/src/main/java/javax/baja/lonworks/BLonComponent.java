// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

import com.tridium.lonworks.util.NmUtil;
import java.util.ArrayList;
import java.util.List;
import javax.baja.control.BControlPoint;
import javax.baja.lonworks.datatypes.BConfigProps;
import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.lonworks.londata.LonNetBytes;
import javax.baja.lonworks.proxy.BLonProxyExt;
import javax.baja.lonworks.util.LonFile;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A component of a lon device whose data elements are its own properties (those of BLonPrimitive
 * or BLonData value); getData() is a view of them that reads and writes their bytes. Network and
 * configuration variables go to and come from the device over the lon network, which this
 * machine does not have (see NmUtil); configuration parameters sit in the device's files 1
 * (writable) and 2 (constant) at the place their BConfigProps give (see LonFile).
 */
public abstract class BLonComponent
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BLonComponent.class);

  private final BLonData data = new Data(this);

  /** The data of this component: its bytes are those of this component's data elements. */
  public BLonData getData()
  {
    return data;
  }

  /** The data elements become those of data: the old ones are removed, copies of data's added. */
  public void setData(BLonData data)
  {
    for (Property p : getDynamicPropertiesArray())
    {
      BValue v = get(p);
      if (v instanceof BLonPrimitive || v instanceof BLonData)
        remove(p);
    }
    for (Property p : data.getPropertiesArray())
      add(p.getName(), data.get(p).newCopy(), data.getFlags(p), data.getSlotFacets(p), null);
  }

  /** A copy of the data elements, to edit and hand back to updateData. */
  public BLonData copyData()
  {
    BLonData copy = new BLonData();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (v instanceof BLonPrimitive || v instanceof BLonData)
        copy.add(p.getName(), v.newCopy(), getFlags(p), p.getFacets(), null);
    }
    return copy;
  }

  /**
   * Takes the values of the data elements from data; with toDevice the new value is also written
   * to the device (a failure to do so is thrown as an IllegalStateException holding the
   * LonException).
   */
  public void updateData(BLonData data, boolean toDevice)
  {
    for (Property p : data.getPropertiesArray())
    {
      Property mine = getProperty(p.getName());
      if (mine != null)
        set(mine, data.get(p).newCopy());
    }
    if (toDevice)
      doForceWrite();
  }

  public byte[] toNetBytes()
  {
    return LonNetBytes.encode(this);
  }

  public void fromNetBytes(byte[] bytes)
  {
    LonNetBytes.decode(this, bytes, 0);
  }

  /** The enum of an enumerated data element, or null when the element is not one. */
  public BEnum getLonEnum(String field, Context cx)
  {
    BValue v = get(field);
    return (v instanceof BLonEnum) ? ((BLonEnum)v).getEnum() : null;
  }

  public void setLonFloat(String field, float value, Context cx)
  {
    set(field, BLonFloat.make(value), cx);
  }

  /** Whether the station keeps this component's value and writes it to the device. */
  public boolean isForeignPersistent()
  {
    return !(this instanceof BNetworkVariable);
  }

  /** Whether the device takes writes of this component's value. */
  public boolean isWriteable()
  {
    if (this instanceof BConfigParameter)
      return !((BConfigParameter)this).getConfigProps().getModifyFlag().isConst();
    return ((BINetworkVariable)this).getNvConfigData().getDirection() == BLonNvDirection.input;
  }

  public void forceWrite()
  {
    doForceWrite();
  }

  /** Writes the value to the device; a failure is thrown as an IllegalStateException holding the LonException. */
  public void doForceWrite()
  {
    try
    {
      writeToDevice();
    }
    catch (LonException e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  /** Reads the value from the device; the data records whether that worked (readOk/readFail). */
  public void forceRead()
  {
    try
    {
      fromNetBytes(readFromDevice());
      data.readOk();
    }
    catch (LonException e)
    {
      data.readFail(e.getMessage());
    }
  }

  /** The control points of the device whose lon proxy extension stands for this component. */
  public BControlPoint[] getProxies(boolean enabledOnly)
  {
    List<BControlPoint> list = new ArrayList<>();
    BLonDevice device = getLonDevice();
    if (device != null)
      addProxies(device.getPoints(), enabledOnly, list);
    return list.toArray(new BControlPoint[0]);
  }

  private void addProxies(BComponent folder, boolean enabledOnly, List<BControlPoint> list)
  {
    for (BComponent c : folder.getChildComponents())
    {
      if (c instanceof BControlPoint && ((BControlPoint)c).getProxyExt() instanceof BLonProxyExt)
      {
        BLonProxyExt ext = (BLonProxyExt)((BControlPoint)c).getProxyExt();
        if (ext.getTargetComp().equals(getName()) && (!enabledOnly || ext.getEnabled()))
          list.add((BControlPoint)c);
      }
      else
        addProxies(c, enabledOnly, list);
    }
  }

  /** The device this component sits in, or null. */
  public BLonDevice getLonDevice()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BLonDevice))
      p = p.getParent();
    return (BLonDevice)p;
  }

  private void writeToDevice()
    throws LonException
  {
    BLonDevice device = device();
    if (this instanceof BINetworkVariable)
    {
      NmUtil.setNvValue(device, ((BINetworkVariable)this).getNvConfigData(), toNetBytes());
      return;
    }
    BConfigProps props = ((BConfigParameter)this).getConfigProps();
    LonFile file = device.getLonFileOpen(props.getModifyFlag().isConst() ? 2 : 1);
    try
    {
      file.write(toNetBytes(), props.getOffset());
    }
    finally
    {
      file.close();
    }
  }

  private byte[] readFromDevice()
    throws LonException
  {
    BLonDevice device = device();
    if (this instanceof BINetworkVariable)
    {
      BLonNetwork network = device.getLonNetwork();
      if (network == null)
        throw new LonException(device.getName() + " is in no lon network");
      return NmUtil.fetchNv(network.lonComm(), device.getSubnetNodeAddress(), ((BINetworkVariable)this).getNvIndex(), false);
    }
    BConfigProps props = ((BConfigParameter)this).getConfigProps();
    LonFile file = device.getLonFileOpen(props.getModifyFlag().isConst() ? 2 : 1);
    try
    {
      return file.read(props.getOffset(), props.getLength());
    }
    finally
    {
      file.close();
    }
  }

  private BLonDevice device()
    throws LonException
  {
    BLonDevice device = getLonDevice();
    if (device == null)
      throw new LonException(getName() + " is in no device");
    return device;
  }

  /** The view returned by getData(). */
  private static final class Data
    extends BLonData
  {
    private final BLonComponent owner;

    Data(BLonComponent owner)
    {
      this.owner = owner;
    }

    public byte[] toNetBytes() { return owner.toNetBytes(); }
    public void fromNetBytes(byte[] bytes) { owner.fromNetBytes(bytes); }
    public int getByteLength() { return LonNetBytes.byteLength(owner); }
  }
}
