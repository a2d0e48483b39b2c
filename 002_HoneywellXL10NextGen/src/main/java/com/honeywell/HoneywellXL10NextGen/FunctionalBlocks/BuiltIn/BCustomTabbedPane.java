/*
 * Tabbed pane that forwards each selection change to a schedule container. In selectionModified it
 * logs the new tab's label at trace level, lets BTabbedPane process the switch, and then asks the
 * container to load using that label text. The container is supplied at construction and kept in a
 * package-visible field. A StepContainerException from loading is printed rather than propagated.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BTabbedPane;

public class BCustomTabbedPane extends BTabbedPane
{
	private final static String logPrefix = xorString(xorChars(""));

  public BCustomTabbedPane(BScheduleContainer scheduleContainer)
  {		
		super();
		// Clearing and then assigning leaves the field holding exactly the argument; a null
		// container is accepted here but makes load in selectionModified throw
		// NullPointerException.
		clearContainer();
		this.scheduleContainer = scheduleContainer;
  }
  
  private final void clearContainer()
  {
  	scheduleContainer = null;
  }
  
  BScheduleContainer scheduleContainer;
  
  protected void selectionModified(BLabelPane selectedPane)  
  {  
  	// The log line is the fixed prefix followed by the label text of the newly selected pane.
  	BUtilityClass.LOG.trace(new StringBuffer(logPrefix).append(selectedPane.getLabel().getText()).toString());     
  	
  	// The superclass update runs before loading, so the new tab is already selected even when load
  	// fails.
  	super.selectionModified(selectedPane);  
   
  		try{
  			// The label text is passed unchanged as the key the container loads.
  			scheduleContainer.load(selectedPane.getLabel().getText());
  		}catch (StepContainerException sce){
  			sce.printStackTrace();
  		}
  }
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCustomTabbedPane.classRef == null ? (BCustomTabbedPane.classRef = loadClass(xorString(xorChars("")), false) ) : BCustomTabbedPane.classRef );
    static Class classRef;
    static Class loadClass(String s, boolean w) { try { Class c = Class.forName(s); return w ? c : c.getComponentType(); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }

  // First step of decoding the obfuscated string literals: a single character is masked on its own.
  private static char[] xorChars(String s)
  {
  	char[] chars = s.toCharArray();
  	if(chars.length < 2)
  	{
  		// Only a one-character input gets this extra mask before the position keys are applied.
  		chars[0] ^= 0x22;
  	}
  	return chars;
  }

  // Second step of decoding: every character is masked with a key that cycles every five positions.
  private static String xorString(char[] chars)
  {
  	for(int i = 0; i < chars.length; i++)
  	{
  		int key;
  		// Positions 3 and 8 both take key 46, because 8 % 5 = 3.
  		switch (i % 5)
  		{
  			case 0: key = 62;
  			break;
  			case 1: key = 116;
  			break;
  			case 2: key = 95;
  			break;
  			case 3: key = 46;
  			break;
  			default: key = 34;
  			break;
  		}
  		chars[i] = (char) (chars[i] ^ key);
  	}
  	// Interning makes equal results share one pooled String instance.
  	return new String(chars).intern();
  }
}
