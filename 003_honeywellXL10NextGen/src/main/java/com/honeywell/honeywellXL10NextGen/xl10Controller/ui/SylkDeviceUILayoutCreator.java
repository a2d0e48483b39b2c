/*
 * Builds and drives the editor panel for one Sylk I/O device inside a wiring diagram. The panel
 * has a header layout (name, model, address, description and advanced summary labels), the chosen
 * model's pin layout in the centre, and a footer with an advanced button, all inside a scroll
 * pane. getUILayout runs initDevice, loadLayout, subscribeLayout and buildLayout in that order,
 * and the widget fields bound there are shared by every later handler. Subscribed widget events
 * come back to handlers that copy the model and address into the device, map pins to terminal
 * names and copy radio button facets into each terminal's advanced properties. Saving checks the
 * name, model and address before it writes terminals, and validateSylkAddress reports devices that
 * share an address.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.baja.ui.creator.BajaUICreator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.io.BCompatibleIOList;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IBITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDeviceModelEnum;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.text.BTextEditor;
import javax.baja.ui.text.commands.WordWrap;

public class SylkDeviceUILayoutCreator extends TerminalUIcreator
{
	/**
	 * Header and footer layout ords, built once in the static block from a shared prefix,
	 * BUtilityClass's module name and a per-layout suffix.
	 */
	private static final String headerLayoutOrd;
	private static final String footerLayoutOrd;
	/**
	 * Header and footer creators are made for every device. deviceCreator exists only for an
	 * existing device with a layout, or after a model is picked, so it can be null.
	 */
	private BajaUICreator headerCreator;
	private BajaUICreator deviceCreator;
	private BajaUICreator footerCreator;
	/**
	 * For a new device this is the instance read back from the folder by address, not the one
	 * constructed in initDevice.
	 */
	private BSylkIODevice sylkDevice;
	/**
	 * Set when getUILayout received no device; buildLayout then leaves the centre empty.
	 */
	private boolean isNewDevice;
	/**
	 * Set once a model with a different file descriptor is picked; refreshPins then stops
	 * restoring pin selections from existing terminal assignments.
	 */
	private boolean deviceModelChanged;

	BStringTextField nameTextField;
	BTextEditor descriptionEditor;
	BListDropDown modelDropDown;
	BListDropDown addressDropDown;
	BLabel addressWarningLabel;
	BLabel covLabel;
	BLabel failDetectLabel;
	BLabel updateRateLabel;
	BButton advancedButton;

	BScrollPane scrollPane;
	BEdgePane edgePane;
	/**
	 * Device name when the editor opened or at the last save; used to find the device in the
	 * folder when it is renamed.
	 */
	protected String oldSylkDeviceName;
	
	/**
	 * Text constants read by index across the class, each built at class load by xorChars and then
	 * decryptString. The static block reads index 45, and it works because this initializer comes
	 * first in the text.
	 */
	private static final String[] strings = {
		decryptString(xorChars("")), decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
		decryptString(xorChars("")), decryptString(xorChars("")),
		decryptString(xorChars("")), decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")), decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")), decryptString(xorChars("")),
		decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")), decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")), decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")), decryptString(xorChars("")),
		decryptString(xorChars("")), decryptString(xorChars(""))
	};

	static
	{
		// Both ords share the prefix and the module name and differ only in the appended suffix.
		headerLayoutOrd = new StringBuffer(strings[45]).append(BUtilityClass.TYPE.getModule()
				.getModuleName()).append(decryptString(xorChars("")))
						.toString();
		footerLayoutOrd = new StringBuffer(strings[45]).append(BUtilityClass.TYPE.getModule()
				.getModuleName()).append(decryptString(xorChars("")))
						.toString();
	}
	
	/**
	 * Returns null when an existing device has no UI layout; initDevice has already removed it
	 * from the folder and no panel is built.
	 */
	public BWidget getUILayout(BWiringDiagram diagram, BSylkIODevice sylkDevice)
	{
		// The diagram and its terminal map must be stored first, because initDevice reads the
		// folder and builds the subscriber from the diagram.
		this.wiringDiagram = diagram;
		this.terminalDetails = wiringDiagram.terminalDetails;
		if (!initDevice(sylkDevice))
		{
			return null;

		}
		// loadLayout binds the widgets that subscribeLayout subscribes, and buildLayout places the
		// creators' root widgets, so the order cannot change.
		loadLayout();
		subscribeLayout();
		buildLayout();
		return scrollPane;
	}

	/**
	 * Picks the device to edit and prepares the creators and subscriber. Returns false only for an
	 * existing device whose UI layout ord is null.
	 */
	private final boolean initDevice(BSylkIODevice sylkDevice)
	{
		BSylkTIFolder devFolder = wiringDiagram.sylkTIFolder;
		if (sylkDevice == null)
		{
			// A new device gets a unique address and name, is added to the folder, then is read
			// back by that address so later edits go to the folder's device.
			isNewDevice = true;
			this.sylkDevice = new BSylkIODevice();
			int nextAddress = SylkUtility.generateUniqueSylkAddress(devFolder);
			this.sylkDevice.setAddress(nextAddress);
			this.sylkDevice.setDeviceName(SylkUtility.generateUniqueSylkName(devFolder));
			devFolder.addDevice(this.sylkDevice);
			this.sylkDevice = (BSylkIODevice) devFolder.getDeviceByAddress(nextAddress);
		}
		else
		{
			this.sylkDevice = sylkDevice;
			if (this.sylkDevice.getUiLayout().isNull())
			{
				// Any folder entry under the device's name is removed before the method refuses to
				// build.
				if (devFolder.get(this.sylkDevice.getDeviceName()) != null)
					devFolder.remove(this.sylkDevice.getDeviceName());
				
				return false;
			}
			this.deviceCreator = new BajaUICreator(this.sylkDevice.getUiLayout());

		}
		// Recorded before any edit so handleSylkDeviceSave can detect a rename.
		this.oldSylkDeviceName = this.sylkDevice.getDeviceName();
		this.headerCreator = new BajaUICreator(BOrd.make(headerLayoutOrd));
		this.footerCreator = new BajaUICreator(BOrd.make(footerLayoutOrd));
		// The subscriber routes widget events back to this creator's handlers.
		subscriber = new SylkDeviceSubscriber(wiringDiagram, this);
		return true;
	}

	/**
	 * Stacks header, device layout and footer from top to bottom; a new device has no device
	 * layout, so the centre stays empty until a model is picked.
	 */
	private final void buildLayout()
	{
		edgePane = new BEdgePane();
		edgePane.setTop(headerCreator.getRootWidget());
		if (!isNewDevice)
			edgePane.setCenter(deviceCreator.getRootWidget());
		
		edgePane.setBottom(footerCreator.getRootWidget());
		scrollPane = new BScrollPane(edgePane);
		scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
		scrollPane.relayout();
		scrollPane.repaint();
		
	}

	/**
	 * Widgets are bound and lists filled for every device, but pins, summary labels and address
	 * choices load only when the device already has a file descriptor.
	 */
	private final void loadLayout()
	{
		bindWidgets();
		if (sylkDevice.getFileDescriptor().isNull())
			return;
		refreshPins();
		updateAdvancedLabels();
		selectAddress(sylkDevice.getSylkDevModel().getTag().toUpperCase());
	}

	private final void subscribeLayout()
	{
		subscribeWidgets();
	}

	/**
	 * The casts assume the header and footer layouts hold widgets of these types under these ids.
	 */
	private final void bindWidgets()
	{
		int i;
		nameTextField = (BStringTextField) headerCreator.getWidgetById(strings[38]);
		// Names longer than 30 characters cannot be typed.
		nameTextField.setMaximumLength(30);

		modelDropDown = (BListDropDown) headerCreator.getWidgetById(strings[32]);
		addressDropDown = (BListDropDown) headerCreator.getWidgetById(strings[34]);
		addressWarningLabel = (BLabel) headerCreator.getWidgetById(strings[42]);
		covLabel = (BLabel) headerCreator.getWidgetById(strings[36]);
		updateRateLabel = (BLabel) headerCreator.getWidgetById(strings[33]);
		failDetectLabel = (BLabel) headerCreator.getWidgetById(strings[37]);
		advancedButton = (BButton) footerCreator.getWidgetById(strings[43]);
		descriptionEditor = (BTextEditor) headerCreator.getWidgetById(strings[35]);

		nameTextField.setText(oldSylkDeviceName);
		covLabel.setText(BUtilityClass.lx.getText(strings[41]));
		updateRateLabel.setText(BUtilityClass.lx.getText(strings[39]));
		failDetectLabel.setText(BUtilityClass.lx.getText(strings[40]));
		hideAdvancedLabels();
		populateModelList();
		// The update step adds i and then increments it, and the loop stops once i exceeds 15, so
		// the list holds 1 to 15.
		for (i = 1;; addressDropDown.getList().addItem(BInteger.make(i++)))
		{

			if (i > 15)
				break;
		}
		// Preselects the device's current address; selectAddress later replaces this list with the
		// model's supported addresses.
		addressDropDown.setSelectedItem(BInteger.make(this.sylkDevice.getAddress()));

	}

	/**
	 * Fills the model list with a leading String "none" entry followed by the supported model
	 * details, and selects the one whose model equals the device's model.
	 */
	private final void populateModelList()
	{
		int count = 0;
		BList modelList = modelDropDown.getList();
		modelList.removeAllItems();
		modelList.addItem(strings[26]);
		modelDropDown.setSelectedIndex(0);

		// count follows i, and the +1 below skips the leading entry, so model i sits at list index
		// i+1; e.g. the third model is at index 3.
		SylkDeviceUILayoutCreator$SylkUIModelDetails[] supportedProxyModelDetails =
				SylkUtility.getSupportedSylkIODeviceUIDetails(wiringDiagram.device);
		for (int i = 0; i < supportedProxyModelDetails.length; i++, count++)
		{
			modelList.addItem(supportedProxyModelDetails[i]);
			if (this.sylkDevice.getSylkDevModel()
					.equals(supportedProxyModelDetails[i].getModel()))
			{
			
				modelDropDown.setSelectedIndex(count + 1);
				// The description is wrapped at 35 characters.
				descriptionEditor.setText((WordWrap.wrap(supportedProxyModelDetails[i]
						.getModelDescription(), 35)));
				
			}
		}
		modelDropDown.getList().setRenderer(new SylkModelListRenderer(this));
	}
	
	/**
	 * Also called from unsubscribeIfBound to restore these subscriptions after unsubscribeAll.
	 */
	private final void subscribeWidgets()
	{
		subscriber.subscribe(nameTextField);
		subscriber.subscribe(addressDropDown.getList());
		subscriber.subscribe(modelDropDown.getList());
		subscriber.subscribe(advancedButton);

	}

	/**
	 * The address reaches the device only through applySelectionToDevice, which ignores it while
	 * no model is selected.
	 */
	protected void handleSylkAddressList()
	{
		applySelectionToDevice();
		wiringDiagram.tabManager.updateUserChangesOnSelectedTab();

	}

	/**
	 * The "none" entry clears the centre, resets the device and restores addresses 1 to 15. A
	 * model whose file descriptor differs loads that model's layout, picks an address and rebuilds
	 * the pins. Reselecting the same descriptor returns early and skips the tab update.
	 */
	protected void handleSylkModelList()
	{
		Object oSelectedItem = modelDropDown.getSelectedItem();
		boolean userSelectedNone = false;
		if (oSelectedItem instanceof String)
		{
			String selectItem = (String) oSelectedItem;
			if (selectItem.equalsIgnoreCase(strings[26]))
			{
				userSelectedNone = true;
			}
		}
		if (userSelectedNone)
		{
			// A bare widget replaces the model layout so the old pin widgets leave the view.
			edgePane.setCenter(new BWidget());
			applySelectionToDevice();
			descriptionEditor.setText("");
			addressDropDown.getList().removeAllItems();
			for (int i = 1; i < 16; i++)
				addressDropDown.getList().addItem(BInteger.make(i));
			addressDropDown.setSelectedIndex(0);
			hideAdvancedLabels();
		}

		else if (oSelectedItem instanceof SylkDeviceUILayoutCreator$SylkUIModelDetails)
		{
			SylkDeviceUILayoutCreator$SylkUIModelDetails selectedModel = (SylkDeviceUILayoutCreator$SylkUIModelDetails) oSelectedItem;
			String selectedFileDesc = selectedModel.getFileDescriptor().toString();
			String sylkDeviceFileDesc = this.sylkDevice.getFileDescriptor().toString();
			// Descriptors are compared as text ignoring case; an unchanged model keeps its current
			// layout and pin state.
			if (sylkDeviceFileDesc.equalsIgnoreCase(selectedFileDesc))
				return;

			deviceModelChanged = true;
			wiringDiagram.markSylkIoModified();
			BOrd pxFile = selectedModel.getPxfile();
			// Later pin, button and radio lookups go through this new creator.
			this.deviceCreator = new BajaUICreator(pxFile);
			edgePane.setCenter(deviceCreator.getRootWidget());
			// The address must be chosen first, because applySelectionToDevice copies the selected
			// address into the device.
			selectUniqueAddress(selectedModel.getModelName());
			applySelectionToDevice();
			descriptionEditor.setText(WordWrap.wrap(selectedModel.getModelDescription(), 35));
			// Runs after the device is updated. With deviceModelChanged set, it does not restore
			// terminal selections belonging to the earlier layout.
			refreshPins();
			hideAdvancedLabels();
			edgePane.relayout();
			edgePane.repaint();
		}
		wiringDiagram.tabManager.updateUserChangesOnSelectedTab();

	}

	/**
	 * updateAdvancedLabels shows these labels again when a terminal needs them.
	 */
	private final void hideAdvancedLabels()
	{
		covLabel.setVisible(false);
		updateRateLabel.setVisible(false);
		failDetectLabel.setVisible(false);
	}

	/**
	 * Uses the model's supported addresses, or 1 to 15 when that list is null or empty, then shows
	 * the model's address warning wrapped at 50 characters.
	 */
	private final void populateAddressList(String deviceName)
	{
		String supportedAddressWarningMessage;
		ArrayList supportedAddress;
		supportedAddress = SylkUtility.getSupportedAddress(deviceName);
		if (supportedAddress == null || supportedAddress.size() <= 0)
		{
			addressDropDown.getList().removeAllItems();
			for (int i = 1; i < 16; i++)
				addressDropDown.getList().addItem(BInteger.make(i));

		}
		else
		{
			addressDropDown.getList().removeAllItems();
			for (int j = 0; j < supportedAddress.size(); ++j)
			{
				// Each entry is rebuilt as a BInteger from its text, so selecting by
				// BInteger.make(address) can match it.
				addressDropDown.getList().addItem(BInteger
						.make(supportedAddress.get(j).toString()));
			}
		}

		supportedAddressWarningMessage = SylkUtility.getSylkAddressWarningMessage(deviceName);
		addressWarningLabel.setText(WordWrap.wrap(supportedAddressWarningMessage, 50));

	}

	/**
	 * Selects the device's address when it is set (not -1); otherwise selects the first entry.
	 */
	private final void selectAddress(String tag)
	{
		populateAddressList(tag);
		if (-1 != this.sylkDevice.getAddress())
		{
			this.addressDropDown.getList()
					.setSelectedItem(BInteger.make(this.sylkDevice.getAddress()));
			return;
		}
		addressDropDown.getList().setSelectedIndex(0);
	}

	/**
	 * Keeps the current address if it is set and present in the new list. Otherwise selects the
	 * first address that isSylkAddressUnique accepts against all folder devices, or index 0 if
	 * none. E.g. if it rejects 1 and 2 but accepts 3, index 2 is selected.
	 */
	private final void selectUniqueAddress(String tag)
	{
		boolean foundUnique = false;
		populateAddressList(tag);

		if (-1 != this.sylkDevice.getAddress() && -1 != addressDropDown.getList()
				.indexOfItem(BInteger.make(this.sylkDevice.getAddress())))
		{
			addressDropDown.getList().setSelectedItem(BInteger.make(this.sylkDevice.getAddress()));
			return;
		}
		for (int index = 0; index < addressDropDown.getList().getItemCount(); ++index)
		{
			if (SylkUtility.isSylkAddressUnique(((BInteger) addressDropDown.getList().getItem(index)).getInt(),
					this.wiringDiagram.sylkTIFolder.getAllDevices()))
			{
				addressDropDown.getList().setSelectedIndex(index);
				foundUnique = true;
				break;
			}
		}
		if (!foundUnique)
		{
			addressDropDown.getList().setSelectedIndex(0);
		}
	}

	/**
	 * Opens the advanced dialog only when the pin's source drop down holds a terminal and not the
	 * strings[0] entry that every pin list starts with.
	 */
	public void handleAdvancedButtonClick(BButton widget)
	{
		String widID = deviceCreator.getWidgetId(widget);
		// Derives the id of the pin's source drop down from the button's id.
		widID = widID.substring(0, widID.indexOf("") + 1) + strings[15];

		BListDropDown sourceType = (BListDropDown) deviceCreator.getWidgetById(widID);
		String terminalsFromSourceType = sourceType.getList().getSelectedItem().toString();

		if (terminalsFromSourceType != null && !terminalsFromSourceType.equals(strings[0]))
		{
			BSylkAdvancedPropertiesDialog dialog = new BSylkAdvancedPropertiesDialog();
			dialog.open(this.wiringDiagram.device, this.sylkDevice, this.deviceCreator,
					terminalDetails, widget);
			// Only a changed dialog marks the diagram modified, enables remove and edit, and
			// refreshes the pin's detail label and the header summary.
			if (dialog.hasDataChanged())
			{
				if (!this.wiringDiagram.removeButton.getEnabled())
				{
					this.wiringDiagram.removeButton.setEnabled(true);
					this.wiringDiagram.editButton.setEnabled(true);
				}
				if (!this.wiringDiagram.isModified())
				{
					this.wiringDiagram.setModified();
				}
				setAdvancedDetailsLabelTextGivenAdvButtonWidID(widget);

				wiringDiagram.markSylkIoModified();
				updateAdvancedLabels();
			}
		}
	}

	/**
	 * Shows the COV and update rate labels if any terminal on this device's address has a COV
	 * other than -1. Shows the fail detect label if such a terminal is also an IMITerminal or
	 * IBITerminal.
	 */
	private final void updateAdvancedLabels()
	{
		BIOTerminal[] terminals = wiringDiagram.terminals;
		hideAdvancedLabels();
		for (int i = 0; i < terminals.length; i++)
		{
			BIOTerminal terminal = terminals[i];
			if (terminal.getSylkAddress() != this.sylkDevice.getAddress())
				continue;

			BSylkAdvancedProperties sylkAdvProp = terminal.getSylkAdvancedProperties();
			int covFlag = 0;
			if (sylkAdvProp.getCOV() != -1)
			{
				covFlag = 1;
			}
			if (!covLabel.isVisible() && covFlag == 1)
			{
				covLabel.setVisible(true);
				updateRateLabel.setVisible(true);
			}
			if (!failDetectLabel.isVisible() && covFlag == 1
					&& (terminal instanceof IMITerminal || terminal instanceof IBITerminal))
			{
				failDetectLabel.setVisible(true);
			}
		}

	}

	/*
	 * Copies the facets of the clicked radio button into the advanced properties of the terminal
	 * selected in the matching drop down, then selects every radio button of that drop down whose
	 * facets all match the advanced properties.
	 */
	public void handleRadioButtonClick(BWidget widget)
	{
		String radioButtonWidgetId = deviceCreator.getWidgetId(widget);
		radioButtonWidgetId = radioButtonWidgetId.substring(0,
															radioButtonWidgetId
																	.indexOf(""));
		radioButtonWidgetId = radioButtonWidgetId + strings[8];
		BListDropDown dropDownWidget =
				(BListDropDown) deviceCreator.getWidgetById(radioButtonWidgetId);
		Object dev = dropDownWidget.getList().getSelectedItem();
		if (dev != null)
		{
			String terminalsFromSourceType =
					getActualSelectedSourceItem(dev.toString());
			if (!terminalsFromSourceType.equals(strings[0]))
			{
				BIOTerminal terminal = (BIOTerminal) terminalDetails.get(terminalsFromSourceType);
				BSylkAdvancedProperties advProps = terminal.getSylkAdvancedProperties();
				if (advProps != null)
				{
					String widId = deviceCreator.getWidgetId(widget);
					BFacets radioButtonFacet = deviceCreator.getWidgetFacetsById(widId);
					String[] keys = radioButtonFacet.list();
					for (int i = 0; i < keys.length; i++)
					{
						// A missing key is added as a new property. Only overwriting an existing
						// key marks the diagram modified and enables the remove button.
						if (null == advProps.get(keys[i]))
							advProps.add(keys[i],
										 BString.make(radioButtonFacet.get(keys[i]).toString()),
										 1);
						else
						{
							advProps.set(keys[i],
										 BString.make(radioButtonFacet.get(keys[i]).toString()));
							wiringDiagram.removeButton.setEnabled(true);
							this.wiringDiagram.setModified();
							this.wiringDiagram.markSylkIoModified();
						}
					}

					BFacets facet = null;
					Iterator radIter = findRadioWidgets(radioButtonWidgetId).iterator();
					while (radIter.hasNext())
					{
						String id = radIter.next().toString();
						facet = deviceCreator.getWidgetFacetsById(id);
						if (facet != null)
						{
							boolean found = true;
							keys = facet.list();
							for (int i = 0; i < keys.length; i++)
							{
								// A radio button matches only if every facet key is present in the
								// properties with equal text, ignoring case; one miss deselects
								// it.
								if (advProps.get(keys[i]) != null
										&& facet.get(keys[i])
												.toString()
												.equalsIgnoreCase(((BString) advProps.get(keys[i]))
														.getString()))
									continue;
								found = false;
								break;

							}
							if (found)
							{
								((BRadioButton) deviceCreator.getWidgetById(id)).setSelected(true);
							}
							else
								((BRadioButton) deviceCreator.getWidgetById(id)).setSelected(false);
						}
					}

				}

			}

		}
	}

	/**
	 * Builds the label from COV plus its unit, update rate times 5 plus a suffix, and fail detect
	 * in seconds; any value of -1 shows strings[5] instead. E.g. COV 2, rate 3 and fail detect 10
	 * give "2" with the unit, "15" with the suffix, and "10s".
	 */
	private final void setAdvancedLabelText(String widID, BIOTerminal ioTerminal)
	{
		BSylkAdvancedProperties sylkAdvancedProperty = ioTerminal.getSylkAdvancedProperties();
		BLabel label = (BLabel) deviceCreator.getWidgetById(widID);
		label.setText("" + strings[6]
				+ (sylkAdvancedProperty.getCOV() != -1 ? sylkAdvancedProperty.getCOV()
						+ SylkUtility.getCOVUnitSymbolForGivenIOTerminal(ioTerminal) : strings[5])
				+ strings[4]
				+ ((sylkAdvancedProperty.getUpdateRate() != -1) ? (sylkAdvancedProperty.
						getUpdateRate() * 5) + strings[3]
																: strings[5])
				+ strings[7]
				+ ((sylkAdvancedProperty.getFailDetect() != -1) ? sylkAdvancedProperty
						.getFailDetect() + "s"
																: strings[5]));
	}

	/**
	 * Refreshes the detail label beside an advanced button. Nothing changes when the layout lacks
	 * that label id, and the label is blanked when the pin holds the strings[0] entry.
	 */
	public void setAdvancedDetailsLabelTextGivenAdvButtonWidID(BButton widget)
	{
		if (this.deviceCreator == null)
			return;

		String widID = deviceCreator.getWidgetId(widget);
		String widIDPostBuild = widID.substring(0, widID.indexOf("") + 1) + strings[15];
		BListDropDown sourceType = (BListDropDown) deviceCreator.getWidgetById(widIDPostBuild);
		String terminalsFromSourceType =
				getActualSelectedSourceItem(sourceType.getList().getSelectedItem().toString());
		String tempID = null;

		widID = deviceCreator.getWidgetId(widget);
		tempID = widID.substring(0, widID.indexOf("") + 1) + strings[14];
		if (deviceCreator.getWidgetById(tempID) != null)
		{
			if (terminalsFromSourceType != null && !terminalsFromSourceType.equals(strings[0]))
			{
				BIOTerminal ioTerminal =
						(BIOTerminal) terminalDetails.get(terminalsFromSourceType);
				setAdvancedLabelText(tempID, ioTerminal);
			}
			else
			{
				BLabel label = (BLabel) deviceCreator.getWidgetById(tempID);
				label.setText("");
			}
		}
	}

	/**
	 * Same as the button variant but starts from the pin's drop down; it returns early with no
	 * creator or no selection.
	 */
	public void setAdvancedDetailsLabelTextGivenDropDownWidID(BListDropDown dropdown)
	{
		if (this.deviceCreator == null)
			return;
		Object dev = dropdown.getSelectedItem();
		if (dev == null)
			return;
		String widID = deviceCreator.getWidgetId(dropdown);

		String tempID = null;
		widID = deviceCreator.getWidgetId(dropdown);
		tempID = widID.substring(0, widID.indexOf("") + 1) + strings[14];
		if (deviceCreator.getWidgetById(tempID) != null)
		{
			String terminalsFromSourceType = null;
			if (dev != null && !dev.toString().equals(strings[0]))
			{
				terminalsFromSourceType = getActualSelectedSourceItem(dev.toString());
				BIOTerminal ioTerminal =
						(BIOTerminal) terminalDetails.get(terminalsFromSourceType);
				setAdvancedLabelText(tempID, ioTerminal);
			}
			else
			{
				BLabel label = (BLabel) deviceCreator.getWidgetById(tempID);
				label.setText("");

			}
		}
	}

	/**
	 * Enables the pin's advanced button and radio buttons only while a terminal is selected; the
	 * strings[0] entry also deselects and disables each radio button.
	 */
	public void enableDisableAdvancedSettingsButton(BListDropDown dropdown)
	{
		if (this.deviceCreator == null)
			return;
		String terminalsFromSourceType = null;
		Object dev = dropdown.getSelectedItem();
		if (dev == null)
			return;
		terminalsFromSourceType = getActualSelectedSourceItem((dev.toString()));
		if (terminalsFromSourceType != null
				&& deviceCreator.getWidgetById(advancedButtonId(deviceCreator
						.getWidgetId(dropdown))) != null)
		{

			if (terminalsFromSourceType.equals(strings[0]))
			{
				((BButton) deviceCreator.getWidgetById(advancedButtonId(deviceCreator
						.getWidgetId(dropdown)))).setEnabled(false);
			}
			else
				((BButton) deviceCreator.getWidgetById(advancedButtonId(deviceCreator
						.getWidgetId(dropdown)))).setEnabled(true);

			
			Iterator iterator = findRadioWidgets(deviceCreator.getWidgetId(dropdown)).iterator();
			while (iterator.hasNext())
			{
				String id = iterator.next().toString();
				if (terminalsFromSourceType.equals(strings[0]))
				{
					((BRadioButton) deviceCreator.getWidgetById(id)).setSelected(false);
					deviceCreator.getWidgetById(id).setEnabled(false);
				}
				else
					deviceCreator.getWidgetById(id).setEnabled(true);
			}

		}
	}

	public void handleDropDownSelection(BList widget)
	{
		super.handleDropDownSelection(widget);

	}

	protected void performListDropDownChangeActivities(BListDropDown widget)
	{
		// sync radio buttons, advanced properties, detail label and advanced button
		// with the new selection

		if (widget == null)
			return;
		// Radio initialisation may write default properties, so it runs before pruning and before
		// the detail label and button read the properties; the header summary comes last.
		initializeSylkAdvRadioButtonsOnListDropdownSelectionChange(widget);
		pruneAdditionalSylkAdvancedProperties(widget);
		this.setAdvancedDetailsLabelTextGivenDropDownWidID(widget);
		this.enableDisableAdvancedSettingsButton(widget);
		updateAdvancedLabels();
	}

	/**
	 * Replaces the terminal's advanced properties with the defaults SylkUtility gives for this
	 * controller, device and terminal; null does nothing.
	 */
	protected void setDefaultSylkAdvancedProperties(BIOTerminal ioTerminal)
	{
		if (ioTerminal != null)
		{

			ioTerminal
					.setSylkAdvancedProperties(SylkUtility.getDefaultSylkAdvProperties(wiringDiagram
																							   .device,
																					   this.sylkDevice,
																					   ioTerminal));
		}

	}

	/**
	 * subscribePinWidgets clears the old maps and rebuilds them first. Then the diagram's I/O list
	 * is refreshed, each pin's choices are filled, and selections are set. Restoring selections
	 * from terminals is skipped after a model change.
	 */
	private final void refreshPins()
	{
		subscribePinWidgets();
		subscribeAdvancedButtons();
		this.wiringDiagram
				.refreshIOList();
		populateIOLists(this.wiringDiagram.terminals);
		if (!deviceModelChanged)
		{
			syncPinsToTerminals(this.wiringDiagram.terminals);
		}
		syncPinListsToTerminals(this.wiringDiagram.terminals);
	}

	/**
	 * For each terminal on this device's address, selects its name in the drop down of the pin at
	 * terminal1 and records it in pinToPointNameMap. An IMOTerminal with a second pin gets name
	 * plus strings[25] on the first pin and name plus strings[24] on the second.
	 */
	private final void syncPinsToTerminals(BIOTerminal[] ioTerminals)
	{
		for (int i = 0; i < ioTerminals.length; ++i)
		{
			BIOTerminal ioTerminal = ioTerminals[i];
			if (ioTerminal.getSylkAddress() != this.sylkDevice.getAddress())
				continue;

			SylkPin sylkPin = this.sylkDevice.getPin(ioTerminal.getTerminal1());
			if (sylkPin != null)
			{
				BListDropDown listDropDownWidget = (BListDropDown) pinToListDropDownMap.get(sylkPin);
				if (ioTerminal instanceof IMOTerminal)
				{
					IMOTerminal imoTerminal = (IMOTerminal) ioTerminal;
					SylkPin sylkPin2 = this.sylkDevice.getPin(imoTerminal.getTerminal2());
					if (sylkPin2 != null)
					{
						BListDropDown listDropDownWidget2 =
								(BListDropDown) pinToListDropDownMap.get(sylkPin2);
						listDropDownWidget.setSelectedItem(ioTerminal.getName() + strings[25]);
						listDropDownWidget2.setSelectedItem(ioTerminal.getName() + strings[24]);

						pinToPointNameMap
								.put(sylkPin, ioTerminal.getName() + strings[25]);
						pinToPointNameMap
								.put(sylkPin2, ioTerminal.getName() + strings[24]);
					}
					else
					{
						listDropDownWidget.setSelectedItem(ioTerminal.getName());
						pinToPointNameMap.put(sylkPin, ioTerminal.getName());
					}
				}
				else
				{
					listDropDownWidget.setSelectedItem(ioTerminal.getName());
					pinToPointNameMap.put(sylkPin, ioTerminal.getName());
				}
			}
		}
	}

	/**
	 * Reapplies radio selections for each pin that carries a terminal of this device.
	 */
	private final void syncPinListsToTerminals(BIOTerminal[] ioTerminals)
	{
		for (int i = 0; i < ioTerminals.length; ++i)
		{
			BIOTerminal ioTerminal = ioTerminals[i];
			if (ioTerminal.getSylkAddress() != this.sylkDevice.getAddress())
				continue;

			SylkPin sylkPin = this.sylkDevice.getPin(ioTerminal.getTerminal1());
			if (sylkPin != null)
			{
				BListDropDown listDropDownWidget = (BListDropDown) pinToListDropDownMap.get(sylkPin);
				if (listDropDownWidget != null)
					updateRadioSelection(deviceCreator.getWidgetId(listDropDownWidget));
				
			}

		}
	}

	/**
	 * Appends the compatible terminals for each pin's address, first from the actual and then from
	 * the supported type list, each skipping its index 0. It then refreshes the pin's detail
	 * label.
	 */
	private final void populateIOLists(BIOTerminal[] ioTerminals)
	{
		ArrayList allPins = this.sylkDevice.getAllPins();
		for (int i = 0; i < allPins.size(); ++i)
		{
			SylkPin sylkPin = (SylkPin) allPins.get(i);
			IOAddressDetails addressDetails =
					BSylkIODevice.getIOAddressDetails(this.sylkDevice, sylkPin);

			BCompatibleIOList compatibleIOList =
					this.wiringDiagram.assignmentHandler.getCompatibleIOListForGivenAddress(this.wiringDiagram.sylkTIFolder,
																							addressDetails,
																							ioTerminals);
			BListDropDown listDropDownWidget = (BListDropDown) this.pinToListDropDownMap.get(sylkPin);
			BList ioList = listDropDownWidget.getList();
			BList actualTypes = compatibleIOList.getActualIOTypeList();
			if (actualTypes.getItemCount() > 0)
				for (int j = 1; j < actualTypes.getItemCount(); ++j)
					ioList.addItem(actualTypes.getItem(j));

			BList supportedTypes = compatibleIOList.getSupportedIOTypeList();
			if (supportedTypes.getItemCount() > 0)
			{
				for (int j = 1; j < supportedTypes.getItemCount(); ++j)
					ioList.addItem(supportedTypes.getItem(j));

			}
			// The advanced button is found from the id of the list's parent drop down.
			BButton advancedButtonWidget = (BButton) deviceCreator.getWidgetById(advancedButtonId(deviceCreator
																								.getWidgetId(ioList
																											 .getParentWidget())));
			this.setAdvancedDetailsLabelTextGivenAdvButtonWidID(advancedButtonWidget);
		}
	}

	/**
	 * For each pin, seeds its drop down with the strings[0] entry selected, subscribes the list
	 * and its radio buttons, and maps the pin to its drop down.
	 */
	private final void subscribePinWidgets()
	{
		ArrayList allPins = sylkDevice.getAllPins();

		// Must run first, because it uses the old maps to release terminals and to decide whether
		// to unsubscribe.
		clearPinState();

		for (int i = 0; i < allPins.size(); ++i)
		{
			SylkPin sylkPin = (SylkPin) allPins.get(i);
			String widgetId = sylkPin.getPxWidgetId();

			BListDropDown listDropDownWidget = (BListDropDown) deviceCreator.getWidgetById(widgetId);
			listDropDownWidget.getList().addItem(strings[0]);
			listDropDownWidget.getList().setSelectedIndex(0);

			subscriber.subscribe(listDropDownWidget.getList());
			pinToListDropDownMap.put(sylkPin, listDropDownWidget);

			Iterator iterator = findRadioWidgets(widgetId.trim()).iterator();
			while (iterator.hasNext())
			{
				BWidget widget = deviceCreator.getWidgetById(iterator.next().toString());
				if (widget != null)
					subscriber.subscribe(widget);
				
			}
		}

	}

	/**
	 * Collects the facet values of a widget that contain strings[44]; callers use them as radio
	 * button ids. Returns an empty list when the widget has no facets.
	 */
	private final ArrayList findRadioWidgets(String widgetId)
	{
		BFacets radioFacets = null;
		String keys[] = null;
		boolean isFarRadButton = false;

		ArrayList buttons = new ArrayList();
		radioFacets = deviceCreator.getWidgetFacetsById(widgetId);

		if (radioFacets == null)
			return buttons;
		keys = radioFacets.list();
		for (int i = 0; i < keys.length; i++)
		{
			isFarRadButton=-1!=
				radioFacets.get(keys[i]).toString().indexOf(strings[44]);
			if (isFarRadButton)
				buttons.add(radioFacets.get(keys[i]));
		}
		return buttons;
	}

	/*
	 * Selects each radio button of the given drop down whose facets all match the advanced
	 * properties of the terminal selected in that drop down.
	 */
	private final void updateRadioSelection(String widId)
	{
		BListDropDown dropDownWidget = null;
		dropDownWidget = (BListDropDown) deviceCreator.getWidgetById(widId);

		Object dev = dropDownWidget.getList().getSelectedItem();
		if (dev != null)
		{
			BIOTerminal terminal = null;
			String terminalsFromSourceType
					= null;
			terminalsFromSourceType = getActualSelectedSourceItem(dev.toString());
			if (!terminalsFromSourceType.equals(strings[0])
					&& terminalDetails.get(terminalsFromSourceType) != null)
			{
				terminal = (BIOTerminal) terminalDetails.get(terminalsFromSourceType);
				BSylkAdvancedProperties advProps = terminal.getSylkAdvancedProperties();
				if (advProps != null)
				{
					BFacets facet = null;
					Iterator iterator = findRadioWidgets(widId).iterator();
					while (iterator.hasNext())
					{
						String radioButtonWidId = iterator.next().toString();
						facet = deviceCreator.getWidgetFacetsById(radioButtonWidId);
						// A radio id with no facets is only traced and skipped.
						if (facet == null)
							BUtilityClass.LOG.trace(strings[2]);
						
						if (facet != null)
						{
							boolean found = true;
							String[] keys = facet.list();
							for (int i = 0; i < keys.length; i++)
							{
								if (advProps.get(keys[i]) != null
										&& facet.get(keys[i])
												.toString()
												.equalsIgnoreCase(((BString) advProps.get(keys[i]))
														.getString()))
									continue;
								found = false;
								break;
							}
							if (found)
								((BRadioButton) deviceCreator.getWidgetById(radioButtonWidId)).setSelected(true);
							else
								((BRadioButton) deviceCreator.getWidgetById(radioButtonWidId)).setSelected(false);
						}

					}

				}
			}

		}

	}

	/**
	 * Removes every dynamic advanced property of the selected terminal when SylkUtility gives no
	 * defaults for the pin's strings[1] facet value; when defaults exist, the properties are kept.
	 */
	public void pruneAdditionalSylkAdvancedProperties(BListDropDown dropDown)
	{
		BIOTerminal terminal = null;
		String terminalsFromSourceType = null;
		Object selectedObject = dropDown.getList().getSelectedItem();
		if (selectedObject == null)
			return;

		terminalsFromSourceType = getActualSelectedSourceItem(selectedObject.toString());
		if (terminalsFromSourceType.equals(strings[0]))
			return;

		if (terminalDetails.get(terminalsFromSourceType) != null)
		{
			terminal = (BIOTerminal) terminalDetails.get(terminalsFromSourceType);
			BSylkAdvancedProperties advProps = terminal.getSylkAdvancedProperties();
			if (advProps == null)
				return;
			String widID = deviceCreator.getWidgetId(dropDown);
			BFacets facet = deviceCreator.getWidgetFacetsById(widID);
			// The facet value must parse as an int, or parseInt throws NumberFormatException.
			int selectedValueForDex =
					Integer.parseInt(facet.get(strings[1]).toString());
			HashMap defaultMappings = SylkUtility
					.getDefaultValueForAdditionalSylkProperties(selectedValueForDex,
																sylkDevice);
			if (defaultMappings.size() != 0)
				return;

			Property[] dynamicProps = advProps.getDynamicPropertiesArray();
			for (int i = 0; i < dynamicProps.length; i++)
			{
				advProps.remove(dynamicProps[i]);
			}
		}
	}

	/**
	 * Selects radio buttons from the terminal's advanced properties. If none match, it selects the
	 * buttons whose facets equal the defaults for the pin's strings[1] facet value and writes
	 * those defaults into the properties.
	 */
	public void initializeSylkAdvRadioButtonsOnListDropdownSelectionChange(BListDropDown dropDown)
	{
		if (dropDown.getList() == null)
			return;
		BFacets radioFacets = null;
		String radioWidId = null;
		boolean foundMatch = false;
		Object dev = dropDown.getList().getSelectedItem();
		if (dev == null)
			return;
		BIOTerminal terminal = null;
		String terminalsFromSourceType =
				getActualSelectedSourceItem(dev.toString());
		if (terminalsFromSourceType.equals(strings[0]))
			return;
		if (terminalDetails.get(terminalsFromSourceType) != null)
		{
			terminal = (BIOTerminal) terminalDetails.get(terminalsFromSourceType);
			BSylkAdvancedProperties advProps = terminal.getSylkAdvancedProperties();
			if (advProps != null)
			{
				String[] keys = null;
				ArrayList radioWidgets = findRadioWidgets(deviceCreator.getWidgetId(dropDown));
				Iterator iterator = radioWidgets.iterator();
				while (iterator.hasNext())
				{
					radioWidId = iterator.next().toString();
					radioFacets = deviceCreator.getWidgetFacetsById(radioWidId);
					if (radioFacets == null)
						BUtilityClass.LOG.trace(strings[2]);
					
					if (radioFacets != null)
					{
						keys = radioFacets.list();
						// Selection is set once per key, so with several keys the last key checked
						// decides the button; foundMatch stays true once any key matched.
						for (int i = 0; i < keys.length; i++)
						{
							if (advProps.get(keys[i]) != null)
							{
								if (radioFacets.get(keys[i])
										.toString()
										.equalsIgnoreCase(((BString) advProps.get(keys[i]))
												.getString()))
								{
									((BRadioButton) deviceCreator.getWidgetById(radioWidId)).setSelected(true);
									foundMatch = true;
								}
								else
									((BRadioButton) deviceCreator.getWidgetById(radioWidId)).setSelected(false);

							}
							else
								((BRadioButton) deviceCreator.getWidgetById(radioWidId)).setSelected(false);

						}
					}
				}
				if (!foundMatch)
				{
					String widID = deviceCreator.getWidgetId(dropDown);
					BFacets facet = deviceCreator.getWidgetFacetsById(widID);
					int selectedValueFromDex =
							Integer.parseInt(facet.get(strings[1])
									.toString());
					HashMap defaultMappings =
							SylkUtility.getDefaultValueForAdditionalSylkProperties(selectedValueFromDex,
																				   sylkDevice);
					// select the radio buttons whose facets equal the defaults and apply the defaults
					Iterator radioIter = radioWidgets.iterator();
					while (radioIter.hasNext())
					{
						radioWidId = radioIter.next().toString();
						radioFacets = deviceCreator.getWidgetFacetsById(radioWidId);
						if (radioFacets == null)
							continue;
						boolean matchesDefaults = true;
						Iterator keyItr = defaultMappings.keySet().iterator();
						// A button matches when every default key's value equals its facet value,
						// ignoring case.
						while (keyItr.hasNext() && matchesDefaults)
						{
							String property = keyItr.next().toString();
							if (!defaultMappings.get(property).toString()
									.equalsIgnoreCase(radioFacets.get(property).toString()))
								matchesDefaults = false;
						}
						if (matchesDefaults)
						{
							((BRadioButton) deviceCreator.getWidgetById(radioWidId)).setSelected(true);
							Iterator mapItr = defaultMappings.keySet().iterator();
							while (mapItr.hasNext())
							{
								String property = mapItr.next().toString();
								// Existing keys are removed and added again, so each default is
								// stored as a new BString property.
								if (advProps.get(property) != null)
								{
									advProps.remove(property);
								}
								advProps.add(property, BString.make(defaultMappings.get(property)
										.toString()), 1);
							}
						}
					}
				}

			}
		}
	}

	/**
	 * For each pin, subscribes its advanced button, fills its detail label and sets the enabled
	 * state from the pin's current selection.
	 */
	private final void subscribeAdvancedButtons()
	{
		ArrayList allPins = this.sylkDevice.getAllPins();
		for (int i = 0; i < allPins.size(); ++i)
		{
			SylkPin sylkPin = (SylkPin) allPins.get(i);
			String widgetID = sylkPin.getPxWidgetId();
			BButton button = (BButton) deviceCreator.getWidgetById(advancedButtonId(widgetID));
			this.subscriber.subscribe(button);
			setAdvancedDetailsLabelTextGivenAdvButtonWidID(button);
			enableDisableAdvancedSettingsButton((BListDropDown) deviceCreator.getWidgetById(widgetID));
		}
	}

	/**
	 * Derives an advanced button id from a pin widget id and strings[27].
	 */
	private final String advancedButtonId(String name)
	{
		return name.substring(0, name.indexOf("") + 1) +
				strings[27];
	}

	/**
	 * Releases the terminals named in pinToPointNameMap, resubscribes if pins were bound, then
	 * empties both maps.
	 */
	private final void clearPinState()
	{
		clearPointNames();
		unsubscribeIfBound();
		pinToPointNameMap.clear();
		pinToListDropDownMap.clear();
	}

	/**
	 * unsubscribeAll also drops the header and footer subscriptions, so they are restored at once;
	 * the caller's loop resubscribes the pin widgets.
	 */
	private final void unsubscribeIfBound()
	{
		if (pinToListDropDownMap.keySet().size() > 0)
		{
			subscriber.unsubscribeAll();
			subscribeWidgets();
		}
	}

	private final void applySelectionToDevice()
	{
		// two cases
		// model drop down has one of its models, take its details
		// otherwise reset the details
		Object oSelectedItem = modelDropDown.getSelectedItem();
		if (oSelectedItem instanceof SylkDeviceUILayoutCreator$SylkUIModelDetails)
		{
			SylkDeviceUILayoutCreator$SylkUIModelDetails deviceDetails = (SylkDeviceUILayoutCreator$SylkUIModelDetails) oSelectedItem;
			int address = ((BInteger) addressDropDown.getSelectedItem()).getInt();
			// An address change marks the Sylk I/O as modified before the address is written.
			if (address != sylkDevice.getAddress())
			{
				this.wiringDiagram.markSylkIoModified();
			}
			this.sylkDevice.setAddress(address);
			this.sylkDevice.setSylkDevModel(deviceDetails.getModel());
			sylkDevice.setMaxPowerReq(deviceDetails.getMaxPower());
			sylkDevice.setFileDescriptor(deviceDetails.getFileDescriptor());

			return;
		}
		// reset to defaults
		this.sylkDevice.setSylkDevModel(BSylkTIDeviceModelEnum.unknown);
		sylkDevice.setMaxPowerReq(-1);
		sylkDevice.setFileDescriptor(BOrd.NULL);
	}

	/**
	 * Releases this device's terminals before its tab and folder entry are removed.
	 */
	protected void handleRemoveThisModule()
	{
		clearPointNames();
		this.wiringDiagram.removeSylkDevice(this);
		this.wiringDiagram
				.removeSelectedTab();
		this.wiringDiagram.sylkTIFolder.removeDevice(sylkDevice.getDeviceName());
		this.wiringDiagram
				.checkSylkDeviceCountAndDisableAddButton();
		this.wiringDiagram.markSylkIoModified();
	}

	/**
	 * For each mapped pin, strips a trailing strings[25] or strings[24] from the name and clears
	 * that terminal, so both pins of an output clear the same terminal.
	 */
	private final void clearPointNames()
	{
		Iterator entries = pinToPointNameMap.entrySet().iterator();
		String terminalName = null;
		SylkPin sylkPin = null;

		while (entries.hasNext())
		{
			Map.Entry entry = (Map.Entry) entries.next();
			terminalName = (String) entry.getValue();
			sylkPin = (SylkPin) entry.getKey();

			if (!strings[0].equals(terminalName))
			{
				if (terminalName.endsWith(strings[25]))
				{
					terminalName = terminalName.substring(0, terminalName.indexOf(strings[25]));
				}
				else if (terminalName.endsWith(strings[24]))
				{
					terminalName = terminalName.substring(0, terminalName.indexOf(strings[24]));
				}

				clearTerminal(terminalName);

			}
		}
	}

	/**
	 * Sets address and terminal1 to -1, and terminal2 too for an IMOTerminal; unknown names are
	 * ignored.
	 */
	private final void clearTerminal(String pointName)
	{

		BIOTerminal terminal = (BIOTerminal) terminalDetails.get(pointName);
		if (terminal == null)
			return;
		terminal.setSylkAddress(-1);
		((BIOTerminal) terminalDetails.get(pointName)).setTerminal1(-1);
		if (terminalDetails.get(pointName) instanceof IMOTerminal)
			((IMOTerminal) terminalDetails.get(pointName)).setTerminal2(-1);
		
	}

	/**
	 * Checks, in order, a non-empty name, a selected model, a name free in the folder, then the
	 * address; each failure shows an error and returns false. A rename is applied before the
	 * address check, so it stays even if the address is rejected.
	 */
	protected boolean handleSylkDeviceSave(Set terminals)
	{
		if ("".equalsIgnoreCase(nameTextField.getText()))
		{
			BDialog.error(wiringDiagram,
						  BUtilityClass.lx.getText(strings[23]),
						  BUtilityClass.lx.getText(strings[19]));
			return false;
		}
		Object oSelectedItem = modelDropDown.getSelectedItem();
		BSylkTIFolder devFolder = wiringDiagram.sylkTIFolder;
		if (oSelectedItem instanceof String)
		{
			BDialog.error(wiringDiagram,
						  BUtilityClass.lx.getText(strings[23]),
						  BUtilityClass.lx.getText(strings[21],new String[] { "" + nameTextField.getText()+'\'' }));
			return false;
		}
		// Names are compared ignoring case, so changing only the letter case skips both the
		// uniqueness check and the rename.
		if (!oldSylkDeviceName.equalsIgnoreCase(nameTextField.getText()))
		{
			if (devFolder.getDeviceByName(nameTextField.getText()) == null)
			{
				devFolder.getDeviceByName(oldSylkDeviceName).setDeviceName(nameTextField.getText());
				oldSylkDeviceName = nameTextField.getText();
			}
			else
			{
				BDialog.error(wiringDiagram,
							  BUtilityClass.lx.getText(strings[23]),
							  BUtilityClass.lx.getText(strings[22],new String[] { "" + nameTextField.getText()+'\'' }));
				return false;
			}
		}
		// contains is called with a Short, so only entries stored as Short can match. An empty
		// list accepts any address; e.g. with list [1, 2], address 3 is rejected.
		ArrayList validSylkAddresseslist =
				SylkUtility.getSupportedAddress(this.sylkDevice.getSylkDevModel().getEnum()
						.getTag());
		int currentAddress = ((BInteger) addressDropDown.getSelectedItem()).getInt();
		if (validSylkAddresseslist.size() == 0
				|| (validSylkAddresseslist.size() > 0 && validSylkAddresseslist
						.contains(new Short((short) currentAddress))))
		{
			this.sylkDevice.setAddress(currentAddress);
		}
		else
		{
				BDialog.error(wiringDiagram,
							  strings[18],new StringBuffer(strings[17]).append(nameTextField.getText())
							  .append(strings[16]).append(currentAddress)
							  .append(strings[20]).append(validSylkAddresseslist.toString())
							  .toString());
			return false;
		}
		if (oSelectedItem instanceof SylkDeviceUILayoutCreator$SylkUIModelDetails)
		{
			SylkDeviceUILayoutCreator$SylkUIModelDetails deviceDetails = (SylkDeviceUILayoutCreator$SylkUIModelDetails) oSelectedItem;
			this.sylkDevice.setSylkDevModel(deviceDetails.getModel());
		}
		// Terminals are saved only after every check has passed.
		saveTerminals(terminals);
		return true;
	}

	/**
	 * Groups devices by address and adds one table row for each address shared by more than one
	 * device. If any row exists, shows the table in a dialog over closeButton and returns false;
	 * an empty array returns true.
	 */
	public static boolean validateSylkAddress(BSylkTIDevice[] devices, BWidget closeButton)
	{
		boolean retVal=true;
		HashMap duplicateCheckMap = new HashMap();
		for (int i = 0; i < devices.length; i++)
		{
			BSylkTIDevice devie = devices[i];
			// Maps each Integer address to the list of devices at that address.
			ArrayList list = (ArrayList) duplicateCheckMap.get(new Integer(devie.getAddress()));
			if (list == null)
				list = new ArrayList();

			list.add(devie);
			duplicateCheckMap.put(new Integer(devie.getAddress()), list);
		}
		Iterator iterator = duplicateCheckMap.keySet().iterator();
		String[] columnHeadings =
		{ strings[13], strings[12] };
		DefaultTableModel defaultTableModel = new DefaultTableModel(columnHeadings);
		BTable table = new BTable(defaultTableModel);
		while (iterator.hasNext())
		{
			Object[] row = new Object[columnHeadings.length];
			ArrayList list = (ArrayList) duplicateCheckMap.get((Integer) iterator.next());
			if (list.size()>1)
			{
				retVal = false;
				row[0] = ""
						+ describeDuplicates(list);
				row[1] = ""
						+ BUtilityClass.lx.getText(strings[11]);
				defaultTableModel.addRow(row);
			}
		}

		if (!retVal)
		{
			BGridPane gridPane = new BGridPane(1);
			gridPane.add(strings[9],
						 table);
			BDialog.open(closeButton,
						 BUtilityClass.lx.getText(strings[10]),
						 gridPane,
						 1);
		}
		return retVal;
		
	}
	/**
	 * Puts strings[30] first, strings[31] before each middle name and strings[29] before the last
	 * name, then strings[28] and the shared address. E.g. for A, B, C: strings[30] A strings[31] B
	 * strings[29] C strings[28] address. With two devices, strings[31] is not used.
	 */
	private final static String describeDuplicates(ArrayList list)
	{
		StringBuffer buffer = new StringBuffer();
 
		buffer.append(strings[30]);
		for (int i = 0; i < list.size(); i++)
		{
			BSylkTIDevice o = (BSylkTIDevice) list.get(i);
			if ((i != 0) && (i != (list.size() - 1)))
			{
				buffer.append(strings[31]);
			}
			else if (i == (list.size() - 1))
			{
				buffer.append(strings[29]);
			}
			buffer.append(o.getDeviceName());
		}
		buffer.append(strings[28]);
		buffer.append(((BSylkTIDevice) list.get(0)).getAddress());
		return buffer.toString();
	}

	protected int getDeviceAdddress()
	{
		return this.sylkDevice.getAddress();
	}

	/**
	 * @return The sylkDevice instance backing the UI.
	 */
	public BSylkIODevice getSylkDevice()
	{
		return this.sylkDevice;
	}

	/**
	 * A key event from any text field flags the selected tab as having user changes.
	 */
	public void handleKeyEvent(BKeyEvent e)
	{
		if (e.getWidget() instanceof BTextField)
		{
			wiringDiagram.tabManager.updateUserChangesOnSelectedTab();
		}
	}
	
	/**
	 * Nulls every per-device field and clears both flags; the constructor calls it.
	 */
	private final void resetFields()
	{
		this.headerCreator = null;
		this.deviceCreator = null;
		this.footerCreator = null;
		this.sylkDevice = null;
		this.isNewDevice = false;
		this.deviceModelChanged = false;
		
		this.nameTextField = null;
		this.descriptionEditor = null;
		this.modelDropDown = null;
		this.addressDropDown = null;
		this.addressWarningLabel = null;
		this.covLabel = null;
		this.failDetectLabel = null;
		this.updateRateLabel = null;
		this.advancedButton = null;

		this.scrollPane = null;
		this.edgePane = null;
		this.oldSylkDeviceName = null;
		
	}
	
	
	public SylkDeviceUILayoutCreator(){
		resetFields();
	}

	/**
	 * Only one-character input has its single char XORed with 0x3d; longer input is returned
	 * unchanged as a char array.
	 */
	private static char[] xorChars(String str)
	{
		char[] b = str.toCharArray();
		// only single character strings get the extra key on their first char
		if (b.length == 1)
		{
			b[0] = (char) (b[0] ^ 0x3d);
		}

		return b;
	}

	/**
	 * XORs each char in place with a key chosen by its position modulo 5 (31, 88, 117, 113, 61)
	 * and returns the interned string. E.g. position 6 uses 6 % 5 = 1, key 88.
	 */
	private static String decryptString(char[] b)
	{
		int currentVal = 0;
		char tmp;
		for (int i = 0; i < b.length; i++)
		{
			tmp = b[i];
			switch (currentVal++ % 5)
			{
				case 0:
					tmp = (char) (tmp ^ 31);
					break;
				case 1:
					tmp = (char) (tmp ^ 88);
					break;
				case 2:
					tmp = (char) (tmp ^ 117);
					break;
				case 3:
					tmp = (char) (tmp ^ 113);
					break;
				default:
					tmp = (char) (tmp ^ 61);
					break;
			}
			b[i] = tmp;
		}
		return new String(b).intern();
	}

}
