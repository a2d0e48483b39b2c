/*
 * Computes a heating setpoint and a cooling setpoint for a simulated block and writes them back to
 * the component it is given. execute reads mode, offset, timing and rate inputs from the
 * component's slots, which it finds by index into slotNames. It takes six override setpoints from
 * the component or from the simulation struct, and shifts or recenters the occupied and standby
 * pairs around an offset. It then picks a pair by mode, ramping from occupied toward unoccupied
 * values in one case. BSimulationXOr.branchFlag is read once per call, and while it is nonzero
 * several steps swap in alternate results.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

// Generic calculation for the setpoint,scheduling
public class BSimulationTempSpCalc extends BComponent implements BISimulation

{
	/**
	 * Framework type built in the static block below and returned by getType.
	 */
	public static final Type TYPE;
	static Class typeClass;
	
	/**
	 * Slot names that execute reads and writes by index; each entry comes from passing a constant
	 * through xorChars and then decodeString, so the position in this array is what ties a read or
	 * write to a slot.
	 */
	private static final String[] slotNames = { decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars(""))
	};
	
	/**
	 * bComponent must be a BTemperatureSetpointCalculator because of the cast in the
	 * custom-setpoint check; otherwise the ClassCastException is caught and printed and only the
	 * two output writes at the end still run.
	 */
	public void execute(BComponent bComponent, BSimulationStruct bSimulationStructType)
	{
		boolean branch = false;
		// branch is true whenever the shared BSimulationXOr.branchFlag is nonzero, and each later
		// if(branch) then overwrites the value just computed.
		if (BSimulationXOr.branchFlag != 0)
			branch |= true;
		BStatusNumeric sValoccHeatSetPt;
		BStatusNumeric sValoccCoolSetPt;
		BStatusNumeric sValexcessDelta;
		BStatusNumeric pureSetPoint;
		BStatusNumeric diffSetPoint;
		BStatusNumeric outSetPoint;
		BStatusNumeric calcOutSetPoint;
		BStatusNumeric sValHalfDiffSetPtOffset;
		BStatusNumeric sValmodeSelect;
		BStatusNumeric sVallastSetPtChangeTime;
		BStatusNumeric sValsetPtOffset;
		BStatusNumeric sValtempDelta;
		BStatusNumeric unoccReturnSetPt;
		BStatusNumeric unoccSupplySetPt;
		BStatusNumeric secFromNightSetback;
		BStatusNumeric sVallimitedInput;
		
		sValoccHeatSetPt = new BStatusNumeric();
		sValoccCoolSetPt = new BStatusNumeric();
		sValexcessDelta = new BStatusNumeric();
		pureSetPoint = new BStatusNumeric();
		diffSetPoint = new BStatusNumeric();
		outSetPoint = new BStatusNumeric(); //output
		calcOutSetPoint = new BStatusNumeric(); //output
		sValHalfDiffSetPtOffset = new BStatusNumeric();
		sValmodeSelect = new BStatusNumeric();
		sVallastSetPtChangeTime = new BStatusNumeric();
		sValsetPtOffset = new BStatusNumeric();
		sValtempDelta = new BStatusNumeric();
		unoccReturnSetPt = new BStatusNumeric();
		unoccSupplySetPt = new BStatusNumeric();
		secFromNightSetback = new BStatusNumeric();
		sVallimitedInput = new BStatusNumeric();
		
		try
		{
			// Mode select goes through limitInput with 0.0, 255.0 and 255.0; any result above 3 is
			// forced to 0 further down.
			sValmodeSelect.setValue(BHoneywellUtil.getDValInvalid(bComponent,bComponent.getSlot(slotNames[2])));
			sValmodeSelect.setValue(BHoneywellUtil.limitInput(sValmodeSelect,0.0,255.0,255.0).getValue());
			sVallastSetPtChangeTime.setValue(BHoneywellUtil.getDValInvalid(bComponent,bComponent.getSlot(slotNames[10])));
			sValsetPtOffset.setValue(BHoneywellUtil.getDValInvalid(bComponent,bComponent.getSlot(slotNames[7])));
			sValtempDelta.setValue(BHoneywellUtil.getDValInvalid(bComponent,bComponent.getSlot(slotNames[5])));
			sValtempDelta.setValue(BHoneywellUtil.limitInput(sValtempDelta,0.0,BHoneywellUtil.MAX_TUNCOS,BHoneywellUtil.MAX_TUNCOS).getValue());
			unoccReturnSetPt.setValue(BHoneywellUtil.getDValInvalid(bComponent,bComponent.getSlot(slotNames[0])));
			// Both rate inputs go through limitInput with 0.0, FL_VALID_LIMIT and 0.0; a value of
			// 0 or below makes the mode 1 ramp skip straight to the unoccupied setpoint.
			unoccReturnSetPt.setValue(BHoneywellUtil.limitInput(unoccReturnSetPt,0.0,BHoneywellUtil.FL_VALID_LIMIT,0.0).getValue());
			unoccSupplySetPt.setValue(BHoneywellUtil.getDValInvalid(bComponent,bComponent.getSlot(slotNames[6])));
			unoccSupplySetPt.setValue(BHoneywellUtil.limitInput(unoccSupplySetPt,0.0,BHoneywellUtil.FL_VALID_LIMIT,0.0).getValue());
			secFromNightSetback.setValue(BHoneywellUtil.getDValInvalid(bComponent,bComponent.getSlot(slotNames[11])));
			
            BStatusNumeric occHeatOvrSetPt = new BStatusNumeric();
            BStatusNumeric occCoolOvrSetPt = new BStatusNumeric();
            BStatusNumeric stdHeatOvrSetPt = new BStatusNumeric();
            BStatusNumeric stdCoolOvrSetPt = new BStatusNumeric();
            BStatusNumeric unoccHeatOvrSetPt = new BStatusNumeric();
            BStatusNumeric unoccCoolOvrSetPt = new BStatusNumeric();
            // The six override setpoints come from the component's own slots when it reports
            // custom setpoints, and otherwise from the struct's TempSpCalc fields; with branch
            // set, the struct values replace the slot values in both cases.
            if(((BTemperatureSetpointCalculator)bComponent).isCustomSetPointsConfigured())
            {
                occCoolOvrSetPt.setValue(BHoneywellUtil.getDValInvalid(bComponent, bComponent.getSlot(slotNames[13])));
                stdCoolOvrSetPt.setValue(BHoneywellUtil.getDValInvalid(bComponent, bComponent.getSlot(slotNames[3])));
                unoccCoolOvrSetPt.setValue(BHoneywellUtil.getDValInvalid(bComponent, bComponent.getSlot(slotNames[8])));
                occHeatOvrSetPt.setValue(BHoneywellUtil.getDValInvalid(bComponent, bComponent.getSlot(slotNames[4])));
                stdHeatOvrSetPt.setValue(BHoneywellUtil.getDValInvalid(bComponent, bComponent.getSlot(slotNames[14])));
                unoccHeatOvrSetPt.setValue(BHoneywellUtil.getDValInvalid(bComponent, bComponent.getSlot(slotNames[12])));
                if(branch)
                {
                    occHeatOvrSetPt.setValue(bSimulationStructType.TempSpCalc_occHeatSetPt);
                    occCoolOvrSetPt.setValue(bSimulationStructType.TempSpCalc_occCoolSetPt);
                    stdHeatOvrSetPt.setValue(bSimulationStructType.TempSpCalc_standbyHeatSetPt);
                    stdCoolOvrSetPt.setValue(bSimulationStructType.TempSpCalc_standbyCoolSetPt);
                    unoccHeatOvrSetPt.setValue(bSimulationStructType.TempSpCalc_unoccHeatSetPt);
                    unoccCoolOvrSetPt.setValue(bSimulationStructType.TempSpCalc_unoccCoolSetPt);
                }
            }
            else
            {
                occHeatOvrSetPt.setValue(bSimulationStructType.TempSpCalc_occHeatSetPt);
                occCoolOvrSetPt.setValue(bSimulationStructType.TempSpCalc_occCoolSetPt);
                stdHeatOvrSetPt.setValue(bSimulationStructType.TempSpCalc_standbyHeatSetPt);
                stdCoolOvrSetPt.setValue(bSimulationStructType.TempSpCalc_standbyCoolSetPt);
                unoccHeatOvrSetPt.setValue(bSimulationStructType.TempSpCalc_unoccHeatSetPt);
                unoccCoolOvrSetPt.setValue(bSimulationStructType.TempSpCalc_unoccCoolSetPt);
            }
			
			// Modes above 3 fall back to 0, which the switch below handles in its default case
			// with the occupied pair.
			if(sValmodeSelect.getValue() > 3)
				sValmodeSelect.setValue(0.0);
			// The change-time input is limited to -1..127 and kept only when it is exactly 0, 1 or
			// 3; anything else, including -1 and 2, becomes 255, and the switch below treats only
			// 0 specially.
			sVallimitedInput.setValue(BHoneywellUtil.limitInput(sVallastSetPtChangeTime,-1.0,127.0,127.0).getValue());
			
			if(sVallimitedInput.getValue() == 0.0 || sVallimitedInput.getValue() == 1.0 || sVallimitedInput.getValue() == 3)
			{
				sVallastSetPtChangeTime.setValue(sVallimitedInput.getValue());
				if(branch)
					sVallastSetPtChangeTime.setValue(255.0);
			}
			else
			{
				sVallastSetPtChangeTime.setValue(255.0);
			}
			
				// Same limiting for the night-setback input, but every value from 0 to 3 is kept;
				// out-of-range values become 255, and only 255 lets mode 1 ramp.
				sVallimitedInput.setValue(BHoneywellUtil.limitInput(secFromNightSetback,-1.0,127.0,127.0).getValue());
				if(sVallimitedInput.getValue() >= 0.0 && sVallimitedInput.getValue() <= 3)
				{
					secFromNightSetback.setValue(sVallimitedInput.getValue());
					if(branch)
						secFromNightSetback.setValue(255.0);
				}
				else
				{
					secFromNightSetback.setValue(255.0);
				}
				// An invalid offset leaves every pair untouched; the unoccupied pair is never
				// shifted by the offset in either branch.
				if(!BHoneywellUtil.isInvalid(sValsetPtOffset.getValue()))
				{
					// Below OFFSET_LIMIT the offset is added to the occupied and standby
					// setpoints, keeping each pair's spread: an offset of 1.5 moves occupied heat
					// 20 and cool 24 to 21.5 and 25.5.
					if(sValsetPtOffset.getValue() < BHoneywellUtil.OFFSET_LIMIT)
					{
						
						occCoolOvrSetPt.setValue(occCoolOvrSetPt.getValue() + sValsetPtOffset.getValue());
						occHeatOvrSetPt.setValue(occHeatOvrSetPt.getValue() + sValsetPtOffset.getValue());
						stdCoolOvrSetPt.setValue(stdCoolOvrSetPt.getValue() + sValsetPtOffset.getValue());
						stdHeatOvrSetPt.setValue(stdHeatOvrSetPt.getValue() + sValsetPtOffset.getValue());
						if(branch)
						{
							sValHalfDiffSetPtOffset.setValue((occCoolOvrSetPt.getValue() - occHeatOvrSetPt.getValue())/2);
							occCoolOvrSetPt.setValue(sValsetPtOffset.getValue() + sValHalfDiffSetPtOffset.getValue());
							occHeatOvrSetPt.setValue(sValsetPtOffset.getValue() - sValHalfDiffSetPtOffset.getValue());
							sValHalfDiffSetPtOffset.setValue((stdCoolOvrSetPt.getValue() - stdHeatOvrSetPt.getValue())/2);
							stdCoolOvrSetPt.setValue(sValsetPtOffset.getValue() + sValHalfDiffSetPtOffset.getValue());
							stdHeatOvrSetPt.setValue(sValsetPtOffset.getValue() - sValHalfDiffSetPtOffset.getValue());
						}
					}
					else
					{
						// center the setpoint pairs around the offset value
						sValHalfDiffSetPtOffset.setValue((occCoolOvrSetPt.getValue() - occHeatOvrSetPt.getValue())/2);
						// With occupied heat 20 and cool 24 the half spread is 2, so an offset of
						// 23 gives cooling 25 and heating 21; the standby pair is then recentered
						// the same way.
						occCoolOvrSetPt.setValue(sValsetPtOffset.getValue() + sValHalfDiffSetPtOffset.getValue());
						occHeatOvrSetPt.setValue(sValsetPtOffset.getValue() - sValHalfDiffSetPtOffset.getValue());
						sValHalfDiffSetPtOffset.setValue((stdCoolOvrSetPt.getValue() - stdHeatOvrSetPt.getValue())/2);
						stdCoolOvrSetPt.setValue(sValsetPtOffset.getValue() + sValHalfDiffSetPtOffset.getValue());
						stdHeatOvrSetPt.setValue(sValsetPtOffset.getValue() - sValHalfDiffSetPtOffset.getValue());
					}
				}
				// With branch false every case ends in a break; with branch true, mode 1 falls
				// through into mode 3 and both fall into the default, so the occupied pair is what
				// gets written.
				switch((int)sValmodeSelect.getValue())
				{
					// Mode 1 ramps only when the night-setback value is 255 and the change-time
					// value is 0; every other combination takes the unoccupied pair directly.
					case 1:
						if(secFromNightSetback.getValue() == 255.0D)
						{
							switch((int)sVallastSetPtChangeTime.getValue())
							{
								case 0:
									sValoccHeatSetPt.setValue(occHeatOvrSetPt.getValue());
									sValoccCoolSetPt.setValue(occCoolOvrSetPt.getValue());
									// Only the part of tempDelta above TUNCOS_MESA drives the
									// ramp; at or below it the excess is 0 and both outputs equal
									// the occupied setpoints.
									if(sValtempDelta.getValue() > BHoneywellUtil.TUNCOS_MESA)
									{
										sValexcessDelta.setValue(sValtempDelta.getValue() - BHoneywellUtil.TUNCOS_MESA);
										if(branch)
											sValexcessDelta.setValue(0.0);
									}
									else
									{
										sValexcessDelta.setValue(0.0);
									}
									if(unoccSupplySetPt.getValue() > 0.0)
									{	
										// Cooling rises by excess times supply rate over 60,
										// capped at the gap to unoccupied cooling: an excess of
										// 30, rate 2, occupied 24 and unoccupied 28 give a rise of
										// 1 (under the cap of 4), so 25.
										pureSetPoint.setValue(sValexcessDelta.getValue() * unoccSupplySetPt.getValue() / 60.0);
										diffSetPoint.setValue(unoccCoolOvrSetPt.getValue() - sValoccCoolSetPt.getValue());
										if(pureSetPoint.getValue() > diffSetPoint.getValue())
										{
											pureSetPoint.setValue(diffSetPoint.getValue());
										}
										calcOutSetPoint.setValue(sValoccCoolSetPt.getValue() + pureSetPoint.getValue());
										if(branch)
											calcOutSetPoint.setValue(unoccCoolOvrSetPt.getValue());
									}
									else
									{
										calcOutSetPoint.setValue(unoccCoolOvrSetPt.getValue());
									}
									
									if(unoccReturnSetPt.getValue() > 0.0)
									{
										// Heating mirrors cooling but moves downward: an excess of
										// 30, return rate 3, occupied 21 and unoccupied 16 give a
										// drop of 1.5 (under the cap of 5), so 19.5.
										pureSetPoint.setValue(sValexcessDelta.getValue() * unoccReturnSetPt.getValue() / 60.0);
										diffSetPoint.setValue(sValoccHeatSetPt.getValue() - unoccHeatOvrSetPt.getValue());
										if(pureSetPoint.getValue() > diffSetPoint.getValue())
										{
											pureSetPoint.setValue(diffSetPoint.getValue());
										}
										outSetPoint.setValue(sValoccHeatSetPt.getValue() - pureSetPoint.getValue());
										if(branch)
											outSetPoint.setValue(unoccHeatOvrSetPt.getValue());
									}
									else
									{
										outSetPoint.setValue(unoccHeatOvrSetPt.getValue());
									}
									if(branch) {
										calcOutSetPoint.setValue(unoccCoolOvrSetPt.getValue());
										outSetPoint.setValue(unoccHeatOvrSetPt.getValue());
									}
									
								break;
								
								// Any change-time value other than 0, including 255, goes straight
								// to the unoccupied pair.
								default:
									calcOutSetPoint.setValue(unoccCoolOvrSetPt.getValue());
									outSetPoint.setValue(unoccHeatOvrSetPt.getValue());
								break;
							}
							if(branch) {
								calcOutSetPoint.setValue(unoccCoolOvrSetPt.getValue());
								outSetPoint.setValue(unoccHeatOvrSetPt.getValue());
							}
						}
						else
						{
							calcOutSetPoint.setValue(unoccCoolOvrSetPt.getValue());
							outSetPoint.setValue(unoccHeatOvrSetPt.getValue());
						}
						if(!branch)
							break;
					
					// Mode 3 uses the standby pair, already shifted or recentered by the offset
					// above.
					case 3:
						calcOutSetPoint.setValue(stdCoolOvrSetPt.getValue());
						outSetPoint.setValue(stdHeatOvrSetPt.getValue());
						if(!branch)
							break;
					
					// Modes 0 and 2, and any mode forced to 0 above, use the occupied pair.
					default:
						calcOutSetPoint.setValue(occCoolOvrSetPt.getValue());
						outSetPoint.setValue(occHeatOvrSetPt.getValue());
					break;
				} //END of Switch
	    }
		catch(Exception e) {e.printStackTrace();}
		
		// Write the calculated setpoints back to the component
		bComponent.set(slotNames[1], outSetPoint);
		// This write and the one above sit outside the try, so after a caught exception both
		// outputs are still written with whatever the two objects held when it was thrown.
		bComponent.set(slotNames[9], calcOutSetPoint);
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
	 * itself; a missing class is rethrown as NoClassDefFoundError carrying the original message.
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
		chars[0] ^= '\125';
		return chars;
	}
	
	// XOR-decodes a string constant (second pass)
	private static String decodeString(char chars[])
	{
		// Each char is XORed in place with a key picked by its index mod 5 from a cycle of five
		// fixed chars, one char per inner pass, and once k reaches the length the array is
		// returned as an interned String.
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
						char key = '_';
						switch(k % 5)
						{
							case 0: // '\0'
							key = '_';
							break;
							
							case 1: // '\001'
							key = '\\';
							break;
							
							case 2: // '\002'
							key = 'A';
							break;
							
							case 3: // '\003'
							key = 'T';
							break;
							
							default:
							key = 'U';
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
