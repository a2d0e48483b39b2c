// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.space.BComponentSpace;

/**
 * The root component of a station. Starting it (start()) makes it the root of a component
 * space (if it is in none) and the station of this process (Sys.getStation()), tells its
 * services they started, then starts the whole tree.
 */
public class BStation
  extends BComponent
{
  public static final Property stationName = newProperty(0, "station", null);

  public static final Type TYPE = Sys.loadType(BStation.class);

  public String getStationName() { return getString(stationName); }

  public void started()
    throws Exception
  {
    if (getComponentSpace() == null)
      new BComponentSpace("station", this, BOrd.make("station:"));
    Sys.stationStarted(this);
    for (BIService s : services(this, new ArrayList<>()))
      s.serviceStarted();
  }

  public void descendantsStarted()
    throws Exception
  {
    Sys.stationSteady(this);
  }

  public void stopped()
    throws Exception
  {
    try
    {
      for (BIService s : services(this, new ArrayList<>()))
        s.serviceStopped();
    }
    finally
    {
      Sys.stationStopped(this);
    }
  }

  private static List<BIService> services(BComponent c, List<BIService> list)
  {
    for (BComponent kid : c.getChildComponents())
    {
      if (kid instanceof BIService)
        list.add((BIService)kid);
      services(kid, list);
    }
    return list;
  }
}
