package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFFileSectionOneStore extends BSylkDeviceFileStore {

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "checksum"

  /**
   * Slot for the {@code checksum} property.
   * @see #getChecksum
   * @see #setChecksum
   */
  public static final Property checksum = newProperty(0,(char)-1,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code checksum} property.
   * @see #checksum
   */
  public float getChecksum() { return getFloat(checksum); }

  /**
   * Set the {@code checksum} property.
   * @see #checksum
   */
  public void setChecksum(float v) { setFloat(checksum, v, null); }

  //endregion Property "checksum"

  //region Property "length"

  /**
   * Slot for the {@code length} property.
   * @see #getLength
   * @see #setLength
   */
  public static final Property length = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code length} property.
   * @see #length
   */
  public float getLength() { return getFloat(length); }

  /**
   * Set the {@code length} property.
   * @see #length
   */
  public void setLength(float v) { setFloat(length, v, null); }

  //endregion Property "length"

  //region Property "tableTwoPointOneOffset"

  /**
   * Slot for the {@code tableTwoPointOneOffset} property.
   * @see #getTableTwoPointOneOffset
   * @see #setTableTwoPointOneOffset
   */
  public static final Property tableTwoPointOneOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code tableTwoPointOneOffset} property.
   * @see #tableTwoPointOneOffset
   */
  public float getTableTwoPointOneOffset() { return getFloat(tableTwoPointOneOffset); }

  /**
   * Set the {@code tableTwoPointOneOffset} property.
   * @see #tableTwoPointOneOffset
   */
  public void setTableTwoPointOneOffset(float v) { setFloat(tableTwoPointOneOffset, v, null); }

  //endregion Property "tableTwoPointOneOffset"

  //region Property "tableTwoPointTwoOffset"

  /**
   * Slot for the {@code tableTwoPointTwoOffset} property.
   * @see #getTableTwoPointTwoOffset
   * @see #setTableTwoPointTwoOffset
   */
  public static final Property tableTwoPointTwoOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code tableTwoPointTwoOffset} property.
   * @see #tableTwoPointTwoOffset
   */
  public float getTableTwoPointTwoOffset() { return getFloat(tableTwoPointTwoOffset); }

  /**
   * Set the {@code tableTwoPointTwoOffset} property.
   * @see #tableTwoPointTwoOffset
   */
  public void setTableTwoPointTwoOffset(float v) { setFloat(tableTwoPointTwoOffset, v, null); }

  //endregion Property "tableTwoPointTwoOffset"

  //region Property "tableTwoPointThreeOffset"

  /**
   * Slot for the {@code tableTwoPointThreeOffset} property.
   * @see #getTableTwoPointThreeOffset
   * @see #setTableTwoPointThreeOffset
   */
  public static final Property tableTwoPointThreeOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code tableTwoPointThreeOffset} property.
   * @see #tableTwoPointThreeOffset
   */
  public float getTableTwoPointThreeOffset() { return getFloat(tableTwoPointThreeOffset); }

  /**
   * Set the {@code tableTwoPointThreeOffset} property.
   * @see #tableTwoPointThreeOffset
   */
  public void setTableTwoPointThreeOffset(float v) { setFloat(tableTwoPointThreeOffset, v, null); }

  //endregion Property "tableTwoPointThreeOffset"

  //region Property "tableTwoPointFourOffset"

  /**
   * Slot for the {@code tableTwoPointFourOffset} property.
   * @see #getTableTwoPointFourOffset
   * @see #setTableTwoPointFourOffset
   */
  public static final Property tableTwoPointFourOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code tableTwoPointFourOffset} property.
   * @see #tableTwoPointFourOffset
   */
  public float getTableTwoPointFourOffset() { return getFloat(tableTwoPointFourOffset); }

  /**
   * Set the {@code tableTwoPointFourOffset} property.
   * @see #tableTwoPointFourOffset
   */
  public void setTableTwoPointFourOffset(float v) { setFloat(tableTwoPointFourOffset, v, null); }

  //endregion Property "tableTwoPointFourOffset"

  //region Property "tableThreeOffset"

  /**
   * Slot for the {@code tableThreeOffset} property.
   * @see #getTableThreeOffset
   * @see #setTableThreeOffset
   */
  public static final Property tableThreeOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code tableThreeOffset} property.
   * @see #tableThreeOffset
   */
  public float getTableThreeOffset() { return getFloat(tableThreeOffset); }

  /**
   * Set the {@code tableThreeOffset} property.
   * @see #tableThreeOffset
   */
  public void setTableThreeOffset(float v) { setFloat(tableThreeOffset, v, null); }

  //endregion Property "tableThreeOffset"

  //region Property "tableFourOffset"

  /**
   * Slot for the {@code tableFourOffset} property.
   * @see #getTableFourOffset
   * @see #setTableFourOffset
   */
  public static final Property tableFourOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code tableFourOffset} property.
   * @see #tableFourOffset
   */
  public float getTableFourOffset() { return getFloat(tableFourOffset); }

  /**
   * Set the {@code tableFourOffset} property.
   * @see #tableFourOffset
   */
  public void setTableFourOffset(float v) { setFloat(tableFourOffset, v, null); }

  //endregion Property "tableFourOffset"

  //region Property "tableFiveOffset"

  /**
   * Slot for the {@code tableFiveOffset} property.
   * @see #getTableFiveOffset
   * @see #setTableFiveOffset
   */
  public static final Property tableFiveOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code tableFiveOffset} property.
   * @see #tableFiveOffset
   */
  public float getTableFiveOffset() { return getFloat(tableFiveOffset); }

  /**
   * Set the {@code tableFiveOffset} property.
   * @see #tableFiveOffset
   */
  public void setTableFiveOffset(float v) { setFloat(tableFiveOffset, v, null); }

  //endregion Property "tableFiveOffset"

  //region Property "tableSixOffset"

  /**
   * Slot for the {@code tableSixOffset} property.
   * @see #getTableSixOffset
   * @see #setTableSixOffset
   */
  public static final Property tableSixOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code tableSixOffset} property.
   * @see #tableSixOffset
   */
  public float getTableSixOffset() { return getFloat(tableSixOffset); }

  /**
   * Set the {@code tableSixOffset} property.
   * @see #tableSixOffset
   */
  public void setTableSixOffset(float v) { setFloat(tableSixOffset, v, null); }

  //endregion Property "tableSixOffset"

  //region Property "tableTenOffset"

  /**
   * Slot for the {@code tableTenOffset} property.
   * @see #getTableTenOffset
   * @see #setTableTenOffset
   */
  public static final Property tableTenOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code tableTenOffset} property.
   * @see #tableTenOffset
   */
  public float getTableTenOffset() { return getFloat(tableTenOffset); }

  /**
   * Set the {@code tableTenOffset} property.
   * @see #tableTenOffset
   */
  public void setTableTenOffset(float v) { setFloat(tableTenOffset, v, null); }

  //endregion Property "tableTenOffset"

  //region Property "tableElevenOffset"

  /**
   * Slot for the {@code tableElevenOffset} property.
   * @see #getTableElevenOffset
   * @see #setTableElevenOffset
   */
  public static final Property tableElevenOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code tableElevenOffset} property.
   * @see #tableElevenOffset
   */
  public float getTableElevenOffset() { return getFloat(tableElevenOffset); }

  /**
   * Set the {@code tableElevenOffset} property.
   * @see #tableElevenOffset
   */
  public void setTableElevenOffset(float v) { setFloat(tableElevenOffset, v, null); }

  //endregion Property "tableElevenOffset"

  //region Property "tableThirteenOffset"

  /**
   * Slot for the {@code tableThirteenOffset} property.
   * @see #getTableThirteenOffset
   * @see #setTableThirteenOffset
   */
  public static final Property tableThirteenOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

  /**
   * Get the {@code tableThirteenOffset} property.
   * @see #tableThirteenOffset
   */
  public float getTableThirteenOffset() { return getFloat(tableThirteenOffset); }

  /**
   * Set the {@code tableThirteenOffset} property.
   * @see #tableThirteenOffset
   */
  public void setTableThirteenOffset(float v) { setFloat(tableThirteenOffset, v, null); }

  //endregion Property "tableThirteenOffset"

  //region Property "WallModuleNavigationTable"

  /**
   * Slot for the {@code WallModuleNavigationTable} property.
   * @see #getWallModuleNavigationTable
   * @see #setWallModuleNavigationTable
   */
  public static final Property WallModuleNavigationTable = newProperty(0,new BWallModuleNavigationStore(),null);

  /**
   * Get the {@code WallModuleNavigationTable} property.
   * @see #WallModuleNavigationTable
   */
  public BVector getWallModuleNavigationTable() { return (BVector)get(WallModuleNavigationTable); }

  /**
   * Set the {@code WallModuleNavigationTable} property.
   * @see #WallModuleNavigationTable
   */
  public void setWallModuleNavigationTable(BVector v) { set(WallModuleNavigationTable, v, null); }

  //endregion Property "WallModuleNavigationTable"

  //region Property "ParameterTable"

  /**
   * Slot for the {@code ParameterTable} property.
   * @see #getParameterTable
   * @see #setParameterTable
   */
  public static final Property ParameterTable = newProperty(0,new BParameterStore(),null);

  /**
   * Get the {@code ParameterTable} property.
   * @see #ParameterTable
   */
  public BVector getParameterTable() { return (BVector)get(ParameterTable); }

  /**
   * Set the {@code ParameterTable} property.
   * @see #ParameterTable
   */
  public void setParameterTable(BVector v) { set(ParameterTable, v, null); }

  //endregion Property "ParameterTable"

  //region Property "LabelTable"

  /**
   * Slot for the {@code LabelTable} property.
   * @see #getLabelTable
   * @see #setLabelTable
   */
  public static final Property LabelTable = newProperty(0,new BKFLabelStore(),null);

  /**
   * Get the {@code LabelTable} property.
   * @see #LabelTable
   */
  public BVector getLabelTable() { return (BVector)get(LabelTable); }

  /**
   * Set the {@code LabelTable} property.
   * @see #LabelTable
   */
  public void setLabelTable(BVector v) { set(LabelTable, v, null); }

  //endregion Property "LabelTable"

  //region Property "LimitsTable"

  /**
   * Slot for the {@code LimitsTable} property.
   * @see #getLimitsTable
   * @see #setLimitsTable
   */
  public static final Property LimitsTable = newProperty(0,new BLimitsStore(),null);

  /**
   * Get the {@code LimitsTable} property.
   * @see #LimitsTable
   */
  public BVector getLimitsTable() { return (BVector)get(LimitsTable); }

  /**
   * Set the {@code LimitsTable} property.
   * @see #LimitsTable
   */
  public void setLimitsTable(BVector v) { set(LimitsTable, v, null); }

  //endregion Property "LimitsTable"

  //region Property "CategoryTable"

  /**
   * Slot for the {@code CategoryTable} property.
   * @see #getCategoryTable
   * @see #setCategoryTable
   */
  public static final Property CategoryTable = newProperty(0,new BCategoryStore(),null);

  /**
   * Get the {@code CategoryTable} property.
   * @see #CategoryTable
   */
  public BVector getCategoryTable() { return (BVector)get(CategoryTable); }

  /**
   * Set the {@code CategoryTable} property.
   * @see #CategoryTable
   */
  public void setCategoryTable(BVector v) { set(CategoryTable, v, null); }

  //endregion Property "CategoryTable"

  //region Property "HSOptionsTable"

  /**
   * Slot for the {@code HSOptionsTable} property.
   * @see #getHSOptionsTable
   * @see #setHSOptionsTable
   */
  public static final Property HSOptionsTable = newProperty(0,new BHSOptionsStore(),null);

  /**
   * Get the {@code HSOptionsTable} property.
   * @see #HSOptionsTable
   */
  public BVector getHSOptionsTable() { return (BVector)get(HSOptionsTable); }

  /**
   * Set the {@code HSOptionsTable} property.
   * @see #HSOptionsTable
   */
  public void setHSOptionsTable(BVector v) { set(HSOptionsTable, v, null); }

  //endregion Property "HSOptionsTable"

  //region Property "OverrideOptionsTable"

  /**
   * Slot for the {@code OverrideOptionsTable} property.
   * @see #getOverrideOptionsTable
   * @see #setOverrideOptionsTable
   */
  public static final Property OverrideOptionsTable = newProperty(0,new BOverrideOptionsStore(),null);

  /**
   * Get the {@code OverrideOptionsTable} property.
   * @see #OverrideOptionsTable
   */
  public BVector getOverrideOptionsTable() { return (BVector)get(OverrideOptionsTable); }

  /**
   * Set the {@code OverrideOptionsTable} property.
   * @see #OverrideOptionsTable
   */
  public void setOverrideOptionsTable(BVector v) { set(OverrideOptionsTable, v, null); }

  //endregion Property "OverrideOptionsTable"

  //region Property "KFEnums"

  /**
   * Slot for the {@code KFEnums} property.
   * @see #getKFEnums
   * @see #setKFEnums
   */
  public static final Property KFEnums = newProperty(0,new BKFEnums(),null);

  /**
   * Get the {@code KFEnums} property.
   * @see #KFEnums
   */
  public BVector getKFEnums() { return (BVector)get(KFEnums); }

  /**
   * Set the {@code KFEnums} property.
   * @see #KFEnums
   */
  public void setKFEnums(BVector v) { set(KFEnums, v, null); }

  //endregion Property "KFEnums"

  //region Property "ToolConfig"

  /**
   * Slot for the {@code ToolConfig} property.
   * @see #getToolConfig
   * @see #setToolConfig
   */
  public static final Property ToolConfig = newProperty(0,new BToolConfig(),null);

  /**
   * Get the {@code ToolConfig} property.
   * @see #ToolConfig
   */
  public BVector getToolConfig() { return (BVector)get(ToolConfig); }

  /**
   * Set the {@code ToolConfig} property.
   * @see #ToolConfig
   */
  public void setToolConfig(BVector v) { set(ToolConfig, v, null); }

  //endregion Property "ToolConfig"

  //region Property "GroupTable"

  /**
   * Slot for the {@code GroupTable} property.
   * @see #getGroupTable
   * @see #setGroupTable
   */
  public static final Property GroupTable = newProperty(0,new BPVIDGroupTableStore(),null);

  /**
   * Get the {@code GroupTable} property.
   * @see #GroupTable
   */
  public BVector getGroupTable() { return (BVector)get(GroupTable); }

  /**
   * Set the {@code GroupTable} property.
   * @see #GroupTable
   */
  public void setGroupTable(BVector v) { set(GroupTable, v, null); }

  //endregion Property "GroupTable"

  //region Property "SendTable"

  /**
   * Slot for the {@code SendTable} property.
   * @see #getSendTable
   * @see #setSendTable
   */
  public static final Property SendTable = newProperty(0,new BPVIDSendTableStore(),null);

  /**
   * Get the {@code SendTable} property.
   * @see #SendTable
   */
  public BVector getSendTable() { return (BVector)get(SendTable); }

  /**
   * Set the {@code SendTable} property.
   * @see #SendTable
   */
  public void setSendTable(BVector v) { set(SendTable, v, null); }

  //endregion Property "SendTable"

  //region Property "FailDetectTable"

  /**
   * Slot for the {@code FailDetectTable} property.
   * @see #getFailDetectTable
   * @see #setFailDetectTable
   */
  public static final Property FailDetectTable = newProperty(0,new BFailDetectTableStore(),null);

  /**
   * Get the {@code FailDetectTable} property.
   * @see #FailDetectTable
   */
  public BVector getFailDetectTable() { return (BVector)get(FailDetectTable); }

  /**
   * Set the {@code FailDetectTable} property.
   * @see #FailDetectTable
   */
  public void setFailDetectTable(BVector v) { set(FailDetectTable, v, null); }

  //endregion Property "FailDetectTable"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKFFileSectionOneStore.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  /**************************************************************************
   * overridden methods
   **************************************************************************/

  @Override
  public int changeEndinessAndUpdateTableLength(byte[] obj, int startIndex, boolean swap) {


    int sectionOneTableSize = 0;
    if(swap){


      BUtilityClass.swapByteArray(obj, (startIndex + 2), 2);

      sectionOneTableSize = BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 2), 2);

      if(BKFStore.swapCount !=0) {
        sectionOneTableSize = BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 2), 2);

        BUtilityClass.swapByteArray(obj, (startIndex + 2), 2);
      }
    }else{
      sectionOneTableSize = BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 2), 2);


      BUtilityClass.swapByteArray(obj, (startIndex + 2), 2);
    }

    BUtilityClass.swapByteArray(obj, startIndex, 2);



    int[] tableOffsets = new int[12];
    int[] tableLength = new int[12];

    tableOffsets[0] = startIndex + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE;

    if(swap){

      BUtilityClass.swapByteArray(obj, (startIndex + 4), 2);

      tableLength[0] = BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 4), 2);

      if(BKFStore.swapCount !=0) {
        tableLength[0] = BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 4), 2);

        BUtilityClass.swapByteArray(obj, (startIndex + 4), 2);
      }
    }else{
      tableLength[0] = BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 4), 2);


      BUtilityClass.swapByteArray(obj, (startIndex + 4), 2);
    }




    tableOffsets[1] = startIndex + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE +
    tableLength[0];

    // start of the next table, read from the offset entry of the current one
    int nextTableOffset;
    if(swap){
      BUtilityClass.swapByteArray(obj, (startIndex + 4 + 2), 2);

      nextTableOffset = startIndex + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE +
              BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 4 + 2), 2);

      if(BKFStore.swapCount !=0) {
        nextTableOffset = startIndex + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE +
                BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 4 + 2), 2);

        BUtilityClass.swapByteArray(obj, (startIndex + 4 + 2), 2);
      }
    }else{
      nextTableOffset = startIndex + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE +
              BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 4 + 2), 2);


      BUtilityClass.swapByteArray(obj, (startIndex + 4 + 2), 2);
    }
    tableLength[1] = nextTableOffset - tableOffsets[1];



    int i = 2;
    int entryOffset = 0;
    while(i < 11) {
      entryOffset = startIndex + 4 + i * 2;

      tableOffsets[i] = nextTableOffset;
      //changing the endiness

      if(!swap){
        nextTableOffset = startIndex + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE +
                BUtilityClass.unsignedByteArrayToInt(obj, entryOffset, 2);
        BUtilityClass.swapByteArray(obj, entryOffset, 2);
      }else{
        BUtilityClass.swapByteArray(obj, entryOffset, 2);

        nextTableOffset = startIndex + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE +
                BUtilityClass.unsignedByteArrayToInt(obj, entryOffset, 2);

        if(BKFStore.swapCount !=0) {
          nextTableOffset = startIndex + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE +
                  BUtilityClass.unsignedByteArrayToInt(obj, entryOffset, 2);

          BUtilityClass.swapByteArray(obj, entryOffset, 2);
        }
      }
      tableLength[i] = nextTableOffset - tableOffsets[i];
      i++;
    }

    // the last table runs up to the end of the section
    tableOffsets[11] = nextTableOffset;
    tableLength[11] = (sectionOneTableSize + startIndex + 4) - tableOffsets[11];

    ((BWallModuleNavigationStore)getWallModuleNavigationTable()).changeEndinessAndUpdateTableLength(
            obj, tableOffsets[0], tableLength[0]);

    ((BParameterStore)getParameterTable()).changeEndinessAndUpdateTableLength(obj, tableOffsets[1],
            tableLength[1]);

    ((BKFLabelStore)getLabelTable()).changeEndinessAndUpdateTableLength(obj, tableOffsets[2],
            tableLength[2]);
    ((BLimitsStore)getLimitsTable()).changeEndinessAndUpdateTableLength(obj, tableOffsets[3],
            tableLength[3]);
    ((BCategoryStore)getCategoryTable()).changeEndinessAndUpdateTableLength(obj, tableOffsets[4],
            tableLength[4]);
    ((BHSOptionsStore)getHSOptionsTable()).changeEndinessAndUpdateTableLength(obj, tableOffsets[5],
            tableLength[5]);
    ((BOverrideOptionsStore)getOverrideOptionsTable()).changeEndinessAndUpdateTableLength(obj, tableOffsets[6],
            tableLength[6]);

    ((BToolConfig)getToolConfig()).changeEndinessAndUpdateTableLength(obj, tableOffsets[8],
            tableLength[8]);

    ((BPVIDGroupTableStore)getGroupTable()).changeEndinessAndUpdateTableLength(obj, tableOffsets[9],
            tableLength[9]);
    ((BPVIDSendTableStore)getSendTable()).changeEndinessAndUpdateTableLength(obj, tableOffsets[10],
            tableLength[10]);
    ((BFailDetectTableStore)getFailDetectTable()).changeEndinessAndUpdateTableLength(obj, tableOffsets[11],
            tableLength[11]);

    return (sectionOneTableSize + 4);
  }

  @Override
  public void addRows() {

    ((BParameterStore)getParameterTable()).addRows();
    ((BKFLabelStore)getLabelTable()).addRows();
    ((BLimitsStore)getLimitsTable()).addRows();
    ((BCategoryStore)getCategoryTable()).addRows();
    ((BHSOptionsStore)getHSOptionsTable()).addRows();
    ((BOverrideOptionsStore)getOverrideOptionsTable()).addRows();

    ((BPVIDSendTableStore)getSendTable()).addRows();
    ((BPVIDGroupTableStore)getGroupTable()).addRows();
    ((BFailDetectTableStore)getFailDetectTable()).addRows();
  }

  @Override
  public int getFileLengthInBytes() {
    return (int) (getLength() + 4);
  }


}
