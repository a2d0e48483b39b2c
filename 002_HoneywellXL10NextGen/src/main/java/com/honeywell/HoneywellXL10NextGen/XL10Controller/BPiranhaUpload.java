/*
 * Declares a BUpload subclass that holds, as fields only, the state an upload works from: public
 * configuration stores for control loops, network variables, inputs, outputs, schedules and wall
 * modules, plus package-private parsers and generators, a short-stack interface, int counters,
 * byte buffers and output name arrays. No methods are declared, so nothing here fixes the order in
 * which fields are filled, and each field starts at Java's default of null, zero or false.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputLinearizationConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputModeStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputModeStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlConstant;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlLoopStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlNVRAMStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlVariablesConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDayLightSpecStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidayStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScheduleEventConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BSchedulerConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BStructuredDataTypeFieldConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitConfigurationDescriptionStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BLonAppInitData;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BLonSiData;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import java.util.Map;
import javax.baja.sys.Type;

public class BPiranhaUpload extends BUpload {

    /**
     * Static Type token through which the javax.baja.sys type system identifies this class.
     */
    public static final Type TYPE;

    /**
     * Being a static final int set to a literal, this is a compile-time constant, so classes that
     * read it get the value 2 copied in when they are compiled and must be recompiled if it
     * changes.
     */
    public static final int EVENTLENGTH = 2;

    /**
     * These store references are public and mutable, so any caller can read or replace them; each
     * is null until assigned, so readers must not assume a store exists.
     */
    public BControlLoopStore objControlLoopStore;
    public BControlConstant objControlConstants;
    public BNvConfigurationDescriptorStore objNvConfigDescStore;
    public BNvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
    public BStructuredDataTypeFieldConfigurationStore objFieldConfigStore;
    public BScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;
    public BUnitConfigurationDescriptionStore objUnitConfigStore;
    public BControlNVRAMStore objControlNVRAMStore;
    public BAnalogInputConfigurationStore objAnalogInputConfigurationStore;
    public BAnalogInputModeStore objAnalogInputModeStore;
    public BAnalogInputLinearizationConfigurationStore objAnalogInputLinearizationConfigurationStore;
    public BDigitalInputConfigurationStore objDigitalInputConfigurationStore;
    public BAnalogOutputConfigurationStore objAnalogOutputConfigurationStore;
    public BAnalogOutputModeStore objAnalogOutputModeStore;
    public BDigitalOutputConfigurationStore objDigitalOutputConfigurationStore;
    public BFloatingMotorConfigurationStore objFloatingMotorConfigurationStore;

    /**
     * LON short-stack data and the schedule, holiday and daylight stores follow the same rule:
     * public, shared with callers, and null until set.
     */
    public BLonSiData objLonSiData;
    public BLonAppInitData objLonAppInitData;
    public BDayLightSpecStore objDayLightSpecStore;
    public BWallModuleConfigurationStore objWallModuleConfigurationStore;
    public BScheduleEventConfigurationStore objScheduleConfigurationStore;
    public BHolidayStore objHolidayStore;
    public BSchedulerConfigurationStore objScheduleCnfgStore;
    public BControlVariablesConfigurationStore objNumControlVar;

    /**
     * The maps are raw types, so the compiler checks neither key nor value types and every lookup
     * returns Object that needs a cast.
     */
    BApplicationLogic applicationLogic;
    Map addressMap;
    Map inputMap;
    Map lookupMap;

    /**
     * Package-private collaborators, reachable from any class in this package but not from
     * subclasses in other packages.
     */
    BIResourceManager resourceManager2;
    BLonSpyder lonSpyder;
    BXL10NextGenParser parser2;
    BNvUnitsParser nvUnitsParser;
    ModelIOParser ioParser;
    BFixedNvGenerator fixedNvGenerator;

    /**
     * Declared as the interface type, so any implementation can be assigned here.
     */
    IShortStack shortStack;


    /**
     * Each int field from here down starts at 0, and this class applies no range check, so
     * negative or overflowing values are stored as given.
     */
    int failResult;


    int baseIndex;


    int errorValue;


    int workValue;


    int auxValue;


    int extraValue;


    int controllerIndex;


    int storedValue;


    int inputTypeCode;


    int spareValue;


    int nciTypeCode;


    int byteOffset;


    int bitOffset;


    int fieldStartValue;


    int firstMemoryStart;


    int firstMemoryEnd;


    int pendingValue;


    int savedValue;


    int bypassMin;


    int bypassMax;


    int fourthMemoryStart;


    int fourthMemoryEnd;


    int firstFileEnd;


    int lastValue;

    /**
     * Public helper reference, null until assigned.
     */
    public BUtilityClass objUtilClass;
    /**
     * Array fields hold references, so assigning one shares the caller's array instead of copying
     * it, and later writes through either reference are seen by both.
     */
    byte[] dataBytes;
    byte[] bufferBytes;
    int skipCount;
    String[] floatingOutputNames;
    String[] digitalOutputNames;
    String[] analogOutputNames;
    /**
     * Both flags start false until assigned.
     */
    boolean statusFlag;
    String resolvedName;
    boolean stateFlag;
    /**
     * Protected fields, visible to subclasses and to classes in this package.
     */
    protected int sharedValue;
    protected int initFlag;
    /**
     * Static fields, so a single value is shared by every instance and stays null until something
     * assigns it.
     */
    static Class cachedClass;
    static Class cachedOtherClass;

}
