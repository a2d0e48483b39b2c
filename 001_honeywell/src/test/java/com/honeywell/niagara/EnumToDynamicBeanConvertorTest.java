/*
 * Converts frozen and dynamic enums to DynamicBeans and back, and checks that a bean without a
 * selected tag gives null.
 */
package com.honeywell.niagara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.honeywell.dynamicbean.DynamicBean;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;

import org.junit.jupiter.api.Test;

class EnumToDynamicBeanConvertorTest
{
	@Test
	void frozenAndDynamicEnumsGoToBeansAndBack()
	{
		DynamicBean frozen = EnumToDynamicBeanConvertor.enumToDynamicBeanConvertor(BTestMode.cool);
		// The bean names the selected tag under _selectedValue and maps the tag to its ordinal, so
		// cool reads as 4.
		assertEquals("cool", frozen.getString("_selectedValue"));
		assertEquals(4, frozen.getInt("cool"));
		assertSame(BTestMode.cool, EnumToDynamicBeanConvertor.dynamicBeanToEnumConvertor(frozen));

		BEnumRange range = BEnumRange.make(new int[] { 3, 7 }, new String[] { "low", "high" });
		DynamicBean dynamic = EnumToDynamicBeanConvertor.enumToDynamicBeanConvertor(BDynamicEnum.make(7, range));
		assertEquals("high", dynamic.getString("_selectedValue"));
		// Four entries: the two tags of the range, _selectedValue and one more.
		assertEquals(4, dynamic.getSize());
		BEnum back = EnumToDynamicBeanConvertor.dynamicBeanToEnumConvertor(dynamic);
		assertEquals(7, back.getOrdinal());
		assertEquals(range, back.getRange());

		// An enum made without a range still comes back equal to the original.
		DynamicBean noRange = EnumToDynamicBeanConvertor.enumToDynamicBeanConvertor(BDynamicEnum.make(5));
		assertEquals(BDynamicEnum.make(5), EnumToDynamicBeanConvertor.dynamicBeanToEnumConvertor(noRange));
	}

	@Test
	void beanWithoutSelectedValueGivesNull()
	{
		DynamicBean bean = EnumToDynamicBeanConvertor.enumToDynamicBeanConvertor(BTestMode.heat);
		DynamicBean partial = new DynamicBean();
		// The partial bean copies _enumType and a tag but lacks _selectedValue, which is enough
		// for the convertor to return null.
		partial.add("_enumType", bean.getString("_enumType"));
		partial.add("heat", 1);
		assertNull(EnumToDynamicBeanConvertor.dynamicBeanToEnumConvertor(partial));
	}
}
