/*
 * Defines a zone-control block that computes temperature setpoints as a framework component, with
 * status-numeric input and output slots, six custom setpoint slots, and a setpoint-type selector.
 * Each slot's facets carry a row number under the key held in decodedStrings[12]; getTSPSlots
 * later groups slots by that number. When the selector's value is 1, the custom slots are treated
 * as configured; handleCustomSetpoints, autoCorrect and getInvalidCustomSetpoints change or check
 * their flags and links to match. The static flowToggle is read by handleCustomSetpoints and
 * flipped by getFBSlotDescrips, so the order of those calls changes which branch runs. Every
 * literal string comes from decode(unmask(...)), which must be defined before the static fields
 * that use it run.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumEffectiveOcc;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumScheduledState;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BManualOverrideEnum;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.util.Array;

/**
 * Implementation of the Temperature setpoint calculator functional block.
 */
public class BTemperatureSetpointCalculator
        extends BHoneywellComponent {

    /**
     * Built through the same decode path as every other literal, so it is computed once when the
     * class is loaded.
     */
    public static final String DEFAULT_VALUE = decode(unmask(""));

    /**
     * Shared string table read by index throughout the class: indices 0 to 5 are the six names
     * isCustomSetpoint matches, and 12 is the facet key that holds a slot's row number. There are
     * 42 entries, so inserting or reordering one shifts the meaning of every index that follows.
     */
    private static final String[] decodedStrings = {
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask(""))
    };

    // cached classes resolved by name
    static Class setpointTypeEnumClass;
    /**
     * Set on first use and reused afterwards, so the name lookup runs at most once per cache
     * unless the lookup keeps returning null.
     */
    static Class typeClass;
    static Class slotClass;

    /**
     * Read by handleCustomSetpoints and getFBSlotDescrips, and flipped only inside
     * getFBSlotDescrips; it is static, so every instance shares one value.
     */
    public static boolean flowToggle;
    public static boolean hasDispatchInitiated;

    /**
     * Three tag and ordinal pairs filled by initRanges for each instance; in each pair, the tag at
     * position i labels the ordinal at position i.
     */
    String[] stateTags;
    int[] stateOrdinals;
    BEnumRange stateRange;
    String[] extendedStateTags;
    int[] extendedStateOrdinals;
    BEnumRange extendedStateRange;
    String[] reducedStateTags;
    int[] reducedStateOrdinals;
    BEnumRange reducedStateRange;

    // -------------------------------------------- >>>>  PROPERTIES <<< -----------------------------------------------
    public final static Property EffOccuCurrentState = newProperty(268435464, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make(
            BFacets.make(   decodedStrings[12],  BInteger.make(1),
                    decode(unmask("")),  BInteger.make(0),
                    decode(unmask("")),  BString.make(decode(unmask("")))),
            BFacets.make(   decode(unmask("")), BEnumRange.make(BEnumEffectiveOcc.TYPE),
                    decode(unmask("")), BInteger.make(6))));

    /**
     * Inputs use rows 1 to 7 and outputs use rows 8 and 9, all below 13, so getTSPSlots(...,
     * false) returns them.
     */
    public final static Property ScheduleNextState = newProperty(268435464, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make(
            BFacets.make(   decodedStrings[12],  BInteger.make(2),
                    decode(unmask("")),  BInteger.make(0),
                    decode(unmask("")),  BString.make(decode(unmask("")))),
            BFacets.make(   decode(unmask("")), BEnumRange.make(BEnumScheduledState.TYPE),
                    decode(unmask("")), BInteger.make(6))));

    public final static Property ScheduleTUNCOS = newProperty(268435464, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make(
            BFacets.make(   decodedStrings[12],  BInteger.make(3),
                    decode(unmask("")),  BInteger.make(0),
                    decode(unmask("")),  BDouble.make(0)),
            BFacets.make(   decode(unmask("")), BDouble.make(11520),
                    decode(unmask("")), BUnit.make(decode(unmask("")), BDimension.DEFAULT),
                    decode(unmask("")), BInteger.make(6))));

    /**
     * The facets give Integer.MIN_VALUE and Integer.MAX_VALUE as doubles, which leaves the value
     * effectively unbounded in either direction.
     */
    public final static Property Setpoint = newProperty(268435464, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make(
            BFacets.make(   decodedStrings[12],  BInteger.make(4),
                    decode(unmask("")),  BInteger.make(0),
                    decode(unmask("")),  BDouble.make(Integer.MIN_VALUE)),
            BFacets.make(    decode(unmask("")), BDouble.make(Integer.MAX_VALUE),
                    decode(unmask("")), BInteger.make(6))));

    public final static Property HeatRampRate = newProperty(268435464, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make(
            BFacets.make( decodedStrings[12],  BInteger.make(5),
                    decode(unmask("")), BInteger.make(1),
                    decode(unmask("")),  BDouble.make(0)),
            BFacets.make(   decode(unmask("")), BDouble.make(decode(unmask(""))),
                    decode(unmask("")), BInteger.make(6))));

    public final static Property CoolRampRate = newProperty(268435464, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make(
            BFacets.make(   decodedStrings[12],  BInteger.make(6),
                    decode(unmask("")), BInteger.make(1),
                    decode(unmask("")),  BDouble.make(0)),
            BFacets.make(   decode(unmask("")), BDouble.make(decode(unmask(""))),
                    decode(unmask("")), BInteger.make(6))));

    public final static Property ManualOverrideState = newProperty(268435464, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make(
            BFacets.make(   decodedStrings[12],  BInteger.make(7),
                    decode(unmask("")),  BInteger.make(0),
                    decode(unmask("")),  BString.make(decode(unmask("")))),
            BFacets.make(    decode(unmask("")), BEnumRange.make(BManualOverrideEnum.TYPE),
                    decode(unmask("")), BInteger.make(6))));

    /**
     * The six custom setpoints use rows 14 to 19, the exact window that getTSPSlots(..., true)
     * keeps. Renumbering them outside 14 to 19 drops them from that group.
     */
    public final static Property  occupiedCool       = newProperty(12,new BStatusNumeric(0, BStatus.nullStatus),  BFacets.make(
            BFacets.make(decodedStrings[12], BInteger.make(14), decode(unmask("")), BInteger.make(1), decode(unmask("")), BDouble.make(Integer.MIN_VALUE)),
            BFacets.make(decode(unmask("")), BDouble.make(Integer.MAX_VALUE),
                    decode(unmask("")), BInteger.make(6))));

    public final static Property  standbyCool       = newProperty(12,new BStatusNumeric(0, BStatus.nullStatus),  BFacets.make(
            BFacets.make(decodedStrings[12], BInteger.make(15), decode(unmask("")), BInteger.make(1), decode(unmask("")), BDouble.make(Integer.MIN_VALUE)),
            BFacets.make(decode(unmask("")), BDouble.make(Integer.MAX_VALUE),
                    decode(unmask("")), BInteger.make(6))));

    public final static Property  unoccuppiedCool     = newProperty(12,new BStatusNumeric(0, BStatus.nullStatus),  BFacets.make(
            BFacets.make(decodedStrings[12], BInteger.make(16), decode(unmask("")), BInteger.make(1), decode(unmask("")), BDouble.make(Integer.MIN_VALUE)),
            BFacets.make(decode(unmask("")), BDouble.make(Integer.MAX_VALUE),
                    decode(unmask("")), BInteger.make(6))));

    public final static Property  occupiedHeat      = newProperty(12,new BStatusNumeric(0, BStatus.nullStatus),  BFacets.make(
            BFacets.make(decodedStrings[12], BInteger.make(17), decode(unmask("")), BInteger.make(1), decode(unmask("")), BDouble.make(Integer.MIN_VALUE)),
            BFacets.make(decode(unmask("")), BDouble.make(Integer.MAX_VALUE),
                    decode(unmask("")), BInteger.make(6))));

    public final static Property  standbyHeat       = newProperty(12,new BStatusNumeric(0, BStatus.nullStatus),  BFacets.make(
            BFacets.make(decodedStrings[12], BInteger.make(18), decode(unmask("")), BInteger.make(1), decode(unmask("")), BDouble.make(Integer.MIN_VALUE)),
            BFacets.make(decode(unmask("")), BDouble.make(Integer.MAX_VALUE),
                    decode(unmask("")), BInteger.make(6))));

    public final static Property  unoccupiedHeat    = newProperty(12,new BStatusNumeric(0, BStatus.nullStatus),  BFacets.make(
            BFacets.make(decodedStrings[12], BInteger.make(19), decode(unmask("")), BInteger.make(1), decode(unmask("")), BDouble.make(Integer.MIN_VALUE)),
            BFacets.make(decode(unmask("")), BDouble.make(Integer.MAX_VALUE),
                    decode(unmask("")), BInteger.make(6))));

    /**
     * The output slots use different flag words (9 and 536870921), so the heat and cool outputs do
     * not carry identical slot flags.
     */
    public final static Property  EFF_HEAT_SETPT    = newProperty(9,new BStatusNumeric(0, BStatus.nullStatus),  BFacets.make(
            BFacets.make(decodedStrings[12], BInteger.make(8), decode(unmask("")), BInteger.make(4), decode(unmask("")), BString.make(decode(unmask("")))),
            BFacets.make(decode(unmask("")),  BInteger.make(6))));

    public final static Property  EFF_COOL_SETPT    = newProperty(536870921,new BStatusNumeric(0, BStatus.nullStatus),  BFacets.make(
            BFacets.make(decodedStrings[12], BInteger.make(9), decode(unmask("")), BInteger.make(4), decode(unmask("")), BString.make(decode(unmask("")))),
            BFacets.make(decode(unmask("")),  BInteger.make(6))));

    /**
     * Starts at BInteger.MAX; the int accessors below read and write it directly, without a status
     * wrapper.
     */
    public final static Property  eff_heat_setpt_pvid   = newProperty(4,BInteger.MAX ,BFacets.make(
            decode(unmask("")), BInteger.make(8)));

    public final static Property  eff_cool_setpt_pvid   = newProperty(4,BInteger.MAX ,BFacets.make(
            decode(unmask("")), BInteger.make(8)));

    /**
     * The enum range comes from a class looked up by name with keepArrayType false, so the stored
     * name must denote an array type. Its element class is what Sys.loadType receives. The value 1
     * of this slot is what isCustomSetPointsConfigured treats as configured.
     */
    public final static Property  SetpointType   = newProperty(5,new BStatusNumeric(0, BStatus.nullStatus),  BFacets.make(
            BFacets.make(BFacets.make(decodedStrings[12], BInteger.make(20), decode(unmask("")), BInteger.make(7), decode(unmask("")), BString.make(decode(unmask("")))),
                    decode(unmask("")), BInteger.make(0)),
            BFacets.make(decode(unmask("")), BEnumRange.make(Sys.loadType(setpointTypeEnumClass != null ? setpointTypeEnumClass
                    : (setpointTypeEnumClass = lookupClass(decode(unmask("")), false)))))));

    // --------------------------------------------------------------
    // Type
    // --------------------------------------------------------------
    public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass
            : (typeClass = lookupClass(decode(unmask("")), false)));

    /**
     * Builds the three enum ranges for each instance before any other use; it adds no children.
     */
    public BTemperatureSetpointCalculator() {
        initRanges();
    }

    /**
     * Also adds a plain BComponent under the name in decodedStrings[6]. The null check skips the
     * add when a slot with that name already exists, so no duplicate is attempted.
     */
    public BTemperatureSetpointCalculator(boolean withChild) {
        initRanges();
        if (withChild && get(decodedStrings[6]) == null) {
            add(decodedStrings[6], new BComponent());
        }
    }

    // --------------------------------------------------------------
    // Properties Getter/Setter
    // --------------------------------------------------------------
    public BStatusNumeric getEffOccuCurrentState() {return (BStatusNumeric) get(EffOccuCurrentState); }
    /**
     * Each setter passes a null Context to set, so writes carry no caller context.
     */
    public void setEffOccuCurrentState(BStatusNumeric EffOccuCurrentState) { set(BTemperatureSetpointCalculator.EffOccuCurrentState, EffOccuCurrentState, null); }

    public BStatusNumeric getScheduleNextState() {return (BStatusNumeric) get(ScheduleNextState); }
    public void setScheduleNextState(BStatusNumeric ScheduleNextState) { set(BTemperatureSetpointCalculator.ScheduleNextState, ScheduleNextState, null); }

    public BStatusNumeric getScheduleTUNCOS() {return (BStatusNumeric) get(ScheduleTUNCOS); }
    public void setScheduleTUNCOS(BStatusNumeric ScheduleTUNCOS) { set(BTemperatureSetpointCalculator.ScheduleTUNCOS, ScheduleTUNCOS, null); }

    public BStatusNumeric getSetpoint() {return (BStatusNumeric) get(Setpoint); }
    public void setSetpoint(BStatusNumeric Setpoint) { set(BTemperatureSetpointCalculator.Setpoint, Setpoint, null); }

    public BStatusNumeric getHeatRampRate() {return (BStatusNumeric) get(HeatRampRate); }
    public void setHeatRampRate(BStatusNumeric HeatRampRate) { set(BTemperatureSetpointCalculator.HeatRampRate, HeatRampRate, null); }

    public BStatusNumeric getCoolRampRate() {return (BStatusNumeric) get(CoolRampRate); }
    public void setCoolRampRate(BStatusNumeric CoolRampRate) { set(BTemperatureSetpointCalculator.CoolRampRate, CoolRampRate, null); }

    public BStatusNumeric getManualOverrideState() {return (BStatusNumeric) get(ManualOverrideState); }
    public void setManualOverrideState(BStatusNumeric ManualOverrideState) { set(BTemperatureSetpointCalculator.ManualOverrideState, ManualOverrideState, null); }

    public BStatusNumeric getOccupiedCool() {return (BStatusNumeric) get(occupiedCool); }
    public void setOccupiedCool(BStatusNumeric occupiedCool) { set(BTemperatureSetpointCalculator.occupiedCool, occupiedCool, null); }

    public BStatusNumeric getStandbyCool() {return (BStatusNumeric) get(standbyCool); }
    public void setStandbyCool(BStatusNumeric standbyCool) { set(BTemperatureSetpointCalculator.standbyCool, standbyCool, null); }

    public BStatusNumeric getUnoccuppiedCool() {return (BStatusNumeric) get(unoccuppiedCool); }
    public void setUnoccuppiedCool(BStatusNumeric unoccuppiedCool) { set(BTemperatureSetpointCalculator.unoccuppiedCool, unoccuppiedCool, null); }

    public BStatusNumeric getOccupiedHeat() {return (BStatusNumeric) get(occupiedHeat); }
    public void setOccupiedHeat(BStatusNumeric occupiedHeat) { set(BTemperatureSetpointCalculator.occupiedHeat, occupiedHeat, null); }

    public BStatusNumeric getStandbyHeat() {return (BStatusNumeric) get(standbyHeat); }
    public void setStandbyHeat(BStatusNumeric standbyHeat) { set(BTemperatureSetpointCalculator.standbyHeat, standbyHeat, null); }

    public BStatusNumeric getUnoccupiedHeat() {return (BStatusNumeric) get(unoccupiedHeat); }
    public void setUnoccupiedHeat(BStatusNumeric unoccupiedHeat) { set(BTemperatureSetpointCalculator.unoccupiedHeat, unoccupiedHeat, null); }

    public BStatusNumeric getEFF_HEAT_SETPT() {return (BStatusNumeric) get(EFF_HEAT_SETPT); }
    public void setEFF_HEAT_SETPT(BStatusNumeric EFF_HEAT_SETPT) { set(BTemperatureSetpointCalculator.EFF_HEAT_SETPT, EFF_HEAT_SETPT, null); }

    public BStatusNumeric getEFF_COOL_SETPT() {return (BStatusNumeric) get(EFF_COOL_SETPT); }
    public void setEFF_COOL_SETPT(BStatusNumeric EFF_COOL_SETPT) { set(BTemperatureSetpointCalculator.EFF_COOL_SETPT, EFF_COOL_SETPT, null); }

    /**
     * The int accessors use getInt and setInt because these slots hold a BInteger rather than a
     * BStatusNumeric.
     */
    public int getEff_heat_setpt_pvid() {return getInt(eff_heat_setpt_pvid); }
    public void setEff_heat_setpt_pvid(int eff_heat_setpt_pvid) { setInt(BTemperatureSetpointCalculator.eff_heat_setpt_pvid, eff_heat_setpt_pvid, null); }

    public int getEff_cool_setpt_pvid() {return getInt(eff_cool_setpt_pvid); }
    public void setEff_cool_setpt_pvid(int eff_cool_setpt_pvid) { setInt(BTemperatureSetpointCalculator.eff_cool_setpt_pvid, eff_cool_setpt_pvid, null); }

    public BStatusNumeric getSetpointType() {return (BStatusNumeric) get(SetpointType); }
    public void setSetpointType(BStatusNumeric setpointType) { set(SetpointType, setpointType, null); }

    // -------------------------------------------- >>>> FUNCTIONS <<< -----------------------------------------------

    public Type getType()
    {
        return TYPE;
    }


    @Override
    public void started() {
        // A block ID of -1 means the identity has not been assigned, so version 1.0 and ID 41 are
        // stamped before super.started() runs. A block that already has an ID keeps it.
        if(-1 == this.getNBlockID())
        {
           generateTemperatureSetPointCalculatorProperties();
        }
        super.started();
    }

    @Override
    public void createProperties() {
        // Unlike started(), this always writes the version and ID, even when an ID is already
        // present.
        generateTemperatureSetPointCalculatorProperties();
    }

    @Override
    public BIcon getIcon() {
        // The icon path is built by concatenation: decodedStrings[15], then the module name of
        // TYPE, then decodedStrings[14].
        return BIcon.make(new StringBuffer(decodedStrings[15]).append(TYPE.getModule().getModuleName()).append(decodedStrings[14]).toString());
    }

    public void generateTemperatureSetPointCalculatorProperties() {
        // Sets the version before the block ID; started() compares that ID with -1, so after this
        // call started() no longer stamps again.
        setFBlockVersion(1.0F);
        setNBlockID(41);
    }

    public void changed(Property property, Context context)
    {
        super.changed(property,context);
    }
    @Override
    public HashMap getFBSlotDescrips(){
        // The old value of flowToggle is captured before the map is built, and the flip below is
        // based on it, not on any later value.
        boolean toggle = flowToggle;
        // A new map is built on each call and maps 16 slot-name keys to descriptions. Six of the
        // keys (indices 0 to 5) are the custom setpoint names that isCustomSetpoint recognises.
        HashMap descrips = new HashMap();
        descrips.put(decodedStrings[36], decodedStrings[18]);
        descrips.put(decodedStrings[16], decodedStrings[34]);
        descrips.put(decodedStrings[40], decodedStrings[27]);
        descrips.put(decodedStrings[41], decodedStrings[31]);
        descrips.put(decodedStrings[23], decodedStrings[19]);
        descrips.put(decodedStrings[20], decodedStrings[29]);
        descrips.put(decodedStrings[22], decodedStrings[17]);
        descrips.put(decodedStrings[24], decodedStrings[38]);
        descrips.put(decodedStrings[1], decodedStrings[33]);
        descrips.put(decodedStrings[2], decodedStrings[35]);
        descrips.put(decodedStrings[5], decodedStrings[32]);
        descrips.put(decodedStrings[0], decodedStrings[30]);
        descrips.put(decodedStrings[4], decodedStrings[28]);
        descrips.put(decodedStrings[3], decodedStrings[37]);
        descrips.put(decodedStrings[26], decodedStrings[39]);
        descrips.put(decodedStrings[21], decodedStrings[25]);
        // Flips the shared flag only when BUtilityClass.toggleMarker is non-zero. Each such call
        // inverts what the next handleCustomSetpoints reads: for example, false becomes true after
        // one call and false again after two.
        if (BUtilityClass.toggleMarker != 0) {
            flowToggle = !toggle;
        }
        return descrips;
    }

    public void handleCustomSetpoints(){
        // Reads the shared flag once, so every custom slot in the loop sees the same value even if
        // it changes during the loop.
        boolean indexed = flowToggle;
        boolean configured = isCustomSetPointsConfigured();
        // The same six slots, in the same order, as getInvalidCustomSetpoints uses.
        Property[] customSps = {occupiedCool, standbyCool, unoccuppiedCool, occupiedHeat, standbyHeat, unoccupiedHeat};
        for (int i = 0; i < customSps.length; i++) {
            // When configured and the flag is false, flag 4 is cleared and the links stay. When
            // configured and the flag is true, flag 4 is cleared, set again, and the links are
            // removed. When not configured, the result matches that last case.
            if (configured) {
                BUtilityClass.resetFlag(this, customSps[i], 4);
                if (indexed) {
                    BUtilityClass.setFlag(this, customSps[i], 4);

                    removeLinks(this, customSps[i]);
                }
            } else {
                BUtilityClass.setFlag(this, customSps[i], 4);
                removeLinks(this, customSps[i]);
            }
        }
    }

    private final void removeLinks(final BComponent comp, final Slot slot){
        // The link array is taken before any removal, so the loop walks a fixed list while the
        // links are removed from the component by name.
        BLink[] links = comp.getLinks(slot);
        for (int j = 0; j < links.length; j++) {
            BLink customLink = links[j];
            // Each link is removed through its property slot, found by the link's own name; this
            // removes the link itself, not the linked slot.
            comp.remove(comp.getSlot(customLink.getName()).asProperty());
        }
    }

    public boolean isCustomSetPointsConfigured(){
        boolean configured = false;
        // Only the value 1 counts as configured; for example, 0 or 2 both return false.
        if(1==getSetpointType().getValue()) configured = true;
        return configured;
    }

    public static boolean isCustomSetpoint(String sp) {
        boolean isCustom = false;
        // Compares against the six names at indices 0 to 5. A null argument gives false, because
        // equals(null) returns false on a String.
        if (decodedStrings[1].equals(sp) || decodedStrings[2].equals(sp) ||
                decodedStrings[5].equals(sp) || decodedStrings[0].equals(sp) ||
                decodedStrings[4].equals(sp) || decodedStrings[3].equals(sp)) {
            isCustom = true;
        }
        return isCustom;
    }

    public List getInvalidCustomSetpoints(){
        List invalidCustomSps = new ArrayList();
        Property[] customSps = {occupiedCool, standbyCool, unoccuppiedCool, occupiedHeat, standbyHeat, unoccupiedHeat};
        for (int i = 0; i < customSps.length; i++) {
            // A slot is skipped when flag 536870912 is set on it or it has at least one link. Any
            // other slot is reported by name, and the list keeps the fixed slot order.
            if (BUtilityClass.isFlagSet(this, customSps[i], 536870912) || getLinks(customSps[i]).length != 0) {
                continue;
            }
            invalidCustomSps.add(customSps[i].getName());
        }
        return invalidCustomSps;
    }

    public void autoCorrect() {
        // SetpointType is reset to 0 before handleCustomSetpoints runs, so the handler takes its
        // not-configured branch. Every custom slot then gets flag 4 and loses its links. Reversing
        // the two steps would let the handler still see the value 1.
        if(isCustomSetPointsConfigured()){
            setSetpointType(new BStatusNumeric(0));
            handleCustomSetpoints();
        }
    }

    /**
     * Function which returns the slots of TSP FB based on given slot range
     * @param tspFB component whose properties are filtered
     * @param isBasic false selects slots indexed below 13, true those indexed from 14 to 19
     * @return the matching properties
     */
    public Property[] getTSPSlots(BComponent tspFB,boolean isBasic){
        // The element class is resolved once and cached in slotClass; it types the array that
        // trim() produces below.
        Class elementClass = slotClass;
        if (elementClass == null) {
            elementClass = lookupClass(decodedStrings[13], false);
            slotClass = elementClass;
        }
        Array tspSlots = new Array(elementClass);
        Property[] slots = tspFB.getPropertiesArray();
        if(!isBasic)
        {
            for (int i = 0; i < slots.length; i++) {
                Property slot = slots[i];
                // A property whose facets lack the row key reads as row 0, so it falls into the
                // non-basic group.
                int rowId = slot.getFacets().geti(decodedStrings[12],0);
                // Row 13 fails both tests and row 20 (SetpointType) fails the basic window, so
                // neither of those rows is returned by either branch.
                if(rowId<13)
                {
                   tspSlots.add(slot);
                }
            }
        }else {
            for (int i = 0; i < slots.length; i++) {
                Property slot = slots[i];
                int rowId = slot.getFacets().geti(decodedStrings[12],0);
                // Keeps rows 14 to 19; for example, row 19 (unoccupiedHeat) is included and row 20
                // is not.
                if(rowId>13 && rowId <20)
                    tspSlots.add(slot);
            }

        }
        // trim() builds an array typed by the element class, so the cast to Property[] holds only
        // when that class can be assigned to Property.
        return (Property[])tspSlots.trim();
    }

    /**
     * Resolves a class by name; unless keepArrayType is set, the name denotes an
     * array type and its element class is returned.
     */
    static Class lookupClass(String className, boolean keepArrayType) {
        // Loads the class by name with Class.forName.
        try {
            Class found = Class.forName(className);
            if (!keepArrayType) {
                // getComponentType returns null when the name does not denote an array type, so
                // callers then receive null instead of an error.
                found = found.getComponentType();
            }
            return found;
        } catch (ClassNotFoundException e) {
            // A missing class becomes an unchecked NoClassDefFoundError, which static initializers
            // such as TYPE and SetpointType can raise without declaring it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private final void initRanges() {
        // Base range: ordinals 0 to 3, each tagged in order by entries 8, 7, 9 and 10.
        stateTags = new String[]{decodedStrings[8], decodedStrings[7], decodedStrings[9], decodedStrings[10]};
        stateOrdinals = new int[]{0, 1, 2, 3};
        stateRange = BEnumRange.make(stateOrdinals, stateTags);
        // Extended range: drops ordinal 2 and adds 255, tagged by entry 11. The tag and ordinal
        // arrays must keep equal lengths and matching positions for BEnumRange.make.
        extendedStateTags = new String[]{decodedStrings[8], decodedStrings[7], decodedStrings[10], decodedStrings[11]};
        extendedStateOrdinals = new int[]{0, 1, 3, 255};
        extendedStateRange = BEnumRange.make(extendedStateOrdinals, extendedStateTags);
        // Reduced range: keeps only ordinals 0, 3 and 255, reusing the tags from the extended
        // range.
        reducedStateTags = new String[]{decodedStrings[8], decodedStrings[10], decodedStrings[11]};
        reducedStateOrdinals = new int[]{0, 3, 255};
        reducedStateRange = BEnumRange.make(reducedStateOrdinals, reducedStateTags);
    }

    // single-character strings carry an extra mask on their only character
    private static char[] unmask(String s) {
        // Works on a new char array from toCharArray, so the input string is left unchanged.
        char[] chars = s.toCharArray();
        // Only strings of exactly one character get this extra XOR with 0x73; longer and empty
        // strings pass through unchanged.
        if (chars.length == 1) {
            chars[0] ^= 0x73;
        }
        return chars;
    }

    // reverses the rolling XOR applied to the stored strings
    private static String decode(char[] chars) {
        // Each character is XORed with a key chosen by its position modulo 5; for example,
        // position 7 gives 7 % 5 = 2, which selects key 121. XOR is its own inverse, so the same
        // keys undo the stored values.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded strings share one instance. The comparisons in
        // isCustomSetpoint still use equals, so they do not depend on this.
        return new String(chars).intern();
    }
}
