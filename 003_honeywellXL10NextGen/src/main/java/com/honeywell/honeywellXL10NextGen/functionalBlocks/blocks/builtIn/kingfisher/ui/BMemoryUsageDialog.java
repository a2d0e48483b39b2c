/*
 * Builds a modal dialog that shows how much of a wall module's file space and parameter or table
 * capacity a configuration uses. The constructor reads the module configuration and resource
 * counter beans from the current UI session, counts usage with ZioResourceCounter and takes limits
 * from the session counter. It then derives one percentage per resource, which feeds both a bar
 * chart and a table. Rows, labels and percentages are kept in one shared order, with the file-4
 * entry dropped for TR70 and TR70H models. The counter and limits fields must be set before
 * computeUsagePercentages or fillUsageTable runs.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwSession;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.ZioResourceCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.BAbstractResourceLimits;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BBarChart;

import javax.baja.gx.BColor;
import javax.baja.gx.RectGeom;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;

public class BMemoryUsageDialog extends BDialog 
{

	public static final Type TYPE = Sys.loadType(BMemoryUsageDialog.class);
	public Type getType() { return TYPE; }
    
	/**
	 * Usage counts computed from the module configuration in the constructor; every percentage and
	 * table value reads from it.
	 */
	private ZioResourceCounter resourceCounter;
	/**
	 * Limits taken from the session's resource counter; they are the denominators of every
	 * percentage.
	 */
	private BAbstractResourceLimits resourceLimits;
	private BButton confirmButton;
	private BButton cancelButton;
	private BBorderPane tablePane;

	/**
	 * Passes the ordinal of the model selected in the general settings to BUtilityClass, so the
	 * total depends on which wall module model is configured.
	 */
	public int getTotalUsedProxyFileSize(BKFConfig kfConfig, BKFResourceCounter resourceCounter)
	{
		return BUtilityClass.getTotalUsedFileSize(kfConfig.getGeneralSettingsConfig().getModelSelected().getOrdinal(),resourceCounter);
	}

	

	/**
	 * Builds a four-column table with one row per resource. Column 0 holds the label and the other
	 * columns start as empty strings for fillUsageTable to overwrite. Row order is file 1, file 2,
	 * file 4 (not on TR70 models), total file size, then the five count rows, matching
	 * computeUsagePercentages.
	 */
	private final BTable createUsageTable()
	{
		// The fourth header is used as it stands, without going through lx.getText like the
		// others.
		DefaultTableModel usageTableModel =
			new DefaultTableModel(new String[] { BUtilityClass.lx.getText(lookupStrings[19]), BUtilityClass.lx.getText(lookupStrings[20]), BUtilityClass.lx.getText(lookupStrings[18]), lookupStrings[23] });
		
		String s1 = "";
	
		usageTableModel.addRow(new Object[] {BUtilityClass.lx.getText(lookupStrings[12]), s1, s1, s1 });
		usageTableModel.addRow(new Object[] {BUtilityClass.lx.getText(lookupStrings[5]), s1, s1, s1 });
		// Uses the same model test as the other builders; if they disagreed, every later row would
		// pair with the wrong percentage.
		if(!isTr70Model())
			usageTableModel.addRow(new Object[] {BUtilityClass.lx.getText(lookupStrings[4]), s1, s1, s1 });
		usageTableModel.addRow(new Object[] {BUtilityClass.lx.getText(lookupStrings[16]), s1, s1, s1 });
		
		usageTableModel.addRow(new Object[] {BUtilityClass.lx.getText(lookupStrings[24]), s1, s1, s1 });
		usageTableModel.addRow(new Object[] {BUtilityClass.lx.getText(lookupStrings[17]), s1, s1, s1 });

		usageTableModel.addRow(new Object[] {BUtilityClass.lx.getText(lookupStrings[22]), s1, s1, s1 });
		usageTableModel.addRow(new Object[] {BUtilityClass.lx.getText(lookupStrings[25]), s1, s1, s1 });
		usageTableModel.addRow(new Object[] {BUtilityClass.lx.getText(lookupStrings[21]), s1, s1, s1 });
		BTable table = new BTable(usageTableModel);
		return table;
	}

	/**
	 * Returns percentages in the table's row order. The array holds 9 slots, or 8 for TR70 models
	 * unless skipFlag is set. On TR70 only 8 values are written, so with skipFlag the last slot
	 * keeps its default 0.0.
	 */
	private final double[] computeUsagePercentages(BKFConfig kfConfig)
	{
		double[] percentageUsed;
		if (isTr70Model()){						// For TR70, remove the percentages related to the file 4.
			percentageUsed = new double[BKFPaneBase.skipFlag ? 9 : 8];									
		}else{
			percentageUsed = new double[9];	
		}
		// The index advances once per entry, so leaving out file 4 shifts every later entry down
		// by one.
		int index = 0;

		percentageUsed[index++] = percentOf(resourceCounter.getFile1Size(), resourceLimits.getFileSize(1, false, false, false));
		percentageUsed[index++] = percentOf(resourceCounter.getFile2Size(), resourceLimits.getFileSize(2, false, false, false));
		if(!isTr70Model())
			percentageUsed[index++] = percentOf(resourceCounter.getFile4Size(), resourceLimits.getFileSize(4, false, false, false));
		percentageUsed[index++] = percentOf(resourceCounter.getTotalFileSize(), resourceLimits.getTotalFileSize());
		percentageUsed[index++] = percentOf(resourceCounter.getInParamCount(), resourceLimits.getInParamaterLimit());
		percentageUsed[index++] = percentOf(resourceCounter.getInOutParamCount(), resourceLimits.getInOutParameterLimit());
		percentageUsed[index++] = percentOf(resourceCounter.getFailDetectEntryCount(), resourceLimits.getFailDetectLimit());
		percentageUsed[index++] = percentOf(resourceCounter.getSendTableEntryCount(), resourceLimits.getPVIDSendTableGroupIndicesLimit());
		percentageUsed[index++] = percentOf(resourceCounter.getGroupTableEntryCount(), resourceLimits.getPVIDGroupTableEntriesLimit());
	
		return percentageUsed;
	}

	/**
	 * Expresses count as a percentage of limit, in double arithmetic. Over the limit with skipFlag
	 * clear, the value is rounded up: 201 of 200 gives ceil(100.5) = 101. Otherwise it is exact:
	 * 50 of 200 gives 25.0. A limit of 0 yields Infinity for a positive count and NaN for a zero
	 * count.
	 */
	private final double percentOf(int count, int limit)
	{
		double percentage = 0.0D;
		if (count > limit && !BKFPaneBase.skipFlag)
		{
			percentage = Math.ceil((double) count / limit * 100.0D);
		}
		else
		{
			percentage = ((double) count / limit) * 100.0D;
		}
		return percentage;
	}

	/**
	 * Writes the used value, the limit and the percentage into columns 1 to 3 of each row that
	 * createUsageTable added. One index walks both the rows and the percentage array, so both must
	 * follow the same order and model test.
	 */
	private final void fillUsageTable(BKFConfig kfConfig, DefaultTableModel usageTableModel, double[] percentageUsed)
	{
		int index = 0;

		usageTableModel.set(index, 1, Integer.toString(this.resourceCounter.getFile1Size()));
		// The file-1 limit shown is the smaller of the file-1 and total limits, while its
		// percentage uses only the file-1 limit.
		usageTableModel.set(index, 2, Integer.toString(
				Math.min(this.resourceLimits.getFileSize(1, false, false, false), this.resourceLimits.getTotalFileSize())));
		// Arguments are evaluated left to right, so all three cells use the current row before the
		// post-increment moves to the next. The int cast truncates, so 99.9 is shown as 99.
		usageTableModel.set(index, 3, Integer.toString((int)percentageUsed[index++]));

		usageTableModel.set(index, 1, Integer.toString(this.resourceCounter.getFile2Size()));
		usageTableModel.set(index, 2, Integer.toString(this.resourceLimits.getFileSize(2, false, false, false)));
		usageTableModel.set(index, 3, Integer.toString((int)percentageUsed[index++]));
		
		if(!isTr70Model())
		{
		    usageTableModel.set(index, 1, Integer.toString(this.resourceCounter.getFile4Size()));
		    usageTableModel.set(index, 2, Integer.toString(
				Math.min(this.resourceLimits.getFileSize(4, false, false, false), this.resourceLimits.getTotalFileSize())));
		    usageTableModel.set(index, 3, Integer.toString((int)percentageUsed[index++]));
	
		}
		
		usageTableModel.set(index, 1, Integer.toString(this.resourceCounter.getTotalFileSize()));
		usageTableModel.set(index, 2, Integer.toString(this.resourceLimits.getTotalFileSize()));
		usageTableModel.set(index, 3, Integer.toString((int)percentageUsed[index++]));

		usageTableModel.set(index, 1, Integer.toString(this.resourceCounter.getInParamCount()));
		usageTableModel.set(index, 2, Integer.toString(this.resourceLimits.getInParamaterLimit()));
		usageTableModel.set(index, 3, Integer.toString((int)percentageUsed[index++]));

		usageTableModel.set(index, 1, Integer.toString(this.resourceCounter.getInOutParamCount()));
		usageTableModel.set(index, 2, Integer.toString(this.resourceLimits.getInOutParameterLimit()));
		usageTableModel.set(index, 3, Integer.toString((int)percentageUsed[index++]));

		usageTableModel.set(index, 1, Integer.toString(this.resourceCounter.getFailDetectEntryCount()));
		usageTableModel.set(index, 2, Integer.toString(this.resourceLimits.getFailDetectLimit()));
		usageTableModel.set(index, 3, Integer.toString((int)percentageUsed[index++]));

		usageTableModel.set(index, 1, Integer.toString(this.resourceCounter.getSendTableEntryCount()));
		usageTableModel.set(index, 2, Integer.toString(this.resourceLimits.getPVIDSendTableGroupIndicesLimit()));
		usageTableModel.set(index, 3, Integer.toString((int)percentageUsed[index++]));

		usageTableModel.set(index, 1, Integer.toString(this.resourceCounter.getGroupTableEntryCount()));
		usageTableModel.set(index, 2, Integer.toString(this.resourceLimits.getPVIDGroupTableEntriesLimit()));
		usageTableModel.set(index, 3, Integer.toString((int)percentageUsed[index++]));

		// Tells the table that its model changed after all cells are written.
		usageTableModel.updateTable();
	}

	/**
	 * Fetches the wall module bean from the session on every call and reports whether its selected
	 * model is tr70 or tr70h. The constructor and the builders call it several times, so each
	 * answer reflects the session at that moment.
	 */
	private final boolean isTr70Model()
	{
		boolean isTr70 = false;
		IUIFwSession session = BSBusConfigDialog.uiController.getSession(BSBusConfigDialog.sessionId);
		BSBusWallModule module = (BSBusWallModule)session.getBean(lookupStrings[0]);
		BKFConfig kfConfig = module.getKFConfiguration();
		
		if (kfConfig.getGeneralSettingsConfig().getModelSelected().equals(BEnumWallModuleModel.tr70) || kfConfig.getGeneralSettingsConfig().getModelSelected().equals(BEnumWallModuleModel.tr70h))
			isTr70 = true;
		
		return isTr70;
	}

    /**
     * Reads configuration and counters from the session, computes percentages, and builds the
     * chart, the table and the buttons before setting the content. When error is true, an error
     * icon and message row are placed above the chart.
     */
    public BMemoryUsageDialog(BWidget parent, String[] theFileNames, int[] theProxyFormat, double[] skipThreshold, boolean error)
    {
        super(parent, BUtilityClass.lx.getText(lookupStrings[6]), true);
		final boolean skipFlag = BKFPaneBase.skipFlag; 
		if(error)
		{
			// The same bounds are applied in every branch.
			this.setScreenBounds(10D, 10D, 810D, 645D);
			if(skipFlag)
				this.setScreenBounds(10D, 10D, 810D, 645D);
		}
		else
		{
			this.setScreenBounds(10D, 10D, 810D, 645D);
		}
		
		IUIFwSession session = BSBusConfigDialog.uiController.getSession(BSBusConfigDialog.sessionId);
		// To fetch the config details
		BSBusWallModule module = (BSBusWallModule)session.getBean(lookupStrings[0]);
		BKFConfig kfConfig = module.getKFConfiguration();
		
		// The session counter supplies only the limits; the usage counts come from a fresh count
		// of kfConfig on the next line.
		BKFResourceCounter resCounter = (BKFResourceCounter)session.getBean(lookupStrings[1]);
		this.resourceCounter = ZioResourceCounter.count(kfConfig);
		resourceLimits = resCounter.getResourceLimits();
	
        // Five colours handed to the bar chart.
        BColor colors[] = {BColor.black, BColor.grey, 
    		BColor.green, BColor.orange, BColor.red};
        
        double percentageUsed[] = computeUsagePercentages(kfConfig);
        // Chart labels follow the same length rule and order as the percentage array, so each bar
        // lines up with its value.
        String threshold[];
		if(isTr70Model())
			threshold = new String[skipFlag ? 9 : 8];
		else 
			threshold = new String[9];
        int thresholdIndex = 0;
        
	    threshold[thresholdIndex++] = BUtilityClass.lx.getText(lookupStrings[12]);
		threshold[thresholdIndex++] = BUtilityClass.lx.getText(lookupStrings[5]);
		if(!isTr70Model())
			threshold[thresholdIndex++] = BUtilityClass.lx.getText(lookupStrings[4]);
	    threshold[thresholdIndex++] = BUtilityClass.lx.getText(lookupStrings[16]);
	    threshold[thresholdIndex++] = BUtilityClass.lx.getText(lookupStrings[3]);
	    threshold[thresholdIndex++] = BUtilityClass.lx.getText(lookupStrings[8]);
	    threshold[thresholdIndex++] = BUtilityClass.lx.getText(lookupStrings[11]);
	    threshold[thresholdIndex++] = BUtilityClass.lx.getText(lookupStrings[13]);
	    threshold[thresholdIndex++] = BUtilityClass.lx.getText(lookupStrings[10]);
	    BLabel label[] = new BLabel[threshold.length];
	    boolean added = skipFlag;
	    
	    // Creates one label per threshold entry; added only forces the first pass, which the bound
	    // would allow anyway.
	    for(int i = 0; added || i < threshold.length; added = false)
	        label[i] = new BLabel(threshold[i++]);
	    
	    // The chart is sized, drawn and laid out here, before it is wrapped in the grid and scroll
	    // panes.
	    BBarChart bBarChart = new BBarChart(1D, 21D, 1,5, percentageUsed, colors, null, label, false, true);
	    bBarChart.setSize(780D, 355D);
	    bBarChart.draw();
	    bBarChart.doLayout(bBarChart.getChildWidgets());
	    bBarChart.repaint();
	    BWidget child[] = {
	        bBarChart
	    };
	    BGridPane bGridPane = new BGridPane(1, child);
	    bGridPane.setHalign(BHalign.left);
	    bGridPane.setValign(BValign.top);
	    // Scroll bars appear only when the chart exceeds the visible area.
	    BScrollPane scrollPane = new BScrollPane(bGridPane);
	    scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
	    scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
	    RectGeom scrollArea = new RectGeom(20.0D, 320D , 795D, 367D);
	    scrollPane.scrollToVisible(scrollArea);
	    scrollPane.relayout();
	    scrollPane.repaint();	   
	    BBorderPane scrollCenter = new BBorderPane(scrollPane);
	    scrollCenter.setBounds(10D, 0.0D, 810D, 511D);
	    
	    /*
	     * Creating Buttons
	     */
	    this.confirmButton = new BButton(BUtilityClass.lx.getText(lookupStrings[15]));
	    confirmButton.setPreferredSize(10D, 10D);
	    
	    // Cancel precedes confirm in the two-column grid, so confirm sits at the right.
	    cancelButton = new BButton(BUtilityClass.lx.getText(lookupStrings[14]));
	    (new SecondaryButtonListener(this)).subscribe(cancelButton);
	    BWidget bDialogButtonWidgets[] = {cancelButton, confirmButton};
	    BGridPane bDialogButtonGrid = new BGridPane(2, bDialogButtonWidgets);
	    bDialogButtonGrid.setHalign(BHalign.right);
	    bDialogButtonGrid.setValign(BValign.bottom);
	    BBorderPane buttonCenter = new BBorderPane(bDialogButtonGrid);
		scrollCenter.setBounds(10D, 0.0D, 810D, 100D);
		// Holds the buttons on top and the table in the centre; it is placed at the bottom of
		// mainContent, below the chart.
		BEdgePane mainCenter = new BEdgePane();
		BTable usageTable = createUsageTable();
		// The table is filled right after creation because fillUsageTable overwrites cells in the
		// rows createUsageTable added.
		fillUsageTable(kfConfig, (DefaultTableModel)usageTable.getModel(), percentageUsed);
		tablePane = new BBorderPane(usageTable);
		// Only this last of the three bounds set on scrollCenter, height 300, is in effect when
		// the content is laid out.
		scrollCenter.setBounds(10D, 0.0D, 810D, 300D);
	    mainCenter.setTop(buttonCenter);
		mainCenter.setCenter(tablePane);
		tablePane.setVisible(true);
	    this.setResizable(false);
	    BEdgePane mainContent = new BEdgePane();
	    // The icon and message row is added only for the error case.
	    if(error)
	    {
	        BLabel labelText = new BLabel();
	        BGridPane iconText = new BGridPane(2);
	        labelText.setText(BUtilityClass.lx.getText(lookupStrings[7]));
	        labelText.setHalign(BHalign.left);
	        BLabel iconLabel = new BLabel(BDialog.ERROR_ICON);
	        iconLabel.setHalign(BHalign.center);
	        iconText.add(lookupStrings[9], iconLabel);
	        iconText.add(lookupStrings[2], labelText);
	        mainContent.setTop(iconText);
	    }
	    mainContent.setCenter(scrollCenter);
	    mainContent.setBottom(mainCenter);
	    (new PrimaryButtonListener(this)).subscribe(confirmButton);


	    // Subscribed to the dialog itself, after both button listeners are attached.
	    DialogEventListener l = new DialogEventListener(this);
	    l.subscribe(this);
	    mainContent.relayout();
	    mainContent.repaint();
	    // Layout and repaint run again after the content is set, so the dialog sizes itself to the
	    // new tree.
	    setContent(mainContent);
	    relayout();
	    repaint();
	}

	
	/**
	 * Converts the string to a char array. A single-character string has its character XORed with
	 * 0x3d before it is passed to decodeString.
	 */
	private static char[] toXorChars(String s)
	{
		char[] chars = s.toCharArray();
		// Single-character strings get an extra XOR step
		if (chars.length < 2)		
		{
			chars[0] = ((char)(chars[0] ^ 0x3d));
	    }
		return chars;
	}

	/**
	 * XORs each char in place with the key char at position i mod 5, so position 7 uses key index
	 * 2. The result is interned, so equal decoded strings share one instance.
	 */
	private static String decodeString(char[] xorchars)
	{
		for (int i = 0; i < xorchars.length; ++i)
		{
			xorchars[i] = ((char)(xorchars[i] ^ xorControlByte[i % 5]));
		}
		return new String(xorchars).intern();
	}

	 /**
	  * Five-char key; its length must match the modulus used in decodeString.
	  */
	 private static final char xorControlByte[] =
	 {
		 'U', 
		 'u', 
		 'w', 
		 '>', 
		 '=' 
	 };

	 /**
	  * Entries are decoded once when the class loads. Code refers to them only by index, so
	  * reordering entries changes every label and bean lookup in the dialog.
	  */
	 private static final String lookupStrings[] =
	 {
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
		 decodeString(toXorChars("")),
	 };
	
	 
}
