/*
 * Modal dialog that lists unassigned input or output objects in a table, with a status line
 * showing how many there are and a close button. The two-argument constructor stores the list,
 * creates and lays out the widgets, and sets the edge pane as content. openDialog then fixes the
 * size, centers the dialog and opens it. The table model receives both the dialog and the list,
 * and the controller and the close subscriber receive the dialog.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import java.util.ArrayList;

import javax.baja.gx.BFont;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;

/**
 * BUnassignedIODialog displays a  dialog window which shows list of unassigned 
 * input objects or output objects. 
 * 
 */
public class BUnassignedIODialog extends BDialog 
{

public Type getType()
{
	return TYPE;
}

/**
 * typeClass is assigned as a side effect of this initializer.
 */
public static final Type TYPE = Sys.loadType(typeClass=loadClass(decodeString(decodeChars("")), false));

/**
 * Button to close the dialog
 */
private BButton closeButton;
private BEdgePane edgePane;
private BTable ioTable;
private ArrayList unassignedList;

/**
 * Initialized statically, before any constructor reads entry 3 for the title.
 */
private static final String[] lookupStrings = new String[] {
	decodeString(decodeChars("")),decodeString(decodeChars("")),
	decodeString(decodeChars("")),decodeString(decodeChars("")),
};

/**
 * Must follow the two-argument constructor: the screen size comes from the content's preferred
 * size and is then used for centering.
 */
public void openDialog()
{
    setResizable(false);
    setScreenSizeToPreferredSize();
    setBoundsCenteredOnScreen();
    open();
}

/**
 * Builds nothing; only the two-argument constructor creates the content.
 */
public BUnassignedIODialog()
{

}

/**
  * Constructor.
  * Initialize the dialog with owner widget and list of unassigned io objects.
  * @param owner The parent widget
  * @param unassignedList list of unassigned io objects shown in the table
  */
public BUnassignedIODialog(BWidget owner, ArrayList unassignedList)
{
    // Opens as modal, with its title taken from lookupStrings[3].
    super(owner , lookupStrings[3],true);
    this.unassignedList = unassignedList;
    createWidgets();
    layoutWidgets();
    setContent(edgePane);
}

private final void createWidgets()
{ 
    closeButton = new BButton(lookupStrings[0]);
	edgePane = new BEdgePane();
	ioTable = new BTable();
}

private final void layoutWidgets()
{
	edgePane.setCenter(new BBorderPane(ioTable,5,5,5,5));

	BSplitPane splitpane = new BSplitPane(BOrientation.horizontal, 60);
	// The divider between the status label and the button bar is fixed.
	splitpane.setMoveableDivider(false);

	BLabel statusLabel = new BLabel();
	// The count is taken once here, so with three items the label reads the prefix followed by 3
	// and is not updated if the list changes later.
	statusLabel.setText(new StringBuffer(lookupStrings[2]).append(unassignedList.size()).toString());
	statusLabel.setValign(BValign.center);
	statusLabel.setHalign(BHalign.left);
	statusLabel.setFont(BFont.make(lookupStrings[1], 9, 1));
	splitpane.setWidget1(new BBorderPane(statusLabel,0,5,0,5));
	splitpane.setWidget2(buildButtonBar(new BButton[]{closeButton}));
	edgePane.setBottom(splitpane);
	
	// The model shares the same list instance passed to the constructor.
	ioTable.setModel(new IOTableModel(this,unassignedList));
   
	ioTable.setController(new IOTableController(this));

    new UnassignedIODialogCloser(this).subscribe(closeButton);
}

/**
 * Places the buttons right-aligned with 5-pixel gaps in a 130x40 canvas, inset by 5 on every side.
 */
private final BWidget buildButtonBar(BButton[] buttonArray)
{

    BFlowPane buttonPane = new BFlowPane(BHalign.right, 5, 5);
    for (int i = 0; i < buttonArray.length; i++) {
        buttonPane.add(null, buttonArray[i]);
    }

    BCanvasPane canvasPane = new BCanvasPane();
    canvasPane.setViewSize(BSize.make(130, 40));
    canvasPane.setHalign(BHalign.right);
    canvasPane.add(null, new BBorderPane(buttonPane,BInsets.make(5)));
    return canvasPane;
}

    /**
     * Resolves the class by name and returns it or its component type, depending on the flag. A
     * missing class becomes NoClassDefFoundError.
     */
    static Class loadClass(String clazzName, boolean primitiveCheck) 
    {
		try 
		{
			Class cls = Class.forName(clazzName);
			return primitiveCheck ? cls : cls.getComponentType();
		} 
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
// First stage of decoding an obfuscated string literal.
private static char[] decodeChars(String str) {
  char[] array = str.toCharArray();
  // Only a one-character input is XORed with 80 here.
  if (array.length < 2) {
      array[0] ^= 80;
  }
  return array;
}
// Second stage of decoding an obfuscated string literal.
static private String decodeString(char cArray[]) 
{
	int j = cArray.length;
	// i advances at the end of the body, so the body runs at least once. Keys cycle by position
	// mod 5.
	for (int i = 0; i < (j > 1 ? j : 1); j = j) 
	{
		int k;
		char c = cArray[k = i];
		switch (i % 5) 
		{
		case 0:
			c ^= 78;
			break;
		case 1:
			c ^= 14;
			break;
		case 2:
			c ^= 78;
			break;
		case 3:
			c ^= 37;
			break;
		default:
			c ^= 80;
			break;
		}
		cArray[k] = c;
		i++;
	}
	return (new String(cArray)).intern();
}
    
    /**
     * Set by the TYPE initializer.
     */
    static Class typeClass;
}
