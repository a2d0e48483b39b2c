/*
 * Simulates the navigation and display of a wall module. The key-press handlers look up the next
 * screen in the navigation configuration held by kfConfig, act on the screen being left, and
 * redraw. Drawing builds lcdBuffer, a bit set of segments, through BLcdUtils calls whose results
 * are reassigned each time, and refreshDisplay then hands the buffer to the display object.
 * Setpoint and calibration values are read and written by PVID, whose top nibble selects the
 * store. Four java.util.Timer fields, created in powerUpNavigation, run the blink, one-shot,
 * delayed and minute tasks that scheduleTask starts and cancels. The handlers need kfConfig and
 * display set and the timers started, so the calls go setKFConfigObject, setKFDisplayObject,
 * powerUpNavigation, then key presses, with cancelAllTimers stopping everything.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BBasicKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BZioEnhCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BZioplusCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategoryStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BDaySchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumeration;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationLabel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEventSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHSOptions;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHSOptionsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BMiddleAlphaNumericAlertLabel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BOverrideOptions;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BOverrideOptionsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameterStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BTopAlphaNumericAlertLabel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMSetPoints;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWallModuleNavigation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWallModuleNavigationStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BIKFDisplay;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.Timer;

import javax.baja.sys.BFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * Holds the navigation state for one instance, while the fields declared static are shared by
 * every instance of the class.
 */
public class BKFStateMachine extends BObject implements BIKFStateMachine {
  /**
   * Baja type, registered in the static initializer from the class that classForName resolves.
   */
  public static final Type TYPE;

  static boolean debugEnabled;
  static boolean pendingRefresh;
  static int initCount;
  static int pendingCount;
  static int refreshCount;
  static boolean inUse;
  /**
   * Blink period in milliseconds, set to 500 at class load. scheduleTask uses it as the fixed rate
   * of the blink task, and doubled (1000 ms) as the repeat period of the delayed task.
   */
  private static int blinkPeriod;

  /**
   * Child counts of the five configuration stores, filled by setKFConfigObject. The key handlers
   * use them to bound index cycling; for example, overrideIndex wraps to 0 once it reaches
   * overrideOptionCount - 1.
   */
  int navigationCount;
  int parameterCount;
  int categoryCount;
  int homeOptionCount;
  int overrideOptionCount;
  /**
   * Segment image of the LCD. It starts as BBitSet.EMPTY. Each BLcdUtils call returns the buffer
   * to use next, so drawing steps reassign this field, and refreshDisplay sends it out.
   */
  private BBitSet lcdBuffer;
  /**
   * Ordinal of the screen a key press moves to; a handler may overwrite it to stay where it is.
   * lastScreen holds the screen shown before the press and is set to screenState at the end of the
   * left, middle and right handlers, so the next press navigates from there. If a handler throws,
   * lastScreen keeps its old value.
   */
  private int screenState;
  private int lastScreen;
  /**
   * Configuration source for every read and write. It is null until setKFConfigObject runs;
   * methods that use it catch and log whatever exception results.
   */
  private BBasicKFCompiler kfConfig;
  /**
   * Target of refreshDisplay. It is set only by setKFDisplayObject, which ignores null.
   */
  private BIKFDisplay display;
  /**
   * Last index passed to showParamValue, exposed through getCurrentParamIndex.
   */
  private int currentParamIndex;
  /**
   * Result of the BUIHelper search methods; every check of it treats 255 as no match.
   */
  private int scanIndex;
  /**
   * Relay value for the parameter shown on screen 5. showParamValue reads it from the WMConfig
   * entry keyed by paramIndex + 1. Leaving the screen writes it back as 0.0 when it is 0, or as
   * 1.0 for any other value.
   */
  private int overrideRelayState;
  /**
   * Home option being previewed on screen 4. The right key cycles it, wrapping to 0 after
   * homeOptionCount - 1. When it differs from the current home screen, the left key writes it to
   * WMConfig and resets it to 0.
   */
  private int homeScreenIndex;
  /**
   * Set to 1440 by the constructor and whenever scheduleTask cancels the minute task; the static
   * accessors can also read and change it.
   */
  private int dayMinutes;
  /**
   * Read and written only through getScratch and setScratch.
   */
  private int scratchValue;
  /**
   * Category shown on screen 6. The right key advances it, skipping categories whose label index
   * is 255.
   */
  private int categoryIndex;
  /**
   * Next day schedule to show. showDaySchedule draws entry scheduleIndex and then increments it,
   * so the entry on screen is scheduleIndex - 1. For that reason event lookups use scheduleIndex -
   * 1, and stepping back decrements first. Example: after day 2 is shown it holds 3.
   */
  private int scheduleIndex;
  /**
   * Event schedule entry currently shown. The right key steps it between the current day's start
   * and end event indices.
   */
  private int eventIndex;
  /**
   * Copy of eventIndex taken by showEventSchedule; showGroupSchedule reads the event label from
   * this copy.
   */
  private int savedEventIndex;

  // Mode flags
  private boolean inDayScheduleMode;
  /**
   * showDaySchedule, showEventSchedule and showGroupSchedule each set one of inDayScheduleMode,
   * inEventMode and inGroupMode and clear the other two. The key handlers clear all three when
   * they leave schedule views, and with none set no schedule view is active.
   */
  private boolean inEventMode;
  private boolean inGroupMode;
  /**
   * Flipped by the right key in group mode, reset by showEventSchedule, and exposed through
   * isToggled.
   */
  private boolean toggleState;

  /**
   * Parameter indices for the left, right and middle fields of the home screen, copied from the
   * selected BHSOptions. A value of 255 marks an empty field, which dispHomeScreen skips.
   */
  private int leftIndex;
  private int rightIndex;
  private int middleIndex;
  /**
   * Parameter currently selected. Store keys are built from it, and getDecimalPlaces reads it, so
   * it must be set before a value is formatted.
   */
  private int paramIndex;
  /**
   * Selected override option on screen 8. lastOverrideIndex keeps the option chosen when the left
   * key leaves screen 8, because overrideIndex is then reset to 0.
   */
  private int overrideIndex;
  private int lastOverrideIndex;
  /**
   * True while the selected override option has type ordinal 0. showHomeScreen and
   * showOccupancyOverrideStatus then show the remaining time and segment 11.
   */
  private boolean bypassActive;
  /**
   * Set by showOverrideTime: true when the time is shown as a plain number, false when it is shown
   * with the colon. While it is false and bypassTimeSet is false, starting the minute task adds
   * one to overrideRemaining.
   */
  private boolean overrideTimeMode;
  /**
   * Set by the left key when it commits an override. It is cleared by the middle key cancelling
   * the override, by a left press that commits nothing, by powerUpNavigation, or through
   * setOverrideActive.
   */
  private boolean overrideActive;
  /**
   * Set when a write changed a stored value, the relay or the home screen choice. At the end of a
   * left or middle press it makes the handler clear the screen, show the top alert label and
   * schedule the one-shot task after 2 seconds instead of 1.
   */
  private boolean displayDirty;
  /**
   * True after construction. powerUpNavigation and showHomeScreen clear it just before they
   * schedule the delayed task.
   */
  private boolean initialPending;

  /**
   * Fan setting kept locally. It is compared against the KF enum values and written back only when
   * the fan PVID is a setpoint type. It starts at 2.0.
   */
  private float fanState;
  /**
   * System mode kept locally. setKFConfigObject initialises it, and it is refreshed from the
   * setpoint when the mode PVID is a setpoint type.
   */
  private float sysModeState;
  /**
   * Occupancy value to command. showOverrideScreen chooses it from the option's flags,
   * showOccupancyOverrideStatus reloads it from the override PVID, and the left key writes it to
   * that PVID.
   */
  private float occupancyValue;
  /**
   * Value of the selected parameter. showParamValue reads it, and the left or right key writes it
   * back to setpointId when moving off the parameter.
   */
  private float paramValue;
  /**
   * Override time counter. showOverrideTime splits it into value / 60 and value % 60, treating it
   * as minutes.
   */
  private float overrideRemaining;
  /**
   * System mode captured by setKFConfigObject. When the mode PVID is not a setpoint type, only a
   * difference from this value marks the display dirty.
   */
  private float defaultSysMode;

  /**
   * Created only by startTimers and cancelled and nulled by cancelAllTimers. Each java.util.Timer
   * runs its tasks on its own background thread, so the tasks run alongside key handling.
   */
  Timer mainTimer;
  Timer blinkTimer;
  Timer delayTimer;
  Timer minuteTimer;

  /**
   * Task objects built in initFields. A java.util.TimerTask cannot be scheduled twice or after
   * cancel, so scheduleTask replaces each one with a fresh instance whenever it cancels it.
   */
  private DisplayUpdateTask flashTask;
  private DelayedTask delayedTask;
  private MinuteTickTask minuteTask;
  private OneShotTask oneShotTask;

  /**
   * Serves two purposes. Around the blink task it holds one of 161 to 164: 163 is assigned
   * together with cancelling the blink, and showParamValue and showOverrideScreen start a blink
   * only when they find 163. showSystemMode stores the current mode's segment in it. It is exposed
   * through getDisplaySegment.
   */
  private int displaySegment;
  /**
   * PVID of the last value read or written. Handlers write paramValue back to it before drawing
   * the next parameter, so at that moment it must still hold the previous parameter's PVID.
   */
  private int setpointId;

  /**
   * Set by showOverrideScreen when an occupied bypass option has a bypass time PVID. It stops
   * scheduleTask from adding a minute to overrideRemaining.
   */
  private boolean bypassTimeSet;

  /**
   * Set when the left key cycles the fan, or when a key leaves the system mode screen. The status
   * drawers then show the local value even when its PVID is not a setpoint type. powerUpNavigation
   * clears both.
   */
  private boolean fanForced;
  private boolean sysModeForced;

  /**
   * Class cache filled lazily: each entry is resolved once with classForName and reused by later
   * calls.
   */
  static Class typeClass;
  static Class categoryChildType;
  static Class homeOptionChildType;
  static Class overrideOptionChildType;
  static Class parameterChildType;
  static Class navigationChildType;

  /**
   * Public and shared. Almost every branch that ends in a break or return does so only when this
   * is 0; with any other value, the later branches of the same chain also run. Path descriptions
   * in these comments assume 0.
   */
  public static int traceLevel;
  static int tempIndex;

  /**
   * readSetpointValue and writeSetpointValue split a PVID into this type nibble and a 12-bit
   * index: 0x3005 selects WM setpoint 5, and 0x4001 the humidity calibration. Other nibbles, such
   * as 0x6000 (24576), which is compared elsewhere, are handled by neither method.
   */
  private static final int IO_TYPE_MASK = 0xF000;      // PVID address type mask
  private static final int IO_TYPE_SETPOINT = 0x3000;  // Wall module setpoint
  private static final int IO_TYPE_SENSOR = 0x4000;    // Sensor calibration

  /**
   * Strings resolved once at class load and referenced only by index. Index 1 is the prefix that
   * each store key is built on by appending a number. Indices 43 and 45 are templates that labels
   * and numbers are written into. The others are log messages and fixed labels.
   */
  private static final String[] STRINGS = {
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars("")), unscramble(scrambledChars("")),
    unscramble(scrambledChars("")), unscramble(scrambledChars(""))};

  static {
    // Resolves the class through the cache field and registers TYPE with Sys.loadType before the
    // static defaults are assigned.
    Class ownClass = BKFStateMachine.typeClass;
    if (ownClass == null) {
      ownClass = classForName(unscramble(scrambledChars("")), false);
      BKFStateMachine.typeClass = ownClass;
    }
    TYPE = Sys.loadType(ownClass);
    debugEnabled = false;
    pendingRefresh = false;
    initCount = 0;
    pendingCount = 0;
    refreshCount = 0;
    inUse = false;
    blinkPeriod = 500;
  }

  /**
   * Returns the Baja type registered at class load.
   */
  public Type getType() { return TYPE; }

  /**
   * Does nothing; the down key, like the up key below, has no effect here.
   */
  public void dispDownKeyPress() {
  }

  public void dispUpKeyPress() {
  }

  /**
   * Stores the configuration and counts the children of each store that are of the cached child
   * class. If a step throws, counts already computed keep their new values and the rest keep their
   * old ones. A null argument only clears kfConfig.
   */
  public void setKFConfigObject(BBasicKFCompiler kfConfigObject)
  {
    try
    {
      kfConfig = kfConfigObject;
      if (kfConfig != null) {
        BCategoryStore categoryStore = kfConfig.getObjCategoryStore();
        Class categoryType = BKFStateMachine.categoryChildType;
        if (categoryType == null) {
          // Resolved only on the first call; later calls reuse the cached class.
          categoryType = classForName(STRINGS[35], false);
          BKFStateMachine.categoryChildType = categoryType;
        }
        categoryCount = categoryStore.getChildren(categoryType).length;
        BHSOptionsStore homeOptionsStore = kfConfig.getObjHSOptionsStore();
        Class homeOptionType = BKFStateMachine.homeOptionChildType;
        if (homeOptionType == null) {
          homeOptionType = classForName(STRINGS[34], false);
          BKFStateMachine.homeOptionChildType = homeOptionType;
        }
        homeOptionCount = homeOptionsStore.getChildren(homeOptionType).length;
        BOverrideOptionsStore overrideOptionsStore = kfConfig.getObjOverrideOptionsStore();
        Class overrideOptionType = BKFStateMachine.overrideOptionChildType;
        if (overrideOptionType == null) {
          overrideOptionType = classForName(STRINGS[37], false);
          BKFStateMachine.overrideOptionChildType = overrideOptionType;
        }
        overrideOptionCount = overrideOptionsStore.getChildren(overrideOptionType).length;
        BParameterStore parameterStore = kfConfig.getObjParameterStore();
        Class parameterType = BKFStateMachine.parameterChildType;
        if (parameterType == null) {
          parameterType = classForName(STRINGS[39], false);
          BKFStateMachine.parameterChildType = parameterType;
        }
        parameterCount = parameterStore.getChildren(parameterType).length;
        BWallModuleNavigationStore navigationStore = kfConfig.getObjWallModuleNavigationStore();
        Class navigationType = BKFStateMachine.navigationChildType;
        if (navigationType == null) {
          navigationType = classForName(STRINGS[38], false);
          BKFStateMachine.navigationChildType = navigationType;
        }
        navigationCount = navigationStore.getChildren(navigationType).length;
        // System mode ordinal 2 gives a starting sysModeState of 1.0 and any other ordinal gives
        // 2.0. defaultSysMode copies the result for later comparison.
        if (kfConfig.getObjToolConfig().getSystemMode().getOrdinal() == 2) {
          sysModeState = 1.0F;
          if (traceLevel != 0) {
            sysModeState = 2.0F;
          }
        }
        else {
          sysModeState = 2.0F;
        }
        defaultSysMode = sysModeState;
      }
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[36]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Creates the four timers. Each new Timer starts a background thread, and scheduleTask cannot
   * schedule anything before this runs.
   */
  private final void startTimers()
  {
    mainTimer = new Timer();
    blinkTimer = new Timer();
    delayTimer = new Timer();
    minuteTimer = new Timer();
  }

  /**
   * Resets the forced and override flags and chooses starting fan and system mode values for PVIDs
   * of type 0x6000. It then draws the home screen at once or schedules the delayed task. An
   * exception is logged and leaves the state as far as it got.
   */
  public void powerUpNavigation()
  {
    int traceLevel = BKFStateMachine.traceLevel;
    try
    {
      startTimers();
      fanForced = false;
      sysModeForced = false;
      overrideActive = false;
      fanChosen: {
        // Only a PVID whose type nibble is 0x6000 takes a starting value from the fan selection:
        // ordinal 1 gives fan on, 2 gives fan off, 3 gives fan speed 3, and 0 keeps the previous
        // value. For example, 0x6012 qualifies, while 0x3012 does not and is read later from its
        // setpoint.
        if (((int) kfConfig.getObjToolConfig().getFanSetpointPVID() & 0xf000) == 24576) {
          if (kfConfig.getObjToolConfig().getFanSelection().getEnum().getOrdinal() == 1) {
            fanState = kfConfig.getObjKFEnums().getFanOn();
            if (traceLevel == 0) {
              break fanChosen;
            }
          }
          if (kfConfig.getObjToolConfig().getFanSelection().getEnum().getOrdinal() == 2) {
            fanState = kfConfig.getObjKFEnums().getFanOff();
            if (traceLevel == 0) {
              break fanChosen;
            }
          }
          if (kfConfig.getObjToolConfig().getFanSelection().getEnum().getOrdinal() == 3) {
            fanState = kfConfig.getObjKFEnums().getFan3();
          }
        }
      }
      sysModeChosen: {
        // System mode ordinals 1 to 5 all start the local state at the off value; ordinal 0 keeps
        // what setKFConfigObject chose.
        if (((int) kfConfig.getObjToolConfig().getSysModeSetpointPVID() & 0xf000) == 24576) {
          if (kfConfig.getObjToolConfig().getSystemMode().getEnum().getOrdinal() == 1) {
            sysModeState = kfConfig.getObjKFEnums().getSysModeOff();
            if (traceLevel == 0) {
              break sysModeChosen;
            }
          }
          if (kfConfig.getObjToolConfig().getSystemMode().getEnum().getOrdinal() == 2) {
            sysModeState = kfConfig.getObjKFEnums().getSysModeOff();
            if (traceLevel == 0) {
              break sysModeChosen;
            }
          }
          if (kfConfig.getObjToolConfig().getSystemMode().getEnum().getOrdinal() == 3) {
            sysModeState = kfConfig.getObjKFEnums().getSysModeOff();
            if (traceLevel == 0) {
              break sysModeChosen;
            }
          }
          if (kfConfig.getObjToolConfig().getSystemMode().getEnum().getOrdinal() == 4) {
            sysModeState = kfConfig.getObjKFEnums().getSysModeOff();
            if (traceLevel == 0) {
              break sysModeChosen;
            }
          }
          if (kfConfig.getObjToolConfig().getSystemMode().getEnum().getOrdinal() == 5) {
            sysModeState = kfConfig.getObjKFEnums().getSysModeOff();
          }
        }
      }
      BWallModuleNavigation tenantNav = kfConfig.getObjWallModuleNavigationStore()
        .getTenantScreen();
      // A tenant screen of type ordinal 0 starts on the home screen at once, with both screen
      // fields set to 0.
      if (tenantNav.getScreenType().getOrdinal() == 0) {
        lastScreen = tenantNav.getScreenType().getOrdinal();
        screenState = lastScreen;
        showHomeScreen();
        return;
      }
      // Otherwise the delayed task starts after 1 second (delay times 1000 ms) and then repeats
      // every 1000 ms.
      initialPending = false;
      scheduleTask(4, 1L);
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[54]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * View 1 draws the main menu; any other value draws the home screen.
   */
  public void dispSelectedViewOption(int view) {
    if (view == 1) {
      showMainMenu();
      if (traceLevel == 0) {
        return;
      }
    }
    showHomeScreen();
  }

  /**
   * Collects the nine navigation screens in a fixed order and finds the one whose screen type
   * ordinal equals lastScreen. It then uses that screen's left key value as an index into the same
   * array and returns that entry's type ordinal. Example: lastScreen 0 matches the tenant screen;
   * if its left key is 2, the result is the ordinal of the system mode screen entry. With no
   * match, a new navigation object supplies the key. A runtime exception, such as a key outside 0
   * to 8, returns 0.
   */
  private final int findLeftScreen()
  {
    int traceLevel = BKFStateMachine.traceLevel;
    BWallModuleNavigation[] navScreens = new BWallModuleNavigation[9];
    BWallModuleNavigation activeNav = new BWallModuleNavigation();
    int returnValue = 0;
    try {
      navScreens[0] = kfConfig.getObjWallModuleNavigationStore()
        .getTenantScreen();
      navScreens[1] = kfConfig.getObjWallModuleNavigationStore()
        .getContractorScreen();
      navScreens[2] = kfConfig.getObjWallModuleNavigationStore()
        .getSystemModeScreen();
      navScreens[3] = kfConfig.getObjWallModuleNavigationStore()
        .getViewMoreScreen();
      navScreens[4] = kfConfig.getObjWallModuleNavigationStore()
        .getSetHomeScreen();
      navScreens[5] = kfConfig.getObjWallModuleNavigationStore()
        .getViewMoreSettingsScreen();
      navScreens[6] = kfConfig.getObjWallModuleNavigationStore()
        .getCategoryDisplayScreen();
      navScreens[7] = kfConfig.getObjWallModuleNavigationStore()
        .getParameterDisplayScreen();
      navScreens[8] = kfConfig.getObjWallModuleNavigationStore()
        .getOverrideOptionsScreen();
      found: {
        // When traceLevel is 0 the first match wins, and later screens with the same ordinal are
        // never considered.
        if (navScreens[0].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[0];
          if (traceLevel == 0) break found;
        }
        if (navScreens[1].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[1];
          if (traceLevel == 0) break found;
        }
        if (navScreens[2].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[2];
          if (traceLevel == 0) break found;
        }
        if (navScreens[3].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[3];
          if (traceLevel == 0) break found;
        }
        if (navScreens[4].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[4];
          if (traceLevel == 0) break found;
        }
        if (navScreens[5].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[5];
          if (traceLevel == 0) break found;
        }
        if (navScreens[6].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[6];
          if (traceLevel == 0) break found;
        }
        if (navScreens[7].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[7];
          if (traceLevel == 0) break found;
        }
        if (navScreens[8].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[8];
        }
      }

      // The key value indexes navScreens, so it must lie between 0 and 8.
      returnValue = navScreens[(int)activeNav.getLeftKey()].getScreenType().getEnum().getOrdinal();
    } catch (RuntimeException e) {
      BUtilityClass.LOG.trace(e.getMessage(), e); }
    return returnValue;
  }

  /**
   * Moves to the screen reached by the left key and acts on the screen being left (lastScreen). It
   * commits a home choice, relay value, setpoint, system mode, fan setting or override, or steps
   * back through schedule views. The labelled blocks stand in for switch cases: a case breaks to
   * the label that closes just before its own code. processed marks the schedule paths, which skip
   * the closing refresh step.
   */
  public void dispLeftKeyPress() {
    int traceLevel = BKFStateMachine.traceLevel;
    try {
      int processed = 0;
      screenState = findLeftScreen();

      // In a category of schedules (254 parameters) the left key stays on screen 7. From the day
      // schedule view it instead returns to the category list (6).
      if ((lastScreen == 7) && (BKFCategoryConfigInfo.numberOfParametersInCategory == 254)) {
        screenState = lastScreen;
        if (inDayScheduleMode)
          screenState = 6;
      }
      // Parameter currently selected; a PVID of 65534 makes the checks below treat it as a
      // schedule entry.
      BParameter paramObj = (BParameter)kfConfig.getObjParameterStore()
        .get(new StringBuffer(STRINGS[1]).append(paramIndex)
        .toString());
      // On the home or parameter screen, a schedule parameter with any schedule view open keeps
      // the left key on screen 3, whose case steps back through the views.
      if ((lastScreen == 0 || lastScreen == 3) && 
        (paramObj.getPVID() == 65534.0F) && 
        (inDayScheduleMode || inEventMode || inGroupMode))
        screenState = 3;
      done: {
        screenZero: {
          screenThree: {
            screenSeven: {
              screenSix: {
                switch (screenState) {
                case 0:
                  break screenZero;
                case 1:
                  // Leaving screen 4 commits homeScreenIndex as the current home screen if it
                  // differs. Leaving screen 5 stores the relay value and marks the display dirty
                  // when the value changed.
                  homeOrRelay: {
                    if (lastScreen == 4) {
                      if ((int) kfConfig.getObjWMConfig().getCurrentHomeScreen() != homeScreenIndex) {
                        kfConfig.getObjWMConfig().setCurrentHomeScreen(homeScreenIndex);
                        homeScreenIndex = 0;
                        displayDirty = true;
                      }
                      if (traceLevel == 0) {
                        break homeOrRelay;
                      }
                    }
                    if (lastScreen == 5) {
                      // The relay entry key is paramIndex + 1; for example, parameter 0 uses entry
                      // 1.
                      int oldRelayValue = ((BFloat)kfConfig.getObjWMConfig()
                        .get(new StringBuffer(STRINGS[1])
                        .append(paramIndex + 1).toString())).getInt();
                      int newRelayValue;
                      relayWritten: {
                        if (overrideRelayState == 0) {
                          kfConfig.getObjWMConfig()
                          .set(new StringBuffer(STRINGS[1])
                          .append(paramIndex + 1).toString(), 
                          BFloat.make(0.0F));
                          newRelayValue = 0;
                          if (traceLevel == 0) {
                            break relayWritten;
                          }
                        }
                        kfConfig.getObjWMConfig()
                        .set(new StringBuffer(STRINGS[1])
                        .append(paramIndex + 1).toString(), 
                        BFloat.make(1.0F));
                        newRelayValue = 1;
                      }
                      // The display is marked dirty only when the stored relay value changed, for
                      // example from 1 to 0.
                      if (oldRelayValue != newRelayValue) {
                        displayDirty = true;
                      }
                    }
                  }
                  if (traceLevel != 0) {
                    break;
                  }
                  break done;
                case 3:
                  break screenThree;
                case 4:
                  break;
                case 6:
                  break screenSix;
                case 7:
                  break screenSeven;
                default:
                  break done;
                }
                // Reached by case 4. With several home options, the preview starts at option 0;
                // with one or none, screen 4 is skipped and the main menu (1) is kept.
                if (homeOptionCount > 1) {
                  homeScreenIndex = 0;
                  dispSetHomeScreen();
                  if (traceLevel != 0) {
                    screenState = 1;
                  }
                }
                else {
                  screenState = 1;
                }
                if (traceLevel == 0) {
                  break done;
                }
              }
              // Reached by case 6. Returning from parameter screen 7 writes the value back to its
              // PVID and redraws the current category.
              scheduleIndex = 0;
              if (lastScreen == 7) {
                if (writeSetpointValue(setpointId, paramValue)) {
                  displayDirty = true;
                }
                dispCategoryScreen(categoryIndex);
              }
              if (traceLevel == 0) {
                break done;
              }
            }
            // Reached by case 7 in a schedule category. It cancels the one-shot task, marks the
            // press as processed and steps back one view. From the event view it returns to the
            // same day, so scheduleIndex is decremented because showDaySchedule increments it
            // again. From the group view it returns to the event view.
            scheduleTask(0, 0L);
            processed = 1;
            scheduleStepped: {
              if (inEventMode) {
                scheduleIndex--;
                showDaySchedule();
                if (traceLevel == 0) {
                  break scheduleStepped;
                }
              }
              if (inGroupMode) {
                showEventSchedule();
              }
            }
            if (traceLevel == 0) {
              break done;
            }
          }
          // Reached by case 3. From the day view it redraws the schedule parameter's label and
          // closes all schedule views, resetting the indices. From the event view it returns to
          // the day; otherwise it shows the event view.
          scheduleTask(0, 0L);
          processed = 1;
          scheduleLeft: {
            if (inDayScheduleMode) {
              lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(0, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(157, lcdBuffer);
              if (BUIHelper.getNumberOfVisibleParam(kfConfig) > 1) {
                lcdBuffer = BLcdUtils.setDisplaySegments(152, lcdBuffer);
              }
              BKFLable labelObj = (BKFLable)kfConfig.getObjKFLabelStore()
                .get(new StringBuffer(STRINGS[1])
                .append((int) paramObj.getLabelIndex()).toString());
              StringBuffer labelStrBuff = new StringBuffer(labelObj
                .getLabelName().toString());
              StringBuffer outBuffer = new StringBuffer(STRINGS[43]);
              // The label is copied over the template. Labels shorter than 8 characters are padded
              // with NUL characters up to index 7; for example, a 5-character label gets NULs at
              // 5, 6 and 7.
              outBuffer.replace(0, labelStrBuff.length(), labelStrBuff.toString());
              int labelLength = labelObj.getLabelName().toString().length();
              if (labelLength < 8) {
                for (int padIndex = labelLength; padIndex <= 7; padIndex++) {
                  outBuffer.setCharAt(padIndex, '\000');
                }
              }
              lcdBuffer = BLcdUtils.dispLabel10(outBuffer, lcdBuffer);
              refreshDisplay(lcdBuffer);
              inDayScheduleMode = false;
              inEventMode = false;
              inGroupMode = false;
              eventIndex = 0;
              scheduleIndex = 0;
              if (traceLevel == 0) {
                break scheduleLeft;
              }
            }
            if (inEventMode) {
              scheduleIndex--;
              showDaySchedule();
              if (traceLevel != 0) {
                showEventSchedule();
              }
            }
            else {
              showEventSchedule();
            }
          }
          if (traceLevel == 0) {
            break done;
          }
        }
        // Reached by case 0, the home screen. It cancels the one-shot task and then commits
        // whatever the screen being left was editing.
        scheduleTask(0, 0L);
        // Leaving the system mode screen: a setpoint-type PVID has sysModeState written to it. A
        // 0x6000-type PVID cannot be written, so only a difference from defaultSysMode marks the
        // display dirty.
        if (lastScreen == 2) {
          setpointId = (int) kfConfig.getObjToolConfig().getSysModeSetpointPVID();
          sysModeForced = true;
          sysModeChecked: {
            if (((setpointId & 0xF000) == 12288) && 
              (writeSetpointValue(setpointId, sysModeState))) {
              displayDirty = true;
              if (traceLevel == 0) {
                break sysModeChecked;
              }
            }
            if (((setpointId & 0xF000) == 24576) && 
              (sysModeState != defaultSysMode)) {
              displayDirty = true;
            }
          }
          if (traceLevel == 0) {
            break done;
          }
        }
        // Leaving parameter screen 3 writes paramValue to the PVID it was read from.
        if (lastScreen == 3) {
          if (writeSetpointValue(setpointId, paramValue)) {
            displayDirty = true;
          }
          if (traceLevel == 0) {
            break done;
          }
        }
        // Pressing left on the home screen cycles the fan setting; a fan PVID of 0xFFFF skips
        // this.
        if (lastScreen == 0) {
          if ((int) kfConfig.getObjToolConfig().getFanSetpointPVID() != 0xFFFF) {
            fanCycled: {
              fanSpeeds: {
                fanThreeWay: {
                  // Selection 0 clears the fan segments. Selection 1 toggles between auto and on;
                  // 2 cycles auto, on, off; 3 cycles auto, off, 1, 2, 3. A value outside the cycle
                  // restarts it, at on for selections 1 and 2 and at off for 3. Example with
                  // selection 3: fan 1 becomes fan 2.
                  switch (kfConfig.getObjToolConfig().getFanSelection().getEnum().getOrdinal()) {
                  case 0:
                    clearFanSegments();
                    if (traceLevel != 0) {
                      break;
                    }
                    break fanCycled;
                  case 1:
                    break;
                  case 2:
                    break fanThreeWay;
                  case 3:
                    break fanSpeeds;
                  default:
                    break fanCycled;
                  }
                  fanForced = true;
                  fanOnAuto: {
                    if (fanState == kfConfig.getObjKFEnums().getFanAuto()) {
                      fanState = kfConfig.getObjKFEnums().getFanOn();
                      if (traceLevel == 0) {
                        break fanOnAuto;
                      }
                    }
                    if (fanState == kfConfig.getObjKFEnums().getFanOn()) {
                      fanState = kfConfig.getObjKFEnums().getFanAuto();
                      if (traceLevel != 0) {
                        fanState = kfConfig.getObjKFEnums().getFanOn();
                      }
                    }
                    else {
                      fanState = kfConfig.getObjKFEnums().getFanOn();
                    }
                  }
                  if (traceLevel == 0) {
                    break fanCycled;
                  }
                }
                fanForced = true;
                fanOnOffAuto: {
                  if (fanState == kfConfig.getObjKFEnums().getFanAuto()) {
                    fanState = kfConfig.getObjKFEnums().getFanOn();
                    if (traceLevel == 0) {
                      break fanOnOffAuto;
                    }
                  }
                  if (fanState == kfConfig.getObjKFEnums().getFanOn()) {
                    fanState = kfConfig.getObjKFEnums().getFanOff();
                    if (traceLevel == 0) {
                      break fanOnOffAuto;
                    }
                  }
                  if (fanState == kfConfig.getObjKFEnums().getFanOff()) {
                    fanState = kfConfig.getObjKFEnums().getFanAuto();
                    if (traceLevel != 0) {
                      fanState = kfConfig.getObjKFEnums().getFanOn();
                    }
                  }
                  else {
                    fanState = kfConfig.getObjKFEnums().getFanOn();
                  }
                }
                if (traceLevel == 0) {
                  break fanCycled;
                }
              }
              fanForced = true;
              if (fanState == kfConfig.getObjKFEnums().getFanAuto()) {
                fanState = kfConfig.getObjKFEnums().getFanOff();
                if (traceLevel == 0) {
                  break fanCycled;
                }
              }
              if (fanState == kfConfig.getObjKFEnums().getFanOff()) {
                fanState = kfConfig.getObjKFEnums().getFan1();
                if (traceLevel == 0) {
                  break fanCycled;
                }
              }
              if (fanState == kfConfig.getObjKFEnums().getFan1()) {
                fanState = kfConfig.getObjKFEnums().getFan2();
                if (traceLevel == 0) {
                  break fanCycled;
                }
              }
              if (fanState == kfConfig.getObjKFEnums().getFan2()) {
                fanState = kfConfig.getObjKFEnums().getFan3();
                if (traceLevel == 0) {
                  break fanCycled;
                }
              }
              if (fanState == kfConfig.getObjKFEnums().getFan3()) {
                fanState = kfConfig.getObjKFEnums().getFanAuto();
                if (traceLevel != 0) {
                  fanForced = true;
                  fanState = kfConfig.getObjKFEnums().getFanOff();
                }
              }
              else {
                fanForced = true;
                fanState = kfConfig.getObjKFEnums().getFanOff();
              }
            }
            // Only a setpoint-type fan PVID is written. Other types keep the new value in fanState
            // alone, and fanForced makes it visible.
            setpointId = (int) kfConfig.getObjToolConfig().getFanSetpointPVID();
            if ((setpointId & 0xF000) == 12288) {
              writeSetpointValue(setpointId, fanState);
            }
          }
          if (traceLevel == 0) {
            break done;
          }
        }
        // Leaving the override screen commits the selected option, which becomes
        // lastOverrideIndex. The option is applied when a time was set or its type ordinal is 1,
        // and applying it writes occupancyValue to the occupancy override PVID.
        if (lastScreen == 8) {
          paramIndex = 0;
          displaySegment = 163;
          scheduleTask(3, 0L);
          lastOverrideIndex = overrideIndex;
          overrideIndex = 0;
          BOverrideOptions overrideObj = (BOverrideOptions)kfConfig.getObjOverrideOptionsStore()
            .get(new StringBuffer(STRINGS[1]).append(lastOverrideIndex).toString());
          if (overrideRemaining != 0.0F || overrideObj.getOverrideType().getOrdinal() == 1) {
            overrideActive = true;
            displayDirty = true;
            setpointId = (int) kfConfig.getObjToolConfig().getOccupancyOverridePVID();
            writeSetpointValue(setpointId, occupancyValue);
            // Type ordinal 0 starts the minute task. The 60000 argument appears only in the log,
            // because that task starts at once and repeats every 60000 ms.
            if (overrideObj.getOverrideType().getOrdinal() == 0) {
              scheduleTask(5, 60000L);
            }
            if (traceLevel != 0) {
              overrideActive = false;
            }
          }
          else {
            overrideActive = false;
          }
        }
      }

      // If something changed and no schedule path handled the press, the display is cleared, the
      // top alert label is drawn, the one-shot task is scheduled after 2 seconds, and the flag is
      // cleared. Otherwise the one-shot task is scheduled after 1 second. Screen 6 is excluded
      // from the alert.
      refreshed: {
        if ((displayDirty) && (screenState != 6) && (processed == 0)) {
          displaySegment = 163;
          scheduleTask(3, 0L);
          clearDisplay();
          StringBuffer alertLabel = new StringBuffer(STRINGS[44]);
          if ((kfConfig instanceof BZioEnhCompiler)) {
            alertLabel = new StringBuffer(
              getTopAlertLabel(7));
          }
          lcdBuffer = BLcdUtils.dispLabel10(alertLabel, lcdBuffer);
          refreshDisplay(lcdBuffer);
          scheduleTask(0, 2);
          displayDirty = false;
          if (traceLevel == 0) {
            break refreshed;
          }
        }
        if (processed == 0) {
          scheduleTask(0, 1L);
        }
      }

      // Recorded last, so every check above sees the screen being left.
      lastScreen = screenState;
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(STRINGS[42]);
      BUtilityClass.LOG.trace(e.getMessage(), e);
    }
  }

  /**
   * Handles the middle key the same way as the left key: it finds the target through the middle
   * key link, adjusts for schedule categories, and then acts on the screen being left. It enters
   * parameters and schedule views, opens or cancels overrides, and opens the first parameter from
   * the main menu.
   */
  public void dispMiddleKeyPress() {
    int traceLevel = BKFStateMachine.traceLevel;
    try {
      int processed = 0;
      screenState = findMiddleScreen();

      if ((lastScreen == 7) && (BKFCategoryConfigInfo.numberOfParametersInCategory == 254)) {
        screenState = lastScreen;
      }
      BParameter paramObj = (BParameter)kfConfig.getObjParameterStore()
        .get(new StringBuffer(STRINGS[1]).append(paramIndex)
        .toString());
      // On the home screen, a schedule parameter with any schedule view open keeps the middle key
      // on the home screen, whose case advances through the views.
      if ((lastScreen == 0) && 
        (paramObj.getPVID() == 65534.0F) && 
        ((inEventMode) || (inDayScheduleMode) || (inGroupMode))) {
        screenState = lastScreen;
      }

      done: {
        screenFive: {
          screenEight: {
            screenThree: {
              screenZero: {
                screenSeven: {
                  switch (screenState) {
                  case 0:
                    break screenZero;
                  // Case 1: leaving the set-home preview discards it by resetting homeScreenIndex,
                  // without writing WMConfig.
                  case 1:
                    if (lastScreen == 4) {
                      homeScreenIndex = 0;
                    }
                    if (traceLevel != 0) {
                      break;
                    }
                    break done;
                  case 3:
                    break screenThree;
                  case 5:
                    break screenFive;
                  case 6:
                    break;
                  case 7:
                    break screenSeven;
                  case 8:
                    break screenEight;
                  default:
                    break done;
                  }
                  // Reached by case 6. From a parameter screen it returns to the current category
                  // without writing the value.
                  if (lastScreen == 7) {
                    dispCategoryScreen(categoryIndex);
                  }
                  if (traceLevel == 0) {
                    break done;
                  }
                }
                // Reached by case 7. From the category list it opens the first non-hidden
                // parameter, or the day view for a schedule category. From screen 7 it advances
                // from day to event, from event to group, and from group back to event.
                scheduleTask(0, 0L);
                enteredCategory: {
                  if (lastScreen == 6) {
                    scanIndex = BUIHelper.findFirstNonHiddenParameterInCategory(kfConfig);
                    if (BKFCategoryConfigInfo.numberOfParametersInCategory == 254) {
                      processed = 1;
                      showDaySchedule();
                      if (traceLevel == 0) {
                        break done;
                      }
                    }
                    if (scanIndex != 255) {
                      paramIndex = scanIndex;
                      showParameter();
                      if (traceLevel == 0) {
                        break done;
                      }
                    }
                    if (traceLevel == 0) {
                      break enteredCategory;
                    }
                  }
                  if (lastScreen == 7) {
                    processed = 1;
                    if (inDayScheduleMode) {
                      // The day on screen is scheduleIndex - 1 because showDaySchedule has already
                      // incremented it, and that day's first event becomes eventIndex. The cast
                      // needs kfConfig to be a BZioplusCompiler; otherwise the exception reaches
                      // the handler's catch.
                      eventIndex = (int) ((BDaySchedule)((BZioplusCompiler)kfConfig).getObjDayScheduleStore()
                        .get(new StringBuffer(STRINGS[1]).append(scheduleIndex - 1).toString()))
                        .getStartEventIndex();
                      showEventSchedule();
                      if (traceLevel == 0) {
                        break enteredCategory;
                      }
                    }
                    if (inEventMode) {
                      showGroupSchedule();
                      if (traceLevel == 0) {
                        break enteredCategory;
                      }
                    }
                    if (inGroupMode) {
                      showEventSchedule();
                    }
                  }
                }
                if (traceLevel == 0) {
                  break done;
                }
              }
              // Reached by case 0. A schedule parameter on the home screen moves through the views
              // as on screen 7. With no view open, it shows day scheduleIndex - 1 when
              // scheduleIndex is above 0, else day 0; for example, 3 shows day 2.
              scheduleTask(0, 0L);
              scheduleShown: {
                if (((BParameter)kfConfig.getObjParameterStore()
                  .get(new StringBuffer(STRINGS[1])
                  .append(paramIndex).toString()))
                  .getPVID() == 65534.0F) {
                  processed = 1;
                  if (inDayScheduleMode) {
                    eventIndex = (int) ((BDaySchedule)((BZioplusCompiler)kfConfig).getObjDayScheduleStore()
                      .get(new StringBuffer(STRINGS[1]).append(scheduleIndex - 1).toString()))
                      .getStartEventIndex();
                    showEventSchedule();
                    if (traceLevel == 0) {
                      break scheduleShown;
                    }
                  }
                  if (inEventMode) {
                    showGroupSchedule();
                    if (traceLevel == 0) {
                      break scheduleShown;
                    }
                  }
                  if (inGroupMode) {
                    showEventSchedule();
                    if (traceLevel == 0) {
                      break scheduleShown;
                    }
                  }
                  if (scheduleIndex > 0) {
                    scheduleIndex--;
                  }
                  showDaySchedule();
                }
              }
              if (traceLevel == 0) {
                break done;
              }
            }
            if (traceLevel == 0) {
              break done;
            }
          }
          // Reached by case 8. From the home screen, with an override PVID and options configured,
          // an active override is cancelled: the minute task stops, the null occupancy value is
          // written, and home is redrawn. With no override active, the override screen opens at
          // option 0. Without that configuration the key stays on home.
          if (((int)kfConfig.getObjToolConfig().getOccupancyOverridePVID() != 0xFFFF) && 
            (overrideOptionCount > 0)) {
            if (lastScreen == 0) {
              if (overrideActive) {
                overrideActive = false;
                scheduleTask(5, 0L);
                setpointId = (int) kfConfig.getObjToolConfig().getOccupancyOverridePVID();
                writeSetpointValue(setpointId, kfConfig.getObjKFEnums()
                  .getOccNull());
                screenState = 0;
                showHomeScreen();
                if (traceLevel != 0) {
                  overrideIndex = 0;
                  showOverrideScreen();
                }
              }
              else {
                overrideIndex = 0;
                showOverrideScreen();
              }
            }
            if (traceLevel != 0) {
              screenState = 0;
            }
          }
          else {
            screenState = 0;
          }
          if (traceLevel == 0) {
            break done;
          }
        }
        // Reached by case 5. From the main menu it shows the first non-hidden parameter, after
        // computing statistics for category 0; if there is none, the main menu stays.
        if (lastScreen == 1) {
          scanIndex = BUIHelper.findFirstNonHiddenParameter(kfConfig);
          if (scanIndex != 255) {
            paramIndex = scanIndex;
            BUIHelper.calculateCategoryStatistics(kfConfig, 0);
            showParameter();
            if (traceLevel != 0) {
              screenState = 1;
            }
          }
          else {
            screenState = 1;
          }
        }
        else {
          screenState = 1;
        }
      }

      // Same closing step as the left key, except that schedule screen 7 is also excluded.
      refreshed: {
        if ((displayDirty) && (screenState != 6) && (screenState != 7) && 
          (processed == 0)) {
          displaySegment = 163;
          scheduleTask(3, 0L);
          clearDisplay();
          StringBuffer alertLabel = new StringBuffer(STRINGS[44]);
          if ((kfConfig instanceof BZioEnhCompiler)) {
            alertLabel = new StringBuffer(
              getTopAlertLabel(7));
          }
          lcdBuffer = BLcdUtils.dispLabel10(alertLabel, lcdBuffer);
          refreshDisplay(lcdBuffer);
          scheduleTask(0, 2);
          displayDirty = false;
          if (traceLevel == 0) {
            break refreshed;
          }
        }
        if (processed == 0) {
          scheduleTask(0, 1L);
        }
      }

      lastScreen = screenState;
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(STRINGS[53]);
      BUtilityClass.LOG.trace(e.getMessage(), e);
    }
  }

  /**
   * Same search as findLeftScreen, but it follows the middle key link of the screen matching
   * lastScreen.
   */
  private final int findMiddleScreen()
  {
    int traceLevel = BKFStateMachine.traceLevel;
    BWallModuleNavigation[] navScreens = new BWallModuleNavigation[9];
    BWallModuleNavigation activeNav = new BWallModuleNavigation();
    int returnValue = 0;
    try {
      navScreens[0] = kfConfig.getObjWallModuleNavigationStore()
        .getTenantScreen();
      navScreens[1] = kfConfig.getObjWallModuleNavigationStore()
        .getContractorScreen();
      navScreens[2] = kfConfig.getObjWallModuleNavigationStore()
        .getSystemModeScreen();
      navScreens[3] = kfConfig.getObjWallModuleNavigationStore()
        .getViewMoreScreen();
      navScreens[4] = kfConfig.getObjWallModuleNavigationStore()
        .getSetHomeScreen();
      navScreens[5] = kfConfig.getObjWallModuleNavigationStore()
        .getViewMoreSettingsScreen();
      navScreens[6] = kfConfig.getObjWallModuleNavigationStore()
        .getCategoryDisplayScreen();
      navScreens[7] = kfConfig.getObjWallModuleNavigationStore()
        .getParameterDisplayScreen();
      navScreens[8] = kfConfig.getObjWallModuleNavigationStore()
        .getOverrideOptionsScreen();
      found: {
        if (navScreens[0].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[0];
          if (traceLevel == 0) break found;
        }
        if (navScreens[1].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[1];
          if (traceLevel == 0) break found;
        }
        if (navScreens[2].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[2];
          if (traceLevel == 0) break found;
        }
        if (navScreens[3].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[3];
          if (traceLevel == 0) break found;
        }
        if (navScreens[4].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[4];
          if (traceLevel == 0) break found;
        }
        if (navScreens[5].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[5];
          if (traceLevel == 0) break found;
        }
        if (navScreens[6].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[6];
          if (traceLevel == 0) break found;
        }
        if (navScreens[7].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[7];
          if (traceLevel == 0) break found;
        }
        if (navScreens[8].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[8];
        }
      }

      returnValue = navScreens[(int)activeNav.getMiddleKey()]
        .getScreenType().getEnum().getOrdinal();
    }
    catch (RuntimeException e) {
      BUtilityClass.LOG.trace(e.getMessage(), e);
    }

    return returnValue;
  }

  /**
   * Same search again, following the right key link.
   */
  private final int findRightScreen() {
    int traceLevel = BKFStateMachine.traceLevel;
    BWallModuleNavigation[] navScreens = new BWallModuleNavigation[9];
    BWallModuleNavigation activeNav = new BWallModuleNavigation();
    int returnValue = 0;
    try {
      navScreens[0] = kfConfig.getObjWallModuleNavigationStore()
        .getTenantScreen();
      navScreens[1] = kfConfig.getObjWallModuleNavigationStore()
        .getContractorScreen();
      navScreens[2] = kfConfig.getObjWallModuleNavigationStore()
        .getSystemModeScreen();
      navScreens[3] = kfConfig.getObjWallModuleNavigationStore()
        .getViewMoreScreen();
      navScreens[4] = kfConfig.getObjWallModuleNavigationStore()
        .getSetHomeScreen();
      navScreens[5] = kfConfig.getObjWallModuleNavigationStore()
        .getViewMoreSettingsScreen();
      navScreens[6] = kfConfig.getObjWallModuleNavigationStore()
        .getCategoryDisplayScreen();
      navScreens[7] = kfConfig.getObjWallModuleNavigationStore()
        .getParameterDisplayScreen();
      navScreens[8] = kfConfig.getObjWallModuleNavigationStore()
        .getOverrideOptionsScreen();
      found: {
        if (navScreens[0].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[0];
          if (traceLevel == 0) break found;
        }
        if (navScreens[1].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[1];
          if (traceLevel == 0) break found;
        }
        if (navScreens[2].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[2];
          if (traceLevel == 0) break found;
        }
        if (navScreens[3].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[3];
          if (traceLevel == 0) break found;
        }
        if (navScreens[4].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[4];
          if (traceLevel == 0) break found;
        }
        if (navScreens[5].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[5];
          if (traceLevel == 0) break found;
        }
        if (navScreens[6].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[6];
          if (traceLevel == 0) break found;
        }
        if (navScreens[7].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[7];
          if (traceLevel == 0) break found;
        }
        if (navScreens[8].getScreenType().getOrdinal() == lastScreen) {
          activeNav = navScreens[8];
        }
      }

      returnValue = navScreens[(int)activeNav.getRightKey()]
        .getScreenType().getEnum().getOrdinal();
    }
    catch (RuntimeException e) {
      BUtilityClass.LOG.trace(e.getMessage(), e); }
    return returnValue;
  }

  /**
   * Handles the right key: it finds the target through the right key link and acts on the screen
   * being left. It cycles home options, override options, categories, parameters and schedule
   * entries, and commits edited values and the system mode when moving on. It has no closing
   * refresh step.
   */
  public void dispRightKeyPress() {
    int traceLevel = BKFStateMachine.traceLevel;
    try {
      screenState = findRightScreen();

      if ((lastScreen == 7) && (BKFCategoryConfigInfo.numberOfParametersInCategory == 254)) {
        screenState = lastScreen;
      }
      BParameter paramObj = (BParameter)kfConfig.getObjParameterStore()
        .get(new StringBuffer(STRINGS[1]).append(paramIndex).toString());
      // On the home screen, a schedule parameter routes the right key to screen 3.
      if ((lastScreen == 0) && (paramObj.getPVID() == 65534.0F)) {
        screenState = 3;
      }
      done: {
        screenEight: {
          screenTwo: {
            screenSeven: {
              screenSix: {
                screenThree: {
                  switch (screenState) {
                  case 2:
                    break screenTwo;
                  case 3:
                    break screenThree;
                  case 4:
                    // Cycles the previewed home option (with 3 options: 0→1→2→0) and then redraws
                    // the preview.
                    if (homeOptionCount > 1) {
                      if (homeScreenIndex < homeOptionCount - 1) {
                        homeScreenIndex++;
                        if (traceLevel != 0) {
                          homeScreenIndex = 0;
                        }
                      }
                      else {
                        homeScreenIndex = 0;
                      }
                      dispSetHomeScreen();
                    }
                    if (traceLevel != 0) {
                      break;
                    }
                    break done;
                  case 5:
                    break;
                  case 6:
                    break screenSix;
                  case 7:
                    break screenSeven;
                  case 8:
                    break screenEight;
                  default:
                    break done;
                  }
                  // Reached by case 5. From the relay screen it stores the current parameter's
                  // relay value and moves to the next non-hidden parameter. If there is none
                  // (255), nothing changes.
                  if (lastScreen == 5) {
                    scanIndex = BUIHelper.findNextNonHiddenParameter(kfConfig, paramIndex);
                    if (scanIndex != 255) {
                      int oldRelayValue = ((BFloat)kfConfig.getObjWMConfig()
                        .get(new StringBuffer(STRINGS[1])
                        .append(paramIndex + 1).toString()))
                        .getInt();
                      int newRelayValue;
                      relayWritten: {
                        if (overrideRelayState == 0) {
                          kfConfig.getObjWMConfig()
                          .set(new StringBuffer(STRINGS[1])
                          .append(paramIndex + 1).toString(), 
                          BFloat.make(0.0F));
                          newRelayValue = 0;
                          if (traceLevel == 0) {
                            break relayWritten;
                          }
                        }
                        kfConfig.getObjWMConfig()
                        .set(new StringBuffer(STRINGS[1])
                        .append(paramIndex + 1).toString(), 
                        BFloat.make(1.0F));
                        newRelayValue = 1;
                      }
                      if (oldRelayValue != newRelayValue) {
                        displayDirty = true;
                      }
                      paramIndex = scanIndex;
                      displaySegment = 163;
                      scheduleTask(3, 0L);
                      showParameter();
                    }
                  }
                  if (traceLevel == 0) {
                    break done;
                  }
                }
                // Reached by case 3. With a schedule parameter and a view open, the event view
                // steps to the next event of the day, the day view to the next day, and the group
                // view flips toggleState. Otherwise all schedule views are closed before moving
                // through the parameters.
                if ((inEventMode) || (inDayScheduleMode) || (inGroupMode)) {
                  if (paramObj.getPVID() == 65534.0F) {
                    scheduleStepped: {
                      if (inEventMode) {
                        eventIndex++;
                        BDaySchedule daySchedule = (BDaySchedule)((BZioplusCompiler)kfConfig)
                          .getObjDayScheduleStore()
                          .get(new StringBuffer(STRINGS[1]).append(scheduleIndex - 1).toString());
                        // Wraps within the day's events. Example: with start 4 and end 6,
                        // eventIndex 6 becomes 7, which is past the end, so it returns to 4.
                        if (eventIndex > daySchedule.getEndEventIndex()) {
                          eventIndex = ((int)daySchedule.getStartEventIndex());
                        }
                        showEventSchedule();
                        if (traceLevel == 0) {
                          break scheduleStepped;
                        }
                      }
                      if (inDayScheduleMode) {
                        showDaySchedule();
                        if (traceLevel == 0) {
                          break scheduleStepped;
                        }
                      }
                      if (inGroupMode) {
                        if (toggleState) {
                          toggleState = false;
                          if (traceLevel != 0) toggleState = true;
                        }
                        else {
                          toggleState = true;
                        }
                        showGroupSchedule();
                      }
                    }
                    if (traceLevel == 0) {
                      break done;
                    }
                  }
                  inDayScheduleMode = false;
                  inEventMode = false;
                  inGroupMode = false;
                  eventIndex = 0;
                  scheduleIndex = 0;
                }
                // From system mode (2) or home (0) it opens the first visible parameter; from
                // screen 3 it opens the next one, writing the previous value first. setpointId
                // still holds the previous parameter's PVID at that write, because showParameter
                // has not yet run.
                scanIndex = BUIHelper.findFirstVisibleParameter(kfConfig);
                parameterShown: {
                  if (scanIndex != 255) {
                    nextParameter: {
                      if (lastScreen == 2) {
                        displaySegment = 163;
                        scheduleTask(3, 0L);
                        sysModeForced = true;
                        BUIHelper.calculateCategoryStatistics(kfConfig, 0);
                        setpointId = (int) kfConfig.getObjToolConfig().getSysModeSetpointPVID();
                        sysModeChecked: {
                          if (((setpointId & 0xF000) == 12288) && 
                            (writeSetpointValue(setpointId, sysModeState))) {
                            displayDirty = true;
                            if (traceLevel == 0) {
                              break sysModeChecked;
                            }
                          }
                          if (((setpointId & 0xF000) == 24576) && 
                            (sysModeState != defaultSysMode)) {
                            displayDirty = true;
                          }
                        }
                        paramIndex = scanIndex;
                        if (traceLevel == 0) {
                          break nextParameter;
                        }
                      }
                      if (lastScreen == 0) {
                        paramIndex = scanIndex;
                        if (traceLevel == 0) {
                          break nextParameter;
                        }
                      }
                      if (lastScreen == 3) {
                        scanIndex = BUIHelper.findNextVisibleParameter(kfConfig, paramIndex);
                        if (scanIndex != 255) {
                          paramIndex = scanIndex;
                          if (writeSetpointValue(setpointId, paramValue)) {
                            displayDirty = true;
                          }
                        }
                      }
                    }
                    displaySegment = 163;
                    scheduleTask(3, 0L);
                    BParameter shownParam = (BParameter)kfConfig.getObjParameterStore()
                      .get(new StringBuffer(STRINGS[1]).append(paramIndex).toString());
                    // A schedule parameter is drawn as its label only, with no value; other
                    // parameters go through showParameter.
                    if (shownParam.getPVID() == 65534.0F) {
                      scheduleTask(0, 0L);
                      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
                      lcdBuffer = BLcdUtils.setDisplaySegments(0, lcdBuffer);
                      lcdBuffer = BLcdUtils.setDisplaySegments(157, lcdBuffer);
                      if (BUIHelper.getNumberOfVisibleParam(kfConfig) > 1) {
                        lcdBuffer = BLcdUtils.setDisplaySegments(152, lcdBuffer);
                      }
                      BKFLable labelObj = (BKFLable)kfConfig.getObjKFLabelStore()
                        .get(new StringBuffer(STRINGS[1])
                        .append((int) shownParam.getLabelIndex()).toString());
                      StringBuffer labelStrBuff = new StringBuffer(labelObj
                        .getLabelName().toString());
                      StringBuffer outBuffer = new StringBuffer(STRINGS[43]);
                      outBuffer.replace(0, labelStrBuff.length(), labelStrBuff.toString());
                      int labelLength = labelObj.getLabelName().toString().length();
                      if (labelLength < 8) {
                        for (int padIndex = labelLength; padIndex <= 7; padIndex++) {
                          outBuffer.setCharAt(padIndex, '\000');
                        }
                      }
                      lcdBuffer = BLcdUtils.dispLabel10(outBuffer, lcdBuffer);
                      refreshDisplay(lcdBuffer);
                      if (traceLevel == 0) {
                        break done;
                      }
                    }
                    showParameter();
                    if (traceLevel == 0) {
                      break parameterShown;
                    }
                  }
                  // With no visible parameter, leaving screen 2 keeps the system mode screen.
                  if (lastScreen == 2) {
                    screenState = 2;
                  }
                }
                if (traceLevel == 0) {
                  break done;
                }
              }
              // Reached by case 6. From the main menu it picks the first category whose label
              // index is not 255. From the category list, with more than one visible category, it
              // advances modulo categoryCount and skips hidden ones, trying at most categoryCount
              // times. Example: with 4 categories, index 3 becomes 0, and if category 0 is hidden
              // it becomes 1. With no visible category the main menu stays.
              scheduleIndex = 0;
              if (BUIHelper.getNumberOfNonHiddenCategories(kfConfig) > 0) {
                if (lastScreen == 1) {
                  for (int category = 0; category < categoryCount; category++) {
                    if ((int) ((BCategory)kfConfig.getObjCategoryStore()
                      .get(new StringBuffer(STRINGS[1]).append(category).toString())).getLabelIndex()
                      != 255) {
                      categoryIndex = category;
                      if (traceLevel == 0) {
                        break;
                      }
                    }
                  }
                }
                else if (lastScreen == 6 && BUIHelper.getNumberOfNonHiddenCategories(kfConfig) > 1) {
                  categoryIndex = (categoryIndex + 1) % categoryCount;
                  for (int tries = 0; tries < categoryCount && (int) ((BCategory)kfConfig.getObjCategoryStore()
                    .get(new StringBuffer(STRINGS[1]).append(categoryIndex).toString())).getLabelIndex() == 255; tries++) {
                    categoryIndex = (categoryIndex + 1) % categoryCount;
                  }
                }
                dispCategoryScreen(categoryIndex);
              }
              else {
                screenState = 1;
              }
              if (traceLevel == 0) {
                break done;
              }
            }
            // Reached by case 7. Schedule categories step events, toggle groups or show the next
            // day. Other categories move to the next non-hidden parameter, writing the previous
            // value back first.
            if (lastScreen == 7) {
              if (BKFCategoryConfigInfo.numberOfParametersInCategory == 254) {
                scheduleStepped: {
                  if (inEventMode) {
                    eventIndex++;
                    BDaySchedule daySchedule = (BDaySchedule)((BZioplusCompiler)kfConfig)
                      .getObjDayScheduleStore()
                      .get(new StringBuffer(STRINGS[1]).append(scheduleIndex - 1).toString());
                    if (eventIndex > daySchedule.getEndEventIndex()) {
                      eventIndex = ((int)daySchedule.getStartEventIndex());
                    }
                    showEventSchedule();
                    if (traceLevel == 0) {
                      break scheduleStepped;
                    }
                  }
                  if (inGroupMode) {
                    if (toggleState) {
                      toggleState = false;
                      if (traceLevel != 0) toggleState = true;
                    }
                    else {
                      toggleState = true;
                    }
                    showGroupSchedule();
                    if (traceLevel != 0) {
                      showDaySchedule();
                    }
                  }
                  else {
                    showDaySchedule();
                  }
                }
                if (traceLevel == 0) {
                  break done;
                }
              }
              scanIndex = BUIHelper.findNextNonHiddenParameterInCategory(kfConfig, paramIndex);
              if (scanIndex != 255) {
                paramIndex = scanIndex;
                if (writeSetpointValue(setpointId, paramValue)) {
                  displayDirty = true;
                }
                displaySegment = 163;
                scheduleTask(3, 0L);
                showParameter();
              }
            }
            if (traceLevel == 0) {
              break done;
            }
          }
          // Reached by case 2. From home it shows the system mode screen if the mode PVID is
          // configured. Otherwise it opens the first visible parameter on screen 3 with schedule
          // views closed, and with neither, home stays. From any other screen the key does
          // nothing.
          if (lastScreen == 0) {
            scanIndex = BUIHelper.findFirstVisibleParameter(kfConfig);
            sysModeOrParameter: {
              if ((int)kfConfig.getObjToolConfig().getSysModeSetpointPVID() != 0xFFFF) {
                showSystemMode();
                if (traceLevel == 0) {
                  break sysModeOrParameter;
                }
              }
              if (scanIndex != 255) {
                paramIndex = scanIndex;
                screenState = 3;
                BUIHelper.calculateCategoryStatistics(kfConfig, 0);
                inDayScheduleMode = false;
                inEventMode = false;
                inGroupMode = false;
                eventIndex = 0;
                scheduleIndex = 0;
                showParameter();
                if (traceLevel != 0) {
                  screenState = 0;
                }
              }
              else {
                screenState = 0;
              }
            }
            if (traceLevel != 0) {
              screenState = lastScreen;
            }
          }
          else {
            screenState = lastScreen;
          }
          if (traceLevel == 0) {
            break done;
          }
        }
        // Reached by case 8. With more than one override option it moves to the next option,
        // wrapping after overrideOptionCount - 1, clears the time and redraws; otherwise it stays.
        if ((lastScreen == 8) && 
          (overrideOptionCount > 1)) {
          displaySegment = 163;
          scheduleTask(3, 0L);
          if (overrideIndex < overrideOptionCount - 1) {
            overrideIndex++;
            if (traceLevel != 0) overrideIndex = 0;
          }
          else {
            overrideIndex = 0;
          }
          overrideRemaining = 0.0F;
          showOverrideScreen();
          if (traceLevel != 0) {
            screenState = lastScreen;
          }
        }
        else {
          screenState = lastScreen;
        }
      }
      lastScreen = screenState;
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(STRINGS[49]);
      BUtilityClass.LOG.trace(e.getMessage(), e);
    }
  }

  /**
   * Keeps a non-null display. A null argument is only logged, and the previous display is kept.
   */
  public void setKFDisplayObject(BIKFDisplay displayObject) {
    if (displayObject != null) {
      display = displayObject;
      if (traceLevel == 0) return;
    }
    BUtilityClass.LOG.trace(STRINGS[4]);
  }

  /**
   * Draws the preview of home option homeScreenIndex. Its three field indices are copied into
   * leftIndex, rightIndex and middleIndex and drawn by dispHomeScreen. Segment 152 is set when
   * there is more than one option to cycle.
   */
  public void dispSetHomeScreen()
  {
    try {
      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(0, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(156, lcdBuffer);
      if (homeOptionCount > 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(152, lcdBuffer);
      }
      BHSOptions homeOption = (BHSOptions)kfConfig.getObjHSOptionsStore()
        .get(new StringBuffer(STRINGS[1])
        .append(homeScreenIndex).toString());
      leftIndex = ((int)homeOption.getLeftIndex());
      rightIndex = ((int)homeOption.getRightIndex());
      middleIndex = ((int)homeOption.getMiddleIndex());
      dispHomeScreen(leftIndex, rightIndex, middleIndex);
      refreshDisplay(lcdBuffer);
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[51]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Draws up to three parameter values in their fields, skipping any index of 255. When only the
   * middle field is used, the middle parameter's label is also drawn in the 10-character field,
   * NUL-padded to 8, with segment 107 lit when its top-room flag is 1. The caller refreshes the
   * display.
   */
  public void dispHomeScreen(int leftIndex, int rightIndex, int middleIndex)
  {
    try {
      StringBuffer alertLabelBuff = new StringBuffer(STRINGS[43]);

      if (leftIndex != 255) {
        showParamValue(leftIndex, 0);
      }
      if (rightIndex != 255) {
        showParamValue(rightIndex, 1);
      }
      if (middleIndex != 255) {
        showParamValue(middleIndex, 2);
      }
      if ((leftIndex == 255) && (rightIndex == 255) && (middleIndex != 255))
      {
        BParameter homeParam = (BParameter)kfConfig.getObjParameterStore()
          .get(new StringBuffer(STRINGS[1])
          .append(middleIndex).toString());
        if ((int) homeParam.getLabelIndex() != 255) {
          StringBuffer paramLabel = new StringBuffer();
          int labelIndex = (int)homeParam.getLabelIndex();
          BKFLable labelConfig = (BKFLable)kfConfig.getObjKFLabelStore()
            .get(new StringBuffer(STRINGS[1])
            .append(labelIndex).toString());
          if (labelConfig != null) {
            paramLabel = new StringBuffer(labelConfig.getLabelName()
              .toString());
          }
          alertLabelBuff.replace(0, paramLabel.length(), paramLabel
            .toString());
          int labelLength = labelConfig.getLabelName().toString()
            .length();
          if (labelLength < 8) {
            for (int alertIndex = labelLength; alertIndex <= 7; alertIndex++) {
              alertLabelBuff.setCharAt(alertIndex, '\000');
            }
          }
          lcdBuffer = BLcdUtils.dispLabel10(alertLabelBuff, lcdBuffer);
          if ((int) homeParam.getTopRoom() == 1) {
            lcdBuffer = BLcdUtils.setDisplaySegments(107, lcdBuffer);
          }
        }
      }
    }
    catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[64]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Draws a category screen. Category statistics are computed first because the segment choices
   * depend on them. For a schedule category (254 parameters), the category's label index is used
   * as a parameter index, and that parameter's label is shown instead.
   */
  public void dispCategoryScreen(int categoryIndex) {
    try {
      StringBuffer alertLabelBuff = new StringBuffer(STRINGS[43]);
      displaySegment = 163;
      scheduleTask(3, 0L);
      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(0, lcdBuffer);
      BUIHelper.calculateCategoryStatistics(kfConfig, categoryIndex);
      if (BUIHelper.getNumberOfNonHiddenParametersInCategory(kfConfig) > 0) {
        lcdBuffer = BLcdUtils.setDisplaySegments(157, lcdBuffer);
      }
      if (BUIHelper.getNumberOfNonHiddenCategories(kfConfig) > 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(152, lcdBuffer);
      }
      BCategory categoryObj = (BCategory)kfConfig.getObjCategoryStore()
        .get(new StringBuffer(STRINGS[1])
        .append(categoryIndex).toString());
      int labelIndex = (int)categoryObj.getLabelIndex();
      if (categoryObj.getNoOfParameters() == 254.0F) {
        labelIndex = (int) ((BParameter)kfConfig.getObjParameterStore().get(
          new StringBuffer(STRINGS[1]).append(labelIndex).toString()))
          .getLabelIndex();
      }
      BKFLable labelConfig = (BKFLable)kfConfig.getObjKFLabelStore()
        .get(new StringBuffer(STRINGS[1])
        .append(labelIndex).toString());
      int labelLength = labelConfig.getLabelName().toString().length();
      StringBuffer paramLabel = new StringBuffer(labelConfig.getLabelName()
        .toString());
      alertLabelBuff.replace(0, paramLabel.length(), paramLabel.toString());
      if (labelLength < 8) {
        for (int alertIndex = labelLength; alertIndex <= 7; alertIndex++) {
          alertLabelBuff.setCharAt(alertIndex, '\000');
        }
      }
      lcdBuffer = BLcdUtils.dispLabel10(alertLabelBuff, lcdBuffer);
      refreshDisplay(lcdBuffer);
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[60]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Reads a parameter's value and draws it. valueType selects the field: 0 left, 1 right, 2
   * middle, 3 the full view from showParameter. On screens 3, 5 and 7 the label goes in the
   * 10-character field and the value in the 7-character field; on screens 0, 1 and 4 only the
   * value is drawn. The unit flags then set their segments, and colon or AM flags reformat the
   * value as a time.
   */
  void showParamValue(int index, int valueType) {
    int traceLevel = BKFStateMachine.traceLevel;
    try {
      StringBuffer valueText = new StringBuffer(STRINGS[45]);
      StringBuffer valueBuff = new StringBuffer(STRINGS[43]);
      int decimals = 0;
      currentParamIndex = index;
      BParameter paramObj = (BParameter)kfConfig.getObjParameterStore()
        .get(new StringBuffer(STRINGS[1]).append(index)
        .toString());
      valueRead: {
        // An adjustable parameter in the full view, or any parameter on screen 5, is read only
        // when no blink is running (displaySegment 163), and reading it starts the blink with code
        // 161. While the blink runs, paramValue keeps its current value and is not read again.
        if (((isAdjustable(index)) && (valueType == 3)) || 
          (screenState == 5)) {
          if (displaySegment == 163) {
            setpointId = ((int)paramObj.getPVID());
            paramValue = readSetpointValue(setpointId);
            scheduleTask(0, 0L);
            displaySegment = 161;
            scheduleTask(3, 1L);
          }
          if (traceLevel == 0) {
            break valueRead;
          }
        }
        // Any other parameter is read every time; the blink is stopped and the one-shot task is
        // scheduled after 1 second.
        setpointId = ((int)paramObj.getPVID());
        paramValue = readSetpointValue(setpointId);
        displaySegment = 163;
        scheduleTask(3, 0L);
        scheduleTask(0, 1L);
      }
      // paramIndex must be set before getDecimalPlaces, which looks the parameter up by it.
      paramIndex = index;
      int decimalFlag = getDecimalPlaces(0, valueType);

      if ((screenState != 7) && (screenState != 5) && 
        (screenState != 3)) {
        if ((screenState == 1) || (screenState == 0) || (screenState == 4)) {
          StringBuffer valueBuffer;
          if (paramObj.getEnumeration() == 1.0F) {
            valueBuffer = new StringBuffer(getEnumLabel(index));
          }
          else {
            valueBuffer = BFtoa.fToa(paramValue, 0, valueBuff, valueType);
          }
          valueBuff.replace(0, valueBuffer.length(), valueBuffer.toString());
          int valueLength = valueBuffer.length();
          if (valueType == 0) {
            if (valueLength < 8) {
              for (int padIndex = valueLength; padIndex <= 7; padIndex++) {
                valueBuff.setCharAt(padIndex, '\000');
              }
            }
            lcdBuffer = BLcdUtils.dispLabel10(valueBuff, lcdBuffer, valueType);
          }
          // Right-field values are right-aligned by filling the front with '['. Example: "72"
          // gives padCount 6, so positions 0–5 hold '[' and positions 6–7 hold "72".
          if (valueType == 1) {
            int padCount = 8 - valueLength;
            StringBuffer alignedBuff = new StringBuffer(STRINGS[43]);
            if (valueLength < 8) {
              for (int padIndex = 0; padIndex < padCount; padIndex++) {
                alignedBuff.setCharAt(padIndex, '[');
              }
            }
            alignedBuff.replace(padCount, padCount + valueBuffer.length(), valueBuffer.toString());
            lcdBuffer = BLcdUtils.dispLabel10(alignedBuff, lcdBuffer, valueType);
          }
          if (valueType == 2) {
            // Decimal places for the middle field: with decimal1, flag 1 gives 1 place and flag 10
            // gives 0. With decimal2, flags 1, 10 and 100 give 2, 1 and 0. With neither flag the
            // result is 0. Example: decimal2 with a value of 150 (flag 10) shows one decimal.
            decimalsChosen: {
              if ((int) paramObj.getDecimal1() == 1) {
                oneDecimal: {
                  if (decimalFlag == 1) {
                    decimals = 1;
                    if (traceLevel == 0) {
                      break oneDecimal;
                    }
                  }
                  if (decimalFlag == 10) {
                    decimals = 0;
                  }
                }
                if (traceLevel == 0) {
                  break decimalsChosen;
                }
              }
              if ((int) paramObj.getDecimal2() == 1) {
                twoDecimals: {
                  if (decimalFlag == 1) {
                    decimals = 2;
                    if (traceLevel == 0) {
                      break twoDecimals;
                    }
                  }
                  if (decimalFlag == 10) {
                    decimals = 1;
                    if (traceLevel == 0) {
                      break twoDecimals;
                    }
                  }
                  if (decimalFlag == 100) {
                    decimals = 0;
                  }
                }
                if (traceLevel != 0) {
                  decimals = 0;
                }
              }
              else {
                decimals = 0;
              }
            }
            // Enumerated parameters show a label instead of a number.
            if (paramObj.getEnumeration() == 1.0F) {
              valueText = new StringBuffer(getEnumLabel(index));
              if (traceLevel != 0) {
                valueText = BFtoa.fToa(paramValue, decimals, valueText, valueType);
              }
            }
            else {
              valueText = BFtoa.fToa(paramValue, decimals, valueText, valueType);
            }
            lcdBuffer = BLcdUtils.dispLabel7(valueText, lcdBuffer);
          }
        }
      }
      else {
        BKFLable alertLabelObj = (BKFLable)kfConfig.getObjKFLabelStore()
          .get(new StringBuffer(STRINGS[1])
          .append((int) paramObj.getLabelIndex()).toString());
        StringBuffer labelStrBuff = new StringBuffer(alertLabelObj
          .getLabelName().toString());
        valueBuff.replace(0, labelStrBuff.length(), labelStrBuff
          .toString());
        int labelLength = alertLabelObj.getLabelName().toString().length();
        if (labelLength < 8) {
          for (int padIndex = labelLength; padIndex <= 7; padIndex++) {
            valueBuff.setCharAt(padIndex, '\000');
          }
        }
        lcdBuffer = BLcdUtils.dispLabel10(valueBuff, lcdBuffer);
        valueShown: {
          // Full view: enum labels shorter than 4 characters are padded with spaces to length 5,
          // so "On" gets three spaces. Other values are formatted with the same decimal rule as
          // the middle field.
          if ((screenState == 7) || (screenState == 3)) {
            valueFormatted: {
              if (paramObj.getEnumeration() == 1.0F) {
                valueText = new StringBuffer(getEnumLabel(index));
                if (valueText.length() < 4) {
                  for (int labelSize = valueText.length(); labelSize <= 4; labelSize++) {
                    valueText.append(" ");
                  }
                }
                if (traceLevel == 0) {
                  break valueFormatted;
                }
              }
              decimalsChosen: {
                if ((int) paramObj.getDecimal1() == 1) {
                  oneDecimal: {
                    if (decimalFlag == 1) {
                      decimals = 1;
                      if (traceLevel == 0) {
                        break oneDecimal;
                      }
                    }
                    if (decimalFlag == 10) {
                      decimals = 0;
                    }
                  }
                  if (traceLevel == 0) {
                    break decimalsChosen;
                  }
                }
                if ((int) paramObj.getDecimal2() == 1) {
                  twoDecimals: {
                    if (decimalFlag == 1) {
                      decimals = 2;
                      if (traceLevel == 0) {
                        break twoDecimals;
                      }
                    }
                    if (decimalFlag == 10) {
                      decimals = 1;
                      if (traceLevel == 0) {
                        break twoDecimals;
                      }
                    }
                    if (decimalFlag == 100) {
                      decimals = 0;
                    }
                  }
                  if (traceLevel != 0) {
                    decimals = 0;
                  }
                }
                else {
                  decimals = 0;
                }
              }
              valueText = BFtoa.fToa(paramValue, decimals, valueText, 2);
            }
            if (traceLevel == 0) {
              break valueShown;
            }
          }
          // Relay screen: a non-zero relay value shows one fixed label and zero shows the other.
          // On the enhanced configuration these come from middle alert labels 1 and 2.
          if (screenState == 5) {
            overrideRelayState = ((BFloat)kfConfig.getObjWMConfig()
              .get(new StringBuffer(STRINGS[1])
              .append(paramIndex + 1).toString())).getInt();
            if (overrideRelayState != 0) {
              valueText = new StringBuffer(STRINGS[46]);
              if ((kfConfig instanceof BZioEnhCompiler)) {
                valueText = new StringBuffer(
                  getMiddleAlertLabel(1));
              }
              if (traceLevel == 0) {
                break valueShown;
              }
            }
            valueText = new StringBuffer(STRINGS[47]);
            if ((kfConfig instanceof BZioEnhCompiler)) {
              valueText = new StringBuffer(
                getMiddleAlertLabel(2));
            }
          }
        }
        lcdBuffer = BLcdUtils.dispLabel7(valueText, lcdBuffer);
      }
      // Each unit or indicator flag equal to 1 sets its own segment. The flags are independent, so
      // several can be lit at once.
      if ((int) paramObj.getTopRoom() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(107, lcdBuffer);
      }
      if ((int) paramObj.getTopSetpoint() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(103, lcdBuffer);
      }
      if ((int) paramObj.getOutside() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(47, lcdBuffer);
      }
      if ((int) paramObj.getHumidity() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(43, lcdBuffer);
      }
      if ((int) paramObj.getMiddleRoom() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(31, lcdBuffer);
      }
      if ((int) paramObj.getTemperature() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(19, lcdBuffer);
      }
      if ((int) paramObj.getMiddleSetpoint() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(23, lcdBuffer);
      }
      if ((int) paramObj.getOverride() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(35, lcdBuffer);
      }
      if ((int) paramObj.getTimeRemaining() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(11, lcdBuffer);
      }
      if ((int) paramObj.getPercentage() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(119, lcdBuffer);
      }
      if ((int) paramObj.getLitersPerSecond() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(113, lcdBuffer);
      }
      if ((int) paramObj.getCfm() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(114, lcdBuffer);
      }
      if ((int) paramObj.getInches() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(112, lcdBuffer);
      }
      if ((int) paramObj.getCentimeters() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(116, lcdBuffer);
      }
      if ((int) paramObj.getPpm() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(115, lcdBuffer);
      }
      // Screen 5 shows only the relay label, so time and decimal handling are skipped.
      if (screenState != 5) {
        decimalPoint: {
          if ((int) paramObj.getColon() == 1) {
            lcdBuffer = BLcdUtils.setDisplaySegments(120, lcdBuffer);
            float clockValue;
            // A colon parameter holds minutes, shown as hours.minutes: 810 gives hours 13 and
            // minutes 30. In 12-hour format (clock format 0, value below 1440), hour 0 becomes 12,
            // and hours 0–11 set segment 118. Hours 12 and above set segment 117, and hours above
            // 12 lose 12, so 810 shows 1.30. Negative values are clamped to 0. The unavailable
            // value from readSetpointValue is shown as it is.
            if (paramValue != 2.139095E09F) {
              if (paramValue < 0.0F) {
                paramValue = 0.0F;
              }
              int hours = (int) paramValue / 60;
              int minutes = (int) paramValue % 60;
              clockHours: {
                if ((int) kfConfig.getObjToolConfig().getClockFormat() == 0 && paramValue < 1440.0F) {
                  if (hours == 0) {
                    hours = 12;
                    lcdBuffer = BLcdUtils.setDisplaySegments(118, lcdBuffer);
                    if (traceLevel == 0) {
                      break clockHours;
                    }
                  }
                  if (hours > 0 && hours <= 11) {
                    lcdBuffer = BLcdUtils.setDisplaySegments(118, lcdBuffer);
                    if (traceLevel == 0) {
                      break clockHours;
                    }
                  }
                  lcdBuffer = BLcdUtils.setDisplaySegments(117, lcdBuffer);
                  if (hours > 12) {
                    hours -= 12;
                  }
                }
              }
              clockValue = hours + minutes * 0.01F;
              if (traceLevel != 0) {
                clockValue = 2.139095E09F;
              }
            }
            else {
              clockValue = 2.139095E09F;
            }
            valueText = BFtoa.fToa(clockValue, 2, valueText, valueType);
            lcdBuffer = BLcdUtils.dispLabel7(valueText, lcdBuffer);
            if (traceLevel == 0) {
              break decimalPoint;
            }
          }
          // Decimal segments: both are cleared, then 128 is set for one decimal place and 136 for
          // two, following the same decimal1/decimal2 and flag rules as the text.
          lcdBuffer = BLcdUtils.clrDisplaySegment(136, lcdBuffer);
          lcdBuffer = BLcdUtils.clrDisplaySegment(128, lcdBuffer);
          if (valueType == 2 || valueType == 3) {
            if ((int) paramObj.getDecimal1() == 1 && decimalFlag == 1) {
              lcdBuffer = BLcdUtils.setDisplaySegments(128, lcdBuffer);
              lcdBuffer = BLcdUtils.clrDisplaySegment(136, lcdBuffer);
            }
            if ((int) paramObj.getDecimal2() == 1) {
              if (decimalFlag == 1) {
                lcdBuffer = BLcdUtils.setDisplaySegments(136, lcdBuffer);
                lcdBuffer = BLcdUtils.clrDisplaySegment(128, lcdBuffer);
                if (traceLevel == 0) {
                  break decimalPoint;
                }
              }
              if (decimalFlag == 10) {
                lcdBuffer = BLcdUtils.setDisplaySegments(128, lcdBuffer);
                lcdBuffer = BLcdUtils.clrDisplaySegment(136, lcdBuffer);
              }
            }
          }
        }
        // An AM flag treats the value as an hour of the day. In 12-hour format, 0 becomes 12 with
        // segment 118, 1–11 keep segment 118, and 12–23 set segment 117, with 13–23 losing 12 (15
        // shows 3). Values of 24 and above clear both segments; 24-hour format leaves them as they
        // are.
        if ((int) paramObj.getAm() == 1) {
          float hourValue;
          if (paramValue != 2.139095E09F) {
            if (paramValue < 0.0F) {
              paramValue = 0.0F;
            }
            hourValue = paramValue;
            if ((int) kfConfig.getObjToolConfig().getClockFormat() == 0) {
              if (hourValue < 24.0F) {
                amPm: {
                  if (hourValue == 0.0F) {
                    hourValue = 12.0F;
                    lcdBuffer = BLcdUtils.setDisplaySegments(118, lcdBuffer);
                    lcdBuffer = BLcdUtils.clrDisplaySegment(117, lcdBuffer);
                    if (traceLevel == 0) {
                      break amPm;
                    }
                  }
                  if (hourValue > 0.0F && hourValue <= 11.0F) {
                    lcdBuffer = BLcdUtils.setDisplaySegments(118, lcdBuffer);
                    lcdBuffer = BLcdUtils.clrDisplaySegment(117, lcdBuffer);
                    if (traceLevel == 0) {
                      break amPm;
                    }
                  }
                  lcdBuffer = BLcdUtils.clrDisplaySegment(118, lcdBuffer);
                  lcdBuffer = BLcdUtils.setDisplaySegments(117, lcdBuffer);
                  if (hourValue > 12.0F) {
                    hourValue -= 12.0F;
                  }
                }
                if (traceLevel != 0) {
                  lcdBuffer = BLcdUtils.clrDisplaySegment(118, lcdBuffer);
                  lcdBuffer = BLcdUtils.clrDisplaySegment(117, lcdBuffer);
                }
              }
              else {
                lcdBuffer = BLcdUtils.clrDisplaySegment(118, lcdBuffer);
                lcdBuffer = BLcdUtils.clrDisplaySegment(117, lcdBuffer);
              }
            }
            if (traceLevel != 0) {
              hourValue = 2.139095E09F;
            }
          }
          else {
            hourValue = 2.139095E09F;
          }
          lcdBuffer = BLcdUtils.dispLabel7(BFtoa.fToa(hourValue, 0, valueText, valueType), lcdBuffer);
        }
      }
    }
    catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[48]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Opens the day view on entry scheduleIndex, wrapping to 0 once it equals the number of day
   * schedules, then increments the index. Example with 3 schedules: index 3 wraps to 0, day 0 is
   * shown, and the index becomes 1.
   */
  private final void showDaySchedule() {
    try {
      inDayScheduleMode = true;
      inEventMode = false;
      inGroupMode = false;
      scheduleTask(3, 0L);
      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(0, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(157, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(152, lcdBuffer);
      if (scheduleIndex == BUIHelper.getNumberOfDaySchedule(kfConfig)) {
        scheduleIndex = 0;
      }
      BDaySchedule scheduleObj = (BDaySchedule)((BZioplusCompiler)kfConfig).getObjDayScheduleStore().get(
        new StringBuffer(STRINGS[1])
        .append(scheduleIndex).toString());
      BKFLable alertLabelObj = (BKFLable)kfConfig.getObjKFLabelStore().get(
        new StringBuffer(STRINGS[1]).append((int) scheduleObj.getLabelIndex())
        .toString());
      StringBuffer labelBuffer = new StringBuffer(STRINGS[43]);
      labelBuffer.replace(0, alertLabelObj.getLabelName().length(), 
        alertLabelObj.getLabelName());
      int alertIndex = alertLabelObj.getLabelName().toString().length();
      if (alertIndex < 8) {
        for (int i = alertIndex; i <= 7; i++) {
          labelBuffer.setCharAt(i, '\000');
        }
      }
      lcdBuffer = BLcdUtils.dispLabel10(labelBuffer, lcdBuffer);
      scheduleIndex++;
      refreshDisplay(lcdBuffer);
    }
    catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[0]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex); }
  }

  /**
   * Opens the event view on eventIndex and records it in savedEventIndex for the group view. The
   * time field shows 12 in 12-hour format and 0 otherwise, not a time read from the event.
   */
  private final void showEventSchedule() {
    try {
      inDayScheduleMode = false;
      inEventMode = true;
      inGroupMode = false;
      toggleState = false;
      scheduleTask(3, 0L);
      BParameter paramObj = (BParameter)kfConfig.getObjParameterStore().get(
        new StringBuffer(STRINGS[1]).append(paramIndex)
        .toString());
      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(0, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(157, lcdBuffer);
      if (((screenState == 0) || (screenState == 3)) && 
        (paramObj.getEditable() == 0.0F)) {
        BLcdUtils.clrDisplaySegment(157, lcdBuffer);
      }
      lcdBuffer = BLcdUtils.setDisplaySegments(152, lcdBuffer);
      savedEventIndex = eventIndex;
      BEventSchedule eventObj = (BEventSchedule)((BZioplusCompiler)kfConfig).getObjEventScheduleStore().get(
        new StringBuffer(STRINGS[1]).append(eventIndex)
        .toString());
      BKFLable alertLabelObj = (BKFLable)kfConfig.getObjKFLabelStore().get(
        new StringBuffer(STRINGS[1])
        .append((int) eventObj.getLabelIndex()).toString());
      StringBuffer labelBuffer = new StringBuffer(STRINGS[43]);
      labelBuffer.replace(0, alertLabelObj.getLabelName().length(), 
        alertLabelObj.getLabelName());
      int alertIndex = alertLabelObj.getLabelName().toString().length();
      if (alertIndex < 8) {
        for (int i = alertIndex; i <= 7; i++) {
          labelBuffer.setCharAt(i, '\000');
        }
      }
      lcdBuffer = BLcdUtils.dispLabel10(labelBuffer, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(110, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(111, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(118, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(120, lcdBuffer);
      StringBuffer hhmm = new StringBuffer(STRINGS[45]);
      float temp = 0.0F;
      if (kfConfig.getObjToolConfig().getClockFormat() == 0.0F) {
        temp = 12.0F;
      }
      lcdBuffer = BLcdUtils.dispLabel7(BFtoa.fToa(temp, 2, hhmm, 2), lcdBuffer);
      refreshDisplay(lcdBuffer);
    }
    catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[0]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Opens the group view for the event recorded in savedEventIndex, then starts the blink with
   * code 164.
   */
  private final void showGroupSchedule() {
    try {
      scheduleTask(3, 0L);
      inDayScheduleMode = false;
      inEventMode = false;
      inGroupMode = true;
      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(0, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(156, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(152, lcdBuffer);
      BEventSchedule eventObj = (BEventSchedule)((BZioplusCompiler)kfConfig).getObjEventScheduleStore().get(
        new StringBuffer(STRINGS[1])
        .append(savedEventIndex).toString());
      BKFLable alertObj = (BKFLable)kfConfig.getObjKFLabelStore().get(
        new StringBuffer(STRINGS[1])
        .append((int) eventObj.getLabelIndex()).toString());
      StringBuffer labelBuffer = new StringBuffer(STRINGS[43]);
      labelBuffer.replace(0, alertObj.getLabelName().length(), 
        alertObj.getLabelName());
      int alertIndex = alertObj.getLabelName().toString().length();
      if (alertIndex < 8) {
        for (int i = alertIndex; i <= 7; i++) {
          labelBuffer.setCharAt(i, '\000');
        }
      }
      lcdBuffer = BLcdUtils.dispLabel10(labelBuffer, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(110, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(111, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(118, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(120, lcdBuffer);
      StringBuffer hhmm = new StringBuffer(STRINGS[45]);
      float temp = 0.0F;
      if (kfConfig.getObjToolConfig().getClockFormat() == 0.0F) {
        temp = 12.0F;
      }
      lcdBuffer = BLcdUtils.dispLabel7(BFtoa.fToa(temp, 2, hhmm, 2), lcdBuffer);
      refreshDisplay(lcdBuffer);
      displaySegment = 164;
      scheduleTask(3, 1L);
    }
    catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[0]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Draws the full parameter view for paramIndex. Segment 152 is set when the list being browsed
   * has more than one entry: visible parameters on screen 3, parameters in the category on screen
   * 7, non-hidden parameters on screen 5. It then draws the label and value.
   */
  void showParameter()
  {
    int traceLevel = BKFStateMachine.traceLevel;
    try
    {
      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(0, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(156, lcdBuffer);
      moreArrow: {
        if ((screenState == 3) && 
          (BUIHelper.getNumberOfVisibleParam(kfConfig) > 1)) {
          lcdBuffer = BLcdUtils.setDisplaySegments(152, lcdBuffer);
          if (traceLevel == 0) {
            break moreArrow;
          }
        }
        if ((screenState == 7) && 
          (BUIHelper.getNumberOfNonHiddenParametersInCategory(kfConfig) > 1)) {
          lcdBuffer = BLcdUtils.setDisplaySegments(152, lcdBuffer);
          if (traceLevel == 0) {
            break moreArrow;
          }
        }
        if ((screenState == 5) && 
          (BUIHelper.getNumberOfNonHiddenParameters(kfConfig) > 1)) {
          lcdBuffer = BLcdUtils.setDisplaySegments(152, lcdBuffer);
        }
      }

      showParamValue(paramIndex, 3);
      refreshDisplay(lcdBuffer);
    }
    catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[0]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Draws the home screen for the current home option. Index 255 means no option is chosen, so the
   * delayed task is scheduled and nothing is drawn. Fan, system mode and occupancy indicators are
   * drawn after the parameter fields. Parameter statistics are computed before the segment checks
   * that read them.
   */
  void showHomeScreen()
  {
    int traceLevel = BKFStateMachine.traceLevel;
    try
    {
      displayDirty = false;
      displaySegment = 163;
      scheduleTask(3, 0L);
      int homeScreenInd = (int)kfConfig.getObjWMConfig().getCurrentHomeScreen();
      if (homeScreenInd == 255) {
        initialPending = false;
        scheduleTask(4, 1L);
        if (traceLevel == 0) {
          return;
        }
      }
      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      screenState = 0;
      lastScreen = 0;
      BHSOptions homeOptions = (BHSOptions)kfConfig.getObjHSOptionsStore()
        .get(new StringBuffer(STRINGS[1])
        .append(homeScreenInd).toString());
      leftIndex = ((int)homeOptions.getLeftIndex());
      rightIndex = ((int)homeOptions.getRightIndex());
      middleIndex = ((int)homeOptions.getMiddleIndex());

      // An active override takes over the middle field. The bypass type shows the committed
      // option's time with segment 11; other types show a fixed label with segment 35. middleIndex
      // is then set to 255 so dispHomeScreen leaves that field alone.
      if (overrideActive) {
        overrideShown: {
          if (bypassActive) {
            showOverrideTime(lastOverrideIndex);
            lcdBuffer = BLcdUtils.setDisplaySegments(11, lcdBuffer);
            if (traceLevel == 0) {
              break overrideShown;
            }
          }
          StringBuffer alertLabelBuff = new StringBuffer(STRINGS[56]);
          if ((kfConfig instanceof BZioEnhCompiler)) {
            alertLabelBuff = new StringBuffer(
              getMiddleAlertLabel(3));
          }
          lcdBuffer = BLcdUtils.dispLabel7(alertLabelBuff, lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(35, lcdBuffer);
        }
        middleIndex = 255;
      }
      dispHomeScreen(leftIndex, rightIndex, middleIndex);
      showFanStatus();

      // A setpoint-type mode PVID is read again here so the status drawn below is current.
      setpointId = (int)kfConfig.getObjToolConfig().getSysModeSetpointPVID();
      if ((setpointId & 0xF000) == 12288) {
        sysModeState = readSetpointValue(setpointId);
      }
      showSysModeStatus();
      showOccupancyOverrideStatus();

      BUIHelper.calculateParameterStatistics(kfConfig);

      if (((int)kfConfig.getObjToolConfig().getSysModeSetpointPVID() != 0xFFFF) && 
        (BKFParameterConfigInfo.numberOfVisibleParameters > 0)) {
        lcdBuffer = BLcdUtils.setDisplaySegments(154, lcdBuffer);
      }

      if (BKFParameterConfigInfo.numberOfVisibleParameters > 0) {
        lcdBuffer = BLcdUtils.setDisplaySegments(153, lcdBuffer);
      }

      refreshDisplay(lcdBuffer);
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[57]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Draws the main menu over the current home option's fields, with fan, mode and occupancy
   * status. Unlike showHomeScreen, it takes occupancy straight from the status PVID. Segments 3,
   * 159 and 155 are lit when there are home options to cycle, parameters, and categories
   * respectively.
   */
  void showMainMenu()
  {
    int traceLevel = BKFStateMachine.traceLevel;
    try
    {
      displayDirty = false;
      screenState = 1;
      lastScreen = screenState;
      displaySegment = 163;
      scheduleTask(3, 0L);
      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      int homeScreenInd = (int)kfConfig.getObjWMConfig().getCurrentHomeScreen();
      BHSOptions homeOptions = (BHSOptions)kfConfig.getObjHSOptionsStore()
        .get(new StringBuffer(STRINGS[1])
        .append(homeScreenInd).toString());
      leftIndex = ((int)homeOptions.getLeftIndex());
      rightIndex = ((int)homeOptions.getRightIndex());
      middleIndex = ((int)homeOptions.getMiddleIndex());
      dispHomeScreen(leftIndex, rightIndex, middleIndex);
      showFanStatus();
      showSysModeStatus();

      occupancyShown: {
        if ((int)kfConfig.getObjToolConfig().getOccupancyStatusPVID() != 0xFFFF) {
          setpointId = (int) kfConfig.getObjToolConfig().getOccupancyStatusPVID();
          float temp = readSetpointValue(setpointId);
          statusChecked: {
            // The unavailable value clears the segments. Occupied sets 110 and 111, unoccupied
            // sets 109 and 110, and standby sets 108.
            if (temp == 2.139095E09F) {
              clearOccupancySegments();
              if (traceLevel == 0) {
                break statusChecked;
              }
            }
            if (temp == kfConfig.getObjKFEnums().getOccOccupied()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(110, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(111, lcdBuffer);
              if (traceLevel == 0) {
                break statusChecked;
              }
            }
            if (temp == kfConfig.getObjKFEnums().getOccUnoccupied()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(109, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(110, lcdBuffer);
              if (traceLevel == 0) {
                break statusChecked;
              }
            }
            if (temp == kfConfig.getObjKFEnums().getOccStandby()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(108, lcdBuffer);
            }
          }
          if (traceLevel == 0) {
            break occupancyShown;
          }
        }
        lcdBuffer = BLcdUtils.clrDisplaySegment(158, lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(35, lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(110, lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(111, lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(108, lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(109, lcdBuffer);
      }

      if (homeOptionCount > 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(3, lcdBuffer);
      }
      if (BUIHelper.getNumberOfNonHiddenParameters(kfConfig) > 0) {
        lcdBuffer = BLcdUtils.setDisplaySegments(159, lcdBuffer);
      }
      if (BUIHelper.getNumberOfNonHiddenCategories(kfConfig) > 0) {
        lcdBuffer = BLcdUtils.setDisplaySegments(155, lcdBuffer);
      }
      refreshDisplay(lcdBuffer);
    }
    catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[59]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Draws override option overrideIndex: its label, its indicator segments and the occupancy value
   * it would command. For bypass-type options it also sets the starting time and shows it.
   */
  void showOverrideScreen() {
    int traceLevel = BKFStateMachine.traceLevel;
    try {
      StringBuffer alertLabelBuff = null;
      StringBuffer overrideLabelBuff = new StringBuffer(STRINGS[43]);
      float temp1 = 0.0F;
      bypassTimeSet = false;
      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(0, lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(156, lcdBuffer);

      if (overrideOptionCount > 1) {
        BLcdUtils.setDisplaySegments(152, lcdBuffer);
      }

      BOverrideOptions overrideObj = (BOverrideOptions)kfConfig.getObjOverrideOptionsStore()
        .get(new StringBuffer(STRINGS[1]).append(overrideIndex)
        .toString());
      int labelIndex = (int)overrideObj.getLabelIndex();
      BKFLable alertLabelObj = (BKFLable)kfConfig.getObjKFLabelStore().get(
        new StringBuffer(STRINGS[1]).append(labelIndex).toString());
      if (alertLabelObj != null) {
        alertLabelBuff = new StringBuffer(alertLabelObj.getLabelName()
          .toString());
      }
      overrideLabelBuff.replace(0, alertLabelBuff.length(), alertLabelBuff
        .toString());
      int alertIndex = alertLabelObj.getLabelName().toString().length();
      if (alertIndex < 8) {
        for (int i = alertIndex; i <= 7; i++) {
          overrideLabelBuff.setCharAt(i, '\000');
        }
      }
      lcdBuffer = BLcdUtils.dispLabel10(overrideLabelBuff, lcdBuffer);

      if ((int) overrideObj.getOverride() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(35, lcdBuffer);
      }

      if ((int) overrideObj.getTimeRemaining() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(11, lcdBuffer);
      }

      // The flags are checked in the order unoccupied, standby, occupied, so when several are set
      // the last match decides occupancyValue. An occupied option of type 0 commands bypass.
      if ((int) overrideObj.getUnoccupied() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(109, lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(110, lcdBuffer);
        occupancyValue = kfConfig.getObjKFEnums().getOccUnoccupied();
      }

      if ((int) overrideObj.getStandby() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(108, lcdBuffer);
        occupancyValue = kfConfig.getObjKFEnums().getOccStandby();
      }

      if ((int) overrideObj.getOccupied() == 1) {
        lcdBuffer = BLcdUtils.setDisplaySegments(110, lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(111, lcdBuffer);
        if (overrideObj.getOverrideType().getEnum().getOrdinal() == 0) {
          occupancyValue = kfConfig.getObjKFEnums().getOccBypass();
          if (traceLevel != 0) {
            occupancyValue = kfConfig.getObjKFEnums().getOccOccupied();
          }
        } else {
          occupancyValue = kfConfig.getObjKFEnums().getOccOccupied();
        }
      }

      // With a bypass time PVID and an occupied option, the time starts at 0 and bypassTimeSet is
      // set. Otherwise the blink starts with code 162, and the time starts at the option's low
      // limit truncated to a whole number, or at 0 when no limit entry exists.
      if (overrideObj.getOverrideType().getEnum().getOrdinal() == 0) {
        bypassActive = true;
        bypassTime: {
          if (((int)kfConfig.getObjToolConfig().getNciBypassTimePVID() != 0xFFFF) && 
            ((int) overrideObj.getOccupied() == 1)) {
            overrideRemaining = 0.0F;
            bypassTimeSet = true;
            if (traceLevel == 0) {
              break bypassTime;
            }
          }
          if (displaySegment == 163) {
            scheduleTask(0, 0L);
            displaySegment = 162;
            scheduleTask(3, 1L);
          }
          int limitIndex = (int)overrideObj.getLimitIndex();
          BLimits limitObj = (BLimits)kfConfig.getObjLimitsStore().get(
            new StringBuffer(STRINGS[1])
            .append(limitIndex).toString());
          if (limitObj != null) {
            float highLimit = (int)limitObj.getHighLimit();
            temp1 = (int)limitObj.getLowLimit();
          }
          overrideRemaining = temp1;
        }
        showOverrideTime(overrideIndex);
        if (traceLevel != 0) {
          bypassActive = false;
        }
      }
      else {
        bypassActive = false;
      }
      overrideObj = 
        (BOverrideOptions)kfConfig.getObjOverrideOptionsStore().get(
        new StringBuffer(STRINGS[1]).append(overrideIndex)
        .toString());

      refreshDisplay(lcdBuffer);
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[61]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Draws the system mode screen: the label, the mode segments that the configured system mode
   * offers, and the current mode's segment, which is then blinked. The buffer is cleared only when
   * coming from the home screen.
   */
  void showSystemMode() {
    int traceLevel = BKFStateMachine.traceLevel;
    try {
      StringBuffer alertLabelBuff = new StringBuffer(STRINGS[40]);
      if ((kfConfig instanceof BZioEnhCompiler)) {
        alertLabelBuff = new StringBuffer(
          getTopAlertLabel(6));
      }

      if (lastScreen == 0) {
        lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      }
      lcdBuffer = BLcdUtils.dispLabel10(alertLabelBuff, lcdBuffer);

      if ((int)kfConfig.getObjToolConfig().getSysModeSetpointPVID() != 0xFFFF) {
        lcdBuffer = BLcdUtils.setDisplaySegments(23, lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(0, lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(156, lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(79, lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(59, lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(95, lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(83, lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(91, lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(55, lcdBuffer);

        modesShown: {
          modeFive: {
            modeFour: {
              modeThree: {
                modeTwo: {
                  // Each configured mode ordinal lights a cumulative set: 1 sets 83 and 59, 2 sets
                  // 83 and 95, 3 sets 83, 59 and 95, 4 adds 91 to those, and 5 adds 55 as well; 0
                  // sets none.
                  switch (kfConfig.getObjToolConfig().getSystemMode().getEnum()
                    .getOrdinal())
                  {
                  case 0:
                    if (traceLevel != 0) {
                      break;
                    }
                    break modesShown;
                  case 1:
                    break;
                  case 2:
                    break modeTwo;
                  case 3:
                    break modeThree;
                  case 4:
                    break modeFour;
                  case 5:
                    break modeFive;
                  default:
                    break modesShown;
                  }
                  lcdBuffer = BLcdUtils.setDisplaySegments(83, lcdBuffer);
                  lcdBuffer = BLcdUtils.setDisplaySegments(59, lcdBuffer);
                  if (traceLevel == 0) {
                    break modesShown;
                  }
                }
                lcdBuffer = BLcdUtils.setDisplaySegments(83, lcdBuffer);
                lcdBuffer = BLcdUtils.setDisplaySegments(95, lcdBuffer);
                if (traceLevel == 0) {
                  break modesShown;
                }
              }
              lcdBuffer = BLcdUtils.setDisplaySegments(83, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(59, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(95, lcdBuffer);
              if (traceLevel == 0) {
                break modesShown;
              }
            }
            lcdBuffer = BLcdUtils.setDisplaySegments(83, lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(59, lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(95, lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(91, lcdBuffer);
            if (traceLevel == 0) {
              break modesShown;
            }
          }
          lcdBuffer = BLcdUtils.setDisplaySegments(83, lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(59, lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(95, lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(91, lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(55, lcdBuffer);
        }

        // The current mode's segment goes into displaySegment: off 83, auto 91, cool 95, heat 59,
        // emergency heat 55 (with 59 also lit). That segment is set and the blink restarted with
        // it.
        modeSegment: {
          if (sysModeState == kfConfig.getObjKFEnums().getSysModeOff()) {
            displaySegment = 83;
            if (traceLevel == 0) {
              break modeSegment;
            }
          }
          if (sysModeState == kfConfig.getObjKFEnums().getSysModeAuto()) {
            displaySegment = 91;
            if (traceLevel == 0) {
              break modeSegment;
            }
          }
          if (sysModeState == kfConfig.getObjKFEnums().getSysModeCool()) {
            displaySegment = 95;
            if (traceLevel == 0) {
              break modeSegment;
            }
          }
          if (sysModeState == kfConfig.getObjKFEnums().getSysModeHeat()) {
            displaySegment = 59;
            if (traceLevel == 0) {
              break modeSegment;
            }
          }
          if (sysModeState == kfConfig.getObjKFEnums().getSysModeEmrHeat()) {
            displaySegment = 55;
            lcdBuffer = BLcdUtils.setDisplaySegments(59, lcdBuffer);
          }
        }
        scheduleTask(0, 0L);
        lcdBuffer = BLcdUtils.setDisplaySegments(displaySegment, lcdBuffer);
        scheduleTask(3, 1L);
      }

      if (BKFParameterConfigInfo.numberOfVisibleParameters > 0) {
        lcdBuffer = BLcdUtils.setDisplaySegments(153, lcdBuffer);
      }

      refreshDisplay(lcdBuffer);
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[41]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Draws the fan indicators when the fan PVID is configured and a selection is made, and clears
   * them otherwise. Segment 4 marks a setpoint-backed or forced fan, and segment 2 the home
   * screen. Auto lights 9, off 10 and on 8; speeds 1–3 light 5, then 5–6, then 5–7.
   */
  void showFanStatus()
  {
    int traceLevel = BKFStateMachine.traceLevel;
    try
    {
      if (((int)kfConfig.getObjToolConfig().getFanSetpointPVID() != 0xFFFF) && 
        (kfConfig.getObjToolConfig().getFanSelection().getEnum().getOrdinal() != 0)) {
        setpointId = ((int)kfConfig.getObjToolConfig().getFanSetpointPVID());

        if (((setpointId & 0xF000) == 12288) || (fanForced)) {
          lcdBuffer = BLcdUtils.setDisplaySegments(4, lcdBuffer);
        }
        if (screenState == 0) {
          lcdBuffer = BLcdUtils.setDisplaySegments(2, lcdBuffer);
        }
        if ((setpointId & 0xF000) == 12288) {
          fanState = readSetpointValue(setpointId);
        }
        fanShown: {
          if (((setpointId & 0xF000) == 12288) || (fanForced)) {
            if (fanState == kfConfig.getObjKFEnums().getFanAuto()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(9, lcdBuffer);
              if (traceLevel == 0) {
                break fanShown;
              }
            }
            if (fanState == kfConfig.getObjKFEnums().getFanOff()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(10, lcdBuffer);
              if (traceLevel == 0) {
                break fanShown;
              }
            }
            if (fanState == kfConfig.getObjKFEnums().getFanOn()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(8, lcdBuffer);
              if (traceLevel == 0) {
                break fanShown;
              }
            }
            if (fanState == kfConfig.getObjKFEnums().getFan1()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(5, lcdBuffer);
              if (traceLevel == 0) {
                break fanShown;
              }
            }
            if (fanState == kfConfig.getObjKFEnums().getFan2()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(5, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(6, lcdBuffer);
              if (traceLevel == 0) {
                break fanShown;
              }
            }
            if (fanState == kfConfig.getObjKFEnums().getFan3()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(5, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(6, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(7, lcdBuffer);
            }
          }
        }
        if (traceLevel == 0) {
          return;
        }
      }
      clearFanSegments();
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[52]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Clears every segment that showFanStatus can set.
   */
  void clearFanSegments()
  {
    try {
      lcdBuffer = BLcdUtils.clrDisplaySegment(4, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(2, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(9, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(8, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(10, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(5, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(6, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(7, lcdBuffer);
    }
    catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[55]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Clears the mode and status segments, then draws the current system mode as showSystemMode does
   * but without a blink. It then draws the system status: cool lights 67, heat 71, reheat both.
   */
  void showSysModeStatus()
  {
    int traceLevel = BKFStateMachine.traceLevel;
    try
    {
      clearSysModeSegments();
      clearFanStatusSegments();

      sysModeShown: {
        if ((int)kfConfig.getObjToolConfig().getSysModeSetpointPVID() != 0xFFFF) {
          if (screenState == 0) {
            lcdBuffer = BLcdUtils.setDisplaySegments(144, lcdBuffer);
          }
          lcdBuffer = BLcdUtils.setDisplaySegments(79, lcdBuffer);
          setpointId = ((int)kfConfig.getObjToolConfig().getSysModeSetpointPVID());
          if ((setpointId & 0xF000) == 12288) {
            sysModeState = readSetpointValue(setpointId);
          }
          if (((setpointId & 0xF000) == 12288) || (sysModeForced)) {
            if (sysModeState == kfConfig.getObjKFEnums().getSysModeOff()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(83, lcdBuffer);
              if (traceLevel == 0) {
                break sysModeShown;
              }
            }
            if (sysModeState == kfConfig.getObjKFEnums().getSysModeAuto()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(91, lcdBuffer);
              if (traceLevel == 0) {
                break sysModeShown;
              }
            }
            if (sysModeState == kfConfig.getObjKFEnums().getSysModeCool()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(95, lcdBuffer);
              if (traceLevel == 0) {
                break sysModeShown;
              }
            }
            if (sysModeState == kfConfig.getObjKFEnums().getSysModeHeat()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(59, lcdBuffer);
              if (traceLevel == 0) {
                break sysModeShown;
              }
            }
            if (sysModeState == kfConfig.getObjKFEnums().getSysModeEmrHeat()) {
              lcdBuffer = BLcdUtils.setDisplaySegments(55, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(59, lcdBuffer);
            }
          }
        }
      }

      if ((int)kfConfig.getObjToolConfig().getSystemStatusPVID() != 0xFFFF) {
        lcdBuffer = BLcdUtils.setDisplaySegments(79, lcdBuffer);
        setpointId = ((int)kfConfig.getObjToolConfig().getSystemStatusPVID());
        float temp = readSetpointValue(setpointId);
        if (temp == kfConfig.getObjKFEnums().getSysStatusCool()) {
          lcdBuffer = BLcdUtils.setDisplaySegments(67, lcdBuffer);
          if (traceLevel == 0) {
            return;
          }
        }
        if (temp == kfConfig.getObjKFEnums().getSysStatusHeat()) {
          lcdBuffer = BLcdUtils.setDisplaySegments(71, lcdBuffer);
          if (traceLevel == 0) {
            return;
          }
        }
        if (temp == kfConfig.getObjKFEnums().getSysStatusReheat()) {
          lcdBuffer = BLcdUtils.setDisplaySegments(67, lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(71, lcdBuffer);
        }
      }
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[3]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Clears the segments set for the system mode by showSysModeStatus and showHomeScreen, including
   * 154 and 144.
   */
  void clearSysModeSegments() {
    try {
      lcdBuffer = BLcdUtils.clrDisplaySegment(59, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(95, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(83, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(91, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(55, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(79, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(154, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(144, lcdBuffer);
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[33]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Clears segments 67 and 71, which showSysModeStatus sets for the system status.
   */
  void clearFanStatusSegments()
  {
    lcdBuffer = BLcdUtils.clrDisplaySegment(67, lcdBuffer);
    lcdBuffer = BLcdUtils.clrDisplaySegment(71, lcdBuffer);
  }

  /**
   * Draws the override and occupancy indicators. On the home screen with an override configured,
   * an active override lights 156, 158 and 35, plus 11 for bypass; an inactive one clears 156 and
   * lights 158. The occupancy segments are then redrawn from the status PVID, or from the override
   * value when commanded override is on and an override is active.
   */
  void showOccupancyOverrideStatus()
  {
    int traceLevel = BKFStateMachine.traceLevel;
    try
    {
      overrideShown: {
        if (screenState == 0) {
          if (((int)kfConfig.getObjToolConfig().getOccupancyOverridePVID() != 0xFFFF) && 
            (overrideOptionCount > 0)) {
            if (overrideActive) {
              lcdBuffer = BLcdUtils.setDisplaySegments(156, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(158, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(35, lcdBuffer);
              if (bypassActive) {
                lcdBuffer = BLcdUtils.setDisplaySegments(11, lcdBuffer);
              }
              if (traceLevel != 0) {
                lcdBuffer = BLcdUtils.clrDisplaySegment(156, 
                  lcdBuffer);
                lcdBuffer = BLcdUtils.setDisplaySegments(158, lcdBuffer);
              }
            }
            else
            {
              lcdBuffer = BLcdUtils.clrDisplaySegment(156, lcdBuffer);
              lcdBuffer = BLcdUtils.setDisplaySegments(158, lcdBuffer);
            }
            if (traceLevel == 0) {
              break overrideShown;
            }
          }
          lcdBuffer = BLcdUtils.clrDisplaySegment(158, lcdBuffer);
          lcdBuffer = BLcdUtils.clrDisplaySegment(156, lcdBuffer);
          lcdBuffer = BLcdUtils.clrDisplaySegment(35, lcdBuffer);
          lcdBuffer = BLcdUtils.clrDisplaySegment(11, lcdBuffer);
        }
      }
      lcdBuffer = BLcdUtils.clrDisplaySegment(110, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(111, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(108, lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(109, lcdBuffer);

      if ((int)kfConfig.getObjToolConfig().getOccupancyStatusPVID() != 0xFFFF) {
        setpointId = ((int)kfConfig.getObjToolConfig().getOccupancyStatusPVID());
        float temp = readSetpointValue(setpointId);

        if ((int)kfConfig.getObjToolConfig().getOccupancyOverridePVID() != 0xFFFF) {
          setpointId = ((int)kfConfig.getObjToolConfig().getOccupancyOverridePVID());
          occupancyValue = readSetpointValue(setpointId);
          occupancyChosen: {
            if ((int)kfConfig.getObjToolConfig().getCommandedOverride() == 0) {
              setOccupancyDisplay(temp);
              if (traceLevel == 0) {
                break occupancyChosen;
              }
            }
            if (overrideActive) {
              setOccupancyDisplay(occupancyValue);
              if (traceLevel != 0) {
                setOccupancyDisplay(temp);
              }
            } else {
              setOccupancyDisplay(temp);
            }
          }
          if (traceLevel == 0) {
            return;
          }
        }
        setOccupancyDisplay(temp);
      }
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[50]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Maps an occupancy value to segments: occupied or bypass lights 110 and 111, unoccupied 109 and
   * 110, standby 108. The unavailable value and any unknown value clear them.
   */
  void setOccupancyDisplay(float temp) {
    int traceLevel = BKFStateMachine.traceLevel;
    try {
      if (temp != 2.139095E09F) {
        occupancyShown: {
          if ((temp == kfConfig.getObjKFEnums().getOccOccupied()) || 
            (temp == kfConfig.getObjKFEnums().getOccBypass())) {
            lcdBuffer = BLcdUtils.setDisplaySegments(110, lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(111, lcdBuffer);
            if (traceLevel == 0) {
              break occupancyShown;
            }
          }
          if (temp == kfConfig.getObjKFEnums().getOccUnoccupied()) {
            lcdBuffer = BLcdUtils.setDisplaySegments(109, lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(110, lcdBuffer);
            if (traceLevel == 0) {
              break occupancyShown;
            }
          }
          if (temp == kfConfig.getObjKFEnums().getOccStandby()) {
            lcdBuffer = BLcdUtils.setDisplaySegments(108, lcdBuffer);
            if (traceLevel != 0) {
              clearOccupancySegments();
            }
          }
          else
          {
            clearOccupancySegments();
          }
        }
        if (traceLevel == 0) {
          return;
        }
      }
      clearOccupancySegments();
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[58]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Clears the four occupancy segments.
   */
  void clearOccupancySegments() {
    lcdBuffer = BLcdUtils.clrDisplaySegment(110, lcdBuffer);
    lcdBuffer = BLcdUtils.clrDisplaySegment(111, lcdBuffer);
    lcdBuffer = BLcdUtils.clrDisplaySegment(108, lcdBuffer);
    lcdBuffer = BLcdUtils.clrDisplaySegment(109, lcdBuffer);
  }

  /**
   * Shows the override time of the given option, for type ordinal 0 only. With a colon, the
   * minutes become hours.minutes: 95 gives 1 + 35 / 100 = 1.35. Anything above 99.59, such as 6000
   * giving 100.00, shows a fixed string. Without a colon, the raw minutes are shown and
   * overrideTimeMode becomes true.
   */
  void showOverrideTime(int overrideIndex) {
    int traceLevel = BKFStateMachine.traceLevel;
    try {
      StringBuffer hhmm = new StringBuffer(STRINGS[45]);
      BOverrideOptions overrideObj = (BOverrideOptions)kfConfig.getObjOverrideOptionsStore()
        .get(new StringBuffer(STRINGS[1])
        .append(overrideIndex).toString());
      if (overrideObj.getOverrideType().getOrdinal() == 0) {
        if ((int) overrideObj.getColon() == 1) {
          lcdBuffer = BLcdUtils.setDisplaySegments(120, lcdBuffer);
          float temp1 = (int)overrideRemaining / 60 + 
            (int)overrideRemaining % 60 / 100.0F;
          if (temp1 > 99.59) {
            hhmm = new StringBuffer(STRINGS[63]);
            if (traceLevel != 0) {
              hhmm = BFtoa.fToa(temp1, 2, hhmm, 2);
            }
          } else {
            hhmm = BFtoa.fToa(temp1, 2, hhmm, 2);
          }
          lcdBuffer = BLcdUtils.dispLabel7(hhmm, lcdBuffer);
          overrideTimeMode = false;
          if (traceLevel != 0) {
            lcdBuffer = BLcdUtils.dispLabel7(BFtoa.fToa(overrideRemaining, 0, hhmm, 2), lcdBuffer);
            overrideTimeMode = true;
          }
        }
        else
        {
          lcdBuffer = BLcdUtils.dispLabel7(BFtoa.fToa(overrideRemaining, 0, hhmm, 2), lcdBuffer);
          overrideTimeMode = true;
        }

        refreshDisplay(lcdBuffer);
      }
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(STRINGS[62]);
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
    }
  }

  /**
   * Clears the buffer and pushes the blank image at once.
   */
  void clearDisplay() {
    lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
    refreshDisplay(lcdBuffer);
  }

  /**
   * Starts or stops one timer task. Type 0 is the one-shot task on mainTimer after delay seconds.
   * Type 3 is the blink task on blinkTimer, every blinkPeriod ms. Type 4 is the delayed task on
   * delayTimer after delay seconds, repeating every 2 × blinkPeriod. Type 5 is the minute task on
   * minuteTimer, starting at once and repeating every 60000 ms. A delay of 0 cancels the task and
   * replaces it with a fresh one; other types are ignored.
   */
  public void scheduleTask(int taskType, long delay)
  {
    int traceLevel = BKFStateMachine.traceLevel;
    try {
      // delay is in seconds, so scheduleTask(0, 2) waits 2000 ms. Types 3 and 5 use delay only to
      // choose between starting and stopping, and type 5 also logs it.
      long timer_delay = delay * 1000L;
      minuteCase: {
        delayCase: {
          switch (taskType) {
          case 0:
            oneShot: {
              if (delay != 0L) {
                try {
                  // java.util.Timer throws when a task is already scheduled or cancelled, so on
                  // failure the task is cancelled, replaced and scheduled once more.
                  mainTimer.schedule(oneShotTask, timer_delay);
                } catch (Exception ex) {
                  if (oneShotTask.cancel()) {
                    BUtilityClass.LOG.trace(STRINGS[19]);
                    if (traceLevel != 0) {
                      BUtilityClass.LOG.trace(STRINGS[10]);
                    }
                  }
                  else {
                    BUtilityClass.LOG.trace(STRINGS[10]);
                  }
                  try {
                    BUtilityClass.LOG.trace(STRINGS[8]);
                    oneShotTask = new OneShotTask(this);
                    mainTimer.schedule(oneShotTask, timer_delay);
                  } catch (RuntimeException e) {
                    e.printStackTrace();
                    BUtilityClass.LOG.trace(STRINGS[15]);
                  }
                }
                if (traceLevel == 0) {
                  break oneShot;
                }
              }
              try {
                if (oneShotTask.cancel()) {
                  BUtilityClass.LOG.trace(STRINGS[13]);
                  if (traceLevel != 0) {
                    BUtilityClass.LOG.trace(STRINGS[26]);
                  }
                }
                else {
                  BUtilityClass.LOG.trace(STRINGS[26]);
                }
                oneShotTask = new OneShotTask(this);
              } catch (RuntimeException e) {
                BUtilityClass.LOG.trace(e.getMessage(), e);
              }
            }
            if (traceLevel != 0) {
              break;
            }
            return;
          case 3:
            break;
          case 4:
            break delayCase;
          case 5:
            break minuteCase;
          default:
            return;
          }
          flash: {
            if (delay != 0L) {
              try {
                // On failure the blink task is cancelled; the next call with delay 0 puts a fresh
                // instance in its place.
                blinkTimer.scheduleAtFixedRate(flashTask, blinkPeriod, blinkPeriod);
              } catch (Exception ex) {
                BUtilityClass.LOG.trace(STRINGS[22]);
                if (flashTask.cancel()) {
                  BUtilityClass.LOG.trace(STRINGS[23]);
                  if (traceLevel != 0) {
                    BUtilityClass.LOG.trace(STRINGS[9]);
                  }
                }
                else {
                  BUtilityClass.LOG.trace(STRINGS[9]);
                }
              }
              if (traceLevel == 0) {
                break flash;
              }
            }
            try {
              if (flashTask.cancel()) {
                BUtilityClass.LOG.trace(STRINGS[24]);
                if (traceLevel != 0) {
                  BUtilityClass.LOG.trace(STRINGS[29]);
                }
              }
              else {
                BUtilityClass.LOG.trace(STRINGS[29]);
              }
              flashTask = new DisplayUpdateTask(this);
            } catch (RuntimeException e) {
              BUtilityClass.LOG.trace(e.getMessage(), e);
            }
          }
          if (traceLevel == 0) {
            return;
          }
        }
        delayed: {
          if (delay != 0L) {
            try {
              delayTimer.schedule(delayedTask, timer_delay, blinkPeriod * 2);
            } catch (Exception ex) {
              BUtilityClass.LOG.trace(STRINGS[5]);
              if (delayedTask.cancel()) {
                BUtilityClass.LOG.trace(STRINGS[11]);
                if (traceLevel != 0) {
                  BUtilityClass.LOG.trace(STRINGS[25]);
                }
              }
              else {
                BUtilityClass.LOG.trace(STRINGS[25]);
              }
              try {
                BUtilityClass.LOG.trace(STRINGS[18]);
                delayedTask = new DelayedTask(this);
                delayTimer.schedule(delayedTask, timer_delay, blinkPeriod * 2);
              } catch (RuntimeException e1) {
                BUtilityClass.LOG.trace(ex.getMessage(), ex);
                BUtilityClass.LOG.trace(STRINGS[21]);
              }
            }
            if (traceLevel == 0) {
              break delayed;
            }
          }
          try {
            if (delayedTask.cancel()) {
              BUtilityClass.LOG.trace(STRINGS[32]);
              if (traceLevel != 0) {
                BUtilityClass.LOG.trace(STRINGS[6]);
              }
            }
            else {
              BUtilityClass.LOG.trace(STRINGS[6]);
            }
            delayedTask = new DelayedTask(this);
          } catch (RuntimeException e) {
            BUtilityClass.LOG.trace(e.getMessage(), e);
          }
        }
        if (traceLevel == 0) {
          return;
        }
      }
      if (delay != 0L) {
        BUtilityClass.LOG.trace(new StringBuffer(STRINGS[17]).append(timer_delay).append(STRINGS[31])
          .append(Thread.currentThread().getName()).toString());
        try
        {
          // The counter gains one before the minute task starts, unless the time is shown without
          // a colon or a bypass time is set.
          if (!overrideTimeMode && !bypassTimeSet) {
            overrideRemaining += 1.0F;
          }
          minuteTimer.scheduleAtFixedRate(minuteTask, 0L, 60000L);
        } catch (Exception ex) {
          BUtilityClass.LOG.trace(STRINGS[14]);
          if (minuteTask.cancel()) {
            BUtilityClass.LOG.trace(STRINGS[28]);
            if (traceLevel != 0) {
              BUtilityClass.LOG.trace(STRINGS[20]);
            }
          }
          else {
            BUtilityClass.LOG.trace(STRINGS[20]);
          }
          try {
            BUtilityClass.LOG.trace(STRINGS[16]);
            minuteTask = new MinuteTickTask(this);
            minuteTimer.scheduleAtFixedRate(minuteTask, 0L, 60000L);
          } catch (RuntimeException e) {
            e.printStackTrace();
            BUtilityClass.LOG.trace(STRINGS[30]);
          }
        }
        if (traceLevel == 0) {
          return;
        }
      }
      // Stopping the minute task also resets dayMinutes to 1440.
      dayMinutes = 1440;
      try
      {
        if (minuteTask.cancel()) {
          BUtilityClass.LOG.trace(STRINGS[7]);
          if (traceLevel != 0) {
            BUtilityClass.LOG.trace(STRINGS[27]);
          }
        }
        else {
          BUtilityClass.LOG.trace(STRINGS[27]);
        }
        minuteTask = new MinuteTickTask(this);
      } catch (RuntimeException e) {
        BUtilityClass.LOG.trace(e.getMessage(), e); }
    } catch (Exception e) {
      BUtilityClass.LOG.trace(STRINGS[12]);
      BUtilityClass.LOG.trace(e.getMessage(), e);
    }
  }

  /**
   * Pushes the image to the display, which setKFDisplayObject must already have set.
   */
  void refreshDisplay(BBitSet lcdImage) {
    display.refresh(lcdImage);
  }

  /**
   * Decides whether a parameter can be adjusted. On screens 0 and 3 it must be editable and have a
   * limit entry (limit index not 255). On screens 1 and 7 a limit entry is enough. On other
   * screens it is not adjustable.
   */
  boolean isAdjustable(int paramIndex) {
    boolean isAdjustable = false;
    BParameter paramObj = (BParameter)kfConfig.getObjParameterStore().get(
      new StringBuffer(STRINGS[1]).append(paramIndex).toString());
    if ((screenState == 0) || (screenState == 3)) {
      if (((int) paramObj.getEditable() == 1) && 
        ((int) paramObj.getLimitIndex() != 255)) {
        isAdjustable = true;
      }
      if (traceLevel == 0) {
        return isAdjustable;
      }
    }
    if (((screenState == 1) || (screenState == 7)) && 
      ((int) paramObj.getLimitIndex() != 255)) {
      isAdjustable = true;
    }
    return isAdjustable;
  }

  /**
   * Reads a value by PVID. Type 0x3000 reads the WM setpoint with that index (0x3005 reads entry
   * 5) and gives 0 when the entry is absent. Type 0x4000 with index 0, 1 or 2 reads the
   * temperature, humidity or CO2 calibration, and other indices give 0. Any other type returns
   * 2.139095E09F, which callers compare against to detect an unavailable value.
   */
  float readSetpointValue(int setpointPVID) {
    int traceLevel = BKFStateMachine.traceLevel;
    int tempPVID = setpointPVID & 0xFFF;
    float tempValue = 0.0F;
    switch (setpointPVID & IO_TYPE_MASK) {
    case IO_TYPE_SETPOINT:
      {
        BWMSetPoints setpoint = (BWMSetPoints)kfConfig.getObjWMSetPointsStore().get(
          new StringBuffer(STRINGS[1])
          .append(tempPVID).toString());
        if (setpoint != null) {
          tempValue = setpoint.getValue();
        }
        return tempValue;
      }
    case IO_TYPE_SENSOR:
      if (tempPVID == 0) {
        tempValue = kfConfig.getObjSensorCalibration().getTempCalibration();
        if (traceLevel == 0) {
          return tempValue;
        }
      }
      if (tempPVID == 1) {
        tempValue = kfConfig.getObjSensorCalibration().getHumidityCalibration();
        if (traceLevel == 0) {
          return tempValue;
        }
      }
      if (tempPVID == 2) {
        tempValue = kfConfig.getObjSensorCalibration().getCo2Calibration();
      }
      return tempValue;
    default:
      return 2.139095E09F;
    }
  }

  /**
   * Writes by PVID, mirroring readSetpointValue, and returns true only when a stored value
   * actually changed; callers use that result to set displayDirty. Missing setpoints, other
   * calibration indices and other types return false and store nothing.
   */
  boolean writeSetpointValue(int setpointPVID, float setpointValue) {
    int tempPVID = setpointPVID & 0xFFF;
    switch (setpointPVID & IO_TYPE_MASK) {
    case IO_TYPE_SETPOINT:
      {
        BWMSetPoints setpoint = (BWMSetPoints)kfConfig.getObjWMSetPointsStore().get(
          new StringBuffer(STRINGS[1])
          .append(tempPVID).toString());
        if (setpoint != null) {
          if (setpoint.getValue() != setpointValue) {
            setpoint.setValue(setpointValue);
            // The changed setpoint is set back under the same key.
            kfConfig.getObjWMSetPointsStore().set(
              new StringBuffer(STRINGS[1])
              .append(tempPVID).toString(), 
              setpoint);
            return true;
          }
          return false;
        }
        return false;
      }
    case IO_TYPE_SENSOR:
      if (tempPVID == 0) {
        if (kfConfig.getObjSensorCalibration().getTempCalibration() != setpointValue) {
          kfConfig.getObjSensorCalibration().setTempCalibration(setpointValue);
          return true;
        }
        return false;
      }

      if (tempPVID == 1) {
        if (kfConfig.getObjSensorCalibration().getHumidityCalibration() != setpointValue) {
          kfConfig.getObjSensorCalibration().setHumidityCalibration(setpointValue);
          return true;
        }
        return false;
      }

      if (tempPVID == 2) {
        if (kfConfig.getObjSensorCalibration().getCo2Calibration() != setpointValue) {
          kfConfig.getObjSensorCalibration().setCo2Calibration(setpointValue);
          return true;
        }
        return false;
      }

      return false;
    default:
      return false;
    }
  }

  /**
   * Cancels the timers when the object is finalized; any runtime failure is logged.
   */
  protected void finalize()
  {
    try {
      cancelAllTimers();
    }
    catch (RuntimeException e) {
      BUtilityClass.LOG.trace(e.getMessage(), e); }
  }

  /**
   * Cancels each timer and drops its reference, so a repeated call skips timers already cancelled.
   * Nothing can be scheduled again until powerUpNavigation creates new timers.
   */
  public void cancelAllTimers()
  {
    try {
      if (mainTimer != null) {
        mainTimer.cancel();
        mainTimer = null;
      }
      if (blinkTimer != null) {
        blinkTimer.cancel();
        blinkTimer = null;
      }
      if (delayTimer != null) {
        delayTimer.cancel();
        delayTimer = null;
      }
      if (minuteTimer != null) {
        minuteTimer.cancel();
        minuteTimer = null;
      }
    }
    catch (RuntimeException e) {
      BUtilityClass.LOG.trace(STRINGS[2]);
    }
  }

  /**
   * Returns a scale used by the decimal rules: 1 keeps the configured places, 10 drops one, and
   * 100 drops two. It applies only to types 2 and 3 and looks the parameter up by paramIndex. With
   * decimal1, values below -99.9 or above 999.9 give 10. With decimal2, 1234.5 gives 100, 150
   * gives 10, 5.25 gives 1, -20 gives 10 and -500 gives 100; values outside every range give 1.
   */
  int getDecimalPlaces(int currentIndex, int dType) {
    int traceLevel = BKFStateMachine.traceLevel;
    int pValue = 1;
    if ((dType == 2) || (dType == 3)) {
      BParameter paramObj = (BParameter)kfConfig.getObjParameterStore()
        .get(new StringBuffer(STRINGS[1])
        .append(paramIndex).toString());
      if ((int) paramObj.getDecimal1() == 1) {
        oneDecimal: {
          if (paramValue < -99.9F) {
            pValue = 10;
            if (traceLevel == 0) {
              break oneDecimal;
            }
          }
          if (paramValue > 999.9D) {
            pValue = 10;
          }
        }
        if (traceLevel == 0) {
          return pValue;
        }
      }
      if ((int) paramObj.getDecimal2() == 1) {
        if ((paramValue > 999.9D) && (paramValue <= 9999.0D)) {
          pValue = 100;
          if (traceLevel == 0) {
            return pValue;
          }
        }
        if ((paramValue > 99.99D) && (paramValue <= 999.9D)) {
          pValue = 10;
          if (traceLevel == 0) {
            return pValue;
          }
        }
        if ((paramValue > -9.99D) && (paramValue <= 99.99D)) {
          pValue = 1;
          if (traceLevel == 0) {
            return pValue;
          }
        }
        if ((paramValue >= -99.99D) && (paramValue < -9.99D)) {
          pValue = 10;
          if (traceLevel == 0) {
            return pValue;
          }
        }
        if ((paramValue >= -999.99D) && 
          (paramValue < -99.99D)) {
          pValue = 100;
        }
      }
    }
    return pValue;
  }

  /**
   * Looks up the parameter's enumeration through its limit index and returns the label at the
   * enumeration's default label index; paramValue is not consulted. Returns an empty result when
   * the parameter is missing.
   */
  private final String getEnumLabel(int parameterIndex) {
    String returnValue = "";
    BParameter paramObj = (BParameter)kfConfig.getObjParameterStore().get(
      new StringBuffer(STRINGS[1]).append(parameterIndex).toString());
    if (paramObj != null) {
      int labelIndex = (int) ((BEnumeration)kfConfig.getObjEnumerationStore()
        .get(new StringBuffer(STRINGS[1])
        .append((int) paramObj.getLimitIndex()).toString()))
        .getDefaultLabelIndex();
      returnValue = ((BEnumerationLabel)kfConfig.getObjEnumerationLabelStore()
        .get(new StringBuffer(STRINGS[1])
        .append(labelIndex).toString()))
        .getLabelName();
    }
    return returnValue;
  }

  /**
   * Returns top alert label alertIndex from the enhanced configuration, NUL-padded to 8
   * characters, so "Off" gets 5 NULs. Callers first check that kfConfig is a BZioEnhCompiler,
   * since the cast requires it.
   */
  private final String getTopAlertLabel(int alertIndex)
  {
    BTopAlphaNumericAlertLabel topAlertLabelSet = (BTopAlphaNumericAlertLabel)((BZioEnhCompiler)kfConfig).getObjTopAlphaNumericAlertLabelStore().get(
      new StringBuffer(STRINGS[1])
      .append(alertIndex).toString());
    int lcdBuffLength = topAlertLabelSet.getAlertLabel().length();
    String tempAlertLabel = topAlertLabelSet.getAlertLabel();
    if (lcdBuffLength < 8) {
      for (int i = lcdBuffLength; i <= 7; i++) {
        tempAlertLabel = new StringBuffer().append(tempAlertLabel).append('\000').toString();
      }
    }

    return tempAlertLabel;
  }

  /**
   * Returns middle alert label alertIndex, space-padded to 5 characters when it is shorter than 4:
   * "On" gets three spaces, while a 4-character label stays at 4.
   */
  private final String getMiddleAlertLabel(int alertIndex)
  {
    BMiddleAlphaNumericAlertLabel middleAlertLabelSet = (BMiddleAlphaNumericAlertLabel)((BZioEnhCompiler)kfConfig).getObjMiddleAlphaNumericAlertLabelStore().get(
      new StringBuffer(STRINGS[1])
      .append(alertIndex).toString());
    int lcdBuffLength = middleAlertLabelSet.getAlertLabel().length();

    String tempAlertLabel = middleAlertLabelSet.getAlertLabel();
    if (lcdBuffLength < 4) {
      for (int i = lcdBuffLength; i <= 4; i++) {
        tempAlertLabel = new StringBuffer().append(tempAlertLabel).append(' ').toString();
      }
    }

    return tempAlertLabel;
  }

  /**
   * Static accessors, each taking the instance as its first argument, that let other classes read
   * and change this instance's private state.
   */
  static int getScratch(BKFStateMachine sm)
  {
    return sm.scratchValue;
  }

  static void setScratch(BKFStateMachine sm, int i) {
    sm.scratchValue = i;
  }

  static int getDisplaySegment(BKFStateMachine sm) {
    return sm.displaySegment;
  }

  static int getCurrentParamIndex(BKFStateMachine sm) {
    return sm.currentParamIndex;
  }

  static BBitSet getLcdBuffer(BKFStateMachine sm) {
    return sm.lcdBuffer;
  }

  static void setLcdBuffer(BKFStateMachine sm, BBitSet buf) {
    sm.lcdBuffer = buf;
  }

  static boolean isGroupMode(BKFStateMachine sm) {
    return sm.inGroupMode;
  }

  static boolean isToggled(BKFStateMachine sm) {
    return sm.toggleState;
  }

  static BBasicKFCompiler getKfConfig(BKFStateMachine sm) {
    return sm.kfConfig;
  }

  static int getScreenState(BKFStateMachine sm) {
    return sm.screenState;
  }

  static final String getTopAlertLabelOf(BKFStateMachine sm, int i) {
    return sm.getTopAlertLabel(i);
  }

  static final String getMiddleAlertLabelOf(BKFStateMachine sm, int i) {
    return sm.getMiddleAlertLabel(i);
  }

  static float getParamValue(BKFStateMachine sm) {
    return sm.paramValue;
  }

  static void setParamValue(BKFStateMachine sm, float f) {
    sm.paramValue = f;
  }

  static boolean isOverrideTimeMode(BKFStateMachine sm) {
    return sm.overrideTimeMode;
  }

  static float getOverrideRemaining(BKFStateMachine sm) {
    return sm.overrideRemaining;
  }

  static void setOverrideRemaining(BKFStateMachine sm, float f) {
    sm.overrideRemaining = f;
  }

  static int getDayMinutes(BKFStateMachine sm) {
    return sm.dayMinutes;
  }

  static void setDayMinutes(BKFStateMachine sm, int i) {
    sm.dayMinutes = i;
  }

  static void setOverrideActive(BKFStateMachine sm, boolean b) {
    sm.overrideActive = b;
  }

  static int getSetpointId(BKFStateMachine sm) {
    return sm.setpointId;
  }

  static void setSetpointId(BKFStateMachine sm, int i) {
    sm.setpointId = i;
  }

  /**
   * Loads a class by name. With the flag true it returns that class; with false it returns the
   * class's Class.getComponentType result. A missing class is rethrown as NoClassDefFoundError.
   */
  static Class classForName(String className, boolean primitive)
  {
    try {
      Class cls = Class.forName(className);
      return primitive ? cls : cls.getComponentType();
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage()); }
  }

  /**
   * Resets the schedule state and creates the four timer tasks; the timers themselves exist only
   * after startTimers.
   */
  private final void initFields()
  {
    scheduleIndex = 0;
    eventIndex = 0;
    savedEventIndex = 0;
    inDayScheduleMode = false;
    inEventMode = false;
    inGroupMode = false;
    toggleState = false;
    displayDirty = false;
    initialPending = true;
    flashTask = new DisplayUpdateTask(this);
    delayedTask = new DelayedTask(this);
    minuteTask = new MinuteTickTask(this);
    oneShotTask = new OneShotTask(this);
    displaySegment = 163; } 
  /**
   * Sets the starting values. setpointId starts at 2139095038, whose type nibble (value & 0xF000)
   * is 0xF000, so reads return the unavailable value and writes return false until a real PVID is
   * assigned.
   */
  public BKFStateMachine() {
    initFields();

    leftIndex = 0;
    rightIndex = 0;
    middleIndex = 0;

    paramIndex = 0;
    overrideIndex = 0;
    lastOverrideIndex = 0;
    scratchValue = 0;
    displayDirty = false;
    lcdBuffer = BBitSet.EMPTY;
    dayMinutes = 1440;
    scratchValue = 0;
    setpointId = 2139095038;
    bypassTimeSet = false;
    fanState = 2.0F;
  }

  // First step of the string table decoding
  private static char[] scrambledChars(String s) {
    // Arrays of two or more characters come back unchanged; a one-character array has its
    // character XORed with 0x4e.
    char[] cs = s.toCharArray();
    char[] cs1 = cs;
    int length;
    char[] cs2;
    do {
      length = cs1.length;
      cs2 = cs;
      if (length >= 2) {
        return cs2;
      }
      cs = cs2;
      cs1 = cs2;
    } while (length == 0);
    cs2 = cs;
    cs1[0] ^= 0x4e;
    return cs2;
  }

  // Second step of the string table decoding: XOR with a five-byte key
  private static String unscramble(char[] cs) {
    // The character at position is XORed with the key for position % 5, position advances, and the
    // loop ends when position reaches the length, returning the interned string. For a 7-character
    // array, positions 5 and 6 reuse the keys of positions 0 and 1.
    int length = cs.length;
    int position = 0;
    int end = length;
    char[] cs1 = cs;
    int checkEnd;
    if (length <= 1) {
      checkEnd = 0;
    } else {
      checkEnd = 1;
    }
    while (true) {
      if (checkEnd != 0) {
        if ((end = end) <= position) {
          return new String(cs1).intern();
        }
        checkEnd = 0;
        continue;
      }
      char[] cs2 = cs1;
      int current = position;
      while (true) {
        char c1 = cs2[current];
        int key;
        switch (position % 5) {
        case 0:
          key = 40;
          break;
        case 1:
          key = 34;
          break;
        case 2:
          key = 73;
          break;
        case 3:
          key = 53;
          break;
        default:
          key = 78;
          break;
        }
        cs2[current] = (char) (c1 ^ key);
        position++;
        if ((end = end) != 0) {
          checkEnd = 1;
          break;
        }
        cs2 = cs1;
        current = end;
      }
    }
  }
}
