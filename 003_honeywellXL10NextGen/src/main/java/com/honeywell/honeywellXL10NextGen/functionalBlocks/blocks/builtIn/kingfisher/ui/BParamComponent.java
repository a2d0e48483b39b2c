/*
 * A Baja component that refuses every child: checkAdd throws a LocalizableRuntimeException built
 * from this type's module name and errorKey. The static block registers the type from a class
 * resolved through loadClass, reusing classRef when it is set. Both errorKey and the class name
 * come from prepare and decode, which use their own mask and key values.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BParamComponent   extends BComponent
{
    public static final Type TYPE;

    static Class classRef;

 	/**
 	 * Message key paired with the module name of this type each time checkAdd rejects an addition.
 	 */
 	private static final String errorKey = decode(prepare(""));

    static
    {
        Class type = BParamComponent.classRef;
        if (type == null)
        {
            type = loadClass(decode(prepare("")), false);
            BParamComponent.classRef = type;
        }
        TYPE = Sys.loadType(type);
    }

    public Type getType()
    {
        return TYPE;
    }

    /* Always rejects added children. */
    public void checkAdd( String request, BValue value, int flags, BFacets facets, Context cxt )
    {
        // The module name is read from getType at throw time. The request, value, flags, facets
        // and context are not examined.
        throw new LocalizableRuntimeException(getType().getModule().getModuleName(), errorKey);
    }
    
    /**
     * Same behavior as the pane's loader: false yields the component type of the named class, and
     * a missing class becomes NoClassDefFoundError.
     */
    static Class loadClass( String className, boolean direct )
    {            
        try { return direct ? Class.forName( className ) : Class.forName( className ).getComponentType(); }
        catch( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
    }

    /* Single-character strings get their only character masked before decoding. */
 	private static char[] prepare( String encoded ) {    
 	    char[] chars = encoded.toCharArray();
 	    int length;
 	    do {
 	        length = chars.length;
 	        if( length >= 2 ) return chars;
 	    } while( length == 0 );
 	    // Only a one-character array reaches this line, and it is masked with 0x30. For example,
 	    // 'A' (0x41) becomes 0x71 ('q').
 	    chars[0] ^= 0x30;
 	    return chars;
 	}

    /* XORs each character with a repeating five-value key. */
 	private static String decode( char[] chars ) {
 	    int i = 0;
 	    do {
 	        int key;
 	        switch( i % 5 ) {
 	            // Keys cycle 35, 66, 76, 90, 48 by index modulo 5. For example, index 6 gives 6 %
 	            // 5 = 1, so key 66.
 	            case 0:  key = 35; break;
 	            case 1:  key = 66; break;
 	            case 2:  key = 76; break;
 	            case 3:  key = 90; break;
 	            default: key = 48; break;
 	        }
 	        chars[i] = ( char )( chars[i] ^ key );
 	        i++;
 	    } while( i < chars.length );
 	    // The result is interned, so errorKey and other decoded equal strings share one instance.
 	    return new String( chars ).intern();
 	}    
}
