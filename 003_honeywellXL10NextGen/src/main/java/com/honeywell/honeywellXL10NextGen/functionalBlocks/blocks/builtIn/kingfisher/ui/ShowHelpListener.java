/*
 * Opens the help page for the wall module block behind a KF container. It takes the container's
 * device and gets controller-specific info from the model factory for the parent macro's
 * controller model. It then asks that info for class details. checkGeneralSettings picks the
 * BSBusWallModule or BWallModule type name, and the model is libraryModel for a loaded library
 * item or the parent macro's model otherwise. A non-null path opens Workbench help; otherwise a
 * message dialog is shown.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.workbench.BWbShell;

final class ShowHelpListener extends WidgetSubscriber
{
	ShowHelpListener(BKFContainer paramKFContainer){
		owner = paramKFContainer;
	}

	/**
	 * Opens the help page of the wall module block, or shows a message when none is found.
	 * 
	 * @param paramWidgetEvent
	 *            The WidgetEvent object when the action occurs.
	 */
	@Override
	public void actionPerformed(BWidgetEvent paramWidgetEvent)
	{
		String helpPath = null;
		BIMacro fbParent;
		
		// The casts here and below require the device to be a BHoneywellComponent whose parent is
		// a BIMacro; anything else throws ClassCastException.
		BHoneywellComponent pause=(BHoneywellComponent) this.owner.getDevice();

		IControllerSpecificInfo controllerSpecificInfo = null;

		if(controllerSpecificInfo == null)
		{
			// Get model specific controller info through the model factory
			controllerSpecificInfo =
					BUtilityClass.getModelFactoryReference(((BIMacro) pause.getParent()).getControllerModel())
							.getControllerSpecificInfo();
		}

		// A loaded library item looks up details under the libraryModel constant instead of its
		// parent's controller model.
		if (pause instanceof BILibItem && ((BILibItem) pause).isLoaded())
		{
			// loaded library item
			if(BKFContainer.checkGeneralSettings(owner))
			{
				helpPath = controllerSpecificInfo.getFBClassDetails(libraryModel,
						BSBusWallModule.TYPE.getTypeName(), detailsKind);
			}
			else
			{
				helpPath = controllerSpecificInfo.getFBClassDetails(libraryModel, BWallModule.TYPE.getTypeName(),
						detailsKind);
				
			}
		}
		else
		{
			 // Other devices take the model from their parent macro.
			 fbParent = (BIMacro) pause.getParent();
			
			if (BKFContainer.checkGeneralSettings(owner))
				helpPath = controllerSpecificInfo.getFBClassDetails(fbParent.getControllerModel(),
						BSBusWallModule.TYPE.getTypeName(), detailsKind);
			else
				helpPath = controllerSpecificInfo.getFBClassDetails(fbParent.getControllerModel(),
						BWallModule.TYPE.getTypeName(), detailsKind);
		}
		
		
		
		if (helpPath!=null)
		{
			WbMain.openHelp(BWbShell.getWbShell(paramWidgetEvent.getWidget()), BOrd.make(helpPath));
			// When skipFlag is set, control falls through, so the no-help message is shown even
			// after help was opened.
			if (!BKFPaneBase.skipFlag)
				return;
		}
		// The message dialog is parented on the widget returned by peekOkButton for this
		// container.
		BDialog.message(BKFContainer.peekOkButton(owner), noHelpMessage);
		
	}

	// Text is stored XOR-masked and unmasked when the class loads.
	private static String unmask(String masked, int[] mask)
	{
		// XORs each character with the mask entry at its index modulo the mask length, then
		// interns the result.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
			chars[i] = (char) (chars[i] ^ mask[i % mask.length]);
		return new String(chars).intern();
	}

	private final BKFContainer owner;

	/**
	 * One mask is shared by all three strings below; each is decoded once when the class loads.
	 */
	private static final int[] TEXT_MASK = {121, 50, 116, 78, 73};
	private static final String libraryModel = unmask("", TEXT_MASK);
	private static final String noHelpMessage = unmask("", TEXT_MASK);
	private static final String detailsKind = unmask("", TEXT_MASK);
}
