/*
 * Builds a fixed-size canvas that shows a pie chart of percentage shares beside a breakdown table
 * with counts, a total row, and a value label; when not compact it also shows a note label and a
 * summary table of hard-coded counts. The constructor sums the given counts and percents into the
 * shared total fields. If the percents miss 100 it adds one remainder slice, whose count comes
 * from a limit read from a session bean. The pie and the table then get the same arrays. doLayout
 * later places each child with fixed layout values.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.baja.chart.BChartPane;
import javax.baja.chart.BPieChart;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;

public class BPieChartPane extends BCanvasPane {

  public static final Type TYPE;


  /**
   * Created in the constructor; doLayout dereferences these widgets, so it must not run before
   * construction finishes.
   */
  BChartPane chart;
  BPane tablePane;
  /**
   * Stays null in compact mode, because only the non-compact branch of the constructor and
   * doLayout touches it.
   */
  BPane summaryPane;
  BLabel titleLabel;
  BLabel valueLabel;
  BLabel noteLabel;
  String valueText;
  String noteText;
  boolean compact;
  /**
   * Sum of all input counts. The breakdown table's totals row shows it, and the remainder slice's
   * count is taken against it.
   */
  int total;
  /**
   * Sum of all input percents, e.g. 40 + 50 = 90. Compared as a float against 100 to decide
   * whether a remainder slice is needed.
   */
  double totalPercent;

  public Type getType()
  {
    return TYPE;
  }


  public void doLayout(BWidget[] widgets) {
    // Size and view size are set again on each layout pass, so the canvas always stays 620 by 750
    // whatever its parent offers.
    setSize(620, 750);
    setViewSize(BSize.make(620,750));
    titleLabel.setLayout( BLayout.make(0, 1, 0, 1, 100, 1, 5, 1) );
    chart.setLayout( BLayout.make(5, 1, 8, 1, 50, 1, 35, 1) );
    tablePane.setLayout( BLayout.make(56, 1, 10, 1, 40, 1, 30, 1) );

    valueLabel.setLayout( BLayout.make(0, 1, 40, 1, 100, 1, 20, 1) );
    // In compact mode noteLabel is created but never added, and summaryPane is null, so both are
    // skipped here.
    if (!compact) {
      noteLabel.setLayout(BLayout.make(0, 1, 60, 1, 50, 1, 20, 1));
      summaryPane.setLayout(BLayout.make(50, 1, 55, 1, 50, 1, 30, 1));
    }
    // Children get their BLayout values first and are then positioned by the canvas's own layout.
    super.doLayout(widgets);
  }


  /**
   * Builds one row per slice and a final totals row. Percent cells are shown as absolute values,
   * so a negative remainder slice reads as positive.
   */
  private final BPane createBreakdownPane(String[] labels, int[] counts, double[] percents) {
    DefaultTableModel tablemodel = new DefaultTableModel(new String[]{encodedStrings[4], encodedStrings[1], ""});
    int maxlabellength = 0;

    Object rowData;
    for (int i = 0; i < labels.length; i++) {
      rowData = new ArrayList();
      ((List) rowData).add(labels[i]);
      ((List) rowData).add(new Integer(counts[i]));
      // Tracks the longest label so the totals row can be pushed right past it.
      if (labels[i].length() > maxlabellength)
        maxlabellength = labels[i].length();
      ((List) rowData).add(new DecimalFormat(encodedStrings[2]).format(Math.abs(percents[i])));
      tablemodel.addRow((List) rowData);
    }
    // indent the totals row past the longest label
    String padding = " ";
    // The padding starts with one space and gains maxlabellength + 5 more. With a longest label of
    // 8 characters, 14 spaces come before the totals text.
    for (int i = 0; i < maxlabellength + 5; i++)
      padding = new StringBuffer().append(padding).append(' ').toString();
    padding = new StringBuffer().append(padding).append(encodedStrings[3]).toString();
    rowData = new ArrayList();
    ((List) rowData).add(padding);
    ((List) rowData).add(new Integer(total));
    ((List) rowData).add(new DecimalFormat(encodedStrings[2]).format(totalPercent));
    // The totals row uses the total and totalPercent sums, not a sum of the rows above. It
    // includes no remainder slice, so its percent can differ from 100.
    tablemodel.addRow((List) rowData);
    BTable table = new BTable(tablemodel);

    BGridPane panel = new BGridPane(1);
    panel.add(encodedStrings[0], table);
    return panel;
  }

  /**
   * Every row's label and count is fixed here and does not depend on the constructor's inputs. The
   * single rowData list is cleared and refilled between addRow calls.
   */
  private final BPane createSummaryPane() {
    DefaultTableModel tablemodel = new DefaultTableModel(new String[]{encodedStrings[26], encodedStrings[1]});
    List rowData = new ArrayList();
    rowData.add(encodedStrings[20]);
    rowData.add(new Integer(46));
    tablemodel.addRow(rowData);
    rowData.clear();
    rowData.add(encodedStrings[27]);
    rowData.add(new Integer(34));
    tablemodel.addRow(rowData);
    rowData.clear();
    rowData.add(encodedStrings[25]);
    rowData.add(new Integer(34));
    tablemodel.addRow(rowData);
    rowData.clear();
    rowData.add(encodedStrings[23]);
    rowData.add(new Integer(34));
    tablemodel.addRow(rowData);
    rowData.clear();
    rowData.add(encodedStrings[16]);
    rowData.add(new Integer(34));
    tablemodel.addRow(rowData);
    rowData.clear();
    rowData.add(encodedStrings[19]);
    rowData.add(new Integer(21));
    tablemodel.addRow(rowData);
    rowData.clear();
    rowData.add(encodedStrings[22]);
    rowData.add(new Integer(18));
    tablemodel.addRow(rowData);
    rowData.clear();
    rowData.add(encodedStrings[21]);
    rowData.add(new Integer(10));
    tablemodel.addRow(rowData);
    rowData.clear();
    rowData.add(encodedStrings[24]);
    rowData.add(new Integer(5));
    tablemodel.addRow(rowData);
    rowData.clear();
    rowData.add(encodedStrings[18]);
    rowData.add(new Integer(5));
    tablemodel.addRow(rowData);
    rowData.clear();
    rowData.add(encodedStrings[17]);
    rowData.add(new Integer(3));
    tablemodel.addRow(rowData);

    BTable table = new BTable(tablemodel);
    BGridPane panel = new BGridPane(1);
    panel.add(encodedStrings[0], table);
    return panel;
  }

  /**
   * Looks up the resource-counter bean in the current dialog session. Any exception, such as a
   * missing session or a bean of another type, is logged at trace level and yields 0.
   */
  private final int readFile1Limit() {
    try {
      return ((BKFResourceCounter) BSBusConfigDialog.uiController.getSession(BSBusConfigDialog.sessionId)
          .getBean(encodedStrings[5])).getFile1Limit();
    } catch (Exception ex) {
      BUtilityClass.LOG.trace(ex.getMessage(), ex);
      return 0;
    }
  }

  /**
   * Must run before the labels are built, since valueLabel and noteLabel take their text from
   * valueText and noteText.
   */
  private final void resetTotals() {
    valueText = encodedStrings[6];
    noteText = encodedStrings[7];
    total = 0;
    totalPercent = 0.0;
  }


  public BPieChartPane(String title, String[] bustypestr, int[] bustypeval,
                       double[] bustypepercent, boolean isCompact)
  {
    resetTotals();
    compact = isCompact;
    titleLabel = new BLabel(encodedStrings[8]);
    titleLabel.setHalign(BHalign.left);
    titleLabel.setPadding(BInsets.make(0, 0, 0, 5));
    valueLabel = new BLabel(valueText);
    valueLabel.setHalign(BHalign.left);
    valueLabel.setPadding(BInsets.make(0, 0, 0, 5));
    noteLabel = new BLabel(noteText);
    noteLabel.setHalign(BHalign.left);
    noteLabel.setPadding(BInsets.make(0, 0, 0, 50));
    String workLabels[] = new String[bustypestr.length];
    double workPercents[] = new double[bustypepercent.length];
    int workCounts[] = new int[bustypeval.length];
    // Iterates by the length of bustypeval, so bustypepercent must be at least as long and
    // bustypestr as long.
    for (int i = 0; i < bustypeval.length; i++) {
      total += bustypeval[i];
      totalPercent += bustypepercent[i];
    }
    // reserve one extra slice for the remainder when the shares don't add up to 100%
    if ((float) totalPercent != 100.0F) {
      workLabels = new String[bustypestr.length + 1];
      workPercents = new double[bustypepercent.length + 1];
      workCounts = new int[bustypeval.length + 1];
    }
    for (int i = 0; i < bustypeval.length; i++) {
      workLabels[i] = bustypestr[i];
      workPercents[i] = bustypepercent[i];
      workCounts[i] = bustypeval[i];
    }
    // Over 100: shares of 60 and 50 give a slice of 100 − 110 = −10 percent with count total −
    // limit. The breakdown table shows that slice as 10.
    if ((float) totalPercent > 100.0F) {
        workLabels[bustypestr.length] = encodedStrings[12];
        workPercents[bustypepercent.length] = 100 - totalPercent;
        workCounts[bustypeval.length] = total - readFile1Limit();
    }
    // Under 100: shares of 40 and 50 give a slice of 10 percent with count limit − total. If the
    // limit lookup fails, the count is −total.
    if ((float) totalPercent < 100.0F) {
      workLabels[bustypestr.length] = encodedStrings[15];
      workPercents[bustypepercent.length] = 100 - totalPercent;
      workCounts[bustypeval.length] = readFile1Limit() - total;
    }
    // The chart and the breakdown table share workLabels and workPercents, so slice i and table
    // row i always describe the same entry.
    BPieChart pieChart = new BPieChart(workLabels, workPercents);
    chart = new BChartPane(pieChart);
    chart.setController(new PieChartController(this, null));
    tablePane = createBreakdownPane(workLabels, workCounts, workPercents);
    add(encodedStrings[11], titleLabel);
    add(encodedStrings[10], chart);
    add(encodedStrings[0], tablePane);
    add(encodedStrings[13], valueLabel);
    // Only the non-compact view builds the summary table and adds the note; doLayout repeats this
    // check.
    if (!compact) {
      summaryPane = createSummaryPane();
      add(encodedStrings[14], noteLabel);
      add(encodedStrings[9], summaryPane);
    }
    // Zoom is turned off before the first layout and paint.
    chart.setZoomEnabled(false);
    relayout();
    repaint();
  }


  static Class typeClass;

  /**
   * When instance is false, the named class is expected to be an array class, and its element type
   * is returned.
   */
  static Class resolveClass(String typeName, boolean instance)
  {
    try {
      Class cls = Class.forName(typeName);
      if (!instance)
        cls = cls.getComponentType();
      return cls;
    } catch (ClassNotFoundException e) {
      // A missing class is rethrown as an Error, so the failure surfaces while the class is
      // initialising and is not caught here.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static {
    // typeClass caches the resolved class, so a later load reuses it without resolving again.
    TYPE = Sys.loadType(typeClass == null ? (typeClass = resolveClass(decodeString(decodeChars("")), false)) : typeClass);
  }


  /**
   * The methods above look strings up by fixed index, so entries keep their positions.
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
          decodeString(decodeChars(""))
  };

  // single-character strings get their only char XORed with 0x1c; longer ones pass through
  private static char[] decodeChars(String encString) {
    char[] chars = encString.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2)
        return chars;
    } while (length == 0);
    chars[0] ^= 0x1c;
    return chars;
  }

  // XORs each char with a five-entry key cycling by position
  private static String decodeString(char[] chars)
  {
    int end = chars.length;
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 4;
          break;
        case 1:
          key = 113;
          break;
        case 2:
          key = 110;
          break;
        case 3:
          key = 62;
          break;
        default:
          key = 28;
          break;
      }
      chars[i] ^= key;
      i++;
    } while (i < end);
    // Interning hands back the canonical instance, so equal decoded strings share one object.
    return new String(chars).intern();
  }

}
