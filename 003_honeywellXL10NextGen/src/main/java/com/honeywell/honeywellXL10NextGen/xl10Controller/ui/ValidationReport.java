/*
 * Builds a validation report widget from an ISpyderLogger. buildReportPane calls
 * buildReportWidgets, which resets the error and warning counters, fills one table per non-empty
 * logger map into fixed slots and sets a summary label. buildReportPane then drops the empty
 * slots, keeps the device header on top and stacks the tables in a scrolling grid inside a
 * fixed-size canvas. In validate mode it also adds a fix check box footer. The constructor must
 * run initColumnHeaders first, because the padding, header arrays and counters it sets are read by
 * the row builders and table models. All label text comes from the static encodedStrings table,
 * which decodeChars and decodeString fill at class load.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ISpyderLogger;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.ValidationErrorCodes;

import java.util.Iterator;
import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BSize;
import javax.baja.sys.BAbsTime;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.Array;

/** 
  * Class is used to display validation errors/warnings to the user
  */
public class ValidationReport{

    /**
     * Canvas view size of 795 by 450 for the scrolling tables; WIDTH is public and not final, so a
     * change to it affects every report built afterwards.
     */
    public static int WIDTH = 795;
    private static int viewHeight = 450;
    private static String fontName = decodeString(decodeChars(""));
    /**
     * Mode values compared in buildReportPane: validateMode and fixMode add the fix check box, and
     * macroAddedMode (3) does not.
     */
    private static int validateMode = 0; 
    private static int fixMode = 1;
    private static int macroAddedMode = 3;
    /**
     * Set by initColumnHeaders in the constructor and appended by buildReportWidgets to the extra
     * table headers.
     */
    protected String space;
    protected String space1;
    
    /**
     * Running counts that also give the next row number: each row builder reads the count before
     * buildReportWidgets increments it, so rows are numbered 1, 2, 3 and so on.
     */
    protected int nErrors=0;
    protected int nWarnings=0;

    /**
     * Three-column headers built by initColumnHeaders; the row builders size each row from their
     * length.
     */
    private String []errorColumnHeader = null;
    private String []warningColumnHeader = null;    

 	/**
 	 * Builds the validate-mode report, the only public path that adds the fix check box.
 	 */
 	public BWidget createErrorsReportForValidate(ISpyderLogger logger){
	    return buildReportPane(logger, validateMode);
    }
    	
 	/**
 	 * Builds the report without a footer check box, because macroAddedMode matches neither mode
 	 * tested in buildReportPane.
 	 */
 	public BWidget createErrorsReportForMacroAdded(ISpyderLogger logger){
 		return buildReportPane(logger, macroAddedMode);
 	}
    	
    private final BWidget buildReportPane(ISpyderLogger logger, int mode) {
    	BEdgePane pagePane = new BEdgePane();	
        BLabel title = new BLabel();
        title.setFont(BFont.make(fontName));
        title.setHalign(BHalign.left);
        // Returns eight fixed slots: slot 0 is always the device header, and a slot stays null
        // when its section had no entries.
        BWidget []reportPanes = buildReportWidgets(logger);
        // Resolved once and cached in the static field; loadClass with false returns the component
        // type, which getComponentType gives as null unless the named class is an array class.
        if (widgetClass == null) {
        	widgetClass = loadClass(encodedStrings[1], false);
        }
        // Typing the Array with widgetClass lets trim() return an array that can be cast to
        // BWidget[].
        Array newReportPanes = new Array(widgetClass);
        
        // Only non-null slots are copied, so a header plus an error table and a warning table
        // yields three entries.
        for (int i=0; i < reportPanes.length; i++){
        	if (reportPanes[i] == null){
        		reportPanes[i] = new BWidget();
        	} else {
        		newReportPanes.add(reportPanes[i]);
        	}
    	}
        
        //drop empty panes; the first one is the header, the rest go into the scroll pane
        reportPanes = (BWidget []) newReportPanes.trim();
        // Every entry except the header goes into the scroll area: with three entries that is two
        // tables, and with only the header the array is empty and the grid has no rows.
        BWidget []scrollablePanes = new BWidget[reportPanes.length-1];
        for (int i=0; i< scrollablePanes.length; i++){
        	scrollablePanes[i] = reportPanes[i+1];
        }
        
        // A one-column grid, so the tables stack top to bottom in slot order.
        BGridPane reportTab = new BGridPane(1, scrollablePanes);
        reportTab.setHalign(BHalign.left);
        reportTab.setValign(BValign.top);
        // Scroll bars appear only when the tables overflow the canvas view.
        BScrollPane scrollPane = new BScrollPane(reportTab);
        scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
        scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
        scrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
        
        scrollPane.relayout();
        scrollPane.repaint();
        //fixed-size canvas holding the scroll pane
		BCanvasPane canvasPane = new BCanvasPane();
		// The canvas fixes the visible area at WIDTH by viewHeight, so long reports scroll instead
		// of growing the dialog.
		canvasPane.setViewSize(BSize.make(WIDTH, viewHeight));
        canvasPane.add(encodedStrings[0], scrollPane);
        // The final layout is one column: the device header above the scrolling canvas.
        reportPanes = new BWidget[] { reportPanes[0], canvasPane};
        BGridPane tabsPaneGrid = new BGridPane(1, reportPanes);
        
        BGridPane footerPane = new BGridPane();
        // Column 0 stretches, so the check box takes the free footer width.
        footerPane.setStretchColumn(0);
        
        // fix check box only in validate and fix modes
        if((validateMode == mode) || (fixMode == mode)){
	        // The label text is encodedStrings[4] in validate mode and encodedStrings[3] in fix
	        // mode.
	        String msg  = "";
	        if (validateMode == mode) {
	        	msg += encodedStrings[4];
	        } else {
	        	msg += encodedStrings[3];
	        }
	        
	        BCheckBox validateCheckBox= new BCheckBox(msg);
	        // Enabled only when there is at least one fixable block and at least one error; for
	        // example, two fixable blocks with an empty error map leave it disabled. It always
	        // starts unchecked.
	        int fixableBlocksCount = logger.getNumberOfFixableBlocks();
	        
	        if (fixableBlocksCount > 0 && logger.getErrors().size() > 0){
	        	validateCheckBox.setEnabled(true);
	        } else {
	        	validateCheckBox.setEnabled(false);
	        }
	        validateCheckBox.setSelected(false);
	       
	        footerPane.add(encodedStrings[2], validateCheckBox);
	                
	        // The subscriber receives this report and the page pane, so it can act on both when
	        // the box is toggled.
	        FixCheckBoxSubscriber checkBoxSubscriber = new FixCheckBoxSubscriber(this, pagePane);
	        checkBoxSubscriber.subscribe(validateCheckBox);
        }
        pagePane.setTop(tabsPaneGrid);
      
        pagePane.setBottom(footerPane);
        return pagePane;
    }
    
    /**
     * Resetting the counters here restarts row numbering and summary totals each time a report is
     * built on the same instance.
     */
    private final BWidget[] buildReportWidgets(ISpyderLogger logger) {
		nErrors = 0;
    	nWarnings = 0;
 	
        // Section labels and font names are read by fixed index from encodedStrings.
        String alerts =encodedStrings[25];
    	String warningSection =encodedStrings[10];
        String errorSection =encodedStrings[16];
        String fixableSection = encodedStrings[23];

        
        String deviceModelLabel = encodedStrings[6];
        String deviceModel = encodedStrings[13];
        String deviceNameValue = encodedStrings[17];
        String tableHeaderFontLabels = encodedStrings[21];
               	
        String tableHeaderFont = encodedStrings[12];
        String tableRowFont = encodedStrings[8];
        
        // Its text is set only at the end of the try block, so an exception leaves the summary
        // empty.
        BLabel summaryTitle = new BLabel();
        summaryTitle.setFont(BFont.make(tableHeaderFontLabels));
        summaryTitle.setHalign(BHalign.left);
        
        //device section widgets
        BLabel[] deviceDetails = new BLabel[] {
        		new BLabel(deviceNameValue),
        		new BLabel(logger.getDeviceName()),
                new BLabel(deviceModelLabel),
                new BLabel(logger.getDeviceModel()),
                new BLabel(deviceModel),
                new BLabel("" +BAbsTime.now())
        };
        
        BWidget []deviceWidgets = new BWidget[deviceDetails.length];
        
        // Even indexes (0, 2, 4) get the header font and odd ones (1, 3, 5) get the row font, so
        // each label text sits beside its value, such as index 0 with the device name at index 1.
        for(int i = 0; i < deviceDetails.length; i++) {
        	deviceDetails[i].setHalign(BHalign.left);
            deviceWidgets[i] = deviceDetails[i];
        	if(i%2 == 0) {
        		deviceDetails[i].setFont(BFont.make(tableHeaderFont));
        	}        	
        	else {
        		deviceDetails[i].setFont(BFont.make(tableRowFont));
        	}
        }       
        
        // The column count equals the label count, so all six labels sit on one row.
        BGridPane deviceInfoPane = new BGridPane(deviceDetails.length, deviceWidgets);
        Array reportTabsContainer = new Array();
        // The Array holds a single BWidget[], which get(0) returns, so the header shows the device
        // row above the summary label with an 8-pixel row gap.
        reportTabsContainer.add(new BWidget[]{deviceInfoPane, summaryTitle});
        
        BGridPane deviceSectionPanel = new BGridPane(1, (BWidget [])reportTabsContainer.get(0));
        deviceSectionPanel.setHalign(BHalign.left);        
        deviceSectionPanel.setRowGap(8);
        
        // Read through the getters so a subclass can supply its own headers.
        String []errorColumnHeader = this.getErrorColumnHeader();
        String []warningColumnHeader = this.getWarningColumnHeader();
        // All four extra headers share the first column text encodedStrings[22]. The missingIOs
        // and missingHWPoints headers append errorSection and fixableSection text rather than
        // padding.
        String []missingCompsColumnHeader = new String[]{encodedStrings[22], new StringBuffer(encodedStrings[20]).append(space1).toString(), new StringBuffer(encodedStrings[9]).append(space).toString()};        
        String []missingIOsColumnHeader = new String[]{encodedStrings[22], new StringBuffer(encodedStrings[24]).append(errorSection).toString(), new StringBuffer(encodedStrings[15]).append(space).toString()};        
        String []missingHWPointsColumnHeader = new String[]{encodedStrings[22], new StringBuffer(encodedStrings[19]).append(fixableSection).toString(), new StringBuffer(encodedStrings[5]).append(space).toString()};        
        String []missingFunctionsColumnHeader = new String[]{encodedStrings[22], new StringBuffer(encodedStrings[14]).append(space1).toString(), new StringBuffer(encodedStrings[11]).append(space).toString()};        
        
		// The fixableHWPoints table uses the missingIOs header, the ioError table uses the
		// missingHWPoints header, and two tables share the missingComps header.
		BTable compsErrorsTable = new BTable(new DefaultTableModel(errorColumnHeader));
		BTable ioWarningsTable = new BTable(new DefaultTableModel(warningColumnHeader));
		BTable fixableComponentsTable = new BTable(new DefaultTableModel(missingCompsColumnHeader));
		BTable fixableHWPointsTable = new BTable(new DefaultTableModel(missingIOsColumnHeader));
		BTable ioErrorTable = new BTable(new DefaultTableModel(missingHWPointsColumnHeader));
		BTable unusedPayloadComponentsTables = new BTable(new DefaultTableModel(missingCompsColumnHeader));
		BTable unusedBlocksTables = new BTable(new DefaultTableModel(missingFunctionsColumnHeader));

		// fixed slots: header first, then one slot per table; empty sections stay null
		BWidget[] reportWidgets = new BWidget[8];
		// Always set before the try, so buildReportPane can rely on slot 0 being non-null.
		reportWidgets[0] = deviceSectionPanel;

		// shared by the invalid points and invalid hardware points tables
		int unassignedFBlocksErrorCount = 0;
		// These counts number the rows of the links, duplicate-names and unused-blocks tables and
		// feed the summary text.
		int unassignedFBlocksWarningCount = 0;
		int inputOutputErrorTableRows = 0;
		int unusedBlocksErrorCount = 0;
		
		// An exception from the logger or from toString on a null map value stops the filling;
		// slots already filled are still returned.
		try {
        	// Errors go to slot 1, with rows built by createErrorRowContent before nErrors is
        	// incremented.
        	Map int_missingComponentReferencesErrorMap = logger.getErrors();        	
        	//Populate the Components Error Table
        	if (int_missingComponentReferencesErrorMap != null && int_missingComponentReferencesErrorMap.size() > 0){
        		Iterator keys = int_missingComponentReferencesErrorMap.keySet().iterator();        		
        		while (keys.hasNext()){      		
        			String key = keys.next().toString();
            		// The lookup uses the key's string form, so it finds the entry only when that
            		// form equals the stored key; a null result throws inside the try.
            		String value = int_missingComponentReferencesErrorMap.get(key).toString();
            		((DefaultTableModel)compsErrorsTable.getModel()).addRow(
            				this.createErrorRowContent(key, value) );
            		nErrors++;
            	}
            	reportWidgets[1] = compsErrorsTable;
        	}
        	
        	// Invalid points go to slot 2 as rows of number, map value and text taken from the
        	// key.
        	Map invalidPointsMap = logger.getInvalidPoints();  
        	if (invalidPointsMap != null && invalidPointsMap.size() > 0) {
        		Iterator keys = invalidPointsMap.keySet().iterator();        		
        		while (keys.hasNext()){      		
        			String key = keys.next().toString();
            		String value = invalidPointsMap.get(key).toString();
            		((DefaultTableModel)fixableComponentsTable.getModel()).addRow(
            				new Object[] { new Integer(unassignedFBlocksErrorCount + 1), value, key.substring(0, key.lastIndexOf("")) });
            		unassignedFBlocksErrorCount++;
            	}
        		reportWidgets[2] = fixableComponentsTable;
        	}
        	
        	// Invalid links and knobs go to slot 3, numbered by unassignedFBlocksWarningCount.
        	Map invalidLinksMap = logger.getInvalidLinksKnobs();
        	if(invalidLinksMap != null && invalidLinksMap.size() > 0) {
        		Iterator keys = invalidLinksMap.keySet().iterator();        		
        		while (keys.hasNext()){      		
        			String key = keys.next().toString();
            		String value = invalidLinksMap.get(key).toString();
            		((DefaultTableModel)fixableHWPointsTable.getModel()).addRow(
            				new Object[] { new Integer(unassignedFBlocksWarningCount + 1), value, key.substring(0, key.lastIndexOf("")) });
            		unassignedFBlocksWarningCount++;
            	}
        		reportWidgets[3] = fixableHWPointsTable;
        	}
        	
        	// Duplicate object names go to slot 4.
        	Map duplicateObjNamesMap = logger.getDuplicateObjNames();
        	if (duplicateObjNamesMap != null && duplicateObjNamesMap.size() > 0){
            	Iterator keys = duplicateObjNamesMap.keySet().iterator();
            	while (keys.hasNext()){
            		String key = keys.next().toString();
            		String value = duplicateObjNamesMap.get(key).toString();
            		((DefaultTableModel)ioErrorTable.getModel()).addRow(
            				new Object[] { new Integer(inputOutputErrorTableRows + 1), value, key.substring(0, key.lastIndexOf("")) } );
            		inputOutputErrorTableRows++;
            	}
            	reportWidgets[4] = ioErrorTable;
            	
        	}
        	
        	// Warnings go to slot 5, with rows built by createWarningRowContent.
        	Map int_unusedComponentReferencesMap = logger.getWarnings();
        	if (int_unusedComponentReferencesMap != null && int_unusedComponentReferencesMap.size() > 0){
            	Iterator keys = int_unusedComponentReferencesMap.keySet().iterator();
            	while (keys.hasNext()){
            		String key = keys.next().toString();
            		String value = int_unusedComponentReferencesMap.get(key).toString();
            		((DefaultTableModel)ioWarningsTable.getModel()).addRow(
            				this.createWarningRowContent(key,value) );
            		nWarnings++;
            	}
            	reportWidgets[5] = ioWarningsTable;
        	}
        	
        	// Numbering continues from the invalid points table: with two invalid points, the
        	// hardware rows are numbered 3 and 4, and the summary shows 4 for both together.
        	Map invalidHWPointsMap = logger.getInvalidHWPoints();        	
        	if (invalidHWPointsMap != null && invalidHWPointsMap.size() > 0) {
        		Iterator keys = invalidHWPointsMap.keySet().iterator();        		
        		while (keys.hasNext()){      		
        			String key = keys.next().toString();
            		String value = invalidHWPointsMap.get(key).toString();
            		((DefaultTableModel)unusedPayloadComponentsTables.getModel()).addRow(
            				new Object[] { new Integer(unassignedFBlocksErrorCount + 1), value, key.substring(0, key.lastIndexOf("")) });
            		unassignedFBlocksErrorCount++;
            	}
        		reportWidgets[6] = unusedPayloadComponentsTables;
        	}
        	
        	// Unused blocks go to slot 7.
        	Map invalidOrUnusedComponentsMap = logger.getUnusedBlocks();
        	if (invalidOrUnusedComponentsMap != null && invalidOrUnusedComponentsMap.size() > 0) {
        		Iterator keys = invalidOrUnusedComponentsMap.keySet().iterator();        		
        		while (keys.hasNext()){      		
        			String key = keys.next().toString();
            		String value = invalidOrUnusedComponentsMap.get(key).toString();
            		((DefaultTableModel)unusedBlocksTables.getModel()).addRow(
            				new Object[] { new Integer(unusedBlocksErrorCount + 1), value, key.substring(0, key.lastIndexOf("")) });
            		unusedBlocksErrorCount++;
            	}
        		reportWidgets[7] = unusedBlocksTables;
        	}
        	
        	// Counts alternate with label strings in this order: errors, warnings, invalid points
        	// plus hardware points, links, duplicate names, unused blocks.
        	summaryTitle.setText(" "+nErrors+ alerts +nWarnings + warningSection +unassignedFBlocksErrorCount + encodedStrings[7] +unassignedFBlocksWarningCount + encodedStrings[26] +inputOutputErrorTableRows + encodedStrings[18] +unusedBlocksErrorCount + encodedStrings[27] );
        } catch (Exception e) {
            // The failure is only printed; the method still returns the slots.
            e.printStackTrace();
        }
        return reportWidgets;
        
    }
	/**
	 * The row length follows the warning header; the first three cells are the next warning
	 * number, the name, and the first element that decodeActionItem returns for the code.
	 */
	protected Object []createWarningRowContent(String onCuName, String platformId) {
		Object []row = new Object[getWarningColumnHeader().length];
		row[0] = new Integer(nWarnings +1);
		row[1] = onCuName;
		row[2] = ValidationErrorCodes.decodeActionItem(platformId)[0];
		return row;
	}
	/**
	 * Same layout as warning rows, numbered from nErrors.
	 */
	protected Object []createErrorRowContent(String compName, String platformID){
		Object []row = new Object[getErrorColumnHeader().length];
		row[0] = new Integer(nErrors +1);
		row[1] = compName;
		row[2] = ValidationErrorCodes.decodeActionItem(platformID)[0];
		return row;
	}
	
	/**
	 * Overridable by subclasses; these return the field arrays themselves rather than copies.
	 */
	protected String []getWarningColumnHeader(){
		return this.warningColumnHeader;
	}
	protected String []getErrorColumnHeader(){
		return this.errorColumnHeader;
	}

	/**
	 * Shared by all instances and filled lazily on the first buildReportPane call.
	 */
	static Class widgetClass;

	// loads the named class; unless keepArrayType is set, returns its component type
	static Class loadClass( String className, boolean keepArrayType) {
		try {
			Class cls = Class.forName(className);
			if (!keepArrayType)
				cls = cls.getComponentType();
			return cls;
		} catch (ClassNotFoundException e) {
			// The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError
			// that keeps the same message.
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	
	/**
	 * Must run before any report is built, since buildReportWidgets and the row builders read the
	 * padding and header arrays it sets.
	 */
	private final void initColumnHeaders(){
		space = encodedStrings[32]; // padding appended to column headers
		space1 = encodedStrings[30]; // padding appended to column headers
		nErrors = 0;
		nWarnings = 0;
			
		// The error and warning headers share their first and third texts and differ only in the
		// middle one.
		this.errorColumnHeader = new String []{encodedStrings[22], new StringBuffer(encodedStrings[31]).append(space1).toString(), new StringBuffer(encodedStrings[28]).append(space).toString()};
		this.warningColumnHeader = new String []{encodedStrings[22],new StringBuffer(encodedStrings[29]).append(space1).toString(), new StringBuffer(encodedStrings[28]).append(space).toString()};
	}
	
      public ValidationReport(){
    	  // The header setup is the constructor's only step.
    	  initColumnHeaders();
      }

	/**
	 * Built once at class load; code elsewhere reads indexes 0 to 32.
	 */
	private static final String[] encodedStrings = {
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
	        decodeString(decodeChars(""))
	    };
	
	// single-character strings get their one char xor'ed, longer ones pass unchanged
	private static char[] decodeChars(String s) {
        // toCharArray returns a fresh array, so changing it leaves the argument string untouched.
        char chars[] = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x61;
        }
        return chars;
    }
    
    /**
     * Each char is xored in place with a key chosen by its position mod 5, cycling every five
     * chars; for example position 7 gives 7 % 5 = 2 and so uses 119.
     */
    private static String decodeString(char chars[]) {
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0: // '\0'
                    chars[i] ^= 95;
                    break;

                case 1: // '\001'
                    chars[i] ^= 36;
                    break;

                case 2: // '\002'
                    chars[i] ^= 119;
                    break;

                case 3: // '\003'
                    chars[i] ^= 2;
                    break;

                default:
                    chars[i] ^= 97;
                    break;
            }
        }
        // Interning returns one shared instance for equal results.
        return (new String(chars)).intern();
    }
}
