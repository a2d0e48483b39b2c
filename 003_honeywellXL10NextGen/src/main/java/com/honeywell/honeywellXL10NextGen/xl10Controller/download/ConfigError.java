/*
 * Holds three integers for a configuration error: an id, its nature and a record number, each -1
 * until set.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.download;

public class ConfigError
{

    public int getConfigErrorId()
    {
        return configErrorId;
    }

    public void setConfigErrorId(int i)
    {
        configErrorId = i;
    }

    public int getConfigErrorNature()
    {
        return configErrorNature;
    }

    public void setConfigErrorNature(int i)
    {
        configErrorNature = i;
    }

    public int getRecordNumber()
    {
        return recordNumber;
    }

    public void setRecordNumber(int i)
    {
        recordNumber = i;
    }

    /**
     * Joins the fields with dots; for example (3, 1, 7) gives "3.1.7", and a default instance
     * gives "-1.-1.-1".
     */
    public String toString()
    {
        return (new StringBuffer()).append(configErrorId).append('.').append(configErrorNature).append('.').append(recordNumber).toString();
    }

    public ConfigError()
    {
        configErrorId = -1;
        configErrorNature = -1;
        recordNumber = -1;
    }

    public ConfigError(int i, int j, int k)
    {
        // The -1 defaults are overwritten right away by the three arguments.
        configErrorId = -1;
        configErrorNature = -1;
        recordNumber = -1;
        configErrorId = i;
        configErrorNature = j;
        recordNumber = k;
    }

    private int configErrorId;
    private int configErrorNature;
    private int recordNumber;
}
