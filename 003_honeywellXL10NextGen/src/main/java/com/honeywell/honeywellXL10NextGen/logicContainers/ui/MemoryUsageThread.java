/*
 * Runs a DetailedMemoryUsage worker in a progress dialog owned by the listener's resourceUsage,
 * using the macro that the listener supplies. Right after open returns, the thread reads the
 * worker's completion flag and shows the filled edge pane in a message dialog only if the run
 * finished.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.pane.BEdgePane;

final class MemoryUsageThread extends Thread {
  /**
   * Supplies the macro to analyse and the dialog owner, resourceUsage.
   */
  final MacroDownloadListener owner;
  
  public final void run() {
    BEdgePane edgePane = new BEdgePane();
    DetailedMemoryUsage dmu = new DetailedMemoryUsage(owner.macro, edgePane);
    BProgressDialog.open(owner.resourceUsage, strings[1], dmu);
    // If the run failed or was cancelled, the flag is false and no result dialog appears.
    boolean completed = dmu.isProcessCompleted();
    if (completed)
    {
      BDialog.message(owner.resourceUsage, strings[0], edgePane);
    }
  }
  
  MemoryUsageThread(MacroDownloadListener paramMacroDownloadListener) { owner = paramMacroDownloadListener; }
  
  private static final String[] strings;
  static {
    // Decodes the two dialog titles when the class loads.
    String[] arrayOfString = new String[2];String str = decodeString("");
    

    arrayOfString[0] = str;str = decodeString("");
    
    arrayOfString[1] = str;strings = arrayOfString;
  }
  
  private static String decodeString(String s) {
    char[] cs = s.toCharArray();
    // Uses the same five-step XOR cycle as DetailedMemoryUsage, with other keys. For example,
    // index 6 gives 6 % 5 = 1, so that char is XORed with 6.
    for (int i = 0; i < cs.length; i++) {
      switch (i % 5) {
      case 0: 
        cs[i] = ((char)(cs[i] ^ 108));
        break;
      case 1: 
        cs[i] = ((char)(cs[i] ^ 6));
        break;
      case 2: 
        cs[i] = ((char)(cs[i] ^ 29));
        break;
      case 3: 
        cs[i] = ((char)(cs[i] ^ 117));
        break;
      default: 
        cs[i] = ((char)(cs[i] ^ 56));
      }
    }
    return new String(cs).intern();
  }
}
