/*
 * Builds and opens a modal dialog showing one column of labels above a row of three buttons, and
 * reports outcomes through a caller-supplied Array. The constructor stores the owner, labels and
 * results array, then calls getFrame, which lays out the labels and buttons, subscribes one
 * ButtonHandler to all three buttons and opens the window. Closing the window appends -1 to the
 * results array, so the caller must pass a non-null Array. The static initializer loads the type
 * class once and reuses it for both TYPE and the lexicon.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Array;

/**
 * Input dialog to get input values from the user
 */
public class BUserInputDialog extends BDialog
{
  public static final Type TYPE;
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Static Fields
////////////////////////////////////////////////////////////////
  public static final BFont appFont   = BFont.make(decodeString(xorChars("")));
  public static final BFont appBoldFont   = BFont.make(decodeString(xorChars("")));


  /**
   * A neutral gray brush with red, green and blue each at 200.
   */
  static final BBrush background
  = BColor.make(200, 200, 200).toBrush();

  /**
   * -1 marks a close by the window control rather than by a button, and the dialog is then closed.
   */
  public void windowClosing(BWindowEvent event)
  {
    results.add(BInteger.make(-1));
    close();
  }

  public static final UiLexicon lexicon;

  public void getFrame()
  {
    // One BLabel per entry of labelTexts, kept in the same order.
    BLabel[] components = new BLabel[labelTexts.length];
    for(int i=0;i< labelTexts.length;i++)
    {
      BLabel label = new BLabel(labelTexts[i]);
      components[i] = label;
    }
    // A single column, so each label gets its own row.
    BGridPane gridPane = new BGridPane(1, components);
    gridPane.setHalign(BHalign.left);
    gridPane.setValign(BValign.top);
    gridPane.setColumnGap(10);
    BBorderPane gridBorderPane = new BBorderPane(gridPane,"");
    okButton = new BButton(strings[4]);
    cancelButton      = new BButton(strings[2]);
    extraButton      = new BButton(strings[3]);
    BWidget[] array = {okButton, cancelButton, extraButton};
    BFlowPane bottomPane = new BFlowPane(BHalign.right, 15, 15);
    bottomPane.add(strings[1], okButton);
    bottomPane.add(strings[5], cancelButton);
    bottomPane.add(strings[0], extraButton);
    // The array passed here lists the same three buttons that were just added.
    bottomPane.doLayout(array);
    BEdgePane edgePane = new BEdgePane();
    edgePane.setCenter(gridBorderPane);
    edgePane.setBottom(bottomPane);
    // The dialog is passed as both constructor arguments; each button's events go through this one
    // handler.
    buttonHandler = new ButtonHandler(this, this);
    buttonHandler.subscribe(okButton);
    buttonHandler.subscribe(cancelButton);
    buttonHandler.subscribe(extraButton);
    BBorderPane borderPane = new BBorderPane(edgePane);
    setModal(true);
    setContent(borderPane);
    // Opening is the last step, so the content and handlers are in place before the window
    // appears.
    open(280,170,500,200);
  }

  static Class loadedClass;

  static Class loadTypeClass(String s, boolean flag) {
    Class clazz;
    try
    {
      clazz = Class.forName(s);
      if(!flag)
      {
        clazz = clazz.getComponentType();
      }
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      String s1 = classnotfoundexception.getMessage();
      throw new NoClassDefFoundError(s1);
    }
    return clazz;
  }

  /**
   * First step of decoding an encoded string constant.
   */
  private static char[] xorChars(String s) {
    char[] c= s.toCharArray();
    if (c.length == 1)
      c[0] ^= 122;
    return c;
  }

  /**
   * Second step of decoding an encoded string constant.
   */
  private static String decodeString(char[] a0) {
    char[] x = a0;
    for(int i=0, j=x.length; i<j; i++)
    {
      switch(i % 5)
      {
          case 0: x[i] ^= 114; break;
          case 1: x[i] ^= 58; break;
          case 2: x[i] ^= 122; break;
          case 3: x[i] ^= 65; break;
          default: x[i] ^= 122; break;
      }
    }
    return new String(x).intern();
  }
  private static final String strings[] = {
      /* 0 */    decodeString(xorChars("")),
      /* 1 */    decodeString(xorChars("")),
      /* 2 */    decodeString(xorChars("")),
      /* 3 */    decodeString(xorChars("")),
      /* 4 */    decodeString(xorChars("")),
      /* 5 */    decodeString(xorChars("")),
      /* 6 */    decodeString(xorChars("")),
  };
  static
  {
    Class clazz = loadedClass;
    if(clazz == null)
    {
      // Uses strings[6], so it depends on the strings array being initialized above this block.
      clazz = loadedClass = loadTypeClass(strings[6], false);
    }
    TYPE = Sys.loadType(loadedClass);
    Class lexiconClass = loadedClass;
    if(lexiconClass == null)
    {
      // loadedClass is already set by the block above, so the lexicon is built from the same class
      // as TYPE.
      lexiconClass = loadedClass = loadTypeClass(strings[6], false);
    }
    lexicon = new UiLexicon(lexiconClass);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
  String[] labelTexts;
  /**
   * Owned by the caller, who reads it after the modal dialog closes; this class only appends to
   * it.
   */
  Array results;
  BButton okButton,extraButton;
  BButton cancelButton;
  BWidget owner;
  ButtonHandler buttonHandler;
  private final void resetFields()
  {
    labelTexts = null;
    results = null;
    owner = null;
    buttonHandler = null;
  }

  public BUserInputDialog(BWidget parent, String title, String[] list, Array value)
  {
    // The superclass gets an empty title; the real title is applied below only when it is
    // non-null.
    super(parent, "", true);
    resetFields();
    owner = parent;
    labelTexts = list;
    results = value;
    if (title != null)
    {
      setTitle(title);

    }
    setModal(true);
    // Builds and opens the window from inside the constructor, so constructing the dialog also
    // shows it.
    getFrame();

  }
}
