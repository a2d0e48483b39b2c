/*
 * Builds a modal dialog that shows a BPieChartPane of the given labels, colors and values for the
 * owning BSBusConfigDialog's target, with an OK button below it. In error mode, an icon and a
 * message label sit in a row above the chart, and BKFPaneBase.branchFlag affects the window
 * height. Listeners are attached to the button and to the dialog itself before the content is set
 * and layout is requested. The title, button text, message and child names come from
 * lookupStrings, built at class load by prepareChars and then xorChars.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

public class BMemoryUsageDialog extends BDialog
{

    /**
     * The arrays go straight to the chart unchanged; the owner derived from widget must be a
     * BSBusConfigDialog, or the cast below throws ClassCastException.
     */
    public BMemoryUsageDialog(BWidget widget, String labels[], int colors[], double values[], boolean isError)
    {
        super(widget, lookupStrings[3], true);
        int flag = BKFPaneBase.branchFlag;
        // Only an error dialog with branchFlag 0 gets a 620x600 window; every other combination
        // gets 620x700.
        if(isError)
        {
            setScreenBounds(10D, 10D, 620D, 600D);
            if(flag != 0)
                setScreenBounds(10D, 10D, 620D, 700D);
        } else
        {
            setScreenBounds(10D, 10D, 620D, 700D);
        }
        chart = new BPieChartPane(((BSBusConfigDialog)getOwner()).target.getDisplayName(null), labels, colors, values, isError);
        okButton = new BButton(lookupStrings[4]);
        okButton.setPreferredSize(10D, 10D);
        // Two columns, so the error icon and the message label added below share a single row.
        BGridPane buttonPane = new BGridPane(2);
        setResizable(false);
        BEdgePane pane = new BEdgePane();
        if(isError)
        {
            BLabel label1 = new BLabel();
            label1.setText(lookupStrings[5]);
            label1.setHalign(BHalign.left);
            BLabel imageLabel = new BLabel(ERROR_ICON);
            imageLabel.setHalign(BHalign.center);
            buttonPane.add(lookupStrings[2], imageLabel);
            buttonPane.add(lookupStrings[0], label1);
            pane.setTop(buttonPane);
            pane.setCenter(chart);
            if(flag != 0)
                pane.setCenter(chart);
        } else
        {
            pane.setCenter(chart);
        }
        BGridPane buttonPane2 = new BGridPane();
        buttonPane2.add(lookupStrings[1], okButton);
        pane.setBottom(buttonPane2);
        // One listener is subscribed to the OK button and another to the dialog; both get this
        // dialog as their constructor argument.
        ButtonListener lst = new ButtonListener(this);
        lst.subscribe(okButton);
        DialogListener lst2 = new DialogListener(this);
        lst2.subscribe(this);
        setContent(pane);
        relayout();
        repaint();
    }
  
    public static final Type TYPE;
    static Class typeClass;

    static
    {
        Class typeClass = BMemoryUsageDialog.typeClass;
        if (typeClass == null)
        {
            // The class name is produced by the decoding helpers and then loaded and registered as
            // a Type with Sys.
            typeClass = loadClass(xorChars(prepareChars("")), false);
            BMemoryUsageDialog.typeClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    BPieChartPane chart;
    BButton okButton;

    public Type getType()
    {
        return TYPE;
    }

    // Loads the named class; unless keepArray is set, the component
    // type of the named array class is returned.
    static Class loadClass(String name, boolean keepArray)
    {
        try
        {
            Class loaded = Class.forName(name);
            if (!keepArray)
                loaded = loaded.getComponentType();
            return loaded;
        }
        catch (ClassNotFoundException e)
        {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    private static final String lookupStrings[] = {
    	xorChars(prepareChars("")), 
    	xorChars(prepareChars("")), 
    	xorChars(prepareChars("")), 
    	xorChars(prepareChars("")), 
    	xorChars(prepareChars("")), 
    	xorChars(prepareChars("")), 
    };
    
    // First decoding step: a single-character string is pre-masked
    static private char[] prepareChars(String passedString)
    {
        char[] chars = passedString.toCharArray();
        // Only a one-character input is pre-masked, here with 0x74; longer strings pass through
        // unchanged.
        if (chars.length == 1)
            chars[0] ^= 0x74;
        return chars;
    }

    // Second decoding step: xor with a repeating five-value key
    static private String xorChars(char[] chars)
    {
        // Each char is XORed with a key chosen by its index mod 5, so index 6 uses the index-1
        // key, 3; the result is interned.
        for(int i = 0;i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0: key = 25; break;
            case 1: key = 3; break;
            case 2: key = 30; break;
            case 3: key = 27; break;
            default: key = 116; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
