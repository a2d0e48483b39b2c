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

   private int localPvidCounter;
   private int itemCount;
   private int nextPvid;
   private int fourthIndex;
   private int bypassTimePvidIndex;
   private ISpyderDevice spyderDevice;
   private BSBusWallModule busWallModule;
   private SylkLinkTable sylkLinkTable;
   private int destAddress;
   private BSylkDeviceStore sylkDeviceStore;
   private BGroupIDGenerator groupIdGenerator;
   private BKFConfig kfConfig;
   private int entryNameIndex;
   private int labelCounter;
   private int idx;
   private String encodedLabel;
   private int screenObjectIndex;
   private int compositePvidItemIndex;
   private int compositePvidIndex;
   private int dynObjItemsIndex;
   private int dynObjIndex;
   private int enumItemsIndex;
   private int enumerationsIndex;
   private int actionIndex;
   private int categoryItemIndex;
   private int categoryIndex;
   private int homeScreenIndex;
   private int screenIndex;
   private int dynamicActionIndex;
   private int dynamicActionItemIndex;
   private int actionCounter;
   private int itemCounter;
   private int pvidCounter;
   private int screenItemIndex;
   private int labelIndex;
   private Map screenIdMap;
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
   private Tr42PvidHolder pvidHolder;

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

  static
  {
    TYPE = Sys.loadType(BTr42Compiler.class);
  }

  public Type getType()
  {
    return TYPE;
  }

   @Override
    public BSylkDeviceStore compileKF(BSBusWallModule module, SylkLinkTable linkTable, int spyderDestAddress, final ISpyderDevice device) 
    {
        initDefaults();
        sylkLinkTable = linkTable;
        spyderDevice = device;
        busWallModule = module;
        destAddress = spyderDestAddress;

        kfConfig = busWallModule.getKFConfiguration();
        groupIdGenerator = new BGroupIDGenerator(50);
        sylkDeviceStore = makeSylkDeviceStore();
        configureStores();
        return sylkDeviceStore;
    }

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

   protected BSylkDeviceStore makeSylkDeviceStore()
   {
      int holderCounter = Tr42PvidHolder.pvidCounter;
      BSylkDeviceStore store = new BSylkDeviceStore();

      // file 0: read only
      BProxyFileDescriptor descr = new BProxyFileDescriptor();
      descr.setDestAddr(kfConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
      descr.setPollInterval(12.0f);
      descr.setFileID(0.0f);
      descr.setReadOnly(1.0f);
      descr.setWriteOnly(0.0f);
      BKFFileSectionZeroStore file0Store = new BKFFileSectionZeroStore();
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
      
      if(BUtilityClass.dispatchFlag != 0){
        holderCounter++;
        Tr42PvidHolder.pvidCounter = holderCounter;
      }

      return store;
   }

    private final void configureStores()
    {
        BTr4xFile1Store file1 = getFile1Store();
        BTr42File2Store file2 = getFile2Store(); 
        addSensorsConfig(file1);
        addSensorsOffsets(file2);
        addDeviceNameParams();
        addSensorParameters(file1);
        addTempSetpointParams(file1);
        addUnitParameters(file1);
        addDisplayFormatParam();
        addEnumStatusParam();
        addHomeScreenParam();
        addLanguageParams();
        addGeneralParams();
        addOccupancyOverride();
        addBackLightParam();
        addPasswordParameter();
        addScreens();
        addLabelsDataBlock();
        linkSpyderFields();
        addPvidGroups(file1);
        compileStores();
    }

  private final void linkSpyderFields()
  {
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
  
   private final int validPvid(int pvidValue)
   {
      if (pvidValue < 0 || pvidValue>=4095)
      {
         return -1;
      }  
      return pvidValue;
   }
  
   private final void addPvidEntry(int localPvid, int remotePvid, int linkType)
   {
      if (localPvid<0 || localPvid >= 4095)
         return;
      if (remotePvid<0 || remotePvid >= 65535)
         return;
      BTr4xPVIDSendTable table = (BTr4xPVIDSendTable)getFile1Store().getTr4xPVIDSendTable();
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
      table.add(new StringBuffer(encodedStrings[5]).append(table.rowCounter++).toString(), row);   
   }
}
