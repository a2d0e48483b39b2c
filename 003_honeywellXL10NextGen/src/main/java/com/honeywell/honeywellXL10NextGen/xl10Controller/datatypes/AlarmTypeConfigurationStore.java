/*
 * Builds the alarm type table: a u16 checksum and a u16 length header, followed by three
 * AlarmTypeConfiguration entries whose ranges come from the model info. Only the two-argument
 * constructor creates the list, through addDetails; after the no-argument constructor or
 * clearData, the list-based accessors have nothing to read. addDetails also increments
 * BUtilityClass.dispatchFlag when BCustomeElementType.branchFlag is nonzero. This mirrors the
 * branchFlag update in the alarm disable store.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;

public class AlarmTypeConfigurationStore implements ISpyderDatatype
{
	private SpyderDataStruct checkSum;
	private SpyderDataStruct length;
	ArrayList data;

	/**
	 * The position is offset past the two header slots. The slot must already exist, because set
	 * does not grow the list.
	 */
	public void setAlarmTypeConfiguraton(int position, AlarmTypeConfiguration p1)
	{
		this.data.set(position+2, p1);
	}
	/**
	 * Removal matches by equals, which AlarmTypeConfiguration does not override, so only that same
	 * instance is removed.
	 */
	public void removeData(AlarmTypeConfiguration p1)
	{
		this.data.remove(p1);
	}

	public float getCheckSum()
	{
		return ((BFloat)((SpyderDataStruct)this.data.get(0)).getValue()).getFloat();
	}
	public void setCheckSum(float x)
	{
		((SpyderDataStruct)this.data.get(0)).setValue(BFloat.make(x));
	}
	/**
	 * Writes the same slot 0 as setCheckSum.
	 */
	public void setCrc(float x)
	{
		((SpyderDataStruct)this.data.get(0)).setValue(BFloat.make(x));
	}
	public float getLength()
	{
		return ((BFloat)((SpyderDataStruct)this.data.get(1)).getValue()).getFloat();
	}
	public void setLength(float x)
	{
		((SpyderDataStruct)this.data.get(1)).setValue(BFloat.make(x));
	}
	public void clearData()
	{
		this.data=null;
	}
	public ArrayList getData()
	{
		return this.data;
	}
	public Object getDataItem(int x)
	{

		return this.data.get(x+2);
	}
	private final static String [] strings;
	public AlarmTypeConfigurationStore()
	{
		initDefaults();
	}
	public AlarmTypeConfigurationStore(ISpyderDevice device, ModelInfo modelInfo)
	{
		initDefaults();
		addDetails(modelInfo);
	}
	static
	{
		String[] arrayOfString = new String[3];
		arrayOfString[0] = decode("");
		arrayOfString[1] = decode("");
		arrayOfString[2] = decode("");
		strings = arrayOfString;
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
					key = 30;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 20;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	private final void initDefaults()
	{
		this.checkSum = new SpyderDataStruct(0, BFloat.make(0.0F), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

		this.length = new SpyderDataStruct(0, BFloat.make(0.0F), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

		this.data = null;
	}

	/**
	 * Entries are added as NetworkFailDetect, ControlLoop and WMFailDetect, each keyed by a
	 * different strings element. They therefore sit at data indexes 2, 3 and 4.
	 */
	public void addDetails(ModelInfo modelInfo)
	{
		int flag = BCustomeElementType.branchFlag;

		this.data= new ArrayList();
		this.data.add(this.checkSum);
		this.data.add(this.length);
		AlarmTypeConfiguration v = new AlarmTypeConfiguration();
		v.setAlarmType(BDynamicEnum.make( BAlarmTypeEnum.NetworkFailDetect));
		int uiStart = (int)modelInfo.getStartValues(strings[2]);
		int rangeStart = (int)modelInfo.getStartValueRange(strings[2]);
		// The end is start plus range on truncated ints, so start 10 and range 5 give 15. The
		// start field keeps the untruncated float.
		int uiEnd = uiStart + rangeStart;
		v.setStartOfRange(modelInfo.getStartValues(strings[2]));
		v.setEndOfRange(uiEnd);
		this.data.add(v);

		AlarmTypeConfiguration v2 = new AlarmTypeConfiguration();
		v2.setAlarmType(BDynamicEnum.make( BAlarmTypeEnum.ControlLoop));
		int uiStart2 = (int)modelInfo.getStartValues(strings[0]);
		int rangeStart2 = (int)modelInfo.getStartValueRange(strings[0]);
		int uiEnd2 = uiStart2 + rangeStart2;
		v2.setStartOfRange(modelInfo.getStartValues(strings[0]));
		v2.setEndOfRange(uiEnd2);
		this.data.add(v2);
		AlarmTypeConfiguration v3 = new AlarmTypeConfiguration();
			v3.setAlarmType(BDynamicEnum.make(BAlarmTypeEnum.WMFailDetect));
		int uiStart3 = (int)modelInfo.getStartValues(strings[1]);
		int rangeStart3 = (int)modelInfo.getStartValueRange(strings[1]);
		int uiEnd3 = uiStart3 + rangeStart3;
		v3.setStartOfRange(modelInfo.getStartValues(strings[1]));
		v3.setEndOfRange(uiEnd3);
		this.data.add(v3);

		if (flag != 0)
		{
			int dispatchFlag = BUtilityClass.dispatchFlag;
			dispatchFlag++;
			BUtilityClass.dispatchFlag = dispatchFlag;
		}

	}
}
