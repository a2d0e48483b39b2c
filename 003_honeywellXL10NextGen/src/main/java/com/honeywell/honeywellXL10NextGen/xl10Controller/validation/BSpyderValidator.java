/*
 * Checks a controller application's logic and reports errors and warnings to the validator's
 * logger. doValidateLogic drives the main run: initialize loads the model parsers, device, units
 * validator and the map of linked source slots, then each pass checks links and knobs, memory,
 * function blocks, network objects, inputs and outputs, alarms and linked devices, and ANDs its
 * result into one flag. The cancel job is checked between passes. generateWarnings runs a separate
 * pass for unconnected blocks, broken or mismatched links and wall module assignments.
 * initializeResourceManager pushes memory counts to the resource manager. Subclasses supply the
 * model-specific memory, network object and alarm checks through the abstract methods.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BAverage;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMaximum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BPriorityOverride;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDivide;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BExponential;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BMath;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BMultiply;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BRatio;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BSubtract;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.io.IOModelSpecificInfo;
import com.honeywell.honeywellXL10NextGen.job.ICancelableJob;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BISylkDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BMemoryStructure;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BMemoryDetails;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BResourceCounters;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.ValidationReport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BVector;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

/**
 * Abstract Baja component that holds the shared validation state: macro, device, model parsers,
 * resource counters and the source-slot map. Subclasses fill in the model-specific checks. One
 * instance is reused across runs, so initialize must run before any pass to refresh this state.
 */
public abstract class BSpyderValidator extends BComponent implements IValidator{	

  /**
   * Baja type of this class, loaded in the static initializer from the class resolved through
   * loadClassByName.
   */
  public static final Type TYPE;

  /**
   * Set once in the static initializer from the decoded string table, like the other public String
   * constants below.
   */
  public static final String BINARY_INPUT;
  
  public static final String FUNCTION_BLOCK;
  
  public static final String MODULATING_OUTPUT;
  
  public static final String BINARY_OUTPUT;
  
  public static final String SOFTWARE_INPUT;

  public static final StringBuffer strUnitTestingDebug;

  public static boolean flowFlag;

  public static boolean fallThrough;

  /**
   * Rebuilt in setDataMembers on every run from the current device, model and units validator, so
   * it never keeps a previous run's model.
   */
  protected BIOValidator objIOValidator ;  
  
  /**
   * Macro under validation. Used for the resource manager, model info, the controller model and
   * the terminal handler's container.
   */
  public BIMacro objApplication ; 
  /**
   * Root library item of the macro. Resolved only while null, so after the first run it keeps the
   * device found then until resetState clears it.
   */
  protected ISpyderDevice objDevice;
  public String strDeviceModel ;
  /** Model parser object.*/
  public IControllerSpecificInfo objModelParser ;
  
  /** Parser with model for which operation is being performed*/  
  public IControllerSpecificInfo objSelectedParser ;    
  /**
   * Resource manager of the current macro. initializeResourceManager restarts it and pushes the
   * memory structures and pool counts into it.
   */
  public BIResourceManager objResourceManager;
  /**
   * Units validator for applications. It is kept both in this field and as a child slot named by
   * strings[41]; doValidateLogic re-adds the slot after each run.
   */
  public BUnitsValidator objUnitsValidator;
  
  public BUnitsValidator objUnitsValidatorCopy;

  /**
   * Text source for every logged message. resetState sets it to BUtilityClass.lx; it is not
   * reassigned elsewhere in this class.
   */
  public Lexicon lexicon ;
  /**
   * Resource counters read by validateMemoryUsage and initializeResourceManager. Both call
   * calculateMemoryUsage first so that the subclass can fill these counters before they are
   * compared or summed.
   */
  public BResourceCounters objRsrCounterVar; 
  /**
   * Maps "sourceOrd.slotName" to the source Slot of every link in the application logic.
   * fillSourceSlotList builds it; initializeResourceManager and cleanUp clear it and set it to
   * null.
   */
  protected Map mapSourceSlots ;

  /**
   * Path returned by the first non-null BUtilityClass.isOverrideSlotLinkedToIO call during
   * fillSourceSlotList; later links do not replace it.
   */
  protected String compLinkedToOverrideSlotPath = null;

  /**
   * Job polled by isValidationCanceled. It is null outside validateLogic, and while null
   * validation can never be cancelled.
   */
  private ICancelableJob cancelJob = null;
  
  /**
   * Stays at -1 until validateFunctionBlocks finishes its checks and stores the number of schedule
   * blocks found.
   */
  protected int arrScheduleBlocksLengh;

  /**
   * XOR value applied by prepareChars to a single-character entry.
   */
  private static final char xorMask = 0x37;	
  /**
   * Class caches filled lazily by loadClassByName the first time each is needed, then reused for
   * all later calls.
   */
  static Class selfClass;	
  static Class componentArrayClass;
  static Class sylkIODeviceClass;
  /**
   * Shared static switch. Most methods read it once into a local flag, and it changes loop bounds
   * and early exits. When it is false, each method takes the plain path its comments describe.
   * setDataMembers may invert it.
   */
  public static boolean controlFlag;
  /** Decoded string table. */
  static final String[] strings;

  /**
   * Builds the public constants and the string table first, because loading TYPE and every method
   * later depend on them.
   */
  static
  {
    // Table sized for indices 0 to 148. Any new entry must grow this size and get its own decode
    // line.
    String[] decoded = new String[149];
    FUNCTION_BLOCK = decodeChars(prepareChars(""));
    BINARY_INPUT = decodeChars(prepareChars(""));
    SOFTWARE_INPUT = decodeChars(prepareChars(""));
    MODULATING_OUTPUT = decodeChars(prepareChars(""));
    BINARY_OUTPUT = decodeChars(prepareChars(""));
    decoded[0] = decodeChars(prepareChars(""));
    decoded[1] = decodeChars(prepareChars(""));
    decoded[2] = decodeChars(prepareChars(""));
    decoded[3] = decodeChars(prepareChars(""));
    decoded[4] = decodeChars(prepareChars(""));
    decoded[5] = decodeChars(prepareChars(""));
    decoded[6] = decodeChars(prepareChars(""));
    decoded[7] = decodeChars(prepareChars(""));
    decoded[8] = decodeChars(prepareChars(""));
    decoded[9] = decodeChars(prepareChars(""));
    decoded[10] = decodeChars(prepareChars(""));
    decoded[11] = decodeChars(prepareChars(""));
    decoded[12] = decodeChars(prepareChars(""));
    decoded[13] = decodeChars(prepareChars(""));
    decoded[14] = decodeChars(prepareChars(""));
    decoded[15] = decodeChars(prepareChars(""));
    decoded[16] = decodeChars(prepareChars(""));
    decoded[17] = decodeChars(prepareChars(""));
    decoded[18] = decodeChars(prepareChars(""));
    decoded[19] = decodeChars(prepareChars(""));
    decoded[20] = decodeChars(prepareChars(""));
    decoded[21] = decodeChars(prepareChars(""));
    decoded[22] = decodeChars(prepareChars(""));
    decoded[23] = decodeChars(prepareChars(""));
    decoded[24] = decodeChars(prepareChars(""));
    decoded[25] = decodeChars(prepareChars(""));
    decoded[26] = decodeChars(prepareChars(""));
    decoded[27] = decodeChars(prepareChars(""));
    decoded[28] = decodeChars(prepareChars(""));
    decoded[29] = decodeChars(prepareChars(""));
    decoded[30] = decodeChars(prepareChars(""));
    decoded[31] = decodeChars(prepareChars(""));
    decoded[32] = decodeChars(prepareChars(""));
    decoded[33] = decodeChars(prepareChars(""));
    decoded[34] = decodeChars(prepareChars(""));
    decoded[35] = decodeChars(prepareChars(""));
    decoded[36] = decodeChars(prepareChars(""));
    decoded[37] = decodeChars(prepareChars(""));
    decoded[38] = decodeChars(prepareChars(""));
    decoded[39] = decodeChars(prepareChars(""));
    decoded[40] = decodeChars(prepareChars(""));
    decoded[41] = decodeChars(prepareChars(""));
    decoded[42] = decodeChars(prepareChars(""));
    decoded[43] = decodeChars(prepareChars(""));
    decoded[44] = decodeChars(prepareChars(""));
    decoded[45] = decodeChars(prepareChars(""));
    decoded[46] = decodeChars(prepareChars(""));
    decoded[47] = decodeChars(prepareChars(""));
    decoded[48] = decodeChars(prepareChars(""));
    decoded[49] = decodeChars(prepareChars(""));
    decoded[50] = decodeChars(prepareChars(""));
    decoded[51] = decodeChars(prepareChars(""));
    decoded[52] = decodeChars(prepareChars(""));
    decoded[53] = decodeChars(prepareChars(""));
    decoded[54] = decodeChars(prepareChars(""));
    decoded[55] = decodeChars(prepareChars(""));
    decoded[56] = decodeChars(prepareChars(""));
    decoded[57] = decodeChars(prepareChars(""));
    decoded[58] = decodeChars(prepareChars(""));
    decoded[59] = decodeChars(prepareChars(""));
    decoded[60] = decodeChars(prepareChars(""));
    decoded[61] = decodeChars(prepareChars(""));
    decoded[62] = decodeChars(prepareChars(""));
    decoded[63] = decodeChars(prepareChars(""));
    decoded[64] = decodeChars(prepareChars(""));
    decoded[65] = decodeChars(prepareChars(""));
    decoded[66] = decodeChars(prepareChars(""));
    decoded[67] = decodeChars(prepareChars(""));
    decoded[68] = decodeChars(prepareChars(""));
    decoded[69] = decodeChars(prepareChars(""));
    decoded[70] = decodeChars(prepareChars(""));
    decoded[71] = decodeChars(prepareChars(""));
    decoded[72] = decodeChars(prepareChars(""));
    decoded[73] = decodeChars(prepareChars(""));
    decoded[74] = decodeChars(prepareChars(""));
    decoded[75] = decodeChars(prepareChars(""));
    decoded[76] = decodeChars(prepareChars(""));
    decoded[77] = decodeChars(prepareChars(""));
    decoded[78] = decodeChars(prepareChars(""));
    decoded[79] = decodeChars(prepareChars(""));
    decoded[80] = decodeChars(prepareChars(""));
    decoded[81] = decodeChars(prepareChars(""));
    decoded[82] = decodeChars(prepareChars(""));
    decoded[83] = decodeChars(prepareChars(""));
    decoded[84] = decodeChars(prepareChars(""));
    decoded[85] = decodeChars(prepareChars(""));
    decoded[86] = decodeChars(prepareChars(""));
    decoded[87] = decodeChars(prepareChars(""));
    decoded[88] = decodeChars(prepareChars(""));
    decoded[89] = decodeChars(prepareChars(""));
    decoded[90] = decodeChars(prepareChars(""));
    decoded[91] = decodeChars(prepareChars(""));
    decoded[92] = decodeChars(prepareChars(""));
    decoded[93] = decodeChars(prepareChars(""));
    decoded[94] = decodeChars(prepareChars(""));
    decoded[95] = decodeChars(prepareChars(""));
    decoded[96] = decodeChars(prepareChars(""));
    decoded[97] = decodeChars(prepareChars(""));
    decoded[98] = decodeChars(prepareChars(""));
    decoded[99] = decodeChars(prepareChars(""));
    decoded[100] = decodeChars(prepareChars(""));
    decoded[101] = decodeChars(prepareChars(""));
    decoded[102] = decodeChars(prepareChars(""));
    decoded[103] = decodeChars(prepareChars(""));
    decoded[104] = decodeChars(prepareChars(""));
    decoded[105] = decodeChars(prepareChars(""));
    decoded[106] = decodeChars(prepareChars(""));
    decoded[107] = decodeChars(prepareChars(""));
    decoded[108] = decodeChars(prepareChars(""));
    decoded[109] = decodeChars(prepareChars(""));
    decoded[110] = decodeChars(prepareChars(""));
    decoded[111] = decodeChars(prepareChars(""));
    decoded[112] = decodeChars(prepareChars(""));
    decoded[113] = decodeChars(prepareChars(""));
    decoded[114] = decodeChars(prepareChars(""));
    decoded[115] = decodeChars(prepareChars(""));
    decoded[116] = decodeChars(prepareChars(""));
    decoded[117] = decodeChars(prepareChars(""));
    decoded[118] = decodeChars(prepareChars(""));
    decoded[119] = decodeChars(prepareChars(""));
    decoded[120] = decodeChars(prepareChars(""));
    decoded[121] = decodeChars(prepareChars(""));
    decoded[122] = decodeChars(prepareChars(""));
    decoded[123] = decodeChars(prepareChars(""));
    decoded[124] = decodeChars(prepareChars(""));
    decoded[125] = decodeChars(prepareChars(""));
    decoded[126] = decodeChars(prepareChars(""));
    decoded[127] = decodeChars(prepareChars(""));
    decoded[128] = decodeChars(prepareChars(""));
    decoded[129] = decodeChars(prepareChars(""));
    decoded[130] = decodeChars(prepareChars(""));
    decoded[131] = decodeChars(prepareChars(""));
    decoded[132] = decodeChars(prepareChars(""));
    decoded[133] = decodeChars(prepareChars(""));
    decoded[134] = decodeChars(prepareChars(""));
    decoded[135] = decodeChars(prepareChars(""));
    decoded[136] = decodeChars(prepareChars(""));
    decoded[137] = decodeChars(prepareChars(""));
    decoded[138] = decodeChars(prepareChars(""));
    decoded[139] = decodeChars(prepareChars(""));
    decoded[140] = decodeChars(prepareChars(""));
    decoded[141] = decodeChars(prepareChars(""));
    decoded[142] = decodeChars(prepareChars(""));
    decoded[143] = decodeChars(prepareChars(""));
    decoded[144] = decodeChars(prepareChars(""));
    decoded[145] = decodeChars(prepareChars(""));
    decoded[146] = decodeChars(prepareChars(""));
    decoded[147] = decodeChars(prepareChars(""));
    decoded[148] = decodeChars(prepareChars(""));
    // The table becomes visible to other code only after all 149 entries are filled.
    strings = decoded;
    if(selfClass == null)
    {
      // Passing false makes loadClassByName return the component type, so the decoded name must
      // name an array class whose element is this validator's class.
      selfClass = loadClassByName(decodeChars(prepareChars("")), false);
    }
    // Registers the Baja type from the resolved class. If selfClass is null here, the type load
    // has no class to work with.
    TYPE = Sys.loadType(selfClass);
    strUnitTestingDebug = new StringBuffer();
  }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
	
  public Type getType() { return TYPE; }

  /**
   * Supplies the subclass's function block resource calculator.
   */
  public abstract BFBResourceCalculator getFBResourceCalculator();
  
  /** Resets the state. */
  private final void resetState() {
	  // Called from the constructor so that a new validator starts with no device, no source map
	  // and no cancel job.
	  objDevice = null;      
	      lexicon =	BUtilityClass.lx ;           
	      mapSourceSlots = null;
	      compLinkedToOverrideSlotPath = null;
	      cancelJob = null;
	      // Stores -1 as the marker for no schedule count yet.
	      arrScheduleBlocksLengh =- 1;
  }    
  
  /** Sets required data members. 
   * 
   * @param macro Macro whoes items need to be validated.
   * @param strDeviceModel Device model
   */
  public void setDataMembers(BIMacro macro,String strDeviceModel)
   {   
      // Snapshot of controlFlag taken before this method may invert the shared flag at its end.
      boolean flag = controlFlag;
      /* Model parser for model under which it was created*/      
      objModelParser = BUtilityClass.getModelFactoryReference(strDeviceModel).getControllerSpecificInfo(); 
      objSelectedParser = BUtilityClass.getModelFactoryReference(strDeviceModel).getControllerSpecificInfo();
      objApplication = macro ;      
      // Keeps an existing device so that repeated runs on macros of one device do not look it up
      // again.
      if(objDevice == null)
      objDevice = (ISpyderDevice) BUtilityClass.getRootLibItem((BILibItem) macro);
      // Needs objUnitsValidator to be set already, which is why initialize creates the units
      // validator before calling this method.
      objIOValidator = new BIOValidator(this,objDevice,strDeviceModel,objUnitsValidator);                
      this.strDeviceModel = strDeviceModel;      
      objResourceManager = macro.getResourceManagerObject();
      String deviceName;
      // The device name is the parent component's name. It falls back to strings[51] when the
      // macro has no parent or the name is null.
      if(((BComponent) macro).getParent()!=null)
      {
    	  deviceName = ((BComponent) macro).getParent().getName();
    	  if(flag) deviceName = strings[51] ;
      }
      else
    	  deviceName = strings[51];
      if(deviceName == null) deviceName = strings[51];
      // The logger records device name, display model, compiled firmware model and controller
      // model for the report header.
      getLogger().setDeviceName(deviceName);
      String deviceModel = macro.getModelInfo(strDeviceModel).getDisplayName();
      getLogger().setDeviceModel(deviceModel);
      getLogger().setFirmwareModel(objDevice.getCompiledFwModel());
      getLogger().setControllerModel(objDevice.getControllerModel());
      // When BUtilityClass.controlFlag is non-zero, the shared flag is set to the opposite of its
      // value on entry.
      if(BUtilityClass.controlFlag != 0)
    	  controlFlag = !flag;
   }

  /** Cleans up when validation procedure is complete.
   * 
   * @param macro Macro whoes items need to be cleaned up.
   */
  public void endValidate(BIMacro macro) 
    {
	  // Any logged error marks the macro with status 2. With controlFlag false the method returns
	  // there; otherwise status 0 is written.
	  if(getLogger().getErrorsMap().size() > 0)
	  {
	    	BUtilityClass.setValidationStatusFlag(macro, 2); 
	    	if(!controlFlag)
	    		return;
	  }
	    BUtilityClass.setValidationStatusFlag(macro, 0);
    }
  
  /** Checks if an object name exists or not.
   * 
   * @param object Object to be checked
   * @param objectnameMap Map containing the names of the objects.
   * @param nameSetList A set list that initially contains the names of the objects.
   * @param deviceName Device name.
   * @return True if name exists, false otherwise.
   */
  protected boolean isNetworkObjNameDuplicate(BComponent object,Map objectnameMap,Set nameSetList, String deviceName) 
  {
      // Finds repeated names by set size: adding a name that is already present leaves the size
      // unchanged. Example: {"a","b"} has size 2, adding "a" still gives 2, which is not 2+1, so
      // "a" is a duplicate.
      String strName = object.getName();
      // Objects without a slot path are never counted and never recorded in the map.
      if(object.getSlotPathOrd()==null)
    	  return false;
      int size = nameSetList.size();
      nameSetList.add(strName);
      int sizeAfterAdd = nameSetList.size(); 
      if (size+1!=sizeAfterAdd)
      {
        String str = object.getSlotPathOrd().toString();
        str = BUtilityClass.removeNIFolderString(str, deviceName);
        String strNewPath = str + strName;
        getLogger().logDuplicateObjNames(strName, strNewPath);
        // Looks up the path stored for the first holder of the name. Every name that is already in
        // nameSetList must therefore have an entry in objectnameMap.
        String strSourcePath = objectnameMap.get(strName).toString(); 
        strSourcePath = BUtilityClass.removeNIFolderString(strSourcePath, deviceName);
        strSourcePath = strSourcePath + strName;
        // Both the new object and the first holder of the name are logged, so the report shows
        // each side of the clash.
        getLogger().logDuplicateObjNames(strName, strSourcePath);
        return true;
      }
      else
      {
        // Only the first object with a name is recorded, so later duplicates are always reported
        // against that first path.
        objectnameMap.put(strName,object.getSlotPathOrd());
      }  
    return false;
  }
  
  /** Initializes the validator.
   * 
   * @param macro Macro whoes items are supposed to be validated.
   * @param newModel New Model.
   */
  protected void initialize(BIMacro macro,String newModel)
   {
	  // Any failure during setup is traced and swallowed, so a run can continue with state only
	  // partly refreshed.
	  try
	  {
		  if(objDevice == null)
			  objDevice = (ISpyderDevice) BUtilityClass.getRootLibItem((BILibItem) macro);
		  // Removes the units validator slot left by an earlier run; doValidateLogic re-adds it in
		  // its finally block.
		  if(get(strings[41]) != null) remove(strings[41]);
		  // Only applications get a fresh units validator. For other macros the previous
		  // objUnitsValidator is passed on to setDataMembers.
		  if(macro instanceof BIApplication)
		  {
			  objUnitsValidator = getNewUnitsValidator();
			  try
			  {
				  // A failure here is traced separately so that setDataMembers and logger setup
				  // still run.
				  objUnitsValidator.initialize(macro, newModel);
			  }
			  catch (Exception e) {BUtilityClass.LOG.trace(strings[39],e);}
		  }
          setDataMembers(macro,newModel);
          // Clears the error bit mask, because the passes OR their own bits (0x01, 0x20, 0x40,
          // 0x80) into it.
          setValidationError(0);
          // Resets the logger after setDataMembers has given it the device details and before any
          // pass logs.
          getLogger().initialize(); 
          // Scans the device's application logic rather than the macro, so the source map covers
          // every link in the device.
          fillSourceSlotList(objDevice);
	  }
	  catch (Exception e) {BUtilityClass.LOG.trace(strings[40],e);}
   }

  /** Collects the source slots of all links in the device's application logic. */
  public void fillSourceSlotList(ISpyderDevice applicationParent)
  {
	  // Walks every block, each of its slots and each link on that slot, resolving the real source
	  // component and slot through BApplicationManager.
	  boolean flag = controlFlag;
	  this.mapSourceSlots = new HashMap();
	  Slot sourceSlot = null;
	  BApplicationManager  appMgr = new BApplicationManager();
	  BComponent parent = (BComponent) applicationParent;
	  // The child named by strings[134] must be a BApplicationLogic; otherwise the cast throws and
	  // the caller's catch handles it.
	  BApplicationLogic applicationInternal = (BApplicationLogic)parent.get(strings[134]);
	  BComponent[] blocks = applicationInternal.getListOfBlocksInLogic();
	  for(int i=0;(i == 0 && flag) || i<blocks.length;i++)
	  {
		  BComponent block = blocks[i];
		  Slot[] slots = block.getSlotsArray();
		  for(int j=0;(j == 0 && flag) || j<slots.length;j++)
		  {		
			  BLink[] slotLinks = block.getLinks(slots[j]);
			  for(int k=0;(k == 0 && flag) || k<slotLinks.length;k++)
			  {		
				  BComponent sourceComp = null;
				  String sourceComSlotName =null;
				  sourceSlot = null;
				  try
				  {
					  // The source slot name is only looked up once a source component was found.
					  sourceComp = appMgr.getActualSourceComponent(slotLinks[k],block,slots[j].getName());
					  if(sourceComp != null)	  
						  sourceComSlotName = appMgr.getActualSourceSlotName(slotLinks[k],block,slots[j].getName()); 					 					  					  
					  if(sourceComSlotName != null)
						  sourceSlot = sourceComp.getSlot(sourceComSlotName);
				  }
				  catch(Exception e) {e.printStackTrace();BUtilityClass.LOG.trace(strings[99]);}
				  if(sourceSlot!=null)
				  {
					  // Key is the source's slot path, a dot, then the slot name. A source slot
					  // that feeds many targets is stored once.
					  String compPath = sourceComp.getSlotPathOrd()+"."+sourceComSlotName;
					  this.mapSourceSlots.put(compPath,sourceSlot);
					  // Keeps the first path found; links scanned later do not overwrite it.
					  if(this.compLinkedToOverrideSlotPath == null)
					  {
						  this.compLinkedToOverrideSlotPath = BUtilityClass.isOverrideSlotLinkedToIO(sourceComp, slots[j].getName(), block);
					  }					  
				  }
			  }		
		  }
	  }
  }
  
  /** Validates the functional block logic.
   * 
   * @param macro Macro whoes items are supposed to be validated.
   * @param newModel New Model.
   * @param cancelJob Job
   * @param methodCode Method code.
   * @param arg Argument
   * @return Validator object.
   */
  public BSpyderValidator validateLogic(BIMacro macro,String newModel, ICancelableJob cancelJob, int methodCode, int arg)
  {	  
	  // Stores the model through the subclass so that doValidateLogic can read it back with
	  // getOldModel.
	  setOldModel(newModel);
	  // Kept for isValidationCanceled; cleanUp sets it back to null.
	  this.cancelJob = cancelJob;
	  return doValidateLogic((BComponent)macro, methodCode, arg);
  }
	
	/**
	 * Determine if the current validation has been canceled from the user.
	 * 
	 * @return returns true if validation is being canceled, otherwise false.  If no cancel job is registered, it always returns false.
	 */
	private final boolean isValidationCanceled()
	{
		// With no job registered, the run always continues to the end.
		return(this.cancelJob != null) ? this.cancelJob.isJobCanceled() : false;
	}
  
  /**
   * Runs the validation of the application logic.
   * @param objComp the application logic object
   * @param chMethod validation mode; 2 and 3 check model compatibility, 2 stops after that check
   * @param intLeaseArg argument passed to validateModelCompatibility
   * @return BSpyderValidator object
   */
  protected BSpyderValidator doValidateLogic(BComponent objComp, int chMethod, int intLeaseArg) 
  {
    // Snapshot of controlFlag used for this run's loop and early-return choices.
    boolean flag = controlFlag;
    BIMacro macro = (BIMacro) objComp;
    
    // Find out the application object from the objComp logic input
    if(((BComponent) macro).getComponentSpace() == null)
    {
    	BComponent appNI = (BComponent)((BComponent)getParent()).getParent();
    	while (appNI.getParent() instanceof BIMacro) 
    	{
    		appNI = (BComponent)appNI.getParent();
    		if(flag)break;
    	}
    	macro = (BIMacro) appNI;
    }
    // Uses the model stored by validateLogic, so setOldModel must be called before this method.
    initialize(macro,getOldModel());
   
    // valfunction collects the overall result; result holds one pass's outcome before it is folded
    // in.
    boolean valfunction = true;
    boolean result = true;
    try
	  {
          // Modes 2 and 3 check model compatibility, and mode 2 stops there with only that check's
          // findings logged.
          if(chMethod == 2 || chMethod == 3)
          {
              validateModelCompatibility(intLeaseArg);
             
              if(chMethod == 2)
                  return this;
          }
          
          /*Get the nav object of all the list of blocks*/
          BIApplication theApp = (BIApplication) BUtilityClass.getRootMacroItem(macro);
          
          // All blocks of the root application, so nested macros are covered too.
          BComponent blocksArray[] = theApp.getListOfBlocksInLogic();
          
          // Cancellation is checked between passes only. A cancelled run returns with whatever the
          // logger holds so far.
          if(isValidationCanceled())
          {
          	return this;
          }
          FunctionalBlockUIUtil.LOG.message(strings[47]);              
          /*Validate all the links and knobs in the functional block*/ 
          valfunction = validateLinksAndKnobs(macro, blocksArray);
          if(isValidationCanceled())
          {
          	return this;
          }
          FunctionalBlockUIUtil.LOG.message(strings[46]);
          /*Check is made for the memory*/
          result = validateMemoryUsage(blocksArray);
          // Folding in this way keeps valfunction false once any pass has failed.
          if(valfunction)
          {    valfunction=result;}
          
          if(isValidationCanceled())
          {
          	return this;
          }
          FunctionalBlockUIUtil.LOG.message(strings[50]);
          
          /*Check is made for the functional blocks*/
          result = validateFunctionBlocks();
          if(valfunction)
          {   valfunction=result;}
          
          if(isValidationCanceled())
          {
          	return this;
          }
          FunctionalBlockUIUtil.LOG.message(strings[43]);
          
          /*Get all the network Objects of the functional block*/ 
          BComponent networkObjects[] =  ((BIApplication) macro).getListOfNetworkObjects();
          if(componentArrayClass == null)
          {
          	componentArrayClass = loadClassByName(strings[42], false);
          }
          Array allNWObjects = new Array(componentArrayClass);
          allNWObjects.addAll(getListOfHiddenNetworkObjects(theApp));
          allNWObjects.addAll(networkObjects);	
          networkObjects = (BComponent[]) allNWObjects.trim();
          if(networkObjects!=null)
          {
          	valfunction &= validateNetworkObjects(blocksArray,networkObjects);   
          }
          
          if(isValidationCanceled())
          {
          	return this;
          }
          FunctionalBlockUIUtil.LOG.message(strings[44]);
          
          /*Get the list of inputs and outputs*/ 
          BComponent inputOutputs[] = ((BIApplication) macro).getListOfInputsAndOutputs();                    
          if(inputOutputs!=null)
          {
          	  // The base validateInputsAndOutputs returns false, so a subclass must override it
          	  // for a run to pass.
          	  valfunction &= validateInputsAndOutputs(inputOutputs);   
          }
          
          if(isValidationCanceled())
          {
          	return this;
          }
          // Alarms are checked only when a network object array exists.
          if(networkObjects!=null)
          {
          	valfunction &= validateAlarms();
          }
          
          valfunction = valfunction & validateSylkDevices();
          // listInvalidPoints receives the result so far and this validator, and its result is
          // ANDed in again.
          valfunction = listInvalidPoints(valfunction,this)& valfunction;
          // A passing run logs strings[45] and, with controlFlag false, returns at once; a failing
          // run logs strings[48].
          if(valfunction)
          {
          	FunctionalBlockUIUtil.LOG.message(strings[45]);  
          	if(!flag) return this;
          }
          FunctionalBlockUIUtil.LOG.message(strings[48]);
          return this;
     }
    catch(Exception e)
    {
    	// Unexpected failures are traced and the partial result returned; the caller reads the
    	// outcome from the logger and the error bits.
    	BUtilityClass.LOG.trace(strings[49],e);
    	return this;
    }
    finally
    {
    	// Re-adds the units validator slot removed in initialize, whether the run passed, failed,
    	// was cancelled or threw.
    	if (get(strings[41]) == null)
        	add(strings[41],objUnitsValidator,65536);
    }
  }
  
  /**
   * This function is overridden in subclasses as required.
   * @return true by default.
   */
  protected boolean validateSylkDevices()
  {
	  // Default for subclasses without linked devices, so this step never fails in the base class.
	  return true;
  }

  /**
   * Generate warnings for the application. This includes following checks:
   * <p>Blocks and points that are not connected.
   * <p>Broken links and mismatched data types of linked points.
   * <p>Wall module input and output assignments.
   * <p>Alarm blocks without links and priority usage of outputs.
   * <p>The exponential block limit and the application type features.
   *   
   * @param macro The macro object 
   * @return true if no warning otherwise false
   */
  public boolean generateWarnings(BIMacro macro, String strNewModel) 
  {    
    // Builds a set of candidate blocks that might be unconnected and a set of every component seen
    // at the source end of a link. Warnings are logged while links are walked. At the end, sources
    // are removed from the candidates and the rest are reported as unused.
    boolean flag = controlFlag;
	FunctionalBlockUIUtil.LOG.message(strings[118]);
    if(componentArrayClass == null)
    {
    	componentArrayClass = loadClassByName(strings[42], false);
    }
    Array warningDilemmaArray = new Array(componentArrayClass);
    /* Boolean holding the result of the checks */ 
    boolean blnRetValInBlock = true; 
    /* Blocks which may not be connected to any other block */ 
    Map inputandoutputList = new HashMap();
    /* Components found at the source end of links */
    Map listOfSources = new HashMap();
    // Created inside the try so that a failure here is traced like any other.
    BApplicationManager  appMgr = null;

    try
    {
      appMgr = new BApplicationManager();
      
      BComponent[] blocks = macro.getListOfBlocksInLogic(); 
      //flags for checking alarm and alarm link
      boolean isAlarmLinked = false;
      boolean isAlarmPresent = false;
      for (int i = 0; (i == 0 && flag) || i < blocks.length; i++) 
      {              
    	String strName = null;
        String strCompNavName = blocks[i].getDisplayName(null);
        boolean networkOutputFlag = false;
        boolean blnOutputFlag = false;
        boolean analogOutputFlag = false;
        boolean binaryInputFlag = false;
        boolean analogInputFlag = false;
        
        // The name used in link warnings comes from the slot path when there is one, otherwise
        // from the display name.
        BOrd objCompOrd = blocks[i].getSlotPathOrd();
        if(objCompOrd !=null)
        {
        	strName = objCompOrd.toString();
        	strName = strName.substring(strName.indexOf("")+1);
        }        
        else
        	strName = strCompNavName;
        
        // Sets one flag per physical or network point kind found on the block: analog in, digital
        // in, analog out, digital out, network out.
        if(blocks[i] instanceof BIOPointInterface)
        {
        	BIOPointInterface objInterface = (BIOPointInterface) blocks[i];
        	  if(BXL10NextGenPointType.xl10_ai == objInterface.getInternalTypeOfObject())
        		  analogInputFlag = true;
        	  
        	  if(BXL10NextGenPointType.xl10_di == objInterface.getInternalTypeOfObject())
        		  binaryInputFlag = true;
        	  
        	  if(BXL10NextGenPointType.xl10_ao == objInterface.getInternalTypeOfObject())
        		  analogOutputFlag = true;
        	  
        	  if(BXL10NextGenPointType.xl10_do == objInterface.getInternalTypeOfObject())
        		  blnOutputFlag = true;
        	  
        	  if(BXL10NextGenPointType.xl10_nvo == objInterface.getInternalTypeOfObject())
        		  networkOutputFlag = true;
        	}

       // Input points and every functional block are treated as inputs here.
       boolean isInputBlock = blocks[i] instanceof BInputPoint || blocks[i] instanceof BHoneywellComponent;
       if (isInputBlock) 
       {
    	   // A temperature setpoint block is skipped entirely, including its link, wall module and
    	   // priority checks.
    	   if(isTempSetPoint(blocks[i]))
    	   {
    		   continue;
    	   }
	       // Inputs that are not physical AI or DI points become unconnected candidates until
	       // found as a link source.
	       if (binaryInputFlag == false && analogInputFlag == false) 
	       {
	    	   inputandoutputList.put(blocks[i].getSlotPathOrd(), blocks[i]);
	       }              
       }
       // Output points with no links at all, other than physical AO and DO points, are also
       // candidates.
       if ((!isInputBlock || flag) && blocks[i] instanceof BOutputPoint && blocks[i].getLinks().length==0
    		   && analogOutputFlag == false && blnOutputFlag == false) 
       {
    	   inputandoutputList.put(blocks[i].getSlotPathOrd(), blocks[i]);
       }

       Slot[] slots = blocks[i].getSlotsArray();
       // Reset per block, not per slot, so once one slot shows a valid analog output terminal,
       // later slots on that block are not warned about.
       boolean analogOutputAssigned = false;
       for (int j = 0; (j == 0 && flag) || j < slots.length; j++)
       {
    	   BLink[] links = blocks[i].getLinks(slots[j]);
    	   // Alarm linking is tracked only until one linked alarm slot is found.
    	   if (!isAlarmLinked && blocks[i] instanceof BAlarm)
    	   {
    		   isAlarmPresent = true;
    		   isAlarmLinked = links.length > 0;
    	   }
    	   for (int k = 0; (k == 0 && flag) || k < links.length; k++)
    	   {
    		   BComponent compOnOtherEnd = null;
    		   try
    		   {
    			   // A source that cannot be resolved is traced and left null, which is reported
    			   // next as a broken link.
    			   compOnOtherEnd = appMgr.getActualSourceComponent(links[k], blocks[i], slots[j].getName());
    		   }
    		   catch (Exception e) {BUtilityClass.LOG.trace(strings[99]);}
    		   // Broken link warning with code 16, naming the block and the target slot.
    		   if (compOnOtherEnd == null)
    		   {
    			   blnRetValInBlock = false;
    			   String strStatusContent = strings[94] + strName + '.' + links[k].getTargetSlotName() + strings[92];
    			   String strWarnContent = lexicon.getText(strings[103]) + strings[107] + strName + '.'
    					   + links[k].getTargetSlotName() + strings[100];
    			   getLogger().logWarning(strStatusContent, strWarnContent, 16);
    		   }
    		   // For network output points, the source's data type must match the target's facet
    		   // type, ignoring case.
    		   if (compOnOtherEnd != null && networkOutputFlag)
    		   {
    			   String targetDataType = ((BIOPointInterface) blocks[i]).getFacets().get(strings[110]).toString();
    			   String sourceDataType = null;
    			   String strSourceNavName = compOnOtherEnd.getDisplayName(null);
    			   boolean sourceAnalogInput = false;
    			   boolean sourceNciFlag = false;
    			   boolean sourceNviFlag = false;
    			   if (compOnOtherEnd instanceof BIOPointInterface)
    			   {
    				   if (BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) compOnOtherEnd).getInternalTypeOfObject())
    					   sourceNviFlag = true;
    				   if (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) compOnOtherEnd).getInternalTypeOfObject())
    					   sourceNciFlag = true;
    				   if (BXL10NextGenPointType.xl10_ai == ((BIOPointInterface) compOnOtherEnd).getInternalTypeOfObject())
    					   sourceAnalogInput = true;
    			   }
    			   // AI sources take their type from their IO child named by strings[115]; nvi and
    			   // nci sources take it from their facets; any other source leaves it null and is
    			   // not compared.
    			   if (!sourceNviFlag && !sourceNciFlag)
    			   {
    				   if (sourceAnalogInput)
    					   sourceDataType = ((BModulatingInput) (BComponent) compOnOtherEnd.get(strings[115])).getDataType(lexicon);
    			   }
    			   else
    			   {
    				   sourceDataType = ((BIOPointInterface) compOnOtherEnd).getFacets().get(strings[110]).toString();
    			   }
    			   if (targetDataType != null && sourceDataType != null && !targetDataType.equalsIgnoreCase(sourceDataType))
    			   {
    				   blnRetValInBlock = false;
    				   String strStatusContent = strSourceNavName + ' ' + lexicon.getText(strings[126]) + ' ' + strCompNavName + ' ';
    				   strStatusContent = strStatusContent + lexicon.getText(strings[114]);
    				   strStatusContent = strStatusContent + sourceDataType + ' ' + lexicon.getText(strings[106]) + ' '
    						   + strSourceNavName + '.';
    				   strStatusContent = strStatusContent + targetDataType + ' ' + lexicon.getText(strings[106]) + ' '
    						   + strCompNavName + '.';
    				   getLogger().logWarning(strStatusContent, lexicon.getText(strings[104]), 22);
    			   }
    		   }
    		   // Wall module input slot check: the linked source must be a digital input point on
    		   // a suitable terminal.
    		   if (blocks[i] instanceof BWallModule)
    		   {
    			   String strSlotName = slots[j].getName();
    			   if (strSlotName != null && strings[112].equals(strSlotName))
    			   {
    				   boolean validInputAssignment = true;
    				   boolean microModel = BUtilityClass.isMicroModel(strDeviceModel);
    				   boolean digitalInputSource = compOnOtherEnd instanceof BIOPointInterface
    						   && BXL10NextGenPointType.xl10_di == ((BIOPointInterface) compOnOtherEnd).getInternalTypeOfObject();
    				   // The source's IO child must have value strings[119] equal to 0 and boolean
    				   // strings[113] TRUE. Micro models also need a fast digital pin and, with
    				   // controlFlag false, skip the terminal address check.
    				   if (digitalInputSource)
    				   {
    					   BComponent ioComponent = (BComponent) compOnOtherEnd.get(strings[115]);
    					   int terminal1 = ((BBinaryInput) ioComponent).getTerminal1();
    					   String strValue = ioComponent.get(strings[119]).toString();
    					   BBoolean boolValue = BBoolean.make(ioComponent.get(strings[113]).toString());
    					   boolean checkAddress = true;
    					   if (microModel)
    					   {
    						   boolean fastDigitalPin = new IOModelSpecificInfo(macro.getModelInfo())
    								   .isFastDigitalPin(terminal1, strDeviceModel);
    						   if (Integer.parseInt(strValue) != 0 || boolValue != BBoolean.TRUE || !fastDigitalPin)
    							   validInputAssignment = false;
    						   checkAddress = flag;
    					   }
    					   if (checkAddress)
    					   {
    						   boolean digitalInputAddress = getTerminalAssigmentHandler()
    								   .isDigitalInputAddress(BUtilityClass.getIOAddressDetails(new int[]{terminal1}));
    						   if (Integer.parseInt(strValue) != 0 || boolValue != BBoolean.TRUE || !digitalInputAddress)
    							   validInputAssignment = false;
    					   }
    					   // Any knob from the source's strings[121] slot to a functional block
    					   // other than a wall module logs error 27, once per source.
    					   ArrayList knobs = (ArrayList) BUtilityClass.getAllKnobs(compOnOtherEnd,
    							   compOnOtherEnd.getSlot(strings[121])).get(strings[108]);
    					   for (int m = 0; (m == 0 && flag) || m < knobs.size(); m++)
    					   {
    						   if (knobs.get(m) instanceof BWallModule || !(knobs.get(m) instanceof BHoneywellComponent))
    							   continue;
    						   getLogger().logError(lexicon.getText(strings[101]), lexicon.getText(strings[105]), 27);
    						   if (!flag)
    							   break;
    					   }
    				   }
    				   // A source that is not a digital input point always fails the assignment.
    				   if (!digitalInputSource || flag)
    					   validInputAssignment = false;
    				   if (!validInputAssignment)
    				   {
    					   blnRetValInBlock = false;
    					   // Micro and other models log different warnings (codes 8 and 4) for a
    					   // failed assignment.
    					   if (microModel)
    					   {
    						   getLogger().logWarning(lexicon.getText(strings[120]), lexicon.getText(strings[96]), 8);
    						   if (flag)
    							   getLogger().logWarning(lexicon.getText(strings[116]), lexicon.getText(strings[124]), 4);
    					   }
    					   else
    					   {
    						   getLogger().logWarning(lexicon.getText(strings[116]), lexicon.getText(strings[124]), 4);
    					   }
    				   }
    			   }
    		   }
    		   // A wall module source on slot strings[123] must feed an analog output point whose
    		   // terminal is an analog output address, or warning 5 is logged.
    		   if (compOnOtherEnd instanceof BWallModule)
    		   {
    			   String strSourceSlotName = null;
    			   try
    			   {
    				   strSourceSlotName = appMgr.getActualSourceSlotName(links[k], blocks[i], slots[j].getName());
    			   }
    			   catch (Exception e) {BUtilityClass.LOG.trace(strings[99]);}
    			   if (strSourceSlotName != null && strings[123].equals(strSourceSlotName))
    			   {
    				   if (blocks[i] instanceof BIOPointInterface
    						   && BXL10NextGenPointType.xl10_ao == ((BIOPointInterface) blocks[i]).getInternalTypeOfObject())
    				   {
    					   int terminal1 = ((BModulatingOutput) (BComponent) blocks[i].get(strings[115])).getTerminal1();
    					   IOAddressDetails ioAddressDetails = BUtilityClass.getIOAddressDetails(new int[]{terminal1});
    					   if (getTerminalAssigmentHandler().isAnalogOutputAddress(ioAddressDetails))
    						   analogOutputAssigned = true;
    				   }
    				   if (!analogOutputAssigned)
    				   {
    					   blnRetValInBlock = false;
    					   getLogger().logWarning(lexicon.getText(strings[125]), lexicon.getText(strings[102]), 5);
    				   }
    			   }
    		   }
    		   // Every resolved source is recorded by slot path, so a source with several links is
    		   // stored once.
    		   if (compOnOtherEnd != null)
    		   {
    			   listOfSources.put(compOnOtherEnd.getSlotPathOrd(), compOnOtherEnd);
    		   }
    	   }
       }
       // AO or DO points flagged by isSamePriorityUsedinLogicAndBinding get a warning named after
       // the point's path.
       if ((analogOutputFlag || blnOutputFlag) && isSamePriorityUsedinLogicAndBinding(blocks[i]))
       {
    	   BOrd outputOrd = blocks[i].getSlotPathOrd();
    	   String strOutputName;
    	   if (outputOrd != null)
    	   {
    		   strOutputName = outputOrd.toString();
    		   strOutputName = strOutputName.substring(strOutputName.indexOf("") + 1);
    		   if (flag)
    			   strOutputName = strCompNavName;
    	   }
    	   else
    		   strOutputName = strCompNavName;
    	   blnRetValInBlock = false;
    	   getLogger().logWarning(strOutputName + strings[109], lexicon.getText(strings[111]));
       }
      }

      // One warning is logged for the whole application when alarm blocks exist but none is
      // linked.
      if (isAlarmPresent && !isAlarmLinked)
      {
    	  blnRetValInBlock = false;
    	  getLogger().logWarning(lexicon.getText(strings[122]), lexicon.getText(strings[95]), 6);
      }
      
      /* Linked components are removed from the list of unconnected blocks */ 
      Iterator keyValuePairs = listOfSources.values().iterator();
      for (boolean first = true; (first && flag) || keyValuePairs.hasNext(); first = false)
      {  
            BComponent aComponent = (BComponent) keyValuePairs.next();
            if(inputandoutputList.containsKey(aComponent.getSlotPathOrd()))
            {
            	if(aComponent instanceof BPriorityOverride && aComponent.getLinks().length == 0)
            	{
            		blnRetValInBlock = false;
            		getLogger().logWarning(aComponent.getSlotPathOrd() + " " + lexicon.getText(strings[93]),
            				lexicon.getText(strings[95]), 2);
            	}
            	inputandoutputList.remove(aComponent.getSlotPathOrd());
            }
      }      
      
      /* Remaining blocks are not connected */
      keyValuePairs = inputandoutputList.values().iterator();
      for (boolean first = true; (first && flag) || keyValuePairs.hasNext(); first = false)
      {
        BComponent aComponent = (BComponent) keyValuePairs.next(); 
        warningDilemmaArray.add(aComponent);
        blnRetValInBlock = false;
        getLogger().logWarning(lexicon.getText(strings[117]), lexicon.getText(strings[98]), 1);
        getLogger().logUnusedBlock(aComponent.getName(), aComponent.getSlotPathOrd().toString());
        setValidationError(getValidationError() | 0x40);
      } 
      
      // The exponential block limit and the device model feature check are ANDed into the result.
      blnRetValInBlock &= validateExponentialBlockLimit((BComponent) macro,strDeviceModel);
      blnRetValInBlock &= validateApplicationTypeAndFeatures(macro,((BIApplication) macro).getListOfNetworkObjects());
      return blnRetValInBlock;
    }   
    catch(Exception e)
    {
    	// An exception is traced and the method then returns the result reached so far, which can
    	// still be true.
    	BUtilityClass.LOG.trace(strings[97], e);
    }finally
    {
          // Empties the local maps before they are released.
          if(inputandoutputList != null)
          {
            inputandoutputList.clear();
            inputandoutputList = null;
          }
          if (listOfSources != null) 
          {
            listOfSources.clear();
            listOfSources = null;
          }
          if(warningDilemmaArray!= null)
          {
        	  warningDilemmaArray = null;
          }
    }
    return blnRetValInBlock;
  }
  
  /**
   * Returns the terminal assignment handler for the same 
   * container
   * @return {@link BITerminalAssignmentHandler}
   */
  public BITerminalAssignmentHandler getTerminalAssigmentHandler()
  {
    // The handler comes from the resource manager and its container is set on each call, so
    // callers always get it bound to objApplication.
    BIResourceManager resourceManager = objApplication.getResourceManagerObject();
    BITerminalAssignmentHandler tHandler = resourceManager.getTerminalAssignmentHandler();
    tHandler.setContainer(objApplication);
    return tHandler;
  }
   
  /** Validates all the blocks. Add here all the validations which are to be performed for the blocks.
   * 
   * @return True if all required validations are successful, false otherwise. 
   */
  public boolean validateFunctionBlocks()
  { 
    // Checks block memory against the model budget, per-type support, versions and counts, several
    // type-specific rules, block definitions and parameter ranges. Each failure logs an error and
    // clears setValidFlag.
    boolean flag = controlFlag;
    boolean setValidFlag = true;
    /* Number of blocks used per block type */
    Map blockTypeCounts = new HashMap();
    String strControllerModel = objApplication.getControllerModel();
    try
    {
    	BUtilityClass buc = new BUtilityClass();
    	Map indexMap = new HashMap();
    	// Type names to collect from the application tree: schedules, wall modules, linked
    	// devices, the strings[14] type and all functional blocks.
    	String []componentArray = new String[5];
    	componentArray[0] = BSchedule.TYPE.getTypeName();
    	componentArray[1] = BWallModule.TYPE.getTypeName();
    	componentArray[2] = BISylkDevice.TYPE.getTypeName();
    	componentArray[3] = strings[14];
    	componentArray[4] = BUtilityClass.HoneywellComponent;
    	Array []arrayOfArrays = buc.initailiseArrayOfChildComponents(componentArray.length);
    	// Returns the matching child components grouped by type name. The code below uses the
    	// length of each group, so each group must be non-null.
    	Map childComponentMap = buc.getAllChildComponentOfType((BComponent) objApplication, componentArray, arrayOfArrays,indexMap);

    	BComponent[] schedBlockArray = (BComponent[])childComponentMap.get(componentArray[0]);
    	BComponent[] wallModuleBlockArray = (BComponent[])childComponentMap.get(componentArray[1]);
    	BComponent[] spylonBlockArray = (BComponent[])childComponentMap.get(componentArray[2]);
    	BComponent[] childOfTypes = (BComponent[])childComponentMap.get(componentArray[3]);
    	BComponent[] functionBlockArray = (BComponent[])childComponentMap.get(componentArray[4]);
    	if(functionBlockArray!=null)
    	{
    		// Block budget of the model, from the capacity of file variable strings[22].
    		short memoryBlocksAvailable = objApplication.getModelInfo(strControllerModel).getFileVariables(strings[22]).getCapacity();
    		int totalBlocks = functionBlockArray.length;
    		IValidator bhoneywellObject = objApplication.getResourceManagerObject().getValidator();
    		int spylonMemoryBlockDemandCalc = 0;
    		for(int j=0;(j == 0 && flag) || j<childOfTypes.length;j++)
    		{
    			// The subclass validator adds the memory demand of each strings[14]-type child.
    			spylonMemoryBlockDemandCalc += bhoneywellObject.calculatePriorityOverrideBlockMemUsage(childOfTypes[j], null, null, false);
    		}
    		// Schedules, wall modules, linked devices and strings[14]-type children are taken out
    		// of the block count, because their demand is counted apart or not at all.
    		int memoryBlocksUsed = totalBlocks - (schedBlockArray.length + wallModuleBlockArray.length + spylonBlockArray.length + childOfTypes.length);
    		
    		int calculatedTotalMemBlockSize = calculateVariableBlockUsage(functionBlockArray);
    		
    		int counter = countCustomSetpointCalculators(functionBlockArray);
    		
    		// Total = blocks left + variable block extras + strings[14]-type demand + one per
    		// custom setpoint calculator. Example: 90 blocks minus 2 schedules, 1 wall module and
    		// 3 strings[14]-type children gives 84; 84 + 2 + 6 + 1 = 93 fits a capacity of 100.
    		if (memoryBlocksUsed + calculatedTotalMemBlockSize + spylonMemoryBlockDemandCalc + counter > memoryBlocksAvailable)
    		{
    			setValidFlag = false;
    			getLogger().logError(lexicon.getText(strings[33]) + ' ' + lexicon.getText(strings[3]) + '='
    					+ memoryBlocksAvailable + '.' + lexicon.getText(strings[7]) + '='
    					+ (memoryBlocksUsed + calculatedTotalMemBlockSize + spylonMemoryBlockDemandCalc + counter),
    					lexicon.getText(strings[2]), 105);
    			// An over-budget application sets error bit 0x20 as well as logging error 105.
    			setValidationError(getValidationError() | 0x20);
    		}

    		for (int i = 0; (i == 0 && flag) || i < functionBlockArray.length; i++) 
    		{
    			String typeName = functionBlockArray[i].getType().getTypeName();
    			boolean checkVersion = true;
    			// An unsupported type logs error 178, and its version is then not checked.
    			if (!objSelectedParser.getFbSupported(strControllerModel, typeName))
    			{
    				setValidFlag = false;
    				getLogger().logError(typeName + ' ' + lexicon.getText(strings[17]), lexicon.getText(strings[5]), 178);
    				checkVersion = flag;
    			}
    			// The block's version must equal the value the parser lists for this type under
    			// strings[16], parsed as a float.
    			if (checkVersion && ((BHoneywellComponent) functionBlockArray[i]).getFBlockVersion()
    					!= Float.parseFloat(objSelectedParser.getFBClassDetails(strControllerModel, typeName, strings[16])))
    			{
    				setValidFlag = false;
    				getLogger().logError(lexicon.getText(strings[38]) + ' ' + typeName + ' ' + lexicon.getText(strings[18]),
    						lexicon.getText(strings[5]), 178);
    			}

    			// The first block of a type stores 1 and each later one adds 1. Example: three Add
    			// blocks leave Add mapped to 3.
    			boolean firstOfType = blockTypeCounts.size() == 0 || !blockTypeCounts.containsKey(typeName);
    			if (firstOfType)
    			{
    				blockTypeCounts.put(typeName, new Integer(1));
    			}
    			if (!firstOfType || flag)
    			{
    				Integer count = (Integer) blockTypeCounts.get(typeName);
    				blockTypeCounts.put(typeName, new Integer(count.intValue() + 1));
    			}

    			if (functionBlockArray[i] instanceof BMath)
    			{
    				// Tail operations and modulo division log warnings on models that
    				// BUtilityClass.isSpyderRelayModel rejects.
    				boolean notRelayModel = !BUtilityClass.isSpyderRelayModel(strDeviceModel);
    				BMath math = (BMath) functionBlockArray[i];
    				if (notRelayModel && math.isTailOperationConfigured())
    				{
    					getLogger().logWarning(lexicon.getText(strings[20]), lexicon.getText(strings[13]));
    				}
    				if (math instanceof BDivide && ((BDivide) math).isConfiguredModulo() && notRelayModel)
    				{
    					getLogger().logWarning(lexicon.getText(strings[19]), lexicon.getText(strings[21]));
    				}
    			}

    			boolean checkScheduleType = true;
    			// Calculator blocks of type strings[34] with custom setpoints are checked here
    			// instead of by validateTemperatureSetpointCalculator. They also skip the schedule
    			// check below.
    			if (typeName.equalsIgnoreCase(strings[34]))
    			{
    				BTemperatureSetpointCalculator calculator = (BTemperatureSetpointCalculator) functionBlockArray[i];
    				boolean checkCalculator = true;
    				if (calculator.isCustomSetPointsConfigured())
    				{
    					// Relay and LCBS models, as the BUtilityClass checks decide, get one
    					// warning per invalid custom setpoint. Other models log an error and queue
    					// the calculator for fixing.
    					if (BUtilityClass.isSpyderRelayModel(strDeviceModel) || BUtilityClass.isLCBSModel(strDeviceModel))
    					{
    						List invalidCustomSetpoints = calculator.getInvalidCustomSetpoints();
    						if (invalidCustomSetpoints != null && invalidCustomSetpoints.size() > 0)
    						{
    							for (int k = 0; (k == 0 && flag) || k < invalidCustomSetpoints.size(); k++)
    							{
    								getLogger().logWarning(lexicon.getText(strings[1],
    										new Object[]{getDisplayNameForValidationReport(calculator), invalidCustomSetpoints.get(k)}),
    										lexicon.getText(strings[8]));
    							}
    						}
    						if (flag)
    						{
    							setValidFlag = false;
    							getLogger().logError(lexicon.getText(strings[28],
    									new String[]{getDisplayNameForValidationReport(calculator)}), lexicon.getText(strings[24]));
    							getLogger().logBlockToFix(calculator);
    						}
    					}
    					else
    					{
    						setValidFlag = false;
    						getLogger().logError(lexicon.getText(strings[28],
    								new String[]{getDisplayNameForValidationReport(calculator)}), lexicon.getText(strings[24]));
    						getLogger().logBlockToFix(calculator);
    					}
    					checkCalculator = flag;
    				}
    				// Calculators without custom setpoints go to the subclass check, which logs
    				// error 177 on failure.
    				if (checkCalculator && !validateTemperatureSetpointCalculator(typeName))
    				{
    					setValidFlag = false;
    					getLogger().logError(lexicon.getText(strings[6]), lexicon.getText(strings[36]), 177);
    				}
    				checkScheduleType = flag;
    			}
    			// A strings[0] block whose strings[4] slot is 2 fails on models that are neither
    			// relay nor configurable.
    			if (checkScheduleType && typeName.equalsIgnoreCase(strings[0])
    					&& 2 == (int) BHoneywellUtil.getDVal(functionBlockArray[i], functionBlockArray[i].getSlot(strings[4]))
    					&& !BUtilityClass.isSpyderRelayModel(strControllerModel)
    					&& !BUtilityClass.isConfigurableSpyderModel(strControllerModel))
    			{
    				setValidFlag = false;
    				getLogger().logError(lexicon.getText(strings[12],
    						new String[]{getDisplayNameForValidationReport(functionBlockArray[i])}), lexicon.getText(strings[31]));
    			}

    			// New collectors for each block. Any finding queues the block for fixing, but only
    			// faceplate entries count as errors and clear the result.
    			List objFunctionalBlockList = new ArrayList();
    			Map faceplateMap = new HashMap();
    			validateFunctionalBlockDefinition((BHoneywellComponent) functionBlockArray[i], objFunctionalBlockList, faceplateMap);
    			if (objFunctionalBlockList.size() > 0 || faceplateMap.size() > 0)
    			{
    				getLogger().logBlockToFix((BHoneywellComponent) functionBlockArray[i]);
    			}
    			if (faceplateMap.size() > 0)
    			{
    				Iterator iterator = faceplateMap.keySet().iterator();
    				for (boolean first = true; (first && flag) || iterator.hasNext(); first = false)
    				{
    					String strKey = (String) iterator.next();
    					String strValue = (String) faceplateMap.get(strKey);
    					getLogger().logError(strKey, strValue);
    				}
    				setValidFlag = false;
    			}
    		}

    		/* Number of blocks of each type against the model limit */
    		if (blockTypeCounts.size() != 0)
    		{
    			Iterator typeIterator = blockTypeCounts.keySet().iterator();
    			// Keys and values of the same unmodified HashMap iterate in matching order, so
    			// each count pairs with its type name.
    			Iterator countIterator = blockTypeCounts.values().iterator();
    			for (boolean first = true; (first && flag) || typeIterator.hasNext(); first = false)
    			{
    				String strTypeName = (String) typeIterator.next();
    				Integer count = (Integer) countIterator.next();
    				// A maximum equal to strings[30] means no limit. For type strings[9], the
    				// model parser's value replaces the selected parser's value only when the
    				// model parser gives strings[30].
    				String maxCount = objSelectedParser.getFBClassDetails(strControllerModel, strTypeName, strings[15]);
    				String modelMaxCount = null;
    				if (strTypeName.equalsIgnoreCase(strings[9]))
    				{
    					modelMaxCount = objModelParser.getFBClassDetails(strControllerModel, strTypeName, strings[15]);
    				}
    				if (modelMaxCount != null && modelMaxCount.equalsIgnoreCase(strings[30]))
    				{
    					maxCount = modelMaxCount;
    				}
    				if (maxCount != null && maxCount.compareToIgnoreCase(strings[30]) != 0)
    				{
    					int parseInt = Integer.parseInt(maxCount);
    					// Example: a maximum of "4" and 5 blocks of the type logs error 179.
    					if (count.intValue() > parseInt)
    					{
    						// For type strings[10], exceeding the maximum is an error only on
    						// models that BUtilityClass.isSpyder1Model accepts; with controlFlag
    						// false other models skip it.
    						if (strTypeName.equalsIgnoreCase(strings[10]))
    						{
    							if (BUtilityClass.isSpyder1Model(strControllerModel))
    							{
    								setValidFlag = false;
    								getLogger().logError(lexicon.getText(strings[37]) + ' ' + strTypeName + ' '
    										+ lexicon.getText(strings[26]) + ' ' + maxCount, lexicon.getText(strings[23]), 179);
    							}
    							if (!flag)
    								continue;
    						}
    						setValidFlag = false;
    						// Type strings[11] is reported under the name strings[27].
    						if (strTypeName.equalsIgnoreCase(strings[11]))
    						{
    							strTypeName = strings[27];
    						}
    						getLogger().logError(lexicon.getText(strings[37]) + ' ' + strTypeName + ' '
    								+ lexicon.getText(strings[26]) + ' ' + maxCount, lexicon.getText(strings[23]), 179);
    					}
    				}
    			}
    		}
    	}

    	/* Parameter values must be within their limits */
    	int propertyMode = 8;
    	for (int i = 0; i < functionBlockArray.length; i++)
    	{
    		BComponent component = functionBlockArray[i];
    		Property[] propertiesArray = component.getPropertiesArray();
    		for (int j = 0; (j == 0 && flag) || j < propertiesArray.length; j++)
    		{
    			if (propertiesArray[j] != null)
    			{
    				Property property = propertiesArray[j].asProperty();
    				String strMode = property.getFacets().gets(strings[32], null);
    				if (strMode != null)
    				{
    					propertyMode = Integer.parseInt(strMode);
    				}
    				// Mode 3 is always range-checked, modes 1 and 2 only when the property carries
    				// the user-defined-2 flag, and mode 8 never.
    				if (propertyMode != 8 && (propertyMode == 3
    						|| propertyMode == 1 && Flags.isUserDefined2(component, property)
    						|| propertyMode == 2 && Flags.isUserDefined2(component, property)))
    				{
    					// The property value must be a BStatusNumeric; any other type throws and
    					// ends the method through the catch.
    					double value = ((BStatusNumeric) component.get(propertiesArray[j].getName())).getValue();
    					Double minValueOfProperty = BUtilityClass.getMinValueOfProperty((BHoneywellComponent) component, property.getName());
    					Double maxValueOfProperty = BUtilityClass.getMaxValueOfProperty((BHoneywellComponent) component, property.getName());
    					if (minValueOfProperty != null && maxValueOfProperty != null)
    					{
    						// Limits and value are rounded to PARAM_PRECISION before comparing, so
    						// values that differ only beyond that precision count as equal.
    						double minValue = BUtilityClass.setPrecision(minValueOfProperty, BHoneywellComponent.PARAM_PRECISION);
    						double maxValue = BUtilityClass.setPrecision(maxValueOfProperty, BHoneywellComponent.PARAM_PRECISION);
    						// When the minimum is not negative, the maximum is replaced by its
    						// absolute value before comparing.
    						if (minValue >= 0.0)
    						{
    							maxValue = Math.abs(maxValue);
    						}
    						double currentValue = BUtilityClass.setPrecision(value, BHoneywellComponent.PARAM_PRECISION);
    						if (currentValue < minValue || currentValue > maxValue)
    						{
    							setValidFlag = false;
    							getLogger().logError(lexicon.getText(strings[29]) + ' ' + component.getName() + '.'
    									+ property.getName(), lexicon.getText(strings[35]), 116);
    						}
    					}
    				}
    			}
    		}
    	}
    	// Reached only when no exception was thrown, so the count is kept only for completed
    	// checks.
    	arrScheduleBlocksLengh = schedBlockArray.length;
    	return setValidFlag;
    }
    catch (Exception e)
    {
    	// The exception is traced and the result reached so far is returned.
    	BUtilityClass.LOG.trace(strings[25], e);
    }
    return setValidFlag;
  }
  
  /**
   * This function validates TemperatureSetpointCalculator block
   * @param strObjName
   */
  public abstract boolean validateTemperatureSetpointCalculator(String strObjName);
  
  /**
   * This function is overridden in subclasses.
   * @param inputOutputs
   * @return false.
   */
  public boolean validateInputsAndOutputs(BComponent[] inputOutputs)
  {
	  // Base result is false, so doValidateLogic fails unless a subclass overrides this method.
	  return false;
  }
  
  /** 
   * Counts no of custom setpoint blocks used in the application
   * @param blocksArray
   */
  private final int countCustomSetpointCalculators(BComponent[] blocksArray)
  {
	  // Counts calculator blocks that have custom setpoints; validateFunctionBlocks adds one
	  // memory block for each.
	  boolean flag = controlFlag;
	  int count = 0;
	  int i = 0 ;
	  
	        for(i=0;(i == 0 && flag) || i < blocksArray.length ;i++)
	        {

	        	if (blocksArray[i] instanceof BTemperatureSetpointCalculator) 
	        	{
	        		if(((BTemperatureSetpointCalculator)blocksArray[i]).isCustomSetPointsConfigured())
	        		{
	        			count++;
	        		}
	        	}
		}
	return count;
  }
  /** Calculates the total memory usage by variable memory blocks in all the blocks
   * @param blocksArray
   * @return Total Memory used by variable blocks
   */
  private final int calculateVariableBlockUsage(BComponent [] blocksArray)
  {
	  // Extra memory blocks for blocks of type strings[86], from the entry count in slot
	  // strings[85]. The first 5 entries are free; each further 8 entries, or part of 8, cost one
	  // more block.
	  boolean flag = controlFlag;
	  int totalMemoryUsedByBlockCount = 0;
	  int i = 0 ;
	  int countVariableBlocks = 0;
	  try
	  {
	        for(i=0;(i == 0 && flag) || i < blocksArray.length ;i++)
	        {

	        	if ((blocksArray[i].getType().getTypeName().compareToIgnoreCase(strings[86]) == 0 ))		
	        	{
					countVariableBlocks = (int)((BStatusNumeric) blocksArray[i]
					.get(strings[85])).getValue();					
					
					// Beyond the first 5 entries, every 8 entries take one more block
					if (countVariableBlocks > 5) 
					{
						// Example: 14 entries leave 9, 9/8 is 1 with remainder 1, so 2 blocks are
						// added; 13 entries leave 8, exactly 1 block.
						int dummy = countVariableBlocks - 5;

						int temp = dummy / 8;

						if ((dummy % 8) == 0) 
						{
							totalMemoryUsedByBlockCount = totalMemoryUsedByBlockCount
									+ temp;
							if(flag)
							{
								totalMemoryUsedByBlockCount = totalMemoryUsedByBlockCount
								+ temp + 1;
							}
						} else 
						{
							totalMemoryUsedByBlockCount = totalMemoryUsedByBlockCount
									+ temp + 1;
						}

					} 					
				}			
		}
	  }
	  catch(RuntimeException e)
	  {
		  // A runtime failure is traced and the total counted so far is returned.
		  BUtilityClass.LOG.trace(strings[25],e);
	  	}
	  return totalMemoryUsedByBlockCount;
  }
  
  /**
   * Creates the units validator used by this validator.
   */
  public BUnitsValidator getNewUnitsValidator()
  {
	  // Factory that subclasses can override to supply their own units validator.
	  return new BUnitsValidator();
  }
  
  /**
   * Returns the object of units validator to be used
   * @return Units validator object
   */
  public BUnitsValidator getUnitsValidator()
  {
	  // Refreshes the field from the child slot, so it becomes null when the slot is missing.
	  objUnitsValidator = (BUnitsValidator) get(strings[41]);
	  return objUnitsValidator;
  }
  
  /**
   * Sets the object of units validator to be used
   * @param unitsValidator Units validator object
   */
  public void setUnitsValidator(BUnitsValidator unitsValidator) 
  {
	  // Adds the slot the first time; otherwise, with controlFlag true, replaces its value.
	  if(get(strings[41]) == null)
	  {
		  add(strings[41],unitsValidator,65536);
		  if(!controlFlag)
			  return;
	  }
	  set(strings[41],unitsValidator);
  }

  /** Calculates the memory used by the given blocks
   * @param blocksArray
   */
  public abstract Map calculateMemoryUsage(BIMacro objMacro,BComponent[] blocksArray);

  /**
   * Adds the COV count of the Sylk IO devices to the resource counters
   * @param resourceCounterVar
   * @param bLevel
   * @return the updated resource counters
   */
  public BResourceCounters updateCOVCountForSylkDevices(BResourceCounters resourceCounterVar,BIMacro bLevel) 
  {
	  // Adds each linked IO device's COV count to covCount, then adds 4 pool entries per COV.
	  // Example: devices with COV 2 and 3 and covCount 0 give covCount 5 and add 20 to the pool.
	  boolean flag = controlFlag;
	  int j = 0;
	  BSylkTIFolder tiFolder = bLevel.getSpyder().getSylkTIFolder();
	if(sylkIODeviceClass == null)
	{
		sylkIODeviceClass = loadClassByName(strings[65],false);
	}
	  // getChildren returns the TI folder's children of the loaded device class.
	  BSylkIODevice[] accountDevices = (BSylkIODevice[])tiFolder.getChildren(sylkIODeviceClass);
	  for(j=0;(j == 0 && flag) || j< accountDevices.length;j++)
	  {
		  BSylkIODevice sylkIODevice = accountDevices[j];
		  int cov = sylkIODevice.getCOV().getInt();
		  resourceCounterVar.covCount += cov;
	  }
	  // Uses the whole covCount, including any value it held on entry.
	  resourceCounterVar.nPoolCount += resourceCounterVar.covCount * 4;
	return resourceCounterVar;
  }
  
  /**
   * Validates memory usage
   */
  public boolean validateMemoryUsage(BComponent[] blocksArray)
  {
	  // Compares the counters filled by calculateMemoryUsage with the model limits: pool, float,
	  // byte, flash and NVRAM, errors 100 to 104.
	  boolean result = true;
	  try
	  {
		  // Fills objRsrCounterVar through the subclass before any limit is read.
		  calculateMemoryUsage(objApplication,blocksArray);
		  
		  int maxPVIDFloat = objApplication.getModelInfo(strDeviceModel).getMemoryStructure(strings[63]).getRange();
		  int maxPVIDByte = objApplication.getModelInfo(strDeviceModel).getMemoryStructure(strings[59]).getRange();
		  int maxPVIDFlash = objApplication.getModelInfo(strDeviceModel).getMemoryStructure(strings[64]).getRange();

		  short maxPVIDNVRAM = objApplication.getModelInfo(strDeviceModel).getFileVariables(strings[61]).getCapacity();
		  int poolRange = objApplication.getModelInfo(strDeviceModel).getMemoryStructure(strings[80]).getRange();
		   if(objRsrCounterVar.nPoolCount > poolRange)
		   {
			  result = false;
			  getLogger().logError(lexicon.getText(strings[76]), lexicon.getText(strings[84]),100);
		   }
		   if (objRsrCounterVar.nActualFloatUsage  > maxPVIDFloat) 	
		   {
			   result = false;
			   getLogger().logError(lexicon.getText(strings[78]), lexicon.getText(strings[77]),101);
		   }
		   
		   if (objRsrCounterVar.nActualByteUsage  > maxPVIDByte) 	
		   {
			   result = false;
			   getLogger().logError(lexicon.getText(strings[74]), lexicon.getText(strings[82]),102);
		   }
		   if (objRsrCounterVar.nActualFlashUsage  > maxPVIDFlash)  	
		   {
			   result = false;
			   getLogger().logError(lexicon.getText(strings[75]), lexicon.getText(strings[81]),103);
		   }
		  
		   if (objRsrCounterVar.nActualNVRAMUsage  > maxPVIDNVRAM ) 	
		   {
			   result = false;
			   getLogger().logError(lexicon.getText(strings[79]), lexicon.getText(strings[83]),104);
		   }
	  } 
	  catch(Exception e)
	  {
		  // The exception is printed and the method returns the result reached so far.
		  e.printStackTrace();
		  
	  }
	  if(!result)
	  {
			// Any exceeded limit sets error bit 1.
			setValidationError(getValidationError() | 1);
	  }
	  return result;
  }
  
  /**
   * Initializes resource manager (calculated used variables) of the controller object
   * @param mac
   * @param registeredBlocks
   */
  public void initializeResourceManager(BIMacro mac, BComponent[] registeredBlocks) 
  {
	  // Restarts the resource manager, recomputes memory use and publishes one memory structure
	  // per area, then the pool counts and constant map.
	  try
	  {
		  BIMacro macro = mac;
		  objModelParser = BUtilityClass.getModelFactoryReference(mac.getControllerModel()).getControllerSpecificInfo();
		  objResourceManager = macro.getResourceManagerObject();
		  if(objApplication==null)
	        	objApplication = macro;
	      try
	      {
	    	  // The start flag is cleared around started() and set again afterwards; a failure is
	    	  // printed and the remaining steps still run.
	    	  objResourceManager.setStartFlag(false);
	    	  objResourceManager.started();
	    	  objResourceManager.setStartFlag(true);
	      }
	      catch(Exception e) {e.printStackTrace();}
		  if(objDevice== null)
			  objDevice = (ISpyderDevice) BUtilityClass.getRootLibItem((BILibItem) mac);
		  // Builds the source map only if it is missing; the finally block below clears it again.
		  if(mapSourceSlots == null)
		  {
			  fillSourceSlotList(objDevice);
		  }
		  calculateMemoryUsage(mac,registeredBlocks);
		  
		  BMemoryStructure objBMemoryStructure = new BMemoryStructure();
		  objBMemoryStructure.setNStartPVID(mac.getModelInfo().getMemoryStructure(strings[63]).getStartLoc());
		  objBMemoryStructure.setNMaxNumVars(mac.getModelInfo().getMemoryStructure(strings[63]).getRange());//range is same as capacity
		  objBMemoryStructure.setNActualUsedMemory(objRsrCounterVar.nActualFloatUsage);
		  objBMemoryStructure.setNPotentialUsedMemory(objRsrCounterVar.nPotentialFloatUsage);
		  // Area indices used: 0 float, 1 byte, 3 flash, 2 NVRAM, 4 loop static. Each pairs its
		  // start location and range with the actual and potential usage.
		  objResourceManager.updateMemoryStructures(BInteger.make(0), objBMemoryStructure);
		  
		  objBMemoryStructure = new BMemoryStructure();
		  objBMemoryStructure.setNStartPVID(mac.getModelInfo().getMemoryStructure(strings[59]).getStartLoc());
		  objBMemoryStructure.setNMaxNumVars(mac.getModelInfo().getMemoryStructure(strings[59]).getRange());//range is same as capacity
		  objBMemoryStructure.setNActualUsedMemory(objRsrCounterVar.nActualByteUsage);
		  objBMemoryStructure.setNPotentialUsedMemory(objRsrCounterVar.nPotentialByteUsage);
		  objResourceManager.updateMemoryStructures(BInteger.make(1), objBMemoryStructure);
		  
		  objBMemoryStructure = new BMemoryStructure();
		  objBMemoryStructure.setNStartPVID(mac.getModelInfo().getMemoryStructure(strings[64]).getStartLoc());
		  objBMemoryStructure.setNMaxNumVars(mac.getModelInfo().getMemoryStructure(strings[64]).getRange());//range is same as capacity
		  objBMemoryStructure.setNActualUsedMemory(objRsrCounterVar.nActualFlashUsage);
		  objBMemoryStructure.setNPotentialUsedMemory(objRsrCounterVar.nPotentialFlashUsage);
		  objResourceManager.updateMemoryStructures(BInteger.make(3), objBMemoryStructure);
		  
		  objBMemoryStructure = new BMemoryStructure();
		  // The NVRAM start location comes from strings[60], but its size comes from the capacity
		  // of file variable strings[61].
		  objBMemoryStructure.setNStartPVID(mac.getModelInfo().getMemoryStructure(strings[60]).getStartLoc());
		  objBMemoryStructure.setNMaxNumVars(mac.getModelInfo().getFileVariables(strings[61]).getCapacity());
		  objBMemoryStructure.setNActualUsedMemory(objRsrCounterVar.nActualNVRAMUsage);
		  objBMemoryStructure.setNPotentialUsedMemory(objRsrCounterVar.nPotentialNVRAMUsage);
		  objResourceManager.updateMemoryStructures(BInteger.make(2), objBMemoryStructure);
		  
		  objBMemoryStructure = new BMemoryStructure();
		  objBMemoryStructure.setNStartPVID(mac.getModelInfo().getMemoryStructure(strings[62]).getStartLoc());				 
		  objBMemoryStructure.setNMaxNumVars(mac.getModelInfo().getMemoryStructure(strings[62]).getRange());//range is same as capacity				  
		  objBMemoryStructure.setNActualUsedMemory(objRsrCounterVar.nActualLoopStaticUsage);
		  objBMemoryStructure.setNPotentialUsedMemory(objRsrCounterVar.nPotentialLoopStaticUsage);
		  objResourceManager.updateMemoryStructures(BInteger.make(4), objBMemoryStructure);
		  
		  // Pool = 4 per float + bytes + loop statics + PWM + floating motor + FD + MTO NV + GP
		  // refresh + snapshot + 4 per COV. Example: 10 floats, 5 bytes, no other counts: 45.
		  objRsrCounterVar.nPoolCount = 	(objRsrCounterVar.nActualFloatUsage * 4) + 
		  									 objRsrCounterVar.nActualByteUsage + objRsrCounterVar.nActualLoopStaticUsage +
		  									 objRsrCounterVar.nPwmCount + objRsrCounterVar.nFloatingMotorCount+objRsrCounterVar.nFDCount +
		  									 objRsrCounterVar.nMTONvCount + objRsrCounterVar.nGPRefreshCount+objRsrCounterVar.nSnapShotCount
		  									 +objRsrCounterVar.covCount * 4;
		  objResourceManager.setRamPoolCount(objRsrCounterVar.nPoolCount,objRsrCounterVar.nLoopStaticCount
		  					                 ,objRsrCounterVar.nFDCount,objRsrCounterVar.nGPRefreshCount,
		  					                 objRsrCounterVar.nSnapShotCount,objRsrCounterVar.nMTONvCount,false);
		  objResourceManager.recreateParamMapObject(objRsrCounterVar.mapOfConstants);		  
		  
		  // Subclass step run last, after all counts have been pushed.
		  initializeResourceUsageCounters(mac);	
		    
	  }
	  catch(NumberFormatException nfe)
	  {
		  nfe.printStackTrace();
	  }
	  finally
	  {
		  // Clearing the map makes the next call to this method, or the next initialize, rebuild
		  // it.
		  if(mapSourceSlots != null)
		  {
			mapSourceSlots.clear();
			mapSourceSlots = null;
		  }
	  }
  }

  /**
   * Initializes the resource usages counters
   * @param macro
   */
  public abstract void initializeResourceUsageCounters(BIMacro macro);
  
  /**
   * Calculates number of network object fields
   * @param netArray
   * @return Number of network object fields
   */
  public abstract int getNumberOfNetworkObjectFields(BComponent[] netArray);
  
  /**
   * Validated all the links and knobs in all the blocks
   * @param blocksArray
   */
  public boolean validateLinksAndKnobs(BIMacro macro,BComponent[] blocksArray)
  {
	  // Each block gets a new sorted map, which BUtilityClass.hasValidLink fills with link key to
	  // fault code entries.
	  boolean flag = controlFlag;
	  boolean result = true;
	  try
	  {
		    for(int i = 0; (i == 0 && flag) || i < blocksArray.length; i++) 
	        {
	        	TreeMap treeMap= new TreeMap();
	        	boolean isFunctionalBlock = blocksArray[i] instanceof BHoneywellComponent;
	        	if(isFunctionalBlock)
	            {
	            	BUtilityClass.hasValidLink(blocksArray[i], true,treeMap);
	            }
	        	// Output points that are not functional blocks get the same link check.
	        	if((!isFunctionalBlock || flag) && blocksArray[i] instanceof BOutputPoint)
	        	{
	        		BUtilityClass.hasValidLink(blocksArray[i], true,treeMap);
	        	}
                if(treeMap.size() > 0)
                {
                	// reportInvalidLinks returns false whenever it logs, so the result stays false
                	// once any block has faults.
                	result = reportInvalidLinks(macro, treeMap);
                }
           }
		    return result;
	  }
	  catch(Exception e)
	  {
		  // A failure is traced with its message only, and the result reached so far is returned.
		  BUtilityClass.LOG.trace(strings[91]+e.getMessage());
	  }
	  return result;
  }
  
	/** Logs the invalid links and knobs found for a block. */
	private final boolean reportInvalidLinks(BIMacro macro, TreeMap treeMap) 
	{
        // Logs each faulty link or knob. The result is false whenever the map has any entry.
        boolean flag = controlFlag;
        boolean errorFlag= true;
        String []str= null;
        String[] quickFixMsg= null;
        if(treeMap.size() > 0) 
        {
        	if(errorFlag) errorFlag= false;
        	Set keyset= treeMap.keySet();
        	Iterator iterator= keyset.iterator();
        	while(iterator.hasNext()) 
        	{
        		String objNm= (String) iterator.next();
        		Object value= treeMap.get(objNm);
        		String strKey= value.toString();
				// The map value holds the fault code as text; text that is not a number throws
				// NumberFormatException.
				int faultError = Integer.parseInt(strKey);
        		// Broken links without a source split the key into three parts, log the invalid
        		// link, log error 155 and set bit 0x80, then skip the resolve step below.
        		if(BUtilityClass.INVALID_LINK_NO_SOURCE.intValue() == faultError)
        		{
	        		str= splitLinkKey(objNm);
	    			quickFixMsg= getLinkErrorMessages(faultError);
	    			if(quickFixMsg!=null)
	    			{
	    				getLogger().logInvalidLinkKnob(
	    						BUtilityClass.lx.getText(strings[58], new Object[]{str[0],str[1]}), 
	    						str[2]);
						getLogger().logError(quickFixMsg[0],
								quickFixMsg[1],155);
						setValidationError(getValidationError() | 0x80);	
	   			     }
					if(!flag)
						continue;
        		}
        			
	        	// The key ends with an ord that is resolved against the macro to find the block;
	        	// the part before it is the slot name used in the message.
	        	BComponent objComponent = (BComponent)(BOrd.make(objNm.substring(objNm.indexOf("")+1))).resolve((BObject) macro).get();
				objNm = objNm.substring(0,objNm.indexOf(""));
				
				quickFixMsg= getLinkErrorMessages(faultError);
				String strSlotPathName=objComponent.getSlotPathOrd().toString();
				String strNavName = strSlotPathName.substring(strSlotPathName.indexOf(""));
				
				String navOrdError=quickFixMsg[0];
				
				// The message is built as the fault text, the block's navigation path, a colon,
				// then the slot name.
				navOrdError+=" "+strNavName+":"+objNm;
				
				if(quickFixMsg!=null)
				{
					getLogger().logError(navOrdError, quickFixMsg[1],155);
				}
        	}
        }
        return errorFlag;
	}
	
	/**
	 * Splits the link key
	 * @param linkKey
	 * @return An array containing the keys
	 */
	private final String[] splitLinkKey(String linkKey)
	{
		// Cuts the key at the separators it searches for into three parts. The first two fill the
		// lexicon message and the third is logged with it.
		String []str= new String[3];
		str[0]= linkKey.substring(0,linkKey.indexOf(""));
        str[1]= linkKey.substring(linkKey.indexOf("")+1,linkKey.indexOf(""));
        str[2]= linkKey.substring(linkKey.indexOf("")+1,linkKey.length());
        return str;
	}
	
	/**
	 * Gets the link error messages
	 * @param faultError
	 * @return An array containing the link error messages
	 */
	private final String[] getLinkErrorMessages(int faultError){
	  	// Maps a fault code to {message, action}. Codes not listed return null.
	  	String[] strQuickFixMsg= null;
        if(BUtilityClass.CONSTANT_TO_CONNECTOR.intValue() == faultError) //link from constant to connector	
        {
			strQuickFixMsg= new String[2];
			strQuickFixMsg[0]= lexicon.getText(strings[135]);
			strQuickFixMsg[1]= lexicon.getText(strings[103]);
        }
		else if(BUtilityClass.CONNECTOR_TO_CONSTANT.intValue() == faultError) //link from connector to constant
		{	
			strQuickFixMsg= new String[2];
			strQuickFixMsg[0]= lexicon.getText(strings[142]);
			strQuickFixMsg[1]= lexicon.getText(strings[103]);
		}
		else if(BUtilityClass.CONSTANT_VALUE_NOT_SYNC.intValue() == faultError)
		{	
			strQuickFixMsg= new String[2];
			strQuickFixMsg[0]= lexicon.getText(strings[139]);
			strQuickFixMsg[1]= lexicon.getText(strings[103]);
		}
		else if(BUtilityClass.HAS_MORE_LINKS.intValue() == faultError)
		{
			strQuickFixMsg= new String[2];
			strQuickFixMsg[0]= lexicon.getText(strings[148]);
			strQuickFixMsg[1]= lexicon.getText(strings[136]);
			
		}
		else if(BUtilityClass.INVALID_KNOB_PO.intValue() == faultError)	
		{
			strQuickFixMsg= new String[2];
			strQuickFixMsg[0]= lexicon.getText(strings[138]);
			strQuickFixMsg[1]= lexicon.getText(strings[146]);
		}
		else if(BUtilityClass.INVALID_LINK_PO.intValue() == faultError)
		{	
			strQuickFixMsg= new String[2];
			strQuickFixMsg[0]= lexicon.getText(strings[141]);
			strQuickFixMsg[1]= lexicon.getText(strings[137]);
		}
		else if(BUtilityClass.NO_LINK_PO.intValue() == faultError)
		{	
			strQuickFixMsg= new String[2];
			strQuickFixMsg[0]= lexicon.getText(strings[93]);
			strQuickFixMsg[1]= lexicon.getText(strings[95]);
		}
		else if(BUtilityClass.NO_KNOB_PO.intValue() == faultError)
		{
			strQuickFixMsg= new String[2];
        	strQuickFixMsg[0]= lexicon.getText(strings[145]);
        	strQuickFixMsg[1]= lexicon.getText(strings[95]);
		}
		else if(BUtilityClass.MAXIMUM_KNOB_PO.intValue() == faultError)
	    {	
	        strQuickFixMsg= new String[2];					
	        // This pair is used as stored in the table, not looked up in the lexicon.
	        strQuickFixMsg[0]= strings[143];
	        strQuickFixMsg[1]= strings[144];
	    }

		else if(BUtilityClass.INVALID_LINK_NO_SOURCE.intValue() == faultError)//broken link
		{	
			// Broken links and broken knobs share the same texts, both looked up in
			// BUtilityClass.lx.
			strQuickFixMsg= new String[2];
			strQuickFixMsg[0]= BUtilityClass.lx.getText(strings[147]);
			strQuickFixMsg[1]= BUtilityClass.lx.getText(strings[140]);
		}
		
		else if(BUtilityClass.INVALID_KNOB_NO_TARGET.intValue() == faultError)//broken knob
		{
			strQuickFixMsg= new String[2];
			strQuickFixMsg[0]= BUtilityClass.lx.getText(strings[147]);
			strQuickFixMsg[1]= BUtilityClass.lx.getText(strings[140]);
		}        
        return strQuickFixMsg;
	}
	
	/**
	 * Checks the version definition of math and analog blocks and collects the problems found.
	 * @param functionalBlock Block to be checked
	 * @param objFunctionalBlockList Receives the messages of definition problems
	 * @param faceplateMap Receives error messages with their action items
	 */
	public void validateFunctionalBlockDefinition(BHoneywellComponent functionalBlock, List objFunctionalBlockList, Map faceplateMap){
        // Only the eight math and analog block kinds listed are checked; others add nothing to
        // either collector.
        try{
        	
        	if(functionalBlock instanceof BAdd || functionalBlock instanceof BSubtract ||
        			functionalBlock instanceof BMultiply || functionalBlock instanceof BDivide || functionalBlock instanceof BRatio ||
        				functionalBlock instanceof BAverage || functionalBlock instanceof BMaximum || functionalBlock instanceof BMinimum
        	){
        		BOrd ord = functionalBlock.getSlotPathOrd();
        		String strFBName = null;
        		if(ord != null)
        		{
        			strFBName = ord.toString();
        			// The display name comes from the slot path when there is one, otherwise from
        			// the block name.
        			strFBName = strFBName.substring(strFBName.indexOf("")+1);
        		}
    			if(strFBName == null)
    				strFBName = functionalBlock.getName();
        		Slot objSlot = functionalBlock.getSlot(strings[53]);
        		if(objSlot != null){
        			BFacets objFacets = objSlot.getFacets();
        			if(objFacets != null){
        				// Get value of the version slot
        				int shtValue = (int) ((BStatusNumeric) functionalBlock.
        						get(strings[53])).getValue();
        				
        				// A non-zero version value adds a faceplate error with action item code
        				// 180.
        				if (shtValue!=0)
        					faceplateMap.put(strings[127]+strFBName + strings[129], 
        														ValidationErrorCodes.encodeActionItemString(strings[133], 180));
        				
        				// A version range facet that is not strings[30] and has more than one
        				// ordinal is reported as a definition problem.
        				if(!objFacets.get(strings[54]).toString().equalsIgnoreCase(strings[30])
        						&& ((BEnumRange)objFacets.get(strings[54])).getOrdinals().length>1)
        				{
        					objFunctionalBlockList.add(strings[130] + strFBName + strings[131]);
        				}
        			}
        			if(!controlFlag)
        				return;
        		}
        		// A block without the version slot is reported by its navigation ord.
        		objFunctionalBlockList.add(strings[128] + functionalBlock.getNavOrd() + strings[132]);
        	}
        } catch(NumberFormatException nfe){
        	nfe.printStackTrace();
        }
	}
  
  /**
   * Fixes the functional block definition 
   * @param functionalBlock Functional block to be fixed
   * @param autoCorrect Whether to autocorrect or not
   */
	public boolean fixFunctionalBlockDefinition(BHoneywellComponent functionalBlock, boolean autoCorrect)
	{
		// Repairs the version slot of math and analog blocks and, with autoCorrect, resets it to
		// 0. Calculator blocks are auto-corrected through their own method. It returns true in
		// every case.
		boolean flag = controlFlag;
		boolean result = true;
        try{
        	if(functionalBlock instanceof BAdd || functionalBlock instanceof BSubtract ||
        			functionalBlock instanceof BMultiply || functionalBlock instanceof BDivide || functionalBlock instanceof BRatio ||
        				functionalBlock instanceof BAverage || functionalBlock instanceof BMaximum || functionalBlock instanceof BMinimum 
        	){
        		Slot objSlot = functionalBlock.getSlot(strings[53]);
        		if(objSlot != null){
        			BFacets objFacets = objSlot.getFacets();
        			if(objFacets != null){
        				// Reduce the version range to a single entry
        				Object objRange = objFacets.get(strings[54]);
        				// A missing range facet, or one with other than exactly one ordinal, is
        				// replaced by a one-entry enum: ordinal 0 labelled strings[52].
        				if(objRange == null || (!objRange.toString().equalsIgnoreCase(strings[30])
        						&& ((BEnumRange)objRange).getOrdinals().length != 1))
        				{
        					int[] shtVersionOrdinallist = new int[1];
        					String[] strVersionOrdinallist = new String[1];
        					strVersionOrdinallist[0] = strings[52];
        					shtVersionOrdinallist[0] = 0 ;
        					// The new enum is merged into the existing facets, so other facet keys
        					// stay.
        					functionalBlock.setFacets(objSlot, BFacets.make(objFacets,
        							BFacets.makeEnum(BEnumRange.make(shtVersionOrdinallist, strVersionOrdinallist))));
    					((BIMacro)functionalBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
        				}

        				if(autoCorrect)
        				{
        				 		BStatusNumeric objStatusNumber =
        				 	(BStatusNumeric)functionalBlock.get(strings[53]);
							
        				 		// Setting the value to 0 clears the condition that
        				 		// validateFunctionalBlockDefinition reports as a faceplate error.
        				 		objStatusNumber.setValue(0.0);

					    ((BIMacro)functionalBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);

        				}
	       			}

        		}
        		else  if (functionalBlock instanceof BAdd || functionalBlock instanceof BSubtract ||
            			functionalBlock instanceof BMultiply || functionalBlock instanceof BDivide|| functionalBlock instanceof BMaximum ||
            			functionalBlock instanceof BMinimum || functionalBlock instanceof BAverage || functionalBlock instanceof BRatio)
        		{
        			// Add the missing version slot
        			BFacets objFacet = null;
        			if(functionalBlock instanceof BRatio)
        			{
        				// Ratio blocks get 7 under strings[57]; the other kinds get 10.
        				objFacet = BFacets.make(strings[57], 7);
        			}
        			else
        			{
	        			objFacet = BFacets.make(strings[57], 10);
        			}

				BFacets facetsenum = BFacets.make(BFacets.make(objFacet, 
				BFacets.make(strings[32], 7)), 
						BFacets.make(strings[56], strings[30]));
							
						int[] shtVersionOrdinallist = new int[1];
						String[] strVersionOrdinallist = new String[1];
						strVersionOrdinallist[0] = strings[52];
						shtVersionOrdinallist[0] = 0 ;
     					BFacets facetVersion = BFacets.make(BFacets.make(facetsenum,
     							BFacets.makeEnum(BEnumRange.make(shtVersionOrdinallist,strVersionOrdinallist))),
     							BFacets.make(strings[55], BInteger.make(0)));

					// Adds the missing version slot at value 0 with the built facets, then marks
					// the parent macro's logic as modified.
					functionalBlock.add(strings[53], new BStatusNumeric(0.0, BStatus.nullStatus), 268435460, facetVersion, null);
					((BIMacro)functionalBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);

        		}
        		// With controlFlag false, math and analog blocks return here, so only other blocks
        		// reach the calculator step.
        		if(!flag)
        			return result;
        	} 

        	if(functionalBlock instanceof BTemperatureSetpointCalculator && autoCorrect){
				((BTemperatureSetpointCalculator)functionalBlock).autoCorrect();
        	}
        }catch(RuntimeException e){
        	e.printStackTrace();
        }        
        return result;
        
		}
  
  /**
   * Fixes the functional block definition 
   * @param unsupportedBlockArray
   * @param autoCorrect
   */
	public boolean fixFunctionalBlockDefinition(ArrayList unsupportedBlockArray, boolean autoCorrect)
	{
			// Applies the single-block repair to each list entry in order; each entry must be a
			// BHoneywellComponent.
			boolean flag = controlFlag;
			Iterator iter3 = unsupportedBlockArray.iterator();
			for (boolean first = true; (first && flag) || iter3.hasNext(); first = false) 
			{
				fixFunctionalBlockDefinition((BHoneywellComponent) iter3.next(), autoCorrect);
        	}
			return true;
  
	}
	
  /**
   * Warns when the number of exponential blocks reaches the limit of the model.
   * @param objApplication 
   * @param strModel
   * @return false if the limit is reached, true otherwise
   */
    public boolean validateExponentialBlockLimit(BComponent objApplication, String strModel) 
    {
    	// Warns when the number of exponential blocks reaches the model's limit, except for the
    	// three models named by strings[87] to strings[89].
    	boolean arrLengh = true;
    	BUtilityClass buc = new BUtilityClass();
    	Map indexMap = new HashMap();
    	String []componentArray = new String[1];
    	componentArray[0] = BExponential.TYPE.getTypeName();
    	Array []arrayOfArrays = buc.initailiseArrayOfChildComponents(componentArray.length);
    	Map childComponentMap = buc.getAllChildComponentOfType(objApplication, componentArray, arrayOfArrays,indexMap);
    	BComponent[] exponentialBlocks = (BComponent[])childComponentMap.get(componentArray[0]);
	    if (exponentialBlocks != null && (exponentialBlocks.length > 0))
			{
				// Reassigns the shared objSelectedParser to strModel's parser, which later checks
				// in this run then use.
				objSelectedParser = BUtilityClass.getModelFactoryReference(strModel).getControllerSpecificInfo();
				String strExpBl = objSelectedParser.getFBDetails(strings[10], strings[15]);
				int exp_Index = Integer.parseInt(strExpBl);
				// The check is "not less than", so hitting the limit warns. Example: a limit of 4
				// and 4 exponential blocks logs warning 18.
				if (!(exponentialBlocks.length < exp_Index)&&!strModel.equalsIgnoreCase(strings[88])&&!strModel.equalsIgnoreCase(strings[89])&& !strModel.equalsIgnoreCase(strings[87]))
				{
					arrLengh = false;
					getLogger().logWarning(lexicon.getText(strings[90], new Object[]{Integer.toString(exp_Index)}),
							lexicon.getText(strings[23]),18);
				}
			} 
    	return arrLengh;
	}

	public static void updateFloatUsage(Map mapres, String typeName) 
	{
		// Increments one memory counter of a type's entry. The map must already hold typeName, or
		// the increment throws.
		BMemoryDetails objMemDet = (BMemoryDetails) mapres.get(typeName);
		objMemDet.floatRAM++;	  	  
		mapres.put(typeName, objMemDet);
	}
  
	public static void updateByteUsage(Map mapres, String typeName) 
	{
		BMemoryDetails objMemDet = (BMemoryDetails) mapres.get(typeName);
		objMemDet.byteRAM++;	  	  
		mapres.put(typeName, objMemDet);	  
	}
  
	public static void updateFlashUsage(Map mapres, String typeName) 
	{
		BMemoryDetails objMemDet = (BMemoryDetails) mapres.get(typeName);
		objMemDet.flash++;	  	  
		mapres.put(typeName, objMemDet);
	}
  
	public static void updateNVRAMUsage(Map mapres, String typeName) 
	{
		BMemoryDetails objMemDet = (BMemoryDetails) mapres.get(typeName);
		objMemDet.NVRAM++;	  	  
		mapres.put(typeName, objMemDet);
	}
  
  /** Checks through the device model component whether the given blocks are supported. */
  protected boolean validateApplicationTypeAndFeatures(BIMacro macro,BComponent[] bComponents)
  {
	  // Asks the device model component whether the given blocks are supported, through a method
	  // found by name.
	  boolean flag = controlFlag;
	  if(objDevice == null)objDevice = (ISpyderDevice) BUtilityClass.getRootLibItem((BILibItem) macro);
	  // A macro with no root device fails the check.
	  if(objDevice == null)
	  {
		  BUtilityClass.LOG.trace(strings[70]);
		  return false;
	  }
	  BComponent deviceModel = (BComponent)((BComponent)objDevice).get(strings[68]);
	  // Devices without the strings[68] child pass without being checked.
	  if(deviceModel == null)
	  {
		  BUtilityClass.LOG.trace(strings[69]);
		  return true;
	  }
	  Class deviceModelClass = deviceModel.getClass();
	  
	  BVector vectorOfBlocks = new BVector();
	  for(int x = 0 ; (x == 0 && flag) || x < bComponents.length ; x++)
	  {
		  // One copy per name: later blocks with a name already in the vector are skipped.
		  if(vectorOfBlocks.get(bComponents[x].getName()) == null)
			  vectorOfBlocks.add(bComponents[x].getName(),bComponents[x].newCopy());
		  }
	  BBoolean isCompatibleBoolean = null;
	  try
      {
          Method[] m = deviceModelClass.getMethods();
          Object[] Argument = {vectorOfBlocks};
          // Invokes the first public method whose name matches strings[72], ignoring case, passing
          // the vector; its result must be a BBoolean.
          for (int i = 0; (i == 0 && flag) || i < m.length; i++)
          {
              if (m[i].getName().equalsIgnoreCase(strings[72]))
              {
                   isCompatibleBoolean = (BBoolean)m[i].invoke(deviceModel, Argument);
                   break;
               }
          }
      }
      catch (Exception ex)
      {
          BUtilityClass.LOG.trace(strings[67], ex);
      }
	  // No matching method, or a failed call, fails the check.
	  if(isCompatibleBoolean == null)
	  {
		  BUtilityClass.LOG.trace(strings[71]);
		  return false;
	  }
	  
	  if(!isCompatibleBoolean.getBoolean())
	  {
		  // Leases the device model one level deep before reading its message vector strings[73];
		  // each property is logged as warning 20.
		  BUtilityClass.customLease(deviceModel, 1);
		  BVector vector = (BVector)deviceModel.get(strings[73]);
		  SlotCursor sc = vector.getProperties();
		  for(boolean first = true; (first && flag) || sc.next(); first = false)
		  {
			  String incompatibilityMessage = sc.get().toString();
			  getLogger().logWarning(incompatibilityMessage, lexicon.get(strings[66]),20);
		  }
		  
	  }
	  return isCompatibleBoolean.getBoolean(); 
  }
  
  /**
   * Releases the data held by the validator.
   */
	public void cleanUp()
	{
		// Releases the source map and the cancel job, and asks the units validator to clean up. A
		// later run rebuilds all of these in initialize.
		if(mapSourceSlots != null) 
		{
			mapSourceSlots.clear();
			mapSourceSlots = null;
		}
		if(objUnitsValidator != null)
		{
			objUnitsValidator.cleanUp();
		}
		cancelJob = null;
	}
	
	/**
	 * Network objects not listed by the application. doValidateLogic validates them before the
	 * visible ones.
	 */
	public abstract BComponent[] getListOfHiddenNetworkObjects(BIApplication application);

	/**
	 * This is overriden in subclasses.
	 * @param blocksArray
	 * @param networkObjects
	 * @return
	 */
	public abstract boolean validateNetworkObjects(BComponent[] blocksArray, BComponent networkObjects[]);
	
	/**
	 * This is overriden in subclasses.
	 * @param valfunction
	 * @param objBaseValidator
	 * @return
	 */
	public abstract boolean listInvalidPoints(boolean valfunction, BSpyderValidator objBaseValidator);

	/**
	 * Model store used to pass the model from validateLogic to doValidateLogic.
	 */
	public abstract String getOldModel();

	public abstract void setOldModel(String newModel);

	/**
	 * Bit mask of failure kinds. initialize sets it to 0 and the passes OR bits into it.
	 */
	public abstract int getValidationError();

	public abstract void setValidationError(int validationError);

	public abstract boolean validateAlarms();
	
	/** Checks if given string is present in string array. */
	protected static boolean isExistInArray(String[] validEnumArray,String currentValue )
	{
		// Compares ignoring case and returns as soon as a match is found. Array entries must not
		// be null.
		boolean flag = controlFlag;
		boolean isPresent = false;
		for(int i = 0; (i == 0 && flag) || i < validEnumArray.length ;i++)
		{
			if(validEnumArray[i].equalsIgnoreCase(currentValue))
			{
				isPresent = true;
				if(!flag)
					return isPresent;
			}
		}
		return isPresent;
	}
	

	/**
	 * Gets the name of the specified object followed by its slot path,
	 * relative to the parent of the device, in parentheses.
	 * 
	 * @param bObject
	 * @return display name
	 */
	public String getDisplayNameForValidationReport(BComponent bObject){
		// Returns the object's name followed by its slot path relative to the device's parent.
		// Example: device parent "/n" and object "/n/d/app/blk" give "blk(d/app/blk)". The object
		// must lie below that parent, or the substring fails.
		if (bObject == null){
			return null;
		}
		BComponent bParentDevice = (BComponent) ((BComponent) objDevice).getParent();
		String displayName = bObject.getSlotPath().toString();
		String parentPath = bParentDevice.getSlotPath().toString();
		displayName = displayName.substring(parentPath.length() + 1, displayName.length());
		return bObject.getName() + "(" + displayName + ")";
	}

	public ValidationReport getReportGenerator()
	{
		// Each call returns a new report object.
		return new ValidationReport();
	}
	
  public abstract boolean validateModelCompatibility(int compatibleErrorMsgsAction);
  
  /**
   * returns true for temperature setpoint block
   * @param block
   * @return
   */
  public abstract boolean isTempSetPoint(BComponent block);
  
	/**
	 * Loads the class with the given name; if populateEnum is false the component type of that class is returned.
	 * Throws NoClassDefFoundError if the class is not found.
	 */
	static Class loadClassByName(String clsName, boolean populateEnum)
	{
		// With populateEnum false, an array class name yields its element class, and a non-array
		// name yields null. A missing class becomes a NoClassDefFoundError.
		Class classz = null;
		try
		{
			classz = Class.forName(clsName);
			if(!populateEnum)
			{
				classz = classz.getComponentType();
			}
		}
		catch (ClassNotFoundException e)
		{
			String msgErr = e.getMessage();
			throw new NoClassDefFoundError(msgErr);
		}

		return classz;

		}

	public BSpyderValidator()
	{
		// Clears per-run state so that a new validator starts like a cleaned-up one.
		resetState();
	}

	/** First step of decoding a string table entry. */
	private static char[] prepareChars(String value)
	{
		// Arrays of two or more characters are returned unchanged; a one-character array has its
		// character XORed with xorMask.
		char[] chars = value.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if(length >= 2)
				return chars;
		}
		while(length == 0);
		chars[0] ^= xorMask;
		return chars;
	}

	/** Second step of decoding a string table entry. */
	private static String decodeChars(char[] chars)
	{
		// XORs each character with a key chosen by its position modulo 5, then returns the
		// interned string, so equal entries share one instance.
		int length = chars.length;
		int i = 0;
		do
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 118;
					break;
				case 1:
					key = 12;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 83;
					break;
				default:
					key = 55;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while(i < length);
		return new String(chars).intern();
	}

}
