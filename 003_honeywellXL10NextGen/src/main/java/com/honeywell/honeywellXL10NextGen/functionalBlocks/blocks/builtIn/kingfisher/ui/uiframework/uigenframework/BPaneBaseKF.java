package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.uigenframework;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.common.BLayoutUtilKF;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.gx.BBrush;
import javax.baja.gx.BSize;
import javax.baja.gx.BTransform;
import javax.baja.gx.Point;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.UndoManager;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScaleMode;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;
import javax.baja.ui.event.BScrollEvent;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.transfer.TransferFormat;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;

/**
 * KF ui framework Pane.
 *
 * BPaneBase describes the basic properties and callbacks of a pane, so that
 * it can be loaded generically.
 */
public class BPaneBaseKF extends BAXComponentBaseKF {

  private static final String[] labels = {
      unmask(unmaskChars("")), unmask(unmaskChars("")) };

  // Property "prefferedWidth"

  /**
   * Slot for the {@code prefferedWidth} property. default width of Pane.
   */
  public static final Property prefferedWidth = newProperty(0, 100.0, null);

  /**
   * Get the {@code prefferedWidth} property.
   */
  public double getPrefferedWidth() {
    return getDouble(prefferedWidth);
  }

  /**
   * Set the {@code prefferedWidth} property.
   */
  public void setPrefferedWidth(double v) {
    setDouble(prefferedWidth, v, null);
  }

  // Property "prefferedHeight"

  /**
   * Slot for the {@code prefferedHeight} property. default height of Pane.
   */
  public static final Property prefferedHeight = newProperty(0, 100.0, null);

  /**
   * Get the {@code prefferedHeight} property.
   */
  public double getPrefferedHeight() {
    return getDouble(prefferedHeight);
  }

  /**
   * Set the {@code prefferedHeight} property.
   */
  public void setPrefferedHeight(double v) {
    setDouble(prefferedHeight, v, null);
  }

  // Property "paneName"

  /**
   * Slot for the {@code paneName} property. name of Pane.
   */
  public static final Property paneName = newProperty(0, new String(labels[1]),
      null);

  /**
   * Get the {@code paneName} property.
   */
  public String getPaneName() {
    return getString(paneName);
  }

  /**
   * Set the {@code paneName} property.
   */
  public void setPaneName(String v) {
    setString(paneName, v, null);
  }

  // Property "viewSize"

  /**
   * Slot for the {@code viewSize} property. size of the view.
   */
  public static final Property viewSize = newProperty(0,
      BSize.make(100, 100), null);

  /**
   * Get the {@code viewSize} property.
   */
  public BSize getViewSize() {
    return (BSize) get(viewSize);
  }

  /**
   * Set the {@code viewSize} property.
   */
  public void setViewSize(BSize v) {
    set(viewSize, v, null);
  }

  // Property "scale"

  /**
   * Slot for the {@code scale} property. scale mode of Pane.
   */
  public static final Property scale = newProperty(0, BScaleMode.none, null);

  /**
   * Get the {@code scale} property.
   */
  public BScaleMode getScale() {
    return (BScaleMode) get(scale);
  }

  /**
   * Set the {@code scale} property.
   */
  public void setScale(BScaleMode v) {
    set(scale, v, null);
  }

  // Property "halign"

  /**
   * Slot for the {@code halign} property. horizontal alignment of Pane.
   */
  public static final Property halign = newProperty(0, BHalign.center, null);

  /**
   * Get the {@code halign} property.
   */
  public BHalign getHalign() {
    return (BHalign) get(halign);
  }

  /**
   * Set the {@code halign} property.
   */
  public void setHalign(BHalign v) {
    set(halign, v, null);
  }

  // Property "valign"

  /**
   * Slot for the {@code valign} property. vertical alignment of Pane.
   */
  public static final Property valign = newProperty(0, BValign.center, null);

  /**
   * Get the {@code valign} property.
   */
  public BValign getValign() {
    return (BValign) get(valign);
  }

  /**
   * Set the {@code valign} property.
   */
  public void setValign(BValign v) {
    set(valign, v, null);
  }

  // Property "background"

  /**
   * Slot for the {@code background} property. background of Pane.
   */
  public static final Property background = newProperty(0, BBrush.NULL, null);

  /**
   * Get the {@code background} property.
   */
  public BBrush getBackground() {
    return (BBrush) get(background);
  }

  /**
   * Set the {@code background} property.
   */
  public void setBackground(BBrush v) {
    set(background, v, null);
  }

  // Property "vscrollBar"

  /**
   * Slot for the {@code vscrollBar} property. default scroll bar .
   */
  public static final Property vscrollBar = newProperty(7,
      new BScrollBar(BOrientation.vertical), null);

  /**
   * Get the {@code vscrollBar} property.
   */
  public BScrollBar getVscrollBar() {
    return (BScrollBar) get(vscrollBar);
  }

  /**
   * Set the {@code vscrollBar} property.
   */
  public void setVscrollBar(BScrollBar v) {
    set(vscrollBar, v, null);
  }

  // Type
  @Override
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BPaneBaseKF.class);

  // --------------------------------------------------------------------------
  // BComponent
  // --------------------------------------------------------------------------

  public BComponent getParentContainer() {
    return parentContainer;
  }

  /**
   * Inject the parent container.
   *
   * @param parentContainer the parent container.
   */
  public void setParentContainer(BComponent parentContainer) {
    this.parentContainer = parentContainer;
  }

  private UndoManager installedUndoManager2;

  /**
   * @return the installedUndoManager
   */
  public UndoManager getInstalledUndoManager() {
    return installedUndoManager2;
  }

  /**
   * @param installedUndoManager the installedUndoManager to set
   */
  public void setInstalledUndoManager(UndoManager installedUndoManager) {
    this.installedUndoManager2 = installedUndoManager;
  }

  public void changed(Property property, Context context) {

    relayout();
  }

  // --------------------------------------------------------------------------
  // Layout
  // --------------------------------------------------------------------------

  /**
   * BPaneBaseKF computes the prefferedd size of selected pane.
   */
  public void computePreferredSize() {

    setPreferredSize(getPrefferedWidth(), getPrefferedHeight());
  }

  // --------------------------------------------------------------------------
  // Childrens
  // --------------------------------------------------------------------------

  public BWidget childAt(Point point) {

    Point sclaledPoint = scaleTransform.getInverse().transform(point, null);

    return super.childAt(sclaledPoint);

  }

  public BWidget[] childrenAt(Point point) {

    Point sclaledPoint = scaleTransform.getInverse().transform(point, null);

    Array resilt = new Array(BWidget.class);

    BWidget[] children = getChildWidgets();

    for (int i = children.length - 1; i >= 0; i--) {

      BWidget child = children[i];

      if (!child.isVisible()) {
        continue;
      }

      double translateX = sclaledPoint.x - child.getX();
      double translateY = sclaledPoint.y - child.getY();

      if (child.contains(translateX, translateY))
        resilt.add(child);

    }

    if (resilt.size() == 0)
      return null;

    return (BWidget[]) resilt.trim();

  }

  public Point translateToChild(BWidget child, Point p) {

    return super.translateToChild(child,
        scaleTransform.getInverse().transform(p, p));
  }

  public Point translateFromChild(BWidget child, Point p) {

    p.x += child.getX();
    p.y += child.getY();

    return scaleTransform.transform(p, p);
  }

  // --------------------------------------------------------------------------
  // Events
  // --------------------------------------------------------------------------

  public void doVscroll(BScrollEvent ev) {

    repaint();
  }

  public boolean isFocusTraversable() {

    return true;
  }

  public void focusGained(BFocusEvent ev) {

  }

  @Override
  public void focusLost(BFocusEvent ev) {
  }

  @Override
  public void keyPressed(BKeyEvent ev) {
  }

  @Override
  public void keyReleased(BKeyEvent ev) {
  }

  @Override
  public void keyTyped(BKeyEvent ev) {
  }

  @Override
  public void mousePressed(BMouseEvent ev) {
  }

  @Override
  public void mouseReleased(BMouseEvent ev) {
  }

  @Override
  public void mouseEntered(BMouseEvent ev) {
  }

  @Override
  public void mouseExited(BMouseEvent ev) {
  }

  @Override
  public void mouseMoved(BMouseEvent ev) {
  }

  @Override
  public void mouseDragged(BMouseEvent ev) {
  }

  @Override
  public void mousePulsed(BMouseEvent ev) {

  }

  @Override
  public void mouseWheel(BMouseWheelEvent ev) {
  }

  // --------------------------------------------------------------------------
  // Transfer
  // --------------------------------------------------------------------------

  public TransferEnvelope getTransferData() throws Exception {

    BWidget[] children = getChildWidgets();

    BWidget selectedWidget = getSelectedWidget();

    if (selectedWidget == null) {
      return null;
    }

    return TransferEnvelope.make(new Mark(selectedWidget));

  }

  @Override
  public CommandArtifact insertTransferData(TransferContext context)
      throws Exception {

    TransferEnvelope envelope = context.getEnvelope();
    Mark mark = (Mark) envelope.getData(TransferFormat.mark);
    BWidget child = (BWidget) mark.getValue(0);

    BLayoutUtilKF util = new BLayoutUtilKF(false, this.xmlPath, lexicon);

    this.repaint();

    return null;
  }

  @Override
  public CommandArtifact removeTransferData(TransferContext context)
      throws Exception {

    return null;

  }

  @Override
  public int dragOver(TransferContext context) {

    if (this.designMode) {
      return 32;
    }
    return 0;
  }

  // --------------------------------------------------------------------------
  // Resize functions
  // --------------------------------------------------------------------------

  public void doResize(String direction, double sizeChange) {

    if (direction.compareToIgnoreCase("") == 0) {

      double width = getSelectedWidget().getWidth();

      getSelectedWidget().setSize(width + sizeChange,
          getSelectedWidget().getHeight());

      return;

    }

    if (direction.compareToIgnoreCase("") == 0) {

      getSelectedWidget().setSize(getSelectedWidget().getWidth(),
          getSelectedWidget().getHeight() + sizeChange);
      return;
    }

  }

  // --------------------------------------------------------------------------
  // Methods implemented by Packages
  // --------------------------------------------------------------------------

  public BWidget getSelectedWidget() {

    return this.selectedWidget;

  }

  public void makeStaticReferences(BWidget rootWidget) {

  }

  public void setDevice(ISpyderDevice device) {
    this.device = device;
  }

  public void startValidations() {

  }

  // --------------------------------------------------------------------------
  // Data Members
  // --------------------------------------------------------------------------

  Lexicon lexicon;
  private BTransform scaleTransform;
  XElem xml2;
  BWidget selectedWidget;
  String xmlPath;
  String paneDescription;
  boolean designMode;

  public ISpyderDevice device;

  private static final BIcon icon = BIcon.std(unmask(unmaskChars("")));
  public BComponent parentContainer;

  public void setXmlPath(String xmlPath2) {
    this.xmlPath = xmlPath2;
  }

  public void enableDesignMode(boolean b) {
    this.designMode = b;
  }

  public String getPaneDescription() {
    return this.paneDescription;
  }

  public void setPaneDescription(String desc) {
    this.paneDescription = desc;
  }

  public void setLexicon(Lexicon lexicon) {
    this.lexicon = lexicon;
  }

  @Override
  public BIcon getIcon() {
    return icon;
  }

  public BTransform getScaleTransform() {
    return this.scaleTransform;
  }

  private final void resetState() {
    this.scaleTransform = BTransform.DEFAULT;
    this.installedUndoManager2 = null;
    this.xml2 = null;
    this.selectedWidget = null;
    this.xmlPath = null;
    this.paneDescription = null;
    this.designMode = false;
  }

  public BPaneBaseKF(String xmlPath) {
    this.resetState();

    this.xmlPath = xmlPath;

  }

  public BPaneBaseKF() {
    this.resetState();

  }

  /**
   * Unmasks a single-character constant; longer constants are returned as is.
   */
  private static char[] unmaskChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 6;
    }
    return chars;
  }

  /**
   * Unmasks the characters of a constant with a rotating five-value key.
   */
  private static String unmask(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 86;
          break;
        case 1:
          key = 66;
          break;
        case 2:
          key = 26;
          break;
        case 3:
          key = 66;
          break;
        default:
          key = 6;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
