package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * <p>BSimulationMin simulates the minimum block.</p>
 * <p>BSimulationMin takes the minimum value of all the incoming 
 * input links by handling all the possibilities like invalid inputs etc.</p>
 *
 */

 public class BSimulationMin extends BComponent
  implements BISimulation
  { 

    public void execute(BComponent block, BSimulationStruct simStruct)
    { 
        int flowFlag = BSimulationXOr.flowFlag;
        BStatusNumeric in_val=new BStatusNumeric();
        BStatusNumeric min_val=new BStatusNumeric();
        int j=0,useful_links=0,unusable_links=0;
        String[] input_links={ IN_VAL1,IN_VAL2,IN_VAL3,IN_VAL4,IN_VAL5,IN_VAL6,IN_VAL7,IN_VAL8};
        
       /**
         * Assigning FL_INVALID to min_val
        */
        
        min_val.setValue(BHoneywellUtil.FL_INVALID);
    
        
        /**
         * Finding out the value to be substituted in the min finding logic:
         * the value of the first valid link.
         */
        for ( j = 0; j < input_links.length; j++)
        {
            if ((BHoneywellUtil.isValidInput(block,block.getSlot(input_links[j]))) && (!(BHoneywellUtil.isInvalid
                    (BHoneywellUtil.getDVal(block, block.getSlot(input_links[j]))))))
            {
                min_val.setValue(BHoneywellUtil.getDVal(block, block.getSlot(input_links[j])));
                if (flowFlag == 0)
                {
                    break;
                }
            }
        }
          
                /**
                 * Performing the min operation.
                 */
                
                
                for ( j = 0; j < input_links.length; j++)
                {
                    
                    /**
                    * Finding out the invalid values.
                    */
                   in_val.setValue(BHoneywellUtil.getDVal(block, block.getSlot(input_links[j])));
                   if ((BHoneywellUtil.isInvalid(in_val.getValue())))
                   {
                       /**
                        * Checking whether the I3 option is selected or not , 
                        * in the following invalid condition.
                        */
                       if(BHoneywellUtil.isI3Selected(block))
                    {
                        if (flowFlag == 0)
                        {
                            continue;
                        }
                    }
                    else
                    {
                        min_val.setValue(BHoneywellUtil.FL_INVALID);
                        if (flowFlag == 0)
                        {
                            break;
                        }
                    }
                   }
                   
                   /**
                    * If the link connected to the block is valid, 
                    * then performing the min operation.
                    * Finding out the no. of useful links.
                    */
                    
                    
                    if(BHoneywellUtil.isValidInput(block,block.getSlot(input_links[j])))
                            
                    {
                        min_val.setValue((in_val.getValue() < min_val.getValue() ? in_val.getValue() : min_val.getValue()));
                        useful_links++;
                        if (flowFlag == 0)
                        {
                            continue;
                        }
                    }
                    /**
                     * After eight links that could not be used, the output is invalid.
                     */
                    if(++unusable_links >= 8)
                    {
                        min_val.setValue(BHoneywellUtil.FL_INVALID);
                        if (flowFlag == 0)
                        {
                            break;
                        }
                    }
                }
          
        if (useful_links == 0)
        {
               /**
                * If the no. of useful links is 0 , the output is invalid.
                */
              min_val.setValue(BHoneywellUtil.FL_INVALID);
        }
        
          block.set(OUTPUT, min_val);
    }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimulationMin.class);
  
  
  private static final String[] STRINGS = {decode(unmask("")), decode(unmask("")), decode(unmask("")),
          decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
          decode(unmask("")), decode(unmask(""))};

  /**
   * Below are the slot name declarations
   *
   */
  private static final String OUTPUT = STRINGS[5];
  private static final String IN_VAL1 = STRINGS[0];
  private static final String IN_VAL2 = STRINGS[1];
  private static final String IN_VAL3 = STRINGS[4];
  private static final String IN_VAL4 = STRINGS[2];
  private static final String IN_VAL5 = STRINGS[8];
  private static final String IN_VAL6 = STRINGS[3];
  private static final String IN_VAL7 = STRINGS[7];
  private static final String IN_VAL8 = STRINGS[6];
 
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
      chars[0] ^= 0x25;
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
                  key = 67;
                  break;
              case 1:
                  key = 65;
                  break;
              case 2:
                  key = 42;
                  break;
              case 3:
                  key = 48;
                  break;
              default:
                  key = 37;
                  break;
          }
          chars[i] = (char) (chars[i] ^ key);
          i++;
      } while (i < chars.length);
      return new String(chars).intern();
  }
}
