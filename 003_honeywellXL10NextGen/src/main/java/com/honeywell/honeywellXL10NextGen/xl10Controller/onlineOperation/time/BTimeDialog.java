/*
 * Dialog that reads a device's current time through a TimeSet, shows it in a date field and a time
 * field, and writes edits back through TimeSet.setTime when Apply is pressed. createDialog must
 * run before any apply, because it builds the widgets and sets the baseline time that applyChanges
 * saves against. open marks the device in use and may start a periodic task, and close clears that
 * mark using the same task. The listener classes reach the dialog's private state only through the
 * static accessors. The shared static counters TimeSet.activeCount and BUtilityClass.dispatchFlag
 * change which branches run.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.time;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.tridium.workbench.fieldeditors.BAbsTimeFE;
import com.tridium.workbench.fieldeditors.BDateFE;
import com.tridium.workbench.fieldeditors.BTimeFE;

import java.util.TimerTask;

import javax.baja.log.Log;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.util.Lexicon;

/**
 * Dialog for viewing and setting a device's time.
 *
 */
                                          
public class BTimeDialog
   extends BDialog
{
		/**
		 * These strings are picked by index, and each one passes through toXorChars and then
		 * fromXorChars. They serve as lexicon keys, dialog titles, log keys and child names.
		 */
		private static final String[] xparams = {fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))};
                                          
   public Type getType() { return TYPE; }
   static Class cachedClass;
   /**
    * cachedClass is shared with lx below, so whichever initialiser runs first loads the class and
    * the other reuses it. Because classForName is called with false, the name must be an array
    * class; its element type is what gets loaded.
    */
   public static final Type TYPE = Sys.loadType(cachedClass == null ? (cachedClass =
         classForName(fromXorChars(toXorChars("")), false)) : cachedClass);

  /**
   * BTimeDialog constructor.
   * 
   * @param owner  owning widget
   * @param synctime time setter for the device whose time is shown.
   */
   public BTimeDialog(BWidget owner, TimeSet synctime)
   {
      super(owner, xparams[4], true);
      // resetState sets timeSet to null, so it has to run before the assignment below or the
      // setter would be lost.
      resetState();          // Initialises the log and clears the state.
      timeSet = synctime;
   }
   
  /**
   * Invoked when the dialog is being created
   */  
   public boolean createDialog()
   {
      try 
      {
         dateLabel = new BLabel(lx.getText(xparams[9]));
         timeLabel = new BLabel(lx.getText(xparams[14]));
         applyButton = new BButton(lx.getText(xparams[11]));
         closeButton = new BButton(lx.getText(xparams[18]));
      
         // Apply stays disabled until a modified listener fires on either field, or until the
         // device time is found to be out of range.
         applyButton.setEnabled(false);
         
         int[] inittime = null;
         try 
         {
            // The six ints are read by position as year, 1-based month, day, hour, minute and
            // second.
            inittime = timeSet.getDeviceTime();
         }
         catch (LocalizableRuntimeException e) 
         {
            log.trace(e.getLexiconKey(), e);
            // The error text is built from the exception's own lexicon key and arguments.
            // Returning false reports that the dialog could not be created.
            BDialog.error(getOwner(), xparams[1], lx.getText(e.getLexiconKey(), e.getLexiconArguments()));
            return false;
         }
         
         year = inittime[0];
         month = inittime[1];
         day = inittime[2];
         hour = inittime[3];
         minute = inittime[4];
         second = inittime[5];
   
         // there is nothing corresponds to month==0
         if (    year < 0 || year > 3000 || month < 1  || month > 12 
              || day < 1  || day > 31   || hour < 0   || hour > 23 
              || minute < 0  || minute > 59 
              || second < 0  || second > 59 )
         {
            BDialog.error(getOwner(),
               lx.getText(xparams[16]),
               lx.getText(xparams[10]) + lx.getText(xparams[19])
               + '\n' + lx.getText(xparams[15]) );
            // The current local time is shown instead, and Apply is enabled so that a valid time
            // can be written back. When activeCount is nonzero, the raw device values are used
            // anyway. Any exception from that is caught below, which logs it and returns false.
            time = BAbsTime.now();
            applyButton.setEnabled(true);
            if (TimeSet.activeCount != 0)
               time = BAbsTime.make(year, BMonth.make(month-1), day, hour, minute, second, 0);
         }
         else
         {
            // BMonth is zero-based, so a device month of 3 becomes BMonth.make(2).
            time = BAbsTime.make(year, BMonth.make(month-1), day, 
                  hour, minute, second, 0);
         }
         // Both editors start from the same BAbsTime. The date editor supplies the date part and
         // the time editor supplies the time part.
         dateField = new BDateFE(time);
         timeField = new BTimeFE(time);
         // The bounds are x, y, width and height in the content's coordinates. The labels sit at x
         // 20 and the fields at x 80, with rows at y 10 and y 40.
         dateField.setBounds(80, 10, 127, 22);
         timeField.setBounds(80, 40, 100, 22); 
         dateLabel.setBounds(20, 10, 25, 22);   // fixed size.
         timeLabel.setBounds(20, 40, 25, 22);   // fixed size.
         applyButton.setBounds(112, 78, 50, 22);
         closeButton.setBounds(167, 78, 50, 22);   
      
         content = new BWidget();
         content.add(xparams[8], dateLabel);
         content.add(xparams[5], timeLabel);
         content.add(xparams[7], dateField);
         content.add(xparams[12], timeField);
         content.add(xparams[13], applyButton);
         content.add(xparams[6], closeButton);
         content.setBounds(5, 5, 220.0, 140.0);
      
         setContent(new BBorderPane(content, BBorder.solid));
      
         // Each listener holds this dialog and calls back into it through the package-level static
         // accessors.
         new ApplyListener(this).subscribe(applyButton);
         new CloseListener(this).subscribe(closeButton);
         new DateModifiedListener(this).subscribe(dateField);
         new TimeModifiedListener(this).subscribe(timeField);
      }
      catch (Exception e)
      {
         // Any failure while building the widgets is traced and reported as a failed creation.
         log.trace(xparams[17], e);
         return false;
      }               
      return true;
   }
   
   //Close dialog
   public void close() 
   {
      // activeCount is read before super.close, and the snapshot decides afterwards whether
      // dispatchFlag is incremented.
      int didntskip = TimeSet.activeCount;
      final IOnlineNetworkInterfaceHandler spyderDevice = (IOnlineNetworkInterfaceHandler) timeSet.getDevice();
      BUtilityClass setDeviceInUse  =   new BUtilityClass();
      // The device's in-use mark is cleared with the task started in open. That task is null if
      // open did not set the mark.
      setDeviceInUse .resetDeviceInUse(spyderDevice,
                     inUseTimer );
      // The field is cleared so a later close does not pass the same task again.
      inUseTimer = null;
      super.close();
      if (didntskip != 0)
         BUtilityClass.dispatchFlag++;
   }
   
   // Open dialog
   public void open(double x, double y, double w, double h)
   {  
      final IOnlineNetworkInterfaceHandler spyderDevice = (IOnlineNetworkInterfaceHandler) timeSet.getDevice();
      // The periodic in-use task is started and kept only when the device accepts the in-use mark.
      // The dialog opens in either case.
      if (spyderDevice.checkAndSetDeviceInUse
                   (BUtilityClass.PIRANHA_IN_USE_NUMBER) )
      {
         BUtilityClass setDeviceInUse  =  new BUtilityClass();
         inUseTimer = setDeviceInUse .checkAndSetDeviceInUsePeriodically
                                    (spyderDevice );
      }     
      super.open(x, y, w, h);
   }
   
   // Write the edited date and time to the device on apply.      
   private final void applyChanges()
   {
      try
      {
         // saveValue merges each editor's value into the stored baseline time.
         BAbsTime b_date = (BAbsTime)dateField.saveValue(time, null);
         BAbsTime b_time = (BAbsTime)timeField.saveValue(time, null);
         try
         {
            timeSet.setTime(b_date, b_time);
         }
         catch (ActionInvokeException e)
         {
            // Apply is disabled after a failed write, so it can be retried only after the user
            // edits a field again.
            applyButton.setEnabled(false);
            // A wrapped localizable cause is shown as a set error. Any other cause is rethrown to
            // the outer catch, which logs it and shows the generic error.
            if (e.getCause() instanceof LocalizableRuntimeException) 
            {
               LocalizableRuntimeException ex = 
                  (LocalizableRuntimeException) e.getCause();
               showSetError(ex);
               return;
            }
            throw e;  
         }
         catch (LocalizableRuntimeException e)
         {
            applyButton.setEnabled(false);
            showSetError(e);
            return;
         }
         // The date parts of b_date are combined with the clock parts of b_time, with milliseconds
         // set to 0. This becomes the new baseline for later edits.
         time = BAbsTime.make(b_date.getYear(), b_date.getMonth(),
            b_date.getDay(), b_time.getHour(), b_time.getMinute(), 
            b_time.getSecond(), 0);
         // On success a message is shown, and Apply is disabled until the next edit.
         BDialog.message(getOwner(), xparams[1], lx.getText(xparams[2]));
         applyButton.setEnabled(false);
      }
      catch (Exception e)
      {
         log.trace(xparams[3], e);
         BDialog.error(getOwner(), xparams[1], lx.getText(xparams[0])); 
      }
   }
   
   // Show an error dialog built from the exception's lexicon arguments
   private final void showSetError(LocalizableRuntimeException ex)
   {
      log.trace(ex.getLexiconKey(), ex);
      Object[] args = ex.getLexiconArguments();
      // With two lexicon arguments, both are looked up and shown in one error. With one argument,
      // a single text is shown. With any other count, only the trace is logged.
      if (args.length == 2) 
      {
         BDialog.error(getOwner(), xparams[1], 
            lx.getText(args[0].toString()),
            lx.getText(args[1].toString()));
            if (TimeSet.activeCount == 0)
              return;
        }
        // This check is also reached after the two-argument branch, but it cannot match there.
        if (args.length == 1)
           BDialog.error(getOwner(), xparams[1], 
              lx.getText(args[0].toString()));
   }
   
    /**
     * Closing the window goes through close, so the in-use mark is also cleared that way.
     */
    public void windowClosing(BWindowEvent e) 
    {
      close();
    }

   // Accessors used by the listener classes.
   static TimeSet getTimeSet(BTimeDialog dialog)
   {
      return dialog.timeSet;
   }

   static final void invokeApply(BTimeDialog dialog)
   {
      dialog.applyChanges();
   }

   static BButton getApplyButton(BTimeDialog dialog)
   {
      return dialog.applyButton;
   }
   
   /**
    * Loads a class by name.
    * 
    * @param str
    *           class name
    * @param asThis
    *           if false, the component type of the loaded class is returned
    * @return the resultant class based on the input String
    */
   static Class classForName(String str, boolean asThis)
   {
      try
      {
         Class clas = Class.forName(str);
         if (!asThis)
         {
            clas = clas.getComponentType();
         }
         return clas;
      }
      catch (ClassNotFoundException exc)
      {
         throw new NoClassDefFoundError(exc.getMessage());
      }
   }

   /**
    * This is the lexicon used for every visible text. It shares cachedClass with TYPE.
    */
   public static final Lexicon lx = 
      BAXUtil.getLexicon(cachedClass == null ? (cachedClass =
         classForName(fromXorChars(toXorChars("")), false)) : cachedClass);
   
   private BLabel dateLabel;             //Date label
   private BLabel timeLabel;             //Time label
   
   private BWidget content;
   private BButton applyButton;          //Apply button
   private BButton closeButton;          //Close button
    
   private BAbsTimeFE timeField;         //Time component
   private BDateFE dateField;            //Date component
    
   /**
    * These hold the raw values from the last device read. They are used to build the shown time.
    */
   private int year;
   private int month;
   private int day;
   private int hour;
   private int minute;
   private int second;
    
   /**
    * This is the baseline passed to saveValue. It is replaced after each successful write.
    */
   private BAbsTime time;
   private Log log;
   
   // time setter for the device shown in this dialog.
   private TimeSet timeSet = null;
   
   /**
    * This is the periodic task from open, and it is handed back to resetDeviceInUse in close.
    */
   private TimerTask inUseTimer = null;      
   
   // Reset time dialog parameters
   private final void resetState()                  
   {
      // The shared utility log is used for every trace in this dialog.
      log = BUtilityClass.LOG;
      timeSet = null;
      inUseTimer = null;
   }

   // First decoding step: a single-character string gets an extra XOR.
   private static char[] toXorChars(String str)
   {
      // Only a one-character input is changed here, by an XOR with 9. Longer inputs are returned
      // as their characters unchanged.
      char[] chars = str.toCharArray();
      if (chars.length == 1)
         chars[0] ^= 9;
      return chars;
   }

   // Second decoding step: XOR every character with a five-value rolling key.
   private static String fromXorChars(char[] chars)
   {
      // The key repeats every five characters as 51, 54, 75, 127 and 9. For example, index 7 gives
      // 7 % 5 = 2, so key 75. A one-character input ends up XORed with 51 ^ 9 = 58.
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 51;
               break;
            case 1:
               key = 54;
               break;
            case 2:
               key = 75;
               break;
            case 3:
               key = 127;
               break;
            default:
               key = 9;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // intern returns the canonical String instance for these characters.
      return new String(chars).intern();
   }
}
