/*
 * Allocates and shares entries in two fixed-capacity tables for a controller model: a unit table
 * in UnitStore, holding a low, high, low-limit and high-limit value per entry, and a scalar
 * data-type table in ScalarStore, holding a scaling, base type and unit index per entry. The
 * entries serve network variable fields, analog inputs and analog outputs. initialize sets each
 * table's start index and capacity and creates empty stores, so it has to run before any fill or
 * remove call. Each fill method derives four range values for its point and passes them to
 * getUnitIdIndex, which reuses a matching unit entry or stores a new one, and records the unit id
 * in SensorMap. Inputs and network fields also get a scalar entry, recorded as a key in ScalarMap.
 * Each remove method recomputes the same values and decrements or deletes those records. Failures
 * are reported through the unitsError and unitsErrorCorrection strings, which callers read and
 * cleanUp clears.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.io.BCustomSensorConfigurationDetails;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.io.SpyderIOModels;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.LinearizationData;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SensorUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.units.BUnitSystem;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.LinearizationPointsData;
import com.honeywell.honeywellXL10NextGen.util.UnitsConverterUtility;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BScalarDataTypeMapKey;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BScalarEntry;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BScalarStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BUnitEntry;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BUnitStore;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.UnitException;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

/*
 * This class validates Units Information for NiagaraSPYDER Controller
 * 
 */

public class BUnitsValidator extends BComponent {
    /**
     * First scalar-table index for this model, set by initialize. Duplicate searches, free-slot
     * scans and the capacity check on the scalar table all count from here.
     */
    public static final Property StartScalarIndex = newProperty(0, 0, null);
    /**
     * First unit-table index for this model, set by initialize. It is the base for the unit
     * table's searches, free-slot scans and capacity check.
     */
    public static final Property StartUnitIndex = newProperty(0, 0, null);
    /**
     * Next append position in the scalar store. Slots from StartScalarIndex up to one below this
     * value form the region searched for an existing match. Only an append raises it by one;
     * nothing in this class lowers it.
     */
    public static final Property ScalarIndex = newProperty(0, 0, null);
    /**
     * Raised by one whenever a scalar entry is written and lowered by one whenever removeUnit
     * blanks one. Once ScalarIndex is greater than this value a blanked slot may exist, so the
     * free-slot scan runs before appending.
     */
    public static final Property UsedInScalar = newProperty(0, 0, null);
    /**
     * Next append position in the unit store. A new unit entry goes here unless a free slot is
     * found first.
     */
    public static final Property UnitConfigIndex = newProperty(0, 0, null);
    /**
     * Lowered by one when removeUnit blanks a unit entry. An append sets it to the new append
     * position rather than adding one, and reuse of a free slot adds one. The free-slot scan runs
     * only while UnitConfigIndex is greater than this value.
     */
    public static final Property UsedInUnit = newProperty(0, 0, null);
    
    /**
     * Unit-table capacity. The table is full when UnitConfigIndex reaches StartUnitIndex +
     * MaxUnits; for example, start 10 and capacity 20 allow indexes 10 to 29, and a new entry at
     * 30 makes getUnitIdIndex return -1.
     */
    public static final Property MaxUnits = newProperty(0, 0, null);
    /**
     * Scalar-table capacity, checked against ScalarIndex in the same way as MaxUnits.
     */
    public static final Property MaxScalar = newProperty(0, 0, null);
    
    /**
     * Holds one BScalarDataTypeMapKey per distinct combination of scaling, base type and unit
     * index that is in use. Each slot's facet under the counter key records how many users share
     * that combination, and removeUnit deletes the slot when that count reaches 1.
     */
    public static final Property ScalarMap = newProperty(65536, new BComponent(), null);

    /**
     * Both stores keep their entries in slots named by one shared prefix followed by the numeric
     * table index, so the index alone locates an entry.
     */
    public static final Property ScalarStore = newProperty(65536, new BScalarStore(), null);
    public static final Property UnitStore = newProperty(65536, new BUnitStore(), null);
    
    /**
     * Number appended to the prefix to name the next ScalarMap slot. It only grows, so a name
     * freed by a removal is never handed out again.
     */
    public static final Property ScalarMapIndex = newProperty(0, 0, null);
    
    /**
     * Holds one BInteger unit id per unit entry in use. Its facet under the counter key is raised
     * when a later point reuses that id and lowered on removal.
     */
    public static final Property SensorMap = newProperty(65536, new BComponent(), null);
    /**
     * Number used to name the next SensorMap slot. Like ScalarMapIndex, it only grows.
     */
    public static final Property SensorMapIndex = newProperty(0, 0, null);

    public int getStartScalarIndex() {
		return getInt(StartScalarIndex);
	}
    
	public void setStartScalarIndex(int startScalarIndex) {
		 setInt(StartScalarIndex, startScalarIndex, null);
	}
	
	public int getStartUnitIndex() {
		return getInt(StartUnitIndex);
	}

	public void setStartUnitIndex(int startUnitIndex) {
		setInt(StartUnitIndex,startUnitIndex, null);
	}

	public int getScalarIndex() {
		return getInt(ScalarIndex);
	}

	public void setScalarIndex(int scalarIndex) {
		setInt(ScalarIndex, scalarIndex,null);
	}

	public int getUsedInScalar() {
		return getInt(UsedInScalar);
	}

	public void setUsedInScalar(int usedInScalar) {
		setInt(UsedInScalar, usedInScalar,null);
	}

	public int getUnitConfigIndex() {
		return getInt(UnitConfigIndex);
	}

	public void setUnitConfigIndex(int unitConfigIndex) {
		setInt(UnitConfigIndex, unitConfigIndex,null);
	}

	public int getUsedInUnit() {
		return getInt(UsedInUnit);
	}

	public void setUsedInUnit(int usedInUnit) {
		setInt(UsedInUnit, usedInUnit,null);
	}

	public int getMaxUnits() {
		return getInt(MaxUnits);
	}

	public void setMaxUnits(int maxUnits) {
		setInt(MaxUnits,maxUnits,null);
	}

	public int getMaxScalar() {
		return getInt(MaxScalar);
	}

	public void setMaxScalar(int maxScalar) {
		setInt(MaxScalar,maxScalar,null);
	}

	/**
	 * The map and store getters return the slot typed as BComponent; code that needs
	 * store-specific calls casts to BScalarStore or BUnitStore.
	 */
	public BComponent getScalarMap() {
        return (BComponent)get(ScalarMap);
    }

    public void setScalarMap(BComponent c) {
        set(ScalarMap,c,null);
    }

	public BComponent getScalarStore() {
        return (BComponent)get(ScalarStore);
    }

    public void setScalarStore(BComponent c) {
        set(ScalarStore,c,null);
    }
    
    public BComponent getUnitStore() {
        return (BComponent)get(UnitStore);
    }

    public void setUnitStore(BComponent c) {
        set(UnitStore,c,null);
    }
    
    public int  getScalarMapIndex() {
		return getInt(ScalarMapIndex);
	}

	public void setScalarMapIndex(int scalarMapIndex) {
		setInt(ScalarMapIndex, scalarMapIndex,null);
	}

    public BComponent getSensorMap() {
       return (BComponent)get(SensorMap);
    }

    public void setSensorMap(BComponent c) {
        set(SensorMap,c,null);
    }
    
    public int  getSensorMapIndex() {
		return getInt(SensorMapIndex);
	}

	public void setSensorMapIndex(int sensorMapIndex) {
		setInt(SensorMapIndex, sensorMapIndex,null);
	}

	//////////////////////////////////////////////////////////////// 
    // Type 
    ////////////////////////////////////////////////////////////////

    /**
     * Return type for this instance.
     */
    public Type getType() { return TYPE; }
    /**
     * Loaded once per class through Sys; getType returns it so the framework can resolve this
     * component's type.
     */
    public static final Type TYPE = Sys.loadType(BUnitsValidator.class);	
    
    //////////////////////////////////////////////////////////////// 
    // Component 
    ////////////////////////////////////////////////////////////////

	/**
	 * Invoked when component becomes alive
	 *
	 * @throws java.lang.Exception
	 */
	public void started() throws Exception {
		super.started();
	}
	
    /**
     * Holds the message of the most recent failure. A successful fill does not clear it, so a
     * stale message survives until cleanUp or setUnitsError replaces it.
     */
    public String getUnitsError(){
 		return unitsError;
	}

	public void setUnitsError(String unitsError){
		this.unitsError = unitsError;
	}
	
	/**
	 * Holds the action-item string built by ValidationErrorCodes.encodeActionItemString from a
	 * lexicon text and a numeric code. The codes are 132–138, depending on which check failed.
	 */
	public String getUnitsErrorCorrection(){
		return unitsErrorCorrection;
	}

	public void setUnitsErrorCorrection(String unitsErrorCorrection){
		this.unitsErrorCorrection = unitsErrorCorrection;
	}
	
	/**
	 * Resets both error strings to null, so a new validation pass does not report an earlier
	 * failure.
	 */
	public void cleanUp(){
		if (this.unitsErrorCorrection != null)
			this.unitsErrorCorrection = null;
		
		if (this.unitsError != null)
			this.unitsError = null;		
	}
	
	/**
	 * Prepares both tables from the parent macro's model info. Before this call both capacities
	 * are 0, so the first new unit or scalar entry already counts as full and is refused.
	 * ScalarMap, SensorMap and their name indexes are not reset here, so entries recorded by
	 * earlier calls stay in place.
	 */
	public void initialize(BIMacro parent, String modelSpecificXmlFileName)throws Exception{
		
		boolean condition = BSpyderValidator.controlFlag;
		
		// Calls the component's own started hook directly, rather than waiting for the framework
		// to start it.
		this.started();
		
		String ioModelXmlName = parent.getModelInfo(modelSpecificXmlFileName).getModelSpecificIOXmlName();	
		// Cached in a field; computeSensorLimits reads this cached value and does not reload it.
		ioModelInfo = SpyderIOModels.getIOModelSpecInfo(ioModelXmlName);
		ModelInfo scalarModelInfo = parent.getModelInfo(modelSpecificXmlFileName);

		// Both start indexes come from the model's start values, looked up by key.
		int startScalarIndex = scalarModelInfo.getStartValues(tableLookup[60]);
		int startUnitIndex = scalarModelInfo.getStartValues(tableLookup[59]);

		setStartScalarIndex(startScalarIndex);
		setStartUnitIndex(startUnitIndex);

		// The append position and the used count both begin at the start index. That makes each
		// table look empty, and because the two values are equal the free-slot scan stays off
		// until a removal has lowered the used count.
		setScalarIndex(getStartScalarIndex());
		setUsedInScalar(getStartScalarIndex());

		setUnitConfigIndex(getStartUnitIndex());
		setUsedInUnit(getStartUnitIndex());

		// Capacities come from the declared capacity of the matching file variables in the model
		// info.
		setMaxScalar(scalarModelInfo.getFileVariables(tableLookup[57]).getCapacity());
		setMaxUnits(scalarModelInfo.getFileVariables(tableLookup[58]).getCapacity());

		// Fresh stores drop every entry allocated before. Each store is then given the parent's
		// model info through addDetails.
		setScalarStore(new BScalarStore());
		setUnitStore(new BUnitStore());

		((BScalarStore)this.getScalarStore()).addDetails(parent.getModelInfo());
		((BUnitStore)this.getUnitStore()).addDetails(parent.getModelInfo());

		if (condition) {
			BUtilityClass.controlCounter++;
		}
	}
	
	/**
	 * Returns false only when getScalarDataTypeIndex reports a full scalar table (-1); in that
	 * case it also sets both error strings, using action code 136. Unit-table exhaustion does not
	 * make it fail here.
	 */
	public boolean fillNetworkVariableFieldUnits(BFacets networkVariableConfiguration){
		
		// The lexicon is loaded on first use and then kept for later calls.
		if (lexicon == null) lexicon = getLexicon();
		boolean flag = true;
		configureDecimalFormat();
		// The facet that names the data type serves as the unit name for the catalog lookup. The
		// full facet set is passed as well, so its values override the catalog defaults.
		int scalarDataTypeIndex = getScalarDataTypeIndex(networkVariableConfiguration.get(tableLookup[19]).toString(), networkVariableConfiguration);
		if(-1 == scalarDataTypeIndex){
			flag = false;
			setUnitsError(lexicon.getText(tableLookup[20]));
			setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[21]),136));
		}
		
		return flag;			
	}
	
	/**
	 * Allocates two unit entries for one input. The first comes from computeInputScaling, the
	 * sensor-side counts; the second from readInputRange, the configured scalar and signal values.
	 * Both are registered in SensorMap, and a scalar entry is then made for the second. Any
	 * failure returns false, and allocations made before the failing step are left in place.
	 */
	public boolean fillAnalogInputUnits(BModulatingInput analogInput){

		configureDecimalFormat();
		
		// Find IoName	
		int unitIdIndex;
		String ioName = analogInput.getSensorName();
		// Reloaded on every call, unlike fillNetworkVariableFieldUnits, which loads it only when
		// the field is null.
		lexicon = getLexicon();
		// The data type serves both as the unit name for scalar lookup and as the source unit for
		// conversions in computeInputUnitCounts.
		String dataType = analogInput.getDataType(lexicon);

		float[] rangeValues = computeInputScaling(analogInput,ioName, dataType);
		// null means a range check failed and the error strings were set. For pulse meters,
		// counters and fixed Sylk inputs no error text is set at all, so false comes back with the
		// previous message unchanged.
		if(rangeValues == null){
			return false;
		}
		// Either returns the index of an identical unit entry or stores a new one; -1 means the
		// unit table is full.
		unitIdIndex = getUnitIdIndex(rangeValues[0], rangeValues[1],rangeValues[2], rangeValues[3]);
		if(-1 == unitIdIndex){
			setUnitsError(lexicon.getText(tableLookup[67]));
			setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[66]),137));
			return false;
		}	
		// Registers or re-counts this unit id, so removeAnalogInputUnits can later release it.
		this.addSensorMapping(unitIdIndex);

		float[] analogRangeValues = readInputRange(analogInput, dataType);
		if(analogRangeValues == null){
			return false;
		}
		int analogInputUnitIndex = getUnitIdIndex(analogRangeValues[0], analogRangeValues[1], analogRangeValues[2], analogRangeValues[3]);
		if(-1 == analogInputUnitIndex){
			setUnitsError(lexicon.getText(tableLookup[67]));
			setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[66]),137));
			return false;
		}	
		this.addSensorMapping(analogInputUnitIndex);
		// addScalarEntry signals a full scalar table with LocalizableRuntimeException rather than
		// -1, so the exception is turned into the same error strings as a full unit table.
		try {
			addScalarEntry(analogInputUnitIndex,dataType);
		} catch (Exception e) {
			setUnitsError(lexicon.getText(tableLookup[67]));
			setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[66]),137));
			return false;
		}

		return true;
	}

	/**
	 * Outputs use a single unit entry from computeOutputScaling and get no scalar entry, which is
	 * why removal calls removeUnit with type 2.
	 */
	public boolean fillAnalogOutputUnits(BModulatingOutput analogOutput){
		 int analogOutputUnitIndex;
		 lexicon = getLexicon();
		 configureDecimalFormat();
		 float[] analogRangeValues = computeOutputScaling(analogOutput);
		 if(analogRangeValues == null){
				return false;
		 }
		 analogOutputUnitIndex = getUnitIdIndex(analogRangeValues[0], analogRangeValues[1], analogRangeValues[2], analogRangeValues[3]);
		 if(-1 == analogOutputUnitIndex){
			 setUnitsError(lexicon.getText(tableLookup[75]));
			 setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[74]),138));
			 return false;
         }
         this.addSensorMapping(analogOutputUnitIndex);
         return true;
	}
	
	/**
	 * -1 as the unit id tells removeUnit to recompute the unit index from the facets. Type 0 makes
	 * it release the scalar entry as well as the unit and sensor records.
	 */
	public void removeNetworkVariableFieldUnits(BFacets networkVariableConfiguration){
		int scalars_used_analogInputUnitIndex;
		configureDecimalFormat();
		scalars_used_analogInputUnitIndex = -1;
		String dataType = networkVariableConfiguration.get(tableLookup[19]).toString();
		removeUnit(dataType,networkVariableConfiguration,0,scalars_used_analogInputUnitIndex);
		
	}
	
	/**
	 * Recomputes the same two ranges as fillAnalogInputUnits. getUnitIdIndex allocates when it
	 * finds no match, so the input's settings must be the ones used when filling for the original
	 * entries to be found and released.
	 */
	public void removeAnalogInputUnits(BModulatingInput analogInput){
		
		float[] rangeValues;
		int unitIdIndex;
		int scalars_used_analogInputUnitIndex;
		// Find IoName	
		configureDecimalFormat();
		String ioName = analogInput.getSensorName();
		String dataType = analogInput.getDataType(getLexicon());

		rangeValues = computeInputScaling(analogInput, ioName, dataType);
		if(rangeValues == null){
			return;
		}
		unitIdIndex = getUnitIdIndex(rangeValues[0], rangeValues[1], rangeValues[2], rangeValues[3]);
		// Type 1 releases only the SensorMap record and unit entry for the sensor-side range.
		removeUnit(null,BFacets.NULL,1,unitIdIndex);

		float[] analogRangeValues = readInputRange(analogInput, dataType);
		
		scalars_used_analogInputUnitIndex = getUnitIdIndex(analogRangeValues[0], analogRangeValues[1], analogRangeValues[2], analogRangeValues[3]);

		// Type 0 with the data type as name releases the scalar entry made by addScalarEntry, then
		// the unit entry. Its facets argument is BFacets.NULL, so removeUnit falls back to catalog
		// values for scaling and type.
		removeUnit(dataType,BFacets.NULL,0,scalars_used_analogInputUnitIndex);
		return;
	}
	/**
	 * Releases the single unit and SensorMap record that fillAnalogOutputUnits created, using type
	 * 2, which skips the scalar branch.
	 */
	public void removeAnalogOutputUnits(BModulatingOutput analogOutput){
		int scalars_used_analogOutputUnitIndex;
		float[] analogRangeValues = computeOutputScaling(analogOutput);
		if(analogRangeValues == null){
			return;
		}
		scalars_used_analogOutputUnitIndex= getUnitIdIndex(analogRangeValues[0], analogRangeValues[1], analogRangeValues[2], analogRangeValues[3]);
		removeUnit(null,BFacets.NULL,2,scalars_used_analogOutputUnitIndex);
		
	}
	/**
	 * Keeps a usage record per unit id in SensorMap. If a slot of the expected type already holds
	 * this id, its counter facet is parsed, raised by one and written back. Otherwise a new
	 * BInteger slot is added under the next SensorMapIndex name with an empty counter facet, and
	 * SensorMapIndex advances.
	 */
	private final void addSensorMapping(int unitId){
		
		boolean condition = BSpyderValidator.controlFlag;
		
		int sensorIndex = 0;
		
		BUtilityClass.customLease(this, 1);
		Property[] props = getSensorMap().getPropertiesArray();
		
		boolean breakloop = condition ;
		// The search stops at the first slot whose id matches, so a duplicate id further on is
		// never counted.
		for (int i = sensorIndex; breakloop != true && i < props.length; i++) {

			// get unit (key) by index
			if (props[i].getType().getTypeName().compareTo(tableLookup[28]) == 0) {
				BInteger sensorID = (BInteger)getSensorMap().get(props[i]);
				if(sensorID.getInt() == unitId){
					// The counter facet is stored as a string and must parse as a decimal integer
					// here.
					int scalarMapFacetIndex = Integer.parseInt(((BString)props[i].getFacets().get(tableLookup[27])).getString());
					scalarMapFacetIndex++;
					BFacets scalarFacet = BFacets.make(tableLookup[27], Integer.toString(scalarMapFacetIndex));
					getSensorMap().setFacets(props[i],scalarFacet);
					return;					
				}
			}
		}
		
		BInteger sensorId = BInteger.make(unitId);
		// The new slot is added only if no slot of that name exists. If one does, its value is
		// kept but its facet is still overwritten below.
		sensorIndex = getSensorMapIndex();		
		if (getSensorMap().get(new StringBuffer(tableLookup[26])
				.append(sensorIndex).toString()) == null) {
			getSensorMap()
					.add(new StringBuffer(tableLookup[26]).append(sensorIndex)
							.toString(), sensorId);
		}
		
		BFacets sensorFacet = BFacets.make(tableLookup[27], "");
		getSensorMap().setFacets(getSensorMap().getSlot(new StringBuffer(tableLookup[26])
				.append(sensorIndex).toString()), sensorFacet);
		// Raising the index after every call that reaches this point keeps later slot names
		// distinct, even when the add above was skipped.
		sensorIndex++;
		setSensorMapIndex(sensorIndex);
	}


	/**
	 * Finds or creates a scalar entry for a unit name using only catalog values, with no facet
	 * overrides. The caller passes the input's data type as ioName. Unlike getScalarDataTypeIndex,
	 * it returns nothing and signals a full table by throwing.
	 */
	private final void addScalarEntry(int unitIndex, String ioName) throws Exception{
		String  unitType = null;
		
		int scalarDataTypeIndex;
		int scalarMapFacetIndex;

		boolean condition = BSpyderValidator.controlFlag;
		
		// Both lookups are chained. A name missing from the catalog makes this line throw, and
		// fillAnalogInputUnits reports that as a units error.
		Units units = spyderUnits.getCategoryByUnitName(ioName).getUnitByName(ioName);
		unitType = units.getType();

		// Base-type codes are shared with getScalarDataTypeIndex and removeUnit so identical
		// entries compare equal across them. The checks run in sequence and a later match
		// overwrites an earlier one, so a name that starts with either BCDStr prefix ends as
		// BCDStr. This method recognises two names each for Enum and Str; the other two methods
		// accept more.
		final int Bool = 1;
		final int Number = 2;
		final int Str = 3;
		final int Enum = 4;
		final int Undefined = 255;
		final int BCDStr = 5;
		
		// 255 remains when no name matches, which is also the base type the free-slot scan looks
		// for.
		int BaseType = Undefined;
		
		if (unitType.compareToIgnoreCase(tableLookup[42]) == 0){
			BaseType = 0;
		}
		
		if (unitType.compareToIgnoreCase(tableLookup[29]) == 0 ||
				unitType.compareToIgnoreCase(tableLookup[32]) == 0){
			BaseType = Bool;	
		}	

		if(unitType.compareToIgnoreCase(tableLookup[53]) == 0 ||
				unitType.compareToIgnoreCase(tableLookup[43]) == 0){
			BaseType = Number;
		}
		
		if(unitType.compareToIgnoreCase(tableLookup[45]) == 0 ||
				unitType.compareToIgnoreCase(tableLookup[49]) == 0){
			BaseType = Enum;
		}
		
		if(unitType.compareToIgnoreCase(tableLookup[33]) == 0 ||
				unitType.compareToIgnoreCase(tableLookup[47]) == 0){
			BaseType = Str;
		}
		
		//Recognize the unit type as BCDStr
		if(unitType.startsWith(tableLookup[44]) ||
				unitType.startsWith(tableLookup[39])){
			BaseType = BCDStr;
		}
		
		
		BScalarEntry scalarEntry = new BScalarEntry();

		scalarEntry.setScaling(units.getRes());
		// setBasetype takes a float, so the int code goes through a decimal string, e.g. 4 becomes
		// "4" and then 4.0f.
		scalarEntry.setBasetype(Float.parseFloat(Integer.toString(BaseType)));
		scalarEntry.setUnits(unitIndex);
		
		// Scans the used region for an entry whose base type, scaling and unit index are all
		// exactly equal as floats. The first such entry is shared rather than duplicated.
		for ( scalarDataTypeIndex = getStartScalarIndex(); scalarDataTypeIndex < getScalarIndex(); scalarDataTypeIndex++) {
			BScalarEntry tempScalar = (BScalarEntry)getScalarStore().get(new StringBuffer(tableLookup[46])
				.append(scalarDataTypeIndex).toString());
			
			if(tempScalar != null){
				if(tempScalar.getBasetype() == scalarEntry.getBasetype()){
					if(tempScalar.getScaling() == scalarEntry.getScaling()){
						if(tempScalar.getUnits() == scalarEntry.getUnits()){
							
							// For a reused entry, the ScalarMap key with the same three values has
							// its counter facet raised by one. The method returns whether or not
							// such a key is found, so no new scalar slot is taken.
							if(getScalarMap() != null){
								BUtilityClass.customLease(this, 1);
								Property[] props = getScalarMap().getPropertiesArray();
								if(props.length>0){
									boolean breakloop = condition ;
									for (int i = 0 ; breakloop != true && i < props.length; i++) {
										if (props[i].getType().getTypeName().compareTo(tableLookup[56]) == 0) {
											scalarDataTypeMapKey = (BScalarDataTypeMapKey)getScalarMap().get(props[i]);
											if(scalarDataTypeMapKey.getScaling() == tempScalar.getScaling() 
													&& scalarDataTypeMapKey.getBaseType() == tempScalar.getBasetype() 
													&& scalarDataTypeMapKey.getUnitIndex() == tempScalar.getUnits()){
												BString scalarFacets = (BString)props[i].getFacets().get(tableLookup[27]);
												String scalarFacetValue = "";
												if(scalarFacets != null){
													scalarFacetValue = scalarFacets.getString();
													// With BSpyderValidator.controlFlag set, the value
													// parsed below is replaced by an empty string.
													if(condition){
														scalarFacetValue = "";
													}
												}
												//Increase Scalar Map Facets
												scalarMapFacetIndex = Integer.parseInt(scalarFacetValue);
												scalarMapFacetIndex++;
												BFacets scalarFacet = BFacets.make(tableLookup[27], Integer.toString(scalarMapFacetIndex));
												getScalarMap().setFacets(props[i], scalarFacet);
												return;
											}
										}
									}
								}
							}
							return;
						}						
					}
				}
			}
		}	
		
		// The capacity check comes after the duplicate search, so an entry already stored can
		// still be shared when the table is full. For example, with start 5 and capacity 10,
		// ScalarIndex 15 refuses only new combinations.
		if(getScalarIndex() >= getStartScalarIndex() + getMaxScalar())
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), tableLookup[55]);
		
		// Now, put the scalar map values 
		
		scalarDataTypeMapKey = new BScalarDataTypeMapKey();
		scalarDataTypeMapKey.setScaling(scalarEntry.getScaling());
		scalarDataTypeMapKey.setBaseType((int)scalarEntry.getBasetype());
		scalarDataTypeMapKey.setUnitIndex((int)scalarEntry.getUnits());
		
		scalarMapFacetIndex = getScalarMapIndex();
		getScalarMap().add(new StringBuffer(tableLookup[54]).append(scalarMapFacetIndex).toString(), scalarDataTypeMapKey);
	
		// A new key starts with an empty counter facet; a later reuse parses and raises that
		// value.
		BFacets scalarFacet = BFacets.make(tableLookup[27], "");
		getScalarMap().setFacets(getScalarMap().getSlot(new StringBuffer(tableLookup[54]).append(scalarMapFacetIndex).toString()), scalarFacet);
		
		scalarMapFacetIndex++;		
		setScalarMapIndex(scalarMapFacetIndex);
		
		// Tries to reuse a blanked slot before appending. The scan reads positions start+1 through
		// ScalarIndex and treats an entry with scaling 0, base type 255 and units 0 as free. For
		// example, with start 5, ScalarIndex 9 and UsedInScalar 7, it checks slots 6 to 9.
		if(getScalarIndex()>getUsedInScalar()){
			int scalarFreeIndex = -1;
			for (int index = getStartScalarIndex(); condition != true && index < getScalarIndex(); index++) {
				BScalarEntry tempScalar = (BScalarEntry)getScalarStore().get(new StringBuffer(tableLookup[46])
				.append(index+1).toString());
				if(tempScalar != null){
					boolean res0Found = false;
					boolean basetype255Found = false;
					boolean units0Found = false;
					if(tempScalar.getScaling() == 0){
						res0Found = true;	
					}
					if(tempScalar.getBasetype()== BFloat.make(255).getFloat()){
						basetype255Found = true;	
					}
					if(tempScalar.getUnits() == 0){
						units0Found = true;
					}
					if(res0Found && basetype255Found && units0Found){
						scalarFreeIndex =  index;
						break;
					}
				}
			}
			if(scalarFreeIndex != -1){
				// The free entry is replaced in place, so ScalarIndex stays unchanged and only the
				// used count rises.
				getScalarStore().set(new StringBuffer(tableLookup[46]).append(scalarFreeIndex+1).toString(), scalarEntry);
				setUsedInScalar(getUsedInScalar()+1);
				return;
			}
		}

		// Appends at ScalarIndex, then raises both the used count and ScalarIndex by one.
		getScalarStore().set(new StringBuffer(tableLookup[46]).append(getScalarIndex()).toString(), scalarEntry);
		setUsedInScalar(getUsedInScalar()+1);
		scalarDataTypeIndex = getScalarIndex();
		scalarDataTypeIndex = scalarDataTypeIndex +1;
		setScalarIndex(scalarDataTypeIndex);
		return;
		
	}
	
	/**
	 * Maps the output's state range linearly onto a 0–100 scale defined by the parent's scalar
	 * range. The slope is 100/(high − low) and the intercept is 100 − slope × high.
	 */
	private final float[] computeOutputScaling(BModulatingOutput analogOutput){

		float unitLowRange = 0;
		float unitHighRange = 100;
		float stateLowRange = 0;
		float stateHighRange= 0;
		float scalarDataTypeLowRange= 0;
		float scalarDataTypeHighRange = 0;
		float[] scalarUnitValues = new float[4];
		float scalarValueLowRange = 0;
		float scalarValueHighRange = 0;
		BFloat scalarValue;
		// Each end of the parent's range stays 0 when the slot is missing. If both are missing the
		// slope divides by zero, which in float gives Infinity or NaN rather than an exception.
		scalarValue  = (BFloat)analogOutput.getParent().get(tableLookup[62]);
		if(scalarValue !=null){
			scalarDataTypeLowRange = scalarValue.getFloat();	
		}

		scalarValue  = (BFloat)analogOutput.getParent().get(tableLookup[63]);
		if(scalarValue !=null){
			scalarDataTypeHighRange = scalarValue.getFloat();	
		}
		// The output's own state range is cast without a null check, so a missing slot throws
		// NullPointerException.
		scalarValue = ((BFloat)analogOutput.get(tableLookup[64]));
		stateLowRange = scalarValue.getFloat();
		scalarValue = ((BFloat)analogOutput.get(tableLookup[65]));
		stateHighRange = scalarValue.getFloat();
		scalarValueLowRange = 0;
		scalarValueHighRange = 0;
		// For example, a parent range of 0–10 with a state range of 2–8 gives a slope of 10 and an
		// intercept of 0, so the scaled values are 20 and 80.
		float l_float_pa = ((unitHighRange - unitLowRange)/(scalarDataTypeHighRange - scalarDataTypeLowRange));
		float l_float_pb = (unitHighRange - (l_float_pa * scalarDataTypeHighRange));

		scalarValueLowRange = ((l_float_pa * stateLowRange) + l_float_pb);
		scalarValueHighRange = ((l_float_pa * stateHighRange) + l_float_pb);

		scalarUnitValues[0] = scalarValueLowRange;
		scalarUnitValues[0] = scalarValueHighRange;

		scalarUnitValues[0] = (float)0;
		scalarUnitValues[0] = unitHighRange;

		return scalarUnitValues;		

	}
	/**
	 * Chooses how sensor counts are derived from the sensor name. One name uses the custom
	 * linearization in computeLinearizedCounts, two other names use computeDirectCounts, and every
	 * remaining name goes to computeInputUnitCounts. A null result carries the error strings those
	 * methods set.
	 */
	private final float[] computeInputScaling(BModulatingInput analogInput, String ioName, String dataType){
		float[] scalarUnitValues = null;

		// Find IoName	
		if(unitSystem == null) unitSystem = BUnitSystem.make(tableLookup[23]);
		if((ioName.compareToIgnoreCase(tableLookup[10]) == 0) || ioName.compareToIgnoreCase(tableLookup[25]) == 0 || ioName.compareToIgnoreCase(tableLookup[24]) == 0){
			if(ioName.compareToIgnoreCase(tableLookup[24]) == 0){
				scalarUnitValues = computeLinearizedCounts(analogInput,ioName, dataType);
			}else{
				scalarUnitValues = computeDirectCounts(analogInput,ioName, dataType);
			}
		}else{
			scalarUnitValues = computeInputUnitCounts(analogInput,ioName, dataType);
		}
		
		return scalarUnitValues;
	}

	/**
	 * Returns the input's configured range in the order scalar low, scalar high, signal low,
	 * signal high, with the two signal values put in ascending order. An exception is logged at
	 * trace level, and the partly filled array is returned instead of null.
	 */
	private final float[] readInputRange(BModulatingInput analogInput, String dataType){
		float[] rangeValues = new float[4];
		// A unit-system slot on this component takes precedence; a system made by name is used
		// only when that slot is absent.
		unitSystem = (BUnitSystem)this.get(tableLookup[22]);
		if(unitSystem == null) unitSystem = BUnitSystem.make(tableLookup[23]);
		try {
			
			rangeValues[0] = ((BFloat)analogInput.get(tableLookup[2])).getFloat();
			rangeValues[1] = ((BFloat)analogInput.get(tableLookup[6])).getFloat();
			rangeValues[2] = ((BFloat)analogInput.get(tableLookup[15])).getFloat();	
			rangeValues[3] = ((BFloat)analogInput.get(tableLookup[13])).getFloat();
			//Let us do the sanity check and swap the values.
			if(rangeValues[3]<rangeValues[2]){
			 rangeValues[3] =  rangeValues[3]+rangeValues[2];
			 rangeValues[2] = rangeValues[3]-rangeValues[2];
			 rangeValues[3] = rangeValues[3]-rangeValues[2];
			}
		} catch (Exception e) {
			FunctionalBlockUIUtil.LOG.trace(tableLookup[12], e);
		}
		return rangeValues;
	}
	
	/**
	 * Uses the built-in linearization table for the sensor. Elements 0 and 1 hold the counts for
	 * the sensor's low and high. Elements 2 and 3 hold the counts for the configured signal range
	 * when the integer slot read further down is 0, and otherwise the counts at the table's two
	 * ends. A failed range check sets the error strings and returns null; any exception is logged
	 * and the partly filled array is returned.
	 */
	private final float[] computeInputUnitCounts(BModulatingInput analogInput, String ioName, String dataType){

		boolean condition = BSpyderValidator.controlFlag;
		
		float[] rangeValues = new float[4];
		try {
			// Pulse meter, counter and fixed Sylk inputs have no unit range
			if (BUtilityClass.isPulseMeter(ioName) || BUtilityClass
					.isCounter(ioName) || SylkUtility.isFixedSylkInput(ioName)) {
				return null;
			} 
			if (lexicon == null) {
				lexicon = getLexicon();
			}

			String sensorUnits = ioName;
			float signalInputLowRange = ((BFloat)analogInput.get(tableLookup[15])).getFloat();
			float signalInputHighRange = ((BFloat)analogInput.get(tableLookup[13])).getFloat();
			float scalarDataTypeLowRange = ((BFloat)analogInput.get(tableLookup[2])).getFloat();
			float scalarDataTypeHighRange = ((BFloat)analogInput.get(tableLookup[6])).getFloat();
			float sensorLowRange = ((BFloat)analogInput.get(tableLookup[17])).getFloat();
			float sensorHighRange = ((BFloat)analogInput.get(tableLookup[0])).getFloat();

			// The table is indexed by position, and the range checks treat element 0 as its lowest
			// actual value and the last element as its highest.
			LinearizationData[] linearizationData = spyderUnits.getLinearizationTableData(sensorUnits);
			int size = linearizationData.length;
			// These sensors take their input range from the configured sensor range,
			// the others from the sensor unit defaults
			if(ioName.compareToIgnoreCase(tableLookup[72]) == 0 ||
					ioName.compareToIgnoreCase(tableLookup[68]) == 0||
					ioName.compareToIgnoreCase(tableLookup[69]) == 0 ||
					ioName.compareToIgnoreCase(tableLookup[71]) == 0||
					ioName.compareToIgnoreCase(tableLookup[70]) == 0){
				rangeValues[0] = (float)interpolateCountsOut(linearizationData,sensorLowRange);
				rangeValues[1] = (float)interpolateCountsOut(linearizationData,sensorHighRange);
				// With BSpyderValidator.controlFlag set, the catalog defaults replace the
				// configured values.
				if(condition){
					SensorUnits units = spyderUnits.getSensorUnit(sensorUnits);
					rangeValues[0] = (float)interpolateCountsOut(linearizationData,units.getLow());
					rangeValues[1] = (float)interpolateCountsOut(linearizationData,units.getHigh());
				}				
			}else{
				SensorUnits units = spyderUnits.getSensorUnit(sensorUnits);
				rangeValues[0] = (float)interpolateCountsOut(linearizationData,units.getLow());
				rangeValues[1] = (float)interpolateCountsOut(linearizationData,units.getHigh());
			}
			// Only an integer value of 0 in this slot enables the configured signal range; any
			// other value uses the table's full count range.
			if(((BInteger)analogInput.get(tableLookup[8])).getInt() == 0){
				boolean check = true;
				if(ioName.compareToIgnoreCase(tableLookup[72]) == 0 ||
						ioName.compareToIgnoreCase(tableLookup[68]) == 0||
						ioName.compareToIgnoreCase(tableLookup[69]) == 0 ||
						ioName.compareToIgnoreCase(tableLookup[71]) == 0||
						ioName.compareToIgnoreCase(tableLookup[70]) == 0){
					// The slope and intercept map sensor values onto the scalar range, and their
					// inverse turns each signal end back into a sensor value. For example, sensor
					// 0–100 on scalar 4–20 gives slope 0.16 and intercept 4, so a signal of 8 maps
					// back to (8 − 4)/0.16 = 25.
					float l_float_pa = ((scalarDataTypeHighRange - scalarDataTypeLowRange)/(sensorHighRange-sensorLowRange));
					float l_float_pb = (scalarDataTypeLowRange - (l_float_pa * sensorLowRange));
					float unitLowRange = ((signalInputLowRange - l_float_pb)/l_float_pa);
					float unitHighRange= ((signalInputHighRange - l_float_pb)/l_float_pa);
					
					// A back-mapped value outside the table's actual values cannot be
					// interpolated, so the method reports the allowed signal range and stops.
					if (unitLowRange < linearizationData[0].getActualValue() || unitLowRange > linearizationData[size - 1].getActualValue()) {
						// computeSensorLimits maps the sensor's limits through the same slope and
						// intercept, giving the signal range quoted in the message.
						float[] rangeDetails = computeSensorLimits(analogInput, ioName, l_float_pa, l_float_pb);
						String AnalogInputError = lexicon.getText(tableLookup[16]) +' '+ analogInput.getParent().getName();
						StringBuffer unitsError = new StringBuffer(AnalogInputError).append(tableLookup[1]).append(rangeDetails[0]).append(tableLookup[11]).append(rangeDetails[1]).append(')');
						setUnitsError(unitsError.toString());
						setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[9]),132));
						return null;
					}
				
					if(unitHighRange < linearizationData[0].getActualValue() || unitHighRange > linearizationData[size - 1].getActualValue()) {
						float[] rangeDetails = computeSensorLimits(analogInput, ioName, l_float_pa, l_float_pb);
						String AnalogInputError = lexicon.getText(tableLookup[4]) +' '+ analogInput.getParent().getName();
						StringBuffer unitsError = new StringBuffer(AnalogInputError).append(tableLookup[1]).append(rangeDetails[0]).append(tableLookup[11]).append(rangeDetails[1]).append(')');
						setUnitsError(unitsError.toString());
						setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[5]),133));
						
						return null;
					}
					
					rangeValues[2] = (float)interpolateCountsOut(linearizationData,unitLowRange);
					rangeValues[3] = (float)interpolateCountsOut(linearizationData,unitHighRange);
					// For these five names, unless BSpyderValidator.controlFlag is set, this
					// leaves check false so the unit-conversion block below is skipped.
					check = condition;
				}
				if(check){
						//Make units to sensor values
						BUnit inputUnit = BUtilityClass.getUnit(BIOComponent.objMIInfo.getSensorProperty(ioName, tableLookup[73]));
						BUnit inputValueUnit = BUtilityClass.getUnit(dataType); 
						float unitLowRange = (float)unitSystem.convertToUnit(inputValueUnit, inputUnit,signalInputLowRange);
						float unitHighRange = (float)unitSystem.convertToUnit(inputValueUnit, inputUnit,signalInputHighRange);
						
						// Goes through DECIMAL, which configureDecimalFormat fixes at two fraction
						// digits. For example, 20.456 becomes "20.46" and then 20.46f.
						unitLowRange = Float.parseFloat(DECIMAL.format(unitLowRange)); 
						unitHighRange = Float.parseFloat(DECIMAL.format(unitHighRange)); 
						
						float[] rangeDetails = getSensorRange(analogInput,ioName);
						if(unitLowRange < rangeDetails[0] ||
								unitLowRange > rangeDetails[1]){
							String AnalogInputError = lexicon.getText(tableLookup[16]) +' '+ analogInput.getParent().getName();
							StringBuffer unitsError = new StringBuffer(AnalogInputError).append(tableLookup[1]).append(rangeDetails[0]).append(tableLookup[11]).append(rangeDetails[1]).append(')');
							setUnitsError(unitsError.toString());
							setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[9]),132));
							return null;
						}
						
						if(unitHighRange < rangeDetails[0] || unitHighRange > rangeDetails[1]) {
							String AnalogInputError = lexicon.getText(tableLookup[4]) +' '+ analogInput.getParent().getName();
							StringBuffer unitsError = new StringBuffer(AnalogInputError).append(tableLookup[1]).append(rangeDetails[0]).append(tableLookup[11]).append(rangeDetails[1]).append(')');
							setUnitsError(unitsError.toString());
							setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[5]),133));
							return null;
						}
						
						
						rangeValues[2] = (float)interpolateCountsOut(linearizationData,unitLowRange);
						rangeValues[3] = (float)interpolateCountsOut(linearizationData,unitHighRange);
				}
				//Take care of swapping when hi  is lower than low
				if(rangeValues[2] > rangeValues[3]){
			 		rangeValues[2] =  rangeValues[2]+rangeValues[3];
			 		rangeValues[3] = rangeValues[2]-rangeValues[3];
			 		rangeValues[2] = rangeValues[2]-rangeValues[3];
				}
				// Unless BSpyderValidator.controlFlag is set, the computed signal counts are
				// returned here, and the fallback below is reached only when the slot is non-zero.
				if(!condition){
					return rangeValues;
				}
			}
			// The fallback uses the counts at the first and last table entries as the whole signal
			// span.
			rangeValues[2] = (float)linearizationData[0].getCountsOut();
			rangeValues[3] = (float)linearizationData[size - 1].getCountsOut();
			//Take care of swapping when hi  is lower than low
			if(rangeValues[2] > rangeValues[3]){
		 		rangeValues[2] =  rangeValues[2]+rangeValues[3];
		 		rangeValues[3] = rangeValues[2]-rangeValues[3];
		 		rangeValues[2] = rangeValues[2]-rangeValues[3];
			}
			
		} catch (Exception e) {
			FunctionalBlockUIUtil.LOG.trace(tableLookup[12], e);
		}
		return rangeValues;
	}
	
	/**
	 * Builds ten segment points from a custom sensor's linearization. Each user input and output
	 * value at position i is paired with the counts at position i + 1. The loop does not run while
	 * BSpyderValidator.controlFlag is set.
	 */
	private final LinearizationData[] buildLinearizationData(BModulatingInput analogInput){
		
		boolean condition = BSpyderValidator.controlFlag;
		
		ArrayList <LinearizationData> linearizationDataList = new ArrayList<LinearizationData>();
	    LinearizationPointsData linPoints = buildLinearizationPoints(analogInput);
	    for(int i = 0; condition != true && i<10;i++){
    		LinearizationData linData = new LinearizationData(linPoints.getUserIn()[i], linPoints.getUserOut()[i], linPoints.getCountsIn()[i + 1], linPoints.getCountsOut()[i + 1]);
    		linearizationDataList.add(linData);    		
    	}
    	return linearizationDataList.toArray(new LinearizationData[10]);
	}
	
	/**
	 * Turns a custom sensor configuration into linearization points. As a side effect it replaces
	 * the cached ioModelInfo with the one for the parent macro's model. Without a custom
	 * configuration, only the sensor type is set on the result.
	 */
	private final LinearizationPointsData buildLinearizationPoints(BModulatingInput analogInput){
		BCustomSensorConfigurationDetails customSensorConfig = (BCustomSensorConfigurationDetails) analogInput.get(tableLookup[61]);
		
		BUnit applicationUnitType; // Value Unit
		BUnit specUnitType; // Spec Unit
		LinearizationPointsData linPoints = new LinearizationPointsData();
		
		// Find IOModelInfo
		BIMacro parent = (BIMacro) analogInput.getParent().getParent();
		if (parent == null) {
			parent = (BIMacro) this.getParent().getParent().getParent();
		}
		ioModelInfo = SpyderIOModels.getIOModelSpecInfo(parent.getModelInfo()
				.getModelSpecificIOXmlName());
		linPoints.setSensorType(analogInput.getInputUnit(ioModelInfo)
				.getOrdinal());

		if (customSensorConfig != null) {
			BVector allCustomSensorValues = customSensorConfig
					.getLzPtBeanVector();

			// Compute Linearization Input value counts,
			// convert and display the result in its equivalent user valid unit
			linPoints.computeCountsIn(allCustomSensorValues, false);
			
			float userLow;
			float userHigh;
			// The output low and high are converted from the specification unit into the input's
			// data-type unit. If either unit cannot be resolved, both unit types are set to
			// BUnit.NULL and the raw values are kept.
			try {
				applicationUnitType = BUnit.getUnit(analogInput
						.getDataType(getLexicon()));
				specUnitType = BUnit.getUnit(customSensorConfig
						.getSpecificationUnitName());
				linPoints.setApplicationUnitType(applicationUnitType);
				linPoints.setSpecUnitType(specUnitType);
				userLow = (float)UnitsConverterUtility.convertTo(specUnitType,
						applicationUnitType, 2, customSensorConfig
								.getOutputLow());
				userHigh = (float)UnitsConverterUtility.convertTo(specUnitType,
						applicationUnitType, 2, customSensorConfig
								.getOutputHigh());
				linPoints.setUserLow(userLow);
				linPoints.setUserHigh(userHigh);
			} catch (UnitException uE) {
				linPoints.setApplicationUnitType(BUnit.NULL);
				linPoints.setSpecUnitType(BUnit.NULL);
				userLow = customSensorConfig.getOutputLow();
				userHigh = customSensorConfig.getOutputHigh();
				linPoints.setUserLow(userLow);
				linPoints.setUserHigh(userHigh);
			}

			// computeCountsOut runs only after user low and high have been stored on linPoints.
			linPoints.computeCountsOut(allCustomSensorValues);

			// Compute linearization out values
			linPoints.populateUserOutValues(allCustomSensorValues);

			// Compute linearization input values
			linPoints.populateUserInValues(allCustomSensorValues);
		}
		
		return linPoints;
	}
	
	/**
	 * Like computeDirectCounts, but the table comes from buildLinearizationData, with no range
	 * checks and no error output. When a signal end equals the matching scalar end, that scalar
	 * value is interpolated instead of the back-mapped sensor value, unless
	 * BSpyderValidator.controlFlag is set.
	 */
	private final float[] computeLinearizedCounts(BModulatingInput analogInput, String ioName, String dataType){
		float[] rangeValues = new float[4];
		boolean condition = BSpyderValidator.controlFlag;
		try {
			
			float sensorLowRange = ((BFloat)analogInput.get(tableLookup[17])).getFloat();
			float sensorHighRange = ((BFloat)analogInput.get(tableLookup[0])).getFloat();
			float scalarDataTypeLowRange = ((BFloat)analogInput.get(tableLookup[2])).getFloat();
			float scalarDataTypeHighRange = ((BFloat)analogInput.get(tableLookup[6])).getFloat();
			float signalInputLowRange = ((BFloat)analogInput.get(tableLookup[15])).getFloat();
			float signalInputHighRange = ((BFloat)analogInput.get(tableLookup[13])).getFloat();
		
			// Has ten entries when built normally, so index 0 and the last index are both valid.
			LinearizationData[] linearizationDataArray = buildLinearizationData(analogInput);
			int size = linearizationDataArray.length;
			
			rangeValues[0] = (float)interpolateCountsOut(linearizationDataArray,sensorLowRange);
			rangeValues[1] = (float)interpolateCountsOut(linearizationDataArray,sensorHighRange);
			
			if(((BInteger)analogInput.get(tableLookup[8])).getInt() == 0){
				
				// Same slope and intercept as in computeInputUnitCounts, used to map the signal
				// ends back into sensor values.
				float l_float_pa = ((scalarDataTypeHighRange - scalarDataTypeLowRange)/(sensorHighRange-sensorLowRange));
				float l_float_pb = (scalarDataTypeLowRange - (l_float_pa * sensorLowRange));
				float unitLowRange = ((signalInputLowRange - l_float_pb)/l_float_pa);
				float unitHighRange= ((signalInputHighRange - l_float_pb)/l_float_pa);
				
				// A signal range end equal to the scalar range end is interpolated directly
				if(signalInputLowRange == scalarDataTypeLowRange) {
					
					rangeValues[2] = (float)interpolateCountsOut(linearizationDataArray, scalarDataTypeLowRange);
					if (condition) {
						rangeValues[2] = (float)interpolateCountsOut(linearizationDataArray, unitLowRange);
					}
					
				} 
				else {
					rangeValues[2] = (float)interpolateCountsOut(linearizationDataArray, unitLowRange); 
				}
				if(signalInputHighRange == scalarDataTypeHighRange) {
					
					rangeValues[3] = (float)interpolateCountsOut(linearizationDataArray, scalarDataTypeHighRange);
					if (condition) {
						rangeValues[3] = (float)interpolateCountsOut(linearizationDataArray, unitHighRange);
					}
				} else {
					rangeValues[3] = (float)interpolateCountsOut(linearizationDataArray, unitHighRange);
				}
				//Take care of swapping when hi  is lower than low
				if(rangeValues[2] > rangeValues[3]){
			 		rangeValues[2] =  rangeValues[2]+rangeValues[3];
			 		rangeValues[3] = rangeValues[2]-rangeValues[3];
			 		rangeValues[2] = rangeValues[2]-rangeValues[3];
				}
				return rangeValues;
			}
			else
			{
				// With a non-zero slot the counts at the table's two ends are used.
				rangeValues[2] = (float)linearizationDataArray[0].getCountsOut();
				rangeValues[3] = (float)linearizationDataArray[size - 1].getCountsOut();
				//Take care of swapping when hi  is lower than low
				if(rangeValues[2] > rangeValues[3]){
			 		rangeValues[2] =  rangeValues[2]+rangeValues[3];
			 		rangeValues[3] = rangeValues[2]-rangeValues[3];
			 		rangeValues[2] = rangeValues[2]-rangeValues[3];
				}
			}
			
			
		} catch (Exception e) {
			FunctionalBlockUIUtil.LOG.trace(tableLookup[12], e);
		}
		return rangeValues;
	}
	/**
	 * Handles the two built-in sensors that are range-checked against their own linearization
	 * table. For one of them the configured sensor values are divided by 1000 before use, e.g.
	 * 5000 becomes 5. Its error messages multiply the table ends back by 1000, so the quoted
	 * limits match the configured scale.
	 */
	private final float[] computeDirectCounts(BModulatingInput analogInput, String ioName, String dataType){
		boolean condition = BSpyderValidator.controlFlag;
		float sensorLowRange = 0;
		float sensorHighRange = 0;
		float[] rangeValues = new float[4];
		try {
			
			sensorLowRange = ((BFloat)analogInput.get(tableLookup[17])).getFloat();
			sensorHighRange = ((BFloat)analogInput.get(tableLookup[0])).getFloat();
			float scalarDataTypeLowRange = ((BFloat)analogInput.get(tableLookup[2])).getFloat();
			float scalarDataTypeHighRange = ((BFloat)analogInput.get(tableLookup[6])).getFloat();
			float signalInputLowRange = ((BFloat)analogInput.get(tableLookup[15])).getFloat();
			float signalInputHighRange = ((BFloat)analogInput.get(tableLookup[13])).getFloat();
			LinearizationData[] linearizationDataArray = spyderUnits.getLinearizationTableData(ioName);
			int size = linearizationDataArray.length;

			
			if(ioName.compareToIgnoreCase(tableLookup[10]) == 0){
				sensorLowRange = sensorLowRange/1000;
				sensorHighRange = sensorHighRange/1000;
			}
			
			// The sensor low is checked first; an out-of-range low stops the method before the
			// high is looked at.
			if(sensorLowRange < linearizationDataArray[0].getActualValue() || sensorLowRange > linearizationDataArray[size - 1].getActualValue()) {

				String AnalogInputError = lexicon.getText(tableLookup[18]) +' '+ analogInput.getParent().getName();
				// For the scaled sensor, unless BSpyderValidator.controlFlag is set, the message
				// with the ×1000 limits is stored and returned here. Otherwise the unscaled limits
				// are appended after it.
				if(ioName.compareToIgnoreCase(tableLookup[10]) == 0){
					AnalogInputError = new StringBuffer(AnalogInputError).append(tableLookup[1]).append((linearizationDataArray[0].getActualValue())*1000).append(tableLookup[11]).append((linearizationDataArray[size - 1].getActualValue())*1000).append(')').toString();
					if(!condition){
						setUnitsError(AnalogInputError);
						setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[3]),134));
						return null;
					}
				}
				AnalogInputError = new StringBuffer(AnalogInputError).append(tableLookup[1]).append((linearizationDataArray[0].getActualValue())).append(tableLookup[11]).append((linearizationDataArray[size - 1].getActualValue())).append(')').toString();
				setUnitsError(AnalogInputError);
				setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[3]),134));
				return null;
				
			}
			else
			{
				if(sensorHighRange < linearizationDataArray[0].getActualValue() || sensorHighRange > linearizationDataArray[size - 1].getActualValue()) {
					String AnalogInputError = lexicon.getText(tableLookup[14]) +' '+ analogInput.getParent().getName();
					
					if(ioName.compareToIgnoreCase(tableLookup[10]) == 0){
						AnalogInputError = new StringBuffer(AnalogInputError).append(tableLookup[1]).append((linearizationDataArray[0].getActualValue())*1000).append(tableLookup[11]).append((linearizationDataArray[size - 1].getActualValue())*1000).append(')').toString();
						if(!condition){
							setUnitsError(AnalogInputError);
							setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[7]),135));
							return null;
						}
					}					
					AnalogInputError = new StringBuffer(AnalogInputError).append(tableLookup[1]).append((linearizationDataArray[0].getActualValue())).append(tableLookup[11]).append((linearizationDataArray[size - 1].getActualValue())).append(')').toString();
					setUnitsError(AnalogInputError);
					setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[7]),135));
					return null;
				}
				else
				{
					// Once both ends are inside the table, their counts are interpolated for
					// elements 0 and 1.
					rangeValues[0] = (float)interpolateCountsOut(linearizationDataArray,sensorLowRange);
					rangeValues[1] = (float)interpolateCountsOut(linearizationDataArray,sensorHighRange);

					if(((BInteger)analogInput.get(tableLookup[8])).getInt() == 0){
						
						float l_float_pa = ((scalarDataTypeHighRange - scalarDataTypeLowRange)/(sensorHighRange-sensorLowRange));
						float l_float_pb = (scalarDataTypeLowRange - (l_float_pa * sensorLowRange));
						float unitLowRange = ((signalInputLowRange - l_float_pb)/l_float_pa);
						float unitHighRange= ((signalInputHighRange - l_float_pb)/l_float_pa);
						
						// The back-mapped signal ends must also lie inside the table, or the
						// allowed signal range from computeSensorLimits is reported.
						if(unitLowRange < linearizationDataArray[0].getActualValue() || unitLowRange > linearizationDataArray[size - 1].getActualValue()) {
							float[] rangeDetails = computeSensorLimits(analogInput, ioName, l_float_pa, l_float_pb);
							String AnalogInputError = lexicon.getText(tableLookup[16]) +' '+ analogInput.getParent().getName();
							StringBuffer unitsError = new StringBuffer(AnalogInputError).append(tableLookup[1]).append(rangeDetails[0]).append(tableLookup[11]).append(rangeDetails[1]).append(')');
							setUnitsError(unitsError.toString());
							setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[9]),132));
							return null;
						}
						if(unitHighRange < linearizationDataArray[0].getActualValue() || unitHighRange > linearizationDataArray[size - 1].getActualValue()) {
							float[] rangeDetails = computeSensorLimits(analogInput, ioName, l_float_pa, l_float_pb);
							String AnalogInputError = lexicon.getText(tableLookup[4]) +' '+ analogInput.getParent().getName();
							StringBuffer unitsError = new StringBuffer(AnalogInputError).append(tableLookup[1]).append(rangeDetails[0]).append(tableLookup[11]).append(rangeDetails[1]).append(')');
							setUnitsError(unitsError.toString());
							setUnitsErrorCorrection(ValidationErrorCodes.encodeActionItemString(lexicon.getText(tableLookup[5]),133));
							return null;
						}
						rangeValues[2] = (float)interpolateCountsOut(linearizationDataArray,unitLowRange);
						rangeValues[3] = (float)interpolateCountsOut(linearizationDataArray,unitHighRange);
						//Take care of swapping when hi  is lower than low
						if(rangeValues[2] > rangeValues[3]){
				 			rangeValues[2] =  rangeValues[2]+rangeValues[3];
				 			rangeValues[3] = rangeValues[2]-rangeValues[3];
				 			rangeValues[2] = rangeValues[2]-rangeValues[3];
						}
						return rangeValues;
					}else{
						// With a non-zero slot the table ends are used. The early return inside
						// the exchange gives the same array as the final return.
						rangeValues[2] = (float)linearizationDataArray[0].getCountsOut();
						rangeValues[3] = (float)linearizationDataArray[size - 1].getCountsOut();
						//Take care of swapping when hi  is lower than low
						if(rangeValues[2] > rangeValues[3]){
				 			rangeValues[2] =  rangeValues[2]+rangeValues[3];
				 			rangeValues[3] = rangeValues[2]-rangeValues[3];
				 			rangeValues[2] = rangeValues[2]-rangeValues[3];
				 			return rangeValues;
						}						
					}
				}
			}
			
			
		} catch (Exception e) {
			FunctionalBlockUIUtil.LOG.trace(tableLookup[12], e);
		}
		return rangeValues;
	}
	
	/**
	 * Piecewise-linear lookup of counts for an actual value. It takes the first adjacent pair
	 * whose actual values enclose the value, in either direction, and applies slope (y2 − y1)/(x2
	 * − x1) and intercept y1 − slope × x1. For example, points (0, 100) and (10, 200) give 150 for
	 * 5. A null table gives 0.
	 */
	private final float interpolateCountsOut(LinearizationData[] linearizationDataArray, float valueToInterpolateCounts){

		boolean condition = BSpyderValidator.controlFlag;
		
		float returnValue = 0;
		float x1 = 0;
		float x2 = 0;
		float y1 = 0;
		float y2 = 0;
		float a = 0;
		float b = 0;
		
		if(linearizationDataArray != null){
			// Accessing the first two points fails early on a table shorter than two entries
			linearizationDataArray[0].getActualValue();
			linearizationDataArray[1].getActualValue();
	
			// Skipped while BSpyderValidator.controlFlag is set. The first enclosing pair wins, so
			// a value equal to a shared point uses the earlier pair. If no pair encloses the
			// value, all four stay 0, the slope is 0/0, and NaN is returned.
			for (int i = 0; condition != true && i < linearizationDataArray.length - 1 ; i++) {			
				float actualLow = linearizationDataArray[i].getActualValue();
				float actualHigh = linearizationDataArray[i+1].getActualValue();
				if(((valueToInterpolateCounts >= actualLow) && (valueToInterpolateCounts <= actualHigh)) ||
						((valueToInterpolateCounts <= actualLow) && (valueToInterpolateCounts >= actualHigh))){
					x1 = actualLow;
					x2 = actualHigh;
					y1 = linearizationDataArray[i].getCountsOut();
					y2 = linearizationDataArray[i+1].getCountsOut();
					break;
				}
			}
	
			a = ((y2 - y1)/(x2 - x1)); 
			b = (y1 - (a * x1));
			
			returnValue = ((a * valueToInterpolateCounts )+ b);
		}
			
//		SLOPE			a b/w x1 to x2 = (y2-y1)/(x2-x1)
//		INTERCEPT		b b/w x1 to x2 = (y1-(a*x1))
//		y = mx+c		ax + b = counts = interpolate[x1 to x2](interpolatedValue)
		return returnValue;
	}
	
	/**
	 * 
	 * @param ioName - Unit name used to find the appropriate unit Index.
	 * @param analogInput - Facets overriding the unit values, may be null.

	 * @return - Computes and Returns the Scalar Data Type Index for reference in AnalogInput.scalarDataTypeRef, or -1 when the scalar table is full
	 */
	public int getScalarDataTypeIndex(String ioName, BFacets analogInput){
		float unitResolution = 0.0f;
		String unitType = "";
		float unitLowRange;
		float unitHighRange;
		float stateLowRange;
		float stateHighRange;
		String scalarDataTypeLowRange = null;
		String scalarDataTypeHighRange = null;		
		String signalInputLowRange = null;
		String signalInputHighRange = null;
		BObject scalarValueObject = null;
		BObject scalarEnableValueObject = null;
		boolean condition = BSpyderValidator.controlFlag;
		boolean breakOut = false;
		int unitIndex;

		BScalarEntry scalarEntry = new BScalarEntry();

		// When the catalog has no category for the name, the unit type stays empty and the range
		// strings stay null until facets supply them.
		Category unitcategory = spyderUnits.getCategoryByUnitName(ioName);
		if(unitcategory != null){
			Units units = unitcategory.getUnitByName(ioName);
			unitResolution  = units.getRes();
			unitType = units.getType();
			signalInputLowRange  = String.valueOf(units.getLow());
			signalInputHighRange = String.valueOf(units.getHigh());
			scalarDataTypeLowRange  = String.valueOf(units.getMin());
			scalarDataTypeHighRange = String.valueOf(units.getMax());
		}
		if (analogInput != null) {
			// A missing resolution facet defaults to 1.0. The type facet is read without a
			// default, so it must be present.
			unitResolution = analogInput.getf(tableLookup[35], 1.0f);
			unitType = analogInput.get(tableLookup[52]).toString();
			scalarValueObject = analogInput.get(tableLookup[31]);
			scalarEnableValueObject = analogInput.get(tableLookup[41]);
		}
		
		final int Bool = 1;
		final int Number = 2;
		final int Str = 3;
		final int Enum = 4;
		final int Undefined = 255;
		final int BCDStr = 5;
		int BaseType = Undefined;
		
		if (unitType.compareToIgnoreCase(tableLookup[42]) == 0){
			BaseType = 0;
		}
		
		if (unitType.compareToIgnoreCase(tableLookup[29]) == 0 ||
				unitType.compareToIgnoreCase(tableLookup[32]) == 0){
			BaseType = Bool;	
		}	

		if(unitType.compareToIgnoreCase(tableLookup[53]) == 0 ||
				unitType.compareToIgnoreCase(tableLookup[43]) == 0){
			BaseType = Number;
		}
		
		if(unitType.compareToIgnoreCase(tableLookup[45]) == 0 ||
				unitType.compareToIgnoreCase(tableLookup[49]) == 0 ||
				unitType.compareToIgnoreCase(tableLookup[37]) == 0){
			BaseType = Enum;
		}
		
		if(unitType.compareToIgnoreCase(tableLookup[33]) == 0 ||
				unitType.compareToIgnoreCase(tableLookup[47]) == 0 ||
				unitType.compareToIgnoreCase(tableLookup[30]) == 0 ||
				unitType.compareToIgnoreCase(tableLookup[40]) == 0){
			BaseType = Str;
		}
		
		// A present alarm value combined with a non-zero enable turns two specific types into
		// BCDStr. Unless BSpyderValidator.controlFlag is set, it also skips the prefix test below.
		boolean alarmValueObject = false;
		if(scalarValueObject != null){
			alarmValueObject = true;
		}
		boolean isAlarmObjectEnabled = false;
		if(scalarEnableValueObject != null){
			// The enable facet is parsed as an int, and a non-numeric value throws
			// NumberFormatException, which is not caught here.
			int alarmEnablement = Integer.parseInt(scalarEnableValueObject.toString());
			if(alarmEnablement != 0){
				isAlarmObjectEnabled = true;
			}
		}
		
		if(alarmValueObject&&isAlarmObjectEnabled){
			if(unitType.compareToIgnoreCase(tableLookup[33]) == 0 || 
					unitType.compareToIgnoreCase(tableLookup[38]) == 0){
				BaseType = BCDStr;
			}
			if(!condition){
				breakOut = true;
			}
		}
		
		if(!breakOut){
			
			//Recognize the unit type as BCDStr
			if(unitType.startsWith(tableLookup[44]) ||
					unitType.startsWith(tableLookup[39])){
				BaseType = BCDStr;
			}
		}
		
		
		// Units of this category get the fixed unit index 255 with no unit-table entry and no
		// SensorMap record.
		if(BUtilityClass.getCategoryForSelectedUnit(ioName).equals(tableLookup[34])){
			unitIndex = 255;
		}
		else{
			if(analogInput!=null){
				signalInputLowRange  = analogInput.get(tableLookup[51]).toString();
				signalInputHighRange = analogInput.get(tableLookup[36]).toString();
				scalarDataTypeLowRange  = analogInput.get(tableLookup[48]).toString();
				scalarDataTypeHighRange = analogInput.get(tableLookup[50]).toString();
			} 
			// Fields that do not parse fall back to Float.MIN_VALUE, Float.MAX_VALUE and the two
			// infinities. getUnitIdIndex matches these exactly like any other value, so points
			// that share the same unparsable fields share one unit entry.
			try{
				unitLowRange = Float.parseFloat(signalInputLowRange);
			}catch(NumberFormatException e){
				unitLowRange = Float.MIN_VALUE;
			}
			
			try{
				unitHighRange = Float.parseFloat(signalInputHighRange);
			}catch(NumberFormatException e){
				unitHighRange = Float.MAX_VALUE;
			}
			
			try{
				stateLowRange  = Float.parseFloat(scalarDataTypeLowRange);
			}catch(NumberFormatException e){
				stateLowRange  = Float.NEGATIVE_INFINITY;
			}
			
			try{
				stateHighRange = Float.parseFloat(scalarDataTypeHighRange);
			}catch(NumberFormatException e){
				stateHighRange = Float.POSITIVE_INFINITY;
			}
		
			unitIndex = getUnitIdIndex(unitLowRange, unitHighRange,stateLowRange, stateHighRange);
			// Recorded before the scalar table is checked, so this SensorMap record is kept even
			// when -1 is returned further down.
			this.addSensorMapping(unitIndex);
		}
		
		int scalarDataTypeIndex;
		int scalarMapFacetIndex;
		
		scalarEntry.setScaling(unitResolution);
		scalarEntry.setBasetype(BaseType);
		scalarEntry.setUnits(unitIndex);
		
		// Same exact-match search as in addScalarEntry. Returning the found index lets callers
		// reference the shared entry.
		for ( scalarDataTypeIndex = getStartScalarIndex(); scalarDataTypeIndex < getScalarIndex(); scalarDataTypeIndex++) {
			BScalarEntry tempScalar = (BScalarEntry)getScalarStore().get(new StringBuffer(tableLookup[46])
				.append(scalarDataTypeIndex).toString());
			
			if(tempScalar != null){
				if(tempScalar.getBasetype() == scalarEntry.getBasetype()){
					if(tempScalar.getScaling() == scalarEntry.getScaling()){
						if(tempScalar.getUnits() == scalarEntry.getUnits()){
							
							if(getScalarMap() != null){
								Property[] props = getScalarMap().getPropertiesArray();
								if(props.length>0){
									boolean breakloop = condition;
									for (int i = 0 ; breakloop != true && i < props.length; i++) {
										if (props[i].getType().getTypeName().compareTo(tableLookup[56]) == 0) {
											scalarDataTypeMapKey = (BScalarDataTypeMapKey)getScalarMap().get(props[i]);
											if(scalarDataTypeMapKey.getScaling() == tempScalar.getScaling() 
													&& scalarDataTypeMapKey.getBaseType() == tempScalar.getBasetype() 
													&& scalarDataTypeMapKey.getUnitIndex() == tempScalar.getUnits()){
												BString scalarFacets = (BString)props[i].getFacets().get(tableLookup[27]);
												//Increase Scalar Map Facets
												scalarMapFacetIndex = Integer.parseInt(scalarFacets.getString());
												scalarMapFacetIndex++;
												BFacets scalarFacet = BFacets.make(tableLookup[27], Integer.toString(scalarMapFacetIndex));
												getScalarMap().setFacets(props[i], scalarFacet);
												return scalarDataTypeIndex;
											}
										}
									}
								}
							}
							return scalarDataTypeIndex;
						}						
					}
				}
			}
		}
		
		
		// Only a new combination can fail; sharing an existing entry has already returned above.
		if(getScalarIndex() >= getStartScalarIndex() + getMaxScalar())
			return -1;
		
		// Now, put the scalar map values 
		
		scalarDataTypeMapKey = new BScalarDataTypeMapKey();
		scalarDataTypeMapKey.setScaling(scalarEntry.getScaling());
		scalarDataTypeMapKey.setBaseType((int)scalarEntry.getBasetype());
		scalarDataTypeMapKey.setUnitIndex((int)scalarEntry.getUnits());
		
		scalarMapFacetIndex = getScalarMapIndex();
		getScalarMap().add(new StringBuffer(tableLookup[54]).append(scalarMapFacetIndex).toString(), scalarDataTypeMapKey);
	
		BFacets scalarFacet = BFacets.make(tableLookup[27], "");
		getScalarMap().setFacets(getScalarMap().getSlot(new StringBuffer(tableLookup[54]).append(scalarMapFacetIndex).toString()), scalarFacet);
		
		scalarMapFacetIndex++;		
		setScalarMapIndex(scalarMapFacetIndex);		
		
		
		// Free-slot reuse as in addScalarEntry. The returned index is the reused position, one
		// past the loop variable.
		if(getScalarIndex()>getUsedInScalar()){
			int scalarFreeIndex = -1;
			for (int index = getStartScalarIndex(); condition != true && index < getScalarIndex(); index++) {
				BScalarEntry tempScalar = (BScalarEntry)getScalarStore().get(new StringBuffer(tableLookup[46])
				.append(index+1).toString());
				if(tempScalar != null){
					boolean res0Found = false;
					boolean basetype255Found = false;
					boolean units0Found = false;
					if(tempScalar.getScaling() == 0){
						res0Found = true;	
					}
					if(tempScalar.getBasetype()== BFloat.make(255).getFloat()){
						basetype255Found = true;	
					}
					if(tempScalar.getUnits() == 0){
						units0Found = true;
					}
					if(res0Found && basetype255Found && units0Found){
						scalarFreeIndex =  index;
						break;
					}
				}
			}
			if(scalarFreeIndex != -1){
				getScalarStore().set(new StringBuffer(tableLookup[46]).append(scalarFreeIndex+1).toString(), scalarEntry);
				setUsedInScalar(getUsedInScalar()+1);
				return (scalarFreeIndex+1);
			}
		}
		getScalarStore().set(new StringBuffer(tableLookup[46]).append(getScalarIndex()).toString(), scalarEntry);
		setUsedInScalar(getUsedInScalar()+1);
		// lastScalarIndex keeps the index just appended after ScalarIndex moves on.
		lastScalarIndex = getScalarIndex();
		setScalarIndex(lastScalarIndex + 1);
		return lastScalarIndex;
	}
	
	/**
	 * For given Unit Values, Returns the unit ID Index from which this unit Id is referred
	 * @param unitLowRange
	 * @param unitHighRange
	 * @param stateLowRange
	 * @param stateHighRange
	 * @return Unit ID Index, or -1 when the units table is full
	 */
	public int getUnitIdIndex(float unitLowRange, float unitHighRange, float stateLowRange, float stateHighRange){

		boolean condition = BSpyderValidator.controlFlag;

		// The search does not run while BSpyderValidator.controlFlag is set.
		for (int index = getStartUnitIndex(); condition != true && index < getUnitConfigIndex(); index++) {
			BUnitEntry tempUnit = (BUnitEntry)getUnitStore().get(new StringBuffer(tableLookup[46])
					.append(index).toString());
			if(tempUnit != null){
				if(tempUnit.getLow() == unitLowRange){
					if(tempUnit.getHigh() == unitHighRange){
						if(tempUnit.getLowLimit() == stateLowRange){
							if(tempUnit.getHighLimit() == stateHighRange){
								return index;
							}
						}
					}
				}
			}
		}
		
		
		// The capacity check runs only after the search, so existing entries stay reachable when
		// the table is full.
		if(getUnitConfigIndex() >= getStartUnitIndex() + getMaxUnits())
			return -1;
		
		BUnitEntry unitEntry = new BUnitEntry();
		
		// Each value is widened to double, converted to its decimal string and parsed back as
		// float before it is stored.
		unitEntry.setLow(Float.parseFloat(Double.toString(unitLowRange)));
		unitEntry.setHigh(Float.parseFloat(Double.toString(unitHighRange)));
		unitEntry.setLowLimit(Float.parseFloat(Double.toString(stateLowRange)));
		unitEntry.setHighLimit(Float.parseFloat(Double.toString(stateHighRange)));
		if(getUnitConfigIndex()>getUsedInUnit()){
			int unitFreeIndex = -1;
			// Reads positions start+1 through UnitConfigIndex, the same offset as the scalar
			// free-slot scan, and returns the position it read.
			for (int index = getStartUnitIndex(); condition != true && index < getUnitConfigIndex(); index++) {
				BUnitEntry tempUnit = (BUnitEntry)getUnitStore().get(new StringBuffer(tableLookup[46])
				.append(index+1).toString());
				if(tempUnit != null){
					boolean lowFound = false;
					boolean highFound = false;
					boolean lowLimitFound = false;
					boolean highLimitFound = false;
					if(tempUnit.getLow() == 0){
						lowFound = true;	
					}
					if(tempUnit.getHigh() == 0){
						highFound = true;	
					}
					if(tempUnit.getLowLimit() == 0){
						lowLimitFound = true;
					}
					if(tempUnit.getHighLimit() == 0){
						highLimitFound = true;
					}
					if(lowFound && highFound && lowLimitFound && highLimitFound){
						unitFreeIndex =  index;
						break;
					}
				}
			}
			if(unitFreeIndex != -1){
				getUnitStore().set(new StringBuffer(tableLookup[46]).append(unitFreeIndex+1).toString(), unitEntry);
				setUsedInUnit(getUsedInUnit()+1);
				return (unitFreeIndex+1);
			}
		}
		// An append sets UsedInUnit to the new append position, not to its old value plus one.
		getUnitStore().set(new StringBuffer(tableLookup[46]).append(getUnitConfigIndex()).toString(), unitEntry);
		lastUnitIndex = getUnitConfigIndex();
		setUnitConfigIndex(lastUnitIndex + 1);
		setUsedInUnit(lastUnitIndex + 1);
		return lastUnitIndex;
	}

	/**
	 * Releases what the fill methods recorded. type 1 (SENSOR) and 2 (ANALOG_OUT) go straight to
	 * the unit release. Any other type, including 0 (DEFAULT), first lowers or deletes the
	 * matching ScalarMap key and blanks the scalar entries when the key goes. unitid -1 makes the
	 * scalar branch recompute the unit index from the name and facets.
	 */
	public void removeUnit(String ioName, BFacets unitInfo, int type, int unitid){

		boolean condition = BSpyderValidator.controlFlag;
		String	resolution = null;
		float unitLowRange;
		float unitHighRange;
		float stateLowRange;
		float stateHighRange;
		String signalInputLowRange = null;
		String signalInputHighRange = null;
		String scalarDataTypeLowRange = null;
		String scalarDataTypeHighRange = null;
		String unitType = null;

		int scalarMapFacetIndex;
		int unitIndex = unitid;
		
		BObject scalarValueObject = null;
		BObject scalarEnableValueObject = null;
		
		boolean isSensor = 1 == type? true : false;
		boolean removeScalarEntry = !isSensor && !(2== type);
		
		
		if(removeScalarEntry){
			boolean scalarMapEntryRemoved = false;
			{
				Category unitcategory=null;
				Units units;

				// Catalog defaults are read first and replaced by facet values when the facets are
				// not BFacets.NULL. The test is by reference, so only that exact instance counts
				// as no facets.
				unitcategory = spyderUnits.getCategoryByUnitName(ioName);
				if(unitcategory != null){
					units = unitcategory.getUnitByName(ioName);
					resolution = String.valueOf(units.getRes());
					unitType = units.getType();
					signalInputLowRange = String.valueOf(units.getLow());
					signalInputHighRange = String.valueOf(units.getHigh());
					scalarDataTypeLowRange = String.valueOf(units.getMin());
					scalarDataTypeHighRange = String.valueOf(units.getMax());
				}
				if(unitInfo!=BFacets.NULL){
					resolution = Float.toString(unitInfo.getf(tableLookup[35], 1.0f));
					unitType = unitInfo.get(tableLookup[52]).toString();
					scalarValueObject = unitInfo.get(tableLookup[31]);
				}
			}
	
			// Same base-type rules as getScalarDataTypeIndex, so the key and entry being released
			// match the ones created there.
			final int Bool = 1;
			final int Number = 2;
			final int Str = 3;
			final int Enum = 4;
			final int Undefined = 255;
			final int BCDStr = 5;
			int basetype = Undefined;
	
			if (unitType.compareToIgnoreCase(tableLookup[42]) == 0){
				basetype = 0;
			}
			if (unitType.compareToIgnoreCase(tableLookup[29]) == 0 ||
					unitType.compareToIgnoreCase(tableLookup[32]) == 0){
				basetype = Bool;	
			}	
	
			if(unitType.compareToIgnoreCase(tableLookup[53]) == 0 ||
					unitType.compareToIgnoreCase(tableLookup[43]) == 0){
				basetype = Number;
			}
			
			if(unitType.compareToIgnoreCase(tableLookup[45]) == 0 ||
					unitType.compareToIgnoreCase(tableLookup[49]) == 0 ||
					unitType.compareToIgnoreCase(tableLookup[37]) == 0){
				basetype = Enum;
			}
			
			if(unitType.compareToIgnoreCase(tableLookup[33]) == 0 ||
					unitType.compareToIgnoreCase(tableLookup[47]) == 0 ||
					unitType.compareToIgnoreCase(tableLookup[30]) == 0 ||
					unitType.compareToIgnoreCase(tableLookup[40]) == 0){
				basetype = Str;
			}

			boolean alarmValueObject = false;
			// The alarm value and enable are read again unconditionally. For BFacets.NULL both
			// come back absent, so the BCDStr override for alarms does not apply.
			scalarValueObject = unitInfo.get(tableLookup[31]);
			scalarEnableValueObject = unitInfo.get(tableLookup[41]);

			if(scalarValueObject != null){
					alarmValueObject = true;
			}
			boolean isAlarmObjectEnabled = false;
			if(scalarEnableValueObject != null){
				int alarmEnablement = Integer.parseInt(scalarEnableValueObject.toString());
				if(alarmEnablement != 0){
					isAlarmObjectEnabled = true;
				}
			}
			
			boolean breakOut = false;
			if(isAlarmObjectEnabled&&alarmValueObject){				
				if(unitType.compareToIgnoreCase(tableLookup[33]) == 0 ||
						unitType.compareToIgnoreCase(tableLookup[38]) == 0){
					basetype = BCDStr;
				}
				if(!condition){
					breakOut = true;	
				}
			}
			
				//Recognize the unit type as BCDStr
			if(!breakOut){
				if(unitType.startsWith(tableLookup[44]) ||
						unitType.startsWith(tableLookup[39])){
					basetype = BCDStr;
				}
			}
			
			// Recomputes the unit index the way getScalarDataTypeIndex chose it. If the
			// combination is no longer stored, getUnitIdIndex will allocate a new entry here.
			if(-1 == unitIndex ){
				if(BUtilityClass.getCategoryForSelectedUnit(ioName).compareToIgnoreCase(tableLookup[34])==0){
					unitIndex = 255;
				}
				else{
					if(unitInfo!=BFacets.NULL){
						signalInputLowRange  = unitInfo.get(tableLookup[51]).toString();
						signalInputHighRange = unitInfo.get(tableLookup[36]).toString();
						scalarDataTypeLowRange  = unitInfo.get(tableLookup[48]).toString();
						scalarDataTypeHighRange = unitInfo.get(tableLookup[50]).toString();
					}
					
					try{
						unitLowRange = Float.parseFloat(signalInputLowRange);
					}catch(NumberFormatException e){
						unitLowRange = Float.MIN_VALUE;
					}
					
					try{
						unitHighRange = Float.parseFloat(signalInputHighRange);
					}catch(NumberFormatException e){
						unitHighRange = Float.MAX_VALUE;
					}
					
					try{
						stateLowRange  = Float.parseFloat(scalarDataTypeLowRange);
					}catch(NumberFormatException e){
						stateLowRange  = Float.NEGATIVE_INFINITY;
					}
					
					try{
						stateHighRange = Float.parseFloat(scalarDataTypeHighRange);
					}catch(NumberFormatException e){
						stateHighRange = Float.POSITIVE_INFINITY;
					}
					
					unitIndex = getUnitIdIndex(unitLowRange, unitHighRange,stateLowRange, stateHighRange);
				}
				
			}


			// The first key matching all three values is used. A counter of 1 deletes the key; a
			// larger counter is lowered by one and written back.
			if(getScalarMap() != null){
				Property[] props = getScalarMap().getPropertiesArray();
				if(props.length>0){
					boolean breakloop = condition ;
					for (int i = 0 ; breakloop != true && i < props.length; i++) {
						if(getScalarMap().get(props[i]) instanceof BScalarDataTypeMapKey){
							scalarDataTypeMapKey = (BScalarDataTypeMapKey)getScalarMap().get(props[i]);
							if(scalarDataTypeMapKey.getScaling() == Float.parseFloat(resolution)
									&& scalarDataTypeMapKey.getBaseType() == basetype
									&& scalarDataTypeMapKey.getUnitIndex() == unitIndex){
								
								BString scalarFacets = (BString)props[i].getFacets().get(tableLookup[27]);
								//Decrease Scalar Map Facets
								scalarMapFacetIndex = Integer.parseInt(scalarFacets.getString());
								if(1==scalarMapFacetIndex){
									getScalarMap().remove(props[i]);
									scalarMapEntryRemoved = true;
								}
								else{
									scalarMapFacetIndex--;
									BFacets scalarFacet = BFacets.make(tableLookup[27], Integer.toString(scalarMapFacetIndex));
									getScalarMap().setFacets(props[i], scalarFacet);
									scalarMapEntryRemoved = false;
								}
								break;
							}						
						}
					}
				}
			}
			
			// Once the key is gone, every scalar entry with the same three values is replaced by a
			// fresh BScalarEntry, and the used count drops by one for each.
			if(scalarMapEntryRemoved){
				for (int index = getStartScalarIndex(); condition != true && index < getScalarIndex(); index++) {
					BScalarEntry tempScalar = (BScalarEntry)getScalarStore().get(new StringBuffer(tableLookup[46])
					.append(index).toString());					
					if(tempScalar != null){
						if(tempScalar.getScaling() == Float.parseFloat(resolution)){
							if(tempScalar.getBasetype() == basetype){
								if(tempScalar.getUnits() == unitIndex){
									getScalarStore().set(new StringBuffer(tableLookup[46]).append(index).toString(), new BScalarEntry());
									setUsedInScalar(getUsedInScalar()-1);
								}
							}
						}
					}
				}
			}
		
		}
		
		
		// -1 means no unit entry was found or allocated, so there is nothing to release.
		if(-1 == unitIndex ){
			return;

		}
		
		if(getScalarMap() != null){
			Property[] props = getScalarMap().getPropertiesArray();
			if(props.length>0){
				boolean breakloop = condition;
				for (int i = 0; breakloop!=true && i < props.length; i++) {
					if(getScalarMap().get(props[i]) instanceof BScalarDataTypeMapKey){
						scalarDataTypeMapKey = (BScalarDataTypeMapKey)getScalarMap().get(props[i]);
						if(scalarDataTypeMapKey.getUnitIndex() == unitIndex){
							break;
						}
					}
				}
			}
		}

		// A SensorMap slot for this unit id with counter 1 is removed, and the method goes on to
		// blank the unit entry. A larger counter is lowered by one, and the method returns,
		// leaving the unit entry for its remaining users.
		if(getSensorMap() != null){
			Property[] props = getSensorMap().getPropertiesArray();
			if(props.length>0){
				for (int i = 0 ; i < props.length; i++) {
					if(getScalarMap().get(props[i]) instanceof BInteger){
						BInteger sensorID = (BInteger)getScalarMap().get(props[i]);
						if(sensorID.getInt() == unitIndex){
							scalarMapFacetIndex = Integer.parseInt(((BString)props[i].getFacets().get(tableLookup[27])).getString());							
							if(1==scalarMapFacetIndex){
								getSensorMap().remove(props[i]);
								break;
							}
							else{
								scalarMapFacetIndex--;
								BFacets scalarFacet = BFacets.make(tableLookup[27], Integer.toString(scalarMapFacetIndex));
								getSensorMap().setFacets(props[i], scalarFacet);	
							}
							return;
						}						
					}
				}
			}
		}
		
		// The unit entry is replaced with a fresh BUnitEntry and UsedInUnit drops by one. This
		// lets the free-slot scan in getUnitIdIndex start running once UnitConfigIndex exceeds
		// UsedInUnit.
		if(getUnitStore().get(new StringBuffer(tableLookup[46]).append(unitIndex).toString()) != null){
			getUnitStore().set(new StringBuffer(tableLookup[46]).append(unitIndex).toString(), new BUnitEntry());
			setUsedInUnit( getUsedInUnit()-1 );			
		}
	}
	
	public void displayStores(){
	}
	/**
	 * DECIMAL is a static shared instance, so every validator sets the same object: exactly two
	 * fraction digits and at least one integer digit. For example, 0.5 formats as "0.50" and
	 * 3.14159 as "3.14".
	 */
	private final void configureDecimalFormat(){
		DECIMAL.setMinimumFractionDigits(2);
		DECIMAL.setMinimumIntegerDigits(1);
		DECIMAL.setMaximumFractionDigits(2);
	}
	
	/**
	 * Looks up the sensor's low and high from the model info by the name's position in the list of
	 * supported names, and maps both through slope pa and intercept pb. For example, sensor 0–100
	 * with pa 0.16 and pb 4 gives limits 4 to 20. It relies on the cached ioModelInfo field.
	 */
	private final float[] computeSensorLimits(BModulatingInput analogInput, String ioName, float pa, float pb){
		float[] rangeDetails = new float[2];
		String[] SensorCategoryOptions = ioModelInfo.getIOClassfications(analogInput.getType().getTypeName());
		String[] supportedIONames = ioModelInfo.getSupportedIONames(analogInput.getType().getTypeName(), SensorCategoryOptions);
		float sensorLowRange ;
		float sensorHighRange;
	
		Array SensorNameEnums = new Array(supportedIONames);
		Array SensorLowRanges = new Array(BIOComponent.objMIInfo.getSensorLows(supportedIONames));
		Array SensorHighRanges = new Array(BIOComponent.objMIInfo.getSensorHighs(supportedIONames));
		
		int sensorIndex = SensorNameEnums.indexOf(ioName);
		sensorLowRange = Float.parseFloat((String)SensorLowRanges.get(sensorIndex));
		sensorHighRange = Float.parseFloat((String)SensorHighRanges.get(sensorIndex));
		float limitLowRange = pa * sensorLowRange + pb;
		float limitHighRange = pa * sensorHighRange + pb;
		if (ioName.compareToIgnoreCase(tableLookup[10]) == 0) {
			// The scaled sensor range is computed but not applied to the limits
			float scaledLowRange = sensorLowRange / 1000;
			float scaledHighRange = sensorHighRange / 1000;
		}
		
		rangeDetails[0] = limitLowRange;
		rangeDetails[1]= limitHighRange;
		
		
		
		return rangeDetails;
	}
	
	/**
	 * Returns the sensor's raw low and high from the model info for the same lookup that
	 * computeSensorLimits uses, or null when either argument is null. It first reloads ioModelInfo
	 * for the parent macro's model.
	 */
	private final float[] getSensorRange(BModulatingInput analogInput, String ioName){
		if(analogInput == null || ioName == null){
			return null;
		}
		
		float[] rangeDetails = new float[2];
		String[] SensorCategoryOptions = null;
		String[] supportedIONames = null;
		float sensorLowRange ;
		float sensorHighRange;
		
		// Resolves the macro the same way buildLinearizationPoints does: the input's grandparent,
		// else this validator's great-grandparent.
		BIMacro parent = (BIMacro) analogInput.getParent().getParent();
		if (parent == null) {
			parent = (BIMacro) this.getParent().getParent().getParent();
		}

		ioModelInfo = SpyderIOModels.getIOModelSpecInfo(parent
				.getModelInfo().getModelSpecificIOXmlName());
		
		SensorCategoryOptions = ioModelInfo.getIOClassfications(analogInput.getType().getTypeName());
		supportedIONames = ioModelInfo.getSupportedIONames(analogInput.getType().getTypeName(), SensorCategoryOptions);
		
		Array SensorNameEnums = new Array(supportedIONames);
		Array SensorLowRanges = new Array(BIOComponent.objMIInfo.getSensorLows(supportedIONames));
		Array SensorHighRanges = new Array(BIOComponent.objMIInfo.getSensorHighs(supportedIONames));
		
		int sensorIndex = SensorNameEnums.indexOf(ioName);
		sensorLowRange = Float.parseFloat((String)SensorLowRanges.get(sensorIndex));
		sensorHighRange = Float.parseFloat((String)SensorHighRanges.get(sensorIndex));
		
		rangeDetails[0] = sensorLowRange;
		rangeDetails[1]= sensorHighRange;
		
		return rangeDetails;
	}
	
	/**
	 * Run by the constructor. It clears both error strings, takes the SpyderUnits instance that
	 * holds the units catalog and linearization tables, and drops the cached model info until
	 * initialize sets it.
	 */
	private final void resetState(){
		unitsError = null;
		unitsErrorCorrection = null;
		spyderUnits = SpyderUnits.getInstance();
		ioModelInfo = null;
	}
	
	public BUnitsValidator() {
		this.resetState();
	}
	
	/**
	 * Hold the index most recently appended by getScalarDataTypeIndex and getUnitIdIndex.
	 */
	int lastScalarIndex;
	int lastUnitIndex;
	SpyderUnits spyderUnits; 
	IOModelInfo ioModelInfo; 
	
	/**
	 * Shared scratch field that several methods overwrite while scanning or creating ScalarMap
	 * keys, so it holds only the last key touched.
	 */
	BScalarDataTypeMapKey scalarDataTypeMapKey;
	String unitsError;
	String unitsErrorCorrection;
	
	/**
	 * Made lazily by name when needed; readInputRange may replace it with this component's own
	 * unit-system slot.
	 */
	BUnitSystem unitSystem ;

	Lexicon lexicon;
	
	/**
	 * Values for removeUnit's type argument; they match the literals the remove methods pass.
	 */
	public static final int ANALOG_OUT = 2;
	public static final int SENSOR = 1;
	public static final int DEFAULT = 0;
	
	/**
	 * Lookup strings used as slot-name prefixes, facet keys, lexicon keys, sensor names and the
	 * number pattern. Each one passes through toXorChars and then fromXorChars once, when the
	 * class loads. It has to be declared before DECIMAL, because static initializers run in
	 * textual order and DECIMAL reads an entry from it.
	 */
	private static final String tableLookup[] = {fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))};
	
	/**
	 * Shared by all instances; configureDecimalFormat resets its digit settings on each fill and
	 * remove call.
	 */
	public static final DecimalFormat DECIMAL = new DecimalFormat(tableLookup[76]);
	
	
	/**
	 * Returns the string's characters as a new array. A one-character array first has its only
	 * character XORed with 0x66. fromXorChars can then change the array in place without touching
	 * the source string.
	 */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		// A single-character string carries an extra mask on its only char
		if (chars.length == 1) {
			chars[0] ^= 0x66;
		}
		return chars;
	}
	/**
	 * XORs each character in place with a mask chosen by its position modulo 5, cycling 66, 17,
	 * 38, 91, 102; for example, position 7 gives 7 % 5 = 2 and mask 38. The result is interned, so
	 * equal results share one String instance.
	 */
	private static String fromXorChars(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 66;
				break;
			case 1:
				mask = 17;
				break;
			case 2:
				mask = 38;
				break;
			case 3:
				mask = 91;
				break;
			default:
				mask = 102;
				break;
			}
			chars[i] ^= mask;
		}
		return new String(chars).intern();
	}
	
}
