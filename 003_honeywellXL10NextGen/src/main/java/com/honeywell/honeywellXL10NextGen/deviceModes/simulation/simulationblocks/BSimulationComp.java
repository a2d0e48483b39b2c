/*
 * Compares an input a against a reference b with two non-negative margins and writes 0 or 1 to the
 * output slot at index 6, optionally inverted. A comparison type read from another slot picks an
 * in-window test or one of two hysteresis bands that keep the previous output between their edges,
 * which is why the output slot is read before it is overwritten. An integer facet on that output
 * slot turns inversion on; it is undone on the value read back and applied again to the new
 * result. Slot and class names come from the static helpers in the same way as in the other
 * blocks.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationComp extends BComponent implements BISimulation {

	private static final String[] slotNames;
	static {
		slotNames = new String[] {decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars(""))};
	}

	public void execute(BComponent component, BSimulationStruct simStruct) {
		int doBranch0When = BSimulationXOr.branchFlag;
    	BStatusNumeric output = new BStatusNumeric();
    	BStatusNumeric out = new BStatusNumeric();
    	BStatusNumeric out2 = new BStatusNumeric();
    	BStatusNumeric out3 = new BStatusNumeric();
    	BStatusNumeric tempA = new BStatusNumeric();
    	BStatusNumeric tempB = new BStatusNumeric();
    	BStatusNumeric temp1 = new BStatusNumeric();


    	
    	
    	// a non-zero facet value inverts the result
    	int invertOutput=Integer.parseInt(component.getSlot(slotNames[6]).getFacets().get(slotNames[3]).toString());     
    
    	// Zero is what any early exit from the labelled loop writes.
    	output.setValue(0.0);

    	
    	evaluate:
    	do {
    		try {
    			
		    	tempA.setValue(BHoneywellUtil.getDVal(component,component.getSlot(slotNames[2])));     //a
		    	

		    	tempB.setValue(BHoneywellUtil.getDVal(component,component.getSlot(slotNames[0])));   //b
		    	

		    	temp1.setValue(BHoneywellUtil.getDVal(component,component.getSlot(slotNames[1])));     
		    	


				boolean isAValid = BHoneywellUtil.isValidInput(component, component.getSlot(slotNames[2]));
				boolean isBValid = BHoneywellUtil.isValidInput(component, component.getSlot(slotNames[0]));
		    	
		    	// With the flag zero, an invalid a or b, or neither accepted by isValidInput,
		    	// leaves the loop and writes 0.
		    	if((BHoneywellUtil.isInvalid(tempA.getValue()) && doBranch0When == 0) || 
		    			(BHoneywellUtil.isInvalid(tempB.getValue()) && doBranch0When == 0) ||
		    			!(isAValid || isBValid) && doBranch0When == 0) {
		    		break;
		    	}
		    	
		    	
		    	
		    	
		    	
		    	// The output as last written; undoing the inversion here lets the hysteresis cases
		    	// hold the un-inverted state.
		    	out.setValue(BHoneywellUtil.getDVal(component,component.getSlot(slotNames[6])));
		    	
		    	
		    	
		    	if(invertOutput!= 0)
	    		{	
	    			if(out.getValue() ==0)
	    			{
	    				out.setValue(1);   
	    				if(doBranch0When != 0){
	    					out.setValue(0);   
	    				}
	    			}
	    			else
	    				out.setValue(0);
	    		}
		    
		    	
		    	
		    	
		    	
		    	
		    	
		    	 
				out2.setValue(BHoneywellUtil.getDVal(component,component.getSlot(slotNames[4])));
				// Both margins are passed through limitInput with bounds 0.0 and FL_VALID_LIMIT;
				// this one lies below b in cases 0 and 1 and above b in case 2.
				out2.setValue(BHoneywellUtil.limitInput(out2, 0.0, BHoneywellUtil.FL_VALID_LIMIT, 0.0).getValue());
				
				out3.setValue(BHoneywellUtil.getDVal(component,component.getSlot(slotNames[5])));
				out3.setValue(BHoneywellUtil.limitInput(out3, 0.0, BHoneywellUtil.FL_VALID_LIMIT, 0.0).getValue());
				
	    		
	    		
	    	} catch (Exception e) {
				// The failure is only printed; evaluation continues with whatever values were read
				// before it.
				e.printStackTrace();
				
			}
    		
    		
    		
	    	// The comparison type is truncated to int, so a reading of 1.7 selects case 1.
	    	switch ((int) temp1.getValue()) {
	    	
	    	// With the flag zero, 1 inside the window from b minus out2 to b plus out3 and 0
	    	// outside; with b=10, out2=2, out3=3, a=11 gives 1 and a=14 gives 0.
	    	case 0 :                                       

	    		if((tempA.getValue() > (tempB.getValue() + out3.getValue()))||(tempA.getValue() < (tempB.getValue()-out2.getValue())))
					{
	    				out.setValue(0);
	    				if(doBranch0When == 0)
	    					break;					
					}
				else
				{
	    				out.setValue(1); 
	    				if(doBranch0When != 0)
	    					out.setValue(0); 
				}
	    							
				
				
	    		// When the flag is non-zero this break is skipped and control falls into case 1.
	    		if(doBranch0When == 0)
	    			break;
			
			// With the flag zero, 1 below b minus out2, 0 at or above b plus out3, previous output
			// kept in between; with b=10, out2=2, out3=3, a=7 gives 1, a=13 gives 0, a=9 keeps the
			// old value.
			case 1 :
				
	
				if(tempA.getValue() >= (tempB.getValue()-out2.getValue()))         // a >= b-c
	    		{	
					if(tempA.getValue() < (tempB.getValue()+out3.getValue()))        // a<b+d
					{break;}
					else
					{
						out.setValue(0); 
						if(doBranch0When != 0)
							out.setValue(1); 
						
					}
		

				}
				else 
				{
					out.setValue(1); 
					
				}
				if(doBranch0When == 0)
	    			break;


			// Mirror of case 1: 1 above b plus out2, 0 at or below b minus out3, previous output
			// kept in between; with the same numbers a=13 gives 1, a=7 gives 0, a=10 keeps the old
			// value.
			case 2 :              
				if(tempA.getValue() <= (tempB.getValue()+out2.getValue()))      // a <= b+c
	    		{
	    			if(tempA.getValue() >(tempB.getValue()-out3.getValue()))     //a>b-d
	    				break;
	    			else
	    			{ 
	    				out.setValue(0);
	    				if(doBranch0When != 0)
	    				{
	    					out.setValue(1);
	    				}
	    			}	
	    			
	    		}
				else 
				{
					out.setValue(1); 
					
				}
				
				
				if(doBranch0When == 0)
	    			break;
	    		
				
			default :									

				// an unknown comparison type leaves the output at zero
				if(doBranch0When == 0)
					break evaluate;
				
			break;
	    	}
	    	

		    	
	    			// With the flag zero, the inversion maps 0 to 1 and any other value to 0
	    			// before the result is stored.
	    			if(invertOutput!= 0)
		    		{	
		    			if(out.getValue() ==0)
		    			{
		    				out.setValue(1);
		    				if(doBranch0When != 0){
		    					out.setValue(0);
		    				}
		    			}
		    			else
		    				out.setValue(0);
		    		}
			
			output.setValue(out.getValue());
			
	} while(false);

		component.set(slotNames[6], output);

	}

	/**
	 * Returns the named class, or its component type when isClass is false, and rethrows a lookup
	 * failure as NoClassDefFoundError.
	 */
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
        ac[0] ^= 0x23;
        return ac;
    }

    /**
     * Same position-modulo-5 XOR as in the other blocks, with different key characters, followed
     * by interning.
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
                d = '#';
                break;

            case 3: // '\003'
                d = '+';
                break;

            case 1: // '\001'
                d = '!';
                break;

            case 0: // '\0'
                d = '%';
                break;

            case 2: // '\002'
                d = '>';
                break;
        }
            ac[pos] = (char) (c ^ d);
            pos++;
        }
        while(pos < len);
        return (new String(ac)).intern();
    }

    
    public static final Type TYPE;
    public javax.baja.sys.Type getType() { return TYPE; }
    static Class cachedClass;


    static{
        Class c = cachedClass;
        if (c == null)
            cachedClass = c = loadClass(decodeString(xorChars("")), false);
        TYPE = Sys.loadType(c);
}

}
