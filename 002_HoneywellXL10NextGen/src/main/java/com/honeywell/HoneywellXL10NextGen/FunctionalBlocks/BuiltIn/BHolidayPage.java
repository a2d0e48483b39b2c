/*
 * Builds and drives a holiday editing page for a schedule. It looks up five bordered panes and
 * three buttons by name in a supplied container. It fills the panes with grids holding a radio
 * pair, month and day inputs, add/remove buttons, a multi-select holiday list and a done button,
 * and attaches listener objects to these widgets. Holidays come in through reset, which loads the
 * schedule's configured holidays into the list model. They go out through save, which writes the
 * model's holidays into the first ten slots of the schedule's holiday array and notifies the
 * parent macro when the schedule changed. Calls must run in the order constructor,
 * makeStaticReferences, then reset or save, because the widgets those later calls use are created
 * in makeStaticReferences.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BBorderPaneEx;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BPaneBase;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BButtonEx;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BDefaultIntegerField;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BEnumDropDown;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BGridPaneEx;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.GregorianCalendar;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;

public class BHolidayPage extends BPaneBase
{
    public Type getType()                    { return TYPE; }
    /**
     * Resolved once at class load; with callItLazy false, loadClass returns the component type of
     * the named class rather than the class itself.
     */
    public final static Type TYPE = Sys.loadType(loadClass(decodeString(decodeChars("")), false));

		public boolean saveContainer()
		{
			try
			{
				// Runs the transfer check before any pane is saved, so a
				// LocalizableRuntimeException it throws stops savePanes from running.
				BUtilityClass.isDownloadOrUploadInProgress(currentSchedule);
				scheduleContainer.savePanes();
				return true;
			}
			catch (LocalizableRuntimeException e)
			{
				// Any LocalizableRuntimeException from the check or from savePanes ends here: an
				// error dialog owned by scheduleDialog shows the exception message, and false
				// tells the caller that nothing was saved.
				BDialog.error(scheduleDialog,
								encodedStrings[21], e.getMessage());
				return false;
			}
		}

	public void load()
	throws StepContainerException
	{
		super.load();
	}

	/**
	 * Requires makeStaticReferences to have run first, since holidayList, holidayModel,
	 * secondToggle and dayField are all created there and are null before it.
	 */
	public void reset(BSchedule schedule, BScheduleDialog scheduleDialog,BScheduleContainer scheduleContainer)
	{
		this.currentSchedule = schedule;
		this.scheduleDialog = scheduleDialog;
		this.scheduleContainer = scheduleContainer;
		BHoliday[] configuredHolidays = BHoliday.getConfiguredHolidays(schedule);
		// The list is cleared before the model is refilled, so calling reset repeatedly does not
		// pile up holidays from earlier schedules.
		this.holidayList.removeAllItems();
		// A null result leaves the list empty; the widgets below are reset either way.
		if ( configuredHolidays != null)
		{
			this.holidayModel.addHolidays(configuredHolidays);
		}

		// Returns the radio pair and the day field to their starting state: the second option
		// selected and the day set to 1.
		this.secondToggle.setSelected(true);
		this.dayField.setValue(1);
	}
    
       /**
        * Names under which makeStaticReferences looks up the five bordered panes in the container.
        */
       private static String firstPaneName      = decodeString(decodeChars(""));
       private static String secondPaneName     = decodeString(decodeChars(""));
       private static String thirdPaneName      = decodeString(decodeChars(""));
       private static String fourthPaneName     = decodeString(decodeChars(""));
       private static String fifthPaneName      = decodeString(decodeChars(""));
	
    public BHolidayPage() 
	{
		this.initFields();
	}

    /**
     * The array sizes set fixed capacities: five panes, two radio buttons, three drop-downs, four
     * labels and three buttons. buildLayout fills every slot exactly once, so any extra widget
     * needs a larger array here.
     */
    private final void initFields() 
	{
		this.currentSchedule = null;
      	this.gridPanes = new BGridPaneEx[5];
        this.borderPanes = new BBorderPaneEx[5];
        this.radioButtons = new BRadioButton[2];
		this.dropDowns = new BListDropDown[3];
		this.labels = new BLabel[4];
		this.buttons = new BButton[3];
		this.labelCount = 0;
		this.unusedCount = 0;
		this.dropCount = 0;
		this.buttonCount = 0;
		this.scheduleDialog = null;
		this.scheduleContainer = null;
		this.holidayCache = null;
    }

      // string table, decoded once when the class is loaded
      private final static String[] encodedStrings = new String[]
	  {
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars("")),
		  decodeString(decodeChars(""))
	  };

	// a single character is first xored with 15
	private final static char[] decodeChars(String s) 
	{
      	char chars[] = s.toCharArray();
      	int charsLen = chars.length;
      	if (charsLen >= 2 || charsLen == 0)
		{
      		return chars;
		}
		// Only a one-character input is changed here, and decodeString then applies its own key on
		// top. Empty input and input of two or more characters pass through unchanged.
		chars[0] = (char)(15 ^ (int)chars[0]);
      	return chars;
	}

	// xors every character with a key that repeats every five characters
    private final static String decodeString(char chars[]) 
	{
      	int keyLen = 5;
		int charsLen = chars.length;
		char mod = 15;
       	for (int i = 0; i < charsLen; i++) 
		{
       		// The key character depends only on the position modulo five. For example, index 7
       		// gives 7 % 5 = 2 and uses 'a', and index 9 gives 4 and uses 15. Every remainder has a
       		// case, so the initial value of mod is never applied.
       		switch (i % keyLen) 
			{
       			case 0: 
				{
           			mod = '_';
       			} break;

       			case 1: 
				{
           			mod = '_';
       			} break;

       			case 2: 
				{
           			mod = 'a';
       			} break;

       			case 3: 
				{
           			mod = '*';
       			} break;

       			case 4: 
				{
					mod = 15;
       	 		} break;

       		}
       		chars[i] = (char)(chars[i] ^ mod);
		}
      	// Interning makes equal decoded strings share one instance.
      	return new String(chars).intern();
	}
    BSchedule                   currentSchedule;
	/**
	 * These five indices say which slot of gridPanes and borderPanes holds which pane.
	 * makeStaticReferences sets them before buildLayout reads them.
	 */
	private int               radioGridIndex   = 0;
	private int               dropGridIndex    = 0;
	private int               listGridIndex    = 0;
	private int               buttonGridIndex  = 0;
    private int               lastGridIndex   = 0;
 	
	private BGridPaneEx[]     gridPanes;
    private BBorderPaneEx[]   borderPanes;
	private  BRadioButton[]   radioButtons;
	private  BListDropDown[]  dropDowns;
	private  BLabel[]         labels;
	private  BButton[]        buttons;
	private HolidayListModel  holidayModel;
	private BList             holidayList;
	private BEnumDropDown     monthDropDown;
	private BEnumDropDown     weekDayDropDown;
	private BButton           addButton;
	private BButton           removeButton;
	private BButton           doneButton;
	private BListDropDown     dayDropDown;
    private ToggleCommand     secondToggle;
    private ToggleCommand     firstToggle;
	private BRadioButton      firstRadio;
	private BRadioButton      secondRadio;
	private BLabel            monthLabel;
	private BLabel            labelB;
	private BLabel            labelC;
	private BLabel            dayLabel;
	private BDefaultIntegerField       dayField;
	/**
	 * Fill counters for labels, dropDowns and buttons. Only dropCount is reset in buildLayout, so
	 * a second buildLayout call on the same page would overrun the labels and buttons arrays.
	 */
	private int               labelCount     = 0;
	private int               unusedCount    = 0;
	private int               dropCount      = 0;
	private int               buttonCount    = 0;
    BScheduleDialog  scheduleDialog;
	BScheduleContainer scheduleContainer;
	private BHoliday[] holidayCache;
	private static BHalign columnAlign   = BHalign.left;
	private static BHalign gridHalign    = BScheduleContainer.HALIGN;
	private static BValign rowAlign      = BScheduleContainer.labelVALIGN;
	private static BValign gridValign    = BScheduleContainer.VALIGN;
	/**
	 * Origin used for the bounds of every grid pane before it is placed in its border pane.
	 */
	private static int originX      	 = 0;
	private static int originY       = 0;
	
	BButtonEx firstButtonEx;
	BButtonEx secondButtonEx;
	BButtonEx thirdButtonEx;
	BButton firstButton;
	BButton secondButton;
	BButton thirdButton;

		public void makeStaticReferences(BWidget container)
		{
			// Each BButtonEx wraps its actual button in ctrl; the listeners below subscribe to
			// that inner button.
			this.firstButtonEx = (BButtonEx)container.get(encodedStrings[12]);
			this.firstButton = (BButton)this.firstButtonEx.ctrl;
			this.secondButtonEx = (BButtonEx)container.get(encodedStrings[10]);
			this.secondButton = (BButton)this.secondButtonEx.ctrl;
			this.thirdButtonEx = (BButtonEx)container.get(encodedStrings[11]);
			this.thirdButton = (BButton)this.thirdButtonEx.ctrl;
			// The first container button is enabled only when the schedule shell is a
			// BNiagaraWbFrame.
			if (BScheduleMenu.scheduleWbShell instanceof BNiagaraWbFrame)
			{
				this.firstButton.setEnabled(true);
			} 
			else
			{
				this.firstButton.setEnabled(false);
			}
			cancelParamListener cancelList = new cancelParamListener(this);
			cancelList.subscribe(this.firstButton);

			confirmParamListener confirmList = new confirmParamListener(this);
			confirmList.subscribe(this.secondButton);

			deleteCategoryListener deleteList = new deleteCategoryListener(this);
			deleteList.subscribe(this.thirdButton);

			// Slots are filled in the order radio, drop-down, button, list, last, so the button
			// pane (fourthPaneName) takes slot 2 and the list pane (thirdPaneName) takes slot 3.
			// The index fields record this mapping.
			int nextIndex = 0;
			this.radioGridIndex = nextIndex;
			this.borderPanes[nextIndex++] = (BBorderPaneEx)container.get(firstPaneName);
			this.dropGridIndex = nextIndex;
			this.borderPanes[nextIndex++] = (BBorderPaneEx)container.get(secondPaneName);
			this.buttonGridIndex = nextIndex;
			this.borderPanes[nextIndex++] = (BBorderPaneEx)container.get(fourthPaneName);
			this.listGridIndex = nextIndex;
			this.borderPanes[nextIndex++] = (BBorderPaneEx)container.get(thirdPaneName);
			this.lastGridIndex = nextIndex;
			this.borderPanes[nextIndex++] = (BBorderPaneEx)container.get(fifthPaneName);
			// Must follow the pane lookups, because buildLayout sets borders on borderPanes and
			// stores grids at the indices just assigned.
			buildLayout();
			// Relies on buildLayout having filled all five gridPanes slots; an empty slot would
			// throw here. Each grid is sized to its border pane's current width and height.
			for (int i=0; i<this.gridPanes.length; ++i)
			{
				this.gridPanes[i].setBounds(originX, originY,
					this.borderPanes[i].getWidth(),this.borderPanes[i].getHeight());
				this.borderPanes[i].setContent(this.gridPanes[i]);
				this.gridPanes[i].setHalign(gridHalign);
				this.gridPanes[i].setValign(gridValign);
				this.gridPanes[i].setColumnAlign(columnAlign);
				this.gridPanes[i].setRowAlign(rowAlign);
			}
			new ComponentNameApplicator(this).subscribe(this.monthDropDown);
			// Both toggles get the same localized texts that buildLayout gave the radio buttons.
			// Putting them in one ToggleCommandGroup and binding them through setCommand ties the
			// two radio buttons together.
			this.firstToggle = new CancelButtonHandler(this,this.firstRadio, localize(encodedStrings[5]));
			this.secondToggle = new HelpButtonHandler(this,this.secondRadio, localize(encodedStrings[9]));
			ToggleCommandGroup xframeRadioGroup = new ToggleCommandGroup();
			xframeRadioGroup.add(this.secondToggle);
			xframeRadioGroup.add(this.firstToggle);
			this.secondRadio.setCommand(this.secondToggle, false, false);
			this.firstRadio.setCommand(this.firstToggle, false, false);
			// The add, remove and done buttons only exist after buildLayout, so these
			// subscriptions have to come last.
			new outputDropDownListener(this).subscribe(this.addButton);
			new sensorDropDownListener(this).subscribe(this.removeButton);
			new confirmEditListener(this).subscribe(this.doneButton);
		}
		public void unload()
		throws com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException
		{
			super.unload();
		}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
   		// Writes the holidays held by the model into the schedule. A copy of the schedule carrying the
   		// new holiday list is compared to the previous state first. Then the holiday list of the current
   		// schedule is replaced, and if the schedule changed the parent macro is notified.
	/////////////////////////////////////////////////////////////////////////////////////////////////////
		public void save()
		{
			// Stays null when the model holds no holidays, which leaves the scratch schedule's ten
			// slots all inactive.
			BHoliday[] resetHolidays = null;
			BHoliday inActiveHoliday;
			BUtilityClass.LOG.trace(encodedStrings[17]);
			// Save the Previous State
			BSchedule lastSchedule = (BSchedule)currentSchedule.newCopy();
			lastSchedule.copyFrom(currentSchedule);
			// create private copies of the holidays held by the model
			BHoliday[] saveHolidays = this.holidayModel.getConfiguredHolidays();
			if (saveHolidays != null && saveHolidays.length > 0)
			{
				// Copies the model's holidays so the scratch schedule gets its own instances; the
				// model's own objects are placed into the current schedule further down.
				resetHolidays = new BHoliday[saveHolidays.length];
				int j = 0;
				while (j < saveHolidays.length)
				{
					resetHolidays[j] = new BHoliday();
					resetHolidays[j] = (BHoliday)saveHolidays[j].newCopy();
					resetHolidays[j].copyFrom(saveHolidays[j]);
					++j;
				}
			}
			// fill a copy of the current schedule with inactive holidays, then with the copied holidays
			BSchedule schedule = (BSchedule)currentSchedule.newCopy();
			schedule.copyFrom(currentSchedule);
			BHolidayArray holidays = schedule.getListOfHolidays();
			// Both loops index propArray directly, so the holiday array must expose at least ten
			// properties and at least as many as there are model holidays.
			Property propArray[] = holidays.getPropertiesArray();
			int i = 0;
			while (i < 10)
			{
				// An inactive slot is day 0, month 0, duration 1. Every one of the ten slots is
				// cleared this way before the copies overwrite the first ones, so stale holidays
				// do not survive. For example, three model holidays fill slots 0 to 2, and slots 3
				// to 9 stay inactive.
				inActiveHoliday = new BHoliday();
				inActiveHoliday.setDay(0);
				inActiveHoliday.setMonth(0);
				inActiveHoliday.setDuration(1);
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[14]).append(i).toString());
				holidays.set(propArray[i], inActiveHoliday, null);
				++i;
			}
			if (resetHolidays != null)
			{
				int j = 0;
				while (j < resetHolidays.length)
				{
					BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[16]).append(j).append(encodedStrings[15]).append(resetHolidays[j]).toString());
					holidays.set(propArray[j], resetHolidays[j], null);
					++j;
				}
			}
			schedule.setListOfHolidays(holidays);
			// The scratch schedule differs from the snapshot only through its holiday list, so
			// this detects a holiday change before the current schedule is touched. On a change it
			// calls isInEngineeringMode on the parent, which is cast to BIMacro.
			if (!lastSchedule.equivalent(schedule))
			{
				BIMacro utilObj = (BIMacro)(BComponent)currentSchedule.getParent();
				utilObj.isInEngineeringMode(BLogicModifiedEnum.xl10_ScheduleConfigChanged, null);
				BUtilityClass.LOG.trace(encodedStrings[19]);
			}
	
			// replace the holiday list of the current schedule
			BHolidayArray reverseHoliday = currentSchedule.getListOfHolidays();
			Property reverseArray[] = reverseHoliday.getPropertiesArray();
			i = 0;
			// Same clearing as for the scratch copy, this time on the live schedule's own holiday
			// array.
			while (i < 10)
			{
				inActiveHoliday = new BHoliday();
				inActiveHoliday.setDay(0);
				inActiveHoliday.setMonth(0);
				inActiveHoliday.setDuration(1);
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[18]).append(i).toString());
				reverseHoliday.set(reverseArray[i], inActiveHoliday, null);
				++i;
			}
			if (saveHolidays != null)
			{
				int j = 0;
				while (j < saveHolidays.length)
				{
					BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[20]).append(j).append(encodedStrings[15]).append(saveHolidays[j]).toString());
					reverseHoliday.set(reverseArray[j], saveHolidays[j], null);
					++j;
				}
			}
			currentSchedule.setListOfHolidays(reverseHoliday);
			// A second comparison against the snapshot, now on the live schedule. On a change it
			// marks the parent's holidays as modified and reports logicModified with the same
			// schedule-config-changed value.
			if (!lastSchedule.equivalent(currentSchedule))
			{
				BUtilityClass.LOG.trace(encodedStrings[13]);
				BIMacro utilObj = (BIMacro)(BComponent)currentSchedule.getParent();
				BUtilityClass.setHolidayModified(utilObj);
				utilObj.logicModified(BLogicModifiedEnum.xl10_ScheduleConfigChanged, null);
			}
		}
	//////////////////////////////////////////////////////////////////////////////////
	  	 // Creates the widgets of every pane and lays them out in their grids
	//////////////////////////////////////////////////////////////////////////////////
     	private void buildLayout()
	 	{
	 		// row is never read; rows are positioned through addRow and addRowAt.
	 		int row = 0;
	 		String s1 = localize(encodedStrings[5]);
	 		String s2 = localize(encodedStrings[9]);
	 		radioButtons[0]  = this.firstRadio = new BRadioButton(s1);
	 		radioButtons[1]  = this.secondRadio = new BRadioButton(s2);
			this.gridPanes[this.radioGridIndex] = new BGridPaneEx(1, 2, 200, 20);
			BScheduleContainer.addToGridHorizontal(this.gridPanes[this.radioGridIndex], 0, 0, this.radioButtons);
			this.monthLabel = createLabel(encodedStrings[7]);
			this.labelB = createLabel(encodedStrings[4]);
			this.labelC = createLabel(encodedStrings[8]);
			this.dayLabel = createLabel(encodedStrings[3]);
			this.dropCount = 0;
			int dropIndex = 0;
			// The month range is rebuilt without its first ordinal and tag. For example, ordinals
			// {0, 1, 2} would give a range of {1, 2}, so the month drop-down lists every entry
			// except the first.
			int[] ordinals = BHoliday.MONTHRANGE.getOrdinals();
			String[] tags = new String[ordinals.length - 1];
			int[] o = new int[ordinals.length - 1];
			for (int i = 0; i < ordinals.length - 1 ; ++i)
			{
				tags[i] = BHoliday.MONTHRANGE.getTag(ordinals[i + 1]);
				o[i] = ordinals[i + 1];
			}
			BEnumRange monthOfYear = BEnumRange.make(o, tags);
			// All three drop-downs go into dropDowns, but only the month drop-down is placed in a
			// grid here. The day and weekday drop-downs, like labelB and labelC, are reached
			// through the static accessors below.
			this.dropDowns[this.dropCount++] = this.monthDropDown = new BEnumDropDown(monthOfYear, BScheduleMenu.lx);
			this.dropDowns[this.dropCount++] = this.dayDropDown = new BListDropDown();
			this.dropDowns[this.dropCount++] = this.weekDayDropDown = new BEnumDropDown(BHoliday.WEEKDAYRANGE, BScheduleMenu.lx);
			this.dayField = new BDefaultIntegerField(1, 2, true);
			this.gridPanes[this.dropGridIndex] = new BGridPaneEx(6, 1, 150, 20);
            addRow(this.gridPanes[this.dropGridIndex], new BWidget[]
			{
				this.monthLabel, this.monthDropDown
			});
			// Places the day label and field at row 0, column 4 of the same drop-down grid that
			// holds the month row.
			addRowAt(0, 4, this.gridPanes[this.dropGridIndex], new BWidget[]
			{
				this.dayLabel,
                this.dayField
			});
            this.borderPanes[this.buttonGridIndex].setBorder(BBorder.none);
			this.buttons[this.buttonCount++] = this.addButton = new BButton(localize(encodedStrings[6]));
		 	this.buttons[this.buttonCount++] = this.removeButton = new BButton(localize(encodedStrings[2]));
			this.gridPanes[this.buttonGridIndex] = new BGridPaneEx(2, 1);
			// Fixes column 0 of the button grid at 80 and separates its rows by a gap of 10.
			this.gridPanes[this.buttonGridIndex].setColumnWidth(0, 80);
			this.gridPanes[this.buttonGridIndex].setRowGap(10.0);
            // Add a row to the grid pane
			addRow(this.gridPanes[this.buttonGridIndex], new BWidget[]
			{
				this.addButton,
				this.removeButton
			});
			this.holidayList = new BList();
			this.holidayModel = new HolidayListModel();
			this.holidayList.setModel(this.holidayModel);
			// Multiple selection lets several holidays be picked in the list at once.
			this.holidayList.setMultipleSelection(true);
			this.borderPanes[this.listGridIndex].setBorder(BBorder.none);
			this.gridPanes[this.listGridIndex] = new BGridPaneEx(1, 1, 220, 180);
			addRow(this.gridPanes[this.listGridIndex], new BWidget[]
			{
				this.holidayList
			});
			this.borderPanes[this.lastGridIndex].setBorder(BBorder.none);
			this.buttons[this.buttonCount++] = this.doneButton = new BButton(localize(encodedStrings[1]));
			this.gridPanes[this.lastGridIndex] = new BGridPaneEx(1, 1);
			addRow(this.gridPanes[this.lastGridIndex], new BWidget[]
			{
				this.doneButton
			});

	 	}
		private void addRow(BGridPaneEx grid, BWidget[] widgets)
	  	{
			// Always places the widgets in row 0, column 0, with as many cells as there are
			// widgets.
			BScheduleContainer.addToGrid(widgets.length, 0, grid, widgets, 0);
		}
		private void addRowAt(int row, int col, BGridPaneEx grid, BWidget[] widgets)
		{
			// Unlike addRow, the target column and row are passed through, in the order column
			// then row.
			BScheduleContainer.addToGrid(widgets.length, col, row, grid, widgets, 0);
		}
		private BLabel createLabel(String textName)
	  	{
	    	// Each call takes the next slot of labels, so no more than four labels fit.
	    	BLabel label = this.labels[this.labelCount++] = new BLabel(localize(textName));
	    	label.setHalign(columnAlign);
	    	return label;
	  	}
	////////////////////////////////////////////////////////////////
	// calendar helpers
	////////////////////////////////////////////////////////////////
 		private final int currentMonth() 
		{
    		GregorianCalendar gc = new GregorianCalendar();
    		// Field 2 is Calendar.MONTH, which counts from zero, so January returns 0.
    		int monthOfYear = gc.get(2);
    		return monthOfYear;
  		}

  		private final int currentDay() 
		{
    		GregorianCalendar gc = new GregorianCalendar();
    		// Field 5 is Calendar.DAY_OF_MONTH, ranging from 1 to 31.
    		int dayOfMonth = gc.get(5);
    		return dayOfMonth;
		}

   		private final int daysInMonth(int month) 
		{
    		GregorianCalendar gc = new GregorianCalendar();
    		// The day is set to 1 before the month so the date cannot roll over. For example, on
    		// the 31st, setting month 1 (February) would otherwise move the date into March.
    		gc.set(5, 1);
    		gc.set(2, month);
    		// Uses the current year and a zero-based month, so month 1 gives 29 in a leap year and
    		// 28 otherwise.
    		int daysInMonth = gc.getActualMaximum(5);
    		return daysInMonth;
  		}
    	private static final String localize(String key)
		{
			// Every key gets the table's first entry as a prefix before lookup in the
			// BScheduleMenu lexicon.
			return BScheduleMenu.lx.getText(new StringBuffer(encodedStrings[0]).append(key).toString());
		}
   		/**
   		 * These package-level static accessors expose the page's private widgets and calendar
   		 * helpers to other code in the package. The widget getters return null until buildLayout
   		 * has run.
   		 */
   		static BEnumDropDown getMonthDropDown(BHolidayPage holidayPage) 
		{
      		return holidayPage.monthDropDown;
		}

    	static final int getDaysInMonth(BHolidayPage holidayPage, int month) 
		{
    		return holidayPage.daysInMonth(month);
  		}

    	static BListDropDown getDayDropDown(BHolidayPage holidayPage) 
		{
      		return holidayPage.dayDropDown;
		}

    	static BEnumDropDown getWeekDayDropDown(BHolidayPage holidayPage)
		{
      		return holidayPage.weekDayDropDown;
		}

    	static BGridPaneEx[] getGridPanes(BHolidayPage holidayPage) 
		{
      		return holidayPage.gridPanes;
		}

    	static int getDropGridIndex(BHolidayPage holidayPage) 
		{
      		return holidayPage.dropGridIndex;
		}

		static BLabel getLabelC(BHolidayPage holidayPage) 
		{
      		return holidayPage.labelC;
		}

    	static BLabel getLabelB(BHolidayPage holidayPage) 
		{
      		return holidayPage.labelB;
		}

    	static final int getCurrentMonth(BHolidayPage holidayPage) 
		{
    		return holidayPage.currentMonth();
		}

		static final int getCurrentDay(BHolidayPage holidayPage) 
		{
    		return holidayPage.currentDay();
  		}

    	static ToggleCommand getSecondToggle(BHolidayPage holidayPage) 
		{
      		return holidayPage.secondToggle;
		}

  		static BDefaultIntegerField getDayField(BHolidayPage holidayPage) 
		{
      		return holidayPage.dayField;
		}
		static BButton getAddButton(BHolidayPage holidayPage)
		{
      		return holidayPage.addButton;
		}
    	static BList getHolidayList(BHolidayPage holidayPage) 
		{
      		return holidayPage.holidayList;
		}
    	static HolidayListModel getHolidayModel(BHolidayPage holidayPage)
		{
      		return holidayPage.holidayModel;
		}

		static Class loadClass(String typeName, boolean callItLazy)
		{
			try
			{
	  			// Class.forName failures become NoClassDefFoundError carrying the same message.
	  			// With callItLazy false, a name that does not denote an array class has no
	  			// component type and yields null.
	  			Class theClass = Class.forName(typeName);
	  			if (!callItLazy)
				{
					theClass = theClass.getComponentType();
				}
	  			return theClass;
			}
			catch(ClassNotFoundException x)
			{
	  			String msg = x.getMessage();
	  			throw new NoClassDefFoundError(msg);
			}
		}
}
