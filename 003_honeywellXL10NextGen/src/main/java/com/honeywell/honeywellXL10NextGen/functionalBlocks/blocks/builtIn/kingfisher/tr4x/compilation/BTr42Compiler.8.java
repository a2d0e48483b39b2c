package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMConfigEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMConfigTable;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;

/**
 * Builds the tr42 parameter entries, their enum tables and the shared wall module record. Each add
 * method draws from nextPvid and entryNameIndex, so the order of the calls fixes every pvid and
 * every entry key.
 */
public class BTr42Compiler extends BComponent implements IKFCompiler
{

    private int itemCount;
    private int actionIndex;

    // Pvid counter used for the fan command parameter.
    private int bypassTimePvidIndex;

    // Current pvid number.
    private int nextPvid;
    private int entryCount;

    private SylkLinkTable sylkLinkTable;

    private BKFConfig kfConfig;

    // Param table index count.
    private int entryNameIndex;
    private int objectCount;

    private String modelName;
    private String versionText;
    private String file1Text;
    private String file2Text;
    private String file3Text;

    private Tr42PvidHolder pvidHolder;

    static Class timeoutDelayConfigClass;
    static Class paramDetailsClass;



    //////////////////////////////////////////////////////////////////////////
    // Configuration blocks specific param definitions.
    //////////////////////////////////////////////////////////////////////////

    private final void addOccupancyOverrideParams()
    {

      // Read once per call; its zero or non-zero value decides whether the labeled blocks below
      // stop at the first match.
      int cond = (Tr42PvidHolder.pvidCounter);

      // Get the override value from the override details.
      int overrideValue = 0;
      BOccupancyOverrideConfig occOverrideConfig = (BOccupancyOverrideConfig)kfConfig.getOccupancyOverrideConfig();

      if (occOverrideConfig.get(encodedStrings[76]) != null)
      { // Override details are present.
        // With pvidCounter at zero the first set flag wins. Otherwise all three checks run, and a
        // present offset replaces either flag. For example, first flag gives 0, second flag gives
        // 1, and offset 3 gives 4. Without details the value stays 0.
        overrideLookup:
        {
          BOverrideDetailsConfig overrideDetails = (BOverrideDetailsConfig)occOverrideConfig.get(encodedStrings[76]);
          BBoolean secondOptionFlag = (BBoolean)overrideDetails.get(encodedStrings[79]);
          BBoolean firstOptionFlag = (BBoolean)overrideDetails.get(encodedStrings[77]);

          if ((firstOptionFlag != null) && firstOptionFlag.getBoolean())
          {
            overrideValue = 0;
            if (cond == 0)
            {
              break overrideLookup;
            }
          }
          if ((secondOptionFlag != null) && secondOptionFlag.getBoolean())
          {
            overrideValue = 1;
            if (cond == 0)
            {
              break overrideLookup;
            }
          }
          BInteger optionOffset = (BInteger)overrideDetails.get(encodedStrings[78]);

          if (optionOffset != null)
          {
            overrideValue = optionOffset.getInt() + 1;
          }
        }
      } // end if not null.

      // Set up the parameter.
      BTr4xParameterEntry tr42ParamEntry = new BTr4xParameterEntry();
      // The same number must reach the holder, this entry and the wall module record, so it is
      // taken once and the counter is bumped.
      int pvid = nextPvid++;
      pvidHolder.setOverrideSettingPvid(pvid);
      tr42ParamEntry.setPvid(pvid);
      tr42ParamEntry.setLabelIndex(50);

      // Create the Enum table for the occupancy override drop down.
      int[][] enumValues = {
        {0,39},
        {1,51},
        {2,52},
        {3,53},
        {4,54},
        {5,55},
        {6,56},
        {7,57},
        {8,58},
        {9,59},
        {13,63},
        {17,67},
        {21,71},
        {25,75}
      };
      List enumTable = new ArrayList();

      for (int id = 0; id < enumValues.length; ++id)
      {
        BTr4xEnumItemsEntry enumEntry = new BTr4xEnumItemsEntry();
        enumEntry.setEnumValue(enumValues[id][0]);
        enumEntry.setObjType(1.0f);        // Label.
        enumEntry.setObjParam(enumValues[id][1]);
        enumTable.add(enumEntry);
      }

      tr42ParamEntry.setEditable(1.0f);
      tr42ParamEntry.setAllowRotation(1.0f);     // Allows rotating left or right.
      tr42ParamEntry.setSteps(pvidHolder.getEnumParamStepsTblIndex());

      tr42ParamEntry.setTypeP(3);
      tr42ParamEntry.setTypeParameter(addEnumeration(enumTable, overrideValue));


      // Save the new configure pvid.
      BTr4xParameterTable t4xParamTbl = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();
      tr42ParamEntry.setVisibility(1);
      // The key is the shared prefix plus a post-incremented index, so every table entry gets a
      // distinct name.
      t4xParamTbl.add(encodedStrings[5] + entryNameIndex++, tr42ParamEntry);


      // Finally save the occupancy value to the WM record.
      addWMChangeableConfig(overrideValue);

      // Save the wall module specific items.
      BTr4xWMConfigEntry wmConfigEntry = getWallModuleConfigEntry();
      wmConfigEntry.setOverrideSettingsPvid(pvid);         // Used to tell a wall module which pvid has override value.
    } // end private final void addOccupancyOverrideParams().


    private final void addFanCommandParams()
    {

      int cond = (Tr42PvidHolder.pvidCounter);

      BFanCommandConfig fanCmdConfig = (BFanCommandConfig)kfConfig.getFanCommandConfig();

      // Get the wall module config file.
      BTr4xWMConfigEntry wmConfigEntry = getWallModuleConfigEntry();

      // Stays 0 unless the default fan type block runs.
      int fanControl = 0;

      // Adding items only if Fan command is enabled.
      if (fanCmdConfig.getEnableFanCommand())
      {

        BFanCommandValuesConfig fanCmdValsConfig =
          (BFanCommandValuesConfig)fanCmdConfig.getFanCommandValuesConfig();

        // Set up the parameter.
        BTr4xParameterEntry tr42ParamEntry = new BTr4xParameterEntry();
        // Drawn from bypassTimePvidIndex, not nextPvid, so this pvid is numbered apart from the
        // others built here.
        int pvid = bypassTimePvidIndex++;
        pvidHolder.setFanCommandPvid(pvid);
        tr42ParamEntry.setPvid(pvid);

        // The wall module needs to know which pvid holds the fan setpoint.
        wmConfigEntry.setFanSetpointPvid(pvid);

        tr42ParamEntry.setLabelIndex(77);
        tr42ParamEntry.setParamIcon(19.0f);

        // The slot must hold a BInteger; a missing slot fails here at getInt.
        int fanType = ((BInteger)fanCmdConfig.get(encodedStrings[2])).getInt();

        // Create the Enum table for the fan command drop down.
        float[] enumValues = {};
        int[] enumText = {};

        // Fan type 1 gives On/Auto and 2 gives Off/On/Auto; any other value gets type 3 with five
        // items. When pvidCounter is non-zero, types 1 and 2 also run the default block, which
        // overwrites the fan type with 3 and the lists with the five-item ones.
        fanTypeSelection:
        {
          if (fanType == 1)
          {
            wmConfigEntry.setFanType((float)fanType);             // User selected.

            enumValues = new float[] {
                fanCmdValsConfig.getFanOn(),
                fanCmdValsConfig.getFanAuto()
            };
            enumText = new int[] { 0, 4 };       // On, Auto
            if (cond == 0)
            {
              break fanTypeSelection;
            }
          }
          if (fanType == 2)
          {
            wmConfigEntry.setFanType((float)fanType);             // User selected.


            enumValues = new float[] {
                fanCmdValsConfig.getFanOff(),
                fanCmdValsConfig.getFanOn(),
                fanCmdValsConfig.getFanAuto()
            };
            enumText = new int[] { 5, 0, 4 };       // Off, On, Auto
            if (cond == 0)
            {
              break fanTypeSelection;
            }
          }

          fanControl = 3;      // Default type is 3.
          wmConfigEntry.setFanType(fanControl);              // Default, unspecified.


          enumValues = new float[] {
              fanCmdValsConfig.getFanOff(),
              fanCmdValsConfig.getFanAuto(),
              fanCmdValsConfig.getFanLow(),
              fanCmdValsConfig.getFanMedium(),
              fanCmdValsConfig.getFanHigh()
          };

          enumText = new int[] { 5, 4, 1, 2, 3 }; // Off, Auto, Low, Medium, High
        }

        List enumTable = new ArrayList();

        // enumValues and enumText are parallel arrays and must have the same length.
        for (int id = 0; id < enumValues.length; ++id)
        {
          BTr4xEnumItemsEntry enumEntry = new BTr4xEnumItemsEntry();
          enumEntry.setEnumValue(enumValues[id]);
          enumEntry.setObjType(2.0f);        // Standard text.
          enumEntry.setObjParam(enumText[id]);
          enumTable.add(enumEntry);
        }

        tr42ParamEntry.setVisibility(1);
        tr42ParamEntry.setAllowRotation(1.0f);     // Allows rotating left or right.
        tr42ParamEntry.setEditable(1.0f);
        tr42ParamEntry.setSteps(pvidHolder.getEnumParamStepsTblIndex());

        tr42ParamEntry.setTypeP(3);
        // The default selection is the configured Auto value itself, not a position in the list.
        tr42ParamEntry.setTypeParameter(addEnumeration(enumTable, fanCmdValsConfig.getFanAuto()));

        // Save the new configure pvid.
        BTr4xParameterTable t4xParamTbl = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();
        t4xParamTbl.add(encodedStrings[5] + entryNameIndex++, tr42ParamEntry);

        // Link this pvid to the spyder fan pvid.

        SylkLink fanSpeedTblRow = sylkLinkTable.getLink
                                  (SylkLinkTable.makeCriteria(encodedStrings[1],
                                  encodedStrings[4], encodedStrings[3], encodedStrings[0]));

        // Links only when a matching row exists. The row then records this pvid as its device
        // pvid, next to the spyder pvid it already holds.
        if (fanSpeedTblRow != null)
        {
          addPvidEntry( pvid,
                        fanSpeedTblRow.getSpyderPVID(),
                        2);
          fanSpeedTblRow.setSylkDevPVID(pvid);
        }

      } // End if Enable Fan Speed is checked.
    } // end private final void addFanCommandParams().


    /**
     * Every caller shares one wall module entry stored under a fixed key; the first call creates
     * and adds it.
     */
    private final BTr4xWMConfigEntry getWallModuleConfigEntry()
    {
      // Get the wall module config file.
      BTr4xWMConfigTable t4xWMConfigTbl = (BTr4xWMConfigTable)getFile3Store().getWallModuleConfigTable();
      // Let's check the table for the top defined entry.
      // If there isn't one there then create a new one.
      Object wmEntry = null;
      if (t4xWMConfigTbl.get(encodedStrings[29]) == null)
      {
        // Create one an add it to the table.
        wmEntry = new BTr4xWMConfigEntry();
        t4xWMConfigTbl.add(encodedStrings[29], (BTr4xWMConfigEntry)wmEntry);
      }
      else
      {
        // Get the existing entry.
        wmEntry = t4xWMConfigTbl.get(encodedStrings[29]);
      }

      return (BTr4xWMConfigEntry)wmEntry;
    }

    private final void addLanguageParams()
    {

      int cond = (Tr42PvidHolder.pvidCounter);

      BGeneralSettingsConfig genSettingsConfig = (BGeneralSettingsConfig)kfConfig.getGeneralSettingsConfig();
      BBoolean languageFlag = (BBoolean)genSettingsConfig.get(encodedStrings[47]);

      // Add new Language pvid.
      int pvid = nextPvid++;
      pvidHolder.setLanguagePvid(pvid);

      BTr4xParameterEntry tr42ParamEntry = new BTr4xParameterEntry();
      tr42ParamEntry.setPvid(pvid);

      getWallModuleConfigEntry().setUseInternationalSymbolsPVID(pvid);

      tr42ParamEntry.setLabelIndex(25);

      // Create the Enum table.
      int[] enumValues = {0, 1};
      int[] txtCodeIndex = {26, 27};
      List enumTable = new ArrayList();

      for (int id = 0; id < enumValues.length; ++id)
      {
        BTr4xEnumItemsEntry enumEntry = new BTr4xEnumItemsEntry();
        enumEntry.setEnumValue(enumValues[id]);
        enumEntry.setObjType(1.0f);        // Label.
        enumEntry.setObjParam(txtCodeIndex[id]);
        enumTable.add(enumEntry);
      }

      // Save the language selection to the WM record.
      addWMChangeableConfig(genSettingsConfig.getLanguage().getOrdinal());

      // Takes a second pvid. It serves as this entry's visibility and is passed to the view entry
      // built below.
      int viewLanguage = nextPvid++;
      pvidHolder.setViewLanguagePvid(viewLanguage);
      tr42ParamEntry.setVisibility(viewLanguage);

      tr42ParamEntry.setEditable(1.0f);
      tr42ParamEntry.setAllowRotation(1.0f);     // Allows rotating left or right.
      tr42ParamEntry.setSteps(pvidHolder.getEnumParamStepsTblIndex());

      tr42ParamEntry.setTypeP(3);
      tr42ParamEntry.setTypeParameter(addEnumeration(enumTable, genSettingsConfig.getLanguage().getOrdinal()));
      tr42ParamEntry.setParamIcon(22.0f);

      // Write out the new Language entry.
      BTr4xParameterTable t4xParamTbl = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();
      t4xParamTbl.add(encodedStrings[5] + entryNameIndex++, tr42ParamEntry);

      // Let's add another pvid entry for the view language drop down.
      BTr4xParameterEntry viewLanguageEntry = createEnumParameterEntry(44, 0, viewLanguage);
      t4xParamTbl.add(encodedStrings[5] + entryNameIndex++, viewLanguageEntry);

      // Store the flag in the WM record.
      if (languageFlag != null && languageFlag.getBoolean())
      {
        addWMChangeableConfig(1);
        if (cond != 0)
        {
          addWMChangeableConfig(0);
        }
      }
      else
      {
        addWMChangeableConfig(0);
      }

      // Add the contractor menu items to the tr42 file.
      addContractorLanguageParam((BTr4xParameterEntry)tr42ParamEntry.newCopy());
    }

    private final void addContractorLanguageParam(BTr4xParameterEntry contractorLangParamEntry)
    {
      BTr4xParameterTable t4xParamTbl = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();

      contractorLangParamEntry.setParamIcon(255.0f);
      contractorLangParamEntry.setVisibility(1);
      // The index is kept in the holder so the contractor entry can be located later.
      int langIndex = entryNameIndex++;
      pvidHolder.setContractorLangParamIndex(langIndex);
      t4xParamTbl.add(encodedStrings[5]+langIndex, contractorLangParamEntry);
    }


    private final void addDeviceNameParams()
    {

      int cond = (Tr42PvidHolder.pvidCounter);

      BGeneralSettingsConfig genSettingsConfig = (BGeneralSettingsConfig)kfConfig.getGeneralSettingsConfig();
      BBoolean deviceNameFlag = (BBoolean)genSettingsConfig.get(encodedStrings[50]);

      // Add new Device name pvid.
      int pvid = nextPvid++;
      pvidHolder.setDeviceNamePvid(pvid);

      BTr4xParameterEntry tr42ParamEntry = new BTr4xParameterEntry();
      tr42ParamEntry.setPvid(pvid);

      tr42ParamEntry.setLabelIndex(28);
      String[] enumText = {null};
      String deviceName = genSettingsConfig.getBlockName();
      // Names over 20 chars are cut, e.g. a 25-char name keeps its first 20. A null name would
      // fail here.
      if (deviceName.length()>20)  // Making sure the device name is no longer than 20 chars.
      {
        deviceName = deviceName.substring(0,20);
      }
      enumText[0] = deviceName;

      // Create the Enum table.
      int[] enumValues = {0};

      List enumTable = new ArrayList();

      for (int id = 0; id < enumValues.length; ++id)
      {
        BTr4xEnumItemsEntry enumEntry = new BTr4xEnumItemsEntry();
        enumEntry.setEnumValue(enumValues[id]);
        enumEntry.setObjType(1.0f);        // Std Label.
        // The device name becomes a new label; its index is the enum item's parameter.
        int txtCodeIndex = addLabel(enumText[id]);
        enumEntry.setObjParam(txtCodeIndex);
        enumTable.add(enumEntry);
      }

      // Adds 0 whatever the name is.
      addWMChangeableConfig(0);

      // Second pvid for the view entry, used the same way as in the language params.
      int viewDeviceName = nextPvid++;
      pvidHolder.setViewDeviceNamePvid(viewDeviceName);
      tr42ParamEntry.setVisibility(viewDeviceName);

      tr42ParamEntry.setTypeP(3);
      tr42ParamEntry.setTypeParameter(addEnumeration(enumTable, 0));

      // Write out the new Device name entry.
      BTr4xParameterTable t4xParamTbl = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();
      tr42ParamEntry.setParamIcon(23.0f);
      t4xParamTbl.add(encodedStrings[5] + entryNameIndex++, tr42ParamEntry);

      // Let's add another pvid entry for the view device name drop down.
      BTr4xParameterEntry viewDeviceNamEntry = createEnumParameterEntry(43, 0, viewDeviceName);
      t4xParamTbl.add(encodedStrings[5] + entryNameIndex++, viewDeviceNamEntry);

      // Store the flag in the WM record.
      if (deviceNameFlag != null && deviceNameFlag.getBoolean())
      {
        addWMChangeableConfig(1);
        if (cond != 0)
        {
          addWMChangeableConfig(0);
        }
      }
      else
      {
        addWMChangeableConfig(0);
      }

      // Add the contractor menu items to the tr42 file.
      addContractorDeviceNameParam((BTr4xParameterEntry)tr42ParamEntry.newCopy());

    }

    private final void addContractorDeviceNameParam(BTr4xParameterEntry contractorDevNameParamEntry)
    {
      BTr4xParameterTable t4xParamTbl = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();

      // New Contractor Device name parameter.
      contractorDevNameParamEntry.setVisibility(1);
      contractorDevNameParamEntry.setParamIcon(255.0f);

      int index = entryNameIndex++;
      pvidHolder.setContractorDeviceNameParamIndex(index);

      t4xParamTbl.add(encodedStrings[5]+index, contractorDevNameParamEntry);
    }


    private final void addHomeScreenParam()
    {
      BHomeScreenDetailsConfig homeScreenDetails =
        (BHomeScreenDetailsConfig)kfConfig.getHomeScreenConfig().get(encodedStrings[96]);
      BEnum homeScreenDisplay = homeScreenDetails.getHomeScreenDisplay();

      // Capture the current standard home screen param.
      BTr4xParameterEntry tr42ParamEntry = new BTr4xParameterEntry();
      int pvid = nextPvid++;
      pvidHolder.setHomeScreenPvid(pvid);
      tr42ParamEntry.setPvid(pvidHolder.getHomeScreenPvid());
      tr42ParamEntry.setLabelIndex(46);

      // Column 0 is the enum value and column 2 the label index, both parsed as ints; a
      // non-numeric cell throws NumberFormatException.
      String[][] wmTable = getWallModuleTable();

      // Create the Enum table.
      List enumTable = new ArrayList();

      for (int id = 0; id < wmTable.length; ++id)
      {
        BTr4xEnumItemsEntry enumEntry = new BTr4xEnumItemsEntry();
        enumEntry.setEnumValue(Integer.parseInt(wmTable[id][0]));
        enumEntry.setObjType(1.0f);        // Standard label.
        enumEntry.setObjParam(Integer.parseInt(wmTable[id][2]));
        enumTable.add(enumEntry);
      }

      tr42ParamEntry.setTypeP(3);

      tr42ParamEntry.setVisibility(1);

      tr42ParamEntry.setEditable(1.0f);

      tr42ParamEntry.setAllowRotation(1.0f);     // Allows rotating left or right.
      tr42ParamEntry.setSteps(pvidHolder.getEnumParamStepsTblIndex());

      tr42ParamEntry.setTypeParameter(addEnumeration(enumTable, homeScreenDisplay.getOrdinal()));

      BTr4xParameterTable t4xParamTbl = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();

      t4xParamTbl.add(encodedStrings[5] + entryNameIndex++, tr42ParamEntry);

      addWMChangeableConfig(homeScreenDisplay.getOrdinal());

      // Finally, let's update the wall module to tell it which pvid has the home screen values.
      BTr4xWMConfigEntry wmConfigEntry = getWallModuleConfigEntry();
      wmConfigEntry.setHomeScreenPvid(pvid);

    } // end private final void addHomeScreenParam()


    private final void addDisplayFormatParam()
    {
      BTr4xParameterEntry tr42ParamEntry = new BTr4xParameterEntry();
      // Fixed pvid, not taken from nextPvid, so this entry leaves the counter unchanged.
      tr42ParamEntry.setPvid(2068);
      tr42ParamEntry.setLabelIndex(14);
      tr42ParamEntry.setVisibility(1);

      tr42ParamEntry.setTypeP(0.0f);
      tr42ParamEntry.setViewFormat(findOrAddViewFormat(2,0));

      BTr4xParameterTable t4xParamTbl = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();
      t4xParamTbl.add(encodedStrings[5]+entryNameIndex++, tr42ParamEntry);
    }


    private final void addEnumStatusParam()
    {
      BTr4xParameterEntry tr42ParamEntry = new BTr4xParameterEntry();
      // Fixed pvid, like the display format entry; only entryNameIndex advances.
      tr42ParamEntry.setPvid(2063);
      tr42ParamEntry.setLabelIndex(15);

      tr42ParamEntry.setTypeP(3);

      BTr4xEnumItemsEntry enumEntry = new BTr4xEnumItemsEntry();
      List enumTable = new ArrayList();

      enumEntry.setEnumValue(0.0f);
      enumEntry.setObjType(1.0f);      // Standard label.
      enumEntry.setObjParam(90);

      enumTable.add(enumEntry);

      tr42ParamEntry.setTypeParameter(addEnumeration(enumTable, 0));

      tr42ParamEntry.setVisibility(1);

      BTr4xParameterTable t4xParamTbl = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();
      t4xParamTbl.add(encodedStrings[5]+entryNameIndex++, tr42ParamEntry);
    } // end private final void addEnumStatusParam()


    private final void addBackLightParam()
    {
      // Add new Back Light pvid.
      int pvid = nextPvid++;
      pvidHolder.setBackLightPvid(pvid);
      BTr4xParameterEntry tr42ParamEntry = new BTr4xParameterEntry();
      tr42ParamEntry.setPvid(pvid);

      tr42ParamEntry.setTypeP(0.0f);
      tr42ParamEntry.setViewFormat(findOrAddViewFormat(2,0));

      tr42ParamEntry.setSteps(pvidHolder.getEnumParamStepsTblIndex());

      tr42ParamEntry.setVisibility(1);
      tr42ParamEntry.setEditable(1.0f);

      BTr4xParameterTable t4xParamTbl = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();
      t4xParamTbl.add(encodedStrings[5]+entryNameIndex++, tr42ParamEntry);

      // A fixed value is added here, not one read from the configuration.
      addWMChangeableConfig(80);

      // Finally, let's update the wall module to tell it which pvid has the back light values.
      BTr4xWMConfigEntry wmConfigEntry = getWallModuleConfigEntry();
      wmConfigEntry.setBackLightPvid(pvid);
    }


  static Class hideMotionConfigClass;
  static Class bypassTimeConfigClass;

}
