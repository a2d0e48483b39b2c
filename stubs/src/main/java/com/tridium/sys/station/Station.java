// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.sys.station;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners to be told when the running station is saved.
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
