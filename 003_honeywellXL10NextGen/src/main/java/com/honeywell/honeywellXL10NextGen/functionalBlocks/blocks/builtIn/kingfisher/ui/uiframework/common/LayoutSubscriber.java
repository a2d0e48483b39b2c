/*
 * Widget subscriber holding the layout builder that creates it, used to subscribe built widgets in
 * subscribe mode.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.common;

import javax.baja.ui.event.WidgetSubscriber;

final class LayoutSubscriber
  extends WidgetSubscriber
{
  final BLayoutUtilKF layout;
  
  LayoutSubscriber(BLayoutUtilKF layout) { super(); this.layout = layout; }
  
  
}
