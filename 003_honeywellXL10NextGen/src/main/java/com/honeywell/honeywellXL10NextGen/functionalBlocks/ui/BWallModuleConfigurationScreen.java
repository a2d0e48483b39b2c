/*
 * Backs a configuration dialog for a wall-module block. It loads the block's value, source and
 * ordinal slot facets into name, type, value, radio and drop-down widgets, tracks what the user
 * changes, and writes those edits back. A caller first builds the widgets, through the no-argument
 * constructor or initializeWidgets, and then calls initializeClassParametersForKF to load a
 * component. After that, hasChanges compares the widgets against the snapshot fields captured at
 * load, and applyChanges pushes the edits onto the block's slot flags, facets and value and onto
 * any linked constant points. Slot keys and captions come from the static table encodedStrings4.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualChild;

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
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.util.UiLexicon;

public class BWallModuleConfigurationScreen extends BXL10Dialog {
    public static final Type TYPE;

    /**
     * Returns the Niagara type loaded in the static initializer from the class cached in
     * cachedClass.
     */
    public Type getType() {
        return TYPE;
    }

    // for color/Font/Brush
    public static final BFont appFont;
    /**
     * Bold companion to appFont; both are built once in the static initializer from strings in the
     * shared table.
     */
    public static final BFont appBoldFont;

    /**
     * Light gray brush made from RGB 200, 200, 200 in the static initializer.
     */
    static final BBrush grayBrush;

    /**
     * Snapshot taken at load of whether the value slot was user-defined; hasChanges compares the
     * radio selection against it.
     */
    boolean userDefined;

    //Source Selection Variable
    String savedSourceSelection;
    /**
     * Tag of the ordinal selected at load; hasChanges compares it with the drop-down, and a null
     * value skips that check.
     */
    String savedOrdinalSelection;
    /**
     * Set by updateDeviceMode; deviceMode is filled only when this is true, so otherwise it keeps
     * its earlier value.
     */
    boolean deviceExists;
    IDeviceMode deviceMode;

    /**
     * Set by applyChanges: true when a rename was rejected, false when the changes went through,
     * so the caller knows whether to keep the dialog open.
     */
    public boolean bDonotCloseDialog;
    BIResourceManager resourceManager;
    IControllerSpecificInfo controllerInfo;

    /**
     * Lexicon bound to the same class as TYPE; applyChanges reads the rename error texts from it.
     */
    public static final UiLexicon lexicon;
    /**
     * Needs resourceManager to be set first, because deviceMode is taken as the parent of the
     * resource manager's parent once the block's macro reports that a device exists.
     */
    private final void updateDeviceMode()
    {
        deviceExists = BUtilityClass.deviceExists((BIMacro)invokingObject.getParent());
        if(deviceExists)
        {
            deviceMode = (IDeviceMode)((BComponent)((BComponent)resourceManager).getParent()).getParent() ;
        }
    }

    /**
     * Loads the given component into the widgets. It keeps a copy in originalCopy, then reads the
     * value slot's facets for the limits, the default and the user-defined flag, and reads the
     * ordinal slot's range to fill the drop-down. Any exception inside the try block prints a
     * trace and skips the remaining steps, so later widgets may keep stale contents.
     */
    public void initializeClassParametersForKF(BComponent component, BWidget widget)
    {
        invokingObject = (BHoneywellComponent)component;
        // newCopy followed by copyFrom keeps a separate snapshot of the block as it stood before
        // editing.
        originalCopy = (BHoneywellComponent)invokingObject.newCopy();
        originalCopy.copyFrom(invokingObject);
        updateDeviceMode();
        // Each slot is looked up by its key in encodedStrings4; the value, source and ordinal
        // slots use indexes 11, 13 and 14 here and in applyChanges.
        Slot valueSlot = component.getSlot(encodedStrings4[11]);
        Slot sourceSlot = component.getSlot(encodedStrings4[13]);
        Slot ordinalSlot = component.getSlot(encodedStrings4[14]);
        BUtilityClass.LOG.trace(encodedStrings4[8] + valueSlot + encodedStrings4[7] + sourceSlot + encodedStrings4[6] + ordinalSlot);
        nameField.setText(invokingObject.getName());
        String typeName = new String(invokingObject.getType().toString());
        String shortTypeName = typeName.substring(typeName.indexOf("") + 1, typeName.length());
        typeField.setText(shortTypeName);
        try
        {
            //Value limits and default value
            BFacets valueFacets = valueSlot.getFacets();
            // The limits are parsed from the facet values' text, so a missing or non-numeric facet
            // throws and jumps to the catch below.
            minValue = Double.parseDouble(valueFacets.get(encodedStrings4[9]).toString());
            maxValue = Double.parseDouble(valueFacets.get(encodedStrings4[15]).toString());
            // Formats the default with the slot's own facets, so originalValue is the same text
            // the field shows; hasChanges compares the field against it case-insensitively.
            originalValue = BUtilityClass.recreateValueString(
                    BDouble.toString(valueFacets.getd(encodedStrings4[12], 0.0), valueFacets));
            // The field enforces the facet limits and six digits of precision, matching what the
            // default constructor and initializeWidgets set.
            valueField.setLimitCheck(minValue, maxValue, encodedStrings4[11]);
            valueField.setPrecisionCheck(6);
            valueField.setText(originalValue);

            // The user-defined flag on the value slot decides which radio starts selected and
            // seeds the userDefined snapshot.
            if (!Flags.isUserDefined2(component, valueSlot))
            {
                userDefined = false;
                userDefinedRadio.setSelected(false);
                constantRadio.setSelected(true);
            }
            else
            {
                userDefined = true;
                userDefinedRadio.setSelected(true);
                constantRadio.setSelected(false);
            }

            // Only the user-defined mode lets the user type a value; the constant mode locks the
            // field.
            if (constantRadio.isSelected())
                valueField.setEnabled(false);
            else
                valueField.setEnabled(true);

            // If the application manager reports more than one knob feeding this value slot, the
            // field is locked even in user-defined mode.
            if (BUtilityClass.getModelFactoryReference(((BIMacro)((BComponent)resourceManager).
                    getParent()).getControllerModel()).getApplicationManager().isSourceHavingMultipleKnobs(valueSlot, invokingObject))
                valueField.setEnabled(false);

            ((BEnumRange)sourceSlot.getFacets().get(encodedStrings4[10])).getOrdinals();

            //Fill the ordinal list from the ordinal slot's range
            BFacets ordinalFacets = ordinalSlot.getFacets();
            // The ordinal slot's range supplies both the drop-down items and the tag-to-ordinal
            // mapping used just below.
            BEnumRange ordinalRange = (BEnumRange)ordinalFacets.get(encodedStrings4[10]);
            int[] ordinals = ordinalRange.getOrdinals();
            ordinalList.removeAllItems();
            // Items are added in range order, so a drop-down position matches the position in
            // getOrdinals, not necessarily the ordinal number itself.
            for (int i = 0; i < ordinals.length; ++i)
            {
                ordinalList.addItem(ordinalRange.getTag(ordinals[i]));
            }
            // The stored default is read as a number and truncated; for example a default of 2.0
            // becomes ordinal 2, and its tag is selected.
            Float selectedOrdinal = new Float(ordinalFacets.get(encodedStrings4[12]).toString());
            ordinalDropDown.setSelectedItem(ordinalRange.getTag(selectedOrdinal.intValue()));
            // Saved as text so hasChanges can detect a different choice by tag.
            savedOrdinalSelection = ordinalDropDown.getSelectedItem().toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Limits read from the value slot's facets at load and handed to the value field's limit
     * check.
     */
    double minValue;
    double maxValue;

    //Variable to store values read from the slot
    String originalValue;


    //Dialog Buttons
    BButton okButton;
    BButton cancelButton;
    BButton helpButton;
    BButton applyButton;

    //Input Screen Group List
    BList sourceList;
    BListDropDown sourceDropDown;
    //Ordinal Value Screen Group List
    BList ordinalList;
    BListDropDown ordinalDropDown;

    //OK Button Action Listener Object
    OkButtonListener okHandler;

    //Input Parameter Related UI variables
    BHoneywellComponent invokingObject;
    BHoneywellComponent originalCopy;

    //Output Parameter Radio Buttons Related UI Variables
    BRadioButton userDefinedRadio;
    BRadioButton constantRadio;

    //Value Field
    BFloatTextField valueField;

    //Name Field
    BStringTextField nameField;

    //Type Field
    BStringTextField typeField;

    //Info Field
    BStringTextField infoField;

    //Radio Button Group Object.Clubbed together to make one radio button group.(internally syncs)
    ToggleCommandGroup radioGroup;

    //Labels
    BLabel nameLabel;
    BLabel typeLabel;
    BLabel infoLabel;
    BLabel sourceLabel;
    BLabel ordinalLabel;
    BLabel valueLabel;

    private BDialog dialog;

    /**
     * Returns the OK button built by the no-argument constructor; initializeWidgets also returns
     * it after subscribing the OK handler.
     */
    public BButton getOkButton()
    {
        return okButton;
    }

    public BHoneywellComponent getInvokingObject() {
        return invokingObject;
    }

    public void setInvokingObject(BHoneywellComponent invokingObject) {
        this.invokingObject = invokingObject;
    }
    /**
     * Package-level static entry point to the private hasChanges.
     */
    static final boolean isModified(BWallModuleConfigurationScreen screen)
    {
       return screen.hasChanges();
    }

    /**
     * Package-level static entry point to the private applyChanges.
     */
    static final void apply(BWallModuleConfigurationScreen screen)
    {
        screen.applyChanges();
    }

    /**
     * Closing the window closes the dialog without applying anything.
     */
    public void windowClosing(BWindowEvent arg0) {
        close();
    }

    /**
     * Must be called before applyChanges can reject a name, because the error dialog uses this
     * dialog's owner.
     */
    public void setDialogReference(BDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Stops at the first difference it finds, in this order: radio mode, typed value, source
     * choice, ordinal choice. For example, a block loaded as user-defined with the constant radio
     * now selected reports true before the value text is looked at.
     */
    private final boolean hasChanges()
    {
        boolean modified = false;

        // The radio state differs from the userDefined snapshot in either direction.
        if ((userDefined == true && (!userDefinedRadio.isSelected())) ||
                (userDefined == false && (userDefinedRadio.isSelected())))
            modified = true;

        else if (userDefined == true
                && (userDefinedRadio.isSelected())
                    && originalValue != null &&
                    (!originalValue.equalsIgnoreCase(valueField.getText())))
            modified = true;

        else if (savedSourceSelection != null &&
                  !savedSourceSelection.equalsIgnoreCase((sourceDropDown.getSelectedItem()).toString()))
            modified = true;

        else if (savedOrdinalSelection != null && (!savedOrdinalSelection.equalsIgnoreCase(ordinalDropDown.getSelectedItem().toString())))
             modified = true;
        return modified;
    }

    /**
     * Checks the new name first. When the name is accepted, it updates any linked constant points,
     * the value slot's flags, facets and value, and the source and ordinal defaults, and then
     * renames the block. A rejected name changes nothing, sets bDonotCloseDialog and shows an
     * error. Exceptions during the slot updates are printed, and the rename is still attempted.
     */
    private final void applyChanges()
    {
        boolean applyChanges = true;
        bDonotCloseDialog = false;
        // The name checks run only when the text differs from the current name, compared without
        // regard to case.
        if(!nameField.getText().equalsIgnoreCase(invokingObject.getName())){
         	// Rejects a name already used by a sibling in the parent macro.
         	if(((BIMacro)invokingObject.getParent()).checkForDuplicateName((BComponent)invokingObject.getParent(),nameField.getText()))
             applyChanges = false;

         	//The new name must not already exist in the controller database (resource manager)
       	if(resourceManager.checkIfTheNameExist(nameField.getText()))
       		{
       	 applyChanges = false;
       			}
        }
        //Apply the changes to the slot.
        if (applyChanges)
        {
            // Set to false as soon as any link into the value slot comes from a constant point;
            // the flag and removal steps below depend on it.
            boolean noLinks = true;  // stays true unless a constant point is linked to the value slot
            Slot valueSlot = invokingObject.getSlot(encodedStrings4[11]);
            Slot sourceSlot = invokingObject.getSlot(encodedStrings4[13]);
            Slot ordinalSlot = invokingObject.getSlot(encodedStrings4[14]);
            try
            {
                //Current Value Facets
                BFacets valueFacets = valueSlot.getFacets();
                Slot newCSlot = null;

                // Walks every link into the value slot. A source that resolves to a constant point
                // receives the typed value directly; a failure on one link is logged and the loop
                // goes on to the next.
                BLink links[] = invokingObject.getLinks(valueSlot);
                BIApplicationManager appManager = BUtilityClass.
                        getModelFactoryReference(((BIMacro)((BComponent)resourceManager).
                                getParent()).getControllerModel()).getApplicationManager();
                for (int i = 0; i < links.length; ++i)
                {
                    // Ends up holding the slot named by the last link, which is the one the
                    // removal steps below act on.
                    newCSlot = invokingObject.getSlot(links[i].getName());
                    try
                    {
                        BComponent inputComponent = appManager.getActualSourceComponent(links[i], invokingObject,links[i].getTargetSlotName());
                        if(inputComponent instanceof BIOPointInterface){
                            BIOPointInterface tempObject = (BIOPointInterface)inputComponent;
                            if(tempObject.getInternalTypeOfObject() != null && tempObject.getInternalTypeOfObject() ==  BXL10NextGenPointType.xl10_constant)
                            {
                                noLinks = false;
                                tempObject.setPointValue(valueField.getText());
                            }
                        }
                    }
                    catch(Exception e){
                        BUtilityClass.LOG.error(encodedStrings4[18]+e);
                        e.printStackTrace();
                    }
                }

                // The user-defined path writes flag mask 805306376 and the constant path writes
                // 268435464; the two differ only by the bit 0x20000000. The user-defined path also
                // drops the last link's slot when no constant point fed the value.
                if (userDefinedRadio.isSelected() == true)
                {
                    invokingObject.setFlags(valueSlot, 805306376);
                    if (newCSlot != null && noLinks == true){
                        invokingObject.remove(newCSlot.asProperty());
                    }
                }
                else if (constantRadio.isSelected() == true)
                {
                    invokingObject.setFlags(valueSlot, 268435464);
                    // In constant mode, the last link's slot is removed only when a constant point
                    // was found among the links.
                    if (noLinks == false)
                        invokingObject.remove(newCSlot.asProperty());


                }

                //Set New Value Slot Facets
                BFacets newValueFacets = BFacets.make(valueFacets, BFacets.make(encodedStrings4[12],
                                                                  BDouble.make(valueField.getText())));
                invokingObject.setFacets(valueSlot, newValueFacets);
                if(userDefinedRadio.isSelected() == true)
                {
                    // The new default is passed through BDouble.toString with the new facets and
                    // back, so the stored number equals that text form's value.
                    double defVal = newValueFacets.getd(encodedStrings4[12], 0.0);
                    String str = BDouble.toString(defVal, newValueFacets);
                    BDouble dblv = BDouble.make(str);
                    double numvalue = dblv.getDouble();
                    BStatusNumeric statusnumber = new BStatusNumeric(numvalue);
                    invokingObject.set(valueSlot.asProperty(), statusnumber);
                }
                else if (constantRadio.isSelected() == true) {
                    // In constant mode the slot gets 0.0 with null status instead of the typed
                    // number.
                    BStatusNumeric statusnumber = new BStatusNumeric(0.0,
                                                                        BStatus.nullStatus);
                    invokingObject.set(valueSlot.asProperty(), statusnumber);
                }

                //Reset Source Facets
                BFacets typeFacets = sourceSlot.getFacets();
                // Stores the drop-down position as the source default; position 0 is the first
                // item in the list.
                int index1 = sourceDropDown.getSelectedIndex();
                BFacets newTypeFacets = BFacets.make(typeFacets, BFacets.make(encodedStrings4[12],
                                                                     BDouble.make(index1)));
                invokingObject.setFacets(sourceSlot, newTypeFacets);

                //Reset Ordinal Facets
                BFacets ordinalFacets = ordinalSlot.getFacets();
                // Stores the ordinal drop-down position, not the ordinal read from the range, as
                // the ordinal default.
                int index2 = ordinalDropDown.getSelectedIndex();
                BFacets newOrdinalFacets = BFacets.make(ordinalFacets,
                        BFacets.make(encodedStrings4[12],BDouble.make(index2)));
                invokingObject.setFacets(ordinalSlot, newOrdinalFacets);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Rename the block if the name was changed
            if (!nameField.getText().equals(invokingObject.getName()))
            {
                BComponent modelBlockName = (BComponent)invokingObject.getParent();
                 modelBlockName.rename(
                         modelBlockName.getProperty(invokingObject.getName()), SlotPath.escape(nameField.getText()));
            }
       }
        else
        {
            bDonotCloseDialog = true;
            // The title and message come from the lexicon, and the message is prefixed with
            // another entry from the table.
            BDialog.error(dialog.getOwner(), BWallModuleConfigurationScreen.lexicon.get(encodedStrings4[16]), encodedStrings4[19] + BWallModuleConfigurationScreen.lexicon.get(encodedStrings4[17]));
        }

    }

    /**
     * Package-level static access to the dialog reference stored by setDialogReference.
     */
    static BDialog getScreenDialog(BWallModuleConfigurationScreen screen)
    {
        return screen.dialog;
    }
    /**
     * Takes the block, the resource manager and caller-built widgets instead of the ones made by
     * the no-argument constructor. It subscribes the OK handler to okButton and one radio handler
     * to both radios, then builds the remaining labels and the source drop-down itself. It returns
     * the OK button so the caller can place it.
     */
    public BButton initializeWidgets(BHoneywellComponent invokingBlock, BIResourceManager resource, BStringTextField nameFld,
            BStringTextField typeFld, BListDropDown ordinalDown, BRadioButton userRadio, BRadioButton constRadio, BFloatTextField valueFld)
    {

        this.invokingObject = invokingBlock;
        originalCopy = (BHoneywellComponent)invokingBlock.newCopy();
        this.resourceManager = resource;
        this.nameField = nameFld;
        this.typeField = typeFld;
        // Clears the items of the list currently held in ordinalList before that field is replaced
        // by the caller's drop-down list just below.
        ordinalList.removeAllItems();
        this.ordinalDropDown = ordinalDown;
        // The list is taken from the drop-down so that filling ordinalList later fills the visible
        // drop-down.
        this.ordinalList = this.ordinalDropDown.getList();
        this.userDefinedRadio = userRadio;
        this.constantRadio = constRadio;
        this.valueField = valueFld;

        // The handler holds this screen, so its actions work on the widgets assigned above.
        okHandler = new OkButtonListener(this);
        okHandler.subscribe(okButton);

        RadioButtonListener radioButtonHandler = new RadioButtonListener(this);
        radioButtonHandler.subscribe(userRadio);
        radioButtonHandler.subscribe(constRadio);



        //Labels
        nameLabel = new BLabel(encodedStrings4[3]);
        //Name Field
        nameFld.setMaximumLength(30);
        typeLabel = new BLabel(encodedStrings4[4]);
        //Type Field
        typeFld.setEnabled(false);
        typeFld.setMaximumLength(20);
        typeFld.setVisibleColumns(20);
        infoLabel = new BLabel(encodedStrings4[2]);
        //Info Field
        infoField = new BStringTextField();
        infoField.setEnabled(false);
        infoField.setVisibleColumns(52);
        //sourceLabel Field
        sourceLabel = new BLabel(encodedStrings4[0]);
        sourceList = new BList();
        sourceDropDown = new BListDropDown();
        // The separately created list is replaced by the drop-down's own list, so the two fields
        // always refer to the same item set.
        sourceList = sourceDropDown.getList();
        //ordinal Selection field
        ordinalLabel = new BLabel(encodedStrings4[1]);
        //Value field
        valueLabel = new BLabel(encodedStrings4[5]);
        //Value Field
        valueFld.setPrecisionCheck(6);
        return  okButton;
    }


    /**
     * Leaves every widget field null through clearFields; initializeWidgets must supply them
     * before the screen is used.
     */
    public BWallModuleConfigurationScreen(BIXL10VirtualChild vObj, BWidget parent, String dialogTitle, boolean bModal, BWidget rootView)
    {
        super( vObj,parent, dialogTitle, bModal, rootView );
        clearFields();
    }

    // Resets the dialog state
    private final void clearFields() {
        this.userDefined = false;
        savedSourceSelection = null;
        savedOrdinalSelection = null;
        this.deviceMode = null;
        this.bDonotCloseDialog  = false;
        resourceManager = null;
        this.controllerInfo = null;
        this.minValue = 0.0;
        this.maxValue = 0.0;
        this.originalValue = null;
        this.sourceList = null;
        this.sourceDropDown = null;
        this.ordinalList = null;
        this.ordinalDropDown  = null;
        this.okHandler = null;
        this.invokingObject = null;
        this.originalCopy = null;
        this.userDefinedRadio = null;
        this.constantRadio = null;
        this.valueField = null;
        this.nameField = null;
        this.typeField = null;
        this.infoField = null;
        this.radioGroup = null;
        this.dialog = null;
    }

    /**
     * Builds the whole widget set itself: labels, text fields, both drop-downs, the radio pair and
     * the four dialog buttons.
     */
    public BWallModuleConfigurationScreen()
    {
        clearFields();

          //Labels
        this.nameLabel = new BLabel(encodedStrings4[3]);
        //Name Field
        this.nameField = new BStringTextField();
        nameField.setMaximumLength(30);
        this.typeLabel = new BLabel(encodedStrings4[4]);
        //Type Field
        this.typeField = new BStringTextField();
        typeField.setEnabled(false);
        typeField.setMaximumLength(20); 
        typeField.setVisibleColumns(20);
        infoLabel = new BLabel(encodedStrings4[2]);
        //Info Field
        infoField = new BStringTextField();
        infoField.setEnabled(false);
        infoField.setVisibleColumns(52);
       //sourceLabel Field
        sourceLabel = new BLabel(encodedStrings4[0]);
        sourceList = new BList();
        sourceDropDown = new BListDropDown();
        sourceList = sourceDropDown.getList();
        //ordinal Selection field
        ordinalLabel = new BLabel(encodedStrings4[1]);
        ordinalList = new BList();
        ordinalDropDown = new BListDropDown();
        ordinalList = ordinalDropDown.getList();
        //      Radio Group Initialisation & Radio Button Group Selection
        radioGroup = new ToggleCommandGroup();
        this.userDefinedRadio = new BRadioButton(radioGroup,encodedStrings4[22],true);
        this.constantRadio = new BRadioButton(radioGroup,encodedStrings4[21],false);
        //Value field
        this.valueLabel = new BLabel(encodedStrings4[5]);
        //Value Field
        valueField = new BFloatTextField();
        valueField.setPrecisionCheck(6);
        okButton = new BButton(encodedStrings4[24]);
        // All four dialog buttons get the same preferred size of 50 by 10.
        okButton.setPreferredSize(50, 10);
        cancelButton = new BButton(encodedStrings4[20]);
        cancelButton.setPreferredSize(50, 10);
        helpButton = new BButton(encodedStrings4[25]);
        helpButton.setPreferredSize(50, 10);
        applyButton = new BButton(encodedStrings4[23]);
        applyButton.setPreferredSize(50, 10);
    }

    /**
     * Caches the class found by classForName; the static initializer fills it on first use and
     * reuses it afterward.
     */
    static Class cachedClass;

    /**
     * Looks a class up by name and, when bFlag is false, returns its array component type instead.
     * A lookup failure is rethrown as NoClassDefFoundError carrying the original message.
     */
    static Class classForName(String className, boolean bFlag)
    {
        try
        {
            Class c = Class.forName ( className );
            if(bFlag == false)
                c = c.getComponentType();
            return  c;
        }
        catch ( ClassNotFoundException x )
        {
            throw new NoClassDefFoundError ( x.getMessage() );
        }
    }
    /**
     * Holds the slot keys, captions and lexicon keys that the rest of the class reads by index,
     * filled once in the static initializer.
     */
    private static final String[] encodedStrings4;

    // First step of string decoding: flips the first character of one-character strings
    private static char[] toXorChars(String s)
    {
        // Strings of length one get their single character XORed with 0xd; longer strings are
        // returned unchanged.
        char[] ca = s.toCharArray();
        if(ca.length < 2)
            ca[0] ^= 0xd;
        return ca;
    }

    // Second step of string decoding: XOR with a repeating five-value key
    private static String decodeString(char[] ca)
    {
        // XORs each character with a key chosen by its position modulo 5 (117, 114, 12, 47, 13)
        // and returns the interned result.
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 13;
                    break;
            }
            ca[i] ^= key;
            i++;
        }
        while (i < ca.length);
        // Interning makes equal decoded strings share one instance.
        return new String(ca).intern();
    }

    static
    {
        // The table must be filled first, because TYPE and the lexicon are looked up through entry
        // 26.
        encodedStrings4 = new String[] {
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars(""))
        };
        // Takes the class through cachedClass, so the lookup happens only once and the lexicon
        // line below reuses it.
        TYPE = Sys.loadType(cachedClass == null ? (cachedClass = classForName(encodedStrings4[26], false)) : cachedClass);
        appFont = BFont.make(decodeString(toXorChars("")));
        appBoldFont = BFont.make(decodeString(toXorChars("")));
        grayBrush = BColor.make(200, 200, 200).toBrush();
        lexicon = new UiLexicon(cachedClass == null ? (cachedClass = classForName(encodedStrings4[26], false)) : cachedClass);
    }

}
