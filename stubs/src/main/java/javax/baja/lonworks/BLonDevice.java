// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

import java.util.ArrayList;
import java.util.List;
import com.tridium.lonworks.util.NmUtil;
import javax.baja.driver.BDevice;
import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.log.Log;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.lonworks.proxy.BLonPointDeviceExt;
import javax.baja.lonworks.util.LonFile;
import javax.baja.status.BStatus;
import javax.baja.sys.BComplex;
import javax.baja.sys.Context;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device on a lon network: its network variables, configuration variables and parameters are
 * its child components; what is known of it is its device data. No lon network is attached to
 * this machine: whatever would be sent to the device fails with a LonException (see NmUtil),
 * while its data files are files of this machine (see LonFile).
 */
public abstract class BLonDevice
  extends BDevice
{
  public static final Property deviceData = newProperty(0, new BDeviceData(), null);
  public static final Property points = newProperty(0, new BLonPointDeviceExt(), null);
  public static final Property faultCause = newProperty(0, "", null);

  public BDeviceData getDeviceData() { return (BDeviceData)get(deviceData); }
  public BLonPointDeviceExt getPoints() { return (BLonPointDeviceExt)get(points); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  public static final Type TYPE = Sys.loadType(BLonDevice.class);

  /** The network and configuration variables, in slot order. */
  public BINetworkVariable[] getNetworkVariables()
  {
    List<BINetworkVariable> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (v instanceof BINetworkVariable)
        list.add((BINetworkVariable)v);
    }
    return list.toArray(new BINetworkVariable[0]);
  }

  public BLonNetwork lonNetwork()
  {
    return getLonNetwork();
  }

  /** The lon network the device sits in, or null. */
  public BLonNetwork getLonNetwork()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BLonNetwork))
      p = p.getParent();
    return (BLonNetwork)p;
  }

  /** The device's subnet (high byte) and node (low byte). */
  public int getSubnetNodeAddress()
  {
    return (getDeviceData().getSubnet() << 8) | getDeviceData().getNode();
  }

  /** Fails unless the device sits in a lon network and is known to be config online. */
  public void checkState()
    throws LonException
  {
    if (lonNetwork() == null)
      throw new LonException(getName() + " is in no lon network");
    if (getDeviceData().getNodeState() != BLonNodeState.configOnline)
      throw new LonException(getName() + " is " + getDeviceData().getNodeState().getTag());
  }

  /** File number fileIndex of the device, opened for reading and writing. */
  public LonFile getLonFileOpen(int fileIndex)
    throws LonException
  {
    LonFile file = LonFile.createFile(this);
    file.open(fileIndex, true, true);
    return file;
  }

  /** Asks the device for its status: an answer makes it ok, none makes it down (see NmUtil). */
  public void ping()
  {
    try
    {
      NmUtil.queryStatus(this, 3);
      pingOk();
    }
    catch (LonException e)
    {
      pingFail(e.getMessage());
    }
  }

  public void pingOk()
  {
    setFaultCause("");
    setStatus(BStatus.make(getStatus(), BStatus.DOWN, false));
  }

  public void pingFail(String cause)
  {
    setFaultCause(cause);
    setStatus(BStatus.make(getStatus(), BStatus.DOWN, true));
  }

////////////////////////////////////////////////////////////////
// Download and upload: subclasses do the work in beginDownload, endDownload and endUpload
////////////////////////////////////////////////////////////////

  private String loading;

  /** Downloads the station's configuration of the device to it. */
  public void doDownload(BDownloadParameters parameters, Context cx)
  {
    startLoad("download");
    try
    {
      beginDownload();
      endDownload();
    }
    finally
    {
      loading = null;
    }
  }

  /** Sends the configuration to the device; a download runs it before endDownload. */
  public void beginDownload()
  {
    if (loading == null)
      loading = "download";
  }

  public void endDownload()
  {
    loading = null;
  }

  /** Fails while a download or upload of the device runs. */
  public void checkUpload()
  {
    if (loading != null)
      throw new IllegalStateException(getName() + ": " + loading + " in progress");
  }

  public void endUpload()
  {
    loading = null;
  }

  private void startLoad(String what)
  {
    checkUpload();
    loading = what;
  }

  /** The log of the device, named after it until set otherwise. */
  protected Log log;

  public Log getLog()
  {
    if (log == null)
      log = Log.getLog(getName() == null ? "lonworks" : getName());
    return log;
  }
}
