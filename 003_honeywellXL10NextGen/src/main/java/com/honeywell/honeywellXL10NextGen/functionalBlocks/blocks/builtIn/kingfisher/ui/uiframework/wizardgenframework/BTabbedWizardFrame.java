/*
 * Builds a wizard window whose left side pane shows one row per configuration step (a toggle
 * button with the step icon, a status image and the step name) and drives navigation among those
 * steps. The step array is copied from the container in the constructor, and the side-pane arrays
 * are sized to match it. Those arrays use zero-based step positions, while currentSelection is
 * one-based, with zero or less meaning nothing is selected. Moving to a step unloads the current
 * one through the container, updates the frame's widget and button mask, moves the link highlight
 * and then loads the new step. Finish unloads each step before saving, and reset clears every
 * status and reselects step one.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BStep;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.IConfigurationStepContainer;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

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
 * Tabbed Wizard Frame implementation. The side pane lists every step
 * as a toggle link with a status icon and the step name.
 *
 */

public class BTabbedWizardFrame extends BWizardFrame
{   
  //Constructor---------------------------------------------------------------
  public BTabbedWizardFrame(String title ,IConfigurationStepContainer stepContainer)
  {
    super(title);
    
    // Defaults must be set before createSidePane, which reads finishFlag-independent colors and
    // icons and overwrites the brushes.
    initDefaults();
    
    // A null step array is rejected with a NullPointerException before any side pane is built.
    if (stepContainer.getSteps() != null) 
    {
      this.container = stepContainer;
      BStep container[] = stepContainer.getSteps();
      this.steps = new BStep  [container.length];
      // The frame keeps its own array of step references, so later changes to the container's
      // array length do not affect indexing here.
      System.arraycopy(container, 0, this.steps, 0 , container.length);
    }
    else
    {
      throw new NullPointerException(encodedStrings[3]);
    }
    // createSidePane sizes every per-step array, so it must run before subscribeStepEvents or any
    // setStepStatus call.
    setLeftMiddleWidget(createSidePane());
    this.stepEventHandler = new StepModifiedSubscriber(this);
    subscribeStepEvents();
  } 

  //Public Methods------------------------------------------------------------
  public void reset()
  {
  	// When the yes/no dialog returns 8, the reset is abandoned and nothing is changed.
  	if (promptForYesNo(getTextFromLexicon(encodedStrings[6])) == 8)
      return;
    
    resetFunction();
  }
  
  public void resetFunction()
  {
    try
    {
      // -1 sets every bit of the byte, so each pane mask passes through getButtonMask unchanged.
      this.finishFlag = -1;
      
      for (int i=0; i < this.stepEffected.length ;i++)
      {
        // Passing false marks each step as unaffected and shows the unaffected icon.
        setStepStatus(i,false);
      }
      
      MouseCursor cursor = setMouseCursor(MouseCursor.wait);
      this.container.reset();
      setMouseCursor(cursor);
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(e.getMessage(),e);
  	  // finishFlag was set to -1 at the start of the try, so this XOR clears the FINISH_ENABLE
  	  // bits that fit in the byte, and later masks no longer enable finishing.
  	  this.finishFlag = (byte)(this.finishFlag ^ FINISH_ENABLE);
      showError(encodedStrings[4], e);
    }
    // Reset LinkLabel to first step
    modifyLinkSelection(this.currentSelection, -1);
    // Setting -1 before selecting step 1 makes setCurrentSelection skip unloading, since it only
    // unloads when currentSelection is above zero.
    this.currentSelection = -1;      
    setCurrentSelection(1);
  }
  
  public void finish()
  {
    try
    {
      // The current step is unloaded first, and a failed unload (already reported by unload) stops
      // the finish.
      if(!unload(steps[(currentSelection-1)].getStepId()))
      	return;
      
      String confirmStr;
      
      String defMsg = encodedStrings[0];
      
      confirmStr = isAnyStepModified() ? getTextFromLexicon(defMsg) : getTextFromLexicon(encodedStrings[2]);
      
      // Unload every step, then save
      for (int i=0; i < this.steps.length ;i++)
      {
      	// Steps are unloaded in array order; the first failure returns before save, leaving
      	// earlier steps already marked unaffected.
      	if(!unload(steps[i].getStepId()))return;
      	setStepStatus(i,false);
      }
      
  	  MouseCursor cursor = setMouseCursor( MouseCursor.wait ) ;
      this.container.save();
      setMouseCursor( cursor ) ;     
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(e.getMessage(),e);
      
      showError(encodedStrings[1], e);
    }
  }

  public void next(){setCurrentSelection(getCurrentSelection()+1);}
  public void previous(){setCurrentSelection(getCurrentSelection()-1);}
  
  /**
   * A false entry in stepEffected means a step was marked through setStepStatus(index, true), so
   * this returns true as soon as one such step is found and false for an all-true or empty array.
   */
  public boolean isAnyStepModified()
  {
    for(int i=0; i < this.stepEffected.length ; i++ )
    {
      if(!this.stepEffected[i])return true;
    }
    
    return false;
  }

  /**
   * Link indexes are zero-based, so clicking link 0 selects step 1.
   */
  public void linkClicked(int stepD){setCurrentSelection(stepD + 1);}
  protected int promptForYesNo(String msg)
  {
    return BDialog.open(this ,getTitleText() ,msg ,12 ,BDialog.QUESTION_ICON);
  }
  protected void showAlert(String msg)
  {
    BDialog.open(this ,getTitleText() ,msg ,1 ,BDialog.INFO_ICON);
  }
  protected void showError(String msg)
  {
    if(msg != null)
      BDialog.open(this ,getTitleText() ,msg ,1 ,BDialog.ERROR_ICON);
  }
  protected void showError(String msg,Throwable th)
  {    
    BDialog.error(this ,getTitleText() ,msg ,th);
  }
  
 // Moves the hyperlink style toggle button selection from prevSel to currentSel
  public void modifyLinkSelection(int prevSel, int currentSel)
  {
    if( prevSel > 0)
    {
      this.linkLabel[prevSel-1].setSelected(false);
      this.linkLabel[prevSel-1].setBackground(this.unselectColor);
      this.stepLabels[prevSel-1].setFont(BFont.NULL);
    }

    if (currentSel>0)
    {
      this.linkLabel[currentSel-1].setSelected(true);
      this.linkLabel[currentSel-1].setBackground(this.selectColor);

      // Visiting a step resets its status to unaffected.
      setStepStatus((currentSel-1),false);
      this.stepLabels[currentSel-1].setFont(BFont.make(encodedStrings[7]));        

      // The bold font changes the label's size, so it is re-measured and laid out before
      // repainting.
      this.stepLabels[currentSel-1].computePreferredSize();
      this.stepLabels[currentSel-1].relayout();
      this.stepLabels[currentSel-1].repaint();
    }
    this.leftMiddlePane.repaint();
  }

  public int getCurrentSelection()  {return this.currentSelection; }

  /**
   * The parameter shadows the field: the field still holds the old selection until the assignment
   * below.
   */
  protected void setCurrentSelection(int currentSelection)
  {
    try
    {  
      int stepId=this.currentSelection-1;
      
      // Only an existing selection is unloaded, and if its unload fails the selection stays where
      // it is.
      if ((this.currentSelection>0) && (!unload(steps[stepId].getStepId())) ) 
      	return;
      
      stepId=currentSelection-1;
      
      int buttonState=getButtonMask(currentSelection);
      
      update( steps[stepId].getWidget(), buttonState, steps[stepId].getStepDesc());

      // The highlight moves from the old field value to the new one before the field is
      // overwritten, because both values are needed here.
      modifyLinkSelection(this.currentSelection, currentSelection);
      this.currentSelection = currentSelection;

      if (!load(steps[stepId].getStepId())) return;
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(e.getMessage(),e);
  	
      showError(encodedStrings[5], e);
    }   
  }  
 
  /**
   * Cases are checked in order, so a one-step wizard gets only FINISH_ENABLE even though it is
   * both first and last; with three steps, selection 3 gives LAST_PANE, 1 gives INITIAL_PANE and 2
   * gives MIDDLE_PANE, each ANDed with finishFlag.
   */
  public int getButtonMask(int currentSelection)
  {
	if ((this.steps.length == 1)) 
	{
		return FINISH_ENABLE & this.finishFlag;
	}
		
	if ((currentSelection == this.steps.length)) 
	{
		return LAST_PANE & this.finishFlag;
	}	
	
	if((currentSelection == 1))
	{
		return INITIAL_PANE & this.finishFlag;
	}
		
	return MIDDLE_PANE & this.finishFlag;
  }
  
  /**
   * Only StepContainerException is caught and shown, and the method returns false; any other
   * exception propagates to the caller.
   */
  public boolean load(int stepId)
  {

    try
    {
      this.container.load(stepId);
    }
    catch (StepContainerException e)
    {
      BUtilityClass.LOG.trace(e.getMessage(),e);
      showError(e.getMessage());
      return false;
    }    
    return true;
  }

  public boolean unload(int stepId)
  {
    try
    {
      this.container.unload(stepId);
    }
    catch (StepContainerException e)
    {
      BUtilityClass.LOG.trace(e.getMessage(),e);
      showError(e.getMessage());
      return false;
    }
    return true;
  }

  /**
   * success=true stores false and shows the affected icon, while success=false stores true and
   * shows the unaffected icon.
   */
  public void setStepStatus(int index,boolean success)
  {
    this.stepEffected[index] = (!success);
    if (this.stepEffected[index])
    {
      statusLabels[index].setImage(BImage.make(this.unaffectedIcon));
    }
    else statusLabels[index].setImage(BImage.make(this.affectedIcon));
  }  
 
  
  public void setStepEffected(int stepId) throws Exception
  {
    int index = findStepIndex(stepId);
    setStepStatus(index,true);
  }

  /**
   * Linear search returns the first position whose step id matches, and it throws if none match.
   */
  private final int findStepIndex(int stepId) throws Exception
  {
    int index=0;

    for(; index<steps.length;index++)
    {
    	if(steps[index].getStepId()==stepId)return index;
    }
    throw new Exception(encodedStrings[15]);
  }

  /**
   * Only currently selected buttons are repainted with the new brush, and unselected ones keep
   * theirs.
   */
  public void setSelectColor(BBrush selectColor)
  {
    this.selectColor = selectColor;
    for (int i = 0 ; i < this.linkLabel.length ; i++){
      if(this.linkLabel[i].isSelected()) this.linkLabel[i].setBackground(this.selectColor);
    }
  }

  public void setUnselectColor(BBrush unselectColor)
  {
    this.unselectColor = unselectColor;
    for (int i = 0  ; i < this.linkLabel.length ; i++){
      if(!this.linkLabel[i].isSelected()) this.linkLabel[i].setBackground(this.unselectColor);
    }
  }
  
  public void setAffectedStepIcon(BIcon affectedIcon){this.affectedIcon = affectedIcon;}
  public void setUnaffectedStepIcon(BIcon unaffectedIcon) {this.unaffectedIcon = unaffectedIcon;}
  public BWidget createSidePane()
  {
    // With no steps, an empty one-column grid is returned and none of the per-step arrays are
    // allocated.
    if ( steps.length <= 0 )
    {
      return new BGridPane(1);
    }
    
    //Allocate
    this.linkLabel     = new BToggleButton[steps.length];
    this.canvasPanes   = new BCanvasPane[this.linkLabel.length];
    this.subscriber    =  new LinkClickSubscriber[this.linkLabel.length];
    this.stepLabels    = new BLabel[this.linkLabel.length];
    this.stepEffected  = new boolean[this.linkLabel.length];
    statusLabels       = new BLabel [this.linkLabel.length];
    // Three columns hold, for each row, the step icon button, the status image and the step name,
    // in that add order.
    this.leftMiddlePane = new BGridPane(3) ;// Icon , status and Text
    this.leftMiddlePane.setRowGap(12);
    this.leftMiddlePane.setColumnGap(5) ;
    
    for ( int i = 0 ; i < this.linkLabel.length ; i++ )
    {    
      // true here means unaffected, matching setStepStatus(i, false).
      this.stepEffected[i]=true; // set all steps  as unaffected
      
      this.linkLabel[i] = new BToggleButton("");
      this.linkLabel[i].setImage( BImage.make( steps[i].getStepIcon() ));
      this.canvasPanes[i] = new BCanvasPane();
      this.canvasPanes[i].setViewSize(BSize.make(25 ,25));
      this.canvasPanes[i].add(encodedStrings[10],this.linkLabel[i]);
      
      this.statusLabels[i] = new BLabel();
      
      BCanvasPane statusPane = new BCanvasPane();
      statusPane.setViewSize(BSize.make(16 ,16));
      statusPane.add(encodedStrings[8],statusLabels[i]);
           
      this.stepLabels[i] = new BLabel(steps[i].getStepName());

      // Each subscriber holds its zero-based index i, which linkClicked turns into selection i+1.
      this.subscriber[i] = new LinkClickSubscriber(this , i);
      this.subscriber[i].subscribe(this.linkLabel[i]);
      
      // Each cell key is a fixed prefix with the row index appended, so keys stay distinct across
      // rows.
      this.leftMiddlePane.add(new StringBuffer(encodedStrings[11]).append(i).toString(), this.canvasPanes[i]);
      this.leftMiddlePane.add(new StringBuffer(encodedStrings[12]).append(i).toString() ,statusPane);
      this.leftMiddlePane.add(new StringBuffer(encodedStrings[14]).append(i).toString() ,this.stepLabels[i]);
    }         
    
    // These calls run after all buttons exist, and since none is selected yet, only the unselected
    // brush is applied to them.
    setSelectColor(BBrush.makeSolid(BColor.make(encodedStrings[9])));
    setUnselectColor(BBrush.makeSolid(BColor.make(145,156,180)));
    
    this.leftMiddlePane.setValign(BValign.top);
    this.leftMiddlePane.setHalign( BHalign.left ) ;
    
    setAffectedStepIcon(BIcon.make(BOrd.make(encodedStrings[13])));
    
    return this.leftMiddlePane;
  }
  
  protected void subscribeStepEvents()
  {
    for (int i = 0 ; i < steps.length ; i++)
    {
      stepEventHandler.subscribe(steps[i]);
    }
  }  
  
  //Nag bits------------------------------------------------------------------
  public Type getType() {return TYPE;}
  /**
   * With flag false, the component type of the loaded class is returned instead of the class
   * itself. A missing class becomes a NoClassDefFoundError carrying the original message.
   */
  static Class classForName(String s, boolean flag)
  {
    try
    {
      Class c = Class.forName(s);
      if(!flag)
        c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      String s1 = classnotfoundexception.getMessage();
      throw new NoClassDefFoundError(s1);
    }
  }


  //members-------------------------------------------------------------------
  public BToggleButton[] linkLabel;
  public BGridPane leftMiddlePane;
  public int             currentSelection;
  public BLabel[]        stepLabels;
  BLabel[]        statusLabels;
  public LinkClickSubscriber[]    subscriber;
  public IConfigurationStepContainer container;
  boolean[]       stepEffected;
  BCanvasPane[]   canvasPanes;
  public BStep[]         steps;
  StepModifiedSubscriber stepEventHandler;
  public BIcon           affectedIcon;
  public BIcon           unaffectedIcon;
  public BBrush           selectColor;
  public BBrush           unselectColor;
  /**
   * Used as a bit mask ANDed with each pane mask in getButtonMask.
   */
  public byte            finishFlag;
  public int             LAST_PANE;
  public int             MIDDLE_PANE;
  public int             INITIAL_PANE;

  
  private void initDefaults()
  {
    this.unaffectedIcon = null;
    this.selectColor = BBrush.NULL;
    this.unselectColor = BBrush.NULL;
    this.finishFlag = -1;
    // First and last panes omit NEXT_ENABLE and PREVIOUS_ENABLE respectively, and the middle pane
    // enables all three.
    this.LAST_PANE = (FINISH_ENABLE | PREVIOUS_ENABLE);
    this.MIDDLE_PANE = (FINISH_ENABLE | NEXT_ENABLE | PREVIOUS_ENABLE);
    this.INITIAL_PANE = (FINISH_ENABLE | NEXT_ENABLE);
   
  }

  public static final Type TYPE;
  static
  {
    // The class is looked up only when cachedClass2 is still null, and the result is cached there
    // before the type is loaded.
    Class cachedClass = BTabbedWizardFrame.cachedClass2;
    if (cachedClass == null)
    { 
      cachedClass = classForName(decodeToString(prepareChars("")),false);
      cachedClass2 = cachedClass;
    }
    
    TYPE = Sys.loadType(cachedClass);
  }  
  
  static Class cachedClass2;
  /**
   * Built at class load through prepareChars and decodeToString, and indexed by fixed positions
   * throughout the class for messages, lexicon keys, font and color specs and pane keys.
   */
  private static final String encodedStrings[] = new String[] {
        decodeToString(prepareChars("")), decodeToString(prepareChars("")),
        decodeToString(prepareChars("")), decodeToString(prepareChars("")),
        decodeToString(prepareChars("")), decodeToString(prepareChars("")),
        decodeToString(prepareChars("")), decodeToString(prepareChars("")),
        decodeToString(prepareChars("")), decodeToString(prepareChars("")),
        decodeToString(prepareChars("")), decodeToString(prepareChars("")),
        decodeToString(prepareChars("")), decodeToString(prepareChars("")),
        decodeToString(prepareChars("")), decodeToString(prepareChars(""))
  };

  // A one-character string has its single char masked before decoding
  private static char[] prepareChars(String s)
  {
    // Strings of two or more characters pass through unchanged, and a single character is XORed
    // with 0x64 before the loop exits.
    char[] chars = s.toCharArray();
    while (chars.length < 2)
    {
      if (chars.length != 0)
      {
        chars[0] ^= 0x64;
        break;
      }
    }
    return chars;
  }

  // XORs each char with a five-value rotating key
  private static String decodeToString(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      // The key is picked by position modulo 5, so position 7 uses 7 % 5 = 2 and gets key 76, and
      // the keys repeat every five characters.
      switch (i % 5)
      {
        case 0:
          key = 107;
          break;
        case 1:
          key = 75;
          break;
        case 2:
          key = 76;
          break;
        case 3:
          key = 28;
          break;
        default:
          key = 100;
          break;
      }
      chars[i] ^= key;
      i++;
    }
    while (i < chars.length);
    // The decoded text is interned, so equal table entries share one String instance.
    return new String(chars).intern();
  }
}
