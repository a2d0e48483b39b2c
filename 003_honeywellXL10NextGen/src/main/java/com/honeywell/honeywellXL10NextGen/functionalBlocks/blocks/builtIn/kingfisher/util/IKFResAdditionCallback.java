/*
 * Declares the callbacks an implementer receives as configuration items are added. Parameters,
 * categories and occupancy overrides report their label or limit table index and get back an int.
 * Home screens pass a block-id array and get back an int array. It also fixes int codes shared by
 * callers and implementers, setters for the label and limit stores, and getters for three
 * parameter pvids; the interface itself imposes no call order.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BLimitsStore;

public interface IKFResAdditionCallback
{
   /**
    * Label kinds run from 0 to 3. m_SCHD_LABEL and m_PARAMETER_ENUM below both equal 3, so a code
    * means something only within the group it was taken from.
    */
   public static final int m_CATEGORY_LABEL = 0;
   public static final int m_PARAMETER_LABEL = 1;
   public static final int m_OCCOVER_LABEL = 2;
   public static final int m_SCHD_LABEL = 3;
   
   /**
    * Enum and limit kinds continue at 3, 4 and 5, overlapping the last label kind rather than
    * starting a separate range.
    */
   public static final int m_PARAMETER_ENUM = 3;
   public static final int m_PARAMETER_LIMIT = 4;
   public static final int m_OCCOVER_LIMIT = 5;
   
   /**
    * Both sentinels equal -255, so a comparison against either constant matches both conditions,
    * and the value can never collide with a non-negative table index.
    */
   public static final int m_LABEL_OR_LIMIT_DOES_NOT_EXIST = -255;
   public static final int m_LABEL_OR_LIMIT_NOT_SHARED = -255;
   
   public static final int m_OVERRIDE_DAYS_STEP_COUNT = 2;
   public static final int m_OVERRIDE_HRS_STEP_COUNT = 3;
   /**
    * At -1, this marker differs from every non-negative index and from the -255 sentinels.
    */
   public static final int m_HIDDEN_TO_BE_CREATED = -1;
   
   /**
    * Three distinct codes, 0, 1 and 2, an int choice of the same kind as the a_occStatusType
    * argument of occupancyStatusSelected.
    */
   public static final int m_SHOW_OCC_STATUS = 0;
   public static final int m_SHOW_OCC_OVER_STATUS = 1;
   public static final int m_DO_NOT_SHOW_OCC_STATUS = 2;
   
   /**
    * Receives the parameter together with its enum flag, label table index, shared-limit flag,
    * label-or-limit index, register size and pvid; the int result is handed back to the caller.
    */
   public int   parameterAdded    (BParamDetailsConfig a_parameter, boolean a_isEnum, int a_labelTableIdx, boolean a_limitShared, int a_labelLimitIdx, int a_paramRegSize, int a_pvid);
   public int   categoryAdded     (BCategoryDetailsConfig a_category, boolean a_static, int a_labelIdx, int a_pvid);
   public int   occupancyOverrideAdded           (BOverrideDetailsConfig a_configSource, boolean a_isRecOverride, int a_overrideLabelIdx, boolean a_areLimitsShared, int a_limitsIdx);
   /**
    * Unlike the other add callbacks, takes the array of home block ids plus the schedule block id
    * and answers with an int array instead of a single int.
    */
   public int[] homeScreenAdded  (BHomeScreenDetailsConfig a_homeScr, int[] a_homeBlockIds, int a_scheduleBlockId);
   
   public boolean   fanCommandEnabled   (boolean a_isColorCodeEnabled,boolean a_isMangCoolMode);    
   public void      byPassSelected      (boolean a_isMangCoolMode);    
   
   public boolean   systemCommandEnabled(BSysStatusAndCommandConfig a_sysStatCommConfig, boolean a_isColorCodeEnabled);
   public boolean   systemStatusSelected(boolean a_isMangCoolMode);
   
   public boolean   occupancyStatusSelected(int a_occStatusType, boolean a_isColorCodeEnabled); 
   public boolean  occupancyCommandEnabled(boolean a_isMangCoolMode);
   
   
   /**
    * The label and limit stores are handed in through these setters rather than passed to each add
    * callback.
    */
   public void setLabelStore(BKFLabelStore a_labelStore);
   public void setLimitStore(BLimitsStore a_limitStore);
   
   public int getInParamPvid();
   public int getOutParamPvid();
   public int getInOutParamPvid();
   
}
