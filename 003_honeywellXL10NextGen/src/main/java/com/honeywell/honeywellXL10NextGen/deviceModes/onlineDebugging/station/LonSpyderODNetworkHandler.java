package com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;

import java.util.ArrayList;

import javax.baja.control.BNumericPoint;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BString;
import javax.baja.sys.Slot;

/**
 * The online debugging network part of the LonWorks controller (BLonSpyder). The addresses
 * (PVIDs) of the debugged slots are written into the fields of the device's debug input network
 * variable; the controller answers with their values in the fields of its two debug output
 * network variables, the first holding the first read-size values. Input points that are not
 * many-to-one NVIs are debugged through a proxy of the field of their network variable, all
 * other points and blocks through their PVID.
 */
public class LonSpyderODNetworkHandler implements IODNetworkHandler
{
  /** Addresses one write of the debug input variable holds. */
  public static final int DEBUG_POINTS_WRITE_SIZE = 14;

  /** Values one debug output variable holds. */
  public static final int DEBUG_POINTS_READ_SIZE = 7;

  /** Milliseconds between two reads of the debug values. */
  public static final int DEBUG_OBJECT_READ_TIME = 2000;

  private final BUtilityClass utility = new BUtilityClass();

  public void attachProxyToInputPoint(BComponent proxyOBJ, IOnlineNetworkInterfaceHandler handler)
  {
    BUtilityClass.attachProxyPoint((BInputPoint)proxyOBJ, (BLonSpyder)handler);
  }

  /**
   * Output points of this controller are debugged through their PVID (getModeOfDebugging), so
   * none is given a proxy; the proxy an input point gets is attachProxyToInputPoint's.
   */
  public void attachProxyToOutputPoint(BComponent proxyOBJ, IOnlineNetworkInterfaceHandler handler)
  {
  }

  /**
   * A physical output takes its value from the controller while it is debugged: the proxy it may
   * have is taken away and its value is null until the first one is read.
   */
  public void qualifyOutputPointForOnlineDebugging(BComponent point)
  {
    utility.RemoveOutputProxyPoint(point);
    ((BOutputPoint)point).setOUT(new BStatusNumeric(0, BStatus.nullStatus));
  }

  /** The value read while debugging is no longer the output's: it goes back to null. */
  public void disqualifyOutputPointForOnlineDebugging(BComponent point)
  {
    ((BOutputPoint)point).setOUT(new BStatusNumeric(0, BStatus.nullStatus));
  }

  /** The values of the first count debugged addresses, from the debug output variables. */
  public ArrayList getDebugValues(int token, IOnlineNetworkInterfaceHandler handler)
    throws Exception
  {
    BLonSpyder spyder = (BLonSpyder)handler;
    ArrayList values = new ArrayList();
    BLonComponent nvo = spyder.getNv(BString.make(NVO_DEBUG));
    BLonComponent nvo2 = null;
    for (int i = 0; i < token; i++)
    {
      if (i >= DEBUG_POINTS_READ_SIZE && nvo2 == null)
        nvo2 = spyder.getNv(BString.make(NVO_DEBUG2));
      BLonComponent source = (i < DEBUG_POINTS_READ_SIZE) ? nvo : nvo2;
      values.add(BDouble.make(((BLonFloat)source.get(NVO_FIELD + i)).getFloat()));
    }
    return values;
  }

  /** Writes the addresses, in order, into the fields of the debug input variable. */
  public void setDebugAddressesInController(ArrayList input, IOnlineNetworkInterfaceHandler handler)
    throws Exception
  {
    BLonSpyder spyder = (BLonSpyder)handler;
    BLonComponent nvi = utility.getNv(BString.make(NVI_DEBUG), spyder);
    for (int i = 0; i < input.size(); i++)
      nvi.set(nvi.getProperty(NVI_FIELD + i), BLonFloat.make(((Integer)input.get(i)).intValue()));
    spyder.setNv(nvi);
  }

  /** Clears every field of the debug input variable. */
  public void resetDebugAddressesInController(IOnlineNetworkInterfaceHandler handler)
    throws Exception
  {
    BLonSpyder spyder = (BLonSpyder)handler;
    BLonComponent nvi = utility.getNv(BString.make(NVI_DEBUG), spyder);
    for (int i = 0; i < DEBUG_POINTS_WRITE_SIZE; i++)
      nvi.set(nvi.getProperty(NVI_FIELD + i), BLonFloat.make(0.0f));
    spyder.setNv(nvi);
  }

  /** Whether the controller's debug input variable still starts with the given address. */
  public boolean isAddressInControllerValid(Object PVID, IOnlineNetworkInterfaceHandler handler)
    throws Exception
  {
    BLonComponent nvi = ((BLonSpyder)handler).getNv(BString.make(NVI_DEBUG));
    return ((BLonFloat)nvi.get(NVI_PVID)).getFloat() == ((Integer)PVID).intValue();
  }

  public int getDebugPointWriteSize()
  {
    return DEBUG_POINTS_WRITE_SIZE;
  }

  public int getDebugPointReadSize()
  {
    return DEBUG_POINTS_READ_SIZE;
  }

  public int getModeOfDebugging(BComponent point)
  {
    if (point instanceof BInputPoint && !BUtilityClass.isManyToOneNVI(point))
      return PROXY_MODE_OF_DEBUGGING;
    return PVID_MODE_OF_DEBUGGING;
  }

  public int getDebugObjectReadTime()
  {
    return DEBUG_OBJECT_READ_TIME;
  }

  /**
   * Attaches the proxies of the input points; an NCI whose value is not overridden and whose
   * out slot feeds an INOUT is read from the device first.
   */
  public void attachProxyPoints(IOnlineNetworkInterfaceHandler handler, BComponent[] proxies)
  {
    for (int i = 0; proxies != null && i < proxies.length; i++)
    {
      if (!(proxies[i] instanceof BInputPoint))
        continue;
      BInputPoint point = (BInputPoint)proxies[i];
      try
      {
        if (point.getPointType() == BXL10NextGenPointType.xl10_nci
          && !point.getOut().getStatus().getBit(BStatus.OVERRIDDEN))
        {
          Slot out = point.getSlot(BNumericPoint.out.getName());
          BIMacro root = BUtilityClass.getRootMacroItemFromComp(point);
          if (out != null && BUtilityClass.isTargetSlotInout(point, out, root.getResourceManagerObject()))
            handler.forceRead(point);
        }
      }
      catch (Exception e)
      {
        BUtilityClass.LOG.trace("Cannot read " + point.getName() + " before its proxy is attached", e);
      }
      attachProxyToInputPoint(point, handler);
    }
  }

  // The names of the debug input and output network variables, the prefix of their numbered
  // fields and the input's field that holds the first address, as hidden strings, with their decoder.
  private static char[] xorToChars(String x)
  {
    char ac[] = x.toCharArray();
    if (ac.length < 2)
      ac[0] ^= 0x64;
    return ac;
  }

  private static String xorToString(char ac[])
  {
    for (int i = 0; i < ac.length; i++)
    {
      switch (i % 5)
      {
      case 0: ac[i] ^= 0x60; break;
      case 1: ac[i] ^= 0x42; break;
      case 2: ac[i] ^= 0x14; break;
      case 3: ac[i] ^= 0x46; break;
      default: ac[i] ^= 0x64; break;
      }
    }
    return (new String(ac)).intern();
  }

  private static final String NVI_DEBUG = xorToString(xorToChars(""));
  private static final String NVI_FIELD = xorToString(xorToChars(""));
  private static final String NVO_DEBUG = xorToString(xorToChars(""));
  private static final String NVO_DEBUG2 = xorToString(xorToChars(""));
  private static final String NVO_FIELD = xorToString(xorToChars(""));
  private static final String NVI_PVID = xorToString(xorToChars(""));
}
