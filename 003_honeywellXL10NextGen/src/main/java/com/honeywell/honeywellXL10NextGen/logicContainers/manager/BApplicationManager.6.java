package com.honeywell.honeywellXL10NextGen.logicContainers.manager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.library.BISubApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BEnumUtil;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIPointResourceManager;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import java.util.Map;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.units.BUnit;
import javax.baja.util.Array;

/**
 * Reacts to components starting under a macro and converts points between I/O and network-object
 * form, passing each step to the network-interface managers and the model's I/O, FB and
 * point-resource managers.
 */
public class BApplicationManager extends BObject implements BIApplicationManager
{
    public static final Type TYPE;
    private SpyderUnits spyderUnits;
    static Class loadedClass;
    static Class arrayElementClass;
    static Class extraLoadedClass;
    public static int controlFlag;

    /**
     * Returns the status of the last step that ran. If anything throws, the exception is logged at
     * trace level and the status reached so far is returned, not rethrown.
     */
    private final int convertIOToNO(BIOPointInterface point, BIOPointInterface newPoint, Map pointMap, BIMacro macro, BWidget widget) {
        int status = 0;
        try {
            BIOPointInterface pointCopy = (BIOPointInterface) ((BComplex) point).newCopy();
            BINIManager[] niManagers = getNIManagers(macro);
            // Each manager's result overwrites status, so only the last manager's code reaches the
            // check below.
            for (int i = 0; i < niManagers.length; i++) {
                BINIManager manager = niManagers[i];
                status = manager.editNetworkObject(point, (BComponent) pointMap.get(manager.getPointBeanName()),
                        newPoint.getInternalTypeOfObject(), false);
            }
            if (isConversionAllowed(macro, status)) {
                status = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager()
                        .handleIOToNOConversion(point, newPoint, widget);
            }
            // The slot is dropped only from output points and only when present, so repeated
            // conversion is harmless.
            if (point instanceof BOutputPoint && ((BOutputPoint) point).get(encodedStrings[59]) != null) {
                ((BOutputPoint) point).remove(encodedStrings[59]);
            }
            boolean deviceExists = BUtilityClass.deviceExists(macro);
            if (isConversionAllowed(macro, status)) {
                BUtilityClass.editFBOutputSlot(point, encodedStrings[57]);
                // The compile status is changed only when a device exists for the macro.
                if (deviceExists) {
                    BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) point).getParent(),
                            null, 3, null);
                }
            }
            return status;
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[58]).append(e).toString());
        }
        return status;
    }

    private final int convertNOToIO(BIOPointInterface point, BIOPointInterface newPoint, Map pointMap, BIMacro macro, BWidget widget) {
        int status = 0;
        try {
            BINIManager[] niManagers = getNIManagers(macro);
            // Facets are captured before the managers edit the point and restored afterwards, so
            // the network-side edits cannot leave the point with changed facets.
            BFacets facets = newPoint.getFacets();
            for (int i = 0; i < niManagers.length; i++) {
                BINIManager manager = niManagers[i];
                status = manager.editNetworkObject(point, (BComponent) pointMap.get(manager.getPointBeanName()),
                        newPoint.getInternalTypeOfObject(), true);
            }
            // This result replaces whatever status the managers returned above.
            status = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager()
                    .handleNOToIOConversion(point, newPoint, widget);
            // I/O creation is announced to the managers only when no Spyder device is attached,
            // and only on success (0) or a warning code.
            if (macro.getSpyder() == null) {
                for (int i = 0; i < niManagers.length; i++) {
                    if (status == 0 || BUtilityClass.isErrorCodeWarning(status)) {
                        niManagers[i].ioCreated(point,
                                (BIOPointInterface) pointMap.get(niManagers[i].getPointBeanName()), macro, widget);
                    }
                }
            }
            point.setInternalFacets(facets);
            if (BUtilityClass.deviceExists(macro) && isConversionAllowed(macro, status)) {
                BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) point).getParent(),
                        null, 3, null);
            }
            return status;
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[98]).append(e).toString());
        }
        return status;
    }

    /**
     * Adds the model's resource manager under its slot only when that slot is absent, so calling
     * this again never adds it twice. Failures are logged at error level, unlike the trace logging
     * used elsewhere here.
     */
    public static final void restoreResourceManager(BApplicationLogic logic) {
        try {
            BObject resourceManager = (BObject) BUtilityClass.getModelFactoryReference(logic.getControllerModel())
                    .getResourceManager();
            if (resourceManager != null && logic.get(encodedStrings[9]) == null) {
                logic.add(encodedStrings[9], (BValue) resourceManager, 65540, null);
            }
        } catch (Exception e) {
            BUtilityClass.LOG.error(new StringBuffer(encodedStrings[74]).append(e).toString());
        }
    }

    /**
     * Only children of a macro are handled. Whatever path is taken, including early returns and
     * exceptions, the finally block clears the cut/paste objects.
     */
    public void componentStarted(BValue value) {
        try {
            BComplex parent = ((BComponent) value).getParent();
            if (parent instanceof BIMacro) {
                BIMacro macro = (BIMacro) parent;
                BIMacro rootMacroItem = BUtilityClass.getRootMacroItem(macro);
                BApplicationLogic logic = null;
                if (rootMacroItem instanceof BApplicationLogic) {
                    logic = (BApplicationLogic) rootMacroItem;
                }
                // While the owning application logic is not loaded yet, starts are ignored
                // entirely.
                if (logic != null && !logic.isLogicLoaded() && !logic.isLoaded()) {
                    return;
                }
                String typeSpec = value.getType().toString();
                // A type spec without ":" makes indexOf return -1, so substring throws and the
                // exception is only traced.
                String moduleName = typeSpec.substring(0, typeSpec.indexOf(":"));
                if (4 == BUtilityClass.getStartedFlagStatus(macro) && ((BComponent) value).get(encodedStrings[6]) == null) {
                    ensureUniqueName(value, parent);
                }
                // only components of this module are handled
                if (moduleName.compareToIgnoreCase(TYPE.getModule().getModuleName()) == 0) {
                    if (value instanceof BHoneywellComponent) {
                        cleanSlots((BComponent) value);
                        if (value instanceof BTemperatureSetpointCalculator) {
                            BINIManager[] niManagers = getNIManagers(macro);
                            for (int i = 0; i < niManagers.length; i++) {
                                niManagers[i].fbStarted(value);
                            }
                        }
                        // With started-flag status 2 the FB manager is not told about the block,
                        // although the cleanup and the setpoint-calculator notification above have
                        // already run.
                        if (2 == BUtilityClass.getStartedFlagStatus((BIMacro) ((BComponent) value).getParent())) {
                            return;
                        }
                        BUtilityClass.getModelFactoryReference(rootMacroItem.getControllerModel()).getFBManager()
                                .fbStarted(rootMacroItem, (BComponent) value);
                    } else if (value.getType().getTypeName().compareToIgnoreCase(encodedStrings[2]) == 0
                            && value instanceof BISubApplication) {
                        startedForApplication(value);
                    } else if (value.getType().getTypeName().compareToIgnoreCase(encodedStrings[7]) == 0
                            && value instanceof BIMacro) {
                        startedForMacro(value);
                    } else if (value.getType().getTypeName().equalsIgnoreCase(encodedStrings[4])) {
                        inputPointStarted(value);
                    } else if (value.getType().getTypeName().equalsIgnoreCase(encodedStrings[3])) {
                        outputPointStarted(value);
                    }
                    if (value instanceof BComponent) {
                        clearCutPasteHandlingObjects((BComponent) value);
                    }
                }
            }
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[5]).append(e).toString());
        } finally {
            if (value instanceof BComponent) {
                clearCutPasteHandlingObjects((BComponent) value);
            }
        }
    }

    /**
     * Renames the component only if its name clashes with a sibling. Its own slot is removed from
     * the list first, so its current name does not count as a clash.
     */
    private final void ensureUniqueName(BValue value, BComplex parent) {
        String name = value.asComponent().getName();
        Slot[] slots = parent.getSlotsArray();
        Array siblingSlots = new Array(slots);
        siblingSlots.remove(parent.getSlot(name));
        String uniqueName = (String) new BUniqueNameGenerator(siblingSlots, name, 0, false).generateUniqueNameSet().get(0);
        // The comparison ignores case, so a result that differs only in case leaves the name
        // unchanged.
        if (!uniqueName.equalsIgnoreCase(name)) {
            Property property = parent.getProperty(name);
            ((BComponent) parent).rename(property, uniqueName);
        }
    }

    /**
     * Dispatches by internal point type. NVI and NCI get the same manager notification and differ
     * only in the log text. Other types are ignored.
     */
    private final void inputPointStarted(BValue value) {
        BIMacro macro = (BIMacro) ((BComplex) value).getParent();
        BIOPointInterface point = (BIOPointInterface) value;
        if (BXL10NextGenPointType.xl10_constant == point.getInternalTypeOfObject()) {
            try {
                constantStarted(value);
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[40]).append(e).toString());
            }
        } else if (BXL10NextGenPointType.xl10_nvi == point.getInternalTypeOfObject()) {
            try {
                BINIManager[] niManagers = getNIManagers(macro);
                for (int i = 0; i < niManagers.length; i++) {
                    niManagers[i].niObjectStarted(value);
                }
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[39]).append(e).toString());
            }
        } else if (BXL10NextGenPointType.xl10_nci == point.getInternalTypeOfObject()) {
            try {
                BINIManager[] niManagers = getNIManagers(macro);
                for (int i = 0; i < niManagers.length; i++) {
                    niManagers[i].niObjectStarted(value);
                }
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[42]).append(e).toString());
            }
        } else if (BXL10NextGenPointType.xl10_ai == point.getInternalTypeOfObject()
                || BXL10NextGenPointType.xl10_di == point.getInternalTypeOfObject()) {
            try {
                BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager().ioStarted(value, null);
                // A cut/paste within the same controller application stops here, after ioStarted,
                // so the managers are not told about a new I/O.
                if (isCutPasteOnSameControllerApplication((BComplex) value) != null) {
                    return;
                }
                BComponent cutPasteInfo = (BComponent) ((BComponent) value).get(encodedStrings[8]);
                // Creation is announced only when the point carries no cut/paste info, or that
                // info lacks the checked slot.
                if (cutPasteInfo == null || cutPasteInfo.get(encodedStrings[6]) == null) {
                    BFacets facets = point.getFacets();
                    BINIManager[] niManagers = getNIManagers(macro);
                    for (int i = 0; i < niManagers.length; i++) {
                        niManagers[i].ioCreated((BIOPointInterface) value, null, macro, null);
                    }
                    // Restores the facets captured before ioCreated, which may have changed them.
                    point.setInternalFacets(facets);
                    BTerminalDetails details = getTerminalDetails(macro);
                    if (details != null) {
                        // Deleting before adding means a stale entry with the same name is
                        // replaced rather than duplicated.
                        details.deleteIOTerminal(((BComponent) point).getName());
                        details.addIOTerminal(point);
                    }
                }
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[41]).append(e).toString());
            }
        }
    }

    /**
     * Fills any missing constant facets with defaults, then lets each network manager derive
     * internal facets. Skipped when the constant came from a cut/paste within the same controller
     * application.
     */
    private final void constantStarted(BValue value) {
        try {
            if (isCutPasteOnSameControllerApplication((BComponent) value) == null) {
                try {
                    BFacets facets = ((BInputPoint) value).getFacets();
                    String textValue = null;
                    BUnit unit = null;
                    String firstFloatText = null;
                    String secondFloatText = null;
                    String otherText = null;
                    String unitName = null;
                    if (facets != null) {
                        // All reads share one try. The first missing entry throws, leaving it and
                        // every later value null, so those later entries fall back to defaults
                        // even if they are present.
                        try {
                            textValue = facets.get(encodedStrings[19]).toString();
                            unitName = facets.get(encodedStrings[143]).toString();
                            unit = (BUnit) facets.get(encodedStrings[144]);
                            firstFloatText = facets.get(encodedStrings[147]).toString();
                            secondFloatText = facets.get(encodedStrings[141]).toString();
                            otherText = facets.get(encodedStrings[140]).toString();
                        } catch (Exception e) {
                            // missing entries fall back to the defaults below
                        }
                    }
                    BUnit defaultUnit = BUtilityClass.getUnit(encodedStrings[137]);
                    if (textValue == null) {
                        // Each BFacets.make(facets, ...) merges one key into the running set, so
                        // existing entries are carried forward.
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[19], encodedStrings[139]));
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[19], textValue));
                    }
                    if (unitName == null) {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[143], encodedStrings[137]));
                        unitName = encodedStrings[137];
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[143], unitName));
                    }
                    if (unit == null) {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[144], defaultUnit));
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[144], unit));
                    }
                    if (firstFloatText == null) {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[147], BFloat.make(encodedStrings[142])));
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[147], BFloat.make(firstFloatText)));
                    }
                    if (secondFloatText == null) {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[141], BFloat.make(encodedStrings[135])));
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[141], BFloat.make(secondFloatText)));
                    }
                    if (otherText == null) {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[140], encodedStrings[138]));
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[140], otherText));
                    }
                    // The element class is loaded once and cached in a static field for later
                    // calls.
                    Class elementClass = BApplicationManager.arrayElementClass;
                    if (elementClass == null) {
                        elementClass = loadClass(encodedStrings[20], false);
                        BApplicationManager.arrayElementClass = elementClass;
                    }
                    Array values = new Array(elementClass);
                    // The value list always holds the single integer 0.
                    values.add(BInteger.make(0));
                    String categoryName = spyderUnits.getCategoryByUnitName(unitName).getName();
                    BIMacro parent = (BIMacro) ((BComplex) value).getParent();
                    BINIManager[] niManagers = parent.getApplicationManager().getNIManagers(parent);
                    BEnumUtil enumUtil = BUtilityClass.getEnumUtilForPoint((BIOPointInterface) value);
                    BComponent enumHolder = new BComponent();
                    if (enumUtil != null) {
                        enumHolder.add(encodedStrings[145], enumUtil);
                    }
                    // Each manager's result replaces the point's internal facets, so the last
                    // non-null result wins. A manager returning null falls back to the merged
                    // defaults.
                    for (int i = 0; i < niManagers.length; i++) {
                        BFacets internalFacets = niManagers[i]
                                .createInternalDataTypeFacets(BXL10NextGenPointType.xl10_constant, categoryName, unitName, null,
                                textValue, 0, values, enumHolder);
                        if (internalFacets != null) {
                            ((BInputPoint) value).setInternalFacets(internalFacets);
                        } else if (facets != null) {
                            ((BInputPoint) value).setInternalFacets(facets);
                        }
                    }
                    return;
                } catch (Exception e) {
                    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[136]).append(e).toString());
                }
            }
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[146]).append(e).toString());
        }
    }

    /**
     * NVO points are passed to the managers. AO and DO points go through I/O creation like inputs.
     * Every output point then reaches the memory calculation below unless an earlier return skips
     * it.
     */
    private final void outputPointStarted(BValue value) {
        BIMacro macro = (BIMacro) ((BComplex) value).getParent();
        BIOPointInterface point = (BIOPointInterface) value;
        if (BXL10NextGenPointType.xl10_nvo == point.getInternalTypeOfObject()) {
            try {
                BINIManager[] niManagers = getNIManagers(macro);
                for (int i = 0; i < niManagers.length; i++) {
                    niManagers[i].niObjectStarted(value);
                }
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[38]).append(e).toString());
            }
        } else if (BXL10NextGenPointType.xl10_ao == point.getInternalTypeOfObject()
                || BXL10NextGenPointType.xl10_do == point.getInternalTypeOfObject()) {
            try {
                BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager()
                        .ioStarted(value, null);
                // This return, and the one for points with cut/paste info, also skip the memory
                // calculation. An exception in this branch is traced and still falls through to
                // it.
                if (isCutPasteOnSameControllerApplication((BComplex) value) != null) {
                    return;
                }
                BComponent cutPasteInfo = (BComponent) ((BComponent) value).get(encodedStrings[8]);
                if (cutPasteInfo == null || cutPasteInfo.get(encodedStrings[6]) == null) {
                    BFacets facets = point.getFacets();
                    BINIManager[] niManagers = getNIManagers(macro);
                    for (int i = 0; i < niManagers.length; i++) {
                        niManagers[i].ioCreated((BIOPointInterface) value, null, macro, null);
                    }
                    point.setInternalFacets(facets);
                    BTerminalDetails details = getTerminalDetails(macro);
                    if (details != null) {
                        details.deleteIOTerminal(((BComponent) point).getName());
                        details.addIOTerminal(point);
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[37]).append(e).toString());
            }
        }
        BIPointResourceManager pointResourceManager = BUtilityClass.getModelFactoryReference(macro.getControllerModel())
                .getPointResourceManager();
        // Memory is recalculated as an added block unless the macro's started-flag status is 2.
        if (2 != BUtilityClass.getStartedFlagStatus(macro)) {
            pointResourceManager.calculateAndSetMemory((BComponent) value, null, null, null, null, macro,
                    BLogicModifiedEnum.xl10_AdditionOfBlock, null);
        }
    }

    /**
     * Terminal details exist only when the root macro item sits directly under a Spyder device. In
     * every other case, including a missing slot, null is returned.
     */
    private final BTerminalDetails getTerminalDetails(BIMacro macro) {
        if (macro == null) {
            return null;
        }
        BTerminalDetails details = null;
        BComponent parent = (BComponent) ((BComponent) BUtilityClass.getRootMacroItem(macro)).getParent();
        if (parent instanceof ISpyderDevice) {
            try {
                details = (BTerminalDetails) parent.get(encodedStrings[102]);
            } catch (NoSuchSlotException e) {
                return null;
            }
        }
        return details;
    }
}
