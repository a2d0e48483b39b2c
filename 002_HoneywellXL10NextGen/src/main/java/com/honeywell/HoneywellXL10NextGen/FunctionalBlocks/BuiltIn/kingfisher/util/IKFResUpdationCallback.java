package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.util;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;

/**
 * This interface provides callback function (added, deleted, updated) 
 */
public interface IKFResUpdationCallback extends IKFResAdditionCallback 
{
	
	
	/**
	 * This callback function will be called when the parameter is updated
	 * @param BKFConfig The KF configuration instance
	 * @param BParamDetailsConfig The old parameter instance details
	 * @param BParamDetailsConfig The new parameter instance details
	 * @param String The order of the parameter
	 * @param BKFResourceOptimization Object containing the updated resource details
	 * 
	 * @return The updation status if the callback is success (TRUE) or not
	 */
	public boolean parameterUpdated(BKFConfig config,BParamDetailsConfig oldParameter,BParamDetailsConfig newParameter,String absOrder, BKFResourceOptimization resourceOpt);

	/**
	 * This callback function will be called when the parameter is deleted
	 * @param BKFConfig The KF configuration instance
	 * @param BParamDetailsConfig The parameter instance details that going to be deleted
	 * @param String The order of the parameter
	 * @param BKFResourceOptimization Object containing the updated resource details
	 * 
	 * @return The response status if the callback is success (TRUE) or not
	 */
	public boolean parameterDeleted(BKFConfig config, BParamDetailsConfig param, String relOrder, BKFResourceOptimization resourceOpt);

	/**
	 *  This callback will be called when a new Category is updated
	 * @param config The KF configuration instance
	 * @param oldCategory The old category instance used for comparison
	 * @param newCategory The new category instance used for comparison
	 * @param resourceOpt  Object containing the updated resource details
	 * @return The updation status if the callback is success (TRUE) or not
	 */
	public boolean categoryUpdated(BKFConfig config,BCategoryDetailsConfig oldCategory,BCategoryDetailsConfig newCategory,BKFResourceOptimization resourceOpt);
	/** 
	 *  This callback function will be called when the category is removed
	 * @param config The KF configuration instance
	 * @param category The category object as input used to remove item
	 * @param resourceOpt  Object containing the updated resource details
	 * @return The response status if the callback is success or not
	 */
	public boolean categoryDeleted(BKFConfig config,BCategoryDetailsConfig category,BKFResourceOptimization resourceOpt);
	/**
	 * This callback will be called when any occupancy override is updated
	 * @param config The KF configuration instance
	 * @param oldOccOver  Old Occupancy override instance used for comparison. This method also uses this object to delete the occupancy instance
	 * @param newOccOver New occupancy override instance used for comparison.
	 * @param resourceOpt Object containing the updated resource details
	 * 
	 * @return The resource updation status from respective application
	 */
	public boolean occupancyOverrideUpdated(BKFConfig config, BOverrideDetailsConfig oldOccOver,BOverrideDetailsConfig newOccOver, BKFResourceOptimization resourceOpt);
	/**
	 * This interface function will be called when occupancy override deleted
	 * @param config The KF configuration instance
	 * @param occOverride The occupancy override instance that going to be deleted
	 * @param resourceOpt Object containing the updated resource details after override is deleted
	 * @return The response status if the callback is success (TRUE) or not
	 */
	public boolean occupancyOverrideDeleted(BKFConfig config,BOverrideDetailsConfig occOverride,BKFResourceOptimization resourceOpt);

	/**
	 * This interface function will be called when home screen item of any type is updated
	 * (i.e., parameter,category,occupancy override)
	 * @param config The KF configuration instance
	 * @param oldHomeScreen The old home screen config used for compasison 
	 * @param newHomeScreen The new home scree config used for compasison
	 * @param resourceOpt Object containing the updated resource details
	 * @return The updation status if the callback is success (TRUE) or not
	 */
	public boolean homeScreenUpdated(BKFConfig config, BHomeScreenDetailsConfig oldHomeScreen,BHomeScreenDetailsConfig newHomeScreen, BKFResourceOptimization resourceOpt) ;


	/**
	 * This interface function will be called when home screen item of any type is deleted
	 * (i.e., parameter,category,occupancy override)
	 * @param config The KF configuration instance
	 * @param homeScreen The home screen object as input used to remove item
	 * @param resourceOpt Object containing the updated resource details
	 * @return The response status if the callback is success (TRUE) or not
	 */
	public boolean homeScreenDeleted(BKFConfig config, BHomeScreenDetailsConfig homeScreen, BKFResourceOptimization resourceOpt);

}
