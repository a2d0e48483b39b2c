package com.honeywell.HoneywellXL10NextGen.common.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.view.BWbComponentView;

/**
 * If the PiranhaSplitWireSheetView has a combined watch window and main wire sheet, then there are two widgets
 * 
 * Main wire sheet (the larger window at the top)
 * Watch Window (smaller window at the bottom)
 * 
 * This BModeUI holds the view and returns from it
 * the wire sheet pane (upper pane) and the watch window widget (lower pane).
 * 
 * Each Mode must have its own UI, that would define which ui to use for which mode
 *
 */
public abstract class BModeUI extends BComponent
{
	public static final Type TYPE = Sys.loadType(BModeUI.class);
	@Override
	public Type getType() { return TYPE; }
	
	public static final int ONLINE_DEBUGGING = 0;
	public static final int ONLINE_MONITORING = 1;
	public static final int SIMULATION_CONTINUOUS = 2;
	public static final int SIMULATION_STEP = 3;
	public static final int SIMULATION_TIME = 4;
	
	private BWbComponentView view;
	
	public BModeUI(BWbComponentView view) {
		resetView();
		this.view = view;
	}
	
	/**
	 * returns the watch window widget of the split wire-sheet view
	 * @return the watch window widget, or null for other views
	 */
	public BWidget getLowerPane()
	{
		if(view.getType().getTypeName().equalsIgnoreCase(splitViewTypeName))
		{
			BPiranhaSplitWireSheetView pView = (BPiranhaSplitWireSheetView)view;
			return pView.getWatchWindowWidget();
		}
		return null;
	}
	/**
	 * returns the wire sheet pane of the split wire-sheet view
	 * @return the wire sheet pane, or null for other views
	 */
	public BWidget getUpperPane()
	{
		if(view.getType().getTypeName().equalsIgnoreCase(splitViewTypeName))
		{
			BPiranhaSplitWireSheetView pView = (BPiranhaSplitWireSheetView)view;
			return pView.getWireSheetPane();
		}
		return null;
	}
	
	
	/**
	 * Few UIs need to be cleaned up whenever a new UI is set, 
	 * and some may not need it.
	 * This abstract method needs to be implemented in each UI class separately.
	 * It can be left blank if no action is required
	 */
	public abstract void cleanUpUI();
	
	
	private static final String splitViewTypeName = decodeString(toXorChars(""));
	
    private final void resetView()
    {
        view = null;
    }

private static char[] toXorChars(String origString) {
    
    char[] cs = origString.toCharArray();
    //For One Char String
    if (cs.length < 2) {
        if (cs.length == 0) {
           return cs;
        }
        cs[0] ^= 20;
        return cs;
     }
    return cs;
}

  private static String decodeString(char[] cs) {
   int len = cs.length;
   for (int i = 0; i < len; i++) {
      char x;
      
      x = cs[i];
      int mod = i%5;
      switch(mod) {
        case 0:
            x ^=24;
            break;
        case 1:
            x ^=21;
            break;
        case 2:
            x ^=127;
            break;
        case 3:
            x ^=21;
            break;
        case 4:
            x ^=20;
            break;
        default:
            break;
      }
      cs[i] =  x;              
   }
   return new String(cs).intern();
}
	
}
