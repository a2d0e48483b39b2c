package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Type;

public class SpyderDataStruct {

	private BValue value;
	private BFacets facet;
	private int flag;
	private Context context;

	/**
	 * @return the value
	 */
	public BValue getValue() {
		return value;
	}

	/**
	 * @param value1
	 *            the value to set
	 */
	public void setValue(BValue value1) {
		value = value1;
	}

	/**
	 * @return the facet
	 */
	public BFacets getFacet() {
		return facet;
	}

	/**
	 * @param facet
	 *            the facet to set
	 */
	public void setFacet(BFacets facet) {
		this.facet = facet;
	}

	/**
	 * @return the flag
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * @param flag
	 *            the flag to set
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context
	 *            the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public Type getType() {
		Type res = null;
		if (value != null) {
			res = value.getType();
		}
		return res;
	}

	/*
	 * Method to initialize instance variables.
	 */
	private final void initializeFields() {

		value = null;
		facet = null;
		flag = 0;
		context = null;
	}

	/**
	 * @param flag
	 * @param value
	 * @param facet
	 * @param context
	 */
	public SpyderDataStruct(int flag, BValue value, BFacets facet, Context context) {
		initializeFields();

		this.value = value;
		this.facet = facet;
		this.flag = flag;
		this.context = context;
	}
}
