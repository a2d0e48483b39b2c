package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class StructuredDataTypeFieldConfigurationStore implements ISpyderDatatype {

	private SpyderDataStruct crc;
	private SpyderDataStruct length;
	private int capacity;
	private int startIndex;
	private ArrayList fieldList = null;

	/*
	 * Constructor
	 */
	public StructuredDataTypeFieldConfigurationStore() {
		initializeFields();
	}

	/**
	 * @param device
	 * @param modelInfo
	 * 
	 * this constructor to construct one uploaded 
	 * 
	 * STRUCTURED DATATYPE details from device
	 */
	public StructuredDataTypeFieldConfigurationStore(ISpyderDevice device, ModelInfo modelInfo) {

		initializeFields();
		addDetails(device, modelInfo);

	}

	/**
	 * @param device
	 * @param modelInfo
	 * 
	 * this method creates the list of empty Field Descriptor objects, one per capacity slot
	 */
	public void addDetails(ISpyderDevice device, ModelInfo modelInfo) {
		int index = 0;
		fieldList = new ArrayList();

		fieldList.add(crc);
		fieldList.add(length);

		capacity = modelInfo.getFileVariables(structureddatatype_fieldconfig_file_name).getCapacity();
		startIndex = modelInfo.getStartValues(structureddatatype_fieldconfig_instance_name);

		for (index = startIndex; ; index++) {

			if (index >= startIndex + capacity)
				break;

			FieldDescriptor field_obj_local = new FieldDescriptor();

			fieldList.add(field_obj_local);

		}
	}

	/**
	 * @param pvid
	 * @param field_config
	 *
	 * set Field Descriptor in list of FieldDescriptor Config Objects if for changing once from the Gui.
	 */
	public void setFieldDescriptor(int pvid, FieldDescriptor field_config) {

		int index = pvid - startIndex + 2;
		fieldList.set(index, field_config);
	}

	/** The number of the first field descriptor: the first structured data type of the model. */
	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * @return the crc
	 */
	public float getCrc() {
		return ((BFloat) ((SpyderDataStruct) fieldList.get(0)).getValue()).getFloat();
	}

	/**
	 * @param crcId
	 *            the crc to set
	 */
	public void setCrc(float crcId) {
		((SpyderDataStruct) fieldList.get(0)).setValue(BFloat.make(crcId));
	}

	/**
	 * @return the length
	 */
	public float getLength() {
		return ((BFloat) ((SpyderDataStruct) fieldList.get(1)).getValue()).getFloat();
	}

	/**
	 * @param length1
	 *            the length to set
	 */
	public void setLength(float length1) {
		((SpyderDataStruct) fieldList.get(1)).setValue(BFloat.make(length1));
	}

	/** Key of the file variables in the model info. */
	public static final String structureddatatype_fieldconfig_file_name = decode("");

	/** Key of the start value in the model info. */
	private static final String structureddatatype_fieldconfig_instance_name = decode("");

	/*
	 * Decodes an encoded key string with a repeating five-value XOR mask.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 99;
				break;
			case 1:
				mask = 73;
				break;
			case 2:
				mask = 9;
				break;
			case 3:
				mask = 81;
				break;
			default:
				mask = 84;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#clearData()
	 */
	public void clearData() {
		this.fieldList = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#getData()
	 */
	public ArrayList getData() {
		return fieldList;
	}

	/*
	 * Returns the field descriptor for the given field number.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#getDataItem(int)
	 */
	public Object getDataItem(int field_number) {
		int index = field_number - startIndex + 2;
		return fieldList.get(index);
	}

	/*
	 * Method to initialize instance variables.
	 */
	private final void initializeFields() {

		// uint16
		crc = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

		// uint16
		length = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		capacity = 0;
		startIndex = 0;
		fieldList = null;

	}

}
