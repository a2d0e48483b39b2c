package com.honeywell.honeywellXL10NextGen.functionalBlocks.nv;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * The network variable manager: builds the network variables (NVI, NCI, NVO) of an application
 * from their fields, makes the facets of their fields, finds the network variables a point is a
 * field of, and removes them.
 *
 * A field of a network variable is either a point held by the variable (a new field) or the ord
 * of a point of the logic (a point bound to the variable).
 */
public class BNVManager extends BComponent
{
  public static final Type TYPE = Sys.loadType(BNVManager.class);
  public Type getType() { return TYPE; }

  /** Flags the network variable classes test while counting and walking their fields. */
  public static int counter;
  public static int flowFlag;
  public static int controlFlag;

  /** Error codes handed back in the error list of the create methods. */
  public static final int NO_FIELDS = 1;
  public static final int INVALID_FIELD = 2;

  /** Facet names of the facets made here. */
  public static final String CATEGORY = "category";
  public static final String DATA_TYPE = "dataType";
  public static final String VALUE = "value";
  public static final String FIELD = "field";
  public static final String NSNVT_TYPE = "nsnvtType";

  /** Prefix of the slots in which a point keeps the handles of its network variables. */
  public static final String HANDLE = "nvHandle";

////////////////////////////////////////////////////////////////
// Status codes
////////////////////////////////////////////////////////////////

  public static boolean isErrorCodeWarning(int code)
  {
    return BUtilityClass.isErrorCodeWarning(code);
  }

  public static String getErrorString(int code)
  {
    return BUtilityClass.getErrorString(code);
  }

  public static String getErrorStringTitle(int code)
  {
    return BUtilityClass.getErrorStringTitle(code);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  /** The point of the named field of the network variable: held by it or bound by an ord. */
  public static BIOPointInterface getField(BComponent nv, String fieldName)
  {
    BValue value = nv.get(SlotPath.escape(fieldName));
    if (value instanceof BOrd)
    {
      try
      {
        value = (BValue)((BOrd)value).get(nv.getComponentSpace());
      }
      catch (Exception e)
      {
        BUtilityClass.LOG.trace(e.getMessage());
        return null;
      }
    }
    return (value instanceof BIOPointInterface) ? (BIOPointInterface)value : null;
  }

  /** The field of the network variable that is the point or binds it, or null. */
  public static Property getFieldForPoint(INetworkVariable nv, BIOPointInterface point)
  {
    Property[] fields = nv.getFields();
    for (int i = 0; i < fields.length; i++)
      if (getField((BComponent)nv, fields[i].getName()) == point)
        return fields[i];
    return null;
  }

  /** The network variables (INetworkVariable) the point is a field of. */
  public static Array getCorrespondingNVs(BIOPointInterface point)
  {
    Array nvs = new Array(INetworkVariable.class);
    BComponent component = (BComponent)point;
    BComplex parent = component.getParent();
    if (parent instanceof INetworkVariable)
      nvs.add(parent);
    BIMacro root = BUtilityClass.getRootMacroItemFromComp(component);
    if (root != null)
      collectNVs((BComponent)root, point, nvs);
    return nvs;
  }

  private static void collectNVs(BComponent container, BIOPointInterface point, Array nvs)
  {
    BComponent[] children = container.getChildComponents();
    for (int i = 0; i < children.length; i++)
    {
      if (children[i] instanceof INetworkVariable)
      {
        if (!nvs.contains(children[i]) && getFieldForPoint((INetworkVariable)children[i], point) != null)
          nvs.add(children[i]);
      }
      else if (!(children[i] instanceof BIOPointInterface))
        collectNVs(children[i], point, nvs);
    }
  }

  /** The first network interface manager of the application, or null if it has none. */
  public static BINIManager getNIManager(BIApplication application)
  {
    BINIManager[] managers = ((BIMacro)application).getApplicationManager().getNIManagers((BIMacro)application);
    return (managers == null || managers.length == 0) ? null : managers[0];
  }

  /** Sets the value of the slots of the function blocks the point is linked to. */
  public static void editFBInputSlot(BIOPointInterface point, String value, Context cx, boolean onlyLinked)
  {
    BUtilityClass.editFBInputSlot(point, value, cx, onlyLinked);
  }

  /** Hides the point, which stays in its network variable. */
  public static void hideNvPoint(BIOPointInterface point)
  {
    BComponent component = (BComponent)point;
    BComplex parent = component.getParent();
    Slot slot = parent.getSlot(component.getName());
    parent.setFlags(slot, parent.getFlags(slot) | Flags.HIDDEN);
  }

  /**
   * Removes the named network variable from the application; unless only the variable is to go,
   * the points bound to its fields go too.
   */
  public static void removeNV(BIApplication application, String name, boolean removeNvOnly)
  {
    BComponent app = (BComponent)application;
    BValue nv = app.get(SlotPath.escape(name));
    if (!(nv instanceof INetworkVariable))
      return;
    if (!removeNvOnly)
    {
      Property[] fields = ((INetworkVariable)nv).getFields();
      for (int i = 0; i < fields.length; i++)
      {
        if (!(((BComponent)nv).get(fields[i]) instanceof BOrd))
          continue;
        BComponent point = (BComponent)getField((BComponent)nv, fields[i].getName());
        if (point != null && point.getParent() != null)
          ((BComponent)point.getParent()).remove(point.getName());
      }
    }
    app.remove(SlotPath.escape(name));
  }

  /**
   * Exposes a point that a network variable holds as a field on the wiresheet of the application:
   * the point moves to the application under the given name, the field binds it by its handle and
   * the point keeps the handle of its network variable. False when the variable holds no such
   * point or the application has a slot of that name.
   */
  public static boolean exposePointOnWiresheet(BOrd handle, String slotName, String bind, BIApplication application)
  {
    BComponent app = (BComponent)application;
    BComponent nv;
    try
    {
      nv = (BComponent)handle.get(app);
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(e.getMessage());
      return false;
    }
    BValue value = nv.get(slotName);
    String name = SlotPath.escape(bind);
    if (!(value instanceof BIOPointInterface) || app.get(name) != null)
      return false;
    BComponent point = (BComponent)value;
    nv.remove(slotName);
    app.add(name, point);
    nv.add(slotName, point.getHandleOrd());
    ((BIOPointInterface)point).updateHiddenObjectHandle(null, new BOrd[] { nv.getHandleOrd() }, HANDLE);
    return true;
  }

  /** An output variable keeps its byte size: it is brought up to date with its fields. */
  public static void updateByteOffsetIfRequired(INetworkVariable nv)
  {
    if (!(nv instanceof BXL10NextGenNvo))
      return;
    BXL10NextGenNvo nvo = (BXL10NextGenNvo)nv;
    int size = new BUtilityClass().calculateNVSize(nvo, null);
    if (size != nvo.getNNvSize())
      nvo.setNNvSize(size);
  }

  /** As above; a variable that is left without fields is removed from the container. */
  public static void updateByteOffsetIfRequired(INetworkVariable nv, String nvName, BComponent container)
  {
    if (nv.getFields().length == 0)
      container.remove(SlotPath.escape(nvName));
    else
      updateByteOffsetIfRequired(nv);
  }

////////////////////////////////////////////////////////////////
// Facets
////////////////////////////////////////////////////////////////

  /** The facets of a field as the network sees it: unit, field name and network type. */
  public static BFacets createStructuredNVFacets(BXL10NextGenPointType type, String category, String unit,
      String fieldName, int nsnvtType, String defaultValue)
  {
    BFacets facets = BFacets.make(NSNVT_TYPE, BInteger.make(nsnvtType));
    facets = put(facets, CATEGORY, category);
    facets = put(facets, BFacets.UNITS, unit);
    facets = put(facets, FIELD, fieldName);
    return put(facets, VALUE, defaultValue);
  }

  /**
   * The facets of a point in the logic: unit category, unit, data type, value, precision and,
   * where the values are names, the enumeration range.
   */
  public static BFacets createInternalDataTypeFacets(BXL10NextGenPointType type, String category, String unit,
      String dataType, String value, int precision, Array values)
  {
    BFacets facets = BFacets.make(BFacets.PRECISION, BInteger.make(precision));
    facets = put(facets, CATEGORY, category);
    facets = put(facets, BFacets.UNITS, unit);
    facets = put(facets, DATA_TYPE, dataType);
    facets = put(facets, VALUE, value);
    String[] tags = tags(values);
    if (tags.length > 0)
      facets = BFacets.make(facets, BFacets.RANGE, BEnumRange.make(tags));
    return facets;
  }

  /** The facets of a field in the network: the data type facets, with the precision given last. */
  public static BFacets createNetworkDataTypeFacets(BXL10NextGenPointType type, String unit, String dataType,
      String category, String value, Array values, Array extraValues)
  {
    int precision = 0;
    if (extraValues != null && extraValues.size() > 0 && extraValues.get(0) instanceof BNumber)
      precision = ((BNumber)extraValues.get(0)).getInt();
    return createInternalDataTypeFacets(type, category, unit, dataType, value, precision, values);
  }

  private static BFacets put(BFacets facets, String name, String value)
  {
    return (value == null) ? facets : BFacets.make(facets, name, BString.make(value));
  }

  private static String[] tags(Array values)
  {
    Array tags = new Array(String.class);
    for (int i = 0; values != null && i < values.size(); i++)
    {
      Object v = values.get(i);
      if (v instanceof String || v instanceof BString)
        tags.add(v.toString());
    }
    return (String[])tags.trim();
  }

////////////////////////////////////////////////////////////////
// Network variables
////////////////////////////////////////////////////////////////

  /**
   * A new input network variable with the given fields (names, unit categories, units, data
   * types); a field with an ord binds that point, the others are new points. Returns null and
   * puts the error code first in the error list when the fields are not valid.
   */
  public static BXL10NextGenNvi createNviObject(String[] names, String[] categories, String[] units,
      String[] dataTypes, BOrd[] ords, boolean failDetect, int nsnvtType, String snvtName, Array errors)
  {
    int error = checkFields(names);
    if (error != 0)
      return fail(errors, error);
    BXL10NextGenNvi nvi = new BXL10NextGenNvi();
    nvi.setSnvtName(snvtName);
    nvi.setNsnvtType(BLonInteger.make(nsnvtType));
    nvi.setBFailDetect(BLonBoolean.make(failDetect));
    addFields(nvi, BXL10NextGenPointType.xl10_nvi, names, categories, units, dataTypes, ords, null, nsnvtType);
    return nvi;
  }

  /** A new configuration network variable; as createNviObject, with the default values of the fields. */
  public static BXL10NextGenNci createNciObject(String[] names, String[] categories, String[] units,
      String[] dataTypes, BOrd[] ords, String[] defaultValues, int nsnvtType, String snvtName, Array errors)
  {
    int error = checkFields(names);
    if (error != 0)
      return fail(errors, error);
    BXL10NextGenNci nci = new BXL10NextGenNci();
    nci.setSnvtName(snvtName);
    nci.setNsnvtType(BLonInteger.make(nsnvtType));
    addFields(nci, BXL10NextGenPointType.xl10_nci, names, categories, units, dataTypes, ords, defaultValues, nsnvtType);
    return nci;
  }

  /** A new output network variable; as createNciObject, with its refresh and message service settings. */
  public static BXL10NextGenNvo createNvoObject(String[] names, String[] categories, String[] units,
      String[] dataTypes, BOrd[] ords, String[] defaultValues, boolean outputRefresh, boolean gpRefresh,
      BLonEnum messageService, int nsnvtType, String snvtName, Array errors)
  {
    int error = checkFields(names);
    if (error != 0)
      return fail(errors, error);
    BXL10NextGenNvo nvo = new BXL10NextGenNvo();
    nvo.setSnvtName(snvtName);
    nvo.setNsnvtType(BLonInteger.make(nsnvtType));
    nvo.setBOutputRefresh(BLonBoolean.make(outputRefresh));
    nvo.setBGPRefresh(BLonBoolean.make(gpRefresh));
    if (messageService != null)
      nvo.setEMessageService(messageService);
    addFields(nvo, BXL10NextGenPointType.xl10_nvo, names, categories, units, dataTypes, ords, defaultValues, nsnvtType);
    return nvo;
  }

  private static int checkFields(String[] names)
  {
    if (names == null || names.length == 0)
      return NO_FIELDS;
    for (int i = 0; i < names.length; i++)
    {
      if (names[i] == null || names[i].length() == 0)
        return INVALID_FIELD;
      for (int j = 0; j < i; j++)
        if (names[i].equals(names[j]))
          return INVALID_FIELD;
    }
    return 0;
  }

  private static <T> T fail(Array errors, int error)
  {
    if (errors != null)
      errors.add(BInteger.make(error));
    return null;
  }

  private static void addFields(BComponent nv, BXL10NextGenPointType type, String[] names, String[] categories,
      String[] units, String[] dataTypes, BOrd[] ords, String[] defaultValues, int nsnvtType)
  {
    for (int i = 0; i < names.length; i++)
    {
      String name = SlotPath.escape(names[i]);
      if (ords != null && ords[i] != null)
      {
        nv.add(name, ords[i]);
        continue;
      }
      BIOPointInterface point = (type == BXL10NextGenPointType.xl10_nvo) ? (BIOPointInterface)new BOutputPoint() : new BInputPoint();
      point.setInternalTypeOfObject(type);
      String value = (defaultValues == null) ? null : defaultValues[i];
      // outside an application the point has no network facets apart from its own: both go there
      point.setInternalFacets(BFacets.make(
          createStructuredNVFacets(type, at(categories, i), at(units, i), names[i], nsnvtType, value),
          createInternalDataTypeFacets(type, at(categories, i), at(units, i), at(dataTypes, i), value, 0, null)));
      nv.add(name, (BValue)point);
    }
  }

  private static String at(String[] values, int i)
  {
    return (values == null || i >= values.length) ? null : values[i];
  }

}
