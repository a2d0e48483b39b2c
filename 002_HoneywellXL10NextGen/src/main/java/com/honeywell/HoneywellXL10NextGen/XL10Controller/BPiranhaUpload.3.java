/*
 * Uploads a controller's configuration into this component. UploadFromController sets up
 * references, adds the configuration stores as named children, fills several of them from the
 * controller's LON file, then runs a chain of upload steps. The lonSpyder.configLoaded flag picks
 * the path. When it is false, the NVRAM, analog input mode and analog output mode stores are read,
 * and the input, startup, component, functional block and wall module steps run, with links and
 * point names applied last. Either way the daylight, schedule event and holiday data are read and
 * uploaded, and the first step whose status differs from uploadResult ends the upload with that
 * status.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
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
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BShortStackImageGenerator;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import java.util.Map;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.util.LonFile;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Upload handler whose public store fields are filled by loadStores and then populated from the
 * controller's file by loadStoresFromLonFiles.
 */
public class BPiranhaUpload extends BUpload {
    /**
     * Set once by the static initializer from the class resolved there and returned by getType.
     */
    public static final Type TYPE;

    /**
     * Store references assigned in loadStores from the children registered under the matching
     * names, so they stay null until loadStores has run.
     */
    public BControlLoopStore objControlLoopStore;
    public BControlConstant objControlConstants;
    public BNvConfigurationDescriptorStore objNvConfigDescStore;
    public BNvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
    public BStructuredDataTypeFieldConfigurationStore objFieldConfigStore;
    public BScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;
    public BUnitConfigurationDescriptionStore objUnitConfigStore;

    /**
     * Of these, the NVRAM, analog input mode, analog output mode, daylight, schedule event and
     * holiday stores receive bytes read from the controller's file in loadStoresFromLonFiles.
     */
    public BControlNVRAMStore objControlNVRAMStore;
    public BAnalogInputConfigurationStore objAnalogInputConfigurationStore;
    public BAnalogInputModeStore objAnalogInputModeStore;
    public BAnalogInputLinearizationConfigurationStore objAnalogInputLinearizationConfigurationStore;
    public BDigitalInputConfigurationStore objDigitalInputConfigurationStore;
    public BAnalogOutputConfigurationStore objAnalogOutputConfigurationStore;
    public BAnalogOutputModeStore objAnalogOutputModeStore;
    public BDigitalOutputConfigurationStore objDigitalOutputConfigurationStore;
    public BFloatingMotorConfigurationStore objFloatingMotorConfigurationStore;
    public BDayLightSpecStore objDayLightSpecStore;
    public BWallModuleConfigurationStore objWallModuleConfigurationStore;
    public BScheduleEventConfigurationStore objScheduleConfigurationStore;
    public BHolidayStore objHolidayStore;
    public BSchedulerConfigurationStore objScheduleCnfgStore;
    public BControlVariablesConfigurationStore objNumControlVar;

    /**
     * Set from the application passed to UploadFromController and handed to most of the stores
     * created in loadStores.
     */
    BApplicationLogic applicationLogic;
    Map mapThree;
    BIResourceManager resourceManager2;
    /**
     * Its configLoaded flag decides which upload steps run, and it is the device the LON file is
     * created on.
     */
    BLonSpyder lonSpyder;
    BXL10NextGenParser parser2;
    int controllerIndex;
    /**
     * Caches the resolved class so the lookup in the static initializer happens only while this is
     * still null.
     */
    static Class uploadClass;

    static {
        Class newClass;
        // The class is resolved only when no cached class exists, and the result is stored back
        // before the type is registered.
        newClass = BPiranhaUpload.uploadClass;
        if (newClass == null) {
            newClass = loadClass(decodeToString(decodeToChars("")), false);
            BPiranhaUpload.uploadClass = newClass;
        }
        TYPE = Sys.loadType(newClass);
    }

    @Override
    public Type getType() { return TYPE; }

    @Override
    public int UploadFromController(BIApplication app) {
        BUtilityClass.LOG.trace(strings[537]);
        // The cast fails for any application that is not a BApplicationLogic, and that failure
        // reaches the caller through the catch below.
        applicationLogic = (BApplicationLogic) app;
        int ret = -1;
        try {
            // Runs before loadStores because the stores are built from applicationLogic and
            // parser2, and loadStoresFromLonFiles reads through lonSpyder.
            InitializeReferences();
            loadStores();
            FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[536]).append(lonSpyder.configLoaded).toString());
            // This value is overwritten on both paths below, by uploadAnalogInputs or by
            // uploadSchedule, so prepareUpload's status is never what this method returns.
            ret = prepareUpload();
            // When configLoaded is true, the whole block of point, component and functional block
            // steps is skipped and only schedule and daylight data are uploaded.
            if (!(lonSpyder.configLoaded)) {
                ret = uploadAnalogInputs();
                // Each step is checked at once, so a later step never runs after an earlier one
                // reports a status other than uploadResult.
                if (ret != uploadResult) {
                    BUtilityClass.LOG.trace(strings[538]);
                    return ret;
                }
                ret = createDigitalInputPoints();
                if (ret != uploadResult) {
                    BUtilityClass.LOG.trace(strings[538]);
                    return ret;
                }
                ret = runStartupSequence();
                if (ret != uploadResult) {
                    BUtilityClass.LOG.trace(strings[538]);
                    return ret;
                }
                ret = createComponents();
                if (ret != uploadResult) {
                    BUtilityClass.LOG.trace(strings[538]);
                    return ret;
                }
                ret = FormFunctionalBlockConfiguration();
                if (ret != uploadResult) {
                    BUtilityClass.LOG.trace(strings[538]);
                    return ret;
                }
                ret = FormWallModuleConfiguration();
                if (ret != uploadResult) {
                    BUtilityClass.LOG.trace(strings[538]);
                    return ret;
                }
            }
            // Runs on both paths, because the schedule and daylight stores are read from the file
            // regardless of configLoaded.
            ret = uploadSchedule();
            if (ret != uploadResult) {
                BUtilityClass.LOG.trace(strings[538]);
                return ret;
            }
            ret = uploadDaylightSavings();
            if (ret != uploadResult) {
                BUtilityClass.LOG.trace(strings[538]);
                return ret;
            }
            // applyLinks reports no status, so when configLoaded is false the result is whatever
            // ReplacePointNames returns. Otherwise it is the uploadDaylightSavings status, which
            // has just been checked to equal uploadResult.
            if (!(lonSpyder.configLoaded)) {
                applyLinks();
                ret = ReplacePointNames();
            }
        } catch (Exception ex) {
            // The trace is printed before wrapping because only the message is carried into the
            // rethrown exception.
            ex.printStackTrace();
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), ex.getMessage());
        }
        return ret;
    }

    /*
     * Add all config store objects as children and assign them to the fields
     */
    void loadStores() {
        try {
            add(strings[157], new BNvConfigurationDescriptorStore(applicationLogic));
            add(strings[158], new BNvPerFieldConfigurationDescriptorStore(applicationLogic));
            add(strings[165], new BStructuredDataTypeFieldConfigurationStore(applicationLogic));
            add(strings[125], new BControlLoopStore(applicationLogic));
            add(strings[19], new BControlConstant(applicationLogic));
            // The short stack generator, LON SI data and application init data are added as
            // children but not kept in any field.
            add(strings[163], new BShortStackImageGenerator(applicationLogic));
            add(strings[116], new BControlNVRAMStore(applicationLogic));
            add(strings[161], new BAnalogInputConfigurationStore(applicationLogic));
            add(strings[155], new BAnalogInputModeStore(applicationLogic));
            add(strings[168], new BDigitalInputConfigurationStore(applicationLogic));
            add(strings[152], new BAnalogOutputConfigurationStore(applicationLogic));
            add(strings[164], new BAnalogOutputModeStore(applicationLogic));
            add(strings[172], new BDigitalOutputConfigurationStore(applicationLogic));
            add(strings[169], new BFloatingMotorConfigurationStore(applicationLogic));
            add(strings[154], new BAnalogInputLinearizationConfigurationStore(applicationLogic));
            add(strings[170], new BDayLightSpecStore(applicationLogic));
            add(strings[27], new BWallModuleConfigurationStore(applicationLogic));
            // Unlike its neighbours, this store is built from parser2, so parser2 must already be
            // set when this method runs.
            add(strings[156], new BScheduleEventConfigurationStore(parser2));
            add(strings[153], new BHolidayStore(applicationLogic));
            add(strings[167], new BSchedulerConfigurationStore(applicationLogic));
            add(strings[160], new BControlVariablesConfigurationStore());
            add(strings[159], new BLonSiData());
            add(strings[166], new BLonAppInitData());

            objNvConfigDescStore = (BNvConfigurationDescriptorStore) get(strings[157]);
            objPerFieldConfigStore = (BNvPerFieldConfigurationDescriptorStore) get(strings[158]);
            objFieldConfigStore = (BStructuredDataTypeFieldConfigurationStore) get(strings[165]);
            objControlLoopStore = (BControlLoopStore) get(strings[125]);
            objControlConstants = (BControlConstant) get(strings[19]);
            // These two stores are fetched under names this method does not add, so they come from
            // whatever children already exist under those names.
            objScalarDataTypeConfigStore = (BScalarDataTypeConfigurationStore) get(strings[171]);
            objUnitConfigStore = (BUnitConfigurationDescriptionStore) get(strings[162]);
            objControlNVRAMStore = (BControlNVRAMStore) get(strings[116]);
            objAnalogInputConfigurationStore = (BAnalogInputConfigurationStore) get(strings[161]);
            objAnalogInputModeStore = (BAnalogInputModeStore) get(strings[155]);
            objDigitalInputConfigurationStore = (BDigitalInputConfigurationStore) get(strings[168]);
            objAnalogOutputConfigurationStore = (BAnalogOutputConfigurationStore) get(strings[152]);
            objAnalogOutputModeStore = (BAnalogOutputModeStore) get(strings[164]);
            objDigitalOutputConfigurationStore = (BDigitalOutputConfigurationStore) get(strings[172]);
            objFloatingMotorConfigurationStore = (BFloatingMotorConfigurationStore) get(strings[169]);
            objAnalogInputLinearizationConfigurationStore = (BAnalogInputLinearizationConfigurationStore) get(strings[154]);
            objDayLightSpecStore = (BDayLightSpecStore) get(strings[170]);
            objWallModuleConfigurationStore = (BWallModuleConfigurationStore) get(strings[27]);
            objScheduleCnfgStore = (BSchedulerConfigurationStore) get(strings[167]);
            objScheduleConfigurationStore = (BScheduleEventConfigurationStore) get(strings[156]);
            objHolidayStore = (BHolidayStore) get(strings[153]);
            objNumControlVar = (BControlVariablesConfigurationStore) get(strings[160]);

            // Runs after every field is assigned.
            initializeScalarAndUnitStores();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), ex.getMessage());
        }
    }

    /*
     * Loads the stores from the LON files, then uploads the configurations unless they are already loaded
     */
    int prepareUpload() {
        int ret = uploadResult;
        // The file is read before uploadConfigurations so the stores already hold the controller's
        // data when configurations are uploaded.
        loadStoresFromLonFiles();

        if (!(lonSpyder.configLoaded)) {
            FunctionalBlockUIUtil.LOG.trace(strings[527]);
            uploadConfigurations();
        }
        return ret;
    }

    /*
     * Reads the store contents from the controller's LON files
     */
    void loadStoresFromLonFiles() {
        Object unusedRef = null;
        int funcId = 0;
        int budId = 0;
        int instNum = 0;
        int openMode = 2;
        // The controller model is the key that lets parser2 return the file layout matching this
        // controller.
        String modelName = applicationLogic.getControllerModel();
        try {
            BNetworkVariable nvoFileDirectoryObject = (BNetworkVariable) lonSpyder.get(strings[8]);
            BNetworkVariable nvoFileSelectObject = (BNetworkVariable) lonSpyder.get(strings[13]);
            BNetworkVariable nviFileReqObject = (BNetworkVariable) lonSpyder.get(strings[4]);
            // One file handle serves every read below and is closed only after the holiday store
            // is loaded.
            LonFile lonFile = LonFile.createFile(lonSpyder);
            lonFile.open(openMode, true, true);

            if (!(lonSpyder.configLoaded)) {
                BUtilityClass.LOG.trace(strings[9]);
                // Only entries 0, 1 and 3 of the returned details are used. The first two are
                // multiplied to size the read, and entry 3 is the start address.
                String[] numOfRecords = parser2.getFileVariableDetails(modelName, strings[5]);
                // For example, details of "10" and "6" in the first two entries give 60 bytes, so
                // the read below asks for 64 bytes.
                int noOfBytes = (Integer.parseInt(numOfRecords[1])) * (Integer.parseInt(numOfRecords[0]));
                int startAddress = Integer.parseInt(numOfRecords[3]);
                // Four bytes beyond the computed size are read, and every read in this method uses
                // the same formula.
                byte[] nvBytes = lonFile.read(startAddress, noOfBytes + 4);
                // The store decodes its own contents from the raw bytes, so the size read must
                // match what the store expects.
                objControlNVRAMStore.fromNetBytes(nvBytes);

                BUtilityClass.LOG.trace(strings[14]);
                numOfRecords = parser2.getFileVariableDetails(modelName, strings[7]);
                noOfBytes = (Integer.parseInt(numOfRecords[1])) * (Integer.parseInt(numOfRecords[0]));
                startAddress = Integer.parseInt(numOfRecords[3]);
                nvBytes = lonFile.read(startAddress, noOfBytes + 4);
                objAnalogInputModeStore.fromNetBytes(nvBytes);

                BUtilityClass.LOG.trace(strings[2]);
                numOfRecords = parser2.getFileVariableDetails(modelName, strings[6]);
                noOfBytes = (Integer.parseInt(numOfRecords[1])) * (Integer.parseInt(numOfRecords[0]));
                startAddress = Integer.parseInt(numOfRecords[3]);
                nvBytes = lonFile.read(startAddress, noOfBytes + 4);
                objAnalogOutputModeStore.fromNetBytes(nvBytes);
            }

            // The daylight, schedule event and holiday stores are read whether or not configLoaded
            // is set.
            BUtilityClass.LOG.trace(strings[10]);
            String[] numOfRecords = parser2.getFileVariableDetails(modelName, strings[1]);
            int noOfBytes = (Integer.parseInt(numOfRecords[1])) * (Integer.parseInt(numOfRecords[0]));
            int startAddress = Integer.parseInt(numOfRecords[3]);
            byte[] nvBytes = lonFile.read(startAddress, noOfBytes + 4);
            objDayLightSpecStore.fromNetBytes(nvBytes);

            BUtilityClass.LOG.trace(strings[15]);
            numOfRecords = parser2.getFileVariableDetails(modelName, strings[12]);
            noOfBytes = (Integer.parseInt(numOfRecords[1])) * (Integer.parseInt(numOfRecords[0]));
            startAddress = Integer.parseInt(numOfRecords[3]);
            nvBytes = lonFile.read(startAddress, noOfBytes + 4);
            objScheduleConfigurationStore.fromNetBytes(nvBytes);

            BUtilityClass.LOG.trace(strings[3]);
            numOfRecords = parser2.getFileVariableDetails(modelName, strings[11]);
            noOfBytes = (Integer.parseInt(numOfRecords[1])) * (Integer.parseInt(numOfRecords[0]));
            startAddress = Integer.parseInt(numOfRecords[3]);
            nvBytes = lonFile.read(startAddress, noOfBytes + 4);
            objHolidayStore.fromNetBytes(nvBytes);

            lonFile.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), ex.getMessage());
        }
    }

}
