/*
 * Builds and runs a modal dialog in which the user moves slot entries of a given set of components
 * from a candidate list into a selection. The chosen ords, names and check flags are then handed
 * to a CommonViewToolBar through SetPointSelection. InvokeUI validates the input arrays and opens
 * the dialog. makeStaticReferences binds the named widgets of the loaded layout, fills the source
 * list with an all-components row followed by one row per component, and preloads the current
 * selection through setDefaults. Mode 3 keeps the selection in the plain selectedList, while modes
 * 0 and 1 show it as checkbox-and-label rows in a grid inside the scroll pane. In both views
 * thrdLevelOrds holds one ord per selected row in row order, and secondLevelOrds, selSecLevelOrds
 * and deselSecLevelOrds carry the ords of candidate entries and of entries being moved, indexed
 * like the item arrays the move methods receive.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.tridium.kitpx.BBoundLabel;
import com.tridium.kitpx.BBoundLabelBinding;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.Array;
import javax.baja.workbench.BWbShell;

/**
 * Implements IStaticReferenceCallback so createPanesAndOpenDialog can pass this dialog to the
 * layout helper. makeStaticReferences takes a root widget and binds the widget fields below to its
 * named children.
 */
public class BPointSelectionDialog extends BDialog implements IStaticReferenceCallback {
    public static final Type TYPE;
    /**
     * Public and static, so the check flags of the last setSelectionPoint or setSimSelectionPoint
     * call are shared by every dialog instance; setDefaults clears it to null.
     */
    public static int[] selchkArray;
    /**
     * Static row number appended to the grid slot names of each checkbox/label pair. It is only
     * ever incremented here and never reset, so slot names stay distinct across rows and across
     * dialog instances.
     */
    static int rowCounter = 0;
    String baseName;
    /**
     * Components offered in the source list; components[i] corresponds to source-list row i + 1
     * and to navOrds[i + 1].
     */
    BComponent[] components;
    BComponent selectedComponent;
    BButton addButton, removeButton, moveUpButton, moveDownButton, navigateButton;
    BLabel leftTitleLabel, rightTitleLabel, hintLabel, statusLabel, emptyLabel;
    BTextField detailTextField, summaryTextField;
    BExpandablePane detailsPane;
    BCheckBox selectAllCheckBox;
    BGridPane checkGridPane, radioGridPane;
    CheckBoxSubscriber boxSubscriber;
    LabelSubscriber labelSubscriber;
    SelectAllSubscriber selectAllSubscriber;
    BScrollPane listScrollPane;
    BWidget[] childPanes;
    /**
     * sourceList lists the components, candidateList the slots still selectable for the chosen
     * component, and selectedList the chosen entries in mode 3.
     */
    BList sourceList, candidateList, selectedList;
    BColor highlightColor;
    ArrayList savedList, pendingList;
    String[] selectedPaths, selectedNames;
    /**
     * In modes 0 and 1, keyStrings, labelList and checkBoxList hold one entry per grid row and
     * stay index-aligned with thrdLevelOrds. checkedKeys holds the slot names of the checkboxes
     * that are checked.
     */
    ArrayList keyStrings, labelList, checkBoxList, checkedKeys, reserveList1, reserveList2, reserveList3, reserveList4, reserveList5;
    ToggleCommand modeCommand, singleModeCommand, multiModeCommand;
    /**
     * modeType is the ordinal of the mode enum given to InvokeUI and picks the list view (3) or
     * the grid view (0 and 1). keyIndex, labelIndex and currentLabelText are scratch values of the
     * grid-mode deselect method.
     */
    int modeType, spareIndex, keyIndex, labelIndex, spareCount1, spareCount2;
    String spareText1, spareText2, currentLabelText;
    Object[] spareObjects1, spareObjects2;
    BOrd[] navOrds;
    /**
     * Typed Niagara arrays created in resetState. thrdLevelOrds runs parallel to the selected rows
     * and secondLevelOrds to the candidates, while selSecLevelOrds and deselSecLevelOrds run
     * parallel to the item arrays of the add and remove methods.
     */
    public Array secondLevelOrds, selSecLevelOrds, deselSecLevelOrds, thrdLevelOrds;
    BOrd[] sourceOrds;
    String[] sourceValues;
    int[] sourceFlags;
    /**
     * 0 selects the single-entry mode command and 1 the multi-entry one when the radio buttons are
     * built.
     */
    int selectionMode;
    BModeUI modeUI;
    /**
     * 1 sends found slots straight into candidateList; 2 collects them in displayOrds and
     * selSecLevelOrds instead.
     */
    int displayMode;
    Array displayOrds;
    BWidget parentWidget;
    private CommonViewToolBar toolBar;

    /**
     * Writes every argument to the trace log: each component name, each ord, and value/flag pairs
     * only when both arrays exist and have equal length. A null mode is skipped rather than
     * dereferenced.
     */
    public void print(String partsName, BComponent[] parts, BOrd[] ords, String[] values, int[] flags, int selmod, BPiranhaModeEnum modetype) {

        BUtilityClass.LOG.trace(stringTable[7]);
        BUtilityClass.LOG.trace(stringTable[11] + partsName);
        if (parts != null)
            for (int i = 0; i < parts.length; i++)
                BUtilityClass.LOG.trace(stringTable[9] + i + stringTable[3] + parts[i].getName());
        if (ords != null)
            for (int i = 0; i < ords.length; i++) {
                BUtilityClass.LOG.trace(stringTable[5] + i + stringTable[3] + ords[i].toString());
            }
        if (values != null && flags != null && values.length == flags.length) {
            for (int i = 0; i < values.length; i++) {
                BUtilityClass.LOG.trace(stringTable[8] + i + stringTable[3] + values[i] + stringTable[6] + flags[i]);
            }
        } else {
            BUtilityClass.LOG.trace(stringTable[2]);
        }
        if (modetype != null) {
            BUtilityClass.LOG.trace(stringTable[10] + modetype.getTag());
        }
        BUtilityClass.LOG.trace(stringTable[4] + selmod);
        BUtilityClass.LOG.trace(stringTable[1]);
    }

    /**
     * Entry point that stores the inputs, checks that ords, values and flags line up, and opens
     * the dialog. ords[i], vstring[i] and flags[i] describe the i-th preselected entry, with a
     * flag of 1 meaning checked. modetype must not be null, since its ordinal is read directly,
     * unlike print, which accepts null.
     */
    public void InvokeUI(String basename, BComponent[] pnts, BOrd[] ords, String[] vstring, int[] flags, int selectionmode, BPiranhaModeEnum modetype, CommonViewToolBar toolbar) {
        print(basename, pnts, ords, vstring, flags, selectionmode, modetype);
        sourceOrds = ords;
        sourceValues = vstring;
        sourceFlags = flags;
        // The selectionmode argument is not stored; the dialog always starts with selectionMode 1,
        // so the multi-entry mode command ends up selected.
        selectionMode = 1;
        baseName = basename;
        components = pnts;
        modeType = modetype.getOrdinal();
        toolBar = toolbar;
        if (components != null && components.length > 0) {
            // Missing arrays only log a trace here and do not stop the dialog from opening.
            if (ords == null || null == vstring || null == flags) {
                BUtilityClass.LOG.trace(stringTable[23]);
            } else {
                // Arrays of different lengths would misalign the parallel lookups in setDefaults,
                // so the dialog is not opened at all. For example, 3 ords with 2 flags returns
                // after logging all three lengths.
                if (ords.length != vstring.length || ords.length != flags.length) {
                    BUtilityClass.LOG.trace(stringTable[22] + ords.length);
                    BUtilityClass.LOG.trace(stringTable[16] + flags.length);
                    BUtilityClass.LOG.trace(stringTable[20] + vstring.length);
                    BUtilityClass.LOG.trace(stringTable[24]);
                    return;
                }
            }

            // Mode 3 and modes 0/1 get different titles; any other ordinal keeps the empty title
            // passed by the constructor.
            if (modeType == 3) {
                this.setTitle(stringTable[19]);
            } else if (modeType == 1 || modeType == 0) {
                this.setTitle(stringTable[18]);
            }
            createPanesAndOpenDialog();
        } else {
            BDialog.warning(parentWidget, stringTable[17], stringTable[21]);
        }
    }

    /**
     * Loads the pane layout and opens the dialog as a modal window.
     */
    public void createPanesAndOpenDialog() {
        // Modality is set before the pane layout is built and the window is opened.
        this.setModal(true);
        // BLayoutUtil builds the widget tree named after baseName, and doParentAssignment receives
        // this dialog, which as IStaticReferenceCallback offers makeStaticReferences for binding
        // the widgets.
        BLayoutUtil layout = new BLayoutUtil(baseName);
        childPanes = layout.initPanes();
        layout.doParentAssignment(this);
        // The first pane returned becomes the dialog content and sets the dialog size, although
        // open below then passes fixed bounds.
        this.setContent(childPanes[0]);
        this.setSize(childPanes[0].getWidth(), childPanes[0].getHeight());
        // Subscribers are created here so createLabels can subscribe new rows;
        // makeStaticReferences and setDefaults create their own as well.
        boxSubscriber = new CheckBoxSubscriber(this);
        labelSubscriber = new LabelSubscriber(this);
        selectAllSubscriber = new SelectAllSubscriber(this);
        this.open(200.0, 120.0, 600.0, 590.0);
    }

    /**
     * Binds the fields to named children of w, wires the mode radio buttons and the source list,
     * shows either the list view or the grid view, and finally loads the preselected entries. It
     * must run before any add or remove handler, because the other methods read the widgets set
     * here.
     */
    public void makeStaticReferences(BWidget w) {
        boolean isDebugMode = CommonViewToolBar.debugFlag;
        BWidget[] childWidgets = w.getChildWidgets();
        // In debug mode each call flips a shared flag in BUtilityClass.
        if (isDebugMode) {
            BUtilityClass.flag = !BUtilityClass.flag;
        }
        // Only direct children of w are aligned: labels to the left, buttons centered.
        for (int i = 0; i < childWidgets.length; i++) {
            if ((childWidgets[i]) instanceof BLabel) {
                ((BLabel) (childWidgets[i])).setHalign(BHalign.left);
            } else if ((childWidgets[i]) instanceof BButton) {
                ((BButton) (childWidgets[i])).setHalign(BHalign.center);
            }
        }

        // Each widget is found by its slot name in the layout; a missing or differently typed
        // child makes the cast or the following call fail.
        listScrollPane = (BScrollPane) w.get(stringTable[47]);
        radioGridPane = (BGridPane) w.get(stringTable[39]);
        radioGridPane.setColumnCount(1);
        leftTitleLabel = (BLabel) w.get(stringTable[53]);
        statusLabel = (BLabel) w.get(stringTable[57]);
        emptyLabel = (BLabel) w.get(stringTable[45]);
        selectAllCheckBox = (BCheckBox) w.get(stringTable[59]);
        // A new SelectAllSubscriber replaces the one made in createPanesAndOpenDialog and is bound
        // to the checkbox just found.
        selectAllSubscriber = new SelectAllSubscriber(this);
        selectAllSubscriber.subscribe(selectAllCheckBox);
        BLabel detailLabel = new BLabel(stringTable[58]);
        summaryTextField = new BTextField();
        detailTextField = new BTextField();
        // The expandable details pane shows summaryTextField when collapsed and detailLabel with
        // detailTextField when expanded; getOutProperties fills both fields.
        BEdgePane detailTextPane = new BEdgePane(null, detailTextField, detailLabel, null, null);

        detailsPane = (BExpandablePane) w.get(stringTable[62]);
        detailsPane.setSummary(summaryTextField);
        detailsPane.setExpansion(detailTextPane);
        detailsPane.setExpanderVisible(true);

        rightTitleLabel = (BLabel) w.get(stringTable[52]);
        hintLabel = (BLabel) w.get(stringTable[46]);
        addButton = (BButton) w.get(stringTable[41]);
        removeButton = (BButton) w.get(stringTable[55]);
        navigateButton = (BButton) w.get(stringTable[38]);
        moveUpButton = (BButton) w.get(stringTable[56]);
        BImage upImage = BImage.make(BIcon.std(stringTable[50]));
        moveUpButton.setImage(upImage);
        moveDownButton = (BButton) w.get(stringTable[44]);
        BImage downImage = BImage.make(BIcon.std(stringTable[49]));
        moveDownButton.setImage(downImage);
        sourceList = (BList) w.get(stringTable[48]);
        summaryTextField.setEditable(false);
        summaryTextField.setVisibleColumns(70);
        detailTextField.setEditable(false);
        detailTextField.setVisibleColumns(70);
        String ALL_FUNCTIONAL_BLKS = stringTable[32];
        // The all-components entry is row 0, so source-list row n stands for components[n - 1].
        if (components.length > 0)
            sourceList.addItem(ALL_FUNCTIONAL_BLKS);

        // navOrds has one more slot than components. Index 0 stays null for the all-components
        // row, which keeps navOrds aligned with the source-list rows.
        navOrds = new BOrd[components.length + 1];
        navOrds[0] = null;
        for (int i = 0; i < components.length; i++) {
            navOrds[i + 1] = components[i].getNavOrd();
            String strOrdToGBName = components[i].getNavOrd().toString();
            BComponent temp = components[i];
            String fbName = strOrdToGBName.substring(strOrdToGBName.lastIndexOf("") + 1);
            BUtilityClass.LOG.trace(stringTable[43] + fbName);
            sourceList.addItem(fbName);
            BUtilityClass.LOG.trace(stringTable[63] + components[i].getNavOrd());
        }
        candidateList = (BList) w.get(stringTable[42]);
        selectedList = (BList) w.get(stringTable[54]);
        // Both toggle commands are registered with one ModeGroupListener and shown as radio
        // buttons in the single-column grid.
        singleModeCommand = new ToggleCommand(this, stringTable[51]);
        multiModeCommand = new ToggleCommand(this, stringTable[40]);
        ModeGroupListener modeGrp = new ModeGroupListener(this);
        modeGrp.add(singleModeCommand);
        modeGrp.add(multiModeCommand);
        radioGridPane.add(null, new BRadioButton(singleModeCommand));
        radioGridPane.add(null, new BRadioButton(multiModeCommand));
        BUtilityClass.LOG.trace(stringTable[61] + selectionMode);
        // selectionMode is always 1 after InvokeUI, so multiModeCommand is the one selected.
        if (selectionMode == 0)
            singleModeCommand.setSelected(true);
        if (selectionMode == 1)
            multiModeCommand.setSelected(true);
        boolean hidden = false;
        hintLabel.setVisible(hidden);
        // Mode 3 shows the plain selectedList and hides the grid scroll pane, the titles, the
        // status label and the select-all box.
        if (3 == modeType) {
            selectedList.setVisible(true);
            listScrollPane.setVisible(false);
            radioGridPane.setVisible(false);
            leftTitleLabel.setVisible(false);
            statusLabel.setVisible(false);
            rightTitleLabel.setVisible(false);
            hintLabel.setVisible(false);
            statusLabel.setHalign(BHalign.center);
            selectAllCheckBox.setVisible(false);
        }
        // Modes other than 3, and any mode while debugging, show the grid scroll pane with both
        // titles and hide selectedList. In debug mode with mode 3 this overrides the settings just
        // made.
        if (3 != modeType || isDebugMode) {
            radioGridPane.setVisible(false);
            listScrollPane.setVisible(true);
            selectedList.setVisible(false);
            leftTitleLabel.setVisible(true);
            emptyLabel.setVisible(false);
            rightTitleLabel.setVisible(true);
            leftTitleLabel.setHalign(BHalign.left);
            statusLabel.setHalign(BHalign.left);
        }

        // Listeners are attached only after every button and list above has been bound.
        InstantiateSubscribers();
        BWbShell shell = BWbShell.getWbShell(this);
        // Navigation is enabled only when the dialog sits in a Niagara workbench frame, and never
        // while debugging.
        if ((Object) shell instanceof BNiagaraWbFrame) {
            navigateButton.setEnabled(true);
            if (isDebugMode)
                navigateButton.setEnabled(false);
        } else {
            navigateButton.setEnabled(false);
        }
        // Preselected entries are loaded only when ords were given; reading sourceOrds.length
        // assumes ords was not null.
        if (sourceOrds.length > 0) {
            setDefaults(components);
            // Outside debug mode it returns here, before the final trace line.
            if (!isDebugMode)
                return;
        }
        BUtilityClass.LOG.trace(stringTable[60]);
    }

    /**
     * Loads the entries given to InvokeUI as the current selection: as lines of selectedList in
     * mode 3, or as checkbox/label rows in checkGridPane in modes 0 and 1. Every entry's ord goes
     * into thrdLevelOrds, so selection rows and ords stay index-aligned. Entries with flag 1 start
     * checked.
     */
    public void setDefaults(BComponent[] mainComponents) {
        BUtilityClass.LOG.trace(stringTable[65]);
        int rowNum = 0;
        // Clears earlier ords and result arrays so a repeated call does not append to an older
        // selection.
        thrdLevelOrds.clear();
        selectedNames = null;
        selectedPaths = null;
        selchkArray = null;
        BComponent compm = new BComponent();
        for (int j = 0; j < sourceOrds.length; j++) {
            String strOrdToGBName = sourceOrds[j].toString();
            String gbStrOrd = sourceValues[j].toString();
            BUtilityClass.LOG.trace(stringTable[64] + strOrdToGBName);
            BUtilityClass.LOG.trace(stringTable[66] + gbStrOrd);
            for (int k = 0; k < mainComponents.length; k++) {
                // Ords are compared as session-relative strings, so differences in the session
                // part of an ord do not prevent a match. The last matching component wins.
                if (sourceOrds[j].relativizeToSession().toString().equals(mainComponents[k].getNavOrd().relativizeToSession().toString())) {
                    compm = mainComponents[k];
                }
            }
            int val = sourceFlags[j];
            String fbName = strOrdToGBName.substring(strOrdToGBName.lastIndexOf("") + 1);
            if (3 == modeType) {
                // Each line reads component name, a colon, then the unescaped slot name;
                // setSimSelectionPoint later splits this text.
                selectedList.addItem(fbName + ':' + SlotPath.unescape(gbStrOrd));
                thrdLevelOrds.add(sourceOrds[j]);
            } else if (1 == modeType || modeType == 0) {
                BBoundLabel boundLabel = new BBoundLabel();
                boundLabel.setText(fbName + ':' + SlotPath.unescape(gbStrOrd));
                BBoundLabelBinding binding = new BBoundLabelBinding();
                boundLabel.add(stringTable[12], binding);
                BCheckBox checkBox = new BCheckBox();
                checkBox.setHalign(BHalign.left);
                boundLabel.setHalign(BHalign.left);
                // The key keeps the slot name escaped, the same form createLabels builds, so
                // lookups by key during deselection find it.
                keyStrings.add(fbName + ':' + gbStrOrd);
                thrdLevelOrds.add(sourceOrds[j]);
                labelList.add(boundLabel);
                checkBoxList.add(checkBox);
                // Checkbox and label share the row number, so their slot names differ only in
                // prefix. setSelectionPoint relies on this to find a label's checkbox.
                checkGridPane.add(stringTable[14] + rowCounter, checkBox);
                checkGridPane.add(stringTable[15] + rowCounter, boundLabel);
                rowCounter++;
                if (val == 1) {
                    checkBox.setSelected(true);
                    // The recorded name is the slot name the checkbox received from the grid,
                    // which is the checkbox prefix plus the row number.
                    checkedKeys.add(checkBox.getName());
                }
                boxSubscriber = new CheckBoxSubscriber(this);
                labelSubscriber = new LabelSubscriber(this);
                // The select-all box is set checked whenever a row is loaded, whatever that row's
                // flag is.
                selectAllCheckBox.setSelected(true);
                boxSubscriber.subscribe(checkBox);
                labelSubscriber.subscribe(boundLabel);

                checkGridPane.setRowAlign(BValign.fill);
                checkGridPane.setColumnAlign(BHalign.fill);
                checkGridPane.setValign(BValign.top);
                checkGridPane.setHalign(BHalign.left);
                checkGridPane.setColumnGap(35);
                listScrollPane.setContent(checkGridPane);
            }
        }
    }

    /**
     * Pairs each button or list field with a listener constructed with this dialog. Note the
     * pairing, such as OkButtonListener on addButton, because listener names and field names
     * differ.
     */
    public void InstantiateSubscribers() {
        new OkButtonListener(this).subscribe(addButton);
        new CancelButtonListener(this).subscribe(removeButton);
        new HelpButtonListener(this).subscribe(navigateButton);
        new AddSelectionListener(this).subscribe(moveUpButton);
        new RemoveSelectionListener(this).subscribe(moveDownButton);
        new PointClickListener(this).subscribe(sourceList);
        new PointDoubleClickListener(this).subscribe(candidateList);
        new SelectedListSubscriber(this).subscribe(selectedList);
    }

    /**
     * Adds each item, text "component:slot", as a new checked row in the grid view and moves its
     * ord from the candidate ords to thrdLevelOrds. Item i uses selSecLevelOrds.get(i), so the
     * caller must fill selSecLevelOrds in the same order as items.
     */
    public void createLabels(Object[] items) {
        for (int i = 0; i < items.length; i++) {
            try {
                BBoundLabel boundLabel = new BBoundLabel();
                boundLabel.setText(items[i].toString());
                BBoundLabelBinding binding = new BBoundLabelBinding();
                boundLabel.add(stringTable[12], binding);
                // In single mode at most 14 rows may exist. Once keyStrings holds 14, a message is
                // shown and the remaining items are not added.
                if ((singleModeCommand.isSelected()) && (keyStrings.size() >= 14)) {
                    BDialog.message(null, stringTable[13]);
                    break;
                }
                BCheckBox checkBox = new BCheckBox();
                checkBox.setHalign(BHalign.left);
                boundLabel.setHalign(BHalign.left);
                String tempStr = "";
                tempStr = items[i].toString();
                // Splits the text at the index found by the separator search into a component part
                // and a slot part. The slot part is escaped in the key to match the escaped form
                // setDefaults stores.
                int index = tempStr.indexOf("");
                String fbName = tempStr.substring(0, index);
                String gbName = tempStr.substring(index + 1, tempStr.length());
                keyStrings.add(fbName + ':' + SlotPath.escape(gbName));
                thrdLevelOrds.add(selSecLevelOrds.get(i));
                secondLevelOrds.remove(selSecLevelOrds.get(i));
                labelList.add(boundLabel);
                checkBoxList.add(checkBox);
                checkBox.setSelected(true);
                // The new checkbox is recorded as checked under the same name it is given in the
                // grid on the next lines.
                checkedKeys.add(stringTable[14] + rowCounter);
                checkGridPane.add(stringTable[14] + rowCounter, checkBox);
                checkGridPane.add(stringTable[15] + rowCounter, boundLabel);
                rowCounter++;
                boxSubscriber.subscribe(checkBox);
                labelSubscriber.subscribe(boundLabel);
                checkGridPane.setRowAlign(BValign.fill);
                checkGridPane.setColumnAlign(BHalign.fill);
                checkGridPane.setValign(BValign.top);
                checkGridPane.setHalign(BHalign.left);
                checkGridPane.setColumnGap(35);
                listScrollPane.setContent(checkGridPane);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // For a single item the candidate selection stays at the same index after removal, or
        // moves back one if the item was last. With 5 candidates and index 4 selected, index 3 is
        // selected afterwards. With several items the selection returns to index 0.
        int indexFromCandidate = 0;
        if (items.length == 1) {
            indexFromCandidate = candidateList.getSelectedIndex();
            if (candidateList.getItemCount() == indexFromCandidate + 1) {
                indexFromCandidate = indexFromCandidate - 1;
            }
        }
        // In single mode every key, unescaped back to display form, is removed from the
        // candidates; otherwise the list's own selection is removed.
        if (singleModeCommand.isSelected()) {
            if (keyStrings.size() <= 14) {
                for (int k = 0; k < keyStrings.size(); k++) {
                    candidateList.removeItem(SlotPath.unescape(keyStrings.get(k).toString()));
                }
            }
        } else {
            candidateList.removeSelectedItems();
        }
        candidateList.setSelectedIndex(indexFromCandidate);
    }

    /**
     * Toggles the highlight of the label whose slot name equals boundedLabel. A label whose
     * background is a solid NULL brush becomes white on navy, and any other becomes black on no
     * color. The returned color reflects the last toggled label, or the previous highlightColor
     * when no name matches.
     */
    public BColor changeColor(String boundedLabel) {
        for (int z = 0; z < labelList.size(); z++) {
            if (((BLabel) labelList.get(z)).getName().equals(boundedLabel)) {
                if ((((BLabel) labelList.get(z)).getBackground()) == BBrush.makeSolid(BColor.NULL)) {
                    ((BLabel) labelList.get(z)).setBackground(BBrush.makeSolid(BColor.navy));
                    highlightColor = BColor.navy;
                    ((BLabel) labelList.get(z)).setForeground(BBrush.makeSolid(BColor.white));
                } else {
                    ((BLabel) labelList.get(z)).setBackground(BBrush.makeSolid(BColor.NULL));
                    highlightColor = BColor.NULL;
                    ((BLabel) labelList.get(z)).setForeground(BBrush.makeSolid(BColor.black));
                }
            }
        }
        return highlightColor;
    }

    /**
     * Refills the candidates for source-list row selectedIndex: row 0 lists all components, and
     * any other row lists only the component whose nav ord equals fblOrd. Old candidates and their
     * ords are cleared first, so candidate rows and secondLevelOrds restart together.
     */
    public void getOutProperties(int selectedIndex, BOrd fblOrd) {

        if (candidateList.getItemCount() > 0) {
            candidateList.removeAllItems();
        }
        displayOrds.clear();
        secondLevelOrds.clear();
        if (selectedIndex == 0) {
            // Row 0 has no single component, so both detail fields show a fixed table text.
            summaryTextField.setText(stringTable[0]);
            detailTextField.setText(stringTable[0]);
            for (int j = 0; j < components.length; j++) {
                getOutPropertiesForDisplay(components[j], navOrds[j + 1]);
            }
        } else {
            detailTextField.setText(fblOrd.toString());
            // If no nav ord matches, an empty new component is used in its place.
            BComponent temp1 = new BComponent();
            // Starts at 1 because navOrds[0] is the null entry for the all-components row.
            for (int x = 1; x < navOrds.length; x++) {
                if ((navOrds[x].relativizeToSession().toString()).equals(fblOrd.relativizeToSession().toString())) {
                    temp1 = components[x - 1];
                }
            }

            selectedComponent = temp1;
            summaryTextField.setText(selectedComponent.getSlotPathOrd().toString());
            getOutPropertiesForDisplay(selectedComponent, fblOrd);
        }
    }

    /**
     * Adds the selectable points of a component that are not selected yet to the candidates.
     */
    public void getOutPropertiesForDisplay(BComponent tempComponent, BOrd ord) {
        // The super type's name decides the path. For the named base type each slot is examined;
        // otherwise only a BInputPoint adds a single entry under a fixed name.
        String dartboardName = tempComponent.getType().getSuperType().getTypeName();
        String baseTypeName = tempComponent.getType().getTypeName();
        BUtilityClass.LOG.trace(stringTable[35] + dartboardName);
        BUtilityClass.LOG.trace(stringTable[33] + baseTypeName);
        // The resource manager from the device's application logic is needed to test whether a
        // wall module slot is linked.
        BIResourceManager objBIResourceManager = ((BApplicationLogic) toolBar.getDeviceObject().get(stringTable[37])).getResourceManagerObject();
        if (dartboardName.equals(stringTable[34])) {

            Slot[] slots = tempComponent.getSlotsArray();
            for (int i = 0; i < slots.length; i++) {
                try {
                    // wall module slots are only offered while they are not linked
                    boolean isInout = true;
                    if(tempComponent instanceof BSBusWallModule){
                       isInout = BUtilityClass.isInoutSlotNotLinked(tempComponent, slots[i], objBIResourceManager);
                    }

                    if(isInout){
                        // Only slots that carry facets and that the toolbar accepts as selectable
                        // are considered.
                        if (slots[i].getFacets() != null) {
                        CommonViewToolBar.getSelectSlotPropType(slots[i]);
                        boolean isSlotAddedOrNot = true;
                        if (toolBar.isSelectPointSlot((BHoneywellComponent) tempComponent, slots[i], true)) {
                            // An entry counts as already chosen when a selected row has the same
                            // session-relative component ord and the same text. Index j is shared
                            // by thrdLevelOrds and selectedList, so the two must stay aligned.
                            if (3 == modeType) {
                                for (int j = 0; j < thrdLevelOrds.size(); j++) {
                                    if (((BOrd) thrdLevelOrds.get(j)).relativizeToSession().toString().equals(tempComponent.getNavOrd().relativizeToSession().toString()) && ((selectedList.getItem(j).toString()).equals(tempComponent.getName() + ':' + SlotPath.unescape(slots[i].getName())))) {
                                        isSlotAddedOrNot = false;
                                        break;
                                    }
                                }
                            } else if (1 == modeType || modeType == 0) {
                                // In grid mode the same test runs against keyStrings, which share
                                // index j with thrdLevelOrds.
                                for (int j = 0; j < thrdLevelOrds.size(); j++) {
                                    if (((BOrd) thrdLevelOrds.get(j)).relativizeToSession().toString().equals(tempComponent.getNavOrd().relativizeToSession().toString()) && ((keyStrings.get(j).toString()).equals(tempComponent.getName() + ':' + slots[i].getName()))) {
                                        isSlotAddedOrNot = false;
                                        break;
                                    }
                                }
                            }
                            if (isSlotAddedOrNot) {
                                // With displayMode 1 the entry goes straight into candidateList;
                                // with 2 it is collected together with its ord. In both cases its
                                // ord is appended to secondLevelOrds.
                                if (displayMode == 1) {
                                    candidateList.addItem(tempComponent.getName() + ':' + SlotPath.unescape(slots[i].getName()));
                                } else if (displayMode == 2) {
                                    displayOrds.add(tempComponent.getName() + ':' + SlotPath.unescape(slots[i].getName()));
                                    selSecLevelOrds.add(ord);
                                }
                                secondLevelOrds.add(ord);
                            }

                        }
                    }
                    }

                } catch (Exception ex) {
                    // An exception on one slot is printed and the scan moves on to the next slot.
                    ex.printStackTrace();
                }
            }
        } else {
            // Components of other base types are offered only when they are input points. Each
            // gives a single entry whose slot part is a fixed table name, and the duplicate test
            // mirrors the slot branch.
            if (tempComponent instanceof BInputPoint) {
                String staticName = BPointSelectionDialog.stringTable[36];
                boolean checker = true;
                if (3 == modeType) {
                    for (int m = 0; m < thrdLevelOrds.size(); m++) {
                        if (((BOrd) thrdLevelOrds.get(m)).relativizeToSession().toString().equals(tempComponent.getNavOrd().relativizeToSession().toString()) && (selectedList.getItem(m).toString()).equals(tempComponent.getName() + ':' + staticName)) {
                            checker = false;
                            break;
                        }
                    }
                } else if (1 == modeType || modeType == 0) {
                    int e = 0;
                    for (int m = 0; m < thrdLevelOrds.size(); m++) {
                        if (((BOrd) thrdLevelOrds.get(m)).relativizeToSession().toString().equals(tempComponent.getNavOrd().relativizeToSession().toString()) && ((keyStrings.get(m).toString()).equals(tempComponent.getName() + ':' + staticName))) {
                            checker = false;
                            break;
                        }
                    }
                }
                if (checker) {
                    if (displayMode == 1) {
                        candidateList.addItem(tempComponent.getName() + ':' + staticName);
                    } else if (displayMode == 2) {
                        displayOrds.add(tempComponent.getName() + ':' + staticName);
                        selSecLevelOrds.add(ord);
                    }
                    secondLevelOrds.add(ord);
                }
            }
        }
    }

    /**
     * Moves the selected candidates into selectedList. Only mode 3 records the entries and moves
     * ords from secondLevelOrds to thrdLevelOrds, using selSecLevelOrds.get(i) for item i. In
     * every mode the candidates are removed and the selection index is kept, with the same
     * last-item rule as createLabels.
     */
    public void setOutProperties(Object[] items) {
        for (int i = 0; i < items.length; i++) {
            if (3 == modeType) {
                selectedList.addItem(items[i]);
                thrdLevelOrds.add(selSecLevelOrds.get(i));
                secondLevelOrds.remove(selSecLevelOrds.get(i));
            }
        }
        int tempIndex = 0;
        if (items.length == 1) {
            tempIndex = candidateList.getSelectedIndex();
            if (candidateList.getItemCount() == tempIndex + 1) {
                tempIndex = tempIndex - 1;
            }
        }

        candidateList.removeSelectedItems();
        candidateList.setSelectedIndex(tempIndex);
    }

    /**
     * Removes entries from selectedList in mode 3. An entry returns to the candidates only when
     * the source list shows all components or the component whose nav ord equals the entry's ord;
     * otherwise it only leaves the selection. deselSecLevelOrds.get(i) must be the ord of
     * items[i].
     */
    public void deselectOutProperties(Object[] items) {
        int selectedOption = sourceList.getSelectedIndex();
        int tempIndex = 0;
        // Computed before removal: a single removed entry keeps its index, or the one before it
        // when it was last.
        if (items.length == 1) {
            tempIndex = selectedList.getSelectedIndex();
            if (selectedList.getItemCount() == tempIndex + 1) {
                tempIndex = tempIndex - 1;
            }
        }
        for (int i = 0; i < items.length; i++) {
            // With nothing selected in the source list no candidates are shown, so the entry is
            // only dropped from the selection.
            if (sourceList.getSelectedItems().length > 0) {
                if ((sourceList.getSelectedItem().toString()).equals(stringTable[32])) {
                    candidateList.addItem(items[i]);
                    secondLevelOrds.add(deselSecLevelOrds.get(i));
                    thrdLevelOrds.remove(deselSecLevelOrds.get(i));
                    selectedList.removeSelectedItems();
                } else if (((BOrd) deselSecLevelOrds.get(i)).relativizeToSession().toString().equals(navOrds[selectedOption].relativizeToSession().toString())) {
                    candidateList.addItem(items[i]);
                    secondLevelOrds.add(deselSecLevelOrds.get(i));
                    thrdLevelOrds.remove(deselSecLevelOrds.get(i));
                    selectedList.removeSelectedItems();

                } else {
                    thrdLevelOrds.remove(deselSecLevelOrds.get(i));
                    selectedList.removeSelectedItems();
                }
            } else {
                thrdLevelOrds.remove(deselSecLevelOrds.get(i));
                selectedList.removeSelectedItems();
            }

        }
        selectedList.setSelectedIndex(tempIndex);
    }


    /**
     * Grid-mode counterpart of the list version. For each j below size it finds the label named
     * labName.get(j), its key and its row, removes the checkbox and label from the grid, and drops
     * the row from keyStrings, labelList and checkBoxList. Entries return to the candidates by the
     * same rule as in the list version. Both name lists are cleared only when every entry
     * succeeds.
     */
    public void deselectOutProperties(ArrayList labName, ArrayList boxName, int size) {
        int selectedOption = sourceList.getSelectedIndex();
        try {
            for (int j = 0; j < size; j++) {
                // labelIndex and currentLabelText are fields, so when no label has the name they
                // keep the values of the previous entry.
                for (int x = 0; x < labelList.size(); x++) {
                    if (((BLabel) labelList.get(x)).getName().equals(labName.get(j).toString())) {
                        labelIndex = x;
                        currentLabelText = ((BLabel) labelList.get(x)).getText();
                        break;
                    }
                }
                for (int k = 0; k < keyStrings.size(); k++) {
                    // The key is rebuilt from the label text the same way createLabels built it:
                    // component part, colon, escaped slot part.
                    int index = currentLabelText.indexOf("");
                    if (keyStrings.get(k).toString().equals(currentLabelText.substring(0, index) + ':' + SlotPath.escape(currentLabelText.substring(index + 1, currentLabelText.length())))) {
                        keyIndex = k;
                        break;

                    }
                }
                checkGridPane.remove(labName.get(j).toString());
                checkGridPane.remove(boxName.get(j).toString());
                if (sourceList.getSelectedItems().length > 0) {
                    if ((sourceList.getSelectedItem().toString()).equals(stringTable[32])) {
                        candidateList.addItem(currentLabelText);
                        secondLevelOrds.add(deselSecLevelOrds.get(j));
                        thrdLevelOrds.remove(deselSecLevelOrds.get(j));
                        keyStrings.remove(keyIndex);
                        labelList.remove(labelIndex);
                        // checkBoxList is trimmed at labelIndex because checkboxes and labels were
                        // added in pairs and share positions.
                        checkBoxList.remove(labelIndex);

                    } else if (((BOrd) deselSecLevelOrds.get(j)).relativizeToSession().toString().equals(navOrds[selectedOption].relativizeToSession().toString())) {
                        candidateList.addItem(currentLabelText);
                        secondLevelOrds.add(deselSecLevelOrds.get(j));
                        thrdLevelOrds.remove(deselSecLevelOrds.get(j));
                        keyStrings.remove(keyIndex);
                        labelList.remove(labelIndex);
                        checkBoxList.remove(labelIndex);
                    } else {
                        thrdLevelOrds.remove(deselSecLevelOrds.get(j));
                        keyStrings.remove(keyIndex);
                        labelList.remove(labelIndex);
                        checkBoxList.remove(labelIndex);
                    }
                } else {
                    thrdLevelOrds.remove(deselSecLevelOrds.get(j));
                    keyStrings.remove(keyIndex);
                    labelList.remove(labelIndex);
                    checkBoxList.remove(labelIndex);
                }
            }

            boxName.clear();
            labName.clear();
        } catch (Exception ex) {
            BUtilityClass.LOG.trace(stringTable[31] + ex.getMessage());
            ex.printStackTrace();
        }
    }


    /**
     * Returns a new list of every selectedList item in display order, and also stores it in
     * savedList.
     */
    public ArrayList Save() {
        savedList = new ArrayList();
        for (int i = 0; i < selectedList.getItemCount(); i++) {
            savedList.add(selectedList.getItem(i));
        }
        return savedList;
    }

    /**
     * Builds the grid-mode result. For row z the label text before the separator becomes the path
     * and the rest the name, and the check flag is 1 when the row's checkbox name is in
     * checkedKeys. The arrays are sized by thrdLevelOrds but filled by labelList index, so both
     * must hold the same number of rows. Ords, names and flags then go to the toolbar with
     * selection kind 1.
     */
    public void setSelectionPoint(int selectedmode, int flag) {
        int getmodetype = getSelectionKind();
        selectedPaths = new String[thrdLevelOrds.size()];
        selectedNames = new String[thrdLevelOrds.size()];
        selchkArray = new int[thrdLevelOrds.size()];

        for (int z = 0; z < labelList.size(); z++) {
            String order = ((BBoundLabel) labelList.get(z)).getName();
            // Drops the first five characters of the label slot name and prepends the checkbox
            // prefix. This yields the name of the checkbox in the same row only when the label
            // prefix is five characters long.
            order = order.substring(5, order.length());
            order = stringTable[14] + order;
            String selectedlabel = ((BBoundLabel) labelList.get(z)).getText();
            int index = selectedlabel.lastIndexOf("");
            selectedPaths[z] = selectedlabel.substring(0, index);
            selectedNames[z] = selectedlabel.substring(index + 1, selectedlabel.length());
            // The flag stays 1 only when a match breaks the loop; each non-matching key sets it to
            // 0 first.
            for (int k = 0; k < checkedKeys.size(); k++) {
                if (order.equals(checkedKeys.get(k).toString())) {
                    selchkArray[z] = 1;
                    break;
                } else {
                    selchkArray[z] = 0;
                }
            }
            // With no checked keys the inner loop never runs, so the flag is set explicitly.
            if (checkedKeys.size() == 0) {
                selchkArray[z] = 0;
            }
        }

        toolBar.SetPointSelection(getmodetype, (BOrd[]) thrdLevelOrds.trim(), selectedNames, selchkArray, flag);
    }

    /**
     * List-mode result: each selectedList line is split into path and name and always flagged 1,
     * and the toolbar gets selection kind 0. thrdLevelOrds needs at least as many entries as
     * selectedList, since its z-th entry is logged.
     */
    public void setSimSelectionPoint(int selectedmode, int flag) {
        selectedPaths = new String[selectedList.getItemCount()];
        selectedNames = new String[selectedList.getItemCount()];
        selchkArray = new int[selectedList.getItemCount()];

        for (int z = 0; z < selectedList.getItemCount(); z++) {
            String selectedlabel = selectedList.getItem(z).toString();
            int index = selectedList.getItem(z).toString().lastIndexOf("");
            selectedPaths[z] = selectedlabel.substring(0, index);
            selectedNames[z] = selectedlabel.substring(index + 1, selectedlabel.length());
            selchkArray[z] = 1;
            BUtilityClass.LOG.trace(stringTable[25] + thrdLevelOrds.get(z));
            BUtilityClass.LOG.trace(stringTable[28] + selectedPaths[z]);
            BUtilityClass.LOG.trace(stringTable[26] + selectedNames[z]);
            BUtilityClass.LOG.trace(stringTable[27] + selchkArray[z]);
        }
        toolBar.SetPointSelection(0, (BOrd[]) thrdLevelOrds.trim(), selectedNames, selchkArray, flag);
    }

    /**
     * Fixed at 1; getSelectionKindOf exposes it to other classes in the package.
     */
    private final int getSelectionKind() {
        return 1;
    }

    //Window Listeners:
    public void windowClosing(BWindowEvent event) {
        // Closing the window from its frame only closes the dialog; no selection is sent to the
        // toolbar here.
        close();
    }

    /**
     * Package-level accessors let helper classes reach private members of a given dialog.
     */
    static CommonViewToolBar getToolBar(BPointSelectionDialog owner) {
        return owner.toolBar;
    }

    static final int getSelectionKindOf(BPointSelectionDialog owner) {
        return owner.getSelectionKind();
    }

    /**
     * Gives every field its starting value. The constructor calls it, so collections and typed
     * arrays exist before any widget is bound. modeType -1 matches neither view until InvokeUI
     * sets it, and displayMode 1 sends slots straight to candidateList.
     */
    private final void resetState() {
        selectedComponent = null;
        leftTitleLabel = null;
        rightTitleLabel = null;
        hintLabel = null;
        statusLabel = null;
        emptyLabel = null;
        detailTextField = null;
        summaryTextField = null;
        detailsPane = null;
        selectAllCheckBox = null;
        // Two columns: one checkbox and one label per row.
        checkGridPane = new BGridPane(2);
        radioGridPane = null;
        boxSubscriber = null;
        labelSubscriber = null;
        selectAllSubscriber = null;
        listScrollPane = null;
        highlightColor = null;
        savedList = null;
        pendingList = null;
        keyStrings = new ArrayList();
        labelList = new ArrayList();
        checkBoxList = new ArrayList();
        checkedKeys = new ArrayList();
        reserveList1 = new ArrayList();
        reserveList2 = new ArrayList();
        reserveList3 = new ArrayList();
        reserveList4 = new ArrayList();
        reserveList5 = new ArrayList();
        modeCommand = null;
        modeType = -1;
        spareIndex = 0;
        spareText1 = null;
        spareText2 = null;
        keyIndex = 0;
        labelIndex = 0;
        currentLabelText = null;
        spareCount1 = 0;
        spareCount2 = 0;
        spareObjects1 = null;
        spareObjects2 = null;
        navOrds = null;
        // The element class is loaded once, cached in ordClass and reused for the other three ord
        // arrays.
        if (ordClass == null)
            secondLevelOrds = new Array(ordClass = loadTypeClass(BPointSelectionDialog.stringTable[30], false));
        else
            secondLevelOrds = new Array(ordClass);
        if (ordClass == null)
            selSecLevelOrds = new Array(ordClass = loadTypeClass(BPointSelectionDialog.stringTable[30], false));
        else
            selSecLevelOrds = new Array(ordClass);
        if (ordClass == null)
            deselSecLevelOrds = new Array(ordClass = loadTypeClass(BPointSelectionDialog.stringTable[30], false));
        else
            deselSecLevelOrds = new Array(ordClass);
        if (ordClass == null)
            thrdLevelOrds = new Array(ordClass = loadTypeClass(BPointSelectionDialog.stringTable[30], false));
        else
            thrdLevelOrds = new Array(ordClass);
        sourceOrds = null;
        sourceValues = null;
        sourceFlags = null;
        modeUI = null;
        displayMode = 1;
        if (stringClass == null)
            displayOrds = new Array(stringClass = loadTypeClass(BPointSelectionDialog.stringTable[29], false));
        else
            displayOrds = new Array(stringClass);
        toolBar = null;
    }

    /**
     * Calls resetState before storing the parent, so every list is ready before InvokeUI runs.
     */
    public BPointSelectionDialog(BWidget partsName) {
        // The empty title is replaced in InvokeUI for modes 0, 1 and 3.
        super(partsName, "", true);
        resetState();
        parentWidget = partsName;
    }

    /**
     * Returns the static TYPE registered in the static block below.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * Class objects cached on first use; each is filled by loadTypeClass.
     */
    static Class typeClass;
    static Class ordClass;
    static Class stringClass;
    /**
     * Every entry is decoded once at class load, and callers index into it by position, so the
     * order of entries matters.
     */
    private static final String[] stringTable = {xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars(""))};

    static {
        // The class is resolved through loadTypeClass, cached in typeClass, and registered with
        // Sys.loadType to produce TYPE.
        Class typeClass = BPointSelectionDialog.typeClass;
        if (typeClass == null) {
            typeClass = loadTypeClass(xorCharsToString(toXorChars("")), false);
            BPointSelectionDialog.typeClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    /**
     * Resolves a class by name. With isArrayNeeded false it returns the element class, so a name
     * of an array of String yields String, while a non-array name yields null. A missing class
     * becomes NoClassDefFoundError, which in static initialization fails loading of this class.
     */
    static Class loadTypeClass(String ordStr, boolean isArrayNeeded) {
        try {
            Class ordArray = Class.forName(ordStr);
            if (!isArrayNeeded) {
                return ordArray.getComponentType();
            }
            return ordArray;
        } catch (ClassNotFoundException ex) {
            String error = ex.getMessage();
            throw new NoClassDefFoundError(error);
        }
    }

    // First decoding step of a string table entry: single-character strings get their character masked
    private static char[] toXorChars(String str) {
        // Works on the array from toCharArray, and the next step changes that same array in place.
        char[] xorChars = str.toCharArray();
        char[] xorChs;
        int sLen;

        do {
            xorChs = xorChars;
            sLen = xorChs.length;
            xorChars = xorChs;
            // Strings of two or more characters pass through unchanged to the next step.
            if (sLen >= 2) {
                return xorChs;
            }
        } while (sLen == 0);

        xorChs = xorChars;
        char c = xorChs[0];
        char xorChar = (char) (c ^ 122);
        xorChs[0] = xorChar;
        return xorChs;
    }

    // Second decoding step: XORs every character with a repeating five-value key
    private static String xorCharsToString(char s[]) {
        // Every character is XORed with a key chosen by its position modulo 5, and the cycle
        // repeats. For example, position 7 gives 7 % 5 = 2 and key 95.
        int sLen = s.length;
        char xorChs[] = s;

        int i = 0;
        do {
            char xorChar = xorChs[i];
            int key = (i % 5 == 0 ? 71 : i % 5 == 1 ? 6 : i % 5 == 2 ? 95 : i % 5 == 3 ? 74 : 122);
            xorChs[i] = (char) (xorChar ^ key);
            i++;
        } while (sLen > i);
        // Interning makes equal decoded entries share one String instance.
        return new String(xorChs).intern();
    }

}
