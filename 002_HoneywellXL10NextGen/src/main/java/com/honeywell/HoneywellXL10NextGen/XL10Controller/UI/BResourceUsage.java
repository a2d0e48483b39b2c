/*
 * Builds a workbench view that shows how much controller memory and I/O the application under a
 * spyder uses, and lets the user switch the spyder's controller model. doLoadValue resolves the
 * application from the loaded object, caches its spyder, resource manager and validator, registers
 * for component events and calls displayDetails. displayDetails rebuilds the controller,
 * memory-graph and usage panels and the buttons on a fixed-size canvas inside a split pane whose
 * title half is created once and reused. doSaveValue runs the model change after the job,
 * engineering-mode and confirmation checks, then reloads the view. validateComplete re-reads the
 * resource manager and rebuilds the whole content.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Macro.BMacro;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.common.ui.ISpyderView;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.library.BISubApplication;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.gx.RectGeom;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

/**
 Description: This class displays the resource utilization of the model connected to the Spyder.
 It displays a graph containing memory usage information.
 */

public class BResourceUsage extends BWbComponentView implements ISpyderView {

    /**
     * Default constructor. Initialize the class fields.
     */
    public BResourceUsage() {
        initFields();
    }

    /**
     * {@inheritDoc}
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * This method is invoked when the view is selected from the
     * Views menu or when the view is returned to via the
     * History menu.
     */
    //CHECKSTYLE:OFF
    protected void doLoadValue(BObject arg, Context cx) throws Exception {
        // The spyder is disabled for the whole load and re-enabled in the finally block, so it is
        // re-enabled even when the method returns early because no resource manager exists.
        try {
            FunctionalBlockUIUtil.LOG.trace(BResourceUsage.STRINGS[33]);
            // Loaded on a spyder, the view shows the application held in the spyder's child slot
            // named by STRINGS[30], and the model drop-down later stays enabled because spyderMode
            // is set.
            if (arg instanceof BLonSpyder) {
                FunctionalBlockUIUtil.LOG.trace(BResourceUsage.STRINGS[32]);
                spyderMode = true;
                macroMode = false;
                viewedComponent = (BIMacro) (((BLonSpyder) arg).get(STRINGS[30]));
            } else {
                // Loaded on a macro or sub-application, the view climbs to the root application so
                // that memory and model figures are those of the whole application; if the
                // argument is neither kind, viewedComponent keeps whatever it held before.
                if (arg instanceof BIMacro) {
                    FunctionalBlockUIUtil.LOG.trace(BResourceUsage.STRINGS[31]);
                    macroMode = true;
                    spyderMode = false;
                    viewedComponent = getRootApplication((BIMacro) arg);
                    if (((BComponent) ((BComponent) (viewedComponent)).getParent()) instanceof BLonSpyder) {
                        rootUnderSpyder = true;
                    }
                }
            }

            // The spyder is always taken as the parent of the resolved application, so this works
            // only when the root application sits directly under a spyder.
            spyder = (BLonSpyder) ((BComponent) viewedComponent).getParent();
            spyder.setEnabled(false);
            ((BApplicationLogic) viewedComponent).subscribed();
            // The spyder, its mode object and the viewed application are all registered, so that
            // handleComponentEvent receives their changes and can refresh the toolbar and title
            // labels.
            registerForComponentEvents(spyder, 0);
            registerForComponentEvents(spyder.getObjPiranhaMode(), 1);
            registerForComponentEvents((BComponent) viewedComponent, 0);
            registerForComponentEvents((BComponent) viewedComponent, 3);
            // The subscriber must exist before displayDetails runs, because
            // displayControllerDetails and buildButtons subscribe their widgets through it.
            subscriber = new ComponentEventSubscriber(this, viewedComponent);

            parser = BXL10NextGenParser.getInstance();

            resourceManager = viewedComponent.getResourceManagerObject();
            // Without a resource manager there are no figures to draw, so the view shows an error
            // and stops here, leaving the content unbuilt.
            if (resourceManager == null) {
                BDialog.error(null, new BUtilityClass().getTextFromLexicon(BResourceUsage.STRINGS[34]));
                return;
            }

            validator = resourceManager.getValidator();
            modelNameList = (BXL10NextGenParser.getInstance().getListOfModels());
            try {
                // A failure while building the widgets is only printed, so loading still records
                // the modified-flag state and the lexicon below.
                displayDetails();
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean modifiedFlagSet = false;

            // A modified flag of -1 at load time is remembered, so that doSaveValue can put it
            // back after a model change has altered it.
            if (-1 == viewedComponent.getModifiedFlag()) {
                modifiedFlagSet = true;
            }
            this.restoreModifiedFlag = modifiedFlagSet;
            localLexicon = Lexicon.make(this.getClass());
        }
        finally {
            // Runs on every exit from the try block, including the early return taken when no
            // resource manager exists.
            spyder.setEnabled(true);
        }
    }

    /**
     * This method is responsible of creating the widgets for the resource usage view.
     *
     * @throws Exception Throws Exception.
     */
    public void displayDetails() throws Exception {
        // Every call builds new widgets and fields from the current resource manager; doLoadValue
        // and validateComplete both rely on this to show fresh figures.
        try {
            spyder.objView.setLabel(headerLabel, versionLabel, infoLabel, titleImage);

            // Panels are added to contentWidget by name and placed by the absolute bounds each
            // builder sets, so their order here does not decide where they appear.
            contentWidget = new BWidget();
            displayControllerDetails();
            contentWidget.add(BResourceUsage.STRINGS[22], controllerBorderPane);

            displayResourceGraph();
            contentWidget.add(BResourceUsage.STRINGS[27], graphBorderPane);

            buildUsagePanel();
            contentWidget.add(BResourceUsage.STRINGS[26], usageBorderPane);

            // buildButtons adds its buttons straight into contentWidget, so contentWidget must be
            // created before this call.
            buildButtons();

            // The canvas has a fixed size of VIEW_WIDTH by VIEW_HEIGHT (785 by 575), and the
            // scroll pane around it shows scroll bars when the window is smaller.
            BCanvasPane mainPane = new BCanvasPane();
            mainPane.setViewSize(BSize.make(VIEW_WIDTH, VIEW_HEIGHT));
            mainPane.add(BResourceUsage.STRINGS[24], contentWidget);

            BScrollPane contentPane = new BScrollPane(new BBorderPane(mainPane));
            contentPane.setHpolicy(BScrollBarPolicy.asNeeded);
            contentPane.setVpolicy(BScrollBarPolicy.asNeeded);
            contentPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
            contentPane.relayout();
            contentPane.repaint();
            // The title half of the split pane is built only on the first call; later rebuilds
            // replace only the content half, so the header, version and info labels keep being
            // updated by handleComponentEvent.
            if (splitPane == null) {
                BEdgePane titlePane = BUtilityClass.getTitleGrid(new BLabel(BImage.make(BOrd.make(STRINGS[23]
                        + TYPE.getModule().getModuleName() + STRINGS[25]))), infoLabel,
                        headerLabel, versionLabel);

                splitPane = new BSplitPane();
                splitPane.setWidget1(titlePane);
                splitPane.setOrientation(BOrientation.vertical);
                splitPane.setDividerPosition(3);
                splitPane.setMoveableDivider(false);
            }
            // Swapping widget2 on each call is what makes a rebuild after validation visible
            // without recreating the title pane.
            splitPane.setWidget2(contentPane);

            splitPane.relayout();
            splitPane.repaint();
            this.setContent(splitPane);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * This method is responsible of creating the widget for the controller details.
     */
    public void displayControllerDetails() {
        // Builds a new drop-down on each call, fills it with display names of all known models and
        // selects the one for the viewed application.
        controllerLabel = new BLabel(BResourceUsage.STRINGS[56]);
        modelDropDown = new BListDropDown();
        modelList = modelDropDown.getList();
        if (modelNameList != null) {

            // Each entry of the parser's model list holds its model code between the first and
            // second underscore; for an entry "A_B12_C" the code is "B12". An entry without a
            // second underscore makes substring throw, which aborts the rest of displayDetails
            // through its catch.
            for (int i = 0; i < modelNameList.getItemCount(); i++) {
                String currentModel = (String) modelNameList.getItem(i);
                int firstUnderScorePosition = currentModel.indexOf('_');
                int firstValue = firstUnderScorePosition + 1;
                int lastValue = currentModel.indexOf('_', firstValue);
                String modelCode = currentModel.substring(firstValue, lastValue);
                String displayName = BXL10NextGenParser.getInstance().getModelDisplayName(modelCode);
                modelList.addItem(displayName);
            }
            // Selection uses display names, so doSaveValue must map the selected display name back
            // to a model name with getModelName.
            modelList.setSelectedItem(BXL10NextGenParser.getInstance().getModelDisplayName(viewedComponent.getControllerModel()));
        }
        BWidget[] controls = {controllerLabel, modelDropDown};
        controllerPane = new BGridPane(2, controls);
        controllerPane.setHalign(BHalign.left);
        controllerPane.setValign(BValign.top);
        controllerPane.setColumnGap(10);
        controllerBorderPane = new BBorderPane(controllerPane, BResourceUsage.STRINGS[55]);
        controllerBorderPane.setBounds(10, 1, 770, 50);

        // For a sub-application the drop-down shows the root application's model, overriding the
        // selection made just above.
        if (viewedComponent instanceof BISubApplication) {
            BIApplication rootComponent = getRootApplication(viewedComponent);
            modelList.setSelectedItem(BXL10NextGenParser.getInstance().getModelDisplayName((rootComponent).getControllerModel()));
        }
        boolean flag = false;
        // A macro that is not an application is treated as pure data: the controller panel, its
        // label and the drop-down are hidden.
        if (viewedComponent instanceof BMacro) {
            if (!(viewedComponent instanceof BIApplication)) {
                flag = true;
            }
        }
        boolean isSetAsData = flag;
        // Macro mode locks the model choice, while spyder mode enables it; doLoadValue sets these
        // two flags so that only one of them is true.
        if (macroMode) {
            modelDropDown.setEnabled(false);
        }
        if (isSetAsData) {
            controllerBorderPane.setVisible(false);
            controllerLabel.setVisible(false);
            modelDropDown.setVisible(false);
        }
        if (spyderMode) {
            modelDropDown.setEnabled(true);
        }
        // Subscribing the drop-down lets a change of selection reach the view through the event
        // subscriber.
        subscriber.subscribe(modelDropDown);
    }

    /**
     * This method creates the memory usage bar graph and the memory table below it.
     */
    public void displayResourceGraph() throws Exception {
        // The toggle flag is read once at the start and used for both the row loop below and the
        // final flip, so a change made elsewhere during the method has no effect here.
        boolean flag = BEnumDropDown.toggleFlag;
        //labels for the memory stats
        BColor[] modelColors = {BColor.black, BColor.grey};
        BLabel[] modelLabels = {new BLabel(BResourceUsage.STRINGS[6]), new BLabel(BResourceUsage.STRINGS[7])};
        BLabel[] dataXLabels = {new BLabel(BResourceUsage.STRINGS[12]), new BLabel(BResourceUsage.STRINGS[3]),
                new BLabel(BResourceUsage.STRINGS[9]), new BLabel(BResourceUsage.STRINGS[1]),
                new BLabel(BResourceUsage.STRINGS[10])};

        // Must run before the chart and table are built, because both read the usedMemory,
        // freeMemory and totalMemory arrays it fills.
        loadResourceData();

        String selectedModelCode = viewedComponent.getControllerModel();

        double dataScale = 1;
        int clusterColumns =24;
        // The chart draws used against total memory for the five memory kinds, with modelColors
        // and modelLabels giving the two series and dataXLabels the five categories.
        BBarChart memoryGraph = new BBarChart(dataScale, clusterColumns, 1, 180, usedMemory, totalMemory, modelColors,
                modelLabels, dataXLabels, true);
        memoryGraph.draw();
        BWidget[] controls = {memoryGraph};
        chartGrid = new BGridPane(1, controls);
        chartGrid.setHalign(BHalign.center);
        chartGrid.setValign(BValign.top);

//Create the resource usage table under the bar graph
        String[] memTableHeaders = {"", BResourceUsage.STRINGS[7], BResourceUsage.STRINGS[6], BResourceUsage.STRINGS[13]};
        // The five row headers follow the slot order of the memory arrays, so row i shows
        // totalMemory[i], usedMemory[i] and freeMemory[i].
        String[] memTableRowHeaders = {BResourceUsage.STRINGS[12], BResourceUsage.STRINGS[3],  BResourceUsage.STRINGS[9],
                                       BResourceUsage.STRINGS[4], BResourceUsage.STRINGS[8]};
        memoryTableModel = new DefaultTableModel(memTableHeaders);
        memoryTable = new BTable();
        memoryTable.setModel(memoryTableModel);

//add data rows to memoryTable
        Object[] row = new Object[memTableHeaders.length];
        // Whatever the starting flag, all five rows are added once each: with flag true, w starts
        // at 0 and the first row is added at once; with flag false, w starts at 1, the bound check
        // passes for counter 0 and w drops to 0. After each added row w is 1 again, so the loop
        // stops when counter reaches 5.
        int counter=0;
        int w=(flag ? 0:1);
        while(true){
            if(w!=0) {
                if(counter>=memTableRowHeaders.length){
                    break;
                }
                w=0;
                continue;
            }
            row = new Object[memTableHeaders.length];
            row[0] = memTableRowHeaders[counter];
            row[1] = new Double(totalMemory[counter]);
            row[2] = new Double(usedMemory[counter]);
            row[3] = new Double(freeMemory[counter]);
            memoryTableModel.addRow(row);
            counter++;
            w=1;
        }


        BLabel disclaimer = new BLabel(" " + this.getLexicon().getText(BResourceUsage.STRINGS[5]));

        // The memory table starts collapsed under its summary label, so only the chart is shown
        // until the user expands it.
        expandableTablePane = new BExpandablePane(new BLabel(BResourceUsage.STRINGS[11]), memoryTable);
        expandableTablePane.setExpanded(false);
        expandableTablePane.setSummaryBackground(BBrush.makeSolid(BColor.lightGray));
        BWidget[] graphWidgets = {chartGrid, expandableTablePane, disclaimer};

        graphGrid = new BGridPane(1, graphWidgets);
        graphGrid.setHalign(BHalign.left);
        graphGrid.setValign(BValign.bottom);
        graphGrid.setLocation(0, 0);

        BScrollPane graphScrollPane = new BScrollPane(graphGrid);
        graphScrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
        graphScrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
        graphScrollPane.relayout();
        graphScrollPane.repaint();
        // Scrolls the graph pane so that the region starting 320 units down is in view.
        graphScrollPane.scrollToVisible(new RectGeom(20d, 320d, 770d, 367d));

        // The graph panel spans y 55 to 422 (55 plus 367), which ends above the usage panel that
        // starts at y 430.
        graphBorderPane = new BBorderPane(graphScrollPane, BResourceUsage.STRINGS[2]);
        graphBorderPane.setBounds(10, 55, 770, 367);

        // The chart's children are laid out again here, after the panes around it have been built.
        memoryGraph.doLayout(memoryGraph.getChildWidgets());
        memoryGraph.repaint();
        // When toggling is enabled, each call flips the shared static flag, so the next caller of
        // displayResourceGraph or doSaveValue sees the opposite value.
        if(BUtilityClass.toggleEnabled) BEnumDropDown.toggleFlag=!flag;
    }

    /**
     * This method is responsible of building the usage panel.
     */
    private final void buildUsagePanel() {
        // Builds a three-row table of maximum and used counts for the model, plus a note label,
        // inside the usage panel at y 430.
        String[] tableHeaders = {BResourceUsage.STRINGS[37], BResourceUsage.STRINGS[44], BResourceUsage.STRINGS[39]};
        String[] tableRowHeaders = {BResourceUsage.STRINGS[36], BResourceUsage.STRINGS[41], BResourceUsage.STRINGS[43]};
        int[] totalCount = new int[3];
        int[] usedCount = new int[3];
        resourceManager = viewedComponent.getResourceManagerObject();

        //Maximum counts allowed for the model
        String model = viewedComponent.getControllerModel();
        // Maximum counts come from the second element of the parser's file-variable details for
        // the model; a non-numeric value makes parseInt throw, which aborts displayDetails through
        // its catch.
        int maxAIsCount = Integer.parseInt(parser.getFileVariableDetails(model, BResourceUsage.STRINGS[42])[1]);
        int maxDIsCount = Integer.parseInt(parser.getFileVariableDetails(model, BResourceUsage.STRINGS[40])[1]);
        // The third maximum is the sum of the configurable analog inputs, digital inputs, analog
        // outputs and digital outputs for the model.
        int maxIOsCount = parser.getMaxConfigurableAIs(model) + parser.getMaxConfigurableDIs(model)
            + parser.getMaxConfigurableAOs(model) + parser.getMaxConfigurableDOs(model);

        totalCount[0] = maxAIsCount;
        totalCount[1] = maxDIsCount;
        totalCount[2] = maxIOsCount;

        //Used based on application
        new BUtilityClass();
        // The first two used figures are derived as maximum minus free; for a maximum of 100 and
        // 30 free blocks the row shows 100 and 70.
        usedCount[0] = maxAIsCount - resourceManager.getFreeBlockCount();
        usedCount[1] = maxDIsCount - resourceManager.getFreeNvCount();
        // The third used figure adds the four I/O usage counts from the resource manager, one for
        // each kind summed into the maximum above.
        usedCount[2] = resourceManager.getAnalogInputUsage(true) + resourceManager.getAnalogOutputUsage(false)
                + resourceManager.getDigitalInputUsage(false) + resourceManager.getDigitalOutputUsage(false);
        usageTableModel = new DefaultTableModel(tableHeaders);
        usageTable = new BTable();
        usageTable.setModel(usageTableModel);
        Object[] row = new Object[tableHeaders.length];

        // Row i pairs tableRowHeaders[i] with totalCount[i] and usedCount[i], so the three arrays
        // must keep the same order.
        for (int i = 0; i < tableRowHeaders.length; i++) {
            row = new Object[tableHeaders.length];
            row[0] = tableRowHeaders[i];
            row[1] = new Integer(totalCount[i]);
            row[2] = new Integer(usedCount[i]);
            usageTableModel.addRow(row);
        }

        BLabel infoLabel = new BLabel(this.getLexicon().getText(STRINGS[38]));
        BWidget[] tableWidgets = {usageTable, infoLabel};
        BGridPane tablePane = new BGridPane(1, tableWidgets);
        tablePane.setHalign(BHalign.left);
        tablePane.setValign(BValign.top);
        BWidget[] tableArray = {tablePane};
        BGridPane tableGrid = new BGridPane(1, tableArray);
        tableGrid.setHalign(BHalign.left);
        tableGrid.setValign(BValign.top);
        // The usage panel spans y 430 to 545 (430 plus 115), above the save, cancel and validate
        // buttons at y 550.
        usageBorderPane = new BBorderPane(tableGrid, BResourceUsage.STRINGS[45]);
        usageBorderPane.setBounds(10, 430, 770, 115);
    }

    /**
     * This method is responsible of building the buttons and adding them to the content widget.
     */
    private final void buildButtons() {
        // The buttons are placed by absolute bounds in contentWidget; the cancel button ends at x
        // 780 (720 plus BUTTON_WIDTH 60), inside the 785-wide canvas.
        validateButton = new BButton(BResourceUsage.STRINGS[21]);
        refreshButton = new BButton(BResourceUsage.STRINGS[18]);
        saveButton = new BButton(BResourceUsage.STRINGS[15]);
        cancelButton = new BButton(BResourceUsage.STRINGS[14]);
        validateButton.setBounds(478, 550, 160, BUTTON_HEIGHT);
        refreshButton.setBounds(330, 496, 150, BUTTON_HEIGHT);
        saveButton.setBounds(650, 550, BUTTON_WIDTH, BUTTON_HEIGHT);
        cancelButton.setBounds(720, 550, BUTTON_WIDTH, BUTTON_HEIGHT);

        BWidget[] buttonWidgets = {validateButton, saveButton, cancelButton};

        buttonPane = new BFlowPane();

        contentWidget.add(BResourceUsage.STRINGS[16], validateButton);
        contentWidget.add(BResourceUsage.STRINGS[17], refreshButton);
        contentWidget.add(BResourceUsage.STRINGS[20], saveButton);
        contentWidget.add(BResourceUsage.STRINGS[19], cancelButton);
        buttonPane.setBounds(10, 520, 770, 50);
        // Saving starts disabled each time the buttons are rebuilt, and doSaveValue disables it
        // again after every save attempt.
        saveButton.setEnabled(false);
        // Button presses reach the view through the event subscriber created in doLoadValue.
        subscriber.subscribe(validateButton);
        subscriber.subscribe(refreshButton);
        subscriber.subscribe(saveButton);
        subscriber.subscribe(cancelButton);
        // Outside spyder mode the model cannot be changed, so validate, save and cancel are hidden
        // while refresh stays visible.
        if (!spyderMode) {
            validateButton.setVisible(false);
            saveButton.setVisible(false);
            cancelButton.setVisible(false);
        }
    }

    /**
     * This method is responsible of loading the resource data into the usedMemory, freeMemory and totalMemory fields.
     */
    private final void loadResourceData() {
        // The arrays are recreated with five zeroed slots, so any slot not reached before an
        // exception keeps the value 0.
        usedMemory = new double[5];
        freeMemory = new double[5];
        totalMemory = new double[5];
        String modelCode = viewedComponent.getControllerModel();

        try {
            // The resource manager is leased before its figures are read.
            resourceManager = viewedComponent.getResourceManagerObject();
            ((BComponent) resourceManager).lease(1);

            // Slots 0 and 1 take memory kinds 0 and 1, while slots 2 and 3 take kinds 3 and 2 in
            // swapped order to match the order of the graph labels and table rows.
            usedMemory[0] = resourceManager.getActualUsedMemory(BInteger.make(0));
            usedMemory[1] = resourceManager.getActualUsedMemory(BInteger.make(1));
            usedMemory[2] = resourceManager.getActualUsedMemory(BInteger.make(3));
            usedMemory[3] = resourceManager.getActualUsedMemory(BInteger.make(2));
            // Slot 4 holds RAM pool counts from the resource manager rather than memory sizes.
            usedMemory[4] = resourceManager.getUsedRamPoolCount();

            freeMemory[0] = resourceManager.getActualFreeMemory(BInteger.make(0));
            freeMemory[1] = resourceManager.getActualFreeMemory(BInteger.make(1));
            freeMemory[2] = resourceManager.getActualFreeMemory(BInteger.make(3));
            freeMemory[3] = resourceManager.getActualFreeMemory(BInteger.make(2));
            freeMemory[4] = resourceManager.getFreeRamPoolCount();

            // Totals for the first four slots are parsed from the second element of the parser's
            // memory details for the model code; slot 4 takes the maximum RAM pool count.
            totalMemory[0] = Integer.parseInt(parser.getMemoryDetails(modelCode, BResourceUsage.STRINGS[60])[1]);
            totalMemory[1] = Integer.parseInt(parser.getMemoryDetails(modelCode, BResourceUsage.STRINGS[59])[1]);
            totalMemory[2] = Integer.parseInt(parser.getMemoryDetails(modelCode, BResourceUsage.STRINGS[57])[1]);
            totalMemory[3] = Integer.parseInt(parser.getMemoryDetails(modelCode, BResourceUsage.STRINGS[58])[1]);
            totalMemory[4] = resourceManager.getMaxRamPoolCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is responsible of saving the selected controller model. It checks that no download or upload
     * is in progress and that the logic may be modified, asks the user for confirmation and then changes the
     * model of the spyder.
     */
    protected BObject doSaveValue(BObject val, Context context) throws Exception {
        // The toggle flag is read once and decides both whether the BIMacro check is skipped after
        // a spyder value and whether the validator component is also added to the argument list.
        boolean flag = BEnumDropDown.toggleFlag;
        resourceManager = viewedComponent.getResourceManagerObject();

        // A spyder value replaces viewedComponent with its application; when the flag is false the
        // block is left at once, otherwise a macro value is taken as the viewed component itself.
        checkValue:
        {
            if (val instanceof BLonSpyder) {
                viewedComponent = (BIMacro) (((BLonSpyder) val).get(STRINGS[30]));
                if (!flag) {
                    break checkValue;
                }
            }
            if (val instanceof BIMacro) {
                viewedComponent = (BIMacro) val;
            }
        }


        BUtilityClass.LOG.trace(BResourceUsage.STRINGS[52] + spyder);
        //Check if any active job is running
        try {
            // A running download or upload raises an exception here; the view then shows its
            // message, reloads and returns the value without changing the model.
            BUtilityClass.isDownloadOrUploadInProgress(spyder);
        } catch (Exception ex) {
            BDialog.error(this, STRINGS[47], ex.getMessage());
            loadValue(val);
            return val;
        }


        // If the logic may not be modified for a model change, the exception's message is shown
        // next to the drop-down and the view is reloaded unchanged.
        try {
//check EngineeringMode(BLogicModifiedEnum.xl10_ModelChanged) case will handle Exception and show message
            this.viewedComponent.isInEngineeringMode(BLogicModifiedEnum.xl10_ModelChanged, spyder);
        } catch (LocalizableRuntimeException e) {
            BDialog.error(modelDropDown, STRINGS[47], e.getMessage());
            loadValue(val);
            return val;
        }

        // When the confirmation dialog returns 8, nothing is changed: the modified state is
        // cleared, save is disabled and the drop-down goes back to the current model.
        if (8 == BDialog.confirm(this, STRINGS[48], localLexicon.getText(STRINGS[51]))) {
            FunctionalBlockUIUtil.LOG.trace(BResourceUsage.STRINGS[46]);
            clearModified();
            saveButton.setEnabled(false);
            modelDropDown.setSelectedItem(BXL10NextGenParser.getInstance().getModelDisplayName(viewedComponent.getControllerModel()));
            return val;
        }
        // Outside engineering mode the application is first told that its logic is being modified
        // for a model change.
        if (!resourceManager.isCurrentModeEngineering()) {
            viewedComponent.logicModified(BLogicModifiedEnum.xl10_ModelChanged, spyder);
        }
        // The drop-down holds display names, so the selection is mapped back to a model name
        // before it is compared with the current one.
        String selectedModel = BXL10NextGenParser.getInstance().getModelName(modelDropDown.getSelectedItem().toString());
        String previousModel = viewedComponent.getControllerModel();
        // The change runs only when the names differ ignoring case; choosing the current model
        // again goes straight to clearing the modified state.
        if ((selectedModel.compareToIgnoreCase(viewedComponent.getControllerModel()) != 0)) {
            viewedComponent.setControllerModel(selectedModel);
            parser = BXL10NextGenParser.getInstance();

            // The arguments handed to the spyder's model change carry the previous model and the
            // validator.
            BVector argList = new BVector();
            //Add the argument list
            argList.add(BResourceUsage.STRINGS[50], BString.make(previousModel));
            secondaryValidator = viewedComponent.getResourceManagerObject().getValidator();
            // When the validator has a nav ord, a session-relative ord is passed; otherwise the
            // validator component itself is passed under the same name.
            if ((((BComponent) secondaryValidator).getNavOrd()) != null) {
                BOrd ord = (((BComponent) secondaryValidator).getNavOrd().relativizeToSession());
                argList.add(BResourceUsage.STRINGS[53], ord);
                if (flag) {
                    argList.add(BResourceUsage.STRINGS[53], (BComponent) secondaryValidator);
                }
            } else {
                argList.add(BResourceUsage.STRINGS[53], (BComponent) secondaryValidator);
            }

            BUtilityClass.LOG.trace(BResourceUsage.STRINGS[54]);
            // Functional blocks the validator's logger marks for fixing are fixed for the new
            // model before the spyder applies the change.
            ArrayList blocksToFix = secondaryValidator.getSpyderLogger().getBlocksToFix(((BComponent) viewedComponent).getComponentSpace());
            secondaryValidator.fixFunctionalBlockDefinition(blocksToFix, fixForced);
            // A runtime failure of the model change is shown as a message, and the steps after it
            // still run.
            try {
                spyder.modelChange(argList);
            } catch (RuntimeException ex) {
                BDialog.message(this, STRINGS[48], localLexicon.getText(STRINGS[49]));
            }
            // The application is leased again so that the validator's logger can be read for
            // actions taken.
            BUtilityClass.customLease((BComponent) viewedComponent, 1);
            // When the validator's logger lists any actions taken, they are shown to the user in a
            // report.
            if (viewedComponent.getResourceManagerObject().getValidator().getSpyderLogger().getActionsTaken().size() > 0) {
                BDialog.message(this, STRINGS[48], BValidationReport.createActionsReport(viewedComponent.getResourceManagerObject().getValidator().getSpyderLogger()));
            }
            // Restores the -1 modified flag seen at load time, so a model change does not leave
            // the application marked with a different value.
            if (restoreModifiedFlag) {
                viewedComponent.setModifiedFlag(-1);
            }
            // Reloading on the application's parent, the spyder, rebuilds the view for the new
            // model.
            loadValue(((BComponent) viewedComponent).getParent());
        }

        // Runs for both a changed and an unchanged model, so save is always disabled when the
        // method returns normally.
        clearModified();
        saveButton.setEnabled(false);
        return val;
    }

    /**
     * This method validates the viewed component.
     */
    public void validate(String moduleName) {
        // Delegates validation of the viewed component; a failure is only printed.
        try {
            BUtilityClass.validate(this, viewedComponent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is responsible for retaining the parent of the component until the top of the model.
     * Used here to retain model of the Application module.
     *
     * @param subApp is an sub application.
     */
    public BIApplication getRootApplication(BIMacro subApp) {
        // Climbs while the parent is a BIMacro and returns the last component reached, cast to
        // BIApplication; the cast throws if that top component is not an application.
        BComponent ret = (BComponent) subApp;
        while (ret.getParent() instanceof BIMacro) {
            ret = (BComponent) (ret.getParent());
        }
        return (BIApplication) ret;
    }

    /**
     * This method is responsible of setting the model for all lib items in the selected model.
     *
     * @param selectedComp This component is the Application, all its libraries and their items must be updated.
     */

    public void setModelForAllLibItems(BComponent selectedComp, String selectedModelCode) {
        Class clazz;

        try {
            // The child type is loaded by the name in STRINGS[0]; if it cannot be found, the trace
            // is printed and no model is set.
            clazz = Class.forName(BResourceUsage.STRINGS[0]);
            Object items[] = selectedComp.getChildren(clazz);


            // Depth first: each matching child gets the model and then passes it on to its own
            // matching children, so the whole tree under selectedComp is updated.
            for (int i = 0; i < items.length; i++) {
                ((BIMacro) items[i]).setControllerModel(selectedModelCode);
                setModelForAllLibItems((BComponent) items[i], selectedModelCode);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method returns the toolbar of the spyder view if the device exists, else the default toolbar.
     */
    public BToolBar getViewToolBar() {
        // The spyder is found from the current value, directly or as the parent of the root
        // application of a macro.
        BLonSpyder spyderContainer = null;
        BObject object = getCurrentValue();
        if (object instanceof BLonSpyder) {
            spyderContainer = (BLonSpyder) (object);
        } else if (object instanceof BIMacro) {
            spyderContainer = (BLonSpyder) ((BComponent) getRootApplication((BIMacro) object)).getParent();
        }

        // The spyder's own toolbar, wrapped around the default one, is used only when a spyder was
        // found and its application's device exists; in every other case the default toolbar is
        // returned.
        if (spyderContainer == null) {
            return super.getViewToolBar();
        } else if (BUtilityClass.deviceExists((BIApplication) spyderContainer.get(BResourceUsage.STRINGS[30]))) {
            return spyderContainer.objView.getViewToolBar(this, super.getViewToolBar());
        }

        return super.getViewToolBar();
    }

    /**
     * {@inheritDoc}
     */
    public void handleComponentEvent(BComponentEvent e) {
        // Events are ignored until doLoadValue has set the spyder.
        if ((e != null) && (spyder != null)) {
            spyder.objView.handleToolbarEvents(e);
            // Only an event on the slot named by STRINGS[35], compared ignoring case, refreshes
            // the title labels; every event still goes to the toolbar handling first.
            if (e.getSlotName().equalsIgnoreCase(BResourceUsage.STRINGS[35])) {
                spyder.objView.setLabel(headerLabel, versionLabel, infoLabel, titleImage);
            }
        }
    }

    /**
     * This method refreshes the details of the view once the validation is complete.
     */
    public void validateComplete() {
        // After validation the resource manager is re-read and leased and the validator refreshed,
        // so the rebuilt view shows the figures validation produced.
        resourceManager = viewedComponent.getResourceManagerObject();
        ((BComponent) resourceManager).lease(2);
        validator = resourceManager.getValidator();
        try {
            displayDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set once by the static initializer, which also uses it to find the module name for objAXUtil
     * and LEXICON.
     */
    public static final Type TYPE;

    /**
     * This constant is set to 575. This value is used by the displayDetails() method for the canvas pane.
     */
    public static final int VIEW_HEIGHT = 575;

    /**
     * This constant is set to 785. This value is used by the displayDetails() method for the canvas pane.
     */
    public static final int VIEW_WIDTH = 785;

    /**
     * This constant is currently set to 60. This value is used to set the width of the buttons.
     */
    public static final int BUTTON_WIDTH = 60;

    /**
     * This constant is currently set to 22. This value is used to set the height of the buttons.
     */
    public static final int BUTTON_HEIGHT = 22;

    /**
     * Instance of BAXUtil for this module.
     */
    public static final BAXUtil objAXUtil;

    /**
     * Instance for the lexicon file of this module.
     */
    public static final Lexicon LEXICON;

    //Components for the panels
    BGridPane controllerPane;
    /**
     * Each border pane is placed in contentWidget by absolute bounds: controller at y 1, graph at
     * y 55 and usage at y 430, all 770 wide.
     */
    BBorderPane controllerBorderPane;
    BBorderPane graphBorderPane;
    BBorderPane usageBorderPane;

    BGridPane graphGrid;
    BGridPane chartGrid;
    BFlowPane buttonPane;
    BExpandablePane expandableTablePane;
    DefaultTableModel memoryTableModel;
    DefaultTableModel usageTableModel;
    BTable memoryTable;
    BTable usageTable;

    //Components for the widgets/items inside the respective panels
    BLabel controllerLabel;

    BListDropDown modelDropDown;
    BList modelList;
    /**
     * Holds the parser's raw model entries, while modelList is the drop-down's own list of display
     * names built from them.
     */
    BList modelNameList;

    BButton saveButton;
    BButton cancelButton;
    BButton validateButton;
    BButton refreshButton;

    BWidget contentWidget;

    /**
     * This variable is the view itself.
     */
    private BSplitPane splitPane;
    // View Label related fields
    private BLabel headerLabel;

    private BLabel versionLabel;

    private BLabel infoLabel;

    private BImage titleImage;

    /**
     * The spyder that holds the viewed application.
     */
    BLonSpyder spyder;
    /**
     * The resource manager that is associated with the viewed component.
     */
    BIResourceManager resourceManager;
    /**
     * The validator of the resource manager.
     */
    IValidator validator;
    /**
     * The secondary validator.
     */
    IValidator secondaryValidator;
    /**
     * It could be an application or sub-application.
     */
    BIMacro viewedComponent;
    /**
     * Instance of BXL10NextGenParser.
     */
    BXL10NextGenParser parser;
    /**
     * double array that holds used memory data.
     */
    double usedMemory[];
    /**
     * double array that holds free memory data.
     */
    double freeMemory[];
    /**
     * double array that holds total memory data.
     */
    double totalMemory[];
    /**
     * Created in doLoadValue and used by the panel builders to subscribe their drop-down and
     * buttons, so it must exist before displayDetails runs.
     */
    ComponentEventSubscriber subscriber;
    /**
     * Loaded for this class at the end of doLoadValue; doSaveValue reads its dialog texts from it.
     */
    Lexicon localLexicon;
    /**
     * Flag that is set when the view is loaded from a spyder.
     */
    boolean spyderMode;
    /**
     * Flag that is used to determine if the root application of the current sub app
     * is connected to the spyder.
     */
    boolean rootUnderSpyder;
    /**
     * Set when the modified flag of the viewed component was -1 on load. If it is true then
     * the modified flag is restored at the end of a model change.
     */
    boolean restoreModifiedFlag;
    /**
     * Flag passed when fixing the functional block definitions.
     */
    boolean fixForced;

    /**
     * Is this view currently being used to view a macro?
     */
    boolean macroMode;

    boolean loadPending;

    /**
     * Filled on first use by the static initializer so that the class is loaded only once.
     */
    static Class cachedClass = null;

    /**
     * Each entry is built at class initialization by stringToChars followed by charsToString, and
     * the code uses the entries by index as log texts, lexicon keys, slot names, widget names and
     * parts of ords.
     */
    private final static String STRINGS[] = new String[]{
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
            charsToString(stringToChars("")),
    };

    //-------------------------------------------------------------------------
    // Static block
    //-------------------------------------------------------------------------
    static {
        // STRINGS and cachedClass are declared above this block, and static initializers run in
        // textual order, so both are set before TYPE is loaded here.
        TYPE = Sys.loadType(cachedClass != null ? cachedClass : (cachedClass = loadClass(charsToString(stringToChars("")), false)));
        // Builds the helper's ord text from STRINGS[23], the module name and STRINGS[61], the same
        // pattern used for the view's images.
        objAXUtil = new BAXUtil(new StringBuffer(STRINGS[23]).append(TYPE.getModule().getModuleName()).append(STRINGS[61]).toString());
        // The module lexicon is made only after TYPE exists, because its name comes from TYPE's
        // module.
        LEXICON = Lexicon.make(TYPE.getModule().getModuleName());
    }

    //----------------------------------------------------------------
    // Class Loading
    //----------------------------------------------------------------

    /**
     * Loads the named class; unless keepClass is set, its component type is returned.
     */
    static Class loadClass(String className, boolean keepClass) {
        // When keepClass is false, the component type is returned, which is the element type when
        // className names an array class.
        try {
            Class cls = Class.forName(className);

            if (!keepClass) {
                return cls.getComponentType();
            }

            return cls;
        }
        catch (ClassNotFoundException e) {
            // A missing class becomes a NoClassDefFoundError, which during the static initializer
            // makes initialization of this view fail.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Called by the constructor; the class's static initializer has run by then, so TYPE can
     * supply the module name for the title image ord.
     */
    private final void initFields() {
        splitPane = null;
        headerLabel = new BLabel("", BFont.make(STRINGS[28]));
        versionLabel = new BLabel();

        infoLabel = new BLabel();

        titleImage = BImage.make(BOrd.make(STRINGS[23] + TYPE.getModule().getModuleName() + STRINGS[29]));
        spyderMode = false;
        macroMode = false;
        loadPending = false;
        rootUnderSpyder = false;
        restoreModifiedFlag = false;
        fixForced = false;
    }

    // Single character strings get their first character masked.
    private static char[] stringToChars(String s) {
        // Inputs of two or more characters come back unchanged as a new char array.
        char[] c = s.toCharArray();
        if (c.length < 2) {
            c[0] = (char) (c[0] ^ 'X');
        }
        return c;
    }

    // Every character is masked with a key that repeats every five characters.
    private static String charsToString(char[] cc) {
        char c[] = cc;
        // The array passed in is changed in place: position x is XORed with the key character for
        // x modulo 5, and the result is interned so equal entries share one String.
        for (int x = 0; x < cc.length; x++)
            c[x] = (char)(c[x] ^ ((x % 5 == 0) ? 'F' : (x % 5 == 1) ? 30 : (x % 5 == 2) ? 'd' : (x % 5 == 3) ? '\030' : 'X'));
        return (new String(c)).intern();
    }

}
