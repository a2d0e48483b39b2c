package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import java.util.TimerTask;

/**
 * Runs once a minute while a timed override is active and counts its remaining time down: minutes
 * when the time is shown as hours and minutes, else days, one per 1440 minutes. At zero the
 * override ends and the ticking stops.
 */
class MinuteTickTask
  extends TimerTask
{
  final BKFStateMachine stateMachine;

  MinuteTickTask(BKFStateMachine stateMachine)
  {
    this.stateMachine = stateMachine;
  }

  public void run()
  {
    float remaining = BKFStateMachine.getOverrideRemaining(stateMachine);
    if (BKFStateMachine.isOverrideTimeMode(stateMachine))
    {
      int minutes = BKFStateMachine.getDayMinutes(stateMachine) - 1;
      if (minutes <= 0)
      {
        remaining -= 1.0F;
        minutes = 1440;
      }
      BKFStateMachine.setDayMinutes(stateMachine, minutes);
    }
    else
    {
      remaining -= 1.0F;
    }
    if (remaining > 0.0F)
    {
      BKFStateMachine.setOverrideRemaining(stateMachine, remaining);
      return;
    }
    BKFStateMachine.setOverrideRemaining(stateMachine, 0.0F);
    BKFStateMachine.setOverrideActive(stateMachine, false);
    stateMachine.scheduleTask(5, 0L);
  }
}
