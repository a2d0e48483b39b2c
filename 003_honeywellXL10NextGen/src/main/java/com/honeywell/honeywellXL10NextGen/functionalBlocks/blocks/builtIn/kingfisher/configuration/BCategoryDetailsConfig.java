/*
 * Holds one category of a configuration as a Niagara component: its name, description and facets
 * are properties, and its BParamDetailsConfig children are the category's parameters. checkAdd and
 * checkRemove veto changes to those children by throwing LocalizableRuntimeException. Each check
 * puts a renamed copy of the parameter into a request bean, submits the request through the shared
 * UI framework controller, and then acts on the forward name that comes back. Several plain Java
 * flags adjust each request; the checks read them and reset them when the check finishes without a
 * veto. The controller is reached only when both this component and its BCategoryParameterConfig
 * parent have checkNeeded set.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.BAbstractResourceLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.ResourceLimitsFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.text.commands.WordWrap;

/**
 * BCategoryDetailsConfig is a BComponent class and contains details of the category
 */
public class BCategoryDetailsConfig extends BComponent {

    // Encoded string table, decoded once when the class is loaded
    private static final String[] STRINGS = {
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))};

    /**
     * String property holding the category's displayed name; checkAdd compares it
     * case-insensitively against lexicon category names and copies it into every request bean.
     */
    public static final Property categoryName = newProperty(0, "", null);

    /**
     * String property for free text about the category; nothing in this class reads it beyond the
     * accessors.
     */
    public static final Property description = newProperty(0, "", null);

    /**
     * Facets property whose boolean entries describe the category's reference rules; checkAdd
     * reads two of them, each defaulting to false when absent.
     */
    public static final Property categoryFacets = newProperty(0, BUtilityClass.getFacets(decode(prepare(""))), null);

    public String getCategoryName() {
        return getString(categoryName);
    }

    /**
     * @param v String value to be set
     */
    public void setCategoryName(String v) {
        setString(categoryName, v, null);
    }

    public String getDescription() {
        return getString(description);
    }

    /**
     * @param v String value to be set
     */
    public void setDescription(String v) {
        setString(description, v, null);
    }

    public BFacets getCategoryFacets() {
        return (BFacets) get(categoryFacets);
    }

    /**
     * @param v BFacets value to be set
     */
    public void setCategoryFacets(BFacets v) {
        set(categoryFacets, v, null);
    }

    //Type
    public Type getType() {
        return TYPE;
    }

    /**
     * Registers this class with the Niagara type system; getType returns it so instances report
     * this type.
     */
    public static final Type TYPE = Sys.loadType(BCategoryDetailsConfig.class);

    /**
     * Runs before a child is added and vetoes the add by throwing; the add goes ahead only if this
     * returns normally. Which path runs depends on whether value already has a parent, on the
     * context, and on the checkNeeded flags.
     */
    public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx) {
        // The parent must be null or a BCategoryParameterConfig; it is fetched up front so the
        // later flag test can use it.
        BCategoryParameterConfig categoryParameterConfig = (BCategoryParameterConfig) getParent();
        // value must be a BComponent here. One that already has a parent takes its own path: a
        // single controller request, and then a return that skips every other check.
        if (((BComponent) value).getParent() != null) {
            // Rejects the case where the existing parent's name matches this category's name,
            // ignoring case.
            if (((BComponent) value).getParent().getName().equalsIgnoreCase(getName())) {
                BUtilityClass utilityClass = new BUtilityClass();
                throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), utilityClass.getTextFromLexicon(STRINGS[25]));
            }
            // On this path value must be a BParamDetailsConfig. A copy, named with the unescaped
            // slot name, goes into the request bean because the original stays under its current
            // parent.
            IUIFwRequest request = controller.createRequest(sessionId, STRINGS[3]);
            BParamDetailsConfig oldParamDetailsConfig = (BParamDetailsConfig) value;
            BCategoryDetailsConfig categoryDetailsConfig = (BCategoryDetailsConfig) request.getBean(STRINGS[38]);
            BParamDetailsConfig paramDetailsConfig = (BParamDetailsConfig) oldParamDetailsConfig.newCopy();
            paramDetailsConfig.setOriginalParamName(SlotPath.unescape(name));
            paramDetailsConfig.setParameterName(SlotPath.unescape(name));
            // No flags are cleared on this bean; it relies on the defaults from initFields, where
            // checkNeeded is false.
            categoryDetailsConfig.add(STRINGS[52], paramDetailsConfig);
            categoryDetailsConfig.setCategoryName(getCategoryName());
            // Two forward names share one lexicon message and a third uses a fixed string; any
            // other forward accepts by returning without calling super.checkAdd.
            UIFwResponse response = (UIFwResponse) controller.submitRequest(request);
            if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[10])) {
                throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), STRINGS[34]);
            } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[20]) || response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[29])) {
                BUtilityClass utilityClass = new BUtilityClass();
                throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), utilityClass.getTextFromLexicon((STRINGS[49])));
            } else {
                return;
            }
        } else if (!(cx instanceof BasicContext) || cx == null || cx.equals(Context.commit) || cx.equals(Context.copying) || cx.equals(Context.decoding)) {
            return;
        }
        // The facet and count rules apply only to parameter children; other values go straight to
        // the flag-gated block, which rejects them when both checkNeeded flags are set.
        if (value instanceof BParamDetailsConfig) {

            boolean isCategoryRequiresRef = getCategoryFacets().getb(STRINGS[33], false);
            boolean isCategorySelRefAssociated = getCategoryFacets().getb(STRINGS[24], false);

            BParamDetailsConfig paramDetailsConfig = (BParamDetailsConfig) value;
            boolean isParamSelRefAssociated = paramDetailsConfig.getParamFacets().getb(STRINGS[24], false);
            boolean isParamDoesNotrequireRef = paramDetailsConfig.getParamFacets().getb(STRINGS[33], false);
            BUtilityClass utilityClass = new BUtilityClass();
            // Every facet and count rejection in this block uses this one lexicon message.
            String categoryParamRefMsg = utilityClass.getTextFromLexicon(STRINGS[46]);
            // If the category has this flag set, the parameter must also have it set; a category
            // without the flag accepts either value.
            if (isCategoryRequiresRef) {
                if (!isParamDoesNotrequireRef) {
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), categoryParamRefMsg);
                }
            }

            String discoveryCategory = utilityClass.getTextFromLexicon(STRINGS[39]);
            String inputsCategory = utilityClass.getTextFromLexicon(STRINGS[50]);
            String outputsCategory = utilityClass.getTextFromLexicon(STRINGS[7]);

            // Together with the matching test further down, this forces the parameter's
            // association flag to equal the category's: a true category needs a true parameter,
            // and a false category needs a false one.
            if (isCategorySelRefAssociated) {
                if (!isParamSelRefAssociated) {
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), categoryParamRefMsg);
                }
            }
            // Counts only the existing parameter children. The value being added is not yet among
            // them, so a count of N means the new child would be number N+1.
            BParamDetailsConfig[] children = (BParamDetailsConfig[]) getChildren(BParamDetailsConfig.class);

            // Each named category rejects an add only when its child count equals the given
            // number: discovery at 1, inputs at 2, outputs at 3.
            if(getCategoryName().equalsIgnoreCase(discoveryCategory)){
                if(children.length == 1){
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), categoryParamRefMsg);
                }
            }
            if(getCategoryName().equalsIgnoreCase(inputsCategory)){
                if(children.length == 2){
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), categoryParamRefMsg);
                }
            }
            if(getCategoryName().equalsIgnoreCase(outputsCategory)){
                if(children.length == 3){
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), categoryParamRefMsg);
                }
            }
            // Second half of the flag match: a parameter with the association flag cannot join a
            // category that lacks it.
            if(!isCategorySelRefAssociated){
                if(isParamSelRefAssociated){
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), categoryParamRefMsg);
                }
            }

        }

        // The controller block runs only when this component and its parent both have checkNeeded
        // set; if either flag is clear, the add passes without calling super.checkAdd.
        if (isCheckNeeded()) {
            if (categoryParameterConfig != null && categoryParameterConfig.isCheckNeeded()) {
                // Non-parameter values are refused outright here.
                if (!(value instanceof BParamDetailsConfig)) {
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), STRINGS[6]);
                }
                BParamDetailsConfig oldParamDetailsConfig = (BParamDetailsConfig) value;
                // request is the main validation request. request1, built below, is submitted
                // first, and its answer only picks a background task.
                IUIFwRequest request = controller.createRequest(sessionId, STRINGS[32]);
                BCategoryDetailsConfig categoryDetailsConfig = (BCategoryDetailsConfig) request.getBean(STRINGS[38]);

                // The copy carries the unescaped slot name as both its original and current name,
                // plus the move-down flag when that is set.
                BParamDetailsConfig paramDetailsConfig = (BParamDetailsConfig) oldParamDetailsConfig.newCopy();
                paramDetailsConfig.setOriginalParamName(SlotPath.unescape(name));
                paramDetailsConfig.setParameterName(SlotPath.unescape(name));
                if (oldParamDetailsConfig.isMoveDown()) {
                    paramDetailsConfig.setMoveDown(true);
                }
                categoryDetailsConfig.setCategoryName(getCategoryName());
                // Per-call options are copied into the bean. contextMenu marks an add made without
                // validationNeeded, and the other two options are forwarded only when set.
                if (!validationNeeded) {
                    categoryDetailsConfig.setContextMenu(true);
                }
                if (isRemoveChkOnHSNotNeeded()) {
                    categoryDetailsConfig.setRemoveChkOnHSNotNeeded(true);
                }
                if (getAdjaceentCategoryName() != null && !getAdjaceentCategoryName().equalsIgnoreCase("")) {
                    categoryDetailsConfig.setAdjaceentCategoryName(getAdjaceentCategoryName());
                }
                // Clearing both flags on the bean keeps its own checkAdd, which the add below
                // triggers, out of the controller block.
                categoryDetailsConfig.setValidationNeeded(false);
                categoryDetailsConfig.setCheckNeeded(false);
                categoryDetailsConfig.add(STRINGS[52], paramDetailsConfig);


                IUIFwRequest request1 = controller.createRequest(sessionId, STRINGS[41]);
                // request1 receives, as a bean, the same value used to create the main request. It
                // gets its own copy because paramDetailsConfig is already parented under the first
                // bean.
                request1.addBean(STRINGS[1], STRINGS[32]);

                BCategoryDetailsConfig categoryDetailsConfig1 = (BCategoryDetailsConfig) request1.getBean(STRINGS[38]);
                categoryDetailsConfig1.setCategoryName(getCategoryName());
                categoryDetailsConfig1.setValidationNeeded(false);
                categoryDetailsConfig1.setCheckNeeded(false);
                categoryDetailsConfig1.add(STRINGS[52], paramDetailsConfig.newCopy());

                UIFwResponse response = null;

                // Resource limits come from the model selected in the session's general settings.
                // They are computed even when request1 is skipped, and only the resource-limit
                // tasks receive them.
                BAbstractResourceLimits limits = ResourceLimitsFactory.getResourceLimit((BEnumWallModuleModel) ((BSBusWallModule) controller.getSession(sessionId).getBean(STRINGS[22])).getKFConfiguration().getGeneralSettingsConfig().getModelSelected());

                // With removeChkOnHSNotNeeded set, request1 and all background tasks are skipped.
                if (!isRemoveChkOnHSNotNeeded()) {
                    response = (UIFwResponse) controller.submitRequest(request1);
                    if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[37])) {
                        // At most one task starts, chosen by request1's forward name, and an
                        // unmatched forward starts none. Each task runs on its own new thread and
                        // is not joined, so it may still be running after this method returns or
                        // throws.
                        ResourceLimitCheckTask resourceLimitCheckTask = new ResourceLimitCheckTask(this, limits);
                        Thread t3 = new Thread(resourceLimitCheckTask);
                        t3.start();
                    } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[11])) {
                        ValidationTask task = new ValidationTask(this);
                        Thread t1 = new Thread(task);
                        t1.start();
                    } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[16])) {

                        ContextMenuTask task = new ContextMenuTask(this);
                        Thread t2 = new Thread(task);
                        t2.start();
                    } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[2])) {

                        RemoveCheckTask task = new RemoveCheckTask(this);
                        Thread t3 = new Thread(task);
                        t3.start();

                    } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[28])) {

                        AdjacentCategoryTask task = new AdjacentCategoryTask(this);
                        Thread t4 = new Thread(task);
                        t4.start();
                    } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[0])) {
                        ResourceLimitRemoveTask resourceLimitRemoveTask = new ResourceLimitRemoveTask(this, limits);
                        Thread t5 = new Thread(resourceLimitRemoveTask);
                        t5.start();
                    } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[15])) {
                        ResourceLimitUpdateTask resourceLimitUpdateTask = new ResourceLimitUpdateTask(this, limits);
                        Thread t6 = new Thread(resourceLimitUpdateTask);
                        t6.start();
                    } else if(response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[45])){
                        ResourceLimitDeleteTask resourceLimitDeleteTask = new ResourceLimitDeleteTask(this, limits);
                        Thread t7 = new Thread(resourceLimitDeleteTask);
                        t7.start();
                    }
                }
                // The main request decides whether the add is allowed. Each listed forward name
                // throws to veto it, and any other name falls through to the acceptance steps.
                response = (UIFwResponse) controller.submitRequest(request);

                if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[10])) {
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), STRINGS[34]);
                } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[20])) {
                    // This message is formatted with the copy's unescaped parameter name.
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), BUtilityClass.lx.getText(STRINGS[14], new Object[]{paramDetailsConfig.getParameterName()}));
                } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[9])) {
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), STRINGS[42]);
                } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[29])) {
                    BUtilityClass utilityClass = new BUtilityClass();
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), utilityClass.getTextFromLexicon(STRINGS[29]));
                } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[26])) {
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), STRINGS[51]);
                } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[35])) {
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), STRINGS[17]);
                } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[5])) {
                    // These two forwards return a category name in a response bean, which is
                    // placed between two fixed strings in the message.
                    String categoryName = (String) response.getBean(STRINGS[43]);
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), STRINGS[30] + categoryName + STRINGS[13]);
                } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[21])) {
                    String categoryName = (String) response.getBean(STRINGS[18]);
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), STRINGS[31] + categoryName + STRINGS[13]);
                }else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[19])) {
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), BUtilityClass.lx.getText(STRINGS[44]));
                }
                else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[36])) {
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), BUtilityClass.lx.getText(STRINGS[4]));
                }
                else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[27])) {
                    throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), BUtilityClass.lx.getText(STRINGS[12]));
                }
                else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[8])) {
                    // With suppressErrorDialog set, the message is shown in a dialog and the
                    // exception carries an empty message. The flag is cleared first, so only this
                    // one add uses the dialog.
                    if (isSuppressErrorDialog()) {
                        setSuppressErrorDialog(false);
                        BDialog.error(null, STRINGS[40], BUtilityClass.lx.getText(STRINGS[23]));
                        throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), "");
                    } else {
                        throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), BUtilityClass.lx.getText(STRINGS[23]));
                    }
                } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[48])) {
                    // This forward sets checkNeeded on both the parent and this component, then
                    // continues to acceptance; the parent cannot be null here because of the
                    // earlier test.
                    categoryParameterConfig.setCheckNeeded(true);
                    setCheckNeeded(true);
                }
                // Reached only when no veto was thrown. The per-call options return to their
                // defaults so the next add starts from them, while paramAssociationCheckNeed is
                // left unchanged.
                setValidationNeeded(false);
                setRemoveChkOnHSNotNeeded(false);
                setAdjaceentCategoryName(null);
                // super.checkAdd runs only on this path; every earlier return skips it.
                super.checkAdd(name, value, flags, facets, cx);
            }
        }
    }

    /**
     * Vetoes removal of a parameter child. super runs first, so its own checks can refuse the
     * removal before any controller request is made.
     */
    public void checkRemove(Property property, Context context) {
        super.checkRemove(property, context);
        // Uses the same context filter as checkAdd, so null, commit, copying, decoding and
        // non-BasicContext removals pass unchecked.
        if (!(context instanceof BasicContext) || context == null || context.equals(Context.commit) || context.equals(Context.copying) || context.equals(Context.decoding)) {
            return;
        }
        BCategoryParameterConfig categoryParameterConfig = (BCategoryParameterConfig) getParent();
        if (isCheckNeeded()) {
            if (categoryParameterConfig != null && categoryParameterConfig.isCheckNeeded()) {
                // The removed slot must hold a BParamDetailsConfig. Its copy takes the unescaped
                // slot name rather than the value's parameterName.
                BParamDetailsConfig paramDetailsConfig = (BParamDetailsConfig) get(property);
                IUIFwRequest request = controller.createRequest(sessionId, STRINGS[57]);
                BCategoryDetailsConfig categoryDetailsConfig = (BCategoryDetailsConfig) request.getBean(STRINGS[38]);

                BParamDetailsConfig paramDetailsConfigNew = null;
                paramDetailsConfigNew = new BParamDetailsConfig();
                paramDetailsConfigNew = (BParamDetailsConfig) paramDetailsConfig.newCopy();
                paramDetailsConfigNew.setOriginalParamName(SlotPath.unescape(paramDetailsConfig.getName()));
                paramDetailsConfigNew.setParameterName(SlotPath.unescape(paramDetailsConfig.getName()));
                categoryDetailsConfig.setCategoryName(getCategoryName());
                // Clearing checkNeeded on the bean keeps the add below from entering checkAdd's
                // controller block.
                categoryDetailsConfig.setCheckNeeded(false);
                if(removeChkOnHSNotNeeded){
                    categoryDetailsConfig.setRemoveChkOnHSNotNeeded(true);
                }
                // paramAssociationCheckNeed is always written to the bean, unlike
                // removeChkOnHSNotNeeded, which is forwarded only when true.
                if(paramAssociationCheckNeed){
                    categoryDetailsConfig.setParamAssociationCheckNeed(true);
                }else{
                    categoryDetailsConfig.setParamAssociationCheckNeed(false);
                }
                categoryDetailsConfig.add(STRINGS[54], paramDetailsConfigNew);

                UIFwResponse response = null;
                response = (UIFwResponse) controller.submitRequest(request);
                // This forward returns a list in a response bean. Its entries are joined with a
                // separator between them but not after the last, so three entries give a, sep, b,
                // sep, c. The joined text sits on its own line between two lexicon messages.
                if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[53])) {
                    ArrayList categoryParamArrarList = (ArrayList) response.getBean(STRINGS[56]);
                    StringBuffer paramCategorySB = new StringBuffer();
                    for (int count = 0; count < categoryParamArrarList.size(); count++) {
                        paramCategorySB.append(categoryParamArrarList.get(count).toString());
                        if (categoryParamArrarList.size() > count + 1) {
                            paramCategorySB.append(STRINGS[62]);
                        }
                    }
                    BUtilityClass utilityClass = new BUtilityClass();
                    String errorMsg1 = utilityClass.getTextFromLexicon(STRINGS[55]);
                    String errorMsg2 = utilityClass.getTextFromLexicon(STRINGS[61]);
                    String errorMsg = errorMsg1 + "\n" + paramCategorySB + "\n" + errorMsg2;
                    // With validationNeeded set, the message goes to a dialog and the exception is
                    // empty; the flag is cleared first, so the dialog appears once.
                    if (validationNeeded) {
                        setValidationNeeded(false);
                        BDialog.error(null, STRINGS[63], errorMsg);
                        throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), "");
                    } else {
                        throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), errorMsg);
                    }
                } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[58])) {

                    // Here the lexicon text takes two arguments, the removed parameter's name and
                    // the name returned in the response, and it is wrapped at 60 columns.
                    String paramName = (String) response.getBean(STRINGS[59]);
                    String errorMsgKey=STRINGS[60];
                    String errorMsg = WordWrap.wrap(BUtilityClass.lx.getText(errorMsgKey, new String[]{paramDetailsConfigNew.getParameterName(), paramName}),60);

                    if (validationNeeded) {
                        setValidationNeeded(false);
                        BDialog.error(null, STRINGS[63], errorMsg);
                        throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), "");
                    } else {
                        throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), errorMsg);
                    }
                } else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[48])) {
                    categoryParameterConfig.setCheckNeeded(true);
                    setCheckNeeded(true);
                }
                // Resets after a removal that was not vetoed. paramAssociationCheckNeed goes back
                // to true, its default from initFields, whereas checkAdd leaves it alone.
                setValidationNeeded(false);
                setRemoveChkOnHSNotNeeded(false);
                setParamAssociationCheckNeed(true);
            }
        }
    }

    /**
     * Shows the slot name with SlotPath escapes undone; returns null when the component has no nav
     * name.
     */
    public String getNavDisplayName(Context context) {
        if (getNavName() == null) {
            return null;
        } else {
            return SlotPath.unescape(getNavName());
        }

    }

    /**
     * Controller and session used by every request. initFields copies them from
     * BSBusConfigDialog's static fields, so later reassignment of those fields does not reach an
     * existing instance.
     */
    UIFwController controller;
    String sessionId;

    /**
     * Together with the parent's own flag, this gates the controller blocks of both checks. It
     * starts false; it and the flags below are plain fields, not slots.
     */
    boolean checkNeeded;

    /**
     * @return the checkNeeded
     */
    public boolean isCheckNeeded() {
        return checkNeeded;
    }

    /**
     * @param checkNeeded the checkNeeded to set
     */
    public void setCheckNeeded(boolean checkNeeded) {
        this.checkNeeded = checkNeeded;
    }

    /**
     * Stored and returned only; nothing in this class reads it.
     */
    String originalCategoryName;

    /**
     * @return the originalCategoryName
     */
    public String getOriginalCategoryName() {
        return originalCategoryName;
    }

    /**
     * @param originalCategoryName the originalCategoryName to set
     */
    public void setOriginalCategoryName(String originalCategoryName) {
        this.originalCategoryName = originalCategoryName;
    }

    /**
     * In checkAdd, a false value marks the request bean as a context-menu add; in checkRemove, a
     * true value sends the error to a dialog. Both checks clear it when they finish.
     */
    boolean validationNeeded;

    /**
     * @return the validationNeeded
     */
    public boolean isValidationNeeded() {
        return validationNeeded;
    }

    /**
     * @param validationNeeded the validationNeeded to set
     */
    public void setValidationNeeded(boolean validationNeeded) {
        this.validationNeeded = validationNeeded;
    }

    /**
     * checkAdd sets this on request beans; this class never reads its own value.
     */
    boolean contextMenu;

    /**
     * @return the contextMenu
     */
    public boolean isContextMenu() {
        return contextMenu;
    }

    /**
     * @param contextMenu the contextMenu to set
     */
    public void setContextMenu(boolean contextMenu) {
        this.contextMenu = contextMenu;
    }

    /**
     * When set on the checking component, checkAdd skips request1 and its tasks. Both checks
     * forward it to their request bean and reset it afterwards.
     */
    boolean removeChkOnHSNotNeeded;

    /**
     * @return the removeChkOnHSNotNeeded
     */
    public boolean isRemoveChkOnHSNotNeeded() {
        return removeChkOnHSNotNeeded;
    }

    /**
     * @param removeChkOnHSNotNeeded the removeChkOnHSNotNeeded to set
     */
    public void setRemoveChkOnHSNotNeeded(boolean removeChkOnHSNotNeeded) {
        this.removeChkOnHSNotNeeded = removeChkOnHSNotNeeded;
    }

    /**
     * Forwarded to the add request bean only when neither null nor empty, and reset to null after
     * an accepted add.
     */
    String adjaceentCategoryName;

    /**
     * @return the adjaceentCategoryName
     */
    public String getAdjaceentCategoryName() {
        return adjaceentCategoryName;
    }

    /**
     * @param adjaceentCategoryName the adjaceentCategoryName to set
     */
    public void setAdjaceentCategoryName(String adjaceentCategoryName) {
        this.adjaceentCategoryName = adjaceentCategoryName;
    }

    /**
     * Starts true; checkRemove copies it to its request bean and restores it to true after a
     * removal that is not vetoed.
     */
    private boolean paramAssociationCheckNeed;

    /**
     * @return the paramAssociationCheckNeed
     */
    public boolean isParamAssociationCheckNeed() {
        return paramAssociationCheckNeed;
    }

    /**
     * @param paramAssociationCheckNeed the paramAssociationCheckNeed to set
     */
    public void setParamAssociationCheckNeed(boolean paramAssociationCheckNeed) {
        this.paramAssociationCheckNeed = paramAssociationCheckNeed;
    }

    /**
     * Read only by checkAdd, for one forward name: when true, that error is shown in a dialog once
     * and the flag clears itself.
     */
    private boolean suppressErrorDialog;

    /**
     * @return the suppressErrorDialog
     */
    public boolean isSuppressErrorDialog() {
        return suppressErrorDialog;
    }

    /**
     * @param suppressErrorDialog the suppressErrorDialog to set
     */
    public void setSuppressErrorDialog(boolean suppressErrorDialog) {
        this.suppressErrorDialog = suppressErrorDialog;
    }

    /**
     * Called from the constructor, so every constructed instance starts with these defaults and
     * the current dialog controller and session.
     */
    private final void initFields(){
        checkNeeded = false;
        validationNeeded = false;
        contextMenu = false;
        removeChkOnHSNotNeeded = false;
        sessionId = BSBusConfigDialog.sessionId;
        controller = BSBusConfigDialog.uiController;
        paramAssociationCheckNeed = true;
    }

    public BCategoryDetailsConfig() {
        initFields();
    }

    // Single-character entries carry an extra mask on their only character
    private static char[] prepare(String s) {
        // toCharArray yields a fresh array, so the in-place masking here and in decode never
        // touches the source string.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xe;
        }
        return chars;
    }

    // XORs each character with a repeating five-value key
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters, so index 5 uses the same key as index 0, and
            // index 7 the same as index 2.
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
