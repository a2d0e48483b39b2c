/*
 * Builds and keeps a three-column grid of watched points inside a scroll pane, where each row
 * shows a point's name, its unescaped type and a label bound to the point's live value. The
 * constructor creates the grid with its header row and wraps it in the scroll pane, which
 * getWatchWindowWidget hands out for embedding. The array form of fillWatchWindowWidget replaces
 * all rows, the single form appends one row, and removeWatchWindowpoints swaps in a fresh
 * header-only grid, so the gridPane reference changes while scrollPane stays the same. Labels,
 * slot names and log texts come from a string table unmasked when the class loads.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.tridium.converters.BObjectToString;

import javax.baja.gx.BFont;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BValueBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;

/**
 * This class provides a scrollable widget holding a grid of
 * watched points: one row per point with its name, its type
 * and a label bound to the point's live value.
 */
public class BWatchWindowWidget extends BComponent 
  
{

////////////////////////////////////////////////////////////////
//Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWatchWindowWidget.class);

////////////////////////////////////////////////////////////////
//Internal Methods
////////////////////////////////////////////////////////////////

  public BWidget getWatchWindowWidget()
  {
    return scrollPane;
  }
  
  public void fillWatchWindowWidget(BOrd[] nciTagOrds, String[] nciTagName, String[] nciTagDntType)
  {
    // The flag is read once at entry and decides only whether the closing trace below is written
    // when a grid exists.
    boolean debugFlag = CommonViewToolBar.debugFlag;

    BUtilityClass.LOG.trace(strings[12]);
    if (gridPane != null)
    {
      // Points to watch.
      if ( ( (nciTagOrds != null)  &&  (nciTagOrds.length > 0) )  &&  
           ( (nciTagName != null)  &&  (nciTagName.length > 0) )  &&
           ( (nciTagDntType != null)  &&  (nciTagDntType.length > 0) ) )
      {
        // All three arrays must pair up index by index; on any length mismatch only a trace is
        // logged and the current rows stay as they are.
        if ( (nciTagOrds.length == nciTagName.length) && 
    		    (nciTagOrds.length == nciTagDntType.length) ) 
        {
          // Clearing first makes this a full replacement, so sequence numbers 0 to n-1 can be
          // reused without colliding with slots of an earlier fill.
          removeWatchWindowpoints();

          for (int i=0; i < nciTagOrds.length; i++)
          {
            addRow( nciTagOrds[i] , nciTagName[i] , nciTagDntType[i] , i );
          }
        
          BUtilityClass.LOG.trace(
                  strings[7] +
                  gridPane.getSlotCount());
        
          // The slot dump lists the header labels as well as the row labels, so with 2 points it
          // logs 3 + 2*3 = 9 slots.
          Slot[] slots = gridPane.getSlotsArray();
          for (int i=0; i < slots.length; i++)
          {
            BUtilityClass.LOG.trace(
                    strings[11] + i + strings[9] + 
                    slots[i].getName());
          }
        }
        else
        {
          BUtilityClass.LOG.trace(strings[15]);
        }
      }
      // NO points to watch.
      else
      {
        BUtilityClass.LOG.trace(strings[10]);
        removeWatchWindowpoints();
      }

      // With debugging off the method returns here, and the trace below is reached only in debug
      // mode or when no grid exists.
      if (!debugFlag)
      {
        return;
      }
    }
    BUtilityClass.LOG.trace(strings[8]);
  }
  
  /**
   * Unlike the array form, this adds a row without clearing, so the caller must choose a sequence
   * number not yet in the grid; any null argument instead clears every row.
   */
  public void fillWatchWindowWidget(BOrd nciTagOrds, String nciTagName, String nciTagDntType, int nciTagSequenceNumber)
  {
    BUtilityClass.LOG.trace(strings[12]);
    if (gridPane != null)
    {
      if ( (nciTagOrds != null) && (nciTagName != null) && (nciTagDntType != null) )
      {
    	addRow( nciTagOrds , nciTagName , nciTagDntType , nciTagSequenceNumber );
        
        BUtilityClass.LOG.trace(
                strings[7] +
                gridPane.getSlotCount());
        
        Slot[] slots = gridPane.getSlotsArray();
        for (int i=0; i < slots.length; i++)
        {
          BUtilityClass.LOG.trace(
                  strings[11] + i + strings[9] + 
                  slots[i].getName());
        }
      }
      else
      {
        BUtilityClass.LOG.trace(strings[10]);
        removeWatchWindowpoints();
      }
    }
    else
    {
        BUtilityClass.LOG.trace(strings[8]);
    }
  }
  
  private final void addRow(  BOrd    nciTagOrds , 
		                  String  nciTagName , 
		                  String  nciTagDntType , 
		                  int	    nciTagSequenceNumber )
  {
	BLabel column = null;
	BValueBinding val = null;
	BObjectToString res = null;
	
	String tempOrd = null;
	
	// This function adds one row: the name, the type and a label bound to the value.
    String slotLabelName = strings[19];
    // The sequence number is appended to a fixed prefix, which keeps the three slot names of each
    // row distinct from every other row; number 4 gives each prefix followed by "4".
    slotLabelName = slotLabelName + nciTagSequenceNumber;
    column = new BLabel( nciTagName );
    gridPane.add(slotLabelName, column);
    
    slotLabelName = strings[17];
    slotLabelName = slotLabelName + nciTagSequenceNumber;
    // The label shows the unescaped type, while the ord below is built from the escaped form,
    // which is what a slot path needs.
    column = new BLabel( SlotPath.unescape(nciTagDntType) );
    
    gridPane.add(slotLabelName, column);

    slotLabelName = strings[20];
    slotLabelName = slotLabelName + nciTagSequenceNumber;
    column = new BLabel();
    val = new BValueBinding();
    val.setPopupEnabled(false);
    res = new BObjectToString();
    // The converter turns whatever value the binding resolves into text for the label.
    val.add(strings[16], res);
    
    // The value ord is the point's ord with the escaped type appended as a child slot.
    tempOrd = nciTagOrds.toString() + '/' + nciTagDntType;
    tempOrd = BOrd.make(tempOrd).relativizeToSession().relativizeToSession().toString();

    String firstPart = null;
    String lastPart = null;
    
    // Cut the first occurrence of this string out of the ord.
    final String cutString = strings[18];
    // Only the first match is cut; for a path "a/X/b" with cut text "X/" at index 2, the parts
    // "a/" and "b" join to "a/b".
    int cutIndex = tempOrd.indexOf(cutString);
    if (cutIndex != -1)
    {
    	// Keep the part before the match and the part following it.
    	firstPart = tempOrd.substring(0, cutIndex);
    	lastPart = tempOrd.substring((cutIndex + cutString.length()));
    	tempOrd = firstPart + lastPart;
    }

    // The binding is attached to the label before the label enters the grid, so the label is bound
    // from the moment it is shown.
    val.setOrd(BOrd.make( tempOrd ));
    column.add( strings[21] , val);
    gridPane.add(slotLabelName, column);
  }
  
  private final void rebuildGrid()
  {
      // The fresh grid replaces the field, and the old, already-emptied grid is no longer
      // referenced by this widget.
      gridPane = new BGridPane(3);
      
      /* Column Headers */
      BLabel label[] =  new BLabel[3];
      label[0] =        new BLabel(strings[2]);
      label[1] =        new BLabel(strings[0]);
      label[2] =        new BLabel(strings[6]);

      label[0].setFont(BFont.make(strings[5]));
      label[0].setHalign(BHalign.right);
      label[1].setFont(BFont.make(strings[5]));
      label[1].setHalign(BHalign.right);
      label[2].setFont(BFont.make(strings[5]));
      label[2].setHalign(BHalign.right);

      gridPane.add(strings[1], label[0]);
      gridPane.add(strings[4], label[1]);
      gridPane.add(strings[3], label[2]);

      gridPane.setValign(BValign.top);
      gridPane.setHalign(BHalign.left);
      // The grid is three columns wide, so headers and row cells fill it left to right in the
      // order they are added.
      gridPane.setColumnGap(100.0);
      
      scrollPane.setContent(gridPane);
  }
  
  public void removeWatchWindowpoints()
  {
      BUtilityClass.LOG.trace(strings[14]);
      // Logging the slot count before and after removeAll shows whether every row and header slot
      // was removed.
      BUtilityClass.LOG.trace(strings[13] + gridPane.getSlotCount());
      gridPane.removeAll();
      BUtilityClass.LOG.trace(strings[13] + gridPane.getSlotCount());
      
      // Build a new grid with only the column headers and put it in the scroll pane.
      rebuildGrid();
  }

////////////////////////////////////////////////////////////////
//Fields
////////////////////////////////////////////////////////////////
    
    private BLonSpyder       spyder;
    private BGridPane        gridPane;
    private BScrollPane      scrollPane;
    
////////////////////////////////////////////////////////////////
//Initialize
////////////////////////////////////////////////////////////////
    
    private final void clearFields()
    {
        // CHILD FIELDS
        spyder                  = null;
        gridPane                = null;
        scrollPane              = null;
    }

////////////////////////////////////////////////////////////////
//Constructor
////////////////////////////////////////////////////////////////
    
    public BWatchWindowWidget(BLonSpyder spyder)
    {
        // Fields are reset before use so that every reference starts from a known null state.
        this.clearFields();
        
        this.spyder = spyder;

        gridPane        = new BGridPane(3);
        
        /* Column Headers */
        BLabel label[] =  new BLabel[3];
        label[0] =              new BLabel(strings[2]);
        label[1] =              new BLabel(strings[0]);
        label[2] =              new BLabel(strings[6]);

        label[0].setFont(BFont.make(strings[5]));
        label[0].setHalign(BHalign.right);
        label[1].setFont(BFont.make(strings[5]));
        label[1].setHalign(BHalign.right);
        label[2].setFont(BFont.make(strings[5]));
        label[2].setHalign(BHalign.right);
        
        
        gridPane.add(strings[1], label[0]);
        gridPane.add(strings[4], label[1]);
        gridPane.add(strings[3], label[2]);

        gridPane.setValign(BValign.top);
        gridPane.setHalign(BHalign.left);
        gridPane.setColumnGap(100.0);

        // The scroll pane must exist here because rebuildGrid later sets its content without
        // creating it.
        scrollPane = new BScrollPane();
        scrollPane.setContent(gridPane);
    }
      
////////////////////////////////////////////////////////////////
//Private Strings
////////////////////////////////////////////////////////////////

	private static final String[] strings = 
	{
 /* 0*/ decodeString(decodeChars("")),
 /* 1*/ decodeString(decodeChars("")),
 /* 2*/ decodeString(decodeChars("")),
 /* 3*/ decodeString(decodeChars("")),
 /* 4*/ decodeString(decodeChars("")),
 /* 5*/ decodeString(decodeChars("")),
 /* 6*/ decodeString(decodeChars("")),
 /* 7*/ decodeString(decodeChars("")),
 /* 8*/ decodeString(decodeChars("")),
 /* 9*/ decodeString(decodeChars("")),
/* 10*/ decodeString(decodeChars("")),
/* 11*/ decodeString(decodeChars("")),
/* 12*/ decodeString(decodeChars("")),
/* 13*/ decodeString(decodeChars("")),
/* 14*/ decodeString(decodeChars("")),
/* 15*/ decodeString(decodeChars("")),
	/* 16 */ decodeString(decodeChars("")),
	/* 17 */ decodeString(decodeChars("")),
	/* 18 */ decodeString(decodeChars("")),
	/* 19 */ decodeString(decodeChars("")),
	/* 20 */ decodeString(decodeChars("")),
	/* 21 */ decodeString(decodeChars(""))
	};
	
////////////////////////////////////////////////////////////////
//Decoding Utilities
////////////////////////////////////////////////////////////////
    	  
	  private static char [] decodeChars(String s)
	  {
	    // A one-character string has its only character unmasked here.
	    char [] chars = s.toCharArray();
	    // A one-character input is masked once here and then once more by decodeString, whose key
	    // at index 0 is 120.
	    if (chars.length < 2)
	    {
	      chars[0] ^= 0x3f;
	    }
	    return chars;
	  }

	  /**
	   * Each character is XOR-ed with a key picked by its index modulo 5; for example index 7
	   * gives 7 % 5 = 2, so key 4.
	   */
	  private static String decodeString(char[] chars)
	  {
	    // Each character is masked with a key that repeats every five positions.
	    int i = 0;
	    do
	    {
	      int key;
	      switch (i % 5)
	      {
	        case 0: key = 120; break;
	        case 1: key = 59; break;
	        case 2: key = 4; break;
	        case 3: key = 118; break;
	        default: key = 63; break;
	      }
	      chars[i] ^= key;
	      i++;
	    }
	    while (i < chars.length);
	    // Interning makes equal decoded strings share one instance.
	    return new String(chars).intern();
	  }
      
}
