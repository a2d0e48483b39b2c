/*
 * Sets the contract for a network object built from fields: list their properties, fetch one as an
 * IO point or read its numeric value, and get or set the category, struct name and modified flag.
 */
package com.honeywell.honeywellXL10NextGen.networkInterface;

import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;

import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

public interface INetworkObject
{
	public Property[] getFields();

	public double getFieldValue(String root);

	public BIOPointInterface getField(String name);

	public String getDisplayName(Context cx);

	public boolean getBObjectModified();

	public String getObjectCategory();

	public void setObjectCategory(String category);

	public void setBObjectModified(boolean newValue);

	public String getContainerString();

	public BIcon getIcon();

	public void setStructName(String structName);

	public String getStructName();
}
