/*
 * Collects the input points and Honeywell blocks of the tool bar's application logic that the bar
 * accepts for point selection. It records them as the bar's linked components, then opens the
 * module's point selection layout with them and the device's effective mode. The linked components
 * are set before the dialog opens, so the dialog sees the same array.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Opens the point selection dialog of the tool bar for the components of the application logic
 * whose points can be selected.
 */
public class CommonViewToolBar$SelectPtCommand extends Command
{
  final CommonViewToolBar toolBar;

  public CommonViewToolBar$SelectPtCommand(CommonViewToolBar toolBar, BWidget owner, String label)
  {
    super(owner, label);
    this.toolBar = toolBar;
  }

  public CommandArtifact doInvoke()
  {
    // With no application logic this is an empty array, and the dialog opens with nothing to
    // choose.
    BComponent[] components = collectSelectableComponents(toolBar);
    CommonViewToolBar.setLinkedComponentsFromBar(toolBar, components);
    String layout = "module://" + BPiranhaModeEnum.TYPE.getModule().getModuleName() + "/layout/PointSelection.xml";
    // The bar's device must implement IDeviceMode, or this cast throws ClassCastException.
    toolBar.InvokeUI(layout, components, toolBar,
        ((IDeviceMode)CommonViewToolBar.getDeviceFromBar(toolBar)).getEffectiveMode());
    return null;
  }

  /**
   * The input points and blocks of the tool bar's application logic that have a point the tool
   * bar lets the user select.
   */
  static BComponent[] collectSelectableComponents(CommonViewToolBar toolBar)
  {
    BApplicationLogic logic = CommonViewToolBar.getApplicationLogicFromBar(toolBar);
    ArrayList selectable = new ArrayList();
    // This is checked before any lookup, so a missing logic gives an empty array and not an
    // exception.
    if (logic == null)
      return new BComponent[0];
    BUtilityClass utility = new BUtilityClass();
    String[] types = { BUtilityClass.INPUT, BUtilityClass.HoneywellComponent };
    // Both types are looked up in one pass, and the returned map is keyed by these type names.
    Map children = utility.getAllChildComponentOfType(logic, types,
        utility.initailiseArrayOfChildComponents(types.length), new HashMap());
    BComponent[] inputs = (BComponent[])children.get(BUtilityClass.INPUT);
    for (int i = 0; i < inputs.length; i++)
    {
      // Only BInputPoint instances are cast, so other components under the INPUT key are skipped.
      if (inputs[i] instanceof BInputPoint && toolBar.isSelectPointComponent((BInputPoint)inputs[i], true))
        selectable.add(inputs[i]);
    }
    BComponent[] blocks = (BComponent[])children.get(BUtilityClass.HoneywellComponent);
    for (int i = 0; i < blocks.length; i++)
    {
      // contains keeps a component found under both keys from being listed twice. Input points
      // come before blocks in the result.
      if (!selectable.contains(blocks[i]) && toolBar.isSelectPointComponent((BHoneywellComponent)blocks[i], true))
        selectable.add(blocks[i]);
    }
    return (BComponent[])selectable.toArray(new BComponent[selectable.size()]);
  }
}
