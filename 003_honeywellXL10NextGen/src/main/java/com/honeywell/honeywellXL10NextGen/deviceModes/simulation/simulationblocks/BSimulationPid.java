/*
 * Simulates one step of a PID loop for the component passed to execute. It reads input, setpoint,
 * range, bias, action, gain, integral time, dead band and dead-band time from the component's
 * slots, and writes a percent output, clamped to ±200, back to one of them. The previous error,
 * the accumulated integral and a dead-band counter live in public fields between calls, so sharing
 * one instance between blocks would mix their state. The slot names are built once at class load
 * by passing each entry through xorChars and then xorString.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSimulationPid : PID block simulation
 * 
 */
public class BSimulationPid extends BComponent implements BISimulation {
	public static final Type TYPE = Sys.loadType(BSimulationPid.class);

	public Type getType() {
		return TYPE;
	}

	/**
	 * execute Pid method : Executes the block simulation
	 * 
	 * @param comp : block in which the simulation has to be executed
	 * @param simStruct : BSimulationStruct object
	 */
	public void execute(BComponent comp, BSimulationStruct simStruct) {
		
		// Copied once to a local so every branch test in this call sees the same value.
		int branchFlag = BSimulationXOr.branchFlag;

		BStatusNumeric NumPidLoopGain = new BStatusNumeric();
		BStatusNumeric NumIntTime = new BStatusNumeric();
		BStatusNumeric NumDBound = new BStatusNumeric();
		BStatusNumeric NumDBTimeVal = new BStatusNumeric();
		BStatusNumeric error = new BStatusNumeric();
		BStatusNumeric errorNumPidTemp = new BStatusNumeric();
		BStatusNumeric errorSloopGain = new BStatusNumeric();
		BStatusNumeric errorangle = new BStatusNumeric();
		BStatusNumeric NumRangeMax = new BStatusNumeric();
		BStatusNumeric intErrTScalTsamp = new BStatusNumeric();
		BStatusNumeric SloopGain = new BStatusNumeric();
		BStatusNumeric errorSangleSum = new BStatusNumeric();

		try {
		
			//retrieving input values
			double fInput = BHoneywellUtil.getDValInvalid(comp,
					comp.getSlot(slotNames[3]));
			double fSetpoint = BHoneywellUtil.getDValInvalid(comp,
					comp.getSlot(slotNames[4]));
			boolean booldoInit = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(
					BHoneywellUtil.getDVal(comp,
							comp.getSlot(slotNames[1]))), false);
			double RangeCalculation = BHoneywellUtil.getDValInvalid(comp,
					comp.getSlot(slotNames[0]));
			double fBIAS = BHoneywellUtil.getDValInvalid(comp,
					comp.getSlot(slotNames[10]));
			// The cast truncates, so 1.9 becomes 1. Action 1 negates the error, action 2 lets the
			// sign of the range pick the direction, and any other value keeps the error as
			// setpoint minus input.
			int iDirectAct = (int) BHoneywellUtil.getDVal(comp,
					comp.getSlot(slotNames[9]));

			// Resets when the input, setpoint or range is invalid, when the range is zero (100 is
			// divided by it below), when either init request is set, or when the range is negative
			// without action 2. The output becomes 0 and the integral and previous error are
			// cleared, but the dead-band counter is kept; when branchFlag is 0 the call ends here.
			if (BHoneywellUtil.isInvalid(fInput)
					|| BHoneywellUtil.isInvalid(RangeCalculation)
					|| RangeCalculation == 0.0
					|| BHoneywellUtil.isInvalid(fSetpoint)
					|| simStruct.doInit
					|| booldoInit
					|| (2 != (iDirectAct) && RangeCalculation < 0.0)) {

				comp.set(slotNames[5], new BStatusNumeric(0.0));
				PidLoopStatic_intglerr = 0.0;
				PidLoopStatic_old_err = 0.0;
				if (branchFlag == 0) {
					return;
				}
			}

			// action 2: the sign of the range selects the direction
			if (2 == (iDirectAct)) {

				if (RangeCalculation < 0.0) {
					iDirectAct = 1;
					RangeCalculation = Math.abs(RangeCalculation);

					if (branchFlag != 0) {
						iDirectAct = 0;
					}
				} else {
					iDirectAct = 0;
				}
			}

			// Gives percent of output per unit of error: a range of 50 gives 2.0, so an error of
			// 10 adds 20 percent to the proportional term.
			NumRangeMax.setValue(100.0 / (RangeCalculation));

			NumIntTime.setValue(BHoneywellUtil.getDVal(comp,
					comp.getSlot(slotNames[7])));

			// An invalid or non-positive integral time turns integration off by zeroing the
			// per-call scale; otherwise 2.0 with an integral time of 100 gives 0.02 percent per
			// unit of error per execution.
			if (BHoneywellUtil.isInvalid(NumIntTime.getValue())
					|| NumIntTime.getValue() <= 0.0) {
				intErrTScalTsamp.setValue(0.0);
				if (branchFlag != 0) {
					intErrTScalTsamp.setValue(NumRangeMax.getValue()
							/ (NumIntTime.getValue()));
				}
			} else {
				intErrTScalTsamp.setValue(NumRangeMax.getValue() / (NumIntTime.getValue()));
			}

			NumPidLoopGain.setValue(BHoneywellUtil.limitInput(new BStatusNumeric(
					BHoneywellUtil.getDVal(comp, comp.getSlot(slotNames[6]))),
					0.0, 3E38, 0.0).getValue());
			SloopGain.setValue(NumRangeMax.getValue() * NumPidLoopGain.getValue());

			if (fBIAS < 0.0
					|| fBIAS > 100.0) {
				fBIAS = 0.0;
			}

			error.setValue(fSetpoint - fInput);

			if (1 == (iDirectAct)) {
				error.setValue(-error.getValue());
			}

			// The derivative term uses the change in error since the previous call, and old_err is
			// updated here so the next call compares with this error; errors of 4 then 6 with
			// SloopGain 0.5 give 1.0 before the ±100 clamp.
			errorNumPidTemp.setValue(error.getValue() - PidLoopStatic_old_err);
			PidLoopStatic_old_err = error.getValue(); /* Keeping the history of previous error */

			errorSloopGain.setValue(errorNumPidTemp.getValue() * SloopGain.getValue());
			errorSloopGain.setValue(BHoneywellUtil.limitInput(errorSloopGain,
					-100.0, 100.0, 0.0).getValue());

			// Output before dead band and clamping: bias plus proportional plus derivative plus
			// the integral accumulated by earlier calls, because this call's error is added to the
			// integral only further down.
			errorangle.setValue(fBIAS + error.getValue() * NumRangeMax.getValue()
					+ PidLoopStatic_intglerr + errorSloopGain.getValue());

			errorSangleSum.setValue(error.getValue());

			NumDBound.setValue(BHoneywellUtil.getDVal(comp,
					comp.getSlot(slotNames[2])));
			NumDBound.setValue(BHoneywellUtil.limitInput(NumDBound,
					0.0, RangeCalculation, 0.0).getValue());
			NumDBTimeVal.setValue(BHoneywellUtil.getDVal(comp,
					comp.getSlot(slotNames[8])));
			NumDBTimeVal.setValue(BHoneywellUtil.limitInput(NumDBTimeVal,
					0.0, 65535.0, 0.0).getValue());

			// inside the dead band: once the timer has run out, hold the last output and stop integrating
			if (error.getValue() > 0.0 - NumDBound.getValue()
					&& error.getValue() < NumDBound.getValue()) {
				// The counter rises by one per execution inside the band; with a dead-band time of
				// 3, the first three calls run normally and from the fourth on the value already
				// in the output slot is written back and nothing is integrated.
				if (PidLoopStatic_DBTimer < NumDBTimeVal.getValue()) {
					PidLoopStatic_DBTimer = PidLoopStatic_DBTimer + 1;
					if (branchFlag != 0) {
						errorSangleSum.setValue(0.0);
						errorangle.setValue(BHoneywellUtil.getDVal(comp,
								comp.getSlot(slotNames[5])));
					}
				}
				else {
					errorSangleSum.setValue(0.0);
					errorangle.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot(slotNames[5])));
				}
				if (branchFlag != 0) {
					PidLoopStatic_DBTimer = 0;
				}
			} else {
				PidLoopStatic_DBTimer = 0;
			}

			// 100 / NumRangeMax equals the range, so an error larger than the whole range in
			// magnitude is not integrated; with a range of 50, an error of 60 adds nothing.
			if (error.getValue() > 100.0 / (NumRangeMax.getValue())
					|| error.getValue() < -100.0 / (NumRangeMax.getValue())) {
				errorSangleSum.setValue(0.0);
			}

			// The integral is kept within -bias..100-bias so that bias plus integral stays within
			// 0..100 percent; a bias of 20 gives limits of -20 and 80.
			PidLoopStatic_intglerr += errorSangleSum.getValue() * intErrTScalTsamp.getValue();
			PidLoopStatic_intglerr = BHoneywellUtil.limitInput(
					new BStatusNumeric(PidLoopStatic_intglerr),
					0.0 - fBIAS,
					100.0 - fBIAS, 0.0).getValue();

			errorangle.setValue(BHoneywellUtil.limitInput(errorangle,
					-200.0, 200.0, 0.0).getValue());

			//Writing to the output point
			comp.set(slotNames[5], errorangle);
		}
		catch (Exception e) {
		
			e.printStackTrace();
		
		}
	
	}

	private final void resetState(){
		PidLoopStatic_old_err = 0;
		PidLoopStatic_DBTimer = 0.0;
		PidLoopStatic_intglerr = 0.0;
	}

	public BSimulationPid(){
		resetState();
	}

	//Block state kept between executions, set in the block logic
	public double PidLoopStatic_old_err;  //last error
	public double PidLoopStatic_DBTimer;  //dead band timer
	public double PidLoopStatic_intglerr; //integral error

	
	/**
	 * Slot names by their use in execute: 0 range, 1 init, 2 dead band, 3 input, 4 setpoint, 5
	 * output, 6 gain, 7 integral time, 8 dead-band time, 9 action, 10 bias.
	 */
	private static final String slotNames[];
	
	static {

		slotNames = new String[11];
		
		slotNames[0]=xorString(xorChars(""));
		slotNames[1]=xorString(xorChars(""));
		slotNames[2]=xorString(xorChars(""));
		slotNames[3]=xorString(xorChars(""));
		slotNames[4]=xorString(xorChars(""));
		
		slotNames[5]=xorString(xorChars(""));
		slotNames[6]=xorString(xorChars(""));
		slotNames[7]=xorString(xorChars(""));
		slotNames[8]=xorString(xorChars(""));
		slotNames[9]=xorString(xorChars(""));
		slotNames[10]=xorString(xorChars(""));
		
	}

	//simple XOR string encryption
	private static char[] xorChars(String in)	{
		char ch[] = in.toCharArray();
		if (ch.length < 2) {
			ch[0] ^= 0x69;
		}
		return ch;
	}

	/**
	 * Each character is XORed in place with one of five keys chosen by its index modulo 5, so the
	 * key pattern repeats every five characters; the interned result lets lookups share one string
	 * instance.
	 */
	private static String xorString(char[] encString) {
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 88;
					break;
				case 1:
					key = 66;
					break;
				case 2:
					key = 30;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 105;
					break;
			}
			encString[index] ^= key;
			index++;
		} while (index < encString.length);
		return new String(encString).intern();
	}
	

}
