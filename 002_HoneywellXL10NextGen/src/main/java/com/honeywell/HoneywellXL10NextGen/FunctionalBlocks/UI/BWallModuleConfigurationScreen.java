/*
 * Builds and runs a modal dialog that edits one function-block component's source value, its unit
 * and state enum selections, and its name. A caller either uses the no-arg constructor and then
 * initializeClassParameters, which reads the component's slot facets into the widgets and opens
 * the dialog through buildLayout, or hands in outside widgets through initializeWidgets and then
 * initializeClassParametersForKF, which fills them without opening anything. hasChanges compares
 * the widgets with the values captured at load, and applyChanges writes them back to the
 * component's slots, links and name. Slot names, facet keys and labels come from a string table
 * built when the class loads.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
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
import javax.baja.ui.util.UiLexicon;

/**
 * Two instances take part: the one built by the no-arg constructor owns the widgets and all edit
 * state, while buildLayout builds a second one through the five-argument constructor as the
 * visible window and keeps it in dialog.
 */
public class BWallModuleConfigurationScreen extends BXL10Dialog
{
    public static final Type TYPE;
    
    
    public static final BFont appFont;
    public static final BFont appBoldFont;
    static final BBrush grayBrush;
    public static final UiLexicon lexicon;
	/**
	 * Whether the source slot carried the user-defined flag at load time; hasChanges compares it
	 * with the current radio choice.
	 */
	boolean userDefined;
	/**
	 * Drop-down texts captured right after loading; a null value makes hasChanges skip that
	 * comparison.
	 */
	String initialUnit, initialState;
	boolean deviceExists;
	BLonSpyder lonSpyder;
    /**
     * applyChanges clears this on entry and sets it only when the new name is a duplicate, so the
     * caller can keep the dialog open.
     */
    public boolean bDonotCloseDialog;
	boolean resourceManagerReady;
	BIResourceManager resourceManager;
	BXL10NextGenParser parser;
	/**
	 * Parsed from the source slot's facets and handed to valueField as its allowed range.
	 */
	double minLimit, maxLimit;
	/**
	 * Value text as first shown in valueField; hasChanges compares the current text against it,
	 * ignoring case.
	 */
	String valueString;
	BButton okButton, cancelButton, helpButton, shellButton;
	BList unitList;
	BListDropDown unitDropDown;
	BList stateList;
    BListDropDown stateDropDown;
    editParamListener  subscriber;
    /**
     * invokingObject is the component being edited; every read of facets and flags and every write
     * in applyChanges goes to its slots.
     */
    BHoneywellComponent  invokingObject, workingCopy;
    BRadioButton userDefinedRadio, defaultRadio;
    BFloatTextField valueField;

    BStringTextField nameField, typeField, detailsField;
    ToggleCommandGroup toggleGroup;
    BLabel nameLabel, typeLabel, detailsLabel, unitLabel, stateLabel, valueLabel;
    /**
     * The instance that buildLayout opens; applyChanges uses its owner to parent the
     * duplicate-name error box.
     */
    private BDialog dialog;

    /**
     * Holds the class loaded for TYPE and lexicon, so the static initializer loads it only once.
     */
    static Class cachedClass;
    /**
     * Each entry passes through xorChars and then decodeString when the class loads; index 0, 1
     * and 6 name the state, unit and source slots, 2 to 5 are facet keys, and the rest are labels
     * and log text.
     */
    private static final String[] encodedStrings =
        {
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
        };
    /**
     * Runs after encodedStrings is filled because static initializers run in text order, and both
     * TYPE and lexicon depend on entry 33.
     */
    static
    {
        TYPE = Sys.loadType(cachedClass != null ? cachedClass : (cachedClass = loadClassByName(encodedStrings[33], false)));
        appFont = BFont.make(decodeString(xorChars("")));
        appBoldFont = BFont.make(decodeString(xorChars("")));
        // Light gray made from equal red, green and blue parts of 200.
        grayBrush = BColor.make(200, 200, 200).toBrush();
        lexicon = new UiLexicon(cachedClass != null ? cachedClass : (cachedClass = loadClassByName(encodedStrings[33], false)));
    }

    public Type getType()
    {
        return TYPE;
    }
    /**
     * Returns true only when the device exists and the resource manager has its check enabled;
     * resourceManager and parser are set either way, but lonSpyder only when the device exists.
     */
    private final boolean loadResourceState()
    {
    	BIMacro macro			= (BIMacro)invokingObject.getParent();
    	resourceManager 		= macro.getResourceManagerObject();
    	parser					= BXL10NextGenParser.getInstance();
    	// The assignment inside the test also records deviceExists for later use.
    	if(!(deviceExists = BUtilityClass.deviceExists(macro)))return false;
    	// The owning controller is found two parent levels above the resource manager component.
    	lonSpyder				= (BLonSpyder) ((BComponent)((BComponent)resourceManager).getParent()).getParent();
    	if(resourceManager.isResourceManagerCheckEnabled())
    		return true;
    	else
   		return false;
    }
    /**
     * Fills the widgets built by the no-arg constructor from the component's slots and then builds
     * and opens the dialog; radios and value text must be set before buildLayout, which reads
     * them.
     */
    public void initializeClassParameters(BComponent nodeObject, BWidget pane)
    {
    	invokingObject		= ((BHoneywellComponent)nodeObject);
		workingCopy			= (BHoneywellComponent) invokingObject.newCopy();
    	workingCopy.copyFrom(invokingObject);
		
    	resourceManagerReady				= loadResourceState();
    	
    	Slot sourceSlot 			= nodeObject.getSlot(encodedStrings[6]);
    	Slot unitSlot 				= nodeObject.getSlot(encodedStrings[1]);
    	Slot stateSlot 				= nodeObject.getSlot(encodedStrings[0]);

    	// Any exception here stops the remaining widgets from being filled, but buildLayout still
    	// runs after the catch.
    	try
		{
    		BFacets facets = sourceSlot.getFacets();		
			// Facet values come back as objects, so the limits are parsed from their string form.
			minLimit		= Double.parseDouble(facets.get(encodedStrings[5]).toString());
			maxLimit		= Double.parseDouble(facets.get(encodedStrings[4]).toString());
			// Formats the stored value with the slot's own facets, falling back to 0.0 when the
			// value key is absent.
			valueString		= BDouble.toString(facets.getd(encodedStrings[3], 0.0), facets);
			valueString 	= BUtilityClass.recreateValueString(valueString);
			valueField.setLimitCheck(minLimit, maxLimit, encodedStrings[6]);
			/* Restricting Native Float Field to 6 Decimals only */
			valueField.setPrecisionCheck(6);
			valueField.setText(valueString);
			
			// The flag on the source slot picks which radio starts selected, and userDefined
			// records that choice for hasChanges.
			if(!Flags.isUserDefined2(nodeObject, sourceSlot))
			{
				userDefined 	= false;
				userDefinedRadio.setSelected(false);
				defaultRadio.setSelected(true);
			}
			else
			{
				userDefined = true;
				userDefinedRadio.setSelected(true);
				defaultRadio.setSelected(false);
			}	
			facets = unitSlot.getFacets();
			// The unit range facet lists the enum ordinals; items are added in the range's ordinal
			// order.
			BEnumRange range =(BEnumRange)facets.get(encodedStrings[2]);
			final int[] ordinals=range.getOrdinals();
			for (int i = 0; i < ordinals.length; i++)
			{
				final String tag =range.getTag(ordinals[i]);
				// Display text is looked up in the lexicon from the tag plus a fixed suffix, the
				// same lookup used for the selected item below, so setSelectedItem matches an
				// added item.
				String str = lexicon.getText(tag + encodedStrings[7]);
				unitList.addItem(str);
			}
			// The value facet holds the ordinal as a number string, parsed through Float and cut
			// to int; for example "2.0" becomes 2 and selects the tag of ordinal 2.
			String tag= range.getTag((int)new Float(facets.get(encodedStrings[3]).toString()).intValue());
			String str = lexicon.getText(tag + encodedStrings[7]);
			unitDropDown.setSelectedItem(str);
			// Captured after the selection so hasChanges compares against exactly what was shown.
			initialUnit		= unitDropDown.getSelectedItem().toString();
			
			facets = stateSlot.getFacets();
			range =(BEnumRange)facets.get(encodedStrings[2]);
			final int[] ordinals_state=range.getOrdinals();
			for (int i = 0; i < ordinals_state.length; i++)
				stateList.addItem(range.getTag(ordinals_state[i]));
			Float value		= new Float(facets.get(encodedStrings[3]).toString());
			stateDropDown.setSelectedItem(range.getTag(value.intValue()));
			initialState	= stateDropDown.getSelectedItem().toString();
			
		}
		catch(Exception e)
		{
			// ---> Null Pointer Exception Possible
		}
		buildLayout(pane);
    }
    /**
     * Fills widgets handed in through initializeWidgets and opens no dialog; it does not call
     * loadResourceState, so resourceManager must already have been set by initializeWidgets.
     */
    public void initializeClassParametersForKF(BComponent nodeObject, BWidget pane)
    {
    	    invokingObject		= ((BHoneywellComponent)nodeObject);
    		workingCopy			= (BHoneywellComponent) invokingObject.newCopy();
        	workingCopy.copyFrom(invokingObject);
        	Slot sourceSlot 			= nodeObject.getSlot(encodedStrings[6]);
        	Slot unitSlot 				= nodeObject.getSlot(encodedStrings[1]);
        	Slot stateSlot 				= nodeObject.getSlot(encodedStrings[0]);
        	
        	// Logs the three slots found, which helps when a slot name is missing and a later step
        	// fails.
        	BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[31]).append(sourceSlot).append(encodedStrings[30]).append(unitSlot).append(encodedStrings[32]).append(stateSlot).toString());
        	nameField.setText(invokingObject.getName());

			String presentType		= new String(invokingObject.getType().toString());		
			String abc				= presentType.substring(presentType.indexOf("")+1, presentType.length());
			typeField.setText(abc);
				
			try
			{
				BFacets facets = sourceSlot.getFacets();		
				minLimit		= Double.parseDouble(facets.get(encodedStrings[5]).toString());
				maxLimit		= Double.parseDouble(facets.get(encodedStrings[4]).toString());
				valueString		= BDouble.toString(facets.getd(encodedStrings[3], 0.0), facets);
				valueString		= BUtilityClass.recreateValueString(valueString);
				valueField.setLimitCheck(minLimit, maxLimit, encodedStrings[6]);
				valueField.setPrecisionCheck(6);
				valueField.setText(valueString);
				if(!Flags.isUserDefined2(nodeObject, sourceSlot))
				{
					userDefined 	= false;
					userDefinedRadio.setSelected(false);
					defaultRadio.setSelected(true);
				}
				else
				{
					userDefined = true;
					userDefinedRadio.setSelected(true);
					defaultRadio.setSelected(false);
				}
			// A default choice makes the value read-only; the multiple-knob check below can turn
			// it off again even when the value is user-defined.
			if(defaultRadio.isSelected()){
				valueField.setEnabled(false);
			} else {
				valueField.setEnabled(true);
			}
				/* Handle for multiple baja points attached to the source slot */
			if(resourceManager.isSourceHavingMultipleKnobs(sourceSlot, invokingObject))
				valueField.setEnabled(false);
				
				
				facets = unitSlot.getFacets();
				BEnumRange range =(BEnumRange)facets.get(encodedStrings[2]);
				final int[] ordinals=range.getOrdinals();
				
				facets = stateSlot.getFacets();
				range =(BEnumRange)facets.get(encodedStrings[2]);
				final int[] ordinals_state=range.getOrdinals();
				// The list is emptied first so repeated calls do not add the state tags twice;
				// initialUnit is not captured here, so hasChanges skips the unit comparison.
				stateList.removeAllItems();
				for (int i = 0; i < ordinals_state.length; i++)
					stateList.addItem(range.getTag(ordinals_state[i]));
				Float value		= new Float(facets.get(encodedStrings[3]).toString());
				stateDropDown.setSelectedItem(range.getTag(value.intValue()));
				initialState	= stateDropDown.getSelectedItem().toString();
			}
			catch(Exception e)
			{
				// ---> Null Pointer Exception Possible
				e.printStackTrace();
			}
    }
    /**
     * Assembles the widgets into split and grid panes, sets their enabled states and field texts,
     * subscribes the listener, and opens a new dialog instance that holds the content.
     */
    private final void buildLayout(BWidget pane)
    {
    	int flag=0;
    	
		BWidget data[] = { nameLabel, nameField, typeLabel, typeField };
		// A four-column grid puts the name label, name field, type label and type field in one
		// row.
		BGridPane top = new BGridPane(4, data);
		top.setHalign(BHalign.left);
		top.setValign(BValign.top);
		top.setColumnGap(10);

		data = new BWidget[] { detailsLabel, detailsField};
		BGridPane details = new BGridPane(2, data);
		details.setHalign(BHalign.left);
		details.setValign(BValign.top);
		details.setColumnGap(10);

		data = new BWidget[] { top, details};
		BGridPane description = new BGridPane(1, data);
		description.setHalign(BHalign.left);
		description.setValign(BValign.top);
		description.setRowGap(15);
		description.setColumnGap(10);
		BBorderPane paramsPane = new BBorderPane(description,encodedStrings[15]);
		
		data = new BWidget[] { unitLabel, unitDropDown, stateLabel, stateDropDown };
		details = new BGridPane(2, data);
		details.setHalign(BHalign.left);
		details.setValign(BValign.top);
		details.setRowGap(10);
		details.setColumnGap(25);
		BBorderPane detailsPane = new BBorderPane(details,"");
		
		// Vertical split with a fixed divider at 50, the parameter box above the unit and state
		// box.
		BSplitPane descriptionPane = new BSplitPane(paramsPane,detailsPane);
		descriptionPane.setOrientation(BOrientation.vertical);
		descriptionPane.setDividerPosition(50);
		descriptionPane.setMoveableDivider(false);
		
		data = new BWidget[] { userDefinedRadio, valueLabel, valueField};
		top = new BGridPane(3, data);
		top.setHalign(BHalign.left);
		top.setValign(BValign.top);
		top.setRowGap(10);
		top.setColumnGap(20);
		data = new BWidget[] { top, defaultRadio};
		top = new BGridPane(1, data);
		top.setHalign(BHalign.left);
		top.setValign(BValign.top);
		top.setRowGap(10);
		top.setColumnGap(25);
		BBorderPane centerPane = new BBorderPane(top,encodedStrings[16]);
		// The outer fixed split stacks the description area above the value area, divider at 70.
		BSplitPane basis = new BSplitPane(descriptionPane, centerPane);
		basis.setOrientation(BOrientation.vertical);
		basis.setDividerPosition(70);
		basis.setMoveableDivider(false);

		data = new BWidget[] { okButton, cancelButton, helpButton };
		// OK, Cancel and Help are right aligned with gaps of 15; the shell button gets its own
		// left-aligned pane on the other side of the splitter.
		BFlowPane btns = new BFlowPane(BHalign.right,15,15);
		btns.add(encodedStrings[18], okButton);
		btns.add(encodedStrings[14], cancelButton);
		btns.add(encodedStrings[19], helpButton);
		btns.doLayout(data);																

		data = new BWidget[] { shellButton };
		BFlowPane shellBtns = new BFlowPane(BHalign.left,15,15);
		shellBtns.add(encodedStrings[20], shellButton);
		shellBtns.doLayout(data);																

		BSplitPane splitter = new BSplitPane(shellBtns,btns);
		splitter.setMoveableDivider(false);
		BEdgePane edgePane = new BEdgePane();
		edgePane.setCenter(basis);
		edgePane.setBottom(splitter);
		
		// The value label and field are editable only when the user-defined radio is selected.
		if(userDefinedRadio.isSelected())
		{
			valueLabel.setEnabled(true);
			valueField.setEnabled(true);
        	
            if(flag!=0) {valueLabel.setEnabled(false);  }
            if(flag!=0) {valueField.setEnabled(false); }
		}
		else
		{
			valueLabel.setEnabled(false);
			valueField.setEnabled(false);
		}
		/* Handle for multiple baja points attached to the source slot */
		if(resourceManager.isSourceHavingMultipleKnobs(invokingObject.getSlot(encodedStrings[6]), invokingObject))
        {
			valueField.setEnabled(false);
            if(flag!=0) {valueField.setEnabled(true); }
		}
		else
			valueField.setEnabled(userDefinedRadio.isSelected());

		nameField.setText(invokingObject.getName());
		
		String presentType		= new String(invokingObject.getType().toString());		
		String abc				= presentType.substring(presentType.indexOf("")+1, presentType.length());
		typeField.setText(abc);

		// The component's text, with its first space removed, is the key for the parser's details
		// lookup.
		String str				= invokingObject.toString();
		StringBuffer buf		= new StringBuffer(str);
		String str2				= null;
		try
		{
			// With no space, deleteCharAt(-1) throws, the catch swallows it and str keeps its full
			// text.
			str					= buf.deleteCharAt(str.indexOf(" ")).toString(); 
		}
		catch(Exception e)
		{
			// ---> Exception Possible if no Spaces in your string
		}
		String str3				= null;
		str2 					= invokingObject.getDisplayName(null);
		str3					= parser.getFBDetails(str, encodedStrings[17]);
		// The details field shows a single space when the parser finds nothing.
		if(str3 != null)
		{
			detailsField.setText(str3);
            if(flag!=0) { detailsField.setText(" ");}
		}
		else
        {
			detailsField.setText(" ");
        }

		BBorderPane content = new BBorderPane(edgePane);
		// One listener handles both radios and all four buttons.
		subscriber	= new editParamListener(this);
		subscriber.subscribe(userDefinedRadio);
		subscriber.subscribe(defaultRadio);
        subscriber.subscribe(shellButton);
        subscriber.subscribe(okButton);
        subscriber.subscribe(cancelButton);
        subscriber.subscribe(helpButton);
        /* Enabling/Disabling help option only if Shellwin referance available */
        if(BXL10NextGenFbMenuCommands.FbShell instanceof BNiagaraWbFrame)
        {
            shellButton.setEnabled(true);
            if(flag!=0) {shellButton.setEnabled(false);}
        }
        else
        {
            shellButton.setEnabled(false);
        }
		
		
		// The new instance's constructor calls resetFields, so it holds no edit state of its own;
		// that state stays on this instance, which listeners reach through getScreenDialog.
		dialog = new BWallModuleConfigurationScreen(invokingObject, pane, str2, true, content);
		/* Disable dialog resizing dynamically by user */
		dialog.setResizable(false);
		// Opens at a fixed position of 250 by 130 with a fixed size of 500 by 340, and resizing is
		// turned off just above.
		dialog.open(250, 130, 500, 340);
    }
    /**
     * True when the radio choice differs from the loaded flag, or when a user-defined value's text
     * differs from valueString, or when the unit or state text differs; the name is not compared.
     * For example, a load with userDefined false followed by a switch to user-defined returns true
     * from the first test whatever the value text is.
     */
    private final boolean hasChanges()
    {
        if (userDefined == true && !userDefinedRadio.isSelected()
                        || userDefined == false && userDefinedRadio.isSelected()) {
        	return true;
        } else if(userDefined == true && userDefinedRadio.isSelected() && valueString != null &&
        		!valueString.equalsIgnoreCase(valueField.getText())) {
        	return true;
        } else if(initialUnit != null && !initialUnit.equalsIgnoreCase(unitDropDown.getSelectedItem().toString())) {
        	return true;
        } else if(initialState != null && !initialState.equalsIgnoreCase(stateDropDown.getSelectedItem().toString())) {
        	return true;
        }
        else
            return false;
    }
    /**
     * Writes the dialog's values back: the value goes to linked constant points, then the flags,
     * the facets and the slot value of the source are updated, then the unit and state facets,
     * then the name.
     */
    private final void applyChanges()
    {
    	bDonotCloseDialog	= false;
    	
    	Boolean bIsDuplicate=false;
    	boolean NoConstantSet=true;
    	
		// A duplicate is looked for only when the name changed, ignoring case, and both the parent
		// macro and the resource manager are asked.
		if(!nameField.getText().equalsIgnoreCase(invokingObject.getName())) {
			BIMacro macro2=(BIMacro)invokingObject.getParent();
			if(macro2.checkForDuplicateName((BComponent)invokingObject.getParent(), nameField.getText()))
				bIsDuplicate = true;
			if(resourceManager.checkIfTheNameExist(nameField.getText()))
				 bIsDuplicate = true;
		}
		if(bIsDuplicate == false)
		{
    	Slot sourceSlot 			= invokingObject.getSlot(encodedStrings[6]);
    	Slot unitSlot 				= invokingObject.getSlot(encodedStrings[1]);
    	Slot stateSlot 				= invokingObject.getSlot(encodedStrings[0]);
    	
    	BFacets oldFacets,updatedFacets;
    	Slot EnumSlot = null;
    	
    	try
		{
            oldFacets				 = sourceSlot.getFacets();   		
            // For each link into the source slot the actual source is resolved; constant-type
            // points take the value text directly and mark that a constant was set. EnumSlot ends
            // up naming the slot of the last link.
            BLink[] links			 = invokingObject.getLinks(sourceSlot);
            for(int linksCount=0;linksCount<links.length;linksCount++)
            {
            	EnumSlot			 = invokingObject.getSlot(links[linksCount].getName());
            		try
            		{
        				BComponent obj	= resourceManager.getActualSourceComponent(links[linksCount], invokingObject, links[linksCount].getTargetSlotName());
        				if(obj instanceof BIOPointInterface)
						{
                            final BIOPointInterface XL10extPoint =(BIOPointInterface)obj;
                            if(XL10extPoint.getInternalTypeOfObject() != null && XL10extPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) {
                                NoConstantSet = false;
                                XL10extPoint.setPointValue(valueField.getText());
                            }
						}
            		}
            		catch(Exception e)
            		{
            			// A failure on one link is logged and the loop goes on to the next link.
            			BUtilityClass.LOG.error(new StringBuffer(encodedStrings[11]).append(e).toString());
            			e.printStackTrace();
            		} 
            		
            }
        
			// The user-defined choice removes the last link's slot only when no constant point
			// took the value; the default choice removes it only when one did.
			if(userDefinedRadio.isSelected())
            {
				invokingObject.setFlags(sourceSlot, 805306376);
				if(EnumSlot!=null && NoConstantSet)
					invokingObject.remove(EnumSlot.asProperty());
			}
			else if(defaultRadio.isSelected())
            {
			invokingObject.setFlags(sourceSlot, 268435464);
			
			if(!NoConstantSet)
			invokingObject.remove(EnumSlot.asProperty());
			}

            
    		
            // The second facet set overrides the first, so only the value key changes and the
            // limits and range stay.
            updatedFacets = BFacets.make(oldFacets,BFacets.make(encodedStrings[3], BDouble.make( valueField.getText()) ));
            System.out.println(new StringBuffer(encodedStrings[8]).append(updatedFacets).toString());
    		invokingObject.setFacets(sourceSlot, updatedFacets);
            System.out.println(new StringBuffer(encodedStrings[10]).append(updatedFacets).toString());
            
            if(userDefinedRadio.isSelected())
    		{
                // The value goes through the slot's facet formatting before it is parsed, so the
                // stored number matches the precision that is shown.
                String returnedString = BDouble.toString(updatedFacets.getd(encodedStrings[3], 0.0), updatedFacets);
    			double value = BDouble.make(returnedString.toString()).getDouble();
    			BStatusNumeric numOut = new BStatusNumeric(value);
            	invokingObject.set(sourceSlot.asProperty(), numOut);
    		}
    		else if(defaultRadio.isSelected())
    		{
    			// The default choice stores 0.0 with null status instead of a value.
    			BStatusNumeric numOut = new BStatusNumeric(0.0, BStatus.nullStatus);
    			invokingObject.set(sourceSlot.asProperty(), numOut);
    		}
    		
            // unitSlot facets  
            oldFacets		= unitSlot.getFacets();
            // The selected list position is stored as the value, for example 2 for the third item;
            // loading selects by the tag of that stored number.
            int k			= unitDropDown.getSelectedIndex();
            updatedFacets 	= BFacets.make(oldFacets, BFacets.make(encodedStrings[3], BDouble.make(k) ));
            invokingObject.setFacets(unitSlot,updatedFacets);
            
            // stateSlot facets                     
            oldFacets		= stateSlot.getFacets();
            k				= stateDropDown.getSelectedIndex();
            updatedFacets 	= BFacets.make(oldFacets, BFacets.make(encodedStrings[3], BDouble.make(k) ));
            invokingObject.setFacets(stateSlot,updatedFacets);
            
		}//end of try
		catch(Exception e)
		{
               e.printStackTrace(); 
		}
			// This compare is case-sensitive, so a change in letter case only skips the duplicate
			// check above but still renames; the new name is escaped to be a legal slot name.
			if(!nameField.getText().equals(invokingObject.getName())) {
				((BComponent)invokingObject.getParent()).rename(invokingObject.getParent().getProperty(invokingObject.getName()), SlotPath.escape(nameField.getText()));
			}
		} else if(bIsDuplicate == true) {
			// A duplicate name leaves every slot untouched and keeps the dialog open behind the
			// error box.
			bDonotCloseDialog	= true;
			BDialog.error(dialog.getOwner(), lexicon.get(encodedStrings[13]), new StringBuffer(encodedStrings[12]).append(lexicon.get(encodedStrings[9])).toString());
		}
    }
    public void windowClosing(BWindowEvent e)
    {
        close();
    }
    /**
     * Lets the opener set dialog when the window was built elsewhere.
     */
    public void setDialogReference(BDialog dialog)
    {
    	this.dialog		= dialog;
    }
    public BButton getOkButton()
    {
    	return okButton;
    }
    public BHoneywellComponent getInvokingObject() 
    {
		return invokingObject;
	}
	public void setInvokingObject(BHoneywellComponent invokingObject)
	{
		this.invokingObject = invokingObject;
	}
	/**
	 * Adopts the caller's widgets in place of the ones from the no-arg constructor and returns the
	 * OK button it keeps; stateList must be non-null at entry, which holds after the no-arg
	 * constructor but not after resetFields alone.
	 */
	public BButton initializeWidgets(BHoneywellComponent invokingObject, BIResourceManager resourceManager, BStringTextField nameField2, BStringTextField typeField2, BListDropDown stateDropDown2, BRadioButton userDefinedRadio2, BRadioButton defaultRadio2, BFloatTextField valueField2){
		
		this.invokingObject		= invokingObject;
		workingCopy				= (BHoneywellComponent) invokingObject.newCopy();

		this.resourceManager	= resourceManager;
		this.nameField			= nameField2;
		this.typeField			= typeField2;	
		// The old list is emptied before its reference is swapped for the new drop-down's list.
		stateList.removeAllItems();					//to remove old values
		this.stateDropDown		= stateDropDown2;
		this.stateList			= stateDropDown.getList();
		this.userDefinedRadio	= userDefinedRadio2;
		this.defaultRadio		= defaultRadio2;
		this.valueField			= valueField2;
		this.subscriber			= new editParamListener(this);		
	    // OK goes to the edit listener while the radios go to a separate save listener.
	    this.subscriber.subscribe(okButton);
	    saveListener sublist  = new saveListener(this);
	    sublist.subscribe(userDefinedRadio);
	    sublist.subscribe(defaultRadio);
		nameLabel = new BLabel(encodedStrings[27]);
		this.nameField.setMaximumLength(30);
		typeLabel = new BLabel(encodedStrings[24]);
		this.typeField.setEnabled(false);
		this.typeField.setMaximumLength(20);
		this.typeField.setVisibleColumns(20);
		detailsLabel = new BLabel(encodedStrings[23]);
		detailsField = new BStringTextField();
		detailsField.setEnabled(false);
		detailsField.setVisibleColumns(52);

		unitLabel = new BLabel(encodedStrings[26]);
		unitList = new BList();
		unitDropDown = new BListDropDown();
		unitList = unitDropDown.getList();
		stateLabel = new BLabel(encodedStrings[29]);
		valueLabel = new BLabel(encodedStrings[22]);
		valueField.setPrecisionCheck(6);

		return okButton;
	}
	/**
	 * These static helpers give package code, such as the listeners, access to the private dialog,
	 * hasChanges and applyChanges.
	 */
	static BDialog getScreenDialog(BWallModuleConfigurationScreen obj)
	{
		return obj.dialog;
	}
	final static boolean screenHasChanges(BWallModuleConfigurationScreen obj)
	{
		return obj.hasChanges();
	}
	
	final static void applyScreenChanges(BWallModuleConfigurationScreen obj)
	{
		obj.applyChanges();
	}
    
   
    /**
     * When isClass is false the result is the component type of the loaded class, so the name must
     * denote an array class to yield a non-null type.
     */
    static Class loadClassByName(String className, boolean isClass)
    {
        try
        {
            Class newClass = Class.forName(className);
            if(!isClass)
            {
                Class arrayType = newClass.getComponentType();
                return arrayType;
            } else
            {
                return newClass;
            }
        }
        catch(ClassNotFoundException ccfe)
        {
            String msg = ccfe.getMessage();
            // Turning the checked exception into an Error lets it leave the static initializer,
            // where checked exceptions are not allowed.
            throw new NoClassDefFoundError(msg);
        }
    }
    
    /**
     * Clears all edit state and widget references; both constructors call it, and the no-arg one
     * calls it before building fresh widgets.
     */
    private final void resetFields()
	{
		userDefined				= false;
        initialUnit             = null;
        initialState            = null;
        lonSpyder				= null;
        bDonotCloseDialog		= false;
        resourceManagerReady	= false;
		resourceManager 		= null;
		parser				 	= null;
		minLimit				= 0.0D;
		maxLimit		     	= 0.0D;
		valueString 			= null;
		unitList 				= null;
		unitDropDown 			= null;
		stateList		 		= null;
		stateDropDown		 	= null;
		subscriber		 		= null;
		invokingObject			= null;
		workingCopy	    		= null;
		userDefinedRadio	    = null;
		defaultRadio	      	= null;
		valueField	            = null;
		nameField       		= null;
		typeField   			= null;
		detailsField 			= null;
		toggleGroup             = null;
		dialog           		= null;
	}
	
    /*===========================================
     *                Constructors
     *===========================================*/
    public BWallModuleConfigurationScreen(BIXL10VirtualChild child, BWidget widge, String str, boolean b, BWidget widget)
    {
        // Used by buildLayout for the visible dialog; resetFields runs after super so the new
        // instance starts empty.
        super(child, widge, str, b, widget);
        resetFields();
    }
    public BWallModuleConfigurationScreen()
    {	
    	resetFields();
    	nameLabel 			= new BLabel(encodedStrings[27]);
		nameField 			= new BStringTextField();
		nameField.setMaximumLength(30);
		
		typeLabel   = new BLabel(encodedStrings[24]);
		typeField 	= new BStringTextField();
		typeField.setEnabled(false);
		typeField.setMaximumLength(20);
		typeField.setVisibleColumns(20);
		
		detailsLabel 	= new BLabel(encodedStrings[23]);
		detailsField 	= new BStringTextField();
		detailsField.setEnabled(false);
		detailsField.setVisibleColumns(52);

		unitLabel		= new BLabel(encodedStrings[26]);
		unitList 		= new BList();
		unitDropDown 	= new BListDropDown();
		unitList 		= unitDropDown.getList();

		stateLabel			= new BLabel(encodedStrings[29]);
		stateList 			= new BList();
		stateDropDown 		= new BListDropDown();
		stateList 			= stateDropDown.getList();

		// The shared toggle group makes the two radios exclusive, with user-defined selected at
		// first.
		toggleGroup 		= new ToggleCommandGroup();		
		userDefinedRadio 	= new BRadioButton(toggleGroup,encodedStrings[21],true);
		defaultRadio 		= new BRadioButton(toggleGroup,encodedStrings[28],false);

		valueLabel 	        = new BLabel(encodedStrings[22]);
		valueField 			= new BFloatTextField();
            /* Restricting Native Float Field to 6 Decimals only */
            valueField.setPrecisionCheck(6);
		
		// All four buttons get the same preferred size of 50 by 10.
		okButton 	= new BButton(encodedStrings[25]);
		okButton.setPreferredSize(50.0, 10.0);
		cancelButton	= new BButton(encodedStrings[14]);
		cancelButton.setPreferredSize(50.0, 10.0);
		helpButton		= new BButton(encodedStrings[19]);
		helpButton.setPreferredSize(50.0, 10.0);
		shellButton		= new BButton(encodedStrings[20]);
		shellButton.setPreferredSize(50.0, 10.0);
    }

    /* First pass of the string table decoding: single characters get a fixed mask */
    private static char[] xorChars(String str)
	{
		char ac[] = str.toCharArray();
		int i = ac.length;
		if (i < 2)
		{
			for (; i-- != 0; ac[i] ^= 0x29);
		}
		return ac;
	}

	/* Second pass of the string table decoding: rotating five-value mask */
	private static String decodeString(char ac[])
	{
		// Each position's mask is picked by its index modulo 5; for example index 7 gives 7 % 5 =
		// 2 and uses 91.
		int l = 0;
		do
		{
			int i1;
			switch (l % 5)
			{
			case 0:
				i1 = 14;
				break;

			case 1:
				i1 = 84;
				break;

			case 2:
				i1 = 91;
				break;

			case 3:
				i1 = 119;
				break;

			default:
				i1 = 41;
				break;
			}
			ac[l] = (char)(ac[l] ^ i1);
			l++;
		} while (l < ac.length);
		// Interning makes equal decoded strings share one instance.
		return (new String(ac)).intern();
	}
}
