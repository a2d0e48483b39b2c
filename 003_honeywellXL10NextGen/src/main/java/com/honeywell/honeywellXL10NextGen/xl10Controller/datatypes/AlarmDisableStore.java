/*
 * Builds a table of per-byte bit masks for a device file. The table is a u16 crc and a u16 length
 * header, followed by one u8 entry per byte of the file variable. Bytes between a start and an end
 * bit position, both read from the model info, are set, and the other bytes are cleared. Only the
 * two-argument constructor builds the list, so the index-based accessors need it. Building the
 * list reads BCustomeElementType.branchFlag and may increment it when BUtilityClass.dispatchFlag
 * is nonzero; the alarm type store also uses this shared static state.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class AlarmDisableStore implements ISpyderDatatype
{
	private SpyderDataStruct crc;
	private SpyderDataStruct length;
	/**
	 * Layout is crc at 0, length at 1, then the mask bytes from index 2 on.
	 */
	private ArrayList data;

	/**
	 * The index skips the two header slots, so index 0 is the first mask byte.
	 */
	public void setValue(int index, BFloat value)
	{

		((SpyderDataStruct)this.data.get(index+2)).setValue(value);
	}

	public float getCrc()
	{
		return ((BFloat)((SpyderDataStruct)this.data.get(0)).getValue()).getFloat()  ;
	}
	public void setCrc(float c)
	{
		((SpyderDataStruct)this.data.get(0)).setValue(BFloat.make(c));
	}
	public float getLength()
	{
		return ((BFloat)((SpyderDataStruct)this.data.get(1)).getValue()).getFloat() ;
	}
	public void setLength(float l)
	{
		((SpyderDataStruct)this.data.get(1)).setValue(BFloat.make(l));
	}
	public ArrayList getData()
	{
		return this.data;
	}
	/**
	 * After this, getData returns null and the index-based accessors throw.
	 */
	public void clearData()
	{
		this.data= null;
	}

	public Object getDataItem(int x)
	{
		return this.data.get(x+2);
	}

	private final static String [] strings;
	public AlarmDisableStore()
	{

		initDefaults();
	}
	static
	{
		String[] arrayOfString = new String[3];
		arrayOfString[0] = decode("");
		arrayOfString[1] = decode("");
		arrayOfString[2] = decode("");
		strings = arrayOfString;
	}

	/** The entry of the model's file table that holds the store in the device's files. */
	public static String getFileVariableName()
	{
		return strings[1];
	}

	// XORs each character with a repeating five-value key; the first character is always processed
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 79;
					break;
				case 1:
					key = 19;
					break;
				case 2:
					key = 20;
					break;
				case 3:
					key = 123;
					break;
				default:
					key = 95;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	private final void initDefaults()
	{
		this.crc = new SpyderDataStruct(0, BFloat.make(65535), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

		// Default length header of 31, stored as u16; the char cast widens to 31.0.
		this.length = new SpyderDataStruct(0, BFloat.make( (char) 31), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

		this.data = null;
	}
	public AlarmDisableStore(ISpyderDevice p, ModelInfo modelInfo)
	{
		initDefaults();
		addDynamicProperties(modelInfo);

	}
	/**
	 * Adds the header fields first, so the getters and setters for slots 0 and 1 act on the same
	 * objects as the crc and length fields.
	 */
	protected void addDynamicProperties(ModelInfo modelInfo)
	{
		int flag = BCustomeElementType.branchFlag;

		this.data = new ArrayList();
		this.data.add(this.crc);
		this.data.add(this.length);
		// This local length is the byte count of the file entry and shadows the header field added
		// above. condition1 and condition2 are bit positions that are divided by 8 into byte
		// positions.
		int length = modelInfo.getFileVariables(strings[1]).getSize();
		int condition1 = (int)modelInfo.getStartValues(strings[0]);
		int condition2 = (int)modelInfo.getStartValues(strings[2]);

		// Bytes outside the start/end range are 0, bytes inside are 255; boundary bytes get partial bit masks
		int startPos;
		int startMask;
		if (condition1 % 8 == 0)
		{
			startPos = condition1 / 8;
			startMask = -1;
			if (flag != 0)
			{
				startMask = (int)Math.pow(2, 8.0) - 1 - ((int)Math.pow(2, condition1 % 8) - 1);
				startPos = condition1 / 8 + 1;
			}
		}
		else
		{
			// Unaligned start: condition1 = 3 gives startMask 255 - 7 = 248 at startPos 1.
			startMask = (int)Math.pow(2, 8.0) - 1 - ((int)Math.pow(2, condition1 % 8) - 1);
			startPos = condition1 / 8 + 1;
		}

		int endPos;
		int endMask = -1;
		if (condition2 % 8 == 0)
		{
			endPos = condition2 / 8;
			if (flag != 0)
			{
				endPos = condition2 / 8;
				endMask = (int)Math.pow(2, (condition2 - 1) % 8) - 1;
			}
		}
		else
		{
			// Unaligned end: condition2 = 20 gives endPos 2 and endMask 2^3 - 1 = 7.
			endPos = condition2 / 8;
			endMask = (int)Math.pow(2, (condition2 - 1) % 8) - 1;
		}

		int[] writeUpdatedValues = new int[length];

		// With the flag set, the first pass runs before the bound is checked
		boolean skipCheck = flag != 0;
		// With flag 0, length 4, condition1 = 3 and condition2 = 20, this yields 0, 248, 7, 0.
		// With a nonzero flag, no branch continues and the final if/else writes 255, so every byte
		// ends as 255.
		for (int i = 0; skipCheck || i < length; i++)
		{
			skipCheck = false;
			if ((i < startPos) || (i > endPos))
			{
				writeUpdatedValues[i] = 0;
				if (flag == 0)
					continue;
			}
			// When start and end fall on the same byte with flag 0, the start mask wins because
			// its branch continues first.
			if ((startMask != -1) && (i == startPos))
			{
				writeUpdatedValues[i] = startMask;
				if (flag == 0)
					continue;
			}
			if ((endMask != -1) && (i == endPos))
			{
				writeUpdatedValues[i] = endMask;
				if (flag != 0)
					writeUpdatedValues[i] = 255;
			}
			else
			{
				writeUpdatedValues[i] = 255;
			}
		}

		skipCheck = flag != 0;
		for (int j = 0; skipCheck || j < length; j++)
		{
			skipCheck = false;
			this.data.add(new SpyderDataStruct(0, BFloat.make(writeUpdatedValues[j]), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null));
		}

		// Raises the shared branchFlag, which the alarm type store checks before it increments
		// dispatchFlag.
		if (BUtilityClass.dispatchFlag != 0)
		{
			flag++;
			BCustomeElementType.branchFlag = flag;
		}
	}
}
