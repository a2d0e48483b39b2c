/*
 * Runnable that, when run, opens a warning dialog with a null owner argument, whose two strings
 * are looked up in the lexicon through BUtilityClass from the two stored keys.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.ui.BDialog;

final class WarningDialogTask

  implements Runnable

{

  private static final String[] lexiconKeys = {
	  decode(""),
	  decode("")};

  final BCategoryDetailsConfig categoryDetails;



  public void run()

  {

    // The text for the key at index 1 is passed before the text for index 0.
    BDialog.warning(null, new BUtilityClass().getTextFromLexicon(lexiconKeys[1]).toString(), new BUtilityClass().getTextFromLexicon(lexiconKeys[0]).toString());

  }



  WarningDialogTask(BCategoryDetailsConfig categoryDetails)

  {

    this.categoryDetails = categoryDetails;

  }

  // Unmasks a stored lexicon key with a repeating five-value XOR key.
  private static String decode(String encoded)

  {

    char[] chars = encoded.toCharArray();
    // Each character is XORed with a key chosen by its index mod 5, so index 6 uses 126.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 33;
          break;
        case 1:
          key = 126;
          break;
        case 2:
          key = 40;
          break;
        case 3:
          key = 19;
          break;
        default:
          key = 59;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal decoded keys share one String instance.
    return new String(chars).intern();

  }

}
