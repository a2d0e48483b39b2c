/*
 * Opens a Workbench help page when the memory usage dialog's button fires, finding the shell from
 * the event's widget and building an ord from helpPath.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.workbench.BWbShell;

final class SecondaryButtonListener extends WidgetSubscriber
{
	
	SecondaryButtonListener(BMemoryUsageDialog paramBMemoryUsageDialog)
	{
		this.owner = paramBMemoryUsageDialog;
	}
	
	/**
	   * 
	   * @param paramWidgetEvent The WidgetEvent object when the action occurs.
	   */
	  @Override
	  public final void actionPerformed(BWidgetEvent paramWidgetEvent)
	  {
		  WbMain.openHelp(BWbShell.getWbShell(paramWidgetEvent.getWidget()), BOrd.make(helpPath));
	  }

	  // Text is stored XOR-masked and unmasked when the class loads.
	  private static String unmask(String masked, int[] mask)
	  {
		  // XORs each character with the mask entry at its index modulo the mask length, so a
		  // five-entry mask repeats every five characters (index 5 uses mask[0]); the result is
		  // interned.
		  char[] chars = masked.toCharArray();
		  for (int i = 0; i < chars.length; i++)
			  chars[i] = (char) (chars[i] ^ mask[i % mask.length]);
		  return new String(chars).intern();
	  }

	  private final BMemoryUsageDialog owner;
	  /**
	   * Computed once when the class loads.
	   */
	  private static final String helpPath = unmask("", new int[] {60, 113, 114, 64, 56});

}
