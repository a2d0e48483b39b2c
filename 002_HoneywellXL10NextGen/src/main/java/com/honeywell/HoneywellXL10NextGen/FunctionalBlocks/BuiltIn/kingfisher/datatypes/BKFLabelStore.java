/*
 * A BKFStore that keeps a growable set of BKFLable rows, each named by a shared prefix plus its
 * index, and sets the inherited lengthCounter from a byte length.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFLabelStore extends BKFStore{
	
	private  static final String labelPrefix = decode(toChars(""));
	
	public void addRows(int i)
	{
		
		// Creates rows 0..i-1 and skips names that already exist, so repeating a call with the
		// same or a smaller i adds nothing; i of 0 or less adds none.
		for(int x =0;x<i;x++){
			
			if(getProperty(labelPrefix+x)== null)
			add(labelPrefix+x, new BKFLable());
		
		}
	}

	
	public void changeEndinessAndUpdateTableLength(byte [] b, int BKFFileOffset,int length){
		// Integer division by 8: a length of 40 gives 5, and 43 also gives 5. The buffer and
		// offset are not read.
		lengthCounter = length/8;
	}
	public Type getType()
	{
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BKFLabelStore.class);

	// First stage of decoding an obfuscated string constant.
	private static char[] toChars(String s)
	{
		char[] cs = s.toCharArray();
		if (cs.length < 2) {
			cs[0] ^= 0x73;
		}
		return cs;
	}

	// Second stage: XOR with a repeating five-value key.
	private static String decode(char[] cs)
	{
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 98;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 105;
					break;
				default:
					key = 115;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}

}
