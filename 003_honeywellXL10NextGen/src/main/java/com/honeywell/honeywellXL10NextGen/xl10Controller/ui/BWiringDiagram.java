package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BSpyderComponentView;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.BSpyderProgressDialog;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceModeActions;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.util.Lexicon;

/**
 * BWiringDiagram is a view that lets the user view and change the wiring configuration of an XL10 Next Gen controller.
 * The user can change the assignment of inputs and outputs. The
 * user can also add, delete, and edit Sylk based input-output devices.
 *
 */
public class BWiringDiagram extends BSpyderComponentView
{

	static
	{
		encodedStrings = (new String[] {decodeString(decodeChars("")), decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")), decodeString(decodeChars("")),
				decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
				decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
				decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
				decodeString(decodeChars("")), decodeString(decodeChars("")),
				decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
				decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))});
	}

	static
	{
		Class typeClass;
		if (BWiringDiagram.bindingClass == null)
			BWiringDiagram.bindingClass
					= (typeClass
							= loadClass(decodeString(decodeChars("")), false));
		else
			typeClass = BWiringDiagram.bindingClass;
		TYPE = Sys.loadType(typeClass);
	}

	@Override
	public Type getType() {
		return TYPE;

	}

	/**
	 * Sets up the UI for the view.
	 *
	 * @param obj The object to be displayed in the WiringDiagram.
	 * @param cx The context for the data ui request.
	 *
	 */
	@Override
	protected void doLoadValue(final BObject obj, final Context cx) throws java.lang.Exception
	{

		try
		{
			dirty = false;
			super.doLoadValue(obj, cx);
			device = (ISpyderDevice)obj;

			terminalDetails = (BTerminalDetails)device.getTerminalDetails().newCopy(true);

			sylkTIFolder = (BSylkTIFolder)device.getSylkTIFolder().newCopy(true);

			assignmentHandler = device.getTerminalAssignmentHandler();

			sylkCreators = new LinkedHashMap();

			//register for events in BTerminalDetails and BSylkTIFolder objects
			registerForComponentEvents(device.getTerminalDetails(), 2);
			registerForComponentEvents(device.getSylkTIFolder(), 2);

			//get inputs and outputs
			terminals = (BIOTerminal[])terminalDetails.getListOfInputsAndOutputs();

			//get unassigned points
			unassignedIOList = terminalDetails.getUnassignedIOList();

			//register for mode change
			registerForComponentEvents((BComponent)device, 0);

			registerForComponentEvents(((IDeviceMode)device).getObjPiranhaMode(), 1);

			//to refresh the UI on mode change
			device.getCommonViewToolBarObject().updateUIOnDeviceModeChange(this.modeLabel, statusLabel, titleLabel, titleImage);

			if (null == contentPane)
			{

				BEdgePane gridBagPane = BUtilityClass.getTitleGrid(new BLabel(BImage.make(BOrd.make(new StringBuffer(encodedStrings[9])
						.append(BUtilityClass.TYPE.getModule().getModuleName())
						.append(encodedStrings[8]).toString()))), titleLabel, this.modeLabel, statusLabel);

				contentPane = new BEdgePane();
				contentPane.setTop(gridBagPane);
				contentPane.setBottom(getButtonPane());
			}

			checkSylkDeviceCountAndDisableAddButton();

			contentPane.setCenter(createTabbedContent());

			setContent(contentPane);

			modifiedFlags    = new BitSet(3);
			lexicon          = Lexicon.make(this.getClass());
			
			tabManager.showSelectedTab();
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Remove observers for the view.
	 *
	 */
	@Override
	public void deactivated()
	{
		unregisterForAllComponentEvents();
	}

	public void refreshIOList()
	{
		terminals   = (BIOTerminal[])terminalDetails.getListOfInputsAndOutputs();
	}

	/**
	 * Creates all the elements of the user interface.
	 *
	 * @return BWidget which represents the content added to the wiring diagram.
	 *
	 */
	private final BWidget createTabbedContent()
	{
		//create new empty tabbed pane
		tabManager.createNewTabs();

		onboardCreator = new OnboardUILayoutCreator();

		//add onboard tab
		onboardWidget = onboardCreator.getUILayout(this, device);
		tabManager.addOnboard(device, onboardWidget);

		//add tab for each sylk device (IO Extension)
		addSylkDeviceTabs();

		//wrap tabs pane in border pane with insets and return
		return new BBorderPane(tabManager.getTabbedPane(), BInsets.make(5, 0, 5, 0));
	}

	/**
	 * Adds sylk device tabs to the user interface.
	 */
	private final void addSylkDeviceTabs()
	{
		//get all sylk devices
		BSylkIODevice[] sylkDeviceArray = (BSylkIODevice[])sylkTIFolder.
				getChildren((sylkIoDeviceClass == null) ? sylkIoDeviceClass = loadClass(encodedStrings[25], false) : sylkIoDeviceClass);

		SylkDeviceUILayoutCreator localCreator = null;
		BWidget                   uiWidget     = null;

		//add device tab for each sylk device
		for (int i = 0; i < sylkDeviceArray.length; i++)
		{
			//get sylk device ui
			localCreator = new SylkDeviceUILayoutCreator();
			uiWidget     = localCreator.getUILayout(this, sylkDeviceArray[i]);

			if (null != uiWidget)
			{
				//add ui widget to the tab
				tabManager.addTab(localCreator, uiWidget);
				sylkCreators.put(localCreator.getSylkDevice().getDeviceName(), localCreator);
			}
		}
	}

	public BWidget getButtonPane()
	{
		BFlowPane localFlowPane = new BFlowPane();

		autoAssignButton = new BButton(encodedStrings[31]);

		removeButton = new BButton(encodedStrings[29]);
		editButton   = new BButton(encodedStrings[28]);
		addButton    = new BButton(encodedStrings[33]);

		autoAssignButton.setEnabled(true);
		removeButton.setEnabled(false);
		editButton.setEnabled(false);

		addButton.setEnabled(isSpyder2OrLater());

		if(unassignedIOList.size()<=0)
			autoAssignButton.setEnabled(false);
		
		//add buttons to flowpanel
		localFlowPane.setAlign(BHalign.center);
		localFlowPane.setHgap(10);

		localFlowPane.add(encodedStrings[26] , autoAssignButton);
		localFlowPane.add(encodedStrings[27] , removeButton);
		localFlowPane.add(encodedStrings[32] , editButton);
		localFlowPane.add(encodedStrings[30] , addButton);

		//add observers for buttons
		buttonSubscriber = new ButtonSubscriber(this);

		buttonSubscriber.subscribe(autoAssignButton);
		buttonSubscriber.subscribe(removeButton);
		buttonSubscriber.subscribe(editButton);
		buttonSubscriber.subscribe(addButton);

		return localFlowPane;
	}

	/**
	 * Method checks if controller is Spyder 2 or later.
	 *
	 * @return true if the controller model is not a Spyder 1 model
	 */
	private final boolean isSpyder2OrLater()
	{
		return (!BUtilityClass.isSpyder1Model(device.getControllerModel()));
	}

	public void removeSelectedTab()
	{
		tabManager.removeSelectedTab();
	}

	/**
	 * Method deletes a SylkDeviceUILayoutCreator from the LinkedHashMap that keeps reference of all device layouts.
	 *
	 * @param deviceCreator the sylk device UI creator to remove.
	 *
	 */
	public void removeSylkDevice(SylkDeviceUILayoutCreator deviceCreator)
	{
		synchronized (sylkCreators)
		{
			sylkCreators.remove(deviceCreator.getSylkDevice().getDeviceName());
		}
	}

	/**
	 * Save the new contents of the view using the given context.
	 *
	 * @param obj The object with the changes from the view.
	 * @param cx The context for the data ui request.
	 *
	 */
	@Override
	protected BObject doSaveValue(final BObject obj, final Context cx) throws java.lang.Exception
	{
		//save terminal assignment in background to show progress to user
		saveTask = new SaveTask(this);

		new BSpyderProgressDialog(this, encodedStrings[21], saveTask, null, false).startProgress();

		return obj;
	}

	private final BObject saveTerminalAssignments()
	{
		boolean saveSucceeded =  false;

		try
		{
			BObject obj = (BObject)device;
			
			saveTask.updateProgress(lexicon.getText(encodedStrings[12]));

			try
			{
				//check exclusive access
				BUtilityClass.isDownloadOrUploadInProgress((BComponent)obj);

			}
			catch (Exception e)
			{
				saveTask.forceClose();

				BDialog.error(this, encodedStrings[11], e.getMessage());

				return obj;
			}
			//check mode

			try
			{
				BDeviceModeActions.isInEngineeringMode(BLogicModifiedEnum.xl10_TerminalAssignmentChanged,
						(IDeviceMode)obj);

			}
			catch (LocalizableRuntimeException e)
			{
				saveTask.forceClose();

				BDialog.error(this, encodedStrings[11], e.getMessage());

				return obj;

			}

			saveTask.updateProgress(10);

			//set error flag
			BComponent tmpComponent = new BComponent();
			((BComponent)device).add(encodedStrings[7],tmpComponent, 4);
			((IDeviceMode)device).setSErrorStatus(lexicon.getText(encodedStrings[18]));

			//subscribe to application when the error property gets added
			ObjectSubscriber deviceSubs = new ObjectSubscriber();
			BComponent appObject        = (BComponent)((BComponent)device).get(encodedStrings[13]);

			if (null != appObject)
			{
				deviceSubs.subscribe(appObject);
			}

			//need to set flag if not engineering mode
			if (!((IDeviceMode)device).isCurrentModeEngineering())
			{
				BDeviceModeActions.logicModified(BLogicModifiedEnum.xl10_TerminalAssignmentChanged, (IDeviceMode)obj);
			}

			//save widget pane in respective layout creators (terminal ui creator)
			Set outputsWithZeroSylkAddress = new HashSet();

			onboardCreator.saveTerminals(outputsWithZeroSylkAddress);

			//save sylk devices
			synchronized (sylkCreators)
			{
				//get iterator to loop through
				Iterator loopIterator         = sylkCreators.entrySet().iterator();
				SylkDeviceUILayoutCreator uiCreator  = null;

				while (loopIterator.hasNext())
				{
					uiCreator = (SylkDeviceUILayoutCreator)(((Map.Entry)loopIterator.next()).getValue());

					//save terminal assignment of sylk devices
					if (!uiCreator.handleSylkDeviceSave(outputsWithZeroSylkAddress))
					{
						//unsubscribe observer
						deviceSubs.unsubscribeAll();

						return null;
					}
				}
			}

			//check sylk address range
			if (!SylkDeviceUILayoutCreator.validateSylkAddress(sylkTIFolder.getAllDevices(), this))
			{
				return null;
			}

			saveTask.updateProgress(50);

			BIOTerminal terminalArray[]    = (BIOTerminal[])terminalDetails.getListOfInputsAndOutputs();
			BSylkAdvancedProperties sylkAdvancedProperties = null;

			//cleanup stale data for any terminal
			for (int i = 0; i < terminalArray.length; i++)
			{
				//get associated sylk advanced properties
				sylkAdvancedProperties  = terminalArray[i].getSylkAdvancedProperties();

				//remove properties if terminal has no sylk address
				if (null != sylkAdvancedProperties)
				{
					if (-1 ==  terminalArray[i].getSylkAddress())
					{
						Property[] sylkProperties = sylkAdvancedProperties.getDynamicPropertiesArray();

						for (int j = 0; j < sylkProperties.length; j++)
						{
							sylkAdvancedProperties.remove(sylkProperties[j]);
						}
					}
				}

				//reset source pin & address for outputs which are not assigned
				BIOTerminal tmpTerminal  = terminalArray[i];
				String terminalName      = tmpTerminal.getName();

				if (tmpTerminal instanceof IMOTerminal)
				{
					int selectedOutputType  = ((IMOTerminal)tmpTerminal).getOutputType();

					//check hardware mode
					if ( (1 == selectedOutputType) || (3 == selectedOutputType))
					{
						//check if output1 is not an empty set
						if ( !outputsWithZeroSylkAddress.contains(terminalName + encodedStrings[15]))
						{
							//reset source pin & address for output1
							onboardCreator.setTerminal1AndUpdateFlags(tmpTerminal, -1);
							tmpTerminal = (BIOTerminal)terminalDetails.get(terminalName);

							onboardCreator.setSylkAddressAndUpdateFlags(tmpTerminal, -1);
						}

						//check if output2 is not an empty set
						if ( !outputsWithZeroSylkAddress.contains(terminalName + encodedStrings[17]))
						{
							//reset source pin & address for output2
							onboardCreator.setTerminal2AndUpdateFlags((IMOTerminal)tmpTerminal, -1);
							tmpTerminal = (BIOTerminal)terminalDetails.get(terminalName);

							onboardCreator.setSylkAddressAndUpdateFlags(tmpTerminal, -1);
						}

						//continue to the next terminal
						continue;
					}
				}

				//update source property of terminal
				if ( !outputsWithZeroSylkAddress.contains(terminalName))
				{
					onboardCreator.setTerminal1AndUpdateFlags(tmpTerminal, -1);
					tmpTerminal = (BIOTerminal)terminalDetails.get(terminalName);

					onboardCreator.setSylkAddressAndUpdateFlags(tmpTerminal, -1);
				}
			}

			saveTask.updateProgress(lexicon.getText(encodedStrings[16]));

			//save all changes
			saveTask.updateProgress(80);

			synchronized (device)
			{
				//set the terminals info in the copy.
				((BComponent)device).set(encodedStrings[10], terminalDetails);
				((BComponent)device).set(encodedStrings[14], sylkTIFolder);

				//set modified flags
				applyModifiedFlags();

				//refresh the copy.
				terminalDetails = (BTerminalDetails)((BComponent)device).get(encodedStrings[10]);
				terminalDetails.saveTerminalDetails();
			}

			saveTask.updateProgress(90);

			//unsubscribe observer
			deviceSubs.unsubscribeAll();

			//save successful
			saveSucceeded = true;

			return obj;
		}
		finally
		{
			finishSave(saveSucceeded);
		}
	}

	/**
	 * Clear error flag, update progress bar and display error screen if save was unsuccessful.
	 *
	 * @param success whether the save completed
	 */
	private final void finishSave(final boolean success)
	{
		//remove error flag
		try
		{
			((BComponent)device).remove(encodedStrings[7]);
			((IDeviceMode)device).setSErrorStatus("");
		}

		catch (NoSuchSlotException ignore)
		{
			//that's fine - flag doesn't exist if we're here...
		}

		//complete save task
		saveTask.updateProgress(lexicon.getText(encodedStrings[6]));
		new SaveCompletionTask(this, success).start();
	}

	/**
	 * This method set the given flag as true in the modifiedFlags.
	 * @param flagIndex the index of modified flags.
	 *
	 */
	protected void setModifiedFlags(int flagIndex)
	{
		modifiedFlags.set(flagIndex);
	}

	/**
	 * This method will apply all the modified flags set.
	 *
	 */
	private final void applyModifiedFlags()
	{
		if (modifiedFlags.get(ALL))
		{
			BUtilityClass.setLibItemModifiedFlag(device);
			BUtilityClass.setApplicationLogicCompileStatus((BComponent)device, null, 3, null);
			BUtilityClass.setNIChangeFlag((BComponent)device, null, 3, null);
		}
		else if (modifiedFlags.get(FB_MODIFIED))
		{
			BUtilityClass.setLibItemModifiedFlag(device);
			BUtilityClass.setApplicationLogicCompileStatus((BComponent)device, null, 1, null);
		}

		if (modifiedFlags.get(SYLKIO_EXTENSION_MODIFIED))
		{
			BUtilityClass.setLibItemModifiedFlag(device);
			BUtilityClass.setSylkIoExtensionModified(device, true);
			BUtilityClass.setApplicationLogicCompileStatus((BComponent)device,
					null, 1, null);
		}
	}

	/**
	 * Method checks if output terminal is mapped to floating connector.
	 *
	 * @param terminal the terminal to check
	 * @return true if the terminal is an output whose default output type is the floating one
	 */
	public boolean isOutputFloating(BIOTerminal terminal)
	{
		//check null
		if (null == terminal)
		{
			return false;
		}

		//check if mapped terminal is floating
		if (terminal instanceof IMOTerminal)
		{
			String defaultOutputPinName = BUtilityClass.getModelFactoryReference(
					device.getControllerModel()).getIoInfoObject().getDefaultOutputType(terminal);

			if (defaultOutputPinName.equalsIgnoreCase(encodedStrings[22]))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the toolbar of the view.
	 *
	 * @return the view toolbar
	 */
	public BToolBar getViewToolBar()
	{
		return ((ISpyderDevice)getCurrentValue())
				.getCommonViewToolBarObject().getViewToolBar(this, super.getViewToolBar());
	}

	/**
	 * Overrides base class's method for handling Component events to handle the specific action for WiringDiagram.
	 *
	 * @param event the component event
	 */
	@Override
	public void handleComponentEvent(final BComponentEvent event)
	{
		//base class handling to update mode label
		super.handleComponentEvent(event, this.device, modeLabel, statusLabel, titleLabel, titleImage);

		//check whether child node is added or removed
		if (encodedStrings[1].equalsIgnoreCase(event.getSlotName()))
		{
			checkSylkDeviceCountAndDisableAddButton();
		}
	}

	/**
	 * Called when editing is complete; no further validation is done here.
	 *
	 */
	@Override
	public void validateComplete()
	{
	}

	/**
	 * Starts new sylk tab to add it as new device.
	 */
	public void handleAddIOModule()
	{
		//create new tab
		SylkDeviceUILayoutCreator localCreator = new SylkDeviceUILayoutCreator();

		tabManager.addTab(localCreator);

		sylkCreators.put(localCreator.getSylkDevice().getDeviceName(), localCreator);
	}

	/**
	 * Update destination swap details for given point.
	 *
	 * @param backupInfo the swap details to update
	 */
	public void updateDestinationDetails(TerminalsToSwap backupInfo)
	{
		//check if destination has empty selection
		if (null == backupInfo.getNewDropDownContent())
		{
			backupInfo.setDestSylkAddress(-1);
			backupInfo.setDestSylkPin(null);
			backupInfo.setDestDropDown(null);
			return;
		}

		//get ui creator
		TerminalUIcreator creator  = findCreatorForPoint(backupInfo.getNewDropDownContent());

		//update swap info
		applySwapDestination(backupInfo, creator);
	}

	/**
	 * Method returns the creator that contains the specified point.
	 *
	 * @param pointName name of the point
	 * @return UI Creator.
	 */
	private final TerminalUIcreator findCreatorForPoint(String pointName)
	{
		//check onboard tab
		if (onboardCreator.containsPoint(pointName))
		{
			return onboardCreator;
		}

		//check all sylk devices
		SylkDeviceUILayoutCreator localCreator = null;

		Iterator iteratorObject =  sylkCreators.entrySet().iterator();

		while (iteratorObject.hasNext())
		{
			localCreator = (SylkDeviceUILayoutCreator)((Map.Entry)iteratorObject.next()).getValue();

			if (localCreator.containsPoint(pointName))
			{
				return localCreator;
			}
		}

		return null;
	}

	/**
	 * Update destination swap details for given point.
	 *
	 * @param backupInfo the swap details to update
	 * @param creator the creator holding the destination point
	 */
	private final void applySwapDestination(TerminalsToSwap backupInfo, TerminalUIcreator creator)
	{
		//check if creator is null
		if ( (null == backupInfo) || (null == creator))
		{
			return;
		}

		//update destination swap details
		backupInfo.setDestSylkAddress(creator.getDeviceAdddress());
		backupInfo.setDestSylkPin(creator.getPin(backupInfo.getNewDropDownContent()));
		backupInfo.setDestDropDown(creator.getListDropDown(backupInfo.getDestSylkPin()));
	}

	/**
	 * Method checks if terminal swapping is allowed.
	 *
	 * @param backupInfo the swap details
	 * @return true if swapping can be performed.
	 */
	public boolean wantToSwap(TerminalsToSwap backupInfo)
	{
		boolean         dialogResponse          = true;
		boolean         isOldPointFloatingMO    = false;
		boolean         isNewPointFloatingMO    = false;

		//if source drop down has selection but destination drop down is empty
		if ( (null != backupInfo.getOldDropDownContent()) && (null == backupInfo.getDestDropDown()))
		{
			dialogResponse = false;

			//check if other dropdown contains floating mo
			if (onboardCreator.isFloatingMO(backupInfo.getNewDropDownContent()))
			{
				if (!(dialogResponse = checkSwapAllowed(backupInfo, true, false)))
				{
					return dialogResponse;
				}
			}

			//check if old point is floating mo
			if (onboardCreator.isFloatingMO(backupInfo.getOldDropDownContent()))
			{
				if (4 == BDialog.confirm(this,
						encodedStrings[3],
						new StringBuffer().append(backupInfo.getOldDropDownContent()).append(encodedStrings[4]).toString()))
				{
					dialogResponse = true;
				}
			}

			//ask user if he wants to perform
			else
			{
				if (4 == BDialog.confirm(this,
						encodedStrings[3],
						new StringBuffer().append(backupInfo.getOldDropDownContent()).append(encodedStrings[19]).toString()))
				{
					dialogResponse = true;
				}
			}
		}

		//if source drop down has selection but destination item is empty
		else if ( (null != backupInfo.getOldDropDownContent()) && (null == backupInfo.getNewDropDownContent()))
		{
			dialogResponse = false;

			if (onboardCreator.isFloatingMO(backupInfo.getOldDropDownContent()))
			{
				if (4 == BDialog.confirm(this,
						encodedStrings[3],
						new StringBuffer().append(backupInfo.getOldDropDownContent()).append(encodedStrings[4]).toString()))
				{
					dialogResponse = true;
				}
			}

			//ask user if he wants to perform
			else
			{
				if (4 == BDialog.confirm(this, encodedStrings[3], encodedStrings[20]))
				{
					dialogResponse = true;
				}
			}
		}

		//Source and Destination Drop Downs have selection and item is not matching with it
		//then need to confirm with user to perform the swap
		else if ( (null != backupInfo.getSourceDropDown()) && (null != backupInfo.getDestDropDown()))
		{
			//check if swap address is valid.
			if (  (null != backupInfo.getOldDropDownContent())
					&& (-1 == backupInfo.getDestDropDown().getList().indexOfItem(backupInfo.getOldDropDownContent())))
			{
				dialogResponse = false;

				if (4 == BDialog.confirm(this,
						encodedStrings[3],
						new StringBuffer().append(backupInfo.getOldDropDownContent()).append(encodedStrings[19]).toString()))
				{
					//cancel the swap as there is nothing to swap
					backupInfo.setOldDropDownContent(null);
					dialogResponse = true;
				}

				//if user want no to perform the swap
				if (!dialogResponse)
				{
					return dialogResponse;
				}
			}

			//check if new point is floating mo and old points is null
			if (  (null == backupInfo.getOldDropDownContent()) && (null != backupInfo.getNewDropDownContent())
					&& onboardCreator.isFloatingMO(backupInfo.getNewDropDownContent()))
			{
				if (!(dialogResponse = checkSwapAllowed(backupInfo, true, false)))
				{
					return dialogResponse;
				}
			}

			//check if swap is not to be performed if terminals are from different component(s)
			//get component names for both items
			String oldTermComponentName   = onboardCreator.getActualSelectedSourceItem(backupInfo.getOldDropDownContent());
			String newTermComponentName   = onboardCreator.getActualSelectedSourceItem(backupInfo.getNewDropDownContent());

			if (  (null != oldTermComponentName) && (null != newTermComponentName)
					&& !oldTermComponentName.equalsIgnoreCase(newTermComponentName))
			{
				//check if selected items are floating MO(s)
				isOldPointFloatingMO  = onboardCreator.isFloatingMO(backupInfo.getOldDropDownContent());
				isNewPointFloatingMO  = onboardCreator.isFloatingMO(backupInfo.getNewDropDownContent());

				if (isOldPointFloatingMO && !isNewPointFloatingMO)
				{
					TerminalsToSwap tempBackupInfo = new TerminalsToSwap();

					//reverse old and new points
					tempBackupInfo.setNewDropDownContent(backupInfo.getOldDropDownContent());
					tempBackupInfo.setSourceDropDown(backupInfo.getDestDropDown());
					tempBackupInfo.setSourceSylkAddress(backupInfo.getDestSylkAddress());
					tempBackupInfo.setSourceSylkPin(backupInfo.getDestSylkPin());

					dialogResponse = checkSwapAllowed(tempBackupInfo, true, true);

					return dialogResponse;
				}

				//if both old and new points are floating MO(s) - go ahead and perform swap
				if ( !(isOldPointFloatingMO && isNewPointFloatingMO))
				{
					//check if swap is allowed
					dialogResponse = checkSwapAllowed(backupInfo, false, false);

					//if swap is not allowed
					if (!dialogResponse)
					{
						return dialogResponse;
					}
				}
			}
		}

		return dialogResponse;
	}

	/**
	 * Method will check if user want to check swapping of floating mo between terminals.
	 *
	 * @param backupInfo the swap details
	 * @param showDialog passed on when looking for a pin to assign
	 * @param reverseResponse whether to ask the user instead of showing an error
	 * @return true if the swap may go on
	 */
	private final boolean checkSwapAllowed(TerminalsToSwap backupInfo, boolean showDialog, boolean reverseResponse)
	{
		//get floating MO Point Name
		String anotherFloatingMOName = onboardCreator.getAnotherTerminalNameOfFloatingMO(backupInfo.getNewDropDownContent());

		//if name is null - exit with true
		if (null == anotherFloatingMOName)
		{

			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[5]).append(backupInfo.getNewDropDownContent()).append('\'').toString());

			return true;
		}

		//get terminal list creator
		TerminalUIcreator localCreator = findCreatorForPoint(anotherFloatingMOName);

		//check for pin
		if (null == localCreator)
		{
			localCreator  = getUICreatorBySylkAddress(backupInfo.getSourceSylkAddress());

			//check if pin is available to assign
			if (  (localCreator.getPinToAssign(anotherFloatingMOName, showDialog, backupInfo.getSourceSylkPin()))
							==  null)
			{
				BDialog.error(this, encodedStrings[3], new StringBuffer()
						.append(onboardCreator.getActualSelectedSourceItem(anotherFloatingMOName)).append(encodedStrings[2]).toString());
				return false;
			}

			return true;
		}

		//check for same source
		if (backupInfo.getSourceSylkAddress() == localCreator.getDeviceAdddress())
		{
			//swapping for same source is allowed - no editing for floating MO involved
			return true;
		}

		//get terminal list creator
		localCreator = getUICreatorBySylkAddress(backupInfo.getSourceSylkAddress());

		//check for pin - prompt user to reassign floating MO if requested
		if (  localCreator.getPinToAssign(anotherFloatingMOName, true, backupInfo.getSourceSylkPin()) == null)
		{
			//check if user want to perform swap
			if (reverseResponse)
			{
				if (4
						== BDialog.confirm(this,
						encodedStrings[3], new StringBuffer().append(backupInfo.getNewDropDownContent()).append(encodedStrings[4]).toString()))
				{
					return true;
				}
				else
				{
					return false;
				}
			}

			//produce error dialog - swapping must be stopped
			BDialog.error(this, encodedStrings[3], new StringBuffer().append(onboardCreator.getActualSelectedSourceItem(anotherFloatingMOName)).append(encodedStrings[2]).toString());

			//return false - terminate swap
			return false;
		}

		return true;
	}

	/**
	 * Perform swap operation between terminals.
	 *
	 * @param backupInfo the swap details
	 */
	public void doSwapping(TerminalsToSwap backupInfo)
	{
		//old selection is empty - clear destination drop down
		if (  (null == backupInfo.getOldDropDownContent()) && (null != backupInfo.getDestDropDown()))
		{
			//set old source selection to empty
			backupInfo.getDestDropDown().setSelectedItem(encodedStrings[0]);

			//update source & destination drop down map(s)
			updateSourceMapFor(backupInfo);
			updateDestinationMap(backupInfo);
		}

		//swap selection for source & destination drop downs
		else if ( (null != backupInfo.getSourceDropDown()) && (null != backupInfo.getDestDropDown()))
		{
			//set old selection into new drop down
			backupInfo.getDestDropDown().setSelectedItem(backupInfo.getOldDropDownContent());

			//update source & destination drop down map(s)
			updateSourceMapFor(backupInfo);
			updateDestinationMap(backupInfo);
		}

		//old selection exists but there is no destination drop down
		else if ( (null != backupInfo.getOldDropDownContent()) && (null == backupInfo.getDestDropDown()))
		{
			//update source drop down selection
			updateSourceMapFor(backupInfo);
		}

		//old is null and there is no destination drop down
		else if ( (null == backupInfo.getOldDropDownContent()) && (null == backupInfo.getDestDropDown()))
		{
			//update source drop down selection
			updateSourceMapFor(backupInfo);
		}

		//set sylk_io_dirty flag - if swapping is relevant to sylk object(s)
		if (  (-1 != backupInfo.getDestSylkAddress()) || (-1 != backupInfo.getSourceSylkAddress()))
		{
			markSylkIoModified();
		}
	}

	/**
	 * Sync the new selection in drop down widget with the destination map.
	 *
	 * @param backupInfo the swap details
	 */
	private final void updateDestinationMap(TerminalsToSwap backupInfo)
	{
		//get device ui creator and update map
		getUICreatorBySylkAddress(backupInfo.getDestSylkAddress()).updateDestMap(backupInfo);
	}

	/**
	 * Sync the selection in drop down widget with the source map.
	 *
	 * @param backupInfo the swap details
	 */
	private final void updateSourceMapFor(TerminalsToSwap backupInfo)
	{
		getUICreatorBySylkAddress(backupInfo.getSourceSylkAddress()).updateSourceMap(backupInfo);
	}

	/**
	 * returns TerminalUIcreator based on the information provided in the address
	 * @param address sylk address, or -1 for the onboard terminals
	 * @return the matching UI creator
	 */
	protected TerminalUIcreator getUICreatorBySylkAddress(int address)
	{
		//no sylk address
		if (-1 == address)
		{
			//get onboard creator
			return onboardCreator;
		}

		BSylkIODevice sylkDevice  = (BSylkIODevice)sylkTIFolder.getDeviceByAddress(address);

		//get sylk device creator
		return  (TerminalUIcreator)  sylkCreators.get(sylkDevice.getDeviceName());
	}

	/**
	 * Check if floating MO selection needs to be adjusted.
	 *
	 * @param backupInfo the swap details
	 */
	public void swapAnotherFloatingMO(TerminalsToSwap backupInfo)
	{
		//check if old selection is floating MO
		if (  (  (null != backupInfo.getOldDropDownContent()) && (null == backupInfo.getDestDropDown()))
				|| ((null != backupInfo.getOldDropDownContent()) && (null == backupInfo.getNewDropDownContent())))
		{
			//if old point is floating MO
			if (onboardCreator.isFloatingMO(backupInfo.getOldDropDownContent()))
			{
				//remove item from another drop down
				clearFloatingMO(backupInfo);
			}

			//if user want to perform swap then we need to swap another floating MO as well
			else if (onboardCreator.isFloatingMO(backupInfo.getNewDropDownContent()))
			{
				//switch floating MO to old drop down
				moveFloatingMO(backupInfo);
			}
		}
		else

			//if new point is floating MO
			if (  (  (null != backupInfo.getSourceDropDown()) && (null != backupInfo.getDestDropDown())
							&& onboardCreator.isFloatingMO(backupInfo.getNewDropDownContent()))
							|| ((null == backupInfo.getOldDropDownContent()) && (null != backupInfo.getNewDropDownContent())))
			{
				//switch floating MO to old drop down
				moveFloatingMO(backupInfo);
			}
			else

				//check if both items are floating MO - swap source and destination
				if (  (null != backupInfo.getSourceDropDown()) && (null != backupInfo.getDestDropDown())
						&& onboardCreator.isFloatingMO(backupInfo.getOldDropDownContent()))
				{
					TerminalsToSwap newBackupInfo = new TerminalsToSwap();

					//reverse backup info
					newBackupInfo.setOldDropDownContent(backupInfo.getNewDropDownContent());
					newBackupInfo.setNewDropDownContent(backupInfo.getOldDropDownContent());

					newBackupInfo.setSourceDropDown(backupInfo.getDestDropDown());
					newBackupInfo.setSourceSylkAddress(backupInfo.getDestSylkAddress());
					newBackupInfo.setSourceSylkPin(backupInfo.getDestSylkPin());

					//perform swapping for destination
					moveFloatingMO(newBackupInfo);
				}
	}

	/**
	 * Method will clear floating MO selection.
	 *
	 * @param backupInfo the swap details
	 */
	private final void clearFloatingMO(TerminalsToSwap backupInfo)
	{
		//get floating MO Point Name
		String otherFloatingMOName  =  onboardCreator.getAnotherTerminalNameOfFloatingMO(backupInfo.getOldDropDownContent());

		//check if point if free or assigned to other terminal
		if (null == otherFloatingMOName)
		{
			return;
		}

		BListDropDown anotherDropDown = null;

		//get terminal list creator
		TerminalUIcreator localCreator = findCreatorForPoint(otherFloatingMOName);

		SylkPin          pin = localCreator.getPin(otherFloatingMOName);
		anotherDropDown      = localCreator.getListDropDown(pin);
		anotherDropDown.setSelectedItem(encodedStrings[0]);

		//update another drop down list map
		TerminalsToSwap backup = new TerminalsToSwap();

		backup.setSourceSylkAddress(localCreator.getDeviceAdddress());
		backup.setSourceSylkPin(pin);

		localCreator.updateSourceMap(backup);

		//refresh drop down
		anotherDropDown.repaint();
		anotherDropDown.relayout();
	}

	/**
	 * Method will move the other half of a floating MO next to the newly selected one.
	 *
	 * @param backupInfo the swap details
	 */
	private final void moveFloatingMO(TerminalsToSwap backupInfo)
	{
		//check for floating terminal
		if ( !onboardCreator.isFloatingMO(backupInfo.getNewDropDownContent()))
		{
			return;
		}

		//get floating MO Point Name
		String otherFloatingMOName = onboardCreator.getAnotherTerminalNameOfFloatingMO
								(backupInfo.getNewDropDownContent());



		//get terminal list creator
		TerminalUIcreator localCreator = findCreatorForPoint(otherFloatingMOName);

		//check for pin
		if (null == localCreator)
		{
			localCreator  = getUICreatorBySylkAddress(backupInfo.getSourceSylkAddress());

			//check if pin is available to assign
			SylkPin tmpPin = localCreator.getPinToAssign(otherFloatingMOName,
					true, backupInfo.getSourceSylkPin());


			//get drop down
			BListDropDown newListPointer  = localCreator.getListDropDown(tmpPin);

			//update selection
			newListPointer.setSelectedItem(otherFloatingMOName);

			//update source
			TerminalsToSwap tempBackupInfo = new TerminalsToSwap();
			tempBackupInfo.setSourceSylkAddress(localCreator.getDeviceAdddress());
			tempBackupInfo.setSourceSylkPin(tmpPin);
			tempBackupInfo.setNewDropDownContent(otherFloatingMOName);

			//set the new item selection
			localCreator.updateSourceMap(tempBackupInfo);

			//update drop down widget
			newListPointer.repaint();
			newListPointer.relayout();

			return;
		}

		//if destination source addresses are different
		if (backupInfo.getSourceSylkAddress() != localCreator.getDeviceAdddress())
		{
			TerminalUIcreator uiCreator = null;
			SylkPin pin                 = null;

			//get component names for both items
			String oldTermComponentName  =  onboardCreator.getActualSelectedSourceItem(backupInfo.getOldDropDownContent());
			String newTermComponentName  =  onboardCreator.getActualSelectedSourceItem(backupInfo.getNewDropDownContent());

			if ( (null != oldTermComponentName) && (null != newTermComponentName)
					&& !oldTermComponentName.equalsIgnoreCase(newTermComponentName))
			{
				//check if selected items are floating MO(s)
				if (onboardCreator.isFloatingMO(backupInfo.getOldDropDownContent()))
				{
					uiCreator = getUICreatorBySylkAddress(backupInfo.getSourceSylkAddress());

					//get assigned pin
					pin = uiCreator.getPin(onboardCreator.getAnotherTerminalNameOfFloatingMO(backupInfo.getOldDropDownContent()));
				}
			}

			//if pin is not availble - try to assign one
			uiCreator = getUICreatorBySylkAddress(backupInfo.getSourceSylkAddress());

			if (null == pin)
			{
				pin  = uiCreator.getPinToAssign(otherFloatingMOName, true, backupInfo.getSourceSylkPin());

				//if pin is null -  swap floating MO selection to "none"
				if (null == pin)
				{
					//set old selection to new selection
					backupInfo.setOldDropDownContent(backupInfo.getNewDropDownContent());

					clearFloatingMO(backupInfo);
					return;
				}
			}

			//get drop down
			BListDropDown newListPointer  = uiCreator.getListDropDown(pin);

			//get old list pointer
			SylkPin anotherPin            = localCreator.getPin(otherFloatingMOName);

			BListDropDown anotherPointer  = localCreator.getListDropDown(anotherPin);

			//get current selection of the target pin
			String oldDropDownContent     = uiCreator.getPointName(pin);

			//move the floating MO to the new pin and the previous selection of that pin to the old one
			TerminalsToSwap tempBackupInfo1  = new TerminalsToSwap();

			//set sylk device uicreator
			tempBackupInfo1.setOldDropDownContent(oldDropDownContent);
			tempBackupInfo1.setNewDropDownContent(otherFloatingMOName);
			tempBackupInfo1.setSourceSylkPin(pin);
			tempBackupInfo1.setSourceDropDown(newListPointer);
			tempBackupInfo1.setSourceSylkAddress(uiCreator.getDeviceAdddress());

			//set onboard uicreator
			tempBackupInfo1.setDestSylkAddress(localCreator.getDeviceAdddress());
			tempBackupInfo1.setDestSylkPin(anotherPin);
			tempBackupInfo1.setDestDropDown(anotherPointer);




			newListPointer.setSelectedItem(otherFloatingMOName);
			if (null == oldDropDownContent)
			{
				anotherPointer.setSelectedItem(encodedStrings[0]);
			}

			else
			{
				anotherPointer.setSelectedItem(oldDropDownContent);
			}

			//update source map
			updateSourceMapFor(tempBackupInfo1);
			updateDestinationMap(tempBackupInfo1);

			//refresh new drop down widget
			newListPointer.repaint();
			newListPointer.relayout();

			//refresh old drop down widget
			anotherPointer.repaint();
			anotherPointer.relayout();

			//if the moved point is also a floating MO, move both of its halves as well
			if (onboardCreator.isFloatingMO(oldDropDownContent) )
			{
				//move it to original source
				tempBackupInfo1.setNewDropDownContent(oldDropDownContent);
				tempBackupInfo1.setSourceSylkAddress(tempBackupInfo1.getDestSylkAddress());
				tempBackupInfo1.setSourceSylkPin(tempBackupInfo1.getDestSylkPin());
				moveFloatingMO(tempBackupInfo1);

				//move the dest to previous MO
				String movedFloatingMOName       = onboardCreator.getAnotherTerminalNameOfFloatingMO(oldDropDownContent);
				tempBackupInfo1.setNewDropDownContent(movedFloatingMOName);
				tempBackupInfo1.setSourceSylkAddress(tempBackupInfo1.getDestSylkAddress());
				tempBackupInfo1.setSourceSylkPin(localCreator.getPin(movedFloatingMOName));
				moveFloatingMO(tempBackupInfo1);
			}
		}
	}

	protected void checkSylkDeviceCountAndDisableAddButton()
	{
		int sylkDeviceCount = sylkTIFolder.getChildren(
				(sylkDeviceClass == null) ? sylkDeviceClass = loadClass(encodedStrings[23], false)
						: sylkDeviceClass).length;

		if (isSpyder2OrLater() && (sylkDeviceCount < maxSylkDevices))
		{
			addButton.setEnabled(true);
		}
		else
		{
			addButton.setEnabled(false);
		}
	}

	/**
	 * Method will mark the view dirty and set the sylk IO extension modified flag.
	 */
	void markSylkIoModified()
	{
		//set dirty
		dirty = true;

		//set modified flags

		modifiedFlags.set(SYLKIO_EXTENSION_MODIFIED);
	}

	static void setDirtyFlag(BWiringDiagram widget, boolean value) {
		widget.dirty = value;
	}
	static final BObject doSaveTerminals(BWiringDiagram widget) {
		return widget.saveTerminalAssignments();
	}

	private final void initFields()
	{
		modeLabel             = new BLabel();
		statusLabel           = new BLabel();
		titleLabel            = new BLabel();
		titleImage            = BImage.make(BOrd.make(new StringBuffer(encodedStrings[9]).append(TYPE.getModule().getModuleName()).append(encodedStrings[24]).toString()));

		tabManager            = new TabManager(this);

		this.onboardWidget    = null;
		this.onboardCreator   = null;
		this.contentPane      = null;

		sylkCreators          = null;
		dirty                 = false;

		modifiedFlags         = null;
		maxSylkDevices        = 14;
		unassignedIOList      = null;
		terminals             = null;
	}

	/**
	 * This constructor initializes the widget object.
	 *
	 */
	public BWiringDiagram()
	{
		initFields();
	}

	/**
	 * This function loads the Class as per the input provided.
	 *
	 * @param name class name
	 * @param initialize if false, the component type of the loaded class is returned
	 * @return Class class
	 */
	static Class loadClass(final String name, final boolean initialize)
	{
		try
		{
			Class c = Class.forName(name);

			if (!initialize)
			{
				c = c.getComponentType();
			}

			return c;
		}
		catch (ClassNotFoundException x)
		{
			throw new NoClassDefFoundError (x.getMessage());
		}
	}

	/**
	 * First stage of string decoding: a single character string has its character XORed with 25.
	 */
	private final static char[] decodeChars(final String s)
	{
		char[] ain = s.toCharArray();
		char[] bin = ain;

		do
		{
			if (bin.length >= 2)
			{
				return ain;
			}

			ain  = bin;
			bin  = ain;
		}
		while (bin.length == 0);

		bin[0] ^= 25;
		return ain;
	}

	/**
	 * Second stage of string decoding: every character is XORed with a key chosen by its position.
	 */
	private final static String decodeString(final char[] s)
	{
		int     len      = s.length;
		int     i        = 0;

		//a single character is decoded before the length is checked
		boolean checkEnd = len > 1;

		while (true)
		{
			if (checkEnd && (len <= i))
			{
				return new String(s).intern();
			}

			int key;

			switch (i % 5)
			{
			case 0:
				key = 13;
				break;
			case 1:
				key = 12;
				break;
			case 2:
				key = 18;
				break;
			case 3:
				key = 72;
				break;
			default:
				key = 25;
				break;
			}

			s[i]  = (char)(s[i] ^ key);
			i++;
			checkEnd = true;
		}
	}

	/**
	 * Indices of the modified flags.
	 */
	public static final int ALL                         = 0;
	public static final int FB_MODIFIED                 = 1;
	public static final int SYLKIO_EXTENSION_MODIFIED   = 2;
	public static final Type TYPE;
	private BLabel modeLabel;
	private BLabel statusLabel;
	private BLabel titleLabel;
	private BImage titleImage;

	/**
	 * This stores the tab manager object for the view.
	 */
	TabManager            tabManager;

	/**
	 * This stores the onboard widget object.
	 */
	BWidget               onboardWidget;

	/**
	 * This stores the creator object associated with the onboard widget.
	 */
	OnboardUILayoutCreator  onboardCreator;

	/**
	 * This stores the content added to the wiring diagram view.
	 */
	private BEdgePane     contentPane;

	/**
	 * This stores the references of sylk device UI Layout creator objects for the view.
	 */
	private LinkedHashMap    sylkCreators;

	/**
	 * This stores the reference of the object on which this view works.
	 */
	ISpyderDevice               device;

	/**
	 * This stores the SubscriptionManager for the button.
	 */
	ButtonSubscriber      buttonSubscriber;

	/**
	 * This stores the Lexicon using which the message strings are retrieved.
	 */
	Lexicon               lexicon;

	/**
	 * This stores the reference to the TerminalAssignmentHandler object.
	 */
	BITerminalAssignmentHandler  assignmentHandler;

	/**
	 * This stores the reference of the TerminalDetails object.
	 */
	BTerminalDetails            terminalDetails;

	/**
	 * This stores the reference of the SylkTIFolder object.
	 */
	BSylkTIFolder           sylkTIFolder;

	/**
	 * This is Reference of the button to manage AutoAssign.
	 */
	BButton autoAssignButton;

	/**
	 * This is Reference of the button to manage removal of the IO module.
	 */
	BButton removeButton;

	/**
	 * This is Reference of the button to manage edit of the IO module.
	 */
	BButton editButton;

	/**
	 * This is Reference of the button to manage addition of the IO module.
	 */
	BButton addButton;

	/**
	 * This stores the reference to the task which saves the wiring/assignments.
	 */
	SaveTask              saveTask;

	/**
	 * This stores the flag which identifies whether the wiring diagram is dirty or not.
	 */
	private boolean       dirty;

	/**
	 * This stores the modifiedFlags which will be used to set the modified flags.
	 */
	private BitSet        modifiedFlags;

	/**
	 * This stores the max limit for number of sylk devices allowed in onboard IO container.
	 */
	private int           maxSylkDevices;
	static Class bindingClass;
	static Class sylkIoDeviceClass;
	static Class sylkDeviceClass;
	static Class classCache;
	ArrayList unassignedIOList;
	BIOTerminal[] terminals;
	private static final String[] encodedStrings;
}
