package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.util.Array;

public class BNvLowerEditingPane extends BDialog {
    static final BBrush backgroundBrush;
    Array valueArray;
    boolean isNew;
    BLonSpyder spyder;
    boolean modified;
    boolean initialized;
    boolean checkBoxListener;
    boolean listenersEnabled;
    String[] nvNames;
    int[] rowIndexes;
    boolean checkMemory;
    BIResourceManager resourceManager;
    String originalName;
    int currentNsnvtType;
    int displayMode;
    int maxMinRows;
    boolean removeLinksOnRename;
    int errorCode;
    boolean inApplicationLogic;
    String currentName;
    String[] entryIds;
    Map usageCounts;
    BTreeTable treeTable;
    BComponent component;
    DefaultTableModel tableModel;
    BExistingNvSelectListPane existingNvPane;
    BRadioButton failDetectYes;
    BStringTextField nameField;
    static Class arrayElementClass;

    /**
     * Pushes the edited table rows onto the points of the variable named currentName, then stores
     * the variable under its property again. Field index i is also the table row index, so fields
     * and rows must be in the same order. Any exception is printed, and the variable as far as it
     * got, possibly null or half updated, is returned.
     */
    private final INetworkVariable applyPointSettings() {
        INetworkVariable variable = null;
        try {
            variable = (INetworkVariable) component.get(SlotPath.escape(currentName));
            Property property = component.getProperty(SlotPath.escape(currentName));
            INetworkVariable defaultValue = (INetworkVariable) property.getDefaultValue();
            Property[] fields = defaultValue.getFields();
            for (int i = 0; i < fields.length; i++) {
                BValue fieldDefault = fields[i].getDefaultValue();
                // The ord is read from the property default, not the live variable, and the point
                // it resolves to is changed in place.
                if (fieldDefault instanceof BOrd) {
                    BIOPointInterface point = (BIOPointInterface) ((BOrd) ((BComponent) defaultValue).get(fields[i]))
                            .resolve(component.getComponentSpace()).get();
                    if (point != null) {
                        // When the name field matches either string, only the unit name is copied
                        // from the table. Otherwise the row's facets are applied, and null facets
                        // leave the point unchanged.
                        if (!nameField.getText().equalsIgnoreCase(strings[155]) && !nameField.getText().equalsIgnoreCase(strings[156])) {
                            BFacets facets = getFacetsForRow(i);
                            if (facets != null) {
                                point.setFacets(false, facets);
                            }
                        } else {
                            // table column holding the unit name depends on the display mode
                            int column = 2;
                            // Modes 0 and 2 read column 3. Mode 1 and any other value read column
                            // 2.
                            if (displayMode == 0) {
                                column = 3;
                            } else if (1 == displayMode) {
                                column = 2;
                            } else if (2 == displayMode) {
                                column = 3;
                            }
                            point.setInternalUnitName(tableModel.getValueAt(i, column).toString());
                        }
                    }
                } else if (fieldDefault instanceof BIOPointInterface) {
                    BIOPointInterface point = (BIOPointInterface) ((BComponent) variable).get(fields[i]);
                    if (point != null) {
                        if (!nameField.getText().equalsIgnoreCase(strings[155]) && !nameField.getText().equalsIgnoreCase(strings[156])) {
                            BFacets facets = getFacetsForRow(i);
                            if (facets != null) {
                                point.setFacets(false, facets);
                            }
                        } else {
                            int column = 2;
                            if (displayMode == 0) {
                                column = 3;
                            } else if (1 == displayMode) {
                                column = 2;
                            } else if (2 == displayMode) {
                                column = 3;
                            }
                            point.setInternalUnitName(tableModel.getValueAt(i, column).toString());
                        }
                        if (variable instanceof BXL10NextGenNvi) {
                            ((BComponent) variable).set(fields[i].getName(), (BInputPoint) point);
                        } else if (variable instanceof BXL10NextGenNvo) {
                            ((BComponent) variable).set(fields[i].getName(), (BOutputPoint) point);
                        } else if (variable instanceof BXL10NextGenNci) {
                            ((BComponent) variable).set(fields[i].getName(), (BInputPoint) point);
                        }
                    }
                }
            }
            // Only the three known kinds are set back on the component. Any other kind is returned
            // without being set.
            if (variable instanceof BXL10NextGenNvi) {
                component.set(property, (BXL10NextGenNvi) variable);
                return variable;
            }
            if (variable instanceof BXL10NextGenNvo) {
                component.set(property, (BXL10NextGenNvo) variable);
                return variable;
            }
            if (variable instanceof BXL10NextGenNci) {
                component.set(property, (BXL10NextGenNci) variable);
            }
            return variable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return variable;
    }

    /**
     * Builds a new input variable from the first maxMinRows table rows and swaps it in for the one
     * named currentName. Returns 0 on success, 17 when no name can be reserved, or the code in
     * errors when creation fails. Memory and units-store failures only set errorCode and leave the
     * return value at 0.
     */
    private final int replaceNvi() {
        int nsnvtType = 0;
        int result = 0;
        String nvName = null;
        Property property = component.getProperty(SlotPath.escape(currentName));
        BXL10NextGenNvi defaultValue = (BXL10NextGenNvi) property.getDefaultValue();
        String[] names = new String[maxMinRows];
        String[] column1 = new String[maxMinRows];
        String[] column2 = new String[maxMinRows];
        String[] column3 = new String[maxMinRows];
        BOrd[] ords = new BOrd[maxMinRows];
        for (int row = 0; row < maxMinRows; row++) {
            names[row] = tableModel.getValueAt(row, 0).toString();
            column1[row] = tableModel.getValueAt(row, 1).toString();
            column2[row] = tableModel.getValueAt(row, 2).toString();
            column3[row] = tableModel.getValueAt(row, 3).toString();
            ords[row] = null;
        }
        boolean failDetect;
        if (failDetectYes.isSelected()) {
            failDetect = true;
        } else {
            failDetect = false;
        }
        // A chosen type (dropdown index above 0) gives its id and item name. A chosen existing
        // name is reserved with type 0. Every other case reserves a fresh name with type 0.
        if (existingNvPane.checkBox.isSelected()) {
            if (existingNvPane.onRadio.isSelected()) {
                if (existingNvPane.firstDropDown.getSelectedIndex() > 0) {
                    // Dropdown index 0 has no entry in entryIds, so the id is read at the index
                    // minus one; index 3 reads entryIds[2].
                    nsnvtType = Integer.parseInt(entryIds[existingNvPane.firstDropDown.getSelectedIndex() - 1]);
                    nvName = existingNvPane.firstDropDown.getSelectedItem().toString();
                } else {
                    nsnvtType = 0;
                    String reserved = reserveName((String) null);
                    if (reserved == null) {
                        return 17;
                    }
                    nvName = reserved;
                }
            } else if (existingNvPane.offRadio.isSelected()) {
                if (existingNvPane.secondDropDown.getSelectedIndex() > 0) {
                    nsnvtType = 0;
                    nvName = reserveName(existingNvPane.secondDropDown.getSelectedItem().toString());
                } else {
                    nsnvtType = 0;
                    String reserved = reserveName((String) null);
                    if (reserved == null) {
                        return 17;
                    }
                    nvName = reserved;
                }
            }
        } else {
            nsnvtType = 0;
            String reserved = reserveName((String) null);
            if (reserved == null) {
                return 17;
            }
            nvName = reserved;
        }
        this.currentNsnvtType = nsnvtType;
        // The class is loaded once and cached in a static field shared by all panes.
        Class elementClass = BNvLowerEditingPane.arrayElementClass;
        if (elementClass == null) {
            elementClass = loadClass(strings[4], false);
            BNvLowerEditingPane.arrayElementClass = elementClass;
        }
        Array errors = new Array(elementClass);
        BXL10NextGenNvi nvi = BNVManager.createNviObject(names, column1, column2, column3, ords, failDetect, nsnvtType, nvName, errors);
        if (nvi != null) {
            // A rename gives up one use of the old name. The count drops by one and the key is
            // removed instead of reaching zero, so the map keeps only positive counts.
            if (originalName.compareToIgnoreCase(nvName) != 0 && !usageCounts.isEmpty() && usageCounts.containsKey(originalName)) {
                int count = (Integer) usageCounts.get(originalName);
                if (1 == count) {
                    usageCounts.remove(originalName);
                } else {
                    Integer decremented = new Integer(count - 1);
                    usageCounts.put(originalName, decremented);
                }
            }
            if (checkMemory) {
                int[] oldMemory = resourceManager.calculateMemoryForTheObject(defaultValue);
                int[] newMemory = resourceManager.calculateMemoryForTheObject(nvi);
                int pointCount = 0;
                Property[] fields = defaultValue.getFields();
                for (int i = 0; i < fields.length; i++) {
                    // Only fields still mapped to a row (index above -1) and of the point type are
                    // counted. rowIndexes must be at least as long as the field list.
                    if (rowIndexes != null && rowIndexes[i] > -1 && fields[i] != null
                            && fields[i].getType().getTypeName().equalsIgnoreCase(strings[101])) {
                        pointCount++;
                    }
                }
                BIOPointInterface[] oldPoints = new BIOPointInterface[pointCount];
                BIOPointInterface[] newPoints = new BIOPointInterface[pointCount];
                int pointIndex = 0;
                for (int i = 0; i < fields.length; i++) {
                    if (rowIndexes != null && rowIndexes[i] > -1 && fields[i] != null
                            && fields[i].getType().getTypeName().equalsIgnoreCase(strings[101])) {
                        BOrd ord = (BOrd) defaultValue.get(fields[i]);
                        try {
                            // An ord that fails to resolve leaves a null old point, which is
                            // passed on as it is.
                            oldPoints[pointIndex] = (BIOPointInterface) ord.resolve(component.getComponentSpace()).get();
                        } catch (Exception e) {}
                        // The new point is looked up by the table row at pointIndex, not i, so
                        // kept point fields and their table rows must appear in the same order.
                        newPoints[pointIndex] = (BIOPointInterface) nvi.get(SlotPath.escape(tableModel.getValueAt(pointIndex, 0).toString()));
                        pointIndex++;
                    }
                }
                // A new variable has no old points, so null is passed in their place.
                if (!isNew) {
                    int[][] pointMemory = resourceManager.calculateMemoryForThePoints(oldPoints, newPoints);
                    // Both memory arrays and every row of the point result must have at least five
                    // entries. Column 0 holds the old value and column 1 the new one.
                    for (int i = 0; i < 5; i++) {
                        oldMemory[i] += pointMemory[i][0];
                        newMemory[i] += pointMemory[i][1];
                    }
                } else {
                    int[][] pointMemory = resourceManager.calculateMemoryForThePoints(null, newPoints);
                    for (int i = 0; i < 5; i++) {
                        oldMemory[i] += pointMemory[i][0];
                        newMemory[i] += pointMemory[i][1];
                    }
                }
                IValidator validator = resourceManager.getValidator();
                BComponent[] newComponents = new BComponent[1];
                newComponents[0] = nvi;
                BComponent[] oldComponents = new BComponent[1];
                oldComponents[0] = defaultValue;
                boolean updateUnitsStore;
                if (!isNew) {
                    updateUnitsStore = validator.updateUnitsStore(oldComponents, newComponents);
                } else {
                    updateUnitsStore = validator.updateUnitsStore(null, newComponents);
                }
                if (!updateUnitsStore) {
                    errorCode = 32;
                }
                // A nonzero memory result overrides the units-store code 32 set above.
                int memoryResult = resourceManager.updateMemoryForTheObject(oldMemory, newMemory);
                if (memoryResult != 0) {
                    errorCode = memoryResult;
                }
            }
            // The old property is removed before the new variable is added, with flags 4, under
            // the text of the name field.
            component.remove(property);
            component.add(nameField.getText(), nvi, 4, null);
            BComponent added = (BComponent) component.get(nameField.getText());
            BOrd handleOrd = added.getHandleOrd();
            Property[] fields = defaultValue.getFields();
            // Fields whose row was deleted (index -1) are dropped from the old variable, and their
            // input points are removed from their parent by display name.
            for (int i = 0; i < fields.length; i++) {
                if (rowIndexes != null && rowIndexes[i] == -1 && fields[i] != null) {
                    if (fields[i].getType().getTypeName().equalsIgnoreCase(strings[101])) {
                        BOrd ord = (BOrd) defaultValue.get(fields[i]);
                        BInputPoint point = null;
                        try {
                            point = (BInputPoint) ord.resolve(component.getComponentSpace()).get();
                        } catch (Exception e) {}
                        if (point != null) {
                            ((BComponent) point.getParent())
                                    .remove(SlotPath.escape(((BComponent) point).getDisplayName(null)));
                        }
                    }
                    defaultValue.remove(fields[i]);
                }
            }
            // After the removals the remaining fields line up with table rows by index, so each
            // field is renamed to its row's name.
            Property[] remainingFields = defaultValue.getFields();
            for (int i = 0; i < remainingFields.length; i++) {
                if (remainingFields[i] != null) {
                    String rowName = tableModel.getValueAt(i, 0).toString();
                    if (remainingFields[i].getName().compareTo(rowName) != 0) {
                        defaultValue.rename(remainingFields[i], rowName);
                    }
                    if (remainingFields[i].getType().getTypeName().equalsIgnoreCase(strings[101])) {
                        BOrd ord = (BOrd) defaultValue.get(remainingFields[i]);
                        BInputPoint point = null;
                        try {
                            point = (BInputPoint) ord.resolve(component.getComponentSpace()).get();
                        } catch (Exception e) {}
                        // The existing point is kept. It takes the facets of the matching field in
                        // the new variable, its hidden handle is switched to the new variable's
                        // handle, and the new field is pointed at it.
                        if (point != null) {
                            Property pointProperty = nvi.getProperty(SlotPath.escape(rowName));
                            BInputPoint pointDefault = (BInputPoint) pointProperty.getDefaultValue();
                            point.setFacets(true, pointDefault.getFacets(true));
                            point.setFacets(false, pointDefault.getFacets(false));
                            BOrd[] oldHandles = new BOrd[1];
                            BOrd[] newHandles = new BOrd[1];
                            oldHandles[0] = (BOrd) point.get(strings[103]);
                            newHandles[0] = handleOrd;
                            point.updateHiddenObjectHandle(oldHandles, newHandles);
                            added.set(pointProperty, ord);
                        }
                    }
                }
            }
            try {
                updateModifiedState();
                // A rename or an edit marks the new variable modified, may drop links on the old
                // name, and flags the library item. Inside application logic the status and image
                // are set to 2, and only an edit without a rename also reports a block addition.
                if (currentName.compareTo(nameField.getText()) != 0) {
                    ((BXL10NextGenNvi) added).setBNviModified(BLonBoolean.make(true));
                    if (removeLinksOnRename) {
                        removeSlotLinks(currentName, strings[129]);
                    }
                    BUtilityClass.setLibItemModifiedFlag((BILibItem) component);
                    if (inApplicationLogic) {
                        BUtilityClass.setApplicationLogicCompileStatus(component, null, 2);
                        BUtilityClass.setApplicationLogicShortStackImage(component, null, 2);
                    }
                } else if (this.modified) {
                    ((BXL10NextGenNvi) added).setBNviModified(BLonBoolean.make(true));
                    if (removeLinksOnRename) {
                        removeSlotLinks(currentName, strings[129]);
                    }
                    BUtilityClass.setLibItemModifiedFlag((BILibItem) component);
                    if (inApplicationLogic) {
                        BUtilityClass.setApplicationLogicCompileStatus(component, null, 2);
                        BUtilityClass.setApplicationLogicShortStackImage(component, null, 2);
                        ((BIMacro) component).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((ApplicationNvModel) treeTable.getTreeTableModel()).applicationModified();
            return result;
        }
        // On failure the reserved name is released, and the result is the first error entry, or 0
        // if that entry is null.
        releaseName(nvName);
        if (errors.get(0) != null) {
            result = ((BInteger) errors.get(0)).getInt();
        }
        return result;
    }
}
