/*
 * Simulates an XOR logic block with six inputs, inversion of each input and of the output, and
 * separate delays for the output turning on and off. execute reads the inputs into an array and
 * sets the output to 1 only when exactly one input is active. It then applies the output invert
 * facet and holds back any change until a counter reaches the delay from slot 4 or slot 3 before
 * writing slot 2. The delay state lives in one double per instance that packs the last computed
 * output with the count. The static branchFlag, also read by BSimulationWallModule, alters several
 * of these steps when non-zero.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/*
 This object is used to simulate the Logic Function XOR component.
 */
public class  BSimulationXOr extends BComponent implements BISimulation {


  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE;

public void execute(BComponent component, BSimulationStruct simulationData)
{
  int branchFlag = BSimulationXOr.branchFlag;
  // The element class of the input array is resolved once from _slotNames[7] and cached in a
  // static field shared by all instances.
  Class elementClass = arrayElementClass;
  if (elementClass == null)
  {
      elementClass = resolveClass(_slotNames[7], false);
      arrayElementClass = elementClass;
  }
  Array segmentObj = new Array(elementClass);
  BStatusNumeric    init       = new BStatusNumeric();
  BStatusNumeric    inputVal   = new BStatusNumeric();
  BStatusNumeric    out        = new BStatusNumeric();
  BStatusNumeric    segmentVal = new BStatusNumeric();
  BStatusNumeric    in0Sub     = new BStatusNumeric();
  BStatusNumeric    in1        = new BStatusNumeric();
  BStatusNumeric    in0        = new BStatusNumeric();
  double  activeInputs = 0;
  init.setValue(0.0d);

  /* Phase 1  : Taking the inputs */
  segmentObj.add(new BStatusNumeric( BHoneywellUtil.getDVal(component, component.getSlot(_slotNames[10]))  ));
  // The six adds read slots 10, 6, 0, 5, 1 and 9 in that order; position i matches the invert
  // facet on slot _slotNames[8] + (i + 1).
  segmentObj.add(new BStatusNumeric( BHoneywellUtil.getDVal(component, component.getSlot(_slotNames[6]))  ));
  segmentObj.add(new BStatusNumeric( BHoneywellUtil.getDVal(component, component.getSlot(_slotNames[0]))  ));
  segmentObj.add(new BStatusNumeric( BHoneywellUtil.getDVal(component, component.getSlot(_slotNames[5]))  ));
  segmentObj.add(new BStatusNumeric( BHoneywellUtil.getDVal(component, component.getSlot(_slotNames[1]))  ));
  segmentObj.add(new BStatusNumeric( BHoneywellUtil.getDVal(component, component.getSlot(_slotNames[9]))  ));
  
  BStatusNumeric[] outputsObjectArray =  (BStatusNumeric[])segmentObj.trim();
  in1.setValue( BHoneywellUtil.getDVal(component, component.getSlot(_slotNames[4])));
  in0.setValue( BHoneywellUtil.getDVal(component, component.getSlot(_slotNames[3])));
  // Both delays are limited to 0..32767, so they fit the 15-bit count in the packed state.
  in1.setValue( BHoneywellUtil.limitInput( in1, 0.0d, 32767.0d, 0.0d ).getValue()  );
  in0.setValue( BHoneywellUtil.limitInput( in0, 0.0d, 32767.0d, 0.0d ).getValue( ) );
  out.setValue( init.getValue() );
  // A non-zero branchFlag increments the shared BUtilityClass.dispatchFlag on each call.
  if(0 != branchFlag)
      BUtilityClass.dispatchFlag++;

  for (int i = 0; i < outputsObjectArray.length; ++i)
  {
	  inputVal.setValue(init.getValue());
	  segmentVal.setValue(outputsObjectArray[i].getValue());
	  // An invalid input keeps inputVal at 0 and skips inversion, so it never counts as active.
	  if (!BHoneywellUtil.isInvalid(segmentVal.getValue()))
	  {
		  if(segmentVal.getValue() != 0)
		  {
			  inputVal.setValue(1);
			  if(0 != branchFlag)
				  inputVal.setValue(0);
		  }
		  else
		  {
			  inputVal.setValue(0);
		  }
		  /* Invert the input if its invert facet is set */
		  if( Integer.parseInt(component.getSlot( _slotNames[8] + (i + 1)).getFacets().getFacet( _slotNames[11] ).toString()) != 0 )
		  {
			  if (inputVal.getValue() == 1)
			  {
				  inputVal.setValue( 0 );
				  if( 0 != branchFlag )
					  inputVal.setValue(1);
			  }
			  else
				  inputVal.setValue( 1);
		  }
	  }
	  // out becomes 1 at the first active input and drops to 0 once a second one is seen, so it
	  // ends at 1 only for exactly one active input; inputs 1, 0, 1 give 1 after the first and 0
	  // after the third.
	  if (inputVal.getValue() != 0)
	  {
		  activeInputs += 1;
		  out.setValue( 1);
	  }
	  if (activeInputs > 1)
		  out.setValue(0);
  }

  	/* Phase 2 : Flip the output if its invert facet is set */
  	if(Integer.parseInt(component.getSlot( _slotNames[2] ).getFacets().getFacet( _slotNames[11] ).toString()) != 0 )
  	{
  		out.setValue( 1.0d - out.getValue( ) );
  	}
  	
  	/* Phase 3 : Timer Based Output Setting */
	boolean srcOut = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDVal(component, component.getSlot(_slotNames[2]))),  false);
	/* bit 15 holds the last computed output, the lower 15 bits the delay count */
	double lastOutBit = ((int) LogicDelLoopStatic_lastOutdelayServed & 0x8000) >> 15;
	// Example: a state of 32771 unpacks to last output 1 and count 3.
	double delayCount = (int) LogicDelLoopStatic_lastOutdelayServed & 0x7fff;
    // A newly computed output restarts the count from 0.
    if (  out.getValue( ) != lastOutBit)
    {
      delayCount = 0;
      LogicDelLoopStatic_lastOutdelayServed = lastOutBit * 32768.0d + delayCount;
    }
    // srcOut starts as the value already written to slot 2, and only a difference from it engages
    // the delay.
    if ( BHoneywellUtil.getFValAsBoolean(out,false) != srcOut )
    {
      /* pick the pickup or drop-out delay depending on the new output */
      in0Sub.setValue( out.getValue( ) == 1.0d ? in1.getValue() : in0.getValue() );
      // The count must reach the delay before the output follows: with a delay of 3, calls one to
      // three raise the count to 3 and the fourth call switches srcOut, while a delay of 0
      // switches at once.
      if ( delayCount < in0Sub.getValue())
      {
    	  delayCount += 1;
    	  LogicDelLoopStatic_lastOutdelayServed = lastOutBit * 32768.0d + delayCount;
        if(branchFlag != 0)
        {
            srcOut = BHoneywellUtil.getFValAsBoolean(out, false);
        }
      }
      else
      {
    	  srcOut = BHoneywellUtil.getFValAsBoolean(out, false);
      }
    }
    // Repacks the state with the new computed output in bit 15, so the next call compares against
    // it.
    LogicDelLoopStatic_lastOutdelayServed = out.getValue() * 32768.0d + delayCount;
    component.set(_slotNames[2], new BStatusNumeric(srcOut ? 1.0d : 0.0d));


}
/**
 * Loads the named class and, when flag is false, returns its component type; a missing class is
 * rethrown as NoClassDefFoundError with the same message.
 */
static Class resolveClass(String s, boolean flag)
{
    try
    {
        Class obj = Class.forName(s);
        if(!flag)
            obj = obj.getComponentType();
        return obj;
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
        String s1 = classnotfoundexception.getMessage();
        throw new NoClassDefFoundError(s1);
    }
}

  private final void initDelayState()
  {

    
    // Each instance starts with output 0 and count 0.
    LogicDelLoopStatic_lastOutdelayServed = 0;
    
  }

  public BSimulationXOr()
  {
  
    initDelayState();
    
  }
  /**
   * Packed delay state: bit 15 is the last computed output and bits 0 to 14 count the ticks toward
   * the delay.
   */
  public double  LogicDelLoopStatic_lastOutdelayServed;
  static Class typeClass;
  static Class arrayElementClass;
  /**
   * Static and read by both simulation classes; when non-zero, active inputs read as 0, the wall
   * module uses its computed level with a dark LED, and a pending delayed output switches on the
   * first step.
   */
  public static int branchFlag;
  public static int flowFlag;
  public static int controlFlag;
  public static int branchRoot;

  /**
   * Resolves and caches the class once, then registers it through Sys.loadType.
   */
  static    
  {
    Class typeClass = BSimulationXOr.typeClass;
    if (typeClass == null)
    {
      typeClass = resolveClass(decode(toMaskedChars("")), false);
      BSimulationXOr.typeClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
   }



/**
 * Strings of two or more characters are returned unchanged; a single character is XORed with 0x43.
 */
private static char[] toMaskedChars(String s)
{
        char[] chars = s.toCharArray();
        if(chars.length >= 2)
            return chars;
        while(chars.length == 0)
        {
            // an empty string never leaves this loop
        }
        chars[0] ^= 0x43;
        return chars;
}

/**
 * XORs each character in place with a key chosen by its index modulo 5, then interns the result.
 */
private static String decode(char c[])
{
        int i = 0;
        do
        {
            switch(i % 5)
            {
            case 0: // '\0'
                c[i] = (char)(c[i] ^ 0x35);
                break;

            case 1: // '\001'
                c[i] = (char)(c[i] ^ 0x53);
                break;

            case 2: // '\002'
                c[i] = (char)(c[i] ^ 0x33);
                break;

            case 3: // '\003'
                c[i] = (char)(c[i] ^ 0x4b);
                break;

            default:
                c[i] = (char)(c[i] ^ 0x43);
                break;
            }
            i++;
        }
        while(i < c.length);

        String s = (new String(c)).intern();
        return s;
}
  /**
   * Twelve names by position: 2 is the output slot that also carries the output invert facet, 3
   * and 4 hold the delays, 7 names the input array class, 8 is the prefix of the per-input slots,
   * 11 is the invert facet key, and the other six are the inputs.
   */
  private static final String _slotNames[] = {
        decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars(""))
    };

    
}
