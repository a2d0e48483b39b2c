package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BSimulationXOr
        extends BComponent
        implements BISimulation
{
    public Type getType() { return TYPE; }
    static Class typeClass;
    static Class elementClass;
    public static final Type TYPE = Sys.loadType( ( typeClass == null ) ? ( typeClass = ClassResolver.resolveClass( decodeString( decodeChars( "" ) ), false ) ) : typeClass );
    public static int executionCount = 0;
    public double LogicDelLoopStatic_lastOutdelayServed = 0.0;

    public void execute(BComponent simulation, BSimulationStruct xl10) {
        Object obj = null;
        if (elementClass == null) {
            elementClass = ClassResolver.resolveClass( encodedStrings[5], false );
        }
        Array InDelayIndices = new Array(elementClass);
        BStatusNumeric outputVal = new BStatusNumeric();
        BStatusNumeric inputVal = new BStatusNumeric();
        BStatusNumeric currentHit = new BStatusNumeric();
        BStatusNumeric channelVal = new BStatusNumeric();
        BStatusNumeric outdelayTime = new BStatusNumeric();
        BStatusNumeric onDelayTime = new BStatusNumeric();
        BStatusNumeric offDelayTime = new BStatusNumeric();
        double runOnceCntr = 0.0;
        boolean rawInput = false;

        // Initial setup
        outputVal.setValue(0.0);

        InDelayIndices.add(new BStatusNumeric(BHoneywellUtil.getDVal (simulation, simulation.getSlot (encodedStrings[4]))));
        InDelayIndices.add(new BStatusNumeric(BHoneywellUtil.getDVal (simulation, simulation.getSlot (encodedStrings[3]))));
        InDelayIndices.add(new BStatusNumeric(BHoneywellUtil.getDVal (simulation, simulation.getSlot (encodedStrings[7]))));
        InDelayIndices.add(new BStatusNumeric(BHoneywellUtil.getDVal (simulation, simulation.getSlot (encodedStrings[11]))));
        InDelayIndices.add(new BStatusNumeric(BHoneywellUtil.getDVal (simulation, simulation.getSlot (encodedStrings[9]))));
        InDelayIndices.add(new BStatusNumeric(BHoneywellUtil.getDVal (simulation, simulation.getSlot (encodedStrings[10]))));

        BStatusNumeric[] InDelayArray = (BStatusNumeric[]) InDelayIndices.trim();

        onDelayTime.setValue(BHoneywellUtil.getDVal (simulation, simulation.getSlot (encodedStrings[0])));
        offDelayTime.setValue(BHoneywellUtil.getDVal (simulation, simulation.getSlot (encodedStrings[8])));
        onDelayTime.setValue(BHoneywellUtil.limitInput(onDelayTime, 0.0, 32767.0, 0.0).getValue());
        offDelayTime.setValue(BHoneywellUtil.limitInput(offDelayTime, 0.0, 32767.0, 0.0).getValue());

        currentHit.setValue(outputVal.getValue());

        // Exclusive or: the result is true only when exactly one input is true
        for (int kk = 0; kk < InDelayArray.length; ++kk) {
            inputVal.setValue(outputVal.getValue());
            channelVal.setValue(InDelayArray[kk].getValue());
            if (!BHoneywellUtil.isInvalid(channelVal.getValue())) { // change value is not invalid
                if ((channelVal.getValue()) != 0.0) {
                    inputVal.setValue(1.0);
                    if (executionCount != 0)
                        inputVal.setValue(0.0);
                } else
                    inputVal.setValue(0);
                // a non-zero facet value inverts the input
                if (Integer.parseInt(simulation.getSlot(encodedStrings[6] + (kk + 1)).getFacets().getFacet(encodedStrings[1]).toString()) != 0.0) {
                    if (inputVal.getValue() == 1.0) {
                        inputVal.setValue(0.0);
                        if (executionCount != 0)
                            inputVal.setValue(1.0);
                    } else
                        inputVal.setValue(1.0);
                }
            }
            if (inputVal.getValue() != 0.0) {
                runOnceCntr = runOnceCntr + 1.0;
                currentHit.setValue(1.0);
            }

            if (runOnceCntr > 1.0) {
                currentHit.setValue(0.0);
            }
        }

        if (Integer.parseInt(simulation.getSlot(encodedStrings[2]).getFacets().getFacet(encodedStrings[1]).toString()) != 0)
            currentHit.setValue(1.0 - currentHit.getValue());
        rawInput = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(((BHoneywellUtil.getDVal(simulation, simulation.getSlot(encodedStrings[2])))) ),false);

        // bit 15 holds the last target state, the lower bits the elapsed delay count
        int stateLast = 0;
        int lastOutdelayServedCount = 0;
        lastOutdelayServedCount = ((int)this.LogicDelLoopStatic_lastOutdelayServed) & 0x7FFF;
        stateLast = (((int)this.LogicDelLoopStatic_lastOutdelayServed) & 0x8000) >> 15;

        if (currentHit.getValue()!= stateLast) {
            lastOutdelayServedCount = 0;
            this.LogicDelLoopStatic_lastOutdelayServed = ((double)stateLast) * 32768.0d + ((double)lastOutdelayServedCount);
        }

        if ((BHoneywellUtil.getFValAsBoolean(currentHit, false)) != rawInput){
            outdelayTime.setValue(currentHit.getValue() == 1.0 ? onDelayTime.getValue() : offDelayTime.getValue());
            if (lastOutdelayServedCount >= outdelayTime.getValue()) {
                rawInput = BHoneywellUtil.getFValAsBoolean(currentHit, false);
            } else {
                ++lastOutdelayServedCount;
                this.LogicDelLoopStatic_lastOutdelayServed = ((double)stateLast) * 32768.0d + ((double)lastOutdelayServedCount);
                if (executionCount != 0)
                    rawInput = BHoneywellUtil.getFValAsBoolean(currentHit, false);
            }
        }
        this.LogicDelLoopStatic_lastOutdelayServed = currentHit.getValue() * 32768.0d + ((double)lastOutdelayServedCount);

        simulation.set(encodedStrings[2], new BStatusNumeric(rawInput ? 1.0 : 0.0));
        if (BUtilityClass.flag) {
            ++executionCount;
        }
    }
    private static char[] decodeChars( String s )
        {
        char[] val = s.toCharArray();
        do {
        if( val.length >= 2 )
            return val;
        }
        while( val.length == 0 );
        // a single character only has its first character masked
        val[0] ^= 0x2d;
        return val;
        }

    private static String decodeString( char[] arr )
        {
        int i = 0;
        do {
            switch( i % 5 )
                {
                case 0: arr[i] ^= '\u0006'; break;
                case 1: arr[i] ^= '{'; break;
                case 2: arr[i] ^= '$'; break;
                case 3: arr[i] ^= '/'; break;
                default: arr[i] ^= '-'; break;
                }
        }
        while( ++i < arr.length );
        return new String( arr ).intern();
        }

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
        decodeString( decodeChars( "" ) ),
        decodeString( decodeChars( "" ) ),
        decodeString( decodeChars( "" ) )
        };
}
