/*
 * Handles the save action of a modulating output point dialog. It first checks that no download or
 * upload is running on the point's parent, then saves the dialog. For a new point it converts the
 * original point into the edited one before closing the parent dialog. BIOComponent.skipChecks
 * changes which parents are checked and whether the save path ends early. A failed check ends with
 * an error dialog, and a failed save is printed and shown against the dialog owner.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ModulatingOutputDialogSaveListener extends WidgetSubscriber {

	/**
	 * The dialog whose point, macro and parent dialog every save step reads; set once by the
	 * constructor.
	 */
	final BModulatingOutputDialog modulatingOutputDialog;

	private static final String[] messages = {
		decodeString(""), decodeString(""), decodeString("")
	};
 	
	ModulatingOutputDialogSaveListener(BModulatingOutputDialog dialog) {
		this.modulatingOutputDialog = dialog;
	}
	
	@Override
	public final void actionPerformed(BWidgetEvent event) {
		try {
			// With skipChecks set, a new point has both the original point's parent and the edited
			// point's parent checked; otherwise only one of them is checked.
			if(BIOComponent.skipChecks )
			{
				if(BModulatingOutputDialog.isNewPoint(modulatingOutputDialog))
					BUtilityClass.isDownloadOrUploadInProgress((BComponent)BModulatingOutputDialog.getOriginalPoint(modulatingOutputDialog).getParent());
				BUtilityClass.isDownloadOrUploadInProgress((BComponent)modulatingOutputDialog.outputPoint.getParent());
			}
			else
			{
				if(BModulatingOutputDialog.isNewPoint(modulatingOutputDialog))
					BUtilityClass.isDownloadOrUploadInProgress((BComponent)BModulatingOutputDialog.getOriginalPoint(modulatingOutputDialog).getParent());
				else
					BUtilityClass.isDownloadOrUploadInProgress((BComponent)modulatingOutputDialog.outputPoint.getParent());
			}
		}
		catch (LocalizableRuntimeException e2){
			// A check that throws ends the whole action here, so Save is never reached.
			BDialog.error(event.getWidget().getParentWidget(), messages[1], e2.getMessage());
			return;
		}
		BUtilityClass.LOG.trace(messages[2]);	
		try {
			// Save returning false skips the closing steps and falls through to the trace below.
			if(modulatingOutputDialog.Save(event.getWidget()))
			{
				if(BModulatingOutputDialog.isNewPoint(modulatingOutputDialog))
				{
					// For a new point the macro is marked as changed by a point conversion before
					// editPoint swaps the original point for the edited one; a warning code from
					// editPoint is shown but does not stop the dialog from closing.
					modulatingOutputDialog.macro.logicModified(BLogicModifiedEnum.xl10_PointConversion, null);
					int errorCode = BApplicationManager.editPoint(BModulatingOutputDialog.getOriginalPoint(modulatingOutputDialog), modulatingOutputDialog.outputPoint, event.getWidget());
					if(BNVManager.isErrorCodeWarning(errorCode)) {
						String errorMessage = "";
						errorMessage = BNVManager.getErrorString(errorCode);
						String errorTitle =  BNVManager.getErrorStringTitle(errorCode);
						BDialog.warning(event.getWidget().getParentWidget(), errorTitle, errorMessage);
					}
					BModulatingOutputDialog.getParentDialog(modulatingOutputDialog).close();
					if(BIOComponent.skipChecks)
						BModulatingOutputDialog.getParentDialog(modulatingOutputDialog).close();
				}
				else
				{
					BModulatingOutputDialog.getParentDialog(modulatingOutputDialog).close();
				}
				// Without skipChecks a successful save returns here, so the second trace runs only
				// after a failed save or when skipChecks is set.
				if(!BIOComponent.skipChecks)
					return;
			}
			BUtilityClass.LOG.trace(messages[0]);
		} 
		catch (Exception e) {
			e.printStackTrace();
			BDialog.error(modulatingOutputDialog.getOwner(), e.getMessage());
		}
	}

	// Decodes an encoded string by XOR-ing each character with a rotating five-value key
	private static String decodeString(String string)
	{
		char[] buffer = string.toCharArray();
		int index = 0;
		int length = buffer.length;
		do
		{
			char c = buffer[index];
			char key = 0;
			// The key depends only on the position: index 7 gives 7 % 5 = 2, so key 106.
			switch (index % 5)
			{
			case 0:
				key = 121;
				break;
			case 1:
				key = 13;
				break;
			case 2:
				key = 106;
				break;
			case 3:
				key = 10;
				break;
			default:
				key = 107;
			}
			buffer[index] = ((char)(c ^ key));
			index++;
		}
		while (index < length);
		// Interning makes equal results share one String instance.
		return new String(buffer).intern();
	}

}
