package com.honeywell.honeywellXL10NextGen.logicContainers.manager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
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
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

/*
 This class BApplicationManager is implemented for performing application related operations.
 */


public class BApplicationManager
  extends BObject
  implements BIApplicationManager
{
  public static final Type TYPE;
  private SpyderUnits spyderUnits;
  static Class firstCachedClass;
  static Class secondCachedClass;
  /**
   * Incremented by the application export when the utility control flag is nonzero.
   */
  public static int controlFlag;

  /**
    This method handles export for special items like the wall module and Spyder devices.
  */
  public static BILibItem handleFolderExport(BILibItem slot)
  {
   
    // Links and knob links of a wall module are deactivated so the exported item carries no live
    // links.
    if(slot instanceof BSBusWallModule)
    {
      BComponent slot1 = (BComponent)slot;
        BLink[] s = slot1.getLinks();
        for(int i=0;i<s.length;++i)
            s[i].deactivate();
        
      Knob[] k= slot1.getKnobs();
      
      for(int m=0;m<k.length;++m)
       k[m].getLink().deactivate();
       
      
    }
    else
    {
      // Spyder devices are exported with status 0 and no device address.
      if(slot instanceof ISpyderDevice)
      {
        ((ISpyderDevice)slot).setDeviceStatus(0);
        ((ISpyderDevice)slot).resetDeviceAddressForLibrary();
      }
    }
    
   // The same instance is returned, changed in place.
   return slot;
  }

  /**
    This method return copy of BIApplication as per Controller Model Selected.
  */
  public static BIApplication handleFolderExport(BIApplication parent, BIApplication controllerModel)
  {
   
    // Order matters: the model is built and its NI objects handled before the resource manager and
    // controller model are set on it.
    controllerModel = makeAppAsPerModel(parent, controllerModel);
    ResourceUtil.checkComponentReorderedStat((BComponent)controllerModel);
    BINIManager niManagers[] = parent.getApplicationManager().getNIManagers(parent);
    for(int i = 0; i < niManagers.length; i++)
      niManagers[i].handleFixedAndMandatoryObjectsForFolderExport(controllerModel);
    ensureLibResourceManager(controllerModel);
    applyControllerModel(controllerModel, encodedStrings[66]);
    BIMacro rootMacro = BUtilityClass.getRootMacroItem(controllerModel);

    // The two vectors are added only when missing, so an export never replaces existing contents.
    if(((BComponent)rootMacro).get(encodedStrings[67])==null)
     ((BComponent)rootMacro).add(encodedStrings[67],new BVector(), 65540);
    if(((BComponent)rootMacro).get(encodedStrings[68])==null)
     ((BComponent)rootMacro).add(encodedStrings[68],new BVector(), 65540);
    // Counts exports done while the utility control flag is nonzero.
    if(BUtilityClass.controlFlag!=0)
  controlFlag +=1;
return controllerModel;
  }


  /**
    This method performs set controller model for all child of selected object
  */
  private static final void applyControllerModel(BIMacro macro, String controllerModel)
  {
    // The root is set even when it has no macro children.
    macro.setControllerModel(controllerModel);
    BComponent[] child = BUtilityClass.getAllChildComponentOfInstance((BComponent)macro, BIMacro.TYPE);
    // A null child array means only the root gets the model.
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
   
    BUtilityClass util =  new BUtilityClass();
    BComponent[] allPoints = util.getChildComponentOfType((BComponent)app,BIOPointInterface.TYPE);
    // A null result skips the loop.
    for(int i=0;allPoints!=null&&i<allPoints.length;i=i+1)
    {
      BIOPointInterface point = (BIOPointInterface)allPoints[i];
      if(BXL10NextGenPointType.xl10_nvi == point.getInternalTypeOfObject() ||
         BXL10NextGenPointType.xl10_nci == point.getInternalTypeOfObject() ||
         BXL10NextGenPointType.xl10_nvo == point.getInternalTypeOfObject())
      {
        // A failed restore is only traced; the NI manager is still told the point started.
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
    BComponent[] fbSetpointCalculatorBlocks = util.getChildComponentOfType((BComponent)app,BTemperatureSetpointCalculator.TYPE);
    // Special blocks are handled only when at least one setpoint calculator exists.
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
   
    String libResourceManagerName = encodedStrings[9];
    BObject object = (BObject)BUtilityClass.getRootMacroItem((BIApplication)app);
    
    // Nothing is added unless the root macro item is itself an application.
    if(!(object instanceof BIApplication))
      return;
    BComponent app1 = (BComponent)(BIApplication)object;
    // A new manager holding a new validator is always built, even when one exists already.
    BLibResourceManager libResourceManager = new BLibResourceManager();
    //By Default add Validator under LibResourceManager
    ((BComponent)libResourceManager).add(encodedStrings[10], new BLibValidator(), 65536);
    if(app1.get(libResourceManagerName)==null)
    {
      app1.add(libResourceManagerName, (BComponent)libResourceManager, 65540);
      return;
    }
    // An existing slot is replaced and its flags reset to 65540, so it matches a newly added one.
    app1.set(libResourceManagerName, (BComponent)libResourceManager);
    app1.setFlags(app1.getSlot(libResourceManagerName), 65540);

  }
  


  /**
    This method makes the model application as per the original application, moving or copying
    the network objects and points that belong to the original application.
  */
  public static BIApplication makeAppAsPerModel(BIApplication originalApp, BIApplication model)
  {
  
    BComponent jobObject = (BComponent)originalApp;
    // True when the model is the original application itself or sits anywhere below it; such a
    // model is first replaced by a copy so the steps below do not alter the tree they walk.
    boolean modelIsSelf = ((jobObject == model) ||
        BUtilityClass.isParent(jobObject,
                               (BComponent) model));
    boolean appIsSelf = (originalApp == model);

    if (modelIsSelf)
    {
      try
      {
        // If the copy fails, the exception is only logged and the old model is kept.
        BIApplication newApp = copyToNewApplication(model);
        if (newApp != model)
        {
          // The copy goes into the model's old folder under the model's old name, so ords that
          // resolve by path find the copy.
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
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[127]).append(e).toString());
      }
    }

    // An application exported onto itself only needs the copy made above.
    if (appIsSelf) //no need to do anything. Return same model/app
    {
      return model;
    }
    BINIManager appNiManager[] = originalApp.getApplicationManager().getNIManagers(originalApp);
    BINIManager modelNiManager[] = model.getApplicationManager().getNIManagers(model);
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
    if (io_points != null)
    {
      // Keys are the held-object ords already handled, so a network object held by several IO
      // points is moved and copied only once.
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
            BComponent nwObjectInApp =
                (BComponent) nwObjectsOrds[j].
                get(((BComponent) originalApp).getComponentSpace());
            // Network objects already in the model, but not in its subfolders, need no move.
            if (isParentExcludeSubFolder((BComponent) model,
                    (BComponent) originalApp,nwObjectInApp))
            {
              continue;
            }
            BComponent nwObjectParent = (BComponent)
                nwObjectInApp.getParent();
            String nwObjectName = nwObjectInApp.getName();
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
              // The flags are read before the remove because they cannot be read from the slot
              // afterwards; the re-add keeps them and sets 0x10000 too.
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
            // Saved so points that refer to the object by this ord can be repointed to the copy
            // later.
            BOrd previousPath = nwObjectInApp.getHandleOrd();
            // Delete the fields of the moved object whose points belong to the original application
            Property pr[] =
                ((INetworkObject) nwObjectInApp).getFields();
            // Fields of the moved object whose point resolves inside the original application,
            // outside the model, are deleted through every NI manager of the original application.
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
            map.put(nwObjectsOrds[j], nwObjectInApp.getHandleOrd());
            // Put the copy back in place of the moved object
            nwObjectParent.add(nwObjectName, networkObjectCopy, 65540);
            BOrd copyPath = networkObjectCopy.getHandleOrd();
            Property copyFields[] =
                ((INetworkObject) networkObjectCopy).getFields();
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
              if (co != null)
                isAppIsParent = isParentExcludeSubFolder(
                    (BComponent) originalApp, (BComponent) model, co);
              // Points in the original application stay in place and have every dynamic ord equal
              // to the old path switched to the copy's path. Other points are copied, made
              // unexposed and stored in the field itself.
              if (isAppIsParent)
              {
                // Make the point's references to the old path point to the copy
                Property[] poperties = co.getDynamicPropertiesArray();
                for (int k2 = 0; k2 < poperties.length; k2++)
                {
                  if (co.get(poperties[k2]).getType().is(BOrd.TYPE)
                      && ((BOrd) co.get(poperties[k2])).equals(previousPath))
                    co.set(poperties[k2], copyPath);
                }
                continue;
              }
                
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
      for(int i=0;i<moveOnlyFolders.length;i=i+1)
      {
         BComponent[] networkObjects = null;
         // A model outside the original application lists its network objects with the extra
         // argument 0; a copied model uses the one-argument form.
         if(!modelIsSelf)
         networkObjects = moveOnlyFolders[i].getListOfNetworkObjects(jobObject, 0);
        else
        networkObjects = moveOnlyFolders[i].getListOfNetworkObjects(jobObject);
        for(int j=0; j< networkObjects.length;j++)
        {
          Property[] fields = BUtilityClass.getFields(((INetworkObject)networkObjects[j]),1);
          for(int k=0;k<fields.length; k=k+1)
          {
              BOrd point = (BOrd)networkObjects[j].get(fields[k]);
              BIOPointInterface io = (BIOPointInterface)point.get(networkObjects[j].getComponentSpace());
              // Points outside the original application are hidden through the model's application
              // manager.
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
    
    BINIFolder[] folders = ((BIApplication)jobObject).getNIFolders();
    for (int i = 0;i < folders.length; i++)
    {
      // Each object is removed before it is added, since one component cannot have two parents; it
      // keeps its name and gets flags 65540.
      BComponent[] objects = folders[i].getListOfNetworkObjects(null,4);
      BINIFolder sameFolderInModel = model.getNIFolder(folders[i].getType().getTypeName());
      for(int j=0;j<objects.length;j=j+1)
      {
          String objectName = objects[j].getName();
          ((BComponent)folders[i]).remove(objects[j]);
          ((BComponent)sameFolderInModel).add(objectName,objects[j],65540);
      }
      // Runs after the listed objects have been moved into the model folder of the same type name.
      folders[i].moveRequiredNetworkObject(sameFolderInModel);
    }
    
    }
    else
    {
      for (int i = 0;i < modelNiManager.length; i++)
      {
        //perform task defined for Special Block like Wall Module
        modelNiManager[i].handleSpecialBlocks(model);
      }
    }
    BComponent modelFolder = (BComponent)model;
    // A copied model whose parent is an application is removed from that parent before it is
    // returned.
    if (modelIsSelf && modelFolder.getParent() instanceof BIApplication)
      ((BComponent)modelFolder.getParent()).remove((BComplex) modelFolder);
     return model;
  }

}
