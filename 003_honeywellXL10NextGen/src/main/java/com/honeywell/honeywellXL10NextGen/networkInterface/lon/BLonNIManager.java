package com.honeywell.honeywellXL10NextGen.networkInterface.lon;

import com.honeywell.honeywellXL10NextGen.factory.IAdvancedUIFactory;
import com.honeywell.honeywellXL10NextGen.factory.LonSpyderModelFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTSPCalcFacetsConfigContainer;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTempSetPtCalcFacetsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNci;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvo;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIResourceManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BEnumUtil;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFieldPurposeEnum;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIInfo;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BFixedNvGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.IResourceManager;

import java.util.List;
import java.util.Map;

import javax.baja.driver.BDevice;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BLonDevice;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.util.Array;
import javax.baja.util.Version;

/**
 * The network interface manager of the LonWorks controller. Its network objects are the network
 * variables (BXL10NextGenNvi, BXL10NextGenNvo, BXL10NextGenNci) in the controller's network
 * interface folder (BLonNIFolder) under the application logic. A network point of the logic (an
 * nvi, nci or nvo point) is a field of a network variable: the field holds the handle of the
 * point and the point holds the handle of the network variable. A network point that is not yet a
 * field gets a network variable of its own, with the point as its only field; a network variable
 * left without fields goes.
 */
public class BLonNIManager extends BObject implements BINIManager
{
  public static final Type TYPE = Sys.loadType(BLonNIManager.class);
  public Type getType() { return TYPE; }

  /** A network variable name has at most this many characters (the name fields of the network variable screens). */
  private static final int NV_NAME_LENGTH = 16;

////////////////////////////////////////////////////////////////
// Folder and network variables
////////////////////////////////////////////////////////////////

  public String getNIFolderTypeName()
  {
    return BLonNIFolder.TYPE.getTypeName();
  }

  public int getNetworkObjectMaxNameLength()
  {
    return NV_NAME_LENGTH;
  }

  private BINIResourceManager getResourceManager()
  {
    return LonSpyderModelFactory.getInstance().getNIResourceManager();
  }

  /** The root macro (application logic or application) the component stands in. */
  private static BIMacro getRoot(BComponent component)
  {
    if (component instanceof BIMacro)
      return BUtilityClass.getRootMacroItem((BIMacro)component);
    return BUtilityClass.getRootMacroItemFromComp(component);
  }

  /** The network interface folder of this manager in the root of the component, or null. */
  private BComponent getFolder(BComponent component)
  {
    BIMacro root = (component == null) ? null : getRoot(component);
    if (!(root instanceof BIApplication))
      return null;
    BINIFolder folder = ((BIApplication)root).getNIFolder(getNIFolderTypeName());
    return (BComponent)folder;
  }

  private static INetworkVariable[] getNvs(BComponent folder)
  {
    Array list = new Array(INetworkVariable.class);
    BComponent[] children = (folder == null) ? new BComponent[0] : folder.getChildComponents();
    for (int i = 0; i < children.length; i++)
      if (children[i] instanceof INetworkVariable)
        list.add(children[i]);
    return (INetworkVariable[])list.trim();
  }

  /** The network variables of the folder with a field that is the point or binds it. */
  private static INetworkVariable[] getNvsOfPoint(BComponent folder, BIOPointInterface point)
  {
    Array list = new Array(INetworkVariable.class);
    INetworkVariable[] nvs = getNvs(folder);
    for (int i = 0; i < nvs.length; i++)
      if (BNVManager.getFieldForPoint(nvs[i], point) != null)
        list.add(nvs[i]);
    return (INetworkVariable[])list.trim();
  }

  private static boolean isNetworkPoint(BIOPointInterface point)
  {
    BXL10NextGenPointType type = point.getInternalTypeOfObject();
    return type == BXL10NextGenPointType.xl10_nvi || type == BXL10NextGenPointType.xl10_nci
        || type == BXL10NextGenPointType.xl10_nvo;
  }

  private static boolean isFixedOrMandatory(INetworkVariable nv)
  {
    return (BLonNIFolder.getCategoryMask(nv) & (BLonNIFolder.FIXED | BLonNIFolder.MANDATORY)) != 0;
  }

  private static void setModified(BComponent folder, INetworkVariable nv)
  {
    if (nv instanceof INetworkObject)
      ((INetworkObject)nv).setBObjectModified(true);
    if (folder instanceof BINIFolder)
      ((BINIFolder)folder).setNIModifiedFlag(1);
  }

  /**
   * Adds the handle to the handles of network variables the point keeps: the kept ones are taken
   * out first, as an output point adds to its handles where an input point replaces them.
   */
  private static void addHandle(BIOPointInterface point, BOrd handle)
  {
    BOrd[] handles = point.getHandleOfHiddenObject();
    Array list = new Array(BOrd.class);
    for (int i = 0; handles != null && i < handles.length; i++)
      if (!handles[i].equals(handle))
        list.add(handles[i]);
    list.add(handle);
    if (handles != null)
      point.updateHiddenObjectHandle(handles, new BOrd[handles.length], BNVManager.HANDLE);
    point.updateHiddenObjectHandle(null, (BOrd[])list.trim(), BNVManager.HANDLE);
  }

  /** Takes the handle out of the handles of network variables the point keeps. */
  private static void removeHandle(BIOPointInterface point, BOrd handle)
  {
    point.updateHiddenObjectHandle(new BOrd[]{handle}, new BOrd[]{null}, BNVManager.HANDLE);
  }

  /** The unit category of the point's unit, by the unit names the controller knows. */
  private static String getCategory(BIOPointInterface point)
  {
    String unit = point.getUnitString();
    Category category = (unit == null) ? null : SpyderUnits.getInstance().getCategoryByUnitName(unit);
    return (category == null) ? null : category.getName();
  }

  /**
   * A network variable of its own for the network point: named after the point (unique in the
   * folder, within the name length), with the point as its only field.
   */
  private INetworkVariable createNvForPoint(BComponent folder, BIOPointInterface point)
  {
    BComponent pointComponent = (BComponent)point;
    String field = pointComponent.getName();
    String[] names = { SlotPath.unescape(field) };
    String[] categories = { getCategory(point) };
    String[] units = { point.getUnitString() };
    BObject dataType = point.getFacets().get(BNVManager.DATA_TYPE);
    String[] dataTypes = { dataType == null ? null : dataType.toString() };
    BOrd[] ords = { pointComponent.getHandleOrd() };
    String[] values = { point.getPointValue() };
    Array errors = new Array(BInteger.class);
    BComponent nv;
    BXL10NextGenPointType type = point.getInternalTypeOfObject();
    if (type == BXL10NextGenPointType.xl10_nvi)
      nv = BNVManager.createNviObject(names, categories, units, dataTypes, ords, false, 0, "", errors);
    else if (type == BXL10NextGenPointType.xl10_nci)
      nv = BNVManager.createNciObject(names, categories, units, dataTypes, ords, values, 0, "", errors);
    else
      nv = BNVManager.createNvoObject(names, categories, units, dataTypes, ords, values, false, false, null, 0, "", errors);
    if (nv == null)
      return null;
    String base = field.length() > NV_NAME_LENGTH ? field.substring(0, NV_NAME_LENGTH) : field;
    String name = base;
    for (int n = 1; folder.get(name) != null; n++)
    {
      String suffix = String.valueOf(n);
      name = (base.length() + suffix.length() > NV_NAME_LENGTH ? base.substring(0, NV_NAME_LENGTH - suffix.length()) : base) + suffix;
    }
    folder.add(name, nv);
    addHandle(point, nv.getHandleOrd());
    if (((BComponent)point).get(getNIFolderTypeName()) == null)
      setNetworkFacets(point, BFacets.make(point.getFacets(),
          BNVManager.createStructuredNVFacets(type, categories[0], units[0], names[0], 0, values[0])));
    setModified(folder, (INetworkVariable)nv);
    BIMacro root = getRoot(folder);
    if (root != null)
      getResourceManager().calculateAndSetMemory(null, nv, root, BLogicModifiedEnum.xl10_AdditionOfBlock);
    return (INetworkVariable)nv;
  }

  /**
   * The point stops being a field: each field that binds it goes from its network variable, and a
   * network variable left without fields goes from the folder.
   */
  private void unbindPoint(BComponent folder, BIOPointInterface point)
  {
    INetworkVariable[] nvs = getNvsOfPoint(folder, point);
    BIMacro root = getRoot(folder);
    for (int i = 0; i < nvs.length; i++)
    {
      BComponent nv = (BComponent)nvs[i];
      Property field = BNVManager.getFieldForPoint(nvs[i], point);
      if (field == null || !(nv.get(field) instanceof BOrd))
        continue;
      nv.remove(field);
      removeHandle(point, nv.getHandleOrd());
      setModified(folder, nvs[i]);
      if (root != null)
        getResourceManager().calculateAndSetMemory(null, (BComponent)point, root, BLogicModifiedEnum.xl10_RemovalOfBlock);
      if (nvs[i].getFields().length == 0 && root != null)
        getResourceManager().calculateAndSetMemory(null, nv, root, BLogicModifiedEnum.xl10_RemovalOfBlock);
      BNVManager.updateByteOffsetIfRequired(nvs[i], SlotPath.unescape(nv.getName()), folder);
    }
  }

  /** The network point gets its network variable when it is not yet a field of one. */
  private void bindNetworkPoint(BIOPointInterface point)
  {
    if (!isNetworkPoint(point))
      return;
    BComponent folder = getFolder((BComponent)point);
    if (folder != null && getNvsOfPoint(folder, point).length == 0)
      createNvForPoint(folder, point);
  }

  /** The network variable of the folder with the name (unescaped), or null. */
  private static INetworkVariable getNv(BComponent folder, String name)
  {
    BValue value = (folder == null || name == null) ? null : folder.get(SlotPath.escape(name));
    if (value == null && folder != null && name != null)
      value = folder.get(name);
    return (value instanceof INetworkVariable) ? (INetworkVariable)value : null;
  }

  private boolean removeNv(BComponent folder, INetworkVariable nv, boolean removePoints)
  {
    BComponent component = (BComponent)nv;
    Property[] fields = nv.getFields();
    for (int i = 0; i < fields.length; i++)
    {
      if (!(component.get(fields[i]) instanceof BOrd))
        continue;
      BIOPointInterface point = BNVManager.getField(component, fields[i].getName());
      if (point == null)
        continue;
      removeHandle(point, component.getHandleOrd());
      BComplex parent = ((BComponent)point).getParent();
      if (removePoints && parent instanceof BComponent)
        ((BComponent)parent).remove((BComponent)point);
    }
    BIMacro root = getRoot(folder);
    if (root != null)
      getResourceManager().calculateAndSetMemory(null, component, root, BLogicModifiedEnum.xl10_RemovalOfBlock);
    folder.remove(component);
    ((BINIFolder)folder).setNIModifiedFlag(1);
    return true;
  }

////////////////////////////////////////////////////////////////
// Network objects
////////////////////////////////////////////////////////////////

  /** A network variable whose fields bind the points (the first ones, then the second ones). */
  public INetworkObject createNetworkObject(BIApplication application, BIOPointInterface[] first,
      BIOPointInterface[] second, Array errors)
  {
    BComponent folder = getFolder((BComponent)application);
    Array points = new Array(BIOPointInterface.class);
    if (first != null)
      points.addAll(first);
    if (second != null)
      points.addAll(second);
    if (folder == null || points.size() == 0)
    {
      if (errors != null)
        errors.add(BInteger.make(BNVManager.NO_FIELDS));
      return null;
    }
    BIOPointInterface firstPoint = (BIOPointInterface)points.get(0);
    INetworkVariable nv = createNvForPoint(folder, firstPoint);
    if (nv == null)
      return null;
    for (int i = 1; i < points.size(); i++)
    {
      BIOPointInterface point = (BIOPointInterface)points.get(i);
      String field = ((BComponent)point).getName();
      if (((BComponent)nv).get(field) != null)
      {
        if (errors != null)
          errors.add(BInteger.make(BNVManager.INVALID_FIELD));
        continue;
      }
      ((BComponent)nv).add(field, ((BComponent)point).getHandleOrd());
      addHandle(point, ((BComponent)nv).getHandleOrd());
      getResourceManager().calculateAndSetMemory(null, (BComponent)point, (BIMacro)application, BLogicModifiedEnum.xl10_AdditionOfBlock);
    }
    return (INetworkObject)nv;
  }

  /**
   * Applies the network configuration (the point bean of this manager) to the point: a point that
   * became a network point gets its network variable, a point that is no longer one leaves its
   * network variables, and a network point takes the facets of the bean as its network facets.
   */
  public int editNetworkObject(BIOPointInterface point, BComponent newBean, BXL10NextGenPointType type,
      boolean isFlippedNewType)
  {
    BComponent folder = getFolder((BComponent)point);
    if (folder == null)
      return 0;
    if (type != null && type != BXL10NextGenPointType.xl10_nvi && type != BXL10NextGenPointType.xl10_nci
        && type != BXL10NextGenPointType.xl10_nvo)
    {
      unbindPoint(folder, point);
      return 0;
    }
    if (isFlippedNewType)
      unbindPoint(folder, point);
    if (newBean instanceof BIOPointInterface)
      setNetworkFacets(point, ((BIOPointInterface)newBean).getFacets());
    if (getNvsOfPoint(folder, point).length == 0)
      return (createNvForPoint(folder, point) == null) ? BNVManager.INVALID_FIELD : 0;
    INetworkVariable[] nvs = getNvsOfPoint(folder, point);
    for (int i = 0; i < nvs.length; i++)
      setModified(folder, nvs[i]);
    return 0;
  }

  public boolean exposePointOnWiresheet(BOrd handle, String slotName, String bind, BIApplication application)
  {
    boolean exposed = BNVManager.exposePointOnWiresheet(handle, slotName, bind, application);
    BComponent folder = getFolder((BComponent)application);
    if (exposed && folder != null)
      ((BINIFolder)folder).setNIModifiedFlag(1);
    return exposed;
  }

  public boolean deleteNetworkObject(BIApplication application, String name, boolean isDeleteFB)
  {
    BComponent folder = getFolder((BComponent)application);
    INetworkVariable nv = getNv(folder, name);
    return nv != null && removeNv(folder, nv, isDeleteFB);
  }

  /** As deleteNetworkObject; a network variable deleted for an edit keeps its points. */
  public boolean deleteNetworkObject(BIApplication application, String fbKey, boolean isDeleteFB, boolean isEditObject)
  {
    return deleteNetworkObject(application, fbKey, isDeleteFB && !isEditObject);
  }

  public void deleteNetworkObjectField(Property prop, INetworkObject networkObject, boolean shouldHandleNumbering)
  {
    BComponent nv = (BComponent)networkObject;
    BValue value = nv.get(prop);
    if (value instanceof BOrd)
    {
      BIOPointInterface point = BNVManager.getField(nv, prop.getName());
      if (point != null)
        removeHandle(point, nv.getHandleOrd());
    }
    nv.remove(prop);
    BComplex folder = nv.getParent();
    if (networkObject instanceof INetworkVariable && folder instanceof BComponent)
    {
      setModified((BComponent)folder, (INetworkVariable)networkObject);
      BNVManager.updateByteOffsetIfRequired((INetworkVariable)networkObject, SlotPath.unescape(nv.getName()), (BComponent)folder);
    }
  }

  /** The network variables of the application that the point is a field of; without a point, the one named by the key. */
  public INetworkObject[] getBackendNetworkObject(BIApplication application, String fbKey, BIOPointInterface point)
  {
    BComponent folder = getFolder((BComponent)application);
    INetworkVariable[] nvs;
    if (point != null)
      nvs = getNvsOfPoint(folder, point);
    else
    {
      INetworkVariable nv = getNv(folder, fbKey);
      nvs = (nv == null) ? new INetworkVariable[0] : new INetworkVariable[] { nv };
    }
    INetworkObject[] objects = new INetworkObject[nvs.length];
    for (int i = 0; i < nvs.length; i++)
      objects[i] = (INetworkObject)nvs[i];
    return objects;
  }

  public void renameNetworkObject(BComponent networkObject, String name, String newName)
  {
    BComplex folder = networkObject.getParent();
    if (!(folder instanceof BComponent) || name.equals(newName))
      return;
    Property property = networkObject.getPropertyInParent();
    ((BComponent)folder).rename(property, SlotPath.escape(newName));
    if (networkObject instanceof INetworkVariable)
      setModified((BComponent)folder, (INetworkVariable)networkObject);
  }

  public boolean areIOPointsMappedToNetworkObjects(BIOPointInterface ioPoint)
  {
    return getNvsOfPoint(getFolder((BComponent)ioPoint), ioPoint).length > 0;
  }

  /** The network variables of the application and, in them, the fields of the points given by their handles. */
  public boolean getNetworkObjects(BIApplication application, int[] handles, Map objects)
  {
    INetworkVariable[] nvs = getNvs(getFolder((BComponent)application));
    boolean found = false;
    for (int i = 0; i < nvs.length; i++)
    {
      Property[] fields = nvs[i].getFields();
      for (int j = 0; j < fields.length; j++)
      {
        BIOPointInterface point = BNVManager.getField((BComponent)nvs[i], fields[j].getName());
        if (point == null)
          continue;
        String handle = ((BComponent)point).getHandle() == null ? null : ((BComponent)point).getHandle().toString();
        for (int k = 0; handles != null && k < handles.length; k++)
        {
          if (String.valueOf(handles[k]).equals(handle) || Integer.toHexString(handles[k]).equalsIgnoreCase(handle))
          {
            objects.put(handle, nvs[i]);
            found = true;
          }
        }
      }
    }
    return found;
  }

  public String getNwObjectNameForBinding(INetworkObject network)
  {
    return ((BComponent)network).getName();
  }

  public String getNwObjectTypeForBinding(INetworkObject network)
  {
    return network.getStructName();
  }

  /** Whether the device's lon network variable of that name is bound (has links to other devices). */
  public boolean checkObjectForBindings(String devID, String unit, BDevice device, int nwConFlag, int objectIndex)
  {
    BValue nv = (device == null || devID == null) ? null : device.get(SlotPath.escape(devID));
    if (!(nv instanceof BLonComponent))
      return false;
    return ((BLonComponent)nv).getLinks().length > 0 || ((BLonComponent)nv).getKnobs().length > 0;
  }

  /** Removes the links of the device's lon network variable of that name; when deleting, the variable too. */
  public void deleteDeviceLinksForNetworkObject(String objectName, String obType, BDevice bDevice, boolean isDelete)
  {
    BValue nv = (bDevice == null || objectName == null) ? null : bDevice.get(SlotPath.escape(objectName));
    if (!(nv instanceof BComponent))
      return;
    BComponent component = (BComponent)nv;
    Knob[] knobs = component.getKnobs();
    for (int i = 0; i < knobs.length; i++)
      knobs[i].getTargetComponent().remove(knobs[i].getLink());
    BLink[] links = component.getLinks();
    for (int i = 0; i < links.length; i++)
      component.remove(links[i]);
    if (isDelete)
      bDevice.remove(component);
  }

  public String[] getNIObjectTypeForTargetInBinding()
  {
    return new String[] { BXL10NextGenNvi.TYPE.getTypeName(), BXL10NextGenNci.TYPE.getTypeName() };
  }

  public String[] getNIObjectTypeForSourceInBinding()
  {
    return new String[] { BXL10NextGenNvo.TYPE.getTypeName() };
  }

  /** The names of the network variables the point is a field of, the count first. */
  public Array getSNVTValues(BComponent point)
  {
    Array values = new Array(String.class);
    if (!(point instanceof BIOPointInterface))
      return null;
    INetworkVariable[] nvs = getNvsOfPoint(getFolder(point), (BIOPointInterface)point);
    values.add(String.valueOf(nvs.length));
    for (int i = 0; i < nvs.length; i++)
      values.add(((BComponent)nvs[i]).getName());
    return values;
  }

  /** The network facets of the point as the field of each of its network variables, in the given unit. */
  public void createStructuredNVs(BIOPointInterface point, String unit, String fieldName, int count)
  {
    INetworkVariable[] nvs = getNvsOfPoint(getFolder((BComponent)point), point);
    for (int i = 0; i < nvs.length && i < count; i++)
    {
      Category category = SpyderUnits.getInstance().getCategoryByUnitName(unit);
      BObject value = point.getFacets().get(BNVManager.VALUE);
      setNetworkFacets(point, BNVManager.createStructuredNVFacets(point.getInternalTypeOfObject(),
          category == null ? null : category.getName(), unit, fieldName, nvs[i].getNsnvtType().getInt(),
          value == null ? null : value.toString()));
    }
  }

  public void updateNetworkObjectHandleName(BIOPointInterface point, Property property)
  {
    BComponent component = (BComponent)point;
    BValue value = component.get(property);
    if (!(value instanceof BOrd))
      return;
    BObject target;
    try
    {
      target = ((BOrd)value).get(component);
    }
    catch (Exception e)
    {
      target = null;
    }
    if (target instanceof INetworkVariable && !((BComponent)target).getHandleOrd().equals(value))
      component.set(property, ((BComponent)target).getHandleOrd());
    else if (target == null)
      component.remove(property);
  }

  public void renameNVFieldOnRenamingPoint(BIOPointInterface point)
  {
    INetworkVariable[] nvs = getNvsOfPoint(getFolder((BComponent)point), point);
    String name = ((BComponent)point).getName();
    for (int i = 0; i < nvs.length; i++)
    {
      BComponent nv = (BComponent)nvs[i];
      Property field = BNVManager.getFieldForPoint(nvs[i], point);
      if (field != null && !field.getName().equals(name) && nv.get(name) == null)
        nv.rename(field, name);
    }
  }

  public void updatePointFacetValueToDeviceNS(BIOPointInterface point, String value, BComponent device,
      boolean isScaledWithAppPrecision)
  {
    INetworkVariable[] nvs = getNvsOfPoint(getFolder((BComponent)point), point);
    if (nvs.length == 0)
      return;
    point.setNetworkFacets(getNIFolderTypeName(), BFacets.make(getNetworkFacets(point), BNVManager.VALUE, BString.make(value)));
    for (int i = 0; i < nvs.length; i++)
      if (nvs[i] instanceof INetworkObject)
        ((INetworkObject)nvs[i]).setBObjectModified(true);
  }

////////////////////////////////////////////////////////////////
// Points
////////////////////////////////////////////////////////////////

  /** Each network manager keeps its copy of a point's configuration under its type name. */
  public String getPointBeanName()
  {
    return getType().getTypeName();
  }

  private static BIOPointInterface newPoint(BXL10NextGenPointType type)
  {
    BIOPointInterface point = (type == BXL10NextGenPointType.xl10_nvo || type == BXL10NextGenPointType.xl10_ao
        || type == BXL10NextGenPointType.xl10_do) ? (BIOPointInterface)new BOutputPoint() : new BInputPoint();
    if (type != null)
      point.setInternalTypeOfObject(type);
    return point;
  }

  /** A copy of the point (a new point of the type without one), of the given type. */
  public BIOPointInterface getObjectConfiguration(BIMacro block, BXL10NextGenPointType type, BIOPointInterface point)
  {
    if (point == null)
      return (type == null) ? null : newPoint(type);
    BIOPointInterface configuration = (BIOPointInterface)((BComponent)point).newCopy();
    if (type != null)
      configuration.setInternalTypeOfObject(type);
    configuration.setInternalFacets(BFacets.make(point.getFacets(), getNetworkFacets(point)));
    return configuration;
  }

  /** The configuration given (a new point without one) with the type, unit, value and enumeration. */
  public BIOPointInterface getObjectConfiguration(BIMacro block, BXL10NextGenPointType type, String unit, String value,
      BEnumUtil enumUtil, BIOPointInterface configuration)
  {
    if (configuration == null)
      configuration = newPoint(type);
    else if (type != null)
      configuration.setInternalTypeOfObject(type);
    if (unit != null)
      configuration.setInternalUnitName(unit);
    if (value != null)
      configuration.setPointValue(value);
    BEnumRange range = (enumUtil == null) ? null : enumUtil.getEnumRange(enumUtil.getCurrentSelection());
    if (range != null)
      configuration.setInternalFacets(BFacets.make(configuration.getFacets(), BFacets.RANGE, range));
    return configuration;
  }

  public BFacets createFacetsFromInfoForPoint(BXL10NextGenPointType type, BIOPointInterface point, String category,
      String unit, String dataType, String value, int precision, Array enumStrings, boolean isMultipleSelected)
  {
    return BNVManager.createInternalDataTypeFacets(type, category, unit, dataType, value, precision, enumStrings);
  }

  public BFacets createInternalDataTypeFacets(BXL10NextGenPointType type, String category, String unit, String dataType,
      String value, int precision, Array enumStrings, BComponent networkObject)
  {
    return BNVManager.createInternalDataTypeFacets(type, category, unit, dataType, value, precision, enumStrings);
  }

  public String convertToNetworkUnit(BFacets deviceFacets, BFacets displayFacets)
  {
    return BUtilityClass.convertToNetworkUnit(deviceFacets, displayFacets);
  }

  /** A network variable field has a unit of the network (that of its SNVT). */
  public boolean isNetworkUnitSupported()
  {
    return true;
  }

  public BFacets getNetworkFacets(BIOPointInterface point)
  {
    return BUtilityClass.getNetworkFacetFromPoint((BComponent)point, getNIFolderTypeName());
  }

  public void setNetworkFacets(BIOPointInterface point, BFacets facets)
  {
    point.setNetworkFacets(getNIFolderTypeName(), facets);
  }

  /** A network point without network facets takes its facets as the network facets. */
  public void addMissingNwFacets(BIOPointInterface point)
  {
    if (((BComponent)point).get(getNIFolderTypeName()) == null)
      setNetworkFacets(point, point.getFacets());
  }

  /** The network facets take the range of the point's facets when the point's values are names. */
  public void verifyEnumTypeForPoint(BIOPointInterface point, BApplicationLogic logic)
  {
    BObject range = point.getFacets().get(BFacets.RANGE);
    BFacets network = getNetworkFacets(point);
    if (range instanceof BEnumRange && !range.equals(network.get(BFacets.RANGE)))
      setNetworkFacets(point, BFacets.make(network, BFacets.RANGE, range));
  }

  /** The network facets take the data type, limits and precision the restore gave the point's facets. */
  private void copyDataTypeFacets(BIOPointInterface point)
  {
    BFacets facets = point.getFacets();
    BFacets network = getNetworkFacets(point);
    String[] keys = { BNVManager.DATA_TYPE, BFacets.MIN, BFacets.MAX, BFacets.PRECISION };
    for (int i = 0; i < keys.length; i++)
      if (facets.get(keys[i]) != null)
        network = BFacets.make(network, keys[i], facets.get(keys[i]));
    setNetworkFacets(point, network);
  }

  public void resetFacetTypeForSByte(BComponent component, BIOPointInterface point, String unit)
  {
    copyDataTypeFacets(point);
  }

  public void resetFacetValueForHourMinuteSecond(BIOPointInterface point)
  {
    copyDataTypeFacets(point);
  }

  public void resetFacetValueForByte(BComponent component, BIOPointInterface point, String unit, Version fromVersion)
  {
    copyDataTypeFacets(point);
  }

  /** The network variables of the point hold a copy of it in place of its handle: the point leaves the wiresheet. */
  public void hideNetworkObjectPoint(BIOPointInterface point, BIMacro macro)
  {
    BComponent folder = getFolder((BComponent)macro);
    INetworkVariable[] nvs = getNvsOfPoint(folder, point);
    for (int i = 0; i < nvs.length; i++)
    {
      BComponent nv = (BComponent)nvs[i];
      Property field = BNVManager.getFieldForPoint(nvs[i], point);
      if (field == null)
        continue;
      removeHandle(point, nv.getHandleOrd());
      nv.set(field, (BValue)((BComponent)point).newCopy());
      setModified(folder, nvs[i]);
    }
  }

  /** The name of the fixed or mandatory network variable the point is a field of, or null. */
  private String getFixedOrMandatoryNvName(BIOPointInterface point)
  {
    INetworkVariable[] nvs = getNvsOfPoint(getFolder((BComponent)point), point);
    for (int i = 0; i < nvs.length; i++)
      if (isFixedOrMandatory(nvs[i]))
        return ((BComponent)nvs[i]).getName();
    return null;
  }

  public String isAllControlsDisabled(BIOPointInterface point)
  {
    String allControlsDisabled = null;
    BXL10NextGenPointType type = point.getInternalTypeOfObject();
    if (type == BXL10NextGenPointType.xl10_constant)
      allControlsDisabled = null;
    else if (isNetworkPoint(point))
      allControlsDisabled = getFixedOrMandatoryNvName(point);
    return allControlsDisabled;
  }

  public boolean isPointConversionDisabled(BIOPointInterface point)
  {
    boolean isPointConversionDisabled = false;
    BXL10NextGenPointType type = point.getInternalTypeOfObject();
    if (type == BXL10NextGenPointType.xl10_constant)
    {
      BComplex parent = ((BComponent)point).getParent();
      isPointConversionDisabled = parent instanceof BIMacro && !(parent instanceof BIApplication);
    }
    else if (isNetworkPoint(point))
      isPointConversionDisabled = getFixedOrMandatoryNvName(point) != null;
    return isPointConversionDisabled;
  }

  public boolean isCategoryDisabled(BIOPointInterface point)
  {
    return isNetworkPoint(point) && getFixedOrMandatoryNvName(point) != null;
  }

  public boolean isInternalUnitDisabled(BIOPointInterface point)
  {
    return isNetworkPoint(point) && getFixedOrMandatoryNvName(point) != null;
  }

  /** The network variables the point is a field of, or null when it is a field of none. */
  public String getStatusMessage(BIOPointInterface point)
  {
    INetworkVariable[] nvs = getNvsOfPoint(getFolder((BComponent)point), point);
    StringBuffer message = new StringBuffer();
    for (int i = 0; i < nvs.length; i++)
      message.append(i == 0 ? "" : ", ").append(((BComponent)nvs[i]).getName());
    return nvs.length == 0 ? null : message.toString();
  }

  public boolean isConstantOnNetworkSupported()
  {
    return true;
  }

  public boolean isConversionPossible()
  {
    return false;
  }

  /** The network variable screens edit this network's objects; there is no advanced step of its own. */
  public IAdvancedUIFactory getAdvancedUIFactory()
  {
    return null;
  }

  public boolean isAdvancedDialogSupported(BXL10NextGenPointType point)
  {
    return getAdvancedUIFactory() != null;
  }

  public String getTabTitleForAdvScreen()
  {
    return BLonNIFolder.TYPE.getTypeName();
  }

  public boolean isForceWriteAllowed(BComponent adaptorBean)
  {
    return adaptorBean instanceof BIOPointInterface && isNetworkPoint((BIOPointInterface)adaptorBean)
        && getFixedOrMandatoryNvName((BIOPointInterface)adaptorBean) == null;
  }

  /** The many-to-one input: an nvi point whose network variable binds more than one input. */
  public boolean isManyToOneNVI(BComponent virtualBlock)
  {
    return BUtilityClass.isManyToOneNVI(virtualBlock);
  }

  /** The fields of the network variables of the point that the point's value must not change: those of fixed or mandatory ones. */
  public BComponent getFieldsToDisable(BIMacro macroBlock, BIOPointInterface point, BIOPointInterface otherPoint)
  {
    BComponent fields = new BComponent();
    INetworkVariable[] nvs = getNvsOfPoint(getFolder((BComponent)macroBlock), point);
    for (int i = 0; i < nvs.length; i++)
    {
      if (!isFixedOrMandatory(nvs[i]))
        continue;
      Property[] all = nvs[i].getFields();
      for (int j = 0; j < all.length; j++)
        if (fields.get(all[j].getName()) == null)
          fields.add(all[j].getName(), BString.make(((BComponent)nvs[i]).getName()));
    }
    return fields;
  }

  /** The range of the value field of the point: the limits of its network facets, else those given. */
  public float[] getValueFieldRange(Map overrideValues, BIOPointInterface point, String field, String unit)
  {
    BFacets facets = getNetworkFacets(point);
    float[] range = { Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY };
    BObject min = facets.get(BFacets.MIN);
    BObject max = facets.get(BFacets.MAX);
    if (min instanceof BNumber)
      range[0] = (float)((BNumber)min).getDouble();
    if (max instanceof BNumber)
      range[1] = (float)((BNumber)max).getDouble();
    if (overrideValues != null && overrideValues.get(BFacets.MIN) instanceof Number)
      range[0] = ((Number)overrideValues.get(BFacets.MIN)).floatValue();
    if (overrideValues != null && overrideValues.get(BFacets.MAX) instanceof Number)
      range[1] = ((Number)overrideValues.get(BFacets.MAX)).floatValue();
    return range;
  }

  /** Null when the range fits the point's network range, else the first tag that does not. */
  public String isEnumRangeValid(BIOPointInterface point, BEnumRange enumRange, String unit)
  {
    float[] range = getValueFieldRange(null, point, null, unit);
    int[] ordinals = enumRange.getOrdinals();
    for (int i = 0; i < ordinals.length; i++)
      if (ordinals[i] < range[0] || ordinals[i] > range[1])
        return enumRange.getTag(ordinals[i]);
    return null;
  }

  public boolean isValueValidForUICalOffset(BIApplication application, BIOPointInterface point, float value)
  {
    float[] range = getValueFieldRange(null, point, null, point.getUnitString());
    return value >= range[0] && value <= range[1];
  }

////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

  public void niObjectStarted(BValue value)
  {
    if (value instanceof BIOPointInterface)
      bindNetworkPoint((BIOPointInterface)value);
  }

  public void niObjectStopped(BValue value)
  {
    if (!(value instanceof BIOPointInterface))
      return;
    BComponent folder = getFolder((BComponent)value);
    if (folder != null)
      unbindPoint(folder, (BIOPointInterface)value);
  }

  /** A block started: its network points linked to it are made fields. */
  public void fbStarted(BValue value)
  {
    if (!(value instanceof BComponent))
      return;
    BLink[] links = ((BComponent)value).getLinks();
    for (int i = 0; i < links.length; i++)
    {
      BComponent source = links[i].getSourceComponent();
      if (source instanceof BIOPointInterface)
        bindNetworkPoint((BIOPointInterface)source);
    }
  }

  /**
   * A network point to be added is of the kind of its network variable: an nvo point is an output
   * point, an nvi or nci point an input point.
   */
  public void checkComponentAddition(String name, BValue value)
  {
    if (!(value instanceof BIOPointInterface) || !isNetworkPoint((BIOPointInterface)value))
      return;
    boolean output = ((BIOPointInterface)value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo;
    if (output != (value instanceof BOutputPoint))
      throw new IllegalArgumentException(name + ": an nvo point is an output point, an nvi or nci point an input point");
  }

  /** A network variable added to the logic counts in the controller's resources and modifies the folder. */
  public void checkAddedComponent(BComponent component, Property property, Context context)
  {
    BValue value = component.get(property);
    BComponent folder = getFolder(component);
    if (!(value instanceof INetworkVariable) || folder == null)
      return;
    setModified(folder, (INetworkVariable)value);
    BIMacro root = getRoot(folder);
    if (root != null)
      getResourceManager().calculateAndSetMemory(null, (BComponent)value, root, BLogicModifiedEnum.xl10_AdditionOfBlock);
  }

  /** Network points to be removed stop being fields of the network variables. */
  public void checkComponentRemoval(BIMacro macro, Property property, BComponent[] components)
  {
    BComponent folder = getFolder((BComponent)macro);
    if (folder == null)
      return;
    BValue value = (property == null) ? null : ((BComponent)macro).get(property);
    if (value instanceof BIOPointInterface)
      unbindPoint(folder, (BIOPointInterface)value);
    for (int i = 0; components != null && i < components.length; i++)
      if (components[i] instanceof BIOPointInterface)
        unbindPoint(folder, (BIOPointInterface)components[i]);
  }

  public void checkComponentRemoved(BIMacro macro, BValue value)
  {
    BComponent folder = getFolder((BComponent)macro);
    if (folder != null && value instanceof BIOPointInterface)
      unbindPoint(folder, (BIOPointInterface)value);
  }

  /** A network point that is no field of a network variable is validated (it has no network variable yet). */
  public boolean checkIfValidationIsRequired(BComponent component, BIMacro macro)
  {
    if (!(component instanceof BIOPointInterface) || !isNetworkPoint((BIOPointInterface)component))
      return true;
    return getNvsOfPoint(getFolder((BComponent)macro), (BIOPointInterface)component).length == 0;
  }

  /** The network variables of the point at either end of the link are modified. */
  private int linkChanged(BComponent source, BComponent target, BLogicModifiedEnum modified)
  {
    BComponent folder = getFolder(source);
    BComponent[] ends = { source, target };
    for (int i = 0; i < ends.length; i++)
    {
      if (!(ends[i] instanceof BIOPointInterface))
        continue;
      INetworkVariable[] nvs = getNvsOfPoint(folder, (BIOPointInterface)ends[i]);
      for (int j = 0; j < nvs.length; j++)
        setModified(folder, nvs[j]);
    }
    BIMacro root = getRoot(source);
    return (root == null) ? 0 : getResourceManager().calculateAndSetMemory(null, source, root, modified);
  }

  /** The state of the network variable counts of the controller (see BLonNIResourceManager). */
  private int checkState(BComponent component)
  {
    BIMacro root = getRoot(component);
    BIResourceManager resourceManager = (root == null) ? null : root.getResourceManagerObject();
    return (resourceManager instanceof IResourceManager) ? BLonNIResourceManager.getState((IResourceManager)resourceManager) : 0;
  }

  public int linkAddedTo(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot)
  {
    return linkChanged(source, target, BLogicModifiedEnum.xl10_AdditionOfLink);
  }

  public int linkRemovedFrom(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot)
  {
    return linkChanged(source, target, BLogicModifiedEnum.xl10_RemovalOfLink);
  }

  public int knobAddedTo(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot)
  {
    return linkChanged(source, target, BLogicModifiedEnum.xl10_AdditionOfLink);
  }

  public int knobRemovedFrom(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot)
  {
    return linkChanged(source, target, BLogicModifiedEnum.xl10_RemovalOfLink);
  }

  public int checkLinkAddedTo(BComponent source, Slot sourceSlot, Slot targetSlot, BComponent target)
  {
    return checkState(source);
  }

  public int checkLinkRemoveFrom(BComponent source, Slot sourceSlot, Slot targetSlot, BComponent target)
  {
    return checkState(source);
  }

  public int checkKnobAddTo(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot)
  {
    return checkState(source);
  }

  public int checkKnobRemovedFrom(BComponent source, Slot sourceSlot, Slot targetSlot, BComponent target)
  {
    return checkState(source);
  }

  /** The network variables of a network point whose priority array changed are modified. */
  public void handlePriorityArray(BComponent node, int priority, BLogicModifiedEnum modified, boolean isNew)
  {
    if (!(node instanceof BIOPointInterface))
      return;
    BComponent folder = getFolder(node);
    INetworkVariable[] nvs = getNvsOfPoint(folder, (BIOPointInterface)node);
    for (int i = 0; i < nvs.length; i++)
      setModified(folder, nvs[i]);
  }

////////////////////////////////////////////////////////////////
// IO points
////////////////////////////////////////////////////////////////

  /** A point created as a copy of a field binds the network variables its copy was a field of. */
  public void ioCreated(BIOPointInterface newPoint, BIOPointInterface latestPoint, BIMacro macro, BWidget widget)
  {
    BComponent folder = getFolder((BComponent)macro);
    BIOPointInterface from = (latestPoint != null) ? latestPoint : newPoint;
    INetworkVariable[] nvs = getNvsOfPoint(folder, from);
    for (int i = 0; from != newPoint && i < nvs.length; i++)
    {
      Property field = BNVManager.getFieldForPoint(nvs[i], from);
      if (field != null && ((BComponent)nvs[i]).get(field) instanceof BOrd)
      {
        ((BComponent)nvs[i]).set(field, ((BComponent)newPoint).getHandleOrd());
        removeHandle(from, ((BComponent)nvs[i]).getHandleOrd());
        addHandle(newPoint, ((BComponent)nvs[i]).getHandleOrd());
        setModified(folder, nvs[i]);
      }
    }
    bindNetworkPoint(newPoint);
  }

  /** The fields that bound the old point bind the new one. */
  public void ioModified(BIOPointInterface newPoint, BIOPointInterface latestPoint, BIOPointInterface oldPoint,
      BIMacro macro, BWidget widget)
  {
    ioCreated(newPoint, oldPoint, macro, widget);
  }

  public void ioRemoved(BIOPointInterface oldPoint, BIMacro macro, BWidget widget)
  {
    BComponent folder = getFolder((BComponent)macro);
    if (folder != null)
      unbindPoint(folder, oldPoint);
  }

////////////////////////////////////////////////////////////////
// Fixed and mandatory network variables
////////////////////////////////////////////////////////////////

  /**
   * The fixed network variables of the controller model, into the network interface folder of
   * the logic; the new resource manager counts every network variable of the folder.
   */
  public void generateFixedNetworkObjects(BIResourceManager resourceManager)
  {
    BComplex logic = ((BComponent)resourceManager).getParent();
    if (!(logic instanceof BIApplication))
      return;
    BComponent folder = (BComponent)((BIApplication)logic).getNIFolder(getNIFolderTypeName());
    if (folder == null)
      return;
    BUtilityClass.getFixedNvGenerator((BIApplication)logic).generateFixedNV(folder);
    INetworkVariable[] nvs = getNvs(folder);
    for (int i = 0; i < nvs.length; i++)
      getResourceManager().calculateAndSetMemory(null, (BComponent)nvs[i], (BIMacro)logic, BLogicModifiedEnum.xl10_AdditionOfBlock);
  }

  public boolean isFixedOrMandatoryNetworkObject(BIApplication application, String name)
  {
    INetworkVariable nv = getNv(getFolder((BComponent)application), name);
    if (nv != null)
      return isFixedOrMandatory(nv);
    BFixedNvGenerator generator = BUtilityClass.getFixedNvGenerator(application);
    return name != null && (generator.isFixedNV(name) || generator.isMandatoryNV(name));
  }

  public boolean isFixedOrMandatoryNetworkObject(BIApplication application, int networkDestination, String name)
  {
    return BUtilityClass.getFixedNvGenerator(application).isFixedNV(networkDestination)
        || isFixedOrMandatoryNetworkObject(application, name);
  }

  /** A folder exported to the library keeps its custom network variables only. */
  public void handleFixedAndMandatoryObjectsForFolderExport(BIApplication application)
  {
    BComponent folder = getFolder((BComponent)application);
    INetworkVariable[] nvs = getNvs(folder);
    for (int i = 0; i < nvs.length; i++)
      if (isFixedOrMandatory(nvs[i]))
        removeNv(folder, nvs[i], false);
  }

  /** The fixed network variables of the list that the device's logic lacks go into its folder. */
  public void handleFixedObjects(BVector objectList, ISpyderDevice device)
  {
    BComponent[] logics = ((BComponent)device).getChildComponents();
    BComponent folder = null;
    for (int i = 0; folder == null && i < logics.length; i++)
      if (logics[i] instanceof BApplicationLogic)
        folder = getFolder(logics[i]);
    if (folder == null)
      return;
    Property[] entries = objectList.getPropertiesArray();
    for (int i = 0; i < entries.length; i++)
    {
      BValue object = objectList.get(entries[i]);
      if (!(object instanceof INetworkVariable) || !isFixedOrMandatory((INetworkVariable)object))
        continue;
      if (folder.get(entries[i].getName()) != null)
        continue;
      folder.add(entries[i].getName(), ((BComponent)object).newCopy());
      setModified(folder, (INetworkVariable)folder.get(entries[i].getName()));
    }
  }

  /** An application made for the model takes the network variable of its IO point into the model's folder. */
  public void makeAppAsPerModel(BComponent networkObject, BIOPointInterface point, BIApplication model)
  {
    BComponent folder = getFolder((BComponent)model);
    BComplex parent = networkObject.getParent();
    if (folder == null || parent == folder || !(networkObject instanceof INetworkVariable))
      return;
    String name = networkObject.getName();
    ((BComponent)parent).remove(networkObject);
    String newName = name;
    for (int n = 1; folder.get(newName) != null; n++)
      newName = name + n;
    folder.add(newName, networkObject);
    setModified(folder, (INetworkVariable)networkObject);
  }

  /** The network variables of an imported application join the folder of the application it goes into. */
  public void handleImportFolder(BIApplication importApp, BIApplication application, boolean isDeleteLink)
  {
    BComponent target = getFolder((BComponent)importApp);
    BComponent source = (BComponent)application.getNIFolder(getNIFolderTypeName());
    if (target == null || source == null || target == source)
      return;
    INetworkVariable[] nvs = getNvs(source);
    for (int i = 0; i < nvs.length; i++)
    {
      if (isFixedOrMandatory(nvs[i]))
        continue;
      BComponent nv = (BComponent)nvs[i];
      String name = nv.getName();
      source.remove(nv);
      String newName = name;
      for (int n = 1; target.get(newName) != null; n++)
        newName = name + n;
      target.add(newName, nv);
      setModified(target, nvs[i]);
    }
  }

  /** The network points of the list (pasted, not yet processed) get their network variables. */
  public void handleUnprocessedNciPoints(BIApplication application, BVector points)
  {
    Property[] entries = points.getPropertiesArray();
    for (int i = 0; i < entries.length; i++)
    {
      BValue entry = points.get(entries[i]);
      BObject point = entry;
      if (entry instanceof BOrd)
      {
        try
        {
          point = ((BOrd)entry).get((BComponent)application);
        }
        catch (Exception e)
        {
          point = null;
        }
      }
      if (point instanceof BIOPointInterface)
        bindNetworkPoint((BIOPointInterface)point);
    }
  }

  public void handleUnprocessedTSPPoints(BIApplication application, BVector points)
  {
    handleUnprocessedNciPoints(application, points);
  }

  /** An application started to be fixed gets the network variables of its network points. */
  public void addAutoFixFlag(BApplication application)
  {
    BComponent[] points = new BUtilityClass().getChildComponentOfType(application, BIOPointInterface.TYPE);
    for (int i = 0; points != null && i < points.length; i++)
      bindNetworkPoint((BIOPointInterface)points[i]);
  }

  public List checkAndValidateSameUnvtStructure(BIApplication application, boolean isMultiplePointsPress)
  {
    return BUtilityClass.checkAndValidateSameUnvtStructure(application, isMultiplePointsPress);
  }

  public int getCountOfFailDetectNVs(ISpyderDevice device)
  {
    return (device instanceof BLonDevice) ? BUtilityClass.getCountOfFailDetectNVs((BLonDevice)device) : 0;
  }

  /** The configuration variables (the network setpoints) of the logic are no longer modified: they are on the device. */
  public void resetNetworkSetpointModifiedFlag(BApplicationLogic logic)
  {
    INetworkVariable[] nvs = getNvs(getFolder(logic));
    for (int i = 0; i < nvs.length; i++)
      if (nvs[i] instanceof BXL10NextGenNci)
        ((BXL10NextGenNci)nvs[i]).setBObjectModified(false);
  }

////////////////////////////////////////////////////////////////
// Restore
////////////////////////////////////////////////////////////////

  /**
   * The network variables of the restored application lose the fields whose points are gone, and
   * go when no field is left; the network points of the application get their network variables.
   */
  public void restoreNI(BComponent sourceBean, Version version)
  {
    BComponent folder = getFolder(sourceBean);
    INetworkVariable[] nvs = getNvs(folder);
    for (int i = 0; i < nvs.length; i++)
    {
      BComponent nv = (BComponent)nvs[i];
      Property[] fields = nvs[i].getFields();
      for (int j = 0; j < fields.length; j++)
        if (nv.get(fields[j]) instanceof BOrd && BNVManager.getField(nv, fields[j].getName()) == null)
          nv.remove(fields[j]);
      if (!isFixedOrMandatory(nvs[i]))
        BNVManager.updateByteOffsetIfRequired(nvs[i], SlotPath.unescape(nv.getName()), folder);
    }
    BComponent[] points = new BUtilityClass().getChildComponentOfType(sourceBean, BIOPointInterface.TYPE);
    for (int i = 0; points != null && i < points.length; i++)
      bindNetworkPoint((BIOPointInterface)points[i]);
  }

  /** The folder is modified when one of its network variables is. */
  public void restoreNIFlags(BComponent sourceBean, Version version)
  {
    BComponent folder = getFolder(sourceBean);
    INetworkVariable[] nvs = getNvs(folder);
    for (int i = 0; i < nvs.length; i++)
      if (nvs[i] instanceof INetworkObject && ((INetworkObject)nvs[i]).getBObjectModified())
        ((BINIFolder)folder).setNIModifiedFlag(1);
  }

////////////////////////////////////////////////////////////////
// Special blocks
////////////////////////////////////////////////////////////////

  private static BComponent[] getSetpointBlocks(BComponent application)
  {
    BComponent[] blocks = new BUtilityClass().getChildComponentOfType(application, BTemperatureSetpointCalculator.TYPE);
    return (blocks == null) ? new BComponent[0] : blocks;
  }

  /** The network points linked into the block, by the slot they are linked to. */
  private static BIOPointInterface getLinkedPoint(BComponent block, String slotName)
  {
    BLink[] links = block.getLinks();
    for (int i = 0; i < links.length; i++)
    {
      BComponent source = links[i].getSourceComponent();
      if (source instanceof BIOPointInterface && isNetworkPoint((BIOPointInterface)source)
          && (slotName == null || slotName.equals(links[i].getTargetSlotName())))
        return (BIOPointInterface)source;
    }
    return null;
  }

  /** The temperature setpoint calculators with network points linked in: their network variables are modified. */
  public boolean handleSpecialBlocks(BIMacro application)
  {
    boolean handled = false;
    BComponent folder = getFolder((BComponent)application);
    BComponent[] blocks = getSetpointBlocks((BComponent)application);
    for (int i = 0; i < blocks.length; i++)
    {
      BLink[] links = blocks[i].getLinks();
      for (int j = 0; j < links.length; j++)
      {
        BComponent source = links[j].getSourceComponent();
        if (!(source instanceof BIOPointInterface))
          continue;
        INetworkVariable[] nvs = getNvsOfPoint(folder, (BIOPointInterface)source);
        for (int k = 0; k < nvs.length; k++)
        {
          setModified(folder, nvs[k]);
          handled = true;
        }
      }
    }
    return handled;
  }

  /** The unit and value of the network setpoint linked into the first setpoint calculator, or null. */
  public BStruct getFacetsToRestoreForTempSetPtBlock(BIApplication application)
  {
    BComponent[] blocks = getSetpointBlocks((BComponent)application);
    for (int i = 0; i < blocks.length; i++)
    {
      BIOPointInterface point = getLinkedPoint(blocks[i], null);
      if (point == null)
        continue;
      BTempSetPtCalcFacetsConfig config = new BTempSetPtCalcFacetsConfig();
      BObject unit = getNetworkFacets(point).get(BFacets.UNITS);
      config.setPropUnit(unit == null ? point.getUnitString() : unit.toString());
      config.setPropValue(point.getPointValue());
      return config;
    }
    return null;
  }

  /** The network setpoints linked into the setpoint calculators take the unit and value of the container's entries. */
  public void updateNwSetPtFacets(BIApplication application, BTSPCalcFacetsConfigContainer container)
  {
    BComponent[] blocks = getSetpointBlocks((BComponent)application);
    BTempSetPtCalcFacetsConfig[] configs = (BTempSetPtCalcFacetsConfig[])container.getChildren(BTempSetPtCalcFacetsConfig.class);
    for (int i = 0; i < blocks.length; i++)
    {
      for (int j = 0; j < configs.length; j++)
      {
        BIOPointInterface point = getLinkedPoint(blocks[i], configs[j].getName());
        if (point == null)
          continue;
        BFacets facets = BFacets.make(getNetworkFacets(point), BFacets.UNITS, BString.make(configs[j].getPropUnit()));
        setNetworkFacets(point, BFacets.make(facets, BNVManager.VALUE, BString.make(configs[j].getPropValue())));
      }
    }
  }

  /** The name of the setpoint calculator the input is linked into, or null. */
  public String isAttachedToTempSetPointBlock(BInputPoint point)
  {
    Knob[] knobs = point.getKnobs();
    for (int i = 0; i < knobs.length; i++)
      if (knobs[i].getTargetComponent() instanceof BTemperatureSetpointCalculator)
        return knobs[i].getTargetComponent().getName();
    return null;
  }

  /** A network point mapped to a setpoint calculator takes that block's network setpoint facets. */
  public boolean handleMappingOfTempSetPointObjects(BIOPointInterface point, BIMacro macro)
  {
    if (!(point instanceof BInputPoint) || isAttachedToTempSetPointBlock((BInputPoint)point) == null)
      return false;
    bindNetworkPoint(point);
    addMissingNwFacets(point);
    return true;
  }

  /** A setpoint point removed from the logic leaves its network variables. */
  public boolean removeTempNVFromApp(BIOPointInterface point)
  {
    BComponent folder = getFolder((BComponent)point);
    if (folder == null || getNvsOfPoint(folder, point).length == 0)
      return false;
    unbindPoint(folder, point);
    return true;
  }

  /** The setpoints of the first setpoint calculator of the network objects' application, for the simulation. */
  public double[] getValuesForTempSetPointCalcObject(BComponent[] networkObjects)
  {
    BComponent folder = (networkObjects == null || networkObjects.length == 0) ? null : (BComponent)networkObjects[0].getParent();
    BComplex application = (folder == null) ? null : folder.getParent();
    if (!(application instanceof BComponent))
      return null;
    BComponent[] blocks = getSetpointBlocks((BComponent)application);
    if (blocks.length == 0)
      return null;
    BTemperatureSetpointCalculator block = (BTemperatureSetpointCalculator)blocks[0];
    return new double[] { block.getOccupiedCool().getValue(), block.getStandbyCool().getValue(),
        block.getUnoccuppiedCool().getValue(), block.getOccupiedHeat().getValue(), block.getStandbyHeat().getValue(),
        block.getUnoccupiedHeat().getValue() };
  }

////////////////////////////////////////////////////////////////
// Time and UI offsets
////////////////////////////////////////////////////////////////

  private static INetworkObject getObjectNamed(BComponent[] objects, String[] details)
  {
    if (objects == null || details == null || details[0] == null)
      return null;
    for (int i = 0; i < objects.length; i++)
      if (objects[i] instanceof INetworkObject && SlotPath.unescape(objects[i].getName()).equalsIgnoreCase(details[0]))
        return (INetworkObject)objects[i];
    return null;
  }

  private static BFixedNvGenerator getGenerator(BComponent[] objects)
  {
    BIMacro root = (objects == null || objects.length == 0) ? null : getRoot(objects[0]);
    return (root instanceof BIApplication) ? BUtilityClass.getFixedNvGenerator((BIApplication)root) : null;
  }

  /** The time input of the controller: the fixed network variable that sets its time. */
  public INetworkObject getInputTimeObject(BComponent[] objects)
  {
    BFixedNvGenerator generator = getGenerator(objects);
    return (generator == null) ? null : getObjectNamed(objects, generator.getTimeSetDetails());
  }

  /** The time output of the controller: the fixed network variable that gives its time. */
  public INetworkObject getOutputTimeObject(BComponent[] objects)
  {
    BFixedNvGenerator generator = getGenerator(objects);
    return (generator == null) ? null : getObjectNamed(objects, generator.getTimeDetails());
  }

  /** The name of the time network variable the input is a field of, or null. */
  public String isAttachedToTimeObject(BInputPoint point)
  {
    BComponent folder = getFolder(point);
    INetworkVariable[] nvs = getNvsOfPoint(folder, point);
    BComponent[] objects = new BComponent[nvs.length];
    for (int i = 0; i < nvs.length; i++)
      objects[i] = (BComponent)nvs[i];
    INetworkObject time = getInputTimeObject(objects);
    if (time == null)
      time = getOutputTimeObject(objects);
    return (time == null) ? null : ((BComponent)time).getName();
  }

  /**
   * The UI calibration offset of an input is a field of a fixed configuration variable (nci) of
   * the controller: the index of that field, or null when the input is none.
   */
  public BInteger isAttachedToUICalOffset(BValue value)
  {
    if (!(value instanceof BIOPointInterface))
      return null;
    BIOPointInterface point = (BIOPointInterface)value;
    INetworkVariable[] nvs = getNvsOfPoint(getFolder((BComponent)point), point);
    for (int i = 0; i < nvs.length; i++)
    {
      if (!(nvs[i] instanceof BXL10NextGenNci) || BLonNIFolder.getCategoryMask(nvs[i]) != BLonNIFolder.FIXED)
        continue;
      Property[] fields = nvs[i].getFields();
      Property field = BNVManager.getFieldForPoint(nvs[i], point);
      for (int j = 0; field != null && j < fields.length; j++)
        if (fields[j].getName().equals(field.getName()))
          return BInteger.make(j);
    }
    return null;
  }

  public boolean hasBackendUiCalOffset(BInputPoint point)
  {
    return isAttachedToUICalOffset(point) != null;
  }

  /** An input without its UI calibration offset field gets its network variable. */
  public void attachNewUiCalOffset(BInputPoint point)
  {
    if (!hasBackendUiCalOffset(point))
      bindNetworkPoint(point);
  }

  /** The UI calibration offset points of the application take their network facets. */
  public void checkAndResolveUiCalOffset(BIApplication application)
  {
    BComponent[] points = new BUtilityClass().getChildComponentOfType((BComponent)application, BInputPoint.TYPE);
    for (int i = 0; points != null && i < points.length; i++)
      if (isAttachedToUICalOffset(points[i]) != null)
        addMissingNwFacets((BIOPointInterface)points[i]);
  }

  public void correctUiCalOffsetProperties(BIOPointInterface point)
  {
    if (isAttachedToUICalOffset((BValue)point) != null)
      copyDataTypeFacets(point);
  }

////////////////////////////////////////////////////////////////
// Sylk devices
////////////////////////////////////////////////////////////////

  private static BIOComponent getIOComponent(BIOPointInterface point)
  {
    BIOComponent[] ios = (BIOComponent[])((BComponent)point).getChildren(BIOComponent.class);
    return (ios.length == 0) ? null : ios[0];
  }

  private BLonNIFolder getLonFolder(BComponent component)
  {
    BComponent folder = getFolder(component);
    return (folder instanceof BLonNIFolder) ? (BLonNIFolder)folder : null;
  }

  /** The TI field of the Sylk pin of the point's IO is mapped to the point. */
  public void updateSylkPointToBackendObjectMapping(BIOPointInterface point)
  {
    BIOComponent io = getIOComponent(point);
    BLonNIFolder folder = getLonFolder((BComponent)point);
    if (io == null || folder == null || !io.isSylkIO())
      return;
    String pin = SylkUtility.getSylkPinNameByIOComp(io);
    String tiInfo = SylkUtility.getSylkTiInfoNameByIOComp(io, null, pin);
    folder.unmapSylkPoint(point);
    if (pin != null && tiInfo != null)
      folder.mapSylkPoint(io.getSylkAddress(), tiInfo, pin, point);
  }

  /** A point whose IO is on the controller's own terminals is mapped to no TI field. */
  public void updateIOTerminalProperties(BIOPointInterface point, ISpyderDevice device)
  {
    BIOComponent io = getIOComponent(point);
    BLonNIFolder folder = getLonFolder((BComponent)point);
    if (folder != null && (io == null || !io.isSylkIO()))
      folder.unmapSylkPoint(point);
  }

  public void handleSylkBacendObject(BIMacro macro, BIOPointInterface point)
  {
    BIOComponent io = getIOComponent(point);
    if (io != null && io.isSylkIO())
      updateSylkPointToBackendObjectMapping(point);
    else
      updateIOTerminalProperties(point, macro.getSpyder());
  }

  /** The TI field of the point's Sylk pin refers to the point. */
  public void updateFieldRefOnDevice(BIOPointInterface point, BSylkIODevice device)
  {
    BIOComponent io = getIOComponent(point);
    if (io == null || device == null)
      return;
    String pin = SylkUtility.getSylkPinNameByIOComp(io);
    String tiInfoName = SylkUtility.getSylkTiInfoNameByIOComp(io, null, pin);
    BValue tiInfo = (tiInfoName == null) ? null : device.get(tiInfoName);
    if (!(tiInfo instanceof BSylkTIInfo) || ((BSylkTIInfo)tiInfo).getSlot(pin) == null)
      return;
    ((BSylkTIInfo)tiInfo).setTIFieldFacets(((BSylkTIInfo)tiInfo).getSlot(pin),
        BFacets.make(BSylkTIInfo.SYLK_TI_FIELD_REF_ON_DEVICE, BString.make(((BComponent)point).getName())));
  }

  /** The fields of TI infos standing for terminals are taken only with a terminal assigned. */
  public boolean isTIFieldInfoValid(String purpose, BIOTerminal terminal)
  {
    boolean forTerminal = BSylkTIFieldPurposeEnum.calibration.getTag().equalsIgnoreCase(purpose)
        || BSylkTIFieldPurposeEnum.modulatingInput.getTag().equalsIgnoreCase(purpose)
        || BSylkTIFieldPurposeEnum.modulatingOutput.getTag().equalsIgnoreCase(purpose)
        || BSylkTIFieldPurposeEnum.diagnostics.getTag().equalsIgnoreCase(purpose);
    return !forTerminal || terminal != null;
  }

  /** The TI fields keep the purpose the Sylk device describes. */
  public boolean useActualTiFieldPurpose()
  {
    return true;
  }
}
