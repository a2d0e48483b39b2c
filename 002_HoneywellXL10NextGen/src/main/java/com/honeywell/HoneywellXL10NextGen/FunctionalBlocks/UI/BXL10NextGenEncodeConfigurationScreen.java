/*
 * Edits the configuration of one functional-block component in a modal table dialog. It reads each
 * qualifying slot's facets into parallel per-row arrays, lists them in a table, and shows the
 * selected row in a detail pane where the type, value, link mode, parameter flag and description
 * can be changed. initializeClassParameters fills the arrays and table model, then buildUi lays
 * out the widgets and opens a second instance, editorDialog, around the finished pane. The static
 * run helpers let the table controller and screen listener drive showRow, applyRowChange,
 * detectChanges, restoreMemoryCounts and saveChanges. Free and pending memory counters are kept
 * locally while editing and only reach the resource manager through restoreMemoryCounts.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BEncode;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.util.UiLexicon;

/**
 * A Niagara type: the static TYPE registered in the class initializer and returned by getType ties
 * instances to the framework's type system, so both must stay in step with the class that
 * loadClass28 resolves.
 */
public class BXL10NextGenEncodeConfigurationScreen extends
        BXL10Dialog {
    /**
     * Returns the shared TYPE, so every instance, including the editorDialog built in buildUi,
     * reports the same Niagara type.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * Assigned once in the static block from Sys.loadType on the class resolved through
     * loadClass28 and cached in loadedClass.
     */
    public static final Type TYPE;
    public static final BFont appFont;
    public static final BFont appBoldFont;
    /**
     * A light grey brush built from RGB 200, 200, 200 in the static block.
     */
    static final BBrush backgroundBrush;

    /**
     * Keeps the parameter reference-count map in step when the value of one member of a three-slot
     * group is edited. It rebuilds the group's value from the current value facets, rebuilds it
     * again with the edited member replaced by value, and when the two differ it moves one
     * reference from the old key to the new key. When hasKnobs is false it returns true at once
     * and touches nothing. The flag it returns is never changed, so the result is true on every
     * path that returns.
     */
    public boolean checkForParam(String value, boolean change) {
        boolean flag = true;

        if (!hasKnobs)
            return (true);

        BComponent mainSrcComp = null;
        BLink[] links = null;
        // Column 2 of the selected row is read here; column 0 supplies the slot name that picks
        // the parameter group below.
        String linkType = tableModel.getValueAt(selectedRow, 2).toString();
        String param = tableModel.getValueAt(selectedRow, 0).toString();

        // actualA..actualC hold the group's values as stored on the component, and A..C hold the
        // same values with the edited member substituted. When param belongs to no group, all six
        // stay 0, both values computed below are equal, and the map is left alone.
        int A = 0, B = 0, C = 0, actualA = 0, actualB = 0, actualC = 0;
        float noOfTag = 0.0f, actualTag = 0.0f;

        if ((param.equalsIgnoreCase(encodedStrings[42])) ||
            (param.equalsIgnoreCase(encodedStrings[45])) ||
            (param.equalsIgnoreCase(encodedStrings[46]))) {
            // Each member's stored value comes from its slot's facet under encodedStrings[21], the
            // same key saveChanges writes row values to, parsed as a float and truncated to int; a
            // stored "3.7" becomes 3.
            A = Float.valueOf(component.getSlot(encodedStrings[42]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualA = A;

            B = Float.valueOf(component.getSlot(encodedStrings[45]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualB = B;

            C = Float.valueOf(component.getSlot(encodedStrings[46]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualC = C;

            if (param.equalsIgnoreCase(encodedStrings[42])) {
                // The edited member is replaced with the incoming text truncated the same way. A
                // non-numeric value throws NumberFormatException out of this method, because these
                // parses sit outside every try block.
                A = Float.valueOf(value).intValue();
            }
            else if (param.equalsIgnoreCase(encodedStrings[45])) {
                B = Float.valueOf(value).intValue();
            }
            else if (param.equalsIgnoreCase(encodedStrings[46])) {
                C = Float.valueOf(value).intValue();
            }

        }
        else if ((param.equalsIgnoreCase(encodedStrings[51])) ||
                 (param.equalsIgnoreCase(encodedStrings[53])) ||
                 (param.equalsIgnoreCase(encodedStrings[43]))) {
            // Second group: the same read-then-substitute pattern over a different set of three
            // slot names, which take the A, B and C positions in the order given.
            A = Float.valueOf(component.getSlot(encodedStrings[51]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualA = A;

            B = Float.valueOf(component.getSlot(encodedStrings[53]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualB = B;

            C = Float.valueOf(component.getSlot(encodedStrings[43]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualC = C;

            if (param.equalsIgnoreCase(encodedStrings[51])) {
                A = Float.valueOf(value).intValue();
            }
            else if (param.equalsIgnoreCase(encodedStrings[53])) {
                B = Float.valueOf(value).intValue();
            }
            else if (param.equalsIgnoreCase(encodedStrings[43])) {
                C = Float.valueOf(value).intValue();
            }
        }
        else if ((param.equalsIgnoreCase(encodedStrings[44])) ||
                 (param.equalsIgnoreCase(encodedStrings[56])) ||
                 (param.equalsIgnoreCase(encodedStrings[48]))) {
            // Third group, handled exactly like the first two; the order of the three names fixes
            // which one feeds A, B and C into BEncode.getParamValue.
            A = Float.valueOf(component.getSlot(encodedStrings[44]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualA = A;

            B = Float.valueOf(component.getSlot(encodedStrings[56]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualB = B;

            C = Float.valueOf(component.getSlot(encodedStrings[48]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualC = C;

            if (param.equalsIgnoreCase(encodedStrings[44])) {
                A = Float.valueOf(value).intValue();
            }
            else if (param.equalsIgnoreCase(encodedStrings[56])) {
                B = Float.valueOf(value).intValue();
            }
            else if (param.equalsIgnoreCase(encodedStrings[48])) {
                C = Float.valueOf(value).intValue();
            }
        }
        else if ((param.equalsIgnoreCase(encodedStrings[50])) ||
                 (param.equalsIgnoreCase(encodedStrings[54])) ||
                 (param.equalsIgnoreCase(encodedStrings[49]))) {
            // Fourth group, the same pattern again.
            A = Float.valueOf(component.getSlot(encodedStrings[50]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualA = A;

            B = Float.valueOf(component.getSlot(encodedStrings[54]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualB = B;

            C = Float.valueOf(component.getSlot(encodedStrings[49]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualC = C;

            if (param.equalsIgnoreCase(encodedStrings[50])) {
                A = Float.valueOf(value).intValue();
            }
            else if (param.equalsIgnoreCase(encodedStrings[54])) {
                B = Float.valueOf(value).intValue();
            }
            else if (param.equalsIgnoreCase(encodedStrings[49])) {
                C = Float.valueOf(value).intValue();
            }

        }
        else if ((param.equalsIgnoreCase(encodedStrings[55])) ||
                 (param.equalsIgnoreCase(encodedStrings[47])) ||
                 (param.equalsIgnoreCase(encodedStrings[40]))) {
            // Fifth and last group. Any name outside all five groups falls through with A, B and C
            // at 0.
            A = Float.valueOf(component.getSlot(encodedStrings[55]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualA = A;

            B = Float.valueOf(component.getSlot(encodedStrings[47]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualB = B;

            C = Float.valueOf(component.getSlot(encodedStrings[40]).getFacets
                    ().get(encodedStrings[21]).toString()).intValue();
            actualC = C;

            if (param.equalsIgnoreCase(encodedStrings[55])) {
                A = Float.valueOf(value).intValue();
            }
            else if (param.equalsIgnoreCase(encodedStrings[47])) {
                B = Float.valueOf(value).intValue();
            }
            else if (param.equalsIgnoreCase(encodedStrings[40])) {
                C = Float.valueOf(value).intValue();
            }
        }

        // Both values come from the same BEncode.getParamValue formula, so they differ only when
        // the substituted member changes the result, not merely when the text changes.
        float actualParamVal = BEncode.getParamValue(actualA, actualB, actualC);

        float changedParamVal = BEncode.getParamValue(A, B, C);
        // The float values are turned into text because the parameter map is keyed by that text,
        // escaped with SlotPath.
        String actualParam = String.valueOf(actualParamVal);
        String changedParam = String.valueOf(changedParamVal);

        if (actualParam.equals(" ") || actualParam.equals(""))
            actualParam = null;

        // actualParam is re-formatted through BFloat so that it has the same text form as the map
        // keys; if parsing fails it becomes null, which later skips the map update entirely.
        try {
            if (null != actualParam)
                actualParam = BFloat.make(actualParam).toString();
        } catch (NumberFormatException e) {
            actualParam = null;
        }
        // Both the old and new key texts are written to the trace log before any map change, so
        // the log shows the attempted move even when the update below is skipped or fails.
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[41]).append
                (actualParam).toString());
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[52]).append
                (changedParam).toString());

        // The map is only maintained for rows whose type column (column 1) matches
        // encodedStrings[5]; all other rows return with no bookkeeping.
        if (0 == tableModel.getValueAt(selectedRow, 1).toString()
                .compareToIgnoreCase(encodedStrings[5])) {

            try {
                // paramMap's child slots are BStatusNumeric reference counts keyed by escaped
                // parameter text. An empty map, an unchanged value, or change == false leaves
                // everything as it is.
                Slot[] arr = paramMap.getSlotsArray();
                if (change == true) {
                    if (actualParam != null && changedParam != null) {
                        if ((0 != actualParam.compareToIgnoreCase(changedParam)) &&
                            (0 != arr.length)) {
                            BStatusNumeric stat = null;
                            BStatusNumeric stat1 = null;
                            // stat is the count for the old key and stat1 the count for the new
                            // key; either may be null when that key has no entry yet.
                            stat = (BStatusNumeric) paramMap.get(SlotPath
                                    .escape(actualParam));
                            stat1 = (BStatusNumeric) paramMap.get(SlotPath
                                    .escape(changedParam));

                            // When the new key already exists it gains one reference and no memory
                            // is used. The old key then loses one reference; at a count of 1 its
                            // entry is removed, which returns one unit to freeMemory3 and takes
                            // one from pendingMemory3.
                            if (stat1 != null) {
                                int count = new Double(stat1.getValue())
                                        .intValue();
                                count = count + 1;
                                stat1.setValue(count);

                                if (stat != null) {
                                    int b = new Double(stat.getValue())
                                            .intValue();
                                    if (1 == b) {
                                        paramMap.remove(SlotPath.escape
                                                (actualParam));
                                        freeMemory3 += 1;
                                        pendingMemory3 -= 1;
                                    }
                                    else {
                                        b = b - 1;
                                        stat.setValue(b);
                                    }

                                    // Warning code 25 is raised whenever the adjusted freeMemory3
                                    // is below zero and cleared otherwise, so the warning always
                                    // reflects the latest move.
                                    if (freeMemory3 < 0) {
                                        memoryWarning = 25;
                                    }
                                    else if (freeMemory3 >= 0) {
                                        memoryWarning = 0;
                                    }

                                }
                            }

                            else if ((stat1 == null) && (stat != null)) {
                                BStatusNumeric statDelay = new
                                        BStatusNumeric(1.0);
                                paramMap.add(SlotPath.escape(changedParam),
                                        statDelay);
                                freeMemory3 -= 1;
                                pendingMemory3 += 1;
                                int b = new Double(stat.getValue()).intValue();
                                if (1 == b) {
                                    paramMap.remove(SlotPath.escape
                                            (actualParam));
                                    freeMemory3 += 1;
                                    pendingMemory3 -= 1;
                                }
                                else {
                                    b = b - 1;
                                    stat.setValue(b);
                                }

                                if (freeMemory3 < 0) {
                                    memoryWarning = 25;
                                }
                                else if (freeMemory3 >= 0) {
                                    memoryWarning = 0;
                                }

                            }
                        }
                    }
                }
            } catch (Exception slotNotFoundException) {
            }

        }
        return flag;
    }

    /**
     * Wires the dialog to the parent macro's resource manager, the shared parser and the parameter
     * map, and works out whether any knob on the component has a real target. It returns true only
     * when the device exists and the resource manager has its checks enabled; that result decides
     * whether memory accounting runs. The parent must implement BIMacro, or the first cast throws.
     */
    private final boolean initResources() {
        boolean flag = false;
        BIMacro xl10 = (BIMacro) component.getParent();
        resourceManager = xl10.getResourceManagerObject();
        parser = BXL10NextGenParser.getInstance();
        paramMap = resourceManager.getParamMapObject();

        // hasKnobs ends up true as soon as one knob resolves to an actual target component through
        // the resource manager; knobs without a resolvable target leave it false.
        Knob[] KnobArr = component.getKnobs();
        if (KnobArr.length == 0) {
            hasKnobs = false;
        }
        if (KnobArr.length > 0) {
            for (int i = 0; i < KnobArr.length; i++) {
                if (resourceManager.getActualTargetComponent(
                        KnobArr[i], component) != null) {
                    hasKnobs = true;
                    break;
                }
            }
        }

        // When the device is missing, deviceExists is cleared and the method returns false before
        // lonSpyder is set, so accounting stays off and lonSpyder remains null.
        boolean status = BUtilityClass.deviceExists(xl10);
        if (status == false) {
            deviceExists = false;
            return flag;
        }

        // lonSpyder is the grandparent of the resource manager component, which is cast to
        // BComponent to walk up the tree.
        lonSpyder = (BLonSpyder) (((BComponent) ((BComponent)
                resourceManager).getParent()).getParent());

        if (resourceManager.isResourceManagerCheckEnabled())
            flag = true;
        else
            flag = false;
        return flag;
    }

    /**
     * Takes a fresh snapshot of the four memory pools (indexes 0 to 3) and the RAM pool count into
     * the working free counters. It zeroes every pending counter, so after each load, pending
     * means the net units this dialog has used since that load.
     */
    private final void loadMemoryCounts() {
        // Gets the free memory from the ResourceManager.
        freeMemory0 = resourceManager.getActualFreeMemory(BInteger.make
                (0));
        freeMemory1 = resourceManager.getActualFreeMemory(BInteger.make
                (1));
        freeMemory3 = resourceManager.getActualFreeMemory(BInteger.make
                (3));
        freeMemory2 = resourceManager.getActualFreeMemory(BInteger.make
                (2));
        freeRamPools = resourceManager.getFreeRamPoolCount();

        pendingMemory1 = 0;
        pendingMemory3 = 0;
        pendingMemory0 = 0;
        pendingMemory2 = 0;
        pendingRamPools = 0;
    }

    /**
     * Closing the window runs close(); no changes are saved or counters pushed on this path.
     */
    public void windowClosing(BWindowEvent event) {
        close();
    }

    /**
     * Per-row snapshots taken while the rows are built; detectChanges compares the live arrays
     * against them.
     */
    String[] originalValues, originalTypes, originalLinkModes,
            originalDescriptions;
    /**
     * modified, descriptionChanged and typeChanged are only ever set to true by detectChanges;
     * only resetFields clears them. nameError records that saveChanges refused a name.
     */
    boolean modified, descriptionChanged, typeChanged, deviceExists, nameError,
            hasKnobs;
    /**
     * Zero, or a code 25 to 29 chosen in showRow or checkForParam from whichever pool the selected
     * row's type would draw on.
     */
    int memoryWarning;
    BLonSpyder lonSpyder;
    BLabel checkLabel;
    BCheckBox linkCheckBox;

    boolean resourceManagerEnabled;
    BComponent paramMap;
    BIResourceManager resourceManager;
    BXL10NextGenParser parser;

    /**
     * freeMemoryN is the working free count for pool N and pendingMemoryN the net units used by
     * edits in this session; each edit moves both by the same amount in opposite directions.
     * columnCount is 5, or 6 when rows carry a parameter column.
     */
    int rowCount, selectedRow, freeMemory1, freeMemory3, freeMemory0,
            freeMemory2, freeRamPools, columnCount, pendingMemory1,
            pendingMemory3, pendingMemory0, pendingMemory2, pendingRamPools;

    /**
     * Limits passed to valueField for the shown row. Each is either a literal or the current value
     * of another slot referenced by name.
     */
    float minLimit, maxLimit;

    /**
     * Parallel arrays indexed by table row, each allocated with rowCount entries. minValues
     * doubles as the slot-type marker: a row's value-kind facet text is stored there unchanged.
     */
    String[] minValues, maxValues, slotNames, values, paramValues,
            types, descriptions, linkModes;
    /**
     * Parsed from each slot's row-kind facet. showRow branches on values 0 to 7, and saveChanges
     * writes value facets only for kinds below 4 or equal to 7.
     */
    int[] rowKinds;
    /**
     * True when the row's slot has at least one knob. applyRowChange charges pools 0 and 1 and RAM
     * pools only for such rows.
     */
    boolean[] hasKnobsPerRow;
    BTable table;
    ScreenListener screenListener;
    DefaultTableModel tableModel;
    /**
     * component is the block being edited; componentCopy is a full copy taken with newCopy and
     * copyFrom at initialization.
     */
    BHoneywellComponent component, componentCopy;
    BList typeList;
    BListDropDown typeDropDown;
    BList tagList;
    BListDropDown tagDropDown;
    BButton okButton, cancelButton, applyButton, workbenchButton;
    BCheckBox paramCheckBox;
    BStringTextField nameField, typeField, slotNameField, detailsField,
            descriptionField;
    BFloatTextField valueField;

    BLabel nameLabel, typeLabel, slotLabel, detailsLabel, descriptionLabel,
            dropDownLabel, valueLabel, tagLabel, paramLabel;

    /**
     * The instance actually opened on screen. It is built with the five-argument constructor,
     * which resets all fields, so the row data, widgets and listener stay on the instance that
     * built it.
     */
    private BXL10NextGenEncodeConfigurationScreen editorDialog;

    /**
     * Gives package code access to the opened dialog instance, which only the building instance
     * knows about.
     */
    static BXL10NextGenEncodeConfigurationScreen getDialog
            (BXL10NextGenEncodeConfigurationScreen screen) {
        return screen.editorDialog;
    }

    /**
     * Lets the table controller or listener commit the detail pane into the selected row, because
     * applyRowChange is private.
     */
    static final void runApplyRow(BXL10NextGenEncodeConfigurationScreen screen) {
        screen.applyRowChange();
    }

    /**
     * Lets outside code refresh the detail pane for a given row index through the private showRow.
     */
    static final void runShowRow(BXL10NextGenEncodeConfigurationScreen
                                         screen, int row) {
        screen.showRow(row);
    }

    /**
     * Lets outside code run the change scan that sets modified, descriptionChanged and
     * typeChanged.
     */
    static final void runDetectChanges(BXL10NextGenEncodeConfigurationScreen
                                               screen) {
        screen.detectChanges();
    }

    /**
     * Lets outside code push the pending memory deltas to the resource manager and reload the
     * counters.
     */
    static final void runRestoreMemory(BXL10NextGenEncodeConfigurationScreen
                                               screen) {
        screen.restoreMemoryCounts();
    }

    /**
     * Lets outside code write the edited rows and name back to the component.
     */
    static final void runSaveChanges(BXL10NextGenEncodeConfigurationScreen
                                             screen) {
        screen.saveChanges();
    }

    /**
     * dialog deals with a HoneywellComponent.
     */
    public void initializeClassParameters(BComponent comp, BWidget
            dialogParent) {
        // Order matters: resources must be set up before loadMemoryCounts, and rowCount must be
        // known before the arrays are allocated, which is why the slots are walked twice.
        component = (BHoneywellComponent) comp;
        componentCopy = (BHoneywellComponent) component.newCopy();
        componentCopy.copyFrom(component);
        resourceManagerEnabled = initResources();
        if (resourceManagerEnabled)
            loadMemoryCounts();
        rowCount = 0;

        // First pass: counts the rows and decides the column count. Any exception while reading a
        // slot's facets is swallowed and that slot is neither counted nor able to switch on the
        // sixth column.
        Slot[] slots = component.getSlotsArray();

        for (int i = 0; i < slots.length; i++) {
            try {
                BFacets facets = slots[i].getFacets();
                String kind = facets.get(encodedStrings[32]).toString();
                if (kind.equalsIgnoreCase("") == false)
                    rowCount++;

                // columnCount rises from 5 to 6 at most once, because the guard requires it still
                // to be 5; one qualifying slot is enough to add the parameter column for every
                // row.
                if (((facets.get(encodedStrings[18]).toString()
                        .equalsIgnoreCase("")) ||
                     (facets.get(encodedStrings[18]).toString()
                             .equalsIgnoreCase(""))) && (columnCount ==
                                                         5)) {
                    columnCount++;
                }

            } catch (Exception slotNotFoundException) {
            }
        }

        // insertRow counts the rows actually filled in the second pass. It can end below rowCount,
        // and buildUi receives this count rather than rowCount.
        int insertRow = 0;

        minValues = new String[rowCount];
        maxValues = new String[rowCount];
        rowKinds = new int[rowCount];

        // paramValues exists only in six-column mode. Code that reads it first checks that
        // columnCount is 6.
        if (6 == columnCount)
            paramValues = new String[rowCount];
        values = new String[rowCount];
        slotNames = new String[rowCount];
        types = new String[rowCount];
        hasKnobsPerRow = new boolean[rowCount];
        descriptions = new String[rowCount];
        linkModes = new String[rowCount];

        originalValues = new String[rowCount];
        originalTypes = new String[rowCount];
        originalLinkModes = new String[rowCount];
        originalDescriptions = new String[rowCount];

        // Second pass: fills one row per qualifying slot. An exception part-way through a slot
        // skips the increment at the end, so the next slot overwrites that partly filled row.
        for (int i = 0; i < slots.length; i++) {
            try {
                BFacets facets = slots[i].getFacets();
                String rowKindStr = facets.get(encodedStrings[32]).toString();
                if (rowKindStr.equalsIgnoreCase("") == false) {
                    rowKinds[insertRow] =
                            Integer.parseInt(rowKindStr);
                    slotNames[insertRow] = slots[i].getName();

                    Knob[] arrKnob = component.getKnobs(slots[i]);

                    if (arrKnob.length == 0) {
                        hasKnobsPerRow[insertRow] = false;
                    }
                    else {
                        hasKnobsPerRow[insertRow] = true;
                    }
                    // The value-kind facet picks one of three layouts: the encodedStrings[15]
                    // marker fills min, max and value with the marker itself; encodedStrings[16]
                    // marks an enum row; anything else is a numeric row whose min is the facet
                    // text itself and whose max comes from encodedStrings[35].
                    String slotType = facets.get(encodedStrings[39]).toString();
                    if (0 == (slotType.compareToIgnoreCase(encodedStrings[15]))) {
                        minValues[insertRow] = encodedStrings[15];
                        maxValues[insertRow] = encodedStrings[15];
                        values[insertRow] = encodedStrings[15];
                    }
                    else if (0 == (slotType.compareToIgnoreCase(encodedStrings[16]))) {
                        minValues[insertRow] = encodedStrings[16];
                        maxValues[insertRow] = encodedStrings[16];

                        // For an enum row with a real range facet, the stored value facet is
                        // truncated to an ordinal and shown as that ordinal's tag. Example: value
                        // "2.0" becomes ordinal 2 and shows eval.getTag(2).
                        if (facets.get(encodedStrings[13]).toString()
                                .equalsIgnoreCase(encodedStrings[16]) == false) {
                            String min_str =
                                    facets.get(encodedStrings[21]).toString();
                            int min = new
                                    Float(min_str).intValue();
                            BEnumRange eval = (BEnumRange)
                                    facets.get(encodedStrings[13]);
                            values[insertRow] = eval.getTag(min);
                        }
                    }
                    else {
                        minValues[insertRow] = slotType;
                        maxValues[insertRow] = facets.get(encodedStrings[35])
                                .toString();
                        values[insertRow] =
                                facets.get(encodedStrings[21]).toString();
                    }

                    // Link mode starts as encodedStrings[6] only for a slot that is neither
                    // summary-flagged nor linked, and encodedStrings[8] otherwise. Branches below
                    // may overwrite it with encodedStrings[16], which makes the link checkbox
                    // inert in showRow.
                    BLink[] links = component.getLinks(slots[i]);
                        if ((!Flags.isSummary(component, slots[i])) &&
                            (links.length == 0)) {
                            linkModes[insertRow] = encodedStrings[6];
                        }
                        else
                            linkModes[insertRow] = encodedStrings[8];

                    // These branches turn the row-kind text into the row's type label. Where
                    // several labels are possible, the user-defined-2 flag on the slot picks
                    // between the paired labels. Some branches also blank the value and set the
                    // link mode to encodedStrings[16].
                    if (rowKindStr.equalsIgnoreCase("") == true) {
                        types[insertRow] = encodedStrings[4];
                        values[insertRow] = " ";
                    }
                    else if ((rowKindStr.equalsIgnoreCase("") == false) &&
                             (rowKindStr.equalsIgnoreCase("") == false)) {
                        if (rowKindStr.equalsIgnoreCase("")) {
                            types[insertRow] = encodedStrings[5];
                        }
                        else if ((rowKindStr.equalsIgnoreCase("") == false) &&
                                 (rowKindStr.equalsIgnoreCase("") == false)) {
                            if (rowKindStr.equalsIgnoreCase("")) {
                                types[insertRow] = encodedStrings[0];
                                values[insertRow] = " ";
                                linkModes[insertRow] = encodedStrings[16];
                            }
                            else if (rowKindStr.equalsIgnoreCase("")) {
                                types[insertRow] = encodedStrings[14];
                                linkModes[insertRow] = encodedStrings[16];
                            }
                        }
                        else {
                            values[insertRow] = " ";
                            if (Flags.isUserDefined2(component, slots[i])) {
                                types[insertRow] = encodedStrings[0];
                            }
                            else {
                                types[insertRow] = encodedStrings[7];
                            }
                            linkModes[insertRow] = encodedStrings[16];
                        }
                    }
                    else {
                        if (Flags.isUserDefined2(component, slots[i])) {
                            types[insertRow] = encodedStrings[1];
                        }
                        else {
                            types[insertRow] = encodedStrings[3];
                        }
                    }

                    // The description always comes from the encodedStrings[23] facet, the same key
                    // saveChanges writes the edited description back to.
                    descriptions[insertRow] =
                            facets.get(encodedStrings[23]).toString();

                    // Store the original values to compare at the end
                    originalValues[insertRow] = values[insertRow];
                    originalTypes[insertRow] = types[insertRow];
                    originalLinkModes[insertRow] = linkModes[insertRow];
                    originalDescriptions[insertRow] = descriptions[insertRow];
                    // In six-column mode the parameter state comes from the encodedStrings[18]
                    // facet. If reading it throws, the row is marked encodedStrings[16] and
                    // counted in the catch. The null text then throws again into the outer catch,
                    // so the final increment is skipped and the row is still counted exactly once.
                    if (6 == columnCount) {
                        String paramNameValue = null;
                        try {
                            paramNameValue =
                                    facets.get(encodedStrings[18]).toString();
                        } catch (Exception e) {
                            paramValues[insertRow] = encodedStrings[16];
                            insertRow++;
                        }
                        if (paramNameValue.compareToIgnoreCase("") == 0) {
                            paramValues[insertRow] = encodedStrings[9];
                        }
                        else if (paramNameValue.compareToIgnoreCase("") == 0) {
                            paramValues[insertRow] = encodedStrings[10];
                        }

                    }
                    insertRow++;
                }
            } catch (Exception slotNotFoundException) {
            }
        }

        // Column order is fixed: 0 slot name, 1 type, 2 value, then either link mode and
        // description or parameter, link mode and description. applyRowChange and checkForParam
        // write to these positions by number.
        String[] columnNames = new String[columnCount];
        columnNames[0] = new String(encodedStrings[37]);
        columnNames[1] = new String(encodedStrings[33]);
        columnNames[2] = new String(encodedStrings[34]);

        if (columnCount == 5) {
            columnNames[3] = new String(encodedStrings[36]);
            columnNames[4] = new String(encodedStrings[23]);
        }
        else {
            columnNames[3] = new String(encodedStrings[38]);
            columnNames[4] = new String(encodedStrings[36]);
            columnNames[5] = new String(encodedStrings[23]);
        }
        tableModel = new DefaultTableModel(columnNames);

        // Layout and opening happen only after the model exists, because buildUi fills the model
        // and hands it to the table.
        buildUi(insertRow, dialogParent);

    }

    /**
     * Adds one model row per filled array row, lays out header, table, detail pane and buttons,
     * wires the listener, and opens editorDialog. It needs at least one row: slotNames[0] is read
     * unconditionally, so an empty block throws before the dialog opens.
     */
    private final void buildUi(int rows, BWidget dialogParent) {
        for (int i = 0; i < rows; i++) {
            try {
                Object[] rowvalues1 = new Object[columnCount];
                rowvalues1[0] = slotNames[i];
                rowvalues1[1] = types[i];
                // The four placeholder-type labels get a blank value cell; every other type shows
                // a prefix of its stored value text.
                if (types[i].equalsIgnoreCase(encodedStrings[3]) ||
                    types[i].equalsIgnoreCase(encodedStrings[4]) ||
                    types[i].equalsIgnoreCase(encodedStrings[7]) ||
                    types[i].equalsIgnoreCase(encodedStrings[0])) {
                    rowvalues1[2] = " ";
                }
                else {
                    String s1 = values[i].substring(0, values[i].indexOf(""));
                    rowvalues1[2] = s1;
                }

                // A link mode of encodedStrings[16] shows as an empty cell, so rows whose linking
                // cannot change display nothing in that column.
                if (columnCount == 5) {
                    if (linkModes[i].equalsIgnoreCase(encodedStrings[16])) {
                        rowvalues1[3] = "";
                    }
                    else {
                        rowvalues1[3] = linkModes[i];
                    }
                    rowvalues1[4] = descriptions[i];

                }

                else if (columnCount == 6) {
                    // In six-column mode, column 3 is blank for rows marked encodedStrings[16] and
                    // otherwise shows the stored parameter state.
                    if (0 == paramValues[i].compareToIgnoreCase(encodedStrings[16]))
                        rowvalues1[3] = " ";
                    else
                        rowvalues1[3] = paramValues[i];

                    if (linkModes[i].equalsIgnoreCase(encodedStrings[16])) {
                        rowvalues1[4] = "";
                    }
                    else {
                        rowvalues1[4] = linkModes[i];
                    }
                    rowvalues1[5] = descriptions[i];

                }

                // A row that throws is left out of the model, but its array entries are still
                // indexed by i, so model rows and array rows line up only when no row fails.
                tableModel.addRow(rowvalues1);

            } catch (Exception slotNotFoundException) {
            }
        }
        nameField.setText(component.getName());
        String tt = new String(component.getType().toString());
        int index = tt.indexOf("");
        String tt1 = tt.substring(index + 1, tt.length());
        typeField.setText(tt1);

        BWidget[] paneChildren1 = {nameLabel,
                                          nameField,
                                          typeLabel,
                                          typeField};

        BWidget[] paneChildren3 = {detailsLabel,
                                          detailsField};

        // The header packs name and type into one four-column grid, and details into a two-column
        // grid, stacked in pane5.
        BGridPane pane1 = new BGridPane(4, paneChildren1);
        pane1.setHalign(BHalign.left);
        pane1.setValign(BValign.top);
        pane1.setColumnGap(10);

        BGridPane pane3 = new BGridPane(2, paneChildren3);
        pane3.setHalign(BHalign.left);
        pane3.setValign(BValign.top);
        pane3.setColumnGap(10);

        BWidget[] paneChildren5 = {pane1,
                                          pane3};

        BGridPane pane5 = new BGridPane(1, paneChildren5);
        pane5.setHalign(BHalign.left);
        pane5.setValign(BValign.top);
        pane5.setRowGap(10);

        BBorderPane borderPane = new BBorderPane(pane5, new StringBuffer
                (encodedStrings[30]).toString());

        table.setModel(tableModel);
        table.setMultipleSelection(false);
        BBorderPane border = new BBorderPane(table, new StringBuffer
                (encodedStrings[29]).toString());

        BEdgePane edgePane = new BEdgePane();
        edgePane.setCenter(border);

        // The fixed dividers (37 here, 60 below) keep the header, table and detail pane at set
        // proportions; the dialog is also made non-resizable further down.
        BSplitPane splitPane = new BSplitPane(borderPane, edgePane);
        splitPane.setOrientation(BOrientation.vertical);
        splitPane.setDividerPosition(37);
        splitPane.setMoveableDivider(false);

        slotNameField.setText(slotNames[0]);
        slotNameField.setEnabled(false);
        descriptionField.setText(descriptions[0]);

        BWidget[] paneChildren9a = {slotLabel,
                                           slotNameField,
                                           dropDownLabel,
                                           typeDropDown};

        BWidget[] paneChildren9 = {
                valueLabel,
                valueField};

        BWidget[] paneChildren9b = {
                tagLabel,
                tagDropDown};

        BWidget[] paneChildren9c = {
                paramLabel,
                paramCheckBox
        };

        BWidget[] paneChildren9d = {
                checkLabel,
                linkCheckBox
        };

        BWidget[] paneChildren10 = {descriptionLabel,
                                           descriptionField};

        BWidget[] panelButtons = {okButton,
                                         cancelButton,
                                         applyButton};

        BGridPane pane9a = new BGridPane(4, paneChildren9a);
        pane9a.setColumnGap(8);

        BGridPane pane9 = new BGridPane(2, paneChildren9);
        pane9.setColumnGap(8);

        BGridPane pane9b = new BGridPane(2, paneChildren9b);
        pane9b.setColumnGap(8);

        BGridPane pane9c = new BGridPane(2, paneChildren9c);
        pane9c.setColumnGap(8);

        BGridPane pane9d = new BGridPane(2, paneChildren9d);
        pane9d.setColumnGap(12);

        BGridPane pane10 = new BGridPane(2, paneChildren10);
        pane10.setColumnGap(8);

        // OK, Cancel and Apply flow to the right and the workbench button to the left, joined by a
        // fixed split so the two groups stay apart.
        BFlowPane flowPaneButtons = new BFlowPane(BHalign.right, 15, 15);
        flowPaneButtons.add(new StringBuffer(encodedStrings[27]).toString(),
                okButton);
        flowPaneButtons.add(new StringBuffer(encodedStrings[26]).toString(),
                cancelButton);
        flowPaneButtons.add(new StringBuffer(encodedStrings[24]).toString(),
                applyButton);
        flowPaneButtons.doLayout(panelButtons);

        BWidget[] panelButtons1 = {workbenchButton};
        BFlowPane panelButtons2 = new BFlowPane(BHalign.left, 15, 15);
        panelButtons2.add(new StringBuffer(encodedStrings[31]).toString(),
                workbenchButton);
        panelButtons2.doLayout(panelButtons1);

        BSplitPane splitPaneButtons = new BSplitPane(panelButtons2,
                flowPaneButtons);
        splitPaneButtons.setMoveableDivider(false);

        //displaying the table row contents..
        BWidget[] paneChildren8 = {
                pane9a,
                pane9,
                pane9b, pane9c, pane9d,
                pane10};

        // Tag widgets start hidden because showRow decides between the value field and the tag
        // drop-down per row; the parameter widgets are hidden for good when there is no parameter
        // column.
        tagLabel.setVisible(false);
        tagDropDown.setVisible(false);
        if (columnCount == 5) {
            paramLabel.setVisible(false);
            paramCheckBox.setVisible(false);
        }
        // The detail pane is filled for row 0 before it is placed into a grid, so the first row is
        // on screen when the dialog opens.
        showRow(0);

        BGridPane paneLeft = new BGridPane(1, paneChildren8);
        paneLeft.setHalign(BHalign.left);
        paneLeft.setValign(BValign.top);
        paneLeft.setColumnGap(10);
        paneLeft.setRowGap(5);

        BBorderPane borderPane1 = new BBorderPane(paneLeft, new StringBuffer
                (encodedStrings[28]).toString());
        BSplitPane splitPane3 = new BSplitPane(splitPane, borderPane1);
        splitPane3.setOrientation(BOrientation.vertical);
        splitPane3.setDividerPosition(60);
        splitPane3.setMoveableDivider(false);

        BEdgePane edgePane2 = new BEdgePane();
        edgePane2.setCenter(splitPane3);
        edgePane2.setBottom(splitPaneButtons);

        // The name passed to the parser is the component's toString with its first space removed;
        // "Encode 1" becomes "Encode1". With no space, indexOf gives -1, deleteCharAt throws, and
        // the catch keeps the original text.
        String dialogName = component.toString();
        StringBuffer descripSB = new StringBuffer(dialogName);
        String gbsName = dialogName;
        try {
            descripSB = descripSB.deleteCharAt(dialogName.indexOf(" "));
            gbsName = descripSB.toString();
        } catch (Exception exc) {
        }
        descripSB = null;

        String descName = component.getDisplayName(null);
        String details = parser.getFBDetails(gbsName,
                encodedStrings[25]);

        // When the parser has no details for this block, a single space is shown instead.
        if (null != details) {
            detailsField.setText(details);
        }
        else
            detailsField.setText(" ");

        // One listener receives the drop-down, the four buttons and the table, and calls back into
        // this instance, which holds the data, not into editorDialog.
        screenListener = new ScreenListener(this);
        screenListener.subscribe(typeDropDown);
        screenListener.subscribe(workbenchButton);
        screenListener.subscribe(okButton);
        screenListener.subscribe(cancelButton);
        screenListener.subscribe(applyButton);
        screenListener.subscribe(table);

        BBorderPane pane = new BBorderPane(edgePane2);

        // The workbench button is enabled only when the shared shell is a Niagara workbench frame.
        if (BXL10NextGenFbMenuCommands.FbShell instanceof BNiagaraWbFrame) {
            workbenchButton.setEnabled(true);
        }
        else {
            workbenchButton.setEnabled(false);
        }

        // A second instance wraps the finished pane. It is opened at position 250, 130 with size
        // 500 by 465 and cannot be resized.
        editorDialog = new BXL10NextGenEncodeConfigurationScreen(
                component,
                dialogParent,
                descName,
                true,
                pane);
        editorDialog.setResizable(false);
        editorDialog.open(250, 130, 500, 465);
    }

    /**
     * Resolves a limit written as a slot reference: the first four characters are dropped and the
     * rest is matched case-insensitively against the row slot names, returning that row's value as
     * a float. An unknown name gives 0, and a value that is not numeric throws
     * NumberFormatException.
     */
    private final float getSlotValue(String value) {
        String param = value.substring(4, value.length());
        for (int i = 0; i < slotNames.length; i++) {
            if (slotNames[i].equalsIgnoreCase(param)) {
                return Float.parseFloat(values[i]);
            }
        }
        return 0;
    }

    /**
     * Rebuilds the detail pane for one row. Every widget is first reset to an editable,
     * numeric-value state, so nothing left over from the previous row survives; then the row's
     * kind locks or unlocks the type drop-down, value and link checkbox and may set memoryWarning.
     */
    private final void showRow(int rows) {

        typeDropDown.setEnabled(true);
        if (typeList.getItemCount() > 0)
            typeList.removeAllItems();
        if (!valueField.getEnabled())
            valueField.setEnabled(true);
        valueLabel.setVisible(true);
        valueField.setVisible(true);
        tagLabel.setVisible(false);
        tagDropDown.setVisible(false);

        valueField.setText(" ");
        slotNameField.setText(slotNames[rows]);
        descriptionField.setText(descriptions[rows]);

        // encodedStrings[16] makes the link checkbox read-only and unchecked; otherwise it is
        // editable and checked exactly when the stored mode is encodedStrings[8]. Kind branches
        // below may override this.
        if ((linkModes[rows].equalsIgnoreCase(encodedStrings[16]))) {
            linkCheckBox.setSelected(false);
            linkCheckBox.setEnabled(false);
        }
        else {
            if (linkModes[rows].equalsIgnoreCase(encodedStrings[8])) {
                linkCheckBox.setSelected(true);
            }
            else
                linkCheckBox.setSelected(false);
            linkCheckBox.setEnabled(true);
        }

        // The parameter checkbox mirrors encodedStrings[10] as checked and encodedStrings[9] as
        // unchecked; any other state disables it.
        if (columnCount == 6) {
            paramCheckBox.setEnabled(true);
            String paramMapval = paramValues[rows];
            if (paramMapval.equalsIgnoreCase(encodedStrings[9])) {
                paramCheckBox.setSelected(false);
            } else if (paramMapval.equalsIgnoreCase(encodedStrings[10])) {
                paramCheckBox.setSelected(true);
            } else {
                paramCheckBox.setSelected(false);
                paramCheckBox.setEnabled(false);
            }
        }

        // Numeric rows get a limit check. A bound starting with encodedStrings[11] is read from
        // another slot through getSlotValue; any other bound is parsed as a float. Precision 0 is
        // applied here.
        if ((0 != minValues[rows].compareToIgnoreCase(encodedStrings[16]))
            && (0 != minValues[rows].compareToIgnoreCase(encodedStrings[15]))) {

            String min_str = minValues[rows];
            if (min_str.startsWith(encodedStrings[11])) {
                minLimit = getSlotValue(min_str);
            }
            else {
                minLimit = Float.parseFloat(minValues[rows]);
            }

            String max_str = maxValues[rows];
            if (max_str.startsWith(encodedStrings[11])) {
                maxLimit = getSlotValue(max_str);
            }
            else {
                maxLimit = Float.parseFloat(maxValues[rows]);
            }

            valueField.setLimitCheck(minLimit, maxLimit, slotNames[rows]);
            valueField.setPrecisionCheck(0);
        }

        // Enum rows swap the value field for the tag drop-down and list every tag of the slot's
        // range in ordinal order, clearing old tags first.
        if (0 == minValues[rows].compareToIgnoreCase(encodedStrings[16])) {
            valueLabel.setVisible(false);
            valueField.setVisible(false);
            tagLabel.setVisible(true);
            tagDropDown.setVisible(true);

            if (tagList.getItemCount() > 0)
                tagList.removeAllItems();

            Slot slot = component.getSlot(slotNames[rows]);
            BFacets facets = slot.getFacets();
            if (facets.get(encodedStrings[13]).toString()
                    .equalsIgnoreCase(encodedStrings[16]) == false) {
                BEnumRange eval =
                        (BEnumRange) (facets.get(encodedStrings[13]));
                int[] x = eval.getOrdinals();
                for (int i = 0; i < x.length; i++) {
                    int ordinal = x[i];
                    String enumValue = eval.getTag(ordinal);
                    tagList.addItem(enumValue);
                }
            }
        }

        // Kind 0 offers the single type encodedStrings[4] and locks the drop-down and the value. A
        // linked slot forces the link checkbox on and read-only.
        if (rowKinds[rows] == 0) {
            Slot slot1 = component.getSlot(slotNames[rows]);
            BLink[] links = component.getLinks(slot1);
            if ((links != null) && (links.length > 0)) {
                linkCheckBox.setEnabled(false);
                linkCheckBox.setSelected(true);
            }

            if (links != null && links.length == 0) {
                linkCheckBox.setEnabled(true);
                if (linkModes[rows].equalsIgnoreCase(encodedStrings[8])) {
                    linkCheckBox.setSelected(true);
                }
                else
                    linkCheckBox.setSelected(false);
            }

            typeList.addItem(encodedStrings[4]);
            typeDropDown.setSelectedIndex(0);
            typeDropDown.setEnabled(false);

            if (valueField.isVisible()) {
                valueField.setEnabled(false);
            }
            else if (tagDropDown.isVisible()) {
                tagDropDown.setEnabled(false);
            }

        }
        else if (rowKinds[rows] == 1) {
            Slot slot1 = component.getSlot(slotNames[rows]);
            BLink[] link = component.getLinks(slot1);
            if ((link != null) && (link.length > 0)) {
                linkCheckBox.setEnabled(false);
                linkCheckBox.setSelected(true);
            }
            typeList.addItem(encodedStrings[3]);
            typeList.addItem(encodedStrings[1]);

            if (types[rows].equalsIgnoreCase(encodedStrings[3])) {
                if (link != null && link.length == 0) {
                    linkCheckBox.setEnabled(true);
                    if (linkModes[rows]
                            .equalsIgnoreCase(encodedStrings[8])) {
                        linkCheckBox.setSelected(true);
                    }
                    else
                        linkCheckBox.setSelected(false);
                }
                typeDropDown.setSelectedIndex(0);

                if (valueField.isVisible()) {
                    valueField.setEnabled(false);
                }
                else if (tagDropDown.isVisible()) {
                    tagDropDown.setEnabled(false);
                }

                // Under encodedStrings[3], the value stays locked and warning 25 reflects whether
                // pool 3 is already overdrawn.
                if (resourceManagerEnabled) {
                    if (freeMemory3 < 0) {
                        memoryWarning = 25;
                    }
                    else if (freeMemory3 >= 0)
                        memoryWarning = 0;
                }
            }

            else if (types[rows].equalsIgnoreCase(encodedStrings[1])) {
                if (link != null && link.length == 0) {
                    linkCheckBox.setEnabled(true);
                    if (linkModes[rows]
                            .equalsIgnoreCase(encodedStrings[8])) {
                        linkCheckBox.setSelected(true);
                    }
                    else
                        linkCheckBox.setSelected(false);
                }
                typeDropDown.setSelectedIndex(1);

                // Under encodedStrings[1] the value can be edited, unless the resource manager
                // reports that the slot's source has multiple knobs; then the value is locked and
                // the link checkbox is forced on.
                if (valueField.isVisible()) {
                    Slot slot2 = component.getSlot(slotNames[rows]);
                    if (resourceManager.isSourceHavingMultipleKnobs
                            (slot2, component)) {
                        valueField.setEnabled(false);
                        linkCheckBox.setEnabled(false);
                        linkCheckBox.setSelected(true);
                    }
                    else
                        valueField.setEnabled(true);
                    String s1 = values[rows].substring(0, values[rows]
                            .indexOf(""));
                    valueField.setText(s1);
                }
                else if (tagDropDown.isVisible()) {
                    tagDropDown.setEnabled(true);
                    tagDropDown.setSelectedItem(values[rows]);
                }
            }

        }

        else if (rowKinds[rows] == 2) {
            // Get link information for the row
            Slot slot1 = component.getSlot(slotNames[rows]);
            BLink[] link = component.getLinks(slot1);
            if ((link != null) && (link.length > 0)) {
                linkCheckBox.setEnabled(false);
                linkCheckBox.setSelected(true);
            }
            typeList.addItem(encodedStrings[1]);
            typeList.addItem(encodedStrings[3]);

            if (types[rows].equalsIgnoreCase(encodedStrings[1])) {
                if (link != null && link.length == 0) {
                    linkCheckBox.setEnabled(true);
                    if (linkModes[rows].equalsIgnoreCase(encodedStrings[8])) {
                        linkCheckBox.setSelected(true);
                    }
                    else
                        linkCheckBox.setSelected(false);
                }
                // Kind 2 with encodedStrings[1] sits at drop-down index 0 and follows the same
                // multiple-knob rule as kind 1.
                typeDropDown.setSelectedIndex(0);
                if (valueField.isVisible()) {
                    Slot slot2 = component.getSlot(slotNames[rows]);
                    if (resourceManager.isSourceHavingMultipleKnobs
                            (slot2, component)) {
                        valueField.setEnabled(false);
                        linkCheckBox.setEnabled(false);
                        linkCheckBox.setSelected(true);
                    }
                    else
                        valueField.setEnabled(true);
                    String s1 = values[rows].substring(0, values[rows]
                            .indexOf(""));
                    valueField.setText(s1);
                }
                else if (tagDropDown.isVisible()) {
                    tagDropDown.setEnabled(true);
                    tagDropDown.setSelectedItem(values[rows]);
                }
            }
            else if (types[rows].equalsIgnoreCase(encodedStrings[3])) {
                if (link != null && link.length == 0) {
                    linkCheckBox.setEnabled(true);

                    if (linkModes[rows].equalsIgnoreCase(encodedStrings[8])) {
                        linkCheckBox.setSelected(true);
                    }
                    else
                        linkCheckBox.setSelected(false);
                }

                // Kind 2 with encodedStrings[3] sits at index 1, locks the value and uses the same
                // pool 3 warning.
                typeDropDown.setSelectedIndex(1);
                if (valueField.isVisible()) {
                    valueField.setEnabled(false);
                }
                else if (tagDropDown.isVisible()) {
                    tagDropDown.setEnabled(false);
                }

                if (resourceManagerEnabled) {
                    if (freeMemory3 < 0) {
                        memoryWarning = 25;
                    }
                    else if (freeMemory3 >= 0)
                        memoryWarning = 0;
                }
            }
        }

        else if (rowKinds[rows] == 3) {
            Slot slot1 = component.getSlot(slotNames[rows]);
            BLink[] link = component.getLinks(slot1);
            if ((link != null) && (link.length > 0)) {
                linkCheckBox.setEnabled(false);
                linkCheckBox.setSelected(true);
            }

            if (link != null && link.length == 0) {
                linkCheckBox.setEnabled(true);
                if (linkModes[rows].equalsIgnoreCase(encodedStrings[8])) {
                    linkCheckBox.setSelected(true);
                }
                else
                    linkCheckBox.setSelected(false);
            }

            // Kind 3 has the single locked type encodedStrings[5]. Its value can still be edited
            // subject to the multiple-knob rule, and the value text is shown in full or cut at the
            // separator index.
            typeList.addItem(encodedStrings[5]);
            typeDropDown.setSelectedIndex(0);
            typeDropDown.setEnabled(false);

            if (valueField.isVisible()) {
                Slot slot2 = component.getSlot(slotNames[rows]);
                if (resourceManager.isSourceHavingMultipleKnobs
                        (slot2, component)) {
                    valueField.setEnabled(false);
                    linkCheckBox.setEnabled(false);
                    linkCheckBox.setSelected(true);
                }
                else
                    valueField.setEnabled(true);
                if (values[rows].indexOf("") > -1) {
                    String s1 = values[rows].substring(0, values[rows]
                            .indexOf(""));
                    valueField.setText(s1);
                }
                else
                    valueField.setText(values[rows]);

            }
            else if (tagDropDown.isVisible()) {
                tagDropDown.setEnabled(true);
                tagDropDown.setSelectedItem(values[rows]);
            }

        }

        else if ((rowKinds[rows] == 4) || (rowKinds[rows] == 5)) {

            linkCheckBox.setEnabled(false);
            linkCheckBox.setSelected(true);

            typeList.addItem(encodedStrings[7]);
            typeList.addItem(encodedStrings[0]);

            if (valueField.isVisible()) {
                valueField.setEnabled(false);
            }
            else if (tagDropDown.isVisible()) {
                tagDropDown.setEnabled(false);
            }

            if (types[rows].equalsIgnoreCase(encodedStrings[7])) {
                typeDropDown.setSelectedIndex(0);
                // encodedStrings[7] draws on pool 2, and warning 29 means that pool is overdrawn.
                if (resourceManagerEnabled) {
                    if (freeMemory2 < 0) {
                        memoryWarning = 29;
                    }
                    else if (freeMemory2 >= 0)
                        memoryWarning = 0;
                }
            }
            else {
                typeDropDown.setSelectedIndex(1);

                // For encodedStrings[0], kind 4 checks pool 0 (warning 27) and then needs at least
                // 4 free RAM pools (warning 26). Kind 5 checks pool 1 (warning 28) and warns 26
                // only when the RAM pool count is already negative. Example: kind 4 with
                // freeMemory0 = 2 and freeRamPools = 3 gives 26.
                if (rowKinds[rows] == 4) {
                    if (resourceManagerEnabled) {
                        if (freeMemory0 < 0) {
                            memoryWarning = 27;
                        }
                        else if (freeMemory0 >= 0) {
                            if (freeRamPools < 4) {
                                memoryWarning = 26;
                            }
                            else
                                memoryWarning = 0;
                        }
                    }
                }
                else if (rowKinds[rows] == 5) {
                    if (resourceManagerEnabled) {
                        if (freeMemory1 < 0) {
                            memoryWarning = 28;
                        }
                        else {
                            if (freeRamPools < 0) {
                                memoryWarning = 26;
                            }
                            else
                                memoryWarning = 0;
                        }
                    }
                }

            }

        }
        else if (rowKinds[rows] == 6) {
            // Kind 6 is fully read-only: one type encodedStrings[12], link checkbox forced on,
            // value locked.
            linkCheckBox.setEnabled(false);
            linkCheckBox.setSelected(true);
            if (valueField.isVisible()) {
                valueField.setEnabled(false);
            }
            else if (tagDropDown.isVisible()) {
                tagDropDown.setEnabled(false);
            }
            typeList.addItem(encodedStrings[12]);
            typeDropDown.setSelectedIndex(0);
            typeDropDown.setEnabled(false);
        }
        else if (rowKinds[rows] == 7) {
            // Kind 7 shows its own stored type as the only option, forces the link checkbox off
            // and locked, and leaves the value editable.
            linkCheckBox.setEnabled(false);
            linkCheckBox.setSelected(false);
            typeList.addItem(types[rows]);
            typeDropDown.setSelectedIndex(0);
            typeDropDown.setEnabled(false);

            if (valueField.isVisible()) {
                valueField.setEnabled(true);
                if (values[rows].indexOf("") > -1) {
                    String s1 = values[rows].substring(0, values[rows]
                            .indexOf(""));
                    valueField.setText(s1);
                }
                else
                    valueField.setText(values[rows]);

            }
            else if (tagDropDown.isVisible()) {
                tagDropDown.setEnabled(true);
                tagDropDown.setSelectedItem(values[rows]);
            }
        }

        // Rows typed encodedStrings[14] that are not enum rows get precision 0 again after the
        // kind branches.
        if (types[rows].equalsIgnoreCase(encodedStrings[14]) &&
            minValues[rows].compareToIgnoreCase(encodedStrings[16]) != 0) {
            valueField.setPrecisionCheck(0);
        }

        // Selects selectedRow in the table so the highlight agrees with the pane.
        table.getSelection().select(selectedRow, true);
    }

    /**
     * Copies the detail pane into the arrays and table model for selectedRow, including memory
     * bookkeeping when a row switches between encodedStrings[7] and encodedStrings[0]. It changes
     * nothing on the component; saveChanges does that later from the arrays.
     */
    private final void applyRowChange() {
        if ((columnCount == 6) && (paramCheckBox.isEnabled())) {
            if (paramCheckBox.isSelected()) {
                paramValues[selectedRow] = encodedStrings[10];
                tableModel.set(selectedRow, 3, encodedStrings[10]);
            }
            else {
                paramValues[selectedRow] = encodedStrings[9];
                tableModel.set(selectedRow, 3, encodedStrings[9]);
            }
        }

        // Each branch handles one selected type label: it updates types and column 1 and then
        // takes the value from whichever widget showRow made visible.
        if ((typeDropDown.getSelectedItem().toString().equalsIgnoreCase
                (encodedStrings[4]))) {
            values[selectedRow] = "";
            tableModel.set(selectedRow, 2, " ");
        }

        else if (typeDropDown.getSelectedItem().toString()
                .equalsIgnoreCase(encodedStrings[3])) {
            types[selectedRow] = encodedStrings[3];
            tableModel.set(selectedRow, 1, encodedStrings[3]);
            tableModel.set(selectedRow, 2, "");
            if (valueField.isVisible()) {
                // Choosing encodedStrings[3] while the numeric field is visible stores
                // encodedStrings[2] as the value and blanks the cell.
                values[selectedRow] = encodedStrings[2];
                tableModel.set(selectedRow, 2, " ");
            }

            else if (tagDropDown.isVisible()) {
                tableModel.set(selectedRow, 2, " ");
            }

        }
        else if (typeDropDown.getSelectedItem().toString()
                .equalsIgnoreCase(encodedStrings[1])) {
            types[selectedRow] = encodedStrings[1];
            tableModel.set(selectedRow, 1, encodedStrings[1]);
            if (valueField.isVisible()) {
                values[selectedRow] = valueField.getText();
                tableModel.set(selectedRow, 2, valueField.getText());
            }
            else if (tagDropDown.isVisible() && tagDropDown.isEnabled()) {
                // Tag values are taken only when the drop-down is also enabled, so a locked enum
                // row keeps its stored tag.
                values[selectedRow] = tagDropDown.getSelectedItem()
                        .toString();
                tableModel.set(selectedRow, 2, tagDropDown
                        .getSelectedItem());
            }
        }

        else if (typeDropDown.getSelectedItem().toString()
                .equalsIgnoreCase(encodedStrings[7])) {
                // Changing from encodedStrings[0] to encodedStrings[7] frees one unit of pool 2.
                // For rows with knobs it charges kind 4 one unit of pool 0 and 4 RAM pools, or
                // kind 5 one unit of pool 1 and 1 RAM pool. Re-selecting the current type changes
                // no counters because each test looks for the other label.
                if (resourceManagerEnabled) {
                    if (types[selectedRow].compareToIgnoreCase
                            (encodedStrings[0]) == 0) {
                        freeMemory2 += 1;
                        pendingMemory2 -= 1;
                    }
                }
                if (hasKnobsPerRow[selectedRow]) {
                    if (resourceManagerEnabled) {
                        if (types[selectedRow].compareToIgnoreCase
                                (encodedStrings[0]) == 0) {
                            if (rowKinds[selectedRow] == 4) {
                                freeMemory0--;
                                pendingMemory0++;
                                freeRamPools -= 4;
                                pendingRamPools += 4;
                            }
                            else if (rowKinds[selectedRow] == 5) {
                                freeMemory1--;
                                pendingMemory1++;
                                freeRamPools -= 1;
                                pendingRamPools += 1;
                            }
                        }
                    }
                }

                types[selectedRow] = encodedStrings[7];
                tableModel.set(selectedRow, 1, encodedStrings[7]);
        }
        else if (typeDropDown.getSelectedItem().toString()
                .equalsIgnoreCase(encodedStrings[0])) {
            // The reverse move costs one unit of pool 2 and refunds pools 0 and 1 and RAM pools.
            // Example: a kind 4 row with knobs going from encodedStrings[7] to encodedStrings[0]
            // with freeMemory2 = 1, freeMemory0 = 0 and freeRamPools = 0 ends with freeMemory2 =
            // 0, freeMemory0 = 1, freeRamPools = 4 and pendingRamPools 4 lower.
            if (resourceManagerEnabled) {
                if (types[selectedRow].compareToIgnoreCase
                        (encodedStrings[7]) == 0) {
                    freeMemory2 -= 1;
                    pendingMemory2 += 1;
                }
            }

            if (hasKnobsPerRow[selectedRow]) {
                if (resourceManagerEnabled) {
                    if (types[selectedRow].compareToIgnoreCase
                            (encodedStrings[7]) == 0) {
                        if (rowKinds[selectedRow] == 4) {
                            freeMemory0++;
                            pendingMemory0--;
                            freeRamPools += 4;
                            pendingRamPools -= 4;
                        }
                        else if (rowKinds[selectedRow] == 5) {
                            freeMemory1++;
                            pendingMemory1--;
                            freeRamPools += 1;
                            pendingRamPools -= 1;
                        }
                    }
                }
            }

            types[selectedRow] = encodedStrings[0];
            tableModel.set(selectedRow, 1, encodedStrings[0]);
        }

        else if (typeDropDown.getSelectedItem().toString()
                .equalsIgnoreCase(encodedStrings[5])) {
            if (valueField.isVisible()) {
                values[selectedRow] = valueField.getText();
                tableModel.set(selectedRow, 2, valueField.getText());
            }
            else if (tagDropDown.isVisible() && tagDropDown.isEnabled()) {
                values[selectedRow] = tagDropDown.getSelectedItem()
                        .toString();
                tableModel.set(selectedRow, 2, tagDropDown
                        .getSelectedItem());
            }
        }
        else {
            if (valueField.isVisible()) {
                values[selectedRow] = valueField.getText();
                tableModel.set(selectedRow, 2, valueField.getText());
            }
            else if (tagDropDown.isVisible() && tagDropDown.isEnabled()) {
                values[selectedRow] = tagDropDown.getSelectedItem()
                        .toString();
                tableModel.set(selectedRow, 2, tagDropDown
                        .getSelectedItem());
            }
        }

        // The link mode is taken from the checkbox state even when the checkbox is disabled, so a
        // forced state set by showRow is stored too. Link and description go to columns 3 and 4,
        // or to 4 and 5 in six-column mode.
        if (columnCount == 5) {
            if (linkCheckBox.isSelected()) {
                tableModel.set(selectedRow, 3, encodedStrings[8]);
                linkModes[selectedRow] = encodedStrings[8];
            }
            else {
                tableModel.set(selectedRow, 3, encodedStrings[6]);
                linkModes[selectedRow] = encodedStrings[6];
            }
            tableModel.set(selectedRow, 4, descriptionField.getText());
            descriptions[selectedRow] = descriptionField.getText();
        }

        else if (columnCount == 6) {
            if (linkCheckBox.isSelected()) {
                tableModel.set(selectedRow, 4, encodedStrings[8]);
                linkModes[selectedRow] = encodedStrings[8];
            }
            else {
                tableModel.set(selectedRow, 4, encodedStrings[6]);
                linkModes[selectedRow] = encodedStrings[6];
            }
            tableModel.set(selectedRow, 5, descriptionField.getText());
            descriptions[selectedRow] = descriptionField.getText();
        }

    }

    /**
     * Sends this session's net use of each pool and of RAM pools to the resource manager, then
     * reloads, which zeroes pending; a second call right after therefore sends zeros.
     */
    private final void restoreMemoryCounts() {
        resourceManager.setActualMemory(BInteger.
                        make(0),
                BInteger.make(pendingMemory0));
        resourceManager.setActualMemory(BInteger.
                        make(1),
                BInteger.make(pendingMemory1));
        resourceManager.setActualMemory(BInteger.
                        make(3),
                BInteger.make(pendingMemory3));
        resourceManager.setActualMemory(BInteger.
                        make(2),
                BInteger.make(pendingMemory2));

        resourceManager.setRamPoolCount(pendingRamPools, 0, 0, 0, 0, 0);

        loadMemoryCounts();
    }

    /**
     * Writes every row's flags, value and facets back to the component, then applies a rename.
     * When the new name clashes, nothing is written and an error dialog is shown instead.
     */
    private final void saveChanges() {
        nameError = false;
        boolean nameChanged = false;

        // The clash check runs only when the text differs ignoring case. nameChanged here means
        // either the parent macro or the resource manager already has that name.
        if (!nameField.getText().equalsIgnoreCase(component.getName())) {
            if (((BIMacro) component.getParent())
                    .checkForDuplicateName((BComponent)
                            (component.getParent()), nameField.getText())) {
                nameChanged = true;
            }

            if (resourceManager.checkIfTheNameExist(nameField.getText()))
                nameChanged = true;
        }

        if (nameChanged == false) {
            // Rows are walked up to rowCount against the arrays. A missing slot is skipped, and
            // any exception on a row is traced and does not stop the following rows.
            for (int i = 0; i < rowCount; i++) {
                try {
                    Slot slot = component.getSlot(slotNames[i]);
                    if (slot != null) {
                        // Placeholder encodedStrings[4] rows only get flags; link mode
                        // encodedStrings[8] picks the first flag constant and any other mode picks
                        // the second.
                        if (types[i].equalsIgnoreCase(encodedStrings[4])) {
                            if (linkModes[i].equalsIgnoreCase(encodedStrings[8])) {
                                component.setFlags(slot, 268435464);
                            }
                            else
                                component.setFlags(slot, 268435456);
                        }

                        else if (types[i].equalsIgnoreCase(encodedStrings[3])) {
                                // A encodedStrings[3] row whose slot has user-defined-2 set has
                                // every slot named by its links' display names removed, and its
                                // value reset to 0.0 with null status.
                                if (Flags.isUserDefined2(component, slot)) {
                                    BLink[] link = component.getLinks(slot);

                                    for (int k = 0; k < link.length; k++) {
                                        Slot slot2 = component.getSlot
                                                (link[k].getDisplayName
                                                        (null));
                                        component.remove(slot2
                                                .asProperty());
                                    }
                                    BStatusNumeric stat = new
                                            BStatusNumeric(0.0, BStatus
                                            .nullStatus);
                                    component.set(slot.asProperty(), stat);
                                }
                                if (linkModes[i]
                                        .equalsIgnoreCase(encodedStrings[8])) {
                                    component.setFlags(slot, 268435464);
                                }
                                else
                                    component.setFlags(slot, 268435456);
                        }
                        else if (types[i].equalsIgnoreCase(encodedStrings[1])) {
                            // encodedStrings[1] rows store their value as an ok-status numeric.
                            // For a slot without user-defined-2 set, the slots named by its links
                            // are removed and the value is written again.
                            String value = values[i];
                            if ((null != value) && (0 != value.length())) {
                                double dbl = Double.valueOf(value);
                                BStatusNumeric stat = new
                                        BStatusNumeric(dbl, BStatus.ok);
                                component.set(slot.asProperty(), stat);
                            }
                            if (!(Flags.isUserDefined2(component, slot))) {
                                BLink[] link = component.getLinks(slot);

                                for (int j = 0; j < link.length; j++) {
                                    Slot slot2 =
                                            component.getSlot(link[j]
                                                    .getDisplayName(null));
                                    component.remove(slot2
                                            .asProperty());

                                }

                                String value1 = values[i];
                                if ((null != value1) &&
                                    (0 != value1.length())) {
                                    double dbl = Double.valueOf(value1);
                                    BStatusNumeric stat = new
                                            BStatusNumeric(dbl, BStatus.ok);
                                    component.set(slot.asProperty(),
                                            stat);
                                }

                            }
                            BLink[] link = component.getLinks(slot);

                            // For each link whose actual source is an input point of the constant
                            // type, that point's value facet is overwritten with the row's value,
                            // so the constant feeding the slot matches.
                            for (int x = 0; x < link.length; x++) {
                                BComponent point1 =
                                        resourceManager
                                                .getActualSourceComponent
                                                        (link[x], component,
                                                                slotNames[i]);
                                if (null != point1) {
                                    if (point1 instanceof BInputPoint) {
                                        BInputPoint selectedObject =
                                                (BInputPoint) point1;
                                        BXL10NextGenPointType type =
                                                selectedObject
                                                        .getInternalTypeOfObject();
                                        if (type ==
                                            BXL10NextGenPointType
                                                    .xl10_constant) {
                                            selectedObject.setFacets(false,
                                                    BFacets.make
                                                            (selectedObject
                                                                    .getFacets
                                                                            (false),
                                                    BFacets.make(
                                                            encodedStrings[21],
                                                            values[i])));
                                        }
                                    }
                                }
                            }

                            if (linkModes[i]
                                    .equalsIgnoreCase(encodedStrings[8])) {
                                component.setFlags(slot, 805306376);
                            }
                            else
                                component.setFlags(slot, 805306368);

                        }
                        else if (types[i].equalsIgnoreCase(encodedStrings[5])) {
                            // encodedStrings[5] rows update constant sources in the same way and
                            // then write their own value. As with encodedStrings[1], the flags
                            // come from a separate pair of constants chosen by link mode.
                            BLink[] link = component.getLinks(slot);

                            for (int s = 0; s < link.length; s++) {
                                BComponent point1 =
                                        resourceManager
                                                .getActualSourceComponent
                                                        (link[s], component,
                                                                slotNames[i]);
                                if (null != point1) {
                                    if (point1 instanceof BInputPoint) {
                                        BInputPoint selectedObject =
                                                (BInputPoint) point1;
                                        BXL10NextGenPointType type =
                                                selectedObject
                                                        .getInternalTypeOfObject();
                                        if (type ==
                                            BXL10NextGenPointType
                                                    .xl10_constant) {
                                            selectedObject.setFacets(false,
                                                    BFacets.make
                                                            (selectedObject
                                                                    .getFacets
                                                                            (false),
                                                    BFacets.make(
                                                            encodedStrings[21],
                                                            values[i])));
                                        }
                                    }
                                }
                            }
                            String value = values[i];
                            if ((null != value) && (0 != value.length())) {
                                double dbl = Double.valueOf(value);
                                BStatusNumeric stat = new
                                        BStatusNumeric(dbl, BStatus.ok);
                                component.set(slot.asProperty(), stat);
                            }
                            if (linkModes[i]
                                    .equalsIgnoreCase(encodedStrings[8])) {
                                component.setFlags(slot, 805306376);
                            }
                            else
                                component.setFlags(slot, 805306368);
                        }

                        else if (types[i].equalsIgnoreCase(encodedStrings[7])) {

                            // For encodedStrings[7] and encodedStrings[0], one of four flag
                            // constants is chosen from which of user-defined-3 and user-defined-4
                            // is set, so those two flags carry over into the new flag set.
                            if (Flags.isUserDefined3(component, slot) &&
                                Flags.isUserDefined4(component, slot)) {
                                component.setFlags(slot, -1073741815);
                            }
                            else if (Flags.isUserDefined3(component, slot)) {
                                component.setFlags(slot, 1073741833);
                            }
                            else if (Flags.isUserDefined4(component, slot)) {
                                component.setFlags(slot, -2147483639);
                            }
                            else
                                component.setFlags(slot, 9);
                        }

                            else if (types[i].equalsIgnoreCase(encodedStrings[0])) {
                                if (Flags.isUserDefined3(component, slot) &&
                                    Flags.isUserDefined4(component, slot)) {
                                    component.setFlags(slot, -536870903);
                                }
                                else if (Flags.isUserDefined3(component, slot)) {
                                    component.setFlags(slot, 1610612745);
                                }

                                else if (Flags.isUserDefined4(component,
                                        slot)) {
                                    component.setFlags(slot, -1610612727);
                                }

                                else{
                                    component.setFlags(slot, 536870921);
                                }

                            }

                        // The description always goes back to the encodedStrings[23] facet, merged
                        // over the slot's current facets.
                        BFacets facets = slot.getFacets();
                        facets = BFacets.make(facets,
                                BFacets.make(encodedStrings[23],
                                        descriptions[i]));

                        // In six-column mode the encodedStrings[18] facet is written for rows
                        // marked encodedStrings[10] or encodedStrings[9]; rows in other states
                        // keep the facet they had.
                        if (6 == columnCount) {
                            if (paramValues[i].equalsIgnoreCase
                                    (encodedStrings[10])) {
                                facets = BFacets.
                                        make(facets,
                                                BFacets.make(encodedStrings[18],
                                                        ""));
                            }

                            else if (paramValues[i].equalsIgnoreCase
                                    (encodedStrings[9])) {
                                facets = BFacets.
                                        make(facets,
                                                BFacets.make(encodedStrings[18],
                                                        ""));
                            }
                        }

                        // Only kinds below 4 and kind 7 get their value facet rewritten. Numeric
                        // rows store the value parsed as a double.
                        if ((rowKinds[i] < 4) || (rowKinds[i] == 7)) {
                            if (0 != minValues[i].compareToIgnoreCase
                                    (encodedStrings[16]) &&
                                0 != minValues[i].compareToIgnoreCase
                                    (encodedStrings[15])) {
                                facets = BFacets.
                                        make(facets,
                                        BFacets.make(encodedStrings[21],
                                                BDouble.make(values[i])));
                            }
                            else if (0 == minValues[i].compareToIgnoreCase
                                    (encodedStrings[16])) {
                                // Enum rows store the ordinal whose tag matches the value ignoring
                                // case. With tags 0 "off" and 1 "on", a stored "ON" writes 1; with
                                // no match the value facet is left unchanged.
                                if (facets.get(encodedStrings[13]).toString()
                                        .equalsIgnoreCase
                                                (encodedStrings[16]) == false) {
                                    BEnumRange eval =
                                            (BEnumRange) (facets
                                                    .get(encodedStrings[13]));
                                    int[] x = eval.getOrdinals();
                                    for (int j = 0; j < x.length; j++) {
                                        int ordinal = x[j];
                                        String enumValue = eval.getTag
                                                (ordinal);
                                        if ((enumValue.compareToIgnoreCase
                                                (values[i])) == 0) {
                                            facets = BFacets.
                                                    make(facets,
                                                    BFacets.make
                                                            (encodedStrings[21],
                                                            BDouble.make
                                                                    (ordinal)));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        component.setFacets(slot, facets);
                    }
                } catch (Exception slotNotFoundException) {
                    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[20]).append
                            (slotNotFoundException).toString());

                }
            }
            // The rename compares with case, while the clash check above ignores case, so a change
            // that only alters letter case skips the clash checks but is still renamed.
            if (!(nameField.getText().equals(component.getName()))) {
                ((BComponent) component.getParent()).rename
                        (component.getParent().getProperty
                                (component.getName()), SlotPath.escape
                                (nameField.getText()));
            }
        }
        else {
            if (nameChanged) {
                nameError = true;
                BDialog.error(editorDialog.getOwner(), lexicon.get
                                (encodedStrings[17]),
                        new StringBuffer(encodedStrings[22]).append(
                                lexicon.get(encodedStrings[19])).toString());

            }
        }
    }

    /**
     * Compares the live arrays with the snapshots and raises three flags, stopping each scan at
     * the first hit. The flags are never lowered here, so results build up across calls until
     * resetFields.
     */
    private final void detectChanges() {
        for (int i = 0; i < rowCount; i++) {
            if (!originalDescriptions[i]
                    .equalsIgnoreCase(descriptions[i])) {
                descriptionChanged = true;
                break;
            }
        }

        // A type change counts as typeChanged only for rows that started as encodedStrings[7] or
        // encodedStrings[0], the types that carry memory cost.
        for (int i = 0; i < rowCount; i++) {
            if (((originalTypes[i].equalsIgnoreCase(encodedStrings[7])) ||
                 (originalTypes[i].equalsIgnoreCase(encodedStrings[0]))) &&
                (!originalTypes[i]
                        .equalsIgnoreCase(types[i]))) {
                typeChanged = true;
                break;
            }
        }

        for (int i = 0; i < rowCount; i++) {
            // Value changes are ignored for rows that started as encodedStrings[4] or
            // encodedStrings[3], whose value cells are placeholders.
            if ((!originalTypes[i].equalsIgnoreCase(encodedStrings[4])) &&
                (!originalTypes[i].equalsIgnoreCase(encodedStrings[3]))) {
                if (!originalValues[i]
                        .equalsIgnoreCase(values[i])) {
                    modified = true;
                    break;
                }
            }

            // Type changes in other rows count as modified. Link mode changes count too, unless
            // the row started with encodedStrings[16].
            if ((!originalTypes[i].equalsIgnoreCase(encodedStrings[7])) &&
                     (!originalTypes[i]
                             .equalsIgnoreCase(encodedStrings[0]))) {
                if (!originalTypes[i]
                        .equalsIgnoreCase(types[i])) {
                    modified = true;
                    break;
                }
            }

            if ((!originalLinkModes[i].equalsIgnoreCase(encodedStrings[16])) &&
                (!originalLinkModes[i]
                        .equalsIgnoreCase(linkModes[i]))) {
                modified = true;
                break;
            }

        }
    }

    /**
     * Used by buildUi for the dialog actually shown. It forwards to BXL10Dialog and then clears
     * every field, so this instance carries no rows or widgets of its own.
     */
    public BXL10NextGenEncodeConfigurationScreen(BIXL10VirtualChild object,
                                                 BWidget widget,
                                                 String s,
                                                 boolean flag,
                                                 BWidget bwidget) {
        super(object, widget, s, flag, bwidget);
        resetFields();
    }

    /**
     * Puts every field back to its starting state: columnCount 5, deviceExists true, flags false,
     * counters 0, references null.
     */
    private final void resetFields() {
        originalValues = null;
        originalTypes = null;
        originalLinkModes = null;
        originalDescriptions = null;
        modified = false;
        descriptionChanged = false;
        typeChanged = false;
        memoryWarning = 0;
        deviceExists = true;
        lonSpyder = null;
        nameError = false;
        hasKnobs = false;
        linkCheckBox = null;

        resourceManagerEnabled = false;
        resourceManager = null;
        parser = null;
        paramMap = null;

        rowCount = 0;
        selectedRow = 0;
        freeMemory1 = 0;
        freeMemory3 = 0;
        freeMemory0 = 0;
        freeMemory2 = 0;
        freeRamPools = 0;
        columnCount = 5;
        pendingMemory1 = 0;
        pendingMemory3 = 0;
        pendingMemory0 = 0;
        pendingMemory2 = 0;
        pendingRamPools = 0;

        table = null;
        screenListener = null;
        tableModel = null;
        component = null;
        componentCopy = null;
        typeList = null;
        typeDropDown = null;
        tagList = null;
        tagDropDown = null;
        paramCheckBox = null;
        nameField = null;
        typeField = null;
        slotNameField = null;
        detailsField = null;
        descriptionField = null;
        valueField = null;

        editorDialog = null;
    }

    /**
     * Builds the widgets the data instance lays out later. The table controller is bound to this
     * instance, so row selection and edits come back here.
     */
    public BXL10NextGenEncodeConfigurationScreen() {

        resetFields();
        table = new BTable();
        table.sizeColumnsToFit();
        table.setController(new ParamTableController(this));

        nameLabel = new BLabel(encodedStrings[63]);
        nameField = new BStringTextField();
        // Names are limited to 30 characters and descriptions to 45; the type and details fields
        // are read-only.
        nameField.setMaximumLength(30);

        typeLabel = new BLabel(encodedStrings[57]);
        typeField = new BStringTextField();
        typeField.setEnabled(false);

        typeField.setMaximumLength(20);
        typeField.setVisibleColumns(20);

        slotLabel = new BLabel(encodedStrings[59]);
        slotNameField = new BStringTextField();

        detailsLabel = new BLabel(encodedStrings[65]);
        detailsField = new BStringTextField();
        detailsField.setEditable(false);

        detailsField.setVisibleColumns(52);

        descriptionLabel = new BLabel(encodedStrings[62]);

        descriptionField = new BStringTextField();
        descriptionField.setStartLetterCheck(false);
        descriptionField.setMaximumLength(45);
        descriptionField.setVisibleColumns(45);
        descriptionField.disableDefaultCheck(false);

        valueField = new BFloatTextField();
        paramCheckBox = new BCheckBox();

        workbenchButton = new BButton(encodedStrings[31]);
        workbenchButton.setPreferredSize(50, 10);
        okButton = new BButton(encodedStrings[64]);
        okButton.setPreferredSize(50, 10);
        cancelButton = new BButton(encodedStrings[26]);
        cancelButton.setPreferredSize(50, 10);
        applyButton = new BButton(encodedStrings[24]);
        applyButton.setPreferredSize(50, 10);

        typeList = new BList();
        typeDropDown = new BListDropDown();
        // The list is replaced with the drop-down's own list, so items that showRow adds to
        // typeList appear in typeDropDown; the separately created BList is dropped. tagList is
        // handled the same way.
        typeList = typeDropDown.getList();

        tagList = new BList();
        tagDropDown = new BListDropDown();
        tagList = tagDropDown.getList();

        dropDownLabel = new BLabel(encodedStrings[58]);
        valueLabel = new BLabel(encodedStrings[61]);
        // The value and tag labels share one text because showRow shows only one of the two at a
        // time.
        tagLabel = new BLabel(encodedStrings[61]);
        paramLabel = new BLabel(encodedStrings[66]);

        checkLabel = new BLabel(encodedStrings[60]);
        linkCheckBox = new BCheckBox();

    }

    /**
     * Resolves a class by name, turning ClassNotFoundException into NoClassDefFoundError with the
     * same message. With flag false it returns the component type, which is null unless the name
     * is that of an array class.
     */
    static Class loadClass28(String s, boolean flag) {
        try {
            Class class1 = Class.forName(s);
            if (!flag) {
                class1 = class1.getComponentType();
            }
            return class1;
        } catch (ClassNotFoundException classnotfoundexception) {
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

    /**
     * Strings of length 1 have their single character XORed with 40; longer strings come back as
     * their characters unchanged.
     */
    private static char[] xorChars(String str) {
        char chars[] = str.toCharArray();
        // an empty string never leaves this loop
        while (chars.length == 0) {
        }
        if (chars.length < 2)
            chars[0] ^= 40;
        return chars;
    }

    /**
     * XORs each character in place with one of five fixed keys, chosen by the index modulo 5, and
     * interns the result, so equal table entries share one String instance.
     */
    private static String decodeString(char chars[]) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 'F';
                    break;
                case 1:
                    key = '\f';
                    break;
                case 2:
                    key = 'H';
                    break;
                case 3:
                    key = 'M';
                    break;
                default:
                    key = '(';
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Lexicon resolved from this class in the static block; saveChanges takes the error dialog
     * texts from it.
     */
    public static final UiLexicon lexicon;
    /**
     * Caches the class found by loadClass28 so that the second lookup in the static block reuses
     * the first.
     */
    static Class loadedClass;
    /**
     * Every label, facet key and type tag used by index in this class comes from this table, built
     * once at class initialization. It is declared before the static block, so its entries already
     * exist when that block reads index 67.
     */
    private static final String encodedStrings[] = {
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars(""))};

    static {
        // Resolves the class used for type registration and lexicon lookup once and stores it in
        // loadedClass.
        Class clazz1 = loadedClass;
        if (clazz1 == null) {
            clazz1 = loadClass28(encodedStrings[67], false);
            loadedClass = clazz1;
        }
        // Registers TYPE with the Niagara type system from the resolved class.
        TYPE = Sys.
                loadType(clazz1);
        // Both fonts are built from table strings through the same decodeString and xorChars path.
        appFont = BFont.make(decodeString(xorChars("")));
        appBoldFont = BFont.make(decodeString(xorChars("")));
        backgroundBrush =
                BColor.make(200, 200, 200).toBrush();
        // This second lookup finds loadedClass already set by the first and skips loadClass28.
        Class clazz2 = loadedClass;
        if (clazz2 == null) {
            clazz2 = loadClass28(encodedStrings[67], false);
            loadedClass = clazz2;
        }
        // The lexicon is built from the same cached class that TYPE was loaded from.
        lexicon = new UiLexicon(
                clazz2);
    }
}
