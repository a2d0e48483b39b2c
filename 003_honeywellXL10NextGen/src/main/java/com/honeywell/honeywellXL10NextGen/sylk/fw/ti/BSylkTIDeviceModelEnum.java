/*
 * Defines the fixed set of device model items, each an int ordinal constant paired with a
 * singleton instance built from it. It converts between those items and ordinals, tags, loosely
 * matched strings and dynamic enums. Lookups go through the range of one instance or of the type,
 * so the int constants and instance fields must stay in step when items are added.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw.ti;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSylkTIDeviceModelEnum enumeration.
 */
public final class BSylkTIDeviceModelEnum extends BFrozenEnum
{

  /**
   * Private, so the instances declared below are the only items; each one passes its matching
   * ordinal constant.
   */
  private BSylkTIDeviceModelEnum(int ordinal)
  {
    super(ordinal);
  }

  // Ordinal values and instances for BSylkTIDeviceModelEnum
  public static final int TR_23H = 0;
  public static final int TR_40 = 1;
  public static final int TR_40H = 2;
  public static final int TR_40CO_2 = 3;
  public static final int TR_40HCO_2 = 4;

  public static final int TR_42 = 5;
  public static final int TR_42H = 6;
  public static final int TR_42CO_2 = 7;
  public static final int TR_42HCO_2 = 8;

  public static final int TR_70 = 9;
  public static final int TR_70H = 10;
  public static final int TR_71 = 11;
  public static final int TR_71H = 12;
  public static final int TR_75 = 13;
  public static final int TR_75H = 14;
  

  /**
   * UNKNOWN sits mid-range at 15 rather than at the end; BSylkTIDevice uses this item as its model
   * property default, while DEFAULT below is tr23h.
   */
  public static final int UNKNOWN = 15;
  public static final int SIO_12000 = 16;
  public static final int SIO_6042 = 17;
  public static final int SIO_4022 = 18;
  
  public static final int SYLK_ACTUATOR = 19;
  public static final int C_7400S = 20;
  public static final BSylkTIDeviceModelEnum tr23h = new BSylkTIDeviceModelEnum(TR_23H);
  public static final BSylkTIDeviceModelEnum tr40 = new BSylkTIDeviceModelEnum(TR_40);
  public static final BSylkTIDeviceModelEnum tr40h = new BSylkTIDeviceModelEnum(TR_40H);
  public static final BSylkTIDeviceModelEnum tr40co2 = new BSylkTIDeviceModelEnum(TR_40CO_2);
  public static final BSylkTIDeviceModelEnum tr40hco2 = new BSylkTIDeviceModelEnum(TR_40HCO_2);
  public static final BSylkTIDeviceModelEnum tr42 = new BSylkTIDeviceModelEnum(TR_42);
  public static final BSylkTIDeviceModelEnum tr42h = new BSylkTIDeviceModelEnum(TR_42H);
  public static final BSylkTIDeviceModelEnum tr42co2 = new BSylkTIDeviceModelEnum(TR_42CO_2);
  public static final BSylkTIDeviceModelEnum tr42hco2 = new BSylkTIDeviceModelEnum(TR_42HCO_2);
  public static final BSylkTIDeviceModelEnum tr70 = new BSylkTIDeviceModelEnum(TR_70);
  public static final BSylkTIDeviceModelEnum tr70h = new BSylkTIDeviceModelEnum(TR_70H);
  public static final BSylkTIDeviceModelEnum tr71 = new BSylkTIDeviceModelEnum(TR_71);
  public static final BSylkTIDeviceModelEnum tr71h = new BSylkTIDeviceModelEnum(TR_71H);
  public static final BSylkTIDeviceModelEnum tr75 = new BSylkTIDeviceModelEnum(TR_75);
  public static final BSylkTIDeviceModelEnum tr75h = new BSylkTIDeviceModelEnum(TR_75H);
  public static final BSylkTIDeviceModelEnum unknown = new BSylkTIDeviceModelEnum(UNKNOWN);
  public static final BSylkTIDeviceModelEnum sio12000 = new BSylkTIDeviceModelEnum(SIO_12000);
  public static final BSylkTIDeviceModelEnum sio6042 = new BSylkTIDeviceModelEnum(SIO_6042);
  public static final BSylkTIDeviceModelEnum sio4022 = new BSylkTIDeviceModelEnum(SIO_4022);
  public static final BSylkTIDeviceModelEnum sylk_actuator = new BSylkTIDeviceModelEnum(SYLK_ACTUATOR);
  public static final BSylkTIDeviceModelEnum c7400s = new BSylkTIDeviceModelEnum(C_7400S);
  
  
  public static final Type TYPE = Sys.loadType(BSylkTIDeviceModelEnum.class);

  public final Type getType() { return TYPE; }

  public static final BSylkTIDeviceModelEnum make(int ordinal)
  {
    // Every instance yields the same range, so tr23h serves only as a handle to it.
    return (BSylkTIDeviceModelEnum)tr23h.getRange().get(ordinal, false);
  }

  public static final BSylkTIDeviceModelEnum make(String tag)
  {
    return (BSylkTIDeviceModelEnum)tr23h.getRange().get(tag);
  }
  
  /**
   * Get the model enumeration item whose tag matches the given string, ignoring case.
   */
  public static final BSylkTIDeviceModelEnum getEnumByItem(String item)
  {
	  // The shared device flag changes the search: when false the loop stops at the first tag
	  // match, when true it keeps scanning so a later match would replace an earlier one.
	  boolean addAllowed = BSylkTIDevice.addAllowed;
	  // Returned when nothing matches, so an unmatched string such as "xyz" gives tr23h, whereas a
	  // null item gives null.
	  BSylkTIDeviceModelEnum modelItem = DEFAULT;
	  if (item == null)
	  {
		  return null;
	  }
	  
	  BEnumRange range = BEnumRange.make(BSylkTIDeviceModelEnum.TYPE);
	  int[] ordinals = range.getOrdinals();
	  for (int i=0; i < ordinals.length; i++) 
	  {
		  String deviceModelStr = range.getTag(ordinals[i]);		 
		  // The input is trimmed and compared without case, so an input of " TR40 " would match a
		  // tag "tr40".
		  if (deviceModelStr.equalsIgnoreCase(item.trim()))
		  {
			  modelItem = (BSylkTIDeviceModelEnum)range.get(ordinals[i]);
			  if (!addAllowed)
			  {
				  break;
			  }
		  }
		  
	  }
	  
	  return modelItem;

  }

  public final BDynamicEnum toDynamicEnum() {
    return BDynamicEnum.make(this);
  }

  /**
   * Converts back by ordinal only, so a dynamic enum whose ordinal is 3 yields tr40co2 whatever
   * its tags say; a round trip through toDynamicEnum keeps the same item.
   */
  public static final BSylkTIDeviceModelEnum fromDynamicEnum(BDynamicEnum dynamicEnum)
  {
    return BSylkTIDeviceModelEnum.make(dynamicEnum.getOrdinal());
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  public static final BSylkTIDeviceModelEnum DEFAULT = tr23h;

}
