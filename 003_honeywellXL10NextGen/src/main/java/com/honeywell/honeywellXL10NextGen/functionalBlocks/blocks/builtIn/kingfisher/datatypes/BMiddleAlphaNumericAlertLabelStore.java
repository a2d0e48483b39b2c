/*
 * Holds alert label rows, one BMiddleAlphaNumericAlertLabel per row, named by a shared prefix plus
 * the row index. addRows creates any missing rows. changeEndinessAndUpdateTableLength only sets
 * the inherited row count from a byte length, because each 4-byte element is a string rather than
 * a multi-byte number.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMiddleAlphaNumericAlertLabelStore
  extends BKFStore
{

	////////////////////////////////////////////////////////////////
	// Type 
	////////////////////////////////////////////////////////////////
	public Type getType() { return TYPE; }
	public static final Type TYPE;
	
	 static 
	  {
	    Class clz = BMiddleAlphaNumericAlertLabelStore.typeClass25;
		if( clz == null )
			typeClass25 = clz = resolveClass(decryptString(decryptChars("")), false);
		TYPE = Sys.loadType(clz);
	  }
	  static Class typeClass25;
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
		 * Rows already present are kept as they are, so repeated calls never duplicate a name; a k
		 * of zero or less adds nothing.
		 */
		public void addRows(int k)
		{
			int i=0;
			while (i < k)
			{
				if(getProperty(new StringBuffer(rowNamePrefix).append(i).toString()) == null)
				   add(new StringBuffer(rowNamePrefix).append(i).toString(), new BMiddleAlphaNumericAlertLabel());
				i++;
			}
		}
		
		public void changeEndinessAndUpdateTableLength(byte[] byteArray, int offset,int lenCounter)
		{
			// Integer division drops a partial element: 12 bytes give 3 rows, and 14 bytes still
			// give 3. The buffer and offset are left untouched.
			lengthCounter = lenCounter/4; //updating length according to the element size = 4
		}

	// strings are kept XOR-encoded
	private static char[] decryptChars(String _password){
		// Only a one-character input is changed, by XOR with 39. decryptString then applies keys
		// 19, 125, 117, 88 and 39 by index mod 5.
		char[] arrc=_password.toCharArray();
		char[] arrc2=arrc;
		if (arrc.length <2){
			arrc=arrc2;
			arrc2=arrc;
			if (arrc.length != 0) {
				arrc=arrc2;
				arrc2[0]=(char)(arrc2[0] ^39);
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
		                conv=(char)19; break;
		            }
		            case 1 : {
		        		conv=(char)125;break;
		        		}
		            case 2 : {
		        		conv=(char)117;break;
		        		}
		            case 3 : {
		        		conv=(char)88;break;
		        		}
		            default : {
		                conv=(char)39;
		            }
		        }
			arrc2[n]=(char)(c ^ conv);
			++n;
		} while (n < arrc2.length);

		return new String(arrc2).intern();
	}
}
