/*
 * Turns an input reading into a signed square-root change from a latched start value, scales it,
 * and writes the start value, the change and the scaled result back to the component's slots. A
 * boolean input latches the current reading as the new start value on its rising edge. Spotting
 * that edge needs VelpLoopStatic_lastSetOffset to carry the input's previous state from one
 * execute call to the next. Another boolean input resets the start value to 0, and slots are found
 * by index into slotNames.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationVelp extends BComponent implements BISimulation
{
	public static final Type TYPE;
	/**
	 * Previous value of the latch input; execute compares against it to spot a false-to-true
	 * change and overwrites it at the end, and the constructor clears it.
	 */
	public boolean VelpLoopStatic_lastSetOffset;
	private final void resetOffset()
	{
		this.VelpLoopStatic_lastSetOffset = false;
	}
	
	static Class typeClass;
	
	private static final String[] slotNames = {decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars(""))
	};
	
	public void execute(BComponent bComponent, BSimulationStruct bSimulationStructType)
	{
		boolean branch = false;
		if (BSimulationXOr.branchFlag != 0)
			branch |= true;
		boolean lastSetOffset = false;
		
		//Definition
		BStatusNumeric pressureCalc;
		BStatusNumeric velpMinimum;
		BStatusNumeric startPressure;
		BStatusNumeric sValinput;
		BStatusNumeric sValscaler;
		BStatusNumeric i_pressurechange;
		
		//Initialise
		pressureCalc = new BStatusNumeric();
		velpMinimum = new BStatusNumeric();
		startPressure = new BStatusNumeric();
		sValinput = new BStatusNumeric();
		sValscaler = new BStatusNumeric();
		i_pressurechange = new BStatusNumeric();
		
		// On init the previous state counts as true, so a latch input that is already high is not
		// a rising edge and no start value is captured.
		if (bSimulationStructType.doInit)
			this.VelpLoopStatic_lastSetOffset = true;
		
		//Execute
		try
		{
			// Read before the latch so that an invalid input still writes the stored start value
			// back unchanged at the end.
			startPressure.setValue(BHoneywellUtil.getDVal(bComponent, bComponent.getSlot(slotNames[1])));
			sValinput.setValue(BHoneywellUtil.getDValInvalid(bComponent, bComponent.getSlot(slotNames[4])));
			lastSetOffset = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDVal(bComponent,bComponent.getSlot(slotNames[7]))),false);
			if(!BHoneywellUtil.isInvalid(sValinput.getValue())) {
				if (lastSetOffset && !this.VelpLoopStatic_lastSetOffset) // latch the start value on a rising edge
				{
					startPressure.setValue(sValinput.getValue());
					bComponent.set(slotNames[1], startPressure);
				}
				
				velpMinimum.setValue(BHoneywellUtil.getDValInvalid(bComponent, bComponent.getSlot(slotNames[3])));
				
				// A non-positive multiplier defaults to 1015.
				if (velpMinimum.getValue() <= 0.0) {
					velpMinimum.setValue(1015.0);
				}
				
				// Re-read so that a value latched just above is the one used below.
				startPressure.setValue(BHoneywellUtil.getDVal(bComponent, bComponent.getSlot(slotNames[1])));
				if(!BHoneywellUtil.isInvalid(velpMinimum.getValue())) {
					// The change keeps the sign of input minus start while the root is taken of
					// its magnitude: with start 3.0 and multiplier 1015, input 4.0 gives 1015 and
					// input 2.0 gives -1015.
					if ((sValinput.getValue() - startPressure.getValue()) < 0.0) {
						i_pressurechange.setValue(((0.0 - Math.sqrt(
								(startPressure.getValue()-sValinput.getValue()))) * velpMinimum.getValue()));
						if(branch) {
							i_pressurechange.setValue(
									(Math.sqrt(
											(sValinput.getValue()-startPressure.getValue())
									)
											* velpMinimum.getValue()));
						}
					}
					else {
						i_pressurechange.setValue(Math.sqrt((sValinput.getValue()-startPressure.getValue())) *
								velpMinimum.getValue());
					}
					
					// Differences strictly inside plus or minus 0.002425 count as no change.
					if(((sValinput.getValue()-startPressure.getValue()) < 0.002425)
							&&  ((sValinput.getValue()-startPressure.getValue()) > -0.002425)
							) {
						i_pressurechange.setValue(0.0d);
					}
					
					pressureCalc.setValue(BHoneywellUtil.getDVal(bComponent, bComponent.getSlot(slotNames[2])));
					
					// The scaled output is the change divided by the pressureCalc slot value, e.g.
					// 1015 / 500 = 2.03; it is FL_INVALID when that divisor is invalid or not
					// positive, so the division never runs on zero there.
					if(BHoneywellUtil.isInvalid(pressureCalc.getValue()) || (pressureCalc.getValue() <= 0.0)){
						sValscaler.setValue(BHoneywellUtil.FL_INVALID);
						if (branch) {
							sValscaler.setValue((i_pressurechange.getValue()/pressureCalc.getValue()) );
						}
					}
					else {
						sValscaler.setValue((i_pressurechange.getValue()/pressureCalc.getValue()) );
					}
					
					if(branch) {
						sValscaler.setValue(BHoneywellUtil.FL_INVALID);
						i_pressurechange.setValue(BHoneywellUtil.FL_INVALID);
					}
				}
				else {
					sValscaler.setValue(BHoneywellUtil.FL_INVALID);
					i_pressurechange.setValue(BHoneywellUtil.FL_INVALID);
				}
				if (branch) {
					sValscaler.setValue(BHoneywellUtil.FL_INVALID);
					i_pressurechange.setValue(BHoneywellUtil.FL_INVALID);
				}
			}
			else {
				// An invalid input marks both the scaled output and the change FL_INVALID and
				// skips the latch.
				sValscaler.setValue(BHoneywellUtil.FL_INVALID);
				i_pressurechange.setValue(BHoneywellUtil.FL_INVALID);
			}
			// The reset runs after any latch in the same call, so a true reset input wins and the
			// start value written is 0.
			if(BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDVal(bComponent,bComponent.getSlot(slotNames[5]))),false)) {
				startPressure.setValue(0.0d);
				bComponent.set(slotNames[1], startPressure);
			}
		}
		catch(Exception e) {e.printStackTrace();}
		
		//Write
		bComponent.set(slotNames[1], startPressure);
		bComponent.set(slotNames[0], sValscaler);
		bComponent.set(slotNames[6], i_pressurechange);
		// remember the offset input for edge detection on the next run
		this.VelpLoopStatic_lastSetOffset = lastSetOffset;
	}
	
	public Type getType()
	{
		return TYPE;
	}
	
	/**
	 * Resolves the block's class through classForName, caches it in typeClass and registers it
	 * with Sys.loadType to produce TYPE.
	 */
	static
	{
		Class cls;
		if((cls = typeClass) == null)
		{
			cls = classForName(decodeString(xorChars("")),
					false);
			typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}
	
	/**
	 * With flag false this returns the component type of the loaded class rather than the class
	 * itself; a missing class is rethrown as NoClassDefFoundError with the original message.
	 */
	static Class classForName(String s, boolean flag)
	{
		try
		{
			Class cls = Class.forName(s);
			if(!flag)
				cls = cls.getComponentType();
			return cls;
		}
		catch(ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}
	
	/**
	 * Clearing the stored state means the first call after construction treats a high latch input
	 * as a rising edge unless doInit is set.
	 */
	public BSimulationVelp()
	{
		resetOffset();
	}
	
	// XOR-decodes a string constant (first pass)
	private static char[] xorChars(String s)
	{
		// The loop returns arrays of two or more chars unchanged; a one-char array has that char
		// XORed with a fixed constant.
		char chars[] = s.toCharArray();
		int i;
		do
		{
			i = chars.length;
			if(i >= 2)
				return chars;
		} while(i == 0);
		chars[0] ^= '\164';
		return chars;
	}
	
	// XOR-decodes a string constant (second pass)
	private static String decodeString(char chars[])
	{
		// Each char is XORed in place with a key picked by its index mod 5 from a cycle of five
		// fixed chars, and once k reaches the length the array is returned as an interned String.
		int i = chars.length;
		int k = 0;
		int j = chars.length;
		char result[] = chars;
		boolean flag = false;
		if(i > 1)
			flag = true;
		do
		{
			do
			{
				if(!flag)
				{
					for(;;)
					{
						char c = chars[k];
						char key = 'p';
						switch(k % 5)
						{
							case 0: // '\0'
							key = 'p';
							break;
							
							case 1: // '\001'
							key = 'k';
							break;
							
							case 2: // '\002'
							key = 'o';
							break;
							
							case 3: // '\003'
							key = 'Z';
							break;
							
							default:
							key = 't';
							break;
						}
						chars[k] = (char)(c ^ key);
						k++;
						if(j <= 0)
						{
							chars = result;
							k = j;
						}
						else
						{
							j = j;
							flag = true;
							break;
						}
					}
					continue;
				}
				if(j <= k)
					return (new String(result)).intern();
				j = j;
				flag = false;
			} while(true);
		} while(true);
		
	}
}
