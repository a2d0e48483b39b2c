/*
 * Builds the configuration table for a temperature setpoint calculator block.
 * initializeClassParameters reads each slot's facets in two passes: the first counts the rows and
 * sets the column count, the second fills parallel per-row arrays (limits, values, value kinds,
 * link states, display names and optional modes) plus their original copies. It then builds the
 * column headers and hands the filled row count to generateScreen. setPropertyFacets and
 * setMemoryCounters extend the base class's steps: the first asks the block to handle its custom
 * setpoints, and the second adjusts the used-block counter when the table's custom setpoint choice
 * differs from the block's configured state. Labels and facet keys come from a static table
 * decoded when the class loads.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BPid;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BRateLimit;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BRunTimeAccumulate;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.HashMap;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.table.DefaultTableModel;

public class BXL10NextGenTSCConfigurationScreen extends BXL10NextGenFbConfigurationScreen {

    /**
     * Shared lookup table of facet keys, slot names and labels, read by index everywhere below.
     * Each entry goes through prepareChars and then decode in this static initializer, so both
     * helpers run before any instance exists.
     */
    private static final String[] strings = { decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
            decode(prepareChars("")) };

    //////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BXL10NextGenTSCConfigurationScreen.class);

    /**
     * True when the block has no custom setpoints configured. While it is set, slots that
     * BTemperatureSetpointCalculator.isCustomSetpoint reports are left out of both the counting
     * pass and the filling pass.
     */
    private boolean noCustomSetpoints;

    /**
     * comp must be a BTemperatureSetpointCalculator, because it is cast to that type without a
     * check. The two loops over the slots must apply the same row filter, since the first sizes
     * every array that the second fills by slotNumber.
     */
    public void initializeClassParameters(final BComponent comp,
            final BWidget storage) {
        component = (BHoneywellComponent) comp;
        noCustomSetpoints = !((BTemperatureSetpointCalculator) comp)
                .isCustomSetPointsConfigured();
        // copyFrom fills the new copy with the block's current state, keeping the values as they
        // were when the screen opened.
        componentCopy = (BHoneywellComponent) component.newCopy();
        componentCopy.copyFrom(component);
        // adjust memory counts on TSC
        resourceManagerAvailable = isResourceManagerAvailable();
        if (resourceManagerAvailable) {
            getMemoryFreeUsedCounters();
        }
        slotCount = 0;
        final Slot[] componentSlots = component.getSlotsArray();
        for (int i = 0; i < componentSlots.length; i++) {
            BFacets facets = componentSlots[i].getFacets();
            String shadowFacet = ((facets.get(strings[29]) != null) ? facets
                    .get(strings[29]).toString() : null);
            String slotName = componentSlots[i].getName();
            // A slot gets a row only when four conditions hold: its show facet (strings[19]) is
            // not 8, its shadow facet does not match strings[16], its name is not strings[6], and
            // it is not a hidden custom setpoint. For example, a slot with a show value of 3 and
            // no shadow facet counts. A slot with no show facet defaults to 8 and is skipped.
            if (BUtilityClass.getFacetIntValue(facets, strings[19], 8) != 8
                    && (shadowFacet == null || !strings[16]
                            .equalsIgnoreCase(shadowFacet))
                    && (slotName == null || !strings[6]
                            .equalsIgnoreCase(slotName))
                    && !(noCustomSetpoints && BTemperatureSetpointCalculator
                            .isCustomSetpoint(slotName))) {
                // count the slots that get a row in the table
                slotCount++;
            }
            // Only a count of exactly 5 is raised to 6, so any number of slots carrying this facet
            // add just one column.
            if (facets.get(strings[4]) != null && columnCount == 5) {
                // one more column when a slot carries this facet
                columnCount++;
            }
        }
        // Every per-row array is sized by slotCount from the first pass. The original* arrays keep
        // a second copy of each row as it is first shown.
        minLimits = new String[slotCount];
        maxLimits = new String[slotCount];
        facetTypes = new int[slotCount];
        // The modes arrays exist only in the six-column layout, so any access to them must first
        // check columnCount.
        if (6 == columnCount) {
            modes = new String[slotCount];
        }
        values = new String[slotCount];
        slotNames = new String[slotCount];
        valueKinds = new String[slotCount];
        hasKnob = new boolean[slotCount];
        displayNames = new String[slotCount];
        linkStates = new String[slotCount];
        // initialise objects for saving content
        originalValues = new String[slotCount];
        originalStates = new String[slotCount];
        originalLinkStates = new String[slotCount];
        originalDisplayNames = new String[slotCount];
        if (6 == columnCount) {
            originalModes = new String[slotCount];
        }
        final HashMap fbDescrips = component.getFBSlotDescrips();
        int slotNumber = 0;
        for (int i = 0; i < componentSlots.length; i++) {
            // An exception while reading one slot is swallowed and that slot gets no row.
            // slotNumber then ends below slotCount, and the unfilled array entries stay null.
            try {
                BFacets facets = componentSlots[i].getFacets();
                final int showSlot = BUtilityClass.getFacetIntValue(facets,
                        strings[19], (byte) 8);
                boolean restrictThisSlot = false;
                if ((byte) 8 != showSlot) {
                    try {
                        String shadowFacet = facets.get(strings[29]).toString();
                        if (shadowFacet != null
                                && shadowFacet.equalsIgnoreCase(strings[16])) {
                            restrictThisSlot = true;
                        }
                    }
                    // facets.get() may return null, so building string object
                    // from it may result in NullPointerException
                    catch (Exception e) {
                    }
                }
                final String slotName = componentSlots[i].getName();
                // The slot named strings[6] never becomes a row. Instead its numeric value drives
                // the checkbox: 0 clears it, 1 selects it, and any other value leaves both the
                // checkbox and checkBoxState unchanged.
                if (slotName != null
                        && slotName.equalsIgnoreCase(strings[6])) {
                    // override setting from fb descriptor
                    restrictThisSlot = true;
                    try {
                        final int readBack = (int) ((BStatusNumeric) component
                                .get(strings[6])).getValue();
                        if (readBack == 0) {
                            // set checkbox state
                            checkBoxState = 0;
                            selectedCheckBox.setSelected(false);
                        } else if (readBack == 1) {
                            // set checkbox state
                            selectedCheckBox.setSelected(true);
                            checkBoxState = 1;
                        }
                    } catch (Exception e) {
                    }
                }
                if (!restrictThisSlot
                        && !((byte) 8 == showSlot)
                        && !(noCustomSetpoints && BTemperatureSetpointCalculator
                                .isCustomSetpoint(slotName))) {
                    facetTypes[slotNumber] = showSlot;
                    slotNames[slotNumber] = slotName;
                    if (component.getKnobs(componentSlots[i]).length == 0) {
                        hasKnob[slotNumber] = false;
                    } else {
                        hasKnob[slotNumber] = true;
                    }
                    // The facet at strings[3] decides the value form. If it matches strings[11],
                    // that marker fills the limits and the value. If it matches strings[18], the
                    // slot is treated as an enum. Anything else is taken as the minimum limit of a
                    // numeric slot.
                    final String precision = facets.get(strings[3])
                            .toString();
                    if (precision.compareToIgnoreCase(strings[11]) == 0) {
                        minLimits[slotNumber] = strings[11];
                        maxLimits[slotNumber] = strings[11];
                        values[slotNumber] = strings[11];
                    } else if (precision.compareToIgnoreCase(strings[18]) == 0) {
                        minLimits[slotNumber] = strings[18];
                        maxLimits[slotNumber] = strings[18];
                        // The enum text comes from the range facet at strings[25]. Unless that
                        // facet itself reads strings[18], the slot's numeric value is used as the
                        // ordinal and looked up with getTag.
                        if (!facets.get(strings[25]).toString()
                                .equalsIgnoreCase(strings[18])) {
                            int showingVal = (int) ((BStatusNumeric) component
                                    .get(slotName)).getValue();
                            final BEnumRange range = (BEnumRange) facets
                                    .get(strings[25]);
                            // Two slots replace the stored ordinal with a 0/1 value taken from
                            // BHoneywellUtil: the strings[21] slot of PID and rate-limit blocks,
                            // and the strings[2] slot of run-time accumulate and counter blocks.
                            // The two cases pass false and true as the second argument.
                            if (component instanceof BPid
                                    || component instanceof BRateLimit) {
                                if (slotName != null
                                        && slotName
                                                .equalsIgnoreCase(strings[21])) {
                                    boolean sdout = BHoneywellUtil
                                            .getFValAsBoolean(
                                                    new BStatusNumeric(
                                                            BHoneywellUtil
                                                                    .getDVal(
                                                                            component,
                                                                            componentSlots[i])),
                                                    false);
                                    showingVal = sdout ? 1 : 0;
                                }
                            } else if ((component instanceof BRunTimeAccumulate || component instanceof BCounter)
                                    && slotName != null
                                    && slotName
                                            .equalsIgnoreCase(strings[2])) {
                                boolean sdout = BHoneywellUtil.getFValAsBoolean(
                                        new BStatusNumeric(
                                                BHoneywellUtil.getDVal(
                                                        component,
                                                        componentSlots[i])),
                                        true);
                                showingVal = sdout ? 1 : 0;
                            }
                            values[slotNumber] = range
                                    .getTag((int) showingVal);
                        }
                    } else {
                        // For a numeric slot, the maximum comes from the strings[23] facet. The
                        // value is formatted with the slot's own facets and then passed through
                        // recreateValueString.
                        minLimits[slotNumber] = precision;
                        maxLimits[slotNumber] = facets.get(strings[23])
                                .toString();
                        final double dval = ((BStatusNumeric) component
                                .get(slotName)).getValue();
                        values[slotNumber] = BDouble
                                .toString(dval, facets);
                        values[slotNumber] = BUtilityClass
                                .recreateValueString(values[slotNumber]);
                    }
                    final BLink[] lStatus = component
                            .getLinks(componentSlots[i]);
                    // The link state is strings[14] only when the slot is neither summary-flagged
                    // nor linked, and strings[12] otherwise. Show values 4 to 7 below overwrite it
                    // with strings[18].
                    if (!(Flags.isSummary(component, componentSlots[i]))
                            && (lStatus.length == 0)) {
                        linkStates[slotNumber] = strings[14];
                    } else {
                        linkStates[slotNumber] = strings[12];
                    }
                    // Check if exposed slot/FB
                    if (showSlot == (byte) 0) {
                        // Show value 0 gives kind strings[27] and a blank value. Values 1 and 2
                        // pick strings[17] or strings[7] by the userDefined2 flag. Value 3 gives
                        // strings[10]. Values 4 and 5 pick strings[5] or strings[20] by the same
                        // flag and blank the value. Value 6 forces strings[5], and value 7 gives
                        // strings[26]. Any other value leaves the kind null.
                        valueKinds[slotNumber] = strings[27];
                        values[slotNumber] = " ";
                    } else if (showSlot == (byte) 1 || showSlot == 2) {
                        if (Flags.isUserDefined2(component,
                                componentSlots[i])) {
                            valueKinds[slotNumber] = strings[17];
                        } else {
                            valueKinds[slotNumber] = strings[7];
                        }
                    } else if (showSlot == (byte) 3) {
                        valueKinds[slotNumber] = strings[10];
                    } else if (showSlot == (byte) 4
                            || showSlot == (byte) 5) {
                        final String popupval = strings[18];
                        values[slotNumber] = " ";
                        if (Flags.isUserDefined2(component,
                                componentSlots[i])) {
                            valueKinds[slotNumber] = strings[5];
                        } else {
                            valueKinds[slotNumber] = strings[20];
                        }
                        linkStates[slotNumber] = popupval;
                    } else if (showSlot == (byte) 6) {
                        final String popupval = strings[18];
                        valueKinds[slotNumber] = strings[5];
                        values[slotNumber] = " ";
                        linkStates[slotNumber] = popupval;
                    } else if (showSlot == (byte) 7) {
                        final String popupval = strings[18];
                        valueKinds[slotNumber] = strings[26];
                        linkStates[slotNumber] = popupval;
                    }
                    // The display name is looked up in the block's descriptor map by slot name,
                    // with strings[9] used when the map or its entry is missing.
                    String description = null;
                    if (fbDescrips != null) {
                        description = (String) fbDescrips
                                .get(componentSlots[i].getName());
                    }
                    if (description == null) {
                        description = strings[9];
                    }
                    displayNames[slotNumber] = description;
                    // These snapshots record each row as first shown, alongside the editable
                    // arrays.
                    originalValues[slotNumber] = values[slotNumber];
                    originalStates[slotNumber] = valueKinds[slotNumber];
                    originalLinkStates[slotNumber] = linkStates[slotNumber];
                    originalDisplayNames[slotNumber] = displayNames[slotNumber];
                    // In the six-column layout, each row also records a mode read from the
                    // strings[4] facet.
                    if (6 == columnCount) {
                        String modes = null;
                        try {
                            modes = facets.get(strings[4]).toString();
                        } catch (Exception ex) {
                            this.modes[slotNumber] = strings[18];
                            originalModes[slotNumber] = this.modes[slotNumber];
                            slotNumber++;
                        }
                        if (modes.compareToIgnoreCase("") == 0) {
                            this.modes[slotNumber] = strings[15];
                        } else if (modes.compareToIgnoreCase("") == 0) {
                            this.modes[slotNumber] = strings[16];
                        }
                        originalModes[slotNumber] = this.modes[slotNumber];
                    }
                    slotNumber++;
                }
            } catch (Exception e) {
            }
        }
        // The first three headers are fixed. The five-column layout adds strings[8] and
        // strings[9], and the six-column layout inserts strings[28] before them.
        final String colNames[] = new String[columnCount];
        colNames[0] = new String(strings[22]);
        colNames[1] = new String(strings[13]);
        colNames[2] = new String(strings[24]);
        if (columnCount == 5) {
            colNames[3] = new String(strings[8]);
            colNames[4] = new String(strings[9]);
        } else {
            colNames[3] = new String(strings[28]);
            colNames[4] = new String(strings[8]);
            colNames[5] = new String(strings[9]);
        }
        tableModel = new DefaultTableModel(colNames);
        // generateScreen receives slotNumber, the number of rows actually filled, which can be
        // lower than slotCount.
        generateScreen(slotNumber, storage);
    }

    /**
     * Searches slotNames for the first entry equal to strings[0]; when none matches, index stays 0
     * and row 0 is tested. The result is whether that row's value equals strings[1]. For example,
     * a match at row 4 whose value is strings[1] gives true.
     */
    private final boolean hasCustomSetpointRow() {
        int index = 0;
        for (int i = 0; i < slotNames.length; i++) {
            if (strings[0].equals(slotNames[i])) {
                index = i;
                break;
            }
        }
        boolean ret = false;
        if (index < slotNames.length) {
            ret = strings[1].equals(values[index]);
        }
        return ret;
    }

    protected void setPropertyFacets() {
        super.setPropertyFacets();
        // After the base class sets the facets, the block adjusts its own slots for the custom
        // setpoint choice.
        if (component instanceof BTemperatureSetpointCalculator) {
            ((BTemperatureSetpointCalculator) component)
                    .handleCustomSetpoints();
        }
    }

    protected void setMemoryCounters() {
        super.setMemoryCounters();
        // hasCS reflects the value chosen in the table, while useCS reflects the block's current
        // configuration.
        final boolean hasCS = hasCustomSetpointRow();
        final boolean useCS = ((BTemperatureSetpointCalculator) component)
                .isCustomSetPointsConfigured();
        if (useCS ^ hasCS) {
            // the table's custom setpoint choice differs from the configured one:
            // count one block more when it is newly chosen, one less otherwise
            boolean isAllocation = false;
            if (!useCS && hasCS) {
                isAllocation = true;
            }
            // For example, useCS false with hasCS true passes +1, and useCS true with hasCS false
            // passes -1. When the two are equal, the counter is not touched.
            resourceManager.setUsedBlockCount(isAllocation ? 1 : -1);
        }
    }

    // first step of the string table decoding
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        // Only single-character strings get this extra XOR with 0x16; longer strings pass through
        // unchanged.
        if (chars.length == 1) {
            chars[0] ^= 0x16;
        }
        return chars;
    }

    // second step of the string table decoding
    private static String decode(char[] chars) {
        // Each character is XORed with a key that cycles by position mod 5 through 116, 73, 48, 39
        // and 22. For example, index 7 gives 7 % 5 = 2, so the key is 48. The result is interned,
        // so equal entries share one String instance.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
