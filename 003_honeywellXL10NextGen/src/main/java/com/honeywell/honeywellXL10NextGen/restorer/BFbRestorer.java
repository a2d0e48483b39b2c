/*
 * Brings a loaded functional-block component up to date when it was saved with an older version.
 * restore runs the inherited restore and then, if the inherited restoreFlag is set, applies a
 * chain of migrations. Each migration is gated by comparing the inherited compVer against version
 * strings held in the encodedStrings table. upgradeFacets does most of the work (facet rewrites,
 * property removal and creation, flag changes, value clamping); restore then patches Stager slot
 * facets, and fixPidActionEnum refreshes the PID action enum. Every slot name, facet key, version
 * and log text comes from encodedStrings, which is built at class load by passing each entry
 * through xorToChars and then decryptString.
 */
package com.honeywell.honeywellXL10NextGen.restorer;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BSwitch;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BCycler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BPid;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BStageDriver;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BStager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.Stack;
import java.util.TreeMap;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

/**
 * Version-gated restorer registered with the type system through TYPE. It relies on restoreFlag,
 * compVer, setVersion, setFlags and getMacroRef, all inherited from BVersionManager.
 */
public class BFbRestorer extends BVersionManager {

    /**
     * Assigned once in the static initializer from restorerClass, so getType always returns this
     * same instance.
     */
    public static final Type TYPE;

    @Override
    public Type getType() {
        return TYPE;
    }

    /**
     * restoreFlag and compVer are read only after the inherited restore has run for this
     * component, so the call order here must stay as it is.
     */
    @Override
    public void restore(BComponent comp) {
        // Any exception from the steps below, including one from the inherited restore, is only
        // traced with message entry 3. The component is then left partly migrated and loading
        // continues.
        try {
            super.restore(comp);
            if (restoreFlag) {
                setVersion(comp, null);
                // upgradeFacets catches its own exceptions, so a failure inside it still lets the
                // Stager patch and fixPidActionEnum run.
                upgradeFacets(comp);

                // Two half-open version windows select components for the Stager facet patch: at
                // least entry 6 but below entry 5, or at least entry 0 but below entry 4. A
                // version equal to a window's upper bound is excluded.
                if (((compVer.compareTo(new javax.baja.util.Version(encodedStrings[6])) >= 0) && (compVer.compareTo(new javax.baja.util.Version(encodedStrings[5])) < 0)) ||
                        ((compVer.compareTo(new javax.baja.util.Version(encodedStrings[0])) >= 0) && (compVer.compareTo(new javax.baja.util.Version(encodedStrings[4])) < 0))) {

                    if (comp.getType().is(BStager.TYPE)) {
                        // When no station is running, the slots may not be loaded yet, so they are
                        // loaded first; otherwise getSlot below could return null and the patch
                        // would be skipped.
                        if (Sys.getStation() == null) {
                            comp.loadSlots();
                        }
                        // Facet key entry 10 with string value entry 8 is merged into the slot's
                        // existing facets, keeping its other keys. The same merge is repeated for
                        // slot entry 2 below, and a missing slot is simply skipped.
                        Slot slot = comp.getSlot(encodedStrings[9]);
                        if (slot != null) {

                            BUtilityClass.LOG.trace(encodedStrings[1]);

                            comp.setFacets(slot, BFacets.make(comp.getSlotFacets(slot),
                                    BFacets.make(encodedStrings[10],
                                            BString.make(encodedStrings[8]))));
                        }

                        slot = comp.getSlot(encodedStrings[2]);
                        if (slot != null) {

                            BUtilityClass.LOG.trace(encodedStrings[7]);

                            comp.setFacets(slot, BFacets.make(comp.getSlotFacets(slot),
                                    BFacets.make(encodedStrings[10],
                                            BString.make(encodedStrings[8]))));
                        }
                    }
                }

                // Called for every component whenever restoreFlag is set; the method itself
                // filters to BPid and to versions below entry 60.
                fixPidActionEnum(comp);
            }
        } catch (Exception e) {

            BUtilityClass.LOG.trace(encodedStrings[3], e);
        }

    }


    /**
     * Replaces the enum range facet of the action slot with the current range from
     * BPid.getActionEnumRanage and keeps the slot's other facets. Components at or above version
     * entry 60, and those without the slot named by entry 59, are left untouched.
     */
    private final void fixPidActionEnum(BComponent comp) {
        if (!(comp instanceof BPid)) {
            //Only a BPid component gets the action enum range update
            return;
        }
        Version currentVersion = new Version(encodedStrings[60]);
        if (compVer.compareTo(currentVersion) < 0) {
            Slot actionSlot = comp.getSlot(encodedStrings[59]);
            if (actionSlot != null) {

                BUtilityClass.LOG.trace(encodedStrings[58]);

                BEnumRange actionEnumRanage = BPid.getActionEnumRanage();
                comp.setFacets(actionSlot, BFacets.make(comp.getSlotFacets(actionSlot),
                        BFacets.makeEnum(actionEnumRanage)));
            }
        }
    }

    /**
     * Runs a fixed sequence of independent version checks against compVer. A component can match
     * several of them, and they run top to bottom, so later steps see facets and properties
     * already rewritten by earlier ones. The whole method shares one try block, so an exception in
     * any step skips every later step for that component.
     */
    private final void upgradeFacets(BComponent comp) {
        try {
            // Wall modules are excluded from this first group of migrations, which applies only
            // below version entry 6.
            if (!(comp instanceof BSBusWallModule) && !(comp instanceof BWallModule)) {
                if (compVer.compareTo(new javax.baja.util.Version(encodedStrings[6])) < 0) {
                    // The loop walks a fixed array, so removing properties inside it does not
                    // shift the remaining indices. The array is fetched again afterwards so the
                    // removed properties drop out.
                    Property[] prop = comp.getDynamicPropertiesArray();
                    String value = null;
                    double actualValue = 0;
                    for (int b = 0; b < prop.length; b++) {
                        BFacets pFacets = prop[b].getFacets();
                        if (pFacets != null) {
                            value = pFacets.gets(encodedStrings[33], null);
                            if (value != null) {
                                // When facet entry 33 holds this particular value and facet entry
                                // 51 is present, the text of entry 51 is parsed as a double and
                                // written into the property's BStatusNumeric with status ok. For
                                // example, a facet text of 21.5 sets the value to 21.5. A property
                                // holding another type throws ClassCastException, which ends the
                                // method through the outer catch.
                                if (value.equals("")) {
                                    if (pFacets.get(encodedStrings[51]) != null) {
                                        actualValue = Double.valueOf(pFacets.get(encodedStrings[51]).toString()).doubleValue();
                                        ((BStatusNumeric) comp.get(prop[b].getName())).setValue(actualValue);
                                        ((BStatusNumeric) comp.get(prop[b].getName())).setStatus(BStatus.ok);
                                    }
                                }
                            }
                            // Properties whose names begin with entry 35 or entry 29 are removed.
                            // This test sits inside the facets null check, so a property without
                            // facets is never removed here.
                            if ((prop[b].getName().startsWith(encodedStrings[35])) || (prop[b].getName().startsWith(encodedStrings[29]))) {
                                comp.remove(prop[b]);
                            }
                        }
                    }
                    prop = comp.getDynamicPropertiesArray();
                    BFacets facets = null;
                    for (int a = 0; a < prop.length; a++) {
                        BFacets pFacets = prop[a].getFacets();
                        // These two removals change only the local copy. They are saved only if
                        // one of the three conversions below calls setFacets, because each
                        // conversion builds on the current pFacets.
                        if (pFacets != null) {
                            pFacets = BFacets.makeRemove(pFacets, encodedStrings[37]);
                            pFacets = BFacets.makeRemove(pFacets, encodedStrings[51]);
                            // Facet entry 33 is re-added as a BInteger made from its text, placed
                            // ahead of the remaining facets; the same pattern follows for entry
                            // 36.
                            value = pFacets.gets(encodedStrings[33], null);
                            if (value != null) {
                                facets = BFacets.makeRemove(pFacets, encodedStrings[33]);
                                pFacets = BFacets.make(BFacets.make(encodedStrings[33], BInteger.make(value)), facets);
                                comp.setFacets(prop[a], pFacets);
                            }
                            if (pFacets.get(encodedStrings[36]) != null) {
                                value = (pFacets.get(encodedStrings[36])).toString();
                                facets = BFacets.makeRemove(pFacets, encodedStrings[36]);
                                pFacets = BFacets.make(BFacets.make(encodedStrings[36], BInteger.make(value)), facets);
                                comp.setFacets(prop[a], pFacets);
                            }
                            // Facet entry 41 must hold a BDouble here. getInt drops the fraction,
                            // so 3.7 becomes 3.
                            if (pFacets.get(encodedStrings[41]) != null) {
                                BDouble bd = (BDouble) pFacets.get(encodedStrings[41]);
                                facets = BFacets.makeRemove(pFacets, encodedStrings[41]);
                                pFacets = BFacets.make(facets, encodedStrings[41], BInteger.make(bd.getInt()));
                                comp.setFacets(prop[a], pFacets);
                            }
                        }
                    }
                    // For a StageDriver, the value of property entry 46 gives a count, truncated
                    // to int. For each k from 1 to that count, a property named entry 30 + k +
                    // entry 17 is added with value BInteger.MAX, flags 4 and facet entry 33 set to
                    // 8, unless it already exists. A count of 3 yields three names built with 1, 2
                    // and 3; a count of zero or less adds nothing.
                    if ((comp.getType()).equals(BStageDriver.TYPE) && comp.get(encodedStrings[46]) != null) {
                        int size = (int) ((BStatusNumeric) comp.get(encodedStrings[46])).getValue();
                        String strPropName = null;
                        for (int k = 1; k <= size; k++) {
                            BFacets pFacets = BFacets.make(encodedStrings[33], 8);
                            strPropName = new StringBuffer(encodedStrings[30]).append(k).append(encodedStrings[17]).toString();
                            if (comp.get(strPropName) == null) {
                                comp.add(strPropName, BInteger.MAX, 4, pFacets, null);
                            }
                        }
                    }
                    // For Cycler and Stager, facet entry 36 of slot entry 2 is forced to 10,
                    // replacing whatever value it held.
                    if ((comp.getType()).equals(BCycler.TYPE) || (comp.getType()).equals(BStager.TYPE)) {
                        Slot slot = comp.getSlot(encodedStrings[2]);
                        if (slot != null) {
                            BFacets pFacets = comp.getSlotFacets(slot);
                            pFacets = BFacets.makeRemove(pFacets, encodedStrings[36]);
                            pFacets = BFacets.make(BFacets.make(encodedStrings[36], 10), pFacets);
                            comp.setFacets(slot, pFacets);
                        }
                    }

                }
            } //if not BWallModule
            // Below version entry 23, every dynamic property with facets is revisited. This check
            // is outside the wall-module test above, so wall modules are included here.
            if (compVer.compareTo(new javax.baja.util.Version(encodedStrings[23])) < 0) {
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[25]).append(comp.getName()).toString());
                Property[] prop = comp.getDynamicPropertiesArray();
                BFacets facets = null;
                BFacets pFacets = null;
                for (int b = 0; b < prop.length; b++) {
                    pFacets = prop[b].getFacets();
                    if (pFacets != null) {

                        // Switch properties whose names begin with entry 12 first get facet entry
                        // 33 set to 5. Facets are re-read afterwards so the status test below sees
                        // the new value.
                        if ((comp.getType()).equals(BSwitch.TYPE) && prop[b].getName().startsWith(encodedStrings[12])) {

                            BUtilityClass.LOG.trace(encodedStrings[18]);

                            comp.setFacets(prop[b], BFacets.make(pFacets, BFacets.make(encodedStrings[33], 5)));
                        }

                        pFacets = prop[b].getFacets();

                        // The value of facet entry 33 drives both the flag handling and the choice
                        // of the entry 41 facet. Properties without it skip both but still reach
                        // the type-name check at the end of the loop.
                        String status = pFacets.gets(encodedStrings[33], null);
                        if (status != null) {

                            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[19]).append(prop[b].getName()).append(encodedStrings[28]).append(status).toString());

                            if ((status.equals(""))) {

                                BUtilityClass.LOG.trace(encodedStrings[50]);

                                // setFlags replaces the property's whole flag mask with 4 rather
                                // than adding a bit, so any other flags it had are cleared.
                                comp.setFlags(prop[b], 4);
                            } else if (((status.equals("")) ||
                                    (status.equals("")) ||
                                    (status.equals("")) ||
                                    (status.equals(""))) &&
                                    ((comp.getFlags(prop[b]) & 4) != 0)) {
                                // For the other listed status values, flags 8 and 4 are cleared
                                // only when bit 4 is currently set; resetFlag is applied to each
                                // bit in turn.
                                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[47]).append(prop[b].getName()).toString());
                                BUtilityClass.resetFlag(comp, prop[b], 8);
                                BUtilityClass.resetFlag(comp, prop[b], 4);
                            }

                            // facets keeps the facets as they were before this step, and they
                            // serve as the base for the merge below.
                            facets = pFacets;

                            if ((facets.get(encodedStrings[41])) != null) {

                                BUtilityClass.LOG.trace(encodedStrings[15]);

                                // The new entry 41 facet is 0 for the first status value, 1 for a
                                // StageDriver with the second, and 6 otherwise. After saving,
                                // pFacets is re-read so the following check sees the merged
                                // facets.
                                if ((status.equals(""))) {
                                    pFacets = BFacets.make((facets), BFacets.make(encodedStrings[41], BInteger.make(0)));
                                } else if ((comp.getType()).equals(BStageDriver.TYPE) && status.equals("")) {
                                    pFacets = BFacets.make(facets, BFacets.make(encodedStrings[41], BInteger.make(1)));
                                } else {
                                    pFacets = BFacets.make(facets, BFacets.make(encodedStrings[41], BInteger.make(6)));
                                }

                                comp.setFacets(prop[b], pFacets);

                                pFacets = prop[b].getFacets();

                            }

                            // If facet entry 10 equals entry 8, ignoring case, the flag mask is
                            // again replaced by 4, which can overwrite the flag changes made just
                            // above.
                            if ((pFacets.get(encodedStrings[10])) != null) {
                                if ((pFacets.get(encodedStrings[10])).toString().equalsIgnoreCase(encodedStrings[8])) {

                                    BUtilityClass.LOG.trace(encodedStrings[13]);

                                    comp.setFlags(prop[b], 4);
                                }
                            }
                        }

                        // For components whose type name is entry 26, the property named entry 16
                        // gets facet entry 21 set to the BDouble 100.0. This runs whether or not
                        // facet entry 33 was present.
                        if ((comp.getType()).getTypeName().equalsIgnoreCase(encodedStrings[26])) {
                            if (prop[b].getName().equalsIgnoreCase(encodedStrings[16])) {
                                BDouble facetValue = BDouble.make(100.0);
                                pFacets = BFacets.make(pFacets, BFacets.make(encodedStrings[21], facetValue));

                                comp.setFacets(prop[b], pFacets);
                            }
                        }
                    }
                }
            }
            else if (compVer.compareTo(new javax.baja.util.Version(encodedStrings[56])) <= 0) {

                // Reached only for versions from entry 23 up to and including entry 56.
                // hasValidLink and hasValidKnobs fill the supplied maps with the offending
                // properties. A non-empty map makes the inherited setFlags record code 3, with a
                // message built from the component name plus suffix entry 40 or entry 11.
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[42]).append(comp.getName()).toString());

                TreeMap invalidLinkPropertiesMap = new TreeMap();
                BUtilityClass.hasValidLink(comp, false, invalidLinkPropertiesMap);
                if (invalidLinkPropertiesMap.size() > 0) {
                    setFlags(comp, 3, new StringBuffer().append(comp.getName()).append(encodedStrings[40]).toString(), 1);
                }

                TreeMap invalidValuePropertiesMap = new TreeMap();
                BUtilityClass.hasValidKnobs(comp, comp, null, false, invalidValuePropertiesMap, new Stack());
                if (invalidValuePropertiesMap.size() > 0) {
                    setFlags(comp, 3, new StringBuffer().append(comp.getName()).append(encodedStrings[11]).toString(), 1);
                }
            }

            if ((compVer.compareTo(new javax.baja.util.Version(encodedStrings[48])) < 0) &&
                    (comp.getType()).getTypeName().equalsIgnoreCase(encodedStrings[53])) {
                // The parent macro is cast to BIApplication, and each BINIManager from its
                // application manager is asked in order for a facet struct. The first non-null
                // struct is added as property entry 43 if that property is absent. The loop stops
                // at that first non-null struct even when the property already exists, so later
                // managers are never consulted.
                BIApplication station = (BIApplication) BUtilityClass.getParentMacro(comp);
                BINIManager[] niManagers = station.getApplicationManager().getNIManagers(station);
                for (int b = 0; b < niManagers.length; b++) {
                    BStruct struct = niManagers[b].getFacetsToRestoreForTempSetPtBlock(station);
                    if (struct != null) {
                        //Add to the component only if it doesn't already have the
                        //property
                        if (comp.get(encodedStrings[43]) == null) {
                            comp.add(encodedStrings[43], struct);
                        }
                        break;
                    }
                }
            }

            // The window is at least entry 49 and below entry 54. The branch chosen depends on the
            // component's type name, compared case-insensitively.
            if ((compVer.compareTo(new javax.baja.util.Version(encodedStrings[49])) >= 0) &&
                    (compVer.compareTo(new javax.baja.util.Version(encodedStrings[54])) < 0)) {
                if ((comp.getType()).getTypeName().equalsIgnoreCase(encodedStrings[45])) {

                    Property[] allProps = comp.getDynamicPropertiesArray();
                    String firstFacetName = encodedStrings[36];
                    String secondFacetName = encodedStrings[33];
                    String secondFacetValue = null;
                    String curVal;
                    try {
                        // For properties whose names match the listed entries, facets entry 36 and
                        // entry 33 are re-parsed from their text into int values. A missing facet
                        // or non-numeric text throws; the inner catch prints it and abandons the
                        // remaining properties of this loop, while the later steps still run.
                        for (int i = 0; i < allProps.length; i++) {
                            curVal = allProps[i].getName();

                            if (curVal.equalsIgnoreCase("")||
                                    curVal.equalsIgnoreCase(encodedStrings[38])||
                                    curVal.equalsIgnoreCase(encodedStrings[22])||
                                    curVal.equalsIgnoreCase(encodedStrings[52])||
                                    curVal.equalsIgnoreCase(encodedStrings[44])||
                                    curVal.equalsIgnoreCase(encodedStrings[57])||
                                    curVal.equalsIgnoreCase(encodedStrings[20])||
                                    curVal.equalsIgnoreCase(encodedStrings[32])||
                                    curVal.equalsIgnoreCase(encodedStrings[12])||
                                    curVal.equalsIgnoreCase(encodedStrings[39])) {
                                BFacets bfacets = allProps[i].getFacets();
                                curVal = (bfacets.getFacet(firstFacetName)).toString();
                                secondFacetValue = (bfacets.getFacet(secondFacetName)).toString();
                                bfacets = BFacets.make(bfacets,
                                        BFacets.make(firstFacetName, java.lang.Integer.parseInt(curVal)));
                                comp.setFacets(allProps[i], bfacets);
                                // The second setFacets merges onto bfacets, which already carries
                                // the int entry 36, so both conversions end up saved.
                                comp.setFacets(allProps[i], BFacets.make(bfacets,
                                        BFacets.make(secondFacetName, java.lang.Integer.parseInt(secondFacetValue))));
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }//get type name
                else if ((comp.getType()).getTypeName().equalsIgnoreCase(encodedStrings[27])) {
                    // For type entry 27, property entry 14 is clamped to 32767.0: its facet entry
                    // 21 and its current value are each lowered to that limit when above it. For
                    // example, a facet text of 40000 becomes the BDouble 32767.0, while a value of
                    // 50000 is set to 32767.0 and marks the macro modified with flag 1. An empty
                    // facet text leaves faceAsDouble at 0, so the facet is not touched.
                    Property[] allProps = comp.getDynamicPropertiesArray();
                    try {
                        BIMacro macroRef = (BIMacro) getMacroRef(comp);
                        for (int i = 0; i < allProps.length; i++) {
                            double faceAsDouble = 0;
                            double valueAsDouble = 0;
                            if (allProps[i].getName().equalsIgnoreCase(encodedStrings[14])) {
                                BFacets bfacets = allProps[i].getFacets();
                                double maxValue = 32767.0;
                                String faceAsString = (bfacets.getFacet(encodedStrings[21])).toString();
                                if (faceAsString != null &&
                                        faceAsString.length() > 0) {
                                    faceAsDouble = Double.valueOf(faceAsString).doubleValue();
                                }
                                valueAsDouble = (((BStatusNumeric) comp.get(allProps[i].getName())).getValue());
                                if (faceAsDouble > maxValue) {
                                    bfacets = allProps[i].getFacets();
                                    comp.setFacets(allProps[i], BFacets.make(bfacets,
                                            BFacets.make(encodedStrings[21], BDouble.make(maxValue))));

                                }
                                if (valueAsDouble > maxValue) {
                                    ((BStatusNumeric) comp.get(allProps[i].getName())).setValue(maxValue);
                                    macroRef.setModifiedFlag(1);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Below version entry 54, the same clamp is applied to property entry 34. A component
            // in the window above therefore has entry 14 and then entry 34 clamped.
            if (compVer.compareTo(new javax.baja.util.Version(encodedStrings[54])) < 0) {
                if ((comp.getType()).getTypeName().equalsIgnoreCase(encodedStrings[27])) {
                    Property[] allProps = comp.getDynamicPropertiesArray();
                    try {
                        BIMacro macroRef = (BIMacro) getMacroRef(comp);
                        macroRef.getControllerModel();
                        for (int i = 0; i < allProps.length; i++) {
                            double faceAsDouble = 0;
                            double valueAsDouble = 0;
                            if (allProps[i].getName().equalsIgnoreCase(encodedStrings[34])) {
                                BFacets bfacets = allProps[i].getFacets();
                                double maxValue = 32767.0;
                                String faceAsString = (bfacets.getFacet(encodedStrings[21])).toString();
                                if (faceAsString != null &&
                                        faceAsString.length() > 0) {
                                    faceAsDouble = Double.valueOf(faceAsString).doubleValue();
                                }
                                valueAsDouble = (((BStatusNumeric) comp.get(allProps[i].getName())).getValue());
                                if (faceAsDouble > maxValue) {
                                    bfacets = allProps[i].getFacets();
                                    comp.setFacets(allProps[i], BFacets.make(bfacets,
                                            BFacets.make(encodedStrings[21], BDouble.make(maxValue))));

                                }
                                if (valueAsDouble > maxValue) {
                                    ((BStatusNumeric) comp.get(allProps[i].getName())).setValue(maxValue);
                                    macroRef.setModifiedFlag(1);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Below version entry 6, every out slot carrying the userDefined3 flag has bit
            // 0x40000000 flipped with XOR. Because XOR flips the bit rather than setting it, the
            // result depends on the bit's current state.
            if (compVer.compareTo(new javax.baja.util.Version(encodedStrings[6])) < 0) {
                if (comp != null) {
                    Slot[] slots = BUtilityClass.getOutSlots(comp);
                    if (slots != null) {
                        for (int i = 0; i < slots.length; i++) {
                            if (Flags.isUserDefined3(comp, slots[i])) {
                                int flags = comp.getFlags(slots[i]);
                                comp.setFlags(slots[i], flags ^ 0x40000000);
                            }
                        }
                    }
                }
            }

            // The cast requires every component reaching this step below version entry 24 to be a
            // BHoneywellComponent. Any other type throws, and the outer catch then skips the last
            // step.
            if (compVer.compareTo(new javax.baja.util.Version(encodedStrings[24])) < 0)
                FunctionalBlockUIUtil.updateSlotDisplayName((BHoneywellComponent) comp);

            // Only a BSBusWallModule with a version of at least entry 55 and below entry 31 gets
            // its structure created.
            if ((comp instanceof BSBusWallModule) && (compVer.compareTo(new javax.baja.util.Version(encodedStrings[55])) >= 0) && (compVer.compareTo(new javax.baja.util.Version(encodedStrings[31])) < 0))
                ((BSBusWallModule) comp).createSylkTIStructure();

        } catch (Exception e) {

            // Traced with the same message entry as restore's own catch, so both failure paths log
            // alike.
            BUtilityClass.LOG.trace(encodedStrings[3], e);
        }
    }

    /**
     * Resolves a class by name. With array false, the name must denote an array type and its
     * component type is returned instead; for the name of a String array, for example, it returns
     * String. A missing class becomes NoClassDefFoundError, which makes class initialization fail.
     */
    static Class loadClass(String className, boolean array) {
        try {
            Class cls = Class.forName(className);
            if (!array) cls = cls.getComponentType();
            return cls;
        } catch (ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

    /**
     * Holds the class used for TYPE. It is null on first use, so the static block always loads it.
     */
    static Class restorerClass;

    static {
        // Static initializers run in textual order, so this block runs before the encodedStrings
        // initializer further down. For that reason it decodes its own class name directly instead
        // of using the table.
        if (restorerClass == null) restorerClass = loadClass(decryptString(xorToChars("")), false);
        TYPE = Sys.loadType(restorerClass);
    }

    // First decoding step: a single-character code has its character XORed with a fixed key
    private static char[] xorToChars(String code) {
        // Codes of two or more characters come back unchanged; only a single-character code is
        // XORed. The array returned is the one from toCharArray, which decryptString then modifies
        // in place.
        char[] result = code.toCharArray();
        int length;
        do {
            length = result.length;
            if (length >= 2) {
                return result;
            }
        } while (length == 0);
        result[0] = (char) (result[0] ^ 113);
        return result;
    }


    // Second decoding step: each character is XORed with a key that cycles through five values
    private static String decryptString(char[] encodedString) {
        // The key is picked by position modulo 5: index 7 uses 7 % 5 = 2, key 89, and index 10
        // starts the cycle again with key 2. The input array is overwritten in place, and intern
        // makes equal results share one String instance.
        char[] decodedString = encodedString;
        int i = 0;
        do {
            switch (i % 5) {
                case 0:
                    decodedString[i] = (char) (decodedString[i] ^ (char) 2);
                    break;
                case 1:
                    decodedString[i] = (char) (decodedString[i] ^ (char) 41);
                    break;
                case 2:
                    decodedString[i] = (char) (decodedString[i] ^ (char) 89);
                    break;
                case 3:
                    decodedString[i] = (char) (decodedString[i] ^ (char) 84);
                    break;
                default:
                    decodedString[i] = (char) (decodedString[i] ^ (char) 113);
                    break;
            }
            i++;
        } while (i < decodedString.length);
        return new String(decodedString).intern();
    }

    /**
     * Built once at class load, in declaration order. The rest of the class refers to entries only
     * by index, so inserting or reordering entries shifts every index used above.
     */
    private static final String[] encodedStrings = {
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars("")),
            decryptString(xorToChars(""))
    };


}
