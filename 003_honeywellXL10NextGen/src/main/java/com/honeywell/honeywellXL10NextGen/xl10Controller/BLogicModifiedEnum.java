package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLogicModifiedEnum extends BFrozenEnum
{

  private BLogicModifiedEnum(int ordinal) { super(ordinal); }

  /** Run flag read by the CRC and checksum generators. */
  public static boolean toggled;

  /** The ordinal value for xl10_AdditionOfBlock. */ 
  public static final int XL_10_ADDITION_OF_BLOCK = 0;

  /** The BLogicModifiedEnum constant for xl10_AdditionOfBlock. */ 
  public static final BLogicModifiedEnum xl10_AdditionOfBlock = new BLogicModifiedEnum(XL_10_ADDITION_OF_BLOCK);

  /** The ordinal value for xl10_AdditionOfLink. */ 
  public static final int XL_10_ADDITION_OF_LINK = 1;

  /** The BLogicModifiedEnum constant for xl10_AdditionOfLink. */ 
  public static final BLogicModifiedEnum xl10_AdditionOfLink = new BLogicModifiedEnum(XL_10_ADDITION_OF_LINK);

  /** The ordinal value for xl10_RemovalOfBlock. */ 
  public static final int XL_10_REMOVAL_OF_BLOCK = 2;

  /** The BLogicModifiedEnum constant for xl10_RemovalOfBlock. */ 
  public static final BLogicModifiedEnum xl10_RemovalOfBlock = new BLogicModifiedEnum(XL_10_REMOVAL_OF_BLOCK);

  /** The ordinal value for xl10_RemovalOfLink. */ 
  public static final int XL_10_REMOVAL_OF_LINK = 3;

  /** The BLogicModifiedEnum constant for xl10_RemovalOfLink. */ 
  public static final BLogicModifiedEnum xl10_RemovalOfLink = new BLogicModifiedEnum(XL_10_REMOVAL_OF_LINK);

  /** The ordinal value for xl10_Renamed. */ 
  public static final int XL_10_RENAMED = 4;

  /** The BLogicModifiedEnum constant for xl10_Renamed. */ 
  public static final BLogicModifiedEnum xl10_Renamed = new BLogicModifiedEnum(XL_10_RENAMED);

  /** The ordinal value for xl10_PointConversion. */ 
  public static final int XL_10_POINT_CONVERSION = 5;

  /** The BLogicModifiedEnum constant for xl10_PointConversion. */ 
  public static final BLogicModifiedEnum xl10_PointConversion = new BLogicModifiedEnum(XL_10_POINT_CONVERSION);

  /** The ordinal value for xl10_ConfigChanged. */ 
  public static final int XL_10_CONFIG_CHANGED = 6;

  /** The BLogicModifiedEnum constant for xl10_ConfigChanged. */ 
  public static final BLogicModifiedEnum xl10_ConfigChanged = new BLogicModifiedEnum(XL_10_CONFIG_CHANGED);

  /** The ordinal value for xl10_IOConfigChanged. */ 
  public static final int XL_10_IOCONFIG_CHANGED = 7;

  /** The BLogicModifiedEnum constant for xl10_IOConfigChanged. */ 
  public static final BLogicModifiedEnum xl10_IOConfigChanged = new BLogicModifiedEnum(XL_10_IOCONFIG_CHANGED);

  /** The ordinal value for xl10_ConstantValueChanged. */ 
  public static final int XL_10_CONSTANT_VALUE_CHANGED = 8;

  /** The BLogicModifiedEnum constant for xl10_ConstantValueChanged. */ 
  public static final BLogicModifiedEnum xl10_ConstantValueChanged = new BLogicModifiedEnum(XL_10_CONSTANT_VALUE_CHANGED);

  /** The ordinal value for xl10_NciValueChanged. */ 
  public static final int XL_10_NCI_VALUE_CHANGED = 9;

  /** The BLogicModifiedEnum constant for xl10_NciValueChanged. */ 
  public static final BLogicModifiedEnum xl10_NciValueChanged = new BLogicModifiedEnum(XL_10_NCI_VALUE_CHANGED);

  /** The ordinal value for xl10_ScheduleConfigChanged. */ 
  public static final int XL_10_SCHEDULE_CONFIG_CHANGED = 10;

  /** The BLogicModifiedEnum constant for xl10_ScheduleConfigChanged. */ 
  public static final BLogicModifiedEnum xl10_ScheduleConfigChanged = new BLogicModifiedEnum(XL_10_SCHEDULE_CONFIG_CHANGED);

  /** The ordinal value for xl10_DescriptionChanged. */ 
  public static final int XL_10_DESCRIPTION_CHANGED = 11;

  /** The BLogicModifiedEnum constant for xl10_DescriptionChanged. */ 
  public static final BLogicModifiedEnum xl10_DescriptionChanged = new BLogicModifiedEnum(XL_10_DESCRIPTION_CHANGED);

  /** The ordinal value for xl10_SimulationTypeChanged. */ 
  public static final int XL_10_SIMULATION_TYPE_CHANGED = 12;

  /** The BLogicModifiedEnum constant for xl10_SimulationTypeChanged. */ 
  public static final BLogicModifiedEnum xl10_SimulationTypeChanged = new BLogicModifiedEnum(XL_10_SIMULATION_TYPE_CHANGED);

  /** The ordinal value for xl10_ModelChanged. */ 
  public static final int XL_10_MODEL_CHANGED = 13;

  /** The BLogicModifiedEnum constant for xl10_ModelChanged. */ 
  public static final BLogicModifiedEnum xl10_ModelChanged = new BLogicModifiedEnum(XL_10_MODEL_CHANGED);

  /** The ordinal value for xl10_TerminalAssignmentChanged. */ 
  public static final int XL_10_TERMINAL_ASSIGNMENT_CHANGED = 14;

  /** The BLogicModifiedEnum constant for xl10_TerminalAssignmentChanged. */ 
  public static final BLogicModifiedEnum xl10_TerminalAssignmentChanged = new BLogicModifiedEnum(XL_10_TERMINAL_ASSIGNMENT_CHANGED);

  /** The ordinal value for xl10_ControllerSummaryChanged. */ 
  public static final int XL_10_CONTROLLER_SUMMARY_CHANGED = 15;

  /** The BLogicModifiedEnum constant for xl10_ControllerSummaryChanged. */ 
  public static final BLogicModifiedEnum xl10_ControllerSummaryChanged = new BLogicModifiedEnum(XL_10_CONTROLLER_SUMMARY_CHANGED);

  /** The ordinal value for xl10_ImportXml. */ 
  public static final int XL_10_IMPORT_XML = 16;

  /** The BLogicModifiedEnum constant for xl10_ImportXml. */ 
  public static final BLogicModifiedEnum xl10_ImportXml = new BLogicModifiedEnum(XL_10_IMPORT_XML);

  /** The ordinal value for xl10_ApplicationDetailsChanged. */ 
  public static final int XL_10_APPLICATION_DETAILS_CHANGED = 17;

  /** The BLogicModifiedEnum constant for xl10_ApplicationDetailsChanged. */ 
  public static final BLogicModifiedEnum xl10_ApplicationDetailsChanged = new BLogicModifiedEnum(XL_10_APPLICATION_DETAILS_CHANGED);

  /** The ordinal value for xl10_Reordered. */ 
  public static final int XL_10_REORDERED = 18;

  /** The BLogicModifiedEnum constant for xl10_Reordered. */ 
  public static final BLogicModifiedEnum xl10_Reordered = new BLogicModifiedEnum(XL_10_REORDERED);

  public static final Type TYPE = Sys.loadType(BLogicModifiedEnum.class);
  public final Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////       

  public static final BLogicModifiedEnum make(int ordinal) 
  {
    return (BLogicModifiedEnum)xl10_AdditionOfBlock.getRange().get(ordinal, false);
  }

  public static final BLogicModifiedEnum make(String tag) 
  {
    return (BLogicModifiedEnum)xl10_AdditionOfBlock.getRange().get(tag);
  }

}
