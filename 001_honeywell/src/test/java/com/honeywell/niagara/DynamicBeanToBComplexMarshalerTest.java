/*
 * Tests DynamicBeanToBComplexMarshaler both ways: facets to a bean and back, and a component
 * through bean, XML and bean again to a new component.
 */
package com.honeywell.niagara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.dynamicbean.DynamicBean;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;

import org.junit.jupiter.api.Test;

class DynamicBeanToBComplexMarshalerTest
{
	private final DynamicBeanToBComplexMarshaler marshaler = new DynamicBeanToBComplexMarshaler();

	/**
	 * Nine facets, one of each value kind: int, float, double, long, string, boolean, dynamic
	 * enum, enum range and unit; the LinkedHashMap keeps their order.
	 */
	private static BFacets sampleFacets()
	{
		Map<String, BObject> map = new LinkedHashMap<>();
		map.put("precision", BInteger.make(2));
		map.put("min", BFloat.make(-1.5f));
		map.put("max", BDouble.make(99.5));
		map.put("id", BLong.make(1234567890123L));
		map.put("text", BString.make("hi"));
		map.put("flag", BBoolean.TRUE);
		map.put("state", BDynamicEnum.make(2, BEnumRange.make(new int[] { 1, 2 }, new String[] { "a", "b" })));
		map.put("range", BEnumRange.make(new int[] { 0, 5 }, new String[] { "no", "yes" }));
		map.put("units", BUnit.make("percent", "%", BDimension.DEFAULT));
		return BFacets.make(map);
	}

	@Test
	void facetsGoToABeanAndBack()
	{
		BFacets facets = sampleFacets();
		DynamicBean bean = marshaler.getDynamicBean(facets);
		// One bean entry per facet, so the count matches the nine facets.
		assertEquals(9, bean.getSize());
		// The unit becomes a nested bean whose value entry holds the unit's fields, so its symbol
		// is reached by a three-step path.
		assertEquals("%", bean.getString("units.value.symbol"));

		BFacets back = marshaler.getFacets(bean);
		// Each facet must come back equal under its own name; the name is the assertion message,
		// so a failure names the facet.
		for (String name : facets.list())
			assertEquals(facets.get(name), back.get(name), name);
		assertEquals(facets.list().length, back.list().length);
	}

	@Test
	void complexGoesToABeanThroughXmlAndBack()
	{
		// Every property is set away from its default, so a property lost in transit would show up
		// as a default value.
		BTestPoint point = new BTestPoint();
		point.setInt(BTestPoint.count, 42);
		point.setFloat(BTestPoint.gain, 0.5f);
		point.setDouble(BTestPoint.offset, -3.75);
		point.set(BTestPoint.total, BLong.make(1234567890123L));
		point.setString(BTestPoint.label, "zone 1");
		point.setBoolean(BTestPoint.enabled, true);
		point.set(BTestPoint.mode, BTestMode.heat);
		point.set(BTestPoint.facets, BFacets.make("precision", BInteger.make(1)));
		point.set(BTestPoint.source, BOrd.make("station:|slot:/Drivers"));
		Map<String, BFormat> names = new LinkedHashMap<>();
		names.put("out", BFormat.make("Output %value%"));
		point.set(BTestPoint.names, BNameMap.make(names));
		point.set(BTestPoint.start, BTime.make(BRelTime.make(3600000L)));
		((BTestRange)point.get(BTestPoint.range)).setFloat(BTestRange.high, 80.0f);

		// The bean goes through XML text and back before being turned into a component, so both
		// marshalers are tested in one chain.
		DynamicBean bean = marshaler.marshal(point);
		NiagaraDynamicBeanMarshaler xml = new NiagaraDynamicBeanMarshaler();
		BTestPoint back = (BTestPoint)marshaler.unmarshal(xml.unmarshal(xml.marshal(bean)));

		assertNotSame(point, back);
		assertEquals(42, back.getInt(BTestPoint.count));
		assertEquals("zone 1", back.getString(BTestPoint.label));
		assertEquals(BLong.make(1234567890123L), back.get(BTestPoint.total));
		// A frozen enum must come back as the same constant, not as an equal copy.
		assertSame(BTestMode.heat, back.get(BTestPoint.mode));
		assertEquals("Output %value%", ((BNameMap)back.get(BTestPoint.names)).get("out").getFormat());
		// 3600000 ms is one hour, so the time is 01:00.
		assertEquals(3600000, ((BTime)back.get(BTestPoint.start)).getTimeOfDayMillis());
		assertEquals(80.0f, ((BTestRange)back.get(BTestPoint.range)).getFloat(BTestRange.high));
		// equivalent compares the whole component, catching properties that the assertions above
		// skip.
		assertTrue(point.equivalent(back));
	}
}
