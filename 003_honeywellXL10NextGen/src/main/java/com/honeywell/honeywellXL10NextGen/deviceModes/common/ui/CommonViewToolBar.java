/*
 * Builds and drives the mode tool bar for one device view. getViewToolBar adds toggle and push
 * buttons, each under a fixed slot name and only when that slot is absent, and wires them to
 * commands that call back into changeDeviceMode, ChangePiranhaState and the point-selection
 * methods. Those methods check the device's busy and commission state, show BDialog prompts, and
 * then ask the device, cast to IDeviceMode, to switch mode or state; enableDisableModes and
 * enableDisableSimStates then work out button enablement again from the effective mode and state.
 * Point selection fills ordArray and nameArray from linked components, sets a top flag bit on the
 * chosen slots, and publishes watchWindowList for the watch sidebar and the debug subscription
 * lists. Many methods read BSpyderComponentView.branchFlag: when it is set, early returns and
 * breaks are skipped, so control runs on into the following steps or switch cases.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BPiranhaMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.util.WatchSideBarUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station.BDebugSubscriptionComp;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.SpyderRegistry;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Subscriber;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Holds one device plus the widgets and commands made for it. The constructor takes the device
 * because nearly every method casts it to IDeviceMode, BComponent or
 * IOnlineNetworkInterfaceHandler.
 */
public class CommonViewToolBar 
{
	/**
	 * Facet key read by getSelectSlotPropType; it and NCITEMPSETPOINT are assigned once in the
	 * static block below.
	 */
	public static String PROPTYPE;
	/**
	 * Name compared case-insensitively with the parent network objects of an input point; a match
	 * makes that point selectable.
	 */
	public static String NCITEMPSETPOINT;

	/**
	 * Assigned only in the constructor, after resetFields has nulled it; the casts made throughout
	 * require it to implement IDeviceMode as well.
	 */
	private ISpyderDevice device;
	/**
	 * Child of the device found under slot name encodedStrings[21]; hasTargetComponent and
	 * hasKnobTarget look it up again when it is still null.
	 */
	private BApplicationLogic applicationLogic ;
	/**
	 * Set by getViewToolBar and used later as the dialog parent in InvokeUI and
	 * ChangePiranhaState, so those need getViewToolBar to have run first.
	 */
	private BWbComponentView view;
	
	/**
	 * These buttons are created only when the application logic exists and is not loaded.
	 * disableModeButtons, enableDisableModes and enableDisableSimStates use them directly, so
	 * those methods depend on that branch having run.
	 */
	private BToggleButton oDToggleButton;
	private BToggleButton simToggleButton;
	private BButton simulationTypeButton;
	private BButton forceInputButton;
	private BButton selectPointButton;
	private BButton stopButton;
	private BButton stopSimButton;
	private BButton startSimButton;
	private BButton infoButton;
	
	/**
	 * Kept so getObjOdCommand, getObjStopCommand and getObjSimCommand can hand out the commands
	 * behind the buttons.
	 */
	private oDCommand oDCommand;
	private SimCommand simCommand;
	private StopModeCommand stopCommand;
	
	private OpenWatchCommand infoCommand;
	private ForceInputConfigCommand forceInputCommand ;
	private CommonViewToolBar$SelectPtCommand selectPointCommand;
	/**
	 * Lexicon of the module that holds BPiranhaModeEnum; it supplies all messages that
	 * changeDeviceMode shows.
	 */
	public Lexicon lx;
	private BIResourceManager resourceManager;
	/**
	 * Set only through setLinkedComponentsFromBar and read through getLinkedComps and
	 * getLinkedComponentsFromBar.
	 */
	private BComponent[] linkedComponents;
	
	/**
	 * Built in resetFields from encodedStrings[15], the module name and encodedStrings[61].
	 */
	private String wbIdentifier;

	private ArrayList tabbedSelections;
	private ArrayList selectionList;
	/**
	 * Added by addViewButton; updateTaskProgress attaches a fresh command to it on each refresh.
	 */
	private BButton taskProgressButton;
	
	//to get navord and components slot name of all the output points. 
	//used to perform set point selection dialog.
	Array ordArray;			
	/**
	 * Parallel to ordArray: index i holds the output slot name on the component whose nav ord sits
	 * at index i of ordArray.
	 */
	Array nameArray;	
	Array pendingArray;
	
	/**
	 * Last value from resolveModeTransition (8, 2, -1 or a dialog result); starts at 2 in
	 * resetFields.
	 */
	int transitionResult;
	/**
	 * Effective mode captured at the start of every changeDeviceMode call, even one that changes
	 * nothing.
	 */
	BPiranhaModeEnum previousMode;
	/**
	 * Ordinal of the mode passed to InvokeUI; -1 until InvokeUI runs.
	 */
	int selectedModeOrdinal;
	/**
	 * Container built by applyPointSelection: one child per distinct container component, keyed by
	 * its escaped handle ord, holding a zero BInteger per selected slot name.
	 */
	private BComponent watchWindowList;

	/**
	 * Class objects cached by collectOutputPoints on first use and shared by all instances.
	 */
	static Class ordArrayClass;
	static Class stringArrayClass;
	static Class pendingArrayClass;

	/**
	 * Table of string constants used by index as tool bar slot names, lexicon keys, ord fragments,
	 * device slot names and class names. Each entry goes through decodeChars and then decodeString
	 * when the class initialises. The same index recurs across methods, for example 21 for the
	 * application logic slot and 15 as the ord prefix before the module name, so indices must stay
	 * stable.
	 */
	private static final String encodedStrings[] = {
		/* 0 */	decodeString(decodeChars("")),
		/* 1 */	decodeString(decodeChars("")),
		/* 2 */	decodeString(decodeChars("")),
		/* 3 */	decodeString(decodeChars("")),
		/* 4 */	decodeString(decodeChars("")),
		/* 5 */	decodeString(decodeChars("")),
		/* 6 */	decodeString(decodeChars("")),
		/* 7 */	decodeString(decodeChars("")),
		/* 8 */	decodeString(decodeChars("")),
		/* 9 */	decodeString(decodeChars("")),
		/* 10 */decodeString(decodeChars("")),
		/* 11 */decodeString(decodeChars("")),
		/* 12 */decodeString(decodeChars("")),
		/* 13 */decodeString(decodeChars("")),
		/* 14 */decodeString(decodeChars("")),
		/* 15 */decodeString(decodeChars("")),
		/* 16 */decodeString(decodeChars("")),
		/* 17 */decodeString(decodeChars("")),
		/* 18 */decodeString(decodeChars("")),
		/* 19 */decodeString(decodeChars("")),
		/* 20 */decodeString(decodeChars("")),
		/* 21 */decodeString(decodeChars("")),
		/* 22 */decodeString(decodeChars("")),
		/* 23 */decodeString(decodeChars("")),
		/* 24 */decodeString(decodeChars("")),
		/* 25 */decodeString(decodeChars("")),
		/* 26 */decodeString(decodeChars("")),
		/* 27 */decodeString(decodeChars("")),
		/* 28 */decodeString(decodeChars("")),
		/* 29 */decodeString(decodeChars("")),
		/* 30 */decodeString(decodeChars("")),
		/* 31 */decodeString(decodeChars("")),
		/* 32 */decodeString(decodeChars("")),
		/* 33 */decodeString(decodeChars("")),
		/* 34 */decodeString(decodeChars("")),
		/* 35 */decodeString(decodeChars("")),
		/* 36 */decodeString(decodeChars("")),
		/* 37 */decodeString(decodeChars("")),
		/* 38 */decodeString(decodeChars("")),
		/* 39 */decodeString(decodeChars("")),
		/* 40 */decodeString(decodeChars("")),
		/* 41 */decodeString(decodeChars("")),
		/* 42 */decodeString(decodeChars("")),
		/* 43 */decodeString(decodeChars("")),
		/* 44 */decodeString(decodeChars("")),
		/* 45 */decodeString(decodeChars("")),
		/* 46 */decodeString(decodeChars("")),
		/* 47 */decodeString(decodeChars("")),
		/* 48 */decodeString(decodeChars("")),
		/* 49 */decodeString(decodeChars("")),
		/* 50 */decodeString(decodeChars("")),
		/* 51 */decodeString(decodeChars("")),
		/* 52 */decodeString(decodeChars("")),
		/* 53 */decodeString(decodeChars("")),
		/* 54 */decodeString(decodeChars("")),
		/* 55 */decodeString(decodeChars("")),
		/* 56 */decodeString(decodeChars("")),
		/* 57 */decodeString(decodeChars("")),
		/* 58 */decodeString(decodeChars("")),
		/* 59 */decodeString(decodeChars("")),
		/* 60 */decodeString(decodeChars("")),
		/* 61 */decodeString(decodeChars("")),
		/* 62 */decodeString(decodeChars("")),
		/* 63 */decodeString(decodeChars("")),
		/* 64 */decodeString(decodeChars("")),
		/* 65 */decodeString(decodeChars("")),
		/* 66 */decodeString(decodeChars("")),
		/* 67 */decodeString(decodeChars("")),
		/* 68 */decodeString(decodeChars("")),
		/* 69 */decodeString(decodeChars("")),
		/* 70 */decodeString(decodeChars("")),
		/* 71 */decodeString(decodeChars("")),
		/* 72 */decodeString(decodeChars("")),
		/* 73 */decodeString(decodeChars("")),
		/* 74 */decodeString(decodeChars("")),
		/* 75 */decodeString(decodeChars(""))
	};

	static {
		// Public constants made by the same helpers as encodedStrings, once per class load.
		PROPTYPE = decodeString(decodeChars(""));
		NCITEMPSETPOINT = decodeString(decodeChars(""));
	}

	/**
	 * Fills the given tool bar, or a new one when null, and returns it. Every widget is added only
	 * when its slot is absent, so a second call on the same tool bar keeps the existing buttons,
	 * and this instance's fields still point at those made first. Only the task progress button is
	 * added unless the device is loaded or registered as being in engineering mode.
	 */
	public BToolBar getViewToolBar(BWbComponentView objView, BToolBar toolBar) {
		view = objView;
		if (toolBar == null) {
			toolBar = new BToolBar();
		}

		if (device.isLoaded()
				|| SpyderRegistry.isDeviceInEnggMode(device)) {

			// The cast assumes the device is a BComponent; the child under this name may be
			// absent, which leaves the mode buttons out.
			applicationLogic = (BApplicationLogic)((BComponent) device)
					.get(encodedStrings[21]); 
			if (applicationLogic != null) {
				
				// Cached so that the target tests in hasTargetComponent and hasKnobTarget, which
				// only run with a non-null resource manager, need not fetch it again.
				resourceManager=applicationLogic.getResourceManagerObject();
			}

			if (toolBar.get(encodedStrings[0]) == null) {
				toolBar.add(encodedStrings[0], new BSeparator());
			}

			// The mode, simulation and point buttons exist only for application logic that is
			// present and not loaded; the enable and disable calls stay inside this block because
			// they use these buttons.
			if (applicationLogic != null
					&& !applicationLogic.isLoaded()) {

				if (toolBar.get(encodedStrings[8]) == null) {
					oDCommand = new oDCommand(objView,
							encodedStrings[23]);
					oDToggleButton = new BToggleButton(oDCommand, false,
							true);
					oDToggleButton.setFocusTraversable(false);
					toolBar.add(encodedStrings[8],
							oDToggleButton);
				}

				if (toolBar.get(encodedStrings[3]) == null) {
					simCommand = new SimCommand(objView,
							encodedStrings[9]);
					simToggleButton = new BToggleButton(simCommand, false,
							true);
					simToggleButton.setFocusTraversable(false);
					toolBar.add(encodedStrings[3],
							simToggleButton);
				}

				if (toolBar.get(encodedStrings[6]) == null) {
					toolBar.add(encodedStrings[6], new BSeparator());
				}

				if (toolBar.get(encodedStrings[31]) == null) {
					CommonViewToolBar$SimulationTypeCommand cmd = new CommonViewToolBar$SimulationTypeCommand(
							this, objView, encodedStrings[26]);
					simulationTypeButton = new BButton(cmd, false, true);
					simulationTypeButton.setFocusTraversable(false);
					toolBar.add(encodedStrings[31],
							simulationTypeButton);
				}

				if (toolBar.get(encodedStrings[29]) == null) {
					toolBar.add(encodedStrings[29], new BSeparator());
				}

				if (toolBar.get(encodedStrings[10]) == null) {
					forceInputCommand = new ForceInputConfigCommand(
							objView,BUtilityClass.lx.getText(encodedStrings[18]));
					// Icon ords follow one pattern: encodedStrings[15], then the module name, then
					// a suffix for each button; every image in this class is built this way.
					BImage imageForceInput = BImage
							.make(BOrd.make(encodedStrings[15]
									+ BPiranhaModeEnum.TYPE.getModule().getModuleName()
									+ encodedStrings[16]));
					forceInputButton = new BButton(imageForceInput,
							"");
					forceInputButton.setFocusTraversable(false);
					forceInputButton.setCommand(forceInputCommand, false,
							true);
					// In engineering mode the force input button starts disabled unless branchFlag
					// is set; in any other mode it starts enabled. enableDisableModes below may
					// change it again.
					if (BPiranhaModeEnum.EngineeringMode == ((IDeviceMode) device).getEffectiveMode()) {
						forceInputButton.setEnabled(false);
						
						if(BSpyderComponentView.branchFlag) {
							forceInputButton.setEnabled(true);
						} 
					} else {
						forceInputButton.setEnabled(true);
					} 
					toolBar.add(encodedStrings[10],
							forceInputButton);
				}

				if (toolBar.get(encodedStrings[30]) == null) {
					selectPointCommand = new CommonViewToolBar$SelectPtCommand(this,
							objView, encodedStrings[25]);
					BImage imageSelectPoint = BImage
							.make(BOrd.make(encodedStrings[15]
									+ BPiranhaModeEnum.TYPE.getModule().getModuleName()
									+ encodedStrings[14]));
					selectPointButton = new BButton(imageSelectPoint, "");
					selectPointButton.setFocusTraversable(false);
					selectPointButton.setCommand(selectPointCommand, false,
							true);
					toolBar.add(encodedStrings[30],
							selectPointButton);
				}

				if (toolBar.get(encodedStrings[11]) == null) {
					toolBar.add(encodedStrings[11], new BSeparator());
				}

				if (toolBar.get(encodedStrings[4]) == null) {
					stopCommand = new StopModeCommand(this, objView,
							encodedStrings[13]);

					BImage stopImage = BImage.make(BOrd
							.make(encodedStrings[15]
									+ BPiranhaModeEnum.TYPE.getModule().getModuleName()
									+ encodedStrings[27]));
					stopButton = new BButton(stopImage);
					stopButton.setFocusTraversable(false);
					stopButton.setCommand(stopCommand, false, true);
					toolBar.add(encodedStrings[4],
							stopButton);
				}

				if (toolBar.get(encodedStrings[22]) == null) {
					StartSimulationCommand startsimCommand = new StartSimulationCommand(
							this, objView, encodedStrings[28]);
					BImage imageSTART = BImage
							.make(BOrd.make(encodedStrings[15]
									+ BPiranhaModeEnum.TYPE.getModule().getModuleName()
									+ encodedStrings[5]));
					startSimButton = new BButton(imageSTART, "");
					startSimButton.setFocusTraversable(false);
					startSimButton.setCommand(startsimCommand, false, true);
					toolBar.add(encodedStrings[22],
							startSimButton);
				}

				if (toolBar.get(encodedStrings[7]) == null) {
					StopSimulationCommand stopsimCommand = new StopSimulationCommand(
							this, objView, encodedStrings[17]);
					BImage stopImage = BImage.make(BOrd
							.make(encodedStrings[15]
									+ BPiranhaModeEnum.TYPE.getModule().getModuleName()
									+ encodedStrings[2]));
					stopSimButton = new BButton(stopImage, "");
					stopSimButton.setFocusTraversable(false);
					stopSimButton.setCommand(stopsimCommand, false, true);
					toolBar.add(encodedStrings[7], stopSimButton);
				}
				if (toolBar.get(encodedStrings[24]) == null) {
					toolBar.add(encodedStrings[24], new BSeparator());
				}
				// Brings enablement in line with the current mode and simulation state before the
				// tool bar is shown.
				enableDisableModes();

				enableDisableSimStates();
			}

			// The info button is added whenever the outer condition holds, including for loaded
			// application logic.
			if (toolBar.get(encodedStrings[12]) == null) {

				infoCommand = new OpenWatchCommand(this, objView,
						encodedStrings[1]);
				
				BImage imageINFO = BImage.make(BOrd
						.make(encodedStrings[15]
								+ BPiranhaModeEnum.TYPE.getModule().getModuleName()
								+ encodedStrings[20]));
				infoButton = new BButton(imageINFO);
				infoButton.setCommand(infoCommand, false, true);
				infoButton.setFocusTraversable(false);
				toolBar.add(encodedStrings[12], infoButton);
			}

			if (toolBar.get(encodedStrings[19]) == null) {
				toolBar.add(encodedStrings[19], new BSeparator());
			}
		}
		// Runs for every device, so each tool bar returned has a task progress button with a
		// current command.
		addViewButton(toolBar);
		updateTaskProgress();
		return toolBar;
	}

	/**
	 * Called by changeDeviceMode before a change starts, so no second change can be launched while
	 * one is running; it also clears both toggle selections. It needs the buttons made by
	 * getViewToolBar.
	 */
	public void disableModeButtons() {
		oDToggleButton.setEnabled(false);
		simToggleButton.setEnabled(false);
		simulationTypeButton.setEnabled(false);
		selectPointButton.setEnabled(false);
		stopButton.setEnabled(false);
		startSimButton.setEnabled(false);
		stopSimButton.setEnabled(false);
		forceInputButton.setEnabled(false);
		
		oDToggleButton.setSelected(false);
		simToggleButton.setSelected(false);
	}

	/**
	 * Sets enablement and toggle selection from the effective mode ordinal. Without branchFlag,
	 * ordinals 0 and 1 return after their own case; with it they fall through, so both end with
	 * the ordinal 3 settings. Ordinal 3 falls into the empty case 2. For ordinal 1 without
	 * branchFlag: the debugging toggle is selected but disabled, and simulation, stop and force
	 * input are enabled. Nothing changes when the application logic is missing or loaded.
	 */
	public void enableDisableModes() {
		boolean branchFlag = BSpyderComponentView.branchFlag;
		if (applicationLogic != null
				&& !applicationLogic.isLoaded()) {
			switch (((IDeviceMode) device).getEffectiveMode()
					.getOrdinal()) {
				case 0 : {
					oDToggleButton.setEnabled(true);
					simToggleButton.setEnabled(true);
					simulationTypeButton.setEnabled(true);
					selectPointButton.setEnabled(true);
					stopButton.setEnabled(false);
					startSimButton.setEnabled(false);
					stopSimButton.setEnabled(false);
					oDToggleButton.setSelected(false);
					simToggleButton.setSelected(false);
					forceInputButton.setEnabled(false);
					
					if(branchFlag) {
						//NOP
					} else {
						return;
					}
				}
				case 1 : {
					oDToggleButton.setEnabled(false);
					simToggleButton.setEnabled(true);
					simulationTypeButton.setEnabled(true);
					selectPointButton.setEnabled(true);
					stopButton.setEnabled(true);
					startSimButton.setEnabled(false);
					stopSimButton.setEnabled(false);
					oDToggleButton.setSelected(true);
					simToggleButton.setSelected(false);
					forceInputButton.setEnabled(true);
					
					if(branchFlag) {
						//NOP
					}else {
						return;
					}
				}
				case 3 : {
					oDToggleButton.setEnabled(true);
					simToggleButton.setEnabled(false);
					stopButton.setEnabled(true);
					startSimButton.setEnabled(false);
					stopSimButton.setEnabled(false);
					simulationTypeButton.setEnabled(true);
					selectPointButton.setEnabled(true);
					forceInputButton.setEnabled(true);
					oDToggleButton.setSelected(false);
					simToggleButton.setSelected(true);
				}
				case 2 : {
					//NOP
				}
			}
		}
	}

	/**
	 * Drives the start and stop simulation buttons from the effective state ordinal: 0 and 3
	 * enable start, 2 enables stop, and any other ordinal leaves both as they are. With
	 * branchFlag, 0 and 2 fall through to the case 3 settings, so start ends enabled. Unlike
	 * enableDisableModes it does not check the application logic first.
	 */
	public void enableDisableSimStates() {
		boolean branchFlag = BSpyderComponentView.branchFlag;
		switch (((IDeviceMode) device).getEffectiveState()
				.getOrdinal()) {
			case 0 : {
				startSimButton.setEnabled(true);
				stopSimButton.setEnabled(false);
				
				if(branchFlag) {
					//NOP
				}else {
					return;
				}
			}
			case 2 : {
				startSimButton.setEnabled(false);
				stopSimButton.setEnabled(true);

				if(branchFlag) {
					//NOP
				}else {
					return;
				}
			}
			case 3 : {
				startSimButton.setEnabled(true);
				stopSimButton.setEnabled(false);
			}
		}
	}

	/**
	 * An alarm block is selectable when one of its links resolves to an actual source component.
	 * Any other component is selectable when at least one of its slots passes isSelectPointSlot,
	 * and a null slot array gives false.
	 */
	public boolean isSelectPointComponent(BHoneywellComponent bComponent,
			boolean isLinkRequired) {
		if (bComponent instanceof com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm) {
			return hasAlarmLinks((com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm) bComponent);
		} else {
			Slot[] slots = bComponent.getSlotsArray();
			if(slots==null){
				return false;
			}else{
				for(int i=0;i<slots.length;i++)
				{
					if (isSelectPointSlot(bComponent,slots[i], isLinkRequired)) {
						return true;
					}
				}
				return false;
			}
		}
	}

	/**
	 * Only alarms directly inside a BIMacro count, because the macro's controller model selects
	 * the application manager that resolves links. No links, or links whose actual source is null,
	 * give false.
	 */
	private boolean hasAlarmLinks(
			com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm bComponent) {
		BComplex container = bComponent.getParent();
		if (container == null
				|| !(container instanceof BIMacro)) {
			return false;
		}
		BIMacro macro = (BIMacro) container;
		BLink[] links = bComponent.getLinks();
		if (links != null && links.length > 0) {
			BIApplicationManager appManager = BUtilityClass
					.getModelFactoryReference(
							macro.getControllerModel())
					.getApplicationManager();
			for (int i = 0; i < links.length; i++) {
				if (links[i] != null && appManager
						.getActualSourceComponent(links[i],
								bComponent,
								links[i]
										.getTargetSlotName()) != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The slot's PROPTYPE facet picks the rule. Absent or unparsable (-1), 4 or 5: selectable when
	 * the slot has the user-defined-2 flag, or when hasTargetComponent finds a knob target. 6:
	 * always selectable; any other value: not selectable. Example: facet 5, no flag,
	 * isLinkRequired false: true as soon as the slot has one knob and a resource manager exists.
	 */
	public boolean isSelectPointSlot(BHoneywellComponent target,
			Slot slot, boolean isLinkRequired) {
		if (target instanceof com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm) {
			return isAlarmSlotSelectable((com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm) target,
					slot);
		} else {
			int propType = getSelectSlotPropType(slot);
			switch (propType) {
				case -1: 
				case 4: 
				case 5: {
					if (Flags.isUserDefined2(target, slot)) {
						return true;
					}
					return hasTargetComponent(target, slot,
							isLinkRequired);
				}
				case 6: {
					return true;
				}
				default : {
					return false;
				}
			}
		}
	}

	/**
	 * Unlike the general rule, a missing facet (-1) rejects the slot, and flags and links are not
	 * consulted; only 4, 5 and 6 pass.
	 */
	private static final boolean isAlarmSlotSelectable(
			BAlarm target, Slot slot) {
		int propType = getSelectSlotPropType(slot);
		switch (propType) {
			case 4: {
				return true;
			}
			case 5: {
				return true;
			}
			case 6: {
				return true;
			}
			default : {
				return false;
			}
		}
	}

	/**
	 * Parses the PROPTYPE facet as a decimal int. A facet "6" gives 6, while a missing facet or
	 * one such as "x" gives -1; a parse failure also prints its stack trace.
	 */
	public static int getSelectSlotPropType(Slot slot) {
		try {
			String value = slot.getFacets().gets(PROPTYPE, null);
			if (value == null) {
				return -1;
			}
			return Integer.parseInt(value);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Non-constant points are selectable at once when a parent network object is named
	 * NCITEMPSETPOINT; otherwise, without branchFlag, hasKnobTarget decides. Constant points, and
	 * non-constant ones when branchFlag is set, are rejected in mode ordinals 0 and 1; in other
	 * modes hasKnobTarget decides.
	 */
	public boolean isSelectPointComponent(BInputPoint inputPoint,
			boolean isLinkRequired) {
		boolean branchFlag = BSpyderComponentView.branchFlag;
		if (!(BXL10NextGenPointType.xl10_constant == inputPoint
				.getPointType())) {
			INetworkObject[] nwObjects =
					FunctionalBlockUIUtil.getParentNwObjects(
							inputPoint);
			if(nwObjects != null){
				for(int i=0;i<nwObjects.length;i++){
					if(nwObjects[i] != null)
						if(((BComponent)nwObjects[i]).getName().equalsIgnoreCase(NCITEMPSETPOINT))
							return true;
				}
			}
			
			if(branchFlag) {
				//NOP
			} else {
				return hasKnobTarget(inputPoint, isLinkRequired);
			}
		}
		
		// no forced input on constants while the device is in mode 0 or 1
		int mode = ((IDeviceMode)device).getEffectiveMode().getOrdinal();
		 if( (1 == mode) || (0 == mode) ){
			return false;
		 }
		
		return hasKnobTarget(inputPoint, isLinkRequired);
		
	}

	/**
	 * Looks at the knobs on one slot. With isLinkRequired false the first knob is enough; with it
	 * true, some knob must resolve to an actual target through the application manager of the
	 * logic's controller model. No knobs, or a null resource manager, give false. Fills
	 * applicationLogic and resourceManager from the device when they are still null.
	 */
	private final boolean hasTargetComponent(BComponent target,
			Slot slot, boolean isLinkRequired) {
		Knob[] knobs = target.getKnobs(slot);
		if (applicationLogic == null) {
			applicationLogic = (BApplicationLogic)((BComponent) device)
					.get(encodedStrings[21]); 
		}
		if (resourceManager == null) {
			resourceManager = applicationLogic.getResourceManagerObject();
		}
		if (resourceManager != null) {
			BIApplicationManager appManager = BUtilityClass
					.getModelFactoryReference(
							applicationLogic.getControllerModel())
					.getApplicationManager();
			for (int i = 0; i < knobs.length; i++) {
				if (isLinkRequired) {
					if (appManager.getActualTargetComponent(knobs[i],
							target) != null) {
						return true;
					}
					continue;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects the output points of linkedComps that are already flagged, marks every one as
	 * selected (state 1) and opens BPointSelectionDialog on them, passing this tool bar and the
	 * mode along. It records the mode ordinal in selectedModeOrdinal and needs view and
	 * applicationLogic from getViewToolBar.
	 */
	public void InvokeUI(String objOrd,
			BComponent[] linkedComps, CommonViewToolBar objtoolBar,BPiranhaModeEnum modeObject) {

		BPointSelectionDialog dialogObject;
		dialogObject = new BPointSelectionDialog(view);
		BOrd[] floatTempArray = null; 
		String[] floatNameArray = null;
		int[] flastArray = null;
		selectedModeOrdinal = modeObject.getOrdinal();
		
		collectOutputPoints(linkedComps);
			
		// trim gives arrays sized to the number of points collected; both come from the same loop,
		// so index i pairs a name with its ord.
		String[] tempObj = (String[])nameArray.trim();
		BOrd[] floatTempObj = (BOrd[])ordArray.trim();
		
		// every point collected so far is shown as selected
		if(tempObj != null){
			flastArray = new int[tempObj.length];
			for(int i=0;i<tempObj.length;i++){
				flastArray[i] = 1;
			}
		}
		
		floatNameArray = tempObj;
		floatTempArray = floatTempObj;
		
				
		dialogObject.InvokeUI(objOrd,linkedComps,floatTempArray,
				floatNameArray,
				flastArray,0,modeObject, objtoolBar);
	}

	/**
	 * Escapes each returned name in place, then applies the selection when the three arrays are
	 * non-empty and of equal length. It also applies when all three are empty, which clears every
	 * earlier selection. Example: 3 ords, 3 names, 3 states are applied; 3 ords with 2 names
	 * change nothing. With branchFlag, a non-empty apply goes on to the empty check, which then
	 * fails.
	 */
	public void SetPointSelection(int status,BOrd[] tempObj, String tempInput[],int[] tempArray,int length)
	{
		boolean branchFlag = BSpyderComponentView.branchFlag;
		
		for(int i=0;i<tempInput.length; i++) {
			tempInput[i] = SlotPath.escape(tempInput[i]);
		}	

		if(tempInput.length != 0 && tempArray.length != 0 && tempObj.length != 0 && tempInput.length == tempArray.length && tempInput.length == tempObj.length)
		{
			applyPointSelection(tempObj, tempInput, tempArray);
			if(branchFlag) {
				//NOP
			} else {
				return;
			}
		} 
		
		if( (tempInput == null && tempArray == null && tempObj == null)
				|| (tempInput.length == 0 && tempArray.length == 0
				&& tempObj.length == 0) ){
			applyPointSelection(tempObj, tempInput, tempArray);
		}
	}

	/**
	 * Same rule as hasTargetComponent, but it looks at every knob of the component rather than the
	 * knobs of one slot.
	 */
	private final boolean hasKnobTarget(BComponent target,boolean isLinkRequired) {
		Knob[] knobs = target.getKnobs();
		if (applicationLogic == null) {
			applicationLogic = (BApplicationLogic)((BComponent) device)
					.get(encodedStrings[21]);  
		}

		if (resourceManager == null) {
			resourceManager = applicationLogic.getResourceManagerObject();
		}

		if (resourceManager != null) {
			BIApplicationManager appManager = BUtilityClass
					.getModelFactoryReference(
							applicationLogic.getControllerModel())
					.getApplicationManager();
			for (int i = 0; i < knobs.length; i++) {
				if (isLinkRequired) {
					if (appManager.getActualTargetComponent(knobs[i],
							target) != null) {
						return true;
					}
					continue;
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Replaces the recorded selection with the given one. It snapshots ordArray and nameArray and
	 * empties them, clears the flag bit on earlier points that are missing from the new input,
	 * then sets the bit on each new slot and builds a new watchWindowList. It expects InvokeUI,
	 * through collectOutputPoints, to have filled the arrays.
	 */
	private final void applyPointSelection(BOrd[] inputBUnit, String[] inputPointStateNameArray,
			int[] inputPointState) {
		BComponent selectedComponent;
		
		boolean branchFlag = BSpyderComponentView.branchFlag;
		BPiranhaMode objmode = ((IDeviceMode)device).getObjPiranhaMode();
		// The snapshot is taken before the arrays are cleared, because collectPointDiffs compares
		// the earlier selection with the new one.
		BOrd[] ordArrayObj = (BOrd[])ordArray.trim();
		String[] stringArrayObj = (String[])nameArray.trim();
		
		//Make the collected ord arrays to empty
		if(ordArray != null) {
			ordArray.clear();
		}
		if(nameArray != null) {
			nameArray.clear();
		}
				
		// clear the selection flag of the points returned by collectPointDiffs
		Object obj[] = collectPointDiffs(ordArrayObj, stringArrayObj, inputBUnit, inputPointStateNameArray);
		if(obj != null) {
			for(int i=0;i<obj.length; i++) {
				String Iord = obj[i].toString();
				int endIndex = Iord.lastIndexOf("");
				String ord = Iord.substring(0,endIndex);
				String inputNameStr = Iord.substring(endIndex+1);
				
				BComponent prevComp = (BComponent)BOrd.make(ord).relativizeToSession().resolve((BComponent)device).get();
				
				Slot prevSlot = prevComp.getSlot(inputNameStr);
				
				// The XOR flips bit 0x80000000 and runs only when isUserDefined4 holds for the
				// slot.
				if(Flags.isUserDefined4(prevComp, prevSlot)){
					int flag = prevComp.getFlags(prevSlot);
					prevComp.setFlags(prevSlot, flag ^ 0x80000000);
				}
			}			
		}
		
		new BComponent();
		BComponent mainContainer = new BComponent();
		BComponent tempContainer;
		BInteger propertyValue = BInteger.make(0);
		ArrayList scannedComponents = new ArrayList();
		// Example: ords A, A, B with names x, y, z. The first A creates child A holding x, the
		// second A adds y to that child, and B gets its own child holding z; all three slots get
		// the bit set.
		for (int i=0; i<inputBUnit.length; i++) {

			// Each ord is resolved against the device; scannedComponents compares the resolved
			// components with equals to decide whether a child already exists.
			tempContainer = (BComponent)BOrd.make(inputBUnit[i].relativizeToSession().toString().trim()).resolve((BComponent)device).get();
			if (!(scannedComponents.contains(tempContainer))){
				selectedComponent = new BComponent();
				selectedComponent.add(inputPointStateNameArray[i], propertyValue);				
				mainContainer.add(SlotPath.escape(tempContainer.getHandleOrd().toString()), selectedComponent);				
				scannedComponents.add(tempContainer);
				if(branchFlag) {
					BComponent targetSetPointsElement = (BComponent)mainContainer.get(SlotPath.escape(tempContainer.getHandleOrd().toString()));
					targetSetPointsElement.add(inputPointStateNameArray[i], propertyValue);
				}
			}else{
				BComponent existingSetPointsElement = (BComponent)mainContainer.get(SlotPath.escape(tempContainer.getHandleOrd().toString()));
				existingSetPointsElement.add(inputPointStateNameArray[i], propertyValue);
			}
			// mark the slot as selected
			Slot slot = tempContainer.getSlot(inputPointStateNameArray[i]);				
			int flag = tempContainer.getFlags(slot);
			// The OR sets bit 0x80000000 and leaves the other flags as they are;
			// collectOutputPoints later picks slots with the same isUserDefined4 test used above.
			tempContainer.setFlags(slot, flag | 0x80000000);
		}
		
		// The old list is emptied before it is replaced, so a mode object that was given it
		// earlier through setWatchWindowPoints also sees it emptied.
		if (watchWindowList != null) {
			watchWindowList.removeAll();
		}
		watchWindowList = mainContainer;
		
		// The mode object gets the new list only when the sidebar is open on this same device; the
		// points-changed event fires in every case.
		BComponent selectedDevice = BWatchWindowSidebar.getSelectedDevice();
		if(BWatchWindowSidebar.isSidebarOpened && selectedDevice!=null&&selectedDevice.equals(device)){
			objmode.setWatchWindowPoints(watchWindowList);
			//indicate objPiranhaMode that user has changed the set points
			objmode.setBPointsChanged(true);
		}
		//Fire event to indicate to the sidebar that the points have changed
		WatchSideBarUtil.firePointsChangedEvent((IOnlineNetworkInterfaceHandler)device);
	}
	
	/**
	 * Builds "ord/name" keys for both selections. With an earlier selection it returns the earlier
	 * keys minus those in the new input: earlier A/x and A/y with new A/y gives [A/x]. With no
	 * earlier selection it returns every input key, and when both sides are empty it returns null.
	 */
	private final Object[] collectPointDiffs(BOrd [] ordArrayObj, String[] stringArrayObj, BOrd[] input, String[] names) {
		
		ArrayList collectedArray = new ArrayList();
		ArrayList selectedPoints = new ArrayList();
		ArrayList nonSelectedPoints = new ArrayList();
		
		// Returning null tells applyPointSelection that no flags need clearing.
		if(input.length == 0 && ordArrayObj.length == 0)
			return null;
		
		if(ordArrayObj != null && ordArrayObj.length != 0) {
			//Collect set of points that are already selected
			for(int i=0;i<ordArrayObj.length; i++) {
				selectedPoints.add(new StringBuffer().append(ordArrayObj[i].relativizeToSession().toString()).append('/').append(stringArrayObj[i].trim()).toString());
			}
			
			//Collect set of points that user has selected
			for(int i=0;i<input.length; i++) {
				nonSelectedPoints.add(new StringBuffer().append(input[i].relativizeToSession().toString()).append('/').append(names[i].trim()).toString());
			}
					
			//Remove the points the user has selected from the already selected ones.
			selectedPoints.removeAll(nonSelectedPoints);
			
			return selectedPoints.toArray();
		}

		// nothing was selected before, so every point of the input is returned
		for(int i=0;i<input.length; i++) {
			collectedArray.add(new StringBuffer().append(input[i].relativizeToSession().toString()).append('/').append(names[i].trim()).toString());
		}
		return collectedArray.toArray();
	}

	// Works out the transition result for a mode change and stores it on the device.
	private final int resolveModeTransition(final BWidget parent,
			final BPiranhaModeEnum currentMode, final BPiranhaModeEnum targetMode) {
		// The result stays -1 for current mode ordinal 2, and for cases below that do not assign
		// it.
		boolean branchFlag = BSpyderComponentView.branchFlag;
		int result = -1;

		// Without branchFlag each case breaks after its own block. With it, ordinal 1 runs on
		// through 3 into 0, and 3 runs into 0, so later cases can overwrite result. Example
		// without branchFlag: current ordinal 1, target EngineeringMode gives 8.
		switch (currentMode.getOrdinal()) {

		case 1 : {
			if (BPiranhaModeEnum.EngineeringMode == targetMode) {
				result = 8;
			} else if (BPiranhaModeEnum.SimulationMode == targetMode) {
				result = 8;
				// The user is asked only when an input point has an override slot; a cancel (2)
				// returns at once, and nothing is then written to the device.
				if (isAnyInputPointOverriden(targetMode)) {
					result = showModeChangeDialog(parent,
							currentMode);
					if (result == 2) {
						return 2;
					}
				}
			} 
			if(!branchFlag) {
				break;
			}
		}
		
		case 3 : {
			result = 8;
			if(!branchFlag) {
				break;
			}
		}

		case 0 : {
			if (BPiranhaModeEnum.SimulationMode == targetMode) {
				result = 8;
				if (isAnyInputPointOverriden(targetMode)) {
					result = showModeChangeDialog(parent, targetMode);
					if (result == 2) {
						return 2;
					}
				}
			}else if (BPiranhaModeEnum.OnlineDebuggingMode == targetMode){
				result = -1;
			}
		}
		}
		// The result is kept on the device under encodedStrings[37]: it is added when missing and
		// set otherwise. Without branchFlag the add path returns at once, so set runs only on a
		// slot that already exists.
		if (((BComponent)device).get(encodedStrings[37]) == null) {
			((BComponent)device).add(encodedStrings[37],
					BInteger.make(result));
			if(!branchFlag) {
				return result;
			}
		}
		((BComponent)device).set(encodedStrings[37],
				BInteger.make(result));
		return result;
	}

	/**
	 * Gathers input and Honeywell-component children of the application logic and returns true as
	 * soon as an input component has either of the child slots encodedStrings[35] or
	 * encodedStrings[36].
	 */
	public boolean isAnyInputPointOverriden(BPiranhaModeEnum targetMode) {
		BUtilityClass utility = new BUtilityClass();
		HashMap componentMap = new HashMap();
		String[] componentTypes = new String[2];
		componentTypes[0] = BUtilityClass.INPUT;
		componentTypes[1] = BUtilityClass.HoneywellComponent;
		Array[] childArrays = utility.initailiseArrayOfChildComponents(componentTypes.length);
		Map childComponents = utility.getAllChildComponentOfType(applicationLogic, componentTypes, childArrays, componentMap);
		BComponent[] inputComponents = (BComponent[]) childComponents.get(BUtilityClass.INPUT);
		BComponent[] honeywellComponents = (BComponent[]) childComponents.get(BUtilityClass.HoneywellComponent);
		for (int i = 0; i < inputComponents.length; i++) {
			if (inputComponents[i].get(encodedStrings[35]) != null || inputComponents[i].get(encodedStrings[36]) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Chooses the yes-button text by mode ordinal, one lexicon key for 0 and 1 and another for the
	 * rest, then opens a question dialog with mask 14, the sum of the 8, 4 and 2 results that
	 * callers test, and returns the result code.
	 */
	private final int showModeChangeDialog(BWidget parent,
			BPiranhaModeEnum currentMode) {

			String yesBtnMsg;
			if (1 != currentMode.getOrdinal()
					&& currentMode.getOrdinal() != 0) {
				yesBtnMsg = BUtilityClass.lx.getText(encodedStrings[63]);
			} else {
				yesBtnMsg = BUtilityClass.lx.getText(encodedStrings[65]);
		}
		int result = BDialog.open(parent,
				BUtilityClass.lx.getText(encodedStrings[66]),
				BUtilityClass.lx.getText(encodedStrings[64]),
				14,
				BDialog.QUESTION_ICON,
				yesBtnMsg);
		return result;
	}

	/**
	 * Asks for a state change only when the effective state ordinal differs. A busy device shows
	 * its error status in a message; without branchFlag the request then stops, while with it the
	 * change is still asked for.
	 */
	public void ChangePiranhaState(BPiranhaStateEnum state) {
		boolean branchFlag = BSpyderComponentView.branchFlag;
		
		if (((IDeviceMode)device).getEffectiveState()
				.getOrdinal() != state.getOrdinal()) {
			if (device.getBusyFlag()) {
				BDialog.message(view,
						((IDeviceMode)device).getSErrorStatus());
				if(branchFlag) {
					//NOP
				} else {
					return;
				}
			}
			((IDeviceMode)device).stateChangeAction(state);
		}
	}

	/**
	 * The field is set only when the slot is new, so on a tool bar filled by another instance this
	 * instance's button field stays null.
	 */
	private final void addViewButton(BToolBar toolBar) {
		if (toolBar.get(encodedStrings[43]) == null) {
			taskProgressButton = new BButton();
			toolBar.add(encodedStrings[43], taskProgressButton);
		}
	}

	/**
	 * Refreshes the progress button only for events on the slot named encodedStrings[62]; the
	 * argument is the whole component event.
	 */
	public void updateTaskProgressToolbar(BComponentEvent slotName)
	{	
		if(encodedStrings[62].equals(slotName.getSlotName()))
		{
			updateTaskProgress();
		}
	}
	
	// attaches the job progress command matching the device's running jobs to the task progress button
	private final void updateTaskProgress(){
		// A new command is attached on each call: a progress command while a job runs on the
		// device, otherwise the no-job command. addViewButton must have made the button first.
		BJobProgressCommand cmd = null;
		if(BDeviceUtil.isAnyJobRunning(device)){
			cmd = new BJobProgressCommand(taskProgressButton,true,device);
			cmd.setDevice(device);
		}else{
			cmd = BJobProgressCommand.getNoJobRunningCommand(taskProgressButton,device);
		}
		
		cmd.attachTo(taskProgressButton);
	}

	/**
	 * Static entry through which oDCommand and SimCommand reach the private changeDeviceMode.
	 */
	static final void invokeChangeDeviceMode(CommonViewToolBar objb,
			BPiranhaModeEnum BPiranhaModeEnum, Command command) {
		objb.changeDeviceMode(BPiranhaModeEnum, command);
	}

	/**
	 * Runs a mode change the user asked for and does nothing when the target equals the effective
	 * mode. A busy device shows its error and unselects a toggle command. Otherwise the buttons
	 * are disabled and the device is marked as changing mode. Targets with ordinal 1 go through
	 * commission and offline-change checks before modeChangeAction, and other targets go through
	 * resolveModeTransition and modeCleanUp.
	 */
	private final void changeDeviceMode(
			BPiranhaModeEnum modeEnum, Command command) {
		String message = null;
		String header = null;
		String title;
		
		boolean branchFlag = BSpyderComponentView.branchFlag;
		
		// The command's owner widget is the parent for every dialog this method opens.
		BWidget parent = command.getOwner();
		BPiranhaModeEnum currentMode = ((IDeviceMode)device).getEffectiveMode();
		previousMode = currentMode;

		if(currentMode.getOrdinal()!=modeEnum.getOrdinal())
		{		
			if (device.getBusyFlag()) {
				BDialog.message(parent, ((IDeviceMode)device).getSErrorStatus());

				if (command instanceof ToggleCommand) {
					ToggleCommand cmd = (ToggleCommand) command;
					cmd.setSelected(false);
				}
				if(branchFlag) {
					//NOP
				} else {
					return;
				}
			}
			boolean showDebugUIWarning = false;
			
			disableModeButtons();

			// the mode change flag stays set until the buttons are enabled again
			if (device instanceof IDeviceMode) { 
				((IDeviceMode)device).setModeChangeInProgress(true);
			}
			
			if( (1 == modeEnum.getOrdinal()) ){
				// For configurable models any non-zero commission status is treated as 3, so
				// status 1 becomes 3 and 0 stays 0; only these two reach the switch from such
				// models.
				int commissionedStatus = device.isCommissioned()
						.getInt();
				boolean configurableModel = BUtilityClass.isConfigurableSpyderModel(device.getControllerModel());
				
				if(configurableModel){
					commissionedStatus = (commissionedStatus == 0) ? commissionedStatus : 3;
				}
				
				// Status 3 goes on to further checks. Statuses 0, 1 and 2 each unselect a toggle
				// command, set the warning and show an error with their own lexicon message.
				switch (commissionedStatus) {
					case 3: {							
						boolean isDeviceInUse = false;
		
						// pending offline changes keep the device from changing mode
						if(!configurableModel){
							// The revision flag is tested one bit at a time in a fixed order, so
							// only the first pending kind is reported: with both the NCI_VALUES
							// and SCHEDULE bits set, the NCI message wins. Manual mode is checked
							// only when none of these bits is set.
							int flag = applicationLogic.getRevisionFlag(null);
							if ((flag & BUtilityClass.NCI_VALUES) == BUtilityClass.NCI_VALUES) {
								message = lx.getText(encodedStrings[49]);
								showDebugUIWarning = true;
							}
							else if((flag & BUtilityClass.SCHEDULE) == BUtilityClass.SCHEDULE){
								message = lx.getText(encodedStrings[57]);
								showDebugUIWarning = true;
							}
							else if((flag & BUtilityClass.HOLIDAY) == BUtilityClass.HOLIDAY){
								message = lx.getText(encodedStrings[54]);
								showDebugUIWarning = true;
							}
							else if((flag & BUtilityClass.DAY_LIGHT) == BUtilityClass.DAY_LIGHT){
								message = lx.getText(encodedStrings[53]);
								showDebugUIWarning =true;
							}
							else if((flag & BUtilityClass.RELINQUISH_DEFAULT) == BUtilityClass.RELINQUISH_DEFAULT){
								message = lx.getText(encodedStrings[60]);
								showDebugUIWarning = true;
							}
							else if(device.isDeviceInManualMode(false)){
								message = lx.getText(encodedStrings[55]);
								header=lx.getText(encodedStrings[50]);
								showDebugUIWarning=true;
							}
						}
						
						// A failure while reading the in-use state becomes its own warning with a
						// header; an in-use result below replaces that message and header.
						try {
							isDeviceInUse = ((IOnlineNetworkInterfaceHandler)device)
									.isDeviceInUseSet(BUtilityClass.PIRANHA_IN_USE_NUMBER);
						} catch (Exception e) {
							message = lx.getText(encodedStrings[44]);
							header=lx.getText(encodedStrings[59]);
							showDebugUIWarning = true;
						}

						if (isDeviceInUse) {
							message = lx
									.getText(encodedStrings[56]);
							 header=lx.getText(encodedStrings[58]);
							showDebugUIWarning = true;
						}

					// Only for non-configurable models with no warning so far, and only when the
					// revision check fails, the user is asked with mask 12: 4 goes on, 8 stops
					// with a warning, and any other result leaves the warning unset.
					if (!configurableModel && !showDebugUIWarning && !device.performRevisionNumberCheck().getBoolean() ) {
					int modeChangeInEnggDevice = BDialog
							.open(
									parent,
									lx.getText(encodedStrings[46]),
									lx.getText(encodedStrings[45]),
									12,
											BDialog.QUESTION_ICON); 
							if (4 == modeChangeInEnggDevice) {
								showDebugUIWarning = false;
							} else if (8 == modeChangeInEnggDevice) {
								showDebugUIWarning = true;
							}
						}
						
						// The successful path stores the transition result, refreshes the debug
						// subscriptions for this shell's tabs, then asks the device to switch;
						// without branchFlag the case ends here.
						if ((!showDebugUIWarning)) {
							transitionResult = resolveModeTransition(
									parent,
									currentMode,
									modeEnum);
			
							populateDebugPointList(parent);
				
							((IDeviceMode)device).modeChangeAction(modeEnum);				
							if(!branchFlag) {
								break;
							}
						}
						// A header and message pair gets the four-argument error; with branchFlag
						// the plain error below is shown as well.
						if((header != null) && (message != null)) {
							
							BDialog.error(
									parent,
									lx.getText(encodedStrings[46]),
									message,header);
							if(!branchFlag) {
								break;
							}
						}
						if(message!= null){
							BDialog.error(
									parent,
									lx.getText(encodedStrings[46]),
									message);
						}
						break;
					}
					case 2 : {
						if (command instanceof ToggleCommand) {
							ToggleCommand toggleCmd = ((ToggleCommand) command);
							toggleCmd.setSelected(false);
						}
						showDebugUIWarning = true;
						message = lx.getText(encodedStrings[52]);
						title = lx.getText(encodedStrings[46]);
						BDialog.error(parent, title, message);
						break;
					}
					case 0 : {
						if (command instanceof ToggleCommand) {
							ToggleCommand toggleCmd = ((ToggleCommand) command);
							toggleCmd.setSelected(false);
						}
						showDebugUIWarning = true;
						message = lx.getText(encodedStrings[51]);
						title = lx.getText(encodedStrings[46]);
						BDialog.error(parent, title, message);
						break;
					}
					case 1 : {
						if (command instanceof ToggleCommand) {
							ToggleCommand toggleCmd = ((ToggleCommand) command);
							toggleCmd.setSelected(false);
						}
						showDebugUIWarning = true;
						message = lx.getText(encodedStrings[48]);
						header = lx.getText(encodedStrings[47]);
						title = lx.getText(encodedStrings[46]);
						BDialog.error(parent, title, message, header);
					}
				}
			}
			else{
			transitionResult = resolveModeTransition(
					parent,
					currentMode,
					modeEnum);
			// a result of 2 means the user cancelled the change
			if (transitionResult != 2) {
				// modeCleanUp is passed false, so it switches without asking; with branchFlag the
				// buttons are still enabled again afterwards.
				modeCleanUp(
						false,
						modeEnum);
				if(branchFlag) {
				showDebugUIWarning = true;
				}
				} else {
					showDebugUIWarning = true;
				}
			}
			// Every refused or cancelled path ends here: enablement is worked out again from the
			// unchanged mode and the in-progress mark is cleared.
			if(showDebugUIWarning){
				enableDisableModes();
				if (device instanceof IDeviceMode) { 
					((IDeviceMode)device).setModeChangeInProgress(false);
				}
			}
		}
	}

	/**
	 * With isDontAskForForcedInputConfig true it asks a question with mask 14, its text depending
	 * on whether the current mode is online debugging. Yes (4) switches and removes the device
	 * from the watch sidebar, cancel (2) returns 2 at once, and no keeps the mode unless
	 * branchFlag forces the switch. With false it switches directly and returns -1. When the mode
	 * before the switch was online debugging, the debug subscriber is emptied and the registry
	 * entry for the device's virtual file name is cleaned.
	 */
	public int modeCleanUp(boolean isDontAskForForcedInputConfig, BPiranhaModeEnum newMode) {
		
		boolean branchFlag = BSpyderComponentView.branchFlag;
		BWidget parent = null;
		String message;
		int retVal = -1;
		
		// Read before any switch, so the clean-up test below sees the mode being left.
		BPiranhaModeEnum currentMode = ((IDeviceMode)device).getEffectiveMode();

		if (isDontAskForForcedInputConfig) {

			if (currentMode.equals(BPiranhaModeEnum.OnlineDebuggingMode)) {
				message = BUtilityClass.lx.getText(encodedStrings[39]);
			}else {
				message = BUtilityClass.lx.getText(encodedStrings[38]);
			}
			int resultButton = BDialog.open(parent, BUtilityClass.lx
					.getText(encodedStrings[40]), message,
					14, BDialog.QUESTION_ICON);
			retVal = resultButton;
			if (4 == resultButton) {
				((IDeviceMode)device).modeChangeAction(newMode);
				WatchSideBarUtil.removeDeviceFromWatchSideBar((BComponent)device);
			}
			if (2 == resultButton) {
				return resultButton;
			}
			if(branchFlag) {
				((IDeviceMode)device).modeChangeAction(newMode);
			}
		} else {
			((IDeviceMode)device).modeChangeAction(newMode);
		}
		
		if (currentMode.equals(BPiranhaModeEnum.OnlineDebuggingMode)) {
			Subscriber subscriber = SpyderRegistry.getDebugSubscriber(device);
			if (subscriber != null) {
				subscriber.unsubscribeAll();
				SpyderRegistry.cleanUpDebugRegistry(this.device.getVirtualFileName().toString());
			}
		}
		
		return retVal;
	}

	/**
	 * Updates the header widgets first, then the watch sidebar, for the effective mode.
	 */
	public void updateUIOnDeviceModeChange(BLabel suffix,BLabel label,BLabel middlePane,BImage image ) {
		setLabel(suffix,label, middlePane,image);
		updateWatchSideBar();
	}
	/**
	 * Updates the watch window sidebar for the current device mode.
	 */
	public void updateWatchSideBar() {
		// Palette copies and loaded devices never touch the sidebar.
		if(BUtilityClass
				.isPaletteComponentSpace((BComponent) device) || device.isLoaded()){
			return;
		}
		// Engineering mode removes the device and simulation or online debugging adds it; any
		// other mode leaves the sidebar as it is.
		BPiranhaModeEnum effectiveMode = ((IDeviceMode)device).getEffectiveMode ();
		if(effectiveMode == BPiranhaModeEnum.EngineeringMode){
			WatchSideBarUtil.removeDeviceFromWatchSideBar((BComponent) device);
		}else if(effectiveMode == BPiranhaModeEnum.SimulationMode || effectiveMode == BPiranhaModeEnum.OnlineDebuggingMode){
			BWatchWindowSidebar.addDeviceReference((BComponent) device);
		}
	}
	
	/**
	 * Chooses the title text and icon by effective mode; in engineering mode a loaded or
	 * registered device gets a different pair. label is always set to empty text. image is only a
	 * parameter reassigned here, so the caller's image is shown only when no mode matches.
	 */
	public void setLabel(BLabel suffix,BLabel label,BLabel middlePane,BImage image) {
		String title = "";
		String text = "";
		
		if (((IDeviceMode)device).getEffectiveMode() == BPiranhaModeEnum.EngineeringMode) {
			if(device.isLoaded() || SpyderRegistry.isDeviceInEnggMode(device)){
				title = encodedStrings[73];
				image = BImage
						.make(BOrd.make(encodedStrings[15]+BPiranhaModeEnum.TYPE.getModule().getModuleName()+encodedStrings[71]));
			}else{
				title = encodedStrings[69];
				image = BImage
						.make(BOrd.make(encodedStrings[15]+BPiranhaModeEnum.TYPE.getModule().getModuleName()+encodedStrings[74]));
			}
		}
		else if (((IDeviceMode)device).getEffectiveMode() == BPiranhaModeEnum.SimulationMode) 
		{
			title = encodedStrings[67];
			image = BImage
					.make(BOrd.make(encodedStrings[15]+BPiranhaModeEnum.TYPE.getModule().getModuleName()+encodedStrings[72]));
		} 
		else if (((IDeviceMode)device).getEffectiveMode() == BPiranhaModeEnum.OnlineDebuggingMode)
		{
			title = encodedStrings[75];
			image = BImage
					.make(BOrd.make(encodedStrings[15]+BPiranhaModeEnum.TYPE.getModule().getModuleName()+encodedStrings[68]));
		} 

		middlePane.setImage(image);
		label.setText(text);
		suffix.setText(title);
		suffix.setFont(BFont.make(encodedStrings[70]));
	}
	
	/**
	 * A null point name asks updateDebugPointList for a full rebuild from the tabs of the sender's
	 * shell.
	 */
	public void populateDebugPointList(BWidget sender) {
	    updateDebugPointList(null, BWbShell.getWbShell(sender));
	  }

	/**
	 * Per workbench identifier, the device debug list holds a BDebugSubscriptionComp whose integer
	 * properties count how many times each escaped macro handle ord was registered. With a null
	 * name the comp is created and subscribed, or emptied, and then each tab ord is counted: tabs
	 * showing M and M leave M at 2. With a name, the matching entry drops from 2 to 1, and at 1 it
	 * is removed. Both paths tell the mode object that points changed.
	 */
	public void updateDebugPointList(String pointSlotName, BWbShell sender) {
		
			boolean branchFlag = BSpyderComponentView.branchFlag;
			BComponent deviceDebugCompList = device.getDebugList();
			String currentWbIdentifier = SpyderRegistry.getWbIdentifier();
			if (pointSlotName == null) {
			BUtilityClass.customLease(deviceDebugCompList, 0);
			
			BDebugSubscriptionComp subscriptionComp = (BDebugSubscriptionComp)(deviceDebugCompList).get(SlotPath.escape(currentWbIdentifier));

			if(subscriptionComp == null){
				// Add the subscriber comp with window name property against this property.
				subscriptionComp = new BDebugSubscriptionComp();
				deviceDebugCompList.add (SlotPath.escape(currentWbIdentifier),subscriptionComp);
				subscriptionComp = (BDebugSubscriptionComp) deviceDebugCompList.get (SlotPath.escape(currentWbIdentifier));
				// A new comp is subscribed with the device's debug subscriber; an existing one is
				// only emptied and set again, not subscribed again.
				SpyderRegistry.getDebugSubscriber(device).subscribe(subscriptionComp);
				if(branchFlag) {
					subscriptionComp.removeAll();
					deviceDebugCompList.set(SlotPath.escape(currentWbIdentifier),subscriptionComp);
				}	
			}
			else{
				subscriptionComp.removeAll();
				deviceDebugCompList.set(SlotPath.escape(currentWbIdentifier),subscriptionComp);
			}
			
			BUtilityClass.customLease(subscriptionComp, 0);
			
			//collect handleOrd of all tab pane
			ArrayList allDebugTabbedPaneOrds = getFolderOrdForAllTabbedPane(sender);
			
			for(int j=0;j<allDebugTabbedPaneOrds.size() && allDebugTabbedPaneOrds != null ;)
			{
				BOrd window = (BOrd)allDebugTabbedPaneOrds.get(j);
			
				if(subscriptionComp.get(SlotPath.escape(window.toString())) == null){
					subscriptionComp.add(SlotPath.escape(window.toString()),
							BInteger.make((1)));
					if(branchFlag) {
						BInteger oldCount = (BInteger)subscriptionComp.get(SlotPath.escape(window.toString()));
						int old = ((BInteger) (oldCount)).getInt();
						oldCount = BInteger.make(old + 1);
	
						subscriptionComp.set(SlotPath.escape(window.toString()), oldCount);
					}	
				}else {
					BInteger oldCount = (BInteger)subscriptionComp.get(SlotPath.escape(window.toString()));
					int old = ((BInteger) (oldCount)).getInt();

					oldCount = BInteger.make(old + 1);

					subscriptionComp.set(SlotPath.escape(window.toString()), oldCount);
				}
				
				j++;
			}
			}
			//logic to remove the points from debug subscription comp which are being deselected.
		else if(pointSlotName != null){
			BDebugSubscriptionComp subscriptionComp = (BDebugSubscriptionComp)deviceDebugCompList.get(SlotPath.escape(currentWbIdentifier));
			if(subscriptionComp != null){
				Property[] windowNames = subscriptionComp.getPropertiesArray();
				for(int i=0;i<windowNames.length;i++){
					// Matches on the property's default display name, not on its escaped slot
					// name.
					if(windowNames[i].getDefaultDisplayName(null).equals(pointSlotName)){
					BInteger oldRevisionNumber = (BInteger)subscriptionComp.get(windowNames[i]);
					int revision = oldRevisionNumber.getInt();
					if(revision == 1){
						subscriptionComp.remove(windowNames[i]);
						if(branchFlag) {
							revision = revision - 1;
							BInteger newRevisionNumber = BInteger.make(revision);
							subscriptionComp.set(windowNames[i], newRevisionNumber);
						}
					}else{
						revision = revision - 1;
						BInteger newRevisionNumber = BInteger.make(revision);
						subscriptionComp.set(windowNames[i], newRevisionNumber);
					}
					}
				}
			}
		}
		((IDeviceMode)device).getObjPiranhaMode().setBPointsChanged(true);
	}

	/**
	 * Walks up from the active view to the enclosing tabbed pane and collects the
	 * handle ords of this device's macros shown in its tabs.
	 */
	public ArrayList getFolderOrdForAllTabbedPane(BWbShell sender) {
		ArrayList selected = new ArrayList();
		BWidget tempWidget;
		BWidget w = sender.getActiveView();
		// Climbs parent widgets to the first BTabbedPane and returns from there; only split wire
		// sheet tabs whose current value is a BIMacro of this device add an ord.
		while(true) {
			if (w instanceof BTabbedPane) {
				((BTabbedPane)w).getSelectedLabelPane();
				BLabelPane[] tabs = getTabs((BTabbedPane)w);
				for (int i = 0; i < tabs.length; i++) {
					tempWidget = tabs[i].getContent();
					if (tempWidget instanceof BPiranhaSplitWireSheetView) {
						BObject currentValue = ((BWbComponentView )tempWidget).getCurrentValue();
						if(currentValue instanceof BIMacro && 
								(((BIMacro)currentValue).getSpyder()).equals(device))
						{
							selected.add((((BComponent)currentValue).getHandleOrd()));
						
						}
					}
				}
				return selected ;
			}
			w = w.getParentWidget();
		}
	}

	/**
	 * Returns the BLabelPane children of the tabbed pane in property order, skipping other
	 * properties; a pane with no such children gives an empty array.
	 */
	public BLabelPane[] getTabs(BTabbedPane  w) {
		BLabelPane tempPane;
		ArrayList temp = new ArrayList();
		SlotCursor slotCursor = w.getProperties();
		
		while (true){
			if (!slotCursor.nextComponent())
				break;
			
			if(slotCursor.get() instanceof BLabelPane)
			{
				tempPane = ((BLabelPane)slotCursor.get());
				
				temp.add(slotCursor.get());
			}
		}
		return (BLabelPane[])temp.toArray(new BLabelPane[temp.size()]);
	}

	/**
	 * Null until getViewToolBar has built the buttons for application logic that is not loaded.
	 */
	public oDCommand getObjOdCommand() {
		return oDCommand;
	}

	public StopModeCommand getObjStopCommand() {
		return stopCommand;
	}

	public SimCommand getObjSimCommand() {
		return simCommand;
	}

	/**
	 * Swaps the command on the force input button; the button must already exist.
	 */
	public void setForceInputCommand(Command command, boolean isSelected,
			boolean doUpdate) {
		forceInputButton.setCommand(command, isSelected, doUpdate);
	}

	public void setSelectPointCommand(Command command, boolean isSelected,
			boolean doUpdate) {
		// Swaps the command on the select point button, which getViewToolBar must have made.
		selectPointButton.setCommand(command, isSelected, doUpdate);
	}

	public BComponent[] getLinkedComps() {
		return linkedComponents;
	}

	/**
	 * resetFields runs first and nulls device, so the device has to be assigned after it.
	 */
	public CommonViewToolBar(ISpyderDevice maindevice) {
		resetFields();
		this.device = maindevice;
	}

	private final void resetFields() {
		
			device = null;
			applicationLogic = null;
			view = null;
			oDToggleButton = null;
			simToggleButton = null;
			simulationTypeButton = null;
			forceInputButton = null;
			selectPointButton = null;
			stopButton = null;
			stopSimButton = null;
			startSimButton = null;
			infoButton = null;
			oDCommand = null;
			simCommand = null;
			stopCommand = null;
			infoCommand = null;
			forceInputCommand = null;
			selectPointCommand = null;
			lx = Lexicon.make(BPiranhaModeEnum.TYPE.getModule().getModuleName());
			resourceManager = null;
			linkedComponents = null;
			
			// Uses the same prefix and module-name pattern as the icon ords in getViewToolBar.
			wbIdentifier = new StringBuffer().append(encodedStrings[15]).append(
					BPiranhaModeEnum.TYPE.getModule().getModuleName()).append(encodedStrings[61])
					.toString();
			tabbedSelections = null;
			selectionList = null;
			taskProgressButton = null;
			
			ordArray = null;
			nameArray = null;
			pendingArray = null;
			// Starts at 2, the same value a cancelled transition gives.
			transitionResult = 2;
			previousMode = null;
			selectedModeOrdinal = -1;
	}

	public ISpyderDevice getDeviceObject()
	{
		return device;
	}

	/**
	 * Rebuilds ordArray and nameArray on each call. For every out slot of each linked component
	 * that has the user-defined-4 flag, it appends the component's nav ord and the slot name at
	 * the same index. A BSBusWallModule slot must also be unlinked according to
	 * isInoutSlotNotLinked; for other components connected stays true. Null linkedComponents leave
	 * both arrays empty.
	 */
	private void collectOutputPoints(BComponent[] linkedComponents)
	{	
		if (ordArrayClass == null) {
			// With array false, loadClassForName returns the component type of the named class,
			// and Array holds elements of that type.
			ordArrayClass = loadClassForName(encodedStrings[41], false);
		}
		ordArray = new Array(ordArrayClass);
		if (stringArrayClass == null) {
			stringArrayClass = loadClassForName(encodedStrings[42], false);
		}
		nameArray = new Array(stringArrayClass);
		// The local resource manager hides the field and is read fresh from the application logic
		// on each call.
		BIResourceManager resourceManager= applicationLogic.getResourceManagerObject();
		if (linkedComponents != null) {
			for (int i = 0; i < linkedComponents.length; i++)
			{
				boolean connected = true;
				Slot[] outputSlots = BUtilityClass.getOutSlots(linkedComponents[i]);
				if (outputSlots != null) {
					for (int  j = 0; j < outputSlots.length; j++)
					{
						if(linkedComponents[i] instanceof BSBusWallModule){
							connected = BUtilityClass.isInoutSlotNotLinked(linkedComponents[i],outputSlots[j],resourceManager);	
						}
						if (connected && Flags.isUserDefined4(linkedComponents[i],
								outputSlots[j])) 
						{
							ordArray.add(linkedComponents[i].getNavOrd());
							nameArray.add(outputSlots[j].getName());
						}
					}
				}
			}
		}
	}

	/**
	 * Updates the toolbar state on component events of the device.
	 */
	public void handleToolbarEvents(BComponentEvent event){

		// Null events are ignored; every other event may refresh the progress button.
		if(event == null){
			return;
		}
		
		updateTaskProgressToolbar(event);
		
		if( (event.getSourceComponent() != null) && (event.getSourceComponent() instanceof ISpyderDevice) ){
			// On the slot encodedStrings[34], a device outside engineering mode wakes its wait
			// object with a message, and enablement is refreshed on the tool bar object the device
			// returns; without branchFlag the method ends there.
			if(encodedStrings[34].equalsIgnoreCase(event.getSlotName())){
				if( ((IDeviceMode)device).getEffectiveMode() != BPiranhaModeEnum.EngineeringMode){
					device.getWaitObject().setWaitMessage(encodedStrings[32]);
					device.getWaitObject().notifyWaitObject();
				}
				device.getCommonViewToolBarObject().enableDisableModes();
				
				if(BSpyderComponentView.branchFlag) {
					//NOP
				} else {
					return;
				}
			}
			// On the slot encodedStrings[33], enablement is refreshed only in simulation mode.
			if(encodedStrings[33].equalsIgnoreCase(event.getSlotName())){
				if( ((IDeviceMode)device).getEffectiveMode() == BPiranhaModeEnum.SimulationMode ){
					device.getCommonViewToolBarObject().enableDisableModes();
				}
			}
		}
	}
	
	/**
	 * loads the specified class.
	 */
	static Class loadClassForName(String name, boolean array) {
		// array true returns the loaded class; false returns its component type, which is null
		// when the class is not an array. A missing class becomes a NoClassDefFoundError.
		try {
			Class clazz = Class.forName(name);
			return ((array) ? clazz : clazz.getComponentType());
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Static accessors that give other code in the package access to private fields of a given
	 * tool bar.
	 */
	static ISpyderDevice getDeviceFromBar(CommonViewToolBar objCommonViewToolBar) {
		return objCommonViewToolBar.device;
	}

	static BApplicationLogic getApplicationLogicFromBar(
			CommonViewToolBar objCommonViewToolBar) {
		return objCommonViewToolBar.applicationLogic;
	}
	
	static BComponent[] getLinkedComponentsFromBar(
			CommonViewToolBar objCommonViewToolBar) {
		return objCommonViewToolBar.linkedComponents;
	}
	
	static void setLinkedComponentsFromBar(
			CommonViewToolBar objCommonViewToolBar, BComponent[] bComponents) {
		objCommonViewToolBar.linkedComponents = bComponents;
	}
	
	static String getWbIdentifierFromBar(
			CommonViewToolBar objCommonViewToolBar) {
		return objCommonViewToolBar.wbIdentifier;
	}

	/**
	 * Rebuilds the watch subscription from the application logic's watch points. It unsubscribes
	 * everything from the registry's watch window subscriber, resolves each property name,
	 * unescaped as an ord, against the device, and copies its value under the escaped nav ord,
	 * then subscribes all resolved components. It returns the copy, or null when the list is
	 * missing or empty; only a non-empty list is handed to the mode object.
	 */
	public BComponent getWatchPointsForSidebar() {
		BComponent propertiesList = new BComponent();
		Subscriber subscriber = SpyderRegistry.getWatchWindowSubscriber();
		
		subscriber.unsubscribeAll();
		
		BComponent watchList = applicationLogic.getWatchWindowPoints();
		if(watchList != null)
		{	
			Property[] objProperty = watchList.getPropertiesArray();
			BComponent[] bArray = new BComponent[objProperty.length];
			for (int i = 0; i < objProperty.length; i++)
			{
				BComponent bComponent = (BComponent)BOrd.make(SlotPath.unescape(objProperty[i].getName())).resolve((BObject)device).get();
				bArray[i] = bComponent;
				BOrd navord = bComponent.getNavOrd();
				// A copy is added because the original value already belongs to the watch list.
				BComponent propertyObject = (BComponent) watchList.get(objProperty[i]).newCopy();
				propertiesList.add(SlotPath.escape(navord.toString()), propertyObject);
			}
			if(propertiesList.getSlotCount() > 0 ){        
				((IDeviceMode)device).getObjPiranhaMode().setWatchWindowPoints(watchList);
				//indicate objPiranhaMode that user has changed the set points
				((IDeviceMode)device).getObjPiranhaMode().setBPointsChanged(true);
				subscriber.subscribe(bArray, 0, null);
				
				return propertiesList;
			}else{
				return null;
			}
		}
		return null;
	}

	/**
	 * Null until applyPointSelection has run once.
	 */
	public BComponent getWatchWindowList() {
		return watchWindowList;
	}

	/**
	 * Toggles the device into online debugging mode.
	 */
	public class oDCommand extends ToggleCommand {
		/**
		 * The owner widget becomes the parent for the dialogs changeDeviceMode opens.
		 */
		public oDCommand(BWidget owner, String label) {
			super(owner, label);
		}

		public CommandArtifact doInvoke() throws Exception {
			// ToggleCommand updates its own selection first; changeDeviceMode may unselect it
			// again when the change is refused.
			super.doInvoke();
			invokeChangeDeviceMode(CommonViewToolBar.this, BPiranhaModeEnum.OnlineDebuggingMode, this);
			return null;
		}
	}

	/**
	 * Toggles the device into simulation mode.
	 */
	public class SimCommand extends ToggleCommand {
		/**
		 * Like oDCommand, but the requested target is simulation mode.
		 */
		public SimCommand(BWidget owner, String label) {
			super(owner, label);
		}

		public CommandArtifact doInvoke() throws Exception {
			super.doInvoke();
			invokeChangeDeviceMode(CommonViewToolBar.this, BPiranhaModeEnum.SimulationMode, this);
			return null;
		}
	}

	/**
	 * Opens the forced input screen for the component the command was made for or, from the
	 * tool bar, for the components of the application logic whose points can be selected.
	 */
	public class ForceInputConfigCommand extends Command {
		/**
		 * Set through setInvokingObject; while it is null the command works on every selectable
		 * component.
		 */
		private BComponent invokingObject;

		public ForceInputConfigCommand(BWidget owner, String label) {
			super(owner, label);
		}

		public void setInvokingObject(BComponent invokingObject) {
			this.invokingObject = invokingObject;
		}

		public CommandArtifact doInvoke() {
			BComponent[] components = (invokingObject != null) ? new BComponent[] { invokingObject }
					: CommonViewToolBar$SelectPtCommand.collectSelectableComponents(CommonViewToolBar.this);
			// The screen gets the device cast to IDeviceMode and this command's owner as parent.
			new BForcedInputValueScreen().popUpScreen(components, (IDeviceMode) device, getOwner());
			return null;
		}
	}

	/**
	 * Returns an array of two or more chars untouched; for a one-char array the single char is
	 * XORed with 0x6f.
	 */
	private static char[] decodeChars(String value) {
		char[] chars = value.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x6f;
		return chars;
	}

	/**
	 * XORs each char in place with a key chosen by index modulo 5 and returns the interned result,
	 * so equal entries share one String instance. Example: index 7 gives 7 % 5 = 2, so that char
	 * is XORed with 1.
	 */
	private static String decodeString(char[] chars) {
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 35;
					break;
				case 1:
					key = 56;
					break;
				case 2:
					key = 1;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 111;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
