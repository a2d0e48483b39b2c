/*
 * Defines a Baja component block whose Type comes from a masked class name resolved at class load.
 * Its properties are generated from a masked spec string on start, provided the block ID is -1.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMinimum extends BHoneywellComponent {
     
    private static final String propertiesSpec = decrypt(xorChars(""));

    /////////////////////////////////////////////////////////////////
    // Type
    /////////////////////////////////////////////////////////////////
     
    public Type getType() { return TYPE; }
    /**
     * Evaluated after propertiesSpec and while blockClass is still at its default null, so
     * getBlockClass performs the load and caches the result.
     */
    public static final Type TYPE = Sys.loadType(getBlockClass());

    public void started() {
        // The -1 check keeps property generation to that one case, and it runs ahead of the
        // superclass start-up.
        if (-1 == getNBlockID())
            generateProperties(propertiesSpec);
        super.started();
    }

    static Class blockClass;
    static Class getBlockClass() {
        if (blockClass == null) {
            return blockClass = loadClassByName(decrypt(xorChars("")), false);
        } else
            return blockClass;
    }
    static Class loadClassByName(final String name, final boolean arrayHint) {
        try {
            Class c = Class.forName(name);
            // The named class must be an array type, and its component type is returned; a
            // non-array name yields null.
            if(!arrayHint)
                c = c.getComponentType();
            return c;
        } catch(final ClassNotFoundException nf) {
            throw new NoClassDefFoundError(nf.getMessage());
        }
    }

    // Only a single-character literal gets its one char masked; an empty one never returns.
    private static char[] xorChars(String s) {
        char chars[] = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2)
                return chars;
        } while (length == 0);
        chars[0] ^= 0x7f;
        return chars;
    }

    private static String decrypt(char[] chars) {
        for(int i=0;i < chars.length;i++) {
            // Index 5 gives 5 % 5 = 0 and reuses key 34, so the key repeats every five characters.
            chars[i] = (char)(chars[i]^((i%5==0)?34:(i%5==1)?47:(i%5==2)?118:(i%5==3)?79:127));
        }
        return new String(chars).intern();
    }
}
