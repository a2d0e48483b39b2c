/*
 * Reacts to a new choice in a row's mode drop-down on the forced-input screen by reconfiguring the
 * widgets of that row. The row number, and for nested rows an enum-row number, is parsed from
 * widget names, and the screen's parallel arrays are indexed by it. For input points, non-digital
 * types switch between a cleared state, an override state filled from the point's current status
 * with unit conversion and read-only bounds, and a waveform state with editable bounds. Digital
 * types use an override drop-down instead. For other Honeywell components the chosen mode is
 * passed to applyModeToRowOf for every row that belongs to the component.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.list.BList;

/**
 * BForcedInputValueScreen$ModeListWidgetSubscriber class is used as subscriber class for the ModeListWidget.
 * This is used for performing actions on Mode drop down widget.
 */
public class BForcedInputValueScreen$ModeListWidgetSubscriber extends WidgetSubscriber
{
    /**
     * Owning screen; its modeDropDowns, forcedValueFields, min/max fields, unit, override and enum
     * drop-downs, and selectedUnits are parallel arrays indexed by row, except enumDropDowns,
     * which is indexed by enum row.
     */
    final BForcedInputValueScreen screen;
    /**
     * Three decoded marker strings: index 0 marks a data type that skips unit handling, index 1
     * marks nested row names, and index 2 is the attribute key passed to the units parser.
     */
    private static final String[] STRINGS;
    
    @Override
    public void actionPerformed(final BWidgetEvent event) {
        final boolean flag = CommonViewToolBar.debugFlag;
        final BList btnSource = (BList)event.getWidget();
        final String name = btnSource.getParent().getName();
        int enumRow = -1;
        String rowText;
        // A parent name that contains the nested-row marker holds its row digits from index 8; a
        // plain row name holds them from index 4. For example, a name with a four-character prefix
        // followed by 3 gives row 3.
        if (name.indexOf(STRINGS[1]) != -1) {
            // nested rows carry the enum row number in the grandparent's name
            enumRow = Integer.parseInt(btnSource.getParent().getParent().getName().substring(8));
            rowText = name.substring(8);
        }
        else {
            rowText = name.substring(4);
        }
        final int row = Integer.parseInt(rowText);
        // The selected item's text is compared with each mode's display tag, ignoring letter case,
        // so the drop-down has to show those same tags.
        final String selectedMode = this.screen.modeDropDowns[row].getList().getSelectedItem().toString();
        if (this.screen.components[row] instanceof BInputPoint) {
            final BInputPoint point = (BInputPoint)this.screen.components[row];
            pointRow: {
                if (BXL10NextGenPointType.xl10_di != ((BInputPoint)this.screen.components[row]).getPointType()) {
                    // non-digital points use the value, range and unit fields
                    analogMode: {
                        if (selectedMode.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)) || selectedMode.equalsIgnoreCase(BForceInputEnum.EmergencyAuto.getDisplayTag(null)) || selectedMode.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null)) || selectedMode.equalsIgnoreCase(BForceInputEnum.ClearContinuousVal.getDisplayTag(null))) {
                            // A top-level row, with enumRow -1, blanks and disables its
                            // forced-value field; a nested row instead clears its enum drop-down
                            // selection with index -1.
                            if (enumRow == -1) {
                                this.screen.forcedValueFields[row].setText("");
                                this.screen.forcedValueFields[row].setEnabled(false);
                                if (flag) {
                                    this.screen.enumDropDowns[enumRow].setSelectedIndex(-1);
                                    this.screen.enumDropDowns[enumRow].setEnabled(false);
                                }
                            }
                            else {
                                this.screen.enumDropDowns[enumRow].setSelectedIndex(-1);
                                this.screen.enumDropDowns[enumRow].setEnabled(false);
                            }
                            // In the cleared modes the bounds and unit are blanked and disabled,
                            // and selectedUnits is reset to "" so the stored unit matches the
                            // empty drop-down.
                            this.screen.minValueFields[row].setText("");
                            this.screen.minValueFields[row].setEnabled(false);
                            this.screen.maxValueFields[row].setText("");
                            this.screen.maxValueFields[row].setEnabled(false);
                            this.screen.unitDropDowns[row].setSelectedItem("");
                            this.screen.selectedUnits[row] = "";
                            this.screen.unitDropDowns[row].setEnabled(false);
                            if (!flag) {
                                break analogMode;
                            }
                        }
                        if (selectedMode.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)) || selectedMode.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)) || selectedMode.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null))) {
                            if (enumRow == -1) {
                                // The facet unit follows the screen's mode and the written unit
                                // follows the chosen mode; the written unit may be null, which the
                                // later checks allow for.
                                final String facetUnit = point.getFacetUnitName(this.screen.mode);
                                final String writtenUnit = point.getWrittenUnitName(selectedMode);
                                final String dataTypeAttributes = this.screen.unitsParser.getDataTypeAttributes(facetUnit, STRINGS[2]);
                                // Reads the point's current status for the chosen mode; this is
                                // the value the forced-value field starts from.
                                double widgetStatus = BForcedInputValueScreen.getPointStatusOf(this.screen, selectedMode, (BInputPoint)this.screen.components[row]).getValue();
                                valueText: {
                                    // An invalid status shows the invalid marker instead of a
                                    // formatted number.
                                    if (BHoneywellUtil.isInvalid(widgetStatus)) {
                                        this.screen.forcedValueFields[row].setText(BHoneywellUtil.getDisplayInvalidValue());
                                        if (!flag) {
                                            break valueText;
                                        }
                                    }
                                    conversion: {
                                        // Unit conversion happens only when the data type
                                        // attributes differ from the first marker. The value is
                                        // moved from the point's internal unit to the written unit
                                        // when one exists, and otherwise to the facet unit. No
                                        // conversion is done when the two unit names match,
                                        // ignoring case.
                                        if (!dataTypeAttributes.equalsIgnoreCase(STRINGS[0])) {
                                            final String propertyUnit = point.getInternalFacetUnitName();
                                            if (writtenUnit != null) {
                                                if (!propertyUnit.equalsIgnoreCase(writtenUnit)) {
                                                    widgetStatus = this.screen.utility.convertUnit(propertyUnit, writtenUnit, widgetStatus);
                                                }
                                                if (!flag) {
                                                    break conversion;
                                                }
                                            }
                                            if (!propertyUnit.equalsIgnoreCase(facetUnit)) {
                                                widgetStatus = this.screen.utility.convertUnit(propertyUnit, facetUnit, widgetStatus);
                                            }
                                        }
                                    }
                                    // The value, converted or not, is shown through the screen's
                                    // shared number format.
                                    this.screen.forcedValueFields[row].setText(this.screen.valueFormat.format(widgetStatus));
                                }
                                this.screen.forcedValueFields[row].setEnabled(true);
                                this.screen.forcedValueFields[row].setEditable(true);
                                // Bounds are stored in the facet unit, so they are converted to
                                // the written unit only when one exists and its name differs. This
                                // keeps them in the same unit as the forced value.
                                double minValue = point.getMinValue(this.screen.mode);
                                double maxValue = point.getMaxValue(this.screen.mode);
                                if (!dataTypeAttributes.equalsIgnoreCase(STRINGS[0])) {
                                    if (writtenUnit != null && !facetUnit.equalsIgnoreCase(writtenUnit)) {
                                        minValue = this.screen.utility.convertUnit(facetUnit, writtenUnit, minValue);
                                        maxValue = this.screen.utility.convertUnit(facetUnit, writtenUnit, maxValue);
                                    }
                                    this.screen.unitDropDowns[row].setEnabled(true);
                                    if (flag) {
                                        this.screen.unitDropDowns[row].setEnabled(false);
                                    }
                                }
                                else {
                                    this.screen.unitDropDowns[row].setEnabled(false);
                                }
                                this.screen.minValueFields[row].setText(this.screen.valueFormat.format(minValue));
                                this.screen.minValueFields[row].setEnabled(true);
                                // In override-style modes the bounds are shown but not editable;
                                // focusLost in the forced-value subscriber checks typed values
                                // against them.
                                this.screen.minValueFields[row].setEditable(false);
                                this.screen.maxValueFields[row].setText(this.screen.valueFormat.format(maxValue));
                                this.screen.maxValueFields[row].setEnabled(true);
                                this.screen.maxValueFields[row].setEditable(false);
                                if (writtenUnit != null) {
                                    this.screen.unitDropDowns[row].setSelectedItem(writtenUnit);
                                    if (flag) {
                                        this.screen.unitDropDowns[row].setSelectedItem(facetUnit);
                                    }
                                }
                                else {
                                    this.screen.unitDropDowns[row].setSelectedItem(facetUnit);
                                }
                                // Records the unit text the drop-down now shows; this selection is
                                // the written unit when present, otherwise the facet unit.
                                this.screen.selectedUnits[row] = this.screen.unitDropDowns[row].getList().getSelectedItem().toString();
                                if (flag) {
                                    this.screen.enumDropDowns[enumRow].setSelectedIndex(0);
                                    this.screen.enumDropDowns[enumRow].setEnabled(true);
                                }
                            }
                            else {
                                // Nested rows carry no value fields of their own here; only their
                                // enum drop-down is enabled and set to its first entry.
                                this.screen.enumDropDowns[enumRow].setSelectedIndex(0);
                                this.screen.enumDropDowns[enumRow].setEnabled(true);
                            }
                            if (!flag) {
                                break analogMode;
                            }
                        }
                        // Waveform and range modes disable the forced value and make the converted
                        // bounds editable, unlike the override modes, where they are read-only.
                        if (selectedMode.equalsIgnoreCase(BForceInputEnum.Sine.getDisplayTag(null)) || selectedMode.equalsIgnoreCase(BForceInputEnum.Cosine.getDisplayTag(null)) || selectedMode.equalsIgnoreCase(BForceInputEnum.Range.getDisplayTag(null))) {
                            this.screen.forcedValueFields[row].setText("");
                            this.screen.forcedValueFields[row].setEnabled(false);
                            double minValue = point.getMinValue(this.screen.mode);
                            double maxValue = point.getMaxValue(this.screen.mode);
                            final String facetUnit = point.getFacetUnitName(this.screen.mode);
                            final String writtenUnit = point.getWrittenUnitName(selectedMode);
                            if (!this.screen.unitsParser.getDataTypeAttributes(facetUnit, STRINGS[2]).equalsIgnoreCase(STRINGS[0])) {
                                if (writtenUnit != null && !facetUnit.equalsIgnoreCase(writtenUnit)) {
                                    minValue = this.screen.utility.convertUnit(facetUnit, writtenUnit, minValue);
                                    maxValue = this.screen.utility.convertUnit(facetUnit, writtenUnit, maxValue);
                                }
                                this.screen.unitDropDowns[row].setEnabled(true);
                                if (flag) {
                                    this.screen.unitDropDowns[row].setEnabled(false);
                                }
                            }
                            else {
                                this.screen.unitDropDowns[row].setEnabled(false);
                            }
                            this.screen.minValueFields[row].setText(this.screen.valueFormat.format(minValue));
                            this.screen.minValueFields[row].setEnabled(true);
                            this.screen.minValueFields[row].setEditable(true);
                            this.screen.maxValueFields[row].setText(this.screen.valueFormat.format(maxValue));
                            this.screen.maxValueFields[row].setEnabled(true);
                            this.screen.maxValueFields[row].setEditable(true);
                            if (writtenUnit != null) {
                                this.screen.unitDropDowns[row].setSelectedItem(writtenUnit);
                                if (flag) {
                                    this.screen.unitDropDowns[row].setSelectedItem(facetUnit);
                                }
                            }
                            else {
                                this.screen.unitDropDowns[row].setSelectedItem(facetUnit);
                            }
                            this.screen.selectedUnits[row] = this.screen.unitDropDowns[row].getList().getSelectedItem().toString();
                        }
                    }
                    if (!flag) {
                        break pointRow;
                    }
                }
                // digital points use the override drop-down instead of the value fields
                digitalMode: {
                    // Digital points treat only these three modes as the cleared state;
                    // ClearContinuousVal is not in this list.
                    if (selectedMode.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)) || selectedMode.equalsIgnoreCase(BForceInputEnum.EmergencyAuto.getDisplayTag(null)) || selectedMode.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null))) {
                        this.screen.overrideDropDowns[row].setSelectedItem("");
                        this.screen.overrideDropDowns[row].setEnabled(false);
                        if (!flag) {
                            break digitalMode;
                        }
                    }
                    if (selectedMode.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)) || selectedMode.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)) || selectedMode.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null))) {
                        this.screen.overrideDropDowns[row].setEnabled(true);
                        // The list is rebuilt with three entries (two blank items and the invalid
                        // marker) before any selection is made, so index 0, 1 or 2 always refers
                        // to this fresh list.
                        this.screen.overrideDropDowns[row].getList().removeAllItems();
                        this.screen.overrideDropDowns[row].getList().addItem("");
                        this.screen.overrideDropDowns[row].getList().addItem("");
                        this.screen.overrideDropDowns[row].getList().addItem(BHoneywellUtil.getDisplayInvalidValue());
                        this.screen.overrideDropDowns[row].setSelectedIndex(0);
                        // Uses the same status lookup as the non-digital override path.
                        final double widgetStatus = BForcedInputValueScreen.getPointStatusOf(this.screen, selectedMode, (BInputPoint)this.screen.components[row]).getValue();
                        if (BHoneywellUtil.isInvalid(widgetStatus)) {
                            this.screen.overrideDropDowns[row].setSelectedItem(BHoneywellUtil.getDisplayInvalidValue());
                            if (flag) {
                                this.screen.overrideDropDowns[row].setSelectedIndex((int)widgetStatus);
                            }
                        }
                        else {
                            // A valid status is truncated to an int and used as a list index; for
                            // example, a status of 1.0 selects the second entry.
                            this.screen.overrideDropDowns[row].setSelectedIndex((int)widgetStatus);
                        }
                    }
                }
                // Bounds and unit do not apply to digital points, so they are blanked and disabled
                // here, with selectedUnits reset to match.
                this.screen.minValueFields[row].setText("");
                this.screen.minValueFields[row].setEnabled(false);
                this.screen.maxValueFields[row].setText("");
                this.screen.maxValueFields[row].setEnabled(false);
                this.screen.unitDropDowns[row].setSelectedItem("");
                this.screen.selectedUnits[row] = "";
                this.screen.unitDropDowns[row].setEnabled(false);
            }
            // With the debug flag off, input points stop here, so the component branch below only
            // handles non-input rows.
            if (!flag) {
                return;
            }
        }
        if (this.screen.components[row] instanceof BHoneywellComponent) {
            final BHoneywellComponent component = (BHoneywellComponent)this.screen.components[row];
            // Every screen row that belongs to this component gets the same mode; an empty array
            // applies nothing.
            final Integer[] rowIndexes = BForcedInputValueScreen.getRowIndexesOf(this.screen, component);
            int i = 0;
            // With the debug flag off, checkBound starts true, so the loop tests the index bound
            // before every pass.
            boolean checkBound = !flag;
            // applies the selected mode to every row of the component
            while (!checkBound || i < rowIndexes.length) {
                checkBound = true;
                final int rowIndex = rowIndexes[i];
                final String rowName = this.screen.modeDropDowns[rowIndex].getName();
                int rowEnumIndex = -1;
                // Here the nested-row test uses the row's drop-down name rather than its parent's,
                // while the enum-row digits still come from the parent name from index 8.
                if (rowName.indexOf(STRINGS[1]) != -1) {
                    rowEnumIndex = Integer.parseInt(this.screen.modeDropDowns[rowIndex].getParent().getName().substring(8));
                }
                // The mode change for each row is delegated to the screen, along with the row's
                // enum index, or -1 for a top-level row.
                BForcedInputValueScreen.applyModeToRowOf(this.screen, rowIndex, selectedMode, rowEnumIndex);
                ++i;
            }
        }
    }
    
    public BForcedInputValueScreen$ModeListWidgetSubscriber(final BForcedInputValueScreen screen) {
        // Keeps the owning screen so the handler can reach its row arrays.
        this.screen = screen;
    }
    
    static {
        // decodes each stored text with a repeating five-value xor key
        final String[] strings = new String[3];
        final String[] encoded = { "", "", "" };
        for (int n = 0; n < encoded.length; ++n) {
            final char[] chars = encoded[n].toCharArray();
            int pos = 0;
            do {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 122;
                        break;
                    case 1:
                        key = 25;
                        break;
                    case 2:
                        key = 77;
                        break;
                    case 3:
                        key = 41;
                        break;
                    default:
                        key = 75;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            // Interning lets equal decoded strings share a single instance.
            strings[n] = new String(chars).intern();
        }
        STRINGS = strings;
    }
}
