/*
 * Chooses a resource limits subclass from the wall module model's ordinal and returns a new
 * instance on each call.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

public class ResourceLimitsFactory {

	

	public static BAbstractResourceLimits getResourceLimit(BEnumWallModuleModel thermostatModuleModel) {
		BAbstractResourceLimits resourceLimit = null;
		// Ordinals 0, 9 and 10 give TR70 limits, 11 and 12 give TR71, and 13 and 14 give TR75.
		// Every other ordinal falls to the TR70 default, so an unknown model never yields null.
		switch (thermostatModuleModel.getOrdinal()) {
		case 0:
			resourceLimit = new BTR70ResourceLimits();
			break;
		case 9:
			resourceLimit = new BTR70ResourceLimits();
			break;
		case 10:
			resourceLimit = new BTR70ResourceLimits();
			break;
		case 11:
			resourceLimit = new BTR71ResourceLimits();
			break;
		case 12:
			resourceLimit = new BTR71ResourceLimits();
			break;
		case 13:
			resourceLimit = new BTR75ResourceLimits();
			break;
		case 14:
			resourceLimit = new BTR75ResourceLimits();
			break;
		default:
			resourceLimit = new BTR70ResourceLimits();
			break;
		}
		if (BAbstractResourceLimits.fileSizeCalls != 0) {
			BUtilityClass.isFdvptrEnabled++;
		}
		return resourceLimit;
	}

}
