/*
 * Resets a forced-value text field to the invalid-value display text when focus leaves it and its
 * number falls outside the min/max range shown in the same screen row. The row comes from index,
 * which starts at -1 and must be set through setIndex before focus is lost, because focusLost uses
 * it to pick the screen's min and max fields.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;

import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.WidgetSubscriber;

public class BForcedInputValueScreen$ForcedValueSubscriber extends WidgetSubscriber
{

  //////////////////////////////////////////////////////////////////////////
  //Construction
  //////////////////////////////////////////////////////////////////////////
  
  public BForcedInputValueScreen$ForcedValueSubscriber(BForcedInputValueScreen screen)
  {
    this.screen = screen;
    this.resetIndex();
  }
  
  //////////////////////////////////////////////////////////////////////////
  //Actions
  //////////////////////////////////////////////////////////////////////////

  @Override
  public void focusLost(BFocusEvent event)
  {
    BFloatTextField tf = (BFloatTextField)event.getWidget();
    if(!tf.getText().equalsIgnoreCase(BHoneywellUtil.getDisplayInvalidValue()))
    {
      // Both comparisons are strict, so a value equal to a bound is kept; with min 0 and max 100,
      // a typed 100 stays while 100.5 is replaced by the invalid text.
      if((Double.parseDouble(tf.getText()) > Double.parseDouble(this.screen.maxValueFields[this.index].getText()))
          || (Double.parseDouble(tf.getText()) < Double.parseDouble(this.screen.minValueFields[this.index].getText())))
      {
        tf.setText(BHoneywellUtil.getDisplayInvalidValue());
      }
    }
  }
  public void setIndex(int index)
  {
    this.index = index;
  }
  private final void resetIndex() { this.index = -1; }
  int index;
  
  final BForcedInputValueScreen screen;
}
