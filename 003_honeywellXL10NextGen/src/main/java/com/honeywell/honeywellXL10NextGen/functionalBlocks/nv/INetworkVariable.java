package com.honeywell.honeywellXL10NextGen.functionalBlocks.nv;

import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;

import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/**
 * Interface which all Network variables have to implement.
 */

 public interface INetworkVariable 
{
    /**
     * Gets the name of the Snvt
     *
     * @return Returns the name of the Snvt as a Java.lang.String.
     */
 String getSnvtName();
    /**
     * Sets the name of the Snvt property
     *
     * @param s the name of the Snvt
     */
 void setSnvtName(String s);
    /**
     * Returns the category of a network variable.
     *
     * @return Returns the category as a Java.lang.String.
     */
 String getNvCategory();
    /**
     * Sets the category of the Snvt
     *
     * @param s The category of the Snvt.
     */
 void setNvCategory(String s);
    /**
     * Gets the type number of the Snvt
     *
     * @return Returns the type number of the Snvt.
     */
 BLonInteger getNsnvtType();
    /**
     * Sets the type number of the Snvt
     *
     * @param blonInteger the type number of the Snvt
     */
 void setNsnvtType(final BLonInteger blonInteger);
    /**
     * Gets the display name of the network variable.
     *
     * @param context the context
     * @return Returns the display as a String.
     */
 String getDisplayName(final Context context);
    /**
     * Returns the slot path of the container of the network variable.
     *
     * @return Returns the slot path as a BOrd object.
     */
 BOrd getContainerPath();
    /**
     * Returns the slot path of the container of the network variable.
     *
     * @return Returns the slot path as a String.
     */
 String getContainerString();
    /**
     * Gets the icon from the type to render
     *
     * @return Returns the icon of the type specified.
     */
 BIcon getIcon();
    /**
     * Gets the numeric value of the specified field.
     *
     * @param s the name of the SnvtField
     * @return Returns the value of the field as a double.
     */
 double getFieldValue(final String s);
    /**
     * Gets the SnvtField object for the specified field.
     *
     * @param s the name of the SnvtField
     * @return Returns a BIOPointInterface.
     */
 BIOPointInterface getField(final String s);
    /**
     * Gets all the SnvtField properties of the network variable object.
     *
     * @return Returns an array of the field properties.
     */
 Property[] getFields();
}
