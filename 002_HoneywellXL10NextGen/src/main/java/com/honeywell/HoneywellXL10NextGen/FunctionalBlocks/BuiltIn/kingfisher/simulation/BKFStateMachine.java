/*
 * Drives the simulated wall-module LCD as a state machine over integer screen states. Each key
 * press resolves the next screen from the nine navigation entries in the compiled configuration,
 * commits or discards edits made on the screen being left, and redraws segments into the lcdBuffer
 * bit set through BLcdUtils before handing it to the display object. Values are read and written
 * through readValue and writeValue, which pick a configuration store from the high nibble of a
 * PVID. Four java.util.Timer instances run RefreshTask, NavigationTask, MinuteTickTask and
 * OneShotTask, all built with this instance and rescheduled or cancelled only through
 * scheduleTask. setKFConfigObject and setKFDisplayObject must run before powerUpNavigation, which
 * creates the timers and draws the first screen. Package-level static accessors at the end read
 * and write the instance fields directly.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.compilation.BKFCompilation;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BCategory;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BHSOptions;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFLable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BLimits;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BOverrideOptions;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BParameter;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWMSetPoints;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWallModuleNavigation;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui.BIKFDisplay;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import java.util.Timer;

import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * The BKFStateMachine contains the primary logic and state machine implementation which controls the LCD GUI.
 *
 */
public class BKFStateMachine
  extends BObject
  implements BIKFStateMachine
{

  /** The default <code>Type</code> for this Object. */
  public static final Type TYPE;

  /**
   * BKFStateMachine class Type
   */
  public Type getType() { return TYPE; }

  static boolean      sharedFlag                 = false;
  static boolean      sharedState                = false;
  static int          sharedCount                = ((int) 0);
  static int          sharedIndex                = ((int) 0);
  static int          sharedValue                = ((int) 0);
  static boolean      sharedSwitch               = false;

  /* ------------- constants ------------ */
  private static int  refreshPeriod              = 500;     /* 500mS */

  /**
   * Number of children of the matching type in each configuration store, filled in by
   * setKFConfigObject; they stay 0 until a non-null compilation has been set, and the override,
   * home-screen and category logic uses them to decide whether options exist or can be scrolled.
   */
  int                 wallModuleCount;
  int                 parameterCount;
  int                 categoryCount;
  int                 hsOptionsCount;
  int                 overrideOptionsCount;
  /**
   * Segment image of the LCD; every BLcdUtils call returns the updated set, so each call's result
   * has to be assigned back here or the change is lost when refreshLcd sends the buffer.
   */
  private BBitSet     lcdBuffer;
  /**
   * Target screen resolved for the key press being handled; handlers compare it with
   * previousScreen to decide what to commit, and may overwrite it to fall back to another screen
   * when the target has nothing to show.
   */
  private int         screenState;
  /**
   * Screen shown before the current key press; each key handler copies screenState into it as its
   * last step, so the next press resolves its key from the screen that is actually on the LCD.
   */
  private int         previousScreen;
  /**
   * Source of every configuration value used here; nearly every method dereferences it without a
   * null check, so it must be set before any key press or drawing call.
   */
  private BKFCompilation compilation;
  /**
   * Receiver of finished LCD images; refreshLcd calls it, so drawing before setKFDisplayObject
   * fails inside the caller's catch block.
   */
  private BIKFDisplay display;
  /**
   * Last parameter index passed to displayParameter, read from outside through getSelectedParam.
   */
  private int         selectedParam;
  /**
   * Result of the most recent BUIHelper parameter search; the value 255 means no matching
   * parameter was found and the handlers then fall back to another screen.
   */
  private int         candidateParam;
  /**
   * On/off setting shown for the current parameter on screen 5, read from objWMConfig by
   * displayParameter and written back as 0 or 1 when the user leaves or scrolls that screen.
   */
  private int         toggleValue;
  /**
   * Home-screen option being previewed on screen 4, an index into objHSOptionsStore that wraps to
   * 0 after the last option.
   */
  private int         homeScreenIndex;
  /**
   * Starts at 1440 and is reset to 1440 whenever the minute task is cancelled; it is otherwise
   * changed only through the static accessors.
   */
  private int         minutesRemaining;
  /**
   * Held only for the static getTempState and setTempState accessors.
   */
  private int         tempState;
  /**
   * Category shown on screen 6, an index into objCategoryStore kept between presses so scrolling
   * and returning from screen 7 redraw the same category.
   */
  private int         categoryIndex;
  /**
   * Parameter indices assigned to the left, right and middle positions by the current BHSOptions
   * entry; 255 leaves a position empty in dispHomeScreen.
   */
  private int         leftKeyIndex;
  private int         rightKeyIndex;
  private int         middleKeyIndex;
  /**
   * Parameter currently shown or edited; calcDecimalScale and the objWMConfig toggle key both read
   * it, so it must be updated before those run.
   */
  private int         paramIndex;
  /**
   * Override option shown on screen 8; savedOverrideIndex keeps the confirmed option after
   * overrideIndex is reset to 0, so displayHome can still show that option's time.
   */
  private int         overrideIndex;
  private int         savedOverrideIndex;
  /**
   * True when the last drawn override option has override type ordinal 0; displayHome and
   * displayOccupancy then show the time-remaining segment.
   */
  private boolean     bypassMode;
  /**
   * Set by displayOverrideTime: true when the override is shown as a plain number, false when
   * shown as hh.mm; starting the minute task adds one to overrideValue only while it is false.
   */
  private boolean     showNumeric;
  /**
   * Whether an occupancy override is in effect; set when an option is confirmed with the left key,
   * cleared by the middle key on screen 0 or by a cancelled confirmation.
   */
  private boolean     overrideOn;
  /**
   * Set when a commit actually changed a stored value; the left and middle handlers then show the
   * strings[42] label and schedule the one-shot task after two seconds instead of one.
   */
  private boolean     needsRefresh;
  /**
   * True from construction, cleared each time the navigation task is scheduled because no usable
   * home screen was found.
   */
  private boolean     navigationReady;
  /**
   * Last fan value read in displayFanStatus; the left key on screen 0 cycles it through the
   * configured sequence and writes it back.
   */
  private float       fanValue;
  /**
   * System mode read from its PVID when the home screen or status is drawn, and written back when
   * leaving screen 2.
   */
  private float       sysModeValue;
  /**
   * Occupancy value written to the override PVID when an override is confirmed;
   * displayOverrideScreen picks it from the option's flags and displayOccupancy reloads it from
   * the PVID.
   */
  private float       occOverrideValue;
  /**
   * Value of the parameter being shown or edited, read from currentPvid; displayParameter may
   * clamp negative time values to 0 in place.
   */
  private float       currentValue;
  /**
   * Override amount for the option on screen 8, interpreted as minutes when the option shows a
   * colon; reset to 0 when scrolling options and to the low limit for bypass options without a
   * bypass-time PVID.
   */
  private float       overrideValue;
  /**
   * Created fresh by initTimers and set to null by cancelAllTimers, so scheduleTask only works
   * between those two calls.
   */
  Timer               oneShotTimer;
  Timer               refreshTimer;
  Timer               navigationTimer;
  Timer               minuteTimer;
  /**
   * Task instances handed to the timers; a cancelled java.util.TimerTask cannot be scheduled
   * again, so scheduleTask replaces each one with a new instance after cancelling it.
   */
  private RefreshTask refreshTask;
  private NavigationTask   navigationTask;
  private MinuteTickTask   minuteTickTask;
  private OneShotTask      oneShotTask;
  /**
   * Starts at 163 and is switched between 163, 161 and 162 around the refresh-task calls;
   * displaySystemMode also stores a segment number here and then sets that segment.
   */
  private int         lcdMode;
  /**
   * PVID most recently read or written; the left and right handlers commit currentValue to it, so
   * it still names the parameter being left when a commit runs.
   */
  private int         currentPvid;
  /**
   * Set by displayOverrideScreen for occupied bypass options when a bypass-time PVID is
   * configured; it keeps scheduleTask case 5 from adding a minute to overrideValue.
   */
  private boolean     bypassPending;

  /* lazily resolved classes, see classForName() */
  static Class        typeClass;
  /**
   * Lazily filled class cache: setKFConfigObject resolves each element class once through
   * classForName and reuses it on later calls.
   */
  static Class        categoryChildType;
  static Class        hsOptionsChildType;
  static Class        overrideOptionsChildType;
  static Class        parameterChildType;
  static Class        navigationChildType;

  public static int branchFlag;

  /**
   * Trace messages and store-key pieces used throughout by index only; store entries are looked up
   * by appending a numeric index to strings[41].
   */
  private static final String[] strings = {
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))
  };

  /**
   * Resolves the class for TYPE once at class initialization; a ClassNotFoundException turns into
   * NoClassDefFoundError from classForName, which makes initialization of this class fail.
   */
  static
  {
    Class loadedClass = typeClass;
    if(loadedClass == null)
    {
      loadedClass = classForName(decode(prepare("")), false);
      typeClass = loadedClass;
    }
    // Sys.loadType maps the loaded class to its framework Type, which getType returns for every
    // instance.
    TYPE = Sys.loadType(loadedClass);
  }

  /* -------- instance methods --------- */

  public void dispDownKeyPress() {}

  /**
   * Both the up and down key handlers have empty bodies, so those presses leave all state and the
   * LCD unchanged.
   */
  public void dispUpKeyPress() {}

  /**
   * Initialize config data
   */
  public void setKFConfigObject(BKFCompilation inConfigObject)
  {
    // Any exception while counting children is logged and printed, leaving the counts already
    // assigned and the rest at their previous values.
    try
    {
      // The reference is stored before the null check, so passing null replaces an existing
      // configuration but leaves every count untouched.
      compilation = inConfigObject;

      if(compilation != null)
      {
        /* set the respective counters with the object's child count */
        Class childType = categoryChildType;
        // Element classes are resolved on first use and cached in static fields, so later calls,
        // even on other instances, skip the lookup.
        if(childType == null)
        {
          childType = classForName(strings[36], false);
          categoryChildType = childType;
        }
        // Counts only children of the resolved class; other children of the store do not
        // contribute to categoryCount.
        categoryCount = compilation.objCategoryStore.getChildren(childType).length;

        childType = hsOptionsChildType;
        if(childType == null)
        {
          childType = classForName(strings[38], false);
          hsOptionsChildType = childType;
        }
        hsOptionsCount = compilation.objHSOptionsStore.getChildren(childType).length;

        childType = overrideOptionsChildType;
        if(childType == null)
        {
          childType = classForName(strings[35], false);
          overrideOptionsChildType = childType;
        }
        overrideOptionsCount = compilation.objOverrideOptionsStore.getChildren(childType).length;

        childType = parameterChildType;
        if(childType == null)
        {
          childType = classForName(strings[37], false);
          parameterChildType = childType;
        }
        parameterCount = compilation.objParameterStore.getChildren(childType).length;

        childType = navigationChildType;
        if(childType == null)
        {
          childType = classForName(strings[40], false);
          navigationChildType = childType;
        }
        wallModuleCount = compilation.objWallModuleNavigationStore.getChildren(childType).length;
      }
    }
    catch(Exception e)
    {
      // Failures here are only logged; a count left at 0 hides the matching options and categories
      // in the handlers that check it.
      BUtilityClass.LOG.trace(strings[39]);
      e.printStackTrace();
    }
  }

  /**
   * Creates one timer per task type; scheduleTask expects these non-null, so this must run before
   * any task is scheduled.
   */
  private final void initTimers()
  {
    BUtilityClass.LOG.trace(strings[92]);
    oneShotTimer = new Timer();
    refreshTimer = new Timer();
    navigationTimer = new Timer();
    minuteTimer = new Timer();
  }

  /**
   * The powerUpNavigation method is used initially on powerup to set the screen navigation to correct states
   * based on the KingfisherConfig values.
   */
  public void powerUpNavigation()
  {
    // Uses the tenant screen entry to decide the first screen after power-up.
    BWallModuleNavigation objNavigator = null;
    try
    {
      // Timers are created first because both branches below schedule or cancel tasks.
      initTimers();
      overrideOn = false;
      objNavigator = compilation.objWallModuleNavigationStore.getTenantScreen();
      // When the tenant screen has type value 0 the home screen is drawn at once; any other value
      // defers to the navigation task, started after one second and repeated every 1000 ms by
      // scheduleTask case 4.
      if(objNavigator.getScreenType().getNumeric() == 0.0)
      {
        BUtilityClass.LOG.trace(strings[66]);
        /* by default start with Tenant Screen */
        previousScreen = (int) objNavigator.getScreenType().getNumeric();
        screenState = previousScreen;
        displayHome();
      }
      else
      {
        navigationReady = false;
        // navigationReady is cleared before the task is scheduled, so the task sees navigation as
        // not yet settled when it first runs.
        scheduleTask(4, 1L);
      }
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[67]);
      e.printStackTrace();
    }
  }

  /**
   * A value of 1 selects the main screen; every other value, including 0 and negatives, shows the
   * home screen.
   */
  public void dispSelectedViewOption(int inSelectedView)
  {
    if(inSelectedView == 1)
    {
      displayMainScreen();
    }
    else
    {
      displayHome();
    }
  }

  /**
   * Finds the navigation entry whose screen type value equals previousScreen, reads its left-key
   * value as an index into the same nine-entry array, and returns the ordinal of that target's
   * screen type.
   */
  private final int resolveLeftKeyScreen()
  {
    int i;
    int nextScreenIndex = 0;
    BWallModuleNavigation objWalModule = new BWallModuleNavigation();
    // Slot order fixes the meaning of key values: a key value of 2 always points at the entry from
    // getSystemModeScreen, whatever screen-type value that entry carries.
    BWallModuleNavigation objWMNavigation[] = new BWallModuleNavigation[9];

    try
    {
      objWMNavigation[0] = compilation.objWallModuleNavigationStore.getTenantScreen();
      objWMNavigation[1] = compilation.objWallModuleNavigationStore.getContractorScreen();
      objWMNavigation[2] = compilation.objWallModuleNavigationStore.getSystemModeScreen();
      objWMNavigation[3] = compilation.objWallModuleNavigationStore.getViewMoreScreen();
      objWMNavigation[4] = compilation.objWallModuleNavigationStore.getSetHomeScreen();
      objWMNavigation[5] = compilation.objWallModuleNavigationStore.getViewMoreSettingsScreen();
      objWMNavigation[6] = compilation.objWallModuleNavigationStore.getCategoryDisplayScreen();
      objWMNavigation[7] = compilation.objWallModuleNavigationStore.getParameterDisplayScreen();
      objWMNavigation[8] = compilation.objWallModuleNavigationStore.getOverrideOptionsScreen();

      // The first entry whose type value matches wins; if none match, objWalModule stays the
      // freshly constructed default object and its left key is used.
      if(objWMNavigation[0].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[0];
      }
      else if(objWMNavigation[1].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[1];
      }
      else if(objWMNavigation[2].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[2];
      }
      else if(objWMNavigation[3].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[3];
      }
      else if(objWMNavigation[4].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[4];
      }
      else if(objWMNavigation[5].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[5];
      }
      else if(objWMNavigation[6].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[6];
      }
      else if(objWMNavigation[7].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[7];
      }
      else if(objWMNavigation[8].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[8];
      }

      // Example: if the current screen's left key is 0, the tenant entry is chosen and its screen
      // type ordinal becomes the next screenState.
      i = objWalModule.getLeftKey().getInt();
      nextScreenIndex = objWMNavigation[i].getScreenType().getEnum().getOrdinal();
    }
    catch(RuntimeException e)
    {
      e.printStackTrace();

    }
    return nextScreenIndex;
  }

  /**
   * Key Navigation Methods
   */
  public void dispLeftKeyPress()
  {
    // Resolves the target, commits edits of the screen being left according to the target and
    // previousScreen, then chooses between the changed-value notice and a normal one-shot delay.
    int i = 0;

    try
    {
      /* determine the next screen based on current one. */
      screenState = resolveLeftKeyScreen();

      // Each case is selected by the target screen; inside, previousScreen tells which screen's
      // pending value has to be committed.
      switch(screenState)
      {
        // Returning to screen 0 commits what was on the screen being left: system mode from 2,
        // parameter from 3, fan cycling while on 0, or the override confirmation from 8.
        case 0:
          // sysModeValue holds the mode chosen on screen 2; writeValue returns true only if the
          // stored value changed, which triggers the notice below.
          if(previousScreen == 2)
          {
            currentPvid = compilation.objToolConfig.getSysModeSetpointPVID().getInt();
            if(writeValue(currentPvid,
                          sysModeValue))
            {
              needsRefresh = true;
            }
          }
          else if(previousScreen == 3)
          {
            // currentPvid still points at the parameter shown on screen 3, because it was set when
            // that parameter was displayed.
            if(writeValue(currentPvid,
                          currentValue))
            {
              needsRefresh = true;
            }
          }
          else if(previousScreen == 0)
          {
            /* 0xFFFF: no PVID configured */
            if(compilation.objToolConfig.getFanSetpointPVID().getInt() != 0xFFFF)
            {
              // The left key on screen 0 steps the fan through the sequence set by fan selection;
              // a value outside the sequence restarts it at the first step after Auto.
              switch(compilation.objToolConfig.getFanSelection().getEnum().getOrdinal())
              {
                // Selection 0 shows no fan, so its segments are cleared, yet the unchanged
                // fanValue is still written below.
                case 0:
                  clearFanSegments();
                  break;

                case 1:
                  /* check the current Fan Value- Auto-ON-Auto */
                  if(fanValue == compilation.objKFEnums.getFanAuto().getFloat())
                  {
                    fanValue = compilation.objKFEnums.getFanOn().getFloat();
                  }
                  else if(fanValue == compilation.objKFEnums.getFanOn().getFloat())
                  {
                    fanValue = compilation.objKFEnums.getFanAuto().getFloat();
                  }
                  else
                  {
                    fanValue = compilation.objKFEnums.getFanOn().getFloat();
                  }
                  break;

                case 2:
                  /* check the current Fan Value- Auto-ON-OFF */
                  if(fanValue == compilation.objKFEnums.getFanAuto().getFloat())
                  {
                    fanValue = compilation.objKFEnums.getFanOn().getFloat();
                  }
                  else if(fanValue == compilation.objKFEnums.getFanOn().getFloat())
                  {
                    fanValue = compilation.objKFEnums.getFanOff().getFloat();
                  }
                  else if(fanValue == compilation.objKFEnums.getFanOff().getFloat())
                  {
                    fanValue = compilation.objKFEnums.getFanAuto().getFloat();
                  }
                  else
                  {
                    fanValue = compilation.objKFEnums.getFanOn().getFloat();
                  }
                  break;

                case 3:
                  /* check the current Fan Value- Auto-OFF-1-2-3 */
                  if(fanValue == compilation.objKFEnums.getFanAuto().getFloat())
                  {
                    fanValue = compilation.objKFEnums.getFanOff().getFloat();
                  }
                  else if(fanValue == compilation.objKFEnums.getFanOff().getFloat())
                  {
                    fanValue = compilation.objKFEnums.getFan1().getFloat();
                  }
                  else if(fanValue == compilation.objKFEnums.getFan1().getFloat())
                  {
                    fanValue = compilation.objKFEnums.getFan2().getFloat();
                  }
                  else if(fanValue == compilation.objKFEnums.getFan2().getFloat())
                  {
                    fanValue = compilation.objKFEnums.getFan3().getFloat();
                  }
                  else if(fanValue == compilation.objKFEnums.getFan3().getFloat())
                  {
                    fanValue = compilation.objKFEnums.getFanAuto().getFloat();
                  }
                  else
                  {
                    fanValue = compilation.objKFEnums.getFanOff().getFloat();
                  }
                  break;

                default:
                  break;
              }
              // The new fan value is written to the fan setpoint PVID; its return value is
              // ignored, so fan changes never show the notice.
              currentPvid = compilation.objToolConfig.getFanSetpointPVID().getInt();

              writeValue(currentPvid,
                         fanValue);
            }
          }
          else if(previousScreen == 8)
          {
            // Confirming an override cancels the refresh task and resets lcdMode before leaving
            // screen 8.
            lcdMode = 163;
            scheduleTask(3, 0L);
            // The confirmed option is kept in savedOverrideIndex so displayHome can show its time,
            // while overrideIndex restarts at the first option for the next visit.
            savedOverrideIndex = overrideIndex;
            overrideIndex = 0;

            BOverrideOptions objOverride = (BOverrideOptions) compilation.objOverrideOptionsStore.get(strings[41] +
                                                                                                      savedOverrideIndex);

            /* check if the override is cancelled */
            if(overrideValue == 0.0f &&
               (int) objOverride.getOverrideType().getNumeric() != 1)
            {
              // A zero amount on an option whose type value is not 1 counts as cancelling, so no
              // occupancy value is written.
              overrideOn = false;
            }
            else
            {
              // For every other case the override is marked active and the occupancy chosen by
              // displayOverrideScreen is written to the override PVID.
              overrideOn = true;

              /* store the occupancy status corresponding to the override */
              needsRefresh = true;
              currentPvid = compilation.objToolConfig.getOccupancyOverridePVID().getInt();
              writeValue(currentPvid,
                         occOverrideValue);

              // Only type 0 options start the minute task; scheduleTask case 5 ignores the 60000
              // delay and runs the task at once and then every minute.
              if((int) objOverride.getOverrideType().getNumeric() == 0)
              {
                scheduleTask(5, 60000L);
              }
            }
          }
          break;

        // Returning to screen 1 commits the home screen chosen on screen 4 or the on/off setting
        // edited on screen 5.
        case 1:
          if(previousScreen == 4)
          {
            // The home screen is stored only when it differs, and the preview index is reset only
            // in that case.
            if(compilation.objWMConfig.getCurrentHomeScreen().getInt() != homeScreenIndex)
            {
              compilation.objWMConfig.setCurrentHomeScreen(BLonFloat.make(homeScreenIndex));
              homeScreenIndex = 0;
              needsRefresh = true;
            }
          }
          else if(previousScreen == 5)
          {
            /* Update the wall module setting with the toggle value */
            int oldSetting = (int) (((BLonFloat) compilation.objWMConfig.get(strings[41] + paramIndex)).getInt());
            // The setting is normalised to 0 or 1: any non-zero toggleValue is stored as 1.
            int newSetting;
            if(toggleValue == 0)
            {
              compilation.objWMConfig.set(strings[41] + paramIndex,
                                          BLonFloat.make(0.0f));
              newSetting = 0;
            }
            else
            {
              compilation.objWMConfig.set(strings[41] + paramIndex,
                                          BLonFloat.make(1.0f));
              newSetting = 1;
            }
            // Comparing old and new settings keeps the notice from appearing when the setting was
            // unchanged.
            if(oldSetting != newSetting)
            {
              needsRefresh = true;
            }
          }
          break;

        // Entering screen 4 previews the first home option only when there is more than one;
        // otherwise the target falls back to screen 1, which also becomes previousScreen.
        case 4:
          if(hsOptionsCount > 1)
          {
            homeScreenIndex = 0;
            dispSetHomeScreen();
          }
          else
          {
            screenState = 1;
          }
          break;

        // Leaving a parameter inside a category commits its value and redraws the category it
        // belongs to.
        case 6:
          if(previousScreen == 7)
          {
            if(writeValue(currentPvid,
                          currentValue))
            {
              needsRefresh = true;
            }
            dispCategoryScreen(categoryIndex);
          }
          break;

        default:
          break;
      }

      // Screen 6 is excluded because dispCategoryScreen has just drawn it and the notice would
      // cover it.
      if(needsRefresh && (screenState != 6))
      {
        lcdMode = 163;
        scheduleTask(3, 0L);
        clearLcd();
        // The notice label replaces the whole display, and the one-shot task is then scheduled for
        // two seconds instead of one.
        lcdBuffer = BLcdUtils.dispLabel10(new StringBuffer(strings[42]), lcdBuffer);
        refreshLcd(lcdBuffer);
        BUtilityClass.LOG.trace(strings[45]);
        scheduleTask(0, 2);
        // Cleared here so the next key press does not show the notice again for the same change.
        needsRefresh = false;
      }
      else
      {
        BUtilityClass.LOG.trace(strings[44]);
        scheduleTask(0, 1L);
      }
      // Must run last: every branch above compares against the screen being left, and the next
      // press resolves keys from this value.
      previousScreen = screenState;
    }
    catch(Exception e)
    {
      // An exception leaves previousScreen unchanged, so the next press resolves its key from the
      // old screen.
      BUtilityClass.LOG.trace(strings[43]);
      e.printStackTrace();
    }
  }

  public void dispMiddleKeyPress()
  {

    try
    {
      // Middle-key handling discards pending edits instead of committing them, except for the
      // override toggle on screen 0.
      screenState = resolveMiddleKeyScreen();
      switch(screenState)
      {
        // Leaving screen 4 for screen 1 drops the previewed home option without storing it.
        case 1:
          if(previousScreen == 4)
          {
            homeScreenIndex = 0;
          }
          break;

        // From screen 1 the middle key enters screen 5 at the first non-hidden parameter; the
        // break inside the if leaves the switch with screen 5 kept.
        case 5:
          if(previousScreen == 1)
          {
            candidateParam = BUIHelper.findFirstNonHiddenParameter(compilation);
            if(candidateParam != 255)
            {
              paramIndex = candidateParam;
              displayParameterScreen();
              break;
            }
          }
          // Reached from any other screen or when no parameter was found, so the target falls back
          // to screen 1.
          screenState = 1;
          break;

        // Returning from screen 7 redraws the category without writing the parameter, unlike the
        // left key.
        case 6:
          if(previousScreen == 7)
          {
            dispCategoryScreen(categoryIndex);
          }
          break;

        // Entering a category's parameters starts at its first non-hidden one; with none, the
        // target falls back to screen 6.
        case 7:
          if(previousScreen == 6)
          {
            candidateParam = BUIHelper.findFirstNonHiddenParameterInCategory(compilation);
            if(candidateParam != 255)
            {
              paramIndex = candidateParam;
              displayParameterScreen();
              break;
            }
          }
          screenState = 6;
          break;

        // Screen 8 is reachable only when the override PVID is configured and at least one option
        // exists; otherwise the target becomes screen 0.
        case 8:
          if((compilation.objToolConfig.getOccupancyOverridePVID().getInt() != 0xFFFF) &&
             overrideOptionsCount > 0)
          {
            if(previousScreen == 0)
            {
              // On screen 0 the middle key toggles: an active override is cancelled, the minute
              // task stopped (which resets minutesRemaining to 1440) and OccNull written, while an
              // inactive one opens the first option.
              if(overrideOn)
              {
                overrideOn = false;
                scheduleTask(5, 0L);
                currentPvid = compilation.objToolConfig.getOccupancyOverridePVID().getInt();

                writeValue(currentPvid,
                           compilation.objKFEnums.getOccNull().getFloat());
                screenState = 0;
                displayHome();
              }
              else
              {
                overrideIndex = 0;
                displayOverrideScreen();
              }
            }
          }
          else
          {
            screenState = 0;
          }
          break;

        default: break;
      }
      // Screens 6 and 7 are excluded because their drawing would be covered by the notice.
      if(needsRefresh && (screenState != 6) && (screenState != 7))
      {
        lcdMode = 163;
        scheduleTask(3, 0L);
        clearLcd();
        lcdBuffer = BLcdUtils.dispLabel10(new StringBuffer(strings[42]), lcdBuffer);
        refreshLcd(lcdBuffer);
        BUtilityClass.LOG.trace(strings[60]);
        scheduleTask(0, 2);
        needsRefresh = false;
      }
      else
      {
        BUtilityClass.LOG.trace(strings[61]);
        scheduleTask(0, 1L);
      }

      previousScreen = screenState;
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[59]);
      e.printStackTrace();
    }
  }

  /**
   * Same lookup as resolveLeftKeyScreen, but following the middle-key value of the matching entry;
   * an unmatched previousScreen uses a default entry and any RuntimeException returns 0.
   */
  private final int resolveMiddleKeyScreen()
  {
    int i;
    int nextScreenIndex = 0;
    BWallModuleNavigation objWalModule = new BWallModuleNavigation();
    BWallModuleNavigation objWMNavigation[] = new BWallModuleNavigation[9];

    try
    {
      objWMNavigation[0] = compilation.objWallModuleNavigationStore.getTenantScreen();
      objWMNavigation[1] = compilation.objWallModuleNavigationStore.getContractorScreen();
      objWMNavigation[2] = compilation.objWallModuleNavigationStore.getSystemModeScreen();
      objWMNavigation[3] = compilation.objWallModuleNavigationStore.getViewMoreScreen();
      objWMNavigation[4] = compilation.objWallModuleNavigationStore.getSetHomeScreen();
      objWMNavigation[5] = compilation.objWallModuleNavigationStore.getViewMoreSettingsScreen();
      objWMNavigation[6] = compilation.objWallModuleNavigationStore.getCategoryDisplayScreen();
      objWMNavigation[7] = compilation.objWallModuleNavigationStore.getParameterDisplayScreen();
      objWMNavigation[8] = compilation.objWallModuleNavigationStore.getOverrideOptionsScreen();

      if(objWMNavigation[0].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[0];
      }
      else if(objWMNavigation[1].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[1];
      }
      else if(objWMNavigation[2].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[2];
      }
      else if(objWMNavigation[3].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[3];
      }
      else if(objWMNavigation[4].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[4];
      }
      else if(objWMNavigation[5].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[5];
      }
      else if(objWMNavigation[6].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[6];
      }
      else if(objWMNavigation[7].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[7];
      }
      else if(objWMNavigation[8].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[8];
      }

      i = objWalModule.getMiddleKey().getInt();
      nextScreenIndex = objWMNavigation[i].getScreenType().getEnum().getOrdinal();

    }
    catch(RuntimeException e)
    {
      e.printStackTrace();
    }
    return nextScreenIndex;
  }

  /**
   * Same lookup as resolveLeftKeyScreen, but following the right-key value; the right key is the
   * one that scrolls within screens 3 to 8.
   */
  private final int resolveRightKeyScreen()
  {
    int i;
    int nextScreenIndex = 0;
    BWallModuleNavigation objWalModule = new BWallModuleNavigation();
    BWallModuleNavigation objWMNavigation[] = new BWallModuleNavigation[9];

    try
    {
      objWMNavigation[0] = compilation.objWallModuleNavigationStore.getTenantScreen();
      objWMNavigation[1] = compilation.objWallModuleNavigationStore.getContractorScreen();
      objWMNavigation[2] = compilation.objWallModuleNavigationStore.getSystemModeScreen();
      objWMNavigation[3] = compilation.objWallModuleNavigationStore.getViewMoreScreen();
      objWMNavigation[4] = compilation.objWallModuleNavigationStore.getSetHomeScreen();
      objWMNavigation[5] = compilation.objWallModuleNavigationStore.getViewMoreSettingsScreen();
      objWMNavigation[6] = compilation.objWallModuleNavigationStore.getCategoryDisplayScreen();
      objWMNavigation[7] = compilation.objWallModuleNavigationStore.getParameterDisplayScreen();
      objWMNavigation[8] = compilation.objWallModuleNavigationStore.getOverrideOptionsScreen();

      if(objWMNavigation[0].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[0];
      }
      else if(objWMNavigation[1].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[1];
      }
      else if(objWMNavigation[2].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[2];
      }
      else if(objWMNavigation[3].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[3];
      }
      else if(objWMNavigation[4].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[4];
      }
      else if(objWMNavigation[5].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[5];
      }
      else if(objWMNavigation[6].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[6];
      }
      else if(objWMNavigation[7].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[7];
      }
      else if(objWMNavigation[8].getScreenType().getNumeric() == previousScreen)
      {
        objWalModule = objWMNavigation[8];
      }

      i = objWalModule.getRightKey().getInt();

      nextScreenIndex = objWMNavigation[i].getScreenType().getEnum().getOrdinal();
    }
    catch(RuntimeException e)
    {
      e.printStackTrace();
    }
    return nextScreenIndex;
  }

  public void dispRightKeyPress()
  {
    // Unlike the other two key handlers, this one never shows the changed-value notice or
    // schedules the one-shot task after the switch; commits only change stored values.
    int i = 0;

    try
    {
      /* determine the next screen based on current one. */
      screenState = resolveRightKeyScreen();

      switch(screenState)
      {
        // From screen 0 the right key opens system mode if its PVID is configured, otherwise jumps
        // straight to the first visible parameter as screen 3, and stays on 0 if there is neither.
        case 2:
          if(previousScreen == 0)
          {
            candidateParam = BUIHelper.findFirstVisibleParameter(compilation);
            if(compilation.objToolConfig.getSysModeSetpointPVID().getInt() != 0xFFFF)
            {
              displaySystemMode();
            }
            else if(candidateParam != 255)
            {
              paramIndex = candidateParam;
              screenState = 3;
              displayParameterScreen();
            }
            else
            {
              screenState = 0;
            }
          }
          else
          {
            // From any other screen the target is discarded and the current screen kept.
            screenState = previousScreen;
          }
          break;

        case 3:
          // Screen 3 is shown only when at least one visible parameter exists; the search runs
          // before the branches because they all need it.
          candidateParam = BUIHelper.findFirstVisibleParameter(compilation);
          /* Only display the Parameter Display screen when matching param found */
          if(candidateParam != 255)
          {
            // Moving on from system mode commits the mode chosen on screen 2 and starts at the
            // first visible parameter.
            if(previousScreen == 2)
            {
              lcdMode = 163;
              scheduleTask(3, 0L);
              currentPvid = compilation.objToolConfig.getSysModeSetpointPVID().getInt();
              if(writeValue(currentPvid,
                            sysModeValue))
              {
                needsRefresh = true;
              }
              paramIndex = candidateParam;
            }
            else if(previousScreen == 0)
            {
              paramIndex = candidateParam;
            }
            else if(previousScreen == 3)
            {
              // Scrolling within screen 3 commits the value being left before
              // displayParameterScreen reloads currentPvid, so the write goes to the old
              // parameter; at the last parameter (255) nothing is committed and the same parameter
              // is redrawn.
              candidateParam = BUIHelper.findNextVisibleParameter(compilation, paramIndex);
              if(candidateParam != 255)
              {
                paramIndex = candidateParam;
                if(writeValue(currentPvid,
                              currentValue))
                {
                  needsRefresh = true;
                }
              }
            }
            lcdMode = 163;
            scheduleTask(3, 0L);
            displayParameterScreen();
          }
          else
          {
            // With no visible parameter the user stays on screen 2 if coming from there; from
            // other screens screenState remains 3 without drawing.
            if(previousScreen == 2)
            {
              screenState = 2;
            }
          }
          break;

        // Steps through home-screen options with wrap-around; for example with three options,
        // index 2 goes back to 0.
        case 4:
          if(hsOptionsCount > 1)
          {
            if(homeScreenIndex < (hsOptionsCount - 1))
            {
              homeScreenIndex++;
            }
            else
            {
              homeScreenIndex = 0;
            }
            dispSetHomeScreen();
          }
          break;

        // Scrolling screen 5 commits the current toggle before moving on; if there is no next
        // parameter nothing is written and the screen is not redrawn.
        case 5:
          if(previousScreen == 5)
          {
            candidateParam = BUIHelper.findNextNonHiddenParameter(compilation, paramIndex);
            if(candidateParam != 255)
            {
              int oldSetting = (int) (((BLonFloat) compilation.objWMConfig.get(strings[41] + paramIndex)).getInt());
              int newSetting;
              /* Update the wall module setting with the toggle value */
              if(toggleValue == 0)
              {
                compilation.objWMConfig.set(strings[41] + paramIndex,
                                            BLonFloat.make(0.0f));
                newSetting = 0;
              }
              else
              {
                compilation.objWMConfig.set(strings[41] + paramIndex,
                                            BLonFloat.make(1.0f));
                newSetting = 1;
              }
              if(oldSetting != newSetting)
              {
                needsRefresh = true;
              }
              paramIndex = candidateParam;
              lcdMode = 163;
              scheduleTask(3, 0L);
              displayParameterScreen();
            }
          }
          break;

        // Categories are scrolled only when at least one is not hidden; otherwise the target falls
        // back to screen 1.
        case 6:
          if(BUIHelper.getNumberOfNonHiddenCategories(compilation) > 0)
          {
            if(previousScreen == 1)
            {
              // Coming from screen 1, the first category whose label index is not 255 is shown.
              for(i = 0; i < categoryCount; i++)
              {
                if(((BCategory) compilation.objCategoryStore.get(strings[41] + i)).getLabelIndex().getInt() != 255)
                {
                  categoryIndex = i;
                  break;
                }
              }
            }
            else if(previousScreen == 6)
            {
              if(BUIHelper.getNumberOfNonHiddenCategories(compilation) > 1)
              {
                // Example: with four categories, index 3 and category 0 hidden, the step gives 0,
                // the loop skips it and lands on 1; the loop bound of categoryCount keeps it from
                // spinning forever.
                categoryIndex = (categoryIndex + 1) % categoryCount;

                /* skip hidden categories */
                for(i = 0;
                    (i < categoryCount) &&
                    (((BCategory) compilation.objCategoryStore.get(strings[41] + categoryIndex)).getLabelIndex().getInt() == 255);
                    i++)
                {
                  categoryIndex = (categoryIndex + 1) % categoryCount;
                }
              }
            }
            dispCategoryScreen(categoryIndex);
          }
          else
          {
            screenState = 1;
          }
          break;

        // On screen 8 the right key moves to the next option with wrap-around and resets
        // overrideValue to 0 before redrawing, so the new option starts from zero or its low
        // limit.
        case 8:
          if(previousScreen == 8)
          {
            if(overrideOptionsCount > 1)
            {
              lcdMode = 163;
              scheduleTask(3, 0L);
              if(overrideIndex < (overrideOptionsCount - 1))
              {
                overrideIndex++;
              }
              else
              {
                overrideIndex = 0;
              }
              overrideValue = 0.0f;
              displayOverrideScreen();
            }
          }
          else
          {
            // Arriving at screen 8 from another screen with the right key keeps the current
            // screen.
            screenState = previousScreen;
          }
          break;

        // Scrolling within a category updates paramIndex before the write, but currentPvid still
        // belongs to the parameter being left, so its value is committed to the right place.
        case 7:
          if(previousScreen == 7)
          {
            candidateParam = BUIHelper.findNextNonHiddenParameterInCategory(compilation, paramIndex);
            if(candidateParam != 255)
            {
              paramIndex = candidateParam;
              /* Save the current value */
              if(writeValue(currentPvid,
                            currentValue))
              {
                needsRefresh = true;
              }
              lcdMode = 163;
              scheduleTask(3, 0L);
              displayParameterScreen();
            }
          }
          break;

        default:
          break;
      }
      // Updated even when the switch fell back to another screen, so the fallback screen becomes
      // the base for the next press.
      previousScreen = screenState;
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[94]);
      e.printStackTrace();
    }

  }

  /**
   * Store the display object used for updating the LCD
   */
  public void setKFDisplayObject(BIKFDisplay inDisplay)
  {

    // A null argument is logged and ignored, keeping any display set before.
    if(inDisplay != null)
    {
      display = inDisplay;
    }
    else
    {
      BUtilityClass.LOG.trace(strings[46]);
    }
  }

  /**
   * Updates the LCD segments for the Set Home screen.
   */
  public void dispSetHomeScreen()
  {
    // Draws the set-home preview from a cleared buffer, then overlays the three parameters of the
    // previewed option.
    try
    {
      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);

      lcdBuffer = BLcdUtils.setDisplaySegments(0,
                                               lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(156,
                                               lcdBuffer);

      /*
       * Display Right Arrow if there are more home screen options to scroll
       * through
       */
      if(hsOptionsCount > 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(152,
                                                 lcdBuffer);
      }

      // Reads the key indices of the option at homeScreenIndex; dispHomeScreen writes into
      // lcdBuffer, which is sent only afterwards.
      BHSOptions objHSOptions = (BHSOptions) compilation.objHSOptionsStore.get(strings[41] + homeScreenIndex);
      leftKeyIndex = (int) objHSOptions.getLeftIndex().getInt();
      rightKeyIndex = (int) objHSOptions.getRightIndex().getInt();
      middleKeyIndex = (int) objHSOptions.getMiddleIndex().getInt();

      dispHomeScreen(leftKeyIndex,
                     rightKeyIndex,
                     middleKeyIndex);

      /* Send data to refresh the LCD */
      refreshLcd(lcdBuffer);
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[63]);
      e.printStackTrace();
    }
  }

  public void dispHomeScreen(int inLeftKeyIndex,
                             int inRightKeyIndex,
                             int inMiddleKeyIndex)
  {
    try
    {
      // The template is written at positions up to 7, so strings[52] must hold at least eight
      // characters.
      StringBuffer sbLabelData = new StringBuffer(strings[52]);

      /* display the parameter values */
      if(inLeftKeyIndex != 255)
      {
        // Positions are passed as display modes: 0 for left, 1 for right and 2 for middle.
        BUtilityClass.LOG.trace(strings[97]);
        displayParameter(inLeftKeyIndex,
                         0);
      }

      if(inRightKeyIndex != 255)
      {
        BUtilityClass.LOG.trace(strings[96]);
        displayParameter(inRightKeyIndex,
                         1);
      }

      if(inMiddleKeyIndex != 255)
      {
        BUtilityClass.LOG.trace(strings[95]);
        displayParameter(inMiddleKeyIndex,
                         2);
      }

      // If Left & Right Indices are not used, display the center label
      if((inLeftKeyIndex == 255) &&
         (inRightKeyIndex == 255) &&
         (inMiddleKeyIndex != 255))
      {
        // The middle parameter's label is shown only when the other two positions are empty,
        // because the label field would otherwise overlap their values.
        BParameter objParameter = (BParameter) compilation.objParameterStore.get(strings[41] + inMiddleKeyIndex);
        if(objParameter.getLabelIndex().getInt() != 255)
        {
          StringBuffer sbLabelName = new StringBuffer();
          int labelIndex = (int) objParameter.getLabelIndex().getInt();
          BKFLable objLable = (BKFLable) compilation.objKFLabelStore.get(strings[41] + labelIndex);

          if(objLable != null)
          {
            sbLabelName = new StringBuffer(objLable.getLabelName().toString());
          }
          else
          {
            BUtilityClass.LOG.trace(strings[78]);
          }
          // The label overwrites the start of the template; positions after it are cleared below.
          sbLabelData.replace(0,
                              sbLabelName.length(),
                              sbLabelName.toString());

          int nameLength = objLable.getLabelName().toString().length();

          // Example: a five-character label leaves positions 5 to 7 set to '\0', so no template
          // characters remain visible; labels of eight or more characters need no padding.
          if(nameLength < 8)
          {
            /* Clear remaining LCD characters */
            for(int i = nameLength;
                  i <= 7;
                  i++)
            {
              sbLabelData.setCharAt(i,
                                    '\0');
            }
          }
          lcdBuffer = BLcdUtils.dispLabel10(sbLabelData,
                                            lcdBuffer);
        }
      }
    }
    catch(Exception e)
    {
      // Any failure stops drawing, leaving whatever parameters were already added in the buffer.
      BUtilityClass.LOG.trace(strings[98]);
      e.printStackTrace();
    }
  }

  public void dispCategoryScreen(int inCategoryIndex)
  {
    // Draws one category: its label, a right arrow when more categories exist, and an indicator
    // when it has visible parameters.
    int i;
    int labelIndex;
    int nameLength;

    try
    {
      StringBuffer sbLabelData = new StringBuffer(strings[52]);

      lcdMode = 163;
      // The refresh task is cancelled because the category screen has nothing to edit.
      scheduleTask(3, 0L);

      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);

      lcdBuffer = BLcdUtils.setDisplaySegments(0,
                                               lcdBuffer);

      /* Get Category statistics */
      BUIHelper.calculateCategoryStatistics(compilation,
                                            inCategoryIndex);

      if(BUIHelper.getNumberOfNonHiddenParametersInCategory(compilation) > 0)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(157,
                                                 lcdBuffer);
      }

      /*
       * Display Right arrow if there are more categories which can scroll
       * through
       */
      if(BUIHelper.getNumberOfNonHiddenCategories(compilation) > 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(152,
                                                 lcdBuffer);
      }

      /* Extract Label Name */
      labelIndex = (int) ((BCategory) compilation.objCategoryStore.get(strings[41] +
                                                                       inCategoryIndex)).getLabelIndex().getInt();
      // The label is found through the category's label index; a hidden category with index 255 is
      // skipped by the right-key handler before it gets here.
      BKFLable objLable = (BKFLable) compilation.objKFLabelStore.get(strings[41] + labelIndex);
      /* Check the length of the string(Name) */
      nameLength = objLable.getLabelName().toString().length();

      /* Replace the string(Name) */
      StringBuffer sbCategoryName = new StringBuffer(objLable.getLabelName().toString());
      sbLabelData.replace(0,
                          sbCategoryName.length(),
                          sbCategoryName.toString());

      // Example: label length 6 clears positions 6 and 7; longer labels fill all eight.
      if(nameLength < 8)
      {
        /* Clear rest of the chars. */
        for(i = nameLength;
              i <= 7;
              i++)
        {
          sbLabelData.setCharAt(i,
                                '\0');
        }
      }

      lcdBuffer = BLcdUtils.dispLabel10(sbLabelData,
                                        lcdBuffer);

      /* refresh LCD */
      refreshLcd(lcdBuffer);
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[70]);
      e.printStackTrace();
    }
  }

  /**
   * Shows the given parameter on the LCD in the given display position or mode
   * and sets the unit and indicator segments configured for it.
   */
  void displayParameter(int inParamIndex,
                        int inMode)
  {
    // inMode is the display position: 0 left, 1 right, 2 middle, and 3 for the full parameter
    // screen drawn by displayParameterScreen.
    int i;

    try
    {
      // Two work buffers: sbStrBuffer for the seven-segment value field and sbData for the
      // ten-segment label field.
      StringBuffer sbStrBuffer = new StringBuffer(strings[50]);
      StringBuffer sbData = new StringBuffer(strings[52]);
      int decimalPlaces = 0;
      BParameter objParameter = null;
      BKFLable objLable = null;
      StringBuffer sbLabelName = null;

      // Recorded before any lookup so getSelectedParam reports this parameter even if drawing
      // fails later.
      selectedParam = inParamIndex;

      objParameter = (BParameter) compilation.objParameterStore.get(strings[41] + inParamIndex);

      // Editable parameters on the full screen, and every parameter on screen 5, load their value
      // only while lcdMode is 163; a redraw during editing then keeps the edited currentValue
      // instead of re-reading it.
      if((isParamEditable(inParamIndex) && (inMode == 3)) ||
         (screenState == 5))
      {
        if(lcdMode == 163)
        {
          currentPvid = objParameter.getPVID().getInt();

          currentValue = readValue(currentPvid);

          BUtilityClass.LOG.trace(strings[49]);
          // The one-shot task is cancelled and the refresh task started, with lcdMode switched to
          // 161 in between.
          scheduleTask(0, 0L);

          lcdMode = 161;
          BUtilityClass.LOG.trace(strings[57]);
          scheduleTask(3, 1L);
        }
      }
      else
      {
        // Read-only parameters always reload their value, stop the refresh task and arm the
        // one-shot task for one second.
        currentPvid = objParameter.getPVID().getInt();

        currentValue = readValue(currentPvid);
        lcdMode = 163;
        BUtilityClass.LOG.trace(strings[51]);
        scheduleTask(3, 0L);
        BUtilityClass.LOG.trace(strings[56]);
        scheduleTask(0, 1L);
      }

      // Set before calcDecimalScale, which reads paramIndex rather than its arguments.
      paramIndex = inParamIndex;

      int decimalScale = calcDecimalScale(0, inMode);

      // Screens 0, 1 and 4 show only the value in the given position; screens 3, 5 and 7 show the
      // label plus the value.
      if((screenState != 7) &&
         (screenState != 5) &&
         (screenState != 3))
      {
        if((screenState == 1) ||
           (screenState == 0) ||
           (screenState == 4))
        {
          // Values in the left and right positions are formatted without decimals.
          StringBuffer sbValue = BFtoa.fToa(currentValue,
                                            0,
                                            sbData,
                                            inMode);
          sbData.replace(0,
                         sbValue.length(),
                         sbValue.toString());
          int valueLength = sbValue.length();

          // Left position: value left-aligned, with remaining positions up to 7 cleared.
          if(inMode == 0)
          {
            if(valueLength < 8)
            {
              for(i = valueLength; i <= 7; i++)
              {
                sbData.setCharAt(i,
                                 '\0');
              }
            }
            lcdBuffer = BLcdUtils.dispLabel10(sbData,
                                              lcdBuffer);
          }

          // Right position: example, a two-character value gives offset 6, so positions 0 to 5 get
          // '[' and the value fills 6 and 7.
          if(inMode == 1)
          {
            /* right align the value */
            int offset = 8 - valueLength;
            StringBuffer sbAligned = new StringBuffer(strings[52]);
            if(valueLength < 8)
            {
              for(i = 0; i < offset; i++)
              {
                sbAligned.setCharAt(i,
                                    '[');
              }
            }
            sbAligned.replace(offset,
                              offset + sbValue.length(),
                              sbValue.toString());
            lcdBuffer = BLcdUtils.dispLabel10(sbAligned,
                                              lcdBuffer);
          }

          // Middle position: decimals follow the parameter's Decimal1 or Decimal2 flag and the
          // scale; for example Decimal2 with value 150 gives scale 10 and one decimal place.
          if(inMode == 2)
          {
            if(objParameter.getDecimal1().getInt() == 1)
            {
              if(decimalScale == 1)
              {
                decimalPlaces = 1;
              }
              else if(decimalScale == 10)
              {
                decimalPlaces = 0;
              }
            }
            else if(objParameter.getDecimal2().getInt() == 1)
            {
              if(decimalScale == 1)
              {
                decimalPlaces = 2;
              }
              else if(decimalScale == 10)
              {
                decimalPlaces = 1;
              }
              else if(decimalScale == 100)
              {
                decimalPlaces = 0;
              }
            }
            else
            {
              decimalPlaces = 0;
            }

            sbStrBuffer = BFtoa.fToa(currentValue,
                                     decimalPlaces,
                                     sbStrBuffer,
                                     inMode);

            lcdBuffer = BLcdUtils.dispLabel7(sbStrBuffer,
                                             lcdBuffer);
          }
        }
      }
      else
      {
        // Full-screen modes show the parameter's label in the ten-segment field.
        objLable = (BKFLable) compilation.objKFLabelStore.get(strings[41] +
                                                              (int) objParameter.getLabelIndex().getInt());
        sbLabelName = new StringBuffer(objLable.getLabelName().toString());
        sbData.replace(0,
                       sbLabelName.length(),
                       sbLabelName.toString());

        int nameLength = objLable.getLabelName().toString().length();

        if(nameLength < 8)
        {
          /* Clear remaining lcd characters */
          for(i = nameLength; i <= 7; i++)
          {
            sbData.setCharAt(i,
                             '\0');
          }
        }
        lcdBuffer = BLcdUtils.dispLabel10(sbData,
                                          lcdBuffer);

        // Screens 3 and 7 use the same decimal rules as the middle position, always formatted in
        // mode 2.
        if((screenState == 7) ||
           (screenState == 3))
        {
          if(objParameter.getDecimal1().getInt() == 1)
          {
            if(decimalScale == 1)
            {
              decimalPlaces = 1;
            }
            else if(decimalScale == 10)
            {
              decimalPlaces = 0;
            }
          }
          else if(objParameter.getDecimal2().getInt() == 1)
          {
            if(decimalScale == 1)
            {
              decimalPlaces = 2;
            }
            else if(decimalScale == 10)
            {
              decimalPlaces = 1;
            }
            else if(decimalScale == 100)
            {
              decimalPlaces = 0;
            }
          }
          else
          {
            decimalPlaces = 0;
          }

          sbStrBuffer = BFtoa.fToa(currentValue,
                                   decimalPlaces,
                                   sbStrBuffer,
                                   2);
        }
        else if(screenState == 5)
        {
          // showing on/off on the help screen
          toggleValue = (int) (((BLonFloat) compilation.objWMConfig.get(strings[41] + paramIndex)).getInt());
          if(toggleValue != 0)
          {
            sbStrBuffer = new StringBuffer(strings[53]);
          }
          else
          {
            sbStrBuffer = new StringBuffer(strings[54]);
          }
        }
        lcdBuffer = BLcdUtils.dispLabel7(sbStrBuffer,
                                         lcdBuffer);
      }

      /* LCDMap */
      if(objParameter.getTopRoom().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(107,
                                                 lcdBuffer);
      }
      if(objParameter.getTopSetpoint().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(103,
                                                 lcdBuffer);
      }
      if(objParameter.getOutside().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(47,
                                                 lcdBuffer);
      }
      if(objParameter.getHumidity().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(43,
                                                 lcdBuffer);
      }
      if(objParameter.getMiddleRoom().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(31,
                                                 lcdBuffer);
      }
      if(objParameter.getTemperature().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(19,
                                                 lcdBuffer);
      }
      if(objParameter.getMiddleSetpoint().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(23,
                                                 lcdBuffer);
      }
      if(objParameter.getOverride().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(35,
                                                 lcdBuffer);
      }
      if(objParameter.getTimeRemaining().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(11,
                                                 lcdBuffer);
      }
      if(objParameter.getPercentage().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(119,
                                                 lcdBuffer);
      }
      if(objParameter.getLitersPerSecond().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(113,
                                                 lcdBuffer);
      }
      if(objParameter.getCfm().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(114,
                                                 lcdBuffer);
      }
      if(objParameter.getInches().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(112,
                                                 lcdBuffer);
      }
      if(objParameter.getCentimeters().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(116,
                                                 lcdBuffer);
      }
      if(objParameter.getPpm().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(115,
                                                 lcdBuffer);
      }

      /* lcdmap for colon, decimals and time of day */
      if(screenState != 5)
      {
        // Colon parameters hold minutes shown as hh.mm; for example 810 gives 13 h 30 min, which
        // in 12-hour format shows 1.30 with segment 117.
        if(objParameter.getColon().getInt() == 1)
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(120,
                                                   lcdBuffer);
          /* value in minutes shown as hh.mm */
          float instanceVar;
          // readValue returns this value for PVIDs it cannot serve; it is passed to fToa unchanged
          // instead of being converted.
          if(currentValue != 2.139095E09F)
          {
            // Negative minutes are clamped to 0 in currentValue itself, so a later commit writes
            // 0.
            if(currentValue < 0)
            {
              currentValue = 0;
            }
            int hrs = (int) currentValue / 60;
            int min = (int) currentValue % 60;
            // The 12-hour conversion applies only for clock format 0 and values under one day;
            // other values keep their raw hour count.
            if(compilation.objToolConfig.getClockFormat().getInt() == 0 &&
               currentValue < 1440)
            {
              // Hour 0 is shown as 12 with segment 118; hours 1 to 11 also set 118.
              if(hrs == 0)
              {
                hrs = 12;
                lcdBuffer = BLcdUtils.setDisplaySegments(118,
                                                         lcdBuffer);
              }
              else if((hrs > 0) &&
                      (hrs <= 11))
              {
                lcdBuffer = BLcdUtils.setDisplaySegments(118,
                                                         lcdBuffer);
              }
              else
              {
                lcdBuffer = BLcdUtils.setDisplaySegments(117,
                                                         lcdBuffer);

                if(hrs > 12)
                {
                  hrs -= 12;
                }
              }
            }

            // Minutes become hundredths: 1 h 5 min gives 1.05, formatted below with two decimals.
            instanceVar = hrs + min * 0.01f;
          }
          else
          {
            instanceVar = 2.139095E09F;
          }
          sbStrBuffer = BFtoa.fToa(instanceVar,
                                   2,
                                   sbStrBuffer,
                                   inMode);

          lcdBuffer = BLcdUtils.dispLabel7(sbStrBuffer,
                                           lcdBuffer);
        }
        else
        {
          /* Check for the Decimal1 and Decimal2 and update the LCD Map */
          lcdBuffer = BLcdUtils.clrDisplaySegment(136,
                                                  lcdBuffer);
          lcdBuffer = BLcdUtils.clrDisplaySegment(128,
                                                  lcdBuffer);

          if((inMode == 2) ||
             (inMode == 3))
          {
            // Example: Decimal2 with value 150 has scale 10, so segment 128 is set; at scale 100
            // neither point is set.
            if((objParameter.getDecimal1().getInt() == 1) &&
               (decimalScale == 1))
            {
              lcdBuffer = BLcdUtils.setDisplaySegments(128,
                                                       lcdBuffer);
              lcdBuffer = BLcdUtils.clrDisplaySegment(136,
                                                      lcdBuffer);
            }
            if(objParameter.getDecimal2().getInt() == 1)
            {
              if(decimalScale == 1)
              {
                lcdBuffer = BLcdUtils.setDisplaySegments(136,
                                                         lcdBuffer);
                lcdBuffer = BLcdUtils.clrDisplaySegment(128,
                                                        lcdBuffer);
              }
              else if(decimalScale == 10)
              {
                lcdBuffer = BLcdUtils.setDisplaySegments(128,
                                                         lcdBuffer);
                lcdBuffer = BLcdUtils.clrDisplaySegment(136,
                                                        lcdBuffer);
              }
            }
          }
        }

        // Am parameters hold an hour from 0 to 23; for example 15 becomes 3 with segment 117,
        // while 24 or more clears both segments and shows the raw value.
        if(objParameter.getAm().getInt() == 1)
        {
          float currentTime;
          if(currentValue != 2.139095E09F)
          {
            if(currentValue < 0)
            {
              currentValue = 0;
            }
            currentTime = currentValue;
            if(compilation.objToolConfig.getClockFormat().getInt() == 0)
            {
              if(currentTime < 24)
              {
                if(currentTime == 0)
                {
                  currentTime = 12;
                  lcdBuffer = BLcdUtils.setDisplaySegments(118,
                                                           lcdBuffer);                   //AM/PM
                  lcdBuffer = BLcdUtils.clrDisplaySegment(117,
                                                          lcdBuffer);                   //AM/PM
                }
                else if((currentTime > 0) &&
                        (currentTime <= 11))
                {
                  lcdBuffer = BLcdUtils.setDisplaySegments(118,
                                                           lcdBuffer);                   //AM/PM
                  lcdBuffer = BLcdUtils.clrDisplaySegment(117,
                                                          lcdBuffer);                   //AM/PM
                }
                else
                {
                  lcdBuffer = BLcdUtils.clrDisplaySegment(118,
                                                          lcdBuffer);                   //AM/PM
                  lcdBuffer = BLcdUtils.setDisplaySegments(117,
                                                           lcdBuffer);                   //AM/PM
                  if(currentTime > 12)
                  {
                    currentTime = currentTime - 12;
                  }
                }
              }
              else
              {
                lcdBuffer = BLcdUtils.clrDisplaySegment(118,
                                                        lcdBuffer);                   //AM/PM
                lcdBuffer = BLcdUtils.clrDisplaySegment(117,
                                                        lcdBuffer);                   //AM/PM
              }
            }
          }
          else
          {
            currentTime = 2.139095E09F;
          }

          // The hour is formatted without decimals, using the given position mode.
          lcdBuffer = BLcdUtils.dispLabel7(BFtoa.fToa(currentTime,
                                                      0,
                                                      sbStrBuffer,
                                                      inMode),
                                           lcdBuffer);
        }
      }
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[55]);
      e.printStackTrace();
    }

  }     /* end of displayParameter */

  /**
   * Displays the parameter screen for the current parameter.
   */
  void displayParameterScreen()
  {
    // Draws the full parameter screen for paramIndex from a cleared buffer.
    try
    {
      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(0,
                                               lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(156,
                                               lcdBuffer);

      // The right arrow is shown only when the list being scrolled on the current screen has more
      // than one entry.
      if((screenState == 3) &&
         (BKFParameterConfigInfo.numberOfVisibleParameters > 1))
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(152,
                                                 lcdBuffer);
      }
      else if((screenState == 7) &&
              (BUIHelper.getNumberOfNonHiddenParametersInCategory(compilation) > 1))
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(152,
                                                 lcdBuffer);
      }
      else if((screenState == 5) &&
              (BUIHelper.getNumberOfNonHiddenParameters(compilation) > 1))
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(152,
                                                 lcdBuffer);
      }

      // Mode 3 makes displayParameter show the label and apply the editable checks.
      displayParameter(paramIndex,
                       3);

      refreshLcd(lcdBuffer);
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[62]);
      e.printStackTrace();
    }
  }

  /**
   * Sets the LCD displays to the home screen from the KF config parameters.
   * On the home screen the left and right and center keys are assigned a parameter
   * which is displayed using displayParameter().
   */
  void displayHome()
  {
    try
    {
      // Clears any pending notice flag, stops the refresh task and resets lcdMode before drawing.
      needsRefresh = false;
      lcdMode = 163;
      scheduleTask(3, 0L);

      int homeIdx = (int) compilation.objWMConfig.getCurrentHomeScreen().getInt();

      // A home screen index of 255 means none is chosen, so navigation is retried through the
      // navigation task instead of drawing.
      if(homeIdx == 255)
      {
        BUtilityClass.LOG.trace(strings[89]);
        navigationReady = false;
        scheduleTask(4, 1L);
      }
      else
      {
        lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);

        // Both states are set to 0 so the next key press resolves from the home screen.
        screenState = 0;
        previousScreen = 0;
        BHSOptions objHSOptions = (BHSOptions) compilation.objHSOptionsStore.get(strings[41] + homeIdx);

        leftKeyIndex = (int) objHSOptions.getLeftIndex().getInt();
        rightKeyIndex = (int) objHSOptions.getRightIndex().getInt();
        middleKeyIndex = (int) objHSOptions.getMiddleIndex().getInt();

        // Next see if an override is active, and display if so
        if(overrideOn)
        {
          // Bypass overrides show the remaining time of the confirmed option; other overrides show
          // the strings[87] label.
          if(bypassMode)
          {
            displayOverrideTime(savedOverrideIndex);
            lcdBuffer = BLcdUtils.setDisplaySegments(11,
                                                     lcdBuffer);
          }
          else
          {
            lcdBuffer = BLcdUtils.dispLabel7(new StringBuffer(strings[87]),
                                             lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(35,
                                                     lcdBuffer);
          }

          /* Override replaces the middle parameter */
          middleKeyIndex = 255;
        }

        dispHomeScreen(leftKeyIndex,
                       rightKeyIndex,
                       middleKeyIndex);

        // Order matters: calculateParameterStatistics runs before numberOfVisibleParameters is
        // read below.
        displayFanStatus();
        currentPvid = compilation.objToolConfig.getSysModeSetpointPVID().getInt();
        sysModeValue = readValue(currentPvid);
        displaySystemStatus();
        displayOccupancy();
        BUIHelper.calculateParameterStatistics(compilation);

        // Segment 154 needs both a system mode PVID and a visible parameter; segment 153 needs
        // only a visible parameter.
        if((compilation.objToolConfig.getSysModeSetpointPVID().getInt() != 0xFFFF) &&
           (BKFParameterConfigInfo.numberOfVisibleParameters > 0))
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(154,
                                                   lcdBuffer);
        }

        if(BKFParameterConfigInfo.numberOfVisibleParameters > 0)
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(153,
                                                   lcdBuffer);
        }
        refreshLcd(lcdBuffer);
      }
    }
    catch(Exception e)
    {
      // A failure part way through is only logged, and the LCD is not refreshed.
      BUtilityClass.LOG.trace(strings[88]);
      e.printStackTrace();
    }
  }

  /**
   * displayMainScreen() generates all the segments associated with the home
   * screen and also the parameters associated to the respective keys on the home LCD.
   */
  void displayMainScreen()
  {
    // Draws screen 1 from a cleared buffer: the home parameters, fan, system status, occupancy and
    // the indicators of what can be entered from here.
    try
    {
      float value = 0.0f;
      needsRefresh = false;

      // Both states are set to 1 so the next key press resolves from this screen.
      screenState = 1;
      previousScreen = screenState;

      lcdMode = 163;
      scheduleTask(3, 0L);

      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);

      int homeIdx = (int) compilation.objWMConfig.getCurrentHomeScreen().getInt();
      BHSOptions objHSOptions = (BHSOptions) compilation.objHSOptionsStore.get(strings[41] + homeIdx);

      leftKeyIndex = (int) objHSOptions.getLeftIndex().getInt();
      rightKeyIndex = (int) objHSOptions.getRightIndex().getInt();
      middleKeyIndex = (int) objHSOptions.getMiddleIndex().getInt();

      dispHomeScreen(leftKeyIndex,
                     rightKeyIndex,
                     middleKeyIndex);

      displayFanStatus();
      displaySystemStatus();

      // Occupancy is read straight from the status PVID, without the override priority rules of
      // displayOccupancy.
      if(compilation.objToolConfig.getOccupancyStatusPVID().getInt() != 0xFFFF)
      {
        currentPvid = compilation.objToolConfig.getOccupancyStatusPVID().getInt();
        value = readValue(currentPvid);
        if(value == 2.139095E09F)
        {
          clearOccupancySegments();
        }
        else if(value == compilation.objKFEnums.getOccOccupied().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(110,
                                                   lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(111,
                                                   lcdBuffer);
        }
        else if(value == compilation.objKFEnums.getOccUnoccupied().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(109,
                                                   lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(110,
                                                   lcdBuffer);
        }
        else if(value == compilation.objKFEnums.getOccStandby().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(108,
                                                   lcdBuffer);
        }
      }
      else
      {
        //Clear the old segments
        lcdBuffer = BLcdUtils.clrDisplaySegment(158,
                                                lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(35,
                                                lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(110,
                                                lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(111,
                                                lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(108,
                                                lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(109,
                                                lcdBuffer);
      }

      // Segment 3 only when there is more than one home option to choose from.
      if(hsOptionsCount > 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(3,
                                                 lcdBuffer);
      }

      if(BUIHelper.getNumberOfNonHiddenParameters(compilation) > 0)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(159,
                                                 lcdBuffer);
      }

      if(BUIHelper.getNumberOfNonHiddenCategories(compilation) > 0)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(155,
                                                 lcdBuffer);
      }
      refreshLcd(lcdBuffer);
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[81]);
      e.printStackTrace();
    }
  }

  /**
   * Display the Override Screen options on the LCD.
   */
  void displayOverrideScreen()
  {
    // Draws the option at overrideIndex and also decides occOverrideValue, bypassMode and the
    // starting overrideValue used when the option is confirmed.
    try
    {
      int i;
      float highLimit = 0.0f;
      float lowLimit = 0.0f;
      StringBuffer sbLabelName = null;
      StringBuffer sbData = new StringBuffer(strings[52]);
      // Reset on every draw so the flag reflects only the option now shown.
      bypassPending = false;

      lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);

      lcdBuffer = BLcdUtils.setDisplaySegments(0,
                                               lcdBuffer);
      lcdBuffer = BLcdUtils.setDisplaySegments(156,
                                               lcdBuffer);

      /* Check whether there are more than one options to display */
      if(overrideOptionsCount > 1)
      {
        BLcdUtils.setDisplaySegments(152,
                                     lcdBuffer);
      }

      /* retrieve the label name using labels handle index */
      BOverrideOptions objOverrideOption = (BOverrideOptions) compilation.objOverrideOptionsStore.get(strings[41] +
                                                                                                      overrideIndex);
      // The option's label index picks its name from the label store, then names shorter than
      // eight characters are padded with '\0'.
      int labelIndex = (int) objOverrideOption.getLabelIndex().getInt();
      BKFLable objLable = (BKFLable) compilation.objKFLabelStore.get(strings[41] + labelIndex);

      if(objLable != null)
      {
        sbLabelName = new StringBuffer(objLable.getLabelName().toString());
      }
      else
      {
        BUtilityClass.LOG.trace(strings[78]);
      }
      sbData.replace(0,
                     sbLabelName.length(),
                     sbLabelName.toString());

      int nameLength = objLable.getLabelName().toString().length();

      if(nameLength < 8)
      {
        /* Clear remaining LCD characters */
        for(i = nameLength; i <= 7; i++)
        {
          sbData.setCharAt(i,
                           '\0');
        }
      }
      lcdBuffer = BLcdUtils.dispLabel10(sbData,
                                        lcdBuffer);

      /* Refresh screen corresponding to its parameters */
      if(objOverrideOption.getOverride().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(35,
                                                 lcdBuffer);
      }
      if(objOverrideOption.getTimeRemaining().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(11,
                                                 lcdBuffer);
      }
      // Flags are checked in order Unoccupied, Standby, Occupied, so if several are set the last
      // matching one decides occOverrideValue.
      float mappedValue;
      if(objOverrideOption.getUnoccupied().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(109,
                                                 lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(110,
                                                 lcdBuffer);
        mappedValue = compilation.objKFEnums.getOccUnoccupied().getFloat();
        occOverrideValue = mappedValue;
      }
      if(objOverrideOption.getStandby().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(108,
                                                 lcdBuffer);
        mappedValue = compilation.objKFEnums.getOccStandby().getFloat();
        occOverrideValue = mappedValue;
      }
      if(objOverrideOption.getOccupied().getInt() == 1)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(110,
                                                 lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(111,
                                                 lcdBuffer);
        // An occupied option of type 0 maps to the bypass value instead of occupied.
        if(objOverrideOption.getOverrideType().getEnum().getOrdinal() == 0)
        {
          mappedValue = compilation.objKFEnums.getOccBypass().getFloat();
        }
        else
        {
          mappedValue = compilation.objKFEnums.getOccOccupied().getFloat();
        }
        occOverrideValue = mappedValue;
      }

      /* check Override Type */
      if(objOverrideOption.getOverrideType().getEnum().getOrdinal() == 0)
      {
        // With a bypass-time PVID configured and the occupied flag set, the amount starts at 0 and
        // bypassPending stops the minute task start from adding to it.
        bypassMode = true;
        if((compilation.objToolConfig.getNciBypassTimePVID().getInt() != 0xFFFF) &&
           (objOverrideOption.getOccupied().getInt() == 1))
        {
          overrideValue = 0.0f;
          bypassPending = true;
        }
        else
        {
          // Otherwise the amount becomes editable: the one-shot task is cancelled and the refresh
          // task started with lcdMode 162.
          if(lcdMode == 163)
          {
            BUtilityClass.LOG.trace(strings[77]);
            scheduleTask(0, 0L);

            lcdMode = 162;
            BUtilityClass.LOG.trace(strings[79]);
            scheduleTask(3, 1L);
          }

          /* Fetch limit */
          int limitIndex = (int) objOverrideOption.getLimitIndex().getInt();
          // A missing limits entry leaves both limits at 0, so the amount starts at 0.
          BLimits inLimits = (BLimits) compilation.objLimitsStore.get(strings[41] + limitIndex);

          if(inLimits != null)
          {
            highLimit = inLimits.getHighLimit().getFloat();
            lowLimit = inLimits.getLowLimit().getFloat();
          }
          else
          {
            BUtilityClass.LOG.trace(strings[76]);
          }

          // The editable amount starts at the option's low limit.
          overrideValue = lowLimit;
        }

        // The time is drawn before the final refresh; displayOverrideTime also refreshes on its
        // own.
        displayOverrideTime(overrideIndex);
      }
      else
      {
        // Only options of type 0 set bypassMode, which displayHome and displayOccupancy check.
        bypassMode = false;
      }
      objOverrideOption = (BOverrideOptions) compilation.objOverrideOptionsStore.get(strings[41] +
                                                                                     overrideIndex);

      refreshLcd(lcdBuffer);
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[75]);
      e.printStackTrace();
    }
  }

  /**
   * Find the system mode value and map it to LCD display segment. Also show which
   * one can be selected (or cycled through).
   */
  void displaySystemMode()
  {
    // Draws the system mode menu: the allowed modes from the tool config, then the current mode's
    // segment set again after the refresh task is restarted.
    try
    {
      StringBuffer sbStrBuffer = new StringBuffer(strings[74]);

      // The buffer is cleared only when coming from screen 0; otherwise the existing image is
      // drawn over.
      if(previousScreen == 0)
      {
        lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);
      }
      lcdBuffer = BLcdUtils.dispLabel10(sbStrBuffer,
                                        lcdBuffer);

      // Only display this menu if the SysMode PVID is configured
      if(compilation.objToolConfig.getSysModeSetpointPVID().getInt() != 0xFFFF)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(23,
                                                 lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(0,
                                                 lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(156,
                                                 lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(79,
                                                 lcdBuffer);

        // Turn off modes first, then on in the switch below
        lcdBuffer = BLcdUtils.clrDisplaySegment(59,
                                                lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(95,
                                                lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(83,
                                                lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(91,
                                                lcdBuffer);
        lcdBuffer = BLcdUtils.clrDisplaySegment(55,
                                                lcdBuffer);

        // Turn on the configured modes
        switch(compilation.objToolConfig.getSystemMode().getEnum().getOrdinal())
        {
          case 1:
            lcdBuffer = BLcdUtils.setDisplaySegments(83,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(59,
                                                     lcdBuffer);
            break;

          case 2:
            lcdBuffer = BLcdUtils.setDisplaySegments(83,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(95,
                                                     lcdBuffer);
            break;

          case 3:
            lcdBuffer = BLcdUtils.setDisplaySegments(83,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(59,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(95,
                                                     lcdBuffer);
            break;

          case 4:
            lcdBuffer = BLcdUtils.setDisplaySegments(83,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(59,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(95,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(91,
                                                     lcdBuffer);
            break;

          case 5:
            lcdBuffer = BLcdUtils.setDisplaySegments(83,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(59,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(95,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(91,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(55,
                                                     lcdBuffer);
            break;

          default:
            break;
        }

        // Flash the current mode
        if((sysModeValue) == compilation.objKFEnums.getSysModeOff().getFloat())
        {
          lcdMode = 83;
        }
        else if((sysModeValue) == compilation.objKFEnums.getSysModeAuto().getFloat())
        {
          lcdMode = 91;
        }
        else if((sysModeValue) == compilation.objKFEnums.getSysModeCool().getFloat())
        {
          lcdMode = 95;
        }
        else if((sysModeValue) == compilation.objKFEnums.getSysModeHeat().getFloat())
        {
          lcdMode = 59;
        }
        else if((sysModeValue) == compilation.objKFEnums.getSysModeEmrHeat().getFloat())
        {
          // Emergency heat also sets segment 59 as well as its own.
          lcdMode = 55;
          lcdBuffer = BLcdUtils.setDisplaySegments(59,
                                                   lcdBuffer);
        }

        BUtilityClass.LOG.trace(strings[73]);
        // Order is cancel the one-shot task, set the mode segment, then start the refresh task.
        scheduleTask(0, 0L);

        lcdBuffer = BLcdUtils.setDisplaySegments(lcdMode,
                                                 lcdBuffer);

        BUtilityClass.LOG.trace(strings[72]);
        scheduleTask(3, 1L);
      }

      // Segment 153 only when there is a visible parameter to move on to.
      if(BKFParameterConfigInfo.numberOfVisibleParameters > 0)
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(153,
                                                 lcdBuffer);
      }
      refreshLcd(lcdBuffer);
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[71]);
      e.printStackTrace();
    }
  }

  /**
   * The fan PVID is found through the tool config, then read in and displayed as Auto, ON,
   * OFF, or speed 1-3.
   */
  void displayFanStatus()
  {
    // Fan segments are drawn only when the fan PVID is configured and fan selection is not 0;
    // otherwise they are cleared.
    try
    {
      if((compilation.objToolConfig.getFanSetpointPVID().getInt() != 0xFFFF) &&
         (compilation.objToolConfig.getFanSelection().getEnum().getOrdinal() != 0))
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(4,
                                                 lcdBuffer);
        // Segment 2 is added only on screen 0.
        if(screenState == 0)
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(2,
                                                   lcdBuffer);
        }
        currentPvid = (int) compilation.objToolConfig.getFanSetpointPVID().getInt();

        // The value read here is what the left key on screen 0 cycles from.
        fanValue = readValue(currentPvid);

        if(fanValue == compilation.objKFEnums.getFanAuto().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(9,
                                                   lcdBuffer);
        }
        else if(fanValue == compilation.objKFEnums.getFanOff().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(10,
                                                   lcdBuffer);
        }

        else if(fanValue == compilation.objKFEnums.getFanOn().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(8,
                                                   lcdBuffer);
        }
        else if(fanValue == compilation.objKFEnums.getFan1().getFloat())
        {
          // Fan levels build up: level 1 sets 5, level 2 sets 5 and 6, level 3 sets 5, 6 and 7.
          lcdBuffer = BLcdUtils.setDisplaySegments(5,
                                                   lcdBuffer);
        }
        else if(fanValue == compilation.objKFEnums.getFan2().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(5,
                                                   lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(6,
                                                   lcdBuffer);
        }
        else if(fanValue == compilation.objKFEnums.getFan3().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(5,
                                                   lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(6,
                                                   lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(7,
                                                   lcdBuffer);
        }
      }
      else
      {
        clearFanSegments();
      }
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[58]);
      e.printStackTrace();
    }
  }

  void clearFanSegments()
  {
    // Clears every segment displayFanStatus can set, so switching fan selection to 0 leaves
    // nothing visible.
    try
    {

      lcdBuffer = BLcdUtils.clrDisplaySegment(4,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(2,
                                              lcdBuffer);

      lcdBuffer = BLcdUtils.clrDisplaySegment(9,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(8,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(10,
                                              lcdBuffer);

      lcdBuffer = BLcdUtils.clrDisplaySegment(5,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(6,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(7,
                                              lcdBuffer);
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[80]);
      e.printStackTrace();
    }
  }

  void displaySystemStatus()
  {
    // Clears all mode and status segments before redrawing, so a change of mode or status leaves
    // no stale segment.
    float instanceVar;

    try
    {
      clearSystemSegments();
      clearStatusSegments();

      /* Only display system mode if its PVID is configured */
      if(compilation.objToolConfig.getSysModeSetpointPVID().getInt() != 0xFFFF)
      {

        // Segment 144 is shown only on screen 0.
        if(screenState == 0)
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(144,
                                                   lcdBuffer);
        }

        lcdBuffer = BLcdUtils.setDisplaySegments(79,
                                                 lcdBuffer);

        currentPvid = compilation.objToolConfig.getSysModeSetpointPVID().getInt();
        // sysModeValue is refreshed here, so the value cycled on screen 2 starts from the stored
        // mode.
        sysModeValue = readValue(currentPvid);

        if(sysModeValue == compilation.objKFEnums.getSysModeOff().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(83,
                                                   lcdBuffer);
        }
        else if(sysModeValue == compilation.objKFEnums.getSysModeAuto().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(91,
                                                   lcdBuffer);
        }
        else if(sysModeValue == compilation.objKFEnums.getSysModeCool().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(95,
                                                   lcdBuffer);
        }
        else if(sysModeValue == compilation.objKFEnums.getSysModeHeat().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(59,
                                                   lcdBuffer);
        }
        else if(sysModeValue == compilation.objKFEnums.getSysModeEmrHeat().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(55,
                                                   lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(59,
                                                   lcdBuffer);
        }
      }

      //Show status only if configured
      if(compilation.objToolConfig.getSystemStatusPVID().getInt() != 0xFFFF)
      {
        // Status segments depend only on the status PVID; reheat sets both 67 and 71.
        lcdBuffer = BLcdUtils.setDisplaySegments(79,
                                                 lcdBuffer);

        currentPvid = compilation.objToolConfig.getSystemStatusPVID().getInt();
        instanceVar = readValue(currentPvid);
        if(instanceVar == compilation.objKFEnums.getSysStatusCool().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(67,
                                                   lcdBuffer);
        }
        else if(instanceVar == compilation.objKFEnums.getSysStatusHeat().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(71,
                                                   lcdBuffer);
        }
        else if(instanceVar == compilation.objKFEnums.getSysStatusReheat().getFloat())
        {
          lcdBuffer = BLcdUtils.setDisplaySegments(67,
                                                   lcdBuffer);
          lcdBuffer = BLcdUtils.setDisplaySegments(71,
                                                   lcdBuffer);
        }
      }
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[47]);
      e.printStackTrace();
    }
  }

  void clearSystemSegments()
  {
    // Covers every segment displaySystemStatus can set, plus 154 from displayHome.
    try
    {
      lcdBuffer = BLcdUtils.clrDisplaySegment(59,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(95,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(83,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(91,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(55,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(79,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(154,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(144,
                                              lcdBuffer);
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[93]);
      e.printStackTrace();
    }
  }

  void clearStatusSegments()
  {
    // Clears only the two status segments, leaving mode segments alone.
    lcdBuffer = BLcdUtils.clrDisplaySegment(67,
                                            lcdBuffer);
    lcdBuffer = BLcdUtils.clrDisplaySegment(71,
                                            lcdBuffer);
  }

  /*
   * OCCUPANCY and OVERRIDES
   * Only display the Occupancy Mode if a point is mapped,
   * whether that value represents unoccupied, standby, or occupied is handled in
   * the display function
   */
  void displayOccupancy()
  {
    // Override indicators are handled only on screen 0; occupancy segments are cleared and redrawn
    // on every call.
    float value;

    try
    {
      // With the override PVID configured and options present, segment 158 is always shown and the
      // others mark an active override.
      if(screenState == 0)
      {
        /* If an override has been configured with at least 1 option */
        if((compilation.objToolConfig.getOccupancyOverridePVID().getInt() != 0xFFFF) &&
           (overrideOptionsCount > 0))
        {
          /* check if the override is in effect */
          if(overrideOn)
          {
            lcdBuffer = BLcdUtils.setDisplaySegments(156,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(158,
                                                     lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(35,
                                                     lcdBuffer);
            if(bypassMode)
            {
              lcdBuffer = BLcdUtils.setDisplaySegments(11,
                                                       lcdBuffer);
            }
          }
          else /* override removed */
          {
            lcdBuffer = BLcdUtils.clrDisplaySegment(156,
                                                    lcdBuffer);
            lcdBuffer = BLcdUtils.setDisplaySegments(158,
                                                     lcdBuffer);
          }
        }
        /*
         * No overrides defined or used, so remove these elements
         * from display
         */
        else
        {
          lcdBuffer = BLcdUtils.clrDisplaySegment(158,
                                                  lcdBuffer);
          lcdBuffer = BLcdUtils.clrDisplaySegment(156,
                                                  lcdBuffer);
          lcdBuffer = BLcdUtils.clrDisplaySegment(35,
                                                  lcdBuffer);
          lcdBuffer = BLcdUtils.clrDisplaySegment(11,
                                                  lcdBuffer);
        }
      }

      // Cleared before the decision below, so no occupancy segment remains when no status PVID is
      // configured.
      lcdBuffer = BLcdUtils.clrDisplaySegment(110,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(111,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(108,
                                              lcdBuffer);
      lcdBuffer = BLcdUtils.clrDisplaySegment(109,
                                              lcdBuffer);

      if(compilation.objToolConfig.getOccupancyStatusPVID().getInt() != 0xFFFF)
      {
        /* Fetch pv */
        currentPvid = compilation.objToolConfig.getOccupancyStatusPVID().getInt();
        // The status is read first because it is shown whenever no override takes priority.
        value = readValue(currentPvid);

        if(compilation.objToolConfig.getOccupancyOverridePVID().getInt() != 0xFFFF)
        {
          currentPvid = compilation.objToolConfig.getOccupancyOverridePVID().getInt();
          occOverrideValue = readValue(currentPvid);

          // Commanded override 0 gives the status priority; any other value shows the override
          // value while one is active.
          if(compilation.objToolConfig.getCommandedOverride().getInt() == 0)
          {
            /* The occupancy status has higher priority than the Override */
            displayOccupancyValue(value);
          }
          else /* Commanded Override has higher priority */
          {
            if(overrideOn)
            {
              displayOccupancyValue(occOverrideValue);
            }
            else
            {
              displayOccupancyValue(value);
            }
          }
        }
        else /* There is an Occupancy Status PVID but no Override PVID */
        {
          displayOccupancyValue(value);
        }
      }
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[91]);
      e.printStackTrace();
    }
  }

  void displayOccupancyValue(float inValue)
  {
    try
    {
      // The unreadable-value marker from readValue clears the occupancy segments.
      if(inValue == 2.139095E09F)
      {
        clearOccupancySegments();
      }
      else if(inValue == compilation.objKFEnums.getOccOccupied().getFloat() ||
              inValue == compilation.objKFEnums.getOccBypass().getFloat())
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(110,
                                                 lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(111,
                                                 lcdBuffer);
      }
      else if(inValue == compilation.objKFEnums.getOccUnoccupied().getFloat())
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(109,
                                                 lcdBuffer);
        lcdBuffer = BLcdUtils.setDisplaySegments(110,
                                                 lcdBuffer);
      }
      else if(inValue == compilation.objKFEnums.getOccStandby().getFloat())
      {
        lcdBuffer = BLcdUtils.setDisplaySegments(108,
                                                 lcdBuffer);
      }
      else
      {
        // Values matching no enum also clear the segments.
        clearOccupancySegments();
      }
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[48]);
      e.printStackTrace();
    }
  }

  void clearOccupancySegments()
  {
    // Clears all four occupancy segments.
    lcdBuffer = BLcdUtils.clrDisplaySegment(110,
                                            lcdBuffer);
    lcdBuffer = BLcdUtils.clrDisplaySegment(111,
                                            lcdBuffer);
    lcdBuffer = BLcdUtils.clrDisplaySegment(108,
                                            lcdBuffer);
    lcdBuffer = BLcdUtils.clrDisplaySegment(109,
                                            lcdBuffer);
  }

  void displayOverrideTime(int inOverrideIndex)
  {
    // Draws the override amount for an option; only type 0 options are drawn, and other types
    // leave the buffer and LCD untouched.
    StringBuffer sbOverrideValue;
    int hrs;
    int mins;
    int mappedType;

    try
    {
      StringBuffer sbStrBuffer_Override = new StringBuffer(strings[50]);
      BOverrideOptions objOverrideOption =
        (BOverrideOptions) compilation.objOverrideOptionsStore.get(strings[41] + inOverrideIndex);

      mappedType = (int) objOverrideOption.getOverrideType().getNumeric();

      if(mappedType == 0)
      {
        // Colon options treat the amount as minutes; for example 135 gives 2 h 15 min, shown as
        // 2.15.
        if(objOverrideOption.getColon().getInt() == 1)
        {
          /* time display as hh.mm */
          lcdBuffer = BLcdUtils.setDisplaySegments(120,
                                                   lcdBuffer);

          hrs = (int) overrideValue / 60;
          mins = (int) overrideValue % 60;

          float instanceVar = hrs + mins / 100.0F;
          BUtilityClass.LOG.trace(strings[82] + hrs + strings[83] + mins + strings[86] + instanceVar);
          // Amounts over 99 h 59 min do not fit, so strings[84] is shown instead; for example 6000
          // minutes gives 100.0.
          if(instanceVar > 99.59)
          {
            sbOverrideValue = new StringBuffer(strings[84]);
          }
          else
          {
            sbOverrideValue = BFtoa.fToa(instanceVar,
                                         2,
                                         sbStrBuffer_Override,
                                         2);
          }
          lcdBuffer = BLcdUtils.dispLabel7(sbOverrideValue,
                                           lcdBuffer);

          // showNumeric tells scheduleTask case 5 whether to add a minute when the minute task
          // starts.
          showNumeric = false;
        }
        else                    //show numeric
        {
          // Options without a colon show the amount as a whole number.
          sbOverrideValue = BFtoa.fToa(overrideValue,
                                       0,
                                       sbStrBuffer_Override,
                                       2);

          lcdBuffer = BLcdUtils.dispLabel7(sbOverrideValue,
                                           lcdBuffer);
          showNumeric = true;
        }
        refreshLcd(lcdBuffer);
      }
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[85]);
      e.printStackTrace();
    }
  }

  void clearLcd()
  {
    // Pushes a blank image at once, before the caller draws the notice.
    lcdBuffer = BLcdUtils.clearLCDBuffer(lcdBuffer);

    refreshLcd(lcdBuffer);
  }

  /**
   * Schedules (non-zero time, in seconds) or cancels (zero time) the task of the given type.
   */
  public void scheduleTask(int inTaskType,
                           long inTaskTime)
  {
    // Task types: 0 one-shot, 3 refresh, 4 navigation, 5 minute tick; inTaskTime is in seconds, 0
    // cancels, and types 1 and 2 are ignored.
    try
    {
      // Seconds to milliseconds: for example 2 becomes 2000 ms.
      long delay = inTaskTime * 1000L;
      BUtilityClass.LOG.trace(strings[16] + delay);
      switch(inTaskType)
      {
        case 0:
          if(inTaskTime != 0L)
          {
            try
            {
              BUtilityClass.LOG.trace(strings[31] + Thread.currentThread().getName());
              // java.util.Timer rejects a task that is already scheduled or cancelled with
              // IllegalStateException, which is handled below.
              oneShotTimer.schedule(oneShotTask,
                                    delay);
            }
            catch(Exception e)
            {
              BUtilityClass.LOG.trace(strings[17]);
              // The rejected task is cancelled and a fresh OneShotTask scheduled in its place.
              if(oneShotTask.cancel())
              {
                BUtilityClass.LOG.trace(strings[18]);
              }
              else
              {
                BUtilityClass.LOG.trace(strings[29]);
              }
              try
              {
                BUtilityClass.LOG.trace(strings[25]);
                oneShotTask = new OneShotTask(this);
                oneShotTimer.schedule(oneShotTask,
                                      delay);
              }
              catch(RuntimeException x)
              {
                x.printStackTrace();
                BUtilityClass.LOG.trace(strings[12]);
              }
            }
          }
          else // 0 Time Cancel the task
          {
            try
            {
              BUtilityClass.LOG.trace(strings[3] + Thread.currentThread().getName());
              if(oneShotTask.cancel())
              {
                BUtilityClass.LOG.trace(strings[23]);
              }
              else
              {
                BUtilityClass.LOG.trace(strings[32]);
              }
              // A new instance replaces the cancelled one so later schedule calls can succeed.
              oneShotTask = new OneShotTask(this);
            }
            catch(RuntimeException e)
            {
              e.printStackTrace();
            }
          }
          break;

        case 3:
          if(inTaskTime != 0L)
          {
            try
            {
              BUtilityClass.LOG.trace(strings[10] + Thread.currentThread().getName());
              // The delay argument is ignored here; the refresh task always starts after
              // refreshPeriod and repeats every refreshPeriod (500 ms).
              refreshTimer.scheduleAtFixedRate(refreshTask,
                                               refreshPeriod,
                                               refreshPeriod);
            }
            catch(Exception e)
            {
              BUtilityClass.LOG.trace(strings[20]);
              // On failure the task is only cancelled; a fresh RefreshTask is created only on the
              // zero-time path below.
              if(refreshTask.cancel())                           //Returns true if removed from task queue
              {
                BUtilityClass.LOG.trace(strings[5]);
              }
              else
              {
                BUtilityClass.LOG.trace(strings[8]);
              }
            }
          }
          else // 0 Time Cancel the task
          {
            try
            {
              BUtilityClass.LOG.trace(strings[4] + Thread.currentThread().getName());
              if(refreshTask.cancel())                           //Returns true if removed from task queue
              {
                BUtilityClass.LOG.trace(strings[0]);
              }
              else
              {
                BUtilityClass.LOG.trace(strings[22]);
              }
              // A new instance replaces the cancelled one so the next start call can schedule it.
              refreshTask = new RefreshTask(this);
            }
            catch(RuntimeException e)
            {
              e.printStackTrace();
            }
          }
          break;

        case 4:
          if(inTaskTime != 0L)
          {
            BUtilityClass.LOG.trace(strings[19]);
            try
            {
              // Starts after the given delay and repeats every refreshPeriod * 2, which is 1000
              // ms.
              navigationTimer.schedule(navigationTask,
                                       delay,
                                       refreshPeriod * 2);
            }
            catch(Exception e)
            {
              BUtilityClass.LOG.trace(strings[14]);
              if(navigationTask.cancel())
              {
                BUtilityClass.LOG.trace(strings[15]);
              }
              else
              {
                BUtilityClass.LOG.trace(strings[13]);
              }
              try
              {
                BUtilityClass.LOG.trace(strings[28]);
                // A rejected navigation task is replaced and scheduled again with the same timing.
                navigationTask = new NavigationTask(this);
                navigationTimer.schedule(navigationTask,
                                         delay,
                                         refreshPeriod * 2);
              }
              catch(RuntimeException x)
              {
                x.printStackTrace();
                BUtilityClass.LOG.trace(strings[34]);
              }
            }
          }
          else // 0 Time ,Cancel the scheduled task
          {
            try
            {
              if(navigationTask.cancel())
              {
                BUtilityClass.LOG.trace(strings[7]);
              }
              else
              {
                BUtilityClass.LOG.trace(strings[11]);
              }
              // A new instance replaces the cancelled one for the next scheduling call.
              navigationTask = new NavigationTask(this);
            }
            catch(RuntimeException e)
            {
              e.printStackTrace();
            }
          }
          break;

        case 5:
          if(inTaskTime != 0L)
          {

            BUtilityClass.LOG.trace(strings[30] + delay + strings[9] + Thread.currentThread().getName());
            try
            {
              // A minute is added to the amount on each start request unless it is shown as a
              // number or a bypass is pending; the addition happens even if scheduling then fails.
              if(!showNumeric && !bypassPending)
              {
                overrideValue += 1.0F;
              }

              // The delay argument is ignored: the minute task runs at once and then every 60000
              // ms.
              minuteTimer.scheduleAtFixedRate(minuteTickTask,
                                              0L,
                                              60000L /* 1 minute */);
            }
            catch(Exception e)
            {
              BUtilityClass.LOG.trace(strings[24]);
              if(minuteTickTask.cancel())
              {
                BUtilityClass.LOG.trace(strings[2]);
              }
              else
              {
                BUtilityClass.LOG.trace(strings[33]);
              }
              try
              {
                BUtilityClass.LOG.trace(strings[26]);
                // A rejected minute task is replaced and scheduled again with the same timing.
                minuteTickTask = new MinuteTickTask(this);
                minuteTimer.scheduleAtFixedRate(minuteTickTask,
                                                0L,
                                                60000L /* 1 minute */);
              }
              catch(RuntimeException x)
              {
                x.printStackTrace();
                BUtilityClass.LOG.trace(strings[6]);
              }
            }
          }
          else // 0 Time Cancel the scheduled task
          {
            // Cancelling the minute task also resets minutesRemaining to 1440.
            minutesRemaining = 1440;
            try
            {
              if(minuteTickTask.cancel())
              {
                BUtilityClass.LOG.trace(strings[27]);
              }
              else
              {
                BUtilityClass.LOG.trace(strings[21]);
              }
              minuteTickTask = new MinuteTickTask(this);
            }
            catch(RuntimeException e)
            {
              e.printStackTrace();
            }
          }
          break;

        // Unknown task types are ignored without logging.
        default: break; // invalid task request
      }
    }
    catch(Exception eOuter)
    {
      // Exceptions from outside the inner handlers, such as a timer already set to null, end up
      // here.
      BUtilityClass.LOG.trace(strings[1]);
      eOuter.printStackTrace();
    }
  }

  void refreshLcd(BBitSet inLcdBuffer)
  {
    // Needs setKFDisplayObject to have been called; a missing display throws NullPointerException
    // into the caller's catch block.
    display.refresh(inLcdBuffer);
  }

  /**
   * Checks whether the given parameter can be edited on the current screen.
   *
   * @param inParamIdx The parameter that is being queried.
   *
   * @return True if the parameter is editable and false if it can not be
   *          edited.
   */
  boolean isParamEditable(int inParamIdx)
  {
    // Decides editability from the screen and the parameter's editable flag and limit index; a
    // limit index of 255 always makes it read-only.
    BParameter objParam = null;
    boolean result = false;

    objParam = (BParameter) compilation.objParameterStore.get(strings[41] + inParamIdx);

    // On screens other than 0 and 3, only screens 1 and 7 can edit, and there the editable flag is
    // not consulted.
    if((screenState != 0) &&
       (screenState != 3))
    {
      if(((screenState == 1) ||
          (screenState == 7)) &&
         (objParam.getLimitIndex().getInt() != 255))
      {
        result = true;
      }
    }
    else if((objParam.getEditable().getInt() == 1) &&
            (objParam.getLimitIndex().getInt() != 255))
    {
      result = true;
    }

    return result;
  }

  float readValue(int inPVID)
  {

    // The low 12 bits index within the source; the high nibble selects the source, for example
    // 0x3005 reads set point entry 5 and 0x4001 the humidity calibration.
    int featureIdx = inPVID & 0xFFF;
    float value = 0f;

    switch(inPVID & 0xF000)
    {
      case 0x3000: //Private Set Points
        BWMSetPoints objSetpoint =
          (BWMSetPoints) compilation.objWMSetPointsStore.get(strings[41] + featureIdx);
        // A missing set point entry reads as 0.
        if(objSetpoint != null)
        {
          value = objSetpoint.getValue().getFloat();
        }
        return value;

      case 0x4000: // Sensor Calibration Offsets
        if(featureIdx == 0)
        {
          value = compilation.objSensorCalibration.getTempCalibration().getFloat();
        }
        else if(featureIdx == 1)
        {
          value = compilation.objSensorCalibration.getHumidityCalibration().getFloat();
        }
        else if(featureIdx == 2)
        {
          value = compilation.objSensorCalibration.getCo2Calibration().getFloat();
        }
        // Calibration indices other than 0 to 2 read as 0.
        return value;

      default:
        // Every other source, including the 0xFFFF marker for an unconfigured PVID, returns the
        // marker value that display code checks for.
        return 2.139095E09F;
    }
  }

  boolean writeValue(int inPVID,
                     float inValue)
  {
    // Uses the same PVID split as readValue; the return value is true only when a stored value
    // actually changed, which the key handlers use to set needsRefresh.
    int featureIdx = inPVID & 0xFFF;

    switch(inPVID & 0xF000)
    {
      case 0x3000: //Private Set Points
        BWMSetPoints objSetpoint =
          (BWMSetPoints) compilation.objWMSetPointsStore.get(strings[41] + featureIdx);
        if(objSetpoint != null)
        {
          if(objSetpoint.getValue().getFloat() != inValue)
          {
            BUtilityClass.LOG.trace(strings[68]);
            objSetpoint.setValue(BLonFloat.make(inValue));
            // The modified entry is set back into the store under the same key.
            compilation.objWMSetPointsStore.set(strings[41] + featureIdx,
                                                objSetpoint);
            return true;
          }
          return false;
        }
        BUtilityClass.LOG.trace(strings[69]);
        return false;

      case 0x4000: // Sensor Calibration Offsets
        if(featureIdx == 0)
        {
          if(compilation.objSensorCalibration.getTempCalibration().getFloat() != inValue)
          {
            BUtilityClass.LOG.trace(strings[68]);
            compilation.objSensorCalibration.setTempCalibration(BLonFloat.make(inValue));
            return true;
          }
          return false;
        }
        if(featureIdx == 1)
        {
          if(compilation.objSensorCalibration.getHumidityCalibration().getFloat() != inValue)
          {
            BUtilityClass.LOG.trace(strings[68]);
            compilation.objSensorCalibration.setHumidityCalibration(BLonFloat.make(inValue));
            return true;
          }
          return false;
        }
        if(featureIdx == 2)
        {
          if(compilation.objSensorCalibration.getCo2Calibration().getFloat() != inValue)
          {
            BUtilityClass.LOG.trace(strings[68]);
            compilation.objSensorCalibration.setCo2Calibration(BLonFloat.make(inValue));
            return true;
          }
          return false;
        }
        // Calibration indices other than 0 to 2 are not written.
        return false;

      default:
        // Unhandled sources, including 0xFFFF, are never written and report no change.
        return false;
    }
  }

  protected void finalize()
  {
    try
    {
      // Stops the timers when the object is garbage-collected.
      BUtilityClass.LOG.trace(strings[90]);
      cancelAllTimers();
    }
    catch(RuntimeException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * java.util.Timer.cancel discards scheduled tasks and ends the timer thread; setting each field
   * to null prevents a second cancel, and scheduling fails until initTimers creates new timers.
   */
  public void cancelAllTimers()
  {
    try
    {
      BUtilityClass.LOG.trace(strings[64]);
      if(oneShotTimer != null)
      {
        oneShotTimer.cancel();
        oneShotTimer = null;
      }
      if(refreshTimer != null)
      {
        refreshTimer.cancel();
        refreshTimer = null;
      }
      if(navigationTimer != null)
      {
        navigationTimer.cancel();
        navigationTimer = null;
      }
      if(minuteTimer != null)
      {
        minuteTimer.cancel();
        minuteTimer = null;
      }
    }
    catch(RuntimeException e)
    {
      // Failures are only logged; timers already cancelled stay null.
      BUtilityClass.LOG.trace(strings[65]);
    }
  }

  /**
   * Chooses a scale of 1, 10 or 100 from currentValue and the Decimal1 or Decimal2 flag of
   * paramIndex; modes other than 2 and 3 always get 1.
   */
  int calcDecimalScale(int older,
                       int mode)
  {

    int decimalScale = 1;
    BParameter objParameter = null;

    if((mode == 2) ||
       (mode == 3))
    {
      objParameter = (BParameter) compilation.objParameterStore.get(strings[41] + paramIndex);

      // Decimal1: values below -99.9 or above 999.9 get scale 10, which drops the decimal; for
      // example 1200 gives 10.
      if(objParameter.getDecimal1().getInt() == 1)
      {
        if(currentValue < -99.9f)
        {
          decimalScale = 10;
        }
        else if(currentValue > 999.9)
        {
          decimalScale = 10;
        }
      }
      else if(objParameter.getDecimal2().getInt() == 1)
      {
        // Decimal2 ranges: (999.9, 9999] gives 100, (99.99, 999.9] gives 10 and (-9.99, 99.99]
        // gives 1; for example 42.5 gives 1 and two decimals.
        if(currentValue > 999.9 &&
           currentValue <= 9999.0)
        {
          decimalScale = 100;
        }
        else if(currentValue > 99.99 &&
                currentValue <= 999.9)
        {
          decimalScale = 10;
        }
        else if(currentValue > -9.99 &&
                currentValue <= 99.99)
        {
          decimalScale = 1;
        }
        else if(currentValue >= -99.99 &&
                currentValue < -9.99)
        {
          // Negative ranges: [-99.99, -9.99) gives 10 and [-999.99, -99.99) gives 100; values
          // outside every range keep scale 1.
          decimalScale = 10;
        }
        else if(currentValue >= -999.99 &&
                currentValue < -99.99)
        {
          decimalScale = 100;
        }
      }
    }
    return decimalScale;
  }

  /**
   * Package-level static accessors read and write the given instance's fields directly, giving
   * code outside the instance access to its private state.
   */
  static int getTempState(BKFStateMachine machine)
  {
    return machine.tempState;
  }

  static void setTempState(BKFStateMachine machine, int value)
  {
    machine.tempState = value;
  }

  static int getLcdMode(BKFStateMachine machine)
  {
    return machine.lcdMode;
  }

  static int getSelectedParam(BKFStateMachine machine)
  {
    return machine.selectedParam;
  }

  static BBitSet getLcdBuffer(BKFStateMachine machine)
  {
    return machine.lcdBuffer;
  }

  static void setLcdBuffer(BKFStateMachine machine, BBitSet value)
  {
    machine.lcdBuffer = value;
  }

  static int getScreenState(BKFStateMachine machine)
  {
    return machine.screenState;
  }

  static float getCurrentValue(BKFStateMachine machine)
  {
    return machine.currentValue;
  }

  static void setCurrentValue(BKFStateMachine machine, float value)
  {
    machine.currentValue = value;
  }

  static boolean isShowNumeric(BKFStateMachine machine)
  {
    return machine.showNumeric;
  }

  static float getOverrideValue(BKFStateMachine machine)
  {
    return machine.overrideValue;
  }

  static void setOverrideValue(BKFStateMachine machine, float value)
  {
    machine.overrideValue = value;
  }

  static int getMinutesRemaining(BKFStateMachine machine)
  {
    return machine.minutesRemaining;
  }

  static void setMinutesRemaining(BKFStateMachine machine, int value)
  {
    machine.minutesRemaining = value;
  }

  static void setOverrideOn(BKFStateMachine machine, boolean value)
  {
    machine.overrideOn = value;
  }

  static BKFCompilation getCompilation(BKFStateMachine machine)
  {
    return machine.compilation;
  }

  static int getCurrentPvid(BKFStateMachine machine)
  {
    return machine.currentPvid;
  }

  static void setCurrentPvid(BKFStateMachine machine, int value)
  {
    machine.currentPvid = value;
  }

  /**
   * Loads the named class; unless keepArray is set, the component type of the
   * named array class is returned.
   */
  static Class classForName(String name, boolean keepArray)
  {
    // Every call in this class passes false, so the element type of the named array class is what
    // gets returned and cached.
    try
    {
      Class loaded = Class.forName(name);
      return keepArray ? loaded : loaded.getComponentType();
    }
    catch(ClassNotFoundException e)
    {
      // The checked exception is turned into an error, which during static initialization makes
      // loading of this class fail.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // instance initializers for BKFStateMachine
  private final void initFields()
  {
    // Task instances are created here, before any timer exists, so scheduleTask always has a task
    // to schedule or cancel.
    this.needsRefresh        = false;
    this.navigationReady     = true;
    this.refreshTask         = new RefreshTask(this);
    this.navigationTask      = new NavigationTask(this);
    this.minuteTickTask      = new MinuteTickTask(this);
    this.oneShotTask         = new OneShotTask(this);
    this.lcdMode             = 163;
  }

  public BKFStateMachine()
  {
    // Must run first so the tasks and lcdMode are set before the fields below.
    initFields();

    leftKeyIndex      = 0;
    rightKeyIndex     = 0;
    middleKeyIndex    = 0;
    paramIndex        = 0;
    overrideIndex     = 0;
    savedOverrideIndex = 0;
    tempState         = 0;
    needsRefresh      = false;
    // Starts with no segments set; the first draw clears it again anyway.
    lcdBuffer         = BBitSet.EMPTY;
    // Matches the value that cancelling the minute task restores.
    minutesRemaining  = 1440;
    tempState         = 0;
    currentPvid       = 2139095038;
    bypassPending     = false;
  }

  private static char[] prepare(String s)
  {
    char[] chars = s.toCharArray();
    if(chars.length < 2)
    {
      chars[0] ^= 0x18;
    }
    return chars;
  }

  /**
   * Transforms the characters in place with an XOR whose key depends on the position modulo 5,
   * then returns the interned string.
   */
  private static String decode(char[] chars)
  {
    for(int i = 0; i < chars.length; i++)
    {
      int key;
      switch(i % 5)
      {
        case 0:
          key = 61;
          break;
        case 1:
          key = 114;
          break;
        case 2:
          key = 110;
          break;
        case 3:
          key = 3;
          break;
        default:
          key = 24;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
