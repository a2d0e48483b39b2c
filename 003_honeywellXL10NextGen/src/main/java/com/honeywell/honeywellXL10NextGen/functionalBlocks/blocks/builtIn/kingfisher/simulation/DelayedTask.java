package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import java.util.TimerTask;

/**
 * Runs repeatedly while the wall module has no home screen to show after power up: each run draws
 * the main menu again.
 */
class DelayedTask
  extends TimerTask
{
  final BKFStateMachine stateMachine;

  DelayedTask(BKFStateMachine stateMachine)
  {
    this.stateMachine = stateMachine;
  }

  public void run()
  {
    stateMachine.showMainMenu();
  }
}
