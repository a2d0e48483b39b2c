package com.honeywell.honeywellXL10NextGen.logicContainers;

import com.honeywell.honeywellXL10NextGen.factory.FactoryManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.io.ui.BIOMenu;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.restorer.BMacroRestorer;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.ModuleChecker;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BImportApplicationJob;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.DefaultSpyderModel;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceModeActions;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BLibResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.agent.BPxView;
import javax.baja.driver.point.BPointFolder;
import javax.baja.file.BIFile;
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
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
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
import javax.baja.util.BWsTextBlock;
import javax.baja.util.Lexicon;

/**
  * <p>
  * The BMacro component is a logic container for points, function blocks and nested macros.
  * It implements interfaces BILibItem and BIXL10VirtualChild.
  * BMacro contains the properties- ModifiedFlag, loaded, controllerModel, UUID, LogicName, version, LogicType, 
  * Vendor, ExecutionOrder, attachment, description, 
  * actions- checkLink, setParser and processElements.
  * </p>
  *
  */
public class BMacro extends BPointFolder implements BIMacro, BILibItem, BIXL10VirtualChild
{

	private static final String[] encodedStrings = {decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars(""))};

    static Class typeClass;
    static Class lexiconClass;
    static Class childClass;

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Property "ModifiedFlag"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>ModifiedFlag</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#getModifiedFlag
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setModifiedFlag
	 */
	public static final Property ModifiedFlag = newProperty(0,0,null);

	////////////////////////////////////////////////////////////////
	// Property "loaded"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>loaded</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#getLoaded
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setLoaded
	 */
	public static final Property loaded = newProperty(5,false,null);

	////////////////////////////////////////////////////////////////
	// Property "controllerModel"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>controllerModel</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#getControllerModel
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setControllerModel
	 */
	public static final Property controllerModel = newProperty(0,encodedStrings[10],null);

	////////////////////////////////////////////////////////////////
	// Action "checkLink"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>checkLink</code> action.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#checkLink()
	 */
	public static final Action checkLink = newAction(0,new BVector(),null);

	/**
	 * Invoke the <code>checkLink</code> action.
	 * Performs validation of a link added to the object; returns an error code.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#checkLink
	 */
	public BInteger checkLink(BVector v) { return (BInteger)invoke(checkLink,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "ExecutionOrder"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>ExecutionOrder</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#getExecutionOrder
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setExecutionOrder
	 */
	public static final Property ExecutionOrder = newProperty(268435465,0,null);

	/**
	 * Get the <code>ExecutionOrder</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#ExecutionOrder
	 */
	public int getExecutionOrder() { return getInt(ExecutionOrder); }

	/**
	 * Set the <code>ExecutionOrder</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#ExecutionOrder
	 */
	public void setExecutionOrder(int v) { setInt(ExecutionOrder,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "UUID"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>UUID</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#getUUID
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setUUID
	 */
	public static final Property UUID = newProperty(0,new String(""),null);

	/**
	 * Get the <code>UUID</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#UUID
	 */
	public String getUUID() { return getString(UUID); }

	/**
	 * Set the <code>UUID</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#UUID
	 */
	public void setUUID(String v) { setString(UUID,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "LogicName"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>LogicName</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#getLogicName
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setLogicName
	 */
	public static final Property LogicName = newProperty(0,new String(""),null);

	/**
	 * Get the <code>LogicName</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#LogicName
	 */
	public String getLogicName() { return getString(LogicName); }

	/**
	 * Set the <code>LogicName</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#LogicName
	 */
	public void setLogicName(String v) { setString(LogicName,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "version"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>version</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#getVersion
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setVersion
	 */
	public static final Property version = newProperty(0,new String(""),null);

	/**
	 * Get the <code>version</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#version
	 */
	public String getVersion() { return getString(version); }

	/**
	 * Set the <code>version</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#version
	 */
	public void setVersion(String v) { setString(version,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "LogicType"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>LogicType</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#getLogicType
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setLogicType
	 */
	public static final Property LogicType = newProperty(0,1,null);

	/**
	 * Get the <code>LogicType</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#LogicType
	 */
	public int getLogicType() { return getInt(LogicType); }

	/**
	 * Set the <code>LogicType</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#LogicType
	 */
	public void setLogicType(int v) { setInt(LogicType,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "Vendor"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>Vendor</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#getVendor
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setVendor
	 */
	public static final Property Vendor = newProperty(0,new String(encodedStrings[35]),null);

	/**
	 * Get the <code>Vendor</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#Vendor
	 */
	public String getVendor() { return getString(Vendor); }

	/**
	 * Set the <code>Vendor</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#Vendor
	 */
	public void setVendor(String v) { setString(Vendor,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "attachment"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>attachment</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#getAttachment
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setAttachment
	 */
	public static final Property attachment = newProperty(5,new BComponent(),null);

	/**
	 * Get the <code>attachment</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#attachment
	 */
	public BComponent getAttachment() { return (BComponent)get(attachment); }

	/**
	 * Set the <code>attachment</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#attachment
	 */
	public void setAttachment(BComponent v) { set(attachment,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "description"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>description</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#getDescription
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setDescription
	 */
	public static final Property description = newProperty(0,new String(""),null);

	/**
	 * Get the <code>description</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#description
	 */
	public String getDescription() { return getString(description); }

	/**
	 * Set the <code>description</code> property.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#description
	 */
	public void setDescription(String v) { setString(description,v,null); }

	////////////////////////////////////////////////////////////////
	// Action "setParser"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>setParser</code> action.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setParser()
	 */
	public static final Action setParser = newAction(0,null);

	/**
	 * Invoke the <code>setParser</code> action.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#setParser
	 */
	public void setParser() { invoke(setParser,null,null); }

	////////////////////////////////////////////////////////////////
	// Action "processElements"
	////////////////////////////////////////////////////////////////
	
	/**
 	 * Slot for the <code>processElements</code> action.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#processElements(BInteger arg)
	 */
	public static final Action processElements = newAction(0,BInteger.make(0),null);

	/**
	 * Invoke the <code>processElements</code> action.
	 * @see com.honeywell.honeywellXL10NextGen.logicContainers.BMacro#processElements
	 */
	public void processElements(BInteger arg) { invoke(processElements,arg,null); }

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	/**
	 * @return the static type associated with instances of this class.
	 */
	public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(typeClass = loadClass(decodeString(decodeChars("")), false));
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public static final BIcon icon = BIcon.make(encodedStrings[34] + TYPE.getModule().getModuleName() + decodeString(decodeChars("")));
    protected Class objMemoryManager;
    // Controller specific information of the current model
    IControllerSpecificInfo controllerSpecificInfo;
    
    private Lexicon lexicon ;
    
	BIApplicationManager applicationManager ;

    private boolean  skipStarted; 
    
    private ISpyderDevice spyder;

	/**
     * Constructor
     * Initializes the state and checks the module compatibility
     */
    public BMacro()
    {
        super();
        initState();
        ModuleChecker.checkModuleCompatibility();
    }

    private final void initState() {
        objMemoryManager=null;
        controllerSpecificInfo=null;
        if (lexiconClass == null) lexiconClass = loadClass(encodedStrings[28], false);
        lexicon =  BAXUtil. getLexicon(lexiconClass);        
        applicationManager=null;        
        skipStarted=false;
        
        spyder=null;
 
    }

  /**
  	* Gets the controller model from the owning device if there is one,
  	* otherwise from the controllerModel property.
  	*/
	
    public String getControllerModel() {
        ISpyderDevice spyder = getSpyder();
        if(spyder != null){
            return spyder.getControllerModel();
        } else {        
            return getString(controllerModel);
        }
    }

    public void setControllerModel(String arg){
        ISpyderDevice spyder = getSpyder();
        if(spyder != null){
            spyder.setControllerModel(arg);
        }    	    	
    	setString(controllerModel, arg, null);
    }
    
    public BIResourceManager getResourceManagerObject() {
        return BApplicationLogic.getResourceManagerObjectS(this);
    }

    /**
     * Method used to set the parser object
     * @param parserObject as argument used to set Parser object
     */
    public void setParserObject(BXL10NextGenParser parserObject) {
    	this.controllerSpecificInfo = parserObject;

    }

    /**
  	* Returns the modification state of the object.
  	* ModifiedFlag of 1 represents that the object is modified.
  	* @return
  	*/
  	
	public int getModifiedFlag() {
		return getInt(ModifiedFlag);
	}
	
	public void setModifiedFlag(int newValue) {
		if(newValue!=2 || getModifiedFlag()!=1){
		//	the modified flag is kept when the new value is 2
		//	and the current value for the modified flag is 1
			setInt(ModifiedFlag,newValue,null);
		}
		/*	if the object is not the root itself,
		   figure out the root and set modified flag on root object
			*/
		if(newValue != 0 ){
			BILibItem rootLogic = BUtilityClass.getRootLibItem(this);
			if(rootLogic!=this){
				rootLogic.setModifiedFlag(newValue);
			}
		}
		return;
	}
	
	/**
     * Returns boolean status of the Macro Loaded File
     * @return: boolean
     */
	
	public boolean getLoaded() {
		return getBoolean(loaded);
	}
	
	public void setLoaded(boolean newValue) {
		BILibItem rootLogic = BUtilityClass.getRootLibItem(this);
		if (rootLogic ==this){
			setBoolean(loaded,newValue,null);
		}
		else {
			rootLogic.setLoaded(newValue);
		}
		return;
	}

	public void setLoadedAbs(boolean newValue) {
		setBoolean(loaded,newValue,null);
	}
	
	
	public void stopped() {
		try {
	        super.stopped();	        
	        if (get(encodedStrings[11]) == null) {
	        	add(encodedStrings[11],BInteger.make(1));
	        }			
		} catch (Exception e)  {}
        BComplex parentComponent=getParent();
        if (((BComponent)parentComponent).isRunning())
        	((BIMacro) parentComponent).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock,null);
	}
	
	
    /**
     * It removes the property
     */
	
	public void descendantsStopped() { 
		if (get(encodedStrings[11])!=null) remove(encodedStrings[11]);
	}
	
    /**
     * Processes the elements of the macro once its descendants are started
     */
	
	public void descendantsStarted() { 
		
		try {			
			if (!(BApplicationManager.isCutPasteOnSameControllerApplication(this)==null)) return;	
			
			if ( 1 == BUtilityClass.getStartedFlagStatus(this) ||
			     1 == BUtilityClass.getStartedFlagStatusOnParent(this)) {
				return;
			}
			
			/*
			 * 	Turn off the notifications before processing the logic.
			 *  The previous value is handed over to doProcessElements()
			 */
			BIResourceManager  resourceManager = getResourceManagerObject();
			  			
			int notificationFlag = resourceManager.getNotificationFlag();
			
			resourceManager.setNotificationFlag(0);
			
			if (!BUtilityClass.deviceExists(this)) return;
			
			if ( isEmptyApplicaton()) return ;
			
			try {
				if(!(this instanceof BApplication)) {	
					doProcessElements(BInteger.make(notificationFlag));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} finally {
			if (get(encodedStrings[25]) !=null) {
				remove(encodedStrings[25]);
			}
			setSkipStarted(false);			
			BApplicationManager.clearCutPasteHandlingObjects(this);
		}
		
	}
	
	/*
	 * Used to check whether the application has either
	 * inputs, outputs or function blocks
	 * or, for an application, a network object
	 */
	protected boolean isEmptyApplicaton() {
		boolean containsReferencedComponent = false;
		
		BUtilityClass  bUility = new BUtilityClass();
		HashMap lexicon = new HashMap();
		
		String[] typeOfComponents={BUtilityClass.INPUT,BUtilityClass.OUTPUT,BUtilityClass.HoneywellComponent};
		
		Map tempMap =  bUility.getAllChildComponentOfType(this,
										typeOfComponents ,
										bUility.initailiseArrayOfChildComponents(typeOfComponents.length),
										lexicon );
		
		
		BComponent inputs[] = (BComponent[])tempMap.get(BUtilityClass.INPUT);
		BComponent outPuts[] = (BComponent[])tempMap.get(BUtilityClass.OUTPUT);
		BComponent functionBlocks[] = (BComponent[])tempMap.get(BUtilityClass.HoneywellComponent);

		if (inputs.length> 0 		  		|| outPuts.length> 0 		 ||
			functionBlocks.length > 0) return containsReferencedComponent;
		
		if (this instanceof BIApplication) {
			if (hasNetworkObject((BIApplication)this)) return containsReferencedComponent;
		}
		
		return true;
	}

	  /** 
		 * Method to check if Application has a network obj or not 
		 * @param : BIApplication
		 * @return
		 */
	  private final boolean  hasNetworkObject(BIApplication applicationObject) {
		   boolean hasNetworkObject = false;
		   	
		   // Get the list of all the components that belong to the Application object 
		   BComponent[] componentsOnApp = ((BComponent)applicationObject).getChildComponents();
		   
		   for(int index =0 ; index<componentsOnApp.length; index++){
		   	// if component is a BINIFolder then check whether any of its children is a network object
		   	if (componentsOnApp[index] instanceof BINIFolder) {
		   		
		   		BINIFolder iniFolder 	= (BINIFolder)componentsOnApp[index];
		   		BComponent[] iniObjects = ((BComponent)iniFolder).getChildComponents();
		   		
		   		for(int iniCounter =0 ; iniCounter<iniObjects.length; iniCounter++){
		   			if (iniObjects[iniCounter] instanceof INetworkObject){
		   				return true;
		   			}
		   		}
		   	}
		   	
		   	else if (componentsOnApp[index] instanceof BIApplication)		{
		   			return hasNetworkObject((BIApplication)componentsOnApp[index]);	   				
		   	}
		   }
		  
		   return hasNetworkObject;
		   
	    }
	  
	
	public boolean getSkipStarted(){
		return skipStarted;
	}
	
	public void setSkipStarted(boolean skipStarted){
		this.skipStarted=skipStarted;
	}

	public void doProcessElements(BInteger par1) throws Exception {
		
		  BImportApplicationJob job = new BImportApplicationJob(this);
		  if(!isLoaded()){
			  	BUtilityClass.LOG.trace(encodedStrings[31]);
				job.run(null);
				return;
		   }
		  BUtilityClass.LOG.trace(encodedStrings[33]);
		  BFacets facets = BFacets.make(encodedStrings[32],false);
		  job.run(facets);
		  
	}		 
	
	public void started() {
		try {
			if(applicationManager==null)
				applicationManager = getApplicationManager();
	        super.started();
	        setSpyder();		
			if (get(encodedStrings[25]) ==null) {
				add(encodedStrings[25], new BComponent(), 65542);	
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		
		try {
		
			new BMacroRestorer(). restore(this);
			
		} catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[24], e);
		}
		
		//Checking first level Macro
		BComplex parent = getParent();
    	if ((parent != null) && (parent instanceof BIMacro)){
    		boolean isParentSkipStarted = ((BIMacro) parent).getSkipStarted();
  		
  			if(BUtilityClass.getStartedFlagStatus(this) == 1 || 
  	   		   BUtilityClass.getStartedFlagStatusOnParent(this) == 1){
  			//ignore own Skip Flag when the started flag is set
  			}
  			else {
  	    	isParentSkipStarted |= getSkipStarted();
  	    	
  	    	BUtilityClass.LOG.trace(encodedStrings[23] + isParentSkipStarted);
  			}
  			
  			if(isParentSkipStarted & (!isEmptyApplicaton())) return;
    	}
		
		initialize();

		
		try {		
			if(isLoaded()){
				
				BIResourceManager resourceManagerObject = getResourceManagerObject();			
							
				if(resourceManagerObject == null){
					controllerSpecificInfo = BUtilityClass.getModelFactoryReference(getControllerModel()).getControllerSpecificInfo();
					initResourceManager(); 	
					
				} else {
				
					if(((BComponent)resourceManagerObject).getParent() == this){	
						controllerSpecificInfo = BUtilityClass.getModelFactoryReference(getControllerModel()).getControllerSpecificInfo();
						IValidator valiator  = resourceManagerObject.getValidator();
						BComponent[] childComponentsList = getListOfBlocksInLogic();
		
						if (valiator != null){
								valiator.initializeResourceManager(this, childComponentsList);
						}
						
					}
					
					((BComponent)resourceManagerObject).start();
				}
			}
			
			//	 notify the application manager that this logic is started
			applicationManager.componentStarted(this);
			
			logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock,null);
			
		}
		catch (Exception e){
			e.printStackTrace();
		}
		finally {
			if(get(encodedStrings[26]) !=null){
				remove(encodedStrings[26]); 
			} 
		}
	
		
	}
	
	public int getCustomAttr(){
		return 2;
	}
	
	public void setCustomAttr(int value){
		
	}
	
	public void itemStarted(){
		
	}
	
	/**
	 * Enables or disables the checking of the resource manager.
	 */
	public void enableValidation(boolean isValid) {	
		getResourceManagerObject().setBResourceManagerChecking(isValid);		
	}
	
	// creates the resource manager if it does not exist yet
	// and initializes its validator with the blocks of the logic
	public boolean initResourceManager(){
		
		BObject resourceManager = null;
		
		try{
			BIResourceManager resourceManagerObject = getResourceManagerObject();
			
			// if resource manager does not exists then create one
			if(resourceManagerObject == null && !(getParent() instanceof BIMacro)){
				try{
					controllerSpecificInfo = BUtilityClass.getModelFactoryReference(getControllerModel()).getControllerSpecificInfo();

					if(isLoaded()){
						resourceManager = new BLibResourceManager();
					}
					else{
						resourceManager = (BObject) BUtilityClass.getModelFactoryReference(getControllerModel()).getResourceManager();
					}

					if(resourceManager != null ){
						add(encodedStrings[8], (BValue) resourceManager ,65540, null);		
						resourceManagerObject = getResourceManagerObject();
						((BComponent)resourceManagerObject).start();
					}
				}catch(Exception ex){      			
					BUtilityClass.LOG.trace(encodedStrings[9],ex);
				}
			}

			IValidator iValidator 	= resourceManagerObject.getValidator();
		    if(iValidator == null){
		    	((BComponent)resourceManagerObject).start();
		    	
		    	iValidator = resourceManagerObject.getValidator();
		    }
		    
		    BComponent[] appENums =  ((BComponent)iValidator.getUnitsValidator()).getChildComponents();		
			for (int i = 0 ; i < appENums.length ; i ++) {
				((BComponent)appENums[i]).start();
			}
			
			
			BComponent[] childComps   = getListOfBlocksInLogic();
		
			if (iValidator != null)
				iValidator.initializeResourceManager(this ,childComps );
			
			
			return true;

		}catch(Exception exception){
	
				exception.printStackTrace();
		}	
		return false;
	}
 

	
  /**
     * Assigns a UUID and a logic name when they are not set yet
     */
	
	public void initialize(){
        
        if( getUUID().compareToIgnoreCase("") == 0 )
            setUUID((BUuid.make()).toString());
        
        if( getLogicName().compareToIgnoreCase("") == 0 )
            setLogicName( getName() );
    
	}

	
	
	/*
	 * Returns the status of Application Logic or Image Object.
	 * true is logic is loaded
	 * false if not
	 * 
	 */
	
	public boolean isLoaded(){
		return BApplicationLogic.isRootLoaded(this);
	}



    /**
     * Returns boolean value depending upon the status of Application Logic.
     * @return boolean return true if logic has loaded else false 
     */
	
	public boolean isLogicLoaded() {
		
		BILibItem parent = BUtilityClass.getRootLibItem(this);

		if ((parent instanceof ISpyderDevice)|| (parent instanceof BApplicationLogic)) return parent.isLogicLoaded() ;

		return true ;
	}



  /**
     * Place holder method kept 
     */
	
	public void cleanUp(){
       
        
	}
    
    
  /**
     * Sets the component within the Macro
     * adds copies of the given components.
     * @param BComponent[] components
     * @return void
     */
	
	public void setItemComponents(BComponent[] components){
		BComponent[] temp  ; //copy of components
		
		temp = new BComponent[components.length];
		for (int p=0;p<components.length;p++){
			temp[p] = (BComponent)((BComponent)components[p]).newCopy();
			add(components[p].getName(),temp[p]);
		}
	}

    /**
     * Returns the child components.
     * @return
     */
	public BComponent[] getItemComponents(){
		return getChildComponents();
	}
	
    /**
     * Getting logic name of Macro file
     * @return String logic name
     */
	public String getItemName(){
		return getLogicName();
	}
	
    /**
     * Setting logic name of Macro file
     * @return void 
     */
	
	public void setItemName(String logicName){
		setLogicName(logicName);
	}
	
	/**
	 * Getting Logic Type
	 * @return int
	 */
	public int getItemType(){
		return getLogicType();
	}
	
	/**
	 * Setting Logic Type.
	 * @return void
	 */
	public void setItemType(int LogicType){
		setLogicType(LogicType);
	}

	/**
	 * Called from Library Life cycle process
	 * @param liItem
	 * @return
	 */
	public BILibItem copyFromLibItem(BILibItem  liItem){
		return BApplicationLogic.copyFromLibItemS(liItem,this);
	}
    
	/**
	 * Returns the attachments of the Macro.
	 * @return -- BOrd[], null on failure
	 */
	
	public BOrd[] getAttachments(){
		BOrd[]  bord ;
		try{
			bord = (BOrd[]) getAttachment().getChildren(Class.forName(encodedStrings[29]));
		}
		catch(Exception e){ 
			e.printStackTrace();
			bord=null;
		}
		return bord;
		 
	}
    
  
	/**
	 * sets attachments for Macro.
	 * @param BOrd[] 
	 * @return
	 */
	
	public void setAttachments(BOrd[] accessoryItems){
		BComponent comp = new BComponent();
		int i ;

		if (accessoryItems == null){
			setAttachment(new BComponent());
			return;
		}
		for (i=0;i<accessoryItems.length;i++){
			comp.add( SlotPath.escape(((BIFile)(accessoryItems[i].get())).getFileName()) , accessoryItems[i]);
		}
		setAttachment(comp);
	}

  /**
     * Assigns a new UUID to the item
     * @param None
     * @return boolean
     */

	public boolean updateItemState(){
		BApplicationLogic.setNewUUID(this,null);
		return true;
	}

	// Method used to return XML Parser Object from IO template
	
	public BObject getXMLParserObject(){
	   return (BObject) BUtilityClass.getModelFactoryReference(getControllerModel()).getControllerSpecificInfo();
	}
	
    /**
     * Handler of the setParser action; does nothing
     * @param None 
     * @return
     */
	
	public void doSetParser() {
	}





    /**
     * Returns list of function blocks under the parent component
     * @return BComponent[]
     */
	
	public BComponent[] getListOfFunctionBlocks(){	
		BComponent [] listOfFunctionBlocks = null;
		BUtilityClass tempBUtilityClass = null;		
		BComponent currentFolder = null;
		Map listOfFBOfMap = null;
		String functionBlockString[]= {BUtilityClass.HoneywellComponent};
		
		currentFolder = getParentComponent();
		
		if(currentFolder != null){
			tempBUtilityClass = new BUtilityClass();
			listOfFBOfMap = new HashMap();
			
			// Gets all the child components of the type honeywell component
			listOfFBOfMap = tempBUtilityClass.getAllChildComponentOfType(currentFolder , functionBlockString, 
																		 tempBUtilityClass.	initailiseArrayOfChildComponents(functionBlockString.length), 
																	     listOfFBOfMap);
			
			listOfFunctionBlocks = (BComponent[])listOfFBOfMap.get(BUtilityClass.HoneywellComponent);		
		}	
		
		return listOfFunctionBlocks;
	}


	
    /**
     * returns list of blocks under the parent component put in an array
     * @return
     */
//	this generic array is used by child application logic classes as well
	
	public BComponent[] getListOfBlocksInLogic(){
		
			BComponent [] listOfBlocks = null;  
			BUtilityClass tempBUtilityClass = null;		
			BComponent currentFolder = null;
			
			currentFolder = getParentComponent();
			
			if(currentFolder != null){
				
				tempBUtilityClass = new BUtilityClass();		

				listOfBlocks	= tempBUtilityClass.getAllChildComponents(currentFolder);		

	
			}
			return listOfBlocks;
		}
		

    /**
	 * returns list of points in the Macro Object.
	 * @return
	 * 
	 */
	
	
	public BComponent[] getListOfPoints(){	
		return BUtilityClass.getAllChildComponentOfInstance(this,BIOPointInterface.TYPE);
	}





    /**
     * returns list of S-Bus wall modules under the parent component put in an array
     * @return
     */
	
    public BComponent[] getSBusWallModules(){	
		BComponent [] listOfSBusWallModule = null;
		BUtilityClass tempBUtilityClass = null;		
		BComponent currentFolder = null;
		Map listOfSBusWallModuleOfMap = null;
		String typeOfComponents[]= {encodedStrings[1]};
		
		currentFolder = getParentComponent();
		
		if(currentFolder != null){
			tempBUtilityClass = new BUtilityClass();
			listOfSBusWallModuleOfMap = new HashMap();
			
			// Gets all the child components of the wall module type
			listOfSBusWallModuleOfMap = tempBUtilityClass.getAllChildComponentOfType( currentFolder , typeOfComponents , 
																					 tempBUtilityClass.	initailiseArrayOfChildComponents(typeOfComponents.length), 
																				     listOfSBusWallModuleOfMap);
			
			listOfSBusWallModule = (BComponent[])listOfSBusWallModuleOfMap.get(encodedStrings[1]);		
		}		
		return listOfSBusWallModule;
 }


    
    /**
	 * Returns the icon of the Macro.
	 */
    public BIcon getIcon() {
    	return icon;
    }

	
    /**
     * Notifies the device mode that the logic is modified
     * @return int
     * @param BLogicModifiedEnum,//AdditionOfBlock/RemovalOfBlock/AdditionOfLink/RemovalOfLink etc.
     * blme 
     * @param iDeviceMode
     */
	
	public int logicModified(BLogicModifiedEnum blme , IDeviceMode iDeviceMode){	
		
		/* if logic loaded is true do nothing and return
		 */
		if (isLoaded())return 0; 
			
		if(iDeviceMode == null){  //if device mode is null get it from the root
			if( BUtilityClass.getRootLibItem(this) instanceof IDeviceMode ){
				iDeviceMode = (IDeviceMode) BUtilityClass.getRootLibItem(this);
			}
			else{
				return 0;
			}
		}

		return BDeviceModeActions.logicModified(blme, iDeviceMode);
	}
	
	
	/**
	 * Checks the engineering mode of the device mode
	 * @param blme
	 * @param iDeviceMode
	 * @return
	 */
    public int isInEngineeringMode(BLogicModifiedEnum blme , IDeviceMode iDeviceMode) 
		   throws LocalizableRuntimeException {
    	
    	if (isLoaded()) return 0;
    	
    	if (iDeviceMode == null) {
    		if( BUtilityClass.getRootLibItem(this) instanceof IDeviceMode )
        	   iDeviceMode = (IDeviceMode)BUtilityClass.getRootLibItem(this);
    		else
        	   return 0;
    	} 
    	return BDeviceModeActions.isInEngineeringMode(blme, iDeviceMode);

	}




	/**
     * Check for the same hierarchy if the same name is present or not. 
     * @param newAddedAOMComponent
     * @param newName
     * @return boolean true if the same name exists other wise returns false
     */
	public boolean checkForDuplicateName(BComponent newAddedAOMComponent, String newName) {
	
		boolean duplicateExists = false;

		try {
			Slot[] slotArray = newAddedAOMComponent.getSlotsArray();

			for ( int nSlot = 0;nSlot< slotArray.length;nSlot++) {	
				if (newName.equalsIgnoreCase(slotArray[nSlot].getName())){
					duplicateExists =true;
					break;
				}
			}
		}catch (Exception exception) {
			BUtilityClass.LOG.trace(encodedStrings[24], exception);
		}
		return duplicateExists;
	}
	
	public BIXL10VirtualParent getVirtualParent()
	{
	   return VirtualSupport.getVirtualParent(this);
	}
	
	public BComponent getVirtualParentComponent()
	{
	   BIXL10VirtualParent vp = getVirtualParent();
	   if ((vp == null) || !(vp instanceof BComponent)) return null;
	   return (BComponent) vp;
	}
	
	public void leaseVirtualParent(int timeout)
	{
	   BComponent parent = getVirtualParentComponent();
       if (parent != null){
			BUtilityClass.customLease(parent, 0, timeout);
		}
	   return;
	}

	public void leaseVirtualParent()
	{
	   leaseVirtualParent(60000);
	}
	
	public void subscribeVirtualParent() 
	{   
       if (getVirtualParent() != null){
			getVirtualParent().componentInUse();
       }
	   return;
	}

	public void unsubscribeVirtualParent()
	{   
	   if (getVirtualParent() != null) {
		   getVirtualParent().componentNotInUse();
	   }
	   return;
	}
	/**
   * Passes the started component on to the application manager.
   * @param Component
   * @return void
   */

  public void componentStarted(BValue component) {
  	
  	
  	try {
  		if(applicationManager == null)		applicationManager = getApplicationManager();
  		applicationManager.componentStarted(component);
  	} catch (Exception e) {
  		e.printStackTrace();
  	}
  }




	/**
	 * Passes the stopped component on to the application manager.
	 * @param component
	 * @return
	 */

	public void componentStopped(BValue component) {

		try {
			if(applicationManager == null)		applicationManager = getApplicationManager();
			applicationManager.componentStopped(component);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


    /**
     * A valid link is added to the subject macro
     * @param sem
     * @param BComponent
     * @param BComponent
     * @return error code
     */

    public int linkAdded(BLink sem,BComponent point,BComponent block) {
    	
    	int errorCode = 0;
    	try {
    		
    		if(applicationManager == null)		applicationManager = getApplicationManager();
    		errorCode = applicationManager.linkAdded(sem, point, block);
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return errorCode;
    }



	/**
	 * removes a valid link from subject macro
	 * @param sem
	 * @param BComponent
	 * @param BComponent
	 */
	public void linkRemoved(BLink sem,BComponent point,BComponent block) {

		try {	
			if(applicationManager == null)		applicationManager = getApplicationManager();
			applicationManager.linkRemoved(sem, point, block);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
	 * Checks a link added to a component with the application manager.
     * @param fb
     * @param source
     * @param target
     * @param component
     * @return error code
     */


	public int checkLinkAddedToComponent(BComponent fb, Slot source , Slot target, BComponent component) {

		if(applicationManager == null)		applicationManager = getApplicationManager();
		return applicationManager.checkLinkAddedToComponent(fb , source , target, component);
	}

  	/**
     * Returns the application manager of the controller model.
     * @return ApplicationManager
     */
  	
    public BIApplicationManager getApplicationManager() {    	
    	return BUtilityClass.getModelFactoryReference(getControllerModel()).getApplicationManager();
    }

	public void checkAdd(String name, BValue value, int flags, BFacets facets, Context context) {

		if (value instanceof BIMacro) {
			((BIMacro) value).setSkipStarted(true);
		}

		if (getParent() == null) return;

		if ((context != null) && VirtualSupport.isLoadContext(context)) return;

		super.checkAdd(name, value, flags, facets, context);

		if (!(context instanceof BasicContext)) return;

		if ((context != null) && !context.equals(Context.commit) && !context.equals(Context.copying)
				&& !context.equals(Context.decoding)) {

			BUtilityClass.isDownloadOrUploadInProgress(this);
			isInEngineeringMode(BLogicModifiedEnum.xl10_AdditionOfBlock, null);

			if (value instanceof BIMacro && ((BILibItem) value).getLoaded() && ((BIMacro) value).getModifiedFlag() == 1) {
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(),
						BUtilityClass.lx.getText(encodedStrings[18]));
			}

			if (value instanceof BSBusWallModule) {
				BBitSet modifiedFlag = ((BSBusWallModule) value).getKFConfiguration().getModifiedFlag();
				if (((BILibItem) value).getLoaded() && (((BILibItem) value).getModifiedFlag() == 1
						|| BUtilityClass.getBit(modifiedFlag, 0) || BUtilityClass.getBit(modifiedFlag, 1)
						|| BUtilityClass.getBit(modifiedFlag, 2) || BUtilityClass.getBit(modifiedFlag, 3))) {
					throw new LocalizableRuntimeException(getType().getModule().getModuleName(),
							BUtilityClass.lx.getText(encodedStrings[19]));
				}
			}

			if (value instanceof BLink) {
				BLink link = (BLink) value;
				try {
					BUtilityClass.isCompositeAllowed(this, link, flags);
				} catch (Exception e) {
					throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
				}
			}

			if (this instanceof BIApplication) return;

			if (!value.getType().getTypeName().equalsIgnoreCase(encodedStrings[13])
					&& !value.getType().getTypeName().equalsIgnoreCase(encodedStrings[12])) {

				if (name.compareToIgnoreCase(encodedStrings[14]) == 0) return;

				if (value instanceof BBookmark) {
					throw new LocalizableRuntimeException(getType().getModule().getModuleName(), lexicon.getText(encodedStrings[17]));
				}

				if (!(value instanceof BOutputPoint) && !(value instanceof BApplicationLogic)
						&& !(value instanceof BApplication)) {
					if (value instanceof BInputPoint && ((BInputPoint) value).getInternalTypeOfObject()
							!= BXL10NextGenPointType.xl10_constant) {
						throw new LocalizableRuntimeException(BIOMenu.lx.module.getModuleName(), encodedStrings[20]);
					}
					BUtilityClass.getModelFactoryReference(getControllerModel()).getApplicationManager()
							.checkComponentAddition(this, name, value, flags, facets, context);
					return;
				}
				throw new LocalizableRuntimeException(BIOMenu.lx.module.getModuleName(), encodedStrings[20]);
			}
		}
	}

	protected LinkCheck doCheckLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context context) {
		BVector linkInfo = new BVector();
		linkInfo.add(encodedStrings[4], source.getSlotPathOrd());
		linkInfo.add(encodedStrings[5], getSlotPathOrd());
		linkInfo.add(encodedStrings[2], BString.make(sourceSlot.getName()));
		linkInfo.add(encodedStrings[3], BString.make(targetSlot.getName()));
		int errorCode = checkLink(linkInfo).getInt();
		if (errorCode == 0) {
			return LinkCheck.makeValid();
		}
		if (18 == errorCode) {
			return LinkCheck.makeInvalid(BApplicationManager.LINK_ERR_STR);
		}
		String errorMessage = BUtilityClass.getLinkRelatedErrorMessage(errorCode);
		if (errorMessage != null) {
			return LinkCheck.makeInvalid(errorMessage);
		}
		return LinkCheck.makeValid();
	}

	public AgentList getAgents(Context context) {
		AgentList agents = BApplicationManager.filterOutAppAgents(super.getAgents(context), this);
		AgentInfo[] agentInfos = agents.list();
		for (int index = 0; index < agentInfos.length; index++) {
			String typeName = agentInfos[index].getAgentType().getTypeName();
			if (encodedStrings[21].equals(typeName) || encodedStrings[22].equals(typeName)) {
				agents.remove(agentInfos[index]);
			}
		}
		return agents;
	}
	
	public void added(Property property, Context context) {
		
		if ( this.getParent() == null) return;
		
		BValue component = get(property);
		
		//return if the context is a load context, ie, either download or upload in progress
		if ((context != null) && VirtualSupport.isLoadContext(context)) return;

		try  {		
			
			BIResourceManager resourceManager = getResourceManagerObject();
			
			if (resourceManager == null  || resourceManager.getModelParserObject() == null ){
				return ;
			}
			
			super.added(property, context);
			
			// Update the non critical flag for the added property
			APIUtility.updateNonCriticalFlag(this, property);
			
			
			if (component instanceof BWsTextBlock) return ;
			
			if ((component instanceof BInputPoint) || (component instanceof BHoneywellComponent)){
				resourceManager.setNotificationFlag(1);
				
			}
			
			else if (component instanceof BIMacro){
				resourceManager.setNotificationFlag(2);
			}
			
			boolean skipFlagChecks = getModifiedFlag() == -1;
				
			if(property.getName().compareTo(encodedStrings[14]) ==0 ) {
				return ;
			}
			else if (BUtilityClass.skipProcessForFlags(property)){
				
				return ;
			}
			
			resourceManager = getResourceManagerObject();
			property.getType().getSuperType().getTypeName();				
							
			component = get(property);

			//remove the resource manager as it is transient

			if (component instanceof BComponent && ((BComponent)component).get(encodedStrings[8]) != null ){
				((BComponent)component).remove(encodedStrings[8]);
			}				
			if(applicationManager == null) applicationManager = getApplicationManager();
				
			if ( property.getType().getTypeName().equalsIgnoreCase(encodedStrings[16])
				|| (property.getType().is(BHoneywellComponent.TYPE))   			||property.getType().getTypeName().equalsIgnoreCase(encodedStrings[15])
				||(get(property) instanceof BIOPointInterface)){
			
								applicationManager.checkAddedComponent(this,property,context);


								// Set the modified flag for the object
								BUtilityClass.setLibItemModifiedFlag(this);
									

								if(BUtilityClass.deviceExists(this)) {
										
									 //-1 means It is invalidated/modified	
									BUtilityClass.setApplicationLogicCompileStatus(this,property,-1, null);
									
									BUtilityClass.setNIChangeFlag(this,property,-1, null);
									
								}					
							  
						}
			else if (property.getType().getTypeName().compareToIgnoreCase(encodedStrings[13])==0){
				if (resourceManager != null){
					try{
						BLink  link = (BLink)get(property);
						
											
						BComponent sourceComp = (BComponent) link.getSourceOrd().resolve(getComponentSpace()).get();						
						int errorCode = FactoryManager.getInstance().getModelFactory(BUtilityClass.getRootMacroItem((BIMacro) this.getParent()). 
								 											getControllerModel()).getApplicationManager().incrementLinkRelatedMemoryCounters(link, sourceComp, this);
					
						if(BUtilityClass.isErrorCodeWarning(errorCode)){//notification							
							BLabel resMgrName = new BLabel();																		
							resMgrName.setText(BUtilityClass.getErrorString(errorCode));								
							resMgrName.setHalign(BHalign.left);			
							resourceManager.raiseNotification(resMgrName,null,1,BUtilityClass.getErrorStringTitle(errorCode));				

						}
						// Set the modified flag for the object
						BUtilityClass.setLibItemModifiedFlag(this);
						if(BUtilityClass.deviceExists(this)) {			
							
							 //-1 means It is invalidated/modified		
							BUtilityClass.setApplicationLogicCompileStatus(this,property,-1, null);
							
							BUtilityClass.setNIChangeFlag(this,property,-1, null);

							IDeviceMode iDeviceMode = (IDeviceMode)((BComponent)resourceManager).getParent().getParent();
							
							logicModified(BLogicModifiedEnum.xl10_AdditionOfLink,iDeviceMode);

							
						}
					}catch(UnresolvedException uException){
						//		the source could not be resolved,
						//		do not update the memory		
						BUtilityClass.setLibItemModifiedFlag(this);
						if(BUtilityClass.deviceExists(this)) {	
							
							BUtilityClass.setApplicationLogicCompileStatus(this,property,-1, null);
							
							BUtilityClass.setNIChangeFlag(this,property,-1, null);

							IDeviceMode iDeviceMode = (IDeviceMode)((BComponent)resourceManager).getParent().getParent();
							
							logicModified(BLogicModifiedEnum.xl10_AdditionOfLink,iDeviceMode);

						}								
					} 	// catch				
				  }
			}	// link object
			else if (property.getType().getTypeName().compareToIgnoreCase(encodedStrings[12])==0) {
				BStatusNumeric statNume = new BStatusNumeric(0.0, BStatus.nullStatus);
				set(property,statNume);
			}			
		
		
	
	
			if (get(property) instanceof BIMacro){
				BApplicationManager.handleFolderImport(this,(BIMacro)get(property),skipFlagChecks);
			}
		 	
			// a) Start on block added to macro
			// b) mark added library items as loaded
			
			if(isLoaded()){
				
				try {
										
					component = get(property);
					
					if(component instanceof BComponent) {
						((BComponent)component).start();
					}
					
					if(component instanceof BILibItem ) {
						((BILibItem)component).setLoaded(true);
					}
					
				} catch (Exception except) {
					BUtilityClass.LOG.trace(except.getMessage(),except);
				}
				
			}		
	
		}catch (Exception e) {
			BUtilityClass.LOG.trace(e.getMessage(),e);
		}
		
	}



	public void checkReorder(Property[] order, Context cx)	{
		
		if ( this.getParent() == null) return ;

	}

	/**
	 * Called after the children are reordered.
	 * Marks the logic as modified and notifies the resource manager.
	 */
	public void reordered(Context cx){
		
		
//		set the modified flag for the object
		BUtilityClass.setLibItemModifiedFlag(this);
		
		BIResourceManager resourceManager = getResourceManagerObject();
				
		/* In case ResourceManager is not yet created
		 * do not call resource managers callback.
		 */						
		if(resourceManager!=null){
			resourceManager.checkComponentReordered(this);
		}
		
			try{      
			if ((cx != null) && VirtualSupport.isLoadContext(cx)) return;
			}
			catch(Exception e){
				FunctionalBlockUIUtil.LOG.error(encodedStrings[27]);
				return;
			}
			if(BUtilityClass.deviceExists(this)) {				
				
				BUtilityClass.setApplicationLogicCompileStatus(this,null,1, null);
				
				BUtilityClass.setNIChangeFlag(this,null,1, null);
				
			}	
	}



  	/**
     * Removes links and memory counters related to a component
     * before it is removed.
     * @param Property
     * @param Context
     */
    public void checkRemove(Property property, Context context)	{
    	
		if ( this.getParent() == null)
			return ;
		
		//return if the context is a load context, ie, either download or upload in progress
		if ((context != null) && VirtualSupport.isLoadContext(context)) return;
		     
	    if ( !(context instanceof BasicContext))
	    	return;	    
	    
		if ((context != null) && !context.equals(Context.commit)  && !context.equals(Context.copying) 
			   &&  !context.equals(Context.decoding))  {
			
			BUtilityClass.isDownloadOrUploadInProgress(this);


			BValue component = get(property);  
			
			
			if (component instanceof BLink) {
				isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfLink,null);
			} else {
				isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfBlock,null);

			}
			
			
			if (property.getType().getTypeName().equalsIgnoreCase(encodedStrings[12])){
				Slot compLink = getSlot(property.getName());
				try {		
					BLink[] linkToRemoves =	getLinks(compLink);
					for (int linkIndex = 0; linkIndex < linkToRemoves.length ; linkIndex ++ ){
						remove(linkToRemoves[linkIndex]);
						
					}
				} catch (Exception ce) {					
				}

			
				// remove the links from the knob targets whose source is this macro
				try {
					Knob[] knobs = getKnobs( getSlot(property.getName()) );
					for(int knobIndex = 0; knobIndex < knobs.length; knobIndex ++){
						BComponent comp = (BComponent)knobs[knobIndex].getTargetOrd().resolve(getComponentSpace()).get();
						if(comp!=null){
							String name = knobs[knobIndex].getTargetSlotName();
							comp.loadSlots();
							Slot slot = comp.getSlot(name);
							BLink[] linkTBRemvd = comp.getLinks(slot);
							BComponent sourceComp;
							
							for (int i= 0; i< linkTBRemvd.length; i++ ) {
								sourceComp = (BComponent)linkTBRemvd[i].getSourceOrd().resolve(comp.getComponentSpace()).get() ;
								if(( sourceComp!=null ) && ( sourceComp.equals(this))) {
										comp.remove(linkTBRemvd[i]);
								}
							}	//end for				
						}		
					}					
				}				
				catch (Exception e) {					
				}

			}
			
			try {
				
			if(applicationManager == null) applicationManager = getApplicationManager();
				
			if (property.getType().is(BHoneywellComponent.TYPE)){
				BComponent hweComp = (BComponent)get(property);
				
				BUtilityClass.removeSylkFBsFromTIFolder(this, hweComp);
				
				BLink[] link = hweComp.getLinks();
				for(int index=0;index<link.length;index++){
					
					BComponent sourceComponent =(BComponent)link[index].getSourceOrd().resolve(hweComp.getComponentSpace()).get();
					applicationManager.deleteLinkRelatedMemoryCounters(link[index], sourceComponent, (BHoneywellComponent) get(property));
				}
			} else if(property.getType().is(TYPE)){
				
				// remove the wall modules of the removed macro from the TI folder
				BMacro m = (BMacro)get(property);
				
				ISpyderDevice spyderDevice = (ISpyderDevice)this.getDevice();
				
				if(spyderDevice!=null){
					BSylkTIFolder sylkTIFolder = spyderDevice.getSylkTIFolder();
					BUtilityClass.customLease(sylkTIFolder);
					ArrayList arrayList = new ArrayList();
					findAllWms(m,arrayList);      			
					for(int index=0;index< arrayList.size();index++){
						BSBusWallModule bb = (BSBusWallModule)arrayList.get(index);
						sylkTIFolder.removeDeviceByRef(bb.getSylkTIDeviceRef());
					}
				}
			} } catch (Exception e) {	
				
			} 
		}
		return ;
	}
	
		public static void findAllWms(BMacro m, ArrayList arrayList) {
			if (childClass == null) childClass = loadClass(encodedStrings[7],false);

		// collect the wall modules of the macro and its nested macros
		Object[] getchildcomp = m.getChildren(childClass);
		for(int index=0;index<getchildcomp.length;index++){
			if(getchildcomp[index] instanceof BMacro){
				findAllWms((BMacro)getchildcomp[index],arrayList);
			}
			else if(getchildcomp[index] instanceof BSBusWallModule){
				arrayList.add(getchildcomp[index]);
			}
		} 			
		
	}
	
	
	
	
	
	/**
     * Mark the logic object as modified.
     * @param property
     * @param value
     * @param context
     */
    public void removed(Property property, BValue value, Context context) {    	
    	
		if (this.getParent()==null) 
			return ;
		
		//return if the context is a load context, ie, either download or upload in progress
		if ((context != null) && VirtualSupport.isLoadContext(context))
			return;
		 
		if(this instanceof BIApplication){
 			return;
		}		
		if (property.getName().compareTo(encodedStrings[14])==0 ) {
			return ;
		}
		else if (BUtilityClass.skipProcessForFlags(property)){
			
			return ;
		}

		if (get(property) instanceof BWsTextBlock) return;
		
		BIResourceManager resourceManager = getResourceManagerObject();         
		

		if(applicationManager == null)		applicationManager = getApplicationManager();		
       
		if (value.getType().getTypeName().equalsIgnoreCase(encodedStrings[13])){				
				if(resourceManager !=null){
					try{		
						BLink link = (BLink)value; 
						
						BComponent sourceComponent = ((BComponent)link.getSourceOrd().
		  				resolve(((BComponent)this).getComponentSpace()).get());  				
						
						applicationManager.deleteLinkRelatedMemoryCounters(link, sourceComponent, this);
						
				          // Set the modified flag for the object
						BUtilityClass.setLibItemModifiedFlag(this);
				
						if(BUtilityClass.deviceExists(this)) {			
							
							//		-1 means It is invalidated/modified							
							
							BUtilityClass.setApplicationLogicCompileStatus(this,property,-1, null);
							
							BUtilityClass.setNIChangeFlag(this,property,-1, null);
							
							IDeviceMode iDeviceMode = (IDeviceMode)((BComponent)resourceManager).getParent().getParent();
							
							logicModified(BLogicModifiedEnum.xl10_RemovalOfLink,iDeviceMode);
						
						} 	
					}catch(UnresolvedException uException){
//						the source could not be resolved,
//						do not update the memory						
						BUtilityClass.setLibItemModifiedFlag(this);
						
						if(BUtilityClass.deviceExists(this)) {			
							
							//		-1 means It is invalidated/modified							
							BUtilityClass.setApplicationLogicCompileStatus(this,property,-1, null);
							
							BUtilityClass.setNIChangeFlag(this,property,-1, null);
							
							IDeviceMode iDeviceMode = (IDeviceMode)((BComponent)resourceManager).getParent().getParent();
							
							logicModified(BLogicModifiedEnum.xl10_RemovalOfLink,iDeviceMode);
						
						} 	
						
					} 		
				}	
				
				
				Slot slot = getSlot(((BLink)value).getTargetSlotName());
			
				if (slot !=null){
					BStatusNumeric statNume = new BStatusNumeric(0.0, BStatus.nullStatus);
					set((Property)slot,statNume);
				}
			
				return ;
			}			
			BComponent[] bfs=getChildComponents();
						
			if ((value instanceof BInputPoint) || (value instanceof BOutputPoint)) {
				
				BIApplicationManager appManager =  FactoryManager.getInstance().getModelFactory(BUtilityClass.getRootMacroItem(this).
		  														getControllerModel()).getApplicationManager();
				
				appManager.checkComponentRemoved(property,value,bfs);
				
			}
			else if(resourceManager != null){
				applicationManager.checkComponentRemoved(property,value,bfs);
				resourceManager.checkComponentReordered(this);

			}

			
			// Set the modified flag for the object
			BUtilityClass.setLibItemModifiedFlag(this);
					
			if(BUtilityClass.deviceExists(this)) {				

				//		-1 means It is invalidated/modified				 
               
				BUtilityClass.setApplicationLogicCompileStatus(this,property,-1, null);
				
				BUtilityClass.setNIChangeFlag(this,property,-1, null);		

				
			}     	
			
	}	
	
	/**
     * Called when slot name is changed
     * @param property 
     * @param newName
     * @param context
     */
	public void checkRename(Property property, String newName, Context context) {
		
		if(property.getType().is(BPxView.TYPE))
		{
			return;
		}
		super.checkRename(property,newName,context);

		String problemIfAny = LogicContainerUtility.checkRename(property,newName,this);
		/*
		 * If there are any problems throw an exception.
		 */
		if (problemIfAny != null)
		{
			throw new IllegalNameException(encodedStrings[0], BUtilityClass.lx.get(problemIfAny), null , null);
		}

	}



	public void renamed(Property property, String newName, Context context) {
		
		if (property.getName().compareTo(encodedStrings[14])==0 ) {
			return ;
		}
		
		
		BComplex compositeBlock = (( BComponent )BUtilityClass.getRootMacroItem(this)).getParent();
		BValue component = get(property);
		if(component instanceof BHoneywellComponent){
			((BHoneywellComponent)component).nameChanged(newName,context);
		}
		else if(component instanceof BMacro || component instanceof BApplication){
			BApplicationManager applicationmanager = new BApplicationManager();		
			applicationmanager.nameChanged(newName,component,compositeBlock);
		}
		
		if (BUtilityClass.skipProcessForFlags(property)){
			
			return ;
		}
		
		if(compositeBlock instanceof IDeviceMode) {

			IDeviceMode iDeviceMode =	(IDeviceMode)compositeBlock;
			
			logicModified( BLogicModifiedEnum.xl10_Renamed,iDeviceMode);   
		}
		
		
		BUtilityClass.setLibItemModifiedFlag(this);
		
		if (property.getType().is(BHoneywellComponent.TYPE) ) return;

	
		if(compositeBlock instanceof IDeviceMode) {

			BUtilityClass.setApplicationLogicCompileStatus(this,property,1, null);
					
			BUtilityClass.setNIChangeFlag(this,property,1, null);		

			
		}	
		
		return ;
		
	}

    public BComponent getLogicalInputEnum() {

    	return (BComponent)get(encodedStrings[6]);

    }

    public void setLogicalInputEnum(BComponent comp) {

    	set(encodedStrings[6],comp);
    }

    //getter and setter for logical outputs with macro 
    public BComponent getLogicalOutputEnum() {

    	return (BComponent)get(encodedStrings[30]);

    }

    public void setLogicalOutputEnum(BComponent comp) {

    	set(encodedStrings[30],comp);

    }
    
    public ModelInfo getModelInfo() {   	
     	return getModelInfo(getControllerModel());
    }
    
    public ModelInfo getModelInfo(String controllerModel) {    
    	if (getSpyder() != null) 
    		return spyder.getModelInfo(controllerModel);
    	else
    	    return DefaultSpyderModel.getInstance().getModelInfo(encodedStrings[10], -1);
    }


    public ModelInfo getModelInfoByDispName(String dispName) {    
    	if (getSpyder() != null) 
    		return spyder.getModelInfoByDispName(dispName);
    	else
    		return DefaultSpyderModel.getInstance().getModelInfoByDispName(dispName);
    }
 
    public ISpyderDevice getSpyder(){
    	if (spyder != null) return spyder;
    	
		BILibItem parent = BUtilityClass.getRootLibItem(this);
		
		if ( parent == null )   	return null;
			
		if (parent instanceof ISpyderDevice)  {
		    spyder = (ISpyderDevice) parent;		    
		    return spyder;
		}
		else
			return null;

    }
    
    public boolean isParentLegal(BComponent p_newParent)
    {
       super.isParentLegal(p_newParent);
       if (p_newParent instanceof BIMacro)
          return true;
       else
          return false;
    }
    
    public void setSpyder(){
     	BComplex parent = getParent();
    	if ((parent != null) && (parent instanceof BIMacro)) {
    		spyder = ((BIMacro) parent).getSpyder();
    	}
    }
    
    public BInteger doCheckLink(BVector linkInfo) {    	
    	return getApplicationManager().checkLink(linkInfo, this);
    }
	

	static Class loadClass(String className, boolean exactClass) {
		try {
			Class loadedClass = Class.forName(className);
			if (!exactClass)
				loadedClass = loadedClass.getComponentType();
			return loadedClass;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

    
    private static char[] decodeChars(String s) {
		char[] ac = s.toCharArray();
		// strings shorter than two characters get their first character XOR-ed
		while (ac.length < 2) {
			if (ac.length != 0) {
				ac[0] = ((char) (ac[0] ^ 123));
				return ac;
			}
		}
		return ac;
	}

    private final static String decodeString(char[] ac)
    {
    	int i = 0;
    	do
    	{
    		char c1;
    		switch(i % 5)
    		{
    		case 0:
    			c1 = 'M';
    			break;

    		case 1:
    			c1 = ':';
    			break;

    		case 2:
    			c1 = '_';
    			break;

    		case 3:
    			c1 = '@';
    			break;

    		default:
    			c1 = '{';
    			break;
    		}
    		ac[i] = (char)(ac[i] ^ c1);
    		i++;
    	} while(i < ac.length);
    	return (new String(ac)).intern();
    }
}
