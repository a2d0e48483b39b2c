/*
 * Runs one step of a staging controller that raises or lowers an integer stage count so that an
 * input, minus an anticipation term, is tracked against thresholds spaced by the number of stages.
 * execute reads the block's input slots, forces invalid or out-of-range settings to defaults or
 * into reset, advances two per-call timers, applies at most one stage-up and one stage-down test,
 * updates the anticipation, and writes the count back to slot encodedStrings[4]. The count is read
 * back from that same slot on the next call, and the timers and anticipation live in this object's
 * fields, so state carries from one call to the next.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Because the timers and anticipation are instance fields, each simulated block needs its own
 * instance and its calls must run in order.
 */
public class BSimulationStager extends BComponent implements BISimulation
{
	public static final Type TYPE;
	/**
	 * Calls since the last stage-up, capped at 64800; a stage-up needs it above mino, and a
	 * stage-down needs it above maxo.
	 */
	public double CyclerLoopStatic_onTimer;
	/**
	 * Calls since the last stage-down, capped at 64800; a stage-up needs it above minf, and a
	 * stage-down needs it above maxf.
	 */
	public double CyclerLoopStatic_offTimer; 
	/**
	 * Anticipation subtracted from the input before the threshold tests; in pulsed mode it lags
	 * toward count*period/steps.
	 */
	public double CyclerLoopStatic_antic;

	private final void resetTimers() 
	{
		CyclerLoopStatic_onTimer = 0.0;
		CyclerLoopStatic_offTimer = 0.0;
		CyclerLoopStatic_antic = 0.0;
	}

	public BSimulationStager() {
		resetTimers();
	}
	public Type getType() 
	{ 
		return TYPE; 
	}

	public void execute(BComponent component, BSimulationStruct struct) {
		// Several branches below take a different path when BSimulationXOr.executionCount is zero
		// versus nonzero.
		int nHoneywellDataFlow = BSimulationXOr.executionCount;
		BStatusNumeric reset = new BStatusNumeric();
		reset.setValue(0.0);
		BStatusNumeric IN = new BStatusNumeric();
		BStatusNumeric steps = new BStatusNumeric();
		BStatusNumeric inhibit = new BStatusNumeric();
		BStatusNumeric period = new BStatusNumeric();
		BStatusNumeric xtra = new BStatusNumeric();
		BStatusNumeric rate = new BStatusNumeric();
		BStatusNumeric count = new BStatusNumeric();
		BStatusNumeric maxo = new BStatusNumeric();
		BStatusNumeric maxf = new BStatusNumeric();
		BStatusNumeric mino = new BStatusNumeric();
		BStatusNumeric minf = new BStatusNumeric();
		double arg;
		double timeConst = 0.0; 
		
		try 
		{
			// An invalid reset or inhibit reads as 0, meaning not asserted.
			reset.setValue(BHoneywellUtil.getDVal(component, component.getSlot(encodedStrings[3])));
			if(BHoneywellUtil.isInvalid(reset.getValue()))
				reset.setValue(0.0);
			inhibit.setValue(BHoneywellUtil.getDVal(component, component.getSlot(encodedStrings[2])));
			if(BHoneywellUtil.isInvalid(inhibit.getValue()))
				inhibit.setValue(0.0);		
			// An invalid steps value reads as 1; if the slot is not a valid input, steps keeps its
			// constructed value.
			if(BHoneywellUtil.isValidInput(component, component.getSlot(encodedStrings[8]))) 
			{
				steps.setValue(BHoneywellUtil.getDVal(component, component.getSlot(encodedStrings[8])));
				if(BHoneywellUtil.isInvalid(steps.getValue()))
					steps.setValue(1.0);
				if(nHoneywellDataFlow != 0)
					count.setValue(0.0);
			}	
			else
			{
				count.setValue(0.0);
			}
			if(BHoneywellUtil.isValidInput(component, component.getSlot(encodedStrings[9]))) 
			{
				IN.setValue(BHoneywellUtil.getDVal(component, component.getSlot(encodedStrings[9])));
				if(BHoneywellUtil.isInvalid(IN.getValue()))
					IN.setValue(0.0);
				if(nHoneywellDataFlow != 0)
					count.setValue(0.0);
			}
			else
			{
				count.setValue(0.0);
			}
			xtra.setValue(BHoneywellUtil.getDVal(component, component.getSlot(encodedStrings[6]))); // Mode
			period.setValue(BHoneywellUtil.getDVal(component, component.getSlot(encodedStrings[5])));
			rate.setValue(BHoneywellUtil.getDVal(component, component.getSlot(encodedStrings[11])));
			maxo.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(encodedStrings[1])));
			minf.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(encodedStrings[0])));
			mino.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(encodedStrings[10])));
			maxf.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(encodedStrings[12])));
			// Replaces every earlier assignment to count with the stage count stored in slot 4 by
			// the previous call.
			count.setValue(BHoneywellUtil.getDVal(component, component.getSlot(encodedStrings[4])));
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[7]).append(count.getValue()).toString());
		}
		catch(Exception e)
		{
			// Any input not read before the exception keeps its constructed value, and execution
			// carries on with it.
			e.printStackTrace();
		}

		// A steps value of 0 or above 255 forces a reset, since steps is also the divisor of
		// slope, rate and the anticipation target.
		if((steps.getValue() == 0) || (steps.getValue() > 255))
		{
			reset.setValue(1.0);
		}
		// A period outside (0, 200] falls back to 100.
		if((period.getValue() <= 0) || (period.getValue() > 200))
		{
			period.setValue(100.0);
		}
		// Threshold spacing per stage, for example 100/4 = 25 when steps is 4.
		double slope = 100.0/steps.getValue();
		
		modeSelect:
		{
			// Analog mode: a rate outside (0, 100/steps) becomes 99.9/steps, so with 4 steps that
			// is 24.975.
			if(xtra.getValue() == 0) // analog 
			{
				if((rate.getValue() <= 0) || (rate.getValue() >= (100.0/steps.getValue())))
				{
					rate.setValue(99.9/steps.getValue());
				}
				if(nHoneywellDataFlow == 0)
					break modeSelect;
			}
			// All pulsed operation
			if((rate.getValue() <= 0) || (rate.getValue() >= (period.getValue()/steps.getValue())))
			{
				// Pulsed clamp, for example period 100 and steps 4 give a limit of 25, so a bad
				// rate becomes 12.5.
				rate.setValue(((period.getValue()/steps.getValue())/2));
			}
			// With slope 0, the stage-up test becomes arg > 0 and the stage-down test becomes arg
			// < -rate.
			slope = 0.0;
			if((xtra.getValue() > 1.0) && (xtra.getValue()<60.0))
			{
				// The time constant is derived from xtra only when 1 < xtra < 60; otherwise it is
				// the fixed 0.00182935.
				arg = (period.getValue()/(steps.getValue()+rate.getValue()))/(period.getValue()/(steps.getValue()-rate.getValue()));
				double logArg;
				if (arg < 0.0) 
				{
					logArg = 0.0;
					if(nHoneywellDataFlow != 0)   
						logArg = Math.log(arg);
				}
				else
					logArg = Math.log(arg);
				// Reduces to 1 - exp(-2*xtra*logArg/3600); when logArg is 0 the inner reciprocal
				// is infinite, so timeConst evaluates to 0.
				timeConst = 1.0 - Math.exp(-1.0/(3600.0*(1.0/(2.0*xtra.getValue()*logArg))));
				if(nHoneywellDataFlow != 0) 
				{				
					timeConst = 0.00182935;
				}
			}
			else
			{
				timeConst = 0.00182935;
			}
		}
		// An invalid input or any invalid min/max timer limit forces a reset on this call.
		if(BHoneywellUtil.isInvalid(IN.getValue()))
				reset.setValue(1.0);
		if(BHoneywellUtil.isInvalid(maxo.getValue()))
			reset.setValue(1.0);
		if(BHoneywellUtil.isInvalid(minf.getValue()))
			reset.setValue(1.0);
		if(BHoneywellUtil.isInvalid(mino.getValue()))
			reset.setValue(1.0);
		if(BHoneywellUtil.isInvalid(maxf.getValue()))
			reset.setValue(1.0);	
		if(BHoneywellUtil.isInvalid(CyclerLoopStatic_onTimer) == true) 
		{
			CyclerLoopStatic_onTimer = 0.0;
		}
		// Both timers advance by one each call and saturate at 64800, so they count calls rather
		// than real time.
		CyclerLoopStatic_onTimer = CyclerLoopStatic_onTimer + 1;
		if(CyclerLoopStatic_onTimer >= 64800) 
		{										
			CyclerLoopStatic_onTimer = 64800;
		}

		CyclerLoopStatic_offTimer=CyclerLoopStatic_offTimer + 1;
		if(CyclerLoopStatic_offTimer >= 64800) 
		{										
			CyclerLoopStatic_offTimer = 64800;
		}
	
		
		// On init or reset, the count and anticipation are cleared, and when executionCount is
		// zero the zero count is written at once.
		if(struct.doInit ||
			(BHoneywellUtil.getFValAsBoolean(reset,false))) 
		{
			count.setValue(0);
			CyclerLoopStatic_antic = 0.0;
			// Setting onTimer to mino means that after the next call's increment it exceeds mino,
			// so the minimum-on check passes.
			CyclerLoopStatic_onTimer=mino.getValue();
			CyclerLoopStatic_offTimer=0.0;

			if(nHoneywellDataFlow == 0) 
			{
				component.set(encodedStrings[4], count); 
				return; 
			}
		}
		double value = IN.getValue();
		// Input less anticipation; this is the value compared with the stage thresholds.
		arg = value - CyclerLoopStatic_antic;

		// Stage up when below the maximum, both minimum timers have elapsed, the input is above
		// count*slope, and inhibit is off; for example IN 60, slope 25 and count 2 give 60 > 50,
		// so count becomes 3.
		if( (count.getValue() < steps.getValue())&&
			(CyclerLoopStatic_offTimer > minf.getValue())&&
			(CyclerLoopStatic_onTimer > mino.getValue())&&
			(arg > (count.getValue()*slope))&&
			(!BHoneywellUtil.getFValAsBoolean(inhibit,false))) 
		{
			count.setValue(count.getValue() + 1);
			CyclerLoopStatic_onTimer = 0;
		}

		// Stage down when either inhibit is on, or arg drops a rate below the previous stage's
		// threshold and both maximum timers have elapsed; onTimer was just zeroed by a stage-up,
		// so both tests rarely succeed in one call.
		if( (count.getValue() > 0)&&
			(CyclerLoopStatic_onTimer> maxo.getValue() )&&
			(CyclerLoopStatic_offTimer > maxf.getValue() )&&
			( (arg < (((count.getValue()-1)*slope)-rate.getValue()))||
			(BHoneywellUtil.getFValAsBoolean(inhibit,false)) )) 
		{
			count.setValue(count.getValue() - 1);
			CyclerLoopStatic_offTimer = 0;
		}
		// In analog mode the anticipation is cleared, and it is updated only when executionCount
		// is nonzero.
		if(xtra.getValue() == 0) // analog
		{
			CyclerLoopStatic_antic = 0.0;
			if(nHoneywellDataFlow != 0) 
			{
				CyclerLoopStatic_antic += 
					 timeConst*(((count.getValue()*period.getValue())/steps.getValue()) - CyclerLoopStatic_antic);
			}		
		}
		else	// All pulsed operation
		{
			// First-order lag toward count*period/steps; for example count 2, period 100, steps 4
			// and antic 0 step by 0.00182935*50, about 0.091.
			CyclerLoopStatic_antic += 
					 timeConst*(((count.getValue()*period.getValue())/steps.getValue()) - CyclerLoopStatic_antic);
		}
		// The written count is what the next call reads back through slot 4.
		component.set(encodedStrings[4], count); 
		return;	  		
	}
					/**
					 * The static initializer resolves the class through loadClass, turning a
					 * ClassNotFoundException into a NoClassDefFoundError, and registers TYPE with
					 * Sys.loadType.
					 */
					static Class typeClass; static Class loadClass(String ck, boolean b) { try { Class x = Class.forName(ck); if (b == false) x = x.getComponentType(); return x; } catch (ClassNotFoundException c) { String eMsg = c.getMessage(); throw new NoClassDefFoundError(eMsg); } } static { typeClass = BSimulationStager.typeClass; if (typeClass == null) BSimulationStager.typeClass = typeClass = loadClass(decodeString(xorStringToChars("")), false); TYPE = Sys.loadType(typeClass); } 
	/**
	 * Slot names indexed by execute; they are filled once by the static block below.
	 */
	private static final String[] encodedStrings;

	// Decodes the XOR-obfuscated slot name strings.
	private static char[] xorStringToChars(String data) 
	{
		// A string of two or more chars is returned unchanged, and a one-char string has its char
		// XORed with 'B'.
		char[] data1 = null;
		char byte1 = 'B';
		data1 = data.toCharArray();

		for(; data1.length < 2; ) 
		{			
			if(data1.length != 0) 
			{
				data1[0] ^= byte1;
				break;
			}
		}
        return data1;
	}
	private static String decodeString(char[] encodedString) 
	{
		final char[] data = encodedString;
		final int len = data.length;
		// XORs each char in place with one of five fixed keys chosen by position mod 5.
		for (int i = 0; i < len; i += 1) 
		{
			int i1 = i % 5;
			char xorValue = 0;
			switch(i1) 
			{
				case 0: 
					xorValue = 88;
					break;
				case 1: 
					xorValue = 126;
					break;
				case 2: 
					xorValue = 67;
					break;
				case 3: 
					xorValue = 41; 
					break;
				default: 
					xorValue = 66;
			}
			data[i] ^= xorValue;
        }
        // Interning makes equal slot names share a single String instance.
        return new String(data).intern();
	}
	
	static 
	{
		encodedStrings = new String[]
		{
			decodeString(xorStringToChars("")), decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),
			decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),
			decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),
			decodeString(xorStringToChars(""))
		};
	}
}
