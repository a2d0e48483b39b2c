/*
 * Shows eight schedule rows, each a toggle button beside a bar whose colored segments span the day
 * from one event's start time to the next. The constructor builds the rows and a time bar into a
 * grid and adds every row's toggle command to one ToggleCommandGroup. setSchedule turns a
 * BScheduleDay's four events into segment lengths in milliseconds and colors for one row's bar.
 * changeSelection records the chosen row and then fires selectionChanged with its index;
 * getSelectedIndex and setSelectedSchedule read that recorded row.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BGridPaneEx;

import java.util.Arrays;

import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;

public class BScheduleSummary extends BCanvasPane
{

  public static final int NOOFDAYS = 8;
  public static final int NOOFEVENTS = 4;

  public void setSelectedIndex(int index)
  {
    // Only marks the button selected and does not write selectedIndex. The index must be in
    // 0..NOOFDAYS-1 or the array access throws.
    toggleButtons[index].setSelected(true);
  }

  public int getSelectedIndex()
  {
    return selectedIndex;
  }

  public void setSelectedSchedule(BScheduleDay day)
  {
    // Writes to the row that changeSelection last recorded, which is row 0 before any selection.
    setSchedule(selectedIndex,day);
  }

  public void setSchedule(int index, BScheduleDay day)
  {
    // NOTE: complex grabber to account for event state ordinals of 255 (unset)

    BScheduleEvent[] events = new BScheduleEvent[NOOFEVENTS];    // assume array values initialize to null
    // Counts the events whose state ordinal is not 255; events with ordinal 255 are treated as
    // unset and left out of the bar.
    int nonNullEvents = 0;

    for(int i = 0; i < events.length; i++)
    {
      events[i] = (BScheduleEvent)day.getEvent(i);
      if(events[i].getState().getOrdinal() != 255) {nonNullEvents++;}
    }

    // When all four events are unset, the whole bar is filled with the unconfigured color and no
    // segments are computed.
    if(nonNullEvents == 0)  //Treat this as unconfigured
    {
      percentBars[index].drawRect(new double[]{100D}, new BColor[]{BScheduleDay.UNCONFIGUREDCOLOR});
      return;
    }

    BScheduleEvent[] filled = new BScheduleEvent[nonNullEvents];

    for(int i = 0, j = 0; i < events.length; i++)
    {
      if(events[i].getState().getOrdinal() != 255)
      {
        filled[j] = events[i];
        j++;
      }
    }

    // Segment lengths below are the gaps between consecutive start times, so they are only
    // non-negative if this ordering puts the start times in ascending order.
    Arrays.sort(filled);

    // There is one more slot than events. Slot 0 runs from midnight to the first start and uses
    // the unconfigured color. Slot k starts at event k-1's start time and uses that event's color.
    double percentages[] = new double[filled.length + 1];
    BColor[] legend = new BColor[filled.length + 1];

    long lastEndTime = 0;
    long dur;
    boolean duplicate;
    // The constructor sets the bar maximum to this same 86,400,000, so the values are milliseconds
    // measured against a full day rather than percentages.
    double dayOfMillis = 24D*60D*60D*1000D;

    legend[0] = BScheduleDay.UNCONFIGUREDCOLOR;  //unconfigured color

    for(int i = 0; i < percentages.length -1; i++)
    {
      // Example: events at 06:00 and 18:00 give segments of 21,600,000 and 43,200,000 ms here,
      // then 21,600,000 ms after the loop. Their colors are unconfigured, the first event's and
      // the second event's.
      long curTime = filled[i].getStartTime().getTimeOfDayMillis();
      dur = curTime - lastEndTime;
      duplicate = false;
      percentages[i] = dur;

      // Scanning down to 0 leaves the color of the lowest-index event that shares this start time,
      // and j equal to i always matches. Events with equal start times produce zero-length
      // segments.
      for(int j = i; j >=0; j--)
      {
        long lastTime = filled[j].getStartTime().getTimeOfDayMillis();

        if(curTime == lastTime)
        {
          legend[i+1] = BScheduleDay.getStateColor(((BScheduleEvent)filled[j]).getState().getOrdinal());
          duplicate = true;
        }
      }

      if(!duplicate) legend[i+1] = BScheduleDay.getStateColor(((BScheduleEvent)filled[i]).getState().getOrdinal());

      // lastEndTime now equals curTime, so the next gap is measured from this event's start.
      lastEndTime += dur;
    }

    // The final segment runs from the last start time to the end of the day.
    percentages[percentages.length -1] = dayOfMillis - lastEndTime;

    percentBars[index].displayValues(percentages,legend);
  }

  public void setScheduleBarPopupMenu(BMenu m)
  {
    popupMenu = m;
  }

  private final String labelFor(String label)
  {
    // Joins a constant prefix to the given suffix and returns the text that
    // BScheduleMenu.lx.getText gives for that key.
    return BScheduleMenu.lx.getText(encryptedStrings[4]+label);
  }

  public void changeSelection(int i)
  {
    // The index is stored before the event fires, so listeners that call getSelectedIndex see the
    // new row.
    selectedIndex = i;
    fireSelectionChanged(BInteger.make(i));
  }
  /**
   * The event payload is a BInteger holding the selected row index.
   */
  public static final Topic selectionChanged = newTopic(0, null);

  public void fireSelectionChanged(BInteger i)
  {
    fire(selectionChanged, i, null);
  }

  public static final Type TYPE = Sys.loadType(BScheduleSummary.class);

  public Type getType() { return TYPE; }

  /**
   * Gives other classes in this package access to the menu. It is null until
   * setScheduleBarPopupMenu is called.
   */
  static BMenu getPopupMenu(BScheduleSummary wgt) { return wgt.popupMenu; }

  /**
   * Returns the named class, or its component type when isClass is false. A missing class surfaces
   * as NoClassDefFoundError.
   */
  static Class loadClass(String className, boolean isClass)
  {
    try
    {
      Class class_ = Class.forName(className);
      if (isClass) return class_; else return class_.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private int selectedIndex;
  private BRectPercentBar[] percentBars;
  private BBorderPane[] borderPanes;
  private BMenu popupMenu;
  private BToggleButton[] toggleButtons;
  private BGridPaneEx grid;
  private int scheduleCount;

  /**
   * Every field is assigned here rather than at its declaration, so the constructor calls this
   * before it touches any array or the grid.
   */
  private final void initialize()
  {
    selectedIndex = 0;
    percentBars = new BRectPercentBar[NOOFDAYS];
    borderPanes = new BBorderPane[NOOFDAYS];
    popupMenu = null;
    toggleButtons = new BToggleButton[NOOFDAYS];
    grid = new BGridPaneEx(NOOFDAYS + 1, 2,150,30);
    scheduleCount = 0;
  }

  public BScheduleSummary()
  {
    super();

    initialize();

    setViewSize(BSize.make(600,350));
    grid.setColumnWidth(0, 50);
    grid.setColumnWidth(1,490);
    grid.setColumnAlign(BHalign.center);

    BCanvasPane[] canvasPanes = new BCanvasPane[NOOFDAYS];
    SummaryToggleCommand[] toggleCommands = new SummaryToggleCommand[NOOFDAYS];
    SummaryToggleHandler[] toggleHandlers = new SummaryToggleHandler[NOOFDAYS];
    ToggleCommandGroup toggleCommandGroup = new ToggleCommandGroup();

    for(int i = 0; i < NOOFDAYS; i++)
    {
      String label = labelFor(encryptedStrings[3]+i);
      toggleButtons[i] = new BToggleButton(label);

      canvasPanes[i] = new BCanvasPane();
      canvasPanes[i].setViewSize(BSize.make(48,25));
      canvasPanes[i].add(encryptedStrings[2],toggleButtons[i]);

      percentBars[i] = new BRectPercentBar();
      borderPanes[i] = new BBorderPane(percentBars[i],BBorder.NULL);
      borderPanes[i].setPadding(BInsets.make(3));
      borderPanes[i].setMargin(BInsets.make(2));
      // Setting the maximum to one day in milliseconds makes setSchedule's millisecond values draw
      // to scale.
      percentBars[i].setMax(24D*60D*60D*1000D);

      // Each command receives its row index, button, label and bar pane. Putting all commands into
      // one ToggleCommandGroup ties the eight buttons together.
      toggleCommands[i] = new SummaryToggleCommand(this,toggleButtons[i],label,borderPanes[i],i);
      toggleHandlers[i] = new SummaryToggleHandler(this,toggleButtons[i]);
      toggleHandlers[i].subscribe(percentBars[i]);

      toggleButtons[i].setCommand(toggleCommands[i],false,false);
      toggleCommandGroup.add(toggleCommands[i]);
    }

    BVerticalTimeBar timeBar = new BVerticalTimeBar();
    BBorderPane timeBarBorder = new BBorderPane(timeBar,BInsets.make(5));
    BScheduleContainer.addToGrid(1,0,1,grid,new BWidget[]{timeBarBorder},0);
    BScheduleContainer.addToGrid(8,1,0,grid,canvasPanes,0);
    BScheduleContainer.addToGrid(8,1,1,grid,borderPanes,0);

    add(encryptedStrings[1],grid);
  }

  public BScheduleSummary(BScheduleDay[] days)
  {
    this();

    // Exactly NOOFDAYS days are required. Each day is then drawn into the row with the same index.
    if(days.length != NOOFDAYS) throw new IllegalArgumentException(encryptedStrings[0]);

    for(int i = 0; i < days.length; i++)
    {
      setSchedule(i,days[i]);
    }
  }

  // decoding of the string constants
  private static final String[] encryptedStrings;

  static {
    encryptedStrings = new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))};
  }

 private static char[] decodeChars(final String encrypted) {
  char s[] = encrypted.toCharArray();
  char tmp[] = s;
  do {
   if (tmp.length >= 2) return s;
   tmp = s;
  } while (tmp.length == 0);
  s[0] ^= 'w';
  return s;
 }

 private static String decodeString(char encrypted[]) {
  // Each character is XORed with one of five keys chosen by its position modulo 5. The result is
  // interned, so equal constants share one instance.
  for (int i = 0, n = encrypted.length; i < n; ++i) {
   char c = encrypted[i];
   switch (i % 5) {
   default:
    c ^= 0X77;
    break;
   case 0:
    c ^= 0X3C;
    break;
   case 1:
    c ^= 0X56;
    break;
   case 2:
    c ^= 0X29;
    break;
   case 3:
    c ^= 0X33;
    break;
   }
   encrypted[i] = c;
  }
  return new String(encrypted).intern();
 }
}
