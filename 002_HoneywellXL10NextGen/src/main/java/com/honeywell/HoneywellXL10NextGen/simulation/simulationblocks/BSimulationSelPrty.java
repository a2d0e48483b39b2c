/*
 * Computes a priority-select output for a simulated block. A switch slot and the shared
 * BSimulationXOr.executionCount decide a default result, then four condition slots are scanned in
 * order and the value paired with a matching condition replaces that default. execute reads every
 * input through BHoneywellUtil and keeps the working value in one BStatusNumeric, which it writes
 * to the output slot after the try block, so a failed read still produces an output. Slot and log
 * names come from STRINGS, built at class load by passing each constant through prepare and then
 * decode. The static initializer uses the same pair plus loadClass to find the class given to
 * Sys.loadType.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationSelPrty extends BComponent implements BISimulation
{
    public static final Type TYPE;
    static Class typeClass;
    /**
     * Eleven names, used by position: 8 is read as an integer switch, 9 as the default value, 3 is
     * the output slot and 2 prefixes the trace message.
     */
    private static final String[] STRINGS = {decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare(""))};

    static
    {
        Class type = typeClass;
        if(type==null)
        {
            type=loadClass(decode(prepare("")),false);
            typeClass=type;
        }
        // getType returns this registered Type for every instance.
        TYPE=Sys.loadType(type);
    }

    @Override
    public Type getType() { return TYPE; }

    public BSimulationSelPrty()
    {
    }

    public void execute(BComponent comp,BSimulationStruct slotStrct)
    {
    	int intA=0;
    	boolean bln=false;
    	boolean flag1;
    	BStatusNumeric statusresult=new BStatusNumeric();

    	try
    	{
    		// The cast truncates, so a switch value of 0.6 becomes 0 and counts as off.
    		intA=(int)BHoneywellUtil.getDVal(comp,comp.getSlot(STRINGS[8]));
    	
    		// A nonzero executionCount overwrites the default with FL_INVALID. So slot 9 survives
    		// only when the switch is nonzero and executionCount is 0, and every other case starts
    		// from FL_INVALID.
    		if(intA==0)
    		{
    			if(BSimulationXOr.executionCount==0)
    			{
    				bln=false;
    			}
    			else
    			{
    				bln=true;
    			}

    		}else
    		{
    			bln=true;
    		}

    		if(bln==true)
    		{
    			statusresult.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(STRINGS[9])));

    			if(BSimulationXOr.executionCount!=0)
    			{
    				statusresult.setValue(BHoneywellUtil.FL_INVALID);
    			}

    		}else
    		{
    			statusresult.setValue(BHoneywellUtil.FL_INVALID);
    		}

    		BUtilityClass.LOG.trace(STRINGS[2]+statusresult.getValue());

    		
    		// Entries 0 to 3 are conditions read with getDVal and entries 4 to 7 are the values
    		// they select, so condition i pairs with value i+4. Entry 4 reads the same slot as the
    		// default.
    		BStatusNumeric[] statusNumerics={new BStatusNumeric(BHoneywellUtil.getDVal(comp,comp.getSlot(STRINGS[10]))),//0
    										 new BStatusNumeric(BHoneywellUtil.getDVal(comp,comp.getSlot(STRINGS[4]))),//1 
    										 new BStatusNumeric(BHoneywellUtil.getDVal(comp,comp.getSlot(STRINGS[5]))),//2
    										 new BStatusNumeric(BHoneywellUtil.getDVal(comp,comp.getSlot(STRINGS[7]))),//3
    										 new BStatusNumeric(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[9]))),   	//4							 
    										 new BStatusNumeric(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[1]))),    	//5 
    										 new BStatusNumeric(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[0]))),//6                                    										 			 
    										 new BStatusNumeric(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[6])))};//7
                                    										 			 
    		int i=0;
    		
    		// flag1 alternates between a bounds step (true) and a test step (false). Starting
    		// false when executionCount is nonzero just begins with the test at i=0.
    		if(BSimulationXOr.executionCount==0)
    		{
    			flag1=true;
    		}
    		else
    		{
    			flag1=false;
    		}

    		while(true)
    		{
    			if(flag1==true)
    			{
    				if(i>3)
    				{
    					break;
    				}

    				flag1=false;
    			}
    			else
    			{
    				// Example with executionCount 0 and conditions [0,1,1,0]: i=0 fails, i=1
    				// matches and entry 5 is copied, then the loop breaks, so the first match
    				// wins. With a nonzero count there is no break, i=2 also matches, and entry 6,
    				// the last match, is kept.
    				if(BHoneywellUtil.getFValAsBoolean(statusNumerics[i],false)==true)
    				{
    					statusresult.setValue(statusNumerics[i+4].getValue());

    					if(BSimulationXOr.executionCount==0)
    					{
    						break;
    					}
    				}
    				i++;
    				flag1=true;
    			}
    		}

    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	comp.set(STRINGS[3],statusresult);
    }

    // Resolves a class by name; when 'direct' is false the element type of the named array class is taken.
    static Class loadClass(String name,boolean direct)
    {
    	try
    	{
    		Class cls=Class.forName(name);
    		if(!direct)
    		{
    			// Array class names resolve to their element type here, which is how the static
    			// block gets a non-array class.
    			cls=cls.getComponentType();
    		}
    		return cls;
    	}catch(ClassNotFoundException e)
    	{
    		String message=e.getMessage();
    		throw new NoClassDefFoundError(message);
    	}
    }

    // First stage of decoding a string constant: a single character is XORed with a fixed key.
    private static char[] prepare(String s)
    {
    	char[] chars=s.toCharArray();
    	int length;
    	do
    	{
    		length=chars.length;
    		// Input of two or more characters is returned unchanged, and only a one-character
    		// input gets its char XORed.
    		if(length>=2)
    		{
    			return chars;
    		}
    	}while(length==0);
    	chars[0]^=0x68;
    	return chars;
    }

    // Second stage of decoding a string constant: every character is XORed with a five-value key.
    private static String decode(char[] chars)
    {
    	int i=0;
    	do
    	{
    		int key;
    		switch(i%5)
    		{
    			case 0:
    				key=45;
    				break;
    			case 1:
    				key=106;
    				break;
    			case 2:
    				key=22;
    				break;
    			case 3:
    				key=108;
    				break;
    			default:
    				key=104;
    				break;
    		}
    		chars[i]^=key;
    		i++;
    	}while(i<chars.length);
    	// Interning makes equal decoded names share one String instance.
    	return new String(chars).intern();
    }
}
