package com.honeywell.honeywellXL10NextGen.networkInterface.lon;

import com.honeywell.honeywellXL10NextGen.factory.LonSpyderModelFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.restorer.BNIFolderRestorer;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIField;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIInfo;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BFixedNvGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * The network interface folder of the LonWorks controller. It stands under the application logic
 * in the slot named after its type and holds the network variables of the application
 * (BXL10NextGenNvi, BXL10NextGenNvo, BXL10NextGenNci), whose fields bind the points of the logic.
 * For each Sylk device of the controller it keeps a component (named "sylk" and the device's
 * address) that maps the fields of the device's TI infos to the points of the logic.
 *
 * The lists take the category of the network variables as a mask: 1 custom, 2 fixed, 4 mandatory;
 * 0 the custom and mandatory ones (all but the fixed), the list without a mask every category. A
 * component given to a list leaves out the variables with a field bound to a point inside it.
 */
public class BLonNIFolder extends BComponent implements BINIFolder
{
  public static final Property NIModifiedFlag = newProperty(0, 0, null);
  public static final Property NIuuid = newProperty(0, "", null);
  public static final Property deviceClass = newProperty(0, "", null);
  public static final Property compileStatusFlag = newProperty(0, -1, null);

  public static final Type TYPE = Sys.loadType(BLonNIFolder.class);
  public Type getType() { return TYPE; }

  /** Category masks of the lists. */
  public static final int CUSTOM = 1;
  public static final int FIXED = 2;
  public static final int MANDATORY = 4;
  public static final int ALL = CUSTOM | FIXED | MANDATORY;

  /** Prefix of the components that map the TI fields of a Sylk device. */
  static final String SYLK_ENTRY = "sylk";

  public int getNIModifiedFlag() { return getInt(NIModifiedFlag); }
  public void setNIModifiedFlag(int flag) { setInt(NIModifiedFlag, flag, null); }

  public String getNIuuid() { return getString(NIuuid); }
  public void setNIuuid(String uuid) { setString(NIuuid, uuid, null); }

  public String getDeviceClass() { return getString(deviceClass); }
  public void setDeviceClass(String v) { setString(deviceClass, v, null); }

  public int getCompileStatusFlag() { return getInt(compileStatusFlag); }

  public void started() throws Exception
  {
    super.started();
    new BNIFolderRestorer().restore(this);
  }

  public BINIManager getManager()
  {
    return LonSpyderModelFactory.getInstance().getNIManager();
  }

  /** The library index keeps the uuid of the folder under the folder's type name. */
  public String getIndexFileEntryNameForNIuuid()
  {
    return getType().getTypeName();
  }

////////////////////////////////////////////////////////////////
// Network variables
////////////////////////////////////////////////////////////////

  public BComponent[] getListOfNetworkObjects(BComponent requestedNetworkObject)
  {
    return getListOfNetworkObjects(requestedNetworkObject, ALL);
  }

  public BComponent[] getListOfNetworkObjects(BComponent requestedNetworkObject, int followType)
  {
    Array list = new Array(BComponent.class);
    BComponent[] children = getChildComponents();
    for (int i = 0; i < children.length; i++)
    {
      if (!(children[i] instanceof INetworkVariable))
        continue;
      if ((getCategoryMask((INetworkVariable)children[i]) & (followType == 0 ? CUSTOM | MANDATORY : followType)) == 0)
        continue;
      if (requestedNetworkObject != null && hasFieldInside((INetworkVariable)children[i], requestedNetworkObject))
        continue;
      list.add(children[i]);
    }
    return (BComponent[])list.trim();
  }

  public int getCountOfAllNetworkObjectsInNIFolder()
  {
    return getListOfNetworkObjects(null).length;
  }

  /** Moves to the target folder every network variable with a field bound inside the target's application. */
  public void moveRequiredNetworkObject(BINIFolder target)
  {
    BComponent targetFolder = (BComponent)target;
    BComplex application = targetFolder.getParent();
    if (!(application instanceof BComponent))
      return;
    BComponent[] objects = getListOfNetworkObjects(null);
    for (int i = 0; i < objects.length; i++)
    {
      if (!hasFieldInside((INetworkVariable)objects[i], (BComponent)application))
        continue;
      String name = objects[i].getName();
      int flags = getFlags(objects[i].getPropertyInParent());
      remove(objects[i]);
      String newName = name;
      for (int n = 1; targetFolder.get(newName) != null; n++)
        newName = name + n;
      targetFolder.add(newName, objects[i], flags);
    }
  }

  public void removeObject(String name)
  {
    if (get(name) != null)
      remove(name);
  }

  /** The category of the network variable as a list mask. */
  static int getCategoryMask(INetworkVariable nv)
  {
    String category = nv.getNvCategory();
    if (BFixedNvGenerator.FIXED_NV.equalsIgnoreCase(category))
      return FIXED;
    if (BFixedNvGenerator.MANDATORY_NV.equalsIgnoreCase(category))
      return MANDATORY;
    return CUSTOM;
  }

  private static boolean hasFieldInside(INetworkVariable nv, BComponent container)
  {
    Property[] fields = nv.getFields();
    for (int i = 0; i < fields.length; i++)
    {
      BIOPointInterface point = BNVManager.getField((BComponent)nv, fields[i].getName());
      for (BComplex c = (BComponent)point; c != null; c = c.getParent())
        if (c == container)
          return true;
    }
    return false;
  }

////////////////////////////////////////////////////////////////
// Sylk devices
////////////////////////////////////////////////////////////////

  /** The name of the TI field in the mapping of a Sylk device. */
  static String getSylkKey(String tiInfoName, String fieldName)
  {
    return SlotPath.escape(tiInfoName + '/' + fieldName);
  }

  /** The mapping of the Sylk device at the address; made when asked and missing. */
  BComponent getSylkEntry(int sylkAddress, boolean make)
  {
    String name = SYLK_ENTRY + sylkAddress;
    BValue entry = get(name);
    if (entry instanceof BComponent)
      return (BComponent)entry;
    if (!make)
      return null;
    BComponent made = new BComponent();
    add(name, made, Flags.HIDDEN);
    return made;
  }

  private BComponent[] getSylkEntries()
  {
    Array list = new Array(BComponent.class);
    BComponent[] children = getChildComponents();
    for (int i = 0; i < children.length; i++)
      if (!(children[i] instanceof INetworkVariable) && children[i].getName().startsWith(SYLK_ENTRY))
        list.add(children[i]);
    return (BComponent[])list.trim();
  }

  /** The TI device at the address in the Sylk TI folder of the controller the logic is on. */
  private BSylkTIDevice getSylkTIDevice(int sylkAddress)
  {
    BComplex logic = getParent();
    BComplex device = logic == null ? null : logic.getParent();
    if (!(device instanceof ISpyderDevice) || ((ISpyderDevice)device).getSylkTIFolder() == null)
      return null;
    return ((ISpyderDevice)device).getSylkTIFolder().getDeviceByAddress(sylkAddress);
  }

  /** Maps the TI field to the point. */
  void mapSylkPoint(int sylkAddress, String tiInfoName, String fieldName, BIOPointInterface point)
  {
    BComponent entry = getSylkEntry(sylkAddress, true);
    String key = getSylkKey(tiInfoName, fieldName);
    BOrd handle = ((BComponent)point).getHandleOrd();
    if (entry.get(key) == null)
      entry.add(key, handle);
    else
      entry.set(key, handle);
  }

  /** Removes the point from the mappings of every Sylk device. */
  void unmapSylkPoint(BIOPointInterface point)
  {
    BOrd handle = ((BComponent)point).getHandleOrd();
    BComponent[] entries = getSylkEntries();
    for (int i = 0; i < entries.length; i++)
    {
      Property[] keys = entries[i].getDynamicPropertiesArray();
      for (int j = 0; j < keys.length; j++)
        if (handle.equals(entries[i].get(keys[j])))
          entries[i].set(keys[j], BOrd.NULL);
    }
  }

  private BIOPointInterface resolve(BValue value)
  {
    if (!(value instanceof BOrd) || ((BOrd)value).isNull())
      return null;
    try
    {
      BObject target = ((BOrd)value).get(this);
      return (target instanceof BIOPointInterface) ? (BIOPointInterface)target : null;
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(e.getMessage());
      return null;
    }
  }

  public BIOPointInterface getPointAttachedToSylkPin(BSylkIODevice device, BIOComponent io, String pinName, String taggingPath)
  {
    BComponent entry = getSylkEntry(device.getAddress(), false);
    BIOPointInterface point = (entry == null) ? null : resolve(entry.get(getSylkKey(taggingPath, pinName)));
    if (point != null)
      return point;
    BComplex parent = io.getParent();
    return (parent instanceof BIOPointInterface) ? (BIOPointInterface)parent : null;
  }

  /** Hides on the wiresheet of the logic the points mapped to the TI fields of the Sylk devices. */
  public void hideSylkPointsOnWiresheet(BApplicationLogic appLogic)
  {
    BComponent[] entries = getSylkEntries();
    for (int i = 0; i < entries.length; i++)
    {
      Property[] keys = entries[i].getDynamicPropertiesArray();
      for (int j = 0; j < keys.length; j++)
      {
        BComponent point = (BComponent)resolve(entries[i].get(keys[j]));
        if (point == null || BUtilityClass.getRootMacroItemFromComp(point) != appLogic)
          continue;
        BComplex parent = point.getParent();
        Slot slot = point.getPropertyInParent();
        parent.setFlags(slot, parent.getFlags(slot) | Flags.HIDDEN);
      }
    }
  }

  /** Takes the TI fields of the Sylk device into its mapping: new fields unmapped, gone fields out. */
  public void syncToCP_NIFolder(int sylkAddress)
  {
    BSylkTIDevice device = getSylkTIDevice(sylkAddress);
    if (device == null)
    {
      clearSylkNIEntries(sylkAddress);
      return;
    }
    BComponent entry = getSylkEntry(sylkAddress, true);
    Array keys = new Array(String.class);
    BSylkTIInfo[] infos = device.getAllTIInfo();
    for (int i = 0; i < infos.length; i++)
    {
      BSylkTIField[] fields = (BSylkTIField[])infos[i].getChildren(BSylkTIField.class);
      for (int j = 0; j < fields.length; j++)
      {
        String key = getSylkKey(infos[i].getName(), fields[j].getName());
        keys.add(key);
        if (entry.get(key) == null)
          entry.add(key, BOrd.NULL);
      }
    }
    Property[] mapped = entry.getDynamicPropertiesArray();
    for (int i = 0; i < mapped.length; i++)
      if (!keys.contains(mapped[i].getName()))
        entry.remove(mapped[i]);
  }

  /** Gives the Sylk device the TI fields mapped to points, and the TI infos they belong to. */
  public void syncFromCP_NIFolder(int sylkAddress)
  {
    BSylkTIDevice device = getSylkTIDevice(sylkAddress);
    BComponent entry = getSylkEntry(sylkAddress, false);
    if (device == null || entry == null)
      return;
    Array infos = new Array(String.class);
    Property[] keys = entry.getDynamicPropertiesArray();
    for (int i = 0; i < keys.length; i++)
    {
      BIOPointInterface point = resolve(entry.get(keys[i]));
      if (point == null)
        continue;
      String field = SlotPath.unescape(keys[i].getName());
      device.syncedFieldFromNIFolder(field, ((BComponent)point).getName());
      String info = field.substring(0, field.indexOf('/'));
      if (!infos.contains(info))
      {
        infos.add(info);
        device.syncedTIInfoFromNIFolder(info);
      }
    }
  }

  public void clearSylkNIEntries(int sylkAddress)
  {
    BComponent entry = getSylkEntry(sylkAddress, false);
    if (entry != null)
      remove(entry);
  }

  public void clearAllSylkNIEntries()
  {
    BComponent[] entries = getSylkEntries();
    for (int i = 0; i < entries.length; i++)
      remove(entries[i]);
  }
}
