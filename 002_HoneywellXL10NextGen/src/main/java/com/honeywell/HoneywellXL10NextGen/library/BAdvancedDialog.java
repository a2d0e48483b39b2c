/*
 * A modal Workbench dialog that shows a default parent library path, with OK, cancel, browse and
 * open buttons and a save-path checkbox. invokeUI builds a layout path from this module's name,
 * loads the panes, installs the first pane as content and opens the window. makeStaticReferences,
 * the IStaticReferenceCallback hook, receives the layout's root widget. It left-aligns the labels,
 * binds the named widgets, seeds the path field through initDialog and subscribes the button
 * handlers. getParentLibPath and isSaveParentPathSelected depend on that binding having happened.
 * Widget names, the title and the layout path parts all come from the static resourceStrings
 * table.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.workbench.BWbShell;

public class BAdvancedDialog extends BDialog implements IStaticReferenceCallback
{
    //////////////////////////////////////////////////////////////////////////
    // ADVANCED DIALOG CONSTRUCTOR
    //////////////////////////////////////////////////////////////////////////
    
    public BAdvancedDialog(IAdvancedHandler handler, String defaultParentPath, BWbShell shell)
    {
        // The shell is the owner, the title starts empty and the dialog is modal; invokeUI sets
        // the real title.
        super(shell, "", true);

        this.handler = handler;
        this.defaultParentPath = defaultParentPath;
        this.shell = shell;
        this.dialog = this;
    }

    public Type getType()
    {
        return TYPE;
    }
    
    //////////////////////////////////////////////////////////////////////////
    // INVOKE UI
    //////////////////////////////////////////////////////////////////////////

    public void invokeUI()
    {
        setTitle(resourceStrings[1]);
        setModal(true);
	
        // The layout resource path is a prefix, then this module's name, then a suffix, so the
        // layout resolves inside whichever module loaded this class.
        layoutPath = resourceStrings[0] +
            TYPE.getModule().getModuleName() + resourceStrings[2];
        BLayoutUtil lu = new BLayoutUtil(layoutPath);
        // Pane 0 is treated as the root, and its width and height drive both setSize and open.
        panes = lu.initPanes();

        // Hands this dialog to the layout helper as IStaticReferenceCallback; the widget fields
        // stay null until makeStaticReferences binds them.
        lu.doParentAssignment(this);
        setContent(panes[0] );
        setSize(panes[0].getWidth(), panes[0].getHeight());
        // Opens at offset 50,50 with the root pane's size.
        this.open(50, 50, panes[0].getWidth(), panes[0].getHeight());
    }

    //////////////////////////////////////////////////////////////////////////
    // OVERRIDES
    //////////////////////////////////////////////////////////////////////////

    public void makeStaticReferences(BWidget rootWidget )
    {
        //
        // Left-align the child labels, then look up the named widgets.
        //
        BWidget[]   wwt = rootWidget.getChildWidgets();
        // The flag is read once and reused both for the loop condition and for the open-button
        // state below.
        boolean     b=BAppLibrary.iterationFlag;

        // when the flag is set the first child is handled before the bound check
        for(int i=0; (b && i==0)||i<wwt.length; i++ )
        {
            if( wwt[i] instanceof BLabel )
            {
                // do not apply horiz alignment on buttons
                if( !(wwt[i] instanceof BButton) )
                    ((BLabel)wwt[i]).setHalign(BHalign.left);
            }
        }

        // Each widget is looked up by its layout name and cast to its expected class; a name the
        // layout lacks leaves a null field, which fails at the first use such as setEditable.
        this.saveParentPathCheck =
            (BCheckBox)rootWidget.get(resourceStrings[7]);
        this.okButton = (BButton)rootWidget.get(resourceStrings[3]);
        this.cancelButton = (BButton)rootWidget.get(resourceStrings[4]);
        this.browseButton = (BButton)rootWidget.get(resourceStrings[6]);
        this.openButton = (BButton)rootWidget.get(resourceStrings[8]);
        this.parentPathField = (BTextField)
            rootWidget.get(resourceStrings[5]);
        // The path cannot be typed by the user; only code such as initDialog writes it.
        this.parentPathField.setEditable(false);
        
        // Open ends up enabled only for a BNiagaraWbFrame shell with the flag clear; every other
        // case disables it.
        if(shell instanceof BNiagaraWbFrame)
        {
            this.openButton.setEnabled(true);
            if(b)
                this.openButton.setEnabled(false);
        }
        else
            this.openButton.setEnabled(false);        

        // This must run after parentPathField is bound, because it writes into that field.
        initDialog();
        // Each handler receives this dialog; note that HelpButtonHandler is subscribed to the
        // browse button and editButtonListener to the open button.
        new OkButtonHandler(this).subscribe(this.okButton);
        new CancelButtonHandler(this).subscribe(this.cancelButton); 
        new HelpButtonHandler(this).subscribe(this.browseButton);
        new editButtonListener(this).subscribe(this.openButton);
    }

    //////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    //////////////////////////////////////////////////////////////////////////
    
    public boolean initDialog()
    {
        try {
            // Any exception from setting the text is printed and turned into a false result
            // instead of propagating.
            this.parentPathField.setText(defaultParentPath);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    
    public String getParentLibPath()
    {
        // Returns whatever the field holds now, starting as defaultParentPath.
        return this.parentPathField.getText();
    }

    public boolean isSaveParentPathSelected()
    {
        return this.saveParentPathCheck.getSelected();
    }

    //////////////////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    //////////////////////////////////////////////////////////////////////////

    // a single character is masked up front; longer strings pass unchanged
    private static char[] prepareChars(String text)
    {
        char[] chars = text.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if (length >= 2)
                return chars;
        } while (length == 0);
        chars[0] ^= 0x38;
        return chars;
    }

    // xor every character with a five-value rolling key
    private static String decodeChars(char[] chars)
    {
        // The key repeats every five characters, so for example index 7 gives 7 % 5 = 2 and uses
        // key 115; the resulting string is interned.
        int index = 0;
        do
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
    
    //////////////////////////////////////////////////////////////////////////
    // INSTANCE DATA
    //////////////////////////////////////////////////////////////////////////
    
    // Layout widget instantiations
    BWidget[] panes;
    String layoutPath;
    
    BCheckBox saveParentPathCheck;
    BTextField parentPathField; 
    BButton okButton;
    BButton cancelButton;
    BButton browseButton;
    BButton openButton;
    
    // Dialog Parent Path
    String defaultParentPath;

    // Handler
    IAdvancedHandler handler;
    
    // Local Dialog reference
    BDialog dialog;   
    
    // Shell
    BWbShell shell;
    
    /**
     * Used by index: 0 and 2 frame the layout path, 1 is the title, and 3 to 8 name the OK button,
     * cancel button, path field, browse button, checkbox and open button.
     */
    private static final String[] resourceStrings = {
        decodeChars(prepareChars("")),          // 0
        decodeChars(prepareChars("")),          // 1
        decodeChars(prepareChars("")),          // 2
        decodeChars(prepareChars("")), 
        decodeChars(prepareChars("")), 
        decodeChars(prepareChars("")),          // 5
        decodeChars(prepareChars("")), 
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),  
    };

    public static final Type TYPE = Sys.loadType(BAdvancedDialog.class);
}
