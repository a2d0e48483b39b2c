/*
 * Pairs a SylkIODeviceCompiler with a minimum and a maximum index; code outside the class must
 * construct it through the AccessTag overload.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.compiler;

class CompilerEntry
{

    private CompilerEntry(SylkIODeviceCompiler sylkiodevicecompiler)
    {
        compiler = sylkiodevicecompiler;
    }

    /**
     * The tag is neither stored nor read; it only forces the caller to supply an AccessTag.
     */
    CompilerEntry(SylkIODeviceCompiler sylkiodevicecompiler, AccessTag accesstag)
    {
        this(sylkiodevicecompiler);
    }

    int min_index;
    int max_index;
    final SylkIODeviceCompiler compiler;
}
