/*
 * Models an output point inside a controller's application logic. It extends the numeric point and
 * ties its lifecycle to the parent macro's resource manager. On start it restores saved state,
 * adds the status slot if it is missing, and registers with the resource manager. On stop it
 * reports the removal. Link additions and removals are checked against the resource manager's link
 * memory and counted there; doCheckLink leaves the marker slot encodedStrings[14], and added()
 * consumes it to flag a logic change. Dynamic BOrd slots hold references to hidden objects, and
 * facets, unit and value strings are stored either on the point itself or in a separate hidden
 * facets slot.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.Restorer.BOutputPointRestorer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.VirtualSupport;

import javax.baja.agent.AgentList;
import javax.baja.control.BNumericPoint;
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

/**
 * The pointType property selects the per-type behaviour used throughout: facet defaults, validity
 * checks and icons. The BIXL10VirtualChild methods at the end forward to VirtualSupport and the
 * virtual parent.
 */
public class BOutputPoint
    extends BNumericPoint
    implements BIOPointInterface, BIXL10VirtualChild
{

  /**
   * Until it is set, this holds the value made from BXL10NextGenPointType.make(4) in the static
   * initializer.
   */
  public BXL10NextGenPointType getPointType()
  {
    return (BXL10NextGenPointType) get(pointType);
  }

 
  public void setPointType(BXL10NextGenPointType v)
  {
    set(pointType, v, null);
  }

  /**
   * Created in the static initializer with no flags.
   */
  public static final Property pointType;
 
  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Loaded in the static initializer from typeClass, which is resolved once and cached.
   */
  public static final Type TYPE;

  /**
   * Only applications, macros and NVOs may hold an output point.
   */
  @Override
  public boolean isParentLegal(BComponent bc)
  {
    // A null parent is not an instance of any of the three types, so it is rejected as well.
    if ((!(bc instanceof BIApplication)) && (!(bc instanceof BIMacro)) && (!(bc instanceof BXL10NextGenNvo)))
      return false;
    return true;
  }
  /**
   * Returns the child ORDs of this point, or null when there are none.
   */
  public BOrd[] getHandleOfHiddenObject()
  {
    // Starts as null so that a point with no ORD children gives the caller null, never an empty
    // array.
    BOrd[] ords = null;
    try
    {
      // The child class is found by the name in encodedStrings[30]. A lookup failure is only
      // traced and printed, never rethrown.
      ords = (BOrd[]) getChildren(Class.forName(encodedStrings[30]));
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(encodedStrings[31]);
      e.printStackTrace();
    }
    if (ords.length != 0)
    {
      for (int i = 0; i < ords.length; i++)
      {
        BUtilityClass.LOG.trace(ords[i].toString());
      }
    }
    else
    {
      ords = null;
    }
    return ords;
  }

  /**
   * Adds the new ORDs when there are no old ones, otherwise replaces or removes
   * the dynamic slots that hold the old ORDs.
   */
  public boolean updateHiddenObjectHandle(BOrd[] oldord, BOrd[] newOrds)
  {
    // With no old ORDs, each new ORD goes into a fresh slot named by getNextPropName. That name is
    // one past the highest existing index, so the set branch is normally not taken.
    if (oldord == null)
    {
      for (int i = 0; i < newOrds.length; i++)
      {
        String dynamicPropName = getNextPropName();
        if (this.get(dynamicPropName) != null)
          set(dynamicPropName, (BValue) newOrds[i]);
        else
          add(dynamicPropName, (BValue) newOrds[i]);
      }
    }
    else
    {
      // Old and new ORDs are paired by index, so newOrds must be at least as long as oldord. A
      // null entry in newOrds deletes the matching slot; for example, oldord [A] with newOrds
      // [null] removes the first dynamic slot that holds A.
      Property[] properties = getDynamicPropertiesArray();
      for (int i = 0; i < oldord.length; i++)
      {
        for (int j = 0; j < properties.length; j++)
        {
          if (properties[j].getType() == BOrd.TYPE)
          {
            BOrd foundOrd = (BOrd) this.get(properties[j].getName());
            BOrd oldOrd = oldord[i];
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[9]).append(foundOrd).append(encodedStrings[11]).append(oldOrd).toString());
            if (foundOrd.equals(oldOrd))
            {
              if (newOrds[i] == null)
              {
                remove(properties[j].getName());
              }
              else
              {
                set(properties[j].getName(), (BValue) newOrds[i]);
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[10]).append(newOrds[i]).toString());
              }
              // Only the first slot equal to the old ORD is changed. Other slots that hold the
              // same ORD keep it.
              break;
            }
          }
        }
      }
    }
    // Both paths return false, so callers cannot use the result to detect a change.
    return false;

  }

  /**
   * Builds the next free name for a dynamic ORD slot.
   */
  public String getNextPropName()
  {
    // Starts at -1 so that, when no slot matches, the first name gets index 0.
    int maxIndex = -1;
    Property[] properties = getDynamicPropertiesArray();
 
    for (int i = properties.length - 1; i >= 0; i--)
    {
      if (this.get(properties[i]) instanceof BOrd)
      {
        String name = properties[i].getName();

        // Only BOrd slots whose name contains the prefix in encodedStrings[28] are counted. The
        // text after their first two characters is parsed with BInteger.decode.
        if (name.indexOf(encodedStrings[28], 0) != -1)
        {
          String sub = name.substring(2);
          int index = BInteger.decode(sub);
          if (maxIndex < index)
            maxIndex = index;
        }

      }
    }
    // Gaps are not reused: slots with indexes 0 and 3 make the next name use index 4.
    maxIndex++;
    String nextIndex = new StringBuffer(encodedStrings[28]).append(maxIndex).toString();
    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[27]).append(nextIndex).toString());
    return nextIndex;
  }

  /**
   * @return Returns the type.
   */
  public BXL10NextGenPointType getInternalTypeOfObject()
  {
    return getPointType();
  }

  public void setInternalTypeOfObject(BXL10NextGenPointType pointType)
  {
    setPointType(pointType);

  }

  /**
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface#getFacets(boolean)
   */
  public BFacets getFacets(boolean isHiddenComponent)
  {
    // The hidden facets live in the dynamic slot encodedStrings[29], which is null until
    // setFacets(true, ...) has run. Otherwise the point's own facets are returned.
    BFacets firstFacets = null;
    if (isHiddenComponent == true)
    {
      firstFacets = (BFacets) this.get(encodedStrings[29]);
    }
    else
    {
      firstFacets = getFacets();
    }
    return firstFacets;
  }

  /**
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface#setFacets(javax.baja.sys.BFacets)
   */
  public void setFacets(BFacets facets)
  {
    // Always goes through applyPropertyFacets to the point's own facets, never to the hidden slot.
    setFacets(false, facets);

  }

  /**
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface#setFacets(boolean, javax.baja.sys.BFacets)
   */
  public boolean setFacets(boolean isHiddenComponent, BFacets facets)
  {
    if (isHiddenComponent == true)
    {

      // Adds the hidden facets slot on first use and overwrites it afterwards, so repeated calls
      // never add a second slot.
      if (this.get(encodedStrings[29]) == null)
      {
        add(encodedStrings[29], (BValue) facets);
      }
      else
      {
        set(encodedStrings[29], (BValue) facets);
      }

    }
    else
    {
      applyPropertyFacets(facets);
    }

    BUtilityClass.LOG.trace(encodedStrings[51]);

    // Every path returns true.
    return true;
  }

  /**
   * Applies the given <code>BFacets</code> to the point and refreshes the facets
   * of its status slot.
   */
  private final void applyPropertyFacets(BFacets facets)
  {
    BUtilityClass.LOG.trace(encodedStrings[15]);
    // Matches each property name case-insensitively to find the facets property
    // (encodedStrings[19]) and the status slot (encodedStrings[7]) that started adds.
    Property[] propertiesArray = getPropertiesArray();

    for (int i = 0; i < propertiesArray.length; i++)
    {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[22]).append(i).append(encodedStrings[17]).append(propertiesArray[i].getName()).toString());
      if (propertiesArray[i].getName().compareToIgnoreCase(encodedStrings[19]) == 0)
      {
        // Stores the new facets on the point itself through the superclass.
        super.setFacets(facets);
      }
      else if (propertiesArray[i].getName().equalsIgnoreCase(encodedStrings[7]))
      {
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[20]).append(propertiesArray[i].getName()).toString());
        // The status slot's facets follow the same rule as in started, so the slot carries the
        // same facets whether it was just created or is refreshed here.
        switch (getPointType().getOrdinal())
        {
          case 52:
          case 53:
          {
            BUtilityClass.LOG.trace(encodedStrings[18]);
            // For ordinals 52 and 53 the status slot gets only the key encodedStrings[5] with
            // value 6.0, and every other point facet is dropped.
            BFacets newFacets =BFacets.make(encodedStrings[5],BDouble.make(6.0));
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[21]).append(newFacets).toString());
            setFacets(propertiesArray[i], newFacets);
            break;
          }

          default:
          {
            BUtilityClass.LOG.trace(encodedStrings[16]);
            // Other types take the point's current facets with encodedStrings[5] = 6.0 merged in.
            // getFacets shows the new facets only if the facets property was visited earlier in
            // this loop.
            BFacets pFacets = this.getFacets();
            BFacets newFacets = BFacets.make(pFacets, BFacets.make(pFacets, BFacets.make(encodedStrings[5], BDouble.make(6.0))));
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[21]).append(newFacets).toString());
            setFacets(propertiesArray[i], newFacets);
          }
        }
      }
    }
  }

  /**
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface#getUnitString(boolean)
   */
  public String getUnitString(boolean isHiddenProperty)
  {
    // Returns null when the chosen facets are absent or when reading the unit key
    // encodedStrings[48] throws; the exception is only traced.
    String strUnit = null;
    BFacets facets = getFacets(isHiddenProperty);
    if (facets != null)
    {
      try
      {
        strUnit = facets.get(encodedStrings[48]).toString();
      }
      catch (Exception ex)
      {
        BUtilityClass.LOG.trace(encodedStrings[53]);
        strUnit = null;
      }
    }
    if (strUnit != null)
      return strUnit;
    return null;
  }

  /**
   * For an NVO point, removes the ORD slots that resolve to network variables.
   */
  public boolean makePointInvalid()
  {
    // Only NVO points are changed. Every other type is left as it is, and the result is still
    // true.
    if (this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
    {
      Property[] dynamicPropertiesArray = getDynamicPropertiesArray();
      for (int i = 0; i < dynamicPropertiesArray.length; i++)
      {
        BValue value = get(dynamicPropertiesArray[i].getName());
        // Each dynamic BOrd slot is resolved against this component's space, and slots whose
        // target is an INetworkVariable are removed.
        if ((value instanceof BOrd)&& ((BComponent)((BOrd)value).resolve(getComponentSpace()).get() instanceof INetworkVariable)) remove(dynamicPropertiesArray[i]);
        
      }
      return true;
    }
    return true;
  }

  /**
   * For an NVO point, removes the ORD slots that resolve to the named network variable.
   */
  public boolean makePointInvalid(String netNvoName)
  {
    // Works like the no-argument form but only removes targets whose name equals netNvoName,
    // ignoring case. References to other network variables stay.
    if (this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
    {
      Property[] dynamicPropertiesArray = getDynamicPropertiesArray();
      for (int i = 0; i < dynamicPropertiesArray.length; i++)
      {
        BValue value = get(dynamicPropertiesArray[i].getName());
        if (value instanceof BOrd)
        {
          BComponent component = (BComponent)((BOrd)value).resolve(getComponentSpace()).get();
         if((component instanceof INetworkVariable) && component.getName().equalsIgnoreCase(netNvoName))
           remove(dynamicPropertiesArray[i]);
        }
        
      }
      return true;
    }
    return true;
  }

  public boolean isPointInvalid()
  {
    // Validity is decided by type ordinal. Any ordinal other than 51, 52 and 53 is reported as
    // valid.
    switch (this.getPointType().getOrdinal())
    {
      // With ordinal 51 the point is invalid when it has no ORD children, found the same way as in
      // getHandleOfHiddenObject.
      case 51:
      {
        BOrd object[]=null;
        try
        {
          object = (BOrd[]) getChildren(Class.forName(encodedStrings[30]));
        }
        catch (Exception e)
        {
        }

        if (object.length == 0)
        {
          return true;
        }
        else
          return false;
      }
      case 52:
      case 53:
      {
        // With ordinals 52 and 53 the point is valid only when slot encodedStrings[37] exists and
        // slot encodedStrings[38] exists with text that differs, ignoring case, from
        // encodedStrings[36]. If either slot is missing, the point is invalid.
        if (get(encodedStrings[37]) == null)
          return true;
        else if ((get(encodedStrings[38]) != null) && !get(encodedStrings[38]).toString().equalsIgnoreCase(encodedStrings[36]))
          return false;
        return true;
      }
    }
    return false;
  }

  public void setValidIcon()
  {
  }

  public void started()
  {
    // The steps run in a fixed order: restore saved state, honour the parent macro's skip flag,
    // create the status slot, set slot flags, then register with the resource manager. The finally
    // block runs even after the early returns.
    try
    {
      super.started();
      try
      {
        // A restore failure is traced and start-up continues.
        new BOutputPointRestorer().restore(this);
        
      }
      catch (Exception ex1)
      {
        BUtilityClass.LOG.trace(encodedStrings[8] , ex1);
      }
      BComplex parentComponent = this.getParent();
      if ((parentComponent != null) && (parentComponent instanceof BIMacro))
      {
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[2]).append(getName()).append(encodedStrings[4] )
            .append(((BIMacro) parentComponent).getSkipStarted()).toString());
        // When the parent macro asks to skip started, nothing after the restore runs except the
        // finally step.
        if (((BIMacro) parentComponent).getSkipStarted())
          return;
      }
      // Adds the status slot for the point's value when it is missing
      if (get(encodedStrings[7]) == null)
      {
        BFacets facets = null;
        switch (this.getPointType().getOrdinal())
        {
          case 52:
          case 53:
          {
            BUtilityClass.LOG.trace(encodedStrings[6]);
            facets = BFacets.make(encodedStrings[5],BDouble.make(6.0));
            break;
          }
          default:
          {
            BUtilityClass.LOG.trace(encodedStrings[1]);
            facets = this.getFacets();
            facets = BFacets.make(facets, BFacets.make(facets, BFacets.make(encodedStrings[5],BDouble.make(6.0))));
          }
        }
        // The status slot starts at 0 with null status and the chosen facets. reorderToTop then
        // moves it to the top of the slot order.
        add(encodedStrings[7], new BStatusNumeric(0, BStatus.nullStatus),
            268435464, facets, null);
        reorderToTop(getProperty(encodedStrings[7]));
      }

      // If slot encodedStrings[0] exists, its flags are replaced, not merged, on every start.
      Slot linkableSlot = this.getSlot(encodedStrings[0]);
     if(linkableSlot!=null)
      this.setFlags(linkableSlot, 271);

      if (parentComponent instanceof BIMacro)
      {
        // When the macro's started flag status is 1, only
        // BPointManager.checkNVOrdAndMakePointInvalid runs, and the point is not reported to the
        // resource manager.
        if (1 == BUtilityClass.getStartedFlagStatus((BIMacro) parentComponent))
        {
          BPointManager.checkNVOrdAndMakePointInvalid(this);
          return;
        }
        BResourceManager resManager = (BResourceManager) ((BIMacro) parentComponent).getResourceManagerObject();
        if (resManager != null)
        {
          // Slots are cleaned before the point is registered, and the macro is told a block was
          // added only after registration. With no resource manager, none of these steps happen.
          resManager.cleanSlots(this);
          resManager.componentStarted(this);
          ((BIMacro) parentComponent).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
        }

      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      // Removes the slot encodedStrings[3] on every exit path, including exceptions and early
      // returns.
      if (get(encodedStrings[3])!= null)
        remove(encodedStrings[3]);
    }
  }

  public void stopped()
  {
    try
    {
      super.stopped();
      BComplex parent = getParent();
      if (parent instanceof BIMacro){
        
        
        // A stopped flag status of 1 skips reporting. Otherwise the resource manager is told
        // before any logic change is signalled.
        if (1 != BUtilityClass.getStoppedFlagStatus((BIMacro) parent))
        {
          BResourceManager resManager = (BResourceManager) ((BIMacro) parent).getResourceManagerObject();
          if (resManager != null)
          {
            BUtilityClass.LOG.trace(encodedStrings[52]);
            resManager.componentStopped(this);
            // The removal is signalled only while the parent is still running, so stopping
            // together with a stopped parent does not report a removed block.
            if(((BComponent)parent).isRunning())
              ((BIMacro)parent).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock, null);
          }
          
        }
        }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  public BIcon getIcon()
  {
    // When BInputPoint.skipBreakFlag is true, no labelled break or early return is taken. Later
    // assignments then win, and control falls through to the remaining type checks.
    boolean debugFlag =BInputPoint.skipBreakFlag;
    BIcon icon = null;
    icon = super.getIcon();
    // Each icon path is built as encodedStrings[45], then the module name, then a suffix that
    // depends on the state.
    if (this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
    {
      nvoIcon:
      {
        // With the flag false, an invalid NVO under a BIApplication gets suffix
        // encodedStrings[43], and every other NVO gets encodedStrings[42]. With the flag true, the
        // same NVO ends on encodedStrings[42] whatever its state.
        if ((this.isPointInvalid()))
        {
          BComplex parent = this.getParent();
          nvoInvalidIcon:
          {
            if (parent != null && parent instanceof BIApplication)
            {
              icon = BIcon.make(new StringBuffer(encodedStrings[45]).append(TYPE.getModule().getModuleName())
                  .append(encodedStrings[43]).toString());
              if (!debugFlag)
                break nvoInvalidIcon;
            }
            icon = BIcon.make(new StringBuffer(encodedStrings[45]).append(TYPE.getModule().getModuleName())
                .append(encodedStrings[42]).toString());
          }
          if (!debugFlag)
            break nvoIcon;
        }
        icon = BIcon.make(new StringBuffer(encodedStrings[45]).append(TYPE.getModule().getModuleName())
            .append(encodedStrings[42]).toString());
      }
      if (!debugFlag)
        return icon;
    }
    // The xl10_ao branch mirrors the NVO one. It uses suffix encodedStrings[41] for an invalid
    // point under an application and encodedStrings[47] in every other case.
    if (this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao)
    {
      aoIcon:
      {
        if ((this.isPointInvalid()))
        {
          BComplex parent = this.getParent();
          aoInvalidIcon:
          {
            if (parent != null && parent instanceof BIApplication)
            {
              icon = BIcon.make(new StringBuffer(encodedStrings[45]).append(TYPE.getModule().getModuleName())
                  .append(encodedStrings[41]).toString());
              if (!debugFlag)
                break aoInvalidIcon;
            }
            icon = BIcon.make(new StringBuffer(encodedStrings[45]).append(TYPE.getModule().getModuleName())
                .append(encodedStrings[47]).toString());
          }
          if (!debugFlag)
            break aoIcon;
        }
        icon = BIcon.make(new StringBuffer(encodedStrings[45]).append(TYPE.getModule().getModuleName())
            .append(encodedStrings[47]).toString());
      }
      if (!debugFlag)
        return icon;
    }
    // In the xl10_do branch, an invalid point under an application gets encodedStrings[44], and
    // every other case ends on encodedStrings[46].
    if (this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do)
    {
      if ((this.isPointInvalid()))
      {
        BComplex parent = this.getParent();
        doInvalidIcon:
        {
          if (parent != null && parent instanceof BIApplication)
          {
            icon = BIcon.make(new StringBuffer(encodedStrings[45]).append(TYPE.getModule().getModuleName())
                .append(encodedStrings[44]).toString());
            if (!debugFlag)
              break doInvalidIcon;
          }
          icon = BIcon.make(new StringBuffer(encodedStrings[45]).append(TYPE.getModule().getModuleName())
              .append(encodedStrings[46]).toString());
        }
        if (!debugFlag)
          return icon;
      }
      icon = BIcon.make(new StringBuffer(encodedStrings[45]).append(TYPE.getModule().getModuleName())
          .append(encodedStrings[46]).toString());
    }

    // Types other than these three keep the superclass icon.
    return icon;
  }

  public void setInternalUnitName(String unitName)
  {
    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[49]).append(unitName).toString());
    BFacets facets = null;

    // Merges the unit key encodedStrings[48] into the point's facets, or starts new facets holding
    // only that key. setFacets(false, ...) then refreshes the status slot as well.
    if ((facets = getFacets(false)) != null)
    {
      facets = BFacets.make(facets, BFacets.make(encodedStrings[48] , unitName));
    }
    else
      facets = BFacets.make(encodedStrings[48] , unitName);

    setFacets(false, facets);
  }

  /**
   * @see javax.baja.control.BNumericPoint#getAgents(javax.baja.sys.Context)
   */
  public AgentList getAgents(Context cx)
  {
    // Removes agents in place: those whose type name is encodedStrings[32], [33] or [35] are
    // always removed, and [34] is removed only when BApplicationLogic.bDebugFlag is false.
    AgentList lst = super.getAgents(cx);
    for (int i = 0; i < lst.size(); i++)
    {
      if (lst.get(i).getAgentType().getTypeName().equals(encodedStrings[32]))
      {
        // Decrementing i after a removal keeps the loop on the element that shifted into this
        // index. For example, removing at 2 sets i to 1, and the loop step brings it back to 2.
        lst.remove(i--);
        continue;
      }
      else if (lst.get(i).getAgentType().getTypeName().equals(encodedStrings[33]))
      {

        lst.remove(i--);
        continue;
      }
      else if (lst.get(i).getAgentType().getTypeName().equals(encodedStrings[35]))
      {

        lst.remove(i--);
        continue;
      }
      if(!BApplicationLogic.bDebugFlag)
         if (lst.get(i).getAgentType().getTypeName().equals(encodedStrings[34]))
      {

        lst.remove(i--);
      }

    }
    return lst;
  }
  
public void checkAdd(String slotName, BValue value, int flags, BFacets facets,Context context) 
{
  // Without a parent, or while loading, no check is made at all, not even the superclass one.
  if(this.getParent()== null)
    return;
  if(context!= null && VirtualSupport.isLoadContext(context)) // ignore any operations during Loading as we donot want to check anything
    return;
         // The superclass check runs first, so its exceptions reach the caller before the link
         // checks run.
         super.checkAdd(slotName,value,flags,facets,context);
    if(value instanceof BLink)
    {

      // Only links added through a BasicContext other than commit, copying or decoding, that is
      // user edits, reach the composite check.
      if(!(context instanceof BasicContext))
        return;
      else
      {
         if(context == null|| context.equals(Context.commit)|| context.equals(Context.copying)|| context.equals(Context.decoding))
            return ;
        // else means that this is a add call in user context
        BLink link = (BLink)value;
        try
        {
          // isCompositeAllowed signals a refusal by throwing. Its message is rethrown as a
          // LocalizableRuntimeException for this module, which rejects the add.
          BUtilityClass.isCompositeAllowed(this,link,flags);
        }
        catch (Exception e)
        {
          throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), e.getMessage());
        }
      }
    }
  if(value.getType().getTypeName().equalsIgnoreCase(encodedStrings[24]) || value.getType().getTypeName().equalsIgnoreCase(encodedStrings[23]))
  {
    return ;
  }
  else if(slotName!= null && slotName.compareToIgnoreCase(encodedStrings[25])==0) 
  { 
    return;
  }
  else
    return;
}
  
protected LinkCheck doCheckLink(BComponent test, Slot fromSlot, Slot toSlot,Context cx) 
{
  super.doCheckLink(test, fromSlot, toSlot,cx);
  // memory checks apply only to links made in a user context
  if(!(cx instanceof BasicContext))
    return LinkCheck.makeValid();
  // Commit, copying and decoding contexts are accepted without any memory check.
  if(cx== null||cx.equals(Context.commit)|| cx.equals(Context.copying)|| cx.equals(Context.decoding))
    return LinkCheck.makeValid();
  BIResourceManager resManager=null;
  // The parent is cast to BIApplication here and to BIMacro below, so it must implement both.
  resManager = ((BIApplication)getParent()).getResourceManagerObject();
  if(resManager != null)
  {
    int ret = 0;
    try
    {
      // A return of zero means the memory requirements are met. A thrown
      // LocalizableRuntimeException becomes an invalid link carrying its message.
      ret = resManager.checkLinkRelatedMemoryRequirements(test, fromSlot, toSlot,this);
    }
    catch(LocalizableRuntimeException  ex)
    {
    	 return LinkCheck.makeInvalid(ex.getMessage()); 
     
    }
    if(ret == 0)
    {
      try
      {
        // Adds the marker slot encodedStrings[14] that added() looks for. The macro's modified
        // flag is saved and restored around the add, so the marker itself does not count as a
        // logic change.
        int modVal= ((BIMacro)this.getParent()).getModifiedFlag();
      	if(this.get(encodedStrings[14])==null)
     		this.add(encodedStrings[14],new BStatusNumeric());
     	((BIMacro)this.getParent()).setModifiedFlag(modVal);
      }
      catch(DuplicateSlotException ex){
        //shud not happen as we are checking for the presence before adding 
      }
      
      return LinkCheck.makeValid();
    }
    // A nonzero code is mapped to an error message. If no message is found, the link is still
    // accepted and marked below.
    String errorMsg = BUtilityClass.getLinkRelatedErrorMessage(ret);
    if(errorMsg != null)
      return LinkCheck.makeInvalid(errorMsg); 
  }
  try
  {
    // This is reached when there is no resource manager or when the error code has no message. The
    // same marker is added.
    int modVal= ((BIMacro)this.getParent()).getModifiedFlag();
  	if(this.get(encodedStrings[14])==null)
 		this.add(encodedStrings[14],new BStatusNumeric());
 	((BIMacro)this.getParent()).setModifiedFlag(modVal);
  }
  catch(DuplicateSlotException ex){
    //shud not happen as we are checking for the presence before adding 
 
  }
  return LinkCheck.makeValid();
}
  
   
  /**
   * Updates the link memory counters when a link has been added and marks the
   * application logic as modified.
   */
  public void added(Property p, Context cx)
  {
	  // The superclass runs first. The rest is skipped for a point without a parent or while
	  // loading.
	  super.added(p,cx);
	  if(getParent() == null)
		  return;
	  if(cx!= null && VirtualSupport.isLoadContext(cx)) // ignore any operations during Loading as we donot want to check anything
		  return;
	  // Only link properties, whose type name matches encodedStrings[24], update the memory
	  // counters.
	  if((p.getType().getTypeName().compareToIgnoreCase(encodedStrings[24]))==0)
	  {
		  BLink l = (BLink)get(p);
		  BIResourceManager resManager=null;
		  resManager = ((BIApplication)getParent()).getResourceManagerObject();
		  if(resManager != null)
		  {
			  int ret = 0;
			  try
			  {
			    // If the link's source component is not at hand, it is resolved from the source
			    // ORD. An unresolved source is traced, and the counters stay unchanged.
			    BComponent source = l.getSourceComponent();
			    if(source == null)
			      source = (BComponent)l.getSourceOrd().resolve(getComponentSpace()).get();
			    ret = resManager.incrementLinkRelatedMemoryCounters(l,source, this);
			    // A warning code is shown to the user as a left-aligned label through the resource
			    // manager's notification, with a title taken from BNVManager.
			    if(BNVManager.isErrorCodeWarning(ret))
			    {
			    	BLabel error=new BLabel();
			    	error.setText(BNVManager.getErrorString(ret)); 				  
			    	error.setHalign(BHalign.left);
			    	((BResourceManager)resManager).raiseNotification(error,null,1,BNVManager.getErrorStringTitle(ret));
			    }
			  }
			  catch(UnresolvedException e){
			    BUtilityClass.LOG.trace(encodedStrings[26]);
			  }
		  }
		  // The marker exists only after doCheckLink accepted this link in a user context, so
		  // links added during commit, copy or decode do not mark the logic as changed. The marker
		  // is removed with the modified flag preserved.
		  if(this.get(encodedStrings[14]) != null)
		  {
			int modVal= ((BIMacro)this.getParent()).getModifiedFlag();
      		this.remove(encodedStrings[14]);
      		((BIMacro)this.getParent()).setModifiedFlag(modVal);
      		BUtilityClass.setLibItemModifiedFlag(((BILibItem)this.getParent()));
      		// When the macro's device exists, compile status and short stack image are reset with
      		// -1. The BLonSpyder two levels above the resource manager is passed to logicModified.
      		if(BUtilityClass.deviceExists(((BIMacro)this.getParent())))
      		{
		      BUtilityClass.setApplicationLogicCompileStatus(((BComponent)this.getParent()),p,-1);
		      BUtilityClass.setApplicationLogicShortStackImage(((BComponent)this.getParent()), p, -1);
		      BLonSpyder spyder=(BLonSpyder)((BComponent)resManager).getParent().getParent();
		      ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfLink,spyder);
		    }
		  }
		  	
	  }
	  }
	  
  /**
   * Before a knob slot is removed, removes the links into it and the links that
   * its knobs feed into other components.
   */
  public void checkRemove(Property prop, Context cx)
  {
    // Runs before a property is removed. Nothing is checked for a point without a parent.
    BComplex parent = getParent();
    if (parent != null)
    {
      // Properties named encodedStrings[40] and [39] skip the download or upload check. Link
      // removals also go through the macro's isInEngineeringMode call.
      if(!prop.getName().equalsIgnoreCase(encodedStrings[40]) && !prop.getName().equalsIgnoreCase(encodedStrings[39]))
      {
        BUtilityClass.isDownloadOrUploadInProgress(this);
        if((prop.getType().getTypeName().equalsIgnoreCase(encodedStrings[24])))
          ((BIMacro) parent).isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfLink, null);
      }
      try {
        // For a property whose type name matches encodedStrings[23], links into that slot are
        // removed first, and then each outgoing knob's target is resolved.
        if(prop.getType().getTypeName().equalsIgnoreCase(encodedStrings[23]))
          {
            
            BLink [] masterLinks = getLinks(getSlot(prop.getName())); 
            for(int i=0;i<masterLinks.length;i++)
            {
                this.remove(masterLinks[i]);
            }
            Knob [] links = getKnobs(getSlot(prop.getName()));
           
            for(int i=0;i<links.length;i++)
            {
                BComponent targetComponent =(BComponent) (((BComponent)(links[i].getTargetOrd().resolve(getComponentSpace()).get())));
                
                if(targetComponent!= null)
                {
                    // target component might have got deleted hence resolved to NULL
                    
                    String targetSlotName = links[i].getTargetSlotName();
                    // loadSlots ensures the target's links are loaded before they are searched.
                    // Only links whose source resolves to this point are removed.
                    targetComponent.loadSlots();
                    BLink lnks [] =targetComponent.getLinks(targetComponent.getSlot(targetSlotName));
                    for(int j=0;j<lnks.length;j++)
                    {
                        BComponent component =(BComponent)(lnks[j].getSourceOrd().resolve(targetComponent.getComponentSpace()).get());
                        if(component != null && (component.equals(this))) 
                            targetComponent.remove(lnks [j]);
                    }
                }
            }
         }
        
      }
      catch (Exception e)
      {
        // Any failure is only printed, so the property removal still goes ahead.
        e.printStackTrace();
      }
    }
  }
  
 
public void removed(Property prop, BValue value, Context context) 
{
	//telling memory manager about deletion of link
	if(getParent() == null)
		return;
	if(context!= null && VirtualSupport.isLoadContext(context)) // ignore any operations during Loading as we donot want to check anything
		return;
	try{
	BComplex parent = this.getParent();
	if(parent != null)
	{
		BIResourceManager resManager=null;
		resManager = ((BIApplication)parent).getResourceManagerObject();
		// Only removed links matter. The removed value is passed in because the slot is already
		// gone.
		if(value.getType().getTypeName().equalsIgnoreCase(encodedStrings[24]))
		{
			BLink l = (BLink)value;
			if(resManager != null)
			{
				try
				{
					
				// Counters are released against the resolved source, and then the library item,
				// compile status and short stack image are updated as in added().
				resManager.deleteLinkRelatedMemoryCounters(l,(BComponent)(l.getSourceOrd().resolve(this.getComponentSpace()).get()), this);
				BUtilityClass.setLibItemModifiedFlag(((BILibItem)parent));
      			if(BUtilityClass.deviceExists(((BIMacro)this.getParent())))
      			{
				  BUtilityClass.setApplicationLogicCompileStatus(((BComponent)this.getParent()),prop,-1);
		          BUtilityClass.setApplicationLogicShortStackImage(((BComponent)this.getParent()), prop,-1);
		          BLonSpyder spyder=(BLonSpyder)((BComponent)resManager).getParent().getParent();
		          ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink,spyder);
		      	}
				}
				catch(UnresolvedException e)
				{
				// Mirrors the success path, so the logic is still marked changed when the link's
				// source no longer resolves; only the counter release is skipped.
				BUtilityClass.setLibItemModifiedFlag(((BILibItem)parent));
      			if(BUtilityClass.deviceExists(((BIMacro)this.getParent())))
      			{
				  BUtilityClass.setApplicationLogicCompileStatus(((BComponent)this.getParent()),prop,-1);
		          BUtilityClass.setApplicationLogicShortStackImage(((BComponent)this.getParent()), prop,-1);
		          BLonSpyder spyder=(BLonSpyder)((BComponent)resManager).getParent().getParent();
		          ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink,spyder);
		      	}
				BUtilityClass.LOG.trace(encodedStrings[50]);
				}
			}
		}
		
				
	}
}catch(Exception ex){
	ex.printStackTrace();
}
}


/* (non-Javadoc)
 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface#setPointValue(java.lang.String)
 */
public void setPointValue(String val)
{
  BFacets facets = null;

  // Stores the value string under facet key encodedStrings[13] of the point's own facets, merged
  // with any existing facets.
  if ((facets = getFacets(false)) != null)
  {
	facets = BFacets.make(facets, BFacets.make(encodedStrings[13] , val));
  }
  else
	facets = BFacets.make(encodedStrings[13] , val);

  setFacets(false, facets);
}

/* (non-Javadoc)
 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface#getPointValue()
 */
public String getPointValue()
{
  String val = null;
  
  // Reads back the key that setPointValue writes. Returns null when the point has no facets.
  BFacets facets = getFacets(false);

  if (facets!= null)
	 val = facets.get(encodedStrings[13]).toString();

  return val;
}
/**
 *  Sets the icon of the point when it has an icon slot.
 */
public void setPointIcon(BIcon pointIcon)
{
  // Never creates the icon slot: without slot encodedStrings[12], the call does nothing.
  if (get(encodedStrings[12] ) != null)
  {
    this.set(encodedStrings[12] , pointIcon);
  }
}


/* (non-Javadoc)
 * @see com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild#getVirtualParent()
 */
public BIXL10VirtualParent getVirtualParent()
{
	// The lookup is delegated to VirtualSupport on each call, not cached.
	return VirtualSupport.getVirtualParent(this);
}

/* (non-Javadoc)
 * @see com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild#getVirtualParentComponent()
 */
public BComponent getVirtualParentComponent()
{
	// Returns null when there is no virtual parent or when it is not a BComponent.
	BIXL10VirtualParent p = getVirtualParent();
	if(p!= null && p instanceof BComponent)
		return (BComponent)p;
	return null;
}

/* (non-Javadoc)
 * @see com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild#leaseVirtualParent(int)
 */
public void leaseVirtualParent(int time)
{
	// The time is passed straight to BUtilityClass.customLease. Nothing happens when there is no
	// virtual parent component.
	BComponent parent =  getVirtualParentComponent();
	if(parent!= null)
		BUtilityClass.customLease(parent,0,time); 
}

/* (non-Javadoc)
 * @see com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild#leaseVirtualParent()
 */
public void leaseVirtualParent()
{
	leaseVirtualParent(60*1000); // default 1 min
}

/* (non-Javadoc)
 * @see com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild#subscribeVirtualParent()
 */
public void subscribeVirtualParent()
{
	// Marks the virtual parent as in use; a point without one does nothing.
	if(getVirtualParent()!= null)
  		getVirtualParent().componentInUse();
}

/* (non-Javadoc)
 * @see com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild#unsubscribeVirtualParent()
 */
public void unsubscribeVirtualParent()
{
	// Counterpart of subscribeVirtualParent; also does nothing when there is no virtual parent.
	if(getVirtualParent()!= null)
  		getVirtualParent().componentNotInUse();
}  
  
public final BOrd getNavOrd()
{
	// Points in a library keep the usual nav ORD. Everywhere else, VirtualSupport builds the ORD
	// for this child.
	if(VirtualSupport.isInLibrary(this))
    {
    	return super.getNavOrd();
    }
	return VirtualSupport.getChildNavOrd(this);
}
      
static
{
    // Static initializers run in textual order, so this block runs before encodedStrings is built
    // and must not read that array.
    pointType=newProperty(0,BXL10NextGenPointType.make(4),null);

    // typeClass is loaded once and cached. loadClass with false returns the component type of the
    // named class, so the name must denote an array class.
    Class clazz = BOutputPoint.typeClass;
    if (clazz == null)
    {
      clazz = loadClass(decodeString(decodeCharArray("")), false);
      BOutputPoint.typeClass = clazz;
    }
        TYPE = Sys.loadType(clazz);
}
static Class typeClass;
        
static Class loadClass(String s,boolean ifClass)
{
  try
  {
    // With ifClass true the named class itself is returned; with false, its element type is
    // returned.
    Class clazz=Class.forName(s);
    if(!ifClass)
    clazz=clazz.getComponentType();
    return clazz;
  } catch(ClassNotFoundException e) {
    // A missing class becomes a NoClassDefFoundError carrying the original message, which aborts
    // class initialisation.
    String msg=e.getMessage();
    throw new NoClassDefFoundError(msg);
  }
}    

/*
 * First step of unmasking a string table entry: a single-character entry has
 * its character flipped with 7.
 */
private static char[] decodeCharArray(String packedString)
{
	// Works on a fresh char array, so the literal passed in is not touched. Entries of two or more
	// characters pass through unchanged.
	char [] value=packedString.toCharArray();
    int length;
    do
    {
    	length=value.length;
    	if(length>=2)
    		return value;
    }
    while(length==0);
    value[0]^=7;
    return value;

}



 
/*
 * Second step of unmasking a string table entry: each character is XORed with
 * a five-value key that repeats.
 */
private static String decodeString(char[] a)
{
	int length=a.length;
	int i=0;
	do
	{
		int key;
		// The key is picked by position modulo 5, so positions 0, 5 and 10 share a key, and
		// positions 3 and 4 use the same value.
		switch(i%5)
		{
			case 0:
				key=89;
				break;
			case 1:
				key=108;
				break;
			case 2:
				key=102;
				break;
			case 3:
				key=7;
				break;
			default:
				key=7;
				break;
		}
		// Changes the caller's array in place before the String is built.
		a[i]=(char)(a[i]^key);
		i++;
	}
	while(i<length);
	// Interning makes equal entries share a single String instance.
	return new String(a).intern();

}


      
/**
 * Built once at class initialisation. Methods refer to entries only by index, for slot names,
 * facet keys, agent type names, icon parts and log text.
 */
private static final String[] encodedStrings=
{
    /* 0 */
    decodeString(decodeCharArray("")),
    /* 1 */
    decodeString(decodeCharArray("")),
    /* 2 */
    decodeString(decodeCharArray("")),
    /* 3 */
    decodeString(decodeCharArray("")),
    /* 4 */
    decodeString(decodeCharArray("")),
    /* 5 */
    decodeString(decodeCharArray("")),
    /* 6 */
    decodeString(decodeCharArray("")),
    /* 7 */
    decodeString(decodeCharArray("")),
    /* 8 */
    decodeString(decodeCharArray("")),
    /* 9 */
    decodeString(decodeCharArray("")),
    /* 10 */
    decodeString(decodeCharArray("")),
    /* 11 */
    decodeString(decodeCharArray("")),
    /* 12 */
    decodeString(decodeCharArray("")),
    /* 13 */
    decodeString(decodeCharArray("")),
    /* 14 */
    decodeString(decodeCharArray("")),
    /* 15 */
    decodeString(decodeCharArray("")),
    /* 16 */
    decodeString(decodeCharArray("")),
    /* 17 */
    decodeString(decodeCharArray("")),
    /* 18 */
    decodeString(decodeCharArray("")),
    /* 19 */
    decodeString(decodeCharArray("")),
    /* 20 */
    decodeString(decodeCharArray("")),
    /* 21 */
    decodeString(decodeCharArray("")),
    /* 22 */
    decodeString(decodeCharArray("")),
    /* 23 */
    decodeString(decodeCharArray("")),
    /* 24 */
    decodeString(decodeCharArray("")),
    /* 25 */
    decodeString(decodeCharArray("")),
    /* 26 */
    decodeString(decodeCharArray("")),
    /* 27 */
    decodeString(decodeCharArray("")),
    /* 28 */
    decodeString(decodeCharArray("")),
    /* 29 */
    decodeString(decodeCharArray("")),
    /* 30 */
    decodeString(decodeCharArray("")),
    /* 31 */
    decodeString(decodeCharArray("")),
    /* 32 */
    decodeString(decodeCharArray("")),
    /* 33 */
    decodeString(decodeCharArray("")),
    /* 34 */
    decodeString(decodeCharArray("")),
    /* 35 */
    decodeString(decodeCharArray("")),
    /* 36 */
    decodeString(decodeCharArray("")),
    /* 37 */
    decodeString(decodeCharArray("")),
    /* 38 */
    decodeString(decodeCharArray("")),
    /* 39 */
    decodeString(decodeCharArray("")),
    /* 40 */
    decodeString(decodeCharArray("")),
    /* 41 */
    decodeString(decodeCharArray("")),
    /* 42 */
    decodeString(decodeCharArray("")),
    /* 43 */
    decodeString(decodeCharArray("")),
    /* 44 */
    decodeString(decodeCharArray("")),
    /* 45 */
    decodeString(decodeCharArray("")),
    /* 46 */
    decodeString(decodeCharArray("")),
    /* 47 */
    decodeString(decodeCharArray("")),
    /* 48 */
    decodeString(decodeCharArray("")),
    /* 49 */
    decodeString(decodeCharArray("")),
    /* 50 */
    decodeString(decodeCharArray("")),
    /* 51 */
    decodeString(decodeCharArray("")),
    /* 52 */
    decodeString(decodeCharArray("")),
    /* 53 */
    decodeString(decodeCharArray(""))
};

}
