/*
 * Defines a fixed LonWorks data record for application version details: crc and length header
 * fields, a 16-byte guID, revision and brand numbers, 8-bit major and minor versions, an
 * application type, a 5-byte unused block and a reserved field. Unlike the store-style records, it
 * adds no children at run time, so its layout comes entirely from the static properties. Its
 * static block decodes a class name in place, resolves it through loadClass and registers the
 * result as TYPE.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonByteArray;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BApplVerNew
		extends BLonData
{
	/**
	 * Numeric fields are held as BLonFloat, and their facets set the element width: u16 here and
	 * for most of the fields below.
	 */
	public static final Property crc = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
	public static final Property length = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
	/**
	 * The byte-array facets fix this field at 16 bytes.
	 */
	public static final Property guID = newProperty(0, BLonByteArray.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.na, 16, null));
	public static final Property revisionNumber = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
	public static final Property brandID = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
	/**
	 * majorVer and minorVer are the only u8 fields, so each is one byte wide.
	 */
	public static final Property majorVer = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u8, null));
	public static final Property minorVer = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u8, null));
	
	public static final Property typeOfAppl = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
	/**
	 * A 5-byte byte array, sized by its facets like guID.
	 */
	public static final Property unused = newProperty(0, BLonByteArray.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.na, 5, null));
	public static final Property reserved = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
	
	 /**
	  * Each accessor pair reads or writes its property through get and set, passing a null
	  * context.
	  */
	 public  BLonFloat getCrc() { return (BLonFloat)get(crc); }
	 public  void setCrc(BLonFloat v) { set(crc, v, null); }
	 public  BLonFloat getLength() { return (BLonFloat)get(length); }
	 public  void setLength(BLonFloat v) { set(length, v, null); }	
	 public  BLonByteArray getGuID() { return (BLonByteArray)get(guID); }
	 public  void setGuID(BLonByteArray v) { set(guID, v, null); }
	 public  BLonFloat getRevisionNumber() { return (BLonFloat)get(revisionNumber); }
	 public  void setRevisionNumber(BLonFloat v) { set(revisionNumber, v, null); }
	 public  BLonFloat getBrandID() { return (BLonFloat)get(brandID); }
	 public  void setBrandID(BLonFloat v) { set(brandID, v, null); }
	 public  BLonFloat getMajorVer() { return (BLonFloat)get(majorVer); }
	 public  void setMajorVer(BLonFloat v) { set(majorVer, v, null); }
	 public  BLonFloat getMinorVer() { return (BLonFloat)get(minorVer); }
	 public  void setMinorVer(BLonFloat v) { set(minorVer, v, null); }	
	 public  BLonFloat getTypeOfAppl() { return (BLonFloat)get(typeOfAppl); }
	 public  void setTypeOfAppl(BLonFloat v) { set(typeOfAppl, v, null); }
	 public  BLonByteArray getUnused() { return (BLonByteArray)get(unused); }
	 public  void setUnused(BLonByteArray v) { set(unused, v, null); }
	 public  BLonFloat getReserved() { return (BLonFloat)get(reserved); }
	 public  void setReserved(BLonFloat v) { set(reserved, v, null); }	
	 
	 static Class typeClass;
	 public static final Type TYPE;
	 static {
		 // typeClass has no initializer, so this branch always runs during class initialization.
		 if (typeClass == null) {
			 // decodes the obfuscated class name: XOR with a repeating five-value key
			 char[] chars = "".toCharArray();
			 // Each character is XORed with a key chosen by its position modulo 5; for example,
			 // index 8 gives 8 % 5 = 3 and key 50.
			 for (int i = 0; i < chars.length; i++) {
				 int key;
				 switch (i % 5) {
					 case 0:
						 key = 109;
						 break;
					 case 1:
						 key = 84;
						 break;
					 case 2:
						 key = 13;
						 break;
					 case 3:
						 key = 50;
						 break;
					 default:
						 key = 73;
				 }
				 chars[i] = (char) (chars[i] ^ key);
			 }
			 // The intern call makes the decoded name a canonical String. With false, loadClass
			 // returns the element type of the named array class.
			 typeClass = loadClass(new String(chars).intern(), false);
		 }
		 // If loadClass fails, it raises NoClassDefFoundError, so TYPE is never set and the class
		 // fails to initialize.
		 TYPE = Sys.loadType(typeClass);
	 }
	 public  Type getType() { return TYPE; }
	 
	 /**
	  * Subscription callbacks are empty, so subscribing triggers no reads.
	  */
	 public void readSubscribed() {}
	 public void readUnsubscribed() {}

	 // resolves a class by name; with arrayClass false the named class is an array and its component type is returned
	 static Class loadClass(String name, boolean arrayClass) {
		 try {
			 // A ClassNotFoundException from this lookup is rethrown as NoClassDefFoundError
			 // carrying the same message.
			 Class loaded = Class.forName(name);
			 if (!arrayClass) {
				 loaded = loaded.getComponentType();
			 }
			 return loaded;
		 } catch (ClassNotFoundException e) {
			 throw new NoClassDefFoundError(e.getMessage());
		 }
	 }
}
