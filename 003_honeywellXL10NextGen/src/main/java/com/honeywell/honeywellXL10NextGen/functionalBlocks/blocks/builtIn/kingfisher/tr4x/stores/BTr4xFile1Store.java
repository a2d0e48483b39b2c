/*
 * Describes Tr4x file 1: a header of ten u16 fields, followed by six table sections stored as
 * child properties. changeEndinessAndAddRows reads the seven offset fields from a raw file buffer,
 * swaps their byte order and takes each table's byte length as the gap between neighbouring
 * offsets. Each table then receives enough rows for that length. getFileLengthInBytes derives the
 * total file size from the header's length field.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *   <p>BTr4xFile1Store  - describes Tr4x file 1</p>
 */

public class BTr4xFile1Store extends BSylkDeviceFileStore
{
  public float getChecksum() { return getFloat(checksum); }
  public void setChecksum(float v) { setFloat(checksum, v, null); }
  
  public float getLength() { return getFloat(length); }
  public void setLength(float v) { setFloat(length, v, null); }
  
  public float getNoOfTables() { return getFloat(noOfTables); }
  public void setNoOfTables(float v) { setFloat(noOfTables, v, null); }
  
  public float getPvidGroupTableOffset() { return getFloat(pvidGroupTableOffset); }
  public void setPvidGroupTableOffset(float v) { setFloat(pvidGroupTableOffset, v, null); }
  
  public float getPvidSendTableOffset() { return getFloat(pvidSendTableOffset); }
  public void setPvidSendTableOffset(float v) { setFloat(pvidSendTableOffset, v, null); }
  
  public float getFailDetectTableOffset() { return getFloat(failDetectTableOffset); }
  public void setFailDetectTableOffset(float v) { setFloat(failDetectTableOffset, v, null); }
  
  public float getParamTableOffset() { return getFloat(paramTableOffset); }
  public void setParamTableOffset(float v) { setFloat(paramTableOffset, v, null); }
  
  public float getUnitItemsTableOffset() { return getFloat(unitItemsTableOffset); }
  public void setUnitItemsTableOffset(float v) { setFloat(unitItemsTableOffset, v, null); }
  
  public float getSensorsConfTableOffset() { return getFloat(sensorsConfTableOffset); }
  public void setSensorsConfTableOffset(float v) { setFloat(sensorsConfTableOffset, v, null); }
  
  public float getEndOfLastTablePlusOneOffset() { return getFloat(endOfLastTablePlusOneOffset); }
  public void setEndOfLastTablePlusOneOffset(float v) { setFloat(endOfLastTablePlusOneOffset, v, null); }
  
  

  public BSylkDeviceFileSection getTr4xPVIDGroupTable() { return (BSylkDeviceFileSection)get(tr4xPVIDGroupTable); }
  public void setTr4xPVIDGroupTable(BSylkDeviceFileSection v) { set(tr4xPVIDGroupTable, v, null); }

  public BSylkDeviceFileSection getTr4xPVIDSendTable() { return (BSylkDeviceFileSection)get(tr4xPVIDSendTable); }
  public void setTr4xPVIDSendTable(BSylkDeviceFileSection v) { set(tr4xPVIDSendTable, v, null); }

  public BSylkDeviceFileSection getTr4xFailDetectTable() { return (BSylkDeviceFileSection)get(tr4xFailDetectTable); }
  public void setTr4xFailDetectTable(BSylkDeviceFileSection v) { set(tr4xFailDetectTable, v, null); }
  
  public BSylkDeviceFileSection getTr4xParameterTable() { return (BSylkDeviceFileSection)get(tr4xParameterTable); }
  public void setTr4xParameterTable(BSylkDeviceFileSection v) { set(tr4xParameterTable, v, null); }

  public BSylkDeviceFileSection getTr4xUnitItemsTable() { return (BSylkDeviceFileSection)get(tr4xUnitItemsTable); }
  public void setTr4xUnitItemsTable(BSylkDeviceFileSection v) { set(tr4xUnitItemsTable, v, null); }

  public BSylkDeviceFileSection getTr4xSensorsConfigTable() { return (BSylkDeviceFileSection)get(tr4xSensorsConfigTable); }
  public void setTr4xSensorsConfigTable(BSylkDeviceFileSection v) { set(tr4xSensorsConfigTable, v, null); }


  /** Header fields of Tr4x file 1 */
  public static final Property checksum = newProperty(0, short.class.isPrimitive() ? (short)0 : (short)0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  /**
   * In each header field both branches of the conditional yield (short)0, so every header value
   * defaults to zero.
   */
  public static final Property length = newProperty(0, short.class.isPrimitive() ? (short)0 : (short)0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property noOfTables = newProperty(0, short.class.isPrimitive() ? (short)0 : (short)0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property pvidGroupTableOffset = newProperty(0, short.class.isPrimitive() ? (short)0 : (short)0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property pvidSendTableOffset = newProperty(0, short.class.isPrimitive() ? (short)0 : (short)0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property failDetectTableOffset = newProperty(0, short.class.isPrimitive() ? (short)0 : (short)0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property paramTableOffset = newProperty(0, short.class.isPrimitive() ? (short)0 : (short)0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property unitItemsTableOffset = newProperty(0, short.class.isPrimitive() ? (short)0 : (short)0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property sensorsConfTableOffset = newProperty(0, short.class.isPrimitive() ? (short)0 : (short)0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property endOfLastTablePlusOneOffset = newProperty(0, short.class.isPrimitive() ? (short)0 : (short)0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

  
  /**
   * Each table property gets its own new instance as a default, and changeEndinessAndAddRows casts
   * these defaults back to their concrete classes, so a replacement set through a setter must have
   * the same class.
   */
  public static final Property tr4xPVIDGroupTable = newProperty(0, new BTr4xPVIDGroupTable(), null);
  public static final Property tr4xPVIDSendTable = newProperty(0, new BTr4xPVIDSendTable(), null);
  public static final Property tr4xFailDetectTable = newProperty(0, new BTr4xFailDetectTable(), null);
  public static final Property tr4xParameterTable = newProperty(0,  new BTr4xParameterTable(), null);
  public static final Property tr4xUnitItemsTable = newProperty(0,  new BTr4xUnitItemsTable(), null);
  public static final Property tr4xSensorsConfigTable = newProperty(0, new BTr4xSensorsConfigTable(), null);
  
  public Type getType() { return TYPE; }
  public static final Type TYPE;

  // Resolves the type's class from its encoded name
  static
  {
    Class cls = BTr4xFile1Store.storeClass;
    if (cls == null)
    {
      char[] chars = "".toCharArray();
      for (int i = 0, len = chars.length; i < len; i++)
      {
        chars[i] = (char)(chars[i]^("\035P_ 4".charAt(i % 5)));
      }
      cls = resolveClass(new String(chars).intern(), false);
      storeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  static Class resolveClass(String name, boolean base)
  {
    try
    {
      Class c = Class.forName(name);
      // When base is false, this returns the array's element type instead of the named class.
      return base ? c : c.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  static Class storeClass;
  
  /**
   * The new property is appended at runtime with u16 facets, next to the fixed header properties.
   */
  public void addTableOffset(String tableName, int value){
	  add(tableName, BInteger.make(value), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  }
  
  /**
   * The header length excludes four bytes; for example, a length of 100 gives 104. The float is
   * truncated by the int cast.
   */
  public int getFileLengthInBytes(){
	  return (int) (getLength() + 4);
  }
  public void  changeEndinessAndAddRows(byte[] file,int offset){
	  // There are seven entries: one start offset for each of the six tables, plus the
	  // end-of-last-table offset that closes the last gap.
	  int[] tableOffsets = new int[6+1];
	  for(int i = 0; i< tableOffsets.length; i++){
		  // The seven offset fields are two bytes each and start at byte 6 after checksum, length
		  // and noOfTables, so they span bytes 6 to 19 past offset.
		  int pos = offset+6+(i*2);
		  BUtilityClass.swapByteArray(file,pos,2);
		  // The stored offsets are relative to the start of the file, so offset is added to make
		  // them positions in the buffer.
		  tableOffsets[i] = offset+BUtilityClass.unsignedByteArrayToInt(file,pos,2);  
	  }
	  int[] tableRows = new int[6];
	  for(int i = 0; i < tableRows.length; i++){
		  // The gap is a length in bytes, not a row count; for example, offsets 40 and 46 give 6
		  // bytes, which the fail-detect table turns into 3 two-byte rows.
		  tableRows[i] = tableOffsets[i+1]-tableOffsets[i];
	  }
	  
	  ((BTr4xPVIDGroupTable)getTr4xPVIDGroupTable()).addRow(tableRows[0]);
	  ((BTr4xPVIDSendTable)getTr4xPVIDSendTable()).addRows(tableRows[1]);
	  ((BTr4xFailDetectTable)getTr4xFailDetectTable()).addRow(tableRows[2]);
	  ((BTr4xParameterTable)getTr4xParameterTable()).addRow(tableRows[3]);
	  ((BTr4xUnitItemsTable) getTr4xUnitItemsTable()).addRow(tableRows[4]);
	  ((BTr4xSensorsConfigTable)getTr4xSensorsConfigTable()).addRow(tableRows[5]);
	  
	  if(BUtilityClass.flowGuard != 0)
		  BTr4xSensorsOffsetTable.rowGuard++;
  }
}
