/*
 * Handles the memory button's action for BSBusConfigDialog. At the lowest log severity it dumps a
 * resource count of the session bean's configuration, then it opens a memory usage dialog. It
 * reads the dialog's static controller, session id and button, so it works only after a dialog has
 * opened a session.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.ZioResourceCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BMemoryUsageDialog;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class MemoryUsageSubscriber
   extends WidgetSubscriber
{

	final BSBusConfigDialog dialog;
	private static final String beanName;

	/**
	 * Decodes the bean name once at class load, XORing each character in place with a key that
	 * repeats every five positions.
	 */
	static
	{
		char[] beanChars = "".toCharArray();
		for(int i = 0; i < beanChars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 62;
					break;
				case 1:
					key = 115;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 25;
					break;
				default:
					key = 43;
					break;
			}
			beanChars[i] ^= key;
		}
		beanName = new String(beanChars).intern();
	}
	    
	public final void actionPerformed(BWidgetEvent bwidgetevent)
	{
		super.actionPerformed(bwidgetevent);
		
		//Get the session's resource counter and Dump it for reference at the lowest log severity.
		if(BUtilityClass.LOG.getSeverity() == 0)
		{
			ZioResourceCounter.count(((BSBusWallModule)BSBusConfigDialog.uiController.getSession(BSBusConfigDialog.sessionId).getBean(beanName)).getKFConfiguration()).dump();
		}
		
		// The memory dialog is parented to the shell of the shared static button, not to the
		// stored dialog field.
		BMemoryUsageDialog memDialog=new BMemoryUsageDialog(BSBusConfigDialog.memoryButton.getShell(),null,null,null,false);	
		memDialog.open(215,35,810,645);
		
	}
  

  MemoryUsageSubscriber(BSBusConfigDialog busconfigdialog)
  {
     dialog = busconfigdialog;
  }
}
