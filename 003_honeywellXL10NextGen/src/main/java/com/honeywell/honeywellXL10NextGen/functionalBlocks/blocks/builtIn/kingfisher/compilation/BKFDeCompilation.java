package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BModelConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSystemCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSystemStatusValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategoryStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHSOptions;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHSOptionsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFEnums;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionFiveStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionFourStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionOneStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionThreeStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionTwoStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BLimitsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BOverrideOptions;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BOverrideOptionsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDSendTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDSendTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameterStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BSensorCalibration;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BToolConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMSetPoints;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMSetPointsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumTimeDisplayFormat;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleAddress;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleType;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BWallModuleDetails;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceDescriptor;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.BUpload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;

/**
 *
 * The BKFDeCompilation class is responsible
 * for actual de compilation of KF-XL10.
 *
 */
public class BKFDeCompilation extends BComponent

implements IKFDeCompiler{

         private static int initialFlag;

         /**
          * Container that receives the new block; generateLabelName reads its slot names, so it
          * must be assigned before that call.
          */
         BApplicationLogic applicationLogic;

         /**
          * Class resolved once in the static initializer; TYPE is loaded from it.
          */
         static Class declaringClass;

         /**
          * Element class for the Array of existing slot names built in generateLabelName; resolved
          * lazily on first use and then reused by every instance.
          */
         static Class nameClass;

         /**
          * Child class used by getRemotePVIDFromSendTable to count send-table entries; resolved
          * lazily on first use and then shared.
          */
         static Class sendTableEntryClass;

         /**
          * Label table from section one; every category, parameter and home-screen name is found
          * by looking up a label index in it.
          */
         BKFLabelStore labelStore;

         /**
          * Limits table from section one, indexed by a parameter's or override option's limit
          * index.
          */
         BLimitsStore limitsStore;

         /** 
          * Variable to hold blockName.
          */

         String blockName;

         /** 
          * Variable to hold homeScreenBoundary
          */

         int homeScreenBoundary;

         /** 
          * Variable to hold accumulated number of params of category.
          */

         int[] accumulatedParamCounts;

         /** 
          * Variable to hold kfconfig.
          */

         BKFConfig kfConfig;

         /** 
          * Variable to hold KF Enums.
          */

         BKFEnums kfEnums;   

         BKFFileSectionOneStore sectionOneStore;

         BKFFileSectionTwoStore sectionTwoStore;

         BKFFileSectionThreeStore sectionThreeStore;

         /**
          * Set by populateAccumulativeNoOfParamsForCategory when any category has label index 255,
          * and only ever set to true here. When it is true, addCategoryAndParameter skips the last
          * category and addHomeScreen recomputes homeScreenBoundary.
          */
         boolean hasUnusedCategory;

         /** 
          * Variable to hold map for every parameter of the KF and its associated remotePvid.
          */

         Map inputMap;

         /** 
          * Variable to hold map for every parameter of the KF and its associated remotePvid.
          */

         Map outputMap;

         /** 
          * Variable to hold map for every parameter of the KF and its associated remotePvid.
          */

         Map inOutMap;

         /** 
          * Variable to hold map for every parameter of the KF and its associated remotePvid.
          */

         Map inputPvidMap;

         /** 
          * Set to 1 once a humidity parameter has been decompiled.
          */

         int pendingCount;

         BSBusWallModule wallModule;

         /**
          * Send table from section one, searched to find the remote PVIDs that a local PVID is
          * sent to.
          */
         BPVIDSendTableStore sendTableStore;

         protected boolean timeParameter;

         /**
          * Decompiles the KF file sections into a new wall module block
          * and adds it to the application logic.
          *
          * @param fileSectionVector
          * @param logicContainer
          * @param inputMap
          * @param outputMap
          * @param inOutMap
          * @param inputPvidMap
          * @param address
          */

          public void fullDeCompile(BVector fileSectionVector, BIApplication logicContainer, 
                                    Map inputMap, Map outputMap, Map inOutMap, Map inputPvidMap, int address) {
              // The cast requires a BApplicationLogic, otherwise a ClassCastException is thrown.
              // It must come before generateLabelName, which reads this container's slots.
              applicationLogic=(BApplicationLogic)logicContainer;
              // Starting setpoint-row index. Each step that reads a locally stored setpoint takes
              // the next row and returns the advanced index.
              int counter=0;
              wallModule = new BSBusWallModule();
              this.inputMap=inputMap;
              this.outputMap=outputMap;
              this.inOutMap=inOutMap;
              this.inputPvidMap=inputPvidMap;
              // Each add* step below stores its own subsection on this new config.
              // getActualParameter and applyTenantFlags later read those subsections back.
              kfConfig=new BKFConfig();
              // Must run after applicationLogic is set, because the unique name is derived from
              // the container's existing slot names.
              generateLabelName();

              //Extracting the file sections from the fileSection Vector

              sectionOneStore=(BKFFileSectionOneStore)fileSectionVector.get(STRINGS[1]);
              sectionTwoStore=(BKFFileSectionTwoStore)fileSectionVector.get(STRINGS[4]);
              sectionThreeStore=(BKFFileSectionThreeStore)fileSectionVector.get(STRINGS[5]);
              // These section-one tables become fields because several helper methods read them
              // without taking them as parameters.
              sendTableStore=(BPVIDSendTableStore)sectionOneStore.getSendTable();
              labelStore=(BKFLabelStore)sectionOneStore.getLabelTable();
              limitsStore=(BLimitsStore)sectionOneStore.getLimitsTable();
              kfEnums =(BKFEnums)sectionOneStore.getKFEnums();
              // Must precede addCategoryAndParameter and addHomeScreen, since both rely on
              // accumulatedParamCounts and hasUnusedCategory computed here.
              populateAccumulativeNoOfParamsForCategory((BCategoryStore)sectionOneStore.getCategoryTable());
              // Setpoint rows are consumed in order: setpoint-type parameters first, then one row
              // for an occupancy override, then the local fan and system command values.
              BWMSetPointsStore setPtStore = (BWMSetPointsStore)sectionTwoStore.getWMSetPoints();
              BWMConfig wmConfigSectTwo = (BWMConfig) sectionTwoStore.getWMConfig();
              BSensorCalibration sensorCalibration = (BSensorCalibration)sectionThreeStore.getSensorCalibration();
              //Add Category and parameter details
              int counterDisplay=addCategoryAndParameter(sectionOneStore, setPtStore, sensorCalibration, wmConfigSectTwo, counter);
              // counterDisplay now equals the number of setpoint rows consumed by setpoint-type
              // parameters, for example 3 if three parameters fall in the 12288–16383 PVID range.
              BOverrideOptionsStore overrideOptionsTable = (BOverrideOptionsStore)sectionOneStore.getOverrideOptionsTable();
              BToolConfig sectTwoToolConfig = (BToolConfig) sectionOneStore.getToolConfig();
              // Advances the row index by one when an occupancy override PVID is configured, so
              // the fan command reads the row after it. With three setpoint parameters and an
              // override, the fan reads row 4.
              counterDisplay=addOccupancyOverride(overrideOptionsTable, sectTwoToolConfig, counterDisplay);
              //Add Home Screen Options Table
              BWMConfig wmConfig=(BWMConfig)sectionTwoStore.getWMConfig();
              // Must follow addCategoryAndParameter, because each home-screen entry copies a
              // parameter config that getActualParameter finds in the category config built there.
              addHomeScreen(sectionOneStore, wmConfig);
              // The fan command reads its setpoint row only when its PVID is below 24576. The
              // index it returns feeds the system command step.
              counterDisplay=addFanCommand(sectTwoToolConfig, setPtStore, counterDisplay);
              // The returned index is not needed, since no later step reads setpoint rows.
              addSystemStatusAndCommand(sectTwoToolConfig,setPtStore,counterDisplay);
              //Updating General Settings in the KFConfiguration.
              BGeneralSettingsConfig generalConfig=new BGeneralSettingsConfig();
              // Same prefix that generateLabelName passes to the name generator.
              generalConfig.setBlockType(STRINGS[2]);
              generalConfig.setBlockName(blockName);
              BWallModuleDetails wallModuleDetails=new BWallModuleDetails();
              BModelConfig modelConfig=new BModelConfig();
              // The frozen properties of a fresh BWallModuleDetails give the slot list that
              // genWMDetailsBitset maps a bit number onto.
              Property[] wallModuleSlots=wallModuleDetails.getFrozenPropertiesArray();
              generalConfig.setModelConfig(modelConfig);

              // The device descriptor is stored in the same vector under its own key; the cast
              // fails if another type is there.
              Object target = fileSectionVector.get(STRINGS[3]);
              BSylkDeviceDescriptor dev = (BSylkDeviceDescriptor)target;
              // The device minor version selects the model: 15 gives model 14, 10 gives 12 and 0
              // gives 10. Any other value leaves the selected type, model and wall-module bitset
              // at their defaults.
              int minorVersion = (int)dev.getDevTypeMinor();
              if(minorVersion == 15){
                  generalConfig.setSelectedWallModuleType(BEnumWallModuleType.TempHumidity);
                  generalConfig.setModelSelected(BEnumWallModuleModel.make(14));
                  // adjustCounter(2) returns 1 whenever pendingCount is 0 or 1, the only values
                  // this class assigns, so bit 1 is set in each branch.
                  int bitNo = adjustCounter(2);
                  modelConfig.setWallModuleType(
                          BUtilityClass.genWMDetailsBitset(bitNo,wallModuleSlots,true));
              }
              else if(minorVersion == 10){
                  generalConfig.setSelectedWallModuleType(BEnumWallModuleType.TempHumidity);
                  generalConfig.setModelSelected(BEnumWallModuleModel.make(12));
                  int bitNo = adjustCounter(2);
                  modelConfig.setWallModuleType(
                          BUtilityClass.genWMDetailsBitset(bitNo,wallModuleSlots,true));
              }
              else if(minorVersion == 0){
                  generalConfig.setSelectedWallModuleType(BEnumWallModuleType.TempHumidity);
                  generalConfig.setModelSelected(BEnumWallModuleModel.make(10));
                  int bitNo = adjustCounter(2);
                  modelConfig.setWallModuleType(
                          BUtilityClass.genWMDetailsBitset(bitNo,wallModuleSlots,true));
              }

              // The address argument is stored directly as the wall-module address enum ordinal.
              generalConfig.setWallModuleAdress(BEnumWallModuleAddress.make(address));
              // A clock format of exactly 1.0 selects time format 1; any other value, including a
              // missing one read as 0, selects format 0.
              if (1.0f ==  sectTwoToolConfig.getClockFormat()) {
                  generalConfig.setTimeFormat(BEnumTimeDisplayFormat.make(1));
              }
              else {
                  generalConfig.setTimeFormat(BEnumTimeDisplayFormat.make(0));
              }

              kfConfig.setGeneralSettingsConfig(generalConfig);
              // Set provisionally here; the UUID branch below overwrites it.
              wallModule.setApplicationId((int)sectTwoToolConfig.getApplicationID());
              wallModule.setKFConfiguration(kfConfig);
              String UUID = null;
              int applicationID = (int)sectTwoToolConfig.getApplicationID();
              // Looks up a library item UUID for the application ID. A null result means no
              // library item, and the block then gets application ID 0 and no UUID.
              UUID = BUtilityClass.getKFLibItemUUID((int)applicationID);

              wallModule.setNBlockID(253);
              // Both branches add the same integer under STRINGS[0]; they differ only in the UUID
              // and the application ID.
              if(UUID == null){
                  generalConfig.add(STRINGS[0],BInteger.make(2));
                  wallModule.setApplicationId(0);
              }
              else{
                  wallModule.setUUID(UUID);
                  wallModule.setApplicationId(applicationID);
                  generalConfig.add(STRINGS[0],BInteger.make(2));
              }
              // The name from generateLabelName does not clash with existing slots because the
              // generator saw every slot name in this container.
              applicationLogic.add(blockName,wallModule);
              BScheduleConfig scheduleConfig=new BScheduleConfig();
              // Runs only after the category config exists, since updateTimeCatAndParam walks it
              // to mark matching categories and time parameters.
              scheduleConfig.setCntlrTimeEditableByZio(updateTimeCatAndParam());
              kfConfig.setScheduleConfig(scheduleConfig);

               // Last step; it reads the schedule config set on the line above and the category
               // config, so both must already exist.
               applyTenantFlags();
          }

          /**
           * Updates the tenant access flags of the schedule related parameters and of the schedule config
           * from the combined flags of those parameters.
           */

           private final void applyTenantFlags() {
               BCategoryParameterConfig catParamConfig = kfConfig.getCategoryParameterConfig();
               BUtilityClass obj = new BUtilityClass();

               // Lexicon texts are the category and parameter names as stored in the config. The
               // lookups below match on those texts.
               String catKeyProp = obj.getTextFromLexicon (STRINGS[28]);

               String timeKeyProp =  obj.getTextFromLexicon (STRINGS[24]); 
               String schedModeKeyProp =  obj.getTextFromLexicon (STRINGS[26]);
               String schedLevelKeyProp = obj.getTextFromLexicon (STRINGS[25]);

               String unoccKeyProp = obj.getTextFromLexicon (STRINGS[29]);
               String occKeyProp = obj.getTextFromLexicon (STRINGS[27]);

               String StartDateKeyProp = obj.getTextFromLexicon (STRINGS[22]);
               String StartTimeKeyProp = obj.getTextFromLexicon (STRINGS[23]);

               // Six (category, parameter) lookups. The first pairs a category key with itself as
               // the parameter name. A lookup that finds nothing yields null, which both loops
               // below handle.
               BParamDetailsConfig[] paramConfigArray = new BParamDetailsConfig[] {catParamConfig.getParameterDetailsConfig (catKeyProp, catKeyProp), 
                                                                                   catParamConfig.getParameterDetailsConfig (schedModeKeyProp, schedLevelKeyProp), 
                                                                                   catParamConfig.getParameterDetailsConfig (schedModeKeyProp, unoccKeyProp),
                                                                                   catParamConfig.getParameterDetailsConfig (schedModeKeyProp, occKeyProp),
                                                                                   catParamConfig.getParameterDetailsConfig (timeKeyProp, StartDateKeyProp), 
                                                                                   catParamConfig.getParameterDetailsConfig (timeKeyProp, StartTimeKeyProp)};

               // Both flags start true and can only be cleared, so the result is true only if
               // every one of the six parameters allows it.
               boolean tenantSchViewFlag = true, tenantSchEditFlag = true;

               for (int indx = 0; indx < paramConfigArray.length; indx ++) {
                   BParamDetailsConfig paramCfg = paramConfigArray [indx];

                   // A missing or non-viewable parameter clears both flags and ends the scan. For
                   // example, if the third lookup is null, view and edit both end false no matter
                   // what the rest hold.
                   if (paramCfg == null || !paramCfg.getViewableByTenant ()) {
                       tenantSchViewFlag = false;
                       tenantSchEditFlag = false;
                       break;
                   }

                   // A viewable parameter that is not editable clears only the edit flag. With all
                   // six viewable and one read-only, the result is view true and edit false.
                   if (!paramCfg.getEditableByTenant ()) {   
                       tenantSchEditFlag = false;
                   }
               }

               //Applying the combined flags to every parameter found.

               for (int indx = 0; indx < paramConfigArray.length; indx ++) {
                   // Writes the combined flags back so all six parameters agree; missing ones are
                   // skipped.
                   BParamDetailsConfig paramCfg = paramConfigArray [indx];
                   if(paramCfg == null){
                       continue;
                   }
                   paramCfg.setViewableByTenant (tenantSchViewFlag );
                   paramCfg.setEditableByTenant (tenantSchEditFlag);
               }
               // The schedule config mirrors the same combined flags.
               BScheduleConfig scheduleConfig=kfConfig.getScheduleConfig();
               scheduleConfig.setTimeViewableByTenant(tenantSchViewFlag);
               scheduleConfig.setTimeEditableByTenant(tenantSchEditFlag);
          }
           /**
            * Sets the controller edit facets on the matching categories and on their time parameters.
            * @return true if any category matched
            */

          protected boolean updateTimeCatAndParam() {

              // Remains false unless at least one category name matches; it is returned to set
              // whether the controller time can be edited from the module.
              boolean hasTimeCategoryCntlrZioEditFlag = false;

              // Any exception inside the scan is logged at trace level. The method then returns
              // the flag as far as it got, so a failure after the first match still returns true.
              try {
                  BUtilityClass obj = new BUtilityClass();

                  // Several category and parameter names share lexicon keys with the ones in
                  // applyTenantFlags; the keys here decide which categories get the edit facet.
                  String nonOperationalKeyProp = obj.getTextFromLexicon (STRINGS[24]);
                  String deadbandKeyProp = obj.getTextFromLexicon (STRINGS[26]);
                  String setpointKeyProp = obj.getTextFromLexicon (STRINGS[28]);

                  String unoccNightDeadbandKeyProp = obj.getTextFromLexicon (STRINGS[25]);
                  String unoccDayDeadbandKeyProp = obj.getTextFromLexicon (STRINGS[29]);
                  String occDeadbandKeyProp = obj.getTextFromLexicon (STRINGS[27]);
                  String ventillationDeadbandKeyProp = obj.getTextFromLexicon (STRINGS[28]);

                  String StartDateKeyProp = obj.getTextFromLexicon (STRINGS[22]);
                  String StartTimeKeyProp = obj.getTextFromLexicon (STRINGS[23]);

                  // Built once and shared by every matched category and time parameter.
                  BFacets cntlrZioEditFacet = BFacets.make (STRINGS[57]);

                  BCategoryParameterConfig catParamConfig = kfConfig.getCategoryParameterConfig();
                  // Each dynamic property is assumed to hold a BCategoryDetailsConfig; another
                  // type would throw, and the exception handler below would catch it.
                  Property[] categoryDetailsProps = catParamConfig.getDynamicPropertiesArray ();

                  for (int indx = 0, categoryDetailsProps_length = categoryDetailsProps.length; indx < categoryDetailsProps_length; indx ++) {
                  BCategoryDetailsConfig categoryDetailsConfig 
                      = (BCategoryDetailsConfig) catParamConfig.get(categoryDetailsProps [indx].getName ());
                  String categoryName = categoryDetailsConfig.getCategoryName ();

                  // compareTo(...) == 0 is exact, case-sensitive string equality.
                  if (categoryName.compareTo (nonOperationalKeyProp) == 0
                      ||  categoryName.compareTo (setpointKeyProp) == 0
                      ||  categoryName.compareTo (deadbandKeyProp) == 0) {
                      categoryDetailsConfig.setCategoryFacets (cntlrZioEditFacet);
                      hasTimeCategoryCntlrZioEditFlag =  true;

                      // Only parameters of a matched category are examined, and only those whose
                      // name matches one of six keys.
                      Property[] paramConfigs = categoryDetailsConfig.getDynamicPropertiesArray ();
                      for (int jndx = 0, paramConfigs_length = paramConfigs.length; jndx < paramConfigs_length; jndx ++) {
                          BParamDetailsConfig paramDetailsConfig 
                              = (BParamDetailsConfig) categoryDetailsConfig.get (paramConfigs [jndx].getName ());
                          String paramName = paramDetailsConfig.getParameterName ();

                          if (paramName.compareTo (ventillationDeadbandKeyProp) == 0
                              || paramName.compareTo (StartDateKeyProp) == 0
                              || paramName.compareTo (StartTimeKeyProp) == 0
                              || paramName.compareTo (occDeadbandKeyProp) == 0 
                              || paramName.compareTo (unoccNightDeadbandKeyProp) == 0 
                               || paramName.compareTo (unoccDayDeadbandKeyProp) == 0) {
                              // Among name matches, only Time-type parameters get the facet;
                              // others with the same name are left as they were.
                              if (paramDetailsConfig.getParameterType () == BEnumParameterTypeDrpDown.Time) {
                                  paramDetailsConfig.setParamFacets (cntlrZioEditFacet);
                              }
                          }
                      }
                  }
                }
              } 
              catch (Exception exception) {
                  BUtilityClass.LOG.trace(exception.getMessage(), exception);
              }
              // True if any category matched in the scan.
              return hasTimeCategoryCntlrZioEditFlag;
          }

          /**
           * Generates a unique block name from the slot names already used in the application logic.
           */

          private final void generateLabelName(){
              // Resets the Array to a fresh, empty one before each use.
              Slot[] appChildren=null;
              Array nameSet=null;
              // loadClass with forceLoad false returns the component type, so the name must denote
              // an array class for the Array element type to be non-null.
              if(nameClass==null){
                  nameClass=loadClass(STRINGS[58], false);
              }
              nameSet=new Array(nameClass);
              // Every existing slot name is collected, so the generator can avoid them all.
              appChildren =  applicationLogic.getSlotsArray();
              if(appChildren!=null){
                  for(int i=0; i <appChildren.length; i++){
                      nameSet.add(appChildren[i].getName());
                  }
              }
              // Uses the block-type prefix from STRINGS[2]; the 16 and false are passed as given.
              BUniqueNameGenerator generator=new BUniqueNameGenerator(nameSet,STRINGS[2],16,false);
              if(nameClass==null){
                  nameClass=loadClass(STRINGS[58], false);
              }
              nameSet=new Array(nameClass);
              // Only the first generated name is used, and it becomes blockName for slot creation
              // and every link-map key.
              Object o = generator.generateUniqueNameSet().get(0);
              blockName = o.toString();
          }

          /**
           * This method calculates cumulative number of parameters for categories.
           * @param catStore
           */

          protected void populateAccumulativeNoOfParamsForCategory(BCategoryStore catStore){

              // Category rows are keyed by STRINGS[15] plus a zero-based index, the pattern every
              // store lookup in this class uses.
              int catLength=catStore.getLengthCounter();

           // With no categories the array keeps its previous value, null on a fresh instance.
           // addCategoryAndParameter then returns early without setting a category config.
           if(catLength==0){
              return;
          }

           // Running totals: entry i is the count of parameters in categories 0 through i. Counts
           // 3, 2, 4 give [3, 5, 9], so category 2 owns parameter rows 5 to 8.
           accumulatedParamCounts=new int[catLength];

           for(int i=0;i<catLength;i++){

                  BCategory category=(BCategory)catStore.get(new StringBuffer(STRINGS[15]).append(i).toString());
                  int paramCount=(int)category.getNoOfParameters();
                  float labelIndex=category.getLabelIndex();

                  // Category 0 has no predecessor, so its total is just its own count.
                  if(i==0){
                      accumulatedParamCounts[i]=paramCount;
                  }
                  else{
                      accumulatedParamCounts[i]= accumulatedParamCounts[i-1] + paramCount;
                  }
                  // Any category with label index 255, not only the last, sets the flag;
                  // addCategoryAndParameter then drops the last category.
                  if(labelIndex==255){
                      hasUnusedCategory=true;
                  }
          }
          }

          /**
           * Sets the tenant viewable flag of the parameter from the WM config entry at the given index.
           * @param wmConfig
           * @param paramConfig
           * @param index
           * @return the next index
           */
          protected int setParamViewableEditable(BWMConfig wmConfig, BParamDetailsConfig paramConfig, int index) {
              // WM config entries are BFloat values keyed by STRINGS[15] plus a running index, one
              // per parameter in config order; a different child type fails the cast.
              BFloat viewableElement=(BFloat)wmConfig.get(new StringBuffer(STRINGS[15]).append(index).toString());
              float viewableValue=viewableElement.getFloat();
              // Exactly 1.0 means viewable; any other value, including 0.5 or 2.0, means not
              // viewable. Only the viewable flag is set here.
              if(1.0f==viewableValue){   
                  paramConfig.setViewableByTenant(true);

              }
              else{
                  paramConfig.setViewableByTenant(false);

              }
              // Returning index + 1 lets callers walk consecutive entries, for example 0 then 1
              // then 2 for three parameters.
              index++;
              return index;
          }

          /**
           * Marks a parameter editable by tenants when its type ordinal is 1, 2, 6 or 7. Other
           * types are left as they are, not forced to false. It is called only for viewable
           * parameters whose editable flag is 1.0.
           */
          protected void setEditableProperty(BParamDetailsConfig paramConfig){
              // Ordinals follow the types assigned in addCategoryAndParameter: 1 for PVIDs
              // 12288–16383, 2 for PVIDs of 24576 or more with no send-table match, 6 for
              // 16384–24575, and 7 for send-table or colon parameters.
              switch((paramConfig.getParameterType()).getOrdinal()){
                case 1: 
                case 2: 
                case 6: 
                case 7: paramConfig.setEditableByTenant(true);
                        break;
                default: break;
              }
          }

          /**
           * Builds one category config per used category and one parameter config per parameter,
           * picking each parameter's type by PVID range. It returns the setpoint-row index
           * advanced once per parameter in the 12288–16383 range.
           */
          protected int addCategoryAndParameter(BKFFileSectionOneStore sectionOneStore, BWMSetPointsStore BWMSetPtstore, BSensorCalibration sensorCalibration, BWMConfig wmConfigSectTwo, int index) {

              // With zero categories, the index is returned unchanged and no category config is
              // stored on kfConfig.
              BCategoryStore catStore=(BCategoryStore)sectionOneStore.getCategoryTable();
              int catLength=catStore.getLengthCounter();
              if(catLength==0){
                  return index;
              }

              // Parameters are stored flat, category by category, so accumulatedParamCounts is
              // enough to find a category's slice.
              BParameterStore paramStore=(BParameterStore)sectionOneStore.getParameterTable();

              BToolConfig sectTwoToolConfig = (BToolConfig) sectionOneStore.getToolConfig();

              /** Variable to hold category related details.*/
              BCategoryParameterConfig catParamConfig=null;

              /** Index of the next viewable flag in the WM config.*/
              int viewableIndex=0;

              // The last category is skipped whichever category carried label index 255, so this
              // relies on the unused category being last.
              if(hasUnusedCategory){
                       catLength=catLength-1;
              }
              // accumulatedParamCounts still holds the totals for every category, including a
              // skipped one.
              for(int i=0; i<catLength; i++){
                  // Created on the first pass only; the loop runs at least once when catLength was
                  // above zero, unless the skip reduced it to zero.
                  if(i==0){
                      catParamConfig=new BCategoryParameterConfig();
                  }
                  BCategory category=(BCategory)catStore.get(new StringBuffer(STRINGS[15]).append(i).toString());
                  // A category's name is the label text at its label index; it is also the key
                  // getActualParameter and the home-screen code match on.
                  int labelIndex=(int)category.getLabelIndex();

                  BKFLable lbl=(BKFLable)labelStore.get(new StringBuffer(STRINGS[15]).append(labelIndex).toString());
                  String catNameKey=lbl.getLabelName().toString();
                  BCategoryDetailsConfig catDetailsConfig=new BCategoryDetailsConfig();
                  catDetailsConfig.setCategoryName(catNameKey);
                  int noOfParameters=(int)category.getNoOfParameters();
                  // Labels are escaped with SlotPath.escape because label text is used as the slot
                  // name and may hold characters not valid in one.
                  catParamConfig.add(SlotPath.escape(catNameKey), catDetailsConfig);

                  // First parameter row of this category. With totals [3, 5, 9] and i = 2,
                  // prevCount is 5 and rows 5 to 8 are read.
                  int prevCount=0;

                  if(i>0){
                      prevCount=accumulatedParamCounts[i-1];
                  }
                  // noOfParameters is taken from the category row, so it should agree with the
                  // totals computed earlier.
                  for(int j=0; j<noOfParameters; j++){

                      // Rows are looked up by global parameter index prevCount + j.
                      BParameter parameter=(BParameter)paramStore.get(new StringBuffer(STRINGS[15]).append(prevCount+j).toString());
                      BKFLable lbl1=(BKFLable)labelStore.get(new StringBuffer(STRINGS[15]).append((int)parameter.getLabelIndex()).toString());
                      String paramName=lbl1.getLabelName().toString();

                      /**  Variable to hold facets of parameter.*/
                      BBitSet facets=getParameterBitSet(parameter);

                      // The config is added to its category before being filled; later writes go
                      // to the attached object.
                      BParamDetailsConfig paramConfig=new BParamDetailsConfig();
                      catDetailsConfig.add(SlotPath.escape(paramName), paramConfig);
                      paramConfig.setParameterName(paramName);
                      paramConfig.setParameterBitset(facets);
                      /** Variable to hold the generated slot key.*/
                      String pvidMapKey=null;

                      // Set only when a send-table row for this PVID names one of the five handled
                      // remote PVIDs.
                      boolean foundInSendTable=false;

                      int pvID=(int)parameter.getPVID();
                      // The raw PVID is stored on every parameter, whatever branch is taken below.
                      paramConfig.add(STRINGS[40], BInteger.make(pvID));

                      // Adding Low Limit, High Limit and Step size.
                      if(pvID>=12288){

                          // Every parameter with PVID 12288 or more gets low limit, high limit and
                          // step size from the limits row at its limit index; the step size is
                          // truncated to int.
                          BLimits limits=(BLimits)limitsStore.get(new StringBuffer(STRINGS[15]).append((int)parameter.getLimitIndex()).toString());
                          float lowLimit=limits.getLowLimit();
                          float highLimit=limits.getHighLimit();
                          int stepSize=(int)limits.getStepSize();
                          paramConfig.add(STRINGS[47], BFloat.make(lowLimit));
                          paramConfig.add(STRINGS[45], BFloat.make(highLimit));
                          paramConfig.add(STRINGS[46], BInteger.make(stepSize));

                          // From 24576 up, the send table decides between the send-table type 7
                          // and the in/out type 2.
                          if(pvID>=24576){
                              // The scan stops at the first row with a handled remote PVID. Rows
                              // with this local PVID but another remote value are passed over.
                              for(int k=0;k<sendTableStore.getLengthCounter();k++){
                                  BPVIDSendTable sendTable=(BPVIDSendTable)sendTableStore.get(new StringBuffer(STRINGS[15]).append(k).toString());
                                  if(pvID==sendTable.getLocalPVID()){
                                      int remotePID=(int)sendTable.getRemotePVID();
                                      // Remote PVIDs 49152 to 49156 map to codes 5, 4, 3, 1 and 2
                                      // under STRINGS[41]. For example, 49155 stores 1.
                                      switch(remotePID){
                                            case 49152: foundInSendTable=true;
                                                        paramConfig.add(STRINGS[41], BInteger.make(5));
                                                        break;
                                            case 49153: foundInSendTable=true;
                                                        paramConfig.add(STRINGS[41], BInteger.make(4));
                                                        break;
                                            case 49154: foundInSendTable=true;
                                                        paramConfig.add(STRINGS[41], BInteger.make(3));
                                                        break;
                                            case 49155: foundInSendTable=true;
                                                        paramConfig.add(STRINGS[41], BInteger.make(1));
                                                        break;
                                            case 49156: foundInSendTable=true;
                                                        paramConfig.add(STRINGS[41], BInteger.make(2));
                                                        break;
                                            default:    break;
                                        }
                                      // A match makes the parameter type 7, sets the STRINGS[48]
                                      // flag and ends the scan, so it gets no slot and no link-map
                                      // entry.
                                      if(foundInSendTable){
                                          paramConfig.setParameterType(BEnumParameterTypeDrpDown.make(7));
                                          paramConfig.add(STRINGS[48], BBoolean.make(true));
                                          break;
                                      }
                                  }
                              }

                              // Without a match the parameter becomes type 2, with decimals, an
                              // invalid flag stored as true or false, and an in/out slot on the
                              // block.
                              if(!foundInSendTable){
                                  paramConfig.setParameterType(BEnumParameterTypeDrpDown.make(2));
                                  setNoOfDecimals(parameter, paramConfig);

                                  // Exactly 1.0 enables the invalid flag; any other value stores
                                  // false.
                                  if(1.0f==parameter.getEnableInvalid()){
                                      paramConfig.add(STRINGS[43], BBoolean.make(true));
                                  }
                                  else{
                                  paramConfig.add(STRINGS[43], BBoolean.make(false));
                                  }
                                  // The slot key returned here is combined with blockName to form
                                  // each link-map key.
                                  pvidMapKey=wallModule.generateKFInOutSlot(paramConfig);

                                  // Each remote PVID this local PVID is sent to gets an in/out
                                  // entry, so two send-table rows give two entries.
                                  List remotePvidList=getRemotePVIDFromSendTable(sendTableStore, pvID);

                                  for(Iterator itr=remotePvidList.iterator(); itr.hasNext();){
                                      int pvidKey=((Integer)itr.next()).intValue();

                                      BUpload.updateInOutMap(inOutMap,pvidKey,BUpload.createInOutMapKey(blockName,pvidMapKey));
                                  }

                                  // An input entry is added only when the caller's inputPvidMap
                                  // knows this PVID; its value there is the input map key.
                                  if(inputPvidMap.containsKey(new Integer(pvID))){
                                      BUpload.updateInputMap(inputMap,(Integer)inputPvidMap.get(new Integer(pvID)),BUpload.createInMapValue(blockName,pvidMapKey));
                                  }
                              }
                          }

                          // A separate test from the one above; the ranges do not overlap, so at
                          // most one of these three blocks runs.
                          if(pvID>=16384 && pvID<24576){
                              // PVIDs 16384, 16385 and 16386 take the temperature, humidity and
                              // CO2 calibration under STRINGS[35] and index 0, 1 or 2 under
                              // STRINGS[44]. Other PVIDs in the range still become type 6 but get
                              // neither value.
                              switch(pvID){
                                  case 16384: 
                                             paramConfig.add(STRINGS[35], BFloat.make(sensorCalibration.getTempCalibration()));
                                             paramConfig.add(STRINGS[44], BInteger.make(0));
                                             break;
                                  case 16385: 
                                             paramConfig.add(STRINGS[35], BFloat.make(sensorCalibration.getHumidityCalibration()));
                                             paramConfig.add(STRINGS[44], BInteger.make(1));
                                             break;
                                  case 16386: 
                                             paramConfig.add(STRINGS[35], BFloat.make(sensorCalibration.getCo2Calibration()));
                                             paramConfig.add(STRINGS[44], BInteger.make(2));
                                             break;
                              }
                              // No slot or link entry is made for this range.
                              paramConfig.setParameterType(BEnumParameterTypeDrpDown.make(6));
                              setNoOfDecimals(parameter, paramConfig);

                          }

                          // Setpoint parameters are the only ones that consume setpoint rows here,
                          // so row order must follow parameter order.
                          if(pvID>=12288 && pvID<16384){
                              paramConfig.setParameterType(BEnumParameterTypeDrpDown.make(1));
                              setNoOfDecimals(parameter, paramConfig);
                              // Reads the row at the current index: the first setpoint parameter
                              // reads row 0, the second row 1, and so on.
                              BWMSetPoints setPtObj = (BWMSetPoints)BWMSetPtstore.get(new StringBuffer(STRINGS[15]).append(index).toString());
                              paramConfig.add(STRINGS[35], BFloat.make(setPtObj.getValue()));
                              // Advancing here keeps the index in step for the override, fan and
                              // system command steps that follow.
                              index++;
                              if(1.0f==parameter.getEnableInvalid()){
                                  paramConfig.add(STRINGS[43], BBoolean.make(true));
                              }
                              else{
                              paramConfig.add(STRINGS[43], BBoolean.make(false));
                              }
                              // Setpoint parameters get an output slot, and every remote PVID from
                              // the send table gets an output-map entry.
                              pvidMapKey=wallModule.generateKFOutSlot(paramConfig);

                              List remotePvidList=getRemotePVIDFromSendTable(sendTableStore, pvID);

                              for(Iterator itr=remotePvidList.iterator(); itr.hasNext();){

                                  int pvidKey=((Integer)itr.next()).intValue(); 
                                  BUpload.updateOutputMap(outputMap,pvidKey,BUpload.createOutMapKey(blockName,pvidMapKey));
                              }
                          }
                      }
                      else if(pvID>=8192 && pvID<12288){

                          // Unlike the other branches, a false invalid flag is not stored here;
                          // the slot is added only when the value is exactly 1.0.
                          if(1.0f==parameter.getEnableInvalid()){
                              paramConfig.add(STRINGS[43], BBoolean.make(true));
                          }

                          // PVIDs in 8192–12287 other than the three handled ones keep sensor type
                          // 0.
                          int sensorParamType=0;
                          switch(pvID){
                              // 8192 becomes type 3 with the temperature calibration. The unit
                              // under STRINGS[42] is written only when the tool config unit is
                              // exactly 0.0 or 1.0.
                              case 8192:    
                                           sensorParamType=3;
                                           paramConfig.add(STRINGS[37], BFloat.make(sensorCalibration.getTempCalibration()));
                                           if(0.0f == sectTwoToolConfig.getTemperatureUnit()){
                                               paramConfig.add(STRINGS[42], BInteger.make(0));
                                           }
                                           else if(1.0f == sectTwoToolConfig.getTemperatureUnit()){
                                               paramConfig.add(STRINGS[42], BInteger.make(1));
                                           }

                                           // Leaves a 1 set by an earlier 8193 parameter in place;
                                           // the value only matters to adjustCounter.
                                           if(pendingCount <= 0){
                                               pendingCount = 0;
                                           }

                                           break;
                              case 8193:    
                                           sensorParamType=5;
                                           paramConfig.add(STRINGS[37], BFloat.make(sensorCalibration.getHumidityCalibration()));
                                           // A humidity parameter sets pendingCount to 1; nothing
                                           // in this class resets it to 0 afterwards.
                                           pendingCount = 1;
                                           break;
                              case 8194:    
                                           sensorParamType=4;
                                           paramConfig.add(STRINGS[37], BFloat.make(sensorCalibration.getCo2Calibration()));
                                           break;
                          }
                          // Type 3, 4 or 5 according to the PVID, or 0 for other PVIDs in the
                          // range.
                          paramConfig.setParameterType(BEnumParameterTypeDrpDown.make(sensorParamType));
                          setNoOfDecimals(parameter, paramConfig);

                          // Sensor parameters get an output slot, with output-map entries for each
                          // remote PVID.
                          pvidMapKey=wallModule.generateKFOutSlot(paramConfig);

                          List remotePvidList=getRemotePVIDFromSendTable(sendTableStore, pvID);

                          for(Iterator itr=remotePvidList.iterator(); itr.hasNext();){

                              int pvidKey=((Integer)itr.next()).intValue(); 
                              BUpload.updateOutputMap(outputMap,pvidKey,BUpload.createOutMapKey(blockName,pvidMapKey));
                          }
                      }
                      else if(1.0f==parameter.getColon()){
                          // A parameter below 8192 with the colon flag exactly 1.0 becomes type 7
                          // with code 0. It gets no slot and no link entries.
                          paramConfig.setParameterType(BEnumParameterTypeDrpDown.make(7));
                          
                          paramConfig.add(STRINGS[48], BBoolean.make(true));
                          paramConfig.add(STRINGS[41], BInteger.make(0));
                      }
                      else{
                          // Any other parameter below 8192 becomes type 0 with an input slot; it
                          // is linked only if inputPvidMap knows its PVID.
                          paramConfig.setParameterType(BEnumParameterTypeDrpDown.make(0));
                          setNoOfDecimals(parameter, paramConfig);

                          // The key returned here is paired with blockName in the input map value.
                          pvidMapKey=wallModule.generateKFInSlot(paramConfig);

                          if(inputPvidMap.containsKey(new Integer(pvID))){
                              BUpload.updateInputMap(inputMap,(Integer)inputPvidMap.get(new Integer(pvID)),BUpload.createInMapValue(blockName,pvidMapKey));
                          }
                      }
                      // One WM config entry is consumed per parameter in every branch, so
                      // viewableIndex counts all parameters built so far across categories.
                      viewableIndex = setParamViewableEditable(wmConfigSectTwo, paramConfig, viewableIndex);
                      //Setting editable property for selected parameter type
                      if(paramConfig.getViewableByTenant() && 1.0f ==  parameter.getEditable()){
                          setEditableProperty(paramConfig);
                      }
                  }
              }
              // Stored after the loop. getActualParameter, updateTimeCatAndParam and
              // applyTenantFlags depend on finding it on kfConfig.
              kfConfig.setCategoryParameterConfig(catParamConfig);
              return index; 
        }

          /**
           * Adds the number of decimals of the parameter to its config.
           * @param parameter
           * @param paramConfig
           */
          protected void setNoOfDecimals(BParameter parameter, BParamDetailsConfig paramConfig) {
              // Starts at 0, becomes 1 when decimal1 is exactly 1.0, and becomes 2 when decimal2
              // is exactly 1.0, which wins over decimal1. Both set gives 2.
              paramConfig.add(STRINGS[13], BInteger.make(0));
              float decimal1Val=parameter.getDecimal1();
              if(1.0f==decimal1Val){
                  paramConfig.set(STRINGS[13], BInteger.make(1));
              }
              // Uses set, not add, because the slot was added just above.
              float decimal2Val=parameter.getDecimal2();
              if(1.0f==decimal2Val){
                  paramConfig.set(STRINGS[13], BInteger.make(2));
              }
          }

          /**
           * Method returns remote PVIDs for the given local PVID.
           * @param sendTableStore
           * @param pvID
           * @return List
           */
          protected List getRemotePVIDFromSendTable(BPVIDSendTableStore sendTableStore, int pvID){
              // Returns every remote PVID whose row's local PVID equals pvID, in table order.
              // Duplicates are kept, and the list is empty when there is no match.
              List remotePvidList=new ArrayList();
              // Resolved once and shared by all instances, like nameClass.
              if(sendTableEntryClass==null){
                  sendTableEntryClass=loadClass(STRINGS[34], false);
              }
              // The bound is the number of children of the entry class, recounted on each pass;
              // rows are still fetched by key.
              for(int k=0;k<sendTableStore.getChildren(sendTableEntryClass).length;k++){
                  BPVIDSendTable sendTable=(BPVIDSendTable)sendTableStore.get(new StringBuffer(STRINGS[15]).append(k).toString());
                  // Rows missing under a key are skipped instead of failing.
                  if(sendTable!=null && pvID==sendTable.getLocalPVID()){
                      int remotePvid=(int)sendTable.getRemotePVID();
                      remotePvidList.add(new Integer(remotePvid));
                  }
              }
              // For example, a local PVID present in rows 2 and 5 gives a list of two remote
              // PVIDs.
              return remotePvidList;
          }   

          /**
           * Method parse occupancy override configuration into the gui config.
           * @param overrideOptionsStore
           * @param sectTwoToolConfig
           * @param index
           * @return int
           */  
          private final int addOccupancyOverride(BOverrideOptionsStore overrideOptionsStore, 
                                                 BToolConfig sectTwoToolConfig, int index) {
              // Becomes true when an override PVID is configured and then drives the output slot
              // and link entries below.
              boolean overrideParamSelected=false;
              boolean ncibypassDetailsSet=false;
              BOccupancyOverrideConfig occupancyOverrideConfig=new BOccupancyOverrideConfig();
              // A status PVID of 0xFFFF selects display mode 2. Otherwise the status block below
              // sets mode 0 or 1, so one mode is set either way.
              if(sectTwoToolConfig.getOccupancyStatusPVID()==0xFFFF){
                  occupancyOverrideConfig.setOccupnacyStatusDisplay(2);
              }
              // Every other override PVID enables the command, copies the occupancy enum values
              // and reads each override option row.
              if(sectTwoToolConfig.getOccupancyOverridePVID()!=0xFFFF){
                  overrideParamSelected=true;
                  occupancyOverrideConfig.setEnableOccupancyCommand(true);
                  setOccupancyValues(occupancyOverrideConfig);

                  // Each option row yields its own details config, which setOverrideDetails
                  // attaches under its occupancy kind.
                  for(int i=0; i<overrideOptionsStore.getLengthCounter(); i++){

                       BOverrideOptions overrideOptions=(BOverrideOptions)overrideOptionsStore.get(new StringBuffer(STRINGS[15]).append(i).toString());

                      BOverrideDetailsConfig overrideDetailsConfig=new BOverrideDetailsConfig();
                      int overrideType=0;
                      // Option ordinal 0 gives type 1 when the colon flag is exactly 1.0 and type
                      // 2 otherwise. Ordinal 1 gives type 0, and any other ordinal keeps 0.
                      switch(overrideOptions.getOverrideType().getEnum().getOrdinal()){
                           case 0: 
                                  if(1.0f==overrideOptions.getColon()){
                                      overrideType=1;
                                  }
                                  else{
                                      overrideType=2;
                                  }
                                  break;
                           case 1: 
                                 overrideType=0;
                      }
                      // The type decides which limit slots setOverrideLimits writes: time-style
                      // for 1, plain for 2, none for 0.
                      overrideDetailsConfig.setOverrideType(overrideType);
                     

                      // Attaches the details under the first set kind among occupied, unoccupied
                      // and standby.
                      setOverrideDetails(occupancyOverrideConfig, overrideOptions, overrideDetailsConfig);

                      boolean limitsSetFlag=false;

                      // An occupied option with a configured bypass-time PVID sets the STRINGS[14]
                      // flag instead of limits. It also triggers the in/out slot added after the
                      // loop.
                      if(0.0f !=overrideOptions.getOccupied()){
                          if(sectTwoToolConfig.getNciBypassTimePVID()!=0xFFFF){
                              limitsSetFlag=true;
                              ncibypassDetailsSet=true;
                              if(overrideDetailsConfig.get(STRINGS[14])==null){
                                  overrideDetailsConfig.add(STRINGS[14], BBoolean.make(true));
                              }
                              else{
                              overrideDetailsConfig.set(STRINGS[14], BBoolean.make(true));
                              }
                          }
                      }
                      // Limits are added only for types 1 and 2, and only when the bypass path
                      // above did not claim this option.
                      if(overrideType!=0 &&  !limitsSetFlag){
                          setOverrideLimits(overrideOptions, overrideDetailsConfig, overrideType);
                      }
                  }

                  if(overrideParamSelected){
                      //Add Source map entry to list
                      String pvidMapKey=wallModule.generateKFOutSlot(occupancyOverrideConfig);

                      // Output-map entries link each remote PVID of the override PVID to the
                      // block's output slot.
                      List remotePvidList=getRemotePVIDFromSendTable(sendTableStore, (int)sectTwoToolConfig.getOccupancyOverridePVID());

                      for(Iterator itr=remotePvidList.iterator(); itr.hasNext();){

                          int pvidKey=((Integer)itr.next()).intValue();
                          BUpload.updateOutputMap(outputMap,pvidKey,BUpload.createOutMapKey(blockName,pvidMapKey));
                      }
                  }


                  if(ncibypassDetailsSet){
                      // The bypass time gets an in/out slot, in/out entries for its remote PVIDs
                      // and, when known, an input entry.
                      String pvidMapKey=wallModule.generateKFInOutSlot(occupancyOverrideConfig);

                      List remotePvidList=getRemotePVIDFromSendTable(sendTableStore, (int)sectTwoToolConfig.getNciBypassTimePVID());

                      for(Iterator itr=remotePvidList.iterator(); itr.hasNext();){
                          int pvidKey=((Integer)itr.next()).intValue();
                          BUpload.updateInOutMap(inOutMap,pvidKey,BUpload.createInOutMapKey(blockName,pvidMapKey));

                      }

                      // Keyed by the bypass-time PVID, the same way parameters are keyed by their
                      // own PVID.
                      if(inputPvidMap.containsKey(new Integer((int)sectTwoToolConfig.getNciBypassTimePVID()))){
                          BUpload.updateInputMap(inputMap,(Integer)inputPvidMap.get(new Integer((int)sectTwoToolConfig.getNciBypassTimePVID())),BUpload.createInMapValue(blockName,pvidMapKey));
                      }
                  }
                  // One setpoint row is consumed per configured override, however many option rows
                  // there are; updateWMSetpointsAndOffSet skips the same row.
                  index++;
              }

              // A configured status PVID gets an input slot; its display mode comes from the
              // commanded-override flag.
              if(sectTwoToolConfig.getOccupancyStatusPVID()!=0xFFFF){

                  // Added whether or not the override command is enabled, so status can be shown
                  // without overrides.
                  String pvidMapKey=wallModule.generateKFInSlot(occupancyOverrideConfig);

                  if(inputPvidMap.containsKey(new Integer((int)sectTwoToolConfig.getOccupancyStatusPVID()))){
                      BUpload.updateInputMap(inputMap,(Integer)inputPvidMap.get(new Integer((int)sectTwoToolConfig.getOccupancyStatusPVID())),BUpload.createInMapValue(blockName,pvidMapKey));
                  }

                  // Exactly 0.0 selects mode 0; any other value selects mode 1.
                  if(0.0f==sectTwoToolConfig.getCommandedOverride()){
                      occupancyOverrideConfig.setOccupnacyStatusDisplay(0);
                  }
                  else{
                      occupancyOverrideConfig.setOccupnacyStatusDisplay(1);
                  }
              }
              // Stored even when nothing is enabled, so the config always exists for later
              // readers.
              kfConfig.setOccupancyOverrideConfig(occupancyOverrideConfig);
              return index;
          }

          /**
           * Used to set occupnacy values in the gui.
           * @param occupancyOverrideConfig
           */
          private final void setOccupancyValues(BOccupancyOverrideConfig occupancyOverrideConfig) {
              // The five occupancy enum values from section one are truncated to int before being
              // stored.
              BOccupancyValuesConfig occupancyValuesConfig=new BOccupancyValuesConfig();
              occupancyValuesConfig.setOccupied((int)kfEnums.getOccOccupied());
              occupancyValuesConfig.setUnoccupied((int)kfEnums.getOccUnoccupied());
              occupancyValuesConfig.setStandby((int)kfEnums.getOccStandby());
              occupancyValuesConfig.setBypass((int)kfEnums.getOccBypass());
              occupancyValuesConfig.setNull((int)kfEnums.getOccNull());
              occupancyOverrideConfig.setOccupancyValuesConfig(occupancyValuesConfig);
          }   
          /**
            * Method parse occupancy override(Occupied,Unoccupied, Standby) configuration into the gui config.
            * @param occupancyOverrideConfig
            * @param overrideOptions
            * @param overrideDetailsConfig
            */  
          private final void setOverrideDetails(BOccupancyOverrideConfig occupancyOverrideConfig, BOverrideOptions overrideOptions, BOverrideDetailsConfig overrideDetailsConfig) {

              // All three kind flags exist as false before any option is examined, so the code
              // below finds them already present.
              if(occupancyOverrideConfig.get(STRINGS[11])==null){
                  occupancyOverrideConfig.add(STRINGS[11], BBoolean.make(false));
              }
              if(occupancyOverrideConfig.get(STRINGS[9])==null){
                  occupancyOverrideConfig.add(STRINGS[9], BBoolean.make(false));
              }
              if(occupancyOverrideConfig.get(STRINGS[10])==null){
                  occupancyOverrideConfig.add(STRINGS[10], BBoolean.make(false));
              }

              // Kinds are tested in priority order: a row with occupied and standby both nonzero
              // counts only as occupied.
              if(0.0f != overrideOptions.getOccupied()){

                  if(occupancyOverrideConfig.get(STRINGS[11])==null ){
                      occupancyOverrideConfig.add(STRINGS[11], BBoolean.make(true));
                  }
                  else{
                  occupancyOverrideConfig.set(STRINGS[11], BBoolean.make(true));
                  }

                  // A later option of the same kind replaces the earlier details under this slot,
                  // so the last such row wins.
                  if(occupancyOverrideConfig.get(STRINGS[7])==null){
                      occupancyOverrideConfig.add(STRINGS[7], overrideDetailsConfig);
                  }
                  else{
                  occupancyOverrideConfig.set(STRINGS[7], overrideDetailsConfig);
                  }

              }
              else if(0.0f != overrideOptions.getUnoccupied()){

                  // Unoccupied is considered only when occupied is zero.
                  if(occupancyOverrideConfig.get(STRINGS[9])==null){
                      occupancyOverrideConfig.add(STRINGS[9], BBoolean.make(true));
                  }
                  else{
                  occupancyOverrideConfig.set(STRINGS[9], BBoolean.make(true));
                  }

                  if(occupancyOverrideConfig.get(STRINGS[8])==null){
                      occupancyOverrideConfig.add(STRINGS[8], overrideDetailsConfig);
                  }
                  else{
                  occupancyOverrideConfig.set(STRINGS[8], overrideDetailsConfig);
                  }

              }

              else if(0.0f != overrideOptions.getStandby()){

                  // Standby is reached only when both occupied and unoccupied are zero; a row with
                  // all three zero attaches nothing.
                  if(occupancyOverrideConfig.get(STRINGS[10])==null){
                      occupancyOverrideConfig.add(STRINGS[10], BBoolean.make(true));
                  }
                  else{
                  occupancyOverrideConfig.set(STRINGS[10], BBoolean.make(true));
                  }
                  if(occupancyOverrideConfig.get(STRINGS[12])==null){
                      occupancyOverrideConfig.add(STRINGS[12], overrideDetailsConfig);
                  }
                  else{
                  occupancyOverrideConfig.set(STRINGS[12], overrideDetailsConfig);
                  }

              }     
          }           
          /**
            * Sets the limits of a time (type 1) or three valued (type 2) override into the details config.
            * @param overrideOptions
            * @param overrideDetailsConfig
            * @param overrideType
            */  
          private final void setOverrideLimits(BOverrideOptions overrideOptions, 
                                               BOverrideDetailsConfig overrideDetailsConfig, int overrideType) {

              // The limits row is chosen by the option's own limit index, and both limits are
              // truncated to int.
              BLimits limitObj =(BLimits)limitsStore.get(new StringBuffer(STRINGS[15]).append((int)overrideOptions.getLimitIndex()).toString());
              // For type 1 the low limit is split by 60: 150 gives 2 in the STRINGS[18] slot and
              // 30 in the STRINGS[17] slot.
              int minVal=(int)limitObj.getLowLimit();
              int maxVal=(int)limitObj.getHighLimit();
              if(1==overrideType){

                  // The variable names are as given; the quotient goes into the minDay and maxDay
                  // slots and the remainder into the minHrs and maxHrs slots.
                  int minDay=minVal/60;
                  int maxDay=maxVal/60;
                  int minHrs=minVal%60;
                  int maxHrs=maxVal%60;

                  // Each slot is added on first use and overwritten when it already exists.
                  if(overrideDetailsConfig.get(STRINGS[18])==null){
                      overrideDetailsConfig.add(STRINGS[18], BInteger.make(minDay));
                  }
                  else{
                  overrideDetailsConfig.set(STRINGS[18], BInteger.make(minDay));
                  }
                  if(overrideDetailsConfig.get(STRINGS[20])==null){
                      overrideDetailsConfig.add(STRINGS[20], BInteger.make(maxDay));
                  }
                  else{
                  overrideDetailsConfig.set(STRINGS[20], BInteger.make(maxDay));
                  }
                  if(overrideDetailsConfig.get(STRINGS[17])==null){
                      overrideDetailsConfig.add(STRINGS[17], BInteger.make(minHrs));
                  }
                  else{
                  overrideDetailsConfig.set(STRINGS[17], BInteger.make(minHrs));
                  }
                  if(overrideDetailsConfig.get(STRINGS[16])==null){
                      overrideDetailsConfig.add(STRINGS[16], BInteger.make(maxHrs));
                  }
                  else{
                  overrideDetailsConfig.set(STRINGS[16], BInteger.make(maxHrs));
                  }
              }
              else if(2==overrideType){

                  // Type 2 stores the truncated limits unchanged; any other type writes nothing.
                  if(overrideDetailsConfig.get(STRINGS[21])==null){
                      overrideDetailsConfig.add(STRINGS[21], BInteger.make(minVal));
                  }
                  else{
                  overrideDetailsConfig.set(STRINGS[21], BInteger.make(minVal));
                  }
                  if(overrideDetailsConfig.get(STRINGS[19])==null){
                      overrideDetailsConfig.add(STRINGS[19], BInteger.make(maxVal));
                  }
                  else{
                  overrideDetailsConfig.set(STRINGS[19], BInteger.make(maxVal));
                  }
              }
          }


          /**
           * Method builds the home screen config from the home screen options table.
           * @param sectionOneStore
           * @param wmConfig
           */
          protected void addHomeScreen(BKFFileSectionOneStore sectionOneStore, BWMConfig wmConfig){

              // Builds one home-screen entry per options row. Each entry holds copies of the left,
              // right and center parameter configs, the category each came from, and a combined
              // bitset.
              BHSOptionsStore HSoptionsStore=(BHSOptionsStore)sectionOneStore.getHSOptionsTable();
              BParameterStore paramStore=(BParameterStore)sectionOneStore.getParameterTable();
              BCategoryStore catStore=(BCategoryStore)sectionOneStore.getCategoryTable();

              // With an unused category, the boundary becomes the parameter count of all
              // categories but the last; totals [3, 5, 9] give 5. Otherwise it stays 255 from
              // initDefaults. This needs at least two categories.
              if(hasUnusedCategory){
                  homeScreenBoundary = accumulatedParamCounts[accumulatedParamCounts.length-2];
              }

              BHomeScreenConfig homeScreenConfig=new BHomeScreenConfig();
              BHomeScreenDetailsConfig homeDetailsConfig=null;
              // Zero-based, compared directly with the row index i.
              int defaultHomeScreen = (int)wmConfig.getCurrentHomeScreen();

              // Parameter indexes of 255 mean an empty position in the options row.
              for(int i=0; i<HSoptionsStore.getLengthCounter(); i++){
                  BHSOptions HSOptions=(BHSOptions)HSoptionsStore.get(new StringBuffer(STRINGS[15]).append(i).toString());

                  homeDetailsConfig=new BHomeScreenDetailsConfig();
                  // Display names count from 1, while the slot keys below count from 0.
                  String homeScreenName=new StringBuffer(STRINGS[52]).append(i+1).toString();

                  homeDetailsConfig.setHomescreenName(homeScreenName);
                  // Only the row whose index equals the current home screen is marked; others keep
                  // the default.
                  if(defaultHomeScreen==i){
                       homeDetailsConfig.setSetAsDefault(true);
                  }
                  int leftParam=(int)HSOptions.getLeftIndex();
                  int rightParam=(int)HSOptions.getRightIndex();
                  int centerParam=(int)HSOptions.getMiddleIndex();

                  ArrayList bitSetList = new ArrayList();
                  String categoryName=null;

                  // Left and right both 255 with a center set is the single-parameter layout:
                  // option type 1, with the center parameter's label stored as text. The center
                  // block below still runs for it.
                  if((leftParam ==  rightParam) && leftParam == 255 && centerParam != 255){
                      //Single parameter selected
                      BParameter paramObj=(BParameter)paramStore.get(new StringBuffer(STRINGS[15]).append(centerParam).toString());
                      // Option type 1 is set only for the single-parameter layout; every other
                      // combination is option type 0.
                      homeDetailsConfig.setOptionType(1);
                      int labelIndex=(int)paramObj.getLabelIndex();
                      BKFLable lbl=(BKFLable)labelStore.get(new StringBuffer(STRINGS[15]).append(labelIndex).toString());
                      String paramName=lbl.getLabelName().toString();
                      homeDetailsConfig.add(STRINGS[54],BString.make(paramName));
                  }
                  else{
                      // Positions left at 255 are skipped, so a screen may hold any mix of left,
                      // right and center.
                      homeDetailsConfig.setOptionType(0);
                      if(leftParam != 255){
                          BParameter paramObj=(BParameter)paramStore.get(new StringBuffer(STRINGS[15]).append(leftParam).toString());
                            getParameterBitSet(paramObj);

                            // counter1 names the parameter row whose label is used to find the
                            // built config; the PVID search below may replace it.
                            int counter1 = leftParam;
                            float pvID = paramObj.getPVID();

                          // Below the boundary, the category is the first one whose running total
                          // exceeds the index; with [3, 5, 9], index 4 falls in category 1.
                          if(leftParam < homeScreenBoundary){
                              for(int catCounter = 0; catCounter < accumulatedParamCounts.length; catCounter ++){
                                  if(leftParam < accumulatedParamCounts[catCounter]){
                                      BCategory category=(BCategory)catStore.get(new StringBuffer(STRINGS[15]).append(catCounter).toString());
                                      int labelIndex=(int)category.getLabelIndex();
                                      BKFLable lbl=(BKFLable)labelStore.get(new StringBuffer(STRINGS[15]).append(labelIndex).toString());
                                      categoryName=lbl.getLabelName().toString();
                                      break;
                                  }
                              }
                          }
                          else{
                              // At or past the boundary, the parameter belongs to the skipped
                              // category, so its first twin with the same PVID in the table
                              // supplies the row and category.
                              ArrayList categNameList=getActualCategName(pvID, catStore, paramStore);    
                              if(categNameList.size()!=0){
                                  counter1 = ((Integer)categNameList.get(0)).intValue();
                                  categoryName = (String)categNameList.get(1);
                              }
                          }

                          // The built config is found by category name and the label text of row
                          // counter1. When nothing matches, no parameter slot is added.
                          BParamDetailsConfig actualParamDetails = getActualParameter(categoryName, 
                                  ((BKFLable)labelStore.get(new StringBuffer(STRINGS[15]).append((int)((BParameter)paramStore.get(new StringBuffer(STRINGS[15]).append(counter1).toString())).getLabelIndex()).toString())).getLabelName().toString());
                          if (actualParamDetails != null) {
                              // A copy keeps the home screen's bitset separate from the category
                              // config.
                              BParamDetailsConfig actualHSParamDetails = (BParamDetailsConfig)actualParamDetails.newCopy();
                              BBitSet facetVals=getParameterBitSet(paramObj);
                              bitSetList.add(facetVals);
                              actualHSParamDetails.setParameterBitset(facetVals);
                              homeDetailsConfig.add(STRINGS[51], actualHSParamDetails);
                          }
                            
                            // The STRINGS[50] facet records which category the parameter came
                            // from. categoryName keeps its previous value when neither lookup sets
                            // it.
                            BFacets leftParamFacet = BFacets.make (STRINGS[50], categoryName); 
                            homeDetailsConfig.setFacets (homeDetailsConfig.getSlot(STRINGS[51]), leftParamFacet);
                      }
                      if(rightParam != 255){
                          BParameter paramObj=(BParameter)paramStore.get(new StringBuffer(STRINGS[15]).append(rightParam).toString());

                          int counter1 = rightParam;
                          float pvID = paramObj.getPVID();

                          // Same rule as the left position, with the two tests in reverse order.
                          if(rightParam >= homeScreenBoundary){
                              ArrayList categNameList=getActualCategName(pvID, catStore, paramStore);
                              if(categNameList.size()!=0){
                                  counter1 = ((Integer)categNameList.get(0)).intValue();
                                  categoryName = (String)categNameList.get(1);
                              }
                          }
                          else{
                              for(int catCounter = 0; catCounter < accumulatedParamCounts.length; catCounter ++){
                                  if(rightParam < accumulatedParamCounts[catCounter]){
                                      BCategory category=(BCategory)catStore.get(new StringBuffer(STRINGS[15]).append(catCounter).toString());
                                      int labelIndex=(int)category.getLabelIndex();
                                      BKFLable lbl=(BKFLable)labelStore.get(new StringBuffer(STRINGS[15]).append(labelIndex).toString());
                                      categoryName=lbl.getLabelName().toString();
                                      break;
                                  }
                              }
                          }
                          
                            // The label lookup is repeated here with the right position's row.
                            BParamDetailsConfig actualParamDetails = getActualParameter(categoryName, 
                                                                                        ((BKFLable)labelStore.get(new StringBuffer(STRINGS[15]).append((int)((BParameter)paramStore.get(new StringBuffer(STRINGS[15]).append(counter1).toString())).getLabelIndex()).toString())).getLabelName().toString());
                            if (actualParamDetails != null) {
                                BParamDetailsConfig actualHSParamDetails = (BParamDetailsConfig)actualParamDetails.newCopy();
                                BBitSet facetVals=getParameterBitSet(paramObj);
                                bitSetList.add(facetVals);
                                actualHSParamDetails.setParameterBitset(facetVals);
                                homeDetailsConfig.add(STRINGS[56], actualHSParamDetails);
                            }
                            BFacets rightParamFacet = BFacets.make (STRINGS[50], categoryName); 
                            homeDetailsConfig.setFacets (homeDetailsConfig.getSlot(STRINGS[56]), rightParamFacet);
                      }
                  }
                  // Runs for both layouts, so the single-parameter layout also gets a config slot
                  // for its center parameter.
                  if(centerParam != 255){
                      BParameter paramObj=(BParameter)paramStore.get(new StringBuffer(STRINGS[15]).append(centerParam).toString());
                       
                        int counter1 = centerParam;
                          
                        // Same boundary rule as the left and right positions.
                        if(centerParam >= homeScreenBoundary){
                        	ArrayList categNameList=getActualCategName(paramObj.getPVID(), catStore, paramStore);    
                            if(categNameList.size()!=0){
                                counter1 = ((Integer)categNameList.get(0)).intValue();
                                categoryName = (String)categNameList.get(1);
                            } 
                        }
                        else{
                          for(int catCounter = 0; catCounter < accumulatedParamCounts.length; catCounter ++){
                              if(centerParam < accumulatedParamCounts[catCounter]){
                                  BCategory category=(BCategory)catStore.get(new StringBuffer(STRINGS[15]).append(catCounter).toString());
                                  int labelIndex=(int)category.getLabelIndex();
                                  BKFLable lbl=(BKFLable)labelStore.get(new StringBuffer(STRINGS[15]).append(labelIndex).toString());
                                  categoryName=lbl.getLabelName().toString();
                                  break;
                              }
                          }
                        }
                        // Same label-based lookup as the other positions, using the center row or
                        // its twin.
                        BParamDetailsConfig actualParamDetails = getActualParameter(categoryName, 
                                                                                        ((BKFLable)labelStore.get(new StringBuffer(STRINGS[15]).append((int)((BParameter)paramStore.get(new StringBuffer(STRINGS[15]).append(counter1).toString())).getLabelIndex()).toString())).getLabelName().toString());
                            
                    if(actualParamDetails != null){
                            BParamDetailsConfig actualHSParamDetails = (BParamDetailsConfig)actualParamDetails.newCopy();
                            BBitSet facetVals=getParameterBitSet(paramObj);
                            bitSetList.add(facetVals);
                            actualHSParamDetails.setParameterBitset(facetVals);
                            homeDetailsConfig.add(STRINGS[55], actualHSParamDetails);
                   }
                      // The facet goes on the center slot, keyed STRINGS[55].
                      BFacets rightParamFacet = BFacets.make (STRINGS[50], categoryName); 
                      homeDetailsConfig.setFacets (homeDetailsConfig.getSlot(STRINGS[55]), rightParamFacet);
                  }
                  // One combined bitset per screen, built from each bitset collected above; an
                  // empty list is passed when no position resolved.
                  BBitSet bs = BKFResourceOptimization.getSuperBitSet(bitSetList); 
                  homeDetailsConfig.add(STRINGS[53], bs); 
                  // Keyed STRINGS[32] plus the zero-based row index; setDefaultHomeScreen and
                  // updateWMChangeableConfiguration depend on this pattern.
                  homeScreenConfig.add(new StringBuffer(STRINGS[32]).append(i).toString(), homeDetailsConfig);
                 
                 }
                  // Stored even when the options table is empty.
                  kfConfig.setHomeScreenConfig(homeScreenConfig);
                }



          /**
           * Finds the parameter config built by addCategoryAndParameter. The first category with a
           * matching name is searched for the first parameter with a matching name; null is
           * returned when the config is missing, a key is null or nothing matches.
           */
          protected BParamDetailsConfig getActualParameter (String categoryKey, String paramKey) {
        	
        	// Guards calls made before any config exists.
        	if(kfConfig == null){
        		return null;
        	}

              // A null category name, possible when no category was resolved in addHomeScreen,
              // returns null.
              if (categoryKey != null && paramKey != null) {
                  BCategoryParameterConfig catParamConfig = (BCategoryParameterConfig) kfConfig.getCategoryParameterConfig ();

                  Property[] catProps = catParamConfig.getDynamicPropertiesArray ();

                  for (int i = 0, catProps_length = catProps.length; i < catProps_length; i ++) {
                      BCategoryDetailsConfig catConfig = (BCategoryDetailsConfig) catParamConfig.get (catProps [i].getName ());

                      // Matching is exact and case-sensitive on the unescaped name, not on the
                      // slot name.
                      if (categoryKey.equals (catConfig.getCategoryName ())) {
                          Property[] paramProps = catConfig.getDynamicPropertiesArray ();

                          for (int j = 0, paramProps_length = paramProps.length; j < paramProps_length; j ++) {
                              BParamDetailsConfig paramConfig = (BParamDetailsConfig) catConfig.get (paramProps [j].getName ());

                              // The first match wins if two parameters share a label.
                              if (paramKey.equals (paramConfig.getParameterName ())) {
                                  return paramConfig;
                              }
                          }
                      }
                  }
              }
              // Callers skip adding the home-screen slot on null.
              return null;
          }

        /**
         * Builds the fan command config and returns the setpoint-row index, advanced by one when
         * the fan setpoint is stored locally.
         */
        private final int addFanCommand(BToolConfig sectTwoToolConfig, BWMSetPointsStore wmSetPointsStore, int index) {

                  BFanCommandConfig fanCommandConfig = new BFanCommandConfig();
                  int fanSetPtPVID = (int) sectTwoToolConfig.getFanSetpointPVID();

                  // (char) -1 widens to 65535 in this int comparison, so this is the same 0xFFFF
                  // test used for the other features.
                  if (fanSetPtPVID != (char) -1) {
                      fanCommandConfig.setEnableFanCommand(true);

                      //Set ordinal for Fan Selection enumeration
                      fanCommandConfig.add(STRINGS[49], BInteger.make(sectTwoToolConfig.getFanSelection().getEnum().getOrdinal()));

                      // Must run before the values config is read on the next line, since it
                      // creates one when none exists.
                      setFanCommandValues(fanCommandConfig);
                      BFanCommandValuesConfig fanCommandValuesConfig = (BFanCommandValuesConfig) fanCommandConfig.getFanCommandValuesConfig();

                       // Below 24576 the fan value is read from the next setpoint row. From 24576
                       // up it comes over the network instead, and no row is consumed.
                       if(fanSetPtPVID < 24576){
                           BWMSetPoints setPointObj = (BWMSetPoints) wmSetPointsStore.get(new StringBuffer(STRINGS[15]).append(index).toString());
                           int fanCommandValue=-1;
                           fanCommandValue = (int) setPointObj.getValue();
                           int val = 0;
                           // A negative raw value, or no values config, leaves the stored value at
                           // 0.
                           if(fanCommandValuesConfig != null && fanCommandValue >= 0){
                           val = mapFanCommandValue(fanCommandValuesConfig, fanCommandValue);
                  }
                           fanCommandConfig.add(STRINGS[36], BInteger.make(val));
                           // Keeps the index aligned for addSystemStatusAndCommand.
                           index ++;
                  }

                       // A network setpoint gets an in/out slot and in/out entries, plus an input
                       // entry when inputPvidMap knows the PVID.
                       if(fanSetPtPVID >= 24576){
                           fanCommandConfig.setEnableNetworkSetpoint(true);

                           String pvidMapKey = wallModule.generateKFInOutSlot(fanCommandConfig);

                           List remotePVIDList = getRemotePVIDFromSendTable(sendTableStore, (int)fanSetPtPVID);

                           for(Iterator itr=remotePVIDList.iterator(); itr.hasNext();){

                               int pvidKey=((Integer)itr.next()).intValue();

                               BUpload.updateInOutMap(inOutMap, pvidKey, BUpload.createInOutMapKey(blockName,pvidMapKey));
                           }
                           if(inputPvidMap.containsKey(new Integer(fanSetPtPVID))){
                               BUpload.updateInputMap(inputMap, (Integer)inputPvidMap.get(new Integer(fanSetPtPVID)), BUpload.createInMapValue(blockName, pvidMapKey));
                           }

                       }
                       else{
                           // A local setpoint gets an output slot, with output-map entries for its
                           // remote PVIDs.
                           String pvidMapKey = wallModule.generateKFOutSlot(fanCommandConfig);

                           List remotePVIDList = getRemotePVIDFromSendTable(sendTableStore, (int)fanSetPtPVID);

                           for(Iterator itr=remotePVIDList.iterator(); itr.hasNext();){

                               int pvidKey=((Integer)itr.next()).intValue(); 
                               BUpload.updateOutputMap(outputMap, pvidKey, BUpload.createOutMapKey(blockName, pvidMapKey));
                           }
                       }
                  }
              kfConfig.setFanCommandConfig(fanCommandConfig);

              return index;
          }

          /**
           * Maps a raw system-mode value to a code by testing off, auto, heat, cool and emergency
           * in that order: 1 to 5, or 0 for no match. If two configured values coincide, the
           * earlier test wins.
           */
          private final int mapSystemCommandValue(BSystemCommandValuesConfig sysCmdValuesConfig, int sysCommandValue){

              if(sysCmdValuesConfig.getSysOff() == sysCommandValue){

                  return 1;
              }
              else if(sysCmdValuesConfig.getSysAuto() == sysCommandValue){ 

                  return 2;
              }
              else if(sysCmdValuesConfig.getSysHeat() == sysCommandValue){

                  return 3;
              }
              else if(sysCmdValuesConfig.getSysCool() == sysCommandValue){

                  return 4;
              }
              else if(sysCmdValuesConfig.getSysEmergency() == sysCommandValue){

                  return 5;
              }
              // 0 means the raw value matched none of the configured modes.
              return 0;
          }

          /**
           * Maps a raw fan value to a code: auto 3, high 6, low 4, medium 5, off 1, on 2, in that
           * test order. A raw value equal to the configured low value gives 4.
           */
          private final int mapFanCommandValue(BFanCommandValuesConfig fanCmdValuesConfig, int fanCommandValue){

              if(fanCmdValuesConfig.getFanAuto() == fanCommandValue){

                  return 3;
              }
              else if(fanCmdValuesConfig.getFanHigh() == fanCommandValue){

                  return 6;
              }
              else if(fanCmdValuesConfig.getFanLow() == fanCommandValue){

                  return 4;
              }
              else if(fanCmdValuesConfig.getFanMedium() == fanCommandValue){

                  return 5;
              }
              else if(fanCmdValuesConfig.getFanOff() == fanCommandValue){

                  return 1;
              }
              else if(fanCmdValuesConfig.getFanOn() == fanCommandValue){

                  return 2;
              }

              // 0 when nothing matches, the same as when the mapping is skipped.
              return 0;
          } 

          /**
           * Builds the system status and command config and returns the setpoint-row index,
           * advanced when the command setpoint is stored locally.
           */
          private final int addSystemStatusAndCommand(BToolConfig sectTwoToolConfig, BWMSetPointsStore wmSetPointsStore, int index) {

              BSysStatusAndCommandConfig sysStatusAndCommandConfig = new BSysStatusAndCommandConfig();
              // A configured status PVID shows status, copies the status enum values and adds an
              // input slot, linked when inputPvidMap knows the PVID.
              if(sectTwoToolConfig.getSystemStatusPVID() != 0xffff){
                  sysStatusAndCommandConfig.setShowSystemStatus(true);

                  setSystemStatusValues(sysStatusAndCommandConfig);
                  //Create Input Map entry
                  String pvidMapKey = wallModule.generateKFInSlot(sysStatusAndCommandConfig);

                  // Unlike other inputs, the status PVID gets no send-table lookup.
                  if(inputPvidMap.containsKey(new Integer((int)sectTwoToolConfig.getSystemStatusPVID()))){
                      BUpload.updateInputMap(inputMap,(Integer)inputPvidMap.get(new Integer((int)sectTwoToolConfig.getSystemStatusPVID())),BUpload.createInMapValue(blockName,pvidMapKey));
                  }
              }
               // A configured mode setpoint enables the command and stores the tool config's
               // system-mode ordinal under STRINGS[31].
               if(sectTwoToolConfig.getSysModeSetpointPVID() != 0xffff){

                   int sysCommandPVID = (int) sectTwoToolConfig.getSysModeSetpointPVID();
                   sysStatusAndCommandConfig.setEnableSystemCommand(true);

                   // This is the configured mode selection, separate from the current value read
                   // from the setpoint row below.
                   int val = sectTwoToolConfig.getSystemMode().getEnum().getOrdinal();
                   sysStatusAndCommandConfig.add(STRINGS[31], BInteger.make(val));

                   setSystemCommandValues(sysStatusAndCommandConfig);

                   boolean networkSetpoint = false;

                   // Same 24576 threshold as the fan command decides between network and local.
                   if(sysCommandPVID >= 24576){

                       networkSetpoint = true;
                   }

                   // A local command value is read from the next setpoint row and mapped through
                   // the system command values.
                   if(!networkSetpoint){

                       BWMSetPoints setPointObj = (BWMSetPoints) wmSetPointsStore.get(new StringBuffer(STRINGS[15]).append(index).toString());
                       int valTemp = -1;
                       valTemp = (int) setPointObj.getValue();
                       int value = 0;
                       // A negative raw value leaves 0, as does a missing values config, though
                       // setSystemCommandValues creates one just above.
                       if(sysStatusAndCommandConfig.getSysCmdValuesConfig() != null && valTemp >= 0){
                       value = mapSystemCommandValue(sysStatusAndCommandConfig.getSysCmdValuesConfig(),valTemp);
                       }
                       sysStatusAndCommandConfig.add(STRINGS[30], BInteger.make(value));
                       // The caller ignores the returned index, but updateWMSetpointsAndOffSet
                       // counts this row too.
                       index ++;
                   }

                   // A network command gets an in/out slot and link entries, the same way the fan
                   // command does.
                   if(networkSetpoint){
                       sysStatusAndCommandConfig.setEnableNetworkSetpoint(networkSetpoint);

                       String pvidMapKey = wallModule.generateKFInOutSlot(sysStatusAndCommandConfig);

                       List remotePVIDList = getRemotePVIDFromSendTable(sendTableStore, (int)sectTwoToolConfig.getSysModeSetpointPVID());

                       for(Iterator itr=remotePVIDList.iterator(); itr.hasNext();){

                           int pvidKey=((Integer)itr.next()).intValue();

                           BUpload.updateInOutMap(inOutMap, pvidKey, BUpload.createInOutMapKey(blockName,pvidMapKey));
                       } 

                       if(inputPvidMap.containsKey(new Integer(sysCommandPVID))){
                           BUpload.updateInputMap(inputMap, (Integer)inputPvidMap.get(new Integer(sysCommandPVID)), BUpload.createInMapValue(blockName, pvidMapKey));
                       }

                   }
                   else{
                       // A local command gets an output slot and output-map entries.
                       String pvidMapKey = wallModule.generateKFOutSlot(sysStatusAndCommandConfig);

                       List remotePVIDList = getRemotePVIDFromSendTable(sendTableStore, (int)sectTwoToolConfig.getSysModeSetpointPVID());

                       for(Iterator itr=remotePVIDList.iterator(); itr.hasNext();){

                           int pvidKey=((Integer)itr.next()).intValue(); 
                           BUpload.updateOutputMap(outputMap, pvidKey, BUpload.createOutMapKey(blockName, pvidMapKey));
                       } 
                   }

               }
              kfConfig.setSysStatusAndCommandConfig(sysStatusAndCommandConfig);
              return index;
          }


          /**
           * Fills the command values from section-one enums, reusing an existing values config
           * when present; values are truncated to int.
           */
          private final void setSystemCommandValues(BSysStatusAndCommandConfig sysCommandConfig){

              BSystemCommandValuesConfig sysCommandValuesConfig = (BSystemCommandValuesConfig)sysCommandConfig.getSysCmdValuesConfig();
              // A new block has no values config yet, so one is created and set back below.
              if(sysCommandValuesConfig == null){
                  sysCommandValuesConfig = new BSystemCommandValuesConfig();
              }

              sysCommandValuesConfig.setSysAuto((int)kfEnums.getSysModeAuto());
              sysCommandValuesConfig.setSysCool((int)kfEnums.getSysModeCool());
              sysCommandValuesConfig.setSysEmergency((int)kfEnums.getSysModeEmrHeat()); 
              sysCommandValuesConfig.setSysHeat((int)kfEnums.getSysModeHeat());
              sysCommandValuesConfig.setSysOff((int)kfEnums.getSysModeOff());

              sysCommandConfig.setSysCmdValuesConfig(sysCommandValuesConfig);
          }

          /**
           * Same pattern for the four status values: an existing config is reused or a new one
           * created, then filled from the enums.
           */
          private final void setSystemStatusValues(BSysStatusAndCommandConfig sysCommandConfig){

              BSystemStatusValuesConfig  sysStatusValuesConfig = (BSystemStatusValuesConfig)sysCommandConfig.getSysStatusValuesConfig();
              if(sysStatusValuesConfig == null){
                  sysStatusValuesConfig = new BSystemStatusValuesConfig(); 
              }             

              sysStatusValuesConfig.setSysCool((int)kfEnums.getSysStatusCool());
              sysStatusValuesConfig.setSysReheat((int)kfEnums.getSysStatusReheat());
              sysStatusValuesConfig.setSysHeat((int)kfEnums.getSysStatusHeat());
              sysStatusValuesConfig.setSysOff((int)kfEnums.getSysStatusOff());

              sysCommandConfig.setSysStatusValuesConfig(sysStatusValuesConfig);
          }
          /**
           * Sets the Fan Command Values default enums to the mapped values.
           * @param fanCommandConfig
           */

          private final void setFanCommandValues(BFanCommandConfig fanCommandConfig){
              BFanCommandValuesConfig fanCmdValues = (BFanCommandValuesConfig) fanCommandConfig.getFanCommandValuesConfig();
              if(fanCmdValues == null){
                  fanCmdValues = new BFanCommandValuesConfig();
              }

              fanCmdValues.setFanAuto((int)kfEnums.getFanAuto());
              // High, low and medium take the enum values named Fan3, Fan1 and Fan2.
              fanCmdValues.setFanHigh((int)kfEnums.getFan3());
              fanCmdValues.setFanLow((int)kfEnums.getFan1());
              fanCmdValues.setFanMedium((int)kfEnums.getFan2());
              fanCmdValues.setFanOff((int)kfEnums.getFanOff());
              fanCmdValues.setFanOn((int)kfEnums.getFanOn());

              fanCommandConfig.setFanCommandValuesConfig(fanCmdValues);
          }

          /**
           * Finds the first parameter row whose PVID equals pvID and its category via the running
           * totals. It returns [row index as Integer, category name], or an empty list when no row
           * matches.
           */
          protected ArrayList getActualCategName(float pvID, BCategoryStore catStore, BParameterStore paramStore){

              ArrayList returnList=null;
              returnList=new ArrayList();

              // Rows are scanned in table order, so an earlier used-category row wins over the
              // skipped category's own row.
              for(int k=0;k<paramStore.getLengthCounter();k++){
                  BParameter paramObj=(BParameter)paramStore.get(new StringBuffer(STRINGS[15]).append(k).toString());
                  if(paramObj.getPVID()==pvID){
                      // The category is the first whose running total exceeds k; a row past every
                      // total is passed over and the scan continues.
                      for(int m=0; m < accumulatedParamCounts.length; m++){
                          if(k < accumulatedParamCounts[m]){
                              String categName=null; 
                              BCategory category=(BCategory)catStore.get(new StringBuffer(STRINGS[15]).append(m).toString());
                              int labelIndex=(int)category.getLabelIndex();
                              BKFLable lbl=(BKFLable)labelStore.get(new StringBuffer(STRINGS[15]).append(labelIndex).toString());
                              categName=lbl.getLabelName().toString();

                              returnList.add(new Integer(k));
                              returnList.add(categName);
                              // Callers read element 0 as the row and element 1 as the name.
                              return returnList;
                          }
                      }
                  }
              }
              // Empty when nothing matched; callers then keep their own row and category name.
              return returnList;
          }

          /**
           * Packs the parameter's display flags into a bitset. Bits 0 to 6 hold top room, top
           * setpoint, outside, humidity, middle room, temperature and middle setpoint, and bits 9
           * to 14 hold the unit flags.
           */
          protected BBitSet getParameterBitSet(BParameter parameterObj){

              BBitSet parameterBits=BBitSet.EMPTY ;
              // A null parameter gives the empty set.
              if(parameterObj == null ){
                  return parameterBits;
              }
              boolean value1 = false;
              int index = 0;
              if(parameterObj.getTopRoom()==1){
                  value1 = true;

              }
              else{
                  value1 = false;
              }
              // Each flag counts only when exactly 1; index++ steps through bits 0 to 6.
              parameterBits = BUtilityClass.makeBitSet(parameterBits, index++, value1);

              if(parameterObj.getTopSetpoint()==1){
                  value1 = true;
              }
              else{
                  value1 = false;
              }
              parameterBits = BUtilityClass.makeBitSet(parameterBits, index++, value1);

              if(parameterObj.getOutside()==1){
                  value1 = true;
              }
              else{
                  value1 = false;
              }
              parameterBits = BUtilityClass.makeBitSet(parameterBits, index++, value1);

              if(parameterObj.getHumidity()==1){
                  value1 = true;
              }
              else{
                  value1 = false;
              }
              parameterBits = BUtilityClass.makeBitSet(parameterBits, index++, value1);

              if(parameterObj.getMiddleRoom()==1){
                  value1 = true;
              }
              else{
                  value1 = false;
              }
              parameterBits = BUtilityClass.makeBitSet(parameterBits, index++, value1);

              if(parameterObj.getTemperature()==1){
                  value1 = true;
              }
              else{
                  value1 = false;

              }
              parameterBits = BUtilityClass.makeBitSet(parameterBits, index++, value1);

              if(parameterObj.getMiddleSetpoint()==1){
                  value1 = true;
              }
              else{
                  value1 = false;
              }
              parameterBits = BUtilityClass.makeBitSet(parameterBits, index++, value1);

              if(parameterObj.getPercentage()==1){
                  value1 = true;
              }
              else{
                  value1 = false;
              }
              // From here the bit numbers are fixed, so bits 7 and 8 are never set by this method.
              parameterBits = BUtilityClass.makeBitSet(parameterBits, 9, value1);

              if(parameterObj.getLitersPerSecond()==1){
                  value1 = true;
              }
              else{
                  value1 = false;
              }
              parameterBits = BUtilityClass.makeBitSet(parameterBits, 10, value1);

              if(parameterObj.getCfm()==1){
                  value1 = true;
              }
              else{
                  value1 = false;
              }
              parameterBits = BUtilityClass.makeBitSet(parameterBits, 11, value1);

              if(parameterObj.getInches()==1){
                  value1 = true;
              }
              else{
                  value1 = false;
              }
              parameterBits = BUtilityClass.makeBitSet(parameterBits, 12, value1);

              if(parameterObj.getCentimeters()==1){
                  value1 = true;
              }
              else{
                  value1 = false;
              }
              parameterBits = BUtilityClass.makeBitSet(parameterBits, 13, value1);

              if(parameterObj.getPpm()==1){
                  value1 = true;
              }
              else{
                  value1 = false;
              }
              parameterBits = BUtilityClass.makeBitSet(parameterBits, 14, value1);
              return parameterBits;
          }

          /**
           * Returns adjustBitNo - 1 when it exceeds pendingCount, otherwise pendingCount. (2, 0)
           * gives 1, (2, 1) gives 1 and (1, 1) gives 1.
           */
          private final int adjustCounter(int adjustBitNo){
              if(adjustBitNo > pendingCount){
                   return  adjustBitNo - 1;
              }else{
               return pendingCount;
              }
          }

              /**
               * TYPE is loaded in the static initializer.
               */
              public Type getType()
              {
                      return TYPE;
              }

              public BKFConfig getObjKFConfig(){
                  return kfConfig;
              }

              public void quickDeCompile(BVector fileSectionVector, BIApplication logicContainer, BSBusWallModule wallModule){
                  applicationLogic=(BApplicationLogic)logicContainer;
                  this.wallModule = wallModule;
                  // The block's current config is edited in place; no new config is built.
                  kfConfig = this.wallModule.getKFConfiguration();

                  BKFFileSectionOneStore sectionOne=(BKFFileSectionOneStore)fileSectionVector.get(STRINGS[1]);
                  BKFFileSectionTwoStore sectionTwo=(BKFFileSectionTwoStore)fileSectionVector.get(STRINGS[4]);
                  BKFFileSectionThreeStore sectionThree=(BKFFileSectionThreeStore)fileSectionVector.get(STRINGS[5]);

                  kfEnums = (BKFEnums)sectionOne.getKFEnums();
                  // Refreshes the default home screen and viewable flags before setpoints; these
                  // steps do not depend on each other.
                  updateWMChangeableConfiguration((BWMConfig)sectionTwo.getWMConfig(), (BHSOptionsStore) sectionOne.getHSOptionsTable(), (BParameterStore)sectionOne.getParameterTable());
                  //Update the setpoint and calibration values of the parameters
                  BWMSetPointsStore wmSetPtStore = (BWMSetPointsStore) sectionTwo.getWMSetPoints();
                  BSensorCalibration sensorCalibration = (BSensorCalibration)sectionThree.getSensorCalibration();
                  // Section-one tool config gives the PVIDs that decide which setpoint rows the
                  // fan and system command read.
                  updateWMSetpointsAndOffSet(wmSetPtStore, (BToolConfig) sectionOne.getToolConfig(), sensorCalibration);
              }

              protected void updateWMSetpointsAndOffSet(BWMSetPointsStore wmSetPtStore, BToolConfig toolConfig, BSensorCalibration sensorCalibration) {
                  BCategoryParameterConfig catParamConfig = (BCategoryParameterConfig) kfConfig.getCategoryParameterConfig();
                  // Row cursor; it advances once per setpoint parameter, once for an override, and
                  // once each for local fan and system values.
                  int setPointCount = 0;

                  Property[] cat_Props = catParamConfig.getDynamicPropertiesArray();
                  for (int i = 0, cat_Props_length = cat_Props.length; i < cat_Props_length; i ++) {
                      BCategoryDetailsConfig catDetailsConfig = (BCategoryDetailsConfig)catParamConfig.get(cat_Props [i].getName ());
                      Property[] param_Props = catDetailsConfig.getDynamicPropertiesArray();
                      for (int j = 0, param_Props_length = param_Props.length; j < param_Props_length; j ++) {
                          BParamDetailsConfig paramConfig = (BParamDetailsConfig) catDetailsConfig.get(param_Props [j].getName ());
                          // The type is taken from the stored config, not from PVID ranges.
                          int actualParamType = BKFResourceOptimization.getActualType(paramConfig);

                          // Type 1 takes the next setpoint row; with two setpoint parameters, rows
                          // 0 and 1 are read in config order.
                          if(1 == actualParamType){
                              BWMSetPoints setPointObj = (BWMSetPoints) wmSetPtStore.get(new StringBuffer(STRINGS[15]).append(setPointCount).toString());
                              paramConfig.set(STRINGS[35], BFloat.make(setPointObj.getValue()));
                              setPointCount ++;
                          }

                          else if(3 == actualParamType){

                              // Sensor types 3 and 4 refresh the STRINGS[37] offset; calibration
                              // types 6 to 8 refresh STRINGS[35]. Each uses set, so the slot must
                              // already exist.
                              paramConfig.set(STRINGS[37], BFloat.make(sensorCalibration.getTempCalibration()));

                          }

                          else if(4 == actualParamType){
                              paramConfig.set(STRINGS[37], BFloat.make(sensorCalibration.getCo2Calibration()));
                          }

                          else if(4 == actualParamType){                              
                              paramConfig.set(STRINGS[37], BFloat.make(sensorCalibration.getHumidityCalibration()));
                          }
                          else if(6 == actualParamType){
                              paramConfig.set(STRINGS[35], BFloat.make(sensorCalibration.getTempCalibration()));
                          }
                          else if(7 == actualParamType){
                              paramConfig.set(STRINGS[35], BFloat.make(sensorCalibration.getHumidityCalibration()));
                          }
                          else if(8 == actualParamType){
                              paramConfig.set(STRINGS[35], BFloat.make(sensorCalibration.getCo2Calibration()));
                          }
                      }
                  }
                  // An occupancy override takes up one setpoint entry
                  if(toolConfig.getOccupancyOverridePVID() != 0xffff){

                      // Skips the row that addOccupancyOverride reserved, so the fan reads the
                      // same row as in the full path.
                      setPointCount ++;
                  }
                  // Enabling Fan Command
                  if(toolConfig.getFanSetpointPVID() != 0xffff){
                      BFanCommandConfig fanCommandConfig = (BFanCommandConfig)kfConfig.getFanCommandConfig();
                      fanCommandConfig.setEnableFanCommand(true);
                      BFanCommandValuesConfig fanCmdValuesConfig = (BFanCommandValuesConfig)fanCommandConfig.getFanCommandValuesConfig();

                      boolean networkSetpoint = false;
                      int fanPVID = -1;
                      fanPVID = (int)toolConfig.getFanSetpointPVID();

                      // Same 24576 threshold as addFanCommand; network setpoints consume no row.
                      if(fanPVID >= 24576){
                          networkSetpoint = true;
                      }

                      if(!networkSetpoint){

                          BWMSetPoints setPointObj = (BWMSetPoints)wmSetPtStore.get(new StringBuffer(STRINGS[15]).append(setPointCount).toString());
                          int fanCommValue = -1;
                          fanCommValue = (int) setPointObj.getValue();
                          int mappedValue = 0;
                          // A negative raw value or a missing values config leaves 0.
                          if(fanCmdValuesConfig != null && fanCommValue >= 0){
                          mappedValue = mapFanCommandValue(fanCmdValuesConfig, fanCommValue);
                          }
                          fanCommandConfig.set(STRINGS[36], BInteger.make(mappedValue));
                          ++setPointCount;
                      }
                  }
                  // Same treatment for the system command, using the row after the fan's.
                  if(toolConfig.getSysModeSetpointPVID() != 0xffff){
                      BSysStatusAndCommandConfig sysCommandConfig = (BSysStatusAndCommandConfig)kfConfig.getSysStatusAndCommandConfig();
                       sysCommandConfig.setEnableSystemCommand(true);
                      boolean czEn = false;
                      int pvid  =  (int)toolConfig.getSysModeSetpointPVID();
                      // Set when the PVID is 24576 or more, meaning the value comes from the
                      // network and no row is read.
                      if( pvid >= 24576){
                          czEn = true;
                      }
		      
                      // Local values are mapped through mapSystemCommandValue, and the cursor
                      // advances.
                      if(!czEn){

                          BWMSetPoints setPointObj = (BWMSetPoints)wmSetPtStore.get(new StringBuffer(STRINGS[15]).append(setPointCount).toString());
                          int sysCommValue = -1;
                          sysCommValue = (int) setPointObj.getValue();
                          int mappedValue = 0;
                          if(sysCommandConfig.getSysCmdValuesConfig() != null && sysCommValue >= 0){
                          mappedValue = mapSystemCommandValue(sysCommandConfig.getSysCmdValuesConfig(), sysCommValue);
                          }
                          sysCommandConfig.set(STRINGS[30], BInteger.make(mappedValue));
                          ++setPointCount;
                      }
                  }
              }

              /**
               * Marks the current home screen as default and reapplies tenant flags from the WM
               * config.
               */
              protected void updateWMChangeableConfiguration(BWMConfig wmConfig, BHSOptionsStore hsOptionsStore, BParameterStore paramStore){
                  int defaultEnumIndex = (int)wmConfig.getCurrentHomeScreen();
                  BHomeScreenConfig homeScreenConfig = (BHomeScreenConfig) kfConfig.getHomeScreenConfig();
                  // Screens are keyed STRINGS[32] plus a zero-based index, as addHomeScreen
                  // created them.
                  BHomeScreenDetailsConfig homeScreenDetailsConfig = (BHomeScreenDetailsConfig) homeScreenConfig.get(new StringBuffer(STRINGS[32]).append(defaultEnumIndex).toString());
                  setDefaultHomeScreen(homeScreenDetailsConfig);
                  setViewableEditable(wmConfig);
              }

              /**
               * Compares every screen's display name with the chosen one, setting its default flag
               * and clearing the flag on any other screen that had it.
               */
              protected void setDefaultHomeScreen(BHomeScreenDetailsConfig defHSCreenDetailsConfig){
                  BHomeScreenConfig homeScreenConfig = (BHomeScreenConfig) kfConfig.getHomeScreenConfig();
                  Property [] homeScreenProps = homeScreenConfig.getDynamicPropertiesArray();
                  for(int i = 0, homeScreenProps_length = homeScreenProps.length; i < homeScreenProps_length; i ++){
                      // Assumes screen slots run contiguously from 0 up to the property count.
                      BHomeScreenDetailsConfig homeScreenDetailsConfig = (BHomeScreenDetailsConfig) homeScreenConfig.get(new StringBuffer(STRINGS[32]).append(i).toString());
                      // Names are unique per index, so at most one screen matches.
                      if(homeScreenDetailsConfig.getHomescreenName().compareTo(defHSCreenDetailsConfig.getHomescreenName()) == 0){
                          defHSCreenDetailsConfig.setSetAsDefault(true);
                      }
                      else if(homeScreenDetailsConfig.getSetAsDefault())
                      {
                          homeScreenDetailsConfig.setSetAsDefault(false);
                      }
                  }
              }

              /**
               * Re-reads viewable flags from the WM config in config order and turns off editing
               * for any parameter that is not viewable, then recombines the schedule flags.
               */
              protected void setViewableEditable(BWMConfig wmConfig) {
                  BCategoryParameterConfig catParamConfig = (BCategoryParameterConfig) kfConfig.getCategoryParameterConfig();
                  int counter = 0;

                  Property[] paramConfigProps = catParamConfig.getDynamicPropertiesArray();
                  for (int i = 0, paramConfigProps_length = paramConfigProps.length; i < paramConfigProps_length; i ++) {
                      BCategoryDetailsConfig catDetailsConfig = (BCategoryDetailsConfig)catParamConfig.get(paramConfigProps [i].getName ());

                      // Parameters of the category named STRINGS[6], matched ignoring case,
                      // consume no WM config entries here.
                      if(!(catDetailsConfig.getCategoryName().equalsIgnoreCase(STRINGS[6]))){
                          Property[] paramProps = catDetailsConfig.getDynamicPropertiesArray();

                          for (int j = 0, paramProps_length = paramProps.length; j < paramProps_length; j ++) {
                              BParamDetailsConfig paramConfig = (BParamDetailsConfig)catDetailsConfig.get(paramProps [j].getName ());

                              // The counter walks WM config entries in parameter order, as
                              // addCategoryAndParameter did.
                              counter = setParamViewableEditable(wmConfig, paramConfig, counter);
                              // Viewable parameters keep their edit flag; only non-viewable ones
                              // are forced to false.
                              if(!paramConfig.getViewableByTenant()){
                                  paramConfig.setEditableByTenant(false);
                              }
                          }
                      }
                  }

                  // Runs after all flags are refreshed, so the combined schedule flags reflect the
                  // new values.
                  applyTenantFlags();
              }

              /**
               * Parses blobs 1 to 5 into section stores and adds each to the device store under
               * its key; blob 0 and any past 5 are ignored. The blobs must come in index order,
               * since section one's parameter count sizes section two.
               */
              public void populateDataStore(BSylkDeviceStore Sylkdatastore,  BBlob[] blobArray) {
                  ByteArrayConversionUtil conversionUtilObj=new ByteArrayConversionUtil();
                  int paramTableLength = 0;
                  // The index of each blob decides which section it is parsed as.
                  for(int counter=0;counter<blobArray.length;counter++) {
                      byte[] dataArray = blobArray[counter].copyBytes();
                      switch (counter) {
                      case 1: 
              {
                  BKFFileSectionOneStore sectionOne = new BKFFileSectionOneStore();
                  // Each section first fixes byte order and table lengths, then creates its rows,
                  // then fills them from the big-endian data.
                  sectionOne.changeEndinessAndUpdateTableLength(dataArray,0,true);
                  sectionOne.addRows();
                  conversionUtilObj.fromByteArrayInBigEndianFormat(dataArray, sectionOne);
                  Sylkdatastore.add(STRINGS[1], sectionOne);
                  // Kept for blob 2: the WM config holds one entry per parameter, so its length
                  // comes from the parameter table.
                  paramTableLength = ((BKFStore)sectionOne.getParameterTable()).getLengthCounter();
              }
                      break;

                      case 2: 
              {
                  BKFFileSectionTwoStore sectionTwo = new BKFFileSectionTwoStore();
                  // Without blob 1 before it, paramTableLength stays 0 and the WM config gets no
                  // rows.
                  sectionTwo.changeEndinessAndUpdateTableLength(dataArray,0,true);
                  ((BKFStore)sectionTwo.getWMConfig()).setLengthCounter(paramTableLength);
                  // Rows are created after the length is set, so their number follows the
                  // parameter count.
                  sectionTwo.addRows();
                  conversionUtilObj.fromByteArrayInBigEndianFormat(dataArray, sectionTwo);
                  Sylkdatastore.add(STRINGS[4], sectionTwo);
              }
                      break;

                      case 3: 
              {
                  BKFFileSectionThreeStore sectionThree = new BKFFileSectionThreeStore();
                  sectionThree.changeEndinessAndUpdateTableLength(dataArray,0,true);
                  conversionUtilObj.fromByteArrayInBigEndianFormat(dataArray, sectionThree);
                  Sylkdatastore.add(STRINGS[5], sectionThree);
              }
                      break;

                      case 4: 
              {
                  BKFFileSectionFourStore sectionFour = new BKFFileSectionFourStore();
                  // Section four takes its length from its own header instead of from another
                  // section.
                  int sectionBLength = readSectionFourLength(dataArray);
                  sectionFour.changeEndinessAndUpdateTableLength(dataArray,0,sectionBLength);
                  sectionFour.addRows(sectionBLength);
                  conversionUtilObj.fromByteArrayInBigEndianFormat(dataArray, sectionFour);
                  Sylkdatastore.add(STRINGS[39], sectionFour);
              }
                      break;

                      case 5: 
              {
                  BKFFileSectionFiveStore sectionFive = new BKFFileSectionFiveStore();
                  // Section five has no length argument or dependency on other sections.
                  sectionFive.changeEndinessAndUpdateTableLength(dataArray,0);
                  sectionFive.addRows();
                  conversionUtilObj.fromByteArrayInBigEndianFormat(dataArray, sectionFive);
                  Sylkdatastore.add(STRINGS[38], sectionFive);
              }
                      break;

                      // Blob 0 and indexes above 5 are skipped.
                      default:
              break;
                      }
                  }

              }

              /**
               * Reads section four's length from the two bytes at offsets 4 and 5, swapped before
               * conversion. An array shorter than 6 bytes makes System.arraycopy throw.
               */
              private final int readSectionFourLength(byte[] SectionFourArray){
                  byte[] TempArray = new byte[2];
                  int SectionFourlength = 0;
                  int SectionFourSize = 4;
                  // Offset 4 skips the bytes before the length field.
                  System.arraycopy(SectionFourArray, SectionFourSize, TempArray, 0, 2);
                  // Swapping puts the two bytes in the order convertByteArrayToInt expects.
                  BUtilityClass.swapByteArray(TempArray, 0, 2);
                  SectionFourlength = ByteArrayConversionUtil.convertByteArrayToInt(TempArray);
                  return SectionFourlength;
              }

              /**
               * Resolves a class by name. With forceLoad false it returns the component type,
               * which is null unless the name denotes an array class.
               */
              static Class loadClass(String className, boolean forceLoad) {
                  try {
                      Class clazz = Class.forName(className);
                      // Every caller in this class passes false.
                      if(!forceLoad)
                          clazz = clazz.getComponentType();
                      return clazz;
                  } catch(ClassNotFoundException e) {
                      // A missing class becomes an Error, so class-loading failures are not
                      // handled here as checked exceptions.
                      throw new NoClassDefFoundError(e.getMessage());
                  }
              }

              private static int maxSlots = 10;

              private static int defaultLimit = 15;

          private final void initDefaults(){
              blockName = new String(STRINGS[33]);
              // 255 puts every real parameter index below the boundary until addHomeScreen lowers
              // it.
              homeScreenBoundary = 255;
              pendingCount = 0;
          }

          public BKFDeCompilation()
          {
                  initDefaults();
          }

              /**
               * Built once at class load and used by index throughout as slot names, store row
               * prefixes and lexicon keys. Inserting or removing an entry shifts every later
               * index.
               */
              private static final String[] STRINGS = {
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
                   decode(preDecode("")),
                   decode(preDecode(""))
          };

static 
{ 
    Class _c; 
    // Resolved once through loadClass with forceLoad false, so the component type is used.
    if (declaringClass==null)  declaringClass = loadClass(decode(preDecode("")), false); 
    _c = declaringClass; 
    // Registers the class with the type system; getType returns this value.
    TYPE = Sys.loadType (_c); 
} 

               /**
                * Assigned only in the static initializer above.
                */
               public static final Type TYPE;

              // A single-character string has its only character masked with 0x3d.
              private static char[] preDecode(String string)
              {
                      // toCharArray gives a new array, so the input string is not changed.
                      char[] achar = string.toCharArray();
                      // Only arrays of length one are changed here; empty and longer arrays pass
                      // through unchanged.
                      if(achar.length < 2 && achar.length != 0){
                          achar[0] = (char)(achar[0] ^ 0x3d);
                      }
                      return achar;
              }

    // Removes the repeating five-value XOR mask from the characters.
    private static String decode(char[] achar){
        // The mask cycles with j % 5, so characters 0 and 5 share a mask.
        for(int j=0, k=achar.length; j<k; j++){
            char c = achar[j];
            int l=0;
            switch(j % 5){
            case 0:
                l=37;
                break;
            case 1:
                l=39;
                break;
            case 2:
                l=42;
                break;
            case 3:
                l=25;
                break;
            default:
                l=61;
                break;
            }
            l=c^l;
            achar[j]=(char)l;
        }

        // intern() makes equal results share one String instance.
        return (new String(achar)).intern();
        }
}
