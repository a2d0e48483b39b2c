/*
 * Holds limits rows, one BLimits per row, named by a shared prefix plus the row index. addRows
 * creates any missing rows. changeEndinessAndUpdateTableLength derives the row count from a byte
 * length and passes the 2-byte fields of each 9-byte element in a shared buffer to swapByteArray.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLimitsStore
  extends BKFStore
{

	////////////////////////////////////////////////////////////////
	// Type 
	////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }
	public static final Type TYPE;


	static  {
		// The type is resolved and cached as in BLimits, then registered with Sys.loadType.
		Class clz = BLimitsStore.typeClass24;
		if( clz == null )
			typeClass24 = clz = resolveClass(decryptString(decryptChars("")), false);
		TYPE = Sys.loadType(clz);
	}

	static Class typeClass24;
	static Class resolveClass(String typeName, boolean obj)
	{
		try
		{
			Class clazz =  Class.forName(typeName);
			if( !obj )
				clazz = clazz.getComponentType(); 
			return clazz;
		}
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError( e.getMessage()); }
	}

	private final static String rowNamePrefix = decryptString(decryptChars(""));
	/**
	 * Adds rows 0 to k-1 that do not exist yet and keeps existing rows. Calling it again with the
	 * same or a smaller k adds nothing, and so does a k of zero or less.
	 */
	public void addRows(int k)
	{
		int i=0;
		while (i < k)
		{
			if(getProperty(new StringBuffer(rowNamePrefix).append(i).toString()) == null)
				add(new StringBuffer(rowNamePrefix).append(i).toString(), new BLimits());
			i++;
		}
	}

	//
	//Each element is 9 bytes: four 2-byte halves of the limits and a 1-byte step size
	//
	public void changeEndinessAndUpdateTableLength(byte[] byteArray, int offset , int lenCounter)
	{
		// Integer division drops a partial element: 27 bytes give 3 rows, and 30 bytes also give
		// 3.
		lengthCounter = lenCounter/9; //updating length according to the element size = 9

		int i =0;
		while (i< lengthCounter)
		{
			//		   	updating the byte values 
			BUtilityClass.swapByteArray(byteArray,offset+(i*9),2);
			BUtilityClass.swapByteArray(byteArray,offset +(i*9)+2,2);
			
			BUtilityClass.swapByteArray(byteArray,offset + (i*9)+4,2);
			BUtilityClass.swapByteArray(byteArray,offset + (i*9)+6,2);
			
			i++;
		}
	}

	// strings are kept XOR-encoded
	private static char[] decryptChars(String _password){
		// Works as in BLimits, with 74 for the one-character case and keys 83, 124, 51, 45 and 74
		// below.
		char[] arrc=_password.toCharArray();
		char[] arrc2=arrc;
		if (arrc.length <2){
			arrc=arrc2;
			arrc2=arrc;
			if (arrc.length != 0) {
				arrc=arrc2;
				arrc2[0]=(char)(arrc2[0] ^74);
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
			switch (n%5) {
		            case 0 : {
		                conv=(char)83; break;
		            }
		            case 1 : {
		        		conv=(char)124;break;
		        		}
		            case 2 : {
		        		conv=(char)51;break;
		        		}
		            case 3 : {
		        		conv=(char)45;break;
		        		}
		            default : {
		                conv=(char)74;
		            }
		        }
			arrc2[n]=(char)(c ^ conv);
			++n;
		} while (n < arrc2.length);

		return new String(arrc2).intern();
	}
}
