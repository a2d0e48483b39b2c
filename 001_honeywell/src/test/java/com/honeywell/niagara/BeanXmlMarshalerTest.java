/*
 * Round-trips DynamicBeans through NiagaraDynamicBeanMarshaler XML and checks that bad XML is
 * refused.
 */
package com.honeywell.niagara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.honeywell.dynamicbean.DynamicBean;

import org.junit.jupiter.api.Test;

class BeanXmlMarshalerTest
{
	private final NiagaraDynamicBeanMarshaler marshaler = new NiagaraDynamicBeanMarshaler();

	@Test
	void nestedBeanSurvivesMarshalAndUnmarshal()
	{
		DynamicBean leaf = new DynamicBean();
		leaf.add("x", 1);
		leaf.add("empty", "");
		DynamicBean mid = new DynamicBean();
		mid.add("leaf", leaf);
		mid.add("name", "mid");
		DynamicBean root = new DynamicBean();
		root.add("a1", "b1");
		root.add("mid", mid);
		root.add("last", 2.5);

		String xml = marshaler.marshal(root);
		// Nested beans become Object elements carrying a name attribute, plain values become
		// elements named by their key in insertion order, an empty string becomes an empty
		// element, and the header ends with CRLF.
		assertEquals("<?xml version=\"1.0\"?>\r\n<Object><a1>b1</a1><Object name=\"mid\"><Object name=\"leaf\">"
			+ "<x>1</x><empty></empty></Object><name>mid</name></Object><last>2.5</last></Object>", xml);

		DynamicBean back = marshaler.unmarshal(xml);
		// Comparing the string dumps checks the whole structure at once, including order and
		// nesting.
		assertEquals(root.getStringDump(null), back.getStringDump(null));
		assertEquals(1, back.getInt("mid.leaf.x"));
		assertEquals("", back.getString("mid.leaf.empty"));
	}

	@Test
	void markupCharactersInAValueSurvive()
	{
		DynamicBean bean = new DynamicBean();
		bean.add("rule", "a < b && c > d");
		assertEquals("a < b && c > d", marshaler.unmarshal(marshaler.marshal(bean)).getString("rule"));
	}

	@Test
	void unparsableXmlIsRefused()
	{
		// The end tag of a1 is missing, and the parse failure surfaces as
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> marshaler.unmarshal("<Object><a1>b1</Object>"));
	}
}
