/*
 * Listens for component events. For those carrying a BStepModifiedEvent, it tells the frame about
 * each step number the event lists and prints each number after the stored label. A failure for
 * one step is printed, and the loop moves on to the next.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.Subscriber;

class StepSubscriber
  extends Subscriber
{
  /**
   * The frame that receives setStepEffected for each listed step.
   */
  final BTabbedWizardFrame frame;
  private static final String label;
  
  public void event(BComponentEvent event)
  {
    // Only events with id 5 are examined; other events, and values of other types, are ignored.
    if (event.getId() == 5)
    {
      BValue obj = event.getValue();
      
      if ((obj instanceof BStepModifiedEvent))
      {
        stepModifiedEvent((BStepModifiedEvent)obj);
      }
    }
  }
  
  public void stepModifiedEvent(BStepModifiedEvent event)
  {
    boolean debug = BWizardFrame.debug;
    int[] effected = event.getStepsEffected();
    // A null list means there is nothing to do.
    if (effected == null)
      return;
    // with the debug flag set, the first step is handled without the bounds check
    for (int i = 0; (debug && i == 0) || i < effected.length; i++) {
      try
      {
        this.frame.setStepEffected(effected[i]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      System.out.print(label + effected[i]);
    }
  }
  
  // XOR-decodes the stored text
  static
  {
    // Runs once at class load, before any instance exists, so label is ready for the first event.
    char[] chars = "".toCharArray();
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 40;
        break;
      case 1:
        key = 45;
        break;
      case 2:
        key = 74;
        break;
      case 3:
        key = 119;
        break;
      default:
        key = 29;
        break;
      }
      chars[i] ^= key;
      i++;
    } while (i < chars.length);
    label = new String(chars).intern();
  }
  
  StepSubscriber(BTabbedWizardFrame frame)
  {
    this.frame = frame;
  }
}
