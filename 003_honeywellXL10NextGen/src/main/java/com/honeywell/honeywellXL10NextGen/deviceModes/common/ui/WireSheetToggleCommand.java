/*
 * Toggle command owned by a wire sheet, built on the given parent widget with the wire sheet's
 * lexicon and a fixed command name. setSelected only forwards to ToggleCommand, so toggling has no
 * added effect here. The wireSheet field keeps the owning sheet.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;

class WireSheetToggleCommand extends ToggleCommand
{
  final BSpyderWireSheet wireSheet;
  
  public void setSelected(boolean flag)
  {
    super.setSelected(flag);
  }
  
  WireSheetToggleCommand(BSpyderWireSheet wireSheet, BWidget parent)
  {
    super(parent, BSpyderWireSheet.lexicon, commandName);
    this.wireSheet = wireSheet;
  }

  // Strings are stored XOR-encoded and decoded when the class loads.
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 3; break;
        case 1: key = 79; break;
        case 2: key = 42; break;
        case 3: key = 122; break;
        default: key = 86; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  /**
   * Decoded once during static initialisation and passed to the ToggleCommand constructor together
   * with the lexicon.
   */
  private final static String commandName = decode("");
}
