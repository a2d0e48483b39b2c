/*
 * Loads sensor unit and linearization tables from one XML file into static lookups, shared through
 * a lazily built singleton. The private constructor reads the file, getInstance creates the single
 * instance under a class lock, and callers then query by name or by value. Unit names and fixed
 * units are lists searched linearly for an index. Linearization tables sit in a name-sorted map of
 * LinearizationHolder, and sensor units sit in an insertion-ordered map. The file, element and
 * attribute names all come from the STRINGS table, built at class load.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.compiler;

import com.honeywell.honeywellXL10NextGen.networkInterface.units.LinearizationData;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SensorUnits;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.file.BIFile;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class SylkIOUnits
{
    /**
     * If the constructor throws, instance stays null, so a later call tries to load the file
     * again.
     */
    public static SylkIOUnits getInstance()
    {
    	// the lock class is resolved lazily through its array type
    	synchronized(lockClass == null ? (lockClass = loadClass(STRINGS[4], false)) : lockClass)
        {
            if(instance == null)
                instance = new SylkIOUnits();
        }
        return instance;
    }

    /**
     * Sections are read in a fixed order: unit names, linearizations, sensor units, then fixed
     * units. Any failure, including a number parse error, is traced to the log and rethrown
     * wrapped in a RuntimeException.
     */
    private final void loadFromFile()
    {
       InputStream inputStream = null;
       try
       {
           BOrd ord = BOrd.make(STRINGS[11]);
           BIFile file = (BIFile) ord.get();
           inputStream = file.getInputStream();
           XElem root = XParser.make(inputStream).parse();
           readUnitNames(root.elem(STRINGS[14]));
           readLinearizations(root.elem(STRINGS[10]));
           readSensorUnits(root.elem(STRINGS[9]));
           readFixedUnits(root.elem(STRINGS[12]));
           inputStream.close();
       }
       catch(IOException ioException)
       {
           log.trace(STRINGS[13], ioException);
           throw new RuntimeException(ioException);
       }
       catch(Exception exception)
       {
           log.trace(STRINGS[13], exception);
           throw new RuntimeException(exception);
       }
    }

    /**
     * Keeps the child element names in document order; a name's position here is what
     * getFixedLinearizaationTableIndex returns.
     */
    private final void readUnitNames(XElem unitNamesElem)
    {
        XElem elems[] = unitNamesElem.elems();
        unitNames = new ArrayList();
        for(int i = 0; elems !=null && i < elems.length; i++)
        {
        	XElem xelem = elems[i];
        	unitNames.add( xelem.name());
        }
    }

    private final void readFixedUnits(XElem fixedUnitsElem)
    {
        XElem elems[] = fixedUnitsElem.elems();
        fixedUnits = new ArrayList();
        for(int i = 0; elems != null && i < elems.length; i++)
        {
            // Any missing attribute defaults to 0.0.
            SensorUnits units = new SensorUnits(elems[i].getf(STRINGS[7], 0.0F), elems[i].getf(STRINGS[8], 0.0F), elems[i].getf(STRINGS[6], 0.0F), elems[i].getf(STRINGS[5], 0.0F));
            fixedUnits.add(units);
        }
    }
    
    /**
     * Returns the index of the first entry whose four values all match by exact float ==, or -1.
     * For example, NaN never matches, because NaN == NaN is false.
     */
    public int getFixedUnitsIndex(float low, float high, float lowLimit, float highLimit)
    {
        for(int i = 0; i < fixedUnits.size(); i++)
            if(low == ((SensorUnits)fixedUnits.get(i)).getLow() && high == ((SensorUnits)fixedUnits.get(i)).getHigh() && lowLimit == ((SensorUnits)fixedUnits.get(i)).getLowLimit() && highLimit == ((SensorUnits)fixedUnits.get(i)).getHighLimit())
                return i;
        return -1;
    }

    private final void readLinearizations(XElem linearizationsElem)
    {
    	XElem tables[] = linearizationsElem.elems();
        // The map is created only when the section has at least one table; otherwise it keeps the
        // null set at class load.
        if(tables.length > 0)
        {
                linearizationMap = new TreeMap();
                for(int i = 0; tables != null && i < tables.length; i++)
                {
                    XElem points[] = tables[i].elems();
                    LinearizationData data[] = new LinearizationData[points.length];
                    for(int j = 0; points != null && j < points.length; j++)
                    {
                        XElem point = points[j];
                        // Each point needs all three child elements with parseable text. A bad
                        // value throws NumberFormatException, which loadFromFile wraps.
                        float f = Float.parseFloat(point.elem(STRINGS[17]).get(""));
                        int k = Integer.parseInt(point.elem(STRINGS[16]).get(""));
                        int l = Integer.parseInt(point.elem(STRINGS[15]).get(""));
                        data[j] = new LinearizationData(f, k, l);
                    }

                    // The holder records the table's position in the document, while the TreeMap
                    // orders holders by name, so the two orders can differ. A repeated name
                    // replaces the earlier holder.
                    LinearizationHolder holder = new LinearizationHolder(this, data, i);
                    linearizationMap.put(tables[i].name(), holder);
                }
        }
    }

    private final void readSensorUnits(XElem sensorUnitsElem)
    {
        XElem elems[] = sensorUnitsElem.elems();
        if(elems.length > 0)
        {
        	// LinkedHashMap keeps document order; a repeated name replaces the value but keeps its
        	// first position.
        	sensorUnitMap = new LinkedHashMap();
        	for(int i = 0; elems != null && i < elems.length; i++)
            {
                // Each value is the text of a named child element, parsed as a float with 0.0 as
                // the default.
                SensorUnits units = new SensorUnits(elems[i].elem(STRINGS[1]).getf("", 0.0F), elems[i].elem(STRINGS[2]).getf("", 0.0F), elems[i].elem(STRINGS[3]).getf("", 0.0F), elems[i].elem(STRINGS[0]).getf("", 0.0F));
                sensorUnitMap.put(elems[i].name(), units);
            }
        }
    }

    /**
     * Returns null when no table has the given name.
     */
    public LinearizationData[] getLinearizationTableData(String s)
    {
        LinearizationHolder holder = (LinearizationHolder)linearizationMap.get(s);
        if(holder != null)
            return holder.getLinearization();
        else
            return null;
    }

    /**
     * Compares by equals in list order and returns the first matching position, or -1 if none
     * matches.
     */
    public int getFixedLinearizaationTableIndex(String s)
    {
        for(int i = 0; unitNames != null && i < unitNames.size(); i++)
            if(((String)unitNames.get(i)).equals(s))
                return i;

        return -1;
    }

    public SensorUnits getSensorUnit(String s)
    {
        return (SensorUnits)sensorUnitMap.get(s);
    }
    
    private SylkIOUnits()
    {
        loadFromFile();
    }
    
    /**
     * These are static, so every instance shares them, and each load replaces them.
     */
    private static Map linearizationMap = null;
    private static List unitNames = null;
    private static Map sensorUnitMap = null;
    private static List fixedUnits = null;
    private static SylkIOUnits instance = null;
    private static Log log;
    /**
     * Filled lazily by getInstance and used as its lock object.
     */
    static Class lockClass;

    // decoded once at class load; entries are addressed by index above
    private static final String[] STRINGS = {
            decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")) };

    /**
     * Runs after the field initializers above, STRINGS included. It sets the lookups to null and
     * gets the log whose name comes from the same decoding.
     */
    static
    {
    	linearizationMap = null;
    	unitNames = null;
    	sensorUnitMap = null;
    	fixedUnits = null;
    	instance = null;
        log = Log.getLog(decodeString(toXoredChars("")));
    }
    
    static Class loadClass(String classname, boolean bool)
    {
        try
        {
            Class class1 = Class.forName(classname);
            if(!bool)
                class1 = class1.getComponentType();
            return class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
        	String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

        /**
         * Only a one-character string is altered; strings of two or more characters come back as
         * their plain char arrays.
         */
        private static char [] toXoredChars(String s)
        {
            char [] src = s.toCharArray();
            // single-character strings get an extra XOR
            if(src.length < 2)
        	{
        		if(src.length != 0)
        			src[0] ^= 0x6f;
        	}
            return src;
        }
        
        /**
         * Works in place on the given array and then interns the result. The key for position i is
         * chosen by i % 5, so position 8 uses key 77.
         */
        private static String decodeString(final char[] value) {
            int i = 0;
            // each character is XORed with a repeating five-value key
            do {
                int key;
                switch (i % 5) {
                    case 0: {
                        key = 32;
                        break;
                    }
                    case 1: {
                        key = 55;
                        break;
                    }
                    case 2: {
                        key = 118;
                        break;
                    }
                    case 3: {
                        key = 77;
                        break;
                    }
                    default: {
                        key = 111;
                        break;
                    }
                }
                value[i] = (char)(value[i] ^ key);
                i++;
            } while (i < value.length);
            return new String(value).intern();
        }
    
}
