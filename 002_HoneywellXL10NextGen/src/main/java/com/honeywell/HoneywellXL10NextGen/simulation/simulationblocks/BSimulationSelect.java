/*
 * Selects one value for a simulated block. An option value minus an offset indexes the first six
 * entries of val, and the seventh input serves as the fallback. execute loads nine slot values
 * into local BStatusNumerics and computes the index. It falls back to the last input when the
 * option slot is not valid, the option is invalid, the index lies outside 0 to 5, or the shared
 * BSimulationXOr.executionCount is nonzero, and writes the choice to the output slot. Slot names
 * come from STRINGS, decoded at class load through prepare and then decode. The static initializer
 * resolves the class for Sys.loadType through loadClass.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationSelect extends BComponent implements BISimulation
{
    public static final Type TYPE;
    static Class typeClass;
    private static final String[] STRINGS = {decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare(""))};

    static
    {
        Class type = typeClass;
        if(type==null)
        {
            type=loadClass(decode(prepare("")),false);
            typeClass=type;
        }
        TYPE=Sys.loadType(type);
    }

    @Override
    public Type getType() { return TYPE; }

    public BSimulationSelect()
    {
    }

    public void execute(BComponent comp,BSimulationStruct slotStrct)
    {
    	
    	BStatusNumeric sta_ind = new BStatusNumeric();
    	BStatusNumeric sta_in1 = new BStatusNumeric();
    	BStatusNumeric sta_in2 = new BStatusNumeric();
    	BStatusNumeric sta_in3 = new BStatusNumeric();
    	BStatusNumeric sta_in4 = new BStatusNumeric();
    	BStatusNumeric sta_in5 = new BStatusNumeric();
    	BStatusNumeric sta_in6 = new BStatusNumeric();
    	BStatusNumeric sta_result = new BStatusNumeric();
    	   	
    	// sta_opt holds the option, while sta_result first holds the offset read from STRINGS[3]
    	// and is later reused for the output.
    	BStatusNumeric sta_opt = new BStatusNumeric();
    	
    	// If one read throws, the reads after it are skipped and those fields keep their freshly
    	// constructed values, but execution continues to the selection below.
    	try
    	{
    		sta_ind.setValue(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[4])));
    		sta_in1.setValue(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[2])));
    		sta_in2.setValue(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[1])));
    		sta_in3.setValue(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[8])));
    		sta_in4.setValue(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[7])));
    		sta_in5.setValue(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[6])));
    		sta_in6.setValue(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[5])));
    		sta_result.setValue(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(STRINGS[3])));
    		sta_opt.setValue(BHoneywellUtil.getDValInvalid(comp,comp.getSlot("")));
    		
    		
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	
    	// Position in val is the selection index: 0 is the value from STRINGS[4], and 1 to 6 are
    	// in1 to in6.
    	double val[]={sta_ind.getValue(),sta_in1.getValue(),sta_in2.getValue(),sta_in3.getValue(),sta_in4.getValue(),sta_in5.getValue(),sta_in6.getValue()};
    	   	
    	
    	double lastIndex=val.length-1;
    	
    	
    	if(BHoneywellUtil.isInvalid(sta_ind.getValue()) && BHoneywellUtil.isInvalid(sta_in1.getValue()) && BHoneywellUtil.isInvalid(sta_in2.getValue()) 
    	&& BHoneywellUtil.isInvalid(sta_in3.getValue()) && BHoneywellUtil.isInvalid(sta_in4.getValue()) && BHoneywellUtil.isInvalid(sta_in5.getValue())
    	   && BHoneywellUtil.isInvalid(sta_in6.getValue()) && BHoneywellUtil.isInvalid(sta_opt.getValue()))
    	{
    		comp.set(STRINGS[0],new BStatusNumeric(BHoneywellUtil.FL_INVALID));
    	}
    	    	
    	// Example: option 7 with offset 4 gives ind 3, which selects in3.
    	double ind = sta_opt.getValue()-sta_result.getValue();
    	
    	// The range test runs on the unrounded difference, so 5.9 passes and is truncated to index
    	// 5, while -0.5 fails and yields in6. in6 is therefore reachable only as the fallback.
    	if(!BHoneywellUtil.isValidInput(comp, comp.getSlot("")) || 
    			BHoneywellUtil.isInvalid(sta_opt.getValue()) || !((0 <= ind) && (ind <= 5)))
    	{    		
    		sta_result.setValue(sta_in6.getValue());
    		
    	}else
    	{
    		// The cast truncates toward zero, so ind 4.7 picks val[4], which is in4.
    		sta_result.setValue(val[(int)ind]);
    		
    		// Any nonzero shared count discards the indexed choice in favour of in6.
    		if(BSimulationXOr.executionCount!=0)
    		{
    			sta_result.setValue(sta_in6.getValue());
    		}
    	}
    	comp.set(STRINGS[0],sta_result);
    }

    // Resolves a class by name; when 'direct' is false the element type of the named array class is taken.
    static Class loadClass(String name,boolean direct)
    {
    	try
    	{
    		Class cls=Class.forName(name);
    		if(!direct)
    		{
    			// For an array class name this yields the element class the static block
    			// registers.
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
    		// Strings of two or more characters skip the single-character XOR and go straight to
    		// decode.
    		if(length>=2)
    		{
    			return chars;
    		}
    	}while(length==0);
    	chars[0]^=0xc;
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
    				key=8;
    				break;
    			case 1:
    				key=107;
    				break;
    			case 2:
    				key=103;
    				break;
    			case 3:
    				key=89;
    				break;
    			default:
    				key=12;
    				break;
    		}
    		chars[i]^=key;
    		i++;
    	}while(i<chars.length);
    	// Interned so that equal decoded names share one String instance.
    	return new String(chars).intern();
    }
    
}
