package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is part of Simulation component.
 * This class is for alarming purpose
 */
public class BSimulationAlarm extends BComponent implements BISimulation {

  /** Bit 15 holds the alarm state, the lower 15 bits the running counter. */
  public double AlarmingLoopStatic_alarmStatus;

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimulationAlarm.class);

  //endregion Type

private static final String[] slotNames = {
decryptString(xorChars("")), decryptString(xorChars("")), 
decryptString(xorChars("")), decryptString(xorChars("")), 
decryptString(xorChars("")), decryptString(xorChars("")), 
decryptString(xorChars("")) };

public void execute(BComponent owner, BSimulationStruct simulationStruct)
  {
	int executionCount = BSimulationXOr.executionCount;
    BStatusNumeric value = new BStatusNumeric();
    BStatusNumeric hiLim = new BStatusNumeric();
    BStatusNumeric lowLim = new BStatusNumeric();
    BStatusNumeric delay = new BStatusNumeric();
    BStatusNumeric timeoutFval = new BStatusNumeric();
    BStatusNumeric inhibitFval = new BStatusNumeric();

    boolean enable = false;
    boolean inhibit = false;

    try
    {
      value.setValue(BHoneywellUtil.getDValInvalid(owner, owner.getSlot(slotNames[0])));
      hiLim.setValue(BHoneywellUtil.getDValInvalid(owner, owner.getSlot(slotNames[1])));
      lowLim.setValue(BHoneywellUtil.getDValInvalid(owner, owner.getSlot(slotNames[6])));
      delay.setValue(BHoneywellUtil.getDVal(owner, owner.getSlot(slotNames[4])));
      delay.setValue(BHoneywellUtil.limitInput(delay, 0, 32767, 0).getValue()); //2^15-1

      timeoutFval.setValue(BHoneywellUtil.getDVal(owner, owner.getSlot(slotNames[2])));
      timeoutFval.setValue(BHoneywellUtil.limitInput(timeoutFval, 0, 32767, 0).getValue());

      inhibitFval.setValue(BHoneywellUtil.getDVal(owner, owner.getSlot(slotNames[3])));
      inhibit = BHoneywellUtil.getFValAsBoolean(inhibitFval, false);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    /*
     ** Check if alarm is currently on.
     */
    int fstate = (int)AlarmingLoopStatic_alarmStatus;
    if((fstate & 0x8000) != 0)
    {
      enable = true;
    }
    double fcurrent_time = (fstate & 0x7FFF);

    alarming:
    {
      /*
       ** Check if input is invalid or inhibited, if so turn the alarm off as no
       ** alarming action necessary.
       */
      if(BHoneywellUtil.isInvalid(value.getValue()) || inhibit)
      {
        enable = false;
        fcurrent_time = 0;
        if(executionCount == 0) break alarming;
      }

      /*
       ** If input is in alarm and alarm is not enable then increase ontime counter
       ** until delay on elapsed then turn alarm on. If delay on already elapsed and
       ** not timeout off then increase timeoff counter otherwise do nothing.
       */
      if((!BHoneywellUtil.isInvalid(hiLim.getValue()) && value.getValue() > hiLim.getValue()) || (!BHoneywellUtil.isInvalid(lowLim.getValue()) && value.getValue() < lowLim.getValue()))
      {
        timing:
        {
          if(!enable)
          {
            fcurrent_time++;
            if(fcurrent_time >= delay.getValue())
            {
              enable = true;
              fcurrent_time = 0;
            }
            if(executionCount == 0) break timing;
          }

          if(fcurrent_time < timeoutFval.getValue()) fcurrent_time++;
        }
        if(executionCount == 0) break alarming;
      }

      /*
       ** If alarm is on and in normal operating condition, if timeoff counter is
       ** not at maximum increase it by one otherwise turn alarm off.
       */
      if(!enable)
      {
        fcurrent_time = 0;
        if(executionCount == 0) break alarming;
      }

      if(fcurrent_time < timeoutFval.getValue())
      {
        fcurrent_time++;
        if(executionCount != 0)
        {
          enable = false;
          fcurrent_time = 0;
        }
      }
      else
      {
        enable = false;
        fcurrent_time = 0;
      }
    }
    fstate = (int)fcurrent_time & 0x7FFF;
    AlarmingLoopStatic_alarmStatus = ((double)(fstate));
    if(enable)
    {
    	AlarmingLoopStatic_alarmStatus = ((double)((int)AlarmingLoopStatic_alarmStatus | 0x8000));
    }
    owner.set(slotNames[5], new BStatusNumeric(enable ? 1 : 0));

  }

  private final void resetState()
  {
	  AlarmingLoopStatic_alarmStatus = (double)0.0;
  }

  public BSimulationAlarm()
  {
	  resetState();
  }

// Strings of two or more characters pass unchanged; a single character gets its first character flipped.
private static char[] xorChars(String msg)
{
	char[] array = msg.toCharArray();
	int length;
	do
	{
		length = array.length;
		if (length >= 2)
		{
			return array;
		}
	}
	while (length == 0);
	array[0] ^= 0x50;
	return array;
}

// Decodes an entry of the string table with a five-character rolling key.
private static String decryptString(char[] pre)
{
	int i = 0;
	do
	{
		int key;
		switch (i % 5)
		{
		case 0:
			key = 58;
			break;
		case 1:
			key = 48;
			break;
		case 2:
			key = 84;
			break;
		case 3:
			key = 35;
			break;
		default:
			key = 80;
			break;
		}
		pre[i] ^= key;
		i++;
	}
	while (i < pre.length);
	return new String(pre).intern();
}
}
