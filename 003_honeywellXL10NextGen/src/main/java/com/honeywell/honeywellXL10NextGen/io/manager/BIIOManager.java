/*
 * Declares the contract for managing IO points inside a macro through the Baja type system. It
 * covers callbacks for when an IO value starts, stops or is removed, lookups of modulating sensor
 * names and output types, and a check of which source and target types may be paired. It also
 * covers creating a point for a point type, converting between point kinds, and hooks for knobs,
 * links and link validation. Most operations report back as int codes. The interface's Baja type
 * is resolved through ClassResolver when the interface is initialized.
 */
package com.honeywell.honeywellXL10NextGen.io.manager;

import com.honeywell.honeywellXL10NextGen.io.BIPhysicalPointInterface;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;

import java.util.TreeMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInterface;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public interface BIIOManager extends BInterface {

    /**
     * Interface fields are implicitly static and final, so this runs once during interface
     * initialization; an error thrown by ClassResolver or Sys.loadType makes initialization of
     * BIIOManager itself fail.
     */
    Type TYPE = Sys.loadType(ClassResolver.resolveTypeClass());

    /**
     * Four distinct int codes, 0 through 3; as interface constants they are inlined into callers
     * at compile time, so renumbering them requires recompiling every user.
     */
    public int ALL = 0;
    public int Reserved = 1;
    public int Custom = 2;
    public int Std = 3;

    void ioStarted(BValue value, BWidget widget);

    void ioStopped(BValue value);

    /**
     * Unlike the start and stop callbacks, removal returns a boolean to its caller and also
     * receives a macro.
     */
    boolean ioRemoved(BValue value, BIMacro macro);

    void checkComponentRemoved(Property property, BValue value, BComponent[] components);

    /**
     * Both modulating lookups take the same macro, physical point and point type triple; one
     * answers with an array of names, the other with a Baja enum range.
     */
    String[] getModulatingInputSensorNames(BIMacro macro, BIPhysicalPointInterface physicalPoint, BXL10NextGenPointType pointType);

    BEnumRange getModulatingOutputTypes(BIMacro macro, BIPhysicalPointInterface physicalPoint, BXL10NextGenPointType pointType);

    /**
     * Types are passed here as strings, whereas the conversion methods below receive the point
     * objects themselves.
     */
    boolean isSupportedIO(String sourceType, String targetType, BIMacro macro);

    BIOPointInterface createIOObject(BIMacro macro, BXL10NextGenPointType pointType);

    /**
     * The eight handle…Conversion methods cover every ordered pair within the input kinds DI and
     * AI and within the output kinds AO and DO, all with the same source, target and widget
     * signature.
     */
    int handleDIToAIConversion(BIOPointInterface sourcePoint, BIOPointInterface targetPoint, BWidget widget);

    int handleAIToAIConversion(BIOPointInterface sourcePoint, BIOPointInterface targetPoint, BWidget widget);

    int handleAIToDIConversion(BIOPointInterface sourcePoint, BIOPointInterface targetPoint, BWidget widget);

    int handleDIToDIConversion(BIOPointInterface sourcePoint, BIOPointInterface targetPoint, BWidget widget);

    int handleAOToDOConversion(BIOPointInterface sourcePoint, BIOPointInterface targetPoint, BWidget widget);

    int handleAOToAOConversion(BIOPointInterface sourcePoint, BIOPointInterface targetPoint, BWidget widget);

    int handleDOToAOConversion(BIOPointInterface sourcePoint, BIOPointInterface targetPoint, BWidget widget);

    int handleDOToDOConversion(BIOPointInterface sourcePoint, BIOPointInterface targetPoint, BWidget widget);

    /**
     * The input and output variants of the property copy share one from, to and widget signature.
     */
    int copyIOPropertiesForInput(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget widget);

    int copyIOPropertiesForOutput(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget widget);


    int handleConstantToIOConversion(BIOPointInterface sourceLogicIOPoint, BIOPointInterface targetInputIOForLogic, BWidget widget);

    int handleIOToConstantConversion(BIOPointInterface outputIos, BIOPointInterface sourceLogicIOPointForOutputIOs, BWidget widget);

    int handleNOToIOConversion(BIOPointInterface inputPointVsPhysicalPoints, BIOPointInterface ioTargetTable, BWidget widget);

    int handleIOToNOConversion(BIOPointInterface aos, BIOPointInterface outputPointVsPhysicalPoints, BWidget widget);

    /**
     * Each knob and link hook receives two component and slot pairs and returns an int.
     */
    int knobAddedTo(BComponent inputIOPointVsPhysicalPoint, Slot connectionSlot, BComponent logicIOPointTable, Slot tempStatus);

    int knobRemovedFrom(BComponent targetComponentForStatus, Slot sourceSlotForStatus, BComponent physicalPointVsOutputIOPoint, Slot connectionSlotForStatus);

    int checkKnobAddTo(BComponent physicalPointVsInputPoint, Slot status, BComponent targetLogicIOPoint, Slot connectionProp);

    int linkAddedTo(BComponent physicalPoinVsOutputIOPoint, Slot connectionSlot, BComponent inputPhysicalPointVsIOPoint, Slot propToSet);

    int linkRemovedFrom(BComponent physicalPoinVsInputIOPoint, Slot connectionStatusToCheck, BComponent targetOutputPhysicalPointVsIO, Slot propToReset);

    int validateLinks(BComponent othernComponent, BComponent linkedToComponent, Slot linkedToSlot, BIMacro macro);

    int getFlagsForOutputPoints();

    /**
     * Takes a raw TreeMap, so its key and value types are not checked at compile time; callers and
     * implementations must agree on them.
     */
    void addValidationError(BComponent srcComponent, BComponent linkedToComponent, Slot linkedToSlot, TreeMap validationErrorTree);
}
