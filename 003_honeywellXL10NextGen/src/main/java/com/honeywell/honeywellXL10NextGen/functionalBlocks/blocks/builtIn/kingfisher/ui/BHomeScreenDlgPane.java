/*
 * Modal dialog that shows a navigation tree above a row of two buttons. The constructor stores the
 * caller's widgets and shared map and builds the layout. It then attaches click handlers to both
 * buttons and a selection listener to the tree, each given this dialog so it can reach the
 * dialog's fields. openDialog must be called afterwards to show the assembled grid. Closing the
 * window resets the caller's drop-down to its first entry.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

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

public class BHomeScreenDlgPane extends BDialog
{
  public static final Type TYPE = Sys.loadType(BHomeScreenDlgPane.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }

  // Masked text constants, unmasked at class load.
  private static final String[] TEXTS = {
    unmask(toMaskedChars("")), unmask(toMaskedChars("")),
    unmask(toMaskedChars("")), unmask(toMaskedChars("")),
    unmask(toMaskedChars("")), unmask(toMaskedChars("")),
    unmask(toMaskedChars("")), unmask(toMaskedChars(""))
  };

  /**
   * Holds what the constructor receives. Apart from listDropDown, treePane and navTree, this class
   * does not read these fields itself; the handlers receive the dialog and can read these
   * package-private fields.
   */
  BWidget owner;
  BHomeScreenPane homeScreenPane;

  BTreePane treePane;
  BButton primaryButton;
  BButton secondaryButton;

  BGridPane buttonGridPane;
  BGridPane mainGridPane;
  BNavTree navTree;

  HashMap homeScreenMap;

  BListDropDown listDropDown;
  BList list;
  BButton actionButton;
  String title;
  int index;

  public BHomeScreenDlgPane(BWidget owner, BHomeScreenPane homeScreenPane, BTreePane treePane, HashMap homeScreenMap, BListDropDown listDropDown, BList list, BButton actionButton, String title, int index)
  {
    // TEXTS[0] becomes the dialog title, and true makes the dialog modal.
    super(owner, TEXTS[0], true);
    this.owner = owner;
    this.homeScreenPane = homeScreenPane;
    this.treePane = treePane;
    // The tree inside treePane must be a BNavTree; any other tree type makes this cast throw
    // ClassCastException.
    this.navTree = (BNavTree) treePane.getTree();

    this.homeScreenMap = homeScreenMap;
    this.listDropDown = listDropDown;
    this.list = list;
    this.actionButton = actionButton;
    this.title = title;
    this.index = index;

    // The widgets must exist before the handlers subscribe to them; if these two calls were
    // reversed, subscribe would receive null buttons.
    initializeDialogWidgets();

    initializeWidgetSubscriber();
  }

  public void windowClosing(BWindowEvent event)
  {
    // Puts the caller's drop-down back on its first item before the dialog closes.
    listDropDown.getList().setSelectedIndex(0);
    close();
  }

  public void openDialog()
  {
    // mainGridPane is created in initializeDialogWidgets, so this call depends on the constructor
    // having run that method.
    setContent(mainGridPane);
    setResizable(true);
    setBoundsCenteredOnOwner();
    open(350, 300, 375, 225);
  }

  public void initializeDialogWidgets()
  {
    primaryButton = new BButton(TEXTS[1]);
    // The primary button starts disabled, and nothing in this class enables it again.
    primaryButton.setEnabled(false);
    primaryButton.setSize(60, 25);

    secondaryButton = new BButton(TEXTS[5]);
    secondaryButton.setSize(60, 25);

    BCanvasPane primaryCanvasPane = new BCanvasPane();
    // Each button sits in its own canvas sized 60 by 25, the same as the button. That canvas is
    // then added to the button grid under the same child name.
    primaryCanvasPane.add(TEXTS[4], primaryButton);
    primaryCanvasPane.setViewSize(BSize.make(60, 25));

    BCanvasPane secondaryCanvasPane = new BCanvasPane();
    secondaryCanvasPane.add(TEXTS[3], secondaryButton);
    secondaryCanvasPane.setViewSize(BSize.make(60, 25));

    BBorderPane borderPanel = new BBorderPane();
    // BInsets.make takes top, right, bottom and left, so this pads 90 on the left and right and
    // nothing above or below, which narrows the button row.
    borderPanel.setPadding(BInsets.make(0, 90, 0, 90));

    BCanvasPane treePanel = new BCanvasPane();
    treePanel.add(TEXTS[7], treePane);
    // The tree is placed 5 pixels in from the canvas corner with a size of 300 by 150.
    treePane.setBounds(5, 5, 300, 150);
    treePanel.setViewSize(BSize.make(300, 150));

    // The single column stacks the tree panel above the button row, and the button grid's two
    // columns put the buttons side by side.
    mainGridPane = new BGridPane(1);
    buttonGridPane = new BGridPane(2);
    buttonGridPane.add(TEXTS[4], primaryCanvasPane);
    buttonGridPane.add(TEXTS[3], secondaryCanvasPane);
    borderPanel.setContent(buttonGridPane);
    mainGridPane.add(TEXTS[2], treePanel);
    mainGridPane.add(TEXTS[6], borderPanel);
  }

  public void initializeWidgetSubscriber()
  {
    // Each handler receives the dialog itself, which gives it access to the fields above.
    PrimaryButtonClickHandler onButtonClick = new PrimaryButtonClickHandler(this);
    onButtonClick.subscribe(primaryButton);

    SecondaryButtonClickHandler onSecondaryButtonClick = new SecondaryButtonClickHandler(this);
    onSecondaryButtonClick.subscribe(secondaryButton);

    SelectionEnableListener onSelectTreeNode = new SelectionEnableListener(this);
    onSelectTreeNode.subscribe(navTree);
  }

  private static char[] toMaskedChars(String s)
  {
    // Only a one-character input is changed here, by an XOR with 0x4a; empty or longer strings
    // come back as unchanged char arrays.
    char[] chars = s.toCharArray();
    if (chars.length == 1)
    {
      chars[0] ^= 0x4a;
    }
    return chars;
  }

  private static String unmask(char[] chars)
  {
    // Each char is XORed in place with a key chosen by its index modulo 5, cycling through five
    // keys; for index 7, 7 % 5 is 2, so key 19 is used.
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 87;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 19;
          break;
        case 3:
          key = 127;
          break;
        default:
          key = 74;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning returns the pooled String instance for equal content.
    return new String(chars).intern();
  }
}
