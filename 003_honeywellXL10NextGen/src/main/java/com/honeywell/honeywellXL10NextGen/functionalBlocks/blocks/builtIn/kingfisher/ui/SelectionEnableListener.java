/*
 * Enables or disables the home-screen dialog's primary button from the navigation tree's
 * selection, on both action and mouse-press events.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SelectionEnableListener
extends WidgetSubscriber
{


  SelectionEnableListener(BHomeScreenDlgPane paramBHomeScreenDlgPane)
  {
     this.owner = paramBHomeScreenDlgPane;

  }


/**
 * Enables the primary button only when the selection is a parameter configuration.
 *
 * @param we The WidgetEvent object when the action occurs.
 */
public final void actionPerformed(BWidgetEvent we)
{
	// The cast acts as a type test: a selection that is not a BParamDetailsConfig throws
	// ClassCastException and disables the button, while a null selection casts without error and
	// enables it.
	try{ 
		BParamDetailsConfig categoryOrParamobject = (BParamDetailsConfig) owner.navTree.getSelectedObject();
		owner.primaryButton.setEnabled(true);
		}
	catch(Exception e){
		owner.primaryButton.setEnabled(false);
	}
}

public final void mousePressed(BMouseEvent event)
{
   // Unlike actionPerformed there is no catch here, so a selection of another type throws out of
   // the method and leaves the button as it was.
   BParamDetailsConfig categoryOrParamobject = (BParamDetailsConfig) owner.navTree.getSelectedObject();

   if(categoryOrParamobject!=null)
   {
    owner.primaryButton.setEnabled(true);
    // When skipFlag is set, control falls through and disables the button even though a selection
    // exists.
    if(!BKFPaneBase.skipFlag)
     return;
   }
   owner.primaryButton.setEnabled(false);
}

private final BHomeScreenDlgPane owner;
}
