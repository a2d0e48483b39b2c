/*
 * Simulates a wall module's override button and LED on a simulation component. executeWallModule
 * mirrors two slots into two others and counts the wink, hold and delay timers down by one per
 * call. WallModuleOvr reads the switch and request slots and passes presses to
 * handleOverrideInput, which counts them into an override value. It then picks the active level,
 * sets the LED blink state and writes the LED and override slots. Most state is static and so
 * shared by every instance; winkTimer and delayTimer are per instance, and WinkReceived arms the
 * wink window that diverts presses.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationWallModule
        extends BComponent
{
    public Type getType() { return TYPE; }
    static Class typeClass;
    /**
     * resolveClass is called with false, so the component type of the named class is registered;
     * typeClass caches the resolved class after the first load.
     */
    public static final Type TYPE = Sys.loadType( ( typeClass == null ) ? ( typeClass = ClassResolver.resolveClass( decodeString( decodeChars( "" ) ), false ) ) : typeClass );
    /**
     * Both public methods overwrite this, and handleOverrideInput reads slots 8 and 9 through it,
     * so WallModuleOvr must set it before calling handleOverrideInput.
     */
    BComponent parent = new BComponent();
    double winkTimer;
    double delayTimer;
    static double holdTimer = 0.0;
    static boolean lastInput = false;
    static double overrideCount = 0.0;
    /**
     * 255.0 means no override here; out-of-range requests are also mapped to it.
     */
    static double overrideValue = 255.0;
    static double lastLevel = 255.0;
    static double blinkTimer = 0.0;
    static double ledState = BHoneywellUtil.LEDOFF;
    static boolean servicePinSent = false;

    public void executeWallModule( BComponent wallModule, BSimulationStruct xl10 ) {
        parent = wallModule;
        double outI;
        double outO;

        BStatusNumeric TimerExpired = new BStatusNumeric();

        //Copy values at the start of execution
        outI = BHoneywellUtil.getDValInvalid(wallModule, wallModule.getSlot( encodedStrings[6] ) );
        // Slot 6 is copied into slot 5 and slot 7 into slot 4 on every call, before any timer
        // changes.
        wallModule.set( encodedStrings[5],  new BStatusNumeric(outI));
        outO = BHoneywellUtil.getDValInvalid(wallModule, wallModule.getSlot( encodedStrings[7] ) );
        wallModule.set( encodedStrings[4], new BStatusNumeric(outO));

        //When Wink input received a wink will happen - do not allow override until recovery timer has timed out
        TimerExpired.setValue(winkTimer);
        // Each timer drops by one per call while it reads as set, so a value of N lasts about N
        // calls; a delayTimer of 300 needs 300 calls.
        if(BHoneywellUtil.getFValAsBoolean(TimerExpired, false)) {
            winkTimer = winkTimer - 1.0;
        }

        //Override cancel timer
        TimerExpired.setValue(holdTimer);
        if(BHoneywellUtil.getFValAsBoolean(TimerExpired, false)) {
            holdTimer = holdTimer - 1.0;
        }

        //Delay timer for bypass occupied
        TimerExpired.setValue(delayTimer);
        if(BHoneywellUtil.getFValAsBoolean(TimerExpired, false)) {
            delayTimer = delayTimer - 1.0;
        }
    } //end of executeWallModule

    public void WallModuleOvr( BComponent simulation, BSimulationStruct xl10 ){
        int executionCount = BSimulationXOr.executionCount;
        boolean switchInput;

        //Override values            1 - Bypass unoccupied
        //                           2 - Bypass occupied

        parent = simulation;
        BStatusNumeric inVal = new BStatusNumeric();
        BStatusNumeric OutVal = new BStatusNumeric();
        BStatusNumeric ledFlash = new BStatusNumeric();
        BStatusNumeric ledIntensity = new BStatusNumeric();

        // Resets both the shared static state and this instance's timers; without it, counts and
        // LED state carry over from the previous run.
        if (xl10.doInit) {
            lastInput = false;
            lastLevel = 255.0;
            overrideCount = 0.0;
            overrideValue = 255.0;
            servicePinSent = false;
            winkTimer = 0.0;
            blinkTimer = 0.0;
            ledState = BHoneywellUtil.LEDOFF;
            delayTimer = 0.0;
            holdTimer = 0.0;
        }

        //switchInput
        switchInput = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDVal (simulation, simulation.getSlot (encodedStrings[1]))), false);
        //wall Module Request
        inVal.setValue(BHoneywellUtil.getDValInvalid (simulation, simulation.getSlot(encodedStrings[2])));

        //protect against invalid values
        if (inVal.getValue() > 3) {
            // Request 4 or -1 becomes 255; 2.5 passes this check and becomes level 2 in the switch
            // below through the int cast.
            inVal.setValue(255.0);
        } else if (inVal.getValue() < 0) {
            inVal.setValue(255.0);
        }

        //process the switch while it is pressed and when it changes
        if (switchInput || (switchInput != lastInput)){
            // Called on every call while the switch is held, so overrideCount rises once per call,
            // and once more on release so the release branch can arm the timers.
            handleOverrideInput(switchInput);
           lastInput = switchInput;
        }

        //If the switch is released when in occupied override and
        //the delay timer has run out - cancel the override
        if((overrideCount < BHoneywellUtil.MIN_DEBOUNCE) &&
                (overrideValue == 2) &&
                (BHoneywellUtil.getFValAsBoolean(new BStatusNumeric (delayTimer), false) == false)){
            // Occupied bypass (2) ends only after the press is no longer counted and delayTimer
            // has run out.
            overrideValue = 255.0;
        }
        //Set active request level
        if ((overrideCount >= BHoneywellUtil.MIN_DEBOUNCE ) || BHoneywellUtil.getFValAsBoolean(new BStatusNumeric (holdTimer), false)){
            // While a press is counted or holdTimer is still running, the override value is the
            // active level; otherwise the request passes through. A non-zero executionCount makes
            // the request win in both branches.
            OutVal.setValue(overrideValue);
            if (executionCount != 0)
                OutVal.setValue(inVal.getValue());
        }
        else {
            OutVal.setValue(inVal.getValue());
        }

        //Set up for wall module flash
        //If request is different than what was last active - reset blink timer
        if(OutVal.getValue() != lastLevel){
            // A new level zeroes blinkTimer, so the LED toggles on this same call and the new
            // pattern starts at once.
            blinkTimer = 0.0;
            lastLevel= OutVal.getValue();
        }

        //select flash rate; cases fall through only while executionCount is non-zero
        switch ((int)OutVal.getValue()){
            case 2: //bypass occupied
                ledFlash.setValue(0.0);
                ledIntensity.setValue(10.0);
                if (executionCount == 0)
                    break;
            case 1: //Bypass unoccupied
                ledFlash.setValue(5);
                ledIntensity.setValue(5);
                if (executionCount == 0)
                    break;
            case 0:
            case 3:
                ledFlash.setValue(2);
                ledIntensity.setValue(3);
                if (executionCount == 0)
                    break;
            default:
                ledFlash.setValue(10.0);
                ledIntensity.setValue(0.0);
                break;
        }

        if (BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(blinkTimer), false)){
            blinkTimer = blinkTimer - 1.0;
        }

        //determine on/off state
        if (BHoneywellUtil.getFValAsBoolean(new BStatusNumeric (blinkTimer), false) == false){
            //if current state is on, change state and set to flash rate
            //if current state is off, change state and set to intensity
            boolean ledOn = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric (ledState), false);
            // When the timer runs out, an on LED turns off for ledFlash calls and an off LED turns
            // on for ledIntensity calls. A duration that reads as false keeps the other state:
            // level 2's flash of 0 leaves the LED on, and level 255's intensity of 0 leaves it
            // off.
            if (ledOn){
                blinkTimer = ledFlash.getValue();
                ledState = BHoneywellUtil.LEDOFF;
                if (BHoneywellUtil.getFValAsBoolean(new BStatusNumeric (blinkTimer), false) == false){
                    ledState = BHoneywellUtil.LEDON;
                }
            }
            // With a non-zero executionCount this runs after the on branch as well and replaces
            // its result.
            if (!ledOn || executionCount != 0){
                blinkTimer = ledIntensity.getValue();
                ledState = BHoneywellUtil.LEDON;
                if (BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(blinkTimer), false) == false)
                    ledState = BHoneywellUtil.LEDOFF;
            }


        }

        simulation.set(encodedStrings[3], new BStatusNumeric(ledState));

        //update output values
        if (overrideCount < BHoneywellUtil.MIN_DEBOUNCE){
            // overrideValue is published only while no press is being counted, so this slot
            // changes on release rather than during the hold.
            simulation.set(encodedStrings[0], new BStatusNumeric(overrideValue));
        }

        return;
    }

    /**
     * Counts a held press in calls and maps the count to an override value; slot 9 on parent acts
     * as a mode, where 2 ignores the switch and 1 blocks unoccupied bypass.
     */
    void handleOverrideInput(boolean switchinput){

        //If ignoring wall module input - exit
        if(BHoneywellUtil.getFValAsBoolean(new BStatusNumeric (winkTimer), false)){
            if (overrideCount >= BHoneywellUtil.MIN_DEBOUNCE){
                overrideValue = 255.0;
                delayTimer = 0.0;
            }
            overrideCount = 0.0;

            //If pin hasn't been sent send it
            if (!servicePinSent) {
                if (switchinput) {
                    ServicePinMsgSend();
                    servicePinSent = true;
                }
            }
            else{
                if (switchinput == false)
                    servicePinSent = false;
            }
            return;
        }

        servicePinSent = false;

        //A value of 2 ignores the input
        if((BHoneywellUtil.getDVal (parent, parent.getSlot (encodedStrings[9]))) == 2){
            overrideCount = 0.0;
            return;
        }
        if(switchinput){
            //If the count has not passed the maximum, increment the count
            if( overrideCount <= BHoneywellUtil.MAX_OVERRIDE_CNT){
                // Incrementing is allowed while the count is at most MAX_OVERRIDE_CNT, so the
                // count stops one above it.
                overrideCount = overrideCount + 1.0;
            }
            //Look for new settings
            if (overrideCount >= BHoneywellUtil.MIN_DEBOUNCE){
                holdTimer = 0.0;
                // Holding longer moves through the bands: up to OVERRIDE_OFF_CNT cancels, up to
                // BYPASS_OCC_CNT gives occupied bypass, up to BYPASS_UNOCC_CNT gives unoccupied
                // bypass unless slot 9 is 1, and beyond that cancels.
                if (overrideCount <= BHoneywellUtil.OVERRIDE_OFF_CNT) {
                    overrideValue = 255.0;
                } else if (overrideCount <= BHoneywellUtil.BYPASS_OCC_CNT) {
                    overrideValue = 2;
                } else if (overrideCount <= BHoneywellUtil.BYPASS_UNOCC_CNT) {
                    if ((BHoneywellUtil.getDVal (parent, parent.getSlot (encodedStrings[9]))) ==  1.0) {
                        overrideValue = 255.0;
                    }
                    else {
                        overrideValue = 1.0;
                    }
                } else {
                    overrideValue = 255.0;
                }
            }
        }
        else { //switch is released

            if (overrideCount >= BHoneywellUtil.MIN_DEBOUNCE) {
                //hold the override value briefly after the release
                holdTimer = BHoneywellUtil.SEC1;
                if (overrideValue == 2) {
                    delayTimer = (BHoneywellUtil.getDVal ((parent), parent.getSlot (encodedStrings[8]))) * 60;
                }
                else {
                    delayTimer = 0.0;
                }

            }
            overrideCount = 0.0;
        }
    }
    /**
     * Called from handleOverrideInput once per press during a wink; it returns at once.
     */
    public void ServicePinMsgSend(){
        return;
    }
    public void WinkReceived(){
        // executeWallModule counts this down, and while it is set handleOverrideInput handles
        // presses as service pin requests.
        winkTimer = BHoneywellUtil.SEC60;
    }
    /**
     * Arrays of two or more characters come back unchanged, and decodeString then processes them.
     */
    private static char[] decodeChars( String s )
        {
        char[] val = s.toCharArray();
        do {
        if( val.length >= 2 )
            return val;
        }
        while( val.length == 0 );
        // a single character only has its first character masked
        val[0] ^= 0x61;
        return val;
        }

    /**
     * XORs each character in place with a key chosen by index mod 5, so indexes 0 and 5 share a
     * key, then interns the result.
     */
    private static String decodeString( char[] arr )
        {
        int i = 0;
        do {
            switch( i % 5 )
                {
                case 0: arr[i] ^= 'U'; break;
                case 1: arr[i] ^= '4'; break;
                case 2: arr[i] ^= '|'; break;
                case 3: arr[i] ^= 'K'; break;
                default: arr[i] ^= 'a'; break;
                }
        }
        while( ++i < arr.length );
        return new String( arr ).intern();
        }

    /**
     * Built once when the class loads; indexes 0 to 9 are the slot names read and written by the
     * methods above.
     */
    private static final String[] encodedStrings = new String[]
        {
        decodeString( decodeChars( "" ) ),
        decodeString( decodeChars( "" ) ),
        decodeString( decodeChars( "" ) ),
        decodeString( decodeChars( "" ) ),
        decodeString( decodeChars( "" ) ),
        decodeString( decodeChars( "" ) ),
        decodeString( decodeChars( "" ) ),
        decodeString( decodeChars( "" ) ),
        decodeString( decodeChars( "" ) ),
        decodeString( decodeChars( "" ) )
        };
}
