/*
 * Backs the workbench dialog that edits an existing digital-input point or creates a new one.
 * InvokeUI prepares a working copy of the point, its network-interface configurations and the
 * enclosing device mode, then builds the layout. makeStaticReferences takes the built widget tree,
 * wires the buttons to subscribers and fills the controls from the copy's binary input. Save
 * checks the name and the controller's engineering mode before writing the radio choice and the
 * dropdown ordinal back. Package-level static accessors give the subscriber classes access to
 * private state such as the configuration map and the original point.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BXL10Dialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.io.SpyderIOModels;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BEnumDropDown;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.util.Lexicon;

/**
 * Implements IStaticReferenceCallback so a widget tree built from a layout can be handed back
 * through makeStaticReferences.
 */
public class BBinaryInputDialog extends BDialog implements IStaticReferenceCallback
{

	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Assigned once by Sys.loadType in the static initializer near the end of the class.
	 */
	public static final Type TYPE;

	public BBinaryInputDialog()
	{
		// Every field starts from a known state before InvokeUI and makeStaticReferences fill it
		// in.
		resetState();
	}

	/**
	 * Clears only some references; binaryInput, pointConfigs, the radio buttons and the other
	 * buttons are left as they are until InvokeUI and makeStaticReferences set them.
	 */
	private final void resetState()
	{
		// reset the fields
		advancedButton = null;
		macro = null;         
		deviceMode = null;
		pointCopy = null;
		originalPoint = null;
		parentDialog = null;
		// Shared utility lexicon, used by Save to build the prefix of mode-related error messages.
		lexicon = BUtilityClass.lx;
		advancedSupported = false;
		typeLabel = null;
		ioDropDown = null;
		resourceManager = null;
		selectedIndex = 0;
	}

	/**
	 * Any exception in setup is printed rather than thrown, so the caller receives panes[0] as the
	 * dialog root.
	 */
	public BWidget InvokeUI(String layoutName,
			BInputPoint point,
			BIMacro macro,
			BStringTextField field)
	{
		try
		{
			this.layoutName = layoutName;

			// An existing digital input is edited through a copy, so the original stays unchanged
			// until Save.
			if (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di)
			{
				originalPoint = point;
				pointCopy = (BInputPoint)point.newCopy();
				// The binary input is a child of the copy and is the object Save finally writes
				// to.
				binaryInput = (BBinaryInput)pointCopy.get(lookupStrings[21]);
			}
			else // we're creating one
			{
				// For any other point a fresh digital-input object is created by the controller
				// model's IO manager; the passed point is still kept as originalPoint for naming.
				BIIOManager manager = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager();
				originalPoint = point;
				pointCopy = (BInputPoint)manager.createIOObject(macro,BXL10NextGenPointType.xl10_di); 
				binaryInput = (BBinaryInput)pointCopy.get(lookupStrings[21]);
			}

			this.macro = macro;
			resourceManager = macro.getResourceManagerObject();

			// Configurations are looked up against the original point, not the copy, and need
			// this.macro set just above.
			loadObjectConfigurations(originalPoint);

			BComponent deviceModeObj =null;
			// A device mode is found only when the root macro's parent implements IDeviceMode;
			// otherwise it stays null and Save skips its mode-specific messages.
			BComponent rootMacro = (BComponent) BUtilityClass.getRootMacroItem(macro);
			BComponent parent = (BComponent) rootMacro.getParent();
			if(parent != null && parent instanceof IDeviceMode)
			{
				deviceModeObj = parent;
				deviceMode  = (IDeviceMode) deviceModeObj;
			}
			// The layout named by layoutName builds the panes, and this dialog is assigned as
			// their parent.
			BLayoutUtil layout = new BLayoutUtil(layoutName);
			panes = layout.initPanes();
			nameField = field;
			layout.doParentAssignment(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return(panes[0]);
	}

	/**
	 * Fills pointConfigs with one entry per NI manager that returns a configuration, keyed by that
	 * manager's point bean name. Managers returning null add nothing. On an exception the map may
	 * be left partly filled.
	 */
	private final void loadObjectConfigurations(BInputPoint point)
	{
		try
		{
			if(macro == null)
				macro =  BUtilityClass.getRootMacroItem((BIMacro)((BComplex)point).getParent());
			pointConfigs = new HashMap();
			BINIManager[] niManagerArray = macro.getApplicationManager().getNIManagers(macro);
			for (int i =0;i<niManagerArray.length;i++)
			{
				BIOPointInterface pc = niManagerArray[i].getObjectConfiguration(macro,null,point); 
				if (pc != null)
					pointConfigs.put(niManagerArray[i].getPointBeanName(),pc);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Asks each NI manager again using the type and value of pc and the configuration already
	 * stored under its key. A null answer keeps the old entry, so an entry is replaced but never
	 * removed here.
	 */
	private final void updateObjectConfigurations(BIOPointInterface pc)
	{
		BINIManager[] niManagerArray = macro.getApplicationManager().getNIManagers(macro);
		for (int i =0;i<niManagerArray.length;i++)
		{
			String key = niManagerArray[i].getPointBeanName();
			BIOPointInterface config = niManagerArray[i].getObjectConfiguration(macro,pc.getInternalTypeOfObject(),null,pc.getPointValue(),null,(BIOPointInterface) pointConfigs.get(key)); 
			if (config != null)
				pointConfigs.put(key,config);
		}
	}


	public void makeStaticReferences(BWidget w)
	{
		// Only direct child labels are left-aligned; labels nested deeper keep their alignment.
		BWidget children[] = w.getChildWidgets();
		for(int i = 0; i < children.length; i++)
			if(children[i] instanceof BLabel)
				((BLabel)children[i]).setHalign(BHalign.left);

		onRadio = (BRadioButton)w.get(lookupStrings[10]);
		offRadio =(BRadioButton)w.get(lookupStrings[14]);

		okButton = (BButton)w.get(lookupStrings[12]);
		advancedButton = (BButton)w.get(lookupStrings[18]);
		advancedButton.setHalign(BHalign.center);
		helpButton = (BButton)w.get(lookupStrings[13]);
		detailsButton = (BButton)w.get(lookupStrings[20]);

		okButton.setHalign(BHalign.center);
		helpButton.setHalign(BHalign.center);
		detailsButton.setHalign(BHalign.center);

		// Both radio commands join one ToggleCommandGroup so the pair acts as a single On/Off
		// choice.
		onRadio.setCommand(new ToggleCommand(onRadio, lookupStrings[19]),false ,false);
		offRadio.setCommand(new ToggleCommand(offRadio, lookupStrings[15]),false,false);

		toggleGroup = new ToggleCommandGroup();
		toggleGroup.add((ToggleCommand)onRadio.getCommand());
		toggleGroup.add((ToggleCommand)offRadio.getCommand());

		typeLabel = (BLabel)w.get(lookupStrings[16]);
		ioDropDown = (BEnumDropDown)w.get(lookupStrings[17]);

		// The order matters: subscribers need the buttons fetched above, and they set
		// advancedSupported, which is read at the end of this method. setDefaults needs the radios
		// and the dropdown.
		InstantiateSubscribers();
		setDefaults();
		minLabel = (BLabel)w.get(lookupStrings[11]);
		maxLabel = (BLabel)w.get(lookupStrings[9]);

		// The min and max labels are hidden for micro and relay controller models.
		if((BUtilityClass.isMicroModel(macro.getControllerModel())) || BUtilityClass.isSpyderRelayModel(macro.getControllerModel()))
		{
			minLabel.setVisible(false);
			maxLabel.setVisible(false);
		}
		// OK is enabled only when the IO menu's shell is a BNiagaraWbFrame.
		if(  BIOMenu.IoWbShell instanceof BNiagaraWbFrame ) 
		{

			okButton.setEnabled(true);
		} else {

			okButton.setEnabled(false);
		}

		if (!advancedSupported)
			advancedButton.setVisible(false);


	}

	public void setDefaults()
	{
		// The 18-character limit matches the length checks in Save.
		nameField.setMaximumLength(18); //max of 18   
		BUtilityClass.customLease(binaryInput);

		// click on
		if ( BBoolean.TRUE == BBoolean.make((binaryInput.get(lookupStrings[0])).toString())) {
			onRadio.setSelected(true);
			offRadio.setSelected(false);
		} else {
			onRadio.setSelected(false);
			offRadio.setSelected(true);
		}

		// The dropdown lists the hardware IO names that the model-specific IO description supports
		// for this binary input's classifications.
		IOModelInfo ioModelSpecInfo = SpyderIOModels.getIOModelSpecInfo(macro.getModelInfo().getModelSpecificIOXmlName());
		String[] ioSubType = ioModelSpecInfo.getIOClassfications(binaryInput.getType().getTypeName());
		String[] ioHWNames = ioModelSpecInfo.getSupportedIONames(binaryInput.getType().getTypeName(),ioSubType);  
		ioDropDown.setEnumRange(BEnumRange.make(ioHWNames),BUtilityClass.lx );

		// When no index is stored, the first entry is selected; otherwise the stored index is both
		// remembered in selectedIndex and selected.
		if(( binaryInput.get( lookupStrings[6]) ) == null )
		{
			ioDropDown.setSelectedIndex(0);
		}
		else
		{
			selectedIndex = BInteger.make((binaryInput.get( lookupStrings[6]) ).toString()).getInt();
			ioDropDown.setSelectedIndex(BInteger.make((binaryInput.get( lookupStrings[6]) ).toString()).getInt());
		}

	}

	public void InstantiateSubscribers()
	{
		// The loop stops at the first NI manager that reports advanced-dialog support.
		BINIManager[] niManagerArray = macro.getApplicationManager().getNIManagers(macro);
		// stops at the first NI manager that supports the advanced dialog
		for (int i =0;i<niManagerArray.length && !advancedSupported;i++)
			advancedSupported = niManagerArray[i].isAdvancedDialogSupported(BXL10NextGenPointType.xl10_ai);

		new BinaryInputOkSubscriber(this).subscribe(okButton);
		// The advanced subscriber is attached only when the button exists and support was found.
		if (advancedButton != null && advancedSupported)
			new BinaryInputAdvancedSubscriber(this).subscribe(advancedButton);
		new BinaryInputHelpSubscriber(this).subscribe(helpButton);
		new BinaryInputDetailsSubscriber(this).subscribe(detailsButton);
	}



	/**
	 * Returns true only after the name, mode and configuration checks pass and the new values have
	 * been written; any failure returns false with nothing written to binaryInput.
	 */
	public boolean Save(BWidget w)
	{
		// when name has not changed, don't check
		boolean doCheck = true;
		boolean checkName = true;

		// For example, with the copy named Fan and the field reading Fan, doCheck is false and
		// only the length is checked. A field reading Fan2 leads to the full check and a rename.
		if(pointCopy.getName() != null && pointCopy.getName().equals(nameField.getText()))
		{
			doCheck = false;
			if(nameField.getText().length()> 18 )
			{
				BDialog.error(w, BUtilityClass.lx.get(lookupStrings[8]));
				return false;
			}
		}
		else if(pointCopy.getName() == null && originalPoint.getName().equals(nameField.getText()))
		{
			doCheck = false;
			if(nameField.getText().length()> 18 )
			{
				BDialog.error(w, BUtilityClass.lx.get(lookupStrings[8]));
				return false;
			}
		} 
		else
			doCheck = true;

		if(doCheck)
		{
			try
			{
				// Throws LocalizableRuntimeException when renaming is not allowed. In simulation
				// or online-debugging mode an error is shown; in every mode the rename is refused.
				macro.isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed, null );
			}catch(LocalizableRuntimeException e)
			{   
				if(deviceMode != null)
				{
					BPiranhaModeEnum mode = deviceMode.getEffectiveMode();
					if(mode == BPiranhaModeEnum.SimulationMode)
					{
						error(w,new StringBuffer().append(lexicon.get(lookupStrings[2])).append(lookupStrings[1]).toString(), e.getMessage());
						return false;
					}
					if(mode == BPiranhaModeEnum.OnlineDebuggingMode)
					{
						error(w, new StringBuffer().append(lexicon.get(lookupStrings[2])).append(lookupStrings[7]).toString(), e.getMessage());
					}
				}
				return false;
			}
			String nameString = nameField.getText();
			if(nameString.equals("")) {
				error(w, BUtilityClass.lx.get(lookupStrings[3]));
				return false;
			}
			else if(nameField.getText().length()> 18 )
			{
				BDialog.error(w, BUtilityClass.lx.get(lookupStrings[8]));
				return false;
			}

			// The point type is set to digital input only while restrictDisplayName checks the
			// name, then the previous type is restored.
			BXL10NextGenPointType type = originalPoint.getPointType();  

			originalPoint.setPointType(BXL10NextGenPointType.xl10_di);
			checkName = binaryInput.restrictDisplayName(originalPoint, nameField.getText(), parentDialog,true);
			originalPoint.setPointType(type);    
		}

		try
		{
			// A trial copy with the new values is compared with the current input, so an IO
			// configuration change is reported only when something actually differs.
			BBinaryInput tempIo = (BBinaryInput)binaryInput.newCopy(); //This copy is required here to know whether an object Config has some dirty changes. 
			tempIo.copyFrom(binaryInput);

			tempIo.set(lookupStrings[0],BBoolean.make(onRadio.isSelected()));
			tempIo.set(lookupStrings[6],BInteger.make(ioDropDown.getSelectedOrdinal()));

			if(!tempIo.equivalent(binaryInput)){
				BUtilityClass.LOG.trace(lookupStrings[4]);
				// If the controller refuses the change, the exception below aborts Save before any
				// value is written.
				macro.isInEngineeringMode(BLogicModifiedEnum.xl10_IOConfigChanged, null);
			}

		}
		catch(LocalizableRuntimeException e)
		{   
			if(deviceMode != null)
			{
				BPiranhaModeEnum mode = deviceMode.getEffectiveMode();
				if(mode == BPiranhaModeEnum.SimulationMode)
				{
					error(w,new StringBuffer().append(lexicon.get(lookupStrings[2])).append(lookupStrings[1]).toString(), e.getMessage());
					return false;
				}
				if(mode == BPiranhaModeEnum.OnlineDebuggingMode)
				{
					error(w, new StringBuffer().append(lexicon.get(lookupStrings[2])).append(lookupStrings[7]).toString(), e.getMessage());
				}
			}
			return false;
		}

		// A rejected name stops here, after the configuration check has already run.
		if(!checkName)
		{
			return false;
		}

		if(checkName)
		{
			if(doCheck)
			{
				((BComponent)originalPoint.getParent()).rename(originalPoint.getPropertyInParent(), nameField.getText());
			}

			// The same slot is removed from both the copy and the original whenever it is present.
			if((pointCopy.get(lookupStrings[5])) != null )
				(pointCopy).remove((lookupStrings[5]));

			if((originalPoint.get(lookupStrings[5])) != null )
				(originalPoint).remove((lookupStrings[5]));
		}
		else
		{
			return false;
		}

		// Values are written last, only after every check has passed.
		binaryInput.set(lookupStrings[0],BBoolean.make(onRadio.isSelected()));
		binaryInput.set(lookupStrings[6],BInteger.make(ioDropDown.getSelectedOrdinal()));

		return true;

	}

	public void windowClosing(BWindowEvent event)   
	{
		close();
	}
	/**
	 * The parent dialog is passed to restrictDisplayName and exposed to subscribers through
	 * parentDialogOf.
	 */
	public void setDialog(BXL10Dialog dialog)
	{
		parentDialog = dialog;
	}

	String layoutName;
	/**
	 * panes[0] is the root widget returned by InvokeUI.
	 */
	BWidget panes[];
	BRadioButton onRadio,offRadio;
	private BXL10Dialog parentDialog;
	BButton okButton,advancedButton,helpButton,detailsButton;
	BLabel typeLabel,minLabel,maxLabel;
	BIMacro macro;
	BBinaryInput binaryInput;
	/**
	 * Maps an NI manager's point bean name to its point configuration.
	 */
	private Map pointConfigs;
	ToggleCommandGroup toggleGroup;
	BEnumDropDown ioDropDown;
	BStringTextField nameField;
	private BInputPoint originalPoint;
	BIResourceManager resourceManager;
	BInputPoint pointCopy;
	/**
	 * Set only by setDefaults from the stored index, and reset to zero by resetState.
	 */
	int selectedIndex;
	private Lexicon lexicon;
	IDeviceMode deviceMode;
	private boolean advancedSupported;


	// static references
	static final void updateObjectConfigurationsOf(BBinaryInputDialog wid, BIOPointInterface a0)
	{
		// These static accessors let classes in the same package reach private members of a given
		// dialog instance.
		wid.updateObjectConfigurations(a0);
		return;
	}
	static Map pointConfigsOf(BBinaryInputDialog wid)
	{
		return(wid.pointConfigs);
	}
	static BInputPoint originalPointOf(BBinaryInputDialog wid)
	{
		return(wid.originalPoint);
	}
	static BXL10Dialog parentDialogOf(BBinaryInputDialog wid)
	{
		return(wid.parentDialog);
	}



	//static initialization

	private static final String[] lookupStrings;
	static {

		// Built once at class load and read by numeric index; each entry goes through both helpers
		// below.
		lookupStrings = new String[] {
				xorDecodeToString(toCharArrayXor("")),//0
				xorDecodeToString(toCharArrayXor("")),//1
				xorDecodeToString(toCharArrayXor("")),//2
				xorDecodeToString(toCharArrayXor("")),//3
				xorDecodeToString(toCharArrayXor("")),//4
				xorDecodeToString(toCharArrayXor("")),//5
				xorDecodeToString(toCharArrayXor("")),//6
				xorDecodeToString(toCharArrayXor("")),//7
				xorDecodeToString(toCharArrayXor("")),//8
				xorDecodeToString(toCharArrayXor("")),//9
				xorDecodeToString(toCharArrayXor("")),//10
				xorDecodeToString(toCharArrayXor("")),//11
				xorDecodeToString(toCharArrayXor("")),//12
				xorDecodeToString(toCharArrayXor("")),//13
				xorDecodeToString(toCharArrayXor("")),//14
				xorDecodeToString(toCharArrayXor("")),//15
				xorDecodeToString(toCharArrayXor("")),//16
				xorDecodeToString(toCharArrayXor("")),//17
				xorDecodeToString(toCharArrayXor("")),//18
				xorDecodeToString(toCharArrayXor("")),//19
				xorDecodeToString(toCharArrayXor("")),//20
				xorDecodeToString(toCharArrayXor(""))//21
		};
	}

	static {
		// Registers this class's type with the runtime so getType can return it.
		TYPE = Sys.loadType(BBinaryInputDialog.class);
	}

	/**
	 * Changes only a one-character string, XORing that character with 'r'; empty and longer
	 * strings come back unchanged.
	 */
	private static final char[] toCharArrayXor(String s) {
		char binaryCharacterArray[] = s.toCharArray();
		if(binaryCharacterArray.length < 2)
			if(binaryCharacterArray.length != 0)
				binaryCharacterArray[0] = (char)('r' ^ binaryCharacterArray[0]);
		return binaryCharacterArray;
	}

	/**
	 * XORs each character in place with one of five constants chosen by its index modulo 5, so
	 * index 7 uses the third constant. The passed array is changed, and the result is interned.
	 */
	private static String xorDecodeToString(char[] chars) {
		int length = chars.length;
		for(int c, i = 0; length > i; i++) {
			c = chars[i];

			switch (i % 5) {
			case 0:
				c = c ^ 59;
				break;
			case 1:
				c = c ^ 94;
				break;
			case 2:
				c = c ^ 60;
				break;
			case 3:
				c = c ^ 29;
				break;
			default:
				c = c ^ 114;
				break;
			}

			chars[i] = (char)c;
		}
		return new String(chars).intern();
	}

}
