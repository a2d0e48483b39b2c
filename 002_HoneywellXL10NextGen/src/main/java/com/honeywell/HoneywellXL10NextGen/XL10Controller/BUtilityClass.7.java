package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Macro.BMacro;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Util.BPassThru;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.ui.BForcedInputValueScreen;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.VirtualSupport;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.util.BBitSet;

public class BUtilityClass extends BComponent {
    /*- 
     @doc=The $b Utility Class is for sharing common functions. 
     @levelName=public
     */
    
    public static synchronized void customLease(BComponent comp) {
        BComponent[] comps = new BComponent[1];
        comps[0] = comp;
        customLease(comps, 0, 60000L);
    }
    
    public static synchronized void customLease(BComponent[] comp, int depth) {
        customLease(comp, depth, 60000L);
    }
    
    /**
     * Every overload ends here. Lease time is in milliseconds, so 60000L is 60 seconds. Failures
     * are printed and swallowed, so callers carry on with a component that may still not be
     * running. All overloads are static synchronized, so lease calls are serialized on the class.
     */
    public static synchronized void customLease(BComponent[] comp, int depth, long leaseTime) {  
        try {
            BComponent.lease(comp, depth, leaseTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    public static synchronized void customLease(BComponent comp, int depth) 
    {
        BComponent[] comps = new BComponent[1];
        comps[0] = comp;
        customLease(comps, depth, 60000L);
    }

    public static synchronized void customLease(BComponent comp, int depth, long leaseTime) {
        BComponent[] comps = new BComponent[1];
        comps[0] = comp;
        customLease(comps, depth, leaseTime);
    }

    public static final NumberFormat NUMBER_FORMAT;

    /**
     * Examples: "12.3400" becomes "12.34", "10.00" becomes "10.0", and "1234" is returned
     * unchanged. "5." is also unchanged, because the loop needs at least two characters after the
     * dot. Only '.' counts as the dot.
     */
    public static String recreateValueString(String orgValue) {

        /*
         * expecting orgValue to contain one or more digits, then a dot('.'), then some more digits.
         * Trailing '0' characters after the dot are removed, keeping at least one digit after the dot.
         */

        StringBuffer recreatedValue = new StringBuffer(orgValue);

        int index = orgValue.indexOf(".");

        // no work to do
        // return same string if no dot is found (example: value entered can be1234)
        if (-1 == index) {
            return orgValue;
        }

        /*
         * delete any trailing '0' at the end, but never the first digit after the dot
         */
        for (int i = recreatedValue.length(); i > index + 2; i--) {

            if (recreatedValue.charAt(i - 1) == '0') {
                recreatedValue.deleteCharAt(i - 1);
            } else {
                break;
            }
        }

        return recreatedValue.toString();
    }

    private static BNvUnitsParser nvUnitsParser;

    private static final String[] stringTable;
    
    static Class componentClass2;
    
    public static Log LOG;
    public static final Integer CONSTANT_TO_CONNECTOR;
    public static final Integer CONNECTOR_TO_CONSTANT;
    public static final Integer CONSTANT_VALUE_NOT_SYNC;
    public static final Integer HAS_MORE_LINKS;
    public static final Integer INVALID_LINK_TO_IN_OUT;
    
    public static int counter;
    
    /**
     * Returns null when the resource manager has no validator or when validation throws.
     */
    public static IValidator getModelValidator(BIMacro macro, String validationInput) {
        IValidator validatorResult = null;
        BIResourceManager resourceManager = macro.getResourceManagerObject();
        customLease((BComponent) resourceManager);
        IValidator validator = resourceManager.getValidator();
        try {
            if (validator != null) {
                validatorResult = validator.validateLogic(macro, validationInput);
                LOG.trace(stringTable[95]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validatorResult;
    }

    public static BOrd getModelValidatorAsync(BIMacro macro, String validationInput) {
        BIResourceManager resourceManager = macro.getResourceManagerObject();
        customLease((BComponent) resourceManager);
        IValidator validator = resourceManager.getValidator();
        try {
            if (validator == null) {
                return null;
            }
            // The validator is only checked for presence; the job is started on the macro itself.
            // If the macro is not a BApplicationLogic, the cast fails and null is returned.
            BOrd jobOrd = ((BApplicationLogic) macro).validateModel(BString.make(validationInput));
            LOG.trace(stringTable[95]);
            return jobOrd;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only clearAction values 8 and 4 do anything; any other value only logs.
     */
    public static void clearPoint(BInputPoint point, BLonSpyder spyder, int clearAction, BPiranhaModeEnum piranhaMode) {
        LOG.trace(stringTable[4] + point.getName());
        int pointType = point.getPointType().getOrdinal();
        if (clearAction == 8) {
            if (2 == pointType) {
                int activeMode = point.getActiveMode().getOrdinal();
                // Order matters here: the value is taken from out first, then facets and device
                // are updated, and only then are the stringTable[2] slots with suffixes 1, 8 and 9
                // reset to 0.0 with null status.
                if (3 == activeMode || 1 == activeMode) {
                    point.set(BDouble.make(point.getOut().getValue()));
                    boolean modeFlag = false;
                    if (1 == spyder.getRequestedMode().getOrdinal()) {
                        modeFlag = true;
                    }
                    point.updateFacetsAndDeviceOnSet(spyder, modeFlag);
                    int[] slotIndexes = {1, 8, 9};
                    for (int i = 0; i < slotIndexes.length; i++) {
                        point.set(stringTable[2] + slotIndexes[i], new BStatusNumeric(0.0, BStatus.nullStatus));
                    }
                    LOG.trace(point.getName() + stringTable[3]);
                    return;
                }
                // These modes restore the fallback value instead of out, always pass false as the
                // mode flag, and drop the forced-input slots before the suffixed slots are reset.
                if (6 == activeMode || 7 == activeMode || 8 == activeMode) {
                    point.set(BDouble.make(point.getFallback().getValue()));
                    point.updateFacetsAndDeviceOnSet(spyder, false);
                    BForcedInputValueScreen.removeForceInputSlots(point);
                    int[] slotIndexes = {1, 8, 9};
                    for (int i = 0; i < slotIndexes.length; i++) {
                        point.set(stringTable[2] + slotIndexes[i], new BStatusNumeric(0.0, BStatus.nullStatus));
                    }
                    return;
                }
            } else if (4 != pointType && 3 != pointType) {
                // Point types 3 and 4 go to the branch below and need only requested mode ordinal
                // 1; type 1 also needs isManyToOneNVI.
                if (1 == pointType && 1 == spyder.getRequestedMode().getOrdinal() && isManyToOneNVI(point)) {
                    BComponent[] comps = new BComponent[1];
                    comps[0] = point;
                    BForcedInputValueScreen.cleanAllForcedValues(comps);
                }
            } else if (1 == spyder.getRequestedMode().getOrdinal()) {
                BComponent[] comps = new BComponent[1];
                comps[0] = point;
                BForcedInputValueScreen.cleanAllForcedValues(comps);
            }
        } else if (clearAction == 4) {
            if (2 == pointType) {
                int activeMode = point.getActiveMode().getOrdinal();
                // Unlike clearAction 8, the mode flag here comes from piranhaMode rather than the
                // spyder's requested mode, and the device update runs after the slots are removed
                // and reset.
                if (3 == activeMode || 1 == activeMode || 6 == activeMode || 7 == activeMode || 8 == activeMode) {
                    boolean modeFlag = false;
                    if (1 == piranhaMode.getOrdinal()) {
                        modeFlag = true;
                    }
                    BForcedInputValueScreen.removeForceInputSlots(point);
                    int[] slotIndexes = {1, 8, 9};
                    for (int i = 0; i < slotIndexes.length; i++) {
                        point.set(stringTable[2] + slotIndexes[i], new BStatusNumeric(0.0, BStatus.nullStatus));
                    }
                    point.updateFacetsAndDeviceOnSet(spyder, modeFlag);
                    return;
                }
            } else {
                // With clearAction 4, every point type other than 2 has its forced values cleaned
                // regardless of mode.
                BComponent[] comps = new BComponent[1];
                comps[0] = point;
                BForcedInputValueScreen.cleanAllForcedValues(comps);
            }
        }
    }
    
    public static TreeMap hasValidKnobs(BComponent cpObj, BComponent associatedObj, Slot cpSlot, 
    									boolean collectAll, final boolean blockCntrlyneCheck) {
        TreeMap resultTree = new TreeMap();
        Stack visitedStack = new Stack();
        hasValidKnobs(cpObj, associatedObj, cpSlot, collectAll, resultTree, visitedStack, blockCntrlyneCheck);
        return resultTree;
    }

    public static void hasValidKnobs(BComponent cp, BComponent associatedObj, Slot cpSlot, boolean collectAll,
            TreeMap resultTree, Stack visitedStack) {
        hasValidKnobs(cp, associatedObj, cpSlot, collectAll, resultTree, visitedStack, false);
    }
    
    /**
     * Walks the knobs leaving cpObj and records problems in resultTree. visitedStack holds the nav
     * ords of the components on the current path: each call pushes its own ord and the caller pops
     * it after the recursive call returns. So it only stops cycles; a component reached again by
     * another path is walked again.
     */
    public static void hasValidKnobs(BComponent cpObj, BComponent associatedObj, Slot cpSlot, boolean collectAll,
            									TreeMap resultTree, Stack visitedStack, final boolean blockCntrlyneCheck) {
        try {
            visitedStack.push(cpObj.getNavOrd().toString());
            if (!cpObj.isRunning()) {
            	// The component is leased to depth 5 so its knobs and slots are loaded before
            	// getKnobs; knob targets are leased only one level deep.
            	customLease(cpObj, 5);
            }
            Slot slot = null;
            Knob[] knobs = null;
            if (cpSlot == null) {
                knobs = cpObj.getKnobs();
            }
            else {
                knobs = cpObj.getKnobs(cpSlot);
            }
            for (int i = 0; i < knobs.length; i++) {
                BComponent targetObj = (BComponent)knobs[i].getTargetOrd().resolve(cpObj.getComponentSpace()).get();
                if (!targetObj.isRunning()) {
                	customLease(targetObj, 1);
                }
                targetObj.loadSlots();
                slot = targetObj.getSlot(knobs[i].getTargetSlotName());
                
                /**
                 * If the one of knob's target is userpoint, then validate that user point slot and return the result.
                 * If there are more than one knob is targeting to same user point then also its returns single result.
                 */
                if (targetObj instanceof BHoneywellComponent || (targetObj instanceof BOutputPoint)) {
                    validatePointValue(associatedObj, targetObj, slot, resultTree, blockCntrlyneCheck);
                    // Without collectAll the walk stops once resultTree holds any entry, including
                    // one recorded by an earlier knob or a deeper call, since the tree is shared.
                    if (resultTree.size() > 0 && !collectAll) {
                        return;
                    }
                } else if ((targetObj instanceof BMacro) || (targetObj instanceof BApplication) || (targetObj instanceof BPassThru)) {
                    // More than one link into a slot of a macro, application or pass-through is
                    // recorded as HAS_MORE_LINKS. Without collectAll the walk ends there; with it,
                    // the walk still descends into that target.
                    if (targetObj.getLinks(slot).length > 1) {
                        String force = new StringBuffer().append(slot.getName()).append('@')
                                .append(targetObj.getHandleOrd().toString()).toString();
                        LOG.trace(stringTable[97] + targetObj.getName() + stringTable[98] + slot.getName() + stringTable[99]);
                        resultTree.put(force, HAS_MORE_LINKS);
                        if (!collectAll) {
                            return;
                        }
                    }
                    if (visitedStack.search(targetObj.getNavOrd().toString()) == -1) {
                        // Only this loop returns early; a deeper call stopping at its first
                        // problem does not stop the caller's loop over its own knobs.
                        hasValidKnobs(targetObj, associatedObj, slot, collectAll, resultTree, visitedStack, blockCntrlyneCheck);
                        visitedStack.pop();
                    }
                }
            }
            counter = 0;
        } catch (Exception e) {
            LOG.trace(stringTable[30], e);
        }
    }

    /**
     * API passes available component who owns slot, would be validating on this slot.
     * @param cpObj
     * @param collectAll
     * @param resultTree
     */
    public static void hasValidLink(BComponent cpObj, boolean collectAll, final TreeMap resultTree) {
    	hasValidLink(cpObj, collectAll, resultTree, false);
    }

    /**
     * Checks every link into cpObj. The parent of cpObj must be a BIMacro; otherwise the cast
     * fails, and the catch ends the check with the remaining links unchecked.
     */
    public static void hasValidLink(BComponent cpObj, boolean collectAll, final TreeMap resultTree, final boolean blockCntrlyneCheck) {
        try {
            if (!cpObj.isRunning()) {
            	customLease(cpObj, 5);
            }
            cpObj.loadSlots();
            BLink[] links = cpObj.getLinks();
            BComponent sourceComponent = null;
            BLink tmpLink = null;
            for (int i = 0; i < links.length; i++) {
                String target = links[i].getTargetSlotName();
                tmpLink = links[i];
                //Get the macro model
                BIMacro model = (BIMacro) cpObj.getParent();
                if (!cpObj.isRunning()) {
                	customLease((BComponent) model);
                }
                sourceComponent = model.getResourceManagerObject().getActualSourceComponent(tmpLink, cpObj, target);

                // One link whose actual source cannot be found ends the check for all remaining
                // links, not just this one.
                if (sourceComponent == null) {
                    return;
                }

                // The argument order is swapped compared with the knob walk: the resolved source
                // is checked as the point, and cpObj as the component that owns the slot.
                validatePointValue(sourceComponent, cpObj, cpObj.getSlot(target), resultTree, blockCntrlyneCheck);
                if (resultTree.size() > 0 && !collectAll) {
                    return;
                }
            }            
        } catch (Exception e) {
            LOG.trace(stringTable[30], e);
        }
    }

    /**
     * helper method...validates user point connected to other user point or no of links are allowed or not.
     * @param cpObj
     * @param associatedObj
     * @param slot
     * @param resultTree
     * @param bypassLinkCheck - flag to decide to check constant to connector validations
     */
    private static final void validatePointValue(BComponent cpObj, BComponent associatedObj, Slot slot, TreeMap resultTree, final boolean bypassLinkCheck) {

        // The key is the slot name, '@', and the handle ord of associatedObj, so several knobs or
        // links into the same slot share one key and a later put replaces the earlier code.
        try {
            String force = new StringBuffer().append(slot.getName()).append('@').append(
                            associatedObj.getHandleOrd().toString()).toString();
            // A slot with more than one link is reported as HAS_MORE_LINKS, and no constant or
            // connector check runs for it.
            if (associatedObj.getLinks(slot).length > 1) {
                LOG.trace(stringTable[97] + associatedObj.getName() + stringTable[98] + slot.getName()
                        + stringTable[99]);
                resultTree.put(force, HAS_MORE_LINKS);
                return;
            }

            if ((cpObj instanceof BIOPointInterface)) {
                BIOPointInterface ioPt = (BIOPointInterface) cpObj;

                if (ioPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) {
                    if (associatedObj instanceof BHoneywellComponent) {
                        BFacets fac = slot.getFacets();
                        // If the slot has no facet under this key, toString fails on the missing
                        // value; the catch below logs it and no entry is added for the slot.
                        String slotVal = fac.get(stringTable[71]).toString();
                        if (slotVal.equals("0") || slotVal.equals(stringTable[107])) {
                            resultTree.put(force, CONSTANT_TO_CONNECTOR);
                        } else {
                            // With bypassLinkCheck set, facet values "1", "2" and "3" are not
                            // checked for a constant; only "0" and the stringTable[107] value are
                            // still reported.
                            if ((slotVal.equals("1") || slotVal.equals("2"))&& !bypassLinkCheck) {
                                if (!Flags.isUserDefined2(associatedObj, slot)) {
                                    resultTree.put(force, CONSTANT_TO_CONNECTOR);
                                } else {
                                    if (Flags.isUserDefined2(associatedObj, slot) && 
                                    		Double.parseDouble(ioPt.getPointValue()) != fac.getd(stringTable[13], 0.0)) {
                                        resultTree.put(force, CONSTANT_VALUE_NOT_SYNC);
                                    }
                                }
                            } else if (slotVal.equals("3") && !bypassLinkCheck) {
                            	if (Double.parseDouble(ioPt.getPointValue()) != fac.getd(stringTable[13], 0.0)) {
                                	resultTree.put(force, CONSTANT_VALUE_NOT_SYNC);
                            	}
                            }
                        }
                    } else if (associatedObj instanceof BOutputPoint) {
                        resultTree.put(force, CONSTANT_TO_CONNECTOR);
                    }
                } else {
                    if (ioPt.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_constant
                    		&& (associatedObj instanceof BHoneywellComponent)) {
                        String slotVal = slot.getFacets().get(stringTable[71]).toString();
                        // On the non-constant side, facet value "3" is reported even when
                        // bypassLinkCheck is set; only "1" and "2" honour the flag.
                        if (slotVal.equals("3")) {
                            resultTree.put(force, CONNECTOR_TO_CONSTANT);
                        } else if ((slotVal.equals("1") || slotVal.equals("2")) && !bypassLinkCheck) {
                            if(Flags.isUserDefined2(associatedObj, slot)) {
                                resultTree.put(force, CONNECTOR_TO_CONSTANT);
                            }
                        } else if (slotVal.equals(stringTable[107])) {
                            if ((ioPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai)
                                    || (ioPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di)) {
                                resultTree.put(force, INVALID_LINK_TO_IN_OUT);
                            }
                        }
                    }
                }
            } else if ((cpObj instanceof BHoneywellComponent) && (associatedObj instanceof BHoneywellComponent)) {
                String slotVal = slot.getFacets().get(stringTable[71]).toString();
                if (slotVal.equals("3")) {
                    resultTree.put(force, CONNECTOR_TO_CONSTANT);
                } else if ((slotVal.equals("1") || slotVal.equals("2")) && !bypassLinkCheck && Flags.isUserDefined2(associatedObj, slot)) {
                    resultTree.put(force, CONNECTOR_TO_CONSTANT);
                }

                if (associatedObj instanceof BSBusWallModule && slotVal.equals(stringTable[107])) {
                    resultTree.put(force, INVALID_LINK_TO_IN_OUT);
                }
            }

        } catch (Exception e) {
            LOG.trace(stringTable[30], e);
        }
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static float parseFloat(String number) throws ParseException {
        Number num = parseNumber(number);
        return num.floatValue();
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static double parseDouble(String number) throws ParseException {
        Number num = parseNumber(number);
        return num.doubleValue();
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static int parseInt(String number) throws ParseException {
        Number num = parseNumber(number);
        return num.intValue();
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static byte parseByte(String number) throws ParseException {
        // The parsed number is narrowed without a range check, so "300" gives 44; the other
        // narrowing wrappers wrap the same way.
        Number num = parseNumber(number);
        return num.byteValue();
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static long parseLong(String number) throws ParseException {
        Number num = parseNumber(number);
        return num.longValue();
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static short parseShort(String number) throws ParseException {
        Number num = parseNumber(number);
        return num.shortValue();
    }

    /**
     * API parses given string and returns a number
     * 
     * @param number
     * @return parsed number
     * @throws ParseException
     */
    private static final Number parseNumber(String number) throws ParseException {
        // NumberFormat.parse reads from the start and may stop before the end, so trailing text is
        // ignored. ParseException is thrown only when nothing at the start can be parsed.
        return NUMBER_FORMAT.parse(number);
    }

    /**
     * Internal API to enable virtual subscription.
     * @param comp
     */
    public static void subscribeComponent(BComponent comp) {
        // A BLonSpyder is tested first, so it is never treated as a virtual child or parent
        // itself; the call goes to the component stored under stringTable[56], if any. A null comp
        // is ignored.
        if (comp != null) {
            if (comp instanceof BLonSpyder) {
                BIXL10VirtualParent cm = (BIXL10VirtualParent) comp.get(stringTable[56]);
                if (cm != null) {
                    cm.componentInUse();
                }
            } else if (comp instanceof BIXL10VirtualChild) {
                ((BIXL10VirtualChild) comp).subscribeVirtualParent();
            } else if (comp instanceof BIXL10VirtualParent) {
                ((BIXL10VirtualParent) comp).componentInUse();
            }
        }
    }

    /**
     * Internal API to disable virtual subscription.
     * @param comp
     */
    public static void unsubscribeComponent(BComponent comp) {
        // Uses the same dispatch order as subscribeComponent, so the same object receives
        // componentNotInUse.
        if (comp != null) {
            if (comp instanceof BLonSpyder) {
                BIXL10VirtualParent cm = (BIXL10VirtualParent) comp.get(stringTable[56]);
                if (cm != null) {
                    cm.componentNotInUse();
                }
            } else if (comp instanceof BIXL10VirtualChild) {
                ((BIXL10VirtualChild) comp).unsubscribeVirtualParent();
            } else if (comp instanceof BIXL10VirtualParent) {
                ((BIXL10VirtualParent) comp).componentNotInUse();
            }
        }
    }
    
    public static void checkCPAddition(BApplicationLogic logicComponent) throws LocalizableRuntimeException {
        // Refused only when the logic is not loaded and no virtual file exists for the GUID;
        // either one is enough to allow it.
        if (!logicComponent.getLogicLoaded() && VirtualSupport.getXL10VirtualFile(logicComponent.getVirtualGUID()) == null) {
            throw new LocalizableRuntimeException(logicComponent.getType().getModule().getModuleName(), stringTable[96]);
        }
    }
    
    /*********************************************************************************************************************************
     * API is to make group of NVI's with same SNVT's
     * @param application
     * @param testSameSnvtDiffStruct
     * @return list of groups of NV names whose structures differ
     *********************************************************************************************************************************/
    public static List checkAndValidateSameUnvtStructure(final BIApplication application, final boolean testSameSnvtDiffStruct) {
		// Groups NVs by SNVT name and compares each member of a group only with the first. The
		// result is a list of lists of names; a whole group is listed as soon as any member
		// differs from the first.
		Map nvsMap = new HashMap();
		BComponent[] nvComponent = application.getListOfNvs();
		List lShowErrorMessageNW = new ArrayList();
		for(int i = 0 ; i < nvComponent.length; i++) {
			LOG.trace(stringTable[268] + i + nvComponent[i].getName());
			String snvtName = null;
			BComponent comp = nvComponent[i];
			if(comp instanceof INetworkVariable) {
				snvtName = ((INetworkVariable)comp).getSnvtName();
			}
			
			String compName = comp.getName();
			// NVs that are not INetworkVariable, have an empty SNVT name, or carry either of the
			// two excluded names are never grouped.
			if((compName == null || compName.compareTo(stringTable[263]) != 0) 
					&& compName.compareTo(stringTable[269]) != 0 
					&& snvtName != null && !snvtName.equalsIgnoreCase("")) {
				if(!nvsMap.isEmpty() && nvsMap.containsKey(snvtName)) {
					if (nvsMap.containsKey(snvtName)) {
						List invalidNvs = (List)nvsMap.get(snvtName);
						invalidNvs.add(comp);
						nvsMap.put(snvtName, invalidNvs);
					}
				} else {
					List invalidNvs = new ArrayList();
					invalidNvs.add(comp);
					nvsMap.put(snvtName, invalidNvs);
				}
			}
		}
		
		if(nvsMap.isEmpty())  {
			return lShowErrorMessageNW;
		}
		
		for (String keyName : (Set<String>) nvsMap.keySet()) {
			List invalidNvs = (List)nvsMap.get(keyName);
			LOG.trace(stringTable[261] + keyName + stringTable[265] + invalidNvs.size());
			// A SNVT used by only one NV has nothing to be compared with.
			if(invalidNvs.size() <= 1) {
				continue;
			}
			List errList = new ArrayList();
			BComponent first = (BComponent)invalidNvs.get(0);
			for (int c = 1 ; c < invalidNvs.size() ; c++) {
				BComponent second = (BComponent)invalidNvs.get(c);
				LOG.trace(stringTable[266] + first.getName() + stringTable[264] + second.getName());
				if(!BApplicationManager.compareNvStruct((INetworkVariable)first, (INetworkVariable)second, true, true, true, true)) {
					LOG.trace(stringTable[260] + first.getName() + stringTable[262] + second.getName() + stringTable[267]);
					for(int d = 0; d < invalidNvs.size(); d++) {
						errList.add(((BComponent)invalidNvs.get(d)).getName());
					}
					// Every member has already been added, so further comparisons in this group
					// are skipped.
					break;
				}
			}
			if(!errList.isEmpty()) {
				lShowErrorMessageNW.add(errList);
			}
			// With testSameSnvtDiffStruct false, the method returns after the first group that
			// yields an error. HashMap iteration order is unspecified, so which group that is can
			// vary.
			if(!testSameSnvtDiffStruct && !lShowErrorMessageNW.isEmpty()){
				return lShowErrorMessageNW;
			}
			
		}
		
		return lShowErrorMessageNW;
	}

	public static String getLinkRelatedErrorMessage(int key) {
		
		// Keys not listed, such as 2 to 5, 10, 18 and 19, return null.
		switch(key) {
		case 1:
			return stringTable[246];
		case 6:
			return stringTable[250];
		case 7:
			return stringTable[245];
		case 8:
			return stringTable[257];
		case 9:
			return stringTable[252];
		case 11:
			return stringTable[244];
		case 12:
			return stringTable[243];
		case 13:
			return stringTable[247];
		case 14:
			return stringTable[255];
		case 15:
			return stringTable[256];
		case 16:
			return stringTable[249];
		case 17:
			return stringTable[254];
		case 20:
			return stringTable[248];
		case 21:
			return stringTable[253];
		case 22:
			return stringTable[251];
		default:
			return null;
		}
	}

	/**
	 * @param application
	 * @return Map containing Network variables name and Network variable component as a key and value
	 * Returns Map having all the NVI/NVO's present in application
	 */
	public static Map getNetworkVariableMap(BIApplication application) {
		// we need to make a map so that we can compare NV's once with other
		Map networkVariableMap = new HashMap();
		BComponent[] networkVariableComp = application.getListOfNvs();
		for(int i=0; i<networkVariableComp.length;i++) {
			// Names are the keys, so of two NVs with the same name only the later one in
			// getListOfNvs is kept.
			networkVariableMap.put(networkVariableComp[i].getName(), networkVariableComp[i]);
		}
		return networkVariableMap;
	}
	
	/**
	 * set bit. For our implementation every 4th bit was required. Since these API's are called from multiple places
	 * so instead of repetative call of passing 4*i as a index using a static wrapper in a single places
	 * @param bsStatus 
	 * @param index 
	 * @param isSet
	 */
	public static BBitSet makeBitSet(BBitSet bsStatus, int index, boolean isSet) {
		// Index 3 maps to bit 12. getBit uses the same scale, so both must be given the unscaled
		// index.
		return BBitSet.make(bsStatus, index * 4, isSet);
	}
	
	/**
	 * get bit
	 * @param bsStatus 
	 * @param index 
	 */
	public static boolean  getBit(BBitSet bsStatus, int index) {
		return bsStatus.getBit(index * 4);
	}
	
	public String getTextFromLexicon(String key) {
		return getLexicon().getText(key);
	}
	
	/**
	 * A decode failure returns BBitSet.EMPTY instead of throwing, so callers cannot tell a failed
	 * decode from an empty set.
	 */
	public static BBitSet decodeFromString(String key) {
		BBitSet encodeString = BBitSet.EMPTY;
		try{
			encodeString = (BBitSet)encodeString.decodeFromString(key);
		}catch (IOException e) {
			System.out.println(stringTable[16]);
			e.printStackTrace();
		}
		
		return encodeString;
	}
	
	public static BFacets getFacets(String facetsKey) {
		 BFacets facets = null;
		 try {
			 // A string that cannot be parsed leaves facets null, so callers must check for null.
			 facets = BFacets.make(facetsKey);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return facets;
	}

}
