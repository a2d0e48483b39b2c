package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BApplVerNew;
import com.honeywell.HoneywellXL10NextGen.library.BAppLibrary;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;

import java.util.Map;
import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.datatypes.BImportParameters;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.proxy.BLonPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * <p>This is an abstract class for Upload functionality. Provides functionality
 * to upload configuration from a lon device and reconstruct logic from it
 * </p>
 */

public abstract class  BUpload extends BComponent implements BIUpload
{
  /**
   *  Get the Type of the object.
   *  @return the type of the object which is BUpload.TYPE.
   */
  public Type getType() { return TYPE;  }

  public static final Type TYPE = Sys.loadType(BUpload.class);
  
  BLonSpyder spyder;
  BXL10NextGenParser parser;
  BIApplication application;
  BIApplication uploadedApplication;
  BAppLibrary library;
  BIResourceManager resourceManager;
  /**The result of UploadFromController that marks a successful upload*/
  protected int uploadResult;
  
  /**
   *  initialize the current upload class
   * @param Device - the current device
   */
  public void Initialize(BDevice Device)
  {
    try
    {
      
      if(isRunning())
      {
        BUtilityClass.LOG.trace(encodedStrings[17]);
        
        spyder = (BLonSpyder) Device;
        parser  = spyder.XL10NextGenParserObject;
  
        application = (BIApplication) spyder.get(encodedStrings[4]);
        if(application == null)
          BUtilityClass.LOG.trace(encodedStrings[18]);
          
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   *  do a cleanup if upload fails
   */
  public void PerformCleanUp()
  {}

  /**
   *  abstract method for uploading the logic
   * @param Application - the uploaded application 
   * @return the error code
   */
  public abstract int UploadFromController(BIApplication Application);

  /**
   *  uploads the configuration from the controller
   * @param Device - the current device
   * @return success/error code
   */
  public  int UploadCnfg(BDevice Device)
  {
    boolean result = false; 
    String controllerModelOriginal=null;
    int compileStatusOriginal=-1;
    try
    {
      Initialize(Device);
      //get the controller model and compile status for keeping it for later reference
      controllerModelOriginal= ((BApplicationLogic)application).getControllerModel();
      compileStatusOriginal = ((BApplicationLogic)application).getCompileStatus();
      
      //for this model, switch to another controller model
      if(controllerModelOriginal==encodedStrings[7])
      {
        String controllerModel=encodedStrings[9];
        application.setControllerModel(controllerModel);
        BLonSpyder dev = ((BLonSpyder)Device);
       importXmlModel(dev,controllerModel);
       ((BApplicationLogic)((BApplicationLogic)application)).setCompileStatus(
                                                           3
                                                              );
      }

      BNetworkVariable nvs = (BNetworkVariable)Device.get(encodedStrings[6]);
      //no network variables yet ...generate them
      if(nvs==null)
      {
        ((BApplicationLogic)((BApplicationLogic)application)).setCompileStatus(
      		                                                   3
      		                                                     );
        spyder.GenerateNvs();
        ((BApplicationLogic)((BApplicationLogic)application)).
        setCompileStatus(compileStatusOriginal);
      }
      
      //Boolean to indicate if the model could be read from the controller
      boolean model = false;
      
      //if the model has been read from the controller. 
      String controllerModel = BUtilityClass.readControllerModelFromDevice(spyder);
      if(controllerModel!=null)
      {
        //set variable true
        model = true;
        if(BXL10NextGenParser.toggle != 0)
          model = false;
      }  
      
      //check to ensure that controller model was successfully read and then proceed
      if(!model)
      {
        BUtilityClass.LOG.trace(encodedStrings[8]);
        return -1;
      }
      else              //if the controller model was sucessfully read, proceed.
      {
        application.setControllerModel(controllerModel);
    
        //get the application version object
        BUtilityClass util = new BUtilityClass();
        BApplVerNew applVer = util.GetAppVersionFromController(spyder,parser);

        //get the guid hex
      String guidInHex = util.getGuidHex(applVer);
        int ver = applVer.getRevisionNumber().getInt();
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[11]).append(guidInHex).toString() );
        StringBuffer sBuff = new StringBuffer(guidInHex);
        char dash='-';
        //insert dashes into the hex string to get the uuid format
        String uuidRead = (sBuff).insert(8, dash).insert(13, dash)
        .insert(18, dash).insert(23, dash).toString();
        //if no guid, return.
        if(uuidRead == null)
        {
          BUtilityClass.LOG.trace(encodedStrings[14]);
          return -1;
        }
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[5]).append(uuidRead).toString());
        //see if config is loaded. if not create a new object, else use existing
        if(!spyder.configLoaded)
        {
          uploadedApplication = new BApplicationLogic();
          spyder.remove(encodedStrings[4]);
          if(BXL10NextGenParser.toggle != 0)
            uploadedApplication=application;
        }
        else
        {
          uploadedApplication=application;
        }
        //load the points based on the protocol specific subset of the model
        applyModelToPoints(controllerModel);
        
        //upload from the controller
        if( UploadFromController(uploadedApplication)!=uploadResult )
        {
          //restore the original application on failure
          ((BApplicationLogic)application).setControllerModel(controllerModelOriginal);
          spyder.remove(encodedStrings[4]);
          uploadedApplication = null;
          spyder.add(encodedStrings[4], (BValue)application, 2, 
          null);
          if(BXL10NextGenParser.toggle == 0)
            return 0;
        }
        
        //now call the validator on what was read from the controller
        result = (((BApplicationLogic)uploadedApplication).getResourceManagerObject().getValidator().validateLogic(uploadedApplication,controllerModel) == null);
  
        if(result)
        {
          BUtilityClass.LOG.trace(encodedStrings[15]);
          return -1;
        }
        String[] tokens = util.getApplTypeBytes(applVer);
        uploadedApplication.setUUID(uuidRead);
        //set the category,feature
        uploadedApplication.setLogicCategory(Integer.parseInt(tokens[0]));
        uploadedApplication.setAppFeatures(Integer.parseInt(tokens[1]));
        //now set the application version
        uploadedApplication.setRevisionNumber(ver);
        //now set the neuron id
        BNeuronId nid = spyder.getDeviceData().getNeuronId();
        ((BApplicationLogic)uploadedApplication).setNeuronID(nid);
        if(uploadedApplication == null)
        BUtilityClass.LOG.trace(encodedStrings[13]);
       
        //now take this application and create the resources from this logic
        if(spyder.configLoaded)
          return 0;
        
        ((BApplicationLogic)((BApplicationLogic)uploadedApplication)).
        setCompileStatus(3);
        spyder.GenerateNvs();
        //create the resources based on the model read from the controller
        IValidator resourceCreate = ((BApplicationLogic)uploadedApplication).getResourceManagerObject().getValidator().validateLogic(uploadedApplication,controllerModel);
        //after creating resources, ensure that it returned a valid resource manager object
        if(resourceCreate!=null)
        {
          ((BComponent)((BApplicationLogic)uploadedApplication).getResourceManagerObject()).remove(encodedStrings[12]);
          ((BComponent)((BApplicationLogic)uploadedApplication).getResourceManagerObject()).add(encodedStrings[12], (BValue)resourceCreate, 4);
          resourceCreate.initializeResourceManager(uploadedApplication);
          return 0;
        }
        //not a valid resource manager object
        else
        {
          BUtilityClass.LOG.trace(encodedStrings[10]);
          return -1;
        }
      } 
    }
    catch(Exception e)
    {
      e.printStackTrace();
      ((BLonSpyder)Device).setBusyFlagAction(BBoolean.FALSE);
      //if upload fails and the application slot is present in the device, remove it
      if(uploadedApplication!=null && spyder.getSlot(encodedStrings[4]).asProperty()!=null)
        spyder.remove(encodedStrings[4]);
      uploadedApplication = null;
      //put the original application back
      if(spyder.getSlot(encodedStrings[4])==null)
        {
          spyder.add(encodedStrings[4], (BValue)application, 2, 
          null);
        }
      ((BApplicationLogic)((BApplicationLogic)application))
      .setCompileStatus(compileStatusOriginal);
         ((BApplicationLogic)application).setControllerModel(controllerModelOriginal);
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
    }
  }
  
  public static void updateInputMap(Map map, int offset, String name)
  {
    String off = new String(BInteger.make(offset).toString());
    
    Vector v = (Vector)map.get(off);
    
    if(v==null)
    {
      v = new Vector();
      BUtilityClass.LOG.trace(encodedStrings[0]);
    }
    
    if(v!=null)
    {
      v.add(name);
    }
    
    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[1]).append(name).append(' ').append(off).toString());
    map.put(off,v);
  }

  public static void updateOutputMap(Map map, int offset, String name)
  {
    map.put(name,Integer.toString(offset));    
  }
  
  public static void updateInOutMap(Map map, int offset, String name)
  {
    updateOutputMap(map,offset,name);
  }
  
  public static String createInMapValue(String name, String type)
  {
    String in = createMapKey(name,type);
    
    return in;
  }
  
  public static String createOutMapKey(String name,String type)
  {
    String out = createMapKey(name, type);
    return out;
  }

  public static String createInOutMapKey(String name,String type)
  {
    String out = createMapKey(name, type);
    
    return out;
  }
  
  private static final String createMapKey(String name,String type)
  {
    StringBuffer in = new StringBuffer();
    in.append(name.length()).append(':').append(name).append(':').append(type);
    
    return in.toString();
  }
  
  static Class loadClassForName(String typeName, boolean arrayType)
  {
    try
    {
      Class cls = Class.forName(typeName);
      if (!arrayType) 
        cls = cls.getComponentType();
      return cls;
    }

    catch(ClassNotFoundException x)
    {
      String msg = x.getMessage();
      NoClassDefFoundError e = new NoClassDefFoundError(msg);
      
      throw e;
    }
  }
 
  /**Sets the model on the uploaded application and re-imports the points for it. */
  private void applyModelToPoints(String controllerModelChoosen)
  {
    try
    {
      uploadedApplication.setControllerModel(controllerModelChoosen);
      try
      {
        //import points before resource creation, i.e., check with the model name here
        //such that the points are imported with default configurations
        
        //taking a backup of the current normal points if any
        BLonPointDeviceExt tempController = new BLonPointDeviceExt();
        BLonPointDeviceExt tempPointExt = spyder.getPoints();
        BComponent[] componentList = tempPointExt.getChildComponents();
        String[] nameSlotList=null;
        if(componentList.length>0)
        	nameSlotList = new String[componentList.length];
        
        if(componentList.length>0)
        {
        	for(int i=0;i<componentList.length;i++)
        	{
        		nameSlotList[i]=componentList[i].getName();
        	}
        }
        tempPointExt.removeAll();
        //copying from the component list to the temp device extension
        for(int i=0;i<componentList.length;i++)
        {
        	tempController.add(nameSlotList[i], componentList[i]);
        }
        //import from xml file all normal and hidden points 
        
          importXmlModel(spyder, controllerModelChoosen);
          
          //if a backup was taken, restore it
          if(tempController.getChildComponents().length>0)
          {
            spyder.getPoints().removeAll();
            //update the array
            componentList = tempController.getChildComponents();
            if(componentList.length>0)
            {
            	for(int i=0;i<componentList.length;i++)
            	{
            		nameSlotList[i]=componentList[i].getName();
            	}
            }
            tempController.removeAll();
            //copying from the temp device extension back to the device points
            for(int i=0;i<componentList.length;i++)
            {
            	spyder.getPoints().add(nameSlotList[i], componentList[i]);
            }
            spyder.renewProxies();
          }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }

      if(!spyder.configLoaded)
      {
        BUtilityClass.LOG.trace(encodedStrings[3]);
        spyder.add(encodedStrings[4], (BValue)uploadedApplication, 2, 
        null);
        ((BApplicationLogic)uploadedApplication).componentInUse();
        spyder.readApplicationVersion(controllerModelChoosen);
        BPiranhaUpload.updateVersionNumber((BComponent)uploadedApplication,spyder.applicationVersion);
      }
      
      IValidator k = uploadedApplication.getResourceManagerObject().getValidator();
      k.createFixedNVs(uploadedApplication,controllerModelChoosen);
      ((BApplicationLogic)uploadedApplication).setCompileStatus(
                                                3
                                                                );

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private final void importXmlModel(BLonSpyder dev, String controllerModelChoosen)
  {
    String protoParser = parser.getModelUtilityClassName(controllerModelChoosen, encodedStrings[16]);
    BImportParameters importParams = new BImportParameters();
    importParams.setXmlFile(BOrd.make(protoParser));
    dev.setXmlFile(importParams.getXmlFile());
    dev.doImportXml(importParams);
  }

  
  private final void initFields()
  {
    library = new BAppLibrary(encodedStrings[2]);
    resourceManager = null;
    uploadResult = 0;
  }
  
  public BUpload()
  {
    initFields();
  }

  //single-character strings get their first char flipped before decoding
  private static char[] decodeToChars(String cipher)
  {
    char[] value = cipher.toCharArray();
    if(value.length < 2)
    {
      value[0] ^= '~';
    }
    return value;
  }

  private static String decodeToString(char[] value)
  {
    for(int i = 0; i < value.length; i++)
    {
      value[i] ^= i % 5 == 3 ? '\037' : i % 5 == 2 ? 'T' : i % 5 == 1 ? '(' : i % 5 == 0 ? '\006' : '~';
    }



    return new String(value).intern();
  }

  private static final String encodedStrings[] = 
  {
    decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
    decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
    decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
    decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
    decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
    decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
    decodeToString(decodeToChars(""))
  };
  
}
