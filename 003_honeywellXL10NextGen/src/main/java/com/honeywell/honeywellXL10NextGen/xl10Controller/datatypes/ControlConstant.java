package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

/**
 * ControlConstants class is a holder class for all the constants and the values.
 * 
 *
 */

public class ControlConstant implements ISpyderDatatype{

    private SpyderDataStruct crcStruct;
    
    private SpyderDataStruct lengthStruct;
	
	private ArrayList data;
	
	public float getCrc(){
		return ((BFloat)((SpyderDataStruct)data.get(0)).getValue()).getFloat();
	}
	
	public void setCrc(float crc) {
		((SpyderDataStruct)data.get(0)).setValue(BFloat.make(crc));
	}
	
	public float getLength(){
		return ((BFloat)((SpyderDataStruct)data.get(1)).getValue()).getFloat();	
	}

	public void setLength(float length) {
		((SpyderDataStruct)data.get(1)).setValue(BFloat.make(length));
	}
	
	public void addDetails(ISpyderDevice device, ModelInfo modelInfo) {
		data = new ArrayList();
		data.add(crcStruct);
		data.add(lengthStruct);
	}
	
	public void addDetails(ISpyderDevice device, ModelInfo modelInfo, int size) {
		addDetails(device, modelInfo);
		for(int i = 0; i < size; i++) {
			data.add(new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null));
		}
	}
	
	/**
	 * Separately add Constant Values.
	 */
	public void addConstants(BFloat value) {
		data.add(new SpyderDataStruct(0, value, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null));
	}
	
	/**
	 * Clear ControlConstant data ArrayList.
	 */
	public void clearData() {
		data = null;
	}
	
	/**
	 * @return ControlConstant data ArrayList.
	 */
	public ArrayList getData() {
		return data;
	}
	
	/**
	 * @param index of item to get.
	 * @return Value of item specified by index.
	 */
	public Object getDataItem(int index) {
		return data.get(index + 2);//Starts from 2. Skipping CRC & Length.
	}

	/**
	 * Initialize All the fields which are parts of ControlConstant.
	 */
	private final void initFields() {
	
		this.crcStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		
		this.lengthStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		
		data = null;
	}
	
	/**
	 * Constructor with default arguments.
	 */
	public ControlConstant() {
		initFields();
	}
	
	/**
	 * Constructs object of this type with device and model info.
	 * 
	 * @param device Object of ISpyderDevice.
	 * @param modelInfo Object of ModelInfo.
	 */
	public ControlConstant(ISpyderDevice device, ModelInfo modelInfo) {
		initFields();
		addDetails(device, modelInfo);
	}
	
	/**
	 * Constructs object of this type with ModelInfo and size.
	 * 
	 * @param device Object of ISpyderDevice.
	 * @param modelInfo Object of ModelInfo.
	 * @param size Number of constants to add.
	 */
	public ControlConstant(ISpyderDevice device, ModelInfo modelInfo, int size) {
		initFields();
		addDetails(device, modelInfo, size);
	}
}
