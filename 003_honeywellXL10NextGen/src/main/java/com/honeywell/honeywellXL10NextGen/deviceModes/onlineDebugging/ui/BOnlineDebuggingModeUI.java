/*
 * Supplies the upper and lower panes of the online debugging mode by delegating to BModeUI and
 * writing a trace message on each call. The trace messages and the class name behind TYPE are
 * rebuilt from masked characters when the class loads. The static block resolves the class through
 * loadClass, caches it in cachedClass and registers TYPE with Sys.loadType. getLowerPane also
 * keeps the pane it returns, and it increments the shared BUtilityClass.dispatchFlag whenever
 * debugLevel is nonzero.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BModeUI;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BPiranhaSplitWireSheetView;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BOnlineDebuggingModeUI extends BModeUI{   
    public static final Type TYPE;
    BPiranhaSplitWireSheetView wireSheetView;
    
    BWidget lowerPane;
    static Class cachedClass;
    /**
     * Static and shared by all instances; any nonzero value makes each getLowerPane call add one
     * to BUtilityClass.dispatchFlag.
     */
    public static int debugLevel=0;
    /**
     * Trace messages: index 0 for getUpperPane, 1 for getLowerPane and 2 for cleanUpUI, each built
     * by toChars and then decode during class initialization.
     */
    private static final String aSimpleTypeName[] = {decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))};
    
    static 
    {
        Class resolved = cachedClass;
        if (resolved == null)
        {
            resolved = loadClass(decode(toChars("")), false);
            cachedClass = resolved;
        }
        TYPE = Sys.loadType(resolved);
    }
        
    public Type getType()
    {
        return TYPE;
    }
               
    public BWidget getLowerPane()
    {        
        int level = debugLevel;
        BUtilityClass.LOG.trace(aSimpleTypeName[1]);
        lowerPane = super.getLowerPane();
        BWidget pane = lowerPane;
        if(level!=0)
        {
            BUtilityClass.dispatchFlag++;
        }
        return pane;
    }
        
    public BWidget getUpperPane()
    {
        
        BUtilityClass.LOG.trace(aSimpleTypeName[0]);
        return super.getUpperPane();        
    }

    public void cleanUpUI()
    {       
       
        BUtilityClass.LOG.trace(aSimpleTypeName[2]);
      
    }

    /**
     * Resolves className with Class.forName. When keepClass is false it returns the component type
     * of that class instead, and a missing class is rethrown as NoClassDefFoundError with the
     * original message.
     */
    static Class loadClass(String className, boolean keepClass)
    {
        try
        {
            Class c = Class.forName(className);
            if (!keepClass)
            {
                c = c.getComponentType();
            }
            return c;
        }
        catch (ClassNotFoundException ex)
        {
            String message = ex.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
    

    private final void clearReferences()
    {
       
        wireSheetView=null;
        lowerPane=null;
       
    }

    /**
     * Order matters: clearReferences nulls both fields after the super constructor and before the
     * view is stored, so lowerPane stays null until getLowerPane runs.
     */
    public BOnlineDebuggingModeUI(BPiranhaSplitWireSheetView wiresheetview)
    {
        super(wiresheetview);
        clearReferences();
        wireSheetView = wiresheetview;
    }

    /**
     * First step of unmasking a stored name: a single character is masked with an extra key.
     */
    private static char[] toChars(String text)
    {
        char[] chars = text.toCharArray();
        // Only a one-character name gets this extra XOR; 0x2A matches decode's default key.
        if (chars.length == 1)
        {
            chars[0] ^= 0x2A;
        }
        return chars;
    }

    /**
     * Unmasks the characters with the repeating key and returns the interned name.
     */
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            switch (i % 5) {
            case 0:
                chars[i] ^= 0x4C;
                break;

            case 1:
                chars[i] ^= 0x43;
                break;

            case 2:
                chars[i] ^= 0x7F;
                break;

            case 3:
                chars[i] ^= 0x58;
                break;

            default:
                chars[i] ^= 0x2A;
                break;
            }
        }
        return new String(chars).intern();
    }
}
