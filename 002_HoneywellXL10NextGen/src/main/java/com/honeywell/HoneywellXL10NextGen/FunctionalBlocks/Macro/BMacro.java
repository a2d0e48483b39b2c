/*
 * Implements a controller-logic folder that holds function blocks, points, links and nested
 * folders, and keeps the shared state of the application logic consistent as they change. Several
 * flags (loaded, modified, controller model) belong to the root library item: setters and readers
 * here pass them up to it, while the resource manager is reached through BApplicationLogic. On
 * start-up, started and descendantsStarted import the folder's elements, bring up the resource
 * manager and validate the logic, using short-lived marker slots to tell the two callbacks apart.
 * The check callbacks (checkAdd, checkRemove, checkRename, doCheckLink) reject edits that the
 * controller mode or memory limits forbid. The matching after-callbacks update link memory
 * counters, modified flags and compile status, and logicModified may then switch the controller's
 * mode.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Macro;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOMenu;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.Restorer.BMacroRestorer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplication;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BImportApplicationJob;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.INetworkManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BAXUtil;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.ui.BHoneywellNotification;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.VirtualSupport;

import javax.baja.agent.AgentList;
import javax.baja.file.BIFile;
import javax.baja.lonworks.proxy.BLonPointFolder;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Knob;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.bookmark.BBookmark;
import javax.baja.ui.enums.BHalign;
import javax.baja.util.BBitSet;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;

/**
 * Serves as a Lon point folder, a library item and a virtual child at once, so one instance can
 * sit in a library, inside another macro, or under a controller device.
 */
public class BMacro extends BLonPointFolder implements BIMacro, BILibItem, BIXL10VirtualChild
{ 

  @Override
  public int getExecutionOrder()
  {
    return getInt(ExecutionOrder);
  }

  @Override
  public void setExecutionOrder(int v)
  {
    setInt(ExecutionOrder, v, null);
  }

  @Override
  public String getUUID()
  {
    return getString(UUID);
  }

  @Override
  public void setUUID(String v)
  {
    setString(UUID, v, null);
  }

  @Override
  public String getLogicName()
  {
    return getString(LogicName);
  }

  @Override
  public void setLogicName(String v)
  {
    setString(LogicName, v, null);
  }

  @Override
  public String getVersion()
  {
    return getString(version);
  }

  @Override
  public void setVersion(String v)
  {
    setString(version, v, null);
  }

  @Override
  public int getLogicType()
  {
    return getInt(LogicType);
  }

  @Override
  public void setLogicType(int v)
  {
    setInt(LogicType, v, null);
  }

  @Override
  public long getLogicCRC()
  {
    return getLong(LogicCRC);
  }

  @Override
  public void setLogicCRC(long v)
  {
    setLong(LogicCRC, v, null);
  }

  @Override
  public String getVendor()
  {
    return getString(Vendor);
  }

  @Override
  public void setVendor(String v)
  {
    setString(Vendor, v, null);
  }

  @Override
  public int getTargetType()
  {
    return getInt(TargetType);
  }

  @Override
  public void setTargetType(int v)
  {
    setInt(TargetType, v, null);
  }

  /**
   * The attachment property holds a plain component whose children are the attachment ords;
   * getAttachments and setAttachments read and rebuild it.
   */
  @Override
  public BComponent getAttachment()
  {
    return (BComponent)get(attachment);
  }

  @Override
  public void setAttachment(BComponent v)
  {
    set(attachment, v, null);
  }

  @Override
  public String getDescription()
  {
    return getString(description);
  }

  @Override
  public void setDescription(String v)
  {
    setString(description, v, null);
  }

  /**
   * Invoking the action instead of calling the method runs the work through the component's action
   * mechanism, which ends in doSetParser.
   */
  @Override
  public void setParser()
  {
    invoke(setParser, null, null);
  }

  /**
   * The argument travels as the action parameter and reaches doProcessElements, which runs the
   * import job.
   */
  @Override
  public void processElements(BInteger integer)
  {
    invoke(processElements, integer, null);
  }

  @Override
  public int getModifiedFlag()
  {
    return getInt(ModifiedFlag);
  }

  /**
   * A request to set 2 leaves a stored 1 in place, so 1 is never lowered to 2 here; for example,
   * with the flag at 1, setModifiedFlag(2) keeps 1 locally.
   */
  @Override
  public void setModifiedFlag(int v)
  {
    if(!(v == 2 &&  getModifiedFlag()== 1))
    {
      setInt(ModifiedFlag, v, null);
    }
    // Any nonzero value is also pushed to the root library item, which applies the same rule
    // there; a zero is kept local, so clearing a child does not clear the root.
    if(v != 0)
    {
      BILibItem libItem = BUtilityClass.getRootLibItem(this);
      if (libItem != this)
      {
        libItem.setModifiedFlag(v);
      }
    }
  }
  
  @Override
  public boolean getLoaded()
  {
    return getBoolean(loaded);
  }

  /**
   * Only the root library item stores the loaded state; on a nested folder this call is forwarded
   * up, and the local property stays as it was.
   */
  @Override
  public void setLoaded(boolean v)
  {
      BILibItem LibItem = BUtilityClass.getRootLibItem(this);
      if (LibItem == this)
      {
      setBoolean(loaded, v, null);
      }
      else
      {
          LibItem.setLoaded(v);
      }
      
  }
  /**
   * Writes the local loaded property directly, bypassing the forwarding that setLoaded does to the
   * root item.
   */
  @Override
  public void setLoadedAbs(boolean v)
  {
      setBoolean(loaded, v, null);
  }
  /**
   * A marker slot named strings[3] is added while the folder stops; descendantsStopped removes it
   * again, and added, removed and renamed ignore slots with that name.
   */
  @Override
  public void stopped()
  {
    try{
      super.stopped();
      if(get(strings[3])==null)
      {
        add(strings[3], BInteger.make(1));
      }
    }catch(Exception e){}

    // Telling the parent about the removal only while the parent is still running keeps a
    // whole-tree shutdown from reporting every folder as a deleted block.
    if(((BComponent)getParent()).isRunning() == true)
    {
      ((BIMacro)getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock,null);
    }
  }
  
  /**
   * Removing the marker that stopped added ends the window in which this folder counts as
   * stopping.
   */
  @Override
  public void descendantsStopped()
  {
    if(get(strings[3])!=null)
    {
      remove(strings[3]);
    }
  }

  /**
   * Runs once the children have started: it imports the folder's elements, revalidates the whole
   * logic and may raise a validation notification. The finally block runs on every early return
   * too, so the strings[4] marker, skipStarted and the cut/paste bookkeeping are cleared even when
   * nothing was imported.
   */
  @Override
  public void descendantsStarted()
  {
    try{
    // A cut and paste within the same controller application needs no re-import, so the method
    // returns at once.
    if(BApplicationManager.isCutPasteOnSameControllerApplication(this)!=null)
    {
      FunctionalBlockUIUtil.LOG.trace(strings[6]);
      return;
    }
    // A started-flag status of 1 on this folder or its parent means start-up is handled elsewhere,
    // so the import is skipped.
    if(BUtilityClass.getStartedFlagStatus(this) == 1 || BUtilityClass.getStartedFlagStatusOnParent(this) == 1)
    {
      return;
    }
    // orgFlag keeps the manager's previous notification flag; it is passed to doProcessElements
    // and compared with 2 below to decide whether a notification is raised. The flag itself is
    // zeroed before the import.
    BIResourceManager rManager = getResourceManagerObject();
    int orgFlag = rManager.getNotificationFlag();
    rManager.setNotificationFlag(0);
    
    // Without a device above this folder the import and validation are skipped; the notification
    // flag stays at 0 in that case.
    if(BUtilityClass.deviceExists(this) == false)
    {
      return;
    }
    if(hasNoChildBlocks() == false)
    {
      try
      {
        if(isLoaded() == false)
        {
          doProcessElements(BInteger.make(orgFlag));
        }
        else
        {
          doProcessElements(BInteger.make(orgFlag));
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      BUtilityClass.LOG.trace(strings[8]);
      BIMacro logic=BUtilityClass.getRootMacroItem(this);
      // Validation always runs against the root macro and its controller model, not this folder,
      // so a change in a nested folder revalidates the whole logic.
      IValidator valObj =getResourceManagerObject().getValidator().validateLogic(logic,logic.getControllerModel());
      getResourceManagerObject().setValidator(valObj);
      valObj.initializeResourceManager(logic);
      // Only error codes other than 0 and 64 count as failures; for example, a code of 64 with
      // orgFlag 2 raises no notification.
      boolean tstatus = (0 != valObj.getValidationError()) && (64 != valObj.getValidationError());
      if (tstatus && (2 == orgFlag))
      {  
        // The notification carries a copy of the validator, so its details stay fixed even if the
        // live validator changes afterwards.
        BHoneywellNotification notification = new BHoneywellNotification();
        notification.setDetails((BComponent)((BComponent)valObj).newCopy());
        notification.setNotificationType(0);
        notification.setTitle(strings[7]);
        notification.raise(null);
      }
    }
    else
    {
      BUtilityClass.LOG.trace(strings[9]);
    }
    }
    finally { 
    // strings[4] is the marker that started added; removing it here marks the end of the start
    // sequence for this folder.
    if(get(strings[4])!=null)
    {
      remove(strings[4]);
    }
    setSkipStarted(false);
    BApplicationManager.clearCutPasteHandlingObjects(this);
    }
  }
  
  /**
   * Returns true only when six lookups in turn (five by type name, one by super type strings[21])
   * each give a non-null, empty array. A null from any lookup stops the chain with false, and so
   * does a non-empty one; for example, one child of type strings[54] makes the result false
   * without running the later lookups.
   */
  protected boolean hasNoChildBlocks()
  {
    boolean hasNoBlocks = false;
    BUtilityClass bUtilityClass = new BUtilityClass();
    BComponent[] fBlocks  = bUtilityClass.getAllChildComponentOfType(this,strings[53]);
    if(fBlocks != null && fBlocks.length <= 0)
    {
      fBlocks  = bUtilityClass.getAllChildComponentOfType(this,strings[54]);
      if(fBlocks != null && fBlocks.length <= 0)
      {
        fBlocks  = bUtilityClass.getAllChildComponentOfSuperType(this,strings[21]);
        if(fBlocks != null && fBlocks.length <= 0)
        {
          fBlocks  = bUtilityClass.getAllChildComponentOfType(this,strings[52]);
          if(fBlocks != null && fBlocks.length <= 0)
          {
            fBlocks  = bUtilityClass.getAllChildComponentOfType(this,strings[51]);
            if(fBlocks != null && fBlocks.length <= 0)
            {
              fBlocks  = bUtilityClass.getAllChildComponentOfType(this,strings[55]);
              if(fBlocks != null && fBlocks.length <= 0)
              {
                hasNoBlocks = true;
              }
            }
          }
        }
      }
    }
    return hasNoBlocks;
  }

  @Override
  public boolean getSkipStarted()
  {
    return skipStarted;
  }

  /**
   * skipStarted is set on nested macros by the parent's checkAdd, before they are added, so that
   * their own started can skip the import.
   */
  @Override
  public void setSkipStarted(boolean skipStarted)
  {
    this.skipStarted = skipStarted;
  }

  @Override
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * When a device exists, the model is taken from the root macro item.
   */
  @Override
  public String getControllerModel()
  {
    if(BUtilityClass.deviceExists(this))
    {
      BIMacro libMacroItem = BUtilityClass.getRootMacroItem(this);
      return libMacroItem.getControllerModel();
    }
    // Without a device, the folder's own controllerModel property is used.
    return getString(controllerModel);
  }

  @Override
  public void setControllerModel(String v)
  {
    setString(controllerModel, v, null);
  }

  /**
   * Runs the application import job on this folder; a folder whose root is already loaded gets a
   * facet strings[13] set to false, and an unloaded one runs with no facets.
   */
  public void doProcessElements(BInteger integer) throws Exception
  {
    BImportApplicationJob job = new BImportApplicationJob(this);

    if(isLoaded() == false)
    {
      BUtilityClass.LOG.trace(strings[12]);
      job.run(null);
    }
    else
    {
      BUtilityClass.LOG.trace(strings[11]);
      BFacets facets = BFacets.make(strings[13],false);
      job.run(facets);
    }
  }

  /**
   * Runs the start sequence: it adds the strings[4] marker, restores the folder, decides whether
   * to skip, then fills missing identity fields and brings up the resource manager. Exceptions in
   * most steps are printed rather than thrown, so a failed step does not stop the folder from
   * starting.
   */
  @Override
  public void started()
  {
    try{
      super.started();
      // Flags 6 go on the marker component, which descendantsStarted removes once the children are
      // up.
      if(get(strings[4])==null)
      {
        add(strings[4], new BComponent(), 6);
      }
    }catch(Exception e){ e.printStackTrace(); }
    try{
      // Try to restore the macro folder upon start-up
      new BMacroRestorer().restore(this);
    }
    catch (Exception ex)
    {
      BUtilityClass.LOG.trace(strings[18], ex);
    }
    // Only a folder nested in another macro can skip; a top-level folder always goes on to
    // initialize.
    BComplex parent = this.getParent();
    boolean skip = false;
    if(parent != null && parent instanceof BIMacro)
    {
      skip = ((BIMacro)parent).getSkipStarted();
      BUtilityClass.LOG.trace(strings[19]+skip);
      // The folder's own skipStarted counts only when neither this folder nor its parent has a
      // started-flag status of 1; otherwise only the parent's flag matters.
      if(BUtilityClass.getStartedFlagStatus(this) != 1 && BUtilityClass.getStartedFlagStatusOnParent(this) != 1)
      {
        skip = skip | getSkipStarted();
        BUtilityClass.LOG.trace(strings[16]+skip);
      }
      // A folder with no child blocks never skips. For example, with parent flag false, own flag
      // true, no status 1 and one child block, skip becomes true and the method returns before
      // initialize.
      skip = skip & !hasNoChildBlocks();
      BUtilityClass.LOG.trace(strings[15]+skip);
      BUtilityClass.LOG.trace(strings[20]+getName()+strings[17]+skip);
      if(skip)
      {
        return;
      }
    }
    initialize();
    try{
    // The resource manager is created or started only while the root is loaded; before that,
    // componentStarted below is still called on whatever getResourceManagerObject returns.
    if(isLoaded())
    {
      BIResourceManager resourceMgrObj = getResourceManagerObject();
      if ( resourceMgrObj == null )
      {
        XL10NextGenParserObject =  BXL10NextGenParser.getInstance();
        initResourceManager();
      }
      else 
      {
        // When the manager is this folder's own child, its validator is reinitialised against this
        // folder before the manager is started.
        if( ((BComponent)resourceMgrObj).getParent() == this )
        {
          XL10NextGenParserObject =  BXL10NextGenParser.getInstance();
          resourceMgrObj.getValidator().initializeResourceManager(this);
        }
        ((BComponent)resourceMgrObj).start();
      }
    }
    // Registers the started folder with the manager and then reports it as an added block, which
    // may switch the controller's mode.
    getResourceManagerObject().componentStarted(this);
    logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock,null);
   }
    catch(Exception e)
    {
        e.printStackTrace();
    }
    finally
    {
    // strings[5] is another start marker; it is cleared whichever way the try block ends.
    if(this.get(strings[5])!=null)
    {
      this.remove(strings[5]);
    }
    }
    
  }

  /**
   * Always reports 2; setCustomAttr ignores its argument, so the value cannot be changed.
   */
  @Override
  public int getCustomAttr()
  {
    return 2;
  }

  @Override
  public void setCustomAttr(int customAttr)
  {
  }

  @Override
  public void itemStarted()
  {
  }

  /**
   * Turns the resource manager's checking on or off for the whole logic, since the manager is
   * shared through the root.
   */
  @Override
  public void enableValidation(boolean mod) {
  getResourceManagerObject().setBResourceManagerChecking(mod);
  }
  
  /**
   * Makes sure a resource manager and its validator exist and are initialised for this folder, and
   * returns false if any step throws.
   */
  @Override
  public boolean initResourceManager()
  {
    try{
      BIResourceManager resourceManObj = getResourceManagerObject();
      // A manager is created only when none can be found and this folder is not nested in another
      // macro, so only a top-level folder ever owns one.
      if ((null == resourceManObj) && !(getParent() instanceof BIMacro))
      {
        try{
          XL10NextGenParserObject = BXL10NextGenParser.getInstance();
          BIMacro logicItem =BUtilityClass.getRootMacroItem(this);
          // The manager's class name comes from the parser, looked up by the root macro's
          // controller model and the key strings[61].
          String resMgrClassName = XL10NextGenParserObject.getModelUtilityClassName(logicItem.getControllerModel(), strings[61]);
          // The text before separatorIndex becomes the first argument to Sys.loadClass and the
          // text after it becomes the second.
          int separatorIndex = resMgrClassName.indexOf("");
          managerClass = Sys.loadClass( resMgrClassName.substring(0,separatorIndex),resMgrClassName.substring(separatorIndex+1, resMgrClassName.length()));
          Object resMgrObj = managerClass.newInstance();
          
          // A class that does not implement BIResourceManager is rejected; the inner catch prints
          // the exception, and resourceManObj stays null.
          if (!(resMgrObj instanceof BIResourceManager))
          {
            throw new LocalizableRuntimeException(strings[59],strings[60]);
          }
          managerInstance=(BObject) managerClass.newInstance();
          if ( managerInstance != null  )
          {
            // The manager is stored under slot strings[42], with flags 4; added strips that slot
            // from incoming components, so a copied folder never brings its own manager along.
            add(strings[42],(BValue)managerInstance,4,null);
            resourceManObj = getResourceManagerObject();
            ((BComponent)resourceManObj).start();
          }
        } catch(Exception rmanager) { rmanager.printStackTrace(); }
      }
      // If creating the manager failed, resourceManObj is null here, the call throws, and the
      // outer catch returns false.
      IValidator validator = resourceManObj.getValidator();
      // When the validator is missing, the manager is started again and the validator is read a
      // second time.
      if ( validator == null )
      {
        ((BComponent)resourceManObj).start();
        validator = resourceManObj.getValidator();
      }
      BComponent unitsValidatorBC = (BComponent)validator.getUnitsValidator();
      BComponent[] chlds = unitsValidatorBC.getChildComponents();
      // Each child of the units validator must be running before the validator is initialised with
      // this folder.
      for (int i=0;i<chlds.length;i++)
      {
        chlds[i].start();
      }
      validator.initializeResourceManager(this);
      return true;
    } catch(Exception e) { e.printStackTrace(); return false; }
  }

  /**
   * Fills a blank UUID with a freshly generated one and a blank logic name with the slot name; a
   * value that is already set is kept.
   */
  @Override
  public void initialize()
  {
    if(getUUID().compareToIgnoreCase("")==0)
    {
      setUUID(BUuid.make().toString());
    }
    if(getLogicName().compareToIgnoreCase("")==0)
    {
      setLogicName(getName());
    }
  }
  
  /**
   * Unlike getLoaded, which reads the local property, this asks BApplicationLogic for the root's
   * loaded state.
   */
  @Override
  public boolean isLoaded()
  {
    return BApplicationLogic.isRootLoaded(this);
  }

  @Override
  public void cleanup()
  {
  }


  /**
   * Each child is added as a copy under its own name, so the given components keep their current
   * parents.
   */
  @Override
  public void setItemComponents(BComponent[] childComponent)
  {
    BComponent[] comps = new BComponent[childComponent.length];
    for (int i = 0; i < childComponent.length; i++)
    {
      comps[i] = (BComponent) childComponent[i].newCopy();
      this.add(childComponent[i].getName(), comps[i]);
    }
  }

  @Override
  public BComponent[] getItemComponents()
  {
    return this.getChildComponents();
  }

  @Override
  public String getItemName()
  {
    return getLogicName();
  }

  @Override
  public void setItemName(String logicName)
  {
    setLogicName(logicName);
  }

  @Override
  public int getItemType()
  {
    return getLogicType();
  }

  @Override
  public void setItemType(int targetName)
  {
    setLogicType(targetName);
  }
  
  /**
   * Copying is done by BApplicationLogic, with this folder as the target.
   */
  @Override
  public BILibItem copyFromLibItem(BILibItem copyFromObject)
  {
    return BApplicationLogic.copyFromLibItemS(copyFromObject, this);
  }

  /**
   * Looks up the element class named by strings[50] and returns the attachment component's
   * children of that class as ords. Any failure, including a failed class load, is printed and
   * turns into null.
   */
  @Override
  public BOrd[] getAttachments()
  {
    Class ordType = null;
    try
    {
      ordType = Class.forName(strings[50]);
      BOrd[] attachOrds = (BOrd[]) getAttachment().getChildren(ordType);
      return attachOrds;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * A null array resets the attachment to an empty component; otherwise a new component is built
   * and replaces the old one as a whole.
   */
  @Override
  public void setAttachments(BOrd[] attachments)
  {
    BComponent attachmentSet= new BComponent();
    if(attachments == null)
    {
      setAttachment(new BComponent());
    }
    else 
    {
      for(int i =0 ;i<attachments.length ;i++)
      {
          // Each ord is resolved and must give a BIFile; its escaped file name becomes the slot
          // name, so file names with characters illegal in slot names still work.
          BIFile ordFile = (BIFile)attachments[i].get();
          attachmentSet.add(SlotPath.escape(ordFile.getFileName()),attachments[i]);
      }
      setAttachment(attachmentSet);
    }
  }

  /**
   * NV accessors are fixed here: the CRC reads as 0, getNVs returns null, and both setters discard
   * their argument.
   */
  @Override
  public long getNvCRC()
  {
    return 0;
  }

  @Override
  public void setNvCRC(long lta)
  {
  }

  @Override
  public BComponent[] getNVs()
  {
    return null;
  }

  @Override
  public void setNVs(BComponent[] nVs)
  {
  }

  /**
   * Assigns a new UUID through BApplicationLogic and reports success unconditionally.
   */
  @Override
  public boolean updateItemState()
  {
    BApplicationLogic.setNewUUID(this,null);
    return true;
  }
  
  /**
   * Block, macro and logic-attachment lists are not kept on this class: the getters return null
   * and the setters do nothing.
   */
  @Override
  public BComponent[] getBlocks()
  {
    return null;
  }

  @Override
  public void setBlocks(BComponent[] blocks)
  {
  }

  @Override
  public BIMacro[] getMacros()
  {
    return null;
  }

  @Override
  public void setMacros(BIMacro[] macros)
  {
  }

  @Override
  public BOrd[] getLogicAttachments()
  {
    return null;
  }

  @Override
  public void setLogicAttachments(BOrd[] attachments)
  {
  }

  /**
   * Returns false with no checks performed.
   */
  @Override
  public boolean validate()
  {
    return false;
  }

  @Override
  public BIResourceManager getResourceManagerObject()
  {
    return BApplicationLogic.getResourceManagerObjectS(this);
  }
  
  @Override
  public void setResourceManagerObject(BIResourceManager resourceManObj)
  {
    BApplicationLogic.setResourceManagerObjectS(this, resourceManObj);
  }
  
  /**
   * XL10NextGenParserObject is static, so this sets the parser for every instance of the class,
   * not just this one.
   */
  @Override
  public void setParserObject(BXL10NextGenParser xl10NextGenParserObject)
  {
    XL10NextGenParserObject = xl10NextGenParserObject;
  }
  
  /**
   * Vetoes an addition before it happens by throwing LocalizableRuntimeException; returning
   * normally lets the add go ahead.
   */
  @Override
  public void checkAdd(String slotName, BValue value, int flags, BFacets facets, Context cx) 
  {
    // Nested macros get skipStarted set before any guard runs, even for an unparented folder, so
    // their started later defers the import.
    if(value instanceof BIMacro ){
      ((BIMacro)value).setSkipStarted(true);
    }
    // An unparented folder or a virtual load context accepts anything, so loading a tree is never
    // blocked by these checks.
    if (this.getParent() == null) return;
    if(cx!=null &&  VirtualSupport.isLoadContext(cx)) return ;
    super.checkAdd(slotName, value, flags, facets, cx);
    
    // Only a BasicContext reaches the checks; a null or other context returns after the base
    // check.
    if(!(cx instanceof BasicContext)) return;
    
    BUtilityClass.LOG.trace(strings[26]+cx);
    // Commit, copying and decoding contexts are let through, so copies and decoded stations are
    // not checked again.
    if (!(cx == null || cx.equals(Context.commit) || cx.equals(Context.copying) || cx.equals(Context.decoding)))
    {
      BUtilityClass.isDownloadOrUploadInProgress(this);
      BLogicModifiedEnum modifyEnum = BLogicModifiedEnum.xl10_AdditionOfBlock;
      // May throw if the controller's current mode does not allow adding a block.
      isInEngineeringMode(modifyEnum, null);
      // A loaded macro whose modified flag is 1 cannot be added.
      if (value instanceof BIMacro && ((BILibItem)value).getLoaded() == true && ((BIMacro)value).getModifiedFlag() == 1)
      {
        throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), BUtilityClass.lx.getText(strings[27]));
      }
      else if (value instanceof BSBusWallModule )
      {
        // A loaded wall module is rejected if its own modified flag is 1 or if any of bits 0 to 3
        // of its configuration's modified bit set is set.
        BBitSet bits = ((BSBusWallModule)value).getKFConfiguration().getModifiedFlag();
        if((((BILibItem)value).getLoaded() == true) &&
          (((BILibItem)value).getModifiedFlag() == 1 ||
            BUtilityClass.getBit(bits,0) ||
            BUtilityClass.getBit(bits,1) ||
            BUtilityClass.getBit(bits,2) ||
            BUtilityClass.getBit(bits,3)))
        {
          throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), BUtilityClass.lx.getText(strings[24]));
        }

      }
      if(!(cx instanceof BasicContext)) return;
      if (!(cx == null || cx.equals(Context.commit) || cx.equals(Context.copying) || cx.equals(Context.decoding)))
      {
        // Link additions go through the composite check, and any failure is rethrown with the same
        // message as a LocalizableRuntimeException.
        if(value instanceof BLink)
        {
          BLink link = (BLink)value;
          try
          {
            BUtilityClass.isCompositeAllowed(this, link, flags);
          }
          catch (Exception e)
          {
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), e.getMessage());
          }
        }
        // Applications skip the type restrictions and the resource manager check below.
        if ((this instanceof BIApplication))
        {
          return;
        }
        BIResourceManager resman = getResourceManagerObject();
        // Values of type strings[0] (handled as links in added and removed) and strings[25] bypass
        // the type restrictions.
        if(!(
            (value.getType().getTypeName().equalsIgnoreCase(strings[0])) ||
            (value.getType().getTypeName().equalsIgnoreCase(strings[25])))
          )
        {
          // A slot named strings[1] is always allowed.
          if (slotName.compareToIgnoreCase(strings[1])==0)
          {
            return;
          }
          else if (value instanceof BBookmark)
          {
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), strings[22]);          
          }
          else if (value instanceof BOutputPoint || value instanceof BApplicationLogic || value instanceof BApplication)
          {
            // Bookmarks, output points, application logic, applications and non-constant input
            // points are rejected; constant input points fall through to the resource manager
            // check.
            throw new LocalizableRuntimeException(BIOMenu.lx.module.getModuleName(),strings[23]);
          }
          else if( value instanceof BInputPoint && 
              ((BInputPoint)value).getInternalTypeOfObject() != BXL10NextGenPointType.xl10_constant)
          {
            throw new LocalizableRuntimeException(BIOMenu.lx.module.getModuleName(),strings[23]);
          }
          // The resource manager has the last word, for example on memory limits, and may throw to
          // reject the addition.
          if(resman != null)
          {
            resman.checkComponentAddition(this,slotName, value,flags,facets,cx);
          }
        }
      }
    }
}

  /**
   * Asks the resource manager whether a link into this folder fits its memory limits, and turns
   * the answer into a LinkCheck.
   */
  @Override
  protected LinkCheck doCheckLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx) 
  {
    int retVal = 0;
    String errMsg = null;
    BIResourceManager resMgrObj = getResourceManagerObject();
    // Without a resource manager every link is accepted.
    if (resMgrObj != null )
    {
      try
      {
        retVal = resMgrObj.checkLinkRelatedMemoryRequirements(source, sourceSlot,targetSlot,this);
      }
      catch (LocalizableRuntimeException LRE)
      {
        // An exception from the manager becomes an invalid result carrying its message, instead of
        // escaping.
        return LinkCheck.makeInvalid(LRE.getMessage());
      }
      if(0 == retVal) //No error
      {
        return LinkCheck.makeValid();
      }
      else if (18 == retVal)
      {
        // Code 18 has its own fixed message; for example, a return of 18 yields makeInvalid with
        // BResourceManager.LINK_ERR_STR.
        return LinkCheck.makeInvalid(BResourceManager.LINK_ERR_STR);
      }
      else
      {
        // Any other nonzero code is mapped to a message; a code with no message is accepted as
        // valid.
        errMsg = BUtilityClass.getLinkRelatedErrorMessage(retVal);
        if (errMsg != null)
        {
          return LinkCheck.makeInvalid(errMsg);
        }
      }
    }
    return LinkCheck.makeValid();
  }
  /**
   * Trims and reorders the inherited agent list, depending on whether the root library item is a
   * BLonSpyder, on the debug flag and on the loaded state.
   */
  @Override
  public AgentList getAgents(Context cx) {
	  
	  AgentList agents = super.getAgents(cx);
	  BILibItem libItemObj = BUtilityClass.getRootLibItem(this);
	  
	  BUtilityClass.LOG.trace(strings[37]);
	  // After each removal, i is decremented so that the agent that moves into slot i is checked
	  // on the next pass.
	  for(int i=0; i<agents.size(); i++)
	  {
        BUtilityClass.LOG.trace(strings[30]+agents.get(i).getAgentType().getTypeName());
		// Agent type strings[34] is always removed.
		if(agents.get(i).getAgentType().getTypeName().equals(strings[34]))
		{
			agents.remove(i--);
			continue;
		}
		// Under a BLonSpyder root, strings[31] is moved to the top and strings[28] dropped; under
		// any other root the two swap roles.
		if( libItemObj instanceof BLonSpyder)
		{
			BUtilityClass.LOG.trace(strings[36]);
			if( agents.get(i).getAgentType().getTypeName().equals(strings[31]))
			{
				agents.toTop(i);
			}
			else if( agents.get(i).getAgentType().getTypeName().equals(strings[28]))
			{
				agents.remove(i--);
				continue;
			}
		}else{
			BUtilityClass.LOG.trace(strings[38]);
			if(agents.get(i).getAgentType().getTypeName().equals(strings[31]))
			{
				agents.remove(i--);
				continue;
			}
			else if(agents.get(i).getAgentType().getTypeName().equals(strings[28]))
			{
				agents.toTop(i);
			}
		}
		// Agent types strings[33] and strings[29] are removed for every root.
		if( agents.get(i).getAgentType().getTypeName().equals(strings[33]))
			{ agents.remove(i--); continue; } 
		else if( agents.get(i).getAgentType().getTypeName().equals(strings[29]))
			{ agents.remove(i--); continue; }
		// strings[35] survives only while BApplicationLogic.bDebugFlag is set.
		if( BApplicationLogic.bDebugFlag == false && agents.get(i).getAgentType().getTypeName().equals(strings[35]))
		   { agents.remove(i--); continue; }
		// strings[32] is removed when the root is loaded and is not a BLonSpyder.
		if(agents.get(i).getAgentType().getTypeName().equals(strings[32]))
		   if(isLoaded()==true)
		   {
			   libItemObj = BUtilityClass.getRootLibItem(this);
			   if( !(libItemObj instanceof BLonSpyder)) 			
		   		{ agents.remove(i--); } 
			}
    }		
	  return agents;
	}
  
  /**
   * Runs after a slot is added: it updates the resource manager's notification flag, memory
   * counters, the modified flag and the compile status, and starts the new child when the root is
   * loaded. Any exception is printed, so a failure here never undoes the add.
   */
  @Override
  public void added( Property property, Context context)
  {
    // branchFlag is static and shared by all instances; when it is 0 the labelled block below
    // handles only one case.
    int doNothing = branchFlag;
    if(this.getParent() == null) return;
    BValue newValue = property.getDefaultValue();
    if(context!=null &&  VirtualSupport.isLoadContext(context)) return ;
    try
    {
      BResourceManager resMgr = (BResourceManager) getResourceManagerObject();
      // Without a resource manager or its parser nothing is tracked, and even the base added is
      // skipped.
      if(resMgr == null || resMgr.objModelParser == null) return;
      {
        super.added(property, context);
        // Input points and Honeywell components set flag 0x01; a macro gets 0x02, and one that is
        // also a component of those kinds gets 0x02 only when branchFlag is nonzero.
        if(newValue instanceof BInputPoint || newValue instanceof BHoneywellComponent)
        {
          resMgr.setNotificationFlag(0x01);
          if ( doNothing == 0 )
          {
            // Do nothing
          }
          else
          {
            if (newValue instanceof BIMacro)
            {
              resMgr.setNotificationFlag(0x02);
            }
          }
        }
        else if(newValue instanceof BIMacro)
        {
          resMgr.setNotificationFlag(0x02);
        }
        // A modified flag of -1 is passed on to handleFolderImport as the isCuted argument.
        boolean causeOfError = false;
        if(getModifiedFlag() == -1)
        {
          causeOfError = true;
        }
        boolean error = causeOfError;
        
        // The strings[1] slot and the start/stop marker slots are ignored.
        if (property.getName().compareTo(strings[1])!=0)
        {
          if (property.getName().equals(strings[4]) ||  property.getName().equals(strings[3]) || property.getName().equals(strings[5]))
          {
            return;
          }
          BIResourceManager resourceManagerObj = getResourceManagerObject();
          property.getType().toString();
          String pTypepropType = property.getType().getSuperType().getTypeName();
          
          BValue newBValue = this.get(property);
          
          if(newBValue instanceof BComponent)
          {
            // Removing any strings[42] child drops a resource manager carried in with a pasted
            // component, so only the root's manager stays in use.
            if(((BComponent)newBValue).get(strings[42]) != null)
            {
              ((BComponent)newBValue).remove(strings[42]);
            }
          }

          // with branchFlag == 0 only the first matching case is handled
          addedTypeChecks:
          {
            // Blocks (by type or super type strings[21]) and IO points are checked by the manager,
            // mark the library item modified, and set compile status and short-stack image to -1
            // when a device exists.
            if (   (property.getType().getTypeName().equalsIgnoreCase(strings[41]))
                || (pTypepropType.equalsIgnoreCase(strings[21]))
                || (property.getType().getTypeName().equalsIgnoreCase(strings[40]))
                || (property.getDefaultValue() instanceof BIOPointInterface)
               )
            {
              if(resourceManagerObj!=null)
              {
                resourceManagerObj.checkAddedComponent(this,property,context);
              }

              BUtilityClass.setLibItemModifiedFlag(this);
              if(BUtilityClass.deviceExists(this))
              {
                BUtilityClass.setApplicationLogicCompileStatus(this, property, -1);
                BUtilityClass.setApplicationLogicShortStackImage(this, property, -1);
              }
              if (doNothing == 0)
              {
                break addedTypeChecks;
              }
            }
            if (property.getType().getTypeName().compareToIgnoreCase(strings[0]) == 0)
            {
              if (resourceManagerObj != null)
              {
                try
                {
                  BLink link = (BLink) get(property);
                  // Counts the link's memory use against its resolved source component; a warning
                  // code raises a left-aligned label notification with the matching title.
                  int errCode = resourceManagerObj.incrementLinkRelatedMemoryCounters(link,
                      (BComponent) (link.getSourceOrd()).resolve(getComponentSpace()).get(), this);
                  if (BNVManager.isErrorCodeWarning(errCode))
                  {
                    BLabel label = new BLabel();
                    label.setText(BNVManager.getErrorString(errCode));

                    label.setHalign(BHalign.left);
                    ((BResourceManager) resourceManagerObj).raiseNotification(label, null,
                        1, BNVManager.getErrorStringTitle(errCode));
                  }
                  BUtilityClass.setLibItemModifiedFlag(this);
                  if (BUtilityClass.deviceExists(this))
                  {
                    BUtilityClass.setApplicationLogicCompileStatus(this, property, -1);
                    BUtilityClass.setApplicationLogicShortStackImage(this, property, -1);
                    // The spyder is taken as the manager's grandparent and passed to
                    // logicModified, which may switch the controller's mode.
                    BLonSpyder spider = (BLonSpyder) ((BComponent) resourceManagerObj).getParent()
                        .getParent();
                    logicModified(BLogicModifiedEnum.xl10_AdditionOfLink, spider);
                  }
                }
                catch (UnresolvedException uresExept)
                {
                  // When the link source cannot be resolved, nothing is counted, but the logic is
                  // still marked modified and reported.
                  BUtilityClass.setLibItemModifiedFlag(this);
                  if (BUtilityClass.deviceExists(this))
                  {
                    BUtilityClass.setApplicationLogicCompileStatus(this, property, -1);
                    BUtilityClass.setApplicationLogicShortStackImage(this, property, -1);
                    BLonSpyder spider = (BLonSpyder) ((BComponent) resourceManagerObj).getParent()
                        .getParent();
                    logicModified(BLogicModifiedEnum.xl10_AdditionOfLink, spider);
                  }
                  BUtilityClass.LOG.trace(strings[39]);
                }
              }
              if (doNothing == 0)
              {
                break addedTypeChecks;
              }
            }
            // A new slot of type strings[25] is reset to 0.0 with null status, so it carries no
            // stale value.
            if (property.getType().getTypeName().compareToIgnoreCase(strings[25]) == 0)
            {
              BStatusNumeric statusNumeric = new BStatusNumeric(0.0, BStatus.nullStatus);
              set(property, statusNumeric);
            }
          }
          // A nested macro is handed to handleFolderImport, together with the cut flag worked out
          // above.
          if(property.getDefaultValue() instanceof BIMacro)
          {
            boolean isCuted = error;
            BApplicationManager.handleFolderImport(this,(BIMacro)this.get(property), isCuted);
          }
          // When the root is loaded, the new child is started and marked loaded at once, because
          // no later import will do that.
          if(isLoaded())
          {
            try{
              BValue value=this.get(property);
              if (value instanceof BComponent)
              {
                ((BComponent)value).start();
              }
              if (value instanceof BILibItem)
              {
                ((BILibItem)value).setLoaded(true);
              } 
            }catch(Exception e) { e.printStackTrace(); }
          }
          
        }
      }
    }catch(Exception e) { e.printStackTrace(); }
  }

  /**
   * Only the unparented guard is here; no reordering is refused.
   */
  @Override
  public void checkReorder( Property[] properties, Context context )
  {
    if(this.getParent() == null) return;
  }
  
  /**
   * Marks the logic modified and lets the manager check the new order before the load-context
   * test, so both happen while loading too.
   */
  @Override
  public void reordered( Context context )
  {
    BUtilityClass.setLibItemModifiedFlag(this);
    BIResourceManager resourceManagerObj = getResourceManagerObject();
    if(resourceManagerObj!=null)
    {
      resourceManagerObj.checkComponentReordered(this);
    }
    try
    {
      // A failure inside the load-context test is logged and ends the method, so the compile
      // status is left as it was.
      if(context!=null &&  VirtualSupport.isLoadContext(context))
      {
        return ;
      }
    }
    catch (Exception ex)
    {
      FunctionalBlockUIUtil.LOG.error(strings[56]);
      return;
    }
    // A reorder sets compile status and short-stack image to 1 for the whole logic (null
    // property), whereas adds and removes use -1.
    if(BUtilityClass.deviceExists(this))
    {
      BUtilityClass.setApplicationLogicCompileStatus(this, null, 1);
      BUtilityClass.setApplicationLogicShortStackImage(this, null, 1);
    }
    
  }

/**
 * Runs before a slot is removed: it checks the controller mode, unlinks strings[25] slots in both
 * directions, and releases the memory counters of links into a removed block.
 */
@Override
  public void checkRemove(Property property, Context context) 
  {
    if(this.getParent() == null) return;
    if(context!=null &&  VirtualSupport.isLoadContext(context)) return ;
    if(!(context instanceof BasicContext)) return;
    if (!(context == null || context.equals(Context.commit) || context.equals(Context.copying) || context.equals(Context.decoding)))
    {
      BUtilityClass.isDownloadOrUploadInProgress(this);
      BLogicModifiedEnum modifyEnum;
      // A link removal and a block removal are checked against the mode separately, because some
      // modes allow one but not the other.
      if(property.getDefaultValue() instanceof BLink)
      {
        modifyEnum = BLogicModifiedEnum.xl10_RemovalOfLink;
      }
      else
      {
        modifyEnum = BLogicModifiedEnum.xl10_RemovalOfBlock;
      }
      isInEngineeringMode(modifyEnum, null);
      BIResourceManager resman = getResourceManagerObject();
      
      // For a strings[25] slot, every link on it and every link elsewhere that comes from this
      // folder through its knobs is removed first, so none are left dangling. Errors in either
      // pass are ignored.
      if (property.getType().getTypeName().equalsIgnoreCase(strings[25]))
      {
        Slot propSlot = getSlot(property.getName());
        try{
        BLink[] sLnks = getLinks(propSlot);
        
          for (int x = 0; x < sLnks.length; x++)
        {
            remove(sLnks[x]);
          }
        }catch(Exception e) { }

        try{
          Knob[] propKnbs = getKnobs(getSlot(property.getName()));
          for (int x = 0; x < propKnbs.length; x++)
            {
              BOrd lnkturd = propKnbs[x].getTargetOrd();
              BComponent blockTargetComponentB = (BComponent)lnkturd.resolve(this.getComponentSpace()).get();
              if(blockTargetComponentB != null)
              {
                String sourceSlotOnTarget = propKnbs[x].getTargetSlotName();  
                blockTargetComponentB.loadSlots();
                Slot targetSlot = blockTargetComponentB.getSlot(sourceSlotOnTarget);
                // Only links on the target slot whose source resolves to this folder are removed;
                // links from other sources stay.
                BLink[] allLinks = blockTargetComponentB.getLinks(targetSlot);
                for (int y = 0; y < allLinks.length; y++)
                  {
                    BComponent link1 = (BComponent)(allLinks[y].getSourceOrd()).resolve(blockTargetComponentB.getComponentSpace()).get();
                    if(link1 != null)
                    {
                      if(link1.equals(this))
                      {
                        blockTargetComponentB.remove(allLinks[y]);
                      }
                    }
                  }
               }           
            }
        }catch(Exception e) {  }
      }
  try{
      // For a block (super type strings[21]), the memory counted for each of its incoming links is
      // released before it goes; an exception ends this quietly.
      if(property.getType().getSuperType().getTypeName().equalsIgnoreCase(strings[21]))
      {

        BComponent block = (BComponent)get(property);
        BLink[] lnks = block.getLinks();
        for (int i = 0; i < lnks.length; i++)
        {
          BComponent link1 = (BComponent)(lnks[i].getSourceOrd()).resolve(block.getComponentSpace()).get();
          resman.deleteLinkRelatedMemoryCounters(lnks[i],link1,(BHoneywellComponent)get(property));
        }
        return;
      }
  }catch(Exception e){ }
    }
  }

  /**
   * Runs after a slot is removed: link removals release memory counters and clear the target
   * value, and other removals let the manager recount and reorder.
   */
  @Override
  public void removed(Property property, BValue value, Context context)
  {
    if(this.getParent() == null) return;
    if(context!=null &&  VirtualSupport.isLoadContext(context)) return ;
    if ((this instanceof BIApplication) )
    {
      return;
    }
    if (property.getName().compareTo(strings[1])!=0)
    {
      if (property.getName().equals(strings[4]) ||  property.getName().equals(strings[3]) || property.getName().equals(strings[5]))
      {
        return;
      }
      BIResourceManager resourceManagerObj = getResourceManagerObject();
      // A value of type strings[0] is treated as a link; its counters are released against the
      // resolved source and the removal is reported to logicModified.
      if (value.getType().getTypeName().equalsIgnoreCase(strings[0]))
      {
        if(resourceManagerObj != null)
        {
          try
          {
            BLink currentLink = (BLink)value;
            BOrd sLnkord = currentLink.getSourceOrd();
            BComponent sourcehType = (BComponent)sLnkord.resolve(getComponentSpace()).get();
              
                resourceManagerObj.deleteLinkRelatedMemoryCounters(currentLink, sourcehType,this);
                BUtilityClass.setLibItemModifiedFlag(this);
                if(BUtilityClass.deviceExists(this))
                {
                  BUtilityClass.setApplicationLogicCompileStatus(this, property, -1);
                  BUtilityClass.setApplicationLogicShortStackImage(this, property, -1);
                  BLonSpyder spider = (BLonSpyder) ((BComponent) resourceManagerObj).getParent()
                  .getParent();
                  logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, spider);
                }
              }
          catch (UnresolvedException uresExept)
          {
            // If the source cannot be resolved, nothing is released, but the logic is still marked
            // modified and the removal reported.
            BUtilityClass.setLibItemModifiedFlag(this);
            if(BUtilityClass.deviceExists(this))
            {
              BUtilityClass.setApplicationLogicCompileStatus(this, property, -1);
              BUtilityClass.setApplicationLogicShortStackImage(this, property, -1);
              BLonSpyder spider = (BLonSpyder) ((BComponent) resourceManagerObj).getParent()
              .getParent();
              logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, spider);
            }
            BUtilityClass.LOG.trace(strings[2]);
          }
        }
        // The link's target slot on this folder, if it still exists, is reset to 0.0 with null
        // status.
        String targetSlotName = ((BLink)value).getTargetSlotName();
        Slot slotObj = getSlot(targetSlotName);
        if (slotObj != null )
        {
          BStatusNumeric statusNumeric = new BStatusNumeric(0.0,BStatus.nullStatus);  
          set((Property)slotObj,statusNumeric);
        }
      }
      else
      {
        // The manager gets the remaining children so it can recount resources without the removed
        // one.
        BComponent[] blocks = getChildComponents();
        if(resourceManagerObj!=null)
        {
          resourceManagerObj.checkComponentRemoved(property,value,blocks);
          resourceManagerObj.checkComponentReordered(this);
        }
        BUtilityClass.setLibItemModifiedFlag(this);
        if(BUtilityClass.deviceExists(this))
        {
          BUtilityClass.setApplicationLogicCompileStatus(this, property, -1);
          BUtilityClass.setApplicationLogicShortStackImage(this, property, -1);
        }
      }
    }
  }

  /**
   * Vets a rename: checks the controller mode and illegal characters, then rejects names that
   * clash with a sibling or with a name the resource manager knows.
   */
  @Override
  public void checkRename(Property property, String name, Context context)
  {
      super.checkRename(property, name, context);
      if(this.getParent() == null) return;
      
      BUtilityClass.isDownloadOrUploadInProgress(this);
      BLogicModifiedEnum modifyEnum = BLogicModifiedEnum.xl10_Renamed;
      isInEngineeringMode(modifyEnum, null);
      
      // strings[25] slots skip the name checks once the mode check has passed.
      if (property.getType().getTypeName().equalsIgnoreCase(strings[25]))
      {
        return;
      }
      BValue value = this.get(property);
      BIResourceManager resourceManagerObj = getResourceManagerObject() ;
      resourceManagerObj.checkComponentNameForIllegalCharacters( name , 0 );
      BComponent p = (BComponent)((BComponent) value).getParent();
      // A change of letter case only, such as "Add1" to "ADD1", skips the sibling check; otherwise
      // it would match the slot's own name.
      if(!(property.getName().equalsIgnoreCase(name)))
      {
        boolean isDuplicate = ((BIMacro)p).checkForDuplicateName(p,name);
        if (isDuplicate)
        {
          throw new IllegalNameException( BUtilityClass.lx.module.getModuleName(),  BUtilityClass.lx.get(strings[49]), null);
        }
      }
      // The manager-wide name check runs only outside a proxy component space.
      if ( ! getComponentSpace().isProxyComponentSpace() )
      {
        boolean isExist = resourceManagerObj.checkIfTheNameExist(name);
        if (isExist)
        {
          throw new IllegalNameException( BUtilityClass.lx.module.getModuleName(),  BUtilityClass.lx.get(strings[49]), null);
        }
      }
  }

  /**
   * Reports the rename to the spyder when the root macro sits directly under a BLonSpyder, marks
   * the logic modified, and sets the compile status to 1 for anything that is not a block.
   */
  @Override
  public void renamed(Property property, String name, Context context)
  {
    if (property.getName().compareTo(strings[1])!=0)
    {
      if (property.getName().equals(strings[4]) ||  property.getName().equals(strings[3]) || property.getName().equals(strings[5]))
      {
        return;
      }
      BComponent macroRoot = (BComponent)BUtilityClass.getRootMacroItem(this);
      BComplex macroRootComplex = macroRoot.getParent();
      if(macroRootComplex instanceof BLonSpyder)
      {
        BLonSpyder LonSpyder = (BLonSpyder)macroRootComplex;
        logicModified(BLogicModifiedEnum.xl10_Renamed,LonSpyder);
      }
      BUtilityClass.setLibItemModifiedFlag(this);
      // Block renames (super type strings[21]) return here, leaving the compile status unchanged.
      if (property.getType().getSuperType().getTypeName().equalsIgnoreCase(strings[21]))
      {
        return;
      }
      if(macroRootComplex instanceof BLonSpyder)
      {
        BUtilityClass.setApplicationLogicCompileStatus(this, property, 1);
        BUtilityClass.setApplicationLogicShortStackImage(this, property, 1);
      }
    }
  }

  @Override
  public BObject getXMLParserObject()
  {
    return BXL10NextGenParser.getInstance();
  }
  
  @Override
  public void doSetParser()
  {
  }

  /**
   * Searches the parent component, not this folder, and returns null when there is no parent.
   */
  @Override
  public BComponent[] getListOfFunctionBlocks()   
  {
    BComponent fBlocks[] = null;
    BUtilityClass bUtilityClass = null;
    BComponent pIOFolder = getParentComponent();
    if(pIOFolder != null)
    {
      bUtilityClass = new BUtilityClass();
      fBlocks  = bUtilityClass.getAllChildComponentOfSuperType(pIOFolder,strings[21]);
    }
    return fBlocks;
  }
  
  /**
   * Also works from the parent component and returns all of its children, or null without a
   * parent.
   */
  @Override
  public BComponent[] getListOfBlocksInLogic()
  {
      BComponent blocks[] = null;
      BUtilityClass bUtilityClass = null;
      BComponent pIOFolder = getParentComponent();
      if(pIOFolder != null)
      {
          bUtilityClass =  new BUtilityClass();
          blocks = bUtilityClass.getAllChildComponents(pIOFolder);
      }
      return blocks;
  }
  /**
   * Unlike the two lists above, points are collected from this folder by their interface type.
   */
  @Override
  public BComponent[] getListOfPoints() 
  {
    BComponent points[] = BUtilityClass.getAllChildComponentOfInstance(this,BIOPointInterface.TYPE);
    return points;
  }
  
  @Override
  public BIcon getIcon() 
  {
    return icon;
  }

  /**
   * createNew gives a fresh manager; otherwise the one static instance shared by all folders is
   * returned.
   */
  public INetworkManager getNetworkManager(boolean createNew)
  {
    if(createNew)
    {
      return new BApplicationManager();
    }
    return applicationManager;
  }

  /**
   * Moves the controller out of simulation or online debugging when a change requires it, then
   * waits for the switch. Loaded roots and roots other than a BLonSpyder return 0 at once. result
   * is only ever assigned 0, so 0 is returned whatever the wait message says.
   */
  @Override
  public int logicModified(BLogicModifiedEnum modifyEnum, BLonSpyder spyder)
  {
    if(isLoaded())
    {
      return 0;
    }
    int result = 0;
    boolean waitForMode = false;
    BILibItem libItem;
    // An explicit spyder overrides the lookup of the root library item.
    if(spyder == null)
    {
      libItem = BUtilityClass.getRootLibItem(this);
    }
    else
    {
      libItem = spyder;
    }
    if(libItem instanceof BLonSpyder)
    {
      BLonSpyder lonSpyder = (BLonSpyder)libItem;
      BUtilityClass.LOG.trace(strings[58]+modifyEnum.getTag());
      // In simulation mode, changes to schedule, simulation type or controller summary ask for
      // simulation mode again, while structural edits ask for engineering mode; for example,
      // AdditionOfLink on a spyder that is not busy switches to engineering mode and waits.
      if(lonSpyder.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.SimulationMode.getOrdinal())
      {
        // A busy spyder is never asked to change mode.
        if(lonSpyder.getBusyFlag())
        {
          waitForMode = false;
        }
        else if(modifyEnum == BLogicModifiedEnum.xl10_ScheduleConfigChanged
            || modifyEnum == BLogicModifiedEnum.xl10_SimulationTypeChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ControllerSummaryChanged)
        {
          lonSpyder.modeChangeAction(BPiranhaModeEnum.SimulationMode);
          waitForMode = true;
        }
        else if(modifyEnum == BLogicModifiedEnum.xl10_RemovalOfBlock
            || modifyEnum == BLogicModifiedEnum.xl10_AdditionOfLink
            || modifyEnum == BLogicModifiedEnum.xl10_RemovalOfLink
            || modifyEnum == BLogicModifiedEnum.xl10_Reordered)
        {
          lonSpyder.modeChangeAction(BPiranhaModeEnum.EngineeringMode);
          waitForMode = true;
        }
        else if(modifyEnum == BLogicModifiedEnum.xl10_AdditionOfBlock
            || modifyEnum == BLogicModifiedEnum.xl10_Renamed
            || modifyEnum == BLogicModifiedEnum.xl10_PointConversion
            || modifyEnum == BLogicModifiedEnum.xl10_ModelChanged
            || modifyEnum == BLogicModifiedEnum.xl10_TerminalAssignmentChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ConstantValueChanged
            || modifyEnum == BLogicModifiedEnum.xl10_NciValueChanged)
        {
          lonSpyder.modeChangeAction(BPiranhaModeEnum.EngineeringMode);
          waitForMode = true;
        }
        else if(modifyEnum == BLogicModifiedEnum.xl10_DescriptionChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ImportXml
            || modifyEnum == BLogicModifiedEnum.xl10_IOConfigChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ApplicationDetailsChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ConfigChanged)
        {
          waitForMode = false;
        }
      }
      else if(lonSpyder.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.OnlineDebuggingMode.getOrdinal())
      {
        // In online debugging almost every change forces engineering mode; only simulation-type
        // and description changes leave the mode alone.
        if(lonSpyder.getBusyFlag())
        {
          waitForMode = false;
        }
        else if(modifyEnum == BLogicModifiedEnum.xl10_AdditionOfBlock
            || modifyEnum == BLogicModifiedEnum.xl10_AdditionOfLink
            || modifyEnum == BLogicModifiedEnum.xl10_RemovalOfBlock
            || modifyEnum == BLogicModifiedEnum.xl10_RemovalOfLink
            || modifyEnum == BLogicModifiedEnum.xl10_Renamed
            || modifyEnum == BLogicModifiedEnum.xl10_PointConversion
            || modifyEnum == BLogicModifiedEnum.xl10_ConfigChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ConstantValueChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ScheduleConfigChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ModelChanged
            || modifyEnum == BLogicModifiedEnum.xl10_TerminalAssignmentChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ControllerSummaryChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ImportXml
            || modifyEnum == BLogicModifiedEnum.xl10_IOConfigChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ApplicationDetailsChanged
            || modifyEnum == BLogicModifiedEnum.xl10_NciValueChanged
            || modifyEnum == BLogicModifiedEnum.xl10_Reordered)
        {
          lonSpyder.modeChangeAction(BPiranhaModeEnum.EngineeringMode);
          waitForMode = true;
        }
        else if(modifyEnum == BLogicModifiedEnum.xl10_SimulationTypeChanged
            || modifyEnum == BLogicModifiedEnum.xl10_DescriptionChanged)
        {
          waitForMode = false;
        }
      }
      else if(lonSpyder.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.EngineeringMode.getOrdinal())
      {
        waitForMode = false;
      }
      // A wait happens only when a mode change was requested, and it is bounded by 3000 in
      // waitTillNotified.
      if(waitForMode)
      {
        lonSpyder.waitObject.waitTillNotified(3000);
        if(lonSpyder.waitObject.getWaitMessage().equalsIgnoreCase(strings[57]))
        {
          result = 0;
        }
      }
    }
    return result;
  }

  /**
   * Throws LocalizableRuntimeException when the controller's mode forbids the change; otherwise it
   * returns 0. checkAdd, checkRemove and checkRename call it before the change, so a refused edit
   * never reaches logicModified.
   */
  public int isInEngineeringMode(BLogicModifiedEnum modifyEnum, BLonSpyder spyder) throws LocalizableRuntimeException
  {
    if(isLoaded())
    {
      return 0;
    }
    int result = 0;
    BLonSpyder lonSpyder;
    if(spyder == null)
    {
      // A root that is not a BLonSpyder has no mode to check, so nothing is refused.
      if(!(BUtilityClass.getRootLibItem(this) instanceof BLonSpyder))
      {
        return result;
      }
      lonSpyder = (BLonSpyder)BUtilityClass.getRootLibItem(this);
    }
    else
    {
      lonSpyder = spyder;
    }
    // In simulation mode with a spyder that is not busy, structural changes throw the strings[46]
    // message and link additions the strings[43] message; the excluded kinds pass.
    if(lonSpyder.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.SimulationMode.getOrdinal())
    {
      if(!lonSpyder.getBusyFlag()
          && modifyEnum != BLogicModifiedEnum.xl10_ScheduleConfigChanged
          && modifyEnum != BLogicModifiedEnum.xl10_SimulationTypeChanged
          && modifyEnum != BLogicModifiedEnum.xl10_ControllerSummaryChanged
          && modifyEnum != BLogicModifiedEnum.xl10_DescriptionChanged
          && modifyEnum != BLogicModifiedEnum.xl10_ImportXml
          && modifyEnum != BLogicModifiedEnum.xl10_IOConfigChanged
          && modifyEnum != BLogicModifiedEnum.xl10_ApplicationDetailsChanged
          && modifyEnum != BLogicModifiedEnum.xl10_ConfigChanged)
      {
        if(modifyEnum == BLogicModifiedEnum.xl10_AdditionOfBlock
            || modifyEnum == BLogicModifiedEnum.xl10_Renamed
            || modifyEnum == BLogicModifiedEnum.xl10_PointConversion
            || modifyEnum == BLogicModifiedEnum.xl10_ModelChanged
            || modifyEnum == BLogicModifiedEnum.xl10_RemovalOfBlock
            || modifyEnum == BLogicModifiedEnum.xl10_RemovalOfLink
            || modifyEnum == BLogicModifiedEnum.xl10_TerminalAssignmentChanged
            || modifyEnum == BLogicModifiedEnum.xl10_Reordered
            || modifyEnum == BLogicModifiedEnum.xl10_ConstantValueChanged
            || modifyEnum == BLogicModifiedEnum.xl10_NciValueChanged)
        {
          throw new LocalizableRuntimeException(getType().getModule().getModuleName(), lexicon.get(strings[46]));
        }
        if(modifyEnum == BLogicModifiedEnum.xl10_AdditionOfLink)
        {
          throw new LocalizableRuntimeException(getType().getModule().getModuleName(), lexicon.get(strings[43]));
        }
      }
    }
    else if(lonSpyder.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.OnlineDebuggingMode.getOrdinal())
    {
      if(!lonSpyder.getBusyFlag())
      {
        // In online debugging with a spyder that is not busy, most changes throw strings[45],
        // while link additions throw strings[44] from the check after it.
        if(modifyEnum == BLogicModifiedEnum.xl10_AdditionOfBlock
            || modifyEnum == BLogicModifiedEnum.xl10_NciValueChanged
            || modifyEnum == BLogicModifiedEnum.xl10_RemovalOfBlock
            || modifyEnum == BLogicModifiedEnum.xl10_RemovalOfLink
            || modifyEnum == BLogicModifiedEnum.xl10_Renamed
            || modifyEnum == BLogicModifiedEnum.xl10_PointConversion
            || modifyEnum == BLogicModifiedEnum.xl10_ConfigChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ConstantValueChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ScheduleConfigChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ModelChanged
            || modifyEnum == BLogicModifiedEnum.xl10_TerminalAssignmentChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ControllerSummaryChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ImportXml
            || modifyEnum == BLogicModifiedEnum.xl10_IOConfigChanged
            || modifyEnum == BLogicModifiedEnum.xl10_ApplicationDetailsChanged
            || modifyEnum == BLogicModifiedEnum.xl10_Reordered)
        {
          throw new LocalizableRuntimeException(getType().getModule().getModuleName(), lexicon.get(strings[45]));
        }
        if(modifyEnum != BLogicModifiedEnum.xl10_DescriptionChanged
            && modifyEnum != BLogicModifiedEnum.xl10_SimulationTypeChanged
            && modifyEnum == BLogicModifiedEnum.xl10_AdditionOfLink)
        {
          throw new LocalizableRuntimeException(getType().getModule().getModuleName(), lexicon.get(strings[44]));
        }
      }
    }
    else if(lonSpyder.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.EngineeringMode.getOrdinal())
    {
      // engineering mode allows every change
    }
    // Every path that does not throw returns 0.
    return result;
  }

  /**
   * Compares the name with every slot of the component, ignoring case, so properties and actions
   * count as clashes too; an exception is logged and gives false.
   */
  @Override
  public boolean checkForDuplicateName(BComponent component, String name)
  {
    try
    {
      Slot[] slots = component.getSlotsArray();
      BUtilityClass.LOG.trace(strings[48]+slots.length);
      for(int i = 0; i < slots.length; i++)
      {
        BUtilityClass.LOG.trace(strings[47]+slots[i].getName());
        if(name.equalsIgnoreCase(slots[i].getName()))
        {
          return true;
        }
      }
      return false;
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(strings[18], e);
    }
    return false;
  }

  public BIXL10VirtualParent getVirtualParent()
  {
    return VirtualSupport.getVirtualParent(this);
  }

  /**
   * A virtual parent that is not a component gives null here.
   */
  public BComponent getVirtualParentComponent()
  {
    BIXL10VirtualParent virtualParent = getVirtualParent();
    if(virtualParent != null && virtualParent instanceof BComponent)
    {
      return (BComponent)virtualParent;
    }
    return null;
  }

  /**
   * Leases the virtual parent component for leaseTime; without one nothing happens.
   */
  public void leaseVirtualParent(int leaseTime)
  {
    BComponent virtualParentComponent = getVirtualParentComponent();
    if(virtualParentComponent != null)
    {
      BUtilityClass.customLease(virtualParentComponent, 0, leaseTime);
    }
  }

  /**
   * Uses a lease time of 60000.
   */
  public void leaseVirtualParent()
  {
    leaseVirtualParent(60000);
  }

  /**
   * Marks the virtual parent as in use; unsubscribeVirtualParent undoes this. Each does nothing
   * without a parent.
   */
  public void subscribeVirtualParent()
  {
    if(getVirtualParent() != null)
    {
      getVirtualParent().componentInUse();
    }
  }

  public void unsubscribeVirtualParent()
  {
    if(getVirtualParent() != null)
    {
      getVirtualParent().componentNotInUse();
    }
  }

  /**
   * Inside a library the normal nav ord is used; elsewhere the ord is built as a virtual child's.
   */
  @Override
  public final BOrd getNavOrd()
  {
    if(VirtualSupport.isInLibrary(this))
    {
      return super.getNavOrd();
    }
    return VirtualSupport.getChildNavOrd(this);
  }
  
  /**
   * Lexicon class, cached statically by resetFields so that it is loaded only once for all
   * instances.
   */
  static Class lexiconClass;
  private Lexicon lexicon;
  /**
   * Set by initResourceManager when it creates a resource manager from a class name.
   */
  BObject managerInstance;
  protected Class managerClass;

  /**
   * A plain field, not a slot, so it is not among the component's properties.
   */
  private boolean skipStarted;
  static Class typeClass;
  public static final BIcon icon;
  public static final Property ExecutionOrder;
  public static final Property LogicCRC;
  public static final Property LogicName;
  public static final Property LogicType;
  public static final Property ModifiedFlag;
  public static final Property TargetType;
  public static final Property UUID;
  public static final Property Vendor;
  public static final Property attachment;
  public static final Property description;
  public static final Property version;
  public static final Property controllerModel;
  public static final Property loaded;
  public static final Type TYPE;
  /**
   * Static, so a parser set by one folder is seen by every folder.
   */
  public static BXL10NextGenParser XL10NextGenParserObject;
  private static BApplicationManager applicationManager;
  public static final Action setParser;
  public static final Action processElements;
    
  /**
   * Loads a class by name; with component false the element type is returned, which is null unless
   * the name denotes an array class. A missing class becomes NoClassDefFoundError.
   */
  static Class loadClassOrComponent(String typeSpecStr, boolean component)
  {
    Class  res;
    try {
      res = Class.forName(typeSpecStr);
      if (!component) res = res.getComponentType();
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return res;
  }
  
  /*///////////////////////////////////////////////////////////////
  // Private Methods
  ///////////////////////////////////////////////////////////////*/
  
  private final void resetFields() {
    // Runs from the constructor, so every new folder starts with no manager, a fresh lexicon and
    // skipStarted false.
    this.managerInstance = null;      
    this.managerClass = null; 
    Class lexiconType = lexiconClass;
    // The lexicon class is looked up on first use and kept in the static field afterwards.
    if (lexiconType == null)
    {
      lexiconType = loadClassOrComponent(strings[10], false);
      lexiconClass = lexiconType;
    }
    this.lexicon = BAXUtil.getLexicon(lexiconType); 
    this.skipStarted = false;
  }

  public BMacro() {
    resetFields();
  }

  /**
   * Text table indexed throughout the class; this static block comes before the one that defines
   * the properties, which reads strings[62] and strings[63].
   */
  private static final String[] strings;
  static {
    strings = new String[] {
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")),
        decodeText(keyedChars("")), decodeText(keyedChars("")),
        decodeText(keyedChars(""))
    };
  }

  /**
   * Arrays of two or more characters come back unchanged; a one-character array has its only
   * character XORed with 0x70.
   */
  private static char[] keyedChars(String s) {
    char[] c = s.toCharArray();
    int length;
    do
    {
      length = c.length;
      if (length >= 2)
      {
        return c;
      }
    }
    while (length == 0);
    c[0] ^= 0x70;
    return c;
  }

/* Decodes an obfuscated character array into its string. */
private static String decodeText(char[] c) {
    int i = 0;
    do {
        int key;
        // The key is picked by index modulo 5, so index 0 and index 5 use the same key.
        switch (i % 5)  {
            case 0: key = 107; break;
            case 1: key = 30; break;
            case 2: key = 86; break;
            case 3: key = 82; break;
            default: key = 112; break;
        }
        c[i] ^= key;
        i++;
    } while (i < c.length);

    // Interning makes equal decoded texts share one String instance.
    return (new String(c)).intern();
}

static {
    // Properties are defined with their flags and defaults; Vendor takes its default from
    // strings[62], which must already be set.
    ModifiedFlag = newProperty(0, 0, null);
    loaded = newProperty(5, false, null);
    controllerModel = newProperty(0, decodeText(keyedChars("")), null);
    ExecutionOrder = newProperty(268435465, 0, null);
    UUID = newProperty(0, new String(""), null);
    LogicName = newProperty(0, new String(""), null);
    version = newProperty(0, new String(""), null);
    LogicType = newProperty(0, 1, null);
    LogicCRC = newProperty(0, 0L, null);
    Vendor = newProperty(0, new String(strings[62]), null);
    TargetType = newProperty(0, 1, null);
    attachment = newProperty(5, new BComponent(), null);
    description = newProperty(0, new String(""), null);
    setParser = newAction(0, null);
    processElements = newAction(0, BInteger.make(0), null);
    Class macroClass;
    // The type's class is resolved once and cached in typeClass before TYPE is loaded from it.
    if((macroClass = typeClass) == null)
        typeClass = macroClass = loadClassOrComponent(decodeText(keyedChars("")), false);
    TYPE = Sys.loadType(macroClass);
    // The icon path is strings[63] followed by the module name and a suffix, so TYPE must be
    // loaded first.
    icon = BIcon.make((new StringBuffer(strings[63])).append(TYPE.getModule().getModuleName()).append(decodeText(keyedChars(""))).toString());
    // The shared manager returned by getNetworkManager(false) is created here, once per class
    // load.
    applicationManager = new BApplicationManager();
    XL10NextGenParserObject = null;
}

 /**
  * Static and never written in this class, so it keeps its default of 0 unless set from outside.
  */
 public static int branchFlag ;
 
 /**
  * Looks for type strings[14] under the parent component, and returns null when the folder has no
  * parent.
  */
 public BComponent[] getSBusWallModules()
 {
   BComponent SBusWallmodules[] = null;
   BUtilityClass bUtilityClass = null;
   BComponent pIOFolder = getParentComponent();
   if(pIOFolder != null)
   {
     bUtilityClass = new BUtilityClass();
     SBusWallmodules  = bUtilityClass.getAllChildComponentOfType(pIOFolder,strings[14]);
   }
   return SBusWallmodules;
 }
 
}
