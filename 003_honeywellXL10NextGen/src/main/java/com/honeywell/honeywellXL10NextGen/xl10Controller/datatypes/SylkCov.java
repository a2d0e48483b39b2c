package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class SylkCov implements ISpyderDatatype {

	private SpyderDataStruct senDelta;
	private SpyderDataStruct sendTableIndex;

	/*
	 * Constructor
	 */
	public SylkCov() {
		initializeFields();
	}

	private final void initializeFields() {

		// float32
		senDelta = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null);
		// uint8
		sendTableIndex = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#getData()
	 */
	public ArrayList getData() {
		ArrayList sylkDetails = new ArrayList();

		sylkDetails.add(this.senDelta);
		sylkDetails.add(this.sendTableIndex);

		return sylkDetails;
	}

	/**
	 * @return the senDelta
	 */
	public float getSenDelta() {
		return ((BFloat) this.senDelta.getValue()).getFloat();
	}

	/**
	 * @param senDelta
	 *            the senDelta to set
	 */
	public void setSenDelta(float senDelta) {
		this.senDelta.setValue(BFloat.make(senDelta));
	}

	/**
	 * @return the sendTableIndex
	 */
	public float getSendTableIndex() {
		return ((BFloat) this.sendTableIndex.getValue()).getFloat();
	}

	/**
	 * @param sendTableIndex
	 *            the sendTableIndex to set
	 */
	public void setSendTableIndex(float sendTableIndex) {
		this.sendTableIndex.setValue(BFloat.make(sendTableIndex));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#clearData()
	 */
	public void clearData() {
		this.senDelta = null;
		this.sendTableIndex = null;
	}

	/*
	 * This method added to satisfy ISpyderDatatype Implementation Not to use for this.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#getDataItem(int)
	 */
	public Object getDataItem(int sylkNo) {
		return null;
	}

	/*
	 * This method added to satisfy ISpyderDatatype Implementation Not to use for this.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#setCrc(float)
	 */
	public void setCrc(float crc) {
	}

	/*
	 * This method added to satisfy ISpyderDatatype Implementation Not to use for this.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#setLength(float)
	 */
	public void setLength(float length) {
	}
}
