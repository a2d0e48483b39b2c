/*
 * Integer text field that adds a default value and its own min/max clamping on top of the parent's
 * limit check. setLimitCheck stores the limits here and turns clamping on. checkLimits then moves
 * an out-of-range value to the nearest limit and records which message applies. validateRange,
 * focusLost and unload report failures from the parent check, using that recorded message when
 * custom messages were set through setLimitWrongMessage. A default only counts once
 * setDefaultValue has been called.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.event.BFocusEvent;

public class BDefaultIntegerField extends BIntegerTextField {

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////
    
    public static final Type TYPE;
    static Class typeClass;

    static
    {
        if (typeClass == null)
            typeClass = loadClass(xorString(xorChars("")), false);
        TYPE = Sys.loadType(typeClass);
    }

    public Type getType() { return TYPE; }
    
    boolean hasDefault;
    int defaultValue;
    boolean showDialog;
    boolean limitCheckEnabled2;
    boolean limitWrongMessageSet;
    String wrongMinMessage;
    String wrongMaxMessage;
    String pendingMessage;
    int minLimit;
    int maxLimit;
    String limitLabel2;

    public void setDefaultValue(int defaultValue)
    {
        this.defaultValue = defaultValue;
        hasDefault = true;
    }

    public void setShowDialog(boolean showDialog)
    {
        this.showDialog = showDialog;
    }

    public void setEnabled(boolean isEnabled)
    {
        // Enabling clamps first and then replaces the text with the default only when the static
        // BEnumDropDown.flag is non-zero; disabling always shows the default.
        if(!hasDefault) {
        	//do nothing
        }
        else if(isEnabled)
        {
            checkLimits();
            if(BEnumDropDown.flag != 0)
                setText(String.valueOf(defaultValue));
        }
        else
        {
            setText(String.valueOf(defaultValue));
        }
        super.setEnabled(isEnabled);
    }

    public void focusLost(BFocusEvent event)
    {
        super.focusLost(event);
        // Validation is skipped when the field is disabled or has no limit check. A failure is
        // printed, and it is shown in a dialog only when showDialog is true, which resetFields
        // makes the starting setting.
        if(limitCheckEnabled2 && isEnabled())
            try
            {
                validateRange();
            }
            catch(StepContainerException e)
            {
                e.printStackTrace();
                if(showDialog)
                    BDialog.error(this, e.getMessage());
            }
    }

    public void setLimitWrongMessage(String minMsg, String maxMsg)
    {
        limitWrongMessageSet = true;
        // Cleared so that a message left by an earlier clamp is not reported along with the new
        // texts.
        pendingMessage = null;
        wrongMinMessage = minMsg;
        wrongMaxMessage = maxMsg;
    }

    public void clearLimitWrongMessage()
    {
        limitWrongMessageSet = false;
    }

    public void unload()
        throws StepContainerException
    {
        if(isEnabled())
            validateRange();
    }

    public boolean validateRange()
        throws StepContainerException
    {
        try
        {
            return super.validateRange();
        }
        catch(StepContainerException e)
        {
            e.printStackTrace();
            // When the parent check fails, the text is clamped first. The exception is replaced by
            // the clamp's message only when custom messages are on and a clamp has chosen one.
            checkLimits();
            if(limitWrongMessageSet && pendingMessage != null)
                throw new StepContainerException(pendingMessage);
            else   
                throw e;
        }
    }

    public boolean isFieldEmpty()
    {
        return getText().trim().equalsIgnoreCase("");
    }

    private void checkLimits()
    {
        if(!limitCheckEnabled2)
            return;
        // With limits 0 and 100, a value of 150 becomes the text 100 and pendingMessage becomes
        // wrongMaxMessage; a value inside the range leaves both text and pendingMessage unchanged.
        if(getValue() < minLimit)
        {
            setText(String.valueOf(minLimit));
            pendingMessage = wrongMinMessage;
        }
        else if(getValue() > maxLimit)
        {
            setText(String.valueOf(maxLimit));
            pendingMessage = wrongMaxMessage;
            return;
        }
    }

    public void setLimitCheck(int minLimit, int maxLimit, String label)
    {
        // Equal limits are allowed; only a min above the max throws, and it does so before any
        // limit is stored.
        if(minLimit > maxLimit)
        {
            throw new IllegalArgumentException(invalidLimitMessage);
        }
        else
        {
            super.setLimitCheck(minLimit, maxLimit, label);
            this.minLimit = minLimit;
            this.maxLimit = maxLimit;
            limitLabel2 = label;
            limitCheckEnabled2 = true;
            // The current text is checked against the new limits at once, and a failure is clamped
            // silently instead of thrown.
            try
            {
                super.validateRange();
            }
            catch(StepContainerException e)
            {
                checkLimits();
            }
            return;
        }
    }

    public void clearLimitCheck()
    {
        limitCheckEnabled2 = false;
        super.clearLimitCheck();
    }

    public void setValue(int i)
    {
        super.setValue(i);
        // Each value set is clamped afterwards when a limit check is active.
        checkLimits();
    }

    private void resetFields()
    {
        hasDefault = false;
        defaultValue = 0;
        showDialog = true;
        limitCheckEnabled2 = false;
        limitWrongMessageSet = false;
    }

    public BDefaultIntegerField(int defaultValue, int maxLength, boolean allowFloats)
    {
        // resetFields runs after the parent constructor, so no default is active yet even though
        // defaultValue became the initial text.
        super(String.valueOf(defaultValue), maxLength, allowFloats);
        resetFields();
    }

    private static final String invalidLimitMessage = xorString(xorChars(""));
    
    static Class loadClass(String className, boolean initialize)
    {
        Class c = null;
        try
        {
            c = Class.forName(className);
            if(!initialize)
                c = c.getComponentType();
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return c;
    }
    

    /**
     * Two or more characters pass through unchanged, a single character is XORed with 0x47, and
     * empty input stays empty.
     */
    private static char[] xorChars(String s)
    {
        char ac[] = s.toCharArray();
        do
        {
            if(ac.length >= 2)
                break;
            ac = s.toCharArray();
            if(ac.length == 0)
                break;
            ac[0] ^= 0x47;
        }
        while(false);
        return ac;
    }
    
    private static String xorString(char ac[]){
		int i = ac.length;
		for(int j = 0; i > j;){
		  ac[j] ^= (j % 5) != 0 ? (j % 5) != 1 ? (j % 5) != 2 ? (j % 5) != 3 ? 0x47 : 14 : 121 : 108 : 71;
		  j++;
		  i = ac.length;
		}
		return new String(ac).intern();
	  }
}
