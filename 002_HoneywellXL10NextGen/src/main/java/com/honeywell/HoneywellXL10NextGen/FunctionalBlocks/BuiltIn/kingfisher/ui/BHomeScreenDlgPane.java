/*
 * A modal dialog that places a caller-supplied tree pane above a row of OK and Cancel buttons. The
 * constructor stores the caller's widgets, a parameter map, a drop-down, a list, a button, a label
 * and an index in package-visible fields. It then builds the layout and attaches three subscriber
 * objects, each constructed with this dialog. Callers show the dialog with openDialog. Closing the
 * window from its frame sets the drop-down back to its first entry before the dialog closes.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import java.util.HashMap;

import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BTreePane;
import javax.baja.workbench.nav.tree.BNavTree;

public class BHomeScreenDlgPane
  extends BDialog
{
  /**
   * The eight names and labels used below are decoded once, at class load. Entries 4 and 6 each
   * serve twice, naming a button inside its canvas and that canvas inside the button grid.
   */
  private static final String[] strings = { decode(toChars("")), decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
    decode(toChars("")) };
  
  static Class classCache;
  public static final Type TYPE;
  
  static
  {
    Class localClass = classCache;
    if (localClass == null)
    {
      localClass = loadClass(decode(toChars("")), false);
      classCache = localClass;
    }
    TYPE = Sys.loadType(localClass);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  BWidget owner;
  BHomeScreenPane homeScreenPane;
  int index;
  BTreePane treePane;
  BButton okButton;
  BButton cancelButton;
  BGridPane buttonGrid;
  BGridPane mainGrid;
  BNavTree navTree;
  HashMap paramMap;
  BListDropDown dropDown;
  BList list;
  BButton actionButton;
  String label;
  
  public void windowClosing(BWindowEvent paramBWindowEvent)
  {
    dropDown.getList().setSelectedIndex(0);
    close();
  }
  
  public BHomeScreenDlgPane(BWidget paramBWidget, BHomeScreenPane paramBHomeScreenPane, BTreePane paramBTreePane, HashMap paramHashMap, BListDropDown paramBListDropDown, BList paramBList, BButton paramBButton, String paramString, int paramInt)
  {
    // The true argument makes the dialog modal, and strings[0] is passed as its title.
    super(paramBWidget, strings[0], true);
    owner = paramBWidget;
    homeScreenPane = paramBHomeScreenPane;
    treePane = paramBTreePane;
    // The tree is cast to BNavTree, so a tree pane holding another kind of tree fails here with
    // ClassCastException.
    navTree = ((BNavTree)paramBTreePane.getTree());
    paramMap = paramHashMap;
    dropDown = paramBListDropDown;
    list = paramBList;
    actionButton = paramBButton;
    label = paramString;
    index = paramInt;
    // The widgets must exist before the subscribers attach, because initializeWidgetSubscriber
    // subscribes to okButton, cancelButton and navTree.
    initializeDialogWidgets();
    initializeWidgetSubscriber();
  }
  
  public void openDialog()
  {
    // mainGrid is built in the constructor, so it is already complete when it becomes the content
    // here. Centering on the owner happens before open receives its four explicit numbers.
    setContent(mainGrid);
    setResizable(true);
    setBoundsCenteredOnOwner();
    open(350.0D, 300.0D, 375.0D, 225.0D);
  }
  
  public void initializeDialogWidgets()
  {
    okButton = new BButton(strings[7]);
    // OK starts disabled, and nothing in this class enables it again.
    okButton.setEnabled(false);
    okButton.setSize(60.0D, 25.0D);
    cancelButton = new BButton(strings[3]);
    cancelButton.setSize(60.0D, 25.0D);
    BCanvasPane localBCanvasPane1 = new BCanvasPane();
    localBCanvasPane1.add(strings[4], okButton);
    localBCanvasPane1.setViewSize(BSize.make(60.0D, 25.0D));
    BCanvasPane localBCanvasPane2 = new BCanvasPane();
    localBCanvasPane2.add(strings[6], cancelButton);
    localBCanvasPane2.setViewSize(BSize.make(60.0D, 25.0D));
    BBorderPane localBBorderPane = new BBorderPane();
    // BInsets.make takes top, right, bottom and left. The button row therefore gets 90 units of
    // padding on each side and none above or below.
    localBBorderPane.setPadding(BInsets.make(0.0D, 90.0D, 0.0D, 90.0D));
    BCanvasPane localBCanvasPane3 = new BCanvasPane();
    localBCanvasPane3.add(strings[2], treePane);
    // The tree pane sits at 5,5 with a size of 300 by 150, which matches the view size the canvas
    // gets next.
    treePane.setBounds(5.0D, 5.0D, 300.0D, 150.0D);
    localBCanvasPane3.setViewSize(BSize.make(300.0D, 150.0D));
    // mainGrid has one column, so the tree canvas and the button pane stack vertically in the
    // order they are added. buttonGrid has two columns, which puts OK to the left of Cancel.
    mainGrid = new BGridPane(1);
    buttonGrid = new BGridPane(2);
    buttonGrid.add(strings[4], localBCanvasPane1);
    buttonGrid.add(strings[6], localBCanvasPane2);
    localBBorderPane.setContent(buttonGrid);
    mainGrid.add(strings[5], localBCanvasPane3);
    mainGrid.add(strings[1], localBBorderPane);
  }
  
  public void initializeWidgetSubscriber()
  {
    // Each subscriber receives this dialog and is attached to one widget: the OK button, the
    // Cancel button or the navigation tree.
    new HomeScreenDlgOkSubscriber(this).subscribe(okButton);
    new HomeScreenDlgCancelSubscriber(this).subscribe(cancelButton);
    new HomeScreenDlgTreeSubscriber(this).subscribe(navTree);
  }
  
  static Class loadClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      return paramBoolean ? localClass : localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  // single-character strings get their first character masked; longer ones pass unchanged
  private static char[] toChars(String paramString)
  {
    char[] chars = paramString.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] = (char)(chars[0] ^ 0x40);
    return chars;
  }
  
  // XOR-decodes the characters with a five-value repeating key
  private static String decode(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0: 
        key = 14;
        break;
      case 1: 
        key = 76;
        break;
      case 2: 
        key = 67;
        break;
      case 3: 
        key = 9;
        break;
      default: 
        key = 64;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    // Interning returns the pooled copy, so equal decoded strings share one instance.
    return new String(chars).intern();
  }
}
