package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BGridPaneEx;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.tridium.workbench.shell.WbMain;

import java.util.ArrayList;

import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.util.Array;
import javax.baja.workbench.BWbShell;

/** 
 * Dialog that lists the given points in a table and lets the user name them
 * before they are exposed on the wiresheet of the application.
 */
public class BPointAdder 
    extends BSimpleDialog

{
////////////////////////////////////////////////////////////////
// BPointAdder
////////////////////////////////////////////////////////////////
  
        BSplitPane pointSplitPane;
/**
 * UI Table
 * 
 */        
        BTable pointTable;
       
        BIApplication application;
    
        BGridPaneEx gridPane;
/**         
 * Text field for displaying the name of the selected point.
 *
 */  
        BStringTextField nameField;
	
	/**Text field for displaying the parent nvs of the selected point.
	 * This field is for information purpose only, and is not user configurable.
	 */
        BTextField parentNvField;

//Tracks the current row selection of the table,
        private int selectedRow = -1;
        
        BWidget parentWidget;

        public BPointAdder(BWidget w, BObject[] points, BIApplication app)
        {
        	super(w, null,decodedStrings[13], true,true);
        	initFields();
        	parentWidget = w;	
        	
        	if (app == null)
        	{
        		throw new IllegalArgumentException(decodedStrings[14]);
        	}
        	
        	this.application = app;
        	setContent(buildPane(createRows(points)));
        	this.setSize(750, 400);
        	(new SelectionSubscriber(this)).subscribe(pointTable);
        }
        
      static Class dialogClass;
      public void openHelp(){
    	  String helpUri = decodedStrings[0];
    	  WbMain.openHelp(BWbShell.getWbShell(parentWidget), BOrd.make(helpUri));
      }
    
        
	/**
	 * Stores and loads the field values into the desired point rows for the points that are currently selected.In case there is an existing
	 * point previously selected when we select another point, this function first transfers the field
	 * entries  into the previously selected point's corresponding entries, and then
	 * loads the currently selected point's data into the fields.
	 */
		private final void loadSelectedRow(){
			PointTableModel model = (PointTableModel) pointTable.getModel();
			//flush out changes done for the point before
			if (selectedRow >= 0){
				PointRow pointRow = (PointRow) model.getSubject(selectedRow);
				pointRow.setPointName(nameField.getText() );
			}
			
			//set all the values for the newly selected row and reset current row index
			int curRow = pointTable.getSelection().getRow();
			if(curRow >= 0 && selectedRow != curRow){
				PointRow pointRow = (PointRow) model.getSubject(curRow);
				//point name
				nameField.setText(pointRow.pointName);
				//connection
				parentNvField.setText(pointRow.getParentNvNames());		 
				//disable name changes if the point is linked
				nameField.setEnabled(!pointRow.linked);							
				//remember the selected row
				selectedRow = curRow;
			}else{
				FunctionalBlockUIUtil.LOG.trace(decodedStrings[2]);
			}
		}
		
	/**
	 * Creates an array of PointRows, which is then used up in construction of BTable,
	 * for function blocks. Implemented as a simple for loop.
	 *   
	 * @param points : BObject[]
	 * @return PointRow[]
	 */
		private final PointRow[] createRows(BObject[] points){
			if(points == null || points.length<=0){
				return null;
			}
			
			ArrayList<PointRow> rows = new ArrayList<PointRow>();
			
			int size = points.length;

			BUniqueNameGenerator uniqueNameGen = new BUniqueNameGenerator(false);
			
			if (rowArrayElementClass == null)
			{
			    rowArrayElementClass = loadClass26(decodedStrings[1], false);
			}
			Array javakeyNames = new Array(rowArrayElementClass);

			for (int i = 0; i < size; i++) {
			    if (points[i] instanceof BIOPointInterface)
			        javakeyNames.add(((BComplex)points[i]).getParent().getDisplayName(null) + '_' +
			                ((BComplex)points[i]).getDisplayName(null));
			    else javakeyNames.add(null);
			}

			if (javakeyNames.size() > 0) javakeyNames = uniqueNameGen.generateUniqueNameSet(((BComponent)application).getSlotsArray(),
			                                                               javakeyNames);

			Object pKeyNameObj;
			for (int i = 0; i < size; i++)
			{
			    pKeyNameObj = javakeyNames.get(i);
			    if (pKeyNameObj != null)
			        rows.add(new PointRow(this, points[i], (String)pKeyNameObj));
			    else
			        rows.add(new PointRow(this, points[i], null));
			}

			return rows.toArray(new PointRow[]{});			
		}
		
		public BWidget getPointAddingPane()
		{
			return pointSplitPane;
		}
		
        /**
         * Creates the UI of BSplitPane, which consits of the Point Table pane(BTable)
         * and BGridPane, which is used to show the information field entries for a particular point.
         * 
         * The Table field is pre-populated with the given point rows.
         * Then the gridpane desired properties are set, and the label/field pane layout is set up.
         * This is then added to the second widget of the BSplitpane for representaton on the GUI
         *  
         */
        private final BPane buildPane(PointRow[] pkRowArr){
        	BSplitPane sp =  pointSplitPane;				
        	
        	/*
        	 * Get the table model ready for display in the table field of the split pane. 
        	 */
        	PointTableModel model = new PointTableModel(this,
        			new String[] {decodedStrings[5],decodedStrings[4],decodedStrings[7],decodedStrings[3],decodedStrings[6]}, 
        			pkRowArr);
        	pointTable.setMultipleSelection(false);
        	pointTable.setModel(model);		
        	sp.setWidget1(pointTable);
        	
        	
        	/**
        	 * set gridPane columns widths and label alignments
        	 */
        	gridPane.setColumnWidth(0, 120);
        	gridPane.setColumnWidth(1, 300);
        	gridPane.setColumnAlign(BHalign.left);
        	gridPane.setValign(BValign.top);
        	gridPane.setHalign(BHalign.left);
        		
        	
        	/**
        	 * Left most labels of the gridpane.
        	 */
        	 gridPane.setWidget(createLowerLabel(decodedStrings[5]), 0, 0);

             gridPane.setWidget(createLowerLabel(decodedStrings[4]), 1, 0);
        	 /**
        	 * Fields of the gridpane.
             * The name field is editable, the parent nv field only displays information.
        	 */
             gridPane.setWidget(nameField,0,1);
             gridPane.setWidget(parentNvField, 1, 1);
             parentNvField.setEnabled(false);
             
             sp.setWidget2(gridPane);
             
             BPane retPane = new BBorderPane(this.pointSplitPane,BInsets.make(7));
             
             return retPane;
        }
        
        /**
         * Creates a label along with halignment
         */
        public BLabel createLowerLabel(String name){
        	BLabel label = new BLabel(name);
        	label.setHalign(BHalign.left);
        	return label;
        }
        
        /**
         * Stores the name field into the selected row, checks that every unlinked row
         * has a non-empty name that is unique among the rows and not yet used in the
         * application, and then exposes those points on the wiresheet.
         */
        public void save()
        {
        	int flag = FunctionalBlockUIUtil.controlFlag;
        	PointTableModel model = (PointTableModel)pointTable.getModel();
        	
        	/*
			 * Save the data entered for the selected point row from the fields
			 */
			if (selectedRow >=0)
			{
				PointRow pointRow = (PointRow) model.getSubject(selectedRow);
				//update the point name
				pointRow.setPointName(nameField.getText() );
			}
			
			//get all the rows from the table
            PointRow rows[] = model.getRows();
			
        	   /*
        	    * Condition for valid entries:
        	    * 1) Non empty names of points.
        	    * 2) Point names should be unique.
        	    */
        	   PointRow rowVisible;
        	   
        	   for (int i = 0; i < rows.length; i++){
        		   rowVisible = rows[i];
        		   if (rowVisible.linked && flag == 0) continue;
        		   if (rowVisible.pointName==null || "".equalsIgnoreCase((rowVisible.pointName)) )
        		   {
        			   BDialog.error(this,decodedStrings[12]+i);
        			   throw new RuntimeException(decodedStrings[9]);
        		   }
        		   
        		   if (((BComponent)application).get(rowVisible.pointName) != null)
        		   {
        		       BDialog.error(this,decodedStrings[11]+rowVisible.pointName+decodedStrings[10]);
        		       throw new RuntimeException(decodedStrings[11]+rowVisible.pointName+decodedStrings[10]);
        		   }
        			 
        		   
        		   //for all the new rows, the point name should be unique
        		   for (int j=0;j< rows.length;j++)
        		   {
        				if (i!=j )
        				{
        					if (rowVisible.pointName.equalsIgnoreCase(rows[j].pointName))
        					{
        					    BDialog.error(this,decodedStrings[8]+rows[j].pointName+'\"');
        						throw new RuntimeException(decodedStrings[8]+rows[j].pointName+'\"');
        					}
        				}
        		   }
        	   }
        	   
        	   for (int i = 0; i < rows.length; i++){
        		   rowVisible = rows[i];        		        		   
    			   if (!rowVisible.linked || flag != 0)
    			   {
    			   		//publish the point on the current wiresheet
    				 BNVManager.exposePointOnWiresheet(
    						 ((BComponent)((BComponent)rowVisible.point).getParent()).getHandleOrd(),
    						 ((BComponent)rowVisible.point).getName(),
    						 rowVisible.pointName,
    						 this.application
    						 );
    			   }
        		   }
          
        }
        
        public void addPointsFromPane(BIApplication a)
        {
        }
            
//Support selection changes in the point adder table         
      static final void onSelectionChanged(BPointAdder wgt)
      {
          wgt.loadSelectedRow();
      }
      
      static int getSelectedRow(BPointAdder wgt)
      {
    	  return wgt.selectedRow;
      }
    
        static Class rowArrayElementClass;
        
        static Class loadClass26(String decodedString, boolean flag)
        {
                try
                {
                     Class cl = Class.forName(decodedString);
                     if(!flag)
                     {
                         cl = cl.getComponentType();
                     }
                     return cl;
                }
                catch(ClassNotFoundException classnotfoundexception)
                {
                     String s = classnotfoundexception.getMessage();
                     throw new NoClassDefFoundError(s);
                }
        }

        private final void initFields()
        {
        	pointSplitPane = new BSplitPane(BOrientation.vertical, 75);
        	pointTable = new BTable();
        	application = null;

        	gridPane = new BGridPaneEx(2,2);
        	nameField = new BStringTextField();             
        	parentNvField = new BTextField();
        	selectedRow = -1;
        	parentWidget = null;
        }
        
        public Type getType() {
            return TYPE;
        }
        
public static final Type TYPE;
        
static
{
    Class cl = dialogClass;
    if(cl == null)
    {
        cl = loadClass26(decodeString(decodeChars("")), false);
        dialogClass = cl;
    }
    TYPE = Sys.loadType(cl);
}

private static final String[] decodedStrings = new String[] { 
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
private static char[] decodeChars(String s)
{
    char ac[] = s.toCharArray();
    char ac1[] = ac;
    int i;
    do
    {
        i = ac1.length;
        if(i >= 2)
                return ac;
        ac = ac1;
        ac1 = ac;
    } while(i == 0);
    ac = ac1;
    ac1[0] ^= 0x65;
    return ac;
}

private static String decodeString(char ac[])
{
    int i = ac.length;
    int j = 0;
    int k = i;
    char ac1[] = ac;
    int l;
    if(i <= 1)
        l = 0;
    else
        l = 1;
    do
    {
        if(l == 0)
        {
            char ac2[] = ac1;
            int i1 = j;
            do
            {
                char c = ac2[i1];
                char c1;
                switch(j % 5)
                {
                case 0: // '\0'
                    c1 = '\020';
                    break;

                case 1: // '\001'
                    c1 = '\035';
                    break;

                case 2: // '\002'
                    c1 = 'H';
                    break;

                case 3: // '\003'
                    c1 = '\\';
                    break;

                default:
                    c1 = 'e';
                    break;
                }
                ac2[i1] = c1 ^= c;
                j++;
            } while((k = k) == 0);
            l = 1;
        } else
        {
            if((k = k) <= j)
            {
                String s = new String(ac1);
                return s.intern();
            }
            l = 0;
        }
    } while(true);
}
} //end of class decl
