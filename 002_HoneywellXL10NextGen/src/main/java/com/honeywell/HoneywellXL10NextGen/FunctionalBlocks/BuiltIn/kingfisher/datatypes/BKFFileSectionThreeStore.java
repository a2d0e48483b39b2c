/*
 * Holds a u16 checksum, a u16 length defaulting to 12 and a nested sensor-calibration structure.
 * changeEndinessAndUpdateTableLength works on a raw byte array in place: it reorders the two
 * header words, takes the table size from the second, and passes the bytes past the header and an
 * offsets block to the nested BSensorCalibration.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BKFFileWriter;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFFileSectionThreeStore
    extends BLonData
{
    public BLonFloat getChecksum()  { return (BLonFloat)get(checksum); }
    public void      setChecksum(BLonFloat checksum)  { set(BKFFileSectionThreeStore.checksum, checksum, null); }

    public BLonFloat getLength()  { return (BLonFloat)get(length); }
    public void      setLength(BLonFloat length)  { set(BKFFileSectionThreeStore.length, length, null); }

    /**
     * Typed as BLonData, though the default is a BSensorCalibration, which
     * changeEndinessAndUpdateTableLength casts back to.
     */
    public BLonData getSensorCalibration()                        { return (BLonData)get(SensorCalibration); }
    public void      setSensorCalibration(BLonData dbt)           { set(BKFFileSectionThreeStore.SensorCalibration, dbt, null); }

    @Override
    public Type getType() { return TYPE; }

    public void readSubscribed() {}
    public void readUnsubscribed() {}

    /**
     * length is the byte offset of the header within bytearray, not a size; doChangeEndiness
     * chooses whether the second word is swapped before or after it is read.
     */
    public int changeEndinessAndUpdateTableLength(byte[] bytearray, int length,boolean doChangeEndiness)
    {
        System.out.println(debugLabels[2]+length);
        // Swap the first word, then read the second word as the table length
        BUtilityClass.swapByteArray(bytearray, length, 2);
        int checksumByteValue = 0;
              // Here the word is swapped, then read; if BKFStore.enabled is set it is read again
              // and swapped back, leaving those bytes as they came in.
              if (doChangeEndiness)
              {
                    BUtilityClass.swapByteArray(bytearray, length + 2, 2);
                    checksumByteValue = BUtilityClass.unsignedByteArrayToInt(bytearray, length + 2, 2);
                    if(BKFStore.enabled)
                    {
                         checksumByteValue =BUtilityClass.unsignedByteArrayToInt(bytearray, length + 2, 2);
                         BUtilityClass.swapByteArray(bytearray, length + 2, 2);
                    }  
              }
              else 
              {
                  // Here the word is read in its incoming order and then swapped.
                  checksumByteValue = BUtilityClass.unsignedByteArrayToInt(bytearray, length + 2, 2);
                  BUtilityClass.swapByteArray(bytearray, length + 2, 2);
              }  
        // Skips the two 2-byte header words and the fixed offsets block to reach the calibration
        // table.
        int offsetForRemainingFile = length + 4 + BProxyFileData.FILE_THREE_OFFSETS_SIZE;
       
          int tableLength = checksumByteValue;
          BKFFileWriter.printDebugFileTable(bytearray, length,4, 2, debugLabels[0]);
          ((BSensorCalibration)getSensorCalibration()).changeEndinessAndUpdateTableLength(bytearray, offsetForRemainingFile, tableLength);
          BKFFileWriter.printDebugFileTable(bytearray, offsetForRemainingFile, tableLength, 4, debugLabels[1]);   
          // Adds the 4 header bytes to the table length: a word reading 40 gives a 40-byte table
          // and returns 44; the offsets block is not counted.
          return checksumByteValue+4;      
   }

    // Applies the single-character key to strings shorter than two characters
    private static char[] decodeChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 4;
        }
        return chars;
    }

    // Applies the five-value rolling XOR key
    private static String decodeString(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
     /**
      * Built once at class load: entry 2 prefixes the offset print, entries 0 and 1 label the two
      * table dumps.
      */
     private static final String[] debugLabels = {decodeString(decodeChars("")), decodeString(decodeChars("")),decodeString(decodeChars(""))};
     
     public static final Property  checksum =  newProperty(0,BLonFloat.make(65535f),LonFacetsUtil.makeFacets(BLonElementType.u16, null));
     public static final Property  length = newProperty(0,BLonFloat.make(12f),LonFacetsUtil.makeFacets(BLonElementType.u16, null));
     
     /**
      * The default is a BSensorCalibration instance, which the cast in
      * changeEndinessAndUpdateTableLength relies on.
      */
     public static final Property SensorCalibration = newProperty(0,new BSensorCalibration(),null);

    public static final Type TYPE;

    static {
         TYPE = Sys.loadType(BKFFileSectionThreeStore.class);
    }
}
