package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationAnaLatch extends BComponent implements BISimulation
{
	public boolean LatchLoopStatic_last_latch_in;

	public double LatchLoopStatic_last_out;

	// region Type

	@Override
	public Type getType() { return TYPE; }

	public static final Type TYPE = Sys.loadType(BSimulationAnaLatch.class);

	// endregion Type

	private static final String[] slotNames = {
decryptString(xorChars("")), decryptString(xorChars("")), };

	public void execute(BComponent owner, BSimulationStruct simulationStruct)
	{

		int executionCount = BSimulationXOr.executionCount;

		// Local Variables
		  BStatusNumeric ret = new BStatusNumeric();
		  boolean latch_in = false;
		  BStatusNumeric fvalIn = new BStatusNumeric();
		  
		  
		  int progtype = Integer.parseInt(owner.getSlot(slotNames[1]).getFacets().get(slotNames[0]).toString());

		  boolean notdisabledprogtype = (progtype == 0)? false: true;

		  boolean isReset = !notdisabledprogtype;

		  //get latch_in
		  fvalIn.setValue(BHoneywellUtil.getDValInvalid(owner, owner.getSlot(slotNames[1])));


		  //get out
		  ret.setValue(BHoneywellUtil.getDValInvalid(owner, owner.getSlot("")));

		  /*
		  ** If output and input are both invalid then pass the output through and exit.
		  */
		  if(BHoneywellUtil.isInvalid(ret.getValue()) && BHoneywellUtil.isInvalid(fvalIn.getValue()))
		  {
		    owner.set("", ret);
		    if(executionCount == 0)
		    {
		      LatchLoopStatic_last_latch_in = latch_in;
		      LatchLoopStatic_last_out = ret.getValue();
		      return;
		    }
		  }

		  /*
		  ** Check if input is a link if not then set output to input and exit.
		  */
		  if(!owner.isLinkTarget(owner.getSlot(slotNames[1])))
		  {
		    owner.set("", fvalIn);
		    if(executionCount == 0)
		    {
		      LatchLoopStatic_last_latch_in = latch_in;
		      LatchLoopStatic_last_out = ret.getValue();
		      return;
		    }
		  }
		  
		  /*
		  ** Convert input value to a boolean value.
		  */
		  if(BHoneywellUtil.isInvalid(fvalIn.getValue()))
		  {
			 latch_in = LatchLoopStatic_last_latch_in;

		    if(executionCount != 0)
		    {
		      latch_in = BHoneywellUtil.getFValAsBoolean(fvalIn, LatchLoopStatic_last_latch_in);
		    }
		  }
		  else {
			  latch_in = BHoneywellUtil.getFValAsBoolean(fvalIn, LatchLoopStatic_last_latch_in);
		  }
		  
		  /*
		  ** If neither the input nor the output is a link reset output to zero.
		  */
		  if(!owner.isLinkTarget(owner.getSlot(slotNames[1])))
		  {
		    if(!owner.isLinkTarget(owner.getSlot("")))
		    {
		      //out is assigned zero. 
		      owner.set("", new BStatusNumeric(0));
		    }
		  }

		  /*
		  ** Check if input latch is wired low and if so output zero.
		  */
		  if(fvalIn.getValue() == 0)
		  {
			 //out is assigned zero.
			 owner.set("", new BStatusNumeric(0));
		  }

		  /*
		  ** Program type 0 latches on a rising edge, any other type on a falling edge;
		  ** otherwise the last output is written again.
		  */
		  if(latch_in && !LatchLoopStatic_last_latch_in && isReset || !latch_in && LatchLoopStatic_last_latch_in && !isReset)
		  {
		    owner.set("", ret);
		    if(executionCount != 0) 
		    {
		      ret.setValue(LatchLoopStatic_last_out);
		      owner.set("", ret);
		    }
		  }
		  else
		  {
		    ret.setValue(LatchLoopStatic_last_out);
		    owner.set("", ret);
		  }
		  LatchLoopStatic_last_latch_in = latch_in;
		  LatchLoopStatic_last_out = ret.getValue();

	} // execute method end


	private final void resetState()
	{
		LatchLoopStatic_last_latch_in = (boolean)false;
		LatchLoopStatic_last_out = (double)0.0;
	}

	public BSimulationAnaLatch()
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
		array[0] ^= 0x2d;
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
				key = 67;
				break;
			case 1:
				key = 100;
				break;
			case 2:
				key = 45;
				break;
			case 3:
				key = 41;
				break;
			default:
				key = 45;
				break;
			}
			pre[i] ^= key;
			i++;
		}
		while (i < pre.length);
		return new String(pre).intern();
	}
	}
