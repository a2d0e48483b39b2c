package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IBITerminal;
import com.honeywell.honeywellXL10NextGen.points.IBOTerminal;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The OK button of the advanced properties: checks the update rate (in seconds, a multiple of 5)
 * against the fail detect time and the change of value, then gives the terminal new advanced
 * properties and closes the dialog. A change of value of -1 or a fail detect of -1 means none.
 */
final class OkButtonSubscriber extends Command
{
  OkButtonSubscriber(BSylkAdvancedPropertiesDialog dialog, BWidget owner)
  {
    super(owner, "");
    this.dialog = dialog;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    BIOTerminal terminal = BSylkAdvancedPropertiesDialog.getTerminal(dialog);

    // the first fail detect item is none
    int failDetect = -1;
    if (BSylkAdvancedPropertiesDialog.getFailDetectDropDown(dialog).getSelectedIndex() > 0)
      failDetect = Integer.parseInt(BSylkAdvancedPropertiesDialog.getFailDetectDropDown(dialog)
        .getSelectedItem().toString().trim());

    int updateRate = Integer.parseInt(BSylkAdvancedPropertiesDialog.getUpdateRateField(dialog).getText().trim());
    if (!BSylkAdvancedPropertiesDialog.validateUpdateRate(dialog, updateRate, failDetect))
      return null;

    float cov = -1.0f;
    if (BSylkAdvancedPropertiesDialog.getCovCheckBox(dialog).getSelected())
    {
      String covText = BSylkAdvancedPropertiesDialog.getCovTextField(dialog).getText();
      if (!BSylkAdvancedPropertiesDialog.validateCovValue(dialog, terminal, covText))
        return null;
      if (terminal instanceof IBITerminal || terminal instanceof IBOTerminal)
      {
        // a binary terminal reports any change of its state
        float previous = terminal.getSylkAdvancedProperties().getCOV();
        cov = previous == -1.0f ? 0.0f : previous;
      }
      else
      {
        cov = Float.parseFloat(covText.trim());
      }
    }

    BSylkAdvancedProperties properties = (BSylkAdvancedProperties)terminal.getSylkAdvancedProperties().newCopy();
    properties.setCOV(cov);
    properties.setFailDetect(failDetect);
    properties.setUpdateRate(updateRate / 5);
    terminal.setSylkAdvancedProperties(properties);
    dialog.close();
    return null;
  }

  final BSylkAdvancedPropertiesDialog dialog;
}
