/*
 * Declares a BComponent that implements ICompiler and, as written, holds only state: integer
 * constants, references to parsers, a resource manager, a validator and an application, raw maps,
 * start offsets, running counters and public store objects. Nearly every field is public or
 * package-private, so other code reads and writes this state directly rather than through methods.
 * Every instance int starts at zero, every instance reference starts null and
 * bDownloadShortStackImage starts false until other code assigns them.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputLinearizationConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputModeStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputOffsetStore;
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
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BLonAppInitData;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BLonSiData;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.unitsystems.BUnitSystem;

import java.util.ArrayList;
import java.util.Map;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BCompilation extends BComponent implements ICompiler {

  public static final Type TYPE;
  public static final String CUSTOM_RESISTIVE;
  public static final String CUSTOM_VOLTAGE;

  /**
   * These four are compile-time constants, so classes that read them get the value inlined when
   * they are compiled, and changing one here means recompiling those readers too. The values 10,
   * 11, 1 and 0 are all distinct, so a single int can hold any of the four without ambiguity.
   */
  public static final int PULSE_METER = 10;
  public static final int COUNTER = 11;
  public static final int MOMENTARY = 1;
  public static final int MAINTAINED = 0;

  /**
   * Package-private and null until assigned; as a Java array of arrays, each row can have its own
   * length, so code must not assume a rectangular shape.
   */
  int[][] blockConfigs;

  /**
   * Null until allocated; its length is fixed once created, so any index range used with it must
   * fit that length.
   */
  float[] floatValues;

  BLonSpyder lonSpyder;

  BXL10NextGenParser parser;
  BNvUnitsParser nvUnitsParser;
  ModelIOParser ioParser;

  BIResourceManager resourceManager;
  IValidator validator;

  IFunctionBlockConfig functionBlockConfig;

  BIApplication application;
  /**
   * Public and mutable, so any class can replace the value; it stays null until set.
   */
  public String strApplicationUUID;

  /**
   * Raw Map with no type arguments: any key and value can be stored, and every value read back is
   * an Object that the caller must cast. The same holds for each Map field below.
   */
  Map cacheMap;
  float[] floatBuffer;
  Map nameMap;

  Map fieldMap;
  Map linearizationTable;
  Map indexMap;
  Map propertyMap;
  ConfigurationRecord configurationHolder;
  Map slotMap;

  /**
   * Private raw ArrayList that only this class can reach, unlike the package-private components
   * array next to it, which other classes in the package can read or replace.
   */
  private ArrayList componentList;
  BComponent[] components;

  /**
   * Public start offsets that default to zero, so an offset that is never assigned reads as 0
   * rather than failing.
   */
  public int nStartFloat;
  public int nStartByte;
  public int nStartFlash;
  public int nStartNVRAM;
  public int nStartAnalogInput;
  public int nStartDigitalInput;
  public int nStartAnalogOutput;
  public int nStartDigitalOutput;
  public int nStructuredMandatory;
  public int nStructuredFixed;
  public int nStructuredConfigurable;
  public int nStartNvIndex;
  public int nStartMemberIndex;
  public int nStartScalarIndex;
  public int nStartUnitIndex;
  public int nStartFloating;
  public int nStartMicroDigitalInput;

  BComponent component;
  Map lookupMap;
  Map displayMap;

  int nextIndex;
  int itemCount;
  int offset;

  String strText;
  String strLabel;
  String strKey;
  String strPrefix;
  String strSuffix;

  /**
   * Public, non-final store references: any class may read or replace them, and each one is null
   * until something assigns it, so a reader must handle the null case.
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
  public BLonSiData objLonSiData;
  public BLonAppInitData objLonAppInitData;
  public BDayLightSpecStore objDayLightSpecStore;
  public BWallModuleConfigurationStore objWallModuleConfigurationStore;
  public BWallModuleConfiguration objWallModuleConfiguration;
  public BSchedulerConfigurationStore objSchedulerConfigurationStore;
  public BScheduleEventConfigurationStore objScheduleEventConfigurationStore;
  public BHolidayStore objHolidayStore;
  public BControlVariablesConfigurationStore objNumberOfControlVariables;

  public BAnalogInputOffsetStore objAnalogInputOffsetStore;

  /**
   * Public running counters and indexes, each starting at zero for a new instance. Any class can
   * change them, so the value seen depends on what other code has already done to this instance.
   */
  public int nFloatCounter;
  public int nByteCounter;
  public int nFlashCounter;
  public int nNVRAMCounter;
  public int nConstantsCount;
  public int nPropCount;
  public int nBlockCount;
  public int nNumOfStageDriverAddBlocks;
  public int nNvConfigIndex;
  public int nPerFieldIndex;
  public int nFieldDescIndex;
  public int nScalarIndex;
  public int nUsedInScalar;
  public int nUnitConfigIndex;
  public int nUsedInUnit;
  public int nNvIndex;
  public int nLinearizationIndex;
  public int nFloatingMotorIndex;
  public int nAnalogOutputCounter;
  public int nDigitalOutputCounter;
  public int nFloatingMotorCounter;

  /**
   * Package-private ints that every class in this package can see; like the public counters, they
   * start at zero.
   */
  int nIndex;
  int nCount;
  int nTotal;
  int nSize;
  int nOffset;
  int nBase;
  int nStep;
  int nLength;
  int nPosition;
  int nCursor;
  int nLimit;
  int nMax;
  int nMin;
  int nStart;
  int nEnd;
  int nLast;

  BUnitSystem unitSystem;
  Array blockArray;

  public BFixedNvGenerator objNVGenerator;
  public IShortStack shortStackImageGenerator;

  BComponent rootComponent;
  /**
   * Public flag that is false until set; any class can change it.
   */
  public boolean bDownloadShortStackImage;

  /**
   * Protected, so it is visible to subclasses and to classes in the same package; it starts at
   * zero.
   */
  protected int defaultIndex;

  /**
   * Static, so one table is shared by all instances; final fixes only the reference, so the
   * elements of the array can still be changed.
   */
  private static final String[] stringTable;

}
