/*
 * Records which unit ranges and scalar data-type combinations one controller model needs for its
 * network variable fields and its analog inputs and outputs. Each distinct combination is stored
 * once in an indexed store, and two maps count how many users each one has. initialize must run
 * first: it reads the start indices and capacities for the model, resets the cursors and installs
 * new scalar and unit stores. The fill methods derive a four-value range (low, high, low limit,
 * high limit) from facets or I/O settings and get a unit index for it from getUnitIdIndex. They
 * count that index in the sensor map and, for fields and inputs, register a (scaling, base type,
 * units index) entry in the scalar store and scalar map. The remove methods recompute the same
 * values, lower the counts and blank store slots once their last user is gone, while the append
 * cursors stay put so later additions reuse the blanks.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeMapKey;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarEntry;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitEntry;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitStore;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.unitsystems.BUnitSystem;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

/**
 * This object will validate all originators of units and add new units or combination
 * to an entry. When all units have been added, this object will also provide 
 * a instance number for each unique unit combination as well as a max value for the 
 * number of configurable units.
 */
public class BUnitsValidator extends BComponent {

    // Decoded string table; must be initialized before DECIMAL.
    private static final String encodedStrings[] = {
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
    }; 
    
    /** The start index the scalar store. */
    public static final Property StartScalarIndex = newProperty(0, 0, null);
    /**
     * First slot number of this model's area in the scalar store. Set once by initialize from the
     * model parser; every scan of the scalar store starts here.
     */
    public int getStartScalarIndex() { return getInt(StartScalarIndex); }
    public void setStartScalarIndex(int v) { setInt(StartScalarIndex, v, null); }

    /** The start index of the unit store. */
    public static final Property StartUnitIndex = newProperty(0, 0, null);
    /**
     * First slot number of this model's area in the unit store. Set once by initialize;
     * getUnitIdIndex scans and appends from here.
     */
    public int getStartUnitIndex() { return getInt(StartUnitIndex); }
    public void setStartUnitIndex(int v) { setInt(StartUnitIndex, v, null); }

    /** The index to the last available blank entry in the scalar store. */
    public static final Property ScalarIndex = newProperty(0, 0, null);
    /**
     * Append cursor for the scalar store: new entries go at this slot, and the cursor then moves
     * up by one. Scans run from StartScalarIndex up to, but not including, this value. Removals
     * never lower it.
     */
    public int getScalarIndex() { return getInt(ScalarIndex); }
    public void setScalarIndex(int v) { setInt(ScalarIndex, v, null); }
    
    /** The number of entries in use in the scalar store. */
    public static final Property UsedInScalar = newProperty(0, 0, null);
    /**
     * Starts equal to StartScalarIndex, not zero. It goes up on each add and down on each removal.
     * While it is below ScalarIndex, at least one slot below the cursor has been blanked and can
     * be reused.
     */
    public int getUsedInScalar() { return getInt(UsedInScalar); }
    public void setUsedInScalar(int v) { setInt(UsedInScalar, v, null); }
 
    /** The index to the last available blank entry in the unit store. */
    public static final Property UnitConfigIndex = newProperty(0, 0, null);
    /**
     * Append cursor for the unit store, used the same way as ScalarIndex. removeUnit blanks slots
     * but never moves this cursor back.
     */
    public int getUnitConfigIndex() { return getInt(UnitConfigIndex); }
    public void setUnitConfigIndex(int v) { setInt(UnitConfigIndex, v, null); }
    
    /** The number of entries in use in the unit store. */
    public static final Property UsedInUnit = newProperty(0, 0, null);
    /**
     * Starts at StartUnitIndex. When it is below UnitConfigIndex, getUnitIdIndex first looks for a
     * blanked unit slot to reuse before it appends.
     */
    public int getUsedInUnit() { return getInt(UsedInUnit); }
    public void setUsedInUnit(int v) { setInt(UsedInUnit, v, null); }
    
    /** The max number of configurable unit entries available to configure into */
    public static final Property MaxUnits = newProperty(0, 0, null);
    /**
     * Capacity of the unit area. The store counts as full when UnitConfigIndex >= StartUnitIndex +
     * MaxUnits; for example, start 4 and max 10 allow cursors 4 through 13. Read from the model's
     * file variable details in initialize.
     */
    public int getMaxUnits() { return getInt(MaxUnits); }
    public void setMaxUnits(int v) { setInt(MaxUnits, v, null); }
    
    /** The max number of configurable scalarentries available to configure into */
    public static final Property MaxScalar = newProperty(0, 0, null);
    /**
     * Capacity of the scalar area, tested as ScalarIndex >= StartScalarIndex + MaxScalar. Reaching
     * it makes getScalarDataTypeIndex return -1 and makes addScalarEntry throw.
     */
    public int getMaxScalar() { return getInt(MaxScalar); }
    public void setMaxScalar(int v) { setInt(MaxScalar, v, null); }
    
    /** The component which contains a list of all scalar definitions. */
    public static final Property ScalarMap = newProperty(0, new BComponent(), null);
    /**
     * Holds one BScalarDataTypeMapKey slot for each distinct scalar triple. The slot's facets hold
     * its user count as a string, which is parsed and rewritten on every increment and decrement.
     */
    public BComponent getScalarMap() { return (BComponent)get(ScalarMap); }
    public void setScalarMap(BComponent v) { set(ScalarMap, v, null); }
    
    /** The store of scalar data types. */
    public static final Property ScalarStore = newProperty(0, new BScalarStore(), null);
    /**
     * Returned as BComponent; the code casts it to BScalarStore when the store's own methods are
     * needed. Slots are looked up by a fixed prefix plus the slot number.
     */
    public BComponent getScalarStore() { return (BComponent)get(ScalarStore); }
    public void setScalarStore(BComponent v) { set(ScalarStore, v, null); }
    
    /** The store of units definitions. */
    public static final Property UnitStore = newProperty(0, new BUnitStore(), null);
    /**
     * Unit store. Its slots share the same name prefix as the scalar store and hold BUnitEntry
     * values with four BLonFloat fields.
     */
    public BComponent getUnitStore() { return (BComponent)get(UnitStore); }
    public void setUnitStore(BComponent v) { set(UnitStore, v, null); }
    
    /** The current instance count of the last available 
     * entry in the configurable area of the scalar map. */
    public static final Property ScalarMapIndex = newProperty(0, 0, null);
    /**
     * Suffix for the name of the next scalar map slot. It only ever grows, so a removed slot's
     * name is not handed out again.
     */
    public int getScalarMapIndex() { return getInt(ScalarMapIndex); }
    public void setScalarMapIndex(int v) { setInt(ScalarMapIndex, v, null); }

    /** The component which contains a list of all sensors used on this model. */
    public static final Property SensorMap = newProperty(0, new BComponent(), null);
    /**
     * Holds one BInteger slot per unit index in use. The slot's count facet records how many
     * ranges refer to that index.
     */
    public BComponent getSensorMap() { return (BComponent)get(SensorMap); }
    public void setSensorMap(BComponent v) { set(SensorMap, v, null); }
    
    /** The current instance count of the last available 
     * entry in the configurable area of the sensor map. */    
    public static final Property SensorMapIndex = newProperty(0, 0, null);
    /**
     * Suffix for the name of the next sensor map slot. It only ever grows, as ScalarMapIndex does.
     */
    public int getSensorMapIndex() { return getInt(SensorMapIndex); }
    public void setSensorMapIndex(int v) { setInt(SensorMapIndex, v, null); }
    
    /** Contains any error condition concerning the parsing of units properties. */
    public static final Property UnitsError = newProperty(0, "", null);
    /**
     * Set by the fill and range methods when validation fails, often with the allowed range
     * appended; callers read it after a false or null result.
     */
    public String getUnitsError() { return getString(UnitsError); }
    public void setUnitsError(String v) { setString(UnitsError, v, null); }
    
    /** Contains any correction to a any error condition. */
    public static final Property UnitsErrorCorrection = newProperty(0, "", null);
    /**
     * Lexicon text telling the user how to correct the problem in UnitsError; it is set together
     * with UnitsError.
     */
    public String getUnitsErrorCorrection() { return getString(UnitsErrorCorrection); }
    public void setUnitsErrorCorrection(String v) { setString(UnitsErrorCorrection, v, null); }
    
    /**
     * Returns the TYPE registered for this class, as every Baja component must.
     */
    public Type getType() { return TYPE; }
    /**
     * Registers this class with the Baja type system when the class is loaded.
     */
    public static final Type TYPE = (Type)Sys.loadType(BUnitsValidator.class);

    /** Default originator type. */
    public static final int DEFAULT             = 0x00;
    /** Sensor input originator type. */
    public static final int SENSOR              = 0x01;
    /** Analog output originator type. */
    public static final int ANALOG_OUT          = 0x02;

    /**
     * Shared static formatter whose pattern comes from the string table. configureDecimalFormat
     * narrows it to exactly two fraction digits, and computeLinearizedRange uses it to round
     * converted limits. Because the formatter is static, that setting affects every validator
     * instance.
     */
    public static final DecimalFormat DECIMAL = new DecimalFormat(encodedStrings[101]);

    /** Macro object */
    BIMacro macro;
    /** Parser instance */
    BXL10NextGenParser parser;
    /** Xml parser for nv defs file. */
    BNvUnitsParser nvUnitsParser;
    /** Xml parser instance */
    ModelIOParser modelIOParser;
    /** Local temporary scalar lookup table */
    Map scalarLookup;
    /** Local temporary units lookup table */
    Map unitLookup;    
    /** Local scalar map key */
    BScalarDataTypeMapKey currentMapKey;
    /** Local sensor map key */
    BInteger sensorMapValue;
    /** Local scalar index holder */
    int lastScalarIndex;
    /** Local unit entry index holder */
    int lastUnitIndex;
    /** Unit system object */
    BUnitSystem unitSystem;
    /** Lexicon object */
    Lexicon lexicon;
    
    /**
     * <p>This method is called when this component is started.</p>
     *
     * @throws Exception from parent
     */
    public void started() throws Exception {
        // The parent's start logic runs before the trace entry is written.
        super.started();
        FunctionalBlockUIUtil.LOG.trace(encodedStrings[71]);
    }

    /**
     * <p>This method is called to initialize the components for this object.</p>
     * 
     * @param macro
     * @param modelName
     * @throws Exception from parent
     */
     public void initialize(BIMacro macro, String modelName) throws Exception {
         FunctionalBlockUIUtil.LOG.trace(encodedStrings[64]);
         // started() is called directly, so the parent's start logic runs before any field below
         // is set.
         started();
         // The shared parser supplies start values, capacities and the model's utility class name.
         parser = BXL10NextGenParser.getInstance();
         // The network variable units parser is also loaded lazily elsewhere, through
         // loadUnitsParser, whenever it is still null.
         nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();         
         this.macro = macro;
         // Resolves the model name to a utility class name, which ModelIOParser is then built
         // from. createModelParser makes the same call with the same key.
         String parserClass = parser.getModelUtilityClassName(modelName, encodedStrings[60]);
         modelIOParser = new ModelIOParser(parserClass); 
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[66]).append(modelIOParser).toString());
         // Each model keeps its own start offsets inside the shared store layout; the scalar and
         // unit areas each get one.
         setStartScalarIndex(parser.getStartValue(modelName, encodedStrings[65]));
         setStartUnitIndex(parser.getStartValue(modelName, encodedStrings[63]));
         // Both cursors and both used counters start at their start index, so a fresh validator
         // with a scalar start of 10 has ScalarIndex 10 and UsedInScalar 10, meaning nothing
         // appended and nothing blank.
         setScalarIndex(getStartScalarIndex());
         setUsedInScalar(getStartScalarIndex());
         setUnitConfigIndex(getStartUnitIndex());
         setUsedInUnit(getStartUnitIndex());
         // Element [1] of the details array is taken as the capacity. A non-numeric value throws
         // NumberFormatException and aborts initialize before the stores are replaced.
         setMaxScalar(Integer.parseInt(parser.getFileVariableDetails(modelName, encodedStrings[62])[1]));
         setMaxUnits(Integer.parseInt(parser.getFileVariableDetails(modelName, encodedStrings[61])[1]));
         // New stores replace any earlier ones, so calling initialize again drops every recorded
         // entry. addDetails is then run on each new store. The maps and their index counters are
         // not reset here.
         setScalarStore(new BScalarStore(modelName));
         setUnitStore(new BUnitStore(modelName));
         ((BScalarStore)getScalarStore()).addDetails();
         ((BUnitStore)getUnitStore()).addDetails();
         scalarLookup = new HashMap();
         unitLookup = new HashMap();
     }
     
     /**
      * Add the units of a network variable field.
      * 
      * @param nvFacets
      *            the facets of a network variable field
      * @return boolean
      */
    public boolean fillNetworkVariableFieldUnits(BFacets nvFacets) {
        
        // Leases the component when it is not running. An IllegalStateException from the lease is
        // printed and ignored, so processing goes on.
        try {
            if (!isRunning()) {
                BUtilityClass.customLease(this);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The lexicon is cached here and fetched only on the first call. fillAnalogInputUnits and
        // fillAnalogOutputUnits fetch it again every time.
        if (lexicon == null) {
            lexicon = getLexicon();
        }
        // Sets the shared formatter to two decimals before any range work.
        configureDecimalFormat();
        // The facets must carry this key, because its toString gives the data type name.
        // getScalarDataTypeIndex returns -1 only when the scalar store is full, and that becomes a
        // false result with error text.
        if (-1 == getScalarDataTypeIndex(nvFacets.get(encodedStrings[28]).toString(), nvFacets)) {
            setUnitsError(lexicon.getText(encodedStrings[98]));
            setUnitsErrorCorrection(lexicon.getText(encodedStrings[99]));
            return false;
        }
        // On success the scalar entry and its sensor map count are already recorded, and nothing
        // is kept about which slot was used.
        return true;
    }
     
    /**
     * Add the units of an analog sensor input: the sensor range, the model
     * range and the scalar entry for the input's data type.
     * 
     * @param input
     *            BIOComponent value to fill.
     * @return boolean
     */
    public boolean fillAnalogInputUnits(BModulatingInput input) {
        
        int unitsIndex;
        float[] sensorRanges;
        float[] modelRanges;
        String sensorName;
        String unitCategory;

         // Leases the component with an extra argument of 4 when it is not running; a failed lease
         // is printed and ignored.
         try {
             if (!isRunning()) {
                 BUtilityClass.customLease(this, 4);
             }
         } catch (IllegalStateException e) {
             e.printStackTrace();
         }
                
        // Rounding in computeLinearizedRange depends on this setting.
        configureDecimalFormat();

        sensorName = input.getSensorName();
        // The lexicon is fetched before the range methods run because they read it when building
        // error text.
        lexicon = getLexicon();
        // The data type name picks both the unit to convert from and the scalar scaling and base
        // type used further down.
        unitCategory = input.getDataType(lexicon);
        // null means either a pulse meter or counter, which sets no error text, or a failed range
        // check, which has already set UnitsError and UnitsErrorCorrection.
        sensorRanges = computeInputRange(input, sensorName, unitCategory);
        if (sensorRanges == null) {
            return false;
        }
        // The array order (low, high, low limit, high limit) matches the parameter order of
        // getUnitIdIndex.
        unitsIndex = getUnitIdIndex(sensorRanges[0], sensorRanges[1], sensorRanges[2], sensorRanges[3]);
        if (-1 == unitsIndex) {
            setUnitsError(lexicon.getText(encodedStrings[92]));
            setUnitsErrorCorrection(lexicon.getText(encodedStrings[93]));
            return false;
        }
        // The sensor-side range is counted in the sensor map before the model-side range is read.
        addSensorMapEntry(unitsIndex);
        // The model range comes straight from the input's own low, high and limit properties, with
        // the limits put in ascending order.
        modelRanges = readInputLimits(input, unitCategory);
        if (modelRanges == null) {
            return false;
        }
        // A second unit entry is made for the model range, so one input can hold two unit slots,
        // or one slot counted twice when both ranges are equal.
        unitsIndex = getUnitIdIndex(modelRanges[0], modelRanges[1], modelRanges[2], modelRanges[3]);
        if (-1 == unitsIndex) {
            setUnitsError(lexicon.getText(encodedStrings[92]));
            setUnitsErrorCorrection(lexicon.getText(encodedStrings[93]));
            return false;
        }
        // The scalar entry below is keyed to this second, model-range index, not to the sensor
        // range.
        addSensorMapEntry(unitsIndex);
        try {
            // addScalarEntry throws LocalizableRuntimeException when the scalar store is full; any
            // exception is turned into error text here. Sensor map counts added above are left as
            // they are.
            addScalarEntry(unitsIndex, unitCategory);
        } catch (Exception e) {
            setUnitsError(lexicon.getText(encodedStrings[92]));
            setUnitsErrorCorrection(lexicon.getText(encodedStrings[93]));
            return false;
        }
        // Success means two sensor map counts and one scalar reference were recorded.
        return true;
    }
     
    /**
     * Add the units of an analog output.
     * 
     * @param input
     *            the analog output
     * @return boolean
     */
    public boolean fillAnalogOutputUnits(BModulatingOutput input) {
        
        int unitsIndex;
        float[] sensorRanges;
        
        try {
            // The lease is taken unconditionally here, unlike the running check in the input path.
            BUtilityClass.customLease(this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        
        lexicon = getLexicon();
        configureDecimalFormat();
        // An output's range is its physical range scaled to 0..100 percent of its parent's model
        // range.
        sensorRanges = computeAnalogOutputRange(input);
        if (sensorRanges == null) {
            return false;
        }
        // The limits passed here are always 0 and 100, so outputs that share a physical range and
        // model range share one unit slot.
        unitsIndex = getUnitIdIndex(sensorRanges[0], sensorRanges[1], sensorRanges[2], sensorRanges[3]);
        if (-1 == unitsIndex) {
            setUnitsError(lexicon.getText(encodedStrings[29]));
            setUnitsErrorCorrection(lexicon.getText(encodedStrings[30]));
            return false;
        }
        // Outputs are counted only in the sensor map; no scalar entry is created for them.
        addSensorMapEntry(unitsIndex);
        return true;
    }
    
    /**
     * Remove the units of a network variable field.
     * 
     * @param nvFacets
     *            the facets of a network variable field
     * @return void
     */
    public void removeNetworkVariableFieldUnits(BFacets nvFacets) {
        
        try {
            // The lease is attempted unconditionally with the extra argument 4; failures are
            // printed and ignored.
            BUtilityClass.customLease(this, 4);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        configureDecimalFormat();
        // DEFAULT with unit index -1 tells removeUnit to work out the scaling, base type and unit
        // index again from these facets, the same way getScalarDataTypeIndex did when the field
        // was added.
        removeUnit(nvFacets.get(encodedStrings[28]).toString(), nvFacets, DEFAULT, -1);
    }
    
    /**
     * Remove an analog input module.  Here we have to consider
     * that the data type may have changed and compute the range
     * as well as the model range and remove both of those combos.
     * 
     * @param input
     *            BIOComponent Components to remove.
     * @return void
     */
    public void removeAnalogInputUnits(BModulatingInput input) {
        
        int unitsIndex;
        float[] modelRanges;
        float[] sensorRanges;
        String sensorName;
        String unitCategory;
        
        try {
            // The lease is attempted unconditionally; failures are printed and ignored.
            BUtilityClass.customLease(this, 4);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        
        // The same rounding must apply as in the fill path, or the converted limits could differ
        // and point to another unit slot.
        configureDecimalFormat();
        sensorName = input.getSensorName();
        unitCategory = input.getDataType(getLexicon());
        // The ranges are rebuilt from the input's current settings. If they changed after the
        // fill, the indices found here refer to the new combination, not the one first recorded.
        sensorRanges = computeInputRange(input, sensorName, unitCategory);
        if (sensorRanges == null) {
            return;
        }
        // getUnitIdIndex looks up and inserts at once: a combination not in the store gets a fresh
        // slot, which removeUnit blanks again. If the store is full it returns -1, and removeUnit
        // then leaves the maps and stores alone.
        unitsIndex = getUnitIdIndex(sensorRanges[0], sensorRanges[1], sensorRanges[2], sensorRanges[3]);
        // SENSOR skips the scalar part of removeUnit, so only the sensor map count and possibly
        // the unit slot are released.
        removeUnit(null, BFacets.NULL, SENSOR, unitsIndex);

        // readInputLimits always returns an array, so the model-range index can be computed
        // without a null check.
        modelRanges = readInputLimits(input, unitCategory);
        unitsIndex = getUnitIdIndex(modelRanges[0], modelRanges[1], modelRanges[2], modelRanges[3]);
        // DEFAULT with the data type name and no facets makes removeUnit take the scaling and base
        // type from the units parser. This matches what addScalarEntry registered for this input.
        removeUnit(unitCategory, BFacets.NULL, DEFAULT, unitsIndex);
    }
    
    /**
     *  Remove an analog output module. 
     * 
     * @param output
     *            BModulatingOutput Components to remove.
     * @return void
     */
    public void removeAnalogOutputUnits(BModulatingOutput output) {
        
        int unitsIndex;
        float[] modelRanges;
        
        try {
            // The lease is attempted unconditionally; failures are printed and ignored.
            BUtilityClass.customLease(this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The range is computed the same way as in fillAnalogOutputUnits, so an unchanged output
        // maps to the same unit slot.
        modelRanges = computeAnalogOutputRange(output);
        if (modelRanges == null) {
            return;
        }
        unitsIndex = getUnitIdIndex(modelRanges[0], modelRanges[1], modelRanges[2], modelRanges[3]);
        // ANALOG_OUT skips the scalar part of removeUnit, matching the fill path, which adds no
        // scalar entry.
        removeUnit(null, BFacets.NULL, ANALOG_OUT, unitsIndex);
    }
    
    /**
     * This method adds a sensor entry to the sensor map. The method 
     * only increments the count if the specific sensor is already 
     * in the map or adds it if it does not exist.
     * 
     * @param sensorIndex
     *            the index to the sensor entry in the store
     * @return void
     */
    private final void addSensorMapEntry(int sensorIndex) {

        BInteger entry;
        Property[] props;
        int i;
        int j;
        
        // Every slot of the sensor map is scanned in order. The first slot of the expected type
        // whose value equals sensorIndex gets its count raised.
        props = getSensorMap().getPropertiesArray();
        for (i = 0; i < props.length; i++) {
            // Only slots whose type name matches this table entry are treated as sensor entries;
            // others are passed over.
            if (props[i].getType().getTypeName().compareTo(encodedStrings[69]) == 0) {
                if (((BInteger)props[i].getDefaultValue()).getInt() == sensorIndex) {
                    // The count is kept as a string facet, so it is parsed, raised by one and
                    // written back as a new facet set; for example "2" becomes "3".
                    j = Integer.parseInt(((BString)props[i].getFacets().get(encodedStrings[19])).getString());
                    j++;
                    getSensorMap().setFacets(props[i], BFacets.make(encodedStrings[19], Integer.toString(j)));
                    return;
                }
            }
        }
        // No existing slot holds this index, so a new BInteger slot is added.
        entry = BInteger.make(sensorIndex);
        j = getSensorMapIndex();
        // The slot name is a fixed prefix followed by SensorMapIndex, for example prefix plus 7.
        // The count facet is set to an empty string.
        getSensorMap().add(new StringBuffer(encodedStrings[70]).append(j).toString(), entry);
        getSensorMap().setFacets(getSensorMap().getSlot(new StringBuffer(encodedStrings[70]).append(j).toString()),
                BFacets.make(encodedStrings[19], ""));
        // The index counter moves up after the add, so the next new slot gets a different name
        // even after removals.
        setSensorMapIndex(++j);
    }
        
    /**
     * This method is called only if the data type can be located in the xml 
     * for the model an instance of the object has been placed on. Because of
     * this, a store entry and a map entry can be created.
     * 
     * @param unitsIndex
     *            the unit index value of the scalar
     * @param unitCategory
     *            the data type whose scaling and basetype are used
     * @return void
     */
    private final void addScalarEntry(int unitsIndex, String unitCategory) throws Exception {

        int i;
        int j;
        int k;
        int basetype;
        String scaling;
        String bt;
        BScalarEntry entry;
        BScalarEntry lookupEntry;
        Property[] props;

        // The units parser is loaded lazily because this method can run before any other path has
        // loaded it.
        if (nvUnitsParser == null) {
            loadUnitsParser();
        }            
        // Scaling and the base type name come from the units parser's entry for this data type;
        // unlike getScalarDataTypeIndex, no facets take part.
        scaling = nvUnitsParser.getDataTypeAttributes(unitCategory, encodedStrings[3]);
        bt = nvUnitsParser.getDataTypeAttributes(unitCategory, encodedStrings[5]);
        // 0xFF is the default when no name matches. The tests below are separate ifs, not
        // else-ifs, so a later match overrides an earlier one; a name that passes an equality test
        // and also one of the two prefix tests ends up as 5.
        basetype = 0x000000FF;
        if (bt.compareToIgnoreCase(encodedStrings[22]) == 0) {
            basetype = 0x00000000;
        }
        if ((bt.compareToIgnoreCase(encodedStrings[9]) == 0) || (bt.compareToIgnoreCase(encodedStrings[21]) == 0)) {
            basetype = 0x00000001;
        }
        if ((bt.compareToIgnoreCase(encodedStrings[7]) == 0) || (bt.compareToIgnoreCase(encodedStrings[10]) == 0)) {
            basetype = 0x00000002;
        }
        if ((bt.compareToIgnoreCase(encodedStrings[1]) == 0) || (bt.compareToIgnoreCase(encodedStrings[24]) == 0)) {
            basetype = 0x00000004;
        }
        if ((bt.compareToIgnoreCase(encodedStrings[13]) == 0) || (bt.compareToIgnoreCase(encodedStrings[12]) == 0)) {
            basetype = 0x00000003;
        }
        if ((bt.startsWith(encodedStrings[0]) || (bt.startsWith(encodedStrings[14])))) {
            basetype = 0x00000005;
        }
        entry = new BScalarEntry();
        // A non-numeric scaling string makes Float.parseFloat throw; fillAnalogInputUnits catches
        // the exception and reports it.
        entry.setScaling(BLonFloat.make(Float.parseFloat(scaling)));
        // The integer code is carried into the float-valued entry through its decimal string, so
        // code 3 becomes 3.0.
        entry.setBasetype(BLonFloat.make(Float.parseFloat(Integer.toString(basetype))));
        entry.setUnits(BLonFloat.make(unitsIndex));
        // Linear scan of the used scalar area for a slot with the same base type, scaling and
        // units; absent slots are skipped. Floats are compared with exact equality.
        for (i = getStartScalarIndex(); i < getScalarIndex(); i++) {
            if ((lookupEntry = (BScalarEntry)getScalarStore().get(new StringBuffer(encodedStrings[20]).append(i).toString())) == null) {
                continue;
            }
            if ((lookupEntry.getBasetype().getFloat() == entry.getBasetype().getFloat()) &&
                    (lookupEntry.getScaling().getFloat() == entry.getScaling().getFloat()) &&
                    (lookupEntry.getUnits().getFloat() == entry.getUnits().getFloat())) {
                // A matching store slot means the triple is already known, so the method only
                // records one more user in the map and never appends.
                if (getScalarMap() == null) {
                    return;
                }
                props = getScalarMap().getPropertiesArray();
                if (props.length > 0) {
                    for (j = 0; j < props.length; j++) {
                        // The scalar map key with the same triple gets its count raised. If none
                        // is found, the method still returns without adding anything.
                        if (props[j].getType().getTypeName().compareTo(encodedStrings[32]) == 0) {
                            currentMapKey = (BScalarDataTypeMapKey)props[j].getDefaultValue();
                            if ((currentMapKey.getScaling() == lookupEntry.getScaling().getFloat()) &&
                                    (currentMapKey.getBaseType() == lookupEntry.getBasetype().getInt()) &&
                                    (currentMapKey.getUnitIndex() == lookupEntry.getUnits().getInt())) {
                                k = Integer.parseInt(((BString)props[j].getFacets().get(encodedStrings[19])).getString());
                                k++;
                                getScalarMap().setFacets(props[j], BFacets.make(encodedStrings[19], Integer.toString(k)));
                                return;
                            }
                        }
                    }
                }
                return;
            }
        }
        // The capacity check uses the append cursor, so it fires when the cursor has reached the
        // end even if blanked slots below it could be reused. For example, start 10 and max 20
        // reject when ScalarIndex is 30.
        if (getScalarIndex() >= (getStartScalarIndex() + getMaxScalar())) {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[95]);
        }
        // A new triple gets a map key first, then a store slot; the map key's count facet starts
        // as an empty string.
        currentMapKey = new BScalarDataTypeMapKey();
        currentMapKey.setScaling(entry.getScaling().getFloat());
        currentMapKey.setBaseType(entry.getBasetype().getInt());
        currentMapKey.setUnitIndex(entry.getUnits().getInt());
        i = getScalarMapIndex();
        getScalarMap().add(new StringBuffer(encodedStrings[31]).append(i).toString(), currentMapKey);
        getScalarMap().setFacets(getScalarMap().getSlot(new StringBuffer(encodedStrings[31]).append(i).toString()),
                BFacets.make(encodedStrings[19], ""));        
        // The map name counter moves up so the next key gets a distinct slot name.
        setScalarMapIndex(++i);
        // A cursor above the used count means removeUnit has blanked at least one slot, so the
        // search below looks for one to reuse before appending.
        if (getScalarIndex() > getUsedInScalar()) {
            j = -1;
            for (i = getStartScalarIndex(); i < getScalarIndex(); i++) {
                // The probe uses i + 1, so slots StartScalarIndex + 1 through ScalarIndex are
                // examined and the slot at StartScalarIndex itself is never reused by this search.
                if ((lookupEntry = (BScalarEntry)getScalarStore().get(new StringBuffer(encodedStrings[20]).append(i + 1).toString())) != null) {
                    boolean isScalarDefault = false;
                    boolean isBasetypeDefault = false;
                    boolean isUnitsDefault = false;
                    // A slot counts as blank when its scaling is the BLonFloat.DEFAULT instance,
                    // its base type is 255 and its units are 0. removeUnit writes a new
                    // BScalarEntry into the slots it frees.
                    if (lookupEntry.getScaling() == BLonFloat.DEFAULT) {
                        isScalarDefault = true;                        
                    }
                    if (lookupEntry.getBasetype().getFloat() == BLonFloat.make(255.0f).getFloat()) {
                        isBasetypeDefault = true;                        
                    }
                    if (lookupEntry.getUnits().getInt() == 0) {
                        isUnitsDefault = true;
                    }
                    if (isScalarDefault && isBasetypeDefault && isUnitsDefault) {
                        j = i;
                        break;
                    }
                }
            }
            if (j != -1) {
                // A blank slot is reused: the used count goes up while the append cursor stays
                // where it is.
                FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[97]).append((j + 1)).toString());
                getScalarStore().set(new StringBuffer(encodedStrings[20]).append((j + 1)).toString(), entry);
                setUsedInScalar(1 + getUsedInScalar());
                return;
            }            
        }
        // No blank slot was found, so the entry is appended at the cursor. With cursor 3 and used
        // count 3, slot 3 is written and both become 4.
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[96]).append(getScalarIndex()).toString());
        getScalarStore().set(new StringBuffer(encodedStrings[20]).append(getScalarIndex()).toString(), entry);
        setUsedInScalar(1 + getUsedInScalar());
        setScalarIndex(1 + getScalarIndex());
    }
    
    /**
     * <p>Compute the low and high units and limits of an analog output
     * from the model range of its parent.</p>
     * 
     * @param input
     *            the analog output to compute.
     * @return float[]
     */
    private final float[] computeAnalogOutputRange(BModulatingOutput input) {
        
        float lowUnits;
        float highUnits;
        float lowLimit;
        float highLimit;
        float modelLow;
        float modelHigh;
        float phyLow;
        float phyHigh;
        float scale;
        float offset;
        float[] returnedValues;
        BFloat modelLowValue;
        BFloat modelHighValue;
        
        // These starting values are replaced by the scaling below before they are returned.
        lowUnits = 0;
        highUnits = 100;
        modelLow = 0;
        modelHigh = 0;
        returnedValues = new float[4];
                
        // The model low and high are read from the output's parent. A missing slot leaves the
        // value at 0.
        modelLowValue = (BFloat)input.getParent().get(encodedStrings[57]);
        modelHighValue = (BFloat)input.getParent().get(encodedStrings[58]);
        if (modelLowValue != null) {
            modelLow = modelLowValue.getFloat();
        }
        if (modelHighValue != null) {
            modelHigh = modelHighValue.getFloat();
        }
        // The physical low and high are read from the output itself; both slots must exist and
        // hold BFloat values.
        phyLow = ((BFloat)input.get(encodedStrings[56])).getFloat();
        phyHigh = ((BFloat)input.get(encodedStrings[59])).getFloat();
        lowLimit = 0;
        highLimit = 0;
        lowLimit = 0;
        highLimit = 0;
        // The model range is mapped onto 0..100: scale = 100 / (modelHigh - modelLow) and offset =
        // 100 - scale * modelHigh, so modelLow maps to 0 and modelHigh to 100. With model 0..10
        // and physical 2..10, scale is 10 and offset is 0.
        scale = (100 /(modelHigh - modelLow));
        offset = (100 - (scale * modelHigh));
        // Continuing that example, phyLow 2 gives lowUnits 20 and phyHigh 10 gives highUnits 100.
        lowUnits = (scale * phyLow) + offset;
        highUnits = (scale * phyHigh) + offset;
        // The limits of an output are always the full percentage span, 0 to 100.
        lowLimit = 0;
        highLimit = 100;         
        // The order matches the parameters of getUnitIdIndex: low, high, low limit, high limit.
        returnedValues[0] = lowUnits;
        returnedValues[1] = highUnits;
        returnedValues[2] = lowLimit;
        returnedValues[3] = highLimit;
        return returnedValues;
    }
    
    /**
     * <p>Compute the low and high and limits from the inputs limit settings.</p>
     * 
     * @param input
     *            BIOComponent Components to compute.
     * @return float[]
     */
    private final float[] computeInputRange(BModulatingInput input, String sensorName, String unitCategory) {
                
        float[] returnedValues = null;
        float lowUnits = -1;
        float highUnits = -1;
        float lowLimit = -1;
        float highLimit = -1;
        BUnit sensorUnit = null;

        // Both range paths read linearization data through this parser, so it is loaded here when
        // still null.
        if (nvUnitsParser == null) {
            loadUnitsParser();
        }            
        // A unit system is built by name only when none has been set yet. The linearized path uses
        // it to convert limits between units.
        if (unitSystem == null) {
            unitSystem = BUnitSystem.make(encodedStrings[88]);
        }
        // The two sensor names in these tests go through the raw-value path; every other sensor
        // name goes through the linearized path.
        if ((sensorName.compareToIgnoreCase(encodedStrings[79]) != 0) && (sensorName.compareToIgnoreCase(encodedStrings[87]) != 0)) {
            returnedValues = computeLinearizedRange(input, sensorName, unitCategory);
        } else {
            returnedValues = computeRawRange(input, sensorName, unitCategory);            
        }
        // null from either path means the range was rejected or, on the linearized path, that the
        // sensor is a pulse meter or counter.
        return returnedValues;
    }

    /**
     * Read the low, high, low limit and high limit of a module input.
     * 
     * @param input
     *            BIOComponent Components to compute.
     * @return float[]
     */
    private final float[] readInputLimits(BModulatingInput input, String unitCategory) {

        float[] returnedValues;
        int i;
        
        i = 0;
        // A new array is always returned, so callers get four values even when reading fails
        // part-way.
        returnedValues = new float[4];
        // The unit system is taken from this component's own slot when there is one; otherwise the
        // named default is built below.
        unitSystem = (BUnitSystem)get(encodedStrings[100]);
        if (nvUnitsParser == null) {
            loadUnitsParser();
        }            
        if (unitSystem == null) {
            unitSystem = BUnitSystem.make(encodedStrings[88]);
        }
        try {
            // These are the same four input slots the linearized path reads as converted low,
            // converted high, low limit and high limit.
            returnedValues[0] = ((BFloat)input.get(encodedStrings[50])).getFloat();
            returnedValues[1] = ((BFloat)input.get(encodedStrings[38])).getFloat();
            returnedValues[2] = ((BFloat)input.get(encodedStrings[47])).getFloat();
            returnedValues[3] = ((BFloat)input.get(encodedStrings[53])).getFloat();
            // The limits are swapped with add and subtract so that the low limit is never above
            // the high limit. For example, 80 and 20 become [2] = 20 and [3] = 80.
            if (returnedValues[3] < returnedValues[2]) {
                returnedValues[3] += returnedValues[2];
                returnedValues[2] = (returnedValues[3] - returnedValues[2]);
                returnedValues[3] -= returnedValues[2];
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
        return returnedValues;
    }

    /**
     * Compute the range of a module input from the sensor's linearization
     * data. Pulse meters and counters have no range.
     * 
     * @param input
     *            BIOComponent Components to compute.
     * @return float[]
     */
        private final float[] computeLinearizedRange(BModulatingInput input, String sensorName, String unitCategory) {

            int i;
            int j;
            float rawLow;
            float rawHigh;
            float lowLimit;
            float highLimit;
            float convertedLow;
            float convertedHigh;
            float slope;
            float offset;
            float scaledLow;
            float scaledHigh;
            float[] sensorUnits;
            float[] modelRanges;
            float[][] linData;
            float[] returnedValues = null;
            BUnit sensorUnit;
            BUnit linUnit;
            
            i = 0;
            j = 0;
            // The array is allocated up front, so an exception caught below still returns a value,
            // possibly partly filled, not null.
            returnedValues = new float[4];
            try {
                // Pulse meters and counters get no range at all; null is returned without setting
                // any error text.
                if (BUtilityClass.isPulseMeter(sensorName) || BUtilityClass.isCounter(sensorName)) {
                    return null;
                }
                // The lexicon is needed for the error text built below.
                if (lexicon == null) {
                    lexicon = getLexicon();
                }
                if (nvUnitsParser == null) {
                    loadUnitsParser();
                }
                // Limits, converted (scaled) endpoints and raw endpoints are all read from the
                // input's own slots; each slot must hold a BFloat.
                lowLimit = ((BFloat)input.get(encodedStrings[47])).getFloat();
                highLimit = ((BFloat)input.get(encodedStrings[53])).getFloat();
                convertedLow = ((BFloat)input.get(encodedStrings[50])).getFloat();
                convertedHigh = ((BFloat)input.get(encodedStrings[38])).getFloat();
                rawLow = ((BFloat)input.get(encodedStrings[46])).getFloat();
                rawHigh = ((BFloat)input.get(encodedStrings[43])).getFloat();
                // In each row of the linearization table, column 0 is the axis being looked up and
                // column 2 the result axis, which is how interpolateLinear uses them.
                linData = nvUnitsParser.getLinearizationData(sensorName);                
                i = 0;
                // j is the row count, so row j - 1 is the last row, whose column 0 value is the
                // table's upper bound.
                j = linData.length;
                // For these five sensor names, the range comes from interpolating the input's own
                // raw low and high.
                if ((sensorName.compareToIgnoreCase(encodedStrings[35]) == 0) ||
                        (sensorName.compareToIgnoreCase(encodedStrings[37]) == 0) ||
                        (sensorName.compareToIgnoreCase(encodedStrings[44]) == 0) ||
                        (sensorName.compareToIgnoreCase(encodedStrings[51]) == 0) ||
                        (sensorName.compareToIgnoreCase(encodedStrings[54]) == 0)) {
                    returnedValues[0] = (float)interpolateLinear(linData, rawLow);
                    returnedValues[1] = (float)interpolateLinear(linData, rawHigh);
                    
                } else {
                    // For other sensors, the parser supplies the sensor's own low and high, which
                    // are interpolated instead.
                    sensorUnits = nvUnitsParser.getSensorUnits(sensorName); 
                    returnedValues[0] = (float)interpolateLinear(linData, sensorUnits[0]);
                    returnedValues[1] = (float)interpolateLinear(linData, sensorUnits[1]);
                }
                // An integer slot value of 0 selects limits computed from the input's limit
                // settings; any other value uses the table's end values.
                if (((BInteger)input.get(encodedStrings[39])).getInt() == 0) {
                    if ((sensorName.compareToIgnoreCase(encodedStrings[35]) == 0) ||
                            (sensorName.compareToIgnoreCase(encodedStrings[37]) == 0) ||
                            (sensorName.compareToIgnoreCase(encodedStrings[44]) == 0) ||
                            (sensorName.compareToIgnoreCase(encodedStrings[51]) == 0) ||
                            (sensorName.compareToIgnoreCase(encodedStrings[54]) == 0)) {
                        // map the limits back onto the raw scale of the linearization table
                        slope = (convertedHigh - convertedLow)/(rawHigh - rawLow);
                        // The limits are mapped back onto the raw axis: slope = (convertedHigh -
                        // convertedLow) / (rawHigh - rawLow) and raw = (limit - offset) / slope.
                        // With raw 0..10 and converted 0..100, slope is 10 and offset is 0, so
                        // limits 20 and 80 become 2 and 8.
                        offset = convertedLow - (slope * rawLow);
                        scaledLow = (lowLimit - offset)/slope;
                        scaledHigh = (highLimit - offset)/slope;
                        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[48]).append(linData[0][0]).toString());
                        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[52]).append(linData[j - 1][0]).toString());
                        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[36]).append(scaledLow).toString());
                        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[36]).append(scaledLow).toString());
                        // The low limit, mapped to the raw axis, must lie within column 0 of the
                        // first and last table rows. Otherwise the message shows the allowed limit
                        // range: the lexicon text, a space, the parent's name, a separator, the
                        // low value, a second separator, the high value and ')'.
                        if ((scaledLow < linData[0][0]) || (scaledLow > linData[j - 1][0])) {
                            modelRanges = computeModelRange(input, sensorName, slope, offset);
                            String correction = new StringBuffer().append(lexicon.getText(encodedStrings[41])).append(' ').append(input.getParent().getName()).toString();
                            setUnitsError(new StringBuffer().append(correction).append(encodedStrings[40]).append(modelRanges[0]).append(encodedStrings[55]).append(modelRanges[1]).append(')').toString());
                            setUnitsErrorCorrection(lexicon.getText(encodedStrings[45]));
                            return null;
                        }
                        // The high limit is checked the same way, with its own lexicon keys for
                        // the message and the correction.
                        if ((scaledHigh < linData[0][0]) || (scaledHigh > linData[j - 1][0])) {
                            modelRanges = computeModelRange(input, sensorName, slope, offset);
                            String correction = new StringBuffer().append(lexicon.getText(encodedStrings[42])).append(' ').append(input.getParent().getName()).toString();
                            setUnitsError(new StringBuffer().append(correction).append(encodedStrings[40]).append(modelRanges[0]).append(encodedStrings[55]).append(modelRanges[1]).append(')').toString());
                            setUnitsErrorCorrection(lexicon.getText(encodedStrings[49]));
                            return null;
                        }
                        // The accepted limits are converted through the table into the result
                        // axis.
                        returnedValues[2] = (float)interpolateLinear(linData, scaledLow);
                        returnedValues[3] = (float)interpolateLinear(linData, scaledHigh);
                        
                    } else {
                        // For other sensors, the limits are converted from the data type's unit
                        // into the sensor's unit through the unit system.
                        sensorUnit = UnitDatabase.getUnit(BIOComponent.CommonIOXmlParser.getSensorDataType(sensorName, getLexicon()));
                        linUnit = UnitDatabase.getUnit(unitCategory);
                        convertedLow = (float)unitSystem.convertToUnit(linUnit, sensorUnit, lowLimit);
                        convertedHigh = (float)unitSystem.convertToUnit(linUnit, sensorUnit, highLimit);
                        // Rounding to two decimals through the shared formatter and parsing back
                        // keeps small conversion errors from failing the bound checks below.
                        convertedLow = Float.parseFloat(DECIMAL.format(convertedLow));
                        convertedHigh = Float.parseFloat(DECIMAL.format(convertedHigh));
                        // The converted limits must lie within the sensor's listed low and high
                        // for this model; readModelLimits supplies those bounds.
                        modelRanges = readModelLimits(input, sensorName);
                        if ((convertedLow < modelRanges[0]) || (convertedLow > modelRanges[1])) {
                            String correction = new StringBuffer().append(lexicon.getText(encodedStrings[41])).append(' ').append(input.getParent().getName()).toString();
                            setUnitsError(new StringBuffer().append(correction).append(encodedStrings[40]).append(modelRanges[0]).append(encodedStrings[55]).append(modelRanges[1]).append(')').toString());
                            setUnitsErrorCorrection(lexicon.getText(encodedStrings[45]));
                            return null;
                        }
                        if ((convertedHigh < modelRanges[0]) || (convertedHigh > modelRanges[1])) {
                            String correction = new StringBuffer().append(lexicon.getText(encodedStrings[42])).append(' ').append(input.getParent().getName()).toString();
                            setUnitsError(new StringBuffer().append(correction).append(encodedStrings[40]).append(modelRanges[0]).append(encodedStrings[55]).append(modelRanges[1]).append(')').toString());
                            setUnitsErrorCorrection(lexicon.getText(encodedStrings[49]));
                            return null;
                        }
                        // The accepted converted limits are interpolated through the table to get
                        // the stored limits.
                        returnedValues[2] = (float)interpolateLinear(linData, convertedLow);
                        returnedValues[3] = (float)interpolateLinear(linData, convertedHigh);
                    }
                    // The limits are put in ascending order, since a falling table maps a lower
                    // input to a higher output.
                    if (returnedValues[2] > returnedValues[3]) {
                        returnedValues[2] += returnedValues[3];
                        returnedValues[3] = (returnedValues[2] - returnedValues[3]);
                        returnedValues[2] -= returnedValues[3];
                    }                
                } else {
                    // Limits that are not being configured come from column 2 of the first and
                    // last table rows, again in ascending order.
                    returnedValues[2] = linData[0][2];
                    returnedValues[3] = linData[j - 1][2];
                    if (returnedValues[2] > returnedValues[3]) {
                        returnedValues[2] += returnedValues[3];
                        returnedValues[3] = (returnedValues[2] - returnedValues[3]);
                        returnedValues[2] -= returnedValues[3];
                    }                
                }                
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returnedValues;
        }
    
    /**
     * Compute the range of a module input from its raw low and high values
     * and the sensor's linearization data.
     * 
     * @param input
     *            BIOComponent Components to compute.
     * @return float[]
     */
    private final float[] computeRawRange(BModulatingInput input, String sensorName, String unitCategory) {
            
        float rawLow;
        float rawHigh;
        float convertedLow;
        float convertedHigh;
        float lowLimit;
        float highLimit;
        float scaledLow;
        float scaledHigh;
        float slope;
        float offset;
        float[][] linData;
        float[] modelRanges;
        float[] returnedValues;

        int i;
        int j;
        
        // The linearization table below needs the parser, so it is loaded here when still null.
        if (nvUnitsParser == null) {
            loadUnitsParser();
        }            
        i = 0;
        returnedValues = new float[4];
        try {
            // The raw and converted endpoints and the limits come from the same input slots as on
            // the linearized path.
            rawLow = ((BFloat)input.get(encodedStrings[46])).getFloat();
            rawHigh = ((BFloat)input.get(encodedStrings[43])).getFloat();
            convertedLow = ((BFloat)input.get(encodedStrings[50])).getFloat();
            convertedHigh = ((BFloat)input.get(encodedStrings[38])).getFloat();
            lowLimit = ((BFloat)input.get(encodedStrings[47])).getFloat();
            highLimit = ((BFloat)input.get(encodedStrings[53])).getFloat();            
            linData = nvUnitsParser.getLinearizationData(sensorName);                
            j = linData.length;            
            // For this sensor name, the raw values are divided by 1000 to match the table's scale;
            // for example, 2000 becomes 2.0.
            if (sensorName.compareToIgnoreCase(encodedStrings[79]) == 0 ) {
                rawLow = rawLow/1000.0f;
                rawHigh = rawHigh/1000.0f;
            }
            FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[48]).append(linData[0][0]).toString());
            FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[52]).append(linData[j - 1][0]).toString());
            FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[73]).append(rawLow).toString());
            FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[77]).append(rawHigh).toString());
            // The raw low must lie within the table's column 0 bounds. For the scaled sensor, the
            // bounds in the message are multiplied by 1000 again so they read in the input's own
            // scale.
            if ((rawLow < linData[0][0]) || (rawLow > linData[j - 1][0])) {
                String correction1 = new StringBuffer().append(lexicon.getText(encodedStrings[74])).append(' ').append(input.getParent().getName()).toString();
                if (sensorName.compareToIgnoreCase(encodedStrings[79]) == 0 ) {
                    setUnitsError(new StringBuffer().append(correction1).append(encodedStrings[40]).append(linData[0][0]*1000.0f).append(encodedStrings[55]).append(linData[j - 1][0]*1000.0f).append(')').toString());                    
                } else {
                    setUnitsError(new StringBuffer().append(correction1).append(encodedStrings[40]).append(linData[0][0]).append(encodedStrings[55]).append(linData[j - 1][0]).append(')').toString());
                }
                setUnitsErrorCorrection(lexicon.getText(encodedStrings[75]));
                return null;
            }
            // The raw high is checked the same way, with its own lexicon keys.
            if ((rawHigh < linData[0][0]) || (rawHigh > linData[j - 1][0])) {
                String correction1 = new StringBuffer().append(lexicon.getText(encodedStrings[72])).append(' ').append(input.getParent().getName()).toString();
                if (sensorName.compareToIgnoreCase(encodedStrings[79]) == 0 ) {
                    setUnitsError(new StringBuffer().append(correction1).append(encodedStrings[40]).append(linData[0][0]*1000.0f).append(encodedStrings[55]).append(linData[j - 1][0]*1000.0f).append(')').toString());                    
                } else {
                    setUnitsError(new StringBuffer().append(correction1).append(encodedStrings[40]).append(linData[0][0]).append(encodedStrings[55]).append(linData[j - 1][0]).append(')').toString());
                }
                setUnitsErrorCorrection(lexicon.getText(encodedStrings[78]));
                return null;
            }
            // The range comes from interpolating the raw endpoints, already scaled, through the
            // table.
            returnedValues[0] = (float)interpolateLinear(linData, rawLow);
            returnedValues[1] = (float)interpolateLinear(linData, rawHigh);
            
            // This is the same integer slot test as on the linearized path: 0 means the limits
            // come from the input's limit settings.
            if (((BInteger)input.get(encodedStrings[39])).getInt() == 0) {
                // map the limits back onto the raw scale of the linearization table
                slope = (convertedHigh - convertedLow)/(rawHigh - rawLow);
                // slope and offset use the raw values after any division by 1000, so the mapped
                // limits land on the table's scale. For example, raw 2..10 with converted 0..80
                // gives slope 10 and offset -20.
                offset = convertedLow - (slope * rawLow);
                scaledLow = (lowLimit - offset)/slope;
                scaledHigh = (highLimit - offset)/slope;
                FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[76]).append(scaledLow).toString());
                FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[80]).append(scaledHigh).toString());
                // The mapped limits must fall within the table's column 0 bounds.
                // computeModelRange supplies the allowed span shown in the message.
                if ((scaledLow < linData[0][0]) || (scaledLow > linData[j - 1][0])) {
                    modelRanges = computeModelRange(input, sensorName, slope, offset);
                    String correction1 = new StringBuffer().append(lexicon.getText(encodedStrings[41])).append(' ').append(input.getParent().getName()).toString();
                    setUnitsError(new StringBuffer().append(correction1).append(encodedStrings[40]).append(modelRanges[0]).append(encodedStrings[55]).append(modelRanges[1]).append(')').toString());
                    setUnitsErrorCorrection(lexicon.getText(encodedStrings[45]));
                    return null;
                }
                if ((scaledHigh < linData[0][0]) || (scaledHigh > linData[j - 1][0])) {
                    modelRanges = computeModelRange(input, sensorName, slope, offset);
                    String correction1 = new StringBuffer().append(lexicon.getText(encodedStrings[42])).append(' ').append(input.getParent().getName()).toString();
                    setUnitsError(new StringBuffer().append(correction1).append(encodedStrings[40]).append(modelRanges[0]).append(encodedStrings[55]).append(modelRanges[1]).append(')').toString());
                    setUnitsErrorCorrection(lexicon.getText(encodedStrings[49]));
                    return null;
                }
                // The limits are interpolated and then put in ascending order, as on the
                // linearized path.
                returnedValues[2] = (float)interpolateLinear(linData, scaledLow);
                returnedValues[3] = (float)interpolateLinear(linData, scaledHigh);
                if (returnedValues[2] > returnedValues[3]) {
                    returnedValues[2] += returnedValues[3];
                    returnedValues[3] = (returnedValues[2] - returnedValues[3]);
                    returnedValues[2] -= returnedValues[3];
                }                
            } else {
                // Limits that are not being configured take the table's end values from column 2.
                returnedValues[2] = linData[0][2];
                returnedValues[3] = linData[j - 1][2];
                if (returnedValues[2] > returnedValues[3]) {
                    returnedValues[2] += returnedValues[3];
                    returnedValues[3] = (returnedValues[2] - returnedValues[3]);
                    returnedValues[2] -= returnedValues[3];
                }                
            }            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnedValues;
    }
 
    /**
     *  Linear to linear interpolation method
     * 
     * @param inputTable table of values
     * @param input input value
     * @return float
     */
   private final float interpolateLinear(float[][] inputTable, float input){
        
        float x0=0, x1=0, y0=0, y1=0, xRange, yRange =0;
        int rows=0;
        
        // A null table gives 0, not an exception.
        if (inputTable != null) {
            float yValue =0;
            rows = inputTable.length;
            // A table needs at least two rows because the second row is read before the loop.
            float minX = inputTable[0][0], maxX = inputTable[1][0];
            // The loop finds the first pair of adjacent rows whose column 0 values bracket the
            // input, in either rising or falling order. An input on a shared boundary takes the
            // earlier segment.
            for(int i=0;i<inputTable.length-1;i++){
                float lowX = inputTable[i][0];
                float highX = inputTable[i+1][0];
                if(((input >= lowX)&& (input <= highX))||((input <= lowX)&& (input >= highX))){
                    x0 = lowX;
                    x1 = highX;
                    y0 = inputTable[i][2];
                    y1 = inputTable[i+1][2];
                    break;                  
                }
            }      
            // Builds the line through the two bracketing points: slope b = (y1 - y0) / (x1 - x0)
            // and intercept a = y0 - b * x0. Rows (0, _, 10) and (10, _, 30) with input 4 give b =
            // 2, a = 10 and a result of 18.
            xRange = x1 - x0;
            yRange = y1-y0;
            float b = yRange / xRange;
            float a = y0 - b*x0;
            yValue = (b * input) + a;
            return yValue;          
        }else
            return 0;
    }

    /**
     * <p>If the data type is found in the model's xml, return the index for this
     * scalar combination.</p>
     * 
     * @param dataType
     * @param facets
     * @return int
     */
    public int getScalarDataTypeIndex(String dataType, BFacets facets) {
        
        String scaling;
        String bt;
        int basetype;
        float uLow;
        float uHigh;
        float uLowLimit;
        float uHighLimit;
        String sev;
        String sxv;
        String lowLimit;
        String highLimit;
        BObject opFacet;
        BObject modFacet;
        boolean hasOpFacet;
        boolean hasModFacet;
        boolean hasInitializedFacet;
        int unitIndexId;
        BScalarEntry entry;
        BScalarEntry lookupEntry;
        Property[] props;
        int i;
        int j;
        int k;
        int count;
        
        // Leases this component, the scalar store and the scalar map when each is not running, so
        // the reads and writes below work on live components.
        if (!isRunning()) {
            BUtilityClass.customLease(this);
        }
        if (!getScalarStore().isRunning()) {
            BUtilityClass.customLease((BComponent)getScalarStore());
        }
        if (!getScalarMap().isRunning()) {
            BUtilityClass.customLease((BComponent)getScalarMap());
        }            
        // 0xFF stays the base type when no name test below matches.
        basetype = 0x000000FF;
        SlotPath.escape(dataType);
        opFacet = null;
        modFacet = null;
        entry = new BScalarEntry();
        if (nvUnitsParser == null) {
            loadUnitsParser();
        }            
        // The units parser supplies the scaling and base type name. Whenever facets is not null,
        // both are replaced by the facet values, with scaling defaulting to 1.0 when that facet is
        // missing.
        scaling = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[3]);
        bt = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[5]);
        if (facets != null) {
            scaling = Float.toString(facets.getf(encodedStrings[3], 1.0f));
            // When facets are given, the base type facet must be present because its toString is
            // used directly. The two facets read next may be absent.
            bt = facets.get(encodedStrings[5]).toString();
            opFacet = facets.get(encodedStrings[8]);
            modFacet = facets.get(encodedStrings[26]);
        }
        // The name tests run one after another without else, so a later match overrides an earlier
        // one. Codes 4 and 3 each accept one more name here than in addScalarEntry.
        if (bt.compareToIgnoreCase(encodedStrings[22]) == 0) {
            basetype = 0x00000000;
        }
        if ((bt.compareToIgnoreCase(encodedStrings[9]) == 0) || (bt.compareToIgnoreCase(encodedStrings[21]) == 0)) {
            basetype = 0x00000001;
        }
        if ((bt.compareToIgnoreCase(encodedStrings[7]) == 0) || (bt.compareToIgnoreCase(encodedStrings[10]) == 0)) {
            basetype = 0x00000002;
        }
        if ((bt.compareToIgnoreCase(encodedStrings[1]) == 0) || (bt.compareToIgnoreCase(encodedStrings[24]) == 0)          
                || (bt.compareToIgnoreCase(encodedStrings[16]) == 0)) {
            basetype = 0x00000004;
        }
        if ((bt.compareToIgnoreCase(encodedStrings[13]) == 0) || (bt.compareToIgnoreCase(encodedStrings[12]) == 0)
                || (bt.compareToIgnoreCase(encodedStrings[17]) == 0) || (bt.compareToIgnoreCase(encodedStrings[27]) == 0)) {
            basetype = 0x00000003;
        }
        hasOpFacet = (opFacet != null); 
        hasModFacet = (modFacet != null);
        hasInitializedFacet = false;
        // The second facet counts as set when it parses to a nonzero integer, for example "1"; a
        // non-numeric value throws NumberFormatException.
        if (hasModFacet) {
            hasInitializedFacet = (Integer.parseInt(modFacet.toString()) != 0);            
        }
        // With both facets set, code 5 is given only to the two names tested here, one of which
        // would otherwise be code 3. Without them, the prefix tests decide code 5, as in
        // addScalarEntry.
        if (hasInitializedFacet && hasOpFacet) {
            if ((bt.compareToIgnoreCase(encodedStrings[13]) == 0) || (bt.compareToIgnoreCase(encodedStrings[2]) == 0)) {
                basetype = 0x00000005;                
            }
        } else {
            if ((bt.startsWith(encodedStrings[0]) || (bt.startsWith(encodedStrings[14])))) {
                basetype = 0x00000005;
            }
        }
        
        // The unit range strings come from the parser and are replaced by facet values below when
        // facets are given.
        sev = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[18]);
        sxv = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[11]);
        lowLimit = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[25]);
        highLimit = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[15]);
        // Data types whose unit category equals this table entry get the fixed units index 0xFF
        // and no unit store slot or sensor map count.
        if (nvUnitsParser.getUnitCategory(dataType).compareToIgnoreCase(encodedStrings[6]) == 0) {
                unitIndexId = 0xFF;
        } else {
            if (facets != null) {
                // With facets present, all four range facets must exist, because each is read
                // through toString.
                sev = facets.get(encodedStrings[18]).toString();
                sxv = facets.get(encodedStrings[11]).toString();
                lowLimit = facets.get(encodedStrings[25]).toString();
                highLimit = facets.get(encodedStrings[15]).toString();
            }
            try {
                // Unparsable strings fall back to fixed values: Float.MIN_VALUE (the smallest
                // positive float), Float.MAX_VALUE, negative infinity and positive infinity. So a
                // field with no numeric range still maps to one shared unit slot.
                uLow = Float.parseFloat(sev);
            } catch (NumberFormatException e) {
                uLow = Float.MIN_VALUE;
            }
            try {
                uHigh = Float.parseFloat(sxv);
            } catch (NumberFormatException e) {
                uHigh = Float.MAX_VALUE;
            }
            try {
                uLowLimit = Float.parseFloat(lowLimit);
            } catch (NumberFormatException e) {
                uLowLimit = Float.NEGATIVE_INFINITY;
            }
            try {
                uHighLimit = Float.parseFloat(highLimit);
            } catch (NumberFormatException e) {
                uHighLimit = Float.POSITIVE_INFINITY;
            }
            // Returns the existing or newly added unit slot for this range, or -1 when the unit
            // store is full.
            unitIndexId = getUnitIdIndex(uLow, uHigh, uLowLimit, uHighLimit);
            // Each field adds one count for its range in the sensor map; removeUnit takes that
            // count away again.
            addSensorMapEntry(unitIndexId);
        }

        // The entry is built before the scan so it can be compared field by field against the
        // stored slots.
        entry.setScaling(BLonFloat.make(Float.parseFloat(scaling)));
        entry.setBasetype(BLonFloat.make(Float.parseFloat(Integer.toString(basetype))));
        entry.setUnits(BLonFloat.make(unitIndexId));
        // The scan looks for an identical triple in the used scalar area. A hit returns that
        // slot's number whether or not a matching map key is found to count the new user.
        for (j = getStartScalarIndex(); j < getScalarIndex(); j++) {
            if ((lookupEntry = (BScalarEntry)getScalarStore().get(new StringBuffer(encodedStrings[20]).append(j).toString())) == null) {
                continue;
            }
            if ((lookupEntry.getBasetype().getFloat() == entry.getBasetype().getFloat()) &&
                    (lookupEntry.getScaling().getFloat() == entry.getScaling().getFloat()) &&
                    (lookupEntry.getUnits().getFloat() == entry.getUnits().getFloat())) {
                if (getScalarMap() != null) {
                    props = getScalarMap().getPropertiesArray();
                    if (props.length > 0) {
                        for (k = 0; k < props.length; k++) {
                            if (props[k].getType().getTypeName().compareTo(encodedStrings[32]) == 0) {
                                currentMapKey = (BScalarDataTypeMapKey)props[k].getDefaultValue();
                                if ((currentMapKey.getScaling() == lookupEntry.getScaling().getFloat()) &&
                                        (currentMapKey.getBaseType() == lookupEntry.getBasetype().getInt()) &&
                                        (currentMapKey.getUnitIndex() == lookupEntry.getUnits().getInt())) {
                                    count = Integer.parseInt(((BString)props[k].getFacets().get(encodedStrings[19])).getString());
                                    count++;
                                    getScalarMap().setFacets(props[k], BFacets.make(encodedStrings[19], Integer.toString(count)));
                                    return j;
                                }
                            }
                        }
                        return j;
                    }
                }
                return j;
            }
        }
        // The full-store check uses the append cursor, and -1 tells fillNetworkVariableFieldUnits
        // to report that the store is full.
        if (getScalarIndex() >= (getStartScalarIndex() + getMaxScalar())) {
            return -1;
        }
        // A new triple gets a map key with an empty count facet; the map name counter then moves
        // up.
        currentMapKey = new BScalarDataTypeMapKey();
        currentMapKey.setScaling(entry.getScaling().getFloat());
        currentMapKey.setBaseType(entry.getBasetype().getInt());
        currentMapKey.setUnitIndex(entry.getUnits().getInt());
        j = getScalarMapIndex();
        getScalarMap().add(new StringBuffer(encodedStrings[31]).append(j).toString(), currentMapKey);
        getScalarMap().setFacets(getScalarMap().getSlot(new StringBuffer(encodedStrings[31]).append(j).toString()),
                BFacets.make(encodedStrings[19], ""));        
        setScalarMapIndex(++j);
        // Blanked slots are searched from StartScalarIndex + 1 upward, using the same blank test
        // as addScalarEntry.
        if (getScalarIndex() > getUsedInScalar()) {
            j = -1;
            for (i = getStartScalarIndex(); i < getScalarIndex(); i++) {
                if ((lookupEntry = (BScalarEntry)getScalarStore().get(new StringBuffer(encodedStrings[20]).append(i + 1).toString())) != null) {
                    boolean isScalarDefault = false;
                    boolean isBasetypeDefault = false;
                    boolean isUnitsDefault = false;
                    if (lookupEntry.getScaling() == BLonFloat.DEFAULT) {
                        isScalarDefault = true;                        
                    }
                    if (lookupEntry.getBasetype().getFloat() == BLonFloat.make(255.0f).getFloat()) {
                        isBasetypeDefault = true;                        
                    }
                    if (lookupEntry.getUnits().getInt() == 0) {
                        isUnitsDefault = true;
                    }
                    if (isScalarDefault && isBasetypeDefault && isUnitsDefault) {
                        j = i;
                        break;
                    }
                }
            }
            if (j != -1) {
                FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[33]).append((j + 1)).toString());
                getScalarStore().set(new StringBuffer(encodedStrings[20]).append((j + 1)).toString(), entry);
                setUsedInScalar(1 + getUsedInScalar());
                // A reused slot is returned as j + 1, the slot actually written.
                return (j + 1);
            }            
        }
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[34]).append(getScalarIndex()).toString());
        getScalarStore().set(new StringBuffer(encodedStrings[20]).append(getScalarIndex()).toString(), entry);
        setUsedInScalar(1 + getUsedInScalar());
        // lastScalarIndex keeps the cursor value from before the increment. With cursor 5, slot 5
        // is written, the cursor becomes 6 and 5 is returned.
        setScalarIndex(1 + (lastScalarIndex = getScalarIndex()));
        // The component is leased again if it stopped running during the writes above.
        if (!isRunning()) {
            BUtilityClass.customLease(this);
        }
        // The returned number is the absolute slot number in the scalar store, counted from zero
        // and not from StartScalarIndex.
        return lastScalarIndex;
    }

    /**
     * Return the index of the given unit combination. The index is returned
     * if the combination exists, otherwise it is added and its new index
     * is returned.
     * 
     * @param uLow low units
     * @param uHigh high units
     * @param uLowLimit low limit
     * @param uHighLimit high limit
     * 
     * @return int the index to a new or existing entry in the 
     * unit store, or -1 if the store is full
     */
    public int getUnitIdIndex(float uLow, float uHigh, float uLowLimit, float uHighLimit) {

        int i;
        int j;
        int k;
        BUnitEntry entry;
        BUnitEntry lookupEntry;

        
        // Leases this component when it is not running. If it is still not running after that, the
        // unit store is leased too.
        if (!isRunning()) {
            BUtilityClass.customLease(this);    
        }
        if (!isRunning()) {
            BUtilityClass.customLease((BComponent)getUnitStore());
        }
        // Linear scan of the used unit area for a slot whose four floats exactly equal the
        // arguments. Two inputs with identical ranges get the same index, and a NaN argument never
        // matches.
        k = getStartUnitIndex();
        for (i = k; i < getUnitConfigIndex(); i++) {
            if ((lookupEntry = (BUnitEntry)getUnitStore().get(new StringBuffer(encodedStrings[20]).append(i).toString())) == null) {
                continue;
            }
            if ((lookupEntry.getLow().getFloat() == uLow) &&
                    (lookupEntry.getHigh().getFloat() == uHigh) &&
                    (lookupEntry.getLowLimit().getFloat() == uLowLimit) &&
                    (lookupEntry.getHighLimit().getFloat() == uHighLimit)) {
                return i;
            }
        }
        // The capacity check uses the append cursor and comes before the search for blank slots.
        if (getUnitConfigIndex() >= (getStartUnitIndex() + getMaxUnits())) {
            return -1;
        }
        entry = new BUnitEntry();
        // Each value passes through its decimal string before it is stored in a BLonFloat.
        entry.setLow(BLonFloat.make(Float.parseFloat(Double.toString(uLow))));
        entry.setHigh(BLonFloat.make(Float.parseFloat(Double.toString(uHigh))));
        entry.setLowLimit(BLonFloat.make(Float.parseFloat(Double.toString(uLowLimit))));
        entry.setHighLimit(BLonFloat.make(Float.parseFloat(Double.toString(uHighLimit))));
        // A cursor above the used count means a slot was blanked. Slots from StartUnitIndex + 1 up
        // to the cursor are probed for one whose four fields are all the BLonFloat.DEFAULT
        // instance, which is what a new BUnitEntry written by removeUnit holds.
        if (getUnitConfigIndex() > getUsedInUnit()) {
            j = -1;
            for (i = getStartUnitIndex(); i < getUnitConfigIndex(); i++) {
                if ((lookupEntry = (BUnitEntry)getUnitStore().get(new StringBuffer(encodedStrings[20]).append(i + 1).toString())) != null) {
                    if ((lookupEntry.getLow() == BLonFloat.DEFAULT) && (lookupEntry.getHigh() == BLonFloat.DEFAULT)
                            && (lookupEntry.getLowLimit() == BLonFloat.DEFAULT) && (lookupEntry.getHighLimit() == BLonFloat.DEFAULT)) {
                        j = i;
                        break;
                    }
                }
            }
            if (j != -1) {
                FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[67]).append(j + 1).toString());
                // The blank slot j + 1 is reused, and the used count goes up by one.
                getUnitStore().set(new StringBuffer(encodedStrings[20]).append(j + 1).toString(), entry);
                setUsedInUnit((1 + getUsedInUnit()));
                return (j + 1);
            }            
        }
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[68]).append(getUnitConfigIndex()).toString());
        // No blank slot was found, so the entry is appended at the cursor.
        getUnitStore().set(new StringBuffer(encodedStrings[20]).append(getUnitConfigIndex()).toString(), entry);
        lastUnitIndex = getUnitConfigIndex();
        setUnitConfigIndex((1 + lastUnitIndex));
        // Here the used count is set to the new cursor instead of being raised by one. With cursor
        // 7 and used 5, slot 7 is written and both become 8.
        setUsedInUnit(lastUnitIndex + 1);
        return lastUnitIndex;
    }

    /**
     * Remove a unit and/or scalar value if it can be found
     * @param dataType
     * @param facets
     * @param moduleType
     * @param unitIndex the unit index, or -1 to compute it
     */
    public void removeUnit(String dataType, BFacets facets, int moduleType, int unitIndex) {
        
        int i;
        int j;
        int unitIdIndex;
        String scaling;
        String bt;
        int basetype;
        String sev;
        String sxv;
        String lowLimit;
        String highLimit;
        boolean removedScalar;
        boolean analogInputOrOutput;
        boolean analogOutput;
        boolean hasOpFacet;
        boolean hasInitializedFacet;
        BObject opFacet;
        BObject modFacet;
        Property[] props;
        BScalarEntry lookupEntry;
        
        try {
            // Leases the component unconditionally; failures are printed and ignored.
            BUtilityClass.customLease(this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        basetype = 0x000000FF;
        scaling = null;
        bt = null;
        sev = null;
        sxv = null;
        lowLimit = null;
        highLimit = null;
        // A caller-supplied unit index is used as given; -1 asks for it to be worked out again
        // from dataType and facets below.
        unitIdIndex = unitIndex;
        removedScalar = false;
        j = 0;
        // SENSOR and ANALOG_OUT skip the whole scalar part and go straight to the unit index
        // cleanup.
        analogInputOrOutput = (SENSOR == moduleType);
        analogOutput = (ANALOG_OUT == moduleType);
        if (nvUnitsParser == null) {
            loadUnitsParser();
        }                        
        if (!analogInputOrOutput && !analogOutput) {
            // The parser values are taken when dataType is given. Facets override them unless they
            // are the BFacets.NULL instance, which is tested by reference.
            if (dataType != null) {
                scaling = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[3]);
                bt = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[5]);
            }
            if (BFacets.NULL != facets) {
                scaling = Float.toString(facets.getf(encodedStrings[3], 1.0f));
                bt = facets.get(encodedStrings[5]).toString();
                opFacet = facets.get(encodedStrings[8]);
            }
            // A base type name must come from either dataType or facets. The tests below mirror
            // getScalarDataTypeIndex so that the same field yields the same triple.
            if (bt.compareToIgnoreCase(encodedStrings[22]) == 0) {
                basetype = 0x00000000;
            }
            if ((bt.compareToIgnoreCase(encodedStrings[9]) == 0) || (bt.compareToIgnoreCase(encodedStrings[21]) == 0)) {
                basetype = 0x00000001;
            }
            if ((bt.compareToIgnoreCase(encodedStrings[7]) == 0) || (bt.compareToIgnoreCase(encodedStrings[10]) == 0)) {
                basetype = 0x00000002;
            }
            if ((bt.compareToIgnoreCase(encodedStrings[1]) == 0) || (bt.compareToIgnoreCase(encodedStrings[24]) == 0) ||
                    (bt.compareToIgnoreCase(encodedStrings[16]) == 0)) {
                basetype = 0x00000004;
            }
            if ((bt.compareToIgnoreCase(encodedStrings[13]) == 0) || (bt.compareToIgnoreCase(encodedStrings[12]) == 0)
                    || (bt.compareToIgnoreCase(encodedStrings[17]) == 0) || (bt.compareToIgnoreCase(encodedStrings[27]) == 0)) {
                basetype = 0x00000003;
            }
            // The two extra facets are read again from the given facets object, and the code 5
            // choice then follows the same rules as in getScalarDataTypeIndex.
            opFacet = facets.get(encodedStrings[8]);
            modFacet = facets.get(encodedStrings[26]);
            hasOpFacet = (opFacet != null);
            hasInitializedFacet = false;
            if (modFacet != null) {
                hasInitializedFacet = (Integer.parseInt(modFacet.toString()) != 0);
            }
            if (hasInitializedFacet && hasOpFacet) {
                if ((bt.compareToIgnoreCase(encodedStrings[13]) == 0) || (bt.compareToIgnoreCase(encodedStrings[2]) == 0)) {
                    basetype = 0x00000005;
                }
            } else {
                if ((bt.startsWith(encodedStrings[0]) || (bt.startsWith(encodedStrings[14])))) {
                    basetype = 0x00000005;
                }
            }
            // The unit index is rebuilt with the same parser and facet sources and the same
            // fallback values as getScalarDataTypeIndex, so an unchanged field resolves to its
            // original slot.
            if (-1 == unitIdIndex) {
                if (dataType != null) {
                    sev = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[18]);
                    sxv = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[11]);
                    lowLimit = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[25]);
                    highLimit = nvUnitsParser.getDataTypeAttributes(dataType, encodedStrings[15]);
                }
                // The fixed 0xFF index is used for the same unit category as when the field was
                // added.
                if (nvUnitsParser.getUnitCategory(dataType).compareToIgnoreCase(encodedStrings[6]) == 0) {
                        unitIdIndex = 0xFF;
                } else {
                    if (BFacets.NULL != facets) {
                        sev = facets.get(encodedStrings[18]).toString();
                        sxv = facets.get(encodedStrings[11]).toString();
                        lowLimit = facets.get(encodedStrings[25]).toString();
                        highLimit = facets.get(encodedStrings[15]).toString();
                    }
                    float uLow = 0;
                    float uHigh = 0;
                    float uLowLimit = 0;
                    float uHighLimit = 0;
                    try {
                        uLow = Float.parseFloat(sev);
                    } catch (NumberFormatException e) {
                        uLow = Float.MIN_VALUE;
                    }
                    try {
                        uHigh = Float.parseFloat(sxv);
                    } catch (NumberFormatException e) {
                        uHigh = Float.MAX_VALUE;
                    }
                    try {
                        uLowLimit = Float.parseFloat(lowLimit);
                    } catch (NumberFormatException e) {
                        uLowLimit = Float.NEGATIVE_INFINITY;
                    }
                    try {
                        uHighLimit = Float.parseFloat(highLimit);
                    } catch (NumberFormatException e) {
                        uHighLimit = Float.POSITIVE_INFINITY;
                    }
                    // getUnitIdIndex adds the range when it is not found; the cleanup below then
                    // releases it again.
                    unitIdIndex = getUnitIdIndex(uLow, uHigh, uLowLimit, uHighLimit);
                }
            }
            // Only the first scalar map key matching the triple is handled. Its count is lowered,
            // or the key is removed when the count is exactly 1, which marks the store entry for
            // blanking.
            if (getScalarMap() != null) {
                props = getScalarMap().getPropertiesArray();
                if (props.length > 0) {
                    for (i = 0; i < props.length; i++) {
                        if ((props[i].getDefaultValue() instanceof BScalarDataTypeMapKey)) {
                            currentMapKey = (BScalarDataTypeMapKey)props[i].getDefaultValue();
                            if ((currentMapKey.getScaling() == Float.parseFloat(scaling)) &&
                                    (currentMapKey.getBaseType() == basetype) &&
                                    (currentMapKey.getUnitIndex() == unitIdIndex)) {
                                j = Integer.parseInt(((BString)props[i].getFacets().get(encodedStrings[19])).getString());
                                if (1 == j) {
                                    // Removing the map key ends the triple's last use. The store
                                    // slots for the triple are blanked next.
                                    getScalarMap().remove(props[i]);
                                    removedScalar = true;
                                    j = 1;
                                } else {
                                    // Other users remain, so only the count goes down, for example
                                    // from "3" to "2", and the store entry stays.
                                    j--;
                                    getScalarMap().setFacets(props[i], BFacets.make(encodedStrings[19], Integer.toString(j)));
                                    removedScalar = false;
                                }
                                break;
                            }
                        }
                    }
                }
            }
            if (removedScalar) {
                // Every used store slot holding the triple is replaced with a new BScalarEntry,
                // and the used count drops by one for each. ScalarIndex does not move, so later
                // adds can reuse the blanks.
                for (i = getStartScalarIndex(); i < getScalarIndex(); i++) {
                    if ((lookupEntry = (BScalarEntry)getScalarStore().get(new StringBuffer(encodedStrings[20]).append(i).toString())) != null) {
                        if ((lookupEntry.getScaling().getFloat() == Float.parseFloat(scaling)) &&
                                (lookupEntry.getBasetype().getInt() == basetype) &&
                                (lookupEntry.getUnits().getInt() == unitIdIndex)) {
                            FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[23]).append(i).toString());
                            getScalarStore().set(new StringBuffer(encodedStrings[20]).append(i).toString(), new BScalarEntry());
                            setUsedInScalar(-1 + getUsedInScalar());
                        }
                    }
                }
            }
        }
        // Unit cleanup runs for every module type once a unit index is known; -1 leaves the unit
        // store and sensor map as they are.
        if (-1 != unitIdIndex) {
            if (getScalarMap() != null) {
                props = getScalarMap().getPropertiesArray();
                if (props.length > 0) {
                    for (i = 0; i < props.length; i++) {
                        if (props[i] instanceof BScalarDataTypeMapKey) {
                            currentMapKey = (BScalarDataTypeMapKey)props[i].getDefaultValue();
                            if (currentMapKey.getUnitIndex() == unitIdIndex) {
                                break;
                            }
                        }
                    }
                }
            }
            // The first sensor map slot holding this index is handled. A count of 1 removes the
            // slot and goes on to blank the unit slot; a larger count is lowered and the method
            // returns, leaving the unit slot in use.
            if (getSensorMap() != null) {
                props = getSensorMap().getPropertiesArray();
                if (props.length > 0) {
                    for (i = 0; i < props.length; i++) {
                        if (props[i].getDefaultValue() instanceof BInteger) {
                            sensorMapValue = (BInteger)props[i].getDefaultValue();
                            if (sensorMapValue.getInt() == unitIdIndex) {
                                j = Integer.parseInt(((BString)props[i].getFacets().get(encodedStrings[19])).getString());
                                if (1 == j) {
                                    getSensorMap().remove(props[i]);
                                    break;
                                } else {
                                    j--;
                                    getSensorMap().setFacets(props[i], BFacets.make(encodedStrings[19], Integer.toString(j)));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // The unit slot is replaced with a new BUnitEntry, whose DEFAULT fields let
            // getUnitIdIndex reuse it, and the used count drops. UnitConfigIndex does not move.
            if (getUnitStore().get(new StringBuffer(encodedStrings[20]).append(unitIdIndex).toString()) != null) {
                FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[4]).append(unitIdIndex).toString());
                getUnitStore().set(new StringBuffer(encodedStrings[20]).append(unitIdIndex).toString(), new BUnitEntry());
                setUsedInUnit(-1 + getUsedInUnit());                
            }
        }
    }
    
    public void displayStores() {
    }
        
    private final void loadUnitsParser() {
        // Every lazy loading site calls this only when the parser is still null.
        nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
    }
    
    public void displayMap() {
    }
    
    /**
     * Configures the decimal format
     */
    private final void configureDecimalFormat() {
        // Exactly two fraction digits and at least one integer digit, so 3.1 formats as "3.10" and
        // 0.5 as "0.50". The formatter is shared, so this affects every caller.
        DECIMAL.setMinimumFractionDigits(2);
        DECIMAL.setMinimumIntegerDigits(1);
        DECIMAL.setMaximumFractionDigits(2);
    }
    
    /**
     * This method will compute the model range of a sensor input by applying
     * the given slope and offset to the sensor's low and high values.
     * 
     * @param input
     * @param sensorName
     * @param slope
     * @param offset
     * @return float[]
     */
    private final float[] computeModelRange(BModulatingInput input, String sensorName, float slope, float offset) {
        
        String[] classfications;
        String[] sensorNames;
        int i;
        Array node;
        Array isLows;
        Array isHighs;
        float rawLow;
        float rawHigh;
        float convertedLow;
        float convertedHigh;
        float[] modelRanges;
        
        modelRanges = new float[2];
        // A new model I/O parser, built from the controller's model, replaces the field each time
        // this is called.
        modelIOParser = createModelParser();
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[66]).append(modelIOParser).toString());
        i = 0;
        // The sensors supported by this input type are listed, together with parallel arrays of
        // their lows and highs. sensorName must be in that list, since its position picks the
        // values.
        classfications = modelIOParser.getIOClassfications(input.getType().getTypeName());        
        sensorNames = modelIOParser.getSupportedIONames(input.getType().getTypeName(), classfications);                
        node = new Array(sensorNames);
        isLows = new Array(BIOComponent.CommonIOXmlParser.getSensorLows(sensorNames, lexicon));
        isHighs = new Array(BIOComponent.CommonIOXmlParser.getSensorHighs(sensorNames, lexicon));
        i = node.indexOf(sensorName);
        rawLow = Float.parseFloat((String)isLows.get(i));
        rawHigh = Float.parseFloat((String)isHighs.get(i));
        // The sensor's listed low and high are passed through the caller's slope and offset,
        // giving the limit span the input could accept. With slope 10, offset 0 and a listed range
        // of 0..10, the span is 0..100.
        convertedLow = (slope * rawLow + offset);
        convertedHigh = (slope * rawHigh + offset);
        // The division by 1000 comes after the conversion, so for this sensor only the values
        // written to the trace log change.
        if (sensorName.compareToIgnoreCase(encodedStrings[79]) == 0 ) {
            rawLow = rawLow/1000.0f;
            rawHigh = rawHigh/1000.0f;
        }
        modelRanges[0] = convertedLow;
        modelRanges[1] = convertedHigh;
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[94]).append(sensorName).toString());
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[91]).append(rawLow).toString());
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[90]).append(rawHigh).toString());
        return modelRanges;
    }

    /**
     * This method will get the model range to use when analyzing modified sensor
     * input values.  for error generation.
     * 
     * @param input
     * @param sensorName
     * @return float[]
     */
    private final float[] readModelLimits(BModulatingInput input, String sensorName) {
        
        String[] classfications;
        String[] sensorNames;
        Array node;
        Array isLows;
        Array isHighs;
        float isLow;
        float isHigh;
        float[] modelRanges;
        int i;
        
        modelRanges = new float[2];
        modelIOParser = createModelParser();
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[66]).append(modelIOParser).toString());
        // The same lookup as computeModelRange, but the sensor's listed low and high are returned
        // unchanged as the bounds for the converted limits.
        classfications = modelIOParser.getIOClassfications(input.getType().getTypeName());        
        i = 0;
        sensorNames = modelIOParser.getSupportedIONames(input.getType().getTypeName(), classfications);                
        node = new Array(sensorNames);
        isLows = new Array(BIOComponent.CommonIOXmlParser.getSensorLows(sensorNames, lexicon));
        isHighs = new Array(BIOComponent.CommonIOXmlParser.getSensorHighs(sensorNames, lexicon));
        // sensorName must appear among the supported names, because its position selects the
        // matching low and high strings.
        i = node.indexOf(sensorName);
        isLow = Float.parseFloat((String)isLows.get(i));
        isHigh = Float.parseFloat((String)isHighs.get(i));
        
        modelRanges[0] = isLow;
        modelRanges[1] = isHigh;
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[89]).append(sensorName).toString());
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[91]).append(isLow).toString());
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[90]).append(isHigh).toString());
        return modelRanges;
    }
            
    /**
     * Create an instance of the model parser class configured here for them by the 
     * model for this controller
     * 
     * @return ModelIOParser an instance of the model's IO parser
     */
    private final ModelIOParser createModelParser() {
        
        BComponent module;
        BComponent controller;
        BIApplication parent ;
        String parserClass;
        
        // Walks up the tree: this component's parent is taken as the module, and the module's
        // parent as the controller. One extra level is climbed when that parent is an IValidator.
        module = (BComponent)getParent();
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[82]).append(module).toString());
        controller = (BComponent)module.getParent();
        if (controller instanceof IValidator) {
            controller = (BComponent)controller.getParent();
        }
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[86]).append(controller).toString());
        // Without a controller, an error is logged and a fixed class key from the table is used
        // instead of a model name.
        if (null == controller) {
            FunctionalBlockUIUtil.LOG.error(encodedStrings[81]);
            parserClass = encodedStrings[84]; 
        } else {
            // The controller's parent must be a BIApplication. Its controller model name picks the
            // I/O parser class, and the shared parser is fetched again on this branch.
            parent = (BIApplication)controller.getParent();
            FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[83]).append(parent).toString());
            parser = BXL10NextGenParser.getInstance();
            FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[85]).append(parent.getControllerModel()).toString());
            parserClass = parent.getControllerModel();            
        }
        // The model name or fallback key is resolved with the same key that initialize uses.
        parserClass = parser.getModelUtilityClassName(parserClass, encodedStrings[60]);
        return new ModelIOParser(parserClass);    
    }
    
      static Class loadClass(String loadClassStr, boolean isClass) {
        
        Class returnedClass;
        String errorStr;
        
        try {
            // Class.forName loads the named class. When isClass is false, the array class's
            // component type is returned instead; that is null when the name is not an array
            // class.
            returnedClass = Class.forName(loadClassStr);
            if (!isClass) {
                returnedClass = returnedClass.getComponentType();                
            }
            return returnedClass;            
        } catch (ClassNotFoundException e) {
            errorStr = e.getMessage();
            // A missing class is rethrown as NoClassDefFoundError with the same message, so
            // callers do not need to catch a checked exception.
            throw new NoClassDefFoundError(errorStr);
        }
    }

   private final void resetParser() {
       // Clears the parser reference; initialize and createModelParser set it again from
       // BXL10NextGenParser.getInstance().
       parser = null;
   }
   
    /**
     * <p>
     * Default constructor
     * </p>
     */
    public BUnitsValidator() {
        // A new validator has no parser, stores or cursors set up until initialize runs, and the
        // fill and remove methods depend on that state.
        resetParser();
    }
    
    private static char[] decryptChars(String encryptedString) {
        
        char input[];
        
        // The string's characters are copied into a new array.
        input = encryptedString.toCharArray();
        // Only a one-character input is altered, by XOR with a fixed character; longer or empty
        // inputs come back unchanged.
        if (input.length < 2) {
            if (input.length > 0) {
                input[0] ^= 'I';
            }
        }
        return input;
    } // end of decrypt method

    /**
     * Method decryptString
     * Converts a char array to a decrypted normal string
     * @args an encrypted char array that represents a string
     * @return a decrypted plain string
     */

    private static String decryptString(char input[]) {
        
        String output;
        int i;
        
        // Each character is XORed with one of five fixed key characters chosen by its position
        // modulo 5, so positions 0 and 5 use the same key.
        for (i = 0; i < input.length; i++) {
            int switchValue = i % 5;
            char key = '\0';
            switch (switchValue) {
                case 0:
                    key = '9';
                    break;
                case 1:
                    key = '#';
                    break;
                case 2:
                    key = 'O';
                    break;
                case 3:
                    key = 'R';
                    break;
                default:
                    key = 'I';
            }
            input[i] ^= key;
        }
        // The result is interned, so equal strings produced here share one instance.
        output = new String(input);        
        return output.intern();        
       }   
}
