/*
 * Lets a user configure one modulating output point in a controller's application logic, then
 * validates the values and commits them. InvokeUI binds the dialog to an existing output point, or
 * wraps a fresh output in a new point, and must run before makeStaticReferences, which reads the
 * macro and output it stores. makeStaticReferences looks up the widgets built from the layout,
 * fills them through SetDefaults and attaches the subscribers. The dropdown's output type picks
 * one of three modes (encodedStrings[9], [10] and [7]), which drive the analog, floating and PWM
 * panes. Save validates the entries, checks the name and engineering mode, adjusts controller
 * memory and terminals for a change of mode, writes the values and flags the logic as modified.
 * The fields currentOutputType, previousEnumTag, floatingEnabled and originalUnitOrdinal hold the
 * last loaded or saved state, so Save can compare the new state against them.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOClassficationEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BBorderPaneEx;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BFloatTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BStringTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BXL10Dialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplication;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BEnumDropDown;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.util.Array;

/**
 * Modal dialog for a modulating output. Implementing IStaticReferenceCallback lets the layout code
 * pass in the built widget tree through makeStaticReferences.
 */
public class BModulatingOutputDialog extends BDialog implements
        IStaticReferenceCallback {

    /**
     * Reports the Niagara type registered below, so the framework treats instances as this dialog
     * type.
     */
    @Override
    public Type getType() {
        return TYPE;
    }

    /**
     * Type registration for this class, built once when the class loads.
     */
    public static final Type TYPE = Sys.loadType(BModulatingOutputDialog.class);

    /**
     * Position-indexed table of every slot name, widget key, lexicon key and log text the dialog
     * uses. Each entry is built once at class load. One index always names the same thing across
     * methods: index 16 is the output's slot inside its point, 22 the stored output-type ordinal
     * and 83 the units slot. Reordering or inserting entries therefore silently breaks every
     * lookup below.
     */
    private static final String[] encodedStrings = {
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")) };

    /**
     * Layout name passed to InvokeUI, kept for reference.
     */
    String ioName;
    BButton okButton;
    BButton cancelButton;
    BButton helpButton;
    /**
     * The output being edited. It is either the existing child of an xl10_ao point or a fresh
     * instance built by InvokeUI, and every Save* method writes into it.
     */
    BModulatingOutput output;

    BLabel unitLabel;
    BLabel unitSuffixLabel;
    BLabel outputMaxLabel;
    BLabel outputMinLabel;
    BLabel rangeLabel;
    BLabel pwmLimitLabelA;
    BLabel pwmLimitLabelB;
    BLabel pwmLimitLabelC;

    BLabel floatLimitLabelB;
    BLabel dropDownLabelA;
    BLabel dropDownLabelB;
    BLabel floatLimitLabelC;
    BLabel dropDownLabelC;
    BLabel dropDownLabelD;
    BLabel floatLimitLabelD;
    BLabel dropDownLabelE;

    BStringTextField nameField;
    BFloatTextField analogMaxField;
    BFloatTextField analogMinField;
    BFloatTextField pwmPeriodField;

    BFloatTextField pwmMinField;
    BFloatTextField pwmMaxField;
    BFloatTextField floatValueField;

    BFloatTextField floatTimeField;
    BFloatTextField floatDelayField;

    BEnumDropDown outputTypeDropDown;
    BEnumDropDown floatTypeDropDown;
    BEnumDropDown floatActionDropDown;
    BEnumDropDown unitsDropDown;

    BBorderPaneEx analogPane;
    BBorderPaneEx pwmPane;
    BBorderPaneEx floatingPane;
    BBorderPaneEx floatActionPane;
    BRadioButton trueRadio;
    BRadioButton falseRadio;
    ToggleCommandGroup radioGroup;

    /**
     * Widgets produced by the layout helper. Index 0 is the root returned to the caller of
     * InvokeUI.
     */
    BWidget[] panes;

    /**
     * Mode (default output type) of the output as last loaded or saved. Save compares it with the
     * newly chosen mode to decide how much controller memory to add or release.
     */
    String currentOutputType;
    
    /**
     * Dropdown enum tag as last loaded or saved. AllocateTerminals reallocates terminals only when
     * the current tag differs from this one.
     */
    String previousEnumTag;
    /**
     * Whether the floating value was non-zero at load or at the last non-OK save. It decides
     * whether leaving or entering floating mode frees or claims the 6 bytes the floating mode
     * uses.
     */
    boolean floatingEnabled;

    /**
     * Reads the model-specific IO description. It is rebuilt in makeStaticReferences and again at
     * the start of Save.
     */
    ModelIOParser ioParser;
    BIMacro macro;
    BLonSpyder spyder;
    BIResourceManager resourceManager;
    IValidator validator;
    BComponent macroComponent;
    /**
     * Point that owns output. For a new point it is built detached, so its name may be null and
     * Save falls back to originalPoint.
     */
    BOutputPoint outputPoint;
    /**
     * Numeric unit ordinals as strings. analogUnitValues is the parallel array of unit texts, and
     * ChangeUnitAsPerAnalogType matches the two by index.
     */
    String[] analogEnumValues;
    String[] analogUnitValues;

    /**
     * Point the caller passed in when it was not already an xl10_ao point. Save renames it and
     * uses it for the name checks while the new point is detached.
     */
    private BOutputPoint originalPoint;

    private BXL10Dialog parentDialog;

    /**
     * True when InvokeUI had to build a new point. Save then skips memory and terminal
     * reallocation.
     */
    private boolean isNewPoint;

    /**
     * Set in SetDefaults when the root macro has a device. Without a device, fixed-IO quotas are
     * not enforced and terminal assignment yields -1 pairs.
     */
    private boolean deviceExists;

    /**
     * Unit ordinal as loaded. Save compares it with the units dropdown to detect a unit change,
     * which counts as a configuration change even when the output itself is equivalent.
     */
    private int originalUnitOrdinal;

    /**
     * Binds the dialog to a point and returns the root widget. When the point is already an
     * xl10_ao point, the dialog edits its output in place. Otherwise it builds a detached point
     * plus output and remembers the caller's point as originalPoint. It also resolves the macro's
     * resource manager and validator and, when the root macro's parent is a BLonSpyder, the spyder
     * that Save consults for error messages.
     */
    public BWidget InvokeUI(String name, BOutputPoint point, BIMacro macro,
            BStringTextField field) {

        this.ioName = name;

        // The point type decides between editing in place and building a new output, and with it
        // the isNewPoint flag that splits Save into two branches.
        if (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao) {
            // The output lives in the slot named by encodedStrings[16]. Its parent is the point
            // that Save renames and leases.
            output = (BModulatingOutput) point
                    .get(encodedStrings[16]);
            outputPoint = (BOutputPoint) output.getParent();
            isNewPoint = false;
        } else {
            // The new outputPoint is never added to a parent here, so outputPoint.getName() may be
            // null later. Save checks for that and falls back to originalPoint.
            originalPoint = point;
            output = new BModulatingOutput();
            outputPoint = new BOutputPoint();
            isNewPoint = true;
            outputPoint
                    .setInternalTypeOfObject(BXL10NextGenPointType.xl10_ao);
            outputPoint.add(encodedStrings[16], output);
            // A new output starts with the dynamic properties of mode encodedStrings[9], so
            // SetDefaults first shows the analog pane unless the stored ordinal maps elsewhere.
            output.generateDynamicProperties(BModulatingOutput.TYPE
                    .getTypeName(), encodedStrings[9]);
            output.add(encodedStrings[17], BString
                    .make(encodedStrings[17]));
            // New outputs start as Custom. AssignFixedTerminals switches them to Fixed when a
            // fixed IO is chosen.
            output.setIoClassification(BIOClassficationEnum.Custom);
        }

        this.macro = macro;
        // The spyder is only found when the root macro sits directly under a BLonSpyder. Otherwise
        // spyder stays null, and Save returns false without a message when engineering-mode checks
        // fail.
        BComponent parent = (BComponent) BUtilityClass
                .getRootMacroItem(macro);
        parent = (BComponent) parent.getParent();
        if (parent != null && parent instanceof BLonSpyder) {
            this.spyder = (BLonSpyder) parent;
        }
        resourceManager = macro.getResourceManagerObject();
        validator = resourceManager.getValidator();
        macroComponent = (BComponent) macro;

        // Same lease call that Save repeats on the point after committing.
        BUtilityClass.customLease(outputPoint, 2);

        // The layout builds the widget tree for this name. doParentAssignment links it to this
        // dialog, whose makeStaticReferences then binds the widgets. nameField comes from the
        // caller rather than the layout.
        BLayoutUtil layout = new BLayoutUtil(name);
        panes = layout.initPanes();
        this.nameField = field;
        layout.doParentAssignment(this);

        return panes[0];
    }

    /**
     * Looks up each named child of the layout widget f and caches it in a field, wires the two
     * radio buttons into one group, and then fills the dialog. Every later method assumes these
     * fields are set, so this must run before SetDefaults, the subscribers or Save.
     */
    public void makeStaticReferences(BWidget f) {

        // Only direct children that are labels are left-aligned. Labels nested inside panes keep
        // their own alignment.
        BWidget[] childWidgets = f.getChildWidgets();
        for (int i = 0; i < childWidgets.length; i++) {
            if (childWidgets[i] instanceof BLabel)
                ((BLabel) childWidgets[i]).setHalign(BHalign.left);
        }

        outputTypeDropDown = (BEnumDropDown) f.get(encodedStrings[64]);
        unitsDropDown = (BEnumDropDown) f.get(encodedStrings[67]);
        analogPane = (BBorderPaneEx) f
                .get(encodedStrings[56]);
        floatingPane = (BBorderPaneEx) f
                .get(encodedStrings[43]);
        pwmPane = (BBorderPaneEx) f.get(encodedStrings[55]);

        analogMaxField = (BFloatTextField) f
                .get(encodedStrings[50]);
        analogMinField = (BFloatTextField) f
                .get(encodedStrings[45]);

        rangeLabel = (BLabel) f.get(encodedStrings[41]);
        outputMinLabel = (BLabel) f.get(encodedStrings[74]);
        outputMaxLabel = (BLabel) f.get(encodedStrings[53]);
        unitLabel = (BLabel) f.get(encodedStrings[69]);
        unitSuffixLabel = (BLabel) f.get(encodedStrings[42]);

        pwmPeriodField = (BFloatTextField) f
                .get(encodedStrings[47]);
        pwmMinField = (BFloatTextField) f
                .get(encodedStrings[54]);
        pwmMaxField = (BFloatTextField) f
                .get(encodedStrings[46]);
        floatValueField = (BFloatTextField) f
                .get(encodedStrings[63]);
        floatTimeField = (BFloatTextField) f
                .get(encodedStrings[66]);
        floatDelayField = (BFloatTextField) f
                .get(encodedStrings[57]);

        pwmLimitLabelA = (BLabel) f.get(encodedStrings[51]);
        pwmLimitLabelB = (BLabel) f.get(encodedStrings[48]);
        pwmLimitLabelC = (BLabel) f.get(encodedStrings[76]);
        floatActionDropDown = (BEnumDropDown) f
                .get(encodedStrings[49]);
        floatTypeDropDown = (BEnumDropDown) f
                .get(encodedStrings[60]);
        floatLimitLabelB = (BLabel) f.get(encodedStrings[58]);
        dropDownLabelA = (BLabel) f.get(encodedStrings[61]);
        dropDownLabelB = (BLabel) f.get(encodedStrings[40]);
        floatLimitLabelC = (BLabel) f.get(encodedStrings[65]);
        dropDownLabelC = (BLabel) f.get(encodedStrings[44]);
        dropDownLabelD = (BLabel) f.get(encodedStrings[52]);
        floatLimitLabelD = (BLabel) f.get(encodedStrings[75]);
        dropDownLabelE = (BLabel) f.get(encodedStrings[68]);
        floatActionPane = (BBorderPaneEx) f
                .get(encodedStrings[73]);

        trueRadio = (BRadioButton) f.get(encodedStrings[59]);
        falseRadio = (BRadioButton) f
                .get(encodedStrings[71]);

        // Each radio gets a toggle command named by an entry that the floating-defaults code also
        // logs when choosing which radio to select.
        trueRadio.setCommand(new ToggleCommand(trueRadio,
                encodedStrings[38]), false, false);
        falseRadio.setCommand(new ToggleCommand(falseRadio,
                encodedStrings[30]), false, false);

        // Putting both toggle commands in one group makes the radios mutually exclusive, so
        // trueRadio.isSelected() alone captures the enable flag that SaveFloatingAttributes
        // writes.
        radioGroup = new ToggleCommandGroup();
        radioGroup.add((ToggleCommand) trueRadio.getCommand());
        radioGroup.add((ToggleCommand) falseRadio.getCommand());

        okButton = (BButton) f.get(encodedStrings[72]);
        cancelButton = (BButton) f.get(encodedStrings[70]);
        helpButton = (BButton) f.get(encodedStrings[39]);

        okButton.setHalign(BHalign.center);
        cancelButton.setHalign(BHalign.center);
        helpButton.setHalign(BHalign.center);

        // The XML path depends on the controller model, so the supported and fixed IO lists
        // reflect the macro's model.
        String xmlPath = BXL10NextGenParser.getInstance().getModelUtilityClassName(
                macro.getControllerModel(), encodedStrings[62]);
        ioParser = new ModelIOParser(xmlPath);

        // Defaults are filled before any subscriber is attached, so populating the dropdowns here
        // is not seen by the list subscribers.
        SetDefaults();
        InstantiateSubscribers();

        // OK stays disabled unless the IO menu's shell is a workbench frame.
        if (BIOMenu.IoWbShell instanceof BNiagaraWbFrame) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }

    }

    /**
     * Limits the name to 18 characters, the same limit Save enforces. It then builds the
     * output-type range from the supported IO names and, when a device exists, drops each fixed IO
     * whose allowed count is already used by other ao points. Finally it selects the stored
     * ordinal, records the loaded mode and tag, and shows the matching pane.
     */
    public void SetDefaults() {
        nameField.setMaximumLength(18);

        // The classifications, then the IO names supported for them, are looked up by the output's
        // type name. Together they build the full dropdown range.
        String[] ioClassfications = ioParser.getIOClassfications(output.getType()
                .getTypeName());
        
        String[] supportedIO = ioParser.getSupportedIONames(output.getType()
                .getTypeName(), ioClassfications);

        BEnumRange enumRanges = BIOComponent.CommonIOXmlParser.getModulatingOutputEnumRange(supportedIO);

        BComponent rootmacroComponent = (BComponent) BUtilityClass
                .getRootMacroItem((BIMacro) macro);

        // Fixed-IO quotas are only enforced when the root macro has a device. With no device,
        // every supported type stays selectable.
        if (BUtilityClass.deviceExists((BIMacro) rootmacroComponent)) {
            deviceExists = true;
            String[] fixedIO = ioParser.getFixedIONames(output.getType()
                    .getTypeName());
            // With no fixed IO names for this output type, the unfiltered range is used.
            if (fixedIO != null) {
                BUtilityClass.LOG
                        .trace(new StringBuffer(encodedStrings[25])
                                .append(rootmacroComponent).toString());
                // Fetch all the ao components under that macro
                BComponent[] allOfAoComponents = BUtilityClass.getOutputs(
                        rootmacroComponent, BXL10NextGenPointType.xl10_ao);

                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[20])
                        .append(allOfAoComponents.length).toString());

                // enumRanges is reassigned inside the loop, so each later fixed IO is checked
                // against the range already reduced by earlier ones.
                for (int k = 0; k < fixedIO.length; k++) {

                    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[24])
                            .append(enumRanges).toString());

                    // A count of zero or less means no limit applies, and the entry stays in the
                    // range.
                    int maxCount = -1;
                    maxCount = ioParser
                            .getFixedIOMaxCount(output.getType().getTypeName(),
                                    fixedIO[k]);
                    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[19])
                            .append(maxCount).toString());

                    if (maxCount > 0) {

                        // Count the points that already use this fixed IO
                        int varnumber = 0;
                        // Counts the ao points whose current type matches this fixed IO, ignoring
                        // case. A point with the same first terminal as the edited output is
                        // skipped, so editing a point does not count against its own quota.
                        // Example: quota 2 with two other points using it gives 2 - 2 = 0, so the
                        // type is removed; with one other point, 1 remains and it stays.
                        for (int p = 0; p < allOfAoComponents.length; p++) {
                            // Every component returned for xl10_ao is cast to a modulating output,
                            // so getOutputs must only yield that type.
                            BModulatingOutput modOutPoint = (BModulatingOutput) allOfAoComponents[p];
                            String selectedEnum = modOutPoint
                                    .getOutputType(ioParser);
                            BUtilityClass.LOG
                                    .trace(new StringBuffer(encodedStrings[26])
                                            .append(selectedEnum).toString());
                            // compare this with each fixedIO str
                            if (selectedEnum
                                    .equalsIgnoreCase(fixedIO[k])) {
                                // If point is same while editing while is in
                                // macro, ignore it
                                if (modOutPoint.getTerminal1() != output
                                        .getTerminal1()) {
                                    ++varnumber;
                                    BUtilityClass.LOG
                                            .trace(new StringBuffer(
                                                    encodedStrings[28])
                                                    .append(varnumber)
                                                    .toString());
                                }
                            }
                        }

                        // When the allowed count is used up, remove this
                        // fixed IO from the range
                        int checkLimit = maxCount - varnumber;
                        // Quota exhausted, so the range is rebuilt without this fixed IO.
                        if (checkLimit <= 0) {
                            // get the ordinals from the range and get the enum
                            BEnum enumToRemove = null;
                            enumToRemove = enumRanges.get(fixedIO[k]);
                            BUtilityClass.LOG
                                    .trace(new StringBuffer(encodedStrings[18])
                                            .append(enumToRemove.getTag())
                                            .toString());

                            int[] allOrdinals = enumRanges.getOrdinals();
                            // Both arrays are one shorter than the range, because exactly one
                            // entry, the one equal to enumToRemove, is skipped.
                            String[] allTags = new String[allOrdinals.length - 1];
                            int[] busyOrdinals = new int[allOrdinals.length - 1];

                            int c = 0;
                            for (int l = 0; l < allOrdinals.length; l++) {
                                BEnum currenteNum = enumRanges
                                        .get(allOrdinals[l]);
                                BUtilityClass.LOG
                                        .trace(new StringBuffer(
                                                encodedStrings[23])
                                                .append(currenteNum
                                                        .getTag())
                                                .toString());
                                if (!currenteNum.equals(enumToRemove)) {
                                    BUtilityClass.LOG
                                            .trace(encodedStrings[21]);
                                    allTags[c] = currenteNum.getTag();
                                    busyOrdinals[c] = currenteNum.getOrdinal();
                                    ++c;
                                } else {
                                    BUtilityClass.LOG
                                            .trace(encodedStrings[27]);
                                }
                            }

                            // The rebuilt range keeps the original ordinals of the remaining
                            // entries, so stored ordinals still map to the same tags.
                            enumRanges = BEnumRange.make(busyOrdinals,
                                    allTags);
                        }

                    }
                }
            }
        }

        // The selection comes from the ordinal stored on the output under encodedStrings[22].
        outputTypeDropDown.setEnumRange(enumRanges, BUtilityClass.lx);
        outputTypeDropDown.setSelectedOrdinal(
                ((BInteger) output.get(encodedStrings[22]))
                        .getInt());
        // The loaded mode and tag are snapshotted before the UI is applied, and Save later
        // compares them against the new choice. Passing true lets floating defaults initialise
        // floatingEnabled from the loaded value.
        currentOutputType = output.getDefaultOutputType(ioParser,
                outputTypeDropDown.getSelectedEnumTag());
        previousEnumTag = outputTypeDropDown.getSelectedEnumTag();
        ApplyUIChangesAndSetDefaultsAsPerModopType(true);
        
    }
    
    

    /**
     * Fills the analog fields and the units dropdown. When the dropdown still shows the stored
     * ordinal, the output's saved values are used. Otherwise the defaults for the newly selected
     * type are read from the XML. It needs analogEnumValues and analogUnitValues already loaded,
     * as ApplyUIChangesAndSetDefaultsAsPerModopType does first.
     */
    public void setDefaultsForAnalog() {
        int currentOutputOrdinal = ((BInteger) output.get(encodedStrings[22]))
                .getInt();
        int enumOridinal = outputTypeDropDown.getSelectedOrdinal();
        String analogMax, analogMin, selectedAnalogType;
        // Matching ordinals mean the user has not switched type, so the saved values are shown
        // instead of the defaults.
        if (currentOutputOrdinal == enumOridinal) {
            analogMax = output.get(encodedStrings[15]).toString();
            analogMin = output.get(encodedStrings[11]).toString();

        } else {
            selectedAnalogType = output.getOutputType(ioParser,
                    enumOridinal);

            analogMax = BIOComponent.CommonIOXmlParser.getDynamicIOProperty(
                    encodedStrings[13],
                    selectedAnalogType, encodedStrings[15],
                    "");
            analogMin = BIOComponent.CommonIOXmlParser.getDynamicIOProperty(
                    encodedStrings[13],
                    selectedAnalogType, encodedStrings[11],
                    "");
        }

        analogMaxField.setText(analogMax);
        analogMinField.setText(analogMin);
        // Two decimal places for both analog limits.
        analogMaxField.setPrecisionCheck(2);
        analogMinField.setPrecisionCheck(2);

        // Units are read from and selected on the macro component, not the output.
        // SaveAnalogAttributes writes them back to the root macro and its applications.
        BEnumRange enumRanges = BIOComponent.CommonIOXmlParser.getIOEnumRangeFromXml(
                encodedStrings[83]);
        unitsDropDown.setEnumRange(enumRanges, BUtilityClass.lx);
        unitsDropDown.setSelectedOrdinal(((BInteger) macroComponent
                .get(encodedStrings[83])).getInt());
        
        // Snapshot of the loaded unit, compared in Save to detect a unit change. It is overwritten
        // each time the analog defaults reload.
        originalUnitOrdinal = unitsDropDown.getSelectedOrdinal();
        
        ChangeUnitAsPerAnalogType();
    }

    /**
     * Fills the floating fields from the stored output or from the XML defaults for the selected
     * type, in the same way as the analog method. When toUpdate is false, floatingEnabled keeps
     * its earlier value, so it still reflects the loaded or last-saved state rather than the
     * default of a newly picked type.
     */
    public void setDefaultsForFloating(boolean toUpdate) {
        String floatCalc = null, floatRunTime = null, floatDelayStr = null, floatEnableStr = null;
        int floatTypeOrdinal = -1, startupActionOrdinal = -1;

        int currentOutputOrdinal = ((BInteger) output.get(encodedStrings[22]))
                .getInt();
        int enumOridinal = outputTypeDropDown.getSelectedOrdinal();
        String selectedFloatType = null;

        if (currentOutputOrdinal == enumOridinal) {
            floatCalc = output.get(encodedStrings[33]).toString();
            floatTypeOrdinal = ((BInteger) output.get(encodedStrings[35]))
                    .getInt();
            floatRunTime = output.get(encodedStrings[37])
                    .toString();
            startupActionOrdinal = ((BInteger) output.get(encodedStrings[31]))
                    .getInt();
            floatDelayStr = output.get(encodedStrings[34]).toString();
            floatEnableStr = output.get(encodedStrings[29]).toString();

        } else {
            selectedFloatType = output.getOutputType(ioParser,
                    enumOridinal);

            floatCalc = BIOComponent.CommonIOXmlParser.getDynamicIOProperty(
                    encodedStrings[13],
                    selectedFloatType,
                    encodedStrings[33], "");
            floatTypeOrdinal = BInteger
                    .make(
                            BIOComponent.CommonIOXmlParser.getDynamicIOProperty(
                                    encodedStrings[13],
                                    selectedFloatType,
                                    encodedStrings[35],
                                    "")).getInt();
            floatRunTime = BIOComponent.CommonIOXmlParser.getDynamicIOProperty(
                    encodedStrings[13],
                    selectedFloatType,
                    encodedStrings[37], "");
            startupActionOrdinal = BInteger.make(BIOComponent.CommonIOXmlParser
                    .getDynamicIOProperty(encodedStrings[13],
                            selectedFloatType,
                            encodedStrings[31], ""))
                    .getInt();
            floatDelayStr = BIOComponent.CommonIOXmlParser.getDynamicIOProperty(
                    encodedStrings[13],
                    selectedFloatType,
                    encodedStrings[34], "");
            floatEnableStr = BIOComponent.CommonIOXmlParser
                    .getDynamicIOProperty(encodedStrings[13],
                            selectedFloatType, encodedStrings[29],
                            "");
        }

        // Value and delay are shown truncated to an integer, for example a stored 12.7 shows as
        // 12. Float.parseFloat throws when the text is not numeric.
        float calculatedValue = Float.parseFloat(floatCalc);
        floatValueField.setText(String.valueOf((int) calculatedValue));
        // floatingEnabled is true exactly when the value is non-zero. Save uses it to decide
        // whether 6 bytes are currently held.
        if(toUpdate) {
            if (0f == calculatedValue)
                floatingEnabled = false;
            else
                floatingEnabled = true;
        }

        BEnumRange enumRanges = BIOComponent.CommonIOXmlParser.getIOEnumRangeFromXml(
                encodedStrings[36]);
        floatTypeDropDown.setEnumRange(enumRanges, BUtilityClass.lx);
        // The dropdown ranges come from the XML, and the selected ordinals come from the same
        // source as the text values above.
        floatTypeDropDown.setSelectedOrdinal(floatTypeOrdinal);

        floatTimeField.setText(floatRunTime);

        enumRanges = BIOComponent.CommonIOXmlParser.getIOEnumRangeFromXml(
                encodedStrings[32]);
        floatActionDropDown.setEnumRange(enumRanges, BUtilityClass.lx);
        floatActionDropDown.setSelectedOrdinal(startupActionOrdinal);

        float delayFloat = Float.parseFloat(floatDelayStr);
        floatDelayField.setText(String.valueOf((int) delayFloat));

        // The true radio is selected only when the enable text maps to BBoolean.TRUE. Any other
        // value selects the false radio.
        if (BBoolean.TRUE == BBoolean.make(floatEnableStr)) {
            BUtilityClass.LOG.trace(encodedStrings[38]);
            trueRadio.setSelected(true);
            falseRadio.setSelected(false);
        } else {
            BUtilityClass.LOG.trace(encodedStrings[30]);
            trueRadio.setSelected(false);
            falseRadio.setSelected(true);
        }

        // No decimals for value and delay, one decimal for run time.
        floatValueField.setPrecisionCheck(0);
        floatTimeField.setPrecisionCheck(1);
        floatDelayField.setPrecisionCheck(0);
    }

    /**
     * Fills the period, min and max fields from the stored output when the type is unchanged,
     * otherwise from the XML defaults for the selected type, with two decimals each.
     */
    public void setDefaultsForPwm() {
        String pwmPeriod = null, pwmMin = null, pwmMax = null;
        int currentOutputOrdinal = ((BInteger) output.get(encodedStrings[22]))
                .getInt();
        int enumOridinal = outputTypeDropDown.getSelectedOrdinal();
        String selectedPwmType = null;
        // The unchanged ordinal keeps the user's saved PWM values, as in the other two modes.
        if (currentOutputOrdinal == enumOridinal) {
            pwmPeriod = output.get(encodedStrings[81]).toString();
            pwmMin = output.get(encodedStrings[80]).toString();
            pwmMax = output.get(encodedStrings[82]).toString();

        } else {
            selectedPwmType = output.getOutputType(ioParser,
                    enumOridinal);

            pwmPeriod = BIOComponent.CommonIOXmlParser.getDynamicIOProperty(
                    encodedStrings[13],
                    selectedPwmType, encodedStrings[81],
                    "");
            pwmMin = BIOComponent.CommonIOXmlParser.getDynamicIOProperty(
                    encodedStrings[13],
                    selectedPwmType, encodedStrings[80],
                    "");
            pwmMax = BIOComponent.CommonIOXmlParser.getDynamicIOProperty(
                    encodedStrings[13],
                    selectedPwmType, encodedStrings[82],
                    "");
        }

        pwmPeriodField.setText(pwmPeriod);
        pwmMinField.setText(pwmMin);
        pwmMaxField.setText(pwmMax);
        pwmPeriodField.setPrecisionCheck(2);
        pwmMinField.setPrecisionCheck(2);
        pwmMaxField.setPrecisionCheck(2);
    }

    @Override
    public void windowClosing(BWindowEvent event) {
        // Closing the window simply closes the dialog. Nothing is saved.
        close();
    }

    /**
     * Enables or greys out each pane's border, label and related widgets. Every call site passes
     * exactly one true flag, so only the active mode's pane is enabled.
     */
    public void EnableDiableBorderPane(boolean enableAnalog,
            boolean enableFloat, boolean enablePwm) {
        analogPane.setEnabled(enableAnalog);
        analogPane.getLabel().setEnabled(enableAnalog);

        unitsDropDown.setEnabled(enableAnalog);
        rangeLabel.setEnabled(enableAnalog);
        outputMinLabel.setEnabled(enableAnalog);
        outputMaxLabel.setEnabled(enableAnalog);

        unitLabel.setEnabled(enableAnalog);
        unitSuffixLabel.setEnabled(enableAnalog);

        floatingPane.setEnabled(enableFloat);
        floatingPane.getLabel().setEnabled(enableFloat);
        floatLimitLabelB.setEnabled(enableFloat);
        dropDownLabelA.setEnabled(enableFloat);
        dropDownLabelB.setEnabled(enableFloat);
        floatLimitLabelC.setEnabled(enableFloat);
        dropDownLabelC.setEnabled(enableFloat);
        dropDownLabelD.setEnabled(enableFloat);
        floatLimitLabelD.setEnabled(enableFloat);
        dropDownLabelE.setEnabled(enableFloat);
        floatTypeDropDown.setEnabled(enableFloat);
        floatActionDropDown.setEnabled(enableFloat);
        floatActionPane.setEnabled(enableFloat);
        floatActionPane.getLabel().setEnabled(enableFloat);
        trueRadio.setEnabled(enableFloat);
        falseRadio.setEnabled(enableFloat);

        pwmPane.setEnabled(enablePwm);
        pwmPane.getLabel().setEnabled(enablePwm);
        pwmLimitLabelA.setEnabled(enablePwm);
        pwmLimitLabelB.setEnabled(enablePwm);
        pwmLimitLabelC.setEnabled(enablePwm);
    }

    /**
     * The three ints go straight to BBorder.make. Callers pass 1 for the active pane and 4 for the
     * others. The float action pane always shares the floating pane's style.
     */
    public void ChangeBorderStyle(int currentAnalogboarderStyle,
            int currentFloatBorderStyle, int currentPwmBoarderStyle) {
        analogPane.setBorder(BBorder.make(currentAnalogboarderStyle));
        floatingPane.setBorder(BBorder.make(currentFloatBorderStyle));
        floatActionPane.setBorder(BBorder.make(currentFloatBorderStyle));
        pwmPane.setBorder(BBorder.make(currentPwmBoarderStyle));
    }

    /**
     * Maps the selected tag to its mode and switches the panes and borders. It then loads that
     * mode's defaults. The analog branch loads the unit value and text arrays first, because
     * setDefaultsForAnalog reads them. An unrecognised mode only logs, leaving the panes as they
     * were.
     */
    public void ApplyUIChangesAndSetDefaultsAsPerModopType(boolean toSetDefault) {

        String UIChangeNotifier = output
                .getDefaultOutputType(ioParser,
                        outputTypeDropDown.getSelectedEnumTag());

        if (UIChangeNotifier.equalsIgnoreCase(encodedStrings[9])) {
            EnableDiableBorderPane(true, false, false);
            ChangeBorderStyle(1, 4, 4);
            analogEnumValues = BIOComponent.CommonIOXmlParser.getIOEnumValuesFromXml(
                    encodedStrings[83], "");
            analogUnitValues = BIOComponent.CommonIOXmlParser.getIOEnumValuesFromXml(
                    encodedStrings[83],
                    encodedStrings[112]);
            setDefaultsForAnalog();
        } else if (UIChangeNotifier
                .equalsIgnoreCase(encodedStrings[10])) {
            EnableDiableBorderPane(false, true, false);
            ChangeBorderStyle(4, 1, 4);
            // toSetDefault is passed on so only the initial load resets floatingEnabled.
            setDefaultsForFloating(toSetDefault);
        } else if (UIChangeNotifier.equalsIgnoreCase(encodedStrings[7])) {
            EnableDiableBorderPane(false, false, true);
            ChangeBorderStyle(4, 4, 1);
            setDefaultsForPwm();

        } else {
            BUtilityClass.LOG.trace(encodedStrings[107]);
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[111])
                    .append(UIChangeNotifier).append(encodedStrings[110])
                    .append(outputTypeDropDown.getSelectedEnumTag())
                    .append(encodedStrings[108]).toString());
            BUtilityClass.LOG.trace(encodedStrings[109]);
        }

    }

    /**
     * Sets both unit labels from the parallel arrays. Example: values {"0","1"} with texts {A,B}
     * and unit ordinal 1 selected show B. If no entry matches, the labels keep their old text, and
     * a non-numeric entry makes Integer.parseInt throw.
     */
    public void ChangeUnitAsPerAnalogType() {
        for (int u = 0; u < analogEnumValues.length; u++) {
            if (Integer.parseInt(analogEnumValues[u]) == unitsDropDown
                    .getSelectedOrdinal()) {
                unitLabel.setText(analogUnitValues[u]);
                unitSuffixLabel.setText(analogUnitValues[u]);
            }
        }

    }

    /**
     * Wires one subscriber per interactive widget, each holding this dialog. It runs after
     * SetDefaults, so the initial filling does not trigger them.
     */
    public void InstantiateSubscribers() {

        // Add subscribers
        EnumListSubscriber enumListSubscriber = new EnumListSubscriber(this);
        enumListSubscriber.subscribe(outputTypeDropDown.getList());

        // Add subscribers
        UnitListSubscriber unitListSubscriber = new UnitListSubscriber(this);
        unitListSubscriber.subscribe(unitsDropDown.getList());

        // Add subscribers
        OkButtonSubscriber okbuttonSubscriber = new OkButtonSubscriber(this);
        okbuttonSubscriber.subscribe(okButton);

        // Add subscribers
        ModulatingOutputDialogSaveListener cancelButtonListener = new ModulatingOutputDialogSaveListener(
                this);
        cancelButtonListener.subscribe(cancelButton);

        // Add subscribers
        HelpButtonSubscriber helpbuttonsubscriber = new HelpButtonSubscriber(
                this);
        helpbuttonsubscriber.subscribe(helpButton);

    }

    /**
     * Commits the dialog and returns whether it succeeded. Order matters: support check, range
     * validation, name rules, a trial copy to detect configuration changes, then either the
     * new-point path or the edit path. The edit path adjusts memory, reallocates terminals,
     * updates the units store, renames, writes the values and marks the logic modified. Any path
     * that returns false early leaves the point's stored values unchanged.
     */
    public boolean Save(BWidget f) throws Exception {
        
        // Checking for supported IO
        String xmlPath = BXL10NextGenParser.getInstance().getModelUtilityClassName(
                macro.getControllerModel(), encodedStrings[62]);
        // Parser, resource manager and validator are fetched again, so Save uses current objects
        // rather than those captured when the dialog opened.
        ioParser = new ModelIOParser(xmlPath);
        resourceManager = macro.getResourceManagerObject();
        validator = resourceManager.getValidator();
        // The selected type must be supported for this output type. Otherwise an error naming the
        // display tag is shown and nothing changes.
        if (!ioParser.isSupportedIO(outputTypeDropDown
                .getSelectedEnumTag(), output.getType().getTypeName())) {
            BDialog.error(f, new StringBuffer().append(
                    outputTypeDropDown.getSelectedDisplayTag())
                    .append(encodedStrings[89]).toString());
            return false;
        }

        //Copy the existing point
        BOutputPoint editedPoint = null;
        BModulatingOutput editedOutput = null;

        // Getting the defalult outputType
        String outputType = output.getDefaultOutputType(ioParser,
                outputTypeDropDown.getSelectedEnumTag());
        // The validate methods throw on bad input instead of returning a result, so this flag only
        // records whether the mode was recognised for the log below.
        boolean termCheckPass = false;

        // Validate the value ranges

        if (outputType.equalsIgnoreCase(encodedStrings[9])) {
            validateAnalogRanges();
            termCheckPass = true;
        }
        if (outputType
                .equalsIgnoreCase(encodedStrings[10])) {
            validateFloatingRanges();
            termCheckPass = true;
        }
        if (outputType.equalsIgnoreCase(encodedStrings[7])) {
            validatePwmRanges();
            termCheckPass = true;
        }
        if (!termCheckPass) {
            BUtilityClass.LOG.trace(new StringBuffer(
                    encodedStrings[87]).append(outputType)
                    .append(encodedStrings[6]).toString());
        }

        // Check whether Name has been modified or not
        boolean performName = true;
        // toRename stays true unless the entered name equals the current name, either of
        // outputPoint or, for a detached new point, of originalPoint.
        boolean toRename = true;

        // An unchanged name still has to respect the 18-character limit.
        if (outputPoint.getName() != null
                && outputPoint.getName().equals(nameField.getText())) {
            toRename = false;

            if (nameField.getText().length() > 18) {
                BDialog.error(f, BUtilityClass.lx
                        .get(encodedStrings[101]));
                return false;
            }
        } else if (outputPoint.getName() == null
                && originalPoint.getName().equals(nameField.getText())) {

            toRename = false;

            if (nameField.getText().length() > 18) {
                BDialog.error(f, BUtilityClass.lx
                        .get(encodedStrings[101]));
                return false;
            }
        } else {
            // A rename must be allowed by engineering mode. The exception means it is not, and
            // Save always returns false. The spyder's mode only chooses between two error texts,
            // and with no spyder or another mode no message is shown.
            try {
                macro.isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed, null);
            } catch (LocalizableRuntimeException ex) {
                if (spyder == null) {
                    return false;
                }
                BPiranhaModeEnum mode = spyder.getEffectiveMode();
                if (mode == BPiranhaModeEnum.SimulationMode) {
                    BDialog.error(
                            f,
                            new StringBuffer()
                                    .append(
                                            BUtilityClass.lx
                                                    .get(encodedStrings[97]))
                                    .append(encodedStrings[103])
                                    .toString(), ex.getMessage());
                    return false;
                }
                if (mode == BPiranhaModeEnum.OnlineDebuggingMode) {
                    BDialog.error(
                            f,
                            new StringBuffer()
                                    .append(
                                            BUtilityClass.lx
                                                    .get(encodedStrings[97]))
                                    .append(encodedStrings[106])
                                    .toString(), ex.getMessage());
                    return false;
                }
                return false;
            }
            // An empty name is rejected before the length and display-name checks.
            if (nameField.getText().equals(""))
            {
                BDialog.error(f, BUtilityClass.lx
                        .get(encodedStrings[96]));
                return false;
            }

            if (nameField.getText().length() > 18) {
                BDialog.error(f, BUtilityClass.lx
                        .get(encodedStrings[101]));
                return false;
            }

            // restrictDisplayName decides performName. A false result does not return here: the
            // new-point path returns false, and the edit path skips all commit work.
            if (outputPoint.getName() != null) {
                performName = output.restrictDisplayName(outputPoint,
                        nameField.getText(), parentDialog, isNewPoint);
            } else {

                // In case of edit point, point is not added yet, so changing it
                // temporarily to output point
                BXL10NextGenPointType type = originalPoint.getPointType();

                // restrictDisplayName is given the detached new point's original holder with its
                // type temporarily set to xl10_ao, then restored, so the check runs as for an
                // output point.
                originalPoint
                        .setPointType(BXL10NextGenPointType.xl10_ao);
                performName = output.restrictDisplayName(originalPoint,
                        nameField.getText(), parentDialog, isNewPoint);

                // Setting back the point to previous type
                originalPoint.setPointType(type);
            }
        }

        // Builds a copy of the point and writes the dialog values into the copy's output. If that
        // differs from the stored output, engineering mode is checked for an IO configuration
        // change before anything real is written.
        try {
            // Copy to check for config changed
            editedPoint = (BOutputPoint) outputPoint.newCopy();
            editedPoint.copyFrom(outputPoint);
            BModulatingOutput actualoutput = (BModulatingOutput) outputPoint
                    .get(encodedStrings[16]);
            editedOutput = (BModulatingOutput) editedPoint
                    .get(encodedStrings[16]);
            saveOutputAttributes(editedOutput);

            // The flag is true only in the analog mode with the unit unchanged. In the floating
            // and PWM modes it stays false, so the engineering-mode check below always runs for
            // them. Example: analog with the same unit and equivalent values skips the check,
            // while floating with identical values still runs it.
            boolean toCompareForIoConfigchanged = false;
            if (outputType.equalsIgnoreCase(encodedStrings[9])) {

                if (originalUnitOrdinal == unitsDropDown.getSelectedOrdinal()) {
                    toCompareForIoConfigchanged = true;
                } else {
                    toCompareForIoConfigchanged = false;
                }
            }

            if (!editedOutput.equivalent(actualoutput)
                    || !toCompareForIoConfigchanged) {
                BUtilityClass.LOG
                        .trace(encodedStrings[91]);
                macro.isInEngineeringMode(BLogicModifiedEnum.xl10_IOConfigChanged, null);
            }
        } catch (LocalizableRuntimeException ex) {
            if (spyder == null) {
                return false;
            }
            BPiranhaModeEnum mode = spyder.getEffectiveMode();
            if (mode == BPiranhaModeEnum.SimulationMode) {
                BDialog.error(f, new StringBuffer().append(
                        BUtilityClass.lx.get(encodedStrings[97])).append(
                        encodedStrings[103]).toString(), ex.getMessage());
                return false;
            }
            if (mode == BPiranhaModeEnum.OnlineDebuggingMode) {
                BDialog.error(f, new StringBuffer().append(
                        BUtilityClass.lx.get(encodedStrings[97])).append(
                        encodedStrings[106]).toString(), ex.getMessage());
                return false;
            }
            return false;
        }

        // Checking whether its edit or new
        boolean success = false;
        // A new point gets no memory or terminal update. Its detached output is filled and the
        // caller's point renamed.
        if (isNewPoint) {
            if (!performName) {
                return false;
            }
            // The rename goes through the original point's parent, because the new outputPoint has
            // no parent yet.
            if (toRename) {
                ((BComponent) originalPoint.getParent()).rename(originalPoint
                        .getPropertyInParent(), nameField.getText());
            }

            if (outputType.equalsIgnoreCase(encodedStrings[9])) {
                SaveAnalogAttributes(output, encodedStrings[104]);
                success = true;
            }
            if (outputType
                    .equalsIgnoreCase(encodedStrings[10])) {
                SaveFloatingAttributes(output, encodedStrings[104]);
                success = true;
            }
            if (outputType.equalsIgnoreCase(encodedStrings[7])) {
                SavePwmAttributes(output, encodedStrings[104]);
                success = true;
            }
            if (!success) {
                BUtilityClass.LOG.trace(new StringBuffer(
                        encodedStrings[87]).append(outputType)
                        .append(encodedStrings[6]).toString());
            }

            // The slot named by encodedStrings[99] is removed from both points whenever present,
            // before returning.
            if (outputPoint.get(encodedStrings[99]) != null) {
                outputPoint.remove(encodedStrings[99]);
            }

            if (originalPoint.get(encodedStrings[99]) != null) {
                originalPoint.remove(encodedStrings[99]);
            }

            return success;
        } else {

            // Add unitdetails to resource map while editing as the edited point
            // has not been added in the components
            BComponent[] pointToRemove = { null };
            BComponent[] pointToAdd = { null };
            // With the resource-manager check enabled, the stored output is queued for removal and
            // a dialog-filled copy for addition in the units store. With it disabled, each array
            // holds only null.
            if (resourceManager.isResourceManagerCheckEnabled()) {

                // Copy the object and add to terminal check
                BOutputPoint tempPoint = (BOutputPoint) outputPoint.newCopy();
                tempPoint.copyFrom(outputPoint);

                BModulatingOutput tempOutput = (BModulatingOutput) tempPoint
                        .get(encodedStrings[16]);
                saveOutputAttributes(tempOutput);
                pointToAdd[0] = tempOutput;
                pointToRemove[0] = (BModulatingOutput) outputPoint
                        .get(encodedStrings[16]);

            } else {
                BUtilityClass.LOG.trace(encodedStrings[98]);
            }

            // All commit work below runs only when the display-name check passed. Otherwise
            // success stays false and only the final cleanup runs.
            if (performName) {

                FunctionalBlockUIUtil.LOG.trace(
                                encodedStrings[102]);

                FunctionalBlockUIUtil.LOG.trace(
                        new StringBuffer(encodedStrings[94])
                                .append(currentOutputType)
                                .toString());
                FunctionalBlockUIUtil.LOG.trace(
                        new StringBuffer(encodedStrings[95])
                                .append(outputType).toString());
                FunctionalBlockUIUtil.LOG.trace(
                        new StringBuffer(encodedStrings[92]).append(
                                floatingEnabled).toString());

                // Memory delta per mode change: PWM holds 4 bytes, floating holds 6 when its value
                // is non-zero, and analog holds none. PWM to floating gives -4, then +6 if the
                // value is non-zero. Floating to floating gives +6 or -6 only when the
                // zero/non-zero state flips. Analog to floating gives +6 if non-zero. Any change
                // into PWM gives +4, after -6 if floating was enabled. PWM to analog gives -4, and
                // enabled floating to analog gives -6. Example: enabled floating to PWM gives -6
                // then +4, a net -2. Each step warns on its own.
                int byteTransfer = 0;

                // The floating checks read the new value from the field, since the output is not
                // written yet. floatingEnabled supplies the old state.
                if (outputType
                        .equalsIgnoreCase(encodedStrings[10])) {

                    if (currentOutputType
                            .equalsIgnoreCase(encodedStrings[7])) {
                        int newMemory = -4; // reducing allocated memory
                        applyMemoryUpdate(newMemory);
                        byteTransfer += newMemory;

                        // If float leaves 0 and become non zero
                        float value = Float.parseFloat(floatValueField
                                .getText());
                        boolean floatingCurrentState = true;
                        if (0.0f == value)
                            floatingCurrentState = false;
                        if (floatingCurrentState) {
                            int newMemoryAlloc = 6; // updating memory for float
                            applyMemoryUpdate(newMemoryAlloc);
                            byteTransfer += newMemoryAlloc;
                        }

                    } else if (currentOutputType
                            .equalsIgnoreCase(encodedStrings[10])) {

                        // check that orignal state is not equal to the
                        // resulting
                        // state
                        float value = Float.parseFloat(floatValueField
                                .getText());
                        boolean floatingCurrentState = true;
                        if (0.0f == value)
                            floatingCurrentState = false;

                        if (floatingCurrentState) {

                            // Allocate only if floating was disabled before
                            if (floatingEnabled != floatingCurrentState) {
                                int newMemory = 6; // updating memory for float
                                applyMemoryUpdate(newMemory);
                                byteTransfer += newMemory;

                            }

                        } else {
                            // Release only if floating was enabled before
                            if (floatingEnabled != floatingCurrentState) {
                                int newMemory = -6; // reducing allocated memory
                                applyMemoryUpdate(newMemory);
                                byteTransfer += newMemory;
                            }
                        }

                    } else if (currentOutputType
                            .equalsIgnoreCase(encodedStrings[9])) {

                        float value = Float.parseFloat(floatValueField
                                .getText());
                        boolean floatingCurrentState = true;
                        if (0.0f == value)
                            floatingCurrentState = false;

                        if (floatingCurrentState) {

                            int newMemoryAlloc = 6;
                            applyMemoryUpdate(newMemoryAlloc);
                            byteTransfer += newMemoryAlloc;

                        } else {
                            // Already has 0 memory associated, no further
                            // updates
                        }

                    }
                } else if (outputType
                        .equalsIgnoreCase(encodedStrings[7])) {

                    // If output type refreshes to pwm
                    if (currentOutputType
                            .equalsIgnoreCase(encodedStrings[7])) {
                        // no field insersion is required
                    } else {
                        if (currentOutputType
                                .equalsIgnoreCase(encodedStrings[10])) {

                            // If its floating it is already inserted so
                            // reduction
                            // of memory required
                            if (floatingEnabled) {
                                int newMemory = -6; // reducing allocated memory
                                applyMemoryUpdate(newMemory);
                                byteTransfer += newMemory;
                            }
                        }

                        int memoryReq = 4; // allocating memory for pwm
                        applyMemoryUpdate(memoryReq);
                        byteTransfer += memoryReq;

                    }

                } else if (outputType
                        .equalsIgnoreCase(encodedStrings[9])) {

                    // Other options currently not considered
                    // No memory impact in case of analog
                    if (currentOutputType
                            .equalsIgnoreCase(encodedStrings[9])) {

                    } else {
                        if (currentOutputType
                                .equalsIgnoreCase(encodedStrings[7])) {

                            // Reducing allocated memory
                            int newMemory = -4;
                            applyMemoryUpdate(newMemory);
                            byteTransfer += newMemory;

                        } else if (currentOutputType
                                .equalsIgnoreCase(encodedStrings[10])) {

                            // Reducing memory for unnecessary float
                            if (floatingEnabled) {

                                int newMemory = -6; // reducing memory for float
                                applyMemoryUpdate(newMemory);
                                byteTransfer += newMemory;

                            }
                        }

                    }

                } else {
                    // No such enum exists

                }

                FunctionalBlockUIUtil.LOG.trace(
                        new StringBuffer(encodedStrings[100])
                                .append(byteTransfer).toString());
                FunctionalBlockUIUtil.LOG.trace(
                        encodedStrings[93]);

                // Terminals are reallocated before the output is written, while the output still
                // has its old terminal slots for UnassignTerminals to read.
                AllocateTerminals();

                // Unit details are added for both outputs only around the validator call and
                // removed right after. A false result from updateUnitsStore only warns and does
                // not stop the save.
                for (int j = 0; j < pointToRemove.length; j++) {
                    resourceManager
                            .addAnalogOutputUnitDetails((BModulatingOutput) pointToRemove[j]);
                }
                for (int j = 0; j < pointToAdd.length; j++) {
                    resourceManager
                            .addAnalogOutputUnitDetails((BModulatingOutput) pointToAdd[j]);
                }
                if (!validator.updateUnitsStore(pointToRemove, pointToAdd)) {
                    BDialog.warning(f, BUtilityClass.lx.getText(encodedStrings[88]),
                            BUtilityClass.lx.getText(encodedStrings[90]));
                }
                for (int j = 0; j < pointToRemove.length; j++) {
                    resourceManager
                            .removeAnalogOutputUnitDetails((BModulatingOutput) pointToRemove[j]);
                }
                for (int j = 0; j < pointToAdd.length; j++) {
                    resourceManager
                            .removeAnalogOutputUnitDetails((BModulatingOutput) pointToAdd[j]);
                }

                // The snapshot must be taken before the Save* calls below write into output. It is
                // compared afterwards to detect a real change.
                BModulatingOutput copyOfOutput = (BModulatingOutput) output
                        .newCopy();
                copyOfOutput.copyFrom(output);

                // Actual Rename
                ((BComponent) outputPoint.getParent()).rename(outputPoint
                        .getPropertyInParent(), nameField.getText());
                // A unit change in analog mode counts as a configuration change even when the
                // output compares equivalent.
                boolean toupdateConfigChanged = true;
                if (outputType.equalsIgnoreCase(encodedStrings[9])) {
                    if (originalUnitOrdinal == unitsDropDown.getSelectedOrdinal()) {
                        toupdateConfigChanged = true;
                    } else {
                        toupdateConfigChanged = false;
                        
                    }
                     SaveAnalogAttributes(output, encodedStrings[104]);
                     success = true;
                }

                if (outputType
                        .equalsIgnoreCase(encodedStrings[10])) {
                     SaveFloatingAttributes(output, encodedStrings[104]);
                     success = true;
                }
                if (outputType
                        .equalsIgnoreCase(encodedStrings[7])) {
                     SavePwmAttributes(output, encodedStrings[104]);
                     success = true;
                }
                if (!success) {
                    BUtilityClass.LOG.trace(new StringBuffer(
                            encodedStrings[87]).append(outputType)
                            .append(encodedStrings[6]).toString());
                }

                // check here in component that the first copy is not equal to
                // the
                // second one, if same doesn't set Rename true
                boolean toSetRenameTrue = false;
                // A rename takes priority and is reported as Renamed. Otherwise an IO
                // configuration change is reported only when the output changed or the analog unit
                // changed.
                if (!copyOfOutput.equivalent(output) || !toupdateConfigChanged) {
                    toSetRenameTrue = true;
                }
                if (toRename || toSetRenameTrue) {
                    if (toRename) {
                        // Logic Modification
                        macro.logicModified(BLogicModifiedEnum.xl10_Renamed, null);
                    } else {
                        // Logic Modification
                        if (!toupdateConfigChanged || !copyOfOutput.equivalent(output)) {
                        
                        macro.logicModified(BLogicModifiedEnum.xl10_IOConfigChanged,
                                null);
                        }
                    }

                    BUtilityClass.LOG
                            .trace(encodedStrings[105]);

                    // Update the compile status of the application
                    if (toRename) {

                        // The compile status is set only when the root is not loaded, with 3 after
                        // a rename and 1 after a configuration change.
                        if (!BApplicationLogic.isRootLoaded((BILibItem) macro)) {
                            BUtilityClass.setApplicationLogicCompileStatus(
                                    macroComponent, null, 3);
                        }
                    } else {

                        if (!BApplicationLogic.isRootLoaded((BILibItem) macro)) {
                            BUtilityClass.setApplicationLogicCompileStatus(
                                    macroComponent, null, 1);
                        }
                    }

                    // Setting modified status of the controller
                    BUtilityClass.setLibItemModifiedFlag((BILibItem) macroComponent);
                }

            }
        }

        // Runs on every path that reaches here, including a failed name check on the edit path.
        if (outputPoint.get(encodedStrings[99]) != null) {
            outputPoint.remove(encodedStrings[99]);
        }

        BUtilityClass.customLease(outputPoint, 2);
      
        return success;
    }

    /**
     * Writes the analog-pane values into the given output. If it currently holds another mode's
     * dynamic fields, those are removed and the analog set is generated first. When fromOkButton
     * matches encodedStrings[5], as it does for trial copies, the dialog's saved-state fields are
     * left alone. The unit ordinal is written to the root macro and every BApplication under it
     * for any call whose root macro is a BIApplication, including calls on trial copies.
     */
    public void SaveAnalogAttributes(BModulatingOutput output,
            String fromOkButton) {
        // Save the values to point
        String currentModopType = output.getDefaultOutputType(ioParser);
        // Switching modes drops the old mode's dynamic fields and regenerates the analog ones, so
        // the set() calls below find their slots.
        if (!currentModopType.equalsIgnoreCase(encodedStrings[9])) {
            // remove the previous dynamic points and add new one

            String[] previousDynamicFields = BIOComponent.CommonIOXmlParser
                    .getDynamicFieldNames(output.getType().getTypeName(),
                            currentModopType);
            for (int r = 0; r < previousDynamicFields.length; r++) {
                output.remove(previousDynamicFields[r]);
            }
            output
                    .setIsDynamicPropertyGenerated(false);
            output.generateDynamicProperties(output.getType().getTypeName(),
                    encodedStrings[9]);

        }
        output.set(encodedStrings[22], BInteger
                .make(outputTypeDropDown.getSelectedOrdinal()));

        // The saved-state snapshot is updated only when fromOkButton differs from
        // encodedStrings[5], ignoring case.
        boolean fromOkAction = fromOkButton.equalsIgnoreCase(encodedStrings[5]);
        if (!fromOkAction) {
            currentOutputType = output.getDefaultOutputType(ioParser,
                    outputTypeDropDown.getSelectedOrdinal());
            previousEnumTag = outputTypeDropDown.getSelectedEnumTag();
        }

        output.set(encodedStrings[15], BFloat.make(analogMaxField
                .getText()));
        output.set(encodedStrings[11], BFloat.make(analogMinField
                .getText()));

        BComponent rootMacro = (BComponent) BUtilityClass
                .getRootMacroItem(macro);
        if (rootMacro instanceof BIApplication) {
            rootMacro.set(encodedStrings[83], BInteger
                    .make(unitsDropDown.getSelectedOrdinal()));
            if(!fromOkAction) {
            originalUnitOrdinal = unitsDropDown.getSelectedOrdinal();
            }
            BUtilityClass utilityObject = new BUtilityClass();
            BComponent[] childComponents = utilityObject
                    .getAllChildComponentOfType(rootMacro,
                            BApplication.TYPE.getTypeName());
            for (int b = 0; b < childComponents.length; b++) {
                BComponent temp = childComponents[b];
                temp.set(encodedStrings[83], BInteger
                        .make(unitsDropDown.getSelectedOrdinal()));
            }

        }

    }

    /**
     * Same pattern as the analog save for the floating fields. When the saved state is updated,
     * floatingEnabled is also recomputed as value != 0, so the next Save measures memory from this
     * point. The enable flag is taken from trueRadio alone, which the toggle group keeps
     * exclusive.
     */
    public void SaveFloatingAttributes(BModulatingOutput output,
            String fromOkButton) {
        // Save the values to point
        String currentModopType = output.getDefaultOutputType(ioParser);
        if (!currentModopType
                .equalsIgnoreCase(encodedStrings[10])) {
            // remove the previous dynamic points and add new one

            String[] previousDynamicFields = BIOComponent.CommonIOXmlParser
                    .getDynamicFieldNames(output.getType().getTypeName(),
                            currentModopType);
            for (int r = 0; r < previousDynamicFields.length; r++) {
                output.remove(previousDynamicFields[r]);
            }
            output
                    .setIsDynamicPropertyGenerated(false);
            output.generateDynamicProperties(output.getType().getTypeName(),
                    encodedStrings[10]);
        }
        output.set(encodedStrings[22], BInteger
                .make(outputTypeDropDown.getSelectedOrdinal()));
        output.set(encodedStrings[33], BFloat
                .make(floatValueField.getText()));

        boolean fromOkAction = fromOkButton.equalsIgnoreCase(encodedStrings[5]);
        if (!fromOkAction) {
            currentOutputType = output.getDefaultOutputType(ioParser,
                    outputTypeDropDown.getSelectedOrdinal());
            previousEnumTag = outputTypeDropDown.getSelectedEnumTag();
            float value = Float.parseFloat(floatValueField.getText());
            if (0.0f == value)
                floatingEnabled = false;
            else
                floatingEnabled = true;
        }
        output.set(encodedStrings[35], BInteger
                .make(floatTypeDropDown.getSelectedOrdinal()));
        output.set(encodedStrings[37], BFloat.make(floatTimeField
                .getText()));
        output.set(encodedStrings[31], BInteger.make(floatActionDropDown
                .getSelectedOrdinal()));
        output.set(encodedStrings[34], BFloat.make(floatDelayField
                .getText()));
        output.set(encodedStrings[29], BBoolean.make(trueRadio
                .isSelected()));

    }

    /**
     * Same pattern for the PWM period, min and max. BFloat.make parses the field texts, so these
     * must already have passed validation.
     */
    public void SavePwmAttributes(BModulatingOutput output, String fromOkButton) {
        // Save the values to point

        String currentModopType = output.getDefaultOutputType(ioParser);
        if (!currentModopType.equalsIgnoreCase(encodedStrings[7])) {
            // remove the previous dynamic points and add new one

            String[] previousDynamicFields = BIOComponent.CommonIOXmlParser
                    .getDynamicFieldNames(output.getType().getTypeName(),
                            currentModopType);
            for (int r = 0; r < previousDynamicFields.length; r++) {
                output.remove(previousDynamicFields[r]);
            }
            output
                    .setIsDynamicPropertyGenerated(false);
            output.generateDynamicProperties(output.getType().getTypeName(),
                    encodedStrings[7]);
        }
        output.set(encodedStrings[22], BInteger
                .make(outputTypeDropDown.getSelectedOrdinal()));

        boolean fromOkAction = fromOkButton.equalsIgnoreCase(encodedStrings[5]);
        if (!fromOkAction) {
            currentOutputType = output.getDefaultOutputType(ioParser,
                    outputTypeDropDown.getSelectedOrdinal());
            previousEnumTag = outputTypeDropDown.getSelectedEnumTag();
        }

        output.set(encodedStrings[81], BFloat.make(pwmPeriodField
                .getText()));
        output
                .set(encodedStrings[80], BFloat.make(pwmMinField
                        .getText()));
        output.set(encodedStrings[82], BFloat.make(pwmMaxField
                .getText()));

    }

    /**
     * Reallocates terminals only when the selected tag differs from previousEnumTag. The old and
     * new tags are matched against the three mode names, and any other tag goes through
     * AssignFixedTerminals. In most branches new terminals are requested before the old ones are
     * released. When no terminal is available, a warning is shown and -1 is stored.
     */
    public void AllocateTerminals() {

        String currentEnum = outputTypeDropDown.getSelectedEnumTag();
        BIOTypesEnum newIoType;
        // Default of two zeros, replaced on every branch that reaches SaveTerminalId.
        int[] terminal = new int[2];
        if (!previousEnumTag.equalsIgnoreCase(currentEnum)) {

            if (previousEnumTag
                    .equalsIgnoreCase(encodedStrings[10])) {

                // Floating to PWM releases both floating terminals, takes new ones and calls
                // ShowTerminals(false) on the output.
                if (currentEnum.equalsIgnoreCase(encodedStrings[7])) {
                    UnassignTerminals();
                    terminal = AssignTerminals();
                    output.ShowTerminals(false);
                    newIoType = GetIoTypeOrdinal();
                    SaveTerminalId(terminal, newIoType);
                } else if (currentEnum.equalsIgnoreCase(encodedStrings[9])) {
                    // Floating to analog: the availability check decides between a warning with -1
                    // terminals and a normal assignment. The old pair is released afterwards.
                    newIoType = GetIoTypeOrdinal();
                    if (!resourceManager.checkAvailabilityOfTerminals(newIoType)) {
                        BDialog.warning(
                                getOwner(),
                                BUtilityClass.lx
                                        .getText(encodedStrings[113]),
                                BUtilityClass.lx
                                        .getText(encodedStrings[114]));
                        terminal[0] = -1;
                        terminal[1] = -1;
                    } else {
                        terminal = AssignTerminals();
                    }

                    UnassignTerminals();
                    SaveTerminalId(terminal, newIoType);
                } else {

                    // A tag that is not a mode name is treated as a fixed IO. The result carries
                    // the two terminals and the IO type, and the warning appears only when a
                    // device exists.
                    Array resultSet = AssignFixedTerminals(currentEnum);
                    terminal[0] = ((BInteger) resultSet.get(0)).getInt();
                    terminal[1] = ((BInteger) resultSet.get(1)).getInt();
                    newIoType = (BIOTypesEnum) resultSet.get(2);

                    if (terminal[0] == -1 && deviceExists) {
                        BDialog
                                .warning(
                                        getOwner(),
                                        BUtilityClass.lx
                                                .getText(encodedStrings[113]),
                                        BUtilityClass.lx
                                                .getText(encodedStrings[114]));
                    }

                    UnassignTerminals();
                    SaveTerminalId(terminal, newIoType);
                }

            } else if (previousEnumTag
                    .equalsIgnoreCase(encodedStrings[9])) {
                // From analog into PWM or floating, the same availability check is used before
                // assigning.
                if (currentEnum.equalsIgnoreCase(encodedStrings[7])
                        || currentEnum
                                .equalsIgnoreCase(encodedStrings[10])) {
                    newIoType = GetIoTypeOrdinal();
                    if (!resourceManager.checkAvailabilityOfTerminals(newIoType)) {
                        BDialog.warning(
                                getOwner(),
                                BUtilityClass.lx
                                        .getText(encodedStrings[113]),
                                BUtilityClass.lx
                                        .getText(encodedStrings[114]));
                        terminal[0] = -1;
                        terminal[1] = -1;
                    } else {
                        terminal = AssignTerminals();
                    }

                    UnassignTerminals();
                    SaveTerminalId(terminal, newIoType);
                } else {
                    Array resultSet = AssignFixedTerminals(currentEnum);
                    terminal[0] = ((BInteger) resultSet.get(0)).getInt();
                    terminal[1] = ((BInteger) resultSet.get(1)).getInt();
                    newIoType = (BIOTypesEnum) resultSet.get(2);

                    if (terminal[0] == -1 && deviceExists) {
                        BDialog
                                .warning(
                                        getOwner(),
                                        BUtilityClass.lx
                                                .getText(encodedStrings[113]),
                                        BUtilityClass.lx
                                                .getText(encodedStrings[114]));
                    }

                    UnassignTerminals();
                    SaveTerminalId(terminal, newIoType);
                }

            } else if (previousEnumTag
                    .equalsIgnoreCase(encodedStrings[7])) {

                // PWM to analog checks availability for the analog type before assigning.
                if (currentEnum.equalsIgnoreCase(encodedStrings[9])) {
                    newIoType = GetIoTypeOrdinal(); // new Analog
                    if (!resourceManager.checkAvailabilityOfTerminals(newIoType)) {
                        BDialog.warning(
                                getOwner(),
                                BUtilityClass.lx
                                        .getText(encodedStrings[113]),
                                BUtilityClass.lx
                                        .getText(encodedStrings[114]));
                        terminal[0] = -1;
                        terminal[1] = -1;
                    } else {
                        terminal = AssignTerminals();
                    }
                    UnassignTerminals();
                    SaveTerminalId(terminal, newIoType);
                } else if (currentEnum
                        .equalsIgnoreCase(encodedStrings[10])) {
                    // PWM to floating is the one branch that releases first and clears terminal 1
                    // before checking availability, so the released pin can count as available
                    // again.
                    newIoType = GetIoTypeOrdinal(); // new floatingAnalog
                    UnassignTerminals();
                    output.setTerminal1(-1);
                    if (!resourceManager.checkAvailabilityOfTerminals(newIoType)) {
                        BDialog.warning(
                                getOwner(),
                                BUtilityClass.lx
                                        .getText(encodedStrings[113]),
                                BUtilityClass.lx
                                        .getText(encodedStrings[114]));
                        terminal[0] = -1;
                        terminal[1] = -1;
                    } else {
                        terminal = AssignTerminals();
                    }
                    SaveTerminalId(terminal, newIoType);
                } else {
                    Array resultSet = AssignFixedTerminals(currentEnum);
                    terminal[0] = ((BInteger) resultSet.get(0)).getInt();
                    terminal[1] = ((BInteger) resultSet.get(1)).getInt();
                    newIoType = (BIOTypesEnum) resultSet.get(2);

                    // If the device exists and no terminal was found, warn
                    if (terminal[0] == -1 && deviceExists) {
                        BDialog
                                .warning(
                                        getOwner(),
                                        BUtilityClass.lx
                                                .getText(encodedStrings[113]),
                                        BUtilityClass.lx
                                                .getText(encodedStrings[114]));
                    }

                    UnassignTerminals();
                    SaveTerminalId(terminal, newIoType);
                }
            } else {
                // A previous tag that is not a mode name, such as a fixed IO, is treated like a
                // fresh custom assignment for the new type.
                newIoType = GetIoTypeOrdinal();
                if (!resourceManager.checkAvailabilityOfTerminals(newIoType)) {
                    BDialog.warning(
                            getOwner(),
                            BUtilityClass.lx
                                    .getText(encodedStrings[113]),
                            BUtilityClass.lx
                                    .getText(encodedStrings[114]));
                    terminal[0] = -1;
                    terminal[1] = -1;
                } else {
                    terminal = AssignTerminals();
                }

                UnassignTerminals();
                SaveTerminalId(terminal, newIoType);
            }

        } else {
            // An unchanged tag keeps the current terminals untouched.
            return;
        }

    }

    /**
     * Picks terminals from the model's fixed pin list for a fixed IO and returns [terminal1,
     * terminal2, IO type], with -1 for any unassigned terminal. Single-pin modes take the first
     * available pin. The floating mode needs the first two available pins. Example: pins
     * {"5","6","7"} with 5 busy give 6 for a single pin and [6,7] for floating. On success the
     * output becomes Fixed.
     */
    public Array AssignFixedTerminals(String currentEnum) {

        boolean termSucess = false;
        BIOTypesEnum newIoType;
        int[] fixedTerminals = { -1, -1 };
        // Pin numbers come as strings from the XML and are parsed with BInteger.make.
        String[] fixedAITerminals = ioParser.getFixedIOPins(output.getType()
                .getTypeName(), currentEnum);
        String type = output.getDefaultOutputType(ioParser, currentEnum);
        // Without a device, no pins are checked. The output is still marked Fixed, and the failure
        // path below stores -1 for both terminals.
        if (deviceExists) {
            // The modes named by encodedStrings[7] and [9] need one pin, so the second terminal
            // stays -1.
            if (type.equalsIgnoreCase(encodedStrings[7])
                    || type.equalsIgnoreCase(encodedStrings[9])) {
                boolean found = false;
                int value = -1;
                for (int p = 0; p < fixedAITerminals.length; p++) {
                    value = BInteger.make(fixedAITerminals[p]).getInt();
                    if (resourceManager.isPinAvailable(value)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    fixedTerminals[0] = value;
                    fixedTerminals[1] = -1;
                    newIoType = BIOTypesEnum.make(new StringBuffer(
                            encodedStrings[13]).append(type).toString());
                    resourceManager.assignTerminals(newIoType, fixedTerminals);
                    output
                            .setIoClassification(BIOClassficationEnum.Fixed);
                    termSucess = true;
                }
            } else if (type.equalsIgnoreCase(encodedStrings[10])) {
                // two free pins are needed

                int found = 0;
                // A floating fixed IO needs two free pins. If fewer than two are found, even a
                // single match is discarded and both terminals are reset to -1.
                int value = -1;
                for (int p = 0; p < fixedAITerminals.length; p++) {
                    value = BInteger.make(fixedAITerminals[p]).getInt();
                    if (resourceManager.isPinAvailable(value)) {
                        ++found;
                        if (found == 1) {
                            fixedTerminals[0] = value;
                        } else if (found == 2) {
                            fixedTerminals[1] = value;
                            newIoType = BIOTypesEnum.make(new StringBuffer(
                                    encodedStrings[13]).append(type).toString());
                            resourceManager.assignTerminals(newIoType,
                                    fixedTerminals);
                            // update the flag for generation
                            output
                                    .setIoClassification(BIOClassficationEnum.Fixed);
                            termSucess = true;
                            break;
                        }
                    }
                }
                if (found < 2) {
                    fixedTerminals[0] = -1;
                    fixedTerminals[1] = -1;
                }
            } else {
                BUtilityClass.LOG.trace(new StringBuffer()
                        .append(type)
                        .append(encodedStrings[84])
                        .toString());
            }
        } else {
            output.setIoClassification(BIOClassficationEnum.Fixed);
        }

        // On failure the resource manager is still called, with a -1 pair under the computed IO
        // type.
        if (!termSucess) {
            fixedTerminals[0] = -1;
            fixedTerminals[1] = -1;
            newIoType = BIOTypesEnum.make(new StringBuffer(
                    encodedStrings[13]).append(type).toString());
            resourceManager.assignTerminals(newIoType, fixedTerminals);
        }

        // The IO type returned is always built as encodedStrings[13] followed by the mode, whether
        // or not pins were found.
        Array result = new Array();
        result.add(BInteger.make(fixedTerminals[0]));
        result.add(BInteger.make(fixedTerminals[1]));
        result.add(BIOTypesEnum.make(new StringBuffer(encodedStrings[13]).append(
                type).toString()));

        return result;

    }
    
    /**
     * Builds the IO type by joining the output's type name with the selected enum tag, with no
     * separator.
     */
    public BIOTypesEnum GetIoTypeOrdinal() {
        String enumVal = outputTypeDropDown.getSelectedEnumTag();
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[86])
                .append(output.getType().getTypeName()).append(enumVal)
                .toString());
        return BIOTypesEnum.make(output.getType().getTypeName()
                + enumVal);

    }

    /**
     * Ensures the point has the slot named by encodedStrings[79], and, for IO type ordinal 4, the
     * slot named by encodedStrings[0], both created as empty strings with the flags decoded from
     * encodedStrings[78]. It then writes the terminals into slots named encodedStrings[77] plus 1
     * and 2. Example: {5,-1} stores -1 under suffix 2 and 5 under suffix 1.
     */
    public void SaveTerminalId(int[] terminal, BIOTypesEnum ioOrdinal) {

        int ioTypeInt = ioOrdinal.getOrdinal();
        if(outputPoint.get(encodedStrings[79])==null) {
            outputPoint.add(encodedStrings[79], BString.make(""), Flags.decodeFromString(
                    encodedStrings[78]));
        }
        if (outputPoint.get(encodedStrings[0]) == null
                && (ioTypeInt == 4)) {
            outputPoint.add(encodedStrings[0], BString.make(""), Flags.decodeFromString(
                    encodedStrings[78]));
        }

        for (int i = terminal.length; i > 0; --i) {
            output.set(new StringBuffer(encodedStrings[77]).append(i)
                    .toString(), BInteger.make(terminal[i - 1]));
        }
    }

    /**
     * Custom assignment: marks the output Custom and asks the resource manager for terminals of
     * the selected IO type. Without a device, it returns {-1,-1} without touching the resource
     * manager.
     */
    public int[] AssignTerminals() {
        BUtilityClass.LOG.trace(encodedStrings[85]);
        output.setIoClassification(BIOClassficationEnum.Custom);
        if (deviceExists) {
            BIOTypesEnum ioType = GetIoTypeOrdinal();
            return resourceManager.assignTerminals(ioType);

        } 
        
         return new int[] {-1, -1};
        

    }

    /**
     * Releases the output's current terminals. The first comes from the encodedStrings[4] slot,
     * which must exist. The second comes from the encodedStrings[2] slot, or -1 when that slot is
     * missing. The encodedStrings[0] point slot is also dropped, so SaveTerminalId recreates it
     * only for an IO type that needs it.
     */
    public void UnassignTerminals() {

        BUtilityClass.LOG.trace(encodedStrings[3]);
        int[] terminals = new int[2];

        terminals[0] = ((BInteger) output.get(encodedStrings[4])).getInt();

        if (output.get(encodedStrings[2]) != null)
            terminals[1] = ((BInteger) output.get(encodedStrings[2]))
                    .getInt();
        else
            terminals[1] = -1;

        if (outputPoint.get(encodedStrings[0]) != null) {
            BUtilityClass.LOG.trace(encodedStrings[1]);
            outputPoint.remove(encodedStrings[0]);
        }

        resourceManager.unassignTerminals(terminals);
    }

    /**
     * Sets each analog field's allowed range from the XML bounds, read with encodedStrings[12] and
     * [14] as the last lookup argument, then validates it. Field and label errors surface through
     * validateRange, and non-numeric XML bounds throw NumberFormatException.
     */
    private final void validateAnalogRanges() throws NumberFormatException {
        float minrange = Float
                .parseFloat(BIOComponent.CommonIOXmlParser
                        .getDynamicIOProperty(encodedStrings[13],
                                encodedStrings[9], encodedStrings[15],
                                encodedStrings[12]));
        float maxrange = Float
                .parseFloat(BIOComponent.CommonIOXmlParser
                        .getDynamicIOProperty(encodedStrings[13],
                                encodedStrings[9], encodedStrings[15],
                                encodedStrings[14]));
        analogMaxField.setLimitCheck(minrange, maxrange, outputMinLabel
                .getText());
        analogMaxField.validateRange();

        minrange = Float.parseFloat(BIOComponent.CommonIOXmlParser
                .getDynamicIOProperty(encodedStrings[13],
                        encodedStrings[9], encodedStrings[11],
                        encodedStrings[12]));
        maxrange = Float.parseFloat(BIOComponent.CommonIOXmlParser
                .getDynamicIOProperty(encodedStrings[13],
                        encodedStrings[9], encodedStrings[11],
                        encodedStrings[14]));
        analogMinField.setLimitCheck(minrange, maxrange, outputMaxLabel
                .getText());
        analogMinField.validateRange();
    }

    /**
     * Same bound lookup and validation for the floating value, run time and delay fields, each
     * with its own label text.
     */
    private final void validateFloatingRanges() throws NumberFormatException {
        float minrange = Float
                .parseFloat(BIOComponent.CommonIOXmlParser
                        .getDynamicIOProperty(encodedStrings[13],
                                encodedStrings[10], encodedStrings[33],
                                encodedStrings[12]));
        float maxrange = Float
                .parseFloat(BIOComponent.CommonIOXmlParser
                        .getDynamicIOProperty(encodedStrings[13],
                                encodedStrings[10], encodedStrings[33],
                                encodedStrings[14]));
        floatValueField.setLimitCheck(minrange, maxrange, floatLimitLabelB
                .getText());
        floatValueField.validateRange();

        minrange = Float.parseFloat(BIOComponent.CommonIOXmlParser
                .getDynamicIOProperty(encodedStrings[13],
                        encodedStrings[10], encodedStrings[37],
                        encodedStrings[12]));
        maxrange = Float.parseFloat(BIOComponent.CommonIOXmlParser
                .getDynamicIOProperty(encodedStrings[13],
                        encodedStrings[10], encodedStrings[37],
                        encodedStrings[14]));
        floatTimeField.setLimitCheck(minrange, maxrange, floatLimitLabelC
                .getText());
        floatTimeField.validateRange();

        minrange = Float.parseFloat(BIOComponent.CommonIOXmlParser
                .getDynamicIOProperty(encodedStrings[13],
                        encodedStrings[10], encodedStrings[34],
                        encodedStrings[12]));
        maxrange = Float.parseFloat(BIOComponent.CommonIOXmlParser
                .getDynamicIOProperty(encodedStrings[13],
                        encodedStrings[10], encodedStrings[34],
                        encodedStrings[14]));
        floatDelayField.setLimitCheck(minrange, maxrange, floatLimitLabelD
                .getText());
        floatDelayField.validateRange();
    }

    /**
     * Checks the PWM period, min and max against their XML bounds. Min and max are then checked
     * again with the entered period as the upper bound. Example: if min's XML range is 0 to 100
     * and the period is 10, min must also be at most 10.
     */
    private final void validatePwmRanges() throws NumberFormatException {
        float minrange = Float
                .parseFloat(BIOComponent.CommonIOXmlParser
                        .getDynamicIOProperty(encodedStrings[13],
                                encodedStrings[7], encodedStrings[81],
                                encodedStrings[12]));
        float maxrange = Float
                .parseFloat(BIOComponent.CommonIOXmlParser
                        .getDynamicIOProperty(encodedStrings[13],
                                encodedStrings[7], encodedStrings[81],
                                encodedStrings[14]));
        pwmPeriodField.setLimitCheck(minrange, maxrange, pwmLimitLabelA
                .getText());
        pwmPeriodField.validateRange();

        minrange = Float.parseFloat(BIOComponent.CommonIOXmlParser
                .getDynamicIOProperty(encodedStrings[13],
                        encodedStrings[7], encodedStrings[80],
                        encodedStrings[12]));
        maxrange = Float.parseFloat(BIOComponent.CommonIOXmlParser
                .getDynamicIOProperty(encodedStrings[13],
                        encodedStrings[7], encodedStrings[80],
                        encodedStrings[14]));
        pwmMinField.setLimitCheck(minrange, maxrange, pwmLimitLabelB.getText());
        pwmMinField.validateRange();
        // Min's XML lower bound is kept, because minrange is overwritten by max's bounds before
        // the period check.
        float pwmMinLowerLimit = minrange;

        minrange = Float.parseFloat(BIOComponent.CommonIOXmlParser
                .getDynamicIOProperty(encodedStrings[13],
                        encodedStrings[7], encodedStrings[82],
                        encodedStrings[12]));
        maxrange = Float.parseFloat(BIOComponent.CommonIOXmlParser
                .getDynamicIOProperty(encodedStrings[13],
                        encodedStrings[7], encodedStrings[82],
                        encodedStrings[14]));
        pwmMaxField.setLimitCheck(minrange, maxrange, pwmLimitLabelC.getText());
        pwmMaxField.validateRange();

        // Min and max must also stay within the period
        pwmMinField.setLimitCheck(pwmMinLowerLimit, Float.parseFloat(pwmPeriodField
                .getText()), pwmLimitLabelB.getText());
        pwmMinField.validateRange();

        // minrange here still holds the max field's XML lower bound from the lookup above.
        pwmMaxField.setLimitCheck(minrange, Float.parseFloat(pwmPeriodField
                .getText()), pwmLimitLabelC.getText());
        pwmMaxField.validateRange();
    }

    /**
     * Writes the dialog values into a trial output according to the selected mode. It always
     * passes encodedStrings[5], so the Save* methods leave the dialog's saved-state fields
     * untouched.
     */
    private final void saveOutputAttributes(BModulatingOutput tempOutput) {
        String outputType = tempOutput.getDefaultOutputType(ioParser,
                outputTypeDropDown.getSelectedEnumTag());

        if (outputType.equalsIgnoreCase(encodedStrings[9])) {
            SaveAnalogAttributes(tempOutput, encodedStrings[5]);
        } else if (outputType
                .equalsIgnoreCase(encodedStrings[10])) {
            SaveFloatingAttributes(tempOutput, encodedStrings[5]);
        } else if (outputType
                .equalsIgnoreCase(encodedStrings[7])) {
            SavePwmAttributes(tempOutput, encodedStrings[5]);
        } else {
            BUtilityClass.LOG.trace(new StringBuffer(
                    encodedStrings[8]).append(outputType)
                    .append(encodedStrings[6]).toString());
        }

    }
    
    /**
     * Owner for name-restriction and memory warnings. Set it before Save, since resetFields leaves
     * it null.
     */
    public void setDialog(BXL10Dialog dialog) {
        parentDialog = dialog;
    }
    
    /**
     * Sends a memory delta for no specific object, in slot 0 of a 13-element array with all other
     * entries zero. A warning-class error code shows a warning but does not stop the save.
     */
    private final void applyMemoryUpdate(int newMemory) {
        int[] tempObject = new int[13];
        tempObject[0] = newMemory;
        int errorcode = resourceManager.updateMemoryForTheObject(null, tempObject);
        if (BNVManager.isErrorCodeWarning(errorcode)) {
            String errorString = BNVManager.getErrorString(errorcode);
            String errorStringTitle = BNVManager.getErrorStringTitle(errorcode);
            BDialog.warning(parentDialog, errorStringTitle, errorString);
        }
    }
    
    /**
     * Package-level read access to the dialog's private state.
     */
    static boolean isNewPoint(BModulatingOutputDialog o) { return o.isNewPoint; }

    static BOutputPoint getOriginalPoint(BModulatingOutputDialog o) { return o.originalPoint; }

    static BXL10Dialog getParentDialog(BModulatingOutputDialog o) { return o.parentDialog; }

    /**
     * Returns the characters unchanged when there are two or more. A single leading character is
     * first XORed with 38.
     */
    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length >= 2)
            return chars;
        chars[0] ^= 38;
        return chars;
    }

    /**
     * XORs each character with one of five key characters chosen by its position modulo 5, then
     * interns the result so equal entries share one instance.
     */
    private static String xorDecode(char[] chars) {
        for (int start = 0; start < chars.length; start++) {
            chars[start] ^= (char) (start % 5 == 0 ? '{' : start % 5 == 1 ? '\002' : start % 5 == 2 ? 'N' : start % 5 == 3 ? '.' : '&');
        }
        return new String(chars).intern();
    }

    /**
     * Puts the dialog into its unbound state. An originalUnitOrdinal of -1 means no unit has been
     * loaded yet.
     */
    private final void resetFields() {
        currentOutputType = null;
        previousEnumTag = null;
        floatingEnabled = false;
        ioParser = null;
        macro = null;
        spyder = null;
        resourceManager = null;
        validator = null;
        macroComponent = null;
        outputPoint = null;
        analogEnumValues = null;
        analogUnitValues = null;
        originalPoint = null;
        parentDialog = null;
        isNewPoint = false;
        deviceExists = false;
        originalUnitOrdinal = -1;
    }

    /**
     * Starts from the reset state. InvokeUI and makeStaticReferences must run before the dialog is
     * usable.
     */
    public BModulatingOutputDialog() {
        resetFields();
    }

}
