package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BStep;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.IConfigurationStepContainer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BGridPane;

/**
 * This class extends the BWizardFrame Class. With it you can
 * set up a wizard dialog that shows a list of ordered
 * links with each link having an image.  The wizard is linked
 * with a container for the individual wizard steps, which are 
 * created by the programmer to fit within the
 * innards of the wizard itself.
 *
 */
public class BTabbedWizardFrame extends BWizardFrame
{
////////////////////////////////////////////////////////////////
// Variables
////////////////////////////////////////////////////////////////

   public static final Type TYPE = Sys.loadType(BTabbedWizardFrame.class);

   public static BLabel stepLabels[];
   public static BToggleButton linkLabel[];
   public static BStep steps[];
   public static int LAST_PANE   = (FINISH_ENABLE | PREVIOUS_ENABLE);
   public static int MIDDLE_PANE = (FINISH_ENABLE | NEXT_ENABLE | PREVIOUS_ENABLE);
   public static int INITIAL_PANE= (FINISH_ENABLE | NEXT_ENABLE);

   public int currentSelection;

   BCanvasPane[] canvasPanes;
   boolean[] stepStatus;
   BLabel[] statusLabels;

   StepSubscriber stepListener;
   public BGridPane leftMiddlePane;
   public BIcon affectedIcon;
   public BIcon unaffectedIcon = null;
   public LinkSubscriber[] subscriber;
   public BBrush selectColor = BBrush.NULL;
   public BBrush unselectColor = BBrush.NULL;
   public IConfigurationStepContainer container;
   public byte finishFlag = -1;

   private static final String encodeStrings[] =
      {decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars(""))};

////////////////////////////////////////////////////////////////
// Functions
////////////////////////////////////////////////////////////////

   /**
    * reset asks the user if they want to restore the application
    * to its original status.  resetFunction does all of the work
    * that actually restores the application to its original status
    */

   public void reset()
   {
      int response = askQuestion(selectStepText(encodeStrings[16]));
      if (8 == response)
         return;

      resetFunction();
   }

   /**
    * Makes the wizard dialog return to the status it was upon its
    * initial opening. 
    */

   public void resetFunction()
   {
      try 
      {
         // this needs to be set before we disable any
         // buttons.  It needs to be set to -1 because
         // getButtonMask() uses it to determine the button 
         // mask.  All enabled is -1 because every bit is set.

         finishFlag = -1;

         for (int i=0; i < stepStatus.length; i++) 
         {
            setStepStatus(i, false);
         }

         MouseCursor mousePointer = setMouseCursor(MouseCursor.wait);
         container.reset();
         setMouseCursor(mousePointer);
      }
      catch(Exception e) { e.printStackTrace();  
         finishFlag = (byte)(~((byte) FINISH_ENABLE));
         showException(encodeStrings[20], e); }

      modifyLinkSelection(currentSelection, -1);
      currentSelection = -1;
      selectStep(1);
   }

   /**
    *
    * This executes when Finish is clicked.  It unloads every step
    * and then tells the container to save.
    */

   public void finish()
   {
      String text = null;
      try
      {
         // save the current step
         if (!unload(steps[currentSelection - 1].getStepId()))
         {
            return;
         }

         if (isAnyStepModified())
         {
            text = selectStepText(encodeStrings[17]);
         }
         else
         {
            text = selectStepText(encodeStrings[19]);
         }

         // unload all steps
         for (int i = 0; i < steps.length; i++)
         {
            if (!unload(steps[i].getStepId()))
            {
               return;
            }
            setStepStatus(i, false);
         }

         MouseCursor mousePointer = setMouseCursor(MouseCursor.wait);
         container.save();
         setMouseCursor(mousePointer);
      }
      catch (Exception e)
      {
         // something happened
         e.printStackTrace();
         showException(encodeStrings[18], e);
      }
   }

   /**
    * This goes to the next step in the iteration of the steps
    * array.  If we click next and we are on step 3, we will
    * go to step 4.
    */

   public void next()
   {
      int currentSelection = getCurrentSelection();
      selectStep(currentSelection + 1);
   }

   /**
    * This goes to the previous step in the iteration of the steps
    * array.  If we click previous and we are on step 4, we will
    * go to step 3.
    */

   public void previous()
   {
      int currentSelection = getCurrentSelection();
      selectStep(currentSelection - 1);
   }

   // isAnyStepModified() returns true if one or more of the steps
   // has been marked as affected, i.e. there are changes that
   // need saving.

   public boolean isAnyStepModified()
   {
      for (int i=0; i < stepStatus.length; i++)
      {
         if (!stepStatus[i])
            return true;
      }
      return false;
   }

   /**
    * For a linked label, when it gets selected, we select the
    * corresponding step.
    */

   public void linkClicked(int index)
   {
      selectStep(index + 1);
   }

   /**
    * askQuestion pops up a question dialog and returns the
    * button the user chose.
    *
    * @see javax.baja.ui.BDialog
    */

   protected int askQuestion(String question)
   {
      int multiButtonMask = 12;
      return BDialog.open(this, getTitleText(), question,
                          multiButtonMask, BDialog.QUESTION_ICON);
   }

   /**
    * showError displays an error in an alert dialog.
    * It is usually called when the widget has some sort
    * of exception to catch during runtime. 
    */

   protected void showError(String text)
   {
      if (text == null) return;

      BDialog.open(this, getTitleText(), text,
                   1, BDialog.ERROR_ICON);
   }

   protected void showException(String text, Throwable ex)
   {
      BDialog.error(this, getTitleText(), text, ex);
   }

   /**
    * modifyLinkSelection deselects the link label of the old step,
    * restoring its unselected color and font, and selects the link
    * label of the new step with the selected color and font.
    *
    * @param oldSelection The one-based number of the step being deselected
    * @param newSelection The one-based number of the step being selected
    */

   public void modifyLinkSelection(int oldSelection, int newSelection)
   {
      System.out.println(encodeStrings[2] + oldSelection + encodeStrings[3] + newSelection);

      // change selection to false, then restore its unselected color
      if (oldSelection > 0)
      {
         linkLabel[oldSelection - 1].setSelected(false);
         linkLabel[oldSelection - 1].setBackground(unselectColor);
         stepLabels[oldSelection - 1].setFont(BFont.NULL);
      }

      // change selection to true, then restore its selected color
      if (newSelection > 0)
      {
         linkLabel[newSelection - 1].setSelected(true);
         linkLabel[newSelection - 1].setBackground(selectColor);
         this.setStepStatus(newSelection - 1, false);

         stepLabels[newSelection - 1].setFont(BFont.make(encodeStrings[1]));
         stepLabels[newSelection - 1].computePreferredSize();
         stepLabels[newSelection - 1].relayout();
         stepLabels[newSelection - 1].repaint();
      }

      leftMiddlePane.repaint();
   }

   /**
    * getCurrentSelection does exactly what it says.  It returns
    * the step that is being modified.
    */

   public int getCurrentSelection()
   {
      return currentSelection;
   }

   /**
    * selectStep selects its wizard step based off the numerical value
    * of the integer passed in.  In order to select a step, the current
    * one must be unloaded (and its returned value saved in the container).
    * Once unloaded, then we retrieve the selected step number
    * from the number passed in, and we retreive its information in
    * order to load and then set in terms of the properties of the
    * wizard.
    */

   protected void selectStep(int step)
   {
      try
      {
         // Zero-based index of selected item
         int index = (currentSelection - 1);

         // Unload if an item is already selected
         if ((currentSelection > 0) && !unload(steps[index].getStepId()))
         {
            return;
         }

         // Zero-based index of selected item
         index = (step - 1);

         // show the widget of the selected step
         int buttonMask = getButtonMask(step);
         update(steps[index].getWidget(), buttonMask, steps[index].getStepDesc());

         // Modify the link selection
         modifyLinkSelection(currentSelection, step);

         // Update current selection
         currentSelection = step;

         // Update container data
         load(steps[index].getStepId());
      }
      catch (Exception e)
      {
         //Wizard had an exception on selectStep
         e.printStackTrace();
         showException(encodeStrings[12], e);
      }
   }

   /**
    * getButtonMask is called for each tab.  If we are on
    * the first tab, we should have Finish and Next enabled.
    * If we are on the last tab, we should have Finish and
    * Prev enabled.  And if we are on the middle tabs, all
    * buttons should be enabled.
    */

   public int getButtonMask(int selectedIndex)
   {
      if (steps.length == 1)
      {
         return (FINISH_ENABLE & finishFlag);
      }
      else if (selectedIndex == steps.length)
      {
         return (LAST_PANE & finishFlag);
      }
      else if (selectedIndex == 1)
      {
         return (INITIAL_PANE & finishFlag);
      }
      else
      {
         return (MIDDLE_PANE & finishFlag);
      }
   }

   
   /**
    * Load is used by selectStep, which is in turn used by 
    * next and previous.  Here, the container loads the step
    * whose id is passed in.
    *
    * @param stepIndex This is the id of the step that is being clicked on,
    * or which button is pushed (next or previous)
    */
   
   public boolean load(int stepIndex)
   {
      try
      {
         // load the step from the container
         container.load(stepIndex);
      }
      catch (StepContainerException e)
      {
         e.printStackTrace();
         showError(e.getMessage());
         return false;
      }
      return true;
   }

   /**
    * Unload is another function used by selectStep.  
    * The container is told to unload the step.
    *
    * @param stepIndex This is the id of the step that is being
    * unloaded.  
    */

   public boolean unload(int stepIndex)
   {
      try
      {
         container.unload(stepIndex);
      }
      catch (StepContainerException e)
      {
         e.printStackTrace();

         // Can't save values - stay on current step
         showError(e.getMessage());
         return false;
      }
      return true;
   }

   /**
    * setStepStatus and setStepEffected set to true or false
    * whether or not the step that is passed in has been affected
    * or not.
    *
    * @param status true marks the step as affected.
    */

   public void setStepStatus(int index, boolean status)
   {
      stepStatus[index] = !status;
      if (stepStatus[index])
      {
         statusLabels[index].setImage(BImage.make(unaffectedIcon));
      }

      else
      {
         statusLabels[index].setImage(BImage.make(affectedIcon));
      }
   }

   /**
    * setStepEffected marks the step with the given id as affected.
    */

   public void setStepEffected(int stepId)
       throws Exception
   {
      int index = findStepIndex(stepId);
      setStepStatus(index, true);
   }

   /**
    * findStepIndex returns the index of the step with the given id.
    */

   private int findStepIndex(int stepId)
       throws Exception
   {
      for (int i = 0; i < steps.length; i++)
      {
         if (steps[i].getStepId() == stepId)
         {
            return i;
         }
      }
      throw new Exception(encodeStrings[0]);
   }

   /**
    * Sets a select color for the steps that are currently selected.
    * For each of the steps, we set select color for each of the
    * numerical values of the steps that are selected.
    *
    * @param selectColor The new color that we are setting selected steps to be.
    */

   public void setSelectColor(BBrush selectColor)
   {
      this.selectColor = selectColor;
      for (int i = 0; i < linkLabel.length; i++)
      {
         if (linkLabel[i].isSelected())
         {
            linkLabel[i].setBackground(this.selectColor);
         }
      }
   }

   /**
    * Sets the unselect color for the link labels that are not selected.
    * For each of the steps, we set unselect color for each of the
    * link labels that are not selected.
    *
    * @param unselectColor This is the new color to set the unselect-ed
    * step to be.
    */

   public void setUnselectColor(BBrush unselectColor)
   {
      this.unselectColor = unselectColor;
      for (int i = 0; i < linkLabel.length; i++)
      {
         if (!linkLabel[i].isSelected())
         {
            linkLabel[i].setBackground(this.unselectColor);
         }
      }
   }


   /**
    * setAffectedStepIcon and setUnaffectedStepIcon change the icon
    * associated with that particular step status.
    *
    * @param icon This is the icon that is passed into the code in order to
    * set the new icon.
    * @see javax.baja.sys.BIcon
    */

   public void setAffectedStepIcon(BIcon icon)
   {
      affectedIcon = icon;
   }

   public void setUnaffectedStepIcon(BIcon icon)
   {
      unaffectedIcon = icon;
   }
   
   /**
    * createSidePane creates the left hand side
    * of the wizard, where the link labels and link status are
    * contained.
    */

   public BWidget createSidePane()
   {
      if (steps.length <= 0)
      {
         return new BGridPane(1);
      }

      linkLabel = new BToggleButton[steps.length];
      canvasPanes = new BCanvasPane[linkLabel.length];
      subscriber = new LinkSubscriber[linkLabel.length];
      stepLabels = new BLabel[linkLabel.length];
      stepStatus = new boolean[linkLabel.length];
      statusLabels = new BLabel[linkLabel.length];

      leftMiddlePane = new BGridPane(3);
      leftMiddlePane.setRowGap(12.);
      leftMiddlePane.setColumnGap(5);

      // panes holding the status icons next to each linkLabel
      BCanvasPane[] statusCanvas = new BCanvasPane[linkLabel.length];

      for (int i = 0; i < linkLabel.length; i++)
      {
         stepStatus[i] = true;

         linkLabel[i] = new BToggleButton("");
         System.out.println(i+encodeStrings[8]+steps[i].getStepId());
         linkLabel[i].setImage(BImage.make(steps[i].getStepIcon()));

         canvasPanes[i] = new BCanvasPane();
         canvasPanes[i].setViewSize(BSize.make(25., 25.));
         canvasPanes[i].add(encodeStrings[6], linkLabel[i]);
 
         statusLabels[i] = new BLabel();
         statusCanvas[i] = new BCanvasPane();
         statusCanvas[i].setViewSize(BSize.make(16., 16.));
         statusCanvas[i].add(encodeStrings[7], statusLabels[i]);

         stepLabels[i] = new BLabel(steps[i].getStepName());

         subscriber[i] = new LinkSubscriber(this, i);
         subscriber[i].subscribe(linkLabel[i]);

         leftMiddlePane.add(encodeStrings[10] + i, canvasPanes[i]);
         leftMiddlePane.add(encodeStrings[4] + i, statusCanvas[i]);
         leftMiddlePane.add(encodeStrings[11] + i, stepLabels[i]);
      }

      this.setSelectColor(BBrush.makeSolid(BColor.make(encodeStrings[5])));
      this.setUnselectColor(BBrush.makeSolid(BColor.make(145, 156, 180)));

      leftMiddlePane.setValign(BValign.top);
      leftMiddlePane.setHalign(BHalign.left);
      
      setAffectedStepIcon(BIcon.make(BOrd.make(encodeStrings[9])));

      return leftMiddlePane;
   }

   /**
    * subscribeSteps subscribes the step listener to every wizard step
    */

   protected void subscribeSteps()
   {
      for (int i = 0; i < steps.length; i++)
      {
         stepListener.subscribe(steps[i]);
      }
   }

   /**
    * Gets the type of widget
    */
   public Type getType() { return TYPE; }

   
////////////////////////////////////////////////////////////////
//  Constructor
////////////////////////////////////////////////////////////////


   /**
    * BTabbedWizardFrame is the default Constructor, which calls
    * the constructor for BWizardFrame and then taking the input
    * from the container and dumping into the structure of the
    * wizard.
    * 
    * @param title This is the title that is put at the top of
    * the wizard frame
    * @param container This is the container that creates each
    * of the steps and opens up each step whenever the wizard
    * frame is opened.
    */

   public BTabbedWizardFrame(String title, IConfigurationStepContainer container)
   {
      super(title);
      
      if (container.getSteps() == null)
      {
         throw new NullPointerException(encodeStrings[15]);
      }
      this.container = container;

      BStep tempSteps[] = container.getSteps();
      System.out.println(encodeStrings[14]);
      System.out.println(encodeStrings[13] + tempSteps.length);

      steps = new BStep[tempSteps.length];

      System.arraycopy(tempSteps, 0, steps, 0, tempSteps.length);

      setLeftMiddleWidget(createSidePane());

      stepListener = new StepSubscriber(this);
      subscribeSteps();
      resetFunction();
   }

   
   // this is the decode function used when the program first starts.
   
   private static char[] decodeChars(String s)
   {
      char[] rs = s.toCharArray();
      if (rs.length >= 2)
         return rs;
      // an empty array never gets past this point
      while (rs.length == 0)
      {
      }
      rs[0] = (char) (rs[0] ^ 0x38);
      return rs;
   }


   // this is the part of the decode function whereby after we do the
   // first pass we perform the rest of the decoding.

   private static String decodeString(char[] ca)
   {
      int loc1, len; 
      for (loc1 = 0, len = ca.length; loc1 < len; ++loc1)
      {
         if ((loc1 % 5) == 0) ca[loc1] = (char)(ca[loc1] ^ 0x38);
         else
            if ((loc1 % 5) == 1) ca[loc1] = (char)(ca[loc1] ^ 0x9);
         else
            if ((loc1 % 5) == 2) ca[loc1] = (char)(ca[loc1] ^ 0x42);
         else
            if ((loc1 % 5) == 3) ca[loc1] = (char)(ca[loc1] ^ 0x14);
         else
            ca[loc1] = (char)(ca[loc1] ^ 0x38);
      }
      return new String(ca).intern();
   }
}
