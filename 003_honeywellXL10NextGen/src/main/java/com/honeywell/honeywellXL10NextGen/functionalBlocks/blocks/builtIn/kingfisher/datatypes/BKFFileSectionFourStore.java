package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFFileSectionFourStore
        extends
        BSylkDeviceFileStore

{

   /*-
    class BKFFileSectionFourStore
    {
      property checksum : u16;
      property length : u16;
      property numberOfTable : u16;
      property tableTwoPointFiveOffset : u16;
      property tableTwoPointSixOffset : u16;
      property tableTwoPointSevenOffset : u16;
      property tableTwoPointEightOffset : u16;
      property tableTwoPointNineOffset : u16;
      property tableSixteenOffset : u16;
      property endOfLastTablePlusOneOffset : u16;

      //day schedule store (2.5)
      //event schedule store (2.6)
      //copy store (2.7)
      //enumeration store
      //enumeration label store
      property dayScheduleStore : BDayScheduleStore;
      property eventScheduleStore : BEventScheduleStore;
      property copyStore : BCopyStore;
      property enumerationStore : BEnumerationStore;
      property enumerationLabelStore : BEnumerationLabelStore;
      property homeScreenTimeOutTableStore : BHomeScreenTimeOutTableStore;
    }
   */
    
    ///////////////////////////////////////////////////////////////
    // Property "checksum"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code checksum} property.
     * @see #getChecksum
     */
    public static final Property checksum = newProperty(0, (char)-1, 
                                                        CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    
    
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
    
    ///////////////////////////////////////////////////////////////
    // Property "length"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code length} property.
     * @see #getLength
     */
    public static final Property length = newProperty(0, 0,
                                                      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    
    
    /**
     * Get the {@code length} property.
     * @see #length
     */
    public float getLength() { return getFloat(length); }
    
    /**
     * Set the {@code length} property.
     * @see #length
     */
    public void setLength(float v) { setFloat(length, v, null);}
    
    
    
    ///////////////////////////////////////////////////////////////
    // Property "numberOfTable"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code numberOfTable} property.
     * @see #getNumberOfTable
     */
    public static final Property numberOfTable = newProperty(0, 0,
                                                             CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    
    
    /**
     * Get the {@code numberOfTable} property.
     * @see #numberOfTable
     */
    public float getNumberOfTable() { return getFloat(numberOfTable); }
    
    /**
     * Set the {@code numberOfTable} property.
     * @see #numberOfTable
     */
    public void setNumberOfTable(float v) { setFloat(numberOfTable, v, null); }
    
    
    
    
    
    ///////////////////////////////////////////////////////////////
    // Property "tableTwoPointFiveOffset"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code tableTwoPointFiveOffset} property.
     * @see #getTableTwoPointFiveOffset
     */
    public static final Property tableTwoPointFiveOffset = newProperty(0, 0,
                                                                       CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    
    
    /**
     * Get the {@code tableTwoPointFiveOffset} property.
     * @see #tableTwoPointFiveOffset
     */
    public float getTableTwoPointFiveOffset() { return getFloat(tableTwoPointFiveOffset); }
    
    /**
     * Set the {@code tableTwoPointFiveOffset} property.
     * @see #tableTwoPointFiveOffset
     */
    public void setTableTwoPointFiveOffset(float v) { setFloat(tableTwoPointFiveOffset, v, null); }
    
    
    ///////////////////////////////////////////////////////////////
    // Property "tableTwoPointSixOffset"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code tableTwoPointSixOffset} property.
     * @see #getTableTwoPointSixOffset
     */
    public static final Property tableTwoPointSixOffset = newProperty(0, 0,
                                                                      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    
    
    /**
     * Get the {@code tableTwoPointSixOffset} property.
     * @see #tableTwoPointSixOffset
     */
    public float getTableTwoPointSixOffset() { return getFloat(tableTwoPointSixOffset); }
    
    /**
     * Set the {@code tableTwoPointSixOffset} property.
     * @see #tableTwoPointSixOffset
     */
    public void setTableTwoPointSixOffset(float v) { setFloat(tableTwoPointSixOffset, v, null); }
    
    ///////////////////////////////////////////////////////////////
    // Property "tableTwoPointSevenOffset"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code tableTwoPointSevenOffset} property.
     * @see #getTableTwoPointSevenOffset
     */
    public static final Property tableTwoPointSevenOffset = newProperty(0, 0,
                                                                        CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    
    
    /**
     * Get the {@code tableTwoPointSevenOffset} property.
     * @see #tableTwoPointSevenOffset
     */
    public float getTableTwoPointSevenOffset() { return getFloat(tableTwoPointSevenOffset); }
    
    /**
     * Set the {@code tableTwoPointSevenOffset} property.
     * @see #tableTwoPointSevenOffset
     */
    public void setTableTwoPointSevenOffset(float v) { setFloat(tableTwoPointSevenOffset, v, null); }
    
    ///////////////////////////////////////////////////////////////
    // Property "tableTwoPointEightOffset"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code tableTwoPointEightOffset} property.
     * @see #getTableTwoPointEightOffset
     */
    public static final Property tableTwoPointEightOffset = newProperty(0, 0,
                                                                        CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    
    
    /**
     * Get the {@code tableTwoPointEightOffset} property.
     * @see #tableTwoPointEightOffset
     */
    public float getTableTwoPointEightOffset() { return getFloat(tableTwoPointEightOffset); }
    
    /**
     * Set the {@code tableTwoPointEightOffset} property.
     * @see #tableTwoPointEightOffset
     */
    public void setTableTwoPointEightOffset(float v) { setFloat(tableTwoPointEightOffset, v, null); }
    
    ///////////////////////////////////////////////////////////////
    // Property "tableTwoPointNineOffset"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code tableTwoPointNineOffset} property.
     * @see #getTableTwoPointNineOffset
     */
    public static final Property tableTwoPointNineOffset = newProperty(0, 0,
                                                                       CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    
    
    /**
     * Get the {@code tableTwoPointNineOffset} property.
     * @see #tableTwoPointNineOffset
     */
    public float getTableTwoPointNineOffset() { return getFloat(tableTwoPointNineOffset); }
    
    /**
     * Set the {@code tableTwoPointNineOffset} property.
     * @see #tableTwoPointNineOffset
     */
    public void setTableTwoPointNineOffset(float v) { setFloat(tableTwoPointNineOffset, v, null); }
    
    
    ///////////////////////////////////////////////////////////////
    // Property "tableSixteenOffset"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code tableSixteenOffset} property.
     * @see #getTableSixteenOffset
     */
    public static final Property tableSixteenOffset = newProperty(0, 0,
                                                                  CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    
    
    /**
     * Get the {@code tableSixteenOffset} property.
     * @see #tableSixteenOffset
     */
    public float getTableSixteenOffset() { return getFloat(tableSixteenOffset); }
    
    /**
     * Set the {@code tableSixteenOffset} property.
     * @see #tableSixteenOffset
     */
    public void setTableSixteenOffset(float v) { setFloat(tableSixteenOffset, v, null); }
    
    ///////////////////////////////////////////////////////////////
    // Property "endOfLastTablePlusOneOffset"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code endOfLastTablePlusOneOffset} property.
     * @see #getEndOfLastTablePlusOneOffset
     */
    public static final Property endOfLastTablePlusOneOffset = newProperty(0, 0,
                                                                           CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    
    
    /**
     * Get the {@code endOfLastTablePlusOneOffset} property.
     * @see #endOfLastTablePlusOneOffset
     */
    public float getEndOfLastTablePlusOneOffset() { return getFloat(endOfLastTablePlusOneOffset); }
    
    /**
     * Set the {@code endOfLastTablePlusOneOffset} property.
     * @see #endOfLastTablePlusOneOffset
     */
    public void setEndOfLastTablePlusOneOffset(float v) { setFloat(endOfLastTablePlusOneOffset, v, null); }

    
    ///////////////////////////////////////////////////////////////
    // Property "dayScheduleStore"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code dayScheduleStore} property.
     * @see #getDayScheduleStore
     */
    public static final Property dayScheduleStore = newProperty(0, new BDayScheduleStore(), null);
    
    
    /**
     * Get the {@code dayScheduleStore} property.
     * @see #dayScheduleStore
     */
    public BVector getDayScheduleStore() { return (BVector)get(dayScheduleStore); }
    
    /**
     * Set the {@code dayScheduleStore} property.
     * @see #dayScheduleStore
     */
    public void setDayScheduleStore(BVector v) { set(dayScheduleStore, v, null); }
    
    ///////////////////////////////////////////////////////////////
    // Property "eventScheduleStore"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code eventScheduleStore} property.
     * @see #getEventScheduleStore
     */
    public static final Property eventScheduleStore = newProperty(0, new BEventScheduleStore(), null);
    
    
    /**
     * Get the {@code eventScheduleStore} property.
     * @see #eventScheduleStore
     */
    public BVector getEventScheduleStore() { return (BVector)get(eventScheduleStore); }
    
    /**
     * Set the {@code eventScheduleStore} property.
     * @see #eventScheduleStore
     */
    public void setEventScheduleStore(BVector v) { set(eventScheduleStore, v, null); }
    
    
    
    ///////////////////////////////////////////////////////////////
    // Property "copyStore"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code copyStore} property.
     * @see #getCopyStore
     */
    public static final Property copyStore = newProperty(0, new BCopyStore(), null);
    
    
    /**
     * Get the {@code copyStore} property.
     * @see #copyStore
     */
    public BVector getCopyStore() { return (BVector)get(copyStore); }
    
    /**
     * Set the {@code copyStore} property.
     * @see #copyStore
     */
    public void setCopyStore(BVector v) { set(copyStore, v, null); }
    
    
    ///////////////////////////////////////////////////////////////
    // Property "enumerationStore"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code enumerationStore} property.
     * @see #getEnumerationStore
     */
    public static final Property enumerationStore = newProperty(0, new BEnumerationStore(), null);
    
    
    /**
     * Get the {@code enumerationStore} property.
     * @see #enumerationStore
     */
    public BVector getEnumerationStore() { return (BVector)get(enumerationStore); }
    
    /**
     * Set the {@code enumerationStore} property.
     * @see #enumerationStore
     */
    public void setEnumerationStore(BVector v) { set(enumerationStore, v, null); }
    
    ///////////////////////////////////////////////////////////////
    // Property "enumerationLabelStore"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code enumerationLabelStore} property.
     * @see #getEnumerationLabelStore
     */
    public static final Property enumerationLabelStore = newProperty(0, new BEnumerationLabelStore(), null);
    
    
    /**
     * Get the {@code enumerationLabelStore} property.
     * @see #enumerationLabelStore
     */
    public BVector getEnumerationLabelStore() { return (BVector)get(enumerationLabelStore); }
    
    /**
     * Set the {@code enumerationLabelStore} property.
     * @see #enumerationLabelStore
     */
    public void setEnumerationLabelStore(BVector v) { set(enumerationLabelStore, v, null); }
    
    
    ///////////////////////////////////////////////////////////////
    // Property "homeScreenTimeOutTableStore"
    ///////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code homeScreenTimeOutTableStore} property.
     * @see #getHomeScreenTimeOutTableStore
     */
    public static final Property homeScreenTimeOutTableStore = newProperty(0, new BHomeScreenTimeOutTableStore(), null);
    
    
    /**
     * Get the {@code homeScreenTimeOutTableStore} property.
     * @see #homeScreenTimeOutTableStore
     */
    public BVector getHomeScreenTimeOutTableStore() { return (BVector)get(homeScreenTimeOutTableStore); }
    
    /**
     * Set the {@code homeScreenTimeOutTableStore} property.
     * @see #homeScreenTimeOutTableStore
     */
    public void setHomeScreenTimeOutTableStore(BVector v) { set(homeScreenTimeOutTableStore, v, null); }
    
    
    
    
    
    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BKFFileSectionFourStore.class);
    
    
    
    ////////////////////////////////////////////////////////////////
    // Storing Implementation
    ////////////////////////////////////////////////////////////////
    
    
        
    public void changeEndinessAndUpdateTableLength(byte[] byteArray, int sectionOffset)
    {
        changeEndinessAndUpdateTableLength(byteArray,sectionOffset,4);  
    }
    public void changeEndinessAndUpdateTableLength(byte[] byteArray, int sectionOffset,int numberOfTable)
    {
        int[] tableOffsets = new int[7];
        int[] size = new int[6];
        
        // the seven table offsets follow the 6-byte header of the section
        for (int i = 0; i < tableOffsets.length; i++)
        {
            BUtilityClass.swapByteArray(byteArray,i*2 + 6 + sectionOffset,2);
            
            int tempOffset;
            tempOffset = BUtilityClass.unsignedByteArrayToInt(byteArray,i*2 + 6 + sectionOffset,2);
            
            tempOffset =  tempOffset + sectionOffset;
            
            tableOffsets[i] = tempOffset;
        }
        
        for (int i = 0; i < size.length; i++)
        {
            size[i] = tableOffsets[i+1] - tableOffsets[i];
        }
        
        BDayScheduleStore dayScheduleStore = (BDayScheduleStore)getDayScheduleStore();
        dayScheduleStore.updateTableLength(size[0]);
        
        BEventScheduleStore eventScheduleStore = (BEventScheduleStore)getEventScheduleStore();
        eventScheduleStore.updateTableLength(size[1]);
        
        BCopyStore copyStore = (BCopyStore)getCopyStore();
        copyStore.updateTableLength(size[2]);
        
        BEnumerationStore enumerationStore = (BEnumerationStore)getEnumerationStore();
        enumerationStore.changeEndinessAndUpdateTableLength(byteArray,tableOffsets[3],size[3]);
        
        BEnumerationLabelStore enumerationLabelStore = (BEnumerationLabelStore)getEnumerationLabelStore();
        enumerationLabelStore.changeEndinessAndUpdateTableLength(byteArray,tableOffsets[4],size[4]);
        
        if (6 == numberOfTable)
        {
            BHomeScreenTimeOutTableStore homeScreenTimeOutTableStore = (BHomeScreenTimeOutTableStore)getHomeScreenTimeOutTableStore();
            homeScreenTimeOutTableStore.changeEndinessAndUpdateTableLength(byteArray, tableOffsets[5], size[5]);
        }
    }
    
    public void addRows(int numberOfTable)
    {
        
        BDayScheduleStore dayScheduleStore = (BDayScheduleStore)getDayScheduleStore();
        dayScheduleStore.addRows();
        
        BEventScheduleStore eventScheduleStore = (BEventScheduleStore)getEventScheduleStore();
        eventScheduleStore.addRows();
        
        BCopyStore copyStore = (BCopyStore)getCopyStore();
        copyStore.addRows();
        
        BEnumerationStore enumerationStore = (BEnumerationStore)getEnumerationStore();
        enumerationStore.addRows();
        
        BEnumerationLabelStore enumerationLabelStore = (BEnumerationLabelStore)getEnumerationLabelStore();
        enumerationLabelStore.addRows();
        
        if (6 == numberOfTable)
        {
            BHomeScreenTimeOutTableStore homeScreenTimeOutTableStore = (BHomeScreenTimeOutTableStore)getHomeScreenTimeOutTableStore();
            homeScreenTimeOutTableStore.addRows();
        }
    }


    
    public int getFileLengthInBytes()
    {
        return (int)(getLength() + 4);
    }
    




}
