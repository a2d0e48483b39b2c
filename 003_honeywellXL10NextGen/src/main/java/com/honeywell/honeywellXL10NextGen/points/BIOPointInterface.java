package com.honeywell.honeywellXL10NextGen.points;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIOPointInterface
  extends BInterface
{
  //region Type

  public static final Type TYPE = resolveType();

  /** Resolves the class of this interface once, caching it in PointClassResolverA. */
  static Type resolveType()
  {
    Class typeClass = PointClassResolverA.resolvedClass;
    if (typeClass == null)
    {
      char[] chars = "".toCharArray();
      int i, m;
      i = 0;
      m = chars.length;
      while (i < m)
      {
        switch(i%5)
        {
            case 0: chars[i] = (char) (chars[i] ^ 0x48); break;
            case 1: chars[i] = (char) (chars[i] ^ 0x34); break;
            case 2: chars[i] = (char) (chars[i] ^ 0x19); break;
            case 3: chars[i] = (char) (chars[i] ^ 0x20); break;
            default: chars[i] = (char) (chars[i] ^ 0x10); break;
        }
        i++;
      }
      String className = new String(chars).intern();
      typeClass = PointClassResolverA.resolveClass(className, false);
      PointClassResolverA.resolvedClass = typeClass;
    }
    return Sys.loadType(typeClass);
  }

  //endregion Type

  public BXL10NextGenPointType getInternalTypeOfObject();

  public void setInternalTypeOfObject(BXL10NextGenPointType v);

  public BFacets getFacets();

  public BFacets getNetworkFacets(String v);

  public void setInternalFacets(BFacets v);

  public void setInternalFacets(BFacets v, Context cx);

  public void setNetworkFacets(String v, BFacets facet);

  public void setNetworkFacets(String v, BFacets facet, Context cx);

  /** The facets of the point in the network of its application (true) or its own facets (false). */
  default BFacets getFacets(boolean network)
  {
    return network ? getNetworkFacets(null) : getFacets();
  }

  /**
   * Sets the facets of the point in the network of its application (true) or its own facets
   * (false); a point outside an application has no network facets apart from its own.
   */
  default boolean setFacets(boolean network, BFacets facets)
  {
    BIMacro root = network ? BUtilityClass.getRootMacroItemFromComp((BComponent)this) : null;
    if (root instanceof BIApplication)
      setNetworkFacets(BUtilityClass.getNIName((BIApplication)root), facets);
    else
      setInternalFacets(facets);
    return true;
  }

  /** The unit of the point in the network of its application (true) or its own unit (false). */
  default String getUnitString(boolean network)
  {
    return getUnitString(getFacets(network));
  }

  public String getUnitString();

  public String getUnitString(BFacets facets);

  public BOrd[] getHandleOfHiddenObject();

  public boolean updateHiddenObjectHandle(BOrd[] oldHandle, BOrd[] newHandleOfObject, String linkName);

  public boolean makePointInvalid();

  public boolean makePointInvalid(String String_StateText);

  public boolean makePointInvalidForNetwork(String StateText);

  public boolean isPointInvalid();

  public boolean isPointInvalid(String name);

  public void setValidIcon();

  public void setInternalUnitName(String notName);

  public void setPointValue(String displayValue);

  public String getPointValue();

  public void setPointIcon(BIcon icon);
}
