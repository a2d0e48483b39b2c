/*
 * A Baja LON data component modelling section two of a KF file: u16 checksum, length and
 * table-eight offset values, plus child components for WM configuration and WM setpoints.
 * changeEndinessAndUpdateTableLength walks a byte buffer from a start index. It runs
 * BUtilityClass.swapByteArray over the two-byte header words, reads the overall table index and
 * the first table's length, and derives where the two sub-tables start and how long they are. It
 * then hands each region to the matching child's own changeEndinessAndUpdateTableLength. addRows
 * forwards to both children, and progress is printed to System.out and through
 * BKFFileWriter.printDebugFileTable.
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

public class BKFFileSectionTwoStore extends BLonData{

        /**
         * Debug label strings for the section walk, indexed by position and built once when the
         * class loads.
         */
        private static final String[] MESSAGES = {decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")),
                decode(toChars("")),
                decode(toChars(""))};

        public BKFFileSectionTwoStore() {}

        public BLonFloat getChecksum() { return (BLonFloat)get(checksum); }
        public void setChecksum(BLonFloat v) { set(checksum, v, null); }

        /**
         * Defaults to 0xFFFF instead of zero; the u16 facet limits it to 0..65535.
         */
        public static final Property checksum = newProperty(0, BLonFloat.make(0xFFFF), LonFacetsUtil.makeFacets(BLonElementType.u16, null));

        public BLonFloat getLength() { return (BLonFloat)get(length); }
        public void setLength(BLonFloat v) { set(length, v, null); }

        public static final Property length = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

        public BLonFloat getTableEightOffset() { return (BLonFloat)get(tableEightOffset); }
        public void setTableEightOffset(BLonFloat v) { set(tableEightOffset, v, null); }

        public static final Property tableEightOffset = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

        public BLonData getWMConfig() { return (BLonData)get(WMConfig); }
        public void setWMConfig(BLonData v) { set(WMConfig, v, null); }

        public static final Property WMConfig = newProperty(0,new BWMConfig(),null);

        public BLonData getWMSetPoints() { return (BLonData)get(WMSetPoints); }
        public void setWMSetPoints(BLonData v) { set(WMSetPoints, v, null); }

        public static final Property WMSetPoints = newProperty(0,new BWMSetPointsStore(),null);

        public Type getType()
        {
            return TYPE;
        }

        public static final Type TYPE = Sys.loadType(BKFFileSectionTwoStore.class);

        /**
         * Returns the number of bytes the section spans from startindex, i.e. the stored table
         * index plus the four header bytes. The flag changes only whether each word is read after
         * or before its swap.
         */
        public int changeEndinessAndUpdateTableLength(byte [] b, int startindex,boolean USE_KF8_START){
                System.out.println(MESSAGES[6] + startindex);
                BUtilityClass.swapByteArray(b, startindex, 2);
                int overTableINdex;
                // With USE_KF8_START the word at startindex+2 is swapped first and then read, so
                // the value reflects the swapped order. Otherwise it is read as stored and swapped
                // afterwards.
                if(USE_KF8_START){
                        BUtilityClass.swapByteArray(b,startindex+2, 2);

                        overTableINdex = BUtilityClass.unsignedByteArrayToInt(b,startindex+2, 2);
                        System.out.println(MESSAGES[2] + b[startindex+2]);
                        System.out.println(MESSAGES[2] + b[startindex+2+1]);
                        System.out.println(MESSAGES[4] + BUtilityClass.unsignedByteArrayToInt(b,startindex+2,2));
                }else{
                        byte newLength[]= new byte[2];
                        newLength[1] = (byte)0x03;
                        System.out.println(MESSAGES[15] + b[startindex+2]);
                        System.out.println(MESSAGES[11] + b[startindex+2+1]);
                        overTableINdex = BUtilityClass.unsignedByteArrayToInt(b,startindex+2,2);
                        System.out.println(MESSAGES[4] + BUtilityClass.unsignedByteArrayToInt(b,startindex+2,2));
                        System.out.println(MESSAGES[16] + overTableINdex);
                        BUtilityClass.swapByteArray(b,startindex+2, 2);

                }


                int[] tableLengths = new int[2];
                int[] tableOffsets = new int[2];
                int table2Length = 0;
                // The first table begins after the two header words and the FILE_TWO_OFFSETS_SIZE
                // block. For example, startindex 100 gives 104 + FILE_TWO_OFFSETS_SIZE.
                tableOffsets[0] = startindex+2+2 + BProxyFileData.FILE_TWO_OFFSETS_SIZE;
                System.out.println(MESSAGES[7] + tableOffsets[0]);

                // Same read/swap ordering rule as above, applied to the first table's length word
                // at startindex+4.
                if(USE_KF8_START){
                        BUtilityClass.swapByteArray(b,startindex+2+2, 2);
                        tableLengths[0] = BUtilityClass.unsignedByteArrayToInt(b,startindex+2+2, 2);
                        System.out.println(MESSAGES[1] + tableLengths[0]);
                }else{
                        tableLengths[0] = BUtilityClass.unsignedByteArrayToInt(b,startindex+2+2,2);
                        System.out.println(MESSAGES[1] + tableLengths[0]);
                        BUtilityClass.swapByteArray(b,startindex+2+2, 2);
                }
                // The second table follows the first directly. With startindex 100 and a first
                // length of 20, it starts at 124 + FILE_TWO_OFFSETS_SIZE.
                tableOffsets[1] =startindex+2+2 + BProxyFileData.FILE_TWO_OFFSETS_SIZE + tableLengths[0];
                System.out.println(MESSAGES[12] + tableOffsets[1]);
                System.out.println(MESSAGES[0] + (overTableINdex+startindex+2+2) );
                System.out.println(MESSAGES[8] + (overTableINdex+startindex+2+2 - tableOffsets[1] ));
                // The overall index counts from startindex+4, so the second table fills the rest
                // up to that end. With index 60, startindex 100 and first length 20, this gives 40
                // - FILE_TWO_OFFSETS_SIZE.
                tableLengths[1] = overTableINdex+startindex+2+2 - tableOffsets[1];
                BKFFileWriter.printDebugFileTable(b, startindex, 4, 2, MESSAGES[3]);
                BKFFileWriter.printDebugFileTable(b, startindex+2+2, 2, 2, MESSAGES[13]);
                System.out.println(MESSAGES[14] + tableLengths[1]);

                ((BWMConfig)getWMConfig()).changeEndinessAndUpdateTableLength(b,tableOffsets[0],tableLengths[0]);
                BKFFileWriter.printDebugFileTable(b, tableOffsets[0], tableLengths[0], tableLengths[0], MESSAGES[5]);
                ((BWMSetPointsStore)getWMSetPoints()).changeEndinessAndUpdateTableLength(b,tableOffsets[1],tableLengths[1]);
                BKFFileWriter.printDebugFileTable(b, tableOffsets[1], tableLengths[1], 4, MESSAGES[10]);

                System.out.println(MESSAGES[9] + overTableINdex);

                // With index 60 this returns 64.
                return overTableINdex+2+2;
        }

        /**
         * Setpoint rows are added before configuration rows; each child decides its own row count.
         */
        public void addRows(){
        	
        	
               ((BWMSetPointsStore)getWMSetPoints()).addRows();
               ((BWMConfig)getWMConfig()).addRows();
               
	        
                return;
        }

        /**
         * No work is done here when the component is subscribed or unsubscribed.
         */
        public void readSubscribed()
        {
        }

        public void readUnsubscribed()
        {
        }

        // First stage of decoding an obfuscated string constant.
        private static char[] toChars(String s)
        {
            char[] cs = s.toCharArray();
            // Only single-character input gets this extra XOR before the shared per-position pass
            // in decode.
            if (cs.length < 2) {
                cs[0] ^= 0x47;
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
                        key = 107;
                        break;
                    case 1:
                        key = 7;
                        break;
                    case 2:
                        key = 114;
                        break;
                    case 3:
                        key = 53;
                        break;
                    default:
                        key = 71;
                        break;
                }
                cs[i] = (char) (cs[i] ^ key);
            }
            // Interning makes equal decoded results share one String instance.
            return new String(cs).intern();
        }

}
