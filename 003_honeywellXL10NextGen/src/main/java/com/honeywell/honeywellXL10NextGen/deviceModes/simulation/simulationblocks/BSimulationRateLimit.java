/*
 * Simulates a rate-limit block. After an init or a change of the reset rate, it limits how far the
 * output may move per execution for as many executions as the reset rate, and afterwards copies
 * the input straight to the output; a reset rate of 0 keeps limiting on for every call. Up and
 * down limits are read separately, and a nonzero init input forces the output to a preset value
 * and restarts the window. The countdown, last rate, last output and two change flags persist in
 * fields between calls, and slot names come from a table built at class load.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSimulationRateLimit : RateLimit Block Simulation
 * 
 */

public class BSimulationRateLimit extends BComponent implements BISimulation {
	public static final Type TYPE = Sys.loadType(BSimulationRateLimit.class);

	public Type getType() {
		return TYPE;
	}

	int mode;
	double lastRate;//last reset rate setting, for noting changes
	double lastOutput;//last output value, for noting changes
	boolean rateChanged;//set to true on noting changes
	/**
	 * Once set, only resetState clears it; from then on the previous output is read back from the
	 * output slot.
	 */
	boolean outputChanged;//set to true on noting changes

	/**
	 * execute RateLimit method : Executes the block simulation
	 * 
	 * @param comp : block in which the simulation has to be executed
	 * @param simStruct : BSimulationStruct object
	 */
	public void execute(BComponent comp, BSimulationStruct simStruct) {
		
		int branchFlag = BSimulationXOr.branchFlag;

		/*
		 * Intermediate Variables
		 */
		BStatusNumeric tempInput = new BStatusNumeric();
		BStatusNumeric tempInit = new BStatusNumeric();
		BStatusNumeric tempRstRate = new BStatusNumeric();
		BStatusNumeric tempPInit = new BStatusNumeric();
		BStatusNumeric tempOut = new BStatusNumeric();
		BStatusNumeric prev_out = new BStatusNumeric();
		BStatusNumeric tempDiff = new BStatusNumeric();
		BStatusNumeric tempUpRate = new BStatusNumeric();
		BStatusNumeric tempDnRate = new BStatusNumeric();
		BStatusNumeric tempInVar = new BStatusNumeric();

		// A failure while reading is printed, and execution continues with the values read so far.
		readInputs: {
			try {
			
				tempInVar.setValue(BHoneywellUtil.getDValInvalid(comp, comp
						.getSlot(slotNames[5])));

				// An invalid init input counts as 0, meaning no forced init.
				if (BHoneywellUtil.isInvalid(tempInVar.getValue())) {
					tempInit.setValue(0.0);
					if (branchFlag != 0) {
						tempInit.setValue(tempInVar.getValue());
					}			    
				} else {
					tempInit.setValue(tempInVar.getValue());
				}
				tempRstRate.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot(slotNames[4])));
				tempRstRate.setValue(BHoneywellUtil.limitInput(tempRstRate, 0.0,
						65535.0, 0.0).getValue());

				// if the reset rate has changed, the reset timer is started again
				if (lastRate != tempRstRate.getValue()) {
					lastRate = tempRstRate.getValue();
					rateChanged = true;
				}

				tempInVar.setValue(BHoneywellUtil.getDValInvalid(comp, comp
						.getSlot(slotNames[1])));
				tempInput.setValue(tempInVar.getValue());
				tempInVar.setValue(BHoneywellUtil.getDValInvalid(comp, comp
						.getSlot(slotNames[3])));
				// An invalid preset value falls back to the current input.
				if (BHoneywellUtil.isInvalid(tempInVar.getValue())) {
					tempPInit.setValue(tempInput.getValue());
					if (branchFlag != 0) {
						tempPInit.setValue(tempInVar.getValue());
					}			    
				} else {
					tempPInit.setValue(tempInVar.getValue());
				}

				// && binds tighter, so this is doInit || (rateChanged && !outputChanged); prev_out
				// is seeded from the preset value.
				if (simStruct.doInit || rateChanged && !outputChanged) {
					prev_out.setValue(tempPInit.getValue());
				}
			}
			catch (Exception e) {

				e.printStackTrace();

			}
		}

		// on init or a rate change, the reset timer is reinitialized
		if (simStruct.doInit || rateChanged) {
			// The countdown is in executions: a reset rate of 10 gives ten limited calls, this one
			// included, since the timer is decremented before limiting; after that the output
			// follows the input.
			RateLimitLoopStatic_start_timer = tempRstRate.getValue();
			lastRate = tempRstRate.getValue();
		}
		computeOutput: {
			// A nonzero init input writes the preset value and restarts the countdown; when
			// branchFlag is 0, no limiting runs in this call.
			if (tempInit.getValue() != 0.0) {
				tempOut.setValue(tempPInit.getValue());
				RateLimitLoopStatic_start_timer = tempRstRate.getValue();
				if (branchFlag == 0) {
					break computeOutput;
				}	    
			}

			// Limiting applies while the countdown is positive, or on every call when the reset
			// rate is 0.
			if (RateLimitLoopStatic_start_timer > 0.0
					|| tempRstRate.getValue() == 0.0) {
				if (RateLimitLoopStatic_start_timer > 0.0) {
					RateLimitLoopStatic_start_timer -= 1.0;
				}

				// once the output has changed, the previous output is the current output point
				if (outputChanged) {
					// The step is then measured from the value last written to the output slot.
					prev_out.setValue(BHoneywellUtil.getDValInvalid(comp, comp
							.getSlot(slotNames[0])));
				}
				tempOut.setValue(tempInput.getValue());
				tempDiff.setValue(tempInput.getValue() - prev_out.getValue());

				tempInVar.setValue(BHoneywellUtil.getDValInvalid(comp, comp
						.getSlot(slotNames[6])));
				int upRateEnabled;
				upRate: {
					// An invalid or non-positive rate turns off limiting in that direction; the
					// down rate below follows the same rule.
					if (BHoneywellUtil.isInvalid(tempInVar.getValue())) {
						// an invalid rate limit value means no rate limit
						upRateEnabled = 0;
						tempUpRate.setValue(0.0);
						if (branchFlag == 0) {
							break upRate;
						}					
					}
					if (tempInVar.getValue() <= 0.0) {
						upRateEnabled = 0;
						tempUpRate.setValue(0.0);
						if (branchFlag != 0) {
							upRateEnabled = 1;
							tempUpRate.setValue(BHoneywellUtil.limitInput(tempInVar,
									0.0, BHoneywellUtil.FL_VALID_LIMIT,
									0.0).getValue());
						}
					}else{
						upRateEnabled = 1;
						tempUpRate.setValue(BHoneywellUtil.limitInput(tempInVar, 0.0,
								BHoneywellUtil.FL_VALID_LIMIT, 0.0).getValue());
					}
				}

				tempInVar.setValue(BHoneywellUtil.getDValInvalid(comp, comp
						.getSlot(slotNames[2])));
				int dnRateEnabled;
				dnRate: {
					if (BHoneywellUtil.isInvalid(tempInVar.getValue())) {
						// an invalid rate limit value means no rate limit
						dnRateEnabled = 0;
						tempDnRate.setValue(0.0);
						if (branchFlag == 0) {
							break dnRate;
						}
					}
					if (tempInVar.getValue() <= 0.0) {
						dnRateEnabled = 0;
						tempDnRate.setValue(0.0);
						if (branchFlag != 0) {
							dnRateEnabled = 1;
							tempDnRate.setValue(BHoneywellUtil.limitInput(tempInVar,
									0.0, BHoneywellUtil.FL_VALID_LIMIT,
									0.0).getValue());
						}
					}else{
						dnRateEnabled = 1;
						tempDnRate.setValue(BHoneywellUtil.limitInput(tempInVar, 0.0,
								BHoneywellUtil.FL_VALID_LIMIT, 0.0).getValue());
					}
				}

				limitRate: {
					// With a previous output of 10 and an up rate of 5, an input of 25 gives 15;
					// with a down rate of 3, an input of 2 gives 7.
					if (tempDiff.getValue() > tempUpRate.getValue() && upRateEnabled != 0) {
						tempOut.setValue(prev_out.getValue() + tempUpRate.getValue());
						if (branchFlag == 0) {
							break limitRate;
						}
					}
					if (tempDiff.getValue() < -tempDnRate.getValue() && dnRateEnabled != 0) {
						tempOut.setValue(prev_out.getValue() - tempDnRate.getValue());
					}
				}

				if (branchFlag != 0) {
					tempOut.setValue(tempInput.getValue());
				} 			
			}else{
				// Outside the window, the input passes through unchanged.
				tempOut.setValue(tempInput.getValue());
			}
		}

		// The output is written on every call; clearing rateChanged makes a rate change act only
		// once.
		comp.set(slotNames[0], tempOut);
		rateChanged = false;
		if (lastOutput != tempOut.getValue()) {
			lastOutput = tempOut.getValue();
			outputChanged = true;
		}
		
	}
	
	private final void resetState() {
		RateLimitLoopStatic_start_timer = 0;
		mode = 0;
		lastRate = 0;
		lastOutput = 0;
		rateChanged = false;
		outputChanged = false;
	}
	
	public BSimulationRateLimit()
	{
		resetState();	
	}

	//Block state kept between executions, set in the block logic
	public double RateLimitLoopStatic_start_timer;

	
	/**
	 * Slot names by their use in execute: 0 output, 1 input, 2 down rate, 3 preset value, 4 reset
	 * rate, 5 init, 6 up rate.
	 */
	private static final String slotNames[];
	static {
		
		slotNames = new String[7];	
		
		slotNames[0]=xorString(xorChars(""));
		slotNames[1]=xorString(xorChars(""));
		slotNames[2]=xorString(xorChars(""));
		slotNames[3]=xorString(xorChars(""));
		slotNames[4]=xorString(xorChars(""));
		slotNames[5]=xorString(xorChars(""));
		slotNames[6]=xorString(xorChars(""));
	}

	//simple XOR string encryption
	private static char[] xorChars(String in)	{
		char ch[] = in.toCharArray();
		if (ch.length < 2) {
			ch[0] ^= 0x1e;
		}
		return ch;
	}

	/**
	 * Same in-place XOR by index modulo 5 as the other blocks, with this class's keys; the result
	 * is interned.
	 */
	private static String xorString(char[] encString) {
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 63;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 83;
					break;
				case 3:
					key = 82;
					break;
				default:
					key = 30;
					break;
			}
			encString[index] ^= key;
			index++;
		} while (index < encString.length);
		return new String(encString).intern();
	}
	
}
