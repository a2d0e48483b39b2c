package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BGridPane;

/**
 * A Grid pane containing a series of CanvasPanes that can have an
 * assigned widget.  Control the size and alignmet of each cell
 * 
 * @see javax.baja.ui.BWidget
 * @see javax.baja.ui.pane.BCanvasPane
 */

public class BGridPaneEx extends BGridPane
{  

	//create the grid of cells
 	private final void createCells(int rows, int columns)
 	{
		//create the cells
		cells = new BCanvasPane[rows][columns];
 
		//for each cell create and add a BCanvasPane
		for (int row = 0; row < rows; ++row )
			for (int col = 0; col < columns; ++col )
 			{
				//create the panels
				cells[row][col] = new BCanvasPane();

				//add the cells
				add(null, cells[row][col]);
 			}
 	}

 
	public void setWidget(BWidget widget, int row, int column)
	{ 
		//remove any previous widget, and add new widget
		cells[row][column].removeAll();
		cells[row][column].add( null,widget );
 		//relayout this cell
		cells[row][column].relayout();
	}
	
	//override the BGridPane set align to set align on all the cells
	public void setRowAlign( BValign valign )
	{
		//set the align
		super.setRowAlign(valign);

		//for each cell set the alignment
		for (int row = 0; row < cells.length; ++row )
			for (int col = 0; col < cells[row].length; ++col )
			{
				//set the align in the cells
				cells[row][col].setValign(valign);
 			}

		relayout();
	}
	
	//override the BGridPane set align to set align on all the cells
	public void setColumnAlign( BHalign halign )
	{
		//set the align
		super.setColumnAlign(halign);

		//for each cell set the alignment
		for (int row = 0; row < cells.length; ++row )
			for (int col = 0; col < cells[row].length; ++col )
			{
				//set the cell alignment
				cells[row][col].setHalign(halign );
 			}

		relayout();
	}
		
	public void setCellSize( int row, int column, int width, int height )
	{
		//set the prefered size of the cell
		cells[row][column].setViewSize( BSize.make( width, height ) );
		//relayout the grid
		relayout();
	}
	
	public void setDefaultCellSize(int width, int height)
	{
		//set the prefered size of the cell
		defaultCellWidth = width;
		defaultCellHeight = height;

		//for each cell set the prefered size
		for (int row = 0; row < cells.length; ++row )
			for (int col = 0; col < cells[row].length; ++col )
			{
				//set the size in the cells
				cells[row][col].setViewSize( BSize.make(defaultCellWidth, defaultCellHeight) );
 			}

		relayout();
	}
	
	public int getRowCount()
	{
		return cells.length;
	}
			
	public void setColumnWidth(int columnIndex, int width)
	{
		//for each cell set the prefered size
		for (int row = 0; row < cells.length; ++row )
		{				
			cells[row][columnIndex].setViewSize( BSize.make(width, defaultCellHeight) );
		}

		relayout();		
		
	}

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

/**
 * The type for this Baja object.
 */
	public static final Type TYPE;

	static
	{
		Class type = BGridPaneEx.cachedClass;
		if(type == null)
		{
			char[] chars = "".toCharArray();
			for(int i = 0; i < chars.length; i++)
			{
				int k;
				switch(i % 5)
				{
					case 0:
						k = 57;
						break;
					case 1:
						k = 61;
						break;
					case 2:
						k = 85;
						break;
					case 3:
						k = 52;
						break;
					default:
						k = 85;
						break;
				}
				chars[i] ^= k;
			}
			type = loadClass(new String(chars).intern(), false);
			BGridPaneEx.cachedClass = type;
		}
		TYPE = Sys.loadType(type);
	}

/**
 * Return the virtual runtime Type.
 */
public Type getType()
	{ return TYPE; }

	//loads a class by name; unless keepArrayType is set the component type of the named array class is returned
	static Class loadClass(String name, boolean keepArrayType)
	{
		try
		{
			Class type = Class.forName(name);
			if(!keepArrayType)
				type = type.getComponentType();
			return type;
		}
		catch(ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

 
	private void initFields()
	{
		//create a empty cell array
		cells = null;
		defaultCellWidth = 50;
		defaultCellHeight = 50; 

	}

	public BGridPaneEx( int rows, int columns )
	{
		super(columns);
		initFields();
		createCells( rows, columns );
		setDefaultCellSize(120, 20);
	}
	
	public BGridPaneEx( int rows, int columns, int defaultColumnWidth, int defaultCellHeight )
	{
		this( rows, columns );
		setDefaultCellSize(defaultColumnWidth, defaultCellHeight);
	}

// The cell panes
// 2D array of rows, each containing an array of column cells.
 
	BCanvasPane[][] cells;
	
	int defaultCellWidth;
	int defaultCellHeight;
	
	static Class cachedClass;
	
}
