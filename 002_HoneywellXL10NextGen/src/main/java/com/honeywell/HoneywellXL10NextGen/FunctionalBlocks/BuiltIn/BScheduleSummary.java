package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BGridPaneEx;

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

/**
 * <code>BScheduleSummary</code> is used to display a summary schedule for summary view in multi edit and
 * for display only in schedule view
 */

public class BScheduleSummary
        extends BCanvasPane {

    /**
     * selectionChanged Topic
     */
    public static final Topic selectionChanged = newTopic(0,
            null);

    /**
     * fire an event on the selectionChanged topic.
     *
     * @param inte index of the selected weekday.
     */
    public void fireSelectionChanged(BInteger inte) {
        fire(selectionChanged, inte, null);
    }

    public static final int NOOFDAYS = 8;
    public static final int NOOFEVENTS = 4;

    private int selectedIndex;
    private BRectPercentBar[] scheduleBars;
    private BBorderPane[] barPanes;
    private BMenu scheduleBarPopupMenu;

    /**
     * Toggle Button to select the schedule to be edited.
     */
    private BToggleButton[] toggleButtons;
    private BGridPaneEx grid;

    private int spareIndex;

    private static final String[] STRINGS = {decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))};


    /**
     * set selected index.
     *
     * @param index recieve an index to be selected.
     */
    public void setSelectedIndex(int index) {
        toggleButtons[index].setSelected(true);
    }

    /**
     * get selected index.
     *
     * @return selected index.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * set schedule to the selected index.
     *
     * @param day represents schedule day.
     */
    public void setSelectedSchedule(BScheduleDay day) {
        setSchedule(selectedIndex, day);
    }

    /**
     * Update the schedule with the events added for the given index.
     *
     * @param index indext to set the schedule
     * @param day day of the schedule.
     */
    public void setSchedule(int index, BScheduleDay day) {
        double[] points = null;
        BColor[] colors = null;
        BUtilityClass.LOG.trace(new StringBuffer(STRINGS[3]).append(index).toString());
        BUtilityClass.LOG.trace(STRINGS[2]);
        BScheduleEvent[] sortedSchedule = new BScheduleEvent[NOOFEVENTS];

        int count = 0;
        for (int i = 0; i < sortedSchedule.length; i++) {
            sortedSchedule[i] = day.getEvent(i);
            if (sortedSchedule[i].getState().getOrdinal() != 255) {
                count++;
            }
        }

        // nothing configured
        if (count == 0) {
            scheduleBars[index].drawRect(new double[]{100.0},
                    new BColor[]{BScheduleDay.UNCONFIGUREDCOLOR});
            return;
        }

        // Copy the active events
        BScheduleEvent[] configuredSchedule = new BScheduleEvent[count];
        int r = 0;
        for (int i = 0; i < sortedSchedule.length; i++) {
            if (sortedSchedule[i].getState().getOrdinal() != 255) {
                configuredSchedule[r++] = sortedSchedule[i];

                BUtilityClass.LOG.trace(new StringBuffer(STRINGS[1]).append(
                        sortedSchedule[i].getStartTime().getHour()).toString());
                BUtilityClass.LOG.trace(new StringBuffer(STRINGS[0]).append(
                        sortedSchedule[i].getStartTime().getMinute()).toString());
            }
        }

        // Sort active events
        Arrays.sort(configuredSchedule);

        points = new double[configuredSchedule.length + 1];
        colors = new BColor[configuredSchedule.length + 1];

        long lastUsedTime = 0;
        double startNext = 0;
        colors[0] = BScheduleDay.UNCONFIGUREDCOLOR;

        for (int i = 0; i < points.length - 1; i++) {
            long timeLeft = configuredSchedule[i].getStartTime().
                    getTimeOfDayMillis() - lastUsedTime;
            points[i] = timeLeft;
            colors[i + 1] = BScheduleDay.getStateColor(configuredSchedule[i].getState().getOrdinal());
            lastUsedTime += timeLeft;
        }
        points[points.length - 1] = 24 * 60 * 60 * 1000 - lastUsedTime;
        scheduleBars[index].displayValues(points, colors);
    }

    /**
     * Sets the schedule bar popup menu.
     *
     * @param menu represents the Schedule Bar Popup Menu
     */
    public void setScheduleBarPopupMenu(BMenu menu) {
        scheduleBarPopupMenu = menu;
    }

    /**
     * Gets the Local Text for the given Key.
     */
    private final String getLocalText(String key) {
        return BScheduleMenu.lx.getText(new StringBuffer(STRINGS[8]).append(key).toString());
    }

    public void changeSelection(int i) {
        selectedIndex = i;
        fireSelectionChanged(BInteger.make(i));
    }

    public Type getType() {
        return TYPE;
    }

    static BMenu popupMenuOf(BScheduleSummary summary) {
        return summary.scheduleBarPopupMenu;
    }

    public static final Type TYPE;

    static Class loadClass(String typeName, boolean keepArray)  // type name
    {
        try  // load class used to represent type
        {
            Class c = Class.forName(typeName);
            if (!keepArray) c = c.getComponentType();
            return c;
        }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
    static Class typeClass;

    static {
        Class typeClass = BScheduleSummary.typeClass;
        if (typeClass == null) {
            typeClass = loadClass(decode(toChars("")),
                    false);
            BScheduleSummary.typeClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    private final void initFields() {
        selectedIndex = 0;
        scheduleBars = new BRectPercentBar[NOOFDAYS];
        barPanes = new BBorderPane[NOOFDAYS];
        scheduleBarPopupMenu = null;
        toggleButtons = new BToggleButton[NOOFDAYS];
        grid = new BGridPaneEx(NOOFDAYS + 1, 2, 150, 30);

        spareIndex = 0;
    }

    /**
     * Creates the summary with one toggle button and one schedule bar per day,
     * plus the time bar below them.
     */
    public BScheduleSummary() {
        initFields();
        setViewSize(BSize.make(600, 350));

        grid.setColumnWidth(0, 50);
        grid.setColumnWidth(1, 490);
        grid.setColumnAlign(BHalign.center);

        BCanvasPane[] textWidgets = new BCanvasPane[NOOFDAYS];

        editButtonListener[] listener = new editButtonListener[NOOFDAYS];
        OkButtonHandler[] subscribers = new OkButtonHandler[NOOFDAYS];
        ToggleCommandGroup tg = new ToggleCommandGroup();


        //Add toggle button listeners
        for (int i = 0; i < NOOFDAYS; i++) {
            String help = getLocalText(new StringBuffer(STRINGS[6]).append(i).toString());
            toggleButtons[i] = new BToggleButton(help);
            textWidgets[i] = new BCanvasPane();
            textWidgets[i].setViewSize(BSize.make(48, 25));
            textWidgets[i].add(STRINGS[4], toggleButtons[i]);

            scheduleBars[i] = new BRectPercentBar();

            barPanes[i] = new BBorderPane(scheduleBars[i], BBorder.NULL);
            barPanes[i].setPadding(BInsets.make(3));
            barPanes[i].setMargin(BInsets.make(2));

            scheduleBars[i].setMax(24 * 60 * 60 * 1000);
            listener[i] = new editButtonListener(this, toggleButtons[i],
                    help, barPanes[i], i);
            subscribers[i] = new OkButtonHandler(this, toggleButtons[i]);
            subscribers[i].subscribe(scheduleBars[i]);
            toggleButtons[i].setCommand(listener[i], false, false);
            tg.add(listener[i]);
        }

        // Add Schedule Time Bar
        BVerticalTimeBar timebar = new BVerticalTimeBar();
        BBorderPane timeBarPane = new BBorderPane(timebar,
                BInsets.make(5));
        BScheduleContainer.addToGrid(1, 0, 1, grid, new BWidget[]{timeBarPane}, 0);

        // Add Widgets
        BScheduleContainer.addToGrid(8, 1, 0, grid, textWidgets, 0);
        BScheduleContainer.addToGrid(8, 1, 1, grid, barPanes, 0);

        // Add the grid
        add(STRINGS[5], grid);
    }

    /**
     * Create a schedule summary widget with the schedule for all days.
     *
     * @param summarySchedules array with one schedule per day (NOOFDAYS entries)
     */
    public BScheduleSummary(BScheduleDay[] summarySchedules) {
        this();
        if (summarySchedules.length != NOOFDAYS) {
            throw new IllegalArgumentException(
                    STRINGS[7]);
        }
        for (int i = 0; i < summarySchedules.length; i++) {
            setSchedule(i, summarySchedules[i]);
        }
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x3c;
        return chars;
    }

    private static String decode(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
