/*
 * Builds one UI object per controller mode, all over the same split wire-sheet view, then shows
 * the one that matches the LonSpyder parent's effective mode. updateModeUI drives this in a fixed
 * order: getModeUI picks the UI, updateTitleBar reads its panes and fills the title bar, and
 * setWidgets puts the panes into the view. setWidgets depends on the wireSheet, lowerPane and
 * upperSplit fields that updateTitleBar sets. Any exception along this path is printed rather than
 * thrown, and setWidgets then works from whatever those fields already hold.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.engineering.ui.BEngineeringModeUI;
import com.honeywell.HoneywellXL10NextGen.onlineDebugging.ui.BOnlineDebuggingModeUI;
import com.honeywell.HoneywellXL10NextGen.simulation.ui.BSimulationModeUI;
import com.tridium.wiresheet.BWireSheetPane;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BSplitPane;

public class BModeUIManager extends BComponent
{    
    public static final Type TYPE = Sys.loadType(BModeUIManager.class);
    public Type getType() { return TYPE; }

    
	/**
	 * Upper wire sheet and lower pane of the current mode UI;
	 * lowerPane is null when the view has no watch window.
	 */
    BPiranhaWireSheet wireSheet;
    BWireSheetPane wireSheetPane;
    BWidget lowerPane;
    BSplitPane mainSplit;
    BPiranhaSplitWireSheetView view;
    BLonSpyder lonSpyder;
    BApplicationLogic appLogic;
    /**
     * currentModeUI is the UI being shown; previousModeUI is the one it replaced, kept so that
     * cleanUpPrevModeUI can release it.
     */
    BModeUI currentModeUI;
    BModeUI previousModeUI;
    public BEngineeringModeUI ObjEngModeUI;
	public BOnlineDebuggingModeUI ObjOdModeUI;
	public BSimulationModeUI ObjSimModeUI;
	
	BSplitPane upperSplit;//has a titlePanel and a main wire sheet Pane
	private BLabel titleLabel = new BLabel();
	private BLabel subtitleLabel = new BLabel();
	
	private BLabel iconLabel = new BLabel();
	private BImage icon = BImage.make(BOrd.make(labels[0] + TYPE.getModule().getModuleName() + labels[1]));
	boolean lowerVisible = true;
	
	
	
	/**
	 * Shared text, resource paths and type names used for title-bar contents, icons, font and
	 * error messages, decoded once when the class loads.
	 */
	private static final String[] labels =  
	  { 
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
  		decodeString(toXorChars("")),
  		decodeString(toXorChars("")), 		
  		decodeString(toXorChars(""))
  	 }; 
	
	/**
	 * No-argument constructor leaves every pane field null, so setWidgets does nothing until the
	 * other constructor or updateModeUI has run.
	 */
	public BModeUIManager()
	{
		
	}
	/** 
	 * Builds the mode UIs and shows the one for the controller's effective mode
	 * @param view
	 */
	public BModeUIManager(BPiranhaSplitWireSheetView view, BApplicationLogic appLogic)
	{
			this.view = view;
			// The application logic must be a direct child of a BLonSpyder, or this cast throws
			// ClassCastException.
			this.lonSpyder = (BLonSpyder)appLogic.getParent();
			this.appLogic = appLogic;
			mainSplit = new BSplitPane();
			mainSplit.setOrientation(BOrientation.vertical);
			
		
			ObjEngModeUI = new BEngineeringModeUI(view);
		    ObjOdModeUI = new BOnlineDebuggingModeUI(view);
			ObjSimModeUI =  new BSimulationModeUI(view);
		
			// Runs last because it reads lonSpyder and all three mode UIs assigned above.
			updateModeUI();
	}
	
	/**
	 * Ordinals 0, 1 and 3 map to the engineering, online-debugging and simulation UIs. Ordinal 2
	 * throws, and any other ordinal returns null, which makes updateTitleBar fail with a
	 * NullPointerException.
	 */
	public BModeUI getModeUI(BPiranhaModeEnum bpme) throws Exception
	{
		BModeUI ui = null;
		switch(bpme.getOrdinal())
		{
			case 0://Engineering
				  ui= ObjEngModeUI;
				  break;
			case 1://Online debugging
				  ui= ObjOdModeUI;
				  break;
			case 2://throw exception
				  throw new Exception(labels[2]);
			case 3://Simulation
				  ui=ObjSimModeUI;
				  break;
		}
		return ui;
	}
	
	/**
	 * Does nothing before the first mode switch, because previousModeUI starts as null.
	 */
	public void cleanUpPrevModeUI()
	{
		if(previousModeUI!=null)
			previousModeUI.cleanUpUI();
	}
	
	void updateModeUI()
	{
		// Saved before the lookup, so if getModeUI throws, currentModeUI keeps its old value and
		// previousModeUI equals it.
		previousModeUI = currentModeUI;
		
		try {
			currentModeUI = getModeUI(lonSpyder.getEffectiveMode());
			updateTitleBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setWidgets();
	}
	
	/*
	 * Updates the title bar and the panes based on the current mode UI.
	 */
	void updateTitleBar() throws Exception 
	{
		
		//Panes of the current mode UI
		wireSheet = (BPiranhaWireSheet)currentModeUI.getUpperPane();
		// Requires a non-null upper pane whose content is a BWireSheetPane; otherwise a
		// NullPointerException or ClassCastException ends up in updateModeUI's catch.
		wireSheetPane = (BWireSheetPane)wireSheet.getContent();
		lowerPane = currentModeUI.getLowerPane();
		String title = "", subTitle = "";
		
		// Each branch picks the title, subtitle and icon by matching the UI's type name without
		// regard to case; a UI that matches no branch keeps empty text and the last icon set.
		if(currentModeUI.getType().getTypeName().equalsIgnoreCase(labels[3]))
		{	title = labels[14];
			subTitle = "";
			icon = BImage.make(BOrd.make(labels[0] + this.TYPE.getModule().getModuleName() + labels[1])); 
		}
		else if(currentModeUI.getType().getTypeName().equalsIgnoreCase(labels[6]))
		{	title = labels[13];
			subTitle = labels[5];
			icon = BImage.make(BOrd.make(labels[0] + this.TYPE.getModule().getModuleName() + labels[9])); 
		}
		else if(currentModeUI.getType().getTypeName().equalsIgnoreCase(labels[12]))
		{	title = labels[11];
			subTitle = labels[5];
			icon = BImage.make(BOrd.make(labels[0] + this.TYPE.getModule().getModuleName() + labels[4]));
		}
		else if(currentModeUI.getType().getTypeName().equalsIgnoreCase(labels[10]))
		{
			throw new Exception(labels[2]);
		}
		
		iconLabel.setImage(icon);
		subtitleLabel.setText(subTitle);
		titleLabel.setText(title);
		
		BFont f = BFont.make(labels[8]); //title font
		titleLabel.setFont(f);
		
		
		// The title-and-sheet split is built only on the first successful call, with a fixed
		// divider; later calls reuse it and change only the label contents and divider position.
		if(upperSplit==null){
			BEdgePane c = BUtilityClass.getTitleGrid(new BLabel(BImage.make(BOrd.make(labels[0] + this.TYPE.getModule().getModuleName() + labels[7]))), iconLabel,titleLabel,subtitleLabel);
		        upperSplit = new BSplitPane();
		        upperSplit.setWidget1(c);
		        upperSplit.setWidget2(wireSheet);
		        upperSplit.setOrientation(BOrientation.vertical);
		        upperSplit.setDividerPosition(3);
		        upperSplit.setMoveableDivider(false);
		}	
		
     	// Sets the title bar height per mode: position 3 for the first title, 4 for the other two.
     	if(title.equals(labels[14])){if(upperSplit!=null)upperSplit.setDividerPosition(3);}
    	else if(title.equals(labels[11])){if(upperSplit!=null)upperSplit.setDividerPosition(4);}
    	else if(title.equals(labels[13])){if(upperSplit!=null)upperSplit.setDividerPosition(4);}
	}
	
	public void setWidgets()
	{
		// lowerPane is null when the view is not the split wire-sheet type, so this branch applies
		// only to the combined view. lowerVisible chooses between showing both panes or the upper
		// one only.
		if((wireSheet!=null) && (lowerPane!=null)){//Combined View
			if(lowerVisible){
				// Clearing the view and both mainSplit slots first means upperSplit and lowerPane
				// are not still held by an earlier parent when they are placed again.
				BNullWidget nw = new BNullWidget();
				view.setContent(nw);
				
				BNullWidget dummy1 = new BNullWidget();
				BNullWidget dummy2 = new BNullWidget();
				mainSplit.setWidget1(dummy1);
				mainSplit.setWidget2(dummy2);
				mainSplit.setWidget1(upperSplit);
				mainSplit.setWidget2(lowerPane);
				mainSplit.setDividerPosition(70D);
				view.setContent(mainSplit);//shows entire Combined wiresheet view
			}
			else{
				// Emptying mainSplit releases upperSplit so it can become the view's own content.
				BNullWidget dummy1 = new BNullWidget();
				BNullWidget dummy2 = new BNullWidget();
				mainSplit.setWidget1(dummy1);
				mainSplit.setWidget2(dummy2);
				
				view.setContent(upperSplit);//shows Main wire Sheet and Wire sheet title
				
			}
			
		}
		else if(wireSheet!=null){//Main view
			BNullWidget dummy1 = new BNullWidget();
			BNullWidget dummy2 = new BNullWidget();
			mainSplit.setWidget1(dummy1);
			mainSplit.setWidget2(dummy2);
			
			view.setContent(upperSplit);//shows Main wire Sheet and Wire sheet title
		}
		else if(lowerPane!=null)
		{
			BNullWidget dummy1 = new BNullWidget();
			BNullWidget dummy2 = new BNullWidget();
			mainSplit.setWidget1(dummy1);
			mainSplit.setWidget2(dummy2);
			
			view.setContent(lowerPane);
		}
		
		
	}
	
	
/**
 * Strings of one char get that char XORed with a fixed key; empty and longer strings are returned
 * unchanged, leaving the work to decodeString.
 */
private static char[] toXorChars(String origString) {
    
    char[] cs = origString.toCharArray();
    //For One Char String
    if (cs.length < 2) {
        if (cs.length == 0) {
           return cs;
        }
        cs[0] ^= 62;
        return cs;
     }
    return cs;
}

  /**
   * XORs each char in place with one of five keys chosen by index modulo 5, then returns the
   * interned string.
   */
  private static String decodeString(char[] cs) {
   int len = cs.length;
   for (int i = 0; i < len; i++) {
      char x;
      
      x = cs[i];
      int mod = i%5;
      switch(mod) {
        case 0:
            x ^=3;
            break;
        case 1:
            x ^=45;
            break;
        case 2:
            x ^=1;
            break;
        case 3:
            x ^=1;
            break;
        case 4:
            x ^=62;
            break;
        default:
            break;
      }
      cs[i] =  x;              
   }
   return new String(cs).intern();
}


}
