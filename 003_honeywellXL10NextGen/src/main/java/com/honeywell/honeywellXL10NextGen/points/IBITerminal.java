/*
 * Declares access to an input terminal's integer input type option.
 */
package com.honeywell.honeywellXL10NextGen.points;

public interface IBITerminal
{
    int getInputType();
    void setInputType(int option);
}
