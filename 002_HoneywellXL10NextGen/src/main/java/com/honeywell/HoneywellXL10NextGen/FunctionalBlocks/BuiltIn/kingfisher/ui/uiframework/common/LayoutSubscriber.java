/*
 * A widget subscriber that buildWidgets creates on each call and, for local layouts, subscribes
 * built widgets to; it holds its owning BLayoutUtilKF and adds no event handlers of its own.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.common;

import javax.baja.ui.event.WidgetSubscriber;

final class LayoutSubscriber extends WidgetSubscriber
{

	final BLayoutUtilKF layout;	
	
	LayoutSubscriber( BLayoutUtilKF layout)
	{
		this.layout = layout;
	}
}
