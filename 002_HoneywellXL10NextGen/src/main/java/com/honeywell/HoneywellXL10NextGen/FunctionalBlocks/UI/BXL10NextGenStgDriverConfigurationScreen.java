/*
 * Builds and runs a modal dialog that edits a functional-block component. It lists the component's
 * labelled slots in a five-column table, edits one row at a time, and takes a size value and an
 * enum selection; it then writes flags, facets, a rename and size-driven slot additions or
 * removals back to the component. initializeClassParameters is the entry point: it copies the
 * component, snapshots resource-manager counters when checking is enabled, fills the table model
 * and calls buildLayout. buildLayout lays out the widgets, records the original values, subscribes
 * the event handler and opens a second instance of this class as the visible window. checkMemory
 * turns an old/new size pair into memory and block deltas and resizes the component, and
 * applyMemory later pushes those deltas to the resource manager and clears them.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.util.UiLexicon;

public class BXL10NextGenStgDriverConfigurationScreen extends BXL10Dialog
{
    /**
     * Niagara type handle for this class, loaded once when the class initialises and returned by
     * getType.
     */
    public static final Type TYPE = Sys.loadType(BXL10NextGenStgDriverConfigurationScreen.class);
    public Type getType() { return TYPE; }

    // +------------------------------------------------------------------------
    // | window event handler: call close on windowClosing
    // +------------------------------------------------------------------------
    public void windowClosing(BWindowEvent event) { close();}

    // ==================== Local Variable ======================================
    public final static BFont appFont = BFont.make(decodeString(xorChars("")));
    public final static BFont appBoldFont = BFont.make(decodeString(xorChars("")));
    final static BBrush grayBrush = BColor.make(200,200,200).toBrush();
    /**
     * Lexicon bound to this class's module; applyChanges reads the rejected-name error dialog's
     * title and message tail from it.
     */
    public final static UiLexicon lexicon = new UiLexicon(BXL10NextGenStgDriverConfigurationScreen.class);

    // ========================================================================
    // *** Local Variables ***
    // ========================================================================

    int originalSize;
    /**
     * Drop-down tag selected when the table was built; detectChanges compares the current
     * selection against it, ignoring case.
     */
    String originalSelection;
    /**
     * Column 4 of every table row as captured by buildLayout, indexed like the table rows;
     * detectChanges compares it entry by entry with the live table.
     */
    String [] originalRowValues;
    /**
     * Set only by detectChanges: configChanged means the size or drop-down selection differs from
     * the original, rowsChanged means only row values differ.
     */
    boolean configChanged;
    boolean rowsChanged;
    /**
     * Result of the device lookup in initResourceManager; it starts as true after clearFields and
     * becomes false when the device has gone.
     */
    boolean deviceExists;
    /**
     * Grandparent of the resource manager component, set by initResourceManager only when the
     * device still exists.
     */
    BLonSpyder lonSpyder;
    /**
     * Set to true by applyChanges when the new name collides with an existing one and nothing was
     * written.
     */
    boolean nameError;
    /**
     * Gates most of the shortfall tests in checkMemory; when false, the deltas are still computed
     * but codes 26, 28, 29 and 31 are not produced.
     */
    boolean resourceManagerCheckEnabled;
    BXL10NextGenParser parser;
    BIResourceManager resourceManager;
    /**
     * Bounds read from the size slot's facets and handed to sizeField's limit check.
     */
    float limitMin;
    float limitMax;
    /**
     * Set to 5 by clearFields and used as the width of the header array and of each row, so it
     * must stay at least 5 for the header assignments and row writes to fit.
     */
    int columnCount;
    /**
     * Table row that saveRow writes into and that loadRow highlights; clearFields starts it at 0.
     */
    int selectedRow;
    /**
     * Free counters snapshot by captureMemory; checkMemory subtracts its pending deltas from these
     * to detect a shortfall before anything is applied.
     */
    int freeRamPoolCount;
    int freeMemory1;
    int freeMemory2;
    int freeMemory0;
    /**
     * Pending changes computed by checkMemory for memory kinds 1, 2 and 0; applyMemory sends them
     * to the resource manager and zeroes them.
     */
    int deltaMemory1;
    int deltaMemory2;
    int deltaMemory0;
    /**
     * Free block count from the last captureMemory; blockDelta is the pending change in index
     * blocks checked against it.
     */
    int freeBlockCount;
    int blockDelta;

    BLabel summaryLabel;
    BCheckBox summaryCheckBox;
    BLabel applyAllLabel;
    BCheckBox applyAllCheckBox;
    /**
     * Single-selection table over tableModel; its controller receives this screen so it can reach
     * the package-level access methods.
     */
    BTable slotTable;
    ScreenEventSubscriber eventSubscriber;
    /**
     * Rows hold, by column: 0 slot name, 1 row type, 2 summary text, 3 summary state, 4 the slot's
     * value facet; every method here indexes these columns by number.
     */
    DefaultTableModel tableModel;
    /**
     * The live component that applyChanges, addSlots and removeSlots modify directly.
     */
    BHoneywellComponent component;
    BHoneywellComponent componentCopy;
    /**
     * After the constructor this is the drop-down's own list, so items added to it appear in the
     * drop-down.
     */
    BList list;
    BListDropDown dropDown;
    BButton okButton;
    BButton applyButton;
    BButton cancelButton;
    BButton shellButton;
    BTextField rowTypeField;
    BFloatTextField sizeField;
    BStringTextField nameField;
    BStringTextField typeField;
    BStringTextField slotNameField;
    BStringTextField detailsField;
    BStringTextField valueField;
    BLabel rowTypeLabel;
    BLabel sizeLabel;
    BLabel dropDownLabel;
    BLabel nameLabel;
    BLabel typeLabel;
    BLabel slotNameLabel;
    BLabel detailsLabel;
    BLabel valueLabel;
    /**
     * Second instance of this class that is actually opened as the window; the widgets and edit
     * state stay in the instance that built it.
     */
    private BXL10NextGenStgDriverConfigurationScreen dialog;

    // -----------------------------------------------------------------------
    public BXL10NextGenStgDriverConfigurationScreen(BIXL10VirtualChild fb, BWidget owner, String name,
                boolean modal, BWidget widget)
    {
        // clearFields runs after super, so an instance made this way keeps no widgets or edit
        // state of its own and serves only as the window around the content pane passed in.
        super(fb, owner, name, modal, widget);
        clearFields();
    }

    // +-----------------------------------------------------------------------
    // | Parameterless constructor.
    // +-----------------------------------------------------------------------
    public BXL10NextGenStgDriverConfigurationScreen()
    {
        // Must run first, because clearFields nulls widget fields that the rest of this
        // constructor then creates.
        clearFields();

        // The controller gets a reference to this screen, not to the opened window, so row
        // handling reaches the instance that owns the table model.
        slotTable = new BTable();
        slotTable.sizeColumnsToFit();
        slotTable.setController(new ScreenTableController(this));

        // Configure name field
        nameLabel = new BLabel(strings3[37]);
        nameField = new BStringTextField();
        // Caps a component name at 30 characters before applyChanges checks it for duplicates.
        nameField.setMaximumLength(30);

        // Configure the type field
        typeLabel = new BLabel(strings3[39]);
        typeField = new BStringTextField();
        // Display only; buildLayout fills it from the component's type string.
        typeField.setEnabled(false);
        typeField.setMaximumLength(20);
        typeField.setVisibleColumns(20);

        // Configure the slot name field
        slotNameLabel = new BLabel(strings3[34]);
        slotNameField = new BStringTextField();
        // Display only; loadRow shows the selected row's slot name here.
        slotNameField.setEnabled(false);

        // Configure the details field
        detailsLabel = new BLabel(strings3[35]);
        detailsField = new BStringTextField();
        // Not editable; buildLayout fills it from the parser's details or a single space.
        detailsField.setEditable(false);
        detailsField.setVisibleColumns(52);

        // Configure the value field
        valueLabel = new BLabel(strings3[36]);
        valueField = new BStringTextField();
        valueField.setStartLetterCheck(false);
        // Width and maximum length match at 45, so the whole permitted value is visible; saveRow
        // copies this text into column 4.
        valueField.setMaximumLength(45);
        valueField.setVisibleColumns(45);
        valueField.disableDefaultCheck(false);

        // Configure row type field
        rowTypeField = new BTextField();
        // Disabled because loadRow derives its text from the slot's facet, and saveRow later reads
        // it to decide whether to write the summary column.
        rowTypeField.setEnabled(false);
        rowTypeField.setVisibleColumns(16);

        // Configure the shell button
        shellButton = new BButton(strings3[26]);
        shellButton.setText(strings3[26]);
        // All four buttons get the same 50 by 10 preferred size so the flow panes lay them out
        // evenly.
        shellButton.setPreferredSize(50, 10);

        // Configure the OK button
        okButton = new BButton(strings3[42]);
        okButton.setPreferredSize(50, 10);

        // Configure the apply button
        applyButton = new BButton(strings3[28]);
        applyButton.setPreferredSize(50, 10);

        // Configure the Cancel button
        cancelButton = new BButton(strings3[33]);
        cancelButton.setPreferredSize(50, 10);

        // Configure the dropdown
        list = new BList();
        dropDown = new BListDropDown();
        // Replaces the BList made just above with the drop-down's internal list; without this,
        // initializeClassParameters would add tags to a list that is never shown.
        list = dropDown.getList();

        // Configure size field
        sizeField = new BFloatTextField();

        // Configure row type label
        rowTypeLabel = new BLabel(strings3[40]);
        // Labels for the size field, the drop-down, the summary checkbox and the apply-all
        // checkbox, placed by buildLayout.
        sizeLabel = new BLabel(strings3[41]);
        dropDownLabel = new BLabel(strings3[44]);
        summaryLabel = new BLabel(strings3[38]);
        applyAllLabel = new BLabel(strings3[43]);

        // Configure the checkboxes
        summaryCheckBox = new BCheckBox();
        // The summary checkbox follows the selected row in loadRow, and the apply-all checkbox is
        // preset in initializeClassParameters and drives setAllSummary.
        applyAllCheckBox = new BCheckBox();
    }

    // ========================================================================
    // init rm objects
    // ========================================================================
    private final boolean initResourceManager()
    {
        // get the resourcemanager object
        BIMacro macro = (BIMacro) component.getParent();
        // The component's parent must implement BIMacro; the cast throws otherwise and the screen
        // is never built.
        resourceManager = macro.getResourceManagerObject();
        // get a parser
        parser = BXL10NextGenParser.getInstance();

        // check that the device still exists
        deviceExists = BUtilityClass.deviceExists(macro);
        // When the device is gone the method returns before setting lonSpyder, and the caller then
        // skips captureMemory, so all free counters stay 0.
        if (!deviceExists)
        {
            // the device has disappeared
            return false;         // all memory checking will be disabled!
        }
        // get a link to the device that spawned the screen
        lonSpyder = (BLonSpyder) ((BComponent) ((BComponent) resourceManager).getParent()).getParent();
        // The returned flag becomes resourceManagerCheckEnabled and decides whether memory
        // counters are captured at all.
        if (resourceManager.isResourceManagerCheckEnabled() == true)
            return true;            // This will enable all memory management
        else
            return false;
    }

    /**
     * Snapshots the free amounts for memory kinds 1, 2 and 0, the RAM pool count and the free
     * block count, and clears deltaMemory1 and deltaMemory2; deltaMemory0 and blockDelta are left
     * for applyMemory to clear.
     */
    private final void captureMemory()
    {
        // capture all of the memory information
        freeMemory1 = resourceManager.getActualFreeMemory(BInteger.make(1));
        freeMemory2 = resourceManager.getActualFreeMemory(BInteger.make(2));
        freeRamPoolCount = resourceManager.getFreeRamPoolCount();
        freeMemory0 = resourceManager.getActualFreeMemory(BInteger.make(0));
        deltaMemory1 = 0;
        deltaMemory2 = 0;
        freeBlockCount = resourceManager.getFreeBlockCount();
    }

    // ========================================================================
    // initializeClassParameters
    // ========================================================================
    public void initializeClassParameters(BComponent c, BWidget w)
    {
        // preset the number of columns
        int ptr = 0;

        // take a local copy of the component!!!
        component = (BHoneywellComponent) c;
        // Detached copy of the component's state, taken before any edit is made to the live
        // component.
        componentCopy = (BHoneywellComponent ) component.newCopy();
        componentCopy.copyFrom(component);

        // enable resource manager if necessary
        resourceManagerCheckEnabled = initResourceManager();
        // Without checking enabled the free counters keep their cleared value of 0 from
        // clearFields.
        if (resourceManagerCheckEnabled)
            captureMemory();

        // ------------------------------------------------------------------------
        // Set-up the table headers and build the table model
        // ------------------------------------------------------------------------
        String colHeaders[] = new String[columnCount];
        // Five headers fill indexes 0 to 4 in the column order that each row below uses.
        colHeaders[0] = new String(strings3[14]);
        colHeaders[1] = new String(strings3[15]);
        colHeaders[2] = new String(strings3[22]);
        colHeaders[3] = new String(strings3[21]);
        colHeaders[4] = new String(strings3[4]);
        // A fresh model per call, so rows from an earlier call are not carried over.
        tableModel = new DefaultTableModel(colHeaders);

        // get an array of all of the slots of a component
        Slot[] slotArray = c.getSlotsArray();
        // Slots are visited in the component's slot order, and rows are added in that same order.
        for (int i = 0; i < slotArray.length; i++)
        {
            // Any exception while reading one slot's facets drops only that slot from the table;
            // the loop continues with the next.
            try
            {
                // get the facets
                BFacets fs = slotArray[i].getFacets();
                // Stays null when the slot has no facet under strings3[7], which excludes the slot
                // below.
                String label = null;
                try
                {
                    label = fs.get(strings3[7]).toString();
                }
                catch (Exception ex)
                {
                    // the entry in the table will be omitted
                }
                // Slots lacking that facet, or whose facet prints as an empty string, get no row.
                if ((null == label) || (0 == label.compareToIgnoreCase("")))
                    continue;    // skip all slots we don't want!
                String rowType = null;
                String summary = null;
                // A slot without this facet throws here and is dropped by the outer catch.
                String valType = fs.get(strings3[0]).toString();
                // Enum-style slots never become size settings; only the slot named strings3[16]
                // contributes drop-down items.
                if (0 == valType.compareToIgnoreCase(strings3[9]))
                {
                    /*-----------------------------------------------------------------------
                     | Handle the enum styled slot: fill the drop down with its tags
                     -----------------------------------------------------------------------*/
                    if (slotArray[i].getName().equalsIgnoreCase(strings3[16]))
                    {
                    	// The facet under strings3[19] is read as text here and cast to BEnumRange
                    	// just below, so it must be an enum range whenever this test passes.
                    	if(!fs.get(strings3[19]).toString().equalsIgnoreCase(strings3[9]))
                    	{
	                        String ord = fs.get(strings3[12]).toString();
	                        // The stored default is parsed as a float and truncated, so a stored
	                        // value of 2.0 selects ordinal 2.
	                        int ords = (new Float(ord)).intValue();
	                        BEnumRange temprange = (BEnumRange) fs.get(strings3[19]);
	                        String tag = temprange.getTag(ords);
	                        // fill the drop down
	                        int[] values = temprange.getOrdinals();
	                        // Tags are added in the order getOrdinals returns them, and each enum
	                        // ordinal supplies one list item.
	                        for (int j = 0; j < values.length; j++)
	                            list.addItem(temprange.getTag(values[j]));
	                        // need to force the selection here
	                        dropDown.setSelectedItem(tag);
	                        // Read back from the drop-down after forcing the selection, so it
	                        // holds exactly the text detectChanges will later compare with.
	                        originalSelection = dropDown.getSelectedItem().toString();
                    	}
                    }
                }
                else if (0 != valType.compareToIgnoreCase(strings3[20]))
                {
                    String stringType = fs.get(strings3[12]).toString();
                    sizeField.setText(stringType.substring(0, stringType.indexOf("")));
                    // The minimum is parsed from the same facet text that was just compared as a
                    // type, so a non-numeric value throws and the slot is skipped by the outer
                    // catch.
                    limitMin = Float.parseFloat(valType);
                    // Maximum from the facet under strings3[23]; with the minimum it becomes
                    // sizeField's accepted range, and strings3[17] is passed as the message.
                    limitMax = Float.parseFloat(fs.get(strings3[23]).toString());
                    sizeField.setLimitCheck(limitMin, limitMax, strings3[17]);
                    sizeField.setPrecisionCheck(0);
                }
                // if we are a string, you must roll into the bottom of this loop
                if (label.equalsIgnoreCase(""))
                {
                    rowType = strings3[13];
                    summary = " ";
                }
                else if (label.equalsIgnoreCase(""))
                {
                    summary = " ";
                    rowType = strings3[8];
                }
                // check new row type
                if (rowType.equalsIgnoreCase(strings3[8]) || rowType.equalsIgnoreCase(strings3[13]))
                {
                    // now set the fields with information from the active slots
                    Object row[] = new Object[columnCount];
                    // A row is built only when a row type was assigned above; a rowType still null
                    // throws at the test above and the slot is dropped by the outer catch.
                    row[0] = slotArray[i].getName();          // slot name
                    row[1] = rowType;                         // row type
                    row[2] = summary;
                    if (0 == rowType.compareToIgnoreCase(strings3[8]))
                    {
                        // Column 3 mirrors the slot's current summary flag, so the checkbox and
                        // applyChanges start from the component's real state.
                        if (Flags.isSummary(component, slotArray[i]))
                            row[3] = strings3[5];                 // summary
                        else
                            row[3] = strings3[18];                // not summary
                    }
                    else
                        row[3] = " ";
                    // A slot without a value facet throws here, after the row is built but before
                    // addRow, so no row appears for it.
                    row[4] = fs.get(strings3[4]).toString();  // value
                    tableModel.addRow(row);
                    // Counts the rows actually added; the count is passed on to buildLayout.
                    ptr += 1;
                }// end if
            }
            catch (Exception ex)
            {
                // ignore all table parsing exceptions - the slot will not be added to the table
            }
        }
        // ------------------------------------------------------------------------
        // Here, I need to correctly set the applyallcheckbox using table
        // ------------------------------------------------------------------------
        float fs = (new Float(sizeField.getText())).intValue();
        // The size field text is parsed and truncated; a size of 0 disables apply-all entirely.
        if (fs != 0)
        {
            // Apply-all starts selected only when no strings3[8] row is marked strings3[18]; for
            // example, three strings3[8] rows all marked strings3[5] leave it selected.
            int ptr1 = tableModel.getRowCount();
            boolean found = false;
            for (int i = 0; i < ptr1; i++)
            {
                String rtype = tableModel.getValueAt(i, 1).toString();
                String isulrear = tableModel.getValueAt(i, 3).toString();
                // Rows of the other type are ignored here, since their summary column holds only a
                // space.
                if (rtype.equalsIgnoreCase(strings3[8]) && isulrear.equalsIgnoreCase(strings3[18]))
                {
                    applyAllCheckBox.setSelected(false);
                    found = true;
                    break;
                }
            }
            // Whether selected or not, the checkbox stays enabled while the size is nonzero.
            if (found == false)
                applyAllCheckBox.setSelected(true);
            applyAllCheckBox.setEnabled(true);
        }
        else
        {
            // With a zero size the apply-all checkbox is forced off and cannot be changed.
            applyAllCheckBox.setSelected(false);
            applyAllCheckBox.setEnabled(false);
        }
        // Layout needs the filled table model, the drop-down items and the size field, so it must
        // come after the slot loop.
        buildLayout(ptr, w);
    }

    // ========================================================================
    // BuildLayout
    // ========================================================================
    private final void buildLayout(int ptr, BWidget w)
    {

        // A nonzero flag blanks the details field, disables the shell button and changes how the
        // first original row value is captured below.
        int jmpOverMeWin = FunctionalBlockUIUtil.branchFlag;// flag that disables parts of the screen when set

        // ----------------------------------------------------------------------
        // This is the top of the screen (information about the FB)
        // ----------------------------------------------------------------------
        nameField.setText(component.getName());
        // ------------------------------------------------------------------------
        // reformat the type field
        // ------------------------------------------------------------------------
        String val = new String(component.getType().toString());
        String temp = val.substring(val.indexOf("") + 1, val.length());
        typeField.setText(temp);

        // ------------------------------------------------------------------------
        // build the composite
        // ------------------------------------------------------------------------
        BWidget[] rowOne =
            { nameLabel, nameField, typeLabel, typeField };
        BWidget[] rowtwo =
            { detailsLabel, detailsField };
        // ------------------------------------------------------------------------
        // Create the grid pane
        // ------------------------------------------------------------------------
        BGridPane gp = new BGridPane(4, rowOne);
        gp.setHalign(BHalign.left);
        gp.setValign(BValign.top);
        gp.setColumnGap(10);
        gp.setRowGap(10);
        // Two columns pair the details label with its wide field.
        BGridPane gp1 = new BGridPane(2, rowtwo);
        gp1.setHalign(BHalign.left);
        gp1.setValign(BValign.top);
        gp1.setColumnGap(10);
        gp1.setRowGap(10);

        /* +---------------------------------------------------------------------
         | Host it within a border pane
         */
        BWidget[] row2 =
            { gp, gp1 };
        // One-column grid stacks the two grids; together they are framed under the strings3[29]
        // title.
        BGridPane hrn = new BGridPane(1, row2);
        hrn.setHalign(BHalign.left);
        hrn.setValign(BValign.top);
        hrn.setRowGap(10);
        BBorderPane bp = new BBorderPane(hrn, strings3[29]);

        // ------------------------------------------------------------------------
        // This is the top of the screen (column data)
        // ------------------------------------------------------------------------
        BWidget[] row3 =
            { sizeLabel, sizeField, dropDownLabel, dropDown, applyAllLabel, applyAllCheckBox };
        // ------------------------------------------------------------------------
        // Create the grid pane
        // ------------------------------------------------------------------------
        BGridPane gpcolu = new BGridPane(4, row3);
        gpcolu.setHalign(BHalign.left);
        gpcolu.setValign(BValign.top);
        gpcolu.setColumnGap(10);
        gpcolu.setRowGap(8);
        BBorderPane bpcolu = new BBorderPane(gpcolu);

        BWidget[] rootPane5 =
            { bp, bpcolu };
        // hrn and bpcolu are reused, so the final bpcolu wraps both the block information frame
        // and the size and drop-down frame.
        hrn = new BGridPane(1, rootPane5);
        hrn.setHalign(BHalign.left);
        hrn.setValign(BValign.top);
        hrn.setRowGap(8);
        bpcolu = new BBorderPane(hrn, "");
        // ------------------------------------------------------------------------
        // This is the top of the screen
        // ------------------------------------------------------------------------
        slotTable.setModel(tableModel);
        // Single selection keeps selectedRow meaningful, since every edit path handles one row at
        // a time.
        slotTable.setMultipleSelection(false);            //  More than one row cannot be selected
        BBorderPane bpabsolute = new BBorderPane(slotTable, strings3[30]);
        BEdgePane topPane = new BEdgePane();
        topPane.setCenter(bpabsolute);


        // ------------------------------------------------------------------------
        // Split the screen at the top (place FB info at the top)
        // ------------------------------------------------------------------------
        BSplitPane spTop = new BSplitPane(bpcolu, topPane);
        spTop.setOrientation(BOrientation.vertical);
        spTop.setDividerPosition(52);
        spTop.setMoveableDivider(false);

        // ------------------------------------------------------------------------
        // middle (some nice edit fields)
        // ------------------------------------------------------------------------
        BWidget[] rowFour =
            { slotNameLabel, slotNameField, rowTypeLabel, rowTypeField };
        BWidget[] rowFive =
            { summaryLabel, summaryCheckBox };
        BWidget[] rowSix =
            { valueLabel, valueField };
        BWidget[] rowSeven =
            { okButton, applyButton, cancelButton };

        // ------------------------------------------------------------------------
        // Center the master panel
        // ------------------------------------------------------------------------
        BGridPane gpMaster = new BGridPane(2, rowFour);
        gpMaster.setColumnGap(8);
        gpMaster.setRowGap(8);
        BGridPane gpMaster1 = new BGridPane(2, rowFive);
        gpMaster1.setColumnGap(15);
        BGridPane gpMaster2 = new BGridPane(2, rowSix);
        gpMaster2.setColumnGap(8);

        // ------------------------------------------------------------------------
        // Create a border pane for the ok and cancel
        // ------------------------------------------------------------------------
        BFlowPane fpRight = new BFlowPane(BHalign.right, 15, 15);
        fpRight.add(strings3[25], okButton);       // Right hand side OK
        fpRight.add(strings3[28], applyButton);
        fpRight.add(strings3[33], cancelButton);
        fpRight.doLayout(rowSeven);

        // ------------------------------------------------------------------------
        // middle  of bottom (shell button)
        // ------------------------------------------------------------------------
        BWidget[] rowEight =
            { shellButton };
        BFlowPane fpLeft = new BFlowPane(BHalign.left, 15, 15);
        fpLeft.add(strings3[26], shellButton);
        fpLeft.doLayout(rowEight);

        // ------------------------------------------------------------------------
        // Create a split pane at the bottom
        // ------------------------------------------------------------------------
        BSplitPane spBottom = new BSplitPane(fpLeft, fpRight);
        spBottom.setMoveableDivider(false);

        BWidget[] rootPane6 =
            { gpMaster, gpMaster1, gpMaster2 };
        hrn = new BGridPane(1, rootPane6);
        hrn.setHalign(BHalign.left);
        hrn.setValign(BValign.top);
        hrn.setColumnGap(10);
        hrn.setRowGap(8);
        BBorderPane abcolumn = new BBorderPane(hrn, strings3[31]);
        // Vertical split between the table area and the row editor, also fixed, so the dialog
        // layout cannot be rearranged.
        BSplitPane spMiddle = new BSplitPane(spTop, abcolumn);
        spMiddle.setOrientation(BOrientation.vertical);
        spMiddle.setDividerPosition(70);
        spMiddle.setMoveableDivider(false);

        // ------------------------------------------------------------------------
        // Set up an edge pane
        // ------------------------------------------------------------------------
        BEdgePane topLevel = new BEdgePane();
        // The bottom button bar sits under the split panes in an edge pane.
        topLevel.setCenter(spMiddle);
        topLevel.setBottom(spBottom);

        // ------------------------------------------------------------------------
        // Get the block name without its first space
        // ------------------------------------------------------------------------
        String stringName = component.toString();
        StringBuffer sb = new StringBuffer(stringName);
        String realBlockName = null;
        try
        {
            // A string without a space gives indexOf -1, and deleteCharAt throws; the catch then
            // leaves stringName unchanged, so for example "a b" becomes "ab" while "ab" stays
            // "ab".
            stringName = sb.deleteCharAt(stringName.indexOf(" ")).toString();
        }
        catch (Exception ex)
        {
            // ignore this error
        }
        String simpleName = null;

        // get the display name
        simpleName = component.getDisplayName(null);
        // A null result from the parser leaves the details field as a single space.
        String temp1 = parser.getFBDetails(stringName, strings3[24]);

        // now update the details field
        if (temp1 != null)
        {
            detailsField.setText(temp1);
            if (jmpOverMeWin != 0)
                detailsField.setText(" ");
        }
        else
        {
            detailsField.setText(" ");
        }
        BBorderPane contentPane = new BBorderPane(topLevel);

        // Keep track of the original settings
        originalRowValues = null;
        // Sized to the current row count, so rows later added by addSlots have no original value
        // here.
        originalRowValues = new String[tableModel.getRowCount()];
        int lala = 0;
        // with the flag set, the first row is copied before the bound is checked
        boolean checkBound = (jmpOverMeWin == 0);
        while (true)
        {
            if (checkBound && lala >= tableModel.getRowCount())
                break;
            // Column 4 is the value column, the same one detectChanges compares.
            originalRowValues[lala] = tableModel.getValueAt(lala, 4).toString();
            lala++;
            checkBound = true;
        }
        // ------------------------------------------------------------------------
        // Load the first row into the edit fields
        // ------------------------------------------------------------------------
        loadRow(0);

        // ------------------------------------------------------------------------
        // Register the event handles so that we know when a user makes an action
        // ------------------------------------------------------------------------
        eventSubscriber = new ScreenEventSubscriber(this);
        eventSubscriber.subscribe(shellButton);
        eventSubscriber.subscribe(okButton);
        eventSubscriber.subscribe(applyButton);
        eventSubscriber.subscribe(cancelButton);
        eventSubscriber.subscribe(slotTable);
        eventSubscriber.subscribe(applyAllCheckBox);
        /*-----------------------------------------------------------------------
         | special little check to make sure that a shell button is used
         | if no live shell info is available the button is disabled
         */
        if ((Object) BXL10NextGenFbMenuCommands.FbShell instanceof BNiagaraWbFrame)
        {
            // The shell button is usable only when the shell object is a workbench frame and the
            // branch flag is zero.
            shellButton.setEnabled(true);
            if (jmpOverMeWin != 0)
                shellButton.setEnabled(false);
        }
        else
            shellButton.setEnabled(false);      // the button gets nuked
        // remember the original size
        if (component != null)
        {
            // The size slot's stored default, truncated to an int (for example 12.0 gives 12), is
            // the baseline detectChanges compares the size field against.
            BFacets fs22 = component.getSlot(strings3[32]).getFacets();
            String fs222 = fs22.get(strings3[12]).toString();
            originalSize = (new Float(fs222)).intValue();
        }
        else
            BUtilityClass.LOG.trace(strings3[27]);
        // The window is a separate instance built from the finished content pane; accessDialog
        // returns it and applyChanges uses its owner for error dialogs.
        dialog = new BXL10NextGenStgDriverConfigurationScreen(component, w, simpleName, true, contentPane);
        // Opened non-resizable at a fixed position and size, matching the fixed split dividers
        // above.
        dialog.setResizable(false);
        dialog.open(180, 100, 520, 570);
        return;
    }


    // +-----------------------------------------------------------------------
    // | Load current row into edit fields
    // +-----------------------------------------------------------------------
    private final void loadRow(int row)
    {
        // Simply populate the fields before editing and saving them
        rowTypeField.setText("");
        // Slot name, row type and value come straight from the given row's columns 0, 1 and 4.
        slotNameField.setText(tableModel.getValueAt(row, 0).toString());
        String val = tableModel.getValueAt(row, 1).toString();
        String kb = tableModel.getValueAt(row, 2).toString();
        valueField.setText(tableModel.getValueAt(row, 4).toString());
        // The row's slot is looked up on the live component by the name in column 0.
        Slot temp = component.getSlot(tableModel.getValueAt(row, 0).toString());
        // Only strings3[8] rows may be summary points; their checkbox state follows column 3.
        if (0 == val.compareToIgnoreCase(strings3[8]))
        {
            // item can be made as summary point
            summaryCheckBox.setEnabled(true);
            // normal code
            if (0 == tableModel.getValueAt(row, 3).toString().compareToIgnoreCase(strings3[5]))
                summaryCheckBox.setSelected(true);
            else
                summaryCheckBox.setSelected(false);
            // if apply all summary is selected then disable the
            // sumary checkbox
            if (applyAllCheckBox.isSelected())
                summaryCheckBox.setEnabled(false);
        }
        else
        {
            // item cannot be summary point
            summaryCheckBox.setSelected(false);
            summaryCheckBox.setEnabled(false);
        }
        // The row type text shown comes from the slot's own facet, not from column 1.
        BFacets f = null;
        if (temp != null)
            f = temp.getFacets();
        // The facet under strings3[7] is parsed as an int: 0 shows strings3[13], 5 shows
        // strings3[8], and any other value leaves the field empty, for example 3 shows nothing.
        int eneru = Integer.parseInt(f.get(strings3[7]).toString());
        if (eneru == 0)
        {
            rowTypeField.setText(strings3[13]);
        }
        else
        if (5 == eneru)
        {
            rowTypeField.setText(strings3[8]);
        }
        // Highlights selectedRow, not the row argument.
        slotTable.getSelection().select(selectedRow, true);     // Hi-lite the selected row
    }

    // +-----------------------------------------------------------------------
    // | Save the row that is selected
    // +-----------------------------------------------------------------------
    private final void saveRow()
    {
        // Relies on rowTypeField as loadRow left it, so the fields must have been loaded for
        // selectedRow first; only strings3[8] rows get column 3 written.
        if (0 == rowTypeField.getText().compareToIgnoreCase(strings3[8]))
        {
            if (summaryCheckBox.isSelected())
                tableModel.set(selectedRow, 3, strings3[5]);
            else
                tableModel.set(selectedRow, 3, strings3[18]);
        }
        // The value column is always overwritten, whatever the row type.
        tableModel.set(selectedRow, 4, valueField.getText());
    }
    // +-----------------------------------------------------------------------
    // | Apply the memory settings real time
    // +-----------------------------------------------------------------------

    private final void applyMemory()
    {
        // Kind-0 changes count four units each in the pool total; for example deltaMemory0 of 1
        // and deltaMemory1 of 2 give 6.
        int newTotal = (deltaMemory0 * 4) + deltaMemory1;
        // Each kind is sent its delta from the last checkMemory, not an absolute amount.
        resourceManager.setActualMemory(BInteger.make(1), BInteger.make(deltaMemory1));
        resourceManager.setActualMemory(BInteger.make(2), BInteger.make(deltaMemory2));
        resourceManager.setActualMemory(BInteger.make(0), BInteger.make(deltaMemory0));
        // Only the first pool argument carries a value; the other five are passed as 0.
        resourceManager.setRamPoolCount(newTotal, 0, 0, 0, 0, 0);
        resourceManager.setUsedBlockCount(blockDelta);
        // Re-reading the counters after the updates means the next checkMemory tests against the
        // new free amounts.
        captureMemory();
        // captureMemory zeroes deltaMemory1 and deltaMemory2 but not deltaMemory0 or blockDelta,
        // so those must be cleared here to avoid being applied twice.
        deltaMemory0 = 0;
        deltaMemory1 = 0;
        deltaMemory2 = 0;
        blockDelta = 0;
    }
    // +-----------------------------------------------------------------------
    // | Apply changes to the virtual component
    // +-----------------------------------------------------------------------

    private final void applyChanges()
    {
        // Cleared on every call so a previous rejection does not linger once a valid name is
        // applied.
        nameError = false;
        // True means the new name was found in use and nothing is written to the component.
        boolean skipTest = false;

        // first check to see if the new name is already in use
        if ((skipTest == false) && (!nameField.getText().equalsIgnoreCase(component.getName())))
        {
            // Checked only when the name differs ignoring case; it is rejected if the macro
            // already holds it or the resource manager reports it.
            if (((BIMacro) component.getParent()).checkForDuplicateName((BComponent) component.getParent(),
                nameField.getText()))
                skipTest = true;
            if (resourceManager.checkIfTheNameExist(nameField.getText()))
                skipTest = true;
        }
        if (skipTest == false)
        {
            // ------------------------------------------------------------------------
            // Update the size slot
            // ------------------------------------------------------------------------
            Slot tempSlot = component.getSlot(strings3[32]);
            // The size slot's facets are merged, with the new size from sizeField replacing the
            // strings3[12] entry, only when its value type is neither strings3[9] nor
            // strings3[20].
            BFacets fs = tempSlot.getFacets();
            String ffs = fs.get(strings3[0]).toString();
            if ((0 != ffs.compareToIgnoreCase(strings3[9])) && (0 != ffs.compareToIgnoreCase(strings3[20])))
            {
                BFacets nfs = null;
                // BFacets.make with two facet sets keeps the first and lets entries in the second
                // override it, so only the one key changes.
                nfs = BFacets.make(fs, BFacets.make(strings3[12], BDouble.make(sizeField.getText())));
                component.setFacets(tempSlot, nfs);
            }
            fs = null;
            // ------------------------------------------------------------------------
            // if we are an enum then remap the entry point
            // ------------------------------------------------------------------------
            tempSlot = component.getSlot(strings3[16]);
            // Only an enum-style drop-down slot has its stored selection rewritten.
            BFacets fss = tempSlot.getFacets();
            String sstring = fss.get(strings3[0]).toString();
            if (0 == sstring.compareToIgnoreCase(strings3[9]))
            {
                BEnumRange benum = (BEnumRange) fss.get(strings3[19]);
                int[] values = benum.getOrdinals();
                for (int i = 0; i < values.length; i++)
                {
                    // search the list to find the user's selection
                    String tempString = benum.getTag(values[i]);
                    // Tags are matched against the drop-down text ignoring case; the first match
                    // wins.
                    if (0 == tempString.compareToIgnoreCase(dropDown.getSelectedItem().toString()))
                    {
                        // set the selection as the default - Float value
                        fss = BFacets.make(fss, BFacets.make(strings3[12], BDouble.make(i)));
                        break;
                    }
                }
                // Written back even when no tag matched, in which case the facets are unchanged.
                component.setFacets(tempSlot, fss);
            }
            /* +-------------------------------------------------------------------
             | Next I need to run thru the table and update all option
             */
            int ptr = tableModel.getRowCount();
            // Every row is written back, whether or not the user visited it.
            for (int i = 0; i < ptr; i++)
                try
                {
                    // an array of all of the slots of a component
                    Slot slotData = component.getSlot(tableModel.getValueAt(i, 0).toString());
                    // Rows whose slot no longer exists on the component are skipped silently.
                    if (null != slotData)
                    {
                        // For strings3[8] rows setFlags replaces the whole flag word: bits
                        // 0x40000000 and 0x80000000 are kept exactly as the user-defined 3 and 4
                        // tests found them, the low value 9 is added for summary rows and 0
                        // otherwise, and any other flags the slot had are dropped.
                        if (tableModel.getValueAt(i, 1).toString().equalsIgnoreCase(strings3[8]))
                        {
                            // these can be in any state
                            if (0 == tableModel.getValueAt(i, 3).toString().compareToIgnoreCase(strings3[5]))   // normal code
                            {
                                // set ALWAYS as summary
                                if (Flags.isUserDefined3(component, slotData) && Flags.isUserDefined4(component, slotData))
                                     component.setFlags(slotData, 0xC0000009);
                                else
                                if (Flags.isUserDefined3(component, slotData))
                                     component.setFlags(slotData, 0x40000009);
                                else
                                if (Flags.isUserDefined4(component, slotData))
                                     component.setFlags(slotData, 0x80000009);
                                else
                                    component.setFlags(slotData, 9);
                            }
                            else
                            {
                                // not summary and all of the other user stuffs
                                if (Flags.isUserDefined3(component, slotData) && Flags.isUserDefined4(component, slotData))
                                     component.setFlags(slotData, 0xC0000000);
                                else
                                if (Flags.isUserDefined3(component, slotData))
                                     component.setFlags(slotData, 0x40000000);
                                else
                                if (Flags.isUserDefined4(component, slotData))
                                     component.setFlags(slotData, 0x80000000);
                                else
                                    component.setFlags(slotData, 0x0);
                            }
                        }
                        // now apply the value and carry on
                        fs = null;
                        // Column 4 becomes the slot's strings3[4] facet on every row type, merged
                        // over the slot's existing facets.
                        fs = BFacets.make(slotData.getFacets(), BFacets.make(strings3[4], tableModel.
                            getValueAt(i, 4).toString()));
                        component.setFacets(slotData, fs);
                    }
                }
                catch (Exception ex)
                {
                    // A failure on one row is logged at trace level and the remaining rows are
                    // still written.
                    BUtilityClass.LOG.trace(new StringBuffer(strings3[47]).append(ex).toString());
                }
            // ------------------------------------------------------------------------
            // Now apply the name change
            // ------------------------------------------------------------------------
            if (!nameField.getText().equals(component.getName()))
            {
                // The rename uses a case-sensitive comparison, so a change only in letter case is
                // renamed without the duplicate check above, which ignores case.
                BComponent parent = (BComponent) component.getParent();// nameField
                // The new name is escaped with SlotPath.escape before becoming a slot name, and
                // the parent renames the property found under the old name.
                parent.rename(parent.getProperty(component.getName()), SlotPath.escape(nameField.getText()));
            }
        }
        else
            if (skipTest != false)
        {
            // Needs dialog, which buildLayout sets, to supply the owner window for the error box.
            nameError = true;
            BDialog.error(dialog.getOwner(), lexicon.get(strings3[46]), new StringBuffer(strings3[48]).append(lexicon.get(strings3[45]))
                .toString());
        }
    }

    // +-----------------------------------------------------------------------
    // | checkMemory
    // +-----------------------------------------------------------------------
    private final int checkMemory()
    {
        // Returns 0, or one of the codes 26, 27, 28, 29 and 31 when a shortfall test fails, and -1
        // when the size or drop-down slot is missing; a later test can overwrite an earlier code.
        int returnString = 0;
        // -----------------------------------------------------------------------
        // Load up all of my local variables
        // -----------------------------------------------------------------------
        Slot sizeSlot = component.getSlot(strings3[32]);
        // Both the size slot and the drop-down slot must exist, or nothing is computed or changed.
        Slot dropDownSlot = component.getSlot(strings3[16]);
        if ((null != sizeSlot) && (null != dropDownSlot))
        {
            int freeBlocks1Old = 0;
            int freeRams2OldSize = 0;
            int freeBlocks1New = 0;
            int freeRams2New = 0;
            // -----------------------------------------------------------------------
            // Get the original number of blocks used by the size slot
            // -----------------------------------------------------------------------
            BFacets fs = sizeSlot.getFacets();
            // The stored size default is the old size, truncated to an int.
            String facetdefault = fs.get(strings3[12]).toString();
            int temp = (new Float(facetdefault)).intValue();
            if (temp > 0)
            {
                // Blocks are the size divided by 8, rounded up; for example a size of 13 needs 2
                // blocks and 16 needs 2.
                freeBlocks1Old = temp / 8;
                if ((temp % 8) != 0)
                    freeBlocks1Old += 1;
            }
            // -----------------------------------------------------------------------
            // Get the number of ram values used by the original selection
            // -----------------------------------------------------------------------
            fs = dropDownSlot.getFacets();
            // The stored default of the drop-down slot is the old selection's ordinal.
            String str = fs.get(strings3[12]).toString();
            int dropDownSelection = (new Float(str)).intValue();
            BEnumRange benum = (BEnumRange) fs.get(strings3[19]);
            int[] values = benum.getOrdinals();
            // Tag of the old selection; when it matches strings3[50] the old kind-2 usage equals
            // the old size.
            String tempString = benum.getTag(dropDownSelection);
            if (0 == tempString.compareToIgnoreCase(strings3[50]))
                freeRams2OldSize = temp;
            // -----------------------------------------------------------------------
            // Number of Freeblocks required by index Slots
            // -----------------------------------------------------------------------
            int temp1 = 0;
            if (temp > 0)
            {
                // Index blocks are (size - 5) / 8 rounded up by Java's truncating division; size
                // 13 gives 1, and size 3 gives -2 / 8 = 0 with remainder -2, so also 1.
                int indexSize = temp - 5;
                temp1 = indexSize / 8;
                if ((indexSize % 8) != 0)
                    temp1++;
            }
            // -----------------------------------------------------------------------
            // Get the new number of blocks to be used by the size slot
            // -----------------------------------------------------------------------
            fs = null;
            String str1 = sizeField.getText();
            // The new size is the size field text, truncated to an int; the field's limit check is
            // meant to keep it within limitMin and limitMax.
            int newSize = (new Float(str1)).intValue();
            String newSelection = dropDown.getSelectedItem().toString();
            // A new size of 1 leaves freeBlocks1New at 0, while the old-size branch above uses a
            // threshold of 0.
            if (newSize > 1)
            {
                freeBlocks1New = newSize / 8;
                if ((newSize % 8) != 0)
                    freeBlocks1New += 1;
            }
            // -----------------------------------------------------------------------
            // Number of Ram Blocks required
            // -----------------------------------------------------------------------
            if (0 == newSelection.compareToIgnoreCase(strings3[50]))
                freeRams2New = newSize;
            // -----------------------------------------------------------------------
            // Number of free blocks required by index Slots
            // -----------------------------------------------------------------------
            int temp1New = 0;
            if (newSize > 0)
            {
                // Adds one block after truncating, so a new size of 13 gives (8 / 8) + 1 = 2, and
                // 21 gives 3.
                temp1New = ((newSize - 5) / 8) + 1;
            }
            // -----------------------------------------------------------------------
            // HAS THE SIZE GONE UP?
            // -----------------------------------------------------------------------
            if (temp < newSize)
            {
                // With the size rising from 3 to 10 this is 2 - 1 = 1 block of kind 1.
                deltaMemory1 = freeBlocks1New - freeBlocks1Old;
                // Code 28 when kind-1 memory is short, upgraded to 26 when the RAM pool is short
                // as well; neither stops the resize.
                if (resourceManagerCheckEnabled && ((freeMemory1 - deltaMemory1) < 0))
                {
                    returnString = 28;
                    if ((freeRamPoolCount - deltaMemory1) < 0)
                        returnString = 26;
                }
                // Kind-2 usage follows the new size only when the new selection matches
                // strings3[50]; otherwise it is released or left unchanged, depending on the old
                // selection.
                if (0 == newSelection.compareToIgnoreCase(strings3[50]))
                {
                    deltaMemory2 = freeRams2New - freeRams2OldSize;
                    if (resourceManagerCheckEnabled && ((freeMemory2 - deltaMemory2) < 0))
                        returnString = 29;
                }
                else
                if (0 != newSelection.compareToIgnoreCase(strings3[50]))
                {
                    if (0 == tempString.compareToIgnoreCase(strings3[50]))
                        deltaMemory2 = -freeRams2OldSize;
                    else
                    if (0 != tempString.compareToIgnoreCase(strings3[50]))
                        deltaMemory2 = 0;
                }
                // From an old size of 13 to 21 this is 3 - 1 = 2 index blocks.
                blockDelta = temp1New - temp1;
                // Code 31 returns at once, before any slots are added and before the kind-0 test,
                // leaving the deltas computed so far in place.
                if (resourceManagerCheckEnabled && ((freeBlockCount - blockDelta) < 0))
                {
                    returnString = 31;
                    return returnString;
                }
                // now lets actually change the structure of the fb
                addSlots((newSize - temp), temp);
            }
            else
            // the size went down
            if (temp > newSize)
            {
                // Shrinking usually gives a negative delta, which frees memory, so the shortfall
                // test below rarely fires.
                deltaMemory1 = freeBlocks1New - freeBlocks1Old;
                if (resourceManagerCheckEnabled && ((freeMemory1 - deltaMemory1) < 0))
                {
                    // Here code 26 returns before removeSlots, so a pool shortfall stops the
                    // shrink while 28 and 31 do not.
                    returnString = 28;
                    if ((freeRamPoolCount - deltaMemory1) < 0)
                    {
                        returnString = 26;
                        return returnString;
                    }
                }
                if (0 == newSelection.compareToIgnoreCase(strings3[50]))
                {
                    deltaMemory2 = freeRams2New - freeRams2OldSize;
                    if (resourceManagerCheckEnabled && ((freeMemory2 - deltaMemory2) < 0))
                        returnString = 29;
                }
                else
                if (0 != newSelection.compareToIgnoreCase(strings3[50]))
                {
                    if (0 == tempString.compareToIgnoreCase(strings3[50]))
                        deltaMemory2 = -freeRams2OldSize;
                    else
                    if (0 != tempString.compareToIgnoreCase(strings3[50]))
                        deltaMemory2 = 0;
                }
                // The index block change is computed the same way as when growing; code 31 here is
                // reported but the slots are still removed.
                blockDelta = temp1New - temp1;
                // When the size shrinks, removeSlots below takes count = old size - new size rows
                // off the end of the table.
                if (resourceManagerCheckEnabled && ((freeBlockCount - blockDelta) < 0))
                    returnString = 31;
                // now lets actually change the structure of the Fb
                removeSlots(temp - newSize);
            }
            // if the size is the same then only the ram values can change
            else
            if (temp == newSize)
            {
                // Can ONLY change Ram Values Here
                if (0 == newSelection.compareToIgnoreCase(strings3[50]))
                {
                    // An unchanged size moves no slots or blocks; only the kind-2 delta can change
                    // with the selection.
                    deltaMemory2 = freeRams2New - freeRams2OldSize;
                    if (resourceManagerCheckEnabled && ((freeMemory2 - deltaMemory2) < 0))
                        returnString = 29;
                }
                else
                if (0 != newSelection.compareToIgnoreCase(strings3[50]))
                {
                    if (0 == tempString.compareToIgnoreCase(strings3[50]))
                        deltaMemory2 = -freeRams2OldSize;
                    else
                    if (0 != tempString.compareToIgnoreCase(strings3[50]))
                        deltaMemory2 = 0;
                }
            }
            // ---------------------------------------------------------------------------
            // Check to see if the index changed
            // ---------------------------------------------------------------------------
            if ((temp <= 5) && (newSize > 5))
            {
                // Crossing from 5 or less to above 5 adds one unit of kind 0, tested against
                // freeMemory0 whether or not checking is enabled; it accumulates across calls
                // until applyMemory clears it.
                deltaMemory0 = deltaMemory0 + 1;
                if ((freeMemory0 - deltaMemory0) < 0)
                    returnString = 27;
            }
            else
            if ((temp > 5) && (newSize <= 5))
                 deltaMemory0 = deltaMemory0 - 1;
            // For example, 3 to 10 with no strings3[50] selection gives deltaMemory1 1,
            // deltaMemory2 0, blockDelta 0, adds slots 4 to 10, adds 1 to deltaMemory0 and returns
            // 0 when memory suffices.
            return returnString;
        }
        // Reached only when the size or drop-down slot is missing; the result -1 lies outside the
        // failure codes above.
        BUtilityClass.LOG.trace(strings3[49]);
        return -1;
    }

    // +----------------------- ------------------------------------------------
    // |  Add Slots
    // +-----------------------------------------------------------------------
    private final void addSlots(int count, int start)
    {
        // add slots at the end of the component
        for (int i = 1; i <= count; i++)
        {
            // Each new slot gets a label, a default, a value type of strings3[9], a strings3[11]
            // entry of 1.0 and a two-entry enum range, built by merging one facet at a time.
            BFacets fs = BFacets.make(strings3[7], "");
            fs = BFacets.make(fs, BFacets.make(strings3[12], BDouble.make("")));
            fs = BFacets.make(fs, BFacets.make(strings3[0], strings3[9]));
            fs = BFacets.make(fs, BFacets.make(strings3[11], BDouble.make(1.0)));
            // Ordinals 0 and 1 map to the tags strings3[10] and strings3[2] in the new slot's enum
            // range.
            int[] objs1 =
                { 0, 1 };
            String[] objs2 =
                { strings3[10], strings3[2] };
            fs = BFacets.make(fs, BFacets.makeEnum(BEnumRange.make(objs1, objs2)));
            // make the display name
            String temp2 = new StringBuffer(strings3[6]).append(start + i).append(strings3[1]).toString();
            // The same display text becomes the slot's value facet and the new row's column 4.
            fs = BFacets.make(fs, BFacets.make(strings3[4], (String) temp2));
            // now add the slot
            component.add(new StringBuffer(strings3[3]).append(start + i).toString(), new BStatusNumeric(0, BStatus.nullStatus), 0,
                fs, null);
            // The row is appended last, with summary state strings3[5], so the newest slots sit at
            // the end of the table where removeSlots takes them from.
            Object entry[] = new Object[5];
            entry[0] = (String) new StringBuffer(strings3[3]).append(start + i).toString();
            entry[1] = strings3[8];
            entry[2] = "";
            entry[3] = strings3[5];
            entry[4] = (String) temp2;
            tableModel.addRow(entry);
        }
    }


    // +-----------------------------------------------------------------------
    // | Remove Slots from the FB
    // +-----------------------------------------------------------------------
    private final void removeSlots(int count)
    {
        // Works backwards from the last table row, so the most recently listed slots are removed
        // first, and count must not exceed the row count.
        int ptr = tableModel.getRowCount();
        for (int i = 0; i < count; i++)
        {
            // first remove every link that targets the slot being removed
            Slot realSlot = component.getSlot(SlotPath.escape(tableModel.getValueAt(ptr - 1, 0).toString()));
            // Knobs are the links leaving this slot; each is followed to its target component and
            // slot.
            Knob[] liker = component.getKnobs(realSlot);
            for (int j = 0; j < liker.length; j++)
            {
                // The target ord is resolved in the component's own space; a null result skips
                // that knob.
                BComponent fixer = (BComponent) liker[j].getTargetOrd().resolve(component.getComponentSpace()).get();
                String sstring = liker[j].getTargetSlotName();
                // ok all I have to do it obtain the slot I am trying to access
                if (fixer != null)
                {
                    // Slots are loaded before the lookup so the target slot can be found on a
                    // component whose slots are not yet loaded.
                    fixer.loadSlots();
                    Slot reference = fixer.getSlot(sstring);
                    if (null != reference)
                    {
                        // remove all of the links on the target slot
                        BLink links[] = fixer.getLinks(reference);
                        for (int k = 0; k < links.length; k++)
                            fixer.remove(links[k]);
                    }
                }
            }
            // now remove the slot
            component.remove(SlotPath.escape(tableModel.getValueAt(ptr - 1, 0).toString()));
            // remove a row out of the table
            tableModel.removeRow(ptr - 1);
            // ptr tracks the shrinking row count so each pass removes the new last row.
            ptr--;
        }
    }

    // +-----------------------------------------------------------------------
    // | Should we make all into summary points ?
    // +-----------------------------------------------------------------------

    private final void setAllSummary()
    {
        // Only turns rows on: with the box checked every strings3[8] row is marked strings3[5],
        // and an unchecked box leaves the rows as they are.
        int ptr = tableModel.getRowCount();
        if (applyAllCheckBox.isSelected())
        {
            // loop thru all of the slots and make
            for (int i = 0; i < ptr; i++)
                if (tableModel.getValueAt(i, 1).toString().equalsIgnoreCase(strings3[8]))
                     tableModel.set(i, 3, strings3[5]);
        }
    }
    // +-----------------------------------------------------------------------
    // | Detect changes in the data entry fields before closing
    // | this dialog.
    // +-----------------------------------------------------------------------
    private final void detectChanges()
    {
        // initial values
        configChanged = false;
        // Both flags are cleared first, so at most one of them ends up true.
        rowsChanged = false;
        // compare the size
        int valueFlag = (new Float(sizeField.getText())).intValue();
        // A changed size sets configChanged and returns, so rowsChanged stays false even if values
        // also changed.
        if (originalSize != valueFlag)
        {
            configChanged = true;
            return;
        }
        // Row values are compared only when the selection is unchanged; a different selection
        // counts as a configuration change instead.
        if (originalSelection.equalsIgnoreCase(dropDown.getSelectedItem().toString()))
        {
            // Only the first originalRowValues.length rows are compared; the first differing value
            // ends the loop.
            for (int i = 0; i < originalRowValues.length; i++)
            {
                if (originalRowValues[i].equalsIgnoreCase(tableModel.getValueAt(i, 4).toString()))
                    continue;
                else
                {
                    rowsChanged = true;
                    break;
                }
            }
        }
        else
            configChanged = true;
    }

    // +-----------------------------------------------------------------------
    // | Access for the event and table handlers
    // +-----------------------------------------------------------------------
    static final void accessSaveRow(BXL10NextGenStgDriverConfigurationScreen screen)
    {
        // The access methods are static and package-level, letting other classes in this package
        // run the private operations on a given screen.
        screen.saveRow();
    }

    /**
     * Shows the given row in the edit fields.
     */
    static final void accessLoadRow(BXL10NextGenStgDriverConfigurationScreen screen, int row)
    {
        screen.loadRow(row);
    }

    /**
     * Marks rows as summary points while the apply-all box is checked.
     */
    static final void accessSetAllSummary(BXL10NextGenStgDriverConfigurationScreen screen)
    {
        screen.setAllSummary();
    }

    /**
     * Returns the window instance built by buildLayout, or null before buildLayout has run.
     */
    static BXL10NextGenStgDriverConfigurationScreen accessDialog(BXL10NextGenStgDriverConfigurationScreen screen)
    {
        return screen.dialog;
    }

    /**
     * Recomputes configChanged and rowsChanged on the given screen.
     */
    static final void accessDetectChanges(BXL10NextGenStgDriverConfigurationScreen screen)
    {
        screen.detectChanges();
    }

    /**
     * Returns checkMemory's code; a nonzero result means a shortfall test failed or a slot was
     * missing.
     */
    static final int accessCheckMemory(BXL10NextGenStgDriverConfigurationScreen screen)
    {
        return screen.checkMemory();
    }

    /**
     * Pushes the deltas from the last checkMemory to the resource manager.
     */
    static final void accessApplyMemory(BXL10NextGenStgDriverConfigurationScreen screen)
    {
        screen.applyMemory();
    }

    /**
     * Writes the edits back to the component, or sets nameError and shows an error.
     */
    static final void accessApplyChanges(BXL10NextGenStgDriverConfigurationScreen screen)
    {
        screen.applyChanges();
    }

    // +-----------------------------------------------------------------------
    // | Clear most of the fields on entry
    // +-----------------------------------------------------------------------

    private final void clearFields()
    {
        // enter all of the fields
        originalSize = 0;
        // Resets edit state, counters and most widget references; the label and button fields,
        // limitMin and limitMax are not touched.
        originalSelection = null;
        originalRowValues = null;
        configChanged = false;
        rowsChanged = false;
        // Starts true so code that runs before initResourceManager treats the device as present.
        deviceExists = true;
        lonSpyder = null;
        nameError = false;
        resourceManagerCheckEnabled = false;
        parser = null;
        resourceManager = null;
        // The only place columnCount is assigned.
        columnCount = 5;
        selectedRow = 0;
        freeRamPoolCount = 0;
        freeMemory1 = 0;
        freeMemory2 = 0;
        freeMemory0 = 0;
        deltaMemory1 = 0;
        deltaMemory2 = 0;
        deltaMemory0 = 0;
        freeBlockCount = 0;
        blockDelta = 0;
        summaryCheckBox = null;
        applyAllCheckBox = null;
        slotTable = null;
        eventSubscriber = null;
        tableModel = null;
        component = null;
        componentCopy = null;
        list = null;
        dropDown = null;
        rowTypeField = null;
        sizeField = null;
        nameField = null;
        typeField = null;
        slotNameField = null;
        detailsField = null;
        valueField = null;
        dialog = null;
    }

    // ========================================================================
    // encoded string table and its decoding
    // ========================================================================
    private static char[] xorChars(String in)
    {
        // Arrays of two or more characters come back unchanged; a one-character array has its
        // character XORed with the backspace character.
        char[] cs = in.toCharArray();
        do
        {
            if (cs.length >= 2)
                return cs;
        }
        while (cs.length == 0);
        cs[0] ^= '\b';
        return cs;
    }

    private static String decodeString(char[] cs)
    {
        int i = 0;
        do
        {
            // Each character is XORed with a five-character key cycled by position, so positions
            // 0, 5 and 10 share the first key character and position 7 uses the third.
            cs[i] ^= ((i % 5) == 0 ? 'c' : ((i % 5) == 1 ? 'H' : ((i % 5) == 2 ? 'X' : ((i % 5) == 3 ? 'u' : '\b'))));
            i++;
        }
        while (i < cs.length);
        // Interning makes equal results share one String instance.
        return new String(cs).intern();
    }

    /**
     * Built once at class load; each index has a fixed role used throughout the class, such as
     * facet keys, row type markers, summary states, enum tags and label text.
     */
    private static final String[] strings3 =
        { decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")) };
}
