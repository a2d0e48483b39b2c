/*
 * Base component for a station run mode, holding the simulation settings as properties and
 * resetting a controller's input points and block inputs when the mode starts. Initialize records
 * the application logic, the station number and the mode type, and takes the component list from
 * the parent BLonSpyder. It runs ResetInputPoints over that list and then clears the list on the
 * controller. For BOnlineDebuggingMode instances, Initialize also builds two parallel name
 * components listing the flagged output slots. ResetInputPoints picks its reset values by runtime
 * type, treating BSimulationMode differently from every other mode, and it reads its keys and slot
 * names from a static string table.
 */
package com.honeywell.HoneywellXL10NextGen.common.station;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaStateEnum;
import com.honeywell.HoneywellXL10NextGen.common.ui.BForcedInputValueScreen;
import com.honeywell.HoneywellXL10NextGen.onlineDebugging.station.BOnlineDebuggingMode;
import com.honeywell.HoneywellXL10NextGen.simulation.station.BSimulationMode;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BPiranhaMode extends BComponent

{
  /**
   * Slot descriptors whose defaults come from the static block: mode 2, 5 steps, a 5-second
   * duration from BTime.make(0, 0, 5), and a start time taken once at class load.
   * isStartTimeSimulationSet defaults to false and doSimulationASAP defaults to true.
   */
  public static final Property ModeOfSimulation;
  public static final Property NoOfSimulationSteps;
  public static final Property durationOfSimulation;
  public static final Property startTimeOfSimulation;
  public static final Property NewDebugCompNames;
  public static final Property NewDebugPointNames;
  public static final Property isStartTimeSimulationSet;
  public static final Property doSimulationASAP;
  public static final Type TYPE;
  /**
   * Both reset values are public, non-final statics assigned in the static block: 0.0 for
   * simulation and the utility class's invalid-value constant for online debugging.
   */
  public static double SIMULATION_RESET_VALUE;
  public static double ONLINEDEBUGGING_RESET_VALUE;
  
  public int getModeOfSimulation()
  {
    return getInt(ModeOfSimulation);
  }
  
  public void setModeOfSimulation(int paramInt)
  {
    setInt(ModeOfSimulation, paramInt, null);
  }
  
  public int getNoOfSimulationSteps()
  {
    return getInt(NoOfSimulationSteps);
  }
  
  public void setNoOfSimulationSteps(int paramInt)
  {
    setInt(NoOfSimulationSteps, paramInt, null);
  }
  
  public BTime getDurationOfSimulation()
  {
    return (BTime)get(durationOfSimulation);
  }
  
  public void setDurationOfSimulation(BTime paramBTime)
  {
    set(durationOfSimulation, paramBTime, null);
  }
  
  public BAbsTime getStartTimeOfSimulation()
  {
    return (BAbsTime)get(startTimeOfSimulation);
  }
  
  public void setStartTimeOfSimulation(BAbsTime paramBAbsTime)
  {
    set(startTimeOfSimulation, paramBAbsTime, null);
  }
  
  /**
   * Holds a component whose string slots give the nav ORD of each component that owns a flagged
   * output. Only Initialize fills it, and only for online debugging.
   */
  public BComponent getNewDebugCompNames()
  {
    return (BComponent)get(NewDebugCompNames);
  }
  
  public void setNewDebugCompNames(BComponent paramBComponent)
  {
    set(NewDebugCompNames, paramBComponent, null);
  }
  
  /**
   * Its slot names match those in NewDebugCompNames one for one, and each value is the name of the
   * out slot at the same key.
   */
  public BComponent getNewDebugPointNames()
  {
    return (BComponent)get(NewDebugPointNames);
  }
  
  public void setNewDebugPointNames(BComponent paramBComponent)
  {
    set(NewDebugPointNames, paramBComponent, null);
  }
  
  public boolean getIsStartTimeSimulationSet()
  {
    return getBoolean(isStartTimeSimulationSet);
  }
  
  public void setIsStartTimeSimulationSet(boolean paramBoolean)
  {
    setBoolean(isStartTimeSimulationSet, paramBoolean, null);
  }
  
  public boolean getDoSimulationASAP()
  {
    return getBoolean(doSimulationASAP);
  }
  
  public void setDoSimulationASAP(boolean paramBoolean)
  {
    setBoolean(doSimulationASAP, paramBoolean, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public void Initialize(BApplicationLogic paramBApplicationLogic, int paramInt, BPiranhaModeEnum paramBPiranhaModeEnum) throws Exception
  {
    Array localArray = new Array(getComponentClass());
    // These fields must be set before ResetInputPoints runs, because BUtilityClass.clearPoint
    // receives the parent of applicationLogic, stationNumber and modeType.
    applicationLogic = paramBApplicationLogic;
    modeType = paramBPiranhaModeEnum;
    stationNumber = paramInt;
    // The parent of the application logic must be a BLonSpyder, or the cast throws
    // ClassCastException.
    BComponent localBComponent = (BComponent)paramBApplicationLogic.getParent();
    BComponent[] arrayOfBComponent = ((BLonSpyder)localBComponent).getListOfAllComponents();
    // Passing false makes every input point go through clearPoint before its value is reset.
    ResetInputPoints(arrayOfBComponent, false);
    if ((this instanceof BOnlineDebuggingMode)) {
      // Element 0 holds the component ORDs and element 1 holds the slot names, and the two setters
      // below rely on that order.
      localArray = buildDebugNameArrays(arrayOfBComponent);
      setNewDebugCompNames((BComponent)localArray.get(0));
      setNewDebugPointNames((BComponent)localArray.get(1));
    }
    ((BLonSpyder)localBComponent).setListOfAllComponents(null);
  }
  
  public void CleanUp(boolean paramBoolean, BLonSpyder paramBLonSpyder) {}
  
  public void ChangeState(BPiranhaStateEnum paramBPiranhaStateEnum)
    throws Exception
  {}
  
  /**
   * Walks each component once. Input points are reset by point type, and components whose direct
   * supertype name matches a table entry have their typed dynamic properties reset by an integer
   * facet code. When paramBoolean is true, the clearPoint step is skipped.
   */
  public void ResetInputPoints(BComponent[] paramArrayOfBComponent, boolean paramBoolean)
  {
    // A null or empty array leaves everything untouched.
    if ((paramArrayOfBComponent != null) && (paramArrayOfBComponent.length > 0)) {
      for (int j = 0; j < paramArrayOfBComponent.length; j++) {
        BComponent localBComponent = paramArrayOfBComponent[j];
        if ((localBComponent instanceof BInputPoint))
        {
          BInputPoint localBInputPoint = (BInputPoint)localBComponent;
          if (!paramBoolean) {
            BUtilityClass.clearPoint(localBInputPoint, (BLonSpyder)applicationLogic.getParent(), stationNumber, modeType);
          }
          // Constant points take their fallback from a facet string parsed as a double. If parsing
          // fails, the error is logged and the point is skipped, so its forced values are not
          // cleared either.
          if (localBInputPoint.getPointType().equals(BXL10NextGenPointType.xl10_constant))
          {
            BFacets localBFacets1 = localBInputPoint.getFacets();
            double d = -1.0D;
            try
            {
              d = Double.parseDouble(localBFacets1.gets(encodedStrings[4], encodedStrings[1]));
            }
            catch (Exception localException1)
            {
              FunctionalBlockUIUtil.LOG.error(localException1.toString());
              continue;
            }
            FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[8]).append(d).toString());
            // Forced values are cleared before the fallback is replaced, so the point is left with
            // the facet value at status ok.
            BForcedInputValueScreen.cleanAllForcedValues(new BComponent[] { localBInputPoint });
            BStatusNumeric localBStatusNumeric1 = new BStatusNumeric();
            localBStatusNumeric1.setValue(d);
            localBStatusNumeric1.setStatus(BStatus.ok);
            localBInputPoint.setFallback(localBStatusNumeric1);
          }
          else
          {
            if ((this instanceof BSimulationMode))
            {
              // Active-mode ordinals 0, 4, 6, 7 and 8 all set the continuous value to the low
              // limit, and only when the point has the slot named by table entry 2. Any other
              // ordinal, for example 5, leaves the value unchanged.
              int i1 = localBInputPoint.getActiveMode().getOrdinal();
              if ((6 == i1) || (7 == i1) || (8 == i1))
              {
                if (localBInputPoint.get(encodedStrings[2]) != null) {
                  localBInputPoint.setContinuosValue(new BStatusNumeric(localBInputPoint.getLowLimitValue()));
                }
              }
              else if (((4 == i1) || (0 == i1)) && (localBInputPoint.get(encodedStrings[2]) != null)) {
                localBInputPoint.setContinuosValue(new BStatusNumeric(localBInputPoint.getLowLimitValue()));
              }
            }
            else
            {
              // Outside simulation, every non-constant point gets 0.0 with null status, whatever
              // its active mode.
              localBInputPoint.setContinuosValue(new BStatusNumeric(0.0D, BStatus.nullStatus));
            }
          }
          // Skips the supertype check below, so input points are handled only by the branch above.
          continue;
        }
        // Matches on the name of the immediate supertype only, ignoring case, so a deeper subclass
        // does not match.
        if (localBComponent.getType().getSuperType().getTypeName().equalsIgnoreCase(encodedStrings[6]))
        {
          Property[] arrayOfProperty = localBComponent.getDynamicPropertiesArray();
          for (int i1 = 0; i1 < arrayOfProperty.length; i1++) {
            if (arrayOfProperty[i1].getType().getTypeName().equalsIgnoreCase(encodedStrings[5]))
            {
              BFacets localBFacets2 = arrayOfProperty[i1].getFacets();
              // A property without this facet is skipped. Facet text that is not an integer makes
              // parseInt throw out of the whole method.
              BObject localBObject = localBFacets2.getFacet(encodedStrings[0]);
              if (localBObject != null)
              {
                boolean bool = true;
                int k = Integer.parseInt(localBObject.toString());
                // On a wall module, a code of -1 resets the property only when its slot has no
                // links. For example, a linked slot with code -1 keeps its value.
                if (((localBComponent instanceof BSBusWallModule)) && (k == -1))
                {
                  BLink[] arrayOfBLink = localBComponent.getLinks(localBComponent.getSlot(arrayOfProperty[i1].getName()));
                  if ((arrayOfBLink != null) && (arrayOfBLink.length > 0)) {
                    bool = false;
                  } else {
                    bool = true;
                  }
                }
                // Code 0 leaves the property unchanged.
                if (k != 0)
                {
                  // Codes 4, 5, 6 and -1 are handled here. In simulation, the value and status are
                  // copied from a companion property named after this property plus the suffix in
                  // table entry 3, and the companion must be a BStatusNumeric. When there is no
                  // companion, the value is SIMULATION_RESET_VALUE with null status.
                  if (((4 == k) || (5 == k) || (6 == k) || (-1 == k)) && (bool))
                  {
                    BStatusNumeric localBStatusNumeric2 = new BStatusNumeric();
                    BValue localBValue;
                    if ((this instanceof BSimulationMode))
                    {
                      localBValue = localBComponent.get(new StringBuffer().append(arrayOfProperty[i1].getName()).append(encodedStrings[3]).toString());
                      if (localBValue == null)
                      {
                        localBStatusNumeric2.setValue(SIMULATION_RESET_VALUE);
                        localBStatusNumeric2.setStatus(BStatus.nullStatus);
                      }
                      else
                      {
                        localBStatusNumeric2.setValue(((BStatusNumeric)localBValue).getValue());
                        localBStatusNumeric2.setStatus(((BStatusNumeric)localBValue).getStatus());
                      }
                    }
                    else
                    {
                      localBStatusNumeric2.setValue(ONLINEDEBUGGING_RESET_VALUE);
                      localBStatusNumeric2.setStatus(BStatus.nullStatus);
                    }
                    localBComponent.set(arrayOfProperty[i1], localBStatusNumeric2);
                  }
                  else if (((1 == k) || (2 == k)) &&
                           (Flags.isUserDefined2(localBComponent, arrayOfProperty[i1])))
                  {
                    double d = -1.0D;
                    try
                    {
                      // getd falls back to 0.0 when the facet is absent. The value is then written
                      // with status ok.
                      d = localBFacets2.getd(encodedStrings[4], 0.0D);
                    }
                    catch (Exception localException2)
                    {
                      FunctionalBlockUIUtil.LOG.error(localException2.toString());
                      // Moves on to the next dynamic property of the same component.
                      continue;
                    }
                    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[7]).append(d).toString());
                    BStatusNumeric localBStatusNumeric3 = new BStatusNumeric();
                    localBStatusNumeric3.setValue(d);
                    localBStatusNumeric3.setStatus(BStatus.ok);
                    localBComponent.set(arrayOfProperty[i1], localBStatusNumeric3);
                  }
                  else if (3 == k)
                  {
                    double d = -1.0D;
                    try
                    {
                      d = localBFacets2.getd(encodedStrings[4], 0.0D);
                    }
                    catch (Exception localException3)
                    {
                      FunctionalBlockUIUtil.LOG.error(localException3.toString());
                      continue;
                    }
                    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[7]).append(d).toString());
                    BStatusNumeric localBStatusNumeric4 = new BStatusNumeric();
                    localBStatusNumeric4.setValue(d);
                    localBStatusNumeric4.setStatus(BStatus.ok);
                    localBComponent.set(arrayOfProperty[i1], localBStatusNumeric4);
                  }
                }
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Selects input points whose point-type ordinal is non-zero, plus any block component, and adds
   * one entry to each result component per out slot flagged userDefined3. The counter i runs
   * across all components, so the keys stay unique and the two components line up. For example,
   * two flagged slots on the first component and one on the second give keys suffixed 0, 1 and 2.
   * A null array yields two empty components.
   */
  private static final Array buildDebugNameArrays(BComponent[] paramArrayOfBComponent)
  {
    int i = 0;
    Array localArray1 = new Array(getComponentClass());
    BComponent localBComponent1 = new BComponent();
    BComponent localBComponent2 = new BComponent();
    if (paramArrayOfBComponent != null) {
      for (int j = 0; j < paramArrayOfBComponent.length; j++) {
        if (((((paramArrayOfBComponent[j] instanceof BInputPoint)) && (((BInputPoint)paramArrayOfBComponent[j]).getPointType().getOrdinal() != 0)) || ((paramArrayOfBComponent[j] instanceof BHoneywellComponent))))
        {
          Slot[] arrayOfSlot = BUtilityClass.getOutSlots(paramArrayOfBComponent[j]);
          if (arrayOfSlot != null) {
            for (int k = 0; k < arrayOfSlot.length; k++) {
              if ((arrayOfSlot[k] != null) && (Flags.isUserDefined3(paramArrayOfBComponent[j], arrayOfSlot[k])))
              {
                localBComponent1.add(new StringBuffer(encodedStrings[11]).append(i).toString(), BString.make(paramArrayOfBComponent[j].getNavOrd().toString()));
                localBComponent2.add(new StringBuffer(encodedStrings[11]).append(i).toString(), BString.make(arrayOfSlot[k].getName()));
                i++;
              }
            }
          }
        }
      }
    }
    // The order matters: Initialize reads the ORDs from index 0 and the slot names from index 1.
    localArray1.add(localBComponent1);
    localArray1.add(localBComponent2);
    return localArray1;
  }
  
  /**
   * Called from the constructor. stationNumber stays -1 and applicationLogic stays null until
   * Initialize runs.
   */
  private final void initFields()
  {
    xmlUnitsParser = BUtilityClass.getXMLUnitsParserObject();
    applicationLogic = null;
    description = encodedStrings[9];
    stationNumber = -1;
    modeType = null;
  }
  
  public BPiranhaMode()
  {
    initFields();
  }
  
  static
  {
    
    // Static initializers run in textual order, so this block runs before encodedStrings is built.
    // getModeClass decodes its own name instead of reading the table, which is why it can be
    // called here.
    ModeOfSimulation = newProperty(0, 2, null);
    NoOfSimulationSteps = newProperty(0, 5, null);
    durationOfSimulation = newProperty(0, BTime.make(0, 0, 5), null);
    startTimeOfSimulation = newProperty(0, BAbsTime.now(), null);
    NewDebugCompNames = newProperty(0, new BComponent(), null);
    NewDebugPointNames = newProperty(0, new BComponent(), null);
    isStartTimeSimulationSet = newProperty(0, false, null);
    doSimulationASAP = newProperty(0, true, null);
    TYPE = Sys.loadType(getModeClass());
    SIMULATION_RESET_VALUE = 0.0D;
    ONLINEDEBUGGING_RESET_VALUE = BHoneywellUtil.FL_INVALID;
  }
  
  BNvUnitsParser xmlUnitsParser;
  private BApplicationLogic applicationLogic;
  String description;
  int stationNumber;
  BPiranhaModeEnum modeType;
  static Class modeClass;
  static Class componentClass;
  
  /**
   * With true the named class is returned. With false its component type is returned, which is
   * null unless the name denotes an array class. Both callers pass false. A missing class is
   * rethrown as NoClassDefFoundError.
   */
  static Class loadClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      return paramBoolean ? localClass : localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  /**
   * Caches the class handle in modeClass after the first lookup. The static block uses it to load
   * TYPE.
   */
  static Class getModeClass()
  {
    Class localClass = modeClass;
    if (localClass == null)
    {
      localClass = loadClass(decodeString(decodeChars("")), false);
      modeClass = localClass;
    }
    return localClass;
  }
  
  /**
   * Caches the class used as the element type of the Arrays built in Initialize and
   * buildDebugNameArrays. It reads table entry 10, so it works only after encodedStrings is
   * initialized.
   */
  static Class getComponentClass()
  {
    Class localClass = componentClass;
    if (localClass == null)
    {
      localClass = loadClass(encodedStrings[10], false);
      componentClass = localClass;
    }
    return localClass;
  }
  public static int guardFlag = 0;
  /**
   * Holds facet keys, slot names, a type name, log prefixes and the default description, and
   * callers refer to each entry by its fixed index.
   */
  private static final String encodedStrings[] = {
    decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars(""))};
  
  // Single-character strings get an extra XOR before decodeString runs
  private static char[] decodeChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length < 2)
    {
      arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 'h'));
    }
    return arrayOfChar;
  }
  
  // XORs each character with a five-value repeating key
  private static String decodeString(char[] paramArrayOfChar)
  {
    char[] arrayOfChar = paramArrayOfChar;
    int i = paramArrayOfChar.length;
    for (int j = 0; j < i; j++)
    {
      int k;
      switch (j % 5)
      {
      case 0: 
        k = 21;
        break;
      case 1: 
        k = 62;
        break;
      case 2: 
        k = 109;
        break;
      case 3: 
        k = 14;
        break;
      default: 
        k = 104;
      }
      arrayOfChar[j] = ((char)(arrayOfChar[j] ^ k));
    }
    // Interning makes equal decoded strings share one instance.
    return new String(arrayOfChar).intern();
  }
}
