/*
 * Arbitrates an occupancy value each simulation cycle. execute reads four range-limited inputs and
 * picks a requested occupancy from a network request and an override, using the last seen values
 * held in the two prev fields. It then maps that request, or, when no request applies, the
 * schedule and sensor inputs, to an occupancy output. The request is written to slotNames[11] and
 * read back on the next call, so that slot carries state between cycles along with the two fields.
 * Many branches depend on BSimulationXOr.executionCount: when it is zero, each chosen case ends
 * its block; otherwise later steps also run and overwrite the result.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public  class BSimulationOccArb
  extends BComponent
  implements BISimulation
{
  public static final Type TYPE;
  /**
   * Last network and override values seen by arbitration; a value that differs from these becomes
   * the new request. An init pass sets them to 255 and the constructor sets them to 0.
   */
  public double OccArbLoopStatic_prevWMOverride;
  public double OccArbLoopStatic_prevNetworkManOcc;
  static Class typeClass;

  public Type getType()
  {
    return TYPE;
  }

	 /**
	  * Names used by execute, by position: 0, 1, 9 and 13 are inputs, 11 is the requested output
	  * that is also read back, 8 is the occupancy output, 2 and 6 are further control inputs, and
	  * 3, 4, 5, 7, 10 and 12 are trace prefixes.
	  */
	 private static final String slotNames[] = {
			 decryptString(decryptChars("")),	
			 decryptString(decryptChars("")),
			 decryptString(decryptChars("")),	
			 decryptString(decryptChars("")),
			 decryptString(decryptChars("")),
			 decryptString(decryptChars("")),
			 decryptString(decryptChars("")),
			 decryptString(decryptChars("")),
			 decryptString(decryptChars("")),
			 decryptString(decryptChars("")),
			 decryptString(decryptChars("")),
			 decryptString(decryptChars("")),
			 decryptString(decryptChars("")),
			 decryptString(decryptChars("")),
		};		

  static {
    // Resolves the class through classForName with false, caches it in typeClass and registers it
    // with Sys.loadType.
    Class cls = typeClass;
    if (cls == null) {
      cls = classForName(decryptString(decryptChars("")), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  /**
   * Any exception is printed and swallowed before the two output writes, so a failing read leaves
   * the previous outputs in place.
   */
  public void execute(BComponent paramBComponent, BSimulationStruct paramBSimulationStruct)
  {
	int executionCount= BSimulationXOr.executionCount;
    BStatusNumeric curROccInp = new BStatusNumeric();
    BStatusNumeric curOcc = new BStatusNumeric();
    BStatusNumeric curWMOverride = new BStatusNumeric();
    BStatusNumeric curNetworkManOcc = new BStatusNumeric();
    BStatusNumeric curOccInp = new BStatusNumeric();
    BStatusNumeric curSecOcc = new BStatusNumeric();
	
    try {
       // Each input is read as a possibly invalid value and passed to limitInput with bounds 0 and
       // 255 and 255 as the third argument.
       curWMOverride.setValue(BHoneywellUtil.limitInput(new BStatusNumeric(BHoneywellUtil.getDValInvalid(paramBComponent, paramBComponent.getSlot(slotNames[0]))), 0.0, 255.0, 255.0).getValue());
       curNetworkManOcc.setValue(BHoneywellUtil.limitInput(new BStatusNumeric(BHoneywellUtil.getDValInvalid(paramBComponent, paramBComponent.getSlot(slotNames[9]))), 0.0, 255.0, 255.0).getValue());

       curOccInp.setValue(BHoneywellUtil.limitInput(new BStatusNumeric(BHoneywellUtil.getDValInvalid(paramBComponent, paramBComponent.getSlot(slotNames[1]))), 0.0, 255.0, 255.0).getValue());

       curSecOcc.setValue(BHoneywellUtil.limitInput(new BStatusNumeric(BHoneywellUtil.getDValInvalid(paramBComponent, paramBComponent.getSlot(slotNames[13]))), 0.0, 255.0, 255.0).getValue());
      
      // On an init pass the change detectors are reset to 255, so any later network or override
      // value other than 255 counts as a change. The request starts at 255 only when
      // executionCount is zero; otherwise it keeps the stored slot value.
      if (paramBSimulationStruct.doInit) {
        OccArbLoopStatic_prevWMOverride = 255.0;
        OccArbLoopStatic_prevNetworkManOcc = 255.0;

        curROccInp.setValue(255.0);
        if(executionCount !=0) curROccInp.setValue(BHoneywellUtil.getDVal(paramBComponent, paramBComponent.getSlot(slotNames[11])));

      } else {
        // Otherwise the request stored by the previous call is the starting point.
        curROccInp.setValue(BHoneywellUtil.getDVal(paramBComponent, paramBComponent.getSlot(slotNames[11])));
      }

      BUtilityClass.LOG.trace(new StringBuffer(slotNames[3]).append(curROccInp.getValue()).toString());

      // out-of-range inputs are treated as not set (255)
      if (curNetworkManOcc.getValue() > 3.0D) {
        curNetworkManOcc.setValue(255.0);
      }

      if (curWMOverride.getValue() > 3.0D) {
        curWMOverride.setValue(255.0);
      }

      // Schedule input 2 is discarded along with anything above 3, while the sensor input is
      // discarded above 1.
      if ((curOccInp.getValue() > 3.000D) || (curOccInp.getValue() == 2)) {
        curOccInp.setValue(255.0);
      }

      if (curSecOcc.getValue()>1) {
        curSecOcc.setValue(255.0);
      }

      BUtilityClass.LOG.trace(new StringBuffer(slotNames[5]).append(curROccInp.getValue()).toString());

      // pick the requested occupancy from the network request or the override, whichever applies
      arbitration: {
        // When the slotNames[2] control reads 0, the network value wins unless it is 255, in which
        // case the override is used. With a nonzero executionCount the network value (then 255) is
        // written instead, and the change checks below still run.
        if (BHoneywellUtil.getDVal(paramBComponent, paramBComponent.getSlot(slotNames[2])) == 0.0D)
        {
          if ((int)curNetworkManOcc.getValue() == 255.0) {
            curROccInp.setValue(curWMOverride.getValue());
            if(executionCount !=0) curROccInp.setValue(curNetworkManOcc.getValue());
          } else {
            curROccInp.setValue(curNetworkManOcc.getValue());
          }

          BUtilityClass.LOG.trace(new StringBuffer(slotNames[10]).append(curROccInp.getValue()).toString());
          if (executionCount==0) break arbitration;
        }

        // A new network value replaces the request and, when executionCount is zero, skips the
        // override check for this cycle. Example: prev 255 and network 1 give request 1; next
        // cycle network stays 1 and override goes from 255 to 3, giving request 3.
        if (curNetworkManOcc.getValue() != OccArbLoopStatic_prevNetworkManOcc) {
          OccArbLoopStatic_prevNetworkManOcc = curNetworkManOcc.getValue();
          curROccInp.setValue(curNetworkManOcc.getValue());
          BUtilityClass.LOG.trace(new StringBuffer(slotNames[12]).append(curROccInp.getValue()).toString());
          if (executionCount==0) break arbitration;
        }

        if (curWMOverride.getValue() != OccArbLoopStatic_prevWMOverride) {
          OccArbLoopStatic_prevWMOverride = curWMOverride.getValue();
          curROccInp.setValue(curWMOverride.getValue());
        }
      }

      BUtilityClass.LOG.trace(new StringBuffer(slotNames[7]).append(curROccInp.getValue()).toString());

      as3: {
        autoMode: {
          // Requests 0, 1 and 3 pass straight to the occupancy; with a nonzero executionCount they
          // only leave the switch, and the mode-2 rule below overwrites them. Any other request,
          // such as 255, skips to the schedule rules.
          switch ((int)curROccInp.getValue()) {
          case 0:
          case 1:
          case 3:
            curOcc.setValue(curROccInp.getValue());
            if (executionCount!=0) break;
            break as3;
          case 2:
            break;
          default:
            break autoMode;
          }

          // Because && binds tighter, this means schedule 3, schedule 1, or schedule 255 with
          // sensor 1; the result is 2 when executionCount is zero and 0 otherwise.
          if ((int)curOccInp.getValue() == 3 || (int)curOccInp.getValue() == 1.0
              || (int)curOccInp.getValue() == 255.0 && curSecOcc.getValue() == 1.0)
          {
            curOcc.setValue(2);
            if (executionCount!=0) curOcc.setValue(0.0);
          } else {
            curOcc.setValue(0.0);
          }
          if (executionCount==0) break as3;
        }

        // no requested mode: derive occupancy from the schedule input and the sensor
        if ((int)curOccInp.getValue() == 3) {
          curOcc.setValue(3);
          if (executionCount==0) break as3;
        }

        // Schedule 0 with sensor 1 gives 3 (0 if executionCount is nonzero); with any other sensor
        // value it gives 0.
        if ((int)curOccInp.getValue() == 0.0)
        {
          if ((int)curSecOcc.getValue() == 1.0) {
            curOcc.setValue(3);
            if (executionCount!=0) curOcc.setValue(0.0);
          }
          else {
            curOcc.setValue(0.0);
          }
          if (executionCount==0) break as3;
        }

        if ((int)curOccInp.getValue() == 1.0)
        {
          // Schedule 1 with sensor 0 is resolved by the slotNames[6] input. With executionCount
          // zero, 0 gives 1, 1 gives 3 and anything else gives 0. With a nonzero count every path
          // falls through to the final assignment of 1.
          if ((int)curSecOcc.getValue() == 0.0) {
            shadowMode: {
              shadowDefault: {
                switch ((int)BHoneywellUtil.getDVal(paramBComponent, paramBComponent.getSlot(slotNames[6])))
                {
                case 0:
                  curOcc.setValue(1.0);
                  if (executionCount!=0) break;
                  break shadowMode;
                case 1:
                  break;
                default:
                  break shadowDefault;
                }
                curOcc.setValue(3);
                if (executionCount==0) break shadowMode;
              }
              curOcc.setValue(0.0);
            }
            if (executionCount!=0) curOcc.setValue(1.0);
          } else {
            // Schedule 1 with any other sensor value gives 1.
            curOcc.setValue(1.0);
          }
          if (executionCount==0) break as3;
        }

        // Reached when no earlier schedule case ended the block, for example schedule 255: sensor
        // 1 gives 1 (0 with a nonzero executionCount), otherwise 0.
        if ((int)curSecOcc.getValue() == 1.0) {
          curOcc.setValue(1.0);
          if (executionCount!=0) curOcc.setValue(0.0);
        }
        else {
          curOcc.setValue(0.0);
        }
      }

      BUtilityClass.LOG.trace(new StringBuffer(slotNames[4]).append(curROccInp.getValue()).toString());

      // The request is stored in slotNames[11] so the next call reads it back as its starting
      // value.
      paramBComponent.set(slotNames[11], curROccInp);
      paramBComponent.set(slotNames[8], curOcc);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Loads a class by name; with false it returns that class's component type instead. A missing
   * class surfaces as NoClassDefFoundError carrying the original message.
   */
  static Class classForName(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);

      if ( !paramBoolean) {
        localClass = localClass.getComponentType();
      }
      return localClass;
    } catch (ClassNotFoundException localClassNotFoundException) {
      String str = localClassNotFoundException.getMessage();

      throw new NoClassDefFoundError(str);
    }
  }

  /**
   * Zeroes both change detectors; an init pass later sets them to 255.
   */
  private final void resetState()
  {
    OccArbLoopStatic_prevWMOverride = 0.0D;
    OccArbLoopStatic_prevNetworkManOcc = 0.0D;
  }

  public BSimulationOccArb()
  {
    resetState();
  }
  
  /**
   * Turns the string into a char array; arrays of two or more chars come back unchanged, while a
   * single char is XORed with 0x1b.
   */
  private static char[] decryptChars(String str)
  {
	    char[] disguised = str.toCharArray();
	    int length;
	    do
	    {
	      length = disguised.length;
	      if (length >= 2)
	        return disguised;
	    }
	    while (length == 0);
	    disguised[0] ^= 0x1b;
	    return disguised;
  }
  
  /**
   * XORs each char in place with a key that repeats every five positions and returns the interned
   * string.
   */
  private static String decryptString(char[] str)
  {
		int i = 0;
		char[] disguised = str;
		do
		{
			disguised[i] = (char)((disguised[i]) ^ ((i%5)  == 0 ? 'B'  : ((i%5)  == 1) ?'l' : ((i%5)  == 2) ?'L':((i%5)  == 3) ?'B' :27));
			i++; 
		}
		while (i < disguised.length);

		return new String(disguised).intern();
  }
  
}
