/*
 * Simulates a wall module's override button and status LED on a BComponent whose slots are
 * addressed by position in slotNames. Each call of executeWallModule is one tick: it copies two
 * configuration values to their outputs and counts down the wink, hold and delay timers.
 * WallModuleOvr debounces the button input and turns the length of a press into an override level
 * through applyOverride. It then picks the active level and drives the LED blink pattern. Most
 * override and LED state is static, so every instance shares it, while winkTimer and delayTimer
 * belong to each instance. WinkReceived starts the wink timer; while it runs, applyOverride clears
 * the press count and sends the service pin message instead of building an override.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*-
 This object is used to simulate the Wallmodule component.
 */
public class BSimulationWallModule
  extends BComponent
{     
  
  /**
   * Gives component a placeholder BComponent until one of the execute methods stores the real wall
   * component.
   */
  public BSimulationWallModule()
  {
    initComponent();
  }
  /* Used to hold the time for which the WallModule Wink needs to be executed */
  double                   winkTimer;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE;
  /**
   * Holds the resolved class, filled by the static initializer.
   */
  static Class typeClass;

  /**
   * Resolves the class once, caches it in typeClass and registers it through Sys.loadType; passing
   * false to resolveClass means the class used is the component type of the named array class.
   */
  static
  {
    Class typeClass = BSimulationWallModule.typeClass;
    if (typeClass == null)
    {
      typeClass = resolveClass(decode(toMaskedChars("")), false);
      BSimulationWallModule.typeClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
  }

     /**
      * Static, so every BSimulationWallModule shares the override state below; while this timer is
      * set after a release, the override level stays active.
      */
     static   double      overrideHoldTimer = 0.0 ;
     static   boolean     lastInputState = false ;
     /**
      * Number of consecutive pressed calls, capped at MAX_OVERRIDE_CNT + 1; its value while the
      * button is held picks the override level.
      */
     static   double      overrideCount = 0.0 ;
     /**
      * 255 means no override; 2 and 1 are the levels applyOverride picks from the press length.
      */
     static   double      overrideLevel  = 255 ;
     /**
      * Last active level, kept so that a change restarts the LED pattern.
      */
     static   double      lastLevel = 0xff ;
     /**
      * Ticks left in the current LED on or off phase.
      */
     static   double     ledBlinkTimer = 0 ;
     static   double      ledState = BHoneywellUtil.LEDOFF ;
     /**
      * Ensures ServicePinMsgSend runs once per press while the wink timer is running.
      */
     static   boolean     servicePinSent = false;
     /**
      * Per-instance countdown that ends an override of level 2; it is set on release from
      * slotNames[8] times 60.
      */
     double     delayTimer;

     BComponent     component;

     /**
      * Writes the value of slot 7 into slot 5 and the value of slot 6 into slot 4 as new
      * BStatusNumeric values. It then lowers by one each timer that getFValAsBoolean reports as
      * set, so each call is one tick; simulationData is not read here.
      */
     public void executeWallModule( BComponent wallComponent,  BSimulationStruct simulationData )
   {

	 component = wallComponent;
	 BStatusNumeric wmodDelayTime = new BStatusNumeric();
	 BStatusNumeric  wmodStartPeriod= new BStatusNumeric();

	 	wmodDelayTime.setValue( BHoneywellUtil.getDValInvalid(wallComponent, wallComponent.getSlot(slotNames[7])));
	 	wallComponent.set(slotNames[5],wmodDelayTime);
	 	wmodStartPeriod.setValue( BHoneywellUtil.getDValInvalid(wallComponent, wallComponent.getSlot(slotNames[6])));
	 	wallComponent.set(slotNames[4], wmodStartPeriod);
	 	if ( BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(this.winkTimer),false) )
	 	{
	 		this.winkTimer  -= 1 ;
	 	}

	 	if ( BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(this.overrideHoldTimer),false) )
	 	{
	 		this.overrideHoldTimer  -= 1 ;
	 	}
	 	if ( BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(this.delayTimer),false) )
	 	{
	 		this.delayTimer  -= 1 ;
	 	}


   }

 public void WinkReceived(  )
 {
  	this.winkTimer = BHoneywellUtil.SEC60;
 	return;
 }

   public void WallModuleOvr(   BComponent wallComponent , BSimulationStruct simulationData)
  {
	  int branchFlag = BSimulationXOr.branchFlag;
	  component = wallComponent;
	  BStatusNumeric	  computedLevel= new BStatusNumeric();
	  BStatusNumeric	  activeLevel= new BStatusNumeric();
	  BStatusNumeric	  uledwink = new BStatusNumeric();
	  BStatusNumeric	 uledonlev= new BStatusNumeric();
	  /* reset the override and LED state on init */
	   if (  simulationData.doInit )
	  {
	    // doInit restores the start state, including the shared static fields, before this tick
	    // reads any input.
	    lastInputState = false;
	    lastLevel = 255;
	    overrideCount = 0;
	    overrideLevel = 255;
	    servicePinSent = false;
	    winkTimer = 0 ;
	    ledBlinkTimer = 0;
	    ledState  =  BHoneywellUtil.LEDOFF;
	    delayTimer = 0 ;
	    overrideHoldTimer =  0 ; 
	  }
	
	boolean wmodInputState = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDVal(wallComponent, wallComponent.getSlot(slotNames[3]))), false);
	
	// Scheduled level from slot 2; anything outside 0 to 3 becomes 255, so 5 and -1 both give 255.
	computedLevel.setValue( BHoneywellUtil.getDValInvalid(wallComponent, wallComponent.getSlot(slotNames[2])));
	if ( computedLevel.getValue() > 0x03 ){ computedLevel.setValue( 255);}
	if ( computedLevel.getValue() < 0x00 ) { computedLevel.setValue( 255 );}

	 // applyOverride runs on every pressed tick so the count grows, and once more on the release
	 // edge so it can start the hold and delay timers and clear the count.
	 if ( wmodInputState || wmodInputState != lastInputState )
	 {
		  applyOverride( wmodInputState );	    
	 	  lastInputState = wmodInputState;
	 }
	 // After release, an occupied bypass (level 2) falls back to 255 once delayTimer has run out.
	 if ( overrideCount < BHoneywellUtil.MIN_DEBOUNCE)
	 {
		 if ( (overrideLevel == 2)  && !BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(this.delayTimer),false)  )  
			 overrideLevel = 255;      // reset to OFF on timer expiry
	 }


	 // The override wins while the press is debounced or the hold timer runs; a non-zero
	 // branchFlag passes the computed level through in every case.
	 if ( overrideCount >= BHoneywellUtil.MIN_DEBOUNCE || BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(this.overrideHoldTimer),false) )
	 {
		 activeLevel.setValue( overrideLevel);
		 if ( branchFlag != 0 )
		 {
		   activeLevel.setValue( computedLevel.getValue());
		 }
	}
	 else
	 {
	   activeLevel.setValue( computedLevel.getValue());
	 }

	 // Zeroing the blink timer makes the new pattern start on this tick.
	 if ( activeLevel.getValue() != lastLevel )
	 {
	   ledBlinkTimer = 0;
	   lastLevel = activeLevel.getValue();
	 }
	 /* Determine  LED Blinking Patterns */
	 switch ( (int)activeLevel.getValue() )
	 {
		 // uledwink is the off phase and uledonlev the on phase, in ticks: level 2 has no off
		 // phase and stays lit, levels 0 and 3 stay on 3 and off 2, level 1 stays on 5 and off 5,
		 // and any other level has no on phase and stays dark.
		 case 0x02 :     /* bypass occ */
		    	 uledwink.setValue( 0);
		    	 uledonlev.setValue(10);
		    	 break;
		 case 0x00 :
		 case 0x03 :
		    	uledwink.setValue(2);
		     	uledonlev.setValue(3);
		     	break;

		 case 0x01 :
		    	uledwink.setValue(5);
		    	uledonlev.setValue(5);
		    	break;
		 default   :
		    	uledwink.setValue(10);
		    	uledonlev.setValue(0);
		    	break;

	 }
	 if ( branchFlag != 0 )
	 {
	   uledwink.setValue(10);
	   uledonlev.setValue(0);
	 }
	 if ( BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(ledBlinkTimer),false) )
		 ledBlinkTimer  -= 1;

	 if ( !BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(ledBlinkTimer),false) )
	 {
	   // Example for level 1: when the timer expires with the LED on, it gets 5 off ticks, and the
	   // next expiry finds it off and gives 5 on ticks; a zero-length phase flips the state
	   // straight back, which produces the steady patterns.
	   boolean ledWasOn = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(ledState),false);
	   if ( ledWasOn )
	   {
	     ledBlinkTimer = uledwink.getValue();
	     ledState = BHoneywellUtil.LEDOFF;

	     if (!BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(ledBlinkTimer),false))
	    	 ledState = BHoneywellUtil.LEDON;
	   }
	   if ( !ledWasOn || branchFlag != 0 )
	   {
	     ledBlinkTimer = uledonlev.getValue();
	     ledState = BHoneywellUtil.LEDON;

	     if (!BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(ledBlinkTimer),false))
	    	  ledState = BHoneywellUtil.LEDOFF;
	   }
	 }
	 wallComponent.set(slotNames[1],new BStatusNumeric(ledState));

	 // Slot 0 is only updated while the press is below debounce, so a level picked during a long
	 // press is published once the release clears the count.
	 if ( overrideCount < BHoneywellUtil.MIN_DEBOUNCE )
	 {
	   wallComponent.set(slotNames[0],new BStatusNumeric(overrideLevel));
	 }

  }
 /*  ................................... applyOverride ................................... */
/*
* This method processes the override contribution from the wall module
*/

 void	 applyOverride( boolean overrideOn )
{
	// Outside a wink, presses build the override; during a wink, any debounced override is
	// cancelled and the service pin message is sent instead.
	int branchFlag = BSimulationXOr.branchFlag;
	if (!BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(this.winkTimer),false))
	{
		servicePinSent = false;

			// When slot 9 equals 2, no override is built and the count is only cleared.
			if (BHoneywellUtil.getDVal(component, component.getSlot(slotNames[9])) != 2)
			{

				if (overrideOn)
			    {

					if ( overrideCount <= BHoneywellUtil.MAX_OVERRIDE_CNT )
						overrideCount++;

				      if (overrideCount  >= BHoneywellUtil.MIN_DEBOUNCE)
				      {
				    	  // A new debounced press cancels the hold left by an earlier release.
				    	  this.overrideHoldTimer = 0;
				    	  // Press length picks the level: up to OVERRIDE_OFF_CNT gives 255, up to
				    	  // BYPASS_OCC_CNT gives 2, up to BYPASS_UNOCC_CNT gives 1 unless slot 9
				    	  // is 1, and longer presses give 255 again.
				    	  if (overrideCount <= BHoneywellUtil.OVERRIDE_OFF_CNT)
						  	 this.overrideLevel  = 0xff ;
				    	  else if(overrideCount <= BHoneywellUtil.BYPASS_OCC_CNT )
						  	 this.overrideLevel  = 0x02 ;
				    	  else if (overrideCount <= BHoneywellUtil.BYPASS_UNOCC_CNT )
				    	  {
				    		  if( BHoneywellUtil.getDVal(component, component.getSlot(slotNames[9])) == 0x01 )
						  		this.overrideLevel  = 0xff ;
				    		  else
						  		this.overrideLevel  = 0x01 ;
				    	  }
				    	  else
				    		  this.overrideLevel  = 0xff ;
				    	  if (branchFlag != 0)
				    		  this.overrideLevel  = 0xff ;

				      }
						
			     }
				// On release after a debounced press, the hold timer keeps the level active for
				// SEC1 ticks, and level 2 also starts delayTimer from slot 8 times 60, so a value
				// of 2 gives 120 ticks.
				if (!overrideOn || branchFlag != 0)
				{
					if (overrideCount >= BHoneywellUtil.MIN_DEBOUNCE)
				     {
						this.overrideHoldTimer = BHoneywellUtil.SEC1;
						if (this.overrideLevel == 0x02)             // START a delay timer for Occupied state override
				    	 {
						  this.delayTimer = BHoneywellUtil.getDVal(component, component.getSlot(slotNames[8])) * 60;
						  if (branchFlag != 0)
							  this.delayTimer = 0;
				    	 }
				    	 else
				    		 this.delayTimer = 0;
				    }
				overrideCount = 0;
				}
			}
			else
			{
				overrideCount = 0;
			}

		// With branchFlag zero, the handling below runs only while winkTimer is set.
		if (branchFlag == 0)
			return;
		}

		// A debounced press made before the wink is cancelled to 255 together with its delay.
		if (overrideCount >= BHoneywellUtil.MIN_DEBOUNCE)
	      {
	        overrideLevel  = 0xff;
	        this.delayTimer = 0 ;
	      }

	    overrideCount = 0;

	    if ( !servicePinSent )                      // send service pin once per override
	    {
	      if ( overrideOn )
	      {
	        ServicePinMsgSend( );
	        servicePinSent = true;
	      }

	    }

	    if ( !overrideOn )                           // when switch is released, prepare to send again
	    {
	      servicePinSent = false;
	    }

}
 /**
  * Has no body; applyOverride calls it once per press during a wink.
  */
 public void ServicePinMsgSend( )
{
  return ;
}


/**
 * Loads the named class and, when flag is false, returns its component type, which is null for a
 * non-array class; a missing class is rethrown as NoClassDefFoundError with the same message.
 */
static Class resolveClass( String s, boolean flag )
  {
      try      {      Class obj = Class.forName( s );
          if( !flag )
              obj = obj.getComponentType();
          return obj;      }
      catch( ClassNotFoundException classnotfoundexception )      {      String s1 = classnotfoundexception.getMessage();
          throw new NoClassDefFoundError( s1 );      }          }

  private final void initComponent()
  {
    component = new BComponent();
  }

  /**
   * Strings of two or more characters are returned unchanged; a single character is XORed with
   * 0x3a.
   */
  private static char[] toMaskedChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length >= 2)
      return chars;
    while (chars.length == 0)
    {
      // an empty string never leaves this loop
    }
    chars[0] ^= 0x3a;
    return chars;
  }

  /**
   * XORs each character in place with a key chosen by its index modulo 5, so index 7 uses 114,
   * then interns the result.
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
          key = 125;
          break;
        case 1:
          key = 97;
          break;
        case 2:
          key = 114;
          break;
        case 3:
          key = 101;
          break;
        default:
          key = 58;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }

    /**
     * Slot names by position: 0 and 1 receive the override level and the LED state, 2 and 3 supply
     * the computed level and the button, 6 and 7 are copied to 4 and 5, 8 is multiplied by 60 for
     * the delay, and 9 is compared with 1 and 2.
     */
    private static final String[] slotNames = new String[] {decode(toMaskedChars("")), decode(toMaskedChars("")),
            decode(toMaskedChars("")),
            decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")),
            decode(toMaskedChars("")), decode(toMaskedChars("")),
            decode(toMaskedChars("")), decode(toMaskedChars(""))};
}
