/*
 * Defines a frozen Baja enum with two values, analog (0) and digital (1), and uses analog as the
 * default. Both make methods look values up through the range reached from analog, by ordinal or
 * by tag. toDynamicEnum and fromDynamicEnum convert through the ordinal. The static block resolves
 * the backing class and registers it as TYPE with Sys.loadType. Static initialisers run in textual
 * order, so analog and digital are built before TYPE is assigned.
 */
package com.honeywell.honeywellXL10NextGen.networkInterface;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * BNetworkObjectDataType represents the data type of a Network Object.
 */
public final class BNetworkObjectDataType extends BFrozenEnum
{
	private BNetworkObjectDataType(int ordinal)
	{
		super(ordinal);

	}
	public final Type getType()
	{
		return TYPE;

	}
	public final static BNetworkObjectDataType make(int ordinal)
	{
		// The range is shared by every value, so going through analog reaches digital too.
		return (BNetworkObjectDataType)analog.getRange().get(ordinal, false);

	}

	public final static BNetworkObjectDataType make(String tag)
	{
		return (BNetworkObjectDataType)analog.getRange().get(tag);

	}
	public final BDynamicEnum toDynamicEnum()
	{
		return BDynamicEnum.make(this);

	}
	public final static BNetworkObjectDataType fromDynamicEnum(BDynamicEnum dynEnum)
	{
		// For example, a dynamic enum with ordinal 1 maps back to digital here.
		return make(dynEnum.getOrdinal());

	}

	static Class findClass(String className, boolean useClassDirectly)
	{
		try {
			Class klass = Class.forName(className);
			// When the flag is false, the result is the component type of the loaded class, which
			// is the element class when the name denotes an array.
			if(!useClassDirectly)
				klass = klass.getComponentType();
			return klass;
		}
		catch (ClassNotFoundException exception) {
			// A missing class surfaces as NoClassDefFoundError that carries the original message,
			// and it aborts static initialisation.
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}

	public static final int ANALOG	=	0;
	public static final int DIGITAL	=	1;
	public static final BNetworkObjectDataType analog	=	new BNetworkObjectDataType(ANALOG);
	public static final BNetworkObjectDataType digital	=	new BNetworkObjectDataType(DIGITAL);
	public static final Type TYPE;
	public static final BNetworkObjectDataType DEFAULT	=	analog;
	/**
	 * The static block resolves the class name only while this cache is null.
	 */
	static Class typeClass;

	// Resolves the type class from an XOR-encoded class name.
	static
	{
		Class type = typeClass;
		if(type == null)
		{
			char[] chars = "".toCharArray();
			for(int i = 0; i < chars.length; i++)
			{
				int key;
				switch(i % 5)
				{
					case 0:
						key = 99;
						break;
					case 1:
						key = 57;
						break;
					case 2:
						key = 51;
						break;
					case 3:
						key = 97;
						break;
					default:
						key = 71;
						break;
				}
				chars[i] = (char)(chars[i] ^ key);
			}
			type = findClass(new String(chars).intern(), false);
			typeClass = type;
		}
		TYPE = Sys.loadType(type);
	}
}
