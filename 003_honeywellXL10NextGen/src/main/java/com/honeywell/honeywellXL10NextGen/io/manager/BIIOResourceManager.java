/*
 * Declares one memory calculation that takes an IO point, a physical point, a macro, an IO type, a
 * logic-modified state, a widget, and a source slot with a target component and slot, and returns
 * an int.
 */
package com.honeywell.honeywellXL10NextGen.io.manager;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.io.BIPhysicalPointInterface;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;

import javax.baja.sys.BComponent;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * Unlike BIIOManager this does not extend BInterface, yet it still publishes a Baja TYPE resolved
 * through ClassNameResolver.
 */
public interface BIIOResourceManager {

    Type TYPE = Sys.loadType(ClassNameResolver.resolveTypeClass());

    public int calculateAndSetMemory(BIOPointInterface ioPoint, BIPhysicalPointInterface physicalPoint, BIMacro macro, BIOTypesEnum ioType, BLogicModifiedEnum logicModified, BWidget widget, Slot sourceSlot, BComponent targetComponent, Slot targetSlot);
}
