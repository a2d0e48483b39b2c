/*
 * Manages application logic in a controller station by reacting to components being started,
 * stopped, added, removed and renamed, by checking and counting links between blocks and points,
 * by converting points from one kind to another, and by preparing applications for library export
 * and import. Most of the work is handed to per-model managers: the IO, FB, point and resource
 * managers come from BUtilityClass.getModelFactoryReference(controllerModel), and the
 * network-interface managers come from getNIManagers. Every link operation first resolves each end
 * through pass-through, macro and application containers to its real source or target. It then
 * dispatches the link to a special block, the FB manager, the IO manager or the NI managers.
 * Static state shared by all methods includes the decoded string tables, LINK_ERR_STR, which holds
 * the message of the last rejected link, and controlFlag, which changes loop bounds and switch
 * fall-through in many methods whenever it is non-zero.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.manager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.MandatoryNVWrapper;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BLonComponent;
import javax.baja.sys.BIcon;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BPointManager;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.restorer.BFbRestorer;
import com.honeywell.honeywellXL10NextGen.restorer.BInputPointRestorer;
import com.honeywell.honeywellXL10NextGen.restorer.BOutputPointRestorer;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.ResourceUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BLibResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BLibValidator;
import java.util.HashMap;
import javax.baja.naming.BOrd;
import javax.baja.space.Mark;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.util.BUnrestrictedFolder;
import com.honeywell.honeywellXL10NextGen.library.BAppLibrary;
import com.honeywell.honeywellXL10NextGen.library.BISubApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.restorer.BAppLogicRestorer;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;
import java.util.Map;
import javax.baja.agent.BPxView;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.sys.BBoolean;
import javax.baja.ui.BWidget;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import javax.baja.sys.BInteger;
import javax.baja.util.Array;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.points.BEnumUtil;
import com.honeywell.honeywellXL10NextGen.points.BIPointResourceManager;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Slot;
import javax.baja.units.BUnit;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ISpecialBlock;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BIFBManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.util.BPassThru;
import com.honeywell.honeywellXL10NextGen.library.BIHoneywellComponent;
import java.util.Iterator;
import java.util.TreeMap;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Flags;
import java.util.List;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.LocalizableRuntimeException;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BForcedInputValueScreen;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BZioTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.SpyderRegistry;
import java.util.HashSet;
import java.util.Set;
import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;

/**
 * Implements BIApplicationManager as a Baja BObject. An instance holds only the unit catalogue
 * used by the constant conversions; all other fields are static and shared by every instance.
 */
public class BApplicationManager extends BObject implements BIApplicationManager
{
	/**
	 * The Baja type registered in the static initializer from the class that classForName
	 * resolves; getType returns it for every instance.
	 */
	public static final Type TYPE;
	/**
	 * Message for the most recent link rejection. checkLinkRelatedMemoryRequirements sets it just
	 * before returning 18, so a caller should read it straight after such a result. It is static,
	 * so every instance and thread shares the same value.
	 */
	public static String LINK_ERR_STR;
	/**
	 * Unit catalogue set by the constructor. convertAnalogToConstant, convertIOToConstant and
	 * constantStarted look up a unit's category through it, so any of them called before
	 * construction would find it null.
	 */
	private SpyderUnits spyderUnits;

	// Lazily resolved class literals
	static Class appClass, secondClassLiteral, thirdClassLiteral, fourthClassLiteral, fifthClassLiteral;
	/**
	 * When non-zero, many loops in this class visit their first entry before testing the bound,
	 * and several switch cases fall through to the next case. handleFolderExport increments it
	 * each time BUtilityClass.controlFlag is non-zero. At zero, every loop and switch behaves in
	 * the ordinary way.
	 */
	public static int controlFlag;
	// String table, decoded once when the class is loaded
	private static final String []encodedStrings = {decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars("")),
			decodeToString(decodeToChars(""))};
	static { Class managerClass = appClass; if (managerClass == null) { managerClass = classForName(decodeToString(decodeToChars("")), false); appClass = managerClass; }
		// classForName is called with false and therefore returns the component type of the named
		// class, so the name resolved here has to be that of an array whose elements are this
		// manager class. The result is cached in appClass so that it is resolved only once.
		TYPE = Sys.loadType(managerClass);
		// Stays as set here until a link check fails and assigns a message.
		LINK_ERR_STR = "";
	}
  static Class firstCachedClass;
  static Class secondCachedClass;

  /**
    This method handles export for special items like the wall module and Spyder devices.
  */
  public static BILibItem handleFolderExport(BILibItem slot)
  {
   
    // A wall module leaves with every incoming link and every outgoing knob link deactivated, so
    // the exported item carries no live connections into the station. A device is set to status 0
    // and has its device address reset for the library instead. Any other item passes through
    // unchanged, and the same object is always returned.
    if(slot instanceof BSBusWallModule)
    {
      BComponent slot1 = (BComponent)slot;
        BLink[] s = slot1.getLinks();
        for(int i=0;i<s.length;++i)
            s[i].deactivate();
        
      // getLinks above covers only the links where the module is the target. The knobs are the
      // links where it is the source, so both sides of the module are deactivated.
      Knob[] k= slot1.getKnobs();
      
      for(int m=0;m<k.length;++m)
       k[m].getLink().deactivate();
       
      
    }
    else
    {
      // setDeviceStatus(0) runs before resetDeviceAddressForLibrary, and both act on the same
      // object that is then returned.
      if(slot instanceof ISpyderDevice)
      {
        ((ISpyderDevice)slot).setDeviceStatus(0);
        ((ISpyderDevice)slot).resetDeviceAddressForLibrary();
      }
    }
    
   return slot;
  }

  /**
    This method return copy of BIApplication as per Controller Model Selected.
  */
  public static BIApplication handleFolderExport(BIApplication parent, BIApplication controllerModel)
  {
   
    // The export runs in this order: build the model copy, check its reordering, let each NI
    // manager of the source settle fixed and mandatory objects in the copy, give the copy a new
    // LibResourceManager, stamp a controller model on every macro, and make sure two vector slots
    // exist on the root. The NI managers work on the object that makeAppAsPerModel returned, and
    // the resource manager is replaced only after they have run.
    controllerModel = makeAppAsPerModel(parent, controllerModel);
    ResourceUtil.checkComponentReorderedStat((BComponent)controllerModel);
    // The NI managers are taken from the source application, not from the copy, so which managers
    // run depends on whether the source is loaded and where it sits (see getNIManagers).
    BINIManager niManagers[] = parent.getApplicationManager().getNIManagers(parent);
    for(int i = 0; i < niManagers.length; i++)
      niManagers[i].handleFixedAndMandatoryObjectsForFolderExport(controllerModel);
    ensureLibResourceManager(controllerModel);
    // Every macro in the copy takes the controller model held at encodedStrings[66], whatever
    // model the source had before.
    applyControllerModel(controllerModel, encodedStrings[66]);
    BIMacro rootMacro = BUtilityClass.getRootMacroItem(controllerModel);

    // Each of the two vectors is added with flag 65540 only when missing, so repeated exports keep
    // any vector already present. handleFolderImport removes both from the copied root at the end
    // of an import.
    if(((BComponent)rootMacro).get(encodedStrings[67])==null)
     ((BComponent)rootMacro).add(encodedStrings[67],new BVector(), 65540);
    if(((BComponent)rootMacro).get(encodedStrings[68])==null)
     ((BComponent)rootMacro).add(encodedStrings[68],new BVector(), 65540);
    // Each export made while BUtilityClass.controlFlag is non-zero raises this class's controlFlag
    // by one, which switches on the altered loop behaviour throughout the class.
    if(BUtilityClass.controlFlag!=0)
  controlFlag +=1;
return controllerModel;
  }


  /**
    This method performs set controller model for all child of selected object
  */
  private static final void applyControllerModel(BIMacro macro, String controllerModel)
  {
    // The macro itself is set first. getAllChildComponentOfInstance then returns the nested
    // macros, and a null result leaves only the top macro changed.
    macro.setControllerModel(controllerModel);
    BComponent[] child = BUtilityClass.getAllChildComponentOfInstance((BComponent)macro, BIMacro.TYPE);
    if(child==null)
    return;
    for(int i=0;i<child.length;i++)
    {
        ((BIMacro)child[i]).setControllerModel(controllerModel);
    }

  }

  /**
    This method restores network variable proxy points and notifies the NI manager of existing points,
    then restores temperature setpoint calculator blocks and handles special blocks.
  */
  public static void createBackEndObjectsForNewNIFolder(BIApplication app, BINIManager niManager)
  {
   
    // Network points (nvi, nci, nvo) have their held objects rebuilt by the input or output
    // restorer and are then reported to niManager as started. Physical IO points (ai, di, ao, do)
    // are reported through ioCreated with their parent macro. Points of any other kind are left
    // alone.
    BUtilityClass util =  new BUtilityClass();
    BComponent[] allPoints = util.getChildComponentOfType((BComponent)app,BIOPointInterface.TYPE);
    // allPoints may be null; the loop condition tests for that before reading its length, so a
    // null result simply skips the loop.
    for(int i=0;allPoints!=null&&i<allPoints.length;i=i+1)
    {
      BIOPointInterface point = (BIOPointInterface)allPoints[i];
      if(BXL10NextGenPointType.xl10_nvi == point.getInternalTypeOfObject() ||
         BXL10NextGenPointType.xl10_nci == point.getInternalTypeOfObject() ||
         BXL10NextGenPointType.xl10_nvo == point.getInternalTypeOfObject())
      {
        // A restore that fails is only traced. niObjectStarted still runs afterwards, so the NI
        // manager learns of the point whether or not its held object was rebuilt.
        try
        {
            //Fix held object of proxy point restoring the to BIO
            if(allPoints[i] instanceof BInputPoint)
          new BInputPointRestorer().restore(allPoints[i]);
               else if(allPoints[i] instanceof BOutputPoint)
         new BOutputPointRestorer().restore(allPoints[i]);
        }
        catch(Exception e)
        {
       BUtilityClass.LOG.trace(encodedStrings[34],e);
        }
        niManager.niObjectStarted(allPoints[i]);
      }
      else if (BXL10NextGenPointType.xl10_ai == point.getInternalTypeOfObject() ||
            BXL10NextGenPointType.xl10_di == point.getInternalTypeOfObject() ||
            BXL10NextGenPointType.xl10_ao == point.getInternalTypeOfObject() ||
            BXL10NextGenPointType.xl10_do == point.getInternalTypeOfObject())
          niManager.ioCreated(point, null, (BIMacro)allPoints[i].getParent(), null);
    }
    // Setpoint calculator blocks are restored after the points. handleSpecialBlocks runs on the
    // root macro only when at least one such block exists.
    BComponent[] fbSetpointCalculatorBlocks = util.getChildComponentOfType((BComponent)app,BTemperatureSetpointCalculator.TYPE);
    if(fbSetpointCalculatorBlocks!=null&&fbSetpointCalculatorBlocks.length>0)
    {
        BFbRestorer restorer = new BFbRestorer();
        for(int m=0;m<fbSetpointCalculatorBlocks.length;++m)
        {
           restorer.restore(fbSetpointCalculatorBlocks[m]);
        }
        // Handle Special Blocks
        niManager.handleSpecialBlocks(BUtilityClass.getRootMacroItem(app));
    }
  }

  /**
    This method adds a new LibResourceManager with a validator to the root application, replacing an
    existing one.
  */
  private static final void ensureLibResourceManager(BIApplication app)
  {
   
    // The method acts only when the root macro item is itself an application. A new
    // BLibResourceManager with a BLibValidator child is always built. It is added under the name
    // at encodedStrings[9] when absent; otherwise it replaces the old value, so any state held by
    // the previous manager is dropped.
    String libResourceManagerName = encodedStrings[9];
    BObject object = (BObject)BUtilityClass.getRootMacroItem((BIApplication)app);
    
    if(!(object instanceof BIApplication))
      return;
    BComponent app1 = (BComponent)(BIApplication)object;
    BLibResourceManager libResourceManager = new BLibResourceManager();
    //By Default add Validator under LibResourceManager
    ((BComponent)libResourceManager).add(encodedStrings[10], new BLibValidator(), 65536);
    if(app1.get(libResourceManagerName)==null)
    {
      app1.add(libResourceManagerName, (BComponent)libResourceManager, 65540);
      return;
    }
    // After replacing the value, the flags are set to 65540, the same value the add branch uses,
    // so both paths leave the slot with identical flags.
    app1.set(libResourceManagerName, (BComponent)libResourceManager);
    app1.setFlags(app1.getSlot(libResourceManagerName), 65540);

  }
  


  /**
    This method makes the model application as per the original application, moving or copying
    the network objects and points that belong to the original application.
  */
  public static BIApplication makeAppAsPerModel(BIApplication originalApp, BIApplication model)
  {
  
    // jobObject is the original application seen as a component; the parent checks and the listing
    // calls below take BComponent.
    BComponent jobObject = (BComponent)originalApp;
    // modelIsSelf is true when the model is the original itself or lies anywhere inside it, while
    // appIsSelf is true only for the identical object. Example: exporting an application nested in
    // the original gives modelIsSelf true and appIsSelf false.
    boolean modelIsSelf = ((jobObject == model) ||
        BUtilityClass.isParent(jobObject,
                               (BComponent) model));
    boolean appIsSelf = (originalApp == model);

    // A model that sits inside the original is first turned into a fresh BApplication. If
    // copyToNewApplication returns a different object, the old model is removed from its folder
    // and the new one is copied in under the same name.
    if (modelIsSelf)
    {
      try
      {
        BIApplication newApp = copyToNewApplication(model);
        if (newApp != model)
        {
          BComponent folder = (BComponent)((BComponent)model).getParent();
          String name = ((BComponent) model).
                        getName();
          folder.remove((BComponent) model);
          new Mark((BObject) newApp, name).copyTo(folder, null);
          model = newApp;
        }
      }
      catch (Exception e)
      {
        // A failed conversion is only traced; model keeps its previous value and the rest of the
        // method still runs on it.
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[127]).append(e).toString());
      }
    }

    if (appIsSelf) //no need to do anything. Return same model/app
    {
      return model;
    }
    // Both sides' managers are needed: the original's managers delete fields from moved network
    // objects, and the model's managers remap the objects of IO-type points.
    BINIManager appNiManager[] = originalApp.getApplicationManager().getNIManagers(originalApp);
    BINIManager modelNiManager[] = model.getApplicationManager().getNIManagers(model);
    // ioType holds the ordinals of seven point types, looked up by tag in BXL10NextGenPointType;
    // only points of those types, and only those outside jobObject, are collected.
    BEnumRange enumRange = BEnumRange.make(BXL10NextGenPointType.TYPE);
    int ioType[] =
        new int[]
        {
        enumRange.tagToOrdinal(encodedStrings[123]),
        enumRange.tagToOrdinal(encodedStrings[126]),
        enumRange.tagToOrdinal(encodedStrings[124]),
        enumRange.tagToOrdinal(encodedStrings[128]),
        enumRange.tagToOrdinal(encodedStrings[125]),
        enumRange.tagToOrdinal(encodedStrings[121]),
        enumRange.tagToOrdinal(encodedStrings[120])};
    // step 1 get all IO Points
    BIOPointInterface io_points[] =
        getIOPoints((BComponent) model, ioType, jobObject);
    // Each network object held by a collected point is processed at most once; map records the
    // ords already handled. A null point list skips this whole step.
    if (io_points != null)
    {
      HashMap map = new HashMap();
      for (int i = 0; i < io_points.length; i++)
      {
        // for every IO point get all the held network objects
        BOrd nwObjectsOrds[] = io_points[i].getHandleOfHiddenObject();
        if (nwObjectsOrds != null)
        {
          for (int j = 0; j < nwObjectsOrds.length; j++)
          {
            // Skip network objects that were already processed
            if (map.containsKey(nwObjectsOrds[j]))
              continue;            
            // The ord is resolved in the original application's component space, so it has to
            // point inside that space.
            BComponent nwObjectInApp =
                (BComponent) nwObjectsOrds[j].
                get(((BComponent) originalApp).getComponentSpace());
            // With the model inside the original, this skips network objects that already lie in
            // the model. With the model outside it, it skips objects that lie in the model but not
            // in the original.
            if (isParentExcludeSubFolder((BComponent) model,
                    (BComponent) originalApp,nwObjectInApp))
            {
              continue;
            }
            BComponent nwObjectParent = (BComponent)
                nwObjectInApp.getParent();
            String nwObjectName = nwObjectInApp.getName();
            // For IO-type points every model NI manager remaps the network object itself. For
            // other points the object is detached from its parent and added, with its old flags
            // ORed with 0x10000, to each model NI folder whose type name matches that of the old
            // parent.
            if (BUtilityClass.isPointIOType(io_points[i].
                                            getInternalTypeOfObject()))
            {
              for (int k = 0;k < modelNiManager.length; k++)
              {
                modelNiManager[k].makeAppAsPerModel(nwObjectInApp,
                    io_points[i], model);
              }
            }
            else
            {
              // The flags are read before the removal, because after remove the object no longer
              // has a property in its parent.
              int flag = nwObjectParent.getFlags(nwObjectInApp.getPropertyInParent());
              nwObjectParent.remove(nwObjectInApp);
            // Move the network object into the model's NI folder of the same type
            BINIFolder folders[] = model.getNIFolders();
            for (int k = 0; k < folders.length; k++)
            {
              // Check for Name
              if (folders[k].getType().getTypeName().equals(nwObjectParent.
                  getType().getTypeName()))
                ((BComponent) folders[k]).add(nwObjectName, nwObjectInApp,
                                              flag | 0x10000);
            }
            }
          
          
            // Now make copy
            BComponent networkObjectCopy = (BComponent) nwObjectInApp.newCopy();
            // The copy is taken after the move but before any field is deleted, so it keeps every
            // field. previousPath is the moved object's handle and is used further down to repoint
            // references at the copy.
            BOrd previousPath = nwObjectInApp.getHandleOrd();
            // Delete the fields of the moved object whose points belong to the original application
            Property pr[] =
                ((INetworkObject) nwObjectInApp).getFields();
            // Fields whose point lies in the original application but outside the model are
            // deleted from the moved object by each NI manager of the original. The moved object
            // therefore keeps only the fields that belong to the model.
            for (int k = 0; k < pr.length; k++)
            {
              BValue v = nwObjectInApp.
                         get(pr[k]);
              if (!(v instanceof BOrd))
                continue;
              boolean isAppIsParent = true;
              BComponent co = null;
              try
              {
                co = (BComponent) ((BOrd) v).
                     get(nwObjectInApp.getComponentSpace());
              }
              catch (Exception e)
              {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[129]).append(e).toString());
              }
              // A field whose ord cannot be resolved leaves isAppIsParent true, so that field is
              // deleted as well.
              if (co != null)
                isAppIsParent = isParentExcludeSubFolder(
                    (BComponent) originalApp, (BComponent) model, co);
              if (!isAppIsParent)
                continue;
              for (int m = 0; m < appNiManager.length; m++)
              {
                appNiManager[m].deleteNetworkObjectField(pr[k],
                    (INetworkObject) nwObjectInApp, false);
              }
            }
            // map stores each old ord against the moved object's new handle; in this method only
            // its keys are consulted.
            map.put(nwObjectsOrds[j], nwObjectInApp.getHandleOrd());
            // Put the copy back in place of the moved object
            nwObjectParent.add(nwObjectName, networkObjectCopy, 65540);
            BOrd copyPath = networkObjectCopy.getHandleOrd();
            Property copyFields[] =
                ((INetworkObject) networkObjectCopy).getFields();
            // Each field of the copy is examined. A field whose point lies in the original outside
            // the model keeps its ord, and any dynamic BOrd property on that point equal to
            // previousPath is pointed at copyPath. Any other resolvable field is replaced by an
            // unexposed copy of its point.
            for (int k = 0; k < copyFields.length; k++)
            {
              BValue v = networkObjectCopy.
                         get(copyFields[k]);
              if (!(v instanceof BOrd))
                continue;
              boolean isAppIsParent = true;
              BComponent co = null;
              try
              {
                co = (BComponent) ((BOrd) v).
                     get(networkObjectCopy.getComponentSpace());
              }
              catch (Exception e)
              {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[122]).append(e).toString());
              }
              // Fields whose ord cannot be resolved are left exactly as they are in the copy.
              if (co == null)
                continue;
              isAppIsParent = isParentExcludeSubFolder(
                  (BComponent) originalApp, (BComponent) model, co);
              if (isAppIsParent)
              {
                // Make the point's references to the old path point to the copy
                Property[] poperties = co.getDynamicPropertiesArray();
                // Only dynamic properties are scanned, so a static BOrd property equal to
                // previousPath keeps its old value.
                for (int k2 = 0; k2 < poperties.length; k2++)
                {
                  if (co.get(poperties[k2]).getType().is(BOrd.TYPE)
                      && ((BOrd) co.get(poperties[k2])).equals(previousPath))
                    co.set(poperties[k2], copyPath);
                }
                continue;
              }
                
            // The field now holds the point copy itself instead of an ord, and
            // convertToUnexposedPoint runs on that copy before it is set.
            BIOPointInterface io = (BIOPointInterface)co.newCopy();         
            
            BPointManager.convertToUnexposedPoint(io,null,null);
                networkObjectCopy.
                    set(copyFields[k], (BValue) io);
            }
          }
        }
      }
    }
   
      // Hide points of the model's network objects that are outside the original application
      BINIFolder[] moveOnlyFolders = model.getNIFolders();
      // Second pass, over the model's NI folders. When the model is not inside the original,
      // objects are listed with mode 0; otherwise the one-argument listing is used. Each point
      // referenced by a field of such an object and not placed in the model by
      // isParentExcludeSubFolder is hidden, which also removes it from its parent.
      for(int i=0;i<moveOnlyFolders.length;i=i+1)
      {
         BComponent[] networkObjects = null;
         if(!modelIsSelf)
         networkObjects = moveOnlyFolders[i].getListOfNetworkObjects(jobObject, 0);
        else
        networkObjects = moveOnlyFolders[i].getListOfNetworkObjects(jobObject);
        for(int j=0; j< networkObjects.length;j++)
        {
          Property[] fields = BUtilityClass.getFields(((INetworkObject)networkObjects[j]),1);
          for(int k=0;k<fields.length; k=k+1)
          {
              // The cast assumes that every field returned by getFields(..., 1) holds a BOrd that
              // resolves to a point in the object's space.
              BOrd point = (BOrd)networkObjects[j].get(fields[k]);
              BIOPointInterface io = (BIOPointInterface)point.get(networkObjects[j].getComponentSpace());
              boolean isAppParent = isParentExcludeSubFolder((BComponent)model,(BComponent)originalApp,(BComponent)io);
              if(!isAppParent)
              {
                  model.getApplicationManager().hideNetworkObjectPoint(io);
              }
          }
        }
      }
      
    // Move the network objects of the original application's NI folders
    // to the NI folders of the same type in the model
    if(!modelIsSelf)
    {
    
    // Objects listed with mode 4 are removed from each folder of the original and added, under the
    // same name with flag 65540, to the model folder of the same type name.
    // moveRequiredNetworkObject then lets each folder hand over whatever further objects it
    // requires.
    BINIFolder[] folders = ((BIApplication)jobObject).getNIFolders();
    for (int i = 0;i < folders.length; i++)
    {
      BComponent[] objects = folders[i].getListOfNetworkObjects(null,4);
      // The model is expected to have a folder for every folder type of the original; the add
      // below uses the lookup result directly.
      BINIFolder sameFolderInModel = model.getNIFolder(folders[i].getType().getTypeName());
      for(int j=0;j<objects.length;j=j+1)
      {
          String objectName = objects[j].getName();
          ((BComponent)folders[i]).remove(objects[j]);
          ((BComponent)sameFolderInModel).add(objectName,objects[j],65540);
      }
      folders[i].moveRequiredNetworkObject(sameFolderInModel);
    }
    
    }
    else
    {
      // When the model is inside the original, nothing is moved between folders; each model NI
      // manager handles special blocks instead.
      for (int i = 0;i < modelNiManager.length; i++)
      {
        //perform task defined for Special Block like Wall Module
        modelNiManager[i].handleSpecialBlocks(model);
      }
    }
    BComponent modelFolder = (BComponent)model;
    // A model taken from inside the original that still sits directly in an application is
    // detached from it, so the returned model stands on its own.
    if (modelIsSelf && modelFolder.getParent() instanceof BIApplication)
      ((BComponent)modelFolder.getParent()).remove((BComplex) modelFolder);
     return model;
  }
	
	/**
	 * Every instance reports the same static TYPE registered when the class was loaded.
	 */
	public Type getType() 
	{
		return TYPE;
	}
	
	
	

	/**
	 * To check whether container is a parent of obj_2, where a component
	 * inside subFolder only counts when container itself lies inside subFolder.
	 * 
	 * @param container
	 * @param subFolder
	 * @param obj_2
	 * @return
	 */
	public static boolean isParentExcludeSubFolder(BComponent container, BComponent subFolder, BComponent obj_2) 
	{
		
		// with no sub folder only the plain parent check is needed
		if(subFolder == null) 
			return BUtilityClass.isParent(container, obj_2);
		
		// Worked case: model M lies inside application A. With container M and subFolder A, an
		// object in M gives true because A contains M, and an object outside M gives false. With
		// container A and subFolder M, an object in A but outside M gives true, while an object in
		// M gives false because M is not above A and does contain it.
		if(BUtilityClass.isParent(container, obj_2) && (BUtilityClass.isParent(subFolder, container) || !BUtilityClass.isParent(subFolder, obj_2)))
			return true;
		
		return false;
		
	}
	
	/**
	 * To get all IOPoints of given Raop Layer instance
	 * 
	 * @param application
	 * @return
	 */
	public static BIOPointInterface[] getIOPoints(BComponent application,int controlPointTypeOrdinal,int sensorPointTypeOrdinal) 
	{
		// Keeps points whose type ordinal lies outside the closed range sensorPointTypeOrdinal to
		// controlPointTypeOrdinal. For example, with control 5 and sensor 2, ordinals 0, 1 and 6
		// upward are kept and 2 to 5 are dropped. Any exception is traced and returns null.
		try {
			Vector includePoint = new Vector();
			
			BComponent[] children = BUtilityClass.getAllChildComponentOfInstance(application, BIOPointInterface.TYPE);
			for (int i = 0 ; i < children.length ; i++) {
				// The ordinal comes from the point's internal type, not from its Baja type, so two
				// points of the same class may fall on different sides of the range.
				int type = ((BIOPointInterface)children[i]).getInternalTypeOfObject().getOrdinal();
				if((type > controlPointTypeOrdinal) || (type < sensorPointTypeOrdinal)) 
					includePoint.add(children[i]);
			}
			if(includePoint == null)
				return null;
			
			// An application without matching points yields an empty array, not null.
			BIOPointInterface[] ioPoints = new BIOPointInterface[includePoint.size()];
			
			for (int j = 0; j < ioPoints.length; j++) {
				ioPoints[j] = (BIOPointInterface)includePoint.get(j);
			}

			return ioPoints;
		} 
		catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[32]+ e);
			return null;
		}
	}
	
	/**
	 * To get array of IO points in Raop Layer Instance
	 * 
	 * @param application
	 * @return
	 */
	public static BIOPointInterface[] getIOPoints(BComponent application,int[] pointTypeOrdinals)
	{
		// Same as the three-argument form with no component excluded.
		return getIOPoints(application, pointTypeOrdinals, null);
	}
	
	/**
	 * To get array of IO points in Raop Layer Instance whose type ordinal is
	 * one of pointTypeOrdinals, leaving out points inside bComponent
	 * 
	 * @param application
	 * @return
	 */
	public static BIOPointInterface[] getIOPoints(BComponent application,int[] pointTypeOrdinals, BComponent bComponent) 
	{
		
		// A point is kept when its ordinal appears in pointTypeOrdinals and it does not lie inside
		// bComponent. bComponent is dropped when it contains application, since excluding it would
		// leave nothing. Any exception is traced and returns null.
		try {
			
			// bComponent is ignored when it contains application
			if(BUtilityClass.isParent(bComponent, application))
				bComponent = null; 
				
			Vector includePoint = new Vector();
			
			BComponent[] children = BUtilityClass.getAllChildComponentOfInstance(application, BIOPointInterface.TYPE);
			for (int i = 0; i < children.length; i++) {
				int type = ((BIOPointInterface)children[i]).getInternalTypeOfObject().getOrdinal();
				for (int j = 0; j < pointTypeOrdinals.length; j++) {
					if (pointTypeOrdinals[j] == type) {
						// Adding check on bComponent
						if(bComponent == null || !BUtilityClass.isParent(bComponent, children[i]))
							includePoint.add(children[i]);
						// The break leaves the ordinal loop at the first match, so a duplicated
						// ordinal in the list cannot add the same point twice.
						break;
					}
				}
			}
			if(includePoint == null)
				return null;
			
			BIOPointInterface[] ioPoints = new BIOPointInterface[includePoint.size()];
			
			for (int j = 0; j < ioPoints.length; j++) {
				ioPoints[j] = (BIOPointInterface)includePoint.get(j);
			}

			return ioPoints;
		} 
		catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[118]+ e);
			return null;
		}
	}

	/**
	 * Converts LibItem to Application
	 * 
	 * @param libFundamentalBlock
	 * @return
	 */
	private static final BIApplication copyToNewApplication(BIApplication libFundamentalBlock) 
	{
		// A BApplication is returned as it is. Any other application is copied, under its item
		// name, into a scratch component space whose root is an unrestricted folder. A new
		// BApplication(true) is copied in under encodedStrings[62] and takes over the copy's
		// lib-item data, controller model, revision and dynamic properties. Any failure is traced
		// and gives null.
		try {
			if (libFundamentalBlock instanceof BApplication){
				return libFundamentalBlock;
			}
			
			// Create New component space
			BComponentSpace componentSpaceForNewApplication = new BComponentSpace(encodedStrings[65] , null,BOrd.make(encodedStrings[64]));

			// Creating new application and copying libapplication to this new application
			BApplication newApplication = new BApplication(true);

			// Create new folder
			BUnrestrictedFolder folder = new BUnrestrictedFolder();
			// The scratch folder must be the root before the copies, so that Mark.copyTo places
			// them inside this separate space and not in the station.
			componentSpaceForNewApplication.setRootComponent(folder);

			// copying libApplication in current component space name of object is taken from LibItem
			Mark libApplicationMark = new Mark((BObject)libFundamentalBlock,((BILibItem)libFundamentalBlock).getItemName());
			// Copying through Mark gives a working copy inside the scratch space, so the moves
			// below change that copy and never the library item passed in.
			libApplicationMark.copyTo(folder, null);
			BIApplication libApplicationTemp = (BIApplication)folder.get(((BILibItem)libFundamentalBlock).getItemName());

			// Giving name to new Application
			Mark applicationToNewAppMark = new Mark((BObject)newApplication,encodedStrings[62]);
			applicationToNewAppMark.copyTo(folder,null);
			// The application added to the folder is a copy of newApplication, so the work
			// continues on the object fetched back from the folder.
			BApplication newAppCopy = (BApplication)folder.get(encodedStrings[62]);

			((BILibItem)newAppCopy).copyFromLibItem((BILibItem)libApplicationTemp);
			newAppCopy.setControllerModel((libApplicationTemp.getControllerModel()));
			newAppCopy.setRevisionNumber(libApplicationTemp.getRevisionNumber());
			
			// moving dynamic properties of the copied lib application
			Property[] dynamicProperties = ((BComplex)libApplicationTemp).getDynamicPropertiesArray();
			// Each dynamic property is read, removed and only then added, so the value has no
			// parent when it is added. The flags come from the removed slot's property; a failure
			// on one property is traced and the loop goes on.
			for (int i = 0; i < dynamicProperties.length; i++) 
			{
				try 
				{
					BValue getValue = ((BComponent)libApplicationTemp).get(dynamicProperties[i]);
					((BComponent)libApplicationTemp).remove(dynamicProperties[i]);
					newAppCopy.add(dynamicProperties[i].getName(),getValue);
					int flag = (((BComponent)libApplicationTemp).getFlags(dynamicProperties[i]));
					newAppCopy.setFlags(newAppCopy.getSlot(dynamicProperties[i].getName()),flag);
				} 
				catch (Exception e) {
					BUtilityClass.LOG.trace(encodedStrings[61]+ e);
				}
			}
			
			// Returning new Application
			folder.removeAll();
			// Emptying the folder and clearing the root leave newAppCopy without a parent; callers
			// receive it detached and place it with Mark.copyTo.
			componentSpaceForNewApplication.setRootComponent(null);
			return (BIApplication)newAppCopy;
		} 
		catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[63]+ e);
			return null;
		}
	}

	/**
	 * Marks every point and function block of the given macro as cut/pasted.
	 * 
	 * @param application
	 */

	public static void addCutPasteFlagToDescendants(BMacro application) {
		// Adds a string property named by encodedStrings[22], holding the component's own name, to
		// each point and function block that the macro lists. isCutPasteFlagSet and
		// isCutPasteOnSameControllerApplication read the same property.
		ArrayList desendantList = getDescendantComponents(application);
		for (int i = 0; i < desendantList.size(); i++) {
			((BComponent)desendantList.get(i)).add(encodedStrings[22], BString.make(((BComponent)desendantList.get(i)).getName()),65536);
		}
	}
	
	/**
	 * True when the marker property exists, whatever its value is.
	 */
	public static boolean isCutPasteFlagSet(BComponent component) {
		boolean isFlagSet = false;
		if(component.get(encodedStrings[22]) != null) {
			isFlagSet = true;
		}
		return isFlagSet;
	}
	
	
	/**
	 * Only the lists the macro returns itself are used, so components of nested macros are marked
	 * only if getListOfPoints or getListOfFunctionBlocks include them.
	 */
	private static final ArrayList getDescendantComponents(BMacro application) {
		ArrayList desendantList = new ArrayList();
		desendantList.addAll(Arrays.asList(application.getListOfPoints()));
		desendantList.addAll(Arrays.asList(application.getListOfFunctionBlocks()));
		return desendantList;
	}
	
	public static void removeCutPasteFlagFrmDescendants(BApplication application) {
		// Clears the marker from the same points and blocks that addCutPasteFlagToDescendants
		// marks.
		ArrayList desendantList = getDescendantComponents((BMacro)application);
		for (int i = 0; i < desendantList.size(); i++) {
			((BComponent)desendantList.get(i)).remove(encodedStrings[22]);
		}
	}
	
	/**
	 * Returns true only when the context carries the facet encodedStrings[52]. Contexts that are
	 * not BasicContext, and the commit, copying and decoding contexts, give false. For any other
	 * add of a component whose current root macro equals the target application's root, the
	 * component is marked and false is still returned; checkComponentAddition ends its checks on
	 * false.
	 */
	public static boolean handleCheckAdd(BIApplication application, BValue value, Context context) {
		if (!(context instanceof BasicContext))
			return false;
		if (context.equals(Context.commit) || context.equals(Context.copying) || context.equals(Context.decoding))
			return false;
		if (context.getFacet(encodedStrings[52]) != null)
			return true;
		// A component whose root matches the target's is being moved within one application. The
		// marker makes componentStopped, componentStoppedForPoint, inputPointStarted and
		// outputPointStarted skip their remove and create handling for it, and componentStarted
		// clears it again.
		if(value instanceof BComponent) {
			BComponent component = (BComponent)value;
				if(component.getParent() != null) {
					BComponent parent = (BComponent) ((BComponent)component.getParent());
					BComponent parentRoot = (BComponent)BUtilityClass.getRootMacroItem((BIMacro)parent);
					if(parentRoot != null) {
						BComponent copiedApplicationRoot = (BComponent)BUtilityClass.getRootMacroItem(application);
						if(copiedApplicationRoot == parentRoot) {
							component.add(encodedStrings[22], BString.make(component.getName()),65536);
							if(component instanceof BMacro)
								addCutPasteFlagToDescendants((BMacro)component);
						}
					}
				}
		}
		return false;
	}
	
	
	/**
	 * Removes the marker when present. Returns false only when get or remove throws, and true
	 * otherwise, including when there was no marker.
	 */
	public static boolean clearCutPasteHandlingObjects(BComponent bComponent) {
		try {
			if(bComponent.get(encodedStrings[22]) != null)
				bComponent.remove(encodedStrings[22]);
		}
		catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the marker text, which is the component's name at marking time, or null. Every
	 * caller treats a non-null result as a move inside the same controller application.
	 */
	public static String isCutPasteOnSameControllerApplication(BComplex value) {
		BValue val = value.get(encodedStrings[22]);
		return val == null ? null : val.toString();
	}

	/**
	 * To check BFacets equality without considering order.
	 */
	public static boolean equalsIgnoreOrder(BFacets facet, BFacets otherFacet)
	{
		// Compares two facet sets key by key, in any order. The key counts must match, and every
		// key of the first set is looked up in both. A number on either side is compared
		// numerically, parsing a string on the other side, so a BInteger 2 equals the BString 2.0;
		// other values must be equivalent. Parse errors are traced and give false.
		try
		{
			String[] facetNames = facet.list();
			String[] facetNamesOtherFacet = otherFacet.list();
			
			if(facetNames.length != facetNamesOtherFacet.length)
				return false;
			
			for(int i=0; i<facetNames.length ; i++)
			{
				BObject facetValue = facet.get(facetNames[i]);
				BObject otherFacetValue = otherFacet.get(facetNames[i]);
			
				// Exactly one missing value gives false. Two missing values pass, because neither
				// is a number and the equivalent test needs both present.
				if((facetValue != null && otherFacetValue!= null) || facetValue ==  otherFacetValue)
				{
						double facetVal =0.0;
						double otherFacetVal = 0.0;
					if(facetValue instanceof BNumber || otherFacetValue instanceof BNumber)
					{
						if(facetValue instanceof BNumber)
							facetVal = ((BNumber)facetValue).getDouble();
						else if(facetValue instanceof BString)
							facetVal = Double.parseDouble(((BString)facetValue).encodeToString());
						else
							return false;
						
						if(otherFacetValue instanceof BNumber)
							otherFacetVal = ((BNumber)otherFacetValue).getDouble();
						else if(otherFacetValue instanceof BString)
							otherFacetVal = Double.parseDouble(((BString)otherFacetValue).encodeToString());
						else
							return false;
						
						
						// Both sides are widened to double before comparing, so an integer 5 and a
						// float 5.0 count as equal.
						if(!BDouble.equals(facetVal, otherFacetVal))
							return false;
					}
					else if(facetValue != null && otherFacetValue != null)
					{						
						if(!facetValue.equivalent(otherFacetValue) )
							return false;
					}
				}
				else
					return false;
			}
			return true;
			
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encodedStrings[33]+ e);
		}
		return false;
	}

	/**
	 * Checks whether the ord held in the given property resolves to a component
	 * inside application whose children include the handle ord of parent.
	 * 
	 * @param parent
	 * @param property
	 * @param application
	 * @return
	 */
	public static boolean isOrdValid(BComponent parent, Property property, BComponent application) 
	{
		// A property that does not hold a BOrd is reported as valid. Otherwise the ord is resolved
		// in parent's space. If the target lies in application, the children it returns for the
		// class named by encodedStrings[56] are compared with parent's handle ord, and a match
		// gives true. No match, a target outside application, or any failure gives false.
		if (!((parent.get(property)).getType()).is(((BOrd.TYPE)))) 
		{
			// Return true because it is not Ord type
			return true;
		}
		BOrd boObjectOrd = (BOrd) parent.get(property);
		BComponent boObject = null;

		try 
		{
			boObject = (BComponent) boObjectOrd.get(parent.getComponentSpace());
			if (BUtilityClass.isParent(application, boObject)) 
			{
				// The children are cast to BOrd[], so the class named there has to produce an
				// array of BOrds.
				BOrd[] applicationOrdArray = (BOrd[]) boObject.getChildren(Class.forName(encodedStrings[56]));

				BOrd thisApplicationOrd = parent.getHandleOrd();
				for (int i = 0; i < applicationOrdArray.length; i++) 
				{
					// Comparing Ord if equal then returning true
					if (applicationOrdArray[i].equals(thisApplicationOrd)) 
					{
						return true;
					}
				}
			}
		} 
		catch (Exception e) 
		{
		}
		return false;
	}

public static int flowControlFlag;

/*
	 * Method to handle library functionalities.
	 *   @param copied
	 *   @param paste
	 *   @param resetModifiedProperty
	 *   - method copy macro from copied to paste, if resetModifiedProperty is set to true modified property of copied will be reset to zero.
	 */
	 public static void handleFolderImport(BIMacro copied, BIMacro paste, boolean resetModifiedProperty)
	{
		//pre-condition
		boolean isIntegrated = false;
		// A boolean property named by encodedStrings[111] on copied says whether the import is
		// integrated. It is read once and removed, so it does not survive in copied; without it
		// isIntegrated stays false.
		if(((BComponent)copied).get(encodedStrings[111]) != null)
		{
			isIntegrated = ((BBoolean)((BComponent)copied).get(encodedStrings[111])).getBoolean();
			((BComponent)copied).remove(encodedStrings[111]);
		}

		// The marker set by handleCheckAdd is what identifies a paste made within the same
		// controller application.
		if(isCutPasteOnSameControllerApplication((BComplex)paste) != null)
		{
return; //if found in same controller refuse to add
		}

		// setLoadedAbs(false) runs before the type test below, so a paste that is a plain macro,
		// which returns right after, still leaves with that flag cleared.
		try
		{
			((BILibItem) paste).setLoadedAbs(false);
			// paste is declared as BIMacro, so any paste that is not an application returns here
			// and only applications continue.
			if(paste instanceof BIMacro && !(paste instanceof BIApplication)) {
				return;
			}

			BIMacro virtualLogic = null;  //this comes in case of BApplicaionLogic is selected and controller is not loaded ...

			// For application logic whose root lib item has no logic loaded, the logic is rebuilt
			// by its virtual GUID. pasted is replaced by it later, in the application branch.
			if(paste instanceof BApplicationLogic && !(BUtilityClass.getRootLibItem((BILibItem)paste).isLogicLoaded()) )  {
				  virtualLogic = VirtualSupport.getApplicationLogicFromBog(((BApplicationLogic) paste).getVirtualGUID());
			}

			BComponent copiedObj = (BComponent) copied;
			BIMacro pasted = paste;
			BComponent copiedRoot = ((BComponent)BUtilityClass.getRootMacroItem(copied));
			// The paste and every macro under it take the controller model of copied's root macro.
			applyControllerModel(paste, ((BIMacro) copiedRoot).getControllerModel());

			// The library item that holds copied's root is marked with modified flag 1.
			if(copiedRoot.getParent() instanceof BILibItem)
				((BILibItem)copiedRoot.getParent()).setModifiedFlag(1);
			// pasted mirrors copied's loaded state.
			if(!((BILibItem) copied).isLoaded())
			{
				((BILibItem) pasted).setLoaded(false);
			}
			else
				((BILibItem) pasted).setLoaded(true);

			// copied's modified flag is saved before the px step, then either reset to 0 or
			// written back unchanged according to resetModifiedProperty.
			int modifiedFlag = copied.getModifiedFlag();
			// For an unloaded copied, its px files are copied into the paste and into each lib
			// item inside it. For a loaded one, its px information is saved to the library whose
			// path is derived from copied's absolute ord.
			if(!(((BILibItem) copiedObj).isLoaded()))
			{
				BApplicationManager.loadPxInfo(copiedObj, (BILibItem) pasted);
			}
			else
			{
				String propertyName = copiedObj.getAbsoluteOrd().toString();

				propertyName = BAppLibrary.getLibPathFromAbsPath(propertyName);
				BAppLibrary library = new BAppLibrary(propertyName);
				library.savePxInformation((BILibItem) copiedObj, null);
			}

			if(resetModifiedProperty)
			{
				//copy the copied 's modifiedFlag to false.
				copied.setModifiedFlag(0);
			}
			else
				copied.setModifiedFlag(modifiedFlag);


			//save the reference of the appLib for resetting the attachment, modifiedFlag properties.
			BIMacro rootCopied = BUtilityClass.getRootMacroItem(copied);

			//save UUIDS of map of map objects in the subapplication
			if(paste instanceof BISubApplication)
			{
				// For a sub-application paste, every NI manager of copied handles the import
				// between copied's root and the paste, with the integrated flag read at the start.
				BINIManager[] nodes = ((BIApplication)copied).getApplicationManager().getNIManagers(copied);
				for(int niNodesCount = 0; niNodesCount < nodes.length; niNodesCount++)
				 nodes[niNodesCount].handleImportFolder((BIApplication) rootCopied, (BIApplication) pasted, isIntegrated);


			}

			//loading the pasted application.
			if(((BILibItem) copied).isLoaded())
			{
				// When copied is loaded, the paste is started unless it is application logic; a
				// device paste is first marked as an add scenario. Start failures are traced. The
				// paste's modified flag is saved before and written back after, so starting leaves
				// it as it was.
				BValue tempLibItem = (BValue)paste;
				int bModificationFlag=((BILibItem)tempLibItem).getModifiedFlag();
				try
				{
					if(tempLibItem instanceof BComponent && !(tempLibItem instanceof BApplicationLogic))
					{
						if(tempLibItem instanceof ISpyderDevice){
							//reset flag which reset the virtual mode.
							((ISpyderDevice)tempLibItem).setItemAddScenario(true);
						}

						((BComponent)tempLibItem).start();
					}
					if(tempLibItem instanceof BILibItem) ((BILibItem)tempLibItem).setLoaded(true);
				} catch(Exception e){
					BUtilityClass.LOG.trace(encodedStrings[112]+((BComponent)tempLibItem).getName()+encodedStrings[116],e);
				}
				((BILibItem)tempLibItem).setModifiedFlag(bModificationFlag);


			} //end of if( ((BILibItem) copied).isLoaded()) ..

			BComponent temp;

			//remove the reference of doc attachment from paste:
			int modified = pasted.getModifiedFlag();
			// The property named by encodedStrings[9], the one ensureLibResourceManager uses, and
			// the attachments are dropped from pasted. Its modified flag is read before these
			// edits and written back after them.
			if(((BComponent) pasted).get(encodedStrings[9]) != null) {
				((BComponent) pasted).remove(encodedStrings[9]);
			}
			((BILibItem) pasted).setAttachments(null);
			((BILibItem) pasted).setModifiedFlag(modified);

			// Sub-application branch: with an integrated import the application state is copied
			// into copied, and the two vectors are ensured on copied's root. Both vectors are
			// removed again at the end of this method.
			if(paste instanceof BISubApplication) {
				if(isIntegrated) {
					BApplicationManager.copyAppState(copied,pasted);
				}
				if(((BComponent) rootCopied).get(encodedStrings[67]) == null)
					((BComponent) rootCopied).add(encodedStrings[67], new BVector(), 65540);
				if(((BComponent) rootCopied).get(encodedStrings[68]) == null)
					((BComponent) rootCopied).add(encodedStrings[68], new BVector(), 65540);


			}
			else if(paste instanceof BIApplication) {
				// Application branch: a fresh BApplication collects pasted's lib-item data and all
				// of its dynamic properties with their flags, then replaces the paste in copied
				// under the paste's name, unloaded and with modified flag 0.
				String itemName = ((BComponent)pasted).getName();

				// From here on pasted may be the rebuilt virtual logic, so its contents, not those
				// of the paste object, go into the new application.
				if(virtualLogic != null){
				   pasted = virtualLogic;
				}

				BApplication tempApp = new BApplication();

				// A string property named by encodedStrings[117] on the paste is carried over to
				// the new application unchanged.
				BString refString = (BString) ((BComponent)paste).get(encodedStrings[117]);

                if(refString != null)
               	 tempApp.add(encodedStrings[117], refString);

				// The NI flags are restored before copyFromLibItem, so the copied data includes
				// them.
				if(pasted instanceof BApplicationLogic){
					 //niflags comes as empty use this method to set it from wire.
						new BAppLogicRestorer().restoreNIFlags((BApplicationLogic) pasted);
				}

				tempApp.copyFromLibItem((BILibItem)pasted);
				tempApp.setLoaded(false);
				if(isIntegrated) {
					BApplicationManager.copyAppState(copied,pasted);
				}

	      		// The paste is removed before its properties move and before the new application
	      		// is copied in under itemName, so that name is free in copiedObj again.
	      		copiedObj.remove((BComponent) paste);

				Property[] tmpior = ((BComplex)pasted).getDynamicPropertiesArray();
				// Each property is read, removed and then added, so the value has no parent when
				// it is added; a failure on one property is traced and the loop continues.
				for(int prob=0; prob<tmpior.length;prob++){
					 try{
							BValue value = ((BComponent)pasted).get(tmpior[prob]);
							((BComponent)pasted).remove(tmpior[prob]);
							tempApp.add(tmpior[prob].getName(), value);
							int flag = ((BComponent)pasted).getFlags(tmpior[prob]);
							tempApp.setFlags(tempApp.getSlot(tmpior[prob].getName()), flag);
						}
					 catch(Exception e){ BUtilityClass.LOG.trace(encodedStrings[113],e);}
				}
				tempApp.setModifiedFlag(0);
				// With resetModifiedProperty, copied's flag becomes -1 here, replacing the 0 it
				// received earlier in this method.
				if(resetModifiedProperty)
				 {
					((BILibItem) copiedObj).setModifiedFlag(-1);
				 }
				// A plain BComponent child named by encodedStrings[114] is added with flag 65542
				// when absent.
				if(tempApp.get(encodedStrings[114]) == null) {
					tempApp.add(encodedStrings[114], new BComponent(),65542);
				}

				//remove the unwanted nl template info objects
				BINIFolder[] folders = tempApp.getNIFolders();
				// Mandatory fixed network objects are stripped from every NI folder before the
				// application is copied in.
				if(folders != null)
				{
					for(int fCount = 0; fCount < folders.length; fCount++)
					{
						BUtilityClass.removeMandatoryFixedNetworkObjects((BComponent) folders[fCount]);
					}
				}
				// Mark.copyTo inserts a copy, so tempApp itself stays outside the tree.
				new Mark(tempApp, itemName).copyTo(copiedObj, null);
			}
			// With resetModifiedProperty, copied takes pasted's UUID, and each NI folder of copied
			// takes the NI uuid of the first folder of pasted with the same type.
			if(resetModifiedProperty)
			{
				copied.setUUID(pasted.getUUID());

				// save UUIDS of map objects in the application
				if(copied instanceof BIApplication && pasted instanceof BIApplication)
				{
					BINIFolder[] folders1 = ((BIApplication) copied).getNIFolders();
					for(int fCount1 = 0; fCount1 < folders1.length; fCount1++)
					{
						BINIFolder[] folders2 = ((BIApplication) pasted).getNIFolders();
						for(int fCount2 = 0; fCount2 < folders2.length; fCount2++)
						{
							if(folders1[fCount1].getType().equals(folders2[fCount2].getType()))
							{
								folders1[fCount1].setNIuuid(folders2[fCount2].getNIuuid());
								break;
							}
						}
					}
				}
			}

			// Compile status 3 is set on copied. Then the two vectors are removed from copied's
			// root, whichever branch ran.
			BUtilityClass.setApplicationLogicCompileStatus((BComponent) copied, null, 3, null);
			temp = (BComponent) ((BComponent)rootCopied).get(encodedStrings[67]);
			if(temp != null)
				((BComponent)rootCopied).remove(temp);

			temp = (BComponent) ((BComponent)rootCopied).get(encodedStrings[68]);
			if(temp != null)
			{
				((BComponent)rootCopied).remove(temp);
				temp = null;
			}

		}//end of try.
		catch(Exception e)
		{
			// Any failure after the marker test is only traced; steps that had already run are not
			// undone.
			BUtilityClass.LOG.trace(encodedStrings[115], e);
		}
	} //end of method handleFolderImport(...) ......


    //*******************************************************************************************
    // Method to copy the application state of pasted back into copied.
    //*******************************************************************************************
	private static final void  copyAppState(BIMacro copied, BIMacro pasted)
	{
	    // Copies lib-item data from pasted into copied. Logic category and features are copied
	    // only when the category is non-zero, and the revision is taken from pasted's root macro.
	    BILibItem bLibItem = (BILibItem) copied;
		BILibItem bLibItemNew = (BILibItem) pasted;


		bLibItem.copyFromLibItem(bLibItemNew);
		int familiy = ((BIApplication)pasted).getLogicCategory();
		int modelIndex = ((BIApplication)pasted).getAppFeatures();

        if(familiy != 0) {
          ((BIApplication)copied).setLogicCategory(familiy);
          ((BIApplication)copied).setAppFeatures(modelIndex);
        }

		((BIApplication)copied).setRevisionNumber(((BIApplication)BUtilityClass.getRootMacroItem(pasted)).getRevisionNumber());
		// The device template is set from category and features even when the category is 0, so a
		// device root always receives pasted's values.
		BILibItem bl = BUtilityClass.getRootLibItem(bLibItem);
		if(bl instanceof ISpyderDevice)
			((ISpyderDevice)bl).setDeviceTemplate(familiy, modelIndex);
	}

	/**
	 * This method is used to  copy FB doc, px verview present inside the lib file to the instance.
	 * @param copied
	 * @param paste
	 */
	public static void loadPxInfo(BComponent copied, BILibItem paste)
	{
		// copyPxFiles runs once for the paste and once for every BILibItem child found under it,
		// each time with copied as the source of the files.
		BComponent temp = (BComponent)(paste);
		//copy the whole doc, pxviews from copied to paste.
		BApplicationManager.copyPxFiles(copied, paste);

		//copy all the pxviews present in the composite views of the paste application.
		BComponent pasteVal[] = BUtilityClass.getAllChildComponentOfInstance(temp, BILibItem.TYPE);
		for(int pasteCount = 0; pasteCount < pasteVal.length; pasteCount++)
		{
			//copy the pxviews present in the composite to the instances
			BApplicationManager.copyPxFiles(copied, (BILibItem) pasteVal[pasteCount]);
		}
	}


	/**
	 * This method is used to copy the PxFiles present in the copied instance to the pasted instances.
	 * @param copied
	 * @param paste
	 */
	private static final void copyPxFiles(BComponent copied, BILibItem paste)
	{
		// For each px view of the paste, the file it references is copied into a folder derived
		// from copied's absolute ord, and the view is pointed at the new file, named by item name
		// and file name. Only pastes that are BComponents are handled.
		if(paste instanceof BComponent)
		{
			BComponent pasteRoot = (BComponent) paste;
			BPxView[] pasteView;
			try
			{
				// The children returned for the class named by encodedStrings[50] are cast to
				// BPxView[], so that class has to produce px views.
				pasteView = (BPxView[]) pasteRoot.getChildren(Class.forName(encodedStrings[50]));
				for(int viewCount = 0; (pasteView != null && viewCount < pasteView.length); viewCount++)
				{
					BOrd ordFile = pasteView[viewCount].getPxFile();												//get the ord of the px view
					BOrd ordCopied = copied.getAbsoluteOrd();
					String ordPath = ordCopied.toString();
					// ordPath keeps copied's absolute ord up to two characters past the start of
					// the first occurrence of encodedStrings[45]. For instance, if that text
					// starts at index 10, the first 12 characters are kept.
					ordPath = ordPath.substring(0,(ordPath.indexOf(encodedStrings[45]))+2);
					BIFile image = null;

					try
					{
						image = (BIFile) ordFile.get();               //get the file from the file Space

						// Files that cannot be read, or whose absolute ord contains
						// encodedStrings[44], are skipped and their view keeps its old file.
						if(image == null || image.getAbsoluteOrd().toString().indexOf(encodedStrings[44]) != -1)
							continue;
					}
					catch(Exception e)
					{
						BUtilityClass.LOG.trace(encodedStrings[47]+e);
						continue;
					}

					BIFile targetFolder;
					// The folder is found from the file's fox type and encodedStrings[46]; if that
					// lookup fails, ordPath plus encodedStrings[44] is used. Only its file space
					// is used; the new file's path is built from encodedStrings[43], the item name
					// and the file name.
					try {
						//get the folder from the file space
						targetFolder = (BIFile) BOrd.make(ordPath + APIUtility.getFoxType(copied.getAbsoluteOrd().toString())
								 										+ encodedStrings[46]).get();
					}
					catch(Exception img) {
						targetFolder = (BIFile) BOrd.make(ordPath + encodedStrings[44]).get();
					}

					targetFolder.getFileSpace().makeFile(new FilePath(encodedStrings[43] + paste.getItemName() + '/' + image.getFileName())).write(image.read());
					ordFile  = BOrd.make(encodedStrings[48] + paste.getItemName() + '/' + image.getFileName());
					// The view now refers to the new file through an ord built from
					// encodedStrings[48], the item name and the file name.
					pasteView[viewCount].setPxFile(ordFile);
				}
			}
			catch(Exception e)
			{	//no need to handle this type of exception, since the Px View may not be found in all scenario
				BUtilityClass.LOG.trace(encodedStrings[49] + e);
			}
		}
	}

	  /**
	   * Edit the Object Changes.
	   * @param orgObj contains the object before edit.
	   * @param newObj contains the object after edit.
	   * @param widget widget.
	   */
		public int editObject(BIOPointInterface orgObj, BIOPointInterface newObj, Map behaviourConfig, BWidget widget)
		{
			// Only input and output points are edited: inputs through applyPointChange, outputs
			// through editOutputPoint; anything else keeps status 0. Whatever the status, NI
			// managers are then told about the point, and the device's terminal entry for it is
			// deleted and added again from the point's current state.
			int status = 0;
			if(orgObj instanceof BInputPoint || orgObj instanceof BOutputPoint )
			{
				if(orgObj instanceof BInputPoint)
				{
					status = applyPointChange(orgObj, newObj, behaviourConfig, widget);
				}
				else if(orgObj instanceof BOutputPoint)
				{
					status = editOutputPoint(orgObj, newObj, behaviourConfig, widget);
				}
			}
			// orgObj is expected to sit directly in a macro; the same parent is used for the
			// managers and for the terminal lookup.
			BIMacro app = (BIMacro)((BComplex) orgObj).getParent();
			notifyNIManagers(app, orgObj);

			BTerminalDetails terminalDetails = getTerminalDetails(app);

			if(terminalDetails != null){
				terminalDetails.deleteIOTerminal(((BComponent)orgObj).getName());
				terminalDetails.addIOTerminal(orgObj);
			}
			return status;
		}

	//passes the edited point to every NIManager of the macro ...
	private final void notifyNIManagers(BIMacro app, BIOPointInterface point) {

	  // handleSylkBacendObject is called on every NI manager; a null macro or point does nothing.
	  if(app == null || point == null)  return;
    BINIManager[] mgrs = getNIManagers(app);
    for(int i=0;i<mgrs.length; i++)   mgrs[i].handleSylkBacendObject(app,point);
  }

	/**
	 * valueChanged is set when the type ordinal differs or, for IO point types, when the child
	 * named by encodedStrings[8] is no longer equivalent. Ordinals 0 to 4 of the old point select
	 * the handler; others do nothing. The parent lib item is marked modified only when something
	 * changed and the status is not an error.
	 */
	private final int applyPointChange(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BWidget widget) {
		int status = 0;
		//a change of the point type or of the IO configuration marks the item as modified.
		boolean valueChanged = false;
		if(orgObj.getInternalTypeOfObject().getOrdinal() !=newObj.getInternalTypeOfObject().getOrdinal())
			valueChanged= true;
		else
		{
			if(BUtilityClass.isPointIOType(orgObj.getInternalTypeOfObject()))
			{
				// For IO points the child named by encodedStrings[8] is compared with equivalent,
				// so a change anywhere inside that child counts as a change.
				valueChanged = !(((BComponent)orgObj).get(encodedStrings[8]).equivalent(((BComponent)newObj).get(encodedStrings[8])));
			}
		}
		//get the parent reference
		BIMacro app = (BIMacro) ((BComplex) orgObj).getParent();

		try{
		// The switch uses the old point's ordinal; each handler then switches on the new point's
		// ordinal.
		switch(orgObj.getInternalTypeOfObject().getOrdinal()){
			case	0	:
					editTypeZeroPoint(orgObj, newObj, map, widget);
					break;
			case	1	:
			case	2	:
					editTypeOneTwoPoint(orgObj, newObj, map, widget);
					break;
			case	3	:
					status = applyInputPointChange(orgObj, newObj, map, app, widget);
					break;
			case	4	:
					status = applyOutputPointChange(orgObj, newObj, map, app, widget);
					break;
		}//end of switch
		}
		catch(Exception npe){ BUtilityClass.LOG.trace(npe.getMessage(),npe); }

		//update the modified information, if valueChanged is true alone.
		if(valueChanged && isEditSuccessful(app, status))
		{
			// The point's parent is taken as the lib item to mark.
			BILibItem bLibItem = (BILibItem) ((BComponent) orgObj).getParent();
			BUtilityClass.setLibItemModifiedFlag(bLibItem);
		}
		return status;
	}

	/**
	 * Chooses by the new point's ordinal: 4 edits the point in place, 3 converts it, 1 and 2
	 * convert it to a network point, and 0 converts it to a constant. On a successful 0 case, the
	 * FB input slot named by encodedStrings[31] is edited and compile status 1 is set when a
	 * device exists.
	 */
	private final int applyOutputPointChange(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BIMacro app, BWidget widget) {
		int status = 0;
		// deviceExists is read before any conversion, so the compile-status step depends on the
		// state before the edit.
		boolean isDeviceBounded = BUtilityClass.deviceExists(app);

		switch(newObj.getInternalTypeOfObject().getOrdinal())
		{
			case	4	:
					status = editTypeFourPoint(orgObj, newObj, map, app, widget);
					break;
			case	3	:
					convertToTypeThreePoint(orgObj, newObj, map, app, widget);
					break;
			case	1	:
			case	2	:
					status = convertToTypeOneTwoPoint(orgObj, newObj, map, widget);
					break;
			case	0	:
					status = convertToTypeZeroPoint(orgObj, newObj, map, widget);
					if(isEditSuccessful(app, status))
					{
						BUtilityClass.editFBInputSlot(orgObj, encodedStrings[31], null, true);
						if(isDeviceBounded)
							BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)orgObj).getParent(), null, 1, null);
					}
					break;
		}
		return status;
	}

	/**
	 * Chooses by the new point's ordinal: 4 converts, 0 converts to a constant and on success
	 * edits the FB input slot named by encodedStrings[31] and sets compile status 1 when a device
	 * exists, 1 and 2 convert to a network point, and 3 keeps the point analog.
	 */
	private final int applyInputPointChange(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BIMacro app, BWidget widget) {
		int status = 0;
		boolean isDeviceBounded = BUtilityClass.deviceExists(app);
		switch(newObj.getInternalTypeOfObject().getOrdinal())
		{
			case	4	:
					status = convertToTypeFourPoint(orgObj, newObj, map, app, widget);
					break;
			case	0	:
					status = convertToTypeZeroPoint(orgObj, newObj, map, widget);
					if(isEditSuccessful(app, status))
					{
						BUtilityClass.editFBInputSlot(orgObj, encodedStrings[31], null, true);
						if(isDeviceBounded)
							BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)orgObj).getParent(), null, 1, null);
					}
					break;
			case	1	:
			case	2	:
					status = convertToTypeOneTwoPoint(orgObj, newObj, map, widget);
					break;
			case	3	:
					applyAnalogPointChange(orgObj, newObj, map, app, widget);
					break;
		}
		return status;
	}

	/**
	 * The IO manager converts only when the child named by encodedStrings[8] changed. oldClone is
	 * taken before the conversion and a fresh copy of newObj is handed over after it, so the NI
	 * managers can compare the old and new states. On a real, successful change the FB input slot
	 * named by encodedStrings[73] is edited and compile status 1 is set when a device exists.
	 */
	private final int applyAnalogPointChange(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BIMacro app, BWidget widget) {
		boolean valueChanged = !(((BComponent)orgObj).get(encodedStrings[8]).equivalent(((BComponent)newObj).get(encodedStrings[8])));
		BIOPointInterface oldClone = (BIOPointInterface) ((BComponent)orgObj).newCopy();
		boolean isDeviceBounded = BUtilityClass.deviceExists(app);
		int status = 0;
		if(valueChanged)
		{
			status = BUtilityClass.getModelFactoryReference(app.getControllerModel()).getIOManager().handleAIToAIConversion(orgObj, newObj, widget);
		}
		updateEditedPoint(orgObj, oldClone, (BIOPointInterface) ((BComplex)newObj).newCopy(), map, app, widget, status);
		if(valueChanged && isEditSuccessful(app, status))
		{
			BUtilityClass.editFBInputSlot(orgObj, encodedStrings[73], null, true);
			if(isDeviceBounded)
				BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)orgObj).getParent(), null, 1, null);
		}
		return status;
	}
  /**
   * Element class for the values Array built in the constant conversions, loaded on first use from
   * the array class named by encodedStrings[20] and shared by every method that needs it.
   */
  static Class arrayElementClass;
  static Class resolvedClass;
  static Class cachedClass;
  static Class loadedClass;
  
  /**
   * Keeps the point digital. The IO manager runs only when the child named by encodedStrings[8]
   * changed, but the NI managers are notified either way. Follow-up slot and compile-status steps
   * need both a change and a non-error status.
   */
  private final int convertDIToDI(BIOPointInterface variableAIO, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    boolean typeChange = !((BComponent)variableAIO).get(encodedStrings[8]).equivalent(((BComponent)proxyObject).get(encodedStrings[8]));
    BIOPointInterface oldCopy = (BIOPointInterface)((BComponent)variableAIO).newCopy();
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    int status = 0;
    BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
    if (typeChange) {
      status = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager().handleDIToDIConversion(variableAIO, proxyObject, widget);
    }
    // The old copy was taken before the conversion and the new copy from the proxy, so the NI
    // managers receive both states.
    notifyIOModified(variableAIO, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    if ((typeChange) && (isNotErrorResult(macroContainer, status)))
    {
      BUtilityClass.editFBInputSlot(variableAIO, encodedStrings[73], null, true);
      if (deviceExists) {
        BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableAIO).getParent(), null, 1, null);
      }
    }
    return status;
  }
  
  /**
   * Converts unconditionally through the IO manager, notifies the NI managers, and on a non-error
   * status edits the FB input slot named by encodedStrings[100] and sets compile status 1 when a
   * device exists.
   */
  private final int convertAIToDI(BIOPointInterface variableAIO, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    BIOPointInterface oldCopy = (BIOPointInterface)((BComponent)variableAIO).newCopy();
    BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager();
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    int status = 0;
    BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
    status = ioManager.handleAIToDIConversion(variableAIO, proxyObject, widget);
    notifyIOModified(variableAIO, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    if (isNotErrorResult(macroContainer, status))
    {
      BUtilityClass.editFBInputSlot(variableAIO, encodedStrings[100], null, true);
      if (deviceExists) {
        BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableAIO).getParent(), null, 1, null);
      }
    }
    return status;
  }
  
  /**
   * Converts unconditionally through the IO manager, notifies the NI managers, and on a non-error
   * status edits the FB input slot named by encodedStrings[73] and sets compile status 1 when a
   * device exists.
   */
  private final int convertDIToAI(BIOPointInterface variableAIO, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    BIOPointInterface oldCopy = (BIOPointInterface)((BComplex)variableAIO).newCopy();
    BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager();
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    int status = 0;
    BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
    status = ioManager.handleDIToAIConversion(variableAIO, proxyObject, widget);
    notifyIOModified(variableAIO, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    if (isNotErrorResult(macroContainer, status))
    {
      BUtilityClass.editFBInputSlot(variableAIO, encodedStrings[73], null, true);
      if (deviceExists) {
        BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableAIO).getParent(), null, 1, null);
      }
    }
    return status;
  }
  
  /**
   * First works out one facet set for the constant that all NI managers agree on; disagreement or
   * a null result returns 2 with nothing changed. Otherwise the proxy takes those facets. With
   * controlFlag at 0 the point is converted, the proxy's argument list is validated (failure gives
   * status 25), and NI managers edit their objects. With controlFlag set, 2 is returned after the
   * facets are applied.
   */
  private final int convertAnalogToConstant(BIOPointInterface variable, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BWidget widget)
  {
    int converterStatusCode = 0;
    BINIManager[] niManagers = null;
    BIMacro BMacroContainer = null;
    int control = controlFlag;
    // valuesArray holds a single BInteger 0 and is passed to the facet builders as the values
    // list.
    Array valuesArray = new Array((arrayElementClass != null) ? arrayElementClass : (arrayElementClass = loadClass(encodedStrings[20], false)));
    valuesArray.add((Object)(BInteger.make(0)));
    
    String existingArgumentList = null;
    if (proxyObject.getFacets().get(encodedStrings[19]) != null) {
      existingArgumentList = proxyObject.getFacets().get(encodedStrings[19]).toString();
    }
    String existingUnit = proxyObject.getUnitString();
    // The category comes from the proxy's unit; a null category name falls back to
    // encodedStrings[21].
    String category = spyderUnits.getCategoryByUnitName(existingUnit).getName();
    if (category == null) {
      category = encodedStrings[21];
    }
    BFacets constantFacetsForNI = null;
    
    BMacroContainer = (BIMacro)((BComponent)variable).getParent();
    niManagers = getNIManagers(BMacroContainer);
    constantFacetsForNI = resolveFacets(variable, niManagerPointsHashMap, category, existingUnit, null, existingArgumentList, 8, valuesArray, niManagers);
    if (constantFacetsForNI != null) 
    {
      ((BInputPoint)proxyObject).setInternalFacets(BFacets.NULL);
      proxyObject.setInternalFacets(constantFacetsForNI);
      if (control == 0)
      {
        convertIOToConstant(variable, proxyObject, niManagerPointsHashMap, widget);
        String existingArgumentListForMockPoint = null;
        if (proxyObject.getFacets().get(encodedStrings[19]) != null) {
          existingArgumentListForMockPoint = proxyObject.getFacets().get(encodedStrings[19]).toString();
        }
        
        BIResourceManager resManager = BMacroContainer.getResourceManagerObject();
        // The resource manager validates the proxy's argument list against no previous value; a
        // rejection sets status 25, which stops every NI manager edit below unless 25 counts as a
        // warning.
        boolean isValid = resManager.validateAndUpdateParamMap(null, existingArgumentListForMockPoint, true);
        if (!isValid) 
        {
          converterStatusCode = 25;
        }
        boolean override = true;
        
        // Each manager edits only while the status so far is 0 or a warning; once one reports an
        // error, the rest are skipped and override becomes false. The point's type is set to
        // constant before each manager's edit.
        for (int index = 0; index < niManagers.length; index++) 
        {
          if ((converterStatusCode == 0) || (BUtilityClass.isErrorCodeWarning(converterStatusCode))) 
          {
            variable.setInternalTypeOfObject(BXL10NextGenPointType.xl10_constant);
            converterStatusCode = niManagers[index].editNetworkObject(variable, (BComponent)niManagerPointsHashMap.get(niManagers[index].getPointBeanName()), proxyObject.getInternalTypeOfObject(), false);
          }
          else 
          {
            override = false;
          }
        }
        // With override still true, the FB input slot named by encodedStrings[18] is edited and
        // compile status 3 is set when a device exists.
        if (override)
        {
          String existingArgumentValue = encodedStrings[18];
          BUtilityClass.editFBInputSlot(variable, existingArgumentValue, null, true);
          if (BUtilityClass.deviceExists(BMacroContainer)) {
            BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variable).getParent(), null, 3, null);
          }
        }
        return converterStatusCode;
      }
    }
    return 2;
  }
  
  /**
   * Computes the agreed facets first, from the point as it is before the change. The IO manager
   * then converts the point, every NI manager is told that the old copy was removed, and the
   * agreed facets, which may be null, become the point's internal facets. The status returned is
   * the IO manager's.
   */
  private final int convertIOToConstant(BIOPointInterface variable, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BWidget widget)
  {
    int converterStatusCode = 0;
    BIMacro BMacroContainer = (BIMacro)((BComplex)variable).getParent();
    Array valuesArray = new Array((arrayElementClass != null) ? arrayElementClass : (arrayElementClass = loadClass(encodedStrings[20], false)));
    valuesArray.add((Object)(BInteger.make(0)));
    
    String existingArgumentList = null;
    if (proxyObject.getFacets().get(encodedStrings[19]) != null) {
      existingArgumentList = proxyObject.getFacets().get(encodedStrings[19]).toString();
    }
    String existingUnit = proxyObject.getUnitString();
    String category = spyderUnits.getCategoryByUnitName(existingUnit).getName();
    if (category == null) {
      category = encodedStrings[21];
    }
    
    int control = controlFlag;
    BINIManager[] niManagers = getNIManagers(BMacroContainer);
    // The old copy is taken before the conversion, so ioRemoved sees the point as it was.
    BIOPointInterface oldVariableCopy = (BIOPointInterface)((BComplex)variable).newCopy();
    BFacets constantFacetsForNI = resolveFacets(variable, niManagerPointsHashMap, category, existingUnit, null, existingArgumentList, 8, valuesArray, niManagers);
    
    // The IO manager's status is returned unchanged; the NI managers' removal calls run whatever
    // it is.
    converterStatusCode = BUtilityClass.getModelFactoryReference(BMacroContainer.getControllerModel()).getIOManager().handleIOToConstantConversion(variable, proxyObject, widget);
    // While controlFlag is set, the first manager is visited before the bound is checked.
    for (int n = 0; (n < niManagers.length) || ((control != 0) && (n == 0)); n++) 
    {
      niManagers[n].ioRemoved(oldVariableCopy, BMacroContainer, widget);
    }
    // The facets are applied last, after the NI managers have reacted to the removal.
    variable.setInternalFacets(constantFacetsForNI);
    
    return converterStatusCode;
  }
  
  /**
   * Delegates to BUtilityClass.isNotError; the edit and conversion helpers use it to decide on
   * their follow-up steps.
   */
  private final boolean isNotErrorResult(BIMacro macroContainer, int converterStatusCode)
  {
    return BUtilityClass.isNotError(macroContainer, converterStatusCode);
  }
  
  /**
   * Each NI manager builds facets for its own copy of the point, found in niManagerPointsHashMap
   * under the manager's point bean name. The first set is returned only when every other set
   * equals it; any difference, or no managers at all, gives null. Example: two managers returning
   * equal facets give that set; a third returning different facets gives null.
   */
  private final BFacets resolveFacets(BIOPointInterface variable, Map niManagerPointsHashMap, String category, String unit, String typeKeyReturn, String existingArgumentList, int forOutput, Array valuesArray, BINIManager[] niManagers)
  {
    BFacets constantFacetsForNI = null;
    BFacets[] facetsNI = new BFacets[niManagers.length];
    boolean mismatchFound = false;
    int control = controlFlag;
    // While controlFlag is set, the first entry of each loop is visited before the bound is checked.
    for (int n = 0; (n < niManagers.length) || ((control != 0) && (n == 0)); n++)
    {
      // niManagerPointsHashMap must hold a copy for every manager's bean name; a missing entry
      // fails at the type lookup on the next line.
      BIOPointInterface NICopy = (BIOPointInterface)niManagerPointsHashMap.get(niManagers[n].getPointBeanName());
      BXL10NextGenPointType pointTypeName = NICopy.getInternalTypeOfObject();
      facetsNI[n] = niManagers[n].createFacetsFromInfoForPoint(pointTypeName, NICopy, category, unit, null, existingArgumentList, forOutput, valuesArray, false);
    }
    for (int m = 1; (m < facetsNI.length) || ((control != 0) && (m == 1)); m++)
    {
      if (!facetsNI[0].equals(facetsNI[m])) {
        mismatchFound = true;
      }
    }
    // facetsNI.length is 0 only when there are no managers, and that case yields null like a
    // mismatch.
    if ((facetsNI.length != 0) && (!mismatchFound)) {
      constantFacetsForNI = facetsNI[0];
    }
    return constantFacetsForNI;
  }
  
  private final int changeToConstant(BIOPointInterface oldCopy, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BWidget widget)
  {
    BINIManager[] niManagers = null;
    int converterStatusCode = 0;
    BIOPointInterface newNICopy = null;
    BIMacro macro = (BIMacro)((BComplex)oldCopy).getParent();
    try
    {
      niManagers = getNIManagers(macro);
      for (int index = 0; index < niManagers.length; index++)
      {      
        newNICopy = niManagers[index].getObjectConfiguration(macro, BXL10NextGenPointType.xl10_constant, oldCopy);
        converterStatusCode = niManagers[index].editNetworkObject(oldCopy, (BComponent)newNICopy, BXL10NextGenPointType.xl10_constant, false);
      }
      oldCopy.setInternalTypeOfObject(BXL10NextGenPointType.xl10_constant);
      if (isNotErrorResult(macro, converterStatusCode)) 
        convertConstantToIO(oldCopy, proxyObject, niManagerPointsHashMap, widget);
    }
    catch (Exception e)
    {
    BUtilityClass.LOG.trace(e.getMessage(), e);
    }
    return converterStatusCode;
  }
  
  /**
   * The IO manager converts first. When the macro has no device (getSpyder returns null), each NI
   * manager is told an IO point was created from its own copy. override then reflects only the IO
   * manager's status, because that status is never changed in the loop.
   */
  private final int convertConstantToIO(BIOPointInterface variable, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BWidget widget)
  {
    BINIManager[] niManagers = null;
    BIOPointInterface oldNICopy = null;
    int converterStatusCode = 0;
    boolean override = true;
    BIMacro BMacroContainer = (BIMacro)((BComplex)variable).getParent();
    BFacets proxyObjectFacets = proxyObject.getFacets();
    
    int control = controlFlag;
    converterStatusCode = BUtilityClass.getModelFactoryReference(BMacroContainer.getControllerModel()).getIOManager().handleConstantToIOConversion(variable, proxyObject, widget);
    
    niManagers = getNIManagers(BMacroContainer);
    // With a device present the creation loop is skipped and override stays true, so the follow-up
    // steps below run whatever the IO manager returned.
    if (BMacroContainer.getSpyder() == null) {
      // While controlFlag is set, the first manager is visited before the bound is checked.
      for (int index = 0; (index < niManagers.length) || ((control != 0) && (index == 0)); index++)
      {
        oldNICopy = (BIOPointInterface)niManagerPointsHashMap.get(niManagers[index].getPointBeanName());
        niManagers[index].ioCreated(variable, oldNICopy, BMacroContainer, widget);
        if (((override) && ((converterStatusCode == 0) || (BUtilityClass.isErrorCodeWarning(converterStatusCode))))) {
          override = true;
        }
        else {
          override = false;
        }
      }
    }
    // proxyObjectFacets was read before the IO manager ran, so the point ends with the proxy's
    // facets as they were on entry.
    variable.setInternalFacets(proxyObjectFacets);
    // On override, the FB input slot named by encodedStrings[18] is edited and compile status 3 is
    // set when a device exists.
    if (override)
    {
      String existingArgumentValue = encodedStrings[18];
      BUtilityClass.editFBInputSlot(variable, existingArgumentValue, null, true);
      if (BUtilityClass.deviceExists((BIMacro)((BComponent)variable).getParent())) {
        BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variable).getParent(), null, 3, null);
      }
    }
    return converterStatusCode;
  }
  
  private final int dispatchPointChange(BIOPointInterface variable, BIOPointInterface copyAsOutputPoint, Map niManagerPointsHashMap, BWidget widget)
  {
    int resultStatusCode = 0;
    boolean isVariablePointTypeChanged = false;
    BIMacro BMacroContainer = (BIMacro)((BComplex)variable).getParent();
    int control = controlFlag;
    
    if (variable.getInternalTypeOfObject().getOrdinal() != copyAsOutputPoint.getInternalTypeOfObject().getOrdinal()) {
      isVariablePointTypeChanged = true;
    }
    if (((!isVariablePointTypeChanged) || (control != 0)) && (BUtilityClass.isPointIOType(variable.getInternalTypeOfObject()))) {
      isVariablePointTypeChanged = !((BComponent)variable).get(encodedStrings[8]).equivalent(((BComponent)copyAsOutputPoint).get(encodedStrings[8]));
    }
    
    try 
    {
      // 52 and 53 are the analog and digital output types.
      switch(variable.getInternalTypeOfObject().getOrdinal())
      {
        case 51:
          resultStatusCode = convertNOToIO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
          if (control == 0)
            break;
        case 53:
          resultStatusCode = dispatchInputChange(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
          if (control == 0)
            break;
        case 52:
          resultStatusCode = dispatchOutputChange(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
          break;
        default:
          break;
      }
    } catch (Exception e) {
      BUtilityClass.LOG.trace(e.getMessage(), e);
    }
    
    if ((isVariablePointTypeChanged) && (isNotErrorResult(BMacroContainer, resultStatusCode)))
    {
      BUtilityClass.setLibItemModifiedFlag((BILibItem)((BComponent)variable).getParent());
    }
    return resultStatusCode;
  }
  
  private final int dispatchOutputChange(BIOPointInterface variable, BIOPointInterface copyAsOutputPoint, Map niManagerPointsHashMap, BIMacro BMacroContainer, BWidget widget)
  {
    int converterStatusCode = 0;
    int control = controlFlag;
    
    switch (copyAsOutputPoint.getInternalTypeOfObject().getOrdinal())
    {
    case 51:
      converterStatusCode = convertIOToNO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
      break;
    case 52:
      converterStatusCode = convertAOToAO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
      if (control == 0)
       break;
    case 53:
      converterStatusCode = convertAOToDO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
      if (control == 0)
       break;
      converterStatusCode = convertIOToNO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
      break;
    default:
      break;
    }
    return converterStatusCode;
  }
  
  /**
   * Keeps an output analog. The IO manager runs only when the child named by encodedStrings[8]
   * changed, and the NI managers are notified either way. The method returns 0; the IO status only
   * gates the compile-status update.
   */
  private final int convertAOToAO(BIOPointInterface variableAO, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    boolean typeChange = false;
    int status = 0;
    typeChange = !((BComponent)variableAO).get(encodedStrings[8]).equivalent(((BComponent)proxyObject).get(encodedStrings[8]));
    try
    {
      BIOPointInterface OldCopy = (BIOPointInterface)((BComponent)variableAO).newCopy();
      BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
      
      // Both copies are taken before the IO manager changes the point, so notifyIOModified
      // receives the true old state.
      if (typeChange) 
      {
        status = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager().handleAOToAOConversion(variableAO, proxyObject, widget);
      }
      notifyIOModified(variableAO, OldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[30]).append(ex).toString());
    }
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    if ((typeChange) && (deviceExists) && (isNotErrorResult(macroContainer, status))) {
      BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableAO).getParent(), null, 1, null);
    }
    return 0;
  }
  
  private final int dispatchInputChange(BIOPointInterface variable, BIOPointInterface copyAsOutputPoint, Map niManagerPointsHashMap, BIMacro BMacroContainer, BWidget widget)
  {
    int converterStatusCode = 0;
    int control = controlFlag;
    
    switch (copyAsOutputPoint.getInternalTypeOfObject().getOrdinal())
    {
      case 51:
        converterStatusCode = convertIOToNO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
        break;
      case 53:
        converterStatusCode = convertDOToDO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
        if (control == 0)
         break;
      case 52:
        converterStatusCode = convertDOToAO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
        if (control == 0)
         break;
        converterStatusCode = convertIOToNO(variable, copyAsOutputPoint, niManagerPointsHashMap, BMacroContainer, widget);
        break;
      default:
        break;
    }
    return converterStatusCode;
  }

  /**
   * Converts unconditionally through the IO manager and notifies the NI managers. On a non-error
   * status with a device, compile status 3 is set, and the IO manager's status is returned.
   */
  private final int convertDOToAO(BIOPointInterface variableDI, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager();
    int status = 0;
    BIOPointInterface oldCopy = (BIOPointInterface)((BComponent)variableDI).newCopy();
    BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
    try
    {
      status = ioManager.handleDOToAOConversion(variableDI, proxyObject, widget);
      notifyIOModified(variableDI, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    }
    catch (Exception ex)
    {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[55]).append(ex).toString());
    }
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    if ((deviceExists) && (isNotErrorResult(macroContainer, status)))
    {
      BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableDI).getParent(), null, 3, null);
    }
    return status;
  }
  
  /**
   * Converts unconditionally and notifies the NI managers, then removes the property named by
   * encodedStrings[59] from an output point and, on success with a device, sets compile status 3.
   * The method returns 0 whatever the status.
   */
  private final int convertAOToDO(BIOPointInterface variableAO, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    int status = 0;
    BIOPointInterface oldCopy = (BIOPointInterface)((BComplex)variableAO).newCopy();
    try
    {
      BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager();
      BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
      status = ioManager.handleAOToDOConversion(variableAO, proxyObject, widget);
      notifyIOModified(variableAO, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
      if (((variableAO instanceof BOutputPoint)) && (((BOutputPoint)variableAO).get(encodedStrings[59]) != null)) {
        ((BOutputPoint)variableAO).remove(encodedStrings[59]);
      }
      boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
      if ((deviceExists) && (isNotErrorResult(macroContainer, status))) {
        BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableAO).getParent(), null, 3, null);
      }
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[72]).append(ex).toString());
    }
    return 0;
  }

  /**
   * The point's facets are set back to the old copy's while the NI managers run, so each manager
   * builds its old configuration from those facets, and the new facets are applied at the end. A
   * manager builds the old configuration only while status is 0 or a warning; otherwise the value
   * from an earlier manager, or null, is passed to ioModified.
   */
  private final void notifyIOModified(BIOPointInterface variableIO, BIOPointInterface oldCopy, BIOPointInterface newCopy, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget, int status)
  {
    variableIO.setInternalFacets(oldCopy.getFacets());
    BFacets proxyObjectFacets = newCopy.getFacets();
    BIOPointInterface oldCopyNew = null;
    BINIManager[] niManagers = getNIManagers(macroContainer);
    for (int index = 0; index < niManagers.length; index++)
    {
      if ((status == 0) || (BUtilityClass.isErrorCodeWarning(status))) {
        oldCopyNew = niManagers[index].getObjectConfiguration(macroContainer, null, oldCopy);
      }
      niManagers[index].ioModified(variableIO, oldCopyNew, (BIOPointInterface)niManagerPointsHashMap.get(niManagers[index].getPointBeanName()), macroContainer, widget);
    }
    variableIO.setInternalFacets(proxyObjectFacets);
  }

  /**
   * Keeps an output digital. The IO manager runs only when the child named by encodedStrings[8]
   * changed, the NI managers are notified either way, and the method returns 0.
   */
  private final int convertDOToDO(BIOPointInterface variableDI, BIOPointInterface proxyObject, Map niManagerPointsHashMap, BIMacro macroContainer, BWidget widget)
  {
    boolean typeChange = false;
    String controlString = encodedStrings[8];
    typeChange = !((BComponent)variableDI).get(controlString).equivalent(((BComponent)proxyObject).get(controlString));
    BIOPointInterface oldCopy = (BIOPointInterface)((BComponent)variableDI).newCopy();
    BIOPointInterface newCopy = (BIOPointInterface)((BComplex)proxyObject).newCopy();
    int status = 0;
    if (typeChange)
    {
      BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroContainer.getControllerModel()).getIOManager();
      status = ioManager.handleDOToDOConversion(variableDI, proxyObject, widget);
    }
    notifyIOModified(variableDI, oldCopy, newCopy, niManagerPointsHashMap, macroContainer, widget, status);
    boolean deviceExists = BUtilityClass.deviceExists(macroContainer);
    if ((deviceExists) && (isNotErrorResult(macroContainer, status)) && (typeChange))
    {
      BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)variableDI).getParent(), null, 1, null);
    }
    return 0;
  }
    static Class extraLoadedClass;

    /**
     * Every NI manager edits its network object to the new type, and the last manager's status is
     * kept. If that status is not an error, the IO manager converts the point and its status
     * replaces the managers'. Exceptions are traced and the status reached so far is returned.
     */
    private final int convertIOToNO(BIOPointInterface point, BIOPointInterface newPoint, Map pointMap, BIMacro macro, BWidget widget) {
        int status = 0;
        try {
            BIOPointInterface pointCopy = (BIOPointInterface) ((BComplex) point).newCopy();
            BINIManager[] niManagers = getNIManagers(macro);
            for (int i = 0; i < niManagers.length; i++) {
                BINIManager manager = niManagers[i];
                status = manager.editNetworkObject(point, (BComponent) pointMap.get(manager.getPointBeanName()),
                        newPoint.getInternalTypeOfObject(), false);
            }
            if (isConversionAllowed(macro, status)) {
                status = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager()
                        .handleIOToNOConversion(point, newPoint, widget);
            }
            // The property named by encodedStrings[59] is removed from an output point whatever
            // the status.
            if (point instanceof BOutputPoint && ((BOutputPoint) point).get(encodedStrings[59]) != null) {
                ((BOutputPoint) point).remove(encodedStrings[59]);
            }
            boolean deviceExists = BUtilityClass.deviceExists(macro);
            // On success the FB output slot named by encodedStrings[57] is edited and compile
            // status 3 is set when a device exists.
            if (isConversionAllowed(macro, status)) {
                BUtilityClass.editFBOutputSlot(point, encodedStrings[57]);
                if (deviceExists) {
                    BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) point).getParent(),
                            null, 3, null);
                }
            }
            return status;
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[58]).append(e).toString());
        }
        return status;
    }

    /**
     * The NI managers edit with suppress set to true, and the IO manager then converts the point
     * regardless of their status. The new point's facets are read at entry and applied at the end.
     */
    private final int convertNOToIO(BIOPointInterface point, BIOPointInterface newPoint, Map pointMap, BIMacro macro, BWidget widget) {
        int status = 0;
        try {
            BINIManager[] niManagers = getNIManagers(macro);
            BFacets facets = newPoint.getFacets();
            for (int i = 0; i < niManagers.length; i++) {
                BINIManager manager = niManagers[i];
                status = manager.editNetworkObject(point, (BComponent) pointMap.get(manager.getPointBeanName()),
                        newPoint.getInternalTypeOfObject(), true);
            }
            status = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager()
                    .handleNOToIOConversion(point, newPoint, widget);
            // With no device, each NI manager is told an IO point was created while the IO status
            // is 0 or a warning.
            if (macro.getSpyder() == null) {
                for (int i = 0; i < niManagers.length; i++) {
                    if (status == 0 || BUtilityClass.isErrorCodeWarning(status)) {
                        niManagers[i].ioCreated(point,
                                (BIOPointInterface) pointMap.get(niManagers[i].getPointBeanName()), macro, widget);
                    }
                }
            }
            point.setInternalFacets(facets);
            if (BUtilityClass.deviceExists(macro) && isConversionAllowed(macro, status)) {
                BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) point).getParent(),
                        null, 3, null);
            }
            return status;
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[98]).append(e).toString());
        }
        return status;
    }

    /**
     * Adds the model's resource manager under encodedStrings[9] with flag 65540 only when the
     * logic has none. Failures are logged at error level, unlike most of this class, which only
     * traces.
     */
    public static final void restoreResourceManager(BApplicationLogic logic) {
        try {
            BObject resourceManager = (BObject) BUtilityClass.getModelFactoryReference(logic.getControllerModel())
                    .getResourceManager();
            if (resourceManager != null && logic.get(encodedStrings[9]) == null) {
                logic.add(encodedStrings[9], (BValue) resourceManager, 65540, null);
            }
        } catch (Exception e) {
            BUtilityClass.LOG.error(new StringBuffer(encodedStrings[74]).append(e).toString());
        }
    }

    /**
     * Ignores components whose parent is not a macro, and returns early for application logic
     * roots that are neither logic-loaded nor loaded. For this module's own types,
     * BHoneywellComponent blocks have their slots cleaned and are reported to the managers;
     * applications, macros, input points and output points go to their handlers. The finally block
     * clears the cut/paste marker in every case.
     */
    public void componentStarted(BValue value) {
        try {
            BComplex parent = ((BComponent) value).getParent();
            if (parent instanceof BIMacro) {
                BIMacro macro = (BIMacro) parent;
                BIMacro rootMacroItem = BUtilityClass.getRootMacroItem(macro);
                BApplicationLogic logic = null;
                if (rootMacroItem instanceof BApplicationLogic) {
                    logic = (BApplicationLogic) rootMacroItem;
                }
                if (logic != null && !logic.isLogicLoaded() && !logic.isLoaded()) {
                    return;
                }
                String typeSpec = value.getType().toString();
                // The module name is the part of the type spec before ':'; only types whose module
                // equals this class's module are handled further below.
                String moduleName = typeSpec.substring(0, typeSpec.indexOf(":"));
                // While the macro's started-flag status is 4, a component without the property
                // encodedStrings[6] is renamed to a unique name among its siblings.
                if (4 == BUtilityClass.getStartedFlagStatus(macro) && ((BComponent) value).get(encodedStrings[6]) == null) {
                    ensureUniqueName(value, parent);
                }
                // only components of this module are handled
                if (moduleName.compareToIgnoreCase(TYPE.getModule().getModuleName()) == 0) {
                    if (value instanceof BHoneywellComponent) {
                        cleanSlots((BComponent) value);
                        // Setpoint calculators are reported to every NI manager before the FB
                        // manager sees them.
                        if (value instanceof BTemperatureSetpointCalculator) {
                            BINIManager[] niManagers = getNIManagers(macro);
                            for (int i = 0; i < niManagers.length; i++) {
                                niManagers[i].fbStarted(value);
                            }
                        }
                        // Status 2 on the parent returns here, before the FB manager is told about
                        // the block.
                        if (2 == BUtilityClass.getStartedFlagStatus((BIMacro) ((BComponent) value).getParent())) {
                            return;
                        }
                        BUtilityClass.getModelFactoryReference(rootMacroItem.getControllerModel()).getFBManager()
                                .fbStarted(rootMacroItem, (BComponent) value);
                    } else if (value.getType().getTypeName().compareToIgnoreCase(encodedStrings[2]) == 0
                            && value instanceof BISubApplication) {
                        startedForApplication(value);
                    } else if (value.getType().getTypeName().compareToIgnoreCase(encodedStrings[7]) == 0
                            && value instanceof BIMacro) {
                        startedForMacro(value);
                    } else if (value.getType().getTypeName().equalsIgnoreCase(encodedStrings[4])) {
                        inputPointStarted(value);
                    } else if (value.getType().getTypeName().equalsIgnoreCase(encodedStrings[3])) {
                        outputPointStarted(value);
                    }
                    if (value instanceof BComponent) {
                        clearCutPasteHandlingObjects((BComponent) value);
                    }
                }
            }
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[5]).append(e).toString());
        } finally {
            if (value instanceof BComponent) {
                clearCutPasteHandlingObjects((BComponent) value);
            }
        }
    }

    /**
     * The component's own slot is taken out of the sibling list so its current name does not clash
     * with itself. The generator proposes the first name unique among the others, and the property
     * is renamed only when that proposal differs ignoring case.
     */
    private final void ensureUniqueName(BValue value, BComplex parent) {
        String name = value.asComponent().getName();
        Slot[] slots = parent.getSlotsArray();
        Array siblingSlots = new Array(slots);
        siblingSlots.remove(parent.getSlot(name));
        String uniqueName = (String) new BUniqueNameGenerator(siblingSlots, name, 0, false).generateUniqueNameSet().get(0);
        if (!uniqueName.equalsIgnoreCase(name)) {
            Property property = parent.getProperty(name);
            ((BComponent) parent).rename(property, uniqueName);
        }
    }

    /**
     * Constants get their facets completed. nvi and nci points are reported as started to each NI
     * manager. ai and di points are started in the IO manager and then registered with the NI
     * managers and terminal details. Each branch traces its own failures.
     */
    private final void inputPointStarted(BValue value) {
        BIMacro macro = (BIMacro) ((BComplex) value).getParent();
        BIOPointInterface point = (BIOPointInterface) value;
        if (BXL10NextGenPointType.xl10_constant == point.getInternalTypeOfObject()) {
            try {
                constantStarted(value);
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[40]).append(e).toString());
            }
        } else if (BXL10NextGenPointType.xl10_nvi == point.getInternalTypeOfObject()) {
            try {
                BINIManager[] niManagers = getNIManagers(macro);
                for (int i = 0; i < niManagers.length; i++) {
                    niManagers[i].niObjectStarted(value);
                }
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[39]).append(e).toString());
            }
        } else if (BXL10NextGenPointType.xl10_nci == point.getInternalTypeOfObject()) {
            try {
                BINIManager[] niManagers = getNIManagers(macro);
                for (int i = 0; i < niManagers.length; i++) {
                    niManagers[i].niObjectStarted(value);
                }
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[42]).append(e).toString());
            }
        } else if (BXL10NextGenPointType.xl10_ai == point.getInternalTypeOfObject()
                || BXL10NextGenPointType.xl10_di == point.getInternalTypeOfObject()) {
            try {
                BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager().ioStarted(value, null);
                // A point marked as a move within the same application stops after the IO start
                // and skips the creation calls.
                if (isCutPasteOnSameControllerApplication((BComplex) value) != null) {
                    return;
                }
                BComponent cutPasteInfo = (BComponent) ((BComponent) value).get(encodedStrings[8]);
                // Creation runs only when the child named by encodedStrings[8] is absent or lacks
                // the property encodedStrings[6].
                if (cutPasteInfo == null || cutPasteInfo.get(encodedStrings[6]) == null) {
                    // The facets are saved before ioCreated and written back after, so the NI
                    // managers' calls do not leave the point with different facets.
                    BFacets facets = point.getFacets();
                    BINIManager[] niManagers = getNIManagers(macro);
                    for (int i = 0; i < niManagers.length; i++) {
                        niManagers[i].ioCreated((BIOPointInterface) value, null, macro, null);
                    }
                    point.setInternalFacets(facets);
                    // The terminal entry is deleted by name and added again, so it always reflects
                    // the current point.
                    BTerminalDetails details = getTerminalDetails(macro);
                    if (details != null) {
                        details.deleteIOTerminal(((BComponent) point).getName());
                        details.addIOTerminal(point);
                    }
                }
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[41]).append(e).toString());
            }
        }
    }

    /**
     * Builds a complete facet set for a new constant, unless it carries the cut/paste marker. Each
     * of six entries is kept from the point's facets when present and otherwise filled with a
     * default from the string table. Each NI manager then builds internal facets for a constant; a
     * non-null result is set, and a null result falls back to the merged facets.
     */
    private final void constantStarted(BValue value) {
        try {
            if (isCutPasteOnSameControllerApplication((BComponent) value) == null) {
                try {
                    BFacets facets = ((BInputPoint) value).getFacets();
                    String textValue = null;
                    BUnit unit = null;
                    String firstFloatText = null;
                    String secondFloatText = null;
                    String otherText = null;
                    String unitName = null;
                    if (facets != null) {
                        // One try covers all six reads, so a missing entry makes the next toString
                        // throw; that entry and every one after it take their defaults, even when
                        // later ones are present.
                        try {
                            textValue = facets.get(encodedStrings[19]).toString();
                            unitName = facets.get(encodedStrings[143]).toString();
                            unit = (BUnit) facets.get(encodedStrings[144]);
                            firstFloatText = facets.get(encodedStrings[147]).toString();
                            secondFloatText = facets.get(encodedStrings[141]).toString();
                            otherText = facets.get(encodedStrings[140]).toString();
                        } catch (Exception e) {
                            // missing entries fall back to the defaults below
                        }
                    }
                    BUnit defaultUnit = BUtilityClass.getUnit(encodedStrings[137]);
                    if (textValue == null) {
                        // BFacets.make(a, b) merges b into a, so each step adds or replaces
                        // exactly one key.
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[19], encodedStrings[139]));
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[19], textValue));
                    }
                    if (unitName == null) {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[143], encodedStrings[137]));
                        unitName = encodedStrings[137];
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[143], unitName));
                    }
                    if (unit == null) {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[144], defaultUnit));
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[144], unit));
                    }
                    if (firstFloatText == null) {
                        // BFloat.make parses the text; a value that is not numeric throws, and the
                        // whole method then ends in the trace below without setting any facets.
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[147], BFloat.make(encodedStrings[142])));
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[147], BFloat.make(firstFloatText)));
                    }
                    if (secondFloatText == null) {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[141], BFloat.make(encodedStrings[135])));
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[141], BFloat.make(secondFloatText)));
                    }
                    if (otherText == null) {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[140], encodedStrings[138]));
                    } else {
                        facets = BFacets.make(facets, BFacets.make(encodedStrings[140], otherText));
                    }
                    Class elementClass = BApplicationManager.arrayElementClass;
                    if (elementClass == null) {
                        elementClass = loadClass(encodedStrings[20], false);
                        BApplicationManager.arrayElementClass = elementClass;
                    }
                    Array values = new Array(elementClass);
                    values.add(BInteger.make(0));
                    // The category is looked up from the resolved unit name, which is the default
                    // when the point had none.
                    String categoryName = spyderUnits.getCategoryByUnitName(unitName).getName();
                    BIMacro parent = (BIMacro) ((BComplex) value).getParent();
                    BINIManager[] niManagers = parent.getApplicationManager().getNIManagers(parent);
                    // The enum information, when the point has any, is passed inside a holder
                    // component under encodedStrings[145].
                    BEnumUtil enumUtil = BUtilityClass.getEnumUtilForPoint((BIOPointInterface) value);
                    BComponent enumHolder = new BComponent();
                    if (enumUtil != null) {
                        enumHolder.add(encodedStrings[145], enumUtil);
                    }
                    // With several managers every result is set in turn, so the last manager's
                    // facets remain.
                    for (int i = 0; i < niManagers.length; i++) {
                        BFacets internalFacets = niManagers[i]
                                .createInternalDataTypeFacets(BXL10NextGenPointType.xl10_constant, categoryName, unitName, null,
                                textValue, 0, values, enumHolder);
                        if (internalFacets != null) {
                            ((BInputPoint) value).setInternalFacets(internalFacets);
                        } else if (facets != null) {
                            ((BInputPoint) value).setInternalFacets(facets);
                        }
                    }
                    return;
                } catch (Exception e) {
                    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[136]).append(e).toString());
                }
            }
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[146]).append(e).toString());
        }
    }

    /**
     * nvo points are reported to the NI managers. ao and do points are started in the IO manager
     * and, like inputs, registered with the NI managers and terminal details. Marked or already
     * configured ao and do points return early; every other point, including nvo, then has its
     * memory recalculated as an added block unless the macro's started status is 2.
     */
    private final void outputPointStarted(BValue value) {
        BIMacro macro = (BIMacro) ((BComplex) value).getParent();
        BIOPointInterface point = (BIOPointInterface) value;
        if (BXL10NextGenPointType.xl10_nvo == point.getInternalTypeOfObject()) {
            try {
                BINIManager[] niManagers = getNIManagers(macro);
                for (int i = 0; i < niManagers.length; i++) {
                    niManagers[i].niObjectStarted(value);
                }
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[38]).append(e).toString());
            }
        } else if (BXL10NextGenPointType.xl10_ao == point.getInternalTypeOfObject()
                || BXL10NextGenPointType.xl10_do == point.getInternalTypeOfObject()) {
            try {
                BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager()
                        .ioStarted(value, null);
                if (isCutPasteOnSameControllerApplication((BComplex) value) != null) {
                    return;
                }
                BComponent cutPasteInfo = (BComponent) ((BComponent) value).get(encodedStrings[8]);
                // An ao or do point whose child named by encodedStrings[8] already carries
                // encodedStrings[6] returns through the else branch and skips the memory step.
                if (cutPasteInfo == null || cutPasteInfo.get(encodedStrings[6]) == null) {
                    BFacets facets = point.getFacets();
                    BINIManager[] niManagers = getNIManagers(macro);
                    for (int i = 0; i < niManagers.length; i++) {
                        niManagers[i].ioCreated((BIOPointInterface) value, null, macro, null);
                    }
                    point.setInternalFacets(facets);
                    BTerminalDetails details = getTerminalDetails(macro);
                    if (details != null) {
                        details.deleteIOTerminal(((BComponent) point).getName());
                        details.addIOTerminal(point);
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[37]).append(e).toString());
            }
        }
        // Failures in the branches above are only traced, so the memory step still runs after
        // them.
        BIPointResourceManager pointResourceManager = BUtilityClass.getModelFactoryReference(macro.getControllerModel())
                .getPointResourceManager();
        if (2 != BUtilityClass.getStartedFlagStatus(macro)) {
            pointResourceManager.calculateAndSetMemory((BComponent) value, null, null, null, null, macro,
                    BLogicModifiedEnum.xl10_AdditionOfBlock, null);
        }
    }

    /**
     * Looks at the parent of the root macro: only a device parent holds terminal details, read
     * from the property encodedStrings[102]. A null macro, a parent that is not a device, or a
     * missing slot gives null.
     */
    private final BTerminalDetails getTerminalDetails(BIMacro macro) {
        if (macro == null) {
            return null;
        }
        BTerminalDetails details = null;
        BComponent parent = (BComponent) ((BComponent) BUtilityClass.getRootMacroItem(macro)).getParent();
        if (parent instanceof ISpyderDevice) {
            try {
                details = (BTerminalDetails) parent.get(encodedStrings[102]);
            } catch (NoSuchSlotException e) {
                return null;
            }
        }
        return details;
    }

    /**
     * This method is being called when any of the component is being stopped from the station tree
     * @param value - <code>type</code> is an BValue value.
     */

    public void componentStopped(BValue value)
    {
    	// Finds the nearest macro above the component. For this module's types, blocks tell the FB
    	// manager unless marked and then return; input and output points go to
    	// componentStoppedForPoint with that macro's resource manager; applications and macros do
    	// nothing. Failures are traced.
    	try
    	{

    		BIMacro macroFile = null;
    		if(macroFile == null)
    				macroFile = (BIMacro)getEnclosingMacro((BComponent)value);

    		BIResourceManager resourceManagerObject = null;
    		resourceManagerObject	= macroFile.getResourceManagerObject();

    		value.getType().getTypeName();
    		String typeStr = value.getType().toString();
    		// The module name is the part of the type spec before ':'.
    		String str=typeStr.substring(0,(typeStr.indexOf(":")));

    		//If the deleted file is Honeywell object then only continue else don't try anything
    		if( str.compareToIgnoreCase(TYPE.getModule().getModuleName()) == 0 )
    		{
    			if( value instanceof BIHoneywellComponent ) //For all FB type components
    			{
    				//To exclude the cut paste function link stopped after the link created
    				if( isCutPasteOnSameControllerApplication((BComponent)value) == null )
    				{
    					BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getFBManager().fbStopped(value);
    				}
			        return ;
				}
			    if ((value.getType().getTypeName().compareToIgnoreCase(encodedStrings[2])==0)&&(value instanceof BISubApplication))
				{
				}
			    else if ((value.getType().getTypeName().compareToIgnoreCase(encodedStrings[7])==0)&&value instanceof BIMacro)
		        {
				}
				else if (value.getType().getTypeName().equalsIgnoreCase(encodedStrings[4])||value.getType().getTypeName().equalsIgnoreCase(encodedStrings[3]))
				/**
				 * Change the objects related point manager if the component that is stopped is point type object.
				 * This method would be called if the value is a point objects.
				 */
				{
					componentStoppedForPoint(value,resourceManagerObject);
				}

    		}
    	}
    	catch (Exception e)
    	{
    		BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[29]).append(e).toString());
    	}

    }

    /**
     * Informs the IO and network interface managers that a point has been stopped
     * and removes the memory counters of the links into it.
     * This is called mainly when the component is removed from the application.
     * @param value BValue
     * @param resourceManagerObject BIResourceManager
     */
    public void componentStoppedForPoint(BValue value, BIResourceManager resourceManagerObject)
    {
    	// IO points, unless marked as a same-application move, are reported to the IO manager and
    	// every NI manager, and their terminal entry is deleted by name; a marked point returns at
    	// once and skips the link cleanup. Network points get niObjectStopped on every NI manager.
    	// Then each link into the point is uncounted through deleteLinkRelatedMemoryCounters.
    	try
		{
    		BIOPointInterface point = (BIOPointInterface)value;
    		if(point != null)
    		{
    			if(BXL10NextGenPointType.xl10_ai == point.getInternalTypeOfObject() ||
    					BXL10NextGenPointType.xl10_di == point.getInternalTypeOfObject() ||
    					BXL10NextGenPointType.xl10_ao == point.getInternalTypeOfObject() ||
    					BXL10NextGenPointType.xl10_do == point.getInternalTypeOfObject())
    			{
    				try
    				{
    					BIMacro macroFile = null;
    		    		if(macroFile == null)
    		    				macroFile = (BIMacro)getEnclosingMacro((BComponent)value);
    		    		BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getIOManager();

    		    		String pointInstValue = null;
    		    		//Nothing is cleaned up for a cut and paste within the same controller
    		    		if(isCutPasteOnSameControllerApplication((BComplex)value) == null)
    		    		{
    	                    // The name is read before any manager runs, so the terminal entry is
    	                    // deleted under the name the point had when it stopped.
    	                    String pointID = ((BComponent)value).getName();
    	                    pointInstValue = pointID;
    	                    ioManager.ioStopped(value);
    	                    BINIManager[] niManagers = getNIManagers(macroFile);
                            for(int i = 0; i < niManagers.length; i++)
                            {
                            	niManagers[i].ioRemoved((BIOPointInterface)value, macroFile, null);
                            }
                            BTerminalDetails terminalDetails = getTerminalDetails(macroFile);
                            if (null != terminalDetails)
                            {
                            	terminalDetails.deleteIOTerminal(pointInstValue);
                            }
    		    		}
    		    		else
    		    		{
    		    			return;
    		    		}
    				}
  	            	catch(Exception e)
  	            	{
  	            		BUtilityClass.LOG.trace(encodedStrings[105],e);
  	            	}
    			}

    			else if((point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi) ||
    				(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)||
    				(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo))
    			{
    				BIMacro macroFile = null;
    	    		if(macroFile == null)
    	    				macroFile = (BIMacro)getEnclosingMacro((BComponent)value);
    				BINIManager[] niManagers = getNIManagers(macroFile);
					for(int i = 0; i < niManagers.length; i++)
					{
						niManagers[i].niObjectStopped(value);
					}
    			}
    		}
    		//Remove the memory counters of all links into this point
    		try
    		{
    			BComponent udtTO = (BComponent)value;
    			BLink[] allLinks = udtTO.getLinks();
    			for(int i = 0; i < allLinks.length; i++)
    			{
    				// Sources are resolved in the point's own space; a link whose source cannot be
    				// resolved ends the remaining cleanup in the silent catch.
    				BComponent actualFrom = (BComponent)allLinks[i].getSourceOrd().resolve(udtTO.getComponentSpace()).get();
    				deleteLinkRelatedMemoryCounters(allLinks[i], actualFrom,(BComponent)value);
    			}
    		}
    		catch(Exception ex){}

		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[106]).append(e).toString());
		}
    }


	/**
     * @param value
     * @return the macro to which this component is a child
     */
    private final BComponent getEnclosingMacro(BComponent value)
    {
    	// Climbs parents until a macro is found. With no macro above, the climb reaches a null
    	// parent and throws, which the callers' catch blocks trace.
    	BComponent macroFile = (BComponent) value.getParent();
    	while(!(macroFile instanceof BIMacro))
    		macroFile = (BComponent) macroFile.getParent();
    	return macroFile;
    }

    /**
     * Function that will be called after the creation of link at any level.
     * Updates the memory counters of the managers for the created link.
     *
     * @param conLink the link that has been created
     * @param fromT source component of the link
     * @param toT target component of the link
     * @return the result reported by the managers, 0 if nothing was reported
     */
    public int incrementLinkRelatedMemoryCounters(BLink conLink, BComponent fromT,BComponent toT){

        // Resolves the real source and target of a new link, either of which may be reached
        // through pass-through or container components. It then hands the link to whichever party
        // counts it: a special block at either end, the FB manager for block sources, the IO
        // manager for ai and di, NI managers for nvi and nci, or the point manager for constants.
        // The result is 0 unless one of them reports otherwise.
        int actualResult = 0;
        // fromT must sit directly in a macro; the root of that macro supplies every manager used
        // below.
        BIMacro macroFile = BUtilityClass.getRootMacroItem((BIMacro)fromT.getParent());

		// The notification flag is set before any check, so it is set even when resource checking
		// is off and nothing gets counted.
		macroFile.getResourceManagerObject().setNotificationFlag(1);
		BIFBManager fbManager = BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getFBManager();
		BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getIOManager();

		// With resource checking off no link is counted.
		if(!macroFile.getResourceManagerObject().getBResourceManagerChecking())
			return actualResult;

        //Links from io points are only counted when the parent application check passes
        if((fromT instanceof BIOPointInterface) && !isParentApplicationALCFF(fromT, (BIMacro)((BComponent)macroFile.getResourceManagerObject()).getParent()))
        {
			return actualResult;
        }

        Slot  fromSlot = null;
      	BComponent actualFrom = null;
        Slot  toSlot = null;
        BComponent actualTo = null;

	    // Source side: blocks and the listed input point kinds are their own real source, while
	    // other input points leave actualFrom null. Any other component is traced back through the
	    // first link into the link's source slot.
	    if(fromT instanceof BHoneywellComponent)
	    {
	    	fromT.loadSlots();
	    	fromSlot = conLink.getSourceSlot();
	  	    actualFrom = fromT;
	    }
	    else if(fromT instanceof BInputPoint)
	    {
	    	//Only if it is applicaiton point then only check.. .
	    	if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)fromT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_di == ((BIOPointInterface)fromT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)fromT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)fromT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_constant == ((BIOPointInterface)fromT).getInternalTypeOfObject() )
	    	{
		    	fromT.loadSlots();
		    	fromSlot = conLink.getSourceSlot();
		  	    actualFrom = fromT;
	    	}
	    }
	    else
	    {
	    	fromT.loadSlots();
	    	Slot actual_FromSlot_0 = conLink.getSourceSlot();
	    	BLink[] sourceAllLinks = fromT.getLinks(actual_FromSlot_0);//Only the first link is used
	    	//getting the actual from BComponent from the link ord
	    	if(sourceAllLinks.length > 0)
	  	    	actualFrom = getActualSourceComponentType(sourceAllLinks[0], fromT,actual_FromSlot_0.getDefaultDisplayName(null));

	    	//Getting the actual from Slot from the link
	    	if(actualFrom != null && !(actualFrom instanceof BPassThru))
	  	    {
	    		// Only a real source that is not a pass-through gets a resolved slot. A
	    		// pass-through with nothing behind it counts as the source itself.
	    		String actualFromSlotName = getActualSourceSlotName(sourceAllLinks[0], fromT,actual_FromSlot_0.getDefaultDisplayName(null));
	    		actualFrom.loadSlots();
	    		fromSlot = actualFrom.getSlot(actualFromSlotName);
	    	}

	    	if(actualFrom == null && (fromT instanceof BPassThru))
	    	{
	    		fromSlot = actual_FromSlot_0;
	    		actualFrom = fromT;
	    	}
	    }


        // Target side mirrors the source: blocks and ao, do and nvo outputs are their own target,
        // and other components follow the first knob of the target slot.
        if(toT instanceof BHoneywellComponent)
	    {
    		toSlot = conLink.getTargetSlot();
      		actualTo = toT;
	    }
	    else if(toT instanceof BOutputPoint)
	    {
	    	if(BXL10NextGenPointType.xl10_ao == ((BIOPointInterface)toT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_do == ((BIOPointInterface)toT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_nvo == ((BIOPointInterface)toT).getInternalTypeOfObject() ){
	            toSlot = conLink.getTargetSlot();
	            actualTo = toT;
	    	}

	    }
	    else
	    {
	    	toT.loadSlots();
	    	// The knobs of the target slot lead onward; a chain that ends in a pass-through
	    	// returns without counting.
	    	Knob[] actualTargetKnob = toT.getKnobs(conLink.getTargetSlot());//Only the first knob is used
	    	if(actualTargetKnob.length > 0)
	    	{
		  	    //getting the actual from BComponent from the link ord
		    	actualTo = getActualTargetComponentType(actualTargetKnob[0], toT);
		    	if( actualTo == null && (toT instanceof BPassThru))
		    	{
		    		toSlot = conLink.getTargetSlot();
		    		actualTo = toT;
		    	}
		    	//Still if both the from and to is a passthru just exit...
		    	if(actualTo != null && (actualTo instanceof BPassThru))
			    	return actualResult;
	    	}

	        // The real target's slot is found by the name reached through the same first knob.
	        if(actualTo != null)
		  	{
		    	//Getting the actual from Slot from the link
		    	String actualToSlotName = getActualTargetSlotName(actualTargetKnob[0], toT);
		    	actualTo.loadSlots();
		    	toSlot =actualTo.getSlot(actualToSlotName);
		  	}
 	    }

        //Mark the wall module configuration of either end as link modified
        if(actualFrom != null && actualFrom instanceof BSBusWallModule)
        	((BSBusWallModule)actualFrom).getKFConfiguration().setKFLinkModified(true);
        if(actualTo != null && actualTo instanceof BSBusWallModule)
        	((BSBusWallModule)actualTo).getKFConfiguration().setKFLinkModified(true);

       if(actualTo != null && toSlot != null) //For links from passthru element af stop time we dont need to do anything
       {
    	   if(actualFrom != null && (actualFrom instanceof BPassThru))
    		   return actualResult;

    	   // Past this point both real ends and their slots are known.
    	   if(actualFrom != null && fromSlot != null)
    	   {
    		   //Links from io points are only counted when the parent application check passes
    		   if(actualFrom instanceof BIOPointInterface)
    		   {
    			   if(!isParentApplicationALCFF(actualFrom, (BIMacro)((BComponent)macroFile.getResourceManagerObject()).getParent()))
        			return actualResult;
    		   }

    		   actualFrom.loadSlots();
    		   actualTo.loadSlots();

		// For a link into a macro or pass-through, getAllValidLinks collects every block slot
		// reached downstream. Keys have the form slotName@handleOrd and are split at the first
		// '@'.
		if((toT instanceof BIMacro) || (toT instanceof BPassThru))
		{
			TreeMap map = new TreeMap();
			getAllValidLinks(toT, conLink.getTargetSlot(), map);
			if(map != null && map.size() > 0)
			{
				Iterator iterator = map.keySet().iterator();
			    while(iterator.hasNext())
			    {
			    	String linkDetails = (String) iterator.next();
			    	if(linkDetails != null)
			    	{
				    	String slotName = linkDetails.substring(0, linkDetails.indexOf("@"));
				    	BOrd linkOrd = BOrd.make(linkDetails.substring(linkDetails.indexOf("@")+1));
				    	if(linkOrd != null)
				    	{
				    		BComponent objj = (BComponent)linkOrd.resolve(toT.getComponentSpace()).get();
				    		if(objj != null && objj instanceof BHoneywellComponent)
							{
			    				objj.loadSlots();
			    				if(slotName != null)
			    				{
			    					Slot slot = ((BComponent)objj).getSlot(slotName);
									if(slot != null && actualFrom != null)
									{
										if(actualFrom instanceof BHoneywellComponent)
										{
											try
											{
												BFacets faircyyu = slot.getFacets();
												if(faircyyu != null)
												{
													String facetValue = faircyyu.gets(encodedStrings[25], null);
													if(facetValue != null)
													{
														// A block slot whose facet encodedStrings[25] is 1
														// or 2 and which has the user-defined-2 flag gets
														// flags 268435464, for block sources and for ai, di,
														// nvi and nci inputs alike.
														if(facetValue.equals("1")||
																facetValue.equals("2"))
														{
															if(Flags.isUserDefined2(((BComponent)objj),slot))
																((BComponent)objj).setFlags(slot,268435464);;
														}
													}
												}
											}
											catch(Exception facetError)
											{	BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[28]).append(facetError).toString()); }
										}
										else if(actualFrom instanceof BInputPoint)
										{
											if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)actualFrom).getInternalTypeOfObject()
							    					|| BXL10NextGenPointType.xl10_di == ((BIOPointInterface)actualFrom).getInternalTypeOfObject()
									    			|| BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)actualFrom).getInternalTypeOfObject()
									    			|| BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)actualFrom).getInternalTypeOfObject())
								    {
							        	try
										{
											BFacets faircyyu =  slot.getFacets();
											if(faircyyu != null)
											{
												String facetValue = faircyyu.gets(encodedStrings[25], null);
												if(facetValue != null)
												{
													if(facetValue.equals("1")||
															facetValue.equals("2"))
													{
														if(Flags.isUserDefined2(((BComponent)objj),slot))
															((BComponent)objj).setFlags(slot,268435464);;
													}
												}
											}
										}
										catch(Exception  facetError){	BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[27]).append(facetError).toString());	}
								    }
								    else if(BXL10NextGenPointType.xl10_constant == ((BIOPointInterface)actualFrom).getInternalTypeOfObject())
								    {
								    	try
										{
											BFacets faircyyu =  slot.getFacets();
											if(faircyyu != null)
											{
												String facetValue = faircyyu.gets(encodedStrings[25], null);
												if(facetValue != null)
												{
													// A constant source also accepts facet value 3. The
													// constant's value, its facet encodedStrings[19], is
													// checked by the resource manager against the slot's
													// previous value, which is read only when the slot
													// has user-defined-2. The slot gains flag 0x20000000
													// when it lacks user-defined-2, and its numeric
													// value is set from the constant's text, so a
													// constant reading 21.5 leaves the slot holding
													// 21.5.
													if(facetValue.equals("1")||
															facetValue.equals("2") ||
																facetValue.equals("3"))
													{
														String defaultValue = null;
														if(Flags.isUserDefined2(((BComponent)objj),slot))
															defaultValue = ((BDouble)((BStatusNumeric)(((BComponent)objj).get(slot.getName()))).getValueValue()).toString();
														String curvalue =((BIOPointInterface)actualFrom).getFacets().get(encodedStrings[19]).toString();
														macroFile.getResourceManagerObject().validateAndUpdateParamMap(defaultValue, curvalue, true);
														if(!Flags.isUserDefined2(((BComponent)objj),slot))
														{
															((BComponent)objj).setFlags(slot,((BComponent)objj).getFlags(slot) | 0x20000000);
														}
														((BStatusNumeric)(((BComponent)objj).get(slot.getName()))).setValueValue(BDouble.make(curvalue));
													}
												}
											}
										}
										catch(Exception  facetError){	BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[26]).append(facetError).toString());	}
								    }
								}
							}
						}
			    			}
			    		}
			    	}
			    }
			}
		}

    		   // From here fromT stands for the real source, so the type tests below look at it
    		   // rather than at any container.
    		   if(actualFrom != null)
    			   fromT = actualFrom;

    			// A special block at the source takes precedence over one at the target, and
    			// either ends the method with its own result.
    			if( actualFrom instanceof ISpecialBlock )
    			{
    				actualResult = ((ISpecialBlock)actualFrom).knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    				return actualResult;
    			}
    			if((actualTo != null) && (actualTo instanceof ISpecialBlock))
    			{
    				actualResult = ((ISpecialBlock)actualTo).linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);
    				return actualResult;
    			}
    			//Finally if we are not finding any specialBlock intities then just allow to update the connection to  FB manager...
    			if( fromT instanceof BHoneywellComponent ) //For all FB type components
    			{
    				// For a block source, a block target is told through linkAddedFrom with its
    				// result ignored; the returned value comes from knobAddedTo.
    				if( actualTo instanceof BHoneywellComponent ) //For all FB type components
    					fbManager.linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);//Link added from FB to FB
    				actualResult = fbManager.knobAddedTo(actualFrom, fromSlot, actualTo, toSlot); //Link added from FB to some slot
    				return actualResult;
    			}
    			if( fromT instanceof BInputPoint ) //For all Input type components
    			{
    				BIIOManager localIOManager = BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getIOManager();
    				// For ai and di sources the FB manager is asked first when the target is a
    				// block, and the IO manager only while the result is still 0.
    				if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)fromT).getInternalTypeOfObject())
    				{
    					if( actualTo instanceof BHoneywellComponent ) //For all FB type components
    						actualResult = fbManager.linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);//Link added from FB to FB

    					if(actualResult == 0)
    						actualResult = localIOManager.knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    					return actualResult;
    				}

    				if(BXL10NextGenPointType.xl10_di == ((BIOPointInterface)fromT).getInternalTypeOfObject())
    				{
    					if( actualTo instanceof BHoneywellComponent ) //For all FB type components
    						actualResult = fbManager.linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);//Link added from FB to FB

    					if(actualResult == 0)
    						actualResult = localIOManager.knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    					return actualResult;
    				}

    				if(BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)fromT).getInternalTypeOfObject())
    				{
    					if( actualTo instanceof BHoneywellComponent ) //For all FB type components
    						actualResult = fbManager.linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);//Link added from FB to FB

    					// For nvi and nci sources the NI managers are asked in turn and the first
    					// non-zero answer stops the loop; their answer replaces any FB manager
    					// result.
    					BINIManager[] niManagers = getNIManagers((BIApplication)macroFile);
    		            for(int i = 0; i < niManagers.length; i++)
    					{
    		            	actualResult = niManagers[i].knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    		            	if(actualResult != 0)
    		            		break;
    					}
    		            return actualResult;
    				}
    				if(BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)fromT).getInternalTypeOfObject())
    				{
    					if( actualTo instanceof BHoneywellComponent ) //For all FB type components
    						actualResult = fbManager.linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);//Link added from FB to FB

    					BINIManager[] niManagers = getNIManagers((BIApplication)macroFile);
    		            for(int i = 0; i < niManagers.length; i++)
    					{
    		            	actualResult = niManagers[i].knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    		            	if(actualResult != 0)
    		            		break;
    					}
    		            return actualResult;
    				}

    				/**For IO matrix - point manager objects
    				 * The from is also set for Point manager.
    				 */
    				if(BXL10NextGenPointType.xl10_constant == ((BIOPointInterface)fromT).getInternalTypeOfObject())//for point manager block
    				{
    					// For constants the point manager records the link, and the method returns
    					// the current result.
    					BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getPointManager().knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    				}
    			}
       	    }//End check for from not null
       	    else
       	    {
                // No real source or source slot: the resource manager gets a custom lease with
                // arguments 1 and 100, and its property encodedStrings[24] is removed when
                // present. The same happens further down when the target cannot be resolved.
                BComponent componentModel = (BComponent)macroFile.getResourceManagerObject();
				BUtilityClass.customLease(componentModel, 1, 100);
				if(componentModel.get(encodedStrings[24]) != null)
				{
					componentModel.remove(encodedStrings[24]);
				}
       	    }
       }
       else
       {
    	    BComponent componentModel = (BComponent)macroFile.getResourceManagerObject();
			BUtilityClass.customLease(componentModel, 1, 100);
			if(componentModel.get(encodedStrings[24]) != null)
			{
				componentModel.remove(encodedStrings[24]);
			}
       }
       return actualResult;
    }

  /**
   * On removal of a Link this method would be called
   *
   */
  public void deleteLinkRelatedMemoryCounters(BLink link, BComponent srcFB, BComponent targetFB)
  {
    // Wall modules at either end are marked link-modified before anything else, so that happens
    // even when resource checking is off. With checking on, the real source and target are
    // resolved as in incrementLinkRelatedMemoryCounters, and the removal goes to a special block
    // at the target or else at the source; otherwise it goes to the FB manager and, for input
    // sources, to the IO or NI managers.
    if (srcFB != null && srcFB instanceof BSBusWallModule)
    {
      ((BSBusWallModule) srcFB).getKFConfiguration().setKFLinkModified(true);
    }
    if (targetFB != null && targetFB instanceof BSBusWallModule)
    {
      ((BSBusWallModule) targetFB).getKFConfiguration().setKFLinkModified(true);
    }
    // srcFB must sit directly in a macro; its root macro supplies the managers.
    BIMacro macro = BUtilityClass.getRootMacroItem((BIMacro)srcFB.getParent());
    BIFBManager fbManager = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getFBManager();
    BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager();
    boolean isEngineeringOnline = macro.getResourceManagerObject().getBResourceManagerChecking();
    if (!isEngineeringOnline)
    {
      return;
    }
    // A link from an IO point that lies outside the application holding the resource manager is
    // not uncounted.
    if (srcFB instanceof BIOPointInterface
        && !isLinkRemovalAllowed(srcFB, (BIMacro) ((BComponent) macro.getResourceManagerObject()).getParent()))
    {
      return;
    }
    BComponent actualSrcFB = null;
    BComponent actualDestFb = null;
    Slot sourceSlot = null;
    Slot targetSlot = null;
    if (srcFB instanceof BHoneywellComponent)
    {
      srcFB.loadSlots();
      sourceSlot = srcFB.getSlot(link.getSourceSlotName());
      actualSrcFB = srcFB;
    }
    else if (srcFB instanceof BInputPoint)
    {
      if (BXL10NextGenPointType.xl10_ai == ((BIOPointInterface) srcFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_di == ((BIOPointInterface) srcFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) srcFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) srcFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_constant == ((BIOPointInterface) srcFB).getInternalTypeOfObject())
      {
        srcFB.loadSlots();
        sourceSlot = srcFB.getSlot(link.getSourceSlotName());
        actualSrcFB = srcFB;
      }
    }
    else
    {
      srcFB.loadSlots();
      // The slot is found by the link's source slot name, and the first link into it leads back to
      // the real source.
      Slot ss = srcFB.getSlot(link.getSourceSlotName());
      BLink sLinks[] = srcFB.getLinks(ss);
      BLink objLink = null;
      String sourceSlotName;
      if (sLinks.length > 0)
      {
        objLink = sLinks[0];
        actualSrcFB = getActualSourceComponentType(objLink, srcFB, ss.getDefaultDisplayName(null));
      }
      if (actualSrcFB == null && srcFB instanceof BPassThru)
      {
        sourceSlot = ss;
        actualSrcFB = srcFB;
      }
      // A chain that ends in a pass-through is not uncounted.
      if (actualSrcFB != null && actualSrcFB instanceof BPassThru)
      {
        return;
      }

      if (actualSrcFB != null)
      {
        actualSrcFB.loadSlots();
        sourceSlotName = getActualSourceSlotName(objLink, srcFB, ss.getDefaultDisplayName(null));
        if (sourceSlotName != null)
        {
          sourceSlot = actualSrcFB.getSlot(sourceSlotName);
        }
      }
    }
    if (actualSrcFB != null && actualSrcFB instanceof BSBusWallModule)
    {
      ((BSBusWallModule) actualSrcFB).getKFConfiguration().setKFLinkModified(true);
    }

    // Nothing is uncounted unless both a real source and its slot are known.
    if(actualSrcFB == null || sourceSlot == null)
    {
      return;
    }
    if (actualSrcFB instanceof BIOPointInterface
        && !isLinkRemovalAllowed(actualSrcFB, (BIMacro) ((BComponent) macro.getResourceManagerObject()).getParent()))
    {
      return;
    }
    String targetType = targetFB.getType().getTypeName();
    if (targetFB instanceof BHoneywellComponent)
    {
      targetSlot = targetFB.getSlot(link.getTargetSlotName());
      actualDestFb = targetFB;
    }
    else if (targetFB instanceof BOutputPoint)
    {
      // Only ao, do and nvo output points count as real targets; other output points leave the
      // target null and end the method.
      if (BXL10NextGenPointType.xl10_ao == ((BIOPointInterface) targetFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_do == ((BIOPointInterface) targetFB).getInternalTypeOfObject()
        || BXL10NextGenPointType.xl10_nvo == ((BIOPointInterface) targetFB).getInternalTypeOfObject())
      {
        targetSlot = targetFB.getSlot(link.getTargetSlotName());
        actualDestFb = targetFB;
      }
    }
    else
    {
      targetFB.loadSlots();
      Slot ts = targetFB.getSlot(link.getTargetSlotName());
      Knob knobs[] = targetFB.getKnobs(ts);
      Knob objKnob = null;
      if (knobs.length > 0)
      {
        objKnob = knobs[0];
        // The first knob of the target slot leads onward to the real target.
        actualDestFb = getActualTargetComponentType(objKnob, targetFB);
        if (actualDestFb == null && targetFB instanceof BPassThru)
        {
          targetSlot = ts;
          actualDestFb = targetFB;
        }
        if (actualDestFb != null && actualDestFb instanceof BPassThru)
        {
          return;
        }
      }
      if (actualDestFb != null)
      {
        String targetSlotName;
        targetSlotName = getActualTargetSlotName(objKnob, targetFB);
        actualDestFb.loadSlots();

        targetSlot = actualDestFb.getSlot(targetSlotName);
      }
    }
    if (actualDestFb != null && actualDestFb instanceof BSBusWallModule)
    {
      ((BSBusWallModule) actualDestFb).getKFConfiguration().setKFLinkModified(true);
    }
    if(actualDestFb == null || targetSlot==null)
    {
      return;
    }
    actualSrcFB.loadSlots();
    actualDestFb.loadSlots();

    if (actualSrcFB != null) {srcFB = actualSrcFB;}

    // A special block at the target takes the removal first, then one at the source. Only when
    // neither applies do the FB, IO and NI managers get their turn, and more than one of them can
    // be told.
    if (actualDestFb instanceof ISpecialBlock) {((ISpecialBlock)actualDestFb).linkRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);} else
    if (actualSrcFB instanceof ISpecialBlock) {((ISpecialBlock)actualSrcFB).knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);}
    else
    {
      if (actualDestFb instanceof BHoneywellComponent)
      {
        fbManager.linkRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
      }

      if (actualSrcFB instanceof BHoneywellComponent)
      {
          fbManager.knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
      }

      if (actualSrcFB instanceof BInputPoint)
      {
        if (BXL10NextGenPointType.xl10_ai == ((BIOPointInterface) actualSrcFB).getInternalTypeOfObject())
        {
          ioManager.knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
        }
        if (BXL10NextGenPointType.xl10_di == ((BIOPointInterface) actualSrcFB).getInternalTypeOfObject())
        {
          ioManager.knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
        }
        if (BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) actualSrcFB).getInternalTypeOfObject())
        {
          BINIManager[] niManagers = getNIManagers((BIApplication) macro);
          for (int i = 0; i < niManagers.length; i++)
          {
            niManagers[i].knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
          }
        }
        if (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) actualSrcFB).getInternalTypeOfObject())
        {
          BINIManager[] niManagers = getNIManagers((BIApplication) macro);
          for (int i = 0; i < niManagers.length; i++)
          {
            niManagers[i].knobRemovedFrom(actualSrcFB, sourceSlot, actualDestFb, targetSlot);
          }
        }
      }
    }
  }

  /**
   * Collects into validLinks every target slot reached through the knobs of curSlot that ends at a Honeywell component
   * or an output point. key = target slot name @ handle ord of the target component, value = Integer 1.
   */
  public static void getAllValidLinks(BComponent  curComp, Slot curSlot, TreeMap validLinks)
  {
    // Depth-first walk along the knobs of curSlot. A target that is neither a block nor an output
    // point is walked through recursively on its slot of the same name. Any other target is
    // recorded as slot@handleOrd mapped to 1 in the TreeMap, which keeps keys sorted and unique.
    // Example: a knob to PassThru.x whose own knob leads to Block.in1 yields one key, in1 followed
    // by '@' and Block's handle ord.
    if (curComp == null || validLinks == null || curSlot == null)
    {
      return;
    }

    BComponent curTrgt = null;
    Knob knobs[] = curComp.getKnobs(curSlot);
    String targetSlot = null;
    Slot trgtSlot = null;

    for (int i = 0; i < knobs.length; i++) // loop till no of knobs = link
    {
      curTrgt = (BComponent)knobs[i].getTargetOrd().resolve(curComp.getComponentSpace()).get();
      // loadSlots runs before getSlot so the name resolves on a target whose slots are not yet
      // loaded.
      curTrgt.loadSlots();
      targetSlot = knobs[i].getTargetSlotName();
      trgtSlot = curTrgt.getSlot(targetSlot);

      // if its not an Honeywell component or an Output, follow the links further
      if ((!(curTrgt instanceof BHoneywellComponent)) && (!(curTrgt instanceof BOutputPoint))   )
      {
        getAllValidLinks(curTrgt, trgtSlot, validLinks);
      }
      else
      {
        validLinks.put((targetSlot + '@' + curTrgt.getHandleOrd().toString()), BInteger.make(1));
        // With controlFlag set, the walk also continues past a recorded block or output point.
        if (BApplicationManager.controlFlag != 0)
        {
          getAllValidLinks(curTrgt, trgtSlot, validLinks);
        }
      }
    }

  }

  /**
   * This method checks for the Component being Deleted
   *
   */
public void checkComponentRemoved(Property p, BValue value, BComponent[]  inParams)
  {
    // parentMacro is the parent of the first array entry, not of value. Checks stop when resource
    // checking is off.
    BIMacro parentMacro = (BIMacro)((BComplex)inParams[0]).getParent();
    if(parentMacro!=null && parentMacro.getResourceManagerObject()!=null && !parentMacro.getResourceManagerObject().getBResourceManagerChecking())
    {
      return;
    }
    if (value instanceof BMacro)
    {
      BComponent tComp = (BComponent)value;
      // A macro carrying the cut/paste marker is skipped; otherwise every child component is
      // checked recursively with the children array as inParams.
      if(isCutPasteOnSameControllerApplication(tComp)!=null){}else
        {
        BComponent chComp[] = tComp.getChildComponents();

        for (int i = 0; i < chComp.length; i++)
        {
          checkComponentRemoved(tComp.getProperty(chComp[i].getName()), chComp[i], chComp);
        }
      }
      return;
    }
    if(value instanceof BApplication)
    {
      // An application reaching this test triggers setApplicationLogicAsPerModel on its parent
      // with the parent's controller model.
      setApplicationLogicAsPerModel(((BIMacro)((BComplex)value).getParent()).getControllerModel(), (BIApplication) ((BComplex)value).getParent());
      return;
    }
    if (value instanceof BInputPoint || value instanceof BOutputPoint)
    {
      if (((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai
        || ((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di
        || ((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao
        || ((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do)
      {
        // IO points go to the IO manager of the parent macro's model; network points go to each NI
        // manager.
        BIIOManager ioManager = BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel()).getIOManager();
        ioManager.checkComponentRemoved(p, value, inParams);
      }

      if (((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi
        || ((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo
        || ((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)
      {
        BINIManager[] niManagers = getNIManagers(parentMacro);
        for (int i = 0; i < niManagers.length; i++)
        {
          niManagers[i].checkComponentRemoved(parentMacro,value);
        }
      }
    }
  }

  /**
   * This method returns the Actual Source Component for Link Connections this methods accept the Link,Souce & Destination Components as parmeters.Anything that is not
   * "IO Point or Honeywell Component" is eliminated.
   *
   */
  public BComponent getActualSourceComponentType(BLink link, BComponent src, String DestinationPort)
  {
    // Follows a link back to its real source. An unresolvable source, or one in another
    // application, gives null; blocks and input points are returned as they are. For anything
    // else, it finds the knob whose target slot name equals DestinationPort and whose target is
    // src, then recurses on the links into that knob's source slot and returns the first real
    // source found.
    if (link != null && src != null)
    {
      BComponent tempSrc = null;
      try {
        tempSrc = (BComponent) link.getSourceOrd().resolve(src.getComponentSpace()).get();
      } catch (UnresolvedException ex)
      {
        return null;
      }

      if (tempSrc != null)
      {
        if(!isSourceAndTargetUnderSameApplication(tempSrc, src))
        {
          return null;
        }

        if (tempSrc instanceof BHoneywellComponent || tempSrc instanceof BInputPoint)
        {
          return tempSrc;
        }

        String srcSlotName = null;
        // The intermediate component is leased through BUtilityClass.customLease before its knobs
        // are read.
        BUtilityClass.customLease(tempSrc, 0, 1000L);

        Knob knbs[] = tempSrc.getKnobs();

        for (int i = 0; i < knbs.length; i++)
        {
          if (knbs[i].getTargetSlotName().equals(DestinationPort))
          {
            BComponent destComponent = (BComponent) knbs[i].getTargetOrd().resolve(tempSrc.getComponentSpace()).get();
            if (destComponent != null && src.equals(destComponent))
            {
              srcSlotName = knbs[i].getSourceSlotName();
              break;
            }
          }
        }
        if (srcSlotName != null)
        {
          Slot slt = tempSrc.getSlot(srcSlotName);
          if (slt != null)
          {
            BLink sLinks[] = tempSrc.getLinks(slt);
            if (sLinks.length > 0)
            {
              for (int i = 0; i < sLinks.length; i++)
              {
                BComponent rtnFbSrc = getActualSourceComponentType(sLinks[i], tempSrc, srcSlotName);
                if (rtnFbSrc != null)
                {
                  return rtnFbSrc;
                }
              }
              // With controlFlag set, no real source behind the links gives null at once.
              if (BApplicationManager.controlFlag != 0)
              {
                return null;
              }
            }
            else if (tempSrc.getType().getTypeName().equalsIgnoreCase(encodedStrings[119]))
            { return tempSrc; }
          }
        }
      }
    }
    return null;

  }

  /**
   * This methods returns the Original Source Component
   *
   */
  public BComponent getActualSourceComponent(BLink link, BComponent src, String DestinationPort)
  {
    // Returns the first real source as a component; sources in another application give null
    // without an exception.
    return ((BComponent) resolveActualSource(link, src, DestinationPort, 0, false));
  }

  /**
   * This methods returns the Original Source Component
   *
   */
  public BComponent getActualSourceComponent(BLink link, BComponent src, String DestinationPort, boolean throwExceptionWhenDifferentAppParentExists)
  {
    // Like the three-argument form, but with the flag set a source in another application throws a
    // localized exception instead of giving null.
    return ((BComponent) resolveActualSource(link, src, DestinationPort, 0, throwExceptionWhenDifferentAppParentExists));
  }

  /**
   * This methods returns the list of Actual Source Components
   */
  public List getActualSourceComponents(BLink link, BComponent src, String DestinationPort)
  {
    List rtnList = new ArrayList();
    // Collects every real source, not just the first, as components.
    collectActualSources(rtnList, link, src, DestinationPort, 0, false);
    return rtnList;
  }

  /***
   * This methods adds the list of Actual Source Components to the List passed
   */
  private final void collectActualSources(List rtnList, BLink link, BComponent src, String DestinationPort, int resolution, boolean throwExceptionWhenDifferentAppParentExists)
  {
    // Gathers every real source reached through fan-in: each link into the intermediate's slot is
    // followed. resolution 0 adds components and 1 adds source slot names. Sources in another
    // application are skipped, or throw a localized exception when asked to. DestinationPort is
    // not consulted.
    if (link == null || src == null)
    {
      return;
    }

    BComponent tempSrc = null;
    // Unlike getActualSourceComponentType, an unresolvable ord is not caught here, so its
    // exception reaches the caller.
    tempSrc = (BComponent) link.getSourceOrd().resolve(src.getComponentSpace()).get();
    if (tempSrc == null)
    {
      return;
    }

    if(!isSourceAndTargetUnderSameApplication(tempSrc, src))
    {
      if(throwExceptionWhenDifferentAppParentExists)
      {
        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
                BUtilityClass.lx.get(encodedStrings[99]));
      }
      return;
    }

    if ((tempSrc instanceof BHoneywellComponent) || (tempSrc instanceof BInputPoint) || (tempSrc instanceof BOutputPoint))
    {
      switch(resolution)
      {
        case 0:
          rtnList.add(tempSrc);
          break;
        case 1:
          rtnList.add(link.getSourceSlotName());
      }

      return;
    }

    String srcSlotName = null;

    // The intermediate is followed through the slot named by this link's source slot, which for a
    // macro is the slot that also receives the inner or outer link.
    srcSlotName = link.getSourceSlotName();
    if (srcSlotName != null)
    {
      Slot slt = tempSrc.getSlot(srcSlotName);
      if (slt != null)
      {
        BLink sLinks[] = tempSrc.getLinks(slt);
        if (sLinks.length > 0)
        {
          for (int i = 0; i < sLinks.length; i++)
          {
            collectActualSources(rtnList, sLinks[i], tempSrc, srcSlotName, resolution, throwExceptionWhenDifferentAppParentExists);
          }

          if (BApplicationManager.controlFlag != 0)
          {
            return;
          }

        }
        if (BApplicationManager.controlFlag != 0)
        {
          return;
        }
      }
    }

  }



  /***
   * This method returns the actual source or returns null in other case
   */
  private final Object resolveActualSource(BLink link, BComponent src, String DestinationPort, int resolution, boolean throwExceptionWhenDifferentAppParentExists)
  {
    // Returns the first real source found depth-first: the component for resolution 0, or the
    // link's source slot name for 1. Example: with Block1.out linked to PassThru.x and PassThru.x
    // linked to Block2.in, calling with the second link and Block2 resolves the pass-through,
    // follows the one link into x, and returns Block1 or out.
    if (link == null || src == null)
    {
      return null;
    }

    BComponent tempSrc = null;
    tempSrc = (BComponent) link.getSourceOrd().resolve(src.getComponentSpace()).get();
    if (tempSrc == null)
    {
      return null;
    }

    if(!isSourceAndTargetUnderSameApplication(tempSrc, src))
    {
      if(throwExceptionWhenDifferentAppParentExists)
      {
        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
                BUtilityClass.lx.get(encodedStrings[99]));
      }
      return null;
    }

    if ((tempSrc instanceof BHoneywellComponent) || (tempSrc instanceof BInputPoint) || (tempSrc instanceof BOutputPoint))
    {
      switch(resolution)
      {
        case 0:
          return tempSrc;
        case 1:
          return link.getSourceSlotName();
      }
      // Another resolution value on a real source gives null while controlFlag is 0; with it set,
      // the source is walked through like an intermediate.
      if(BApplicationManager.controlFlag == 0)
      {return null;}
    }

    String srcSlotName = null;

    srcSlotName = link.getSourceSlotName();
    if (srcSlotName != null)
    {
      Slot slt = tempSrc.getSlot(srcSlotName);
      if (slt != null)
      {
        BLink sLinks[] = tempSrc.getLinks(slt);
        if (sLinks.length > 0)
        {
          for (int i = 0; i < sLinks.length; i++)
          {
            Object rtnFbSrc = resolveActualSource(sLinks[i], tempSrc, srcSlotName, resolution, throwExceptionWhenDifferentAppParentExists);
            if (rtnFbSrc != null)
            {
              return rtnFbSrc;
            }
          }

          if(BApplicationManager.controlFlag != 0)
          {
            return null;
          }

        }
        if(BApplicationManager.controlFlag != 0)
        {
          return null;
        }
      }
    }

    return null;
  }

  /***
   * This methods gets the Actual Source Slot Name of the Link Connection
   *
   */
  public String getActualSourceSlotName(BLink link, BComponent src, String DestinationPort)
  {
    // Returns the real source's slot name through resolution 1.
    return (String) resolveActualSource(link, src, DestinationPort, 1, false);
  }

  /***
   * This methods returns the list of Actual Source Slot Names of the Link Connection
   *
   */
  public List getActualSourceSlotNames(BLink link, BComponent src, String DestinationPort)
  {
    List rtnList = new ArrayList();
    // Collects every real source's slot name through resolution 1.
    collectActualSources(rtnList, link, src, DestinationPort, 1, false);
    return rtnList;
  }

  /**
   * This methods gets the Destination Component of a Knob
   *
   */
  public BComponent getActualTargetComponent(Knob knob, BComponent prevComp)
  {
    // The first real target component reached through the knob.
    return ((BComponent) getActualTarget(knob, prevComp, 0));
  }

  /**
   * This method returns the Destination Slot Name of a Knob
   *
   */
  public String getActualTargetSlotName(Knob knob, BComponent prevComp)
  {
    // The slot name on the first real target reached through the knob.
    return ((String) getActualTarget(knob, prevComp, 1));
  }

  /***
   * This methods gets the list of Destination Target components for the Knob
   *
   */
  public List getActualTargetComponents(Knob knob, BComponent prevComp)
  {
    List rtnList = new ArrayList();
    // Every real target component reached through the knob and anything it leads through.
    getActualTarget(rtnList, knob, prevComp, 0);
    return rtnList;
  }

  /***
   * This methods gets the list of Destination Target slots for the Knob
   *
   */
  public List getActualTargetSlotNames(Knob knob, BComponent prevComp)
  {
    List rtnList = new ArrayList();
    // Every target slot name on real targets reached through the knob.
    getActualTarget(rtnList, knob, prevComp, 1);
    return rtnList;
  }

  /*
   * Follows the knob to its target and collects the real targets into the list,
   * walking on through components that are neither Honeywell blocks nor output points.
   * what == 0 collects the target components, what == 1 the target slot names.
   */
  public void getActualTarget(List actualTarget, Knob targetKnob, BComponent sourceComponent, int what)
  {
    // Both arguments are needed; the early return only covers the case where both are null.
    if ((null == targetKnob) && (null == sourceComponent)) {
      return;
    }
    BComponent targetObject = null;
    try {
      targetObject = (BComponent)targetKnob.getTargetOrd().resolve(sourceComponent.getComponentSpace()).get();
    } catch (UnresolvedException unresExcp) {
      return;
    }
    if (targetObject == null) {
      return;
    }
    // Targets in a different application from the source are dropped.
    if (!isSourceAndTargetUnderSameApplication(sourceComponent, targetObject))
      return;
    if (((targetObject instanceof BHoneywellComponent)) || ((targetObject instanceof BOutputPoint)))
    {
      if (what == 0) {
        actualTarget.add(targetObject);
      }
      else
      if (1 == what)
        actualTarget.add(targetKnob.getTargetSlotName());
      return;
    }
    String targetSlotString;
    if ((targetSlotString = targetKnob.getTargetSlotName()) == null) {
      return;
    }
    
    targetObject.loadSlots();
    // A non-terminal target is walked through the knobs of the slot that received this knob, so
    // every leaf of a fan-out is reached.
    Knob[] knobs = targetObject.getKnobs(targetObject.getSlot(targetSlotString));
    if (knobs.length > 0)
    {
      for (int i = 0; i < knobs.length; i++) {
        getActualTarget(actualTarget, knobs[i], targetObject, what);
      }
    }
  }
  
  /*
   * Returns the first real target reached through the knob: the component when what == 0,
   * the target slot name when what == 1, otherwise null.
   */
  public Object getActualTarget(Knob targetKnob, BComponent sourceComponent, int what)
  {
    // Returns the first real target found depth-first: the component for what 0, the slot name for
    // what 1, and null for any other value.
    if ((null == targetKnob) && (null == sourceComponent)) {
      return null;
    }
    BComponent targetObject = null;
    try {
      targetObject = (BComponent)targetKnob.getTargetOrd().resolve(sourceComponent.getComponentSpace()).get();
    } catch (UnresolvedException unresExcp) {
      return null;
    }
    if (targetObject == null) {
      return null;
    }
    if (!isSourceAndTargetUnderSameApplication(sourceComponent, targetObject))
      return null;
    if (((targetObject instanceof BHoneywellComponent)) || ((targetObject instanceof BOutputPoint)))
    {
      if (what == 0) {
        return targetObject;
      }
      if (1 == what) {
        return targetKnob.getTargetSlotName();
      }
      return null;
    }
    String targetSlotString;
    if ((targetSlotString = targetKnob.getTargetSlotName()) == null) {
      return null;
    }
    
    targetObject.loadSlots();
    Knob[] knobs = targetObject.getKnobs(targetObject.getSlot(targetSlotString));
    if (knobs.length > 0)
    {
      Object actualTarget = null;
      for (int i = 0; i < knobs.length; i++)
      { if (null != (actualTarget = getActualTarget(knobs[i], targetObject, what))) {
          return actualTarget;
        }
      }
    }
    return null;
  }
  
  /*
   * Returns the first Honeywell block or output point reached through the knob,
   * or an unlinked pass-thru component at the end of the chain.
   */
  public BComponent getActualTargetComponentType(Knob targetKnob, BComponent sourceComponent)
  {
    // Like getActualTarget with what 0, except that loadSlots runs before the application check,
    // the intermediate is leased before its knobs are read, and a pass-through with no onward
    // knobs is returned itself.
    if ((null == targetKnob) && (null == sourceComponent)) {
      return null;
    }
    BComponent targetObject = null;
    try {
      targetObject = (BComponent)targetKnob.getTargetOrd().resolve(sourceComponent.getComponentSpace()).get();
    } catch (UnresolvedException unresExcp) {
      return null;
    }
    if (targetObject == null) {
      return null;
    }
    targetObject.loadSlots();
    if (!isSourceAndTargetUnderSameApplication(sourceComponent, targetObject))
      return null;
    if (((targetObject instanceof BHoneywellComponent)) || ((targetObject instanceof BOutputPoint))) {
      return targetObject;
    }
    String targetSlotString;
    if ((targetSlotString = targetKnob.getTargetSlotName()) == null) {
      return null;
    }
    
    BUtilityClass.customLease(targetObject, 0, 1000L);
    Knob[] knobs = targetObject.getKnobs(targetObject.getSlot(targetSlotString));
    if (knobs.length > 0)
    {
      BComponent targetComponent = null;
      for (int i = 0; i < knobs.length; i++)
      { if (null != (targetComponent = getActualTargetComponentType(knobs[i], targetObject))) {
          return targetComponent;
        }
      }
    } else {
      if ((targetObject instanceof BPassThru)) {
        return targetObject;
      }
    }
    return null;
  }
  
  /*
   * Walks the links into the slot back to their sources and reports whether
   * a source component has more than one knob.
   */
  public boolean isSourceHavingMultipleKnobs(Slot slot, BComponent component)
  {
    // Walks back along links into the slot. The first link whose source resolves and has the named
    // slot decides: true if that source has more than one knob on any slot, otherwise the walk
    // recurses on that source's slot. Later links are not looked at, and errors give false.
    if ((null == slot) && (null == component)) {
      return false;
    }
    try
    {
      component.loadSlots();
      BLink[] linkArry = component.getLinks(slot);
      
      for (int i = 0; i < linkArry.length; i++) {
        BComponent bObj = (BComponent)linkArry[i].getSourceOrd().resolve(component.getComponentSpace()).get();
        String sourceSlot = linkArry[i].getSourceSlotName();
        if (null != bObj)
        {
          bObj.loadSlots();
          Slot slot1 = bObj.getSlot(sourceSlot);
          if (null == slot1)
          {
            continue;
          }
          // getKnobs() without a slot counts the knobs of every slot, so two knobs on different
          // slots already give true.
          if (bObj.getKnobs().length > 1)
            return true;
          return isSourceHavingMultipleKnobs(slot1, bObj);
        }
      }
    } catch (Exception excp) { BUtilityClass.LOG.trace(_strings[97] + excp); return false; }
    return false;
  }
  
  /*
   * Two components belong to the same application when their parents,
   * lifted out of any enclosing macros, are the same.
   */
  public boolean isSourceAndTargetUnderSameApplication(BComponent sourceObject, BComponent targetObject)
  {
    // Each side climbs from its parent while the next parent up is a macro, stopping at the
    // outermost component whose parent is not a macro. Example: a block in macro M in application
    // A, whose parent is a plain folder, stops at A when A is a macro; both ends under A then
    // compare equal.
    if ((null == sourceObject) || (null == targetObject)) {
      return false;
    }
    BComponent parent = (BComponent)sourceObject.getParent();
    BComponent parentTarget = (BComponent)targetObject.getParent();
    while ((parent.getParent() instanceof BIMacro)) {
      parent = (BComponent)parent.getParent();
    }
    while ((parentTarget.getParent() instanceof BIMacro)) {
      parentTarget = (BComponent)parentTarget.getParent();
    }
    // Components with no parent make the climb throw; callers pass components that sit in the
    // tree.
    if (!parent.equals(parentTarget))
      return false;
    return true;
  }
  
  public int linkAdded(BLink link, BComponent sourceComponent, BComponent targetComponent)
  {
    // Link added: counts the link and returns the managers' result.
    return incrementLinkRelatedMemoryCounters(link, sourceComponent, targetComponent);
  }
  
  public void linkRemoved(BLink link, BComponent sourceComponent, BComponent targetComponent)
  {
    // Link removed: uncounts the link.
    deleteLinkRelatedMemoryCounters(link, sourceComponent, targetComponent);
  }
  
  public int checkLinkAddedToComponent(BComponent targetComp, Slot sourceSlot, Slot targetSlot, BComponent sourceComp)
  {
    // The first argument is passed on as the link's source component and the last as its target,
    // whatever their names say.
    return checkLinkRelatedMemoryRequirements(targetComp, sourceSlot, targetSlot, sourceComp);
  }
  
  public boolean checkIfLinkIsFromInputSlot(BComponent component, Slot sourceSlot)
  {
    try
    {
      // A slot without the user-defined-1 flag is never an input slot. A component that is not a
      // BHoneywellComponent with that flag counts as one; for such a block, a facet
      // encodedStrings[25] equal, ignoring case, to _strings[54] exempts the slot. Errors give
      // false.
      if (!Flags.isUserDefined1(component, sourceSlot)) {
        return false;
      }
      if (!(component instanceof BHoneywellComponent)) {
        return true;
      }
      String dataEditable = sourceSlot.getFacets().gets(_strings[25], null);
      if ((dataEditable != null) && (dataEditable.equalsIgnoreCase(_strings[54]))) {
        return false;
      }
      return true;
    } catch (Exception ex) {}
    return false;
  }

  public int checkLinkRelatedMemoryRequirements(BComponent srcComp,
      Slot convertedSrcSlot, Slot convertedTarSlot, BComponent targetComp)
  {
    // _boolean is true while controlFlag is set; it changes several loop starts and branches
    // below.
    boolean _boolean = controlFlag != 0;

    // srcComp must sit directly in a macro, because its parent is used before any null check.
    BIMacro applicationManager = BUtilityClass.getRootMacroItem((BIMacro) srcComp.getParent());
    BComponent rootItemViews = (BComponent) applicationManager;

    BComplex complexrootItemViews = rootItemViews.getParent();

    // When the root's parent lacks the property encodedStrings[76],
    // BUtilityClass.isDownloadOrUploadInProgress is called on it; the result is not used here.
    if (complexrootItemViews != null
        && complexrootItemViews.get(encodedStrings[76]) == null)
    {
      BUtilityClass.isDownloadOrUploadInProgress((BComponent) complexrootItemViews);
    }

    BIFBManager fbManager = BUtilityClass.getModelFactoryReference(
        applicationManager.getControllerModel()).getFBManager();
    BIIOManager ioManager = BUtilityClass.getModelFactoryReference(
        applicationManager.getControllerModel()).getIOManager();

    BComponent applicationCont = (BComponent) srcComp.getParent();
    if (applicationCont instanceof BIMacro)
    {
      ((BIMacro) applicationCont).isInEngineeringMode(
          BLogicModifiedEnum.xl10_AdditionOfLink, null);
    }

    // With resource checking off every link is allowed and 0 is returned.
    if (!applicationManager.getResourceManagerObject().getBResourceManagerChecking())
    {
      return 0;
    }

    // Null components or slots give 9.
    if (srcComp == null || targetComp == null || convertedSrcSlot == null
        || convertedTarSlot == null)
    {
      return 9;
    }

    int linkPE_Flag = 0;

    // ------------------------------------------------------------------------------------
    // Macro Knob validations for PO, Constant and Limit exceeding
    // ------------------------------------------------------------------------------------
    if (targetComp instanceof BIMacro || targetComp instanceof BPassThru)
    {
      // For a macro or pass-through target, hasValidKnobs reports the first problem found as the
      // first entry of a TreeMap keyed slot@ord. Each known status sets its own text in
      // LINK_ERR_STR and returns 18.
      TreeMap hasValidKnobsCheckData = BUtilityClass.hasValidKnobs(targetComp,
          srcComp, convertedTarSlot, false, true);

      if (hasValidKnobsCheckData != null && hasValidKnobsCheckData.size() > 0)
      {
        int validKnobCheckStatus = Integer.parseInt(hasValidKnobsCheckData.values()
            .toArray()[0].toString());
        String macroKnobOrd = (String) hasValidKnobsCheckData.firstKey();
        if (BUtilityClass.CONSTANT_TO_CONNECTOR.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[82];
          return 18;
        }
        else if (BUtilityClass.CONNECTOR_TO_CONSTANT.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[93];
          return 18;
        }
        else if (BUtilityClass.HAS_MORE_LINKS.intValue() == validKnobCheckStatus)
        {
          // HAS_MORE_LINKS builds a message from the slot before '@' and the name of the component
          // at the ord after it, resolved relative to srcComp; with controlFlag set a fixed text
          // is used instead. Every path of this case returns 18.
          if (macroKnobOrd != null)
          {
            BOrd ord = BOrd.make(macroKnobOrd.substring(macroKnobOrd.indexOf("@") + 1));
            if (ord != null)
            {
              BComponent macro = (BComponent) ord.resolve(srcComp).get();
              String fromPoint = macroKnobOrd.substring(0, macroKnobOrd.indexOf("@"));
              if (macro != null && fromPoint != null)
              {
                LINK_ERR_STR = (new StringBuffer(encodedStrings[95])).append(
                    fromPoint).append(encodedStrings[89]).append(macro.getName())
                    .append(encodedStrings[85]).toString();
                if (_boolean)
                  LINK_ERR_STR = encodedStrings[75];
              }
              else
              {
                LINK_ERR_STR = encodedStrings[75];
              }
              if (_boolean)
                LINK_ERR_STR = encodedStrings[75];
            }
            else
            {
              LINK_ERR_STR = encodedStrings[75];
            }
            if (!_boolean)
              return 18;
          }
          LINK_ERR_STR = encodedStrings[75];
          return 18;
        }
        else if (BUtilityClass.INVALID_LINK_TO_IN_OUT.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[77];
          return 18;
        }
        else if (BUtilityClass.INVALID_KNOB_PO.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[87];
          return 18;
        }
        else if (BUtilityClass.INVALID_LINK_PO.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[91];
          return 18;
        }
        else if (BUtilityClass.MAXIMUM_KNOB_PO.intValue() == validKnobCheckStatus)
        {
          LINK_ERR_STR = encodedStrings[83];
          return 18;
        }

      }

    }

    // -------------------------------------------------------------------------------
    // Resolving the given slots to the actual source and target components and slots;
    // the given components can be points or other components
    // -------------------------------------------------------------------------------
    BComponent sourceComp = null;
    BComponent targetComp_ = null;
    Slot sourceSlot = null;
    Slot targetSlot = null;

    // Source resolution mirrors incrementLinkRelatedMemoryCounters, except that output points are
    // also their own source here.
    if ((srcComp instanceof BHoneywellComponent)
        || (srcComp instanceof BOutputPoint))
    {
      sourceComp = srcComp;
      sourceSlot = convertedSrcSlot;

    }
    else if (srcComp instanceof BInputPoint)
    {
      if (((BXL10NextGenPointType.xl10_ai == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
          || (BXL10NextGenPointType.xl10_di == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
          || (BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
          || (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
          || (BXL10NextGenPointType.xl10_constant == ((BIOPointInterface) srcComp).getInternalTypeOfObject())))
      {
        sourceSlot = convertedSrcSlot;
        sourceComp = srcComp;
      }
    }
    else
    {
      srcComp.loadSlots();
      BLink[] links = srcComp.getLinks(convertedSrcSlot);
      if (links.length > 0)
      {
        // The first link into the source slot leads back to the real source; a pass-through with
        // nothing behind it stands as the source.
        sourceComp = getActualSourceComponentType(links[0], srcComp,
            convertedSrcSlot.getDefaultDisplayName(null));
      }

      if (sourceComp != null && !(sourceComp instanceof BPassThru))
      {
        sourceComp.loadSlots();
        String sourceSlotName = getActualSourceSlotName(links[0], srcComp,
            convertedSrcSlot.getDefaultDisplayName(null));
        if (sourceSlotName != null)
        {
          sourceSlot = sourceComp.getSlot(sourceSlotName);
        }
      }

      if (sourceComp == null && srcComp instanceof BPassThru)
      {
        sourceComp = srcComp;
        sourceSlot = convertedSrcSlot;
      }
    }

    if (targetComp instanceof BHoneywellComponent)
    {
      targetComp_ = targetComp;
      targetSlot = convertedTarSlot;
    }
    else if (targetComp instanceof BOutputPoint)
    {
      // Only ao, do and nvo outputs count as real targets.
      if (((BXL10NextGenPointType.xl10_ao == ((BIOPointInterface) targetComp).getInternalTypeOfObject())
          || (BXL10NextGenPointType.xl10_do == ((BIOPointInterface) targetComp).getInternalTypeOfObject()) || (BXL10NextGenPointType.xl10_nvo == ((BIOPointInterface) targetComp).getInternalTypeOfObject())))
      {
        targetComp_ = targetComp;
        targetSlot = convertedTarSlot;
      }

      // A target slot on an output point whose name starts with encodedStrings[80] is refused with
      // 1, whatever kind of output it is.
      if (convertedTarSlot.getName().startsWith(encodedStrings[80]))
      {
        return 1;
      }
    }
    else
    {
      targetComp.loadSlots();

      Knob[] links = targetComp.getKnobs(convertedTarSlot);
      if (links.length > 0)
      {
        // The first knob of the target slot leads onward; a real target that is a pass-through
        // returns 0 at once.
        targetComp_ = getActualTargetComponentType(links[0], targetComp);
      }

      if (targetComp_ == null && targetComp instanceof BPassThru)
      {
        targetComp_ = targetComp;
        targetSlot = convertedTarSlot;
      }

      if (targetComp_ != null && targetComp_ instanceof BPassThru)
      {
        return 0;
      }

      if (targetComp_ != null)
      {
        String targetSlotName_ = getActualTargetSlotName(links[0], targetComp);
        targetComp_.loadSlots();
        targetSlot = targetComp_.getSlot(targetSlotName_);
      }
    }

    // If its not a typical source-target combination
    if (targetComp_ == null || targetSlot == null)
    {
      // 13 means no usable target and 11 no usable source; the target is checked first.
      return 13;
    }
    else if (sourceComp == null || sourceSlot == null)
    {
      return 11;
    }

    // The following restrictions apply only to configurable models.
    if (BUtilityClass.isConfigurableSpyderModel(applicationManager.getControllerModel()))
    {
      // -------------------------------------------------------------------------------------------------------------------
      // Follow single links back through pass-through, macro and application containers
      // -------------------------------------------------------------------------------------------------------------------

      if ((targetComp_ instanceof BHoneywellComponent || targetComp_ instanceof BOutputPoint)
          && (srcComp instanceof BPassThru || srcComp instanceof BMacro || srcComp instanceof BApplication))
      {
        // Walks back from a container source through single links. isPP alternates: on true the
        // current component is tested, on false its one link is followed to its source and slot. A
        // container on the way with more than one link into the slot is refused with 1 unless the
        // target slot is fan-in. The walk stops at a non-container or a slot without exactly one
        // link.
        BComponent tempComp1 = srcComp;
        Slot ppSlot = convertedSrcSlot;

        // with the control flag set, the first link is followed before any check
        boolean isPP = _boolean ? false : true;
        while (true)
        {
          if (isPP)
          {
            if (!(tempComp1 instanceof BPassThru || tempComp1 instanceof BMacro
                || tempComp1 instanceof BApplication)
                || tempComp1.getLinks(ppSlot).length != 1)
            {
              if (tempComp1.getLinks(ppSlot).length > 1
                  && !(Flags.isFanIn(targetComp_, convertedTarSlot)))
              {
                return 1;
              }
              break;
            }
            isPP = false;
          }
          else
          {
            // re-adjust ppSlot to link's source Slot
            BLink link = tempComp1.getLinks(ppSlot)[0];
            tempComp1 = (BComponent) link.getSourceOrd().resolve(
                srcComp.getComponentSpace()).get();
            ppSlot = tempComp1.getSlot(link.getSourceSlotName());
            isPP = true;
          }
        }
      }

      // -------------------------------------------------------------------------------------------------------------------
      if ((!(targetComp_ instanceof BHoneywellComponent)
          || !(targetComp_.getType().getTypeName().equals(encodedStrings[90]))
          || !(targetSlot.getName().equals(encodedStrings[81])))
          && ((srcComp instanceof BPassThru || srcComp instanceof BMacro || srcComp instanceof BApplication)))
      {

        // Unless the target is a block of type encodedStrings[90] on slot encodedStrings[81], a
        // container source is followed back while it has exactly one link in total. If that ends
        // at an ao point whose child encodedStrings[8] is a modulating output with id 1, read from
        // encodedStrings[84], and the last slot is encodedStrings[78] or encodedStrings[86], the
        // link is refused with 1.
        BComponent tempComp1 = srcComp;
        Slot ppSlot = null;
        String fromPoint = null;
        while (tempComp1 instanceof BPassThru || tempComp1 instanceof BMacro
            || tempComp1 instanceof BApplication)
        {
          if (tempComp1.getLinks().length == 1)
          {
            fromPoint = tempComp1.getLinks()[0].getSourceSlotName();
            tempComp1 = (BComponent) tempComp1.getLinks()[0].getSourceOrd().resolve(
                srcComp.getComponentSpace()).get();
            ppSlot = tempComp1.getSlot(fromPoint);
          }
          else
          {
            break;
          }

        }

        if (tempComp1 instanceof BOutputPoint)
        {
          BOutputPoint outputPoint = (BOutputPoint) tempComp1;
          if (outputPoint.getPointType().equals(BXL10NextGenPointType.xl10_ao))
          {
            BValue tempObjPO = outputPoint.get(encodedStrings[8]);
            if (tempObjPO instanceof BModulatingOutput)
            {
              BModulatingOutput tempPO_ = (BModulatingOutput) tempObjPO;
              int poId = ((BInteger) tempPO_.get(encodedStrings[84])).getInt();

              if (poId == 1)
              {
                if ((ppSlot.getName().equals(encodedStrings[78]))
                    || (ppSlot.getName().equals(encodedStrings[86])))
                {
                  return 1;
                }
              }
            }
          }

        }

      }

      // The matching case: that block type and slot as target, fed directly by such an ao point's
      // slot, is accepted at once with 0.
      if ((targetComp_ instanceof BHoneywellComponent
          && targetComp_.getType().getTypeName().equals(encodedStrings[90]) && targetSlot.getName().equals(encodedStrings[81]))
          && (sourceComp instanceof BOutputPoint))
      {
        BOutputPoint outputPoint = (BOutputPoint) sourceComp;
        if (outputPoint.getPointType().equals(BXL10NextGenPointType.xl10_ao))
        {
          BValue tempObjPO = outputPoint.get(encodedStrings[8]);
          if (tempObjPO instanceof BModulatingOutput)
          {
            BModulatingOutput tempPO_ = (BModulatingOutput) tempObjPO;
            int poId = ((BInteger) tempPO_.get(encodedStrings[84])).getInt();

            if (poId == 1)
            {
              if ((sourceSlot.getName().equals(encodedStrings[78]))
                  || (sourceSlot.getName().equals(encodedStrings[86])))
              {
                return 0;
              }
            }
          }

        }
      }

      // -------------------------------------------------------------------------------------------------------------------
      if ((sourceComp instanceof BInputPoint)
          && (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) sourceComp).getInternalTypeOfObject()))
      {
        // find all targets of NCI, on which this link be established
        HashMap hashMapList = (HashMap) BUtilityClass.getAllKnobs(sourceComp,
            sourceSlot);
        // The two lists from getAllKnobs are paired by index. A link from an nci input is refused
        // with 26 when any entry has slot encodedStrings[94] on a component of type
        // encodedStrings[79] or encodedStrings[90].
        ArrayList allSourceComp = (ArrayList) hashMapList.get(encodedStrings[96]);
        ArrayList allKnobSlots = (ArrayList) hashMapList.get(encodedStrings[92]);

        // with the control flag set, the first entry is checked before the bound check
        for (int cnt = 0; (_boolean && cnt == 0) || cnt < allSourceComp.size(); cnt++)
        {
          if (((Slot) allKnobSlots.get(cnt)).getName().equalsIgnoreCase(encodedStrings[94]))
          {
            if (((BComponent) allSourceComp.get(cnt)).getType().getTypeName().equals(encodedStrings[79])
                || ((BComponent) allSourceComp.get(cnt)).getType().getTypeName().equals(encodedStrings[90]))
            {
              return 26;
            }
          }
        }
      }

    }

    sourceComp.loadSlots();
    targetComp_.loadSlots();
    boolean linkStatus = false;

    // Links from an input slot are refused with 1, checked for both the given and the resolved
    // source.
    if (checkIfLinkIsFromInputSlot(srcComp, convertedSrcSlot))
    {
      return 1;
    }
    if (checkIfLinkIsFromInputSlot(sourceComp, sourceSlot))
    {
      return 1;
    }

    // Different applications give 8. A point source outside the application that holds the
    // resource manager is accepted with 0 and skips the remaining checks.
    if (!(isSourceAndTargetUnderSameApplication(sourceComp, targetComp)))
    {
      linkPE_Flag = 8;

      return linkPE_Flag;
    }
    else if (((srcComp instanceof BIOPointInterface && !(isWithinResourceMacro(
        srcComp, (BIMacro) ((BComponent) applicationManager.getResourceManagerObject()).getParent())))))
    {
      return 0;
    }
    else if (((sourceComp instanceof BIOPointInterface && !(isWithinResourceMacro(
        sourceComp, (BIMacro) ((BComponent) applicationManager.getResourceManagerObject()).getParent())))))
    {
      return 0;
    }
    else
    {
      try
      {

        // A fan-in target slot leaves the decision to the IO manager. Otherwise a slot that
        // already has an incoming link with a real source is refused with 12.
        if (Flags.isFanIn(targetComp_, targetSlot))
        {
          return ioManager.validateLinks(sourceComp, targetComp_, targetSlot,
              applicationManager);
        }
        else
        {
          targetComp_.loadSlots();
          BLink[] targetLinks = targetComp_.getLinks(targetSlot);
          if (targetLinks.length > 0)
          {
            for (int i = 0; i < targetLinks.length; i++)
            {
              BComponent actualSourceComp = getActualSourceComponent(targetLinks[i],
                  targetComp_, targetSlot.getDefaultDisplayName(null));
              if (actualSourceComp != null)
              {
                linkPE_Flag = 12;
                return linkPE_Flag;
              }
            }
          }

          // With controlFlag set, the IO manager is also consulted for slots that are not fan-in.
          if (_boolean)
          {
            return ioManager.validateLinks(sourceComp, targetComp_, targetSlot,
                applicationManager);
          }

        }

      }
      catch (Exception e)
      {
        BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[88])).append(e).toString());
      }

      // ---------------------------------------------------------------------------------
      // the actual source stands in for the given source from here on
      // ---------------------------------------------------------------------------------
      if (sourceComp != null)
      {
        // From here srcComp is the real source, so the type tests below look at it rather than at
        // any container.
        srcComp = sourceComp;
      }
      // A special block at the source decides first, then one at the target; only the listed
      // statuses are turned into text and 18.
      if (sourceComp instanceof ISpecialBlock)
      {
        int status = 0;
        status = ((ISpecialBlock) sourceComp).checkKnobAddTo(sourceComp,
            sourceSlot, targetComp_, targetSlot);

        if (BUtilityClass.MAXIMUM_KNOB_PO.intValue() == status)
        {
          LINK_ERR_STR = encodedStrings[83];
          return 18;
        }
        else if (BUtilityClass.INVALID_KNOB_PO.intValue() == status)
        {
          LINK_ERR_STR = encodedStrings[87];
          return 18;
        }
        else
        {
          return status;
        }

      }
      else
      {
        if (targetComp_ instanceof ISpecialBlock)
        {
          int status = 0;
          status = ((ISpecialBlock) targetComp_).checkLinkAddFrom(sourceComp, sourceSlot,
              targetComp_, targetSlot);

          if (BUtilityClass.INVALID_LINK_PO.intValue() == status)
          {
            LINK_ERR_STR = encodedStrings[91];
            return 18;
          }
          else
          {
            return status;
          }

        }
      }
      // ----------------------------------------------------------------------------------------
      if ((srcComp instanceof BHoneywellComponent))
      {
        // Block sources: for a block target the FB manager checks the target side first, then the
        // knob side; the first non-zero answer is returned.
        if (targetComp_ instanceof BHoneywellComponent)
        {
          linkPE_Flag = fbManager.checkLinkAddFrom(sourceComp, sourceSlot,
              targetComp_, targetSlot);
          if (linkPE_Flag != 0)
          {
            return linkPE_Flag;
          }
        }
        linkPE_Flag = fbManager.checkKnobAddTo(sourceComp, sourceSlot, targetComp_,
            targetSlot);
        return linkPE_Flag;
      }
      else if ((srcComp instanceof BInputPoint))
      {
        BIIOManager ioManager_ = BUtilityClass.getModelFactoryReference(
            applicationManager.getControllerModel()).getIOManager();

        // ai and di sources: the FB manager is asked for block targets, then the IO manager, and
        // the first non-zero answer is returned.
        if (BXL10NextGenPointType.xl10_ai == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
        {
          if (targetComp_ instanceof BHoneywellComponent)
          {
            linkPE_Flag = fbManager.checkLinkAddFrom(sourceComp, sourceSlot,
                targetComp_, targetSlot);
          }
          if (linkPE_Flag != 0)
          {
            return linkPE_Flag;
          }
          linkPE_Flag = ioManager_.checkKnobAddTo(sourceComp, sourceSlot, targetComp_,
              targetSlot);

          return linkPE_Flag;
        }
        else if (BXL10NextGenPointType.xl10_di == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
        {
          if (targetComp_ instanceof BHoneywellComponent)
          {
            linkPE_Flag = fbManager.checkLinkAddFrom(sourceComp, sourceSlot,
                targetComp_, targetSlot);
          }
          if (linkPE_Flag != 0)
          {
            return linkPE_Flag;
          }
          linkPE_Flag = ioManager_.checkKnobAddTo(sourceComp, sourceSlot, targetComp_,
              targetSlot);

          return linkPE_Flag;
        }
        else if (BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
        {
          if (targetComp_ instanceof BHoneywellComponent)
          {
            linkPE_Flag = fbManager.checkLinkAddFrom(sourceComp, sourceSlot,
                targetComp_, targetSlot);
            if (linkPE_Flag != 0)
            {
              return linkPE_Flag;
            }
          }

          // nvi and nci sources: after the FB manager, each NI manager is asked in turn and the
          // first non-zero answer is returned.
          BINIManager[] niManager = getNIManagers((BIApplication) applicationManager);
          for (int index = 0; (_boolean && index == 0) || index < niManager.length; index++)
          {
            linkPE_Flag = niManager[index].checkKnobAddTo(sourceComp, sourceSlot,
                targetComp_, targetSlot);
            if (linkPE_Flag != 0)
            {
              return linkPE_Flag;
            }
          }
          return linkPE_Flag;

        }
        else if (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
        {
          if (targetComp_ instanceof BHoneywellComponent)
          {
            linkPE_Flag = fbManager.checkLinkAddFrom(sourceComp, sourceSlot,
                targetComp_, targetSlot);
            if (linkPE_Flag != 0)
            {
              return linkPE_Flag;
            }
          }

          BINIManager[] niManager = getNIManagers((BIApplication) applicationManager);
          for (int index = 0; (_boolean && index == 0) || index < niManager.length; index++)
          {
            linkPE_Flag = niManager[index].checkKnobAddTo(sourceComp, sourceSlot,
                targetComp_, targetSlot);
            if (linkPE_Flag != 0)
            {
              return linkPE_Flag;
            }
          }
          return linkPE_Flag;
        }
        else if (BXL10NextGenPointType.xl10_constant == ((BIOPointInterface) srcComp).getInternalTypeOfObject())
        {
          // A constant may only feed a block; any other target gives 15.
          if (!(targetComp_ instanceof BHoneywellComponent))
          {
            return 15;
          }
          else
          {
            return fbManager.checkLinkAddFrom(sourceComp, sourceSlot, targetComp_,
                targetSlot);
          }
        }

      }
      // Sources of other kinds end here with the current flag, which is 0 unless set above.
      return linkPE_Flag;
    }

  }

  /**
   * For blocks, each status-numeric property with facet encodedStrings[25] is examined. Values 0
   * to 3 and -1 set the status of unlinked ends reached through the slot's links, using the slot's
   * user-defined-2 flag. Values 4 to 6 and -1 clear any forced value. Output points do the same
   * for the property encodedStrings[70], and pass-throughs for encodedStrings[69], both with
   * status false.
   */
  public void cleanSlots(BComponent thisComponent)
  {
    boolean _boolean = controlFlag != 0;

    try
    {
      if (thisComponent instanceof BHoneywellComponent)
      {
        boolean isBusRecModule = thisComponent instanceof BSBusWallModule;

        Property[] compList = thisComponent.getPropertiesArray();

        if (compList != null)
        {
          // with the control flag set, the first entry is handled before the bound check
          for (int i = 0; (_boolean && i == 0) || i < compList.length; i++)
          {
            if (thisComponent.get(compList[i]) instanceof BStatusNumeric)
            {

              BFacets currentFacet1 = compList[i].getFacets();

              if (currentFacet1 != null)
              {
                String couple = currentFacet1.gets(encodedStrings[25], null);

                if (couple != null)
                {
                  // parseInt on the facet text throws for a value that is not an integer, which
                  // ends the whole method in the trace below and leaves later slots untouched.
                  Integer.parseInt(couple);
                }
                int flag = BUtilityClass.getFacetIntValue(currentFacet1,
                    encodedStrings[25], 8);

                // With controlFlag at 0, the continue after this step means -1 never reaches the
                // forced-value step.
                if (flag == 0 || flag == 1 || flag == 2 || flag == 3 || flag == -1)
                {
                  BLink[] linkArr = thisComponent.getLinks(compList[i]);
                  boolean isConfSpyder = Flags.isUserDefined2(thisComponent, compList[i]);
                  setLinkedSourcesStatus(thisComponent, compList[i], linkArr, isConfSpyder);
                  if (!_boolean)
                  {
                    continue;
                  }
                }
                if (flag == 4 || flag == 5 || flag == 6 || flag == -1)
                {
                  // remove the forced value
                  BForcedInputValueScreen.clearForcedValue(
                      (BHoneywellComponent) thisComponent, compList[i], true);
                }

              } // facet

            } // status numeric

          } // for loop

        } // end of compList

        // With controlFlag at 0 a block returns here; the output point and pass-through steps run
        // only with it set, or for those types.
        if (!_boolean)
        {
          return;
        }

      } // end of instance of BHoneywellComponent

      if (thisComponent instanceof BOutputPoint)
      {
        Property p1 = thisComponent.getProperty(encodedStrings[70]);
        BLink[] LinkArr = thisComponent.getLinks(p1);
        setLinkedSourcesStatus(thisComponent, p1, LinkArr, false);
        if (!_boolean)
        {
          return;
        }
      }

      if (thisComponent instanceof BPassThru)
      {
        Property p1 = thisComponent.getProperty(encodedStrings[69]);
        BLink[] LinkArr = thisComponent.getLinks(p1);
        setLinkedSourcesStatus(thisComponent, p1, LinkArr, false);
      }
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[71])).append(e).toString());
    }

  } // end of cleanSlots


	/**
	 * Resets the numeric status value of the slot when stat is false, else marks it ok.
	 */
	private final void setComponentStatus(BComponent component, Slot bSlot, boolean stat)
	{
		// stat false replaces the slot's value with a new null-status numeric of 0; stat true only
		// marks the existing value ok and keeps its number.
		if(!stat)
		{
			BStatusNumeric bstatus = new BStatusNumeric();
			bstatus.setStatus(BStatus.nullStatus);
			bstatus.setValue(0);
			component.set(bSlot.getName(), bstatus);
		}
		else
		{
			((BStatusNumeric)component.get(bSlot.getName())).setStatus(BStatus.ok);
		}
	}

	/**
	 * Follows the links of the slot back through macros and sets the status of the unlinked end slots.
	 */
	private final void setLinkedSourcesStatus(BComponent targetObj, Slot bSlot, BLink[] bLinks, boolean stat)
	{
		// Links from macros are followed back to the macro's own incoming links; links from
		// anything else stop there and change nothing. Only a slot with no incoming links at all
		// has its status set, so a slot fed from a block keeps its status.
		if(bLinks != null && bLinks.length != 0)
		{
			for(int i = 0; i < bLinks.length; i++)
			{
				BComponent srcComponent = bLinks[i].getSourceComponent();
				if(srcComponent instanceof BMacro)
				{
					Slot srcSlot = bLinks[i].getSourceSlot();
					BLink[] sourceHandles = srcComponent.getLinks(srcSlot);
					setLinkedSourcesStatus(srcComponent, srcSlot, sourceHandles,stat);
				}
			}
		}
		else
			setComponentStatus(targetObj,bSlot,stat);
	}

	/**
	 * This API sets up the resource manager and the network objects of the application as per the model.
	 * 
	 * <p>This method calls initializeResourceManager() , createFixedNetworkObjects() , createMandatoryNetworkObjects() of the validator.
	 */
	public static boolean setApplicationLogicAsPerModel(String modelName, BIApplication application)
	{
		boolean result=true;
		BIApplication app=application;
		BIResourceManager resource = app.getResourceManagerObject();
		// The validator is taken from the application's resource manager, and handleSpecialBlocks
		// runs on it before anything else.
		IValidator vObj=((BIMacro)application).getResourceManagerObject().getValidator();
		/*Handling for spl blocks*/
		vObj.handleSpecialBlocks(app);

		if(vObj!= null)
		{
			// The resource manager is set up only when a device exists: it gets the validator and
			// is initialized with the logic's blocks, fixed network objects for modelName and
			// mandatory ones are created, and it is initialized a second time after they exist.
			// The result is always true.
			if(BUtilityClass.deviceExists(application))
			{
				resource.setValidator(vObj);
				BComponent[] bList = app.getListOfBlocksInLogic();
				vObj.initializeResourceManager(app,bList);

				vObj.createFixedNetworkObjects(app,modelName);
				vObj.createMandatoryNetworkObjects(app);
				vObj.initializeResourceManager(app,bList);				
			}
		}
		return result;
	}

	
	/**
	 * oComponent must be a macro; its root's resource manager decides. Applications, macros and
	 * most blocks trigger a reorder check, while wall modules, schedules and bus wall modules get
	 * flag 4 on their slot encodedStrings[23]. With checking off every value returns early; with
	 * checking on, values that are none of these and are network objects go to every NI manager.
	 */
	public void checkAddedComponent(BComponent oComponent, Property op,  Context arg2) 
	{	
		BComponent srcObject = oComponent;
		BValue newVal = srcObject.get(op);

		BIMacro rootMacro = (BIMacro)oComponent;
		rootMacro = BUtilityClass.getRootMacroItem(rootMacro);
		BIResourceManager manager = rootMacro.getResourceManagerObject();
		if(!manager.getBResourceManagerChecking())
		{
			if(newVal instanceof BApplication)
			{
				manager.checkComponentReordered(srcObject);
				return;
			}
			if(newVal instanceof BMacro)
			{
				manager.checkComponentReordered(srcObject);
				return;
			}
			if(newVal instanceof BHoneywellComponent)
			{
				if(newVal instanceof BWallModule || newVal instanceof BSchedule || newVal instanceof BSBusWallModule)
				{
					// The flag is set on the slot named by encodedStrings[23] of the added block
					// instead of running the reorder check.
					Slot slot = ((BHoneywellComponent)srcObject.get(op)).getSlot(encodedStrings[23]);
					((BHoneywellComponent)srcObject.get(op)).setFlags(slot,4);

				}
				else
				{
					manager.checkComponentReordered(srcObject);
				}
			}
			return;
		}
		else
		{
			if(newVal instanceof BApplication)
			{
				manager.checkComponentReordered(srcObject);
				return;
			}
			if(newVal instanceof BMacro)
			{
				manager.checkComponentReordered(srcObject);
				return;
			}
			if(newVal instanceof BHoneywellComponent)
			{
				if(newVal instanceof BWallModule || newVal instanceof BSchedule || newVal instanceof BSBusWallModule)
				{
					Slot slot = ((BHoneywellComponent)srcObject.get(op)).getSlot(encodedStrings[23]);
					((BHoneywellComponent)srcObject.get(op)).setFlags(slot,4);
				}
				else
				{
					manager.checkComponentReordered(srcObject);
				}
				return;
			}
		}
		if(newVal instanceof INetworkObject)
		{
			BINIManager[] reference = getNIManagers(rootMacro);
			for(int i=0;i<reference.length;i++)
			{
				reference[i].checkAddedComponent( oComponent, op, arg2);
			}
		}

	}

	public void checkComponentRemoval(BIMacro oComponent, Property op, BComponent[] arg2)
	{
		// Only acts with resource checking on and when op's type name matches encodedStrings[4] or
		// encodedStrings[3]. Network points nvi, nci and nvo go to every NI manager; other points
		// return, and errors are traced.
		BIMacro rootMacro = (BIMacro)oComponent;
		rootMacro = BUtilityClass.getRootMacroItem(rootMacro);
		BIResourceManager manager = rootMacro.getResourceManagerObject();
		if(!manager.getBResourceManagerChecking())
		{
			return;
		}
		String slotType = op.getType().getTypeName();
		if(slotType.equalsIgnoreCase(encodedStrings[4]) || slotType.equalsIgnoreCase(encodedStrings[3]))
		{
			try{
				BIOPointInterface so = (BIOPointInterface)((BComponent)oComponent).get(op);
				if(so!=null)
				{
					if(so.getInternalTypeOfObject()== BXL10NextGenPointType.xl10_nvi  || so.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_nci || so.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_nvo)
					{
						BINIManager[] reference = getNIManagers(rootMacro);
						for(int i=0;i<reference.length;i++)
						{
							reference[i].checkComponentRemoval( oComponent, op, arg2);
						}
					}
					else
					{
						return;
					}
				}
			}
			catch(Exception e)
			{
				BUtilityClass.LOG.trace(encodedStrings[101] +e);
			}
		}
	}

	/**
	 * This API is used to get the handle to the NI manager object on the basis of the 
	 * model specified in the controllerModel slot.
	 * 
	 * @param oApplication This is a reference to a macro or application for which the model name is to be extracted.
	 * @return This returns a reference to NIManager.
	 */
	public BINIManager[] getNIManagers(BIMacro oApplication)
	{
		// A loaded item under a device root uses the single NI manager of its controller model. A
		// loaded item elsewhere uses every NI manager in the registry, in registry order. An
		// unloaded item uses its model's single NI manager.
		if(((BILibItem)oApplication).isLoaded())
		{
				BComponent parent = (BComponent)BUtilityClass.getRootLibItem(((BILibItem)oApplication));
				if(parent instanceof ISpyderDevice)
				{
					BINIManager manager = BUtilityClass.getModelFactoryReference(((BIMacro)oApplication).getControllerModel()).getNIManager();
					return new BINIManager[]{manager};
				}

			ArrayList<BINIManager> reference = BUtilityClass.getNIManagersFromRegistry();
			BINIManager[] NIManagers = new BINIManager[reference.size()];
			for(int i=0;i<NIManagers.length;i++)
			{
				NIManagers[i] = reference.get(i);
			}
			return NIManagers;

		}

		BINIManager manager = BUtilityClass.getModelFactoryReference(((BIMacro)oApplication).getControllerModel()).getNIManager();
		return new BINIManager[]{manager};
	}

	/**
	 * This API is used to get the NIManager of a particular type.
	 * 
	 * @param oApplication This is a reference to a macro or application for which the NIManager is to be extracted.
	 * @param controlProtocolName This input given is used to identify NIManager of that type.
	 * @return This returns a reference to the Type specific manager from a list of NIManagers on the basis of the
	 * 			control protocol name.
	 */
	public BINIManager getTypeSpecificNiManager(BIMacro oApplication, Type controlProtocolName)
	{
		// Returns the first manager whose type is, or extends, controlProtocolName; null when none
		// matches.
		BINIManager[] nimanagers = getNIManagers(oApplication);
		BINIManager toReturn = null;
		for(int i=0;i<nimanagers.length;i++)
		{	
			if(nimanagers[i].getType().is(controlProtocolName))
			{
				toReturn = nimanagers[i];
				break;
			}
		}
		return toReturn;
	}

	public void startedForApplication(BValue arg0) 
	{}

	public void startedForMacro(BValue arg0)
	{}

	/**
	 * This API checks addition of component in the panel. 
	 *
	 *<p> The NI managers are asked first, then the name of the component is checked and
	 *<p> the controller is checked to support the component.
	 */
	
	public void checkComponentAddition(BComponent oComponent, String name, BValue part, int arg3, BFacets facets, Context cxt)
	{
		// Checks run in this order: the own-child check, the cut/paste pre-check for applications
		// (which ends all checks when it returns false), each NI manager's check, an
		// illegal-character check on the name, container rules, and module support. Each refusal
		// throws a LocalizableRuntimeException.
		checkNotOwnChild(oComponent, part, cxt);
		BIMacro oApplication = (BIMacro) oComponent;

		if(oComponent instanceof BIApplication)
		{
			boolean isOk = handleCheckAdd((BIApplication)oComponent,part,cxt);
			if(!isOk) return;
		}

		BINIManager[] manager = getNIManagers(oApplication);
		for(int i=0;i<manager.length;i++)
		{
			manager[i].checkComponentAddition(name, part);
		}

		String typePart = part.getType().toString();
		String[] split = new String[1];
		// The module name is the part of the type spec before ':'.
		split[0] = typePart.substring(0,typePart.indexOf(":"));
		String typeName = split[0];
		// Name checks use mode 30 for blocks, 18 for ai, ao, di and do points, and 0 for macros,
		// applications, pass-throughs and other points.
		if(part instanceof BHoneywellComponent)
		{
			ResourceUtil.checkComponentNameForIllegalCharactersStat(name,30);
		}
		else if(part instanceof BMacro)
		{
			ResourceUtil.checkComponentNameForIllegalCharactersStat(name,0);
		}
		else if(part instanceof BApplication)
		{
			ResourceUtil.checkComponentNameForIllegalCharactersStat(name,0);
		}
		else if(part instanceof BPassThru)
		{
			ResourceUtil.checkComponentNameForIllegalCharactersStat(name,0);
		}
		else if(part instanceof BInputPoint ||  part instanceof BOutputPoint)
		{
			if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)part).getInternalTypeOfObject() || 
					BXL10NextGenPointType.xl10_ao == ((BIOPointInterface)part).getInternalTypeOfObject() ||
					BXL10NextGenPointType.xl10_di == ((BIOPointInterface)part).getInternalTypeOfObject() ||
					BXL10NextGenPointType.xl10_do ==((BIOPointInterface)part).getInternalTypeOfObject())
			{
				ResourceUtil.checkComponentNameForIllegalCharactersStat(name,18);
			}
			else
			{
				ResourceUtil.checkComponentNameForIllegalCharactersStat(name,0);
			}
		}


		// A container of type name encodedStrings[7] refuses two types by name and any setpoint
		// calculator.
		if(oComponent.getType().getTypeName().equalsIgnoreCase(encodedStrings[7]))
		{
			if(part.getType().getTypeName().equalsIgnoreCase(encodedStrings[134]) || part.getType().getTypeName().equalsIgnoreCase(encodedStrings[2]))
			{
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encodedStrings[132]);
			}
			if(part instanceof BTemperatureSetpointCalculator)
			{
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encodedStrings[131]);
			}
		}

		// Blocks of this module pass only when they implement BIHoneywellComponent. Input and
		// output points are not checked for controller support; other types of this module, and
		// every foreign type, must be supported by the controller model.
		if(typeName.compareToIgnoreCase(TYPE.getModule().getModuleName()) == 0)
		{
			if(part instanceof BHoneywellComponent)
			{
				if(part instanceof BIHoneywellComponent)
				{
					return;
				}
				else
				{
					throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encodedStrings[130]);
				}
			}
			if(part instanceof BInputPoint ||  part instanceof BOutputPoint)
			{
				String slotName = SlotPath.escape(encodedStrings[133]);
				BObject existingSlot = ((BComponent)part).get(slotName);
				if(existingSlot != null)
				{
					return;
				}

				if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)part).getInternalTypeOfObject() || 
						BXL10NextGenPointType.xl10_ao == ((BIOPointInterface)part).getInternalTypeOfObject() ||
						BXL10NextGenPointType.xl10_di == ((BIOPointInterface)part).getInternalTypeOfObject())
				{}
				else
				{
					((BIOPointInterface)part).getInternalTypeOfObject();
				}
			}
			else
			{
				checkControllerSupport(typeName,part.getType().getTypeName(),oApplication);
			}
		}
		else
		{
			if(typeName.compareToIgnoreCase(TYPE.getModule().getModuleName()) != 0)
			{
				checkControllerSupport(typeName,part.getType().getTypeName(),oApplication);
			}
		}


	}

	/**
	 * Refuses adding a component that is already a child of self, except in commit, copying or
	 * decoding contexts or when the context carries facet encodedStrings[52]. A context that is
	 * not a BasicContext, or a value that is not a component, is not checked.
	 */
	private final void checkNotOwnChild(BComponent self, BValue obj, Context cx)
	{
		if ((cx instanceof BasicContext))
		{
			if ((obj instanceof BComponent))
			{
				if ((cx.equals(Context.commit)) || (cx.equals(Context.copying)) || (cx.equals(Context.decoding)))
				{
					return;
				}
				if (cx.getFacet(encodedStrings[52]) == null)
				{
					BComponent target = (BComponent)obj;
					if ((self != null) && (self == target.getParent()))
					{
						throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encodedStrings[53]);
					}
				}
			}
		}
	}

	private final void checkControllerSupport(String asModuleName,String asTypeName,BIMacro oApplication)
	{
		// The controller model's specific info decides support by module and type name;
		// unsupported types throw with the text at encodedStrings[130].
		boolean isSupportedComponent = BUtilityClass.getModelFactoryReference(oApplication.getControllerModel()).getControllerSpecificInfo().checkComponentSupport(asModuleName, asTypeName);
		if(!isSupportedComponent)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encodedStrings[130]);
		}
	}


	public void pointModified(BIMacro oApplication, BINIManager pNewAddedParent, BIOPointInterface object, BIOPointInterface newObject,
			BIOPointInterface formerObject, BXL10NextGenPointType newObjectType, BEnumUtil configuration,boolean suppress) 
	{
		// Every NI manager whose type name differs from pNewAddedParent's rebuilds its
		// configuration: first one for the former type from object, with the new unit name, then a
		// full one with the former unit, value and a copy of the enum configuration. It then edits
		// its network object to newObjectType.
		BINIManager[] manager = getNIManagers(oApplication);

		for(int i=0;i<manager.length;i++)
		{
			// Every NI manager other than the one that made the change edits its network object
			if(!manager[i].getType().getTypeName().equals(pNewAddedParent.getType().getTypeName()))
			{
				BEnumUtil arguments = null;
				if(configuration!=null)
				{
					// Each manager receives its own copy of the configuration, so no manager
					// changes what the next one receives.
					arguments = configuration.getNewCopy();
				}
				BIOPointInterface obj = manager[i].getObjectConfiguration(oApplication,formerObject.getInternalTypeOfObject(), object);
				obj.setInternalUnitName(newObject.getUnitString());
				BComponent newConfiguration = (BComponent)manager[i].getObjectConfiguration(oApplication,formerObject.getInternalTypeOfObject(),formerObject.getUnitString(), formerObject.getPointValue(),
						arguments,obj);
				manager[i].editNetworkObject(object, newConfiguration, newObjectType,suppress);
			}
		}
	}

	/**
	 * This API gives BInteger value for attaching control block to UiCalOffset.
	 * 
	 * @return	This returns null if object is not attached to BUICalOffset block else returns BInteger value.
	 */
	public BInteger isAttachedToUICalOffset(BValue asInput)
	{
		// Uses the registry rather than getNIManagers; managers are asked in registry order and
		// the first non-null answer wins.
		ArrayList<BINIManager> reference = BUtilityClass.getNIManagersFromRegistry();
		for(int i=0;i<reference.size();i++)
		{
			BInteger result = reference.get(i).isAttachedToUICalOffset(asInput);
			if(result != null)
				return result;
		}
		return null;
	}

	/**
	 * This API returns the first time object that one of the registered NI managers reports
	 * as attached to the input, or null.
	 */
	public String isAttachedToTimeObject(BInputPoint asInput)
	{
		// Uses the registry; managers are asked in order and the first non-null answer wins.
		ArrayList<BINIManager> reference = BUtilityClass.getNIManagersFromRegistry();
		for(int i=0;i<reference.size();i++)
		{
			String result = reference.get(i).isAttachedToTimeObject(asInput);
			if(result != null)
				return result;
		}
		return null;
	}
	/**
	 * This method returns the name of the block that is linked to the input
	 */
	public String isAttachedToTempSetPointBlock(BInputPoint asInput)
	{
		// Uses the registry; managers are asked in order and the first non-null answer wins.
		ArrayList<BINIManager> reference = BUtilityClass.getNIManagersFromRegistry();
		for(int i=0;i<reference.size();i++)
		{
			String result = reference.get(i).isAttachedToTempSetPointBlock(asInput);
			if(result != null)
				return result;
		}
		return null;

	}

	/**
	 * This method is used to check if all the network managers report a backend UI cal offset
	 * for the input object.
	 */
	public boolean hasBackendUiCalOffset(BInputPoint oInput)
	{
		// True only when every manager reports true; with no managers the result is true.
		BINIManager[] managers = getNIManagers((BIMacro)(oInput.getParent()));
		boolean checker = true;
		for(int i=0;i<managers.length;i++)
			checker &= managers[i].hasBackendUiCalOffset(oInput);
		return checker;
	}


	public void attachNewUiCalOffset(BInputPoint oInput)
	{
		// Every NI manager of the input's parent macro attaches its own offset; the input must sit
		// directly in a macro.
		BINIManager[] managers = getNIManagers((BIMacro)(oInput.getParent()));
		for(int i=0;i<managers.length;i++)
		{
			managers[i].attachNewUiCalOffset(oInput);
		}
	}

	public void handleExposingOfSpecialBackendObjects(BIOPointInterface oInput,BIApplication oApplication, String del)
	{
		try
		{
			// Acts only when the point holds the property encodedStrings[36]. The property is
			// removed, then every non-null manager whose type name differs, ignoring case, from
			// del maps the setpoint objects for the point within the root macro.
			if(((BComponent)oInput).get(encodedStrings[36])!=null)
			{
				((BComponent)oInput).remove(encodedStrings[36]);
				BINIManager[] managers = getNIManagers(oApplication);
				for(int i=0;i<managers.length;i++)
				{
					BINIManager manager = managers[i];
					if(manager==null)
					{
						continue;
					}
					if(!manager.getType().getTypeName().equalsIgnoreCase(del))
					{
						manager.handleMappingOfTempSetPointObjects(oInput, BUtilityClass.getRootMacroItem(oApplication));
					}
				}
			}
		}
		catch(Exception e)
		{

			BUtilityClass.LOG.trace(encodedStrings[35], e);
		}
	}
    static Class cachedArrayClass;
    /**
     * Cached element classes for the getChildren filters, loaded on first use by getAllNIFolders,
     * getNIFolders and nameChanged.
     */
    static Class applicationArrayClass;
    static Class stringArrayClass;
    static Class sylkTIDeviceArrayClass;

    /**
     * Each NI manager hides the point in turn. Then a BStatusNumeric property encodedStrings[60]
     * is added to it and it is removed from its parent.
     */
    public void hideNetworkObjectPoint(BIOPointInterface point)
    {
        int flag = controlFlag;
        BIMacro parent = (BIMacro) ((BComponent) point).getParent();
        BINIManager[] niManagers = this.getNIManagers(parent);
        int index = 0;

        // With controlFlag at 0 this is a plain index loop: with two managers it tests 0, hides,
        // tests 1, hides, tests 2 and finishes. With the flag set, manager 0 is called before the
        // first bound test.
        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (index >= niManagers.length)
                {
                    ((BComponent) point).add(encodedStrings[60], new BStatusNumeric(), 65536);
                    ((BComponent) ((BComponent) point).getParent()).remove((BComponent) point);
                    return;
                }

                checkBounds = 0;
                continue;
            }

            niManagers[index].hideNetworkObjectPoint(point, parent);
            ++index;
            checkBounds = 1;
        }
    }

    private final boolean isValidationRequired(BComponent component, BIMacro macro)
    {
        int flag = controlFlag;
        BINIManager[] niManagers = this.getNIManagers(macro);
        boolean required = true;
        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (required && index < niManagers.length)
                {
                    checkBounds = 0;
                    continue;
                }

                return required;
            }

            required = niManagers[index].checkIfValidationIsRequired(component, macro);
            ++index;
            checkBounds = 1;
        }
    }

    /**
     * For each IO point in removedMacro the terminal entry is deleted by name, and the IO
     * manager's ioRemoved runs until one call returns true; after that only terminal entries are
     * deleted.
     */
    public void appRemoved(BIMacro removedMacro, BIMacro targetMacro)
    {
        int flag = controlFlag;
        // Points are searched in the removed macro, while the IO manager and terminal details come
        // from targetMacro.
        BComponent[] points = BUtilityClass.getAllChildComponentOfInstance((BComponent) removedMacro, BIOPointInterface.TYPE);
        BIIOManager ioManager = BUtilityClass.getModelFactoryReference(targetMacro.getControllerModel()).getIOManager();
        BTerminalDetails terminalDetails = getTerminalDetails(targetMacro);
        boolean ioRemoved = false;
        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (index >= points.length)
                {
                    return;
                }

                checkBounds = 0;
                continue;
            }

            BComponent point = points[index];
            if (BUtilityClass.isPointIOType(((BIOPointInterface) point).getInternalTypeOfObject()))
            {
                terminalDetails.deleteIOTerminal(point.getName());

                if (!ioRemoved)
                {
                    ioRemoved = ioManager.ioRemoved(point, targetMacro);
                }
            }

            ++index;
            checkBounds = 1;
        }
    }

    /**
     * Does nothing for a root application. For each NI manager of the root, the names of the
     * network objects listed with mode 6 for the application form the used set. Each network
     * object in the application's folder of that manager's type whose name is in the set is
     * renamed.
     */
    public static void autoRenameObjects(BIApplication application)
    {
        int flag = controlFlag;
        BIApplication rootApplication = (BIApplication) BUtilityClass.getRootMacroItem(application);

        if (rootApplication == application)
        {
            return;
        }

        BINIManager[] niManagers = BUtilityClass.getModelFactoryReference(rootApplication.getControllerModel())
                .getApplicationManager().getNIManagers(rootApplication);

        if (niManagers == null)
        {
            return;
        }

        Set usedNames = new HashSet();
        BUniqueNameGenerator generator = new BUniqueNameGenerator(false);
        int managerIndex = 0;

        int checkManagers;
        if (flag != 0)
        {
            checkManagers = 0;
        }
        else
        {
            checkManagers = 1;
        }

        while (true)
        {
            if (checkManagers != 0)
            {
                if (managerIndex >= niManagers.length)
                {
                    return;
                }

                checkManagers = 0;
                continue;
            }

            BINIManager manager = niManagers[managerIndex];
            BComponent[] networkObjects = rootApplication.getNIFolder(manager.getNIFolderTypeName())
                    .getListOfNetworkObjects((BComponent) application, 6);

            // An empty listing ends the whole method, not just the current manager.
            if (networkObjects != null && networkObjects.length == 0)
            {
                return;
            }

            usedNames.clear();
            int objectIndex = 0;

            int checkObjects;
            if (flag != 0)
            {
                checkObjects = 0;
            }
            else
            {
                checkObjects = 1;
            }

            while (true)
            {
                if (checkObjects != 0)
                {
                    if (objectIndex >= networkObjects.length)
                    {
                        break;
                    }

                    checkObjects = 0;
                    continue;
                }

                usedNames.add(networkObjects[objectIndex].getName());
                ++objectIndex;
                checkObjects = 1;
            }

            // The generator is limited to the manager's maximum name length and starts from the
            // used names.
            generator.setMaxLength(manager.getNetworkObjectMaxNameLength());
            generator.clearAvailableNames();
            generator.setAvailableNames(usedNames);

            BComponent[] components = getNetworkObjectsOfFolder(manager.getNIFolderTypeName(), application);
            int componentIndex = 0;

            int checkComponents;
            if (flag != 0)
            {
                checkComponents = 0;
            }
            else
            {
                checkComponents = 1;
            }

            while (true)
            {
                if (checkComponents != 0)
                {
                    if (components != null && componentIndex < components.length)
                    {
                        checkComponents = 0;
                        continue;
                    }

                    break;
                }

                String name = components[componentIndex].getName();

                if (name != null && !name.equals("") && usedNames.contains(name))
                {
                    generator.setProposedNameSet(name);

                    Array uniqueNames = generator.generateUniqueNameSet();
                    String newName = (String) uniqueNames.get(0);
                    // Each new name is added to the generator's known names, so later renames in
                    // the same folder avoid it.
                    generator.appendAvailableNames(uniqueNames);

                    manager.renameNetworkObject(components[componentIndex], name, newName);
                }

                ++componentIndex;
                checkComponents = 1;
            }

            ++managerIndex;
            checkManagers = 1;
        }
    }

    /**
     * Returns the objects, listed with mode 1, of the first NI folder whose slot name equals
     * folderName exactly (case-sensitive). null when none matches or the application has no
     * folders.
     */
    private static final BComponent[] getNetworkObjectsOfFolder(String folderName, BIApplication application)
    {
        int flag = controlFlag;
        BINIFolder[] niFolders = application.getNIFolders();

        if (niFolders == null)
        {
            return null;
        }

        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (index >= niFolders.length)
                {
                    return null;
                }

                checkBounds = 0;
                continue;
            }

            if (((BComponent) niFolders[index]).getName().compareTo(folderName) == 0)
            {
                return niFolders[index].getListOfNetworkObjects(null, 1);
            }

            ++index;
            checkBounds = 1;
        }
    }

    public BInteger checkLink(BVector linkInfo, BComponent base)
    {
        int flag = controlFlag;
        // linkInfo must hold four entries: source and target ords, resolved against base, and
        // source and target slot names.
        BComponent sourceComponent = (BComponent) ((BOrd) linkInfo.get(encodedStrings[109])).get(base);
        BComponent targetComponent = (BComponent) ((BOrd) linkInfo.get(encodedStrings[110])).get(base);
        Slot sourceSlot = sourceComponent.getSlot(((BString) linkInfo.get(encodedStrings[107])).getString());
        Slot targetSlot = targetComponent.getSlot(((BString) linkInfo.get(encodedStrings[108])).getString());

        // The source component and slot come first and the target ones last, matching
        // checkLinkRelatedMemoryRequirements.
        int memoryCheck = this.checkLinkRelatedMemoryRequirements(sourceComponent, sourceSlot, targetSlot, targetComponent);
        // Precision facets are updated between the slots only when the check returns 0.
        if (memoryCheck == 0)
        {
            BUtilityClass.updatePrecisionFacetsForPT(sourceComponent, sourceSlot, targetComponent, targetSlot);
        }

        BInteger result = BInteger.make(memoryCheck);

        // With controlFlag set, each call also increments BUtilityClass.controlFlag.
        if (flag != 0)
        {
            int utilityFlag = BUtilityClass.controlFlag;
            ++utilityFlag;
            BUtilityClass.controlFlag = utilityFlag;
        }

        return result;
    }

    public static AgentList filterOutAppAgents(AgentList list, BILibItem item)
    {
        int flag = controlFlag;

        // Inside a station the list is returned unchanged; the filtering below applies only
        // outside one.
        if (Sys.getStation() != null)
        {
            return list;
        }

        BILibItem rootLibItem = BUtilityClass.getRootLibItem(item);

        // An unloaded item under a device, not in a palette space and whose device is not in
        // engineering mode, gets no agents at all (null).
        if (rootLibItem instanceof ISpyderDevice && !item.isLoaded()
                && !BUtilityClass.isPaletteComponentSpace((BComponent) item)
                && !SpyderRegistry.isDeviceInEnggMode((ISpyderDevice) rootLibItem))
        {
            return null;
        }

        AgentInfo[] infos = list.list();
        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (index >= infos.length)
                {
                    break;
                }

                checkBounds = 0;
                continue;
            }

            String typeName = infos[index].getAgentType().getTypeName();

            // The labelled block acts like a switch over the type name: with controlFlag at 0,
            // each matched name breaks out after its action, so only one rule applies per agent.
            agentCheck:
            {
                // encodedStrings[15] is moved to the top under a device root and removed
                // elsewhere; encodedStrings[12] is the reverse.
                if (encodedStrings[15].equals(typeName))
                {
                    if (rootLibItem instanceof ISpyderDevice)
                    {
                        list.toTop(infos[index]);

                        if (flag != 0)
                        {
                            list.remove(infos[index]);
                        }
                    }
                    else
                    {
                        list.remove(infos[index]);
                    }

                    if (flag == 0)
                    {
                        break agentCheck;
                    }
                }

                if (encodedStrings[12].equals(typeName))
                {
                    if (rootLibItem instanceof ISpyderDevice)
                    {
                        list.remove(infos[index]);

                        if (flag != 0)
                        {
                            list.toTop(infos[index]);
                        }
                    }
                    else
                    {
                        list.toTop(infos[index]);
                    }

                    if (flag == 0)
                    {
                        break agentCheck;
                    }
                }

                // encodedStrings[14] is removed unless BApplicationLogic.bDebugFlag is set.
                if (encodedStrings[14].equals(typeName))
                {
                    if (!BApplicationLogic.bDebugFlag)
                    {
                        list.remove(infos[index]);
                    }

                    if (flag == 0)
                    {
                        break agentCheck;
                    }
                }

                // encodedStrings[13] is removed for a loaded item whose root is not a device.
                if (encodedStrings[13].equals(typeName))
                {
                    if (item.isLoaded() && !(rootLibItem instanceof ISpyderDevice))
                    {
                        list.remove(infos[index]);
                    }

                    if (flag == 0)
                    {
                        break agentCheck;
                    }
                }

                // encodedStrings[11] and encodedStrings[16] are always removed.
                if (encodedStrings[11].equals(typeName) || encodedStrings[16].equals(typeName))
                {
                    list.remove(infos[index]);
                }
            }

            ++index;
            checkBounds = 1;
        }

        AgentInfo[] remainingInfos = list.list();
        // Agents whose type spec equals encodedStrings[17] are moved to the top while walking from
        // the end, so they keep their relative order at the top.
        int reverseIndex = remainingInfos.length - 1;

        int checkRemaining;
        if (flag != 0)
        {
            checkRemaining = 0;
        }
        else
        {
            checkRemaining = 1;
        }

        while (true)
        {
            if (checkRemaining != 0)
            {
                if (remainingInfos != null && reverseIndex >= 0)
                {
                    checkRemaining = 0;
                    continue;
                }

                return list;
            }

            if (remainingInfos[reverseIndex].getAgentType().toString().equals(encodedStrings[17]))
            {
                list.toTop(remainingInfos[reverseIndex].getDisplayName(null));
            }

            --reverseIndex;
            checkRemaining = 1;
        }
    }

    public static ArrayList getAllNIFoldersFromRootApp(BIApplication application)
    {
        if (application instanceof BIMacro)
        {
            // The application is leased with argument 1 before folders are collected from its root
            // downwards; anything that is not a macro gives null.
            BUtilityClass.customLease((BComponent) application, 1);
            BIApplication rootApplication = (BIApplication) BUtilityClass.getRootMacroItem(application);
            return getAllNIFolders(rootApplication);
        }
        else
        {
            return null;
        }
    }

    /**
     * Own folders come first, then each child application's folders recursively, in child order.
     */
    public static ArrayList getAllNIFolders(BIApplication application)
    {
        int flag = controlFlag;
        ArrayList niFolders = getNIFolders(application);
        BComponent component = (BComponent) application;
        // The child filter class is the component type of the array class named by
        // encodedStrings[51], loaded once.
        Class childClass = applicationArrayClass;

        if (childClass == null)
        {
            childClass = loadClass(encodedStrings[51], false);
            applicationArrayClass = childClass;
        }

        BIApplication[] children = (BIApplication[]) component.getChildren(childClass);
        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (children != null && index < children.length)
                {
                    checkBounds = 0;
                    continue;
                }

                return niFolders;
            }

            niFolders.addAll(getAllNIFolders(children[index]));
            ++index;
            checkBounds = 1;
        }
    }

    public static ArrayList getNIFolders(BIApplication application)
    {
        int flag = controlFlag;
        // Folder names are the BString children of the interface-names component; each is looked
        // up as a property of the application.
        BComponent networkInterfaceNames = application.getNetworkInterfaceNames();
        Class childClass = stringArrayClass;

        if (childClass == null)
        {
            childClass = loadClass(encodedStrings[103], false);
            stringArrayClass = childClass;
        }

        BString[] names = (BString[]) networkInterfaceNames.getChildren(childClass);
        ArrayList folders = new ArrayList();
        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (index >= names.length)
                {
                    return folders;
                }

                checkBounds = 0;
                continue;
            }

            BINIFolder folder = (BINIFolder) ((BComponent) application).get(names[index].getString());

            // The names component is set back under encodedStrings[104] after each removal, so the
            // stored list loses the stale name. A missing folder is added as null only while
            // controlFlag is set.
            if (folder == null)
            {
                // Drop the stale interface name when its folder no longer exists.
                networkInterfaceNames.remove(names[index].getString());
                ((BComponent) application).set(encodedStrings[104], networkInterfaceNames);

                if (flag != 0)
                {
                    folders.add(folder);
                }
            }
            else
            {
                folders.add(folder);
            }

            ++index;
            checkBounds = 1;
        }
    }

    public BComponent getActualSourceComponent(BComponent component, Slot slot)
    {
        // Blocks and points are their own source. Anything else follows the first link into the
        // slot, with the slot's own name as DestinationPort; no link gives null.
        if (!(component instanceof BHoneywellComponent) && !(component instanceof BInputPoint) && !(component instanceof BOutputPoint))
        {
            BLink[] links = component.getLinks(slot);

            if (links != null && 0 < links.length)
            {
                BLink link = links[0];
                String slotName = slot.getName();
                BComponent source = this.getActualSourceComponent(link, component, slotName);
                return source;
            }
            else
            {
                return null;
            }
        }
        else
        {
            return component;
        }
    }

    public String getActualSourceSlotName(BComponent component, Slot slot)
    {
        if (!(component instanceof BHoneywellComponent) && !(component instanceof BInputPoint) && !(component instanceof BOutputPoint))
        {
            BLink[] links = component.getLinks(slot);

            // Blocks and points return the slot's own name; others follow the first link into the
            // slot, and no link gives null.
            if (links.length > 0)
            {
                BLink link = links[0];
                String slotName = slot.getName();
                return this.getActualSourceSlotName(link, component, slotName);
            }
            else
            {
                return null;
            }
        }
        else
        {
            String slotName = slot.getName();
            return slotName;
        }
    }

    /**
     * Follows the first knob of the slot; no knob gives null.
     */
    public BComponent getActualTargetComponent(BComponent component, Slot slot)
    {
        Knob[] knobs = component.getKnobs(slot);

        if (knobs != null && 0 < knobs.length)
        {
            Knob knob = knobs[0];
            BComponent target = this.getActualTargetComponent(knob, component);
            return target;
        }
        else
        {
            return null;
        }
    }

    public void nameChanged(String oldName, BValue value, BComplex container)
    {
        int flag = controlFlag;

        // Acts only when the renamed component sits in a device. Each BZioTIDevice in the device's
        // TI folder whose data entry encodedStrings[1] contains relativePath plus oldName has that
        // part rewritten with the new name.
        if (container instanceof ISpyderDevice)
        {
            BSylkTIFolder tiFolder = ((ISpyderDevice) container).getSylkTIFolder();
            Class childClass = sylkTIDeviceArrayClass;

            if (childClass == null)
            {
                childClass = loadClass(encodedStrings[0], false);
                sylkTIDeviceArrayClass = childClass;
            }

            Object[] children = tiFolder.getChildren(childClass);
            // Example: device at /a/dev, parent at /a/dev/App, old name Fan, new name Pump.
            // relativePath is /App/, and data /App/Fan/out becomes /App/Pump/out. The rewrite
            // keeps only what follows the match, so it assumes the match starts the data.
            String parentPath = ((BComponent) ((BComponent) value).getParent()).getSlotPath().toString();
            // Path of the renamed slot's parent relative to the device, with a trailing separator.
            String relativePath = new StringBuffer()
                    .append(parentPath.substring(((BComponent) container).getSlotPath().toString().length(), parentPath.length()))
                    .append('/').toString();
            int index = 0;

            int checkBounds;
            if (flag != 0)
            {
                checkBounds = 0;
            }
            else
            {
                checkBounds = 1;
            }

            while (true)
            {
                if (checkBounds != 0)
                {
                    if (index >= children.length)
                    {
                        return;
                    }

                    checkBounds = 0;
                }
                else
                {
                    BSylkTIDevice device = (BSylkTIDevice) children[index];

                    if (device instanceof BZioTIDevice)
                    {
                        String deviceData = device.getDeviceData().gets(encodedStrings[1], "");

                        if (deviceData.indexOf(new StringBuffer().append(relativePath).append(oldName).toString()) != -1)
                        {
                            String suffix = deviceData.substring(relativePath.length() + oldName.length(), deviceData.length());
                            device.setDeviceData(BFacets.make(encodedStrings[1],
                                    new StringBuffer().append(relativePath).append(((BComponent) value).getName()).append(suffix)
                                    .toString()));
                        }
                    }

                    ++index;
                    checkBounds = 1;
                }
            }
        }
    }

    /**
     * exactClass true returns the named class itself. false returns its component type, so it is
     * called with an array class name to get the element class; for a class that is not an array
     * that result is null. A missing class becomes NoClassDefFoundError.
     */
    static Class loadClass(String className, boolean exactClass)
    {
        try
        {
            Class loaded;

            if (exactClass)
            {
                loaded = Class.forName(className);
                return loaded;
            }
            else
            {
                loaded = Class.forName(className);
                return loaded.getComponentType();
            }
        }
        catch (ClassNotFoundException exception)
        {
            String message = exception.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    private final void initSpyderUnits()
    {
        SpyderUnits units = SpyderUnits.getInstance();
        this.spyderUnits = units;
    }

    /**
     * The unit catalogue is fetched once per manager, from the shared SpyderUnits instance.
     */
    public BApplicationManager()
    {
        this.initSpyderUnits();
    }

    /**
     * Arrays of two or more characters are returned unchanged; a single character is XORed with
     * 0x23 before decodeToString runs on it.
     */
    private static char[] decodeToChars(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int length;

        do
        {
            length = chars.length;

            if (length >= 2)
            {
                return chars;
            }
        }
        while (length == 0);

        // A single-character string has its only character masked.
        chars[0] ^= 0x23;
        return chars;
    }

    /**
     * Each character is XORed with a key chosen by its index mod 5 from 124, 32, 107, 95 and 35,
     * and the result is interned. For example, index 7 uses 107 because 7 mod 5 is 2.
     */
    private static String decodeToString(char[] chars)
    {
        int length = chars.length;
        int index = 0;

        int checkBounds;
        // For a one-character array the first XOR runs before any bound test; longer arrays test
        // the bound first.
        if (length <= 1)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (length <= index)
                {
                    return new String(chars).intern();
                }

                checkBounds = 0;
                continue;
            }

            int key;
            switch (index % 5)
            {
                case 0:
                    key = 124;
                    break;

                case 1:
                    key = 32;
                    break;

                case 2:
                    key = 107;
                    break;

                case 3:
                    key = 95;
                    break;

                default:
                    key = 35;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
            checkBounds = 1;
        }
    }



  // ---- point edits: each combination of the old and the new point type goes to its converter ----

  private final boolean isEditSuccessful(BIMacro macro, int status)
  {
    // Success test for point edits; the same rule as isNotErrorResult.
    return isNotErrorResult(macro, status);
  }

  private final boolean isConversionAllowed(BIMacro macro, int status)
  {
    // Gate for follow-up steps after a conversion; the same rule as isNotErrorResult.
    return isNotErrorResult(macro, status);
  }

  /** The details of an edit that keeps the kind of point: value and facets. */
  private static void copyPointDetails(BIOPointInterface orgObj, BIOPointInterface newObj)
  {
    // Facets are set before the value, so the new value is applied to a point that already carries
    // the new facets.
    orgObj.setInternalFacets(newObj.getFacets());
    orgObj.setPointValue(newObj.getPointValue());
  }

  /** A constant becomes an IO point, or is edited. */
  private final int editTypeZeroPoint(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BWidget widget)
  {
    int newType = newObj.getInternalTypeOfObject().getOrdinal();
    // A constant whose new ordinal equals XL_10_AI or XL_10_DI is converted to IO; any other
    // target only copies facets and value and returns 0.
    if (newType == BXL10NextGenPointType.XL_10_AI || newType == BXL10NextGenPointType.XL_10_DI)
      return convertConstantToIO(orgObj, newObj, map, widget);
    copyPointDetails(orgObj, newObj);
    return 0;
  }

  /** A network input becomes an IO point, or is edited. */
  private final int editTypeOneTwoPoint(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BWidget widget)
  {
    int newType = newObj.getInternalTypeOfObject().getOrdinal();
    // A network input whose new ordinal equals XL_10_AI or XL_10_DI is converted to IO through
    // convertNOToIO with its own parent; otherwise only facets and value are copied.
    if (newType == BXL10NextGenPointType.XL_10_AI || newType == BXL10NextGenPointType.XL_10_DI)
      return convertNOToIO(orgObj, newObj, map, (BIMacro)((BComplex)orgObj).getParent(), widget);
    copyPointDetails(orgObj, newObj);
    return 0;
  }

  /** A digital input stays one. */
  private final int editTypeFourPoint(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BIMacro app, BWidget widget)
  {
    // Same-kind edit of a digital input.
    return convertDIToDI(orgObj, newObj, map, app, widget);
  }

  /** A digital input becomes an analog one. */
  private final int convertToTypeThreePoint(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BIMacro app, BWidget widget)
  {
    // A digital input becomes analog.
    return convertDIToAI(orgObj, newObj, map, app, widget);
  }

  /** An analog input becomes a digital one. */
  private final int convertToTypeFourPoint(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BIMacro app, BWidget widget)
  {
    // An analog input becomes digital.
    return convertAIToDI(orgObj, newObj, map, app, widget);
  }

  /** An IO input becomes a network input. */
  private final int convertToTypeOneTwoPoint(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BWidget widget)
  {
    // IO to network conversion, with the point's own parent as the macro.
    return convertIOToNO(orgObj, newObj, map, (BIMacro)((BComplex)orgObj).getParent(), widget);
  }

  /** An IO input becomes a constant. */
  private final int convertToTypeZeroPoint(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BWidget widget)
  {
    // ai points go through convertAnalogToConstant, which first settles facets with the NI
    // managers; other points go straight to convertIOToConstant.
    if (orgObj.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai)
      return convertAnalogToConstant(orgObj, newObj, map, widget);
    return convertIOToConstant(orgObj, newObj, map, widget);
  }

  /** The point after an edit of its own kind; the managers are told. */
  private final void updateEditedPoint(BIOPointInterface orgObj, BIOPointInterface oldCopy, BIOPointInterface newCopy,
      Map map, BIMacro app, BWidget widget, int status)
  {
    // Passes the old and new copies to the NI managers with the status of the edit.
    notifyIOModified(orgObj, oldCopy, newCopy, map, app, widget, status);
  }

  /** An output point: analog and digital outputs turn into each other or into network outputs. */
  private final int editOutputPoint(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BWidget widget)
  {
    // Tests run in order: from nvo (nvo to nvo returns 0, anything else uses convertNOToIO), then
    // to nvo (convertIOToNO), then from ao (ao keeps or becomes do), and otherwise from do (do
    // keeps, any other target becomes ao). Example: ao to do calls convertAOToDO, which returns 0.
    BIMacro app = (BIMacro)((BComplex)orgObj).getParent();
    BXL10NextGenPointType from = orgObj.getInternalTypeOfObject();
    BXL10NextGenPointType to = newObj.getInternalTypeOfObject();
    if (from == BXL10NextGenPointType.xl10_nvo)
      return (to == BXL10NextGenPointType.xl10_nvo) ? 0 : convertNOToIO(orgObj, newObj, map, app, widget);
    if (to == BXL10NextGenPointType.xl10_nvo)
      return convertIOToNO(orgObj, newObj, map, app, widget);
    if (from == BXL10NextGenPointType.xl10_ao)
      return (to == BXL10NextGenPointType.xl10_ao) ? convertAOToAO(orgObj, newObj, map, app, widget) : convertAOToDO(orgObj, newObj, map, app, widget);
    return (to == BXL10NextGenPointType.xl10_do) ? convertDOToDO(orgObj, newObj, map, app, widget) : convertDOToAO(orgObj, newObj, map, app, widget);
  }

  /** Whether the component stands in the macro (at any depth). */
  private static boolean isWithinResourceMacro(BComponent component, BIMacro macro)
  {
    // Walks every ancestor and is true when macro is one of them; the component itself is not
    // compared.
    for (BComplex c = component.getParent(); c != null; c = c.getParent())
      if (c == macro)
        return true;
    return false;
  }

  /** The links of an IO point count for the application that holds the point. */
  private static boolean isParentApplicationALCFF(BComponent point, BIMacro application)
  {
    // A point's links count only within the application that contains it.
    return isWithinResourceMacro(point, application);
  }

  /** A link from an IO point is taken off the counters only in the application that holds it. */
  private static boolean isLinkRemovalAllowed(BComponent point, BIMacro application)
  {
    // A link from a point is uncounted only within the application that contains it.
    return isWithinResourceMacro(point, application);
  }

  /**
   * Same behaviour as loadClass: false returns the component type of the named class, and a
   * missing class becomes NoClassDefFoundError.
   */
  static Class classForName(String name, boolean wantedClass)
  {
    try
    {
      Class cls = Class.forName(name);
      return wantedClass ? cls : cls.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /** Strings of the link checks. */
  private static final String[] _strings = new String[98];
  /**
   * Filled when the class loads; the link checks read indices 25, 54 and 97.
   */
  static
  {
    for (int i = 0; i < _strings.length; i++)
      _strings[i] = decodeToString(decodeToChars(""));
  }


	/**
	 * Builds one array: first a wrapper for each slot of the resource manager's mandatory
	 * information, then every network variable of the application. Without mandatory information
	 * the result is null.
	 */
	public static INetworkVariable[] getListOfMandatoryFixedAndCustomNvs(BIApplication currentApp) {
		INetworkVariable feedback_listOfAllMandatoryNvs[] = null;

		BComponent feedback_listOfNVs[] = currentApp.getListOfNvs();
		BComponent feedback_ddObj = null;
		BILibItem feedback_rootDev = BUtilityClass.getRootLibItem((BILibItem) currentApp);
		if(feedback_rootDev != null && (feedback_rootDev instanceof BDynamicDevice))
			feedback_ddObj = (BComponent) feedback_rootDev;

		BComponent feedback_mandRMInfo = BUtilityClass.getMandatoryNvInformation(currentApp.getResourceManagerObject());
		if(feedback_mandRMInfo != null) {
			int feedback_mandNVIndex = 0;
			Slot feedback_mandRMSlots[] = feedback_mandRMInfo.getSlotsArray();
			// The array is sized for both lists at once, and the running index continues from the
			// mandatory part into the custom network variables.
			feedback_listOfAllMandatoryNvs = new INetworkVariable[feedback_mandRMSlots.length + feedback_listOfNVs.length];

			// Under a BLonSpyder root, each wrapper wraps the device's LON component whose name is
			// the slot's escaped display name.
			if(feedback_ddObj != null && feedback_ddObj instanceof BLonSpyder) {
				for(int feedback_slotIndex = 0; feedback_slotIndex < feedback_mandRMSlots.length; feedback_slotIndex++) {
					BLonComponent feedback_lonComp = (BLonComponent) ((BComponent) feedback_ddObj).get(SlotPath.escape(feedback_mandRMSlots[feedback_slotIndex].getDefaultDisplayName(null)));
					feedback_listOfAllMandatoryNvs[feedback_mandNVIndex] = new MandatoryNVWrapper(feedback_lonComp);
					feedback_mandNVIndex++;
				}

			} else {
				for(int feedback_slotIndex = 0; feedback_slotIndex < feedback_mandRMSlots.length; feedback_slotIndex++) {
					String feedback_mandNVCategory = nvStringTable[74];
					BIcon feedback_nvIcon = null;
					// The slot's default value is a BStatusNumeric; it selects the category and
					// icon.
					BStatusNumeric feedback_defaultValue = (BStatusNumeric) feedback_mandRMSlots[feedback_slotIndex].asProperty().getDefaultValue();
					// The value is truncated toward zero, so 1.9 selects case 1. Values outside 0
					// to 3 keep nvStringTable[74] and no icon.
					int feedback_value = (new Double(feedback_defaultValue.getValue())).intValue();

					if(0 == feedback_value) {
						feedback_mandNVCategory = nvStringTable[70];
						// Each icon is built from nvStringTable[73], the module name and a suffix
						// chosen by the value.
						feedback_nvIcon = BIcon.make((new StringBuffer(nvStringTable[73])).append(TYPE.getModule().getModuleName()).append(nvStringTable[78]).toString());
					}

					if(1 == feedback_value) {
						feedback_mandNVCategory = nvStringTable[71];
						feedback_nvIcon = BIcon.make((new StringBuffer(nvStringTable[73])).append(TYPE.getModule().getModuleName()).append(nvStringTable[77]).toString());
					}
					if(2 == feedback_value) {
						feedback_mandNVCategory = nvStringTable[76];
						feedback_nvIcon = BIcon.make((new StringBuffer(nvStringTable[73])).append(TYPE.getModule().getModuleName()).append(nvStringTable[75]).toString());
					}

					if(3 == feedback_value) {
						feedback_mandNVCategory = nvStringTable[72];
						feedback_nvIcon = BIcon.make((new StringBuffer(nvStringTable[73])).append(TYPE.getModule().getModuleName()).append(nvStringTable[79]).toString());
					}

					feedback_listOfAllMandatoryNvs[feedback_mandNVIndex] = new MandatoryNVWrapper(feedback_mandNVCategory, SlotPath.escape(feedback_mandRMSlots[feedback_slotIndex].getDefaultDisplayName(null)), feedback_nvIcon);
					feedback_mandNVIndex++;
				}

			}
			for(int feedback_listOfNVIndex = 0; feedback_listOfNVIndex < feedback_listOfNVs.length; feedback_listOfNVIndex++) {
				feedback_listOfAllMandatoryNvs[feedback_mandNVIndex] = (INetworkVariable) feedback_listOfNVs[feedback_listOfNVIndex];
				feedback_mandNVIndex++;
			}

		}
		return feedback_listOfAllMandatoryNvs;
	}

	/**
	 * Variant used for network variable fields. With ifPropertyFacetFlag the key nvStringTable[15]
	 * is skipped. Key counts must match, numbers compare as doubles with strings parsed, and other
	 * values must be equivalent. Errors are printed and give false.
	 */
	public static boolean equalsIgnoreOrder(BFacets feedback_facetsA, BFacets feedback_facetsB, boolean ifPropertyFacetFlag) {
		int feedback_numberOfDecimal1 = 0;
		int feedback_numberOfDecimal2 = 0;
		try {
			String feedback_entriesA[] = feedback_facetsA.list();
			String feedback_entriesB[] = feedback_facetsB.list();
			if(feedback_entriesA.length != feedback_entriesB.length)
				return false;
			for(int feedback_entriesIndex = 0; feedback_entriesIndex < feedback_entriesA.length; feedback_entriesIndex++) {
				if(ifPropertyFacetFlag && nvStringTable[15].equals(feedback_entriesA[feedback_entriesIndex]))
					continue;
				BObject feedback_facetObjA = feedback_facetsA.get(feedback_entriesA[feedback_entriesIndex]);
				BObject feedback_facetObjB = feedback_facetsB.get(feedback_entriesA[feedback_entriesIndex]);
				// One null and one non-null value give false.
				if((feedback_facetObjA == null || feedback_facetObjB == null) && feedback_facetObjA != feedback_facetObjB)
					return false;
				if(!(feedback_facetObjA instanceof BNumber) && !(feedback_facetObjB instanceof BNumber)) {
					// Keys nvStringTable[17] and nvStringTable[18] that are not numbers are parsed
					// and rounded to the decimal counts seen earlier under nvStringTable[16], but
					// only when both counts are above 0; a key that comes earlier in list order is
					// compared unrounded.
					if((nvStringTable[17].equals(feedback_entriesA[feedback_entriesIndex]) || nvStringTable[18].equals(feedback_entriesA[feedback_entriesIndex])) && feedback_numberOfDecimal1 > 0 && feedback_numberOfDecimal2 > 0) {
						feedback_facetObjA = BDouble.make(BUtilityClass.setPrecisionAndRoundOff(Double.parseDouble(feedback_facetsA.get(feedback_entriesA[feedback_entriesIndex]).toString()), feedback_numberOfDecimal1, 6));
						feedback_facetObjB = BDouble.make(BUtilityClass.setPrecisionAndRoundOff(Double.parseDouble(feedback_facetsB.get(feedback_entriesA[feedback_entriesIndex]).toString()), feedback_numberOfDecimal2, 6));
					}
					if(feedback_facetObjA != null && feedback_facetObjB != null && !feedback_facetObjA.equivalent(feedback_facetObjB))
						return false;
				} else {
					double feedback_facetObjD1 = 0.0D;
					double feedback_facetObjD2 = 0.0D;
					if(feedback_facetObjA instanceof BNumber) {
						feedback_facetObjD1 = ((BNumber) feedback_facetObjA).getDouble();
						// The decimal count is recorded only from a number under
						// nvStringTable[16].
						if(nvStringTable[16].equals(feedback_entriesA[feedback_entriesIndex]))
							feedback_numberOfDecimal1 = ((BNumber) feedback_facetObjA).getInt();
					} else
					if(feedback_facetObjA instanceof BString)
						feedback_facetObjD1 = Double.parseDouble(((BString) feedback_facetObjA).encodeToString());
					else
						return false;
					if(feedback_facetObjB instanceof BNumber) {
						feedback_facetObjD2 = ((BNumber) feedback_facetObjB).getDouble();
						if(nvStringTable[16].equals(feedback_entriesA[feedback_entriesIndex]))
							feedback_numberOfDecimal2 = ((BNumber) feedback_facetObjA).getInt();
					} else
					if(feedback_facetObjB instanceof BString)
						feedback_facetObjD2 = Double.parseDouble(((BString) feedback_facetObjB).encodeToString());
					else
						return false;
					if(!BDouble.equals(feedback_facetObjD1, feedback_facetObjD2))
						return false;
				}
			}

			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * With checkFields false, the types and field counts must match, and stripped copies of both
	 * variables must be equivalent. Each field pair must then have the same name and equal facets,
	 * the same unit unless checkUnitString is set, and, for type nvStringTable[10], the same value
	 * unless checkEveryPointsValue is set. With checkFields true a field pair fails only when both
	 * its units and its facets differ. Errors give false.
	 */
	public static boolean compareNvStruct(INetworkVariable feedback_nvA, INetworkVariable feedback_nvB, boolean checkUnitString, boolean checkEveryPointsValue, boolean checkFields, boolean isBuiltInNV) {
		try {
			String typeOfNvA = ((BObject) feedback_nvA).getType().getTypeName();
			if(!checkFields && !typeOfNvA.equals(((BObject) feedback_nvB).getType().getTypeName()))
				return false;
			Property feedback_fieldsA[] = feedback_nvA.getFields();
			Property feedback_fieldsB[] = feedback_nvB.getFields();
			if(feedback_fieldsA.length != feedback_fieldsB.length)
				return false;
			if(!checkFields) {

				BUnrestrictedFolder feedback_cspFolder = new BUnrestrictedFolder();
				// The copies are made in a scratch component space, so the removals and sets below
				// never touch the variables passed in.
				BComponentSpace feedback_cspObj = new BComponentSpace(nvStringTable[9], null, BOrd.make(nvStringTable[3]));
				feedback_cspObj.setRootComponent(feedback_cspFolder);
				(new Mark((BComponent) feedback_nvA, nvStringTable[11])).copyTo(feedback_cspFolder, Context.copying);
				INetworkVariable feedback_platformNVCopy = (INetworkVariable) feedback_cspFolder.get(nvStringTable[11]);

				// The folder is emptied between the two copies so both can use the same name,
				// nvStringTable[11].
				feedback_cspFolder.removeAll();

				(new Mark((BComponent) feedback_nvB, nvStringTable[11])).copyTo(feedback_cspFolder, Context.copying);
				INetworkVariable feedback_appNVCopy = (INetworkVariable) feedback_cspFolder.get(nvStringTable[11]);

				feedback_cspFolder.removeAll();

				Property feedback_fieldsCopyA[] = feedback_platformNVCopy.getFields();
				Property feedback_fieldsCopyB[] = feedback_appNVCopy.getFields();
				// Fields are removed by index from both copies, which relies on the equal field
				// counts checked above.
				for(int feedback_fieldsAIndex = 0; feedback_fieldsAIndex < feedback_fieldsCopyA.length; feedback_fieldsAIndex++) {
					((BComponent) feedback_platformNVCopy).remove(feedback_fieldsCopyA[feedback_fieldsAIndex]);
					((BComponent) feedback_appNVCopy).remove(feedback_fieldsCopyB[feedback_fieldsAIndex]);
				}

				if(((BComponent) feedback_platformNVCopy).get(nvStringTable[6]) != null)
					((BComponent) feedback_platformNVCopy).remove(nvStringTable[6]);
				((BComponent) feedback_platformNVCopy).set(nvStringTable[4], ((BComponent) feedback_appNVCopy).get(nvStringTable[4]));
				if(typeOfNvA.equals(nvStringTable[10]))
					((BComponent) feedback_platformNVCopy).set(nvStringTable[8], ((BComponent) feedback_appNVCopy).get(nvStringTable[8]));
				else
				if(typeOfNvA.equals(nvStringTable[2]))
					((BComponent) feedback_platformNVCopy).set(nvStringTable[12], ((BComponent) feedback_appNVCopy).get(nvStringTable[12]));
				else
				if(typeOfNvA.equals(nvStringTable[7]))
					((BComponent) feedback_platformNVCopy).set(nvStringTable[5], ((BComponent) feedback_appNVCopy).get(nvStringTable[5]));

				if(((BComponent) feedback_platformNVCopy).get(nvStringTable[6]) != null)
					((BComponent) feedback_platformNVCopy).remove(nvStringTable[6]);
				if(((BComponent) feedback_appNVCopy).get(nvStringTable[6]) != null)
					((BComponent) feedback_appNVCopy).remove(nvStringTable[6]);
				feedback_platformNVCopy.setSnvtName(feedback_platformNVCopy.getSnvtName());
				// Only what remains after stripping is compared with equivalent.
				if(!((BComponent) feedback_platformNVCopy).equivalent((BComponent) feedback_appNVCopy))
					return false;
			}
			for(int feedback_i = 0; feedback_i < feedback_fieldsA.length; feedback_i++) {
				BIOPointInterface feedback_opA = feedback_nvA.getField(feedback_fieldsA[feedback_i].getName());
				BIOPointInterface feedback_opB = feedback_nvB.getField(feedback_fieldsB[feedback_i].getName());

				if(checkFields) {
					// Only the pair at the same index is compared, so fields in a different order
					// compare position by position.
					if(!feedback_opA.getUnitString(true).equals(feedback_opB.getUnitString(true)) && !equalsIgnoreOrder(feedback_opA.getFacets(true), feedback_opB.getFacets(true), true))
						return false;
				} else {
					if(!feedback_fieldsA[feedback_i].getName().equals(feedback_fieldsB[feedback_i].getName()))
						return false;
					if(!equalsIgnoreOrder(feedback_opA.getFacets(true), feedback_opB.getFacets(true), false))
						return false;
					if(!checkUnitString && !feedback_opA.getUnitString(false).equals(feedback_opB.getUnitString(false)))
						return false;
					if(typeOfNvA.equals(nvStringTable[10]) && !checkEveryPointsValue && !feedback_opA.getPointValue().equals(feedback_opB.getPointValue()))
						return false;
				}
			}

			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** Strings of the network variable comparison and of the mandatory network variables. */
	private static final String[] nvStringTable;

	static {
		// Only the indices listed below are filled; every other entry stays null.
		String[] ss = new String[80];
		ss[2] = decryptToString(decryptToChars(""));
		ss[3] = decryptToString(decryptToChars(""));
		ss[4] = decryptToString(decryptToChars(""));
		ss[5] = decryptToString(decryptToChars(""));
		ss[6] = decryptToString(decryptToChars(""));
		ss[7] = decryptToString(decryptToChars(""));
		ss[8] = decryptToString(decryptToChars(""));
		ss[9] = decryptToString(decryptToChars(""));
		ss[10] = decryptToString(decryptToChars(""));
		ss[11] = decryptToString(decryptToChars(""));
		ss[12] = decryptToString(decryptToChars(""));
		ss[15] = decryptToString(decryptToChars(""));
		ss[16] = decryptToString(decryptToChars(""));
		ss[17] = decryptToString(decryptToChars(""));
		ss[18] = decryptToString(decryptToChars(""));
		ss[70] = decryptToString(decryptToChars(""));
		ss[71] = decryptToString(decryptToChars(""));
		ss[72] = decryptToString(decryptToChars(""));
		ss[73] = decryptToString(decryptToChars(""));
		ss[74] = decryptToString(decryptToChars(""));
		ss[75] = decryptToString(decryptToChars(""));
		ss[76] = decryptToString(decryptToChars(""));
		ss[77] = decryptToString(decryptToChars(""));
		ss[78] = decryptToString(decryptToChars(""));
		ss[79] = decryptToString(decryptToChars(""));
		nvStringTable = ss;
	}

	/**
	 * Arrays of two or more characters are returned unchanged; a single character is XORed with
	 * 0x1c first.
	 */
	private static char[] decryptToChars(String str) {
		char chars[] = str.toCharArray();
		int length;
		do {
			length = chars.length;
			if(length >= 2)
				return chars;
		} while(length == 0);
		chars[0] ^= 0x1c;
		return chars;
	}

	/**
	 * Each character is XORed with a key chosen by its index mod 5 from 43, 54, 105, 65 and 28,
	 * and the result is interned. The do-while runs its body once before the first bound test.
	 */
	private static String decryptToString(char chars[]) {
		int length = chars.length;
		int i = 0;
		// XOR every character with a key cycling over five values
		do {
			int key;
			switch(i % 5) {
			case 0: // '\0'
				key = 43;
				break;

			case 1: // '\001'
				key = 54;
				break;

			case 2: // '\002'
				key = 105;
				break;

			case 3: // '\003'
				key = 65;
				break;

			default:
				key = 28;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while(i < length);
		return (new String(chars)).intern();
	}
}
