/*
 * Builds the folders of field components and the facets that describe network variable fields from
 * a controller's data type configuration, as a specialisation of BUpload. buildFieldFolder makes
 * one field per slot of a LON data type, with facets from resolveFacets. buildStructFolder makes
 * either one scalar field or a run of fields read from consecutive structured field descriptors.
 * resolveScalarFacets turns a scalar configuration's base type, scaling and units into a unit name
 * through the units parser, then hands it to buildNvFacets. The three configuration stores are
 * fetched lazily with get and cached in public fields, and the folder builders read
 * useResolvedName, resolvedName and oneBasedFieldNames to choose slot names. All methods except
 * categoryName print any exception that reaches their outer catch and rethrow it as a
 * LocalizableRuntimeException carrying the module name.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BStructuredDataTypeFieldConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitConfigurationDescription;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitConfigurationDescriptionStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitTypeEnum;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.units.BUnit;
import javax.baja.util.BUnrestrictedFolder;

/**
 * The Class BPiranhaUpload.
 */
public class BPiranhaUpload extends BUpload
{

    /** The structured data type field configuration store. */
    public BStructuredDataTypeFieldConfigurationStore objFieldConfigStore;

    /** The scalar data type configuration store. */
    public BScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;

    /** The unit configuration description store. */
    public BUnitConfigurationDescriptionStore objUnitConfigStore;

    /** The application logic. */
    BApplicationLogic applicationLogic;

    /** The parser2. */
    BXL10NextGenParser parser2;
    
    /** The nv units parser. */
    BNvUnitsParser nvUnitsParser;
    
    /** The field start value. */
    int fieldStartValue;
    
    /** The first file end. */
    int firstFileEnd;
    
    /** The highest accepted unit index. */
    int maxUnitIndex;
    
    /** The obj util class. */
    public BUtilityClass objUtilClass;
    
    /** Whether created fields are named with the resolved name. */
    boolean useResolvedName;
    
    /** The resolved name. */
    String resolvedName;
    
    /** Whether field names are numbered starting at one. */
    boolean oneBasedFieldNames;
    
    /**
	 * copies the facets of the points of a component onto the matching fields of a network variable.
	 */
	void applyFacets(final BComponent Bcmp_Input_p, final String className_p, final int dataType_p) 
	{
		// Looks up the network variable by class name in the application logic, then pairs its
		// fields with the component's slots purely by array position, so both must list their
		// members in the same order.
		try {
			final INetworkVariable var_l = (INetworkVariable) applicationLogic.get(className_p);
			Property[] networkProperties_l = var_l.getFields();
			final Slot[] componentSlots_l = Bcmp_Input_p.getSlotsArray();
			// A count mismatch returns quietly without changing anything, so a partly matching
			// component gets no facets at all rather than wrong ones.
			if (networkProperties_l.length != componentSlots_l.length) {
				return;
			}
			for (int i = 0; i < componentSlots_l.length; i++) {
				Property property_l  = componentSlots_l[i].asProperty();
				BValue defaultValue_l = property_l.getDefaultValue();
				final BIOPointInterface nv;
				// A slot's default value may be an ord that resolves in this component space to
				// the point, or the point itself; any other value type is rejected.
				if (defaultValue_l instanceof BOrd) {
					nv = (BIOPointInterface) ((BOrd) defaultValue_l).resolve(getComponentSpace()).get();
				} else if (defaultValue_l instanceof BIOPointInterface) {
					nv = (BIOPointInterface) defaultValue_l;
				} else {
					throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[377]);
				}
				final BFacets nvFacets = nv.getFacets(false);
				// The network variable's field at the same index is read as a value and resolved
				// the same way, either as an ord or as a point.
				BValue value_l =	((BComponent) var_l).get(networkProperties_l[i]);
				final BIOPointInterface inNv;
				if (value_l instanceof BOrd) {
					inNv = (BIOPointInterface) ((BOrd) value_l).resolve(getComponentSpace()).get();
				} else if (value_l instanceof BIOPointInterface) {
					inNv = (BIOPointInterface) value_l;
				} else {
					throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[377]);
				}
				// The facets are written with the same false flag that was used to read them from
				// the source point.
				inNv.setFacets(false, nvFacets);
			}
		} 
		catch (Exception e_p) {
			// Any failure, including a failed cast or an ord that doesn't resolve, is printed and
			// rethrown with only its message.
			e_p.printStackTrace();
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e_p.getMessage());
		}
	}

	/**
	 * builds a folder out of the fields of a LON data type: one field is created per slot.
	 *
	 * @param type_p the type_p
	 * @param entryM is index of the LON data type
	 * @param i is the index given to the first created field
	 * @param prefix_p the prefix_p
	 * @return the b component
	 */
	BComponent buildFieldFolder(final int type_p, final int entryM,
			final int i, final String prefix_p) {
		
		BUtilityClass.LOG.trace(new StringBuffer(strings[525]).append(entryM).append(i).toString());

		BUnrestrictedFolder folder_l = new BUnrestrictedFolder();
		// Each slot of the LON data object returned for entryM becomes one field in the folder, in
		// slot order.
		final Slot[] slots_l = SnvtUtil.getLonData(entryM).getSlotsArray();
		String strDisplayName_l = null;
		// The field index starts at i and goes up by one for each slot, so i = 10 with three slots
		// creates fields 10, 11 and 12.
		int j_l = i;
		BFacets nvFacets = null;
		
		try {

			BUtilityClass.LOG.trace(new StringBuffer(strings[524]).append(slots_l.length).toString());
			for (int n = 0; n < slots_l.length; n++) {
				strDisplayName_l = slots_l[n].getDefaultDisplayName(null);
				BUtilityClass.LOG.trace(new StringBuffer(strings[521]).append(strDisplayName_l).toString());
				final BFacets lonProp_facets = slots_l[n].getFacets();
				BUtilityClass.LOG.trace(new StringBuffer(strings[526]).append(lonProp_facets).toString());
				final Property lonProp_l = slots_l[n].asProperty();
				// Facets come from the slot's own LON facets, completed by resolveFacets with
				// units and type-specific entries.
				nvFacets = resolveFacets(type_p, lonProp_facets, lonProp_l);
		
				BUtilityClass.LOG.trace(new StringBuffer(strings[522]).append(lonProp_l).append(strings[520]).append(nvFacets).toString());
				// The name is the prefix, a dot and the slot's default display name, for example
				// prefix "nviA" and slot "value" give "nviA.value".
				String obj_name1 =  new StringBuffer().append(prefix_p).append('.').append(strDisplayName_l).toString();
				BUtilityClass.LOG.trace(new StringBuffer(strings[523]).append(obj_name1).toString());
				// With oneBasedFieldNames set, a literal "1" is appended to every field name built
				// here, for example "nviA.value1".
				if(oneBasedFieldNames){
					obj_name1 = new StringBuffer().append(obj_name1).append("1").toString();
				}
				// The data type argument is -1 here; buildStructFolder passes a real field data
				// type in that position instead.
				BObject obj= CreateNVField( type_p, nvFacets, j_l++, obj_name1, -1);
				// resolvedName is read only after CreateNVField returns, so it replaces the built
				// name just for the slot added next.
				if(useResolvedName){
					obj_name1 = resolvedName;
				}
				// SlotPath.escape turns the dotted name into a legal slot name before it is added
				// to the folder.
				folder_l.add(SlotPath.escape(obj_name1), (BValue) obj);
			}
			return folder_l;
		} 
		catch (Exception ex) {
			ex.printStackTrace();
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), ex.getMessage());
		}
	}
	 

    /**
     * This method resolves the units of a LON property from its snvt facet and
     * creates the facets.
     *
     * @param type_p the type_p
     * @param facets_p the facets_p
     * @param property the property
     * @return the b facets
     */
    BFacets resolveFacets(final int type_p, BFacets facets_p, final Property property)
	{
		String units_l = null;
		BFacets nvFacets = null;
		
			try 
			{
				// The snvt facet names the type; BFacets.get gives null when it is absent, so the
				// toString call throws and the outer catch rethrows.
				final String snvt_l = facets_p.get(strings[200]).toString();
				boolean flagEnableNviFcets_l = false;
				// Only these nine snvt names take part in unit resolution; for any other name
				// units_l stays null when it reaches the parser.
				if (snvt_l.equalsIgnoreCase(strings[234])
					|| snvt_l.equalsIgnoreCase(strings[246])
					|| snvt_l.equalsIgnoreCase(strings[193])
					|| snvt_l.equalsIgnoreCase(strings[231])
					|| snvt_l.equalsIgnoreCase(strings[250])
					|| snvt_l.equalsIgnoreCase(strings[243])
					|| snvt_l.equalsIgnoreCase(strings[239])
					|| snvt_l.equalsIgnoreCase(strings[226])
					|| snvt_l.equalsIgnoreCase(strings[244]))
				{
					flagEnableNviFcets_l = true;
					// For five of the nine names a unit facet, when present, supplies the unit
					// name and clears the flag; the other four always take their units from the
					// snvt mapping below.
					if (snvt_l.compareToIgnoreCase(strings[193]) != 0
						&& snvt_l.compareToIgnoreCase(strings[234]) != 0
						&& snvt_l.compareToIgnoreCase(strings[246]) != 0
						&& snvt_l.compareToIgnoreCase(strings[226]) != 0)
					{
						BUtilityClass.LOG.trace(new StringBuffer(strings[228]).append(facets_p).toString());
						final BUnit unit_l = (BUnit) facets_p.get(strings[236]);
						if (unit_l != null)
						{
							units_l = unit_l.getUnitName();
							flagEnableNviFcets_l = false;
						}
						BUtilityClass.LOG.trace(new StringBuffer(strings[241]).append(units_l).toString());
					}
					// no unit facet: pick the units from the snvt
					if (flagEnableNviFcets_l)
					{
						if (snvt_l.equalsIgnoreCase(strings[239])
							|| snvt_l.equalsIgnoreCase(strings[242]))
						{
							units_l = strings[240];
						} 
						else if (snvt_l.equalsIgnoreCase(strings[231]))
						{
							units_l = strings[247];
						} 
						else if (snvt_l.equalsIgnoreCase(strings[250]))
						{
							units_l = strings[238];
						} 
						else if (snvt_l.equalsIgnoreCase(strings[244]))
						{
							units_l = strings[227];
						} 
						else if (snvt_l.equalsIgnoreCase(strings[193])
							|| snvt_l.equalsIgnoreCase(strings[243]))
						{
							units_l = strings[248];
						} 
						else if (snvt_l.equalsIgnoreCase(strings[234])
							|| snvt_l.equalsIgnoreCase(strings[246]))
						{
							// The pressUnits facet must parse as an integer; values 1 to 7 pick
							// one of seven unit names, and any other value leaves units_l null.
							int pressUnits_l = Integer.parseInt(facets_p.get(strings[229]).toString());
							if (pressUnits_l == 1) 
							{
								units_l = strings[225];
							} 
							else if (pressUnits_l == 2) 
							{
								units_l = strings[233];
							} 
							else if (pressUnits_l == 3) 
							{
								units_l = strings[245];
							} 
							else if (pressUnits_l == 4) 
							{
								units_l = strings[235];
							} 
							else if (pressUnits_l == 5) 
							{
								units_l = strings[230];
							} 
							else if (pressUnits_l == 6) 
							{
								units_l = strings[232];
							} 
							else if (pressUnits_l == 7) 
							{
								units_l = strings[249];
							}
						}
					}
				}
				// For this one snvt the property's default LON enum range is copied into an enum
				// facet, keeping each ordinal with its tag, so ordinals {0, 1, 2} give three tag
				// entries.
				if (snvt_l.equalsIgnoreCase(strings[193])) 
				{
					BEnumRange lonEnumRange = null;
					BLonEnum defaultValue = null;
					// The cast requires the default value to be a BLonEnum; any other type throws
					// and is rethrown by the outer catch.
					defaultValue = (BLonEnum) property.getDefaultValue();
					// build snvt enum facet range
					if (defaultValue != null) {
						lonEnumRange = defaultValue.getEnum().getRange();
	
						int[] ordinal_l = lonEnumRange.getOrdinals();
						String[] tags = new String[ordinal_l.length];
						for (int i = 0; i < ordinal_l.length; i++) {
							tags[i] = lonEnumRange.getTag(ordinal_l[i]);
						}
						facets_p = BFacets.make(facets_p, BFacets.makeEnum(BEnumRange.make(ordinal_l, tags)));
					}
				}
	
				// The original unit name is kept as symbol_l because units_l is overwritten on the
				// next line, and every later parser lookup keys on symbol_l.
				String symbol_l = units_l;	
				units_l = nvUnitsParser.getDataTypeAttributes(units_l, strings[208]);
				String engfactor_l = nvUnitsParser.getDataTypeAttributes(symbol_l, strings[215]);
				// Both facets are read before either is replaced, so if either one is missing the
				// exception is swallowed and neither placeholder value is replaced.
				try {
					String maVal_l = facets_p.get(strings[194]).toString();
					String MissingMinVal_l = facets_p.get(strings[206]).toString();
					// Only a value equal to the placeholder is replaced by the parser's value for
					// this unit; any other configured value is kept as it is.
					if (maVal_l.compareToIgnoreCase(strings[224])==0){
						maVal_l = nvUnitsParser.getDataTypeAttributes(symbol_l, strings[194]);
						facets_p = BFacets.make(facets_p,BFacets.make(strings[194], maVal_l));
					}
					if (MissingMinVal_l.compareToIgnoreCase(strings[221])==0){
						MissingMinVal_l = nvUnitsParser.getDataTypeAttributes(symbol_l, strings[206]);
						facets_p = BFacets.make(facets_p,BFacets.make(strings[206], MissingMinVal_l));
					}
				} catch (Exception exp) {
				} 
				// A precision facet is added only when none exists yet, so a precision already in
				// the LON facets wins over the parser's value.
				try {
					String precision_l = nvUnitsParser.getDataTypeAttributes(symbol_l, strings[217]);
					if (facets_p.get(strings[217]) == null) {
							facets_p = BFacets.make(facets_p, BFacets.make(strings[217], precision_l));
					}
				} catch (Exception exp) {
				}
				
				// The parser's units and engineering factor entries are added, and then the
				// original symbol under its own key.
				final BFacets unit_nvFacets = BFacets.make(BFacets.make(facets_p,
									  BFacets.make(strings[208], units_l)),BFacets.make(strings[215], engfactor_l));
				nvFacets = BFacets.make(unit_nvFacets, BFacets.make(strings[218], symbol_l));
				try 
				{
					// The attribute must parse as an integer; a missing or non-numeric value is
					// swallowed and the facet is left out.
					int precision_l = Integer.parseInt(nvUnitsParser.getDataTypeAttributes(symbol_l, strings[203]));
					BInteger bprecision_l = javax.baja.sys.BInteger.make(precision_l);
					nvFacets = BFacets.make(nvFacets, BFacets.make(strings[203], bprecision_l));
				} catch (Exception exp) {
				}
				
				// Type 1 and type 2 each add one extra facet with the same value under a different
				// key; any other type adds neither.
				if (1 == type_p) 
				{
					String value_l = strings[237];
					nvFacets = BFacets.make(nvFacets, BFacets.make(strings[151], value_l));
				}
				if (2 == type_p) 
				{
					String value_l = strings[237];
					nvFacets = BFacets.make(nvFacets,BFacets.make(strings[21], value_l));
				}
			} 
			catch (Exception e) {
				e.printStackTrace();
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(),e.getMessage());
		}
		
		return nvFacets;
	}

	/**
	 * builds a folder out of an array of app struct fields: each field filled in with info
	 * from the field configuration store. entryM is the index of the data type; indexes below
	 * the field start value are scalars, the others are looked up as structured fields.
	 *
	 * @param type_p the type_p
	 * @param entryM the entry m
	 * @param i the index given to the first created field
	 * @param prefix_p the prefix_p
	 * @return the b component
	 */
	BComponent buildStructFolder(final int type_p, final int entryM,
			final int i, final String prefix_p) {
		
		BFacets nvFacets_l = null;
		BUtilityClass.LOG.trace(new StringBuffer(strings[561]).append(prefix_p).toString());

		try {
			BUtilityClass.LOG.trace(new StringBuffer(strings[560]).append(entryM).append(i).toString());
			BUnrestrictedFolder folder_l = new BUnrestrictedFolder();
			// The base name for numbered field names, used when no fixed name list applies.
			String name_l = strings[441];
			// Two model utility class names are resolved for the controller model; the first
			// decides the prefix's fixed category, and both are passed to BFixedNvGenerator.
			final String defaultModelName_l =
			parser2.getModelUtilityClassName(applicationLogic.getControllerModel(),strings[133]);
			final String Mlv_ModelName_l =
			parser2.getModelUtilityClassName(applicationLogic.getControllerModel(),strings[147]);
			final String s_directionField_l =objUtilClass.getFixedNvCategory(prefix_p, defaultModelName_l);
			boolean flag_l = false;
			String[] nameList_l = null;
			if(prefix_p.compareTo(strings[149]) !=0)
			{
				// The test uses ==, so it holds only when getFixedNvCategory returns the very same
				// String objects stored in strings.
				if(s_directionField_l == strings[256] || s_directionField_l == strings[257])
				{
					flag_l = true;
					BFixedNvGenerator aNvfield_l = new BFixedNvGenerator(Mlv_ModelName_l,defaultModelName_l);
					if(aNvfield_l != null){
						// With a fixed category the field names come from this list by position,
						// so it must hold at least as many names as fields get created.
						nameList_l = aNvfield_l.getFixedNvFieldsNMameList(prefix_p); 
					}
				}
			}		
			// j walks the descriptor keys, j_l is the field index given to CreateNVField and k is
			// the position used for naming; m is never changed, so the loop below ends only by
			// returning.
			int j = i;
			int j_l = i;
			int k = 0;
			BObject obj = null;
			int m = 0;
			// Indexes below fieldStartValue are scalars and give exactly one field whose data type
			// is the index itself, for example i = 7 with fieldStartValue 100 gives one field of
			// type 7.
			if (i < fieldStartValue) {
				//-- this is a scalar --
				int fieldDataType_l = j;
				nvFacets_l = buildScalarFacets(fieldDataType_l, null);
				String obj_name_l;
				if(flag_l){
						obj_name_l =  new StringBuffer().append(prefix_p).append('.').append(nameList_l[k++]).toString();
				}else if(oneBasedFieldNames){
						// One-based names start at 1, for example prefix plus base name plus "1",
						// while the zero-based branch below starts at 0.
						obj_name_l =  new StringBuffer().append(prefix_p).append('.').append(name_l).append(k+1).toString();
						k++;
				}else{
						obj_name_l =  new StringBuffer().append(prefix_p).append('.').append(name_l).append(k++).toString();
				}
				obj = CreateNVField(type_p, nvFacets_l, j_l++, obj_name_l, fieldDataType_l);
				if (obj != null) {
					if(useResolvedName){
						obj_name_l = resolvedName;
					}
					folder_l.add(SlotPath.escape(obj_name_l), (BValue) obj);
				} 
				else 
				{
					BUtilityClass.LOG.trace(strings[559]);
					// If the field can't be created, no folder is returned at all.
					return null;
				}
			} 
			else 
			{
				j = i;
				// The store is looked up once and cached in the field for later calls.
				if (objFieldConfigStore == null)
				{ 
					objFieldConfigStore = (BStructuredDataTypeFieldConfigurationStore) get(strings[165]);
				}
				if(objFieldConfigStore == null){ 
					return null;
				}
				// Ends in one of three ways: a missing descriptor returns null, a failed field
				// returns null, and a descriptor whose last flag is 1 returns the folder. Fields
				// already built are dropped in the first two cases.
				while (m == 0)
				{
					// Descriptors are keyed by a fixed prefix plus a running index, so i = 120
					// reads 120, 121 and so on until one is marked last.
					BFieldDescriptor fd_l = (BFieldDescriptor) objFieldConfigStore.get(new StringBuffer(strings[24]).append(j).toString());
					if (fd_l == null)
					{
						BUtilityClass.LOG.trace(strings[563]);
						return null;
					}
					int fieldDataType_l = fd_l.getDataType().getInt();
					fd_l.getNumElements().getInt();
					nvFacets_l = buildFieldFacets(fd_l, null);
					BUtilityClass.LOG.trace(new StringBuffer(strings[557]).append(nvFacets_l).toString());
					String obj_name_l;
					if(flag_l){
								obj_name_l =  new StringBuffer().append(prefix_p).append('.').append(nameList_l[k++]).toString();
					}else{
								// Names in this branch are always zero-based, whatever
								// oneBasedFieldNames holds.
								obj_name_l =  new StringBuffer().append(prefix_p).append('.').append(name_l).append(k++).toString();
					}
					obj = CreateNVField(type_p, nvFacets_l, j_l++,obj_name_l, fieldDataType_l);
					if (obj == null)
					{
						BUtilityClass.LOG.trace(strings[559]);
						return null;
					}
					if(useResolvedName){
						obj_name_l = resolvedName;
					}
					folder_l.add(SlotPath.escape(obj_name_l), (BValue) obj);
					j++;
					if (fd_l.getLast().getInt() == 1) 
					{
						BUtilityClass.LOG.trace(strings[562]);
						return folder_l;
					}
					BUtilityClass.LOG.trace(strings[558]);
				}
			}
			// Reached only from the scalar branch, since the descriptor loop leaves only by
			// returning.
			return folder_l;
		} 
		catch (Exception e) {
			e.printStackTrace();
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
		}
	}

	/**
	 * build nv facets for a scalar data type.
	 *
	 * @param nvIndex_p the nv index_p
	 * @param lonInternalIndex_p the lon internal index_p
	 * @param prefix_p the prefix_p
	 * @param nvo_p the nvo_p
	 * @param lonInternalDataTypeValue_p the lon internal data type value_p
	 * @return the b facets
	 */
	BFacets resolveScalarFacets(final int nvIndex_p, final int lonInternalIndex_p, final String prefix_p, final BFacets nvo_p,
				final int lonInternalDataTypeValue_p) 
	{
			try {
				// Indexes above firstFileEnd are rejected with null and are not looked up in the
				// store.
				if (nvIndex_p > firstFileEnd) 
				{
					BUtilityClass.LOG.trace(strings[552]);
					BUtilityClass.LOG.trace(new StringBuffer(strings[555]).append(nvIndex_p).append(firstFileEnd).toString());
					return null;
				}
				BFacets nvFacets_l = null;
				String snvt_l = null;
				if (objScalarDataTypeConfigStore == null) 
				{
					
					objScalarDataTypeConfigStore = (BScalarDataTypeConfigurationStore) get(strings[171]);
					if (objScalarDataTypeConfigStore == null)
					{
						return null;
					}
				}
				// The scalar configuration is keyed by the same fixed prefix plus the index; a
				// missing entry returns null.
				final BScalarDataTypeConfiguration scalarDataTypeData_l = (BScalarDataTypeConfiguration) 
										objScalarDataTypeConfigStore.get(new StringBuffer(strings[24]).append(nvIndex_p).toString());
					if (scalarDataTypeData_l == null)
					{
						return null;
					}
					float basetype_l = scalarDataTypeData_l.getBasetype().getFloat();
					float scaling_l = scalarDataTypeData_l.getScaling().getFloat();
					int units_l = scalarDataTypeData_l.getUnits().getInt();
					BUtilityClass.LOG.trace(new StringBuffer(strings[543]).append(basetype_l).toString());
	
					// The base type is stored as a float and truncated for this check, so values
					// above 5 are rejected.
					if (((int) basetype_l) > 5) 
					{
						BUtilityClass.LOG.trace(strings[556]);
						BUtilityClass.LOG.trace(new StringBuffer(strings[549]).append(nvIndex_p).toString());
						return null;
					}
					BUtilityClass.LOG.trace(new StringBuffer(strings[547]).append(units_l).toString());
					// The unit value 0xff (255) picks the unit name straight from the base type,
					// and for base type 5 from lonInternalIndex_p, using the same 1 to 7 table as
					// the pressUnits branch in resolveFacets.
					if (units_l == 0xff) 
					{ //-- the snvt 255 scheme --
						BUtilityClass.LOG.trace(new StringBuffer(strings[550]).append(units_l).toString());
						if (basetype_l == 0)
							 {
								snvt_l = strings[240];
							}
						else if (basetype_l == 1)
							 {
								snvt_l = strings[238];
							}
						else if (basetype_l == 2)
							 {
								snvt_l = strings[247];
							}
						else if (basetype_l == 3)
							 {
								snvt_l = strings[248];
							}
						else if (basetype_l == 4)
							 {
								snvt_l = strings[227];
							}
						else if (basetype_l == 5) 
						{
							if (lonInternalIndex_p == 1)
								 {
									snvt_l = strings[225];
								}
							else if (lonInternalIndex_p == 2)
								 {
									snvt_l = strings[233];
								}
							else if (lonInternalIndex_p == 3)
								 {
									snvt_l = strings[245];
								}
							else if (lonInternalIndex_p == 4)
								 {
									snvt_l = strings[235];
								}
							else if (lonInternalIndex_p == 5)
								 {
									snvt_l = strings[230];
								}
							else if (lonInternalIndex_p == 6)
								 {
									snvt_l = strings[232];
								}
							else if (lonInternalIndex_p == 7)
								 {
									snvt_l = strings[249];
								}
							}
					} 
					else 
					{
						// Unit indexes above maxUnitIndex are rejected with null before the unit
						// store is consulted.
						if(units_l >maxUnitIndex){
							BUtilityClass.LOG.trace(new StringBuffer(strings[554]).append(units_l).toString());
							return null;
						}
						if (objUnitConfigStore == null)
						{
							objUnitConfigStore = (BUnitConfigurationDescriptionStore) get(strings[162]);
							if(objUnitConfigStore == null){
								return null;
							}
						}
						BUtilityClass.LOG.trace(new StringBuffer(strings[546]).append(units_l).toString());
						// A missing description makes the getLow call below throw, which the outer
						// catch rethrows.
						BUnitConfigurationDescription UnitConfigDescription_l = (BUnitConfigurationDescription) 
																objUnitConfigStore.get(new StringBuffer(strings[24]).append(units_l).toString());
	
						float low_value_l = UnitConfigDescription_l.getLow().getFloat();
						float high_value_l = UnitConfigDescription_l.getHigh().getFloat();
						float low_limit_l = UnitConfigDescription_l.getLowLimit().getFloat();
						float high_limit_l = UnitConfigDescription_l.getHighLimit().getFloat();
						String categoryCode_l = categoryName((int) basetype_l);
						String unitCategory_l = null;
						String symbol_l = null;
						BUtilityClass.LOG.trace(new StringBuffer(strings[548]).append(nvo_p).toString());
						// A unit facet on nvo_p gives both the symbol and, through the parser, its
						// unit category.
						if(nvo_p !=null){
								final BUnit unit_l = (BUnit) nvo_p.get(strings[236]);
								if (unit_l != null)
								{
									symbol_l = unit_l.getUnitName();
									unitCategory_l = nvUnitsParser.getUnitCategory(symbol_l);
								}
						}
						BUtilityClass.LOG.trace(new StringBuffer(strings[544]).append(symbol_l).toString());
						BUtilityClass.LOG.trace(new StringBuffer(strings[545]).append(unitCategory_l).toString());
						// Without a unit facet, the category is taken from the unit type enum tag
						// for lonInternalDataTypeValue_p, unless that value is -1.
						if (unitCategory_l == null && lonInternalDataTypeValue_p != -1)
						{
							unitCategory_l = (BUnitTypeEnum.make(lonInternalDataTypeValue_p).getTag());
						}
						// The parser matches a unit name from the category, the base type's
						// category code, the scaling and the low, high and limit values of the
						// unit description.
						snvt_l = nvUnitsParser.getMatchingUnitsName(unitCategory_l,categoryCode_l, scaling_l,low_value_l, high_value_l, low_limit_l, high_limit_l);
						BUtilityClass.LOG.trace(new StringBuffer(strings[553]).append(snvt_l).toString());
						// no match: retry with a fallback category
						if (snvt_l == null) 
						{
							// Only two category codes have a fallback code; any other code is
							// retried unchanged.
							if(categoryCode_l.equalsIgnoreCase(strings[199])){
								categoryCode_l = strings[211];
							}else if(categoryCode_l.equalsIgnoreCase(strings[196])){
								categoryCode_l = strings[190];
							}
							BUtilityClass.LOG.trace(new StringBuffer(strings[551]).append(categoryCode_l).toString());
							snvt_l = nvUnitsParser.getMatchingUnitsName(unitCategory_l,categoryCode_l, scaling_l,low_value_l, high_value_l, low_limit_l, high_limit_l);
						}
						if (snvt_l == null)
						{
								// As a last resort the symbol from nvo_p is used, which is null
								// when nvo_p had no unit facet.
								snvt_l = symbol_l;
						}
					}
				
				// The chosen unit name gives an snvt index, and both go to buildNvFacets with the
				// prefix.
				int nvFacetIndex_l = nvUnitsParser.getSnvtIndex(snvt_l);
				nvFacets_l = buildNvFacets(snvt_l, nvFacetIndex_l, prefix_p,null);
					
				// A null result from buildNvFacets falls through to the final return null.
				if (nvFacets_l != null)
				{
					return nvFacets_l;
				} 
			} 
			catch (Exception e) {
				e.printStackTrace();
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(),e.getMessage());
			}
			return null;
		}
	
	/**
	 * Gets category name for uniteCategory.
	 *
	 * @param basetype_p the basetype_p
	 * @return the string
	 */
	String categoryName(int basetype_p){
		// Base types 0 to 5 each map to one category code; any other value returns null.
		String categoryCode_l = null;
		if(basetype_p == 0){
			categoryCode_l = strings[222];
		}else if(basetype_p == 1){
			categoryCode_l = strings[197];
		}else if(basetype_p == 2){
			categoryCode_l = strings[213];
		}else if(basetype_p == 3){
			categoryCode_l = strings[199];
		}else if(basetype_p == 4){
			categoryCode_l = strings[196];
		}else if(basetype_p == 5){
			categoryCode_l = strings[225];
		}
		return categoryCode_l;
	}

}
