/*
 * Stores floating-motor configuration for a controller: a LonWorks data structure with crc and
 * length fields plus one child BFloatingMotorConfiguration per motor. A store built with a macro
 * keeps it, and started() later uses the parser to look up the motor count for the macro's
 * controller model and adds any missing child entries. The no-argument constructor leaves the
 * macro null, so that store adds no children when started. Child names are built from keys[0]
 * followed by a 1-based index.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFloatingMotorConfigurationStore extends BLonData
{
  //region Property "crc"

  /**
   * Slot for the <code>crc</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore#getCrc
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore#setCrc
   */
  public static final Property crc = newProperty(0, BLonFloat.make(0.0f), LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  /**
   * Get the <code>crc</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore#crc
   */
  public BLonFloat getCrc() { return (BLonFloat)get(crc); }

  /**
   * Set the <code>crc</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore#crc
   */
  public void setCrc(BLonFloat v) { set(crc, v, null); }

  //endregion Property "crc"

  //region Property "length"

  /**
   * Slot for the <code>length</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore#getLength
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore#setLength
   */
  public static final Property length = newProperty(0, BLonFloat.make(0.0f), LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  /**
   * Get the <code>length</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore#length
   */
  public BLonFloat getLength() { return (BLonFloat)get(length); }

  /**
   * Set the <code>length</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore#length
   */
  public void setLength(BLonFloat v) { set(length, v, null); }

  //endregion Property "length"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFloatingMotorConfigurationStore.class);

  //endregion Type

  @Override
  public void started() throws Exception{
	  super.started();
	  // The check needs both a running component and a macro, so stores built without a macro
	  // never add motors.
	  if(isRunning() && macro != null)
      {
          // The parser returns a string array, and its element [1] is parsed as the motor count. A
          // non-numeric value throws NumberFormatException out of started(). A count of 0 or less
          // adds nothing. With a count of 3, the names tried are keys[0]+"1", keys[0]+"2" and
          // keys[0]+"3".
          int index = Integer.parseInt(parser.getFileVariableDetails(macro.getControllerModel(), keys[1])[1]);
          // One entry is added for each motor the model defines.
          for (int i=0; i < index; i++)
          {
        	  // Names that already exist are skipped, so a repeated start or an already populated
        	  // store keeps its existing entries and gains none twice.
        	  if(this.getProperty(new StringBuffer(keys[0]).append(i+1).toString()) == null)
        		  this.add(new StringBuffer(keys[0]).append(i+1).toString(), new BFloatingMotorConfiguration(macro));
          }
      }
  }

  @Override
  public void readSubscribed() {}

  @Override
  public void readUnsubscribed(){}
  
	private final void init()
	{
		// Both constructors run init, so parser is always set and macro starts as null before the
		// macro constructor assigns it.
		parser = BXL10NextGenParser.getInstance();
	    macro = null;
	}
	
	public BFloatingMotorConfigurationStore()
	{
		init();
	}
	
	public BFloatingMotorConfigurationStore( BIMacro macro )
	{
		init();
	    this.macro = macro;
	}
  
  
  
  BXL10NextGenParser parser;
  private BIMacro macro;
  private static final String[] keys = {	decryptString(decryptChars("")),
											decryptString(decryptChars("")) };

	// Decodes the obfuscated string constants above.
	private static char[] decryptChars(String s)
	{
		char[] chars = s.toCharArray();
		// A one-character input gets an extra XOR before the positional pass below.
		if (chars.length == 1)
			chars[0] ^= 0x79;
		return chars;
	}

	private static String decryptString(char[] chars)
	{
		// Each character is XORed with one of five keys chosen by its index modulo 5, so the key
		// pattern repeats every five characters.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 38;
					break;
				case 1:
					key = 34;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 45;
					break;
				default:
					key = 121;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the canonical String instance for equal contents.
		return new String(chars).intern();
	}
}
