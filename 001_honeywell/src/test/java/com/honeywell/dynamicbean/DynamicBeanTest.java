/*
 * Exercises DynamicBean dotted-path lookups and typed getters, then ListMap ordering, membership
 * and views.
 */
package com.honeywell.dynamicbean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DynamicBeanTest
{
	@Test
	void dottedPathsAndTypedGettersWithDefaults()
	{
		DynamicBean inner = new DynamicBean();
		inner.add("count", 7);
		inner.add("ratio", 2.5);
		DynamicBean bean = new DynamicBean();
		bean.add("name", "box");
		bean.add("on", true);
		bean.add("big", Double.POSITIVE_INFINITY);
		bean.add("inner", inner);

		assertEquals(7, bean.getInt("inner.count"));
		assertEquals(2.5, bean.getDouble("inner.ratio"));
		assertNull(bean.getString("inner.missing"));
		// A path that passes through a plain string value, such as name.count, yields null rather
		// than an error.
		assertNull(bean.getString("name.count"));
		assertTrue(bean.isDynamicBean("inner"));
		assertTrue(bean.getBoolean("on"));
		// Positive infinity read as an int comes back as Integer.MAX_VALUE.
		assertEquals(Integer.MAX_VALUE, bean.getInt("big"));

		assertEquals(3, bean.getInt("inner.absent", 3));
		assertEquals("dflt", bean.getString("absent", "dflt"));
		assertFalse(bean.getBoolean("absent", false));
		assertEquals(1.5f, bean.getFloat("absent", 1.5f));
		// A default covers only an absent key: a value that is present but not numeric still
		// throws.
		assertThrows(NumberFormatException.class, () -> bean.getInt("name", 0));
		// Without a default, a typed getter on an absent key throws instead of returning null.
		assertThrows(NullPointerException.class, () -> bean.getLong("absent"));
	}

	@Test
	void listMapKeepsInsertionOrderAndMovesReplacedKeysToTheEnd()
	{
		ListMap map = new ListMap();
		map.put("a", "1");
		map.put("b", "2");
		map.put("c", null);
		// Putting a again removes it from first place and appends it, giving the order b, c, a.
		map.put("a", "3");

		assertEquals(List.of("b", "c", "a"), new ArrayList<Object>(map.keySet()));
		assertEquals("3", map.get("a"));
		// A key mapped to null is listed by keySet and entrySet and counted by size, yet
		// containsKey reports false and values skips it.
		assertFalse(map.containsKey("c"));
		assertEquals(3, map.size());
		assertEquals(List.of("2", "3"), new ArrayList<Object>(map.values()));

		List<String> entries = new ArrayList<>();
		for (Iterator it = map.entrySet().iterator(); it.hasNext(); )
		{
			Map.Entry e = (Map.Entry)it.next();
			entries.add(e.getKey() + "=" + e.getValue());
		}
		assertEquals(List.of("b=2", "c=null", "a=3"), entries);

		assertEquals("2", map.remove("b"));
		assertEquals(List.of("c", "a"), new ArrayList<Object>(map.keySet()));
	}
}
