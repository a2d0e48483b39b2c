/*
 * Builds the mode and point-selection controls of a controller's workbench views and moves that
 * controller between modes and states, driving it through companion command classes.
 * getViewToolBar adds named buttons to a given or new toolbar, and enableDisableModes sets their
 * enabled and selected state from the device's effective mode and state, so the buttons must exist
 * before that call. Point selection runs in two steps that share the ordList, slotNameList and
 * flagList fields. InvokeUI first collects the candidate points into those lists and opens a
 * selection dialog. SetPointSelection then takes the chosen ords, slot names and flags and hands
 * them to applyDebugPoints or applySimulationPoints, which compare the choice with the collected
 * lists, write slot flags, publish the names to the mode object and clear the shared lists.
 * changeModeFromCommand and ChangePiranhaState guard mode and state changes with busy,
 * commissioning and confirmation checks.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.DataFunction.BAlarm;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.station.BPiranhaMode;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaStateEnum;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.onlineDebugging.station.BOnlineDebuggingMode;
import com.honeywell.HoneywellXL10NextGen.simulation.station.BSimulationMode;

import java.util.ArrayList;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sync.Transaction;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.ToggleCommand;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

/**
 *
 * CommonViewToolBar creates and holds the toolbar elements of the device
 * views.
 *
 */
public class CommonViewToolBar {

	/**
	 * Controller whose mode, state and child components every method reads; only the constructor
	 * sets it, after reset has cleared it.
	 */
	private BLonSpyder device;

	/**
	 * Facet key that getSelectSlotPropType reads; the static initializer assigns it once from
	 * decoded text.
	 */
	public static String PROPTYPE;

	/**
	 * Application logic child of the device, fetched under STRINGS[37]; isSlotLinked and
	 * hasLinkedKnobs fetch it again if it is still null.
	 */
	private BApplicationLogic appLogic;

	/**
	 * View given to getViewToolBar; it owns the error dialogs, and only a
	 * BPiranhaSplitWireSheetView gets its watch window refreshed after an apply.
	 */
	private BWbComponentView view;

	/**
	 * Flag value that marks a point for the watch window in setWatchWindowPoints; with 1, only
	 * points flagged 1 are listed.
	 */
	private static int selectValue = 1 ;

	/**
	 * Read into a local at the start of applyDebugPoints; when true it adds extra flag writes, an
	 * extra error dialog and a reset of the points-changed marker.
	 */
	public static boolean debugFlag;

	/**
	 * Name compared case-insensitively with the parent network variables of an input point to make
	 * that point selectable.
	 */
	public static String NCITEMPSETPOINT;


	/**
	 * This and the buttons below stay null until getViewToolBar creates them, and
	 * enableDisableModes, setForceInputCommand and setSelectPointCommand dereference them.
	 */
	private BToggleButton onlineDebugToggle;

	private BToggleButton simToggle;

	private BButton simTypeButton;

	private BButton forceInputButton;

	private BButton selectPointButton;

	private BButton stopButton;

	private BButton pauseButton;

	private BButton startButton;

	private BButton watchWindowButton;

	/**
	 * Command objects created with the buttons; the getObj getters return them, null before the
	 * toolbar is built.
	 */
	private CommonViewToolBar$oDCommand onlineDebugCommand;

	private CommonViewToolBar$SimCommand simCommand;

	private StopCommand stopCommand;

	private WatchWindowCommand watchWindowCommand;

	private CommonViewToolBar$ForceInputConfigCommand forceInputCommand;

	private CommonViewToolBar$SelectPtCommand selectPointCommand;

	private BComponent[] components;

	/**
	 * Lexicon built in reset from the module name of BLonSpyder's type; changeModeFromCommand
	 * reads its dialog texts from it.
	 */
	public Lexicon lx;

	/**
	 * Resolves links to their actual source or target components for the link checks; taken from
	 * appLogic, lazily if needed.
	 */
	private BIResourceManager resourceManager;

	/**
	 * Components that the apply methods search when turning a selected ord back into a component;
	 * set only through setLinkedCompsOf.
	 */
	private BComponent[] linkedComps;

	/**
	 * Icon path prefix built in reset and returned by getModulePathOf.
	 */
	private String modulePath;

	/**
	 * Keys of the form ord/slot whose new flag equals the previously collected flag;
	 * applyDebugPoints leaves these points unchanged.
	 */
	private ArrayList sameValueKeys;

	/**
	 * Keys that were collected before and chosen again with a different flag; the pass over
	 * deselected points skips them.
	 */
	private ArrayList differentValueKeys;

	// Variable for holding Ords.
	Array ordList;

	// Variable for holding SlotNames
	Array slotNameList;

	// Variable for holding the Flags set in the respective slot
	Array flagList;

	/**
	 * Last result of confirmModeChange; 2 means the dialog was cancelled, and reset starts it at
	 * 2.
	 */
	int modeChangeResult;

	BPiranhaModeEnum previousMode;

	/**
	 * Ordinal of the mode given to InvokeUI, -1 after reset; on a failed commit it decides which
	 * error texts are shown.
	 */
	int currentModeOrdinal;

	// Cached element classes of the Array holders.
	static Class ordClass;

	/**
	 * Lazily loaded element class shared by all instances; loadClass with init false returns the
	 * component type of the named class.
	 */
	static Class stringClass;

	static Class integerClass;

	static Class cachedClass;

	/**
	 * Text table built at class load by passing each entry through xorChars and then decodeString;
	 * the rest of the class refers to its entries only by index.
	 */
	private static final String[] STRINGS = {
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")) };

	/**
	 * @Method : getViewToolBar
	 *
	 * @param obj (as BWbComponentView)
	 *
	 * @Description: This method creates the ToolBar and its menu items.The
	 *               WbView Object is passed as the parameter to refer to its
	 *               properties.
	 *
	 * @return ToolBar
	 */
	public BToolBar getViewToolBar(BWbComponentView obj, BToolBar toolbar) {
		// Kept for later dialogs and for the watch-window check after applying points.
		this.view = obj;
		// Needs a non-null device, so the constructor must have run with a real controller.
		this.appLogic = (BApplicationLogic) device
				.get(STRINGS[37]);

		this.resourceManager = appLogic.getResourceManagerObject();

		// A caller may pass null, in which case a fresh toolbar is built from scratch.
		if (toolbar == null) {
			FunctionalBlockUIUtil.LOG.trace(STRINGS[93]);
			toolbar = new BToolBar();
		}

		FunctionalBlockUIUtil.LOG.trace(STRINGS[91]
				+ toolbar.get(STRINGS[95]));
		// Each control is added under its own slot name only if that name is still free, so
		// calling again on the same toolbar adds no duplicates; for a skipped control the field
		// keeps its null value from reset.
		if (toolbar.get(STRINGS[95]) == null) {
			toolbar.add(STRINGS[95], (new BSeparator()));
		}
		// Creates ToolBar and adds all toolItems to it.
		if (!appLogic.isLoaded()) {

			// Mode, simulation and point controls are built only when the application logic is not
			// loaded; the watch window button below is added in both cases.
			if (toolbar.get(STRINGS[102]) == null) {
				onlineDebugCommand = new CommonViewToolBar$oDCommand(this, obj,
						STRINGS[97]);
				onlineDebugToggle = new BToggleButton(onlineDebugCommand, false, true);
				onlineDebugToggle.setFocusTraversable(false);
				toolbar.add(STRINGS[102], onlineDebugToggle);
			}

			if (toolbar.get(STRINGS[115]) == null) {
				simCommand = new CommonViewToolBar$SimCommand(this, obj, STRINGS[100]);
				simToggle = new BToggleButton(simCommand, false, true);
				simToggle.setFocusTraversable(false);
				toolbar.add(STRINGS[115], simToggle);
			}

			if (toolbar.get(STRINGS[106]) == null) {
				toolbar.add(STRINGS[106], (new BSeparator()));
			}
			if (toolbar.get(STRINGS[114]) == null) {
				CommonViewToolBar$SimulationTypeCommand simTypeCommand = new CommonViewToolBar$SimulationTypeCommand(this, obj, STRINGS[108]);
				simTypeButton = new BButton(simTypeCommand, false, true);
				simTypeButton.setFocusTraversable(false);
				toolbar.add(STRINGS[114], simTypeButton);
			}
			if (toolbar.get(STRINGS[89]) == null) {
				toolbar.add(STRINGS[89], (new BSeparator()));
			}

			if (toolbar.get(STRINGS[90]) == null) {
				// Unlike the other commands, this label is looked up in the lexicon rather than
				// passed as a table entry.
				forceInputCommand = new CommonViewToolBar$ForceInputConfigCommand(this, obj,
						BUtilityClass.lx.getText(STRINGS[111]));
				// Each icon ord joins three parts: the STRINGS[9] prefix, the module name of
				// BLonSpyder's type, and a per-icon table entry.
				forceInputButton = new BButton(BImage
						.make(BOrd
								.make(STRINGS[9]
										+ BLonSpyder.TYPE.getModule()
										.getModuleName()
										+ STRINGS[109])), "");
				forceInputButton.setFocusTraversable(false);
				forceInputButton.setCommand(forceInputCommand, false, true);
				toolbar.add(STRINGS[90],
						forceInputButton);
			}
			if (toolbar.get(STRINGS[112]) == null) {
				selectPointCommand = new CommonViewToolBar$SelectPtCommand(this, obj,
						STRINGS[103]);

				selectPointButton = new BButton(BImage
						.make(BOrd
								.make(STRINGS[9]
										+ BLonSpyder.TYPE.getModule()
										.getModuleName()
										+ STRINGS[96])), "");
				selectPointButton.setFocusTraversable(false);
				selectPointButton.setCommand(selectPointCommand, false, true);
				toolbar.add(STRINGS[112], selectPointButton);
			}

			if (toolbar.get(STRINGS[116]) == null) {
				toolbar.add(STRINGS[116], (new BSeparator()));
			}

			if (toolbar.get(STRINGS[107]) == null) {
				stopCommand = new StopCommand(this, obj, STRINGS[113]);
				stopButton = new BButton(BImage.make(BOrd
						.make(STRINGS[9]
								+ BLonSpyder.TYPE.getModule().getModuleName()
								+ STRINGS[99])));
				stopButton.setFocusTraversable(false);
				stopButton.setCommand(stopCommand, false, true);
				toolbar.add(STRINGS[107], stopButton);
			}

			if (toolbar.get(STRINGS[98]) == null) {
				StartCommand startCmd = new StartCommand(this, obj, STRINGS[104]);
				startButton = new BButton(BImage
						.make(BOrd
								.make(STRINGS[9]
										+ BLonSpyder.TYPE.getModule()
										.getModuleName()
										+ STRINGS[92])), "");
				startButton.setFocusTraversable(false);
				startButton.setCommand(startCmd, false, true);
				toolbar.add(STRINGS[98], startButton);
			}

			if (toolbar.get(STRINGS[118]) == null) {
				PauseCommand pauseCmd = new PauseCommand(this, obj, STRINGS[110]);
				pauseButton = new BButton(BImage
						.make(BOrd
								.make(STRINGS[9]
										+ BLonSpyder.TYPE.getModule()
										.getModuleName()
										+ STRINGS[101])), "");
				pauseButton.setFocusTraversable(false);
				pauseButton.setCommand(pauseCmd, false, true);
				toolbar.add(STRINGS[118], pauseButton);
			}
			if (toolbar.get(STRINGS[94]) == null) {
				toolbar.add(STRINGS[94], (new BSeparator()));
			}
			// Runs only after the controls above exist, so the new buttons start with the enabled
			// and selected state that matches the device's current mode.
			enableDisableModes();
		}
		// The watch window button is added whether or not the application logic is loaded.
		if (toolbar.get(STRINGS[105]) == null) {
			watchWindowCommand = new WatchWindowCommand(this, obj,
					STRINGS[88]);
			watchWindowButton = new BButton(BImage.make(BOrd
					.make(STRINGS[9]
							+ BLonSpyder.TYPE.getModule().getModuleName()
							+ STRINGS[117])));
			watchWindowButton.setCommand(watchWindowCommand, false, true);
			watchWindowButton.setFocusTraversable(false);
			toolbar.add(STRINGS[105], watchWindowButton);
		}
		return toolbar;

	}

	/**
	 * @Method : void enable disable modes.
	 *
	 * @Description: Enables modes based on Spyder State and effective mode
	 */
	public void enableDisableModes() {
		// Uses the same not-loaded condition under which getViewToolBar created the buttons this
		// method touches.
		if (!appLogic.isLoaded()) {
			// Only mode ordinals 0, 1 and 3 are handled; any other ordinal leaves every control as
			// it is.
			switch (device.getEffectiveMode().getOrdinal()) {
			// Both mode toggles can be pressed, neither is shown selected, and the run controls
			// are disabled.
			case 0:
				onlineDebugToggle.setEnabled(true);
				simToggle.setEnabled(true);
				stopButton.setEnabled(false);
				startButton.setEnabled(false);
				pauseButton.setEnabled(false);
				onlineDebugToggle.setSelected(false);
				simToggle.setSelected(false);
				break;
			// The online-debug toggle is shown selected and cannot be pressed again; only stop is
			// available among the run controls.
			case 1:

				onlineDebugToggle.setEnabled(false);
				simToggle.setEnabled(true);
				stopButton.setEnabled(true);
				startButton.setEnabled(false);
				pauseButton.setEnabled(false);
				onlineDebugToggle.setSelected(true);
				simToggle.setSelected(false);
				break;

			// The simulation toggle is shown selected and locked; which of start and pause is
			// enabled depends on the device state below.
			case 3:

				onlineDebugToggle.setEnabled(true);
				simToggle.setEnabled(false);
				stopButton.setEnabled(true);

				// States 0 and 3 enable start, state 2 enables pause, and state 4 or any other
				// state leaves start and pause as they were.
				switch (device.getEffectiveState().getOrdinal()) {
				case 0:
					FunctionalBlockUIUtil.LOG.trace(STRINGS[54]);
					startButton.setEnabled(true);
					pauseButton.setEnabled(false);

					break;
				case 2:
					FunctionalBlockUIUtil.LOG.trace(STRINGS[50]);
					startButton.setEnabled(false);
					pauseButton.setEnabled(true);

					break;
				case 3:
					FunctionalBlockUIUtil.LOG.trace(STRINGS[53]);
					startButton.setEnabled(true);
					pauseButton.setEnabled(false);

					break;
				case 4:
					FunctionalBlockUIUtil.LOG.trace(STRINGS[51]);
					FunctionalBlockUIUtil.LOG.trace(STRINGS[52]);
					break;
				}
				onlineDebugToggle.setSelected(false);
				simToggle.setSelected(true);
				break;

			}
		}
	}

	/**
	 * Filters two groups of blocks down to the selectable ones and, for each of their slots
	 * flagged user-defined-4, fills a watch-window row. The row index size runs across both loops
	 * and grows only when a row is written: two passing points with only the first flagged,
	 * followed by a block with two flagged out slots, give rows 0, 1 and 2. Every element of
	 * exposedNVBlks must be a BInputPoint and every element of piranhaLinkedBlks a
	 * BHoneywellComponent, because of the casts. The result is null when nothing passes.
	 */
	@SuppressWarnings("unchecked")
	public BComponent[] getConnectedComponents(BComponent[] exposedNVBlks,
			BComponent[] piranhaLinkedBlks,
			BWatchWindowWidget watchWindowWidgetObj) {

		int size = 0;
		ArrayList tempList = new ArrayList();

		// For input points only the single slot named STRINGS[43] is checked for the watch window.
		for (int iCnt = 0; iCnt < exposedNVBlks.length; iCnt++) {

			FunctionalBlockUIUtil.LOG
			.trace(STRINGS[42]
					+ exposedNVBlks[iCnt].getName()
					+ STRINGS[45]
					+ (exposedNVBlks[iCnt] instanceof BHoneywellComponent));

			FunctionalBlockUIUtil.LOG
			.trace(STRINGS[41]);

			if 	(isSelectPointComponent((BInputPoint) exposedNVBlks[iCnt], false)) {
				FunctionalBlockUIUtil.LOG.trace(STRINGS[42]
						+ exposedNVBlks[iCnt].getName());
				tempList.add(exposedNVBlks[iCnt]);

				if (exposedNVBlks[iCnt] != null) {
					Slot slot = exposedNVBlks[iCnt]
					                          .getSlot(STRINGS[43]);
					boolean isUserDefined4Slot = Flags.isUserDefined4(exposedNVBlks[iCnt],
							slot);

					if (isUserDefined4Slot) {
						watchWindowWidgetObj.fillWatchWindowWidget(
								exposedNVBlks[iCnt].getNavOrd(),
								exposedNVBlks[iCnt].getName(),
								STRINGS[43], size);
						size++;
					}
				}
			}
		}

		// For linked blocks every out slot from BUtilityClass.getOutSlots is checked, and a null
		// slot array adds no rows.
		for (int i = 0; i < piranhaLinkedBlks.length; i++) {
			if (isSelectPointComponent(
					(BHoneywellComponent) piranhaLinkedBlks[i], false)) {
				FunctionalBlockUIUtil.LOG.trace(STRINGS[42]
						+ piranhaLinkedBlks[i].getName());

				tempList.add(piranhaLinkedBlks[i]);
				Slot[] slots = BUtilityClass.getOutSlots(piranhaLinkedBlks[i]);
				if (slots != null) {
					for (int slotCntr = 0; slotCntr < slots.length; slotCntr++) {
						boolean isslotsAdded = Flags.isUserDefined4(piranhaLinkedBlks[i],
								slots[slotCntr]);
						if (isslotsAdded) {
							watchWindowWidgetObj.fillWatchWindowWidget(
									piranhaLinkedBlks[i].getNavOrd(),
									piranhaLinkedBlks[i].getName(),
									slots[slotCntr].getName(), size);
							size++;
						}
					}
				}
			}
		}

		if (tempList.size() <= 0) {
			return null;
		} else {
			FunctionalBlockUIUtil.LOG
			.trace(STRINGS[44]);
			return (BComponent[]) tempList.toArray(new BComponent[1]);
		}
	}

	/**
	 * Alarms are decided by isAlarmLinkedInMacro. Any other component is selectable as soon as one
	 * of its slots passes isSelectPointSlot, and it is not selectable when it has no slot array or
	 * no slot passes.
	 */
	public boolean isSelectPointComponent(BHoneywellComponent comp,
			boolean checkParentlinked) {
		FunctionalBlockUIUtil.LOG
		.trace(STRINGS[32]);
		FunctionalBlockUIUtil.LOG
		.trace(STRINGS[31]);

		if (comp instanceof BAlarm) {
			return isAlarmLinkedInMacro((BAlarm) comp);
		}

		Slot[] aSlots = comp.getSlotsArray();

		if (aSlots == null)
			return false;

		for (int i = 0; i < aSlots.length; i++) {
			if (isSelectPointSlot(comp, aSlots[i], checkParentlinked))
				return true;

		}
		FunctionalBlockUIUtil.LOG
		.trace(STRINGS[33] + comp.getName());
		return false;
	}

	/**
	 * True only when the alarm sits directly in a BIMacro and at least one non-null link resolves,
	 * through the macro's resource manager, to an actual source component.
	 */
	private final boolean isAlarmLinkedInMacro(BAlarm alarm) {

		BComplex parent = alarm.getParent();
		if (parent == null)
			return false;

		if (!(parent instanceof BIMacro))
			return false;

		BIMacro macro = (BIMacro) parent;
		BLink[] links = alarm.getLinks();
		if (links == null || links.length <= 0)
			return false;

		for (int i = 0; i < links.length; i++) {
			if (links[i] != null) {
				BComponent t = macro.getResourceManagerObject()
						.getActualSourceComponent(links[i], alarm,
								links[i].getTargetSlotName());
				if (t != null)
					return true;
			}
		}

		return false;

	}

	/**
	 * Decides a single slot from its selection-type facet; alarms use the fixed rule in
	 * isAlarmSlotSelectable.
	 */
	public boolean isSelectPointSlot(BHoneywellComponent comp,
			Slot slot, boolean checkParentlinked) {
		if (comp instanceof BAlarm)
			return isAlarmSlotSelectable((BAlarm) comp, slot);

		int typeVal = getSelectSlotPropType(slot);

		// Types 4 and 5, and a missing or unreadable type (-1), count when the slot is flagged
		// user-defined-2 or is linked. Type 6 counts unconditionally, and any other type never
		// does. For example, a slot with facet 5 and no user-defined-2 flag is selectable only if
		// isSlotLinked finds a knob.
		switch (typeVal) {
		case 4:
		case 5:
		case -1:
			if (Flags.isUserDefined2(comp, slot))
				return true;
			else
				return isSlotLinked(comp, slot, checkParentlinked);

		case 6:
			return true;

		default:
			return false;
		}

	}

	/**
	 * For alarms, types 4, 5 and 6 count regardless of flags or links, and a missing type (-1)
	 * does not count.
	 */
	private static final boolean isAlarmSlotSelectable(BAlarm alarmObj,
			Slot slot) {
		switch (getSelectSlotPropType(slot)) {
		case 4:
		case 5:
		case 6:
			return true;

		default:
			return false;
		}
	}

	/**
	 * A non-constant point is selectable at once if a parent network variable has the
	 * NCITEMPSETPOINT name; otherwise it falls through to the knob check. A constant point is
	 * rejected in mode ordinals 0 and 1, and in any other mode it too goes to the knob check.
	 */
	public boolean isSelectPointComponent(BInputPoint comp,
			boolean checkParentLinked) {

		if (BXL10NextGenPointType.xl10_constant != comp.getPointType()) {

			FunctionalBlockUIUtil.LOG
			.trace(STRINGS[48]);

			INetworkVariable[] parent = FunctionalBlockUIUtil.getParentNv(comp);

			if (parent != null) {
				FunctionalBlockUIUtil.LOG
				.trace(STRINGS[47]
						+ parent.length);
				for (int count = 0; count < parent.length; count++) {
					if (parent[count] != null) {
						if (((BComponent) parent[count]).getName()
								.equalsIgnoreCase(NCITEMPSETPOINT)) {
							FunctionalBlockUIUtil.LOG
							.trace(STRINGS[47]
									+ ((BComponent) parent[count]).getName());
							return true;
						}
					}
				}
			}
		} else {
			int currentMode = device.getEffectiveMode().getOrdinal();
			if (currentMode == 1)
				return false;
			else if (currentMode == 0)
				return false;
		}

		return hasLinkedKnobs(comp, checkParentLinked);
	}

	/**
	 * Reads the selection type facet of the specified slot.
	 *
	 * @param slot
	 * @return the type, or -1 when it is missing or invalid
	 */
	public static int getSelectSlotPropType(Slot slot) {
		String typeValue;
		try {
			BFacets facets = slot.getFacets();
			// A missing facet gives -1. Any exception, including a parse failure or a null slot,
			// is caught and also gives -1: a facet text of 6 returns 6, while a non-numeric text
			// returns -1.
			typeValue = facets.gets(PROPTYPE, null);
			if (typeValue == null)
				return -1;

			FunctionalBlockUIUtil.LOG.trace(STRINGS[49]
					+ typeValue);
			return Integer.parseInt(typeValue);
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
		return -1;

	}

	/**
	 * A slot with no knobs is never linked. With checkParentLinked false any knob is enough; with
	 * it true a knob counts only when the resource manager resolves it to an actual target
	 * component. With no resource manager the result is false.
	 */
	private final boolean isSlotLinked(BComponent comp, Slot slot,
			boolean checkParentLinked) {
		boolean isLinked = false;

		Knob[] knobs = comp.getKnobs(slot);
		// The lazy fetch covers calls that arrive before getViewToolBar has set appLogic.
		if (appLogic == null) {
			appLogic = (BApplicationLogic) device.get(STRINGS[37]);
		}

		if (resourceManager == null) {
			resourceManager = appLogic.getResourceManagerObject();
		}

		if (resourceManager != null) {

			for (int num = 0; num < knobs.length; num++) {
				FunctionalBlockUIUtil.LOG.trace(STRINGS[40]+comp.getName());
				FunctionalBlockUIUtil.LOG.trace(STRINGS[38]+slot.getName());
				if (!checkParentLinked) {
					isLinked = true;
					break;
				}

				BComponent resultComp = resourceManager.getActualTargetComponent(knobs[num], comp);

				if (resultComp != null) {
					isLinked = true;
					break;
				}
			}
		}

		FunctionalBlockUIUtil.LOG.trace(STRINGS[39]);
		return isLinked;
	}

	/**
	 * Collects the candidate points for the given mode into three parallel arrays and passes them
	 * to a new point-selection dialog. Only online debugging fills modes from the mode object;
	 * other modes pass 0. A mode other than the three handled ones passes null arrays.
	 */
	public void InvokeUI(String caption, BComponent[] selectedComponents,
			CommonViewToolBar toolBar, BPiranhaModeEnum mode) {

		BUtilityClass.LOG.trace(STRINGS[25]);

		BOrd[] aCompOrds = null;
		String[] aSlotNames = null;
		int[] aFlags = null;

		// Final Variable to hold Modes
		int modes = 0;

		BPointSelectionDialog dialog = new BPointSelectionDialog(this.view);
		// Saved so that applyDebugPoints can pick the error texts if its commit fails later.
		this.currentModeOrdinal = mode.getOrdinal();

		if (mode == BPiranhaModeEnum.OnlineDebuggingMode) {

			BUtilityClass.LOG
			.trace(STRINGS[27]);

			// The device's mode object must be a BOnlineDebuggingMode while in that mode, or this
			// cast fails.
			modes = ((BOnlineDebuggingMode) (this.device.getObjPiranhaMode())).getModeOfDebugging();
			collectDebugPoints(selectedComponents);

			// The casts rely on collectDebugPoints having built these Arrays with typed element
			// classes.
			aSlotNames = (String[]) slotNameList.trim();
			aCompOrds = (BOrd[]) ordList.trim();

			// flagList has one Integer per collected point, in the same order as the ords and slot
			// names.
			if(flagList != null){

				aFlags = new int[flagList.size()];
				for( int i = 0 ; i < flagList.size(); i++ ) {
					aFlags[i] = ((Integer)flagList.get(i)).intValue();
				}
			}

		} else if (mode == BPiranhaModeEnum.SimulationMode) {

			collectSimulationPoints(selectedComponents);
			aSlotNames = (String[]) slotNameList.trim();
			aCompOrds = (BOrd[]) ordList.trim();

			// Simulation candidates are collected only from user-defined-4 slots, so each of them
			// starts flagged 1.
			if(aSlotNames!=null){
				aFlags = new int[aSlotNames.length];
				for(int i = 0;i < aSlotNames.length;i++){
					BUtilityClass.LOG.trace(STRINGS[28]);
					aFlags[i] = 1 ;
				}
			}
		}
		else if(mode == BPiranhaModeEnum.EngineeringMode){

			collectDebugPoints(selectedComponents);
			aSlotNames = (String[]) slotNameList.trim();
			aCompOrds = (BOrd[]) ordList.trim();

			if(flagList != null){
				aFlags = new int[flagList.size()];
				for(int i = 0;i < flagList.size(); i++) {
					aFlags[i] = ((Integer)flagList.get(i)).intValue();
				}
			}
		}

		BUtilityClass.LOG.trace(STRINGS[26]);

		dialog.InvokeUI(caption, selectedComponents, aCompOrds, aSlotNames, aFlags, modes, mode,
				toolBar);
	}

	/**
	 * check selects the path. 0 applies debug points in mode 1 with no validation, 1 validates and
	 * then applies debug points, 3 validates and then applies simulation points, and any other
	 * value only escapes the names. aSlotNames must not be null, and its entries are escaped in
	 * place, which changes the caller's array.
	 */
	public void SetPointSelection(int mode, BOrd[] aCompNames,
			String[] aSlotNames, int[] flags, int check) {

		int iCntr = 0;
		// Escape the slot names.
		for (iCntr = 0; iCntr < aSlotNames.length; iCntr++) {
			aSlotNames[iCntr] = SlotPath.escape(aSlotNames[iCntr]);
		}

		if (check == 0) {
			applyDebugPoints(1, aCompNames,
					aSlotNames, flags);
		}

		if (check == 1) {
			BUtilityClass.LOG
			.trace(STRINGS[17]);
			// The three arrays must be non-empty and of equal length; for example 3 slot names, 3
			// flags and 2 ords only log STRINGS[20], and nothing is applied.
			if ((aSlotNames.length != 0) && (flags.length != 0)
					&& (aCompNames.length != 0)) {
				if (aSlotNames.length == flags.length
						&& aSlotNames.length == aCompNames.length) {

					logPoints(aCompNames, aSlotNames, flags);
					BUtilityClass.LOG
					.trace(STRINGS[19]
							+ mode);

					if (mode == 0) {
						// Checking size limit.
						BUtilityClass.LOG
						.trace(STRINGS[23]);

						// In mode 0 a selection larger than
						// BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE is only logged and not
						// applied.
						if (BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE >= aSlotNames.length
								&& BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE >= flags.length
								&& BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE >= aCompNames.length) {

							applyDebugPoints(mode, aCompNames, aSlotNames, flags);
						} else {
							BUtilityClass.LOG
							.trace(STRINGS[18]);
						}

					}

					else if (1 == mode) {
						BUtilityClass.LOG
						.trace(STRINGS[22]);
						applyDebugPoints(mode, aCompNames, aSlotNames, flags);
					}
				} else {
					BUtilityClass.LOG
					.trace(STRINGS[20]);
				}

			}
			else if ((null == aSlotNames) && (null == flags)
					&& ((null == aCompNames))
					|| (aSlotNames.length == 0) && (flags.length == 0)
					&& (aCompNames.length == 0)) {
				BUtilityClass.LOG
				.trace(STRINGS[21]);
				applyDebugPoints(mode, aCompNames, aSlotNames, flags);
			}

			else {
				BUtilityClass.LOG.trace(STRINGS[20]);
			}

		}

		if(check == 3){
			BUtilityClass.LOG.trace(STRINGS[24]);
			// Same length rules as the debug path, but there is no size limit before applying
			// simulation points.
			if ((aSlotNames.length != 0) && (flags.length != 0)
					&& (aCompNames.length != 0)) {
				if (aSlotNames.length == flags.length
						&& aSlotNames.length == aCompNames.length) {
					logPoints(aCompNames, aSlotNames, flags);
					applySimulationPoints(aCompNames, aSlotNames, flags);
				} else {
					BUtilityClass.LOG
					.trace(STRINGS[20]);
				}
			}
			else if ((null == aSlotNames) && (null == flags)
					&& ((null == aCompNames))
					|| (aSlotNames.length == 0) && (flags.length == 0)
					&& (aCompNames.length == 0)) {
				BUtilityClass.LOG
				.trace(STRINGS[21]);
				applySimulationPoints(aCompNames, aSlotNames, flags);
			}

			else {
				BUtilityClass.LOG.trace(STRINGS[20]);
			}
		}

	}

	/**
	 * Assumes all three arrays have at least as many entries as aSlotNames, which the callers
	 * check first.
	 */
	private final void logPoints(BOrd[] aCompNames, String[] aSlotNames,
			int[] flags) {
		for (int iCount = 0; iCount < aSlotNames.length; iCount++) {

			BUtilityClass.LOG.trace(STRINGS[30] + aCompNames[iCount]);
			BUtilityClass.LOG.trace(aSlotNames[iCount] + STRINGS[29]
					+ flags[iCount]);

		}
	}

	// To check whether the specified property block is linked or not.
	private final boolean hasLinkedKnobs(BComponent comp,
			boolean checkParentLinked) {
		boolean isLinked = false;

		// Looks at the knobs of every slot of the component and applies the same rule as
		// isSlotLinked, returning at the first knob that qualifies.
		Knob[] aKnobs = comp.getKnobs();

		if (appLogic == null) {
			appLogic = (BApplicationLogic) device
					.get(STRINGS[37]);
		}

		if (resourceManager == null)
			resourceManager = appLogic.getResourceManagerObject();

		if (resourceManager != null) {
			for (int num = 0; num < aKnobs.length; num++) {

				if (!checkParentLinked)
					return true;

				else {
					BComponent resultComp = resourceManager
							.getActualTargetComponent(aKnobs[num], comp);
					if (resultComp != null)
						return true;
				}
			}
		}

		return isLinked;
	}

	/**
	 * Turns the user's chosen points into slot flag writes, grouped in one transaction. If no
	 * points were collected before, it only sets bits. Otherwise points whose flag is unchanged
	 * are skipped, and points that were collected but not chosen again have their bits flipped.
	 * After a successful commit it publishes the names to the mode object, sets the PointsChanged
	 * state, flips the points-changed marker, refreshes the watch window and clears the shared
	 * lists.
	 */
	private final void applyDebugPoints(int debugMode, BOrd[] aComponentName,
			String[] aSlotName, int[] index) {

		// Snapshot of the static debugFlag, so a change during the call does not mix the two
		// behaviours.
		boolean flag = debugFlag;
		BPiranhaMode appObj = null;

		appObj = device.getObjPiranhaMode();

		// Only two mode-object type names are accepted; any other logs and returns before writing
		// flags or clearing the shared lists.
		if ( appObj.getType().getTypeName().equalsIgnoreCase(
				STRINGS[79])
				|| appObj.getType().getTypeName().equalsIgnoreCase(
						STRINGS[78])){
			BUtilityClass.LOG.trace(STRINGS[71]); }
		else {
			BUtilityClass.LOG.trace(STRINGS[70]);
			return; }

		// Every setFlags call below joins this transaction, and the commit at the end applies them
		// together.
		Transaction printsTransaction = appLogic.getComponentSpace()
				.newTransaction();

		BOrd[] dOrds;
		String[] dSlots;
		// A chosen ord is matched to a linked component by comparing session-relative ord strings,
		// trimmed and ignoring case.
		BComponent[] links = getLinkedComps();

		// ordList and slotNameList must still hold the points collected by InvokeUI.
		dOrds = (BOrd[]) ordList.trim();
		dSlots = (String[]) slotNameList.trim();

		// With nothing collected before, each chosen point gets 0x40000000, plus 0x80000000 when
		// its flag is 1: flags {1, 0} for slots a and b give a both bits and b only 0x40000000.
		if (dOrds == null || dOrds.length == 0) {
			for (int iCntr = 0; iCntr < aComponentName.length; iCntr++) {

				String iComp = aComponentName[iCntr].relativizeToSession().toString().trim();

				for (int jCntr = 0; jCntr < links.length; jCntr++) {

					String jComp = links[jCntr].getNavOrd().relativizeToSession().toString().trim();

					if (iComp.equalsIgnoreCase(jComp)) {
						BComponent bComp = links[jCntr];
						Slot compSlot = bComp.getSlot(aSlotName[iCntr]);
						if (index[iCntr] == 1) {
							bComp.setFlags(compSlot,
									bComp.getFlags(compSlot) | 0x40000000
									| 0x80000000, printsTransaction);
							if (flag) {
								bComp.setFlags(compSlot,
										bComp.getFlags(compSlot) | 0x40000000,
										printsTransaction);
							}

						} else {

							bComp.setFlags(compSlot,
									bComp.getFlags(compSlot) | 0x40000000,
									printsTransaction);
						}
					}
				}
			}
		}

		else {
			// Fills sameValueKeys and differentValueKeys before the loops below read them.
			classifyMatchingPoints(aComponentName, aSlotName, index);

			for (int iCounter = 0; iCounter < aComponentName.length; iCounter++) {

				String iComp = aComponentName[iCounter].relativizeToSession()
						.toString().trim();

				String iCompSlot = iComp + '/' + aSlotName[iCounter];

				if (sameValueKeys.contains(iCompSlot)) {
					continue;
				}

				for (int jCounter = 0; jCounter < links.length; jCounter++) {

					String jComp = links[jCounter]
							.getNavOrd()
							.relativizeToSession()
							.toString()
							.trim();

					if (iComp.equalsIgnoreCase(jComp)) {
						BComponent bComp = links[jCounter];
						Slot compSlot = bComp.getSlot(aSlotName[iCounter]);
						// A point flagged 1 gets both bits; unless debugFlag is set it skips the
						// rest, so the steps below run for flag 0 and for debugFlag.
						if (index[iCounter] == 1) {
							bComp.setFlags(
									compSlot,
									bComp.getFlags(compSlot) | 0x40000000
									| 0x80000000, printsTransaction);
							if (!flag) {
								continue;
							}
						}

						// -1 means no toggle. For a user-defined-4 slot the 0x80000000 bit is
						// flipped on the current flags and 0x40000000 is ORed in, so 0xC0000000
						// becomes 0x40000000.
						int clearedFlags = -1;
						if (Flags.isUserDefined4(bComp, compSlot)) {
							clearedFlags = bComp.getFlags(compSlot) ^ 0x80000000;
						}
						int currentFlags = bComp.getFlags(compSlot);
						if (-1 != clearedFlags) {
							bComp.setFlags(compSlot, clearedFlags | 0x40000000,
									printsTransaction);
							if (flag) {
								bComp.setFlags(compSlot, currentFlags | 0x40000000,
										printsTransaction);
							}
						} else {

							bComp.setFlags(compSlot, currentFlags | 0x40000000,
									printsTransaction);
						}
					}
				}
			}

			// Passes over the previously collected points; keys found in either key list were
			// chosen again, so only deselected points reach the flag writes.
			for (int iCounter = 0; iCounter < dOrds.length; iCounter++) {

				String iComp = dOrds[iCounter].relativizeToSession().toString()
						.trim();

				String iCompSlot = iComp + '/' + dSlots[iCounter];
				if (differentValueKeys.contains(iCompSlot)) {
					continue;

				} else if (sameValueKeys.contains(iCompSlot)) {
					continue;
				}

				for (int jCounter = 0; jCounter < links.length; jCounter++) {

					String jComp = links[jCounter]
							.getNavOrd()
							.relativizeToSession()
							.toString()
							.trim();

					if (jComp.equalsIgnoreCase(iComp)) {

						BComponent bComp = links[jCounter];
						Slot compSlot = bComp.getSlot(dSlots[iCounter]);

						// A slot flagged both user-defined-3 and user-defined-4 has both bits
						// flipped with XOR; without debugFlag the second check is skipped.
						if (Flags.isUserDefined3(bComp, compSlot)
								&& Flags.isUserDefined4(bComp, compSlot)) {

							bComp.setFlags(compSlot,
									bComp.getFlags(compSlot) ^ 0x40000000 ^ 0x80000000,
									printsTransaction);
							if (!flag) {
								continue;
							}
						}

						if (Flags.isUserDefined3(bComp, compSlot)) {

							bComp.setFlags(compSlot,
									bComp.getFlags(compSlot) ^ 0x40000000,
									printsTransaction);
						}
					}
				}
			}
		}

		// If the commit fails, an error is shown and the method returns before publishing names or
		// clearing the shared lists. Mode ordinals 0 and 3 show STRINGS[73], plus STRINGS[76] when
		// debugFlag is set; other ordinals show STRINGS[76].
		try {
			printsTransaction.commit();
		} catch (Exception e) {
			Lexicon lex = BUtilityClass.lx;
			if (currentModeOrdinal == 0
					|| 3 == currentModeOrdinal) {
				BDialog.error(view, lex.getText(STRINGS[73]));
				if (flag)
					BDialog.error(view, lex.getText(STRINGS[76]));
			} else {
				BDialog.error(view, lex.getText(STRINGS[76]));
			}
			e.printStackTrace();
			return;
		}

		// Names are published only for the accepted type other than STRINGS[78], so that type's
		// mode object must be a BOnlineDebuggingMode for the casts below.
		if(!appObj.getType().getTypeName().equalsIgnoreCase(
				STRINGS[78])) {
			BComponent aNewCompNames = ((BOnlineDebuggingMode) appObj)
					.getNewDebugCompNames();
			BComponent aNewPointNames = ((BOnlineDebuggingMode) appObj)
					.getNewDebugPointNames();

			// The name containers are emptied and refilled, so they hold exactly this selection
			// under the keys STRINGS[75] plus 0, 1, 2 and so on.
			aNewCompNames.removeAll();
			aNewPointNames.removeAll();

			// Lease the name lists.
			BUtilityClass.customLease(aNewCompNames, 1);
			BUtilityClass.customLease(aNewPointNames, 1);

			for (int index2 = 0; index2 < aSlotName.length; index2++) {

				aComponentName[index2].relativizeToSession();
				aNewCompNames.add(STRINGS[75] + index2, BString.make(aComponentName[index2].toString()));
				aNewPointNames.add(STRINGS[75] + index2, BString.make(aSlotName[index2]));
			}

			((BOnlineDebuggingMode) appObj).setNewDebugCompNames(aNewCompNames);
			((BOnlineDebuggingMode) appObj).setModeOfDebugging(debugMode);
			((BOnlineDebuggingMode) appObj).setNewDebugPointNames(aNewPointNames);

			BUtilityClass.LOG.trace(STRINGS[74]);
			// The state change to PointsChanged comes before the marker below is written.
			ChangePiranhaState(BPiranhaStateEnum.PointsChanged);

			// The marker alternates between STRINGS[72] and STRINGS[77], so consecutive applies
			// write different values; with debugFlag it is set back to STRINGS[72].
			if ((device.getPointsChanged()).equalsIgnoreCase(STRINGS[72])) {
				device.setPointsChanged(STRINGS[77]);
				if (flag)
					device.setPointsChanged(STRINGS[72]);
			} else {
				device.setPointsChanged(STRINGS[72]);

			}
			if (this.view instanceof BPiranhaSplitWireSheetView)
				setWatchWindowPoints(aComponentName, aSlotName, index);
		}

		// Clearing the shared lists means the next apply needs a fresh InvokeUI to collect points
		// again.
		if(this.ordList!=null){
			this.ordList.clear();
		}

		if(this.slotNameList!=null){
			this.slotNameList.clear();
		}

		if(this.flagList!=null){
			this.flagList.clear();
		}

		if(this.sameValueKeys!=null){
			this.sameValueKeys.clear();
		}

		if(this.differentValueKeys!=null){
			this.differentValueKeys.clear();
		}

	}

	/**
	 * Pairs each previously collected point with each chosen point whose ord/slot key matches
	 * ignoring case, and files the chosen key under same or different by comparing the two flags.
	 * For example, a point x/out collected with flag 1 and chosen with flag 1 goes to same, and
	 * chosen with flag 0 goes to different. flagList must hold one flag per collected ord.
	 */
	private final void classifyMatchingPoints(BOrd[] aComponentName,
			String[] aSlotName, int[] compwiseFlag) {

		sameValueKeys = new ArrayList();
		differentValueKeys = new ArrayList();

		int[] pSlotFlags = null;

		BOrd[] pOrds = (BOrd[]) ordList.trim();
		String[] pSlots = (String[]) slotNameList.trim();

		if(flagList != null){
			pSlotFlags = new int[flagList.size()];

			for( int i = 0 ; i < flagList.size(); i++ ) {
				pSlotFlags[i] = ((Integer)flagList.get(i)).intValue();
			}
		}

		for (int i = 0; i < pOrds.length; i++) {

			String pOrd = pOrds[i].relativizeToSession().toString().trim();
			String oldKey = pOrd + '/' + pSlots[i];

			for (int j = 0; j < aComponentName.length; j++) {

				String iOrd = aComponentName[j].relativizeToSession().toString().trim();
				String iKey = iOrd + '/' + aSlotName[j];

				if (iKey.equalsIgnoreCase(oldKey)) {

					if (compwiseFlag[j] == pSlotFlags[i]) {
						sameValueKeys.add(iKey);
					} else {
						differentValueKeys.add(iKey);

					}
				}
			}
		}
	}

	/**
	 * Method which populates the watch window with the flagged points.
	 *
	 * @param aCompNames
	 * @param aSlotNames
	 * @param flags
	 */
	public void setWatchWindowPoints(BOrd[] aCompNames, String[] aSlotNames,
			int[] flags) {

		BUtilityClass.LOG.trace(STRINGS[87]);

		// The view must be a BPiranhaSplitWireSheetView; both apply methods check this before
		// calling.
		BWatchWindowWidget watchWindowObject = ((BPiranhaSplitWireSheetView) view)
				.getWatchWindowObject();

		if (ordClass == null) {
			ordClass = loadClass(STRINGS[35], false);
		}
		Array compOrdsArray = new Array(ordClass);
		if (stringClass == null) {
			stringClass = loadClass(STRINGS[34], false);
		}
		Array flagedPoints = new Array(stringClass);
		Array flagedCompNames = new Array(stringClass);

		for (int i = 0; i < aSlotNames.length; i++) {

			// Only points whose flag equals selectValue are listed; the three Arrays stay parallel
			// because they are filled together.
			if (selectValue == flags[i]) {

				compOrdsArray.add(aCompNames[i]);
				flagedPoints.add(aSlotNames[i]);
				String compName = aCompNames[i].toString();
				int index = compName.lastIndexOf("");
				String name = compName.substring(index + 1);
				flagedCompNames.add(name);
			}
		}

		BOrd[] compOrds = (BOrd[]) compOrdsArray.trim();
		String[] flaggedPointNames = (String[]) flagedCompNames.trim();
		String[] flaggedPointSlots = (String[]) flagedPoints.trim();

		// The widget receives the ords, derived component names and slot names as three arrays of
		// equal length.
		watchWindowObject.fillWatchWindowWidget(compOrds, flaggedPointNames,
				flaggedPointSlots);
	}

	/**
	 * Simulation counterpart of applyDebugPoints. It accepts only the mode-object type named
	 * STRINGS[82] and writes each flag directly rather than through a transaction. Deselected
	 * points lose 0x80000000 if flagged user-defined-4, every chosen point gets both bits, and
	 * then the names, state, marker and watch window are updated.
	 */
	private final void applySimulationPoints(BOrd[] aComponentName,
			String[] aSlotName, int[] index) {
		BPiranhaMode appObj = null;
		BComponent[] links = null;

		appObj = device.getObjPiranhaMode();

		if ( appObj.getType().getTypeName().equalsIgnoreCase(
				STRINGS[82])){
			BUtilityClass.LOG.trace(STRINGS[80]); }
		else {
			BUtilityClass.LOG.trace(STRINGS[70]);
			return; }

		BComponent aNewCompNames = ((BSimulationMode) appObj).getNewDebugCompNames();
		BComponent aNewPointNames = ((BSimulationMode) appObj).getNewDebugPointNames();

		aNewCompNames.removeAll();
		aNewPointNames.removeAll();

		BUtilityClass.customLease(aNewCompNames, 1);
		BUtilityClass.customLease(aNewPointNames, 1);

		// Snapshots of the collected points are taken before the lists are cleared; flagList is
		// left as it is.
		BOrd[] dOrds = (BOrd[]) ordList.trim();
		String[] dSlots = (String[]) slotNameList.trim();

		if(ordList!=null) {
			ordList.clear();
		}

		if(slotNameList!=null) {
			slotNameList.clear(); }

		links = getLinkedComps();

		// Returns the deselected keys, all chosen keys when nothing was collected before, or null
		// when both sides are empty.
		Object[] diffArray = diffPointKeys(dOrds, dSlots, aComponentName, aSlotName);
		if (diffArray != null) {

			for (int i = 0; i < diffArray.length; i++) {

				// Each key is split back into its component ord text and slot name before the
				// linked component is looked up.
				String tString = diffArray[i].toString();
				int sepIndex = tString.lastIndexOf("");
				String compName = tString.substring(0, sepIndex);
				String slotName = tString.substring(sepIndex + 1);
				if (links != null && links.length > 0) {
					for (int k = 0; k < links.length; k++) {
						String name = links[k].getNavOrd().relativizeToSession()
								.toString().trim();

						if (name.equalsIgnoreCase(compName)) {
							BComponent bComp = links[k];
							Slot compSlot = links[k].getSlot(slotName);
							if (Flags.isUserDefined4(bComp, compSlot)) {
								bComp.setFlags(compSlot,
										bComp.getFlags(compSlot) ^ 0x80000000);
							}
							break;
						}
					}
				}
			}
			// Every chosen point matched to a linked component gets 0x40000000 and 0x80000000;
			// only the first match is used.
			for (int m = 0; m < aComponentName.length; m++) {

				String oName = aComponentName[m]
						.relativizeToSession().toString().trim();
				for (int n = 0; n < links.length; n++) {

					String name = links[n].getNavOrd().relativizeToSession()
							.toString().trim();

					if (name.equalsIgnoreCase(oName)) {

						BComponent bComp = links[n];
						Slot compSlot = links[n].getSlot(aSlotName[m]);

						bComp.setFlags(compSlot,
								bComp.getFlags(compSlot) | 0x40000000
								| 0x80000000);
						break;
					}
				}
			}
		} else {
			FunctionalBlockUIUtil.LOG.trace(STRINGS[81]);
		}

		BComponent cmpNames = aNewCompNames;
		BComponent newPointNames = aNewPointNames;

		for (int index2 = 0; index2 < aSlotName.length; index2++) {
			cmpNames.add(STRINGS[75] + index2, BString.make(aComponentName[index2].toString()));
			newPointNames.add(STRINGS[75] + index2, BString.make(aSlotName[index2]));
		}

		aNewCompNames = cmpNames;
		aNewPointNames = newPointNames;

		((BSimulationMode) appObj).setNewDebugCompNames(aNewCompNames);
		((BSimulationMode) appObj).setNewDebugPointNames(aNewPointNames);

		BUtilityClass.LOG.trace(STRINGS[74]);
		ChangePiranhaState(BPiranhaStateEnum.PointsChanged);

		// Alternates the marker like applyDebugPoints, but with no debugFlag override.
		if ((device.getPointsChanged()).equalsIgnoreCase(STRINGS[72])) {
			device.setPointsChanged(STRINGS[77]);
		} else {
			device.setPointsChanged(STRINGS[72]);
		}
		if (this.view instanceof BPiranhaSplitWireSheetView)
			setWatchWindowPoints(aComponentName, aSlotName, index);
	}

	/**
	 * Builds ord/slot keys, with the slot name trimmed, and returns the old keys that are missing
	 * from the new set. With old {A/x, B/y} and new {B/y, C/z} the result is [A/x]; with no old
	 * keys it is every new key, here [A/x] would instead be [B/y, C/z]. removeAll compares
	 * case-sensitively, unlike the ignore-case matching elsewhere.
	 */
	private final Object[] diffPointKeys(BOrd[] pOrds, String[] pSlots,
			BOrd[] aComponentNames, String[] aSlotNames) {

		ArrayList diffList = new ArrayList();
		ArrayList oldKeys = new ArrayList();
		ArrayList newKeys = new ArrayList();

		if (aComponentNames.length == 0 && pOrds.length == 0)
			return null;

		if (pOrds == null || pOrds.length == 0) {
			for (int i = 0; i < aComponentNames.length; i++) {
				String temp = aComponentNames[i].relativizeToSession()
						.toString()
						+ '/'
						+ aSlotNames[i].trim();
				diffList.add(temp);
			}
		}

		else {
			for (int i = 0; i < pOrds.length; i++) {
				oldKeys.add(pOrds[i].relativizeToSession().toString() + '/'
						+ pSlots[i].trim());
			}

			for (int i = 0; i < aComponentNames.length; i++) {
				newKeys.add(aComponentNames[i].relativizeToSession()
						.toString()
						+ '/'
						+ aSlotNames[i].trim());
			}

			oldKeys.removeAll(newKeys);
			return oldKeys.toArray();
		}

		return diffList.toArray();
	}

	// when mode changed from the popup menu item.
	private final void changeModeFromCommand(BPiranhaModeEnum mode,
			Command popupCommand) {

		// The command's owner widget is the parent of every dialog shown here.
		BWidget widget = popupCommand.getOwner();
		BPiranhaModeEnum previousMode = device.getEffectiveMode();
		this.previousMode = previousMode;
		// Nothing happens when the device is already in the requested mode.
		if (previousMode.getOrdinal() != mode.getOrdinal()) {
			// While the device is busy its error status is shown and a toggle command is unticked,
			// so the button does not appear switched.
			if (device.getBusyFlag()) {

				BDialog.message(widget, device.getSErrorStatus());
				if (popupCommand instanceof ToggleCommand) {
					ToggleCommand toggle = (ToggleCommand) popupCommand;
					toggle.setSelected(false);
				}
			} else {
				// Switching to mode ordinal 1 needs a commissioned device plus several checks; any
				// other target goes straight to confirmation.
				if (1 == mode.getOrdinal()) {

					int deviceAvalibility = device.isCommissioned().getInt();

					if (BUtilityClass.DEVICE_COMMISSIONED == deviceAvalibility) {
						int flag = 0;

						// Checks run in order and only the first failure is reported; each failure
						// sets flag to -1, which blocks the change and unticks the toggle.
						if (BUtilityClass.isNciValuesModified(this.appLogic)) {
							BDialog.error(widget, lx
									.getText(STRINGS[63]),
									lx.getText(STRINGS[56]));
							flag = -1;

						} else if (BUtilityClass.isScheduleModified(this.appLogic)) { 

							BDialog.error(widget, lx
									.getText(STRINGS[63]),
									lx.getText(STRINGS[57]));
							flag = -1;

						} else if (BUtilityClass.isHolidayModified(this.appLogic)) {

							BDialog.error(widget, lx
									.getText(STRINGS[63]),
									lx.getText(STRINGS[64]));
							flag = -1;

						} else if (BUtilityClass.isDayLightSavingModified(this.appLogic)) {

							BDialog.error(widget, lx
									.getText(STRINGS[63]),
									lx.getText(STRINGS[67]));
							flag = -1;

						}

						else if (isNvEnabled()) {
							BDialog
							.error(widget, lx
									.getText(STRINGS[63]),
									lx.getText(STRINGS[61]), lx.getText(STRINGS[68]));
							flag = -1;

						} else {
							// If the in-use check throws, an error is shown and the change is
							// blocked even though nviFlag stays false.
							BUtilityClass buc = new BUtilityClass();
							boolean nviFlag = false;
							try {
								nviFlag = buc
										.isNviInUseSet(
												BUtilityClass.PIRANHA_IN_USE_NUMBER,
												device);
							}

							catch (Exception e) {
								e.printStackTrace();
								BDialog
								.error(widget,
										lx
										.getText(STRINGS[63]),
										lx.getText(STRINGS[66]),
										lx
										.getText(STRINGS[65]));
								flag = -1;
							}

							if (nviFlag) {
								BDialog.error(widget, lx.getText(STRINGS[63]), lx.getText(STRINGS[60]), lx.getText(STRINGS[55]));
								flag = -1;
							}
						}

						if (flag == 0) {

							// Result 2 is a cancel and unticks the toggle; any other result starts
							// the mode change.
							modeChangeResult = confirmModeChange(widget,
									previousMode, mode);
							if (modeChangeResult != 2) {
								device.modeChangeAction(mode);
							} else if (popupCommand instanceof ToggleCommand) {
								ToggleCommand toggle = (ToggleCommand) popupCommand;
								toggle.setSelected(false);
							}
						}

						else if (popupCommand instanceof ToggleCommand) {
							ToggleCommand toggle = (ToggleCommand) popupCommand;
							toggle.setSelected(false);
						}

					} // End for DEVICE_COMMISSIONED.

					else if (BUtilityClass.DEVICE_NOT_COMMISSIONED == deviceAvalibility) {
						if (popupCommand instanceof ToggleCommand) {
							ToggleCommand toggle = (ToggleCommand) popupCommand;
							toggle.setSelected(false);
						}

						BDialog
						.error(widget, lx
								.getText(STRINGS[63]), lx
								.getText(STRINGS[62]));
					}

					else if (BUtilityClass.DEVICE_DOWN == deviceAvalibility) {
						if (popupCommand instanceof ToggleCommand) {
							ToggleCommand toggle = (ToggleCommand) popupCommand;
							toggle.setSelected(false);
						}

						BDialog
						.error(widget, lx
								.getText(STRINGS[63]), lx
								.getText(STRINGS[58]));
					}

					else if (BUtilityClass.DEVICE_FAULT == deviceAvalibility) {
						if (popupCommand instanceof ToggleCommand) {
							ToggleCommand toggle = (ToggleCommand) popupCommand;
							toggle.setSelected(false);
						}

						BDialog
						.error(widget, lx
								.getText(STRINGS[63]), lx
								.getText(STRINGS[59]),
								lx
								.getText(STRINGS[69]));
					}

				}

				else {
					modeChangeResult = confirmModeChange(widget, previousMode,
							mode);
					if (modeChangeResult != 2) {
						device.modeChangeAction(mode);
					} else if (popupCommand instanceof ToggleCommand) {
						ToggleCommand toggle = (ToggleCommand) popupCommand;
						toggle.setSelected(false);
					}
				}
			}

		}
	}

	/**
	 * Returns false only when the network variable named STRINGS[86] exists and its STRINGS[84]
	 * property reads as false. A lookup exception, a missing variable or a missing property all
	 * give true, which blocks the switch in changeModeFromCommand.
	 */
	private final boolean isNvEnabled() {
		BNetworkVariable nv = null;

		try {
			nv = (BNetworkVariable) device.getNv(BString.make(STRINGS[86]));

		} catch (Exception e) {
			e.printStackTrace();

			// A missing NV is treated as enabled.
			return true;
		}

		if (nv != null) {

			BUtilityClass.customLease(nv, 1);
			if (nv.get(STRINGS[84]) != null) {

				BUtilityClass.LOG.trace(STRINGS[85]
						+ nv.get(STRINGS[84]).toString());

				if (BBoolean.FALSE == BBoolean.make(nv.get(STRINGS[84]).toString())) {
					return false;
				}

			}
		}

		return true;
	}

	/**
	 * @Method : int confirmModeChange(BWidget widget)
	 *
	 * @Description: Display Mode Confirmation dialog and retrieves the user
	 *               response.
	 *
	 * @return DialogueResult (by user)
	 *
	 */
	private final int confirmModeChange(BWidget widget, BPiranhaModeEnum effectivemode, BPiranhaModeEnum setMode) {

		// A cancel (2) is returned without storing anything; any other answer is stored on the
		// device under STRINGS[83], added the first time and overwritten after that.
		int result = askModeChangeConfirmation(widget, effectivemode);
		// if Cancel button is pressed.
		if (result == 2) {
			return 2;

		} else {
			if (device.get(STRINGS[83]) == null) {
				device.add(STRINGS[83], BInteger.make(result));
			}

			else {
				device.set(STRINGS[83], BInteger.make(result));
			}
			return result;

		}

	}

	/**
	 * @Method : void askModeChangeConfirmation(BWidget widget)
	 *
	 * @Description : Displays the mode change confirmation dialog.
	 *
	 * @return User response
	 */
	private final int askModeChangeConfirmation(BWidget widget,
			BPiranhaModeEnum mode) {

		String disPlyStmnt = null;
		// Mode ordinals 0 and 1 get the STRINGS[0] message and every other mode gets STRINGS[3].
		if ((1 == mode.getOrdinal())
				|| mode.getOrdinal() == 0) {
			disPlyStmnt = BUtilityClass.lx
			.getText(STRINGS[0]);
		} else {
			disPlyStmnt = BUtilityClass.lx
			.getText(STRINGS[3]);
		}
		return BDialog.open(widget, BUtilityClass.lx
				.getText(STRINGS[2]),
				BUtilityClass.lx
				.getText(STRINGS[1]),
				14, BDialog.QUESTION_ICON,
				disPlyStmnt);

	}

	/**
	 * @Method : ChangePiranhaState( BPiranhaState state)
	 *
	 * @Description: This method sets the state of the spyder to given state.
	 *
	 */
	public void ChangePiranhaState(BPiranhaStateEnum setState) {
		// Asking for the current state does nothing; while the device is busy, its error status is
		// shown instead of changing state.
		if (device.getEffectiveState().getOrdinal() != setState.getOrdinal()) {
			if (device.getBusyFlag()) {
				BDialog.message(this.view, device.getSErrorStatus());
			} else {
				device.stateChangeAction(setState);
			}
		}
	}

	public void setForceInputCommand(Command command, boolean prompt,
			boolean precacheImage) {
		// Requires that getViewToolBar created this button; otherwise the field is null.
		this.forceInputButton.setCommand(command, prompt, precacheImage);
	}

	public void setSelectPointCommand(Command command, boolean prompt,
			boolean precacheImage) {
		this.selectPointButton.setCommand(command, prompt, precacheImage);
	}

	public StopCommand getObjStopCommand() {
		return stopCommand;
	}

	public CommonViewToolBar$oDCommand getObjOdCommand() {
		return onlineDebugCommand;
	}

	public CommonViewToolBar$SimCommand getObjSimCommand() {
		return simCommand;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes to its elements affect the apply
	 * methods.
	 */
	public BComponent[] getLinkedComps() {
		return linkedComps;
	}

	/**
	 * @Method : void collectDebugPoints(BComponent[] mstpDvcs)
	 *
	 * @param mstpDvcs components whose output slots are collected.
	 *
	 * @Description: This method populates arrays with the component
	 *               ords, slot names and flags.
	 */
	private final void collectDebugPoints(BComponent[] mstpDvcs) {

		// Each call replaces the shared Arrays, discarding earlier contents. For a block with out
		// slots a (user-defined-3 and -4), b (user-defined-3) and c (neither), the entries are
		// (ord, a, 1) and (ord, b, 0).
		Integer flag = new Integer(1);
		Integer unFlag = new Integer(0);

		BIResourceManager resourceManager = this.appLogic
				.getResourceManagerObject();

		// loadClass with init false returns the component type of the named class, so these table
		// entries are expected to name array classes.
		if (ordClass == null) {
			ordClass = loadClass(STRINGS[35], false);
		}
		ordList = new Array(ordClass);
		if (stringClass == null) {
			stringClass = loadClass(STRINGS[34], false);
		}
		slotNameList = new Array(stringClass);
		if (integerClass == null) {
			integerClass = loadClass(STRINGS[36], false);
		}
		flagList = new Array(integerClass);

		if (mstpDvcs != null) {
			for (int cnt = 0; cnt < mstpDvcs.length; cnt++) {

				boolean isLinked = true;
				Slot[] outputSlots = BUtilityClass.getOutSlots(mstpDvcs[cnt]);

				if (outputSlots != null) {
					for (int i = 0; i < outputSlots.length; i++) {

						// For a BSBusWallModule a slot qualifies only where isInoutSlotNotLinked
						// is true; for other blocks isLinked stays true.
						if (mstpDvcs[cnt] instanceof BSBusWallModule) {
							isLinked = BUtilityClass.isInoutSlotNotLinked(
									mstpDvcs[cnt], outputSlots[i],
									resourceManager);
						}

						if (isLinked
								&& Flags.isUserDefined3(mstpDvcs[cnt], outputSlots[i])) {
							ordList.add(mstpDvcs[cnt].getNavOrd());
							slotNameList.add(outputSlots[i].getName());

							if (Flags
									.isUserDefined4(mstpDvcs[cnt], outputSlots[i])) {
								flagList.add(flag);
							} else {
								flagList.add(unFlag);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Collects only user-defined-4 out slots and, unlike collectDebugPoints, leaves flagList
	 * untouched; the wall-module rule is the same.
	 */
	private final void collectSimulationPoints(BComponent[] mstpDvcs) {
		if (ordClass == null) {
			ordClass = loadClass(STRINGS[35], false);
		}
		ordList = new Array(ordClass);
		if (stringClass == null) {
			stringClass = loadClass(STRINGS[34], false);
		}
		slotNameList = new Array(stringClass);

		BIResourceManager resourceManager = this.appLogic
				.getResourceManagerObject();

		if (mstpDvcs != null) {
			for (int cnt = 0; cnt < mstpDvcs.length; cnt++) {

				boolean isLinked = true;

				Slot[] outputSlots = BUtilityClass.getOutSlots(mstpDvcs[cnt]);

				if (outputSlots != null) {
					for (int i = 0; i < outputSlots.length; i++) {

						if (mstpDvcs[cnt] instanceof BSBusWallModule) {
							isLinked = BUtilityClass.isInoutSlotNotLinked(
									mstpDvcs[cnt], outputSlots[i],
									resourceManager);
						}

						if (isLinked
								&& Flags
								.isUserDefined4(mstpDvcs[cnt],
										outputSlots[i])) {
							ordList.add(mstpDvcs[cnt].getNavOrd());
							slotNameList.add(outputSlots[i].getName());
						}
					}
				}
			}
		}

	}

	/**
	 * @Method : public void handleToolbarEvents(BComponentEvent ev){
	 *
	 * @param Component Event ev
	 *
	 * @Description: used to update the Toolbar and the wait message.
	 */
	public void handleToolbarEvents(BComponentEvent ev) {
		// Reacts only to events from a source whose type name matches BLonSpyder's.
		if (ev != null
				&& ev.getSourceComponent() != null
				&& ev.getSourceComponent()
				.getType()
				.getTypeName()
				.equalsIgnoreCase(
						BLonSpyder.TYPE.getTypeName())) {
			// For slot STRINGS[16] the wait message is updated outside EngineeringMode, and the
			// device's own toolbar object is refreshed.
			if (ev.getSlotName().equalsIgnoreCase(STRINGS[16])) {

				if (device.getEffectiveMode() != BPiranhaModeEnum.EngineeringMode) {
					device.waitObject
					.setWaitMessage(STRINGS[14]);
					device.waitObject.notifyWaitObject();
				}
				this.device.objView.enableDisableModes();

			} else if (ev.getSlotName().equalsIgnoreCase(STRINGS[15])) {

				if (this.device.getEffectiveMode() == BPiranhaModeEnum.SimulationMode) {
					this.device.objView.enableDisableModes();
				}
			}

		}
	}

	// Sets the mode label, font and image.
	public void setLabel(BLabel lblToolBar, BLabel lblStatusBar,
			BLabel lblFrameRenderer, BImage image) {
		// Loaded application logic takes priority over the mode. The status text is cleared in
		// every case, and in any mode not listed the image passed in is used unchanged.
		String label = "";
		String status = "";
		if (appLogic != null && ((BILibItem) appLogic).isLoaded()) {
			label = STRINGS[8];
			status = "";
			image = BImage.make(BOrd.make(STRINGS[9]
					+ BLonSpyder.TYPE.getModule().getModuleName()
					+ STRINGS[13]));
		} else if (this.device.getEffectiveMode() == BPiranhaModeEnum.EngineeringMode) {
			label = STRINGS[8];
			image = BImage.make(BOrd.make(STRINGS[9]
					+ BLonSpyder.TYPE.getModule().getModuleName()
					+ STRINGS[13]));
		}

		else if (this.device.getEffectiveMode() == BPiranhaModeEnum.SimulationMode) {
			label = STRINGS[4];
			image = BImage.make(BOrd.make(STRINGS[9]
					+ BLonSpyder.TYPE.getModule().getModuleName()
					+ STRINGS[10]));
		} else if (this.device.getEffectiveMode() == BPiranhaModeEnum.OnlineDebuggingMode) {
			label = STRINGS[7];
			image = BImage.make(BOrd.make(STRINGS[9]
					+ BLonSpyder.TYPE.getModule().getModuleName()
					+ STRINGS[11]));
		} else if (this.device.getEffectiveMode() == BPiranhaModeEnum.MonitoringMode) {
			// The exception is created only so that its stack trace goes to the trace log; the
			// label stays empty in this mode.
			try {
				throw new Exception(STRINGS[6]);
			} catch (Exception exp) {
				BUtilityClass.LOG.trace(STRINGS[12], exp);
			}
		}

		lblFrameRenderer.setImage(image);
		lblStatusBar.setText(status);
		lblToolBar.setText(label);

		lblToolBar.setFont(BFont.make(STRINGS[5]));
	}

	public BLonSpyder getDeviceObject() {
		return this.device;
	}

	static{
		// Runs after STRINGS is built, because that static field is declared above this block.
		PROPTYPE = decodeString(xorChars(""));
		NCITEMPSETPOINT = decodeString(xorChars(""));
	}
	/**
	 * Package-level static accessors that give code outside the instance access to its private
	 * members.
	 */
	static final void changeModeFor(CommonViewToolBar toolBar, BPiranhaModeEnum mode,
			Command command) {
		toolBar.changeModeFromCommand(mode, command);
	}

	static BApplicationLogic getAppLogicOf(CommonViewToolBar toolBar) {
		return toolBar.appLogic;
	}

	static BLonSpyder getDeviceOf(CommonViewToolBar toolBar) {
		return toolBar.device;
	}

	static BComponent[] getLinkedCompsOf(CommonViewToolBar toolBar) {
		return toolBar.linkedComps;
	}

	static void setLinkedCompsOf(CommonViewToolBar toolBar, BComponent[] comps) {
		toolBar.linkedComps = comps;
	}

	static String getModulePathOf(CommonViewToolBar toolBar) {
		return toolBar.modulePath;
	}

	/**
	 * Class.forName initializes the class whatever init says; init only chooses between the class
	 * itself and its component type. A missing class is rethrown as NoClassDefFoundError carrying
	 * the same message.
	 */
	static Class loadClass(String cName, boolean init) {
		try {
			Class cls = Class.forName(cName);
			if (!init) {
				cls = cls.getComponentType();
			}
			return cls;
		} catch (ClassNotFoundException e) {
			String msg = e.getMessage();
			throw new NoClassDefFoundError(msg);
		}
	}


	/**
	 * Returns every field to its starting value and rebuilds the lexicon and module path;
	 * modeChangeResult starts at the cancel value 2 and currentModeOrdinal at -1.
	 */
	private final void reset() {
		device = null;
		appLogic = null;
		view = null;
		onlineDebugToggle = null;
		simToggle = null;
		simTypeButton = null;
		forceInputButton = null;
		selectPointButton = null;
		stopButton = null;
		pauseButton = null;
		startButton = null;
		watchWindowButton = null;
		onlineDebugCommand = null;
		simCommand = null;
		stopCommand = null;
		watchWindowCommand = null;
		forceInputCommand = null;
		selectPointCommand = null;
		components = null;
		lx = Lexicon.make(BLonSpyder.TYPE.getModule().getModuleName());
		resourceManager = null;
		linkedComps = null;
		modulePath = STRINGS[9]
				+ BLonSpyder.TYPE.getModule().getModuleName() + STRINGS[46];
		sameValueKeys = null;
		differentValueKeys = null;
		ordList = null;
		slotNameList = null;
		flagList = null;
		modeChangeResult = 2;
		previousMode = null;
		currentModeOrdinal = -1;
	}


	public CommonViewToolBar(BLonSpyder dvc) {
		// reset runs first, so the device stored next is not cleared again.
		reset();
		device = dvc;
	}

	// First decoding step: a single character is XORed with a fixed key.
	private static char[] xorChars(String str) {
		// Input of any other length is returned unchanged; the one-character case is then XORed
		// again at position 0 by decodeString.
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 0x4e);
		}

		return chars;
	}

	// Second decoding step: every character is XORed with a five-value key cycle.
	private static String decodeString(char[] chars) {
		char[] pieceOfString = chars;
		for (int xorFactor = 0; xorFactor < pieceOfString.length; xorFactor++) {
			int xorWith;
			// The key depends on position modulo 5, so position 7 gives 7 % 5 = 2 and is XORed
			// with 0x34.
			switch (xorFactor % 5) {
			case 0:
				xorWith = 0x7a;
				break;
			case 1:
				xorWith = 0x25;
				break;
			case 2:
				xorWith = 0x34;
				break;
			case 3:
				xorWith = 0x7b;
				break;
			default:
				xorWith = 0x4e;
				break;
			}
			pieceOfString[xorFactor] = (char) (pieceOfString[xorFactor] ^ xorWith);
		}
		// Interning makes equal decoded results share a single String instance.
		return (new String(pieceOfString)).intern();
	}

}
