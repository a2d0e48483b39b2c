/*
 * Builds a rows-by-columns grid of canvas panes and adds them to the underlying grid pane in row
 * order, so each cell can hold one widget with its own size and alignment. The cells array is the
 * state every method shares, indexed as [row][column], and each change is followed by relayout.
 * The default cell height stored by setDefaultCellSize is reused later by setColumnWidth.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BGridPane;

/**
 * Grid pane whose cells are canvas panes,
 *      each holding at most one widget.
 */

public class BGridPaneEx extends BGridPane
{
    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////
        
    BCanvasPane[][] cells;
    /**
     * Default cell size from the latest setDefaultCellSize call; setColumnWidth reads cellHeight.
     */
    int cellWidth, cellHeight;
    
    ////////////////////////////////////////////////////////////////
    // Grid functions
    ////////////////////////////////////////////////////////////////
    private final void initCells(int rows, int columns)
    {
        cells=new BCanvasPane[rows][columns];
        for (int i=0; i<rows; i++)
        {
           for(int j=0; j<columns; j++)
           {
               cells[i][j]=new BCanvasPane();

               // Cells are added row by row, so with the column count given to super the grid
               // wraps after each full row.
               add(null, cells[i][j]);
           }
        }     
    }

    public int getRowCount(){return cells.length;}
    
    
    public void setWidget(BWidget widget, int r, int c) {
       // Clearing the cell first keeps at most one widget in it; r or c outside the grid throws
       // ArrayIndexOutOfBoundsException.
       cells[r][c].removeAll();
       cells[r][c].add(null,widget);
       cells[r][c].relayout();
    }
    
    
    public void setRowAlign(BValign align){
        
       // The grid alignment alone would not move a widget inside its canvas pane, so each cell
       // also gets the same vertical alignment.
       super.setRowAlign(align);
        
       for (int i=0; i<cells.length; i++){
          for(int j=0; j<cells[i].length; j++){
             cells[i][j].setValign(align);
            } 
       }
       relayout();
    }
    
    public void setColumnAlign(BHalign align){
        
       super.setColumnAlign(align);
        
       for (int i=0; i<cells.length; i++){
          for(int j=0; j<cells[i].length; j++){
             cells[i][j].setHalign(align);
            } 
       }
       relayout();
    }
    
    public void setCellSize(int r, int c, int w, int h) {
        cells[r][c].setViewSize(BSize.make(w, h));
        relayout();
    }
    
    public void setDefaultCellSize(int w, int h) {
        cellWidth=w;
        cellHeight=h;
        
        for (int i=0; i<cells.length; i++){
          for(int j=0; j<cells[i].length; j++){
              cells[i][j].setViewSize(BSize.make(cellWidth, cellHeight));
          }
        }
        relayout();
    }
    
    public void setColumnWidth(int c, int w ){
        for (int i=0; i<cells.length; i++){
            // Every cell in column c gets width w and the stored default height, which replaces
            // any height set earlier with setCellSize.
            cells[i][c].setViewSize(BSize.make(w, cellHeight));
        }
        relayout();
    }
    
    ////////////////////////////////////////////////////////////////
    // Construction
    ////////////////////////////////////////////////////////////////

   private final void initDefaults()
    {
        cells=null;
        cellWidth=50;
        cellHeight=50;
    }
    
    /**
     * Constructor
     * @param rows
     * @param columns 
     */
    public BGridPaneEx(int rows, int columns) {
        // initDefaults sets cells to null, so initCells must run after it.
        super(columns);
        this.initDefaults();
        initCells(rows, columns);
        
        setDefaultCellSize(120, 20);
    }
    
    /**
     * Constructor
     * @param rows
     * @param columns 
     * @param cellWidth
     * @param cellHeight
     */
    public BGridPaneEx(int rows, int columns, int cellWidth, int cellHeight) {
        this(rows, columns);
        
        // The cells are first sized 120 by 20 by the other constructor, then resized here.
        setDefaultCellSize(cellWidth, cellHeight);
    }
    
    public static final Type TYPE = Sys.loadType(BGridPaneEx.class);
    
    /** @inheritDoc */
    public @Override Type getType() { return TYPE; }
}
