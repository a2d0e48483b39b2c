package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.util;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BLimitsStore;

/**
 * This interface provides callback functions invoked when resources like
 * result labels, occupancy overrides, home screen items etc. are added or selected.
 */
public interface IKFResAdditionCallback 
{
	/**
	 * Constants to define the type of the result labels 
	 * These values are indicated in the label type field for each of the result labels,
	 * limits and other resources
	 */

	public static final int m_CATEGORY_LABEL=0x0;
	public static final int m_PARAMETER_LABEL=0x1;
	public static final int m_OCCOVER_LABEL=0x2;
	public static final int m_PARAMETER_LIMIT=0x4;
	public static final int m_OCCOVER_LIMIT=0x5;
	public static final int m_LABEL_OR_LIMIT_DOES_NOT_EXIST=0xFFFFFF01;
	public static final int m_LABEL_OR_LIMIT_NOT_SHARED=m_LABEL_OR_LIMIT_DOES_NOT_EXIST;
	public final static int m_OVERRIDE_DAYS_STEP_COUNT = 2;
	public final static int m_OVERRIDE_HRS_STEP_COUNT = 3;
	public final static int 				m_HIDDEN_TO_BE_CREATED				= -1;
	public final static int					m_SHOW_OCC_STATUS					=0;
	public final static int					m_SHOW_OCC_OVER_STATUS				=1;
	public final static int					m_DO_NOT_SHOW_OCC_STATUS			=2;
	
	/**
	 * This callback will be called when a new parameter is set to this KF block
	 * @param BParamDetailsConfig The parameter instance config details used to store new parameter
	 * @param boolean					True if the the label for this parameter is not set
	 * @param int						Valid only if the boolean is true, indicates label index in the label store
	 * @param boolean					True if the the limit for this parameter is not set
	 * @param int						Valid only if the boolean is true, indicates limit index in the limit store
	 * @param int						Indicates the label type, valid only if respective boolean is true
	 * @param int						Indicates the limit type, valid only if respective boolean is true
	 * 
	 * @return The response status if the callback is success or not
	 */
	public int parameterAdded(BParamDetailsConfig parameterInstance,boolean labelSet,int labelIndex,boolean limitSet,int limitIndex,int labelType,int limitType);

	
	/**
	 * This callback will be called when a new Category is added/created
	 * @param BCategoryDetailsConfig The category instance configuration
	 * @param boolean					True if the the label for this category is not set
	 * @param int						Valid only if the boolean is true, indicates label index in the label store
	 * @param int						Indicates the label type, valid only if respective boolean is true
	 * 										
	 * @return The response status if the callback is success or not
	 *
	 */
	public int categoryAdded(BCategoryDetailsConfig catInstance,boolean labelSet,int labelIndex,int labelType);
	
	/**
	 * This callback will be called when a new Occupancy Override is added/created
	 * @param BOverrideDetailsConfig The occupancy override instance
	 * @param boolean					True if the the label for this override is not set
	 * @param int						Valid only if the boolean is true, indicates label index in the label store
	 * @param boolean					True if the the limit for this override is not set
	 * @param int						Valid only if the boolean is true, indicates limit index in the limit store
	 * 
	 * @return The response status if the callback is success or not
	 */
	public int occupancyOverrideAdded(BOverrideDetailsConfig occOver,boolean labelSet,int labelIndex,boolean limitSet,int limitIndex);
	
	/**
	 * This callback will be called when a new home screen item is added
	 * @param BHomeScreenDetailsConfig The home screen item instance config
	 * @param int[]						The parameter/category/occupancy indices in the list order
	 * @param int						The resource type indicating the type of the list defined by above parameter
	 *
	 * @return The resulting index array
	 */
	public int[] homeScreenAdded(BHomeScreenDetailsConfig homeScreen,int indexList[],int resouceType);
	
	public void byPassSelected(boolean selected);
	
	/**
	 * This callback will be called when a fan default enable/disable option is changed
	 * @param boolean		TRUE if the fan is ENABLED, FALSE otherwise
	 * 
	 * @return returns TRUE, if the resource needs to be updated
 	 */
	public boolean fanCommandEnabled(boolean enabled);
	
	public boolean systemStatusSelected(boolean selected);
	
	public boolean systemCommandEnabled(BSysStatusAndCommandConfig sysCmdConfig,boolean enabled);
	/**
	 * This callback will be called when a system status command selected by client
	 * @param int 			The occupancy command index selected by user for this system overide 
	 *  						A constant value DO_NOT_SHOW_OCC_STATUS indicates no occupancy override resource selected
	 * @param boolean		TRUE if the system override is ENABLED, FALSE otherwise
	 * 
	 * @return returns TRUE, if the resource needs to be updated
 	 */
	public boolean occupancyStatusSelected(int index,boolean enabled);
	/**
	 * This callback will be called when a system override is ENABLE/DISABLE
	 * @param boolean				TRUE if the system override is ENABLED, FALSE otherwise
	 * 
	 * @return returns TRUE, if it requires an additional acknowledgement before disabling 
	 * 						  the system override
	 */
	public boolean occupancyCommandEnabled(boolean enabled);
	
	public void setLabelStore(BKFLabelStore labelStore);
	
	public void setLimitStore(BLimitsStore limitStore);
	
}
