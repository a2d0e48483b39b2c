package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Builds the panes of a dialog from a layout file: each element under the root is a pane, each
 * element under a pane a widget of it (a pane again when it has elements); the element's name
 * names the widget, its attributes give the widget class (class), bounds (x, y, w, h) and, for
 * labels and border panes, the text (label). initPanes makes the panes and widgets,
 * doParentAssignment lets the dialog pick its widgets by name and then puts each widget in its
 * pane.
 */
public class BLayoutUtil
  extends BObject
{
  public static final Type TYPE = Sys.loadType(BLayoutUtil.class);
  public Type getType() { return TYPE; }

  private static final Log LOG = Log.getLog("functionalBlocks.ui");

  /** The subscriber the design mode layouts share for the widgets they add. */
  public static WidgetSubscriber ws1;

  private XElem root;
  private final BWidget container = new BWidget();
  private BWidget[] panes = new BWidget[0];

  public BLayoutUtil(String layoutOrd)
  {
    try (InputStream in = ((BIFile)BOrd.make(layoutOrd).get()).getInputStream())
    {
      root = XParser.make(in).parse();
    }
    catch (Exception e)
    {
      LOG.trace("Cannot read the layout " + layoutOrd, e);
    }
  }

  public BWidget[] initPanes()
  {
    if (root == null)
      return panes;
    XElem[] elems = root.elems();
    panes = new BWidget[elems.length];
    for (int i = 0; i < elems.length; i++)
    {
      panes[i] = create(elems[i]);
      createChildren(elems[i]);
      container.add(elems[i].name(), panes[i]);
    }
    return panes;
  }

  public BWidget[] doParentAssignment(IStaticReferenceCallback callback)
  {
    callback.makeStaticReferences(container);
    if (root == null)
      return panes;
    XElem[] elems = root.elems();
    for (int i = 0; i < elems.length; i++)
    {
      container.remove(elems[i].name());
      attachChildren(panes[i], elems[i]);
    }
    container.removeAll();
    return panes;
  }

  private final BWidget create(XElem elem)
  {
    BWidget widget;
    try
    {
      widget = (BWidget)Class.forName(elem.get("class")).getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      LOG.trace("Cannot make the widget " + elem.name(), e);
      widget = new BWidget();
    }
    widget.setBounds(elem.getf("x", 0), elem.getf("y", 0), elem.getf("w", 0), elem.getf("h", 0));
    String label = elem.get("label", null);
    if (label != null)
    {
      if (widget instanceof BLabel)
        ((BLabel)widget).setText(label);
      else if (widget instanceof BBorderPane)
        ((BBorderPane)widget).setLabel(new BLabel(label));
    }
    return widget;
  }

  private final void createChildren(XElem parent)
  {
    XElem[] elems = parent.elems();
    for (int i = 0; i < elems.length; i++)
    {
      container.add(elems[i].name(), create(elems[i]));
      createChildren(elems[i]);
    }
  }

  private final void attachChildren(BWidget parent, XElem parentElem)
  {
    XElem[] elems = parentElem.elems();
    for (int i = 0; i < elems.length; i++)
    {
      BWidget child = (BWidget)container.get(elems[i].name());
      container.remove(elems[i].name());
      if (parent instanceof BBorderPane)
        ((BBorderPane)parent).setContent(child);
      else
        parent.add(elems[i].name(), child);
      attachChildren(child, elems[i]);
    }
  }
}
