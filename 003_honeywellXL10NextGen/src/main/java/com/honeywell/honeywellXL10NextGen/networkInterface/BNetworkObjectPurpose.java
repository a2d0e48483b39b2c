/*
 * Defines a frozen Baja enum for a network object's purpose, with networkConfig (0), networkInput
 * (1) and networkOutput (2), and uses networkConfig as the default. Lookups by ordinal or tag go
 * through the range reached from networkConfig. Dynamic enum conversion goes through the ordinal.
 * The static block runs after the value constants exist, resolves the backing class through
 * findClass and stores it as TYPE.
 */
package com.honeywell.honeywellXL10NextGen.networkInterface;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BNetworkObjectPurpose extends BFrozenEnum
{
	private BNetworkObjectPurpose(int ordinal)
	{
		super(ordinal);

	}
	public final Type getType()
	{
		return TYPE;

	}
	public final static BNetworkObjectPurpose make(int ordinal)
	{
		// An ordinal of 2, for example, returns networkOutput.
		return (BNetworkObjectPurpose)networkConfig.getRange().get(ordinal, false);

	}

	public final static BNetworkObjectPurpose make(String tag)
	{
		return (BNetworkObjectPurpose)networkConfig.getRange().get(tag);

	}
	public final BDynamicEnum toDynamicEnum()
	{
		return BDynamicEnum.make(this);

	}
	public final static BNetworkObjectPurpose fromDynamicEnum(BDynamicEnum dynEnum)
	{
		// fromDynamicEnum reuses make(int), so it accepts only ordinals the range knows.
		return make(dynEnum.getOrdinal());

	}

	static Class findClass(String className, boolean useClassDirectly)
	{
		try {
			Class klass = Class.forName(className);
			if(!useClassDirectly)
				klass = klass.getComponentType();
			return klass;
		}
		catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}

	public static final int NETWORK_CONFIG	=	0;
	public static final int NETWORK_INPUT	=	1;
	public static final int NETWORK_OUTPUT	=	2;
	public static final BNetworkObjectPurpose networkConfig	=	new BNetworkObjectPurpose(NETWORK_CONFIG);
	public static final BNetworkObjectPurpose networkInput	=	new BNetworkObjectPurpose(NETWORK_INPUT);
	public static final BNetworkObjectPurpose networkOutput	=	new BNetworkObjectPurpose(NETWORK_OUTPUT);
	public static int purposeCount	=	0;
	public static final Type TYPE;
	public static final BNetworkObjectPurpose DEFAULT	=	networkConfig;
	static Class typeClass;

	// Resolves the type class from an XOR-encoded class name.
	static
	{
		// When typeClass is already set, the decode and lookup are skipped and that class is
		// passed straight to Sys.loadType.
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
						key = 50;
						break;
					case 1:
						key = 86;
						break;
					case 2:
						key = 9;
						break;
					case 3:
						key = 66;
						break;
					default:
						key = 32;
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
