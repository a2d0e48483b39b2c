// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.sys.station;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.baja.io.BogEncoder;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;

/**
 * Saving the running station: the save listeners are told first, then the station is written
 * to config.bog in the station's folder.
 */
public final class Station
{
  private static final List<SaveListener> listeners = new ArrayList<>();

  private Station()
  {
  }

  public static void addSaveListener(SaveListener l)
  {
    synchronized (listeners)
    {
      listeners.add(l);
    }
  }

  public static void removeSaveListener(SaveListener l)
  {
    synchronized (listeners)
    {
      listeners.remove(l);
    }
  }

  public static void save()
    throws Exception
  {
    BStation station = Sys.getStation();
    if (station == null)
      throw new IllegalStateException("No station is running");
    SaveListener[] ls;
    synchronized (listeners)
    {
      ls = listeners.toArray(new SaveListener[0]);
    }
    for (SaveListener l : ls)
      l.stationSave();
    File dir = Sys.getStationHome();
    dir.mkdirs();
    try (OutputStream out = new FileOutputStream(new File(dir, "config.bog")))
    {
      BogEncoder enc = new BogEncoder(out);
      enc.encodeDocument(station);
      enc.close();
    }
    catch (Exception e)
    {
      for (SaveListener l : ls)
        l.stationSaveFail(e.toString());
      throw e;
    }
    for (SaveListener l : ls)
      l.stationSaveOk();
  }

  /** Told before the station is saved. */
  public interface SaveListener
  {
    void stationSave()
      throws Exception;

    void stationSaveOk()
      throws Exception;

    void stationSaveFail(String cause)
      throws Exception;
  }
}
