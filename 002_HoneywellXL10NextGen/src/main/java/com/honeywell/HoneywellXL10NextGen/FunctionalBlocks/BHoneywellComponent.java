/*
 * Serves as the base for function blocks placed inside a macro or application, and reports block
 * and link changes to the parent macro's resource manager. The lifecycle callbacks keep that
 * manager's memory counters and the macro's modified state in step: started and stopped register
 * the block, doCheckLink and added count links in, removed counts them out, and checkAdd and
 * checkRemove run checks before a change. generateProperties builds the block's slots and facets
 * from definitions that a shared parser singleton looks up by controller model and block name. The
 * constructor uses the same parser to find the block's icon. The virtual-parent methods hand off
 * to VirtualSupport, and one static string table, built at class load, supplies every slot name,
 * facet key and log text used here.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.Restorer.BFbRestorer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.VirtualSupport;

import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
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
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

/**
 * Base component for function blocks.
 */
public class BHoneywellComponent extends BComponent implements BIHoneywellComponent, BIXL10VirtualChild {

    // initialized first, the constructor depends on it
    private static final String stringTable[] = new String[]{
        decrypt(xorChars(""))
        ,
        decrypt(xorChars(""))
        ,
        decrypt(xorChars(""))
        ,
        decrypt(xorChars(""))
        ,
        decrypt(xorChars(""))
        ,
        decrypt(xorChars(""))
        ,
        decrypt(xorChars(""))
        ,
        decrypt(xorChars(""))
        ,
        decrypt(xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
        , decrypt(
        xorChars(""))
    };

    /**
     * fbBlockID.
     * <br>Type: int
     * <br>Units: null;
     * <br>Facets: null;
     */
    public static final Property nBlockID = newProperty(5, -1, null);

    /**
     * fbVersionNo.
     * <br>Type: float
     * <br>Units: null;
     * <br>Facets: null;
     */
    public static final Property fBlockVersion = newProperty(5, 1.0F, null);

    /**
     * Holds the block's execution order, default 0; it gets its own flag value, unlike the two
     * properties above, which share one.
     */
    public static final Property ExecutionOrder = newProperty(268435465, 0, null);

    public int getNBlockID() {
        return getInt(nBlockID);
    }

    public void setNBlockID(int v) {
        // Like the other setters here, this passes a null context, so the change is handled as an
        // ordinary edit and not as a load, copy or commit.
        setInt(nBlockID, v, null);
    }

    public float getFBlockVersion() {
        return getFloat(fBlockVersion);
    }

    public void setFBlockVersion(float v) {
        setFloat(fBlockVersion, v, null);
    }

    public int getExecutionOrder() {
        return getInt(ExecutionOrder);
    }

    public void setExecutionOrder(int v) {
        setInt(ExecutionOrder, v, null);
    }


    /* ------------------------------------------------------------
    BObject.TYPE
    ------------------------------------------------------------ */
    /**
     * Slot:  type  Type.
     */
    public javax.baja.sys.Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHoneywellComponent.class);
    /* ------------------------------------------------------------
    End BObject.TYPE
    ------------------------------------------------------------ */

    public static int PARAM_PRECISION = 4;

    /**
     * Taken once at class load and shared by every instance; the constructor reads block details
     * from it.
     */
    static BXL10NextGenParser nextGenParser = BXL10NextGenParser.getInstance();

    /**
     * Holds the parser's details for this block type; the constructor uses it to build the icon
     * path.
     */
    String fbDetails;
    String iconName;
    /**
     * Built once per instance in the constructor and returned as is by getIcon.
     */
    BIcon icon;

    /**
     * A static flag shared by all instances; generateProperties copies it on entry. When it is
     * false, each labelled block in that method stops after its first matching branch. When it is
     * true, the later branches also run and their facets or slots replace the earlier ones.
     */
    public static boolean skipFlag;

  /**
   * Takes the framework's agent list and strips the agents whose type names match table entries 6,
   * 3 and 4. Entry 5 is stripped as well unless the application-logic debug flag is set.
   */
  @Override
  public AgentList getAgents(Context c)
   {
     AgentList agents = super.getAgents(c);

     // After each removal the index is stepped back, so the element that moved into slot i is
     // still checked when the loop advances.
     for(int i=0; i < agents.size(); i++)
     {
       if (agents.get(i).getAgentType().getTypeName().equals(stringTable[6]))
       {
          agents.remove(i);
          // The continue skips the debug check, which would otherwise read agents.get(i) at the
          // stepped-back index, and that index is -1 when i was 0.
          i--;
          continue;
       }
       else if (agents.get(i).getAgentType().getTypeName().equals(stringTable[3]))
       {
         agents.remove(i);
         i--;
         continue;
       }
       else if (agents.get(i).getAgentType().getTypeName().equals(stringTable[4]))
       {
         agents.remove(i);
         i--;
         continue;
       }
       // Only in non-debug mode is the entry-5 agent hidden, so debug builds keep it on the menu.
       if(!BApplicationLogic.bDebugFlag)
       {
         if (agents.get(i).getAgentType().getTypeName().equals(stringTable[5]))
         {
           agents.remove(i);
           i--;
         }
       }

     }
     return agents;
   }

    /**
     * Runs super.started first, then restores the block instance, then stops early if the parent
     * macro asks to skip started handling. Otherwise it fixes the block definition through the
     * resource manager. Unless the macro's started flag status is 1, it then cleans slots,
     * registers the block and reports an added block. Any exception is printed instead of being
     * thrown, and the finally step runs on every path.
     */
    public void started()
    {
      try {
        super.started();
        //For restoring function block instance.
        try
        {
          (new BFbRestorer()).restore(this);
        }
        catch(Exception e)
        {
          // A failed restore is only traced, so the remaining start steps still run.
          BUtilityClass.LOG.trace(stringTable[39], e);
        }
        BComplex parent = this.getParent();
        if (parent != null && parent instanceof BIMacro) {
          BUtilityClass.LOG.trace(stringTable[38] + this.getName() +
                                  stringTable[43] +
                                  ( (BIMacro) parent).getSkipStarted());
          // Returns before any resource-manager work, while the finally block still removes the
          // entry-37 slot.
          if (((BIMacro) parent).getSkipStarted()) {
            return;
          }
        }

        // From here on the parent is treated as a macro; if that cast or any later call fails, the
        // exception goes to the outer catch and is printed.
        BIMacro macro = (BIMacro) parent;
        BIResourceManager resourceManager = macro.getResourceManagerObject();
        if (resourceManager != null) {
          resourceManager.getValidator().
              fixFunctionalBlockDefinition(this, false);
        }
        else {
          BUtilityClass.LOG.trace(stringTable[42]);
        }

        if (parent instanceof BIMacro) {
          BUtilityClass.LOG.trace(stringTable[41]);
          // A started flag status of 1 means the block is not registered again or reported as
          // newly added; the manager must also be present.
          if (BUtilityClass.getStartedFlagStatus(macro) != 1 && resourceManager != null) {
            BUtilityClass.LOG.trace(stringTable[40]);

            ( (BResourceManager) resourceManager).cleanSlots(this);

            // Slots are cleaned before componentStarted so the manager registers the block in its
            // cleaned form.
            resourceManager.componentStarted(this);

            // Marks the macro's logic as changed by a block addition; no device is passed here.
            macro.logicModified(BLogicModifiedEnum.
                                xl10_AdditionOfBlock, null);
          }
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }

      finally{
        // Removes the temporary entry-37 slot whatever the outcome above, including the early
        // return for skipped starts.
        if(this.get(stringTable[37])!=null)
          this.remove(stringTable[37]);
      }
    }


    /**
     * Accepts only an application or a macro as the container for a block.
     */
    public boolean isParentLegal(BComponent parent) {
        if (parent instanceof BIApplication || parent instanceof BIMacro) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns valid, without asking the resource manager, for contexts that are not a BasicContext
     * (null among them) and for commit, copying and decoding. Otherwise it asks the manager
     * whether the link fits the memory limits. Code 0 gives valid, code 18 gives the manager's
     * fixed link error, and other codes give a mapped message. An unmapped code, or a missing
     * manager, falls through to the same marker step and valid result as code 0.
     */
    protected LinkCheck doCheckLink(BComponent src, Slot sourceSlot, Slot targetSlot, Context c) {

        super.doCheckLink(src, sourceSlot, targetSlot, c);

        // The result of super.doCheckLink is not used; the decision comes only from the steps
        // below.
        if(!(c instanceof BasicContext)) return LinkCheck.makeValid();
        if(c != null && (c.equals(Context.commit) || c.equals(Context.copying) || c.equals(Context.decoding)))
            return LinkCheck.makeValid();

        int errCode;

        // The parent is cast to a macro with no check, so this path expects a macro container.
        BIMacro MacroObject = (BIMacro) this.getParent();
        BIResourceManager RM = MacroObject.getResourceManagerObject();
        if(RM!= null) {
            try {
                errCode = RM.checkLinkRelatedMemoryRequirements(src, sourceSlot, targetSlot, this) ;
            } catch (LocalizableRuntimeException lre) {
                return LinkCheck.makeInvalid(lre.getMessage()) ;
            }
            // On success a marker slot named by entry 13 is added; added() later looks for it to
            // decide whether the new link counts as a logic change.
            if (errCode == 0) {
                try {
                    // The modified flag is read first and written back after the marker slot is
                    // added, so adding the marker itself doesn't change the macro's flag.
                    int flags = ((BIMacro)getParent()).getModifiedFlag();
                    if (this.get(stringTable[13]) == null) {
                        this.add(stringTable[13], new BStatusNumeric());
                    }
                    // Note: resetting the macro object modified flag so that there is
                    // no discrepancy
                    ((BIMacro)getParent()).setModifiedFlag(flags);
                }
                catch (javax.baja.sys.DuplicateSlotException dse) {
                }

                return LinkCheck.makeValid();
            }
            else {
                // Code 18 is reported with the resource manager's own link error text instead of a
                // looked-up message.
                if( 18 == errCode ) {
                    return LinkCheck.makeInvalid(BResourceManager.LINK_ERR_STR) ;
                }
                String str = BUtilityClass.getLinkRelatedErrorMessage(errCode);

                // A null message means the code has no mapped text, so control reaches the marker
                // step below and the link is accepted.
                if(str != null) {
                    return LinkCheck.makeInvalid(str);
                }
            }
        }

        // Same marker step as the success branch; a DuplicateSlotException means the marker
        // already exists and is ignored.
        try {
            int flags=((BIMacro)getParent()).getModifiedFlag();
            if (this.get(stringTable[13]) == null) {
                this.add(stringTable[13], new BStatusNumeric());
            }
            //Note: resetting the macro object modified flag so that there is no discrepancy
            ((BIMacro)getParent()).setModifiedFlag(flags);
        }
        catch (javax.baja.sys.DuplicateSlotException dse) {
        }

        return LinkCheck.makeValid();
    }

    /**
     * Reacts to a new slot on a mounted block that is not being loaded. For a slot whose type name
     * matches entry 12 (handled as a link), it first raises the manager's memory counters for that
     * link and shows any warning. Then, only if doCheckLink left its marker slot, it removes the
     * marker and marks the library item, and if a device exists the application logic, as
     * modified.
     */
    public void added(javax.baja.sys.Property p, javax.baja.sys.Context c) {

        // Slots added while a virtual child is loading are ignored completely, and super.added is
        // not called for them.
        if ((c != null) && (VirtualSupport.isLoadContext(c))) return ;
        super.added(p, c) ;

        if(this.getParent() == null)
            return;

        BLink udtLink;
        BComponent source;
        // The type-name comparison ignores case; other property types pass through with no counter
        // or modified-flag work.
        if (p.getType().getTypeName().compareToIgnoreCase(stringTable[12]) == 0) {
            BIMacro parent = (BIMacro)getParent();
            BIResourceManager RM = parent.getResourceManagerObject();
            if(RM != null) {
                try {
                    udtLink = (BLink)get(p);
                    source = udtLink.getSourceComponent();
                    // A link whose source component isn't mounted is resolved through its source
                    // ord in this component space; if that fails, the UnresolvedException is only
                    // traced.
                    if (source == null) source = (BComponent)udtLink.getSourceOrd().resolve(this.getComponentSpace()).get();
                    // The returned code is checked only for warnings here; blocking errors are
                    // rejected earlier, in doCheckLink.
                    int errCode = RM.incrementLinkRelatedMemoryCounters(udtLink, source, this);
                    // A warning code produces a left-aligned notification with the manager's text
                    // and title, and the link is kept.
                    if(BNVManager.isErrorCodeWarning(errCode)) {
                        BLabel raiseNoti = new BLabel();
                        raiseNoti.setText(BNVManager.getErrorString(errCode));
                        raiseNoti.setHalign(BHalign.left);
                        ((BResourceManager)RM).raiseNotification(raiseNoti, null, 1, BNVManager.getErrorStringTitle(errCode));
                    }
                } catch (UnresolvedException re) {
                    BUtilityClass.LOG.trace(stringTable[14]);
                }
            }
            // The marker is present only when doCheckLink approved this link, so links added in
            // contexts it skipped don't mark the logic modified.
            if(this.get(stringTable[13]) != null){
                int flags = ((BIMacro)getParent()).getModifiedFlag();
                this.remove(stringTable[13]);
                //Note: resetting the macro object modified flag so that there is no discrepancy
                ((BIMacro)getParent()).setModifiedFlag(flags);

                // The library item is marked modified whether or not a device exists; compile
                // status and the device image are reset only when one does.
                BUtilityClass.setLibItemModifiedFlag((BILibItem)this.getParent());
                if(BUtilityClass.deviceExists((BIMacro) getParent())) {

                    // Both the compile status and the short-stack image are set to -1 for the
                    // parent, so the logic has to be built again.
                    BUtilityClass.setApplicationLogicCompileStatus((BComponent)getParent(), p, -1);
                    BUtilityClass.setApplicationLogicShortStackImage((BComponent)getParent(), p, -1);
                    // The device is taken as the grandparent of the resource manager component,
                    // and the cast assumes that layout.
                    BLonSpyder lonSpyder = (BLonSpyder) ((BComponent)RM).getParent().getParent();
                    ((BIMacro)getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfLink, lonSpyder);
                }
                // Wall-module blocks also record the link change in their configuration.
                if(this instanceof BSBusWallModule){
                    ((BSBusWallModule)this).getKFConfiguration().setKFLinkModified(true);
                }
            }

        }
    }

    /**
     * Returns at once for a block with no parent. Otherwise it runs the download/upload check
     * first, and for link properties it asks the macro whether a link removal is allowed in its
     * current mode.
     */
    public void checkRemove(Property p, Context cx)
    {
        if(this.getParent() == null)
            return;

        // Runs before any link check, so it sees every removal on a mounted block.
        BUtilityClass.isDownloadOrUploadInProgress(this);

        // Properties are detected as links by their default value here, while added and removed
        // use the value's type name.
        if (p.getDefaultValue() instanceof BLink) {
            BUtilityClass.LOG.trace(stringTable[11]);
            ((BIMacro)getParent()).isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfLink, null);
        }
    }

    /**
     * Undoes the work of added for a link that was removed. The manager's counters are lowered
     * using the link's resolved source, and then the same modified, compile-status and device
     * steps are taken. If the source can't be resolved, the counters stay as they are but the
     * modified steps still run before the exception is traced and printed.
     */
    public void removed(javax.baja.sys.Property p, javax.baja.sys.BValue oldValue, javax.baja.sys.Context c) {
        if(this.getParent() == null)
            return;

        BIMacro parent;
        BIResourceManager RM;
        BLink udtLink;
        // This load-context check comes after the parent check, the reverse of the order in added.
        if ((c != null) && (VirtualSupport.isLoadContext(c))) return ;
        // Uses the removed value's type name, because the property no longer holds the link.
        if (oldValue.getType().getTypeName().equalsIgnoreCase(stringTable[12])) {
            parent = (BIMacro)getParent();
            RM = parent.getResourceManagerObject();
            if (RM != null) {
                try {
                    udtLink = (BLink)oldValue;
                    // The source must resolve here; unlike added, the mounted source component
                    // isn't tried first.
                    RM.deleteLinkRelatedMemoryCounters(udtLink, (BComponent)udtLink.getSourceOrd().resolve(this.getComponentSpace()).get(), this);
                    BUtilityClass.setLibItemModifiedFlag((BILibItem)this.getParent());

                    if(BUtilityClass.deviceExists((BIMacro) getParent())) {

                        BUtilityClass.setApplicationLogicCompileStatus((BComponent)getParent(), p, -1);
                        BUtilityClass.setApplicationLogicShortStackImage((BComponent)getParent(), p, -1);
                        BLonSpyder lonSpyder = (BLonSpyder) ((BComponent)RM).getParent().getParent();
                        ((BIMacro)getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, lonSpyder);
                        if(this instanceof BSBusWallModule){
                            ((BSBusWallModule)this).getKFConfiguration().setKFLinkModified(true);
                        }
                    }
                }
                catch (UnresolvedException e) {

                    // The fallback repeats the success path without touching the counters, so the
                    // logic is still marked as changed.
                    BUtilityClass.setLibItemModifiedFlag((BILibItem)this.getParent());

                    if(BUtilityClass.deviceExists((BIMacro) getParent())) {
                        BUtilityClass.setApplicationLogicCompileStatus((BComponent)getParent(), p, -1);
                        BUtilityClass.setApplicationLogicShortStackImage((BComponent)getParent(), p, -1);
                        BLonSpyder lonSpyder = (BLonSpyder) ((BComponent)RM).getParent().getParent();
                        ((BIMacro)getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, lonSpyder);
                        if(this instanceof BSBusWallModule){
                            ((BSBusWallModule)this).getKFConfiguration().setKFLinkModified(true);
                        }
                    }
                    BUtilityClass.LOG.trace(stringTable[36]);
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Builds the block's version, id and slots from the parser's definition for fbName under the
     * owning macro's controller model. Each property gets facets for its category, limits, unit,
     * precision and description, then one status-numeric slot whose flags depend on the category.
     * Slots that already exist are left alone.
     */
    public void generateProperties(String fbName)
    {
        // The static flag is read once, so a change to it during this call doesn't affect this
        // call.
        boolean skipOveride = skipFlag;

        BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
        BFacets propFacets;
        String facetsValue;
        BIMacro macro = null;
        try{
            BComponent c = this;
            // With the flag false, the loop climbs while the parent is a macro and stops at the
            // outermost macro in an unbroken chain of macros. For a block in macro M1 inside a
            // non-macro application A, c goes from the block to M1, then stops because A isn't a
            // macro. With the flag true, the loop runs once, toggles BUtilityClass.flag if the
            // parent isn't a macro, and ends on the parent.
            do {
                if (!(c.getParent() instanceof BIMacro)) {
                    if (!skipOveride)
                        break;
                    BUtilityClass.flag = !BUtilityClass.flag;
                }
                // The cast expects each parent reached to be a component; a failure is caught
                // below, traced and printed, and macro stays null.
                c = (BComponent) c.getParent();
            } while (!skipOveride);
            macro=(BIMacro)c;
        }
        catch(Exception e) {
            FunctionalBlockUIUtil.LOG.trace(stringTable[33]);
            e.printStackTrace();
        }
        // The controller model chosen here drives every parser lookup that follows.
        String controllerModelString = macro.getControllerModel();
        String fbVersion = null;
        try{
            fbVersion = parser.getFBClassDetails(controllerModelString, fbName, stringTable[30]);
        }
        catch(Exception e){}
        // If the model-specific lookup throws or returns null, the version is read under the model
        // named by entry 15.
        if(fbVersion==null)
            fbVersion = parser.getFBClassDetails(stringTable[15], fbName, stringTable[30]);
        // The version text has to parse as a float, for example "1.0" gives 1.0F; text that isn't
        // numeric throws NumberFormatException out of this method.
        setFBlockVersion(Float.parseFloat(fbVersion));

        String fbPropertyDefaultValue = null;

        // The block id comes from the parser and has to be an integer string; it is set before any
        // slot is added.
        String blockid = parser.getFBID(fbName,stringTable[31],false);
        setNBlockID(Integer.parseInt(blockid)); // sets the block id

        // Property numbers run from 0 to count minus 1 and are passed as indexes to each facet
        // lookup.
        int propertiesCount = parser.getFBPropertiesCount(controllerModelString, fbName);
        // add slots to the block
        for (int propertyNo = 0;propertyNo<propertiesCount;propertyNo++) {
            String propertyName = parser.getPropFacets(controllerModelString, fbName, propertyNo, stringTable[34]);
            String propertyRTS = parser.getPropFacets(controllerModelString, fbName, propertyNo, stringTable[29]);
            // Each later BFacets.make(a, b) merges b into a, so the facets build up step by step
            // and a later key replaces an earlier one.
            propFacets = BFacets.make(stringTable[29], propertyRTS);
            String propertyCategory = parser.getPropFacets(controllerModelString, fbName, propertyNo, stringTable[23]);
            propFacets = BFacets.make(propFacets, BFacets.make(stringTable[16], propertyCategory));
            // A property that has a category gets a default, limits, unit, precision and
            // description; fbPropertyDefaultValue is declared outside the loop, so for other
            // properties it keeps the last value read.
            if (propertyCategory.compareToIgnoreCase("")!=0) {
                fbPropertyDefaultValue = parser.getPropFacets(controllerModelString, fbName, propertyNo, stringTable[35]);
                propFacets=BFacets.make(propFacets,BFacets.make(stringTable[35], BDouble.make(fbPropertyDefaultValue)));
                // The minimum text picks the facet form: entry 0 builds an enum range, entry 2 is
                // kept as text, text starting with entry 18 is kept as text, and anything else is
                // stored as a double.
                String minValue = parser.getPropFacets(controllerModelString, fbName, propertyNo, stringTable[1]);
                rangeFacets: {
                    // For enum properties the names and integer values are read pair by pair from
                    // the enum resource; a value that isn't numeric throws.
                    if(minValue.equalsIgnoreCase(stringTable[0])) {
                        BFacets facetMax = BFacets.make(propFacets, BFacets.make(stringTable[1], minValue));
                        String enumResourceName = parser.getPropFacets(controllerModelString, fbName, propertyNo, stringTable[26]);
                        int enumCount = parser.getEnumCount(enumResourceName);
                        String[] enumList = new String[enumCount];
                        int[] enumValues = new int[enumCount];
                        for(int enumNo=0;enumNo<enumCount;enumNo++){
                            enumList[enumNo] = parser.getEnumDetail(enumResourceName,enumNo,stringTable[20]);
                            enumValues[enumNo] = Integer.parseInt(parser.getEnumDetail(enumResourceName,enumNo,stringTable[27]));
                        }
                        // The enum range lists the values in the parser's order; for example,
                        // values {0,1} with names {a,b} map 0 to a and 1 to b.
                        propFacets = BFacets.make(facetMax, BFacets.makeEnum(BEnumRange.make(enumValues,enumList)));

                        try{
                            facetsValue = parser.getPropFacets(controllerModelString, fbName, propertyNo, stringTable[28]);
                            if(facetsValue!=null)
                                propFacets=BFacets.make(propFacets,BFacets.make(stringTable[28], facetsValue));
                        }
                        catch(Exception e){}
                        // With the flag false, enum properties skip the other limit, max and unit
                        // handling; with it true, those steps also run.
                        if (!skipOveride)
                            break rangeFacets;

                    }
                    // Text matching entry 2 is stored as is and, with the flag false, no maximum
                    // or unit is added.
                    if(minValue.equalsIgnoreCase(stringTable[2])){
                        propFacets = BFacets.make(propFacets, BFacets.make(stringTable[1], minValue));
                        if (!skipOveride)
                            break rangeFacets;
                    }
                    // A minimum starting with entry 18 stays text; with the flag true it is then
                    // replaced by a double, which throws if the text isn't numeric.
                    if(minValue.startsWith(stringTable[18])){
                        propFacets = BFacets.make(propFacets,BFacets.make(stringTable[1], minValue));
                        if (skipOveride) {
                            propFacets=BFacets.make(propFacets,BFacets.make(stringTable[1], BDouble.make(minValue)));
                        }
                    }else
                        propFacets=BFacets.make(propFacets,BFacets.make(stringTable[1], BDouble.make(minValue)));

                    // The maximum uses the same text-or-double rule as the minimum, under the
                    // entry-7 key.
                    String maxValue = parser.getPropFacets(controllerModelString, fbName, propertyNo, stringTable[7]);
                    if(maxValue.startsWith(stringTable[18])){
                        propFacets = BFacets.make(propFacets,BFacets.make(stringTable[7], maxValue));
                        if (skipOveride) {
                            propFacets=BFacets.make(propFacets,BFacets.make(stringTable[7], BDouble.make(maxValue)));
                        }
                    }else
                        propFacets=BFacets.make(propFacets,BFacets.make(stringTable[7], BDouble.make(maxValue)));

                    // A unit equal to entry 0 means no unit facet; any other name is made into a
                    // unit with the default dimension.
                    String unit = parser.getPropFacets(controllerModelString, fbName, propertyNo, stringTable[21]);
                    if(!unit.equalsIgnoreCase(stringTable[0])) {
                        BUnit propertyUnit = BUnit.make(unit, BDimension.DEFAULT);
                        propFacets=BFacets.make(propFacets,BFacets.make(stringTable[24], propertyUnit));
                    }
                }

                // The optional entry-19 facet is added only if the lookup returns a value; an
                // exception from the lookup is ignored.
                try{
                    facetsValue = parser.getPropFacets(controllerModelString, fbName, propertyNo, stringTable[19]);
                    if(facetsValue!=null)
                        propFacets=BFacets.make(propFacets,BFacets.make(stringTable[19], facetsValue));
                }
                catch(Exception e){}

                numericFacet: {
                    if (propertyCategory.compareToIgnoreCase("") == 0) {
                        propFacets = BFacets.make(propFacets, BFacets.make(stringTable[22], BDouble.make(0.0)));
                        if (!skipOveride)
                            break numericFacet;
                    }
                    // The precision facet defaults to 6.0 when the parser gives none; otherwise
                    // the text is parsed as an integer and stored as a double.
                    String numericFacetValue = parser.getPropFacets(controllerModelString, fbName, propertyNo, stringTable[22]);
                    if (numericFacetValue == null) {
                        propFacets = BFacets.make(propFacets, BFacets.make(stringTable[22], BDouble.make(6.0)));
                        if (skipOveride) {
                            propFacets = BFacets.make(propFacets, BFacets.make(stringTable[22], BDouble.make(Integer.parseInt(numericFacetValue))));
                        }
                    }
                    else
                        propFacets = BFacets.make(propFacets, BFacets.make(stringTable[22], BDouble.make(Integer.parseInt(numericFacetValue))));
                }

                // The description facet is added last, so it replaces any earlier description key.
                String propertyDescription = parser.getPropDescription(controllerModelString, fbName, propertyNo);
                propFacets = BFacets.make(propFacets, BFacets.make(stringTable[25], propertyDescription));
            }

            // Slots are created only when no slot exists under the escaped property name; an
            // existing slot keeps its flags and value.
            try {
                // The lookup uses the escaped name while add() gets the raw name, so the check and
                // the add agree only when the name needs no escaping.
                if (this.get(SlotPath.escape(propertyName))==null){
                    addFirst: {
                        if( propertyCategory.equals("")|| propertyCategory.equals("")){
                            boolean addHealth = false;
                            if(propFacets!=null){
                                facetsValue = null;
                                try{
                                    facetsValue = propFacets.get(stringTable[19]).toString();
                                }
                                catch(Exception e){}
                                if(facetsValue!=null)
                                {
                                    if(facetsValue.equalsIgnoreCase(stringTable[17]))
                                        addHealth = true;
                                }
                            }
                            // When the entry-19 facet equals entry 17, the slot gets a different
                            // flag value; with the flag false, the plain add that follows is
                            // skipped.
                            if(addHealth) {
                                add(propertyName, new BStatusNumeric(0.0, BStatus.nullStatus), 268435468, propFacets, null);
                                if (!skipOveride)
                                    break addFirst;
                            }
                            // Creates the slot with value 0.0 and null status, so it shows no
                            // valid value until it is written.
                            add(propertyName, new BStatusNumeric(0.0, BStatus.nullStatus), 268435464, propFacets, null);
                        }
                    }
                    addSecond: {
                        if( propertyCategory.equals("")|| propertyCategory.equals("")){
                            boolean addHealth = false;
                            if(propFacets!=null){
                                facetsValue = null;
                                try{
                                    facetsValue = propFacets.get(stringTable[19]).toString();
                                }
                                catch(Exception e){}
                                if(facetsValue!=null)
                                {
                                    if(facetsValue.equalsIgnoreCase(stringTable[17]))
                                        addHealth = true;
                                }
                            }
                            // This group starts the slot at the parsed default value instead of a
                            // null status, so the default has to be valid number text.
                            double defaultValue = Double.valueOf(fbPropertyDefaultValue).doubleValue();

                            if(addHealth) {
                                add(propertyName, new BStatusNumeric(defaultValue), 805306380, propFacets, null);
                                if (!skipOveride)
                                    break addSecond;
                            }
                            add(propertyName, new BStatusNumeric(defaultValue), 805306376, propFacets, null);
                        }
                    }
                    // Each later branch compares the category with its own literal; a second add
                    // of an existing name throws DuplicateSlotException.
                    if( propertyCategory.equals("")){
                        add(propertyName, new BStatusNumeric(0.0, BStatus.nullStatus), 268435460, propFacets, null);
                    }
                    if( propertyCategory.equals("")|| propertyCategory.equals("")){
                        add(propertyName, new BStatusNumeric(0.0, BStatus.nullStatus), 9, propFacets, null);
                    }

                    if( propertyCategory.equals("")){
                        add(propertyName, new BStatusNumeric(0.0, BStatus.nullStatus), 536870921, propFacets, null);
                    }
                    if(propertyCategory.equals("")) {
                        add(propertyName, new BStatusNumeric(0.0, BStatus.nullStatus), 4, propFacets, null);
                    }
                }
            } catch (DuplicateSlotException ex) {
                // A duplicate slot is only traced, and the loop goes on to the next property.
                FunctionalBlockUIUtil.LOG.trace(stringTable[32]);
            }
        }
    }

    public BIcon getIcon() {
        return icon;
    }

    /**
     * Returns null when the slot has no entry-1 facet, when that facet's text matches entry 2 or
     * entry 0, or when it won't parse. Otherwise the facet's text is parsed back into a numeric
     * value, so a stored double of 5 becomes a status numeric holding 5.
     */
    public BStatusNumeric getMinValue(Slot OverriddenSlot) {
        BFacets Facet = this.getSlotFacets(OverriddenSlot);
        BObject temp = Facet.getFacet(stringTable[1]);
        BStatusNumeric val = null;
        if (temp != null) {
            // Those two marker texts stand for non-numeric limits, so the caller gets null just as
            // it does for a missing facet.
            if (temp.toString().equalsIgnoreCase(stringTable[2])||temp.toString().equalsIgnoreCase(stringTable[0])) {
                val = null;
            }
            else {
                // Text that isn't numeric is printed and gives null instead of an exception.
                try{val = new BStatusNumeric(Double.parseDouble(temp.toString()));}
                catch(NumberFormatException nf){nf.printStackTrace();return null;}
            }
        }
        return val;
    }

    public BStatusNumeric getMaxValue(Slot OverriddenSlot) {
        BFacets Facet = this.getSlotFacets(OverriddenSlot);
        BObject temp = Facet.getFacet(stringTable[7]);
        BStatusNumeric val = null;
        if (temp != null) {
            if (temp.toString().equalsIgnoreCase(stringTable[2])||temp.toString().equalsIgnoreCase(stringTable[0])) {
                val = null;
            }
            else {
                try{val = new BStatusNumeric(Double.parseDouble(temp.toString()));}
                catch(NumberFormatException nf){nf.printStackTrace();return null;}
            }
        }
        return val;
    }

    /**
     * Gives the negative valid-limit constant; the wrapping in a status numeric adds nothing to
     * the returned double.
     */
    public double getDefaultMinValue(){
        BStatusNumeric val = new BStatusNumeric(BHoneywellUtil.FL_VALID_LIMIT*(-1.0));
        return val.getValue();
    }
    public double getDefaultMaxValue(){
        BStatusNumeric val = new BStatusNumeric(BHoneywellUtil.FL_VALID_LIMIT);
        return val.getValue();
    }

    /**
     * Returns the slot's entry-44 facet as an enum range, or null if there is none; a facet of
     * another type throws ClassCastException.
     */
    public BEnumRange getRange(Slot OverriddenSlot) {
        BFacets Facet = this.getSlotFacets(OverriddenSlot);
        BObject temp = Facet.getFacet(stringTable[44]);
        BEnumRange Values = null;
        if (temp != null) {
            Values=(BEnumRange)temp;
        }
        return Values;
    }

    /**
     * For each slot listed by getOutSlots, it copies value and status from a companion slot named
     * with the entry-9 suffix, if that companion exists. Slots without a companion are left
     * unchanged.
     */
    public void setOverriddenValues() {
        Slot[] OverriddenInputSlots = BUtilityClass.getOutSlots(this);
        BStatusNumeric ValToOverride;
        BStatusNumeric useValToOverride;
        if(OverriddenInputSlots != null) {
            for (int i = 0; i < OverriddenInputSlots.length; i++) {
                // The cast expects the companion slot to hold a status numeric.
                ValToOverride = (BStatusNumeric) this.get(OverriddenInputSlots[i].getName() + stringTable[9]);
                if (ValToOverride != null) {
                    // A fresh instance is built rather than setting the stored one, so the
                    // companion slot keeps its own value object.
                    useValToOverride = new BStatusNumeric();
                    useValToOverride.setValue(ValToOverride.getValue());
                    useValToOverride.setStatus(ValToOverride.getStatus());

                    this.set(OverriddenInputSlots[i].getName(), useValToOverride);

                    FunctionalBlockUIUtil.LOG.trace(stringTable[10] + OverriddenInputSlots[i].getName());
                    FunctionalBlockUIUtil.LOG.trace(stringTable[8] + ValToOverride);
                }
            }
        }
    }

    /**
     * Unregisters the block from the resource manager unless the macro's stopped flag status is 1.
     * Exceptions are printed and not thrown.
     */
    public void stopped() {

        try {
            super.stopped();
            BComplex parent = this.getParent();
            if (parent instanceof BIMacro) {
                // A stopped flag status of 1 skips all manager work, as the started flag does in
                // started().
                if (BUtilityClass.getStoppedFlagStatus((BIMacro) parent) != 1) {
                    BIResourceManager RM = ((BIMacro)parent).getResourceManagerObject();
                    if (RM != null) {
                        ((BResourceManager)RM).componentStopped(this);
                        // A block removal is reported only while the parent macro is still
                        // running, so stopping the parent itself isn't reported as a logic change.
                        if(((BComponent)parent).isRunning()) {
                            ((BIMacro)parent).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock, null);
                        }
                    }
                }
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Works out the icon from the parser's details for this type's name, looked up under entry 47.
     */
    public BHoneywellComponent() {
        super();
        reset();
        // Depends on the static parser and string table being ready before the first instance is
        // made.
        fbDetails = nextGenParser.getFBDetails(this.getType().getTypeName(), stringTable[47]);
        // The icon path is entry 45, the module name, entry 46 and the block details joined in
        // that order; null details appear as the text "null".
        iconName = stringTable[45] + TYPE.getModule().getModuleName() + stringTable[46] + fbDetails;
        icon = BIcon.make(iconName);
    }

    /**
     * Clears the three icon fields before the constructor fills them.
     */
    private final void reset(){
        fbDetails = null;
        iconName = null;
        icon  = null;
    }

    public BIXL10VirtualParent getVirtualParent()
    {
      return VirtualSupport.getVirtualParent(this);
    }
    /**
     * Returns the virtual parent only when it is also a component, and null otherwise.
     */
    public BComponent getVirtualParentComponent()
    {
        BIXL10VirtualParent virtualParent = this.getVirtualParent();
        if (virtualParent != null && virtualParent instanceof BComponent)
            return (BComponent)virtualParent ;
        else
            return null ;
    }

    /**
     * Leases the virtual parent for the given number of milliseconds through the utility helper;
     * nothing happens when there is no virtual parent component.
     */
    public void leaseVirtualParent(int virtualParentSubscriptionDuration)
    {
      BComponent virtualParentComponent = getVirtualParentComponent();
      if (virtualParentComponent != null)
      {
        BUtilityClass.customLease(virtualParentComponent, 0, virtualParentSubscriptionDuration);
      }
    }
    /**
     * 1000 * 60 gives 60000 milliseconds.
     */
    public void leaseVirtualParent()
    {
      // subscribe for 1 minute
      leaseVirtualParent(1000 * 60);
    }
    /**
     * Tells the virtual parent the block is in use; each getVirtualParent call here goes through
     * VirtualSupport again.
     */
    public void subscribeVirtualParent()
    {
        if (this.getVirtualParent() != null)
            this.getVirtualParent().componentInUse() ;
    }
    public void unsubscribeVirtualParent()
    {
        if (this.getVirtualParent() != null)
            this.getVirtualParent().componentNotInUse();
    }

    /**
     * Library blocks keep the normal navigation ord; elsewhere VirtualSupport supplies an ord
     * routed through the virtual child.
     */
    public final BOrd getNavOrd()
    {
        return VirtualSupport.isInLibrary(this)
               ? super.getNavOrd()
               : VirtualSupport.getChildNavOrd(this);
    }

    /**
     * Returns for unmounted blocks, virtual loads, contexts that are not a BasicContext (null
     * among them) and commit, copying or decoding. Otherwise it runs the framework checks and, for
     * links, the composite check. A failed composite check is turned into a localizable exception
     * that blocks the add.
     */
    public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx)
    {
      if (this.getParent() == null)
            return;

      if ((cx != null) && (VirtualSupport.isLoadContext(cx)))
        return ;

      // Returning here also skips super.checkAdd, so the framework's own checks run only for
      // BasicContext adds.
      if(!(cx instanceof BasicContext)) return;
      if(cx != null && (cx.equals(Context.commit) || cx.equals(Context.copying) || cx.equals(Context.decoding)))
            return;
      super.checkAdd(name, value, flags, facets, cx);
      if (value instanceof BLink )
      {
          BLink link = (BLink)value;
          try {
              // Any exception from the composite check is rethrown with this module's name and the
              // original message.
              BUtilityClass.isCompositeAllowed( this, link, flags) ;
          } catch (Exception ex) {
              throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), ex.getMessage());
          }
      }
    }

    /**
     * XORs each character in place with a key that repeats every five positions, 63, 21, 83, 104
     * and 49, then interns the result. Position 0 and position 5 both use 63, and position 7 uses
     * 83.
     */
    private static String decrypt(char[] chars) {
        for (int i = 0, l = chars.length; i < l; ++i)
            chars[i] ^= (i % 5 == 0 ? 63
                       : i % 5 == 1 ? 21
                       : i % 5 == 2 ? 83
                       : i % 5 == 3 ? 104
                       : 49);
        // Interning makes equal table entries share one string instance.
        return new String(chars).intern();
    }

    /**
     * Returns the string's characters, XORing with 49 only when there is exactly one; longer or
     * empty input comes back unchanged.
     */
    private static char[] xorChars(String text)
    {
        char[] data = text.toCharArray();
        // A one-character input gets this extra XOR before decrypt, which XORs position 0 with 63
        // as well.
        if (data.length == 1) data[0] ^= 49;
        return data;
    }
}
