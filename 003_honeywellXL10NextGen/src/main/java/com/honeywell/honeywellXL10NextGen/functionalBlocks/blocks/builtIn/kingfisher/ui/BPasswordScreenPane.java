/*
 * Drives a settings pane for a wall module's password protection: an enable checkbox, a label
 * field of up to 8 characters, a 4-digit password field and a simulated segment display. The
 * constructor captures the dialog's shared controller and session id. makeStaticReferences then
 * looks up and configures the child widgets, fills them from the session's password config and
 * subscribes listeners. load and unload refresh or submit the settings depending on the selected
 * model's ordinal, and save submits a fresh default config for ordinals 9 and 10. The widget-based
 * methods need makeStaticReferences to have run first.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPasswordConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BIntegerTextField;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;


public class BPasswordScreenPane extends BKFPaneBase{
    /**
     * Niagara type of this pane, loaded once in the static initializer below.
     */
    public static final Type TYPE;

    private BLabel titleLabel;
    private BLabel backgroundLabel;
    BStringTextField labelField;

    /**
     * Holds the password as digits only, limited to 0 through 9999 by the checks set in
     * makeStaticReferences.
     */
    private BIntegerTextField passwordField;
    private BCheckBox enableCheckBox;

    private UIFwController controller;
    private String sessionId;
    private BPasswordConfig passwordConfig;
    private BDisplaySegments displaySegments;
    private BBorderPane contentPane;
    private BWidget displayWidget;
    private BLabel warningLabel;
    /**
     * Localized warning shown when the selected model is not one of the ordinals handled in load;
     * set in initialize.
     */
    private String warningText;

    /**
     * These three names are assigned only in initialize and select the request action and the
     * beans read from the session and the request.
     */
    private String configBeanName;
    private String moduleBeanName;
    private String requestAction;
	
    /**
     * Caches the class used for TYPE so the static initializer calls findClass only when this is
     * still null.
     */
    static Class paneClass;
   
    /**
     * Decoded once at class initialization; entries are used by index as widget names, bean names,
     * request actions, response forward names and lexicon keys, so reordering them changes which
     * widget or bean each call reaches.
     */
    private static final String[] encodedStrings = new String[] {
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars(""))};

    static {
        Class typeClass = paneClass;
        if (typeClass == null) {
            // With exact false, findClass returns the component type of the class it loads.
            typeClass = findClass(decryptString(decryptChars("")), false);
            paneClass = typeClass;
        }
        // Sys.loadType registers the class as this pane's Niagara type; getType returns the
        // result.
        TYPE = Sys.loadType(typeClass);
    }
    
    // Only single-character strings get their first character masked.
    private static char[] decryptChars(String s){ char c[]= s.toCharArray(); if(c.length < 2) c[0] ^= 0x34; return c; }

	
    /**
     * Restores a string by XORing each character with a key that cycles through five values by
     * position (i % 5). The result is interned so that equal strings share one instance.
     */
    private static String decryptString(char[] c) {
        int i = 0;
    	do {
            char b;
            switch(i % 5) {   
                case 0:  b=83;   break;
                case 1:  b=5;    break;
                case 2:  b=125;  break;
                case 3:  b=36;   break;
                default: b=52;   
            }
            c[i] ^= b;
            i++;
        } while (i < c.length);
        return (new String(c)).intern();
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so a failed lookup
     * aborts class initialization rather than leaving TYPE unset.
     */
    static Class findClass(String s, boolean exact) { try { Class c = Class.forName(s); if (!exact) { c = c.getComponentType(); } return c; } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
	
	public Type getType() { return TYPE; } 
    
	
    /**
     * Each lookup casts the named child to a concrete widget type, so a renamed or retyped child
     * fails here with a ClassCastException. The constructor must already have set controller,
     * sessionId and warningText.
     */
    public void makeStaticReferences(BWidget bwidget)
    {
        titleLabel = (BLabel)bwidget.get(encodedStrings[1]);
        titleLabel.setFont(BFont.make(encodedStrings[0]));
        titleLabel.setHalign(BHalign.left);
        backgroundLabel = (BLabel)bwidget.get(encodedStrings[8]);
        backgroundLabel.setBackground(BBrush.makeSolid(BColor.black));
        
        labelField = (BStringTextField) bwidget.get(encodedStrings[5]);
        char[] c = new char[]{};
        // Adds to the field's existing invalid start characters rather than replacing them. The
        // empty array lifts every unallowable-character restriction.
        labelField.setInvalidStartTextChars(labelField.getInvalidStartTextChars() + encodedStrings[11]);
        labelField.setUnAllowableCharacters(c);

        // The label is limited to 8 characters, and the start-letter and default checks are turned
        // off so any allowed text passes.
        labelField.setMaximumLength(8);
        labelField.setStartLetterCheck(false);
        labelField.enableDefaultCheck(false);

        passwordField = (BIntegerTextField) bwidget.get(encodedStrings[4]);
        passwordField.setMaximumLength(4);
        
        // Accepts 0 to 9999, which matches the 4-character limit. Empty text is allowed so the
        // field can be cleared when protection is off.
        passwordField.setLimitCheck(0, 9999, encodedStrings[4]);
        passwordField.setbImplicitCheck(true);
        passwordField.allowEmptyText(true);

        //Create checkBox and labels
        enableCheckBox = (BCheckBox)bwidget.get(encodedStrings[7]);

        //Warning label
        warningLabel = (BLabel)bwidget.get(encodedStrings[3]);
        warningLabel.setFont(BFont.make(encodedStrings[6], 12, 1));
        warningLabel.setForeground(BBrush.makeSolid(BColor.red));
        warningLabel.setHalign(BHalign.left);
        warningLabel.setText(warningText);
        
        contentPane = (BBorderPane) bwidget.get(encodedStrings[10]);
        contentPane.setBorder(BBorder.none);
        // Builds a new segment display, places its widget in the content pane and blanks every
        // segment until load or refreshPasswordState writes a label and value.
        displaySegments = new BDisplaySegments();
        displayWidget = displaySegments.init();
        contentPane.setContent(displayWidget);
        //refresh display segments.
        displaySegments.hideAllSegments();
        ((BLabel)bwidget.get(encodedStrings[9])).setBackground(BBrush.makeSolid(BColor.black));
        
        // Index 2 is the same name initialize stores in moduleBeanName.
        passwordConfig = ((BSBusWallModule) this.controller.getSession(sessionId)
                    .getBean(encodedStrings[2])).getKFConfiguration().getPasswordConfig();
        // The fields are filled only when protection is enabled.
        if(passwordConfig.getEnablePwdProtection()){
            enableCheckBox.setSelected(true);
            labelField.setText(passwordConfig.getPwdLabel());
            // The float is truncated to an int, then clamped and written back to the config. For
            // example, -5 becomes 0, 12345 becomes 9999 and 42 shows as "0042".
            int iDecimal = (int)passwordConfig.getPassword();
            if (iDecimal<0)
            {
                iDecimal = 0;
                passwordConfig.setPassword(iDecimal);
            }
            else if (iDecimal>9999)
            {
                iDecimal = 9999;
                passwordConfig.setPassword(iDecimal);
            }

             passwordField.setText(formatPassword(String.valueOf(iDecimal)));
        }
        //listeners
        subscribeListeners();
    }
    
    /**
     * we just refresh the password state.
     */
    private final void refreshPasswordState(){
        // passwordConfig is null until makeStaticReferences or load has read it, and then nothing
        // is refreshed.
        if(null != passwordConfig){
            enableCheckBox.setEnabled(true);
            if(passwordConfig.getEnablePwdProtection()){
                enableCheckBox.setSelected(true);
                labelField.setText(passwordConfig.getPwdLabel());
                passwordField.setText(formatPassword(String.valueOf((int)passwordConfig.getPassword())));

                // needReset is false so the text just written survives while the fields become
                // editable.
                paneElemEditable(true,false);
                
                //displaySegments
                try
    			{
                    // The segment display mirrors the label and padded password. Any failure is
                    // logged at trace level and ignored, so the widgets stay updated even if the
                    // display is not.
                    displaySegments.showLabelInAlphaNumSegments(passwordConfig.getPwdLabel());
                    displaySegments.showValueInMiddlePosition(formatPassword(String.valueOf((int)(passwordConfig.getPassword()))));
        		}
    			catch(Exception exception)
    			{
                    BUtilityClass.LOG.trace(exception.getMessage(), exception);

    			}

            }else{
                // With protection off, both fields are emptied and made read-only and the segments
                // are blanked.
                paneElemEditable(false,true);
                enableCheckBox.setSelected(false);

                //displaySegments
                try
    			{
                    displaySegments.showLabelInAlphaNumSegments("");
                    displaySegments.showValueInMiddlePosition("");
        		}
    			catch(Exception exception)
    			{
                    BUtilityClass.LOG.trace(exception.getMessage(), exception);

    			}
            }
        }
    }
    
    /**
     * here subscribe any listeners to the necessary component.
     */
    private final void subscribeListeners(){
        // One listener watches the checkbox and one listener watches each text field; each
        // receives this pane and a null second argument.
        new EnableCheckBoxListener(this, null).subscribe(enableCheckBox);
        new TextFieldListener(this, null).subscribe(labelField);
        new TextFieldListener(this, null).subscribe(passwordField);
    }
    
    private final void saveCurrentValues(){
        // Passing null makes submitPasswordConfig take its values from the widgets instead of from
        // a supplied bean.
        submitPasswordConfig(null);
    }
    
    /**
     * 
     * @param bean null for update anyway. when save, the request's bean value can be replaced.
     */
    private final void submitPasswordConfig(BPasswordConfig bean){
        // Each submission builds a new request. Its config bean, found under configBeanName, is
        // edited in place and then submitted.
        IUIFwRequest request = controller.createRequest(sessionId, requestAction);
        BPasswordConfig passwordConfig = (BPasswordConfig) request.getBean(configBeanName);

        if(bean==null){//update
            boolean enablePWD = enableCheckBox.isSelected();
            passwordConfig.setEnablePwdProtection(enablePWD);

            // Blank password text leaves the request bean's password unchanged. Otherwise the
            // digits are parsed as a float, the type the config stores.
            if(!passwordField.getText().trim().equals("")){
                float iPassword = Float.parseFloat(passwordField.getText());
                passwordConfig.setPassword(iPassword);
            }
            // A blank label likewise keeps the request bean's existing label.
            if (!labelField.getText().trim().equals("")){
            	passwordConfig.setPwdLabel(labelField.getText());
            } 

            if(BKFPaneBase.skipFlag){
                passwordConfig.setEnablePwdProtection(bean.getEnablePwdProtection());
                passwordConfig.setPwdLabel(bean.getPwdLabel());
                passwordConfig.setPassword(bean.getPassword());
            }

        }else{//save
            //assign to bean
            passwordConfig.setEnablePwdProtection(bean.getEnablePwdProtection());
            passwordConfig.setPwdLabel(bean.getPwdLabel());
            passwordConfig.setPassword(bean.getPassword());

        }

        
        controller.submitRequest(request);
        // Re-reads the config from the request's session after submission so later refreshes show
        // the submitted state.
        this.passwordConfig = ((BSBusWallModule) request.getSession().getBean(moduleBeanName))
                .getKFConfiguration().getPasswordConfig();
    }
    
    /**
     * Sets whether the label and password fields are editable, clearing them first when requested.
     */
    public void paneElemEditable(boolean bEdit, boolean needReset){
        // Clearing happens before the editable state changes, so a reset always leaves empty
        // fields whatever bEdit is.
        if(needReset){
            labelField.setText("");
            passwordField.setText("");
        }
        labelField.setEditable(bEdit);
        passwordField.setEditable(bEdit);
    }
    
    /**
     * format password to 0000-9999
     * e.g. 100--->0100
     */
    private final String formatPassword(String src){
        // Null or blank input gives an empty string, which keeps the field and segments empty.
        if(null == src || src.trim().equals("")){
            return "";
        }
        // When the inherited skipFlag is set, one extra zero is prepended before padding. For
        // example, "1234" becomes "01234", while "7" becomes "0007" with or without the flag.
        boolean b = skipFlag;
        int length = src.length();
        String result = src;
        if(b){
            result = "0" + result;
            length++;
        }
        // Left-pads with zeros to 4 characters: "100" becomes "0100" and "7" becomes "0007".
        while(length < 4){
            result = "0" + result;
            length++;
        }

        return result;
    }
    
    /**
     * Refreshes the pane from the current password configuration when the pane is shown.
     */
    public void load() throws StepContainerException{
        ((BKFContainer)getContainer()).setActivePane(this);
        // Re-reads the config each time the pane is shown, so changes made since
        // makeStaticReferences are picked up.
        passwordConfig = ((BSBusWallModule)this.controller.getSession(sessionId).getBean(moduleBeanName))
                .getKFConfiguration().getPasswordConfig();
        BGeneralSettingsConfig mainCon = ((BSBusWallModule)this.controller.getSession(sessionId).getBean(moduleBeanName))
                .getKFConfiguration().getGeneralSettingsConfig();
        // Only ordinals 11 to 14 refresh the pane from the config. Every other model gets the
        // warning, a disabled and cleared checkbox, read-only empty fields and blank segments.
        if(mainCon.getModelSelected().getOrdinal() == 13 || mainCon.getModelSelected().getOrdinal() == 14 || mainCon.getModelSelected().getOrdinal() == 11 || mainCon.getModelSelected().getOrdinal() == 12){
            refreshPasswordState();
            warningLabel.setText("");
        }else{
            warningLabel.setText(warningText);
            enableCheckBox.setEnabled(false);
            enableCheckBox.setSelected(false);
            paneElemEditable(false,true);
            //displaySegments
            try
			{
                 displaySegments.showLabelInAlphaNumSegments("");
                displaySegments.showValueInMiddlePosition("");
    		}
			catch(Exception exception)
			{
                BUtilityClass.LOG.trace(exception.getMessage(), exception);

			}


        }

        
    }
    
    /**
     * Submits the password settings when the pane is unloaded and reports a failed submission.
     */
    public void unload() throws StepContainerException{
        // The base class unload runs before anything is submitted.
        super.unload();
        BGeneralSettingsConfig mainCon = ((BSBusWallModule)this.controller.getSession(sessionId).getBean(moduleBeanName))
                .getKFConfiguration().getGeneralSettingsConfig();
        // Uses the same ordinal test as load; for other models unload submits nothing.
        if(mainCon.getModelSelected().getOrdinal() == 13 || mainCon.getModelSelected().getOrdinal() == 14 || mainCon.getModelSelected().getOrdinal() == 11 || mainCon.getModelSelected().getOrdinal() == 12){
            // With the checkbox cleared, unload returns before building any request.
            if(!enableCheckBox.isSelected()){return;}


            // Uses the action at index 21 rather than requestAction. Unlike submitPasswordConfig,
            // the label is copied even when it is blank.
            IUIFwRequest request = controller.createRequest(sessionId,encodedStrings[21]);
            BPasswordConfig passwordConfig = (BPasswordConfig) request.getBean(configBeanName);
            boolean enablePWD = enableCheckBox.isSelected();

            passwordConfig.setEnablePwdProtection(enablePWD);
            passwordConfig.setPwdLabel(labelField.getText());

            if(!"".equals(passwordField.getText().trim())){
                float iPassword = Float.parseFloat(passwordField.getText());
                passwordConfig.setPassword(iPassword);
            }

            // Also attaches the raw password text, leading zeros included, as a separate bean next
            // to the parsed value.
            request.addBean(encodedStrings[19], passwordField.getText());
            IUIFwResponse response =controller.submitRequest(request);

            // Four forward names each map to a localized message thrown as StepContainerException
            // to report the failure. Any other forward name lets unload return normally.
            if (response.getForwardCfg().getName().equals(encodedStrings[15]))
								 { 
					                throw new StepContainerException(BUtilityClass.lx.getText(encodedStrings[17]));
					             } 
					             else if (response.getForwardCfg().getName().equals(encodedStrings[18]))
					             { 
					                throw new StepContainerException(BUtilityClass.lx.getText(encodedStrings[24]));
					            }
					            else if(response.getForwardCfg().getName().equals(encodedStrings[16]))
					            { 
					                // This message is filled with a single empty argument.
					                throw new StepContainerException(BUtilityClass.lx.getText(encodedStrings[22], new String[] {""}));
					            }
					           else if(response.getForwardCfg().getName().equals(encodedStrings[20]))
					           { 
					                throw new StepContainerException(BUtilityClass.lx.getText(encodedStrings[23]));
					            } 
        }
    }


    /**
     * Submits a new password configuration for model ordinals 9 and 10.
     */
    public void save()
    {
        // Only ordinals 9 and 10 submit here; for every other model save does nothing.
        BGeneralSettingsConfig mainCon = ((BSBusWallModule)this.controller.getSession(sessionId).getBean(moduleBeanName))
                .getKFConfiguration().getGeneralSettingsConfig();
        if(mainCon.getModelSelected().getOrdinal() == 9 || mainCon.getModelSelected().getOrdinal() == 10){
            BPasswordConfig passwordConfig_ = new BPasswordConfig();
            submitPasswordConfig(passwordConfig_);
        }
    }

    // Accessors used by the pane's listeners.
    static BCheckBox getEnableCheckBox(BPasswordScreenPane pane) {
        // These static accessors expose private state and methods to the listener classes, which
        // receive the pane as an argument.
        return pane.enableCheckBox;
    }

    static BIntegerTextField getPasswordField(BPasswordScreenPane pane) {
        return pane.passwordField;
    }

    static BPasswordConfig getPasswordConfig(BPasswordScreenPane pane) {
        return pane.passwordConfig;
    }

    static BDisplaySegments getDisplaySegments(BPasswordScreenPane pane) {
        return pane.displaySegments;
    }

    static final String formatPasswordFor(BPasswordScreenPane pane, String src) {
        return pane.formatPassword(src);
    }

    static final void saveCurrentValuesOf(BPasswordScreenPane pane) {
        pane.saveCurrentValues();
    }

    static String getSessionId(BPasswordScreenPane pane) {
        return pane.sessionId;
    }

    static String getRequestAction(BPasswordScreenPane pane) {
        return pane.requestAction;
    }

    static UIFwController getController(BPasswordScreenPane pane) {
        return pane.controller;
    }

    static String getConfigBeanName(BPasswordScreenPane pane) {
        return pane.configBeanName;
    }
    
    /**
     * Reads static fields of BSBusConfigDialog, so the dialog's controller and session id must be
     * set before the pane is constructed. They are captured once and not re-read.
     */
    public BPasswordScreenPane() {
        initialize();
    }

    private final void initialize(){
        this.controller = BSBusConfigDialog.uiController;
        sessionId = BSBusConfigDialog.sessionId;
        // The warning text is resolved from the lexicon once, at construction.
        warningText = BUtilityClass.lx.getText(encodedStrings[13]);

        configBeanName = encodedStrings[14];
        // The module bean name is the same entry makeStaticReferences uses directly, so load,
        // unload and save read the same session bean.
        moduleBeanName = encodedStrings[2];
    	requestAction = encodedStrings[12];
    	
    }

}
