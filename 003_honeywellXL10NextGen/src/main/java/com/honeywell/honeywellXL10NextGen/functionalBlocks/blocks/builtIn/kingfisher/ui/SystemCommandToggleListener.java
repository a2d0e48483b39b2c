/*
 * Refreshes the system status and command screen pane whenever the subscribed widget fires an
 * action, by passing the owning pane to the pane's static callRefresh.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SystemCommandToggleListener extends WidgetSubscriber
{
	
	SystemCommandToggleListener(BSysStatusAndCommandScreenPane paramBSysStatusAndCommandScreenPane)
	{
		this.owner = paramBSysStatusAndCommandScreenPane;
	}
	
	/**
	   * 
	   * @param paramWidgetEvent The WidgetEvent object when the action occurs.
	   */
	  @Override
	  public final void actionPerformed(BWidgetEvent paramWidgetEvent)
	  {
		  BSysStatusAndCommandScreenPane.callRefresh(owner);
	  }

	  private final BSysStatusAndCommandScreenPane owner;

}
