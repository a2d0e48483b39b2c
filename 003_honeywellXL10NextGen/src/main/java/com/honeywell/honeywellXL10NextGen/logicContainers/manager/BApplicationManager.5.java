package com.honeywell.honeywellXL10NextGen.logicContainers.manager;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOManager;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import java.util.Map;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.util.Array;

// Helpers that convert a point between its input, output, analog, digital and constant forms,
// and that pass the resulting changes on to the network interface managers.
public class BApplicationManager extends BObject implements BIApplicationManager {        
                                   
  /**
   * Each method copies this into a local once. While it is nonzero, loops visit their first entry
   * regardless of bounds and switch cases fall through.
   */
  public static int controlFlag;
  static Class appClass;
  private SpyderUnits spyderUnits;
  /**
   * Loaded on first use in convertAnalogToConstant or convertIOToConstant and reused afterwards.
   */
  static Class arrayElementClass;
  static Class resolvedClass;
  static Class cachedClass;
  static Class loadedClass;
  
  /**
   * Converts between digital inputs. The IO manager runs only when slot encodedStrings[8] differs.
   * Otherwise status stays 0, the managers are still notified, and nothing else changes.
   */
  private final int convertDIToDI(BIOPointInterface variableAIO, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    boolean typeChange = !((BComponent)variableAIO).get(encodedStrings[8]).equivalent(((BComponent)proxyObject).get(encodedStrings[8]));
    // Both copies are taken before the IO manager runs so notifyIOModified can pass the old and
    // requested forms.
    BIOPointInterface oldCopy = (BIOPointInterface)((BComponent)variableAIO).newCopy();
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    int status = 0;
    BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
    if (typeChange) {
      status = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager().handleDIToDIConversion(variableAIO, proxyObject, widget);
    }
    notifyIOModified(variableAIO, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    if ((typeChange) && (isNotErrorResult(macroContainer, status)))
    {
      BUtilityClass.editFBInputSlot(variableAIO, encodedStrings[73], null, true);
      if (deviceExists) {
        BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableAIO).getParent(), null, 1, null);
      }
    }
    return status;
  }
  
  /**
   * The IO manager always runs here; the input slot and compile status follow only its error
   * result.
   */
  private final int convertAIToDI(BIOPointInterface variableAIO, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    BIOPointInterface oldCopy = (BIOPointInterface)((BComponent)variableAIO).newCopy();
    BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager();
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    int status = 0;
    BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
    status = ioManager.handleAIToDIConversion(variableAIO, proxyObject, widget);
    notifyIOModified(variableAIO, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    if (isNotErrorResult(macroContainer, status))
    {
      BUtilityClass.editFBInputSlot(variableAIO, encodedStrings[100], null, true);
      if (deviceExists) {
        BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableAIO).getParent(), null, 1, null);
      }
    }
    return status;
  }
  
  /**
   * Mirrors convertAIToDI in the other direction; the input slot is edited with the same key as in
   * convertDIToDI.
   */
  private final int convertDIToAI(BIOPointInterface variableAIO, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    BIOPointInterface oldCopy = (BIOPointInterface)((BComplex)variableAIO).newCopy();
    BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager();
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    int status = 0;
    BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
    status = ioManager.handleDIToAIConversion(variableAIO, proxyObject, widget);
    notifyIOModified(variableAIO, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    if (isNotErrorResult(macroContainer, status))
    {
      BUtilityClass.editFBInputSlot(variableAIO, encodedStrings[73], null, true);
      if (deviceExists) {
        BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableAIO).getParent(), null, 1, null);
      }
    }
    return status;
  }
  
  /**
   * Turns an analog point into a constant. Returns 2 when resolveFacets finds no common facets or
   * controlFlag is nonzero; otherwise returns the last status produced. proxyObject must be a
   * BInputPoint because of the cast below.
   */
  private final int convertAnalogToConstant(BIOPointInterface variable, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BWidget widget)
  {
    int converterStatusCode = 0;
    BINIManager[] niManagers = null;
    BIMacro BMacroContainer = null;
    int control = controlFlag;
    Array valuesArray = new Array((arrayElementClass != null) ? arrayElementClass : (arrayElementClass = loadClass(encodedStrings[20], false)));
    valuesArray.add((Object)(BInteger.make(0)));
    
    String existingArgumentList = null;
    if (proxyObject.getFacets().get(encodedStrings[19]) != null) {
      existingArgumentList = proxyObject.getFacets().get(encodedStrings[19]).toString();
    }
    String existingUnit = proxyObject.getUnitString();
    // getCategoryByUnitName must return a category for the unit; only a null name falls back to
    // the default key.
    String category = spyderUnits.getCategoryByUnitName(existingUnit).getName();
    if (category == null) {
      category = encodedStrings[21];
    }
    BFacets constantFacetsForNI = null;
    
    BMacroContainer = (BIMacro)((BComponent)variable).getParent();
    niManagers = getNIManagers(BMacroContainer);
    constantFacetsForNI = resolveFacets(variable, niManagerPointsHashMap, category, existingUnit, null, existingArgumentList, 8, valuesArray, niManagers);
    if (constantFacetsForNI != null) 
    {
      ((BInputPoint)proxyObject).setInternalFacets(BFacets.NULL);
      proxyObject.setInternalFacets(constantFacetsForNI);
      if (control == 0)
      {
        convertIOToConstant(variable, proxyObject, niManagerPointsHashMap, widget);
        String existingArgumentListForMockPoint = null;
        if (proxyObject.getFacets().get(encodedStrings[19]) != null) {
          existingArgumentListForMockPoint = proxyObject.getFacets().get(encodedStrings[19]).toString();
        }
        
        BIResourceManager resManager = BMacroContainer.getResourceManagerObject();
        // A failed parameter map check sets 25, which blocks every network interface edit below
        // unless isErrorCodeWarning accepts it.
        boolean isValid = resManager.validateAndUpdateParamMap(null, existingArgumentListForMockPoint, true);
        if (!isValid) 
        {
          converterStatusCode = 25;
        }
        boolean override = true;
        
        // converterStatusCode is overwritten by each editNetworkObject, so a non-warning error
        // from one manager skips all later managers and clears override.
        for (int index = 0; index < niManagers.length; index++) 
        {
          if ((converterStatusCode == 0) || (BUtilityClass.isErrorCodeWarning(converterStatusCode))) 
          {
            variable.setInternalTypeOfObject(BXL10NextGenPointType.xl10_constant);
            converterStatusCode = niManagers[index].editNetworkObject(variable, (BComponent)niManagerPointsHashMap.get(niManagers[index].getPointBeanName()), proxyObject.getInternalTypeOfObject(), false);
          }
          else 
          {
            override = false;
          }
        }
        // The function block input slot and compile status change only when every manager was
        // edited.
        if (override)
        {
          String existingArgumentValue = encodedStrings[18];
          BUtilityClass.editFBInputSlot(variable, existingArgumentValue, null, true);
          if (BUtilityClass.deviceExists(BMacroContainer)) {
            BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variable).getParent(), null, 3, null);
          }
        }
        return converterStatusCode;
      }
    }
    return 2;
  }
  
  /**
   * Removes the point from every network interface manager and gives it the facets the managers
   * agree on. Facets are resolved and the old copy is taken before the IO manager converts the
   * point, so both reflect the point in its IO form.
   */
  private final int convertIOToConstant(BIOPointInterface variable, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BWidget widget)
  {
    int converterStatusCode = 0;
    BIMacro BMacroContainer = (BIMacro)((BComplex)variable).getParent();
    Array valuesArray = new Array((arrayElementClass != null) ? arrayElementClass : (arrayElementClass = loadClass(encodedStrings[20], false)));
    valuesArray.add((Object)(BInteger.make(0)));
    
    String existingArgumentList = null;
    if (proxyObject.getFacets().get(encodedStrings[19]) != null) {
      existingArgumentList = proxyObject.getFacets().get(encodedStrings[19]).toString();
    }
    String existingUnit = proxyObject.getUnitString();
    String category = spyderUnits.getCategoryByUnitName(existingUnit).getName();
    if (category == null) {
      category = encodedStrings[21];
    }
    
    int control = controlFlag;
    BINIManager[] niManagers = getNIManagers(BMacroContainer);
    BIOPointInterface oldVariableCopy = (BIOPointInterface)((BComplex)variable).newCopy();
    BFacets constantFacetsForNI = resolveFacets(variable, niManagerPointsHashMap, category, existingUnit, null, existingArgumentList, 8, valuesArray, niManagers);
    
    converterStatusCode = BUtilityClass.getModelFactoryReference(BMacroContainer.getControllerModel()).getIOManager().handleIOToConstantConversion(variable, proxyObject, widget);
    // While controlFlag is set, the first manager is visited before the bound is checked.
    for (int n = 0; (n < niManagers.length) || ((control != 0) && (n == 0)); n++) 
    {
      niManagers[n].ioRemoved(oldVariableCopy, BMacroContainer, widget);
    }
    // This is null when the managers' facets differ.
    variable.setInternalFacets(constantFacetsForNI);
    
    return converterStatusCode;
  }
  
  private final boolean isNotErrorResult(BIMacro macroContainer, int converterStatusCode)
  {
    return BUtilityClass.isNotError(macroContainer, converterStatusCode);
  }
  
  /**
   * Asks each network interface manager to build facets for its own copy of the point, found in
   * niManagerPointsHashMap under its point bean name, so every manager must have an entry there.
   * Returns the first manager's facets only when all are equal. With no managers, or any mismatch,
   * it returns null. For example, facets A, A, B give null, and a single manager's A is returned
   * as is.
   */
  private final BFacets resolveFacets(BIOPointInterface variable, Map niManagerPointsHashMap, String category, String unit, String typeKeyReturn, String existingArgumentList, int forOutput, Array valuesArray, BINIManager[] niManagers)
  {
    BFacets constantFacetsForNI = null;
    BFacets[] facetsNI = new BFacets[niManagers.length];
    boolean mismatchFound = false;
    int control = controlFlag;
    // While controlFlag is set, the first entry of each loop is visited before the bound is checked.
    for (int n = 0; (n < niManagers.length) || ((control != 0) && (n == 0)); n++)
    {
      BIOPointInterface NICopy = (BIOPointInterface)niManagerPointsHashMap.get(niManagers[n].getPointBeanName());
      BXL10NextGenPointType pointTypeName = NICopy.getInternalTypeOfObject();
      facetsNI[n] = niManagers[n].createFacetsFromInfoForPoint(pointTypeName, NICopy, category, unit, null, existingArgumentList, forOutput, valuesArray, false);
    }
    // Each entry is compared with the first, so one mismatch anywhere is enough to return null.
    for (int m = 1; (m < facetsNI.length) || ((control != 0) && (m == 1)); m++)
    {
      if (!facetsNI[0].equals(facetsNI[m])) {
        mismatchFound = true;
      }
    }
    if ((facetsNI.length != 0) && (!mismatchFound)) {
      constantFacetsForNI = facetsNI[0];
    }
    return constantFacetsForNI;
  }
  
  /**
   * Reconfigures oldCopy as a constant in every network interface manager, then converts it back
   * to IO form. Only the last manager's status is kept and checked, and the point type is set to
   * constant whatever that status is. An exception is logged at trace level and the status reached
   * so far is returned.
   */
  private final int changeToConstant(BIOPointInterface oldCopy, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BWidget widget)
  {
    BINIManager[] niManagers = null;
    int converterStatusCode = 0;
    BIOPointInterface newNICopy = null;
    BIMacro macro = (BIMacro)((BComplex)oldCopy).getParent();
    try
    {
      niManagers = getNIManagers(macro);
      for (int index = 0; index < niManagers.length; index++)
      {      
        newNICopy = niManagers[index].getObjectConfiguration(macro, BXL10NextGenPointType.xl10_constant, oldCopy);
        converterStatusCode = niManagers[index].editNetworkObject(oldCopy, (BComponent)newNICopy, BXL10NextGenPointType.xl10_constant, false);
      }
      oldCopy.setInternalTypeOfObject(BXL10NextGenPointType.xl10_constant);
      if (isNotErrorResult(macro, converterStatusCode)) 
        convertConstantToIO(oldCopy, proxyObject, niManagerPointsHashMap, widget);
    }
    catch (Exception e)
    {
    BUtilityClass.LOG.trace(e.getMessage(), e);
    }
    return converterStatusCode;
  }
  
  /**
   * Recreates the point in each network interface manager from its constant form. Manager creation
   * runs only when the macro's getSpyder() is null; otherwise override stays true.
   */
  private final int convertConstantToIO(BIOPointInterface variable, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BWidget widget)
  {
    BINIManager[] niManagers = null;
    BIOPointInterface oldNICopy = null;
    int converterStatusCode = 0;
    boolean override = true;
    BIMacro BMacroContainer = (BIMacro)((BComplex)variable).getParent();
    // Captured before the IO manager runs and reapplied to the point after the managers are
    // notified.
    BFacets proxyObjectFacets = proxyObject.getFacets();
    
    int control = controlFlag;
    converterStatusCode = BUtilityClass.getModelFactoryReference(BMacroContainer.getControllerModel()).getIOManager().handleConstantToIOConversion(variable, proxyObject, widget);
    
    niManagers = getNIManagers(BMacroContainer);
    if (BMacroContainer.getSpyder() == null) {
      // While controlFlag is set, the first manager is visited before the bound is checked.
      for (int index = 0; (index < niManagers.length) || ((control != 0) && (index == 0)); index++)
      {
        oldNICopy = (BIOPointInterface)niManagerPointsHashMap.get(niManagers[index].getPointBeanName());
        niManagers[index].ioCreated(variable, oldNICopy, BMacroContainer, widget);
        // converterStatusCode does not change inside the loop, so override depends only on the IO
        // manager's status.
        if (((override) && ((converterStatusCode == 0) || (BUtilityClass.isErrorCodeWarning(converterStatusCode))))) {
          override = true;
        }
        else {
          override = false;
        }
      }
    }
    variable.setInternalFacets(proxyObjectFacets);
    if (override)
    {
      String existingArgumentValue = encodedStrings[18];
      BUtilityClass.editFBInputSlot(variable, existingArgumentValue, null, true);
      if (BUtilityClass.deviceExists((BIMacro)((BComponent)variable).getParent())) {
        BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variable).getParent(), null, 3, null);
      }
    }
    return converterStatusCode;
  }
  
  /**
   * Routes a point change by the point's current type. It counts as a type change when the type
   * ordinals differ. For IO points with equal types, it counts when slot encodedStrings[8]
   * differs. Only a type change without error marks the parent library item modified, so the
   * parent must be a BILibItem.
   */
  private final int dispatchPointChange(BIOPointInterface variable, BIOPointInterface copyAsOutputPoint, Map niManagerPointsHashMap, BWidget widget)
  {
    int resultStatusCode = 0;
    boolean isVariablePointTypeChanged = false;
    BIMacro BMacroContainer = (BIMacro)((BComplex)variable).getParent();
    int control = controlFlag;
    
    if (variable.getInternalTypeOfObject().getOrdinal() != copyAsOutputPoint.getInternalTypeOfObject().getOrdinal()) {
      isVariablePointTypeChanged = true;
    }
    if (((!isVariablePointTypeChanged) || (control != 0)) && (BUtilityClass.isPointIOType(variable.getInternalTypeOfObject()))) {
      isVariablePointTypeChanged = !((BComponent)variable).get(encodedStrings[8]).equivalent(((BComponent)copyAsOutputPoint).get(encodedStrings[8]));
    }
    
    try 
    {
      // 52 and 53 are the analog and digital output types.
      switch(variable.getInternalTypeOfObject().getOrdinal())
      {
        case 51:
          resultStatusCode = convertNOToIO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
          if (control == 0)
            break;
        case 53:
          resultStatusCode = dispatchInputChange(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
          if (control == 0)
            break;
        case 52:
          resultStatusCode = dispatchOutputChange(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
          break;
        default:
          break;
      }
    } catch (Exception e) {
      BUtilityClass.LOG.trace(e.getMessage(), e);
    }
    
    if ((isVariablePointTypeChanged) && (isNotErrorResult(BMacroContainer, resultStatusCode)))
    {
      BUtilityClass.setLibItemModifiedFlag((BILibItem)((BComponent)variable).getParent());
    }
    return resultStatusCode;
  }
  
  /**
   * Routes by the target type for a point whose current type is 52.
   */
  private final int dispatchOutputChange(BIOPointInterface variable, BIOPointInterface copyAsOutputPoint, Map niManagerPointsHashMap, BIMacro BMacroContainer, BWidget widget)
  {
    int converterStatusCode = 0;
    int control = controlFlag;
    
    switch (copyAsOutputPoint.getInternalTypeOfObject().getOrdinal())
    {
    case 51:
      converterStatusCode = convertIOToNO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
      break;
    case 52:
      converterStatusCode = convertAOToAO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
      if (control == 0)
       break;
    case 53:
      converterStatusCode = convertAOToDO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
      if (control == 0)
       break;
      // Reached only when controlFlag is nonzero.
      converterStatusCode = convertIOToNO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
      break;
    default:
      break;
    }
    return converterStatusCode;
  }
  
  /**
   * Always returns 0. The IO manager's status only decides whether the compile status changes, and
   * exceptions are logged at trace level.
   */
  private final int convertAOToAO(BIOPointInterface variableAO, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    boolean typeChange = false;
    int status = 0;
    typeChange = !((BComponent)variableAO).get(encodedStrings[8]).equivalent(((BComponent)proxyObject).get(encodedStrings[8]));
    try
    {
      BIOPointInterface OldCopy = (BIOPointInterface)((BComponent)variableAO).newCopy();
      BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
      
      if (typeChange) 
      {
        status = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager().handleAOToAOConversion(variableAO, proxyObject, widget);
      }
      notifyIOModified(variableAO, OldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[30]).append(ex).toString());
    }
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    if ((typeChange) && (deviceExists) && (isNotErrorResult(macroContainer, status))) {
      BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableAO).getParent(), null, 1, null);
    }
    return 0;
  }
  
  /**
   * Routes by the target type for a point whose current type is 53.
   */
  private final int dispatchInputChange(BIOPointInterface variable, BIOPointInterface copyAsOutputPoint, Map niManagerPointsHashMap, BIMacro BMacroContainer, BWidget widget)
  {
    int converterStatusCode = 0;
    int control = controlFlag;
    
    switch (copyAsOutputPoint.getInternalTypeOfObject().getOrdinal())
    {
      case 51:
        converterStatusCode = convertIOToNO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
        break;
      case 53:
        converterStatusCode = convertDOToDO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
        if (control == 0)
         break;
      case 52:
        converterStatusCode = convertDOToAO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
        if (control == 0)
         break;
        // Reached only when controlFlag is nonzero.
        converterStatusCode = convertIOToNO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
        break;
      default:
        break;
    }
    return converterStatusCode;
  }

  /**
   * Returns the IO manager's status. After an exception, status keeps its last value and still
   * decides the compile status.
   */
  private final int convertDOToAO(BIOPointInterface variableDI, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager();
    int status = 0;
    BIOPointInterface oldCopy = (BIOPointInterface)((BComponent)variableDI).newCopy();
    BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
    try
    {
      status = ioManager.handleDOToAOConversion(variableDI, proxyObject, widget);
      notifyIOModified(variableDI, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    }
    catch (Exception ex)
    {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[55]).append(ex).toString());
    }
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    if ((deviceExists) && (isNotErrorResult(macroContainer, status)))
    {
      BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableDI).getParent(), null, 3, null);
    }
    return status;
  }
  
  /**
   * Always returns 0. After the managers are notified, slot encodedStrings[59] is removed from an
   * output point if present. Compile status is set only when the device exists and there is no
   * error.
   */
  private final int convertAOToDO(BIOPointInterface variableAO, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    int status = 0;
    BIOPointInterface oldCopy = (BIOPointInterface)((BComplex)variableAO).newCopy();
    try
    {
      BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager();
      BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
      status = ioManager.handleAOToDOConversion(variableAO, proxyObject, widget);
      notifyIOModified(variableAO, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
      if (((variableAO instanceof BOutputPoint)) && (((BOutputPoint)variableAO).get(encodedStrings[59]) != null)) {
        ((BOutputPoint)variableAO).remove(encodedStrings[59]);
      }
      boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
      if ((deviceExists) && (isNotErrorResult(macroContainer, status))) {
        BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableAO).getParent(), null, 3, null);
      }
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[72]).append(ex).toString());
    }
    return 0;
  }

  /**
   * Notifies every network interface manager that the point changed. A manager gets a fresh
   * configuration from getObjectConfiguration only when status is 0 or a warning. Status does not
   * change inside the loop, so on any other status every manager gets null as the old
   * configuration.
   */
  private final void notifyIOModified(BIOPointInterface variableIO, BIOPointInterface oldCopy, BIOPointInterface newCopy, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget, int status)
  {
    // Managers see the point with its pre-conversion facets while they are notified.
    variableIO.setInternalFacets(oldCopy.getFacets());
    BFacets proxyObjectFacets = newCopy.getFacets();
    BIOPointInterface oldCopyNew = null;
    BINIManager[] niManagers = getNIManagers(macroContainer);
    for (int index = 0; index < niManagers.length; index++)
    {
      if ((status == 0) || (BUtilityClass.isErrorCodeWarning(status))) {
        oldCopyNew = niManagers[index].getObjectConfiguration(macroContainer, null, oldCopy);
      }
      niManagers[index].ioModified(variableIO, oldCopyNew, (BIOPointInterface)niManagerPointsHashMap.get(niManagers[index].getPointBeanName()), macroContainer, widget);
    }
    // The final facets come from the proxy copy made before the IO manager handled the conversion,
    // not from the live proxy.
    variableIO.setInternalFacets(proxyObjectFacets);
  }

  /**
   * Always returns 0; compile status is set only on a type change without error.
   */
  private final int convertDOToDO(BIOPointInterface variableDI, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    boolean typeChange = false;
    String controlString = encodedStrings[8];
    typeChange = !((BComponent)variableDI).get(controlString).equivalent(((BComponent)proxyObject).get(controlString));
    BIOPointInterface oldCopy = (BIOPointInterface)((BComponent)variableDI).newCopy();
    BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
    int status = 0;
    if (typeChange)
    {
      BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager();
      status = ioManager.handleDOToDOConversion(variableDI, proxyObject, widget);
    }
    notifyIOModified(variableDI, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    if ((deviceExists) && (isNotErrorResult(macroContainer, status)) && (typeChange))
    {
      BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableDI).getParent(), null, 1, null);
    }
    return 0;
  }
  
}
