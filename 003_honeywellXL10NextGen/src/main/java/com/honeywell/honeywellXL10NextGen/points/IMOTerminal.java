/*
 * Declares access to a second terminal number and an output type.
 */
package com.honeywell.honeywellXL10NextGen.points;

public interface IMOTerminal
{
    int getTerminal2();

    void setTerminal2(int term2);

    int getOutputType();

    void setOutputType(int option);
}
