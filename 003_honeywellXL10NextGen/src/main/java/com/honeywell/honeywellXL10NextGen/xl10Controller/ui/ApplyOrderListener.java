/*
 * Applies the reorder dialog's new order: two checks on the dialog's macro run first, then the
 * reorder; any LocalizableRuntimeException is shown in an error dialog titled with text, and the
 * dialog is closed in every case.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ApplyOrderListener extends WidgetSubscriber
{

  public final void actionPerformed(BWidgetEvent bwidgetevent)
  {
    try
    {
      // Neither check's result is used: only an exception thrown by one of them keeps the reorder
      // below from running.
      BUtilityClass.isDownloadOrUploadInProgress((BComponent)dialog.macro);
      this.dialog.macro.isInEngineeringMode(BLogicModifiedEnum.xl10_Reordered, null);
      BReorderDialog.invokeApplyReorder(dialog);
    } catch (LocalizableRuntimeException e) {
    	 BDialog.error(dialog,text,e.getMessage());
    } finally {
    	// Closing in finally makes the dialog go away after an error too; exceptions other than
    	// LocalizableRuntimeException still propagate after the close.
    	dialog.close();
    }
  }

  ApplyOrderListener(BReorderDialog dialog)
  {
    this.dialog = dialog;
  }

  final BReorderDialog dialog;
  private static final String text;
  static 
  {
	    // XOR-decodes the dialog title
	    char ac[] = "".toCharArray();
	    int i = 0;
	    do
	    {
	      int key;
	      switch (i % 5)
	      {
	      case 0:
	        key = 21;
	        break;
	      case 1:
	        key = 29;
	        break;
	      case 2:
	        key = 102;
	        break;
	      case 3:
	        key = 80;
	        break;
	      default:
	        key = 45;
	        break;
	      }
	      ac[i] = (char) (ac[i] ^ key);
	      i++;
	    } while (i < ac.length);
	    text = (new String(ac)).intern();
  }
}
