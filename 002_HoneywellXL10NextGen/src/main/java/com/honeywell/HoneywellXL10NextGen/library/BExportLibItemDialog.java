/*
 * A modal dialog for exporting library items, or replacing them when replace mode is on. The
 * caller passes a source check list, the mode flag and the items, then calls invokeUI, which loads
 * a module-relative layout and opens it. makeStaticReferences binds the layout's widgets and fills
 * the read-only file path field from the resource table according to mode, shell type and
 * BAppLibrary.iterationFlag. It hides the version widgets except in replace mode with the flag
 * clear. It copies the source list's items and selection into the target list and subscribes
 * listeners to four buttons. Callers then read getRetVal, getList, getVersion and getFilePath.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BCheckList;
import javax.baja.util.Lexicon;

public class BExportLibItemDialog extends BDialog implements IStaticReferenceCallback
{
    //////////////////////////////////////////////////////////////////////////
    // EXPORT LIB ITEM DIALOG CONSTRUCTOR
    //////////////////////////////////////////////////////////////////////////

    private final void initState()
    {
        // The layout path is string 13, then the module name, then string 12, so the layout
        // resolves in whichever module loaded this class.
        layoutPath = resourceStrings[13] +
            TYPE.getModule().getModuleName() + resourceStrings[12];

        replaceMode = false;
        // retVal starts at -1; within this class only windowClosing changes it, setting it to 2.
        retVal = -1;
        items = null;
    }

    public BExportLibItemDialog(BWidget parent, BCheckList pMyList, boolean pMode, BILibItem[] pItems)
    {
        super(parent, "", true);
        // Runs before the arguments are stored, so the passed mode and items overwrite the
        // defaults that initState sets.
        initState();
        dialog = this;
        sourceList = pMyList;
        replaceMode = pMode;
        items = pItems;
        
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
        // The title is string 15 in replace mode and string 14 otherwise.
        if(replaceMode)
            setTitle(resourceStrings[15]);
        else
            setTitle(resourceStrings[14]);
        setModal(true);
	
        BLayoutUtil lu = new BLayoutUtil(layoutPath);
        panes = lu.initPanes();

        lu.doParentAssignment(this);
        setContent(panes[0] );
        setSize(panes[0].getWidth(), panes[0].getHeight());
        // Opens at offset 300,200 with the size of root pane 0.
        this.open(300, 200, panes[0].getWidth(), panes[0].getHeight());
    }

    //////////////////////////////////////////////////////////////////////////
    // OVERRIDES
    //////////////////////////////////////////////////////////////////////////
    
    public void makeStaticReferences(BWidget rootWidget)
    {
        //
        // Left-align the child labels, then look up the named widgets.
        //
        BWidget[]   wwt = rootWidget.getChildWidgets();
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
	    
        // Multiple selection is enabled so that the copied source selection can hold several
        // items.
        this.targetList = (BCheckList)rootWidget.get(resourceStrings[0]);
        this.targetList.setMultipleSelection(true);
        
        this.filePathField = (BTextField)
            rootWidget.get(resourceStrings[9]);
        this.versionField = (BTextField)
            rootWidget.get(resourceStrings[1]);
        this.versionLabel = (BLabel)rootWidget.get(resourceStrings[8]);
        this.openButton = (BButton)rootWidget.get(resourceStrings[7]);
        this.confirmButton = (BButton)
            rootWidget.get(resourceStrings[4]);
        this.cancelButton = (BButton)rootWidget.get(resourceStrings[11]);
        this.browseButton = (BButton)
            rootWidget.get(resourceStrings[6]);
        
        // Traced outcomes: in replace mode with the flag clear, the path text is string 2 on a
        // BNiagaraWbFrame shell and string 5 otherwise, and the version widgets stay visible. In
        // replace mode with the flag set, the text ends as string 3 and the version widgets are
        // hidden. Outside replace mode, the text is string 10 on a BNiagaraWbFrame shell with the
        // flag clear and string 3 otherwise.
        if(replaceMode)
        {
            if (BLibBogFile.shell instanceof BNiagaraWbFrame)
            {
                this.filePathField.setText(resourceStrings[2]);
                if(b)
                {
                    this.filePathField.setText(resourceStrings[5]);
                }
            }
            else
                this.filePathField.setText(resourceStrings[5]);
        
            if(b)
            { 
                this.versionField.setVisible(false);
                this.versionLabel.setVisible(false);
                if (BLibBogFile.shell instanceof BNiagaraWbFrame)
                {
                    this.filePathField.setText(resourceStrings[10]);
                    if(b)
                    {
                        this.filePathField.setText(resourceStrings[3]);
                    }
                }
                else
                    this.filePathField.setText(resourceStrings[3]);
            }
        }
        else
        {
            this.versionField.setVisible(false);
            this.versionLabel.setVisible(false);
            if (BLibBogFile.shell instanceof BNiagaraWbFrame)
            {
                this.filePathField.setText(resourceStrings[10]);
                if(b)
                {
                    this.filePathField.setText(resourceStrings[3]);
                }
            }
            else
                this.filePathField.setText(resourceStrings[3]);
        }
        
        // Browse is enabled only when the shared BLibBogFile.shell is a BNiagaraWbFrame and the
        // flag is clear.
        if (BLibBogFile.shell instanceof BNiagaraWbFrame)
        {
            this.browseButton.setEnabled(true);
            if(b)
                this.browseButton.setEnabled(false);
        }
        else
            this.browseButton.setEnabled(false);
        
        this.filePathField.setEditable(false);
        // The version field always starts empty, so getVersion parses only what the user enters.
        this.versionField.setText("");

        // copy the source list to target list
        for(int j=0; (b && j==0)||j<this.sourceList.getItemCount(); j++ )
        {
            // Each item is copied with its icon from the source model at the same index, so both
            // lists keep the same order.
            this.targetList.addItem(this.sourceList.getModel().getItemIcon(j),
                this.sourceList.getItem(j));
        }

        // set targetlist's selection to be sourcelist's selection
        this.targetList.getSelection().select
            (this.sourceList.getSelection().getItems());
            
        // give the sourcelist the targetlist's layout
        this.sourceList.setLayout(this.targetList.getLayout()); 
        
        // Each listener receives this dialog: editParamListener goes on confirm, saveListener on
        // cancel, removeListener on browse and ScreenListener on open.
        new editParamListener(this).subscribe(this.confirmButton);
        new saveListener(this).subscribe(this.cancelButton);
        new removeListener(this).subscribe(this.browseButton);
        new ScreenListener(this).subscribe(this.openButton);
    }
    
    public Lexicon getLexicon()
    {
        // Builds the lexicon from this module's name on every call.
        return Lexicon.make(TYPE.getModule().getModuleName());
    }

    public void windowClosing(BWindowEvent event)
    {
        // Closing the window from its frame records 2 as the result before the dialog closes.
        retVal = 2;
        close();
    }

    //////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    //////////////////////////////////////////////////////////////////////////
    
    public int getRetVal() { return this.retVal; }
    /**
     * Returns the target list, which carries the user's checks rather than the source list's.
     */
    public BCheckList getList() { return this.targetList; }
    
    public int getVersion()
    { 
        // The text is trimmed before parsing; empty or non-numeric input makes Integer.parseInt
        // throw NumberFormatException.
        return Integer.parseInt(this.versionField.getText().trim());
    }

    public String getFilePath()
    {
        return this.filePathField.getText().trim();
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
        chars[0] ^= 0x7c;
        return chars;
    }

    // xor every character with a five-value rolling key
    private static String decodeChars(char[] chars)
    {
        // The key repeats every five characters, so for example index 3 uses key 14 and index 8 (8
        // % 5 = 3) does too; the result is interned.
        int index = 0;
        do
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 124;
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

    BButton confirmButton;
    BButton cancelButton;
    BButton browseButton;
    BTextField filePathField;
    BTextField versionField;
    BButton openButton;
    
    /**
     * targetList is the list shown in this dialog; sourceList is the caller's list, whose items
     * and selection seed it.
     */
    BCheckList targetList;
    BCheckList sourceList;
    
    // local reference to dialog
    BExportLibItemDialog dialog;
    
    BLabel versionLabel;
    
    /**
     * When true, the title, path text and version widgets follow the replace branch.
     */
    boolean replaceMode;
    
    int retVal;
    
    BILibItem[] items;    

    /**
     * Used by index: 0 target list, 1 version field, 4 confirm, 6 browse, 7 open, 8 version label,
     * 9 path field, 11 cancel; 2, 3, 5 and 10 are path texts, 12 and 13 frame the layout path, and
     * 14 and 15 are the titles.
     */
    private static final String[] resourceStrings = {
        decodeChars(prepareChars("")),                    // 0
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),                    // 5
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),                    // 9
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),                    // 11
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),                    // 13
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), 
    };

    /**
     * Sys.loadType registers this class with the Baja type system; initState also reads this value
     * for the module name.
     */
    public static final Type TYPE = Sys.loadType(BExportLibItemDialog.class);
}
