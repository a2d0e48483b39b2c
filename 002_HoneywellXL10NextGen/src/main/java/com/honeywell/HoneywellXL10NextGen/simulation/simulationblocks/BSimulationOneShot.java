/*
 * Simulates a one-shot pulse. Each call reads an input and a pulse length limit, turns the input
 * into a boolean with optional inversion, and starts a counter in the counter field on a
 * true-to-false change of that boolean. While the counter stays at or below the limit the pulse is
 * on and the counter advances; otherwise the counter resets. The last boolean input is kept
 * between calls for edge detection, and the pulse, XORed with a polarity flag read from a slot
 * facet, is written as 1 or 0.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public  class BSimulationOneShot
  extends BComponent
  implements BISimulation
{
  public static final Type TYPE;
  
  /**
   * Edge-detection and pulse-count state carried between calls; the constructor starts them at
   * false and 0.
   */
  public boolean OneshotLoopStatic_lastInput;
  
  public double OneshotLoopStatic_counter;

  static Class typeClass;

  private static final String slotNames[] = {
	 decryptString(decryptChars("")),
	 decryptString(decryptChars("")),
		};

  static {
    Class cls = typeClass;
    if (cls == null) {
      cls = classForName(decryptString(decryptChars("")), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  public Type getType()
  {
    return TYPE;
  }

  public void execute(BComponent parent, BSimulationStruct paramBSimulationStruct)
  {
	  	int executionCount = BSimulationXOr.executionCount;
    boolean op = false;
    BStatusNumeric in = new BStatusNumeric();	
    BStatusNumeric curLimitIn = new BStatusNumeric();

    try {
	     in.setValue(BHoneywellUtil.getDVal(parent, parent.getSlot(""))); 
	     curLimitIn.setValue(BHoneywellUtil.getDVal(parent, parent.getSlot(slotNames[1]))); 

    } catch (Exception localException) {
      localException.printStackTrace();
    }

    // The limit is passed to limitInput with bounds 0 and 65535 and 0 as the third argument; a
    // read failure above is only printed, so execution continues to this point.
    curLimitIn.setValue(BHoneywellUtil.limitInput(curLimitIn, 0.0, 65535.0, 0.0).getValue());
    
    boolean lprlty=false; 
    // Both polarity flags come from facet slotNames[0] of the same slot read as the input, parsed
    // as an int and read as a boolean.
    int lpolinv=Integer.parseInt(parent.getSlot("").getFacets().getFacet(slotNames[0]).toString());
    int facet2 = Integer.parseInt(parent.getSlot("").getFacets().getFacet(slotNames[0]).toString());
		boolean expPolInv = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(facet2), false);
		boolean polInv = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(lpolinv), false);
		
    boolean curIn = false;

    inputCheck: {
      // An invalid input clears the stored input; with executionCount zero the rest is skipped, so
      // no pulse fires and the counter resets.
      if (BHoneywellUtil.isInvalid(in.getValue()))
      {
        OneshotLoopStatic_lastInput = false;
        if (executionCount==0) break inputCheck;
      }

      curIn = BHoneywellUtil.getFValAsBoolean(in,false);	        

      if (!expPolInv)
        curIn = !curIn;

      // a change from true to false starts the pulse count
      if (OneshotLoopStatic_lastInput && !curIn)
        OneshotLoopStatic_counter = 1.0D;

      // Example with limit 3, once the helper reads counter 1 as true: counters 1, 2 and 3 give a
      // pulse on three calls, then 4 exceeds the limit and the counter drops to 0. With limit 0 no
      // pulse fires.
      if (BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(OneshotLoopStatic_counter), false) && 
        (OneshotLoopStatic_counter <= curLimitIn.getValue())) {
        lprlty = true;

        OneshotLoopStatic_counter = OneshotLoopStatic_counter + 1.0D;
      }

      OneshotLoopStatic_lastInput = curIn;
    }

   if (lprlty==false)
      OneshotLoopStatic_counter = 0.0D;

    // The output is the pulse XORed with the polarity flag.
    op=(lprlty^ polInv);
    
	    // With a nonzero executionCount the write of 0 below always follows, so the output ends at
	    // 0.
	    if (op) {
	      parent.set("", new BStatusNumeric(1.0));
    	
    	  if (executionCount==0) return;
    	 
	    }

	    parent.set("", new BStatusNumeric(0.0));
		  
  }

  /**
   * Loads a class by name; with false it returns that class's component type instead. A missing
   * class becomes NoClassDefFoundError.
   */
  static Class classForName(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);

      if ( !paramBoolean) {
        localClass = localClass.getComponentType();
      }
      return localClass;
    } catch (ClassNotFoundException localClassNotFoundException) {
      String str = localClassNotFoundException.getMessage();

      throw new NoClassDefFoundError(str);
    }
  }

  private final void resetState() {
		
		this.OneshotLoopStatic_lastInput = false;
		this.OneshotLoopStatic_counter = 0.0D;	
		
	}

  public BSimulationOneShot()
  {
    resetState();
  }
  
  /**
   * Arrays of two or more chars come back unchanged; a single char is XORed with 1.
   */
  private static char[] decryptChars(String str)
  {
	    char[] disguised = str.toCharArray();
	    int length;
	    do
	    {
	      length = disguised.length;
	      if (length >= 2)
	        return disguised;
	    }
	    while (length == 0);
	    disguised[0] ^= 1;
	    return disguised;
  }
  
  /**
   * XORs each char in place with a key that repeats every five positions and returns the interned
   * string.
   */
  private static String decryptString(char[] str)
  {
		int i = 0;
		char[] disguised = str;
		do
		{
			disguised[i] = (char)((disguised[i]) ^ ((i%5)  == 0 ? '>'  : ((i%5)  == 1) ?'-' : ((i%5)  == 2) ?6:((i%5)  == 3) ?'/' :1));
			i++; 
		}
		while (i < disguised.length);

		return new String(disguised).intern();
  }
  
}
