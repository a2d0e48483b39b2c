/*
 * Builds a canvas pane that shows a pie chart of category amounts beside a table of the same data
 * with a total row. It also shows a title, a subtitle and, unless compact, a footer label and a
 * fixed legend table. The constructor sums the inputs into intTotal and percentTotal, adds a
 * remainder slice when the amounts do not reach exactly 100, then builds the chart (with a
 * PieChartController) and the data table from the padded arrays. doLayout places whichever
 * children were added at fixed positions on a 620 by 750 view. Label texts, column names and child
 * names come from the encodedStrings table, which a static initializer decodes before any instance
 * can be built.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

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

   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
   /*@ $com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BPieChartPane.type-info$ @*/
   public static final Type TYPE;

   /**
    * Caches the resolved class, so the lookup in the static block below runs only while this is
    * still null.
    */
   static Class typeClass;

   // Resolves the class object once and registers it as this widget's type.
   static
   {
      Class cls = typeClass;
      if (cls == null)
      {
         cls = loadClass(decodeString(decodeChars("")), false);
         typeClass = cls;
      }
      TYPE = Sys.loadType(cls);
   }
   
   /**
    * @return the <code>Type</code> for the
    * <code>com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BPieChartPane</code> class.
    */
   @Override
   public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
BChartPane chart;
BPane dataPane;
/**
 * Stays null in compact mode, because createLegendTable is only called when compact is false.
 */
BPane summaryPane;
BLabel titleLabel;
BLabel subtitleLabel;
BLabel footerLabel;

/**
 * Set by initDefaults, and they must be set before the constructor builds subtitleLabel and
 * footerLabel from them.
 */
String subtitle;
String footnote;
/**
 * When true, the footer and legend table are not added, and doLayout checks the same flag to skip
 * them.
 */
boolean compact;

/**
 * Running sums of the caller's values and amounts, without any remainder slot. createDataTable
 * writes them into its total row, so they must be summed before it is called.
 */
int intTotal;
double percentTotal;

   /**
    * Lays out the child widgets on a fixed view size.
    */
   public void doLayout(BWidget[] kids) 
   {
      // The size is set back to 620 by 750 on each layout pass rather than computed from the
      // children.
      setSize(620, 750);
      setViewSize(BSize.make(620, 750));

      BLayout titleLayout = BLayout.make(0.0, 1, 0.0, 1, 100.0, 1, 5.0, 1);
      titleLabel.setLayout(titleLayout);

      // Each make call gives horizontal offset, vertical offset, width and height, each followed
      // by a unit code; the chart starts at 5, 8 and spans 50 by 35.
      BLayout chartLayout = BLayout.make(5.0, 1, 8.0, 1, 50.0, 1, 35.0, 1);
      chart.setLayout(chartLayout);

      BLayout dataLayout = BLayout.make(56.0, 1, 10.0, 1, 40.0, 1, 30.0, 1);
      dataPane.setLayout(dataLayout);
      
      BLayout subtitleLayout = BLayout.make(0.0, 1, 40.0, 1, 100.0, 1, 20.0, 1);
      subtitleLabel.setLayout(subtitleLayout);

      // footerLabel is always created but only added when not compact, and summaryPane is null in
      // compact mode, so both are laid out only here.
      if(!compact)
      {
         BLayout footerLayout = BLayout.make(0.0, 1, 60.0, 1, 50.0, 1, 20.0, 1);
         footerLabel.setLayout(footerLayout);
         
         BLayout sumLayout = BLayout.make(50.0, 1, 55.0, 1, 50.0, 1, 30.0, 1);
         summaryPane.setLayout(sumLayout);
      }

      // Layouts are assigned first so the superclass canvas layout positions the children by them.
      super.doLayout(kids);
   }

   /**
    * Called from the constructor to create the table with
    * the data values and a total row.
    * 
    * @param labels
    * @param values
    * @param amounts
    * 
    * @return the pane holding the data table
    */
   private final BPane createDataTable( String[] labels, int[] values, double[] amounts )
   {
      String columnNames[] = null;
      BTable ratingsTbl = null;

      BGridPane gp3=null;

      System.out.println(encodedStrings[4]);
      columnNames = new String[] { encodedStrings[1],encodedStrings[5],"" };
      DefaultTableModel model = new DefaultTableModel( columnNames );

      List row = null;
      int longestLabelLength = 0;
      // One row per entry: label, integer value and absolute amount formatted with the pattern in
      // encodedStrings[0]. Math.abs makes a negative remainder such as -10 show as 10. values and
      // amounts need at least labels.length entries.
      for (int i = 0; i < labels.length; i++)
      {
         row = new ArrayList();
         row.add( labels[i] );
         row.add( new Integer( values[i] ) );
         if(labels[i].length() > longestLabelLength)
            longestLabelLength = labels[i].length();
         row.add( new DecimalFormat(encodedStrings[0]).format( Math.abs(amounts[i])) ); 
         model.addRow( row );           
      }


      // create space between label and total
      String space = " ";
      // The padding is one space plus longestLabelLength+5 more; a longest label of 8 characters
      // gives the total caption 14 leading spaces.
      for(int i = 0; i < (longestLabelLength+5); i++)
         space += ' ';
      String totLabel = space + encodedStrings[3];
      row = new ArrayList();
      row.add( totLabel );
      // The total row uses the original sums rather than the remainder slot, and its percentage is
      // not passed through Math.abs.
      row.add( new Integer(intTotal));
      row.add(new DecimalFormat(encodedStrings[0]).format(percentTotal));     
      model.addRow( row );  

      ratingsTbl = new BTable(model);
      gp3=new BGridPane(1);
      // The table is wrapped in its own single-column grid pane, which is what the caller adds as
      // a child.
      gp3.add(encodedStrings[2],ratingsTbl);
      return gp3;
   }

   /**
    * Called from the constructor to create the legend table
    * with fixed values.
    * 
    * @return the pane holding the legend table
    */
   private final BPane createLegendTable()
   {
      String columnNames[] = null;
      BTable ratingsTbl = null;

      BGridPane gp3=null;

      System.out.println(encodedStrings[4]);
      columnNames = new String[] { encodedStrings[19],encodedStrings[5] };
      DefaultTableModel model = new DefaultTableModel( columnNames );

      List row = null;
      
      // Eleven fixed rows, each a label from encodedStrings with a constant count. The same list
      // object is cleared and refilled after each call to addRow.
      row = new ArrayList();
      row.add( encodedStrings[24] ); 
      row.add( new Integer( 46 ) ); 
      model.addRow( row );

      row.clear();
      row.add( encodedStrings[21] );
      row.add( new Integer( 34 ) ); 
      model.addRow( row );
      
      row.clear();
      row.add( encodedStrings[27] );
      row.add( new Integer( 34 ) ); 
      model.addRow( row );
      
      row.clear();
      row.add( encodedStrings[22] );
      row.add( new Integer( 34 ) ); 
      model.addRow( row );
      
      row.clear();
      row.add( encodedStrings[29] );
      row.add( new Integer( 34 ) ); 
      model.addRow( row );
      
      row.clear();
      row.add( encodedStrings[28] );
      row.add( new Integer( 21 ) ); 
      model.addRow( row );

      row.clear();
      row.add( encodedStrings[26] );
      row.add( new Integer( 18 ) ); 
      model.addRow( row );
      
      row.clear();
      row.add( encodedStrings[23] );
      row.add( new Integer( 10 ) ); 
      model.addRow( row );
      
      row.clear();
      row.add( encodedStrings[25] );
      row.add( new Integer( 5 ) ); 
      model.addRow( row );
      
      row.clear();
      row.add( encodedStrings[20] );
      row.add( new Integer( 5 ) ); 
      model.addRow( row );
      
      row.clear();
      row.add( encodedStrings[18] );
      row.add( new Integer( 3 ) ); 
      model.addRow( row );
      
      ratingsTbl = new BTable(model);
      gp3=new BGridPane(1);
      gp3.add(encodedStrings[2],ratingsTbl);
      return gp3;
   }

   /**
    * Resets the label texts and the running totals.
    */
   private final void initDefaults()
   {
      subtitle = encodedStrings[16];
      footnote = encodedStrings[17];

      // Zeroing matters because the constructor accumulates into these fields with +=.
      intTotal = 0;
      percentTotal = 0.0;
   }

   /**
    * Constructor
    * 
    * @param title, the title
    * @param categories, the categories
    * @param values, the values
    * @param amounts, the amounts
    * @param compact, the compact mode
    */
   public BPieChartPane(  String title,
                           String[] categories, int[] values, double[] amounts,
                           boolean compact)
   {
      // Runs first because subtitleLabel and footerLabel are built from the strings it sets.
      initDefaults();

      this.compact = compact;

      titleLabel = new BLabel(encodedStrings[6]);
      titleLabel.setHalign(BHalign.left);
      titleLabel.setPadding(BInsets.make(0,0,0,5));
      subtitleLabel = new BLabel(subtitle);
      subtitleLabel.setHalign(BHalign.left);
      subtitleLabel.setPadding(BInsets.make(0,0,0,5));

      footerLabel = new BLabel(footnote);
      footerLabel.setHalign(BHalign.left);
      footerLabel.setPadding(BInsets.make(0,0,0,50));

      String cats[] = new String[categories.length];
      double amts[] = new double[amounts.length];
      int vals[] = new int[values.length];
      // Iterates by values.length, so categories and amounts need at least as many entries as
      // values.
      for (int i = 0; i < values.length; i++)
      {
         intTotal+= values[i];
         percentTotal+= amounts[i];
      }
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[8]).append(
            (float) percentTotal).toString());
     
      // reserve one extra slot for the remainder when the total is not 100%
      if((float)percentTotal != 100.0)
      {
         // The float cast rounds the sum to about seven digits, so a double sum like
         // 99.99999999999999 counts as 100 and no extra slot is made.
         System.out.println(encodedStrings[13]);
         cats = new String[categories.length+1];
         amts = new double[amounts.length+1];
         vals = new int[values.length+1];
      }

      // Copies the inputs into the leading slots; the extra slot, if any, is filled by one of the
      // two branches below.
      for (int i = 0; i < values.length; i++)
      {
         cats[i] = categories[i];
         amts[i] = amounts[i];
         vals[i] = values[i];
      }

      // Over 100: a sum of 110 gives the extra slice an amount of -10 and a value of intTotal-834.
      if((float)percentTotal > 100.0)
      {
         cats[categories.length] = encodedStrings[9];
         amts[amounts.length] = (100 - percentTotal);
         vals[values.length] = (intTotal-834);  
      }

      // Under 100: a sum of 95 gives a remainder amount of 5, and intTotal 800 gives a value of
      // 834-800 = 34.
      if((float)percentTotal < 100.0)
      {
         cats[categories.length] = encodedStrings[7];
         amts[amounts.length] = (100 - percentTotal);
         vals[values.length] = (834-intTotal);
      }

      // The chart and the data table both receive the padded arrays, so a remainder slice appears
      // in both.
      BPieChart pieChart = new BPieChart(cats,amts);

      chart = new BChartPane(pieChart);
      PieChartController controller = new PieChartController(this);
      chart.setController(controller);    
      
      dataPane = createDataTable( cats, vals, amts );

      add(encodedStrings[10], titleLabel);
      add(encodedStrings[11], chart);
      add(encodedStrings[2], dataPane);
      add(encodedStrings[15], subtitleLabel);
      
      // The legend table is created only here, matching the compact check in doLayout.
      if(!compact)
      {
         summaryPane = createLegendTable();
         add(encodedStrings[12], footerLabel);
         add(encodedStrings[14], summaryPane);  
      }
      
      chart.setZoomEnabled(false);
         
      // relayout runs doLayout to position the children before repaint draws them.
      relayout();
      repaint();
   }

   // Undoes the first-character mask applied to strings shorter than two characters.
   private static char[] decodeChars(String str)
   {
      char chars[] = str.toCharArray();
      // Strings of two or more characters pass through unchanged; only a one-character string has
      // its character XORed with '%'.
      if(chars.length >= 2) return chars;
      chars[0] ^= '%';
      return chars;
   }

   // Undoes the rotating five-key XOR mask on every character.
   private static String decodeString(char s[])
   {
      // tmp aliases the argument, so the caller's array is rewritten in place. intern lets equal
      // decoded strings share one instance.
      char tmp[] = s;
      int i = 0;
      for(int len = tmp.length; i < len; i++)
         tmp[i] = (char)(tmp[i] ^ (i % 5 == 0 ? '-' : i % 5 == 1 ? '5' : i % 5 == 2 ? '~' : i % 5 == 3 ? 'N' : '%'));

      return new String(tmp).intern();
   }

   /**
    * With stype false it returns the component type of the named class, which is non-null only for
    * an array class. A missing class is rethrown as NoClassDefFoundError.
    */
   static Class loadClass(String name, boolean stype)
   {
      try {
         Class cls = Class.forName(name);
         if(!stype) cls = cls.getComponentType();
         return cls;
      }
      catch (ClassNotFoundException x) 
      {
         throw new NoClassDefFoundError(x.getMessage());
      }
   }  

      /**
       * Every entry is replaced by its decoded text in the static block below. Callers index it
       * directly; for example, entry 0 is the DecimalFormat pattern and entry 2 names the table
       * inside its grid pane.
       */
      private static final String[] encodedStrings = 
      {
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         ""
      };

   static {
      // Static initializers run in textual order, so this loop runs after the array is filled and
      // before any constructor can read it.
      for(int i = 0; i < encodedStrings.length; i++)
      {
         encodedStrings[i] = decodeString(decodeChars(encodedStrings[i]));
      }
   }

}
