/*
 * Implements a pass-through functional block that sits inside an application or macro, exposes a
 * numeric status value slot and tracks the links made to it. Lifecycle callbacks tell the parent
 * macro when blocks and links are added or removed, and the check callbacks can veto illegal
 * children and links before the framework commits them. Link checks, additions and removals go
 * through the application manager of the controller model, which keeps link related memory
 * counters. Accepted links also push the source slot precision onto the target slot. getAgents and
 * LinkUtility.checkValidLink share the static flagCount and BUtilityClass.dispatchFlag counters.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.util;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.io.ui.BIOMenu;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;

public class BPassThru
        extends BComponent {

    /**
     * Resolved once in the static initializer from the class returned by resolveClass, and
     * returned by getType for every instance.
     */
    public static final Type TYPE;
    static Class typeClass;
    /**
     * Static counter shared with LinkUtility.checkValidLink, where zero gives the plain filtering
     * path in both; getAgents increments it when it finishes while BUtilityClass.dispatchFlag is
     * non-zero.
     */
    public static int  flagCount;

    /**
     * Slot names, agent type names, checked target type names and lexicon keys are built at class
     * load through decodeChars and decodeString, so each constant is a fixed interned string
     * before any method runs.
     */
    private static final String REMOVED_SLOT_NAME = decodeString(decodeChars(""));
    private static final String VALUE_SLOT_NAME = decodeString(decodeChars(""));
    private static final String ICON_PREFIX = decodeString(decodeChars(""));
    private static final String ICON_SUFFIX = decodeString(decodeChars(""));
    private static final String UNRESOLVED_SOURCE_TRACE = decodeString(decodeChars(""));
    private static final String LINK_TYPE_NAME = decodeString(decodeChars(""));
    private static final String PRECISION_FACET = decodeString(decodeChars(""));
    private static final String TERTIARY_HIDDEN_AGENT = decodeString(decodeChars(""));
    private static final String DEBUG_ONLY_AGENT = decodeString(decodeChars(""));
    private static final String SECONDARY_HIDDEN_AGENT = decodeString(decodeChars(""));
    private static final String PRIMARY_HIDDEN_AGENT = decodeString(decodeChars(""));
    private static final String FIRST_CHECKED_TARGET_TYPE = decodeString(decodeChars(""));
    private static final String SECOND_CHECKED_TARGET_TYPE = decodeString(decodeChars(""));
    private static final String INVALID_LINK_KEY = decodeString(decodeChars(""));
    private static final String ILLEGAL_CHILD_KEY = decodeString(decodeChars(""));
    private static final String ALLOWED_CHILD_NAME = decodeString(decodeChars(""));
    private static final String ALLOWED_CHILD_TYPE = decodeString(decodeChars(""));

    /**
     * A failure in super.stopped is only printed, so the parent macro still gets its removal
     * notice; a parent that is not running gets no notice.
     */
    public void stopped() {
       try {
           super.stopped();
       } catch (Exception e) {
           e.printStackTrace();
       }
       if (((BComponent)this.getParent()).isRunning()) {
           ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock,null);
       }
      }

    /** Filter which Agents can be installed.
     *  Description: This Method will be overridden to suppress agents
     *               which are not needed for the Passthru Functional Block
     **/
      public AgentList getAgents(Context cx)
      {
          int count = flagCount;
          // count is a snapshot of flagCount taken before filtering, so an update at the end does
          // not change this pass.
          AgentList agents = super.getAgents(cx);
          int i = 0;
          // a non-zero flagCount skips the first bounds check and lets every check run after a match
          boolean checkBounds = count == 0;
          while (true) {
              if (checkBounds) {
                  if (i >= agents.size()) {
                      if (BUtilityClass.dispatchFlag != 0) {
                          count++;
                          flagCount = count;
                      }
                      return agents;
                  }
              }
              // Each hidden agent type is removed, and with count zero the loop restarts at the
              // same index without advancing, because remove shifts the next agent into position i
              // and the bounds check must run again first.
              filter: {
                  if (agents.get(i).getAgentType().getTypeName().equals(PRIMARY_HIDDEN_AGENT))
                  {
                      agents.remove(i);
                      if (count == 0)
                          continue;
                  }
                  if (agents.get(i).getAgentType().getTypeName().equals(SECONDARY_HIDDEN_AGENT))
                  {
                      agents.remove(i);
                      if (count == 0)
                          continue;
                  }
                  if (agents.get(i).getAgentType().getTypeName().equals(TERTIARY_HIDDEN_AGENT))
                  {
                      agents.remove(i);
                      if (count == 0)
                          continue;
                  }
              }
              // The debug-only agent is removed unless the application logic debug flag is set,
              // again without advancing i.
              if (!BApplicationLogic.bDebugFlag)
              if (agents.get(i).getAgentType().getTypeName().equals(DEBUG_ONLY_AGENT))
              {
                  agents.remove(i);
                  checkBounds = true;
                  continue;
              }
              // i advances only when nothing was removed at the current position, so every agent
              // is tested once.
              i++;
              checkBounds = true;
          }
      }
      /*
       * Create the status value slot on start unless the parent
       * macro asks to skip it. The obsolete slot is always removed.
       * */
      public void started()
      {
          try {
             super.started();
             
             // bPTStarted stays true for a missing or non-macro parent; only a macro parent that
             // reports getSkipStarted suppresses the rest of start-up, and the finally block still
             // runs on that return.
             boolean bPTStarted = true;
             BComplex ptParent = (BComplex)this.getParent();
             if (null != ptParent) {
                 if (ptParent instanceof BIMacro)
                     if (((BIMacro)ptParent).getSkipStarted())
                         bPTStarted = false;
                     else
                         bPTStarted = true;
                 else
                     bPTStarted = true;
             }
             if (!bPTStarted)
                 return;

            // The value slot is created only when absent, so a restarted block keeps its existing
            // value; a new one starts at 0.0 with null status and flags 8.
            Slot sAV = this.getSlot(VALUE_SLOT_NAME);
            if (null == sAV)
                this.add(VALUE_SLOT_NAME, new BStatusNumeric(0.0, BStatus.nullStatus), 8, null, null);

            // From here the parent is read as a BIMacro; any exception is printed by the catch and
            // the finally block still runs.
            String szModel = ((BIMacro)this.getParent()).getControllerModel();
            // For configurable Spyder models, bit 0x400 is OR-ed into the value slot flags, which
            // is the same 1024 bit that added sets on fanned-in source slots.
            if (BUtilityClass.isConfigurableSpyderModel(szModel)) {
                sAV = this.getSlot(VALUE_SLOT_NAME);
                int iFlags = this.getFlags(sAV);
                iFlags |= 0x400;
                this.setFlags(sAV, iFlags);
            }
            BIApplicationManager bApplicationManager = BUtilityClass.getModelFactoryReference(szModel).getApplicationManager() ; 
            // The application manager cleans this block's slots, and the macro is told a block was
            // added, only when the macro's started flag status is not 1 and a manager exists.
            if (ptParent instanceof BIMacro && 1  != BUtilityClass.getStartedFlagStatus((BIMacro)ptParent))
            if (null != bApplicationManager)
            {
                bApplicationManager.cleanSlots(this);
                ((BIMacro)ptParent).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
            }
            
          } catch (Exception e) {
              e.printStackTrace();
          } finally {
              // Runs after an early return or an exception too, so the obsolete slot is dropped on
              // every start.
              if (null != this.get(REMOVED_SLOT_NAME))
                this.remove(REMOVED_SLOT_NAME);
          }
      }
      /*
       * Only applications and macros are legal parents.
       * */
      public boolean isParentLegal(javax.baja.sys.BComponent parent)
      {
          // Returns true only for a parent that is a BIApplication or a BIMacro; any other parent
          // is refused.
          if (!((parent instanceof BIApplication)) && !(parent instanceof BIMacro))
              return false;
          else
              return true;
      }

    /** Components can override to report when a name, value, and flags
     * is about to be added to the slot sheet.  The default
     * implementation ensure there are no collisions with methods,
     * commands or properties.  If the add has an illegal name,
     * then throw an exception, otherwise do nothing.
     */
    public void checkAdd(String name, BValue value, int flags,
                         BFacets facts, Context cx)
    {
       /*
        *  Not interfering with deserialization 
        */
        if (getParent() == null) return;
        // Parentless blocks and virtual load contexts skip every check; super.checkAdd still
        // guards name collisions for every other context before the BasicContext, commit, copy and
        // decode returns, so saved children load and paste without the block-type veto.
        if (cx != null && VirtualSupport.isLoadContext((cx)))
            return;
        super.checkAdd(name,value,flags,facts,cx);
        if (!(cx instanceof BasicContext))
            return;
        else
            if (cx != null &&
                (cx.equals(Context.commit) || cx.equals(Context.copying) || cx.equals(Context.decoding)))
                return;
        
        BUtilityClass.isDownloadOrUploadInProgress(this);
        /*
         * Values of the allowed type or with the allowed name
         * are accepted without further checks.
         * */
        if (value.getType().getTypeName().equalsIgnoreCase(ALLOWED_CHILD_TYPE))
            return;
        // The name match ignores case and a null name skips it; values reaching the next check are
        // refused when they are IO points, macros, other pass-through blocks, device modes or
        // Honeywell components.
        if (name != null && 0 == name.compareToIgnoreCase(ALLOWED_CHILD_NAME))
            return;

        /*
         * Throw an error if the value being added does not have
         * to be a legal item to be added to the list/slot sheet.
         * */
        if (value instanceof BIOPointInterface ||
            value instanceof BIMacro ||
            value instanceof BPassThru||
            value instanceof IDeviceMode ||
            value instanceof BHoneywellComponent)                               
                throw new LocalizableRuntimeException(BIOMenu.lx.module.getModuleName(),ILLEGAL_CHILD_KEY);
        else
            if (value instanceof BLink) {
                // Link values go to isCompositeAllowed with the requested flags; any exception it
                // throws is rethrown as a LocalizableRuntimeException under this type's module
                // name, using the original message.
                BLink l = (BLink)value;

                try {
                    BUtilityClass.isCompositeAllowed(this, l, flags);
                    
                } catch (Exception e) {
                    throw new LocalizableRuntimeException(
                            this.getType().getModule().getModuleName(),
                            e.getMessage());
                }
            }
    }

    /**
     * When a Link is being established, check the link related memory
     * requirements and update the precision facets of the target slot.
     * @param source
     * @param fromSlot
     * @param toSlot
     * @param cx
     * @return the result of the link validation
     */
    protected LinkCheck doCheckLink(BComponent source, Slot fromSlot, Slot toSlot,Context cx)
    {
        // Non-BasicContext contexts and commit, copy or decode contexts accept the link without
        // memory checks but still copy the source precision, so restored links keep matching
        // precision.
        if (!(cx instanceof BasicContext)) {
           /*
            * This is to prevent from deserializing the links being established
            * */
           updatePrecisionFacets(source, fromSlot, toSlot);
           return LinkCheck.makeValid();
        } else
           if (cx != null &&
             (cx.equals(Context.commit) || cx.equals(Context.copying)|| cx.equals(Context.decoding))) {
               updatePrecisionFacets(source, fromSlot, toSlot);
               return LinkCheck.makeValid();
             }
        String errStr = null;
        BIResourceManager bResourceManagerObject = null;
        BIApplicationManager bApplicationManager = null;
        // A null resource manager skips the whole memory check, leaves res at 0 and so accepts the
        // link with the precision updated.
        bResourceManagerObject = ((BIMacro)this.getParent()).getResourceManagerObject();
        bApplicationManager = BUtilityClass.getModelFactoryReference(((BIMacro)this.getParent()).getControllerModel()).getApplicationManager();
        int res = 0;
        if (null != bResourceManagerObject)
            try {
                // res is an error code: 0 accepts, 18 maps to the manager's link error text, and
                // any other code is looked up with getLinkRelatedErrorMessage.
                res = bApplicationManager.checkLinkRelatedMemoryRequirements(
                        source, fromSlot, toSlot, this);
                
                BComponent bTargetObject =
                bApplicationManager.getActualTargetComponent(this, toSlot);
                // Only when the real target behind toSlot has one of the two checked type names
                // does the target's own checkLink run, followed by LinkUtility.checkValidLink;
                // either refusal returns at once.
                if (null != bTargetObject
                    &&
                    (bTargetObject.getType().getTypeName().equals(FIRST_CHECKED_TARGET_TYPE)|| bTargetObject.getType().getTypeName().equals(SECOND_CHECKED_TARGET_TYPE)))
                {
                    /*
                     * Let the actual target validate the link as well
                     * **/
                   LinkCheck isValidLink = bTargetObject.checkLink(source, fromSlot, toSlot, cx);
                   if (!isValidLink.isValid())
                       return isValidLink;

                   String fields[] = new String[] { toSlot.getName() };
                    
                   // The refusal text comes from this module's lexicon entry INVALID_LINK_KEY,
                   // filled with the target slot name.
                   if (!LinkUtility.checkValidLink(this, toSlot))
                       return LinkCheck.makeInvalid(TYPE.getModule().getLexicon().getText(
                               INVALID_LINK_KEY, fields));
                }
            } catch (LocalizableRuntimeException e) {
                 // A localizable error raised by the manager or the target becomes an invalid link
                 // carrying that error's message.
                 return LinkCheck.makeInvalid(e.getMessage());
            }
                    
        // Examples: res 0 returns valid with precision updated; res 18 returns invalid with
        // LINK_ERR_STR; res 5 with a message returns invalid; res 5 whose lookup gives null falls
        // through to a valid link with precision updated.
        if (0 == res) {
            updatePrecisionFacets(source, fromSlot, toSlot);
            return LinkCheck.makeValid();
        } else
             if (18 == res) {
            return LinkCheck.makeInvalid(BApplicationManager.LINK_ERR_STR);
        } else {
            errStr = BUtilityClass.getLinkRelatedErrorMessage(res);
            if (null != errStr)
                return LinkCheck.makeInvalid(errStr);
        }
        updatePrecisionFacets(source, fromSlot, toSlot);
        return LinkCheck.makeValid();
    }
    /**
     * Update the slot precision on basis of the associated source slot
     * precision
     */
    private final void updatePrecisionFacets(BComponent source, Slot fromSlot, Slot toSlot) {
        // The source slot's precision facet, defaulting to 0 when absent, is handed to
        // updatePrecisionFacetsForPT for the target slot of this block.
        BUtilityClass.updatePrecisionFacetsForPT(this, toSlot, source.getSlotFacets(fromSlot).geti(PRECISION_FACET, 0));
    }
    
    /**
     * On Adding a Link to PassThru Functional Block, increment
     * the associated link related memory counters.
	*/
    public void added(Property property, Context cx)
    {
        // Parentless blocks and virtual load contexts are skipped, so loading saved links never
        // touches the counters.
        if (getParent() == null) return;
        if (cx != null && VirtualSupport.isLoadContext((cx)))
            return;
        try {
            super.added(property, cx);
            // Only link properties go on to the counters; every other added property returns after
            // super.added.
            if (property.getType().getTypeName().compareToIgnoreCase(LINK_TYPE_NAME) != 0)
                return;    
            BIResourceManager bResourceManagerObject = null;
            BIApplicationManager bApplicationManager = null;
            bResourceManagerObject = ((BIMacro)this.getParent()).getResourceManagerObject();
            if (null == bResourceManagerObject)
                return;
            // Without a model parser the counters are left untouched.
            if (bResourceManagerObject.getModelParserObject() == null) {
                return;
            }

            String controllerType = ((BIMacro)this.getParent()).getControllerModel();
            bApplicationManager = BUtilityClass.getModelFactoryReference(controllerType).getApplicationManager();
            
            if (null != bResourceManagerObject) {
                try
                {
                    // The link source is resolved in this component space; a source that cannot be
                    // resolved throws UnresolvedException, which is handled below without
                    // incrementing counters.
                    BLink bLink = (BLink)this.get(property);
                    BOrd sourceOrd = bLink.getSourceOrd();
                    BComponent srcComp = (BComponent) sourceOrd.resolve(this.getComponentSpace()).get();

                    // A result that counts as a warning does not refuse the link, but raises a
                    // left-aligned notification at level 1 with the matching title.
                    int res = bApplicationManager.incrementLinkRelatedMemoryCounters(bLink, srcComp, this);
                    
                    if (BUtilityClass.isErrorCodeWarning(res)) {
                        BLabel notice = new BLabel();
                        notice.setText(BUtilityClass.getErrorString(res));
                        notice.setHalign(BHalign.left);
                        bResourceManagerObject.raiseNotification(notice, null,
                                        1,
                                        BUtilityClass.getErrorStringTitle(res));
                    }
                    
                    // The library item is marked modified, and when a device exists the compile
                    // status is reset to -1 and the macro is notified, passing the device found
                    // two parents above the resource manager component.
                    BUtilityClass.setLibItemModifiedFlag((BILibItem)this.getParent());
                    if (BUtilityClass.deviceExists((BIMacro)this.getParent())) {
                        BUtilityClass.setApplicationLogicCompileStatus((BComponent)this.getParent(), property, -1, null);
                        IDeviceMode device = (IDeviceMode)(((BComponent)bResourceManagerObject).getParent()).getParent();
                        ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfLink,device);
                    }

                    // A source that is a macro or another pass-through block, feeding a fan-in
                    // target slot on a configurable Spyder model, gets the 1024 flag bit added to
                    // its source slot.
                    if (srcComp instanceof BIMacro ||
                            srcComp instanceof BPassThru)
  		                if (Flags.isFanIn(bLink.getTargetComponent(), bLink.getTargetSlot()))
  		                {
  		                   if(BUtilityClass.isConfigurableSpyderModel(controllerType))
  		                   {
  		                       // The flags round-trip through their string form: the symbol for
  		                       // bit 1024 is appended and decoded back, which ORs that bit into
  		                       // the existing flags.
  		                       String flags = Flags.encodeToString(srcComp.getFlags(bLink.getSourceSlot()));
  	                            flags += (Flags.getByBit(1024)).getSymbol();
  	                            srcComp.setFlags(bLink.getSourceSlot(), Flags.decodeFromString(flags));
  		                   }
  		                }
                }
                catch (UnresolvedException e)
                {
                    /*
                     * Do not treat this as error
                     **/
                    BUtilityClass.setLibItemModifiedFlag((BILibItem)this.getParent());
                    if (BUtilityClass.deviceExists((BIMacro)this.getParent())) {
                        BUtilityClass.setApplicationLogicCompileStatus((BComponent)this.getParent(), property, -1, null);
                        IDeviceMode device = (IDeviceMode)(((BComponent)bResourceManagerObject).getParent()).getParent();
                        ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfLink,device);
                    }
                    // Ends the unresolved case, which skips the counters but still marks the item
                    // modified and notifies the macro; every other exception, including one from
                    // super.added, reaches the outer catch and is dropped.
                    return ;
                }
            }
        } catch (Exception e) {
            // failures while adding are ignored
        }
    }
    /*
     * Allow the removal of Links from the List for ENG/DIRECT
     * mode  
     * */
    public void checkRemove(Property property, Context cx)
    {
        if (getParent() == null) return;
        
        // Called before the link test, so the transfer check covers every removal from a block
        // with a parent.
        BUtilityClass.isDownloadOrUploadInProgress(this);
        
        // Removing a link lets the parent macro check its engineering mode with the link-removal
        // reason.
        if (property.getType().getTypeName().equalsIgnoreCase(LINK_TYPE_NAME))
            ((BIMacro)this.getParent()).isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfLink,null);
        
    }
    /*
     * Release the link related memory counters
     * for the Link being removed from the List.
     * */
    public void removed(Property property, BValue oldValue, Context cx)
    {
        if (getParent() == null) return;
        
        if (cx != null && VirtualSupport.isLoadContext((cx))) {
            return;
        }
        
        // Only removed links release counters; other removed properties need no bookkeeping.
        if (oldValue.getType().getTypeName().equalsIgnoreCase(LINK_TYPE_NAME)) {
            BIResourceManager bResourceManagerObject = null;
            BIApplicationManager bApplicationManager = null;
            bResourceManagerObject = ((BIMacro)this.getParent()).getResourceManagerObject();
            String controllerType = ((BIMacro)this.getParent()).getControllerModel();
            bApplicationManager = BUtilityClass.getModelFactoryReference(controllerType).getApplicationManager();
            
            if (null != bResourceManagerObject) {

                try {
                    BLink bLink = (BLink)oldValue;
                    BOrd sourceOrd = bLink.getSourceOrd();
                    BComponent srcComp = (BComponent) sourceOrd.resolve(this.getComponentSpace()).get();
                    // Releases the counters the same link incremented when it was added.
                    bApplicationManager.deleteLinkRelatedMemoryCounters(bLink, srcComp, this);
                   
                    BUtilityClass.setLibItemModifiedFlag((BILibItem)this.getParent());
                    if (BUtilityClass.deviceExists((BIMacro)this.getParent())) {
                        BUtilityClass.setApplicationLogicCompileStatus(this, property, -1, null);
                        IDeviceMode device = (IDeviceMode)(((BComponent)bResourceManagerObject).getParent()).getParent();
                        ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink,device);
                    }
                } catch (UnresolvedException e) {
                    // an unresolved source does not block the removal
                    // of this linkToSource
                    BUtilityClass.LOG.trace(UNRESOLVED_SOURCE_TRACE);
                    // An unresolved source still marks the item modified and notifies the macro,
                    // so the removal is recorded even without the counter release.
                    BUtilityClass.setLibItemModifiedFlag((BILibItem)this.getParent());
                    if (BUtilityClass.deviceExists((BIMacro)this.getParent())) {
                        BUtilityClass.setApplicationLogicCompileStatus(this, property, -1, null);
                        IDeviceMode device = (IDeviceMode)(((BComponent)bResourceManagerObject).getParent()).getParent();
                        ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink,device);
                    }
                }
            }
            
            //set the property value which was before specified to 0
            Slot s = this.getSlot(((BLink)oldValue).getTargetSlotName());
            // Resets the slot the removed link fed to 0.0 with null status, so no stale value
            // remains, even when no resource manager exists; a target slot name that is no longer
            // present is skipped.
            if (null != s)
                this.set((Property)s,new BStatusNumeric(0.0,BStatus.nullStatus));
        }
      }
    
    /**
     * Returns the Icon for the passthru functional Block.
     * Return Type is BIcon.
     * */
    public BIcon getIcon()
    {
        // The icon ord is the prefix, this module's name and the suffix joined in that order.
        return BIcon.make(
                new StringBuffer(ICON_PREFIX).append(TYPE.getModule().getModuleName()).append(
                        ICON_SUFFIX).toString());
    }
    public Type getType()
    {
        return TYPE;
    }

    static 
    {
        // typeClass is filled on first use, and Sys.loadType registers the Baja type from that
        // class.
        Class __cls = BPassThru.typeClass;
        if (__cls == null)
            BPassThru.typeClass = __cls = resolveClass(decodeString(decodeChars("")), false);
        TYPE = Sys.loadType(__cls);
    }
    
    /**
     * Loads a class by name; unless primitive is set, the component
     * type of the loaded class is returned.
     */
    
    static Class resolveClass(String class_name, boolean primitive)
    {
        try
        {
            Class cls = Class.forName(class_name);
            // With primitive false, getComponentType returns the element class of an array class
            // and null for any non-array class.
            if (!primitive)
                cls = cls.getComponentType();
            return cls;
        }
        catch(ClassNotFoundException e)
        {
            // A missing class becomes a NoClassDefFoundError, so the static initializer and the
            // class load fail.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    

    private static char[] decodeChars(String s)
    {
        // Works on the string's own character array and returns it, ready for decodeString.
        char ac[] = s.toCharArray();
        // only single character strings are masked in this step
        if (ac.length < 2)
            ac[0] ^= 0x17;

        return ac;
    }

    private static String decodeString(char ac[])
    {
        // XORs each character with a key chosen by its index modulo 5, in a five-position cycle
        // whose last two positions share 23, modifying the array in place.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 23;
                    break;
            }
            ac[i] ^= key;
            i++;
        } while (i < ac.length);

        // Interning makes each decoded constant the shared JVM copy of that string.
        return (new String(ac)).intern();
    }
    
}
