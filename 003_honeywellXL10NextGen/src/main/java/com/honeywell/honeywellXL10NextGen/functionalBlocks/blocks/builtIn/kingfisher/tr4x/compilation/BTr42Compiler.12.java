package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BGroupIDGenerator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr42File2Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFailDetectTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFailDetectTableEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFile1Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDGroupTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDGroupTableEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitItemsTable;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Type;

public class BTr42Compiler
      extends BComponent
      implements IKFCompiler
{
   private int pvidCounter;
   private int itemCount;
   private int bypassTimePvidIndex;
   private int nextPvid;
   private int fourthIndex;
   private ISpyderDevice spyderDevice;
   private BSBusWallModule busWallModule;
   private int destAddress;
   private BSylkDeviceStore sylkDeviceStore;
   private BGroupIDGenerator groupIdGenerator;
   private BKFConfig kfConfig;
   private int entryNameIndex;
   private int labelCounter;
   private int unitItemIndex;
   private String encodedLabel;
   private int pollValueIndex;
   private int pollGroupIndex;
   private int enumerationsIndex;
   private int enumItemsIndex;
   private int homeScreenIndex;
   private int screenObjectIndex;
   private int compositePvidItemIndex;
   private int compositePvidIndex;
   private int dynObjItemsIndex;
   private int dynObjIndex;
   private int localPvidCounter;
   private int actionIndex;
   private int categoryItemIndex;
   private int categoryIndex;
   private int screenIndex;
   private int dynamicActionIndex;
   private int dynamicActionItemIndex;
   private int actionCounter;
   private int itemCounter;
   private Map screenIdMap;
   private String currentScreenKey;
   private String firstLabel;
   private String secondScreenKey;
   private String thirdScreenKey;
   private String homeScreenKey;
   private String fourthScreenKey;
   private String secondLabel;
   private String fifthScreenKey;
   private String sixthScreenKey;
   private String thirdLabel;
   private Tr42PvidHolder pvidHolder;
   public static final Type TYPE;
   
   private final int addTempSetPointTypeParam(BEnum bEnum)
   {
      BTr4xParameterEntry entry = new BTr4xParameterEntry();
      // PVIDs are handed out sequentially from nextPvid. After initialisation the first call
      // returns 2304, the next one 2305.
      int newPvid = nextPvid++;
      pvidHolder.setTempSetPointTypePvid(newPvid);
      entry.setPvid(newPvid);
      entry.setLabelIndex(31);
      // Enum value 0 shows label 33 and enum value 1 shows label 32, matching the array order.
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
      // The enumeration is registered with the current ordinal of bEnum as its selected value.
      int enumIndex = addEnumeration(enumItems, bEnum.getOrdinal());
      entry.setTypeParameter(enumIndex);
      BTr4xParameterTable parameterTbl = (BTr4xParameterTable) 
            getFile1Store().getTr4xParameterTable();
      int entryNum = entryNameIndex++;
      String entryName = new StringBuffer(encodedStrings[5])
            .append(entryNum).toString();
      parameterTbl.add(entryName, entry);
      // The same ordinal is recorded as wall-module changeable configuration, so both places start
      // from one value.
      addWMChangeableConfig(bEnum.getOrdinal());
      return newPvid;
   }
   
   
   
   private final void addUnitItems(BTr4xFile1Store tr4xfile1Store)
   {
      // The flag is read from a static counter on Tr42PvidHolder, so it is shared by every
      // compiler instance.
      boolean flag = Tr42PvidHolder.pvidCounter != 0;
      BTr4xUnitItemsTable unitItemsTbl =
            (BTr4xUnitItemsTable)tr4xfile1Store.getTr4xUnitItemsTable();
      // With the flag clear, each pass adds exactly one item, giving eight items in case order.
      // Every added item takes the next unitItemIndex for its name.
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
            // Poll frequencies are stored in units of five, using integer division. 30 becomes 6,
            // 7 becomes 1, and anything below 5 becomes 0.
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
         // Any failure while building groups, including a non-Integer frequency, is reported as
         // this one localizable error. The original exception is not kept.
         throw new LocalizableRuntimeException(TYPE.getModule()
               .getModuleName(), encodedStrings[75]);
      }
   }
   
   
   
   private final void addSensorsConfig(BTr4xFile1Store tr4xfile1store)
   {
      BTr4xSensorsConfigTable sensorsConfigTable =
            (BTr4xSensorsConfigTable)tr4xfile1store.getTr4xSensorsConfigTable();
      // Three sensor-config entries named prefix+0 to prefix+2, all with param id 4095. File 2
      // gets three matching offset entries.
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
      // The offset is read before the new text is appended, so it points at where this label
      // starts. Each label is followed by a '\0'. After adding "ab" then "c", the offsets are 0
      // and 3.
      labelsTableEntry.setLabelOffset(encodedLabel.length());
      StringBuffer strBuffer = new StringBuffer();
      // encodedLabel must not be null here. It is reset to "" by both initialisers and set to null
      // by cleanup().
      encodedLabel =
            strBuffer.append(encodedLabel).append(labelStr).append('\000')
                  .toString();
      String entryName =
            new StringBuffer(encodedStrings[5]).append(labelCounterIndex)
                  .toString();
      labelsTable.add(entryName, labelsTableEntry);
      // Labels are addressed as their table position with bit 0x400 set, so the label stored at
      // position 2 is returned as 0x402 (1026). Returned indexes are never below 0x400 and cannot
      // be mixed up with plain label indexes such as 31, 32 or 33.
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
         // Every sensor offset starts at 0.0.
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
            // Links without a device PVID (-1) produce no fail-detect entry and do not advance the
            // entry counter.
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
                  // Links with one of these keys always have fail detection turned off on the link
                  // itself. When the holder flag is clear they also get no table entry.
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
         // Offsets and checksum are recomputed only after the fail-detect table is complete.
         // Adding entries after this call would leave them stale.
         updateTableOffsetsAndChecksum();
         return true;
      }
      catch (Exception e)
      {
         // Every exception in this method is reported as the same localizable error with lexicon
         // text.
         throw new LocalizableRuntimeException(encodedStrings[7],
               BApplicationLogic.TYPE.getModule().getLexicon()
                     .getText(encodedStrings[18]));
      }
   }
   
   
   
   public void cleanup()
   {
      // The store's contents are removed before the reference is dropped. The null check lets
      // cleanup() run on a compiler that never had a store.
      if (sylkDeviceStore != null)
         sylkDeviceStore.removeAll();
      sylkDeviceStore = null;
      spyderDevice = null;
      busWallModule = null;
      groupIdGenerator = null;
      kfConfig = null;
      encodedLabel = null;
      screenIdMap = null;
      // After cleanup, methods that use pvidHolder, screenIdMap or encodedLabel fail until an
      // initialiser runs again.
      pvidHolder = null;
   }
   
   
   
   /**
    * Resets every running index for a new compilation. The PVID ranges start at 256, 768, 1536,
    * 2304 and 3584. fourthIndex and the screen keys are left as they are.
    */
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
         // When isArrayType is false, the component type of the named class is returned.
         // Class.getComponentType() gives null unless that class is an array type.
         if (!isArrayType)
            loadedClass = loadedClass.getComponentType();
         return loadedClass;
      }
      catch (ClassNotFoundException e)
      {
         String s1 = e.getMessage();
         // Missing classes surface as an Error rather than an Exception, so catch (Exception)
         // blocks do not intercept them.
         throw new NoClassDefFoundError(s1);
      }
   }
   
   
   
   /**
    * Sets the starting PVID values and screen keys but does not reset the per-table index
    * counters. In the constructor those counters are still at Java's default of 0.
    */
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
      // Only single-character strings reach this line. Longer arrays are returned unchanged.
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
         // The key cycles with period 5, so positions 0 and 5 both use 42. Xor with the same key
         // restores the input, so running an array through twice gives back the original
         // characters.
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
         // The array passed in is modified in place.
         chars[count] = (char)(chars[count] ^ charMod);
         count++;
         checkBound = true;
      }
      // Interned, so equal results share one String instance.
      return new String(chars).intern();
   }
}
