/*
 * Declares read and write access to a terminal's unit and sensor names.
 */
package com.honeywell.honeywellXL10NextGen.points;

public interface IMITerminal
{
    String getUnitName();
    void setUnitName(String unitName);
    String getSensorName();
    void setSensorName(String sensorName);
}
