/*
 * A wizard frame in which steps can be hidden: navigation, button masks, finishing and the side
 * pane all skip any step whose widget is not visible. The visibility helpers count steps from 1,
 * so isStepVisible(i) reads steps[i-1]; the per-step label and status arrays count from 0, and
 * callers convert with +1 or -1. createSidePane allocates those arrays and builds rows for visible
 * steps, so it must run before setStepStatus or the color setters. createButtonPane builds the
 * absolute-layout button bar that the reposition methods and the array form of
 * setDynamicButtonPane change later. Finishing unloads every step in order, clears each status,
 * then lets the container save.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.IConfigurationStepContainer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;

public class BDynamicTabbedWizardFrame
    extends BTabbedWizardFrame
{

  public Type getType() { return TYPE; }
  public static final Type TYPE;
  public static BButton butHelp;
  public static BButton butPreview;
  public static BButton butSaveToLib;
  /**
   * Lower half of the side split pane. It is created on demand in createSidePane, and
   * setDynamicSidePane swaps a caller's widget in and out of it.
   */
  public BGridPane showMemUsageGrid;
  /**
   * Holds either one caller-supplied widget or an empty placeholder. It is created in
   * createButtonPane if no pane exists yet.
   */
  BFlowPane dynamicButtonPane;
  public BWidget buttonWidget;
  /**
   * Container for the navigation buttons, placed with absolute bounds. Extra widgets added through
   * setDynamicButtonPane(BWidget[]) also go here.
   */
  BWidget buttonBar;
  BWidget frameWidget;
  String title ;
  /**
   * Resolves the class once, caches it in cachedClass, and registers the resulting Type with
   * Sys.loadType.
   */
  static
  {
      Class clazz = BDynamicTabbedWizardFrame.cachedClass;
      if(clazz == null)
          clazz = cachedClass = BDynamicTabbedWizardFrame.loadClass(decodeString(decodeChars("")), false);
      TYPE = Sys.loadType(clazz);
  }

  /**
   * Empty hook that the constructor calls last. Because Java runs it inside the constructor, an
   * override runs before any subclass field initializers.
   */
  public void initializeWidgetSubscriber()
  {
  }

  /**
   * Takes a 0-based index into linkLabel and stepLabels, unlike isStepVisible, which counts from
   * 1. A negative index is ignored. Only the side-pane labels change; the step's own widget, which
   * isStepVisible reads, is left alone.
   */
  public static void setStepVisible(boolean flag, int i)
  {
      if(i >= 0)
      {
          linkLabel[i].setVisible(flag);
          stepLabels[i].setVisible(flag);
          stepLabels[i].relayout();
      }
  }

  /**
   * Shows or hides Next and Previous together, relaying out each so the bar redraws.
   */
  public static void updateWizardUI(boolean flag)
  {
      butNext.setVisible(flag);
      butPrevious.setVisible(flag);
      butNext.relayout();
      butPrevious.relayout();
  }

  /**
   * Step numbers count from 1: isStepVisible(1) reads steps[0]. A null steps array or a number
   * below 1 gives false. Visibility comes from the step's widget, not from the side-pane labels.
   */
  public boolean isStepVisible(int i)
  {
      if(steps != null && i >= 1)
      {
          if(steps[--i].getWidget().getVisible())
              return true;
      } else
      {
          return false;
      }
      return false;
  }

  public void previous()
  {
      selectStep(getPreviousVisibleStep(getCurrentSelection()));
  }

  /**
   * Scans down from the given step and returns the first visible step below it. Example: from 4
   * with step 3 hidden and step 2 visible, j=4 tests 3 (false) and j=3 tests 2 (true), so it
   * returns 2. If none is visible, the scan ends by testing -1, which is always false, and returns
   * 0.
   */
  public int getPreviousVisibleStep(int i)
  {
      for(int j = i; j >= 0; j--)
          if(isStepVisible(j - 1))
              return j - 1;

      return 0;
  }

  /**
   * Clears every step's status, resets the container under a wait cursor, then moves the selection
   * to the first visible step.
   */
  public void resetFunction()
  {
      try
      {
          // -1 has every bit set, so the ANDs in getButtonMask pass INITIAL_PANE, MIDDLE_PANE,
          // LAST_PANE or FINISH_ENABLE through unchanged.
          finishFlag = -1;
          // Passing false stores true in stepStatus, which marks each step unaffected.
          for(int i = 0; i < stepStatus.length; i++)
              setStepStatus(i, false);

          MouseCursor mousecursor = setMouseCursor(MouseCursor.wait);
          container.reset();
          setMouseCursor(mousecursor);
      }
      catch(Exception exception)
      {
          exception.printStackTrace();
          // After a failed reset, XOR with 0xff clears FINISH_ENABLE's bits within the low byte.
          // getButtonMask then withholds those bits from every mask.
          finishFlag = (byte)(0xff ^ FINISH_ENABLE);
          showException(encodedStrings3[15], exception);
      }
      // Clears the current link highlight and forgets the selection before the first visible step
      // is selected.
      modifyLinkSelection(currentSelection, -1);
      currentSelection = -1;
      selectStep(getFirstVisibleStep());
  }

  /**
   * i is a step number counting from 1. The first branch that matches wins: a single visible step
   * gets Finish; step 1 or the first visible step gets INITIAL_PANE; the last step or the last
   * visible one gets LAST_PANE; any other step gets MIDDLE_PANE. Each result is ANDed with
   * finishFlag. Example: with 4 steps, step 1 hidden and i=2 visible, getFirstVisibleStep() is 2,
   * so the result is INITIAL_PANE. A null steps array gives 0.
   */
  public int getButtonMask(int i)
  {
      int j = 0;
      boolean flag = isStepVisible(i);
      if(steps != null)
          if(steps.length == 1 && flag)
              j = BWizardFrame.FINISH_ENABLE & finishFlag;
          else
          if(i == 1 || flag && getFirstVisibleStep() == i)
              j = INITIAL_PANE & finishFlag;
          else
          if(i == steps.length || flag && isLastVisibleStep(i + 1))
              j = LAST_PANE & finishFlag;
          else
              j = MIDDLE_PANE & finishFlag;
      return j;
  }

  /**
   * Returns the 1-based number of the first visible step, or 0 when every step is hidden.
   */
  public int getFirstVisibleStep()
  {
      for(int i = 0; i < steps.length; i++)
          if(isStepVisible(i + 1))
              return i + 1;

      return 0;
  }

  /**
   * Callers pass one more than the step they are asking about. Example: with 5 steps and step 5
   * hidden, isLastVisibleStep(5) checks getNextVisibleStep(4); that scan finds nothing, returns 4
   * and gives true.
   */
  public boolean isLastVisibleStep(int i)
  {
      if(getNextVisibleStep(i - 1) == i - 1)
          return true;
      return false;
  }

  public void next()
  {
      selectStep(getNextVisibleStep(getCurrentSelection()));
  }

  /**
   * Example: with 5 steps, current step 2, step 3 hidden and step 4 visible, j=2 tests 3 (false)
   * and j=3 tests 4, so it returns 4. When nothing visible follows, it returns i unchanged, so
   * next() on the last visible step selects the same step again.
   */
  public int getNextVisibleStep(int i)
  {
      for(int j = i; j < steps.length; j++)
          if(isStepVisible(j + 1))
              return j + 1;

      return i;
  }

  /**
   * The current step is unloaded first, and then every step is unloaded in array order. If any
   * unload returns false, finishing stops before finalUnload and save.
   */
  public void finish()
  {
      boolean flag = BWizardFrame.DialogButtonHandler;
      try
      {
          // currentSelection counts from 1, so it is shifted down to index steps.
          if(!unload(steps[currentSelection - 1].getStepId()))
              return;
          String s = "";
          if(isAnyVisibleStepModified())
              s = lookupText(encodedStrings3[1]);
          else
              s = lookupText(encodedStrings3[13]);
          int i = 0;
          // Unless DialogButtonHandler is set, the first pass only checks bounds. After that the
          // loop alternates between testing i and unloading steps[i], which covers hidden steps as
          // well as visible ones.
          boolean checkEnd = !flag;
          while(true)
          {
              if(checkEnd)
              {
                  if(i >= steps.length)
                  {
                      MouseCursor mousecursor = setMouseCursor(MouseCursor.wait);
                      try
                      {
                          // If finalUnload throws, any message is shown and the method returns
                          // without calling container.save().
                          container.finalUnload();
                      }
                      catch(StepContainerException stepcontainerexception)
                      {
                          stepcontainerexception.printStackTrace();
                          if(stepcontainerexception.getMessage() != null)
                              showError(stepcontainerexception.getMessage());
                          return;
                      }
                      container.save();
                      setMouseCursor(mousecursor);
                      return;
                  }
                  checkEnd = false;
              } else
              {
                  if(!unload(steps[i].getStepId()))
                      return;
                  // Marks the step unaffected only after its unload has succeeded.
                  setStepStatus(i, false);
                  i++;
                  checkEnd = true;
              }
          }
      }
      catch(Exception exception)
      {
          exception.printStackTrace();
          showException(encodedStrings3[0], exception);
      }
  }

  /**
   * A false stepStatus entry means the step was modified, because setStepStatus stores the inverse
   * of its flag. The scan returns true at the first visible step whose entry is false, and skips
   * hidden steps.
   */
  public boolean isAnyVisibleStepModified()
  {
      for(int i = 0; i < stepStatus.length; i++)
          if(stepStatus[i] || !steps[i].getWidget().isVisible()) continue;
          else
              return true;

      return false;
  }

  /**
   * Works like finish, but first asks the user to confirm when a visible step is modified, and
   * saves without calling finalUnload.
   */
  public void finishForWindowClose()
  {
      boolean flag = BWizardFrame.DialogButtonHandler;
      try
      {
          String s = "";
          if(!unload(steps[currentSelection - 1].getStepId()))
              return;
          if(isAnyVisibleStepModified())
              s = lookupText(encodedStrings3[1]);
          if(s != "")
              if(8 == askQuestion(s))
                  return;
          int i = 0;
          boolean checkEnd = !flag;
          while(true)
          {
              if(checkEnd)
              {
                  if(i >= steps.length)
                  {
                      MouseCursor mousecursor = setMouseCursor(MouseCursor.wait);
                      container.save();
                      setMouseCursor(mousecursor);
                      return;
                  }
                  checkEnd = false;
              } else
              {
                  if(!unload(steps[i].getStepId()))
                      return;
                  setStepStatus(i, false);
                  i++;
                  checkEnd = true;
              }
          }
      }
      catch(Exception exception)
      {
          exception.printStackTrace();
          showException(encodedStrings3[0], exception);
      }
  }

  public void setSelectColor(BBrush bbrush)
  {
      selectColor = bbrush;
      // Entries for steps that were hidden when createSidePane ran stay null. The && tests
      // visibility first, so those entries are never dereferenced.
      for(int i = 0; i < linkLabel.length; i++)
          if(isStepVisible(i + 1) && linkLabel[i].isSelected())
              linkLabel[i].setBackground(selectColor);

  }

  public void setUnselectColor(BBrush bbrush)
  {
      unselectColor = bbrush;
      for(int i = 0; i < linkLabel.length; i++)
          if(isStepVisible(i + 1) && !linkLabel[i].isSelected())
              linkLabel[i].setBackground(unselectColor);

  }

  /**
   * Builds a vertical split whose divider cannot move. The top half is a three-column grid with
   * one row per visible step: an icon toggle, a status icon and the name. The bottom half is
   * showMemUsageGrid.
   */
  public BWidget createSidePane()
  {
      boolean flag = BWizardFrame.DialogButtonHandler;
      BSplitPane bsplitpane = new BSplitPane(BOrientation.vertical, 75D);
      bsplitpane.setMoveableDivider(false);
      bsplitpane.setDividerWidth(0D);
      // With no steps, a bare grid is returned and none of the per-step arrays are allocated.
      if(steps.length <= 0)
          return new BGridPane(1);
      // Every array is sized to the full step count and indexed from 0. Slots for hidden steps
      // stay null.
      linkLabel = new BToggleButton[steps.length];
      canvasPanes = new BCanvasPane[linkLabel.length];
      subscriber = new LinkSubscriber[linkLabel.length];
      stepLabels = new BLabel[linkLabel.length];
      stepStatus = new boolean[linkLabel.length];
      statusLabels = new BLabel[linkLabel.length];
      // Three columns make the three widgets added per step fill exactly one row.
      leftMiddlePane = new BGridPane(3);
      leftMiddlePane.setRowGap(12D);
      leftMiddlePane.setColumnGap(5);
      int i = 0;
      boolean checkEnd = !flag;
      while(true)
      {
          if(checkEnd)
          {
              if(i >= linkLabel.length)
              {
                  // The colors are applied only after every row exists, so the color setters reach
                  // the labels just built.
                  setSelectColor(BBrush.makeSolid(BColor.make(encodedStrings3[23])));
                  setUnselectColor(BBrush.makeSolid(BColor.make(145, 156, 180)));
                  leftMiddlePane.setValign(BValign.top);
                  leftMiddlePane.setHalign(BHalign.left);
                  setAffectedStepIcon(BIcon.make(BOrd.make(encodedStrings3[20])));
                  bsplitpane.setWidget1(leftMiddlePane);
                  if(showMemUsageGrid == null)
                      showMemUsageGrid = new BGridPane();
                  bsplitpane.setWidget2(showMemUsageGrid);
                  showMemUsageGrid.setHalign(BHalign.left);
                  // Removes any side widget left from an earlier call, so a rebuilt side pane
                  // starts without it.
                  if(showMemUsageGrid.get(encodedStrings3[17]) != null)
                      showMemUsageGrid.remove(encodedStrings3[17]);
                  return bsplitpane;
              }
              checkEnd = false;
              continue;
          }
          if(isStepVisible(i + 1))
          {
              // true marks the step unaffected, matching what setStepStatus(i, false) stores.
              stepStatus[i] = true;
              linkLabel[i] = new BToggleButton("");
              linkLabel[i].setImage(BImage.make(steps[i].getStepIcon()));
              canvasPanes[i] = new BCanvasPane();
              canvasPanes[i].setViewSize(BSize.make(25D, 25D));
              canvasPanes[i].add(encodedStrings3[21], linkLabel[i]);
              statusLabels[i] = new BLabel();
              BCanvasPane bcanvaspane = new BCanvasPane();
              bcanvaspane.setViewSize(BSize.make(16D, 16D));
              bcanvaspane.add(encodedStrings3[22], statusLabels[i]);
              stepLabels[i] = new BLabel(steps[i].getStepName());
              stepLabels[i].setHalign(BHalign.left);
              subscriber[i] = new LinkSubscriber(this, i);
              subscriber[i].subscribe(linkLabel[i]);
              // Appending the index gives each step's widgets names that differ from those of
              // other steps in the grid.
              leftMiddlePane.add((new StringBuffer(encodedStrings3[24])).append(i).toString(), canvasPanes[i]);
              leftMiddlePane.add((new StringBuffer(encodedStrings3[19])).append(i).toString(), bcanvaspane);
              leftMiddlePane.add((new StringBuffer(encodedStrings3[18])).append(i).toString(), stepLabels[i]);
          }
          i++;
          checkEnd = true;
      }
  }

  /**
   * Stores the inverse of flag and updates the icon only for a visible step. Example:
   * setStepStatus(2, true) sets stepStatus[2] to false, and if step 3 is visible it shows
   * affectedIcon.
   */
  public void setStepStatus(int i, boolean flag)
  {
      stepStatus[i] = !flag;
      if(isStepVisible(i + 1))
          if(stepStatus[i])
              statusLabels[i].setImage(BImage.make(unaffectedIcon));
          else
              statusLabels[i].setImage(BImage.make(affectedIcon));
  }

  /**
   * Creates the four navigation buttons at fixed x positions, each 60 by 25, inside a 790 by 25
   * canvas with 5-pixel padding. Cancel starts hidden. It also removes any caller widget from
   * dynamicButtonPane.
   */
  public BBorderPane createButtonPane()
  {
      boolean flag = BWizardFrame.DialogButtonHandler;
      new BBorderPane();
      BCanvasPane bcanvaspane = new BCanvasPane();
      butNext = new BButton(lookupText(encodedStrings3[2]));
      butPrevious = new BButton(lookupText(encodedStrings3[12]));
      butFinish = new BButton(lookupText(encodedStrings3[7]));
      butCancel = new BButton(lookupText(encodedStrings3[10]));
      if(dynamicButtonPane == null)
      {
          System.out.println(encodedStrings3[4]);
          dynamicButtonPane = new BFlowPane();
      }
      butPrevious.setBounds(335D, 0D, 60D, 25D);
      butNext.setBounds(400D, 0D, 60D, 25D);
      butFinish.setBounds(660D, 0D, 60D, 25D);
      butCancel.setBounds(725D, 0D, 60D, 25D);
      butCancel.setVisible(false);
      buttonBar = new BWidget();
      buttonBar.add(encodedStrings3[11], butPrevious);
      buttonBar.add(encodedStrings3[3], butNext);
      buttonBar.add(encodedStrings3[6], butFinish);
      buttonBar.add(encodedStrings3[5], butCancel);
      BBorderPane bborderpane1 = new BBorderPane();
      bborderpane1.setPadding(BInsets.make(5, 5, 5, 5));
      bborderpane1.setBorder(BBorder.none);
      bcanvaspane.setViewSize(BSize.make(790D, 25D));
      bcanvaspane.add(encodedStrings3[9], buttonBar);
      bborderpane1.setContent(bcanvaspane);
      if(dynamicButtonPane.get(encodedStrings3[8]) != null)
          dynamicButtonPane.remove(encodedStrings3[8]);
      if(BUtilityClass.flag)
          BWizardFrame.DialogButtonHandler = !flag;
      return bborderpane1;
  }

  /**
   * Keeps each widget's x, width and height but forces y to 0, so it lines up with the buttons.
   * The names are the prefix plus the array index. buttonBar must already exist from
   * createButtonPane.
   */
  public void setDynamicButtonPane(BWidget abwidget[])
  {
      for(int i = 0; i < abwidget.length; i++)
      {
          abwidget[i].setLayout(BLayout.makeAbs(abwidget[i].getX(), 0D, abwidget[i].getWidth(), abwidget[i].getHeight()));
          buttonBar.add((new StringBuffer(encodedStrings3[14])).append(i).toString(), abwidget[i]);
      }

      buttonBar.relayout();
  }

  /**
   * d is x, d2 is width and d3 is height. d1 is ignored and y stays 0 so the button stays in line
   * with the bar. The three methods below work the same way.
   */
  public void repositionNextButton(double d, double d1, double d2, double d3)
  {
      butNext.setLayout(BLayout.makeAbs(d, 0D, d2, d3));
      buttonBar.relayout();
  }

  public void repositionPreviousButton(double d, double d1, double d2, double d3)
  {
      butPrevious.setLayout(BLayout.makeAbs(d, 0D, d2, d3));
      buttonBar.relayout();
  }

  public void repositionFinishButton(double d, double d1, double d2, double d3)
  {
      butFinish.setLayout(BLayout.makeAbs(d, 0D, d2, d3));
      buttonBar.relayout();
  }

  public void repositionCancelButton(double d, double d1, double d2, double d3)
  {
      butCancel.setLayout(BLayout.makeAbs(d, 0D, d2, d3));
      buttonBar.relayout();
  }

  /**
   * Swaps between a caller's widget and an empty placeholder, each under its own name, removing
   * whichever is currently present before adding the other.
   */
  public void setDynamicButtonPane(BWidget bwidget)
  {
      if(bwidget != null)
      {
          if(dynamicButtonPane.get(encodedStrings3[16]) != null)
              dynamicButtonPane.remove(encodedStrings3[16]);
          dynamicButtonPane.add(encodedStrings3[8], bwidget);
      } else
      {
          if(dynamicButtonPane.get(encodedStrings3[8]) != null)
              dynamicButtonPane.remove(encodedStrings3[8]);
          dynamicButtonPane.add(encodedStrings3[16], new BWidget());
      }
  }

  /**
   * Same swap as setDynamicButtonPane, but in showMemUsageGrid, which must already exist from
   * createSidePane.
   */
  public void setDynamicSidePane(BWidget bwidget)
  {
      if(bwidget != null)
      {
          if(showMemUsageGrid.get(encodedStrings3[16]) != null)
              showMemUsageGrid.remove(encodedStrings3[16]);
          showMemUsageGrid.add(encodedStrings3[17], bwidget);
      } else
      {
          if(showMemUsageGrid.get(encodedStrings3[17]) != null)
              showMemUsageGrid.remove(encodedStrings3[17]);
          showMemUsageGrid.add(encodedStrings3[16], new BWidget());
      }
  }

  /**
   * Looks the name up with Class.forName and rethrows a missing class as NoClassDefFoundError with
   * the same message. When flag is false, the component type of the loaded class is returned.
   */
  static Class loadClass(String s, boolean flag)
  {
      try
      {
          Class class1 = Class.forName(s);
          return !flag ? class1.getComponentType() : class1;
      }
      catch(ClassNotFoundException classnotfoundexception)
      {
          String s1 = classnotfoundexception.getMessage();
          throw new NoClassDefFoundError(s1);
      }
  }

  /**
   * Keeps the title and a reference to this frame, then runs the subscriber hook after the
   * superclass constructor has finished.
   */
  public BDynamicTabbedWizardFrame(String s, IConfigurationStepContainer iconfigurationstepcontainer)
  {
      super(s, iconfigurationstepcontainer);
      title = s;
      frameWidget = this;
      initializeWidgetSubscriber();
  }

  static Class cachedClass;
  private static char[] decodeChars(String s)
  {
      char ac[] = s.toCharArray();
      char ac1[] = ac;
      int i;
      char ac2[];
      do
      {
          i = ac1.length;
          ac2 = ac;
          if(i >= 2)
              return ac2;
          ac = ac2;
          ac1 = ac2;
      } while(i == 0);
      ac2 = ac;
      ac1[0] ^= 39;
      return ac2;
  }

  // Decodes an obfuscated string constant in place with a repeating five-value XOR key.
  private static String decodeString(char ac[])
  {
      int i = ac.length;
      int j = 0;
      int k = i;
      char ac1[] = ac;
      int flag = i <= 1 ? 0 : 1;
      while(true)
      {
          if(flag != 0)
          {
              if(k <= j)
                  return (new String(ac1)).intern();
              flag = 0;
              continue;
          }
          char ac2[] = ac1;
          int l = j;
          while(true)
          {
              char c = ac2[l];
              int key;
              switch(j % 5)
              {
              case 0:
                  key = 74;
                  break;

              case 1:
                  key = 4;
                  break;

              case 2:
                  key = 121;
                  break;

              case 3:
                  key = 126;
                  break;

              default:
                  key = 39;
                  break;
              }
              ac2[l] = (char)(c ^ key);
              j++;
              if(k != 0)
              {
                  flag = 1;
                  break;
              }
              ac2 = ac1;
              l = k;
          }
      }
  }

  /**
   * Text keys and widget names used throughout the class, looked up by array position, so changing
   * their order changes which text or name each call gets.
   */
  private static final String encodedStrings3[] = {
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
  };

}
