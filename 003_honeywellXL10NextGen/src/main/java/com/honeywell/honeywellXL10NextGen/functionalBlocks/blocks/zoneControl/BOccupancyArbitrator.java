/*
 * Defines an occupancy arbitration function block as a Baja component. It has six statically
 * declared status properties, each with facets that bind an enum range and per-slot integers, plus
 * two int slots that default to BInteger.MAX. When the block starts with ID -1, or when
 * createProperties is called, it stamps its version and block ID and adds two more enum-valued
 * status slots. Slot names, facet keys, descriptions and icon path parts all come from
 * stringTable, which is built at class load by toXorChars and decode. getFBSlotDescrips maps slot
 * names to description strings.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumEffectiveOcc;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumOccAllState;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumOccSensorState;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumScheduledState;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.HashMap;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOccupancyArbitrator
    extends BHoneywellComponent
{

    //////////////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////////////

    public BOccupancyArbitrator()
    {

    }

    /**
     * Adds a plain BComponent child under stringTable[0] only when addChild is true and no slot by
     * that name exists yet.
     */
    public BOccupancyArbitrator(boolean addChild)
    {
        if(addChild && get(stringTable[0]) == null)
        {
            add(stringTable[0], new BComponent());
        }
    }

    public static final String DEFAULT_VALUE = decode(toXorChars(""));

    /**
     * Holds 30 strings that every later use picks by index, so reordering entries changes which
     * name or key each use gets.
     */
    private static final String[] stringTable =
        {
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars(""))
        };

    /**
     * The integer under facet key stringTable[18] runs 1 to 6 across the six static status
     * properties and is 10 and 11 on the two runtime slots; stringTable[23] is 6 on all of them,
     * and stringTable[17] binds the value's enum range.
     */
    public static final Property scheduleCurrentState = newProperty(268435464,
        new BStatusNumeric(0.0, BStatus.nullStatus),
        BFacets.make(BFacets.make(stringTable[18], BInteger.make(1),
        stringTable[21], BInteger.make(0),
                       stringTable[25], BString.make(stringTable[

                                20
                        ])),
                     BFacets.make(stringTable[17], BEnumRange.
                          make(BEnumScheduledState.TYPE),
                          stringTable[23], BInteger.make(6))));

    /**
     * Same facet layout, but with the BEnumOccAllState range, which NetworkManOcc and
     * MANUAL_OVERRIDE_STATE also use.
     */
    public static final Property WMOverride = newProperty(268435464,
        new BStatusNumeric(0.0, BStatus.nullStatus),
        BFacets.make(BFacets.make(stringTable[18], BInteger.make(2),
        stringTable[21], BInteger.make(0),
                       stringTable[25], BString.make(stringTable[

                                20
                        ])),
                     BFacets.make(stringTable[17], BEnumRange.
                          make(BEnumOccAllState.TYPE),
                          stringTable[23], BInteger.make(6))));

    public static final Property NetworkManOcc = newProperty(268435464,
        new BStatusNumeric(0.0, BStatus.nullStatus),
        BFacets.make(BFacets.make(stringTable[18], BInteger.make(3),
        stringTable[21], BInteger.make(0),
                       stringTable[25], BString.make(stringTable[

                                20
                        ])),
                     BFacets.make(stringTable[17], BEnumRange.
                          make(BEnumOccAllState.TYPE),
                          stringTable[23], BInteger.make(6))));

    public static final Property OccSensorState = newProperty(268435464,
        new BStatusNumeric(0.0, BStatus.nullStatus),
        BFacets.make(BFacets.make(stringTable[18], BInteger.make(4),
        stringTable[21], BInteger.make(0),
                       stringTable[25], BString.make(stringTable[

                                20
                        ])),
                     BFacets.make(stringTable[17], BEnumRange.
                          make(BEnumOccSensorState.TYPE),
                          stringTable[23], BInteger.make(6))));

    /**
     * This property and the next use different flag values from the four above, and set
     * stringTable[21] to 5 and 6 instead of 0.
     */
    public static final Property EFF_OCC_CURRENT_STATE = newProperty(9,
        new BStatusNumeric(0.0, BStatus.nullStatus),
        BFacets.make(BFacets.make(stringTable[18], BInteger.make(5),
        stringTable[21], BInteger.make(5),
                       stringTable[25], BString.make(stringTable[

                                20
                        ])),
                     BFacets.make(stringTable[17], BEnumRange.
                          make(BEnumEffectiveOcc.TYPE),
                          stringTable[23], BInteger.make(6))));

    public static final Property MANUAL_OVERRIDE_STATE = newProperty( 536870921,
        new BStatusNumeric(0.0, BStatus.nullStatus),
        BFacets.make(BFacets.make(stringTable[18], BInteger.make(6),
        stringTable[21], BInteger.make(6),
                       stringTable[25], BString.make(stringTable[

                                20
                        ])),
                     BFacets.make(stringTable[17], BEnumRange.
                          make(BEnumOccAllState.TYPE),
                          stringTable[23], BInteger.make(6))));

    /**
     * Defaults to BInteger.MAX, so it reads as 2147483647 until it is set, and carries only a
     * stringTable[21] facet of 8.
     */
    public static final Property eff_occ_current_state_pvid = newProperty(268435460,
        BInteger.MAX,
        BFacets.make(stringTable[21], BInteger.make(8)));

    public static final Property manual_override_state_pvid = newProperty(268435460,
        BInteger.MAX,
        BFacets.make(stringTable[21], BInteger.make(8)));


    //////////////////////////////////////////////////////////////////
    // Property accessors
    //////////////////////////////////////////////////////////////////

  public BStatusNumeric getScheduleCurrentState()
  {
    return (BStatusNumeric)get(scheduleCurrentState);
  }

  public void setScheduleCurrentState(BStatusNumeric v)
  {
    set( scheduleCurrentState, v, null);
  }

  public BStatusNumeric getWMOverride()
  {
    return (BStatusNumeric)get(WMOverride);
  }

  public void setWMOverride(BStatusNumeric v)
  {
    set( WMOverride, v, null);
  }

  public BStatusNumeric getNetworkManOcc()
  {
    return (BStatusNumeric)get(NetworkManOcc);
  }

  public void setNetworkManOcc(BStatusNumeric v)
  {
    set( NetworkManOcc, v, null);
  }

  public BStatusNumeric getOccSensorState()
  {
    return (BStatusNumeric)get(OccSensorState);
  }

  public void setOccSensorState(BStatusNumeric v)
  {
    set( OccSensorState, v, null);
  }

  public BStatusNumeric getEFF_OCC_CURRENT_STATE()
  {
    return (BStatusNumeric)get(EFF_OCC_CURRENT_STATE);
  }

  public void setEFF_OCC_CURRENT_STATE(BStatusNumeric v)
  {
    set( EFF_OCC_CURRENT_STATE, v, null);
  }

  public BStatusNumeric getMANUAL_OVERRIDE_STATE()
  {
    return (BStatusNumeric)get(MANUAL_OVERRIDE_STATE);
  }

  public void setMANUAL_OVERRIDE_STATE(BStatusNumeric v)
  {
    set( MANUAL_OVERRIDE_STATE, v, null);
  }

  /**
   * Reads the int from the BInteger slot, and returns Integer.MAX_VALUE while the slot still holds
   * its default.
   */
  public int getEff_occ_current_state_pvid()
  {
    return getInt(eff_occ_current_state_pvid);
  }

  public void setEff_occ_current_state_pvid(int v)
  {
      setInt( eff_occ_current_state_pvid, v, null);
  }

  public int getManual_override_state_pvid()
  {
    return getInt(manual_override_state_pvid);
  }

  public void setManual_override_state_pvid(int v)
  {
    setInt( manual_override_state_pvid, v, null);
  }

    //////////////////////////////////////////////////////////////////
    // Object
    //////////////////////////////////////////////////////////////////

    static Class typeClass;
    //Declare a static Type object
    public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass :(typeClass = classForName(decode(toXorChars("")), false)));

    /**
     * Get the Type of this BObject
     */
    public Type getType()
    {
       return TYPE;
    }

    public void started()
    {

        // An ID of -1 triggers slot creation; creation sets the ID to 18, so a later start of the
        // same instance skips it.
        if(-1 == getNBlockID())
        {
            createOccupancyArbitratorProperties();
        }
         super.started();
    }

    /**
     * Creates all the component slots for the functional block.
     */


    public void createProperties()
    {
        // Runs the same creation routine as started(), but without the block-ID check.
        createOccupancyArbitratorProperties();
    }


    public BIcon getIcon()
    {
        // Builds the icon path as stringTable[28], then this type's module name, then
        // stringTable[29].
        return BIcon.make(new StringBuffer(stringTable[28]).append(
            BOccupancyArbitrator.TYPE.getModule().getModuleName()).append
            (stringTable[29]).toString());
    }


    /**
    * This method will create all the component slots for the functional block and should not have parameters in it.
    */
    public void createOccupancyArbitratorProperties()
    {
        // The flag is read once at entry, and that reading decides the counter increment at the
        // end.
        boolean dispatchStatus = BTemperatureSetpointCalculator.hasDispatchInitiated;
        //General FB informations ...
        setFBlockVersion(1.0f);
        // Setting 18 here is what stops started() from running creation again on this instance.
        setNBlockID(18);

        // Values and tags pair by position, so value 1 displays as stringTable[19].
        final String strStateDescriptions[] =
            {stringTable[26],stringTable[19]};

            final int intStateValues[] = {0,1};

        BEnumRange  encodeRangeTemp = BEnumRange.make(intStateValues,strStateDescriptions);

        BFacets manualOverrideSummaryFacets = BFacets.make(BFacets.make(stringTable[18], BInteger.make(10),
                stringTable[21], BInteger.make(7),
                           stringTable[25], BString.make(stringTable[

                                    20
                            ])),
                   BFacets.make(stringTable[17], encodeRangeTemp,
                            stringTable[23], BInteger.make(6)));

        // Adds the first runtime status slot with the two-state range; its stringTable[18] facet
        // is 10 and its stringTable[21] facet is 7.
        add(
            stringTable[6],
            new BStatusNumeric(0.0, BStatus.nullStatus),
            268435460,
            manualOverrideSummaryFacets,
            null);



        // Three tags for values 0, 1 and 2 in order, so value 2 displays as stringTable[24].
        final String strVerSummaryState[] = {stringTable[22],stringTable[27],stringTable[24]};
        final int intVerSummaryStateValues[] = {0,1,2};

        BEnumRange   encodeRangeVerTemp = BEnumRange.make(intVerSummaryStateValues, strVerSummaryState);

        BFacets      occVerSummaryFacets = BFacets.make(BFacets.make(stringTable[18], BInteger.
            make(11),
            stringTable[21], BInteger.make(7),
                           stringTable[25], BString.make(stringTable[

                                    20
                            ])),
                   BFacets.make(stringTable[17], encodeRangeVerTemp,
                            stringTable[23], BInteger.make(6)));

        // Adds the second runtime slot with the same flags; its stringTable[18] facet is 11.
        add(
            stringTable[12],
            new BStatusNumeric(0.0, BStatus.nullStatus),
            268435460,
            occVerSummaryFacets,
            null);

        if(dispatchStatus)
        {
            // The counter is static, so every instance's creation run adds to the same total while
            // dispatch is active.
            BUtilityClass.dispatchFlag++;
        }
   }

   public HashMap getFBSlotDescrips() {

        // A new map is built on each call, so one caller's changes do not reach another.
        HashMap OccArbDescription = new HashMap();

        OccArbDescription.put(stringTable[10],
            stringTable[16]);
        OccArbDescription.put(stringTable[8],
            stringTable[2]);
        OccArbDescription.put(stringTable[14],
            stringTable[1]);
        OccArbDescription.put(stringTable[3],
            stringTable[9]);
        OccArbDescription.put(stringTable[5],
            stringTable[7]);
        OccArbDescription.put(stringTable[13],
            stringTable[11]);
        // stringTable[6] and stringTable[12] are the names of the two runtime slots, so those
        // entries describe slots that exist only after creation.
        OccArbDescription.put(stringTable[6],
            stringTable[15]);
        OccArbDescription.put(stringTable[12], stringTable
            [4]);

        return OccArbDescription;
    }

    /**
     * With isClass false it returns the element class of the named array class, or null for a
     * non-array class. A missing class becomes NoClassDefFoundError, which fails TYPE's static
     * initialization.
     */
    static Class classForName(String className, boolean isClass) {
        try {
            Class clazz = Class.forName(className);
            if (!isClass) {
                clazz = clazz.getComponentType();
            }
            return clazz;
        } catch (ClassNotFoundException e) {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }

    private static char[] toXorChars(String encoded) {
        char[] array = encoded.toCharArray();
        // only single-character strings carry an extra mask
        if (array.length < 2) {
            if (array.length != 0) {
                // A one-character input is XORed with 47 before decode; empty and longer inputs
                // pass through unchanged.
                array[0] ^= 47;
            }
        }
        return array;
    }

    private static String decode(char[] array) {
        // masks each character with a five-character repeating key
        for (int i = 0; i < array.length; i++) {
            // Character i is XORed with key character i % 5, so the seventh character (i = 6) uses
            // key character 1; the result is interned.
            array[i] ^= "Ou<3/"
                .charAt(i % 5);
        }
        return new String(array).intern();
    }
}
