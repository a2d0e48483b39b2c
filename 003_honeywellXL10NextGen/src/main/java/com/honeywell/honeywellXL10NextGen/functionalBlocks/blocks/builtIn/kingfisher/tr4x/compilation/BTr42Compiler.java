/*
 * Compiles a wall module configuration into a BSylkDeviceStore holding four file stores, and adds
 * the Sylk links between the wall module and the Spyder device. compileKF resets the counters and
 * builds the store, then configureStores fills parameters, sensors, enumerations, screens, dynamic
 * objects, categories and labels in a fixed order. The order matters because later steps read
 * PVIDs and row numbers that earlier steps record in pvidHolder and screenIdMap. Most rows are
 * named by encodedStrings[5] plus a running counter kept per table in a field. compileStores
 * finally sets table offsets, lengths and CRC checksums for files 1 to 3.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BGroupIDGenerator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionZeroStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BProxyFileDescriptor;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr42File2Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFile1Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFile3Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDSendTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDSendTableEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleType;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import java.util.Map;
import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPasswordConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsDataBlockEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsDataBlockTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenActionsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenActionsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenObjectsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenObjectsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreensEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreensTable;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;
import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicActionItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicActionItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicActionsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicActionsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMConfigEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMConfigTable;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumerationsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLanguagesTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParamLimitTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSetpointsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xStepItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xStepSetsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitSetsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitSetsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xViewFormatItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xViewFormatSetsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMChangeableCfgTable;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BChecksumGenerator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumerationsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFailDetectTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDGroupTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParamLimitEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xStepItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMChangeableCfgEntry;
import javax.baja.sys.BFloat;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSetpointsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xViewFormatItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFailDetectTableEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDGroupTableEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitItemsEntry;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import java.util.HashMap;
import java.util.Iterator;

/**
 * All compile state lives in instance fields that compileKF resets, so calls on one instance must
 * not overlap. The class is a BComponent so that the Baja type system can load it through TYPE.
 */
public class BTr42Compiler
   extends BComponent implements IKFCompiler
{
  /*-
   class BTr42Compiler
   {
     properties
     {
     }
   }
   -*/

  public static final Type TYPE;

   /**
    * Next local PVID for dynamic objects and for the local bypass time PVID. initDefaults starts
    * it at 3584. addOverrideObject, addSettingObject, addCompositePvidGroup and
    * addOccupancyCompositePvid each take one. addDynamicObject reads it without advancing it.
    */
   private int localPvidCounter;
   /**
    * PVID source for the override command parameter. It starts at 768 after initDefaults, and only
    * addOverrideParameter draws from it.
    */
   private int itemCount;
   /**
    * Main PVID source, starting at 2304. Parameter steps and the view PVIDs paired with them draw
    * from it in configureStores order, so inserting a step shifts the PVIDs of every later one.
    */
   private int nextPvid;
   private int fourthIndex;
   /**
    * PVID source starting at 1536. The temperature limits, the setpoint, the fan command and the
    * bypass time parameters draw from it, in that order in a normal compile.
    */
   private int bypassTimePvidIndex;
   /**
    * The inputs of the current compileKF call are kept in fields so that every add method can
    * reach them without passing them along.
    */
   private ISpyderDevice spyderDevice;
   private BSBusWallModule busWallModule;
   private SylkLinkTable sylkLinkTable;
   private int destAddress;
   /**
    * The store being built. getFile1Store, getFile2Store and getFile3Store fetch its children by
    * name, so none of them works before makeSylkDeviceStore has returned into this field.
    */
   private BSylkDeviceStore sylkDeviceStore;
   /**
    * compileKF creates a new one for every compile. addPvidEntry draws group IDs from it, and
    * addPvidGroups turns its poll frequencies into PVID group rows.
    */
   private BGroupIDGenerator groupIdGenerator;
   private BKFConfig kfConfig;
   /**
    * Running row number of the file 1 parameter table. Rows are found again by this number,
    * through findParameterIndexByPvid and the contractor indices kept in pvidHolder, so rows must
    * stay in insertion order without gaps.
    */
   private int entryNameIndex;
   /**
    * Running row number of the labels table. addLabel returns it with bit 0x400 set.
    */
   private int labelCounter;
   private int idx;
   /**
    * Concatenation of all labels added so far, each closed by a NUL character. addLabel uses its
    * length as the next label offset, and addLabelsDataBlock stores the whole string.
    */
   private String encodedLabel;
   /**
    * Running row of the file 3 screen objects table. Screens read it as their object offset before
    * building their objects, so the offset names their first object.
    */
   private int screenObjectIndex;
   /**
    * Running row of the composite PVID items table. Each composite entry reads it as its offset
    * before appending its items in one unbroken run.
    */
   private int compositePvidItemIndex;
   /**
    * Running row of the composite PVID table, shared by every composite builder.
    */
   private int compositePvidIndex;
   /**
    * Running row of the dynamic object items table. A builder that appends N items and then its
    * object points the object at this value minus N.
    */
   private int dynObjItemsIndex;
   /**
    * Running row of the dynamic object table. Builders return the row they took, so that screen
    * objects and other items can nest the object by that number.
    */
   private int dynObjIndex;
   /**
    * Running row of the enum items table. addEnumeration records it as the start of each
    * enumeration.
    */
   private int enumItemsIndex;
   /**
    * Running row of the enumerations table. addEnumeration returns it, and callers store it as a
    * parameter's type parameter.
    */
   private int enumerationsIndex;
   /**
    * Running row of the screen actions table. Each screen reads it as its action offset before its
    * actions are added.
    */
   private int actionIndex;
   /**
    * Running rows of the category items and categories tables. A category reads categoryItemIndex
    * as its offset before its items are appended.
    */
   private int categoryItemIndex;
   private int categoryIndex;
   /**
    * Used as the running row of the file 3 param limits table by findOrAddParamLimits,
    * addTempSetpointParam and addTempLimitParams.
    */
   private int homeScreenIndex;
   /**
    * Next free screen number. Screens take numbers in the order they are registered, not in the
    * order their rows are added, which is why addParamEditScreen ends with reorderScreens.
    */
   private int screenIndex;
   /**
    * Running rows of the dynamic actions table and of the dynamic action items table.
    */
   private int dynamicActionIndex;
   private int dynamicActionItemIndex;
   /**
    * Running row of the file 2 WM changeable config table. Only addWMChangeableConfig advances it.
    */
   private int actionCounter;
   /**
    * Running row of the file 2 setpoints table. Only addSetpointValue advances it.
    */
   private int itemCounter;
   /**
    * PVID source for the occupancy status parameter, starting at 256. This instance field is
    * separate from the static Tr42PvidHolder.pvidCounter that many branches below test.
    */
   private int pvidCounter;
   private int screenItemIndex;
   private int labelIndex;
   /**
    * Maps screen keys to screen numbers stored as Integer. Screens built later look up numbers
    * that earlier steps registered, so a key must be put before it is looked up.
    */
   private Map screenIdMap;
   /**
    * The screen keys and labels are set once, by initStringDefaults in the constructor.
    * initDefaults does not touch them, so they survive repeated compileKF calls.
    */
   private String currentScreenKey;
   private String homeScreenKey;
   private String firstLabel;
   private String currentLabel;
   private String encodedText;
   private String screenKey;
   private String labelKey;
   private String categoryKey;
   private String actionKey;
   private String enumKey;
   /**
    * Holds the PVIDs and parameter row numbers that the parameter steps produce, for the link,
    * screen and category steps to read. initDefaults replaces it with a new Tr42PvidHolder on
    * every compile.
    */
   private Tr42PvidHolder pvidHolder;

   /**
    * Built once at class initialization by passing each literal through stringToChars and then
    * charsToString. The class takes its row-name prefixes, slot names, link keys, criteria and
    * lexicon keys from this array by index, so entries must not be reordered.
    */
   private static final String[] encodedStrings =
    {
       charsToString(stringToChars("")) //0
       ,charsToString(stringToChars("")) //1
       ,charsToString(stringToChars("")) //2
       ,charsToString(stringToChars("")) //3
       ,charsToString(stringToChars("")) //4
       ,charsToString(stringToChars("")) //5
       ,charsToString(stringToChars("")) //6
       ,charsToString(stringToChars("")) //7
       ,charsToString(stringToChars("")) //8
       ,charsToString(stringToChars("")) //9
       ,charsToString(stringToChars("")) //10
       ,charsToString(stringToChars("")) //11
       ,charsToString(stringToChars("")) //12
       ,charsToString(stringToChars("")) //13
       ,charsToString(stringToChars("")) //14
       ,charsToString(stringToChars("")) //15
       ,charsToString(stringToChars("")) //16
       ,charsToString(stringToChars("")) //17
       ,charsToString(stringToChars("")) //18
       ,charsToString(stringToChars("")) //19
       ,charsToString(stringToChars("")) //20
       ,charsToString(stringToChars("")) //21
       ,charsToString(stringToChars("")) //22
       ,charsToString(stringToChars("")) //23
       ,charsToString(stringToChars("")) //24
       ,charsToString(stringToChars("")) //25
       ,charsToString(stringToChars("")) //26
       ,charsToString(stringToChars("")) //27
       ,charsToString(stringToChars("")) //28
       ,charsToString(stringToChars("")) //29
       ,charsToString(stringToChars("")) //30
       ,charsToString(stringToChars("")) //31
       ,charsToString(stringToChars("")) //32
      ,charsToString(stringToChars("")) //33
      ,charsToString(stringToChars("")) //34
      ,charsToString(stringToChars("")) //35
      ,charsToString(stringToChars("")) //36
      ,charsToString(stringToChars("")) //37
      ,charsToString(stringToChars("")) //38
      ,charsToString(stringToChars("")) //39
      ,charsToString(stringToChars("")) //40
      ,charsToString(stringToChars("")) //41
      ,charsToString(stringToChars("")) //42
      ,charsToString(stringToChars("")) //43
      ,charsToString(stringToChars("")) //44
      ,charsToString(stringToChars("")) //45
      ,charsToString(stringToChars("")) //46
      ,charsToString(stringToChars("")) //47
      ,charsToString(stringToChars("")) //48
      ,charsToString(stringToChars("")) //49
      ,charsToString(stringToChars("")) //50
      ,charsToString(stringToChars("")) //51
      ,charsToString(stringToChars("")) //52
      ,charsToString(stringToChars("")) //53
      ,charsToString(stringToChars("")) //54
      ,charsToString(stringToChars("")) //55
      ,charsToString(stringToChars("")) //56
      ,charsToString(stringToChars("")) //57
      ,charsToString(stringToChars("")) //58
      ,charsToString(stringToChars("")) //59
      ,charsToString(stringToChars("")) //60
      ,charsToString(stringToChars("")) //61
      ,charsToString(stringToChars("")) //62
      ,charsToString(stringToChars("")) //63
      ,charsToString(stringToChars("")) //64
      ,charsToString(stringToChars("")) //65
      ,charsToString(stringToChars("")) //66
      ,charsToString(stringToChars("")) //67
      ,charsToString(stringToChars("")) //68
      ,charsToString(stringToChars("")) //69
      ,charsToString(stringToChars("")) //70
      ,charsToString(stringToChars("")) //71
      ,charsToString(stringToChars("")) //72
      ,charsToString(stringToChars("")) //73
      ,charsToString(stringToChars("")) //74
      ,charsToString(stringToChars("")) //75
      ,charsToString(stringToChars("")) //76
      ,charsToString(stringToChars("")) //77
      ,charsToString(stringToChars("")) //78
      ,charsToString(stringToChars("")) //79
      ,charsToString(stringToChars("")) //80
      ,charsToString(stringToChars("")) //81
      ,charsToString(stringToChars("")) //82
      ,charsToString(stringToChars("")) //83
      ,charsToString(stringToChars("")) //84
      ,charsToString(stringToChars("")) //85
      ,charsToString(stringToChars("")) //86
      ,charsToString(stringToChars("")) //87
      ,charsToString(stringToChars("")) //88
      ,charsToString(stringToChars("")) //89
      ,charsToString(stringToChars("")) //90
      ,charsToString(stringToChars("")) //91
      ,charsToString(stringToChars("")) //92
      ,charsToString(stringToChars("")) //93
      ,charsToString(stringToChars("")) //94
      ,charsToString(stringToChars("")) //95
      ,charsToString(stringToChars("")) //96
    };

  /**
   * Runs after encodedStrings is set, because static initializers run in textual order.
   * Sys.loadType registers this class with the Baja type system.
   */
  static
  {
    TYPE = Sys.loadType(BTr42Compiler.class);
  }

  /**
   * Returns the type loaded in the static block, which is how Baja components report their type.
   */
  public Type getType()
  {
    return TYPE;
  }

   /**
    * Entry point of IKFCompiler. It stores the arguments, builds a fresh store and fills it, then
    * returns that store. A later cleanup empties the returned store.
    */
   @Override
    public BSylkDeviceStore compileKF(BSBusWallModule module, SylkLinkTable linkTable, int spyderDestAddress, final ISpyderDevice device) 
    {
        // Must come first: it resets every PVID source and table counter and replaces screenIdMap
        // and pvidHolder, and the rest of the compile builds on these.
        initDefaults();
        sylkLinkTable = linkTable;
        spyderDevice = device;
        busWallModule = module;
        destAddress = spyderDestAddress;

        // kfConfig has to be read here, because makeSylkDeviceStore takes the wall module address
        // from its general settings.
        kfConfig = busWallModule.getKFConfiguration();
        groupIdGenerator = new BGroupIDGenerator(50);
        sylkDeviceStore = makeSylkDeviceStore();
        // The store must be in sylkDeviceStore before this call, since every step reaches the file
        // stores through it.
        configureStores();
        return sylkDeviceStore;
    }

   /**
    * The three getters look up the file stores that makeSylkDeviceStore added under
    * encodedStrings[11], [25] and [26] and cast them. They look the store up again on every call
    * instead of caching it.
    */
   private final BTr4xFile1Store getFile1Store()
   {
       return (BTr4xFile1Store)sylkDeviceStore.get(encodedStrings[11]);
   }

   private final BTr42File2Store getFile2Store()
   {
       return (BTr42File2Store)sylkDeviceStore.get(encodedStrings[25]);
   }

   private final BTr4xFile3Store getFile3Store()
   {
       return (BTr4xFile3Store)sylkDeviceStore.get(encodedStrings[26]);
   }

   /**
    * Builds the device store with four file stores. Each holds a BProxyFileDescriptor under the
    * same slot name, aimed at the wall module address. File 0 polls every 12 and the others every
    * 6. The read-only and write-only flags are passed as 1.0 or 0.0 floats. The method is
    * protected, so a subclass can replace it.
    */
   protected BSylkDeviceStore makeSylkDeviceStore()
   {
      // The holder counter is read before the stores are built. It is written back, one higher,
      // only when BUtilityClass.dispatchFlag is nonzero.
      int holderCounter = Tr42PvidHolder.pvidCounter;
      BSylkDeviceStore store = new BSylkDeviceStore();

      // file 0: read only
      BProxyFileDescriptor descr = new BProxyFileDescriptor();
      // All four descriptors get the same destination: the ordinal of the wall module address enum
      // in the general settings.
      descr.setDestAddr(kfConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
      descr.setPollInterval(12.0f);
      descr.setFileID(0.0f);
      descr.setReadOnly(1.0f);
      descr.setWriteOnly(0.0f);
      BKFFileSectionZeroStore file0Store = new BKFFileSectionZeroStore();
      // Each file store keeps its descriptor under encodedStrings[28]. The file stores themselves
      // go into the device store under the names the getters use.
      file0Store.add(encodedStrings[28], descr);
      store.add(encodedStrings[27], file0Store);

      // file 1: write only, holds the PVID send table
      descr = new BProxyFileDescriptor();
      descr.setDestAddr(kfConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
      descr.setPollInterval(6.0f);
      descr.setFileID(1.0f);
      descr.setReadOnly(0.0f);
      descr.setWriteOnly(1.0f);
      BTr4xFile1Store file1Store = new BTr4xFile1Store();
      BTr4xPVIDSendTable file1Table = (BTr4xPVIDSendTable)file1Store.getTr4xPVIDSendTable();
      // addPvidEntry names send table rows by this rowCounter, so it starts at 0 for every new
      // store.
      file1Table.rowCounter = 0;

      file1Store.add(encodedStrings[28], descr);
      store.add(encodedStrings[11], file1Store);

      // file 2: read and write
      BTr42File2Store file2Store = new BTr42File2Store();
      descr = new BProxyFileDescriptor();
      descr.setDestAddr(kfConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
      descr.setPollInterval(6.0f);
      descr.setFileID(2.0f);
      descr.setReadOnly(0.0f);
      descr.setWriteOnly(0.0f);
      file2Store.add(encodedStrings[28], descr);
      store.add(encodedStrings[25], file2Store);

      // file 3: write only
      BTr4xFile3Store file3Store = new BTr4xFile3Store();
      descr = new BProxyFileDescriptor();
      descr.setDestAddr(kfConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
      descr.setPollInterval(6.0f);
      descr.setFileID(3);
      descr.setReadOnly(0.0f);
      descr.setWriteOnly(1.0f);
      file3Store.add(encodedStrings[28], descr);
      store.add(encodedStrings[26], file3Store);
      
      // This runs before configureStores, so every later test of Tr42PvidHolder.pvidCounter in
      // this compile sees the incremented value.
      if(BUtilityClass.dispatchFlag != 0){
        holderCounter++;
        Tr42PvidHolder.pvidCounter = holderCounter;
      }

      return store;
   }

    /**
     * The step order is a contract. Parameter steps fill pvidHolder and the parameter table before
     * links, screens and categories read them. addLabelsDataBlock comes after addDeviceNameParams,
     * the only step that adds labels. addPvidGroups comes after every addPvidEntry call.
     * compileStores comes last because offsets depend on final table sizes.
     */
    private final void configureStores()
    {
        // Fetched once for the steps that take a store as an argument; the other steps fetch the
        // stores again by name.
        BTr4xFile1Store file1 = getFile1Store();
        BTr42File2Store file2 = getFile2Store(); 
        // The sensors config rows and sensor offset rows must exist before addSensorParameters,
        // which fetches those rows by name and updates them.
        addSensorsConfig(file1);
        addSensorsOffsets(file2);
        addDeviceNameParams();
        addSensorParameters(file1);
        addTempSetpointParams(file1);
        addUnitParameters(file1);
        // addDisplayFormatParam creates the view format row for 2 digits before and 0 after the
        // point, which addBackLightParam later reuses.
        addDisplayFormatParam();
        addEnumStatusParam();
        addHomeScreenParam();
        addLanguageParams();
        addFanCommandParams();
        addOccupancyOverride();
        addBackLightParam();
        addPasswordParameter();
        // Screens come after every parameter step, because screen objects, actions and categories
        // find parameter rows through findParameterIndexByPvid and pvidHolder.
        addScreens();
        addLabelsDataBlock();
        // linkSpyderFields reads PVIDs that the parameter steps stored in pvidHolder, so it runs
        // after all of them.
        linkSpyderFields();
        // addPvidGroups turns the generator's poll frequencies into group rows, after every step
        // that calls addPvidEntry, and so generateGID, has run.
        addPvidGroups(file1);
        // Offsets, lengths and checksums are computed last, from the final table sizes.
        compileStores();
    }

  /**
   * For each wall module value, adds a PVID send row that maps a local PVID to the Spyder field
   * PVID of the referenced Sylk TI device, and a hidden Sylk link between the two. Without a
   * device reference it returns at once, leaving no links or send rows for any field. Most local
   * PVIDs come from pvidHolder, so the parameter steps must have run.
   */
  private final void linkSpyderFields()
  {
      // The Sylk TI device is looked up in the Spyder device's Sylk TI folder by the device
      // reference stored on the bus wall module.
      BSylkTIDevice deviceRef = spyderDevice.getSylkTIFolder()
                                            .getDeviceByRef(busWallModule.getSylkTIDeviceRef());
      if (deviceRef == null)
      {
         return;
      }

      // wall module temperature
      addPvidEntry(1024,
                   deviceRef.getSpyderFieldPVID(encodedStrings[93]),
                   2);
      // The link carries the same Spyder field PVID and the fixed local PVID 1024 as the send row
      // above.
      sylkLinkTable.addLink(SylkLink.makeHiddenSylkInOutLink(deviceRef.getSpyderFieldPVID(encodedStrings[93]),
                                                 1024,
                                                 encodedStrings[13]));
      // relative humidity, only for wall module types 1 and 3
      BEnumWallModuleType wmodType = (BEnumWallModuleType)kfConfig.getGeneralSettingsConfig().getSelectedWallModuleType();
      if (wmodType.getOrdinal() == 1 || wmodType.getOrdinal()==3)
      {  
         addPvidEntry(1025,
                      deviceRef.getSpyderFieldPVID(encodedStrings[88]),
                      2);
         sylkLinkTable.addLink(SylkLink.makeHiddenSylkInOutLink(deviceRef.getSpyderFieldPVID(encodedStrings[88]),
                                                    1025,
                                                    encodedStrings[19]));
      }
      // wall module fail state
      addPvidEntry(512,
                   deviceRef.getSpyderFieldPVID(encodedStrings[83]),
                   0);
      // An existing link that matches the criteria is reused. Only when none matches is a hidden
      // output link created. In both cases Spyder fail detect is then turned on.
      SylkLink failstateInputLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[1],
                                                                                     "", 
                                                                                     encodedStrings[3],
                                                                                     encodedStrings[31]));
      
      if (failstateInputLink == null)
      {
         failstateInputLink = SylkLink.makeHiddenSylkOutputLink(deviceRef.getSpyderFieldPVID(encodedStrings[83]),
                                                     512,
                                                     encodedStrings[31]);
         sylkLinkTable.addLink(failstateInputLink);
      }  
      failstateInputLink.setEnableSpyderFailDetect(true);
      // The second fail state is linked only for wall module ordinals 1 and 3, the same ordinals
      // for which addBasicCategoryItems lists PVID 513.
      if (wmodType.getOrdinal() == 1 || wmodType.getOrdinal()==3)
      {  
         // second fail state
         addPvidEntry(513,
                      deviceRef.getSpyderFieldPVID(encodedStrings[84]),
                      0);
         SylkLink trFailStateInputLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[1],
                                                                                          "", 
                                                                                          encodedStrings[3],
                                                                                          encodedStrings[46]));
         
         if (trFailStateInputLink == null)
         {
            trFailStateInputLink = SylkLink.makeHiddenSylkOutputLink(deviceRef.getSpyderFieldPVID(encodedStrings[84]),
                                                           513,
                                                           encodedStrings[46]);
            sylkLinkTable.addLink(trFailStateInputLink);
         }
         
         trFailStateInputLink.setEnableSpyderFailDetect(true);
      }
      
      //TempLowLimit
      addPvidEntry(pvidHolder.getTempLowLimitPvid(),
                                                deviceRef.getSpyderFieldPVID(encodedStrings[82]),
                                                2);
      // validPvid turns a holder PVID outside 0..4094 into -1 for the link, while addPvidEntry
      // above silently skips such a PVID. Both read the same holder getter.
      sylkLinkTable.addLink(SylkLink.makeHiddenSylkInOutLink(deviceRef.getSpyderFieldPVID(encodedStrings[82]),
                                                 validPvid(pvidHolder.getTempLowLimitPvid()),
                                                 encodedStrings[20]));
      //TempHiLimit
      addPvidEntry(pvidHolder.getTempHiLimitPvid(),
                    deviceRef.getSpyderFieldPVID(encodedStrings[85]),
                    2);
      sylkLinkTable.addLink( SylkLink.makeHiddenSylkInOutLink(deviceRef.getSpyderFieldPVID(encodedStrings[85]),
                                                  validPvid(pvidHolder.getTempHiLimitPvid()),
                                                  encodedStrings[15]));
     //SetPT Type
      addPvidEntry(pvidHolder.getTempSetPointTypePvid(), deviceRef.getSpyderFieldPVID(encodedStrings[87]),
                   2); 
      sylkLinkTable.addLink(SylkLink.makeHiddenSylkInOutLink(deviceRef.getSpyderFieldPVID(encodedStrings[87]),
                                             validPvid(pvidHolder.getTempSetPointTypePvid()),
                                             encodedStrings[10]));
     //UnitTemp
      addPvidEntry(pvidHolder.getTempUnitPvid(), deviceRef.getSpyderFieldPVID(encodedStrings[90]),
                   2);
      sylkLinkTable.addLink(SylkLink.makeHiddenSylkInOutLink(deviceRef.getSpyderFieldPVID(encodedStrings[90]),
                                                 validPvid(pvidHolder.getTempUnitPvid()),
                                                 encodedStrings[17]));
      //Occupancy Override
      if (kfConfig.getOccupancyOverrideConfig().getEnableOccupancyCommand())
      {
         // Linked only when the occupancy command is enabled, the same condition under which
         // addOccupancyOverrideParams sets the override setting PVID.
         addPvidEntry(pvidHolder.getOverrideSettingPvid(),
                                                   deviceRef.getSpyderFieldPVID(encodedStrings[92]),
                      2);
         sylkLinkTable.addLink(SylkLink.makeHiddenSylkInOutLink(deviceRef.getSpyderFieldPVID(encodedStrings[92]),
                                           validPvid(pvidHolder.getOverrideSettingPvid()),
                                           encodedStrings[94]));
      }
      //PasswordProtect
      if (kfConfig.getPasswordConfig().getEnablePwdProtection())
      {
         // Only a link is added for the password PVID; no send row is created for it.
         sylkLinkTable.addLink(SylkLink.makeHiddenSylkInOutLink(deviceRef.getSpyderFieldPVID(encodedStrings[91]),
                                           validPvid(pvidHolder.getPasswordPvid()),
                                           encodedStrings[9]));
      }
      //HomeScreen
      addPvidEntry(pvidHolder.getHomeScreenPvid(),
                   deviceRef.getSpyderFieldPVID(encodedStrings[89]),
                   2);   
      sylkLinkTable.addLink(SylkLink.makeHiddenSylkInOutLink(deviceRef.getSpyderFieldPVID(encodedStrings[89]),
                                                 validPvid(pvidHolder.getHomeScreenPvid()),
                                                 encodedStrings[16]));

      //Language
      addPvidEntry(pvidHolder.getLanguagePvid(),
                   deviceRef.getSpyderFieldPVID(encodedStrings[86]),
                   2);
      sylkLinkTable.addLink(SylkLink.makeHiddenSylkInOutLink(deviceRef.getSpyderFieldPVID(encodedStrings[86]),
                                                 validPvid( pvidHolder.getLanguagePvid()),
                                                 encodedStrings[8]));
   }
  
   /**
    * Accepts 0 through 4094 and maps anything else to -1. For example 4095 gives -1, and 2304
    * stays 2304.
    */
   private final int validPvid(int pvidValue)
   {
      if (pvidValue < 0 || pvidValue>=4095)
      {
         return -1;
      }  
      return pvidValue;
   }
  
   /**
    * Adds one row to the file 1 PVID send table, pairing a local PVID with a remote one under a
    * group ID for the given link type. A generator result of -1 aborts the whole compile with a
    * localized exception. A row already in the table is not added again.
    */
   private final void addPvidEntry(int localPvid, int remotePvid, int linkType)
   {
      // Both upper bounds are exclusive, so a local 4095 or a remote 65535 makes the call return
      // without a row.
      if (localPvid<0 || localPvid >= 4095)
         return;
      if (remotePvid<0 || remotePvid >= 65535)
         return;
      BTr4xPVIDSendTable table = (BTr4xPVIDSendTable)getFile1Store().getTr4xPVIDSendTable();
      // generateGID is called before the duplicate check, so it runs even for a row that is then
      // skipped.
      int pvid = groupIdGenerator.generateGID(linkType);
      if (pvid == -1)
      {
         throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[33]);
      }
     
      if (table.hasEntry(localPvid, remotePvid, pvid))
         return;
      BTr4xPVIDSendTableEntry row = new BTr4xPVIDSendTableEntry();
      row.setGroupID(pvid);
      row.setLocalPVID(localPvid);
      row.setRemotePVID(remotePvid);
      // The row name uses the rowCounter of the table object itself, not a field of this class.
      table.add(new StringBuffer(encodedStrings[5]).append(table.rowCounter++).toString(), row);   
   }

    private int pollValue;

    private int secondPollValue;

    private int thirdPollValue;

    /**
     * Keys for the parameter edit, password and status screens in screenIdMap.
     */
    private String paramEditScreenKey;

    private String passwordScreenKey;

    private String statusScreenKey;

    /**
     * This method builds itemized Password (N) information.
     */
    private final void addPasswordParameter() {
        // Runs only with password protection on. The new PVID goes to pvidHolder, where
        // linkSpyderFields reads it for the password link, and to the WM config as the level 0
        // password PVID. The password itself becomes the next WM changeable value in file 2.
        final BPasswordConfig pwdConfig = kfConfig.getPasswordConfig();

        if (pwdConfig.getEnablePwdProtection() == true) {
            BTr4xParameterEntry parameterEntry = new BTr4xParameterEntry();

            // This is the last nextPvid draw in configureStores, so the password PVID follows
            // every other nextPvid user.
            int pvid = nextPvid++;
            pvidHolder.setPasswordPvid(pvid);
            parameterEntry.setPvid(pvid);
            parameterEntry.setTypeP(0.0F);
            // Uses the shared enum step row that createEnumParameterEntry created during an
            // earlier step.
            parameterEntry.setSteps(pvidHolder.getEnumParamStepsTblIndex());
            parameterEntry.setVisibility(1);
            parameterEntry.setEditable(1.0F);

            BTr4xFile1Store file1 = getFile1Store();
            BTr4xParameterTable pvidTable = (BTr4xParameterTable) file1.getTr4xParameterTable();

            pvidTable.add(encodedStrings[5] + (entryNameIndex++), parameterEntry);

            // Add password to wm config
            final int sylkPass = (int) pwdConfig.getPassword();
            addWMChangeableConfig(sylkPass);

            BTr4xWMConfigEntry wmConfigEntry = getWallModuleConfigEntry();
            wmConfigEntry.setLevel0PasswordPvid(pvid);
        }
    }

    /**
     * This method adds labels data block (B) information.
     */
    private final void addLabelsDataBlock() {
        // Stores the whole label block built by addLabel as one string slot, with a string facet
        // sized to its length, so it must run after the last addLabel call.
        final BTr4xFile3Store file3Store = this.getFile3Store();
        final BTr4xLabelsDataBlockTable labelsDataBlockTable = (BTr4xLabelsDataBlockTable) file3Store.getLabelsDataBlockTable();

        BTr4xLabelsDataBlockEntry entry = new BTr4xLabelsDataBlockEntry();

        // encodedLabel must not be null, because its length sets the string facet size.
        entry.add(encodedStrings[30], BString.make(encodedLabel));
        entry.setFacets(entry.getSlot(encodedStrings[30]), CustomeFacetsUtil.makeFacets(BCustomeElementType.st, encodedLabel.length(), null));
        labelsDataBlockTable.add(encodedStrings[29], entry);
    }

    /*
    * This method adds Occupancy Override Command Information
    * Add Occupancy Status Parameter
    * Add Bypass Time Parameter
    * Add Sylk link to Bypass Time Parameter pvid
    * Add Composite PVID entry
    * */
    private final void addOccupancyOverride() {
        // add occupancy status param
        addOccupancyStatusParameter();

        // add override parameter
        if (kfConfig.getOccupancyOverrideConfig().getEnableOccupancyCommand() == true) {
            // The occupancy status parameter above is added in every configuration, since the
            // first screen's status object reads its PVID. These four run in this order because
            // addOccupancyCompositePvid reads the override setting PVID that
            // addOccupancyOverrideParams records.
            addOverrideParameter();
            addOccupancyOverrideParams();
            addBypassTimeParameter();
            addOccupancyCompositePvid();
        }
    }

    /*
     * This method adds Composite PVID entry, CompositePVIDItems Table and updates bypass local pvid in TR42Wall Config
     *  */
    private final void addOccupancyCompositePvid() {

        // Takes the next composite PVID row, points it at the current end of the items table, and
        // appends exactly the three items that setNumOfItems(3) announces. For example, with
        // compositePvidItemIndex at 3 the entry gets offset 3 and items 3, 4 and 5, and the index
        // ends at 6.
        int cmpPvidIndex = compositePvidIndex++;

        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xCompositePVIDTable CompPvidTable = (BTr4xCompositePVIDTable) file3Store.getCompositePVIDsTable();

        final BTr4xCompositePVIDEntry CompPvidEntry = new BTr4xCompositePVIDEntry();
        //offset into the Composite PVID Items table
        CompPvidEntry.setOffset(compositePvidItemIndex);
        // number of items in the calculation
        CompPvidEntry.setNumOfItems(3);
        //add entry to the table
        CompPvidTable.add(encodedStrings[5] + cmpPvidIndex, CompPvidEntry);

        final BTr4xCompositePVIDItemsTable compositePVIDItemsTable = (BTr4xCompositePVIDItemsTable) file3Store.getCompositePVIDItemsTable();

        final BTr4xCompositePVIDItemsEntry occPvidStatusEntry = new BTr4xCompositePVIDItemsEntry();
        // The first item's operand is a PVID, the override setting one. The next two carry the
        // constant operands 1 and 0x3C with operators 2 and 0x0D.
        occPvidStatusEntry.setOperandType(0x01);
        occPvidStatusEntry.setOperatortype(0x00);
        occPvidStatusEntry.setOperand(pvidHolder.getOverrideSettingPvid());

        compositePVIDItemsTable.add(encodedStrings[5] + (compositePvidItemIndex++), occPvidStatusEntry);

        final BTr4xCompositePVIDItemsEntry equalEntry = new BTr4xCompositePVIDItemsEntry();
        equalEntry.setOperandType(0x00);
        equalEntry.setOperatortype(0x02);
        equalEntry.setOperand(0x01);

        compositePVIDItemsTable.add(encodedStrings[5] + compositePvidItemIndex++, equalEntry);

        final BTr4xCompositePVIDItemsEntry multiEntry = new BTr4xCompositePVIDItemsEntry();
        multiEntry.setOperandType(0x00);
        multiEntry.setOperatortype(0x0D);
        multiEntry.setOperand(0x3C);

        compositePVIDItemsTable.add(encodedStrings[5] + compositePvidItemIndex++, multiEntry);

        // The WM config gets a new local PVID from localPvidCounter as its local bypass time PVID.
        final BTr4xWMConfigEntry wallModuleConfigEntry = getWallModuleConfigEntry();
        //updating local pvid
        wallModuleConfigEntry.setLocalByPassTimePVID(localPvidCounter++);
    }

    /*
   * This method adds Bypass Time Parameter entry to params Table in file1
   * */
    private final void addBypassTimeParameter() {

        // Adds a parameter with visibility 0 for the bypass time, with a PVID from
        // bypassTimePvidIndex. With fan command on and one setpoint, that PVID is 1540. The WM
        // config names this PVID whether or not a link is found.
        final BTr4xParameterEntry params = new BTr4xParameterEntry();
        int byPassTimePvid = bypassTimePvidIndex++;

        pvidHolder.setByPassTimePvid(byPassTimePvid);
        params.setPvid(byPassTimePvid);
        // type P
        params.setTypeP(0.0F);
        params.setVisibility(0);

        final BTr4xFile1Store file1 = getFile1Store();

        final BTr4xParameterTable tableno = (BTr4xParameterTable) file1.getTr4xParameterTable();

        tableno.add(encodedStrings[5] + entryNameIndex++, params);

        //look up the Sylk link for the bypass time
        SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[1], encodedStrings[4], encodedStrings[3], encodedStrings[74]));

        // With a matching link, its Spyder PVID is mapped to the new PVID with link type 2 and the
        // link is pointed at it. Without one, both steps are skipped.
        if (sylkLink != null) {
            addPvidEntry(byPassTimePvid, sylkLink.getSpyderPVID(), 2);
            sylkLink.setSylkDevPVID(byPassTimePvid);
        }

        //add the local pvid to WMConfig Table to read the bypass time
        final BTr4xWMConfigEntry wmConfigEntry = getWallModuleConfigEntry();
        // Set whether or not a link was found above.
        wmConfigEntry.setNciBypassTimePVID(byPassTimePvid);
    }

    /*
    *   This method adds occupancy status Parameter Entry to params Table in file1
      */
    private final void addOccupancyStatusParameter() {
        // Adds a parameter with visibility 0 whose PVID comes from the instance field pvidCounter,
        // so it is 256 in a fresh compile. The PVID is recorded in pvidHolder and in the WM
        // config.
        final BTr4xParameterEntry params = new BTr4xParameterEntry();
        int statusPvid = pvidCounter++;

        // The status PVID also keys the occupancy status dynamic object built for the first
        // screen.
        pvidHolder.setOccupancyStatusPvid(statusPvid);
        params.setPvid(statusPvid);
        // type P
        params.setTypeP(0.0F);
        params.setVisibility(0);

        final BTr4xFile1Store file1 = getFile1Store();

        final BTr4xParameterTable tableno = (BTr4xParameterTable) file1.getTr4xParameterTable();

        tableno.add(encodedStrings[5] + entryNameIndex++, params);

        final BTr4xWMConfigEntry wmConfigEntry = getWallModuleConfigEntry();

        // set the occ status param
        wmConfigEntry.setOccStatusPvid(statusPvid);

        //look up the Sylk link for the occupancy status
        SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[1], ">", encodedStrings[3], encodedStrings[49]));

        // Without a matching link, a visible input link with Spyder PVID -1 is created around
        // statusPvid. When Tr42PvidHolder.flowFlag is zero the method then returns, so
        // setSylkDevPVID runs only on a link that was found, or on a new one when flowFlag is set.
        if (sylkLink == null) {
            //create a visible Sylk input link
            sylkLink = SylkLink.makeVisibleSylkInputLink(-1, statusPvid, encodedStrings[49]);
            sylkLinkTable.addLink(sylkLink);
            if (Tr42PvidHolder.flowFlag == 0) {
                return;
            }
        }

        // Reached for a found link, or for a new one when flowFlag is nonzero.
        sylkLink.setSylkDevPVID(statusPvid);

    }

    // adds the screens to file 3
    private final void addScreens() {
        // addScreen must come first, because its actions register the password screen number that
        // addPasswordScreen looks up. addHomeScreen saves the parameter edit screen's offsets in
        // pvidHolder before addParamEditScreen reads them.
        addScreen();
        addPasswordScreen();
        addHomeScreen();
        addParamEditScreen();

    }


    /**
     * When screenIdMap holds a number for the parameter edit screen, adds a screen row under that
     * number. The row uses the object and action offsets and counts that addHomeScreen saved in
     * pvidHolder. It has screen type 3 and timeout 600. reorderScreens runs whether or not the row
     * was added.
     */
    private final void addParamEditScreen() {
        final Integer ansValue, screenIndex;

        // A missing key leaves the screens table unchanged apart from the reordering below.
        ansValue = (Integer) screenIdMap.get(paramEditScreenKey);

        if (ansValue != null) {
            //fetch the screen table
            final BTr4xFile3Store file3Store = getFile3Store();

            final BTr4xScreensTable screensTable = (BTr4xScreensTable) file3Store.getScreensTable();

            final BTr4xScreensEntry screensEntry = new BTr4xScreensEntry();

            // Looked up again with the same key, so it equals ansValue.
            screenIndex = (Integer) screenIdMap.get(paramEditScreenKey);

            // set the screen entry in file3 screen table
            screensTable.add(encodedStrings[5] + screenIndex.intValue(), screensEntry);
            // These four holder values were recorded by addHomeScreen when it built this screen's
            // objects and actions.
            screensEntry.setScrObjTblOffset(pvidHolder.getParamEditScrObjindex());
            screensEntry.setNumberOfObjs(pvidHolder.getParamEditScrObjSize());
            screensEntry.setScreenType(0x03);
            screensEntry.setActionTblOffset(pvidHolder.getParamEditScrActionindex());
            screensEntry.setNumberOfActions(pvidHolder.getParamEditScrActionSize());
            screensEntry.setMinimumTime(0.0F);
            screensEntry.setTimeout(600.0F);

        }
        // Runs in every case. This is the last screen step, so every screen row exists by now.
        reorderScreens();
    }

    /**
     * This method is used to reorder the screens.
     */
    private final void reorderScreens() {
        // With flowFlag set, the first property is fetched before the bound is tested.
        boolean skipBoundCheck = Tr42PvidHolder.flowFlag != 0x00;
        int index = 0;
        final BTr4xFile3Store file3 = getFile3Store();
        final BTr4xScreensTable file3ScreenTable = (BTr4xScreensTable) file3.getScreensTable();

        final Property[] dynamicPropers = file3ScreenTable.getDynamicPropertiesArray();
        // One slot per dynamic property of the screens table. The row names must run from 0
        // without gaps to fill every slot.
        final Property[] allPropers = new Property[dynamicPropers.length];

        while (skipBoundCheck || index < allPropers.length) {
            allPropers[index] = file3ScreenTable.getProperty(encodedStrings[5] + index);
            index++;

            skipBoundCheck = false;
        }

        // re-order the file3 screens table according to propers
        file3ScreenTable.reorder(allPropers);
    }

    /*
     * This method adds password screen to file 3
     * */
    private final void addPasswordScreen() {
        // With password protection on, adds the password screen with 4 objects and 5 actions under
        // the number that buildScreenActions registered, then adds the status screen.
        final BPasswordConfig pwdConfig = kfConfig.getPasswordConfig();

        if (pwdConfig.getEnablePwdProtection() == true) {
            //fetch the screen table
            final BTr4xFile3Store file3Store = getFile3Store();
            final BTr4xScreensTable screenTable = (BTr4xScreensTable) file3Store.getScreensTable();

            final BTr4xScreensEntry screenEntry = new BTr4xScreensEntry();

            // This number exists because buildScreenActions registered it under the same password
            // setting during addScreen.
            final Integer screenIndex = (Integer) screenIdMap.get(passwordScreenKey);

            screenTable.add(encodedStrings[5] + screenIndex.intValue(), screenEntry);
            // The object offset is read before createPasswordScreenObjects runs, and the action
            // offset before addPasswordScreenActions, so each names the first row its builder
            // adds.
            screenEntry.setScrObjTblOffset(screenObjectIndex);
            List screenObjects = createPasswordScreenObjects();
            screenEntry.setNumberOfObjs(screenObjects.size());
            screenEntry.setScreenType(0x04);
            screenEntry.setActionTblOffset(actionIndex);
            // Returned as a float for setNumberOfActions; the value is 5.
            float actionNo = addPasswordScreenActions();
            screenEntry.setNumberOfActions(actionNo);
            screenEntry.setMinimumTime(0.0F);
            screenEntry.setTimeout(600.0F);

            // The status screen number is registered by addPasswordScreenActions just above, so
            // this call must come after it.
            addStatusScreen();

        }

    }

    /*
     * This method adds login status screen to file 3
     * */
    private final void addStatusScreen() {
        // Adds the status screen, type 5 with timeout 600, under the number registered for
        // statusScreenKey. Its 3 objects and 3 actions are appended at the current offsets, which
        // are read first.
        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xScreensTable screenTable = (BTr4xScreensTable) file3Store.getScreensTable();

        final BTr4xScreensEntry screenEntry = new BTr4xScreensEntry();

        final Integer screenIndex = (Integer) screenIdMap.get(statusScreenKey);

        screenTable.add(encodedStrings[5] + screenIndex.intValue(), screenEntry);
        screenEntry.setScrObjTblOffset(screenObjectIndex);
        List screenObjects = createStatusScreenObjects();
        screenEntry.setNumberOfObjs(screenObjects.size());
        screenEntry.setScreenType(0x05);
        screenEntry.setActionTblOffset(actionIndex);
        int actionNo = addStatusScreenActions();
        screenEntry.setNumberOfActions(actionNo);
        screenEntry.setMinimumTime(0.0F);
        screenEntry.setTimeout(600.0F);

    }

    /*
     * This method adds login status screen actions
     * */
    private final int addStatusScreenActions() {
        // Appends three action rows for input events 0x00, 0x01 and 0x0C and returns 3.
        int actionCount = 0;

        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xScreenActionsTable actionsTable = (BTr4xScreenActionsTable) file3Store.getScreenActionsTable();

        final BTr4xScreenActionsEntry actionEntry1 = new BTr4xScreenActionsEntry();
        actionEntry1.setInputEvent(0x00);
        // Events 0x00 and 0x0C use action 0x07 with next screen 0; event 0x01 uses action 0x08
        // with next screen 0x7F.
        actionEntry1.setNextScreen(0x00);
        actionEntry1.setAction(0x07);
        actionEntry1.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry1);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry2 = new BTr4xScreenActionsEntry();
        actionEntry2.setInputEvent(0x01);
        actionEntry2.setNextScreen(0x7F);
        actionEntry2.setAction(0x08);
        actionEntry2.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry2);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry3 = new BTr4xScreenActionsEntry();
        actionEntry3.setInputEvent(0x0C);
        actionEntry3.setNextScreen(0x00);
        actionEntry3.setAction(0x07);
        actionEntry3.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry3);
        actionCount++;

        return actionCount;
    }

    /**
     * This method adds login status screen items
     */
    private final List createStatusScreenObjects() {
        // Appends three screen objects and returns them in a list whose size the caller stores.
        // The first spans the full width 0x80 at the top; the other two split the bottom row at x
        // 0 and 0x40, y 0x38.
        final List screenObjs = new ArrayList();

        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xScreenObjectsTable file3ScrObjectTable = (BTr4xScreenObjectsTable) file3Store.getScreensObjTable();

        final BTr4xScreenObjectsEntry objectEntry1 = new BTr4xScreenObjectsEntry();
        objectEntry1.setObjectType(0x01);
        objectEntry1.setObjectParameter(0x55);
        objectEntry1.setXOffset(0x00);
        objectEntry1.setYOffset(0x00);
        objectEntry1.setWidth(0x80);
        objectEntry1.setHeight(0x10);
        objectEntry1.setFont(0x01);
        objectEntry1.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry1);
        screenObjs.add(objectEntry1);

        final BTr4xScreenObjectsEntry objectEntry2 = new BTr4xScreenObjectsEntry();
        objectEntry2.setObjectType(0x01);
        objectEntry2.setObjectParameter(0x11);
        objectEntry2.setXOffset(0x00);
        objectEntry2.setYOffset(0x38);
        objectEntry2.setWidth(0x40);
        objectEntry2.setHeight(0x08);
        objectEntry2.setFont(0x00);
        objectEntry2.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry2);
        screenObjs.add(objectEntry2);

        final BTr4xScreenObjectsEntry objectEntry3 = new BTr4xScreenObjectsEntry();
        objectEntry3.setObjectType(0x01);
        objectEntry3.setObjectParameter(0x56);
        objectEntry3.setXOffset(0x40);
        objectEntry3.setYOffset(0x38);
        objectEntry3.setWidth(0x40);
        objectEntry3.setHeight(0x08);
        objectEntry3.setFont(0x00);
        objectEntry3.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry3);
        screenObjs.add(objectEntry3);

        return screenObjs;
    }

    /**
     *  This method adds password screen actions to file3 screen actions.
     */
    private final float addPasswordScreenActions() {
        // Appends five action rows and returns 5 as a float. The event 0x01 row takes the next
        // screen number, registers it under statusScreenKey and jumps to it, so the status
        // screen's number is fixed here, before addStatusScreen runs.
        int actionCount = 0;

        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xScreenActionsTable actionsTable = (BTr4xScreenActionsTable) file3Store.getScreenActionsTable();

        final BTr4xScreenActionsEntry actionEntry1 = new BTr4xScreenActionsEntry();
        actionEntry1.setInputEvent(0x00);
        actionEntry1.setNextScreen(0x7F);
        actionEntry1.setAction(0x0E);
        actionEntry1.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry1);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry2 = new BTr4xScreenActionsEntry();
        actionEntry2.setInputEvent(0x01);
        // The local variable hides the screenIndex field; this.screenIndex++ advances the field.
        final int screenIndex = this.screenIndex++;
        // Integer.valueOf of the number's decimal text gives the same value as boxing the int.
        screenIdMap.put(statusScreenKey, Integer.valueOf("" + screenIndex));
        actionEntry2.setNextScreen(screenIndex);
        actionEntry2.setAction(0x0F);
        actionEntry2.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry2);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry3 = new BTr4xScreenActionsEntry();
        actionEntry3.setInputEvent(0x02);
        actionEntry3.setNextScreen(0x7F);
        actionEntry3.setAction(0x03);
        actionEntry3.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry3);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry4 = new BTr4xScreenActionsEntry();
        actionEntry4.setInputEvent(0x03);
        actionEntry4.setNextScreen(0x7F);
        actionEntry4.setAction(0x04);
        actionEntry4.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry4);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry5 = new BTr4xScreenActionsEntry();
        actionEntry5.setInputEvent(0x0C);
        actionEntry5.setNextScreen(0x00);
        actionEntry5.setAction(0x07);
        actionEntry5.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry5);
        actionCount++;

        return actionCount;
    }

    /**
     * This method add password screen items
     */
    private final List createPasswordScreenObjects() {
        // Appends four screen objects: a full-width title, a full-width object of type 7 with
        // parameter 0xFFF in the middle band, and two half-width objects on the bottom row.
        // Returns them so the caller can count them.
        final List screenObjs = new ArrayList();

        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xScreenObjectsTable file3ScrObjectTable = (BTr4xScreenObjectsTable) file3Store.getScreensObjTable();

        final BTr4xScreenObjectsEntry objectEntry1 = new BTr4xScreenObjectsEntry();
        objectEntry1.setObjectType(0x01);
        objectEntry1.setObjectParameter(0x53);
        objectEntry1.setXOffset(0x00);
        objectEntry1.setYOffset(0x00);
        objectEntry1.setWidth(0x80);
        objectEntry1.setHeight(0x10);
        objectEntry1.setFont(0x01);
        objectEntry1.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry1);
        screenObjs.add(objectEntry1);

        final BTr4xScreenObjectsEntry objectEntry2 = new BTr4xScreenObjectsEntry();
        objectEntry2.setObjectType(0x07);
        objectEntry2.setObjectParameter(0xFFF);
        objectEntry2.setXOffset(0x00);
        objectEntry2.setYOffset(0x18);
        objectEntry2.setWidth(0x80);
        objectEntry2.setHeight(0x18);
        objectEntry2.setFont(0x02);
        objectEntry2.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry2);
        screenObjs.add(objectEntry2);

        final BTr4xScreenObjectsEntry objectEntry3 = new BTr4xScreenObjectsEntry();
        objectEntry3.setObjectType(0x01);
        objectEntry3.setObjectParameter(0x54);
        objectEntry3.setXOffset(0x00);
        objectEntry3.setYOffset(0x38);
        objectEntry3.setWidth(0x40);
        objectEntry3.setHeight(0x08);
        objectEntry3.setFont(0x00);
        objectEntry3.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry3);
        screenObjs.add(objectEntry3);

        final BTr4xScreenObjectsEntry objectEntry4 = new BTr4xScreenObjectsEntry();
        objectEntry4.setObjectType(0x01);
        objectEntry4.setObjectParameter(0x14);
        objectEntry4.setXOffset(0x40);
        objectEntry4.setYOffset(0x38);
        objectEntry4.setWidth(0x40);
        objectEntry4.setHeight(0x08);
        objectEntry4.setFont(0x00);
        objectEntry4.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry4);
        screenObjs.add(objectEntry4);

        return screenObjs;
    }
    private int parameterIndex;
    private int pvidIndex;
    private int tableIndex;
    private int dispStringIndex;
    private int screenObjectCount;
    private int actionCount;
    private int dynObjCount;
    private int screenCount;
    private String configScreenKey;

    /*-------------------------------------------------------------------------
    TR42 File3 Tables
    -------------------------------------------------------------------------*/

    private final List createMainScreenObjects()
    {
        // Builds the home screen's objects: two full-width rows, two bottom half-width rows backed
        // by conditional and dynamic objects, and the setpoint marker from addScreenObject, five
        // list elements in all. Nested objects are built while a row's parameter is evaluated,
        // before the row itself is added.
        List objList = new ArrayList();

        // Get the screen objects table
        BTr4xScreenObjectsTable currentScreenObjectsTable = (BTr4xScreenObjectsTable)( getFile3Store().getScreensObjTable() );

        // Add a row to the screen object table to display the first label
        BTr4xScreenObjectsEntry screenObjectsRow1 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the first label
        screenObjectsRow1.setObjectType( 5 );
        screenObjectsRow1.setObjectParameter( 4095 );
        screenObjectsRow1.setXOffset( 0.0f );
        screenObjectsRow1.setYOffset( 0.0f );
        screenObjectsRow1.setWidth( 128.0f );
        screenObjectsRow1.setHeight( 16.0f );
        screenObjectsRow1.setFont( 1.0f );
        screenObjectsRow1.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow1);

        // Add it to the array list
        objList.add( screenObjectsRow1 );

        // Add a row to the screen object table to display the second label
        BTr4xScreenObjectsEntry screenObjectsRow2 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the second label
        screenObjectsRow2.setObjectType( 6.0f );
        screenObjectsRow2.setObjectParameter( 4095 );
        screenObjectsRow2.setXOffset( 0.0f );
        screenObjectsRow2.setYOffset( 24.0f );
        screenObjectsRow2.setWidth( 128.0f );
        screenObjectsRow2.setHeight( 24.0f );
        screenObjectsRow2.setFont( 8.0f );
        screenObjectsRow2.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow2);

        // Add it to the array list
        objList.add( screenObjectsRow2 );

        // Add a row to the screen object table to display the third label
        BTr4xScreenObjectsEntry screenObjectsRow3 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the third label
        screenObjectsRow3.setObjectType( 4 );
        // addConditionalObject returns a dynamic object row keyed on the language PVID that
        // chooses between (1, 18) and (2, 27).
        screenObjectsRow3.setObjectParameter( addConditionalObject(1,18,2,27));
        screenObjectsRow3.setXOffset( 0.0f );
        screenObjectsRow3.setYOffset( 56.0f );
        screenObjectsRow3.setWidth( 64.0f );
        screenObjectsRow3.setHeight( 8.0f );
        screenObjectsRow3.setFont( 0.0f );
        screenObjectsRow3.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow3);

        // Add it to the array list
        objList.add( screenObjectsRow3 );


        // Add a row to the screen object table to display the fourth label
        BTr4xScreenObjectsEntry screenObjectsRow4 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the fourth label
        screenObjectsRow4.setObjectType( 4 );
        // The conditional object is built first, as an argument, so its items come before the two
        // items addDynamicObject appends, and the minus 2 offset there stays correct.
        screenObjectsRow4.setObjectParameter( addDynamicObject(0,0,4,addConditionalObject(1,19,2,28)));
        screenObjectsRow4.setXOffset( 64.0f );
        screenObjectsRow4.setYOffset( 56.0f );
        screenObjectsRow4.setWidth( 64.0f );
        screenObjectsRow4.setHeight( 8.0f );
        screenObjectsRow4.setFont( 0.0f );
        screenObjectsRow4.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow4);

        // Add it to the array list
        objList.add( screenObjectsRow4 );

        //  add entry for the setpoint in the module
        objList.add(addScreenObject(findParameterIndexByPvid(pvidHolder.getTempSetPointPvid()), pvidHolder.getContractorTempstptParamIndex()));

        // Return the list of the added screen object entries
        return objList;
    }

    // Add a dynamic object with two items and return its index in the dynamic object table
    private final int addDynamicObject(int inObjType1, int inObjParam1, int inObjType2, int inObjParam2)
    {

        // Each Dynamic Object Item consist of Condition, Value, ObjType and ObjParam.

        // Fill in the Items table first
        BTr4xDynamicObjItemsTable currentDynamicObjItemsTable = (BTr4xDynamicObjItemsTable)(getFile3Store().getDynamicObjItemsTable());

        // Add the first item of the dynamic object
        BTr4xDynamicObjItemsEntry dynObjItemRow1 = new BTr4xDynamicObjItemsEntry();

        // Set the items table row properties for value 0
        dynObjItemRow1.setCondition( 0.0f );
        dynObjItemRow1.setValue( 0.0f );
        dynObjItemRow1.setObjType( inObjType1 );
        dynObjItemRow1.setObjParam( inObjParam1 );

        // Add the current items row to the table
        // add the entry and increment the index to the next entry
        currentDynamicObjItemsTable.add(encodedStrings[5] + (dynObjItemsIndex++), dynObjItemRow1);


        // Add the second item of the dynamic object
        BTr4xDynamicObjItemsEntry dynObjItemRow2 = new BTr4xDynamicObjItemsEntry();

        // Set the items table row properties for value 1
        dynObjItemRow2.setCondition( 0.0f );
        dynObjItemRow2.setValue( 1.0f );
        dynObjItemRow2.setObjType( inObjType2 );
        dynObjItemRow2.setObjParam( inObjParam2 );

        // Add the current items row to the table
        // add the entry and increment the index to the next entry
        currentDynamicObjItemsTable.add(encodedStrings[5] + (dynObjItemsIndex++), dynObjItemRow2);


        // get the current dynamic object table index
        int currentDynamicObjItemsIndex = dynObjIndex++;

        // Now Fill in the Table
        BTr4xDynamicObjTable currentDynamicObjTable = (BTr4xDynamicObjTable)(getFile3Store().getDynamicObjTable());

        // Add the single dynamic object entry for the screen
        BTr4xDynamicObjEntry dynObjectRow = new BTr4xDynamicObjEntry();

        // Point the dynamic object at its two items
        dynObjectRow.setItemsOffset( dynObjItemsIndex-2 );
        // Read without advancing, so this object shares its local PVID with whatever next takes
        // that counter value.
        dynObjectRow.setLocalPVID(localPvidCounter);
        dynObjectRow.setNumOfItems(2.0f);

        // add the entry at the current index
        currentDynamicObjTable.add(encodedStrings[5] + currentDynamicObjItemsIndex, dynObjectRow);

        // return the index of the dynamic object
        return currentDynamicObjItemsIndex;
    }

    /**
     * Appends the home screen's five action rows and returns 5. The event 1 row jumps to the
     * parameter edit screen, so a number must already be registered under paramEditScreenKey when
     * this runs.
     */
    private final float addScreenActions()
    {

        // Get the screen action table
        BTr4xScreenActionsTable currentScreenActionsTable = (BTr4xScreenActionsTable)(getFile3Store().getScreenActionsTable());

        // Keep track of the number of rows
        int rows = 0;

        // Add the action for Event # 0
        BTr4xScreenActionsEntry screenActionRow1 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the first of 5 rows
        screenActionRow1.setInputEvent( 0.0f );
        screenActionRow1.setNextScreen( 0.0f );
        screenActionRow1.setAction( 7 );
        screenActionRow1.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow1);
        rows++;

        // Add the action for Event # 1 which moves
        // to the Parameter Edit Screen
        BTr4xScreenActionsEntry screenActionRow2 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the second of 5 rows
        screenActionRow2.setInputEvent( 1.0f );
        // The Integer from screenIdMap is unboxed here.
        int inNextScreen = ((Integer)screenIdMap.get(paramEditScreenKey)).intValue();
        screenActionRow2.setNextScreen( inNextScreen );
        screenActionRow2.setAction( 1 );
        screenActionRow2.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow2);
        rows++;

        // Add the action for Event # 2
        BTr4xScreenActionsEntry screenActionRow3 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the third of 5 rows
        screenActionRow3.setInputEvent( 2.0f );
        screenActionRow3.setNextScreen( 127.0f );
        screenActionRow3.setAction( 5 );
        screenActionRow3.setActionParam( 1 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow3);
        rows++;


        // Add the action for Event # 3
		BTr4xScreenActionsEntry screenActionRow4 = new BTr4xScreenActionsEntry();

		// Fill in the properties for the fourth of 5 rows
		screenActionRow4.setInputEvent( 3 );
		screenActionRow4.setNextScreen( 127.0f );
		screenActionRow4.setAction( 6 );
		screenActionRow4.setActionParam( 1 );

		// Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
		currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow4);
		rows++;
		
		// Add the action for Event # 12
        BTr4xScreenActionsEntry screenActionRow5 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the fifth of 5 rows
        screenActionRow5.setInputEvent( 12.0f );
        screenActionRow5.setNextScreen( 0.0f );
        screenActionRow5.setAction( 7 );
        screenActionRow5.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow5);
        rows++;


		return rows;
    }

    // Add a screen table entry for the current screen and register its index
    private final void addScreen()
    {

        // Get the screens table
        BTr4xScreensTable currentScreensTable = (BTr4xScreensTable)(getFile3Store().getScreensTable());

        // Add the screens entry for the current screen
        BTr4xScreensEntry screensRow = new BTr4xScreensEntry();

        // Take the next free screen index
        int currentScreenIndex = screenIndex++;

        // Store the screen index of the current screen
        screenIdMap.put( currentScreenKey, Integer.valueOf((new StringBuffer()).append(currentScreenIndex).toString() ));

        // Add the screen table entry
        currentScreensTable.add(encodedStrings[5] + (currentScreenIndex), screensRow);

        // Set the screen table row properties for the screen
        screensRow.setScrObjTblOffset( screenObjectIndex );
        // The object offset is read before buildScreenObjects appends objects. The action offset
        // is read after that but before buildScreenActions runs. buildScreenActions also registers
        // the numbers of the hh, display mode, password and setpoint screens.
        screensRow.setNumberOfObjs( buildScreenObjects().size() );
        screensRow.setScreenType( 1.0f );
        screensRow.setActionTblOffset( actionIndex );
        screensRow.setNumberOfActions( buildScreenActions() );
        screensRow.setMinimumTime( 0.0f );

    }

    /**
     * Runs only when a number is registered under homeScreenKey. Adds the home screen (type 2, 5
     * objects, 5 actions, timeout 600). If the parameter edit screen also has a number, it adds
     * that screen too and saves its offsets and counts in pvidHolder.
     */
    private final void addHomeScreen()
    {
        if( screenIdMap.get( homeScreenKey ) != null)
        {
            // Get the screens table
            BTr4xScreensTable currentScreensTable = (BTr4xScreensTable)(getFile3Store().getScreensTable());

            // Add the screens entry for the current screen
            BTr4xScreensEntry screensRow = new BTr4xScreensEntry();

            // Look up the index registered for the home screen
            Integer currentScreenIndex = (Integer)screenIdMap.get( homeScreenKey );

            // Add the screen table entry
            currentScreensTable.add( encodedStrings[5] + (currentScreenIndex.intValue()), screensRow);

            // Set the screen table row properties for the screen
            screensRow.setScrObjTblOffset( screenObjectIndex );

            screensRow.setNumberOfObjs( createMainScreenObjects().size() );
            screensRow.setScreenType( 2.0f );
            screensRow.setActionTblOffset( actionIndex );
            screensRow.setNumberOfActions( addScreenActions() );
            screensRow.setMinimumTime( 0.0f );
            screensRow.setTimeout( 600.0f );

            // The parameter edit screen's objects and actions are built only here;
            // addParamEditScreen later reuses the offsets and counts saved below.
            if( screenIdMap.get( paramEditScreenKey ) != null)
            {
                // Add the Parameter Edit Screen
                BTr4xScreensEntry screensRow2 = new BTr4xScreensEntry();

                // Look up the index registered for the parameter edit screen
                Integer currentScreenIndex2 = (Integer)screenIdMap.get( paramEditScreenKey );

                currentScreensTable.add(encodedStrings[5] + (currentScreenIndex2.intValue()), screensRow2);

                // Set the screen table row properties for the screen
                screensRow2.setScrObjTblOffset( screenObjectIndex );

                // Saved before createParamEditObjects advances screenObjectIndex, so the holder
                // gets the screen's first object row.
                pvidHolder.setParamEditScrObjindex(screenObjectIndex);

                List screenObjectsList = createParamEditObjects();

                screensRow2.setNumberOfObjs( screenObjectsList.size() );
                pvidHolder.setParamEditScrObjSize( screenObjectsList.size());

                screensRow2.setScreenType( 3 );

                // Saved before addParamEditActions advances actionIndex.
                pvidHolder.setParamEditScrActionindex( actionIndex );

                screensRow2.setActionTblOffset( actionIndex );

                float currentNumberOfActions = addParamEditActions();

                // The float count is stored as an int in the holder; it is always 9.
                pvidHolder.setParamEditScrActionSize( (int) currentNumberOfActions );

                screensRow2.setNumberOfActions( currentNumberOfActions );

                screensRow2.setMinimumTime( 0.0f );
                screensRow2.setTimeout( 600.0f );
            }
        }
    }

    /**
     * Appends nine action rows, all with next screen 127, for input events 0, 1, 2, 3, 66, 67,
     * 130, 131 and 12, and returns 9. Events 2, 66 and 130 use action 3 and events 3, 67 and 131
     * use action 4, with action parameters 0, 1 and 2 in that order.
     */
    private final float addParamEditActions()
    {
        float rows = 0;

        // Get the screen action table
        BTr4xScreenActionsTable currentScreenActionsTable = (BTr4xScreenActionsTable)(getFile3Store().getScreenActionsTable());

        // Add the action for Event # 0
        BTr4xScreenActionsEntry screenActionRow1 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the first of 9 rows
        screenActionRow1.setInputEvent( 0.0f );
        screenActionRow1.setNextScreen( 127.0f );
        screenActionRow1.setAction( 8 );
        screenActionRow1.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow1);

        rows++;

        // Add the action for Event # 1
        BTr4xScreenActionsEntry screenActionRow2 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the second of 9 rows
        screenActionRow2.setInputEvent( 1.0f );
        screenActionRow2.setNextScreen( 127.0f );
        screenActionRow2.setAction( 9 );
        screenActionRow2.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow2);

        rows++;


        // Add the action for Event # 2
        BTr4xScreenActionsEntry screenActionRow3 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the third of 9 rows
        screenActionRow3.setInputEvent( 2.0f );
        screenActionRow3.setNextScreen( 127.0f );
        screenActionRow3.setAction( 3 );
        screenActionRow3.setActionParam( 0 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow3);

        rows++;

        // Add the action for Event # 3
        BTr4xScreenActionsEntry screenActionRow4 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the fourth of 9 rows
        screenActionRow4.setInputEvent( 3 );
        screenActionRow4.setNextScreen( 127.0f );
        screenActionRow4.setAction( 4 );
        screenActionRow4.setActionParam( 0 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow4);

        rows++;

        // Add the action for Event # 66
        BTr4xScreenActionsEntry screenActionRow5 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the fifth of 9 rows
        screenActionRow5.setInputEvent( 66.0f );
        screenActionRow5.setNextScreen( 127.0f );
        screenActionRow5.setAction( 3 );
        screenActionRow5.setActionParam( 1 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow5);

        rows++;

        // Add the action for Event # 67
        BTr4xScreenActionsEntry screenActionRow6 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the sixth of 9 rows
        screenActionRow6.setInputEvent( 67.0f );
        screenActionRow6.setNextScreen( 127.0f );
        screenActionRow6.setAction( 4 );
        screenActionRow6.setActionParam( 1 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow6);

        rows++;

        // Add the action for Event # 130
        BTr4xScreenActionsEntry screenActionRow7 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the seventh of 9 rows
        screenActionRow7.setInputEvent( 130.0f );
        screenActionRow7.setNextScreen( 127.0f );
        screenActionRow7.setAction( 3 );
        screenActionRow7.setActionParam( 2 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow7);

        rows++;

        // Add the action for Event # 131
        BTr4xScreenActionsEntry screenActionRow8 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the eighth of 9 rows
        screenActionRow8.setInputEvent( 131.0f );
        screenActionRow8.setNextScreen( 127.0f );
        screenActionRow8.setAction( 4 );
        screenActionRow8.setActionParam( 2 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow8);

        rows++;

        // Add the action for Event # 12
        BTr4xScreenActionsEntry screenActionRow9 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the ninth of 9 rows
        screenActionRow9.setInputEvent( 12.0f );
        screenActionRow9.setNextScreen( 127.0f );
        screenActionRow9.setAction( 9 );
        screenActionRow9.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow9);

        rows++;

        return rows;
    }

    /**
     * Same layout as createMainScreenObjects, but both bottom half-width rows are plain
     * conditional objects: (1, 17)/(2, 25) on the left and (1, 16)/(2, 24) on the right. Returns
     * five list elements, the last from addScreenObject.
     */
    private final List createParamEditObjects()
    {
        List objList = new ArrayList();
        // Get the screen objects table
        BTr4xScreenObjectsTable currentScreenObjectsTable = (BTr4xScreenObjectsTable)( getFile3Store().getScreensObjTable() );

        // Add a row to the screen object table to display the first label
        BTr4xScreenObjectsEntry screenObjectsRow1 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the first label
        screenObjectsRow1.setObjectType( 5 );
        screenObjectsRow1.setObjectParameter( 4095 );
        screenObjectsRow1.setXOffset( 0.0f );
        screenObjectsRow1.setYOffset( 0.0f );
        screenObjectsRow1.setWidth( 128.0f );
        screenObjectsRow1.setHeight( 16.0f );
        screenObjectsRow1.setFont( 1.0f );
        screenObjectsRow1.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow1);
        objList.add( screenObjectsRow1 );
        // Add a row to the screen object table to display the second label
        BTr4xScreenObjectsEntry screenObjectsRow2 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the second label
        screenObjectsRow2.setObjectType( 6.0f );
        screenObjectsRow2.setObjectParameter( 4095 );
        screenObjectsRow2.setXOffset( 0.0f );
        screenObjectsRow2.setYOffset( 24.0f );
        screenObjectsRow2.setWidth( 128.0f );
        screenObjectsRow2.setHeight( 24.0f );
        screenObjectsRow2.setFont( 8.0f );
        screenObjectsRow2.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow2);
        objList.add( screenObjectsRow2 );
        // Add a row to the screen object table to display the third label
        BTr4xScreenObjectsEntry screenObjectsRow3 = new BTr4xScreenObjectsEntry();

        screenObjectsRow3.setObjectType( 4);
        // addConditionalObject appends its items and object before this row is added.
        screenObjectsRow3.setObjectParameter(addConditionalObject(1, 17, 2, 25));
        screenObjectsRow3.setXOffset( 0.0f );
        screenObjectsRow3.setYOffset( 56.0f );
        screenObjectsRow3.setWidth( 64.0f );
        screenObjectsRow3.setHeight( 8.0f );
        screenObjectsRow3.setFont( 0.0f );
        screenObjectsRow3.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow3);
        objList.add( screenObjectsRow3 );


        // Add a row to the screen object table to display the fourth label
        BTr4xScreenObjectsEntry screenObjectsRow4 = new BTr4xScreenObjectsEntry();

        screenObjectsRow4.setObjectType( 4);
        screenObjectsRow4.setObjectParameter(addConditionalObject(1, 16, 2, 24));
        screenObjectsRow4.setXOffset( 64.0f );
        screenObjectsRow4.setYOffset( 56.0f );
        screenObjectsRow4.setWidth( 64.0f );
        screenObjectsRow4.setHeight( 8.0f );
        screenObjectsRow4.setFont( 0.0f );
        screenObjectsRow4.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow4);

        // Add it to the array list
        objList.add( screenObjectsRow4 );
        // Add the setpoint to the parameter edit screen
        objList.add(addScreenObject(findParameterIndexByPvid(pvidHolder.getTempSetPointPvid()), pvidHolder.getContractorTempstptParamIndex()));

        // Return the list of the added screen object entries
        return objList;
    }

    /**
     * Builds the dynamic object for the first screen's middle band from getWallModuleTable. It is
     * keyed on the home screen parameter's PVID, and its item values are the table's first column,
     * the same values addHomeScreenParam uses for that parameter's enum. The object row is added
     * first with itemsOffset at the current end. That stays correct because nothing else appends
     * dynamic object items during the loop.
     */
    private final int addDynamicObjectFromTable()
    {
        // The static counter decides whether the loop below checks its bound first and whether
        // type 4 rows also get a type 3 item.
        int index = Tr42PvidHolder.pvidCounter;
        String[][] valuesToUse = getWallModuleTable();

        // Now Fill in the Table
        BTr4xDynamicObjTable currentDynamicObjTable = (BTr4xDynamicObjTable)(getFile3Store().getDynamicObjTable());

        // Add the single dynamic object entry for the screen
        BTr4xDynamicObjEntry dynObjectRow = new BTr4xDynamicObjEntry();

        // Set the Dynamic Obj table row properties for the TR42
        dynObjectRow.setItemsOffset( dynObjItemsIndex );
        dynObjectRow.setLocalPVID(pvidHolder.getHomeScreenPvid());
        // The item count equals the table's row count. With a zero counter the loop adds one item
        // per row except the last, and the closing item covers the last. For wall module ordinal 0
        // the rows 0, 3, 4 and 5 add four items and the closing item, value 6, is the fifth.
        dynObjectRow.setNumOfItems(valuesToUse.length);

        // get the current table index for the Dyn Objs
        int currentDynamicObjIndex  = dynObjIndex++;

        // add the entry and increment the index
        currentDynamicObjTable.add(encodedStrings[5] + currentDynamicObjIndex, dynObjectRow);

        // Fill in the Items table
        BTr4xDynamicObjItemsTable currentDynamicObjItemsTable = (BTr4xDynamicObjItemsTable)(getFile3Store().getDynamicObjItemsTable());

        // One item per table row except the last; when index is set the first row is
        // handled before the bounds check and type 4 rows get both items
        int i = 0;
        boolean skipBoundsCheck = index != 0;
        while (skipBoundsCheck || i < valuesToUse.length - 1)
        {
            skipBoundsCheck = false;
            int objectType = Integer.parseInt(valuesToUse[i][0]);
            // A type 4 row points at a new basic category with object type 8. With a zero counter
            // it stops there; otherwise it also gets the type 3 item below.
            if(objectType == 4)
            {
                BTr4xDynamicObjItemsEntry dynObjItemRow = new BTr4xDynamicObjItemsEntry();

                dynObjItemRow.setCondition( 0.0f );
                dynObjItemRow.setValue( objectType );
                dynObjItemRow.setObjType( 8.0f );
                // addBasicCategory appends a category and its items now, without touching the
                // dynamic object items counter, so this object's items stay contiguous.
                dynObjItemRow.setObjParam( addBasicCategory() );

                // Add the current items row to the table
                // add the entry and increment the index to the next entry
                currentDynamicObjItemsTable.add(encodedStrings[5] + (dynObjItemsIndex++), dynObjItemRow);

                if(index == 0)
                {
                    i++;
                    continue;
                }
            }

            BTr4xDynamicObjItemsEntry dynObjItemRow = new BTr4xDynamicObjItemsEntry();

            dynObjItemRow.setCondition( 0.0f );
            dynObjItemRow.setValue( objectType );
            dynObjItemRow.setObjType( 3 );
            // resolvePvid returns a parameter table row, not a PVID.
            dynObjItemRow.setObjParam( resolvePvid(objectType) );

            // Add the current items row to the table
            // add the entry and increment the index to the next entry
            currentDynamicObjItemsTable.add(encodedStrings[5] + (dynObjItemsIndex++), dynObjItemRow);

            i++;
        }

        // Add the closing item
        BTr4xDynamicObjItemsEntry dynObjItemRow2 = new BTr4xDynamicObjItemsEntry();

        dynObjItemRow2.setCondition( 0.0f );
        dynObjItemRow2.setValue( 6.0f );
        dynObjItemRow2.setObjType( 0.0f );
        dynObjItemRow2.setObjParam( 0 );

        // Add the current items row to the table
        // add the entry and increment the index to the next entry
        currentDynamicObjItemsTable.add(encodedStrings[5] + (dynObjItemsIndex++), dynObjItemRow2);

        return currentDynamicObjIndex;
    }

    // Map a wall module table object type to a parameter index; when index is set
    // the cases fall through to the last one
    private final int resolvePvid(int objectType)
    {
        // Values 0, 1 and 2 map to the rows of the fixed PVIDs 512, 513 and 514, value 3 to the
        // setpoint row and 5 to the device name row; other values give 0. For example, value 3
        // with a zero counter yields the row findParameterIndexByPvid finds for the setpoint PVID.
        int index = Tr42PvidHolder.pvidCounter;

        int param = 0;
        switch(objectType)
        {
            case 0:  param = findParameterIndexByPvid(512);
                     if(index == 0) break;
            case 1:  param = findParameterIndexByPvid(513);
                     if(index == 0) break;
            case 2:  param = findParameterIndexByPvid(514);
                     if(index == 0) break;
            case 3:  param = findParameterIndexByPvid(pvidHolder.getTempSetPointPvid());
                     if(index == 0) break;
            case 5:  param = findParameterIndexByPvid(pvidHolder.getDeviceNamePvid());
                     break;
            default: break;
        }

        return param;
    }
    
    /**
     * Loaded once by loadClass from encodedStrings[23] and shared by every method that lists
     * BParamDetailsConfig children.
     */
    static Class paramDetailsClass;
    
    
    /**
     * Returns rows of value, a string from encodedStrings and a label number, filtered by wall
     * module ordinal. Ordinal 0 keeps values 0, 3, 4, 5 and 6, ordinal 1 adds 1, ordinal 2 adds 2,
     * and any other ordinal keeps all seven. An ordinal matches at most one branch, so the early
     * returns give the same table as running on. addHomeScreenParam and addDynamicObjectFromTable
     * both call this and see the same rows.
     */
    private final String[][] getWallModuleTable() {
        
        int numPvids = Tr42PvidHolder.pvidCounter;    
        
        BGeneralSettingsConfig generalSettingsConfig = this.kfConfig.getGeneralSettingsConfig();
        
        // The default seven-row table, returned when the ordinal matches none of the branches
        // below.
        String[][] wallModuleTable =   {{"0",encodedStrings[53], "5"}, {"1",encodedStrings[52], encodedStrings[57]}, {"2",encodedStrings[56], "4"},
                                        {"3",encodedStrings[59], encodedStrings[58]}, {"4",encodedStrings[62], encodedStrings[61]},
                                        {"5",encodedStrings[60], encodedStrings[54]},{"6",encodedStrings[55], encodedStrings[63]}};
        
        // the table depends on the selected wall module type
        if (generalSettingsConfig.getSelectedWallModuleType().getOrdinal() == 0)
        {
            wallModuleTable = new String[][]{{"0",encodedStrings[53], "5"}, {"3",encodedStrings[59], encodedStrings[58]}, 
                                             {"4",encodedStrings[62], encodedStrings[61]},{"5",encodedStrings[60], encodedStrings[54]},
                                             {"6",encodedStrings[55], encodedStrings[63]}};
            
            if(numPvids == 0) {
                return wallModuleTable;
            }
        }
        
        if (generalSettingsConfig.getSelectedWallModuleType().getOrdinal() == 1)
        {
            wallModuleTable = new String[][]{{"0",encodedStrings[53], "5"}, {"1",encodedStrings[52], encodedStrings[57]}, 
                                             {"3",encodedStrings[59], encodedStrings[58]}, {"4",encodedStrings[62], encodedStrings[61]},
                                             {"5",encodedStrings[60], encodedStrings[54]},{"6",encodedStrings[55], encodedStrings[63]}};
        
            if(numPvids == 0) {
                return wallModuleTable;
            }
        }
        
        if (generalSettingsConfig.getSelectedWallModuleType().getOrdinal() == 2)
        {
            wallModuleTable = new String[][]{{"0",encodedStrings[53], "5"}, {"2",encodedStrings[56], "4"},
                                             {"3",encodedStrings[59], encodedStrings[58]}, {"4",encodedStrings[62], encodedStrings[61]},
                                             {"5",encodedStrings[60], encodedStrings[54]},{"6",encodedStrings[55], encodedStrings[63]}};
        }
                       
        return wallModuleTable;
    }
    
    
    /**
     * 
     * Adds an occupancy status object to the data file 3
     *
     * @return The index of the newly added object in data file 3
     */    
    private final int addOccupancyStatusObject() 
    {
        // Appends four items for values 0 to 3, each object type 2 with parameters 7, 9, 7 and 7.
        // Then it adds a dynamic object over them, keyed on the occupancy status PVID, with offset
        // dynObjItemsIndex minus 4 because the items went in first. Returns the object row.
        BTr4xDynamicObjItemsTable dynamicObjItemsTable = (BTr4xDynamicObjItemsTable)getFile3Store().getDynamicObjItemsTable();        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry0 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry0.setCondition(0.0f);
        dynamicObjItemsEntry0.setValue(0.0f);
        dynamicObjItemsEntry0.setObjType(2.0f);
        dynamicObjItemsEntry0.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry1 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry1.setCondition(0.0f);
        dynamicObjItemsEntry1.setValue(1.0f);
        dynamicObjItemsEntry1.setObjType(2.0f);
        dynamicObjItemsEntry1.setObjParam(9);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry2 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry2.setCondition(0.0f);
        dynamicObjItemsEntry2.setValue(2.0f);
        dynamicObjItemsEntry2.setObjType(2.0f);
        dynamicObjItemsEntry2.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry3 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry3.setCondition(0.0f);
        dynamicObjItemsEntry3.setValue(3);
        dynamicObjItemsEntry3.setObjType(2.0f);
        dynamicObjItemsEntry3.setObjParam(7);

        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry0);        
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry1); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry2); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry3); 
        
        int objectIndex = dynObjIndex++;
        
        BTr4xDynamicObjTable dynamicObjTable = (BTr4xDynamicObjTable)getFile3Store().getDynamicObjTable(); 

        BTr4xDynamicObjEntry dynamicObjEntry = new BTr4xDynamicObjEntry();
        dynamicObjEntry.setItemsOffset(dynObjItemsIndex - 4);
        // The occupancy status PVID comes from addOccupancyStatusParameter, which runs in every
        // configuration.
        dynamicObjEntry.setLocalPVID(pvidHolder.getOccupancyStatusPvid());
        dynamicObjEntry.setNumOfItems(4);

       
        dynamicObjTable.add(new StringBuffer(encodedStrings[5]).append(objectIndex).toString(), dynamicObjEntry);        

        return objectIndex;
    }
    
    /**
     * Builds a twelve-item dynamic object keyed on a new local PVID. Both conditional objects are
     * created first, so their items come before the twelve, and minus 12 names the first of these.
     * Values 1, 9 and 13 nest the first conditional object and 5 the second. Values 3, 11, 15, 2,
     * 10 and 14 map to type 2 with parameter 7; values 7 and 6 map to type 2 with parameter 9.
     */
    private final int addOverrideObject() 
    {
        
        BTr4xDynamicObjItemsTable dynamicObjItemsTable = (BTr4xDynamicObjItemsTable)getFile3Store().getDynamicObjItemsTable();        
        
        // conditional object is also added via this method
        int conditionalTruthyDynObjIndex = addConditionalObject(2, 8, 2, 31);
        int conditionalFalseyDynObjIndex = addConditionalObject(2, 10, 2, 36);
        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry0 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry0.setCondition(0.0f);
        dynamicObjItemsEntry0.setValue(1.0f);
        dynamicObjItemsEntry0.setObjType(4);
        dynamicObjItemsEntry0.setObjParam(conditionalTruthyDynObjIndex);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry1 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry1.setCondition(0.0f);
        dynamicObjItemsEntry1.setValue(5);
        dynamicObjItemsEntry1.setObjType(4);
        dynamicObjItemsEntry1.setObjParam(conditionalFalseyDynObjIndex);
        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry2 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry2.setCondition(0.0f);
        dynamicObjItemsEntry2.setValue(9.0f);
        dynamicObjItemsEntry2.setObjType(4);
        dynamicObjItemsEntry2.setObjParam(conditionalTruthyDynObjIndex);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry3 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry3.setCondition(0.0f);
        dynamicObjItemsEntry3.setValue(13.0f);
        dynamicObjItemsEntry3.setObjType(4);
        dynamicObjItemsEntry3.setObjParam(conditionalTruthyDynObjIndex);
        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry4 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry4.setCondition(0.0f);
        dynamicObjItemsEntry4.setValue(3);
        dynamicObjItemsEntry4.setObjType(2.0f);
        dynamicObjItemsEntry4.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry5 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry5.setCondition(0.0f);
        dynamicObjItemsEntry5.setValue(7.0f);
        dynamicObjItemsEntry5.setObjType(2.0f);
        dynamicObjItemsEntry5.setObjParam(9);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry6 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry6.setCondition(0.0f);
        dynamicObjItemsEntry6.setValue(11.0f);
        dynamicObjItemsEntry6.setObjType(2.0f);
        dynamicObjItemsEntry6.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry7 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry7.setCondition(0.0f);
        dynamicObjItemsEntry7.setValue(15.0f);
        dynamicObjItemsEntry7.setObjType(2.0f);
        dynamicObjItemsEntry7.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry8 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry8.setCondition(0.0f);
        dynamicObjItemsEntry8.setValue(2.0f);
        dynamicObjItemsEntry8.setObjType(2.0f);
        dynamicObjItemsEntry8.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry9 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry9.setCondition(0.0f);
        dynamicObjItemsEntry9.setValue(6.0f);
        dynamicObjItemsEntry9.setObjType(2.0f);
        dynamicObjItemsEntry9.setObjParam(9);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry10 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry10.setCondition(0.0f);
        dynamicObjItemsEntry10.setValue(10.0f);
        dynamicObjItemsEntry10.setObjType(2.0f);
        dynamicObjItemsEntry10.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry11 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry11.setCondition(0.0f);
        dynamicObjItemsEntry11.setValue(14.0f);
        dynamicObjItemsEntry11.setObjType(2.0f);
        dynamicObjItemsEntry11.setObjParam(7);
        

        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry0);        
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry1); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry2); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry3); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry4); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry5); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry6); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry7); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry8); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry9); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry10); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry11); 
        
        int objectIndex = dynObjIndex++;
        
        BTr4xDynamicObjTable dynamicObjTable = (BTr4xDynamicObjTable)getFile3Store().getDynamicObjTable(); 

        BTr4xDynamicObjEntry dynamicObjEntry = new BTr4xDynamicObjEntry();
        dynamicObjEntry.setItemsOffset(dynObjItemsIndex - 12);
        // A nine-item composite PVID over the override command, occupancy status and override
        // setting PVIDs is appended here, just before the object takes its local PVID.
        addCompositePvid(pvidHolder.getOverrideCmdPvid(), pvidHolder.getOccupancyStatusPvid(), 
                         pvidHolder.getOverrideSettingPvid());
        dynamicObjEntry.setLocalPVID(localPvidCounter++);
        dynamicObjEntry.setNumOfItems(12.0f);

       
        dynamicObjTable.add(new StringBuffer(encodedStrings[5]).append(objectIndex).toString(), dynamicObjEntry);

        return objectIndex;
    }
    
    
    /**
     * Adds a setting dynamic object to the data file 3
     * 
     * @param isOriginalAddress true if this method is being called for the original address of the comparable setting
     * @param dynamicObjIndexOriginal index of the original dynamic object
     *
     * @return The index of the newly added object in data file 3
     */    
    private final int addSettingObject(boolean isOriginalAddress, int dynamicObjIndexOriginal) 
    {
        // Builds a four-item dynamic object for values 0 to 3. Values 0 and 2 nest
        // dynamicObjIndexOriginal, except that with isOriginalAddress and a zero counter they hold
        // type 0 with parameter 0. Values 1 and 3 nest conditional objects made here. The items
        // are added after both conditional objects, so minus 4 holds.
        int numPvids = Tr42PvidHolder.pvidCounter;   
        
        BTr4xDynamicObjItemsTable dynamicObjItemsTable = (BTr4xDynamicObjItemsTable)getFile3Store().getDynamicObjItemsTable();   
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry0 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry0.setCondition(0.0f);
        dynamicObjItemsEntry0.setValue(0.0f);
        
        int objectIndexComparable = 0;
        
        if(isOriginalAddress)
        {
            dynamicObjItemsEntry0.setObjType(0.0f);
            dynamicObjItemsEntry0.setObjParam(0);
            
            
            // A nonzero counter makes the isOriginalAddress case nest the given object as well,
            // the same as the other case.
            if(numPvids != 0)
            {
                dynamicObjItemsEntry0.setObjType(4);
                dynamicObjItemsEntry0.setObjParam(dynamicObjIndexOriginal);
            }
            
        } else
        {// Get the Dynamic Object index from dynamicObjIndexOriginal
            dynamicObjItemsEntry0.setObjType(4);
            dynamicObjItemsEntry0.setObjParam(dynamicObjIndexOriginal);
        }
        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry1 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry1.setCondition(0.0f);
        dynamicObjItemsEntry1.setValue(1.0f);
        dynamicObjItemsEntry1.setObjType(4);
        // The entries are still local objects here; they are added to the table only after both
        // conditional objects, so the nested items come first.
        objectIndexComparable = addConditionalObject(1, 88, 2, 40);
        dynamicObjItemsEntry1.setObjParam(objectIndexComparable);
        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry2 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry2.setCondition(0.0f);
        dynamicObjItemsEntry2.setValue(2.0f);
        if(isOriginalAddress)
        {
            dynamicObjItemsEntry2.setObjType(0.0f);
            dynamicObjItemsEntry2.setObjParam(0);
            
            if(numPvids != 0)
            {
                dynamicObjItemsEntry2.setObjType(4);
                dynamicObjItemsEntry2.setObjParam(dynamicObjIndexOriginal);
            }
            
        } else
        {// Get the Dynamic Object index from dynamicObjIndexOriginal
            dynamicObjItemsEntry2.setObjType(4);
            dynamicObjItemsEntry2.setObjParam(dynamicObjIndexOriginal);
        }
        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry3 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry3.setCondition(0.0f);
        dynamicObjItemsEntry3.setValue(3);
        dynamicObjItemsEntry3.setObjType(4);
        
        objectIndexComparable = addConditionalObject(1, 76, 2, 29);
        dynamicObjItemsEntry3.setObjParam(objectIndexComparable);
        

        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry0);        
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry1); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry2); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry3); 
        
        int objectIndex = this.dynObjIndex++;
        
        BTr4xDynamicObjTable dynamicObjTable = (BTr4xDynamicObjTable)getFile3Store().getDynamicObjTable(); 

        BTr4xDynamicObjEntry dynamicObjEntry1 = new BTr4xDynamicObjEntry();
        dynamicObjEntry1.setItemsOffset(dynObjItemsIndex - 4);
        // The two-argument addCompositePvid appends six composite items over the override command
        // and override setting PVIDs before the object takes its local PVID.
        addCompositePvid(pvidHolder.getOverrideCmdPvid(), pvidHolder.getOverrideSettingPvid());
        dynamicObjEntry1.setLocalPVID(localPvidCounter++);
        dynamicObjEntry1.setNumOfItems(4);

       
        dynamicObjTable.add(new StringBuffer(encodedStrings[5]).append(objectIndex).toString(), dynamicObjEntry1);        

        return objectIndex;
    }
    
    /**
     * 
     * Adds a Conditional object to the data file 3
     *
     * @return The index of the newly added conditional object in data file 3
     */    
    private final int addConditionalObject(int param1a, int param1b, int param2a,int param2b) 
    {
        // Appends two items, value 0 holding (param1a, param1b) and value 1 holding (param2a,
        // param2b), plus a dynamic object over them keyed on the language PVID, whose enum values
        // addLanguageParams sets to 0 and 1. For example, (1, 18, 2, 27) gives type 1 parameter 18
        // for value 0. Returns the new object row.
        BTr4xDynamicObjItemsTable dynamicObjItemsTable = (BTr4xDynamicObjItemsTable)getFile3Store().getDynamicObjItemsTable();        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry0 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry0.setCondition(0.0f);
        dynamicObjItemsEntry0.setValue(0.0f);
        dynamicObjItemsEntry0.setObjType(param1a);
        dynamicObjItemsEntry0.setObjParam(param1b);
        
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry0); 
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry1 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry1.setCondition(0.0f);
        dynamicObjItemsEntry1.setValue(1.0f);
        dynamicObjItemsEntry1.setObjType(param2a);
        dynamicObjItemsEntry1.setObjParam(param2b);
        
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry1); 
        int objectIndex = dynObjIndex++;
        
        BTr4xDynamicObjTable dynamicObjTable = (BTr4xDynamicObjTable)getFile3Store().getDynamicObjTable(); 

        BTr4xDynamicObjEntry dynamicObjEntry1 = new BTr4xDynamicObjEntry();
        dynamicObjEntry1.setItemsOffset(dynObjItemsIndex - 2);
        dynamicObjEntry1.setLocalPVID(pvidHolder.getLanguagePvid());
        dynamicObjEntry1.setNumOfItems(2.0f);
       
        dynamicObjTable.add(new StringBuffer(encodedStrings[5]).append(objectIndex).toString(), dynamicObjEntry1);
        
        return objectIndex;
    }
    
    /**
     * This method retrieves all the parameter details of
     * the category named by a lexicon text & returns
     * an array of parameter details
     *
     * @return The array of parameter details
     */
    private final BParamDetailsConfig[] getCategoryParamDetails() 
    {
        // Looks up the category named by the lexicon text for encodedStrings[40] and returns its
        // BParamDetailsConfig children. The child class is cached in paramDetailsClass.
        BCategoryDetailsConfig categoryDetailConfig = kfConfig.getCategoryParameterConfig()
                .getCategoryDetailsConfig(new BUtilityClass().getTextFromLexicon(encodedStrings[40]));
        BParamDetailsConfig[] paramDetailConfig =
            (BParamDetailsConfig[])categoryDetailConfig.getChildren(paramDetailsClass == null ? paramDetailsClass = loadClass(encodedStrings[23], false) : paramDetailsClass);
        
        return paramDetailConfig;
    }
    
    /**
     * Adds a composite PVID of nine items to the data file 3
     *
     * @return the index of the new composite PVID
     */  
    private final int addCompositePvid(int parameter1, int parameter2, int parameter3) {
        
        // Appends a composite PVID row and its nine items in one unbroken run, with the offset
        // taken before the items. The PVID items reference parameter2 first, then parameter1, then
        // parameter3, each followed by constant operator items. The operand type 2 items carry
        // 65535. Returns the composite row.
        int compIndex = compositePvidIndex++;
        
        BTr4xCompositePVIDTable compositPvidTable = (BTr4xCompositePVIDTable)getFile3Store().getCompositePVIDsTable();

        BTr4xCompositePVIDEntry compositePvidEntry = new BTr4xCompositePVIDEntry();
        compositePvidEntry.setOffset(compositePvidItemIndex);
        compositePvidEntry.setNumOfItems(9.0f);
       
        compositPvidTable.add(new StringBuffer(encodedStrings[5]).append(compIndex).toString(), compositePvidEntry);
        
        
        BTr4xCompositePVIDItemsTable compositePvidItemsTable = (BTr4xCompositePVIDItemsTable)getFile3Store().getCompositePVIDItemsTable();
        
        BTr4xCompositePVIDItemsEntry compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(1.0f);
        compositePvidItemsEntry.setOperatortype(0.0f);
        compositePvidItemsEntry.setOperand(parameter2);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(0.0f);
        compositePvidItemsEntry.setOperatortype(3);
        compositePvidItemsEntry.setOperand(1.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(1.0f);
        compositePvidItemsEntry.setOperatortype(0.0f);
        compositePvidItemsEntry.setOperand(parameter1);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(0.0f);
        compositePvidItemsEntry.setOperatortype(6.0f);
        compositePvidItemsEntry.setOperand(1.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(2.0f);
        compositePvidItemsEntry.setOperatortype(8.0f);
        compositePvidItemsEntry.setOperand(65535.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(0.0f);
        compositePvidItemsEntry.setOperatortype(3);
        compositePvidItemsEntry.setOperand(1.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(1.0f);
        compositePvidItemsEntry.setOperatortype(0.0f);
        compositePvidItemsEntry.setOperand(parameter3);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(0.0f);
        compositePvidItemsEntry.setOperatortype(7.0f);
        compositePvidItemsEntry.setOperand(1.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(2.0f);
        compositePvidItemsEntry.setOperatortype(8.0f);
        compositePvidItemsEntry.setOperand(65535.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        return compIndex;
    }
	private int tempSetPointViewIndex;
	private int tempSetPointViewItemIndex;
	private int fullCategoryIndex;
	private int fullCategoryItemIndex;
	private String baseScreenKey;
	private String hhScreenKey;
	private String tempSetPointScreenKey;
	private String dispMdScreenKey;
	/**
	 * Cached parameter entry class for findParameterIndexByPvid, loaded from encodedStrings[43].
	 */
	static Class parameterEntryClass;
	
	private final int addCompositePvid (int pvidIndex1, int pvidIndex2)
	{
		// Six-item variant. The items are pvidIndex1, two constant items with operators 6 and 3,
		// pvidIndex2, an operator 7 item, and a type 2 item with operator 8 and 65535. They are
		// contiguous from the stored offset. Returns the composite row.
		int index = compositePvidIndex++;
		BTr4xCompositePVIDTable compositePvid = (BTr4xCompositePVIDTable)getFile3Store ().getCompositePVIDsTable ();
		BTr4xCompositePVIDEntry entry = new BTr4xCompositePVIDEntry ();
		entry.setOffset (compositePvidItemIndex);
		entry.setNumOfItems (6.0f);
		compositePvid.add (encodedStrings[5] + index, entry);
		
		BTr4xCompositePVIDItemsTable compositePvidItems = (BTr4xCompositePVIDItemsTable)getFile3Store ().getCompositePVIDItemsTable ();
		BTr4xCompositePVIDItemsEntry compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (1.0f);
		compositePvidItem.setOperatortype (0.0f);
		compositePvidItem.setOperand (pvidIndex1);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (0.0f);
		compositePvidItem.setOperatortype (6.0f);
		compositePvidItem.setOperand (1.0f);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (0.0f);
		compositePvidItem.setOperatortype (3);
		compositePvidItem.setOperand (1.0f);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (1.0f);
		compositePvidItem.setOperatortype (0.0f);
		compositePvidItem.setOperand (pvidIndex2);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (0.0f);
		compositePvidItem.setOperatortype (7.0f);
		compositePvidItem.setOperand (1.0f);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (2.0f);
		compositePvidItem.setOperatortype (8.0f);
		compositePvidItem.setOperand (65535.0f);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		return index;
	}
	
	/**
	 * Scans parameter rows named 0, 1, 2 and so on for the PVID and returns the row number, which
	 * screens and categories store instead of the PVID. A PVID with no row gives 0, the same as a
	 * match at row 0. Contractor and universal copies keep their source's PVID and are added after
	 * it, so with flowFlag zero the source row is returned.
	 */
	private final int findParameterIndexByPvid (int pvidIndex)
	{
		int flowFlag = Tr42PvidHolder.flowFlag;
		int index = 0;
		BTr4xParameterTable parameterTable = (BTr4xParameterTable)getFile1Store ().getTr4xParameterTable ();
		// The row count comes from the children of the entry class, and rows are read back by
		// name, so names must run from 0 to count minus 1 without gaps.
		BTr4xParameterEntry[] parameterEntries = (BTr4xParameterEntry[])parameterTable.getChildren (parameterEntryClass == null ? (parameterEntryClass = loadClass (encodedStrings[43], false)) : parameterEntryClass);
		int count = 0;
		// With the flow flag set, the first entry is read before the bound is checked
		// and the last match wins instead of the first.
		boolean checkBound = flowFlag == 0;
		while (!checkBound || count < parameterEntries.length)
		{
			checkBound = true;
			BTr4xParameterEntry parameterEntry = (BTr4xParameterEntry)parameterTable.get (encodedStrings[5] + count);
			if (parameterEntry.getPvid () == pvidIndex)
			{
				index = count;
				if (flowFlag == 0)
					break;
			}
			count++;
		}
		
		return index;
	}
	
	/**
	 * Builds the first screen's actions and returns their count. It takes screen numbers for the
	 * hh and display mode screens and builds the full category. It then adds rows for events 0, 1,
	 * 11, 202, 2 and 3. With fan and occupancy on, no password and flowFlag zero it returns 6;
	 * with both off it returns 5.
	 */
	private final int buildScreenActions ()
	{
		int flowFlag = Tr42PvidHolder.flowFlag;
		BFanCommandConfig fanCommand = kfConfig.getFanCommandConfig ();
		BOccupancyOverrideConfig occupancy = kfConfig.getOccupancyOverrideConfig ();
		BTr4xScreenActionsTable screenAction = (BTr4xScreenActionsTable)getFile3Store ().getScreenActionsTable ();
		BTr4xDynamicActionsTable dynamicActionTable = (BTr4xDynamicActionsTable)getFile3Store ().getDynamicActionsTable ();
		BTr4xDynamicActionItemsTable dynamicActionItemsTable = (BTr4xDynamicActionItemsTable)getFile3Store ().getDynamicActionItemsTable ();
		BPasswordConfig password = kfConfig.getPasswordConfig ();
		int counter = 0;
		// Screen numbers are taken in this order: hh, display mode, password (when enabled), then
		// the setpoint screen in addViewTempSetPointAction. After the first screen's 0 they are 1,
		// 2, 3 and 4.
		int hhScreen = screenIndex++;
		// addFullCategory appends its category and items before any action; the rows below only
		// refer to its row number.
		int hhScreenCategory = addFullCategory ();
		screenIdMap.put (hhScreenKey, Integer.valueOf ("" + hhScreen));
		int dispMdScreen = screenIndex++;
		screenIdMap.put (dispMdScreenKey, Integer.valueOf ("" + dispMdScreen));
		boolean skipOccupancyAction = false;
		if (fanCommand.getEnableFanCommand ())
		{
			BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
			action.setInputEvent (0.0f);
			action.setNextScreen (dispMdScreen);
			action.setAction (1);
			// The action parameter is the fan parameter's table row, found by its PVID.
			action.setActionParam (findParameterIndexByPvid (pvidHolder.getFanCommandPvid ()));
			screenAction.add (encodedStrings[5] + actionIndex++, action);
			counter++;
			// With flowFlag zero, a fan action on event 0 suppresses the occupancy action for the
			// same event.
			skipOccupancyAction = flowFlag == 0;
		}
		if (!skipOccupancyAction && occupancy.getEnableOccupancyCommand ())
		{
			BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
			action.setInputEvent (0.0f);
			action.setNextScreen (hhScreen);
			action.setAction (2);
			action.setActionParam (hhScreenCategory);
			screenAction.add (encodedStrings[5] + actionIndex++, action);
			counter++;
		}
		if (occupancy.getEnableOccupancyCommand () && fanCommand.getEnableFanCommand ())
		{
			// The language dynamic action is built first, so it takes the lower dynamic action row
			// and its two items come first. The outer entry's offset is read after them and names
			// its own two items.
			int langDynamicAction = addLanguageDynamicAction (dispMdScreen);
			BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
			action.setInputEvent (1.0f);
			action.setNextScreen (127.0f);
			action.setAction (10);
			int dynamicActionIdx = dynamicActionIndex++;
			action.setActionParam (dynamicActionIdx);
			screenAction.add (encodedStrings[5] + actionIndex++, action);
			counter++;
			BTr4xDynamicActionsEntry dynamicActionEntry = new BTr4xDynamicActionsEntry ();
			dynamicActionEntry.setOffset (dynamicActionItemIndex);
			// The outer dynamic action is keyed on the override setting PVID. Its value 0 item
			// opens the hh screen on the full category, and its item with condition 4 and value 1
			// runs the language dynamic action.
			dynamicActionEntry.setLocalPvid (pvidHolder.getOverrideSettingPvid ());
			dynamicActionEntry.setNumberOfItems (2.0f);
			dynamicActionTable.add (encodedStrings[5] + dynamicActionIdx, dynamicActionEntry);
			BTr4xDynamicActionItemsEntry dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
			dynamicActionItemEntry.setNextScreen (hhScreen);
			dynamicActionItemEntry.setAction (2);
			dynamicActionItemEntry.setActionParam (hhScreenCategory);
			dynamicActionItemEntry.setCondition (0.0f);
			dynamicActionItemEntry.setValue (0.0f);
			dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
			dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
			dynamicActionItemEntry.setNextScreen (127.0f);
			dynamicActionItemEntry.setAction (10);
			dynamicActionItemEntry.setActionParam (langDynamicAction);
			dynamicActionItemEntry.setCondition (4);
			dynamicActionItemEntry.setValue (1.0f);
			dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
		}
		else if (occupancy.getEnableOccupancyCommand () && !fanCommand.getEnableFanCommand ())
		{
			// Without fan command, the value 0 item performs action 0 with parameter 4095 and next
			// screen 127 instead of opening the hh screen.
			int langDynamicAction = addLanguageDynamicAction (dispMdScreen);
			BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
			action.setInputEvent (1.0f);
			action.setNextScreen (127.0f);
			action.setAction (10);
			int dynamicActionIdx = dynamicActionIndex++;
			action.setActionParam (dynamicActionIdx);
			screenAction.add (encodedStrings[5] + actionIndex++, action);
			counter++;
			BTr4xDynamicActionsEntry dynamicActionEntry = new BTr4xDynamicActionsEntry ();
			dynamicActionEntry.setOffset (dynamicActionItemIndex);
			dynamicActionEntry.setLocalPvid (pvidHolder.getOverrideSettingPvid ());
			dynamicActionEntry.setNumberOfItems (2.0f);
			dynamicActionTable.add (encodedStrings[5] + dynamicActionIdx, dynamicActionEntry);
			BTr4xDynamicActionItemsEntry dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
			dynamicActionItemEntry.setNextScreen (127.0f);
			dynamicActionItemEntry.setAction (0);
			dynamicActionItemEntry.setActionParam (4095);
			dynamicActionItemEntry.setCondition (0.0f);
			dynamicActionItemEntry.setValue (0.0f);
			dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
			dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
			dynamicActionItemEntry.setNextScreen (127.0f);
			dynamicActionItemEntry.setAction (10);
			dynamicActionItemEntry.setActionParam (langDynamicAction);
			dynamicActionItemEntry.setCondition (4);
			dynamicActionItemEntry.setValue (1.0f);
			dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
		}
		else if ((!occupancy.getEnableOccupancyCommand () && !fanCommand.getEnableFanCommand ()) || (!occupancy.getEnableOccupancyCommand () && fanCommand.getEnableFanCommand ()))
		{
			// This branch covers both occupancy-off cases, so every configuration gets exactly one
			// event 1 row.
			BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
			action.setInputEvent (1.0f);
			action.setNextScreen (hhScreen);
			action.setAction (2);
			action.setActionParam (hhScreenCategory);
			screenAction.add (encodedStrings[5] + actionIndex++, action);
			counter++;
		}
		// Event 11 always opens the hh screen on the full category.
		BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
		action.setInputEvent (11.0f);
		action.setNextScreen (hhScreen);
		action.setAction (2);
		action.setActionParam (hhScreenCategory);
		screenAction.add (encodedStrings[5] + actionIndex++, action);
		counter++;
		action = new BTr4xScreenActionsEntry ();
		action.setInputEvent (202.0f);
		// The password screen number is registered here. addPasswordScreen reads it later under
		// the same password setting.
		if (password.getEnablePwdProtection ())
		{
			// Taken only with password protection on, so the setpoint screen number below moves up
			// by one.
			int passwordScreen = screenIndex++;
			screenIdMap.put (passwordScreenKey, Integer.valueOf ("" + passwordScreen));
			action.setAccessLevel (0.0f);
			action.setPasswordScreen (passwordScreen);
		}
		// addCategory appends a category and its items now, after the full category.
		int selectCategoryIdx = addCategory ();
		action.setNextScreen (hhScreen);
		action.setAction (2);
		// Unlike events 1 and 11, event 202 uses the category from addCategory rather than the
		// full category.
		action.setActionParam (selectCategoryIdx);
		screenAction.add (encodedStrings[5] + actionIndex++, action);
		counter++;
		action = new BTr4xScreenActionsEntry ();
		action.setInputEvent (2.0f);
		// Events 2 and 3 both point at this one dynamic action.
		int defaultDynamicAction = addViewTempSetPointAction ();
		action.setNextScreen (127.0f);
		action.setAction (10);
		action.setActionParam (defaultDynamicAction);
		screenAction.add (encodedStrings[5] + actionIndex++, action);
		counter++;
		action = new BTr4xScreenActionsEntry ();
		action.setInputEvent (3);
		action.setNextScreen (127.0f);
		action.setAction (10);
		action.setActionParam (defaultDynamicAction);
		screenAction.add (encodedStrings[5] + actionIndex++, action);
		counter++;
		return counter;
	}
	
	/**
	 * Adds a two-item dynamic action keyed on the language PVID. Both items use action 11 and go
	 * to targetScreen: value 0 with the first row holding the override command PVID, value 1 with
	 * the universal row that addUniversalParameter saved. Returns the dynamic action row.
	 */
	private final int addLanguageDynamicAction (int targetScreen)
	{
		BTr4xDynamicActionsTable dynamicActionTable = (BTr4xDynamicActionsTable)getFile3Store ().getDynamicActionsTable ();
		BTr4xDynamicActionsEntry dynamicActionEntry = new BTr4xDynamicActionsEntry ();
		dynamicActionEntry.setLocalPvid (pvidHolder.getLanguagePvid ());
		// The offset is the items counter before the two items below are appended.
		dynamicActionEntry.setOffset (dynamicActionItemIndex);
		dynamicActionEntry.setNumberOfItems (2.0f);
		int dynamicActionIdx = dynamicActionIndex++;
		dynamicActionTable.add (encodedStrings[5] + dynamicActionIdx, dynamicActionEntry);
		BTr4xDynamicActionItemsTable dynamicActionItemsTable = (BTr4xDynamicActionItemsTable)getFile3Store ().getDynamicActionItemsTable ();
		BTr4xDynamicActionItemsEntry dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
		dynamicActionItemEntry.setNextScreen (targetScreen);
		dynamicActionItemEntry.setAction (11);
		// findParameterIndexByPvid yields the first row with the override command PVID, the
		// original one when flowFlag is zero. The value 1 item uses the universal copy's row
		// directly.
		dynamicActionItemEntry.setActionParam (findParameterIndexByPvid (pvidHolder.getOverrideCmdPvid ()));
		dynamicActionItemEntry.setCondition (0.0f);
		dynamicActionItemEntry.setValue (0.0f);
		dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
		dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
		dynamicActionItemEntry.setNextScreen (targetScreen);
		dynamicActionItemEntry.setAction (11);
		dynamicActionItemEntry.setActionParam (pvidHolder.getOverrideCmdPvidIndex4Universal ());
		dynamicActionItemEntry.setCondition (0.0f);
		dynamicActionItemEntry.setValue (1.0f);
		dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
		return dynamicActionIdx;
	}
	
	/**
	 * Registers a new screen number under tempSetPointScreenKey and adds a two-item dynamic action
	 * keyed on the setpoint's view PVID. Value 1 goes to that screen with action 1 on the setpoint
	 * row; value 0 performs action 0 with 4095 and next screen 127.
	 */
	private final int addViewTempSetPointAction ()
	{
		int dispMdScreen = screenIndex++;
		screenIdMap.put (tempSetPointScreenKey, Integer.valueOf ("" + dispMdScreen));
		BTr4xDynamicActionsTable dynamicActionTable = (BTr4xDynamicActionsTable)getFile3Store ().getDynamicActionsTable ();
		BTr4xDynamicActionsEntry dynamicActionEntry = new BTr4xDynamicActionsEntry ();
		dynamicActionEntry.setLocalPvid (pvidHolder.getViewTempSetPointPvid ());
		dynamicActionEntry.setOffset (dynamicActionItemIndex);
		dynamicActionEntry.setNumberOfItems (2.0f);
		int dynamicActionIdx = dynamicActionIndex++;
		dynamicActionTable.add (encodedStrings[5] + dynamicActionIdx, dynamicActionEntry);
		BTr4xDynamicActionItemsTable dynamicActionItemsTable = (BTr4xDynamicActionItemsTable)getFile3Store ().getDynamicActionItemsTable ();
		BTr4xDynamicActionItemsEntry dynamicitemAction = new BTr4xDynamicActionItemsEntry ();
		dynamicitemAction.setNextScreen (dispMdScreen);
		dynamicitemAction.setAction (1);
		// The setpoint row is found by PVID, so addTempSetpointParam must already have run.
		dynamicitemAction.setActionParam (findParameterIndexByPvid (pvidHolder.getTempSetPointPvid ()));
		dynamicitemAction.setCondition (0.0f);
		dynamicitemAction.setValue (1.0f);
		dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicitemAction);
		dynamicitemAction = new BTr4xDynamicActionItemsEntry ();
		dynamicitemAction.setNextScreen (127.0f);
		dynamicitemAction.setAction (0);
		dynamicitemAction.setActionParam (4095);
		dynamicitemAction.setCondition (0.0f);
		dynamicitemAction.setValue (0.0f);
		dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicitemAction);
		return dynamicActionIdx;
	}
	
	/**
	 * Appends a visible category over the items addCategoryItems adds. The offset is read before
	 * the items are added, and the count is the method's return value.
	 */
	private final int addCategory ()
	{
		int index = categoryIndex++;
		BTr4xCategoriesTable categoryTable = (BTr4xCategoriesTable)getFile3Store ().getCategoriesTable ();
		BTr4xCategoriesEntry category = new BTr4xCategoriesEntry ();
		category.setOffset (categoryItemIndex);
		// The count comes from the items being appended, after the offset was read above.
		category.setNumOfItems (addCategoryItems ());
		category.setVisibility (1);
		categoryTable.add (encodedStrings[5] + index, category);
		return index;
	}
  
  /**
   * Appends the main category's items, each one a parameter row with item type 0, and returns how
   * many it added. Some rows come from findParameterIndexByPvid, others are contractor rows saved
   * in pvidHolder. Wall module ordinal 0 with occupancy off and one type 5 detail gives 18 items.
   * Ordinal 3 adds two Hum and two Co2 items, for 22.
   */
  private final int addCategoryItems()
  {
    // PROFILE_COMBINING only decides whether the loop below reads its first entry before checking
    // the bound.
    int enterIfs = Tr42PvidHolder.PROFILE_COMBINING;
    
    BGeneralSettingsConfig generalSettingsConfig = this.kfConfig.getGeneralSettingsConfig();
    BOccupancyOverrideConfig occupancyOverideConfig = this.kfConfig.getOccupancyOverrideConfig();
    int addedItems = 0;
    
    BTr4xCategoryItemsTable categoryItemsTable = (BTr4xCategoryItemsTable)getFile3Store().getCategoryItemsTable();
    
    BTr4xCategoryItemsEntry categoryItemEntry = new BTr4xCategoryItemsEntry();
    
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    // 2068 here and 2063 at the end are the fixed PVIDs of the parameters from
    // addDisplayFormatParam and addEnumStatusParam.
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(2068));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    // Contractor indices are already parameter rows, so they are used without a lookup.
    categoryItemEntry.setItemParamId(this.pvidHolder.getContractorDeviceNameParamIndex());
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(this.pvidHolder.getContractorTempUnitsParamIndex());
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    if (occupancyOverideConfig.getEnableOccupancyCommand()) {
      categoryItemEntry = new BTr4xCategoryItemsEntry();
      categoryItemEntry.setItemType(0.0F);
      categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getOverrideSettingPvid()));
      categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
      addedItems += 1;
    }
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    // The limit and setpoint type PVIDs were stored by addTempSetpointParam and
    // addTempSetPointTypeParam.
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getTempLowLimitPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getTempHiLimitPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getTempSetPointTypePvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    // 1024 is the PVID addFloatLimitParameter gives its parameter.
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(1024));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    
    BParamDetailsConfig[] arrayOfBParamDetailsConfig = getCategoryParamDetails();
    // with enterIfs set, the first entry is read before the bound is checked
    boolean skipFirstCheck = enterIfs != 0;
    int i = 0;
    // Each type 5 parameter detail adds an item for PVID 1025, the parameter that addStepParameter
    // creates.
    while (skipFirstCheck || i < arrayOfBParamDetailsConfig.length) {
      skipFirstCheck = false;
      if (arrayOfBParamDetailsConfig[i].getParameterType().getOrdinal() == 5)
      {
        categoryItemEntry = new BTr4xCategoryItemsEntry();
        categoryItemEntry.setItemType(0.0F);
        categoryItemEntry.setItemParamId(findParameterIndexByPvid(1025));
        categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
        addedItems += 1;
      }
      i++;
    }
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(this.pvidHolder.getContractorLangParamIndex());
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getHomeScreenPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(this.pvidHolder.getContractorTempParamIndex());
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    
    BEnumWallModuleType wallModuleType = (BEnumWallModuleType)generalSettingsConfig.getSelectedWallModuleType();
    // Wall module ordinals 1 and 3 add the Hum items here and below; ordinals 2 and 3 add the Co2
    // items.
    if ((wallModuleType.getOrdinal() == 1) || (wallModuleType.getOrdinal() == 3))
    {
      categoryItemEntry = new BTr4xCategoryItemsEntry();
      categoryItemEntry.setItemType(0.0F);
      categoryItemEntry.setItemParamId(this.pvidHolder.getContractorHumParamIndex());
      categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
      addedItems += 1;
    }
    if ((wallModuleType.getOrdinal() == 2) || (wallModuleType.getOrdinal() == 3))
    {
      categoryItemEntry = new BTr4xCategoryItemsEntry();
      categoryItemEntry.setItemType(0.0F);
      categoryItemEntry.setItemParamId(this.pvidHolder.getContractorCo2ParamIndex());
      categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
      addedItems += 1;
    }
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(this.pvidHolder.getContractorTempstptParamIndex());
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    // The view items look up view PVIDs, whose rows are the companion enum parameters from
    // createEnumParameterEntry, not the tenant rows.
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewDeviceNamePvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewTempUnitPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewLanguagePvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewTempPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    if ((wallModuleType.getOrdinal() == 1) || (wallModuleType.getOrdinal() == 3))
    {
      categoryItemEntry = new BTr4xCategoryItemsEntry();
      categoryItemEntry.setItemType(0.0F);
      categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewHumPvid()));
      categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
      addedItems += 1;
    }
    if ((wallModuleType.getOrdinal() == 2) || (wallModuleType.getOrdinal() == 3))
    {
      categoryItemEntry = new BTr4xCategoryItemsEntry();
      categoryItemEntry.setItemType(0.0F);
      categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewCo2Pvid()));
      categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
      addedItems += 1;
    }
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewTempSetPointPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(2063));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    return addedItems;
  }
  
  /**
   * Appends the first screen's objects according to the fan and occupancy settings and returns
   * them for counting. With PROFILE_COMBINING zero, fan and occupancy both on give six objects and
   * both off give four. A nonzero PROFILE_COMBINING also adds the status object with occupancy on
   * and the composite group at (0, 56) with fan on, and skips both early returns.
   */
  private final List buildScreenObjects()
  {
    int enterIfs = Tr42PvidHolder.PROFILE_COMBINING;
    
    List screenList = new ArrayList();
    BFanCommandConfig fanCommandConfig = this.kfConfig.getFanCommandConfig();
    
    BTr4xScreenObjectsTable screenObjectsTable = (BTr4xScreenObjectsTable)getFile3Store().getScreensObjTable();
    
    // Each object is appended at the current screenObjectIndex and kept in screenList in the same
    // order.
    if (fanCommandConfig.getEnableFanCommand())
    {
      BTr4xScreenObjectsEntry screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(3);
      // Object type 3 with the fan parameter's table row as its parameter.
      screenObjectEntry.setObjectParameter(findParameterIndexByPvid(this.pvidHolder.getFanCommandPvid()));
      screenObjectEntry.setXOffset(0.0F);
      screenObjectEntry.setYOffset(0.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(16.0F);
      screenObjectEntry.setFont(1.0F);
      screenObjectEntry.setJustify(0.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
    }
    BOccupancyOverrideConfig occupancyOverrideConfig = this.kfConfig.getOccupancyOverrideConfig();
    if (occupancyOverrideConfig.getEnableOccupancyCommand())
    {
      BTr4xScreenObjectsEntry screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      // addOverrideObject appends its dynamic objects and a composite PVID before this row is
      // added.
      screenObjectEntry.setObjectParameter(addOverrideObject());
      screenObjectEntry.setXOffset(64.0F);
      screenObjectEntry.setYOffset(0.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(24.0F);
      screenObjectEntry.setFont(1.0F);
      screenObjectEntry.setJustify(1.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
    }
    if ((!occupancyOverrideConfig.getEnableOccupancyCommand()) || (enterIfs != 0))
    {
      BTr4xScreenObjectsEntry screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      screenObjectEntry.setObjectParameter(addOccupancyStatusObject());
      screenObjectEntry.setXOffset(64.0F);
      screenObjectEntry.setYOffset(0.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(24.0F);
      screenObjectEntry.setFont(1.0F);
      screenObjectEntry.setJustify(1.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
    }
    BTr4xScreenObjectsEntry screenObjectEntry = new BTr4xScreenObjectsEntry();
    screenObjectEntry.setObjectType(4);
    // The middle band always holds the wall module table object. addDynamicObjectFromTable may
    // also add basic categories along the way.
    screenObjectEntry.setObjectParameter(addDynamicObjectFromTable());
    screenObjectEntry.setXOffset(0.0F);
    screenObjectEntry.setYOffset(24.0F);
    screenObjectEntry.setWidth(128.0F);
    screenObjectEntry.setHeight(24.0F);
    screenObjectEntry.setFont(8.0F);
    screenObjectEntry.setJustify(2.0F);
    screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
    screenList.add(screenObjectEntry);
    
    // Built before the bottom-row branches because every configuration places this object on the
    // bottom row or nests it in a setting object.
    int compositeGroupIndex = addCompositePvidGroup();
    if (fanCommandConfig.getEnableFanCommand())
    {
      screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      screenObjectEntry.setObjectParameter(addConditionalObject(1, 77, 2, 26));
      screenObjectEntry.setXOffset(0.0F);
      screenObjectEntry.setYOffset(56.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(8.0F);
      screenObjectEntry.setFont(0.0F);
      screenObjectEntry.setJustify(2.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
    }
    if (((!fanCommandConfig.getEnableFanCommand()) || (enterIfs != 0)) && (occupancyOverrideConfig.getEnableOccupancyCommand()))
    {
      screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      screenObjectEntry.setObjectParameter(compositeGroupIndex);
      screenObjectEntry.setXOffset(0.0F);
      screenObjectEntry.setYOffset(56.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(8.0F);
      screenObjectEntry.setFont(0.0F);
      screenObjectEntry.setJustify(2.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
    }
    if ((occupancyOverrideConfig.getEnableOccupancyCommand()) && (fanCommandConfig.getEnableFanCommand()))
    {
      screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      // With fan command on, the setting object's value 0 and 2 items nest the composite group
      // object.
      screenObjectEntry.setObjectParameter(addSettingObject(false, compositeGroupIndex));
      screenObjectEntry.setXOffset(64.0F);
      screenObjectEntry.setYOffset(56.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(8.0F);
      screenObjectEntry.setFont(0.0F);
      screenObjectEntry.setJustify(2.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      
      screenList.add(screenObjectEntry);
      // With PROFILE_COMBINING zero, the setpoint object is added here and the method returns,
      // skipping the later branches and the final setpoint line.
      if (enterIfs == 0) {
        screenList.add(addScreenObject(findParameterIndexByPvid(this.pvidHolder.getTempSetPointPvid()), this.pvidHolder.getContractorTempstptParamIndex()));
        return screenList;
      }
    }
    if ((occupancyOverrideConfig.getEnableOccupancyCommand()) && (!fanCommandConfig.getEnableFanCommand()))
    {
      screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      // With fan command off and a zero counter, the setting object's value 0 and 2 items stay
      // type 0 and only its conditional objects are nested.
      screenObjectEntry.setObjectParameter(addSettingObject(true, compositeGroupIndex));
      screenObjectEntry.setXOffset(64.0F);
      screenObjectEntry.setYOffset(56.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(8.0F);
      screenObjectEntry.setFont(0.0F);
      screenObjectEntry.setJustify(2.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
      if (enterIfs == 0) {
        screenList.add(addScreenObject(findParameterIndexByPvid(this.pvidHolder.getTempSetPointPvid()), this.pvidHolder.getContractorTempstptParamIndex()));
        return screenList;
      }
    }
    // Covers both occupancy-off cases: the composite group takes the bottom right slot.
    if (((!occupancyOverrideConfig.getEnableOccupancyCommand()) && (fanCommandConfig.getEnableFanCommand())) || ((!occupancyOverrideConfig.getEnableOccupancyCommand()) && (!fanCommandConfig.getEnableFanCommand())))
    {
      screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      screenObjectEntry.setObjectParameter(compositeGroupIndex);
      screenObjectEntry.setXOffset(64.0F);
      screenObjectEntry.setYOffset(56.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(8.0F);
      screenObjectEntry.setFont(0.0F);
      screenObjectEntry.setJustify(2.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      
      screenList.add(screenObjectEntry);
    }
    // Reached when occupancy is off, or when PROFILE_COMBINING is nonzero.
    screenList.add(addScreenObject(findParameterIndexByPvid(this.pvidHolder.getTempSetPointPvid()), this.pvidHolder.getContractorTempstptParamIndex()));
    
    return screenList;
  }
  private int baseIndex;
  private int offsetIndex;
  private String nameText;
  private String titleText;
  private String unitText;
  private String valueText;
  private String prefixText;
  private String suffixText;

  /**
   * Appends a seven-item composite PVID over the view PVIDs of device name, temp unit, language,
   * temp, Hum, Co2 and setpoint. It then adds a two-item dynamic object on a new local PVID: value
   * 1 nests a conditional object, value 0 holds type 0 with parameter 0. Returns the dynamic
   * object row, not the composite row.
   */
  private final int addCompositePvidGroup()
  {
    int compositePVIDGroupEntryIndex = compositePvidIndex++;

    BTr4xCompositePVIDTable pvid3Tb = (BTr4xCompositePVIDTable) getFile3Store().getCompositePVIDsTable();
    BTr4xCompositePVIDEntry compositePVIDEntry = new BTr4xCompositePVIDEntry();
    compositePVIDEntry.setOffset(compositePvidItemIndex);
    compositePVIDEntry.setNumOfItems(7.0f);
    pvid3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePVIDGroupEntryIndex).toString(),
      compositePVIDEntry);

    BTr4xCompositePVIDItemsTable pviditems3Tb =
      (BTr4xCompositePVIDItemsTable) getFile3Store().getCompositePVIDItemsTable();
    BTr4xCompositePVIDItemsEntry pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(0.0f);
    // The first item has operator 0 and the rest operator 8. All have operand type 1, the type
    // used elsewhere for PVID operands.
    pvidItem3E.setOperand(pvidHolder.getViewDeviceNamePvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewTempUnitPvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewLanguagePvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewTempPvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewHumPvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewCo2Pvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewTempSetPointPvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);

    BTr4xDynamicObjItemsTable dynObjItems3Tbl = (BTr4xDynamicObjItemsTable) getFile3Store().getDynamicObjItemsTable();
    BTr4xDynamicObjItemsEntry dynObjItemEntry = new BTr4xDynamicObjItemsEntry();
    dynObjItemEntry.setCondition(0.0f);
    dynObjItemEntry.setValue(0.0f);
    dynObjItemEntry.setObjType(0.0f);
    dynObjItemEntry.setObjParam(0);

    BTr4xDynamicObjItemsEntry conditionalItemEntry = new BTr4xDynamicObjItemsEntry();
    conditionalItemEntry.setCondition(0.0f);
    conditionalItemEntry.setValue(1.0f);
    conditionalItemEntry.setObjType(4);
    conditionalItemEntry.setObjParam(addConditionalObject(1, 21, 2, 33));
    // both items are added only after the nested object is built, so they stay adjacent
    dynObjItems3Tbl.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynObjItemEntry);
    dynObjItems3Tbl.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), conditionalItemEntry);

    int dynamicObjectIndex = dynObjIndex++;
    BTr4xDynamicObjTable dynObjItems3Tb = (BTr4xDynamicObjTable) getFile3Store().getDynamicObjTable();
    BTr4xDynamicObjEntry dynObjEntry = new BTr4xDynamicObjEntry();
    dynObjEntry.setItemsOffset(dynObjItemsIndex - 2);
    dynObjEntry.setLocalPVID(localPvidCounter++);
    dynObjEntry.setNumOfItems(2.0f);
    dynObjItems3Tb.add(new StringBuffer(encodedStrings[5]).append(dynamicObjectIndex).toString(), dynObjEntry);
    return dynamicObjectIndex;
  }

  /**
   * Appends a small 11 by 8 screen object at (0, 24) that nests addConditionalDynamicObj's object,
   * and returns the screen objects table itself. The callers shown only count their lists, so the
   * added element stands for this one object.
   */
  private final BTr4xScreenObjectsTable addScreenObject(int NOApos, int OCCpos)
  {
    BTr4xScreenObjectsTable file3ScreenObjsTb = (BTr4xScreenObjectsTable) getFile3Store().getScreensObjTable();
    BTr4xScreenObjectsEntry screenObjE = new BTr4xScreenObjectsEntry();
    screenObjE.setObjectType(4);
    screenObjE.setObjectParameter(addConditionalDynamicObj(NOApos, OCCpos));
    screenObjE.setXOffset(0.0f);
    screenObjE.setYOffset(24.0f);
    screenObjE.setWidth(11.0f);
    screenObjE.setHeight(8.0f);
    screenObjE.setFont(0.0f);
    screenObjE.setJustify(0.0f);

    file3ScreenObjsTb.add(new StringBuffer(encodedStrings[5]).append(screenObjectIndex++).toString(), screenObjE);
    return file3ScreenObjsTb;
  }

  /**
   * Two items whose values are the two given parameter rows, each holding type 2 with parameter
   * 15, under one dynamic object. Callers pass the row found for the setpoint PVID and the
   * contractor setpoint row.
   */
  private final int addConditionalDynamicObj(int NOApos, int OCCpos)
  {
    BTr4xDynamicObjItemsTable dynObjItems3Tbl = (BTr4xDynamicObjItemsTable) getFile3Store().getDynamicObjItemsTable();
    BTr4xDynamicObjItemsEntry dynObjItemEntry = new BTr4xDynamicObjItemsEntry();
    dynObjItemEntry.setCondition(0.0f);
    dynObjItemEntry.setValue(NOApos);
    dynObjItemEntry.setObjType(2.0f);
    dynObjItemEntry.setObjParam(15);
    dynObjItems3Tbl.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynObjItemEntry);
    dynObjItemEntry = new BTr4xDynamicObjItemsEntry();
    dynObjItemEntry.setCondition(0.0f);
    dynObjItemEntry.setValue(OCCpos);
    dynObjItemEntry.setObjType(2.0f);
    dynObjItemEntry.setObjParam(15);
    dynObjItems3Tbl.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynObjItemEntry);

    int dynamicObjectIndex = dynObjIndex++;
    BTr4xDynamicObjTable dynObjItems3Tb = (BTr4xDynamicObjTable) getFile3Store().getDynamicObjTable();
    BTr4xDynamicObjEntry dynObjEntry = new BTr4xDynamicObjEntry();
    dynObjEntry.setItemsOffset(dynObjItemsIndex - 2);
    // A fixed local PVID, so every object from this method shares it.
    dynObjEntry.setLocalPVID(2561);
    dynObjEntry.setNumOfItems(2.0f);
    dynObjItems3Tb.add(new StringBuffer(encodedStrings[5]).append(dynamicObjectIndex).toString(), dynObjEntry);
    return dynamicObjectIndex;
  }

  /**
   * Appends a visible category over addBasicCategoryItems. It is called from
   * addDynamicObjectFromTable for type 4 rows, so it runs inside buildScreenObjects, before the
   * categories that buildScreenActions builds.
   */
  private final int addBasicCategory()
  {
    int catIndex = categoryIndex++;
    BTr4xCategoriesTable categoriesTbl = (BTr4xCategoriesTable) getFile3Store().getCategoriesTable();
    BTr4xCategoriesEntry categoryE = new BTr4xCategoriesEntry();
    categoryE.setOffset(categoryItemIndex);
    categoryE.setNumOfItems(addBasicCategoryItems());
    categoryE.setVisibility(1);
    categoriesTbl.add(new StringBuffer(encodedStrings[5]).append(catIndex).toString(), categoryE);
    return catIndex;
  }

  /**
   * Adds rows for PVID 512, 513 (ordinals 1 and 3), 514 (ordinals 2 and 3), the setpoint and the
   * device name, and returns the count: 3 for ordinal 0, 5 for ordinal 3.
   */
  private final int addBasicCategoryItems()
  {
    BGeneralSettingsConfig generalSettings = kfConfig.getGeneralSettingsConfig();
    BTr4xCategoryItemsTable categoryItemsTb = (BTr4xCategoryItemsTable) getFile3Store().getCategoryItemsTable();
    BTr4xCategoryItemsEntry categoryItemE = new BTr4xCategoryItemsEntry();
    int noOfItems = 0;
    categoryItemE.setItemType(0.0f);
    // 512, 513 and 514 are the PVIDs that addSensorUnitParameter, addHumidityParam (0x201) and
    // addCo2Param (0x202) assign.
    categoryItemE.setItemParamId(findParameterIndexByPvid(512));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    BEnumWallModuleType wallType = (BEnumWallModuleType) generalSettings.getSelectedWallModuleType();
    if ((wallType.getOrdinal() == 1) || (wallType.getOrdinal() == 3))
    {
      categoryItemE = new BTr4xCategoryItemsEntry();
      categoryItemE.setItemType(0.0f);
      categoryItemE.setItemParamId(findParameterIndexByPvid(513));
      categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
      noOfItems++;
    }
    if ((wallType.getOrdinal() == 2) || (wallType.getOrdinal() == 3))
    {
      categoryItemE = new BTr4xCategoryItemsEntry();
      categoryItemE.setItemType(0.0f);
      categoryItemE.setItemParamId(findParameterIndexByPvid(514));
      categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
      noOfItems++;
    }
    /*Temp Setpoint*/
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getTempSetPointPvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    /*Device Name*/
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getDeviceNamePvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    return noOfItems;
  }

  /**
   * Appends a visible category over addFullCategoryItems and returns its row, which
   * buildScreenActions uses as the parameter of its hh screen actions.
   */
  private final int addFullCategory()
  {
    int catIndex = categoryIndex++;
    BTr4xCategoriesTable categoriesTb = (BTr4xCategoriesTable) getFile3Store().getCategoriesTable();
    BTr4xCategoriesEntry categoryE = new BTr4xCategoriesEntry();
    categoryE.setOffset(categoryItemIndex);
    categoryE.setNumOfItems(addFullCategoryItems());
    categoryE.setVisibility(1);
    categoriesTb.add(new StringBuffer(encodedStrings[5]).append(catIndex).toString(), categoryE);
    return catIndex;
  }

  /**
   * Like addBasicCategoryItems plus the temp unit and language rows, with the device name before
   * the setpoint: 5 items for ordinal 0, 7 for ordinal 3.
   */
  private final int addFullCategoryItems()
  {
    BGeneralSettingsConfig generalSettings = kfConfig.getGeneralSettingsConfig();
    BTr4xCategoryItemsTable categoryItemsTb = (BTr4xCategoryItemsTable) getFile3Store().getCategoryItemsTable();
    BTr4xCategoryItemsEntry categoryItemE = new BTr4xCategoryItemsEntry();
    int noOfItems = 0;
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(512));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    BEnumWallModuleType wallType = (BEnumWallModuleType) generalSettings.getSelectedWallModuleType();
    if ((wallType.getOrdinal() == 1) || (wallType.getOrdinal() == 3))
    {
      categoryItemE = new BTr4xCategoryItemsEntry();
      categoryItemE.setItemType(0.0f);
      categoryItemE.setItemParamId(findParameterIndexByPvid(513));
      categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
      noOfItems++;
    }
    if ((wallType.getOrdinal() == 2) || (wallType.getOrdinal() == 3))
    {
      categoryItemE = new BTr4xCategoryItemsEntry();
      categoryItemE.setItemType(0.0f);
      categoryItemE.setItemParamId(findParameterIndexByPvid(514));
      categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
      noOfItems++;
    }
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getTempUnitPvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getLanguagePvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    /*Device Name*/
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getDeviceNamePvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    /*Temp Setpoint*/
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getTempSetPointPvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    return noOfItems;
  }

  /**
   * Adds the editable override command parameter with an enumeration of 255 and 2, shown as labels
   * 82 and 81, with 255 as the default. It also puts 255 in the file 2 setpoints table. A matching
   * Sylk link gets a send row with link type 1. A copy with the same PVID is then passed to
   * addUniversalParameter.
   */
  private final void addOverrideParameter()
  {
    BTr4xParameterEntry paramEntry = new BTr4xParameterEntry();
    // itemCount starts at 768 and nothing else draws from it, so the override command PVID of a
    // compile is 768.
    int pvidIndex = itemCount++;
    paramEntry.setPvid(pvidIndex);
    pvidHolder.setOverrideCmdPvid(pvidIndex);
    paramEntry.setLabelIndex(76);/*Override*/
    // Each pair is an enum value and its label number.
    int[][] php = {{255, 82}, {2, 81}};
    List<BTr4xEnumItemsEntry> items = new ArrayList<BTr4xEnumItemsEntry>();
    for (int i = 0; i < php.length; i++)
    {
      BTr4xEnumItemsEntry enumItem = new BTr4xEnumItemsEntry();
      enumItem.setEnumValue(php[i][0]);
      enumItem.setObjType(1.0f);
      enumItem.setObjParam(php[i][1]);
      items.add(enumItem);
    }
    paramEntry.setEditable(1.0f);
    paramEntry.setSteps(pvidHolder.getEnumParamStepsTblIndex());
    paramEntry.setAllowRotation(1.0f);
    paramEntry.setTypeP(3);
    // The default 255 matches the first item, so the default index is that item's row.
    paramEntry.setTypeParameter(addEnumeration(items, 255));
    paramEntry.setVisibility(1);
    BTr4xParameterTable file1ParamTb = (BTr4xParameterTable) getFile1Store().getTr4xParameterTable();
    file1ParamTb.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), paramEntry);
    // The setpoint value 255 matches the enumeration's default value.
    addSetpointValue(255.0f);
    SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[1], "<", encodedStrings[3],
      encodedStrings[48]));
    if (null != sylkLink)
    {
      // Link type 1 here, where the other send rows use 0 or 2.
      addPvidEntry(pvidIndex, sylkLink.getSpyderPVID(), 1);
      sylkLink.setSylkDevPVID(pvidIndex);
    }
    getWallModuleConfigEntry().setOccOverridePvid(pvidIndex);
    // The copy is taken after every field is set, so the universal row starts as a full duplicate
    // before its label and enumeration are replaced.
    addUniversalParameter((BTr4xParameterEntry) paramEntry.newCopy());
  }

  /**
   * Replaces the copy's label with 0x0FFF and its enumeration with 255 and 2, shown as object type
   * 2 parameters 32 and 31. It then adds the copy as a new parameter row and records that row for
   * addLanguageDynamicAction.
   */
  private final void addUniversalParameter(BTr4xParameterEntry paramEntry)
  {
    int[][] php = {{255, 32}, {2, 31}};
    List<BTr4xEnumItemsEntry> items = new ArrayList<BTr4xEnumItemsEntry>();
    for (int i = 0; i < php.length; i++)
    {
      BTr4xEnumItemsEntry enumItem = new BTr4xEnumItemsEntry();
      enumItem.setEnumValue(php[i][0]);
      enumItem.setObjType(2.0f);
      enumItem.setObjParam(php[i][1]);
      items.add(enumItem);
    }
    paramEntry.setLabelIndex(0x0FFF);
    paramEntry.setTypeParameter(addEnumeration(items, 255));
    BTr4xParameterTable file1ParamTb = (BTr4xParameterTable) getFile1Store().getTr4xParameterTable();
    int univPRN = entryNameIndex++;
    file1ParamTb.add(new StringBuffer(encodedStrings[5]).append(univPRN).toString(), paramEntry);
    // addLanguageDynamicAction uses this row as the parameter of its value 1 item.
    pvidHolder.setOverrideCmdPvidIndex4Universal(univPRN);
  }
    private int entryCount;
    private int objectCount;

    private String modelName;
    private String versionText;
    private String file1Text;
    private String file2Text;
    private String file3Text;

    static Class timeoutDelayConfigClass;



    //////////////////////////////////////////////////////////////////////////
    // Configuration blocks specific param definitions.
    //////////////////////////////////////////////////////////////////////////

    private final void addOccupancyOverrideParams()
    {

      int cond = (Tr42PvidHolder.pvidCounter);

      // Get the override value from the override details.
      int overrideValue = 0;
      BOccupancyOverrideConfig occOverrideConfig = (BOccupancyOverrideConfig)kfConfig.getOccupancyOverrideConfig();

      if (occOverrideConfig.get(encodedStrings[76]) != null)
      { // Override details are present.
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

      int fanControl = 0;

      // Adding items only if Fan command is enabled.
      if (fanCmdConfig.getEnableFanCommand())
      {

        BFanCommandValuesConfig fanCmdValsConfig =
          (BFanCommandValuesConfig)fanCmdConfig.getFanCommandValuesConfig();

        // Set up the parameter.
        BTr4xParameterEntry tr42ParamEntry = new BTr4xParameterEntry();
        int pvid = bypassTimePvidIndex++;
        pvidHolder.setFanCommandPvid(pvid);
        tr42ParamEntry.setPvid(pvid);

        // The wall module needs to know which pvid holds the fan setpoint.
        wmConfigEntry.setFanSetpointPvid(pvid);

        tr42ParamEntry.setLabelIndex(77);
        tr42ParamEntry.setParamIcon(19.0f);

        int fanType = ((BInteger)fanCmdConfig.get(encodedStrings[2])).getInt();

        // Create the Enum table for the fan command drop down.
        float[] enumValues = {};
        int[] enumText = {};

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
        tr42ParamEntry.setTypeParameter(addEnumeration(enumTable, fanCmdValsConfig.getFanAuto()));

        // Save the new configure pvid.
        BTr4xParameterTable t4xParamTbl = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();
        t4xParamTbl.add(encodedStrings[5] + entryNameIndex++, tr42ParamEntry);

        // Link this pvid to the spyder fan pvid.

        SylkLink fanSpeedTblRow = sylkLinkTable.getLink
                                  (SylkLinkTable.makeCriteria(encodedStrings[1],
                                  encodedStrings[4], encodedStrings[3], encodedStrings[0]));

        if (fanSpeedTblRow != null)
        {
          addPvidEntry( pvid,
                        fanSpeedTblRow.getSpyderPVID(),
                        2);
          fanSpeedTblRow.setSylkDevPVID(pvid);
        }

      } // End if Enable Fan Speed is checked.
    } // end private final void addFanCommandParams().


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
        int txtCodeIndex = addLabel(enumText[id]);
        enumEntry.setObjParam(txtCodeIndex);
        enumTable.add(enumEntry);
      }

      addWMChangeableConfig(0);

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

      addWMChangeableConfig(80);

      // Finally, let's update the wall module to tell it which pvid has the back light values.
      BTr4xWMConfigEntry wmConfigEntry = getWallModuleConfigEntry();
      wmConfigEntry.setBackLightPvid(pvid);
    }


  static Class hideMotionConfigClass;
  static Class bypassTimeConfigClass;
  private String keyS;
  static Class entryClass;
  static Class descriptorClass;

  private final void addUnitParameters(BTr4xFile1Store paramBTr4xFile1Store)
  {
    int i = Tr42PvidHolder.pvidCounter;

    BCategoryParameterConfig localBCategoryParameterConfig = this.kfConfig.getCategoryParameterConfig();

    BParamDetailsConfig localBParamDetailsConfig = (BParamDetailsConfig)localBCategoryParameterConfig.getCategoryDetailsConfig(new BUtilityClass().getTextFromLexicon(BTr42Compiler.encodedStrings[40]))
        .get(new BUtilityClass().getTextFromLexicon(BTr42Compiler.encodedStrings[39]));

    BBoolean localBBoolean2 = (BBoolean)((BParamDetailsConfig)localBCategoryParameterConfig.getCategoryDetailsConfig(new BUtilityClass().getTextFromLexicon(BTr42Compiler.encodedStrings[24]))
        .get(new BUtilityClass().getTextFromLexicon(BTr42Compiler.encodedStrings[38]))).get(BTr42Compiler.encodedStrings[42]);

    BInteger localBInteger2 = (BInteger)localBParamDetailsConfig.get(BTr42Compiler.encodedStrings[41]);
    int j = 0;
    if (localBInteger2.getInt() == 1)
    {
      j = 1;
    }

    int tempUnitPvid = this.nextPvid++;
    this.pvidHolder.setTempUnitPvid(tempUnitPvid);
    addWMChangeableConfig(j);

    BTr4xParameterEntry localBTr4xParameterEntry1 = new BTr4xParameterEntry();
    localBTr4xParameterEntry1.setPvid(tempUnitPvid);

    localBTr4xParameterEntry1.setLabelIndex(24);
    localBTr4xParameterEntry1.setParamIcon(18.0F);

    int[] arrayOfInt = { 80, 79 };

    List localArrayList = new ArrayList();
    int k = 0;
    int httpin;
    if (i != 0){
    	httpin = 0;
    }else{
    	httpin = 1;
    }
    // Adds one enum item per unit label, then registers the unit parameter once all are added.
    while (true)
    {
      if (httpin != 0)
      {
        if (k >= arrayOfInt.length)
        {
          localBTr4xParameterEntry1.setTypeP(3);

          localBTr4xParameterEntry1.setTypeParameter(addEnumeration(localArrayList, j));

          BTr4xParameterTable localBTr4xParameterTable1 = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();

          int viewTempUnitPvid = this.nextPvid++;
          this.pvidHolder.setViewTempUnitPvid(viewTempUnitPvid);

          localBTr4xParameterEntry1.setVisibility(viewTempUnitPvid);
          localBTr4xParameterEntry1.setEditable(1.0F);
          localBTr4xParameterEntry1.setAllowRotation(1.0F);
          localBTr4xParameterEntry1.setSteps(this.pvidHolder.getEnumParamStepsTblIndex());

          localBTr4xParameterTable1.add(new StringBuffer(BTr42Compiler.encodedStrings[5]).append(this.entryNameIndex++).toString(), localBTr4xParameterEntry1);

          getWallModuleConfigEntry().setUnitSetPvid(this.pvidHolder.getTempUnitPvid());

          addUnitSetEntries();
          addUnitItems(paramBTr4xFile1Store);

          BTr4xParameterEntry localBTr4xParameterEntry3 = createEnumParameterEntry(45, 0, viewTempUnitPvid);
          localBTr4xParameterTable1.add(new StringBuffer(BTr42Compiler.encodedStrings[5]).append(this.entryNameIndex++).toString(), localBTr4xParameterEntry3);

          j = 0;
          if ((localBBoolean2 != null) && (localBBoolean2.getBoolean()))
          {
            j = 1;
          }
          addWMChangeableConfig(j);

          addContractorTempUnitsParam((BTr4xParameterEntry)localBTr4xParameterEntry1.newCopy());

          return;
        }
        httpin = 0;
        continue;
      }

      BTr4xEnumItemsEntry localBTr4xEnumItemsEntry = new BTr4xEnumItemsEntry();
      localBTr4xEnumItemsEntry.setEnumValue(k);

      localBTr4xEnumItemsEntry.setObjType(1.0F);
      localBTr4xEnumItemsEntry.setObjParam(arrayOfInt[k]);

      localArrayList.add(localBTr4xEnumItemsEntry);

      k++;
      httpin = 1;
    }
  }

  private final void addContractorTempUnitsParam(BTr4xParameterEntry paramBTr4xParameterEntry)
  {
    BTr4xParameterTable localBTr4xParameterTable = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();

    paramBTr4xParameterEntry.setParamIcon(255.0F);
    paramBTr4xParameterEntry.setVisibility(1);

    int i = this.entryNameIndex++;
    this.pvidHolder.setContractorTempUnitsParamIndex(i);

    localBTr4xParameterTable.add(new StringBuffer(BTr42Compiler.encodedStrings[5]).append(i).toString(), paramBTr4xParameterEntry);
  }

  private final void addUnitSetEntries()
  {
    BTr4xUnitSetsTable localBTr4xUnitSetsTable = (BTr4xUnitSetsTable)getFile3Store().getUnitSetsTable();

    BTr4xUnitSetsEntry localBTr4xUnitSetsEntry1 = new BTr4xUnitSetsEntry();
    localBTr4xUnitSetsEntry1.setOffset(0.0F);

    BTr4xUnitSetsEntry localBTr4xUnitSetsEntry2 = new BTr4xUnitSetsEntry();
    localBTr4xUnitSetsEntry2.setOffset(3);

    int i = 0;

    localBTr4xUnitSetsTable.add(new StringBuffer(BTr42Compiler.encodedStrings[5]).append(i++).toString(), localBTr4xUnitSetsEntry1);
    localBTr4xUnitSetsTable.add(new StringBuffer(BTr42Compiler.encodedStrings[5]).append(i++).toString(), localBTr4xUnitSetsEntry2);
  }

  private final void compileStores()
  {
    updateTableOffsetsAndChecksum();

    compileFile2Store();
    compileFile3Store();
  }

  private final void compileFile3Store()
  {
    BTr4xFile3Store localBTr4xFile3Store = getFile3Store();

    BTr4xScreensTable localBTr4xScreensTable = (BTr4xScreensTable)localBTr4xFile3Store.getScreensTable();
    BTr4xScreenObjectsTable localBTr4xScreenObjectsTable = (BTr4xScreenObjectsTable)localBTr4xFile3Store.getScreensObjTable();
    BTr4xDynamicObjTable localBTr4xDynamicObjTable = (BTr4xDynamicObjTable)localBTr4xFile3Store.getDynamicObjTable();
    BTr4xDynamicObjItemsTable localBTr4xDynamicObjItemsTable = (BTr4xDynamicObjItemsTable)localBTr4xFile3Store.getDynamicObjItemsTable();
    BTr4xLabelsTable localBTr4xLabelsTable = (BTr4xLabelsTable)localBTr4xFile3Store.getLabelsTable();
    BTr4xLabelsDataBlockTable localBTr4xLabelsDataBlockTable = (BTr4xLabelsDataBlockTable)localBTr4xFile3Store.getLabelsDataBlockTable();
    BTr4xLanguagesTable localBTr4xLanguagesTable = (BTr4xLanguagesTable)localBTr4xFile3Store.getLanguagesTable();
    BTr4xEnumerationsTable localBTr4xEnumerationsTable = (BTr4xEnumerationsTable)localBTr4xFile3Store.getEnumerationTable();
    BTr4xEnumItemsTable localBTr4xEnumItemsTable = (BTr4xEnumItemsTable)localBTr4xFile3Store.getEnumItemsTable();
    BTr4xCategoriesTable localBTr4xCategoriesTable = (BTr4xCategoriesTable)localBTr4xFile3Store.getCategoriesTable();
    BTr4xCategoryItemsTable localBTr4xCategoryItemsTable = (BTr4xCategoryItemsTable)localBTr4xFile3Store.getCategoryItemsTable();
    BTr4xScreenActionsTable localBTr4xScreenActionsTable = (BTr4xScreenActionsTable)localBTr4xFile3Store.getScreenActionsTable();
    BTr4xDynamicActionsTable localBTr4xDynamicActionsTable = (BTr4xDynamicActionsTable)localBTr4xFile3Store.getDynamicActionsTable();
    BTr4xDynamicActionItemsTable localBTr4xDynamicActionItemsTable = (BTr4xDynamicActionItemsTable)localBTr4xFile3Store.getDynamicActionItemsTable();
    BTr4xParamLimitTable localBTr4xParamLimitTable = (BTr4xParamLimitTable)localBTr4xFile3Store.getParamLimitsTable();
    BTr4xUnitSetsTable localBTr4xUnitSetsTable = (BTr4xUnitSetsTable)localBTr4xFile3Store.getUnitSetsTable();
    BTr4xStepSetsTable localBTr4xStepSetsTable = (BTr4xStepSetsTable)localBTr4xFile3Store.getStepSetsTable();
    BTr4xStepItemsTable localBTr4xStepItemsTable = (BTr4xStepItemsTable)localBTr4xFile3Store.getStepItemsTable();
    BTr4xViewFormatSetsTable localBTr4xViewFormatSetsTable = (BTr4xViewFormatSetsTable)localBTr4xFile3Store.getViewFormatSetsTable();
    BTr4xViewFormatItemsTable localBTr4xViewFormatItemsTable = (BTr4xViewFormatItemsTable)localBTr4xFile3Store.getViewFormatItemsTable();
    BTr4xCompositePVIDTable localBTr4xCompositePVIDTable = (BTr4xCompositePVIDTable)localBTr4xFile3Store.getCompositePVIDsTable();

    BTr4xCompositePVIDItemsTable localBTr4xCompositePVIDItemsTable = (BTr4xCompositePVIDItemsTable)localBTr4xFile3Store.getCompositePVIDItemsTable();

    BTr4xWMConfigTable localBTr4xWMConfigTable = (BTr4xWMConfigTable)localBTr4xFile3Store.getWallModuleConfigTable();

    int i = 54;

    localBTr4xFile3Store.setScrTblOffset(i);

    i += localBTr4xScreensTable.getSize();

    localBTr4xFile3Store.setScrObjTblOffset(i);

    i += localBTr4xScreenObjectsTable.getSize();

    localBTr4xFile3Store.setDynamicObjTblOffset(i);

    i += localBTr4xDynamicObjTable.getSize();

    localBTr4xFile3Store.setDynamicObjItemsTblOffset(i);

    i += localBTr4xDynamicObjItemsTable.getSize();

    localBTr4xFile3Store.setLabelsTblOffset(i);

    i += localBTr4xLabelsTable.getSize();

    localBTr4xFile3Store.setLabelsDataBlockOffset(i);

    i += localBTr4xLabelsDataBlockTable.getSize();

    localBTr4xFile3Store.setLanguagesTblOffset(i);

    i += localBTr4xLanguagesTable.getSize();

    localBTr4xFile3Store.setEnumerationsTblOffset(i);

    i += localBTr4xEnumerationsTable.getSize();

    localBTr4xFile3Store.setEnumerationItemsTblOffset(i);

    i += localBTr4xEnumItemsTable.getSize();

    localBTr4xFile3Store.setCategoriesTblOffset(i);

    i += localBTr4xCategoriesTable.getSize();

    localBTr4xFile3Store.setCategoryItemsTblOffset(i);

    i += localBTr4xCategoryItemsTable.getSize();

    localBTr4xFile3Store.setScreenActionsTblOffset(i);

    i += localBTr4xScreenActionsTable.getSize();

    localBTr4xFile3Store.setDynamicActionsTblOffset(i);

    i += localBTr4xDynamicActionsTable.getSize();

    localBTr4xFile3Store.setDynamicActionItemsTblOffset(i);

    i += localBTr4xDynamicActionItemsTable.getSize();

    localBTr4xFile3Store.setParamLimitsTblOffset(i);

    i += localBTr4xParamLimitTable.getSize();

    localBTr4xFile3Store.setUnitSetsTblOffset(i);

    i += localBTr4xUnitSetsTable.getSize();

    localBTr4xFile3Store.setStepSetsTblOffset(i);

    i += localBTr4xStepSetsTable.getSize();

    localBTr4xFile3Store.setStepItemsTblOffset(i);

    i += localBTr4xStepItemsTable.getSize();

    localBTr4xFile3Store.setViewFormatSetsTblOffset(i);

    i += localBTr4xViewFormatSetsTable.getSize();

    localBTr4xFile3Store.setViewFormatItemsTblOffset(i);

    i += localBTr4xViewFormatItemsTable.getSize();

    localBTr4xFile3Store.setCompositePvidsTblOffset(i);

    i += localBTr4xCompositePVIDTable.getSize();

    localBTr4xFile3Store.setCompositePvidItemsTblOffset(i);

    i += localBTr4xCompositePVIDItemsTable.getSize();

    localBTr4xFile3Store.setWallModuleConfigOffset(i);

    i += localBTr4xWMConfigTable.getSize();

    localBTr4xFile3Store.setEndOfLastTblPlusOneOffset(i);

    localBTr4xFile3Store.setNoOfTables(23.0F);
    i -= 4;

    localBTr4xFile3Store.setLength(i);

    byte[] arrayOfByte1 = new ByteArrayConversionUtil().toByteArrayInLittleEndianFormat(localBTr4xFile3Store);

    byte[] arrayOfByte2 = new byte[i];

    // The checksum covers the store bytes after the first four.
    System.arraycopy(arrayOfByte1, 4, arrayOfByte2, 0, i);

    localBTr4xFile3Store.setChecksum(new BChecksumGenerator().calculateCRCChecksum(arrayOfByte2, arrayOfByte2.length));
  }

  private final void compileFile2Store()
  {
    BTr42File2Store localBTr42File2Store = getFile2Store();

    BTr4xSensorsOffsetTable localBTr4xSensorsOffsetTable = (BTr4xSensorsOffsetTable)localBTr42File2Store.getTr4xSensorsOffsetTable();
    BTr4xSetpointsTable localBTr4xSetpointsTable = (BTr4xSetpointsTable)localBTr42File2Store.getTr4xSetpointsTable();
    BTr4xWMChangeableCfgTable localBTr4xWMChangeableCfgTable = (BTr4xWMChangeableCfgTable)localBTr42File2Store.getTr4xWMChangeCfgTable();

    int i = 14;

    localBTr42File2Store.setSensorsOffsetTableOffset(i);

    i += localBTr4xSensorsOffsetTable.getSize();

    localBTr42File2Store.setWmChangeCfgTableOffset(i);

    i += localBTr4xWMChangeableCfgTable.getSize();

    localBTr42File2Store.setSetPointsTableOffset(i);

    i += localBTr4xSetpointsTable.getSize();

    localBTr42File2Store.setEndOfLastTablePlusOneOffset(i);

    localBTr42File2Store.setNoOfTables(3);

    i -= 4;

    localBTr42File2Store.setLength(i);

    byte[] arrayOfByte1 = new ByteArrayConversionUtil().toByteArrayInLittleEndianFormat(localBTr42File2Store);

    byte[] arrayOfByte2 = new byte[i];

    System.arraycopy(arrayOfByte1, 4, arrayOfByte2, 0, i);

    localBTr42File2Store.setChecksum(new BChecksumGenerator().calculateCRCChecksum(arrayOfByte2, arrayOfByte2.length));
  }
  private int pollValueQ;
  
  
  /**
   * This function calculates the various offsets in file 1 tables and length and
   * also number of tables parameters for file 1
   * Once calculation is done it also calculate CRC checksum of file 1
   */
  private final void updateTableOffsetsAndChecksum()
  {
    BTr4xFile1Store tr42File1Store = this.getFile1Store();
    
    BTr4xPVIDGroupTable pvidGrupTable = (BTr4xPVIDGroupTable) tr42File1Store
        .getTr4xPVIDGroupTable();
    BTr4xPVIDSendTable pvidSendTable = (BTr4xPVIDSendTable) tr42File1Store
        .getTr4xPVIDSendTable();
    BTr4xFailDetectTable failDectTblObj = (BTr4xFailDetectTable) tr42File1Store.getTr4xFailDetectTable();
    BTr4xParameterTable parameterTable =(BTr4xParameterTable) tr42File1Store.getTr4xParameterTable();
    BTr4xUnitItemsTable unitItemsTble = (BTr4xUnitItemsTable) tr42File1Store.getTr4xUnitItemsTable();
    BTr4xSensorsConfigTable sensorCfgTabel = (BTr4xSensorsConfigTable) tr42File1Store.getTr4xSensorsConfigTable();
    
    int startOffset = 20;
    tr42File1Store.setPvidGroupTableOffset(startOffset);
    startOffset += pvidGrupTable.getSize();
    
    tr42File1Store.setPvidSendTableOffset(startOffset);
    startOffset += pvidSendTable.getSize();
    
    tr42File1Store.setFailDetectTableOffset(startOffset);
    startOffset += failDectTblObj.getSize();
    
    tr42File1Store.setParamTableOffset(startOffset);
    startOffset += parameterTable.getSize();
    
    tr42File1Store.setUnitItemsTableOffset(startOffset);
    startOffset += unitItemsTble.getSize();
    
    tr42File1Store.setSensorsConfTableOffset(startOffset);
    startOffset += sensorCfgTabel.getSize();
    
    tr42File1Store.setEndOfLastTablePlusOneOffset(startOffset);
    
    float noOfTables = 6.0f;
    tr42File1Store.setNoOfTables(noOfTables);
    
    int length = startOffset - 4;
    tr42File1Store.setLength(length);
    
    ByteArrayConversionUtil byteConvUtilObj = new ByteArrayConversionUtil();
    byte[] fileByteArray = byteConvUtilObj.toByteArrayInLittleEndianFormat(tr42File1Store);
    
    // the checksum covers everything after the first four bytes
    byte[] file1ByteArray = new byte[length];
    System.arraycopy(fileByteArray, 4, file1ByteArray, 0, length);

    tr42File1Store.setChecksum(new BChecksumGenerator().calculateCRCChecksum(file1ByteArray,file1ByteArray.length));
  }
  
  public  void addSensorParameters(BTr4xFile1Store parameterTable)
  {
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;

    BCategoryDetailsConfig categoryParamDetailsConfig = null;
    categoryParamDetailsConfig = kfConfig.getCategoryParameterConfig()
        .getCategoryDetailsConfig(
            new BUtilityClass().getTextFromLexicon(encodedStrings[40]));
    Class childType = paramDetailsClass;
    if(childType == null)
    {
    
      childType = this.loadClass(encodedStrings[23], false);
      paramDetailsClass = childType;
    }

    BParamDetailsConfig[] allSensorParamConfigs = (BParamDetailsConfig[]) categoryParamDetailsConfig
        .getChildren(childType);
    // with the holder flag set, the first entry is handled before the bounds check
    boolean skipBoundCheck = _Tr42PvidHolder_pvidCounter != 0;
    for(int counter = 0; skipBoundCheck || counter < allSensorParamConfigs.length; counter++)
    {
      skipBoundCheck = false;
      if(allSensorParamConfigs[counter].getParameterType()
          .getOrdinal() == 3)
      {
        addSensorUnitParameter(parameterTable, allSensorParamConfigs[counter]);        
        if(_Tr42PvidHolder_pvidCounter == 0)
        {
          continue;
        }
      }
      if(allSensorParamConfigs[counter].getParameterType()
          .getOrdinal() == 5)
      {
        addHumidityParam(parameterTable, allSensorParamConfigs[counter]);       
        if(_Tr42PvidHolder_pvidCounter == 0)
        {
          continue;
        }
      }
      
      if(allSensorParamConfigs[counter].getParameterType()
          .getOrdinal() == 4)
      {
        addCo2Param(parameterTable, allSensorParamConfigs[counter]);    
      }
      
    }
  }
  /**
   * This function adds the sensor parameter to file 1 together with its PVID entry,
   * sensor configuration, offset, limit, enumeration and contractor entries
   */
  private final void addSensorUnitParameter(BTr4xFile1Store file1Store,
      BParamDetailsConfig timeSettingListParamConf)
  {
    BTr4xParameterEntry paramEntryObj = new BTr4xParameterEntry();
    int pvid_hWEnabled_BInteger;
    
    pvid_hWEnabled_BInteger= 512;
    paramEntryObj.setPvid(pvid_hWEnabled_BInteger);    
    paramEntryObj.setLabelIndex(5);

    if(((BInteger) timeSettingListParamConf.get(encodedStrings[22])).getInt() == 0)
    {
      paramEntryObj.setSylkUnit(2);
      if((Tr42PvidHolder.pvidCounter!=0)?true:false)
      {
        paramEntryObj.setSylkUnit(5);    
      }  
    }
    else
    {
      paramEntryObj.setSylkUnit(5);
    }
    
        
    paramEntryObj.setDisplayUnit(130.0f);
    
    int checkBoolArrayIndex=0;
    if(timeSettingListParamConf.getViewableByTenant())
    {
    checkBoolArrayIndex=1;
    }
    
    int currentPvidCounter = this.nextPvid++;
    pvidHolder.setViewTempPvid(currentPvidCounter);
    paramEntryObj.setVisibility(currentPvidCounter);
    paramEntryObj.setParamIcon(16.0f);
    paramEntryObj.setSteps(0xFF);
    paramEntryObj.setViewFormat(findOrAddViewFormat(3,
        ((BInteger) timeSettingListParamConf.get(encodedStrings[6]))
            .getInt()));
    paramEntryObj.setTypeP(0.0f);
    
    BTr4xParameterTable tr42ParameterTable = (BTr4xParameterTable) file1Store
        .getTr4xParameterTable();
    
    int finalEntryNameIndex = this.entryNameIndex++;
    tr42ParameterTable.add(new StringBuffer(encodedStrings[5]).append(
        finalEntryNameIndex).toString(), paramEntryObj);
    
    SylkLink sylkLinkObj = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[3], encodedStrings[31]));
    if(sylkLinkObj != null)
    {
      addPvidEntry(pvid_hWEnabled_BInteger, sylkLinkObj.getSpyderPVID(), 0);
      sylkLinkObj.setSylkDevPVID(512);
      sylkLinkObj.setEnableSpyderFailDetect(true);
    }

    //For sensor parameter config
    BTr4xSensorsConfigTable sensorCfgTabel = (BTr4xSensorsConfigTable) file1Store.getTr4xSensorsConfigTable();
    BTr4xSensorsConfigEntry sensorCfgEntry = (BTr4xSensorsConfigEntry) sensorCfgTabel.get(encodedStrings[29]);
    sensorCfgEntry.setParamId(finalEntryNameIndex);
    //For sensor parameter offset config
    BTr4xSensorsOffsetTable sensorOffsetTable = (BTr4xSensorsOffsetTable) this.getFile2Store().getTr4xSensorsOffsetTable();
    BTr4xSensorsOffsetEntry sensorOffsetEntry = (BTr4xSensorsOffsetEntry) sensorOffsetTable.get(encodedStrings[29]);
    BFloat offset = (BFloat)timeSettingListParamConf.get(encodedStrings[32]);
    sensorOffsetEntry.setValue(offset.getFloat());
    
    addFloatLimitParameter(timeSettingListParamConf);   
      
    BTr4xParameterEntry enumParamEntry = createEnumParameterEntry(40,checkBoolArrayIndex,currentPvidCounter);
    tr42ParameterTable.add(new StringBuffer(encodedStrings[5]).append(
        this.entryNameIndex++).toString(), enumParamEntry);
    
    addWMChangeableConfig(checkBoolArrayIndex);

    addContractorParameter((BTr4xParameterEntry) paramEntryObj.newCopy());
  }
  
  private final void addContractorParameter(BTr4xParameterEntry paramEntryObj)
  {
    BTr4xParameterTable parameterTable = (BTr4xParameterTable) this.getFile1Store()
        .getTr4xParameterTable();
    paramEntryObj.setParamIcon(0xFF);
    paramEntryObj.setVisibility(1);
    int currentEntryNameIndex = this.entryNameIndex++;
    pvidHolder.setContractorTempParamIndex(currentEntryNameIndex);
    parameterTable.add(new StringBuffer(encodedStrings[5]).append(
        currentEntryNameIndex).toString(), paramEntryObj);
  }
  
  static Class paramLimitEntryClass;
  
  /**
   * Returns the index of the limits entry with the given low and high limits in file 3,
   * adding a new entry when none matches
   */
  private final int findOrAddParamLimits(float lowerLimit, float highLimitFromConfig)
  {
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;
    
    BTr4xParamLimitTable paramLimtTbale = (BTr4xParamLimitTable) this
        .getFile3Store().getParamLimitsTable();

    Class limitEntryType = paramLimitEntryClass;
    if(limitEntryType == null)
    {
      limitEntryType = this.loadClass(encodedStrings[44], false);
      paramLimitEntryClass = limitEntryType;
    }
    BTr4xParamLimitEntry paramLimitEntryArr[] = (BTr4xParamLimitEntry[]) paramLimtTbale
        .getChildren(limitEntryType);
    boolean skipBoundCheck = _Tr42PvidHolder_pvidCounter != 0;
    for(int counter = 0; skipBoundCheck || counter < paramLimitEntryArr.length; counter++)
    {
      skipBoundCheck = false;
      BTr4xParamLimitEntry paramLimitEntryObj = (BTr4xParamLimitEntry) paramLimtTbale
          .get(new StringBuffer(encodedStrings[5]).append(counter).toString());
      if(lowerLimit == paramLimitEntryObj.getLowLimit()
          && highLimitFromConfig == paramLimitEntryObj.getHighLimit())
      {
        return counter;    
      }
    }

    BTr4xParamLimitEntry newParamLimitEntryObj = new BTr4xParamLimitEntry();
    newParamLimitEntryObj.setLowLimit(lowerLimit);
    newParamLimitEntryObj.setHighLimit(highLimitFromConfig);
    int tr41BParamLimitsEntryIndex = this.homeScreenIndex++;
    paramLimtTbale.add(new StringBuffer(encodedStrings[5]).append(
        tr41BParamLimitsEntryIndex).toString(), newParamLimitEntryObj);
    return tr41BParamLimitsEntryIndex;
  }
  
  /**
   * This function adds the editable parameter with its limits and step entries to file 1
   */
  private final void addFloatLimitParameter(BParamDetailsConfig timeSettingListParamConf)
  {
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;
    BTr4xParameterTable tr42ParameterTable = (BTr4xParameterTable) this
        .getFile1Store().getTr4xParameterTable();
    
    BTr4xParameterEntry holdBypassTimeParamEntryObj = new BTr4xParameterEntry();
    int pvid_timeSettings_hWCurveSettings_BInteger;
    
    pvid_timeSettings_hWCurveSettings_BInteger=1024;
    holdBypassTimeParamEntryObj.setPvid(pvid_timeSettings_hWCurveSettings_BInteger);
    holdBypassTimeParamEntryObj.setLabelIndex(29);
    
    BInteger byPassTimeUnitEnumValueConf = (BInteger) timeSettingListParamConf
    .get(encodedStrings[22]);
    if(byPassTimeUnitEnumValueConf.getInt() == 0)
    {
      holdBypassTimeParamEntryObj.setSylkUnit(1.0f);
      if((_Tr42PvidHolder_pvidCounter!=0)?true:false)
      {
        holdBypassTimeParamEntryObj.setSylkUnit(4);    
      }  
    }
    else
    {
      holdBypassTimeParamEntryObj.setSylkUnit(4);
    }
    
    holdBypassTimeParamEntryObj.setDisplayUnit(129.0f);
    holdBypassTimeParamEntryObj.setVisibility(0x1);
    
    holdBypassTimeParamEntryObj.setEditable(0x1); //editable parameter
    
    float step = 1.0f;
    BInteger hWCnahngeableValueBInteger = (BInteger) timeSettingListParamConf
        .get(encodedStrings[6]);
    if(hWCnahngeableValueBInteger.getInt() == 1)
    {
      step = 0.5f;
    }
    if(byPassTimeUnitEnumValueConf.getInt() == 0)
    {
      holdBypassTimeParamEntryObj.setLimitsIndex(findOrAddParamLimits(-9, 9));  
      if((_Tr42PvidHolder_pvidCounter!=0)?true:false)
      {
        holdBypassTimeParamEntryObj.setLimitsIndex(findOrAddParamLimits(-5, 5));    
      }  
    }
    else
    {
      holdBypassTimeParamEntryObj.setLimitsIndex(findOrAddParamLimits(-5, 5));
    }
    
    holdBypassTimeParamEntryObj.setSteps(findOrAddStepItem(step));
    holdBypassTimeParamEntryObj.setViewFormat(findOrAddViewFormat(4,
        hWCnahngeableValueBInteger.getInt()));
    holdBypassTimeParamEntryObj.setTypeP(0f);
    
    int tr41BParamLimitsEntryIndex = this.entryNameIndex++;
    tr42ParameterTable.add(new StringBuffer(encodedStrings[5]).append(
        tr41BParamLimitsEntryIndex).toString(), holdBypassTimeParamEntryObj);
  }
  
  /**
   * This function adds the editable step parameter with its step and limits entries to file 1
   */
  
  private final void addStepParameter(BParamDetailsConfig timeSettingListParamConf)
  {
    BTr4xParameterTable tr41BParameterTable = (BTr4xParameterTable) this
        .getFile1Store().getTr4xParameterTable();
    BTr4xParameterEntry stepParamEntryObj = new BTr4xParameterEntry();
    int pvid_timeSettings_hWCurveSettings_BInteger;
    pvid_timeSettings_hWCurveSettings_BInteger=1025;    
    stepParamEntryObj.setPvid(pvid_timeSettings_hWCurveSettings_BInteger);
    stepParamEntryObj.setLabelIndex(30);
    
    stepParamEntryObj.setSylkUnit(6.0f);
    stepParamEntryObj.setDisplayUnit(6.0f);
    stepParamEntryObj.setVisibility(0x1);
    stepParamEntryObj.setEditable(0x1); //editable parameter
    float step = 1.0f;
    BInteger hWCnahngeableValueBInteger = (BInteger) timeSettingListParamConf
        .get(encodedStrings[6]);
    if(hWCnahngeableValueBInteger.getInt() == 1)
    {
      step = 0.5f;
    }
    stepParamEntryObj.setSteps(findOrAddStepItem(step));
    stepParamEntryObj.setViewFormat(findOrAddViewFormat(4,
        hWCnahngeableValueBInteger.getInt()));
    stepParamEntryObj.setTypeP(0f);
    stepParamEntryObj.setLimitsIndex(findOrAddParamLimits(-9, 9));
    int tr41BParamLimitsEntryIndex = this.entryNameIndex++;
    tr41BParameterTable.add(new StringBuffer(encodedStrings[5]).append(
        tr41BParamLimitsEntryIndex).toString(), stepParamEntryObj);
  }

  /**
   * This function adds a WM changeable config entry to file 2
   */
  private final void addWMChangeableConfig(int wmChangeableConfig)
  {
    BTr4xWMChangeableCfgTable wmChangeableTable = (BTr4xWMChangeableCfgTable) getFile2Store()
        .getTr4xWMChangeCfgTable();
    BTr4xWMChangeableCfgEntry wmChageCfgEntryObj = new BTr4xWMChangeableCfgEntry();
    wmChageCfgEntryObj.setValue(wmChangeableConfig);
    wmChangeableTable.add(new StringBuffer(encodedStrings[5]).append(
        this.actionCounter++).toString(), wmChageCfgEntryObj);

  }

  /**
   * This function builds an enumerated parameter entry and fills its steps
   * and enumeration indexes, adding them to file 3 when not yet present
   */
  private final BTr4xParameterEntry createEnumParameterEntry(
      int tr41ParamlabelIndex, int arrayIndexValue,int currentPvidCounter)
  {
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;
    BTr4xEnumItemsEntry enumItemsEntryObj;
    BTr4xParameterEntry enumParameterEntry = new BTr4xParameterEntry();
    enumParameterEntry.setPvid(currentPvidCounter);
    enumParameterEntry.setLabelIndex(tr41ParamlabelIndex);
    enumParameterEntry.setVisibility(0x1);

    int[] paratypePVIDValue={38,37};
    
    List enumList = new ArrayList();
    boolean skipBoundCheck = _Tr42PvidHolder_pvidCounter != 0;
    for(int counter = 0; skipBoundCheck || counter < paratypePVIDValue.length; counter++)
    {
      skipBoundCheck = false;
      enumItemsEntryObj = new BTr4xEnumItemsEntry();
      enumItemsEntryObj.setEnumValue((float) counter);
      enumItemsEntryObj.setObjType(0x1);
      enumItemsEntryObj.setObjParam(paratypePVIDValue[counter]);
      enumList.add(enumItemsEntryObj);
    }
    enumParameterEntry.setAllowRotation(0x1);
    enumParameterEntry.setEditable(0x1);
    
    if(pvidHolder.getEnumParamStepsTblIndex() == 0xff)
    {
      BTr4xStepItemsTable tr41BParamStepTblObj = (BTr4xStepItemsTable) getFile3Store()
          .getStepItemsTable();
      BTr4xStepItemsEntry stepItemsEntry = new BTr4xStepItemsEntry();
      stepItemsEntry.setStep(0x4);
      stepItemsEntry.setSlowSlewstep(0x4);
      stepItemsEntry.setFastSlewstep(0x4);
      int finalEnumParamStepsTblIdx = this.pollValueQ++;
      tr41BParamStepTblObj.add(new StringBuffer(encodedStrings[5]).append(
          finalEnumParamStepsTblIdx).toString(), stepItemsEntry);

      pvidHolder.setEnumParamStepsTblIndex(finalEnumParamStepsTblIdx);
    }
    enumParameterEntry.setSteps(pvidHolder.getEnumParamStepsTblIndex());
    enumParameterEntry.setTypeP(3);
    if(pvidHolder.getViewParamEnumIndex() == 0xff)
    {
      int viewParamEnumIndex = addEnumeration(enumList, 0);
      pvidHolder.setViewParamEnumIndex(viewParamEnumIndex);
    }
    enumParameterEntry.setTypeParameter(pvidHolder.getViewParamEnumIndex());
    return enumParameterEntry;
  }
  /**
   * This function adds an enumeration over the given items to file 3
   * and returns its index
   */
  private final int addEnumeration(List enumItemList, int defaultVal)
  {
    BTr4xEnumerationsTable tr41BEnumerationsTable = (BTr4xEnumerationsTable) getFile3Store()
        .getEnumerationTable();
    BTr4xEnumerationsEntry enumerationsEntryObj = new BTr4xEnumerationsEntry();

    enumerationsEntryObj.setStartIndex(this.enumItemsIndex);
    enumerationsEntryObj.setNumOfEnum(enumItemList.size());
    
    int initialEnumItemsIndex = addEnumItems(enumItemList, defaultVal);
    
    enumerationsEntryObj.setDefaultEnumIndex(initialEnumItemsIndex);
    
    int finalEnumerationoffset = this.enumerationsIndex++;
    tr41BEnumerationsTable.add(new StringBuffer(encodedStrings[5]).append(
        finalEnumerationoffset).toString(), enumerationsEntryObj);
    return finalEnumerationoffset;
  }
  
  /**
   * This function adds the enumerated items to the enum items table of file 3
   * and returns the index of the item holding the default value
   */
  private final int addEnumItems(List enumItemList, int defaultVal)
  {
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;
    BTr4xEnumItemsEntry enumItems;
    BTr4xEnumItemsTable enumItemsTable = (BTr4xEnumItemsTable) getFile3Store()
        .getEnumItemsTable();
    int defaultIndex = 0;
    boolean skipBoundCheck = _Tr42PvidHolder_pvidCounter != 0;
    for(int counter = 0; skipBoundCheck || counter < enumItemList.size(); counter++)
    {
      skipBoundCheck = false;
      enumItems = (BTr4xEnumItemsEntry) enumItemList.get(counter);
      int initialEnumItemsIndex = enumItemsIndex++;
      if(defaultVal == (int) enumItems.getEnumValue())
        defaultIndex = initialEnumItemsIndex;
      enumItemsTable.add(new StringBuffer(encodedStrings[5]).append(
          initialEnumItemsIndex).toString(), enumItems);
    }
    return defaultIndex;
  }
  
  /**
   * This function returns the index of the step item for the given step in file 3,
   * adding a new step item entry when none matches
   */
  private final int findOrAddStepItem(float step)
  {
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;
    int stepCode = stepCodeFor(step);
    BTr4xStepItemsTable stepItemsTable = (BTr4xStepItemsTable) getFile3Store()
        .getStepItemsTable();

    Class stepEntryType = entryClass;
    if(stepEntryType == null)
    {
      stepEntryType = this.loadClass(encodedStrings[51], false);
      entryClass = stepEntryType;
    }

    BTr4xStepItemsEntry stepItemEntryArray[] = (BTr4xStepItemsEntry[]) stepItemsTable
        .getChildren(stepEntryType);
    boolean skipBoundCheck = _Tr42PvidHolder_pvidCounter != 0;
    for(int counter = 0; skipBoundCheck || counter < stepItemEntryArray.length; counter++)
    {
      skipBoundCheck = false;
      BTr4xStepItemsEntry stepItemsTableEntryObj = (BTr4xStepItemsEntry) stepItemsTable
          .get(new StringBuffer(encodedStrings[5]).append(counter)
              .toString());
      if(stepCode == (int) stepItemsTableEntryObj.getStep())
        return counter;
    }
    BTr4xStepItemsEntry tr41BStepItemsEntry = new BTr4xStepItemsEntry();
    tr41BStepItemsEntry.setStep(stepCodeFor(step));
    tr41BStepItemsEntry.setSlowSlewstep(stepCodeFor(step));
    tr41BStepItemsEntry.setFastSlewstep(stepCodeFor(step));
    int initialStepItemIndex = this.pollValueQ++;
    stepItemsTable.add(new StringBuffer(encodedStrings[5]).append(
        initialStepItemIndex).toString(), tr41BStepItemsEntry);
    return initialStepItemIndex;

  }
	private int pollValueR;

	// Maps a step increment to its step code; unknown increments map to 4.
	private final int stepCodeFor(float stepValue) {
		int flag = Tr42PvidHolder.pvidCounter;
		int stepicon = 4;
		if (stepValue == 0.001f) {
			stepicon = 0;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 0.01f) {
			stepicon = 1;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 0.1f) {
			stepicon = 2;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 0.5f) {
			stepicon = 3;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 1.0f) {
			stepicon = 4;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 5) {
			stepicon = 5;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 10.0f) {
			stepicon = 6;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 60.0f) {
			stepicon = 7;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 100.0f) {
			stepicon = 8;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 1000.0f) {
			stepicon = 9;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 10000.0f) {
			stepicon = 10;
		}
		return stepicon;
	}

	// Returns the index of the view format with the given digits, adding a new one when none matches.
	private final int findOrAddViewFormat(int dispDecimals, int spyderDecimals) {
		int flag = Tr42PvidHolder.pvidCounter;
		BTr4xViewFormatItemsTable viewFormatItemsTable =
			(BTr4xViewFormatItemsTable) getFile3Store().getViewFormatItemsTable();

		BTr4xViewFormatItemsEntry[] entries = (BTr4xViewFormatItemsEntry[])
			viewFormatItemsTable.getChildren(descriptorClass == null ?
				(descriptorClass = loadClass(encodedStrings[95], false)) : descriptorClass);

		int j = 0;
		boolean checkBound = flag == 0;
		while (true) {
			if (checkBound) {
				if (j >= entries.length) {
					BTr4xViewFormatItemsEntry entry = new BTr4xViewFormatItemsEntry();
					entry.setDigitsBefore(dispDecimals);
					entry.setDigitsAfter(spyderDecimals);
					int newIndex = pollValueR++;
					viewFormatItemsTable.add(new StringBuffer(encodedStrings[5]).append(newIndex).toString(), entry);
					return newIndex;
				}
				checkBound = false;
				continue;
			}
			BTr4xViewFormatItemsEntry entry = (BTr4xViewFormatItemsEntry) viewFormatItemsTable.get(
				new StringBuffer(encodedStrings[5]).append(j).toString());
			if (dispDecimals == (int) entry.getDigitsBefore() && spyderDecimals == (int) entry.getDigitsAfter()) {
				return j;
			}
			j++;
			checkBound = true;
		}
	}

	private final void addHumidityParam(BTr4xFile1Store tr4xFile1, BParamDetailsConfig paramDetailsConfig) {
		BTr4xParameterEntry tr4xHumEntry = new BTr4xParameterEntry();
		tr4xHumEntry.setPvid(0x201);
		tr4xHumEntry.setLabelIndex(78);
		tr4xHumEntry.setSylkUnit(6.0f);
		tr4xHumEntry.setDisplayUnit(6.0f);

		int viewableByTenant = 0;
		if (paramDetailsConfig.getViewableByTenant()) {
			viewableByTenant = 1;
		}
		int viewPvid = nextPvid++;
		pvidHolder.setViewHumPvid(viewPvid);

		tr4xHumEntry.setVisibility(viewPvid);
		tr4xHumEntry.setParamIcon(20.0f);
		BInteger decimalPositions = (BInteger) paramDetailsConfig.get(encodedStrings[6]);
		tr4xHumEntry.setSteps(255.0f);
		tr4xHumEntry.setViewFormat(findOrAddViewFormat(3, decimalPositions.getInt()));
		tr4xHumEntry.setTypeP(0.0f);

		BTr4xParameterTable tr4xParameterTable = (BTr4xParameterTable) tr4xFile1.getTr4xParameterTable();
		int tr4xHumId = entryNameIndex++;

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(tr4xHumId).toString(), tr4xHumEntry);

		SylkLink humSylkLink = sylkLinkTable.getLink(
			SylkLinkTable.makeCriteria(encodedStrings[3], encodedStrings[46]));

		if (humSylkLink != null) {
			addPvidEntry(0x201, humSylkLink.getSpyderPVID(), 0);

			humSylkLink.setSylkDevPVID(0x201);

			humSylkLink.setEnableSpyderFailDetect(true);
		}

		BTr4xSensorsConfigTable tr4xSensorsConfigTable =
			(BTr4xSensorsConfigTable) tr4xFile1.getTr4xSensorsConfigTable();

		BTr4xSensorsConfigEntry humSensorsConifgEntry = (BTr4xSensorsConfigEntry)
			tr4xSensorsConfigTable.get(encodedStrings[45]);
		humSensorsConifgEntry.setParamId(tr4xHumId);

		BTr4xSensorsOffsetTable tr4xSensorsOffsetTable =
			(BTr4xSensorsOffsetTable) getFile2Store().getTr4xSensorsOffsetTable();

		BTr4xSensorsOffsetEntry humSensorsOffsetEntry = (BTr4xSensorsOffsetEntry)
			tr4xSensorsOffsetTable.get(encodedStrings[45]);
		BFloat hOffset = (BFloat) paramDetailsConfig.get(encodedStrings[32]);
		humSensorsOffsetEntry.setValue(hOffset.getFloat());

		addStepParameter(paramDetailsConfig);

		BTr4xParameterEntry tr4xHumViewEntry = createEnumParameterEntry(41, viewableByTenant, viewPvid);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), tr4xHumViewEntry);

		addWMChangeableConfig(viewableByTenant);
		addContractorHumEntry((BTr4xParameterEntry) tr4xHumEntry.newCopy());
	}

	private final void addContractorHumEntry(BTr4xParameterEntry tr4xHumEntry) {
		BTr4xParameterTable tr4xParameterTable =
			(BTr4xParameterTable) getFile1Store().getTr4xParameterTable();

		tr4xHumEntry.setParamIcon(255.0f);
		tr4xHumEntry.setVisibility(1);

		int tr4xHumId = entryNameIndex++;
		pvidHolder.setContractorHumParamIndex(tr4xHumId);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(tr4xHumId).toString(), tr4xHumEntry);
	}

	private final void addCo2Param(BTr4xFile1Store tr4xFile1, BParamDetailsConfig paramDetailsConfig) {
		BTr4xParameterEntry tr4xCo2Entry = new BTr4xParameterEntry();
		tr4xCo2Entry.setPvid(0x202);
		tr4xCo2Entry.setLabelIndex(4);
		tr4xCo2Entry.setSylkUnit(7.0f);
		tr4xCo2Entry.setDisplayUnit(7.0f);

		int viewableByTenant = 0;
		if (paramDetailsConfig.getViewableByTenant()) {
			viewableByTenant = 1;
		}

		int viewPvid = nextPvid++;
		pvidHolder.setViewCo2Pvid(viewPvid);

		tr4xCo2Entry.setVisibility(viewPvid);
		tr4xCo2Entry.setParamIcon(21.0f);
		tr4xCo2Entry.setViewFormat(findOrAddViewFormat(4, 0));
		tr4xCo2Entry.setTypeP(0.0f);

		BTr4xParameterTable tr4xParameterTable = (BTr4xParameterTable) tr4xFile1.getTr4xParameterTable();

		int tr4xCo2Id = entryNameIndex++;
		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(tr4xCo2Id).toString(), tr4xCo2Entry);

		BTr4xSensorsConfigTable tr4xSensorsConfigTable =
			(BTr4xSensorsConfigTable) tr4xFile1.getTr4xSensorsConfigTable();

		BTr4xSensorsConfigEntry co2SensorsConifgEntry = (BTr4xSensorsConfigEntry)
			tr4xSensorsConfigTable.get(encodedStrings[80]);
		co2SensorsConifgEntry.setParamId(tr4xCo2Id);

		BTr4xSensorsOffsetTable tr4xSensorsOffsetTable =
			(BTr4xSensorsOffsetTable) getFile2Store().getTr4xSensorsOffsetTable();

		BTr4xSensorsOffsetEntry co2SensorsOffsetEntry = (BTr4xSensorsOffsetEntry)
			tr4xSensorsOffsetTable.get(encodedStrings[80]);
		co2SensorsOffsetEntry.setValue(0.0f);

		SylkLink co2SylkLink = sylkLinkTable.getLink(
			SylkLinkTable.makeCriteria(encodedStrings[3], encodedStrings[81]));
		if (co2SylkLink != null) {
			addPvidEntry(0x202, co2SylkLink.getSpyderPVID(), 0);
			co2SylkLink.setSylkDevPVID(0x202);
			co2SylkLink.setEnableSpyderFailDetect(true);
		}

		BTr4xParameterEntry tr4xCo2ViewEntry = createEnumParameterEntry(42, viewableByTenant, viewPvid);
		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), tr4xCo2ViewEntry);

		addWMChangeableConfig(viewableByTenant);

		addContractorCo2Entry((BTr4xParameterEntry) tr4xCo2Entry.newCopy());
	}

	private final void addContractorCo2Entry(BTr4xParameterEntry tr4xCo2Entry) {
		BTr4xParameterTable tr4xParameterTable =
			(BTr4xParameterTable) getFile1Store().getTr4xParameterTable();

		tr4xCo2Entry.setParamIcon(255.0f);
		tr4xCo2Entry.setVisibility(1);

		int tr4xCo2Id = entryNameIndex++;
		pvidHolder.setContractorCo2ParamIndex(tr4xCo2Id);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(tr4xCo2Id).toString(), tr4xCo2Entry);
	}

	private final void addTempSetpointParams(BTr4xFile1Store tr4xFile1) {
		int flag = Tr42PvidHolder.pvidCounter;

		BCategoryDetailsConfig categoryDetailsConfig = kfConfig.getCategoryParameterConfig()
			.getCategoryDetailsConfig(new BUtilityClass().getTextFromLexicon(encodedStrings[24]));
		BParamDetailsConfig[] paramDetailsConfig = (BParamDetailsConfig[]) categoryDetailsConfig.getChildren(
			paramDetailsClass == null ? (paramDetailsClass = loadClass(encodedStrings[23], false))
						  : paramDetailsClass);

		int i = 0;
		boolean checkBound = flag == 0;
		while (true) {
			if (checkBound) {
				if (i >= paramDetailsConfig.length) {
					return;
				}
				checkBound = false;
				continue;
			}
			if (paramDetailsConfig[i].getParameterType().getOrdinal() == 2) {
				addTempSetpointParam(tr4xFile1, paramDetailsConfig[i]);
			}
			i++;
			checkBound = true;
		}
	}

	private final void addTempSetpointParam(BTr4xFile1Store tr4xFile1, BParamDetailsConfig paramDetailsConfig) {
		int flag = Tr42PvidHolder.pvidCounter;

		BTr4xParameterEntry tr4xTempSetpointEntry = new BTr4xParameterEntry();
		tr4xTempSetpointEntry.setLabelIndex(47);

		BInteger unitsType = (BInteger) paramDetailsConfig.get(encodedStrings[22]);
		BInteger isVoltSensor = (BInteger) paramDetailsConfig.get(encodedStrings[37]);

		int sylkUnit;
		selectUnit: {
			if (unitsType.getInt() == 0) {
				if (isVoltSensor.getInt() == 1) {
					sylkUnit = 1;
					if (flag != 0) {
						sylkUnit = 0;
					}
				} else {
					sylkUnit = 0;
				}
				if (flag == 0) {
					break selectUnit;
				}
			}
			if (isVoltSensor.getInt() == 1) {
				sylkUnit = 4;
				if (flag != 0) {
					sylkUnit = 3;
				}
			} else {
				sylkUnit = 3;
			}
		}
		tr4xTempSetpointEntry.setSylkUnit(sylkUnit);

		int displayUnit = 0x80;
		if (isVoltSensor.getInt() == 1) {
			displayUnit = 0x81;
		}
		tr4xTempSetpointEntry.setDisplayUnit(displayUnit);

		int viewableByTenant = 0;
		if (paramDetailsConfig.getViewableByTenant()) {
			viewableByTenant = 1;
		}

		BInteger sensorType = (BInteger) paramDetailsConfig.get(encodedStrings[34]);
		float stepIncrement = 1.0f;
		if (sensorType.getInt() == 7) {
			stepIncrement = 0.5f;
		}

		BBoolean invalidValueAllowed = (BBoolean) paramDetailsConfig.get(encodedStrings[36]);
		if (invalidValueAllowed != null && invalidValueAllowed.getBoolean()) {
			tr4xTempSetpointEntry.setAllowInvalidValue(1.0f);

			tr4xTempSetpointEntry.setAllowRotation(1.0f);
		}
		tr4xTempSetpointEntry.setParamIcon(17.0f);

		int stepIcon = findOrAddStepItem(stepIncrement);

		tr4xTempSetpointEntry.setSteps(stepIcon);

		int viewFormat = findOrAddViewFormat(3, ((BInteger) paramDetailsConfig.get(encodedStrings[6])).getInt());

		tr4xTempSetpointEntry.setViewFormat(viewFormat);

		tr4xTempSetpointEntry.setTypeP(2.0f);
		tr4xTempSetpointEntry.setTypeParameter(addTempSetPointTypeParam(paramDetailsConfig.getSetPointType()));

		BTr4xParameterTable tr4xParameterTable = (BTr4xParameterTable) tr4xFile1.getTr4xParameterTable();
		BTr4xParamLimitEntry tempLimitEntry = new BTr4xParamLimitEntry();

		int lowLimitPvid = bypassTimePvidIndex++;
		int highLimitPvid = bypassTimePvidIndex++;
		pvidHolder.setTempLowLimitPvid(lowLimitPvid);
		pvidHolder.setTempHiLimitPvid(highLimitPvid);

		tempLimitEntry.setLowLimitPvidRef(lowLimitPvid);
		tempLimitEntry.setHighLimitPvidRef(highLimitPvid);

		BTr4xParamLimitTable paramLimitsTable = (BTr4xParamLimitTable) getFile3Store().getParamLimitsTable();

		int limitsIndex = homeScreenIndex++;
		paramLimitsTable.add(new StringBuffer(encodedStrings[5]).append(limitsIndex).toString(), tempLimitEntry);
		tr4xTempSetpointEntry.setLimitsIndex(limitsIndex);

		addTempLimitParams(tr4xFile1, paramDetailsConfig, sylkUnit, displayUnit, stepIcon, viewFormat);

		int viewPvid = nextPvid++;
		pvidHolder.setViewTempSetPointPvid(viewPvid);
		tr4xTempSetpointEntry.setVisibility(viewPvid);
		tr4xTempSetpointEntry.setEditable(1.0f);

		int setpointPvid = bypassTimePvidIndex++;
		pvidHolder.setTempSetPointPvid(setpointPvid);

		tr4xTempSetpointEntry.setPvid(setpointPvid);

		int entryIndex = entryNameIndex++;
		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryIndex).toString(), tr4xTempSetpointEntry);

		SylkLink tempSetSylkLink = sylkLinkTable.getLink(
			SylkLinkTable.makeCriteria(encodedStrings[3], encodedStrings[35]));
		if (tempSetSylkLink != null) {
			addPvidEntry(setpointPvid, tempSetSylkLink.getSpyderPVID(), 2);

			tempSetSylkLink.setSylkDevPVID(setpointPvid);
		}

		BTr4xParameterEntry tr4xTempViewEntry = createEnumParameterEntry(36, viewableByTenant, viewPvid);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), tr4xTempViewEntry);

		addWMChangeableConfig(viewableByTenant);

		addContractorTempEntry((BTr4xParameterEntry) tr4xTempSetpointEntry.newCopy());
	}

	private final void addContractorTempEntry(BTr4xParameterEntry tr4xTempSetpointEntry) {
		BTr4xParameterTable tr4xParameterTable =
			(BTr4xParameterTable) getFile1Store().getTr4xParameterTable();

		tr4xTempSetpointEntry.setParamIcon(255.0f);
		tr4xTempSetpointEntry.setVisibility(1);

		int tr4xTempSetpointEntryId = entryNameIndex++;
		pvidHolder.setContractorTempstptParamIndex(tr4xTempSetpointEntryId);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(tr4xTempSetpointEntryId).toString(),
			tr4xTempSetpointEntry);
	}

	private final void addSetpointValue(float setPointValue) {
		BTr4xSetpointsTable tr4xSetpointsTable =
			(BTr4xSetpointsTable) getFile2Store().getTr4xSetpointsTable();

		BTr4xSetpointsEntry setpointValueEntry = new BTr4xSetpointsEntry();
		setpointValueEntry.setValue(setPointValue);

		tr4xSetpointsTable.add(new StringBuffer(encodedStrings[5]).append(itemCounter++).toString(), setpointValueEntry);
	}

	private final void addTempLimitParams(BTr4xFile1Store tr4xFile1, BParamDetailsConfig paramDetailsConfig, int sylkUnits, int displayUnits, int stepIcon, int viewFormat) {
		int flag = Tr42PvidHolder.pvidCounter;
		BTr4xParamLimitEntry tr4xLowLimitEntry = new BTr4xParamLimitEntry();
		BTr4xParamLimitEntry tr4xHighLimitEntry = new BTr4xParamLimitEntry();

		BInteger isVoltSensor = (BInteger) paramDetailsConfig.get(encodedStrings[37]);
		BInteger units = (BInteger) paramDetailsConfig.get(encodedStrings[22]);

		selectLimits: {
			if (isVoltSensor.getInt() == 0) {
				if (units.getInt() == 0) {
					tr4xLowLimitEntry.setLowLimit(50.0f);
					tr4xHighLimitEntry.setHighLimit(149.0f);
					if (flag != 0) {
						tr4xLowLimitEntry.setLowLimit(10.0f);
						tr4xHighLimitEntry.setHighLimit(65.0f);
					}
				} else {
					tr4xLowLimitEntry.setLowLimit(10.0f);
					tr4xHighLimitEntry.setHighLimit(65.0f);
				}
				if (flag == 0) {
					break selectLimits;
				}
			}
			if (units.getInt() == 0) {
				tr4xLowLimitEntry.setLowLimit(-9.0f);

				tr4xHighLimitEntry.setHighLimit(9.0f);

				if (flag != 0) {
					tr4xLowLimitEntry.setLowLimit(-5.0f);

					tr4xHighLimitEntry.setHighLimit(5);
				}
			} else {
				tr4xLowLimitEntry.setLowLimit(-5.0f);

				tr4xHighLimitEntry.setHighLimit(5);
			}
		}

		tr4xLowLimitEntry.setHighLimitPvidRef(pvidHolder.getTempHiLimitPvid());

		tr4xHighLimitEntry.setLowLimitPvidRef(pvidHolder.getTempLowLimitPvid());

		BTr4xParameterEntry tr4xTempSetpointLowEntry = new BTr4xParameterEntry();
		BTr4xParameterEntry tr4xTempSetpointHighEntry = new BTr4xParameterEntry();

		BTr4xParamLimitTable paramLimitsTable = (BTr4xParamLimitTable) getFile3Store().getParamLimitsTable();
		BTr4xParameterTable tr4xParameterTable = (BTr4xParameterTable) getFile1Store().getTr4xParameterTable();

		tr4xTempSetpointLowEntry.setPvid(pvidHolder.getTempLowLimitPvid());
		tr4xTempSetpointLowEntry.setLabelIndex(35);

		int paramLimitIndex = homeScreenIndex++;
		paramLimitsTable.add(new StringBuffer(encodedStrings[5]).append(paramLimitIndex).toString(), tr4xLowLimitEntry);

		tr4xTempSetpointLowEntry.setLimitsIndex(paramLimitIndex);
		tr4xTempSetpointLowEntry.setSylkUnit(sylkUnits);
		tr4xTempSetpointLowEntry.setDisplayUnit(displayUnits);

		tr4xTempSetpointLowEntry.setTypeP(0.0f);

		tr4xTempSetpointLowEntry.setVisibility(1);
		tr4xTempSetpointLowEntry.setEditable(1.0f);
		tr4xTempSetpointLowEntry.setSteps(stepIcon);
		tr4xTempSetpointLowEntry.setViewFormat(viewFormat);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), tr4xTempSetpointLowEntry);

		tr4xTempSetpointHighEntry.setPvid(pvidHolder.getTempHiLimitPvid());
		tr4xTempSetpointHighEntry.setLabelIndex(34);

		paramLimitIndex = homeScreenIndex++;
		paramLimitsTable.add(new StringBuffer(encodedStrings[5]).append(paramLimitIndex).toString(), tr4xHighLimitEntry);

		tr4xTempSetpointHighEntry.setLimitsIndex(paramLimitIndex);
		tr4xTempSetpointHighEntry.setSylkUnit(sylkUnits);
		tr4xTempSetpointHighEntry.setDisplayUnit(displayUnits);

		tr4xTempSetpointHighEntry.setVisibility(1);
		tr4xTempSetpointHighEntry.setEditable(1.0f);
		tr4xTempSetpointHighEntry.setSteps(stepIcon);
		tr4xTempSetpointHighEntry.setViewFormat(viewFormat);
		tr4xTempSetpointHighEntry.setTypeP(0.0f);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), tr4xTempSetpointHighEntry);
	}
   private int unitItemIndex;
   private int pollValueIndex;
   private int pollGroupIndex;
   private String secondScreenKey;
   private String thirdScreenKey;
   private String fourthScreenKey;
   private String secondLabel;
   private String fifthScreenKey;
   private String sixthScreenKey;
   private String thirdLabel;
   
   private final int addTempSetPointTypeParam(BEnum bEnum)
   {
      BTr4xParameterEntry entry = new BTr4xParameterEntry();
      int newPvid = nextPvid++;
      pvidHolder.setTempSetPointTypePvid(newPvid);
      entry.setPvid(newPvid);
      entry.setLabelIndex(31);
      int[] labelIndexes = {33, 32};
      List enumItems = new ArrayList();
      for (int i = 0; i < labelIndexes.length; i++)
      {
         BTr4xEnumItemsEntry enumItem = new BTr4xEnumItemsEntry();
         enumItem.setEnumValue(i);
         enumItem.setObjType(1.0f);
         enumItem.setObjParam(labelIndexes[i]);
         enumItems.add(enumItem);
      }
      entry.setVisibility(1);
      entry.setEditable(1.0f);
      entry.setAllowRotation(1.0f);
      entry.setSteps(pvidHolder.getEnumParamStepsTblIndex());
      entry.setTypeP(3);
      int enumIndex = addEnumeration(enumItems, bEnum.getOrdinal());
      entry.setTypeParameter(enumIndex);
      BTr4xParameterTable parameterTbl = (BTr4xParameterTable) 
            getFile1Store().getTr4xParameterTable();
      int entryNum = entryNameIndex++;
      String entryName = new StringBuffer(encodedStrings[5])
            .append(entryNum).toString();
      parameterTbl.add(entryName, entry);
      addWMChangeableConfig(bEnum.getOrdinal());
      return newPvid;
   }
   
   
   
   private final void addUnitItems(BTr4xFile1Store tr4xfile1Store)
   {
      boolean flag = Tr42PvidHolder.pvidCounter != 0;
      BTr4xUnitItemsTable unitItemsTbl =
            (BTr4xUnitItemsTable)tr4xfile1Store.getTr4xUnitItemsTable();
      for (int temperature = 0; temperature < 8; temperature++)
      {
         // while the holder flag is set, every case falls through to the following ones
         switch (temperature)
         {
            case 0:
               addUnitItem(unitItemsTbl, 0, 11, 32.0f, 212.0f, 50.0f,
                     151.0f);
               if (!flag)
                  break;
            case 1:
               addUnitItem(unitItemsTbl, 0, 11, 0.0f, 180.0f, -40.0f,
                     151.0f);
               if (!flag)
                  break;
            case 2:
               addUnitItem(unitItemsTbl, 0, 11, 32.0f, 212.0f, -40.0f,
                     149.0f);
               if (!flag)
                  break;
            case 3:
               addUnitItem(unitItemsTbl, 1, 12, 0.0f, 100.0f, 10.0f,
                     66.0f);
               if (!flag)
                  break;
            case 4:
               addUnitItem(unitItemsTbl, 1, 12, 0.0f, 100.0f, -40.0f,
                     66.0f);
               if (!flag)
                  break;
            case 5:
               addUnitItem(unitItemsTbl, 1, 12, 0.0f, 100.0f, -40.0f,
                     65.0f);
               if (!flag)
                  break;
            case 6:
               addUnitItem(unitItemsTbl, 3, 14, 0.0f, 100.0f, 1.0f,
                     100.0f);
               if (!flag)
                  break;
            case 7:
               addUnitItem(unitItemsTbl, 2, 13, 0.0f, 2500.0f, 0.0f,
                     9999.0f);
               break;
            default:
               break;
         }
      }
   }
   
   
   
   private final boolean addPvidGroups(BTr4xFile1Store tr4xfile1store)
   {
      boolean flag = Tr42PvidHolder.pvidCounter != 0;
      BTr4xPVIDGroupTable pvidGroupTable =
            (BTr4xPVIDGroupTable)tr4xfile1store.getTr4xPVIDGroupTable();
      int groupNum = 0;
      
      try
      {
         BGroupIDGenerator groupIdGen = groupIdGenerator;
         Iterator sendInterval = groupIdGen.getPollFrequencies().iterator();
         // while the holder flag is set, the first element is read without checking hasNext()
         boolean checkNext = !flag;
         while (!checkNext || sendInterval.hasNext())
         {
            int si = ((Integer)sendInterval.next()).intValue();
            int scaledSendInterval = si / 5;
            BTr4xPVIDGroupTableEntry pvidGroupTableEntry =
                  new BTr4xPVIDGroupTableEntry();
            pvidGroupTableEntry.setSendInterval(scaledSendInterval);
            pvidGroupTableEntry.setDestAddress(destAddress);
            StringBuffer strBuffer =
                  new StringBuffer(encodedStrings[5]).append(groupNum++);
            String groupStr = strBuffer.toString();
            pvidGroupTable.add(groupStr, pvidGroupTableEntry);
            checkNext = true;
         }
         return true;
      }
      catch (Exception e)
      {
         throw new LocalizableRuntimeException(TYPE.getModule()
               .getModuleName(), encodedStrings[75]);
      }
   }
   
   
   
   private final void addSensorsConfig(BTr4xFile1Store tr4xfile1store)
   {
      BTr4xSensorsConfigTable sensorsConfigTable =
            (BTr4xSensorsConfigTable)tr4xfile1store.getTr4xSensorsConfigTable();
      for (int index = 0; index < 3; index++)
      {
         BTr4xSensorsConfigEntry sensorsConfigTableEntry =
               new BTr4xSensorsConfigEntry();
         sensorsConfigTableEntry.setParamId(4095);
         StringBuffer strBuffer =
               new StringBuffer(encodedStrings[5]).append(index);
         String indexStr = strBuffer.toString();
         sensorsConfigTable.add(indexStr, sensorsConfigTableEntry);
      }
   }
   
   
   
   private final int addLabel(String labelStr)
   {
      BTr4xLabelsTable labelsTable =
            (BTr4xLabelsTable)getFile3Store().getLabelsTable();
      BTr4xLabelsEntry labelsTableEntry = new BTr4xLabelsEntry();
      int labelCounterIndex = labelCounter++;
      labelsTableEntry.setLabelOffset(encodedLabel.length());
      StringBuffer strBuffer = new StringBuffer();
      encodedLabel =
            strBuffer.append(encodedLabel).append(labelStr).append('\000')
                  .toString();
      String entryName =
            new StringBuffer(encodedStrings[5]).append(labelCounterIndex)
                  .toString();
      labelsTable.add(entryName, labelsTableEntry);
      int labelIndex = labelCounterIndex | 0x400;
      return labelIndex;
   }
   
   
   
   private final void addSensorsOffsets(BTr42File2Store tr42file2store)
   {
      BTr4xSensorsOffsetTable sensorsOffsetTbl =
            (BTr4xSensorsOffsetTable)tr42file2store.getTr4xSensorsOffsetTable();
      for (int index = 0; index < 3; index++)
      {
         BTr4xSensorsOffsetEntry sensorsOffsetTblEntry =
               new BTr4xSensorsOffsetEntry();
         sensorsOffsetTblEntry.setValue(0.0f);
         StringBuffer strBuffer =
               new StringBuffer(encodedStrings[5]).append(index);
         String indexStr = strBuffer.toString();
         sensorsOffsetTbl.add(indexStr, sensorsOffsetTblEntry);
      }
   }
   
   
   
   private final void addUnitItem(BTr4xUnitItemsTable unitItemsTable,
         int labelIndex, int unitIconID, float low, float high,
         float lowLimit, float highLimit)
   {
      BTr4xUnitItemsEntry unitItemsEntry = new BTr4xUnitItemsEntry();
      unitItemsEntry.setLabelIndex(labelIndex);
      unitItemsEntry.setUnitIconID(unitIconID);
      unitItemsEntry.setLow(low);
      unitItemsEntry.setHigh(high);
      unitItemsEntry.setLowLimit(lowLimit);
      unitItemsEntry.setHighLimit(highLimit);
      StringBuffer entryNameBuffer =
            new StringBuffer(encodedStrings[5]).append(unitItemIndex++);
      String entryName = entryNameBuffer.toString();
      unitItemsTable.add(entryName, unitItemsEntry);
   }
   
   
   
   public boolean compileFailDetectTable(SylkLinkTable sylkLinkTable)
   {
      boolean flag = Tr42PvidHolder.pvidCounter != 0;
      BTr4xFile1Store tr4xFile1store =
            (BTr4xFile1Store)sylkDeviceStore.get(encodedStrings[11]);
      BTr4xFailDetectTable failDetectTable =
            (BTr4xFailDetectTable)tr4xFile1store.getTr4xFailDetectTable();
      int i = 0;
      try
      {
         String keyCriteria = encodedStrings[14];
         String criteria = encodedStrings[21];
         SylkLink[] links = sylkLinkTable.getLinksSortBySylkDevPVID(
               SylkLinkTable.makeCriteria(keyCriteria, criteria));
         // while the holder flag is set, the first link is read without the bound check
         boolean checkBound = !flag;
         for (int k = 0; !checkBound || k < links.length; k++)
         {
            checkBound = true;
            SylkLink link = links[k];
            if (link.getSylkDevPVID() != -1)
            {
               String linkKey = link.getKey();
               if (linkKey.equalsIgnoreCase(encodedStrings[16])
                     || linkKey.equalsIgnoreCase(encodedStrings[9])
                     || linkKey.equalsIgnoreCase(encodedStrings[12])
                     || linkKey.equalsIgnoreCase(encodedStrings[17])
                     || linkKey.equalsIgnoreCase(encodedStrings[10])
                     || linkKey.equalsIgnoreCase(encodedStrings[15])
                     || linkKey.equalsIgnoreCase(encodedStrings[20])
                     || linkKey.equalsIgnoreCase(encodedStrings[19])
                     || linkKey.equalsIgnoreCase(encodedStrings[13])
                     || linkKey.equalsIgnoreCase(encodedStrings[8]))
               {
                  link.setEnableSylkDevFailDetect(false);
                  if (!flag)
                     continue;
               }
               BTr4xFailDetectTableEntry tblEntry =
                     new BTr4xFailDetectTableEntry();
               int failDetectPVID = link.getSylkDevPVID();
               tblEntry.setLocalPVID(failDetectPVID);
               StringBuffer strBuffer =
                     new StringBuffer(encodedStrings[5]).append(i++);
               String entryIndex = strBuffer.toString();
               failDetectTable.add(entryIndex, tblEntry);
            }
         }
         updateTableOffsetsAndChecksum();
         return true;
      }
      catch (Exception e)
      {
         throw new LocalizableRuntimeException(encodedStrings[7],
               BApplicationLogic.TYPE.getModule().getLexicon()
                     .getText(encodedStrings[18]));
      }
   }
   
   
   
   public void cleanup()
   {
      if (sylkDeviceStore != null)
         sylkDeviceStore.removeAll();
      sylkDeviceStore = null;
      spyderDevice = null;
      busWallModule = null;
      groupIdGenerator = null;
      kfConfig = null;
      encodedLabel = null;
      screenIdMap = null;
      pvidHolder = null;
   }
   
   
   
   private final void initDefaults()
   {
      pvidCounter = 256;
      itemCount = 768;
      bypassTimePvidIndex = 1536;
      nextPvid = 2304;
      entryNameIndex = 0;
      labelCounter = 0;
      unitItemIndex = 0;
      encodedLabel = "";
      pollValueIndex = 0;
      pollGroupIndex = 0;
      enumerationsIndex = 0;
      enumItemsIndex = 0;
      homeScreenIndex = 0;
      screenObjectIndex = 0;
      compositePvidItemIndex = 0;
      compositePvidIndex = 0;
      dynObjItemsIndex = 0;
      dynObjIndex = 0;
      localPvidCounter = 3584;
      actionIndex = 0;
      categoryItemIndex = 0;
      categoryIndex = 0;
      screenIndex = 0;
      dynamicActionIndex = 0;
      dynamicActionItemIndex = 0;
      actionCounter = 0;
      itemCounter = 0;
      screenIdMap = new HashMap();
      pvidHolder = new Tr42PvidHolder();
   }
   
   
   
   static Class loadClass(String className,
         boolean isArrayType)
   {
      try
      {
         Class loadedClass = Class.forName(className);
         if (!isArrayType)
            loadedClass = loadedClass.getComponentType();
         return loadedClass;
      }
      catch (ClassNotFoundException e)
      {
         String s1 = e.getMessage();
         throw new NoClassDefFoundError(s1);
      }
   }
   
   
   
   private final void initStringDefaults()
   {
      pvidCounter = 256;
      itemCount = 768;
      bypassTimePvidIndex = 1536;
      nextPvid = 2304;
      fourthIndex = 2560;
      encodedLabel = "";
      localPvidCounter = 3584;
      screenIdMap = new HashMap();
      currentScreenKey = encodedStrings[66];
      firstLabel = encodedStrings[65];
      secondScreenKey = encodedStrings[73];
      thirdScreenKey = encodedStrings[67];
      homeScreenKey = encodedStrings[72];
      fourthScreenKey = encodedStrings[70];
      secondLabel = encodedStrings[69];
      fifthScreenKey = encodedStrings[64];
      sixthScreenKey = encodedStrings[68];
      thirdLabel = encodedStrings[71];
      pvidHolder = new Tr42PvidHolder();
   }
   
   
   
   public BTr42Compiler()
   {
      super();
      initStringDefaults();
   }
   
   
   
   // Single-character strings get their only character xor-ed with 0x0F.
   private static char[] stringToChars(String s)
   {
      char[] chars = s.toCharArray();
      int length;
      do
      {
         length = chars.length;
         if (length >= 2)
            return chars;
      }
      while (length == 0);
      chars[0] ^= '\017';
      return chars;
   }
   
   
   
   // Xors every character with a key chosen by its position modulo 5.
   private static String charsToString(char[] chars)
   {
      int length = chars.length;
      int count = 0;
      // a one-character array is transformed before the bound is checked
      boolean checkBound = length > 1;
      while (!checkBound || count < length)
      {
         int charMod;
         switch (count % 5)
         {
            case 0:
               charMod = 42;
               break;
            case 1:
               charMod = 57;
               break;
            case 2:
               charMod = 23;
               break;
            case 3:
               charMod = 53;
               break;
            default:
               charMod = 15;
         }
         chars[count] = (char)(chars[count] ^ charMod);
         count++;
         checkBound = true;
      }
      return new String(chars).intern();
   }
}
