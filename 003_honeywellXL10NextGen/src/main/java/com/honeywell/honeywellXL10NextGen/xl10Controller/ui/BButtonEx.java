/*
 * Wraps one button as this bordered component's child and keeps it the full width of the
 * component, starting 4 units below the top. Both constructors create and add the button, so
 * setBounds, setSize and setText can all reach it through ctrl. Its caption comes from the
 * constructor argument or from a built-in label.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;

public class BButtonEx extends BBorderedComponent {

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////
    
    public static final Type TYPE;
    static Class typeClass;

    static
    {
        if (typeClass == null)
            typeClass = loadClass(unscrambleChars(scrambleChars("")), false);
        TYPE = Sys.loadType(typeClass);
    }

    public Type getType() { return TYPE; }
	
	
	private static final String[] labels = 
	{
	unscrambleChars(scrambleChars("")),
	unscrambleChars(scrambleChars("")),
	};
	
	public BButtonEx()
	{
		ctrl = new BButton(labels[1]);
		add(labels[0], ctrl);
	}
	
	public BButtonEx(String s)
	{
		ctrl = new BButton(s);
		add(labels[0], ctrl);
	}
	
	public void setBounds(double x, double y, double w, double h)
	{
		super.setBounds(x, y, w, h);
		
		// Both resize paths place the button at y 4 with height h minus 4; for h 30 it spans from
		// 4 to 30.
		ctrl.setBounds(0,4,w,h-4);
		repaint();
	}

	public void setSize(double w, double h)
	{
		super.setSize(w, h);
		
		ctrl.setBounds(0,4,w,h-4);
		repaint();
	}
	
	
	
	/**
	 * Casts ctrl to a button, so it needs ctrl to have been set by a constructor of this class.
	 */
	public void setText(String s){
		((BButton)ctrl).setText(s);
	}
     
	static Class loadClass(String className, boolean initialize)
	  {
	    Class c = null;
	    try
	    {
	      c = Class.forName(className);
	      if(!initialize)
	        c = c.getComponentType();
	    }
	    catch(ClassNotFoundException e)
	    {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	    return c;
	  }

	private static String unscrambleChars(char[] acrs){
		    for(int i = 0; i < acrs.length; i++)
		      acrs[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 119 : 76 : 100 : 36 : 6;
		    return(new String(acrs)).intern();
	}

	/**
	 * Two or more characters pass through unchanged, a single character is XORed with 119, and
	 * empty input stays empty.
	 */
	private static char[] scrambleChars(String s){
		    char ac[] = s.toCharArray();
		    do{
		      if(ac.length >= 2)
		        break;
		      ac = s.toCharArray();
		      if(ac.length == 0)
		        break;
		      ac[0] ^= 119;
		    }
		    while(false);
		    return ac;
		}

}
