/*
 * Runs the system status and command page of a wall-module configuration dialog. It binds to named
 * widgets in a given layout, fills them from the session's wall-module configuration and keeps a
 * segment display in step with the chosen options. On unload it writes the edited command and
 * status numbers back through a UI framework request. makeStaticReferences must run first, because
 * it copies the controller and session id, resolves the widget references and attaches
 * subscribers, and initializeWidgets and applyChanges depend on all three. Widget, bean, property
 * and message names all come by index from the strings table at the end of the class.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSystemCommandValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSystemStatusValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BWallModuleConfigurationScreen;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BEnumDropDown;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BIntegerTextField;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.shape.BLine;

/**
 * BSysStatusAndCommandScreenPane is the container responsible for laying out. All the widgets
 * related to system status and command setup.
 *
 */
public class BSysStatusAndCommandScreenPane extends BKFPaneBase
{
    /**
     * Baja type of this pane, loaded once in the static initializer below and returned by getType.
     */
    public static final Type TYPE;
    /**
     * Static, so every pane instance shares one value; initializeWidgets sets it from the
     * configuration's advanced-settings flag each time it runs.
     */
    public static boolean showAdvSettings;

    /**
     * Copied from BSBusConfigDialog in makeStaticReferences and null until then; every framework
     * request this pane creates is made under this session id.
     */
    String sessionId;
    /**
     * Controller that creates and submits the framework requests in initializeWidgets and
     * applyChanges; null until makeStaticReferences runs.
     */
    UIFwController uiController;
    BWallModuleConfigurationScreen wallModuleConfigScreen;
    BCheckBox enableCommandCheckBox;
    BCheckBox showStatusCheckBox;
    /**
     * Created once in initFields and never replaced by the layout lookup; the five radio toggle
     * commands are added to it so that they act as one group.
     */
    ToggleCommandGroup modeToggleGroup;
    BRadioButton offRadio;
    BRadioButton autoRadio;
    BRadioButton heatRadio;
    BRadioButton coolRadio;
    BRadioButton emergencyRadio;
    BButton advancedButton;
    BEnumDropDown commandDropDown;
    BBorderPane commandPane;
    BLabel titleLabel;
    BLabel sysModeLabel;
    BLabel sysCommandLabel;
    BLabel statusLabel1;
    BLabel statusLabel2;
    BLabel statusLabel3;
    BLabel statusLabel4;
    BLabel offCmdLabel;
    BLabel autoCmdLabel;
    BLabel heatCmdLabel;
    BLabel coolCmdLabel;
    BLabel emergencyCmdLabel;
    BIntegerTextField statusOffField;
    BIntegerTextField statusHeatField;
    BIntegerTextField statusCoolField;
    BIntegerTextField statusReheatField;
    BIntegerTextField cmdOffField;
    BIntegerTextField cmdAutoField;
    BIntegerTextField cmdHeatField;
    BIntegerTextField cmdCoolField;
    BIntegerTextField cmdEmergencyField;
    BBorderPane advancedPane1;
    BBorderPane advancedPane2;
    BLabel infoLabel;
    BLine separatorLine;
    BLabel backgroundLabel;
    BButton leftKey;
    BButton middleKey;
    BButton rightKey;
    /**
     * Created in getAllWidgetReference; hideModeSegments checks it for null because it does not
     * exist before that lookup.
     */
    BDisplaySegments displaySegments;
    BWidget displayWidget;
    BBorderPane displayPane;
    /**
     * Read and written only through the static getSavedIndex and setSavedIndex helpers; nothing
     * else in this class uses it.
     */
    private int savedIndex;

    /**
     * Lazily filled class caches shared by all instances; each is checked for null before
     * loadClass is called, so every class is resolved at most once per successful load.
     */
    static Class typeClassCache;
    static Class enumClassCache;

    /**
     * The type name is decoded in place here rather than read from strings, because strings is
     * declared later in the class and static initializers run in textual order, so the table would
     * still be null at this point.
     */
    static
    {
        Class c = typeClassCache;
        if (c == null)
        {
            // With isArray false, loadClass returns the component type of the named class, so TYPE
            // is built from that element type and not from the named class itself.
            c = BSysStatusAndCommandScreenPane.loadClass(decodeString(toXorChars("")), false);
            typeClassCache = c;
        }
        TYPE = Sys.loadType(c);
        showAdvSettings = false;
    }


    /**
     * Returns the shared static TYPE, so every instance reports the same Baja type.
     */
    public Type getType()
    {
        return TYPE;
    }

    /*
     * Make static references
     */
    public void makeStaticReferences(BWidget layout)
    {
        uiController = BSBusConfigDialog.uiController;
        sessionId = BSBusConfigDialog.sessionId;

        getAllWidgetReference(layout);

        initializeWidgetSubscriber();
    }

    /**
     * Function to find all the required widgets references
     * 
     */
    public void getAllWidgetReference(BWidget layout)
    {

        // The display pane gets no border and its content becomes the widget returned by
        // BDisplaySegments.init, so the segment display is drawn inside this pane.
        displayPane = (BBorderPane)layout.get(strings[44]);
        displayPane.setBorder(BBorder.none);

        displaySegments = new BDisplaySegments();
        displayWidget = displaySegments.init();

        displayPane.setContent(displayWidget);

        sysModeLabel = (BLabel)layout.get(strings[21]);
        titleLabel = (BLabel)layout.get(strings[17]);
        titleLabel.setFont(BFont.make(strings[34]));
        titleLabel.setHalign(BHalign.left);
        sysCommandLabel = (BLabel)layout.get(strings[48]);
        // Runs after displaySegments has been created above, so the null check in hideModeSegments
        // passes and mode segments 1 to 6 start hidden.
        hideModeSegments();

        commandPane = (BBorderPane)layout.get(strings[31]);
        commandPane.setVisible(true);

        enableCommandCheckBox = (BCheckBox)layout.get(strings[23]);
        // The checkbox label is set in code from the strings table and not taken from the layout.
        enableCommandCheckBox.setText(strings[40]); 

        // Both advanced panes start hidden; initializeWidgets shows them only when the
        // configuration's advanced-settings flag is true.
        advancedPane1 = (BBorderPane)layout.get(strings[16]);
        advancedPane1.setVisible(false);

        advancedPane2 = (BBorderPane)layout.get(strings[51]);
        advancedPane2.setVisible(false);

        showStatusCheckBox = (BCheckBox)layout.get(strings[41]);

        offRadio = (BRadioButton)layout.get(strings[55]);
        // Each radio gets its own ToggleCommand so that the command can be fetched back with
        // getCommand and added to modeToggleGroup below.
        offRadio.setCommand(new ToggleCommand(offRadio, strings[50]), false, false);

        autoRadio = (BRadioButton)layout.get(strings[19]);
        autoRadio.setCommand(new ToggleCommand(autoRadio, strings[14]), false, false);

        heatRadio = (BRadioButton)layout.get(strings[27]);
        heatRadio.setCommand(new ToggleCommand(heatRadio, strings[56]), false, false);

        coolRadio = (BRadioButton)layout.get(strings[45]);
        coolRadio.setCommand(new ToggleCommand(coolRadio, strings[52]), false, false);

        emergencyRadio = (BRadioButton)layout.get(strings[42]);
        emergencyRadio.setCommand(new ToggleCommand(emergencyRadio, strings[38]), false, false);

        // The casts are valid because each radio's command was set to a ToggleCommand just above;
        // adding all five to one group ties their selection together.
        modeToggleGroup.add((ToggleCommand)offRadio.getCommand());
        modeToggleGroup.add((ToggleCommand)autoRadio.getCommand());
        modeToggleGroup.add((ToggleCommand)heatRadio.getCommand());
        modeToggleGroup.add((ToggleCommand)coolRadio.getCommand());
        modeToggleGroup.add((ToggleCommand)emergencyRadio.getCommand());

        advancedButton = (BButton)layout.get(strings[46]);

        // The three keys belong to the segment display and start visible but disabled; only the
        // right key gets a subscriber, and initializeWidgets enables it only when system commands
        // are enabled.
        leftKey = displaySegments.getLeftKey();
        middleKey = displaySegments.getMiddleKey();
        rightKey = displaySegments.getRightKey();

        leftKey.setVisible(true);
        leftKey.setEnabled(false);

        middleKey.setVisible(true);
        middleKey.setEnabled(false);

        rightKey.setVisible(true);
        rightKey.setEnabled(false);

        advancedButton = (BButton)layout.get(strings[46]);

        // The drop-down is seeded with one entry, the enum ordinal at position 2 of the range, and
        // that entry is selected; initializeWidgets clears the list and rebuilds it whenever
        // system commands are enabled.
        commandDropDown = (BEnumDropDown)layout.get(strings[43]);

        Class enumCache = enumClassCache;
        if (enumCache == null)
        {
            enumCache = BSysStatusAndCommandScreenPane.loadClass(strings[7], false);
            enumClassCache = enumCache;
        }
        // Builds the enum range from the cached element type; the range needs at least three
        // ordinals, or t1[2] below throws ArrayIndexOutOfBoundsException.
        BEnumRange r1 = BEnumRange.make(Sys.loadType(enumCache));

        int t1[] = r1.getOrdinals();

        String tagName = r1.getDisplayTag(t1[2], null);

        // The item's label is the lexicon text for the enum's display tag, and its value is the
        // ordinal itself.
        commandDropDown.addItem(new BUtilityClass().getTextFromLexicon(tagName), t1[2]);

        commandDropDown.getList().setSelectedIndex(0);

        statusLabel1 = (BLabel)layout.get(strings[15]);
        statusLabel2 = (BLabel)layout.get(strings[18]);
        statusLabel3 = (BLabel)layout.get(strings[25]);
        statusLabel4 = (BLabel)layout.get(strings[47]);

        offCmdLabel = (BLabel)layout.get(strings[28]);
        autoCmdLabel = (BLabel)layout.get(strings[22]);
        heatCmdLabel = (BLabel)layout.get(strings[33]);
        coolCmdLabel = (BLabel)layout.get(strings[53]);
        emergencyCmdLabel = (BLabel)layout.get(strings[37]);

        statusOffField = (BIntegerTextField)layout.get(strings[26]);
        statusHeatField = (BIntegerTextField)layout.get(strings[36]);
        statusCoolField = (BIntegerTextField)layout.get(strings[13]);
        statusReheatField = (BIntegerTextField)layout.get(strings[24]);
        cmdOffField = (BIntegerTextField)layout.get(strings[49]);
        cmdAutoField = (BIntegerTextField)layout.get(strings[32]);
        cmdHeatField = (BIntegerTextField)layout.get(strings[30]);
        cmdCoolField = (BIntegerTextField)layout.get(strings[54]);
        cmdEmergencyField = (BIntegerTextField)layout.get(strings[29]);

        infoLabel = (BLabel)layout.get(strings[20]);

        separatorLine = (BLine)layout.get(strings[35]);

        backgroundLabel = (BLabel)layout.get(strings[39]);

        // The background label is painted solid black behind the display segments.
        backgroundLabel.setBackground(BBrush.makeSolid(BColor.black));

    }

    /**
     * Initializes widget subscribers.
     * 
     */
    public void initializeWidgetSubscriber()
    {
        new EnableCommandCheckBoxSubscriber(this).subscribe(enableCommandCheckBox);

        new ShowStatusCheckBoxSubscriber(this).subscribe(showStatusCheckBox);

        new CommandDropDownSubscriber(this).subscribe(commandDropDown.getList());

        new OffRadioSubscriber(this).subscribe(offRadio);

        new AutoRadioSubscriber(this).subscribe(autoRadio);

        new HeatRadioSubscriber(this).subscribe(heatRadio);

        new CoolRadioSubscriber(this).subscribe(coolRadio);

        new EmergencyRadioSubscriber(this).subscribe(emergencyRadio);

        new AdvancedButtonSubscriber(this).subscribe(advancedButton);

        new RightKeySubscriber(this).subscribe(rightKey);
    }

    /**
     * updateModeSegments.
     */
    private final void updateModeSegments()
    {
        if (showStatusCheckBox.isSelected() == false && enableCommandCheckBox.isSelected() == false)
        {
            displaySegments.showSystemModeSegment(0, false);
        }
        else
        {
            displaySegments.showSystemModeSegment(0, true);
        }
    }

    /**
     * Updates the system status segments.
     */
    private final void updateStatusSegments()
    {
        updateModeSegments();

        if (showStatusCheckBox.isSelected())
        {
            displaySegments.showSystemStatusDisabledSegment(1, true);
            displaySegments.showSystemStatusDisabledSegment(2, true);
        }
        else
        {
            displaySegments.showSystemStatusDisabledSegment(1, false);
            displaySegments.showSystemStatusDisabledSegment(2, false);
        }
    }

    /**
     * Show mode segments.
     * 
     * @param configData the config data
     * @param enablement the enablement
     */
    private final void showModeSegments(BSysStatusAndCommandConfig configData, boolean enablement)
    {
        int segment = 0;
        if (configData != null)
        {
            Property p = configData.getProperty(strings[2]);
            if (p != null)
            {
                // Values outside 1 to 5, including 0, map to segment 0, so segment 0 gets its
                // disabled marker cleared and its visibility set.
                segment = mapToSegment(configData.getInt(p));
                displaySegments.showSystemModeDisabledSegment(segment, false);
                displaySegments.showSystemModeSegment(segment, enablement);

                if (segment == 1)
                {
                    displaySegments.showSystemModeDisabledSegment(2, false);
                    displaySegments.showSystemModeSegment(2, enablement);
                }
            }
            else
            {
                BUtilityClass.LOG.trace(strings[1]);
            }
        }

    }

    /**
     * Show command segments.
     * 
     * @param configData the config data
     * @param enablement the enablement
     */
    private final void showCommandSegments(BSysStatusAndCommandConfig configData, boolean enablement)
    {
        int segment = 0;
        if (configData == null)
        {
            return;
        }
        // filteredSysCommands must be non-null here; null configData returns early, but a null
        // array inside a non-null config would throw.
        for (int i = 0; i < configData.filteredSysCommands.length; i++)
        {
            segment = mapToSegment(configData.filteredSysCommands[i]);
            if (segment != 0)
            {
                displaySegments.showSystemModeDisabledSegment(segment, enablement);
            }
        }
    }

    /**
     * Map to segment.
     * 
     * @param index the index
     * @return the int
     */
    private final int mapToSegment(int index)
    {
        int i = 0;
        switch (index)
        {

            case 2: // fall through

            case 1: // fall through

            case 3: // fall through

            case 4: // fall through

            case 5: // fall through

                if (index == 1)
                {
                    i = 3;
                }
                else if (index == 2)
                {
                    i = 4;
                }
                else if (index == 3)
                {
                    i = 2;
                }
                else if (index == 4)
                {
                    i = 5;
                }
                else if (index == 5)
                {
                    i = 1;
                }

                break;
        }
        return i;
    }

    /**
     * Read command values.
     * 
     * @param sysCommandValue the sys command value
     * @return the bSystem command values config
     */
    BSystemCommandValuesConfig readCommandValues(BSystemCommandValuesConfig sysCommandValue)
    {
        if (sysCommandValue != null)
        {
            sysCommandValue.setSysOff(Integer.parseInt(cmdOffField.getText()));
            sysCommandValue.setSysAuto(Integer.parseInt(cmdAutoField.getText()));
            sysCommandValue.setSysHeat(Integer.parseInt(cmdHeatField.getText()));
            sysCommandValue.setSysCool(Integer.parseInt(cmdCoolField.getText()));
            sysCommandValue.setSysEmergency(Integer.parseInt(cmdEmergencyField.getText()));
        }

        return sysCommandValue;
    }

    /**
     * Read status values.
     * 
     * @param sysStatusValue the sys status value
     * @return the bSystem status values config
     */
    BSystemStatusValuesConfig readStatusValues(BSystemStatusValuesConfig sysStatusValue)
    {
        if (sysStatusValue != null)
        {
            sysStatusValue.setSysOff(Integer.parseInt(statusOffField.getText()));
            sysStatusValue.setSysHeat(Integer.parseInt(statusHeatField.getText()));
            sysStatusValue.setSysCool(Integer.parseInt(statusCoolField.getText()));
            sysStatusValue.setSysReheat(Integer.parseInt(statusReheatField.getText()));
        }

        return sysStatusValue;
    }

    /**
     * Write command values.
     * 
     * @param cmdValues the cmd values
     */
    void writeCommandValues(BSystemCommandValuesConfig cmdValues)
    {
        if (cmdValues != null)
        {
            if (cmdOffField.getEditable())
            {
                cmdOffField.setText(String.valueOf(cmdValues.getSysOff()));
            }
            else
            {
                cmdOffField.setText(""); 
            }

            if (cmdAutoField.getEditable())
            {
                cmdAutoField.setText(String.valueOf(cmdValues.getSysAuto()));
            }
            else
            {
                cmdAutoField.setText(""); 
            }

            if (cmdHeatField.getEditable())
            {
                cmdHeatField.setText(String.valueOf(cmdValues.getSysHeat()));
            }
            else
            {
                cmdHeatField.setText(""); 
            }

            if (cmdCoolField.getEditable())
            {
                cmdCoolField.setText(String.valueOf(cmdValues.getSysCool()));
            }
            else
            {
                cmdCoolField.setText(""); 
            }

            if (cmdEmergencyField.getEditable())
            {
                cmdEmergencyField.setText(String.valueOf(cmdValues.getSysEmergency()));
            }
            else
            {
                cmdEmergencyField.setText(""); 
            }
        }
    }

    /**
     * Write status values.
     * 
     * @param statusValues the status values
     */
    void writeStatusValues(BSystemStatusValuesConfig statusValues)
    {

        if (statusValues != null)
        {
            if (statusOffField.getEditable())
            {
                statusOffField.setText(String.valueOf(statusValues.getSysOff()));
            }
            else
            {
                statusOffField.setText(""); 
            }

            if (statusHeatField.getEditable())
            {
                statusHeatField.setText(String.valueOf(statusValues.getSysHeat()));
            }
            else
            {
                statusHeatField.setText(""); 
            }

            if (statusCoolField.getEditable())
            {
                statusCoolField.setText(String.valueOf(statusValues.getSysCool()));
            }
            else
            {
                statusCoolField.setText(""); 
            }

            if (statusReheatField.getEditable())
            {
                statusReheatField.setText(String.valueOf(statusValues.getSysReheat()));
            }
            else
            {
                statusReheatField.setText(""); 
            }
        }
    }

    /**
     * Hide mode segments.
     */
    private final void hideModeSegments()
    {
        if (displaySegments != null)
        {
            displaySegments.showSystemModeSegment(1, false);
            displaySegments.showSystemModeSegment(2, false);
            displaySegments.showSystemModeSegment(3, false);
            displaySegments.showSystemModeSegment(4, false);
            displaySegments.showSystemModeSegment(5, false);
            displaySegments.showSystemModeSegment(6, false);
        }

    }

    /**
     * Function to update fields enablement.
     * 
     * @param commands_array the commands_array
     */
    private final void updateEnablement(int[] commands_array)
    {
        if (commands_array != null)
        {
            statusLabel1.setEnabled(showStatusCheckBox.isSelected());
            statusLabel2.setEnabled(showStatusCheckBox.isSelected());
            statusLabel3.setEnabled(showStatusCheckBox.isSelected());
            statusLabel4.setEnabled(showStatusCheckBox.isSelected());

            statusOffField.setEnabled(showStatusCheckBox.isSelected());
            statusHeatField.setEnabled(showStatusCheckBox.isSelected());
            statusCoolField.setEnabled(showStatusCheckBox.isSelected());
            statusReheatField.setEnabled(showStatusCheckBox.isSelected());

            statusOffField.setEditable(showStatusCheckBox.isSelected());
            statusHeatField.setEditable(showStatusCheckBox.isSelected());
            statusCoolField.setEditable(showStatusCheckBox.isSelected());
            statusReheatField.setEditable(showStatusCheckBox.isSelected());
        }
    }

    /**
     * Update fields according to the valid commands.
     * 
     * @param commands_array the commands_array
     */
    private final void updateCommandFields(int[] commands_array)
    {
        cmdOffField.setEditable(false);
        cmdAutoField.setEditable(false);
        cmdHeatField.setEditable(false);
        cmdCoolField.setEditable(false);
        cmdEmergencyField.setEditable(false);

        cmdOffField.setEnabled(false);
        cmdAutoField.setEnabled(false);
        cmdHeatField.setEnabled(false);
        cmdCoolField.setEnabled(false);
        cmdEmergencyField.setEnabled(false);

        offCmdLabel.setEnabled(false);
        autoCmdLabel.setEnabled(false);
        heatCmdLabel.setEnabled(false);
        coolCmdLabel.setEnabled(false);
        emergencyCmdLabel.setEnabled(false);

        // Nothing is unlocked when the array is null or the enable-command checkbox is cleared, so
        // all five stay locked.
        if (commands_array != null && enableCommandCheckBox.isSelected())
        {
            for (int i = 0; i < commands_array.length; i++)
            {
                switch (commands_array[i])
                {

                    case 2: // fall through

                    case 1: // fall through

                    case 3: // fall through

                    case 4: // fall through

                    case 5: // fall through

                        if (commands_array[i] == 1)
                        {
                            cmdOffField.setEditable(true);
                            cmdOffField.setEnabled(true);
                            offCmdLabel.setEnabled(true);
                        }
                        else if (commands_array[i] == 2)
                        {
                            cmdAutoField.setEditable(true);
                            cmdAutoField.setEnabled(true);
                            autoCmdLabel.setEnabled(true);
                        }
                        else if (commands_array[i] == 3)
                        {
                            cmdHeatField.setEditable(true);
                            cmdHeatField.setEnabled(true);
                            heatCmdLabel.setEnabled(true);
                        }
                        else if (commands_array[i] == 4)
                        {
                            cmdCoolField.setEditable(true);
                            cmdCoolField.setEnabled(true);
                            coolCmdLabel.setEnabled(true);

                        }
                        else if (commands_array[i] == 5)
                        {
                            cmdEmergencyField.setEditable(true);
                            cmdEmergencyField.setEnabled(true);
                            emergencyCmdLabel.setEnabled(true);
                        }

                        break;
                }
            }

        }
    }

    /**
     * Re-initializes the widgets when the container uses an LCD model.
     * 
     */
    public void reset()
    {
        if (((BKFContainer)getContainer()).isLCDModel())
        {
            initializeWidgets();
        }
    }

    /**
     * Initializes the widgets from the stored system status and command configuration.
     * 
     */
    public void initializeWidgets()
    {
        IUIFwRequest frameworkreq = uiController.createRequest(sessionId, strings[4]);

        BSBusWallModule bSBusWallModule = (BSBusWallModule)frameworkreq.getSession().getBean(strings[8]);

        BSysStatusAndCommandConfig sysStatusAndCommandConfig = bSBusWallModule.getKFConfiguration()
            .getSysStatusAndCommandConfig();

        BSystemCommandValuesConfig sysCommandValueData = sysStatusAndCommandConfig.getSysCmdValuesConfig();
        BSystemStatusValuesConfig sysStatusValueData = sysStatusAndCommandConfig.getSysStatusValuesConfig();

        // The checkboxes are set before applyEnableState and the segment updates, because those
        // read isSelected to decide what to enable and show.
        enableCommandCheckBox.setSelected(sysStatusAndCommandConfig.getEnableSystemCommand());

        showStatusCheckBox.setSelected(sysStatusAndCommandConfig.getShowSystemStatus());

        applyEnableState(sysStatusAndCommandConfig);

        int oldCommandIndex = 0;
        int systemCommand = 0;


        // Only this branch reads the command properties and rebuilds the list; when commands are
        // disabled, oldCommandIndex and systemCommand stay 0.
        if (sysStatusAndCommandConfig.getEnableSystemCommand() == true)
        {
            rightKey.setEnabled(true);

            // systemCommand defaults to 0 when the property is missing, and filteredSysCommands
            // then keeps whatever the config object already holds.
            Property p1 = sysStatusAndCommandConfig.getProperty(strings[11]);
            if (p1 != null)
            {
                systemCommand = sysStatusAndCommandConfig.getInt(p1);

                sysStatusAndCommandConfig.filteredSysCommands = sysStatusAndCommandConfig
                    .getfilteredSysCommands(systemCommand);
            }

            Property p = sysStatusAndCommandConfig.getProperty(strings[2]);
            if (p != null)
            {
                oldCommandIndex = sysStatusAndCommandConfig.getInt(p);
            }
            else
            {
                BUtilityClass.LOG.trace(new StringBuffer(strings[9]).append(oldCommandIndex).toString());
            }

            Class c = enumClassCache;
            if (c == null)
            {
                c = BSysStatusAndCommandScreenPane.loadClass(strings[7], false);
                enumClassCache = c;
            }
            
            BEnumRange r = BEnumRange.make(Sys.loadType(c));
            int[] validCmdArr = sysStatusAndCommandConfig.filteredSysCommands;

            int diffIndex = 0;

            commandDropDown.removeAllItems();
            // The loop stops at the first value of 0 or below, so a zero-padded tail is skipped.
            // diffIndex records where the stored command appears and stays 0 when it is absent.
            // Example: {1,3,5,0} with stored value 5 lists three items and selects index 2.
            for (int i = 0; i < validCmdArr.length && validCmdArr[i] > 0; i++)
            {
                String str1 = r.getDisplayTag(validCmdArr[i], null);

                commandDropDown.addItem(new BUtilityClass().getTextFromLexicon(str1), validCmdArr[i]);

                if (oldCommandIndex == validCmdArr[i])
                {
                    diffIndex = i;
                }

            }

            commandDropDown.getList().setSelectedIndex(diffIndex);

            commandPane.getContent().setEnabled(true);

            // Command segments are marked before the mode segment is drawn, so the current mode's
            // segment ends with its disabled marker cleared; segment 6 is always shown in the
            // enabled case.
            showCommandSegments(sysStatusAndCommandConfig, true);
            showModeSegments(sysStatusAndCommandConfig, true);
            displaySegments.showSystemModeSegment(6, true);

            // Selects the radio that matches the system command; the default branch, which
            // includes 0 when the property is missing, logs a trace and falls back to the off
            // radio.
            switch (systemCommand)
            {
                case 1:
                    offRadio.setSelected(true);
                    offRadio.setEnabled(true);
                    break;

                case 2:
                    autoRadio.setSelected(true);
                    autoRadio.setEnabled(true);
                    break;

                case 3:
                    heatRadio.setSelected(true);
                    heatRadio.setEnabled(true);
                    break;

                case 4:
                    coolRadio.setSelected(true);
                    coolRadio.setEnabled(true);
                    break;

                case 5:
                    emergencyRadio.setSelected(true);
                    emergencyRadio.setEnabled(true);
                    break;

                default:
                    BUtilityClass.LOG.trace(strings[6]);
                    offRadio.setSelected(true);
                    offRadio.setEnabled(true);
                    break;
            }
        }
        else
        {
            // Disables the right key and the command pane content and hides mode segments 1 to 6;
            // oldCommandIndex is still 0 here, so the first item in the list is selected, either
            // the seed entry or the list from an earlier call.
            rightKey.setEnabled(false);

            commandPane.getContent().setEnabled(false);
            //Show mode segments to false
            hideModeSegments();
            commandDropDown.getList().setSelectedIndex(oldCommandIndex);
        }

        // Runs in both branches with the config's current array; when commands are disabled, every
        // command field stays locked because the checkbox check in updateCommandFields fails.
        updateCommandFields(sysStatusAndCommandConfig.filteredSysCommands);
        updateEnablement(sysStatusAndCommandConfig.filteredSysCommands);

        writeCommandValues(sysCommandValueData);
        writeStatusValues(sysStatusValueData);

        updateStatusSegments();

        // The advanced flag picks the button text from one of two strings table entries and shows
        // or hides both advanced panes together.
        if (sysStatusAndCommandConfig.getShowSysAdvancedSettings() == true)
        {
            showAdvSettings = true;

            advancedButton.setText(strings[5]);
            advancedPane1.setVisible(true);
            advancedPane2.setVisible(true);
        }
        else
        {
            showAdvSettings = false;

            advancedButton.setText(strings[10]);
            advancedPane1.setVisible(false);
            advancedPane2.setVisible(false);
        }

    }

    /**
     * Overridden method unload
     * 
     * @exception StepContainerException
     */
    public void unload() throws StepContainerException
    {
        super.unload();
        applyChanges();
    }

    /**
     * Applies the entered system command and status values and submits them.
     * 
     * @exception StepContainerException
     */
    void applyChanges() throws StepContainerException
    {
        int debugFlag = BKFPaneBase.debugFlag;
        if (enableCommandCheckBox.isSelected() || showStatusCheckBox.isSelected())
        {
            IUIFwRequest frameworkreq = uiController.createRequest(sessionId, strings[59]);
            BSBusWallModule bSBusWallModule = (BSBusWallModule)frameworkreq.getSession().getBean(strings[8]);

            BSysStatusAndCommandConfig sysStatusAndCommandConfig = bSBusWallModule.getKFConfiguration()
                .getSysStatusAndCommandConfig();

            // The command bean is filled only when commands are enabled, and the status bean only
            // when status is shown; the request is submitted either way once either checkbox is
            // selected.
            if (enableCommandCheckBox.isSelected())
            {
                BSystemCommandValuesConfig oldSysCmdValue = sysStatusAndCommandConfig.getSysCmdValuesConfig();
                BSystemCommandValuesConfig newSysCmdValue = (BSystemCommandValuesConfig)frameworkreq
                    .getBean(strings[67]);

                if (newSysCmdValue != null)
                {

                    // Each locked field stores BUtilityClass.NOT_CONFIGURED, but with a nonzero
                    // debug flag the field's text is decoded and stored instead, overwriting it;
                    // each unlocked field always stores its decoded text.
                    if (cmdOffField.getEditable() == false)
                    {
                        newSysCmdValue.setSysOff(BUtilityClass.NOT_CONFIGURED);
                        if (debugFlag != 0)
                        {
                            newSysCmdValue.setSysOff(BInteger.decode(cmdOffField.getText()));
                        }
                    }
                    else
                    {
                        newSysCmdValue.setSysOff(BInteger.decode(cmdOffField.getText()));
                    }

                    if (cmdAutoField.getEditable() == false)
                    {
                        newSysCmdValue.setSysAuto(BUtilityClass.NOT_CONFIGURED);
                        if (debugFlag != 0)
                        {
                            newSysCmdValue.setSysAuto(BInteger.decode(cmdAutoField.getText()));
                        }
                    }
                    else
                    {
                        newSysCmdValue.setSysAuto(BInteger.decode(cmdAutoField.getText()));
                    }

                    if (cmdHeatField.getEditable() == false)
                    {
                        newSysCmdValue.setSysHeat(BUtilityClass.NOT_CONFIGURED);
                        if (debugFlag != 0)
                        {
                            newSysCmdValue.setSysHeat(BInteger.decode(cmdHeatField.getText()));
                        }
                    }
                    else
                    {
                        newSysCmdValue.setSysHeat(BInteger.decode(cmdHeatField.getText()));
                    }

                    if (cmdCoolField.getEditable() == false)
                    {
                        newSysCmdValue.setSysCool(BUtilityClass.NOT_CONFIGURED);
                        if (debugFlag != 0)
                        {
                            newSysCmdValue.setSysCool(BInteger.decode(cmdCoolField.getText()));
                        }
                    }
                    else
                    {
                        newSysCmdValue.setSysCool(BInteger.decode(cmdCoolField.getText()));
                    }

                    if (cmdEmergencyField.getEditable() == false)
                    {
                        newSysCmdValue.setSysEmergency(BUtilityClass.NOT_CONFIGURED);
                        if (debugFlag != 0)
                        {
                            newSysCmdValue.setSysEmergency(BInteger.decode(cmdEmergencyField.getText()));
                        }
                    }
                    else
                    {
                        newSysCmdValue.setSysEmergency(BInteger.decode(cmdEmergencyField.getText()));
                    }
                    
//                  Validates if there is any duplicate system command and assign old/configured
                    //system commands
                    int[] sysCmds = new int[5];
                    // The five values go in the order off, auto, heat, cool, emergency, and the
                    // array returned by getUniqueValueArray is read back by the same positions, so
                    // both sides must keep that order.
                    int systemCommandIndex = 0;
                    sysCmds[systemCommandIndex] = newSysCmdValue.getSysOff();
                    sysCmds[systemCommandIndex + 1] = newSysCmdValue.getSysAuto();
                    sysCmds[systemCommandIndex + 2] = newSysCmdValue.getSysHeat();
                    sysCmds[systemCommandIndex + 3] = newSysCmdValue.getSysCool();
                    sysCmds[systemCommandIndex + 4] = newSysCmdValue.getSysEmergency();

                    int[] newSysCmds = BUtilityClass.getUniqueValueArray(sysCmds);

                    // Only locked fields take the value from the returned array, and it is written
                    // into both the stored config object and the request bean; unlocked fields
                    // keep what the user typed.
                    if (cmdOffField.getEditable() == false)
                    {
                        oldSysCmdValue.setSysOff(newSysCmds[systemCommandIndex]);
                        newSysCmdValue.setSysOff(newSysCmds[systemCommandIndex]);
                    }
                    if (cmdAutoField.getEditable() == false)
                    {
                        oldSysCmdValue.setSysAuto(newSysCmds[systemCommandIndex + 1]);
                        newSysCmdValue.setSysAuto(newSysCmds[systemCommandIndex + 1]);
                    }
                    if (cmdHeatField.getEditable() == false)
                    {
                        oldSysCmdValue.setSysHeat(newSysCmds[systemCommandIndex + 2]);
                        newSysCmdValue.setSysHeat(newSysCmds[systemCommandIndex + 2]);
                    }
                    if (cmdCoolField.getEditable() == false)
                    {
                        oldSysCmdValue.setSysCool(newSysCmds[systemCommandIndex + 3]);
                        newSysCmdValue.setSysCool(newSysCmds[systemCommandIndex + 3]);
                    }
                    if (cmdEmergencyField.getEditable() == false)
                    {
                        oldSysCmdValue.setSysEmergency(newSysCmds[systemCommandIndex + 4]);
                        newSysCmdValue.setSysEmergency(newSysCmds[systemCommandIndex + 4]);
                    }

                    if (debugFlag != 0)
                    {
                        BUtilityClass.LOG.trace(strings[64]);
                    }
                }
                else
                {
                    BUtilityClass.LOG.trace(strings[64]);
                }
            }

            if (showStatusCheckBox.isSelected())
            {
                // Same pattern as the command block with four positions, in the order off, heat,
                // cool, reheat; the request bean is cast and used without a null check, unlike the
                // command bean.
                BSystemStatusValuesConfig oldSysStatusValue = sysStatusAndCommandConfig.getSysStatusValuesConfig();
                BSystemStatusValuesConfig newSysStatusValue = (BSystemStatusValuesConfig)frameworkreq
                    .getBean(strings[57]);

                if (statusOffField.getEditable() == false)
                {
                    newSysStatusValue.setSysOff(BUtilityClass.NOT_CONFIGURED);
                    if (debugFlag != 0)
                    {
                        newSysStatusValue.setSysOff(BInteger.decode(statusOffField.getText()));
                    }
                }
                else
                {
                    newSysStatusValue.setSysOff(BInteger.decode(statusOffField.getText()));
                }

                if (statusHeatField.getEditable() == false)
                {
                    newSysStatusValue.setSysHeat(BUtilityClass.NOT_CONFIGURED);
                    if (debugFlag != 0)
                    {
                        newSysStatusValue.setSysHeat(BInteger.decode(statusHeatField.getText()));
                    }
                }
                else
                {
                    newSysStatusValue.setSysHeat(BInteger.decode(statusHeatField.getText()));
                }

                if (statusCoolField.getEditable() == false)
                {
                    newSysStatusValue.setSysCool(BUtilityClass.NOT_CONFIGURED);
                    if (debugFlag != 0)
                    {
                        newSysStatusValue.setSysCool(BInteger.decode(statusCoolField.getText()));
                    }
                }
                else
                {
                    newSysStatusValue.setSysCool(BInteger.decode(statusCoolField.getText()));
                }

                if (statusReheatField.getEditable() == false)
                {
                    newSysStatusValue.setSysReheat(BUtilityClass.NOT_CONFIGURED);
                    if (debugFlag != 0)
                    {
                        newSysStatusValue.setSysReheat(BInteger.decode(statusReheatField.getText()));
                    }
                }
                else
                {
                    newSysStatusValue.setSysReheat(BInteger.decode(statusReheatField.getText()));
                }
                
//                Validates if there is any duplicate system command and assign old/configured
                // system commands
                int statusValueIndex = 0;
                int[] sysStatusValues = new int[4];
                sysStatusValues[statusValueIndex] = newSysStatusValue.getSysOff();
                sysStatusValues[statusValueIndex + 1] = newSysStatusValue.getSysHeat();
                sysStatusValues[statusValueIndex + 2] = newSysStatusValue.getSysCool();
                sysStatusValues[statusValueIndex + 3] = newSysStatusValue.getSysReheat();

                // Positions 0 to 3 of the result are read back in the same off, heat, cool, reheat
                // order and applied only to locked fields, in both the stored and the request
                // objects.
                int newSysStatusCommands[] = BUtilityClass.getUniqueValueArray(sysStatusValues);

                if (statusOffField.getEditable() == false)
                {
                    oldSysStatusValue.setSysOff(newSysStatusCommands[statusValueIndex]);
                    newSysStatusValue.setSysOff(newSysStatusCommands[statusValueIndex]);
                }
                if (statusHeatField.getEditable() == false)
                {
                    oldSysStatusValue.setSysHeat(newSysStatusCommands[statusValueIndex + 1]);
                    newSysStatusValue.setSysHeat(newSysStatusCommands[statusValueIndex + 1]);
                }
                if (statusCoolField.getEditable() == false)
                {
                    oldSysStatusValue.setSysCool(newSysStatusCommands[statusValueIndex + 2]);
                    newSysStatusValue.setSysCool(newSysStatusCommands[statusValueIndex + 2]);
                }
                if (statusReheatField.getEditable() == false)
                {
                    oldSysStatusValue.setSysReheat(newSysStatusCommands[statusValueIndex + 3]);
                    newSysStatusValue.setSysReheat(newSysStatusCommands[statusValueIndex + 3]);
                }

            }

            // Success and failure are told apart only by comparing the forward configuration's
            // name, ignoring case, with two strings table entries.
            UIFwResponse frameworkresponse = (UIFwResponse)uiController.submitRequest(frameworkreq);

            boolean succeeded = frameworkresponse.getForwardCfg().getName().equalsIgnoreCase(strings[60]);
            if (succeeded)
            {
                BUtilityClass.LOG.trace(strings[62]);
            }
            // the failure check is skipped after a success unless the debug flag is set
            if ((!succeeded || debugFlag != 0)
                && frameworkresponse.getForwardCfg().getName().equalsIgnoreCase(strings[61]))
            {
                BUtilityClass.LOG.trace(strings[65]);
                BUtilityClass utility = new BUtilityClass();
                String lexKey = strings[66];

                String imsg = utility.getTextFromLexicon(lexKey);
                // The error dialog text comes from the lexicon, and the exception thrown after it
                // carries no message.
                BDialog.error(this, strings[58], imsg);

                throw new StepContainerException(null);
            }

            // With the debug flag at 0, a submitted request returns here, so the closing trace
            // below runs only when neither checkbox was selected or debugging is on.
            if (debugFlag == 0)
            {
                return;
            }
        }
        BUtilityClass.LOG.trace(strings[63]);
    }

    /**
     * Function to update enablement for the editable fields.
     * 
     */
    private final void applyEnableState(BSysStatusAndCommandConfig configData)
    {
        boolean enable = configData.getEnableSystemCommand();
        enableCommandCheckBox.setSelected(enable);
        commandDropDown.setEnabled(enable);
        sysModeLabel.setEnabled(enable);
        sysCommandLabel.setEnabled(enable);
        offRadio.setEnabled(enable);
        autoRadio.setEnabled(enable);
        heatRadio.setEnabled(enable);
        coolRadio.setEnabled(enable);
        emergencyRadio.setEnabled(enable);
    }

    /**
     * Performs no validation; it only logs a trace.
     */
    public void startValidations()
    {
        BUtilityClass.LOG.trace(strings[3]);
    }

    /**
     * Save.
     */
    public void save()
    {
        BUtilityClass.LOG.trace(strings[0]);
    }

    /**
     * Save an object; only traces the call.
     */
    public void save(Object obj)
    {
        BUtilityClass.LOG.trace(strings[12]);
    }


    /**
     * Load.
     */
    public void load() throws StepContainerException
    {

        super.load();

        ((BKFContainer)getContainer()).setActivePane(this);

    }

    /**
     * This and the access methods below are package-level static entry points that forward to the
     * private members of a given pane, so code in the same package holding a pane reference can
     * refresh the display and fields.
     */
    static final void accessUpdateModeSegments(BSysStatusAndCommandScreenPane pane)
    {
        pane.updateModeSegments();
    }

    static final void accessHideModeSegments(BSysStatusAndCommandScreenPane pane)
    {
        pane.hideModeSegments();
    }

    static final void accessShowCommandSegments(BSysStatusAndCommandScreenPane pane,
        BSysStatusAndCommandConfig configData, boolean enablement)
    {
        pane.showCommandSegments(configData, enablement);
    }

    static final void accessShowModeSegments(BSysStatusAndCommandScreenPane pane,
        BSysStatusAndCommandConfig configData, boolean enablement)
    {
        pane.showModeSegments(configData, enablement);
    }

    static final void accessApplyEnableState(BSysStatusAndCommandScreenPane pane, BSysStatusAndCommandConfig configData)
    {
        pane.applyEnableState(configData);
    }

    static final void accessUpdateCommandFields(BSysStatusAndCommandScreenPane pane, int[] commands_array)
    {
        pane.updateCommandFields(commands_array);
    }

    static final void accessUpdateStatusSegments(BSysStatusAndCommandScreenPane pane)
    {
        pane.updateStatusSegments();
    }

    static final void accessUpdateEnablement(BSysStatusAndCommandScreenPane pane, int[] commands_array)
    {
        pane.updateEnablement(commands_array);
    }

    /**
     * savedIndex has no other reader or writer in this class; these two static methods are its
     * only access path.
     */
    static int getSavedIndex(BSysStatusAndCommandScreenPane pane)
    {
        return pane.savedIndex;
    }

    static void setSavedIndex(BSysStatusAndCommandScreenPane pane, int index)
    {
        pane.savedIndex = index;
    }

    /**
     * Returns the same values as mapToSegment, for example 5 gives 1 and 0 gives 0.
     */
    static final int accessMapToSegment(BSysStatusAndCommandScreenPane pane, int index)
    {
        return pane.mapToSegment(index);
    }

    /**
     * Resolves the class by name; with isArray false it returns the component type, which is null
     * when the named class is not an array. A missing class becomes a NoClassDefFoundError
     * carrying the same message, so callers see an unchecked error instead of a checked exception.
     */
    static Class loadClass(String className, boolean isArray)
    {
        try
        {
            Class clazz = Class.forName(className);
            if (!isArray)
            {
                clazz = clazz.getComponentType();
            }
            return clazz;
        }
        catch (ClassNotFoundException x)
        {
            String msg = x.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }

    /**
     * Inits the fields.
     */
    private final void initFields()
    {
        wallModuleConfigScreen = new BWallModuleConfigurationScreen();
        showStatusCheckBox = new BCheckBox();
        modeToggleGroup = new ToggleCommandGroup();
        offRadio = new BRadioButton();
        autoRadio = new BRadioButton();
        heatRadio = new BRadioButton();
        coolRadio = new BRadioButton();
        emergencyRadio = new BRadioButton();
        advancedButton = new BButton();
        commandDropDown = new BEnumDropDown();
        commandPane = new BBorderPane();
        statusLabel1 = new BLabel();
        statusLabel2 = new BLabel();
        statusLabel3 = new BLabel();
        statusLabel4 = new BLabel();
        offCmdLabel = new BLabel();
        autoCmdLabel = new BLabel();
        heatCmdLabel = new BLabel();
        coolCmdLabel = new BLabel();
        emergencyCmdLabel = new BLabel();
        statusOffField=null;
        statusHeatField=null;
        statusCoolField=null;
        statusReheatField=null;
        cmdOffField=null;
        cmdAutoField=null;
        cmdHeatField=null;
        cmdCoolField=null;
        cmdEmergencyField=null;  
        advancedPane1 = new BBorderPane();
        advancedPane2 = new BBorderPane();
        infoLabel=null;
        separatorLine=null;
        backgroundLabel=null;
        leftKey = new BButton();
        middleKey = new BButton();
        rightKey = new BButton();
        displaySegments=null;
        displayWidget=null;
        displayPane=null;
        savedIndex= 0;
    }

    /**
     * Instantiates a new BSys status and command screen pane.
     */
    public BSysStatusAndCommandScreenPane()
    {
        initFields();
    }

    /*
     * String decoding: single-character strings get their character masked first, then every
     * character is XORed with a repeating five-value key.
     */
    private static char[] toXorChars(String s)
    {
        // Returns the array it creates, which decodeString then changes in place.
        char[] chars = s.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x44;
        }
        return chars;
    }

    /**
     * Picks each character's key by its position modulo 5, so position 7 uses the case-2 key; the
     * result is interned, so equal decoded strings share one instance.
     */
    private static String decodeString(char[] chars)
    {
        int length = chars.length;
        int pos = 0;
        do
        {
            int key;
            switch (pos % 5)
            {
                case 0: key = 84; break;
                case 1: key = 65; break;
                case 2: key = 41; break;
                case 3: key = 41; break;
                default: key = 68; break;
            }
            chars[pos] = (char)(chars[pos] ^ key);
            pos++;
        }
        while (pos < length);
        return new String(chars).intern();
    }

    /**
     * Every widget name, property name, bean name, request action and log message in the class is
     * read from this table by index, so entries must keep their positions; the table is built
     * once, when the class initializes.
     */
    private static final String[] strings = { decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
    };
}
