/*
 * Defines a function block with nine BStatusNumeric slots and one int slot declared statically,
 * each carrying facets that number it and give defaults and bounds. Three more BStatusNumeric
 * output slots, numbered 10 to 12, are added at runtime by createStagerProperties. That happens
 * from started() when the block ID is still -1, or at any time through createProperties().
 * getFBSlotDescrips pairs slot names with description strings. Every name comes from the
 * propertyNames table, which static initialization fills before any Property is built.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumBoolean;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.HashMap;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BStager extends BHoneywellComponent {
	/**
	 * Static fields initialize in textual order, so this table must stay above every Property that
	 * indexes it. If it were moved below, the first facet build would index a null array and class
	 * initialization would fail.
	 */
	private static final String[] propertyNames = {unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars(""))};

	/**
	 * The facet under propertyNames[9] numbers the slots in sequence: 1 here, 9 for STAGES_ACTIVE,
	 * and 10 to 12 for the runtime outputs. propertyNames[8] is 6 on every static numeric slot and
	 * 0 on the runtime ones.
	 */
	public static final Property in=newProperty(0x10000008,new BStatusNumeric(0,BStatus.nullStatus),BFacets.make(BFacets.make(propertyNames[9],BInteger.make(1),
			propertyNames[10],BInteger.make(1),propertyNames[2],BDouble.make(0)),BFacets.make(propertyNames[7], BDouble.make(100.0),
					propertyNames[12],BUnit.make("",BDimension.DEFAULT),propertyNames[8],BInteger.make(6))));

	/**
	 * in, overrideOff and disable start with null status, while this slot and the four after it
	 * start ok. Here the default 1.0 equals the propertyNames[2] value, and propertyNames[7] is
	 * 255.
	 */
	public static final Property maxStgs = newProperty(0x30000008,new BStatusNumeric(1.0,BStatus.ok),BFacets.make(BFacets.make(propertyNames[9],BInteger.make(2),
			propertyNames[10],BInteger.make(2),propertyNames[2],BDouble.make(1.0)),BFacets.make(propertyNames[7], BDouble.make(255.0),
					propertyNames[8],BInteger.make(6))));

	/**
	 * minOn, minOff, intstgOn and intstgOff share one shape, with propertyNames[7] at 64799 and a
	 * unit built from a table string. They differ only in slot numbers 3 to 6.
	 */
	public static final Property minOn=newProperty(0x30000008,new BStatusNumeric(0,BStatus.ok),BFacets.make(BFacets.make(propertyNames[9],BInteger.make(3),
			propertyNames[10],BInteger.make(2),propertyNames[2],BDouble.make(0)),BFacets.make(propertyNames[7], BDouble.make(64799),
					propertyNames[12],BUnit.make(unscrambleString(unscrambleChars("")),BDimension.DEFAULT),propertyNames[8],BInteger.make(6))));
	
	public static final Property minOff=newProperty(0x30000008,new BStatusNumeric(0,BStatus.ok),BFacets.make(BFacets.make(propertyNames[9],BInteger.make(4),
			propertyNames[10],BInteger.make(2),propertyNames[2],BDouble.make(0)),BFacets.make(propertyNames[7], BDouble.make(64799),
					propertyNames[12],BUnit.make(unscrambleString(unscrambleChars("")),BDimension.DEFAULT),propertyNames[8],BInteger.make(6))));

	public static final Property intstgOn=newProperty(0x30000008,new BStatusNumeric(0,BStatus.ok),BFacets.make(BFacets.make(propertyNames[9],BInteger.make(5),
			propertyNames[10],BInteger.make(2),propertyNames[2],BDouble.make(0)),BFacets.make(propertyNames[7], BDouble.make(64799),
					propertyNames[12],BUnit.make(unscrambleString(unscrambleChars("")),BDimension.DEFAULT),propertyNames[8],BInteger.make(6))));
	
	public static final Property intstgOff=newProperty(0x30000008,new BStatusNumeric(0,BStatus.ok),BFacets.make(BFacets.make(propertyNames[9],BInteger.make(6),
			propertyNames[10],BInteger.make(2),propertyNames[2],BDouble.make(0)),BFacets.make(propertyNames[7], BDouble.make(64799),
					propertyNames[12],BUnit.make(unscrambleString(unscrambleChars("")),BDimension.DEFAULT),propertyNames[8],BInteger.make(6))));

	/**
	 * overrideOff and disable carry a string-valued propertyNames[2] facet and a BEnumBoolean
	 * range instead of numeric bounds, with propertyNames[10] set to 0.
	 */
	public static final Property overrideOff=newProperty(0x10000008,new BStatusNumeric(0,BStatus.nullStatus),BFacets.make(BFacets.make(propertyNames[9],BInteger.make(7),
			propertyNames[10],BInteger.make(0),propertyNames[2],BString.make(unscrambleString(unscrambleChars("")))),BFacets.make(
					unscrambleString(unscrambleChars("")),BEnumRange.make(BEnumBoolean.TYPE),propertyNames[8],BInteger.make(6))));

	public static final Property disable=newProperty(0x10000008,new BStatusNumeric(0,BStatus.nullStatus),BFacets.make(BFacets.make(propertyNames[9],BInteger.make(8),
			propertyNames[10],BInteger.make(0),propertyNames[2],BString.make(unscrambleString(unscrambleChars("")))),BFacets.make(
					unscrambleString(unscrambleChars("")),BEnumRange.make(BEnumBoolean.TYPE),propertyNames[8],BInteger.make(6))));

	/**
	 * The only static slot with propertyNames[10] set to 5. Its propertyNames[7] facet is 255.
	 */
	public static final Property STAGES_ACTIVE=newProperty(9,new BStatusNumeric(0,BStatus.nullStatus),BFacets.make(BFacets.make(propertyNames[9],BInteger.make(9),
			propertyNames[10],BInteger.make(5),propertyNames[2],BDouble.make(0)),BFacets.make(propertyNames[7], BDouble.make(255),
					propertyNames[8],BInteger.make(6))));
	/**
	 * An int slot defaulting to BInteger.MAX, whose single facet sets propertyNames[10] to 8.
	 */
	public static final Property stages_active_pvid=newProperty(4,BInteger.MAX,BFacets.make(propertyNames[10],BInteger.make(8)));

	static Class typeClass;
	/**
	 * typeClass caches the loaded class, so loadClass runs only while it is null. loadClass with
	 * false returns an element type, which is null unless the name denotes an array class.
	 */
	public static final Type TYPE = Sys.loadType((typeClass == null) ? (typeClass=loadClass(unscrambleString(unscrambleChars("")),false)) : typeClass);
	public BStager() 
	{
	}
	/**
	 * When hideproperties is true, a child BComponent is added under propertyNames[13]. The null
	 * check keeps a second add of that name from being attempted when the slot already exists.
	 */
	public BStager(boolean hideproperties) 
	{
		if((hideproperties)&& 
				this.get(propertyNames[13])==null)
			this.add(propertyNames[13],new BComponent());

	}
	public BStatusNumeric getIn() {return (BStatusNumeric)get(in);}
	public void setIn(BStatusNumeric v) {set(in,v,null);}

	public BStatusNumeric getMaxStgs() {return (BStatusNumeric)get(maxStgs);}
	public void setMaxStgs(BStatusNumeric v) {set(maxStgs,v,null);}

	public BStatusNumeric getMinOn() {return (BStatusNumeric)get(minOn);}
	public void setMinOn(BStatusNumeric v) {set(minOn,v,null);}

	public BStatusNumeric getMinOff() {return (BStatusNumeric)get(minOff);}
	public void setMinOff(BStatusNumeric v) {set(minOff,v,null);}

	public BStatusNumeric getIntstgOn() {return (BStatusNumeric)get(intstgOn);}
	public void setIntstgOn(BStatusNumeric v) {set(intstgOn,v,null);}

	public BStatusNumeric getIntstgOff() {return (BStatusNumeric)get(intstgOff);}
	public void setIntstgOff(BStatusNumeric v) {set(intstgOff,v,null);}

	public BStatusNumeric getOverrideOff() {return (BStatusNumeric)get(overrideOff);}
	public void setOverrideOff(BStatusNumeric v) {set(overrideOff,v,null);}

	public BStatusNumeric getDisable() {return (BStatusNumeric)get(disable);}
	public void setDisable(BStatusNumeric v) {set(disable,v,null);}

	public BStatusNumeric getSTAGES_ACTIVE() {return (BStatusNumeric)get(STAGES_ACTIVE);}
	public void setSTAGES_ACTIVE(BStatusNumeric v) {set(STAGES_ACTIVE,v,null);}

	public int getStages_active_pvid() {return getInt(stages_active_pvid);}
	public void setStages_active_pvid(int v) {setInt(stages_active_pvid,v,null);}
	//  End Property Accessors

	//  Type
	@Override
	public Type getType() { return TYPE; }
	/**
	 * An ID of -1 marks a block whose runtime outputs have not been created.
	 * createStagerProperties sets the ID to 11, so a later start on the same instance skips this
	 * step. The outputs are added before super.started() runs.
	 */
	public void started(){
		if(-1==getNBlockID())
		{
			createStagerProperties();
		}
		super.started();
	}

	/**
	 * Unlike started(), this path does not check the block ID before adding the runtime outputs.
	 */
	public void createProperties() {
		createStagerProperties();
	}
	@Override
	public BIcon getIcon() {
		// Builds the icon path as propertyNames[0], then the module name of TYPE, then
		// propertyNames[1].
		return BIcon.make(new StringBuffer(propertyNames[0]).append(TYPE.getModule().getModuleName()).append(propertyNames[1]).toString());
	}
	public void createStagerProperties() {
		// The flag is read before any slot is added. The counter update at the end therefore
		// follows its value at entry.
		boolean initialized = BPid.initialized;
		int fbNetworkNBlockId = 11;
		setFBlockVersion(1.0F);
		setNBlockID(fbNetworkNBlockId);
		// The first runtime output has slot number 10, propertyNames[10] set to 7 and
		// propertyNames[7] set to 200. Its propertyNames[5] facet holds propertyNames[11]; the
		// second output shares that facet and the third lacks it.
		BFacets outFacets=BFacets.make(BFacets.make(propertyNames[9],
				BInteger.make(10),propertyNames[10],BInteger.make(7),propertyNames[2],
				BDouble.make(0)),BFacets.make(BFacets.make(propertyNames[7],
				BDouble.make(200),propertyNames[12],BUnit.make("",BDimension.DEFAULT)),
				BFacets.make(propertyNames[8],BInteger.make(0),
				propertyNames[5],BString.make(propertyNames[11]))));
		add(propertyNames[3],new BStatusNumeric(0,BStatus.nullStatus),0x10000004,outFacets,null);
		BFacets offscnFacets=BFacets.make(BFacets.make(propertyNames[9],
				BInteger.make(11),propertyNames[10],BInteger.make(7),propertyNames[2],
				BDouble.make(0)),BFacets.make(propertyNames[7],
				BDouble.make(0)
				,propertyNames[8],BInteger.make(0),
						propertyNames[5],BString.make(propertyNames[11])));
		// The second output is numbered 11, and its propertyNames[7] facet is 0.
		add(propertyNames[6],new BStatusNumeric(0,BStatus.nullStatus),0x10000004,offscnFacets,null);
		BFacets stagesFacets=BFacets.make(BFacets.make(propertyNames[9],
				BInteger.make(12),propertyNames[10],BInteger.make(7),propertyNames[2],
				BDouble.make(0)),BFacets.make(propertyNames[7],
				BDouble.make(100)
				,propertyNames[8],BInteger.make(0)));
		// The third output is numbered 12, with propertyNames[7] at 100 and no unit or
		// propertyNames[5] facet.
		add(propertyNames[4],new BStatusNumeric(0,BStatus.nullStatus),0x10000004,stagesFacets,null);
		// The shared counter goes up by one per call only when BPid.initialized was true. It is
		// read and written in two separate steps.
		if(initialized)
		{
			final int count = BUtilityClass.counter;
			BUtilityClass.counter = count + 1;
		}
	}
	/**
	 * Returns a new raw HashMap of 12 slot-name-to-description pairs. Keys include the three
	 * runtime outputs, propertyNames[3], [6] and [4]. A repeated key would keep only its last
	 * description.
	 */
	public HashMap getFBSlotDescrips() 
	{
		HashMap mapping = new HashMap();
		mapping.put(propertyNames[3], propertyNames[14]);
		mapping.put(propertyNames[26],propertyNames[23]);
		mapping.put(propertyNames[24], propertyNames[29]);
		mapping.put(propertyNames[31], propertyNames[22]);
		mapping.put(propertyNames[15], propertyNames[21]);
		mapping.put(propertyNames[25], propertyNames[16]);
		mapping.put(propertyNames[28], propertyNames[19]);
		mapping.put(propertyNames[32], propertyNames[34]);
		mapping.put(propertyNames[30], propertyNames[18]);
		mapping.put(propertyNames[27], propertyNames[33]);
		mapping.put(propertyNames[6], propertyNames[17]);
		mapping.put(propertyNames[4], propertyNames[20]);
		return mapping;
	}
	/**
	 * Same lookup as in the config class: false yields the element type, and an unknown name
	 * raises NoClassDefFoundError during class initialization.
	 */
	static Class loadClass(String className, boolean wantValue) {
		try {
			Class clazz= Class.forName(className);
			return wantValue ? clazz : clazz.getComponentType();
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
	// a single character gets its own mask; longer strings are left to unscrambleString
	private static char[] unscrambleChars(String data) {
		char[] result = data.toCharArray();
		if (result.length == 1) {
			// A one-character input is masked by 83 here and then by 9 at index 0 in
			// unscrambleString.
			result[0] ^= 83;
		}
		return result;
	}
	// every character is masked with a five-value rolling key
	private static String unscrambleString(char[] data) {
		for (int i = 0; i < data.length; i++) {
			int k;
			switch (i % 5) {
			case 0:  k = 9; break;
			case 1:  k = 92; break;
			case 2:  k = 11; break;
			case 3:  k = 71; break;
			default: k = 83; break;
			}
			data[i] ^= k;
		}
		// Interning returns one shared instance per distinct value, so equal table entries are the
		// same String object.
		return new String(data).intern();
	}	
}
