/*
 * Simulates a hysteresis relay that has a minimum hold time between switches. Each execute call
 * reads the block's inputs from fbComponent, decides whether the on/off output at slotNames[3]
 * changes, and writes that output back. The instance field HystRelayLoopStatic_stgtimer carries
 * the hold count from one call to the next. It is reloaded from TI18 when the output turns on and
 * from TI17 when it turns off or resets, and it drops by one on every call. The output can switch
 * only once the count is at or below zero.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

 /**  
 * This class represents BSimulationHystrel block.<br>
 * Simulates a hysteresis relay output.
 */ 
public class BSimulationHystrel extends BComponent implements BISimulation 
{
    /**
     * Registered in the static initializer from the resolved class and returned by getType.
     */
    public static final Type TYPE;

    // class resolved once for the type registration
    static Class cachedClass;

    /**
     * Read only by position in execute: 0 feeds TI17, 1 feeds TI18, 2 feeds TI11, 3 is the output,
     * 4 feeds TI12 and 5 feeds TI14, so reordering the initializer changes which slot feeds which
     * value.
     */
    private static final String[] slotNames;
    
    /**
     * Calls left before the output may switch again, kept per instance. It has no lower bound, so
     * it keeps falling below zero while nothing switches, and every test treats any value at or
     * below zero as expired.
     */
    public double HystRelayLoopStatic_stgtimer;

    @Override
    public Type getType() { return TYPE; }
////////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////////


    /**
     * This method contains the logic for all activities performed on this block.
     * 
     * @param fbComponent - holds the referenced component from aggregate function block
     * @param simBlkStruct - communicates values between each functional blocks.
     */    
    @Override
    public void execute(BComponent fbComponent, BSimulationStruct simBlkStruct) 
    {
        // Read once per call from a static on BSimulationXOr; when it is 0, the early return and
        // the break out of the output block take effect.
        int Branch_root = BSimulationXOr.branchRoot;
               
        BStatusNumeric TI11 = new BStatusNumeric();
        BStatusNumeric TI12 = new BStatusNumeric();
        BStatusNumeric TI14 = new BStatusNumeric();
        BStatusNumeric TI17 = new BStatusNumeric();
        BStatusNumeric TI18 = new BStatusNumeric();
        BStatusNumeric fractionBStatusNumeric = new BStatusNumeric();
        
        // Any exception inside is printed and swallowed, so the call ends with whatever slot
        // writes already happened and without the timer decrement.
        try
        {   
        // 1 - INPUT
            TI11.setValue(BHoneywellUtil.getDValInvalid(fbComponent, fbComponent.getSlot(slotNames[2])));
            TI12.setValue(BHoneywellUtil.getDValInvalid(fbComponent, fbComponent.getSlot(slotNames[4])));
            TI14.setValue(BHoneywellUtil.getDVal(fbComponent, fbComponent.getSlot(slotNames[5])));
            TI17.setValue(BHoneywellUtil.getDVal(fbComponent, fbComponent.getSlot(slotNames[0])));
            TI18.setValue(BHoneywellUtil.getDVal(fbComponent, fbComponent.getSlot(slotNames[1])));
            // A missing hold time defaults to 0, which means no hold.
            if  (BHoneywellUtil.isInvalid(TI17.getValue())) TI17.setValue(0.0);
            if  (BHoneywellUtil.isInvalid(TI18.getValue())) TI18.setValue(0.0);
            fractionBStatusNumeric.setValue(BHoneywellUtil.getDVal(fbComponent, fbComponent.getSlot(slotNames[3])));

            // 1a -Data Validation
            TI18.setValue(BHoneywellUtil.limitInput(TI18, 0.0, 65535.0, 0.0).getValue());
            fbComponent.set(slotNames[1], TI18);
            TI17.setValue(BHoneywellUtil.limitInput(TI17, 0.0, 65535.0, 0.0).getValue());
            fbComponent.set(slotNames[0], TI17);

            // 1b - on reset by mode
            if (simBlkStruct.doInit) {
               // On initialization the output is forced off and the off-hold from TI17 is loaded;
               // the local copy is cleared too, so the tests below see the output as off.
               HystRelayLoopStatic_stgtimer = TI17.getValue();
               fractionBStatusNumeric.setValue(0.0);
               fbComponent.set(slotNames[3], fractionBStatusNumeric);
            }
            // 2 - REFERENCE
            if (BHoneywellUtil.isInvalid(TI11.getValue())||BHoneywellUtil.isInvalid(TI12.getValue())|| BHoneywellUtil.isInvalid(TI14.getValue()) ) {
                   fbComponent.set(slotNames[3],new BStatusNumeric(0.0));
                   HystRelayLoopStatic_stgtimer = TI17.getValue();
                   if (Branch_root == 0) {
                  return;
                   }
               }
            /* 3 - OUTPUT */
            output:
            {
                // The order of the two thresholds decides the rule. With TI12 >= TI14, the relay
                // turns on when TI11 reaches TI12 and off when TI11 falls below TI14; for example,
                // with TI12 = 20 and TI14 = 18 it turns on at 21, off at 17 and stays unchanged at
                // 19.
                if (TI12.getValue() >= TI14.getValue()) {

                        // Both tests use the output state read at the start of the call, so a
                        // relay switched on here cannot be switched off by the next test in the
                        // same call.
                        if ((HystRelayLoopStatic_stgtimer <= 0.0) && !(BHoneywellUtil.getFValAsBoolean(fractionBStatusNumeric,false)) && TI11.getValue() >= TI12.getValue()){
                          fbComponent.set(slotNames[3],new BStatusNumeric(1.0));
                          HystRelayLoopStatic_stgtimer = BHoneywellUtil.limitInput(TI18, 0.0, 65535.0, 0).getValue();
                       }

                        if ((HystRelayLoopStatic_stgtimer <= 0.0) && (BHoneywellUtil.getFValAsBoolean(fractionBStatusNumeric,false)) && TI11.getValue() < TI14.getValue()) {
                          fbComponent.set(slotNames[3],new BStatusNumeric(0.0));
                          HystRelayLoopStatic_stgtimer = TI17.getValue();
                       }

                   // Skips the reversed rule below.
                   if (Branch_root == 0) break output;
               }
                // Reversed rule for TI12 < TI14: the relay turns on when TI11 falls to TI12 or
                // below and off when it rises above TI14; for example, with TI12 = 18 and TI14 =
                // 20 it turns on at 17 and off at 21.
                if ((HystRelayLoopStatic_stgtimer <= 0.0) && !(BHoneywellUtil.getFValAsBoolean(fractionBStatusNumeric,false)) && TI11.getValue() <= TI12.getValue()) {
                      fbComponent.set(slotNames[3],new BStatusNumeric(1.0));
                      HystRelayLoopStatic_stgtimer = BHoneywellUtil.limitInput(TI18,0.0,65535.0,0).getValue();
                   }

                    if ((HystRelayLoopStatic_stgtimer <= 0.0) && (BHoneywellUtil.getFValAsBoolean( fractionBStatusNumeric,false) )&& TI11.getValue() > TI14.getValue()){
                      fbComponent.set(slotNames[3],new BStatusNumeric(0.0));
                      HystRelayLoopStatic_stgtimer = TI17.getValue();
                   }
            }
               // Runs on every completed call, including the call that reloaded the timer. A hold
               // of 5 therefore ends this call at 4, blocks the next four calls, and allows a
               // switch on the fifth.
               HystRelayLoopStatic_stgtimer -= 1.0;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }       
    }
    
    /**
     * With isClass false, returns the element type of the named array class (null if the name is
     * not an array class). A missing class is rethrown as NoClassDefFoundError, which stops this
     * class from initializing.
     */
    static Class classForName(String className, boolean isClass)
    {
        try{
            Class clas = Class.forName(className);
            if (isClass == false){
                return clas.getComponentType();
            }
            return clas;
        }
        catch (ClassNotFoundException ccfException){
            String exceptionMessage = ccfException.getMessage();
            throw new NoClassDefFoundError(exceptionMessage);
        }
    }

    static {
        // Runs once when the class loads: it resolves the class, registers TYPE through
        // Sys.loadType and builds slotNames before execute can use them.
        Class clas = cachedClass;
        if (clas == null) {
            clas = classForName(decodeString(decodeChars("")), false);
            cachedClass = clas;
        }
        TYPE = Sys.loadType(clas);
        slotNames = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    }

    private final void resetTimer()
    {
        HystRelayLoopStatic_stgtimer = 0.0;
    }
    
    /**
     * A timer starting at 0 lets the first call switch immediately, unless doInit reloads it.
     */
    public BSimulationHystrel()  
    {  
        resetTimer();
    }  

	// XOR every character with a rotating five-value key
	private static String decodeString(char[] c) {
		// XORs each character in place with one of five fixed values chosen by i % 5, then interns
		// the result so that equal names share one instance.
		int i = 0;
		do {
			char b = c[i];
			int k;
			switch (i % 5) {
			case 0:
				k = 65;
				break;
			case 1:
				k = 57;
				break;
			case 2:
				k = 58;
				break;
			case 3:
				k = 13;
				break;
			default:
				k = 82;
				break;
			}
			c[i] = (char)(b ^ k);
			i++;
		} while (i < c.length);

		return new String(c).intern();
	}

	private static char[] decodeChars(String targetString) {
		// A one-character string gets an extra XOR with the same value that decodeString uses for
		// i % 5 == 4.
		char[] c = targetString.toCharArray();
		if (c.length < 2) {
			c[0] = (char)(c[0] ^ 82);
		}
		return c;
	}

 
}
