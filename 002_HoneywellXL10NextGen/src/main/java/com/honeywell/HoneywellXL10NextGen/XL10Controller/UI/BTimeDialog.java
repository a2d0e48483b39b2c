/*
 * Shows a modal dialog that reads a controller's date and time from one network variable, lets the
 * user edit it, and writes the edited values to another network variable. The constructor resolves
 * both variable names from the application's controller model through the parser and a
 * BFixedNvGenerator, then calls buildLayout. buildLayout copies the six fields of the output
 * variable into year through second and seeds the date and time editors from them. Subscribers on
 * the buttons and editors call back into the dialog, and the OK path reaches the private saveTime
 * through invokeSave. The OK button starts disabled, is enabled by an edit or by an out-of-range
 * read, and is disabled again after a successful write.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BFixedNvGenerator;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.tridium.workbench.fieldeditors.BAbsTimeFE;
import com.tridium.workbench.fieldeditors.BDateFE;
import com.tridium.workbench.fieldeditors.BTimeFE;

import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BString;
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

public class BTimeDialog extends BDialog
{
  
  
  
 /**
  * Device that owns both time variables; the constructor casts the passed device to it, so any
  * other device type fails there with a ClassCastException.
  */
 BLonSpyder 		spyder;
 BIApplication  	application;
 BLabel 			dateLabel;
 BLabel 			timeLabel;
 BWidget 			container;
 BButton 			okButton;
 BButton 			cancelButton;
 BAbsTimeFE 		timeField;
 BDateFE 			dateField;
 /**
  * Name of the variable saveTime writes to, taken from the first entry of getTimeSetDetails;
  * strNvoTimeNVName is the one buildLayout reads, from getTimeDetails.
  */
 public String 		strNviTimeNVName;
 public String 		strNvoTimeNVName;
 /**
  * Holds the output variable after buildLayout and is replaced by the input variable at the start
  * of a save.
  */
 BLonComponent 		nvComponent;
 /**
  * year through second first hold the values read from the device and are then overwritten with
  * the edited values before a write; month is 1-based here.
  */
 int 				year;
 int 				month;
 int 				day;
 int 				hour;
 int 				minute;
 int 				second;
 /**
  * Starting value for both editors, and the value passed to their saveValue calls.
  */
 BAbsTime 			time;

  
  public static final Type TYPE;
  public static final Lexicon lx;

  // Resolves this dialog's class from its encoded name, caching it in typeClass
  static
  {
    Class loadedClass = BTimeDialog.typeClass;
    if (loadedClass == null)
    {
      loadedClass = loadClass(decodeString(xorChars("")), false);
      BTimeDialog.typeClass = loadedClass;
    }
    // loadClass is called with useArrayDetection false, so it returns the component type of the
    // class it names.
    TYPE = Sys.loadType(loadedClass);
    Class lexiconClass = BTimeDialog.typeClass;
    if (lexiconClass == null)
    {
      lexiconClass = loadClass(decodeString(xorChars("")), false);
      BTimeDialog.typeClass = lexiconClass;
    }
    // Lexicon used for every lx.getText message in the dialog.
    lx = BAXUtil.getLexicon(lexiconClass);
  }

  public Type getType() { return TYPE; }

  /**
   * Shared cache for both lookups in the first static block, so the second lookup reuses the class
   * the first one stored.
   */
  static Class typeClass;

  
  /**
   * Leaves every field null and never calls buildLayout, so this instance has no content.
   */
  public BTimeDialog()
  {
  }

  public BTimeDialog(BWidget owner, BLonDevice spyder)
  {
    // The true argument makes the dialog modal.
    super(owner, encodedStrings[15], true);
    this.spyder = (BLonSpyder) spyder;
    this.application = (BIApplication)this.spyder.get(encodedStrings[13]);
    BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
    
    
    // Both class names come from the same controller model; the generator built from them supplies
    // the two variable names.
    String ModelUtilityClassName = parser.getModelUtilityClassName(application.getControllerModel(), encodedStrings[16]);
    String ModelUtilityClassNVNAme = parser.getModelUtilityClassName(application.getControllerModel(), encodedStrings[14]);
    
    BFixedNvGenerator generator = new BFixedNvGenerator(ModelUtilityClassName,ModelUtilityClassNVNAme);
    
    this.strNviTimeNVName = generator.getTimeSetDetails()[0];
    this.strNvoTimeNVName = generator.getTimeDetails()[0];
    buildLayout();

  }
  
  /**
   * The whole body sits in one try block, so any failure, such as a missing variable, only prints
   * a stack trace and leaves the dialog with whatever content was set before it.
   */
  private final void buildLayout()
    {
	 	try {
	 		
	 		dateLabel = new BLabel(encodedStrings[27]);
	 	    timeLabel = new BLabel(encodedStrings[29]);
			okButton = new BButton(encodedStrings[24]);
			cancelButton = new BButton(encodedStrings[17]);
			
			okButton.setEnabled(false);
			
		  	nvComponent = spyder.getNv(BString.make(strNvoTimeNVName));
		  	// Each field is read as a BLonFloat and truncated to an int.
		  	year = (int)((BLonFloat)nvComponent.get(encodedStrings[12])).getInt();
		  	month = (int)((BLonFloat)nvComponent.get(encodedStrings[3])).getInt();
		  	day = (int)((BLonFloat)nvComponent.get(encodedStrings[8])).getInt();
		  	hour = (int)((BLonFloat)nvComponent.get(encodedStrings[1])).getInt();
		  	minute = (int)((BLonFloat)nvComponent.get(encodedStrings[6])).getInt();
		  	second = (int)((BLonFloat)nvComponent.get(encodedStrings[2])).getInt();
		  	// Day is only checked against 1..31 whatever the month; for example, month 13 or hour
		  	// 24 fails the check and takes the error branch.
		  	if ((year < 0 || year > 3000) || (month < 1 || month > 12) ||
		  			(day < 1 || day > 31) || (hour < 0 || hour > 23) || (minute < 0 || minute > 59) ||
		  			(second < 0 || second > 59))
		  	{
		  		BDialog.error(getOwner(), encodedStrings[11], lx.getText(encodedStrings[19])+lx.getText(encodedStrings[20])+lx.getText(encodedStrings[18]));
		  		// Falls back to the current time and enables OK, so the user can write a corrected
		  		// value without editing first.
		  		time = BAbsTime.now();
		  		okButton.setEnabled(true);
		  		if(BEnumDropDown.controlFlag)
		  			time= BAbsTime.make(year, BMonth.make(month-1), day, hour, minute, second, 0);
		  	}
		  	else
		  	{
		  		// BMonth.make takes a 0-based index, so a stored month of 3 becomes
		  		// BMonth.make(2), March.
		  		time= BAbsTime.make(year, BMonth.make(month-1), day, hour, minute, second, 0);
		  	}
		  	dateField = new BDateFE(time);
		  	timeField = new BTimeFE(time);
		  	// Absolute positions inside the 220 by 140 container set below.
		  	dateField.setBounds(80, 10, 127, 22);
		  	timeField.setBounds(80, 40, 100, 22);
		  	dateLabel.setBounds(20, 10, 25, 22);
		  	timeLabel.setBounds(20, 40, 25, 22);
		  	
		  	okButton.setBounds(112, 78, 50, 22);
		  	cancelButton.setBounds(167, 78, 50, 22);
		  	container = new BWidget();
		  	container.add(encodedStrings[23], dateLabel);
		  	container.add(encodedStrings[21], timeLabel);
		  	container.add(encodedStrings[28], dateField);
		  	container.add(encodedStrings[26], timeField);
		  	container.add(encodedStrings[22], okButton);
		  	container.add(encodedStrings[25], cancelButton);
		  	
		  	container.setBounds(5,5 , 220, 140);
		  	
		  	// The solid-bordered pane becomes the dialog content; the subscribers are attached
		  	// only after this.
		  	BBorderPane contentPane = new BBorderPane(container, BBorder.solid);
		  	setContent(contentPane);

		  	(new SaveButtonSubscriber(this)).subscribe(okButton);	        
		  	(new CancelButtonSubscriber(this)).subscribe(cancelButton);
		  	(new EnableSaveSubscriber(this)).subscribe(dateField);
		  	(new PointTableModel(this)).subscribe(timeField);
	 	} catch (Exception e) {
	 		e.printStackTrace();
        }
    }
  
  /**
   * Both editors save against the same base time; the date editor supplies year, month and day,
   * and the time editor supplies hour, minute and second.
   */
  private final void saveTime()
	  {
		    
		  	try{
				        
				BAbsTime date = (BAbsTime)this.dateField.saveValue(time, null);
				BAbsTime timeOfDay = (BAbsTime)this.timeField.saveValue(time, null);
				FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[10]).append(date.getYear()).append(' ').append(date.getMonth()).append(' ').append(date.getDay()).toString());
				FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[9]).append(timeOfDay.getHour()).append(' ').append(timeOfDay.getMinute()).append(' ').append(timeOfDay.getSecond()).toString());
				year = date.getYear();
				// getMonthOfYear gives the 1-based month, matching the form read in buildLayout.
				month = date.getMonth().getMonthOfYear();
				day = date.getDay();
				hour = timeOfDay.getHour();
				minute = timeOfDay.getMinute();
				second = timeOfDay.getSecond();
				
				try {
					// If the input variable can't be fetched, an error is shown and the method
					// returns before any field is set.
					nvComponent = spyder.getNv(BString.make(strNviTimeNVName));
		    	} catch (Exception e) {
		    		e.printStackTrace();
					BDialog.error(this, encodedStrings[11], lx.getText(encodedStrings[0]), lx.getText(encodedStrings[4]));
					return;
				}
		    	// Writes the same six fields that buildLayout read, but into the input variable.
		    	nvComponent.set(encodedStrings[12], BLonFloat.make(year));
		    	nvComponent.set(encodedStrings[3], BLonFloat.make(month));
		    	nvComponent.set(encodedStrings[8], BLonFloat.make(day));
		    	nvComponent.set(encodedStrings[1], BLonFloat.make(hour));
		    	nvComponent.set(encodedStrings[6], BLonFloat.make(minute));
		    	nvComponent.set(encodedStrings[2], BLonFloat.make(second));

		    	try{
			    	// On failure the method returns before OK is disabled, so the user can retry.
			    	spyder.setNv(nvComponent);
		    	} catch (Exception e) {
		    		e.printStackTrace();
					BDialog.error(this, encodedStrings[11], lx.getText(encodedStrings[0]), lx.getText(encodedStrings[4]));
				    return;
				}
				
			    BDialog.message(this, encodedStrings[11], lx.getText(encodedStrings[7]));

			    okButton.setEnabled(false);

		  	} catch (Exception e) {
		  		// Catches failures from the editors' saveValue and other errors outside the inner
		  		// try blocks.
		  		BDialog.error(this, encodedStrings[11], lx.getText(encodedStrings[5]));
	    	}
	  }	

  public void windowClosing(BWindowEvent event)
  {
    close();
  }
  

  /**
   * Static bridge that lets SaveButtonSubscriber reach the private saveTime.
   */
  static final void invokeSave(BTimeDialog dialog)
  {
    dialog.saveTime();
  }

   
   /**
    * A ClassNotFoundException is rethrown as NoClassDefFoundError with the same message; with
    * useArrayDetection true the class itself is returned.
    */
   static Class loadClass(String clsName, boolean useArrayDetection) {
      try {
         Class clsResult = Class.forName(clsName);
         if(!useArrayDetection) {
            clsResult = clsResult.getComponentType();
         }

         return clsResult;
      } catch (ClassNotFoundException classnotfoundexception) {
         String s = classnotfoundexception.getMessage();
         throw new NoClassDefFoundError(s);
      }
   }

   /**
    * XORs each char in place with a key chosen by its position modulo 5, then returns the interned
    * string.
    */
   private static final String decodeString(char[] chars) {
      int cnt = 0;
      int maxcnt = chars.length;
      boolean countTest = cnt < maxcnt;

      while(true) {
         if(countTest) {
            if(maxcnt <= cnt) {
               return (new String(chars)).intern();
            }

            countTest = false;
         }

         byte b = -1;
         switch(cnt % 5) {
         case 0:
            b = 53;
            break;
         case 1:
            b = 70;
            break;
         case 2:
            b = 45;
            break;
         case 3:
            b = 20;
            break;
         default:
            b = 122;
         }

         chars[cnt] ^= b;
         ++cnt;
         countTest = maxcnt != 0;
      }
   }

   private static final char[] xorChars(String str) {
      char[] chars = str.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 'z';
      }

      return chars;
   }
  /**
   * Label, slot-name and message table indexed by the constructor, buildLayout and saveTime; for
   * example, index 12 names the year field on both variables, so reads and writes must keep the
   * same indexes.
   */
  private static final String[] encodedStrings;
     

   static  {
      encodedStrings = new String[]{decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars("")), 
  		  							decodeString(xorChars(""))};
   }
   
}
