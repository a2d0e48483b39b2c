package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFieldDescriptor extends BLonData
{
  //region Property "dataType"

  /**
   * Slot for the <code>dataType</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#getDataType
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#setDataType
   */
  public static final Property dataType = newProperty(0, BLonFloat.make(255.0F), LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  /**
   * Get the <code>dataType</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#dataType
   */
  public BLonFloat getDataType() { return (BLonFloat)get(dataType); }

  /**
   * Set the <code>dataType</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#dataType
   */
  public void setDataType(BLonFloat v) { set(dataType, v, null); }

  //endregion Property "dataType"

  //region Property "numElements"

  /**
   * Slot for the <code>numElements</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#getNumElements
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#setNumElements
   */
  public static final Property numElements = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 0, 7, null));

  /**
   * Get the <code>numElements</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#numElements
   */
  public BLonFloat getNumElements() { return (BLonFloat)get(numElements); }

  /**
   * Set the <code>numElements</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#numElements
   */
  public void setNumElements(BLonFloat v) { set(numElements, v, null); }

  //endregion Property "numElements"

  //region Property "last"

  /**
   * Slot for the <code>last</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#getLast
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#setLast
   */
  public static final Property last = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 7, 1, null));

  /**
   * Get the <code>last</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#last
   */
  public BLonFloat getLast() { return (BLonFloat)get(last); }

  /**
   * Set the <code>last</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor#last
   */
  public void setLast(BLonFloat v) { set(last, v, null); }

  //endregion Property "last"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFieldDescriptor.class);

  //endregion Type

  @Override
  public void readSubscribed() {}

  @Override
  public void readUnsubscribed(){}
}
