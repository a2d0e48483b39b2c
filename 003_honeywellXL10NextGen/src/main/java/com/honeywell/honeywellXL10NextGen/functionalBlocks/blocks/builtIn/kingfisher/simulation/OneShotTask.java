package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import java.util.TimerTask;

/**
 * Runs once, a second or two after a screen was drawn: reads the value at the set point shown
 * again and redraws the screen with it (the home screen, else the parameter shown).
 */
class OneShotTask
  extends TimerTask
{
  final BKFStateMachine stateMachine;

  OneShotTask(BKFStateMachine stateMachine)
  {
    this.stateMachine = stateMachine;
  }

  public void run()
  {
    if (BKFStateMachine.getScreenState(stateMachine) == 0)
    {
      stateMachine.showHomeScreen();
      return;
    }
    BKFStateMachine.setParamValue(stateMachine,
      stateMachine.readSetpointValue(BKFStateMachine.getSetpointId(stateMachine)));
    stateMachine.showParameter();
  }
}
