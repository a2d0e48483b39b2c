package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BMath;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSimulationMul simulates the Mul block
 *
 */
public class BSimulationMul extends BComponent
  implements BISimulation
{

    public void execute(BComponent block, BSimulationStruct simStruct)
    { 
        int flowFlag = BSimulationXOr.flowFlag;
        BStatusNumeric first_val=new BStatusNumeric();
        BStatusNumeric sec_val=new BStatusNumeric();
        BStatusNumeric mul_val=new BStatusNumeric();

        try
        {
            first_val.setValue(BHoneywellUtil.getDVal(block, block.getSlot(STRINGS[1])));
            sec_val.setValue(BHoneywellUtil.getDVal(block, block.getSlot(STRINGS[2])));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        /**
        * If I3 option is selected, then perform the following.
        * If the first input is invalid, then it is taken as 1.
        * If the second input is invalid, then it is taken as 1. If both inputs are invalid,
        * the output is invalid. Otherwise the output is the product of both.
        */
        
        if(BHoneywellUtil.isI3Selected(block))
        {
            int count_inv=0;
            if(BHoneywellUtil.isInvalid(first_val.getValue()))
            {
                count_inv++;
                /*Setting first_val to 1*/
                first_val.setValue(1);
            }
            if(BHoneywellUtil.isInvalid(sec_val.getValue()))
            {
                count_inv++;
                /*Setting sec_val to 1*/
                sec_val.setValue(1);
            }
            
                /**
                 * If both the inputs are invalid, set the output as invalid.
                 */
                
                if(count_inv==2)
                {
                    mul_val.setValue(BHoneywellUtil.FL_INVALID);
                    BUtilityClass.LOG.trace(STRINGS[0] + mul_val);
                }
                if(count_inv!=2 || flowFlag != 0)
                {
                   mul_val.setValue((first_val.getValue() * sec_val.getValue()));
                    BUtilityClass.LOG.trace(STRINGS[3] + mul_val);
                }
                
                
         /**
         * To handle the tail operation for the output value.
         */
        if (flowFlag == 0)
        {
            ((BMath)block).applyTailOperation(mul_val);
            block.set(OUTPUT, mul_val);
            return;
        }
       } 
      
        /**
         *  Checking whether any of the inputs are FL_INVALID, 
         *  then set the output as FL_INVALID. Else, perform conventional multiplication.
         */
        
            if(BHoneywellUtil.isInvalid(first_val.getValue())||BHoneywellUtil.isInvalid(sec_val.getValue()))
            {
                mul_val.setValue(BHoneywellUtil.FL_INVALID);
                BUtilityClass.LOG.trace(STRINGS[0] + mul_val);
                
                if(flowFlag != 0)
                {
                    mul_val.setValue((first_val.getValue() * sec_val.getValue()));
                }
            }
            else
            {
                mul_val.setValue((first_val.getValue() * sec_val.getValue()));
            }
            
               /**
                * To handle the tail operation for the output value.
                */
            ((BMath)block).applyTailOperation(mul_val);
            block.set(OUTPUT, mul_val);
    }
  

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimulationMul.class);
  

  private static final String[] STRINGS = {decode(unmask("")), decode(unmask("")), decode(unmask("")),
          decode(unmask(""))};

  private static final String OUTPUT = "";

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
      chars[0] ^= 0x74;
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
          switch (i % 5)
          {
              case 0:
                  key = 4;
                  break;
              case 1:
                  key = 3;
                  break;
              case 2:
                  key = 95;
                  break;
              case 3:
                  key = 58;
                  break;
              default:
                  key = 116;
                  break;
          }
          chars[i] = (char) (chars[i] ^ key);
          i++;
      } while (i < chars.length);
      return new String(chars).intern();
  }
}
