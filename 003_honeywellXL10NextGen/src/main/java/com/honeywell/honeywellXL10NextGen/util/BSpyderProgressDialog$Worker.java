/*
 * Runs a background task on its own thread for a progress dialog. Subclasses supply doRun and
 * doCancel, and run and cancel wrap them so that any throwable is caught, then set the done flag
 * and repaint the dialog. The dialog's paint checks done and closes itself, so completion reaches
 * the UI through that repaint. setDialog must bind a dialog before start or cancel, because both
 * dereference it, as do the updateProgress methods that write its label and bar.
 */
package com.honeywell.honeywellXL10NextGen.util;

import javax.baja.ui.BDialog;

public abstract class BSpyderProgressDialog$Worker
  extends Thread
{
  private BSpyderProgressDialog dialog;
  /**
   * Volatile because the worker thread writes it while the dialog's paint reads it on the UI
   * thread.
   */
  protected volatile boolean done;
  /**
   * Incremented by each dialog constructor while the utility dispatch flag is nonzero.
   */
  public static int initCount;
  private static final String[] strings = { decode(""), decode("") };
  
  public BSpyderProgressDialog getDialog()
  {
    return this.dialog;
  }
  
  public final void run()
  {
    try
    {
      doRun();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      BDialog.error(this.dialog, strings[
        1], 
        e);
    }
    // Set even after a failure, so the repaint that follows still lets the dialog close itself.
    this.done = true;
    this.dialog.repaint();
  }
  
  public final void cancel()
  {
    try
    {
      doCancel();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    this.done = true;
    this.dialog.repaint();
  }
  
  /**
   * Only sets the flag and requests no repaint, so the dialog closes on whatever paint comes next.
   */
  public void forceClose()
  {
    this.done = true;
  }
  
  public abstract void doRun()
    throws Exception;
  
  public abstract void doCancel()
    throws Exception;
  
  public void updateProgress(int progress, String message)
  {
    updateProgress(message);
    updateProgress(progress);
  }
  
  public void updateProgress(String message)
  {
    BSpyderProgressDialog.getMessageLabelOf(
      this.dialog).setText(message);
    this.dialog.relayout();
  }
  
  public void updateProgress(int value)
  {
    BSpyderProgressDialog.getProgressBarOf(
      this.dialog).setValue(
      value);
    this.dialog.repaint();
  }
  
  static void setDialog(BSpyderProgressDialog$Worker worker, BSpyderProgressDialog dialog)
  {
    worker.dialog = dialog;
  }
  
  public BSpyderProgressDialog$Worker()
  {
    super(strings[0]);
  }
  
  // Decodes an obfuscated string by XOR with a repeating five-value key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // The key follows the position modulo 5, so position 6 gives 6 % 5 = 1 and key 52.
      switch (i % 5)
      {
      case 0: 
        key = 121;
        break;
      case 1: 
        key = 52;
        break;
      case 2: 
        key = 3;
        break;
      case 3: 
        key = 116;
        break;
      default: 
        key = 20;
      }
      chars[i] = ((char)(chars[i] ^ key));
    }
    return new String(chars).intern();
  }
}
