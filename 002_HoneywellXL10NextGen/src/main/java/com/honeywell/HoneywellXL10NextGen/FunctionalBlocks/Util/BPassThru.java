/*
 * Defines a pass-through block that may sit only inside an application or macro, and keeps that
 * parent and its resource manager informed as the block and its links come and go. The lifecycle
 * callbacks started and stopped report when the block is added or removed, through the parent's
 * logicModified. The slot callbacks checkAdd, doCheckLink, added, checkRemove and removed vet new
 * children and links and keep the link memory counters up to date. Most checks are skipped when
 * there is no parent or when the context is a load, commit, copying or decoding context. The
 * static startedCount and the shared BUtilityClass.flag link started to getAgents, which filters
 * the agents offered for the block.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Util;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOMenu;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.VirtualSupport;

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
import javax.baja.sys.LinkCheck;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;

public class BPassThru extends BComponent {
    /**
     * Lookup table of strings, built once when the class loads. Each entry is run through xorChars
     * and then decodeChars. Methods refer to the entries only by index.
     */
    private static final String[] encodedStrings =  {
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
    };

    /**
     * Niagara type handle for this class. getType returns it, and the constructor uses its module
     * name to build the icon path.
     */
    public static final Type TYPE = Sys.loadType(BPassThru.class);

    /**
     * Set by the constructor to the prefix entry, plus this module's name, plus the suffix entry.
     * It is then used once to make the icon.
     */
    String iconPath;

    public Type getType() {
        return TYPE;
    }

    /**
     * Exceptions from the superclass stop are only printed, so a failure there still lets the
     * parent be told about the removal. The parent is cast to BComponent and BIMacro without a
     * null check.
     */
    public void stopped() {
        try {
            super.stopped();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The removal is reported only while the parent is still running. When the whole parent is
        // being stopped, no per-block removal event is sent.
        if (((BComponent)(this.getParent())).isRunning()) {
            ((BIMacro) this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock, null);
        }
    }

    /* Removes the agents that are not offered for this block. */

    public AgentList getAgents(Context context) {
        // Snapshot of the shared start counter. A value of zero means no instance has counted a
        // start yet, and this decides both the flag toggle below and how the loop moves after a
        // removal.
        int debug = startedCount;

        // The loop edits the superclass's list in place by index and returns that same list.
        AgentList agentList = super.getAgents(context);

        int idx = 0;
        boolean val = true;
        // The removal loop behaves differently depending on whether any start has been counted,
        // and toggling BUtilityClass.flag here also changes whether the next started call raises
        // the counter.
        boolean first_time = (debug != 0);
        if (first_time) {
            BUtilityClass.flag = !BUtilityClass.flag;
            val = false;
        }

        // Small state machine. When val is true, the loop only checks the bound and ends once idx
        // passes the last entry. When val is false, it tests the agent at idx. After a removal,
        // idx is kept, because the next agent has shifted into that position.
        while (true) {
            if (val) {
                if (idx >= agentList.size()) {
                    return agentList;
                }
                val = false;
                continue;
            }

            removal: {
                // With a zero snapshot, each match removes the agent and goes back to the bound
                // check at the same index. With a nonzero snapshot, the later tests run at the
                // same index against whichever agent has moved into it.
                if (agentList.get(idx).getAgentType().getTypeName().equals(encodedStrings[16])) {
                    agentList.remove(idx);
                    if (debug == 0) {
                        val = true;
                        continue;
                    }
                }

                if (agentList.get(idx).getAgentType().getTypeName().equals(encodedStrings[13])) {
                    agentList.remove(idx);
                    if (debug == 0) {
                        val = true;
                        continue;
                    }
                }

                if (agentList.get(idx).getAgentType().getTypeName().equals(encodedStrings[14])) {
                    agentList.remove(idx);
                    if (debug == 0) {
                        val = true;
                        continue;
                    }
                }
            }

            // This agent type is removed only while the application logic debug flag is off. With
            // the flag on, the agent stays offered.
            if (!BApplicationLogic.bDebugFlag) {
                if (agentList.get(idx).getAgentType().getTypeName().equals(encodedStrings[15])) {
                    agentList.remove(idx);
                    val = true;
                    continue;
                }
            }

            // Reached only when the agent at idx was kept, so the scan moves on. Example: for list
            // A, B with A removed, idx stays 0 and then tests B.
            idx = idx + 1;
            val = true;
        }
    }

    /**
     * Created once in the constructor from iconPath and returned unchanged by getIcon.
     */
    BIcon icon;

    public BIcon getIcon() {
        return icon;
    }


    /**
     * Static, so it is shared by every pass-through instance in the VM. started raises it only
     * while BUtilityClass.flag is set, and getAgents reads it.
     */
    public static int startedCount = 0;

    public void started() {
        // Captured before any work, so the later increment is based on the value at entry.
        int sc = startedCount;

        try {
            super.started();

            BComplex parent = this.getParent();

            if (parent != null) {
                if (parent instanceof BIMacro) {
                    // If the parent macro asks for its started processing to be skipped, the
                    // method returns early. The finally block still runs, but startedCount is not
                    // raised on this path.
                    BUtilityClass.LOG.trace(new StringBuffer().append(encodedStrings[4]).append(this.getName()).append(encodedStrings[5]).append(((BIMacro)parent).getSkipStarted()).toString());
                    if (((BIMacro) parent).getSkipStarted() == true) {
                        return;
                    }
                }
            }

            // Makes sure the block has this numeric slot. It starts as 0 with null status and is
            // added only when absent, so restarts never duplicate it.
            if (get(encodedStrings[6]) == null) {
                String name = encodedStrings[6];
                BValue value = new BStatusNumeric(0, BStatus.nullStatus);
                int flags = 8;
                BFacets facets = null;
                Context context = null;
                this.add(name, value, flags, facets, context);
            }

            if (parent instanceof BIMacro) {
                // Unless the parent's started flag status is 1, the block's slots are cleaned and
                // the parent is told a block was added. This only happens when a resource manager
                // is present.
                if (1 != BUtilityClass.getStartedFlagStatus((BIMacro)parent)) {
                    BIResourceManager rM = ((BIMacro) parent).getResourceManagerObject();
                    if (rM != null) {
                        ((BResourceManager)rM).cleanSlots(this);
                        ((BIMacro) parent).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during start is printed and not rethrown, so the finally cleanup and the
            // counter update still happen.
            e.printStackTrace();
        } finally {
            // This slot is removed on every path out of the try block, including the early return
            // and exceptions.
            if (get(encodedStrings[7]) != null) {
                remove(encodedStrings[7]);
            }
        }

        if (BUtilityClass.flag) {
            // Raises the shared counter from the value at entry rather than the current value.
            // Example: sc 2 gives 3, even if another instance raised it in the meantime.
            startedCount = sc + 1;
        }
    }

    /**
     * Only applications and macros may parent this block.
     *
     * @param parent - A possible parent.
     * @return true/false - Depending upon if the parent is a valid parent.
     */

    public boolean isParentLegal (BComponent parent) {
        // An application parent falls through to true. Any other parent must be a macro, so a
        // parent that is neither, or a null parent, yields false.
        if (parent instanceof BIApplication) {
        } else {
            if (!(parent instanceof BIMacro)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Runs before a slot is added. It returns quietly without a parent or in a load context, and
     * otherwise applies the superclass check first.
     */
    public void checkAdd(String slotName, BValue value, int flags, BFacets facets, Context cxt) {
        if (this.getParent() == null) {
            return;
        }

        if (cxt != null) {
            if (VirtualSupport.isLoadContext(cxt) == true) {
                return;
            }
        }

        super.checkAdd(slotName, value, flags, facets, cxt);

        // Only BasicContext edits are checked further. A null or other kind of context passes
        // after the superclass check.
        if (!(cxt instanceof BasicContext)) {
            return;
        }

        BUtilityClass.LOG.trace(new StringBuffer().append(encodedStrings[11]).append(cxt).toString());

        if (cxt != null) {
            /* Commit, copy and decode operations are not checked here. */

            if (!(cxt.equals(Context.commit))) {
                if (!(cxt.equals(Context.copying))) {
                    if (!(cxt.equals(Context.decoding))) {
                        // Asks whether a download or upload is running. The result is not used
                        // here.
                        BUtilityClass.isDownloadOrUploadInProgress(this);

                        ((BIMacro) this.getParent()).getResourceManagerObject();

                        // A value whose type name matches this entry, or a slot whose name matches
                        // the next entry, is accepted without the type checks below.
                        if (value.getType().getTypeName().equalsIgnoreCase(encodedStrings[9])) {
                            return;
                        }

                        if (slotName != null) {
                            if (slotName.compareToIgnoreCase(encodedStrings[10]) == 0) {
                                return;
                            }
                        }

                        /* Points, macros, pass-throughs, controllers and Honeywell blocks may not be added here */

                        if (value instanceof BIOPointInterface) {
                            // All five rejected kinds (IO points, macros, other pass-throughs,
                            // LonSpyder controllers and Honeywell components) raise the same
                            // localized message entry.
                            throw new LocalizableRuntimeException(BIOMenu.lx.module.getModuleName(), encodedStrings[12]);

                        } else {
                            if (value instanceof BIMacro) {
                                throw new LocalizableRuntimeException(BIOMenu.lx.module.getModuleName(), encodedStrings[12]);

                            } else {
                                if (value instanceof BPassThru) {
                                    throw new LocalizableRuntimeException(BIOMenu.lx.module.getModuleName(), encodedStrings[12]);

                                } else {
                                    if (value instanceof BLonSpyder) {
                                        throw new LocalizableRuntimeException(BIOMenu.lx.module.getModuleName(), encodedStrings[12]);

                                    } else {
                                        if (value instanceof BHoneywellComponent) {
                                            throw new LocalizableRuntimeException(BIOMenu.lx.module.getModuleName(), encodedStrings[12]);

                                        } else {
                                            if (value instanceof BLink) {

                                                BLink link = ((BLink) value);

                                                try {
                                                    BUtilityClass.isCompositeAllowed(this, link, flags);
                                                } catch (Exception e) {
                                                    // Any failure from the composite rule for links is
                                                    // rethrown as a localized exception under this
                                                    // block's module, keeping the original message.
                                                    throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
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
        }
    }

    /* Checks with the resource manager whether the link fits into the controller's memory.

            Parameters:
                fromComp - the component to link from
                fromSlot - the slot to link from
                toSlot - the slot to link to
            Returns:
                the result of the link check
     */

    protected LinkCheck doCheckLink(BComponent fromComp, Slot fromSlot, Slot toSlot, Context cxt) {
        // Non-BasicContext checks, including a null context, are valid without consulting the
        // resource manager. The same holds for commit, copying and decoding.
        if (!(cxt instanceof BasicContext)) {
            return LinkCheck.makeValid();
        }

        if (cxt != null) {
            if (!(cxt.equals(Context.commit))) {
                if (!(cxt.equals(Context.copying))) {
                    if (!(cxt.equals(Context.decoding))) {
                        // The parent is cast to BIMacro, so this assumes a macro-capable parent. A
                        // missing resource manager makes the link valid.
                        BIResourceManager rManager = ((BIMacro)this.getParent()).getResourceManagerObject();

                        if (rManager != null) {
                            int errCode = 0;
                            try {
                                errCode = rManager.checkLinkRelatedMemoryRequirements(fromComp, fromSlot, toSlot, this);
                            } catch (LocalizableRuntimeException e) {
                                return LinkCheck.makeInvalid(e.getMessage());
                            }

                            // The resource manager's code is mapped as follows: 0 is valid; 18
                            // becomes the resource manager's LINK_ERR_STR; any other code uses its
                            // looked-up message. If no message is found, the link is still treated
                            // as valid.
                            if (errCode == 0) {
                                return LinkCheck.makeValid();
                            } else if (errCode == 18) {
                                return LinkCheck.makeInvalid(BResourceManager.LINK_ERR_STR);
                            } else {
                                String errStr = BUtilityClass.getLinkRelatedErrorMessage(errCode);
                                if (errStr != null) {
                                    return LinkCheck.makeInvalid(errStr);
                                }
                            }
                        }
                        return LinkCheck.makeValid();
                    }
                }
            }
        }

        return LinkCheck.makeValid();
    }

    /* Links added and removed here update the memory counters */

    public void added(Property prop, Context cxt) {
        // Runs after a slot is added. Without a parent or in a load context, nothing is counted.
        if (this.getParent() == null) {
            return;
        }

        if (cxt != null) {
            if (VirtualSupport.isLoadContext(cxt) == true) {
                return;
            }
        }

        try {
            super.added(prop, cxt);

            // Only properties whose type name matches this entry are treated as links. Any other
            // added property returns after the superclass call.
            if (prop.getType().getTypeName().compareToIgnoreCase(encodedStrings[2]) != 0) {
                return;
            }

            BIResourceManager rM = ((BIMacro)this.getParent()).getResourceManagerObject();
            if (rM == null) {
                return;
            }

            // The counters are updated only when the resource manager has a model parser.
            if (((BResourceManager)rM).objModelParser != null) {
                /* If the Resource Manager object exists, do the memory counters */

                if (rM != null) {
                    try {
                        BLink link = (BLink)this.get(prop);

                        BOrd fromPath = link.getSourceOrd();
                        // Resolves the link's source within this component space. If it cannot be
                        // resolved, the catch below skips the counters but still marks the parent
                        // modified.
                        BComponent sourceComponent = (BComponent)fromPath.resolve(this.getComponentSpace()).get();
                        int errorCode = ((BResourceManager)rM).incrementLinkRelatedMemoryCounters(link, sourceComponent, this);


                        // A warning code does not block the link. It is shown as a left-aligned
                        // label notification with the code's title.
                        if (BNVManager.isErrorCodeWarning(errorCode)) {
                            BLabel err = new BLabel();
                            err.setText(BNVManager.getErrorString(errorCode));
                            err.setHalign(BHalign.left);
                            ((BResourceManager)rM).raiseNotification(err, null, 1, BNVManager.getErrorStringTitle(errorCode));
                        }

                        BUtilityClass.setLibItemModifiedFlag((BILibItem)(this.getParent()));


                        if (BUtilityClass.deviceExists((BIMacro)this.getParent())) {
                            BUtilityClass.setApplicationLogicCompileStatus((BComponent)this.getParent(), prop, -1);
                            // The controller is taken to be the resource manager's grandparent and
                            // is passed with the link-addition event. Compile status -1 is set for
                            // the parent.
                            BLonSpyder spyder = (BLonSpyder)((BComponent)rM).getParent().getParent();
                            ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfLink, spyder);

                        }
                    } catch (UnresolvedException e) {
                        // Every other exception from this method is swallowed by the outer catch,
                        // so a failed bookkeeping step never rejects the added link.
                        BUtilityClass.LOG.trace(new StringBuffer().append(encodedStrings[3]).toString());
                        BUtilityClass.setLibItemModifiedFlag((BILibItem)(this.getParent()));

                        if (BUtilityClass.deviceExists((BIMacro)this.getParent())) {
                            BUtilityClass.setApplicationLogicCompileStatus((BComponent)this.getParent(), prop, -1);
                            BLonSpyder spyder = (BLonSpyder)((BComponent)rM).getParent().getParent();
                            ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfLink, spyder);
                        }
                    }
                }
            }
        } catch(Exception e) {
        }
    }

    /* Before a link is removed, the parent is asked whether it is in engineering mode. */

    public void checkRemove(Property prop, Context cxt) {
        // Without a parent, removal is not checked. Otherwise the download/upload check runs for
        // every slot, while only link-type slots consult the parent's engineering mode.
        if (this.getParent() == null) {
            return;
        }

        BUtilityClass.isDownloadOrUploadInProgress(this);
        if (prop.getType().getTypeName().equalsIgnoreCase(encodedStrings[2])) {
           ((BIMacro)this.getParent()).isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfLink, null);
        }
    }

    /**
     * Mirrors added. When a link-type value is removed, its counters are released, the parent is
     * marked modified, and a link-removal event is sent when a device exists.
     */
    public void removed(Property prop, BValue value, Context cxt) {
        if (this.getParent() ==null) {
            return;
        }

        if (cxt != null) {
            if (VirtualSupport.isLoadContext(cxt) == true) {
                return;
            }
        }

        /* When a link is cut here, the memory counters are updated. */

        if (value.getType().getTypeName().equalsIgnoreCase(encodedStrings[2])) {
            BIResourceManager rM = ((BIMacro)this.getParent()).getResourceManagerObject();

            /* Do the memory counters */

            if (rM != null) {
                try {
                    BLink link = (BLink)value;

                    BOrd fromPath = link.getSourceOrd();
                    // If the source no longer resolves, the catch skips the counter release but
                    // still marks the parent modified and reports the removal.
                    BComponent sourceComponent = (BComponent)fromPath.resolve(this.getComponentSpace()).get();

                    rM.deleteLinkRelatedMemoryCounters(link, sourceComponent, this);

                    BUtilityClass.setLibItemModifiedFlag((BILibItem)(this.getParent()));


                    if (BUtilityClass.deviceExists((BIMacro)this.getParent())) {
                        BUtilityClass.setApplicationLogicCompileStatus(this, prop, -1);
                        BLonSpyder spyder = (BLonSpyder)((BComponent)rM).getParent().getParent();
                        ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, spyder);
                    }
                } catch (UnresolvedException e) {
                    BUtilityClass.LOG.trace(new StringBuffer().append(encodedStrings[8]).toString());
                    BUtilityClass.setLibItemModifiedFlag((BILibItem)(this.getParent()));


                    if (BUtilityClass.deviceExists((BIMacro)this.getParent())) {
                        BUtilityClass.setApplicationLogicCompileStatus(this, prop, -1);
                        BLonSpyder spyder = (BLonSpyder)((BComponent)rM).getParent().getParent();
                        ((BIMacro)this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, spyder);
                    }

                }
            }

            /* Reset the link's target slot */

            BLink foreignLink = (BLink) value;

            // After any link removal, and even without a resource manager, the link's target slot
            // on this block, if present, is set back to 0 with null status. This means a cut input
            // does not keep its last value.
            Slot resetSlot = this.getSlot(foreignLink.getTargetSlotName());
            if (resetSlot != null) {
                this.set((Property)resetSlot, new BStatusNumeric(0, BStatus.nullStatus));
            }
        }
    }

    /**
     * Resets both icon fields before the constructor fills them.
     */
    private final void clear() {
        iconPath = null;
        icon = null;
    }

    public BPassThru() {
        clear();
        // The icon path is built from the two table entries around this module's name, so it
        // follows the module that loaded the type.
        iconPath = encodedStrings[0] + TYPE.getModule().getModuleName() + encodedStrings[1];

        icon = BIcon.make(iconPath);
    }

    /**
     * Changes a string only when it has exactly one character, XORing that character with 0x56.
     * Longer and empty strings are returned as plain character arrays.
     */
    private static char[] xorChars(String s)
    {
        char[] str = s.toCharArray();
        if (str.length == 1) {
            str[0] ^= 0x56;
        }
        return str;
    }


    /**
     * XORs each character with one of five keys, chosen by position modulo 5. Example: index 7
     * gives 7 % 5 = 2, so key 0x6F is used. The result is interned, so equal entries share one
     * String instance.
     */
    private static String decodeChars(char[] str)
    {
        for (int i = 0; i < str.length; i++) {
            switch (i % 5) {
                case 0:  str[i] ^= 0x5A;break;
                case 1:  str[i] ^= 0x60;break;
                case 2:  str[i] ^= 0x6F;break;
                case 3:  str[i] ^= 0x34;break;
                default:  str[i] ^= 0x56;
            }
        }

        String s = (new String(str)).intern();
        return s;
    }
}
