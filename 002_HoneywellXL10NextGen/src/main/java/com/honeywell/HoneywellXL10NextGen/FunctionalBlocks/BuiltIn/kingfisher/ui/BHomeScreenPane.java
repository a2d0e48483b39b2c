/*
 * Drives one step of a configuration dialog in which the user edits a wall module's list of home
 * screens, previews the selected one on a simulated segment display, and picks the parameters each
 * screen shows. makeStaticReferences binds the layout's named widgets and subscribes the listener
 * objects, which reach this pane's private methods through the static forward methods near the
 * end. load and reset fill homeScreenList and detailsByName from a BHomeScreenConfig, and each
 * selection is rendered through setControlsVisible, showDetails and showParameter into
 * singleDisplay. The validation helpers check for duplicate parameters, zero time intervals and
 * large values, and getNewHSName proposes unused names. Shared state includes the inherited
 * counter, pendingChange, paramByKey and the segment bitSet.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.uivalidations.actions.ActionGetAllSensors;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BStringTextField;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.generic.ui.framework.UIFwController;

import java.util.ArrayList;
import java.util.HashMap;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;
import javax.baja.workbench.nav.tree.BNavTree;

/**
 * A pane in the container's step sequence: the container calls load, unload and reset, and
 * makeStaticReferences must run before load, because fields such as keypadLabel and the three keys
 * are assigned nowhere else and setControlsVisible uses them.
 */
public class BHomeScreenPane extends BKFPaneBase
{
    /**
     * Registered in the static initializer through Sys.loadType, and returned by getType.
     */
    public static final Type TYPE;

    static int initFlag;

    /**
     * Suffix appended to the list entry of the default home screen. Code that needs the real name
     * strips it with indexOf and substring, and updateDefaultButton tests for it with endsWith.
     */
    public static final String DEFAULT_NAME;

    /**
     * Both values are copied from BSBusConfigDialog's static fields when the pane is constructed,
     * so they must be set before then. unload and loadHomeScreenConfig use them to build requests.
     */
    UIFwController  uiController;
    String          sessionId;

    BLabel       headerLabel;
    BLabel       topDisplayLabel;
    BLabel       valueLabel;

    /**
     * Holds one display name per home screen config, in slot-index order, and the default entry
     * carries DEFAULT_NAME. makeStaticReferences switches it to single selection.
     */
    BList        homeScreenList;

    BLabel       hintLabel;

    BButton      setDefaultButton;
    BButton      addButton;
    BButton      copyButton;
    BButton      editButton;
    BButton      moveUpButton;
    BButton      moveDownButton;
    BButton      saveButton;
    BButton      cancelButton;

    BBorderPane warningPane;

    BStringTextField nameField;
    BTextField   valueField;

    BRadioButton firstRadio;
    BRadioButton secondRadio;


    BCheckBox    defaultCheckBox;

    BBorderPane  detailsPane;
    BLabel       selectLabel;
    BBorderPane  auxPane;
    BWidget      displayWidget;

    BBorderPane  keypadPane;

    BButton rightKey;
    BButton middleKey;
    BButton leftKey;

    BLabel       keypadLabel;
    BLabel       detailLabel;

    /**
     * Leading text of detailLabel, which setControlsVisible rebuilds for each selection.
     */
    String prefixText;

    /**
     * Reused as scratch space for the option widget lists that multiDisplay returns. In the
     * multi-home list the even positions hold dropdowns and the odd positions hold labels.
     */
    ArrayList    homeOptions;

    BListDropDown multiHomeDropA;
    BListDropDown multiHomeDropB;
    BListDropDown multiHomeDropC;

    BStringTextField singleHomeNameField;

    BList       primaryParamList;

    BTreeViewPane treeViewPane;

    /**
     * pendingChange is cleared by reset and checked by unload, where it blocks leaving the step
     * while the save button is still enabled.
     */
    boolean             changed;
    boolean             pendingChange;

    boolean             loading;

    //Map-of-BHomeScreenConfigDetails keyed by homescreen name
    HashMap             detailsByName;
    //map-of-param-by-key
    HashMap             paramByKey;
    HashMap             keyCache;

    /**
     * Each of the three lists gets a copy of primaryParamList, one per display position's
     * dropdown.
     */
    BList               valueList1;
    BList               valueList2;
    BList               valueList3;

    BLabel multiHomeLabel1;
    BLabel multiHomeLabel2;
    BLabel multiHomeLabel3;
    BLabel singleHomeLabel1;
    BLabel singleHomeLabel2;

    BListDropDown singleHomeDrop;
    BDisplaySegments multiDisplay;
    BDisplaySegments singleDisplay;


    /**
     * Read from positions 0, 2 and 4 of getMultiHomeOptions, the same positions that fill
     * multiHomeDropA, B and C. showDetails hides the first two for single-home screens.
     */
    BListDropDown displayDropFirst;
    BListDropDown displayDropThird;
    BListDropDown displayDropSecond;

    BTextField singleValueField;

    /**
     * Each starts at encodedStrings[33], the same entry that loadParamIntoDropDown returns when no
     * parameter is set and that getInitialParameters puts first in primaryParamList.
     */
    String tempName1;
    String tempName2;
    String tempName3;

    BNavTree navTree;
    BBorderPane rightPane;
    /**
     * Groups the toggle commands of the two radio buttons so they act as one exclusive choice.
     */
    ToggleCommandGroup          modeGroup;
    /**
     * Segment bits produced by updateBitSet through mergeBits. Starts as BBitSet.DEFAULT.
     */
    BBitSet bitSet;
    /**
     * Replaced by loadHomeScreenConfig from the session's wall module bean. load repopulates the
     * list from whatever value it holds at that moment.
     */
    BHomeScreenConfig           homeScreenConfig;

    BHomeScreenDlgPane          dialogPane;

    /**
     * Lazily filled caches for loadClass results, so each class name is looked up once.
     */
    static Class paneClass;
    static Class stringClass;

    /**
     * 69 text constants filled by the static initializer. Code throughout the class picks them by
     * fixed index as widget names, lexicon keys, slot names and display text.
     */
    private static final String[] encodedStrings;

    static
    {
        // Every constant goes through toXorChars and then fromXorChars before use, and
        // DEFAULT_NAME is produced the same way.
        String[] strings = new String[69];
        DEFAULT_NAME = fromXorChars(toXorChars(""));
        strings[0] = fromXorChars(toXorChars(""));
        strings[1] = fromXorChars(toXorChars(""));
        strings[2] = fromXorChars(toXorChars(""));
        strings[3] = fromXorChars(toXorChars(""));
        strings[4] = fromXorChars(toXorChars(""));
        strings[5] = fromXorChars(toXorChars(""));
        strings[6] = fromXorChars(toXorChars(""));
        strings[7] = fromXorChars(toXorChars(""));
        strings[8] = fromXorChars(toXorChars(""));
        strings[9] = fromXorChars(toXorChars(""));
        strings[10] = fromXorChars(toXorChars(""));
        strings[11] = fromXorChars(toXorChars(""));
        strings[12] = fromXorChars(toXorChars(""));
        strings[13] = fromXorChars(toXorChars(""));
        strings[14] = fromXorChars(toXorChars(""));
        strings[15] = fromXorChars(toXorChars(""));
        strings[16] = fromXorChars(toXorChars(""));
        strings[17] = fromXorChars(toXorChars(""));
        strings[18] = fromXorChars(toXorChars(""));
        strings[19] = fromXorChars(toXorChars(""));
        strings[20] = fromXorChars(toXorChars(""));
        strings[21] = fromXorChars(toXorChars(""));
        strings[22] = fromXorChars(toXorChars(""));
        strings[23] = fromXorChars(toXorChars(""));
        strings[24] = fromXorChars(toXorChars(""));
        strings[25] = fromXorChars(toXorChars(""));
        strings[26] = fromXorChars(toXorChars(""));
        strings[27] = fromXorChars(toXorChars(""));
        strings[28] = fromXorChars(toXorChars(""));
        strings[29] = fromXorChars(toXorChars(""));
        strings[30] = fromXorChars(toXorChars(""));
        strings[31] = fromXorChars(toXorChars(""));
        strings[32] = fromXorChars(toXorChars(""));
        strings[33] = fromXorChars(toXorChars(""));
        strings[34] = fromXorChars(toXorChars(""));
        strings[35] = fromXorChars(toXorChars(""));
        strings[36] = fromXorChars(toXorChars(""));
        strings[37] = fromXorChars(toXorChars(""));
        strings[38] = fromXorChars(toXorChars(""));
        strings[39] = fromXorChars(toXorChars(""));
        strings[40] = fromXorChars(toXorChars(""));
        strings[41] = fromXorChars(toXorChars(""));
        strings[42] = fromXorChars(toXorChars(""));
        strings[43] = fromXorChars(toXorChars(""));
        strings[44] = fromXorChars(toXorChars(""));
        strings[45] = fromXorChars(toXorChars(""));
        strings[46] = fromXorChars(toXorChars(""));
        strings[47] = fromXorChars(toXorChars(""));
        strings[48] = fromXorChars(toXorChars(""));
        strings[49] = fromXorChars(toXorChars(""));
        strings[50] = fromXorChars(toXorChars(""));
        strings[51] = fromXorChars(toXorChars(""));
        strings[52] = fromXorChars(toXorChars(""));
        strings[53] = fromXorChars(toXorChars(""));
        strings[54] = fromXorChars(toXorChars(""));
        strings[55] = fromXorChars(toXorChars(""));
        strings[56] = fromXorChars(toXorChars(""));
        strings[57] = fromXorChars(toXorChars(""));
        strings[58] = fromXorChars(toXorChars(""));
        strings[59] = fromXorChars(toXorChars(""));
        strings[60] = fromXorChars(toXorChars(""));
        strings[61] = fromXorChars(toXorChars(""));
        strings[62] = fromXorChars(toXorChars(""));
        strings[63] = fromXorChars(toXorChars(""));
        strings[64] = fromXorChars(toXorChars(""));
        strings[65] = fromXorChars(toXorChars(""));
        strings[66] = fromXorChars(toXorChars(""));
        strings[67] = fromXorChars(toXorChars(""));
        strings[68] = fromXorChars(toXorChars(""));
        encodedStrings = strings;

        // paneClass is still null on the first pass, so loadClass runs. Because it is called with
        // false it returns the component type of the named class, and that type is registered with
        // Sys.loadType.
        Class arrClass = paneClass;
        if(arrClass == null)
        {
            arrClass = loadClass(fromXorChars(toXorChars("")),false);
            paneClass = arrClass;
        }
        TYPE = Sys.loadType(arrClass);
        initFlag = 0;
    }

    public Type getType() { return TYPE; }

    /**
     * Looks up each named child of bWidget and casts it to its expected widget type, so a renamed
     * or missing widget fails here. It then styles the widgets, embeds both display simulations,
     * fills the parameter lists and subscribes every listener. The inherited counter is read into
     * lis first and, when BUtilityClass.flag is set, stored back as lis+1.
     */
    public void makeStaticReferences(BWidget bWidget){ int lis = counter;

                headerLabel = (BLabel) bWidget.get(encodedStrings[26]);
                headerLabel.setFont(BFont.make(encodedStrings[19]));
                topDisplayLabel = (BLabel)bWidget.get(encodedStrings[0]);
                topDisplayLabel.setBackground(BBrush.makeSolid(BColor.black));
                valueLabel = (BLabel) bWidget.get(encodedStrings[25]);
                homeScreenList = (BList) bWidget.get(encodedStrings[18]);
                setDefaultButton = (BButton) bWidget.get(encodedStrings[22]);
                addButton = (BButton) bWidget.get(encodedStrings[14]);
                copyButton = (BButton) bWidget.get(encodedStrings[28]);
                editButton = (BButton) bWidget.get(encodedStrings[17]);
                moveUpButton = (BButton) bWidget.get(encodedStrings[5]);
                moveUpButton.setImage(BImage.make(BIcon.make(encodedStrings[29] + TYPE.getModule().getModuleName() + encodedStrings[1])));
                moveDownButton = (BButton) bWidget.get(encodedStrings[2]);
                moveDownButton.setImage(BImage.make(BIcon.make(encodedStrings[29] + TYPE.getModule().getModuleName() + encodedStrings[21])));
                warningPane = (BBorderPane) bWidget.get(encodedStrings[11]);
                warningPane.setVisible(false);
                hintLabel = (BLabel) bWidget.get(encodedStrings[4]);
                hintLabel.setText(new BUtilityClass().getTextFromLexicon(encodedStrings[12]));
                hintLabel.setHalign(BHalign.left);
                nameField = (BStringTextField) bWidget.get(encodedStrings[7]);
                // 32 matches the length limit that getNewHSName passes to BUniqueNameGenerator, so
                // generated names fit the field.
                nameField.setMaximumLength(32);
                valueField = (BTextField) bWidget.get(encodedStrings[20]);
                valueField.setController(new ValueFieldController(this, 255));
                firstRadio = (BRadioButton) bWidget.get(encodedStrings[27]);
                secondRadio = (BRadioButton) bWidget.get(encodedStrings[31]);
                // Each radio gets its own ToggleCommand, and the two commands are then put in
                // modeGroup.
                firstRadio.setCommand(new ToggleCommand(firstRadio, encodedStrings[10]), false, false);
                secondRadio.setCommand(new ToggleCommand(secondRadio, encodedStrings[24]), false, false);
                modeGroup = new ToggleCommandGroup();
                modeGroup.add((ToggleCommand) firstRadio.getCommand());
                modeGroup.add((ToggleCommand) secondRadio.getCommand());
                defaultCheckBox = (BCheckBox) bWidget.get(encodedStrings[3]);
                saveButton = (BButton) bWidget.get(encodedStrings[13]);
                cancelButton = (BButton) bWidget.get(encodedStrings[30]);
                detailsPane = (BBorderPane) bWidget.get(encodedStrings[16]);
                detailsPane.setBorder(BBorder.none);
                // The widget returned by multiDisplay.init becomes the content of detailsPane, and
                // its labels are then prepared for selection and subscription.
                displayWidget = multiDisplay.init();
                detailsPane.setContent(displayWidget);
                selectLabel = (BLabel) bWidget.get(encodedStrings[9]);
                selectLabel.setFont(BFont.make(encodedStrings[19]));
                multiDisplay.showLabelsToSelect();
                multiDisplay.initializeLabelsSubscribers();

                //now populate items into Primary, secondary and tertiary dropdown
                getInitialParameters();

                // for comp 1
                homeOptions = multiDisplay.getMultiHomeOptions();
                // Positions 0 to 5 of the multi-home options alternate between a dropdown and the
                // label that goes with it.
                multiHomeDropA = (BListDropDown)homeOptions.get(0);
                multiHomeLabel1 = (BLabel)homeOptions.get(1);
                multiHomeDropB = (BListDropDown)homeOptions.get(2);
                multiHomeLabel2 = (BLabel)homeOptions.get(3); 
                multiHomeDropC = (BListDropDown)homeOptions.get(4);
                multiHomeLabel3 = (BLabel)homeOptions.get(5);
    
                //for comp 2
                homeOptions = multiDisplay.getSingleHomeOptions();
                // The single-home options are a label, a name field, a dropdown and a second
                // label, in that order.
                singleHomeLabel1 = (BLabel)homeOptions.get(0);
                singleHomeNameField = (BStringTextField)homeOptions.get(1);
                singleHomeDrop = (BListDropDown)homeOptions.get(2);
                singleHomeLabel2 = (BLabel)homeOptions.get(3);

                rightPane = (BBorderPane)bWidget.get(encodedStrings[23]);
                keypadLabel = (BLabel) bWidget.get(encodedStrings[15]);
                keypadLabel.setBackground(BBrush.makeSolid(BColor.black));
                keypadPane = (BBorderPane) bWidget.get(encodedStrings[8]);
                keypadPane.setBorder(BBorder.none);
                // The three keys exist only after singleDisplay.init has built the keypad widget,
                // so they are read after this call.
                keypadPane.setContent(singleDisplay.init());
                rightKey = singleDisplay.getRightKey();
                middleKey = singleDisplay.getMiddleKey();
                // Middle and left keys start disabled. setControlsVisible enables only the right
                // key.
                middleKey.setEnabled(false);
                leftKey = singleDisplay.getLeftKey();
                leftKey.setEnabled(false);
                detailLabel = (BLabel) bWidget.get(encodedStrings[6]);
                detailLabel.setHalign(BHalign.left);
                singleDisplay.showLabelsToSelect();

                // for comp 1
                ArrayList tempHomesScreens = multiDisplay.getMultiHomeOptions();
                displayDropFirst = (BListDropDown)tempHomesScreens.get(0);
                displayDropSecond = (BListDropDown)tempHomesScreens.get(2);
                displayDropThird = (BListDropDown)tempHomesScreens.get(4);

                // Position 1 of the single-home options, the same element that was cast to
                // BStringTextField for singleHomeNameField. showDetails later reassigns this field
                // from singleDisplay's options.
                singleValueField = (BTextField)multiDisplay.getSingleHomeOptions().get(1);
                homeScreenList.setMultipleSelection(false);
                // Subscriptions come last because the listeners attach to widgets assigned above,
                // such as rightKey and multiHomeDropA.
                instantiateSubscriberForHSPane();
                instantiateSubscriberForHSDetails();
                if(BUtilityClass.flag)
                    BKFPaneBase.counter=lis+1;
                }


    /**
     * The body is empty, so calls through forwardUpdateIndex have no effect.
     */
    private void updateForIndex(int selection)
    {

    }

    /**
     * Renders one home screen config onto singleDisplay. The secondary parameter always goes to
     * the middle position. Only multi-home screens (option type 0) put the primary parameter on
     * the left and the tertiary on the right. When showParameter cannot render a parameter, a
     * fixed text is shown instead, and a nonzero counter blanks the position afterwards. For
     * example, a multi-home screen with only a secondary parameter shows that value in the middle,
     * blank sides, and the parameter's name in the alphanumeric segments.
     */
    private void showDetails(BHomeScreenDetailsConfig detailconfig)
    {
        //For displaying value in single-home screen
        BParamDetailsConfig primaryParam = (BParamDetailsConfig)detailconfig.get(encodedStrings[66]);
        BParamDetailsConfig secondaryParam = (BParamDetailsConfig)detailconfig.get(encodedStrings[64]);
        BParamDetailsConfig tertiaryParam = (BParamDetailsConfig)detailconfig.get(encodedStrings[67]);

        if( secondaryParam != null){

            if(!showParameter(secondaryParam , 0))
                singleDisplay.showValueInMiddlePosition(encodedStrings[63]);

            // This clear runs after the value was written, so with a nonzero counter the middle
            // position always ends up blank.
            if(counter!=0)
                singleDisplay.showValueInMiddlePosition("");
        }
        else
        {
            singleDisplay.showValueInMiddlePosition("");
        }

        //MULTI-HOME ?
        if(detailconfig.getOptionType() == 0)
        {
            if( primaryParam != null){

                if(!showParameter(primaryParam , 1))
                    singleDisplay.showValuesInLeftPosition(encodedStrings[65]);

                if(counter!=0)
                    singleDisplay.showValuesInLeftPosition("");
            }
            else
            {
                singleDisplay.showValuesInLeftPosition("");
            }
            
            if( tertiaryParam != null){

                if(!showParameter(tertiaryParam , 2))
                    singleDisplay.showValuesInRightPosition(encodedStrings[65]);

                if(counter!=0)
                    singleDisplay.showValuesInRightPosition("");

            }else{
                singleDisplay.showValuesInRightPosition("");
            }

            // only the middle parameter is set: show its name in the alphanumeric segments
            if(primaryParam == null && tertiaryParam == null && secondaryParam != null)
            {
                try{
                    singleDisplay.showLabelInAlphaNumSegments(secondaryParam.getParameterName());
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            // When counter is 0 a multi-home screen stops here. The single-home block below is
            // skipped anyway, since it requires option type 1.
            if(counter==0)
                return;
        }

        //SINGLE-HOME ?
        if(1 == detailconfig.getOptionType() )
        {
            // Single-home screens (option type 1) blank both sides and hide the first two
            // dropdowns. They take the text of slot encodedStrings[68] into the single-home value
            // field, when that slot exists, and echo the field's text in the alphanumeric
            // segments. Exceptions are printed and not passed on.
            try{
                singleDisplay.showValuesInLeftPosition("");
                singleDisplay.showValuesInRightPosition("");

                // if single home show name in field.
                ArrayList tempName = singleDisplay.getSingleHomeOptions();
                displayDropFirst.setVisible(false);
                displayDropSecond.setVisible(false);

                singleValueField = (BTextField)tempName.get(1);

                if( null != detailconfig.get(encodedStrings[68]) ){
                    singleValueField.setText( detailconfig.get(encodedStrings[68]).toString() );
                }
                singleDisplay.showLabelInAlphaNumSegments(singleValueField.getText());
           }catch(Exception e){
               e.printStackTrace();
           }
        }
    }

    /**
     * Writes one parameter's value into the display position selected by posVal (0 middle, 1 left,
     * 2 right) and returns whether it wrote anything. Wall-module and sensor-offset values need
     * their value slot, encodedStrings[37]. Any other posVal still returns true without drawing.
     * Returning false lets showDetails fall back to its placeholder text.
     */
    private boolean showParameter(BParamDetailsConfig param, int posVal)
    {
        String name = null;
        BEnumParameterTypeDrpDown paramDetailType = (BEnumParameterTypeDrpDown)param.getParameterType();

        if((paramDetailType == BEnumParameterTypeDrpDown.ValueFromWallModule) || (paramDetailType == BEnumParameterTypeDrpDown.SensorOffsetValue) )
        {
            if(null != param.get(encodedStrings[37]) )
            {
                // The float in slot encodedStrings[37] is rounded with the precision parsed from
                // the text of slot encodedStrings[38]. For example, a precision slot holding 1
                // yields the integer 1 through BInteger.make.
                name = String.valueOf(BUtilityClass.setPrecisionAndRoundOff(((BFloat)param.get(encodedStrings[37])).getFloat(), BInteger.make(
            param.get(encodedStrings[38]).toString()).getInt(), 6));
                int position = name.indexOf("");

                // With precision 0 only the text before position is displayed, and any other
                // precision shows the whole rounded text.
                if(BInteger.make(param.get(encodedStrings[38]).toString()).getInt() == 0){
                    if(posVal == 0)
                        singleDisplay.showValueInMiddlePosition(name.substring(0, position));
                    else if(posVal == 1)
                        singleDisplay.showValuesInLeftPosition(name.substring(0, position));
                    else if(posVal == 2)
                        singleDisplay.showValuesInRightPosition(name.substring(0, position));
                }
                else {
                    if(posVal == 0)
                        singleDisplay.showValueInMiddlePosition(name);
                    else if( posVal == 1)
                        singleDisplay.showValuesInLeftPosition(name);
                    else if( posVal == 2)
                        singleDisplay.showValuesInRightPosition(name);
                }
                return true;
            }
        }

        // A Time parameter is handled only in the middle position, and only when its interval slot
        // encodedStrings[39] parses to 0. Both hour fields then show the same fixed text.
        if(posVal == 0 && paramDetailType == BEnumParameterTypeDrpDown.Time)
        {
            BInteger value = BInteger.make(param.get(encodedStrings[39]).toString());
            if(value.getInt() == 0)
            {
                singleDisplay.showTimeInHours(encodedStrings[40],
                                              encodedStrings[40]);
                return true;
            }
        }

       return false;
    }

    /**
     * Runs when the step is entered. The list is filled from the config currently held, and a null
     * or empty config leaves it unchanged. All controls are disabled, then add is re-enabled, and
     * everything is enabled again only if the list has entries. Because setButtonsEnabled also
     * disables homeScreenList, an empty list stays disabled with only add usable.
     * updateButtonStates and setControlsVisible then match the preview to the selection.
     */
    public void load() throws StepContainerException
    {
        super.load();

        populateHomeScreenList(homeScreenConfig);

        // This is to load primary, secondary and other dropdowns
        getInitialParameters();

        ((BKFContainer)this.getContainer()).setActivePane(this);
        warningPane.setVisible(false);
        setButtonsEnabled(false);
        addButton.setEnabled(true);

        if(homeScreenList.getItemCount() != 0)
            setButtonsEnabled(true);

        updateButtonStates();

        setControlsVisible(true);
    }

    /**
     * Runs when the user leaves the step, and throwing StepContainerException keeps them on it.
     * All checks are skipped unless the LCD checkbox on the general settings step is selected.
     * Unsaved edits, meaning pendingChange with an enabled save button, block leaving. A request
     * is then submitted, and its forward name, compared case-insensitively, decides the outcome:
     * two names throw lexicon messages, and any other name lets the user leave.
     */
    public void unload() throws StepContainerException
    {
        boolean isModelataboveRapid =((BGeneralSettingsPane)getContainer().getStep(encodedStrings[54]).getWidget()).lcdCheckBox.getSelected();
        if( ! isModelataboveRapid )
            return;

        if( pendingChange )
        {
            if( saveButton.getEnabled())
            {
                String alertMsg = new BUtilityClass().getTextFromLexicon(encodedStrings[49]);
                throw new StepContainerException(alertMsg);
            }
        }

        IUIFwRequest request= uiController.createRequest(sessionId, encodedStrings[53]);
        IUIFwResponse response = uiController.submitRequest(request);
        if (response.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[52]))
        {
            String serverMsg = new BUtilityClass().getTextFromLexicon(encodedStrings[51]);
            throw new StepContainerException(serverMsg);
        }

        else if (response.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[48]))
        {
            throw new StepContainerException(new BUtilityClass().getTextFromLexicon(encodedStrings[55]));
        }
        else if (response.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[50]))
        {
            // no action for this response
        }
    }

    /**
     * Reloads from the session only for LCD models, but clears pendingChange in every case.
     */
    public void reset()
    {
        if( ((BKFContainer) this.getContainer()).isLCDModel())
            loadHomeScreenConfig();
        pendingChange = false;
    }

    /**
     * The request is used only to reach the session, whose wall module bean supplies the current
     * home screen config. The list is then rebuilt so every reload reflects that bean.
     */
    private void loadHomeScreenConfig()
    {
        IUIFwRequest sysRequest = uiController.createRequest(sessionId,
                                                        encodedStrings[36]);
        BSBusWallModule busWallModule = (BSBusWallModule)
                        sysRequest.getSession()
                      .getBean(encodedStrings[35]);
        homeScreenConfig =
            busWallModule.getKFConfiguration().getHomeScreenConfig();

        // load the home screen configuration for every reload of the pane
        populateHomeScreenList(homeScreenConfig);
    }

    /**
     * Rebuilds homeScreenList and detailsByName from the config's slots, read by name as a fixed
     * prefix plus index from 0 up to the dynamic property count. Missing slots are skipped, and
     * duplicate home screen names overwrite each other in the map. For example, with three slots
     * where slot 1 is the default, the list becomes A, B plus DEFAULT_NAME, C, with index 0
     * selected. A null config or one with no dynamic properties returns early and leaves the old
     * entries in place.
     */
    private void populateHomeScreenList(BHomeScreenConfig homescreenConfig)
    {
        if(null == homescreenConfig)
            return;

        if(0 == homescreenConfig.getDynamicPropertiesArray().length)
            return;

        int len = homescreenConfig.getDynamicPropertiesArray().length;

        //reset
        homeScreenList.removeAllItems();
        detailsByName.clear();

        String name;
        BHomeScreenDetailsConfig config;

        for(int index=0; index<len; index++)
        {
            name = encodedStrings[34]+index;
            config = (BHomeScreenDetailsConfig)
                                    homescreenConfig.get(name);
            if(null != config)
            {
                detailsByName.put(config.getHomescreenName(), config);
                if(config.getSetAsDefault())
                {
                    String displayName = new StringBuffer()
                                    .append(config.getHomescreenName())
                                    .append(DEFAULT_NAME).toString();

                    homeScreenList.addItem(displayName);
                }
                else
                    homeScreenList.addItem(config.getHomescreenName());
            }
        }

        // Selecting the first entry is needed before updateDefaultButton, which reads the selected
        // item.
        if(len > 0)
            homeScreenList.setSelectedIndex(0);

        updateDefaultButton();
    }

    //Primary, secondary and tertiary list
    public BList getInitialParameters()
    {
        primaryParamList.removeAllItems();
        valueList1.removeAllItems();
        valueList2.removeAllItems();
        valueList3.removeAllItems();

        primaryParamList.addItem(encodedStrings[33]);
        primaryParamList.addItem(encodedStrings[62]);
        copyList(valueList1, primaryParamList);
        copyList(valueList2, primaryParamList);
        copyList(valueList3, primaryParamList);

        return primaryParamList;
    }

    /**
     * Removes the default marker from every entry. When isSet is true, it re-marks the entry whose
     * name matches hsName, ignoring case, and disables the set-default button. The marked entry
     * takes hsName's spelling. For example, entries Lobby plus marker and Office with ("office",
     * true) become Lobby and office plus marker. With isSet false the call only clears the
     * markers.
     */
    public void setDefaultHSInUI(String hsName, boolean isSet)
    {
        String name = hsName;
        int count = homeScreenList.getItemCount();
        for(int index = 0; index < count; index++)
        {
            String itemName = homeScreenList.getItem(index).toString();
            int ind = itemName.indexOf(DEFAULT_NAME);
            if(ind >= 0)
            {
                itemName = itemName.substring(0, ind);
                     homeScreenList.setItem(index, itemName);
            }

            if(isSet && itemName.equalsIgnoreCase(name))
            {
                StringBuffer buffer = new StringBuffer();
                buffer.append(name);
                buffer.append(DEFAULT_NAME);
                homeScreenList.setItem(index, buffer.toString());
                setDefaultButton.setEnabled(false);
            }
        }
    }

    /**
     * Covers the list itself and the six list buttons. Save and cancel are not touched.
     */
    private void setButtonsEnabled(boolean enable)
    {
        homeScreenList.setEnabled(enable);
        addButton.setEnabled(enable);
        copyButton.setEnabled(enable);
        editButton.setEnabled(enable);
        setDefaultButton.setEnabled(enable);
        moveUpButton.setEnabled(enable);
        moveDownButton.setEnabled(enable);
    }

    /**
     * Each listener receives this pane and is attached to its widget. The pane keeps no reference
     * to the listeners.
     */
    public void instantiateSubscriberForHSPane()
    {
        //Subscribers

        SetDefaultListener setDefaultListener = new SetDefaultListener(this);
        setDefaultListener.subscribe(setDefaultButton);

        AddListener addListener = new AddListener(this);
        addListener.subscribe(addButton);

        CopyListener copyListener = new CopyListener(this);
        copyListener.subscribe(copyButton);

        EditListener editListener = new EditListener(this);
        editListener.subscribe(editButton);

        MoveUpListener moveUpListener = new MoveUpListener(this);
        moveUpListener.subscribe(moveUpButton);

        MoveDownListener moveDownListener = new MoveDownListener(this);
        moveDownListener.subscribe(moveDownButton);

        ListSelectionListener hsListListener = new ListSelectionListener(this);
        hsListListener.subscribe(homeScreenList);

        RightKeyListener rightKeyListener = new RightKeyListener(this);
        rightKeyListener.subscribe(rightKey);

        LeftKeyListener leftKeyListener = new LeftKeyListener(this);
        leftKeyListener.subscribe(leftKey);

        DefaultCheckListener defaultCheckListener = new DefaultCheckListener(this);
        defaultCheckListener.subscribe(defaultCheckBox);
    }

    /**
     * Exchanges the config objects stored under two indexed slot names, so the slot for id1
     * afterwards holds what was under id2 and the reverse. Both slots are removed before either is
     * re-added, which keeps the names free for the add calls. populateHomeScreenList reads slots
     * by index, so the swap shows up as a new list order.
     */
    private void swapHomeScreens(BKFConfig config,int id1,int id2)
    {
        BHomeScreenConfig homeScreens = config.getHomeScreenConfig();
        BHomeScreenDetailsConfig detailsConfig1 = (BHomeScreenDetailsConfig)homeScreens.get(encodedStrings[34] + id1);
        BHomeScreenDetailsConfig detailsConfig2 = (BHomeScreenDetailsConfig)homeScreens.get(encodedStrings[34] + id2);
        homeScreens.remove(encodedStrings[34] + id1);
        homeScreens.remove(encodedStrings[34] + id2);
        homeScreens.add(encodedStrings[34] + id1,detailsConfig2);
        homeScreens.add(encodedStrings[34] + id2,detailsConfig1);

    }
    /**
     * Shows or hides the keypad preview. With flag true and a null or empty list it returns before
     * changing anything, so the controls keep their previous visibility, while flag false always
     * hides them. When showing, an unselected list is set to index 0. A nonzero counter then hides
     * the next key and stops before any details are drawn.
     */
    private void setControlsVisible(boolean flag)
    {

        if(flag)
        {
            if( homeScreenList == null)
                return;

            if( homeScreenList.getItemCount() == 0)
                return;
        }

        keypadLabel.setVisible(flag);
        detailLabel.setVisible(flag);
        keypadPane.setVisible(flag);
        rightKey.setVisible(flag);
        middleKey.setVisible(flag);
        leftKey.setVisible(flag);

        if(flag)
        {
            int index = homeScreenList.getSelectedIndex();
            if( -1 == index)
            {
                if(homeScreenList.getItemCount() == 0)
                {
                    singleDisplay.getNextKeyReference().setVisible(false);
                    return;
                }
                else
                {
                    singleDisplay.getNextKeyReference().setVisible(true);
                }
                homeScreenList.setSelectedIndex(0);
                if(BKFPaneBase.counter!=0){
                    singleDisplay.getNextKeyReference().setVisible(false);
                    return;
                }
            }
            // With two or more entries the right key can cycle through screens. A single entry
            // disables all three keys and hides the next key.
            rightKey.setEnabled(true);

            singleDisplay.getNextKeyReference().setVisible(true);
            //make RIGHT_KEY disabled, if contains only one
            if( 1 == homeScreenList.getItemCount() )
            {
                rightKey.setEnabled(false);
                leftKey.setEnabled(false);
                middleKey.setEnabled(false);
                singleDisplay.getNextKeyReference().setVisible(false);
            }

            // the set-default button is disabled when the selected screen is already the default
            updateDefaultButton();

            // The marker is stripped so that the bare name matches the keys of detailsByName and
            // can be shown in detailLabel.
            String hsName = homeScreenList.getSelectedItem().toString();
            int ind = hsName.indexOf(DEFAULT_NAME);
            if(ind >= 0)
                hsName = hsName.substring(0, ind);

            detailLabel.setText( new StringBuffer()
                                    .append(prefixText)
                                    .append(encodedStrings[43])
                                    .append(hsName)
                                    .append(encodedStrings[41]).
                                    toString());
            BHomeScreenDetailsConfig config = (BHomeScreenDetailsConfig)detailsByName.get(hsName);
            if(null != config)
            {
                // Segment bits come from slot encodedStrings[42], with BBitSet.DEFAULT used when
                // that slot is absent. Drawing errors are printed, and showDetails still runs.
                BBitSet bitSet1 = (BBitSet)config.get(encodedStrings[42]);
                if(bitSet1 == null)
                    bitSet1 = BBitSet.DEFAULT;
                try{
                    singleDisplay.showLabelSegForHomeScreen(bitSet1);
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
                this.showDetails(config);
            }
        }
    }
    /**
     * With no selection it hides the preview and returns. Otherwise the set-default button follows
     * the marker. The move buttons follow the position: with 3 entries, index 0 enables only down,
     * index 2 only up, and index 1 both. A single entry disables both.
     */
    private void updateButtonStates()
    {
        int index = homeScreenList.getSelectedIndex();
        if( -1 == index)
        {
            setControlsVisible(false);
            return;
        }
        setControlsVisible(true);
        warningPane.setVisible(false);
        //Check whether Default

        if( homeScreenList.getSelectedItem().toString().
                                    indexOf(DEFAULT_NAME) >= 0)
            setDefaultButton.setEnabled(false);
        else
            setDefaultButton.setEnabled(true);

        int count = homeScreenList.getItemCount();

        if( -1 == index)
            return;

        if( 1 == count )
        {
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
        }
        else if( index == 0)
        {
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(true);
        }
        else if( index == (count-1) )
        {
            moveUpButton.setEnabled(true);
            moveDownButton.setEnabled(false);
        }
        else
        {
            moveUpButton.setEnabled(true);
            moveDownButton.setEnabled(true);
        }
    }

    /**
     * The three dropdown listeners attach to the inner BList of each dropdown rather than to the
     * dropdown itself.
     */
    public void instantiateSubscriberForHSDetails()
    {
        //Subscribers

        LabelSegmentsListener labelSegmentsListener =
                    new LabelSegmentsListener(this);

        // Subscribes to the label segments of multiDisplay, passing 1 and null as the extra
        // arguments.
        labelSegmentsListener.subscribe(multiDisplay.getLabelSegmentsToSubscribe(),1,null);

        SaveListener saveListener = new SaveListener(this);
        saveListener.subscribe(saveButton);
        CancelListener cancelListener = new CancelListener(this);
        cancelListener.subscribe(cancelButton);

        PrimaryListListener primaryListListener = new PrimaryListListener(this);
        primaryListListener.subscribe(multiHomeDropA.getList());

        SecondaryListListener secondaryListListener = new SecondaryListListener(this);
        secondaryListListener.subscribe(multiHomeDropB.getList());

        TertiaryListListener tertiaryListListener = new TertiaryListListener(this);
        tertiaryListListener.subscribe(multiHomeDropC.getList());

        FirstRadioListener firstRadioListener = new FirstRadioListener(this);
        firstRadioListener.subscribe(firstRadio);

        SecondRadioListener secondRadioListener = new SecondRadioListener(this);
        secondRadioListener.subscribe(secondRadio);

        NameFieldListener nameFieldListener = new NameFieldListener(this);
        nameFieldListener.subscribe(nameField);

        ValueFieldListener valueFieldListener = new ValueFieldListener(this);
        valueFieldListener.subscribe(valueField);

        SingleHomeNameListener singleHomeNameListener = new SingleHomeNameListener(this);
        singleHomeNameListener.subscribe(singleHomeNameField);
    }

    /**
     * Reads the selected item, so a selection must exist before this is called.
     */
    private void updateDefaultButton()
    {
        if(homeScreenList.getSelectedItem().toString().endsWith(DEFAULT_NAME))
            setDefaultButton.setEnabled(false);
        else
            setDefaultButton.setEnabled(true);
    }

    /**
     * If key names a parameter in paramByKey, that item is removed from list. Either reachable
     * branch returns true, and an unknown key leaves list untouched.
     */
    private boolean removeIfPresent(String key, BList list)
    {

        boolean success = true;
        BParamDetailsConfig config = (BParamDetailsConfig)paramByKey.get(key);
        if(null == config)
        {
            //it will be new param value, no removal needed
            success = true;
        }
        else
        {
            if(null != config)
            {
                list.removeItem(key);
                success = true;
            }
            else
            {
                success = false;
            }
        }
        return success;
    }

    /**
     * Checks whether key appears among all the items, not just the selection, of the other two
     * dropdowns: 0 checks B and C, 1 checks C and A, and 2 checks B and A. On a match it shows an
     * error dialog naming the key and returns true. Any other listIndex returns false without a
     * dialog. The comparison is exact and case-sensitive.
     */
    boolean isDuplicateParam(int listIndex, String key)
    {
        //checks whether the key is already present in one of the
        //other dropdowns and reports it

        boolean success = false;

        if(listIndex == 0)
        {
            success = containsItem(multiHomeDropB, key);
            if(!success)
                success = containsItem(multiHomeDropC, key);
        }

        if( 1 == listIndex)
        {
            success = containsItem(multiHomeDropC, key);
            if(!success)
                success = containsItem(multiHomeDropA, key);
        }

        if(2 == listIndex)
        {
            success = containsItem(multiHomeDropB, key);
            if(!success)
                success = containsItem(multiHomeDropA, key);
        }

        if(success)
        {
            String msg = new StringBuffer()
                            .append(key)
                            .append(' ')
                            .append(new BUtilityClass().getTextFromLexicon(encodedStrings[57]) )
                            .toString();
            BDialog.error(((BKFContainer)getContainer()).getShell(), encodedStrings[56], msg);
            return true;
        }
        return false;
    }

    /**
     * A null value never matches. Otherwise each item's text is compared exactly through
     * compareTo.
     */
    private boolean containsItem(BListDropDown dropDown, String value)
    {
        if(null == value)
            return false;

        int count = dropDown.getList().getItemCount();

        for(int index = 0; index < count; index++)
        {
            if(0 == value.compareTo(dropDown.getList().getItem(index).toString()))
                return true;
        }

        return false;
    }
    /**
     * Reports a zero time interval only for parameters whose type ordinal is 7 with interval slot
     * encodedStrings[39] equal to 0, and only for parameterId 0 or 2. For example, ordinal 7 with
     * interval 0 and parameterId 1 returns false without a dialog. True means an error dialog was
     * shown.
     */
    boolean showZeroTimeError(BParamDetailsConfig config, int parameterId)
    {
        if( 7 != config.getParameterType().getOrdinal())
            return false;

        BInteger timeInterval = (BInteger)config.get(encodedStrings[39]);
        if(0 != timeInterval.getInt())
            return false;

        if( 0 != parameterId && 2 != parameterId)
            return false;

        String alertMsg = new BUtilityClass().getTextFromLexicon(encodedStrings[61]);

        BDialog.error(((BKFContainer)getContainer()).getShell(), encodedStrings[56], alertMsg);
        return true;
    }

    /**
     * Warns only for parameters whose actual type is nonzero and that are not sensor parameters.
     * The int read from slot encodedStrings[46] is widened to float and compared with 999, so 1000
     * triggers the warning and 999 does not. Null configs are ignored.
     */
    private void warnIfHighValue(BParamDetailsConfig config)
    {
        if(null == config)
            return;

        int actualType = BKFResourceOptimization.getActualType(config);

        if(0 != actualType &&
           !ActionGetAllSensors.isSensorParameter(config))
        {
            float value  = ((BFloat)config.get(encodedStrings[46])).getInt();
            if(999 < value)
            {
                String alertMsg = new BUtilityClass().getTextFromLexicon(encodedStrings[45]);

                String titleMsg = new BUtilityClass().getTextFromLexicon(encodedStrings[44]);

                BDialog.warning(getShell(), titleMsg, alertMsg);
            }
            return;
        }
    }
    /**
     * Collects every current home screen name with the marker stripped, plus one fixed extra name,
     * as the names to avoid. BUniqueNameGenerator, given a base name and a 32-character limit,
     * then returns candidates and the first one is used.
     */
    public String getNewHSName()
    {
        Class cls = stringClass;
        if (cls == null)
        {
            cls = loadClass(encodedStrings[59], false);
            stringClass = cls;
        }
        Array ng_oldHomeScreenNames = new Array(cls);
        ng_oldHomeScreenNames.add(encodedStrings[60]);

        int count = homeScreenList.getItemCount();
        for(int index =0; index < count; index++)
        {
            String name = homeScreenList.getItem(index).toString();
            int ind = name.indexOf(DEFAULT_NAME);
            if(ind >= 0)
                name = name.substring(0, ind);

            ng_oldHomeScreenNames.add(name);
        }

        BUniqueNameGenerator uniqueNameGenerator = new BUniqueNameGenerator(ng_oldHomeScreenNames,encodedStrings[58], 32, false);

        cls = stringClass;
        if (cls == null)
        {
            cls = loadClass(encodedStrings[59], false);
            stringClass = cls;
        }
        new Array(cls);

        return uniqueNameGenerator.generateUniqueName(ng_oldHomeScreenNames, encodedStrings[58]).get(0).toString();
    }

    /**
     * Fills a dropdown from the shared list and selects the parameter stored under paramKey in
     * detailsConfig, returning the text it selected. The display text joins the slot's facet
     * encodedStrings[32] and the parameter name with a dot; for example, Primary and RoomTemp give
     * Primary.RoomTemp. That text is appended to list and recorded in paramByKey. With no
     * parameter, index 0 is selected and the default entry is returned, so list must already start
     * with that entry.
     */
    private String loadParamIntoDropDown(BHomeScreenDetailsConfig detailsConfig,
                                         BListDropDown dropDownList,
                                         BList list,
                                         String paramKey)
    {
        BParamDetailsConfig paramDetailConfig = (BParamDetailsConfig)
                                        detailsConfig.get(paramKey);

        String value = encodedStrings[33];
        if(null != paramDetailConfig)
        {
            String displayName = detailsConfig.getSlotFacets(detailsConfig.getSlot(paramKey))
                                        .getFacets().getFacet(encodedStrings[32]).toString();
            String paramName = paramDetailConfig.getParameterName();
            StringBuffer buffer =  new StringBuffer().append(displayName)
                                        .append('.').append(paramName);

            String val = buffer.toString();
            value = val;

            list.addItem(buffer.toString());
            setListToLDD(dropDownList, list);
            dropDownList.getList().setSelectedItem(buffer.toString());

            // remember the parameter under its display name
            paramByKey.put(value, paramDetailConfig);

        }
        else
        {
            //called from add also---, add none, select none
           setListToLDD(dropDownList, list);
           dropDownList.getList().setSelectedIndex(0);
        }
        return value;
    }
    /**
     * Recomputes bitSet from the segments of the newly chosen and the previous parameter, masked
     * by multiDisplay's selected label. An old parameter is merged with the current one, or with
     * DEFAULT when none is chosen now. A current parameter with no old one is merged against
     * DEFAULT. When both are null, bitSet keeps its value.
     */
    private void updateBitSet(BParamDetailsConfig paramDetailConfigCurrent,
                                  BParamDetailsConfig paramDetailConfigOld)
    {

            if( null != paramDetailConfigOld)
            {
                //from increment or decrement
                if(null != paramDetailConfigCurrent)
                {
                    //Merge together
                    bitSet = mergeBits(paramDetailConfigCurrent.
                                getParameterBitset(),
                                paramDetailConfigOld.getParameterBitset(),
                                multiDisplay.getSelectedLabel());
                }
                //From none
                else
                {
                    //bitSet should come from none intially
                    bitSet = mergeBits(BBitSet.DEFAULT,
                                paramDetailConfigOld.getParameterBitset(),
                                multiDisplay.getSelectedLabel());
                }
            }
            else
            {
                //if none was selected, make that segment blank
                if( null != paramDetailConfigCurrent )
                {
                    bitSet = mergeBits(paramDetailConfigCurrent.
                                getParameterBitset(),
                                BBitSet.DEFAULT,
                                multiDisplay.getSelectedLabel());
                }
            }
    }

    /**
     * Replaces the items of valueList with the items of param.
     *
     * @param valueList
     * @param param
     */

    public void copyList(BList valueList, BList param){

        // valueList is emptied first, so passing the same list for both arguments leaves it empty.
        valueList.removeAllItems();

        for(int i=0;i<param.getItemCount();i++){
            valueList.addItem(param.getItem(i));
        }
    }

    /**
     * Starts from maskSet and walks bits 0 to 14, clearing each bit set in setOne but not in
     * setTwo, then setting each bit set in setTwo. Bits outside that range, and bits in neither
     * set, keep the mask's value. For example, mask {0,3}, setOne {1,3} and setTwo {1,2} give
     * {0,1,2}.
     */
    private BBitSet mergeBits(BBitSet setOne, BBitSet setTwo, BBitSet maskSet)
    {
        BBitSet addMask = maskSet;
        BBitSet combinedBitSet = addMask;

        //Remove ANDMask
        for(int index=0; index<15;index++)
        {
            if( BUtilityClass.getBit(setOne, index ) && (!BUtilityClass.getBit(setTwo, index)))
                combinedBitSet = BUtilityClass.makeBitSet(combinedBitSet, index, false);

            //Add OR_MASK
            if( BUtilityClass.getBit(setTwo,index))
                combinedBitSet = BUtilityClass.makeBitSet(combinedBitSet, index, true);
        }
        return combinedBitSet;

    }

    /**
     * Replaces the dropdown's inner list items with those of simpleList, in order.
     */
    public static void setListToLDD(BListDropDown comboList, BList simpleList)
    {
        comboList.getList().removeAllItems();
        for(int i=0;i<simpleList.getItemCount();i++){
            comboList.getList().addItem(simpleList.getItem(i));
        }
    }

    public BHomeScreenPane()
    {
        initFields();
    }

    /**
     * Package-level static entry points through which the listener classes call this pane's
     * private methods.
     */
    static final void forwardUpdateIndex(BHomeScreenPane pane, int index){ pane.updateForIndex(index);}
    static final void forwardSetControlsVisible(BHomeScreenPane pane, boolean flag){ pane.setControlsVisible(flag);}
    static final void forwardSetButtonsEnabled(BHomeScreenPane pane, boolean enable){ pane.setButtonsEnabled(enable);}
    static final String forwardLoadParamIntoDropDown(BHomeScreenPane pane, BHomeScreenDetailsConfig detailsConfig, BListDropDown dropDownList, BList list, String paramKey) { return pane.loadParamIntoDropDown ( detailsConfig,  dropDownList,  list, paramKey);}
    static final void forwardUpdateButtonStates(BHomeScreenPane pane){ pane.updateButtonStates();}
    static final void forwardSwapHomeScreens(BHomeScreenPane pane, BKFConfig config,int id1,int id2){ pane.swapHomeScreens(config, id1, id2);}
    static final boolean forwardRemoveIfPresent(BHomeScreenPane pane, String key, BList list){ return pane.removeIfPresent(key, list);}
    static final void forwardUpdateBitSet(BHomeScreenPane pane, BParamDetailsConfig paramDetailConfigCurrent,BParamDetailsConfig paramDetailConfigOld){ pane.updateBitSet( paramDetailConfigCurrent, paramDetailConfigOld);}
    static final void forwardWarnIfHighValue(BHomeScreenPane pane, BParamDetailsConfig config){ pane.warnIfHighValue(config);}



    /**
     * Both callers pass false, which returns the component type of the named class. A
     * ClassNotFoundException is rethrown as NoClassDefFoundError carrying the same message.
     */
    static Class loadClass(String name, boolean keepArrayType)
    {
        try
        {
            Class ret = Class.forName(name);
            if (!keepArrayType)
                ret = ret.getComponentType();
            return ret;
        }
        catch (ClassNotFoundException x)
        {
            NoClassDefFoundError err =
            new NoClassDefFoundError(x.getMessage());
            throw err;
        }
    }

    /**
     * Gives most widget fields default instances so they are not null before makeStaticReferences
     * replaces them with layout widgets. topDisplayLabel, keypadLabel, keypadPane and the keys are
     * not created here.
     */
    private final void initFields()
    {
        uiController = BSBusConfigDialog.uiController;
        sessionId = BSBusConfigDialog.sessionId;
        headerLabel = new BLabel();
        valueLabel = new BLabel();
        homeScreenList = new BList();
        hintLabel = new BLabel();
        setDefaultButton = new BButton();
        addButton = new BButton();
        copyButton = new BButton();
        editButton = new BButton();
        moveUpButton = new BButton();
        moveDownButton = new BButton();
        saveButton = new BButton();
        cancelButton = new BButton();
        warningPane = new BBorderPane();
        nameField = new BStringTextField();
        firstRadio = new BRadioButton();
        secondRadio = new BRadioButton();
        defaultCheckBox = new BCheckBox();
        detailsPane = new BBorderPane();
        auxPane = new BBorderPane();
        prefixText = encodedStrings[47];
        homeOptions = new ArrayList();
        primaryParamList = new BList();
        treeViewPane = new BTreeViewPane();
        loading = false;
        detailsByName = new HashMap();
        paramByKey = new HashMap();
        keyCache = new HashMap();
        valueList1 = new BList();
        valueList2 = new BList();
        valueList3 = new BList();

        singleHomeDrop = new BListDropDown();
        multiDisplay = new BDisplaySegments();
        singleDisplay  = new BDisplaySegments();

        tempName1 = encodedStrings[33];
        tempName2 = encodedStrings[33];
        tempName3 = encodedStrings[33];

        rightPane = new BBorderPane();
        bitSet = BBitSet.DEFAULT;

    }

    // first step of decoding the obfuscated string constants
    private static char[] toXorChars(final String str) {
            // Arrays of two or more characters are returned unchanged. A single character is XORed
            // with 3.
            final char[] chars = str.toCharArray();
            int len;
            do {
                    len = chars.length;
                    if (len >= 2) {
                            return chars;
                    }
            } while (len == 0);
            chars[0] ^= 3;
            return chars;
    }

    // second step of decoding the obfuscated string constants
    private static String fromXorChars(final char[] chars) {
            // XORs each character in place with a key chosen by its index modulo 5; index 7, for
            // example, gives 7 % 5 = 2 and key 21. The result is interned, so equal constants
            // share one String instance.
            int index = 0;
            do {
                    int key;
                    switch (index % 5) {
                    case 0:
                            key = 68;
                            break;
                    case 1:
                            key = 82;
                            break;
                    case 2:
                            key = 21;
                            break;
                    case 3:
                            key = 105;
                            break;
                    default:
                            key = 3;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ key);
                    index++;
            } while (index < chars.length);
            return new String(chars).intern();
    }

}
