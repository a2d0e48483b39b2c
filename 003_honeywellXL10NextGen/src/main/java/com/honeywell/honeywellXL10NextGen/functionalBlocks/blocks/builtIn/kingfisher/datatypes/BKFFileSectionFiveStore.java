package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 FILE SECTION 5: ALERT LABELS
 */
public class BKFFileSectionFiveStore extends BSylkDeviceFileStore
{
  
  @Override
  public float getChecksum()
  {
    return getFloat(checksum);
  }
  
  @Override
  public void setChecksum(float v)
  {
    setFloat(checksum, v, null);
  }
  
  /*
  CHECKSUM
  +*/
  public static final Property checksum = newProperty(0, (char) 0xFFFF, CustomeFacetsUtil.makeFacets(
      BCustomeElementType.u16, null));
  
  public float getLength()
  {
    return getFloat(length);
  }
  
  public void setLength(float v)
  {
    setFloat(length, v, null);
  }
  
  /*
  LENGTH defines the size in bytes occupied by the entire file
  
  Ex. If the total file size is 754 bytes, the value is 750 because this parameter
  does  not account for the 2-byte checksum or the 2 bytes of null padding
  required for a multiple of 4.
  +*/
  public static final Property length = newProperty(0, 0, CustomeFacetsUtil.makeFacets(
      BCustomeElementType.u16, null));
  
  public float getNumberOfTable()
  {
    return getFloat(numberOfTable);
  }
  
  public void setNumberOfTable(float v)
  {
    setFloat(numberOfTable, v, null);
  }
  
  /*
  NUMBER_OF_TABLES defines the number of logical tables of data included in the
  file.
  +*/
  public static final Property numberOfTable = newProperty(0, 0, CustomeFacetsUtil.makeFacets(
      BCustomeElementType.u16, null));
  
  public float getTableFourteenOffset()
  {
    return getFloat(tableFourteenOffset);
  }
  
  public void setTableFourteenOffset(float v)
  {
    setFloat(tableFourteenOffset, v, null);
  }
  
  /*
  TABLE_14_OFFSET defines the offset for the top alert label table
  +*/
  public static final Property tableFourteenOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(
      BCustomeElementType.u16, null));
  
  public float getTableFifteenOffset()
  {
    return getFloat(tableFifteenOffset);
  }
  
  public void setTableFifteenOffset(float v)
  {
    setFloat(tableFifteenOffset, v, null);
  }
  
  /*
    TABLE_15_OFFSET defines the offset for the middle alert label table
  +*/
  public static final Property tableFifteenOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(
      BCustomeElementType.u16, null));
  
  public float getEndOfLastTablePlusOneOffset()
  {
    return getFloat(endOfLastTablePlusOneOffset);
  }
  
  public void setEndOfLastTablePlusOneOffset(float v)
  {
    setFloat(endOfLastTablePlusOneOffset, v, null);
  }
  
  /*
  END_OF_LAST_TABLE_OFFSET defines the offset of the byte immediately
  after the end of the last table.
  +*/
  public static final Property endOfLastTablePlusOneOffset =
      newProperty(0, 0, CustomeFacetsUtil.makeFacets(
          BCustomeElementType.u16, null));
  
  public BVector getTopAlphaNumericAlertLabelStore()
  {
    return (BVector) get(topAlphaNumericAlertLabelStore);
  }
  
  public void setTopAlphaNumericAlertLabelStore(BVector v)
  {
    set(topAlphaNumericAlertLabelStore, v, null);
  }
  
  /*
  Top alert label table
  +*/
  public static final Property topAlphaNumericAlertLabelStore = newProperty(0,
      new BTopAlphaNumericAlertLabelStore(), null);
  
  public BVector getMiddleAlphaNumericAlertLabelStore()
  {
    return (BVector) get(middleAlphaNumericAlertLabelStore);
  }
  
  public void setMiddleAlphaNumericAlertLabelStore(BVector v)
  {
    set(middleAlphaNumericAlertLabelStore, v, null);
  }
  
  public static final Property middleAlphaNumericAlertLabelStore = newProperty(0,
      new BMiddleAlphaNumericAlertLabelStore(), null);
  
  
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * @param byteArray byte array at read callback
   * @param startIndex start index of section
   */
  public void changeEndinessAndUpdateTableLength(byte[] byteArray, int startIndex) {
    //1.
    //Set-up lengths and starts for byte tables, swapping the endianness of the offsets
    int[] tableLength = new int[2];
    int[] tableStart = new int[3];

    for (int i = 0; i < 3; i++) {
      BUtilityClass.swapByteArray(byteArray, startIndex + 6 + i * 2, 2);
      tableStart[i] = startIndex + BUtilityClass.unsignedByteArrayToInt(byteArray, startIndex + 6 + i * 2, 2);
    }

    for (int i = 0; i < 2; i++) {
      tableLength[i] = tableStart[i + 1] - tableStart[i];
    }

    //2.
    //Change endianness for the top alert label table
    ((BTopAlphaNumericAlertLabelStore)getTopAlphaNumericAlertLabelStore()).changeEndinessAndUpdateTableLength
        (byteArray, tableStart[0], tableLength[0]);

    //3.
    //Change endianness for the middle alert label table
    ((BMiddleAlphaNumericAlertLabelStore)getMiddleAlphaNumericAlertLabelStore()).changeEndinessAndUpdateTableLength
        (byteArray, tableStart[1], tableLength[1]);

  }

  public void addRows() {
    ((BTopAlphaNumericAlertLabelStore)getTopAlphaNumericAlertLabelStore()).addRows();
    ((BMiddleAlphaNumericAlertLabelStore)getMiddleAlphaNumericAlertLabelStore()).addRows();
  }

  public int getFileLengthInBytes() {
    return (int)(getLength() + 4);
  }
  
  
  public static final Type TYPE = Sys.loadType(BKFFileSectionFiveStore.class);
  
  
}
