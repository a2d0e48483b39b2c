package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.file.BIFile;
import javax.baja.file.IFileFilter;
import javax.baja.sys.Context;

/**
 * A file filter that accepts only files whose name ends with a fixed suffix
 */
final class FileSuffixFilter implements IFileFilter {
    /**
     * The suffix all acceptable files must end with
     */
    private static final String suffix;

   

    @Override
    public final boolean accept(final BIFile file) {
        /*
         * Accept only those files with the suffix
         */
        if (file.getFileName().endsWith(suffix)) {
            return true;
        }
        return false;
    }

    @Override
    public final String getDescription(final Context cx) {
        /*
         * The description is the suffix of accepted files
         */
        return suffix;
    }
    static
    {
       char[] chars = "".toCharArray();
       for(int i = 0; i < chars.length; i++) {
           switch(i % 5) {
               case 0:
                   chars[i] ^= 0x30;
                   break;
               case 1:
                   chars[i] ^= 0x5a;
                   break;
               case 2:
                   chars[i] ^= 0x0b;
                   break;
               case 3:
                   chars[i] ^= 0x4f;
                   break;
               default:
                   chars[i] ^= 0x6b;
                   break;
           }
       }
       suffix = new String(chars).intern();
    }
	final ExportSelectAllHandler owner;

	FileSuffixFilter(ExportSelectAllHandler selectallhandler)
	{
	    owner = selectallhandler;
	}
}
