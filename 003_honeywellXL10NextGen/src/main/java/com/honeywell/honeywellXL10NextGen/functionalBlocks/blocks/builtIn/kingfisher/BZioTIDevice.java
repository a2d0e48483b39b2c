/*
 * Computes a bandwidth figure, counted in blocks, for a TR4X or TR7X wall module attached to a
 * controller, and copies settings from the module's TI info folders into the module's KF
 * configuration. doUpdate finds the Sylk device at the module's address through the controller's
 * application logic. It then adds up the link, schedule and parameter block counts, plus IO block
 * counts for TR4X models, and stores the total with setSylkBandwidthRequired.
 * syncedTIInfoFromNIFolder resolves the bus wall module through getBusWallModule and, depending on
 * which TI folder changed, runs the home screen, occupancy, password, parameter facet, language or
 * temperature syncs, all reading values through getTIFieldFloat. Slot and folder names come from
 * the static strings table built at class load, and the two delta units resolved in the
 * constructor are shared with the facet sync.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BEnumHomeScreenOptions;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BEnumLanguage;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BEnumSetPointTypes;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BTr4xContainer;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTempUnits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BISylkDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIConfig;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDeviceModelEnum;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIInput;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIOutput;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.StringTokenizer;

import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * This class introduces few primary functions which are used to calculate the
 * sybus bandwidth required by the given TR4X/TR7X device
 */

public class BZioTIDevice
        extends BSylkTIDevice {

    // delta temperature units used for the parameter facets
    BUnit fahrenheitDeltaUnit;
    /**
     * Both delta units are resolved by name in initUnits when the object is constructed. They are
     * used only by syncParameterFacets, which applies them when a parameter's low and high levels
     * both fall inside the narrow delta band.
     */
    BUnit celsiusDeltaUnit;

    /**
     * Resolving the units here works because the static strings table is filled when the class
     * loads, before any constructor can run.
     */
    public BZioTIDevice() {
        initUnits();
    }

    /**
     * Recomputes the bandwidth figure for this module, and writes nothing unless the component two
     * levels up is an ISpyderDevice. The power requirement is copied from the Sylk device's info
     * before the model checks, so it is refreshed for every model. A model in neither group stores
     * a bandwidth of 0.
     */
    protected void doUpdate() {
        BComponent device = null;

        // Retrieve the NMC reference from the parent reference.
        device = (BComponent) getParent().getParent();

        // The Sylk device is looked up at this module's address inside the controller's
        // application logic child named by strings[11]. The same child later supplies the
        // application manager for the link and parameter counts.
        if (device != null && device instanceof ISpyderDevice) {
            // get the Sylk Device corresponding to the module's address
            BISylkDevice sylkDevice = SylkUtility.getSylkDevice((BApplicationLogic) device
                    .get(strings[11]),
                    getAddress());

            // copy the maxPowerReq to the module to display
            setMaxPowerReq(sylkDevice.getDeviceInfo().getMaxPowerReq());

            // the bus wall module
            BSBusWallModule model = null;

            // get the sybus bandwidth required by the device
            int requiredBandwidth = 0;

            // The eight TR4X variants are costed with the IO term included. The Sylk device found
            // for them is cast to BSBusWallModule, so any other class raises ClassCastException.
            if (isModel(BSylkTIDeviceModelEnum.tr40) ||
                    isModel(BSylkTIDeviceModelEnum.tr40h) ||
                    isModel(BSylkTIDeviceModelEnum.tr40co2) ||
                    isModel(BSylkTIDeviceModelEnum.tr40hco2) ||
                    isModel(BSylkTIDeviceModelEnum.tr42) ||
                    isModel(BSylkTIDeviceModelEnum.tr42h) ||
                    isModel(BSylkTIDeviceModelEnum.tr42co2) ||
                    isModel(BSylkTIDeviceModelEnum.tr42hco2)) {
                model = (BSBusWallModule) sylkDevice;
                requiredBandwidth = getTR4XSylkBandwidth(model);
            }

            // The six TR7X variants are costed without IO. The two lists name different models, so
            // at most one of the two branches assigns requiredBandwidth.
            if (isModel(BSylkTIDeviceModelEnum.tr70) ||
                    isModel(BSylkTIDeviceModelEnum.tr70h) ||
                    isModel(BSylkTIDeviceModelEnum.tr71) ||
                    isModel(BSylkTIDeviceModelEnum.tr71h) ||
                    isModel(BSylkTIDeviceModelEnum.tr75) ||
                    isModel(BSylkTIDeviceModelEnum.tr75h)) {
                model = (BSBusWallModule) sylkDevice;
                requiredBandwidth = getTR7XSylkBandwidth(model);
            }

            // set the required bandwidth value
            setSylkBandwidthRequired(requiredBandwidth);
        }
    }

    /**
     * Method calculates the required sybus bandwidth required thw given TR4X device
     *
     * @param model of type BSBusWallModule representing the current TR4X device
     * @return int representing the total bits required
     */
    public int getTR4XSylkBandwidth(BSBusWallModule model) {
        // total bits required
        int bandwidthRequired = 0;

        // Sum of three independent counts. Example: 7 resolved links give 2 blocks. A TR4X
        // schedule term is 0 plus the parameter count, say 12 + 1 = 13. 8 configs, 3 inputs and 2
        // outputs give 2 + 1 + 12 = 15 IO blocks. The total is 2 + 13 + 15 = 30.
        bandwidthRequired = getLinksBandwidth(model) + getScheduleBandwidth(model) + getIoBandwidth();

        return bandwidthRequired;
    }

    /**
     * Method calculates the required sybus bandwidth required thw given TR7X device
     *
     * @param model of type BSBusWallModule representing the current TR7X device
     * @return int representing the total bits required
     */
    public int getTR7XSylkBandwidth(BSBusWallModule model) {
        // total bits required
        int bandwidthRequired = 0;
        // Same as the TR4X sum without the IO term, so two modules with equal links and schedule
        // settings differ only by what getIoBandwidth would add.
        bandwidthRequired = getLinksBandwidth(model) + getScheduleBandwidth(model);

        return bandwidthRequired;
    }

    /**
     * Method calculates the bandwidth required to send the 'lastest databus value' for the
     * currently connected links
     *
     * @param model of type BSBusWallModule representing the current module
     * @return int representing the bandwidth consumed for links
     */
    private final int getLinksBandwidth(BSBusWallModule model) {
        // total links
        int totalLinks = 0;

        // the NMC record
        ISpyderDevice controller = null;

        // get the link bandwidth information
        BLink[] allLinks = null;

        // the bandwidth consumed by links
        int bandwidth = 0;

        // The module's root library item is taken as the controller. The application manager that
        // resolves each link's real source is reached through the controller's strings[11]
        // application logic child and the controller model's factory reference.
        BILibItem nmc = BUtilityClass.getRootLibItem(model);
        if (nmc != null) {
            if (nmc instanceof ISpyderDevice) {
                controller = (ISpyderDevice) nmc;
            }
        }

        BIApplicationManager applicationManager = (BUtilityClass.getModelFactoryReference(((BApplicationLogic) ((BComponent) controller)
                .get(strings[11]))
                .getControllerModel())).getApplicationManager();


        BUtilityClass.customLease(model);
        allLinks = model.getLinks();
        totalLinks = allLinks.length;

        // links without an actual source component are not counted
        for (int i = 0; i < allLinks.length; i++) {
            // Each link whose actual source component the application manager cannot resolve is
            // subtracted, so only links with a real source are costed. Example: 9 links of which 2
            // resolve to null leave 7.
            if (applicationManager.getActualSourceComponent(allLinks[i], model,
                    allLinks[i].getTargetSlotName()) == null) {
                totalLinks = totalLinks - 1;
            }
        }
        // links are sent in blocks of six, so the blocks needed = (totalLinks/6).

        // the floating point value of totalLinks
        float links = totalLinks;

        // the bandwidth required to send the links
        bandwidth = (int) Math.ceil(links / 6.0f);

        // Links travel six per block, so the result is the ceiling of the count divided by six: 0
        // links give 0, 6 give 1, 7 give 2 and 13 give 3.
        return bandwidth;
    }

    /**
     * Method calculates the bandwidth required to send the schedule information
     *
     * @param model of type BSBusWallModule representing the current module
     * @return int representing the bandwidth consumed for schedule
     */
    private final int getScheduleBandwidth(BSBusWallModule model) {
        // the bandwidth consumed by schedule
        int scheduleBandwidth = 0;

        // total links
        int totalLinks = 0;

        // get the schedule config
        BScheduleConfig scheduleConfig = model.getKFConfiguration().getScheduleConfig();

        // the floating point value of totalLinks
        float links = totalLinks;

        // if cntrlTime block is present consider it
        if ((isModel(BSylkTIDeviceModelEnum.tr70) ||
                isModel(BSylkTIDeviceModelEnum.tr70h) ||
                isModel(BSylkTIDeviceModelEnum.tr71) ||
                isModel(BSylkTIDeviceModelEnum.tr71h) ||
                isModel(BSylkTIDeviceModelEnum.tr75) ||
                isModel(BSylkTIDeviceModelEnum.tr75h)) &&
                (scheduleConfig.getCntlrTimeEditableByZio())) {
            // Only TR7X models whose controller time is editable from the module add two items.
            // The item count starts at zero, so this becomes ceil(2 / 6) = 1 block; otherwise the
            // result is 0.
            links = links + 2;
        }

        // the bandwidth required to send the links
        scheduleBandwidth = (int) Math.ceil(links / 6.0f);

        // tr75 and tr75h need '8' extra blocks when the schedule is editable
        if ((isModel(BSylkTIDeviceModelEnum.tr75) ||
                isModel(BSylkTIDeviceModelEnum.tr75h)) &&
                ((scheduleConfig.getScheduleEditableByZio()))) {
            // TR75 and TR75h with an editable schedule add a fixed 8 blocks on top of that; the
            // ceiling of 8.0 is 8.
            scheduleBandwidth = (int) Math.ceil(8.0f) + scheduleBandwidth;
        }

        // add the bandwidth needed for the parameter databus values
        scheduleBandwidth = getParameterBandwidth(model) + scheduleBandwidth;

        // Example: a TR75 with both options enabled gives 1 + 8 plus the parameter count. A TR4X
        // model gives only the parameter count, since neither model condition matches it.
        return scheduleBandwidth;
    }

    /**
     * Method calculates the bandwidth required to send the IO information
     *
     * @return int representing the bandwidth consumed for IO
     */
    private final int getIoBandwidth() {
        // the bandwidth consumed by IO
        int ioBandwidth = 0;

        // the bandwidth consumed by singular IO types
        int singularIoTypesCount = 0;

        // all the configured status slots
        BSylkTIConfig[] statusConfigs = getAllConfigs();

        // Counts status configs in groups of six: each time the counter reaches six, it restarts
        // at zero and one block is added.
        for (int i = 0, size = statusConfigs.length; i < size; i++) {
            if ((++singularIoTypesCount) == 6) {
                singularIoTypesCount = 0;
                ioBandwidth++;
            }
        }

        // A partial group still costs a whole block. The counter is reset on reaching six, so any
        // nonzero remainder here is between 1 and 5 and adds one. For example, 13 configs give 2
        // full blocks plus 1, which is 3, and 0 configs give 0.
        if (singularIoTypesCount != 0) {
            // There should be 6 types in one board. If there are less than 6 than also it
            // will return the blocks required for 6 types
            if (singularIoTypesCount < 6) {
                ioBandwidth++;
            }
        }

        // all the available input slots
        BSylkTIInput[] availableSylkTIInputs = getAllInputs();

        // the bandwidth consumed by binary IO types
        int binaryInputsCount = 0;

        // Inputs are counted the same way, one block per started group of six, so 7 inputs give 2
        // blocks.
        for (int i = 0, size = availableSylkTIInputs.length; i < size; i++) {
            binaryInputsCount++;

            if ((binaryInputsCount) == 6) {
                binaryInputsCount = 0;
                ioBandwidth++;
            }
        }

        if (binaryInputsCount != 0) {
            // There should be 6 types in one board. If there are less than 6 than also it
            // will return the blocks required for 6 types
            if (binaryInputsCount < 6) {
                ioBandwidth++;
            }
        }

        // all the available output slots
        BSylkTIOutput[] availableSylkTIOutputs = getAllOutputs();

        // the bandwidth consumed by analog outputs
        int analogOutputsCount = 0;

        // each channel needs 12 blocks
        final int BLOCKS_PER_CHANNEL_ANALOG = 12;

        // Outputs are also grouped by six, but every full group costs BLOCKS_PER_CHANNEL_ANALOG,
        // 12 blocks, instead of one.
        for (int i = 0, size = availableSylkTIOutputs.length; i < size; i++) {
            analogOutputsCount++;

            if ((analogOutputsCount) == 6) {
                analogOutputsCount = 0;

                // each channel needs 12 blocks
                ioBandwidth = ioBandwidth + BLOCKS_PER_CHANNEL_ANALOG;
            }
        }

        // A partial output group also costs 12 blocks, so 1 to 6 outputs give 12 and 7 outputs
        // give 24.
        if (analogOutputsCount != 0) {
            // There should be 6 types in one board. If there are less than 6 than also it
            // will return the blocks required for 6 types
            if (analogOutputsCount < 6) {
                // each channel needs 12 blocks
                ioBandwidth = ioBandwidth + BLOCKS_PER_CHANNEL_ANALOG;
            }
        }

        // Example: 8 configs, 3 inputs and 2 outputs give 2 + 1 + 12 = 15.
        return ioBandwidth;
    }

    /**
     * Method calculates the bandwidth required to send the parameter information
     *
     * @param model of type BSBusWallModule representing the current module
     * @return int representing the bandwidth consumed for parameters
     */
    private final int getParameterBandwidth(BSBusWallModule model) {
        // the bandwidth consumed by parameters
        int parameterBandwidth = 0;


        // the bandwidth consumed by singular moveable parameters
        int singularMoveableParamsCount = 0;

        // Only parameters whose actual target component is available are counted.

        ISpyderDevice nmc = null;
        // As in getLinksBandwidth, the module's root library item is treated as the controller.
        // Its strings[11] application logic leads to the application manager that resolves knob
        // targets.
        BILibItem nmc1 = BUtilityClass.getRootLibItem(model);
        if (nmc1 != null) {
            if (nmc1 instanceof ISpyderDevice) {
                nmc = (ISpyderDevice) nmc1;
            }
        }

        // the category details configuration
        BCategoryParameterConfig parameterContainer = (BCategoryParameterConfig) model
                .getKFConfiguration().getCategoryParameterConfig();

        // the actual target component of a knob
        BComponent actualTarget = null;

        BUtilityClass.customLease(model);

        // get all the knobs of tr4x/tr7x module
        Knob[] allKnobs = model.getKnobs();

        BIApplicationManager applicationManager = (BUtilityClass.getModelFactoryReference(((BApplicationLogic) ((BComponent) nmc)
                .get(strings[11])).getControllerModel())).getApplicationManager();

        // iterate through all the knobs to view the name-slots (parameters) applied to
        // these knobs
        for (int i = 0, size = allKnobs.length; i < size; i++) {
            // Knobs whose actual target component cannot be resolved are ignored in this pass and
            // in the second one.
            actualTarget = applicationManager.getActualTargetComponent(allKnobs[i], model);

            if (actualTarget != null) {
                // The knob's source slot display name is split by a StringTokenizer. Its first
                // token becomes the category key and its second the parameter key; a missing token
                // leaves that key as the empty text it was initialised with.
                String parameterKey = allKnobs[i].getSourceSlot()
                        .getDefaultDisplayName(null);

                String categoryKey = "";
                String paramKey = "";

                StringTokenizer st1 = new StringTokenizer(parameterKey,
                        "");
                if (st1.hasMoreTokens()) {
                    categoryKey = st1.nextToken();
                }

                if (st1.hasMoreTokens()) {
                    paramKey = st1.nextToken();
                }

                // The config is null when the category and parameter pair has no entry; such knobs
                // add nothing.
                BParamDetailsConfig config = (BParamDetailsConfig) parameterContainer
                        .getParameterDetailsConfig(categoryKey, paramKey);

                // Parameter type ordinals 3, 4 and 5 form one group that costs a flat 12 blocks in
                // total. The loop breaks at the first match, so three such parameters still cost
                // 12, and none costs 0.
                if (null != config &&
                        (config.getParameterType().getOrdinal() == 3 ||
                                config.getParameterType().getOrdinal() == 5 ||
                                config.getParameterType().getOrdinal() == 4)) {
                    parameterBandwidth = 12 + parameterBandwidth;

                    // stop after the first parameter of these types
                    break;
                }
            }
        }

        // iterate through all the knobs again to count the remaining parameter types
        for (int i = 0, size = allKnobs.length; i < size; i++) {
            // The second pass over the same knobs counts every resolved parameter whose type
            // ordinal is not 3, 4 or 5, again one block per group of six.
            actualTarget = applicationManager.getActualTargetComponent(allKnobs[i], model);
            if (actualTarget != null) {
                String parameterKey = allKnobs[i].getSourceSlot()
                        .getDefaultDisplayName(null);

                String categoryKey = "";
                String paramKey = "";

                StringTokenizer st1 = new StringTokenizer(parameterKey,
                        "");
                if (st1.hasMoreTokens()) {
                    categoryKey = st1.nextToken();
                }
                if (st1.hasMoreTokens()) {
                    paramKey = st1.nextToken();
                }

                BParamDetailsConfig config = (BParamDetailsConfig) parameterContainer
                        .getParameterDetailsConfig(categoryKey, paramKey);

                if (null != config) {
                    if (config.getParameterType().getOrdinal() != 3 &&
                            config.getParameterType().getOrdinal() != 5 &&
                            config.getParameterType().getOrdinal() != 4) {
                        singularMoveableParamsCount++;

                        if ((singularMoveableParamsCount) == 6) {
                            singularMoveableParamsCount = 0;
                            parameterBandwidth++;
                        }
                    }

                }
            }
        }

        // A partial group of 1 to 5 such parameters costs one more block. Example: one type-3
        // parameter and 8 others give 12 + 1 + 1 = 14.
        if (singularMoveableParamsCount != 0) {
            // There should be 6 types in one board. If there are less than 6 than also it
            // will return the blocks required for 6 types

            if (singularMoveableParamsCount < 6) {
                parameterBandwidth++;
            }
        }

        return parameterBandwidth;
    }

    // Overrides

    public Type getType() {
        // Returns the TYPE registered for this class at load time.
        return TYPE;
    }

    /**
     * Method in charge of creating the internal slots and tranforming the info of each
     * slot to the outer world for Tr4x and Tr7x modules
     */
    public void createSylkTIStructure() {
        // Delegates structure creation to the bus wall module that getBusWallModule resolves from
        // the device data id.
        getBusWallModule().createSylkTIStructure();
    }

    /**
     * Syncs details from TI Folder to the KF Config folder
     */
    public void syncedTIInfoFromNIFolder(String module) {
        // Only TR4X models (ordinals 1 to 4) and TR7X models (ordinals 5 to 8) are synced; any
        // other model returns without changes.
        if (!isTr4xModel() && !isTr7xModel()) {
            return;
        }

        BSBusWallModule model = getBusWallModule();

        // When the changed folder is the one named strings[13] and the model is TR7X, the home
        // screen, occupancy, password, facet and language syncs run in this order, each reading
        // its values from that folder. TR4X models never take this branch.
        if (module.equals(strings[13]) && isTr7xModel()) {
            syncHomeScreen(model);

            updateOccupancyConfig(model);

            syncPassword(model);

            syncParameterFacets(model,
                    module);

            syncLanguage(model);
        }
        // The temperature parameters are synced for either model group when the strings[12] folder
        // changes. module is compared with equals, so it must not be null.
        if (module.equals(strings[12])) {
            syncTemperatureParams(model);
        }
    }

    // Syncs module temperature to the TrxxKFConfig Folder
    private final void syncTemperatureParams(BSBusWallModule model) {
        // Visits every parameter config under every category of the module's category parameter
        // config. A missing category parameter config makes the method do nothing.
        BCategoryParameterConfig categoryDetailsConfig = (BCategoryParameterConfig) (model
                .getKFConfiguration()
                .getCategoryParameterConfig());

        if (null != categoryDetailsConfig) {
            // identify different types of categories under the category details
            // config
            // container
            Property[] categoryTypes = categoryDetailsConfig.getDynamicPropertiesArray();

            // now that the categories are identified, get the config for each
            // and every category
            for (int categoryIndex = 0, categorySize = categoryTypes.length; categoryIndex < categorySize; categoryIndex++) {
                // selected category type
                BCategoryDetailsConfig selectedCategory = (BCategoryDetailsConfig) categoryDetailsConfig
                        .get(categoryTypes[categoryIndex].getName());

                // identify the types of parameter configs inside the selected
                // category
                Property[] selectedParameterTypes = selectedCategory
                        .getDynamicPropertiesArray();

                // get the parameter config for all the parameter types inside the
                // selected
                // category
                for (int nodeIndex = 0, nodeSize = selectedParameterTypes.length; nodeIndex < nodeSize; nodeIndex++) {
                    // selected parameter
                    BParamDetailsConfig selectedParameter = (BParamDetailsConfig) selectedCategory
                            .get(selectedParameterTypes[nodeIndex]
                                    .getName());

                    // The effective type decides the source. Type 3 copies the strings[40] field
                    // and type 5 the strings[39] field of the strings[12] folder into the
                    // parameter's strings[41] slot; other types are left as they are.
                    int actualType = BKFResourceOptimization
                            .getActualType(selectedParameter);

                    if (3 == actualType) {
                        // getTIFieldFloat yields 0 when the folder or field is missing, so the
                        // slot is then set to 0.0.
                        float value = getTIFieldFloat(strings[12], strings[40]);

                        BFloat data = BFloat.make(value);

                        selectedParameter.set(strings[41], data);
                    } else if (5 == actualType) {
                        float value = getTIFieldFloat(strings[12], strings[39]);

                        BFloat data = BFloat.make(value);

                        selectedParameter.set(strings[41], data);
                    }
                }
            }
        }
    }

    // Syncs password from UI TI to the TrxxKFConfig Folder
    private final void syncPassword(BSBusWallModule model) {
        // The field is read as a float and truncated toward zero; a missing folder or field gives
        // a password of 0.
        int password = (int) getTIFieldFloat(strings[13], strings[25]);

        model.getKFConfiguration().getPasswordConfig().setPassword(password);
    }

    // Syncs HomeScreen  from UI TI to the TrxxKFConfig Folder
    private final void syncHomeScreen(BSBusWallModule model) {
        // The home screen choice is the strings[24] field used as an ordinal, truncated from its
        // float value.
        int home = (int) getTIFieldFloat(strings[13], strings[24]);

        // Get the reference of the home screen details from the configuration folder
        BHomeScreenDetailsConfig homeScreen = (BHomeScreenDetailsConfig) model.getKFConfiguration()
                .getHomeScreenConfig()
                .get(strings[23]);

        // With no home screen details under strings[23], nothing changes. If
        // BEnumHomeScreenOptions.make throws for the ordinal, Temp is stored instead.
        if (null != homeScreen) {
            try {
                homeScreen.setHomeScreenDisplay(BEnumHomeScreenOptions.make(home));
            } catch (Exception err) {
                // Default value
                homeScreen.setHomeScreenDisplay(BEnumHomeScreenOptions.Temp);
            }
        }
    }

    // Syncs Language  from UI TI to the TrxxKFConfig Folder
    private final void syncLanguage(BSBusWallModule model) {
        // The language ordinal comes from the strings[16] field. It is written only when the
        // general settings and their current language are both present. Unlike the home screen
        // sync, there is no fallback if BEnumLanguage.make throws.
        int language = (int) getTIFieldFloat(strings[13], strings[16]);

        BGeneralSettingsConfig generel = model.getKFConfiguration()
                .getGeneralSettingsConfig();

        if (null != generel) {
            if (null != generel.getLanguage())
                generel.setLanguage(BEnumLanguage.make(language));
        }
    }

    // Syncs the occupancy settings from the TI Folder to the
    // TrxxKFConfig Folder
    private final void updateOccupancyConfig(BSBusWallModule model) {
        BOccupancyOverrideConfig occConfig = model.getKFConfiguration()
                .getOccupancyOverrideConfig();

        // The three steps run only when occupancy commands are enabled. The override sync must
        // come first, because it adds or removes the strings[10] slot and sets the network bypass
        // flag, and syncOccupancyValues reads both to choose the status text.
        if (occConfig.getEnableOccupancyCommand()) {
            syncOccupancyOverride(model);
            syncOccupancyValues(model);
            generateOccupancySlots(model);
        }
    }

    private final void generateOccupancySlots(BSBusWallModule model) {
        BOccupancyOverrideConfig configFolder = model.getKFConfiguration()
                .getOccupancyOverrideConfig();

        int moduleType = model.getKFConfiguration()
                .getGeneralSettingsConfig()
                .getModelSelected()
                .getOrdinal();

        // The model ordinal comes from the general settings' selected model, not from the Sylk
        // device model. Only TR42 selections get the extra out and in-out slots.
        boolean isTr42 = BTr4xContainer.isTr42ModelsSelected(moduleType);

        if ((configFolder.getEnableOccupancyCommand()) && (isTr42)) {
            model.generateKFOutSlot(configFolder);
            model.generateKFInOutSlot(configFolder);
        }
    }

    // Syncs Occupancy Values from TI Folder to the
    // TrxxKFConfig Folder
    private final void syncOccupancyValues(BSBusWallModule model) {
        // Get the reference of occupancy node
        BOccupancyOverrideConfig config = model.getKFConfiguration()
                .getOccupancyOverrideConfig();

        BOverrideDetailsConfig overrideConfig = (BOverrideDetailsConfig) config
                .get(strings[2]);

        // The status display is reset to 0 and the values panel hidden before the fixed value
        // codes are written.
        config.setOccupnacyStatusDisplay(0);
        config.setShowOccOverrideValuesConfig(false);

        // Creates the values config when it is absent, so the setters below have a target.
        if (null == config.getOccupancyValuesConfig()) {
            config.setOccupancyValuesConfig(new BOccupancyValuesConfig());
        }

        BOccupancyValuesConfig valueConfig = config.getOccupancyValuesConfig();

        // Fixed codes are written on every sync, replacing any edited values: occupied 0,
        // unoccupied 1, bypass 2, standby 3 and null 255.
        valueConfig.setOccupied(0);

        valueConfig.setUnoccupied(1);

        valueConfig.setStandby(3);

        valueConfig.setBypass(2);

        valueConfig.setNull(255);


        // Each dynamic slot below follows one pattern: add it when missing, otherwise set it. When
        // BSBusWallModule.toggleFlag is true, a freshly added slot is also set at once to the same
        // value. The strings[1] slot mirrors the occupancy command enable flag.
        if (null == config.get(strings[1])) {
            config.add(strings[1],
                    BBoolean.make((model.getKFConfiguration()
                            .getOccupancyOverrideConfig()
                            .getEnableOccupancyCommand())));

            if (BSBusWallModule.toggleFlag) {
                config.set(strings[1],
                        BBoolean.make((model.getKFConfiguration()
                                .getOccupancyOverrideConfig()
                                .getEnableOccupancyCommand())));
            }
        } else {
            config.set(strings[1],
                    BBoolean.make((model.getKFConfiguration()
                            .getOccupancyOverrideConfig()
                            .getEnableOccupancyCommand())));
        }

        // The strings[9] and strings[4] slots are forced to false on each sync, using the same
        // add-or-set pattern.
        if (null == config.get(strings[9])) {
            config.add(strings[9],
                    BBoolean.make(false));

            if (BSBusWallModule.toggleFlag) {
                config.set(strings[9],
                        BBoolean.make(false));
            }
        } else {
            config.set(strings[9],
                    BBoolean.make(false));
        }

        if (null == config.get(strings[4])) {
            config.add(strings[4],
                    BBoolean.make(false));

            if (BSBusWallModule.toggleFlag) {
                config.set(strings[4],
                        BBoolean.make(false));
            }
        } else {
            config.set(strings[4],
                    BBoolean.make(false));
        }


        // Chooses the strings[0] text in this order. It is the strings[3] text when the
        // strings[10] slot holds true, and the strings[5] text when network bypass is set.
        // Otherwise it is a time built from the override's minimum hours and minutes. With
        // occupancy commands disabled, it is empty.
        if (config.getEnableOccupancyCommand()) {
            BBoolean overrideActive = (BBoolean) overrideConfig.get(strings[10]);

            if (overrideActive != null &&
                    overrideActive.getBoolean()) {
                if (null == config.get(strings[0])) {
                    config.add(strings[0],
                            BString.make(strings[3]));

                    if (BSBusWallModule.toggleFlag) {
                        config.set(strings[0],
                                BString.make(strings[3]));
                    }
                } else {
                    config.set(strings[0],
                            BString.make(strings[3]));
                }
            } else if (overrideConfig.isNetworkBypass()) {
                if (null == config.get(strings[0])) {
                    config.add(strings[0],
                            BString.make(strings[5]));

                    if (BSBusWallModule.toggleFlag) {
                        config.set(strings[0],
                                BString.make(strings[5]));
                    }
                } else {
                    config.set(strings[0],
                            BString.make(strings[5]));
                }
            } else {
                BOverrideDetailsConfig config1 = (BOverrideDetailsConfig) config
                        .get(strings[2]);

                // Example: a minimum of 2 hours and 30 minutes gives "2:30" followed by the
                // strings[6] suffix.
                String showOverRideTime = "" +
                        config1.getMinTimeHours() +
                        ':' +
                        appendZeroIfSingleDigit(config1
                                .getMinTimeMinutes()) +
                        strings[6];

                if (null == config.get(strings[0])) {
                    config.add(strings[0],
                            BString.make(showOverRideTime));

                    if (BSBusWallModule.toggleFlag) {
                        config.set(strings[0],
                                BString.make(showOverRideTime));
                    }
                } else {
                    config.set(strings[0],
                            BString.make(showOverRideTime));
                }
            }

        } else {
            if (null == config.get(strings[0])) {
                config.add(strings[0],
                        BString.make(""));

                if (BSBusWallModule.toggleFlag) {
                    config.set(strings[0],
                            BString.make(""));
                }
            } else {
                config.set(strings[0],
                        BString.make(""));
            }
        }

        // The strings[7] and strings[8] slots are cleared to empty text on each sync.
        if (null == config.get(strings[7])) {
            config.add(strings[7],
                    BString.make(""));

            if (BSBusWallModule.toggleFlag) {
                config.set(strings[7],
                        BString.make(""));
            }
        } else {
            config.set(strings[7],
                    BString.make(""));
        }


        if (null == config.get(strings[8])) {
            config.add(strings[8],
                    BString.make(""));

            if (BSBusWallModule.toggleFlag) {
                config.set(strings[8],
                        BString.make(""));
            }
        } else {
            config.set(strings[8],
                    BString.make(""));
        }
    }

    // Prefixes a single digit time value for display
    public static String appendZeroIfSingleDigit(int minutes) {
        // String.valueOf gives the minutes as plain decimal text, for example "30" for 30. Its
        // length decides whether the single-digit branch runs.
        String time = String.valueOf(minutes);

        if (1 == time.length()) {
            String modified = "";

            modified = modified + time;

            time = modified;
        }

        return time;
    }

    // Syncs Override from TI Folder to the
    // TrxxKFConfig Folder
    private final void syncOccupancyOverride(BSBusWallModule model) {
        // Get the reference of occupancy node
        BOccupancyOverrideConfig config = model.getKFConfiguration()
                .getOccupancyOverrideConfig();

        BOverrideDetailsConfig overrideConfig = (BOverrideDetailsConfig) config
                .get(strings[2]);

        // The override code is read from the strings[22] field and truncated; a missing value
        // reads as 0 and takes the final branch. Each of the three branches leaves one kind of
        // marker on the override details and removes the others: the four time slots for a timed
        // override, strings[17] for network bypass, or strings[10] otherwise.
        int overrideType = (int) getTIFieldFloat(strings[13], strings[22]);


        // Values above 1 mean a timed override of overrideType - 1 hours, with equal minimum and
        // maximum and zero minutes. For example, 4 gives 3 hours, which are mirrored into slots
        // strings[19], strings[21], strings[20] and strings[18].
        if (overrideType > 1) {
            overrideConfig.setMinTimeHours(overrideType - 1);
            overrideConfig.setMaxTimeHours(overrideType - 1);
            overrideConfig.setMinTimeMinutes(0);
            overrideConfig.setMaxTimeMinutes(0);
            overrideConfig.setNetworkBypass(false);
            overrideConfig.setOverrideType(1);

            if (null == overrideConfig.get(strings[19])) {
                overrideConfig.add(strings[19],
                        BInteger.make(overrideConfig.getMinTimeHours()));

                if (BSBusWallModule.toggleFlag) {
                    overrideConfig.set(strings[19],
                            BInteger.make(overrideConfig.getMinTimeHours()));
                }
            } else {
                overrideConfig.set(strings[19],
                        BInteger.make(overrideConfig.getMinTimeHours()));
            }

            if (null == overrideConfig.get(strings[21])) {
                overrideConfig.add(strings[21],
                        BInteger.make(overrideConfig.getMaxTimeHours()));

                if (BSBusWallModule.toggleFlag) {
                    overrideConfig.set(strings[21],
                            BInteger.make(overrideConfig.getMaxTimeHours()));
                }
            } else {
                overrideConfig.set(strings[21],
                        BInteger.make(overrideConfig.getMaxTimeHours()));
            }

            if (null == overrideConfig.get(strings[20])) {
                overrideConfig.add(strings[20],
                        BInteger.make(overrideConfig.getMinTimeMinutes()));

                if (BSBusWallModule.toggleFlag) {
                    overrideConfig.set(strings[20],
                            BInteger.make(overrideConfig.getMinTimeMinutes()));
                }
            } else {
                overrideConfig.set(strings[20],
                        BInteger.make(overrideConfig.getMinTimeMinutes()));
            }

            if (null == overrideConfig.get(strings[18])) {
                overrideConfig.add(strings[18],
                        BInteger.make(overrideConfig.getMaxTimeMinutes()));

                if (BSBusWallModule.toggleFlag) {
                    overrideConfig.set(strings[18],
                            BInteger.make(overrideConfig.getMaxTimeMinutes()));
                }
            } else {
                overrideConfig.set(strings[18],
                        BInteger.make(overrideConfig.getMaxTimeMinutes()));
            }


            // The bypass and no-time markers are removed so that syncOccupancyValues does not pick
            // their status text for a timed override.
            if (null != overrideConfig.get(strings[17])) {
                overrideConfig.remove(strings[17]);
            }

            if (null != overrideConfig.get(strings[10])) {
                overrideConfig.remove(strings[10]);
            }

            // The updated details are stored back under strings[2], and the occupancy config back
            // on the KF configuration. The return skips the remaining branches.
            config.set(strings[2], overrideConfig);

            model.getKFConfiguration().setOccupancyOverrideConfig(config);

            return;
        } else if (1 == overrideType) {
            // A code of exactly 1 selects network bypass with zero hours. The strings[17] slot
            // mirrors the bypass flag as true, and the time slots and strings[10] are removed.
            overrideConfig.setNetworkBypass(true);
            overrideConfig.setOverrideType(1);
            overrideConfig.setMinTimeHours(0);
            overrideConfig.setMaxTimeHours(0);

            if (null == overrideConfig.get(strings[17])) {
                overrideConfig.add(strings[17],
                        BBoolean.make(overrideConfig.isNetworkBypass()));

                if (BSBusWallModule.toggleFlag) {
                    overrideConfig.set(strings[17],
                            BBoolean.make(overrideConfig.isNetworkBypass()));
                }
            } else {
                overrideConfig.set(strings[17],
                        BBoolean.make(overrideConfig.isNetworkBypass()));
            }

            if (null != overrideConfig.get(strings[10])) {
                overrideConfig.remove(strings[10]);
            }

            if (null != overrideConfig.get(strings[19])) {
                overrideConfig.remove(strings[19]);
            }

            if (null != overrideConfig.get(strings[21])) {
                overrideConfig.remove(strings[21]);
            }

            if (null != overrideConfig.get(strings[20])) {
                overrideConfig.remove(strings[20]);
            }

            if (null != overrideConfig.get(strings[18])) {
                overrideConfig.remove(strings[18]);
            }

            config.set(strings[2], overrideConfig);

            model.getKFConfiguration().setOccupancyOverrideConfig(config);

            return;
        }

        // Codes of 0 or less select an override without a time: bypass off, type 0 and zero hours.
        // The strings[10] slot is set to true, which syncOccupancyValues reads into
        // overrideActive.
        overrideConfig.setNetworkBypass(false);
        overrideConfig.setOverrideType(0);
        overrideConfig.setMinTimeHours(0);
        overrideConfig.setMaxTimeHours(0);

        if (null == overrideConfig.get(strings[10])) {
            overrideConfig.add(strings[10],
                    BBoolean.make(true));

            if (BSBusWallModule.toggleFlag) {
                overrideConfig.set(strings[10],
                        BBoolean.make(true));
            }
        } else {
            overrideConfig.set(strings[10],
                    BBoolean.make(true));
        }


        if (null != overrideConfig.get(strings[17])) {
            overrideConfig.remove(strings[17]);
        }

        if (null != overrideConfig.get(strings[19])) {
            overrideConfig.remove(strings[19]);
        }

        if (null != overrideConfig.get(strings[21])) {
            overrideConfig.remove(strings[21]);
        }

        if (null != overrideConfig.get(strings[20])) {
            overrideConfig.remove(strings[20]);
        }

        if (null != overrideConfig.get(strings[18])) {
            overrideConfig.remove(strings[18]);
        }

        config.set(strings[2], overrideConfig);

        model.getKFConfiguration().setOccupancyOverrideConfig(config);
    }

    // Syncs parameter facets from TI Folder to the TrxxKFConfig Folder
    private final void syncParameterFacets(BSBusWallModule model,
                                           String module) {
        // For every parameter whose effective type is 2, copies the low and high levels, units and
        // setpoint type from the strings[13] folder. It then rewrites the display facets of that
        // folder's two level fields.
        BCategoryParameterConfig categoryDetailsConfig = (BCategoryParameterConfig) (model
                .getKFConfiguration()
                .getCategoryParameterConfig());

        if (null != categoryDetailsConfig) {
            // identify different types of categories under the category details
            // config
            // container
            Property[] categoryTypes = categoryDetailsConfig.getDynamicPropertiesArray();

            // now that the categories are identified, get the config for each
            // and every category
            for (int categoryIndex = 0, categorySize = categoryTypes.length; categoryIndex < categorySize; categoryIndex++) {
                // selected category type
                BCategoryDetailsConfig selectedCategory = (BCategoryDetailsConfig) categoryDetailsConfig
                        .get(categoryTypes[categoryIndex].getName());

                // identify the types of parameter configs inside the selected
                // category
                Property[] selectedParameterTypes = selectedCategory
                        .getDynamicPropertiesArray();

                // get the parameter config for all the parameter types inside the
                // selected
                // category
                for (int nodeIndex = 0, nodeSize = selectedParameterTypes.length; nodeIndex < nodeSize; nodeIndex++) {
                    // temporary facets holder
                    BFacets facets = null;

                    // temporary windowed UI facets holder
                    BFacets windowedFacets = null;

                    // temporary measurement unit
                    BUnit temperatureUnit = null;

                    // selected parameter
                    BParamDetailsConfig selectedParameter = (BParamDetailsConfig) selectedCategory
                            .get(selectedParameterTypes[nodeIndex]
                                    .getName());

                    // BKFResourceOptimization.getActualType gives the effective parameter type;
                    // only type 2 is handled here, and all other parameters are skipped.
                    int actualType = BKFResourceOptimization
                            .getActualType(selectedParameter);

                    // Four fields are read from the strings[13] folder: low level strings[33],
                    // high level strings[37], setpoint type strings[30] and units strings[31].
                    // Each missing field reads as 0.
                    if (2 == actualType) {
                        // get the facet parameters values from the connected TrSylk
                        // component
                        float lowLevelValue = getTIFieldFloat(strings[13],
                                strings[33]);

                        float highLevelValue = getTIFieldFloat(strings[13],
                                strings[37]);

                        int temperatureType = (int) getTIFieldFloat(strings[13],
                                strings[30]);

                        float temperatureUnits = getTIFieldFloat(strings[13],
                                strings[31]);

                        // The low level goes to strings[36], the high level to strings[34] and the
                        // unit ordinal to strings[29], using the same add-or-set pattern and
                        // toggleFlag rule as the occupancy slots.
                        if (null == selectedParameter.get(strings[36])) {
                            selectedParameter.add(strings[36],
                                    BFloat.make(lowLevelValue));

                            if (BSBusWallModule.toggleFlag) {
                                selectedParameter.set(strings[36],
                                        BFloat.make(lowLevelValue));
                            }
                        } else {
                            selectedParameter.set(strings[36],
                                    BFloat.make(lowLevelValue));
                        }

                        if (null == selectedParameter.get(strings[34])) {
                            selectedParameter.add(strings[34],
                                    BFloat.make(highLevelValue));

                            if (BSBusWallModule.toggleFlag) {
                                selectedParameter.set(strings[34],
                                        BFloat.make(highLevelValue));
                            }
                        } else {
                            selectedParameter.set(strings[34],
                                    BFloat.make(highLevelValue));
                        }

                        // The unit code passes through toTempUnits, so 1 stores the Celsius
                        // ordinal and any other code the Fahrenheit ordinal.
                        if (null == selectedParameter.get(strings[29])) {
                            selectedParameter.add(strings[29],
                                    BInteger.make(toTempUnits((int) temperatureUnits)
                                            .getOrdinal()));

                            if (BSBusWallModule.toggleFlag) {
                                selectedParameter.set(strings[29],
                                        BInteger.make(toTempUnits((int) temperatureUnits)
                                                .getOrdinal()));
                            }
                        } else {
                            selectedParameter.set(strings[29],
                                    BInteger.make(toTempUnits((int) temperatureUnits)
                                            .getOrdinal()));
                        }

                        // The setpoint type is replaced only when the parameter already has one.
                        if (null != selectedParameter.getSetPointType()) {
                            selectedParameter
                                    .setSetPointType(BEnumSetPointTypes
                                            .make(temperatureType));
                        }

                        // A missing module folder ends the whole method, so the remaining
                        // parameters and categories are not synced either.
                        BSylkTIInfo info = (BSylkTIInfo) get(module);

                        if (info == null) {
                            return;
                        }

                        // reading the non-windowed facets to write to KFConfig ,
                        if ((info.get(strings[33]) != null) &&
                                (info.get(strings[37]) != null)) {
                            // facets starts from the strings[37] field's facets and windowedFacets
                            // from the strings[33] field's. They and the unit are read only when
                            // both level fields exist; otherwise all three stay null.
                            facets =
                                    info.getTIFieldFacets(info.getSlot(strings[37]));
                            windowedFacets =
                                    info.getTIFieldFacets(info.getSlot(strings[33]));
                            temperatureUnit = model.getTempSylkUnit();
                        }

                        // The strings[38] value, parsed as an integer from its text, picks the
                        // range rules: 0 uses the Fahrenheit limits and 1 the Celsius ones. Any
                        // other value writes the read facets back unchanged, and without a
                        // strings[38] slot no facets are written.
                        if (selectedParameter.get(strings[38]) != null) {
                            if (BInteger.make(selectedParameter.get(strings[38])
                                    .toString()).getInt() == 0) {
                                // When either level lies outside -9 to 9, the parameter is marked
                                // absolute (strings[27] = 0), and both facet sets get the module
                                // temperature unit with limits 50 to 149. Example: low 68 and high
                                // 75 fall here.
                                if (!((lowLevelValue >= -9.0F) && (highLevelValue <= 9.0F) &&
                                        (lowLevelValue <= 9.0F) &&
                                        (highLevelValue >= -9.0F))) {
                                    selectedParameter.set(strings[27],
                                            BInteger.make(0));

                                    facets = BFacets.make(facets,
                                            strings[32],
                                            temperatureUnit);

                                    facets = BFacets.make(facets,
                                            strings[28],
                                            BFloat.make(50));

                                    facets = BFacets.make(facets,
                                            strings[35],
                                            BFloat.make(149));

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[32],
                                            temperatureUnit);

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[28],
                                            BFloat.make(50));

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[35],
                                            BFloat.make(149));
                                } else {
                                    // Both levels inside -9 to 9, for example low -2 and high 3,
                                    // mark the parameter as a delta (strings[27] = 1), with the
                                    // Fahrenheit delta unit and limits -9 to 9.
                                    selectedParameter.set(strings[27],
                                            BInteger.make(1));

                                    facets = BFacets.make(facets,
                                            strings[32],
                                            fahrenheitDeltaUnit);

                                    facets = BFacets.make(facets,
                                            strings[28],
                                            BFloat.make(-9));

                                    facets = BFacets.make(facets,
                                            strings[35],
                                            BFloat.make(9));

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[32],
                                            fahrenheitDeltaUnit);

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[28],
                                            BFloat.make(-9));

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[35],
                                            BFloat.make(9));
                                }
                            }

                            // Celsius facets
                            if (BInteger.make(selectedParameter.get(strings[38])
                                    .toString()).getInt() == 1) {
                                // Celsius uses the same test with a band of -5 to 5. Outside it,
                                // the limits are 10 to 65 with the module unit; inside it, -5 to 5
                                // with the Celsius delta unit. Example: low 20 and high 24 give 10
                                // to 65.
                                if (!((lowLevelValue >= -5.0F) && (highLevelValue <= 5) &&
                                        (lowLevelValue <= 5) && (highLevelValue >= -5.0F))) {
                                    selectedParameter.set(strings[27],
                                            BInteger.make(0));

                                    facets = BFacets.make(facets,
                                            strings[32],
                                            temperatureUnit);

                                    facets = BFacets.make(facets,
                                            strings[28],
                                            BFloat.make(10));

                                    facets = BFacets.make(facets,
                                            strings[35],
                                            BFloat.make(65));

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[32],
                                            temperatureUnit);

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[28],
                                            BFloat.make(10));

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[35],
                                            BFloat.make(65));
                                } else {
                                    selectedParameter.set(strings[27],
                                            BInteger.make(1));

                                    facets = BFacets.make(facets,
                                            strings[32],
                                            celsiusDeltaUnit);

                                    facets = BFacets.make(facets,
                                            strings[28],
                                            BFloat.make(-5));

                                    facets = BFacets.make(facets,
                                            strings[35],
                                            BFloat.make(5));

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[32],
                                            celsiusDeltaUnit);

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[28],
                                            BFloat.make(-5));

                                    windowedFacets = BFacets.make(windowedFacets,
                                            strings[35],
                                            BFloat.make(5));
                                }
                            }


                            // Writes each facet set back to the field it was read from:
                            // strings[37] for facets and strings[33] for windowedFacets.
                            info.setTIFieldFacets(info.getSlot(strings[37]),
                                    facets);

                            info.setTIFieldFacets(info.getSlot(strings[33]),
                                    windowedFacets);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a unit code to a parameter temperature unit: 1 gives Celsius, and every other value,
     * including 0 and codes such as 7, gives Fahrenheit.
     */
    private final BEnum toTempUnits(int units) {
        BEnum selectedUnits = BEnumParameterTempUnits.Fahrenheit;

        if (units == 0) {
            selectedUnits = BEnumParameterTempUnits.Fahrenheit;
        }

        if (units == 1) {
            selectedUnits = BEnumParameterTempUnits.Celsius;
        }

        return selectedUnits;
    }

    /**
     * Method in charge of retrieving the required value from the different slots.
     */
    private final float getTIFieldFloat(String selectedConfig,
                                        String selectedSlot) {
        // Returns 0 when the folder named selectedConfig is missing or the field has no value. An
        // enum value yields its ordinal, and any other simple value is converted by BFloat.make
        // from its text. Callers that need an integer truncate the result.
        float value = 0;

        BSylkTIInfo config =
                (BSylkTIInfo) get(selectedConfig);

        if (config != null) {
            BSimple selectedValue =
                    (BSimple) config.getTIFieldValue(selectedSlot);

            if (selectedValue != null) {
                if (selectedValue instanceof BEnum) {
                    value =
                            BFloat.make(((BEnum) selectedValue).getOrdinal())
                                    .getFloat();
                } else {
                    // the data value retrieved from the child slot of block like
                    // -> singular value
                    value = BFloat.make(selectedValue.toString()).getFloat();
                }
            }
        }

        return value;
    }


    /**
     * Method in charge of creating the bus wall module, used to access the appropriate
     * properties
     *
     * @return BSBusWallModule representing the connected, Tr4x or Tr7x device, or null
     * when the parent is not a controller
     */
    private final BSBusWallModule getBusWallModule() {
        // The module's id is read from the device data under strings[26], defaulting to empty
        // text. It is appended to the slot path of the component two levels up.
        String id = getDeviceData().gets(strings[26],
                "");

        BComponent nmc = null;
        nmc = (BComponent) getParent().getParent();

        // Only a controller grandparent can anchor the path; in any other case the method returns
        // null.
        if (nmc != null && nmc instanceof ISpyderDevice) {
            BOrd address = null;

            address = BOrd.make(nmc.getSlotPathOrd() + (id));

            // The ord is resolved relative to this component and cast to BSBusWallModule; any
            // other resolved class raises ClassCastException.
            return (BSBusWallModule) address.resolve(this).get();
        }

        return null;
    }

    private final boolean isTr7xModel() {
        // TR7X is recognised by model ordinals 5 to 8. syncedTIInfoFromNIFolder uses this ordinal
        // test rather than the named model list in doUpdate.
        switch (getSylkDevModel().getOrdinal()) {
            case 5:
            case 6:
            case 7:
            case 8:
                return true;

            default:
                return false;
        }
    }

    private final boolean isTr4xModel() {
        // TR4X is recognised by model ordinals 1 to 4; ordinal 0 and values above 8 belong to
        // neither group.
        switch (getSylkDevModel().getOrdinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;

            default:
                return false;
        }
    }

    /**
     * Looks up both delta units by name from table entries 15 and 14; it is called once, from the
     * constructor.
     */
    private void initUnits() {
        fahrenheitDeltaUnit = BUnit.getUnit(strings[15]);
        celsiusDeltaUnit = BUnit.getUnit(strings[14]);
    }

    // Reverses the single character step of the string table encoding
    private static char[] toXoredChars(String value) {
        // Only single-character values are XORed with 0x1c; longer values come back as their
        // characters unchanged, ready for decodeString.
        char[] chars = value.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= 0x1c;
        }

        return chars;
    }

    // Decodes a string table entry with the five character key
    private static String decodeString(char[] chars) {
        // Each character is XORed with a key picked by its position modulo 5: 25, 24, 7, 59 and 28
        // in that order. For example, the character at index 6 uses 24. The array passed in is
        // modified in place.
        for (int index = 0; index < chars.length; index++) {
            int key;

            switch (index % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 28;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
        }

        // Interning makes equal table entries share one String instance.
        return new String(chars).intern();
    }

    /**
     * Forty-two entries, indexes 0 to 41, each built once at class load by passing a literal
     * through toXoredChars and then decodeString. Static fields are initialised in declaration
     * order, so the table is ready before TYPE is loaded and before any constructor calls
     * initUnits.
     */
    private static final String[] strings = new String[]{
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars(""))
    };

    /**
     * Registers this class's Type with the runtime type system; getType returns it.
     */
    public static final Type TYPE = Sys.loadType(BZioTIDevice.class);

}
