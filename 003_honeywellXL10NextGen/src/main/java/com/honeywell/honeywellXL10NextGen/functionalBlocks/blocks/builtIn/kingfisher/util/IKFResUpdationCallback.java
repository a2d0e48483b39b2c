/*
 * Extends the addition callbacks with change and removal notifications, each reporting success as
 * a boolean. Every update receives the whole configuration, the previous and the new item, and a
 * BKFResourceOptimization. Every delete receives the configuration, the item being removed and
 * that optimization object. Because it extends IKFResAdditionCallback, an implementer must also
 * supply the add callbacks, the store setters and the pvid getters.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;

public interface IKFResUpdationCallback extends IKFResAdditionCallback
{
	/**
	 * Only the parameter callbacks also carry a resource id string alongside the configuration
	 * items.
	 */
	public boolean parameterUpdated (BKFConfig a_configSource, BParamDetailsConfig a_parameterPrev, BParamDetailsConfig a_parameterNew, String a_resourceId,BKFResourceOptimization a_resoptiSource);
	public boolean parameterDeleted (BKFConfig a_configSource, BParamDetailsConfig a_parameter, String a_resourceId,BKFResourceOptimization a_resoptiSource);
	
	public boolean categoryUpdated  (BKFConfig a_configSource, BCategoryDetailsConfig a_categoryPrev, BCategoryDetailsConfig a_categoryNew,BKFResourceOptimization a_resoptiSource);
	public boolean categoryDeleted  (BKFConfig a_configSource, BCategoryDetailsConfig a_category,BKFResourceOptimization a_resoptiSource);
	
	public boolean occupancyOverrideUpdated(BKFConfig a_configSource, BOverrideDetailsConfig a_confOverridePrev, BOverrideDetailsConfig a_confOverrideNew,BKFResourceOptimization a_resoptiSource);
	public boolean occupancyOverrideDeleted(BKFConfig a_configSource, BOverrideDetailsConfig a_confOverride,BKFResourceOptimization a_resoptiSource);
		
	public boolean homeScreenUpdated(BKFConfig a_configSource, BHomeScreenDetailsConfig a_homeScreenOld, BHomeScreenDetailsConfig a_homeScreenNew,BKFResourceOptimization a_resoptiSource);
    public boolean homeScreenDeleted(BKFConfig a_configSource, BHomeScreenDetailsConfig a_homeScreen,BKFResourceOptimization a_resoptiSource);
    
    /**
     * Takes only the previous schedule configuration, with no new one beside it.
     */
    public boolean scheduleCommandUpdated(BKFConfig a_configSource, BScheduleConfig a_schedConOld,BKFResourceOptimization a_resoptiSource);
    
    /**
     * These two take only the configuration, with no item and no optimization object.
     */
    public boolean alertLabelsUpdated(BKFConfig a_configSource);
    
    public boolean updateHomeScreenDefaultSet(BKFConfig a_configSource);
    
}
