/*
 * Builds LonWorks facets for network-variable fields and turns each field into an input or output
 * point during an upload. buildNvFacets reads a data type's attributes from nvUnitsParser. It
 * either expands a standard type by its number through SnvtUtil or composes facets for one custom
 * field. In both cases it advances the shared byteOffset/bitOffset cursor, so consecutive calls
 * lay fields out one after another. CreateNVField finds the field's per-field descriptor by PVID
 * and merges in its facets, then picks the point kind by comparing NVType with three type codes.
 * It records the field's address in addressMap or inputMap, and either adds the point to
 * applicationLogic or returns it unattached. The offsets, flagX and resolvedName are instance
 * fields that carry over between calls, so each result depends on earlier calls.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlNVRAMStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptorStore;
import java.util.Map;

import javax.baja.control.BNumericPoint;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.units.UnitException;

/**
 * Apart from objControlNVRAMStore, flagX, resolvedName, byteOffset and bitOffset, the fields below
 * are only read by the methods shown here, never assigned.
 */
public class BPiranhaUpload extends BUpload
{
    /**
     * Per-field descriptors, looked up with the key strings[24] followed by the PVID.
     */
    public BNvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
    /**
     * Reassigned from slot strings[116] on every CreateNVField call; when it is null, that call
     * returns null at once.
     */
    public BControlNVRAMStore objControlNVRAMStore;
    BApplicationLogic applicationLogic;
    /**
     * Maps "length:fieldName" plus a suffix to the PVID text; it gets entries for NCI points and
     * for input points that are not flagX.
     */
    Map addressMap;
    /**
     * Passed to updateInputMap for output points that are not fixed NVs.
     */
    Map inputMap;
    BLonSpyder lonSpyder;
    BXL10NextGenParser parser2;
    BNvUnitsParser nvUnitsParser;
    int auxCount;
    /**
     * inputTypeCode, intValueC and nciTypeCode are compared with NVType in that order, so if two
     * of them were equal, the earlier branch would win.
     */
    int inputTypeCode;
    int intValueC;
    int nciTypeCode;
    /**
     * Byte index of the next field in the NV's layout, advanced by each buildNvFacets call.
     */
    int byteOffset;
    /**
     * Bit position within byteOffset from which the next bit field counts down; 8 means no bit of
     * the current byte is used yet.
     */
    int bitOffset;
    /**
     * fourthMemoryStart and fourthMemoryEnd form a half-open PVID range [start, end) whose NCIs
     * read their value from the NVRAM store.
     */
    int fourthMemoryStart;
    int fourthMemoryEnd;
    /**
     * Set when the field's class part equals strings[149]; cleared at the start of each
     * CreateNVField call.
     */
    boolean flagX;
    String resolvedName;
    /**
     * A PVID different from this value sets apDifference, which decides whether the point is
     * attached to applicationLogic.
     */
    protected int initFlag;

    /**
    *Builds the facets of an NV field from the data type attributes of the units parser.
    *
    *@param nvName     Data type name looked up in the units parser.
    *@param anInt      Not used.
    *@param unit       Optional facet value, added when not null.
    *@param value      Optional facet value, added when not null.
    */
    private final BFacets buildNvFacets(String nvName, int anInt, String unit, String value)
    {
        BUtilityClass.LOG.trace(new StringBuffer(strings[219]).append(nvName).toString());
        BFacets fcts = null;

        try
        {
            String nvname = nvName;
            // All four attributes are read up front; minValue and maxValue come from keys
            // strings[208] and strings[215] and are added to the result at the end, whichever
            // branch runs.
            String minValue = nvUnitsParser.getDataTypeAttributes(nvname, strings[208]);
            String maxValue = nvUnitsParser.getDataTypeAttributes(nvname, strings[215]);
            String se = nvUnitsParser.getDataTypeAttributes(nvname, strings[217]);
            String fixedPvid = nvUnitsParser.getDataTypeAttributes(nvname, strings[202]);
            // Any text other than "0" is treated as a standard type number; text that is not
            // numeric makes parseInt throw, and the outer catch rethrows that as a
            // LocalizableRuntimeException.
            if (fixedPvid.compareToIgnoreCase("0") != 0)
            {
                // Each slot of the standard type's data is one element of the NV, visited in slot
                // order.
                Slot[] bSlot = SnvtUtil.getLonData(Integer.parseInt(fixedPvid)).getSlotsArray();

                int k = 0;
                while (k < bSlot.length)
                {
                    // fcts is overwritten on every pass, so only the last element's facets, with
                    // its replaced defaults and enum range, reach the code after the loop.
                    fcts = bSlot[k].getFacets();
                    String lonElementType = (fcts.get(strings[200]).toString());
                    try
                    {
                        String New_Default_Value = (fcts.get(strings[194]).toString());
                        String New_Max_Value = (fcts.get(strings[206]).toString());
                        // A default or max facet equal to a marker tag is replaced by the value
                        // the units parser holds under the same key; a missing facet throws and is
                        // skipped by the inner catch.
                        if (New_Default_Value.compareToIgnoreCase(strings[224]) == 0)
                        {
                            New_Default_Value = nvUnitsParser.getDataTypeAttributes(nvname, strings[194]);
                            fcts = BFacets.make(fcts, javax.baja.sys.BFacets.make(strings[194], New_Default_Value));
                        }
                        if (New_Max_Value.compareToIgnoreCase(strings[221]) == 0)
                        {
                            New_Max_Value = nvUnitsParser.getDataTypeAttributes(nvname, strings[206]);
                            fcts = BFacets.make(fcts, javax.baja.sys.BFacets.make(strings[206], New_Max_Value));
                        }
                    }
                    catch (Exception e)
                    {
                        // Do nothing if the facet does not exist
                    }

                    // A partly used byte is closed before a byte-aligned element, e.g. byteOffset
                    // 3 with bitOffset 5 becomes byteOffset 4 with bitOffset 8.
                    if (((int)bitOffset) < 8)
                    {
                        byteOffset = byteOffset + 1;
                        bitOffset = 8;
                    }
                    // These tags match those the custom branch maps to s16, u16, s8, u8, f32 and
                    // s32, so they add 2, 2, 1, 1, 4 and 4 bytes; strings[193] adds 1 byte, and
                    // any other tag leaves byteOffset as it is.
                    if (lonElementType.compareToIgnoreCase(strings[213]) == 0)
                        byteOffset = byteOffset + 2;
                    else if (lonElementType.compareToIgnoreCase(strings[197]) == 0)
                        byteOffset = byteOffset + 2;
                    else if (lonElementType.compareToIgnoreCase(strings[190]) == 0)
                        byteOffset = byteOffset + 1;
                    else if (lonElementType.compareToIgnoreCase(strings[211]) == 0)
                        byteOffset = byteOffset + 1;
                    else if (lonElementType.compareToIgnoreCase(strings[222]) == 0)
                        byteOffset = byteOffset + 4;
                    else if (lonElementType.compareToIgnoreCase(strings[204]) == 0)
                        byteOffset = byteOffset + 4;
                    else if (lonElementType.compareToIgnoreCase(strings[193]) == 0)
                    {
                        byteOffset = byteOffset + 1;

                        // The enum element's default value supplies the enumeration; its ordinals
                        // and tags are copied pairwise in the same order, e.g. ordinals {0,1,2}
                        // give a three-entry range with each ordinal's tag.
                        BLonEnum blonElementInEnumFormat=(BLonEnum)bSlot[k].asProperty().getDefaultValue();

                        if (blonElementInEnumFormat != null)
                        {
                            BEnumRange range = blonElementInEnumFormat.getEnum().getRange();
                            int[] rangeData = range.getOrdinals();
                            String[] New_Range = new String[rangeData.length];
                            for (int o = 0; o < rangeData.length; o++)
                            {
                                New_Range[o] = range.getTag(rangeData[o]);
                            }
                            fcts = BFacets.make(fcts, BFacets.makeEnum((BEnumRange) BEnumRange.make(rangeData, New_Range)));
                        }
                    }
                    k++;
                }
            }
            else
            {
                // In this branch the min and max passed to makeFacets come from keys strings[194]
                // and strings[206], while the strings[208] and strings[215] values are added after
                // the branch.
                String fieldType = nvUnitsParser.getDataTypeAttributes(nvname, strings[200]);
                String minvalue = nvUnitsParser.getDataTypeAttributes(nvname, strings[194]);
                String maxvalue = nvUnitsParser.getDataTypeAttributes(nvname, strings[206]);
                BUnit unitObj=null;
                String sValue=null;


                // The seven tags are bit-field widths of 1 to 7 bits, in the order tested below;
                // the starting mode of 8 is always replaced, because only these seven tags enter
                // this block.
                if ((fieldType.equalsIgnoreCase(strings[207]))|| (fieldType.equalsIgnoreCase(strings[223]))||(fieldType.equalsIgnoreCase(strings[220])) ||(fieldType.equalsIgnoreCase(strings[214])) || (fieldType.equalsIgnoreCase(strings[195])) ||(fieldType.equalsIgnoreCase(strings[201])) ||(fieldType.equalsIgnoreCase(strings[191])) )
                {
                    int mode=8;
                    int repeatnumber=1;

                    if (fieldType.compareToIgnoreCase(strings[207]) == 0)
                    {
                        mode=1;
                    }
                    else if (fieldType.compareToIgnoreCase(strings[223]) == 0)
                    {
                        mode=2;
                    }
                    else if (fieldType.compareToIgnoreCase(strings[220]) == 0)
                    {
                        mode=3;
                    }
                    else if (fieldType.compareToIgnoreCase(strings[214]) == 0)
                    {
                        mode=4;
                    }
                    else if (fieldType.compareToIgnoreCase(strings[195]) == 0)
                    {
                        mode=5;
                    }
                    else if (fieldType.compareToIgnoreCase(strings[201]) == 0)
                    {
                        mode=6;
                    }
                    else if (fieldType.compareToIgnoreCase(strings[191]) == 0)
                    {
                        mode=7;
                    }

                    // The field position is captured before the running offsets move on, e.g.
                    // bitOffset 8 and mode 3 place the field at bit 5 of byteOffset and leave
                    // bitOffset at 5.
                    // A field wider than the bits left in the byte starts at the next byte.
                    if (mode > bitOffset)
                    {
                    // A field wider than the bits left moves to a fresh byte, e.g. bitOffset 2 and
                    // mode 3 lead to byteOffset+1, so the field starts at bit 5 of the new byte.
                    byteOffset++;
                    bitOffset=8;
                    }
                    int new_byteOffset=byteOffset;
                    int new_bitOffset=bitOffset-mode;

                        // When the field uses exactly the bits left, e.g. bitOffset 3 and mode 3
                        // (new_bitOffset 0), the cursor moves on to a fresh byte; the result
                        // cannot be negative after the check above.
                        if((int)(bitOffset-mode)<=0)
                    {
                    byteOffset++;
                    bitOffset=8;
                    }
                    else
                    bitOffset -= mode;

                    // The scale factor text must parse as a float; otherwise the outer catch
                    // rethrows.
                    float myFactor = Float.parseFloat(se);

                    String ss=maxvalue;
                    // Max plus one, e.g. max 5 gives 6, is passed to makeFacets together with the
                    // field width in mode.
                    float set=( Float.parseFloat(ss));
                    set=set+1;

                    // Bit fields are described as ub, with min and max enabled, a default of 0,
                    // the captured byte and bit position, and no unit, because unitObj stays null.
                    fcts = LonFacetsUtil.makeFacets(BLonElementType.ub,
                    true,
                    (float)BFloat.make(minvalue).getFloat(),
                    //is the Max Flag enabled (if so pass along the max value)
                    true,
                    (float)BFloat.make(maxvalue).getFloat(),
                    //this is the SE value
                    (float) myFactor,
                    //this is the default value
                    0,

                    true,
                    (int)new_byteOffset,
                    (int)new_bitOffset,
                    true,

                    set,
                    (int)mode,

                    unitObj);

                }
                else
                {
                    // The units parser keeps a unit's symbol under "s" and its name under "n".
                    String unitSymbol = nvUnitsParser.getDataTypeAttributes(nvname, "s");
                    String unitName = nvUnitsParser.getDataTypeAttributes(nvname, "n");
                    BUnit fieldUnit;
                    try
                    {
                        // A name that is not in the unit database falls back to a unit built from
                        // the name and symbol with the default dimension.
                        fieldUnit = UnitDatabase.getUnit(unitName);
                    }
                    catch (UnitException e)
                    {
                        // not in the unit database: make one from the name and symbol
                        fieldUnit = BUnit.make(unitName, unitSymbol, BDimension.DEFAULT);
                    }

                    // The same rule as in the standard branch: a partly used byte is closed before
                    // a byte-aligned field.
                    if (((int)bitOffset) < 8)
                    {
                        byteOffset = byteOffset + 1;
                        bitOffset = 8;
                    }

                    // Only f32, s16, s32, s8, u16, u8, ub and sb advance byteOffset, by 4, 2, 4,
                    // 1, 2, 1, 1 and 1 bytes; b8, bb, c8, e8, eb and na leave it unchanged, and an
                    // unmatched tag leaves fcts null.
                    if (fieldType.compareToIgnoreCase(strings[216]) == 0)
                    {
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.b8,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[198]) == 0)
                    {
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.bb,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[205]) == 0)
                    {
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.c8,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[192]) == 0)
                    {
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.e8,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[210]) == 0)
                    {
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.eb,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[222]) == 0)
                    {
                        byteOffset=byteOffset+4;
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.f32,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[212]) == 0)
                    {
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.na,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[213]) == 0)
                    {
                        byteOffset=byteOffset+2;
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.s16,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[204]) == 0)
                    {
                        byteOffset=byteOffset+4;
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.s32,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[190]) == 0)
                    {
                        byteOffset++;
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.s8,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[197]) == 0)
                    {
                        byteOffset=byteOffset+2;
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.u16,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[211]) == 0)
                    {
                        byteOffset=byteOffset+1;
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.u8,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[199]) == 0)
                    {
                        byteOffset=byteOffset+1;
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.ub,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                    else if (fieldType.compareToIgnoreCase(strings[196]) == 0)
                    {
                        byteOffset++;
                        fcts = LonFacetsUtil.makeFacets(BLonElementType.sb,
                            (float)BFloat.make(minvalue).getFloat(),
                            (float)BFloat.make(maxvalue).getFloat(),
                            0.0F,
                            fieldUnit);
                    }
                }
            }



            try
            {
                // The scale factor is added only when the facets lack it; standard-type element
                // facets may already carry one.
                BObject tempFacet = ((BObject) fcts.get(strings[217]));
                if (tempFacet == null)
                {
                    fcts = BFacets.make(fcts, BFacets.make(strings[217], se));
                }
            }
            catch (Exception e)
            {
                // ignored when the facets cannot be read
            }
            // Min, max and the data type name are added after either branch, so every successful
            // result carries them.
            fcts = BFacets.make(fcts, BFacets.make(strings[208], minValue));
            fcts = BFacets.make(fcts, BFacets.make(strings[215], maxValue));
            fcts = BFacets.make(fcts, BFacets.make(strings[218], nvname));

            try
            {
                // The timeout is optional; a missing or non-integer attribute just leaves it out.
                int timeOut = Integer.parseInt(nvUnitsParser.getDataTypeAttributes(nvname, strings[203]));
                fcts = BFacets.make(fcts, BFacets.make(strings[203], BInteger.make(timeOut)));
            }
            catch (Exception e)
            {
                // Do nothing if the facet does not exist
            }

            //only add the unit if provided on the parameter line
            if (unit != null)
            {
                fcts = BFacets.make(fcts, BFacets.make(strings[151], unit));
            }

            //only add the value facet is the value is provided in the parameter line
            if (value != null)
            {
                fcts = BFacets.make(fcts, BFacets.make(strings[21], value));
            }
        }
        catch (Exception e)
        {
            //Report all unparsable parameters
            e.printStackTrace();
            // Every failure reaches the caller as a LocalizableRuntimeException tagged with this
            // module's name, but byteOffset and bitOffset keep whatever changes were made before
            // the failure.
            BUtilityClass.LOG.trace(new StringBuffer(strings[209]).append(e).toString());
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
        }
        return fcts;
    }

    /**
    * Creates the input or output point of an NV field.
    *
    * @return the handle ord of the point when it is added to the application logic,
    *         else the point itself; null when no store or descriptor is found
    */
    public BObject CreateNVField(int NVType, BFacets fcts, int pvid, String fieldName,int Version)
    {
        // Cleared on each call so that a flagX rename from an earlier field does not carry over.
        flagX = false;
        int pin = 0;
        int iDataType = 0;
        String fieldUnitText = null;

        BUtilityClass.LOG.trace(new StringBuffer(strings[134]).append(pvid).append(' ').append(fieldName).toString());

        // The NVRAM store is looked up before the descriptor, so a missing store returns null even
        // when the descriptor exists.
        objControlNVRAMStore=(BControlNVRAMStore)get(strings[116]);
        if (objControlNVRAMStore==null)
        {
         return null;
        }


        BIOPointInterface io = null;

        try
        {
            // For example, pvid 42 is looked up as strings[24] followed by "42".
            BNvPerFieldConfigurationDescriptor perFieldConfigurationDescriptor = ((BNvPerFieldConfigurationDescriptor)
            objPerFieldConfigStore.get(new StringBuffer(strings[24]).append(pvid).toString()));

            if (perFieldConfigurationDescriptor == null)
            {
                BUtilityClass.LOG.trace(strings[135]);
                return null;
            }

            // The descriptor's NPVID, not the pvid argument, is used for map values, the fixed-NV
            // test and the NVRAM range check.
            int pvidVal = perFieldConfigurationDescriptor.getNPVID().getInt();
            String pvidStr = Integer.toString (pvidVal);
            BUtilityClass.LOG.trace(new StringBuffer(strings[136]).append(fieldName).append(' ').append(pvidStr).toString());
            iDataType = perFieldConfigurationDescriptor.getIDataType().getInt();

            float cvReadValue = 0.0f;
            // The optional float defaults to 0.0, so output points get "0.0" when the descriptor
            // lacks it.
            if (perFieldConfigurationDescriptor.get(strings[79]) != null)
                cvReadValue = ((BLonFloat)(perFieldConfigurationDescriptor.get(strings[79]))).getFloat();

            String cvReadStr = Float.toString (cvReadValue);

            BFacets facets = mapDescriptorFacets(perFieldConfigurationDescriptor, fcts);

            BUtilityClass.LOG.trace(new StringBuffer(strings[146]).append(fieldName).append(' ').append(facets).toString());

            // Two model-specific class names for the controller model build the generator that
            // decides whether a PVID or a class name is a fixed NV.
            String myClassName = parser2.getModelUtilityClassName(applicationLogic.getControllerModel(),strings[147]);
            String myClassNameForNvRemaining = parser2.getModelUtilityClassName(applicationLogic.getControllerModel(),strings[133]);
            BFixedNvGenerator fnvg = new BFixedNvGenerator(myClassName,myClassNameForNvRemaining);
            // The class part of the name is the text before the first dot; names without a dot
            // skip the rename.
            int k = fieldName.indexOf(".");

            if (k != -1)
            {
                String cls = fieldName.substring(0, k);
                BUtilityClass.LOG.trace(new StringBuffer(strings[143]).append(cls).toString());

                // A matching class part is renamed, e.g. "cls.old" becomes cls + "." + the name
                // from GetNewFieldNameOfNviManVal, or strings[139] when that returns null.
                if (cls.compareTo(strings[149]) == 0)
                {
                    flagX = true;
                    String onv = GetNewFieldNameOfNviManVal (pvidStr);
                    String newSub = null;
                    if (onv == null)
                        onv = strings[139];
                    newSub = cls + "." + onv;

                    fieldName = newSub;
                    resolvedName = newSub;
                    BUtilityClass.LOG.trace(new StringBuffer(strings[142]).append(resolvedName).toString());
                }
            }


            // First estimate, from the PVID or flagX; it is recomputed below whenever the name has
            // a dot.
            boolean isFixedNV =  fnvg.isFixedNV(pvidVal) || flagX ;
            boolean apDifference = false;
            if(pvidVal != initFlag)
            {
                apDifference = true;
            }

            // For dotted names, the fixed-NV test uses only the class part and replaces the
            // PVID/flagX result; a flagX name always has a dot, so flagX alone no longer forces
            // fixed.
            int k1 = fieldName.indexOf(".");
            if (k1 != -1)
            {
                isFixedNV =  fnvg.isFixedNV(fieldName.substring(0, k1)) ;
            }


            // Fixed fields keep their class part and take the field name the generator gives for
            // the PVID; a name without a dot returns null here.
            if (isFixedNV && !flagX)
            {
                String myFieldName = fnvg.getFixedNVFieldNamefromPVID(pvidVal);
                k1 = fieldName.indexOf(".");

                if (k1==-1)
                    return null;

                String prop = fieldName.substring(0,k1);
                fieldName = prop+ "." + myFieldName;
            }

            if (NVType == inputTypeCode)
			{
                io = new BInputPoint();
                io.setInternalTypeOfObject(BXL10NextGenPointType.xl10_nvi);

                BUtilityClass.LOG.trace(strings[132]);

                io.setFacets(false, facets);

                if (!flagX)
                {

                    // Address keys are length, colon, name and suffix, e.g. "Room.temp" has 9
                    // characters and gives "9:Room.temp" followed by strings[144].
                    int numCHars=fieldName.length();
                    String inputMapStr=(Integer.toString (numCHars))+":"+fieldName+strings[144];
                    BUtilityClass.LOG.trace(new StringBuffer(strings[62]).append(inputMapStr).append(' ').append(pvidStr).toString());

                    // Only inputs without the flagX rename are recorded in addressMap.
                    addressMap.put(inputMapStr, pvidStr);
                }
			}
			else if (NVType == intValueC)
			{
                io = new BOutputPoint();
                io.setInternalTypeOfObject(BXL10NextGenPointType.xl10_nvo);

                BUtilityClass.LOG.trace(strings[148]);

                io.setFacets(false, facets);

                int numCHars=fieldName.length();
                // Output keys use the suffix strings[140] and go to inputMap only for non-fixed
                // fields.
                String inputMapStr=(Integer.toString (numCHars))+":"+fieldName+strings[140];
                if(!isFixedNV)
                    updateInputMap(inputMap,pvidVal,inputMapStr);

                // The point's facets are already set, so this read value reaches only the fcts
                // passed to makeVersionFacets.
                fcts = BFacets.make(fcts, BFacets.make(strings[151],cvReadStr));
			}
			else if (NVType == nciTypeCode)
			{
                io = new BInputPoint();
                io.setInternalTypeOfObject(BXL10NextGenPointType.xl10_nci);

                BUtilityClass.LOG.trace(strings[132]);

                io.setFacets(false, facets);
                int numCHars=fieldName.length();
                String inputMapStr=(Integer.toString (numCHars))+":"+fieldName+strings[144];
                BUtilityClass.LOG.trace(new StringBuffer(strings[62]).append(inputMapStr).append(' ').append(pvidStr).toString());

                addressMap.put(inputMapStr, pvidStr);

				//NCI value from the NVRAM store when the PVID lies in its range, else 0
				float intVal = 0.000000f;
				// For example, a range of 100 to 200 and PVID 105 give shiftPvid 5 and read the
				// store entry strings[150] + "6", because store entries count from 1.
				if ((pvidVal>=fourthMemoryStart) && (pvidVal<fourthMemoryEnd))
				{
    				int shiftPvid = pvidVal-fourthMemoryStart;
                    BUtilityClass.LOG.trace(new StringBuffer(strings[137]).append(shiftPvid).toString());
                    intVal = ((BLonFloat) objControlNVRAMStore.get(new StringBuffer(strings[150]).append(shiftPvid+1).toString())).getFloat();
				}
                BUtilityClass.LOG.trace(new StringBuffer(strings[145]).append(intVal).toString());
				// The NCI's facets are replaced by ones that also carry the value, and slot
				// strings[107] holds the same value with ok status.
				io.setFacets(false, BFacets.make(facets, BFacets.make(strings[21],(Float.toString(intVal)))));
                BStatusNumeric sn = new BStatusNumeric(intVal, BStatus.ok);
                ((BComponent) io).set(strings[107], sn);

			}

            // Version facets are attached under strings[138] only when makeVersionFacets returns
            // non-null.
            BFacets newFct = makeVersionFacets(perFieldConfigurationDescriptor,fcts,Version);

            if(newFct != null)
                       ((BNumericPoint)io).add(strings[138], newFct);


            BValue returnValue =null;
            // Only non-fixed fields whose PVID differs from initFlag are marked, stamped with the
            // application version, added under an escaped slot name, and returned as a handle ord;
            // every other point is returned unattached.
            if(!isFixedNV && apDifference)
            {

              ((BComponent)io).add(strings[141], BString.make(strings[141]));

              updateVersionNumber((BComponent)io, lonSpyder.applicationVersion);
              // SlotPath.escape turns the dotted field name into a legal slot name.
              applicationLogic.add(SlotPath.escape(fieldName), (BComponent)io);
              returnValue = ((BNumericPoint)io).getHandleOrd();
            }
            else
            {
                returnValue = (BNumericPoint)io ;
            }

            return returnValue;
        }
        catch (Exception e)
        {
            //Report all unparsable parameters
            e.printStackTrace();
            // Any failure, including a failed cast or map update, is rethrown as a
            // LocalizableRuntimeException tagged with this module's name.
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
        }
    }
}
