/*
 * Holds section one of a file as a LonData component: thirteen u16-faceted number properties for
 * the section header and table offsets, plus twelve child table stores. The working path is
 * changeEndinessAndUpdateTableLength. It takes the raw bytes and the section's start, flips the
 * byte order of the section header and its offset entries, and derives each table's start and
 * length from those entries. It then hands each slice to the matching child store's own method of
 * the same name. Separately, addRows asks nine of the child stores to add their rows.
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

/**
 *  BKFFileSectionOneStore contains all the Section One Tables in a .tab file.
 *  Also has method to update the tables as well as
 *  Big and Little endian conversion for the tab file.
 */
public class BKFFileSectionOneStore
  extends BLonData
{
  /**
   * Section checksum as a float with u16 facets; it defaults to 65535, the largest u16 value,
   * while the other numeric properties start at BLonFloat.DEFAULT.
   */
  public static final Property checksum=newProperty(0, BLonFloat.make(65535.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property length=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  /**
   * One offset property per numbered table, each stored as a float with u16 facets, so any whole
   * value up to 65535 fits exactly.
   */
  public static final Property tableTwoPointOneOffset=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property tableTwoPointTwoOffset=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property tableTwoPointThreeOffset=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property tableTwoPointFourOffset=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property tableThreeOffset=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property tableFourOffset=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property tableFiveOffset=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property tableSixOffset=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property tableTenOffset=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property tableElevenOffset=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property tableThirteenOffset=newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  /**
   * Each child store is created here as the property default. The method below and addRows reach
   * the stores through the getters and cast them back to their concrete classes, so a store
   * replaced through a setter must keep that class or those casts throw ClassCastException.
   */
  public static final Property WallModuleNavigationTable=newProperty(0, new BWallModuleNavigationStore(), null);
  public static final Property ParameterTable=newProperty(0, new BParameterStore(), null);
  public static final Property LabelTable=newProperty(0, new BKFLabelStore(), null);
  public static final Property LimitsTable=newProperty(0, new BLimitsStore(), null);
  public static final Property CategoryTable=newProperty(0, new BCategoryStore(), null);
  public static final Property HSOptionsTable=newProperty(0, new BHSOptionsStore(), null);
  public static final Property OverrideOptionsTable=newProperty(0, new BOverrideOptionsStore(), null);
  public static final Property KFEnums=newProperty(0, new BKFEnums(), null);
  public static final Property ToolConfig=newProperty(0, new BToolConfig(), null);
  public static final Property GroupTable=newProperty(0, new BPVIDGroupTableStore(), null);
  public static final Property SendTable=newProperty(0, new BPVIDSendTableStore(), null);
  public static final Property FailDetectTable=newProperty(0, new BFailDetectTableStore(), null);
  /**
   * Resolved once in the static block from the class held in classCache.
   */
  public static final Type TYPE;

  /**
   * Filled on first use in the static block, so loadClass runs only while this is still null.
   */
  static Class classCache;

  /**
   * Built once at class load by passing each literal through stringToChars and then decodeString.
   * The methods below pick entries by index as labels for trace, console and debug-table output,
   * so the positions of the entries must not move.
   */
  private static final String[] encodedStrings = {
    decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars(""))};

  static {
    // classCache is checked first, and Sys.loadType turns the resolved class into the framework
    // Type that getType returns.
    Class type = classCache;
    if (type == null) {
      // Passing false makes loadClass return the component type of the named class rather than the
      // class itself.
      type = loadClass(decodeString(stringToChars("")), false);
      classCache = type;
    }
    TYPE = Sys.loadType(type);
  }

  public BLonFloat getChecksum()
  {
	  // Each getter casts the stored value back to BLonFloat, and each setter calls set with a
	  // null context.
	  return (BLonFloat)get(checksum);
  }
  public void setChecksum(BLonFloat v)
  {
	  set(checksum, v, null);
  }
  public BLonFloat getLength()
  {
	  return (BLonFloat)get(length);
  }
  public void setLength(BLonFloat v)
  {
	  set(length, v, null);
  }
  public BLonFloat getTableTwoPointOneOffset()
  {
	  return (BLonFloat)get(tableTwoPointOneOffset);
  }
  public void setTableTwoPointOneOffset(BLonFloat v)
  {
	  set(tableTwoPointOneOffset, v, null);
  }
  public BLonFloat getTableTwoPointTwoOffset()
  {
	  return (BLonFloat)get(tableTwoPointTwoOffset);
  }
  public void setTableTwoPointTwoOffset(BLonFloat v)
  {
	  set(tableTwoPointTwoOffset, v, null);
  }
  public BLonFloat getTableTwoPointThreeOffset()
  {
	  return (BLonFloat)get(tableTwoPointThreeOffset);
  }
  public void setTableTwoPointThreeOffset(BLonFloat v)
  {
	  set(tableTwoPointThreeOffset, v, null);
  }
  public BLonFloat getTableTwoPointFourOffset()
  {
	  return (BLonFloat)get(tableTwoPointFourOffset);
  }
  public void setTableTwoPointFourOffset(BLonFloat v)
  {
	  set(tableTwoPointFourOffset, v, null);
  }
  public BLonFloat getTableThreeOffset()
  {
	  return (BLonFloat)get(tableThreeOffset);
  }
  public void setTableThreeOffset(BLonFloat v)
  {
	  set(tableThreeOffset, v, null);
  }
  public BLonFloat getTableFourOffset()
  {
	  return (BLonFloat)get(tableFourOffset);
  }
  public void setTableFourOffset(BLonFloat v)
  {
	  set(tableFourOffset, v, null);
  }
  public BLonFloat getTableFiveOffset()
  {
	  return (BLonFloat)get(tableFiveOffset);
  }
  public void setTableFiveOffset(BLonFloat v)
  {
	  set(tableFiveOffset, v, null);
  }
  public BLonFloat getTableSixOffset()
  {
	  return (BLonFloat)get(tableSixOffset);
  }
  public void setTableSixOffset(BLonFloat v)
  {
	  set(tableSixOffset, v, null);
  }
  public BLonFloat getTableTenOffset()
  {
	  return (BLonFloat)get(tableTenOffset);
  }
  public void setTableTenOffset(BLonFloat v)
  {
	  set(tableTenOffset, v, null);
  }
  public BLonFloat getTableElevenOffset()
  {
	  return (BLonFloat)get(tableElevenOffset);
  }
  public void setTableElevenOffset(BLonFloat v)
  {
	  set(tableElevenOffset, v, null);
  }
  public BLonFloat getTableThirteenOffset()
  {
	  return (BLonFloat)get(tableThirteenOffset);
  }
  public void setTableThirteenOffset(BLonFloat v)
  {
	  set(tableThirteenOffset, v, null);
  }

  public BLonData getWallModuleNavigationTable()
  {
	  // Table getters return the child only as BLonData; code that needs store methods casts it to
	  // the concrete store class.
	  return (BLonData)get(WallModuleNavigationTable);
  }
  public void setWallModuleNavigationTable(BLonData v)
  {
	  set(WallModuleNavigationTable, v, null);
  }
  public BLonData getParameterTable()
  {
	  return (BLonData)get(ParameterTable);
  }
  public void setParameterTable(BLonData v)
  {
	  set(ParameterTable, v, null);
  }
  public BLonData getLabelTable()
  {
	  return (BLonData)get(LabelTable);
  }
  public void setLabelTable(BLonData v)
  {
	  set(LabelTable, v, null);
  }
  public BLonData getLimitsTable()
  {
	  return (BLonData)get(LimitsTable);
  }
  public void setLimitsTable(BLonData v)
  {
	  set(LimitsTable, v, null);
  }
  public BLonData getCategoryTable()
  {
	  return (BLonData)get(CategoryTable);
  }
  public void setCategoryTable(BLonData v)
  {
	  set(CategoryTable, v, null);
  }
  public BLonData getHSOptionsTable()
  {
	  return (BLonData)get(HSOptionsTable);
  }
  public void setHSOptionsTable(BLonData v)
  {
	  set(HSOptionsTable, v, null);
  }
  public BLonData getOverrideOptionsTable()
  {
	  return (BLonData)get(OverrideOptionsTable);
  }
  public void setOverrideOptionsTable(BLonData v)
  {
	  set(OverrideOptionsTable, v, null);
  }
  public BLonData getKFEnums()
  {
	  return (BLonData)get(KFEnums);
  }
  public void setKFEnums(BLonData v)
  {
	  set(KFEnums, v, null);
  }
  public BLonData getToolConfig()
  {
	  return (BLonData)get(ToolConfig);
  }
  public void setToolConfig(BLonData v)
  {
	  set(ToolConfig, v, null);
  }
  public BLonData getGroupTable()
  {
	  return (BLonData)get(GroupTable);
  }
  public void setGroupTable(BLonData v)
  {
	  set(GroupTable, v, null);
  }
  public BLonData getSendTable()
  {
	  return (BLonData)get(SendTable);
  }
  public void setSendTable(BLonData v)
  {
	  set(SendTable, v, null);
  }
  public BLonData getFailDetectTable()
  {
	  return (BLonData)get(FailDetectTable);
  }
  public void setFailDetectTable(BLonData v)
  {
	  set(FailDetectTable, v, null);
  }
  public Type getType()
  {
	  // Returns the Type resolved in the static block.
	  return TYPE;
  }
  /**
   * Swaps the byte order of section one in place, works out the start and
   * length of each section one table and passes them on to the table stores.
   * Returns the section length plus the 4 header bytes.
   */
  public int  changeEndinessAndUpdateTableLength(byte data[], int nOffset, boolean prevEndiness)
  {
	  // Read once, so every branch below sees the same value of BKFStore.enabled for the whole
	  // call.
	  boolean flag = BKFStore.enabled;
	  // The section length is read from the two bytes at nOffset + 2. It counts only the bytes
	  // after the 4-byte section header, since the last table runs up to nOffset + 4 +
	  // nTableLength.
	  int nTableLength = 0;
	  System.out.println(BKFFileSectionOneStore.encodedStrings[10]);
	  
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[29]).append(nOffset).toString());

	  // When prevEndiness is set, the field is swapped before it is read, so the value comes from
	  // the swapped layout.
	  if(prevEndiness) {
		  //Swap the data and arrive at actual data representation.
		  BUtilityClass.swapByteArray(data, nOffset + 2, 2);

		  nTableLength = BUtilityClass.unsignedByteArrayToInt(data, (nOffset + 2), 2);

		  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[30]).append(nTableLength).toString());
		  // When prevEndiness and flag are both set, the shared BUtilityClass.flag is toggled once
		  // per call.
		  if(flag)
				BUtilityClass.flag = !BUtilityClass.flag;
	  }
	  
	  // This runs when prevEndiness is false, reading the field and then swapping it. It also runs
	  // when prevEndiness and flag are both set; then it re-reads the already swapped field and
	  // swaps it back, leaving the two bytes in their incoming order.
	  if(!prevEndiness || flag) {
		  nTableLength = BUtilityClass.unsignedByteArrayToInt(data, (nOffset + 2), 2);
		  
		  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[30]).append(nTableLength).toString());
		  
		  //Reverting back to the PC endiness for the data structure to work.
		  BUtilityClass.swapByteArray(data, nOffset + 2, 2);
	  }
	  
	  //Swap the first two header bytes of section one.
	  BUtilityClass.swapByteArray(data, nOffset, 2);

	  // There are twelve tables but only eleven offset entries, at nOffset + 4 + 2*i for i from 0
	  // to 10; the twelfth table's end comes from the section length instead.
	  int[] nTabOffsets = new int[12];
	  int[] nLength = new int[12];
	  
	  //The first table follows the section one header and the offset entries.
	  nTabOffsets[0] = (nOffset + 4) + BProxyFileData.FILE_ONE_OFFSETS_SIZE;

	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[39]).append(nTabOffsets[0]).toString());

	  // Entry 0 is taken directly as the length of table 0, because table 0 starts right at the
	  // base nOffset + 4 + FILE_ONE_OFFSETS_SIZE.
	  if(prevEndiness) {
		  //Swap the data and arrive at actual data representation.
		  BUtilityClass.swapByteArray(data, (nOffset + 4), 2);

		  nLength[0] = BUtilityClass.unsignedByteArrayToInt(data, (nOffset + 4), 2);

		  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[12]).append(nLength[0]).toString());
	  }
	  if(!prevEndiness || flag) {
		  //Read the first offset entry, which gives the size of the first table.
		  nLength[0] = BUtilityClass.unsignedByteArrayToInt(data, (nOffset + 4), 2);
		  
		  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[12]).append(nLength[0]).toString());
		  
		  //Reverting back to the PC endiness for the data structure to work.
		  BUtilityClass.swapByteArray(data, (nOffset + 4), 2);
	  }
	  
	  // The entries are end positions measured from that base, so table 1 starts where table 0
	  // ends. Example: with nOffset 0 and entries 10, 30 and 45, table 0 sits at base with length
	  // 10, table 1 at base + 10 with length 20, and table 2 at base + 30 with length 15.
	  nTabOffsets[1] = (nOffset + 4) + BProxyFileData.FILE_ONE_OFFSETS_SIZE + nLength[0];
	  
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[36]).append(nTabOffsets[1]).toString());

	  // nTableEnd carries each table's end forward to become the next table's start in the loop
	  // below.
	  int nTableEnd = 0;
	  if(prevEndiness) {
		  //Swap the data and arrive at actual data representation.
		  BUtilityClass.swapByteArray(data, (nOffset + 4 + 2), 2);

		  //End of this table = Start of the next table.
		  nTableEnd = (nOffset + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE) + 
				  BUtilityClass.unsignedByteArrayToInt(data, (nOffset + 4 + 2), 2);
		  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[33]).append(BUtilityClass.unsignedByteArrayToInt(data, (nOffset + 4 + 2), 
				  2)).toString());
	  }
	  // Same read-then-swap pattern as for the section length, with the same effect when
	  // prevEndiness and flag are both set.
	  if(!prevEndiness || flag) {
		  nTableEnd = (nOffset + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE) + 
				  BUtilityClass.unsignedByteArrayToInt(data, (nOffset + 4 + 2), 2);
		  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[33]).append(BUtilityClass.unsignedByteArrayToInt(data, (nOffset + 4 + 2), 
				  2)).toString());
		  //Reverting back to the PC endiness for the data structure to work.
		  BUtilityClass.swapByteArray(data, (nOffset + 4 + 2), 2);
	  }
	  // Length of table 1 is its end, taken from entry 1, minus its start, taken from entry 0.
	  nLength[1] = nTableEnd - nTabOffsets[1];
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[31]).append(nLength[1]).toString());

	  // Tables 2 to 10 each start at the previous end and end at base plus their own entry. An
	  // entry smaller than the one before it gives a negative length, which is passed on as is.
	  for(int tabCount = 2; tabCount < 11; tabCount++ ) {
		  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[19]).append(nTableEnd).toString());
		  nTabOffsets[tabCount] = nTableEnd;
		  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[40]).append(tabCount).append(encodedStrings[26]).append(nTabOffsets[tabCount]).
					 toString());
		  
		  // Without prevEndiness the entry is read first and swapped afterwards, so nTableEnd
		  // comes from the incoming layout.
		  if(!prevEndiness) {
			  nTableEnd = (nOffset + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE) + 
					  BUtilityClass.unsignedByteArrayToInt(data, (nOffset + 4 + tabCount*2), 2);
			  
			  //Reverting back to the PC endiness for the data structure to work.
			  BUtilityClass.swapByteArray(data, (nOffset + 4 + tabCount*2), 2);
		  }
		  else {
			  //Swap the data and arrive at actual data representation.
			  BUtilityClass.swapByteArray(data, (nOffset + 4 + tabCount*2), 2);

			  //End of this table = Start of the next table.
			  nTableEnd = (nOffset + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE) + 
					  BUtilityClass.unsignedByteArrayToInt(data, (nOffset + 4 + tabCount*2), 2);
			  // With flag set, the entry is read again and swapped back, so its bytes return to
			  // their incoming order while nTableEnd keeps the value from the swapped layout.
			  if(flag) {
				  nTableEnd = (nOffset + 4 + BProxyFileData.FILE_ONE_OFFSETS_SIZE) + 
						  BUtilityClass.unsignedByteArrayToInt(data, (nOffset + 4 + tabCount*2), 2);
				  BUtilityClass.swapByteArray(data, (nOffset + 4 + tabCount*2), 2);
			  }
		  }
		  // The length is recorded before nTableEnd moves on, since the next pass overwrites
		  // nTableEnd with the next table's end.
		  nLength[tabCount] = nTableEnd - nTabOffsets[tabCount];
		  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[40]).append(tabCount).append(encodedStrings[15]).append(nLength[tabCount]).
					 toString());
	  }

	  // Debug dumps of the 4-byte header, the 22 bytes of the eleven offset entries, and table 0.
	  // They run before any child store has handled its slice.
	  BKFFileWriter.printDebugFileTable(data, nOffset, 4, 2, encodedStrings[2]);
	  BKFFileWriter.printDebugFileTable(data, nOffset + 4, 22, 2, encodedStrings[27]);
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[0], nLength[0], 2, encodedStrings[23]);

	  //The last table runs up to the end of section one.
	  nTabOffsets[11] = nTableEnd;
	  // Table 11 ends at the section end, nOffset + 4 + nTableLength. Example: with nOffset 0,
	  // section length 200 and a last nTableEnd of 180, the length is 24 and the method returns
	  // 204.
	  nLength[11] = nTableLength + nOffset + 4 - nTabOffsets[11];

	  System.out.println(BKFFileSectionOneStore.encodedStrings[7]);
	  // Prints the offsets and then the lengths on the console, each value after a separator
	  // string and with no newline in between.
	  printByteArray(nTabOffsets);

	  System.out.println(BKFFileSectionOneStore.encodedStrings[21]);
	  printByteArray(nLength);

	  ((BWallModuleNavigationStore)getWallModuleNavigationTable()).
	  changeEndinessAndUpdateTableLength(data, nTabOffsets[0], nLength[0]);
	  // Each child store gets the whole buffer plus its own start and length, and the call order
	  // follows the table index used in the offset entries.
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[36]).append(nTabOffsets[0]).append(encodedStrings[25]).append(nLength[0]).
				 toString());
	  
	  ((BParameterStore)getParameterTable()).
	  changeEndinessAndUpdateTableLength(data, nTabOffsets[1], nLength[1]);
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[17]).append(nTabOffsets[1]).append(encodedStrings[25]).append(nLength[1]).
				 toString());

	  ((BKFLabelStore)getLabelTable()).
	  changeEndinessAndUpdateTableLength(data, nTabOffsets[2], nLength[2]);
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[20]).append(nTabOffsets[2]).append(encodedStrings[25]).append(nLength[2]).
				 toString());

	  ((BLimitsStore)getLimitsTable()).
	  changeEndinessAndUpdateTableLength(data, nTabOffsets[3], nLength[3]);
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[24]).append(nTabOffsets[3]).append(encodedStrings[25]).append(nLength[3]).
				 toString());

	  ((BCategoryStore)getCategoryTable()).
	  changeEndinessAndUpdateTableLength(data, nTabOffsets[4], nLength[4]);
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[28]).append(nTabOffsets[4]).append(encodedStrings[25]).append(nLength[4]).
				 toString());

	  ((BHSOptionsStore)getHSOptionsTable()).
	  changeEndinessAndUpdateTableLength(data, nTabOffsets[5], nLength[5]);
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[4]).append(nTabOffsets[5]).append(encodedStrings[25]).append(nLength[5]).
				 toString());

	  ((BOverrideOptionsStore)getOverrideOptionsTable()).
	  changeEndinessAndUpdateTableLength(data, nTabOffsets[6], nLength[6]);
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[22]).append(nTabOffsets[6]).append(encodedStrings[25]).append(nLength[6]).
				 toString());

	  //KFEnums table is only logged.
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[13]).append(nTabOffsets[7]).append(encodedStrings[25]).append(nLength[7]).
				 toString());

	  ((BToolConfig)getToolConfig()).
	  changeEndinessAndUpdateTableLength(data, nTabOffsets[8], nLength[8]);
	  // Table 8 goes to the ToolConfig store; table 7 is not passed to any store.
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[35]).append(nTabOffsets[8]).append(encodedStrings[25]).append(nLength[8]).
				 toString());

	  ((BPVIDGroupTableStore)getGroupTable()).
	  changeEndinessAndUpdateTableLength(data, nTabOffsets[9], nLength[9]);
	  // Table 9 goes to the group table store, and table 10 to the send table store below.
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[6]).append(nTabOffsets[9]).append(encodedStrings[25]).append(nLength[9]).
				 toString());

	  ((BPVIDSendTableStore)getSendTable()).
	  changeEndinessAndUpdateTableLength(data, nTabOffsets[10], nLength[10]);
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[18]).append(nTabOffsets[10]).append(encodedStrings[25]).append(nLength[10]).
				 toString());

	  ((BFailDetectTableStore)getFailDetectTable()).
	  changeEndinessAndUpdateTableLength(data, nTabOffsets[11], nLength[11]);
	  // Table 11, sized from the section length, goes to the fail detect store.
	  BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[38]).append(nTabOffsets[11]).append(encodedStrings[25]).append(nLength[11]).
				 toString());

	  // A second round of debug dumps runs after all child store calls, so it shows each table's
	  // bytes as they stand after that processing. The fourth argument differs from table to
	  // table.
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[1], nLength[1], 8, encodedStrings[16]);
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[2], nLength[2], 8, encodedStrings[9]);
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[3], nLength[3], 9, encodedStrings[5]);
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[4], nLength[4], 2, encodedStrings[37]);
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[5], nLength[5], 3, encodedStrings[14]);
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[6], nLength[6], 3, encodedStrings[34]);
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[7], nLength[7], 20, encodedStrings[3]);
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[8], nLength[8], 20, encodedStrings[8]);
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[9], nLength[9], 1, encodedStrings[11]);
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[10], nLength[10], 5, encodedStrings[1]);
	  BKFFileWriter.printDebugFileTable(data, nTabOffsets[11], nLength[11], 2, encodedStrings[32]);

	  // Returns the bytes the section takes, header included; adding this to nOffset gives the
	  // position just past section one.
	  return (nTableLength + 4);
  }//End of read function.

  public void readSubscribed() {
  }
  public void readUnsubscribed() {
  }
  
  /**
   * Asks nine child stores to add their rows; the wall module navigation, KFEnums and ToolConfig
   * stores are not called.
   */
  public void addRows(){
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

  /**
   * Takes ints, not bytes. It prints each element after the separator in encodedStrings[0] using
   * print, so all values share one console line.
   */
  public void printByteArray(int[] arr) {
	  for(int i = 0; i < arr.length; i++)
		  System.out.print(encodedStrings[0] + arr[i]);
  }

  // Loads a class by name; unless keepArray is set, the component type is returned.
  static Class loadClass(String name, boolean keepArray) {
    try {
      Class cls = Class.forName(name);
      // When keepArray is false, the result is Class.getComponentType, which the JDK defines as
      // null when the named class is not an array type.
      if (!keepArray) {
        cls = cls.getComponentType();
      }
      return cls;
    } catch (ClassNotFoundException e) {
      // A missing class is rethrown as NoClassDefFoundError with the same message, so the static
      // initializer needs no checked-exception handling.
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  /**
   * XORs each char in place with a key chosen by its index modulo 5, so the key pattern repeats
   * every five chars. The array passed in is overwritten, not copied.
   */
  private static String decodeString(char[] data) {
    int len = data.length;
    for (int idx = 0; idx < len; idx++) {
      int key;
      switch (idx % 5) {
        case 0:
          key = 63;
          break;
        case 1:
          key = 79;
          break;
        case 2:
          key = 113;
          break;
        case 3:
          key = 25;
          break;
        default:
          key = 96;
          break;
      }
      data[idx] = ((char)(data[idx] ^ key));
    }
    // Interning makes equal results share one String instance.
    return new String(data).intern();
  }

  /**
   * Returns the chars of s. Only when s is exactly one char long is that char XORed with 0x60; any
   * other length passes through unchanged before decodeString applies its own keys.
   */
  private static char[] stringToChars(String s) {
    char[] ca = s.toCharArray();
    switch (ca.length) {
      case 0:
        break;
      case 1:
        ca[0] = ((char)(ca[0] ^ 0x60));
        break;
      default:
        break;
    }

    return ca;
  }
}  // end of record definition
