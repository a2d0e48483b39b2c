/*
 * Handles each action of the sensor dialog's tree. The dialog's OK button is enabled only while a
 * node is selected, and that node's nav name is shown in the sensor value label.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.nav.BINavNode;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.workbench.nav.tree.BNavTree;

/**
 * The tree of the sensor dialog: the sensor selected is shown and can be kept.
 */
final class SensorTreeHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;
  /**
   * The tree read in actionPerformed is this one, passed in separately, not pane.navTree.
   */
  final BNavTree tree;

  SensorTreeHandler(BCategoriesAndParameterPane pane, BNavTree tree)
  {
    this.pane = pane;
    this.tree = tree;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BINavNode selected = tree.getSelectedObject();
    // When the selection is null, OK is disabled but the label keeps its last text.
    pane.btnDlgOk.setEnabled(selected != null);
    if (selected != null)
      pane.sensorValueLabel.setText(selected.getNavName());
  }

}
