/*
 * A LON data structure with two 16-bit fields, crc and length, that also creates numbered
 * BWallModuleConfiguration children when it starts. Both constructors get the shared parser
 * instance, and only the macro-taking constructor sets the macro that started() needs. started()
 * asks the parser for the macro's controller model, reads a count from the reply and adds any
 * missing children, naming each one with a prefix from encodedStrings and a 1-based suffix. The
 * static block resolves the framework Type once, through loadClass and Sys.loadType.
 * readSubscribed and readUnsubscribed are empty, so reads do not fetch anything.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWallModuleConfigurationStore extends BLonData
{
    /*+ ----------- BEGIN BAJA AUTO GENERATED CODE ----------- +*/

    ////////////////////////////////////////////////////////////////
    // Property "crc"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>crc</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore#getCrc
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore#setCrc
     */
    public static final Property crc = newProperty( 0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null) );

    /**
     * Get the <code>crc</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore#crc
     */
    public BLonFloat getCrc() { return (BLonFloat)get( crc ); }

    /**
     * Set the <code>crc</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore#crc
     */
    public void setCrc( BLonFloat v ) { set( crc, v, null ); }

    ////////////////////////////////////////////////////////////////
    // Property "length"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>length</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore#getLength
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore#setLength
     */
    public static final Property length = newProperty( 0, BLonFloat.make(0.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null) );

    /**
     * Get the <code>length</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore#length
     */
    public BLonFloat getLength() { return (BLonFloat)get( length ); }

    /**
     * Set the <code>length</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore#length
     */
    public void setLength( BLonFloat v ) { set( length, v, null ); }

    //region Type
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE;

    //endregion Type
  
    /*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

    public void readSubscribed()
    {  //do nothing
    } 
    
    public void readUnsubscribed()
    {   //do nothing
    }
    public void started() throws Exception
    {
        super.started();
        // Children are built only when the component is running and has a macro; an instance made
        // with the no-argument constructor keeps macro null and never adds any.
        if(isRunning() && macro != null)
        {
            String[] data = parser.getFileVariableDetails(macro.getControllerModel(), encodedStrings[1]);
            // The parser's reply must have at least two entries, and the second must be a decimal
            // integer, or an exception leaves started(). A count of zero or less adds nothing.
            int nNV = Integer.parseInt(data[1]);
            for(int i = 0; i < nNV; i++)
            {
               // Checking for an existing slot lets started() run again without adding duplicates.
               // For a count of 3, suffixes 1, 2 and 3 are checked, and only the missing names get
               // a new child.
               if(getProperty(new StringBuffer(encodedStrings[0]).append(i+1).toString()) == null)
                   add(new StringBuffer(encodedStrings[0]).append(i+1).toString(), new BWallModuleConfiguration(macro));
            }
        }    
    }

    /**
     * Both constructors call this first, so the no-argument path leaves macro null and the other
     * constructor then replaces it.
     */
    private final void initFields()
    {
        parser = BXL10NextGenParser.getInstance();
        macro = null;
    }

    public BWallModuleConfigurationStore()
    {
        initFields();
    }

    public BWallModuleConfigurationStore(BIMacro macro)
    {
        initFields();
        this.macro = macro;
    }

    // Decodes the XOR-obfuscated string constants.
    private static String decodeString(char[] cdata)
    {
        int i = 0;
        do
        {
            if(!(i < cdata.length))
                break;
            // Each char is XORed with one of five keys chosen by its position modulo 5. For
            // example, index 7 gives 7 % 5 = 2 and uses 18.
            int k = ((i) % 5);
            int j;
            switch(k)
            {
                case 0: // '\0'
                    j = 41;
                    break;

                case 1: // '\001'
                    j = 120;
                    break;

                case 2: // '\002'
                    j = 18;
                    break;

                case 3: // '\003'
                    j = 55;
                    break;

                default:
                    j = 12;
                    break;
            }
            cdata[i] ^= j;
            i++;
        } while(true);
        // Interning makes equal results share one String instance.
        return (new String(cdata)).intern();
    }

    private static char[] decodeChars(String s)
    {
        char chars[] = s.toCharArray();
        // Only a one-char array has its char XORed with 12 here; longer or empty arrays pass
        // through unchanged.
        if(chars.length < 2 && chars.length != 0)
            chars[0] ^= 12;
        return chars;
    }

    /**
     * Entry 0 is the prefix for child slot names, and entry 1 is the key passed to the parser in
     * started().
     */
    private static final String encodedStrings[] = {
        decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    // Looks up a class by name; unless flag is set, its component type is returned.
    static Class loadClass(String s, boolean flag)
    {
        Class cls;
        try
        {
            cls = Class.forName(s);
            // With flag false the component type is returned, which is non-null only when the name
            // denotes an array class.
            if(!flag)
                cls = cls.getComponentType();
        }
        catch(ClassNotFoundException e)
        {
            String message = e.getMessage();
            // A missing class becomes an Error, so it surfaces as a failure to initialize this
            // class.
            throw new NoClassDefFoundError(message);
        }
        return cls;
    }

    static Class typeClass;
    BXL10NextGenParser parser;
    BIMacro macro;

    static 
    {
        // typeClass is consulted first, so the name is decoded and loaded only when it is still
        // null.
        Class cls = typeClass;
        if(cls == null)
        {
            String s = decodeString(decodeChars(""));
            boolean flag = false;
            typeClass = cls = loadClass(s, flag);
        }
        TYPE = Sys.loadType(cls);
    }

}
