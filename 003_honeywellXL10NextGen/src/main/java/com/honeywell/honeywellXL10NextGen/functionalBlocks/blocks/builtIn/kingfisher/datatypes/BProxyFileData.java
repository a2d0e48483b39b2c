/*
 * Groups a controller file image's section stores and walks a raw byte array through them in
 * order, converting byte order and updating table lengths. changeEndinessAndUpdateTableLength
 * reads a header length and starts 4 bytes past it. It then hands each section the offset where
 * the previous one ended: section zero is a fixed 14 bytes, sections one and two return their own
 * sizes, and section three follows them. Only for the momentum model type is a fourth section
 * processed, placed after a fixed 16-byte section three. For that reason setModelType must run
 * before conversion. addRows forwards to sections one and two.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @summary    Holds data of all the files. 
 * 
 * @function   setModelType		Sets the model type
 * @function   addRows			Adds rows to the file one and file two tables
 */

public class BProxyFileData
  extends BVector
{
  public static final Type TYPE = Sys.loadType(typeClass = (BProxyFileData.typeClass == null) ? loadClass(xorToString(xorToChars("")), false) : BProxyFileData.typeClass);
  /**
   * Fixed byte length of section zero, added to the start offset to reach section one.
   */
  public static int FILE_ZERO_LENGTH  = 14;
  public static int FILE_ONE_OFFSETS_SIZE = 22;
  public static int FILE_TWO_OFFSETS_SIZE = 2;
  public static int FILE_THREE_OFFSETS_SIZE = 0;
  public static int FILE_THREE_LENGTH = 16;
  /**
   * Model type values compared with modelType; only ZIO_MOMENTUM changes the control flow here.
   */
  public static int ZIO_MOMENTUM = 5;
  public static int ZIO_OLD = 4;
  private int modelType;
  
  

  static Class typeClass;

  @Override
public Type getType()
  {
    return TYPE;
  } 
  
  public void changeEndinessAndUpdateTableLength(byte[] fileData,boolean topToBottom)
  {
	  // Example: if the value BUtilityClass reads at index 2 with length 2 is 10, section zero
	  // starts at 14 and section one at 28.
	  int offset = 4 + (BUtilityClass.unsignedByteArrayToInt(fileData, 2, 2)); 
	  
	  ((BKFFileSectionZeroStore)this.get(sectionKeys[4])).changeEndinessAndUpdateTableLength(fileData, offset,topToBottom);
	  BKFFileSectionOneStore fileSectionOne = ((BKFFileSectionOneStore)this.get(sectionKeys[2]));
	  BKFFileSectionTwoStore fileSectionTwo = ((BKFFileSectionTwoStore)this.get(sectionKeys[0]));
	  
	  // Each section's returned size moves the next start forward: with offset 14 and section one
	  // returning 100, section two starts at 14+14+100 = 128.
	  int changedSizeFileOne = fileSectionOne.changeEndinessAndUpdateTableLength(fileData, FILE_ZERO_LENGTH+offset,topToBottom);
	  int changedSize = fileSectionTwo.changeEndinessAndUpdateTableLength(fileData, changedSizeFileOne+FILE_ZERO_LENGTH+offset,topToBottom);
	  
	  // Read only after section one has been converted, then copied into section two's WM config
	  // store.
	  int updateLenCount = ((BKFStore)fileSectionOne.getParameterTable()).getLengthCounter();
	  
	  ((BKFStore)fileSectionTwo.getWMConfig()).setLengthCounter(updateLenCount);
	  
	  ((BKFFileSectionThreeStore)this.get(sectionKeys[3])).changeEndinessAndUpdateTableLength(fileData, changedSize+changedSizeFileOne+FILE_ZERO_LENGTH+offset,topToBottom);	  
	  
	  if(modelType == ZIO_MOMENTUM)	//For Momentum the File 4 exists.
	  {
		  ((BKFFileSectionFourStore)this.get(sectionKeys[1])).changeEndinessAndUpdateTableLength(fileData, changedSize+changedSizeFileOne+FILE_ZERO_LENGTH+FILE_THREE_LENGTH+offset);
	  }
  }
  
  /**
   * Adds rows to section one first, then section two; other sections are untouched.
   */
  public void addRows()
  {
	  BKFFileSectionOneStore fileSectionOne = ((BKFFileSectionOneStore)this.get(sectionKeys[2]));
	  BKFFileSectionTwoStore fileSectionTwo = ((BKFFileSectionTwoStore)this.get(sectionKeys[0]));
	  
	  fileSectionOne.addRows();
	  fileSectionTwo.addRows();
  }
  
  /**
   * Resolves a class by name; with initialize false it returns that class's component type,
   * otherwise the class itself; a ClassNotFoundException becomes NoClassDefFoundError.
   */
  static Class loadClass(String typeSignature, boolean initialize)
  {
    try {
      Class c = Class.forName(typeSignature);
      return (!initialize)
             ? c.getComponentType() : c;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Slot names for fetching section stores from this vector: index 4 is section zero, 2 section
   * one, 0 section two, 3 section three and 1 section four.
   */
  private static final String[] sectionKeys = new String[] { xorToString(xorToChars("")), 
						xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars(""))   };

public void setModelType(int modelType) {
	this.modelType = modelType;
}

public int getModelType() {
	return modelType;
}
  
  /**
   * Values of two or more characters come back as their char array unchanged.
   */
  private static char[] xorToChars(String value)
  {
    char[] chars = value.toCharArray();
    // single-character values get an extra mask on their only character
    if (chars.length < 2) {
      chars[0] = (char)(chars[0] ^ ']');
    }
    return chars;
  }
  
  /**
   * XORs each character in place with one of five mask characters chosen by position modulo 5,
   * then returns the interned result; for example, index 7 uses the case 2 mask.
   */
  private static String xorToString(char[] chars)
  {
    for (int i = 0; i < chars.length; ++i) {
      switch (i % 5) { case 0:
          chars[i] = (char)(chars[i] ^ '\022');
          break;
        case 1:
          chars[i] = (char)(chars[i] ^ 'T');
          break;
        case 2:
          chars[i] = (char)(chars[i] ^ 'Y');
          break;
        case 3:
          chars[i] = (char)(chars[i] ^ 'F');
          break;
        default:
          chars[i] = (char)(chars[i] ^ ']');
        }
    }
    return new String(chars).intern();
  }

  
}
