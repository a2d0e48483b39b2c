/*
 * Keeps a count in the output slot at index 0 that grows by a step on each rising edge of a
 * boolean input, with a set input that loads a fixed value, a gating input, and an option to reset
 * to zero when the count touches or crosses zero. The only state carried between calls is
 * CounterLoopStatic_prevInput, the edge input's level on the previous call, which the constructor
 * and a doInit in the simulation struct clear. Each execute reads the stored count, updates it and
 * writes it back, so calls must run in time order for edges to be detected.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationCounter extends BComponent {

	private static final String[] slotNames;
	static {
		slotNames = new String[] {decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars(""))};
	}
	
	//persitant variables
	public boolean  CounterLoopStatic_prevInput;
	
	public void execute(BComponent component, BSimulationStruct simStruct) {

		// An invalid rhpv becomes 0 and an invalid rlpv becomes 1, so with neither wired each edge
		// adds 1 and a set loads 0.
		double rhpv = BHoneywellUtil.getDValInvalid(component,component.getSlot(slotNames[4]));
		double rlpv = BHoneywellUtil.getDValInvalid(component,component.getSlot(slotNames[3]));
		double inv = BHoneywellUtil.getDVal(component,component.getSlot(slotNames[0]));
    	
    	BStatusNumeric status = new BStatusNumeric();
    	status.setValue(BHoneywellUtil.getDVal(component,component.getSlot(slotNames[5])));
		// An invalid edge input is treated as false.
		if (BHoneywellUtil.isInvalid(status.getValue()))
			status.setValue(0);
		boolean DoReset = BHoneywellUtil.getFValAsBoolean(status, false);
		
		if (BHoneywellUtil.isInvalid(rhpv) )
    		rhpv = 0;
		if (BHoneywellUtil.isInvalid(rlpv) )
    		rlpv = 1;
	    
	    if(simStruct.doInit)
    	{
	    	CounterLoopStatic_prevInput=false;
    	}	
	    
	    
	    BStatusNumeric status1 = new BStatusNumeric();
    	status1.setValue(BHoneywellUtil.getDVal(component,component.getSlot(slotNames[2])));
    	if (BHoneywellUtil.isInvalid(status1.getValue()))
    		status1.setValue(0);
		boolean DoSet = BHoneywellUtil.getFValAsBoolean(status1,false);
		do {
			// With the flag zero, a true set input loads rhpv and skips counting for this call;
			// prevInput is still updated after the loop.
			if (DoSet) {
				inv = rhpv;
				if (BSimulationXOr.branchFlag == 0) {
					break;
				}
			}
			 
			BStatusNumeric status2 = new BStatusNumeric();
		    status2.setValue(BHoneywellUtil.getDValInvalid(component,component.getSlot(slotNames[6])));
		    
		    
	    // Counting is gated by the slot at index 6, read through getFValAsBoolean with true as the
	    // default argument.
	    if (BHoneywellUtil.getFValAsBoolean(status2,true)) {
	      if (DoReset==true) {
	        // count only on a rising edge of the input
	        if ((CounterLoopStatic_prevInput==false)) {
	          double previous = inv;
	          inv += rlpv;
	  		
	  		
	  		BStatusNumeric status3 = new BStatusNumeric();
	      	status3.setValue(BHoneywellUtil.getDVal(component,component.getSlot(slotNames[1])));
			if (BHoneywellUtil.isInvalid(status3.getValue()))
        		status3.setValue(0);
			boolean zeroOnCrossing = BHoneywellUtil.getFValAsBoolean(status3, false);
	
			if (zeroOnCrossing==true) {								
	            // With zero-crossing on, a count that was exactly 0 or changes sign resets to 0;
	            // -1 plus a step of 2 gives 1, which crosses zero and becomes 0, and a count of 0
	            // stays 0 on every edge.
	            if ((0==previous)
	              || ((0>previous)&&(inv>0))
	              || ((0<previous)&&(inv<0))) {
	            inv = 0;
	            }
	          }
	        }
	      }
	    }
		} while (false);
		// Runs on every path, the set path included, so an input held true across calls counts
		// only once.
		CounterLoopStatic_prevInput = DoReset;
		
		component.set(slotNames[0], new BStatusNumeric(inv));
	}	
	
	
	  private final void resetState()
	  {
	    CounterLoopStatic_prevInput=false;
	  }	
	  
	public BSimulationCounter()
	{

	    resetState();

	  }
	
	 static Class loadClass(String s, boolean isClass)
	    {
	        Class c = null;
	        try
	        {
	            c = Class.forName(s);
	            if (!isClass)
	                c = c.getComponentType();
	        }
	        catch(ClassNotFoundException e)
	        {
	            String s1 = e.getMessage();
	            throw new NoClassDefFoundError(s1);
	        }
	        return c;
	    }
	    
	    private static char[] xorChars(String s)
	    {
	        char ac[] = s.toCharArray();
	        if(ac.length >= 2)
	            return ac;
	        // an empty input never leaves this loop
	        while(ac.length == 0)
	        {
	        }
	        ac[0] ^= 0x1;
	        return ac;
	    }

	    /**
	     * Same position-modulo-5 XOR with this class's key characters, followed by interning so
	     * equal names share one instance.
	     */
	    private static String decodeString(char ac[])
	    {
	        int len = ac.length;
	        int pos = 0;
	        do
	        {
	            char c = ac[pos];
	            char d;
	            switch(pos % 5)
	        {
	            default:
	                d = '\001';
	                break;
	                
	            case 3: // '\003'
	                d = '\004';
	                break;
	                
	            case 1: // '\001'
	                d = '6';
	                break;
	                
	            case 0: // '\0'
	                d = '>';
	                break;
	                
	            case 2: // '\002'
	                d = 'r';
	                break;
	        }
	            ac[pos] = (char) (c ^ d);
	            pos++;
	        }
	        while(pos < len);
	        return (new String(ac)).intern();
	    }

	public static final Type TYPE;
	public javax.baja.sys.Type getType() {return TYPE;}
	static Class cachedClass;
	static
    {
    	Class c = cachedClass;
    	if(c == null)
    		cachedClass = c = loadClass(decodeString(xorChars("")), false);
    	TYPE = Sys.loadType(c);
    
    }
    
}
