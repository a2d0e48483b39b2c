/*
 * Defines a frozen enum with ordinals 0 and 1 for voltage or resistive custom sensors; the static
 * block recovers the class name, resolves it through loadClass and registers the type with Sys,
 * and both make methods look values up in the range of the Voltage constant.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCustomSensorTypeEnum extends BFrozenEnum
{
	public static final int VOLTAGE = 0;
	public static final int RESISTIVE = 1;
	public static final BCustomSensorTypeEnum Voltage = new BCustomSensorTypeEnum(VOLTAGE);
	public static final BCustomSensorTypeEnum Resistive = new BCustomSensorTypeEnum(RESISTIVE);
	
	public static final Type TYPE;

	static
	{
		// The class name is stored XOR-encoded with a repeating five value key
		Class type = BCustomSensorTypeEnum.typeClass;
		if (type == null)
		{
			char[] chars = "".toCharArray();
			int index = 0;
			do
			{
				int key;
				// The key cycles every five characters, so character 7 uses the key for index 7 %
				// 5 = 2, which is 102.
				switch (index % 5)
				{
					case 0:
						key = 116;
						break;
					case 1:
						key = 26;
						break;
					case 2:
						key = 102;
						break;
					case 3:
						key = 13;
						break;
					default:
						key = 57;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			while (index < chars.length);
			type = loadClass(new String(chars).intern(), false);
			BCustomSensorTypeEnum.typeClass = type;
		}
		TYPE = Sys.loadType(type);
	}

  public final Type getType() { return TYPE; }
  /**
   * Voltage is the fallback value for this enum.
   */
  public static final BCustomSensorTypeEnum DEFAULT = Voltage;

	public static final BCustomSensorTypeEnum make(int ordinal)
  {
    // Converts an ordinal to its constant through the enum's range.
    return (BCustomSensorTypeEnum)Voltage.getRange().get(ordinal, false);
  }
  
  public static final BCustomSensorTypeEnum make(String ordinal)
  {
    return (BCustomSensorTypeEnum)Voltage.getRange().get(ordinal);
  }
  
  static Class typeClass;
  /**
   * When component is false, returns the component type of the named class; a missing class
   * surfaces as NoClassDefFoundError.
   */
  static Class loadClass(String name, boolean component)
  {
      try
      {
          Class type = Class.forName(name);
          return (component) ? type : type.getComponentType();
      }
      catch(ClassNotFoundException e)
      {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
  
  /**
   * Private, so Voltage and Resistive are the only instances.
   */
  private BCustomSensorTypeEnum(int ordinal) { super(ordinal); }
}
