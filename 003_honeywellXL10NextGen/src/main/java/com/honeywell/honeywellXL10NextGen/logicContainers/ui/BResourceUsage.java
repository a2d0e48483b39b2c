/*
 * Shows a resource-usage page for the controller that owns a selected macro. The page has a header
 * naming the controller model, a bar chart with a collapsible percentage table, a table of raw
 * counts and an action button, all placed at fixed positions on a 900 by 555 canvas under a title
 * strip. doLoadValue resolves the root application and its device, registers for their component
 * events, creates the download listener and calls displayDetails, which builds each section in
 * turn from the application's resource manager. loadResourceCounts fills the shared usedCounts,
 * freeCounts and maxCounts arrays that the chart and its table read. A static string table, filled
 * at class load, supplies labels, slot names and image paths.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BSpyderComponentView;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.DisplayDetails;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BBarChart;

import javax.baja.driver.BDevice;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.gx.RectGeom;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.Lexicon;

/**
 * Builds a view which displays the Resource usage for
 * a Macro or a Controller
 */
public class BResourceUsage extends BSpyderComponentView {
	
	public static final Type TYPE;
	
	// resolves the class from which this view's Type is loaded
	static {
		// typeClass caches the resolved class so the lookup runs once. The block calls
		// decodeString directly because encodedStrings is assigned later in textual order and is
		// still null when this block runs.
		Class type = BResourceUsage.typeClass;
		if (type == null) {
			type = loadClass(decodeString(xorChars("")), false);
			typeClass = type;
		}
		TYPE = Sys.loadType(type);
	}
	
	public Type getType()
	{
		return TYPE;
	}
    
    /**
     * Canvas size in pixels; section bounds below are derived from it, e.g. the graph pane is
     * VIEW_WIDTH - 15 = 885 wide and VIEW_HEIGHT - 188 = 367 tall.
     */
    public static final int VIEW_HEIGHT = 555;
    public static final int VIEW_WIDTH = 900;
    public static final int BUTTON_WIDTH = 60;
    public static final int BUTTON_HEIGHT = 22;	
    
    BGridPane controllerGrid;   
    BBorderPane controllerPane;    
    
    BBorderPane 		graphPane;
    BBorderPane			tablePane;
    
    BGridPane 		    graphGrid;
    BGridPane 		    chartGrid;
    BExpandablePane 	tableExpander;
    DefaultTableModel 	graphTableModel;
    DefaultTableModel 	usageTableModel;
    BTable				graphTable;
    BTable				usageTable;
    
    BLabel controllerLabel;
    BLabel modelLabel;
     
    BButton actionButton;
  
    BWidget contentWidget;
    
    private BSplitPane splitPane;        
    private BLabel titleLabel;
    private BLabel subtitleLabel;
    private BLabel descriptionLabel;
    private BImage icon;
    
    ISpyderDevice device;
    BIResourceManager resourceManager;

    BIMacro application;

    /**
     * Parallel arrays indexed by resource position. loadResourceCounts allocates fresh arrays on
     * every call, so an array handed to the chart earlier keeps its values after a later call.
     */
    double[] usedCounts;
    double[] freeCounts;
    double[] maxCounts;
    
    /**
     * Created anew on each load in doLoadValue, before displayDetails runs; buildActionButton
     * depends on it already existing.
     */
    MacroDownloadListener subscriber;  
    Lexicon lexicon;
    
    boolean macroSelected;
    boolean macroView;
    boolean flagI;
    boolean rootIsDevice;
    /**
     * Set to true only when the application reports -1 from getModifiedFlag at the end of a load.
     */
    boolean modified;
    boolean flagL;
    
    /****************************************************************************************************
     * Method doLoadValue.
     * @param obj object received from object selected from navigation tree on which right click 
     * 			  operation of module is performed
     * 
     * @param context Context
     * @throws Exception
     * @return void
     */
    protected void doLoadValue(BObject obj, Context context) throws Exception {
    	// The device is disabled for the whole load and re-enabled in the finally block, which
    	// also runs on the early return for a missing resource manager and when any step throws.
    	try{
	        super.doLoadValue(obj, context);

	        // application is reassigned only for macro values; for any other value the one stored
	        // by an earlier load is used below.
	        if (obj instanceof BIMacro) {
	          FunctionalBlockUIUtil.LOG.trace(encodedStrings[6]);
		      macroView = true; 
	          macroSelected = false; 
	          // Walks up to the root macro item, cast to BIApplication; rootIsDevice records
	          // whether that application sits directly under a device.
	          BIApplication parentApp = (BIApplication)BUtilityClass.getRootMacroItem((BIMacro)obj);
	          
	          if (((BComponent)parentApp).getParent() instanceof ISpyderDevice) {			
	        	  rootIsDevice = true;
	          }
	          application = parentApp;
	        }		
	        
            // The device is always taken as the application's parent, so the view shows the
            // controller that owns the application.
            device = (ISpyderDevice)((BComponent)application).getParent();            
            ((BDevice)device).setEnabled(false);
            registerForComponentEvents((BComponent)device, 0);
            registerForComponentEvents(((IDeviceMode)device).getObjPiranhaMode(), 1);
            
            subscriber = new MacroDownloadListener(this, application);
            resourceManager = application.getResourceManagerObject();	        
	        // Without a resource manager none of the sections can be built, so an error dialog is
	        // shown and the view content is left as it was.
	        if(resourceManager == null){
	        	BDialog.error(null, new BUtilityClass().getTextFromLexicon(encodedStrings[7]));
	        	return;
	        }
	
	        // Failures while building the page are printed and swallowed so the modified flag
	        // below is still computed.
	        try {
	        	displayDetails();
	        } catch(Exception e) {
	        	e.printStackTrace();
	        }
	        
	        // check to see if macro has unsaved changes
            modified = false;
            if (-1 ==  application.getModifiedFlag())
            	modified = true;
    	}finally{
    		((BDevice)device).setEnabled(true);
    	}

    }
    
    /****************************************************************************************************
     * Method displayDetails. This method displays the resource details for the macro.
     * @throws Exception
     */
    public void displayDetails() throws Exception {
    	try {
    		// Refreshes the header labels for the current device mode first, since the title grid
    		// built below shows these same label objects.
    		device.getCommonViewToolBarObject().updateUIOnDeviceModeChange(titleLabel, subtitleLabel,
    				descriptionLabel, icon);
    		
    		// Each call starts a fresh content widget whose children carry absolute bounds set by
    		// their builders, e.g. controller header at (10,1), graph at (10,55) and usage table
    		// at (10,430).
    		contentWidget = new BWidget();      
    		displayControllerDetails();        
    		contentWidget.add(encodedStrings[12], controllerPane);	
    		
    		displayResourceGraph();
    		contentWidget.add(encodedStrings[8], graphPane);		
    	
    		buildUsageTable();
    		contentWidget.add(encodedStrings[10], tablePane);
    		
     		// Must follow the creation of contentWidget, because the button is added to it
     		// directly.
     		buildActionButton();                                    

    		BCanvasPane canvasPane = new BCanvasPane();
    		canvasPane.setViewSize(BSize.make(VIEW_WIDTH, VIEW_HEIGHT));
    		canvasPane.add(encodedStrings[11], contentWidget);        
    		
    		BScrollPane scrollPane = new BScrollPane(new BBorderPane(canvasPane));
    		scrollPane.setHpolicy(javax.baja.ui.enums.BScrollBarPolicy.asNeeded);
    		scrollPane.setVpolicy(javax.baja.ui.enums.BScrollBarPolicy.asNeeded);
    		scrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
    		scrollPane.relayout();
    		scrollPane.repaint();
    		
    		// The split pane and its title strip are made once and reused; later calls only swap
    		// widget2 for the newly built scroll pane.
    		if(splitPane == null) {               
    			BEdgePane grid = BUtilityClass.getTitleGrid(new BLabel(BImage.make(BOrd.make
    					(encodedStrings[13] + TYPE.getModule().getModuleName() + encodedStrings[9]))), descriptionLabel, titleLabel, subtitleLabel);
    			splitPane = new BSplitPane();
    			splitPane.setWidget1(grid);
    			splitPane.setOrientation(BOrientation.vertical);
    			splitPane.setDividerPosition(3);
    			splitPane.setMoveableDivider(false);
    		}
    		splitPane.setWidget2(scrollPane);                
    		splitPane.relayout();
    		splitPane.repaint();
    		
    		setContent(splitPane);	
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    /****************************************************************************************************
     * Method displayControllerDetails initializes the elements present in controllerPane.
     * 
     */
    public void displayControllerDetails() {
	    controllerLabel = new BLabel(encodedStrings[28]);	    

	    modelLabel = new BLabel();
	    // The model name is looked up on the device using the controller model stored in the
	    // application.
	    modelLabel.setText(device.getModelInfo(application.getControllerModel()).getDisplayName());	    
	    modelLabel.setSize(50, 10);
	    modelLabel.setFont(BFont.make(encodedStrings[27], 12, 1));

	    BWidget contents[] = new BWidget[] { controllerLabel, modelLabel };
	    controllerGrid = new BGridPane(2, contents);
	    controllerGrid.setHalign(BHalign.left);
	    controllerGrid.setValign(BValign.top);
	    // VIEW_WIDTH / 90 gives a 10 pixel gap between the caption and the model name.
	    controllerGrid.setColumnGap(VIEW_WIDTH / 90);
	        
	    controllerPane = new BBorderPane(controllerGrid, encodedStrings[26]);
	    // The 885 pixel width matches VIEW_WIDTH - 15, the width used for the other sections.
	    controllerPane.setBounds(10, 1, 885, 50);        
    }
    
    /****************************************************************************************************
     * Method displayResourceGraph displays the resource graph in graphPane.
     * @throws Exception
     */
    public void displayResourceGraph() throws Exception {
	    // displayUsage is fixed at true, so the chart always draws the usage variant and
	    // scaleLabels always holds encodedStrings[20] before encodedStrings[15].
	    final boolean displayUsage = true;
	    // When the menu flag is set, a shared pass counter in BUtilityClass is bumped once per
	    // graph build and each counting loop takes its first pass before testing its bound.
	    final boolean supportCharts = BApplicationLogicMenuCommands.enabledFlag;
	    
	    final BColor colors[] = new BColor[] {
	         BColor.black,
	         BColor.grey,
	         BColor.green,
	         BColor.orange,
	         BColor.red
	    };
	    
	    final BLabel scaleLabels[] = new BLabel[] {
	    		new BLabel(displayUsage ? encodedStrings[20] : encodedStrings[15]),
	    		new BLabel(!displayUsage ? encodedStrings[20] : encodedStrings[15])
	    };

	    // loadResourceCounts passes the same true first argument, so these labels line up by index
	    // with the counts the chart draws.
	    DisplayDetails[] defaultDisplayDetails = resourceManager.getDisplayDetails(true, displayUsage);
	    BLabel barLabels[] = new BLabel[defaultDisplayDetails.length];
	    String strBarLabels[] = new String[defaultDisplayDetails.length];
	    if(supportCharts) {
	    	BUtilityClass.passCount++;
	    }
	    // with supportCharts set, the first pass runs before the bounds check
	    boolean flag = !supportCharts;
	    // Fills one label per resource; on the pass where index reaches the array length it builds
	    // the chart and table and returns, which is the loop's only exit.
	    for(int index = 0; ; flag = true) {
	    	if(flag && index >= barLabels.length) {
			    // Counts are loaded twice: the usage call feeds the chart, then the second call
			    // replaces the shared arrays with raw used and maximum counts for the summary
			    // table. The chart keeps its arrays because the second call allocates new ones.
			    loadResourceCounts(displayUsage);
			    BBarChart barChart = new BBarChart(1, 11, 1, 10, usedCounts, colors, scaleLabels, barLabels, false, displayUsage);
			    barChart.draw();

			    loadResourceCounts(!displayUsage);

			    BWidget contents[] = new BWidget[] {
			    		barChart
			    };

			    chartGrid = new BGridPane(1, contents);
			    chartGrid.setHalign(BHalign.center);
			    chartGrid.setValign(BValign.top);

			    String strGraphTableHeader[] = new String[] {
			    		"", encodedStrings[15], encodedStrings[20], encodedStrings[18], encodedStrings[14]
			    };

			    graphTableModel = new DefaultTableModel(strGraphTableHeader);				
			    graphTable = new BTable();
			    graphTable.setModel(graphTableModel);
			    int i = 0;
			    boolean flag1 = !supportCharts;
			    for(; !flag1 || i < defaultDisplayDetails.length; flag1 = true) {
			    	Object row[] = new Object[strGraphTableHeader.length];
			    	// Percentage of the maximum, truncated toward zero: used 30 of max 120 gives
			    	// 25. A maximum of zero gives Integer.MAX_VALUE when used is positive and 0
			    	// when both are zero, by Java's double-to-int rules.
			    	int k = (int)(usedCounts[i] / maxCounts[i] * 100D);

			    	row[0] = strBarLabels[i];
			    	row[1] = new Double(maxCounts[i]);
			    	row[2] = new Double(usedCounts[i]);
			    	row[3] = new Double(freeCounts[i]);
			    	row[4] = new String(new StringBuffer().append(k).append(encodedStrings[19]).toString());
			    	graphTableModel.addRow(row);
			    	i++;
			    }

			    BLabel labelStatics = new BLabel(" " + getLexicon().getText(encodedStrings[16]));
			    BLabel label = new BLabel(encodedStrings[17]);

			    // The percentage table starts collapsed under its summary label.
			    tableExpander = new BExpandablePane(label, graphTable);
			    tableExpander.setExpanded(false);
			    tableExpander.setSummaryBackground(BBrush.makeSolid(BColor.lightGray));

			    BWidget contents1[] = new BWidget[] {
			    		chartGrid, tableExpander, labelStatics
			    };

			    graphGrid = new BGridPane(1, contents1);
			    graphGrid.setHalign(BHalign.left);
			    graphGrid.setValign(BValign.bottom);       
			    graphGrid.setLocation(0, 0);
			    
			    BScrollPane graphScrollPane = new BScrollPane(graphGrid);
			    graphScrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
			    graphScrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
			    graphScrollPane.relayout();
			    graphScrollPane.repaint();
			    // Scrolls the region at (20,320), sized 885 by 367, into view inside the graph
			    // scroll pane.
			    graphScrollPane.scrollToVisible(new RectGeom(20, 320, VIEW_WIDTH - 15, VIEW_HEIGHT - 188));
			    graphPane = new BBorderPane(graphScrollPane, encodedStrings[21]);

			    // Starts at y 55, just below the 50 pixel controller header, and ends at y 422.
			    graphPane.setBounds(10, 55, VIEW_WIDTH - 15, VIEW_HEIGHT - 188);

			    barChart.doLayout(barChart.getChildWidgets());
			    barChart.repaint();
			    return;
	    	}
	    	barLabels[index] = new BLabel(defaultDisplayDetails[index].labelName);
	    	strBarLabels[index] = defaultDisplayDetails[index].labelName.trim();
	    	index++;
	    }
    }
    
    /****************************************************************************************************
     * Method buildUsageTable updates the usage table data into the usageTableModel.
     * 
     */
    private final void buildUsageTable(){
    	boolean supportChart = BApplicationLogicMenuCommands.enabledFlag;

    	String[] tableHeader = new String[]{encodedStrings[0],encodedStrings[2],encodedStrings[5]};
    	
    	// Both arrays have three slots indexed by each details entry's position, so at most three
    	// resources fit.
    	int maxVal[] = new int[3];
	    int usedVal[] = new int[3];
	    
	    // Reads the non-graph details (both flags false) and copies names, maxima and used counts
	    // into local arrays, truncating the counts to int.
	    DisplayDetails[] defaultDisplayDetails = resourceManager.getDisplayDetails(false, false);
	    String[] strBarLabels = new String[defaultDisplayDetails.length];
	    
	    // with supportChart set, the first pass runs before the bounds check
	    boolean flag = !supportChart;
	    for(int i = 0; ; flag = true) {
		    
		    if(flag && i >= strBarLabels.length) {
		    
			    usageTableModel = new DefaultTableModel(tableHeader);
			    usageTable = new BTable();
			    usageTable.setModel(usageTableModel);
			    
			    Object[] newRow;
			    boolean flag1 = !supportChart;
			    for(int i1 = 0; !flag1 || i1 < strBarLabels.length; i1++, flag1 = true){
			    	newRow = new Object[tableHeader.length];
			    	newRow[0] = strBarLabels[i1];
			
			    	// -2 marks a resource without a maximum count
			    	if(maxVal[i1] == -2 || supportChart){
			    		// With the menu flag set every row shows this same text in the maximum
			    		// column instead of a number.
			    		newRow[1] = new String(encodedStrings[3]);
				    }else{
			    		newRow[1] = new Integer(maxVal[i1]);
				    }
			    	newRow[2] = new Integer(usedVal[i1]);
			    	usageTableModel.addRow(newRow);
			    }
			    
			    BLabel logIntObjNote = new BLabel(getLexicon().getText(encodedStrings[1]));
			    BGridPane newGridPane;
			    BGridPane containGrid;
			    BWidget[] widgets;

			    widgets = new BWidget[]{usageTable, logIntObjNote};
			    newGridPane = new BGridPane(1, widgets);
			    newGridPane.setHalign(BHalign.left);
			    newGridPane.setValign(BValign.top);
			    
			    widgets = new BWidget[]{newGridPane};
			    containGrid = new BGridPane(1, widgets);
			    containGrid.setHalign(BHalign.left);
			    containGrid.setValign(BValign.top);
	    
			    tablePane = new BBorderPane(containGrid, encodedStrings[4]);
			    // Placed at y = VIEW_HEIGHT - 125 = 430 with height 115, so it ends at 545 inside
			    // the 555 canvas.
			    tablePane.setBounds(10, VIEW_HEIGHT - 125, VIEW_WIDTH - 15, 115);			    
			    // break ends the outer loop, which has no bound test of its own.
			    break;
		    }
		    strBarLabels[i] = defaultDisplayDetails[i].labelName;
		    maxVal[i] = (int)defaultDisplayDetails[i].nMAxCount;
		    usedVal[i] = (int)defaultDisplayDetails[i].nUsedCount;
		    i++;
	    }
    }
    
    /****************************************************************************************************
     * Method buildActionButton initializes the elements present in actionButton.
     * 
     */
    private final void buildActionButton(){   
    	actionButton = new BButton(encodedStrings[25]);
	    // y = VIEW_HEIGHT - 59 = 496 on the canvas.
	    actionButton.setBounds(330, VIEW_HEIGHT - 59, 150, 22);
	    contentWidget.add(encodedStrings[24], actionButton);
	    
	    // let the listener track the button
	    subscriber.subscribe(actionButton);
    }

    /***********************************************************************************************
     * Method loadResourceCounts.
     * @param resourceUsage <code> true </code> if resource usage has to displayed. 
     * 						<code>false</code> if resource details has to be displayed.
     */
    private final void loadResourceCounts(boolean resourceUsage)
    {  
	    boolean supportCharts = BApplicationLogicMenuCommands.enabledFlag;

	    BUtilityClass.customLease((BComponent) resourceManager, 1);	    
	    
	    DisplayDetails[] displayDetails = resourceManager.getDisplayDetails(true, resourceUsage); 	
	    
	    // Fresh arrays on every call, sized to the details returned for this mode.
	    usedCounts = new double[displayDetails.length];
	    freeCounts = new double[displayDetails.length];
	    maxCounts = new double[displayDetails.length];

	    // with supportCharts set, the first pass runs before the bounds check
	    boolean flag = !supportCharts;
	    for(int index = 0; !flag || index < displayDetails.length; index++, flag = true){
	    	
	    	// This int-truncated value is overwritten in every branch below with the exact double.
	    	usedCounts[index] = (int)displayDetails[index].nUsedCount;
	    	
	    	// In usage mode the maximum is set to 100 unless the menu flag is set, so free is 100
	    	// minus used: used 40 gives free 60. In detail mode the raw maximum is kept, e.g. max
	    	// 120 and used 30 give free 90.
	    	if(resourceUsage){
	    		//consider max as 100%
	    		
	    		usedCounts[index] = (double)displayDetails[index].nUsedCount;	    		
	    		maxCounts[index] = 100.0;
	     		if(supportCharts){
	       			maxCounts[index] = (double)displayDetails[index].nMAxCount;
	        		usedCounts[index] = (double)displayDetails[index].nUsedCount;
	     		}
	    	}else{
	    		usedCounts[index] = (double)displayDetails[index].nUsedCount;	    		
	    		maxCounts[index] = (double)displayDetails[index].nMAxCount; 		
	    	}

    		// Free is not clamped, so a used count above the maximum yields a negative value.
    		freeCounts[index] = (maxCounts[index] - usedCounts[index]);
    	}
    }

    /**********************************************************************************************
     * Method getViewToolBar.
     * @return BToolBar
     */
    public BToolBar getViewToolBar()
     {
       ISpyderDevice spyderDevice = null;
       // Resolves the device from the current value: directly when it is a device, or as the
       // parent of a macro's root application. Any other value falls back to the default toolbar.
       BObject context = getCurrentValue();
       if (context instanceof ISpyderDevice){
    	   spyderDevice = (ISpyderDevice)context;
       }else if(context instanceof BIMacro){
    	   BIMacro macro = (BIMacro)context;
           BIApplication application = (BIApplication)BUtilityClass.getRootMacroItem(macro);
           spyderDevice = (ISpyderDevice)((BComponent)application).getParent();
       }      
       
       if(spyderDevice == null)
         return super.getViewToolBar();

       // The device's child slot named by encodedStrings[29] is checked with deviceExists; only
       // then is the shared device toolbar built around the default one.
       BIApplication application = (BIApplication)((BComponent)spyderDevice).get(encodedStrings[29]);       
       if(BUtilityClass.deviceExists(application))
    	   return spyderDevice.getCommonViewToolBarObject().getViewToolBar(this, super.getViewToolBar());

       return super.getViewToolBar();
     }    
	    
   /****************************************************************************************************
    * Method handleComponentEvent.
    * @param event
    */
    public void handleComponentEvent(BComponentEvent event){
  	  // Passes the current device, header labels and icon so the base class handler can act on
  	  // this view's header.
  	  super.handleComponentEvent(event, device, titleLabel, subtitleLabel, descriptionLabel, icon);
    }    

    public void validateComplete()
    {
    }
    
 	/**
 	 * Null until the static block stores the resolved class.
 	 */
 	static Class typeClass;
 	
    /**
     * Looks the name up with Class.forName. With isClass false the name must denote an array type,
     * since getComponentType returns its element class and returns null for a non-array class. A
     * missing class is rethrown as NoClassDefFoundError, an Error.
     */
    static Class loadClass(String className, boolean isClass) {
        try {
            Class type = Class.forName(className);
            if (!isClass)
              type = type.getComponentType();
            return type;
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    
 	/**
 	 * Runs from the constructor, after class loading, so TYPE and encodedStrings are both set by
 	 * then.
 	 */
 	private final void initFields() {
 		splitPane = null;
 		titleLabel = new BLabel("", BFont.make(encodedStrings[23]));
 		subtitleLabel = new BLabel();
 		descriptionLabel = new BLabel();
 		// Shares the prefix encodedStrings[13] and the module name with the title image path in
 		// displayDetails, differing only in the suffix.
 		icon = BImage.make(BOrd.make(encodedStrings[13] + TYPE.getModule().getModuleName() + encodedStrings[22]));
 		
 		// Takes the shared lexicon held by BUtilityClass rather than loading one per view.
 		lexicon = BUtilityClass.lx;
 		macroSelected = false;
 		macroView = false;
 		flagI = false;
 		rootIsDevice = false;
 		modified = false;
 		flagL = false;
 	}

    public BResourceUsage()
    {
    	initFields();
    }
    
    /**
     * Filled at class load in index order; each entry comes from a separate call, so each gets its
     * own char array to mutate.
     */
    private static final String[] encodedStrings = {
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars(""))
    };
    
    // strings shorter than two characters get their first character pre-masked
    private static char[] xorChars(String s) {
		// toCharArray returns a new array, so the in-place changes here and in decodeString never
		// touch the string constant.
		char chars[] = s.toCharArray();
		if (chars.length >= 2)
			return chars;

		if (chars.length == 0)
			return chars;
		chars[0] = (char)(chars[0] ^ 0x2f);
		return chars;
	}
	
    // unmasks each character with a five-byte repeating key
    private static String decodeString(char chars[]) {
        // The key position restarts every five characters: index 7 uses the same key as index 2.
        for (int j = 0; j < chars.length; j++) {
            char key;
    		switch (j % 5) {
    		case 0:
    			key = 6;
    			break;
    		case 1:
    			key = 23;
    			break;
    		case 2:
    			key = 94;
    			break;
    		case 3:
    			key = 120;
    			break;
    		default:
    			key = 47;
    			break;
    		}
    		chars[j] = (char)(chars[j] ^ key);
        }
        // intern returns the canonical instance, so equal entries share one String object.
        return (new String(chars)).intern();
    }
    
}
