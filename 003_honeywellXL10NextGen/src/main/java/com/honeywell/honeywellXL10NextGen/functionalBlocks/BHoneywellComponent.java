package com.honeywell.honeywellXL10NextGen.functionalBlocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.library.BIHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.library.BLibFolder;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.restorer.BFbRestorer;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.ModuleChecker;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import java.io.IOException;
import java.util.HashMap;

import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;

/**
 * Hierarchy of Honeywell related BComponents.
 *
 */
public class BHoneywellComponent extends BComponent implements BIHoneywellComponent, BIXL10VirtualChild {

    public static boolean toggleFlag;

    private static final String[] elements = {decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))};

    static Class componentClass;

    /**
     * Library items keep the default nav ord; all others use the virtual child nav ord.
     */
    public final javax.baja.naming.BOrd getNavOrd() {
        if (VirtualSupport.isInLibrary(this)) {
                return super.getNavOrd();                            
        } else {            
                return VirtualSupport.getChildNavOrd(this);
        }
    }
    
    ///////////////////////////////////////////////////////////////
// BObject Properties
////////////////////////////////////////////////////////////////	
    

    /**
     * Slot for the unique identification internal to the compiler. Block ID of the functional block can not be
     * modified. It is used by compiler to generate code.
     */
    public static final Property nBlockID = newProperty(5,
                                                        -1, null);
    
    
    /**
     * Slot for the unique identification internal to the compiler. This is a versioning property which specifies
     * the version of the block. This is the version number of the block that was 
     * used to create it on to the XL10 logic. Default value is 1.0. It can not be modified.
     */
    
    public static final Property fBlockVersion = newProperty(5,(float)1.0, null);
    
    public static final Property ExecutionOrder = newProperty(268435465, 0, null);
    
    public static final Type TYPE;

    static
    {
        Class cls = componentClass;
        if (cls == null)
        {
            cls = resolveClass(decode(prepare("")), false);
            componentClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }

    public static int PARAM_PRECISION = 4;

    public BHoneywellComponent()
    {
        ModuleChecker.checkModuleCompatibility();
    }
    
    /**
     * Slot for the unique identification internal to the compiler. Block ID of the functional block cannot be
     * modified during editing the FB properties. It is given by the compiler to gnerate code.
     */
    public int getNBlockID()
    {
        return getInt(nBlockID);
    }
    
    /**
     * Cerberus Version Number- Version of the block that was 
     * used to create it on to the XL10 logic. Default value is 1.0. It can not be modified by user.
     * This is unique identification internal to the compiler. 
     */
    public float getFBlockVersion() {
		return getFloat(fBlockVersion);
	}
    
    /**
     * Slot for the unique identification internal to the compiler. Cerberus Version Number- Version of the block that was 
     * used to create it on to the XL10 logic. Default value is 1.0. It can not be modified by user.
     */

//sets the version of the block which was used to create it ie. current Cerberus version.
    public void setFBlockVersion(float f) {
        setFloat(fBlockVersion, f, null);
    }
    /**
     * Slot for the unique identification internal to the compiler. Block ID of the functional block can not be
     * modified. It is given by the compiler to gnerate code.
     */
    public void setNBlockID(int n)
    {
        setInt(nBlockID, n, null);  
    }
    
    public int getExecutionOrder()
    {
        return getInt(ExecutionOrder);
    }
    
    public void setExecutionOrder(int value)
    {      
        setInt(ExecutionOrder, value, null);        
    }
    
    /**
     * Returns the type of the block.
     */
    public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// BObject AgentList
////////////////////////////////////////////////////////////////
    
    /**
     * Return the agents from the parent. Selectively remvoe agents that are not required on F/B's.
     */
    public javax.baja.agent.AgentList getAgents(javax.baja.sys.Context cx)
    {        
        AgentList agentList = super.getAgents(cx);
        
        boolean toggleOut = toggleFlag;
        
        for (int i = 0; i < agentList.size(); )
        {
            agentCheck:
            {
                if (  (agentList.get(i).getAgentType().getTypeName().equals(elements[6])))
                {
                    agentList.remove(i);       
                    if (!toggleOut)
                        continue;
                }

                if (  (agentList.get(i).getAgentType().getTypeName().equals(elements[8])))
                {
                    agentList.remove(i);
                    if (!toggleOut)
                        continue;
                }

                if (  ( agentList.get(i).getAgentType().getTypeName().equals(elements[7])))
                {
                    agentList.remove(i);
                    if (!toggleOut)
                        continue;
                }
            }
                
            if( (BApplicationLogic.bDebugFlag == false))
            {
                if( agentList.get(i).getAgentType().getTypeName().equals(elements[5]) )
                {
                    agentList.remove(i);
                    continue;
                }
            }
            i++;
        }
        
        return agentList;
    }
    
  
    
  ////////////////////////////////////////////////////////////////
  // BObject Methods
  ////////////////////////////////////////////////////////////////
  
    /**
     * Invokes the restorer on this block and notifies the parent macro that the block has started.
     */
    public void started()
    {
            try 
            {                               
                super.started();
                
                try
                {
                    new BFbRestorer().restore(this);
                }
                catch(Exception e)
                {
                	BUtilityClass.LOG.trace(elements[9], e);                    
                }
                
                BComplex parent=this.getParent();
                BIResourceManager rManager = ((BIMacro)parent).getResourceManagerObject();                
                if (null!=rManager)
                { 
                    rManager.getValidator().fixFunctionalBlockDefinition(this, false);
                }
                
                if ((null != parent) && (parent instanceof BIMacro) && (((BIMacro)parent).getSkipStarted()))
                {
                	                   
                }                        
                else if ((parent instanceof BIMacro) && (!(1 == BUtilityClass.getStartedFlagStatus((BIMacro)parent))))
                {
                    ((BIMacro)parent).componentStarted(this);
                    ((BIMacro)parent).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);  
                }                
            }
            catch (Exception e)
            {
            	BUtilityClass.LOG.trace(e.getMessage(), e);
            }            
            finally
            {               
                if(this.get(elements[10]) != null)
                {
                    this.remove(elements[10]);
                }
            }           
    }
    
    /**
     * Stub moethod to notify changes in name of the component.
     */
    public void nameChanged(String name, javax.baja.sys.Context cx){}
    
    /**
     * Determine if the passed in component 'grand-parent'
     * is a legal parent for this component.
     */
    public boolean isParentLegal(BComponent grandparent)
    {
        return ((grandparent instanceof BIApplication || grandparent instanceof BIMacro));
    }
    
    /**
     * Invoked during descendantsstarted. 
     */
    public void descendantsStarted() throws Exception
    {
        super.descendantsStarted();            
        
        if(this.get(elements[18]) != null)
        {
            this.remove(elements[18]);
        }
    }
  
    /**
     * Returns the display name of the slot, taken from the name map when one is present.
     */
    public String getDisplayName(Slot slot, Context cx)
    {
      String value = SlotPath.unescape(slot.getName());
      
      BValue v = this.get(elements[12]);
      if (v instanceof BNameMap)
      {
        BFormat format = null;
        BNameMap map = (BNameMap)v;
        if ((format = map.get(value)) != null)
        {
          String str = null;
          try
          {
            str = format.encodeToString();
          } catch (IOException e){}
          if (str != null)
            return str;
        }
      }
      return value;
    }
    
    /**
     * Check if the specified slot can be used on the other side of the link specified. 
     */
    protected LinkCheck doCheckLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
    {
    	
        super.doCheckLink(source, sourceSlot, targetSlot, cx);
        
        if (!(cx instanceof BasicContext))
        {
            return LinkCheck.makeValid();
        }
        if((cx == null) 
                || (cx.equals(Context.commit))
                || (cx.equals(Context.copying))
                || (cx.equals(Context.decoding))
                )
        {
            return LinkCheck.makeValid();
        }
        
        BComplex parent = this.getParent();
        
        if(((BIMacro)parent).getResourceManagerObject() != null)
        {
            int errorCode = 0;
            
            try
            {
                errorCode = ((BIMacro)parent).checkLinkAddedToComponent(source, sourceSlot, targetSlot, this);
            }
            catch(LocalizableRuntimeException e)
            {                
                return LinkCheck.makeInvalid(e.getMessage());
            }
            
            // a valid link gets a temporary marker slot, keeping the parent's modified flag unchanged
            if (errorCode == 0)
            {
                int modifiedFlag;
                try
                {                    
                    modifiedFlag = ((BIMacro)parent).getModifiedFlag();                
                    if(get(elements[11]) == null) 
                    {
                        add(elements[11], new BStatusNumeric());
                    }
                    ((BIMacro)parent).setModifiedFlag(modifiedFlag); 
                }
                catch(DuplicateSlotException e) { }
                
                return LinkCheck.makeValid();
            }
            else if (18 == errorCode)
            {
                return LinkCheck.makeInvalid(BApplicationManager.LINK_ERR_STR);
            }
            else
            {
                String errorMsg = BUtilityClass.getLinkRelatedErrorMessage(errorCode);
                if(errorMsg != null)
                {
                    return LinkCheck.makeInvalid(errorMsg);
                }
            }
        }
        
        return LinkCheck.makeValid();
    }
  
    /**
     * Handles an added link: notifies the parent macro and raises a notification for warning codes.
     */
    public void added(Property prop, Context context)
    {         
       
        if ((context != null) 
                && (VirtualSupport.isLoadContext(context))) return;
        
        super.added(prop, context);
    
        if(this.getParent() == null)
        {
            return;
        }  
        
        if (prop.getType().getTypeName().compareToIgnoreCase(elements[17]) == 0)
        {
            BIResourceManager rManager = ((BIMacro)this.getParent()).getResourceManagerObject();                
            
            if(null != rManager)
            {
                try
                {
                        BLink link = (BLink) this.get(prop);
                        BComponent sourceComponent = null;
                        
                        // fall back to resolving the source ord when the link has no source component
                        sourceComponent = link.getSourceComponent();
                        if(sourceComponent == null)
                        {
                            sourceComponent = (BComponent)link.getSourceOrd().resolve(this.getComponentSpace()).get();
                        }
                        
                        int errorCode = ((BIMacro)this.getParent()).linkAdded(link, sourceComponent, this);                            
                        
                        
                        if(BUtilityClass.isErrorCodeWarning(errorCode))
                        {
                            BLabel label = new BLabel();
                            label.setText(BUtilityClass.getErrorString(errorCode));
                            label.setHalign(BHalign.left);
                            rManager.raiseNotification(label,null, 1, BUtilityClass.getErrorStringTitle(errorCode));
                        }
                        
                }
                catch (UnresolvedException ex)
                {
                	
                }
            }
          
            // the marker slot added in doCheckLink is removed again without changing the modified flag
            if (this.get(elements[11]) != null)
            {
                int modifiedFlag;
                modifiedFlag = ((BIMacro)this.getParent()).getModifiedFlag();  
                this.remove(elements[11]);
                ((BIMacro)this.getParent()).setModifiedFlag(modifiedFlag);
                
                BUtilityClass.setLibItemModifiedFlag((BILibItem)this.getParent());
                
                if (BUtilityClass.deviceExists((BIMacro)this.getParent()))
                {
                    BUtilityClass.setApplicationLogicCompileStatus((BComponent)this.getParent(), prop, -1, null);
                    BUtilityClass.setNIChangeFlag((BComponent)this.getParent(), prop, -1, null);
                    
                    IDeviceMode deviceModeObj = (IDeviceMode)((BComponent)rManager).getParent().getParent();
                    ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfLink, deviceModeObj);
                }
                
                if(this instanceof BSBusWallModule)
                {
                    ((BSBusWallModule) this).getKFConfiguration().setKFLinkModified(true);
                }
            }
        }
        
    }
    
    /**
     * Checks the removal of a slot; for links the parent macro checks the engineering mode.
     */  
    public void checkRemove(Property prop, Context context)
    {
        
        if(this.getParent() == null)
        {
            return;
        }
        if ((context != null) 
                && (VirtualSupport.isLoadContext(context))) return;
        if (!(context instanceof BasicContext))
        {
            return;
        }
        
        if(this instanceof BSBusWallModule && getParent() instanceof BLibFolder)
        {
            return;
        }
        BComponent parentMacro;
        
        BIMacro parent=(BIMacro)this.getParent();
        
        parentMacro = (BComponent)BUtilityClass.getRootLibItem((BILibItem)parent);
        
        
        if(parentMacro != null && parentMacro.get(elements[19]) == null)
        {
            BUtilityClass.isDownloadOrUploadInProgress(parentMacro);
        }
        
        BObject obj = this.get(prop);
        if(obj instanceof BLink)
        {
            ((BIMacro)this.getParent()).isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfLink, null);
        }
    }
    
    public void checkAdd(String name, BValue value, int flags, BFacets facets, Context context)
    {
        if(this.getParent() == null)
        {
            return;
        }
        if ((context != null) 
                && (VirtualSupport.isLoadContext(context))) return;
        if (!(context instanceof BasicContext))
        {
            return;
        }
        if((context != null) 
                && !(context.equals(Context.commit))
                && !(context.equals(Context.copying))
                && !(context.equals(Context.decoding))
        )
        {   
            super.checkAdd(name, value, flags, facets, context);
            
            if (value instanceof BLink)
            {
                BLink link =  (BLink) value;
                
                try
                {
                    BUtilityClass.isCompositeAllowed(this,link,flags);
                }
                catch (Exception e) 
                {
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), e.getMessage());
                }
            }        
        }
    }
  
    /**
     * Handles a removed link: notifies the parent macro and marks the logic as modified.
     */
    public void removed(Property prop, BValue value, Context context) 
    {  
       
        if(this.getParent() == null) 
        {
            return;
        }
        
        if ((context != null) 
                && (VirtualSupport.isLoadContext(context))) return;
        
        
        if(value.getType().getTypeName().equalsIgnoreCase(elements[17]))
        {
            BIResourceManager rManager = ((BIMacro)(this.getParent())).getResourceManagerObject();                
            
            if(null != rManager)
            {
                try
                {
                        BLink link = (BLink) value;
                        BComponent sourceComponent = (BComponent)link.getSourceOrd().resolve(this.getComponentSpace()).get();                    
                        ((BIMacro)this.getParent()).linkRemoved(link, sourceComponent, this);                                              
                        
                        BUtilityClass.setLibItemModifiedFlag((BILibItem)this.getParent());
                        
                        if (BUtilityClass.deviceExists((BIMacro)this.getParent()))
                        {
                            BUtilityClass.setApplicationLogicCompileStatus((BComponent)this.getParent(), prop, -1, null);
                            BUtilityClass.setNIChangeFlag((BComponent)this.getParent(), prop, -1, null);
                            
                            IDeviceMode deviceModeObj = (IDeviceMode)((BComponent)rManager).getParent().getParent();
                            ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, deviceModeObj);
                        }
                       
                                              
                }
                catch (UnresolvedException ex)
                {
                   		BUtilityClass.setLibItemModifiedFlag((BILibItem)this.getParent());
                        
                        if (BUtilityClass.deviceExists((BIMacro)this.getParent()))
                        {
                            BUtilityClass.setApplicationLogicCompileStatus((BComponent)this.getParent(), prop, -1, null);
                            BUtilityClass.setNIChangeFlag((BComponent)this.getParent(), prop, -1, null);
                            
                            IDeviceMode deviceModeObj = (IDeviceMode)((BComponent)rManager).getParent().getParent();
                            ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, deviceModeObj);
                            if(this instanceof BSBusWallModule)
                            {
                                ((BSBusWallModule) this).getKFConfiguration().setKFLinkModified(true);
                            }
                        
                        }
                }
            }
        
        }
        
   }
  
    public void createProperties()
    {
        // No implementation
    }
    
    public BIcon getIcon()
    {
        // Return the type specific module icon.
        return BIcon.make(elements[13]  +
                        TYPE.getModule().getModuleName() + elements[14]);
    }  
    
    /**
     * Returns the min value from the slot facets, or null if none is set.
     */  
    public BStatusNumeric getMinValue(Slot slot)
    {
      BFacets facets = getSlotFacets(slot);
      BObject minValue = facets.getFacet(elements[2]);
      
      if(minValue != null)
      {
          if(minValue.toString().equalsIgnoreCase(elements[4]) || minValue.toString().equalsIgnoreCase(elements[3]))
          {
              return null;
          }            
          try
          {
                return new BStatusNumeric(Double.parseDouble(minValue.toString()));
          }
          catch(NumberFormatException nfe)
          {
            	return null;
          }
      }       
      return null;
    }
  
    /**
     * Returns the max value from the slot facets, or null if none is set.
     */
    public BStatusNumeric getMaxValue(Slot slot)
    {
      BFacets facets = getSlotFacets(slot);
      BObject maxValue = facets.getFacet(elements[20]);
      
      if(maxValue != null)
      {
          if(maxValue.toString().equalsIgnoreCase(elements[4]) || maxValue.toString().equalsIgnoreCase(elements[3]))
          {
              return null;
          }             
          try
          {
                return new BStatusNumeric(Double.parseDouble(maxValue.toString()));
          }
          catch(NumberFormatException nfe)
          {
              return null;
          }            
      }          
      return null;
    }  

    /**
    * Returns the FL valid lowest limit.
    * @return Default min val.
    */
    public double getDefaultMinValue()
    {
    	return new BStatusNumeric(BHoneywellUtil.FL_VALID_LIMIT * -1.0).getValue();
    }
    
    /**
    * Returns the FL valid highest limit.
    * @return Default max value.
    */
    public double getDefaultMaxValue()
    {
    	return new BStatusNumeric(BHoneywellUtil.FL_VALID_LIMIT).getValue();
    }

    /**
     * Returns the enum range from the slot facets, or null if none is set.
     */  
    public BEnumRange getRange(Slot slot)
    {
      BFacets facets = getSlotFacets(slot);
      BObject minValue = facets.getFacet(elements[22]);
      
      if(minValue != null)
      {
          BEnumRange facetObject = (BEnumRange)minValue;
          return facetObject;
      }        
      return null;
    }  
    
    /**
     * Restores the overriden values of the output slots.
     */
    public void setOverriddenValues()
    {
        Slot[] slotArray = BUtilityClass.getOutSlots(this);
        if (slotArray != null)
        {
        for(int i=0; i<slotArray.length; i++)
        {
            BValue overrideSlot = this.get(slotArray[i].getName()+elements[21]);
            if(overrideSlot != null)
            {
                BStatusNumeric numValue = (BStatusNumeric)overrideSlot;
                BStatusNumeric statusNumeric = new BStatusNumeric();
                statusNumeric.setValue(numValue.getValue());   
                statusNumeric.setStatus(numValue.getStatus());
                this.set(slotArray[i].getName(), statusNumeric);
            }
        }
        }
    }

    
    /**
     * Invoked when a component object is stopped. Handles the componentStopped/componentRemoved operations. 
     */
    public void stopped() 
    {    
     
        try
        {   
            super.stopped();
            BComplex parent = this.getParent();
            BIResourceManager rManager;  
            
            if ((parent instanceof BIMacro) && (!(1 == BUtilityClass.getStoppedFlagStatus((BIMacro)parent))))
            { 
                rManager = ((BIMacro)parent).getResourceManagerObject();                
                if(null != rManager)
                {
                    ((BIMacro)parent).componentStopped(this);
                    if (((BComponent)parent).isRunning())
                    {
                        ((BIMacro)parent).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock, null); 
                    }
                }
            }
            
        }
        catch (Exception e)
        {
        	BUtilityClass.LOG.trace(e.getMessage(), e);
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // Virtual Support
    ////////////////////////////////////////////////////////////////////////////
    public BIXL10VirtualParent getVirtualParent()
    {
      return VirtualSupport.getVirtualParent(this);
    }

    public BComponent getVirtualParentComponent()
    {
      BIXL10VirtualParent result = getVirtualParent();
      if ((result == null) || (!(result instanceof BComponent)))  return null;
      return (BComponent)result;
    }

    public void leaseVirtualParent(int waitTime)
    {
        BComponent parent = getVirtualParentComponent();
        if(parent != null)
        {
        	BUtilityClass.customLease(parent, 0, waitTime);
        }       
    }

    public void leaseVirtualParent()
    {
      leaseVirtualParent(60 * 1000);
    }

    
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
     * Adds a status numeric slot for the given slot type if the slot does not exist yet.
     */
    public void generateProperties(String slotName, int slotType, BFacets facets, String value) {

        // if the slot does not exist in the components
        if(this.get(SlotPath.escape(slotName)) == null)
        {
            if(slotType == 0 ||
                    slotType == 1)
            {
                boolean isForceable = false;
                
                if(facets != null)
                {
                	String forceability=null;
                	try {
                		forceability = facets.get(elements[16]).toString();
                	}catch(Exception e) {e.getMessage();}
                	
                    if(forceability!= null && forceability.equalsIgnoreCase(elements[15])) 
                    {
                    	isForceable = true;
                    }
                }

                if(isForceable)
                {
                    this.add(slotName, new BStatusNumeric(0, BStatus.nullStatus),268435468, facets, null);
                }
                else
                {
                    this.add(slotName, new BStatusNumeric(0, BStatus.nullStatus),268435464, facets, null);
                }
                
            }

            if(slotType == 2 ||
                    slotType == 3)
            {
                boolean isForceable = false;
                if(facets != null)
                {
                        String forceability=null;
                    	try {
                    		forceability = facets.get(elements[16]).toString();
                    	}catch(Exception e) {e.getMessage();}
                        if(forceability!= null && forceability.equalsIgnoreCase(elements[15]))
                        {
                            isForceable = true;
                        }
                    
                }
                double initUnits = Double.valueOf(value).doubleValue();
                if(isForceable)
                {

                    this.add(slotName,new BStatusNumeric(initUnits), 805306380 , facets, null);
                }
                else
                {

                    this.add(slotName,new BStatusNumeric(initUnits), 805306376, facets, null);
                }

            }

            if(slotType == 7)
            {
                this.add(slotName, new BStatusNumeric(0, BStatus.nullStatus),268435460, facets, null);
            }
            
            if(slotType == 4 || slotType == 5)
            {
                this.add(slotName, new BStatusNumeric(0, BStatus.nullStatus),9 , facets, null);
            }
            
            if(slotType == 6)
            {
                this.add(slotName, new BStatusNumeric(0, BStatus.nullStatus),536870921, facets, null);
            }
            
            if(slotType == 8)
            {
                this.add(slotName, new BStatusNumeric(0, BStatus.nullStatus),4,facets, null);
            }
        }

    }

    
    // PVID methods
  
    
     /**
      * Clears the PVID on the slot passed by calling set method of BHoneywellcomponent with passed slot and max value of PVID. This
      * allows the slot's PVID to be overwritten with another value on the NC.
      * @param slot Slot for which PVID is to be cleared.
      * @param cx Context.      
      */
     public void clearPVID(Slot slot, Context cx) 
     { 
         if ( (this.getSlot(slot.getName().toLowerCase() + elements[1]) != null))
         {
             set (slot.getName().toLowerCase() + elements [1], BInteger.make(java.lang.Integer.MAX_VALUE));
         }
     }
   
     
     
     /**
       * Sets the PVID on the slot passed by calling set method of BHoneywellcomponent with passed slot and PVID. This
       * allows the slot to be uniquely identified on the NC.
       * @param pvid PVID for the slot.
       * @param slot Slot for which PVID is to be updated.
       * @param cx Context.      
       */
     public void setPVID(int pvid, String slot, Context cx)
     {
        boolean toggleOut = toggleFlag;
        pvidSlot:
        {
            if ( (this.getSlot(slot.toLowerCase() + elements[1]) == null))
            {
                BFacets facet = BFacets.make(elements[0], 8);
                this.add (slot.toLowerCase() + elements [1], BInteger.make(pvid), 4,facet, null);
                if (!toggleOut)
                    break pvidSlot;
            }
            this.set (slot.toLowerCase()+ elements [1], BInteger.make(pvid));
        }

        if (BUtilityClass.dispatchFlag != 0)
            toggleFlag = !toggleOut;
     }
     
     
     /**
      * Sets the PVID on the slot passed by calling set method of BHoneywellcomponent with passed slot and PVID. This
      * allows the slot to be uniquely identified on the NC.
      * @param pvid PVID for the slot.
      * @param slot Slot for which PVID is to be updated.
      * @param cx Context.      
      */
   public void setPVID(int pvid, Slot slot, Context cx)
   {
      boolean toggleOut = toggleFlag;
      if ( (this.getSlot(slot.getName().toLowerCase() + elements[1]) == null))
      {
          BFacets facet = BFacets.make(elements[0], 8);
          this.add (slot.getName().toLowerCase() + elements [1], BInteger.make(pvid), 4,facet, null);
          if (!toggleOut)
              return;
          BUtilityClass.dispatchFlag++;
      }
      this.set (slot.getName().toLowerCase() + elements [1], BInteger.make(pvid));
   }

   
   /**
    * Gets the PVID of the slot passed by calling get method of BHoneywellcomponent with passed slot. This PVID
    * allows the slot to be uniquely identified on the NC.
    * @param slot Slot for which PVID is to be retrieved.
    * @return int PVID for the slot.   
    */
   public int getPVID(String slot)
   {
       if(this.getSlot(slot.toLowerCase() + elements[1]) != null )
       {
           BInteger bPVID = (BInteger)(this.get(slot.toLowerCase() + elements [1]));
           return bPVID.getInt();
       }
       else
       {
           return BInteger.MAX.getInt();
       }
   }
   
   /**
    * Gets the PVID of the slot passed by calling get method of BHoneywellcomponent with passed slot. This PVID
    * allows the slot to be uniquely identified on the NC.
    * @param slot SLot for which PVID is to be retrieved
    * @return int PVID for the slot.
    */
   
   public int getPVID(Slot slot)
   {
	   	if(this.getSlot(slot.getName().toLowerCase() + elements[1]) != null )
	   	{
	   		BInteger bPVID = (BInteger)(this.get(slot.getName().toLowerCase() + elements [1]));
	   		return bPVID.getInt();
	   	}
	   	else
	   	{
	   		return BInteger.MAX.getInt();
	   	}
       
   }
   
    public HashMap getFBSlotDescrips()
    {
        return null;
    }

    /**
     * Loads the class with the given name; unless exactType is set, its component type is returned.
     */
    static Class resolveClass(String className, boolean exactType)
    {
        try
        {
            Class cls = Class.forName(className);
            if (!exactType)
            {
                cls = cls.getComponentType();
            }
            return cls;
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Converts an encoded string to characters, unmasking single-character values.
     */
    private static char[] prepare(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x1f;
        }
        return chars;
    }

    /**
     * Decodes characters with a repeating five-value XOR key.
     */
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
   
}
