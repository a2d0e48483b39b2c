/*
 * Sums eight numeric inputs read from the component's slots and writes the total back to the
 * component after BMath.applyTailOperation. execute has two rule sets. When
 * BHoneywellUtil.isI3Selected is true, invalid inputs count as zero, and only enough invalid
 * inputs plus unlinked slots make the result invalid. Otherwise any single invalid input makes the
 * output FL_INVALID. The static BSimulationXOr.branchFlag decides whether a rule set returns at
 * once (zero) or lets control fall through to the later steps. Slot names and trace prefixes come
 * from aSimpleTypeName, unmasked at class load.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BMath;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A Add Block which adds up eight values and displays the result.
 */
public class BSimulationAdd extends BComponent implements BISimulation 
{  
     public static final Type TYPE;
     static Class cachedClass;
     /**
      * Indices 4, 1, 6, 5, 8, 9, 3 and 7 name the slots of inputs 1 to 8 in that order; index 0
      * prefixes the trace of a sum and index 2 the trace of an invalid result.
      */
     private static final String aSimpleTypeName[] = {decode(toChars("")), decode(toChars("")),
             decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
             decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    static 
    {
        Class resolved = cachedClass;
        if (resolved == null)
        {
            resolved = loadClass(decode(toChars("")), false);
            cachedClass = resolved;
        }
        TYPE = Sys.loadType(resolved);
    }
    
    public Type getType()
    {
        return TYPE;
    }
    
    @Override
    public void execute(BComponent component,BSimulationStruct struct)
    {
        // Read once per call, so the value seen at entry governs every branch below; zero means
        // the first branch that sets a result writes it and returns.
        int branchFlag=BSimulationXOr.branchFlag;
                
	BStatusNumeric _input1 = new BStatusNumeric(); 
	BStatusNumeric _input2 = new BStatusNumeric();
	BStatusNumeric _input3 = new BStatusNumeric(); 
	BStatusNumeric _input4 = new BStatusNumeric();
	BStatusNumeric _input5 = new BStatusNumeric();
	BStatusNumeric _input6 = new BStatusNumeric(); 
	BStatusNumeric _input7 = new BStatusNumeric();
	BStatusNumeric _input8 = new BStatusNumeric();
	BStatusNumeric _output = new BStatusNumeric();

	// If a read throws, the stack trace is printed and the inputs not yet read keep the value they
	// were constructed with. Execution then continues with those values.
	try 
        {  
                _input1.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[4])));
		_input2.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[1])));
		_input3.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[6])));
		_input4.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[5])));
		_input5.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[8])));
		_input6.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[9])));
		_input7.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[3])));
		_input8.setValue(BHoneywellUtil.getDVal(component,component.getSlot(aSimpleTypeName[7])));
	}
        catch(Exception e)
        {
            e.printStackTrace();
        }
                                  
        if(BHoneywellUtil.isI3Selected(component))
        {
            // invalid_input counts inputs whose value is invalid, which are then treated as zero.
            // invalid_link counts slots that isValidInput rejects, so one slot can add to both
            // counters.
            int invalid_input           = 0;
            int invalid_link            = 0;
            
            if(BHoneywellUtil.isInvalid(_input1.getValue()))
            {
                _input1.setValue(0);
                invalid_input++;
            }
            if(BHoneywellUtil.isInvalid(_input2.getValue()))
            {
                _input2.setValue(0);
                invalid_input++;
            }
            if(BHoneywellUtil.isInvalid(_input3.getValue()))
            {
                _input3.setValue(0);
                invalid_input++;
            }
            if(BHoneywellUtil.isInvalid(_input4.getValue()))
            {
                _input4.setValue(0);
                invalid_input++;
            }
            if(BHoneywellUtil.isInvalid(_input5.getValue()))
            {
                _input5.setValue(0);
                invalid_input++;
            }
            if(BHoneywellUtil.isInvalid(_input6.getValue()))
            {
                _input6.setValue(0);
                invalid_input++;
            }
            if(BHoneywellUtil.isInvalid(_input7.getValue()))
            {
                _input7.setValue(0);
                invalid_input++;
            }
            if(BHoneywellUtil.isInvalid(_input8.getValue()))
            {
                _input8.setValue(0);
                invalid_input++;
            }                  
            // The link checks use the same slot order as the reads, so each input is tested once.
            if(!BHoneywellUtil.isValidInput(component,component.getSlot(aSimpleTypeName[4])))
            {   								
                invalid_link++;
            }			
            if(!BHoneywellUtil.isValidInput(component,component.getSlot(aSimpleTypeName[1])))
            {
                    invalid_link++;
            }
            if(!BHoneywellUtil.isValidInput(component,component.getSlot(aSimpleTypeName[6])))
            {
                    invalid_link++;
            }		
            if(!BHoneywellUtil.isValidInput(component,component.getSlot(aSimpleTypeName[5])))
            {
                    invalid_link++;
            }
            if(!BHoneywellUtil.isValidInput(component,component.getSlot(aSimpleTypeName[8])))
            {   								
                    invalid_link++;
            }											
            if(!BHoneywellUtil.isValidInput(component,component.getSlot(aSimpleTypeName[9])))
            {
                    invalid_link++;
            }		
            if(!BHoneywellUtil.isValidInput(component,component.getSlot(aSimpleTypeName[3])))
            {
                    invalid_link++;
            }			
            if(!BHoneywellUtil.isValidInput(component,component.getSlot(aSimpleTypeName[7])))
            {
                    invalid_link++;
            }                 
            computeOutput:
            {
                // All eight slots unlinked gives an output of 0 rather than invalid. This test
                // comes first, so with branchFlag zero it wins over the combined count below.
                if(invalid_link==8)
                {
                     _output.setValue(0);
                     if(branchFlag==0)
                     {   
                            break computeOutput;
                     }
                }
                // Combined count: 3 invalid values and 5 unlinked slots give 8 and an FL_INVALID
                // output. Four slots that are both unlinked and invalid also give 4 + 4 = 8, even
                // when the other four inputs are good.
                if(((invalid_input+invalid_link)>=8))
                {             
                     _output.setValue(BHoneywellUtil.FL_INVALID);
                     BUtilityClass.LOG.trace(new StringBuffer().append(aSimpleTypeName[2]).append(_output).toString());
                     if(branchFlag==0)
                     {
                            break computeOutput;
                     }
                }            		
                // Invalid inputs were already set to 0. For example, inputs 1 to 7 valid with
                // values 1 to 7, input 8 invalid and all slots linked give a count of 1 and a sum
                // of 28.
                _output.setValue(_input1.getValue()+_input2.getValue()+_input3.getValue()+
                                 _input4.getValue()+_input5.getValue()+_input6.getValue()+
                                 _input7.getValue()+_input8.getValue());
                BUtilityClass.LOG.trace(new StringBuffer().append(aSimpleTypeName[0]).append(_output).toString());
            }				

             // With a nonzero branchFlag the I3 result is not written here; control falls into the
             // general rules below, which compute _output again.
             if(branchFlag==0)
             {
                  ((BMath) (component)).applyTailOperation(_output);
                  component.set("", _output);
                  return;
             }
        }
             
        // General rule: one invalid input out of the eight makes the whole result FL_INVALID.
        if(BHoneywellUtil.isInvalid(_input1.getValue()) || BHoneywellUtil.isInvalid(_input2.getValue())||
           BHoneywellUtil.isInvalid(_input3.getValue()) || BHoneywellUtil.isInvalid(_input4.getValue())||
           BHoneywellUtil.isInvalid(_input5.getValue()) || BHoneywellUtil.isInvalid(_input6.getValue())||
           BHoneywellUtil.isInvalid(_input7.getValue()) || BHoneywellUtil.isInvalid(_input8.getValue()))	
        {                              
                 _output.setValue(BHoneywellUtil.FL_INVALID); 
                 BUtilityClass.LOG.trace(new StringBuffer().append(aSimpleTypeName[2]).append(_output).toString());
                 // With branchFlag nonzero this early write is skipped, and the sum below
                 // overwrites the invalid marker.
                 if(branchFlag==0)
                 {
                     ((BMath) (component)).applyTailOperation(_output);
                     component.set("", _output);
                     return;
                 }
        }
        // For example, values 1 to 8 on the eight inputs give 36 before applyTailOperation is
        // applied.
        _output.setValue(_input1.getValue()+_input2.getValue()+_input3.getValue()+
                         _input4.getValue()+_input5.getValue()+_input6.getValue()+
                         _input7.getValue()+_input8.getValue());
        BUtilityClass.LOG.trace(new StringBuffer().append(aSimpleTypeName[0]).append(_output).toString());
        ((BMath) (component)).applyTailOperation(_output);
        component.set("", _output); 
    }
    
    /**
     * Resolves the name with Class.forName and, when flag is false, returns that class's component
     * type; a missing class becomes NoClassDefFoundError carrying the original message.
     */
    static Class loadClass(String className, boolean flag)
    {
    	try
        {
    		Class c = Class.forName(className);
	    	if(!flag)
	    	    c = c.getComponentType();
		return c;
    	}
        catch(ClassNotFoundException ex)
        { 
    		String name = ex.getMessage();
	    	throw new NoClassDefFoundError(name);
	}
    }

    /**
     * First step of unmasking a stored name: a single character is masked with an extra key.
     */
    private static char[] toChars(String text)
    {
        char[] chars = text.toCharArray();
        // Only a one-character name gets this extra XOR, whose value matches decode's default key.
        if (chars.length == 1)
        {
            chars[0] ^= 0x3C;
        }
        return chars;
    }

    /**
     * Unmasks the characters with the repeating key and returns the interned name.
     */
    private static String decode(char[] buffer)
    {
        for (int index = 0; index < buffer.length; index++)
        {
            // The key cycles by index modulo 5, so positions 0, 5 and 10 share a key and positions
            // 4 and 9 use the default.
            switch(index % 5) {
            case 0:
                buffer[index] ^= 0x6F;
                break;

            case 1:
                buffer[index] ^= 0x7C;
                break;

            case 2:
                buffer[index] ^= 0x15;
                break;

            case 3:
                buffer[index] ^= 0x54;
                break;

            default:
                buffer[index] ^= 0x3C;
                break;
            }
        }
        return (new String(buffer)).intern();
    }

}
