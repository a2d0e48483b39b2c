/*
 * Checks a controller application or macro against the limits of a chosen controller model and
 * keeps the derived memory usage in its properties. A run loads a model-specific validator through
 * loadModel and adds it as a child slot. It runs the link, memory, block, network variable, IO and
 * alarm checks on that child; each check logs errors and ORs bits into validationError, and the
 * child is then removed and returned. Every check reads macro, modelName2, objSelectedParser,
 * resourceManager and lexicon, so setDataMembers or a method that sets them itself must run first.
 * Other members rebuild fixed network variables and reassign IO terminals after a model change.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Set;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import java.io.File;
import java.io.FileWriter;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.library.BISubApplication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BPointManager;
import javax.baja.sys.BDouble;
import javax.baja.util.Array;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Knob;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BSchedule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import javax.baja.control.BNumericPoint;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BString;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.datatypes.BImportParameters;
import javax.baja.lonworks.proxy.BLonPointDeviceExt;
import javax.baja.lonworks.proxy.BLonPointFolder;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BInteger;
import javax.baja.workbench.view.BWbView;
import javax.baja.xml.XElem;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOClassficationEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BEncode;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.space.BComponentSpace;
import java.util.Stack;
import java.util.TreeMap;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BAverage;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BMaximum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BMinimum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BEnumDIInputType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BAdd;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BDivide;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BMultiply;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BRatio;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BSubtract;
import javax.baja.status.BStatus;

/**
 * Baja component whose frozen properties publish the latest memory usage figures and whose actions
 * route units checks through invoke, so outside callers reach doValidateNetworkVariable and the
 * other do-methods through the framework's action dispatch. The checks share plain instance fields
 * such as macro, modelName2, resourceManager and the usage counters, so two runs on one instance
 * overwrite each other's state.
 */
public class BValidator 
    extends BComponent
    implements IValidator
{
	/************************************************
	Types
	************************************************/
	public static final Property ActualFloatUsage;
	public static final Property ActualByteUsage;
	public static final Property ActualFlashUsage;
	public static final Property ActualNVRAMUsage;
	public static final Property ActualLoopStaticUsage;
	public static final Property PotentialFloatUsage;
	public static final Property PotentialByteUsage;
	public static final Property PotentialFlashUsage;
	public static final Property PotentialNVRAMUsage;
	public static final Property PotentialLoopStaticUsage;
	/**
	 * Receives floatErrorCount, the weighted pool total computed at the end of resetCounters;
	 * validateMemoryUsage compares that same total against a model limit before any property is
	 * read back.
	 */
	public static final Property PoolCount;
	public static final Property LoopStaticCount;
	public static final Property FDCount;
	public static final Property GPRefreshCount;
	public static final Property SnapShotCount;
	public static final Property MTONvCount;
	public static final Property PwmCount;
	public static final Property FloatingMotorCount;
	/**
	 * Model name stored by both validateLogic overloads and read back by doValidateLogic, which
	 * receives only the component through the action and so needs the model from this slot.
	 */
	public static final Property OldModel;
	/**
	 * Bitmask of failed check groups: validateMemoryUsage sets 1, listInvalidPoints sets 2 for IO
	 * points and 4 for network variable points, the units do-methods set 8,
	 * validateNetworkVariables sets 0x10, validateFunctionBlocks sets 0x20 and listUnusedBlocks
	 * sets 0x40. doValidateLogic writes 0xFFFF when a check failed without leaving any bit other
	 * than 0x40.
	 */
	public static final Property validationError;
	/**
	 * Holds the logger that every check writes errors, warnings and actions to; getSpyderLogger
	 * and setSpyderLogger expose it through the logger interface.
	 */
	public static final Property logger;

	/**
	 * Actions whose do-methods add or remove the units of one network variable or modulating IO in
	 * the child units validator; the validate actions answer BBoolean.FALSE on the first
	 * conflicting unit, the delete actions return nothing.
	 */
	public static final Action validateNetworkVariable;
	public static final Action deleteNetworkVariable;
	public static final Action validateModulatingInput;
	public static final Action deleteModulatingInput;
	public static final Action validateModulatingOutput;
	public static final Action deleteModulatingOutput;
	public static final Action validateLogic;
	public static final Action getUnitsValidatorAction;
	public static final Action setUnitsValidatorAction;

	public static final Type TYPE;

	String modelName;
	String applicationType;
	/**
	 * Application or macro being validated; validateNetworkVariables, validateInputsAndOutputs,
	 * validateFixedNvs and validateAlarms cast it to BIApplication, so they need an application
	 * rather than a plain macro.
	 */
	BIMacro macro;
	String initialValid;
	/**
	 * Both parser fields are filled from BXL10NextGenParser.getInstance(); limits for the model
	 * being validated are read through objSelectedParser with modelName2, and per-controller
	 * details through objModelParser with the macro's own controller model.
	 */
	public BXL10NextGenParser objModelParser;
	public BXL10NextGenParser objSelectedParser;
	public BNvUnitsParser objUnitsParser;
	public ModelIOParser objIOParser;
	Set nameSet;
	Map valueMap;
	/**
	 * Usage counters; resetCounters zeroes the ones it uses, refills them from the logic blocks
	 * and copies them into the matching properties.
	 */
	int actualFloatUsage;
	int actualByteUsage;
	int actualFlashUsage;
	int actualNvramUsage;
	int actualLoopStaticUsage;
	int potentialFloatUsage;
	int potentialByteUsage;
	int potentialFlashUsage;
	int potentialNvramUsage;
	int potentialLoopStaticUsage;
	int poolCount;
	int loopStaticCount;
	int fdCount;
	int gpRefreshCount;
	int snapShotCount;
	int mtoNvCount;
	int pwmCount;
	int floatingMotorCount;
	int errorCount;
	/**
	 * Model-specific validator created by loadModel, held as a child slot while doValidateLogic
	 * runs its checks and returned afterwards; the wrapper methods delegate their checks to it.
	 */
	IValidator parentValidator;
	Class pointInterfaceClass;
	/**
	 * Resource manager of the macro; it resolves the real source of links and real target of
	 * knobs, tracks pin availability and receives memory figures. Several public methods reassign
	 * it from the application they are given, and isPinOfSameType replaces it with this
	 * validator's parent.
	 */
	BIResourceManager resourceManager;
	/**
	 * Cached reference to the child units validator slot; every do-method re-reads the slot before
	 * use, so a value replaced through setUnitsValidator or the set action is picked up on the
	 * next call.
	 */
	BUnitsValidator unitsValidator;
	/**
	 * Copy of the units validator taken by validateUnitsStore before trial updates and written
	 * back afterwards, so the trial leaves the store as it was.
	 */
	BUnitsValidator secondaryUnitsValidator;
	/**
	 * Block configuration helper loaded per block of one type inside resetCounters; if loading
	 * fails the field keeps whatever it held before and that earlier helper is used.
	 */
	IFunctionBlockConfig functionBlockConfig;
	/**
	 * Report writers opened by createFiles and closed by closeFiles with the same selector: 0 for
	 * outWriter, 1 for logWriter.
	 */
	PrintWriter outWriter;
	PrintWriter logWriter;
	Lexicon lexicon;
	/**
	 * Element classes cached on first use by listUnusedBlocks and listInvalidPoints through
	 * loadClassByName.
	 */
	static Class blockClass;
	static Class stringClass;
	static Class parserClass;
	static Class macroClass;
	static Class validatorTypeClass;

	// Message table, decoded when the class is loaded
	private static final String[] encodedStrings = {decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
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
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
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
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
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
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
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
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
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
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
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
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))};
  /**
   * Bare controller model name the limits are looked up for; setDataMembers and generateWarnings
   * set it, and nearly every parser call in the checks passes it.
   */
  String modelName2;
  Set componentSet;
  /**
   * NVRAM usage counter that resetCounters fills and validateMemoryUsage and
   * initializeResourceManager read; it is a separate field from actualNvramUsage declared above.
   */
  int actualNVRAMUsage;
  /**
   * Weighted pool total rebuilt at the end of resetCounters; validateMemoryUsage compares it with
   * a model limit and initializeResourceManager recomputes its own sum into the same field.
   */
  int floatErrorCount;
  int usageCount;
  /**
   * Class of the model-specific validator loaded by loadModel; a new instance of it becomes
   * parentValidator on each load.
   */
  Class componentClass;

  ////////////////////////////////////////////////////////////////
  // Property
  ////////////////////////////////////////////////////////////////

  public int getActualFloatUsage() { return getInt(ActualFloatUsage); }
  public void setActualFloatUsage(int v) { setInt(ActualFloatUsage, v, null); }
  /**
   * Creates the slot constants in declaration order: every counter starts at 0, the logger slot
   * holds a new logger, and each action that takes an argument gets a default instance of the
   * argument type. getUnitsValidatorAction takes no argument and returns a component.
   */
  static
  {
  /** Slot for the {@code ActualFloatUsage} property.
   */
  ActualFloatUsage = newProperty(0, 0, null);
  /** Slot for the {@code ActualByteUsage} property.
   */
  ActualByteUsage = newProperty(0, 0, null);
  /** Slot for the {@code ActualFlashUsage} property.
   */
  ActualFlashUsage = newProperty(0, 0, null);
  /** Slot for the {@code ActualNVRAMUsage} property.
   */
  ActualNVRAMUsage = newProperty(0, 0, null);
  /** Slot for the {@code ActualLoopStaticUsage} property.
   */
  ActualLoopStaticUsage = newProperty(0, 0, null);
  /** Slot for the {@code PotentialFloatUsage} property.
   */
  PotentialFloatUsage = newProperty(0, 0, null);
  /** Slot for the {@code PotentialByteUsage} property.
   */
  PotentialByteUsage = newProperty(0, 0, null);
  /** Slot for the {@code PotentialFlashUsage} property.
   */
  PotentialFlashUsage = newProperty(0, 0, null);
  /** Slot for the {@code PotentialNVRAMUsage} property.
   */
  PotentialNVRAMUsage = newProperty(0, 0, null);
  /** Slot for the {@code PotentialLoopStaticUsage} property.
   */
  PotentialLoopStaticUsage = newProperty(0, 0, null);
  /** Slot for the {@code PoolCount} property.
   */
  PoolCount = newProperty(0, 0, null);
  /** Slot for the {@code LoopStaticCount} property.
   */
  LoopStaticCount = newProperty(0, 0, null);
  /** Slot for the {@code FDCount} property.
   */
  FDCount = newProperty(0, 0, null);
  /** Slot for the {@code GPRefreshCount} property.
   */
  GPRefreshCount = newProperty(0, 0, null);
  /** Slot for the {@code SnapShotCount} property.
   */
  SnapShotCount = newProperty(0, 0, null);
  /** Slot for the {@code MTONvCount} property.
   */
  MTONvCount = newProperty(0, 0, null);
  /** Slot for the {@code PwmCount} property.
   */
  PwmCount = newProperty(0, 0, null);
  /** Slot for the {@code FloatingMotorCount} property.
   */
  FloatingMotorCount = newProperty(0, 0, null);
  /** Slot for the {@code OldModel} property.
   */
  OldModel = newProperty(0, "", null);
  /** Slot for the {@code validationError} property.
   */
  validationError = newProperty(0, 0, null);
  /** Slot for the {@code logger} property.
   */
  logger = newProperty(0, new BLonSpyderLogger(), null);
  /** Slot for the {@code validateNetworkVariable} action.
   */
  validateNetworkVariable = newAction(4, new BXL10NextGenNvi(), null);

  /** Slot for the {@code deleteNetworkVariable} action.
   */
  deleteNetworkVariable = newAction(4, new BXL10NextGenNvi(), null);
  /** Slot for the {@code validateModulatingInput} action.
   */
  validateModulatingInput = newAction(4, new BComponent(), null);

  /** Slot for the {@code deleteModulatingInput} action.
   */
  deleteModulatingInput = newAction(4, new BComponent(), null);
  /** Slot for the {@code validateModulatingOutput} action.
   */
  validateModulatingOutput = newAction(4, new BComponent(), null);

  /** Slot for the {@code deleteModulatingOutput} action.
   */
  deleteModulatingOutput = newAction(4, new BComponent(), null);
  /** Slot for the {@code validateLogic} action.
   */
  validateLogic = newAction(4, new BComponent(), null);
  /** Slot for the {@code getUnitsValidatorAction} action.
   */
  getUnitsValidatorAction = newAction(0, null);
  /** Slot for the {@code setUnitsValidatorAction} action.
   */
  setUnitsValidatorAction = newAction(4, new BComponent(), null);
  // TYPE is loaded only after every slot constant has been assigned, so the type sees all
  // properties and actions declared above.
  TYPE = Sys.loadType(BValidator.class);
  }

  public int getActualByteUsage() { return getInt(ActualByteUsage); }
  public void setActualByteUsage(int v) { setInt(ActualByteUsage, v, null); }

  public int getActualFlashUsage() { return getInt(ActualFlashUsage); }
  public void setActualFlashUsage(int v) { setInt(ActualFlashUsage, v, null); }

  public int getActualNVRAMUsage() { return getInt(ActualNVRAMUsage); }
  public void setActualNVRAMUsage(int v) { setInt(ActualNVRAMUsage, v, null); }

  public int getActualLoopStaticUsage() { return getInt(ActualLoopStaticUsage); }
  public void setActualLoopStaticUsage(int v) { setInt(ActualLoopStaticUsage, v, null); }

  public int getPotentialFloatUsage() { return getInt(PotentialFloatUsage); }
  public void setPotentialFloatUsage(int v) { setInt(PotentialFloatUsage, v, null); }

  public int getPotentialByteUsage() { return getInt(PotentialByteUsage); }
  public void setPotentialByteUsage(int v) { setInt(PotentialByteUsage, v, null); }

  public int getPotentialFlashUsage() { return getInt(PotentialFlashUsage); }
  public void setPotentialFlashUsage(int v) { setInt(PotentialFlashUsage, v, null); }

  public int getPotentialNVRAMUsage() { return getInt(PotentialNVRAMUsage); }
  public void setPotentialNVRAMUsage(int v) { setInt(PotentialNVRAMUsage, v, null); }

  public int getPotentialLoopStaticUsage() { return getInt(PotentialLoopStaticUsage); }
  public void setPotentialLoopStaticUsage(int v) { setInt(PotentialLoopStaticUsage, v, null); }

  public int getPoolCount() { return getInt(PoolCount); }
  public void setPoolCount(int v) { setInt(PoolCount, v, null); }

  public int getLoopStaticCount() { return getInt(LoopStaticCount); }
  public void setLoopStaticCount(int v) { setInt(LoopStaticCount, v, null); }

  public int getFDCount() { return getInt(FDCount); }
  public void setFDCount(int v) { setInt(FDCount, v, null); }

  public int getGPRefreshCount() { return getInt(GPRefreshCount); }
  public void setGPRefreshCount(int v) { setInt(GPRefreshCount, v, null); }

  public int getSnapShotCount() { return getInt(SnapShotCount); }
  public void setSnapShotCount(int v) { setInt(SnapShotCount, v, null); }

  public int getMTONvCount() { return getInt(MTONvCount); }
  public void setMTONvCount(int v) { setInt(MTONvCount, v, null); }

  public int getPwmCount() { return getInt(PwmCount); }
  public void setPwmCount(int v) { setInt(PwmCount, v, null); }

  public int getFloatingMotorCount() { return getInt(FloatingMotorCount); }
  public void setFloatingMotorCount(int v) { setInt(FloatingMotorCount, v, null); }

  public String getOldModel() { return getString(OldModel); }
  public void setOldModel(String v) { setString(OldModel, v, null); }

  public int getValidationError() { return getInt(validationError); }
  public void setValidationError(int v) { setInt(validationError, v, null); }

  /**
   * Returns the logger held in the logger slot; every check logs through this getter, so replacing
   * the slot value redirects all later messages.
   */
  public BLonSpyderLogger getLogger() { return (BLonSpyderLogger)get(logger); }
  public void setLogger(BLonSpyderLogger v) { set(logger, v, null); }

      ////////////////////////////////////////////////////////////////
      // Action
      ////////////////////////////////////////////////////////////////

  public BBoolean validateNetworkVariable(BComponent component) { return (BBoolean)invoke(validateNetworkVariable, component, null); }
  /**
   * Action wrappers: invoke dispatches to the matching do-method through the framework's action
   * machinery, which is how callers outside this class reach the units bookkeeping.
   */
  public void deleteNetworkVariable(BComponent component) { invoke(deleteNetworkVariable, component, null); }

  /**
   * The modulating IO actions take the parent of the IO block, because the do-methods fetch the IO
   * block from that parent's child slot.
   */
  public BBoolean validateModulatingInput(BComponent component) { return (BBoolean)invoke(validateModulatingInput, component, null); }
  public void deleteModulatingInput(BComponent component) { invoke(deleteModulatingInput, component, null); }

  public BBoolean validateModulatingOutput(BComponent component) { return (BBoolean)invoke(validateModulatingOutput, component, null); }
  public void deleteModulatingOutput(BComponent component) { invoke(deleteModulatingOutput, component, null); }

  /**
   * Returns the child validator that doValidateLogic removed from its slot; the caller reads
   * results such as validationError and the memory properties from it.
   */
  public BValidator validateLogic(BComponent component) { return (BValidator)invoke(validateLogic, component, null); }

  public BComponent getUnitsValidatorAction() { return (BComponent)invoke(getUnitsValidatorAction, null, null); }

  public void setUnitsValidatorAction(BComponent component) { invoke(setUnitsValidatorAction, component, null); }

      //////////////////////////////////////////////////////////////
      // Type
      ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  /**
   * Opens one of two report files in a folder under the Baja home directory: p 0 opens outWriter,
   * p 1 opens logWriter, and any other value creates only the folder. An existing file of the same
   * name is deleted first, so each call starts an empty file. Every failure, including a null
   * macro, is printed and leaves the writer unchanged.
   */
  public void createFiles(int p)
  {
    try
    {
      // The folder path is the Baja home path with a fixed suffix appended by plain string
      // concatenation, so the suffix must carry its own separator.
      String Path=Sys.getBajaHome().getAbsolutePath().concat(encodedStrings[424]);
      String parentname="";
      // The header names the parent of macro; a parentless macro falls back to a fixed table
      // entry.
      if(((BComponent)macro).getParent() != null)
      {
        parentname=((BComponent)macro).getParent().getName();
      }
      else
        parentname=encodedStrings[150];
      File f=new File(Path);
      // mkdir creates only the last folder level; if parent folders are absent the folder is not
      // made and createNewFile below throws into the catch.
      if(!f.isDirectory())
      {
        f.mkdir();
      }
      if (p==0)
      {
        File file=new File(f,encodedStrings[429]);
        if(file.isFile())
        {
          file.delete();
        }
        file.createNewFile();
        outWriter=new PrintWriter(new FileWriter(file));
        // Header line: a prefix, the parent name, a separator text and BAbsTime.now(), appended in
        // that order.
        outWriter.println(new StringBuffer(encodedStrings[428]).append(parentname).append(encodedStrings[426]).append(BAbsTime.now()).toString());
      }
      else if (p==1)
      {
        File file=new File(f,encodedStrings[425]);
        if(file.isFile())
          file.delete();
        file.createNewFile();
        logWriter=new PrintWriter(new FileWriter(file));
        logWriter.println(new StringBuffer(encodedStrings[427]).append(parentname).append(encodedStrings[426]).append(BAbsTime.now()).toString());
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the writer createFiles opened for the same p; values other than 0 and 1 do nothing.
   * Calling it for a writer that was never opened throws NullPointerException on the unset field.
   */
  public void closeFiles(int p)
  {
    if (p==0)
      outWriter.close();
    else
      if (p==1)
        logWriter.close();
  }

  /**
   * Fills the shared state every check reads: both parser fields, macro, modelName2, the macro's
   * resource manager, the units parser and lexicon, then stamps the logger with device name and
   * model. loadModel calls it on this validator and again on the child, so both see the same macro
   * and model. It must run before any no-argument check.
   */
  public void setDataMembers(BIMacro macro,String modelname)
  {
    objModelParser = BXL10NextGenParser.getInstance();
    objSelectedParser = BXL10NextGenParser.getInstance();
    this.macro=macro;
    modelName2=modelname;
    resourceManager=macro .getResourceManagerObject();
    objUnitsParser = BUtilityClass.getXMLUnitsParserObject();
    // Replaces the lexicon assigned by the constructor with this component's own lexicon.
    lexicon=this.getLexicon();

    String parentname="";
    // The device name is the name of the macro's parent; a parentless macro, or a parent whose
    // name is null, falls back to a fixed table entry.
    if(((BComponent)macro).getParent()!=null)
      parentname=((BComponent)macro).getParent().getName();
    else
      parentname=encodedStrings[150];
    if(parentname==null)
      parentname=encodedStrings[150];
    getLogger().setDeviceName(parentname);

    // The logger gets the display name the parser maps from the model name, not the raw model
    // name; the raw name goes to modelName2.
    String devModel = objModelParser.getModelDisplayName(modelname);

    getLogger().setDeviceModel(devModel);
  }

  /**
   * Builds the model-specific validator named by the parser for modelname, checks that it
   * implements the required interface, installs it as a child slot and prepares it. Every step
   * sits in one try, so any failure, the interface check included, is only printed and
   * parentValidator keeps the value it held before; callers then work on that earlier child or
   * fail on null.
   */
  private final void loadModel(BIMacro macro,String modelname)
  {
    try
    {
      setDataMembers(macro,modelname);

      // modelName wraps the model name in a fixed prefix and suffix; modelName2, set through
      // setDataMembers, keeps the bare name that all limit lookups use.
      modelName=new StringBuffer(
          encodedStrings[370])
          .append(modelname).append(encodedStrings[372]).toString();
      String componentStr = objSelectedParser.getModelUtilityClassName(
          modelname, encodedStrings[369]);

      int colonPos = componentStr.indexOf("");
      // The descriptor part before colonPos is taken as the module name and the part after it as
      // the class name, the pair Sys.loadClass expects.
      String moduleName = componentStr.substring(0, colonPos);
      String className = componentStr.substring(colonPos + 1,
          componentStr.length());

      componentClass = Sys.loadClass(moduleName, className);
      Class[] interfaceClass = componentClass.getInterfaces();
      boolean isAssignable = false;
      // Only interfaces the class declares directly are compared, by identity, so a class that
      // gets the interface only through a superclass fails the check.
      for (int i = 0; i < interfaceClass.length; ++i)
      {
        // the model's utility class must implement this interface
        Class requiredInterface = Class.forName(encodedStrings[371]);
        if (interfaceClass[i] == requiredInterface)
        {
          isAssignable = true;
          break;
        }
      }

      if (isAssignable == false)
        throw new LocalizableRuntimeException(
            this.getType().getModule().getModuleName(),
            encodedStrings[368]);

      // newInstance needs an accessible no-argument constructor; without one it throws into the
      // catch below.
      parentValidator =(IValidator)componentClass.newInstance();
      // A child left in the slot by an earlier run is removed first, so adding the new child under
      // the same slot name does not collide with it.
      if(get(encodedStrings[259])!=null)
        remove(encodedStrings[259]);
      add(encodedStrings[259], (BValue)parentValidator);
      // The reference is read back from the slot so later calls use the instance now parented
      // under this validator, which findComponentSpace and the units slot lookups on the child
      // depend on.
      parentValidator= (IValidator)get(encodedStrings[259]);
      // The child gets the same macro and model and a cleared error mask, so bits from an earlier
      // run cannot leak into this one.
      parentValidator.setDataMembers(macro,modelname);
      parentValidator.setValidationError(0);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Runs validation in the background: the model name is stored where doValidateLogic reads it, a
   * validation job is built for the macro, this validator and the handler, submitted, and its slot
   * path ord is returned so the caller can follow the job.
   */
  public BOrd validateLogic(BIMacro macro,String modelname,ValidationHandler vHandler)
  {
    setOldModel(modelname);

    BSpyderValidationJob Job=new BSpyderValidationJob(macro,this,vHandler);

    Job.submit(null);
    return Job.getSlotPathOrd();

  }

  /**
   * Runs validation through the validateLogic action after storing the model name the action reads
   * back, and returns the child validator that holds the results.
   */
  public IValidator validateLogic(BIMacro macro,String modelname)
  {
    setOldModel(modelname);
    return validateLogic((BComponent)macro );
  }
  /**
   * Action body for validateLogic. It loads the child for the stored model, runs the checks in a
   * fixed order with results ANDed into flag, removes the child slot and returns the child, whose
   * validationError holds the bits set. Application-only checks run only for a BIApplication. An
   * exception inside the sequence is printed, and flag keeps whatever the earlier checks produced.
   */
  public BValidator doValidateLogic(BComponent component) {
    BIMacro macro=(BIMacro)component;
    // A macro outside any component space is replaced by walking up from this validator's
    // grandparent while the parent is a BIMacro, so the outermost macro of that chain is validated
    // instead.
    if(((BComponent)macro).getComponentSpace()==null)
    {
      BComponent bcomp=null;
      bcomp=(BComponent)((BComponent)getParent()).getParent();
      while(bcomp.getParent() instanceof BIMacro)
        bcomp=(BComponent)bcomp.getParent();
      macro=(BIMacro)bcomp;
    }
    String oldModel=getOldModel();

    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[263]).append(oldModel).toString());
    loadModel(macro,oldModel);
    BNvUnitsParser oldUnitsParser=null;
    BUnitsValidator oldValidator=null;
    BUnitsValidator newValidator=null;
    boolean flag=true;
    if (macro instanceof BIApplication)
    {
      // Applications get a fresh units validator in the child, initialised from the macro and
      // model, so units are checked against a newly built store rather than one left from an
      // earlier run.
      parentValidator.setUnitsValidator(getNewUnitsValidator());

      try
      {
        ((BUnitsValidator)((BComponent)parentValidator).get(encodedStrings[138])).initialize(((BValidator)parentValidator).macro,oldModel);
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
    try {

      FunctionalBlockUIUtil.LOG.message(encodedStrings[261]);

      // flag starts from the links and knobs result, and each later result is ANDed in, so a later
      // success never clears an earlier failure; the order only decides the order of log entries.
      flag = parentValidator.validateLinksAndKnobs(macro);
      FunctionalBlockUIUtil.LOG.message(encodedStrings[258]);
      FunctionalBlockUIUtil.LOG.message(encodedStrings[265]);
      flag&=parentValidator.validateMemoryUsage();
      FunctionalBlockUIUtil.LOG.message(encodedStrings[264]);
      FunctionalBlockUIUtil.LOG.message(encodedStrings[257]);
      // A null list from the macro skips the matching check, which then counts as passed.
      BComponent[] components=macro.getListOfFunctionBlocks();
      if(components!=null)
        flag&=parentValidator.validateFunctionBlocks();
      FunctionalBlockUIUtil.LOG.message(encodedStrings[264]);
      if (macro instanceof BIApplication)
      {
        FunctionalBlockUIUtil.LOG.message(encodedStrings[262]);
        BComponent[] comps=((BIApplication)macro).getListOfNvs();
        if(comps!=null)
          flag&=parentValidator.validateNetworkVariables();
        FunctionalBlockUIUtil.LOG.message(encodedStrings[264]);
        FunctionalBlockUIUtil.LOG.message(encodedStrings[254]);
        // The IO check receives the field applicationType, not the model name.
        if(((BIApplication)macro).getListOfInputsAndOutputs()!=null)
          flag&=parentValidator.validateInputsAndOutputs(applicationType);
        // Alarm counting runs when either the network variable list or the block list is non-null.
        if ((comps!=null) || (components!=null))
        {
          FunctionalBlockUIUtil.LOG.trace(encodedStrings[260]);
          flag&=parentValidator.validateAlarms();
        }
        FunctionalBlockUIUtil.LOG.message(encodedStrings[264]);
        // A component named by a table entry is looked up in the macro's parent, and its action is
        // invoked with a vector of copies of the network variables keyed by name. A false result
        // logs every message in that component's message vector under one lexicon heading.
        BComponent st=(BComponent)(((BComponent)((BComponent)macro).getParent()).get(encodedStrings[255]));
        Action action=(Action)st.getAction(encodedStrings[256]);
        BVector vector=new BVector();
        for(int i=0;i<comps.length;i++)
          vector.add(comps[i].getName(),comps[i].newCopy());
        BBoolean result=(BBoolean)st.invoke(action,vector);
        if(!(result.getBoolean()))
        {
          BVector messages=(BVector)(st.get(encodedStrings[266]));
          SlotCursor cursor=messages.getProperties();
          while(cursor.next())
          {
            String msg=(cursor.get()).toString();
            parentValidator.getSpyderLogger().logError(msg,lexicon.get(encodedStrings[253]));
            flag&=result.getBoolean();             }
        }
        // Invalid points force a failure and bit 4 on the child, on top of the per-point bits
        // listInvalidPoints itself sets.
        if(parentValidator.listInvalidPoints((BIApplication)macro).length>0)
        {
          flag=false;
          parentValidator.setValidationError(parentValidator.getValidationError()|4);
        }
      }
      // Unused blocks only add bit 64; they never make flag false, so they never fail the run by
      // themselves.
      if((parentValidator.listUnusedBlocks(macro)).length>0)
      {
        parentValidator.setValidationError(parentValidator.getValidationError()|64);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // The child slot is removed before returning; the returned reference still points to the child
    // and its results.
    remove(encodedStrings[259]);
    if(!(flag))
    {
      // When a check failed but the mask is 0 or only the unused-block bit 64, the mask becomes
      // 65535, so a caller testing for zero or for 64 alone still sees a failure. A failed run
      // that already set a specific bit keeps its bit pattern.
      if(parentValidator.getValidationError()==0 || parentValidator.getValidationError()==64 )
        parentValidator.setValidationError( (char)0xFFFF);
    }
    return (BValidator)parentValidator;
  }

  /**
   * Loads the child for modelname and returns its memory check. A failure in loadModel is printed
   * there, so the child call may run on an earlier child or throw on null, which this catch turns
   * into false.
   */
  public boolean validateMemoryUsage(BIMacro macro,String modelname)
  {
    boolean flag=false;
    try
    {
      loadModel(macro,modelname);
      flag=parentValidator.validateMemoryUsage();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
    return flag;
  }


  /**
   * Recomputes usage through resetCounters, then compares five figures with limits taken as
   * element 1 of the parser's memory details for modelName2. Each excess logs one error and makes
   * the result false, and any failure sets bit 1. An exception while reading limits is printed,
   * and the result keeps what earlier comparisons set, true if none ran.
   */
  public boolean validateMemoryUsage()
  {
    boolean flag=true;
    macro.getControllerModel();
    try
    {
      resetCounters();
      BXL10NextGenParser objParser=null;

      int floatCount	=0;
      int fdRamStaticCount=0;
      int nvRamSize	=0;
      int maxLoopStaticRam=0;
      int maxFloatRam;
      objParser=objSelectedParser;
      // Element 1 of each details array is the maximum used here; initializeResourceManager reads
      // element 0 of the same arrays as a start id. Integer.parseInt throws on a non-numeric
      // entry, which skips every comparison in the catch.
      maxFloatRam=Integer.parseInt(objParser.getMemoryDetails(modelName2,encodedStrings[205])[1]);
      floatCount=Integer.parseInt(objParser.getMemoryDetails(modelName2,encodedStrings[206])[1]);
      fdRamStaticCount=Integer.parseInt(objParser.getMemoryDetails(modelName2,encodedStrings[208])[1]);
      nvRamSize=Integer.parseInt(objParser.getMemoryDetails(modelName2,encodedStrings[209])[1]);
      maxLoopStaticRam=Integer.parseInt(objParser.getMemoryDetails(modelName2,encodedStrings[210])[1]);
      // The weighted pool total from resetCounters, not a single memory class, is compared with
      // the fifth limit read above.
      if (floatErrorCount > maxLoopStaticRam)
      {
        flag = false;
        getLogger().logError(lexicon.getText(encodedStrings[207]),lexicon.getText(encodedStrings[200]));
      }

      if (actualFloatUsage > maxFloatRam)
      {
        flag = false;

        getLogger().logError( lexicon.getText(encodedStrings[203]), lexicon.getText(encodedStrings[211]));
      }

      // floatCount holds the limit read with the key initializeResourceManager uses for the byte
      // memory structure, and here it bounds actualByteUsage.
      if (actualByteUsage > floatCount)
      {
        flag = false;

        getLogger().logError( lexicon.getText(encodedStrings[204]), lexicon.getText(encodedStrings[202]));
      }

      // fdRamStaticCount is read with the key of the flash structure and bounds actualFlashUsage.
      if(actualFlashUsage > fdRamStaticCount)
      {
        flag = false;

        getLogger().logError(lexicon.getText(encodedStrings[201]),  lexicon.getText(encodedStrings[197]));
      }

      // nvRamSize is read with the key of the NVRAM structure and bounds actualNVRAMUsage.
      if(actualNVRAMUsage > nvRamSize)
      {
        flag = false;

        getLogger().logError(  lexicon.getText(encodedStrings[199]),   lexicon.getText(encodedStrings[198]));
      }

    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    if(!flag)
    {
      // Bit 1 is ORed in rather than assigned, so bits set earlier by other checks stay.
      setValidationError(getValidationError()|1);
    }
    return flag;
  }

  /**
   * Loads the child for modelname and returns its block check; the same failure handling as the
   * memory wrapper applies.
   */
  public boolean validateFunctionBlocks(BIMacro macro,String modelname)
  {
    boolean flag=false;
    try
    {
      loadModel(macro, modelname);
      flag=parentValidator.validateFunctionBlocks();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
    return flag;

  }
	String macroName;
	Set validatedItems;
	int validationState;
	
	/**
	 * Checks every function block of the macro: total count, support and version for the model,
	 * per-type counts, logic slot facets and parameter ranges, then the macro itself and nested
	 * macros. Each problem logs an error and makes the result false. An exception stops the
	 * remaining checks, and the result keeps what was found so far.
	 */
	public boolean validateFunctionBlocks()
	{
		boolean bIsValid = true;
		Map<String,Integer> mapFBsOfSameType = new HashMap<String,Integer>();
		String controllerModel = macro.getControllerModel();
	
		try{
			
			BComponent[] fbobjs = macro.getListOfFunctionBlocks();
			BUtilityClass utilityClass = new BUtilityClass();
			// Blocks of these three types are subtracted from the count checked against the
			// model's block limit.
			BComponent[] udfbs = utilityClass.getAllChildComponentOfType((BComponent)macro,STRINGS[360]);
			BComponent[] prefbs = utilityClass.getAllChildComponentOfType((BComponent)macro,STRINGS[297]);
			BComponent[] cfbs = utilityClass.getAllChildComponentOfType((BComponent)macro,STRINGS[364]);
			
			if(fbobjs!=null){
						
				//validate fb count
				String fbCtrConfig[]=objSelectedParser.getFileVariableDetails(modelName2,STRINGS[295]);
				
				int totFBCount = Integer.parseInt(fbCtrConfig[1]);
				// Example: 30 blocks, of which 2, 1 and 0 are of the excluded types, give fbCount
				// 27; blocks needing 2 expansion modules raise the total to 29, which is compared
				// with the limit.
				int fbCount = (fbobjs.length- (udfbs.length+prefbs.length+cfbs.length));
				int expModFBs = countExpansionModules(fbobjs);
				
				
				if((fbCount+expModFBs) > totFBCount){
					bIsValid = false;
					getLogger().logError(lexicon.getText(STRINGS[351])+ ' '+ lexicon.getText(STRINGS[355]) + '='+ totFBCount + '.'+
                             lexicon.getText(STRINGS[349])+ '=' + (fbCount + expModFBs),
                             lexicon.getText(STRINGS[361]));
				
					// Bit 0x20 is ORed in, so bits set by earlier checks stay.
					setValidationError(getValidationError() | 0x20); 	
			    }
				
				
				for(int indx=0;indx < fbobjs.length;indx++)
				{
					// Every per-block lookup is keyed by the type name, so blocks are identified
					// by type name rather than by class.
					String fbType = fbobjs[indx].getType().getTypeName();
				
					//validate fb supported for controller model
					if(!objSelectedParser.getFbSupported(modelName2,fbType))
					{
					    bIsValid = false;
					    getLogger().logError(fbType + ' '+ lexicon.getText(STRINGS[352]) ,
					     		   lexicon.getText(STRINGS[363]));
					  
					}
					else
					{
						//validate fb version 
						if(((BHoneywellComponent)fbobjs[indx]).getFBlockVersion() != Float.parseFloat(objSelectedParser.getFBClassDetails(modelName2, fbType,STRINGS[347])))
						{
							// The block's version must equal, as a float, the version the parser
							// lists for this model and type; Float.parseFloat throws on a
							// non-numeric entry, which ends the whole check in the catch.
							bIsValid=false;
							getLogger().logError(lexicon.getText(STRINGS[357]) + ' ' + fbType + ' ' + lexicon.getText(STRINGS[348]),
				              		   lexicon.getText(STRINGS[363]));
						}
					}
					
				    // count the function blocks of each type
				    if(mapFBsOfSameType.size() != 0 && mapFBsOfSameType.containsKey(fbType))
				    {
				    	// Counts blocks per type name; the first block of a type stores 1, each
				    	// further one adds 1.
				    	Integer Ival = mapFBsOfSameType.get(fbType);
				    	mapFBsOfSameType.put(fbType, new Integer(Ival.intValue()+ 1));
				    }
				    else
				    {
				    	mapFBsOfSameType.put(fbType, new Integer(1));
				    }
				    
				    if(fbType.compareToIgnoreCase(STRINGS[358]) == 0)
				    {
				    	// A block of this type requires a network variable whose name matches a
				    	// fixed table entry, ignoring case; without it one error is logged per
				    	// such block.
				    	boolean isCovNVPresent = false;
				    	BComponent[] nvbObjList = ((BIApplication)macro).getListOfNvs();
				    	for(int indx1=0;indx1 < nvbObjList.length;indx1++)
				    	{
				    		if(nvbObjList[indx1].getName().compareToIgnoreCase(STRINGS[340]) == 0)
				    		{
				    			isCovNVPresent = true;
				    		}
				    	}
				    	if(!isCovNVPresent)
				    	{
				    		bIsValid=false;
				    		getLogger().logError(lexicon.getText(STRINGS[346]) , lexicon.getText(STRINGS[365]));  	  		
				    	}
				    }
				    List lstInvFnFlds = new ArrayList();
				    Map<String,String> mapInavlidFieldNames = new HashMap<String,String>();
				    
				    // The definition check fills a list and a map; either being non-empty marks
				    // the block in the log, but only the map entries are logged as errors and only
				    // they make the result false.
				    validateFunctionalBlockDefinition((BHoneywellComponent)fbobjs[indx],lstInvFnFlds, mapInavlidFieldNames);
				    if(lstInvFnFlds.size() >0 || mapInavlidFieldNames.size() > 0)
				    {
				    	getLogger().logBlockToFix((BHoneywellComponent)fbobjs[indx]);
	                   
				    }
				    
				    if(mapInavlidFieldNames.size() > 0)
				    {
				    Set<String> messageCodes  =  mapInavlidFieldNames.keySet();
				    Iterator<String> messageCodeIterator	  =  messageCodes.iterator();
	                while(messageCodeIterator.hasNext()){

	                	String 	param	= messageCodeIterator.next();
	            		String error	= mapInavlidFieldNames.get(param);
	            		getLogger().logError(param,error);
	                }
	                
	                bIsValid = false;
				    
				    }
				}
			
	
				// validating whether FBs of same type are used more often than the controller allows
				
				if(mapFBsOfSameType.size() != 0)
				{
	
					Iterator<String> fTypes = mapFBsOfSameType.keySet().iterator();
					Iterator<Integer> fCounts = mapFBsOfSameType.values().iterator();
					 
					
					while(fTypes.hasNext())
					{
						String key = fTypes.next();
						Integer Ival = fCounts.next();
						// The general limit for each type comes from the block details. For the
						// type at index 280 the controller-specific value replaces it only when
						// that value equals the marker at index 144; a limit equal to that marker
						// skips the count check.
						String maxNoFbs = objSelectedParser.getFBDetails(key,STRINGS[320]);

	                     String fbClassLimit = null;

	                   if(key.compareToIgnoreCase(STRINGS[280]) == 0)
	                   {
	                	   fbClassLimit=objModelParser.getFBClassDetails(controllerModel,key,STRINGS[320]);
	                   }   
	                   FunctionalBlockUIUtil.LOG.trace(STRINGS[362]+fbClassLimit);

		               if (fbClassLimit != null && fbClassLimit.equalsIgnoreCase(STRINGS[144]))
		               		maxNoFbs = fbClassLimit;
		   	            if(maxNoFbs!=null)
		   	            {
		   	            	if(maxNoFbs.compareToIgnoreCase(STRINGS[144]) != 0)
		   	            	{
		   	            		// Integer.parseInt throws on any other non-numeric limit, which
		   	            		// ends the remaining checks in the catch.
		   	            		int noFbsAllowed = Integer.parseInt(maxNoFbs);
		   	            		if(Ival.intValue() > noFbsAllowed)
		   	            		{
		   	            			// Too many blocks of this type is an error only for the three
		   	            			// models named by the table; for other models it passes here.
		   	            			if(key.compareToIgnoreCase(STRINGS[339]) == 0)
		   	            			{
		   	            			       	if(modelName2.equalsIgnoreCase(STRINGS[300]) || modelName2.equalsIgnoreCase(STRINGS[302]) || modelName2.equalsIgnoreCase(STRINGS[301]))
		   	            			       	{
		   	            			       		bIsValid=false;
		   	            			       		getLogger().logError(lexicon.getText(STRINGS[350])+ ' '+key + ' ' + lexicon.getText(STRINGS[356]) + ' ' + maxNoFbs ,
		   	            	  		                     lexicon.getText(STRINGS[319]));
		   	            			       	}
		   	            				}
		   	            				else
		   	            				{
		   	            					bIsValid=false;
		   	            					// Blocks of the type at index 297 are reported under a
		   	            					// different display name in the message.
		   	            					if(key.compareToIgnoreCase(STRINGS[297]) == 0)
		   	            						key = STRINGS[366];
		   	        						getLogger().logError(lexicon.getText(STRINGS[350])+ ' '+key + ' ' + lexicon.getText(STRINGS[356]) + ' ' + maxNoFbs ,
		      		                              				     lexicon.getText(STRINGS[319]));
		   	            				}
		   	            		}
		   	            	}
		   	            }
		   	            
					}
				
				}
		
			}
			
			
			// Second pass over all blocks: slots whose facet at index 248 is 3, or 1 or 2 with the
			// user-defined-2 flag, carry a parameter value in the facet at index 26 that must lie
			// between the block's minimum and maximum for that slot.
			for(int indx=0;indx<fbobjs.length;indx++)
			{
				
				BComponent temp = (BComponent) fbobjs[indx];
				Slot[] slotsArray = temp.getSlotsArray();
				
				for(int slotCount=0;slotCount<slotsArray.length;slotCount++)
				{
					if(slotsArray[slotCount] != null)
					{
				
						Property pr = (Property)slotsArray[slotCount].asProperty();
						BFacets bf = (BFacets) pr.getFacets();
						String value = (String)bf.gets(STRINGS[248],null);
				
						if((value != null) && (value.compareToIgnoreCase(Integer.toString(3)) == 0 
								
								|| ((value.compareToIgnoreCase(Integer.toString(1)) == 0) && Flags.isUserDefined2(temp,pr))
								
								|| ((value.compareToIgnoreCase(Integer.toString(2)) == 0) && Flags.isUserDefined2(temp,pr))))
						{
							Float widgetval = new Float(bf.getf(STRINGS[26],0.0F));
	                       
							String slotValue = bf.get(STRINGS[26]).toString();
		                                     
							Double minvalue = BUtilityClass.getMinValueOfProperty((BHoneywellComponent)temp,pr.getName());
		                                     Double maxvalue = BUtilityClass.getMaxValueOfProperty((BHoneywellComponent)temp,pr.getName());
		                                     
		                                     // A null minimum or maximum skips the range check for
		                                     // that slot.
		                                     if((minvalue != null) && (maxvalue != null))
		                                     {                         
		                                         double minval = BUtilityClass.setPrecision(minvalue,BHoneywellComponent.PARAM_PRECISION);
		                                         double maxval = BUtilityClass.setPrecision(maxvalue,BHoneywellComponent.PARAM_PRECISION);
		                                         // All three values are rounded to the block
		                                         // parameter precision before comparing, so a value
		                                         // differing from a bound only beyond that precision
		                                         // counts as equal to it; a non-numeric slot value
		                                         // throws into the catch.
		                                         double inputsloval = BUtilityClass.setPrecision(Double.parseDouble(slotValue),BHoneywellComponent.PARAM_PRECISION);
		                              
		                                            if(inputsloval < minval || inputsloval > maxval)
		                                         {
	                                            		bIsValid=false;
	                                            		getLogger().logError(lexicon.getText(STRINGS[354]) + ' ' + temp.getName() + '.' + pr.getName(),
	                              		                          lexicon.getText(STRINGS[353]));
		                                            			}
		                             
		                                     	}
		                                     }
		                            
					}
				}
			}
			
			boolean uAppBlock = (macro instanceof BIApplication);
			boolean uSubAppBlock = (macro instanceof BISubApplication);
	        
	        // Macros that are neither applications nor sub-applications get the structural macro
	        // check; nested macros of the type at index 359 are checked whatever the container is.
	        if(uAppBlock == false && uSubAppBlock == false)
	           bIsValid &= validateMacro((BIMacro)macro);
	         
	        BComponent[] macroComps = utilityClass.getAllChildComponentOfType((BComponent)macro,STRINGS[359]);
	        for(int cnt=0;cnt<macroComps.length;cnt++)
	        {
	         	boolean bFlag = validateMacro((BIMacro)macroComps[cnt]);
	         	bIsValid &= bFlag;
  	        }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return bIsValid;
	}
	
	
	/**
	 * Loads the child for the given application and returns its network variable check; an
	 * exception gives false.
	 */
	public boolean validateNetworkVariables(BIApplication macroToBeValidated,String application) {
		try {
			loadModel(macroToBeValidated,application);
			return parentValidator.validateNetworkVariables();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Checks the application's network variables against the model: count, field totals,
	 * multi-field and input totals, field resolution, size, bit fields, units, fail detect count,
	 * SI data size, fixed variables and UNVT structures. Each failing check logs one error. Any
	 * exception returns false and discards the results gathered so far.
	 */
	public boolean validateNetworkVariables()
	{
		boolean bIsValid = true;
		macro.getControllerModel();
		String nvutilityClass	 = null;
		nvutilityClass	 = objSelectedParser.getModelUtilityClassName(modelName2,STRINGS[133]);
		String sivutilityClass	 = objSelectedParser.getModelUtilityClassName(modelName2,STRINGS[132]);	
		
		// The fixed variable generator is built from two class names the parser gives for the
		// model; here it is asked only for the fail detect limit.
		BFixedNvGenerator interalNVInstance = new BFixedNvGenerator(nvutilityClass,resourceManager,sivutilityClass);
		
		try
		{
			int maxUserDefinedNVs	=	objSelectedParser.getStartValue(modelName2,STRINGS[162]) - objSelectedParser.getStartValue(modelName2,STRINGS[161]);
			String fileVarDetails[] = objSelectedParser.getFileVariableDetails(modelName2, STRINGS[153]);
			// Example: a limit of 62 with 63 variables defined fails the count check, logs both
			// numbers and sets bit 0x10.
			int defineNVsFileSize = Integer.parseInt(fileVarDetails[1]);
			BComponent[] nvs = ((BIApplication)macro).getListOfNvs();
			int definedNVsCount = nvs.length;
			
			if(definedNVsCount > defineNVsFileSize)
			{
				bIsValid = false;
				getLogger().logError(lexicon.getText(STRINGS[173])+ ' '+  lexicon.getText(STRINGS[177])+'='+defineNVsFileSize+' '+lexicon.getText(STRINGS[163])+'='+definedNVsCount,
                       lexicon.getText(STRINGS[164]));

				setValidationError(getValidationError() | 0x10); 	
			}
			
			String fileVarNvFieldCount[] = objSelectedParser.getFileVariableDetails(modelName2, STRINGS[151]);
			int fileNVSize = Integer.parseInt(fileVarNvFieldCount[1]);
			
		    // The field total includes one extra field per variable with bound inputs and one per
		    // output beyond the first; see countNetworkVariableFields.
		    int totalNvFields = countNetworkVariableFields(nvs);
			FunctionalBlockUIUtil.LOG.trace(STRINGS[155]+ totalNvFields);
			FunctionalBlockUIUtil.LOG.trace(STRINGS[178]+ fileNVSize);
			if(totalNvFields > fileNVSize) {
				bIsValid = false;
				getLogger().logError(lexicon.getText(STRINGS[174])+ ' '+  lexicon.getText(STRINGS[177])+'='+fileNVSize+' '+lexicon.getText(STRINGS[163])+'='+totalNvFields,
	                       lexicon.getText(STRINGS[156]));
			}
			
			
			String fileVarCount[] = objSelectedParser.getFileVariableDetails(modelName2, STRINGS[152]);
			int maxNVFileSize = Integer.parseInt(fileVarCount[1]);
			int maxInputCount = 0;
			Set uniqueNVFields = new HashSet();
			int multiFieldNvCount = 0;
			// Counts fields of multi-field variables without bound inputs. Example: two unbound
			// variables sharing one named SNVT with 3 fields each add 3 to maxInputCount and 1 to
			// multiFieldNvCount, because the second is skipped once the name is recorded.
			for (int i = 0; i < nvs.length; i++) {
				if (!hasBoundInputs((INetworkVariable) nvs[i])) {
					String nvType = ((INetworkVariable) nvs[i]).getSnvtName();
					if (uniqueNVFields.size() != 0) {
						if (uniqueNVFields.contains(nvType) && !nvType.equalsIgnoreCase("")) {
							continue;
						}
					}
					int fieldCount = ((INetworkVariable) nvs[i]).getFields().length;
					if(fieldCount>1){
						maxInputCount += fieldCount;
						multiFieldNvCount++;
					}
					if(!uniqueNVFields.contains(nvType)){
						uniqueNVFields.add(nvType);
					}
				}
			}
			
			// The multi-field limit is read as a start value from the parser instance, not from
			// the file variable details used for the other limits.
			int multiFieldNvMaxCount = BXL10NextGenParser.getInstance().getStartValue(modelName2, STRINGS[159]);
			if(multiFieldNvCount>multiFieldNvMaxCount){
				bIsValid = false;
				getLogger().logError(lexicon.getText(STRINGS[171])+ ' '+  lexicon.getText(STRINGS[177])+'='+multiFieldNvMaxCount+' '+lexicon.getText(STRINGS[163])+'='+multiFieldNvCount,
	                       lexicon.getText(STRINGS[182]));
			}
		     
			// Analog and digital outputs are added to the input total only when there are at least
			// two; one output adds nothing.
			int maxOutputCount = countOutputs();
  
		     if (maxOutputCount>1)
		    	 maxInputCount += maxOutputCount;
		     
		       FunctionalBlockUIUtil.LOG.trace(STRINGS[154]+maxInputCount);
		       FunctionalBlockUIUtil.LOG.trace(STRINGS[179]+maxNVFileSize); 

		       if(maxInputCount > maxNVFileSize  ){
		    	   bIsValid = false;
		    	   getLogger().logError(lexicon.getText(STRINGS[165])+ ' '+  lexicon.getText(STRINGS[177])+'='+maxNVFileSize+' '+lexicon.getText(STRINGS[163])+'='+maxInputCount,
			                      lexicon.getText(STRINGS[183]));
		       }
		
		       BUtilityClass utilityClassName = new BUtilityClass();
		       for (int cnt=0;cnt<nvs.length;cnt++)
		       {
		    		String displayName = nvs[cnt].getName();
		    		
		    		if (!validateNvFields(nvs[cnt])){
		    			bIsValid = false;	   
		    			getLogger().logError(displayName + ' ' + lexicon.getText(STRINGS[166]),
		    			lexicon.getText(STRINGS[175]));
		    		}
		    		
	
		    		int nvLen = utilityClassName.calculateNVSize(nvs[cnt],this);
		    		// A variable whose computed size exceeds 31 is an error for that variable
		    		// alone; the loop continues with the next variable.
		    		if(nvLen > 31)
		    		{
		    			bIsValid=false;
		    			getLogger().logError(lexicon.getText(STRINGS[158]) + ' ' + displayName+ ' ' + lexicon.getText(STRINGS[160]),
		    					lexicon.getText(STRINGS[176]));
			
		    		}
			
		    		// The byte offsets are refreshed for each variable before its bit-field
		    		// configuration is read on the next step.
		    		BNVManager.updateByteOffsetIfRequired((INetworkVariable)nvs[cnt]);
		    		
		    		//validation of bit field configuration
		    		if (!validateBitFieldConfiguration((INetworkVariable)nvs[cnt])){
		    			bIsValid=false;
		    			getLogger().logError(displayName+ ' ' + lexicon.getText(STRINGS[170]),
		    					lexicon.getText(STRINGS[168]));
		       
		    		}
		    		
		    }//for nv cnt
		       
		       //validation of NV units
		       unitsValidator = (BUnitsValidator) get(STRINGS[138]);
		       // Only the first variable with a unit conflict is reported, with the units
		       // validator's own error and correction text, because the loop stops there.
		       for(int cnt=0;cnt<nvs.length;cnt++)
		       {
		       	BBoolean booleanVal = validateNetworkVariable(nvs[cnt]);
		       	if(booleanVal.getBoolean() == false)
		       	{
		       		bIsValid = false;
		       		
		       		getLogger().logError(unitsValidator.getUnitsError(),unitsValidator.getUnitsErrorCorrection());
		       		break;
		       	}
		       }
		     
		       
		       int maxFailDetectNVsSupported =interalNVInstance.getNumberOfFailDetectNvisSupported(); 
		       // A limit of -1 skips the fail detect count; otherwise variables of the type at
		       // index 0 with fail detect on are counted. Example: limit 8 with 9 such variables
		       // logs one error.
		       if (maxFailDetectNVsSupported !=-1){
		    	   int failDetectNvs = 0; 
		    	   for(int indx=0;indx < nvs.length;indx++)
		    	   {
		    		   if( (nvs[indx].getType().getTypeName()).compareToIgnoreCase(STRINGS[0]) == 0) 
		    			   
		    			   if (  ((BXL10NextGenNvi)nvs[indx]).getBFailDetect().getBoolean())
		    				   failDetectNvs++;
		    	   }
		    	   if (failDetectNvs > maxFailDetectNVsSupported ){
		    		   bIsValid = false;
		    		   getLogger().logError(lexicon.getText(STRINGS[157])+ ' '+  lexicon.getText(STRINGS[177])+'='+maxFailDetectNVsSupported+' '+lexicon.getText(STRINGS[163])+'='+failDetectNvs,
				                      lexicon.getText(STRINGS[181]));  
		    		      
		    	   }
		       }
		     
		     // The SI data check is given the application and two null arguments; when it reports
		     // an excess, the message includes the excess value the utility class records.
		     if(BUtilityClass.isSIDataSizeExceeded((BIApplication)macro,null,null))
		     {
		    	 String functionalBlockTemp = new BUtilityClass().getTextFromLexicon(STRINGS[167])+ 
		    			 new BUtilityClass().getTextFromLexicon(STRINGS[172])+' '+BUtilityClass.siDataExceeded+STRINGS[169];
		    	 String correctionText = new BUtilityClass().getTextFromLexicon(STRINGS[180]);
		    	 bIsValid = false;
			     getLogger().logError(functionalBlockTemp,correctionText);
		     }
		
		  // Validate fixed nvs 
		   bIsValid &=validateFixedNvs();
		 // Validate UNVT Structures 
		   bIsValid &=validateUnvtStructure();
		   return bIsValid;
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
		
	}

	/**
	 * Loads the child for the given application and returns its IO check, passing the field
	 * applicationType; an exception gives false.
	 */
	public boolean validateInputsAndOutputs(BIApplication macroToBeValidated,String application) {

		try {
			loadModel(macroToBeValidated,application);
			return parentValidator.validateInputsAndOutputs(applicationType);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return false;
	}
  Set validatedNames;


  /**
   * Checks the analog and digital input/output usage against the limits of the
   * selected model, looks for corrupted points and validates the units of the
   * modulating inputs and outputs.
   *
   * @return result of the validation
   */
  public boolean validateInputsAndOutputs(final String model)
  {
    boolean result = true;

    // The macro's own controller model picks the files used to test corrupted points and classify
    // outputs, while modelName2, the model validated against, supplies the limits.
    String local_HW_Model = macro.getControllerModel();

    try
    {

      // Each usage count from the resource manager is compared with the selected model's
      // configurable maximum. Example: 9 analog inputs against a maximum of 8 logs one error with
      // both numbers.
      final int maxCI = objSelectedParser.getMaxConfigurableAIs(modelName2);
      final int maxDI = objSelectedParser.getMaxConfigurableDIs(modelName2);
      final int maxCO = objSelectedParser.getMaxConfigurableAOs(modelName2);
      final int maxDO = objSelectedParser.getMaxConfigurableDOs(modelName2);



      int numAI = resourceManager.getAnalogInputUsage();
      int numDI = resourceManager.getDigitalInputUsage();
      int numAO = resourceManager.getAnalogOutputUsage();
      int numDO = resourceManager.getDigitalOutputUsage();

      if (numAI > maxCI)
      {
        result = false;
        getLogger().logError(lexicon.getText(encodedStrings[274]) +
            " " + lexicon.getText(encodedStrings[177]) + "=" + maxCI + " " + lexicon.getText(encodedStrings[163]) + "=" + numAI,
            lexicon.getText(encodedStrings[267]));
      }

      if (numDI > maxDI)
      {
        result = false;
        getLogger().logError(lexicon.getText(encodedStrings[269]) +
            " " + lexicon.getText(encodedStrings[177]) + "=" + maxDI + " " + lexicon.getText(encodedStrings[163]) + "=" + numDI,
            lexicon.getText(encodedStrings[270]));
      }

      if (numAO > maxCO)
      {
        result = false;
        getLogger().logError(lexicon.getText(encodedStrings[273]) +
            " " + lexicon.getText(encodedStrings[177]) + "=" + maxCO + " " + lexicon.getText(encodedStrings[163]) + "=" + numAO,
            lexicon.getText(encodedStrings[271]));
      }

      if (numDO > maxDO)
      {
        result = false;
        getLogger().logError(lexicon.getText(encodedStrings[278]) +
            " " + lexicon.getText(encodedStrings[177]) + "=" + maxDO + " " + lexicon.getText(encodedStrings[163]) + "=" + numDO,
            lexicon.getText(encodedStrings[277]));
      }

      BComponent[] inputs = ((BIApplication)macro).getListOfInputsAndOutputs();
      BXL10NextGenParser objParserTemp = BXL10NextGenParser.getInstance();

      // Report every input or output whose point is corrupted.
      for(int i = 0; i < inputs.length; i++)
      {
        BComponent in =  inputs[i];
        // Corruption is judged on the parent of each IO component, the point that holds it.
        if (BPointManager.isPointCorrupted(objParserTemp, local_HW_Model, (BIOPointInterface) in.getParent() ))
        {
          result = false;
          getLogger().logError(in.getParent().getName() + encodedStrings[272],encodedStrings[268]);
        }
      }

      // Validate the units of modulating inputs.
      BComponent[] modInputs =  ((BIApplication)macro).getModulatingInputs();
      // Pulse meter and counter inputs are skipped; the rest are checked through the action with
      // their parent, and the loop stops at the first unit conflict.
      for(int j = 0; j < modInputs.length; j++)
      {
        String sensorName = ((BModulatingInput) modInputs[j]).getSensorName();
        if (BUtilityClass.isPulseMeter(sensorName) == false)
        {
          if (BUtilityClass.isCounter(sensorName) == false)
          {
            BBoolean b = validateModulatingInput((BComponent) modInputs[j].getParent());
            if (b.getBoolean() == false)
            {
              result = false;
              getLogger().logError(unitsValidator.getUnitsError(),unitsValidator.getUnitsErrorCorrection());
              break;
            }
          }
        }
      } // for (int j ...

      // Validate the units of modulating outputs of the matching output type.
      BComponent[] modOutputs =  ((BIApplication)macro).getModulatingOutputs();


      String nvRecordName = objModelParser.getModelUtilityClassName(local_HW_Model, encodedStrings[19]);
      ModelIOParser modelIOParser = new ModelIOParser(nvRecordName);
      for(int j = 0; j < modOutputs.length; j++)
      {
        BModulatingOutput bmout = (BModulatingOutput) modOutputs[j];
        String outputType = bmout.getDefaultOutputType(modelIOParser);
        // Only outputs whose default type equals the entry at index 44 have units checked. Their
        // unit details are added to the resource manager just for the check and removed right
        // after, whatever the result.
        if (outputType.equalsIgnoreCase(encodedStrings[44]) != false)
        {
          resourceManager.addAnalogOutputUnitDetails(bmout);
          BBoolean b = validateModulatingOutput((BComponent) modOutputs[j].getParent());
          resourceManager.removeAnalogOutputUnitDetails( bmout);
          if (b.getBoolean() == false)
          {
            result = false;
            getLogger().logError(unitsValidator.getUnitsError(),unitsValidator.getUnitsErrorCorrection());
            break;
          }
        }
      } // for j

      // A start block configuration that cannot move to the selected model is reported once with a
      // fixed message.
      if (!checkIOChangeFeasibility((BIApplication) macro))
      {
        result = false;
        getLogger().logError(lexicon.getText(encodedStrings[276]), lexicon.getText(encodedStrings[275]));
      }
    }
    catch(Exception e)
    {
      result = false;
      e.printStackTrace();
    }

    return result;
  }


  /**
   * Fixed NV code generation does the following
   * a) Checks for presence of Fixed NVs
   * b) For each Fixed NV created he checks for compatibility
   * b.1) either updates the category of the created Fixed NV
   * b.2) else reports error
   * @return result of the validation
   */
  private final boolean validateFixedNvs()
  {

    if (!areFixedNVsPresent((BIApplication)macro))
    {
      createFixedNVs((BIApplication)macro, modelName2);
    } // if logic


    boolean result = true;

    ((BIApplication)macro).getListOfNvs();
    String fixedNvSchemaFile = objSelectedParser.getModelUtilityClassName(modelName2, encodedStrings[133]);
    String modelIOFileName = objSelectedParser.getModelUtilityClassName(modelName2, encodedStrings[132]);

    BFixedNvGenerator fixedNvGenerator =
        new BFixedNvGenerator(fixedNvSchemaFile, resourceManager, modelIOFileName);
    BComponent[] nvs = ((BIApplication)macro).getListOfNvs();

    String[] fixedNVList = fixedNvGenerator.getFixedNVList();
    String[] mandatoryNVList = fixedNvGenerator.getMandatoryNvList();
    Array fixedNV = new Array(fixedNVList);
    Array mandatoryNV = new Array(mandatoryNVList);

    for(int k = 0; k < nvs.length; k++)
    {

      INetworkVariable nv = ((INetworkVariable)nvs[k]);
      String fixedNVCategory = nv.getNvCategory();

      String fixedNvName = nvs[k].getName();
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[289]).append(fixedNvName).toString());

      // Only variables in the category at index 227 are examined. A name on the fixed list takes
      // the generator's fixed category when compatible and is an error otherwise; a name on the
      // mandatory list is always an error.
      if (fixedNVCategory.compareToIgnoreCase(encodedStrings[227]) == 0)
      {
        FunctionalBlockUIUtil.LOG.trace(encodedStrings[227]);


        if (fixedNV.contains(fixedNvName)) // found
        {
          if (isNvCompatibleWithFixed(nv, fixedNvGenerator) != false)
          {
            nv.setNvCategory(fixedNvGenerator.getFixedNVCategory(fixedNvName)); // overwrites
          }
          else
          {
            getLogger().logError(fixedNvName + ' ' +
                lexicon.getText(encodedStrings[293]), lexicon.getText(encodedStrings[291]));
            result = false;
          }
        }

        // Name is reserved for a mandatory NV
        if (mandatoryNV.contains(fixedNvName)) // found
        {
          getLogger().logError(fixedNvName + ' ' +
              lexicon.getText(encodedStrings[290]), lexicon.getText(encodedStrings[291]));
          result = false;
        }
      }
    }

    /* Blocks directly under the macro must not use a fixed or mandatory NV name */
    BComponent[] safeList = macro.getListOfBlocksInLogic();
    for (int i = 0; i < safeList.length; i++)
    {
      if (safeList[i] instanceof BXL10NextGenNvi) continue;
      if (safeList[i] instanceof BXL10NextGenNci) continue;
      if (safeList[i] instanceof BXL10NextGenNvo) continue;
      if ((BComponent) safeList[i].getParent() != macro) continue;
      if (safeList[i] == null) continue;

      String blockName = safeList[i].getName();

      if (fixedNV.contains(blockName)) // found
      {
        getLogger().logError(blockName + ' ' +  lexicon.getText(encodedStrings[293]), lexicon.getText(encodedStrings[292]));
        result = false;
      }

      if (mandatoryNV.contains(blockName)) // found
      {
        getLogger().logError(blockName + ' ' +
            lexicon.getText(encodedStrings[290]), lexicon.getText(encodedStrings[292]));
        result = false;
      }

    } // for - safe list

    return result;
  }

  /**
   * Validates the units of the fields of a network variable.
   *
   * @return result of the validation
   */
  public BBoolean doValidateNetworkVariable(BComponent nv)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[367]);
    int flag = 1;
    BFacets noFacet = BFacets.DEFAULT;
    Object nci = null;

    // The units validator is re-read from the slot at each call, so it works with whatever
    // doValidateLogic or setUnitsValidator placed there.
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);
    final Property[] nvFieldList = new Property[1];

    if (nv != null)
    {
      INetworkVariable nvInput = (INetworkVariable) nv;
      final Property[] listOfFields = ((INetworkVariable) nvInput).getFields();
      for (int i = 0; i < listOfFields.length; i++)
      {
        // A field's default value is either an ord to its point or the point itself; an
        // unresolvable ord skips that field, and any other value fails the whole variable.
        final BValue pnv_field = listOfFields[i].getDefaultValue();

        final BIOPointInterface pnv;
        if(pnv_field instanceof BOrd)
        {
          try
          {
            BOrd ord = (BOrd)pnv_field;
            pnv = (BIOPointInterface)ord.resolve(findComponentSpace()).get();
          }
          catch (Exception e) { e.printStackTrace(); continue; }
        }
        else
        {
          if(pnv_field instanceof BIOPointInterface )
            pnv = (BIOPointInterface)pnv_field;
          else
          {
            FunctionalBlockUIUtil.LOG.error(new StringBuffer(encodedStrings[251]).append(listOfFields[i].getName()).append(encodedStrings[252]).append(nv.getName()).toString());
            return BBoolean.FALSE;
          }
       }

        // Both facet sets of each point are registered, the false set first; the first conflict
        // sets bit 8 and returns FALSE without looking at later fields.
        final BFacets propFacet = pnv.getFacets(false);
        if (!unitsValidator.fillNetworkVariableFieldUnits(propFacet))
        {
          setValidationError(getValidationError() | 8);
          return BBoolean.FALSE;
        }

        final BFacets propFacet1 = pnv.getFacets(true);
        if (!unitsValidator.fillNetworkVariableFieldUnits(propFacet1))
        {
          setValidationError(getValidationError() | 8);
          return BBoolean.FALSE;
        }

      }
      return BBoolean.TRUE;
    }

    // A null argument passes with TRUE.
    return BBoolean.TRUE;
  }


  /**
   * Mirror of doValidateNetworkVariable: fields are resolved the same way and both facet sets are
   * removed from the units store. A field that is neither an ord nor a point stops the removal for
   * all remaining fields.
   */
  public void doDeleteNetworkVariable(final BComponent nv)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[250]);
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);
    final Property[] nvFieldList = new Property[1];

    if (nv != null)
    {
      INetworkVariable nvInput = (INetworkVariable) nv;
      final Property[] listOfFields = ((INetworkVariable) nvInput).getFields();
      for (int i = 0; i < listOfFields.length; i++)
      {
        final BValue pnv_field = listOfFields[i].getDefaultValue();

        final BIOPointInterface pnv;
        if(pnv_field instanceof BOrd)
        {
          try
          {
            BOrd ord = (BOrd)pnv_field;
            pnv = (BIOPointInterface)ord.resolve(findComponentSpace()).get();
          }
          catch (Exception e) { e.printStackTrace(); continue; }
        }
        else
        {
          if(pnv_field instanceof BIOPointInterface )
            pnv = (BIOPointInterface)pnv_field;
         else
          {
            FunctionalBlockUIUtil.LOG.error(new StringBuffer(encodedStrings[251]).append(listOfFields[i].getName()).append(encodedStrings[252]).append(nv.getName()).toString());
            return;
          }
       }

        final BFacets propFacet = pnv.getFacets(false);
        unitsValidator.removeNetworkVariableFieldUnits(propFacet);

        final BFacets propFacet1 = pnv.getFacets(true);
        unitsValidator.removeNetworkVariableFieldUnits(propFacet1);

      } // for (listOfFields ...
      // The store is displayed once after all fields are removed.
      unitsValidator.displayStores();
      return;
    } // if (nv != null)
  } // function

  /**
   * Function validates the units of a modulating input added by the user.
   * Pulse meter and counter inputs always pass.
   * @param n - Modulated Input that has to be validated
   * @return BBoolean TRUE/FALSE
   */
  public BBoolean doValidateModulatingInput(BComponent n)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[190]);
    // The modulating input is the child in the slot at index 137 of the given component; when it
    // is absent the method answers TRUE.
    BModulatingInput ain = (BModulatingInput)n.get(encodedStrings[137]);
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);
    try
    {
      boolean b = false;

      if (ain != null)
      {
        if (BUtilityClass.isPulseMeter(ain.getSensorName()))
          b = true;
        else
        if (BUtilityClass.isCounter(ain.getSensorName()))
          b = true;
        else
        {
          // Only sensors that are neither pulse meters nor counters are checked; a conflict sets
          // bit 8.
          b = unitsValidator.fillAnalogInputUnits(ain);
          unitsValidator.displayStores();
          if (!b)
          {
            setValidationError(getValidationError() | 8);
          }
        }
        return BBoolean.make(b);
      }
    }
    catch (LocalizableRuntimeException e) { e.printStackTrace(); return BBoolean.FALSE; }

    return BBoolean.TRUE;

  }

  /**
   * Unlike the validate body there is no null check, so a component without the input child throws
   * NullPointerException; pulse meter and counter inputs are skipped as in the validate body.
   */
  public void doDeleteModulatingInput(BComponent n)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[345]);
    BModulatingInput ain = (BModulatingInput)n.get(encodedStrings[137]);
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);

    final String sensorName = ain.getSensorName();
    if (!BUtilityClass.isPulseMeter(sensorName))
        if (!BUtilityClass.isCounter(sensorName))
            unitsValidator.removeAnalogInputUnits(ain);

    unitsValidator.displayStores();

  }

  /**
   * Function validates the units of a modulating output added by the user.
   * @param n - Modulated Output that has to be validated
   * @return BBoolean TRUE/FALSE
   */
  public BBoolean doValidateModulatingOutput(BComponent n)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[136]);
    BModulatingOutput aout = (BModulatingOutput)n.get(encodedStrings[137]);
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);
    try
    {
      boolean b = false;
      if (aout != null)
      {
        b = unitsValidator.fillAnalogOutputUnits(aout);
        unitsValidator.displayStores();
        if (!b)
          setValidationError(getValidationError() | 8);
        return BBoolean.make(b);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return BBoolean.FALSE;
    }

    return BBoolean.TRUE;

  }

  public void doDeleteModulatingOutput(BComponent n)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[345]);
    BModulatingOutput mod = (BModulatingOutput)n.get(encodedStrings[137]);
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);

    // Units are removed without a null check, so the component must hold the output child.
    unitsValidator.removeAnalogOutputUnits(mod);

    unitsValidator.displayStores();
  }

  /**
   * Returns a new, empty units validator on each call.
   */
  public BUnitsValidator getNewUnitsValidator()
  {
    return new BUnitsValidator();
  }

  /**
   * Function returns the UnitsValidator added to the BValidator
   * @return UnitsValidator
   */
  public BUnitsValidator getUnitsValidator()
  {
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);
    return unitsValidator;
  }

  /**
   * Function sets the UnitsValidator to the BValidator.
   * If BValidator has already a BUnitsValidator sets the it
   * else
   * adds the BUnitsValidator
   * @param units - The BUnitsValidator to be added to BValidator
   */
  public void setUnitsValidator(final BUnitsValidator units)
  {
    if (this.get(encodedStrings[138]) == null)
      this.add(encodedStrings[138], units);
    else
      this.set(encodedStrings[138], units);
  }

  /**
   * counts the number of modules needed for the IO beyond the first 5, fitting 8 IO per module
   */
  private final int countExpansionModules(final BComponent[] modList)
  {
    // Example of the rule stated above: an IO count of 5 needs 0 modules, 13 needs 1 and 14 needs
    // 2. The count comes from the facet at index 26 of the slot at index 191.
    int totalModules = 0;
    for(int i = 0; i < modList.length; i++){
      if (modList[i].getType().getTypeName().compareToIgnoreCase(encodedStrings[192]) == 0)
      {
        Property p = modList[i].getSlot(encodedStrings[191]);
        BDouble val = (BDouble) (modList[i].getSlotFacets(p)).get(encodedStrings[26]);
        // getInt truncates the stored double, so a count of 13.9 is treated as 13.
        final int numIO = val.getInt();
        if (numIO > 5)
        {
            final int extraIO =  numIO - 5;
            final int moduleNum =  extraIO / 8;
            if ((extraIO % 8) == 0)
              totalModules = totalModules + moduleNum;
            else
              totalModules = totalModules + 1 + moduleNum;
        }
      }
    } // for i
    return totalModules;
  }

	/**
	 * Logs warnings for blocks that produce nothing, data type mismatches on output variables,
	 * doubtful wiring of one block type, an unlinked block, links and knobs that resolve nowhere,
	 * and too many blocks of one type. It sets its own macro, model and parsers instead of using
	 * setDataMembers. It returns false once any warning was logged.
	 */
	public boolean generateWarnings(BIMacro macro,String modelName)
	{

		// Local variables
		// Iterator Variables
		int indexLoop = 0;
		int linksToCheck = 0;

		// Link Variables
		Knob lnks[] = null;
		BLink InLinks[] = null;

		// Flow control variables
		boolean isWarningNeeded = true;

		// lexicon for warning messages.
		lexicon = getLexicon();

		try
		{
			this.macro = macro;
			objModelParser = BXL10NextGenParser.getInstance();

			if(modelName != null)
			{
				// A null modelName falls back to the macro's own controller model.
				this.modelName2 = modelName;
			}
			else
			{
				this.modelName2 = macro.getControllerModel();
			}

			objUnitsParser = BUtilityClass.getXMLUnitsParserObject();
			resourceManager = macro.getResourceManagerObject();

			String strFilePath = objModelParser.getModelUtilityClassName(this.modelName2,encodedStrings[133]);
			String strConversionFilePath = objModelParser.getModelUtilityClassName(this.modelName2,encodedStrings[132]);

			BFixedNvGenerator fixedNvGenerator = new BFixedNvGenerator(strFilePath, resourceManager, strConversionFilePath);

			// Check for all blocks in Logic

			resetCounters();

			BComponent[] chks = macro.getListOfBlocksInLogic();

			// Start Main loop
			for(indexLoop = 0; indexLoop<chks.length; indexLoop++)
			{

				BComponent componentChecked = chks[indexLoop];

				// make sure the FB is activated before checking it
				if(!componentChecked.isRunning())
				{
					// A block that is not running is leased so its knobs and links can be read.
					BUtilityClass.customLease(componentChecked, 2);
				}
				Object objKnob = null;
				lnks = componentChecked.getKnobs();
				InLinks = componentChecked.getLinks();
				// linksToCheck starts as the raw knob count and is recounted below to knobs whose
				// real target resolves; lnksCount is recounted the same way for links whose real
				// source resolves.
				linksToCheck = componentChecked.getKnobCount();
				int lnksCount = InLinks.length;
				String curFBType = componentChecked.getType().getTypeName();
				String curFBSuperType = componentChecked.getType().getSuperType().getTypeName();
				String prop = "";
				String curDisplayName = componentChecked.getDisplayName(null);
				BOrd slotPathOrd = componentChecked.getSlotPathOrd();
				String displayName = null;
				if(slotPathOrd != null)
				{
					String strOrdName = slotPathOrd.toString();
					// The display name is the slot path after the first colon. Example: an ord
					// text of slot:/App/Block gives /App/Block.
					displayName = strOrdName.substring(strOrdName.indexOf(":")+1);
				}
				else
				{
					displayName = curDisplayName;
				}
				
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[303]).append(displayName).toString());

				FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[289]).append(curDisplayName).toString());

				int isDOFlag = 0;
				int isDIFlag = 0;
				int isAOFlag = 0;
				int isAIFlag = 0;

				int isNVOFlag = 0;
				int isNCIFlag = 0;
				int isNVIFlag = 0;

				int isFixedNV = 0;
				int isSpecialNV = 0;

				if(componentChecked instanceof BIOPointInterface)
				{

					if(BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isNVIFlag = 1;

					if(BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isNCIFlag = 1;

					if(BXL10NextGenPointType.xl10_nvo == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isNVOFlag = 1;

					if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isAIFlag = 1;

					if(BXL10NextGenPointType.xl10_ao == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isAOFlag = 1;

					if(BXL10NextGenPointType.xl10_di == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isDIFlag = 1;

					if(BXL10NextGenPointType.xl10_do == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isDOFlag = 1;
				}

				// Network variable points are exempt from the no-output warning when a
				// corresponding variable is the special one named by the table or a fixed one; the
				// first such match ends the search.
				if(isNVIFlag!= 0 || isNCIFlag!= 0 || isNVOFlag!= 0)
				{
					Array allCorrespondingNVs = BNVManager.getCorrespondingNVs((BIOPointInterface)componentChecked);

					for(int countNV = 0; countNV < allCorrespondingNVs.size(); countNV++)
					{
						BComponent correspondingNV = (BComponent)allCorrespondingNVs.get(countNV);

						if (correspondingNV != null)
						{
							if(correspondingNV.getName().compareToIgnoreCase(encodedStrings[340])== 0)
							{
								//	no warning for SPECIAL NV		
								isSpecialNV = 1;
								break;
							}
							else if(fixedNvGenerator.isFixedNV(correspondingNV.getName()))
							{
								//	no warning for fixed NV
								isFixedNV = 1;
								break;
							}
						}
					}
				}

				Knob[] tmpKnobs 		= new Knob[linksToCheck];
				BLink[] tmpLinks	 	= new BLink[lnksCount];

				// Check for knobs
				if(linksToCheck != 0)
				{
					linksToCheck = 0;
					BComponent destinationObject = null;
					for(int count = 0; count <lnks.length; count++)
					{
						destinationObject = resourceManager.getActualTargetComponent(lnks[count], componentChecked);
						if(destinationObject != null)
						{
							tmpKnobs[linksToCheck++]= lnks[count];
						}

						else
						{
							// A knob whose real target does not resolve has the two highest flag
							// bits of its source slot toggled by exclusive or when user-defined-3
							// or user-defined-4 is set.
							if(Flags.isUserDefined3(componentChecked, lnks[count].getSourceSlot()) || Flags.isUserDefined4(componentChecked, lnks[count].getSourceSlot()))
							{
								int currentFlag = componentChecked.getFlags(lnks[count].getSourceSlot());
								currentFlag = currentFlag ^ 0xc0000000;
								componentChecked.setFlags(lnks[count].getSourceSlot(), currentFlag);
							}
						}
					}// End of knobcount for loop, linksToCheck = count of knobs which matched with fb()
				}// End knobcount check

				// BLink array to hold the valid links count
				// Check for links
				if(lnksCount != 0)
				{
					BComponent fbLinkCompOwner = null;
					lnksCount = 0;
					for(int count = 0; count < InLinks.length; count++)
					{
						fbLinkCompOwner = resourceManager.getActualSourceComponent(InLinks[count], componentChecked, InLinks[count].getTargetSlotName());
						if(fbLinkCompOwner != null)
						{
							tmpLinks[lnksCount++]= InLinks[count];
						}

					}// End of inlinks for loop, lnksCount = count of links which matched
				}// End links check



				// Check for Block Type from here
				if((componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[0]) != 0 &&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[305]) != 0)&&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[330]) != 0)&&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[17]) != 0)&&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[20]) != 0)&&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[84]) != 0)&&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[324]) != 0))&&
						isSpecialNV == 0 && isFixedNV == 0 && isNVOFlag == 0 && isDOFlag == 0 && isAOFlag == 0 && componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[280]) != 0 && linksToCheck ==0)
				{
					{
						FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[335]).append(curDisplayName).toString());

						// Configuration variables and blocks of the supertype at index 329 are
						// always warned about; other blocks only when they have at least one valid
						// input link.
						if(isNCIFlag != 0 || (curFBSuperType.compareToIgnoreCase(encodedStrings[329])== 0))
						{
							{
								isWarningNeeded = false;
								getLogger().logWarning(new StringBuffer().append(displayName).append(' ').append(lexicon.getText(encodedStrings[342])).toString(),lexicon.getText(encodedStrings[333]));
							}
						}

						else
						{
							if(lnksCount != 0)
							{
								FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[327]).append(curDisplayName).toString());
								isWarningNeeded = false;
								getLogger().logWarning(new StringBuffer().append(displayName).append(' ').append(lexicon.getText(encodedStrings[309])).toString(),lexicon.getText(encodedStrings[333]));
							}
						}

					}

				} // End checking connect Flow for each FB


				String objRenderedValue = "";

				// At least one nv is written for this nvo.
				if (isNVOFlag != 0 && lnksCount > 0)
				{
					BComponent fbLinkCompOwner = null;
					fbLinkCompOwner = resourceManager.getActualSourceComponent(tmpLinks[0], componentChecked,tmpLinks[0].getTargetSlotName());

					if(fbLinkCompOwner != null)
					{
						// scaleConfig is the data type facet at index 40 of the output variable.
						// The source type comes from the same facet on a network variable source,
						// or from the modulating input's data type on an analog input; any other
						// source leaves it null and skips the comparison.
						String scaleConfig = ((BIOPointInterface)componentChecked).getFacets(false).get(encodedStrings[40]).toString();
						String changeOfValue = null;

						String sourceDisplayName = fbLinkCompOwner.getDisplayName(null);

						int isNVISrc = 0;
						int isNCISrc = 0;
						int isAISrc = 0;

						if(fbLinkCompOwner instanceof BIOPointInterface)
						{
							if(BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)fbLinkCompOwner).getInternalTypeOfObject())
								isNVISrc = 1;

							if(BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)fbLinkCompOwner).getInternalTypeOfObject())
								isNCISrc = 1;

							if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)fbLinkCompOwner).getInternalTypeOfObject())
								isAISrc = 1;
						}

						if (isNVISrc == 0 && isNCISrc == 0)
						{
							if(isAISrc != 0)
							{
								changeOfValue = ((BModulatingInput)(BComponent)fbLinkCompOwner.get(encodedStrings[137])).getDataType(getLexicon());
							}
						}
						else
						{
							changeOfValue = ((BIOPointInterface)fbLinkCompOwner).getFacets(false).get(encodedStrings[40]).toString();
						}

						// warn when the data types of the source and the nvo differ
						if(scaleConfig != null && changeOfValue != null && scaleConfig.compareToIgnoreCase(changeOfValue) != 0)
						{
							isWarningNeeded = false;
							String mismatchText = new StringBuffer().append(sourceDisplayName).append(' ').append(lexicon.getText(encodedStrings[313])).append(' ').append(curDisplayName).append(' ').toString();
							mismatchText = new StringBuffer().append(mismatchText).append(lexicon.getText(encodedStrings[308])).toString();
							mismatchText = new StringBuffer().append(mismatchText).append(changeOfValue).append(' ').append(lexicon.getText(encodedStrings[334])).append(' ').append(sourceDisplayName).append('.').toString();
							mismatchText = new StringBuffer().append(mismatchText).append(scaleConfig).append(' ').append(lexicon.getText(encodedStrings[334])).append(' ').append(curDisplayName).append('.').toString();
							getLogger().logWarning(mismatchText,lexicon.getText(encodedStrings[343]));
						}
					}
				}// end of NVO count checked block



				//checks for superbridge block
				if(curFBType.compareToIgnoreCase(encodedStrings[297])==0)
				{
					Slot digitalInputSlot = componentChecked.getSlot(encodedStrings[298]);
					if(digitalInputSlot != null)
					{
						BLink[] linkDestination =componentChecked.getLinks(digitalInputSlot);
						if(linkDestination != null)
						{
							for(int i=0;i<linkDestination.length;i++)
							{
								boolean isDigitalInputWired = false;
								BComponent xl10ChangeOfStateInput = resourceManager.getActualSourceComponent(linkDestination[i], componentChecked, linkDestination[i].getTargetSlotName());
								if(xl10ChangeOfStateInput!=null)
								{
									if(xl10ChangeOfStateInput instanceof BIOPointInterface)
									{
										if(BXL10NextGenPointType.xl10_di == ((BIOPointInterface)xl10ChangeOfStateInput).getInternalTypeOfObject())
										{
											isDigitalInputWired = true;
										}
									}
									// A digital input skips the warning when it sits on a digital
									// input pin, or, on a micro model, when its input type is 0,
									// it is enabled and the pin is a fast digital pin; any other
									// source warns.
									boolean isMicroModel = BUtilityClass.isMicroModel(this.modelName2);
									if(isDigitalInputWired)
									{
										// no warning for a digital input on a fast or digital input pin
										BComponent tmpIOComp = (BComponent) xl10ChangeOfStateInput.get(encodedStrings[137]);
										int terminalNumber = ((BBinaryInput)tmpIOComp).getTerminal1();
										if(isMicroModel)
										{
											String inputType = tmpIOComp.get(encodedStrings[18]).toString();
											BBoolean isInputEnabled = (BBoolean.make(tmpIOComp.get(encodedStrings[310]).toString()));
											boolean isFastDigitalPin = BUtilityClass.isFastDigitalPin(terminalNumber, this.modelName2);

											if(Integer.parseInt(inputType) == 0 && isInputEnabled == BBoolean.TRUE && isFastDigitalPin)
											{
												continue;
											}
										}

										if(resourceManager.isDigitalInputPin(terminalNumber))
										{
											continue;
										}
									}

									isWarningNeeded = false;

									if(isMicroModel)
									{
										getLogger().logWarning(lexicon.getText(encodedStrings[317]),lexicon.getText(encodedStrings[325]));
									}
									else
									{
										getLogger().logWarning(lexicon.getText(encodedStrings[315]),lexicon.getText(encodedStrings[296]));
									}
								}
							}
						}
					}
					//************************************************************************************************
					Slot modulatingOutputSlot = componentChecked.getSlot(encodedStrings[326]);
					if(modulatingOutputSlot != null)
					{
						Knob[] knobDestination =componentChecked.getKnobs(modulatingOutputSlot);
						if(knobDestination != null)
						{
							for(int i=0;i<knobDestination.length;i++)
							{
								boolean isAnalogOutputWired = false;
								int terminalNumber = -1;
								BComponent xl10ChangeOfStateInput = resourceManager.getActualTargetComponent(knobDestination[i], componentChecked);
								if(xl10ChangeOfStateInput!=null)
								{
									if(xl10ChangeOfStateInput instanceof BIOPointInterface)
									{
										if(BXL10NextGenPointType.xl10_ao == ((BIOPointInterface)xl10ChangeOfStateInput).getInternalTypeOfObject())
										{
											isAnalogOutputWired = true;
										}
									}

									if(isAnalogOutputWired)
									{
										BModulatingOutput tmpIOComp = (BModulatingOutput) ((BComponent)	xl10ChangeOfStateInput.get(encodedStrings[137]));
										terminalNumber = tmpIOComp.getTerminal1();

										{
											// An analog output on a pin the resource manager does
											// not count as an analog output pin warns, and so does
											// a knob reaching anything other than an analog
											// output.
											isAnalogOutputWired = resourceManager.isAnalogOutputPin(terminalNumber);

											if(!isAnalogOutputWired)
											{
												isWarningNeeded = false;
												getLogger().logWarning(lexicon.getText(encodedStrings[337]),lexicon.getText(encodedStrings[332]));
											}
										}
									}
									else
									{
										isWarningNeeded = false;
										getLogger().logWarning(lexicon.getText(encodedStrings[337]),lexicon.getText(encodedStrings[332]));
									}
								}
							}
						}
					}
				}// Superbridge block ends

				// this block type needs at least one valid input link
				if(curFBType.compareToIgnoreCase(encodedStrings[280])==0 && lnksCount == 0)
				{
					// A block of the type at index 280 needs at least one valid input link, or it
					// is warned about.
					isWarningNeeded = false;
					getLogger().logWarning(lexicon.getText(encodedStrings[304]), lexicon.getText(encodedStrings[333]));
				}

				FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[307]).append(componentChecked.getName()).toString());

				BLink[] chkLinks = componentChecked.getLinks();
				BObject targetComp = null;

				// If the target is macro itself then this value will be set to 1
				// and no action will be taken on the flag just set
				int isTargetMacro = 0;

				for(int i = 0; i<chkLinks.length; i++)
				{
					// Each link's source ord is resolved in the block's component space; a source
					// that is the block's parent, the macro itself, is exempt.
					targetComp = chkLinks[i].getSourceOrd().resolve(componentChecked.getComponentSpace()).get();

					isTargetMacro = 0;

					// Check for macro properties goes here
					if(componentChecked.getParent() == targetComp)
					{
						isTargetMacro = 1;
					}

					// Links whose real source cannot be resolved through the resource manager are
					// reported with the block path and target slot name.
					if(macro.getResourceManagerObject().getActualSourceComponent(chkLinks[i], componentChecked, chkLinks[i].getTargetSlotName()) == null)
					{
						if(isTargetMacro == 0)
						{
							FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[331]).append(chkLinks[i]).toString());

							String dispValue1 = new StringBuffer(encodedStrings[312]).append(displayName).append('.').append(chkLinks[i].getTargetSlotName()).append(encodedStrings[338]).toString();
							String dispValue = new StringBuffer().append(lexicon.getText(encodedStrings[306])).append(encodedStrings[321]).append(displayName).append('.').append(chkLinks[i].getTargetSlotName()).append(encodedStrings[311]).toString();
							isWarningNeeded = false;
							getLogger().logWarning(dispValue1,dispValue);
						}
					}

				}// Link fetch i loop to check out all links for their valid targets in their corresponding folders


				// End checking Links
				// Now we check the inputs

				Knob[] knobCheck = componentChecked.getKnobs();
				for(int i = 0; i<knobCheck.length; i++)
				{
					targetComp = knobCheck[i].getTargetOrd().resolve(componentChecked.getComponentSpace()).get();

					isTargetMacro = 0;

					// Check for macro properties goes here
					if(componentChecked.getParent() == targetComp)
					{
						isTargetMacro = 1;
					}

					if(macro.getResourceManagerObject().getActualTargetComponent(knobCheck[i], componentChecked) == null)
					{
						// A knob is reported only when its target resolves to a component other
						// than the parent; its flags are toggled as in the earlier knob pass
						// either way.
						if(isTargetMacro == 0 && targetComp != null && targetComp instanceof BComponent)
						{
							FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[328]).append(knobCheck[i]).toString());

							String dispValue1 = new StringBuffer(encodedStrings[314]).append(displayName).append('.').append(knobCheck[i].getSourceSlotName()).append(encodedStrings[322]).toString();
							String dispValue = new StringBuffer().append(lexicon.getText(encodedStrings[306])).append(encodedStrings[318]).append(displayName).append('.').append(knobCheck[i].getSourceSlotName()).append(encodedStrings[341]).toString();
							isWarningNeeded = false;
							getLogger().logWarning(dispValue1,dispValue);
						}

						if(Flags.isUserDefined3(componentChecked, knobCheck[i].getSourceSlot()) || Flags.isUserDefined4(componentChecked, knobCheck[i].getSourceSlot()))
						{
							int currentFlag = componentChecked.getFlags(knobCheck[i].getSourceSlot());
							currentFlag = currentFlag ^ 0xc0000000;
							componentChecked.setFlags(knobCheck[i].getSourceSlot(), currentFlag);
						}

					}

				}


			}// End of component for loop, indexloop


			// Counts blocks of the type at index 339 anywhere under the macro; reaching the limit
			// from the block details on a model other than the three named ones warns and returns
			// at once.
			BComponent[] chkFinalCount =  new BUtilityClass().getAllChildComponentOfType((BComponent)macro, encodedStrings[339]);

			if(chkFinalCount != null  &&  chkFinalCount.length > 0)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[299]).append(chkFinalCount.length).toString());
				objSelectedParser = BXL10NextGenParser.getInstance();
				String xl10BSRLeafNodeCount = objSelectedParser.getFBDetails(encodedStrings[339], encodedStrings[320]);
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[323]).append(xl10BSRLeafNodeCount).toString());
				int bsrLeafCount = Integer.parseInt(xl10BSRLeafNodeCount);
				// The test uses greater or equal, so exactly the limit already warns here, while
				// validateFunctionBlocks fails only above the limit.
				if(chkFinalCount.length >= bsrLeafCount && !this.modelName2.equalsIgnoreCase(encodedStrings[300]) && !this.modelName2.equalsIgnoreCase(encodedStrings[302]) && !this.modelName2.equalsIgnoreCase(encodedStrings[301]) )
				{
					isWarningNeeded = false;
					BUtilityClass.LOG.trace(encodedStrings[336]);
					getLogger().logWarning(lexicon.getText(encodedStrings[316] , new Object[]{Integer.toString(bsrLeafCount)}) ,lexicon.getText(encodedStrings[319]));
					return isWarningNeeded;
				}
			}

		}// End of Try
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return  isWarningNeeded;

	}// end of gen warnings
  Map facetMap;
  int floatLimit;
  int byteLimit;
  int blockCount;
  int nvramLimit;
  int loopStaticLimit;
  int byteErrorCount;
  int loopStaticErrorCount;
  int errorCount2;
  int miscBlockCount;



  /**
   * Zeroes the counters, then walks every block in the logic and adds to an actual figure, counted
   * only when the slot is really connected, and a potential figure, counted for every candidate,
   * per memory class. It derives the pool totals and writes every figure into the properties.
   * macro and resourceManager must be set first.
   */
  private final void resetCounters()
  {
    actualFloatUsage = 0;
    actualByteUsage = 0;
    actualFlashUsage = 0;
    actualNVRAMUsage = 0;
    actualLoopStaticUsage = 0;
    floatLimit = 0;
    byteLimit = 0;
    blockCount = 0;
    nvramLimit = 0;
    loopStaticLimit = 0;
    floatErrorCount = 0;
    byteErrorCount = 0;
    errorCount = 0;
    gpRefreshCount = 0;
    loopStaticErrorCount = 0;
    mtoNvCount = 0;
    errorCount2 = 0;
    floatingMotorCount = 0;
    miscBlockCount = 0;

    // Distinct parameter values seen in this pass; each new value adds one flash unit, and
    // facetMap counts how often each value occurs.
    validatedNames = new HashSet();
    facetMap = new HashMap();

    String controllerType = macro.getControllerModel();
    BComponent[] macroBlocks = macro.getListOfBlocksInLogic();

    for(int i = 0; i < macroBlocks.length; i++)
    {
      BComponent blk = macroBlocks[i];
      if(!blk.isRunning())
      {
        BUtilityClass.customLease(blk, 2);
      }

      String name = blk.getName();
      String fType = blk.getType().getTypeName();
      String fSuperType = blk.getType().getSuperType().getTypeName();
      boolean isAi = false;
      boolean isDi = false;
      boolean isAo = false;
      boolean isNvi = false;
      boolean isNci = false;

      if(blk instanceof BIOPointInterface)
      {
        isNvi = (BXL10NextGenPointType.xl10_nvi ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        isNci = (BXL10NextGenPointType.xl10_nci ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        boolean isNvo = (BXL10NextGenPointType.xl10_nvo ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        isAi = (BXL10NextGenPointType.xl10_ai ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        isAo = (BXL10NextGenPointType.xl10_ao ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        isDi = (BXL10NextGenPointType.xl10_di ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());
        boolean isDo = (BXL10NextGenPointType.xl10_do ==
        ((BIOPointInterface) blk).getInternalTypeOfObject());

        boolean invalidNv = ((BIOPointInterface) blk).isPointInvalid() &&
            (isAi || isAo || isDi || isDo);
        boolean invalidNviNco = ((BIOPointInterface) blk).isPointInvalid() &&
            (isNvi || isNci || isNvo);
      }


      // For variables of the type at index 0, fail detect adds to the fail detect count and bound
      // inputs add 3 per connection to the many-to-one count. Example: 2 bound inputs add 6.
      if(fType.compareToIgnoreCase(encodedStrings[0]) == 0)
      {
        if(((BXL10NextGenNvi) blk).getBFailDetect().getBoolean())
        {
          errorCount++;
        }

        int numOfConnections = ((BXL10NextGenNvi) blk).getNNumOfBoundInputs();

        if(numOfConnections > 0)
        {

          mtoNvCount += (numOfConnections * 3);
          BValue srcCompOrd = ((BXL10NextGenNvi) blk).getFields()[0].getDefaultValue();
          BIOPointInterface srcCompInst = null;
          if(srcCompOrd instanceof BOrd)
          {
            try
            {
              // The first field's point is resolved from an ord or taken directly; an unresolvable
              // ord skips the rest of this block, and any other value throws.
              srcCompInst = (BIOPointInterface) (((BOrd) srcCompOrd).resolve(
                  findComponentSpace())).get();
            }
            catch(Exception e)
            {
              e.printStackTrace();
              continue;
            }
          }
          else if(srcCompOrd instanceof BIOPointInterface)
          {
            srcCompInst = (BIOPointInterface) srcCompOrd;
          }
          else
          {
            throw new LocalizableRuntimeException(this.getType().getModule().
                getModuleName(), encodedStrings[382]);
          }
          BFacets facets = srcCompInst.getFacets(false);
          String lonType = ((BString) facets.get(encodedStrings[377])).
              getString();
          // The LON element type of the source point picks the class: ordinals in the first group
          // add one byte to actual and potential, ordinals in the second group one float, and
          // other ordinals add nothing.
          switch(BLonElementType.na.getRange().get(lonType.toLowerCase()).
                 getOrdinal())

          {
            case 2:
            case 1:
            case 0:
            case 12:
            case 11:
            case 7:
            case 6:
            case 9:
            case 13: {

              actualByteUsage++;
              byteLimit++;
              break;
            }

            case 5:
            case 4:
            case 3:
            case 8: {
              actualFloatUsage++;
              floatLimit++;
              break;
            }
          }

        }

      }
      else if(fType.compareToIgnoreCase(encodedStrings[305]) == 0)
      {
        // GP refresh adds to gpRefreshCount; output refresh off adds the variable's computed size
        // to the snapshot count.
        if(((BXL10NextGenNvo) blk).getBGPRefresh().getBoolean())
        {
          gpRefreshCount++;
        }
        if(!(((BXL10NextGenNvo) blk).getBOutputRefresh().getBoolean()))
        {
          BUtilityClass myObj = new BUtilityClass();
          loopStaticErrorCount += myObj.calculateNVSize((BXL10NextGenNvo) blk, this);
        }

      }

      else if(fType.compareToIgnoreCase(encodedStrings[330]) ==
              0)
      {
        // Only the block of this type carrying the special name adds 6 to actual and potential
        // NVRAM.
        if(name.compareToIgnoreCase(encodedStrings[340]) == 0)
        {
          actualNVRAMUsage += 6;
          nvramLimit += 6;
        }
      }
      else if(isNvi)
      {
        // Other input variable points add to potential byte or float usage for every match, and to
        // actual usage only when a knob reaches a real target. Ordinal 11 is counted only in the
        // earlier branch.
        BNumericPoint numPnt = (BNumericPoint) blk;
        BFacets facets = ( (BIOPointInterface) numPnt).getFacets(false);
        String lonType = ( (BString) facets.get(encodedStrings[377])).getString();
        switch(BLonElementType.na.getRange().get(lonType.toLowerCase()).
               getOrdinal())
        {
          case 2:
          case 1:
          case 0:
          case 12:
          case 7:
          case 6:
          case 9:
          case 13: {
            byteLimit++;
            if(numPnt.getKnobCount() > 0)
            {
              boolean isValidKnob = false;
              Knob[] numPntKnobArr = numPnt.getKnobs();
              for(int k = 0; k < numPntKnobArr.length; k++)
              {
                BComponent scrComp = resourceManager.getActualTargetComponent(
                    numPntKnobArr[k], numPnt);
                if(scrComp != null)
                {
                  isValidKnob = true;
                  break;
                }
              }
              if(isValidKnob)
              {
                actualByteUsage++;
              }

            }
            break;
          }
          case 5:
          case 4:
          case 3:
          case 8: {
            floatLimit++;
            if(numPnt.getKnobCount() > 0)
            {
              boolean isValidKnob = false;
              Knob[] numPntKnobArr = numPnt.getKnobs();
              for(int k = 0; k < numPntKnobArr.length; k++)
              {
                BComponent scrComp = resourceManager.getActualTargetComponent(
                    numPntKnobArr[k], numPnt);
                if(scrComp != null)
                {
                  isValidKnob = true;
                  break;
                }
              }
              if(isValidKnob)
              {
                actualFloatUsage++;
              }
            }
            break;
          }
        }
      }
      else if(isNci)
      {
        boolean isNvFound = false;

        // A configuration point linked to the special variable is skipped entirely by continue;
        // others add one potential NVRAM unit, and one actual unit when connected.
        Array connectedNvs = BNVManager.getCorrespondingNVs((
            (BIOPointInterface) blk));
        for(int y = 0; y < connectedNvs.size(); y++)
        {
          BComponent correspondingNv = (BComponent) connectedNvs.get(y);
          if(correspondingNv != null)
          {
            if(correspondingNv.getName().compareToIgnoreCase(encodedStrings[340]) == 0)
            {
              isNvFound = true;
              break;
            }
          }

        }
        if(isNvFound)
        {
          continue;
        }
        BNumericPoint numPnt = (BNumericPoint) blk;
        nvramLimit++;
        if(numPnt.getKnobCount() > 0)
        {
          boolean isValidKnob = false;
          Knob[] numPntKnobArr = numPnt.getKnobs();
          for(int k = 0; k < numPntKnobArr.length; k++)
          {
            BComponent scrComp = resourceManager.getActualTargetComponent(
                numPntKnobArr[k], numPnt);
            if(scrComp != null)
            {
              isValidKnob = true;
              break;
            }
          }
          if(isValidKnob)
          {
            actualNVRAMUsage++;
          }

        }
      }
      else if(fSuperType.compareToIgnoreCase(encodedStrings[329]) == 0)
      {

        boolean hasValidLinks = false;
        // Blocks of the type at index 280 count every byte and float slot as used when any input
        // link resolves, even without knobs.
        if(fType.compareToIgnoreCase(encodedStrings[280]) == 0)
        {
          BLink[] linkArray = blk.getLinks();

          BLink[] filteredLinks;
          int count = linkArray.length;
          filteredLinks = new BLink[count];

          if(count != 0)
          {
            count = 0;
            for(int linkIndex = 0; linkIndex < linkArray.length; linkIndex++)
            {
              BComponent srcComp = resourceManager.getActualSourceComponent(
                  linkArray[linkIndex], blk, linkArray[linkIndex].getTargetSlotName());
              if(srcComp != null)
              {
                filteredLinks[count++] = linkArray[linkIndex];
              }
            }
          }
          if(count > 0)
          {
            hasValidLinks = true;
          }

        }

        // Every block of this supertype except schedules and wall modules adds one to the block
        // count reported to the resource manager.
        if(!( (blk instanceof BSchedule) || (blk instanceof BWallModule)))
        {
          miscBlockCount++;
        }

        boolean skip_IgnorableSlot_Count = false;

        // Blocks of the type at index 379 have their parameter groups counted by
        // collectParamValues, so their per-slot parameter counting below is skipped.
        if(fType.compareToIgnoreCase(encodedStrings[379]) == 0)
        {
          collectParamValues((BHoneywellComponent) blk);
          skip_IgnorableSlot_Count = true;
        }

        Slot[] slotArr = blk.getSlotsArray();
        for(int slotIndex = 0; slotIndex < slotArr.length; slotIndex++)
        {
          Property slotProp = slotArr[slotIndex].asProperty();
          if(slotArr[slotIndex] != null)
          {
            String blkSlotType = slotProp.getType().getTypeName();
            BFacets slotFacets = slotArr[slotIndex].getFacets();
            String slotId = slotFacets.gets(encodedStrings[248], null);
            if(slotId != null)
            {
              // The facet at index 248 picks the class of each slot: 5 without user-defined-2 is a
              // byte, 4 without it a float, -1 a float used only as an output, 6 or 4 and 5 with
              // the flag NVRAM, and 3, or 1 and 2 with the flag, a flash parameter.
              if( (slotId.compareToIgnoreCase(Integer.toString(5)) == 0) &&
                 (Flags.isUserDefined2(blk, slotArr[slotIndex]) == false))
              {
                byteLimit++;
                Knob[] knArr = blk.getKnobs(slotArr[slotIndex]);
                if(knArr.length != 0)
                {
                  boolean isValidKnob = false;
                  for(int k = 0; k < knArr.length; k++)
                  {
                    BComponent scrComp = resourceManager.
                        getActualTargetComponent(knArr[k], blk);
                    if(scrComp != null)
                    {
                      isValidKnob = true;
                      break;
                    }
                  }
                  if( (!isValidKnob) && (!hasValidLinks))
                  {
                    continue;
                  }

                  // The slot at index 326 of the type at index 297 is not counted as a used byte
                  // even when connected.
                  if( (fType.compareToIgnoreCase(encodedStrings[297]) ==
                       0) && (slotProp.getName().compareToIgnoreCase(encodedStrings[326]) == 0))
                  {
                    continue;
                  }

                  actualByteUsage++;

                }
                else if(hasValidLinks)
                {
                  actualByteUsage++;
                }

              }
              else if( (slotId.compareToIgnoreCase(Integer.toString(4)) == 0) &&
                      (Flags.isUserDefined2(blk, slotArr[slotIndex]) == false))
              {
                floatLimit++;
                Knob[] knArr = blk.getKnobs(slotArr[slotIndex]);
                if(knArr.length != 0)
                {
                  boolean isValidKnob = false;
                  for(int k = 0; k < knArr.length; k++)
                  {
                    BComponent scrComp = resourceManager.
                        getActualTargetComponent(knArr[k], blk);
                    if(scrComp != null)
                    {
                      isValidKnob = true;
                      break;
                    }
                  }
                  if( (!isValidKnob) && (!hasValidLinks))
                  {
                    continue;
                  }
                  actualFloatUsage++;
                }
                else if(hasValidLinks)
                {
                  actualFloatUsage++;
                }

              }
              else if(slotId.compareToIgnoreCase( (Integer.toString( -1))) ==
                      0)
              {

                Knob[] knArr = blk.getKnobs(slotArr[slotIndex]);
                BLink[] knLArr = blk.getLinks(slotArr[slotIndex]);
                boolean isValidKnob = false;
                boolean isValidLinks = false;
                if(knArr.length != 0)
                {
                  for(int k = 0; k < knArr.length; k++)
                  {
                    BComponent scrComp = resourceManager.
                        getActualTargetComponent(knArr[k], blk);
                    if(scrComp != null)
                    {
                      isValidKnob = true;
                      break;
                    }
                  }
                } ///knob ends

                if(knLArr.length != 0)
                {
                  for(int l = 0; l < knLArr.length; l++)
                  {
                    BComponent scrComp = resourceManager.
                        getActualSourceComponent(knLArr[l], blk,
                                                 knLArr[l].getTargetSlotName());
                    if(scrComp != null)
                    {
                      isValidLinks = true;
                      break;
                    }
                  }
                } ///link ends

                // A slot with facet -1 counts as a used float only when it drives a real target
                // and has no valid input link.
                if( (isValidLinks == false) && (isValidKnob != false))
                {

                  actualFloatUsage++;

                }

              }

              else if( (slotId.compareToIgnoreCase(Integer.toString(6)) == 0) ||
                      ( (slotId.compareToIgnoreCase(Integer.toString(4)) == 0) &&
                       (Flags.isUserDefined2(blk, slotArr[slotIndex]) == true)) ||
                      ( (slotId.compareToIgnoreCase(Integer.toString(5)) == 0) &&
                       (Flags.isUserDefined2(blk, slotArr[slotIndex]) == true)))
              {
                nvramLimit++;

                actualNVRAMUsage++;
              }

              else if( (slotId.compareToIgnoreCase(Integer.toString(3)) == 0) ||
                      ( (slotId.compareToIgnoreCase(Integer.toString(1)) == 0) &&
                       (Flags.isUserDefined2(blk, slotArr[slotIndex]) == true)) ||
                      ( (slotId.compareToIgnoreCase(Integer.toString(2)) == 0) &&
                       (Flags.isUserDefined2(blk, slotArr[slotIndex]) == true)))
              {
                if(skip_IgnorableSlot_Count == false)
                {
                  blockCount++;

                  boolean isValidKnob = false;
                  for(int k = 0; k < slotArr.length; k++)
                  {
                    Knob[] knArr = blk.getKnobs(slotArr[k]);
                    for(int l = 0; l < knArr.length; l++)
                    {
                      BComponent scrComp = resourceManager.
                          getActualTargetComponent(knArr[l], blk);
                      if(scrComp != null)
                      {
                        isValidKnob = true;
                        break;
                      }
                    }
                  }
                  // Parameter slots use their numeric facet at index 26 as the key. Example: three
                  // parameters valued 1.0, 1.0 and 2.0 add 3 to blockCount, 2 to actualFlashUsage,
                  // and leave facetMap with 1.0 mapped to 2 and 2.0 mapped to 1.
                  Float keyFloat = new Float(slotFacets.getf(encodedStrings[26], 0.0f));

                  if(validatedNames.size() == 0) // It will add into the list for the first time..
                  {
                    actualFlashUsage++;
                    validatedNames.add(keyFloat);
                  }
                  else if(!validatedNames.contains(keyFloat))
                  {
                    actualFlashUsage++;
                    validatedNames.add(keyFloat);
                  }

                  if(null == facetMap)
                  {
                    facetMap = new HashMap();
                  }
                  if( (facetMap.size() > 0) && (facetMap.containsKey(keyFloat)))
                  {
                    int tempInt = ( (Integer) facetMap.get(keyFloat)).intValue();
                    tempInt++;
                    facetMap.put(keyFloat, new Integer(tempInt));
                  }
                  else
                  {
                    facetMap.put(keyFloat, new Integer(1));
                  }

                }

              }

            }
          } //slotarr

        } ///end of slot loop
        // For blocks of the type at index 192, the state count comes from the numeric facet at
        // index 26 of the slot at index 191. Example: 12 states add one float for exceeding 5,
        // ceil(12/8) = 2 bytes, and ceil((12-5)/8) = 1 extra block.
        if(fType.compareToIgnoreCase(encodedStrings[192]) == 0)
        {
          short stateCount = (short) ( (BDouble) blk.getSlotFacets(blk.getSlot(
              encodedStrings[191])).get(encodedStrings[26])).getInt();

          if(stateCount > 5)
          {
            actualFloatUsage++;

          }

          floatLimit++;
          actualNVRAMUsage++;
          nvramLimit++;

          int nBytes = ( (stateCount % 8) == 0) ? (stateCount / 8) :
              ( (stateCount / 8) + (1));

          int nFBlocks = 0;
          if(stateCount > 5)
          {
            int tempStateCount = stateCount - 5;
            if(tempStateCount % 8 == 0)
            {
              nFBlocks = tempStateCount / 8;
            }
            else
            {
              nFBlocks = (tempStateCount / 8) + (1);
            }
          }

          FunctionalBlockUIUtil.LOG.
              trace(new StringBuffer(encodedStrings[381]).append(nFBlocks).
                    toString());
          miscBlockCount += nFBlocks;
          actualByteUsage += nBytes;
          byteLimit += nBytes;

          String modelName = controllerType;
          String objectinstname = BUtilityClass.trimSpaces(blk.toString());

          // The helper descriptor is split at its first dot into module and class and loaded; when
          // the enum range tag for the configured ordinal equals the entry at index 375, every
          // state also adds one NVRAM unit.
          String sCommonPath = objModelParser.getFBClassDetails(modelName, objectinstname, encodedStrings[386]);
          int pos = sCommonPath.indexOf(".");
          String moduleName = sCommonPath.substring( 0, pos);
          String calcUtilName = sCommonPath.substring( (pos + 1),
              sCommonPath.length());
          try
          {
            functionBlockConfig = (IFunctionBlockConfig) Sys.loadClass(
                moduleName, calcUtilName).
                newInstance();
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
          BFacets config1Facets = blk.getSlotFacets(blk.getSlot(
              encodedStrings[385]));
          BEnumRange range = (BEnumRange) config1Facets.get(encodedStrings[147]);

          String ordrinalVal = functionBlockConfig.getConfig1((BHoneywellComponent) blk);
          if(range.get(ordrinalVal).getTag().compareToIgnoreCase(encodedStrings[375]) == 0)
          {
            actualNVRAMUsage += stateCount;
            nvramLimit += stateCount;
          }

        }

        String typeStr = fType;

        // strip the spaces from the type name before looking up the block details
        try
        {
          // Removes spaces from the type name before the lookup. Example: Foo Bar becomes FooBar,
          // the key the block details are read with.
          int spaceCount = 0;
          int continueIndex = 0;
          while(spaceCount != -1)
          {
            StringBuffer output = new StringBuffer(typeStr);
            spaceCount = typeStr.indexOf( ' ', continueIndex);
            if(spaceCount == -1)
            {
              continueIndex = spaceCount + 1;
              continue;
            }

            typeStr = output.deleteCharAt(spaceCount).toString();

            continueIndex = spaceCount + 1;
          }

        }
        catch(Exception e)
        {
          e.printStackTrace();
        }

        // Each block adds its loop static size from the block details to both actual and potential
        // figures; a non-numeric entry throws out of resetCounters.
        actualLoopStaticUsage += Integer.parseInt(objModelParser.getFBDetails(typeStr, encodedStrings[374]));

        loopStaticLimit += Integer.parseInt(objModelParser.getFBDetails(typeStr, encodedStrings[374]));

      }
      else if(isDi)
      {
        byteLimit++;

        // A digital input adds one potential byte; when its first knob reaches a real target, that
        // target decides between a used byte or float and withdrawing the potential byte again.
        Knob[] knArr = blk.getKnobs(blk.getSlot(encodedStrings[383]));
        if(knArr.length != 0)
        {
          BComponent srcComponent = resourceManager.getActualTargetComponent(
              knArr[0], blk);
          String srcSlotName = resourceManager.getActualTargetSlotName(knArr[0],
              blk);
          if(srcComponent != null)
          {
            String srcCompType = srcComponent.getType().getTypeName();

            boolean isMatchingTargetType =
                (srcCompType.compareToIgnoreCase(encodedStrings[297]) == 0) ? (true) :
                (false);
            boolean isMatchingTargetSlot =
                (srcSlotName.compareToIgnoreCase(encodedStrings[298]) == 0) ? (true) :
                (false);

            // Off micro models a target other than the slot at index 298 of a block of the type at
            // index 297 uses a byte, while that exact target withdraws the potential byte. On
            // micro models only inputs of type 1 are counted, and they count as a float.
            if(!BUtilityClass.isMicroModel(controllerType))
            {
              if( (!isMatchingTargetType) || (!isMatchingTargetSlot))
              {
                actualByteUsage++;
              }
              else
              {
                byteLimit--;
              }
            }
            else
            {
              String sTemp = "";
              BUtilityClass.LOG.trace(encodedStrings[376]);
              sTemp = ( (BBinaryInput) blk.get(
                  encodedStrings[137])).get(encodedStrings[18]).toString();
              BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[387]).append(sTemp).
                                      toString());
              if(Integer.parseInt(sTemp) == 1)
              {
                BUtilityClass.LOG.trace(encodedStrings[388]);
                if( (!isMatchingTargetType) || (!isMatchingTargetSlot))
                {
                  BUtilityClass.LOG.trace(encodedStrings[378]);
                  actualFloatUsage++;
                }
                else
                {
                  byteLimit--;
                }
              }
            }
          }
        }

      }

      else if(isAo)
      {
        Object atrobj = null;
        String modelName = controllerType;
        String modelUtilityClassName = objModelParser.getModelUtilityClassName(modelName, encodedStrings[19]);
        objIOParser = new ModelIOParser(modelUtilityClassName);
        BIOComponent.CommonIOXmlParser.getIOEnumRangeFromXml(encodedStrings[380]);
        String defaultOutputType = ( (BModulatingOutput) blk.get(
            encodedStrings[137])).getDefaultOutputType(objIOParser);
        // An analog output of the type at index 42 adds 4 to the PWM count; one of the type at
        // index 47 adds 6 floating motor units when its attribute at index 384 is non-zero.
        if(defaultOutputType.compareToIgnoreCase(encodedStrings[42]) == 0)
        {
          errorCount2 += 4;
        }
        else if(defaultOutputType.compareToIgnoreCase( (encodedStrings[47])) == 0)
        {
          atrobj = (BFloat) ( (BModulatingOutput) (blk.get(encodedStrings[137]))).get(encodedStrings[384]);
          if( ( (BFloat) atrobj).getInt() != 0)
          {
            floatingMotorCount += 6;
          }
        }
      }
      else if(isAi)
      {
        BModulatingInput modIpConfig = (BModulatingInput) blk.get(
            encodedStrings[137]);
        if(modIpConfig != null)
        {
          String sensorType = modIpConfig.getSensorName();
          // Only pulse meter and counter analog inputs are counted, with the same rule as digital
          // inputs, except that a used one always counts as a float.
          if( (sensorType != null) &&
             ( (BUtilityClass.isPulseMeter(sensorType)) || (BUtilityClass.isCounter(sensorType))))
          {
            byteLimit++;
            Knob[] knArr = blk.getKnobs(blk.getSlot(encodedStrings[383]));
            if(knArr.length != 0)
            {
              BComponent srcComponent = resourceManager.getActualTargetComponent(
                  knArr[0], blk);
              String srcSlotName = resourceManager.getActualTargetSlotName(
                  knArr[0], blk);

              if(srcComponent != null)
              {
                String srcCompType = srcComponent.getType().getTypeName();
                boolean isMatchingTargetType = false;
                isMatchingTargetType = (srcCompType.compareToIgnoreCase(encodedStrings[297]) == 0) ? (true) : (false);
                boolean isMatchingTargetSlot = (srcSlotName.compareToIgnoreCase(encodedStrings[298]) == 0) ? (true) : (false);

                if( (!isMatchingTargetType) || (!isMatchingTargetSlot))
                {
                  actualFloatUsage++;
                }
                else
                {
                  byteLimit--;
                }
              }

            }

          }

        }
      }

    } ///end of for-block-loop

    // The pool total weighs floats by 4 and rounds each other counter up to even. Example: floats
    // 3, bytes 5, loop static 0, PWM 4, motor 0, fail detect 1, many-to-one 6, GP 0, snapshot 3
    // give 12+6+0+4+0+2+6+0+4 = 34.
    floatErrorCount = (actualFloatUsage * 4);
    floatErrorCount += (actualByteUsage + (actualByteUsage % 2));
    floatErrorCount += (actualLoopStaticUsage + (actualLoopStaticUsage % 2));
    floatErrorCount += (errorCount2);
    floatErrorCount += (floatingMotorCount);
    floatErrorCount += (errorCount + (errorCount % 2));
    floatErrorCount += (mtoNvCount + (mtoNvCount % 2));
    floatErrorCount += (gpRefreshCount + (gpRefreshCount % 2));
    floatErrorCount += (loopStaticErrorCount + (loopStaticErrorCount % 2));

    // The loop static figure is kept apart and published as LoopStaticCount.
    byteErrorCount = (actualLoopStaticUsage);

    //Updating the cfg details
    setActualFloatUsage(actualFloatUsage);
    setActualByteUsage(actualByteUsage);
    setActualFlashUsage(actualFlashUsage);
    setActualNVRAMUsage(actualNVRAMUsage);
    setActualLoopStaticUsage(actualLoopStaticUsage);
    setPotentialFloatUsage(floatLimit);
    setPotentialByteUsage(byteLimit);
    setPotentialFlashUsage(blockCount);
    setPotentialNVRAMUsage(nvramLimit);
    setPotentialLoopStaticUsage(loopStaticLimit);
    setPoolCount(floatErrorCount);
    setPwmCount(errorCount2);
    setFloatingMotorCount(floatingMotorCount);
    setFDCount(errorCount);
    setMTONvCount(mtoNvCount);
    setGPRefreshCount(gpRefreshCount);
    setSnapShotCount(loopStaticErrorCount);
    setLoopStaticCount(byteErrorCount);
  }

    /**
     * This method is used to get the memory usages of the controllers.
     * @param i It is an integer value to get memory usages.
     * @return
     *   All the memory usages of the controller.
     */
    public int[] getMemoryUsage(int i)
    {
        // The int argument is ignored. The array order is float, byte, flash, NVRAM and loop
        // static, each as actual then potential, followed by pool, loop static, fail detect, GP
        // refresh, snapshot, many-to-one, PWM and floating motor counts, 18 entries.
        BUtilityClass.customLease(this);        
        return (new int[] {                
            getActualFloatUsage(), getPotentialFloatUsage(),
            getActualByteUsage(), getPotentialByteUsage(),
            getActualFlashUsage(), getPotentialFlashUsage(),
            getActualNVRAMUsage(), getPotentialNVRAMUsage(),
            getActualLoopStaticUsage(), getPotentialLoopStaticUsage(),
            getPoolCount(), getLoopStaticCount(), 
            getFDCount(),
            getGPRefreshCount(), 
            getSnapShotCount(),
            getMTONvCount(), 
            getPwmCount(), getFloatingMotorCount()
        });
    }
    
    /**
     * This method is used to get the memory usages of the controllers.
     * @return
     *   All the memory usages of the controller.
     */
    public int[] getMemoryUsage( )
    {
        // Delegates to the child, so loadModel must have run; otherwise parentValidator is null or
        // belongs to an earlier run.
        BUtilityClass.customLease(this);
        return parentValidator.getMemoryUsage(0);
    }
    
    /**
     * It is a custom rule which is used to initialize the resource manager.<br>
     * It updates the float, byte, flash, nvram and loop static memory structures,<br>
     * the ram pool count and the controller version based counters of the resource manager.<br>
     * @param macro it will given the application object
     */
    
    public void initializeResourceManager(BIMacro macro)
    {        
        BIMacro newLogicMacro = macro;
        objModelParser = BXL10NextGenParser.getInstance();
        resourceManager = newLogicMacro.getResourceManagerObject();
        String model = macro.getControllerModel(); 
        //Do not change this validator object once instantiated
        if (this.macro == null)
        {
            this.macro = newLogicMacro;
        }
        try
        {
            // The start flag is cleared around started() and set again afterwards; a failure is
            // printed and the memory figures are still pushed.
            resourceManager.setStartFlag(false);
            resourceManager.started();
            resourceManager.setStartFlag(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // resetCounters recomputes the figures that the five memory structures below carry.
        resetCounters();
        BMemoryStructure float_memory_struct = new BMemoryStructure();
        float_memory_struct.setNStartPVID(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[205]))[0]));
        float_memory_struct.setNMaxNumVars(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[205]))[1]));
        float_memory_struct.setNActualUsedMemory(actualFloatUsage);
        float_memory_struct.setNPotentialUsedMemory(floatLimit);
        // Structures are stored under fixed indexes: 0 float, 1 byte, 3 flash, 2 NVRAM and 4 loop
        // static, each with its start id and maximum from the parser and the actual and potential
        // figures.
        resourceManager.updateMemoryStructures(BInteger.make(0), float_memory_struct); 
        BMemoryStructure byte_memory_struct = new BMemoryStructure();
        byte_memory_struct.setNStartPVID(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[206]))[0]));
        byte_memory_struct.setNMaxNumVars(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[206]))[1]));
        byte_memory_struct.setNActualUsedMemory(actualByteUsage);
        byte_memory_struct.setNPotentialUsedMemory(byteLimit);
        resourceManager.updateMemoryStructures(BInteger.make(1), byte_memory_struct);
        BMemoryStructure flash_memory_struct = new BMemoryStructure();
        flash_memory_struct.setNStartPVID(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[208]))[0]));
        flash_memory_struct.setNMaxNumVars(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[208]))[1]));
        flash_memory_struct.setNActualUsedMemory(actualFlashUsage);
        flash_memory_struct.setNPotentialUsedMemory(blockCount);
        resourceManager.updateMemoryStructures(BInteger.make(3), flash_memory_struct);
        BMemoryStructure nvram_memory_struct = new BMemoryStructure();
        nvram_memory_struct.setNStartPVID(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[209]))[0]));
        nvram_memory_struct.setNMaxNumVars(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[209]))[1]));
        nvram_memory_struct.setNActualUsedMemory(actualNVRAMUsage);
        nvram_memory_struct.setNPotentialUsedMemory(nvramLimit);        
        resourceManager.updateMemoryStructures(BInteger.make(2), nvram_memory_struct);
        BMemoryStructure loopstatic_memory_struct = new BMemoryStructure();
        loopstatic_memory_struct.setNStartPVID(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[294]))[0]));
        loopstatic_memory_struct.setNMaxNumVars(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[294]))[1]));
        loopstatic_memory_struct.setNActualUsedMemory(actualLoopStaticUsage);
        loopstatic_memory_struct.setNPotentialUsedMemory(loopStaticLimit);        
        resourceManager.updateMemoryStructures(BInteger.make(4), loopstatic_memory_struct);
        // This sum skips the even round-up of resetCounters. With the figures of the earlier
        // example it gives 12+5+0+4+0+1+6+0+3 = 31, where resetCounters gives 34.
        floatErrorCount = 4 * actualFloatUsage + actualByteUsage + actualLoopStaticUsage+errorCount2+floatingMotorCount+errorCount+mtoNvCount+gpRefreshCount+loopStaticErrorCount;
        resourceManager.setRamPoolCount(floatErrorCount, byteErrorCount, errorCount, 
            gpRefreshCount, loopStaticErrorCount, mtoNvCount, false);
        // Counter slots: 0 variable limit, 1 variable count, 2 field limit, 3 field count, 4 block
        // limit, 5 block count. Slots 1 to 3 stay 0 for macros that are not applications.
        int[] controllerVersionBasedCounters = new int[6];
        controllerVersionBasedCounters[0] = Integer.parseInt((objModelParser.getFileVariableDetails(model, encodedStrings[153]))[1]);
        if (newLogicMacro instanceof BIApplication)
        {
            BComponent[] listOfNVs = ((BIApplication) newLogicMacro).getListOfNvs();
            controllerVersionBasedCounters[1] = listOfNVs.length;  
            controllerVersionBasedCounters[2] = Integer.parseInt((objModelParser.getFileVariableDetails(model, encodedStrings[151]))[1]);
            controllerVersionBasedCounters[3] = countNetworkVariableFields(listOfNVs);
        }
        controllerVersionBasedCounters[4] = Integer.parseInt((objModelParser.getFileVariableDetails(model, encodedStrings[295]))[1]);
        controllerVersionBasedCounters[5] = miscBlockCount;
        resourceManager.updateCounters(controllerVersionBasedCounters);
        // The parameter value counts gathered in facetMap replace the resource manager's parameter
        // map.
        resourceManager.recreateParamMapObject(facetMap);
    }
    
    /**
     *Description: The function is used to create the fixed network variable in XL10Controller.<br>
     * It re-imports the device XML file when it differs from the one of the controller model,<br>
     * renames the fixed network variables that no longer match the new fixed network variable list<br>
     * and adds the fixed network variables that are still missing.<br>
     */
    public void createFixedNVs(final BIApplication applicationObj, final String controllerModel)
    {       
        if (lexicon == null)
        {
            lexicon = getLexicon();
        }
        if (applicationObj instanceof BIApplication)
        {            
            final BIApplication application = (BIApplication) applicationObj;
            objModelParser = BXL10NextGenParser.getInstance();
            resourceManager = application.getResourceManagerObject();
            String model = applicationObj.getControllerModel();
            final String fixedVariableClassName = objModelParser.getModelUtilityClassName(model, encodedStrings[133]);
            final String startupClassName = objModelParser.getModelUtilityClassName(model, encodedStrings[132]);
            // The earlier startup class comes from the controllerModel argument and the current
            // one from the application's model; both fixed variable class names come from the
            // application's model.
            String oldstartupClassName = objModelParser.getModelUtilityClassName(controllerModel, encodedStrings[132]);
            final String oldfixedVariableClassName = objModelParser.getModelUtilityClassName(model, encodedStrings[133]);
            BFixedNvGenerator currentFixedGen = new BFixedNvGenerator(fixedVariableClassName, resourceManager, startupClassName);
            BFixedNvGenerator oldFixedGen = new BFixedNvGenerator(oldfixedVariableClassName, resourceManager, oldstartupClassName);
            BComponent[] oldFixedNvs = application.getListOfNvs();
            String[] newNV = currentFixedGen.getFixedNVList();
            String[] variableNames = new String[newNV.length];
            int noOfRemainingNV = 0; //to keep track of non-existing NVs in old model
            Array newNvsarray = new Array(newNV);

            // Mandatory variables are registered first, before any renaming compares names against
            // them.
            createMandatoryNVs(application);
            BDynamicDevice dynamicDevice = null;
            if (application instanceof BISubApplication)
            {
                BILibItem libItem = BUtilityClass.getRootLibItem((BILibItem) application);
                if (libItem != null && libItem instanceof BDynamicDevice)
                {
                    dynamicDevice = (BDynamicDevice) libItem;
                }
            }
            else if (application instanceof BIApplication)
            {
                BILibItem libItem = BUtilityClass.getRootLibItem((BILibItem) application);
                if (libItem != null && libItem instanceof BDynamicDevice)
                {
                    dynamicDevice = (BDynamicDevice) libItem;
                }
            }
            // Only an application whose root library item is a dynamic device has its XML
            // re-imported. When the device already points at the model's XML the method returns at
            // once, skipping renaming and creation below.
            if (dynamicDevice != null)
            {
                String xmlFile = objModelParser.getModelUtilityClassName(model, encodedStrings[224]);
                BOrd dynamicDeviceXmlFile = dynamicDevice.getXmlFile();
                BOrd xmlOrd = BOrd.make(xmlFile);
                FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[216]).append(dynamicDeviceXmlFile).toString());
                FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[214]).append(xmlOrd).toString());
                if (dynamicDeviceXmlFile.equals(xmlOrd)) { return; }
                else
                {
                    BImportParameters params = new BImportParameters(false, false);
                    params.setXmlFile(BOrd.make(xmlFile));
                    dynamicDevice.setXmlFile(params.getXmlFile());
                    BUtilityClass.customLease(dynamicDevice);
                    try
                    {
                        dynamicDevice.start();
                       try
                        {
                            BLonPointDeviceExt pointDeviceExt = new BLonPointDeviceExt();
                            final BLonPointDeviceExt pointDeviceExtTemp = dynamicDevice.getPoints();
                            // Existing points are moved into a holding extension before the import
                            // and put back afterwards, so the import does not discard them.
                            BComponent[] pointDeviceExtChildCom = pointDeviceExtTemp.getChildComponents();
                            String[] pointDeviceExtChildComName = null;
                            if (pointDeviceExtChildCom.length > 0)
                            {
                                pointDeviceExtChildComName = new String[pointDeviceExtChildCom.length];
                            }
                            if (pointDeviceExtChildCom.length > 0)
                            {
                                for (int i = 0; i < pointDeviceExtChildCom.length; i++)
                                {
                                    pointDeviceExtChildComName[i] = pointDeviceExtChildCom[i].getName();
                                }
                            }
                            pointDeviceExtTemp.removeAll();
                            for (int a = 0; a < pointDeviceExtChildCom.length; a++)
                            {
                                pointDeviceExt.add(pointDeviceExtChildComName[a], pointDeviceExtChildCom[a]);
                            }
                            dynamicDevice.doImportXml(params);

                            BLonSpyder device = (BLonSpyder) dynamicDevice;
                            // Variables are regenerated after the import except for the model
                            // named at index 229.
                            if (!model.equalsIgnoreCase(encodedStrings[229]))
                            {
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[222]);
                                device.GenerateNvs();
                            }
                            BComponent[] componentList = pointDeviceExt.getChildComponents();
                            for (int i = 0; i < componentList.length; i++)
                            {
                                if (componentList[i] instanceof BLonPointFolder)
                                {
                                    printChildren(componentList[i]);
                                }
                            }
                            if (componentList.length > 0)
                            {                                
                                dynamicDevice.getPoints().removeAll();
                                BComponent[] pointDeviceExtChildCom2 = pointDeviceExt.getChildComponents();
                                if (pointDeviceExtChildCom2.length > 0)
                                {
                                    for (int i = 0; i < pointDeviceExtChildCom2.length; i++)
                                    {
                                        pointDeviceExtChildComName[i] = pointDeviceExtChildCom2[i].getName();
                                    }
                                }
                                pointDeviceExt.removeAll();
                                for (int a = 0; a < pointDeviceExtChildCom2.length; a++)
                                {
                                    dynamicDevice.getPoints().add(pointDeviceExtChildComName[a], pointDeviceExtChildCom2[a]);
                                }
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[223]);
                                dynamicDevice.renewProxies();
                            }                            
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }                        
                        // A successful device start marks the application's logic for
                        // recompilation, whatever happened inside the point handling.
                        if( applicationObj instanceof BIApplication )
                        {
                            BUtilityClass.setApplicationLogicCompileStatus( ((BComponent) applicationObj), null, (byte) 3 );
                        }                        
                    }
                    catch (Exception ex)
                    {
                        BUtilityClass.LOG.trace(encodedStrings[217]);
                        ex.printStackTrace();
                    }                    
                }                
            }
            int i = 0,renamedIndex = 0;
            boolean matchFound;
            // A fixed name counts as present only when a variable of the category at index 228 or
            // 32 has that name and an identical description in both generators; other names are
            // queued in variableNames for creation.
            for (i = 0; i < newNV.length; i++)
            {
                matchFound = false;
                for (int j = 0; j < oldFixedNvs.length; j++)
                {
                    if (oldFixedNvs[j] != null)
                    {
                        String nvCategory = ((INetworkVariable) oldFixedNvs[j]).getNvCategory();
                        if (nvCategory.compareToIgnoreCase(encodedStrings[228]) == 0 || nvCategory.compareToIgnoreCase(encodedStrings[32]) == 0)
                        {
                            String oldNVName = oldFixedNvs[j].getName();
                            XElem oldFixedNVDesc = oldFixedGen.getFixedXElem(oldNVName);
                            XElem newFixedNVDesc = currentFixedGen.getFixedXElem(newNV[i]);
                            if (oldNVName.compareToIgnoreCase(newNV[i]) == 0 &&                               
                                BFixedNvGenerator.areFixedNvsIdentical(oldFixedNVDesc, newFixedNVDesc))
                            {
                                matchFound = true;
                                break;
                            }
                        }
                    }
                }
                if (!matchFound)
                {                    
                    variableNames[noOfRemainingNV] = newNV[i]; //remaining NV to be created since no match is found
                    noOfRemainingNV++;
                }
            }
            // User variables clashing with mandatory names are renamed before outdated fixed
            // variables are renamed, so the generated names avoid both.
            renameMandatoryNvConflicts(applicationObj);
            for (i = 0; i < oldFixedNvs.length; i++)
            {
                String nvCategory = ((INetworkVariable) oldFixedNvs[i]).getNvCategory();
                if (nvCategory.compareToIgnoreCase(encodedStrings[228]) == 0 || nvCategory.compareToIgnoreCase(encodedStrings[32]) == 0)
                {
                    String oldNVName = oldFixedNvs[i].getName();
                    XElem oldFixedNVDesc = oldFixedGen.getFixedXElem(oldNVName);
                    XElem newFixedNVDesc = currentFixedGen.getFixedXElem(oldNVName);
                    if (!newNvsarray.contains(oldNVName) || !BFixedNvGenerator.areFixedNvsIdentical(oldFixedNVDesc, newFixedNVDesc)) //not found in new fixednvlist or changed
                    {                        
                        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[221]).append(oldNVName).toString()); 
                        Object parent = oldFixedNvs[i].getParent();
                        String[] localTemp = applicationObj.getAllMandatoryFixedAndCustomNvNames();
                        String oldFixedNVName = oldNVName;
                        // An outdated fixed variable gets a unique name built from the mandatory,
                        // fixed and custom names, moves to the category at index 227 and logs the
                        // rename; the application is flagged modified and its logic and image
                        // marked for rebuilding.
                        oldNVName = new BUniqueNameGenerator(localTemp, oldNVName, 16, false).generateUniqueNameSet().get(0).toString();
                        ((BComponent) parent).remove(oldFixedNVName);
                        ((BComponent) parent).add(oldNVName, oldFixedNvs[i], 4, null);
                        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[219]).append(oldNVName).toString());
                        ((INetworkVariable) oldFixedNvs[i]).setNvCategory(encodedStrings[227]);
                        getLogger().logAction( new StringBuffer().append(oldFixedNVName).append(' ').append(lexicon.getText(encodedStrings[215]) ).append(' ').append(oldNVName).toString(), 
                            new StringBuffer().append(oldFixedNVName).append(' ').append(lexicon.getText(encodedStrings[225])).toString());
                        applicationObj.setModifiedFlag(1);
                        BUtilityClass.setApplicationLogicCompileStatus( ((BComponent) applicationObj), null, (byte) 3 );
                        BUtilityClass.setApplicationLogicShortStackImage( ((BComponent) applicationObj), null, (byte) 3 );
                    }
                }
            }
            // Each queued variable is created as an input, output or configuration variable
            // according to the type attribute of its description and added under an escaped name;
            // an unknown type is skipped.
            for (i = 0; i < noOfRemainingNV; i++)
            {
                XElem nvdesc = currentFixedGen.getFixedXElem(variableNames[i]);
                String fixedNVType = nvdesc.get(encodedStrings[226]); // get it from element now.
                if (fixedNVType.compareToIgnoreCase(encodedStrings[27]) == 0)
                {
                    BXL10NextGenNvi fixedNVI = currentFixedGen.createNVI(nvdesc);
                    if (fixedNVI != null)
                    {
                        String objName = nvdesc.name();
                        ((BComponent) application).add(SlotPath.escape(objName), fixedNVI, 4, null);
                        getLogger().logAction(new StringBuffer().append(lexicon.getText(encodedStrings[220])).append(' ').append(objName).toString(),
                            lexicon.getText(encodedStrings[218]));

                        applicationObj.setModifiedFlag(1);
                        BUtilityClass.setApplicationLogicCompileStatus( ((BComponent) applicationObj), null, (byte) 3 );
                        BUtilityClass.setApplicationLogicShortStackImage( ((BComponent) applicationObj), null, (byte) 3 );
                    }
                }
                else if (fixedNVType.compareToIgnoreCase(encodedStrings[21]) == 0)
                {                    
                    BXL10NextGenNvo fixedNVO = currentFixedGen.createNVO(nvdesc);
                    if (fixedNVO != null)
                    {
                        String objName = nvdesc.name();
                        ((BComponent) application).add(SlotPath.escape(objName), fixedNVO, 4, null);
                        getLogger().logAction(new StringBuffer().append(lexicon.getText(encodedStrings[220])).append(' ').append(objName).toString(),
                            lexicon.getText(encodedStrings[218]));

                        applicationObj.setModifiedFlag(1);
                        BUtilityClass.setApplicationLogicCompileStatus( ((BComponent) applicationObj), null, (byte) 3 );
                        BUtilityClass.setApplicationLogicShortStackImage( ((BComponent) applicationObj), null, (byte) 3 );
                    }
                }
                else if (fixedNVType.compareToIgnoreCase(encodedStrings[36]) == 0)
                {                    
                    BXL10NextGenNci fixedNCI = currentFixedGen.createNCI(nvdesc);
                    if (fixedNCI != null)
                    {
                        String objName = nvdesc.name();
                        ((BComponent) application).add(SlotPath.escape(objName), fixedNCI, 4, null);
                        getLogger().logAction(new StringBuffer().append(lexicon.getText(encodedStrings[220])).append(' ').append(objName).toString(),
                            lexicon.getText(encodedStrings[218]));

                        applicationObj.setModifiedFlag(1);
                        BUtilityClass.setApplicationLogicCompileStatus( ((BComponent) applicationObj), null, (byte) 3 );
                        BUtilityClass.setApplicationLogicShortStackImage( ((BComponent) applicationObj), null, (byte) 3 );
                    }
                }                
            }
        }
    }
    
    public void createFixedIOs(BIApplication application, BWbView view, String controllerModelName) 
    {
    }
    
    /**
     * The function recursively walks the point folders present under the given component. 
     */
    public void printChildren(BComponent component)
    {
        BComponent[] componentList = component.getChildComponents();
        for (int i = 0; i < componentList.length; i++)
        {
            if (componentList[i] instanceof BLonPointFolder)
            {
                BLonPointFolder tempPointFolder = (BLonPointFolder) componentList[i];
                printChildren(tempPointFolder);
            }
        }
    }
    
    /**
     * Description: This function will create the mandatory network variable in MBP.<br>
     * @param application
     *            its accessing the BIApplication object.
     */
    public void createMandatoryNVs( final BIApplication application )
    {
        // Builds a new container with one numeric point per mandatory name and type, and sets it
        // into the resource manager's slot, replacing any earlier container.
        objModelParser = BXL10NextGenParser.getInstance();
        resourceManager = application.getResourceManagerObject();        
        final String fixedVariableClassName = objModelParser.getModelUtilityClassName(application.getControllerModel(), encodedStrings[133]);
        final String startupClassName = objModelParser.getModelUtilityClassName(application.getControllerModel(), encodedStrings[132]);        
        final BFixedNvGenerator fixedNvGen = new BFixedNvGenerator(fixedVariableClassName, resourceManager, startupClassName);
        final String[] mandatoryNvList = fixedNvGen.getMandatoryNvList();
        final int[] mandatoryNvTypeList = fixedNvGen.getMandatoryNvTypeList();
        BComponent createNetworkVariables = new BComponent();
        for (int i = 0; i < mandatoryNvList.length; i++)
        {
            createNetworkVariables.add(mandatoryNvList[i], new BStatusNumeric(mandatoryNvTypeList[i]), 4, null);
        }
        ((BComponent) resourceManager).set(encodedStrings[230], createNetworkVariables);
    }
    
    /**
     * Description: If User NVs & mandatory nvs have same name then one of the user NVs should be renamed.<br>
     * The function will rename user NVs.
     * @param applicationObj
     *            its accessing the BIApplication object.
     */
    protected void renameMandatoryNvConflicts( final BIApplication applicationObj )
    {
        // objModelParser is not refreshed here, so createFixedNVs or another setter must have
        // filled it.
        resourceManager = applicationObj.getResourceManagerObject();
        final String fixedVariableClassName = objModelParser.getModelUtilityClassName(applicationObj.getControllerModel(), encodedStrings[133]);
        final String startupClassName = objModelParser.getModelUtilityClassName(applicationObj.getControllerModel(), encodedStrings[132]);
        final BFixedNvGenerator fixedNvGen = new BFixedNvGenerator(fixedVariableClassName, resourceManager, startupClassName);
        final String[] mandatoryNvList = fixedNvGen.getMandatoryNvList();
        BComponent[] oldFixedNvs = applicationObj.getListOfNvs();
        String[] localTemp = applicationObj.getAllMandatoryFixedAndCustomNvNames();
        for (int i = 0; i < oldFixedNvs.length; i++)
        {
            for (int j = 0; j < mandatoryNvList.length; j++)
            {
                // Names are compared ignoring case; each clash is renamed in its parent to a
                // unique name built from the name list read once before the loop.
                if (oldFixedNvs[i].getName().equalsIgnoreCase(mandatoryNvList[j])) //if same name then rename the user variable
                {
                    String oldNVName = oldFixedNvs[i].getName();
                    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[420]).append(oldNVName).toString()); 
                    Object parent = oldFixedNvs[i].getParent();
                    String newNVName = new BUniqueNameGenerator(localTemp, oldNVName, 16, false).generateUniqueNameSet().get(0).toString();
                    ((BComponent) parent).rename(((BComponent) parent).getProperty(oldNVName), newNVName);
                    getLogger().logAction(new StringBuffer(encodedStrings[421]).append(oldNVName).append(' ')
                        .append(lexicon.getText(encodedStrings[422])).append(' ').append(newNVName).toString(), lexicon.getText(encodedStrings[423]));
                }
            }
        }
    }
    String message;
    Set entries;
    IValidator validator;

    // Re-validates the terminals of every IO component against the controller model, then
    // assigns free terminals to the components that were left without one.
    public void reassignTerminals(BIApplication application, String model) {
        String objIORefTag;
        BUtilityClass.customLease((BComponent) application);
        objModelParser = BXL10NextGenParser.getInstance();
        String controllerModel = application.getControllerModel();
        // modelParser reads the IO file of the model argument, objIOParser that of the
        // application's current model; the comparisons below use both.
        String objModelIORefTag = objModelParser.getModelUtilityClassName(model, encodedStrings[19]);
        ModelIOParser modelParser = new ModelIOParser(objModelIORefTag);
        try {
            resourceManager = application.getResourceManagerObject();
            objIORefTag = objModelParser.getModelUtilityClassName(controllerModel, encodedStrings[19]);
            objIOParser = new ModelIOParser(objIORefTag);
            int ioPin = -1;
            int pin2 = -1;
            int[] terminals = {-1, -1};

            BComponent[] objList = application.getListOfInputsAndOutputs();
            int i = 0;
            // First pass: each IO keeps its terminal when the current model still supports it
            // there, moves to another fixed pin of its kind, or is released for reassignment.
            // Every release logs an action and flags the application modified.
            while (i < objList.length) {
                BUtilityClass.LOG.trace(encodedStrings[96] + objList[i].getParent().getName());
                boolean needReassignment = false;
                // isFixedIO and isIOVaildInTS come from the current model's file, objTypeIO and
                // actualModelIOType from the argument model's file; the first of each pair asks
                // isFixedIO, the second isFixedIoType.
                boolean isFixedIO = objIOParser.isFixedIO((BIOComponent) objList[i]);
                boolean objTypeIO = modelParser.isFixedIO((BIOComponent) objList[i]);
                boolean actualModelIOType = modelParser.isFixedIoType((BIOComponent) objList[i]);
                boolean isIOVaildInTS = objIOParser.isFixedIoType((BIOComponent) objList[i]);
                terminals[0] = ((BIOComponent) objList[i]).getTerminal1();
                terminals[1] = -1;
                BUtilityClass.LOG.trace(encodedStrings[91] + objTypeIO);
                BUtilityClass.LOG.trace(encodedStrings[82] + isFixedIO);
                BUtilityClass.LOG.trace(encodedStrings[124] + isIOVaildInTS);
                BUtilityClass.LOG.trace(encodedStrings[77] + actualModelIOType);
                // An IO that is neither fixed nor a fixed type in the current model becomes
                // custom.
                if (!isFixedIO && !isIOVaildInTS) {
                    ((BIOComponent) objList[i]).setIoClassification(BIOClassficationEnum.Custom);
                }
                // Components without a terminal that are not a fixed type are left for the second
                // pass.
                if (-1 != terminals[0] || isIOVaildInTS) {
                    if (objList[i] instanceof BModulatingInput) {
                        boolean skipAssignment = false;
                        // A fixed-type modulating input whose sensor no longer matches the fixed
                        // type at its pin is released: a first fixed pin of -1 leaves it without a
                        // terminal and skips assignment, any other pin marks it for reassignment.
                        if (isIOVaildInTS && actualModelIOType) {
                            BUtilityClass.LOG.trace(encodedStrings[113]);
                            String supportedModInType = objIOParser.getFixedTypeIO(terminals, encodedStrings[17]);
                            String sensorName = ((BModulatingInput) objList[i]).getSensorName();
                            BUtilityClass.LOG.trace(encodedStrings[72] + sensorName + encodedStrings[85] + supportedModInType);
                            if (supportedModInType == null || supportedModInType.compareToIgnoreCase(sensorName) != 0) {
                                if (!releaseTerminalsIfInvalid(objIOParser.getFixedIOPins(encodedStrings[17], sensorName), (BIOComponent) objList[i], terminals)) {
                                    terminals[0] = -1;
                                    this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[78]));
                                    skipAssignment = true;
                                } else {
                                    needReassignment = true;
                                }
                            }
                        } else if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(encodedStrings[94], ((BIOComponent) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                            BUtilityClass.LOG.trace(encodedStrings[76]);
                            if (objTypeIO && actualModelIOType) {
                                ((BModulatingInput) objList[i]).convertToCustomIO(objIOParser);
                            }
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            needReassignment = true;
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                            application.setModifiedFlag(1);
                        } else {
                            BUtilityClass.LOG.trace(encodedStrings[105]);
                            BUtilityClass.LOG.trace(encodedStrings[99]);
                            // A sensor the current model does not support converts the input to
                            // custom and releases its pin.
                            boolean retainedPins = this.isIoSupported((BIOComponent) objList[i], objIOParser, modelParser);
                            BUtilityClass.LOG.trace(encodedStrings[103] + retainedPins);
                            if (!retainedPins) {
                                BUtilityClass.LOG.trace(encodedStrings[57]);
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[125]);
                                ((BModulatingInput) objList[i]).convertToCustomIO(objIOParser);
                                resourceManager.unassignTerminals(terminals);
                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                needReassignment = true;
                                this.getLogger().logAction(objList[i].getParent().getName() + ' ' + lexicon.getText(encodedStrings[112]), lexicon.getText(encodedStrings[119]));
                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[119]));
                                application.setModifiedFlag(1);
                            } else {
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[88]);
                                if (isIOVaildInTS && actualModelIOType) {
                                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[71]);
                                    String tsPort = objIOParser.getFixedTypeIO(terminals, encodedStrings[17]);
                                    String sensorName = ((BModulatingInput) objList[i]).getSensorName();
                                    // A fixed-type input whose pin no longer carries its sensor
                                    // takes the first available fixed pin for that sensor; without
                                    // one, it turns custom and is released when the sensor has a
                                    // subtype.
                                    if (tsPort == null || tsPort.compareToIgnoreCase(sensorName) != 0) {
                                        boolean match = false;
                                        String[] pinsAtTermSet = objIOParser.getFixedIOPins(encodedStrings[17], sensorName);
                                        if (pinsAtTermSet != null) {
                                            for (ioPin = 0; ioPin < pinsAtTermSet.length; ++ioPin) {
                                                pin2 = Integer.parseInt(pinsAtTermSet[ioPin]);
                                                if (!resourceManager.isPinAvailable(pin2) || !this.isPinOfSameType((BIOComponent) objList[i], objIOParser)) continue;
                                                match = true;
                                                resourceManager.unassignTerminals(terminals);
                                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                                terminals[0] = pin2;
                                                needReassignment = false;
                                                break;
                                            }
                                        }
                                        if (!match) {
                                            BUtilityClass.LOG.trace(encodedStrings[65]);
                                            if (BIOComponent.CommonIOXmlParser.getModInputSubType(sensorName) != null) {
                                                ((BModulatingInput) objList[i]).convertToCustomIO(objIOParser);
                                                resourceManager.unassignTerminals(terminals);
                                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                                needReassignment = true;
                                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[102]));
                                                application.setModifiedFlag(1);
                                            }
                                        }
                                    }
                                } else if (isFixedIO && !objTypeIO) {
                                    BUtilityClass.LOG.trace(encodedStrings[97]);
                                    resourceManager.unassignTerminals(terminals);
                                    ((BIOComponent) objList[i]).setTerminal1(-1);
                                    needReassignment = true;
                                    this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[117]));
                                    application.setModifiedFlag(1);
                                } else if (!isFixedIO && !objTypeIO || !actualModelIOType && !isIOVaildInTS) {
                                    BUtilityClass.LOG.trace(encodedStrings[111]);
                                    // A custom input on a pin of the wrong kind, or one that was
                                    // fixed only in the argument model, is released.
                                    if (!this.isPinOfSameType((BIOComponent) objList[i], objIOParser) || !isIOVaildInTS && objTypeIO) {
                                        BUtilityClass.LOG.trace(encodedStrings[116]);
                                        resourceManager.unassignTerminals(terminals);
                                        ((BIOComponent) objList[i]).setTerminal1(-1);
                                        needReassignment = true;
                                        this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[59]));
                                        application.setModifiedFlag(1);
                                    }
                                }
                            }
                        }
                        if (!skipAssignment) {
                            BUtilityClass.LOG.trace(encodedStrings[60] + needReassignment + encodedStrings[120] + objList[i].getParent().getName());
                            if (needReassignment) {
                                // Released fixed-type inputs take a fixed pin; released others
                                // take the next free modulating input terminal.
                                if (isIOVaildInTS) {
                                    this.assignFixedTerminals((BIOComponent) objList[i], encodedStrings[17], controllerModel);
                                } else {
                                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[64]);
                                    terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingInput);
                                    BUtilityClass.LOG.trace(encodedStrings[100] + terminals[0]);
                                    ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                                }
                            } else {
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[121]);
                                // Keeping the terminal still calls assignTerminals with it,
                                // reserving the pin again under the modulating input kind.
                                resourceManager.assignTerminals(BIOTypesEnum.ModulatingInput, terminals);
                                BUtilityClass.LOG.trace(encodedStrings[74] + terminals[0]);
                                ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            }
                        }
                    } else if (objList[i] instanceof BBinaryInput) {
                        // The pin kind passed to isPinPreAssigned switches to the analog input
                        // entry when the current terminal is an analog input pin.
                        String str = encodedStrings[67];
                        if (resourceManager.isAnalogInputPin(((BIOComponent) objList[i]).getTerminal1())) {
                            str = encodedStrings[94];
                        }
                        if (isIOVaildInTS && actualModelIOType) {
                            String[] ioNames = objIOParser.getFixedIONames(encodedStrings[20]);
                            // only the first fixed IO name is checked
                            if (ioNames.length > 0) {
                                if (!releaseTerminalsIfInvalid(objIOParser.getFixedIOPins(encodedStrings[20], ioNames[0]), (BIOComponent) objList[i], terminals)) {
                                    terminals[0] = -1;
                                    this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[109]));
                                } else {
                                    this.assignFixedTerminals((BIOComponent) objList[i], encodedStrings[20], controllerModel);
                                }
                            }
                        } else if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(str, ((BIOComponent) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryInput);
                            BUtilityClass.LOG.trace(encodedStrings[81] + terminals[0]);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                            application.setModifiedFlag(1);
                        } else if (this.isFixedAnalogInputPin(((BIOComponent) objList[i]).getTerminal1(), objIOParser)) {
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryInput);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[117]));
                            application.setModifiedFlag(1);
                        } else if (!this.isPinOfSameType((BIOComponent) objList[i], objIOParser)) {
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryInput);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[59]));
                            application.setModifiedFlag(1);
                        }
                    } else if (objList[i] instanceof BBinaryOutput) {
                        // Binary outputs follow the same rule with the analog output entry and
                        // fixed analog output pins.
                        String str = encodedStrings[63];
                        if (resourceManager.isAnalogOutputPin(((BIOComponent) objList[i]).getTerminal1())) {
                            str = encodedStrings[80];
                        }
                        if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(str, ((BIOComponent) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryOutput);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                            application.setModifiedFlag(1);
                        } else if (this.isFixedAnalogOutputPin(((BIOComponent) objList[i]).getTerminal1(), objIOParser)) {
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryOutput);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[117]));
                            application.setModifiedFlag(1);
                        } else if (!this.isPinOfSameType((BIOComponent) objList[i], objIOParser)) {
                            FunctionalBlockUIUtil.LOG.trace(encodedStrings[107]);
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryOutput);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[59]));
                            application.setModifiedFlag(1);
                        }
                    } else if (objList[i] instanceof BModulatingOutput) {
                        BUtilityClass.LOG.trace(encodedStrings[104]);
                        // Modulating outputs carry a second terminal, used by floating outputs,
                        // that is checked and released together with the first.
                        terminals[1] = ((BModulatingOutput) objList[i]).getTerminal2();
                        String modDefaultOutputType = ((BModulatingOutput) objList[i]).getDefaultOutputType(modelParser);
                        String outputString = ((BModulatingOutput) objList[i]).getOutputType(modelParser);
                        BUtilityClass.LOG.trace(encodedStrings[126] + modDefaultOutputType);
                        BUtilityClass.LOG.trace(encodedStrings[68] + needReassignment);
                        if (isIOVaildInTS && actualModelIOType) {
                            String outRange = ((BModulatingOutput) objList[i]).getOutputType(modelParser);
                            String supportedRange = objIOParser.getFixedTypeIO(terminals, encodedStrings[84]);
                            if (supportedRange == null || supportedRange.compareToIgnoreCase(outRange) != 0) {
                                needReassignment = false;
                            }
                        } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                            if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(encodedStrings[63], ((BModulatingOutput) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                                BUtilityClass.LOG.trace(encodedStrings[108]);
                                ((BModulatingOutput) objList[i]).convertToCustomIO(objIOParser);
                                resourceManager.unassignTerminals(terminals);
                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                needReassignment = true;
                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                                application.setModifiedFlag(1);
                            }
                            if (!objModelParser.isPinPresent(controllerModel, ((BModulatingOutput) objList[i]).getTerminal2()) || this.isPinPreAssigned(encodedStrings[63], ((BModulatingOutput) objList[i]).getTerminal2(), controllerModel, objModelParser, resourceManager)) {
                                BUtilityClass.LOG.trace(encodedStrings[123]);
                                if (!needReassignment) {
                                    BUtilityClass.LOG.trace(encodedStrings[122]);
                                    ((BModulatingOutput) objList[i]).convertToCustomIO(objIOParser);
                                    resourceManager.unassignTerminals(terminals);
                                    ((BIOComponent) objList[i]).setTerminal1(-1);
                                    ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                    needReassignment = true;
                                    this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                                    application.setModifiedFlag(1);
                                }
                            }
                        } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[42]) == 0) {
                            BUtilityClass.LOG.trace(encodedStrings[118]);
                            if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(encodedStrings[63], ((BIOComponent) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                                BUtilityClass.LOG.trace(encodedStrings[115]);
                                ((BModulatingOutput) objList[i]).convertToCustomIO(objIOParser);
                                resourceManager.unassignTerminals(terminals);
                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                needReassignment = true;
                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                                application.setModifiedFlag(1);
                            }
                        } else {
                            BUtilityClass.LOG.trace(encodedStrings[87] + objList[i].getParent().getName());
                            if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(encodedStrings[80], ((BIOComponent) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                                BUtilityClass.LOG.trace(encodedStrings[86]);
                                ((BModulatingOutput) objList[i]).convertToCustomIO(objIOParser);
                                resourceManager.unassignTerminals(terminals);
                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                needReassignment = true;
                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                                application.setModifiedFlag(1);
                            }
                        }
                        if (!needReassignment) {
                            if (this.isIoSupported((BIOComponent) objList[i], objIOParser, modelParser)) {
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[70]);
                                // An output not fixed by the file counts as fixed when either of
                                // its pins is a fixed analog output pin.
                                if (!isFixedIO) {
                                    isFixedIO = !this.isNotFixedAnalogOutput((BModulatingOutput) objList[i], objIOParser);
                                }
                                if (objTypeIO && isFixedIO || isIOVaildInTS && actualModelIOType) {
                                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[71]);
                                    String supportedFloating = objIOParser.getFixedTypeIO(terminals, encodedStrings[84]);
                                    String actualRangeFromModelXlMax = ((BModulatingOutput) objList[i]).getOutputType(modelParser);
                                    if (supportedFloating == null || supportedFloating.compareToIgnoreCase(actualRangeFromModelXlMax) != 0) {
                                        boolean portFound = false;
                                        // a floating output needs two free pins, the others need one
                                        boolean isFloating = false;
                                        if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                                            isFloating = true;
                                        }
                                        boolean firstPinFound = false;
                                        int secondPin = -1;
                                        int firstPin = -1;
                                        // Example: a floating output with fixed pins 5, 6 and 7,
                                        // of which 5 is taken, moves to 6 and 7; any other output
                                        // moves to 6.
                                        String[] pinsAtTermSet = objIOParser.getFixedIOPins(encodedStrings[84], actualRangeFromModelXlMax);
                                        int i2 = 0;
                                        while (i2 < pinsAtTermSet.length) {
                                            pin2 = Integer.parseInt(pinsAtTermSet[i2]);
                                            if (resourceManager.isPinAvailable(pin2)) {
                                                if (isFloating) {
                                                    if (firstPinFound) {
                                                        secondPin = pin2;
                                                        portFound = true;
                                                        resourceManager.unassignTerminals(terminals);
                                                        ((BIOComponent) objList[i]).setTerminal1(-1);
                                                        ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                                        terminals[0] = firstPin;
                                                        terminals[1] = secondPin;
                                                        needReassignment = false;
                                                        break;
                                                    }
                                                    firstPin = pin2;
                                                    firstPinFound = true;
                                                } else {
                                                    portFound = true;
                                                    resourceManager.unassignTerminals(terminals);
                                                    ((BIOComponent) objList[i]).setTerminal1(-1);
                                                    ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                                    terminals[0] = pin2;
                                                    needReassignment = false;
                                                    break;
                                                }
                                            }
                                            ++i2;
                                        }
                                        if (!portFound) {
                                            resourceManager.unassignTerminals(terminals);
                                            ((BIOComponent) objList[i]).setTerminal1(-1);
                                            ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                            // When no pin is found, an output of the type at index
                                            // 69 that is a fixed type stays without terminals
                                            // instead of taking generic ones.
                                            if (outputString != null && outputString.equalsIgnoreCase(encodedStrings[69]) && isIOVaildInTS) {
                                                terminals[0] = -1;
                                                terminals[1] = -1;
                                                needReassignment = false;
                                            } else {
                                                needReassignment = true;
                                            }
                                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[58]));
                                            application.setModifiedFlag(1);
                                        }
                                    }
                                } else if (isFixedIO && !objTypeIO) {
                                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[83]);
                                    resourceManager.unassignTerminals(terminals);
                                    ((BIOComponent) objList[i]).setTerminal1(-1);
                                    ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                    needReassignment = true;
                                    this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[117]));
                                    application.setModifiedFlag(1);
                                } else if (!isFixedIO && !objTypeIO) {
                                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[93]);
                                    if (!this.isPinOfSameType((BIOComponent) objList[i], objIOParser)) {
                                        BUtilityClass.LOG.trace(encodedStrings[110] + objList[i].getParent().getName() + encodedStrings[92] + terminals[0] + encodedStrings[98] + terminals[1]);
                                        resourceManager.unassignTerminals(terminals);
                                        ((BIOComponent) objList[i]).setTerminal1(-1);
                                        ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                        needReassignment = true;
                                        this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[59]));
                                        application.setModifiedFlag(1);
                                    }
                                }
                            } else {
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[95]);
                                ((BModulatingOutput) objList[i]).convertToCustomIO(objIOParser);
                                resourceManager.unassignTerminals(terminals);
                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                needReassignment = true;
                                this.getLogger().logAction(objList[i].getParent().getName() + ' ' + lexicon.getText(encodedStrings[114]), lexicon.getText(encodedStrings[106]));
                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[106]));
                                application.setModifiedFlag(1);
                            }
                        }
                        BUtilityClass.LOG.trace(encodedStrings[89] + needReassignment);
                        BUtilityClass.LOG.trace(encodedStrings[74] + terminals[0]);
                        BUtilityClass.LOG.trace(encodedStrings[101] + terminals[1]);
                        // Released outputs take terminals of their kind; a floating output takes a
                        // pair only when one is available and otherwise ends with both terminals
                        // -1.
                        if (needReassignment) {
                            if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[44]) == 0) {
                                terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputAnalog);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[42]) == 0) {
                                terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputPwm);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                                if (resourceManager.checkAvailabilityOfTerminals(BIOTypesEnum.ModulatingOutputFloating)) {
                                    terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputFloating);
                                } else {
                                    terminals[1] = -1;
                                    terminals[0] = -1;
                                }
                            }
                            BUtilityClass.LOG.trace(encodedStrings[79] + terminals[0]);
                            BUtilityClass.LOG.trace(encodedStrings[62] + terminals[1]);
                            ((BModulatingOutput) objList[i]).setTerminal1(terminals[0]);
                            ((BModulatingOutput) objList[i]).setTerminal2(terminals[1]);
                        } else {
                            // Keeping the pins reserves them again under the output's kind, then
                            // clears and rewrites both terminal properties, which fires property
                            // changes even when the values stay the same.
                            if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[44]) == 0) {
                                resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputAnalog, terminals);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[42]) == 0) {
                                resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputPwm, terminals);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                                resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputFloating, terminals);
                            }
                            ((BModulatingOutput) objList[i]).setTerminal1(-1);
                            ((BModulatingOutput) objList[i]).setTerminal2(-1);
                            ((BModulatingOutput) objList[i]).setTerminal1(terminals[0]);
                            ((BModulatingOutput) objList[i]).setTerminal2(terminals[1]);
                        }
                    }
                }
                ++i;
            }

            // second pass: give a terminal to every component that still has none
            i = 0;
            while (i < objList.length) {
                BUtilityClass.LOG.trace(encodedStrings[127]);
                String name = objList[i].getParent().getName();
                terminals[0] = ((BIOComponent) objList[i]).getTerminal1();
                // Only components still at -1 are assigned; fixed-type modulating inputs take a
                // fixed pin, and binary inputs of a fixed type are left unassigned.
                if (-1 == terminals[0]) {
                    if (objList[i] instanceof BModulatingInput) {
                        if (objIOParser.isFixedIoType((BIOComponent) objList[i])) {
                            terminals = this.assignFixedTerminals((BIOComponent) objList[i], encodedStrings[17], controllerModel);
                        } else if (!objIOParser.isFixedIoType((BIOComponent) objList[i])) {
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingInput);
                        }
                    } else if (objList[i] instanceof BBinaryInput) {
                        if (!objIOParser.isFixedIoType((BIOComponent) objList[i])) {
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryInput);
                        }
                    } else if (objList[i] instanceof BBinaryOutput) {
                        terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryOutput);
                    } else if (objList[i] instanceof BModulatingOutput) {
                        String modDefaultOutputType = ((BModulatingOutput) objList[i]).getDefaultOutputType(objIOParser);
                        if (objIOParser.isFixedIoType((BIOComponent) objList[i])) {
                            // a floating output needs two free pins, the others need one
                            boolean isFloating = false;
                            if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                                isFloating = true;
                            }
                            boolean firstPinFound = false;
                            int firstPin = -1;
                            String outputString = ((BModulatingOutput) objList[i]).getOutputType(modelParser);
                            String[] pinsAtTermSet = objIOParser.getFixedIOPins(encodedStrings[84], outputString);
                            int i2 = 0;
                            while (i2 < pinsAtTermSet.length) {
                                pin2 = Integer.parseInt(pinsAtTermSet[i2]);
                                if (resourceManager.isPinAvailable(pin2)) {
                                    if (isFloating) {
                                        if (firstPinFound) {
                                            resourceManager.unassignTerminals(terminals);
                                            ((BIOComponent) objList[i]).setTerminal1(-1);
                                            ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                            terminals[0] = firstPin;
                                            terminals[1] = pin2;
                                            break;
                                        }
                                        firstPin = pin2;
                                        firstPinFound = true;
                                    } else {
                                        resourceManager.unassignTerminals(terminals);
                                        ((BIOComponent) objList[i]).setTerminal1(-1);
                                        ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                        terminals[0] = pin2;
                                        break;
                                    }
                                }
                                ++i2;
                            }
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            ((BModulatingOutput) objList[i]).setTerminal2(terminals[1]);
                        } else {
                            BUtilityClass.LOG.trace(encodedStrings[73] + modDefaultOutputType);
                            if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[44]) == 0) {
                                terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputAnalog);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[42]) == 0) {
                                terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputPwm);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                                terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputFloating);
                            }
                            ((BModulatingOutput) objList[i]).setTerminal2(terminals[1]);
                        }
                    }
                    ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                    // Only a successful assignment logs an action and flags the application
                    // modified.
                    if (-1 != terminals[0]) {
                        this.getLogger().logAction(lexicon.getText(encodedStrings[61]) + ' ' + name, name + ' ' + lexicon.getText(encodedStrings[75]));
                        application.setModifiedFlag(1);
                    }
                }
                ++i;
            }

            // The labels of every IO are refreshed with the application's current model.
            this.updateLabels(objList, controllerModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	String selectedModelName;

	/**
	 * Returns the first IO whose first terminal, or second terminal for the output type at index
	 * 84, equals the given terminal; null when none matches.
	 */
	public BComponent findInputOutput(BIApplication application, int terminal1) {
		BComponent[] components = application.getListOfInputsAndOutputs();

		for (int i = 0; i < components.length; i++) {
			BIOComponent ioComponent = (BIOComponent) components[i];
			int terminal1Num = ioComponent.getTerminal1();
			int terminal2Num = -1;

			if (components[i].getType().getTypeName().compareToIgnoreCase(encodedStrings[84]) == 0) {
				terminal2Num = ((BModulatingOutput) ioComponent).getTerminal2();
			}

			if (terminal1Num == terminal1 || terminal2Num == terminal1) {
				return ioComponent;
			}
		}

		return null;
	}

	public IValidator getCopy() {
		IValidator realValidator = null;
		// Returns the default value of the parent's slot at index 196, not its current value.
		realValidator = (IValidator) ((BComponent) this.getParent()).getSlot(
				encodedStrings[196]).asProperty().getDefaultValue();
		return realValidator;
	}

	/**
	 * areFixedNVsPresent method determines whether controller specific fixed
	 * NVs are present or not
	 */
	public boolean areFixedNVsPresent(BIApplication objApplication) {
		objModelParser = BXL10NextGenParser.getInstance();
		resourceManager = objApplication.getResourceManagerObject();

		String strnvUtilityClass = objModelParser.getModelUtilityClassName(
				objApplication.getControllerModel(), encodedStrings[133]);

		String strNETName = objModelParser.getModelUtilityClassName(objApplication
		        .getControllerModel(), encodedStrings[132]);

		BFixedNvGenerator objFixedNV = new BFixedNvGenerator(strnvUtilityClass,
				resourceManager, strNETName);

		BComponent[] arrNVs = objApplication.getListOfNvs();

		String[] arrFixedNvList = objFixedNV.getFixedNVList();
		boolean blnNVsPresent = false;
		int nFixedNVCount = arrFixedNvList.length;

		for (int fixedNvCount = 0; fixedNvCount < arrFixedNvList.length; fixedNvCount++) {

			for (int arr = 0; arr < arrNVs.length; arr++) {
				String strCurrentNvName = arrNVs[arr].getName();

				if (arrFixedNvList[fixedNvCount].compareTo(strCurrentNvName) == 0) {
					nFixedNVCount--;
					break;
				}// End of if
			}// End of for(int arr)
		}// End of(for int fixedNvCount)

		if (nFixedNVCount == 0) {
			blnNVsPresent = true;
		}// End of if(nFixedNVCount==0)
		else {
			blnNVsPresent = false;
		}

		return blnNVsPresent;
	}// End of method areFixedNVsPresent


	/**
	 * Always answers true.
	 */
	public boolean areFixedIOsPresent(BIApplication objApplication) {
		boolean result = true;

		return result;
	}// End of method areFixedIOsPresent

	/**
	 * checkIOChangeFeasibility checks if the start block's input-output
	 * configuration is compatible with the destination controller model
	 * 
	 * @param objApplication :
	 *            the application from whose start block I/O configuration has
	 *            to be checked
	 */
	private final boolean checkIOChangeFeasibility(BIApplication objApplication) {
		boolean blnSourceIOProperty = true;
		boolean blnDestinationIOProperty = true;
		String strControllerModel = objApplication.getControllerModel();
		// The source parser reads the application's current model and the destination parser reads
		// modelName2.
		String strModelUtilityClass = objModelParser.getModelUtilityClassName(
				strControllerModel, encodedStrings[19]);
		ModelIOParser objSourceIOParser = new ModelIOParser(
				strModelUtilityClass);

		String strDestinationModelUtilityClass = objSelectedParser
				.getModelUtilityClassName(modelName2, encodedStrings[19]);
		ModelIOParser objDestinationIOParser = new ModelIOParser(
				strDestinationModelUtilityClass);
		try {
			int nNumOfIOsWithExceptions = 0;
			int nNumOfMIsWithExceptions = 0;
			int nNumOfMOsWithExceptions = 0;
			BComponent[] arrIOBlocks = objApplication.getListOfInputsAndOutputs();

			int[] arrTempTerminals = { -1, -1 };
			for (int IOCount = 0; IOCount < arrIOBlocks.length; IOCount++) {
				BIOComponent objIOComponent = (BIOComponent) arrIOBlocks[IOCount];
				boolean blnError = false;
				arrTempTerminals[0] = objIOComponent.getTerminal1();
				arrTempTerminals[1] = -1;

				// Binary inputs and outputs are fixed on a model when their pin is a fixed analog
				// pin there; modulating inputs need both the fixed IO flag and a port type of 1 at
				// their pin.
				if (objIOComponent instanceof BBinaryInput) {
					blnSourceIOProperty = isFixedAnalogInputPin(
							arrTempTerminals[0], objSourceIOParser);
					blnDestinationIOProperty = isFixedAnalogInputPin(
							arrTempTerminals[0], objDestinationIOParser);
				}

				else if (objIOComponent instanceof BBinaryOutput) {
					blnSourceIOProperty = isFixedAnalogOutputPin(
							arrTempTerminals[0], objSourceIOParser);
					blnDestinationIOProperty = isFixedAnalogOutputPin(
							arrTempTerminals[0], objDestinationIOParser);
				}
				else if (objIOComponent instanceof BModulatingInput) {
					// The port type of the pin decides whether a fixed
					// modulating input counts as fixed on each model
					BXL10NextGenParser objNGParser = BXL10NextGenParser
							.getInstance();

					int nPortType = 0;
					int ioTerminal = 0;
					if (arrTempTerminals[0] != -1) {
						ioTerminal = resourceManager
								.getOrderOfIO(new Integer(arrTempTerminals[0]));
						String strPortTypePIN = objNGParser.getPinDetails(
								strControllerModel, encodedStrings[94], ioTerminal, encodedStrings[344]);
						nPortType = Integer.parseInt(strPortTypePIN);
					}// End of (if(arrTempTerminals[0] != -1))

					blnSourceIOProperty = (objSourceIOParser
							.isFixedIO(objIOComponent) && nPortType == 1) ? true
							: false;
					ioTerminal = 0;
					nPortType = 0;
					if (arrTempTerminals[0] != -1) {
						ioTerminal = resourceManager
								.getOrderOfIO(new Integer(arrTempTerminals[0]));
						// On the destination the port type is read only when the pin order lies
						// within the destination's configurable inputs; otherwise it stays 0 and
						// the input does not count as fixed there.
						if (ioTerminal < objNGParser
								.getMaxConfigurableAIs(modelName2)) {
							String strPortTypePIN = objNGParser.getPinDetails(
								modelName2, encodedStrings[94], ioTerminal, encodedStrings[344]);
							if (strPortTypePIN != null) {
								nPortType = Integer.parseInt(strPortTypePIN);
							}
						}// End of if (ioTerminal < objNGParser
						 // .getMaxConfigurableAIs(modelName2))

					}// End of (if(arrTempTerminals[0] != -1))

					blnDestinationIOProperty = (objDestinationIOParser
							.isFixedIO(objIOComponent) && nPortType == 1) ? true
							: false;
				}
				else {
					blnSourceIOProperty = objSourceIOParser
							.isFixedIO(objIOComponent);
					blnDestinationIOProperty = objDestinationIOParser
							.isFixedIO(objIOComponent);
				}

				// A mismatch is an IO fixed only on the destination, or fixed on both while the
				// destination's fixed type at the pins differs from the sensor or output type.
				if (blnSourceIOProperty == false
						&& blnDestinationIOProperty == true) {
					// Start block has the exception
					blnError = true;
				}
				else if (blnSourceIOProperty == true
						&& blnDestinationIOProperty == true) {
					// Source and Destination IO both has exceptions
					if (objIOComponent instanceof BModulatingInput) {
						String strNV = objDestinationIOParser
								.getFixedTypeIO(arrTempTerminals,
										encodedStrings[17]);

						if (strNV == null
								|| strNV
										.compareToIgnoreCase(((BModulatingInput) objIOComponent)
												.getSensorName()) != 0) {
							blnError = true;

						}
					}// End of (if(objIOComponent instanceof BModulatingInput))
					else if (objIOComponent instanceof BModulatingOutput) {
						arrTempTerminals[1] = ((BModulatingOutput) objIOComponent)
								.getTerminal2();
						String strNV = objDestinationIOParser.getFixedTypeIO(
								arrTempTerminals, encodedStrings[84]);

						if (strNV == null
								|| strNV
										.compareToIgnoreCase(((BModulatingOutput) objIOComponent)
												.getOutputType(objSourceIOParser)) != 0) {
							blnError = true;

						}
					}// End of (if(objIOComponent instanceof BModulatingOutput))

				}// End of
				 // (if(blnSourceIOProperty==true&&blnDestinationIOProperty==true))

				// A mismatching terminal needs a free terminal of its kind
				if (blnError) {
					// A mismatching IO needs a free terminal of its kind; the first kind without
					// one answers false. Non-floating modulating outputs need no free terminal.
					if (objIOComponent instanceof BModulatingInput) {
						if (!resourceManager
								.checkAvailabilityOfTerminals(BIOTypesEnum.ModulatingInput)) {
							return false;

						}// End of if()
					} else if (objIOComponent instanceof BModulatingOutput) {
						if (((BModulatingOutput) objIOComponent)
								.getDefaultOutputType(objSourceIOParser)
								.compareToIgnoreCase(encodedStrings[47]) == 0) {
							if (!resourceManager
									.checkAvailabilityOfTerminals(BIOTypesEnum.ModulatingOutputFloating)) {
								return false;

							}// End of if()
						}

					}// End of if(objIOComponent instanceof BModulatingOutput)
					else if (objIOComponent instanceof BBinaryInput) {
						if (!resourceManager
								.checkAvailabilityOfTerminals(BIOTypesEnum.BinaryInput)) {
							return false;
						}// End of if()
					}// End of if(objIOComponent instanceof BBinaryInput)
					else if (objIOComponent instanceof BBinaryOutput) {

						if (!resourceManager
								.checkAvailabilityOfTerminals(BIOTypesEnum.BinaryOutput)) {
							return false;

						}// End of if()
					}// End of else if(objIOComponent instanceof BBinaryOutput)

				}// End of if(blnError)

			}// End of for ()

		}// End of try{}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}// End of method checkIOChangeFeasibility

	/**
	 * Reports structures a plain macro may not hold: children of the type at index 150, input or
	 * output points that are not constants, and network variable blocks of the three listed types.
	 */
	private final boolean validateMacro(BIMacro objMacro) {
		boolean blnResult = true;

		String strMacroName = ((BComponent) objMacro).getName();

		BUtilityClass objUtility = new BUtilityClass();
		BComponent[] objEngCalculationBlock = objUtility
				.getChildComponentOfType(((BComponent) objMacro),
						encodedStrings[150]);
		if (objEngCalculationBlock.length > 0) {
			blnResult = false;
			getLogger().logError(lexicon.getText(encodedStrings[416]) + ' '
					+ strMacroName,
					lexicon.getText(encodedStrings[414]));

		}

		// To check for the presence of regular functional blocks instead of
		// constants(IP/OP points) and
		// shared functional blocks
		BComponent[] objBlocks = objMacro.getListOfBlocksInLogic();

		for (int nBlockCount = 0; nBlockCount < objBlocks.length; nBlockCount++) {
			boolean blnPointBlock = false;

			boolean blnConstPointBlock = false;
			BComponent objBlock = objBlocks[nBlockCount];
			String strBlockType = objBlock.getType().getTypeName();
			String strSuperType = objBlock.getType().getSuperType()
					.getTypeName();

			blnPointBlock = (objBlock instanceof BInputPoint || objBlock instanceof BOutputPoint) ? true
					: false;
			if (blnPointBlock) {
				// check if this is a constant block

				blnConstPointBlock = (((BIOPointInterface) objBlock)
						.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) ? true
						: false;
			}
			if (blnPointBlock && !blnConstPointBlock) {
				getLogger().logError(lexicon.getText(encodedStrings[418]) + ' '
						+ strMacroName,
						lexicon.getText(encodedStrings[417]));

			} else if ((strBlockType.compareToIgnoreCase(encodedStrings[0]) == 0
					|| strBlockType.compareToIgnoreCase(encodedStrings[330]) == 0
					|| strBlockType.compareToIgnoreCase(encodedStrings[305]) == 0)) {
				blnResult = false;
				getLogger().logError(lexicon.getText(encodedStrings[419]) + ' '
						+ strMacroName, lexicon.getText(encodedStrings[415]));
			}

		}

		return blnResult;
	}

	/**
	 * collectParamValues() method collects all the param slot values of a
	 * connected block, counts the param groups and counts the distinct
	 * encoded param values.
	 */
	private final void collectParamValues(BHoneywellComponent objFblock) {
		// Requires resourceManager and validatedNames to be set, as resetCounters does before
		// calling it.
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[389]);
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[396]).append(blockCount).toString());
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[392]).append(actualFlashUsage).toString());

		BHoneywellComponent objFunctionalBlock = (BHoneywellComponent) objFblock;
		Slot[] arrSlots = objFunctionalBlock.getSlotsArray();
		final String[][] param_slotNames = { { encodedStrings[395], encodedStrings[390],
						encodedStrings[399] }, { encodedStrings[398], encodedStrings[397],
						encodedStrings[393] }, { encodedStrings[391], encodedStrings[403],
						encodedStrings[401] }, { encodedStrings[406], encodedStrings[402],
						encodedStrings[394] }, { encodedStrings[405], encodedStrings[400],
						encodedStrings[404] } };

		int[] paramArray = new int[3];

		boolean blnConnections = false;
		for (int i = 0; i < arrSlots.length; i++) {
			Knob[] knobs = objFunctionalBlock.getKnobs(arrSlots[i]);

			for (int nCount = 0; nCount < knobs.length; nCount++) {

				if (resourceManager.getActualTargetComponent(knobs[nCount],
						objFunctionalBlock) != null) {
					blnConnections = true;
					break;
				}
			}
		}

		// Only a block with at least one knob reaching a real target counts its parameters. Each
		// of the five groups of three slots is encoded into one value; each group adds 1 to
		// blockCount and each new value 1 to actualFlashUsage. Example: five groups encoding to
		// one new value add 5 and 1.
		if (blnConnections) {
			for (int nSharedParam = 0; nSharedParam < param_slotNames.length; nSharedParam++) {

				for (int nConstParam = 0; nConstParam < param_slotNames[nSharedParam].length; nConstParam++) {
					Slot objSlot = objFunctionalBlock
							.getSlot(param_slotNames[nSharedParam][nConstParam]);
					BFacets objFacets = objFunctionalBlock
							.getSlotFacets(objSlot);
					paramArray[nConstParam] = ((BDouble) objFacets
							.get(encodedStrings[26])).getInt();
				} // end of first for();
				blockCount += 1;
				Float floatValue = new Float(BEncode.getParamValue(
						paramArray[0], paramArray[1], paramArray[2]));

				if (validatedNames.size() == 0
						|| !validatedNames.contains(floatValue)) {
					actualFlashUsage += 1;
					validatedNames.add(floatValue);
				} // end of if(!validatedNames.contains())
			}

		}
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[396]).append(blockCount).toString());
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[392]).append(actualFlashUsage).toString());
	}

	public boolean validateUnitsStore(BComponent[] removedIOs,
			BComponent[] addedIOs) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[135]);

		int nSharedBlockCount = 0;

		// The units store is copied before the trial update and the copy is set back afterwards,
		// so this method reports the result without keeping the changes.
		secondaryUnitsValidator = (BUnitsValidator) this
				.getUnitsValidatorAction().newCopy();

		boolean blnResult = updateUnitsStore(removedIOs, addedIOs);

		setUnitsValidatorAction(secondaryUnitsValidator);

		return blnResult;
	}

	/**
	 * Applies removals first, then additions, so a moved IO does not conflict with itself. The
	 * first failed addition returns false at once, leaving earlier additions applied.
	 */
	public boolean updateUnitsStore(BComponent[] removedIOs, BComponent[] addedIOs) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[455]);
		BBoolean blnResult = BBoolean.TRUE;

		// destroy first
		if (removedIOs != null) {

			for (int nRemIO = 0; nRemIO < removedIOs.length; nRemIO++) {
				BComponent objIONetwork = removedIOs[nRemIO];

				if (objIONetwork instanceof INetworkVariable) {

					deleteNetworkVariable(objIONetwork);

				} else if (objIONetwork instanceof BModulatingInput) {

					deleteModulatingInput((BComponent) objIONetwork.getParent());

				} else if (objIONetwork instanceof BModulatingOutput) {

					// For modulating outputs the application is taken as this validator's
					// grandparent, and only outputs whose default type is the entry at index 44
					// touch the store.
					BComponent objParent = (BComponent) this.getParent();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[454]) .append(objParent)
									.toString());

					BIApplication objSelectedApplicationValidator = (BIApplication) objParent
							.getParent();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[453])
							.append(objSelectedApplicationValidator).toString());
					objModelParser = BXL10NextGenParser.getInstance();
					String strSelectedModelUtilitiesClass = objModelParser
							.getModelUtilityClassName(
									objSelectedApplicationValidator
											.getControllerModel(),
									encodedStrings[19]);
					ModelIOParser objDestinatioinIOParser = new ModelIOParser(
							strSelectedModelUtilitiesClass);
					if (((BModulatingOutput) objIONetwork)
							.getDefaultOutputType(objDestinatioinIOParser)
							.equalsIgnoreCase(encodedStrings[44])) {
						deleteModulatingOutput((BComponent) objIONetwork
								.getParent());

					}// End of if
				}// End of
				 // if(objIONetwork
				 // instanceof BModulatingOutput)
			}// End of for(int
			 // nRemIO=0;nRemIO<removedIOs.length;nRemIO++)
		}// End of if(removedIOs!=null)

		if (addedIOs != null) {

			for (int nRemIO = 0; nRemIO < addedIOs.length; nRemIO++) {
				BComponent objIONetwork = addedIOs[nRemIO];

				if (objIONetwork instanceof INetworkVariable) {

					blnResult = validateNetworkVariable(objIONetwork);

				}// End of
				 // if(objIONetwork
				 // instanceof INetworkVariable)
				else if (objIONetwork instanceof BModulatingInput) {

					blnResult = validateModulatingInput((BComponent) objIONetwork.getParent());

				}// End of
				 // if(objIONetwork
				 // instanceof BModulatingInput)
				else if (objIONetwork instanceof BModulatingOutput) {
					BUtilityClass.customLease(this);

					BComponent objParent = (BComponent) this.getParent();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[454]) .append(objParent)
									.toString());

					BIApplication objSelectedApplicationValidator = (BIApplication) objParent
							.getParent();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[453])
							.append(objSelectedApplicationValidator).toString());
					objModelParser = BXL10NextGenParser.getInstance();
					String strSelectedModelUtilitiesClass = objModelParser
							.getModelUtilityClassName(
									objSelectedApplicationValidator
											.getControllerModel(),
									encodedStrings[19]);
					ModelIOParser objDestinatioinIOParser = new ModelIOParser(
							strSelectedModelUtilitiesClass);
					if (((BModulatingOutput) objIONetwork)
							.getDefaultOutputType(objDestinatioinIOParser)
							.equalsIgnoreCase(encodedStrings[44])) {
						blnResult = validateModulatingOutput((BComponent) objIONetwork
								.getParent());

					}// End of if
				}// End of
				 // if(objIONetwork
				 // instanceof
				 // BModulatingOutput)
				if (BBoolean.FALSE.equals(blnResult)) {
					return false;
				}// End of if
			}
		}

		return true;
	}// End of function updateUnitsStore
String label;
BIMacro currentMacro;
int index;
int size;

/**
 * Compares an existing variable with the fixed definition of the same name: kind, then fail
 * detect, refresh and message service flags, then SNVT type. When both SNVT types are 0, the field
 * counts, data type facets and, for configuration variables, unit values must match.
 */
private final boolean isNvCompatibleWithFixed(INetworkVariable existingNv, BFixedNvGenerator nvGen)
{
	boolean isExistingNviType=existingNv instanceof BXL10NextGenNvi;
	boolean isExistingNvoType=existingNv instanceof BXL10NextGenNvo;
	boolean isExistingNciType=existingNv instanceof BXL10NextGenNci;
    INetworkVariable newNv;
	String strNvName=((BComponent) existingNv).getName();
	XElem  fixedNvXml=nvGen.getFixedXElem(strNvName);
	String strNvType=nvGen.getFixedNvType(strNvName);
	boolean fixedNvTypeNvi=strNvType.compareToIgnoreCase(STRINGS[27])==0;
	boolean fixedNvTypeNvo=strNvType.compareToIgnoreCase(STRINGS[21])==0;
	boolean fixedNvTypeNci=strNvType.compareToIgnoreCase(STRINGS[36])==0;
	boolean categoriesMatch=false;
		
	if 	(fixedNvTypeNvi)
	{
		if (!isExistingNviType)	return false; 
		newNv=nvGen.createNVI(fixedNvXml);
		if (((BXL10NextGenNvi) existingNv).getBFailDetect().getBoolean()!=((BXL10NextGenNvi) newNv).getBFailDetect().getBoolean())
		{
		 FunctionalBlockUIUtil.LOG.trace(STRINGS[35]);
		 return false;
		}
	}
	else if (fixedNvTypeNvo)
	{
		if (!isExistingNvoType)	return false;
		newNv=nvGen.createNVO(fixedNvXml);
		if (((BXL10NextGenNvo) existingNv).getBGPRefresh().getBoolean()!=((BXL10NextGenNvo) newNv).getBGPRefresh().getBoolean())
		{
			FunctionalBlockUIUtil.LOG.trace(STRINGS[22]);
			return false;
		}
		if (((BXL10NextGenNvo) existingNv).getBOutputRefresh().getBoolean()!=((BXL10NextGenNvo) newNv).getBOutputRefresh().getBoolean())
		{
		    FunctionalBlockUIUtil.LOG.trace(STRINGS[28]);
			return false;
		}
		if (((BXL10NextGenNvo) existingNv).getEMessageService().getEnum().getOrdinal()!=((BXL10NextGenNvo) newNv).getEMessageService().getEnum().getOrdinal())
		{
			FunctionalBlockUIUtil.LOG.trace(STRINGS[34]);
			return false;
		}
	}
	else if (fixedNvTypeNci)
	{
		if (!isExistingNciType)
		{
			 FunctionalBlockUIUtil.LOG.trace(STRINGS[33]);
			return false;
		}
		newNv=nvGen.createNCI(fixedNvXml);
	}
	else 
		{
			
			FunctionalBlockUIUtil.LOG.trace(STRINGS[24]);
			return false;
		}

	int existingNsnVarType=existingNv.getNsnvtType().getInt();
	int fixedNsnVarType=newNv.getNsnvtType().getInt();
	// field by field checking only done when neither NV has an SNVT type
	if (existingNsnVarType==0&&fixedNsnVarType==0)
	{
		
		// Fields given as ords are accepted only when the fixed variable's category equals the
		// entry at index 32.
		categoriesMatch=newNv.getNvCategory().compareToIgnoreCase(STRINGS[32])==0;
		Property[] existingFields=existingNv.getFields();
		Property[] newFields=newNv.getFields();
		int fieldCount=existingFields.length;
		if (fieldCount!=newFields.length)
		{
			FunctionalBlockUIUtil.LOG.trace(STRINGS[31]);
			return false;
		}
		else
		{
			for (int i=0;i<fieldCount;i++)
			{
				BIOPointInterface newNvPoint=null;
				BValue v= existingFields[i].getDefaultValue();
				if (v instanceof BOrd)
				{
					if (!categoriesMatch)
					{
						FunctionalBlockUIUtil.LOG.trace(STRINGS[29]);
						return false;
					}
					else
					{
						BOrd ord=(BOrd) v;
						try
						{
							newNvPoint=(BIOPointInterface) ord.resolve(findComponentSpace()).get();
						}
						catch(Exception e)
						{
							e.printStackTrace();
							return false;
						}
					}
				}
				else
					if (v instanceof BIOPointInterface)
					{
						newNvPoint=(BIOPointInterface) v;
					}
					else
					{
						FunctionalBlockUIUtil.LOG.trace(STRINGS[25]);
						return false;
					}
				BIOPointInterface existingNvPoint=(BIOPointInterface) newFields[i].getDefaultValue();
				
				String strExistingValue=existingNvPoint.getFacets(true).get(STRINGS[40]).toString();
				String strNewValue=newNvPoint.getFacets(true).get(STRINGS[40]).toString();
				if (strExistingValue.compareToIgnoreCase(strNewValue)!=0)
				{
					FunctionalBlockUIUtil.LOG.trace(STRINGS[23]);
					return false;
				}
				strExistingValue=existingNvPoint.getFacets(false).get(STRINGS[40]).toString();
				strNewValue=newNvPoint.getFacets(false).get(STRINGS[40]).toString();
				if (strExistingValue.compareToIgnoreCase(strNewValue)!=0)
				{
					FunctionalBlockUIUtil.LOG.trace(STRINGS[38]);
					return false;
				}
				if (fixedNvTypeNci)
				{
					 String strUnitNewString = newNvPoint.getFacets(false).get(STRINGS[26]).toString();
					 String strUnitExistingString = existingNvPoint.getFacets(false).get(STRINGS[26]).toString();
					 FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[30]).append(strUnitNewString).toString());
					 FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[41]).append(strUnitExistingString).toString());
					 // Configuration variables must also agree on the numeric facet at index 26,
					 // compared as floats.
					 if (Float.parseFloat(strUnitNewString)!=Float.parseFloat(strUnitExistingString))
					 {
						FunctionalBlockUIUtil.LOG.trace(STRINGS[39]);
						return false;
					 }
				}
			}
		}
	}
	else
	{
		if (existingNsnVarType!=fixedNsnVarType)
		{
			FunctionalBlockUIUtil.LOG.trace(STRINGS[37]);
			return false;
		}
	}
	return true;
	
}

/**
 * A modulating input is supported when the current file lists its sensor name; a modulating output
 * when the current file lists its output type as read through outputParser. Any other component
 * answers false.
 */
private final boolean isIoSupported(BComponent objComp, ModelIOParser inputParser, ModelIOParser outputParser)
{	
	String strIOName;
	boolean ioSupported=false;
	if (objComp instanceof BModulatingInput)
	{
		BModulatingInput DaBcomp=(BModulatingInput)objComp;
		strIOName=DaBcomp.getSensorName();
		Array IOListSupport=new Array(inputParser.getSupportedIONames(STRINGS[17],inputParser.getIOClassfications(STRINGS[17])));
		if ((strIOName!=null)&&(IOListSupport.contains(strIOName)))
			ioSupported=true;

	}
	else if (objComp instanceof BModulatingOutput)
	{
		BModulatingOutput DaBcomp=(BModulatingOutput)objComp;
		strIOName=DaBcomp.getOutputType(outputParser);
		Array IOListSupport=new Array(inputParser.getSupportedIONames(STRINGS[84],inputParser.getIOClassfications(STRINGS[84])));
		int i;
		for (i=0;i<IOListSupport.size();i++)
		{
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[213]).append(IOListSupport.get(i)).toString());
		}
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[212]).append(strIOName).toString());
		if ((strIOName!=null)&&(IOListSupport.contains(strIOName)))
			ioSupported=true;
	}
	return ioSupported;
}
/**
 * Returns this component's space, or its parent's; a parent that is null or a LonNetwork throws,
 * and so does reaching 10 attempts without a space.
 */
private final BComponentSpace findComponentSpace()
{
	BComponentSpace objComponentSpace=getComponentSpace();
	BComponent objParent;
	int count=0;
	// try the parent's component space, at most 10 times
	while ((objComponentSpace==null)&&(count<10))
	{
		objParent=(BComponent)getParent();
		if (objParent instanceof BLonNetwork)
		{
			FunctionalBlockUIUtil.LOG.trace(STRINGS[194]);
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),STRINGS[193]);
		}
		if (objParent==null)
		{
		  throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),STRINGS[193]);
		}
		objComponentSpace=objParent.getComponentSpace();
		count++;
	}
	if (count==10)
	{
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[195]).append(count).toString());
		throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),STRINGS[193]);
	}
	return objComponentSpace;
}


 public BComponent doGetUnitsValidatorAction()
 {
 	 // Returns the child units validator slot, or null when none was added.
 	 return (BComponent) get(STRINGS[138]);
 }
  public void doSetUnitsValidatorAction(BComponent obj)
 {
         set(STRINGS[138], obj);
 }
 


 /**
  * Searches the fixed list for a definition of the same kind as existingNv with equal flags and
  * either equal non-zero SNVT types or zero types with equal field counts; the first definition
  * that passes ends the search with true.
  */
 public boolean canCustomNVBeMadeFixed(INetworkVariable existingNv,BIApplication app,String strNameOfApp)
 //can a non-fixed NV be made fixed? There might be a suitable fixed NV but the data may not match e.g. data type
 {
	
	boolean fixedNVmatchedUp=false;
	objModelParser=BXL10NextGenParser.getInstance();
	
	String strUtilityClassName;
	resourceManager=app.getResourceManagerObject();
	String str=objModelParser.getModelUtilityClassName(app.getControllerModel(),STRINGS[133]);
	strUtilityClassName=objModelParser.getModelUtilityClassName(app.getControllerModel(),STRINGS[132]);
	BFixedNvGenerator objFixedNVGenerator=new BFixedNvGenerator(str, resourceManager, strUtilityClassName);
	app.getListOfNvs();
	String[] strFixedNVList=objFixedNVGenerator.getFixedNVList();
	int IsNviType=0;
	int IsNciType=0;
	int IsNvoType=0;
	
	String strFixedNvName;
	INetworkVariable nviFixed;
	boolean isNVI=existingNv instanceof BXL10NextGenNvi;
	boolean isNCI=existingNv instanceof BXL10NextGenNci;
	boolean isNVO=existingNv instanceof BXL10NextGenNvo;
	for (int i=0;i<strFixedNVList.length;i++)
	{
		nviFixed=null;
		strFixedNvName=strFixedNVList[i];
		IsNviType=0;
		IsNciType=0;
		IsNvoType=0;
		boolean boolfalse1=false,boolfalse2=false,boolfalse3=false;
		if (objFixedNVGenerator.getFixedNvType(strFixedNvName).compareToIgnoreCase(STRINGS[27])==0)
			IsNviType=1;
		if (objFixedNVGenerator.getFixedNvType(strFixedNvName).compareToIgnoreCase(STRINGS[36])==0)
			IsNciType=1;
		if (objFixedNVGenerator.getFixedNvType(strFixedNvName).compareToIgnoreCase(STRINGS[21])==0)
			IsNvoType=1;

		if ((IsNviType!=0) && (isNVI))
		{
			nviFixed=objFixedNVGenerator.createNVI(objFixedNVGenerator.getFixedXElem(strFixedNvName));
			boolfalse1=((BXL10NextGenNvi) nviFixed).getBFailDetect().getBoolean()==((BXL10NextGenNvi) existingNv).getBFailDetect().getBoolean();
			boolfalse2=((BXL10NextGenNvi) nviFixed).getNNumOfBoundInputs()==((BXL10NextGenNvi) existingNv).getNNumOfBoundInputs();
			if (!(boolfalse1&&boolfalse2))
				continue;
		}
		else if ((IsNciType!=0) && (isNCI))
		{
			nviFixed=objFixedNVGenerator.createNCI(objFixedNVGenerator.getFixedXElem(strFixedNvName));
		}
		else if ((IsNvoType!=0) && (isNVO))
		{
			nviFixed=objFixedNVGenerator.createNVO(objFixedNVGenerator.getFixedXElem(strFixedNvName));
			boolfalse1=((BXL10NextGenNvo) nviFixed).getBGPRefresh().getBoolean()==((BXL10NextGenNvo) existingNv).getBGPRefresh().getBoolean();
			boolfalse2=((BXL10NextGenNvo) nviFixed).getBOutputRefresh().getBoolean()==((BXL10NextGenNvo) existingNv).getBOutputRefresh().getBoolean();
			boolfalse3=((BXL10NextGenNvo) nviFixed).getEMessageService().getEnum().getOrdinal()==((BXL10NextGenNvo) existingNv).getEMessageService().getEnum().getOrdinal();
			if (!(boolfalse1&&boolfalse2&&boolfalse3))
				continue;
		}
		
		
		
		
		if (nviFixed == null)
		{
			//no fixed NV of a matching kind was created
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[130]).append(strFixedNvName).append(STRINGS[131]).toString());
			continue;
		}
		else
		{
			boolean boolIsSNVT=false;
			if ((nviFixed.getNsnvtType().getInt()!=0)&&(existingNv.getNsnvtType().getInt()!=0))
			{
				boolIsSNVT=nviFixed.getNsnvtType().getInt()==existingNv.getNsnvtType().getInt();
			}
			else if ((nviFixed.getNsnvtType().getInt()!=0)||(existingNv.getNsnvtType().getInt()!=0))
				continue;
			else
			{
				boolIsSNVT=false;
				//both SNVT types are 0, so both are UCPTs
				if (nviFixed.getFields().length!=existingNv.getFields().length)
					//UCPT field length mismatch
					continue;
			}
			
			//look at each field in each UCPT and compare
			Property[] propFixedNv = nviFixed.getFields();
			Property[] propNonFixedNv = existingNv.getFields();
			
			if (propFixedNv.length!=propNonFixedNv.length)
			{
				FunctionalBlockUIUtil.LOG.error(new StringBuffer(STRINGS[134]).append(strFixedNvName).append(STRINGS[129]).append(existingNv.getDisplayName(null)).toString());
				continue;
			}
			
			for(int j = 0; j < propNonFixedNv.length; ++j)
			{
				Property uprop = propFixedNv[j];
				Property iprop = propNonFixedNv[j];
				//strategy is to check the units and PV to see if they match.
				//check for ords vs values etc.
				if ((iprop.getDefaultValue() instanceof BOrd))
					if (objFixedNVGenerator.getFixedNVCategory(strFixedNvName).compareToIgnoreCase(STRINGS[32])!=0)
						continue;
				
				
				BIOPointInterface uPopint = (BIOPointInterface)nviFixed.getField(uprop.getName());
				BIOPointInterface ipopint = (BIOPointInterface)existingNv.getField(iprop.getName());
					
				if ((uPopint.getUnitString(false).compareToIgnoreCase(ipopint.getUnitString(false)))!=0)
					continue;
				
				if (!boolIsSNVT) // only do this for UCPTs
					if ((uPopint.getUnitString(true).compareToIgnoreCase(ipopint.getUnitString(true)))!=0)
						continue;
			
				
				// only check the point value with NCIs
				if (IsNciType!=0)
					if (isNCI)
						if ((uPopint.getPointValue().compareToIgnoreCase(ipopint.getPointValue()))!=0)
							continue;
			
				
			}
			fixedNVmatchedUp=true;
			// we've got a fixed NV match, so don't try any other Fixed NVs
			break;
		}
	}
	return fixedNVmatchedUp;
 	
 }
 
 
 public BIOPointInterface[] listInvalidPoints(BIApplication app)
 //list of bad points in the application
 {
	 // The element class loaded from an array class name types the result array.
	 if (pointInterfaceClass == null) pointInterfaceClass = loadClassByName(STRINGS[12], false);
	 Array objNonFixedNVs=new Array(pointInterfaceClass);
	 BIOPointInterface objPoint;
	 BComponent[] objPoints=app.getListOfPoints();
	 for (int i=0;i<objPoints.length;i++)
	 {
	 	if (objPoints[i] instanceof BIOPointInterface)
	 	{
	 		objPoint=(BIOPointInterface)objPoints[i];
	 		FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(objPoints[i].getName()).append(STRINGS[11]).append(objPoint.isPointInvalid()).toString());
	 		// Each invalid point is collected; network variable points log an entry and set bit 4,
	 		// IO points log an entry and set bit 2.
	 		if (objPoint.isPointInvalid())
	 		{
	 			objNonFixedNVs.add(objPoint);
	 			if ( (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_nvi) || (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_nci) 
					 || (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_nvo))
	 		    	{
	 					getLogger().logInvalidPoint(new StringBuffer().append(objPoints[i].getName()).append(' ').append(lexicon.getText(STRINGS[10])).toString(),objPoints[i].getSlotPathOrd().toString());
	 		    		getLogger().logError(lexicon.getText(STRINGS[9]),lexicon.getText(STRINGS[15]));
	 		    		setValidationError(getValidationError()|4);
	 		    	}
	 		    	else if ( (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_ai) || (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_ao)
	 		    		 	|| (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_di) || (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_do))
	 		    	{
	 		    		getLogger().logInvalidPoint(new StringBuffer().append(objPoints[i].getName()).append(' ').append(lexicon.getText(STRINGS[16])).toString(),objPoints[i].getSlotPathOrd().toString());
	 		    		getLogger().logError(lexicon.getText(STRINGS[14]),lexicon.getText(STRINGS[13]));
	 		    		setValidationError(getValidationError()|2);
	 		    	}
		
	 		}
	 	}
	 }
	 return (BIOPointInterface[])objNonFixedNVs.trim(); 
 } 
 
 
 public BComponent[] listUnusedBlocks(BIMacro macro)
 {
	 // Only IO points and block components are checked: a block with no knob reaching a real
	 // target and no link from a real source is unused, logged as a warning and sets bit 0x40.
	 if (blockClass == null) blockClass = loadClassByName(STRINGS[5], false);
	 Array objUnusedBlocks=new Array(blockClass);
	 BComponent[] blocks=macro.getListOfBlocksInLogic(); 
	 BComponent objComp;
	 Knob[] knob;
	 BLink[] links;
	 for (int i=0;i<blocks.length;i++)
	 {
	 	objComp=blocks[i];
	 	// only IO points and Honeywell blocks are checked
	 	if ((objComp instanceof BIOPointInterface) || (objComp instanceof BHoneywellComponent))
	 	{
	 		// count knobs and links whose actual target or source
	 		// is resolved through the resource manager
	 		knob = objComp.getKnobs();
	 		int bindingCount=0;
	 		for(int k = 0; k < knob.length; ++k)
	 			if(resourceManager.getActualTargetComponent(knob[k], objComp) != null)
	 				++bindingCount;
	 		links=objComp.getLinks();
	 		for(int l = 0; l < links.length; ++l)
	 			if(resourceManager.getActualSourceComponent(links[l], objComp,links[l].getTargetSlotName()) != null)
	 				++bindingCount;
	 		boolean boolBlockUnused=false;
	 		if ((bindingCount==0)&&(bindingCount==0))
	 		{
	 			boolBlockUnused=true;
	 		}
	 		FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(blocks[i].getName()).append(STRINGS[6]).append(boolBlockUnused).toString());
	 		if (boolBlockUnused)
	 		{
	 			objUnusedBlocks.add(objComp);
	 			getLogger().logWarning(lexicon.getText(STRINGS[7]),lexicon.getText(STRINGS[8]));
	 			getLogger().logUnusedBlock(objComp.getName(),objComp.getSlotPathOrd().toString());
	 			setValidationError(getValidationError()|0x40);
	 		}
	 	}
	 }	
	 return (BComponent[])objUnusedBlocks.trim(); 
 }

	// Cached element class of the fixed pin lists
	static Class fixedPinClass;

	/**
	 * Gives invalid IO points new terminals when one of their kind is free, a fixed pin for fixed
	 * types and the next free terminal otherwise, then updates the units store for analog points.
	 */
	public void reassignTerminalsOnDelete(BIApplication applicationObj) {

		BIOPointInterface[] componentToReassign = listInvalidPoints(applicationObj);
		BIOPointInterface floatingPt;
		BIOTypesEnum ioPinType = BIOTypesEnum.Default;
		int terminals[] = new int[] { -1, -1 };
		resourceManager = applicationObj.getResourceManagerObject();

		for (int index = 0; index < componentToReassign.length; index++) {

			boolean isTerminalAssignmentNeeded = false;
			boolean isTerminalAssignmentUnavailable = false;
			boolean isFixedIO = false;

			floatingPt = componentToReassign[index];

			boolean isAi = false;
			boolean isAo = false;
			boolean isDi = false;
			boolean isDo = false;

			if (floatingPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai) {
				isAi = true;
			}
			if (floatingPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao) {
				isAo = true;
			}
			if (floatingPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di) {
				isDi = true;
			}
			if (floatingPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do) {
				isDo = true;
			}

			if (isAi || isAo || isDi || isDo) {

				BIOComponent portIo = (BIOComponent) ((BComponent) floatingPt).get(encodedStrings[137]);
				ioPinType = resourceManager.getIOType(portIo);
				isTerminalAssignmentNeeded = true;
				// checkAvailabilityOfTerminals answers whether a terminal of this kind is free;
				// despite the variable name, a true value allows assignment.
				isTerminalAssignmentUnavailable = resourceManager.checkAvailabilityOfTerminals(ioPinType);

				if (isTerminalAssignmentNeeded && isTerminalAssignmentUnavailable) {
					objModelParser = BXL10NextGenParser.getInstance();
					String modelHandlerClassName = objModelParser.getModelUtilityClassName(applicationObj.getControllerModel(), encodedStrings[19]);
					ModelIOParser parser = new ModelIOParser(modelHandlerClassName);
					if (parser.isFixedIoType(portIo)) {
						isFixedIO = true;
					}

					if (isFixedIO) {
						terminals = assignFixedTerminals(portIo, ioPinType.toString(), applicationObj.getControllerModel());
					} else {
						terminals = resourceManager.assignTerminals(ioPinType);
					}

					((BIOComponent) portIo).setTerminal1(terminals[0]);					

					if (ioPinType == BIOTypesEnum.ModulatingOutputFloating)
						((BModulatingOutput) portIo).setTerminal2(terminals[1]);

					// Analog points get their units store updated after the new terminal assignment
					if (isAi || isAo) {
						BComponent[] curr = new BComponent[1];
						BComponent[] prev = new BComponent[1];
						curr[0] = (BComponent) portIo;
						prev[0] = curr[0];
						// The units store is first tried on a copy and updated for real only when
						// the trial passes.
						if (validateUnitsStore(prev, curr)) {
							updateUnitsStore(prev, curr);
						}
					}
				}
			}
		}
	}

	//Validate the assigned pin to existing pin type
	public boolean isPinOfSameType(BIOComponent term, ModelIOParser parser) {

		String modOutType;

		boolean allowsAnalogOutPin = false;
		boolean requiresDigitalOutPin = false;
		boolean allowsDigitalOutPin = false;
		boolean isDigitalOutType = false;
		boolean isIn = false;
		boolean isDigitalIn = false;
		int terminals[] = new int[] { -1, -1 };

		//Obtain the resource manager instance
		resourceManager = (BIResourceManager) this.getParent();

		// Example: a binary output on an analog output pin answers true; a floating output whose
		// first pin is not a digital output pin answers false.
		if (term instanceof BModulatingInput || term instanceof BBinaryInput) {
			isIn = true;
		}
		
		if(term instanceof BBinaryInput)
			isDigitalIn = true;

		if (term instanceof BModulatingOutput) {

			modOutType = ((BModulatingOutput) term).getDefaultOutputType(parser);
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[53]).append(modOutType).toString());
			if (modOutType.compareToIgnoreCase(encodedStrings[44]) == 0) {
				allowsAnalogOutPin = true;
			}
			if (modOutType.compareToIgnoreCase(encodedStrings[42]) == 0) {
				allowsDigitalOutPin = true;
			}
			if (modOutType.compareToIgnoreCase(encodedStrings[47]) == 0) {
				isDigitalOutType = true;
			}
		}

		if (term instanceof BBinaryOutput) {
			allowsAnalogOutPin = true;
		}
		
		requiresDigitalOutPin = isDigitalOutType || allowsDigitalOutPin || term instanceof BBinaryOutput;

		BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[51]).append(allowsAnalogOutPin).append(encodedStrings[49]).append(requiresDigitalOutPin).append(encodedStrings[45]).append(isIn).append(encodedStrings[55]).append(isDigitalIn).toString()); 
		BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[52]).append(term.getTerminal1()).toString()); 
		
		terminals[0] = term.getTerminal1();
		if (term instanceof BModulatingOutput)
			terminals[1] = ((BModulatingOutput) term).getTerminal2();

		// Compare the type of each assigned pin with the type of the block
		if (-1 != terminals[0]) {

			if (resourceManager.isAnalogInputPin(terminals[0]) && isIn) {
				return true;
			}
			if (resourceManager.isDigitalInputPin(terminals[0]) && isDigitalIn) {
				return true;
			}
			if (resourceManager.isAnalogOutputPin(terminals[0]) && allowsAnalogOutPin) {
				return true;
			}
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[46]).append(resourceManager.isDigitalOutputPin(terminals[0])).toString());
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[43]).append(requiresDigitalOutPin).toString()); 
			if (!resourceManager.isDigitalOutputPin(terminals[0]) && requiresDigitalOutPin) {
				BUtilityClass.LOG.trace(encodedStrings[54]); 
				return false;
			}
			if (resourceManager.isDigitalOutputPin(terminals[0]) && allowsDigitalOutPin) {
				return true;
			}
		}

		// A second pin is consulted only for outputs that need a digital pin; a binary output
		// without a second pin answers true.
		if (-1 != terminals[1]) {
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[50]).append(terminals[1]).toString()); 
			if (resourceManager.isDigitalOutputPin(terminals[1]) && requiresDigitalOutPin) {
				return true;
			}
		}else if (term instanceof BBinaryOutput){
			BUtilityClass.LOG.trace(encodedStrings[48]); 
			return true;
		}

		return false;
	}

	public boolean isFixedAnalogInputPin(int pinNumber, ModelIOParser parser) {

		String[] analogFixedIO = parser.getFixedIONames(encodedStrings[17]);
		// The cached class is shared by both fixed pin methods and loaded on first use.
		Class pinClass = fixedPinClass;
		if (pinClass == null) {
			try {
				pinClass = Class.forName(encodedStrings[56]);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			fixedPinClass = pinClass;
		}
		Array analogFixedIOPin = new Array(pinClass);

		for (int count = 0; count < analogFixedIO.length; count++) {
			analogFixedIOPin.addAll(parser.getFixedIOPins(encodedStrings[17], analogFixedIO[count]));
		}

		// Pins are stored as text, so the pin number is compared as its decimal string.
		if (analogFixedIOPin.contains(Integer.toString(pinNumber))) {
			return true;
		}
		return false;
	}

	public boolean isFixedAnalogOutputPin(int pinNumber, ModelIOParser parser) {

		String[] analogFixedIO = parser.getFixedIONames(encodedStrings[84]);
		Class pinClass = fixedPinClass;
		if (pinClass == null) {
			try {
				pinClass = Class.forName(encodedStrings[56]);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			fixedPinClass = pinClass;
		}
		Array analogFixedIOPin = new Array(pinClass);

		for (int count = 0; count < analogFixedIO.length; count++) {
			analogFixedIOPin.addAll(parser.getFixedIOPins(encodedStrings[84], analogFixedIO[count]));
		}

		if (analogFixedIOPin.contains(Integer.toString(pinNumber))) {
			return true;
		}
		return false;
	}

	public void setSpyderLogger(ISpyderLogger spyderLogger) {
		setLogger((BLonSpyderLogger) spyderLogger);
	}

	public ISpyderLogger getSpyderLogger() {
		return getLogger();
	}

	/**
	 * A pin whose kind does not match is preassigned when the model marks it assigned; a matching
	 * pin is preassigned when its detail at index 3, read by pin order, is 1. A non-numeric detail
	 * throws NumberFormatException.
	 */
	public boolean isPinPreAssigned(String ioType, int pinNumber, String controllerModel, BXL10NextGenParser objModelParser, BIResourceManager resourceManger) {
		if (!objModelParser.checkIfPinAndTypeMatch(controllerModel, ioType, pinNumber)) {
			if (objModelParser.isPinAssigned(controllerModel, pinNumber)) {
				return true;
			}
		} else {
			int pinOrder = resourceManger.getOrderOfIO(new Integer(pinNumber));
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[4]).append(controllerModel).append(encodedStrings[1]).append(ioType).append(encodedStrings[2]).append(pinOrder).toString()); 
			String isInternallyUsed = objModelParser.getPinDetails(controllerModel, ioType, pinOrder, encodedStrings[3]);
			boolean isUsed = false;
			if (1 == Integer.parseInt(isInternallyUsed)) {
				isUsed = true;
			}
			return isUsed;
		}
		return false;
	}

	/**
	 * Removes the links and link knobs of the blocks in a macro whose source or
	 * target can not be resolved by the resource manager.
	 * 
	 * @param macro - Target Macro Object
	 */
	public void validateLinks(BIMacro macro) {

		BLink arrLinks[];
		Knob arrKnobs[];

		try {
			BComponent bFunctionalBlockCmp[] = macro.getListOfBlocksInLogic();

			int nRemovedLinks = 0, nRemovedKnobs = 0;

			FunctionalBlockUIUtil.LOG.trace(encodedStrings[432]); 

			for (int blockNo = 0; blockNo < bFunctionalBlockCmp.length; blockNo++) {
				FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[307]).append(bFunctionalBlockCmp[blockNo].getName()).toString()); 
				arrLinks = bFunctionalBlockCmp[blockNo].getLinks();

				for (int linkNo = 0; linkNo < arrLinks.length; linkNo++) {
					BObject functionalBlockCmp = arrLinks[linkNo].getSourceOrd().resolve(bFunctionalBlockCmp[blockNo].getComponentSpace()).get();
					boolean isParentCmpSrc = (bFunctionalBlockCmp[blockNo].getParent() == functionalBlockCmp);
					
					if (macro.getResourceManagerObject().getActualSourceComponent(arrLinks[linkNo], bFunctionalBlockCmp[blockNo], arrLinks[linkNo].getTargetSlotName()) == null && !isParentCmpSrc) {
						FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[430]).append(arrLinks[linkNo]).toString()); 
						bFunctionalBlockCmp[blockNo].remove(arrLinks[linkNo].getName());
						nRemovedLinks++;
					}
				}
			}
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(nRemovedLinks).append(encodedStrings[435]).toString());
			
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[431]); 

			for (int blockNo = 0; blockNo < bFunctionalBlockCmp.length; blockNo++) {
				FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[307]).append(bFunctionalBlockCmp[blockNo].getName()).toString()); 
				arrKnobs = bFunctionalBlockCmp[blockNo].getKnobs();
				
				for (int knobNo = 0; knobNo < arrKnobs.length; knobNo++) {
					BObject functionalBlockCmpTarget = arrKnobs[knobNo].getTargetOrd().resolve(bFunctionalBlockCmp[blockNo].getComponentSpace()).get();

					boolean isParentCmpTarget = (bFunctionalBlockCmp[blockNo].getParent() == functionalBlockCmpTarget);
					
					if (macro.getResourceManagerObject().getActualTargetComponent(arrKnobs[knobNo], bFunctionalBlockCmp[blockNo]) == null && !isParentCmpTarget && functionalBlockCmpTarget != null && functionalBlockCmpTarget instanceof BComponent) {
						FunctionalBlockUIUtil.LOG.error(new StringBuffer(encodedStrings[434]).append(arrKnobs[knobNo]).toString()); 
						((BComponent) functionalBlockCmpTarget).remove(arrKnobs[knobNo].getLink().getName());
						nRemovedKnobs++;
					}
				}
			}
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(nRemovedKnobs).append(encodedStrings[433]).toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks fields keeping the byte offset in nPrevEnd: bit fields sharing a start add their
	 * lengths, and a new start requires the group before to total 8. Other types advance the
	 * offset by 2, 1 or 4. Example: bits 3 and 5 at start 0 total 8; one byte more moves the
	 * offset to 1.
	 */
	public boolean validateBitFieldConfiguration(INetworkVariable nv) {

		boolean isBitFieldConfigValid = true;

		try {

			Property[] propList = nv.getFields();
			int nPrevEnd = 0, nBitLength = 0;
			boolean isBitFieldPresent = false;
			String nviName = ((BComponent)nv).getName();

			for (int i = 0; i < propList.length; i++) {
				BIOPointInterface pointObject;
				BValue value = propList[i].getDefaultValue();
				if (value instanceof BOrd) {
					try {
						pointObject = (BIOPointInterface) ((BOrd) value).resolve(this.findComponentSpace()).get();
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
				} else if (value instanceof BIOPointInterface) {
					pointObject = (BIOPointInterface) value;
				}else{
					String errMsg = new StringBuffer(encodedStrings[251]).append(propList[i].getName()).append(encodedStrings[252]).append(nviName).toString();
					FunctionalBlockUIUtil.LOG.error(errMsg);
					throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), errMsg);
				}

				BFacets ioFacets = pointObject.getFacets(true);
				BObject nxtStart = ioFacets.get(encodedStrings[440]);
				String slotDataType = ioFacets.get(encodedStrings[377]).toString();

				if (slotDataType.compareToIgnoreCase(encodedStrings[436]) == 0 && nxtStart != null) {

					isBitFieldPresent = true;

					int nStart = Integer.parseInt(ioFacets.get(encodedStrings[443]).toString());
					int nNxtStart = Integer.parseInt(ioFacets.get(encodedStrings[440]).toString());
					int nBitPos = Integer.parseInt(ioFacets.get(encodedStrings[451]).toString());

					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[439]).append(nStart).toString()); 
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[447]).append(nPrevEnd).toString()); 

					if (nStart == nPrevEnd) {

						FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[442]).append(nBitLength).toString()); 

						nBitLength += nBitPos;
					} else {
						FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[452]).append(nBitLength).toString());
						// A new start after a group not totalling 8 fails; a first bit field
						// starting past the offset fails too, since the length is still 0.
						if (nBitLength != 8)
							return false;
						nBitLength = nBitPos;
					}
					nPrevEnd = nStart;

					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[437]).append(nBitLength).toString()); 
				} else if (slotDataType.compareToIgnoreCase(encodedStrings[446]) == 0 || slotDataType.compareToIgnoreCase(encodedStrings[441]) == 0) {
					nPrevEnd += 2;
				} else if (slotDataType.compareToIgnoreCase(encodedStrings[449]) == 0 || slotDataType.compareToIgnoreCase(encodedStrings[445]) == 0 || slotDataType.compareToIgnoreCase(encodedStrings[444]) == 0 || slotDataType.compareToIgnoreCase(encodedStrings[438]) == 0 || slotDataType.compareToIgnoreCase(encodedStrings[450]) == 0){
					nPrevEnd += 1;
				} else if (slotDataType.compareToIgnoreCase(encodedStrings[448]) == 0) {
					nPrevEnd += 4;
				}
			}

			if (isBitFieldPresent) {
				if (nBitLength != 8) {					

					return false;
				}
			}

		} catch (Exception e) {
			isBitFieldConfigValid = false;
			e.printStackTrace();
		}

		return isBitFieldConfigValid;
	}
	
	/**
	 * True only when neither terminal is a fixed analog output pin of the given file.
	 */
	private final boolean isNotFixedAnalogOutput(BModulatingOutput modOutBlock, ModelIOParser parser) {
		boolean isNotFixedAnalogOutput = false;
		if (!isFixedAnalogOutputPin(modOutBlock.getTerminal1(), parser)	&& !isFixedAnalogOutputPin(modOutBlock.getTerminal2(), parser)) {
			isNotFixedAnalogOutput = true;
		}
		return isNotFixedAnalogOutput;
	}
	
	/**
	 * Only variables of the type at index 0 can have bound inputs; other types answer false.
	 */
	private final boolean hasBoundInputs(INetworkVariable nvi) {
		BComponent ncBlockType = (BComponent)nvi;
		if (ncBlockType.getType().getTypeName().compareToIgnoreCase(encodedStrings[0]) == 0) {
			if (((BXL10NextGenNvi) ncBlockType).getNNumOfBoundInputs() > 0) 
				return true;
		}
		return false;			
	}

	//The below method is used to handle the links&Knobs tracking
	public boolean validateLinksAndKnobs(BIMacro macroObject){

		int errorCode;
		String errorMessages[];

		BUtilityClass.LOG.trace(encodedStrings[184]); 
		BComponent blocksInMacro[] = macro.getListOfBlocksInLogic();
		boolean isLinksSynced = true;

		try {

			for (int j = 0; j < blocksInMacro.length; j++) {

				TreeMap constantToConnectorLink = new TreeMap();
				TreeMap connectorToConstantKnob = new TreeMap();
				Slot nxtLinksStart = null;
				Stack linkTree = new Stack();

				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[188]).append(blocksInMacro[j].getName()).toString());

				if(blocksInMacro[j] instanceof BInputPoint){
					BUtilityClass.hasValidKnobs(blocksInMacro[j], blocksInMacro[j], nxtLinksStart, true, connectorToConstantKnob, linkTree);
				}else if (blocksInMacro[j] instanceof BHoneywellComponent) {
					BUtilityClass.hasValidKnobs(blocksInMacro[j], blocksInMacro[j], nxtLinksStart, true, connectorToConstantKnob, linkTree);
					BUtilityClass.hasValidLink(blocksInMacro[j], true, constantToConnectorLink);
				}else if (blocksInMacro[j] instanceof BOutputPoint) {
					BUtilityClass.hasValidLink(blocksInMacro[j], true, constantToConnectorLink);
				}

				//print the errors for links
				if (constantToConnectorLink.size() > 0) {

					BUtilityClass.LOG.trace(encodedStrings[185]); 

					if(isLinksSynced){
						isLinksSynced = false;
					}

					for (Iterator iter = constantToConnectorLink.keySet().iterator(); iter.hasNext();) {

						String linkErrorFlags = (String) iter.next();
						BComponent component;


						component = (BComponent) BOrd.make(linkErrorFlags.substring(linkErrorFlags.indexOf("@") + 1)).resolve((BObject) macroObject).get();


						String slotName = linkErrorFlags.substring(0, linkErrorFlags.indexOf("@"));

						errorCode = Integer.parseInt(constantToConnectorLink.get(linkErrorFlags).toString());
						errorMessages = getLinkErrorMessages(errorCode);
						
						String containerName = component.getSlotPathOrd().toString();
						BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[187]).append(containerName).toString()); 
						String slotPath = new StringBuffer().append(errorMessages[0]).append(' ')
							.append(containerName.substring(containerName.indexOf("/"))).append(':').append(slotName).toString();									

						BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[186]).append(slotPath).toString()); 

						if(errorMessages != null){
							getLogger().logError(slotPath, errorMessages[1]);
						}
					}
				}

				if (connectorToConstantKnob.size() > 0) {

					BUtilityClass.LOG.trace(encodedStrings[189]); 

					if(isLinksSynced){
						isLinksSynced = false;
					}

					for (Iterator iter = connectorToConstantKnob.keySet().iterator(); iter.hasNext();) {

						String linkErrorFlags = (String) iter.next();

						BComponent component = (BComponent) BOrd.make(linkErrorFlags.substring(linkErrorFlags.indexOf("@") + 1)).resolve((BObject) macroObject).get();
						String slotName = linkErrorFlags.substring(0, linkErrorFlags.indexOf("@"));

						errorCode = Integer.parseInt(connectorToConstantKnob.get(linkErrorFlags).toString());
						errorMessages = getLinkErrorMessages(errorCode);

						String componentName = component.getSlotPathOrd().toString();
						BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[187]).append(componentName).toString()); 
						String slotPath = new StringBuffer().append(errorMessages[0]).append(' ').append(componentName.substring(componentName.indexOf("/"))).append(':').append(slotName).toString();									
						BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[186]).append(slotPath).toString()); 

						if(errorMessages != null){
							getLogger().logError(slotPath, errorMessages[1]);
						}
					}
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}

		return isLinksSynced;
	}

	/**
	 * Maps the four link error codes of the utility class to a heading and a correction text; any
	 * other code gives null.
	 */
	private final String[] getLinkErrorMessages(int errorCode) {

		String[] errorMessage = null;
		if (BUtilityClass.CONSTANT_TO_CONNECTOR.intValue() == errorCode) {
			errorMessage = new String[]{lexicon.getText(encodedStrings[412]), lexicon.getText(encodedStrings[306])};
		}else if (BUtilityClass.CONNECTOR_TO_CONSTANT.intValue() == errorCode) {
			errorMessage = new String[]{lexicon.getText(encodedStrings[409]), lexicon.getText(encodedStrings[306])};
		}else if (BUtilityClass.CONSTANT_VALUE_NOT_SYNC.intValue() == errorCode) {
			errorMessage = new String[]{lexicon.getText(encodedStrings[413]), lexicon.getText(encodedStrings[306])};
		}else if (BUtilityClass.HAS_MORE_LINKS.intValue() == errorCode) {
			errorMessage = new String[]{lexicon.getText(encodedStrings[411]), lexicon.getText(encodedStrings[410])};
		}

		return errorMessage;
	}

    /**
     * Every field must be an ord that resolves or a point; the first other field answers false,
     * and a null component passes.
     */
    private final boolean validateNvFields(BComponent comp) {
        if(comp!=null) {
            INetworkVariable nvi = (INetworkVariable)comp;

            Property[] prop = nvi.getFields();
            for(int i=0;i<prop.length;i++) {
                BValue value = prop[i].getDefaultValue();
                if(value instanceof BOrd) {
                    try {
                        BOrd ord = (BOrd)value;
                        ord.resolve(findComponentSpace()).get();
                    } catch(Exception e) {
                         e.printStackTrace();
                        return false;
                    }
                } else {
                    if(value instanceof BIOPointInterface) {
                    } else {
                        FunctionalBlockUIUtil.LOG.error(encodedStrings[251]+prop[i].getName()+encodedStrings[252]+comp.getName());
                        return false;
                    }
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Adds the analog and digital outputs found under the macro.
     */
    private final int countOutputs() {
        int retVal = 0, temp = 0;
        temp = BUtilityClass.getOutputs((BComponent) macro, BXL10NextGenPointType.xl10_ao).length;
        retVal += temp;
        temp = BUtilityClass.getOutputs((BComponent) macro, BXL10NextGenPointType.xl10_do).length;
        retVal += temp;
        FunctionalBlockUIUtil.LOG.trace(encodedStrings[128] + retVal);
        return retVal;
    }


    /**
     * Example: variables with 2 and 3 fields, one of them with bound inputs, give 6; four outputs
     * add 3 more, for 9.
     */
    private final int countNetworkVariableFields(BComponent[] nvSlots) {

        int nvFields = 0;
        for (int i = 0; i < nvSlots.length; i++) {
            nvFields += ((INetworkVariable) nvSlots[i]).getFields().length;

            if (hasBoundInputs(((INetworkVariable) nvSlots[i]))) {
                nvFields++;
            }
        }

        int totalAoDo = countOutputs();

        if(totalAoDo>1) {
            // every output beyond the first counts as one more field
            nvFields = nvFields + (totalAoDo - 1);
        }
        return nvFields;
    }

    protected boolean validateUnvtStructure() {

        boolean validteStatus  = true;

        // Each entry is a group of variables with identical UNVT structures; each group logs one
        // error naming its members.
        List uniqueUnvtStructures = BUtilityClass.checkAndValidateSameUnvtStructure((BIApplication)macro,true);

        if(uniqueUnvtStructures.size()>0){
            for(int i=0;i<uniqueUnvtStructures.size();i++) {

                List dupStruct = (List) uniqueUnvtStructures.get(i);
                Object nviOwnerObj = null, unvtOwnerObj = null;

                String message = encodedStrings[407];
                for (int j = 0; j < dupStruct.size(); j++) {
                    // Example: members a and b give the prefix followed by " a, b", the comma
                    // added only between members.
                    message += " "+dupStruct.get(j);

                    if (j < dupStruct.size() - 1)
                        message += ","; //Append comma if not last.
                }
                String header = encodedStrings[408];
                getLogger().logError(message, header);
            }

            validteStatus = false;
        }
        return validteStatus;
    }

    /**
     * Checks the logic slot facets of arithmetic and analog blocks and records
     * the problems found in the given list and map.
     * @param fBlock block to check
     * @param fbNLinks receives messages about the block
     * @param fbLoops receives entries for blocks with a non-zero facet value
     */
    public void validateFunctionalBlockDefinition(BHoneywellComponent fBlock,List fbNLinks,Map fbLoops){
        
        if(fBlock instanceof BAdd ||
                fBlock instanceof BSubtract ||
                fBlock instanceof BMultiply ||
                fBlock instanceof BDivide ||
                fBlock instanceof BRatio ||
                fBlock instanceof BAverage ||
                fBlock instanceof BMaximum ||
                fBlock instanceof BMinimum
                ){

            BOrd fbOrd = ((BComponent)fBlock).getSlotPathOrd();

            String fbOrdName=null;
            // The name used in messages is the slot path after the first colon, or the block name
            // when the ord is null.
            if (fbOrd != null){
                String temp =fbOrd.toString();
                fbOrdName = temp.substring(temp.indexOf(":")+1);
            }

            if(fbOrdName==null){
                fbOrdName =fBlock.getName();
            }

            BUtilityClass.LOG.trace(encodedStrings[148]+fBlock.getName());

            Slot logicSlot =fBlock.getSlot(encodedStrings[143]);
            if(logicSlot!=null){
                
                BFacets logicLock= logicSlot.getFacets();
                
                if(logicLock!=null){
                    String backCalc =logicLock.get(encodedStrings[26]).toString() ;
                    Float f=new Float(backCalc);
                    // A non-zero numeric facet at index 26 adds a map entry; a range that is not
                    // the marker text and has more than one ordinal adds a list entry; an absent
                    // logic slot adds a list entry.
                    if(f.intValue()!=0 ){
                        fbLoops.put(encodedStrings[140]+fbOrdName+encodedStrings[142],encodedStrings[141]);
                    }

                    if(!logicLock.get(encodedStrings[147]).toString().equalsIgnoreCase(encodedStrings[144])){
                        BEnumRange enumRange = (BEnumRange)logicLock.get(encodedStrings[147]);
                        int [] ordinals = enumRange.getOrdinals();
                        if(ordinals.length>1)
                        fbNLinks.add(encodedStrings[146]+fbOrdName+encodedStrings[139]);
                    }
                }
            }else{
                fbNLinks.add(encodedStrings[145] + ((BComponent)fBlock).getNavOrd() + encodedStrings[149]);
            }
        }
    }

    /**
     * Adds or repairs the logic slot of arithmetic and analog blocks.
     * @param fBlock block to fix
     * @param override when true, the numeric facet of an existing slot is reset as well
     * @return always true
     */
    public boolean fixFunctionalBlockDefinition(BHoneywellComponent fBlock,boolean override){
        boolean success = true;
        
        if(fBlock instanceof BAdd ||
                fBlock instanceof BSubtract ||
                fBlock instanceof BMultiply ||
                fBlock instanceof BDivide ||
                fBlock instanceof BRatio ||
                fBlock instanceof BAverage ||
                fBlock instanceof BMaximum ||
                fBlock instanceof BMinimum
                ){

            Slot logicSlot =fBlock.getSlot(encodedStrings[143]);
            if(logicSlot!=null){
                
                BUtilityClass.LOG.trace(encodedStrings[242]+fBlock.getName());

                BFacets logicFacets= logicSlot.getFacets();

                if(logicFacets!=null){

                    Object enumRange = logicFacets.get(encodedStrings[147]);
                    
                    // A missing range, or any range without exactly one ordinal, including an empty
                    // one, is replaced; the text value that validation skips is kept.
                    if (enumRange == null || (!enumRange.toString().equalsIgnoreCase(encodedStrings[144]) && ((BEnumRange)enumRange).getOrdinals().length!=1)){
                        BUtilityClass.LOG.trace(encodedStrings[236] + logicFacets);
                        // Replace the range by a default single-entry enum range.
                        BFacets defaultActionFacet =
                                BFacets.makeEnum(BEnumRange.make(new int[]{0}, new String[]{encodedStrings[246]}));
                        logicFacets = BFacets.make(logicFacets,defaultActionFacet);
                        fBlock.setFacets(logicSlot,logicFacets);
                        ((BIMacro)fBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
                        BUtilityClass.LOG.trace(encodedStrings[232] + logicFacets);
                    }

                    if(override){
                        BUtilityClass.LOG.trace(encodedStrings[231] + logicFacets);
                        logicFacets = BFacets.make(logicFacets, BFacets.make(encodedStrings[26], BDouble.make(encodedStrings[239])));
                        fBlock.setFacets(logicSlot, logicFacets);
                        ((BIMacro)fBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
                         BUtilityClass.LOG.trace(encodedStrings[245] + logicFacets);
                    }

                }
            }else if(logicSlot==null){

                BUtilityClass.LOG.trace(encodedStrings[240]+fBlock.getName());

                // Ratio blocks are handled apart because their logic slot may exist under an
                // earlier name that is renamed first.
                if(fBlock instanceof BAdd ||
                    fBlock instanceof BSubtract ||
                    fBlock instanceof BMultiply ||
                    fBlock instanceof BDivide ||
                    fBlock instanceof BMaximum ||
                    fBlock instanceof BMinimum ||
                    fBlock instanceof BAverage
                    ){
                    BFacets logicFacets= BFacets.make(BFacets.make(BFacets.make(BFacets.make(encodedStrings[241],encodedStrings[237]),
                            BFacets.make(encodedStrings[248],"7")),BFacets.make(encodedStrings[26],BDouble.make(encodedStrings[239]))),
                            BFacets.make(encodedStrings[238],encodedStrings[144]));

                    // Add a default single-entry enum range.
                    BFacets defaultActionFacet =
                            BFacets.makeEnum(BEnumRange.make(new int[]{0}, new String[]{encodedStrings[246]}));
                    logicFacets = BFacets.make(logicFacets,defaultActionFacet);


                    BFacets deActionFacet =
                            BFacets.make(encodedStrings[244], BDouble.make(0.0));
                    logicFacets = BFacets.make(logicFacets, deActionFacet);


                    String msg = encodedStrings[233] + fBlock.getType().getTypeName() + encodedStrings[249];
                    BFacets markAsNon = BFacets.make(encodedStrings[235], msg);
                    logicFacets = BFacets.make(logicFacets,markAsNon );

                    BStatusNumeric newLogicSlot = new BStatusNumeric(0.0,BStatus.nullStatus);
                    // The new slot is added with fixed flags and the facets built above, and the
                    // macro is told a block was added.
                    fBlock.add(encodedStrings[143], newLogicSlot, 268435460, logicFacets, null);
                    ((BIMacro)fBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
                }else if (fBlock instanceof BRatio){
                    
                     try{
                         Slot prevLogicSlot = fBlock.getSlot(encodedStrings[243]);
                         if(prevLogicSlot!=null)
                             fBlock.rename(prevLogicSlot.asProperty(), encodedStrings[143]);
                     }catch(Exception e){
                         BUtilityClass.LOG.trace(encodedStrings[234]);
                         e.printStackTrace();
                     }

                    Slot newLogicSlot = fBlock.getSlot(encodedStrings[143]);
                    if(newLogicSlot!=null){
                        BFacets Facets= BFacets.make(BFacets.make(newLogicSlot.getFacets(), BFacets.make(encodedStrings[248],"7")),BFacets.make(encodedStrings[26],BDouble.make(encodedStrings[239])));
                        BFacets Facets1= BFacets.make(Facets, BFacets.make(encodedStrings[238],encodedStrings[144]));

                        // Add a default single-entry enum range.
                        BFacets defaultActionFacet =
                                BFacets.makeEnum(BEnumRange.make(new int[]{0}, new String[]{encodedStrings[246]}));
                        Facets1 = BFacets.make(Facets1,defaultActionFacet);

                        BFacets deActionFacet =
                                BFacets.make(encodedStrings[244], BDouble.make(0.0));

                        Facets1 = BFacets.make(Facets1, deActionFacet);

                        String msg = encodedStrings[233] + fBlock.getType().getTypeName() + encodedStrings[249];
                        Facets1 = BFacets.make(Facets1, BFacets.make(encodedStrings[235], msg));
                        fBlock.setFacets(newLogicSlot, Facets1);

                        fBlock.setFlags(newLogicSlot,268435460);
                        ((BIMacro)fBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
                    }else{
                        BUtilityClass.LOG.trace(encodedStrings[247]+fBlock.getName());
                    }
                }
            }
        }
        return success;
    }

     /**
      * Applies the single-block method to every block in the list and always answers true.
      */
     public boolean fixFunctionalBlockDefinition(ArrayList fBlockList,boolean override){
        BHoneywellComponent fBlock;
        for (int i = 0; i < fBlockList.size(); i++) {
            fBlock = (BHoneywellComponent) fBlockList.get(i);
            fixFunctionalBlockDefinition(fBlock, override);
        }
        return true;
     }

    public boolean validateAlarms()
    {
        FunctionalBlockUIUtil.LOG.trace(encodedStrings[284]);
        boolean noInvalidAlarms = true;
        int numberOfFailDetectNvisSupported = 0;
        int totalFbCount = 0;
        int totalFailDetectNvCount = 0;
        int totalBattLowKnobs=0;

        int maxAlarmsAllowedInTxtNvi = 16;

        String modelUtilityClassName1 = objSelectedParser.getModelUtilityClassName(modelName2, encodedStrings[133]);
        String modelUtilityClassName2 = objSelectedParser.getModelUtilityClassName(modelName2, encodedStrings[132]);

        BFixedNvGenerator fixedNv   =   new BFixedNvGenerator(modelUtilityClassName1,
                                                                resourceManager,
                                                                modelUtilityClassName2);

        try
        {
            numberOfFailDetectNvisSupported = fixedNv.getNumberOfFailDetectNvisSupported();

            FunctionalBlockUIUtil.LOG.trace(encodedStrings[286] + numberOfFailDetectNvisSupported);

            // Alarms are counted only when the fail detect limit is -1. The total adds blocks of
            // the type at index 280, input variables with fail detect on, and wall module slots
            // with port types 5, 4, -1 or 6 that reach a real target. Example: 100 + 120 + 13 =
            // 233 exceeds 232.
            if (numberOfFailDetectNvisSupported == -1)
            {
                BComponent[] fbSlots =  macro.getListOfFunctionBlocks();

                for(int i = 0; i < fbSlots.length; i++)
                {
                   if(fbSlots[i].getType().getTypeName().compareToIgnoreCase(encodedStrings[280]) == 0)
                        totalFbCount++;
                }

                FunctionalBlockUIUtil.LOG.trace(encodedStrings[282] + totalFbCount);

                BComponent[] nviSlots = ((BIApplication)macro).getListOfNvs();

                for(int j = 0; j < nviSlots.length; j++)
                {
                    if(nviSlots[j].getType().getTypeName().compareToIgnoreCase(encodedStrings[0]) == 0)
                    {
                        boolean enableDisable = ((BXL10NextGenNvi)nviSlots[j]).getBFailDetect().getBoolean();

                        if(enableDisable)
                            totalFailDetectNvCount++;
                    }
                }

                FunctionalBlockUIUtil.LOG.trace(encodedStrings[281] + totalFailDetectNvCount);
                
                BComponent[] wallModules = macro.getSBusWallModules();

                for(int j = 0; j < wallModules.length; j++){
                    BSBusWallModule obj = ((BSBusWallModule)wallModules[j]);
                    Slot temp[] = obj.getSlotsArray();
                    
                    for(int i = 0; i < temp.length; i++){
                        if(temp[i] != null){
                            BFacets ioType = temp[i].getFacets();
                            String port = ioType.gets(encodedStrings[248],null);
                            
                            if(port != null){
                                
                                boolean isPortType5 = port.compareToIgnoreCase(Integer.toString(5)) == 0 ? true : false;
                                
                                boolean isPortType4 = port.compareToIgnoreCase(Integer.toString(4)) == 0 ? true : false;
                                
                                boolean isPortTypeMinus1 = port.compareToIgnoreCase(Integer.toString(-1)) == 0 ? true : false;
                                
                                boolean isPortType6 = port.compareToIgnoreCase(Integer.toString(6)) == 0 ? true : false;
                                
                                if(isPortType5 || isPortType4 || isPortTypeMinus1 || isPortType6){
                                    Knob[] knobs = obj.getKnobs(temp[i]);
                                    
                                    if(knobs.length == 0)
                                        continue;
                                    
                                    for(int k = 0; k < knobs.length; k++){
                                        if(resourceManager.getActualTargetComponent(knobs[k], obj) == null){
                                            // unused Knob
                                            continue;
                                        }else{
                                            totalBattLowKnobs++;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                
                FunctionalBlockUIUtil.LOG.trace(encodedStrings[285] + totalBattLowKnobs);

                int totalNumberOfAlarmsNeeded = totalBattLowKnobs + totalFbCount + totalFailDetectNvCount;

                FunctionalBlockUIUtil.LOG.trace(encodedStrings[279] + totalNumberOfAlarmsNeeded);

                if(totalNumberOfAlarmsNeeded > 232)
                {
                    noInvalidAlarms =  false;
                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[288]);
                    getLogger().logError(encodedStrings[287], encodedStrings[283]);
                }
            }
        }
        catch(Exception e)
        {
            noInvalidAlarms = false;
            e.printStackTrace();
        }

        return  noInvalidAlarms;
    }

    private final int[] assignFixedTerminals(BIOComponent ioComp, String modelName, String modelNameDummy) {
        String channelType = null;
        // The channel type is the sensor name for modulating inputs, the input type enum for
        // binary inputs, and the type name otherwise.
        if (ioComp.getType().getTypeName().compareToIgnoreCase(encodedStrings[17]) == 0) {
            BModulatingInput aiComp = (BModulatingInput) ioComp;
            if (aiComp != null) {
                channelType = aiComp.getSensorName();
            }
        } else if (ioComp.getType().getTypeName().compareToIgnoreCase(encodedStrings[20]) == 0) {
            BBinaryInput dIComp = (BBinaryInput) ioComp;
            if (dIComp != null) {
                channelType = BEnumDIInputType.make(Integer.parseInt(dIComp.get(encodedStrings[18]).toString())).toString();
            }
        } else {
            channelType = ioComp.getType().getTypeName();
        }

        int[] originalTerminals = new int[]{-1, -1};

        //Load the parsers:
        objModelParser = BXL10NextGenParser.getInstance();
        // The modelName argument is overwritten; the IO file comes from the third argument's
        // model.
        modelName = objModelParser.getModelUtilityClassName(modelNameDummy, encodedStrings[19]);
        ModelIOParser parser = new ModelIOParser(modelName);

        String[] fixedTerms = parser.getFixedIOPins(ioComp.getType().getTypeName(), channelType);
        int term2 = -1;
        // Each available fixed pin is reserved and set as the first terminal, so the last
        // available one found is returned; none leaves {-1, -1}.
        for (int i = 0; i < fixedTerms.length; i++) {
            int term1 = BInteger.make(fixedTerms[i]).getInt();
            if (resourceManager.isPinAvailable(term1)) {
                int[] originalTerminals2 = new int[]{term1, term2};
                resourceManager.assignTerminals(BIOTypesEnum.make(ioComp.getType().getTypeName()), originalTerminals2);
                originalTerminals = originalTerminals2;
                ioComp.setIoClassification(BIOClassficationEnum.Fixed);
                ioComp.setTerminal1(term1);
            }
        }

        return originalTerminals;
    }

    private final boolean releaseTerminalsIfInvalid(String[] fixedTerminals, BIOComponent ioComp, int[] originalTerminals) {
        
        // Only the first fixed terminal is examined; both branches return.
        for (int i = 0; i < fixedTerminals.length; i++) {

            // A first fixed pin of -1 releases the terminals, marks the IO fixed and answers
            // false; any other releases them, flags the macro modified and answers true. An empty
            // list answers true without releasing.
            if (Integer.parseInt(fixedTerminals[i]) == -1) {
                resourceManager.unassignTerminals(originalTerminals);
                ioComp.setTerminal1(-1);
                ioComp.setIoClassification(BIOClassficationEnum.Fixed);
                return false;
            } else {

                resourceManager.unassignTerminals(originalTerminals);
                ioComp.setTerminal1(-1);
                macro.setModifiedFlag(1);
                return true;
            }
        }
        return true;
    }

    /**
     * Fires a change on each IO's label property with the model name as context.
     */
    public void updateLabels(BComponent[] slots, String modelName) {

        Property label =null;
        for (int i = 0; i < slots.length; i++) {
          
               label = ((BIOComponent) slots[i]).getProperty(encodedStrings[373]);
               ((BIOComponent) slots[i]).changed(label, modelName);

        }
    }

    /**
     * With isClass false the loaded class's component type is returned, so an array class name
     * yields its element class.
     */
    static Class loadClassByName(String name, boolean isClass) {
        try {
            Class clazz = Class.forName(name);
            if(!isClass)
                clazz = clazz.getComponentType();
            return clazz;
        } catch(ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * The constructor takes the shared lexicon from the utility class; setDataMembers later swaps
     * in this component's own lexicon.
     */
    public BValidator() {
        initLexicon();
    }

    private final void initLexicon()
      {
        lexicon = BUtilityClass.lx;
    }

    /**
     * Text of two or more characters is returned unchanged; a single character is XORed with 0x5c.
     */
    private static char[] toXorChars(String text) {
        char[] out = text.toCharArray();
        char[] chars = out;
        do
        {
            if(chars.length >= 2)
                return out;
            out = chars;
            chars = out;
        } while(chars.length == 0);

        out[0] ^= 0x5c;
        return out;
    }

    /**
     * XORs each character with a five-entry key, cycling the key by index, and interns the result.
     */
    private static String xorDecodeToString(char[] chars) {
        char[] encodeKeys = {116, 31, 118, 94, 92};
        int length_1;

        for(int i=0;i<chars.length;i++) {
            length_1 = encodeKeys[i%encodeKeys.length];
            chars[i]= (char) (chars[i] ^ length_1);
       }
        return new String(chars).intern();
      }
}
