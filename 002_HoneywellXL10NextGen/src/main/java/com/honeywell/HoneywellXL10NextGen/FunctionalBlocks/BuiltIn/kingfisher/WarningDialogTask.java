/*
 * Shows the memory warning from a separate thread, then tells the owning dialog whether later
 * warnings should still appear, based on the check box the user left ticked.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.pane.BGridPane;

final class WarningDialogTask implements Runnable
{

    final BSBusConfigDialog dialog;
    final BGridPane pane;
    final BCheckBox checkBox;
    
    public final void run()
    {
        // A null owner is passed, so the warning has no parent window.
        BDialog.warning( null, new BUtilityClass().getTextFromLexicon( titleKey ), pane );
         // A ticked check box stores false in the dialog's showWarning flag, which turns later
         // warnings off.
         BSBusConfigDialog.setWarningShown( dialog, !checkBox.isSelected() );
    }
    
    WarningDialogTask( BSBusConfigDialog dialog, BGridPane pane, BCheckBox checkBox) {
    	this.dialog=dialog;
    	this.pane=pane;
    	this.checkBox=checkBox;
    	
    }
    
    // Decodes the string by XOR with a repeating five-value key
    private static String decode(char[] c){for(int j=0,i=c.length;j<i;j++){int key;switch(j%5){case 0:key=28;break;case 1:key=109;break;case 2:key=13;break;case 3:key=104;break;default:key=86;break;}c[j]^=key;}
    String s=new String(c).intern(); return s;}
    private static final String titleKey=decode("".toCharArray());}
