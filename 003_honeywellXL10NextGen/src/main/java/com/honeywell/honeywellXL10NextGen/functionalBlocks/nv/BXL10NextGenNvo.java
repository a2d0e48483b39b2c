/*
 * Models a LonWorks output network variable as a Niagara component whose slots hold its type name,
 * type number, refresh flags, service type, modified flag, category and size. When the component
 * starts, it restores its saved state through BNVRestorer and then adds an icon slot, unless an
 * enclosing BIMacro asks for startup to be skipped. Its field points are reached three ways:
 * getFields picks properties by type name, getField delegates to BNVManager, and getFieldValue
 * reads the numeric output of the returned point. A class-level string table, built by XOR
 * decoding while the class loads, supplies the log text, slot names and type names used
 * throughout.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.nv;

import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.restorer.BNVRestorer;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BXL10NextGenNvo extends BComponent implements INetworkVariable, INetworkObject 
{
    /**
     * Filled once during class loading by running each literal through toXoredChars and then
     * decodeString. It must stay declared above nvCategory, because that property's default reads
     * entry 8 while the class initializes.
     */
    private static final String[] encodedStrings = {decodeString(toXoredChars("")), decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")), decodeString(toXoredChars("")),
            decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars(""))};
    /**
     * Each property is registered with flags 0 and no facets; the accessor pairs below read and
     * write them through the slot API with a null context.
     */
    public static final Property snvtName = newProperty(0, new String(), null);
    public static final Property nsnvtType = newProperty(0, BLonInteger.make(0), null);
    public static final Property bGPRefresh = newProperty(0, BLonBoolean.make(false), null);
    public static final Property bOutputRefresh = newProperty(0, BLonBoolean.make(false), null);
    public static final Property eMessageService = newProperty(0, BLonEnum.make(BLonServiceType.unacked), null);
    public static final Property bNvoModified = newProperty(0, BLonBoolean.make(false), null);
    public static final Property nvCategory = newProperty(0, new String(encodedStrings[8]), null);
    public static final Property nNvSize = newProperty(0, 0, null);
    public static final Type TYPE;
    /**
     * Caches the Class resolved in the static block, so a second run of that block reuses it
     * instead of resolving the class again.
     */
    static Class typeClass;

    static {
        Class typeClass = BXL10NextGenNvo.typeClass;
        if (typeClass == null) {
            // Passing false makes classForName return the component type of the named class
            // instead of the class itself.
            typeClass = classForName(decodeString(toXoredChars("")), false);
            BXL10NextGenNvo.typeClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }
    
    public String getSnvtName() {return getString(snvtName);}
    public void setSnvtName(String v) {setString(snvtName, v, null);}
    
    public BLonInteger getNsnvtType() {return (BLonInteger)get(nsnvtType);}
    public void setNsnvtType(BLonInteger v) {set(nsnvtType, v, null);}
    
    public BLonBoolean getBGPRefresh() {return (BLonBoolean)get(bGPRefresh);}
    public void setBGPRefresh(BLonBoolean v) {set(bGPRefresh, v, null);}
    
    public BLonBoolean getBOutputRefresh() {return (BLonBoolean)get(bOutputRefresh);}
    public void setBOutputRefresh(BLonBoolean v) {set(bOutputRefresh, v, null);}
    
    public BLonEnum getEMessageService() {return (BLonEnum)get(eMessageService);}
    public void setEMessageService(BLonEnum v) {set(eMessageService, v, null);}
    
    public BLonBoolean getBNvoModified() {return (BLonBoolean)get(bNvoModified);}
    public void setBNvoModified(BLonBoolean v) {set(bNvoModified, v, null);}
    
    public String getNvCategory() {return getString(nvCategory);}
    public void setNvCategory(String v) {setString(nvCategory, v, null);}
    
    public int getNNvSize() {return getInt(nNvSize);}
    public void setNNvSize(int v) {setInt(nNvSize, v, null);}

    /** A network variable is the network object of this device: its modified flag, category and type name. */
    public boolean getBObjectModified() { return getBNvoModified().getBoolean(); }
    /**
     * Wraps the plain boolean in a BLonBoolean, so the INetworkObject view and the bNvoModified
     * slot always hold the same flag.
     */
    public void setBObjectModified(boolean v) { setBNvoModified(BLonBoolean.make(v)); }
    public String getObjectCategory() { return getNvCategory(); }
    public void setObjectCategory(String category) { setNvCategory(category); }
    public String getStructName() { return getSnvtName(); }
    public void setStructName(String structName) { setSnvtName(structName); }
    
    /**
     * Returns the shared TYPE, so every instance reports the one type loaded in the static block.
     */
    public Type getType() {return TYPE;}
    
    public void started()
    {
        // A failed restore is only logged at trace level, and startup still goes on to the macro
        // check and the icon.
        try {
            new BNVRestorer().restore(this);
        }
        catch (Exception ex) {
            BUtilityClass.LOG.trace(encodedStrings[5], ex);
        }
        // When the variable sits inside a BINIFolder, the folder's own parent is treated as the
        // container; otherwise the direct parent is used.
        final BComplex parent = this.getParent() instanceof BINIFolder ? this.getParent().getParent() : this.getParent();
        if (parent != null && parent instanceof BIMacro) {
            BUtilityClass.LOG.trace(String.valueOf(new StringBuffer(encodedStrings[3]).append(this.getName()).append(encodedStrings[6]).append(((BIMacro)parent).getSkipStarted())));
            // When the macro sets skipStarted, this returns before the icon step, so no icon slot
            // is added on this start.
            if (((BIMacro)parent).getSkipStarted()) {
                return;
            }
        }
        // Adds the icon only when that slot is missing, so restarting the component does not add
        // it a second time.
        if (get(encodedStrings[4]) == null) {
            add(encodedStrings[4], BIcon.make(String.valueOf(new StringBuffer(encodedStrings[7]).append(TYPE.getModule().getModuleName()).append(encodedStrings[2]))));
        }

    }
    
    /**
     * Makes two passes over the property array: the first counts the properties whose type name
     * matches, and the second copies them into an array of exactly that size.
     */
    public Property[] getFields() {
        // First pass counts the matching properties, second pass copies them into an array of that size.
        int n = 0;
        final Property[] allProperties = this.getPropertiesArray();
        int i = 0;
        int n2;
        // While BNVManager.flowFlag is nonzero, the first pass skips the bounds test; from then
        // on, n2 is 1 and every pass checks the index.
        if (BNVManager.flowFlag != 0) {
            n2 = 0;
        }
        else {
            n2 = 1;
        }
        while (true) {
            if (n2 != 0 && i >= allProperties.length) {
                break;
            }
            if (allProperties[i].getType().toString().compareToIgnoreCase(new StringBuffer().append(TYPE.getModule().getModuleName()).append(encodedStrings[0]).toString()) == 0) {
                ++n;
            }
            // This test is independent of the one above, so a property that matched both would be
            // counted twice, and the second loop would then copy it twice to match.
            if (allProperties[i].getType().toString().compareToIgnoreCase(encodedStrings[1]) == 0) {
                ++n;
            }
            ++i;
            n2 = 1;
        }
        // The second loop must apply exactly the same tests as the first; otherwise filled would
        // run past n or leave null entries.
        final Property[] array = new Property[n];
        int filled = 0;
        int n3 = 0;
        int n4;
        if (BNVManager.flowFlag != 0) {
            n4 = 0;
        }
        else {
            n4 = 1;
        }
        while (true) {
            if (n4 != 0 && n3 >= allProperties.length) {
                break;
            }
            if (allProperties[n3].getType().toString().compareToIgnoreCase(new StringBuffer().append(TYPE.getModule().getModuleName()).append(encodedStrings[0]).toString()) == 0) {
                array[filled] = allProperties[n3];
                ++filled;
            }
            if (allProperties[n3].getType().toString().compareToIgnoreCase(encodedStrings[1]) == 0) {
                array[filled] = allProperties[n3];
                ++filled;
            }
            ++n3;
            n4 = 1;
        }
        return array;
    }
    
    /**
     * The parent must be a BComponent, or the cast throws ClassCastException.
     */
    public BOrd getContainerPath() {
        return ((BComponent)this.getParent()).getSlotPathOrd();
    }
    
    public String getContainerString() {
        String s = null;
        s = ((BComponent)this.getParent()).getSlotPathOrd().toString();
        return s;
    }
    
    /**
     * For example, an input point whose out is 21.5 with a non-null status gives 21.5, while a
     * point that is neither input nor output gives 0.0.
     */
    public double getFieldValue(final String s) {
        final BIOPointInterface field = this.getField(s);
        BStatusNumeric bStatusNumeric = null;
        if ((BComponent)field instanceof BInputPoint) {
            bStatusNumeric = ((BInputPoint)field).getOut();
        }
        else if ((BComponent)field instanceof BOutputPoint) {
            bStatusNumeric = ((BOutputPoint)field).getOut();
        }
        else {
            bStatusNumeric = null;
        }
        double value = 0.0;
        // A null-status reading also gives 0.0, so callers cannot tell it apart from a real zero
        // value.
        if (bStatusNumeric != null && bStatusNumeric.getStatus() != BStatus.nullStatus) {
            value = bStatusNumeric.getValue();
        }
        return value;
    }
    
    public BIOPointInterface getField(final String s) {
        return BNVManager.getField(this, s);
    }
    
    /**
     * Resolves a class by name and, when b is false, returns that class's array component type,
     * which Java gives as null for a non-array class.
     */
    static Class classForName(final String s, final boolean b) {
        Class componentType;
        try {
            componentType = Class.forName(s);
            if (!b) {
                componentType = componentType.getComponentType();
            }
        }
        catch (ClassNotFoundException ex) {
            // Turns the checked exception into an error, so a failed lookup inside the static
            // initializer stops class loading.
            final String message = ex.getMessage();
            throw new NoClassDefFoundError(message);
        }
        return componentType;
    }
    
    /**
     * XORs the first character with ';' only for inputs shorter than two characters; longer inputs
     * come back unchanged.
     */
    private static char[] toXoredChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= ';';
        }
        return charArray;
    }
    
    /**
     * Decodes the array in place by XORing each character with a key that repeats every five
     * positions, then returns the interned result.
     */
    private static String decodeString(final char[] array) {
        int n = 0;
        do {
            int key;
            // The key depends on n % 5; for example, position 7 gives 7 % 5 = 2, so key 52, and
            // position 6 gives 1, so key 59.
            switch (n % 5) {
                case 0: {
                    key = 1;
                    break;
                }
                case 1: {
                    key = 59;
                    break;
                }
                case 2: {
                    key = 52;
                    break;
                }
                case 3: {
                    key = 56;
                    break;
                }
                default: {
                    key = 59;
                    break;
                }
            }
            array[n] = (char)(array[n] ^ key);
            ++n;
        } while (n < array.length);
        // Interning makes every decoded entry share one String instance with any equal literal.
        return new String(array).intern();
    }
}
