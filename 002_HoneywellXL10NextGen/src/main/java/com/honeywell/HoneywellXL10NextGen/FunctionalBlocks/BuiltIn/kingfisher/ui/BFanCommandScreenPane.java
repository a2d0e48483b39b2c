/*
 * Drives a wall-module fan-command screen: it binds named widgets from a shell, fills a fan-state
 * drop-down from an enum type, shows the configuration on a simulated LCD segment display, and
 * writes edited values back through a UI framework request. makeStaticReferences must run first;
 * it copies the controller and session id, binds every widget and then attaches the subscribers.
 * initializeWidgets, reached through reset on LCD models, reads the wall module bean from the
 * session and sets the checkbox, radios, list, segments and value fields. unload calls
 * submitChanges, which builds an outgoing bean from the text fields and throws
 * StepContainerException when the framework answers with the error forward.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BFanCommandValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BWallModuleConfigurationScreen;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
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
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.shape.BLine;

/**
 * This pane shows Fan command screens
 *
 */
public class BFanCommandScreenPane extends BKFPaneBase
{
    /**
     * Resolved once in the static block below from a class loaded by name, so every instance
     * reports the same Niagara type.
     */
    public static final Type TYPE;

    static
    {
        // cachedClass is checked before loading, so a class already stored there is reused instead
        // of being looked up again.
        Class typeClass = BFanCommandScreenPane.cachedClass;
        if (typeClass == null)
        {
            typeClass = loadClass(decryptString(toXorChars("")), false);
            cachedClass = typeClass;
        }
        // Sys.loadType turns the loaded Java class into the registered Niagara Type returned by
        // getType.
        TYPE = Sys.loadType(typeClass);
    }

    /**
     * @return a <code>Type</code> for this object.
     */
    public Type getType() { return TYPE; }

    /**
     * Static, so one flag is shared by every instance; initializeWidgets sets it from the
     * configuration's show-values flag each time it runs.
     */
    public static boolean showAdvSettings = false;
    /* Static references to container classes */
    /* Reference to uiController */
    UIFwController uiController;
    /**
     * Passed to every createRequest call, so requests run against the same session that holds the
     * wall module bean.
     */
    String sessionId; /* SessionID */

    /** Fan radio button 1 */
    BRadioButton fanOneRadio;
    /** Fan radio button 2 */
    BRadioButton fanTwoRadio;
    /** Fan radio button 3 */
    BRadioButton fanThreeRadio;
    /** Fan enable checkbox */
    BCheckBox fanEnableCheckBox;
    /** advanced settings button */
    BButton advSettingsButton;
    /** Fan state list */
    BListDropDown fanStateDropDown;
    /** Fan speed label*/
    BLabel fanSpeedLabel;
    /** divider */
    BLine divider;
    /** fan header label */
    BLabel fanHeaderLabel;
    /** Fan state labels */
    BLabel fanOffLabel, fanOnLabel, fanAutoLabel, fanLowLabel, fanMediumLabel, fanHighLabel,fanStateLabel,fanModeLabel;
    /** Fan state value fields */
    BIntegerTextField fanOffField, fanOnField, fanAutoField, fanLowField, fanMediumField, fanHighField;
    /** Fan content pane */
    BBorderPane fanContentPane;
    /** advanced settings pane */
    BBorderPane advSettingsPane;
    /** label to display fan title */
    BLabel fanTitleLabel;
    /** ui button  */
    BButton leftKeyButton, middleKeyButton, rightKeyButton;

    /**
     * Created in getAllWidgetReference; it stays null until then, which is why hideAllFanSegments
     * checks for null.
     */
    private BDisplaySegments displaySegments;
    private BWidget displayWidget;
    private BBorderPane displayPane;
    /* local members */
    private int fanState;

    /**
     * Creates a BFanCommandScreenPane
     *
     */
    public BFanCommandScreenPane()
    {
        super();
        // The constructor fills fields with placeholder widgets so they are non-null before a
        // shell is bound; most are replaced by shell widgets later.
        initFields();
    }


    /**
     * Labels such as fanOffLabel stay null here, so setValueFieldsEnabled and initializeWidgets
     * must not run before getAllWidgetReference has bound them.
     */
    private final void initFields()
    {
        wallModuleConfig = new BWallModuleConfigurationScreen();
        fanOneRadio = new BRadioButton();
        fanTwoRadio = new BRadioButton();
        fanThreeRadio = new BRadioButton();
        fanStateDropDown = new BListDropDown();
        fanSpeedLabel = null;
        divider = null;
        fanHeaderLabel = null;
        fanOffField = new BIntegerTextField();
        fanOnField = new BIntegerTextField();
        fanAutoField = new BIntegerTextField();
        fanLowField = new BIntegerTextField();
        fanMediumField = new BIntegerTextField();
        fanHighField = new BIntegerTextField();
        fanContentPane = new BBorderPane();
        advSettingsPane = new BBorderPane();
        leftKeyButton = new BButton();
        middleKeyButton = new BButton();
        rightKeyButton = new BButton();
        displaySegments = null;
        displayWidget = null;
        displayPane = null;
        fanState = 0;
    }

    /**reference the required component*/
    public void makeStaticReferences(BWidget shell)
    {
        /* UI Framework controller */
        uiController = BSBusConfigDialog.uiFwController;
        /* Get the session id */
        sessionId = BSBusConfigDialog.sessionId;

        // Widgets must be bound before subscribing, because each subscriber attaches to the widget
        // instance held in a field at that moment.
        getAllWidgetReference(shell);

        initializeWidgetSubscriber();
    }


    /**get the component reference from the shell*/
    public void getAllWidgetReference(BWidget shell)
    {

        //fan command pane widgets

        fanTitleLabel = (BLabel)shell.get(strings[23]);
        // Widgets are looked up by name in the shell using entries of the strings table; a missing
        // name makes the cast or the following call fail.
        fanTitleLabel.setFont(BFont.make(strings[19]));

        fanStateLabel = (BLabel)shell.get(strings[33]);
        fanModeLabel = (BLabel)shell.get(strings[17]);

        // The shell pane's content is replaced with the widget built by BDisplaySegments, so the
        // simulated LCD is drawn inside this pane.
        displayPane = (BBorderPane)shell.get(strings[46]);
        displayPane.setBorder(BBorder.none);
        displaySegments = new BDisplaySegments();
        displayWidget = displaySegments.init();
        displayPane.setContent(displayWidget);
        // All fan segments start hidden, so the display is blank until initializeWidgets shows the
        // configured state.
        hideAllFanSegments();

        fanContentPane = (BBorderPane)shell.get(strings[37]);
        fanContentPane.setVisible(true);

        fanEnableCheckBox = (BCheckBox)shell.get(strings[20]);
        fanEnableCheckBox.setText(strings[41]);

        fanOneRadio=(BRadioButton)shell.get(strings[45]);
        // Each radio gets its own ToggleCommand; without one, the group below would have nothing
        // to add for that radio.
        fanOneRadio.setCommand(new ToggleCommand(fanOneRadio,strings[28]),false,false);

        fanTwoRadio=(BRadioButton)shell.get(strings[38]);
        fanTwoRadio.setCommand(new ToggleCommand(fanTwoRadio,strings[49]),false,false);

        fanThreeRadio=(BRadioButton)shell.get(strings[21]);
        fanThreeRadio.setCommand(new ToggleCommand(fanThreeRadio,strings[34]),false,false);

        // Adding the three commands to one ToggleCommandGroup makes the radios mutually exclusive,
        // so selecting one in initializeWidgets clears the others.
        radioGroup = new ToggleCommandGroup();
        radioGroup.add((ToggleCommand)fanOneRadio.getCommand());
        radioGroup.add((ToggleCommand)fanTwoRadio.getCommand());
        radioGroup.add((ToggleCommand)fanThreeRadio.getCommand());

        advSettingsButton = (BButton)shell.get(strings[24]);

        // The soft keys belong to the display widget, not the shell; they are shown but disabled
        // until initializeWidgets enables the left key for an enabled fan command.
        leftKeyButton = displaySegments.getLeftKey();
        middleKeyButton = displaySegments.getMiddleKey();
        rightKeyButton = displaySegments.getRightKey();
        leftKeyButton.setVisible(true);
        leftKeyButton.setEnabled(false);
        middleKeyButton.setVisible(true);
        middleKeyButton.setEnabled(false);
        rightKeyButton.setVisible(true);
        rightKeyButton.setEnabled(false);

        advSettingsButton = (BButton)shell.get(strings[24]);
        fanStateDropDown = (BListDropDown)shell.get(strings[36]);
        BList oList = fanStateDropDown.getList();
        // enumClass caches the enum class loaded by name, and initializeWidgets reuses the same
        // cache.
        Class enumType = enumClass;
        if (enumType == null)
        {
            enumType = loadClass(strings[8], false);
            enumClass = enumType;
        }
        BEnumRange range = BEnumRange.make(Sys.loadType(enumType));
        // Every ordinal of the enum range is added as a lexicon-resolved display tag;
        // initializeWidgets later clears the list and refills it with the filtered subset only.
        int[] tags = range.getOrdinals();
        for (int i = 0; i < tags.length; i++)
        {
            String tag = range.getDisplayTag(tags[i], null);
            String resolvedTag = new BUtilityClass().getTextFromLexicon(tag);
            oList.addItem(resolvedTag);
        }/* for ends*/

        /*Advance section widgets*/
        fanOffLabel = (BLabel)shell.get(strings[30]);
        fanOnLabel = (BLabel)shell.get(strings[25]);
        fanAutoLabel = (BLabel)shell.get(strings[29]);
        fanLowLabel = (BLabel)shell.get(strings[44]);
        fanMediumLabel = (BLabel)shell.get(strings[32]);
        fanHighLabel = (BLabel)shell.get(strings[27]);

        fanOffField = (BIntegerTextField)shell.get(strings[43]);
        // These starting texts come from the strings table and are overwritten by
        // updateValueFields once the configuration is read.
        fanOffField.setText(strings[48]);

        fanOnField = (BIntegerTextField)shell.get(strings[13]);
        fanOnField.setText(strings[47]);

        fanAutoField = (BIntegerTextField)shell.get(strings[42]);
        fanAutoField.setText(strings[39]);

        fanLowField = (BIntegerTextField)shell.get(strings[18]);
        fanLowField.setText(strings[14]);

        fanMediumField = (BIntegerTextField)shell.get(strings[26]);
        fanMediumField.setText(strings[12]);

        fanHighField = (BIntegerTextField)shell.get(strings[35]);
        fanHighField.setText(strings[16]);

        advSettingsPane = (BBorderPane)shell.get(strings[15]);
        fanSpeedLabel = (BLabel)shell.get(strings[22]);
        divider = (BLine)shell.get(strings[31]);
        fanHeaderLabel = (BLabel)shell.get(strings[40]);
        fanHeaderLabel.setBackground(BBrush.makeSolid(BColor.black));
   } /* Method getAllWidgetReference(BWidget) ends */

    /**reset the wall module component*/
    public void reset()
    {
        // Only LCD models are initialized from the configuration; other models keep what
        // getAllWidgetReference set up.
        if (((BKFContainer)getContainer()).isLCDModel())
        {
            initializeWidgets();
        }
    }

    /*-----------------------------------------------------------------------
     * Initialize widgets
     *-----------------------------------------------------------------------
     */
    public void initializeWidgets()
    {
        // The request serves only to reach the session, from which the wall module bean is read;
        // it is never submitted here.
        IUIFwRequest request = uiController.createRequest(sessionId, strings[0]);
        BSBusWallModule wallModule = (BSBusWallModule)request.getSession().getBean(strings[5]);

        BFanCommandConfig fanConfig;
        fanConfig=wallModule.getKFConfiguration().getFanCommandConfig();
        // The values object read here fills the six text fields at the end of this method.
        BFanCommandValuesConfig bfc=fanConfig.getFanCommandValuesConfig();

        /* Get the fan command enable and fan state configuration
        */
        fanEnableCheckBox.setSelected(fanConfig.getEnableFanCommand());
        // Enables or disables the drop-down, its labels and all three radios to match the enable
        // flag before the branch below refines them.
        setFanCommandEnabled(fanConfig);

        int activeIndex=0;
        // A local fan state defaulting to 0; it keeps that value when the property lookup fails
        // and in the disabled branch.
        int fanState = 0;

        /* Initialize UI components for fan command*/
        if(fanConfig.getEnableFanCommand())
        {
            leftKeyButton.setEnabled(true);

            /* Get the active fan channel number*/
            Property fancom=fanConfig.getProperty(strings[4]);
            // The filtered states are recomputed only when the channel property exists; otherwise
            // filteredFanStates keeps whatever it held before.
            if(fancom!=null)
            {
                activeIndex=fanConfig.getInt(fancom);
                fanConfig.filteredFanStates = fanConfig.getFilteredFanStates(activeIndex);
            }
            /* Get the fan state */
            Property fanState1 = wallModule.getKFConfiguration().getFanCommandConfig().getProperty(strings[1]);
            // When the fan state property is missing the default 0 is kept and only a trace line
            // is written.
            if (fanState1 != null)
            {
                fanState = wallModule.getKFConfiguration().getFanCommandConfig().getInt(fanState1);
            }
            else
            {
                //Log error, use default fan state
                BUtilityClass.LOG.trace( new StringBuffer( strings[3]).append(fanState).toString());
            }
            /* Load the filtered fan states */
            BList oList=fanStateDropDown.getList();

            Class enumType = enumClass;
            if (enumType == null)
            {
                enumType = loadClass(strings[8], false);
                enumClass = enumType;
            }
            BEnumRange range = BEnumRange.make(Sys.loadType(enumType));

            // The loop treats the first non-positive entry as the end of the list. Since no
            // earlier entry was skipped, position i equals the list position. Example: tags
            // {1,3,4,0}, fanState 4 gives items for 1, 3 and 4, index 2 selected; an unmatched
            // fanState leaves index 0.
            int[] tags = fanConfig.filteredFanStates;

            int index=0;
            // Clearing first replaces the full enum list built in getAllWidgetReference with the
            // filtered states only.
            oList.removeAllItems();
            for (int i = 0; i < tags.length; i++)
            {
                if(tags[i] > 0)
                {
                    String tag = range.getDisplayTag(tags[i], null);
                    String resolvedTag = new BUtilityClass().getTextFromLexicon(tag);
                    oList.addItem(resolvedTag);
                    if (fanState == tags[i])
                    {
                        index=i;
                    }
                }else break;
            }
            oList.setSelectedIndex(index);

            fanContentPane.getContent().setEnabled(true);
            // Order matters: outlines for all filtered states are drawn first, then the active
            // state overwrites its own outline, then segments 0 and 1 are always shown.
            showDisabledFanSegments(fanConfig, true);
            showFanSegments(fanConfig, true);
            displaySegments.showFanSegment(0, true);
            displaySegments.showFanSegment(1, true);

            // Channel numbers 1 to 3 select the matching radio; any other value, including the
            // default 0, is logged and falls back to radio one.
            switch (activeIndex)
           {
            case  1: fanOneRadio.setSelected(true);
                           fanOneRadio.setEnabled(true);
                         break;
           case 2: fanTwoRadio.setSelected(true);
                         fanTwoRadio.setEnabled(true);
                         break;
           case 3: fanThreeRadio.setSelected(true);
                         fanThreeRadio.setEnabled(true);
                         break;
           default :
                         BUtilityClass.LOG.trace(strings[7]);
                        //Default fan radio one will be active
                        fanOneRadio.setSelected(true);
                        fanOneRadio.setEnabled(true);
           } /* Switch case ends */
        }/* if ends */
        else
        {
            // With the fan command disabled the left key, content pane and every segment are
            // turned off, and the list selection is set to the local default 0.
            leftKeyButton.setEnabled(false);
            fanContentPane.getContent().setEnabled(false);

            hideAllFanSegments();

            fanStateDropDown.getList().setSelectedIndex(fanState);
        }

        //set value fields enabled for the selected fan states
        setValueFieldsEnabled(fanConfig.filteredFanStates);
        // setValueFieldsEnabled must run first, because updateValueFields reads each field's
        // editable flag to decide between the stored value and empty text.
        updateValueFields(bfc);

      // The advanced pane's visibility, the button text and the static showAdvSettings flag all
      // follow the configuration's show-values flag.
      if(!fanConfig.getShowFanCommandValuesConfig())
      {
          BFanCommandScreenPane.showAdvSettings=false;
          advSettingsButton.setText(strings[6]);
          advSettingsPane.setVisible(false);
      }
      else
      {
          BFanCommandScreenPane.showAdvSettings=true;
          advSettingsButton.setText(strings[2]);
          advSettingsPane.setVisible(true);
      }
  } /* Method initializeWidgets() ends */

    /*-----------------------------------------------------------------------
     * Initialize widget subscribers
     *-----------------------------------------------------------------------
     */
    public void initializeWidgetSubscriber()
    {
         // The same pane instance is handed to every subscriber so their handlers act on this
         // pane's widgets.
         final BFanCommandScreenPane target= this;
         /** handles changes to enable checkbox*/
         new FanEnableSubscriber(target).subscribe(fanEnableCheckBox);

         /** handles changes to fan channel1 */
         new FanRadioOneSubscriber(target).subscribe(fanOneRadio);

         /** handles changes to fan channel2 */
         new FanRadioTwoSubscriber(target).subscribe(fanTwoRadio);

         /** handles changes to fan channel3 */
         new FanRadioThreeSubscriber(target).subscribe(fanThreeRadio);

         /** show and hide Advanced Settings */
         new AdvSettingsSubscriber(target).subscribe(advSettingsButton);

         // The subscriber is attached to the inner BList, not the drop-down itself, so it sees
         // list selection changes.
         new FanStateListSubscriber(target).subscribe(fanStateDropDown.getList());

         // Only the left soft key gets a subscriber; the middle and right keys stay disabled in
         // getAllWidgetReference.
         new LeftKeySubscriber2(target).subscribe(leftKeyButton);

    }/**Method initializeWidgetSubscriber ends*/

    /**
     * Shows the segment for the specified fan state
     * @param state
     */
    private final void showSegmentForState(int state)
    {
    	// The argument is a segment number after mapping. Segment 3 also lights segment 2, and
    	// segment 4 also lights segments 2 and 3, so these segments build up.
    	if(state==3)
		{
    		displaySegments.showFanSegment(2, true);
		}

    	if(state==4)
		{
			displaySegments.showFanSegment(2, true);
			displaySegments.showFanSegment(3, true);
		}

    }

    /**
     * Show fan segments on the LCD Display
     * @param fanConfig
     * @param show
     */
    private final void showFanSegments(BFanCommandConfig fanConfig, boolean show) {
        // A null configuration is ignored, and no segment changes.
        if (fanConfig != null)
        {
           Property prop_fanState1;
           int fanState;
           prop_fanState1 = fanConfig.getProperty(strings[1]);

          if (prop_fanState1 !=null)
           {
                fanState = fanConfig.getInt(prop_fanState1);
                // Example: stored state 5 maps to segment 3; its disabled outline is cleared,
                // segment 3 is shown, and showSegmentForState adds segment 2.
                fanState = mapFanStateToSegment(fanState);
                displaySegments.showFanDisabledSegment(fanState,false);
                displaySegments.showFanSegment(fanState, show);
                showSegmentForState(fanState);
           }
           else
           {
              // A missing fan state property leaves the display unchanged and only writes a trace
              // line.
              BUtilityClass.LOG.trace(strings[50]);
           }
       }
   }

    private final void showDisabledFanSegments(BFanCommandConfig fanConfig, boolean show) {
        if (fanConfig != null)
        {
                int fanState;

                // Each filtered state is mapped to its segment; results 0 and 1 are skipped, so
                // unknown or padding entries such as 0 draw no outline.
                for(int cntr = 0; cntr < fanConfig.filteredFanStates.length;cntr++)
                {
                    fanState = mapFanStateToSegment(fanConfig.filteredFanStates[cntr]);
                    if(fanState != 0 && fanState != 1) displaySegments.showFanDisabledSegment(fanState, show);
                }
        }
    }

    /** Maps a fan state to its display segment; unknown states map to 0 */
    private final int mapFanStateToSegment(int fanState)
    {
            // Table used by both segment methods: 1 to 7, 2 to 5, 3 to 6, 4 to 2, 5 to 3, 6 to 4,
            // anything else to 0.
            switch (fanState)
        {
            case 1: fanState = 7;
            break;
            case 2: fanState = 5;
            break;
            case 3: fanState = 6;
            break;
            case 4: fanState = 2;
            break;
            case 5: fanState = 3;
            break;
            case 6: fanState = 4;
            break;
            default: fanState = 0;
            break;
        }

        return fanState;
    }
	/**
	 * Copies all six field texts into the given object through Integer.parseInt, which throws
	 * NumberFormatException for non-numeric or empty text; a null argument is returned unchanged.
	 */
	BFanCommandValuesConfig applyValuesToConfig(BFanCommandValuesConfig command)
    {
        BFanCommandValuesConfig fCommand = command;

        if(fCommand != null)
        {
            fCommand.setFanOn(Integer.parseInt(fanOnField.getText()));
            fCommand.setFanOff(Integer.parseInt(fanOffField.getText()));
            fCommand.setFanAuto(Integer.parseInt(fanAutoField.getText()));
            fCommand.setFanLow(Integer.parseInt(fanLowField.getText()));
            fCommand.setFanMedium(Integer.parseInt(fanMediumField.getText()));
            fCommand.setFanHigh(Integer.parseInt(fanHighField.getText()));
        }

        return fCommand;
    }

    void updateValueFields(BFanCommandValuesConfig fCommand)
    {
        BFanCommandValuesConfig fanCommand = fCommand;

        if(fanCommand != null)
        {
                // Editable fields show the stored value and non-editable ones are blanked, so only
                // states offered by the filter show numbers.
                if(fanOffField.getEditable()) fanOffField.setText(String.valueOf(fanCommand.getFanOff()));
                else fanOffField.setText("");
                if(fanOnField.getEditable()) fanOnField.setText(String.valueOf(fanCommand.getFanOn()));
                else fanOnField.setText("");
                if(fanAutoField.getEditable()) fanAutoField.setText(String.valueOf(fanCommand.getFanAuto()));
                else fanAutoField.setText("");
                if(fanLowField.getEditable()) fanLowField.setText(String.valueOf(fanCommand.getFanLow()));
                else fanLowField.setText("");
                if(fanMediumField.getEditable()) fanMediumField.setText(String.valueOf(fanCommand.getFanMedium()));
                else fanMediumField.setText("");
                if(fanHighField.getEditable()) fanHighField.setText(String.valueOf(fanCommand.getFanHigh()));
                else fanHighField.setText("");
        }
    }

    /**
     * Turns off all eight segments 0 to 7, the full output range of mapFanStateToSegment; it does
     * nothing before the display exists.
     */
    private final void hideAllFanSegments()
	{
       if (displaySegments != null)
	   {
	        displaySegments.showFanSegment(1, false);
            displaySegments.showFanSegment(0, false);
			displaySegments.showFanSegment(5, false);
            displaySegments.showFanSegment(7, false);
            displaySegments.showFanSegment(6, false);
            displaySegments.showFanSegment(2, false);
            displaySegments.showFanSegment(3, false);
            displaySegments.showFanSegment(4, false);
		}
   }


	/**
	 * Every field and label is first disabled, so states missing from the new array never stay
	 * enabled from an earlier call.
	 */
	private final void setValueFieldsEnabled(int[] fanStates)
    {
         //Disable all Value fields
       fanOffField.setEditable(false);
       fanOnField.setEditable(false);
       fanAutoField.setEditable(false);
       fanLowField.setEditable(false);
       fanMediumField.setEditable(false);
       fanHighField.setEditable(false);

       fanOffField.setEnabled(false);
       fanOnField.setEnabled(false);
       fanAutoField.setEnabled(false);
       fanLowField.setEnabled(false);
       fanMediumField.setEnabled(false);
       fanHighField.setEnabled(false);

       fanOffLabel.setEnabled(false);
       fanOnLabel.setEnabled(false);
       fanAutoLabel.setEnabled(false);
       fanLowLabel.setEnabled(false);
       fanMediumLabel.setEnabled(false);
       fanHighLabel.setEnabled(false);

         // Fields are re-enabled only when the array is non-null and the enable checkbox is
         // selected.
         if(fanStates!= null)
         {
            if(fanEnableCheckBox.isSelected())
            {
                for(int i = 0;i< fanStates.length; i++)
                {
                    // Codes 1 to 6 unlock off, on, auto, low, medium and high in that order.
                    // Example: {1,4,0} enables only off and low; 0 and other codes fall to
                    // default.
                    switch(fanStates[i])
                    {
                            case 1:
                                    fanOffField.setEditable(true);
                            fanOffField.setEnabled(true);
                            fanOffLabel.setEnabled(true);
                            break;

                            case 2:
                                    fanOnField.setEditable(true);
                            fanOnField.setEnabled(true);
                            fanOnLabel.setEnabled(true);
                            break;

                            case 3:
                                    fanAutoField.setEditable(true);
                            fanAutoField.setEnabled(true);
                            fanAutoLabel.setEnabled(true);
                            break;

                            case 4:
                                    fanLowField.setEditable(true);
                            fanLowField.setEnabled(true);
                            fanLowLabel.setEnabled(true);
                            break;

                            case 5:
                                    fanMediumField.setEditable(true);
                            fanMediumField.setEnabled(true);
                            fanMediumLabel.setEnabled(true);
                            break;

                            case 6:
                                    fanHighField.setEditable(true);
                            fanHighField.setEnabled(true);
                            fanHighLabel.setEnabled(true);
                            break;

                            default:
                            break;
                    }
                }
            }
        }
    }

    private final void setFanCommandEnabled(BFanCommandConfig fanConfig) {
	    // The checkbox selection and the enabled state of the list, both labels and all three
	    // radios are taken from the same flag.
	    boolean enable = fanConfig.getEnableFanCommand(); fanEnableCheckBox.setSelected(enable);
		fanStateDropDown.setEnabled(enable);
        fanStateLabel.setEnabled(enable);
        fanModeLabel.setEnabled(enable);
	    fanOneRadio.setEnabled(enable);
	    fanTwoRadio.setEnabled(enable);
	    fanThreeRadio.setEnabled(enable);
   }

    public void startValidations()
    {
        // Only writes a trace line; no field is checked here.
        BUtilityClass.LOG.trace(strings[9]);
    }

    public void load() throws StepContainerException
    {
        // After the base load, this pane registers itself as the container's active pane.
        super.load();
        ((BKFContainer)getContainer()).setActivePane(this);
    }

    public void unload() throws StepContainerException
    {
        super.unload();
        // Changes are submitted after the base unload; an exception from submitChanges propagates
        // out of unload.
        submitChanges();
    }

    /**
     * Submit the fan command values entered on this screen.
     */
    void submitChanges() throws StepContainerException
    {
        // With the checkbox cleared nothing is sent and only the trace line at the end is written.
        if(fanEnableCheckBox.isSelected())
        {
                //Fan command enabled, send the changes for validation
                String valId = strings[51];

                // A validation request is built for the session; its outgoing bean receives the
                // screen values, while fcv is the values object held in the session's
                // configuration.
                IUIFwRequest request = uiController.createRequest(sessionId, valId);

                // Get handle to the outgoing bean
                BFanCommandValuesConfig fanCommand = (BFanCommandValuesConfig)request.getBean(strings[59]);

                BSBusWallModule wallModule = (BSBusWallModule)request.getSession().getBean(strings[5]);
                BFanCommandValuesConfig fcv;
                fcv=wallModule.getKFConfiguration().getFanCommandConfig().getFanCommandValuesConfig();

                // Copy the values of config parameters from the UI screens to the bean.
                if(!fanOffField.getEditable()){
		            // Each non-editable field is sent as BUtilityClass.NOT_CONFIGURED, and each
		            // editable one as its text decoded by BInteger.decode.
		            fanCommand.setFanOff(BUtilityClass.NOT_CONFIGURED);
		        }else{
					fanCommand.setFanOff(BInteger.decode(fanOffField.getText()));
		        }

                if(!fanOnField.getEditable()){
		            fanCommand.setFanOn(BUtilityClass.NOT_CONFIGURED);
		        }else{
			        fanCommand.setFanOn(BInteger.decode(fanOnField.getText()));
                }

		        if(!fanAutoField.getEditable()){
		            fanCommand.setFanAuto(BUtilityClass.NOT_CONFIGURED);
		        }else{
			        fanCommand.setFanAuto(BInteger.decode(fanAutoField.getText()));
		        }

                if(!fanLowField.getEditable()){
		            fanCommand.setFanLow(BUtilityClass.NOT_CONFIGURED);
		        }else{
			        fanCommand.setFanLow(BInteger.decode(fanLowField.getText()));
		        }

                if(!fanMediumField.getEditable()){
		            fanCommand.setFanMedium(BUtilityClass.NOT_CONFIGURED);
		        }else{
			        fanCommand.setFanMedium(BInteger.decode(fanMediumField.getText()));
		        }

                if(!fanHighField.getEditable()){
		            fanCommand.setFanHigh(BUtilityClass.NOT_CONFIGURED);
		        }else{
			        fanCommand.setFanHigh(BInteger.decode(fanHighField.getText()));
		        }

                int fanarr[];
                // Fixed order off, on, auto, low, medium, high; positions 0 to 5 below refer to
                // this order.
                fanarr = new int[]{fanCommand.getFanOff(), fanCommand.getFanOn(), fanCommand.getFanAuto(), fanCommand.getFanLow(), fanCommand.getFanMedium(), fanCommand.getFanHigh()};

                for(int cntr=0;cntr<fanarr.length;cntr++)
                {
                    BUtilityClass.LOG.trace(new StringBuffer(strings[54]).append(cntr).append(strings[61]).append(fanarr[cntr]).toString());
                }

                int[] filterfan = null;
                // Only non-editable slots take the value at their position from
                // getUniqueValueArray; editable slots keep the number typed by the user.
                filterfan = BUtilityClass.getUniqueValueArray(fanarr);
                for(int cntr=0;cntr<fanarr.length;cntr++)
                {
                    BUtilityClass.LOG.trace(new StringBuffer(strings[56]).append(cntr).append(strings[61]).append(filterfan[cntr]).toString());
                }

                // The same positional values are written to the session configuration here and to
                // the outgoing bean below, so both agree before submitting.
                if(!fanOffField.getEditable()) fcv.setFanOff(filterfan[0]);
                if(!fanOnField.getEditable()) fcv.setFanOn(filterfan[1]);
                if(!fanAutoField.getEditable()) fcv.setFanAuto(filterfan[2]);
                if(!fanLowField.getEditable()) fcv.setFanLow(filterfan[3]);
                if(!fanMediumField.getEditable()) fcv.setFanMedium(filterfan[4]);
                if(!fanHighField.getEditable()) fcv.setFanHigh(filterfan[5]);

                if(!fanOffField.getEditable()) fanCommand.setFanOff(filterfan[0]);
                if(!fanOnField.getEditable()) fanCommand.setFanOn(filterfan[1]);
                if(!fanAutoField.getEditable()) fanCommand.setFanAuto(filterfan[2]);
                if(!fanLowField.getEditable()) fanCommand.setFanLow(filterfan[3]);
                if(!fanMediumField.getEditable()) fanCommand.setFanMedium(filterfan[4]);
                if(!fanHighField.getEditable()) fanCommand.setFanHigh(filterfan[5]);
                // Submit the changes made to value limits.
                UIFwResponse sresp = (UIFwResponse)uiController.submitRequest(request);

                // The response's forward name chooses the outcome: the success name is only
                // logged, the error name shows a lexicon-resolved dialog and throws, and any other
                // name returns quietly.
                String fwdName = sresp.getForwardCfg().getName();
                if(fwdName.equalsIgnoreCase(strings[60]))
                {
                    BUtilityClass.LOG.trace(strings[58]);
                }
                else if(fwdName.equalsIgnoreCase(strings[52]))
                {
                    String err = new BUtilityClass().getTextFromLexicon(strings[57]);
                    BDialog.error(this, strings[53], err);
                    // Throwing makes unload fail after the dialog has been shown.
                    throw new StepContainerException(null);
                }
                return;
            }
        BUtilityClass.LOG.trace(strings[55]);
      }
      /**
       * Save function for save
       */
     public void save()
     {
         // Both save overloads only write a trace line; values are written by submitChanges during
         // unload.
         BUtilityClass.LOG.trace(strings[10]);
     }
     public void save(Object things)
     {
         BUtilityClass.LOG.trace(strings[11]);
     }
     //declare static data members
     com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BWallModuleConfigurationScreen wallModuleConfig;
     javax.baja.ui.ToggleCommandGroup radioGroup;
     /**
      * Static caches for classes loaded by name, filled on first use by the static block and by
      * the enum lookups.
      */
     static Class cachedClass;
	static Class enumClass;


     /** Loads a class by name; unless the flag is set, its component type is returned */
     static Class loadClass(String className,boolean debug)
	    {
	        try
		        {
		            // Class.forName loads the class; the flag returns it as loaded, otherwise its
		            // component type is returned.
		            java.lang.Class clz = java.lang.Class.forName(className);
		            return debug?clz:clz.getComponentType();
			        }
		    catch(ClassNotFoundException cnfe)
			        {  String s = cnfe.getMessage(); throw new NoClassDefFoundError(s); }
			}

    /**
     * Built once when the class is initialized; widget names, property names, lexicon keys and log
     * texts are all read from it by index.
     */
    private static final String[] strings={
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
    };

     /**
       * Converts the string to characters, flipping the first character of a one-character string.
       *
       * @param val string to convert
       * @return the characters of the string
       */
      private static char[]  toXorChars(final String val) {
          // Only a one-character string is changed, its first character XORed with 0x12; empty and
          // longer strings come back unchanged, and the loop body runs at most once.
          final char[] chs = val.toCharArray();
          int i = chs.length;
          while (i < 2) {
              if (i == 0) {
                  break;
              }
              chs[0] ^= 0x12;
              break;
          }
          return chs;
      }
      /**
       * Decodes the characters with a repeating five-value XOR key.
       *
       * @param enc encoded characters
       * @return the decoded, interned string
       */
       static final private String decryptString(final char[] enc) {
          // Each character is XORed with one of five keys chosen by its position modulo 5, so the
          // key repeats every five characters.
          int index = 0;
          while (index < enc.length) {
              int key;
              switch (index % 5) {
                  case 0:
                      key = 17;
                      break;
                  case 1:
                      key = 118;
                      break;
                  case 2:
                      key = 93;
                      break;
                  case 3:
                      key = 63;
                      break;
                  default:
                      key = 18;
                      break;
              }
              // The array is changed in place, so the passed array holds the decoded characters
              // afterwards.
              enc[index] = (char) (enc[index] ^ key);
              index++;
          }
          // Interning makes equal decoded strings share one instance.
          return (new String(enc)).intern();
      }
	}
