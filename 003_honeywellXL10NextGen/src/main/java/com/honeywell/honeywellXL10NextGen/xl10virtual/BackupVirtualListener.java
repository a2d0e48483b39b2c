package com.honeywell.honeywellXL10NextGen.xl10virtual;

import com.tridium.sys.station.Station;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Keeps a copy of the virtual files while the station saves: the logics write their virtual files
 * during the save, so the files as they stood before are copied aside first, dropped when the
 * save succeeds and copied back when it fails.
 */
public final class BackupVirtualListener
  implements Station.SaveListener
{
  private static BackupVirtualListener installed;

  private BackupVirtualListener()
  {
  }

  /** Registers the one listener with the station, once. */
  public static synchronized void InstallListener()
  {
    if (installed == null)
    {
      installed = new BackupVirtualListener();
      Station.addSaveListener(installed);
    }
  }

  static File getBackupFolder()
  {
    return new File(VirtualSupport.getVirtualFolder(), "backup");
  }

  public void stationSave()
    throws Exception
  {
    copyFiles(VirtualSupport.getVirtualFolder(), getBackupFolder());
  }

  public void stationSaveOk()
    throws Exception
  {
    File[] files = getBackupFolder().listFiles();
    for (int i = 0; files != null && i < files.length; i++)
      files[i].delete();
  }

  public void stationSaveFail(String message)
    throws Exception
  {
    copyFiles(getBackupFolder(), VirtualSupport.getVirtualFolder());
  }

  private static void copyFiles(File from, File to)
    throws Exception
  {
    File[] files = from.listFiles();
    if (files == null)
      return;
    to.mkdirs();
    for (int i = 0; i < files.length; i++)
    {
      if (files[i].isFile() && files[i].getName().endsWith(VirtualSupport.getExtension()))
        Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }
}
