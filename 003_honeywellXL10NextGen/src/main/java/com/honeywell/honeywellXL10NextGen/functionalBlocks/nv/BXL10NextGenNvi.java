/*
 * Models an input network variable as a Niagara component holding a type name, type number,
 * fail-detect flag, modified flag, category and count of bound inputs, and maps the INetworkObject
 * accessors onto some of them. started() restores saved values, then, unless the enclosing macro
 * skips start work, adds an icon slot whose suffix depends on whether any inputs are bound.
 * getFields selects child properties by type name and also advances the shared BNVManager.counter
 * when BUtilityClass.flag is set, and that counter changes later started() and Nci getFieldValue
 * results. getField and getFieldValue read the output of the matching point found through
 * BNVManager.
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

import javax.baja.lonworks.londata.BLonBoolean;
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

public class BXL10NextGenNvi extends BComponent implements INetworkVariable, INetworkObject
{
 	/**
 	 * Built before the properties because nvCategory's default reads strings[9] and static
 	 * initialisers run in text order.
 	 */
 	private static final String[] strings = {
 		decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars(""))};

    public static final Property snvtName = newProperty(0, new String(), null);
    public static final Property nsnvtType = newProperty(0, BLonInteger.make(0), null);
    public static final Property bFailDetect = newProperty(0, BLonBoolean.make(false), null);
    public static final Property bNviModified = newProperty(0, BLonBoolean.make(false), null);
    public static final Property nvCategory = newProperty(0, new String(strings[9]), null);
    /**
     * Count of bound inputs; zero selects the strings[4] icon in started(), any other value the
     * strings[3] icon.
     */
    public static final Property nNumOfBoundInputs = newProperty(0, 0, null);
    public static final Type TYPE;
    // cached class of this type, loaded once
    static Class typeClass;

    static
    {
        Class cls = typeClass;
        if (cls == null)
        {
            cls = loadClass(decodeString(toXorChars("")), false);
            typeClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }

    public String getSnvtName()
    {
        return getString(snvtName);
    }

    public void setSnvtName(String v)
    {
        setString(snvtName, v, null);
    }

    public BLonInteger getNsnvtType()
    {
        return (BLonInteger)get(nsnvtType);
    }

    public void setNsnvtType(BLonInteger v)
    {
        set(nsnvtType, v, null);
    }

    public BLonBoolean getBFailDetect()
    {
        return (BLonBoolean)get(bFailDetect);
    }

    public void setBFailDetect(BLonBoolean v)
    {
        set(bFailDetect, v, null);
    }

    public BLonBoolean getBNviModified()
    {
        return (BLonBoolean)get(bNviModified);
    }

    public void setBNviModified(BLonBoolean v)
    {
        set(bNviModified, v, null);
    }

    public String getNvCategory()
    {
        return getString(nvCategory);
    }

    public void setNvCategory(String v)
    {
        setString(nvCategory, v, null);
    }

    public int getNNumOfBoundInputs()
    {
        return getInt(nNumOfBoundInputs);
    }

    public void setNNumOfBoundInputs(int v)
    {
        setInt(nNumOfBoundInputs, v, null);
    }

    /** A network variable is the network object of this device: its modified flag, category and type name. */
    public boolean getBObjectModified() { return getBNviModified().getBoolean(); }
    public void setBObjectModified(boolean v) { setBNviModified(BLonBoolean.make(v)); }
    public String getObjectCategory() { return getNvCategory(); }
    public void setObjectCategory(String category) { setNvCategory(category); }
    public String getStructName() { return getSnvtName(); }
    public void setStructName(String structName) { setSnvtName(structName); }

    public Type getType()
    {
        return TYPE;
    }
    
    @Override
    public void started() 
    {
    	 try
    		{
 				BNVRestorer restore = new BNVRestorer();
 				// Unlike the Nci variant, restore runs before the macro is resolved; a failure is
 				// logged at trace level and start continues.
 				restore.restore(this);	
    		}
    		catch (Exception e) {
    			BUtilityClass.LOG.trace(strings[1] , e);
            }
    	 
    	// The macro is the grandparent under a BINIFolder, otherwise the parent, and null with no
    	// parent.
    	BComplex macroParent = this.getParent() instanceof BINIFolder ? this.getParent().getParent() : this.getParent();

    	if(macroParent != null && macroParent instanceof BIMacro)
    	{
    		BUtilityClass.LOG.trace(new StringBuffer(strings[6]).append(this.getName()).append(strings[0]).append(((BIMacro)macroParent).getSkipStarted()).toString());
    		// When the macro reports skipStarted, start ends here and no icon slot is added.
    		if(((BIMacro)macroParent).getSkipStarted())
    			return;
    	}
    	
    	  
    	if (this.get(strings[2]) == null) 	
    	{
    		// Trace: with no icon slot and zero bound inputs, the strings[4] icon is added; if
    		// counter is nonzero the check below finds the slot present and adds nothing. With
    		// bound inputs, say 2, the strings[3] icon is added instead.
    		if (this.getNNumOfBoundInputs() == 0)
    	    {
    			this.add(strings[2], BIcon.make(strings[5] + TYPE.getModule().getModuleName() + strings[4]));
    			
    			if (BNVManager.counter == 0)
    	        return;
    	    }

    			if (this.get(strings[2]) == null)
    			this.add(strings[2], BIcon.make(strings[5] + TYPE.getModule().getModuleName() + strings[3]));
    	}
    	
    }
    
    /*********
     * Returns only the properties whose type matches one of the two field type names.
    */
     @Override
     public Property[] getFields()
     {
     	// The counter is read before the scan and written back after it, so with flag true one
     	// call moves it from 0 to 1.
     	int count = BNVManager.counter;
     	int fieldCount = 0;
     	
     	Property[] properties=this.getPropertiesArray();
     	
	 		// Counts matches first so the result array is sized exactly, then fills it in property
	 		// order; comparisons ignore case, and no matches give a zero-length array.
	 		for(int i=0; i<properties.length; i++)
	 		{
	 			if(properties[i].getType().toString().compareToIgnoreCase(TYPE.getModule().getModuleName() + strings[7]) == 0)
	 				fieldCount++;
	 			if(properties[i].getType().toString().compareToIgnoreCase(strings[8]) == 0)
	 				fieldCount++;
	 		}
	 		Property[] fields= new Property[fieldCount];
	 		int index = 0;
	 		for(int i=0; i<properties.length; i++)
	 		{
	 			if(properties[i].getType().toString().compareToIgnoreCase(TYPE.getModule().getModuleName() + strings[7]) == 0)
	 				fields[index++]=properties[i];
	 			if(properties[i].getType().toString().compareToIgnoreCase(strings[8]) == 0)
	 				fields[index++]=properties[i];
	 			
	 		}
	 		if(BUtilityClass.flag)
	 		{
	     	count++;
	 		}
	 		// This write to the shared counter happens on every call, so listing fields can change
	 		// what later started() and Nci getFieldValue calls do.
	 		BNVManager.counter = count;
	 		return fields;
     }

    @Override
    public BOrd getContainerPath() 
	{
		// The container is the direct parent, which must be a BComponent.
		return ((BComponent) this.getParent()).getSlotPathOrd();
	}

    @Override
    public String getContainerString() 
    {
       return ((BComponent) this.getParent()).getSlotPathOrd().toString();
	}

    @Override
	public double getFieldValue(String fieldName)
    {
		double fieldValue = 0.0;
		BIOPointInterface f;
		BStatusNumeric fieldOutput = null;
		// The point must be an input or output point for fieldOutput to be set.
		f = (BIOPointInterface)getField(fieldName);
		
    	if(f instanceof BInputPoint)
    		fieldOutput = ((BInputPoint)f).getOut();
    	else if(f instanceof BOutputPoint)
    		fieldOutput = ((BOutputPoint)f).getOut();
		
		// A null status yields 0.0 here, unlike the Nci variant, which falls back to a facet
		// value.
		if(fieldOutput.getStatus() != BStatus.nullStatus){
			
			fieldValue =  fieldOutput.getValue();
			}
			return fieldValue;
		}
    
     @Override
 	public BIOPointInterface getField(String fieldName) {
 		return BNVManager.getField(this, fieldName);
 	}
     
     // a single-character string gets its only char XOR-ed first
     private static char[] toXorChars(String s) {
 		// A one-character string gets 0x72 here and 101 at position 0 below, a net XOR of 23.
 		char[] c = s.toCharArray();
 		if (c.length == 1)
 			c[0] ^= 0x72;
 		return c;
 	}
     // XOR-decodes an obfuscated string constant
     private static String decodeString(char[] xorChars) {

 		for (int i = 0; i < xorChars.length; i++) {
 			int xor;
 			// The key is chosen by position modulo 5, so position 9 uses 9 % 5 = 4 and key 114;
 			// the array is overwritten in place and the result interned.
 			switch (i % 5) {
 			case 0:
 				xor = 101 ^ xorChars[i];
 				break;
 			case 1:
 				xor = 102 ^ xorChars[i];
 				break;
 			case 2:
 				xor = 82 ^ xorChars[i];
 				break;
 			case 3:
 				xor = 35 ^ xorChars[i];
 				break;
 			default:
 				xor = 114 ^ xorChars[i];
 				break;
 			}
 			xorChars[i] = (char) xor;
 		}

 		return new String(xorChars).intern();

 	}
     
	static Class loadClass(String name, boolean asIs)
     {
     	    try
     	    {
     	    // With asIs false the component type of the named class is returned, so the name must
     	    // denote an array class; a missing class becomes a NoClassDefFoundError.
     	    Class cl = Class.forName(name);
     	    if (!asIs)
     	        cl = cl.getComponentType();
     	    return cl;
     	        }
     	        catch(ClassNotFoundException classnotfoundexception)
     	        {
     	    	throw new NoClassDefFoundError(classnotfoundexception.getMessage());
     	        }
         }
   
    
}
