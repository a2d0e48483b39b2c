package com.honeywell.dynamicbean;

/**
 * Converts a DynamicBean to and from its XML string form.
 */
public interface IDynamicBeanMarshaler
{


	/**
	 * Unmarshal an xml string into object.
	 * @param marshaled an xml string
	 * @return DynamicBean object
	 */
	public DynamicBean unmarshal( String marshaled );
	
	
	/**
	 * Marshal the DynamicBean to an xml string.
	 * @param bean DynamicBean object
	 * @return xml string
	 */
	public String marshal( DynamicBean bean );

	
	
} // end interface IDynamicBeanMarshaler
