/*
 * Keeps a list of SylkCov entries behind a two-slot header: index 0 holds the crc struct and index
 * 1 the length struct, both uint16 held as BFloat. The constructor builds the header, addData
 * appends entries in call order, and getDataItem, getCrc and getLength read from that shared list
 * by position. Once clearData runs the list is null, so every accessor throws
 * NullPointerException.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class SylkCovStore implements ISpyderDatatype {

	private SpyderDataStruct crc;
	private SpyderDataStruct length;

	private ArrayList data;

	/*
	 * Constructor
	 */
	public SylkCovStore() {
		// initializeFields resets data to null, so the list must be created after this call, not
		// before.
		initializeFields();
		data = new ArrayList();
		data.add(crc);
		data.add(length);

	}

	/**
	 * @return the data
	 */
	public ArrayList getData() {
		return data;
	}

	/*
	 * this method added SylkCov Object to the data(ArrayList)
	 */
	public void addData(SylkCov sylkEvent) {

		this.data.add(sylkEvent);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#clearData()
	 */
	public void clearData() {
		if (data != null) {
			// Clearing first also empties the list for any caller still holding it from getData.
			data.clear();
		}
		data = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#getDataItem(int)
	 */
	public Object getDataItem(int sylkNo) {
		
		// Entry numbers skip the header; sylkNo 0 returns data.get(2), the first SylkCov added.
		return data.get(sylkNo+2);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#setCrc(float)
	 */
	public void setCrc(float crc) {
		((SpyderDataStruct) data.get(0)).setValue(BFloat.make(crc));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#getCrc()
	 */
	public float getCrc() {
		return ((BFloat) ((SpyderDataStruct) data.get(0)).getValue()).getFloat();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#setLength(float)
	 */
	public void setLength(float length) {
		((SpyderDataStruct) data.get(1)).setValue(BFloat.make(length));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#getLength()
	 */
	public float getLength() {
		return ((BFloat) ((SpyderDataStruct) data.get(1)).getValue()).getFloat();
	}

	private final void initializeFields() {

		// uint16
		crc = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

		// uint16
		length = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

		data = null;

	}

}
