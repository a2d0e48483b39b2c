/*
 * Computes the memory usage of a macro's logic and builds a two-tab view of it, running as the
 * worker of a progress dialog. doRun calls createDialog, which asks the macro's validator for a
 * usage map and reports progress from 20 to 100. createMemoryTable turns the three per-block
 * categories of that map into one table, and createChartPane turns the totals entry into a bar
 * chart, a collapsible table and a legend. The finished tabs go into the centre of the edge pane
 * given to the constructor. processCompleted becomes true only when createDialog returns, so
 * callers read isProcessCompleted to decide whether to show that pane.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BMemoryDetails;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BResourceCounters;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BBarChart;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BSpyderValidator;

import java.util.Iterator;
import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BSize;
import javax.baja.gx.RectGeom;
import javax.baja.sys.BComponent;
import javax.baja.ui.BLabel;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BAlign;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;

public class DetailedMemoryUsage extends BProgressDialog.Worker {
  /**
   * Six text constants set in the static block: 0 and 5 are child names for canvas panes, 1 is
   * matched against a group suffix, 2 is the no-data label, 3 is the expandable pane title and 4
   * is the value column heading.
   */
  private static final String[] strings;
  /**
   * Sizes that fix the border pane bounds and the canvas view size; the legend pane is viewWidth -
   * 40 wide, so 770 at the default width.
   */
  private static int viewWidth = 810;
  private static int viewHeight = 511;
  /**
   * CONTROL_LOOPS, SWPOINTS and HWPOINTS are keys for Maps of BMemoryDetails in the usage map, and
   * TOTAL_MEMORY is the key for its BResourceCounters; MEM_DETAILS and RAM_POOL_DETAILS are the
   * tab titles.
   */
  public static String CONTROL_LOOPS;
  public static String SWPOINTS;
  public static String HWPOINTS;
  public static String TOTAL_MEMORY;
  public static String MEM_DETAILS;
  public static String RAM_POOL_DETAILS;
  private BIMacro macro;
  private BEdgePane edgePane;
  /**
   * Set to true only after createDialog returns without throwing.
   */
  private boolean processCompleted;
  
  /**
   * The column names come from the first entry of the first non-empty category, checked in the
   * order control loops, software points, then hardware points, and are reused for all rows. Each
   * row holds the block name, then the values, then the group, so there must be at least
   * values.length + 2 columns: three values need five columns, or the row write throws. A missing
   * category makes this method throw on the size() call.
   */
  private final BWidget createMemoryTable(Map memoryDetails) {
    String[] columnNames = null;
    
    Map controlLoopsDetails = (Map)memoryDetails.get(CONTROL_LOOPS);
    

    Map sourceDetails = (Map)memoryDetails.get(SWPOINTS);
    

    Map destinationDetails = (Map)memoryDetails.get(HWPOINTS);
    if (controlLoopsDetails.size() > 0) {
      columnNames = ((BMemoryDetails)controlLoopsDetails.get(controlLoopsDetails.keySet().iterator().next().toString())).getDisplayNames();

    }
    else if (sourceDetails.size() > 0) {
      columnNames = ((BMemoryDetails)sourceDetails.get(sourceDetails.keySet().iterator().next().toString())).getDisplayNames();

    }
    else if (destinationDetails.size() > 0) {
      columnNames = ((BMemoryDetails)destinationDetails.get(destinationDetails.keySet().iterator().next().toString())).getDisplayNames();

    }
    

    BWidget contentComponent;
    

    // When all three categories are empty, a label (strings[2]) takes the place of the table.
    if ((controlLoopsDetails.size() > 0) || (destinationDetails.size() > 0) || (sourceDetails.size() > 0)) {
      

      DefaultTableModel defaultTableModel = new DefaultTableModel(columnNames);
      

      BTable resourcesTable = new BTable(defaultTableModel);
      

      Object[] rowData = new Object[columnNames.length];
      

      Iterator it1 = controlLoopsDetails.keySet().iterator();
      while (it1.hasNext())
      {
        Object[] rowData2 = new Object[columnNames.length];
        String schedule = it1.next().toString();
        // The key is split at the last occurrence of the separator: the tail goes in the first
        // column and the head goes in the last column.
        String blockName = schedule.substring(schedule.lastIndexOf("") + 1);
        BMemoryDetails bmd = (BMemoryDetails)controlLoopsDetails.get(schedule);
        

        rowData2[0] = blockName;
        String[] s = bmd.getValues();
        int j = 0;
        for (; j < s.length; j++) {
          rowData2[(j + 1)] = s[j];
        }
        // The column after the values holds the part of the key before the block name
        rowData2[(j + 1)] = schedule.substring(0, schedule.lastIndexOf(""));
        defaultTableModel.addRow(rowData2);
      }
      
      Iterator it2 = sourceDetails.keySet().iterator();
      while (it2.hasNext())
      {
        Object[] rowData3 = new Object[columnNames.length];
        String str = it2.next().toString();
        String blockName = str.substring(str.lastIndexOf("") + 1);
        BMemoryDetails bmd = (BMemoryDetails)sourceDetails.get(str);
        

        rowData3[0] = blockName;
        String[] s = bmd.getValues();
        int j = 0;
        for (; j < s.length; j++) {
          rowData3[(j + 1)] = s[j];
        }
        // For software points, the group column is first set from the key the same way as for
        // control loops.
        rowData3[(j + 1)] = str.substring(0, str.lastIndexOf(""));
        String group = (String)rowData3[(j + 1)];
        String blockNameContruct = null;
        try {
          // If the group's own trailing segment equals strings[1], ignoring case, that segment is
          // cut off. Any exception thrown during this check restores the group taken from the key.
          blockNameContruct = group.substring(group.lastIndexOf(""), group.length());
          if (blockNameContruct.equalsIgnoreCase(strings[1]))
          {
            rowData3[(j + 1)] = group.substring(0, group.lastIndexOf(""));
          }
        }
        catch (Exception ex)
        {
          rowData3[(j + 1)] = str.substring(0, str.lastIndexOf(""));
        }
        defaultTableModel.addRow(rowData3);
      }
      
      // Hardware points use the same row layout as control loops, with no extra trimming of the
      // group.
      Iterator it3 = destinationDetails.keySet().iterator();
      while (it3.hasNext())
      {
        Object[] rowData4 = new Object[columnNames.length];
        

        String group = it3.next().toString();
        String blockName = group.substring(group.lastIndexOf("") + 1);
        BMemoryDetails bmd = (BMemoryDetails)destinationDetails.get(group);
        

        rowData4[0] = blockName;
        String[] s = bmd.getValues();
        int k = 0;
        for (; k < s.length; k++) {
          rowData4[(k + 1)] = s[k];
        }
        rowData4[(k + 1)] = group.substring(0, group.lastIndexOf(""));
        defaultTableModel.addRow(rowData4);
      }

      contentComponent = resourcesTable;
    }
    else {
      contentComponent = new BLabel(strings[2]);
    }
    
    // The content is wrapped in a top-left grid, then a scroll pane with a light-grey viewport,
    // then a border pane with fixed bounds.
    BGridPane resourcesPane = new BGridPane(1, new BWidget[] { contentComponent });
    resourcesPane.setHalign(BHalign.left);
    resourcesPane.setValign(BValign.top);
    

    BScrollPane tableScrollPane = new BScrollPane(resourcesPane);
    tableScrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
    tableScrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
    tableScrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
    tableScrollPane.relayout();
    tableScrollPane.repaint();
    

    BBorderPane resourcePane = new BBorderPane(tableScrollPane);
    resourcePane.setBounds(10.0D, 0.0D, viewWidth, viewHeight);
    
    return resourcePane;
  }
  



  /**
   * Shows the totals as a five-colour bar chart with one label per graph name. A collapsed table
   * pairs each tabular name with the quantity at the same index, so getValues must have at least
   * as many entries as getDisplayNamesForTabularView. A legend label sits in a canvas below the
   * table.
   */
  private final BWidget createChartPane(Map memoryDetails)
  {
    BColor[] colors = { BColor.black, BColor.grey, BColor.green, BColor.orange, BColor.red };
    

    BLabel[] labels = null;
    

    BResourceCounters rc = (BResourceCounters)memoryDetails.get(TOTAL_MEMORY);
    String[] labelDetails = rc.getDisplayNamesForGraph();
    labels = new BLabel[labelDetails.length];
    for (int i = 0; i < labelDetails.length; i++)
      labels[i] = new BLabel(labelDetails[i]);
    double[] quantities = rc.getValues();
    BBarChart chart = new BBarChart(1.0D, 24.0D, 1, 180.0D, quantities, colors, null, labels, false);
    

    // The chart is drawn, laid out and repainted before it is placed into its grid.
    chart.draw();
    chart.doLayout(chart.getChildWidgets());
    chart.repaint();
    
    BGridPane resourcesPane = new BGridPane(1, new BWidget[] { chart });
    resourcesPane.setHalign(BHalign.left);
    resourcesPane.setValign(BValign.top);
    
    String[] columnNames = { "", strings[4] };
    




    String[] rowNames = rc.getDisplayNamesForTabularView();
    DefaultTableModel defaultTableModel = new DefaultTableModel(columnNames);
    

    BTable resourcesTable = new BTable();
    resourcesTable.setModel(defaultTableModel);
    
    Object[] rowData = new Object[columnNames.length];
    for (int i = 0; i < rowNames.length; i++)
    {


      rowData = new Object[columnNames.length];
      rowData[0] = rowNames[i];
      // Each quantity is boxed as a Double so that it fits the Object row.
      rowData[1] = new Double(quantities[i]);
      defaultTableModel.addRow(rowData);
    }
    


    BExpandablePane tabularData = new BExpandablePane(new BLabel(strings[3]), resourcesTable);
    tabularData.setExpanded(false);
    tabularData.setSummaryBackground(BBrush.makeSolid(BColor.lightGray));
    

    String chartLegend = rc.getStringLegend();
    BLabel lb = new BLabel(chartLegend);
    lb.setHalign(BHalign.left);
    

    BCanvasPane chartLegendPane = new BCanvasPane();
    chartLegendPane.setViewSize(BSize.make(viewWidth - 40, 141.0D));
    chartLegendPane.setBackground(BBrush.makeSolid(BColor.lightGray));
    chartLegendPane.add(strings[5], lb);
    


    BGridPane contentPane = new BGridPane(1, new BWidget[] { resourcesPane, tabularData, chartLegendPane });
    contentPane.setHalign(BHalign.left);
    contentPane.setValign(BValign.top);
    BScrollPane resourceScrollPane = new BScrollPane(contentPane);
    
    resourceScrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
    resourceScrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
    

    resourceScrollPane.scrollToVisible(new RectGeom(20.0D, 320.0D, viewWidth - 15, 367.0D));
    resourceScrollPane.relayout();
    resourceScrollPane.repaint();
    
    BBorderPane resourcePane = new BBorderPane(resourceScrollPane);
    resourcePane.setBounds(10.0D, 0.0D, viewWidth, viewHeight);
    
    // This local edgePane hides the field of the same name, which this method leaves unchanged.
    BEdgePane edgePane = new BEdgePane();
    edgePane.setTop(resourcePane);
    
    return edgePane;
  }
  
  /**
   * Needs the two-argument constructor, because macro and the field edgePane are used without null
   * checks. The order is fixed: the validator is filled from the root device before
   * calculateMemoryUsage and cleaned up after it. If the calculation throws, cleanUp is skipped
   * and the flag stays false.
   */
  public void createDialog(BIMacro macro)
  {
    updateProgress(20);
    
    BSpyderValidator sv = (BSpyderValidator)macro.getResourceManagerObject().getValidator();
    
    // Leases the macro (depth 9) before its blocks are listed.
    BUtilityClass.customLease((BComponent)macro, 9);
    
    ISpyderDevice deviceNetwork = (ISpyderDevice)BUtilityClass.getRootLibItem((BILibItem)macro);
    updateProgress(40);
    
    BComponent[] blocksInLogic = null;
    blocksInLogic = macro.getListOfBlocksInLogic();
    updateProgress(60);
    
    sv.fillSourceSlotList(deviceNetwork);
    
    Map resourceUsage = sv.calculateMemoryUsage(macro, blocksInLogic);
    
    sv.cleanUp();
    

    updateProgress(80);
    

    BTabbedPane testTab = new BTabbedPane(BAlign.top);
    

    BLabel memDetails = new BLabel(MEM_DETAILS);
    BLabel ramPoolDetails = new BLabel(RAM_POOL_DETAILS);
    // Both tabs are built from the same usage map.
    testTab.addPane(memDetails, createMemoryTable(resourceUsage));
    testTab.addPane(ramPoolDetails, createChartPane(resourceUsage));
    updateProgress(90);
    

    BCanvasPane canvasPane = new BCanvasPane();
    canvasPane.setViewSize(BSize.make(viewWidth, viewHeight));
    canvasPane.add(strings[0], testTab);
    BEdgePane resourceSummaryPane = new BEdgePane();
    resourceSummaryPane.setTop(canvasPane);
    
    // The result lands in the caller's edge pane, which the caller shows once the run has
    // completed.
    edgePane.setCenter(resourceSummaryPane);
    updateProgress(100);
  }
  
  /**
   * Clears the flag. If createDialog still returns afterwards, doRun sets it to true again.
   */
  public void doCancel() throws Exception
  {
    processCompleted = false;
  }
  
  public void doRun() throws Exception
  {
    // The flag is cleared first, so an exception from createDialog leaves it false.
    processCompleted = false;
    
    createDialog(macro);
    
    processCompleted = true;
  }
  
  public boolean isProcessCompleted()
  {
    return processCompleted;
  }
  
  private final void reset() {
    processCompleted = false;
  }
  
  /**
   * This constructor leaves macro and edgePane null, so doRun would throw.
   */
  public DetailedMemoryUsage() {
    reset();
  }
  
  public DetailedMemoryUsage(BIMacro macro, BEdgePane edgePane) {
    reset();
    this.macro = macro;
    this.edgePane = edgePane;
  }
  static
  {
    // Decodes the six entries of strings and the six public constants when the class loads.
    String[] arrayOfString = new String[6];String str = decodeString(decodeChars(""));
    

    arrayOfString[0] = str;str = decodeString(decodeChars(""));
    
    arrayOfString[1] = str;str = decodeString(decodeChars(""));
    
    arrayOfString[2] = str;str = decodeString(decodeChars(""));
    
    arrayOfString[3] = str;str = decodeString(decodeChars(""));
    
    arrayOfString[4] = str;str = decodeString(decodeChars(""));
    
    arrayOfString[5] = str;strings = arrayOfString;
    

    CONTROL_LOOPS = decodeString(decodeChars(""));
    SWPOINTS = decodeString(decodeChars(""));
    HWPOINTS = decodeString(decodeChars(""));
    TOTAL_MEMORY = decodeString(decodeChars(""));
    MEM_DETAILS = decodeString(decodeChars(""));
    RAM_POOL_DETAILS = decodeString(decodeChars(""));
  }
  
  // Single-character constants get an extra XOR before the main decoding step
  private static char[] decodeChars(String s) {
    // A one-character input is XORed with 7 here and then XORed with 'D' as index 0 in
    // decodeString.
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 0x7));
    }
    return chars;
  }
  
  private static String decodeString(char[] cs) {
    // Each char is XORed with a key chosen by its index mod 5. For example, index 7 gives 7 % 5 =
    // 2, so that char is XORed with 'K'.
    for (int i = 0; i < cs.length; i++) {
      switch (i % 5) {
      case 0: 
        cs[i] = ((char)(cs[i] ^ 'D'));
        break;
      case 1: 
        cs[i] = ((char)(cs[i] ^ '&'));
        break;
      case 2: 
        cs[i] = ((char)(cs[i] ^ 'K'));
        break;
      case 3: 
        cs[i] = ((char)(cs[i] ^ '('));
        break;
      default: 
        cs[i] = ((char)(cs[i] ^ 0x7));
      }
    }
    // The result is interned before it is returned.
    return new String(cs).intern();
  }
}
