/*
 * Arbitrates an occupancy mode for a block on each simulation cycle and writes two results back
 * onto it: the chosen mode and a derived output value. It reads four inputs through BHoneywellUtil
 * and folds out-of-range codes into the MAX sentinel. It then picks the mode from a network
 * request, an override request or the mode the block stored on the previous cycle. Two instance
 * fields remember the last network and override requests, so a request wins only on the cycle
 * where it changes, and doInit resets them. The static BSimulationXOr.flowFlag, when nonzero,
 * makes the branches fall through and overwrite earlier results instead of stopping.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSimulationOccArb simulates the OCC_ARB functional block
 * Fronts occ arb simulation part to validate and get the final output
 */

public class BSimulationOccArb extends BComponent
  implements BISimulation
 {
  /**
   * Zeroes both remembered requests; it is private and called only from the constructor, while
   * doInit later sets them to MAX instead.
   */
  private final void resetState()
  {
      OccArbLoopStatic_prevWMOverride = 0.0;
      OccArbLoopStatic_prevNetworkManOcc = 0.0;
  }

  public BSimulationOccArb()
  {
    resetState();
  }

  public void execute(BComponent block, BSimulationStruct simStruct)
  {
      // Copied into a local once, so every branch of this call tests the same value.
      int flowFlag = BSimulationXOr.flowFlag;
    
      BStatusNumeric outMode = new BStatusNumeric();
      BStatusNumeric outValue = new BStatusNumeric();
      
      BStatusNumeric WMOvrRequest = new BStatusNumeric();
      BStatusNumeric NetworkManOcc = new BStatusNumeric();
      BStatusNumeric occMode = new BStatusNumeric();
      BStatusNumeric BINARY_INPUT_FLAG = new BStatusNumeric();
      
      // Any exception while reading slots or writing outputs is caught at the end and only
      // printed, so outputs not yet written when it happens are skipped for this cycle.
      try{
          
          //Getting the limit input values
      WMOvrRequest.setValue(BHoneywellUtil.limitInput( new BStatusNumeric (BHoneywellUtil.getDValInvalid(block,block.getSlot(STRINGS[5]))),0,MAX,MAX).getValue());
      NetworkManOcc.setValue(BHoneywellUtil.limitInput( new BStatusNumeric (BHoneywellUtil.getDValInvalid(block,block.getSlot(STRINGS[8]))),0,MAX,MAX).getValue());
      occMode.setValue(BHoneywellUtil.limitInput(new BStatusNumeric (BHoneywellUtil.getDValInvalid(block,block.getSlot(STRINGS[10]))),0,MAX,MAX).getValue());
      BINARY_INPUT_FLAG.setValue(BHoneywellUtil.limitInput( new BStatusNumeric (BHoneywellUtil.getDValInvalid(block,block.getSlot(STRINGS[1]))),0,MAX,MAX).getValue());

      
       // On the initializing cycle both remembered requests become MAX, so any request from 0 to
       // 3, on this or a later cycle, counts as a change and is adopted.
       if (simStruct.doInit)
       {
           
         OccArbLoopStatic_prevNetworkManOcc = MAX;
         OccArbLoopStatic_prevWMOverride = MAX;
         
         outMode.setValue(MAX);
          
         if(flowFlag != 0)
          {
                outMode.setValue(BHoneywellUtil.getDVal(block, block.getSlot(STRINGS[0])));
          }
       }
       else
       {
           // Outside initialization the mode starts from the value this block wrote to the same
           // slot on the previous cycle, so it persists until a request replaces it.
           outMode.setValue(BHoneywellUtil.getDVal(block, block.getSlot(STRINGS[0])));
       }
       
       double networkBasedOutMode=0;
       BUtilityClass.LOG.trace( STRINGS[2]+ outMode.getValue());
       
       // Codes above 3 are folded to MAX, the sentinel compared against below; for occMode the
       // code 2 is folded as well.
       if (NetworkManOcc.getValue() > 3)
          NetworkManOcc.setValue(MAX);
      
      if (WMOvrRequest.getValue() > 3)
          WMOvrRequest.setValue(MAX);
      
      if (occMode.getValue() > 3 || occMode.getValue() == 0x2)
          occMode.setValue(MAX);
      
      if (BINARY_INPUT_FLAG.getValue() > 1)
          BINARY_INPUT_FLAG.setValue(MAX);
      
      //Find the network based out mode
      
      BUtilityClass.LOG.trace(STRINGS[13]+ outMode.getValue());

      networkMode:
      {
      // When this slot reads 0.0 the mode follows the requests directly each cycle: the network
      // request if it is not MAX, otherwise the override request, which may itself be MAX.
      // Example: network MAX and override 1 gives mode 1.
      if (BHoneywellUtil.getDVal(block, block.getSlot(STRINGS[3])) == 0.0)
          {
               if((int)NetworkManOcc.getValue()==MAX)
               {
                    outMode.setValue(WMOvrRequest.getValue());                        
                    if (flowFlag != 0)
                    {
                         outMode.setValue(NetworkManOcc.getValue());
                    }
               }
               else
               {
                    networkBasedOutMode=NetworkManOcc.getValue();
                    outMode.setValue(networkBasedOutMode);
               }
                BUtilityClass.LOG.trace(STRINGS[7]+ outMode.getValue());
                if (flowFlag == 0)
                     break networkMode;
          }
          
          // Otherwise requests act only when they change, and a changed network request takes
          // priority, skipping the override check when flowFlag is clear. Example: remembered
          // network 255, now 1, so the mode becomes 1 and 1 is remembered; next cycle the same 1
          // is not a change and the override is checked instead.
          if(NetworkManOcc.getValue()!=OccArbLoopStatic_prevNetworkManOcc)
          {
               OccArbLoopStatic_prevNetworkManOcc=NetworkManOcc.getValue();
                outMode.setValue(NetworkManOcc.getValue());
                BUtilityClass.LOG.trace(STRINGS[11]+ outMode.getValue());
                if (flowFlag == 0)
                     break networkMode;
           }
          // A changed override request sets the mode; an unchanged one leaves the mode carried
          // over from the previous cycle.
          if(WMOvrRequest.getValue()!=OccArbLoopStatic_prevWMOverride)
          {
               OccArbLoopStatic_prevWMOverride=WMOvrRequest.getValue();
                outMode.setValue(WMOvrRequest.getValue());
                
           }
      }
          BUtilityClass.LOG.trace(STRINGS[6]+ outMode.getValue());
                
         //Find the output mode; a case only falls through to the next one while flowFlag is set
          
           switch(((int)outMode.getValue()))
          {
              // Modes 0, 1 and 3 pass straight through as the output value.
              case 0:
              case 1:
              case 3:
                   outValue.setValue(outMode.getValue());
                   if (flowFlag == 0)
                        break;
              // Mode 2 yields 2 only when occMode is 3 or 1, or occMode is MAX with the binary
              // flag at 1; otherwise it yields 0.
              case 2:
                    if ((((int)occMode.getValue()) == 0x03) || (((int)occMode.getValue()) == 0x01) ||
                        (((int)occMode.getValue()) == MAX && BINARY_INPUT_FLAG.getValue() == 0x01))
                        {
                        outValue.setValue(2);
                        if (flowFlag != 0)
                             outValue.setValue(0);
                        }
                  
                   else
                        {
                        outValue.setValue(0);
                        }
                    if (flowFlag == 0)
                         break;
              // Any other mode, such as MAX, derives the value from occMode and the binary flag,
              // testing occMode 3, then 0, then 1, and finally the flag alone. Example: mode 255,
              // occMode 0 and flag 1 give 3.
              default :
                   if ((int)occMode.getValue() == 0x03)
                   {
                        outValue.setValue(3);
                        if (flowFlag == 0)
                             break;
                   }
                   if (((int)occMode.getValue()) == 0)
                   {
                        if (((int)BINARY_INPUT_FLAG.getValue()) == 1)
                        {
                             outValue.setValue(3);
                             if (flowFlag != 0)
                                  outValue.setValue(0);
                        }
                        else
                             outValue.setValue(0);
                        if (flowFlag == 0)
                             break;
                   }
                   if (((int)occMode.getValue()) == 0x01)
                   {
                        if (((int)BINARY_INPUT_FLAG.getValue()) == 0)
                        {
                             // With occMode 1 and flag 0, a further slot selects the value: 0
                             // gives 1, 1 gives 3, anything else gives 0.
                             switch((int)(BHoneywellUtil.getDVal(block, block.getSlot(STRINGS[9]))))
                             {
                                  case 0:
                                       outValue.setValue(1);
                                       if (flowFlag == 0)
                                            break;
                                  case 1:
                                       outValue.setValue(3);
                                       if (flowFlag == 0)
                                            break;
                                  default:
                                       outValue.setValue(0);
                                       break;
                             }
                             if (flowFlag != 0)
                                  outValue.setValue(1);
                        }
                        else
                             outValue.setValue(1);
                        if (flowFlag == 0)
                             break;
                   }
                   // With flowFlag clear, reached only when occMode matched none of 3, 0 and 1,
                   // such as MAX; flag 1 gives 1, otherwise 0.
                   if (((int)BINARY_INPUT_FLAG.getValue()) == 1)
                   {
                        outValue.setValue(1);
                        if (flowFlag != 0)
                             outValue.setValue(0);
                   }
                   else
                        outValue.setValue(0);
                    break;
          }
          
          BUtilityClass.LOG.trace(STRINGS[4]+ outMode.getValue());
          // The mode is stored back into its input slot before the output value is written; the
          // next non-initial cycle starts from it.
          block.set(STRINGS[0], outMode);
          // Updating occ arbiter output value
          block.set(STRINGS[12], outValue);
          
          
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
    }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimulationOccArb.class);
    
  /**
   * Kept between calls on this instance; being public, code outside this class can also read or
   * change them.
   */
  public double OccArbLoopStatic_prevWMOverride;
  public double OccArbLoopStatic_prevNetworkManOcc;
   
    private static final String[] STRINGS = {decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask(""))};

    /**
     * Used both as the limit passed to limitInput and as the folded value for out-of-range codes;
     * int comparisons against it hold because 255 is exact as a double.
     */
    private static final double MAX=255;
    
  /**
   * A string of a single character gets an extra mask on that character.
   */
  private static char[] unmask(String s)
  {
      char[] chars = s.toCharArray();
      int length;
      do
      {
          length = chars.length;
          if (length >= 2)
          {
              return chars;
          }
      } while (length == 0);
      // The character is changed in the array from toCharArray, which is a fresh copy, so the
      // source string is untouched.
      chars[0] ^= 0x45;
      return chars;
  }

  /**
   * Removes the repeating five character mask from the text.
   */
  private static String decode(char[] chars)
  {
      int i = 0;
      do
      {
          int key;
          // The key cycles with position: index 7 gives 7 % 5 = 2 and key 76, and index 10 gives 0
          // and key 86.
          switch (i % 5)
          {
              case 0:
                  key = 86;
                  break;
              case 1:
                  key = 65;
                  break;
              case 2:
                  key = 76;
                  break;
              case 3:
                  key = 15;
                  break;
              default:
                  key = 69;
                  break;
          }
          chars[i] = (char) (chars[i] ^ key);
          i++;
      } while (i < chars.length);
      // Interned so equal decoded names share one String instance.
      return new String(chars).intern();
  }
 }
