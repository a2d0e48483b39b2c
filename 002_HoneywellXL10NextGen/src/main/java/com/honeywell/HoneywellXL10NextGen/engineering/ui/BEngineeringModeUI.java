/*
 * Supplies the engineering-mode UI over a split wire-sheet view. It keeps the inherited upper
 * pane, supplies no lower pane because getLowerPane returns null, and releases nothing in
 * cleanUpUI.
 */
package com.honeywell.HoneywellXL10NextGen.engineering.ui;

import com.honeywell.HoneywellXL10NextGen.common.ui.BModeUI;
import com.honeywell.HoneywellXL10NextGen.common.ui.BPiranhaSplitWireSheetView;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BEngineeringModeUI extends BModeUI {

  public static final Type TYPE = Sys.loadType(BEngineeringModeUI.class);
  public static int uiIndex=0;

  public Type getType() { return TYPE; }

  public BEngineeringModeUI(BPiranhaSplitWireSheetView splitWiresheetView) {
    super(splitWiresheetView);
  }

  @Override
  public BWidget getLowerPane() {
    return null;
  }

  @Override
  public BWidget getUpperPane() {
    return super.getUpperPane();
  }

  @Override
  public void cleanUpUI() { }
}
