/*
 * Builds a Baja widget tree from an XML layout file named by an ord, where each element gives a
 * widget class, its bounds and an optional lexicon key. The constructor parses the file into
 * xRoot. initPanes then creates one widget per top-level element and, through buildWidgets, every
 * descendant, staging them all flat in rootWidget under their element names. doParentAssignment
 * must run after initPanes: attachChildren takes each staged widget out of rootWidget and adds it
 * to the parent its XML nesting names. copyXmlLocally and restore keep a local copy of the XML,
 * tracked by a version attribute.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.common;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BKFPaneBase;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BAlphaNumericSegments;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BNumericSegments;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.io.File;

import javax.baja.file.BIFile;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.gx.BLineGeom;
import javax.baja.gx.BPen;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BPane;
import javax.baja.ui.shape.BLine;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

public class BLayoutUtilKF
  extends BObject
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  // @formatter:off
  public static final Type TYPE = Sys.loadType(BLayoutUtilKF.class);

  /* Type */
  public Type getType() { return TYPE; }
  
  // @formatter:on
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  
  public XElem xRoot;
  
  public static WidgetSubscriber ws1;
  
  
  /**
   * Ord of the source XML file; restore and copyXmlLocally read it again.
   */
  String xmlOrd;
  /**
   * Flat staging container: initPanes adds every widget it builds here by element name, and
   * attachChildren removes them again, so element names are the only link between the two passes.
   */
  BWidget rootWidget;
  /**
   * Top-level widgets, one slot per root child, filled by initPanes and reused by
   * doParentAssignment.
   */
  BWidget[] widgets;
  /**
   * When set, buildWidgets subscribes each built widget to a LayoutSubscriber.
   */
  boolean subscribeMode;
  /**
   * Path of the local XML copy written by restore and copyXmlLocally.
   */
  String localFilePath;
  /**
   * Version attribute of the loaded XML; -1 until a file has been parsed.
   */
  int xmlVersion;
  
  BWidget tempWidget;
  
  Lexicon lexicon;
  
  /**
   * Last segment widgets built; each new segment element replaces the stored instance.
   */
  BAlphaNumericSegments alphaNumericSegments;
  BNumericSegments numericSegments;
  
  // ==============================================================================
  // ******************** Start of Layout Builder functions *********************
  // ==============================================================================
  
  public BWidget[] initPanes()
  {
    boolean flipped = BLayoutUtilKF.flipFlag;
    XElem[] rootChildren = xRoot.elems();
    widgets = new BWidget[xRoot.contentSize()];
    // with flipFlag set the first pass runs before the bound check
    for (int i = 0; (flipped && i == 0) || i < rootChildren.length; i++)
    {
      try
      {
        // The class-name attribute must name a BWidget subclass with a no-argument constructor; a
        // failure is only traced, which leaves the slot null.
        Class initClass = Class.forName(rootChildren[i].get(strings[0]));
        widgets[i] = (BWidget) initClass.newInstance();
        
      }
      catch (Exception e)
      {
        BUtilityClass.LOG.trace(e.getMessage(), e);
      }
      
      // Descendants are built before their top-level parent is added, so they reach rootWidget
      // ahead of it.
      buildWidgets(rootChildren[i]);
      if (widgets[i] instanceof BKFPaneBase)
      {
        ((BKFPaneBase) widgets[i]).setPaneName(rootChildren[i].name());
      }
      // Top-level widgets are staged too, so the static-reference callback in doParentAssignment
      // sees them by name alongside their descendants.
      rootWidget.add(rootChildren[i].name(), widgets[i]);
    }
    if (BUtilityClass.dispatchFlag != 0) BLayoutUtilKF.flipFlag = !flipped;
    
    return widgets;
  }
  
  
  /**
   * The callback receives rootWidget while it still holds every widget flat. After that, each
   * top-level widget gets its subtree attached and rootWidget is emptied, so the tree is reachable
   * only through the returned array.
   */
  public BWidget[] doParentAssignment(IStaticReferenceCallback staticInterface)
  {
    boolean flipped = BLayoutUtilKF.flipFlag;
    staticInterface.makeStaticReferences(rootWidget);
    XElem[] rootChildren = xRoot.elems();
    if (flipped)
    {
      int dispatchCount = BUtilityClass.dispatchFlag;
      BUtilityClass.dispatchFlag = dispatchCount + 1;
    }
    // with flipFlag set the first pass runs before the bound check
    for (int i = 0; (flipped && i == 0) || i < rootChildren.length; i++)
    {
      attachChildren(widgets[i], rootChildren[i]);
    }
    // Clears whatever is still staged, such as the top-level widgets, which attachChildren never
    // removes.
    rootWidget.removeAll();
    
    return widgets;
  }
  
  
  private final void buildWidgets(XElem localRoot)
  {
    boolean flipped = BLayoutUtilKF.flipFlag;
    String lexName;
    WidgetSubscriber layoutSubscriber = new LayoutSubscriber(this);
    
    XElem[] xrChildren = localRoot.elems();
    BWidget[] tmp = new BWidget[xrChildren.length];
    // with flipFlag set the first pass runs before the bound check
    for (int i = 0; (flipped && i == 0) || i < xrChildren.length; i++)
    {
      
      try
      {
        Class initClass = Class.forName(xrChildren[i].get(strings[0]));
        tmp[i] = (BWidget) initClass.newInstance();
        
      }
      catch (Exception e)
      {
        BUtilityClass.LOG.trace(e.getMessage(), e);
      }
      
      // Segment widgets skip setBounds because the code below replaces them with instances built
      // from their own attributes.
      if (!(tmp[i] instanceof BAlphaNumericSegments || tmp[i] instanceof BNumericSegments))
      {
        tmp[i].setBounds(xrChildren[i].getd(""), xrChildren[i].getd(""), xrChildren[i].getd(""), xrChildren[i].getd(""));
      }
      lexName = null;
      if (xrChildren[i].attrIndex(strings[5]) != -1)
      {
        lexName = xrChildren[i].get(strings[5]);
      }
      if (tmp[i] instanceof BAlphaNumericSegments)
      {
        // The segment constructor takes seven numbers read from the element's attributes.
        alphaNumericSegments = new BAlphaNumericSegments(xrChildren[i].getd(""), xrChildren[i].getd(""), xrChildren[i].getd(strings[4]), xrChildren[i].getd(strings[2]), xrChildren[i].getd(strings[1]), xrChildren[i].getd(strings[6]), xrChildren[i].getd(strings[3]));
        tmp[i] = alphaNumericSegments;
      }
      
      if (tmp[i] instanceof BNumericSegments)
      {
        numericSegments = new BNumericSegments(xrChildren[i].getd(""), xrChildren[i].getd(""), xrChildren[i].getd(strings[4]), xrChildren[i].getd(strings[2]), xrChildren[i].getd(strings[1]), xrChildren[i].getd(strings[6]), xrChildren[i].getd(strings[3]));
        tmp[i] = numericSegments;
      }
      
      // The lexicon key sets text only on labels; other widget types ignore it here.
      if ((lexName != null) && (tmp[i] instanceof BWidget))
      {
        if (tmp[i] instanceof BLabel)
        {
          ((BLabel) tmp[i]).setText(lexicon.getText(lexName));
        }
      }
      rootWidget.add(xrChildren[i].name(), tmp[i]);
      if (subscribeMode)
      {
        layoutSubscriber.subscribe(tmp[i]);
      }
      // Only panes are recursed into, so the children of an element are built only when that
      // element is a pane.
      if ((tmp[i] instanceof BPane))
      {
        if ((tmp[i] instanceof BBorderPane))
        {
          ((BBorderPane) tmp[i]).setLabel(new BLabel(lexicon.getText(xrChildren[i].get(strings[5]))));
          ((BBorderPane) tmp[i]).setBorder(BBorder.solid);
          ((BBorderPane) tmp[i]).setPadding(BInsets.NULL);
          
          // The canvas gives the border pane a content area the size of the pane itself, and
          // attachChildren places children into it with absolute layouts.
          BCanvasPane pane = new BCanvasPane();
          pane.setViewSize(BSize.make(tmp[i].getWidth(), tmp[i].getHeight()));
          ((BBorderPane) tmp[i]).setContent(pane);
        }
        
        buildWidgets(xrChildren[i]);
      }
    }
  }
  
  
  /**
   * Moves each child of localRoot from the rootWidget staging area into lineOrBoundedPane, then
   * recurses into children that have their own content.
   */
  private final void attachChildren(BWidget lineOrBoundedPane, XElem localRoot)
  {
    boolean flipped = BLayoutUtilKF.flipFlag;
    XElem[] xrChildren = localRoot.elems();
    // with flipFlag set the first pass runs before the bound check
    for (int i = 0; (flipped && i == 0) || i < xrChildren.length; i++)
    {
      
      BWidget child = (BWidget) ((BWidget) rootWidget.get(xrChildren[i].name()));
      rootWidget.remove(xrChildren[i].name());
      boolean inBorderPane = lineOrBoundedPane instanceof BBorderPane;
      if (inBorderPane)
      {
        // Fixes the child at the bounds set by buildWidgets, because the canvas content positions
        // its children by their layout.
        child.setLayout(BLayout.makeAbs(child.getX(), child.getY(), child.getWidth(), child.getHeight()));
        ((BBorderPane) lineOrBoundedPane).getContent().add(xrChildren[i].name(), child);
      }
      // with flipFlag set, a border pane also gets the child added directly
      if (!inBorderPane || flipped)
      {
        // Lines become horizontal: the geometry runs from (x, y) to (width, y), so the width value
        // serves as the end x coordinate. For example, bounds 10, 20, 100, 2 give a line from (10,
        // 20) to (100, 20).
        if ((child instanceof BLine))
        {
          ((BLine) child).setGeom(BLineGeom.make(child.getX(), child.getY(), child.getWidth(), child.getY()));
          ((BLine) child).setPen(BPen.make(2));
          ((BLine) child).setStroke(BBrush.makeSolid(BColor.black));
          lineOrBoundedPane.add(xrChildren[i].name(), child);
          if (flipped)
          {
            lineOrBoundedPane.add(xrChildren[i].name(), child);
          }
        }
        else
        {
          lineOrBoundedPane.add(xrChildren[i].name(), child);
        }
      }
      // The moved child becomes the parent for its own element's children.
      if (xrChildren[i].contentSize() != 0)
      {
        attachChildren(child, xrChildren[i]);
      }
    }
  }
  
  public boolean isDesignMode()
  {
    return true;
  }
  
  public void backup()
  {
  }
  
  /**
   * Overwrites the local copy with a fresh parse of the source XML without reloading xRoot; if
   * parsing or opening the file fails it returns without writing.
   */
  public void restore()
  {
    XElem backupElem = null;
    XWriter xWriter = null;
    try
    {
      backupElem = XParser.make(((BIFile) BOrd.make(xmlOrd).get()).getInputStream()).parse();
      xWriter = new XWriter(new File(localFilePath));
    }
    catch (Exception e)
    {
      return;
    }
    backupElem.write(xWriter);
    xWriter.close();
  }
  
  /**
   * If a local copy exists and the source version equals xmlVersion, nothing happens; otherwise
   * the source is written out, parsed again from disk into xRoot, and its version is stored. For
   * example, with xmlVersion 3 and source version 4 the copy is written, and xRoot and xmlVersion
   * then reflect version 4. Any failure returns silently and leaves the previous state.
   */
  public void copyXmlLocally()
  {
    XElem backupElem = null;
    XWriter xWriter = null;
    try
    {
      backupElem = XParser.make(((BIFile) BOrd.make(xmlOrd).get()).getInputStream()).parse();
      // compare the source version with the loaded one when a local copy exists
      if (new File(localFilePath).exists())
      {
        int versNum = backupElem.geti(strings[7]);
        if (xmlVersion == versNum) // if versions are same, exit.
          return;
      }
      xWriter = new XWriter(new File(localFilePath));
    }
    catch (Exception e)
    {
      return;
    }
    backupElem.write(xWriter);
    xWriter.close();
    
    try
    {
      xRoot = XParser.make(new File(localFilePath)).parse();
    }
    catch (Exception e)
    {
      return;
    }
    xmlVersion = xRoot.geti(strings[7]);
  }
  
  /**
   * With complain false it returns the component type: the element class for an array name, null
   * otherwise. A missing class is rethrown as NoClassDefFoundError with the same message.
   */
  static Class loadClass(String name, boolean complain)
  {
    try
    {
      Class cls = Class.forName(name);
      if (!complain)
      {
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      
      throw new NoClassDefFoundError(message);
    }
  }
  
  /**
   * Resets state before the constructor fills in the ord, lexicon and mode; xmlVersion -1 marks
   * that no version has been read yet.
   */
  private final void initFields()
  {
    xRoot = null;
    rootWidget = new BWidget();
    widgets = null;
    subscribeMode = false;
    xmlVersion = -1;
    
    tempWidget = new BWidget();
  }
  
  /**
   * If the ord cannot be resolved or parsed, the error is traced, xRoot stays null and xmlVersion
   * stays -1.
   */
  public BLayoutUtilKF(boolean subscribe, String ord, Lexicon textHandler)
  {
    initFields();
    this.xmlOrd = ord;
    this.lexicon = textHandler;
    this.subscribeMode = subscribe;
    
    try
    {
      xRoot = XParser.make(((BIFile) BOrd.make(ord).get()).getInputStream()).parse();
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(e.getMessage(), e);
      return;
    }
    xmlVersion = xRoot.geti(strings[7]);
  }
  
  /**
   * XORs each character in place with a key picked by its position modulo 5, then interns the
   * result.
   */
  private static String fromXorChars(char[] string)
  {
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 91;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 27;
          break;
        case 3:
          key = 58;
          break;
        default:
          key = 115;
          break;
      }
      string[i] = (char) (string[i] ^ key);
      i++;
    }
    while (i < string.length);
    
    return new String(string).intern();
  }
  
  /**
   * Only a one-character string is changed, by XORing its character with 115; all others are
   * returned unchanged.
   */
  private static char[] toXorChars(String string)
  {
    char[] chars = string.toCharArray();
    if (chars.length >= 2) return chars;
    if (chars.length == 0) return chars;
    chars[0] ^= 115;
    return chars;
  }
  
  static Class typeClass;
  public static boolean flipFlag;
  /**
   * Attribute names read from the XML elements by index: 0 is the widget class name, 5 the lexicon
   * key and 7 the version.
   */
  private static final String[] strings = {
                                           /* 0*/fromXorChars(toXorChars("")),
                                           /* 1*/fromXorChars(toXorChars("")),
                                           /* 2*/fromXorChars(toXorChars("")),
                                           /* 3*/fromXorChars(toXorChars("")),
                                           /* 4*/fromXorChars(toXorChars("")),
                                           /* 5*/fromXorChars(toXorChars("")),
                                           /* 6*/fromXorChars(toXorChars("")),
                                           /* 7*/fromXorChars(toXorChars("")),
  };
}
