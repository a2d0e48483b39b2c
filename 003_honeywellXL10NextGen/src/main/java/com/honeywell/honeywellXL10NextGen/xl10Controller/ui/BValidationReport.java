/*
 * Builds the Baja widget trees for three reports (validation results, actions taken and import
 * details) from an ISpyderLogger, and writes each one to a PDF under the Baja home directory.
 * createSummaryWidgets and createActionsWidgets each return an array whose element 0 is a header
 * grid and whose later slots hold a table or null. Each public builder drops or fills those nulls,
 * puts element 0 above a fixed-size scrolling canvas holding the rest, and passes the whole array
 * to exportToPdf. An export failure that arrives as a UiException has its message shown in the
 * report's bottom label. All visible headings, parameters and font names come by position from
 * stringTable.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ISpyderLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BSize;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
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
import javax.baja.util.Lexicon;

/**
 * BValidationReport creates Baja widgets that show the validation, actions
 * and import details reports. The report may be scrolled and read
 * online. In addition, the report is exported to a PDF file.<br><br>
 * The validation report created by createErrorsReport() may also carry
 * a fix checkbox.
 */
public class BValidationReport extends BDialog{

	/**
	 * Positional text table built once at class initialization, each entry run through decodeChars
	 * then decodeString. Every use below reads a fixed index (0 to 38), so inserting or removing
	 * an entry shifts the meaning of every later index.
	 */
	private static final String stringTable[] = { 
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
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")) 
	};

	/**
	 * Registers this class with the Baja type system; getType returns this same instance.
	 */
	public static final Type TYPE = Sys.loadType(BValidationReport.class);	
    /** Folder where the report files are placed.
	 */	
	public static String FolderName = decodeString(decodeChars(""));
	/** Filename for the Validation Report.
	*/
	public static String ResultsFileName = decodeString(decodeChars(""));	
	/** Filename for the Actions Report. 
	*/
	public static String ActionsFileName = decodeString(decodeChars(""));	
	/** Filename for the Import Details Report. 
	*/
	public static String ImportFileName = decodeString(decodeChars(""));	
	/** Message suffix that marks a report file which could not be opened for writing.
	*/
	public static String FileException = decodeString(decodeChars(""));	
	/** Specifies the width of the dialogs initial size.
	 */
	public static int WIDTH = 795;
	/** Specifies the height of the dialogs initial size. 
	 */
	public static int HEIGHT = 450;
	/** Header font name.
	 */
	static String headerFontName = stringTable[13];
	/** 
	 * Font used in report body.
	 */
	static String bodyFontName = stringTable[10];		
	/**
	 * Font used for Report body text.
	*/
	static String reportFontName = decodeString(decodeChars(""));
	/**
	 * Font used for the odd items of the summary row.
	*/
	static String boldFontName = stringTable[21];		
	/** Validation only. */
	private static int validateMode = 0;
	/** Validation after a model change. */
	private static int modelChangeMode = 1;
	/** Download only. */
	private static int downloadMode = 2;
	/** Validation after a macro is added. */
	private static int macroAddedMode = 3;
	
	/**
	 * Creates the validation report shown after a model change, with a fix checkbox.
	 * @param logger		the logger holding the report data
	 */
	public static BWidget createErrorsReportForModelChange(ISpyderLogger logger){
		return createErrorsReport(logger, modelChangeMode);
	}

	/**
	 * Creates the validation report shown after a download, without a fix checkbox.
	 * @param logger		the logger holding the report data
	 */
	public static BWidget createErrorsReportForDownload(ISpyderLogger logger){
		return createErrorsReport(logger, downloadMode);
	}

	/**
	 * Creates the validation report, with a fix checkbox.
	 * @param logger		the logger holding the report data
	 */
	public static BWidget createErrorsReportForValidate(ISpyderLogger logger){
		return createErrorsReport(logger, validateMode);
	}
	
	/**
	 * Creates the validation report shown after a macro is added, without a fix checkbox.
	 * @param logger		the logger holding the report data
	 */
	public static BWidget createErrorsReportForMacroAdded(ISpyderLogger logger){
		return createErrorsReport(logger, macroAddedMode);
	}
	
	/**
	 * Creates a dialog that contains the Validation report.
	 * @param logger		the logger holding the report data
	 * @param mode			Indicates whether the report shows a fix that can be
	 * 						applied or not. 
	 */
	private final static BWidget createErrorsReport(ISpyderLogger logger, int mode) {
		// Shared by the four public error-report entry points; mode picks whether a fix checkbox
		// is added and which caption it gets.
		int errorIdx = 0, warningIdx = 0, invalidIdx = 0, unusedIdx = 0;
		BEdgePane errRpt = new BEdgePane();
		// The logger must also be a BComponent, or this cast throws ClassCastException; its
		// lexicon turns stringTable keys into localized label text.
		Lexicon lex = ((BComponent)logger).getLexicon();
		// Now create the report
		String location = lex.getText(stringTable[1]) + " " + Sys.getBajaHome().getAbsolutePath() + "\\" + FolderName + "\\" + ResultsFileName + "\n";
		String numErrorsInfo = location + lex.getText(stringTable[2]);
		BLabel spacer = new BLabel();
		BLabel errCountLabel = new BLabel(numErrorsInfo);
		spacer.setFont(BFont.make(reportFontName));
		errCountLabel.setFont(BFont.make(reportFontName));
		errCountLabel.setHalign(BHalign.left);
		spacer.setHalign(BHalign.left);

		BWidget[] all = createSummaryWidgets(logger);
		// The element class for the widget Array is loaded once through loadClass and cached in
		// the static widgetClass, so later calls reuse it.
		Class c = widgetClass;
		if (c == null)
		{
			c = (widgetClass = loadClass(stringTable[3], false));
		}
		Array widgetArr = new Array(c);
		// Null table slots are skipped rather than kept, so only categories that actually had
		// entries reach the scroll pane and the PDF.
		for(int i = 0; i < all.length; i++) {
			if(all[i] == null) 
				all[i] = new BWidget();
			else 
				widgetArr.add(all[i]);
		}
		// The trimmed array must cast to BWidget[], which holds only when the cached element class
		// is BWidget or a subtype. Example: summary [header, errors, null, warnings, null] becomes
		// [header, errors, warnings].
		all = (BWidget[])widgetArr.trim();
		// Element 0, the header grid, is left out here because it sits above the scroll area. With
		// the 3-element example, widgets holds the errors and warnings tables, one per row.
		BWidget[] widgets = new BWidget[all.length - 1];
		for(int i = 0; i < widgets.length; i++)	widgets[i] = all[i + 1];
		BGridPane scrollGP = new BGridPane(1, widgets);
		scrollGP.setHalign(BHalign.left);
		scrollGP.setValign(BValign.top);		
		BScrollPane scrollPane = new BScrollPane(scrollGP);
		scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);			
		scrollPane.setViewportBackground( BBrush.makeSolid( BColor.lightGrey ) );
		scrollPane.relayout();
		scrollPane.repaint();
		
		BCanvasPane cvp = new BCanvasPane();
		cvp.setViewSize(BSize.make(WIDTH, HEIGHT));
		// The scroll pane is the canvas's only child, so the canvas fixes the visible size at
		// WIDTH by HEIGHT whatever the table count.
		cvp.add(stringTable[0], scrollPane);
		BWidget[] topComponents = {all[0], cvp};		
		BGridPane topGridPane = new BGridPane(1, topComponents);			
		
		try {
			// The whole array, header included, is exported, so the PDF holds the same content as
			// the screen. A UiException replaces the label text with its message, while other
			// exceptions only print a stack trace and leave the label unchanged.
			exportToPdf(all, ResultsFileName); // all
		} catch (UiException ee) {
			String msg = ee.getMessage();
			errCountLabel.setText(msg + '\n' + lex.getText(stringTable[2]));
		} catch(Exception ee) { 
			ee.printStackTrace();
		}			

		BGridPane bottomGridPane = new BGridPane();
		bottomGridPane.setStretchColumn(0);
		bottomGridPane.add(stringTable[5], errCountLabel);
		
		// The checkbox is added only in validate and model-change modes. Download and macro-added
		// reports have no bottom control other than the count label.
		if(validateMode == mode || modelChangeMode == mode) {
			// The fix checkbox is only enabled when there are fixable blocks
			// and at least one error.
			String type = "";
			if(validateMode == mode)
				type += stringTable[6];
			else
				type += stringTable[7];
			BCheckBox fixBox = new BCheckBox(type);			
			fixBox.setEnabled((logger.getNumberOfFixableBlocks() > 0) && (logger.getErrors().size() > 0));			
			bottomGridPane.add(stringTable[4], fixBox);
			// The checkbox is handed to a ReportPaneSubscriber bound to errRpt, so toggling it is
			// handled against the report pane that is returned.
			new ReportPaneSubscriber(errRpt).subscribe(fixBox);
		}			
		errRpt.setTop(topGridPane);
		errRpt.setBottom(bottomGridPane);
		
		return errRpt;
	}
	
	
	/**
	 * Creates a dialog that contains the Actions report.
	 * @param logger		the logger holding the report data
	 */
	public static BWidget createActionsReport(ISpyderLogger logger) {
		// The actions report has a single table. Unlike the error report, null slots are kept as
		// empty placeholders, so the layout is always the header plus one scroll row.
		int idx = 0;
		Lexicon lex = ((BComponent)logger).getLexicon();
		// Now create the report
		String location = lex.getText(stringTable[1]) + " " + Sys.getBajaHome().getAbsolutePath() + "\\" + FolderName + "\\" + ActionsFileName + "\n";
		String numActionsInfo = location + lex.getText(stringTable[19]);
		BLabel actionsCountLabel = new BLabel(numActionsInfo);
		actionsCountLabel.setFont(BFont.make(reportFontName));
		actionsCountLabel.setHalign(BHalign.left);
		BLabel spacer = new BLabel();
		spacer.setFont(BFont.make(reportFontName));
		spacer.setHalign(BHalign.left);
		BWidget[] all = createActionsWidgets(logger);
		for(int i = 0; i < all.length; i++) {
			if(all[i] == null)
				all[i] = new BWidget();
		}
		
		// createActionsWidgets always returns two slots, so widgets has length 1. If the logger
		// had no actions map, that slot is an empty BWidget.
		BWidget[] widgets = new BWidget[all.length - 1];
		for(int i = 0; i < widgets.length; i++)	widgets[i] = all[i + 1];
		BGridPane scrollGP = new BGridPane(1, widgets);
		scrollGP.setHalign(BHalign.left);
		scrollGP.setValign(BValign.top);				
		BScrollPane scrollPane = new BScrollPane(scrollGP);
		scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);			
		scrollPane.setViewportBackground( BBrush.makeSolid( BColor.lightGrey ) );
		scrollPane.relayout();
		scrollPane.repaint();
		
		BCanvasPane cvp = new BCanvasPane();
		cvp.setViewSize(BSize.make(WIDTH, HEIGHT));
		cvp.add(stringTable[0], scrollPane);
		BWidget[] topComponents = {all[0], cvp};		
		BGridPane topGridPane = new BGridPane(1, topComponents);			
		
		
		try {
			exportToPdf(all, ActionsFileName); // all
		} catch (UiException ee) {
			String msg = ee.getMessage();
			actionsCountLabel.setText(msg + '\n' + lex.getText(stringTable[2]));
		} catch(Exception ee) { 
			ee.printStackTrace();
		}
		// Done with the actions map, clear it
		logger.clearActionsMap();
		
		// Unlike the error report, the bottom is the bare count label, with no checkbox.
		BEdgePane actRpt = new BEdgePane();		
		actRpt.setTop(topGridPane);
		actRpt.setBottom(actionsCountLabel);
		
		return actRpt;
	}
	
	/**
	 * Creates a dialog that contains import result details.
	 * @param logger		the logger holding the report data
	 */
	public static BWidget createImportDetailsReport(ISpyderLogger logger) {
		// The import report combines the validation summary and the actions table into one view
		// and one PDF.
		int errorIdx = 0, warningIdx = 0, invalidIdx = 0, unusedIdx = 0, idx = 0;
		Lexicon lex = ((BComponent)logger).getLexicon();
		// Now create the report
		String location = lex.getText(stringTable[1]) + " " + Sys.getBajaHome().getAbsolutePath() + "\\" + FolderName + "\\" + ImportFileName + "\n";
		String numErrorsInfo = location + lex.getText(stringTable[2]);
		BLabel spacer = new BLabel();
		BLabel errCountLabel = new BLabel(numErrorsInfo);
		spacer.setFont(BFont.make(reportFontName));
		errCountLabel.setFont(BFont.make(reportFontName));
		errCountLabel.setHalign(BHalign.left);
		spacer.setHalign(BHalign.left);

		BWidget[] allSummaryWidgets = createSummaryWidgets(logger);
		BWidget[] allActionsWidgets = createActionsWidgets(logger);
		// Six slots fit the worst case exactly: the summary gives at most five (header plus four
		// tables), and one more comes from the actions table.
		BWidget[] all = new BWidget[6];

		int indx = 0;
		// Non-null summary widgets are packed to the front, keeping the summary header at index 0.
		for(int i = 0; i < allSummaryWidgets.length; i++) {
			if(allSummaryWidgets[i] != null)
				all[indx++] = allSummaryWidgets[i];
		}
		// Index 0 of the actions array is its own header grid, so it is skipped to leave a single
		// header. Only the actions table is appended.
		for(int i = 0; i < allActionsWidgets.length; i++) {
			if(i == 0)
				continue;
			if(allActionsWidgets[i] != null)
				all[indx++] = allActionsWidgets[i];
		}

		// Unfilled trailing slots become empty widgets. Example: errors, unused blocks and actions
		// present gives [header, errors, unused, actions, empty, empty].
		for(int i = 0; i < all.length; i++) {
			if(all[i] == null) 
				all[i] = new BWidget();
		}
		BWidget[] widgets = new BWidget[all.length - 1];
		for(int i = 0; i < widgets.length; i++)	widgets[i] = all[i + 1];
		BGridPane scrollGP = new BGridPane(1, widgets);
		scrollGP.setHalign(BHalign.left);
		scrollGP.setValign(BValign.top);		
		BScrollPane scrollPane = new BScrollPane(scrollGP);
		scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);			
		scrollPane.setViewportBackground( BBrush.makeSolid( BColor.lightGrey ) );
		scrollPane.relayout();
		scrollPane.repaint();
		
		BCanvasPane cvp = new BCanvasPane();
		cvp.setViewSize(BSize.make(WIDTH, HEIGHT));
		cvp.add(stringTable[0], scrollPane);
		BWidget[] topComponents = {all[0], cvp};		
		BGridPane topGridPane = new BGridPane(1, topComponents);			
		
		try {
			// The empty placeholders are part of the exported array too. As in the other builders,
			// only a UiException changes the bottom label.
			exportToPdf(all, ImportFileName);
		} catch (UiException ee) {
			String msg = ee.getMessage();
			errCountLabel.setText(msg + '\n' + lex.getText(stringTable[2]));
		} catch(Exception ee) { 
			ee.printStackTrace();
		}			
		BEdgePane impRpt = new BEdgePane();		
		impRpt.setTop(topGridPane);
		impRpt.setBottom(errCountLabel);
		
		return impRpt;
	}
	
	/**
	 * Returns five slots: 0 is the header grid with the device/time row and the count label, and 1
	 * to 4 hold the errors, invalid points, warnings and unused blocks tables. A table's slot
	 * stays null when its map is null or empty.
	 */
	private final static BWidget[] createSummaryWidgets(ISpyderLogger logger) {
		int errorIdx = 0, warningIdx = 0, invalidIdx = 0, unusedIdx = 0;
		Lexicon lex = ((BComponent)logger).getLexicon();
		String errString = "", lineSeparator = '\n' + "";
		String titleParam = stringTable[25];
		String headingParam = stringTable[12];
		String location = lex.getText(stringTable[1]) + " " + Sys.getBajaHome().getAbsolutePath() + "\\" + FolderName + "\\" + ResultsFileName + "\n";
		String numErrorsInfo = location + lex.getText(stringTable[2]);
		
		String msgNumberHeading = stringTable[8];
		String devNameHeading = stringTable[9];
		String dateTimeHeading = stringTable[16];
		String headerFont = stringTable[13];
		/**
		 * This font is not currently used.
		 */
		String bodyFont = stringTable[10];
		String evenRowFont = stringTable[15];
		String oddRowFont = stringTable[21];
		// Now create the report
		BLabel header = new BLabel();
		header.setFont(BFont.make(headerFont));
		header.setHalign(BHalign.left);				
		
		// Six labels alternate heading and value (even indices headings, odd indices logger data
		// or the current time) and are laid out as a single six-column row.
		BLabel[] fixedColumnItems = new BLabel[6];
		fixedColumnItems[0] = new BLabel(msgNumberHeading);
		fixedColumnItems[1] = new BLabel(logger.getDeviceName());
		fixedColumnItems[2] = new BLabel(devNameHeading);
		fixedColumnItems[3] = new BLabel(logger.getDeviceModel());
		fixedColumnItems[4] = new BLabel(dateTimeHeading); 
		BAbsTime abst = BAbsTime.now();
		fixedColumnItems[5] = new BLabel(abst + "");
		BWidget[] Columns = new BWidget[fixedColumnItems.length];
		for(int i = 0; i < fixedColumnItems.length; i++){
			fixedColumnItems[i].setHalign(BHalign.left);
			Columns[i] = fixedColumnItems[i];
			// Even-index labels get evenRowFont and odd-index labels get oddRowFont, so each
			// heading is styled apart from the value beside it.
			if(i % 2 == 0) {
				fixedColumnItems[i].setFont(BFont.make(evenRowFont));
			}
			else {
				fixedColumnItems[i].setFont(BFont.make(oddRowFont));
			}
		}	
		BGridPane sumPane = new BGridPane(Columns.length, Columns);		
		// The device row sits above the header label, whose counts text is filled in only after
		// all four maps are processed.
		BWidget[] components = {sumPane, header};			
		BGridPane topGridPane = new BGridPane(1, components);	
		topGridPane.setHalign(BHalign.left);
		topGridPane.setRowGap(8.0);
		// Each table has three columns: a running number, then two texts built by appending
		// headingParam or titleParam to a per-category string from the table.
		String[] variableColumnItems1 = {stringTable[20], new String(stringTable[23] + headingParam), new String(stringTable[30] + titleParam)};
		String[] variableColumnItems2 = {stringTable[20], new String(stringTable[27] + headingParam), new String(stringTable[30] + titleParam)};
		String[] variableColumnItems3 = {stringTable[20], new String(stringTable[28] + headingParam), new String(stringTable[29] + titleParam)};
		String[] variableColumnItems4 = {stringTable[20], new String(stringTable[26] + headingParam), new String(stringTable[22] + titleParam)};
		
		DefaultTableModel variableColumnItems1Model = new DefaultTableModel(variableColumnItems1);
		DefaultTableModel variableColumnItems2Model = new DefaultTableModel(variableColumnItems2);
		DefaultTableModel variableColumnItems3Model = new DefaultTableModel(variableColumnItems3);
		DefaultTableModel variableColumnItems4Model = new DefaultTableModel(variableColumnItems4);
		BTable validationErrors = new BTable(variableColumnItems1Model);
		BTable warnings = new BTable(variableColumnItems2Model);
		BTable invalidPoints = new BTable(variableColumnItems3Model);
		BTable unusedBlocks = new BTable(variableColumnItems4Model);
			
		// The slot order is errors, invalid points, warnings, unused. This differs from the
		// processing order below, so slot positions, not loop order, decide display order.
		BWidget[] allTables = new BWidget[5];
		allTables[0] = topGridPane;
		
		try {
			// All four loops share one try block. An exception in any of them stops the later
			// categories and skips the header text, and the partly filled array is still returned.
			Map errors = logger.getErrors();
			if(errors!= null && errors.size() > 0) {
				// Process Validation Errors
				Iterator it = errors.keySet().iterator();
				while (it.hasNext()) {
					Object[] row = new Object[variableColumnItems1.length];
				    String key = it.next().toString();					    
				    // Row numbers start at 1 and count separately in each table.
				    row[0] = new Integer(errorIdx + 1);
					row[1] = key;
					row[2] = new String(errors.get(key).toString());
					variableColumnItems1Model.addRow(row);
					errorIdx++;
				}
				allTables[1] = validationErrors;
			}
			
			Map invalid = logger.getInvalidPoints();
			if(invalid != null && invalid.size() > 0) {
				// Process Invalid points						
				Iterator it = invalid.keySet().iterator();
				while (it.hasNext()) {
					Object[] row = new Object[variableColumnItems3.length];
				    String key = it.next().toString();					    
				    row[0] = new Integer(invalidIdx + 1);
					// In the invalid-points and unused-blocks tables, the map value fills column 1
					// and a prefix of the key fills column 2, the reverse of the errors and
					// warnings tables.
					row[1] = (String) invalid.get(key).toString();
					row[2] = (String) key.substring(0, key.lastIndexOf(""));
					variableColumnItems3Model.addRow(row);
					invalidIdx++;
				}
				allTables[2] = invalidPoints;
			}			
			// Process Warnings
			Map warningsMap = logger.getWarnings();
			if(warningsMap != null && warningsMap.size() > 0) {
				Iterator it = warningsMap.keySet().iterator();
				while (it.hasNext()) {
					Object[] row = new Object[variableColumnItems2.length];
				    String key = it.next().toString();					    
				    row[0] = new Integer(warningIdx + 1);
					row[1] = key;
					row[2] = new String(warningsMap.get(key).toString());
					variableColumnItems2Model.addRow(row);
					warningIdx++;
				}
				allTables[3] = warnings;
			}
			Map unused = logger.getUnusedBlocks();
			if(unused != null && unused.size() > 0) {
				// Process Unused Blocks						
				Iterator it = unused.keySet().iterator();
				while (it.hasNext()) {
					Object[] row = new Object[variableColumnItems4.length];
				    String key = it.next().toString();					    
				    row[0] = new Integer(unusedIdx + 1);
					row[1] = (String) unused.get(key).toString();
					row[2] = (String) key.substring(0, key.lastIndexOf(""));
					variableColumnItems4Model.addRow(row);
					unusedIdx++;
				}
				allTables[4] = unusedBlocks;
			}
			// The four running counters give one line of totals, e.g. 2 errors, 1 warning, 0
			// invalid, 3 unused, each number followed by its stringTable separator.
			String numErrors = new String(" " + errorIdx + 
					stringTable[31] + warningIdx + 
					stringTable[33]  + invalidIdx + 
					stringTable[32] + unusedIdx + stringTable[24]);
			header.setText(numErrors);
		} catch(Exception ee) { 
			ee.printStackTrace();
		}
		return allTables;
	}		
	
	
	/**
	 * Builds the two-slot array used by the actions and import reports: slot 0 is a header grid
	 * laid out like the summary's, and slot 1 is the actions table.
	 */
	private final static BWidget[] createActionsWidgets(ISpyderLogger logger) {
		int actionCount = 0;
		Lexicon lex = ((BComponent)logger).getLexicon();
		String actionParam = stringTable[17];
		String resultParam = stringTable[12];
		String location = lex.getText(stringTable[1]) + " " + Sys.getBajaHome().getAbsolutePath() + "\\" + FolderName + "\\" + ActionsFileName + "\n";
		String numActionsInfo = location + lex.getText(stringTable[19]);
		
		String msgNumberHeading = stringTable[8];
		String devNameHeading = stringTable[9];
		String dateTimeHeading = stringTable[16];
		String headerFont = stringTable[13];
		/**
		 * Not used
		 */
		String bodyFont = stringTable[10];
		String evenRowFont = stringTable[15];
		String oddRowFont = stringTable[21];
		// Now create the report
		BLabel header = new BLabel();
		header.setFont(BFont.make(headerFont));
		header.setHalign(BHalign.left);				
		BLabel[] fixedColumnItems = new BLabel[6];
		BLabel actionsCountLabel = new BLabel(numActionsInfo);
		fixedColumnItems[0] = new BLabel(msgNumberHeading);
		fixedColumnItems[1] = new BLabel(logger.getDeviceName());
		fixedColumnItems[2] = new BLabel(devNameHeading);
		fixedColumnItems[3] = new BLabel(logger.getDeviceModel());
		fixedColumnItems[4] = new BLabel(dateTimeHeading);
		BAbsTime abst = BAbsTime.now();
		fixedColumnItems[5] = new BLabel(abst + "");
		BWidget[] Columns = new BWidget[fixedColumnItems.length];
		for(int i = 0; i < fixedColumnItems.length; i++){
			fixedColumnItems[i].setHalign(BHalign.left);
			Columns[i] = fixedColumnItems[i];
			if(i % 2 == 0) {
				fixedColumnItems[i].setFont(BFont.make(evenRowFont));
			}
			else {
				fixedColumnItems[i].setFont(BFont.make(oddRowFont));
			}
		}	
		BGridPane sumPane = new BGridPane(Columns.length, Columns);		
		BWidget[] components = {sumPane, header};			
		BGridPane topGridPane = new BGridPane(1, components);	
		topGridPane.setHalign(BHalign.left);
		topGridPane.setRowGap(8.0);
		String[] variableColumnItems1 = {stringTable[20], new String(stringTable[11] + actionParam), new String(stringTable[14] + resultParam)};
		DefaultTableModel variableColumnItems1Model = new DefaultTableModel(variableColumnItems1);
		BTable actionsResults = new BTable(variableColumnItems1Model);
		// The slot order matters to callers: both reports treat slot 0 as the header and slot 1 as
		// the only table.
		BWidget[] allTables = new BWidget[2];
		allTables[0] = topGridPane;
		try {
				// Process Actions								
				Map actionsMap = logger.getActionsTaken();
				// Only a null map leaves slot 1 null. An empty but non-null map still places a
				// table with no rows and a count of 0, unlike the summary's size check.
				if(actionsMap != null ) {
					Iterator it = actionsMap.keySet().iterator();
					while (it.hasNext()) {
						Object[] row = new Object[variableColumnItems1.length];
					    String key = it.next().toString();					    
					    row[0] = new Integer(actionCount + 1);
						row[1] = key;
						row[2] = new String(actionsMap.get(key).toString());
						variableColumnItems1Model.addRow(row);
						actionCount++;
					}
					allTables[1] = actionsResults;
				}
			// Written after the loop, so an exception inside it leaves the header without a count.
			String numActions = new String(" " + actionCount + 
					stringTable[18]);
			header.setText(numActions);
		} catch(Exception ee) { 
			ee.printStackTrace();
		}
		return allTables;
	}	
		
	/**
	 * Exports the report widgets to a PDF file. 
	 *
	 * @param content		The widgets to export.
	 * @param fileName		The name of the PDF document.
	 * @throws Exception 	Thrown when the PDF file cannot be opened or written.
	 */	
	private final static void exportToPdf(BWidget[] content, String fileName) throws Exception 
	{
		
		// The output directory is the Baja home plus a fixed table suffix. mkdir creates only the
		// last level, so its parent must already exist.
		String devicePath = Sys.getBajaHome().getAbsolutePath().concat(stringTable[34]);
		File directory = new File(devicePath);		
		if(!directory.isDirectory()) directory.mkdir();
		File output = new File(directory, fileName);	

		try 
		{
			// Any earlier report of the same name is removed and a new empty file created. An
			// IOException here is only printed, and the write below is still attempted.
			if(output.isFile()) output.delete();
			FunctionalBlockUIUtil.LOG.trace(stringTable[36] + output.exists());
			output.createNewFile();
		}
		catch(IOException e) 
		{
			e.printStackTrace();
		}
		
		try
		{	
			// The stream is closed in the finally block whether the exporter returns or throws.
			FileOutputStream stream = new FileOutputStream(output);			
			try
			{
				BHoneywellPdfExporter.export(stream, content);
			}
			finally
			{
				stream.close();
			}
		}
		catch(FileNotFoundException e)
		{
			// A FileNotFoundException becomes a UiException only when its message equals, ignoring
			// case, the built path plus fileName plus FileException. Any other
			// FileNotFoundException is logged, and the method then returns normally.
			e.printStackTrace();
			FunctionalBlockUIUtil.LOG.trace(e.getMessage());
			String alreadyExists = devicePath + '\\' + fileName + FileException;
			FunctionalBlockUIUtil.LOG.trace(alreadyExists);
			if(e.getMessage().compareToIgnoreCase(devicePath + '\\' + fileName + FileException) == 0)
			{
				FunctionalBlockUIUtil.LOG.trace(stringTable[38]);
				throw new UiException(stringTable[37] + fileName + stringTable[35]);
			}		   
		}
		catch(IOException e)
		{
			e.printStackTrace();
			throw new UiException(stringTable[37] + fileName + stringTable[35]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new UiException(stringTable[37] + fileName + stringTable[35]);
		}
	}
	
	/**
	 * Loads a class by name. With flag false it returns the element type of the loaded class, so
	 * the name must denote an array class. A missing class is rethrown as NoClassDefFoundError
	 * carrying the original message.
	 */
	static Class loadClass(String s, boolean flag)
	{
	    try
	    {
	        Class class1 = Class.forName(s);
	        if(!flag)
	            class1 = class1.getComponentType();
	        return class1;
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
	        s = classnotfoundexception.getMessage();
	    }
	    throw new NoClassDefFoundError(s);
	}
	
    public Type getType()
    {
        return TYPE;
    }
    
	// First step of decoding a string table entry.
	private static char[] decodeChars(String s)
	{
	    // A string of exactly one character has that character XORed with 0x60. Empty and longer
	    // strings pass through unchanged to decodeString.
	    char ac[] = s.toCharArray();
	    if(ac.length < 2 && ac.length > 0)
	        ac[0] = (char)(ac[0] ^ 0x60);
	    return ac;
	}

	// Second step of decoding a string table entry.
	private static String decodeString(char ac[])
	{
	    for(int i = 0; i < ac.length; i++)
	    {
	        int key;
	        // Each character is XORed with a key picked by its position modulo 5, in the repeating
	        // order 68, 11, 89, 89, 96. For example, position 7 gives 7 % 5 = 2, so key 89.
	        switch(i % 5)
	        {
	        case 0:
	            key = 68;
	            break;

	        case 1:
	            key = 11;
	            break;

	        case 2:
	            key = 89;
	            break;

	        case 3:
	            key = 89;
	            break;

	        default:
	            key = 96;
	            break;
	        }
	        ac[i] = (char)(ac[i] ^ key);
	    }

	    // Interning makes equal table entries share one String instance.
	    return new String(ac).intern();
	}	

	static Class bValidationReportClass;
	/**
	 * Lazily set by createErrorsReport the first time it runs and reused afterwards. The static
	 * field is unsynchronized, so concurrent first calls may each load the class.
	 */
	static Class widgetClass; 

}
