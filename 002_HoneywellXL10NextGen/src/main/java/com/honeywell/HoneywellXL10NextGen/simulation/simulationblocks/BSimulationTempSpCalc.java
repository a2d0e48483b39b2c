/*
 * Computes the heating and cooling setpoints that a simulated block writes back to its component,
 * and also registers the component's Baja type. It reads mode, control, offset, ramp-rate and
 * down-time inputs from the component's slots, and takes the occupied, standby and unoccupied
 * setpoint pairs from the shared BSimulationStruct. It then shifts or re-centres the occupied and
 * standby pairs on the offset, and picks one pair according to the mode. Where the unoccupied pair
 * is chosen, it may ramp away from the occupied pair. The two results are always written to the
 * output slots, even when reading the inputs throws.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * SimulationTempSpCalc
 */
public class BSimulationTempSpCalc extends BComponent implements  BISimulation{

    /**
     * Baja type for this component, resolved once in the static initialiser below.
     */
    public static final Type TYPE;

    /**
     * Cache for the class passed to Sys.loadType; it is only filled on first class initialisation
     * when still null.
     */
    static Class componentClass;

    // encoded slot names
    private static final String[] SLOT_NAMES = { decodeString(xorChars( "" )),
            decodeString(xorChars( "" )),
            decodeString(xorChars( "" )), decodeString(xorChars( "" )),
            decodeString(xorChars( "" )), decodeString(xorChars( "" )),
            decodeString(xorChars( "" )), decodeString(xorChars( "" )), decodeString(xorChars( "" )) };

    /**
     * Resolves the class from a decoded name through findClass, caches it, then registers it with
     * Sys.loadType so getType can return it.
     */
    static
    {
        Class cls = componentClass;
        if( cls == null )
        {
            cls = findClass( decodeString(xorChars( "" )), false );
            componentClass = cls;
        }
        TYPE = Sys.loadType( cls );
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    /**
     * Every value below starts as a fresh BStatusNumeric, so any output not assigned before an
     * exception keeps its default value when written at the end.
     */
    public void execute( BComponent comp, BSimulationStruct simulationStruct )
    {
        // Reads the shared debug flag once, so every branch in this call sees the same value; a
        // nonzero value forces several outputs to fixed results.
        int dbgOn = BSimulationXOr.dbgOn;

        BStatusNumeric oHeatSpt     = new BStatusNumeric();
        BStatusNumeric oCoolSpt     = new BStatusNumeric();
        BStatusNumeric rampTime     = new BStatusNumeric();
        BStatusNumeric rampStep     = new BStatusNumeric();
        BStatusNumeric rampLimit    = new BStatusNumeric();
        BStatusNumeric heatSetPt    = new BStatusNumeric();
        BStatusNumeric coolSetPt    = new BStatusNumeric();
        BStatusNumeric halfBand     = new BStatusNumeric();
        BStatusNumeric modeSp       = new BStatusNumeric();
        BStatusNumeric ctrlCoolSpt  = new BStatusNumeric();
        BStatusNumeric offset       = new BStatusNumeric();
        BStatusNumeric downTime     = new BStatusNumeric();
        BStatusNumeric heatRamp     = new BStatusNumeric();
        BStatusNumeric coolRamp     = new BStatusNumeric();
        BStatusNumeric perf         = new BStatusNumeric();
        BStatusNumeric temp         = new BStatusNumeric();

        try
        {
            // Mode is passed through limitInput with bounds 0 and 255 and a third argument of 255;
            // anything above 3 is later reset to 0.
            modeSp.setValue( BHoneywellUtil.getDValInvalid( comp, comp.getSlot( SLOT_NAMES[5] )));
            modeSp.setValue( BHoneywellUtil.limitInput( modeSp, 0.0, 255.0, 255.0 ).getValue() );

            ctrlCoolSpt.setValue( BHoneywellUtil.getDValInvalid( comp, comp.getSlot( SLOT_NAMES[2] )) );

            offset.setValue( BHoneywellUtil.getDValInvalid( comp, comp.getSlot( SLOT_NAMES[6] )) );

            downTime.setValue( BHoneywellUtil.getDValInvalid( comp, comp.getSlot( SLOT_NAMES[8] )) );
            downTime.setValue( BHoneywellUtil.limitInput( downTime, 0.0, BHoneywellUtil.MAX_TUNCOS, BHoneywellUtil.MAX_TUNCOS ).getValue() );

            heatRamp.setValue( BHoneywellUtil.getDValInvalid( comp, comp.getSlot( SLOT_NAMES[7] )) );
            heatRamp.setValue( BHoneywellUtil.limitInput( heatRamp, 0.0, BHoneywellUtil.FL_VALID_LIMIT, 0.0 ).getValue() );

            coolRamp.setValue( BHoneywellUtil.getDValInvalid( comp, comp.getSlot( SLOT_NAMES[4] )) );
            coolRamp.setValue( BHoneywellUtil.limitInput( coolRamp, 0.0, BHoneywellUtil.FL_VALID_LIMIT, 0.0 ).getValue() );

            perf.setValue( BHoneywellUtil.getDValInvalid( comp, comp.getSlot( SLOT_NAMES[1] )) );

            BStatusNumeric occHeatSp   = new BStatusNumeric();
            BStatusNumeric occCoolSp   = new BStatusNumeric();
            BStatusNumeric stbHeatSp   = new BStatusNumeric();
            BStatusNumeric stbCoolSp   = new BStatusNumeric();
            BStatusNumeric unoccHeatSp = new BStatusNumeric();
            BStatusNumeric unoccCoolSp = new BStatusNumeric();

            occHeatSp.setValue( simulationStruct.TempSpCalc_occHeatSetPt );
            occCoolSp.setValue( simulationStruct.TempSpCalc_occCoolSetPt );
            stbHeatSp.setValue( simulationStruct.TempSpCalc_standbyHeatSetPt );
            stbCoolSp.setValue( simulationStruct.TempSpCalc_standbyCoolSetPt );
            unoccHeatSp.setValue( simulationStruct.TempSpCalc_unoccHeatSetPt );
            unoccCoolSp.setValue( simulationStruct.TempSpCalc_unoccCoolSetPt );

            // Only modes 0 to 3 select behaviour; a larger mode is treated as 0, which lands in
            // the occupied (default) branch of the switch below.
            if( modeSp.getValue() > 3 )
            {
                modeSp.setValue( 0.0 );
            }

            // The control value is bounded to -1..127 and is kept only when it is exactly 0, 1 or
            // 3; any other value, or a nonzero debug flag, becomes 255. The ramp path below runs
            // only when this is 0.
            temp.setValue( BHoneywellUtil.limitInput( ctrlCoolSpt, -1.0, 127.0, 127.0 ).getValue() );
            if( temp.getValue() == 0.0 || temp.getValue() == 1.0 || temp.getValue() == 3)
            {
                ctrlCoolSpt.setValue( temp.getValue() );
                if (dbgOn!=0)
                    ctrlCoolSpt.setValue(255.0);
            }
            else
                ctrlCoolSpt.setValue(255.0);

            // Performance input is kept only for 0..3 and otherwise becomes 255; only 255 enables
            // the ramp path in mode 1.
            temp.setValue( BHoneywellUtil.limitInput( perf, -1.0, 127.0, 127.0 ).getValue() );
            if( temp.getValue() >= 0.0 && temp.getValue() <= 3)
            {
                perf.setValue( temp.getValue() );
                if (dbgOn!=0)
                    perf.setValue(255.0);
            }
            else
                perf.setValue(255.0);

            // An invalid offset leaves all setpoints as read from the struct; unoccupied setpoints
            // are never changed by the offset.
            if( ! BHoneywellUtil.isInvalid( offset.getValue() ))
            {
                // Offsets below OFFSET_LIMIT are additive: with heat 20, cool 24 and offset 1, the
                // pair becomes 21 and 25.
                if( offset.getValue() < BHoneywellUtil.OFFSET_LIMIT )
                {
                    // shift occupied and standby setpoints by the offset
                    occCoolSp.setValue( occCoolSp.getValue() + offset.getValue() );
                    occHeatSp.setValue( occHeatSp.getValue() + offset.getValue() );
                    stbCoolSp.setValue( stbCoolSp.getValue() + offset.getValue() );
                    stbHeatSp.setValue( stbHeatSp.getValue() + offset.getValue() );

                    if (dbgOn!=0)
                    {
                        // When debug is on, the shifted bands are re-centred on the offset itself,
                        // as in the else branch, replacing the additive result.
                        halfBand.setValue( ( occCoolSp.getValue() - occHeatSp.getValue() ) / 2 );
                        occCoolSp.setValue( offset.getValue() + halfBand.getValue() );
                        occHeatSp.setValue( offset.getValue() - halfBand.getValue() );

                        halfBand.setValue( ( stbCoolSp.getValue() - stbHeatSp.getValue() ) / 2 );
                        stbCoolSp.setValue( offset.getValue() + halfBand.getValue() );
                        stbHeatSp.setValue( offset.getValue() - halfBand.getValue() );
                    }
                }
                else
                {
                    // center the occupied and standby bands on the offset value
                    halfBand.setValue( ( occCoolSp.getValue() - occHeatSp.getValue() ) / 2 );
                    // Keeps each band width and centres it on the offset: with heat 20, cool 24
                    // and offset 21, the half band is 2, so cool becomes 23 and heat 19.
                    occCoolSp.setValue( offset.getValue() + halfBand.getValue() );
                    occHeatSp.setValue( offset.getValue() - halfBand.getValue() );

                    halfBand.setValue( ( stbCoolSp.getValue() - stbHeatSp.getValue() ) / 2 );
                    stbCoolSp.setValue( offset.getValue() + halfBand.getValue() );
                    stbHeatSp.setValue( offset.getValue() - halfBand.getValue() );
                }
            }

            // Mode 1 yields unoccupied setpoints (optionally ramped), mode 3 yields standby, and 0
            // or 2 yield occupied. With debug on, cases 1 and 3 fall through, so the occupied pair
            // from default is the final value.
            switch( (int)modeSp.getValue() )
            {
            case 1:
                if (perf.getValue() == 255.0)
                {
                    switch( (int)ctrlCoolSpt.getValue())
                    {
                        case 0:
                            oHeatSpt.setValue(occHeatSp.getValue());
                            oCoolSpt.setValue(occCoolSp.getValue());
                            // Ramp time is the part of down time past TUNCOS_MESA, or 0 when down
                            // time does not exceed it.
                            if( downTime.getValue() > BHoneywellUtil.TUNCOS_MESA)
                            {
                                rampTime.setValue(downTime.getValue() - BHoneywellUtil.TUNCOS_MESA);
                                if (dbgOn!=0)
                                    rampTime.setValue(0.0);
                            }
                            else
                                rampTime.setValue(0.0);

                            // ramp cool setpoint towards unoccupied
                            if( coolRamp.getValue() > 0.0 )
                            {
                                // The step is rampTime times the per-minute rate, capped at the
                                // gap to unoccupied. Example: rampTime 120 and rate 1.5 give 3;
                                // with occupied cool 24 and unoccupied 28 the cap is 4, so cool
                                // becomes 27.
                                rampStep.setValue(rampTime.getValue() * coolRamp.getValue() / 60.0);
                                rampLimit.setValue(unoccCoolSp.getValue() - oCoolSpt.getValue());
                                if( rampStep.getValue() > rampLimit.getValue() )
                                    rampStep.setValue(rampLimit.getValue() );
                                coolSetPt.setValue(oCoolSpt.getValue() + rampStep.getValue() );
                                if (dbgOn!=0)
                                    coolSetPt.setValue(unoccCoolSp.getValue() );
                            }
                            else
                                coolSetPt.setValue(unoccCoolSp.getValue() );

                            // ramp heat setpoint towards unoccupied
                            if( heatRamp.getValue() > 0.0 )
                            {
                                rampStep.setValue(rampTime.getValue() * heatRamp.getValue() / 60.0);
                                // Heat ramps downward. Example: rampTime 120 and rate 3 give a
                                // step of 6; with occupied heat 20 and unoccupied 16 the cap is 4,
                                // so heat becomes 16.
                                rampLimit.setValue(oHeatSpt.getValue() - unoccHeatSp.getValue());
                                if( rampStep.getValue() > rampLimit.getValue() )
                                    rampStep.setValue(rampLimit.getValue() );
                                heatSetPt.setValue(oHeatSpt.getValue() - rampStep.getValue() );
                                if (dbgOn!=0)
                                    heatSetPt.setValue(unoccHeatSp.getValue());
                            }
                            else
                                heatSetPt.setValue(unoccHeatSp.getValue() );

                            if (dbgOn!=0)
                            {
                                coolSetPt.setValue(unoccCoolSp.getValue());
                                heatSetPt.setValue(unoccHeatSp.getValue());
                            }
                            break;

                        // Control values 1, 3 and 255 skip ramping and use the unoccupied pair
                        // directly.
                        default:
                            coolSetPt.setValue(unoccCoolSp.getValue() );
                            heatSetPt.setValue(unoccHeatSp.getValue() );
                            break;
                    }
                    if (dbgOn != 0)
                    {
                        coolSetPt.setValue(unoccCoolSp.getValue());
                        heatSetPt.setValue(unoccHeatSp.getValue());
                    }
                }
                else
                {
                    coolSetPt.setValue(unoccCoolSp.getValue());
                    heatSetPt.setValue(unoccHeatSp.getValue());
                }
                // Without debug, mode 1 ends here; otherwise control continues into the standby
                // and occupied assignments.
                if (dbgOn==0)
                    break;
                // falls through
            case 3:
                coolSetPt.setValue(stbCoolSp.getValue());
                heatSetPt.setValue(stbHeatSp.getValue());
                if (dbgOn==0)
                    break;
                // falls through
            default:
                coolSetPt.setValue(occCoolSp.getValue());
                heatSetPt.setValue(occHeatSp.getValue());
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        // Written outside the try so the outputs are always refreshed, even after an exception
        // part way through.
        comp.set(SLOT_NAMES[3], heatSetPt);
        comp.set(SLOT_NAMES[0], coolSetPt);
    }

    /**
     * Loads a class by name. When flag is false it returns the array element type instead, which
     * Class.getComponentType gives as null for a non-array class. A missing class is rethrown as
     * NoClassDefFoundError carrying the same message.
     */
    static Class findClass(String s, boolean flag)
    {
        try
        {
            Class class1 = Class.forName(s);
            if(!flag)
                class1 = class1.getComponentType();
            return class1;
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            String message = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

	  /**
	   * Arrays of two or more characters are returned unchanged; a single character is XORed with
	   * 0x5c. The result is then passed to decodeString.
	   */
	  private static char[] xorChars(String s) {
		  char[] c = s.toCharArray();
		  int length;

		  do {
			  length = c.length;
			  if (length >= 2) {
				  return c;
			  }
		  } while (length == 0);
		  c[0] ^= 0x5c;
		  return c;
		}

	  private static String decodeString(char[] c) {
		boolean isFirst = true;

		// The isFirst flag forces the first iteration without a bounds test; each character is
		// then XORed with a mask chosen by its index modulo 5. The resulting string is interned.
		for (int i = 0; isFirst ? true : (i < c.length); i++, isFirst = false) {
			int mask = 0;

			switch (i % 5) {
			case 0:
				mask = 123;
				break;
			case 1:
				mask = 39;
				break;
			case 2:
				mask = 17;
				break;
			case 3:
				mask = 117;
				break;
			default:
				mask = 92;
			}
			c[i] = (char) (c[i] ^ mask);
		}
		  return new String(c).intern();
	  }
}
