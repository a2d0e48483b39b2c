package com.honeywell.honeywellXL10NextGen.points;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOManager;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.restorer.BOutputPointRestorer;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.ModuleChecker;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import javax.baja.agent.AgentList;
import javax.baja.control.BNumericPoint;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Knob;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.util.BFormat;

/**
 * BOutputPoint is the numeric output point used inside XL10 application logic.<br>
 * It keeps its facets, links and icon in step with the parent macro and the device.<br>
 */
public class BOutputPoint extends BNumericPoint implements BIOPointInterface, BIXL10VirtualChild
{

  // //////////////////////////////////////////////////////////////
  // Slot : OUT
  // //////////////////////////////////////////////////////////////
  /**
   * Slot for the output
   */
  public static final Property                  OUT;

  // //////////////////////////////////////////////////////////////
  // Slot : pointType
  // //////////////////////////////////////////////////////////////
  /**
   * Defines the point type
   */
  public static final Property                  pointType;

  // //////////////////////////////////////////////////////////////
  // Type
  // //////////////////////////////////////////////////////////////
  /**
   * Type of this component
   */
  public static final Type                      TYPE;

  static Class                                  bootstrapClass;

  // ////////////////////////////////////////////////////////
  // Properties
  // ////////////////////////////////////////////////////////
  /**
   * Get the OUT property.
   */
  public BStatusNumeric getOUT()
  {
    return (BStatusNumeric)get(OUT);
  }

  /**
   * Set the OUT property.
   */
  public void setOUT(BStatusNumeric v)
  {
    set(OUT, v, null);
  }

  /**
   * Get the pointType property.
   */
  public BXL10NextGenPointType getPointType()
  {
    return (BXL10NextGenPointType)get(pointType);
  }

  /**
   * Set the pointType property.
   */
  public void setPointType(BXL10NextGenPointType v)
  {
    set(pointType, v, null);
  }

  /**
   * Overriding the method to specify the type.
   * 
   * @return The type of the point
   */
  public Type getType()
  {
    return TYPE;
  }

  static
  {
    // //////////////////////////------Properties-----///////////////////////////
    OUT = newProperty(270, new BStatusNumeric(0.0, BStatus.nullStatus), null);
    pointType = newProperty(0, BXL10NextGenPointType.make(4), null);
    if ((bootstrapClass == null))
      bootstrapClass = (bootstrapClass = loadClass(decodeString(toXorChars("")), false));
    TYPE = Sys.loadType(bootstrapClass);
  }

  /**
   * isParentLegal checks whether the given component may hold this point.<br>
   * Applications are always legal; other parents are checked by their type name.
   * 
   * @param c is the BComponent container
   * @return true if the parent is legal, else false.<br>
   */
  public boolean isParentLegal(BComponent c)
  {

    String parentName = c.getType().getTypeName();
    if (!(c instanceof BIApplication))
    {
      if (parentName.equalsIgnoreCase(encodedStrings[9]) || parentName.equalsIgnoreCase(encodedStrings[12])
          || parentName.equalsIgnoreCase(encodedStrings[11]) || parentName.equalsIgnoreCase(encodedStrings[13])
          || parentName.equalsIgnoreCase(encodedStrings[10]) || parentName.equalsIgnoreCase(encodedStrings[8])
          || parentName.equalsIgnoreCase(encodedStrings[7]))
        return true;
      return false;
    }
    return true;
  }

  /**
   * Get the handle for the hidden object
   * 
   * @return the BOrd objects holding the handles, or null if there are none.
   * 
   */
  public BOrd[] getHandleOfHiddenObject()
  {
    BOrd[] ord = null;
    try
    {
      ord = (BOrd[])getChildren(Class.forName(encodedStrings[37]));
    }
    catch (Exception ex)
    {
      BUtilityClass.LOG.trace(encodedStrings[38], ex);
    }
    if (ord == null || ord.length == 0)
      return null;
    return ord;
  }

  /**
   * Method to set the hidden objects handle to the hiding points
   * 
   * @param bOrd : the old ords which needs to be changed.
   * @param newBOrds : the new ord which will replace the old ords
   * @param str : prefix of the dynamic property names holding the ords
   * 
   */
  public boolean updateHiddenObjectHandle(BOrd[] bOrd, BOrd[] newBOrds, String str)
  {
    int flag = BXL10NextGenPointType.flowFlag;
    BUtilityClass.customLease(this, 0);
    if (bOrd == null)
    {
      for (int i = 0; i < newBOrds.length; i++)
      {
        String propName = getNextPropName(str);
        if (!(get(propName) == null))
        {
          set(propName, newBOrds[i]);
          if (flag != 0)
            add(propName, newBOrds[i]);
        }
        else
        {
          add(propName, newBOrds[i]);
        }
      }

    }
    else
    {
      Property[] properties = getDynamicPropertiesArray();
      for (int i = 0; i < bOrd.length; i++)
      {
        for (int j = 0; j < properties.length; j++)
        {
          if ((!(((get(properties[j]).getType()) == BOrd.TYPE)) || !(properties[j].getName().startsWith(str)) || !(((BOrd)get(properties[j].getName())).equals(bOrd[i]))))
            continue;
          if (newBOrds[i] == null)
          {
            remove(properties[j].getName());
            if (flag != 0)
              set(properties[j].getName(), newBOrds[i]);
          }
          else
          {
            set(properties[j].getName(), newBOrds[i]);
          }
          if (flag == 0)
            break;
        }
      }
    }
    return false;
  }

  /**
   * Method used to get the slot name to be used for the next property to be added which is got as
   * input.
   * 
   * @return The slot name
   */
  public String getNextPropName(String str)
  {
    int max = -1;
    Property properties[] = getDynamicPropertiesArray();
    for (int i = (properties.length - 1); i >= 0; i--)
    {
      if (!((get(properties[i])) instanceof BOrd))
        continue;
      String propName = properties[i].getName();
      int loc = propName.indexOf(str, 0);
      if (loc == -1)
        continue;
      String value = propName.substring(str.length());
      int num = BInteger.decode(value);
      if (max < num)
        max = num;
    }
    max++;
    return str + max;
  }

  /**
   * The slot name for the next network variable handle.
   */
  public String getNextPropName()
  {
    return getNextPropName(BNVManager.HANDLE);
  }

  /**
   * internalTypeOfObject will return the point type
   * 
   * @return The BXL10NextGenPointType
   */
  public BXL10NextGenPointType getInternalTypeOfObject()
  {
    return this.getPointType();
  }

  /**
   * It is to set the point type
   * 
   * @param type : The value
   * 
   */
  public void setInternalTypeOfObject(BXL10NextGenPointType type)
  {
    this.setPointType(type);
  }

  /**
   * BOutputPoint method<br>
   * For the point get the network facet.<br>
   * 
   * @param strParam is the name of the network facets
   * @return the facets stored for the given name.
   */

  public BFacets getNetworkFacets(String strParam)
  {
    return BUtilityClass.getNetworkFacetFromPoint(this, strParam);
  }

  /**
   * BOutputPoint method<br>
   * For the point set the internal facet.<br>
   * 
   * @param facet : The facets which need to be set
   */
  public void setInternalFacets(BFacets facet)
  {
    applyFacets(facet, null);
  }

  /**
   * BOutputPoint method<br>
   * For the point set the internal facet.<br>
   * 
   * @param facet : The facets which need to be set
   * @param context for the set operation
   */
  public void setInternalFacets(BFacets facet, Context context)
  {
    applyFacets(facet, context);
  }

  /**
   * BOutputPoint method<br>
   * For the point set the network facet.<br>
   * 
   * @param strParam is the name of the network facets slot
   * @param facet Item which contain the facets if any facets are present
   */
  public void setNetworkFacets(String strParam, BFacets facet)
  {
    setNetworkFacets(strParam, facet, null);
  }

  /**
   * BOutputPoint method<br>
   * For the point set the network facet. The slot is added when missing.<br>
   * 
   * @param facet Item which contain the facets if any facets are present
   * @param context for the set operation
   * @param strParam is the name of the network facets slot
   */
  public void setNetworkFacets(String strParam, BFacets facet, Context context)
  {
    if ((get(strParam) == null))
    {
      add(strParam, facet, context);
      if (BXL10NextGenPointType.flowFlag == 0)
        return;
    }
    set(getProperty(strParam), facet, context);
  }

  /**
   * BOutputPoint method<br>
   * Sets the facets property and the facets of the matching action slot.<br>
   * 
   * @param facets contains the facets which need to be set.<br>
   * @param context for the set operation
   */
  private final void applyFacets(BFacets facets, Context context)
  {
    int flag = BXL10NextGenPointType.flowFlag;
    Property[] properties = getPropertiesArray();
    for (int i = 0; i < properties.length; i++)
    {
      if ((properties[i].getName().compareToIgnoreCase(encodedStrings[21]) == 0))
      {
        set(BOutputPoint.facets, facets, context);
        if (flag == 0)
          continue;
      }
      if ((properties[i].getName().equalsIgnoreCase(encodedStrings[20])))
      {
        int pointType = getPointType().getOrdinal();
        if (pointType == 52 || pointType == 53)
        {
          BFacets actionFacets = BFacets.make(encodedStrings[22], BDouble.make(6.0));
          setFacets(properties[i], actionFacets, context);
          if (flag != 0)
          {
            BFacets newbNumericFacets = getFacets();
            actionFacets = BFacets.make(newbNumericFacets, BFacets.make(newbNumericFacets, BFacets.make(encodedStrings[22], BDouble.make(6.0))));
            setFacets(properties[i], actionFacets, context);
          }
        }
        else
        {
          BFacets newbNumericFacets = getFacets();
          BFacets actionFacets = BFacets
              .make(newbNumericFacets, BFacets.make(newbNumericFacets, BFacets.make(encodedStrings[22], BDouble.make(6.0))));
          setFacets(properties[i], actionFacets, context);
        }
      }
    }

  }// End of the method applyFacets()

  /**
   * Method to return the unit in string from facet
   * 
   * @return the unit string of the point.<br>
   */
  public String getUnitString()
  {
    return getUnitString(getFacets());
  }

  /**
   * Method to return the unit in string from facet
   * 
   * @param f facets for which the unit string is needed
   * @return the unit string.<br>
   */
  public String getUnitString(BFacets f)
  {
    return BUtilityClass.getUnitString(f);
  }

  /**
   * Method to return the unit in string from facet
   * 
   * @return the string version of unit, or null if it cannot be read
   */
  public String getUnitString(boolean blocks)
  {
    String unitString = null;
    BFacets facets = getFacets();
    if ((facets != null))
    {
      {

        try
        {
          unitString = facets.get(encodedStrings[0]).toString();
        }
        catch (Exception ex)
        {
          return null;
        }
      }
    }
    return unitString;
  }

  /**
   * This method will make the point invalid for the given network.<br>
   */
  public boolean makePointInvalidForNetwork(String str)
  {
    return BUtilityClass.makePointInvalidForNetwork(this, str);
  }

  /**
   * Method to make the point invalid and the point is internal point
   * 
   * @return either it is success or not.<br>
   */
  public boolean makePointInvalid()
  {
    return BUtilityClass.makePointInvalidForNetwork(this, null);
  }

  /**
   * Method to make the point invalid and the point is network point
   * 
   * @param bOrd for which slot the Ord needs to be removed
   * @return either it is success or not.<br>
   */
  public boolean makePointInvalid(String bOrd)
  {
    return BUtilityClass.removedObjectOrdFromPoint(this, bOrd);
  }

  /**
   * Method to check point is valid or not for internal point.
   * 
   * @return true if the point is invalid
   */
  public boolean isPointInvalid()
  {
    return isPointInvalid(null);
  }

  /**
   * Method to check point is valid or not.
   * 
   * @return true if the point is invalid
   */
  public boolean isPointInvalid(String strParam)
  {
    return BUtilityClass.isPointInvalid(this, strParam);
  }

  /**
   * Method to set the valid icon
   */
  public void setValidIcon()
  {

  }// End of the method setValidIcon()

  /**
   * Overriding the started method. Restores the point, adds or updates the action slot, informs the
   * parent macro and finally cleans up proxy and helper slots.
   */
  public void started()
  {
    int flag = BXL10NextGenPointType.flowFlag;
    BIIOManager ioManager = null;
    try
    {
      super.started();
      try
      {
        BIMacro parentMacro = BUtilityClass.getParentMacro(this);
        ioManager = BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel()).getIOManager();
        boolean restored = false;
        if ((parentMacro instanceof BIApplication) && (parentMacro instanceof BIMacro))
        {
          BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel()).getOutputPointRestorer()
              .restore(BOutputPoint.this);
          restored = (flag == 0);
        }
        if (!restored)
        {
          BOutputPointRestorer restorer = new BOutputPointRestorer();
          restorer.restore(BOutputPoint.this);
        }

      }
      catch (Exception ex)
      {
        BUtilityClass.LOG.trace(encodedStrings[41], ex);

      }

      BComplex bComplex = this.getParent();
      if ((bComplex == null) || !(bComplex instanceof BIMacro) || !(((BIMacro)bComplex).getSkipStarted()))
      {
        int type = getPointType().getOrdinal();
        boolean slotMissing = (get(encodedStrings[20]) == null);
        if (slotMissing)
        {
          int slotFlags;
          BFacets facets = BFacets.NULL;
          if (type == 52 || type == 53)
          {
            facets = BFacets.make(encodedStrings[22], BDouble.make(6.0));
            slotFlags = ioManager.getFlagsForOutputPoints();
            if (flag != 0)
            {
              slotFlags = 268435464;
              BFacets newbNumericFacets = getFacets();
              facets = BFacets.make(newbNumericFacets,
                  BFacets.make(newbNumericFacets, BFacets.make(encodedStrings[22], BDouble.make(6.0))));
            }
          }
          else
          {
            slotFlags = 268435464;
            BFacets newbNumericFacets = getFacets();
            facets = BFacets.make(newbNumericFacets,
                BFacets.make(newbNumericFacets, BFacets.make(encodedStrings[22], BDouble.make(6.0))));
          }

          add(encodedStrings[20], new BStatusNumeric(0.0, BStatus.nullStatus), slotFlags, facets, null);
          reorderToTop(getProperty(encodedStrings[20]));
        }

        // an already present slot only gets its flags refreshed
        if ((!slotMissing || flag != 0) && (type == 52 || type == 53))
        {
          int slotFlags = ioManager.getFlagsForOutputPoints();
          setFlags(getSlot(encodedStrings[20]), slotFlags);
        }

        Slot flaggedSlot = getSlot(encodedStrings[42]);
        if ((flaggedSlot != null))
        {
          setFlags(flaggedSlot, 271);
        }
        if ((bComplex instanceof BIMacro))
        {
          BIMacro macro = (BIMacro)bComplex;
          int startedFlag = BUtilityClass.getStartedFlagStatus(macro);
          if (1 != startedFlag)
          {
            ((BIMacro)this.getParent()).componentStarted(this);
            macro.logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
            if (flag == 0)
              return;
          }
          BPointManager.checkNwObjectOrdAndMakePointInvalid(this);

        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      try
      {
        BUtilityClass buc = new BUtilityClass();
        if ((!(this.getProxyExt() instanceof BNullProxyExt)))
        {
          buc.RemoveOutputProxyPoint(BOutputPoint.this);
        }
      }
      catch (Exception ex)
      {
      }
      finally
      {
        if (this.get(encodedStrings[40]) != null)
        {
          this.remove(encodedStrings[40]);
        }
        setFlags(OUT, this.getFlags(OUT) | 4);
        APIUtility.setDisplayName(BOutputPoint.this, encodedStrings[39], BFormat.make(encodedStrings[39]), null);
      }
    }
  }

  /**
   * Overriding the stopped API.
   */
  public void stopped()
  {
    try
    {
      super.stopped();
      BComplex complex = this.getParent();
      if ((complex instanceof BIMacro))
      {
        BIMacro macro = (BIMacro)complex;
        int stoppedFlag = BUtilityClass.getStoppedFlagStatus(macro);
        if (1 != stoppedFlag)
        {
          BIResourceManager resourceManager = null;
          resourceManager = macro.getResourceManagerObject();
          if (resourceManager != null)
          {
            ((BIMacro)this.getParent()).componentStopped(this);
            if ((!(((BComponent)complex).isRunning())))
            {
              return;
            }
            ((BIMacro)complex).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock, null);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The getIcon method returns the icon matching the point type and whether the point is valid and
   * placed directly in an application.
   * 
   * @return The Icon of the point
   */
  public BIcon getIcon()
  {
    int flag = BXL10NextGenPointType.flowFlag;
    BComplex parent = null;
    BIcon currentIcon = super.getIcon();

    if (getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
    {
      nvoIcon:
      {
        if (isPointInvalid())
        {
          parent = this.getParent();
          invalidIcon:
          {
            if ((parent != null) && (parent instanceof BIApplication))
            {
              currentIcon = BIcon.make(
                  new StringBuffer(encodedStrings[24]).append(TYPE.getModule().getModuleName()).append(encodedStrings[23]).toString());
              if (flag == 0)
                break invalidIcon;
            }
            currentIcon = BIcon
                .make(new StringBuffer(encodedStrings[24]).append(TYPE.getModule().getModuleName()).append(encodedStrings[25]).toString());
          }
          if (flag == 0)
            break nvoIcon;
        }
        currentIcon = BIcon.make(new StringBuffer(encodedStrings[24]).append(TYPE.getModule().getModuleName()).append(encodedStrings[25]).toString());
      }
      if (flag == 0)
        return currentIcon;
    }

    if (getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao)
    {
      aoIcon:
      {
        if (isPointInvalid())
        {
          parent = this.getParent();
          invalidIcon:
          {
            if ((parent != null) && (parent instanceof BIApplication))
            {
              currentIcon = BIcon.make(
                  new StringBuffer(encodedStrings[24]).append(TYPE.getModule().getModuleName()).append(encodedStrings[29]).toString());
              if (flag == 0)
                break invalidIcon;
            }
            currentIcon = BIcon
                .make(new StringBuffer(encodedStrings[24]).append(TYPE.getModule().getModuleName()).append(encodedStrings[26]).toString());
          }
          if (flag == 0)
            break aoIcon;
        }
        currentIcon = BIcon.make(new StringBuffer(encodedStrings[24]).append(TYPE.getModule().getModuleName()).append(encodedStrings[26]).toString());
      }
      if (flag == 0)
        return currentIcon;
    }

    if (getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do)
    {
      if (isPointInvalid())
      {
        parent = this.getParent();
        invalidIcon:
        {
          if ((parent != null) && (parent instanceof BIApplication))
          {
            currentIcon = BIcon.make(
                new StringBuffer(encodedStrings[24]).append(TYPE.getModule().getModuleName()).append(encodedStrings[27]).toString());
            if (flag == 0)
              break invalidIcon;
          }
          currentIcon = BIcon
              .make(new StringBuffer(encodedStrings[24]).append(TYPE.getModule().getModuleName()).append(encodedStrings[28]).toString());
        }
        if (flag == 0)
          return currentIcon;
      }
      currentIcon = BIcon.make(new StringBuffer(encodedStrings[24]).append(TYPE.getModule().getModuleName()).append(encodedStrings[28]).toString());
    }
    return currentIcon;
  }

  /**
   * Method to set Name for the unit facets.
   */
  public void setInternalUnitName(String unitString)
  {
    BFacets f = getFacets();
    BFacets newBFacet;
    if (f != null)
    {
      newBFacet = BFacets.make(f, BFacets.make(encodedStrings[0], unitString));
      if (BXL10NextGenPointType.flowFlag != 0)
        newBFacet = BFacets.make(encodedStrings[0], unitString);
    }
    else
    {
      newBFacet = BFacets.make(encodedStrings[0], unitString);
    }
    setInternalFacets(newBFacet);
  }

  /**
   * It is used to remove some agents from the BOutputPoint; one of them is only removed when the
   * debug flag is off.
   * 
   * @param context
   * @return The agents which remain
   */
  public AgentList getAgents(Context context)
  {
    int flag = BXL10NextGenPointType.flowFlag;
    AgentList agentList = super.getAgents(context);
    for (int i = 0; (i < agentList.size()); )
    {
      removal:
      {
        if ((agentList.get(i).getAgentType().getTypeName().equals(encodedStrings[33])))
        {
          agentList.remove(i);
          if (flag == 0)
            continue;
        }
        if ((agentList.get(i).getAgentType().getTypeName().equals(encodedStrings[36])))
        {
          agentList.remove(i);
          if (flag == 0)
            continue;
        }
        if ((agentList.get(i).getAgentType().getTypeName().equals(encodedStrings[34])))
        {
          agentList.remove(i);
          if (flag == 0)
            continue;
        }
      }
      if ((!(BApplicationLogic.bDebugFlag)))
      {
        if ((agentList.get(i).getAgentType().getTypeName().equals(encodedStrings[35])))
        {
          agentList.remove(i);
          continue;
        }
      }
      i++;
    }

    return agentList;
  }

  /**
   * Checks a slot before it is added; links added by the user are checked for composite
   * permission.<br>
   * 
   * @param slotName is the name of the slot to be added
   * @param value is the BValue which needs to set
   * @param flag is to control the setting of the values
   * @param facet is the facet to be applied if any
   * @param context
   */
  public void checkAdd(String slotName, BValue value, int flag, BFacets facet, Context context)
  {
    if (this.getParent() == null)
      return;

    if ((context != null) && (VirtualSupport.isLoadContext(context)))
    {
      return;
    }
    super.checkAdd(slotName, value, flag, facet, context);
    if ((value instanceof BLink))
    {
      if (!(context instanceof BasicContext))
      {
        return;
      }

      if ((context != null)
          && ((context.equals(Context.commit)) || (context.equals(Context.copying)) || (context.equals(Context.decoding))))
      {
        return;
      }
      try
      {
        BLink theLink = (BLink)value;
        BUtilityClass.isCompositeAllowed(this, theLink, flag);
      }
      catch (Exception ex)
      {
        throw new LocalizableRuntimeException(getType().getModule().getModuleName(), ex.getMessage());
      }
    }

    if ((value.getType().getTypeName().equalsIgnoreCase(encodedStrings[2]))
        || (value.getType().getTypeName().equalsIgnoreCase(encodedStrings[1])))
    {
      return;
    }

    if ((slotName != null) && ((slotName.compareToIgnoreCase(encodedStrings[3]) == 0)))
    {
      return;
    }

  }// End of the checkAdd method

  /**
   * Method is to check whether a link to this point may be added.<br>
   * 
   * @param fromComp :Component from which the link is coming
   * @param fromSlot :Slot from which the link is coming
   * @param toSlot :Slot of this point the link goes to
   * 
   * @return the link validity status
   */
  protected LinkCheck doCheckLink(BComponent fromComp, Slot fromSlot, Slot toSlot, Context context)
  {
    super.doCheckLink(fromComp, fromSlot, toSlot, context);
    if (!(context instanceof BasicContext))
    {
      return LinkCheck.makeValid();
    }
    if ((context != null)
        && ((context.equals(Context.commit)) || (context.equals(Context.copying)) || (context.equals(Context.decoding))))
    {
      return LinkCheck.makeValid();
    }
    BIResourceManager resourceManager = null;
    int errorCode = 0;
    resourceManager = ((BIApplication)this.getParent()).getResourceManagerObject();
    if (resourceManager != null)
    {

      try
      {
        errorCode = ((BIMacro)this.getParent()).checkLinkAddedToComponent(fromComp, fromSlot, toSlot, this);
      }
      catch (LocalizableRuntimeException ex)
      {
        return LinkCheck.makeInvalid(ex.getMessage());
      }

      BIMacro macro = BUtilityClass.getParentMacro(BOutputPoint.this);
      LinkCheck linkCheck = BUtilityClass.checkLinkIfActualSourceLinkedToLOS(fromComp, fromSlot, macro.getApplicationManager());
      if (linkCheck != null)
        return linkCheck;
      BComponent component = macro.getApplicationManager().getActualSourceComponent(fromComp, fromSlot);
      if ((component != null))
      {
        if ((component != fromComp))
          fromSlot = component.getSlot(macro.getApplicationManager().getActualSourceSlotName(fromComp, fromSlot));
        if (((component.getType().getTypeName().equals(encodedStrings[16])))
            && (getPointType().getOrdinal() == 52)
            && (encodedStrings[14].equals(toSlot.getName())))
        {
          return LinkCheck.makeInvalid(BUtilityClass.lx.getText(encodedStrings[15], new String[]{(fromSlot.getName())}));
        }
      }

      if (errorCode == 0)
      {
        try
        {

          int modifiedFlag = ((BIMacro)this.getParent()).getModifiedFlag();
          if (get(encodedStrings[17]) == null)
          {
            add(encodedStrings[17], new BStatusNumeric());
          }
          ((BIMacro)this.getParent()).setModifiedFlag(modifiedFlag);
        }
        catch (DuplicateSlotException dse)
        {
        }
        return LinkCheck.makeValid();
      }
      if ((18 == errorCode))
      {
        return LinkCheck.makeInvalid(BApplicationManager.LINK_ERR_STR);
      }
      else
      {
        String strErrorString = BUtilityClass.getLinkRelatedErrorMessage(errorCode);
        if ((strErrorString != null))
        {
          return LinkCheck.makeInvalid(strErrorString);
        }
      }
    }

    try
    {
      int modifiedFlag = ((BIMacro)this.getParent()).getModifiedFlag();

      if (get(encodedStrings[17]) == null)
      {
        add(encodedStrings[17], new BStatusNumeric());

      }
      ((BIMacro)this.getParent()).setModifiedFlag(modifiedFlag);
    }
    catch (DuplicateSlotException dse)
    {
    }
    return LinkCheck.makeValid();

  }

  /**
   * Called when a slot was added. Added links are reported to the parent macro and a warning is
   * raised when the link gives one.
   * 
   * @param property whose link needs to be added
   * @param context is the type of the operation
   */
  public void added(Property property, Context context)
  {
    super.added(property, context);
    if (this.getParent() == null)
      return;
    if ((context != null) && (VirtualSupport.isLoadContext(context)))
      return;
    if ((property.getType().getTypeName().compareToIgnoreCase(encodedStrings[2]) == 0))
    {
      BLink theLink = (BLink)get(property);
      BComponent sourceComp = null;
      BIResourceManager resourceManager = null;
      int errorcode = 0;
      resourceManager = ((BIApplication)this.getParent()).getResourceManagerObject();
      if (resourceManager != null)
      {
        try
        {

          sourceComp = theLink.getSourceComponent();
          if (sourceComp == null)
            sourceComp = (BComponent)theLink.getSourceOrd().resolve(this.getComponentSpace()).get();
          errorcode = ((BIMacro)this.getParent()).linkAdded(theLink, sourceComp, this);
          if (BUtilityClass.isErrorCodeWarning(errorcode))
          {
            BLabel warningLabel = new BLabel();
            warningLabel.setText(BUtilityClass.getErrorString(errorcode));
            warningLabel.setHalign(BHalign.left);
            resourceManager.raiseNotification(warningLabel, null, 1, BUtilityClass.getErrorStringTitle(errorcode));
          }
        }
        catch (UnresolvedException re)
        {
        }
      }

      if (get(encodedStrings[17]) != null)
      {
        int modifiedFlag = ((BIMacro)this.getParent()).getModifiedFlag();
        remove(encodedStrings[17]);
        ((BIMacro)this.getParent()).setModifiedFlag(modifiedFlag);

        BUtilityClass.setLibItemModifiedFlag(((BILibItem)this.getParent()));
        if ((BUtilityClass.deviceExists(((BIMacro)this.getParent()))))
        {
          BUtilityClass.setApplicationLogicCompileStatus(((BComponent)this.getParent()), property, -1, null);
          BUtilityClass.setNIChangeFlag(((BComponent)this.getParent()), property, -1, null);
          IDeviceMode deviceModel = (IDeviceMode)((BComponent)resourceManager).getParent().getParent();
          ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfLink, deviceModel);
        }
      }
    }
  }// End of the method added()

  /*************************************************************************
   * This method is used to delete the links which are going out to the remote objects. It also checks
   * if the output is linked to multiple links and remove all the links.
   * 
   * @param property for which the remote link needs to be removed
   * @param context context is the type of the operation
   ************************************************************************/
  public void checkRemove(Property property, Context context)
  {

    if (this.getParent() == null)
      return;

    if ((context != null) && (VirtualSupport.isLoadContext(context)))
    {
      return;
    }
    if (!(context instanceof BasicContext))
    {
      return;
    }
    BComplex managerComponent = this.getParent();
    if ((managerComponent != null))
    {
      if (!(property.getName().equalsIgnoreCase(encodedStrings[18])) && !(property.getName().equalsIgnoreCase(encodedStrings[19])))
      {
        if ((property.getType().getTypeName().equalsIgnoreCase(encodedStrings[2])))
        {
          BUtilityClass.isDownloadOrUploadInProgress(BOutputPoint.this);
          ((BIMacro)managerComponent).isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfLink, null);

        }
      }
    }

    // To remove all the remote links when the local link is deleted
    try
    {
      if ((property.getType().getTypeName().equalsIgnoreCase(encodedStrings[1])))
      {
        BComplex complex = this.getParent();
        if (complex != null)
        {
          BLink links[] = this.getLinks(getSlot(property.getName()));
          for (int i = 0; (i < links.length); i++)
          {
            this.remove(links[i]);
          }

          Knob knobs[] = getKnobs(getSlot(property.getName()));

          for (int i = 0; (i < knobs.length); i++)
          {
            BOrd baseOrd = knobs[i].getTargetOrd();
            BComponent refComp = (BComponent)baseOrd.resolve(this.getComponentSpace()).get();
            if (refComp != null)
            {
              String remoteObjectName = knobs[i].getTargetSlotName();
              refComp.loadSlots();
              links = refComp.getLinks(refComp.getSlot(remoteObjectName));

              for (int j = 0; (j < links.length); j++)
              {
                BOrd tempOrd = links[j].getSourceOrd();
                BComponent tempComp = (BComponent)tempOrd.resolve(refComp.getComponentSpace()).get();
                if (((tempComp != null) && (tempComp.equals(this))))
                {
                  refComp.remove(links[j]);
                }
              }
            }
          }
        }
      }
    }
    catch (Exception ex1)
    {
      ex1.printStackTrace();
    }
  }// End of the method checkRemove()

  /***************************************************************************
   * Called when a slot was removed. Removes the IO terminal of the point or reports a removed link
   * to the parent macro.
   * 
   * @param property
   * @param slotValue
   * @param context
   **************************************************************************/
  public void removed(Property property, BValue slotValue, Context context)
  {
    if (this.getParent() == null)
      return;

    if ((context != null) && (VirtualSupport.isLoadContext(context)))
    {
      return;
    }
    try
    {
      BComplex managerComponent = this.getParent();

      if (managerComponent != null)
      {
        if (property.getName().equalsIgnoreCase(encodedStrings[30]))
        {
          ISpyderDevice spd = ((BIMacro)managerComponent).getSpyder();
          if (spd != null)
          {
            BTerminalDetails termDetails = spd.getTerminalDetails();
            if (termDetails != null)
            {
              termDetails.deleteIOTerminal(this.getName());
            }
          }

          if (BXL10NextGenPointType.flowFlag == 0)
            return;
        }
        if ((slotValue.getType().getTypeName().equalsIgnoreCase(encodedStrings[2])))
        {
          BIResourceManager resourceManager = ((BIApplication)managerComponent).getResourceManagerObject();
          BLink theLink = (BLink)slotValue;
          if (resourceManager != null)
          {
            try
            {
              BOrd baseOrd = theLink.getSourceOrd();
              BComponent sourceComp = (BComponent)baseOrd.resolve(this.getComponentSpace()).get();
              ((BIMacro)this.getParent()).linkRemoved(theLink, sourceComp, this);

              BUtilityClass.setLibItemModifiedFlag(((BILibItem)managerComponent));

              if (BUtilityClass.deviceExists(((BIMacro)this.getParent())))
              {
                BUtilityClass.setApplicationLogicCompileStatus(((BComponent)this.getParent()), property, -1,
                    null);
                BUtilityClass.setNIChangeFlag(((BComponent)this.getParent()), property, -1, null);
                IDeviceMode deviceModel = (IDeviceMode)((BComponent)resourceManager).getParent().getParent();
                ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, deviceModel);
              }
            }
            catch (UnresolvedException re)
            { // the source could not be resolved, still mark the logic as modified

              BUtilityClass.setLibItemModifiedFlag(((BILibItem)managerComponent));

              if (BUtilityClass.deviceExists(((BIMacro)this.getParent())))
              {
                BUtilityClass.setApplicationLogicCompileStatus(((BComponent)this.getParent()), property, -1,
                    null);
                BUtilityClass.setNIChangeFlag(((BComponent)this.getParent()), property, -1, null);
                IDeviceMode deviceModel = (IDeviceMode)((BComponent)resourceManager).getParent().getParent();
                ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, deviceModel);
              }
            }

          }
        }
      }
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[31]).append(getName()).toString(), e);
    }
  }// End of the removed method

  /**
   * BOutputPoint method<br>
   * this method is used to set the point value as a string.<br>
   * 
   * @param strValue is the string value to be set.<br>
   */
  public void setPointValue(String strValue)
  {
    BFacets facet = getFacets();
    if ((facet != null))
    {
      facet = BFacets.make(facet, BFacets.make(encodedStrings[4], strValue));
      if (BXL10NextGenPointType.flowFlag != 0)
        facet = BFacets.make(encodedStrings[4], strValue);

    }
    else
    {
      facet = BFacets.make(encodedStrings[4], strValue);
    }
    setInternalFacets(facet);
  }// End of the method setPointValue

  /**
   * BOutputPoint method<br>
   * this method is used to get the point value as a string.<br>
   */
  public String getPointValue()
  {
    String strReturn = null;
    BFacets facet = getFacets();
    if ((facet != null))
    {
      strReturn = (facet.get(encodedStrings[4])).toString();
    }
    return strReturn;
  }// End of the method getPointValue

  /**
   * This method sets the icon slot to the new icon if that slot exists.
   * 
   * @param icon The new Icon of the point
   */
  public void setPointIcon(BIcon icon)
  {
    if ((get(encodedStrings[32]) != null))
    {
      // Update the icon of the slot if it has already been added
      set(encodedStrings[32], icon);
    }
  }

  /**
   * Get virtual parent for the virtual point or virtual component
   * 
   * @return The Virtual parent object
   */
  public BIXL10VirtualParent getVirtualParent()
  {
    return VirtualSupport.getVirtualParent(BOutputPoint.this);
  }

  /**
   * Get the virtual parent as a component. It should be used internally.
   * 
   * @return The BComponent that is parent of the object.
   */
  public BComponent getVirtualParentComponent()
  {
    BComponent pComp = null;
    BIXL10VirtualParent ip = getVirtualParent();
    if ((ip != null) && (ip instanceof BComponent))
      pComp = (BComponent)ip;
    return pComp;
  }

  /**
   * For the parent it is necessary to stay leased all the time so that the parent does not timeout
   * before the child for which this method is being called.
   * 
   * @param lease time to be set
   */
  public void leaseVirtualParent(int lease)
  {
    BComponent parent = getVirtualParentComponent();
    if (parent != null)
    {
      BUtilityClass.customLease(parent, 0, lease);
    }
  }

  /**
   * Default lease time is one minute.
   */
  public void leaseVirtualParent()
  {
    leaseVirtualParent(60000);
  }

  /**
   * Method to put a subscription on the parent
   */
  public void subscribeVirtualParent()
  {
    if ((getVirtualParent()) != null)
      getVirtualParent().componentInUse();
  }

  /**
   * Method to remove the subscription from the parent.
   */
  public void unsubscribeVirtualParent()
  {
    if ((getVirtualParent()) != null)
      getVirtualParent().componentNotInUse();
  }

  /**
   * Use to get the navOrd; outside the library the virtual child nav ord is used.
   * 
   * @return The nav ord.
   */
  public final BOrd getNavOrd()
  {
    if (VirtualSupport.isInLibrary(this))
    {
      return super.getNavOrd();
    }
    else
    {
      return VirtualSupport.getChildNavOrd(this);
    }
  }

  /**
   * This sets the PVID for the object.
   * 
   * @param pvid The PVID
   */
  public void setPVID(int pvid, Context cx)
  {
    BUtilityClass.setPVIDToPoint(this, pvid, cx);
  }

  /**
   * This returns PVID in int format of the point
   * 
   * @return the PVID
   */
  public int getPVID()
  {
    return BUtilityClass.getPVIDFromPoint(this);
  }

  public void descendantsStarted()
      throws Exception
  {
    super.descendantsStarted();
    if (this.get(encodedStrings[6]) != null)
    {
      this.remove(encodedStrings[6]);
    }
  }

  static Class loadClass(String s, boolean flag)
  {
    try
    {
      Class c = Class.forName(s);
      if (!(flag))
        c = c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException e)
    {
      String msg = e.getMessage();
      throw new NoClassDefFoundError(msg);
    }
  }

  /**
   * No-argument constructor.
   */
  public BOutputPoint()
  {
    ModuleChecker.checkModuleCompatibility();
  }

  public BOutputPoint(boolean useDefaults)
  {
    ModuleChecker.checkModuleCompatibility();
    if ((useDefaults))
    {
      if ((get(encodedStrings[5]) == null))
        add(encodedStrings[5], new BComponent());
    }
  }

  private static char[] toXorChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length >= 2)
      return chars;
    // an empty string never leaves this loop
    while (chars.length == 0)
    {
    }
    chars[0] ^= 0x31;
    return chars;
  }

  private static String decodeString(char[] ac)
  {
    int j = 0;
    do
    {
      int key;
      switch (j % 5)
      {
      case 0:
        key = 37;
        break;
      case 1:
        key = 27;
        break;
      case 2:
        key = 76;
        break;
      case 3:
        key = 126;
        break;
      default:
        key = 49;
      }
      ac[j] = (char)(ac[j] ^ key);
      j++;
    }
    while (j < ac.length);
    return new String(ac).intern();
  }

  /** Encoded Strings **/
  private static final String encodedStrings[] = new String[]
  {
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars(""))
  };
}
