package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BGridPaneEx;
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
 * Dialog used to name points and adds them to the logic
 */
public class BPointAdder extends BSimpleDialog
{
	/*- BPointAdder Class Implementation -*/
	BSplitPane splitPane;
	BTable table;
	BIApplication application;
	
	/* Lower part of the dialog */
	BGridPaneEx gridPane;
	BStringTextField nameField;
	BTextField parentField;
	
	private int selectedRow;
	private BINIManager niManager;
	BWidget parentWidget;
	
	//Class Constants
	private static final String BL00 = decodeString(decodeChars(""));
	private static final String BL01 = decodeString(decodeChars(""));
	private static final String BL03 = decodeString(decodeChars(""));
	private static final String BL04 = decodeString(decodeChars(""));
	private static final String BL05 = decodeString(decodeChars(""));
	private static final String BL06 = decodeString(decodeChars(""));
	
	private static final String BL07 = decodeString(decodeChars(""));
	private static final String BL08 = decodeString(decodeChars(""));
	private static final String BL09 = decodeString(decodeChars(""));
	private static final String BL10 = decodeString(decodeChars(""));
	
	private static final String BL11 = decodeString(decodeChars(""));
	private static final String BL12 = decodeString(decodeChars(""));
	private static final String BL13 = decodeString(decodeChars(""));
	private static final String BL14 = decodeString(decodeChars(""));
	
	
	/**
	 * The type of this dialog, returned by <code>getType</code>.
	 */
	public static final Type TYPE = Sys.loadType(BPointAdder.class);
	public Type getType() { return TYPE; }
	
	
	/*- BDialog Implementation -*/
	/**
	 * Opens the help page of this dialog
	 */
	public void openHelp()
	{
		WbMain.openHelp(BWbShell.getWbShell(parentWidget), BOrd.make(BL03));
	} // -- end of openHelp() method
	
	/**
	 * Synch any changed data on the gui to the corresponding PointRow, so the
	 * table can display the new data
	 */
	private final void syncSelectedRow()
	{
		PointTableModel model = (PointTableModel)table.getModel();
		
		if (selectedRow >= 0)
		{
			PointRow row = (PointRow)model.getSubject(selectedRow);
			
			row.setPointName(nameField.getText());
		}
		
		int tabSelectedRow = table.getSelection().getRow();
		
		if ((tabSelectedRow >= 0) && (selectedRow != tabSelectedRow))
		{
			PointRow row = (PointRow)model.getSubject(tabSelectedRow);
			
			nameField.setText(row.pointName);
			parentField.setText(row.getParentNwObjectNames());
			nameField.setEnabled(!row.existing);

			selectedRow = tabSelectedRow;
			
		}
		else
		{
			FunctionalBlockUIUtil.LOG.trace(BL09);
		}
	}
	
	/**
	 * Builds an array of PointRow's, each row represents a point being exposed
	 *
	 * @param points The points to expose
	 * @return PointRow[]
	 */
	private final PointRow[] buildRows(BObject[] points)
	{
		if (null != points && points.length > 0)
		{
			ArrayList list = new ArrayList();
			BUniqueNameGenerator gen = new BUniqueNameGenerator(false);
			Array nameArray = new Array(String.class);
			
			for (int i = 0; i < points.length; i++)
			{
				if (points[i] instanceof BIOPointInterface)
				{
					nameArray.add(new StringBuffer().append(((BComplex)points[i]).getParent().getDisplayName(null)).append('_').append(((BComplex)points[i]).getDisplayName(
							null)).toString());
					
					if (BUtilityClass.isPointIOType(((BIOPointInterface)points[i]).getInternalTypeOfObject()))
					{
						gen.setMaxLength(18);
						nameField.setMaximumLength(18);
					}
				}
				else
				{
					// Don't generate a name for non-point proxies
					nameArray.add(null);
				}
			}
			
			if (nameArray.size() > 0)
			{
				BComponent ac = (BComponent)application;
				nameArray = gen.generateUniqueNameSet(ac.getSlotsArray(), nameArray);
			}
			
			for (int i = 0; i < points.length; i++)
			{
				String name = (String)nameArray.get(i);
				PointRow prow = name != null ? new PointRow(this, points[i], name) : new PointRow(this, points[i], null);
				list.add(prow);
			}
			
			return (PointRow[])list.toArray(new PointRow[1]);
		}
		
		return null;
	}
	
	/**
	 * Retrieves the point adding pane
	 *
	 * @return BWidget
	 */
	public BWidget getPointAddingPane()
	{
		return (BWidget)this.splitPane;
	}
	
	/**
	 * Build the whole dialog's layout
	 *
	 * @param rows The data
	 * @return BPane
	 */
	private final BPane buildLayout(PointRow[] rows)
	{
		BSplitPane splitPanel = this.splitPane;
		
		String[] columns = {BL08, BL05, BL06, BL04, BL07};
		PointTableModel model = new PointTableModel(this, columns, rows);
		
		this.table.setMultipleSelection(false);
		this.table.setModel(model);
		
		splitPanel.setWidget1((BWidget)this.table);
		
		this.gridPane.setColumnWidth(0, 120);
		this.gridPane.setColumnWidth(1, 300);
		this.gridPane.setColumnAlign(BHalign.left);
		this.gridPane.setValign(BValign.top);
		this.gridPane.setHalign(BHalign.left);
		this.gridPane.setWidget(createLowerLabel(BL08), 0, 0);
		this.gridPane.setWidget(createLowerLabel(BL05), 1, 0);
		this.gridPane.setWidget((BWidget)this.nameField, 0, 1);
		this.gridPane.setWidget((BWidget)this.parentField, 1, 1);
		this.parentField.setEnabled(false);
		
		splitPanel.setWidget2((BWidget)this.gridPane);
		
		return (BPane)new BBorderPane(splitPanel, BInsets.make(7.0));
	}
	
	/**
	 * Creates a label of the given text
	 *
	 * @param text The text to display
	 * @return BLabel
	 */
	public BLabel createLowerLabel(String text)
	{
		BLabel label = new BLabel(text);
		label.setHalign(BHalign.left);
		
		return label;
	}
	
	/**
	 * Overridden from BSimpleDialog
	 */
	public void save()
	{
		
		// Get the current rows
		PointTableModel model = (PointTableModel)table.getModel();
		
		// Check for a changed data and get it.
		if (selectedRow >= 0)
		{
			PointRow row = (PointRow)model.getSubject(selectedRow);
			row.setPointName(nameField.getText());
		}
		
		PointRow[] rows = model.getRows();
		
		int i;
		int j;
		// Check for null, empty, or duplicate names
		for (i = 0; i < rows.length; i++)
		{
			
			if (!rows[i].existing)
			{
				if ("".equalsIgnoreCase(rows[i].pointName) || rows[i].pointName == null)
				{
					
					break;
				}
				else
				{
					// not empty strings so check for same column name slots already exist
					if (((BComponent)application).get(rows[i].pointName) != null)
					{
						
						BDialog.error(this, new StringBuffer(BL12).append(rows[i].pointName).append(BL14).toString());
						throw new RuntimeException(new StringBuffer(BL12).append(rows[i].pointName).append(BL14).toString());
						
					}
				}
				
				// now check for same column names names used more than once
				for (j = 0; j < rows.length; j++)
				{
					if (i != j && rows[i].pointName.equalsIgnoreCase(rows[j].pointName))
					{
						BDialog.error(this, new StringBuffer(BL11).append(rows[j].pointName).append('"').toString());
						throw new RuntimeException(new StringBuffer(BL11).append(rows[j].pointName).append('"').toString());
					}
				}
			}
		}
		
		for (i = 0; i < rows.length; i++)
		{
			// skip over rows for points that already exist
			if (rows[i].existing)
			{
				continue;
			}
			if (!"".equalsIgnoreCase(rows[i].pointName) && rows[i].pointName != null)
			{
				continue;
			}
			else
			{
				BDialog.error(this, new StringBuffer(BL10).append(i).toString());
				throw new RuntimeException(BL13);
			}
		}
		
		// When we reach here all rows are valid, so we can save
		for (i = 0; i < rows.length; i++)
		{
			if (!rows[i].existing)
			{
				BComponent parent = ((BComponent)((BComponent)rows[i].component).getParent());
				
				this.niManager.exposePointOnWiresheet(parent.getHandleOrd(), ((BComponent)rows[i].component).getName(), rows[i].pointName, this.application);
			}
		}
	}
	
	/**
	 * Hook for adding the points from the pane; does nothing here
	 */
	public void addPointsFromPane(BIApplication app)
	{
		
	}
	
	/**
	 * Refreshes any data updated with selection change
	 *
	 * @param adder The dialog whose selection changed
	 */
	final static void refreshSelection(BPointAdder adder)
	{
		adder.syncSelectedRow();
	} // -- end of refreshSelection() method
	
	/**
	 * Retrieves the current selected row
	 *
	 * @return int
	 */
	
	static int getSelectedRow(BPointAdder adder)
	{
		return adder.selectedRow;
	}
	
	private final void initFields()
	{
		this.splitPane = new BSplitPane(BOrientation.vertical, 75.0);
		this.table = new BTable();
		this.application = null;
		this.gridPane = new BGridPaneEx(2, 2);
		this.nameField = new BStringTextField();
		this.parentField = new BTextField();
		this.selectedRow = -1;
		this.parentWidget = null;
	}
	
	/**
	 * Creates a new BPointAdder that exposes the points through the network variable manager of
	 * the application's network interface
	 */
	public BPointAdder(BWidget parent, BObject[] points, BIApplication application)
	{
		this(parent, points, application, BNVManager.getNIManager(application));
	}
	
	/**
	 * Creates a new BPointAdder
	 *
	 * @param parent      The parent widget
	 * @param points      The points to expose
	 * @param application The wiresheet to expose the points on
	 * @param niManager   The network interface manager used to expose the points
	 */
	public BPointAdder(BWidget parent, BObject[] points, BIApplication application, BINIManager niManager)
	{
		super(parent, null, BL00, true, true);
		initFields();
		this.parentWidget = parent;
		
		this.niManager = niManager;
		
		if (application == null)
		{
			throw new IllegalArgumentException(BL01);
		}
		this.application = application;
		
		PointRow[] rows = buildRows(points);
		
		setContent((BWidget)buildLayout(rows));
		
		setSize(750.0D, 400.0D);
		
		(new SelectionSubscriber(this)).subscribe(this.table);
	}
	
	
	// First step of decoding the string constants: masks the first char of short strings
	private static char[] decodeChars(String encodedString)
	{
		char[] chars = encodedString.toCharArray();
		
		if (chars.length < 2)
		{
			chars[0] ^= 0x5B;
		}
		
		return chars;
	}
	
	// Second step of decoding the string constants: xors every char with a rotating key
	private static String decodeString(char[] encodedChars)
	{
		int encodedCharsLength = encodedChars.length;
		int index = 0;
		
		do
		{
			int decodingKey;
			
			switch (index % 5)
			{
				case 0:
					decodingKey = 0x2D;
					break;
				case 1:
					decodingKey = 0x75;
					break;
				case 2:
					decodingKey = 0x69;
					break;
				case 3:
					decodingKey = 0x1F;
					break;
				default:
					decodingKey = 0x5B;
					break;
			}
			
			encodedChars[index] = (char)(encodedChars[index] ^ decodingKey);
			index++;
		}
		while (encodedCharsLength > index);
		
		return new String(encodedChars).intern();
	}
	
} // -- end of BPointAdder class implementation
// -- end of BPointAdder.java
