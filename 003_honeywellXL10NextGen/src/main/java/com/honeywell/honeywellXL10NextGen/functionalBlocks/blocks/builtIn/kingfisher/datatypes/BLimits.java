/*
 * Holds one limits row: a high and a low limit, each kept as a low and a high 16-bit half, plus a
 * step size. setHighLimit and setLowLimit split a float's raw bits into the two halves, and the
 * matching getters join them back. The PvidRef setters instead store a point id in the low half
 * and the marker 0x7F80 in the high half. Each getter throws when the row holds the other kind of
 * value, so test isHighLimitPvid or isLowLimitPvid first.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLimits
  extends BVector
{

	/**
	 * Each half is a float property that its facets tag as u16. A float holds every whole number
	 * from 0 to 65535 exactly, so no bits are lost.
	 */
	public final static Property highLimitPH = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));
	public final static Property highLimitMSPH = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));
	public final static Property lowLimitPH = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));
	public final static Property lowLimitMSPH = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));
	public final static Property stepSize = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
	
	public float getHighLimitPH() { return getFloat(highLimitPH); }
	
	public void setHighLimitPH(float v) { 
		setFloat(highLimitPH, v, null); 
	}
	
	public float getHighLimitMSPH() { return getFloat(highLimitMSPH); }
	
	public void setHighLimitMSPH(float v) { 
		setFloat(highLimitMSPH, v, null);
	}
	
	public float getLowLimitPH() { return getFloat(lowLimitPH); }
	
	public void setLowLimitPH(float v) { 
		setFloat(lowLimitPH, v, null); 
	}
	
	public float getLowLimitMSPH() { return getFloat(lowLimitMSPH); }
	
	public void setLowLimitMSPH(float v) { 
		setFloat(lowLimitMSPH, v, null); 
	}
	
	public float getStepSize() { return getFloat(stepSize); }
	public void setStepSize(float v) { setFloat(stepSize, v, null); }

	////////////////////////////////////////////////////////////////
	// Type 
	////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }
	public static final Type TYPE;


	static  {
		// The read is qualified by the class name because a simple-name read of typeClass before
		// its declaration would not compile. On first run typeClass is null, so the class is
		// resolved, cached and registered with Sys.loadType.
		Class clz = BLimits.typeClass;
		if( clz == null )
			typeClass = clz = resolveClass(decryptString(decryptChars("")), false);
		TYPE = Sys.loadType(clz);
	}
	static Class typeClass;

	// the float bits are stored as a low and a high 16-bit half
	public void setHighLimit(float v)
	{
		// For 1.0f the bits are 0x3F800000, so the low half is 0 and the high half is 0x3F80
		// (16256); each char cast keeps 16 bits.
		int iHighLimit = Float.floatToIntBits(v);
		setHighLimitPH((char)iHighLimit) ;
		setHighLimitMSPH((char)(iHighLimit >> 16));
	}
	public float getHighLimit()
	{
		if (isHighLimitPvid()) throw new RuntimeException(errorMessages[3]);
		int iPH =(int) getHighLimitPH();
		int iMSPH =(int) getHighLimitMSPH();
		// 16256 << 16 | 0 gives 0x3F800000, which is 1.0f again.
		return 	(float)Float.intBitsToFloat(iMSPH << 16 | iPH);
	}
	public void setHighLimitPvidRef(int pointID)
	{
		// The char cast keeps only the low 16 bits of pointID, so 70000 is stored as 4464.
		setHighLimitMSPH((char)32640);
		setHighLimitPH((char)pointID);		
	}
	public int getHighLimitPvidRef()
	{
		if (!isHighLimitPvid()) throw new RuntimeException(errorMessages[1]);
		return (int)getHighLimitPH();
	}
	
	// a high half of 0x7F80 marks a limit that refers to a point id
	public boolean isHighLimitPvid()
	{
		boolean bPvid = false;
		// Only the high half is tested, so a float limit whose top 16 bits are 0x7F80, such as
		// positive infinity, also reads as a point reference.
		if ((float)32640 == getHighLimitMSPH())
			bPvid = true;
		return bPvid;
	}
	
	public void  setLowLimit(float v)
	{
		int iLowLimit = Float.floatToIntBits(v);
	    setLowLimitPH((char)iLowLimit);
	    setLowLimitMSPH((char)(iLowLimit >> 16));
	}
	public float getLowLimit()
	{
		if (isLowLimitPvid()) throw new RuntimeException(errorMessages[0]);
		int iPH =(int) getLowLimitPH();
		int iMSPH =(int) getLowLimitMSPH();
		return 	(float)Float.intBitsToFloat(iMSPH << 16 | iPH);
	}
	public void setLowLimitPvidRef(int pointID)
	{
		setLowLimitMSPH((char)(32640));
		setLowLimitPH((char)pointID);		
	}
	public int getLowLimitPvidRef()
	{
		if (!isLowLimitPvid()) throw new RuntimeException(errorMessages[2]);
		return (int)getLowLimitPH();
	}
	
	public boolean isLowLimitPvid()
	{
		boolean bPvid = false;
		if ((float)32640 == getLowLimitMSPH())
			bPvid = true;
		return bPvid;
	}
	
	
	private final static String[] errorMessages = new String[]{decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars(""))};
	
	public boolean equals(BLimits limits)
	{
		if (limits == null)
			return false;
		
		boolean isSame = false;
		// The raw halves are compared, so equal point ids match, while 0.0f and -0.0f differ
		// because their high halves are 0 and 0x8000. This method overloads equals(Object) rather
		// than overriding it.
		if ((getHighLimitMSPH() == limits.getHighLimitMSPH()) &&
				(getHighLimitPH() == limits.getHighLimitPH()) &&
				(getLowLimitMSPH() == limits.getLowLimitMSPH()) &&
				(getLowLimitPH() == limits.getLowLimitPH()) &&
				(getStepSize() == limits.getStepSize())) 
			isSame = true;
		
		return isSame;
	}
	
	
	static Class resolveClass(String typeName, boolean obj)
	{
		try
		{
			// When obj is false, the name is an array class name and its element class is
			// returned. A missing class becomes NoClassDefFoundError.
			Class clazz =  Class.forName(typeName);
			if( !obj )
				clazz = clazz.getComponentType(); 
			return clazz;
		}
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError( e.getMessage()); }
	}

	// strings are kept XOR-encoded
	private static char[] decryptChars(String _password){
		// Only a one-character input is changed, by XOR with 89; longer inputs come back as the
		// same array.
		char[] arrc=_password.toCharArray();
		char[] arrc2=arrc;
		if (arrc.length <2){
			arrc=arrc2;
			arrc2=arrc;
			if (arrc.length != 0) {
				arrc=arrc2;
				arrc2[0]=(char)(arrc2[0] ^89);
				arrc=arrc2;
			}
		}else {arrc=arrc2;}
		return arrc;
	}
	private static String decryptString(char[] _password){
		char[] arrc2=_password;
		int n=0;

		do {
			char c=arrc2[n];
			char conv;
			// Keys cycle by index mod 5 through 76, 31, 72, 101 and 89, rewriting the array in
			// place before the result is interned.
			switch (n%5) {
		            case 0 : {
		                conv=(char)76; break;
		            }
		            case 1 : {
		        		conv=(char)31;break;
		        		}
		            case 2 : {
		        		conv=(char)72;break;
		        		}
		            case 3 : {
		        		conv=(char)101;break;
		        		}
		            default : {
		                conv=(char)89;
		            }
		        }
			arrc2[n]=(char)(c ^ conv);
			++n;
		} while (n < arrc2.length);

		return new String(arrc2).intern();
	}
}
