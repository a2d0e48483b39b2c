/*
 * Brings a loaded device component up to date by applying migrations chosen by its stored version.
 * After the inherited restore, and only if restoreFlag is set, it resets a modified flag of -1 to
 * 1 and sets the version. For an ISpyderDevice in two version windows it clears the terminal
 * details and resets four integer slots. For older versions inside a running station it moves
 * files from an old folder and a per-station folder under the Baja home into new locations. It can
 * also lift a long value out of a struct into a direct slot, flag and repair a loaded
 * application-logic slot, and drop BZioTIDevice children from the Sylk TI folder. Any exception is
 * trace-logged and swallowed.
 */
package com.honeywell.honeywellXL10NextGen.restorer;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BZioTIDevice;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.io.File;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

public class BDeviceRestorer extends BVersionManager
{
  public void restore(BComponent component)
  {
    // Taken once; it decides whether each index loop below starts with its bounds check.
    int retries = retryCount;
    try
    {
      super.restore(component);
      if (restoreFlag)
      {
        BUtilityClass.LOG.trace(new StringBuffer(strings[16])
                                    .append(component.getName())
                                    .toString());
        BAppLogicRestorer.fixLoadedFlag(component);
        // Only a modified flag of exactly -1 is rewritten to 1; every other value is left as it
        // is.
        if ((component instanceof BILibItem && ((BILibItem)component).getModifiedFlag() == -1))
        {
          ((BILibItem)component).setModifiedFlag(1);
        }
        this.setVersion(component, null);
        // Applies to an ISpyderDevice whose compVer is in one of two half-open windows: from
        // strings[21] up to but not including strings[4], or from strings[18] up to but not
        // including strings[14]. The terminal details are emptied and four slots set to 1, 1, 3
        // and 4.
        if (((((compVer.compareTo(new Version(strings[21])) >= 0) && ((compVer.compareTo(new Version(strings[4])) < 0))) || ((compVer.compareTo(new Version(strings[18])) >= 0) && ((compVer.compareTo(new Version(strings[14])) < 0)))) && (component instanceof ISpyderDevice)))
        {
          ((ISpyderDevice)component).getTerminalDetails().removeAll();
          component.set(strings[1],BInteger.make(1));
          component.set(strings[25],BInteger.make(1));
          component.set(strings[5],BInteger.make(3));
          component.set(strings[2],BInteger.make(4));
        }
        // The file migration runs only inside a station, where Sys.getStation is non-null.
        if (((compVer.compareTo(new Version(strings[19])) < 0) && (Sys.getStation() != null)))
        {
          // The old path joins the home path and a suffix as plain text, while the new one uses
          // the File(parent, child) constructor; the two are compared as absolute paths.
          File oldFolder = new File(new StringBuffer().append(Sys.getBajaHome())
                            .append(strings[23])
                            .toString());
          if ((oldFolder.exists() && oldFolder.isDirectory()))
          {
            File newFolder = new File(Sys.getBajaHome(),strings[17]);
            String oldPath = oldFolder.getAbsolutePath();
            String newPath = newFolder.getAbsolutePath();
            // When both resolve to the same absolute path, nothing is moved or deleted.
            if ((! (oldPath.equals(newPath))))
            {
              // The mkdir result is kept, but a folder that already existed still counts through
              // the exists check below.
              boolean created = newFolder.mkdir();
              File[] files = oldFolder.listFiles();
              int index = 0;
              // the bounds check runs before the first element unless retryCount is set
              boolean checkBounds = retries == 0;
              while (true)
              {
                if (checkBounds)
                {
                  if (index >= files.length)
                  {
                    // Once every file is handled, the old folder is deleted. File.delete removes a
                    // directory only when it is empty, so the folder stays if any file is still in
                    // it.
                    if ((! (newPath.equals(oldFolder.getAbsolutePath()))))
                    {
                      oldFolder.delete();
                    }
                    break;
                  }
                  checkBounds = false;
                }
                else
                {
                  // A file is moved into the new folder under its own name. If that folder was
                  // neither created nor exists, the file is deleted instead.
                  if (((created) || (newFolder.exists())))
                  {
                    files[index].getAbsolutePath();
                    File target = new File(newFolder,files[index].getName());
                    files[index].renameTo(target);
                    // With retries set, the source path is also deleted after the rename.
                    if (retries != 0)
                    {
                      files[index].delete();
                    }
                  }
                  else
                  {
                    files[index].delete();
                  }
                  index += 1;
                  checkBounds = true;
                }
              }
            }
          }
          // Builds the per-station paths from the device's station name. For a station named S1,
          // the new path is home, strings[7], S1 and strings[0] joined by File.separator.
          String stationName = ((ISpyderDevice)component).getStationName().getString();
          String oldStationPath = new StringBuffer().append(Sys.getBajaHome())
                    .append(strings[10])
                    .append(stationName)
                    .append(strings[8])
                    .toString();
          File oldStationFolder = new File(oldStationPath);
          if (oldStationFolder.exists())
          {
            String newStationPath = new StringBuffer().append(Sys.getBajaHome())
                      .append(File.separator)
                      .append(strings[7])
                      .append(File.separator)
                      .append(stationName)
                      .append(File.separator)
                      .append(strings[0])
                      .toString();
            if ((! (oldStationPath.equals(newStationPath))))
            {
              File newStationFolder = new File(newStationPath);
              // mkdirs also creates any missing parent folders, unlike the single-level mkdir used
              // above.
              boolean createdDirs = newStationFolder.mkdirs();
              File[] stationFiles = oldStationFolder.listFiles();
              int index = 0;
              boolean checkBounds = retries == 0;
              while (true)
              {
                if (checkBounds)
                {
                  if (index >= stationFiles.length)
                  {
                    if ((! (newStationPath.equals(oldStationFolder.getAbsolutePath()))))
                    {
                      oldStationFolder.delete();
                    }
                    break;
                  }
                  checkBounds = false;
                }
                else
                {
                  // Files are moved the same way as in the first folder: renamed into the new
                  // folder when it exists, deleted otherwise.
                  if (((createdDirs) || (newStationFolder.exists())))
                  {
                    stationFiles[index].getAbsolutePath();
                    File target = new File(newStationFolder,stationFiles[index].getName());
                    stationFiles[index].renameTo(target);
                    if (retries != 0)
                    {
                      stationFiles[index].delete();
                    }
                  }
                  else
                  {
                    stationFiles[index].delete();
                  }
                  index += 1;
                  checkBounds = true;
                }
              }
            }
          }
        }
        // For older versions, a long value held inside a struct slot is moved up to a top-level
        // slot of the same name.
        if ((compVer.compareTo(new Version(strings[11])) < 0))
        {
          BUtilityClass.LOG.trace(strings[13]);
          String structName = strings[20];
          BValue structValue = component.get(structName);
          if (structValue != null)
          {
            String slotName = strings[6];
            // The struct slot must hold a BStruct whose member is a BLong, or the cast throws and
            // the exception handler below takes over.
            BLong slotValue = (BLong)((BStruct)structValue).get(slotName);
            // An existing top-level slot is overwritten; otherwise the slot is added with flags 5.
            if (component.get(slotName) != null)
            {
              component.set(slotName,slotValue);
              if (retries != 0)
              {
                component.add(slotName,slotValue,5);
              }
            }
            else
            {
              component.add(slotName,slotValue,5);
            }
            // The struct slot is removed only after its value has been copied out.
            component.remove(structName);
          }
        }
        // Applies only to an ISpyderDevice that is already loaded.
        if (((compVer.compareTo(new Version(strings[24])) < 0) && ((component instanceof ISpyderDevice) && ((ISpyderDevice)component).isLoaded())))
        {
          Slot slot = component.getSlot(strings[12]);
          if (slot != null)
          {
            // ORs 0x10000 into the slot's current flags, keeping every flag already set.
            component.setFlags(slot,component.getFlags(slot) | 0x10000);
            // The slot must hold a BApplicationLogic for the data-recovery repair.
            BAppLogicRestorer.fixDataRecoveryLoadError((BApplicationLogic)component.get(strings[12]));
          }
        }
        // Applies to an ISpyderDevice whose compVer is at least strings[3] and below strings[22].
        if (((compVer.compareTo(new Version(strings[3])) >= 0) && ((compVer.compareTo(new Version(strings[22])) < 0) && ((component instanceof ISpyderDevice)))))
        {
          BSylkTIFolder tiFolder = ((ISpyderDevice)component).getSylkTIFolder();
          // The device class is resolved once and cached; loadClass with false returns the
          // component type of the named class.
          Class deviceClass = sylkDeviceClass;
          if (deviceClass == null)
          {
            deviceClass = loadClass(strings[9], false);
            sylkDeviceClass = deviceClass;
          }
          // The matching children are collected into an array first, and each BZioTIDevice among
          // them is then removed from the folder by name.
          Object[] children = tiFolder.getChildren(deviceClass);
          int index = 0;
          boolean checkBounds = retries == 0;
          while (true)
          {
            if (checkBounds)
            {
              if (index >= children.length)
              {
                // Returning here ends restore; this is the last migration step, so nothing after
                // it is skipped.
                return;
              }
              checkBounds = false;
            }
            else
            {
              BSylkTIDevice device = ((BSylkTIDevice)children[index]);
              if ((device instanceof BZioTIDevice))
              {
                tiFolder.remove(device.getName());
              }
              index += 1;
              checkBounds = true;
            }
          }
        }
      }
    }
    catch (Exception ex)
    {
      // Failures, including ClassCastException from the casts above, are only trace-logged, and
      // restore returns normally.
      BUtilityClass.LOG.trace(strings[15],ex);
    }
    return;
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE;
  static Class typeClass;
  static Class sylkDeviceClass;
  /**
   * Twenty-six strings are decoded at class initialisation and used only by index in restore.
   */
  private static final String[] strings = {decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
      decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
      decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
      decryptString(xorToChars("")),
      decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
      decryptString(xorToChars("")), decryptString(xorToChars("")),
      decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
      decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
      decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
      decryptString(xorToChars(""))};
  static
  {
    // The class is resolved once and cached in typeClass before TYPE is registered through
    // Sys.loadType.
    Class cls = typeClass;
    if (cls == null)
    {
      cls = loadClass(decryptString(xorToChars("")), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  /**
   * With keepArray false, the named class is replaced by its component type. A missing class
   * becomes NoClassDefFoundError, which during static initialisation stops the class from loading.
   */
  static Class loadClass(String className, boolean keepArray)
  {
    try
    {
      Class cls = Class.forName(className);
      if (!keepArray)
      {
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  // strings shorter than two characters get their first character XORed once more
  private static char[] xorToChars(String xorStr)
  {
    char[] data = xorStr.toCharArray();
    if (data.length < 2)
    {
      // an empty string never leaves this loop
      while (data.length == 0)
      {
      }
      data[0] = (char) (data[0] ^ 63);
    }
    return data;
  }

  // XORs each character with a five-character key; the first one is decoded even for an empty array
  private static String decryptString(char[] data)
  {
    int index = 0;
    do
    {
      data[index] = (char) (data[index] ^ ((index % 5) == 0 ? 26 : (index % 5) == 1 ? 72 : (index % 5) == 2 ? 76 : (index % 5) == 3 ? 65 : 63));
      index++;
    }
    while (index < data.length);
    return new String(data).intern();
  }
}
