/*
 * Builds, fills and drives a modal dialog that shows a device's modulating outputs as numeric text
 * fields and its binary outputs as two-item dropdowns. Each row has an actual value, an editable
 * value and a manual-mode checkbox. InvokeUI stores the device and calls CreateUIandSetDefaults,
 * which reads output names, builds both panes through getAndSetModulatingOutput and
 * getAndSetBinaryOutput, wires the button subscribers and opens the dialog. Refresh rereads values
 * into the existing widgets, and save pushes edits back. All controller reads and writes go
 * through abstract methods, and regular outputs fill the first rows of each widget array with Sylk
 * outputs following them.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.diagnostics;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/**
 * Subclasses must fill arrMONames, arrBONames and the Sylk name, value-key and Nvi arrays from
 * readOutputNames and readSylkOpNamesForDiagnostics before any pane is built. Every loop below
 * sizes and indexes its widgets from those arrays, so a mismatch between them shifts or overruns
 * rows.
 */
public abstract class BDiagnosticsDialog extends BDialog {

    /**
     * Framework type handle returned by getType, registered in the static block from the class
     * that loadClass resolves.
     */
    public static final Type TYPE;
    /**
     * Lexicon obtained from BAXUtil for the same class; several lookupStrings entries serve as
     * keys into it through lx.getText.
     */
    public static final Lexicon lx;
    // Encoded string table, decoded when the class is loaded
    private static final String[] lookupStrings = {decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars(""))};
    /**
     * Device being diagnosed, set by InvokeUI; CreateUIandSetDefaults casts it to BComponent for
     * the dialog title, so the object passed must also be a BComponent or a ClassCastException
     * follows.
     */
    public ISpyderDevice ObjBXL10NextGen;
    /**
     * Maps output name to edit value. saveBinaryOutputs stores the selected index as a string and
     * saveModualtingOutputs stores the edit text. A repeated name overwrites the earlier entry.
     */
    public Map objSave;
    // UI
    protected BWidget[] ModOpNameLabelWidget, ModOpActualTextWidget, ModOpEditTextWidget, ModOpActualUnitLabelWidget,
            ModOpEditUnitLabelWidget, ModOpCheckBoxManual, BinaryOpNameLabelWidget, BinaryOpActualDropDownWidget,
            BinaryOpEditDropDownWidget, BinaryOpCheckBoxManual;
    /**
     * Created in CreateUIandSetDefaults only when an output pane exists; InstantiateSubscribers
     * binds Set, Refresh and Close, while Help is only enabled or disabled in this class.
     */
    protected BButton bbSet, bbRefresh, bbClose, bbHelp;
    /**
     * Mode display created by resetFields and disabled before layout; CreateUIandSetDefaults and
     * Refresh set its text from isControllerInManualMode.
     */
    protected BTextField tfMode;
    /**
     * ModOpGridPane holds the four modulating columns. CommmonGridPane stacks the output panes and
     * stays null when neither kind has rows, which leads to the error at the end of
     * CreateUIandSetDefaults.
     */
    protected BGridPane ModOpGridPane, CommmonGridPane;
    /**
     * The dialog that CreateUIandSetDefaults builds and opens; later error dialogs from Refresh
     * and the save methods use it as their owner.
     */
    protected BDialog ObjNewDialog;
    /**
     * Display names: regular outputs from readOutputNames and Sylk outputs from
     * readSylkOpNamesForDiagnostics. Their lengths fix the row counts and the offset at which Sylk
     * rows begin in each widget array.
     */
    public String[] arrMONames, arrBONames, arrSylkMONames, arrSylkBONames;
    /**
     * Parallel by index to the Sylk name arrays. ActualValues entries are the keys passed to
     * getSylkValuesFromControllerForDiagnostics, and Nvis entries have the form name/field, which
     * saveSylkOpValues splits at the first slash.
     */
    public String[] arrSylkMOActualValues, arrSylkMONvis, arrSylkBOActualValues, arrSylkBONvis;
    /**
     * Caches the class resolved in the static block so the second lookup reuses it when the first
     * produced a non-null result.
     */
    static Class classRef;
    // When non-zero, each loop runs its first pass before checking its bound
    public static int modeFlag = 0;

    static {
        // TYPE and the lexicon come from the same class reference; the cache check means the
        // second lookup is skipped when the first succeeded.
        Class typeClass = classRef;
        if (typeClass == null) {
            // With false as the second argument, loadClass returns the component type of the named
            // class, so the result is non-null only when the name denotes an array class.
            typeClass = loadClass(decodeString(xorChars("")), false);
            classRef = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
        Class lexiconClass = classRef;
        if (lexiconClass == null) {
            lexiconClass = loadClass(decodeString(xorChars("")), false);
            classRef = lexiconClass;
        }
        lx = BAXUtil.getLexicon(lexiconClass);
    }

    /**
     * Reports the TYPE registered in the static block to the framework.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * The device must be stored before CreateUIandSetDefaults runs, because the dialog title there
     * reads its component name.
     */
    public void InvokeUI(ISpyderDevice obXl10NextGen, BWidget widget) {
        ObjBXL10NextGen = obXl10NextGen;
        CreateUIandSetDefaults(widget);
    }

    /**
     * Reads names, queries the mode, builds the panes and buttons, then opens the dialog. A
     * failure before layout shows an error dialog and returns without building anything.
     */
    public void CreateUIandSetDefaults(BWidget widget) {
        // Snapshot of the static mode flag; with zero, each branch below takes its plain path.
        int flag = modeFlag;

        // Both name lists must be read first, since every pane builder sizes its widget arrays
        // from them.
        try {
            readOutputNames();
            readSylkOpNamesForDiagnostics();
        } catch (Exception e) {
            // The error dialog is owned by the caller's widget because ObjNewDialog has not been
            // created by this call yet.
            BDialog.error(widget, lookupStrings[54], lx.getText(lookupStrings[9]), lx.getText(lookupStrings[61]));
            return;
        }

        boolean diagnSwitchFlag;
        try {
            // A failing mode query aborts before any pane is built.
            diagnSwitchFlag = this.isControllerInManualMode();
        } catch (Exception e) {
            BDialog.error(this.ObjNewDialog, lx.getText(lookupStrings[9]));
            return;
        }

        // Diag switch Flag  label text
        if (diagnSwitchFlag) {
            // lookupStrings[10] is shown when the controller reports manual mode, otherwise
            // lookupStrings[2], the same text resetFields starts with; a non-zero modeFlag
            // replaces the manual text with lookupStrings[2].
            this.tfMode.setText(lookupStrings[10]);
            if (flag != 0) {
                this.tfMode.setText(lookupStrings[2]);
            }
        } else {
            this.tfMode.setText(lookupStrings[2]);
        }

        // Each builder returns null when its output kind has no rows, and those nulls select the
        // layout case below.
        BBorderPane modOpBoarderPane = this.getAndSetModulatingOutput();
        BBorderPane binaryOpBoarderPane = this.getAndSetBinaryOutput();
        BCanvasPane canvasPane1 = new BCanvasPane();
        canvasPane1.setViewSize(BSize.make(500.0, 20.0));
        canvasPane1.add(lookupStrings[74], new BLabel(BUtilityClass.lx.getText(lookupStrings[49]), BFont.DEFAULT, BHalign.left));
        // The hint row is hidden whenever the device mode block is shown, the reverse of
        // gridPane's visibility further down.
        if (this.isDeviceModeVisible()) {
            canvasPane1.setVisible(false);
        }

        // With modeFlag zero exactly one case applies: both panes stacked with modulating first,
        // only modulating, or only binary. With neither, a trace is logged and CommmonGridPane
        // keeps its previous value. A non-zero flag lets later cases replace an earlier grid.
        buildCommonPane:
        {
            if (modOpBoarderPane != null && binaryOpBoarderPane != null) {
                this.CommmonGridPane = new BGridPane(1);
                this.CommmonGridPane.add(lookupStrings[75], modOpBoarderPane);
                this.CommmonGridPane.add(lookupStrings[52], binaryOpBoarderPane);
                if (flag == 0) {
                    break buildCommonPane;
                }
            }

            if (modOpBoarderPane != null) {
                this.CommmonGridPane = new BGridPane(1);
                this.CommmonGridPane.add(lookupStrings[75], modOpBoarderPane);
                if (flag == 0) {
                    break buildCommonPane;
                }
            }

            if (binaryOpBoarderPane != null) {
                this.CommmonGridPane = new BGridPane(1);
                this.CommmonGridPane.add(lookupStrings[52], binaryOpBoarderPane);
                if (flag != 0) {
                    BUtilityClass.LOG.trace(lookupStrings[69]);
                }
            } else {
                BUtilityClass.LOG.trace(lookupStrings[69]);
            }
        }

        // Buttons, subscribers and the dialog exist only when some output pane was built.
        if (this.CommmonGridPane != null) {
            this.CommmonGridPane.add(lookupStrings[76], canvasPane1);
            if (this.isDeviceModeVisible()) {
                canvasPane1.setVisible(false);
            }

            // Each button sits in its own 60 by 20 canvas so all four buttons get the same size.
            this.bbSet = new BButton(lookupStrings[51]);
            BCanvasPane canvasPane2 = new BCanvasPane();
            canvasPane2.add(lookupStrings[59], this.bbSet);
            canvasPane2.setViewSize(BSize.make(60.0, 20.0));
            this.bbRefresh = new BButton(lookupStrings[67]);
            BCanvasPane refreshCanvasPane = new BCanvasPane();
            refreshCanvasPane.add(lookupStrings[53], this.bbRefresh);
            refreshCanvasPane.setViewSize(BSize.make(60.0, 20.0));
            this.bbClose = new BButton(lookupStrings[66]);
            BCanvasPane canvasPane3 = new BCanvasPane();
            canvasPane3.add(lookupStrings[70], this.bbClose);
            canvasPane3.setViewSize(BSize.make(60.0, 20.0));
            this.bbHelp = new BButton(lookupStrings[58]);
            BCanvasPane canvasPane4 = new BCanvasPane();
            canvasPane4.add(lookupStrings[60], this.bbHelp);
            canvasPane4.setViewSize(BSize.make(60.0, 20.0));
            // Column order left to right is Help, Set, Refresh, Close.
            BGridPane buttonPanel = new BGridPane(4);
            buttonPanel.add(lookupStrings[63], canvasPane4);
            buttonPanel.add(lookupStrings[46], canvasPane2);
            buttonPanel.add(lookupStrings[57], refreshCanvasPane);
            buttonPanel.add(lookupStrings[50], canvasPane3);
            buttonPanel.setColumnGap(20.0);
            BBorderPane btnPanelBoarderPane = new BBorderPane(buttonPanel, BBorder.none, BInsets.make(25.0, 10.0, 10.0, 100.0));
            // The mode field only displays the controller state; users cannot type into it.
            this.tfMode.setEnabled(false);
            BGridPane gridPane = new BGridPane(1);
            BLabel deviceModeLabelWidget = new BLabel(lookupStrings[68]);
            gridPane.add(lookupStrings[56], deviceModeLabelWidget);
            gridPane.add(lookupStrings[55], this.tfMode);
            gridPane.setRowGap(5);
            // The mode label and field appear only when isDeviceModeVisible returns true.
            gridPane.setVisible(this.isDeviceModeVisible());
            // The placeholder label, mode block and buttons share one row under the output panes.
            BGridPane mainButtonpanel = new BGridPane(3);
            BLabel placeHolderLabel = new BLabel(lookupStrings[62]);
            mainButtonpanel.add(lookupStrings[73], placeHolderLabel);
            mainButtonpanel.add(lookupStrings[65], gridPane);
            mainButtonpanel.add(lookupStrings[48], btnPanelBoarderPane);
            mainButtonpanel.setColumnGap(5);
            // The output panes and the button row go into one grid, so both scroll together inside
            // the scroll pane.
            BBorderPane pane = new BBorderPane(this.CommmonGridPane, BBorder.none, BInsets.make(20.0, 20.0, 20.0, 40.0));
            BGridPane scrollPaneGridPane = new BGridPane(1);
            scrollPaneGridPane.add(lookupStrings[72], pane);
            scrollPaneGridPane.add(lookupStrings[47], mainButtonpanel);
            scrollPaneGridPane.setRowGap(2);
            // Horizontal scrolling is off and vertical scrolling appears only when the rows exceed
            // the fixed 800 by 600 area set by the absolute layout at 20,10.
            BScrollPane scrollPane = new BScrollPane(scrollPaneGridPane);
            scrollPane.setHpolicy(BScrollBarPolicy.never);
            scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
            scrollPane.setLayout(BLayout.makeAbs(20.0, 10.0, 800.0, 600.0));
            scrollPane.setViewportBackground(BBrush.makeSolid(BColor.transparent));
            BBorderPane scrollPanelBoarderPane = new BBorderPane(scrollPane, BBorder.none, BInsets.make(10.0, 10.0, 10.0, 10.0));
            // The subscribers bind to the button fields created just above and must be attached
            // before open so the buttons respond from the first display.
            this.InstantiateSubscribers();
            // The title joins the lexicon text, a separator entry and the device's slot name,
            // unescaped so escaped characters in the name display as plain text.
            String strDialogTitle = SlotPath.unescape(lx.getText(lookupStrings[54]) + lookupStrings[71] + ((BComponent) this.ObjBXL10NextGen).getName());
            this.ObjNewDialog = new BDialog(widget, strDialogTitle, true, scrollPanelBoarderPane);
            // Help is enabled only when the shell is a BNiagaraWbFrame, and a non-zero modeFlag
            // disables it even there.
            if ((Object) BWbShell.getWbShell(this.ObjNewDialog) instanceof BNiagaraWbFrame) {
                this.bbHelp.setEnabled(true);
                if (flag != 0) {
                    this.bbHelp.setEnabled(false);
                }
            } else {
                this.bbHelp.setEnabled(false);
            }

            // Fixed size and centred before opening; with flag zero the method returns here, so
            // the error below is skipped.
            this.ObjNewDialog.setResizable(false);
            this.ObjNewDialog.setBoundsCenteredOnScreen();
            this.ObjNewDialog.open();
            if (flag == 0) {
                return;
            }
        }

        // Reached when no output pane was built, or after opening when modeFlag is non-zero.
        BDialog.error(widget, lx.getText(lookupStrings[54]), lx.getText(lookupStrings[64]));
    }

    /**
     * Each subscriber is constructed with this dialog and bound to one button; the Help button
     * gets no subscriber here.
     */
    protected void InstantiateSubscribers() {
        RefreshButtonSubscriber objRefreshButtonSubscriber = new RefreshButtonSubscriber(this);
        objRefreshButtonSubscriber.subscribe(this.bbRefresh);
        CloseButtonSubscriber objCloseButtonSubscriber = new CloseButtonSubscriber(this);
        objCloseButtonSubscriber.subscribe(this.bbClose);
        SetButtonSubscriber objSetButtonSubscriber = new SetButtonSubscriber(this);
        objSetButtonSubscriber.subscribe(this.bbSet);
    }

    /**
     * Called from windowClosing before close, with the widget taken from the window event.
     */
    protected abstract void PromptUserForAutoMode(BWidget widget);

    /**
     * Rereads the mode and every value into the widgets that already exist. No widgets are
     * created, so the name arrays must not have changed since the panes were built or the indexes
     * no longer match.
     */
    public void Refresh() {
        boolean diagnSwitchFlag;
        try {
            diagnSwitchFlag = this.isControllerInManualMode();
        } catch (Exception e) {
            BDialog.error(this.ObjNewDialog, lx.getText(lookupStrings[9]));
            return;
        }

        // Diagnostic switch flag label text
        if (diagnSwitchFlag) {
            this.tfMode.setText(lookupStrings[10]);
            if (modeFlag != 0) {
                this.tfMode.setText(lookupStrings[2]);
            }
        } else {
            this.tfMode.setText(lookupStrings[2]);
        }

        // Modulating rows are refreshed before binary rows, each row reading from the controller
        // separately.
        this.resetModulatingOutput();
        this.resetBinaryOutput();
    }

    /**
     * Fills regular rows through reset, then Sylk rows through resetSylkMO. A failure on one
     * regular row is printed and the loop continues with the next row.
     */
    public void resetModulatingOutput() {
        int flag = modeFlag;
        BUtilityClass.LOG.trace(lookupStrings[43]);
        int pos = 0;
        if (this.arrMONames != null && this.arrMONames.length > 0) {
            pos = 0;
            // When modeFlag is non-zero, skipCheck starts true and the first pass runs without
            // testing pos against the length.
            for (boolean skipCheck = flag != 0; skipCheck || pos < this.arrMONames.length; skipCheck = false) {
                try {
                    if (this.arrMONames[pos] != null) {
                        this.reset(this.arrMONames[pos], this.ModOpActualTextWidget[pos], this.ModOpEditTextWidget[pos]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ++pos;
            }
        }

        // pos now equals arrMONames.length, or stays 0 when that list is empty, which is the
        // offset of the first Sylk row. With 3 regular and 2 Sylk outputs, Sylk index 1 lands in
        // widget 4.
        if (this.arrSylkMONames != null && this.arrSylkMONames.length > 0) {
            int sylkPos = 0;
            // Unlike the regular loop, an exception here leaves the method.
            for (boolean skipCheck = flag != 0; skipCheck || sylkPos < this.arrSylkMONames.length; skipCheck = false) {
                this.resetSylkMO(sylkPos, this.ModOpActualTextWidget[pos + sylkPos], this.ModOpEditTextWidget[pos + sylkPos]);
                ++sylkPos;
            }
        }

    }

    /**
     * The same two-phase refresh as for modulating rows, but each actual dropdown is repainted
     * after its selection changes.
     */
    public void resetBinaryOutput() {
        int flag = modeFlag;
        BUtilityClass.LOG.trace(lookupStrings[0]);
        if (this.arrBONames != null && this.arrBONames.length > 0) {
            BUtilityClass.LOG.trace(lookupStrings[1] + this.arrBONames.length);
            int pos = 0;
            for (boolean skipCheck = flag != 0; skipCheck || pos < this.arrBONames.length; skipCheck = false) {
                try {
                    if (this.arrBONames[pos] != null) {
                        this.reset(this.arrBONames[pos], this.BinaryOpActualDropDownWidget[pos], this.BinaryOpEditDropDownWidget[pos]);
                        this.BinaryOpActualDropDownWidget[pos].repaint();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ++pos;
            }
        }

        if (this.arrSylkBONames != null && this.arrSylkBONames.length > 0) {
            int sylkPos = 0;
            for (boolean skipCheck = flag != 0; skipCheck || sylkPos < this.arrSylkBONames.length; skipCheck = false) {
                // The Sylk offset is taken from arrBONames.length directly rather than from the
                // regular loop counter.
                this.resetSylkBO(sylkPos, this.BinaryOpActualDropDownWidget[this.arrBONames.length + sylkPos], this.BinaryOpEditDropDownWidget[this.arrBONames.length + sylkPos]);
                this.BinaryOpActualDropDownWidget[this.arrBONames.length + sylkPos].repaint();
                ++sylkPos;
            }
        }

    }

    /**
     * Creates the modulating pane sized for regular plus Sylk outputs, labels each row, sets the
     * manual-mode checkboxes and loads current values. It returns null when both counts are zero,
     * and CreateUIandSetDefaults then omits the pane.
     */
    public BBorderPane getAndSetModulatingOutput() {
        int flag = modeFlag;
        BBorderPane boarderPane = null;
        int sylkCount = 0;
        if (this.arrSylkMONames != null && this.arrSylkMONames.length > 0) {
            sylkCount = this.arrSylkMONames.length;
        }

        if (this.arrMONames.length + sylkCount == 0) {
            return boarderPane;
        } else {
            boarderPane = this.CreateUIforModOp(this.arrMONames.length + sylkCount);
            int pos = 0;
            // Queried once for all rows here, while the binary builder asks again for each row.
            boolean modeVisibleForOutput = this.isModeVisibleForOuput();
            if (this.arrMONames != null && this.arrMONames.length > 0) {
                BUtilityClass.LOG.trace(lookupStrings[87] + this.arrMONames.length);
                pos = 0;
                for (boolean skipCheck = flag != 0; skipCheck || pos < this.arrMONames.length; skipCheck = false) {
                    try {
                        if (this.arrMONames[pos] != null) {
                            BUtilityClass.LOG.trace(lookupStrings[88] + this.arrMONames[pos]);
                            ((BLabel) this.ModOpNameLabelWidget[pos]).setText(this.arrMONames[pos]);
                            ((BFloatTextField) this.ModOpActualTextWidget[pos]).setEnabled(false);
                            // The checkbox is shown only when the subclass allows per-output mode
                            // display.
                            this.ModOpCheckBoxManual[pos].setVisible(modeVisibleForOutput);
                            if (modeVisibleForOutput) {
                                // A manual output gets an enabled edit field. Otherwise the field
                                // keeps the state isDefaultOutputEditAllowed gave it in
                                // CreateUIforModOp, because this code never disables it.
                                boolean outputInManualMode = this.isOutputInManualMode(this.arrMONames[pos]);
                                ((BCheckBox) this.ModOpCheckBoxManual[pos]).setSelected(outputInManualMode);
                                if (outputInManualMode) {
                                    this.ModOpEditTextWidget[pos].setEnabled(true);
                                }
                            }

                            // Values are loaded after the row is set up, and reset writes the same
                            // text to the actual and edit fields.
                            this.reset(this.arrMONames[pos], this.ModOpActualTextWidget[pos], this.ModOpEditTextWidget[pos]);
                        }
                    } catch (Exception e) {
                        // A failing row may be left partly filled; the loop still moves on to the
                        // next one.
                        e.printStackTrace();
                    }

                    ++pos;
                }
            }

            int sylkPos = 0;
            // Sylk rows continue at offset pos. A null Sylk name leaves its row unlabelled and
            // empty, and exceptions here are not caught.
            for (boolean skipCheck = flag != 0; skipCheck || (this.arrSylkMONames != null && sylkPos < this.arrSylkMONames.length); skipCheck = false) {
                if (this.arrSylkMONames[sylkPos] != null) {
                    ((BLabel) this.ModOpNameLabelWidget[pos + sylkPos]).setText(this.arrSylkMONames[sylkPos]);
                    ((BFloatTextField) this.ModOpActualTextWidget[pos + sylkPos]).setEnabled(false);
                    this.ModOpCheckBoxManual[pos + sylkPos].setVisible(modeVisibleForOutput);
                    if (modeVisibleForOutput) {
                        boolean outputInManualMode = this.isOutputInManualMode(this.arrSylkMONames[sylkPos]);
                        ((BCheckBox) this.ModOpCheckBoxManual[pos + sylkPos]).setSelected(outputInManualMode);
                        if (outputInManualMode) {
                            this.ModOpEditTextWidget[pos + sylkPos].setEnabled(true);
                        }
                    }

                    this.resetSylkMO(sylkPos, this.ModOpActualTextWidget[pos + sylkPos], this.ModOpEditTextWidget[pos + sylkPos]);
                }

                ++sylkPos;
            }

            return boarderPane;
        }
    }

    /**
     * Reads the value keyed by arrSylkMOActualValues[index] and writes one text to both fields. A
     * valid reading is parsed as a double and formatted by BUtilityClass.getFormatter(3); an
     * invalid one becomes BHoneywellUtil's invalid display text. Both fields get a precision check
     * of 3, and non-text-field widgets are left untouched.
     */
    public void resetSylkMO(int index, BWidget actualWidget, BWidget editWidget) {
        String sylkValue = this.getSylkValuesFromControllerForDiagnostics(this.arrSylkMOActualValues[index]);
        if (actualWidget instanceof BFloatTextField) {
            int precision = 3;
            String displayValue = null;
            if (!BHoneywellUtil.isInvalid(sylkValue)) {
                double value = Double.parseDouble(sylkValue);
                displayValue = BUtilityClass.getFormatter(precision).format(value);
            } else {
                displayValue = BHoneywellUtil.getDisplayInvalidValue();
            }

            ((BFloatTextField) actualWidget).setText(displayValue);
            ((BFloatTextField) editWidget).setText(displayValue);
            ((BFloatTextField) actualWidget).setPrecisionCheck(precision);
            ((BFloatTextField) editWidget).setPrecisionCheck(precision);
        }

    }

    /**
     * Maps a Sylk binary reading to a dropdown index: a value equal to lookupStrings[7] selects 1
     * and every other value selects 0. With a non-zero modeFlag, a value equal to lookupStrings[8]
     * falls through to the second test. Both dropdowns receive the same index.
     */
    public void resetSylkBO(int index, BWidget actualWidget, BWidget editWidget) {
        String sylkValue = this.getSylkValuesFromControllerForDiagnostics(this.arrSylkBOActualValues[index]);
        if (actualWidget instanceof BListDropDown) {
            int selectedIndex = 0;
            if (sylkValue.equals(lookupStrings[8]) && modeFlag == 0) {
                selectedIndex = 0;
            } else if (sylkValue.equals(lookupStrings[7])) {
                selectedIndex = 1;
            }

            ((BListDropDown) actualWidget).setSelectedIndex(selectedIndex);
            ((BListDropDown) editWidget).setSelectedIndex(selectedIndex);
        }

    }

    /**
     * Loads one regular output into its actual and edit widgets; which branch runs depends only on
     * the actual widget's class.
     */
    public void reset(String outputName, BWidget actualWidget, BWidget editWidget) {
        BUtilityClass.LOG.trace(lookupStrings[45]);
        String value = null;

        // A read failure is swallowed, leaving value null for the validity checks below.
        try {
            value = this.getValuesFromControllerForDiagnostics(outputName);
        } catch (Exception e) {
            // value stays null when the controller read fails
        }

        BUtilityClass.LOG.trace(lookupStrings[44] + value);
        // Text fields show the reading with precision 3 in both the actual and edit field, or the
        // invalid display text.
        if (actualWidget instanceof BFloatTextField) {
            int precision = 3;
            String displayValue = null;
            if (!BHoneywellUtil.isInvalid(value)) {
                double parsedValue = Double.parseDouble(value);
                displayValue = BUtilityClass.getFormatter(precision).format(parsedValue);
            } else {
                displayValue = BHoneywellUtil.getDisplayInvalidValue();
            }

            ((BFloatTextField) actualWidget).setText(displayValue);
            ((BFloatTextField) editWidget).setText(displayValue);
            ((BFloatTextField) actualWidget).setPrecisionCheck(precision);
            ((BFloatTextField) editWidget).setPrecisionCheck(precision);
            // With modeFlag zero a text field is finished here; a non-zero flag also reaches the
            // dropdown test, which does not match a text field.
            if (modeFlag == 0) {
                return;
            }
        }

        // Dropdowns take the reading as an item index.
        if (actualWidget instanceof BListDropDown) {
            int selectedIndex = 0;
            if (!BHoneywellUtil.isInvalid(value)) {
                // The float is truncated toward zero: "1.0" selects 1 and "0.9" selects 0. An
                // invalid reading keeps index 0.
                selectedIndex = (int) Float.parseFloat(value);
            }

            ((BListDropDown) actualWidget).setSelectedIndex(selectedIndex);
            ((BListDropDown) editWidget).setSelectedIndex(selectedIndex);
        }

    }

    /**
     * Order matters: binary and modulating edits go into objSave before
     * setValuesToControllerAfterDiagnostics runs, and Sylk values are grouped and sent last
     * through their own setters.
     */
    public void save() {
        this.saveBinaryOutputs();
        this.saveModualtingOutputs();
        this.setValuesToControllerAfterDiagnostics();
        this.saveSylkOpValues();
    }

    /**
     * Groups Sylk edit values by the part of each Nvi entry before the first slash. For example,
     * "a/x" and "a/y" both go under key "a" as fields "x" and "y". TreeMaps keep names and fields
     * sorted. Modulating values become Float and binary ones become Boolean.
     */
    public void saveSylkOpValues() {
        int flag = modeFlag;
        // Sylk modulating rows start after the regular ones in the widget arrays.
        int moOffset = this.arrMONames.length;
        Map moValues = new TreeMap();
        int sylkPos = 0;

        for (boolean skipCheck = flag != 0; skipCheck || (this.arrSylkMONames != null && sylkPos < this.arrSylkMONames.length); skipCheck = false) {
            String text = ((BFloatTextField) this.ModOpEditTextWidget[moOffset + sylkPos]).getText();
            String nvi = this.arrSylkMONvis[sylkPos];
            // indexOf(47) finds '/'. Each Nvi entry must contain one, or substring receives -1 and
            // throws.
            String nviName = nvi.substring(0, nvi.indexOf(47));
            String fieldName = nvi.substring(nvi.indexOf(47) + 1);
            TreeMap fieldValues = (TreeMap) moValues.get(nviName);
            if (fieldValues == null) {
                fieldValues = new TreeMap();
                moValues.put(nviName, fieldValues);
            }

            // The edit text must parse as a float. A repeated name/field pair overwrites the
            // earlier value.
            fieldValues.put(fieldName, Float.valueOf(text));
            ++sylkPos;
        }

        this.setSylkMOValues(moValues);
        // Binary Sylk rows start after the regular binary rows in the same way.
        int boOffset = this.arrBONames.length;
        Map boValues = new TreeMap();
        int sylkBoPos = 0;

        for (boolean skipCheck = flag != 0; skipCheck || (this.arrSylkBONames != null && sylkBoPos < this.arrSylkBONames.length); skipCheck = false) {
            // The selected item's string form is parsed, not its index.
            String selectedItem = String.valueOf(((BListDropDown) this.BinaryOpEditDropDownWidget[boOffset + sylkBoPos]).getSelectedItem());
            String nvi = this.arrSylkBONvis[sylkBoPos];
            String nviName = nvi.substring(0, nvi.indexOf(47));
            String fieldName = nvi.substring(nvi.indexOf(47) + 1);
            TreeMap fieldValues = (TreeMap) boValues.get(nviName);
            if (fieldValues == null) {
                fieldValues = new TreeMap();
                boValues.put(nviName, fieldValues);
            }

            // Boolean.valueOf yields true only for "true" in any letter case; any other item text
            // becomes false.
            fieldValues.put(fieldName, Boolean.valueOf(selectedItem));
            ++sylkBoPos;
        }

        this.setSylkBOValues(boValues);
    }

    /**
     * Stores each regular binary row as label text mapped to the selected index string; for
     * example, index 1 is stored as "1". Sylk rows are excluded. An exception stops the loop,
     * keeps the entries already stored and shows its message in an error dialog.
     */
    public void saveBinaryOutputs() {
        int flag = modeFlag;
        if (this.arrBONames != null) {
            try {
                int pos = 0;
                for (boolean skipCheck = flag != 0; skipCheck || pos < this.arrBONames.length; skipCheck = false) {
                    BUtilityClass.LOG.trace(lookupStrings[89] + pos + lookupStrings[90] + ((BLabel) this.BinaryOpNameLabelWidget[pos]).getText());
                    String name = ((BLabel) this.BinaryOpNameLabelWidget[pos]).getText();
                    String selectedIndex = String.valueOf(((BListDropDown) this.BinaryOpEditDropDownWidget[pos]).getSelectedIndex());
                    this.objSave.put(name, selectedIndex);
                    ++pos;
                }
            } catch (Exception e) {
                e.printStackTrace();
                BDialog.error(this.ObjNewDialog, e.getMessage());
            }
        }

    }

    /**
     * Stores each regular modulating row's edit text, as typed, under its label text. Sylk rows
     * are excluded, and failures are handled the same way as in saveBinaryOutputs.
     */
    public void saveModualtingOutputs() {
        int flag = modeFlag;
        if (this.arrMONames != null) {
            try {
                int pos = 0;
                for (boolean skipCheck = flag != 0; skipCheck || pos < this.arrMONames.length; skipCheck = false) {
                    String name = ((BLabel) this.ModOpNameLabelWidget[pos]).getText();
                    String text = ((BFloatTextField) this.ModOpEditTextWidget[pos]).getText();
                    this.objSave.put(name, text);
                    ++pos;
                }
            } catch (Exception e) {
                e.printStackTrace();
                BDialog.error(this.ObjNewDialog, e.getMessage());
            }
        }

    }

    /**
     * Sets a 0 to 100 limit tagged with the output name, then checks the field's current text
     * against it. validateRange is declared to throw, and the exception reaches the caller.
     */
    public void validateModualtingOutputs(BFloatTextField field, String name) throws Exception {
        field.setLimitCheck(0.0F, 100.0F, name);
        field.validateRange();
    }

    /**
     * Builds the binary pane like getAndSetModulatingOutput but fills every dropdown with the same
     * two items in the same order, so an index means the same item in the actual and edit lists.
     * It returns null when there are no rows.
     */
    public BBorderPane getAndSetBinaryOutput() {
        int flag = modeFlag;
        BBorderPane boarderPane = null;
        int sylkCount = 0;
        if (this.arrSylkBONames != null && this.arrSylkBONames.length > 0) {
            sylkCount = this.arrSylkBONames.length;
        }

        if ((this.arrBONames.length + sylkCount) == 0) {
            return boarderPane;
        } else {
            boarderPane = this.CreateUIforBinaryOp(this.arrBONames.length + sylkCount);
            if (this.arrBONames != null && this.arrBONames.length > 0) {
                BUtilityClass.LOG.trace(lookupStrings[3] + this.arrBONames.length);
                int pos = 0;

                for (boolean skipCheck = flag != 0; skipCheck || pos < this.arrBONames.length; skipCheck = false) {
                    try {
                        if (this.arrBONames[pos] != null) {
                            BUtilityClass.LOG.trace(lookupStrings[5] + this.arrBONames[pos]);
                            ((BLabel) this.BinaryOpNameLabelWidget[pos]).setText(this.arrBONames[pos]);
                            ((BListDropDown) this.BinaryOpActualDropDownWidget[pos]).setEnabled(false);
                            ((BListDropDown) this.BinaryOpActualDropDownWidget[pos]).getList().addItem(lookupStrings[4]);
                            ((BListDropDown) this.BinaryOpActualDropDownWidget[pos]).getList().addItem(lookupStrings[6]);
                            ((BListDropDown) this.BinaryOpEditDropDownWidget[pos]).getList().addItem(lookupStrings[4]);
                            ((BListDropDown) this.BinaryOpEditDropDownWidget[pos]).getList().addItem(lookupStrings[6]);
                            // Asked again for each row, unlike the modulating builder.
                            boolean modeVisibleForOutput = this.isModeVisibleForOuput();
                            this.BinaryOpCheckBoxManual[pos].setVisible(modeVisibleForOutput);
                            if (modeVisibleForOutput) {
                                boolean outputInManualMode = this.isOutputInManualMode(this.arrBONames[pos]);
                                ((BCheckBox) this.BinaryOpCheckBoxManual[pos]).setSelected(outputInManualMode);
                                if (outputInManualMode) {
                                    // Only a manual output has its edit dropdown enabled here;
                                    // other rows keep the default from CreateUIforBinaryOp.
                                    this.BinaryOpEditDropDownWidget[pos].setEnabled(true);
                                }
                            }

                            // reset selects by index, so it relies on the two items added just
                            // above.
                            this.reset(this.arrBONames[pos], this.BinaryOpActualDropDownWidget[pos], this.BinaryOpEditDropDownWidget[pos]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ++pos;
                }
            }

            // Sylk binary rows follow at arrBONames.length and load through resetSylkBO; unlike
            // the modulating builder, failures here are caught per row.
            if (this.arrSylkBONames != null && this.arrSylkBONames.length > 0) {
                BUtilityClass.LOG.trace(lookupStrings[3] + this.arrSylkBONames.length);
                int sylkPos = 0;

                for (boolean skipCheck = flag != 0; skipCheck || sylkPos < this.arrSylkBONames.length; skipCheck = false) {
                    try {
                        if (this.arrSylkBONames[sylkPos] != null) {
                            BUtilityClass.LOG.trace(lookupStrings[5] + this.arrSylkBONames[sylkPos]);
                            ((BLabel) this.BinaryOpNameLabelWidget[this.arrBONames.length + sylkPos]).setText(this.arrSylkBONames[sylkPos]);
                            ((BListDropDown) this.BinaryOpActualDropDownWidget[this.arrBONames.length + sylkPos]).setEnabled(false);
                            ((BListDropDown) this.BinaryOpActualDropDownWidget[this.arrBONames.length + sylkPos]).getList().addItem(lookupStrings[4]);
                            ((BListDropDown) this.BinaryOpActualDropDownWidget[this.arrBONames.length + sylkPos]).getList().addItem(lookupStrings[6]);
                            ((BListDropDown) this.BinaryOpEditDropDownWidget[this.arrBONames.length + sylkPos]).getList().addItem(lookupStrings[4]);
                            ((BListDropDown) this.BinaryOpEditDropDownWidget[this.arrBONames.length + sylkPos]).getList().addItem(lookupStrings[6]);
                            boolean modeVisibleForOutput = this.isModeVisibleForOuput();
                            this.BinaryOpCheckBoxManual[this.arrBONames.length + sylkPos].setVisible(modeVisibleForOutput);
                            if (modeVisibleForOutput) {
                                boolean outputInManualMode = this.isOutputInManualMode(this.arrSylkBONames[sylkPos]);
                                ((BCheckBox) this.BinaryOpCheckBoxManual[this.arrBONames.length + sylkPos]).setSelected(outputInManualMode);
                                if (outputInManualMode) {
                                    this.BinaryOpEditDropDownWidget[this.arrBONames.length + sylkPos].setEnabled(true);
                                }
                            }

                            this.resetSylkBO(sylkPos, this.BinaryOpActualDropDownWidget[this.arrBONames.length + sylkPos], this.BinaryOpEditDropDownWidget[this.arrBONames.length + sylkPos]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ++sylkPos;
                }
            }

            return boarderPane;
        }
    }

    /**
     * Allocates the six modulating widget arrays of size count and lays them out as four aligned
     * columns under a heading row. The arrays are replaced on each call, so widgets from an
     * earlier call are dropped.
     */
    public BBorderPane CreateUIforModOp(int count) {
        int flag = modeFlag;
        // Arrays made from lookupStrings[29] are later cast to BLabel, lookupStrings[21] gives
        // BFloatTextField in CreateWidgets, and lookupStrings[37] arrays are cast to BCheckBox.
        this.ModOpNameLabelWidget = this.CreateWidgets(lookupStrings[29], count);
        this.ModOpActualTextWidget = this.CreateWidgets(lookupStrings[21], count);
        this.ModOpEditTextWidget = this.CreateWidgets(lookupStrings[21], count);
        this.ModOpActualUnitLabelWidget = this.CreateWidgets(lookupStrings[29], count);
        this.ModOpEditUnitLabelWidget = this.CreateWidgets(lookupStrings[29], count);
        this.ModOpCheckBoxManual = this.CreateWidgets(lookupStrings[37], count);
        BCanvasPane[] canvasPanes = new BCanvasPane[count];
        BCanvasPane[] canvasPanesActualValues = new BCanvasPane[count];
        BCanvasPane[] canvasPanesEditValues = new BCanvasPane[count];
        BCanvasPane[] canvasPanesManualModes = new BCanvasPane[count];
        BCanvasPane canvasPaneForHeading1 = new BCanvasPane();
        canvasPaneForHeading1.setViewSize(BSize.make(200.0, 20.0));
        canvasPaneForHeading1.add(lookupStrings[31], new BLabel(BUtilityClass.lx.getText(lookupStrings[34]), BFont.make(lookupStrings[20], 12.0, 1), BHalign.left));
        BCanvasPane canvasPaneForHeading2 = new BCanvasPane();
        canvasPaneForHeading2.setViewSize(BSize.make(110.0, 20.0));
        canvasPaneForHeading2.add(lookupStrings[15], new BLabel(BUtilityClass.lx.getText(lookupStrings[32]), BFont.make(lookupStrings[20], 12.0, 1), BHalign.left));
        BCanvasPane canvasPaneForHeading3 = new BCanvasPane();
        canvasPaneForHeading3.setViewSize(BSize.make(110.0, 20.0));
        canvasPaneForHeading3.add(lookupStrings[38], new BLabel(BUtilityClass.lx.getText(lookupStrings[36]), BFont.make(lookupStrings[20], 12.0, 1), BHalign.left));
        BCanvasPane canvasPaneForHeading4 = new BCanvasPane();
        canvasPaneForHeading4.setViewSize(BSize.make(140.0, 20.0));
        canvasPaneForHeading4.add(lookupStrings[41], new BLabel(BUtilityClass.lx.getText(lookupStrings[13]), BFont.make(lookupStrings[20], 12.0, 1), BHalign.left));
        BGridPane headingOuterGridPane = new BGridPane(4);
        headingOuterGridPane.add(lookupStrings[39], canvasPaneForHeading1);
        headingOuterGridPane.add(lookupStrings[28], canvasPaneForHeading2);
        headingOuterGridPane.add(lookupStrings[23], canvasPaneForHeading3);
        headingOuterGridPane.add(lookupStrings[33], canvasPaneForHeading4);
        // The fourth heading is hidden when the device mode block is visible.
        if (this.isDeviceModeVisible()) {
            canvasPaneForHeading4.setVisible(false);
        }

        headingOuterGridPane.setColumnGap(20.0);

        // A non-zero modeFlag bumps the shared BUtilityClass.dispatchFlag, which
        // CreateUIforBinaryOp reads at its end.
        if (flag != 0) {
            ++BUtilityClass.dispatchFlag;
        }

        int pos = 0;
        for (boolean skipCheck = flag != 0; skipCheck || pos < count; skipCheck = false) {
            canvasPanes[pos] = new BCanvasPane();
            canvasPanes[pos].setViewSize(BSize.make(200.0, 20.0));
            canvasPanes[pos].add(lookupStrings[14] + pos, this.ModOpNameLabelWidget[pos]);
            ((BLabel) this.ModOpNameLabelWidget[pos]).setHalign(BHalign.left);
            canvasPanesActualValues[pos] = new BCanvasPane();
            canvasPanesActualValues[pos].setViewSize(BSize.make(110.0, 20.0));
            BGridPane innerGridActualValuePane = new BGridPane(2);
            innerGridActualValuePane.add(lookupStrings[11] + pos, this.ModOpActualTextWidget[pos]);
            innerGridActualValuePane.add(lookupStrings[26] + pos, this.ModOpActualUnitLabelWidget[pos]);
            canvasPanesActualValues[pos].add(lookupStrings[19] + pos, innerGridActualValuePane);
            ((BLabel) this.ModOpActualUnitLabelWidget[pos]).setText("");
            canvasPanesEditValues[pos] = new BCanvasPane();
            canvasPanesEditValues[pos].setViewSize(BSize.make(110.0, 20.0));
            BGridPane innerGridEditValuePane = new BGridPane(2);
            // Edit fields start enabled only when default editing is allowed; the pane builders
            // later enable manual rows.
            this.ModOpEditTextWidget[pos].setEnabled(this.isDefaultOutputEditAllowed());
            innerGridEditValuePane.add(lookupStrings[22] + pos, this.ModOpEditTextWidget[pos]);
            innerGridEditValuePane.add(lookupStrings[18] + pos, this.ModOpEditUnitLabelWidget[pos]);
            canvasPanesEditValues[pos].add(lookupStrings[24], innerGridEditValuePane);
            ((BLabel) this.ModOpEditUnitLabelWidget[pos]).setText("");
            canvasPanesManualModes[pos] = new BCanvasPane();
            canvasPanesManualModes[pos].setViewSize(BSize.make(110.0, 20.0));
            canvasPanesManualModes[pos].add(lookupStrings[30] + pos, this.ModOpCheckBoxManual[pos]);
            ((BCheckBox) this.ModOpCheckBoxManual[pos]).setHalign(BHalign.left);
            ++pos;
        }

        // Each column is a one-column grid with the same row gap of 15, so row i of every column
        // lines up with row i of the others.
        BGridPane gp = new BGridPane(1, canvasPanes);
        BGridPane gpActualValues = new BGridPane(1, canvasPanesActualValues);
        BGridPane gpEditValues = new BGridPane(1, canvasPanesEditValues);
        BGridPane gpManualModes = new BGridPane(1, canvasPanesManualModes);
        gp.setRowGap(15.0);
        gpActualValues.setRowGap(15.0);
        gpEditValues.setRowGap(15.0);
        gpManualModes.setRowGap(15.0);
        this.ModOpGridPane = new BGridPane(4);
        this.ModOpGridPane.add(lookupStrings[17], gp);
        this.ModOpGridPane.add(lookupStrings[12], gpActualValues);
        this.ModOpGridPane.add(lookupStrings[40], gpEditValues);
        this.ModOpGridPane.add(lookupStrings[27], gpManualModes);
        this.ModOpGridPane.setColumnGap(20.0);
        BGridPane grideHeaderPaneInsideBoarderPane = new BGridPane(1);
        grideHeaderPaneInsideBoarderPane.add(lookupStrings[16], headingOuterGridPane);
        grideHeaderPaneInsideBoarderPane.add(lookupStrings[25], this.ModOpGridPane);
        grideHeaderPaneInsideBoarderPane.setRowGap(10.0);
        // A solid border labelled with lookupStrings[35] frames the whole modulating section.
        BBorderPane boarderPane = new BBorderPane(grideHeaderPaneInsideBoarderPane, BBorder.solid, BInsets.make(10.0, 20.0, 20.0, 10.0));
        boarderPane.setLabel(new BLabel(lookupStrings[35]));
        return boarderPane;
    }

    /**
     * Binary counterpart of CreateUIforModOp, with four widget arrays, a 180-wide name column and
     * a column gap of 30; the pane is assembled in the same way.
     */
    public BBorderPane CreateUIforBinaryOp(int count) {
        int flag = modeFlag;
        this.BinaryOpNameLabelWidget = this.CreateWidgets(lookupStrings[29], count);
        // Widgets made from lookupStrings[81] are cast to BListDropDown everywhere they are used.
        this.BinaryOpActualDropDownWidget = this.CreateWidgets(lookupStrings[81], count);
        this.BinaryOpEditDropDownWidget = this.CreateWidgets(lookupStrings[81], count);
        this.BinaryOpCheckBoxManual = this.CreateWidgets(lookupStrings[37], count);
        BCanvasPane[] canvasPanes = new BCanvasPane[count];
        BCanvasPane[] actualValueCanvasPanes = new BCanvasPane[count];
        BCanvasPane[] editValueCanvasPanes = new BCanvasPane[count];
        BCanvasPane[] manualModeOutputCanvasPanes = new BCanvasPane[count];
        BCanvasPane canvasPaneForHeading1 = new BCanvasPane();
        canvasPaneForHeading1.setViewSize(BSize.make(120.0, 20.0));
        canvasPaneForHeading1.add(lookupStrings[31], new BLabel(BUtilityClass.lx.getText(lookupStrings[34]), BFont.make(lookupStrings[20], 12.0, 1), BHalign.left));
        BCanvasPane canvasPaneForHeading2 = new BCanvasPane();
        canvasPaneForHeading2.setViewSize(BSize.make(110.0, 20.0));
        canvasPaneForHeading2.add(lookupStrings[15], new BLabel(BUtilityClass.lx.getText(lookupStrings[32]), BFont.make(lookupStrings[20], 12.0, 1), BHalign.left));
        BCanvasPane canvasPaneForHeading3 = new BCanvasPane();
        canvasPaneForHeading3.setViewSize(BSize.make(110.0, 20.0));
        canvasPaneForHeading3.add(lookupStrings[38], new BLabel(BUtilityClass.lx.getText(lookupStrings[36]), BFont.make(lookupStrings[20], 12.0, 1), BHalign.left));
        BCanvasPane canvasPaneForHeading4 = new BCanvasPane();
        canvasPaneForHeading4.setViewSize(BSize.make(150.0, 20.0));
        canvasPaneForHeading4.add(lookupStrings[41], new BLabel(BUtilityClass.lx.getText(lookupStrings[13]), BFont.make(lookupStrings[20], 12.0, 1), BHalign.left));
        BGridPane headingOuterGridPane = new BGridPane(4);
        headingOuterGridPane.add(lookupStrings[85], canvasPaneForHeading1);
        headingOuterGridPane.add(lookupStrings[28], canvasPaneForHeading2);
        headingOuterGridPane.add(lookupStrings[23], canvasPaneForHeading3);
        headingOuterGridPane.add(lookupStrings[83], canvasPaneForHeading4);
        headingOuterGridPane.setColumnGap(30.0);
        if (this.isDeviceModeVisible()) {
            canvasPaneForHeading4.setVisible(false);
        }

        int pos = 0;
        for (boolean skipCheck = flag != 0; skipCheck || pos < count; skipCheck = false) {
            canvasPanes[pos] = new BCanvasPane();
            canvasPanes[pos].setViewSize(BSize.make(180.0, 20.0));
            canvasPanes[pos].add(lookupStrings[84] + pos, this.BinaryOpNameLabelWidget[pos]);
            ((BLabel) this.BinaryOpNameLabelWidget[pos]).setHalign(BHalign.left);
            actualValueCanvasPanes[pos] = new BCanvasPane();
            actualValueCanvasPanes[pos].setViewSize(BSize.make(110.0, 20.0));
            actualValueCanvasPanes[pos].add(lookupStrings[82] + pos, this.BinaryOpActualDropDownWidget[pos]);
            editValueCanvasPanes[pos] = new BCanvasPane();
            editValueCanvasPanes[pos].setViewSize(BSize.make(110.0, 20.0));

            // The default output dropdown is editable only when allowed
            this.BinaryOpEditDropDownWidget[pos].setEnabled(this.isDefaultOutputEditAllowed());
            editValueCanvasPanes[pos].add(lookupStrings[80] + pos, this.BinaryOpEditDropDownWidget[pos]);
            manualModeOutputCanvasPanes[pos] = new BCanvasPane();
            manualModeOutputCanvasPanes[pos].setViewSize(BSize.make(90.0, 20.0));
            manualModeOutputCanvasPanes[pos].add(lookupStrings[79] + pos, this.BinaryOpCheckBoxManual[pos]);
            ((BCheckBox) this.BinaryOpCheckBoxManual[pos]).setHalign(BHalign.left);
            ++pos;
        }

        BGridPane gp = new BGridPane(1, canvasPanes);
        BGridPane gpActualValues = new BGridPane(1, actualValueCanvasPanes);
        BGridPane gpEditValues = new BGridPane(1, editValueCanvasPanes);
        BGridPane gpManualModes = new BGridPane(1, manualModeOutputCanvasPanes);
        gp.setRowGap(15.0);
        gpActualValues.setRowGap(15.0);
        gpEditValues.setRowGap(15.0);
        gpManualModes.setRowGap(15.0);
        BGridPane mainGridPane = new BGridPane(4);
        mainGridPane.add(lookupStrings[17], gp);
        mainGridPane.add(lookupStrings[12], gpActualValues);
        mainGridPane.add(lookupStrings[40], gpEditValues);
        mainGridPane.add(lookupStrings[27], gpManualModes);
        mainGridPane.setColumnGap(30.0);
        BGridPane outerGridPaneWithOuterHeading = new BGridPane(1);
        outerGridPaneWithOuterHeading.add(lookupStrings[86], headingOuterGridPane);
        outerGridPaneWithOuterHeading.add(lookupStrings[78], mainGridPane);
        outerGridPaneWithOuterHeading.setRowGap(10.0);
        BBorderPane boarderPane = new BBorderPane(outerGridPaneWithOuterHeading, BBorder.solid, BInsets.make(10.0, 20.0, 20.0, 20.0));
        boarderPane.setLabel(new BLabel(lookupStrings[77]));
        // When dispatchFlag is non-zero, modeFlag is incremented. Every later call that reads
        // modeFlag then runs its loops' first pass unchecked and takes the alternate branches.
        if (BUtilityClass.dispatchFlag != 0) {
            ++flag;
            modeFlag = flag;
        }

        return boarderPane;
    }

    /**
     * Creates yyy widgets of the type named by xxx. The lookupStrings[21] name builds a
     * BFloatTextField with empty text and 12 columns; any other name is instantiated by reflection
     * through its no-argument constructor. The first failure stops creation and is only traced, so
     * later entries stay null. With modeFlag zero, a yyy of 0 returns an empty array.
     */
    public BWidget[] CreateWidgets(String xxx, int yyy) {
        int flag = modeFlag;
        BWidget[] widgets = new BWidget[yyy];

        try {
            int pos = 0;
            for (boolean skipCheck = flag != 0; skipCheck || pos < yyy; skipCheck = false) {
                if (xxx.equalsIgnoreCase(lookupStrings[21])) {
                    widgets[pos] = new BFloatTextField("", 12);
                    if (flag != 0) {
                        widgets[pos] = (BWidget) Class.forName(xxx).newInstance();
                    }
                } else {
                    widgets[pos] = (BWidget) Class.forName(xxx).newInstance();
                }

                ++pos;
            }
        } catch (Exception e) {
            BUtilityClass.LOG.trace(lookupStrings[42]);
        }

        return widgets;
    }

    /**
     * Lets the subclass handle the switch back to automatic mode before this dialog closes.
     */
    public void windowClosing(BWindowEvent e) {
        this.PromptUserForAutoMode(e.getWidget());
        this.close();
    }

    //Abstract methods
    public abstract String getValuesFromControllerForDiagnostics(String outputName) throws Exception;

    public abstract String getSylkValuesFromControllerForDiagnostics(String valueName);

    public abstract void setValuesToControllerAfterDiagnostics();

    public abstract boolean isControllerInManualMode() throws Exception;

    public abstract void setControllerInManualMode() throws Exception;

    public abstract void setControllerInAutoMode() throws Exception;

    public abstract void setSylkMOValues(Map values);

    public abstract void setSylkBOValues(Map values);

    public abstract void readOutputNames() throws Exception;

    public abstract void readSylkOpNamesForDiagnostics();

    public abstract boolean isDeviceModeVisible();

    public abstract boolean isModeVisibleForOuput();

    public abstract boolean isOutputInManualMode(String outputName);

    public abstract boolean isDefaultOutputEditAllowed();

    /**
     * Resolves a class by name. With keepClass false it returns the component type, which is null
     * unless the name denotes an array class. A missing class becomes a NoClassDefFoundError
     * carrying the same message.
     */
    static Class loadClass(String className, boolean keepClass) {
        try {
            Class loaded = Class.forName(className);
            if (!keepClass) {
                loaded = loaded.getComponentType();
            }

            return loaded;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /**
     * Initial state shared by both constructors: empty name arrays so every length reads 0, a
     * fresh objSave map, a 10-column mode field holding lookupStrings[2], and no widgets, buttons
     * or dialog yet.
     */
    private final void resetFields() {
        this.ObjBXL10NextGen = null;
        this.objSave = new HashMap();
        this.ModOpNameLabelWidget = null;
        this.ModOpActualTextWidget = null;
        this.ModOpEditTextWidget = null;
        this.ModOpActualUnitLabelWidget = null;
        this.ModOpEditUnitLabelWidget = null;
        this.ModOpCheckBoxManual = null;
        this.BinaryOpNameLabelWidget = null;
        this.BinaryOpActualDropDownWidget = null;
        this.BinaryOpEditDropDownWidget = null;
        this.BinaryOpCheckBoxManual = null;
        this.bbSet = null;
        this.bbRefresh = null;
        this.bbClose = null;
        this.bbHelp = null;
        this.tfMode = new BTextField(lookupStrings[2], 10);
        this.ModOpGridPane = null;
        this.CommmonGridPane = null;
        this.ObjNewDialog = null;
        this.arrMONames = new String[0];
        this.arrBONames = new String[0];
        this.arrSylkMONames = new String[0];
        this.arrSylkBONames = new String[0];
    }

    /**
     * Both constructors call resetFields after the superclass constructor, so instances start in
     * the same state whichever one is used.
     */
    public BDiagnosticsDialog() {
        this.resetFields();
    }

    public BDiagnosticsDialog(BWidget owner, String title, boolean modal, BWidget content) {
        super(owner, title, modal, content);
        this.resetFields();
    }

    /**
     * Inputs of two or more characters are returned unchanged; a single character is XORed with
     * ')'.
     */
    private static char[] xorChars(String value) {
        char[] chars = value.toCharArray();
        int ctr;

        do {
            ctr = chars.length;
            if (ctr >= 2) {
                return chars;
            }
        } while (ctr == 0);

        chars[0] = (char) (chars[0] ^ ')');
        return chars;
    }

    /**
     * XORs each character in place with a key picked by its position modulo 5 from five keys in a
     * repeating cycle; for example, position 7 uses the key for 2, which is 19. The input array
     * itself is changed. The result is interned, so equal texts share one String instance.
     */
    private static String decodeString(char[] chars) {
        int len = chars.length;
        char[] chars1 = chars;

        for (int i = 0; len > i; ++i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars1[i] = (char) (chars1[i] ^ key);
        }

        return (new String(chars)).intern();
    }
}
