package com.honeywell.dynamicbean;

import java.util.Iterator;

/**
 * Writes the XML form of a bean; parsing it back is left to subclasses through unmarshal.
 */
public abstract class DynamicBeanMarshaler
	implements IDynamicBeanMarshaler
{
	
	/**
	 * Constructor
	 */
	public DynamicBeanMarshaler()
	{
		/* Default. */
	}
	
	
	/**
	 * Marshal the DynamicBean to an xml string. 
	 * @param bean to be marshaled
	 * @return xml string
	 */
	public String marshal( DynamicBean bean )
	{
		StringBuffer sb = new StringBuffer(1);	
		
		sb.append( "<?xml version=\"1.0\"?>\r\n" );
		sb.append("<Object>");
		constructXML( sb, bean );
		sb.append("</Object>");
		
		return sb.toString();	
	} // end marshal
	
	
	/**
	 * Construct the XML string from DynamicBean.
	 * @param buffer string buffer
	 * @param bean DynamicBean
	 * @return string buffer
	 */
	private final StringBuffer constructXML( StringBuffer buffer, 
   											 DynamicBean bean )
	{
		String key = "";
		String value = "";
		String xmlStr = "";
		
		// Add the element to the current DynamicBean.
		Iterator iter = ((bean.getNames())).iterator();
		
		for (  ; iter.hasNext(); )
		{
			// Get the name.
			key = iter.next().toString();
						
			// Nested beans become <Object name="key"> and strings become <key>value</key>, e.g.
			// {a1=b1, db1={a12=b12}} gives <Object><a1>b1</a1><Object
			// name="db1"><a12>b12</a12></Object></Object>.
			if ( bean.isDynamicBean(key) )
			{
				xmlStr = "<Object name=\"" + key + "\">";
				buffer.append(xmlStr);
				
				constructXML( buffer, 
							  bean.getDynamicBean(key) );
				
				buffer.append( "</Object>" );
			}
			else
			{
				// Get the string value.
				value = bean.getString(key);
				
				// Add the XML formatted information.
				buffer.append( "<" + key + '>' +
						escapeXml( value ) + 
						"</" + key + '>' );
			} // end else
		} // end for iter

		return buffer;
	} // end constructXML
	
	
	/**
	 * Escape XML special characters in element text.
	 * @param text raw text
	 * @return escaped text
	 */
	private static String escapeXml( String text )
	{
		if ( text == null )
		{
			return null;
		}
		StringBuffer sb = new StringBuffer( text.length() );
		for ( int i = 0; i < text.length(); i++ )
		{
			char c = text.charAt(i);
			if ( c == '&' )
			{
				sb.append( "&amp;" );
			}
			else if ( c == '<' )
			{
				sb.append( "&lt;" );
			}
			else if ( c == '>' )
			{
				sb.append( "&gt;" );
			}
			else
			{
				sb.append( c );
			}
		}
		return sb.toString();
	} // end escapeXml
	
	
} // end class DynamicBeanMarshaler
