/*
 * Runs one page of a schedule-editing dialog, where each day's four events (a start time and a
 * state) are edited through drop-downs and time editors. reset copies every day of a BSchedule
 * into a private working array and into the summary widget. The grid of editors shows the day
 * selected in the summary, and applyEvent writes the editors back into that working day. save
 * copies all working days into the schedule, and when anything differs it marks the logic modified
 * and may rebuild device schedule binaries. Helper handler classes reach the page's private state
 * only through the static accessors near the end. makeStaticReferences must run before reset or
 * load, because it builds the summary and editors they use.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleOccEventEnums;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleUnoccEventEnums;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BBorderPaneEx;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BPaneBase;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BButtonEx;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BEnumDropDown;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BGridPaneEx;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.gx.BBrush;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BTime;
import javax.baja.sys.BasicContext;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BPane;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BSchedulePage extends BPaneBase {
   public static final Type TYPE;
   /**
    * Set once in the static block to 3, 0, 1 and 2; the three index fields pick the summary,
    * event-grid and legend slots of borderPanes and contentPanes.
    */
   private static int paneCount;
   private static int summaryPaneIndex;
   private static int gridPaneIndex;
   private static int legendPaneIndex;
   private BScheduleSummary summary;
   private BMenu popupMenu;
   private BEnumDropDown occupiedDropDown1;
   private BEnumDropDown occupiedDropDown2;
   private BEnumDropDown unoccupiedDropDown1;
   private BEnumDropDown unoccupiedDropDown2;
   private BWbFieldEditor timeEditor1;
   private BWbFieldEditor timeEditor2;
   private BWbFieldEditor timeEditor3;
   private BWbFieldEditor timeEditor4;
   private BBorderPaneEx[] borderPanes;
   private BPane[] contentPanes;
   private BLabel[] labels;
   private BasicContext context;
   private BEnumDropDown[] dropDowns;
   private BWbFieldEditor[] timeEditors;
   /**
    * Caches the state ordinal shown in each of the four drop-downs for the selected day; refreshed
    * by loadScheduleValues and exposed to handlers through getEventStates.
    */
   private int[] eventStates;
   private BButton actionButton;
   private int labelCount;
   private int dropDownCount;
   private int timeEditorCount;
   /**
    * Working copies of the schedule's days, sized 8 in initFields; edits land here and reach the
    * schedule only in save.
    */
   private BScheduleDay[] days;
   /**
    * Reset to -1 by reset; otherwise read and written only by outside handlers through
    * getCurrentIndex and setCurrentIndex.
    */
   private int currentIndex;
   BScheduleDialog dialog;
   BSchedule schedule;
   BScheduleContainer container;
   BButtonEx dayButtonEx1;
   BButtonEx dayButtonEx2;
   BButtonEx dayButtonEx3;
   BButton button1;
   BButton button2;
   BButton button3;
   static Class typeClass16;
   /**
    * Twenty-six entries addressed by position (0 to 25) as widget names, facet keys and lexicon
    * keys; index 8 prefixes every getText lookup and index 25 prefixes the grid title.
    */
   private static final String[] resourceKeys = new String[]{
       unmask(prepare("")), unmask(prepare("")),
       unmask(prepare("")), unmask(prepare("")), unmask(prepare("")),
       unmask(prepare("")), unmask(prepare("")), unmask(prepare("")),
       unmask(prepare("")),
       unmask(prepare("")), unmask(prepare("")),
       unmask(prepare("")), unmask(prepare("")), unmask(prepare("")), unmask(prepare("")), unmask(prepare("")),
       unmask(prepare("")), unmask(prepare("")), unmask(prepare("")),
       unmask(prepare("")), unmask(prepare("")), unmask(prepare("")), unmask(prepare("")),
       unmask(prepare("")), unmask(prepare("")), unmask(prepare(""))};

   public Type getType() {
      return TYPE;
   }

   /**
    * Keeps the summary selection and the editors in step: the summary is updated first so later
    * getSelectedIndex calls agree with what is shown.
    */
   public void changeScheduleIndex(int index) {
      this.summary.setSelectedIndex(index);
      this.refreshSchedule(index);
   }

   /**
    * The selected index is read on each pass, so all four events go to the same working day unless
    * the selection changes mid-loop. A failure on one event is printed and the loop moves on, so
    * the other events are still stored. The summary is then redrawn with the updated day.
    */
   public void applyEvent() {
      for(int eventIndex = 0; eventIndex < this.timeEditors.length; ++eventIndex) {
         try {
            int selectedIndex = this.summary.getSelectedIndex();
            this.days[selectedIndex].setEvent(eventIndex, (BTime)this.timeEditors[eventIndex].saveValue(), this.dropDowns[eventIndex].getSelectedOrdinal());
         } catch (CannotSaveException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.summary.setSelectedSchedule(this.days[this.summary.getSelectedIndex()]);
   }

   private final void refreshSchedule(int index) {
      this.loadScheduleValues(index);
      // The title key is key 25 followed by the day number, so for index 3 the lookup is key 8 +
      // key 25 + "3".
      this.borderPanes[gridPaneIndex].setLabel(new BLabel(this.getText((new StringBuffer(resourceKeys[25])).append(index).toString())));
   }

   /**
    * Both loops run over four-slot arrays, so every working day must have at least four events or
    * getEvent fails here.
    */
   private final void loadScheduleValues(int dayIndex) {
      for(int eventIndex = 0; eventIndex < this.timeEditors.length; ++eventIndex) {
         this.loadEventTime(eventIndex, this.days[dayIndex].getEvent(eventIndex).getStartTime());
         this.timeEditors[eventIndex].repaint();
      }

      for(int eventIndex = 0; eventIndex < this.dropDowns.length; ++eventIndex) {
         // The ordinal is stored before being pushed to the drop-down, so handlers reading
         // eventStates see the day's own value, not a later user selection.
         this.eventStates[eventIndex] = this.days[dayIndex].getEvent(eventIndex).getState().getOrdinal();
         this.dropDowns[eventIndex].setSelectedOrdinal(this.eventStates[eventIndex]);
         this.dropDowns[eventIndex].repaint();
      }

   }

   /**
    * A day event with no start time is shown as midnight instead of leaving the editor's previous
    * value in place.
    */
   private final void loadEventTime(int eventIndex, BTime time) {
      if (time == null) {
         this.timeEditors[eventIndex].loadValue(BTime.MIDNIGHT, this.context);
         return;
      }

      this.timeEditors[eventIndex].loadValue(time, this.context);
   }

   /**
    * Two copies of the live schedule are made: one keeps the state before saving, the other has
    * the working days written into it. Comparing the two tells whether anything changed without
    * touching the live schedule. The live schedule is then overwritten with the same values
    * whether or not it changed.
    */
   public void save() {
      BSchedule original = (BSchedule)this.schedule.newCopy();
      original.copyFrom(this.schedule);
      BSchedule edited = (BSchedule)this.schedule.newCopy();
      edited.copyFrom(this.schedule);

      BScheduleDay scheduleDay;
      for(int dayIndex = 0; dayIndex < this.days.length; ++dayIndex) {
         scheduleDay = edited.getScheduleProperty(dayIndex);

         // Exactly four events per day are copied, matching the four drop-downs and time editors.
         for(int eventIndex = 0; eventIndex < 4; ++eventIndex) {
            scheduleDay.getEvent(eventIndex).setStartTime(this.days[dayIndex].getEvent(eventIndex).getStartTime());
            scheduleDay.getEvent(eventIndex).setState(this.days[dayIndex].getEvent(eventIndex).getState());
         }
      }

      boolean changed = false;
      BIMacro macro = null;
      if (!original.equivalent(edited)) {
         // The parent macro is fetched only when a change was found, so macro stays null and the
         // device block below is skipped when nothing changed.
         macro = (BIMacro)this.schedule.getParent();
         macro.isInEngineeringMode(BLogicModifiedEnum.xl10_ScheduleConfigChanged, null);
         changed = true;
      }

      for(int dayIndex = 0; dayIndex < this.days.length; ++dayIndex) {
         scheduleDay = this.schedule.getScheduleProperty(dayIndex);

         for(int eventIndex = 0; eventIndex < 4; ++eventIndex) {
            scheduleDay.getEvent(eventIndex).setStartTime(this.days[dayIndex].getEvent(eventIndex).getStartTime());
            scheduleDay.getEvent(eventIndex).setState(this.days[dayIndex].getEvent(eventIndex).getState());
         }
      }

      if (changed && BUtilityClass.deviceExists(macro)) {
         ISpyderDevice device = (ISpyderDevice)((BComponent)BUtilityClass.getRootMacroItem(macro)).getParent();
         // Binaries are rebuilt only when the device's compile status flag is 0 or 4; the modified
         // flags below are set either way.
         if (device.getCompileStatusFlag() == 0 || 4 == device.getCompileStatusFlag()) {
            device.getSpyderDataManager().updateScheduleBinaries(this.schedule);
         }

         BUtilityClass.setScheduleModified(macro, null);
         macro.logicModified(BLogicModifiedEnum.xl10_ScheduleConfigChanged, null);
         // A warning dialog is shown whenever validateScheduleObject returns true after the
         // update.
         if (device.validateScheduleObject()) {
            BDialog.warning(this.dialog, resourceKeys[10], BUtilityClass.lx.getText(resourceKeys[9]));
         }
      }

   }

   /**
    * Any LocalizableRuntimeException, from the transfer check or from savePanes, is shown in an
    * error dialog and reported as false; a normal return means every pane was saved.
    */
   public boolean saveContainer() {
      try {
         BUtilityClass.isDownloadOrUploadInProgress(this.schedule);
         this.container.savePanes();
         return true;
      } catch (LocalizableRuntimeException e) {
         BDialog.error(this.dialog, resourceKeys[11], e.getMessage());
         return false;
      }
   }

   /**
    * Each working day is a new BScheduleDay filled by value, so editing never changes the
    * schedule's own day objects before save. The schedule must provide a day property for each of
    * the 8 indexes. After loading, day 0 is selected and currentIndex returns to -1.
    */
   public void reset(BSchedule schedule, BScheduleDialog dialog, BScheduleContainer container) {
      this.dialog = dialog;
      this.schedule = schedule;
      this.container = container;

      for(int dayIndex = 0; dayIndex < this.days.length; ++dayIndex) {
         schedule.getSlotsArray();
         BScheduleDay scheduleDay = schedule.getScheduleProperty(dayIndex);
         this.days[dayIndex] = new BScheduleDay();

         for(int eventIndex = 0; eventIndex < 4; ++eventIndex) {
            this.days[dayIndex].getEvent(eventIndex).setStartTime(scheduleDay.getEvent(eventIndex).getStartTime());
            this.days[dayIndex].getEvent(eventIndex).setState(scheduleDay.getEvent(eventIndex).getState());
         }

         this.summary.setSchedule(dayIndex, this.days[dayIndex]);
      }

      // Needs summary and the editors, which only exist after makeStaticReferences has run
      // buildUi.
      this.changeScheduleIndex(0);
      this.currentIndex = -1;
   }

   /**
    * Re-selects the current summary index, which reloads the editors and the grid title from the
    * working days.
    */
   public void load() throws StepContainerException {
      this.changeScheduleIndex(this.summary.getSelectedIndex());
   }

   /**
    * Looks up three button widgets by name and attaches the help, save-and-close and close
    * handlers. The help button is enabled only when the workbench shell is a BNiagaraWbFrame.
    */
   public void makeStaticReferences(BWidget widget) {
      super.makeStaticReferences(widget);
      this.dayButtonEx1 = (BButtonEx)widget.get(resourceKeys[5]);
      this.button1 = (BButton)this.dayButtonEx1.ctrl;
      this.dayButtonEx2 = (BButtonEx)widget.get(resourceKeys[0]);
      this.button2 = (BButton)this.dayButtonEx2.ctrl;
      this.dayButtonEx3 = (BButtonEx)widget.get(resourceKeys[2]);
      this.button3 = (BButton)this.dayButtonEx3.ctrl;
      if (BScheduleMenu.scheduleWbShell instanceof BNiagaraWbFrame) {
         this.button1.setEnabled(true);
      } else {
         this.button1.setEnabled(false);
      }

      ScheduleHelpHandler helpHandler = new ScheduleHelpHandler(this);
      helpHandler.subscribe(this.button1);
      SaveAndCloseHandler saveHandler = new SaveAndCloseHandler(this);
      saveHandler.subscribe(this.button2);
      CloseHandler closeHandler = new CloseHandler(this);
      closeHandler.subscribe(this.button3);
      this.borderPanes[summaryPaneIndex] = (BBorderPaneEx)widget.get(resourceKeys[1]);
      this.borderPanes[gridPaneIndex] = (BBorderPaneEx)widget.get(resourceKeys[7]);
      this.borderPanes[legendPaneIndex] = (BBorderPaneEx)widget.get(resourceKeys[4]);
      BFacets facets = BFacets.make(BFacets.make(resourceKeys[3], false), BFacets.make(resourceKeys[6], false));
      // The context, with both facets false, must exist before buildUi, because createTimeEditor
      // loads each editor with it.
      this.context = new BasicContext(new BasicContext(), facets);
      this.buildUi();

      // Each built pane goes into its border pane, placed 5 units down and sized to the border
      // pane.
      for(int paneIndex = 0; paneIndex < paneCount; ++paneIndex) {
         this.borderPanes[paneIndex].setContent(this.contentPanes[paneIndex]);
         this.contentPanes[paneIndex].setBounds(0.0D, 5, this.borderPanes[paneIndex].getWidth(), this.borderPanes[paneIndex].getHeight());
      }

      SchedulePageSubscriber summarySubscriber = new SchedulePageSubscriber(this);
      summarySubscriber.subscribe(this.summary);
      // Each drop-down gets its own handler holding its event index, subscribed to both its list
      // and the drop-down itself.
      DropDownHandler[] dropDownHandlers = new DropDownHandler[this.dropDowns.length];

      for(int dropDownIndex = 0; dropDownIndex < this.dropDowns.length; ++dropDownIndex) {
         dropDownHandlers[dropDownIndex] = new DropDownHandler(this, dropDownIndex);
         dropDownHandlers[dropDownIndex].subscribe(this.dropDowns[dropDownIndex].getList());
         dropDownHandlers[dropDownIndex].subscribe(this.dropDowns[dropDownIndex]);
      }

      (new ApplyEventHandler(this)).subscribe(this.actionButton);
   }

   /**
    * Fills the next free slot; buildUi calls it exactly four times, which fills the four-slot
    * array, so one more call would overflow it.
    */
   private final BEnumDropDown createDropDown(BEnumRange range) {
      this.dropDowns[this.dropDownCount++] = new BEnumDropDown(range, BScheduleMenu.lx);
      return this.dropDowns[this.dropDownCount - 1];
   }

   private final void buildUi() {
      this.summary = new BScheduleSummary();
      this.contentPanes[summaryPaneIndex] = this.summary;
      this.popupMenu.add(this.getText(resourceKeys[13]), new FirstPopupHandler(this));
      this.popupMenu.add(this.getText(resourceKeys[14]), new SecondPopupHandler(this));
      this.popupMenu.add(resourceKeys[18], new BSeparator(BOrientation.horizontal));
      this.popupMenu.add(this.getText(resourceKeys[20]), new ThirdPopupHandler(this));
      this.summary.setScheduleBarPopupMenu(this.popupMenu);
      // Labels 0 to 3 become the event-row captions in grid column 0.
      this.labelCount = 0;
      this.createLabel(resourceKeys[12]);
      this.createLabel(resourceKeys[24]);
      this.createLabel(resourceKeys[19]);
      this.createLabel(resourceKeys[16]);
      BEnumRange occupiedRange = BScheduleOccEventEnums.Occupied.getRange();
      BEnumRange unoccupiedRange = BScheduleUnoccEventEnums.Unoccupied.getRange();
      // The call order makes events 0 and 2 use the occupied range and events 1 and 3 the
      // unoccupied range.
      this.occupiedDropDown1 = this.createDropDown(occupiedRange);
      this.unoccupiedDropDown1 = this.createDropDown(unoccupiedRange);
      this.occupiedDropDown2 = this.createDropDown(occupiedRange);
      this.unoccupiedDropDown2 = this.createDropDown(unoccupiedRange);
      this.timeEditor1 = this.createTimeEditor();
      this.timeEditor2 = this.createTimeEditor();
      this.timeEditor3 = this.createTimeEditor();
      this.timeEditor4 = this.createTimeEditor();
      this.actionButton = new BButton(this.getText(resourceKeys[17]));
      this.contentPanes[gridPaneIndex] = new BGridPaneEx(5, 3, 100, 20);
      BGridPaneEx eventGrid = (BGridPaneEx)this.contentPanes[gridPaneIndex];
      eventGrid.setColumnAlign(BHalign.right);
      eventGrid.setHalign(BScheduleContainer.HALIGN);
      eventGrid.setValign(BScheduleContainer.VALIGN);
      eventGrid.setColumnWidth(0, 40);
      eventGrid.setColumnWidth(2, 80);
      eventGrid.setRowGap(5);
      eventGrid.setColumnGap(10.0D);
      // contentPanes[1] is the event grid (gridPaneIndex is 1): captions go in column 0,
      // drop-downs in column 1 and time editors in column 2, rows 0 to 3, with the apply button at
      // row 4, column 2.
      this.addRowToGrid(4, 0, (BGridPaneEx)this.contentPanes[1], this.labels, 0);
      this.addRowToGrid(4, 1, (BGridPaneEx)this.contentPanes[1], this.dropDowns, 0);
      this.addRowToGrid(4, 2, (BGridPaneEx)this.contentPanes[1], this.timeEditors, 0);
      this.addToGridAt(1, 4, 2, (BGridPaneEx)this.contentPanes[1], new BWidget[]{this.actionButton}, 0);
      BCanvasPane[] colorPanes = new BCanvasPane[4];

      int legendStart;
      for(legendStart = 0; legendStart < colorPanes.length; ++legendStart) {
         colorPanes[legendStart] = new BCanvasPane();
      }

      colorPanes[0].setBackground(BBrush.makeSolid(BScheduleDay.UNCONFIGUREDCOLOR));
      colorPanes[1].setBackground(BBrush.makeSolid(BScheduleDay.OCCUPIEDCOLOR));
      colorPanes[2].setBackground(BBrush.makeSolid(BScheduleDay.UNOCCUPIEDCOLOR));
      colorPanes[3].setBackground(BBrush.makeSolid(BScheduleDay.STANDBYCOLOR));
      // After the four event captions labelCount is 4, so the legend labels take slots 4 to 7 of
      // the ten-slot array.
      legendStart = this.labelCount;
      this.createLabel(resourceKeys[15]);
      this.createLabel(resourceKeys[23]);
      this.createLabel(resourceKeys[22]);
      this.createLabel(resourceKeys[21]);

      for(int labelIndex = legendStart; labelIndex < this.labelCount; ++labelIndex) {
         this.labels[labelIndex].setHalign(BHalign.left);
      }

      this.contentPanes[legendPaneIndex] = new BGridPaneEx(4, 2, 30, 25);
      BGridPaneEx legendGrid = (BGridPaneEx)this.contentPanes[legendPaneIndex];
      legendGrid.setRowGap(5);
      legendGrid.setColumnWidth(1, 240);
      legendGrid.setColumnWidth(0, 30);
      // Label keys 15, 23, 22 and 21 sit beside swatches 0 to 3, in the order unconfigured,
      // occupied, unoccupied, standby.
      this.addRowToGrid(4, 1, legendGrid, this.labels, legendStart);
      this.addRowToGrid(4, 0, legendGrid, colorPanes, 0);
   }

   private final void addRowToGrid(int count, int column, BGridPaneEx grid, BWidget[] widgets, int offset) {
      this.addToGridAt(count, 0, column, grid, widgets, offset);
   }

   private final void addToGridAt(int count, int row, int column, BGridPaneEx grid, BWidget[] widgets, int offset) {
      BScheduleContainer.addToGrid(count, row, column, grid, widgets, offset);
   }

   /**
    * Every editor starts at midnight and is stored in the next slot of the four-slot timeEditors
    * array.
    */
   private final BWbFieldEditor createTimeEditor() {
      BWbFieldEditor editor = BWbFieldEditor.makeFor(BTime.DEFAULT);
      editor.loadValue(BTime.MIDNIGHT, this.context);
      this.timeEditors[this.timeEditorCount++] = editor;
      return this.timeEditors[this.timeEditorCount - 1];
   }

   private final BLabel createLabel(String key) {
      this.labels[this.labelCount++] = new BLabel(this.getText(key));
      this.labels[this.labelCount - 1].setHalign(BScheduleContainer.labelHALIGN);
      return this.labels[this.labelCount - 1];
   }

   /**
    * Every lexicon key used through this method is resource key 8 followed by the given key.
    */
   private final String getText(String key) {
      return BScheduleMenu.lx.getText((new StringBuffer(resourceKeys[8])).append(key).toString());
   }

   /**
    * Replaces the selected working day's contents with the given day, then redraws the summary and
    * reloads the editors from the result.
    */
   private final void applyDaySchedule(BScheduleDay day) {
      int selectedIndex = this.summary.getSelectedIndex();
      this.days[selectedIndex].setSchedule(day);
      this.summary.setSelectedSchedule(this.days[selectedIndex]);
      this.loadScheduleValues(selectedIndex);
   }

   /**
    * Static accessors for the handler classes. Array getters return the page's own arrays, so
    * writes through them change the page state directly.
    */
   static final void refreshScheduleOf(BSchedulePage page, int index) {
      page.refreshSchedule(index);
   }

   static BEnumDropDown[] getDropDowns(BSchedulePage page) {
      return page.dropDowns;
   }

   static int[] getEventStates(BSchedulePage page) {
      return page.eventStates;
   }

   static final void loadEventTimeOf(BSchedulePage page, int eventIndex, BTime time) {
      page.loadEventTime(eventIndex, time);
   }

   static BWbFieldEditor[] getTimeEditors(BSchedulePage page) {
      return page.timeEditors;
   }

   static BScheduleSummary getSummary(BSchedulePage page) {
      return page.summary;
   }

   static int getCurrentIndex(BSchedulePage page) {
      return page.currentIndex;
   }

   static void setCurrentIndex(BSchedulePage page, int index) {
      page.currentIndex = index;
   }

   static BScheduleDay[] getDays(BSchedulePage page) {
      return page.days;
   }

   static final void applyDayOf(BSchedulePage page, BScheduleDay day) {
      page.applyDaySchedule(day);
   }

   static {
      // The Class is looked up once and cached in typeClass16; the pane count and the three slot
      // indexes are set here as well.
      Class typeClass = typeClass16;
      if (typeClass == null) {
         typeClass = typeClass16 = loadClass(unmask(prepare("")), false);
      }

      TYPE = Sys.loadType(typeClass);
      paneCount = 3;
      summaryPaneIndex = 0;
      gridPaneIndex = 1;
      legendPaneIndex = 2;
   }

   /**
    * A missing class is rethrown as NoClassDefFoundError carrying the same message.
    */
   static Class loadClass(String className, boolean keepClass) {
      try {
         Class loaded = Class.forName(className);
         return keepClass ? loaded : loaded.getComponentType();
      } catch (ClassNotFoundException e) {
         String message = e.getMessage();
         throw new NoClassDefFoundError(message);
      }
   }

   /**
    * Sizes the arrays: three panes, ten labels (eight used), four drop-downs, time editors and
    * state slots, and eight working days.
    */
   private final void initFields() {
      this.popupMenu = new BMenu();
      this.borderPanes = new BBorderPaneEx[paneCount];
      this.contentPanes = new BPane[paneCount];
      this.labels = new BLabel['\n'];
      this.dropDowns = new BEnumDropDown[4];
      this.timeEditors = new BWbFieldEditor[4];
      this.eventStates = new int[4];
      this.labelCount = 0;
      this.dropDownCount = 0;
      this.timeEditorCount = 0;
      this.days = new BScheduleDay[8];
      this.currentIndex = -1;
      this.container = null;
   }

   public BSchedulePage() {
      this.initFields();
   }

   // A single-character input has its first character flipped before unmasking.
   private static char[] prepare(String text) {
      char[] chars = text.toCharArray();
      // Arrays of length zero or two and more are returned unchanged.
      if (chars.length < 2 && chars.length != 0) {
         chars[0] ^= 0xe;
      }
      return chars;
   }

   // Reverses the five-key rotating XOR applied to the stored strings.
   private static String unmask(char[] chars) {
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 38;
            break;
         case 1:
            key = 28;
            break;
         case 2:
            key = 110;
            break;
         case 3:
            key = 45;
            break;
         default:
            key = 14;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      // Interning makes equal results share one String instance.
      return (new String(chars)).intern();
   }
}
