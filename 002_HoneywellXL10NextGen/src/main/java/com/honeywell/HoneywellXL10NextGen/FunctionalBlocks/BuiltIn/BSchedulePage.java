/*
 * Edits a schedule of eight days (the days array) with four events each, using four time editors
 * and four state drop-downs arranged in one row per event. reset copies each day's start times and
 * states into working BScheduleDay objects and hands them to the summary pane. Selecting a day
 * loads that working day into the editors, and applyEvent writes the editor values back into it.
 * save copies the working days into the live schedule and, when the result differs from a
 * snapshot, marks the parent macro as modified. makeStaticReferences must run after construction:
 * it finds the buttons and border panes, builds the controls and subscribes the listeners, which
 * reach private state through the static accessors.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BScheduleOccEventEnums;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BScheduleUnoccEventEnums;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BBorderPaneEx;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BPaneBase;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BButtonEx;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BEnumDropDown;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BGridPaneEx;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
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

/**
 * BSchedulePage provides an editor of a schedule.
 */
public class BSchedulePage extends BPaneBase
{
    /**
     * Selects the day in the summary first and then refreshes the editors and the grid label, so
     * the controls always show the day the summary reports as selected.
     */
    public void changeScheduleIndex(int newIndex)
    {
        scheduleSummary.setSelectedIndex(newIndex);
        updateScheduleView(newIndex);
    }

    ////////////////////////////////////////////////////////////////
    // New event management
    ////////////////////////////////////////////////////////////////

    private final void enforceOccupiedLimit(int row)
    {
        // Counts every row whose drop-down currently shows ordinal 3, including the row just
        // changed; more than two such rows is rejected.
        int numOccupied = 0;
        for (int i = 0; i < dropDowns.length; i++)
        {
            if (dropDowns[i].getSelectedOrdinal() == 3)
            {
                numOccupied++;
            }
        }
        // Example: rows 0, 2 and 3 at ordinal 3 after row 3 changes gives a count of 3, so row 3
        // goes back to lastStates[3]; with only rows 0 and 3 the change is kept.
        if (numOccupied > 2)
        {
            BDialog.error(dialog, getLocalText(strings[1]));
            dropDowns[row].setSelectedOrdinal(lastStates[row]);
        }
        // Runs after a possible revert, so lastStates[row] always holds the last accepted ordinal
        // for the next check.
        lastStates[row] = dropDowns[row].getSelectedOrdinal();
    }

    public void applyEvent()
    {
        // A single duplicate time blocks the whole write: no event of the selected day is changed
        // and a message dialog is shown instead.
        if (hasDuplicateTimes())
        {
            BDialog.message(this, BScheduleContainer.getTextFromLexicon(strings[28]),
                    getLocalText(strings[32]));
        }
        else
        {
            for (int i = 0; i < timeEditors.length; i++)
            {
                try
                {
                    // Event i of the selected working day takes editor i's time and drop-down i's
                    // ordinal. saveValue is evaluated before setEvent, so if it throws, the stack
                    // trace is printed, that event keeps its old values and the loop continues
                    // with the next row.
                    days[scheduleSummary.getSelectedIndex()].setEvent(
                            i, (BTime) timeEditors[i].saveValue(), dropDowns[i].getSelectedOrdinal());
                    // Each trace line calls saveValue again, so every row reads its editor four
                    // times.
                    BUtilityClass.LOG.trace(new StringBuffer(strings[31]).append(((BTime) timeEditors[i].saveValue()).getHour()).toString());
                    BUtilityClass.LOG.trace(new StringBuffer(strings[30]).append(((BTime) timeEditors[i].saveValue()).getMinute()).toString());
                    BUtilityClass.LOG.trace(new StringBuffer(strings[29]).append(dropDowns[i].getSelectedOrdinal()).toString());
                }
                catch (CannotSaveException e)
                {
                    e.printStackTrace();
                }
                catch (Exception ee)
                {
                    ee.printStackTrace();
                }
            }
            BUtilityClass.LOG.trace(new StringBuffer(strings[33]).append(scheduleSummary.getSelectedIndex()).toString());
            // Hands the updated working day back to the summary; the live schedule is untouched
            // until save.
            scheduleSummary.setSelectedSchedule(days[scheduleSummary.getSelectedIndex()]);
        }
    }

    /**
     * Are there any duplicate event times?
     *
     * @return true if there are events with the same time
     */
    private final boolean hasDuplicateTimes()
    {
        // Four slots, one per time editor; each editor is read once here so the pairwise loop
        // below compares stored values.
        BTime[] times = new BTime[4];

        // Read out the values of the editors once each
        for (int i = 0; i < timeEditors.length; i++)
        {
            try
            {
                times[i] = (BTime) timeEditors[i].saveValue();
            }
            catch (CannotSaveException e)
            {
                e.printStackTrace();
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }
        }

        // Now check for duplicates
        for (int i = 0; i < times.length; i++)
        {
            // Only enabled editors take part, so a disabled row may repeat another row's time.
            // Each pair is checked in both orders, and the first match returns. Example: rows 0
            // and 2 both at 08:00 and enabled gives true; the same times with row 2 disabled gives
            // false.
            if (timeEditors[i].isEnabled())
            {
                for (int j = 0; j < times.length; j++)
                {
                    if ((i != j) && timeEditors[j].isEnabled())
                    {
                        // Times are compared as milliseconds of the day, so two times are equal
                        // only when they match to the millisecond.
                        if (times[i].getTimeOfDayMillis()
                                == times[j].getTimeOfDayMillis())
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////
    // Storing and loading of schedule
    ////////////////////////////////////////////////////////////////

    private final void updateScheduleView(int dayIndex)
    {
        // Event table and schedule bar
        loadDayIntoControls(dayIndex);
        // The grid's title is looked up under strings[0] followed by the day index, for example
        // strings[0] + "3" for index 3, and then passed through getLocalText's prefix.
        borderPanes[gridIndex].setLabel(new BLabel(
                getLocalText(new StringBuffer(strings[0]).append(dayIndex).toString())));
    }

    private final void loadDayIntoControls(int dayIndex)
    {
        // Reads from the working copy in days, not from the schedule, so edits applied but not
        // saved are shown.
        for (int i = 0; i < timeEditors.length; i++)
        {
            loadStartTime(i, days[dayIndex].getEvent(i).getStartTime());
            timeEditors[i].repaint();
        }
        for (int i = 0; i < dropDowns.length; i++)
        {
            // Refreshing lastStates here makes a later rejected change revert to this day's loaded
            // state rather than to the previous day's.
            lastStates[i] = days[dayIndex].getEvent(i).getState().getOrdinal();
            dropDowns[i].setSelectedOrdinal(lastStates[i]);
            dropDowns[i].repaint();
        }
    }

    /**
     * Helper method to load a time into an event time option.
     */
    private final void loadStartTime(int index, BTime time)
    {

        // A missing start time is shown as midnight; the editor is never loaded with null.
        if (time == null)
        {
            timeEditors[index].loadValue(BTime.MIDNIGHT, context);
        }
        else
        {
            timeEditors[index].loadValue(time, context);
        }

    }

    /**
     * Save the edited schedule changes a property of schedule component
     */
    public void save()
    {
        BUtilityClass.LOG.trace(strings[24]);
        // scheduleCopy is an untouched snapshot of the live schedule, while containerScheduleCopy
        // receives the working days, so the two can be compared without changing the schedule.
        BSchedule scheduleCopy = (BSchedule) schedule.newCopy();
        scheduleCopy.copyFrom(schedule);
        BSchedule containerScheduleCopy = (BSchedule) schedule.newCopy();
        containerScheduleCopy.copyFrom(schedule);
        BScheduleDay day;
        // Commit contents to local schedule
        for (int i = 0; i < days.length; i++)
        {
            day = containerScheduleCopy.getScheduleProperty(i);
            // Exactly four events per day are copied, matching the four editor rows.
            for (int j = 0; j < 4; j++)
            {
                day.getEvent(j).setStartTime(days[i].getEvent(j).getStartTime());
                day.getEvent(j).setState(days[i].getEvent(j).getState());
            }
        }
        boolean isChanged = false;
        BIMacro macro = null;
        // Only a real difference fetches the parent macro; the cast requires the schedule's parent
        // to be a BIMacro, otherwise a ClassCastException is thrown here.
        if (!scheduleCopy.equivalent(containerScheduleCopy))
        {
            //change schedule state to modified
            macro = ((BIMacro) schedule.getParent());
            macro.isInEngineeringMode(BLogicModifiedEnum.xl10_ScheduleConfigChanged, null);

            BUtilityClass.LOG.trace(strings[26]);
            isChanged = true;
        }
        // The live schedule is written on every save, even when nothing changed.
        for (int i = 0; i < days.length; i++)
        {
            day = schedule.getScheduleProperty(i);
            for (int j = 0; j < 4; j++)
            {
                day.getEvent(j).setStartTime(days[i].getEvent(j).getStartTime());
                day.getEvent(j).setState(days[i].getEvent(j).getState());
            }
        }
        // The macro is notified only after the live schedule holds the new values, and only when
        // the comparison found a difference.
        if (isChanged)
        {
            BUtilityClass.LOG.trace(strings[25]);

            //notify the parent about the change in schedule
            BUtilityClass.setScheduleModified(macro);
            macro.logicModified(BLogicModifiedEnum.xl10_ScheduleConfigChanged, null);

        }
    }
    /**
     * This method saves the edited panes into
     * the available scheduleComponents.
     */
    public boolean saveContainer()
    {
        try
        {
            // A LocalizableRuntimeException from this check or from savePanes is shown in an error
            // dialog and yields false; any other exception propagates to the caller.
            BUtilityClass.isDownloadOrUploadInProgress(((BComponent) schedule));
            this.container.savePanes();
            return true;
        }
        catch (LocalizableRuntimeException lre)
        {
            BDialog.error(dialog, strings[23], lre.getMessage());
            return false;
        }
    }

    /**
     * Load up the control fields to represent the given schedule
     */
    public void reset(BSchedule schedule, BScheduleDialog dialog,
                      BScheduleContainer container)
    {
        // Stores the dialog, schedule and container that save, saveContainer and the error dialogs
        // use later.
        this.dialog = dialog;
        this.schedule = schedule;
        this.container = container;
        for (int i = 0; i < days.length; i++)
        {
            schedule.getSlotsArray();
            BScheduleDay dayProperty = (BScheduleDay) schedule.getScheduleProperty(i);
            // Each working day is a new BScheduleDay holding copied start times and states, so
            // edits change nothing in the schedule until save runs.
            days[i] = new BScheduleDay();
            for (int j = 0; j < 4; j++)
            {
                days[i].getEvent(j).setStartTime(dayProperty.getEvent(j).getStartTime());
                days[i].getEvent(j).setState(dayProperty.getEvent(j).getState());
            }
            scheduleSummary.setSchedule(i, days[i]);
        }
        // Always starts on day 0 after a reset and clears the editing index to -1, the same value
        // the constructor sets.
        changeScheduleIndex(0);
        editingIndex = -1;
    }

    /**
     * Load up the controls to represent the given day
     */
    public void load()
            throws StepContainerException
    {
        // Reloads the controls for whichever day the summary already has selected.
        changeScheduleIndex(scheduleSummary.getSelectedIndex());
    }

    ////////////////////////////////////////////////////////////////
    // Construction
    ////////////////////////////////////////////////////////////////

    public void makeStaticReferences(BWidget widget)
    {
        // The flow flag is read before the superclass sets up its references.
        int flowFlag = BScheduleEvent.flowFlag;
        super.makeStaticReferences(widget);

        this.saveButtonEx = (BButtonEx) widget.get(strings[8]);
        this.saveButton = (BButton) saveButtonEx.ctrl;

        this.removeButtonEx = (BButtonEx) widget.get(strings[9]);
        this.removeButton = (BButton) removeButtonEx.ctrl;

        this.okButtonEx = (BButtonEx) widget.get(strings[3]);
        this.okButton = (BButton) okButtonEx.ctrl;

        // The save button is only available inside a Niagara workbench frame
        if (BScheduleMenu.scheduleWbShell instanceof BNiagaraWbFrame)
        {

            // Inside a workbench frame the button starts enabled, but a nonzero flow flag disables
            // it and flips BUtilityClass.flowToggle each time this method runs.
            saveButton.setEnabled(true);
            if (flowFlag != 0)
            {
                BUtilityClass.flowToggle = !BUtilityClass.flowToggle;
                saveButton.setEnabled(false);
            }
        }
        else
        {
            saveButton.setEnabled(false);
        }
        // Save, remove and OK each get their own listener bound to this page.
        new PrimaryButtonListener(this).subscribe(saveButton);
        new SecondaryButtonListener(this).subscribe(removeButton);
        new TertiaryButtonListener(this).subscribe(okButton);
        // The three border panes are stored by the static indexes 0, 1 and 2 for summary, grid and
        // detail.
        borderPanes[summaryIndex] = (BBorderPaneEx) widget.get(strings[7]);
        borderPanes[gridIndex] = (BBorderPaneEx) widget.get(strings[5]);
        borderPanes[detailIndex] = (BBorderPaneEx) widget.get(strings[6]);

        // Both facets are set to false, and the resulting context is used every time a time editor
        // is loaded.
        BFacets facets = BFacets.make(BFacets.make(strings[2], false),
                BFacets.make(strings[4], false));
        // context must exist before initControls, because createTimeEditor loads each editor with
        // it.
        context = new BasicContext(new BasicContext(), facets);

        initControls();
        // Each pane fills its border pane, offset 5 pixels down from the top.
        for (int i = 0; i < paneCount; i++)
        {
            borderPanes[i].setContent(panes[i]);
            panes[i].setBounds(
                    0, 5, borderPanes[i].getWidth(), borderPanes[i].getHeight());
        }
        new SummaryListener(this).subscribe(scheduleSummary);
        // Each row gets one handler carrying its row index, subscribed both to the drop-down and
        // to its list, so either source reports the same row.
        DialogButtonHandler[] button = new DialogButtonHandler[dropDowns.length];
        for (int i = 0; i < dropDowns.length; i++)
        {
            button[i] = new DialogButtonHandler(this, i);
            button[i].subscribe(dropDowns[i].getList());
            button[i].subscribe(dropDowns[i]);
        }
        new AddButtonListener(this).subscribe(addButton);
    }
    ////////////////////////////////////////////////////////////////
    // Initialization
    ////////////////////////////////////////////////////////////////

    private final BEnumDropDown createDropDown(BEnumRange range)
    {
        // Fills the next free slot and advances dropDownCount, which is never reset; only four
        // drop-downs fit in dropDowns per page.
        return dropDowns[dropDownCount++] = new BEnumDropDown(range, BScheduleMenu.lx);
    }

    private final void initControls()
    {
        // Scheduler summary
        panes[summaryIndex] = scheduleSummary = new BScheduleSummary();
        // Builds the summary's popup menu: three actions, with a separator before the last one;
        // the separator's item name is not localized.
        popupMenu.add(getLocalText(strings[15]), new MenuItemAction1(this));
        popupMenu.add(getLocalText(strings[11]), new MenuItemAction3(this));
        popupMenu.add(strings[20], new BSeparator(BOrientation.horizontal));
        popupMenu.add(getLocalText(strings[10]), new MenuItemAction2(this));
        scheduleSummary.setScheduleBarPopupMenu(popupMenu);

        // Create all the labels
        labelCount = 0;

        //associate lexicon keys to label names
        addLabel(strings[17]);
        // The first four labels are the row captions for the event grid.
        addLabel(strings[22]);
        addLabel(strings[12]);
        addLabel(strings[21]);

        BEnumRange occupiedRange = BScheduleOccEventEnums.Occupied.getRange();
        BEnumRange unoccupiedRange = BScheduleUnoccEventEnums.Unoccupied.getRange();

        // Create all the drop downs
        occupiedDropDown1 = createDropDown(occupiedRange);
        unoccupiedDropDown1 = createDropDown(unoccupiedRange);
        occupiedDropDown2 = createDropDown(occupiedRange);
        unoccupiedDropDown2 = createDropDown(unoccupiedRange);

        // The editors fill timeEditors in row order, and each is also kept in its own field.
        timeEditor1 = timeEditors[editorCount++] = createTimeEditor();
        timeEditor2 = timeEditors[editorCount++] = createTimeEditor();
        timeEditor3 = timeEditors[editorCount++] = createTimeEditor();
        timeEditor4 = timeEditors[editorCount++] = createTimeEditor();

        addButton = new BButton(getLocalText(strings[16]));

        // Event grid
        BGridPaneEx grid;
        panes[gridIndex] = grid = new BGridPaneEx(
                5, 3,
                100, 20);
        grid.setColumnAlign(BHalign.right);
        grid.setHalign(BScheduleContainer.HALIGN);
        grid.setValign(BScheduleContainer.VALIGN);
        grid.setColumnWidth(0, 40);
        grid.setColumnWidth(2, 80);
        grid.setRowGap(5);
        grid.setColumnGap(10D);


        // panes[1] is the event grid built above, because gridIndex is 1. Labels, drop-downs and
        // editors go into it, with the col argument telling them apart.
        addWidgetsToRow(4, 0, (BGridPaneEx) panes[1], labels, 0);
        addWidgetsToRow(4, 1, (BGridPaneEx) panes[1], dropDowns, 0);
        addWidgetsToRow(4, 2, (BGridPaneEx) panes[1], timeEditors, 0);
        // The add button is placed through the same helper as the rows, with its own position
        // values.
        addToGridCell(1, 4, 2, (BGridPaneEx) panes[1], new BWidget[]{addButton}, 0);

        //add colors to color legend
        BCanvasPane[] canvas = new BCanvasPane[4];
        for (int i = 0; i < canvas.length; i++)
        {
            canvas[i] = new BCanvasPane();
        }
        canvas[0].setBackground(BBrush.makeSolid(BScheduleDay.UNCONFIGUREDCOLOR));
        canvas[1].setBackground(BBrush.makeSolid(BScheduleDay.OCCUPIEDCOLOR));
        canvas[2].setBackground(BBrush.makeSolid(BScheduleDay.UNOCCUPIEDCOLOR));
        canvas[3].setBackground(BBrush.makeSolid(BScheduleDay.STANDBYCOLOR));

        // start marks where the legend labels begin, so only those are left-aligned and the detail
        // grid takes labels from that index on; eight of the ten label slots end up used.
        int start = labelCount;

        // Legend labels
        addLabel(strings[14]);
        addLabel(strings[19]);
        addLabel(strings[18]);
        addLabel(strings[13]);

        for (int i = start; i < labelCount; i++)
        {
            labels[i].setHalign(BHalign.left);
        }

        // The detail pane is a separate grid holding the colour legend, with the swatches and
        // their captions side by side.
        panes[detailIndex] = grid = new BGridPaneEx(
                4, 2,
                30, 25);
        grid.setRowGap(5);
        grid.setColumnWidth(1, 240);
        grid.setColumnWidth(0, 30);
        addWidgetsToRow(4, 1, grid, labels, start);
        addWidgetsToRow(4, 0, grid, canvas, 0);
    }

    /**
     * Add an array of control components to the grid.
     */
    private final void addWidgetsToRow(int row, int col, BGridPaneEx grid, BWidget[] widgets
            , int index)
    {
        // Passes its row argument, a fixed 0 and its col argument on as the first three parameters
        // of addToGridCell.
        addToGridCell(row, 0, col, grid, widgets, index);
    }

    /**
     * Add components to a grid through the schedule container.
     */
    private final void addToGridCell(int row, int col, int spanX, BGridPaneEx grid,
                                     BWidget[] widgets, int index)
    {
        BScheduleContainer.addToGrid(row, col, spanX, grid, widgets, index);
    }

    private final BWbFieldEditor createTimeEditor()
    {
        // Each editor is made for BTime values and starts at midnight, loaded with the shared
        // context.
        BWbFieldEditor tf = BWbFieldEditor.makeFor(BTime.DEFAULT);
        tf.loadValue(BTime.MIDNIGHT, context);
        return tf;
    }

    private final BLabel addLabel(String key)
    {
        // Stores the label in the next slot of labels; labelCount is reset only at the start of
        // initControls.
        BLabel l = labels[labelCount++] = new BLabel(getLocalText(key));
        l.setHalign(BScheduleContainer.labelHALIGN);
        return l;
    }

    private final String getLocalText(String key)
    {
        // Every lexicon lookup prefixes the key with strings[27], so callers pass only the key's
        // tail.
        return BScheduleMenu.lx.getText(new StringBuffer(strings[27]).append(key).toString());
    }

    private final void applyDay(BScheduleDay day)
    {
        // Replaces the selected working day with the given day, then refreshes the summary and the
        // editors so all three agree.
        int selectedIndex = scheduleSummary.getSelectedIndex();
        days[selectedIndex].setSchedule(day);
        scheduleSummary.setSelectedSchedule(days[selectedIndex]);
        loadDayIntoControls(selectedIndex);
    }

    ////////////////////////////////////////////////////////////////
    // Access for the listener classes
    ////////////////////////////////////////////////////////////////

    static final void updateView(BSchedulePage page, int dayIndex)
    {
        // The static methods below give the listener classes access to private page state.
        page.updateScheduleView(dayIndex);
    }

    static final void checkOccupiedLimit(BSchedulePage page, int row)
    {
        page.enforceOccupiedLimit(row);
    }

    static BEnumDropDown[] getDropDowns(BSchedulePage page)
    {
        // Returns the live array, not a copy, so a listener's changes act on the page directly;
        // the other array accessors behave the same way.
        return page.dropDowns;
    }

    static final void setStartTime(BSchedulePage page, int index, BTime time)
    {
        page.loadStartTime(index, time);
    }

    static BWbFieldEditor[] getTimeEditors(BSchedulePage page)
    {
        return page.timeEditors;
    }

    static BScheduleSummary getScheduleSummary(BSchedulePage page)
    {
        return page.scheduleSummary;
    }

    static int getEditingIndex(BSchedulePage page)
    {
        return page.editingIndex;
    }

    static void setEditingIndex(BSchedulePage page, int index)
    {
        page.editingIndex = index;
    }

    static BScheduleDay[] getDays(BSchedulePage page)
    {
        // These are the working days that applyEvent edits and save commits.
        return page.days;
    }

    static final void applySelectedDay(BSchedulePage page, BScheduleDay day)
    {
        page.applyDay(day);
    }

    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE;
    private BMenu popupMenu;
    private BEnumDropDown occupiedDropDown1;
    private BEnumDropDown occupiedDropDown2;
    private BEnumDropDown unoccupiedDropDown1;
    private BEnumDropDown unoccupiedDropDown2;
    private BWbFieldEditor timeEditor1;
    private BWbFieldEditor timeEditor2;
    private BWbFieldEditor timeEditor3;
    private BWbFieldEditor timeEditor4;
    private BasicContext context;
    private static int paneCount;
    private BButton addButton;
    private BBorderPaneEx[] borderPanes;
    private int labelCount;
    private BLabel[] labels;
    private BScheduleSummary scheduleSummary;
    private int dropDownCount;
    private int editorCount;
    private BPane[] panes;
    private BEnumDropDown[] dropDowns;
    private BWbFieldEditor[] timeEditors;
    private BScheduleDay[] days;
    BScheduleDialog dialog;
    private int editingIndex;
    BSchedule schedule;
    BScheduleContainer container;
    BButtonEx saveButtonEx;
    BButtonEx removeButtonEx;
    BButtonEx okButtonEx;
    BButton saveButton;
    BButton removeButton;
    BButton okButton;
    private static int summaryIndex;
    private static int gridIndex;
    private static int detailIndex;
    private int[] lastStates;
    static Class pageClass;

    public BSchedulePage()
    {
        // Only the arrays and counters are set up here; the widgets are created later in
        // makeStaticReferences.
        initFields();
    }


    private final void initFields()
    {
        this.popupMenu = new BMenu();
        // paneCount is set to 3 by the static initializer, which runs before any instance is
        // built.
        this.borderPanes = new BBorderPaneEx[paneCount];
        this.panes = new BPane[paneCount];
        this.labels = new BLabel[10];
        this.dropDowns = new BEnumDropDown[4];
        this.timeEditors = new BWbFieldEditor[4];
        this.lastStates = new int[4];
        this.labelCount = 0;
        this.dropDownCount = 0;
        this.editorCount = 0;
        // Eight working days, the count that reset, save and the summary loop over.
        this.days = new BScheduleDay[8];
        // -1 is also the value reset restores.
        this.editingIndex = -1;
        container = null;
    }

    static Class loadClass(String s, boolean flag)
    {
        try
        {
            // With flag false, the class's component type is returned, which is null for a
            // non-array class. A failed lookup is rethrown as NoClassDefFoundError.
            Class cls = Class.forName(s);
            if (!flag)
            {
                cls = cls.getComponentType();
            }
            return cls;
        }
        catch (ClassNotFoundException e)
        {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    static
    {
        // The loaded class is cached in pageClass, and TYPE is derived from it; the pane indexes
        // are set here as well.
        Class cls = BSchedulePage.pageClass;
        if (cls == null)
        {
            cls = loadClass(decodeString(decodeChars("")), false);
            BSchedulePage.pageClass = cls;
        }
        TYPE = Sys.loadType(cls);
        paneCount = 3;
        summaryIndex = 0;
        gridIndex = 1;
        detailIndex = 2;
    }

    /**
     * A shared table of text keys, built once when the class loads and indexed by number
     * throughout the page.
     */
    private static final String[] strings = {decodeString(decodeChars("")),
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
        decodeString(decodeChars(""))};



    /**
     * First decoding step: a single-character input has its character masked.
     */
    private static char[] decodeChars(String s)
    {
        // Input of two or more characters comes back as the same array, unchanged.
        char[] ac = s.toCharArray();
        if (ac.length >= 2)
        {
            return ac;
        }
        // An empty input never leaves this loop
        while (ac.length == 0)
        {
        }
        ac[0] = (char) (ac[0] ^ 0x43);
        return ac;
    }

    /**
     * Second decoding step: every character is masked with a five-value cycling key.
     */
    private static String decodeString(char[] ac)
    {
        // Changes the array in place: each character is XORed with one of five keys chosen by its
        // index modulo 5. The result is interned, so equal results share one String instance.
        int length = ac.length;
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 67;
                    break;
            }
            ac[i] = (char) (ac[i] ^ key);
            i++;
        }
        while (i < length);

        return new String(ac).intern();
    }
}
