/*
 * Shows an application-logic wire sheet in the lower half of a vertical split, under a title
 * header whose labels follow the owning device's mode. doLoadValue climbs from the loaded
 * component to the enclosing BApplicationLogic and resolves the device mode from its root library
 * item. It then registers for that device's component events and builds the split layout, and
 * deactivated removes the registrations and clears the cached references. handleComponentEvent
 * responds to device slot changes by refreshing the header and the mode buttons on the device's
 * shared toolbar object. makeBackgroundPopup replaces the mode-dependent entries in the context
 * menu, and every label, slot name and path string comes from the texts table.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.util.WatchSideBarUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.ui.BApplicationLogicMenuCommands;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BActionMenuItem;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.wiresheet.BWireSheet;

public class BPiranhaSplitWireSheetView extends      BWireSheet
{
	
	/**
	 * Device that owns the viewed logic; it is null when the root library item is not an
	 * IDeviceMode, and then registration, layout and the popup mode entries are all skipped.
	 */
	IDeviceMode					deviceMode;
	private BApplicationLogic	applicationLogic;
	BToolBar					toolBar;
	/**
	 * True when the loaded value is itself a BApplicationLogic rather than a descendant;
	 * makeBackgroundPopup then also removes the texts[10] entry.
	 */
	private boolean				applicationLogicView;
	/**
	 * Created on the first buildSplitLayout call and reset to null in deactivated, so the next
	 * load builds a new one.
	 */
	BSplitPane					splitPane;

	/**
	 * These labels and the image are filled by the device's toolbar object in updateDeviceModeUI,
	 * and textLabel's text selects the divider handling in buildSplitLayout.
	 */
	private BLabel				textLabel;
	private BLabel				subLabel;
	private BLabel				headerLabel;
	private BImage				image;
	
	static Class				typeClass;
	
	public static final Type	TYPE;
	
	static
	{
		// classForName is called with keepClass false, so the Type is loaded from the component
		// type of the named class.
		Class loadedClass = typeClass;
		if (loadedClass == null)
		{
			loadedClass = classForName(decode(toChars("")), false);
			typeClass = loadedClass;
		}
		TYPE = Sys.loadType(loadedClass);
	}
	
	@Override
	public Type getType()
	{
		return TYPE;
	}
	

     @Override
     public void doLoadValue(BObject obj, Context context)
     {
	    // When this flag is set, the early exits below are skipped and the later branches also
	    // run.
	    boolean debugFlag = BSpyderComponentView.debugFlag;
	    
	    BComponent modeObject = (BComponent) obj;
	    if (modeObject instanceof BApplicationLogic)
	    {
	    	applicationLogicView = true;
	    }
	    // Climbs the parent chain to the nearest enclosing BApplicationLogic; with debugFlag set
	    // the loop stops after one step.
	    while (!(modeObject instanceof BApplicationLogic))
	    {
	    	modeObject = (BComponent) modeObject.getParent();
	    	if (debugFlag)
	    	{
		    	break;
	    	}
	    }
	    applicationLogic = (BApplicationLogic) modeObject;
	    // deviceMode stays null unless the root library item implements IDeviceMode.
	    deviceMode = BUtilityClass.getRootLibItem(applicationLogic) instanceof IDeviceMode ? (IDeviceMode) BUtilityClass.getRootLibItem(applicationLogic) : null;
	    
	    super.doLoadValue(obj, context);
		// Registration happens only while the logic reports isLoaded false: polling is paused, the
		// device is registered with 0 and its mode object with 1, and then polling resumes.
		if (deviceMode != null && !applicationLogic.isLoaded())
		{
			((ISpyderDevice) deviceMode).enableDisablePolling(false);
			registerForComponentEvents((BComponent) deviceMode, 0);
			registerForComponentEvents(deviceMode.getObjPiranhaMode(), 1);
			((ISpyderDevice) deviceMode).enableDisablePolling(true);
			// In online debugging mode the debug point list is refreshed with a null argument,
			// whereas deactivated passes the current value's handle ord.
			if (deviceMode.getEffectiveMode() == BPiranhaModeEnum.OnlineDebuggingMode)
			{
				((ISpyderDevice) deviceMode).getCommonViewToolBarObject().updateDebugPointList(null, getWbShell());
			}
		}
		if (deviceMode != null)
		{
			// Layout errors are printed and not propagated, so loading still completes.
			try
			{
				buildSplitLayout();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
     
     @Override
     public void deactivated()
     {
		super.deactivated();
		// The current value's handle ord is handed over before deviceMode is cleared below,
		// because it is only reachable while the reference is still set.
		if (deviceMode != null && deviceMode.getEffectiveMode() == BPiranhaModeEnum.OnlineDebuggingMode)
		{
			((ISpyderDevice) deviceMode).getCommonViewToolBarObject().updateDebugPointList(((BComponent) getCurrentValue())
					.getHandleOrd().toString(), getWbShell());
		}
		// Clearing splitPane and toolBar here makes the next doLoadValue build a fresh layout.
		unregisterForAllComponentEvents();
		applicationLogic = null;
		deviceMode = null;
		splitPane = null;
		toolBar = null;
	}

     /**
      * Places the wire sheet's existing content in the lower half of a vertical split; the upper
      * half is a title grid holding an icon (path texts[2] + module name + texts[0]) and the three
      * labels. Labels are refreshed first so that textLabel holds the mode text compared below.
      */
     private final void buildSplitLayout() throws Exception
     {
    	 boolean debugFlag = BSpyderComponentView.debugFlag;
    	 
    	 updateDeviceModeUI();
    	 String lblName = textLabel.getText();
    	 BWidget content = super.getContent();
    	 // On the first build the original content is captured and replaced with a BNullWidget
    	 // before it is placed in the split's border pane.
    	 if (splitPane == null)
    	 {
    		 BEdgePane pane = BUtilityClass.getTitleGrid(new BLabel(BImage.make(BOrd.make(new StringBuffer(texts[2]).append(BPiranhaSplitWireSheetView.TYPE.getModule().getModuleName()).append(texts[0]).toString()))), headerLabel, textLabel, subLabel);
    		 super.setContent(new BNullWidget());
    		 splitPane = new BSplitPane();
    		 splitPane.setWidget1(pane);
    		 splitPane.setWidget2(new BBorderPane(content, BBorder.none, BInsets.make(0.0, 0.0, 0.0, 0.0)));
    		 splitPane.setOrientation(BOrientation.vertical);
    		 splitPane.setDividerPosition(3);
    		 splitPane.setMoveableDivider(false);
    	 }
    	 // For label text texts[4], texts[1] or texts[3] the divider is reset to position 3;
    	 // without debugFlag the first match ends the block.
    	 dividerUpdate:
    	 {
    		 if (lblName.equals(texts[4]))
    		 {
    			 if (splitPane != null)
    			 {
    				 splitPane.setDividerPosition(3);
    			 }
    			 if (!debugFlag)
    			 {
    				 break dividerUpdate;
    			 }
    		 }
    		 if (lblName.equals(texts[1]))
    		 {
    			 if (splitPane != null)
    			 {
    				 splitPane.setDividerPosition(3);
    			 }
    			 if (!debugFlag)
    			 {
    				 break dividerUpdate;
    			 }
    		 }
    		 if (lblName.equals(texts[3]))
    		 {
    			 if (splitPane != null)
    			 {
    				 splitPane.setDividerPosition(3);
    			 }
    		 }
    	 }
    	 splitPane.relayout();
    	 splitPane.repaint();
    	 super.setContent(splitPane);
    	 // content is expected to be a BEdgePane whose center is a BScrollPane wrapping the
    	 // BTransferWidget.
    	 super.setTransferWidget((BTransferWidget) ((BScrollPane) ((BEdgePane) content).getCenter()).getContent());
     }
     
     /**
      * deviceMode must be non-null; its toolbar object writes the current mode's text into the
      * labels and image.
      */
     private final void updateDeviceModeUI() throws Exception
     {
    	 ((ISpyderDevice) deviceMode).getCommonViewToolBarObject().updateUIOnDeviceModeChange(textLabel, subLabel, headerLabel, image);
     }
     
     @Override
     public BToolBar getViewToolBar()
     {
    	 // Uses the base toolbar, or an empty one if there is none, and lets the device's toolbar
    	 // object add its controls and refresh the watch side bar.
    	 toolBar = super.getViewToolBar();
    	 if (toolBar == null)
    	 {
    		 toolBar = new BToolBar();
    	 }
    	 if (deviceMode != null)
    	 {
    		 toolBar = ((ISpyderDevice) deviceMode).getCommonViewToolBarObject().getViewToolBar(this, toolBar);
    		 ((ISpyderDevice) deviceMode).getCommonViewToolBarObject().updateWatchSideBar();
    	 }
    	 return toolBar;
     }
     
    /**
     * Removes the entries texts[6] to texts[9] and texts[11] (and texts[10] for an
     * application-logic view), so that only the entries added below for the current mode remain.
     */
    public BMenu makeBackgroundPopup(final BMenu menu)
    {
		boolean debugFlag = BSpyderComponentView.debugFlag;
		
		if (menu.get(texts[7]) != null)
			menu.remove(texts[7]);
		if (menu.get(texts[6]) != null)
			menu.remove(texts[6]);
		if (menu.get(texts[9]) != null)
			menu.remove(texts[9]);
		if (menu.get(texts[8]) != null)
			menu.remove(texts[8]);
		if (menu.get(texts[11]) != null)
			menu.remove(texts[11]);
		if (this.applicationLogicView)
		{
			if (menu.get(texts[10]) != null)
				menu.remove(texts[10]);
		}
		// No mode entries are added while a mode change is in progress. Debugging mode adds
		// texts[9] (SimCommand) and simulation mode adds texts[8] (oDCommand), each together with
		// the texts[11] action. Otherwise, if the logic is not loaded, both texts[8] and texts[9]
		// are added.
		modeItems:
		if (this.deviceMode != null && !deviceMode.getModeChangeInProgress())
		{
			if (BPiranhaModeEnum.OnlineDebuggingMode == this.deviceMode.getEffectiveMode())
			{
				CommonViewToolBar.SimCommand SimCommand1 = ((ISpyderDevice) this.deviceMode).getCommonViewToolBarObject()
						.new SimCommand(this, texts[9]);
				BSpyderMenuItem menuItem2 = new BSpyderMenuItem(SimCommand1);
				menuItem2.setImage(SimCommand1.getIcon());
				menu.add(texts[9], menuItem2);
				
				BActionMenuItem menuItem = new BActionMenuItem();
				ToolBarActionCommand ToolBarActionCommand = new ToolBarActionCommand(
						((ISpyderDevice) this.deviceMode).getCommonViewToolBarObject(), this, texts[11]);
				menuItem.setCommand(ToolBarActionCommand);
				menuItem.setImage(ToolBarActionCommand.getIcon());
				menu.add(texts[11], menuItem);
				if (!debugFlag)
				{
					break modeItems;
				}
			}
			if (BPiranhaModeEnum.SimulationMode == this.deviceMode.getEffectiveMode())
			{
				CommonViewToolBar.oDCommand OnlineDebugCommand = ((ISpyderDevice) this.deviceMode).getCommonViewToolBarObject()
						.new oDCommand(this, texts[8]);
				BSpyderMenuItem menuItem2 = new BSpyderMenuItem(OnlineDebugCommand);
				menuItem2.setImage(OnlineDebugCommand.getIcon());
				menu.add(texts[8], menuItem2);
				
				BActionMenuItem menuItem = new BActionMenuItem();
				ToolBarActionCommand ToolBarActionCommand = new ToolBarActionCommand(
						((ISpyderDevice) this.deviceMode).getCommonViewToolBarObject(), this, texts[11]);
				menuItem.setCommand(ToolBarActionCommand);
				menuItem.setImage(ToolBarActionCommand.getIcon());
				menu.add(texts[11], menuItem);
				if (!debugFlag)
				{
					break modeItems;
				}
			}
			if (!this.applicationLogic.isLoaded())
			{
				CommonViewToolBar.oDCommand OnlineDebugCommand = ((ISpyderDevice) this.deviceMode).getCommonViewToolBarObject()
						.new oDCommand(this, texts[8]);
				BSpyderMenuItem menuItem2 = new BSpyderMenuItem(OnlineDebugCommand);
				menuItem2.setImage(OnlineDebugCommand.getIcon());
				menu.add(texts[8], menuItem2);
				
				CommonViewToolBar.SimCommand SimCommand1 = ((ISpyderDevice) this.deviceMode).getCommonViewToolBarObject()
						.new SimCommand(this, texts[9]);
				BSpyderMenuItem menuItem = new BSpyderMenuItem(SimCommand1);
				menuItem.setImage(SimCommand1.getIcon());
				menu.add(texts[9], menuItem);
			}
			
		}
		// Each existing item whose command label equals texts[5], ignoring case, gets its command
		// wrapped in a reorder command bound to this view and the current value.
		BMenuItem menuItem2[] = menu.getMenuItems();
		for (int i = 0; (debugFlag && i == 0) || (i < menuItem2.length); i++)
		{
			if ((menuItem2[i].getCommand() != null) && (menuItem2[i].getCommand().getLabel()
					.equalsIgnoreCase(texts[5])))
			{
				BApplicationLogicMenuCommands BApplicationLogicMenuCommands = 
					new BApplicationLogicMenuCommands();
				menuItem2[i].setCommand(BApplicationLogicMenuCommands.createReorderCommandObject(
						this, getCurrentValue(), menuItem2[i].getCommand()));
			}
		}
		return menu;
	}

     @Override
     public void handleComponentEvent(BComponentEvent evt)
     {
	    boolean debugFlag = BSpyderComponentView.debugFlag;
	    
	    // Events are ignored until a device mode has been resolved; every other non-null event
	    // first reaches super.
	    if (deviceMode == null)
	    {
	    	return;
	    }
	    if (evt == null)
	    {
		    	return;
	    }
	    super.handleComponentEvent(evt);
		if (evt.getSourceComponent() != null)
		{
			IControllerSpecificInfo ICtrlSpecInfo = BUtilityClass
					.getModelFactoryReference(((ISpyderDevice) deviceMode).getControllerModel()).getControllerSpecificInfo();
			Type varName = ICtrlSpecInfo.getDeviceClassType();
			// Only events from components of the controller model's device class type are handled,
			// and events without a slot name stop before any toolbar update.
			if (evt.getSourceComponent().getType().is(varName))
			{
				if (evt.getSlotName() == null) {
	    			return;
				}
				CommonViewToolBar cevtBar = ((ISpyderDevice) deviceMode).getCommonViewToolBarObject();
				// Task progress is updated for every named device slot before the slot-specific
				// handling below.
				cevtBar.updateTaskProgressToolbar(evt);
				// For slot texts[13] outside engineering mode, a pending wait object receives
				// message texts[12] and is notified; then the labels and mode buttons are
				// refreshed.
				if (evt.getSlotName().equalsIgnoreCase(texts[13]))
				{
					try
					{
						if (deviceMode.getEffectiveMode() != BPiranhaModeEnum.EngineeringMode)
						{
							if (((ISpyderDevice) deviceMode).getWaitObject() != null)
							{
								((ISpyderDevice) deviceMode).getWaitObject().setWaitMessage(texts[12]);
								((ISpyderDevice) deviceMode).getWaitObject().notifyWaitObject();
							}
						}
						updateDeviceModeUI();
						cevtBar.enableDisableModes();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (!debugFlag)
					{
		    			return;
					}
				}
				// Simulation states are refreshed only when both the effective and the requested
				// mode are simulation.
				if (evt.getSlotName().equalsIgnoreCase(texts[16])
						&& (deviceMode.getEffectiveMode() == BPiranhaModeEnum.SimulationMode)
						&& (deviceMode.getRequestedMode() == BPiranhaModeEnum.SimulationMode))
				{
	    			cevtBar.enableDisableSimStates();
	    			if (!debugFlag)
	    			{
	    				return;
	    			}
				}
				if (evt.getSlotName().equalsIgnoreCase(texts[14]))
				{
					WatchSideBarUtil.addToWatchSideBar((BComponent) this.deviceMode, cevtBar);
					if (!debugFlag)
					{
						return;
					}
				}
				if (evt.getSlotName().equalsIgnoreCase(texts[15]))
				{
					// While a mode change is in progress the mode buttons are disabled; otherwise
					// enableDisableModes sets them for the current mode.
					if (deviceMode.getModeChangeInProgress())
					{
						cevtBar.disableModeButtons();
						if (!debugFlag)
						{
							return;
						}
					}
					cevtBar.enableDisableModes();
				}
			}
		}
     }

	 /**
	  * Resets all references and creates new labels; the default image path is texts[2] + module
	  * name + texts[17].
	  */
	 private final void initialize()
	 {
		this.deviceMode = null;
		this.applicationLogic = null;
		this.toolBar = null;
		this.applicationLogicView = false;
		this.splitPane = null;

		// Label
		this.textLabel = new BLabel();
		this.subLabel = new BLabel();
		this.headerLabel = new BLabel();
		this.image = BImage.make(BOrd.make(new StringBuffer(texts[2])
				.append(BPiranhaSplitWireSheetView.TYPE.getModule().getModuleName())
				.append(texts[17]).toString()));
	 }
     public BPiranhaSplitWireSheetView()
     {
    	 initialize();
     }
 	/**
 	 * Filled once when the class initializes; all eighteen entries are referenced by index
 	 * elsewhere in this class.
 	 */
 	private static final String[] 	texts =
    	{
 		decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars(""))
        
	};

	// Single-character values get their first character flipped before decoding
	private static char[] toChars(String value)
	{
		char[] chars = value.toCharArray();
		// Values of two or more characters pass through unchanged.
		if (chars.length < 2)
		{
			if (chars.length != 0)
			{
				chars[0] = (char) (chars[0] ^ 0x5C);
			}
		}
		return chars;
	}

	/**
	 * XORs each character in place with a key that cycles every five positions by i % 5; for
	 * example, index 7 gives 7 % 5 = 2, so the key is 25. The result is interned.
	 */
	private static String decode(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 84;
				break;
			case 1:
				key = 116;
				break;
			case 2:
				key = 25;
				break;
			case 3:
				key = 49;
				break;
			default:
				key = 92;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}

	// Resolves a class by name; unless keepClass is set, its component type is returned
	static Class classForName(String paramString, boolean keepClass)
	{
		try
		{
			// With keepClass false, the name must denote an array class, because getComponentType
			// returns null for any other class. A missing class becomes a NoClassDefFoundError,
			// which in a static initializer stops this class from loading.
			Class localClass = Class.forName(paramString);
			if (!keepClass)
				localClass = localClass.getComponentType();
			return localClass;
		}
		catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException.getMessage()); }
	}
}
