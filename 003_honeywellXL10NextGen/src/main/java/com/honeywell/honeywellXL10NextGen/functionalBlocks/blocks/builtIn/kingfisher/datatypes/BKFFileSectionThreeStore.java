package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFFileSectionThreeStore extends BSylkDeviceFileStore {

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
  public static final Property length = newProperty(0,12,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));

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

  //region Property "SensorCalibration"

  /**
   * Slot for the {@code SensorCalibration} property.
   * @see #getSensorCalibration
   * @see #setSensorCalibration
   */
  public static final Property SensorCalibration = newProperty(0,new BSensorCalibration(),null);

  /**
   * Get the {@code SensorCalibration} property.
   * @see #SensorCalibration
   */
  public BVector getSensorCalibration() { return (BVector)get(SensorCalibration); }

  /**
   * Set the {@code SensorCalibration} property.
   * @see #SensorCalibration
   */
  public void setSensorCalibration(BVector v) { set(SensorCalibration, v, null); }

  //endregion Property "SensorCalibration"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKFFileSectionThreeStore.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public int changeEndinessAndUpdateTableLength(byte[] obj, int startIndex, boolean swap) {

    int tableOffset = 0;
    int tableLength = 0;
    BUtilityClass.swapByteArray(obj, (startIndex ), 2);

    if (swap) {
      BUtilityClass.swapByteArray(obj, (startIndex + 2), 2);
      tableLength = BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 2), 2);

      if (BKFStore.swapCount != 0) {
        tableLength = BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 2), 2);

        BUtilityClass.swapByteArray(obj, (startIndex + 2), 2);
      }

    }else {
      tableLength = BUtilityClass.unsignedByteArrayToInt(obj, (startIndex + 2), 2);


      BUtilityClass.swapByteArray(obj, (startIndex + 2), 2);
    }

    tableOffset = startIndex + 4 + BProxyFileData.FILE_THREE_OFFSETS_SIZE;

    ((BSensorCalibration) getSensorCalibration()).changeEndinessAndUpdateTableLength(obj,
            tableOffset, tableLength);

    return (tableLength + 4);
  }

  @Override
  public int getFileLengthInBytes() {
    return (int) (getLength() + 4);
  }




}
