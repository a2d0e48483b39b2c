/*
 * Extends a tabbed wizard frame so that individual steps can be hidden. Navigation, button masks
 * and the side list all ask isStepVisible, which reads the visibility of each step's widget using
 * 1-based step numbers, while the per-step arrays are indexed from 0. createSidePane builds one
 * row of icon, status icon and name for each visible step, and createButtonPane places Previous,
 * Next, Finish and Cancel at absolute positions in a shared container that callers can extend or
 * reposition. Resetting and finishing unload the steps, clear their change flags and then ask the
 * step container to reset or save.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.IConfigurationStepContainer;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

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

public class BDynamicTabbedWizardFrame extends BTabbedWizardFrame
{
   public static final Type TYPE= Sys.loadType(BDynamicTabbedWizardFrame.class);
   
   public Type getType(){return TYPE;}
   
   
   /**
    * DynamicTabbedWizardFrame Constructor.
    */
    public BDynamicTabbedWizardFrame(String title,IConfigurationStepContainer container)
    {
       super(title, container);
       this.title=title;
       // frameWidget always refers to this frame itself. The subscriber hook runs last, after the
       // title is stored.
       frameWidget=this;
       initializeWidgetSubscriber();
    }
   
    
    
    
    
    public void initializeWidgetSubscriber()
   {
   	// hook for subclasses, nothing to do here
   }
    
     /**
      * count is a 0-based array index, not a step number. A negative count leaves the side list
      * unchanged.
      */
     public void setStepVisible(boolean step,int count)
    {
		if(count>=0)
		{
			linkLabel[count].setVisible(step);
			stepLabels[count].setVisible(step);
			stepLabels[count].relayout();
		}
    }
    
   public void updateWizardUI(boolean value)
   {
     butNext.setVisible(value);
     butPrevious.setVisible(value);	
     butNext.relayout();
     butPrevious.relayout();
   }
   
   public boolean isStepVisible( int index )
   {
   	 
   	 	// Step numbers start at 1, so 0 and negative values mean no step. A null steps array also
   	 	// counts as nothing visible.
   	 	if(steps==null||index < 1)
			return false;
   
   	    if (steps[index - 1].getWidget().getVisible()!= true)
   	        return false;

        return true;
   }
   
   public void previous()
   {
		setCurrentSelection(getPreviousVisibleStep(getCurrentSelection()));
   }
    
   public int getPreviousVisibleStep( int index )
   {
   	 // Each pass tests step i-1, so the search starts at the step just before index. With steps 1
   	 // and 3 visible and index 3, step 2 fails and step 1 is returned. If none is found the result
   	 // is 0, because isStepVisible rejects 0 and -1.
   	 for ( int i = index; i >= 0; i--  )
		{
			if ( isStepVisible(i - 1) )
			{
				return i - 1;
			}
		}

		return 0;
   }
   
   public void resetFunction()
   {
   	     try
		 {
			// 0xFF sets every bit, so each button that getButtonMask allows is enabled again after
			// a reset.
			finishFlag = (byte) 0xFF;
			for ( int i = 0; i < stepEffected.length; i++ )
			{
				// Passing false stores true in stepEffected, which gives the step the unaffected
				// icon. It also makes the step count as not modified in isAnyVisibleStepModified.
				setStepStatus(i, false);
			}
			// might have to show the waitCursor
			MouseCursor lastCursor = setMouseCursor(MouseCursor.wait);
			// reset the container contents
			container.reset();

			setMouseCursor(lastCursor);
		} catch ( Exception e )
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
			// If the reset fails, the FINISH_ENABLE bit is cleared from the flag and every other
			// bit stays set.
			finishFlag = (byte) (0xFF ^FINISH_ENABLE);
			showError(encodedStrings3[0], e);
		}
		// The old link is deselected and the selection is cleared to -1 before the first visible
		// step is selected. This way setCurrentSelection always sees a change of selection.
		modifyLinkSelection(currentSelection, -1);
		currentSelection = -1;
		setCurrentSelection(getFirstVisibleStep());
   }
   
   ////////////////////////////////////////////////////////////////
   // getButtonMask
   ////////////////////////////////////////////////////////////////  
   public int getButtonMask(int selection)
   {      
        // isStepVisible handles a null steps array by itself, so it is safe to call it before the
        // null check below.
        boolean isVisible=isStepVisible(selection);
        int mask = 0;
        if (steps == null)
            return mask;  
        // The order of these checks decides which mask is used when one step is both first and
        // last. A lone visible step gets only FINISH_ENABLE, and a first step gets INITIAL_PANE
        // even if no visible step follows it. Each mask is ANDed with finishFlag, so bits cleared
        // there stay off.
        if(steps.length == 1&&isVisible)
		{
			mask = (FINISH_ENABLE & finishFlag);
			return mask;
		}
        else if((selection == 1)|| (isVisible&&getFirstVisibleStep()==selection))
        {
           mask = (INITIAL_PANE & finishFlag);
           return mask;
        }
        else if((selection == steps.length) || (isVisible&&isLastVisibleStep(selection+1)))
        {
           mask = (LAST_PANE & finishFlag);
           return mask;
        }
        else      
        { 
          mask = (MIDDLE_PANE & finishFlag);
          return mask;
        }
    } 
    
    /**
     * Returns the 1-based number of the first visible step, or 0 when none is visible.
     */
    public int getFirstVisibleStep()
    {
		for ( int i = 0; i < steps.length; i++ )
		{
			if (isStepVisible(i + 1) )
			return i + 1;
		}		
		return 0;
	}
	
	public boolean isLastVisibleStep(int index)
	{
		  // The step is last when no visible step numbered index or higher exists. With 4 steps
		  // and steps 1 and 3 visible, isLastVisibleStep(4) calls getNextVisibleStep(3), which
		  // gets back 3, so the result is true.
		  if(getNextVisibleStep(index-1)==(index-1))
		     return true;
		  return false;
	}
    
    
    
    public void next()
    {
		setCurrentSelection(getNextVisibleStep(getCurrentSelection()));
   }
    
    public int getNextVisibleStep( int index )
	{
		// The loop tests step numbers index+1 upward. With 4 steps and steps 1 and 3 visible,
		// index 1 skips step 2 and returns 3. Index 3 finds nothing and returns 3 unchanged, so
		// next() stays where it is.
		for ( int i = index; i < steps.length; i++ )
		{
			if ( isStepVisible(i + 1) )
				return i + 1;
		}
		return index;
	}
    
   public void finish()
   {
      try 
		{
			// the current select step is valid
			// only when user can clicked on the done button
			// probably not going to show error 
			//just return 
			if (!unload(steps[currentSelection - 1].getStepId())) return;
			String msg;
			boolean flag = isAnyVisibleStepModified();
			if (flag)
		    	msg = getTextFromLexicon(encodedStrings3[13]);
			else	
				msg = getTextFromLexicon(encodedStrings3[15]);
			{
				// check the changes in status pane and save the status pane
				// if not showing the error
				for ( int i = 0; i < steps.length; i++ )
				{
					// A step that refuses to unload aborts the whole finish. Steps already
					// unloaded have had their status cleared by then, but nothing has been saved
					// yet.
					if (!unload(steps[i].getStepId()) ) return;
					setStepStatus(i, false);
				}
				// we do the save here
				MouseCursor lastCursor = setMouseCursor(MouseCursor.wait);
				try
				{
					container.finalUnload();
				}
				catch (StepContainerException e)
				{
					BUtilityClass.LOG.trace(e.getMessage(), e);
					// showSaveError returns true in this class, so a StepContainerException from
					// finalUnload ends the finish before save is called.
					if(showSaveError(e))
					{
						return;
					}
				}
				container.save();
				setMouseCursor(lastCursor);
				
				return;
			}
		}		
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
			if(showSaveError(e))
			{
				return;
			}
		}
		return;
   }
   
	/**
	 * The error is shown only when the exception carries a message. The method always returns
	 * true, which tells callers to stop.
	 */
	protected boolean showSaveError(Exception e)
	{
		String msg = e.getMessage();
		if (msg != null)
			showError(e.getMessage());
		return true;
	}
   
   /**	 to know whether wizard steps has updated any widgets. 
    * @return true- If any visible step updated
    * 		false - If none any updates  */
	public boolean isAnyVisibleStepModified()
	{
		for ( int i = 0; i < stepEffected.length; i++ )
		{
			// A false entry marks a step as changed. Only steps whose widget is visible count.
			if (stepEffected[i] == false && steps[i].getWidget().isVisible())
				return true;
		}
		return false;
	}
   public void finishForWindowClose()
   {
   	try 
		{
   		String msg = "";
			// the current select step is invalid
			// only when user can clicked on the done button
			// probably not going to show error 
			if (!unload(steps[currentSelection - 1].getStepId())) return;
			//checking is there any updates on visible steps
			if (isAnyVisibleStepModified())
		    	msg = getTextFromLexicon(encodedStrings3[13]);
			
			// The prompt appears only when a visible step is modified. A reply code of 8 returns
			// without unloading or saving.
			if (msg != "" && 8 == promptForYesNo(msg)) return;
			
			// check the changes in status pane and save the status pane
			// if not showing the error
			for ( int i = 0; i < steps.length; i++ )
			{
				// Every step, hidden or visible, is unloaded and its status cleared before the
				// container saves.
				if (!unload(steps[i].getStepId()) ) return;
				setStepStatus(i, false);
			}
			// we do the save here
			MouseCursor lastCursor = setMouseCursor(MouseCursor.wait);
			container.save();
			setMouseCursor(lastCursor);
		}		
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
			showError(encodedStrings3[14], e);
			return;
		}
   }
   
   public void setSelectColor( BBrush color )
	{
		selectColor = color;
		// when step selected, show select color
		for ( int i = 0; i < linkLabel.length; i++ )
		{
			// createSidePane leaves linkLabel entries for hidden steps as null. The visibility
			// test comes first in the &&, so a null entry is never used here.
			if ( isStepVisible(i + 1) && linkLabel[i].isSelected()
			)
			{
				linkLabel[i].setBackground(selectColor);
			}
		}
	}
    
    /**
	 * Sets the color for unselected label color 
	 * @param color
	 */
	public void setUnselectColor( BBrush color )
	{
		unselectColor = color;
		// when step not selected, show unselect color
		for ( int i = 0; i < linkLabel.length; i++ )
		{
			if ( isStepVisible(i + 1) &&linkLabel[i].isSelected() == false
			)
			{
				linkLabel[i].setBackground(unselectColor);
			}
		}
	}
    
   //Override calling
   public BWidget createSidePane()
	{		
		// The divider sits at 75 and cannot be moved, which splits the side pane into the step
		// list and the lower grid.
		BSplitPane splitPane=new BSplitPane(BOrientation.vertical,75);
		splitPane.setMoveableDivider(false);
		splitPane.setDividerWidth(0);
		// With no steps, the split pane is dropped and an empty one-column grid is returned
		// instead.
		if ( steps.length <= 0 ) return new BGridPane(1);  //create empty pane from library
		
		linkLabel = new BToggleButton[steps.length];
		canvasPanes = new BCanvasPane[linkLabel.length];
		subscriber = new LinkClickSubscriber[linkLabel.length];
		stepLabels = new BLabel[linkLabel.length];
		//Reset step effected flags
		stepEffected = new boolean[linkLabel.length];
		statusLabels = new BLabel[linkLabel.length];
		leftMiddlePane = new BGridPane(3);
		leftMiddlePane.setRowGap(12);
		leftMiddlePane.setColumnGap(5);
		
		
		// Only visible steps get widgets, so the arrays keep null entries for hidden steps.
		// Appending i to each child name gives every row's three cells distinct names.
		for ( int i = 0; i < linkLabel.length; i++ )
		{
			if ( isStepVisible(i + 1))
			{
				stepEffected[i] = true;
				linkLabel[i] = new BToggleButton("");
				linkLabel[i].setImage(BImage.make(steps[i].getStepIcon()));
				canvasPanes[i] = new BCanvasPane();
				canvasPanes[i].setViewSize(BSize.make(25, 25));
				canvasPanes[i].add(encodedStrings3[20], linkLabel[i]);
				
				statusLabels[i] = new BLabel();
				BCanvasPane statusCanvas = new BCanvasPane();
				statusCanvas.setViewSize(BSize.make(16, 16));
				statusCanvas.add(encodedStrings3[18], statusLabels[i]);
				
				stepLabels[i] = new BLabel(steps[i].getStepName());
				stepLabels[i].setHalign(BHalign.left);
				subscriber[i] = new LinkClickSubscriber(this, i);
				subscriber[i].subscribe(linkLabel[i]);
				leftMiddlePane.add(encodedStrings3[19] +i,canvasPanes[i]);
				leftMiddlePane.add(encodedStrings3[17]+ i ,statusCanvas);
				leftMiddlePane.add(encodedStrings3[23] + i, stepLabels[i]);                           
			}
		}
		//set the status pane select and deselect color
		//aaded it here after initializing the linkLabel array
		setSelectColor(BBrush.makeSolid(BColor.make(encodedStrings3[21])));
		setUnselectColor(BBrush.makeSolid(BColor.make(145,156,180)));
		leftMiddlePane.setValign(BValign.top);
		leftMiddlePane.setHalign(BHalign.left);
		
		this.setAffectedStepIcon(BIcon.make(BOrd.make(encodedStrings3[22])));
		
		splitPane.setWidget1(leftMiddlePane);
		// showMemUsageGrid is reused across calls. Any pane stored earlier under the side-pane key
		// is removed here, and setDynamicSidePane can add a new one later.
		if(showMemUsageGrid==null)
			showMemUsageGrid=new BGridPane();
		splitPane.setWidget2(showMemUsageGrid);
		showMemUsageGrid.setHalign(BHalign.center);
		
		if(showMemUsageGrid.get(encodedStrings3[2])!=null)
			showMemUsageGrid.remove(encodedStrings3[2]);
		return splitPane;
	}
   
   	public void setStepStatus(int index, boolean unaffected)
	{
		// stepEffected holds the inverse of unaffected for every index, hidden or not. Only
		// visible steps get their status icon changed, because hidden steps have no status label.
		stepEffected[index] = !unaffected;
		if(!isStepVisible(index+1))
			return;
		if ( stepEffected[index] )
		{
			// load new unaffected icon
			statusLabels[index].setImage(BImage.make(unaffectedIcon));
		}
		else
		{
			// load new affected icon
			statusLabels[index].setImage(BImage.make(affectedIcon));
		}
	}
   
   
   //Override calling
   public BBorderPane createButtonPane()
	{
   		BBorderPane buttonPane = new BBorderPane();
		BCanvasPane buttonCanvas = new BCanvasPane();
		butNext = new BButton(getTextFromLexicon(encodedStrings3[6]));
		butPrevious = new BButton(getTextFromLexicon(encodedStrings3[5]));		
		butFinish = new BButton(getTextFromLexicon(encodedStrings3[4]));		
		butCancel = new BButton(getTextFromLexicon(encodedStrings3[10]));	
		if(dynamicButtonPane==null)	
			dynamicButtonPane=new BFlowPane();		
		// The buttons sit at fixed x positions inside the 790-wide canvas created below, with
		// Previous and Next on the left and Finish and Cancel on the right. Cancel is created but
		// starts hidden.
		butPrevious.setBounds(335.0, 0.0, 60.0, 25.0);
		butNext.setBounds(400.0, 0.0, 60.0, 25);
		butFinish.setBounds(660.0, 0.0, 60.0, 25);
		butCancel.setBounds(725.0, 0.0, 60.0, 25);
		butCancel.setVisible(false);
			
		buttonContainer = new BWidget();
		buttonContainer.add(encodedStrings3[8],butPrevious);
		buttonContainer.add(encodedStrings3[7],butNext);
		buttonContainer.add(encodedStrings3[11],butFinish);
		buttonContainer.add(encodedStrings3[12],butCancel);
		buttonPane.setPadding(BInsets.make( 5, 5, 5, 5));
		buttonPane.setBorder(BBorder.none);	
		
		buttonCanvas.setViewSize(BSize.make(790,25));
		buttonCanvas.add(encodedStrings3[3], buttonContainer);
		buttonPane.setContent(buttonCanvas);
		if(dynamicButtonPane.get(encodedStrings3[9])!=null)
			dynamicButtonPane.remove(encodedStrings3[9]);
		
		// Each call flips debugEnabled while debugMode is non-zero, so building the pane twice
		// turns it back.
		if(BUtilityClass.debugMode!=0)
		debugEnabled=!debugEnabled;
		return buttonPane;
	}
   
    
   //Added method to change the complete button bar
   public void setDynamicButtonPane(BWidget [] buttonPane)
   {
		for(int i=0;i<buttonPane.length;i++)
		{
			// Each widget keeps its own x position, width and height, but is pinned to y 0 so it
			// lines up with the fixed buttons. Appending i to the name keeps the names in one call
			// distinct.
			buttonPane[i].setLayout(BLayout.makeAbs(buttonPane[i].getX(), 0.0, buttonPane[i].getWidth(), buttonPane[i].getHeight()));
			buttonContainer.add(encodedStrings3[16]+i,buttonPane[i]);
		}
		
		buttonContainer.relayout();
   }
   
   
   //Added method to set the width and positon of Next button.
   public void repositionNextButton(double lx, double ty, double width, double height)
	{
	    // The top coordinate is fixed at 0 and ty has no effect. Re-laying out the container
	    // applies the new bounds. The same holds for the three methods below.
	    butNext.setLayout(BLayout.makeAbs(lx, 0.0, width, height));
	    buttonContainer.relayout();
    }
    
    
    //Added method to set the width and positon of Previous button.
   public void repositionPreviousButton(double lx, double ty, double width, double height)
	{
	    butPrevious.setLayout(BLayout.makeAbs(lx, 0.0, width, height));
	    buttonContainer.relayout();
    }


    
 
   //Added method to set the width and positon of Finish button.
   public void repositionFinishButton(double lx, double ty, double width, double height)
	{
	    butFinish.setLayout(BLayout.makeAbs(lx, 0.0, width, height));
	    buttonContainer.relayout();
    }


 
   //Added method to set the width and positon of Cancel button.
   public void repositionCancelButton(double lx, double ty, double width, double height)
	{
	    butCancel.setLayout(BLayout.makeAbs(lx, 0.0, width, height));
	    buttonContainer.relayout();
    }
   
   
   public void setDynamicButtonPane(BWidget buttonPane)
   {    	
   		// The placeholder and a supplied pane are kept under different child names. The other one
   		// is removed first, so only one of them should be shown at a time.
   		if(buttonPane==null)
   		{
   			if(dynamicButtonPane.get(encodedStrings3[9])!=null)
				dynamicButtonPane.remove(encodedStrings3[9]);
   			dynamicButtonPane.add(encodedStrings3[1],new BWidget());
   		}
   		else 
   		{
			if(dynamicButtonPane.get(encodedStrings3[1])!=null)
				dynamicButtonPane.remove(encodedStrings3[1]);
			dynamicButtonPane.add(encodedStrings3[9],buttonPane);
		}
   }
   
   public void setDynamicSidePane(BWidget stepPane)
   { 
   	  if(stepPane==null)
   	  {
   	  	// This needs showMemUsageGrid to exist, which createSidePane guarantees. A null stepPane
   	  	// swaps in an empty placeholder widget.
   	  	if(showMemUsageGrid.get(encodedStrings3[2])!=null)
   		  	showMemUsageGrid.remove(encodedStrings3[2]);
   	  	
   		showMemUsageGrid.add(encodedStrings3[1],new BWidget());		  	
	  }
   	  else 
   	  {   	  	
  		if(showMemUsageGrid.get(encodedStrings3[1])!=null)
   			showMemUsageGrid.remove(encodedStrings3[1]);
   		  			  	
		showMemUsageGrid.add(encodedStrings3[2],stepPane);
   	  }
   }
   
   
   //************************************************************************
//// Attributes
//************************************************************************

  public static BButton butHelp;
  /**
   * These buttons are static, so every frame instance shares the same three references.
   */
  public static BButton butPreview;
  public static BButton butSaveToLib;
  BWidget frameWidget;  
//Added special public button widget let the child wizard access and set their one desired
  //buttons.
  public BWidget buttonWidget;
  BFlowPane dynamicButtonPane;
  public BGridPane showMemUsageGrid;
  String title;
  BWidget buttonContainer;
	
    /**
     * Each entry is built once, when the class loads, by running prepareChars and then
     * decodeToString. Code elsewhere in the class uses the entries by index as lexicon keys and
     * child names, so the order of the entries matters.
     */
    private static final String[] encodedStrings3 = new String[]
    {
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars("")),
    	decodeToString(prepareChars(""))
	};

	private static char[] prepareChars(String p_RawString)
	{
		char[] s = p_RawString.toCharArray();
		// single-character strings get an extra mask on their only char
		if (s.length < 2 && s.length > 0)
		{
			// A string of exactly one character first has that character XORed with 0x43. Since
			// position 0 is later XORed with 0x5F, the net mask for such a character is 0x1C.
			s[0] = (char)(s[0] ^ 0x43);
		}
		return s;
	}

	private static String decodeToString(char[] p_RawCharSequence)
	{
		char[] p = p_RawCharSequence;
		int i = 0;
		while (i < p.length)
		{
			// The key repeats every five characters: 0x5F, 0x47, 0x2F, 0x7D, 0x43. For example,
			// position 7 gives 7 % 5 = 2 and uses 0x2F. The array is changed in place.
			p[i] ^= (i % 5 == 0 ? 0x5F :
				(i % 5 == 1 ? 0x47 :
				(i % 5 == 2 ? 0x2F :
				(i % 5 == 3 ? 0x7D : 0x43))));
			i++;
		}
		// intern returns the canonical pooled instance of the resulting string.
		return new String(p).intern();
	}
}
