/*
 * A Baja component that can veto the removal of one of its child properties. While checkNeeded is
 * true, checkRemove builds a request through the UI framework controller and session id copied
 * from BSBusConfigDialog at construction. It adds a copy of the child category config to a bean
 * taken from that request and submits it. If the response forwards to one particular
 * configuration, the returned names are joined into a message and removal is refused by throwing.
 * Otherwise the normal Baja removal check runs.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;

import java.util.ArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;

public class BCategoryParameterConfig extends BComponent {
    /**
     * Set to true by initFields; when false, checkRemove does nothing and does not call the
     * superclass check either.
     */
    boolean checkNeeded;
    /**
     * Chooses how a refused removal is reported; it is cleared after one dialog, so only the first
     * refusal shows a dialog.
     */
    boolean validationNeeded;
    String sessionId;
    BSBusConfigDialog objDialog;
    UIFwController controller;
    /**
     * Decoded once at class load through decryptChars and then decryptString; checkRemove reads
     * its entries by index.
     */
    private static final String[] strings = {decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars(""))};

    public void checkRemove(Property p, Context c) {
        if (isCheckNeeded()) {
            IUIFwRequest policyReq = this.controller.createRequest(this.sessionId, strings[5]);
            // The bean from the request has its own checkNeeded cleared before the copy is added
            // to it.
            BCategoryParameterConfig mapPolicyBean = (BCategoryParameterConfig)policyReq.getBean(strings[7]);
            // Throws ClassCastException if the child being removed is not a
            // BCategoryDetailsConfig.
            BCategoryDetailsConfig config = (BCategoryDetailsConfig)get(p);
            config.setCategoryName(p.getName());
            mapPolicyBean.setCheckNeeded(false);
            // A copy is added rather than the child itself, after its category name is set to the
            // slot name.
            mapPolicyBean.add(strings[4], config.newCopy());
            UIFwResponse policyResponse = (UIFwResponse)this.controller.submitRequest(policyReq);
            if (policyResponse.getForwardCfg().getName().equalsIgnoreCase(strings[2])) {
                ArrayList unmappedCompNames = (ArrayList)policyResponse.getBean(strings[0]);
                StringBuffer components = new StringBuffer();
                // Joins the names with the separator only between entries: names A, B and C give
                // A, separator, B, separator, C, with nothing trailing.
                for (int i = 0; i < unmappedCompNames.size(); i++)
                {
                    components.append(unmappedCompNames.get(i).toString());
                    if (unmappedCompNames.size() > i + 1) {
                        components.append(strings[3]);
                    }
                }
                String textMessage = new BUtilityClass().getTextFromLexicon(strings[6]);
                String textTitle = new BUtilityClass().getTextFromLexicon(strings[8]);
                // With validationNeeded set, the message is shown in an error dialog and the
                // exception carries an empty text. Otherwise the exception itself carries the full
                // message.
                if (this.validationNeeded)
                {
                    setValidationNeeded(false);
                    BDialog.error(null, strings[1], textMessage + '\n' + components + '\n' + textTitle);
                    throw new LocalizableRuntimeException(getType().getModule().getModuleName(), "");
                }
                throw new LocalizableRuntimeException(getType().getModule().getModuleName(), textMessage + '\n' + components + '\n' + textTitle);
            }

            super.checkRemove(p, c);
        }
    }

    public boolean isCheckNeeded()
    {
        return this.checkNeeded;
    }

    public void setCheckNeeded(boolean checkNeeded)
    {
        this.checkNeeded = checkNeeded;
    }

    public BSBusConfigDialog getObjDialog()
    {
        return this.objDialog;
    }

    public void setObjDialog(BSBusConfigDialog objDialog)
    {
        this.objDialog = objDialog;
    }

    public boolean isValidationNeeded()
    {
        return this.validationNeeded;
    }

    public void setValidationNeeded(boolean validationNeeded)
    {
        this.validationNeeded = validationNeeded;
    }

    /**
     * Resolves the class once, caches it in beanClass, and registers TYPE through Sys.loadType.
     */
    static
    {
        Class class0;
        if ((class0 = BCategoryParameterConfig.beanClass) == null) {
            class0 = loadClass(decryptString(decryptChars("")), false);
            BCategoryParameterConfig.beanClass = class0;
        }
        TYPE = Sys.loadType(class0);

    }

    public BCategoryParameterConfig()
    {
        initFields();
    }

    public Type getType() { return TYPE; }
    public static final Type TYPE;
    /**
     * With keepClass false, the component type of the named class is returned.
     * ClassNotFoundException becomes NoClassDefFoundError, because a static initializer cannot
     * throw a checked exception.
     */
    static Class loadClass(String className, boolean keepClass) { Class<?> c; try { c = Class.forName(className);
            if (!keepClass) c = c.getComponentType();
            return c; }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }  static Class beanClass;

    // First step of decoding the XOR-encoded string constants.
    private static char[] decryptChars(String str) {
        char[] chs = str.toCharArray();
        // A one-character input gets an extra XOR with 0x78 before the positional step.
        if (chs.length == 1) {
            chs[0] = (char)(chs[0] ^ 0x78);
        }
        return chs;
    }

    // Second step of decoding: XOR each character with a key chosen by its position.
    private static String decryptString(char[] chs) {
        // The key repeats every five positions: index 7 gives 7 % 5 = 2, so that character is
        // XORed with 0x1B.
        for (int n = 0; n < chs.length; n++) {
            char c2 = chs[n];
            switch (n % 5) { case 0: c2 = (char)(c2 ^ 0x21); break;
                case 1: c2 = (char)(c2 ^ 0x17); break;
                case 2: c2 = (char)(c2 ^ 0x1B); break;
                case 3: c2 = (char)(c2 ^ 0x24); break;
                default: c2 = (char)(c2 ^ 0x78); break; }
            chs[n] = c2; }
        return new String(chs).intern();   }

    /**
     * Session id and controller are read from BSBusConfigDialog static fields when the instance is
     * built, so the instance keeps whatever values those fields held then.
     */
    private final void initFields() {this.checkNeeded = true; this.validationNeeded = false; this.sessionId = BSBusConfigDialog.sessionId; this.controller = BSBusConfigDialog.uiController; }
}
