/*
 * Thread that builds a panel with BDetailedMemoryUsage.createDialog for the subscriber's
 * component, then closes the wait dialog. It shows the panel in a message dialog under the title
 * decoded once in the static block.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.common.ui.BWaitDialog;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

final class DialogShowThread
extends Thread
{
final ComponentEventSubscriber owner;
final BWaitDialog waitDialog;
private static final String title;
  

// Decodes the stored dialog title
static 
{ 
  char[] chars = "".toCharArray();
  int cnt = 0;
  int maxcnt = chars.length;
  boolean countTest = maxcnt > 1;
  while (true)
  {
    if (countTest)
    {
      if (maxcnt <= cnt)
        break;
      countTest = false;
    }
    int key;
    switch (cnt % 5)
    {
    case 0:
      key = 49;
      break;

    case 1:
      key = 48;
      break;

    case 2:
      key = 75;
      break;

    case 3:
      key = 25;
      break;

    default:
      key = 3;
      break;
    }
    // The key repeats every five characters.
    chars[cnt] ^= key;
    cnt++;
    countTest = maxcnt != 0;
  }
  title = new String(chars).intern();
}

/**
 * The wait dialog is closed only after the panel is built, so it stays up during the slow step;
 * the message call then blocks this thread.
 */
public final void run()
   {
     BWidget panel = BDetailedMemoryUsage.createDialog(owner.component);
     waitDialog.closeWaitDialog();
     BDialog.message(owner.ownerWidget, title, panel);
   }
  
   DialogShowThread(ComponentEventSubscriber owner, BWaitDialog waitDialog)
   {
     this.owner = owner;
     this.waitDialog = waitDialog;
   }
}
