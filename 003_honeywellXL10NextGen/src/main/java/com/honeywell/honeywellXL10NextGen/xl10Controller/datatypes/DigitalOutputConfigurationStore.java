/*
 * Holds a digital output configuration table as one flat list. Position 0 is a CRC entry, position
 * 1 is a length entry, and DigitalOutputConfiguration entries follow. The two-argument constructor
 * fills the list with the two header structs, then adds one configuration for each capacity slot
 * the model info reports. The indexed accessors shift the caller's index by two, so callers count
 * configurations from zero. The CRC and length are read and written as floats wrapped in BFloat
 * values.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class DigitalOutputConfigurationStore implements ISpyderDatatype {

	private SpyderDataStruct crcStruct;
	private SpyderDataStruct	lengthStruct;
	/**
	 * Every accessor works on this list, and other classes in the package can reach it too. Once
	 * clearData has run it is null: getData then returns null, and every other accessor throws
	 * NullPointerException.
	 */
	ArrayList items;
	private static final String xmlKey = decode("");

	// Each character is XORed with a repeating five-value key
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 51;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 25;
					break;
				default:
					key = 32;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/* (non-Javadoc)
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#clearData()
	 */
	@Override
	public void clearData()
	{
		items = null;
	}

	/* (non-Javadoc)
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#getData()
	 */
	@Override
	public ArrayList getData()
	{
		return items;
	}

	
	public Object getDataItem(int index)
	{
		// Index 0 maps to list position 2, the first configuration. An index at or past the
		// configuration count throws IndexOutOfBoundsException.
		return items.get(index + 2);
	}
	

	public void setDigitalOutputConfiguration(int index, DigitalOutputConfiguration struct)
	{
		items.set(index + 2, struct);
	}

	
	public void addData(DigitalOutputConfiguration DigitalSpace)
	{
		items.add(DigitalSpace);
	}

	public float getCrc()
	{
		// This needs populate to have run. On a store built with the no-argument constructor the
		// list is empty, so get(0) throws.
		return ((BFloat) ((SpyderDataStruct) items.get(0)).getValue()).getFloat();
	}

	public void setCrc(float crc)
	{
		((SpyderDataStruct) items.get(0)).setValue(BFloat.make(crc));
	}

	public float getLength()
	{
		return ((BFloat) ((SpyderDataStruct) items.get(1)).getValue()).getFloat();
	}
	public void setLength(float length)
	{
		((SpyderDataStruct) items.get(1)).setValue(BFloat.make(length));
	}
	
	// Adds the CRC and length entries, then one configuration per capacity slot
	private final void populate(ISpyderDevice dev, ModelInfo oModelInfo)
	{
		items.add(crcStruct);
		items.add(lengthStruct);
		short date =0;
		
		// A capacity of 3 gives five entries: CRC, length, then configurations at positions 2 to
		// 4. A zero or negative capacity adds none.
		date = oModelInfo.getFileVariables(xmlKey).getCapacity();
		
		for (int index = 0; index < date; index++)
			items.add(new DigitalOutputConfiguration(dev, oModelInfo));
	}
	
	private final void initFields()
	{
		crcStruct = new SpyderDataStruct(0,
				BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		lengthStruct = new SpyderDataStruct(0,
				BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		
		// The constructor assigns the list after this call, so initFields must run first or it
		// would null out the new list.
		items = null;
		}


	/* Constructor Method 
	----------------*/
	public DigitalOutputConfigurationStore() {
		initFields();
		items = new ArrayList();
	}

	
	public DigitalOutputConfigurationStore(ISpyderDevice dev, ModelInfo oModelInfo) {
		this();
		populate(dev, oModelInfo);
	}
}
