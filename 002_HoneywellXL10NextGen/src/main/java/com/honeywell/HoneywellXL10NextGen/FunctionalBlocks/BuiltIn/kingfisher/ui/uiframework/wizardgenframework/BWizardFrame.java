/*
 * Builds an abstract wizard window from three parts: a title band, a split middle area and a
 * button bar, all placed in one edge pane. Step logic is left to subclasses through reset, next,
 * previous and finish. The titled constructor assembles the parts, then attaches one subscriber
 * per button, so each click calls the matching abstract method. update swaps the right-hand middle
 * widget, sets the enabled buttons from a bit mask and can also replace the step text. The four
 * buttons are static fields, so each new frame rebinds them to its own buttons.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BFrame;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;

public abstract class BWizardFrame
    extends BFrame
{
  protected BEdgePane edgePane;
  private BInsets paddingInsets;
  private BInsets borderInsets;
  private BGridPane titleGrid;
  private BGridPane iconGrid;
  public BBorderPane middlePane;
  public BBorderPane middleLeftBorder;
  public BBorderPane middleRightBorder;
  public BBorderPane buttonPane;
  public BBorderPane titleBorderPane;
  private BSplitPane middleSplit;
  private BSplitPane titleSplit;
  private BLabel titleLabel;
  private BLabel logoLabel;
  private BLabel descriptionLabel;
  private BScrollPane leftScroll;
  private BScrollPane rightScroll;
  private BBrush titleBkgBrush;
  private BBrush titleFrBrush;
  private BBrush rightBkgBrush;
  private BBrush leftBkgBrush;
  /**
   * These are shared by every instance. createButtonPane reassigns all four on each construction,
   * so they refer to the buttons of the most recently built frame.
   */
  public static BButton butNext;
  public static BButton butPrevious;
  public static BButton butFinish;
  public static BButton butCancel;
  /**
   * These are bit flags for setButtonMask. They are distinct powers of two, so they combine with
   * bitwise OR; for example, NEXT_ENABLE | FINISH_ENABLE is 5.
   */
  public static int NEXT_ENABLE = 1;
  public static int PREVIOUS_ENABLE = 2;
  public static int FINISH_ENABLE = 4;
  public static boolean debug;
  static Class cachedClass;
  
  // XOR-encoded texts, decoded once at class load
  private static final String[] STRINGS = {
      decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars(""))
  };
  
  /**
   * Resolves a key through the frame's lexicon; the button captions come from here.
   */
  protected final String lexiconText(String key)
  {
    return getLexicon().getText(key);
  }
  
  public void setLeftMiddleWidget(BWidget leftPane)
  {
    this.middleLeftBorder.setContent(leftPane);
  }
  
  /**
   * Gives a middle pane a solid border and the given inner padding; it is used for both halves of
   * the split.
   */
  private final void styleBorderPane(BBorderPane borderPane, BInsets styleInsets)
  {
    borderPane.setBorder(BBorder.solid);
    borderPane.setPadding(styleInsets);
  }
  
  /**
   * A button is enabled only when its bit is set. Mask 5 enables Next (1) and Finish (4) and
   * disables Previous (2), and mask 0 disables all three. Cancel is never affected.
   */
  public void setButtonMask(int mask)
  {
    butNext.setEnabled((mask & NEXT_ENABLE) != 0);
    butPrevious.setEnabled((mask & PREVIOUS_ENABLE) != 0);
    butFinish.setEnabled((mask & FINISH_ENABLE) != 0);
  }
  
  /**
   * Each of these four runs when its button fires: Cancel calls reset, Next calls next, Previous
   * calls previous and Finish calls finish, through the subscribers wired in the titled
   * constructor.
   */
  public abstract void reset();
  
  public abstract void next();
  
  public abstract void previous();
  
  public abstract void finish();
  
  /**
   * Sets the step text first, then delegates to the two-argument form. A null text throws before
   * the content or the buttons change.
   */
  public final void update(BWidget newMiddleRightWidget, int newMask, String newStepText)
  {
    setStepDescription(newStepText);
    update(newMiddleRightWidget, newMask);
  }
  
  /**
   * Replaces the right-hand middle content and applies the button mask in one call, leaving the
   * step text as it is.
   */
  public final void update(BWidget newMiddleRightWidget, int newMask)
  {
    this.middleRightBorder.setContent(newMiddleRightWidget);
    setButtonMask(newMask);
  }
  
  /**
   * Returns the type registered by the static TYPE field.
   */
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Builds no widgets. The setters and update rely on fields that only the titled constructor
   * creates.
   */
  public BWizardFrame() {}
  
  public BWizardFrame(String title)
  {
    super(title);
    // Arguments are evaluated left to right, so the title pane is built first, then the buttons,
    // then the middle area. The static buttons must exist before the subscribers below attach to
    // them.
    this.edgePane = new BEdgePane(createTitlePane(title), createButtonPane(), null, null, createMiddlePane());
    setContent(this.edgePane);
    System.out.println(STRINGS[18]);
    
    // Each subscriber keeps this frame and forwards its button's action to one abstract method.
    new CancelSubscriber(this).subscribe(butCancel);
    
    new NextSubscriber(this).subscribe(butNext);
    
    new FinishSubscriber(this).subscribe(butFinish);
    
    new PreviousSubscriber(this).subscribe(butPrevious);
  }
  
  /**
   * Lays out the title band. The label grid goes in titleBorderPane at the centre of a new edge
   * pane, and a split holding the logo grid goes on top. A null title leaves the label empty
   * rather than throwing, as setTitleText would.
   */
  protected BPane createTitlePane(String titleText)
  {
    // Captured at entry. When debug is set, BUtilityClass.flag is flipped once at the end of each
    // call.
    boolean isRuntimeBad = debug;
    
    this.titleBorderPane = new BBorderPane();
    
    this.titleBorderPane.setBorder(BBorder.none);
    this.titleBorderPane.setMargin(BInsets.make(0.0D, 0.0D, 0.0D, 0.0D));
    this.titleBorderPane.setPadding(BInsets.make(0.0D, 0.0D, 0.0D, 10.0D));
    
    // The split has position 0, zero divider width and a fixed divider. Only its second widget,
    // the logo grid, is ever set.
    this.titleSplit = new BSplitPane(BOrientation.horizontal, 0.0D);
    
    this.titleSplit.setDividerWidth(0.0D);
    this.titleSplit.setMoveableDivider(false);
    
    this.titleGrid = new BGridPane(1);
    this.titleGrid.setHalign(BHalign.left);
    this.titleGrid.setColorRows(true);
    this.titleGrid.setRowGap(5);
    
    this.titleGrid.setUniformRowHeight(true);
    
    this.titleGrid.setColumnAlign(BHalign.left);
    
    // Both labels must exist before setTitleText and the colour setters below, because those write
    // into them.
    this.titleLabel = new BLabel("", BFont.make(STRINGS[2]), BHalign.left);
    this.descriptionLabel = new BLabel("", BHalign.left);
    
    this.descriptionLabel.setValign(BValign.top);
    this.titleLabel.setValign(BValign.top);
    
    if (titleText != null) {
      setTitleText(titleText);
    }
    this.titleGrid.add(STRINGS[4], this.titleLabel);
    this.titleGrid.add(STRINGS[5], this.descriptionLabel);
    
    this.iconGrid = new BGridPane(1);
    this.iconGrid.setHalign(BHalign.right);
    this.logoLabel = new BLabel(BImage.NULL);
    this.logoLabel.setHalign(BHalign.center);
    
    this.iconGrid.add(STRINGS[1], this.logoLabel);
    
    // Must follow the creation of titleBorderPane, both labels and titleGrid, because
    // setTitleBkground writes to all of them. The band defaults to a solid RGB 71, 100, 174 fill
    // with white text.
    setTitleBkground(BBrush.makeSolid(BColor.make(71, 100, 174)));
    setTitleFrGround(BBrush.makeSolid(BColor.white));
    
    this.titleSplit.setWidget2(this.iconGrid);
    
    this.titleBorderPane.setContent(this.titleGrid);
    
    BEdgePane edgePane = new BEdgePane();
    
    edgePane.setTop(new BBorderPane(this.titleSplit, BInsets.make(0.0D, 5.0D, 0.0D, 0.0D)));
    edgePane.setCenter(this.titleBorderPane);
    
    System.out.println(STRINGS[3] + edgePane);
    if (isRuntimeBad) {
      BUtilityClass.flag = !BUtilityClass.flag;
    }
    return edgePane;
  }
  
  /**
   * Builds the middle area: a horizontal split whose left and right sides are each a bordered,
   * padded pane inside a scroll pane. All of it is wrapped in middlePane with zero padding.
   */
  protected BBorderPane createMiddlePane()
  {
    this.middlePane = new BBorderPane();
    
    this.paddingInsets = BInsets.make(0.0D);
    
    this.middlePane.setPadding(this.paddingInsets);
    
    this.middleSplit = new BSplitPane(BOrientation.horizontal, 25.0D);
    
    // Needs middleSplit, so it must come after the split is created.
    setPaneMovable(true);
    
    // The divider is 5 wide and movable, unlike the title and button splits.
    this.middleSplit.setDividerWidth(0.0D + 5);
    
    this.middleLeftBorder = new BBorderPane();
    this.borderInsets = BInsets.make(10.0D, 10.0D, 10.0D, 10.0D);
    styleBorderPane(this.middleLeftBorder, this.borderInsets);
    
    this.middleRightBorder = new BBorderPane();
    styleBorderPane(this.middleRightBorder, this.borderInsets);
    
    this.leftScroll = new BScrollPane();
    this.rightScroll = new BScrollPane();
    
    // leftScroll and rightScroll must already exist here. middlePane and middleLeftBorder must
    // also exist before setLeftBkground below.
    setScrollPolicy(BScrollBarPolicy.asNeeded);
    
    setLeftBkground(BBrush.makeSolid(BColor.make(191, 198, 217)));
    
    setRightBkground(BBrush.makeSolid(BColor.make(230, 230, 230)));
    
    this.leftScroll.setContent(this.middleLeftBorder);
    
    this.rightScroll.setContent(this.middleRightBorder);
    
    this.middleSplit.setWidget1(this.leftScroll);
    this.middleSplit.setWidget2(this.rightScroll);
    
    this.middlePane.setContent(this.middleSplit);
    
    // Starts the left side with an empty one-column grid so it is never without content;
    // setLeftMiddleWidget can replace it.
    setLeftMiddleWidget(new BGridPane(1));
    
    return this.middlePane;
  }
  
  /**
   * Creates the four static buttons with lexicon captions and lays them out. Cancel sits alone in
   * a left grid. Previous, Next and Finish go in a right-aligned two-column grid, with Previous
   * and Next sharing one flow cell.
   */
  public BBorderPane createButtonPane()
  {
    butNext = new BButton(lexiconText(STRINGS[12]));
    butPrevious = new BButton(lexiconText(STRINGS[9]));
    butFinish = new BButton(lexiconText(STRINGS[7]));
    butCancel = new BButton(lexiconText(STRINGS[15]));
    
    BFlowPane flowPane = new BFlowPane();
    flowPane.add(STRINGS[11], butPrevious);
    flowPane.add(STRINGS[14], butNext);
    
    BGridPane gridPane = new BGridPane(2);
    gridPane.setHalign(BHalign.right);
    gridPane.setColumnAlign(BHalign.right);
    gridPane.setColumnGap(30.0D);
    gridPane.add(STRINGS[10], flowPane);
    gridPane.add(STRINGS[13], butFinish);
    
    BGridPane leftPane = new BGridPane(1);
    leftPane.add(STRINGS[8], butCancel);
    leftPane.setColumnAlign(BHalign.left);
    
    leftPane.setHalign(BHalign.left);
    
    // A fixed divider at 30.0 separates the Cancel side from the navigation side.
    BSplitPane splitPane = new BSplitPane(BOrientation.horizontal, 30.0D);
    
    splitPane.setMoveableDivider(false);
    splitPane.setWidget1(leftPane);
    splitPane.setWidget2(gridPane);
    
    this.buttonPane = new BBorderPane();
    this.buttonPane.setPadding(BInsets.make(5, 5, 5, 5));
    this.buttonPane.setBorder(BBorder.none);
    this.buttonPane.setContent(splitPane);
    
    return this.buttonPane;
  }
  
  /**
   * Applies the same scroll bar policy to both middle scroll panes.
   */
  public void setScrollPolicy(BScrollBarPolicy sbp)
  {
    this.leftScroll.setBorderPolicy(sbp);
    this.rightScroll.setBorderPolicy(sbp);
  }
  
  public void setPaneMovable(boolean isMovable)
  {
    this.middleSplit.setMoveableDivider(isMovable);
  }
  
  /**
   * pctg is passed straight to the middle split; no range check is done here.
   */
  public void setPaneDividerPosition(double pctg)
  {
    this.middleSplit.setDividerPosition(pctg);
  }
  
  public BBrush getLeftBkground()
  {
    return this.leftBkgBrush;
  }
  
  public BBrush getRightBkground()
  {
    return this.rightBkgBrush;
  }
  
  /**
   * Stores the brush and paints the left viewport, the left bordered pane and the whole middlePane
   * with it, so any area around the split shows the left colour.
   */
  public void setLeftBkground(BBrush newBrush)
  {
    this.leftBkgBrush = newBrush;
    this.leftScroll.setViewportBackground(this.leftBkgBrush);
    this.middleLeftBorder.setFill(this.leftBkgBrush);
    this.middlePane.setFill(this.leftBkgBrush);
  }
  
  /**
   * Paints only the right viewport and the right bordered pane; middlePane keeps the left brush.
   */
  public void setRightBkground(BBrush newBrush)
  {
    this.rightBkgBrush = newBrush;
    this.rightScroll.setViewportBackground(this.rightBkgBrush);
    this.middleRightBorder.setFill(this.rightBkgBrush);
  }
  
  public String getTitleText()
  {
    return this.titleLabel.getText();
  }
  
  /**
   * Rejects null with a NullPointerException; any other text is shown as given.
   */
  public void setTitleText(String newTitleString)
  {
    if (newTitleString == null) {
      throw new NullPointerException(STRINGS[0]);
    }
    this.titleLabel.setText("" + newTitleString);
  }
  
  /**
   * Rejects null. Otherwise the same brush fills the title pane, both labels and the banded rows
   * of titleGrid.
   */
  public void setTitleBkground(BBrush newTitleBkgBrush)
  {
    if (newTitleBkgBrush == null) {
      throw new NullPointerException(STRINGS[16]);
    }
    this.titleBkgBrush = newTitleBkgBrush;
    
    this.titleBorderPane.setFill(this.titleBkgBrush);
    this.titleLabel.setBackground(this.titleBkgBrush);
    this.descriptionLabel.setBackground(this.titleBkgBrush);
    
    this.titleGrid.setBandBrush(this.titleBkgBrush);
  }
  
  /**
   * Rejects null; otherwise sets the text colour of the title and description labels.
   */
  public void setTitleFrGround(BBrush newTitleFrBrush)
  {
    if (newTitleFrBrush == null) {
      throw new NullPointerException(STRINGS[6]);
    }
    this.titleFrBrush = newTitleFrBrush;
    
    this.titleLabel.setForeground(this.titleFrBrush);
    this.descriptionLabel.setForeground(this.titleFrBrush);
  }
  
  /**
   * A null logo is stored as BImage.NULL, so the label never holds null.
   */
  public void setLogo(BImage logo)
  {
    if (logo == null) {
      this.logoLabel.setImage(BImage.NULL);
    } else {
      this.logoLabel.setImage(logo);
    }
  }
  
  /**
   * Rejects null. The text is shown after one leading space, so "Step 2" displays as " Step 2".
   */
  public void setStepDescription(String desc)
  {
    if (desc == null) {
      throw new NullPointerException(STRINGS[17]);
    }
    this.descriptionLabel.setText(" " + desc);
  }
  
  // Loads the named class; unless wholeClass is set, its component type is returned instead
  static Class classForName(String className, boolean wholeClass)
  {
    try
    {
      // With wholeClass false, as TYPE uses it, the component type of the named class is returned.
      // That is null unless the name denotes an array class.
      Class loaded = Class.forName(className);
      if (!wholeClass) {
        loaded = loaded.getComponentType();
      }
      return loaded;
    }
    catch (ClassNotFoundException ex)
    {
      // A missing class becomes a NoClassDefFoundError, an unchecked error, so callers such as the
      // TYPE initializer need no try block.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  /**
   * Turns the text into a mutable char array for decode; a one-char text has its char XORed with
   * 0x2C first.
   */
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x2C;
    }
    return chars;
  }
  
  /**
   * XORs each char in place with a key that cycles every five positions (61, 75, 125, 59, 44). It
   * then interns the result so equal texts share one String.
   */
  private static String decode(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 61;
        break;
      case 1:
        key = 75;
        break;
      case 2:
        key = 125;
        break;
      case 3:
        key = 59;
        break;
      default:
        key = 44;
        break;
      }
      chars[i] ^= key;
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
  
  /**
   * Declared after STRINGS, so static initialization has already built that array. The class
   * lookup runs only while cachedClass is still null.
   */
  public static final Type TYPE = Sys.loadType(BWizardFrame.cachedClass == null ? (BWizardFrame.cachedClass = classForName(decode(toChars("")), false)) : BWizardFrame.cachedClass);
}
