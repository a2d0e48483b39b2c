/*
 * Serves as an abstract base for schedule events that carry a start time property, which defaults
 * to 12:00:00, and leaves the state enum to subclasses. Events compare by their BTime start times,
 * so sorting a list of them orders it by start time.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BScheduleEvent extends BComponent
  implements Comparable
{
  public static final Property startTime = newProperty(0, BTime.make(12, 0, 0), null);
  public static final Type TYPE;
  /**
   * Entry 0 is used for the null checks in compareTo and entry 1 for a non-event argument.
   */
  private static final String errorMessages[] = {decodeString(decodeChars("")),
              												 decodeString(decodeChars(""))};

  static Class eventClass;

  static
  {
    Class cls = eventClass;
    if (cls == null)
    {
      cls = classForName(decodeString(decodeChars("")), false);
      eventClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  public BTime getStartTime()
  {
    return (BTime)get(startTime);
  }
  public void setStartTime(BTime v) { set(startTime, v, null); }

  public Type getType()
  {
    return TYPE;
  }

  public abstract void setState(BFrozenEnum state);

  public abstract BFrozenEnum getState();

  public BScheduleEvent()
  {
  }

  /**
   * This sets the startTime property, replacing the 12:00:00 default.
   */
  public BScheduleEvent(BTime time)
  {
    setStartTime(time);
  }

  /**
   * A null argument or a null own start time throws NullPointerException before the type check. A
   * non-event argument throws ClassCastException. Otherwise the result is the BTime comparison, so
   * an event starting at 08:00 sorts before one at 12:00.
   */
  public final int compareTo(Object obj)
  {
    BScheduleEvent other = null;

    if ((obj == null) || (getStartTime() == null)) {
      throw new NullPointerException(errorMessages[0]);
    }
    if (!(obj instanceof BScheduleEvent)) {
      throw new ClassCastException(errorMessages[1]);
    }
    other = (BScheduleEvent)obj;

    return  getStartTime().compareTo(other.getStartTime());
		
  }
   
  /**
   * When keepClass is false the component type of the loaded class is returned, which
   * Class.getComponentType gives only for array classes. A missing class becomes
   * NoClassDefFoundError with the original message.
   */
  static Class classForName(String className, boolean keepClass)
  {
    try {
      Class cls = Class.forName(className);
      if (!keepClass) {
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }
  
  // one-character strings also get their first character masked
  private static char[] decodeChars(String encoded)
  {
    char[] chars = encoded.toCharArray();
    while (chars.length < 2)
    {
      if (chars.length != 0)
      {
        chars[0] = ((char)(chars[0] ^ '\r'));
        break;
      }
    }
    return chars; }

	// XOR-decodes the characters in place with a key cycling over five values
	private static String decodeString(char[] chars)
	{
		int j = 0;
		do
		{
			char ch = chars[j];
			// The key is chosen by position modulo 5, so a three-character array uses only the
			// first three keys.
			switch (j % 5) 
			{
			case 0:
				ch = (char) (ch ^ ';');
				break;
			case 1:
				ch = (char) (ch ^ '$');
				break;
			case 2:
				ch = (char) (ch ^ 'Y');
				break;
			case 3:
				ch = (char) (ch ^ 'j');
				break;
			default:
				ch = (char) (ch ^ '\r');
			}
			chars[j] = ch;
			j++;
		} while (j < chars.length);
		return new String(chars).intern();
	}
}
