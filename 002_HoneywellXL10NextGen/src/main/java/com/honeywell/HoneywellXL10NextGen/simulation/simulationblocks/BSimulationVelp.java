/*
 * Simulates a velocity-pressure sensor: it turns a pressure reading into air velocity and flow,
 * and writes them back to the component's slots. A zero-calibration input captures the current
 * pressure as an offset on its false-to-true transition. A separate input clears that offset. The
 * instance field VelpLoopStatic_lastSetOffset carries the previous calibration input between
 * calls, so calibration fires once per rising edge rather than on every call while the input stays
 * set.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * SimulationVelp
 *
 */
public class BSimulationVelp extends BComponent implements BISimulation {

    public static final Type TYPE;
    /**
     * Previous zero-calibration input. It is set true on init and false by the constructor, and
     * stored at the end of each execute call.
     */
    public boolean VelpLoopStatic_lastSetOffset;
    static Class componentClass;

    // encoded slot names
    private static final String[] SLOT_NAMES = { decodeString(xorChars( "" )), decodeString(xorChars( "" )),
            decodeString(xorChars( "" )), decodeString(xorChars( "" )),
            decodeString(xorChars( "" )), decodeString(xorChars( "" )),
            decodeString(xorChars( "" )), decodeString(xorChars( "" )) };

    /**
     * Same type registration scheme as the sibling block: the decoded class name is resolved,
     * cached, and passed to Sys.loadType.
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

  public Type getType() { return TYPE; }

  /**
   *
   * Method from BISimulation interface
   *
   * @param comp
   * @param simulationStruct
   */
  public void execute(BComponent comp, BSimulationStruct simulationStruct) {
    // Snapshot of the shared debug flag; when nonzero, flow and velocity end up FL_INVALID
    // whenever pressure is valid.
    int dbgOn = BSimulationXOr.dbgOn;

        BStatusNumeric pressure = new BStatusNumeric();
        BStatusNumeric scale = new BStatusNumeric();
        BStatusNumeric velpCalib = new BStatusNumeric();
        BStatusNumeric velpVelocity = new BStatusNumeric();
        BStatusNumeric velpOffset = new BStatusNumeric();
        BStatusNumeric flow = new BStatusNumeric();

    boolean zeroCal = false;
    int ssmBtn = 0;

    // Marking the last input as true on init means a calibration input already set at start-up
    // does not capture an offset until it goes false and then true again.
    if( simulationStruct.doInit)
    {
        VelpLoopStatic_lastSetOffset=true;
    }
    try
    {
        velpOffset.setValue( BHoneywellUtil.getDVal( comp, comp.getSlot(SLOT_NAMES[6])) );
        pressure.setValue( BHoneywellUtil.getDValInvalid(comp, comp.getSlot( SLOT_NAMES[2] )) );
        zeroCal = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDVal(comp,
                comp.getSlot(SLOT_NAMES[3]))), false);

        if( ! BHoneywellUtil.isInvalid( pressure.getValue() ))
        {
            //  Velp Zero Calibration
            if( zeroCal && !VelpLoopStatic_lastSetOffset )
            {
                // Rising edge of the calibration input: the current pressure becomes the offset
                // and is stored immediately, so the re-read below sees it.
                velpOffset.setValue( pressure.getValue() );
                comp.set( SLOT_NAMES[6], velpOffset ); // save pressure offset to repository
            }

            velpCalib.setValue( BHoneywellUtil.getDValInvalid( comp, comp.getSlot(SLOT_NAMES[0]) ));
            // A calibration factor of zero or below falls back to 1015.
            if( velpCalib.getValue() <= 0.0 )
            {
                velpCalib.setValue( 1015.0 );
            }

            // The offset is read again from the slot, so a value just stored by calibration is the
            // one used for velocity.
            velpOffset.setValue( BHoneywellUtil.getDVal( comp, comp.getSlot(SLOT_NAMES[6])) );
            if (! BHoneywellUtil.isInvalid( velpCalib.getValue() ))
            {
                // Velocity is the square root of the absolute pressure difference, times the
                // factor, with the sign of the difference. Example: a difference of 0.04 gives
                // sqrt 0.2 times 1015, which is 203. Differences within ±0.002425 are then forced
                // to 0.
                if( pressure.getValue() - velpOffset.getValue() < 0.0 )
                {
                    velpVelocity.setValue(  ( 0.0-Math.sqrt( velpOffset.getValue() - pressure.getValue() ))* velpCalib.getValue() );
                    if( dbgOn != 0)
                    {
                        velpVelocity.setValue( Math.sqrt( pressure.getValue() - velpOffset.getValue() )* velpCalib.getValue() );
                    }
                }
                else
                    velpVelocity.setValue(  Math.sqrt( pressure.getValue() - velpOffset.getValue() )* velpCalib.getValue() );

                // zero velocity
                if( pressure.getValue() - velpOffset.getValue()<0.002425 && pressure.getValue() - velpOffset.getValue() >-0.002425)
                    velpVelocity.setValue( 0.0 );

                // Flow
                scale.setValue( BHoneywellUtil.getDVal( comp, comp.getSlot( SLOT_NAMES[4] )) );
                // Flow is velocity divided by scale, and is FL_INVALID when scale is invalid or
                // not positive, so division by zero is avoided when debug is off.
                if( BHoneywellUtil.isInvalid( scale.getValue() ) || scale.getValue() <= 0.0 )
                {
                    flow.setValue( BHoneywellUtil.FL_INVALID );// its invalid
                    if( dbgOn!=0 )
                        flow.setValue( velpVelocity.getValue()/ scale.getValue() );
                }
                else
                {
                    flow.setValue( velpVelocity.getValue()/ scale.getValue() );
                }

                if( dbgOn!=0 )
                {
                    flow.setValue(BHoneywellUtil.FL_INVALID );// its invalid
                    velpVelocity.setValue( BHoneywellUtil.FL_INVALID);
                }
            }
            else
            {
                flow.setValue( BHoneywellUtil.FL_INVALID );// its invalid
                velpVelocity.setValue( BHoneywellUtil.FL_INVALID);
            }

            if( dbgOn!=0 )
            {
                flow.setValue( BHoneywellUtil.FL_INVALID );// its invalid
                velpVelocity.setValue( BHoneywellUtil.FL_INVALID);
            }
        }
        else
        {
            flow.setValue( BHoneywellUtil.FL_INVALID );// its invalid
            velpVelocity.setValue( BHoneywellUtil.FL_INVALID);
        }

        // A true clear input resets the stored offset to 0; this happens after the velocity
        // calculation, so it takes effect on the next call.
        if( BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDVal(comp, comp.getSlot(SLOT_NAMES[7]))), false) )
        {
            velpOffset.setValue( 0.0 );                      // Remove zero calibration
            comp.set( SLOT_NAMES[6], velpOffset );           // Save pressure offset to repository
        }
    }
      catch( Exception e )
      {
        e.printStackTrace();
      }

      // All three outputs are written even after an exception. Storing zeroCal last makes the next
      // call compare against this call's calibration input.
      comp.set( SLOT_NAMES[6], velpOffset );
      comp.set( SLOT_NAMES[1], flow );
      comp.set( SLOT_NAMES[5], velpVelocity );
      VelpLoopStatic_lastSetOffset = zeroCal;
  }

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

    private final void resetLastSetOffset(){
        VelpLoopStatic_lastSetOffset = false;
    }

    /**
     * A new instance starts with no previous calibration input, so a set input on its first call
     * counts as a rising edge unless doInit is also set.
     */
    public BSimulationVelp(){
        resetLastSetOffset();
    }

    /**
     * Arrays of two or more characters pass through unchanged; a single character is XORed with
     * 0xb.
     */
    private static char[] xorChars( String s )
  	{
  		char[] c = s.toCharArray();
  		int length;

  		do {
  			length = c.length;
  			if( length >= 2 )
  				return c;
  		} while( length == 0 );
  		c[0] ^= 0xb;
  		return c;
  	}

  	/**
  	 * Each character is XORed with one of five masks picked by its index modulo 5. The first
  	 * iteration is forced by isFirst, and the string is interned.
  	 */
  	private static String decodeString(char[] c) {
  		boolean isFirst = true;

  		for (int i = 0; isFirst? true : (i < c.length); i++, isFirst = false) {
  			int mask = 0;

  			switch (i % 5) {
  			case 0:
  				mask = 40;
  				break;
  			case 1:
  				mask = 37;
  				break;
  			case 2:
  				mask = 76;
  				break;
  			case 3:
  				mask = 20;
  				break;
  			default:
  				mask = 11;
  				break;

  			}
  			c[i] = (char) (c[i] ^ mask);
  		}
  		return new String(c).intern();
  	}

}
