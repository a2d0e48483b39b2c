/*
 * Keeps a controller's resource counts in step with wiring edits. calculateAndSetMemory is the
 * entry point: it sends a link addition or removal to a handler picked by the source point's
 * internal type (xl10_nvi, xl10_nci or xl10_constant), and it sends a block addition to
 * reportMemoryUpdate. The xl10_nvi and xl10_nci handlers classify the source and derive counts for
 * memory indexes 0, 1 and 2 and for a RAM pool. They apply these as deltas to the root macro's
 * BIResourceManager and then return that manager's own calculateAndSetMemory result. The removal
 * handlers apply matching negative deltas, but only once no usable link from the source remains. A
 * string table built at class load supplies the facet keys, slot names and match values that the
 * handlers compare against.
 */
package com.honeywell.honeywellXL10NextGen.points;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BPriorityOverride;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

/**
 * Manages the <code>Resources</code>(e.g. Network Variables) needed for the link operations, i.e. adding/removing
 * of link(s), and for the addition of blocks.
 */
public class BPointResourceManager  extends BComponent implements BIPointResourceManager  {

    /**
     * Calculates the points resource status and provides an error code in case if the memory is insufficient.
     *
     * @param applicationLogicReference   <code>BComponent</code> reference of the added block.
     * @param sourceComponent             <code>BComponent</code> reference of link's source.
     * @param sourceSlot                  <code>Slot</code> reference of link's source.
     * @param targetComponent             <code>BComponent</code> reference of link's target.
     * @param targetSlot                  <code>Slot</code> reference of link's target
     * @param pointObjectReference        macro whose resource manager is updated when a block is added
     * @param modifiedEnum                {@link BLogicModifiedEnum} type for Addition/removal of links or addition of blocks
     * @param construct                   not used
     * @return <code>int</code> reference to the error code.
     */
    public int calculateAndSetMemory(final BComponent applicationLogicReference, final BComponent sourceComponent, final Slot sourceSlot, final BComponent targetComponent, final Slot targetSlot, final BIMacro pointObjectReference, final BLogicModifiedEnum modifiedEnum, final BWidget construct) {
        // sentinelFlag sets the dispatch style: when it is zero the method returns as soon as a
        // link branch has run, otherwise control falls through to the later checks. Those checks
        // compare the same enum value against other constants, so the outcome does not change.
        final int sentinel = BXL10NextGenPointType.sentinelFlag;
        int result = 0;
        // For link operations, sourceComponent is the point the link leaves from, and its internal
        // type picks the handler inside addLinkMemory or removeLinkMemory.
        if (BLogicModifiedEnum.xl10_AdditionOfLink == modifiedEnum) {
            result = addLinkMemory(sourceComponent, sourceSlot, targetComponent, targetSlot);
            if (sentinel == 0) {
                return result;
            }
        }

        if (BLogicModifiedEnum.xl10_RemovalOfLink == modifiedEnum) {
            result = removeLinkMemory(sourceComponent, sourceSlot, targetComponent, targetSlot);
            if (sentinel == 0) {
                return result;
            }
        }

        // A block addition ignores the link arguments and reports the new block's memory to the
        // given macro's resource manager. reportMemoryUpdate returns nothing and raises any
        // warning itself, so result stays 0 on this path.
        if (BLogicModifiedEnum.xl10_AdditionOfBlock == modifiedEnum) {
            final BIMacro rootMacroItem = pointObjectReference;
            reportMemoryUpdate(applicationLogicReference, rootMacroItem);
        }

        // The result is 0 when no branch produced an error code, which includes any enum value
        // other than the three handled here.
        return result;

    }

    /**
     * Calculates the points resource status when a link from the point is added.
     *
     * @param applicationManagerReference {@link BIOPointInterface} point that is the link's source.
     * @param sourceSlot                  <code>Slot</code> reference of link's source.
     * @param targetComponent             <code>BComponent</code> reference of link's target.
     * @param targetSlot                  <code>Slot</code> reference of link's target
     * @return <code>int</code> reference to the error code.
     */
    private final int addLinkMemory(final BComponent applicationManagerReference, final Slot sourceSlot, final BComponent targetComponent, final Slot targetSlot) {
        // Same sentinelFlag convention as calculateAndSetMemory: with it zero, the first matching
        // type returns straight away.
        final int sentinel = BXL10NextGenPointType.sentinelFlag;
        int result = 0;

        try {
            // Casting to BIOPointInterface throws ClassCastException for any other source
            // component. The catch below prints it and the method returns 0, so such links change
            // no counts.
            if (BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) applicationManagerReference).getInternalTypeOfObject()) {
                result = addNviLinkMemory(applicationManagerReference, sourceSlot, targetComponent, targetSlot);
                if (sentinel == 0) {
                    return result;
                }
            }
            if (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) applicationManagerReference).getInternalTypeOfObject()) {
                result = addNciLinkMemory(applicationManagerReference, sourceSlot, targetComponent, targetSlot);
                if (sentinel == 0) {
                    return result;
                }
            }
            // Constant points charge no memory. Their value is copied into the target slot, and
            // the slot is checked against the parameter map.
            if (BXL10NextGenPointType.xl10_constant == ((BIOPointInterface) applicationManagerReference).getInternalTypeOfObject()) {
                result = applyConstantLinkMemory(applicationManagerReference, sourceSlot, targetComponent, targetSlot);
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Applies the value of a constant point to the link's target slot and validates it against the parameter map.
     *
     * @param linkReference         :constant point that is the link's source
     * @param sourceTarget          :sourceSlot to be trasversed .
     * @param targetComponentObject :target component
     * @param objectReference       :target slot
     * @return <code>int</code> reference to the error code.
     */
    private final int applyConstantLinkMemory(final BComponent linkReference, final Slot sourceTarget, final BComponent targetComponentObject, final Slot objectReference) {
        int result = 0;
        final int sentinel = BXL10NextGenPointType.sentinelFlag;
        // The constant's parent must be a BIMacro. The resource manager comes from the root macro
        // above it, not from the immediate parent.
        final BIMacro applicationLogic = (BIMacro) linkReference.getParent();
        final BIResourceManager m_v_pDeviceResourceManager = BUtilityClass.getRootMacroItem(applicationLogic).getResourceManagerObject();
        boolean check = true;
        // The parameter-map validation below runs only when check is false. That happens when the
        // target component already has links and sentinelFlag is zero.
        if (targetComponentObject.getKnobs().length > 0 && sentinel == 0) {
            check = false;
        }
        try {
            // A target slot without facets skips everything, and the method returns 0.
            final BFacets targetSlotFacets = objectReference.getFacets();
            if (targetSlotFacets != null) {
                // encodedStrings[7] is the facet key read to classify the target slot. A slot
                // lacking that key gives null and is left untouched.
                final String targetType = targetSlotFacets.gets(encodedStrings[7], null);
                if (targetType != null && (targetType.equals("") || targetType.equals("") || targetType.equals(""))) {
                    String currentValueString = null;
                    // Later in this method the same flag is set after the value is written. So on
                    // a later write to a flagged slot, the current numeric value is captured as
                    // the old value for validation; otherwise the old value stays null.
                    if (Flags.isUserDefined2(targetComponentObject, objectReference) == true) {
                        final BStatusNumeric curStatus = (BStatusNumeric) targetComponentObject.get(objectReference.getName());
                        currentValueString = String.valueOf(curStatus.getValue());
                    }
                    // The value to copy is the text form of the constant's facet keyed by
                    // encodedStrings[18].
                    final String valueString = ((BIOPointInterface) linkReference).getFacets().get(encodedStrings[18]).toString();
                    if (check == false) {
                        // A false return from validateAndUpdateParamMap sets result to 25, but the
                        // value is still written below.
                        if (!m_v_pDeviceResourceManager.validateAndUpdateParamMap(currentValueString, valueString, true)) {
                            result = 25;
                        }
                    }

                    // ORs bit 0x20000000 into the slot's existing flags, leaving the other bits as
                    // they were. This happens only when isUserDefined2 is still false.
                    if (Flags.isUserDefined2(targetComponentObject, objectReference) == false) {
                        targetComponentObject.setFlags(objectReference, targetComponentObject.getFlags(objectReference) | 0x20000000);
                    }
                    // The target slot is cast to BStatusNumeric, and valueString is parsed into a
                    // BDouble. Text that does not parse throws and is caught, so the slot value
                    // stays unchanged even though the flag above is already set.
                    final BStatusNumeric tarstatus = (BStatusNumeric) targetComponentObject.get(objectReference.getName());
                    tarstatus.setValueValue(BDouble.make(valueString));
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Calculates the NVI points resource status when a link from it is added.
     *
     * @param applicationLogicComponent :NVI point that is the link's source
     * @param sourceTarget              :sourceSlot to be trasversed .
     * @param targetComponent           :target component
     * @param targetSlot                :targetSlot to be trasversed .
     * @return <code>int</code> reference to the error code.
     */
    private final int addNviLinkMemory(final BComponent applicationLogicComponent, final Slot sourceTarget, final BComponent targetComponent, final Slot targetSlot) {

        final int sentinel = BXL10NextGenPointType.sentinelFlag;
        int result = 0;

        // int_nvi and int_cp count the source against separate resources. int_nvi can drop below
        // zero through the bus wall adjustment further down.
        int int_nvi = 0;
        int int_cp = 0;

        // Both the application manager and the resource manager come from the root macro of the
        // point's parent, so points inside nested macros count against the same totals.
        final BIMacro applicationLogic = BUtilityClass.getRootMacroItem((BIMacro) applicationLogicComponent.getParent());
        final BIApplicationManager applicationManager = BUtilityClass.getModelFactoryReference(BUtilityClass.getRootMacroItem(applicationLogic).getControllerModel()).getApplicationManager();

        try {
            final Knob[] knobs = applicationLogicComponent.getKnobs(sourceTarget);
            final BComponent sourceTargetObjectRef = null;
            BComponent targetComponent_temp = sourceTargetObjectRef;
            int availKnob = 0;
            if (knobs.length > 0) {
                for (int index = 0; index < knobs.length; index++) {
                    // getActualTargetComponent resolves each link knob on the source slot to the
                    // component it actually reaches, or to null. availKnob tallies the ones that
                    // resolve.
                    targetComponent_temp = applicationManager.getActualTargetComponent(knobs[index], applicationLogicComponent);
                    if (null != targetComponent_temp) {
                        availKnob++;
                    }
                }

            }
            // The source is cast to BInputPoint, and the text of its facet keyed by
            // encodedStrings[10] selects which counter the source adds to.
            final String sourceStringType = ((BInputPoint) applicationLogicComponent).getFacets().get(encodedStrings[10]).toString();
            final BComponent resourceRef = ((BComponent) applicationLogic.getResourceManagerObject());
            BUtilityClass.customLease(resourceRef, 1, 100L);
            // The slot named by encodedStrings[15] works as a one-shot marker. It is removed
            // before counting, so a call charges memory only while the marker is present, and a
            // repeat call without it charges nothing.
            if (resourceRef.get(encodedStrings[15]) != null) {
                resourceRef.remove(encodedStrings[15]);
                countByType:
                {
                    // A type matching the first list adds one to int_nvi. With sentinelFlag zero
                    // the labelled block is left at once, so the second list is not tested.
                    if (sourceStringType.equalsIgnoreCase(encodedStrings[16]) || sourceStringType.equalsIgnoreCase(encodedStrings[14]) || sourceStringType.equalsIgnoreCase(encodedStrings[4])) {
                        int_nvi++;
                        if (sentinel == 0) {
                            break countByType;
                        }
                    }
                    // A type matching the second list adds one to int_cp. A type in neither list
                    // leaves both counters at zero, so nothing is charged and no pool entries are
                    // taken.
                    if (sourceStringType.equalsIgnoreCase(encodedStrings[0]) || sourceStringType.equalsIgnoreCase(encodedStrings[17]) || sourceStringType.equalsIgnoreCase(encodedStrings[13]) || sourceStringType.equalsIgnoreCase(encodedStrings[8]) || sourceStringType.equalsIgnoreCase(encodedStrings[5]) || sourceStringType.equalsIgnoreCase(encodedStrings[2]) || sourceStringType.equalsIgnoreCase(encodedStrings[11]) || sourceStringType.equalsIgnoreCase(encodedStrings[6]) || sourceStringType.equalsIgnoreCase(encodedStrings[3]) || sourceStringType.equalsIgnoreCase(encodedStrings[1])) {
                        int_cp++;
                    }
                }

                // The adjustment applies when the target is a BSBusWallModule whose target-slot
                // facet encodedStrings[7] equals encodedStrings[9]. In that case int_nvi is
                // decremented for each resolving link knob on that target slot, stopping after the
                // first when sentinelFlag is zero.
                if (targetComponent instanceof BSBusWallModule) {
                    try {
                        final Slot targetSlotObjRef = targetSlot;
                        final BFacets tarSlotFacets = targetSlotObjRef.getFacets();
                        final String targetStringValue = tarSlotFacets.gets(encodedStrings[7], null);
                        if (targetStringValue != null) {
                            if (targetStringValue.equalsIgnoreCase(encodedStrings[9])) {
                                final Knob[] knobTarget = targetComponent.getKnobs(targetSlot);
                                if (knobTarget.length > 0) {
                                    for (int index = 0; index < knobTarget.length; index++) {
                                        targetComponent_temp = applicationManager.getActualTargetComponent(knobTarget[index], targetComponent);
                                        // Example: the source matches the first list and the bus
                                        // wall slot has one resolving knob. int_nvi goes from 1 to
                                        // 0, so nothing is charged at index 0 and the pool count
                                        // is only int_cp.
                                        if (null != targetComponent_temp) {
                                            int_nvi--;
                                            if (sentinel == 0) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (final Exception e) {

                    }
                }
            }
        } catch (final Exception ex) {
            // Logged at trace level with the prefix encodedStrings[12] and then printed. The
            // counters keep whatever values they had reached, and the charging below still runs.
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[12]).append(ex).toString());
            ex.printStackTrace();
        }

        final BIResourceManager m_v_pRiManager = applicationLogic.getResourceManagerObject();
        // Any non-zero count is applied at index 0, so a negative one from the bus wall step
        // releases memory there. The free amount is read after the delta is applied, and result
        // becomes 27 if it is smaller than int_nvi.
        if (0 != int_nvi) {
            m_v_pRiManager.setActualMemory(BInteger.make(0), BInteger.make(int_nvi));
            final int m_v_chMemoryAvailable = m_v_pRiManager.getActualFreeMemory(BInteger.make(0));
            if (m_v_chMemoryAvailable < int_nvi) {

                result = 27;
            }
        }
        // Same pattern at index 1 for int_cp, with result 28 when the free amount read afterwards
        // is below int_cp.
        if (0 != int_cp) {
            m_v_pRiManager.setActualMemory(BInteger.make(1), BInteger.make(int_cp));
            final int m_v_chMemoryAvailable = m_v_pRiManager.getActualFreeMemory(BInteger.make(1));
            if (m_v_chMemoryAvailable < int_cp) {

                result = 28;
            }
        }
        // Each int_nvi unit costs four pool entries and each int_cp unit costs one: int_nvi 1 with
        // int_cp 0 gives 4, and int_nvi 0 with int_cp 1 gives 1. This check runs last, so its 26
        // overwrites an earlier 27 or 28.
        final int numberOfPoolCount = int_nvi * 4 + int_cp;
        if (0 != numberOfPoolCount) {
            m_v_pRiManager.setRamPoolCount(numberOfPoolCount, 0, 0, 0, 0, 0);
            final int m_v_chMemoryAvailable = m_v_pRiManager.getFreeRamPoolCount();
            if (m_v_chMemoryAvailable < numberOfPoolCount) {

                result = 26;
            }

        }

        // The code returned is the resource manager's own calculateAndSetMemory result for the
        // link addition. The manager receives both the point and its root macro.
        return m_v_pRiManager.calculateAndSetMemory(applicationLogicComponent, applicationLogic, sourceTarget, targetComponent, targetSlot, BLogicModifiedEnum.xl10_AdditionOfLink);
    }

    /**
     * Calculates the NCI points resource status when a link from it is added.
     *
     * @param applicationLogicComponent :NCI point that is the link's source
     * @param sourceTarget              :sourceSlot to be trasversed .
     * @param targetComponent           :target component
     * @param targetSlot                :targetSlot to be trasversed .
     * @return <code>int</code> reference to the error code.
     */
    private final int addNciLinkMemory(final BComponent applicationLogicComponent, final Slot sourceTarget, final BComponent targetComponent, final Slot targetSlot) {
        final int sentinel = BXL10NextGenPointType.sentinelFlag;
        int result = 0;
        int int_nvi = 0;
        int int_cp = 0;

        // Charges go to the root macro's resource manager, as in the xl10_nvi handler.
        final BIMacro applicationLogic = BUtilityClass.getRootMacroItem((BIMacro) applicationLogicComponent.getParent());
        final BIApplicationManager m_v_pApplicationManager = BUtilityClass.getModelFactoryReference(BUtilityClass.getRootMacroItem(applicationLogic).getControllerModel()).getApplicationManager();
        BComponent targetComponent_temp = null;
        final Knob[] knobs = applicationLogicComponent.getKnobs(sourceTarget);
        int availKnob = 0;
        if (knobs.length > 0) {
            for (int index = 0; index < knobs.length; index++) {
                // Counts the source's link knobs that resolve to an actual target, as in the
                // xl10_nvi handler.
                targetComponent_temp = m_v_pApplicationManager.getActualTargetComponent(knobs[index], applicationLogicComponent);
                if (null != targetComponent_temp) {
                    availKnob++;
                }
            }
        }
        final BComponent resourceRef = ((BComponent) applicationLogic.getResourceManagerObject());
        BUtilityClass.customLease(resourceRef, 1, 100L);
        // Uses the same one-shot marker slot as the xl10_nvi handler. Each xl10_nci source with
        // the marker present costs exactly one unit at index 2, with no type classification.
        if (resourceRef.get(encodedStrings[15]) != null) {
            resourceRef.remove(encodedStrings[15]);
            int_nvi++;
            // For a bus wall target slot with the matching facet, each resolving link knob
            // decrements int_cp from zero, once only when sentinelFlag is zero. This later
            // releases memory at index 0 and pool entries.
            if (targetComponent instanceof BSBusWallModule) {
                try {
                    final Slot targetSlotObject = targetSlot;
                    final BFacets tarSlotFacets = targetSlotObject.getFacets();
                    final String targetStringValue = tarSlotFacets.gets(encodedStrings[7], null);
                    if (targetStringValue != null) {
                        if (targetStringValue.equalsIgnoreCase(encodedStrings[9])) {
                            final Knob[] knob = targetComponent.getKnobs(targetSlot);
                            for (int index = 0; index < knob.length; index++) {
                                targetComponent_temp = m_v_pApplicationManager.getActualTargetComponent(knob[index], targetComponent);
                                if (null != targetComponent_temp) {
                                    int_cp--;
                                    if (sentinel == 0) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (final Exception e) {

                }
            }
        }
        final BIResourceManager m_v_pRiManager = applicationLogic.getResourceManagerObject();
        // The unit is charged at index 2, and result becomes 29 when the free amount read
        // afterwards is below int_nvi. setControlNvRamModified is called whenever the source was
        // counted, whether or not the check failed.
        if (int_nvi > 0) {
            m_v_pRiManager.setActualMemory(BInteger.make(2), BInteger.make(int_nvi));
            final int m_v_chMemoryAvailable = m_v_pRiManager.getActualFreeMemory(BInteger.make(2));
            if (m_v_chMemoryAvailable < int_nvi) {

                result = 29;
            }
            BUtilityClass.setControlNvRamModified(applicationLogic, null, true);
        }
        // int_cp is zero or negative here, so this branch only releases memory. Example: one
        // resolving bus wall knob gives int_cp -1, a delta of -1 at index 0, and a pool delta of
        // -4 below.
        if (0 != int_cp) {
            m_v_pRiManager.setActualMemory(BInteger.make(0), BInteger.make(int_cp));
            final int m_v_chMemoryAvailable = m_v_pRiManager.getActualFreeMemory(BInteger.make(0));
            if (m_v_chMemoryAvailable < int_cp) {

                result = 27;
            }
        }
        // The pool costs four entries per int_cp unit, and nothing for the index 2 unit itself.
        final int numberOfPoolCount = int_cp * 4;
        if (0 != numberOfPoolCount) {
            m_v_pRiManager.setRamPoolCount(numberOfPoolCount, 0, 0, 0, 0, 0);
            final int m_v_chMemoryAvailable = m_v_pRiManager.getFreeRamPoolCount();
            if (m_v_chMemoryAvailable < numberOfPoolCount) {

                result = 26;
            }

        }

        // As with the xl10_nvi path, the returned code is the resource manager's own response to
        // the link addition.
        return m_v_pRiManager.calculateAndSetMemory(applicationLogicComponent, applicationLogic, sourceTarget, targetComponent, targetSlot, BLogicModifiedEnum.xl10_AdditionOfLink);
    }

    /**
     * Calculates the points resource status when a link from the point is removed.
     *
     * @param linkReference         :point that is the link's source
     * @param sourceTarget          :sourceSlot to be trasversed .
     * @param targetComponentObject :target component
     * @param objectReference       :target slot
     * @return <code>int</code> reference to the error code.
     */
    private final int removeLinkMemory(final BComponent linkReference, final Slot sourceTarget, final BComponent targetComponentObject, final Slot objectReference) {
        // Only xl10_nvi and xl10_nci sources are handled. Removing a link from a constant or any
        // other point returns 0 and changes no counts.
        int result = 0;
        try {
            // A source that is not a BIOPointInterface throws ClassCastException, which is
            // printed, and the method returns 0.
            if (BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) linkReference).getInternalTypeOfObject()) {
                result = removeNviLinkMemory(linkReference, sourceTarget, targetComponentObject, objectReference);
                if (BXL10NextGenPointType.sentinelFlag == 0) {
                    return result;
                }
            }
            if (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) linkReference).getInternalTypeOfObject()) {
                result = removeNciLinkMemory(linkReference, sourceTarget, targetComponentObject, objectReference);
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Calculates the NCI points resource status when a link from it is removed.
     *
     * @param linkReference         :NCI point that is the link's source
     * @param sourceTarget          :sourceSlot to be trasversed .
     * @param targetComponentObject :target component
     * @param objectReference       :target slot
     * @return <code>int</code> reference to the error code.
     */
    private final int removeNciLinkMemory(final BComponent linkReference, final Slot sourceTarget, final BComponent targetComponentObject, final Slot objectReference) {
        final int sentinel = BXL10NextGenPointType.sentinelFlag;
        int result = 0;
        int int_cp = 0;
        final BIMacro applicationLogic = BUtilityClass.getRootMacroItem((BIMacro) linkReference.getParent());
        final BIApplicationManager applicationManager = BUtilityClass.getModelFactoryReference(applicationLogic.getControllerModel()).getApplicationManager();

        // The source's remaining link knobs decide whether it is still in use. availKnob ends true
        // when a knob resolves to a target that is not a BPriorityOverride lacking a valid knob.
        final Knob[] knobs = linkReference.getKnobs(sourceTarget);
        BComponent targetComponent_temp = null;
        boolean availKnob = false;
        if (knobs.length > 0) {
            for (int index = 0; index < knobs.length; index++) {
                targetComponent_temp = applicationManager.getActualTargetComponent(knobs[index], linkReference);
                // With sentinelFlag zero, an unresolved knob clears the flag and the loop goes on,
                // a priority override without a valid knob is skipped by continue, and the first
                // usable target ends the loop.
                if (null == targetComponent_temp) {
                    availKnob = false;
                }
                if (null != targetComponent_temp) {

                    if (targetComponent_temp instanceof BPriorityOverride) {
                        if (((BPriorityOverride) targetComponent_temp).hasValidKnob(targetComponent_temp, null) == false) {
                            availKnob = false;
                            if (sentinel == 0) {
                                continue;
                            }
                        }
                    }
                    availKnob = true;
                    if (sentinel == 0) {
                        break;
                    }
                }
            }
        }
        // When no usable link remains, one unit is released at index 2, the index the addition
        // path charges. Example: the last link is removed, int_cp is 1, and index 2 gets a delta
        // of -1.
        if (availKnob == false) {
            int_cp++;

            // For a bus wall target slot whose facet matches encodedStrings[9] and that still has
            // a resolving link, one unit at index 0 and four pool entries are charged. These are
            // the amounts the addition path released for such a target.
            if (targetComponentObject instanceof BSBusWallModule) {
                final Slot targetSlotObjRef = objectReference;
                final BFacets tarSlotFacets = targetSlotObjRef.getFacets();
                final String targetStringValue = tarSlotFacets.gets(encodedStrings[7], null);
                if (targetStringValue != null) {
                    if (targetStringValue.equalsIgnoreCase(encodedStrings[9])) {
                        BComponent targetComponent_temp1 = null;
                        final Knob[] knobs1 = targetComponentObject.getKnobs(objectReference);
                        if (knobs1.length > 0) {
                            availKnob = false;
                            for (int index = 0; index < knobs1.length; index++) {
                                targetComponent_temp1 = applicationManager.getActualTargetComponent(knobs1[index], targetComponentObject);
                                if (null != targetComponent_temp1) {
                                    availKnob = true;
                                    if (sentinel == 0) {
                                        break;
                                    }
                                }
                            }
                            final BIResourceManager m_v_pRiManager = applicationLogic.getResourceManagerObject();
                            if (availKnob == true) {
                                m_v_pRiManager.setActualMemory(BInteger.make(0), BInteger.make(1));
                                m_v_pRiManager.setRamPoolCount(4, 0, 0, 0, 0, 0);
                            }
                        }
                    }
                }
            }

            // The returned code is the resource manager's response to the removal. It is obtained
            // before the index 2 release below.
            result = applicationLogic.getResourceManagerObject().calculateAndSetMemory(linkReference, applicationLogic, sourceTarget, targetComponentObject, objectReference, BLogicModifiedEnum.xl10_RemovalOfLink);
        }
        // This step is outside any try. The root macro is cast to BApplicationLogic for
        // setControlNvRamFlag, so a root of another class raises ClassCastException to the caller.
        if (int_cp > 0) {
            applicationLogic.getResourceManagerObject().setActualMemory(BInteger.make(2), BInteger.make(-int_cp));
            ((BApplicationLogic) applicationLogic).setControlNvRamFlag(null, true);
        }

        return result;
    }

    /**
     * Calculates the NVI points resource status when a link from it is removed.
     *
     * @param linkReference         :NVI point that is the link's source
     * @param sourceTarget          :sourceSlot to be trasversed .
     * @param targetComponentObject :targetComponent
     * @param objectReference       :target slot
     * @return <code>int</code> reference to the error code.
     */
    private final int removeNviLinkMemory(final BComponent linkReference, final Slot sourceTarget, final BComponent targetComponentObject, final Slot objectReference) {
        final int sentinel = BXL10NextGenPointType.sentinelFlag;
        int result = 0;
        int int_nvi = 0;
        int int_cp = 0;

        final BIMacro applicationLogic = BUtilityClass.getRootMacroItem((BIMacro) linkReference.getParent());
        final BIApplicationManager applicationManager = BUtilityClass.getModelFactoryReference(applicationLogic.getControllerModel()).getApplicationManager();
        try {
            // Same usability scan of the source's link knobs as in removeNciLinkMemory, including
            // the handling of priority overrides.
            final Knob[] knobs = linkReference.getKnobs(sourceTarget);
            BComponent targetComponent_temp = null;
            boolean availKnob = false;
            if (knobs.length > 0) {
                for (int index = 0; index < knobs.length; index++) {
                    targetComponent_temp = applicationManager.getActualTargetComponent(knobs[index], linkReference);
                    if (null == targetComponent_temp) {
                        availKnob = false;
                    }
                    if (null != targetComponent_temp) {

                        if (targetComponent_temp instanceof BPriorityOverride) {
                            if (false == ((BPriorityOverride) targetComponent_temp).hasValidKnob(targetComponent_temp, null)) {
                                availKnob = false;
                                if (sentinel == 0) {
                                    continue;
                                }
                            }
                        }
                        availKnob = true;
                        if (sentinel == 0) {
                            break;
                        }

                    }
                }
            }
            // Only when no usable link remains is the source classified, using the same two facet
            // type lists as the addition path.
            if (availKnob == false) {
                final String sourceStringType = ((BInputPoint) linkReference).getFacets().get(encodedStrings[10]).toString();
                countByType:
                {
                    if (sourceStringType.equalsIgnoreCase(encodedStrings[16]) || sourceStringType.equalsIgnoreCase(encodedStrings[14]) || sourceStringType.equalsIgnoreCase(encodedStrings[4])) {
                        int_nvi++;
                        if (sentinel == 0) {
                            break countByType;
                        }
                    }
                    if (sourceStringType.equalsIgnoreCase(encodedStrings[0]) || sourceStringType.equalsIgnoreCase(encodedStrings[17]) || sourceStringType.equalsIgnoreCase(encodedStrings[13]) || sourceStringType.equalsIgnoreCase(encodedStrings[8]) || sourceStringType.equalsIgnoreCase(encodedStrings[5]) || sourceStringType.equalsIgnoreCase(encodedStrings[2]) || sourceStringType.equalsIgnoreCase(encodedStrings[11]) || sourceStringType.equalsIgnoreCase(encodedStrings[6]) || sourceStringType.equalsIgnoreCase(encodedStrings[3]) || sourceStringType.equalsIgnoreCase(encodedStrings[1])) {
                        int_cp++;

                    }
                }
                // A bus wall target with a resolving link is recharged one unit at index 0 and
                // four pool entries. Example: a first-list source is charged +1 and +4 here and -1
                // and -4 at the end, which nets to zero, just as int_nvi nets to zero on addition.
                if (targetComponentObject instanceof BSBusWallModule) {
                    final Slot targetSlotObjRef = objectReference;
                    final BFacets tarSlotFacets = targetSlotObjRef.getFacets();
                    final String targetStringValue = tarSlotFacets.gets(encodedStrings[7], null);
                    if (targetStringValue != null) {
                        if (targetStringValue.equalsIgnoreCase(encodedStrings[9])) {
                            BComponent targetComponent_temp1 = null;
                            final Knob[] knobs1 = targetComponentObject.getKnobs(objectReference);
                            if (knobs1.length > 0) {
                                availKnob = false;
                                for (int index = 0; index < knobs1.length; index++) {
                                    targetComponent_temp1 = applicationManager.getActualTargetComponent(knobs1[index], targetComponentObject);
                                    if (null != targetComponent_temp1) {
                                        availKnob = true;
                                        if (sentinel == 0) {
                                            break;
                                        }
                                    }
                                }
                                // This is the same root macro as applicationLogic, since both come
                                // from the source's parent.
                                final BIMacro applicationLogic_temp = BUtilityClass.getRootMacroItem((BIMacro) linkReference.getParent());
                                final BIResourceManager m_v_pRiManager = applicationLogic_temp.getResourceManagerObject();
                                if (availKnob == true) {
                                    m_v_pRiManager.setActualMemory(BInteger.make(0), BInteger.make(1));
                                    m_v_pRiManager.setRamPoolCount(4, 0, 0, 0, 0, 0);
                                }
                            }

                        }
                    }
                }

                // The returned code is the resource manager's response to the removal. The
                // releases below run after it.
                result = applicationLogic.getResourceManagerObject().calculateAndSetMemory(linkReference, applicationLogic, sourceTarget, targetComponentObject, objectReference, BLogicModifiedEnum.xl10_RemovalOfLink);
            }
        } catch (final Exception ex) {
            // Logged with the encodedStrings[12] prefix and printed. The releases below still run
            // with whatever counts were reached.
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[12]).append(ex).toString());
            ex.printStackTrace();
        }
        // The releases run after the try, so they apply even if inspection threw partway. They
        // negate int_nvi at index 0 and int_cp at index 1, and release four pool entries per
        // int_nvi unit plus one per int_cp unit. Example: a second-list source with no live links
        // gives -1 at index 1 and -1 pool entry.
        final BIMacro applicationLogic_temp = BUtilityClass.getRootMacroItem((BIMacro) linkReference.getParent());
        final BIResourceManager m_v_pRiManager = applicationLogic_temp.getResourceManagerObject();
        if (int_nvi > 0) {
            m_v_pRiManager.setActualMemory(BInteger.make(0), BInteger.make(-int_nvi));
        }
        if (int_cp > 0) {
            m_v_pRiManager.setActualMemory(BInteger.make(1), BInteger.make(-int_cp));
        }
        final int numberOfPoolCount = int_nvi * 4 + int_cp;
        if (0 < numberOfPoolCount) {
            m_v_pRiManager.setRamPoolCount(-numberOfPoolCount, 0, 0, 0, 0, 0);
        }

        return result;

    }

    /**
     * Report the update of the memory for blocks to the resource manager.
     *
     * @param applicationLogic :added block
     * @param docStructure     :macro whose resource manager is updated
     */
    private final void reportMemoryUpdate(final BComponent applicationLogic, final BIMacro docStructure) {
        // The resource manager belongs to the macro passed in, which need not be the block's own
        // container.
        final BIResourceManager applicationManagerReference = docStructure.getResourceManagerObject();
        // Nothing is charged when isCutPasteOnSameControllerApplication returns a non-null value
        // for the block. Charging also needs the resource manager's grandparent to be an
        // ISpyderDevice.
        if (null == BApplicationManager.isCutPasteOnSameControllerApplication(applicationLogic)) {
            if (((BComponent) applicationManagerReference).getParent().getParent() instanceof ISpyderDevice) {
                // The first three entries of the returned array are read, in order, as
                // RamPoolCount, NoOfBytes and NoOfCI.
                final int[] value = applicationManagerReference.getNoOfFloatByteMemoryForLinks(applicationLogic);
                final int RamPoolCount = value[0];
                final int NoOfBytes = value[1];
                final int NoOfCI = value[2];
                // NoOfCP adds four per byte to the pool count: RamPoolCount 2 and NoOfBytes 3 give
                // 2 + 12 = 14.
                final int NoOfCP = RamPoolCount + NoOfBytes * 4;
                // updateMemoryForTheObject takes a 13-entry array of deltas. Only the first four
                // entries are filled below, and the rest stay zero.
                final int[] values = new int[13];
                for (int i = 0; i < 13; i++) {
                    values[i] = 0;
                }
                values[0] = values[0] + NoOfCP;
                values[1] = values[1] + RamPoolCount;
                values[2] = values[2] + NoOfBytes;
                values[3] = values[3] + NoOfCI;
                // A warning-class error code is shown as a left-aligned label notification, titled
                // from the same code. Any other code returned here is not surfaced.
                final int errorCode = applicationManagerReference.updateMemoryForTheObject(null, values);
                if (BUtilityClass.isErrorCodeWarning(errorCode)) {
                    final BLabel iLabelNote = new BLabel();
                    iLabelNote.setText(BUtilityClass.getErrorString(errorCode));
                    iLabelNote.setHalign(BHalign.left);
                    applicationManagerReference.raiseNotification(iLabelNote, null, 1, BUtilityClass.getErrorStringTitle(errorCode));
                }
            }

        }

    }

    // BPointResourceManager class string encoding
    private static final String[] encodedStrings = {xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars("")), xorDecodeString(xorDecodeChars(""))};

    /**
     * The registered Baja type for this component. It is resolved once in the static block below
     * and returned by getType.
     */
    public static final Type TYPE;

    /**
     * Holds the Class resolved for TYPE. It is read before resolving and filled only while still
     * null.
     */
    static Class typeClass;

    static {
        // Class initialisation calls resolveClass with isclass false, so Sys.loadType receives the
        // component type of the named class.
        Class loadedClass = BPointResourceManager.typeClass;
        if (loadedClass == null) {
            loadedClass = resolveClass(xorDecodeString(xorDecodeChars("")), false);
            BPointResourceManager.typeClass = loadedClass;
        }
        TYPE = Sys.loadType(loadedClass);
    }

    /**
     * Every instance reports the single shared TYPE.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * With isclass true the named class itself is returned. With false, its component type is
     * returned, which is null unless the name denotes an array class. A missing class surfaces as
     * NoClassDefFoundError carrying the original message.
     */
    static Class resolveClass(final String string, final boolean isclass) {
        try {
            final Class _class = Class.forName(string);
            return isclass ? _class : _class.getComponentType();
        } catch (final ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    /**
     * toCharArray gives a fresh array, so the literal passed in is not altered. Strings of any
     * length other than one pass through unchanged.
     */
    private static char[] xorDecodeChars(String string) {
        final char[] ach = string.toCharArray();
        // single-character strings get their only character XOR-ed
        if (ach.length == 1)
            ach[0] ^= 93;
        // A one-character input is XOR-ed with 93 here and then with 3 at position 0 in
        // xorDecodeString, which is a net key of 94.
        return ach;
    }

    /**
     * Works in place on the array it receives. XOR with a fixed key sequence undoes itself, so
     * passing the output through again restores the input. Example: position 7 uses 7 % 5 = 2,
     * which selects key 26.
     */
    private static String xorDecodeString(final char[] ach) {
        // each character is XOR-ed with a key cycling over five values
        for (int i = 0; i < ach.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 93;
                    break;
            }
            ach[i] ^= key;
        }

        // The result is interned, so equal results across the table share one String instance.
        return new String(ach).intern();
    }
}
