/*
 * Listens for component events and, when one carries a BStepModifiedEvent value, marks each step
 * it lists as effected on the tabbed wizard frame, one call per step index.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.Subscriber;

class StepModifiedSubscriber extends Subscriber
{
  final BTabbedWizardFrame frame;

  StepModifiedSubscriber(BTabbedWizardFrame frame)
  {
    this.frame = frame;
  }

  public void event(BComponentEvent event)
  {
    // only events with id 5 carry a step modification
    if(event.getId() != 5)
      return;

    BValue value = event.getValue();
    if(value instanceof BStepModifiedEvent)
      stepModifiedEvent((BStepModifiedEvent)value);
  }

  public void stepModifiedEvent(BStepModifiedEvent bsme)
  {
    int[] usedSteps = bsme.getStepsEffected();
    if(usedSteps == null)
      return;
    for(int i=0; i < usedSteps.length; i++)
    {
      // An exception for one step is printed and skipped, so the remaining steps are still marked;
      // a null step list marks nothing.
      try
      {
        frame.setStepEffected(usedSteps [i]);
      }
      catch(Exception e)
      {
          e.printStackTrace();
      }
    }
  }
}
