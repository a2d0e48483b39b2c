package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Min i3 Function for a min of 8 inputs
 * I3 Inputs can be invalid
 * output validity checks whether atleast one input is valid or not
 */
public class BSimulationMin 
extends BComponent
implements BISimulation 
{//MIN I3

    public static final Type TYPE = Sys.loadType(BSimulationMin.class);
    /**
     * Get the <code>Type</code>.
     */
    
    public Type getType(){ return TYPE; }
    
 	private final static String[] slotNames = new String[] {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))} ;

   public void execute(BComponent xl10, BSimulationStruct simObject) 
   {
    BStatusNumeric aDVal = new BStatusNumeric();    
    BStatusNumeric aDValOut = new BStatusNumeric();

    int iTemp = 0; int ind = 0;

	String mySlot;
	int varCount=0;		// valid input count
	int invalidCount=0;
	aDValOut.setValue(BHoneywellUtil.FL_INVALID);					//setting output as INVALID initially

	String[] orderedSlotNames = new String[] {slotNames[1], slotNames[8], slotNames[0], slotNames[4], slotNames[3], slotNames[6], slotNames[2], slotNames[5]} ;

	do{								
		iTemp = ind++;
		if(BHoneywellUtil.isValidInput(xl10,xl10.getSlot(orderedSlotNames[iTemp])) && !BHoneywellUtil.isInvalid(BHoneywellUtil.getDVal(xl10,xl10.getSlot(orderedSlotNames[iTemp])))){ 
			aDValOut.setValue(BHoneywellUtil.getDVal(xl10,xl10.getSlot(orderedSlotNames[iTemp])));	//starts with the first valid value

			break;
		}
	}while(ind!=orderedSlotNames.length);

	   ind = 0;
	   do{
	      mySlot = orderedSlotNames[ind++];					
	   	  aDVal.setValue(BHoneywellUtil.getDVal(xl10,xl10.getSlot(mySlot)));
	   	  if(BHoneywellUtil.isInvalid(aDVal.getValue())){
		   	  if(!BHoneywellUtil.isI3Selected(xl10)){
		    	aDValOut.setValue(BHoneywellUtil.FL_INVALID);
				break;        //out of loop
			  }
		   }
		   else if(BHoneywellUtil.isValidInput(xl10,xl10.getSlot(mySlot))){			// input10xl is avaliable or not
		 	 aDValOut.setValue(aDVal.getValue()<aDValOut.getValue()?aDVal.getValue():aDValOut.getValue());			//finding MIN of all inputs
		 	 varCount++;					//counting valid inputs
		   }
		   else if(++invalidCount>=8){ aDValOut.setValue(BHoneywellUtil.FL_INVALID); break;}
		  }while(ind!=orderedSlotNames.length);		//out of loop
	   if(varCount==0) aDValOut.setValue(BHoneywellUtil.FL_INVALID);
		   
	   xl10.set(slotNames[7],aDValOut);  //aDVal is just a temp variable
   }

   /**
    * Converts an encoded string to chars; a single character is unmasked here.
    */
   private static char[] toChars(String s)
   {
       char[] chars = s.toCharArray();
       if (chars.length < 2) {
           chars[0] ^= 0x67;
       }
       return chars;
   }

   /**
    * Unmasks the chars with a five-value rotating key.
    */
   private static String decode(char[] chars)
   {
       for (int i = 0; i < chars.length; i++) {
           int key;
           switch (i % 5) {
               case 0:
                   key = 52;
                   break;
               case 1:
                   key = 12;
                   break;
               case 2:
                   key = 12;
                   break;
               case 3:
                   key = 64;
                   break;
               default:
                   key = 103;
                   break;
           }
           chars[i] = (char) (chars[i] ^ key);
       }
       return new String(chars).intern();
   }
   
   }
