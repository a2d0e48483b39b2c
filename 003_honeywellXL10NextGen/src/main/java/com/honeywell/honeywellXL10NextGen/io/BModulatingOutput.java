/*
 * Represents one modulating output of a controller that can act as an analog, floating-motor or
 * PWM output, and keeps its parent output point in step with it. Default values and min/max limits
 * come from objMOInfo: sub-type 0 serves the zero/full-percent values, 1 serves travel time and
 * sync, and 2 serves period and zero/full time. The chosen output type is stored as an enum
 * ordinal in the slot named strings[13] and is turned back into a tag through a range built from
 * the model's supported IO names. Changes to Terminal1, Terminal2 or sylkAddress refresh the
 * parent point's terminal and label slots, then add or remove its floating-motor status slot. The
 * parent is expected to be a BOutputPoint whose own parent is the macro or application.
 */
package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogOutputModeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;

import java.util.Map;
import java.util.Set;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One class serves all three modulating-output interfaces; which behaviour applies depends on the
 * output type tag that getOutputType resolves.
 */
public class BModulatingOutput extends BIOComponent implements BIAnalogMO, BIFloatingMO, BIPwmMO {

	public BModulatingOutput(IControllerSpecificInfo cInfo) {
		super(cInfo);
		init();
	}




	/**
	 * Second terminal number, with a default of -1; updateTerminalDetails and setLabelInWireSheet
	 * react to changes in it.
	 */
	public static final Property Terminal2 = newProperty(268435456, -1, null);

	/**
	 * Analog output mode, with a default of Voltage; addAnalogOutputUnitDetails picks the volt or
	 * milliamp range from it.
	 */
	public static final Property AOMode = newProperty(0, BAnalogOutputModeEnum.Voltage, null);


	public BModulatingOutput() {
		init();
	}

	private final void init() {
		objLogic = null;
	}

	public BIApplication objLogic;
	private static final String[] strings = { decryptString(toXoredChars("")),//0
		decryptString(toXoredChars("")),//1
		decryptString(toXoredChars("")),//2
		decryptString(toXoredChars("")),//3
		decryptString(toXoredChars("")),//4
		decryptString(toXoredChars("")),//5
		decryptString(toXoredChars("")),//6
		decryptString(toXoredChars("")),//7
		decryptString(toXoredChars("")),//8
		decryptString(toXoredChars("")),//9
		decryptString(toXoredChars("")),//10
		decryptString(toXoredChars("")),//11
		decryptString(toXoredChars("")),//12
		decryptString(toXoredChars("")),//13
		decryptString(toXoredChars("")),//14
		decryptString(toXoredChars("")),//15
		decryptString(toXoredChars("")),//16
		decryptString(toXoredChars("")),//17
		decryptString(toXoredChars("")),//18
		decryptString(toXoredChars("")),//19
		decryptString(toXoredChars("")),//20
		decryptString(toXoredChars("")),//21
		decryptString(toXoredChars("")),//22
		decryptString(toXoredChars("")),//23
		decryptString(toXoredChars("")),//24
		decryptString(toXoredChars("")),//25
		decryptString(toXoredChars("")),//26
		decryptString(toXoredChars("")),//27
		decryptString(toXoredChars("")),//28
		decryptString(toXoredChars("")),//29
		decryptString(toXoredChars(""))//30
		};

	// Single-character constants carry an extra XOR mask on their first character.
	private static char[] toXoredChars(String string) {
		char c = 39;
		final char[] chars = string.toCharArray();
		if (chars.length < 2)
			chars[0] ^= c;
		return chars;
	}

	// Decodes an XOR-masked constant with a repeating five-value key.
	private static String decryptString(final char[] chars) {
		// Rewrites the passed array in place, XOR-ing each character with a key that cycles every
		// five positions, so index 7 uses the same key as index 2.
		for(int i=0; i<chars.length; i++){
			char s = chars[i];
			char x = (char) 0;
			switch(i % 5) {
			case 0: x = 62; break;
			case 1: x = 62; break;
			case 2: x = 80; break;
			case 3: x = 116; break;
			default: x = 39;
			}
			s = (char) (s ^ x);
			chars[i] = s;
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	public int getTerminal2(){ return getInt(Terminal2);}
	public void setTerminal2(int v){  setInt(Terminal2, v,null); }
	
	public BAnalogOutputModeEnum getAOMode() {
		return (BAnalogOutputModeEnum) get(AOMode);
	}
	
	/**
	 * Only a real change of mode marks the application logic for recompiling and sets its modified
	 * flag; setting the same mode again just stores it.
	 */
	public void setAOMode(BAnalogOutputModeEnum v) {
		if(getAOMode() != v) {
			BUtilityClass.setApplicationLogicCompileStatus(this, null, 1, null);
			BIApplication logic = getApplication();
			if (logic != null)
				logic.setModifiedFlag(1);			
		}
		set(AOMode, v, null);
	}

	/**
	 * Caches the class that TYPE is loaded from, so the lookup runs only while the field is still
	 * null.
	 */
	static Class typeClass68;

	/**
	 * Uses classForName with isClass false, so TYPE is the component type of the class that name
	 * resolves to.
	 */
	public static final Type TYPE = Sys.loadType(typeClass68 == null? ( typeClass68 = classForName(decryptString(toXoredChars("")), false) ) : typeClass68);
	
	public Type getType() {
		return TYPE;
	}

	/**
	 * Walks two levels up, from this IO to its output point and then to the container, which is
	 * cast to BIApplication; returns null when there is no parent.
	 */
	private final BIApplication getApplication(){

		BIApplication app = null;

		BComplex c = getParent();

		if(c != null){
			app = (BIApplication)c.getParent();
		}

		return app;
	}

	/**
	 * The zero-percent default and both of its limits read the property keyed by strings[20] of
	 * sub-type 0, and the full-percent ones read strings[8].
	 */
	@Override
	public String getDefaultZeroPercentValue() {
		return objMOInfo.getModulatingOutputType((short)0).getIOProperty(strings[20]).getValue();
	}

	@Override
	public String getDefaultFullPercentValue() {
		return objMOInfo.getModulatingOutputType((short)0).getIOProperty(strings[8]).getValue();
	}

	@Override 
	public float getZeroPercentMinValue(){
		return objMOInfo.getModulatingOutputType((short)0).getIOProperty(strings[20]).getMinValue();
	}
	@Override
	public float getZeroPercentMaxValue(){
		return objMOInfo.getModulatingOutputType((short)0).getIOProperty(strings[20]).getMaxValue();
	}
	@Override
	public float getFullPercentMinValue(){
		return objMOInfo.getModulatingOutputType((short)0).getIOProperty(strings[8]).getMinValue();
	}

	@Override
	public float getFullPercentMaxValue(){
		return objMOInfo.getModulatingOutputType((short)0).getIOProperty(strings[8]).getMaxValue();
	}


	@Override
	public String[] getIOEnumOrdinalsForModOpAnalogType() {

		return ioCommonInfo.getIOEnumValues(strings[0], "");
	}


	/**
	 * Differs from the ordinals query only in the second argument, strings[25], which is passed to
	 * the same common enum lookup.
	 */
	@Override
	public String[] getIOEnumTagsForModOpAnalogType() {

		return ioCommonInfo.getIOEnumValues(strings[0], strings[25]);
	}

	@Override
	public BEnumRange getIOEnumRangeForModOpAnalogType() {
		BEnumRange o=null;
		return ioCommonInfo.getIOEnumRange(strings[0]);
	}

	/**
	 * A name that matches index 1, 2 or 3 selects the sub-type by number; no match (type stays -1)
	 * or index 0 falls back to looking the sub-type up by the given name.
	 */
	@Override
	public String[] getDynamicFieldNames(final String strOutputType) {

		int type = -1;

		if(strOutputType.equalsIgnoreCase(""))
			type = 0;

		else if(strOutputType.equalsIgnoreCase(""))
			type = 1;

		else if(strOutputType.equalsIgnoreCase(""))
			type = 2;

		else if(strOutputType.equalsIgnoreCase(""))
			type = 3;

		String types[] = null;
		Map listProp = null;
		if(type > 0)
			listProp =  objMOInfo.getModulatingOutputType((short)type).getIOProperty();
		else
			listProp =  objMOInfo.getModulatingOutputByType(strOutputType).getIOProperty();

		// Returns the property keys of that sub-type, and the array is sized to the key set, so
		// the result has exactly one entry per key.
		Set<String> keySet = listProp.keySet();

		types = new String[keySet.size()];

		types = (String[])(keySet.toArray(types));
		return types;
	}

	/////////////////////////////////// DEFAULT VALUES FOR SPECIFIC ELEMENTS





	@Override
	public String getDefaultTravelTime(final String strUnit) {
		// The default is looked up by the strUnit name, while the min and max methods below ignore
		// strUnit and always read sub-type 1.
		return objMOInfo.getModulatingOutputType(strUnit).getIOProperty(strings[6]).getValue();
	}


	@Override 
	public float getTravelTimeMinValue(final String strUnit){
		return objMOInfo.getModulatingOutputType((short)1).getIOProperty(strings[6]).getMinValue();
	}
	@Override
	public float getTravelTimeMaxValue(final String strUnit){
		return objMOInfo.getModulatingOutputType((short)1).getIOProperty(strings[6]).getMaxValue();
	}

	@Override
	public String getDefaultAutoSyncType(final String strUnit) {
		return objMOInfo.getModulatingOutputType(strUnit).getIOProperty(strings[17]).getValue();
	}

	@Override
	public String getDefaultAutoSyncInterval(final String strUnit) {
		return objMOInfo.getModulatingOutputType(strUnit).getIOProperty(strings[11]).getValue();
	}

	@Override 
	public float getAutoSyncIntervalMinValue(final String strUnit){
		return objMOInfo.getModulatingOutputType((short)1).getIOProperty(strings[11]).getMinValue();
	}
	@Override
	public float getAutoSyncIntervalMaxValue(final String strUnit){
		return objMOInfo.getModulatingOutputType((short)1).getIOProperty(strings[11]).getMaxValue();
	}



	@Override
	public String getDefaultPowerupSyncType(final String strUnit) {
		return objMOInfo.getModulatingOutputType(strUnit).getIOProperty(strings[30]).getValue();
	}

	@Override
	public String getDefaultPowerupDelay(final String strUnit) {
		return objMOInfo.getModulatingOutputType(strUnit).getIOProperty(strings[14]).getValue();
	}

	@Override 
	public float getPowerupDelayMinValue(final String strUnit){
		return objMOInfo.getModulatingOutputType((short)1).getIOProperty(strings[14]).getMinValue();
	}
	@Override
	public float getPowerupDelayMaxValue(final String strUnit){
		return objMOInfo.getModulatingOutputType((short)1).getIOProperty(strings[14]).getMaxValue();
	}



	/**
	 * Uses the passed string as the sub-type name and returns its strings[5] property value.
	 */
	@Override
	public String getDefaultMotorAction(final String strMotorAction) {
		return objMOInfo.getModulatingOutputType(strMotorAction).getIOProperty(strings[5]).getValue();
	}


	@Override
	public BEnumRange getDefaultIOEnumRangeForModOpAutoSyncType() {
		return ioCommonInfo.getIOEnumRange(strings[29]);
	}

	@Override
	public BEnumRange getDefaultIOEnumRangeForModOpPowerupSyncType() {
		return ioCommonInfo.getIOEnumRange(strings[19]);
	}

	/**
	 * PWM values (period, zero time, full time) all come from sub-type 2, keyed by strings[12],
	 * strings[18] and strings[4].
	 */
	@Override
	public String getDefaultPeriodValue() {
		return objMOInfo.getModulatingOutputType((short)2).getIOProperty(strings[12]).getValue();
	}

	@Override
	public float getPeriodMinValue() {
		return objMOInfo.getModulatingOutputType((short)2).getIOProperty(strings[12]).getMinValue();
	}

	@Override
	public float getPeriodMaxValue() {
		return objMOInfo.getModulatingOutputType((short)2).getIOProperty(strings[12]).getMaxValue();
	}

	@Override
	public float getZeroTimeMinValue() {
		return objMOInfo.getModulatingOutputType((short)2).getIOProperty(strings[18]).getMinValue();
	}

	@Override
	public float getZeroTimeMaxValue() {
		return objMOInfo.getModulatingOutputType((short)2).getIOProperty(strings[18]).getMaxValue();
	}

	@Override
	public float getFullTimeMinValue() {
		return objMOInfo.getModulatingOutputType((short)2).getIOProperty(strings[4]).getMinValue();
	}

	@Override
	public float getFullTimeMaxValue() {
		return objMOInfo.getModulatingOutputType((short)2).getIOProperty(strings[4]).getMaxValue();
	}

	@Override
	public String getDefaultZeroTime() {
		return objMOInfo.getModulatingOutputType((short)2).getIOProperty(strings[18]).getValue();
	}

	@Override
	public String getDefaultFullTime() {
		return objMOInfo.getModulatingOutputType((short)2).getIOProperty(strings[4]).getValue();
	}




	/**
	 * With no applicationLogic, the model info comes from the grandparent treated as the root
	 * macro; otherwise the given logic is the root. Both paths then refresh the terminals first
	 * and the floating-motor slot second.
	 */
	@Override
	public void changed(final Property p, final String strmodel, BApplicationLogic applicationLogic){

		if (p.equals(Terminal1) || p.equals(Terminal2) || p == sylkAddress) {

			BComplex parent = getParent();		
			if (parent != null) {
				BIMacro root = null;
				if (applicationLogic == null) {
					parent = (BComplex) parent.getParent();
					root = (BIMacro) parent;
				} else {
					root = applicationLogic;
				}
				ModelInfo objInfo = root.getModelInfo(strmodel);
				updateTerminalDetails(p, strmodel, objInfo);
				handleFloatingMotor(objInfo);
			}
		}
	}

	public void changed(final Property p, final String strmodel){
		changed(p,strmodel,null);
	}

	/* (non-Javadoc)
	 * @see javax.baja.sys.BComponent#changed(javax.baja.sys.Property, javax.baja.sys.Context)
	 */
	@Override
	public void changed(Property p, Context context) {
		// Ignores changes made while decoding, so loading a saved station does not rewrite
		// terminal labels or add and remove slots.
		if(context != null && context.equals(Context.decoding))
			return;
		String strModel = null;

		if (p.equals(Terminal1) || p.equals(Terminal2) || p == sylkAddress) {

			BComplex parent = getParent();		
			if (parent != null) {
				final BIMacro root = (BIMacro) parent.getParent();
				if (root != null) {
					// Unlike the three-argument overload, the model name here is read from the
					// root itself.
					strModel = root.getControllerModel();
					ModelInfo objInfo = root.getModelInfo();
					updateTerminalDetails(p, strModel, objInfo);
					handleFloatingMotor(objInfo);
				}
			}

		}
	}

	/**
	 * Output types matching strings[26] or strings[27] need a status-numeric slot strings[1] on
	 * the parent point; any other type has that slot removed.
	 */
	public void handleFloatingMotor(ModelInfo objInfo) {
		final BOutputPoint parent = (BOutputPoint)getParent();
		final IOModelInfo ioModelInfo = SpyderIOModels.getIOModelSpecInfo(objInfo.getModelSpecificIOXmlName());
		if((getOutputType(ioModelInfo).equalsIgnoreCase(strings[26])) || (getOutputType(ioModelInfo).equalsIgnoreCase(strings[27] ))) {
			
			// The slot is created only once, with value 0.0, null status and a facet strings[28]
			// set to 0.0, so repeated calls never add a duplicate.
			if(parent.get(strings[1]) == null) {
				BFacets f1 = BFacets.make(strings[28],BDouble.make(0.0));
				parent.add(strings[1], new BStatusNumeric(0.0, BStatus.nullStatus), 268435464, f1, null);
			}
			// Runs whenever the type matches, even if the slot already existed, so the slot always
			// ends up last on the point.
			parent.reorderToBottom(parent.getProperty(strings[1]));
		}else {			
			removeStatusNumeric(parent);
		}
	}

	private final void removeStatusNumeric(final BOutputPoint parent) {	
		if(parent.get(strings[1]) != null) {
			parent.remove(strings[1]);
		}
	}
	/**
	 * Takes labels from APIUtility for the current addresses, with sLabels[0] for the first label
	 * slot strings[23] and sLabels[1] for the second, strings[16]; only the changed terminal's
	 * detail entry is updated.
	 */
	private final void updateTerminalDetails(final Property p, final String strmodel, ModelInfo objInfo) {
		BComplex parent = getParent();
		final IOAddressDetails ioAddDetails = getAddresses();
		final BIMacro root = (BIMacro) parent.getParent();
		final String[] sLabels = APIUtility.getLabels(ioAddDetails, root);
		if (p == Terminal1) {
			BTerminalDetails.updateIOTerminal((BComponent) parent, strings[22], getTerminal1());
		}else if(p == Terminal2){
			BTerminalDetails.updateIOTerminal((BComponent) parent, strings[24], getTerminal2());
		}
		
		// The loop body runs once and exits at the break. Each label slot is written only if the
		// parent already has it, and a null label is replaced by strings[15].
		while(true) {
		if (parent.get(strings[23]) != null) {
			if (sLabels[0] != null) {
				parent.set(strings[23], BString.make(sLabels[0]));
			} else {
				parent.set(strings[23], BString.make(strings[15]));
			}
		}
		if (parent.get(strings[16]) != null) {
			if (sLabels[1] != null) {
				parent.set(strings[16], BString.make(sLabels[1]));
			} else {
				parent.set(strings[16], BString.make(strings[15]));
			}
		}
		break;
		}
	}

	@Override
	public void setLabelInWireSheet(Property p, String sLabel) {

		super.setLabelInWireSheet(p, sLabel);

		final BComplex parent = getParent();

		// Only a Terminal2 label goes to the second label slot, and only when the parent has that
		// slot; a null label becomes strings[15].
		if((parent != null) && (parent.get(strings[16]) != null) && (p == Terminal2)) {
			BUtilityClass.customLease(this, 2);
			while(true) {
				if(sLabel != null) {
					parent.set(strings[16], BString.make(sLabel));
					break;
				}
				parent.set(strings[16], BString.make(strings[15]));
				break;
			}
		}
	}

	/**
	 * Builds the list of allowed names from this type's classifications, filtered to the model's
	 * supported names, with the extra sylk outputs appended, and then maps the stored ordinal in
	 * strings[13] to its tag.
	 */
	@Override
	public String getOutputType(IOModelInfo objIOModelInfo) {

		String[] types = objIOModelInfo.getIOClassfications(getType().getTypeName());
		types = objIOModelInfo.getSupportedIONames(getType().getTypeName(), types);
		types = SylkUtility.appendSylkOutputsToList(types);

		final BEnumRange odr = objMOInfo.getModulatingOutputEnumRange(types);

		int ordinal = ((BInteger) get(strings[13])).getInt();

		return odr.getTag(ordinal);
	}





	/**
	 * Resolves the given ordinal against a range built without the appended sylk outputs, so for
	 * the same number it can give a different tag than the one-argument overload.
	 */
	@Override
	public String getOutputType(IOModelInfo objIOModelInfo, int ordinal) {
		String types[]=objIOModelInfo.getIOClassfications(getType().getTypeName());
		types = objIOModelInfo.getSupportedIONames(getType().getTypeName(),types);
		final BEnumRange odr = objMOInfo.getModulatingOutputEnumRange(types);
		return odr.getTag(ordinal);
	}


	/**
	 * Starts from the single name strings[7] rather than this type's classifications. An ordinal
	 * inside the resulting range gives its tag; any other ordinal is mapped by
	 * ioCommonInfo.getModOpSubType.
	 */
	@Override
	public String getDefaultOutputType(IOModelInfo objIOModelInfo, int ordinal) {


		String types[] = { strings[7] };

		types = objIOModelInfo.getSupportedIONames(getType().getTypeName(), types);

		final BEnumRange odr = 
				objMOInfo.getModulatingOutputEnumRange(SylkUtility.appendSylkOutputsToList(types));

		if(odr.isOrdinal(ordinal)){
			return odr.getTag(ordinal);
		}

		return ioCommonInfo.getModOpSubType(ordinal);
	}

	@Override
	public String getDefaultOutputType(IOModelInfo objIOModelInfo, String type) {
		final String strVDCOType = strings[7];

		String json_types[] = { strVDCOType };

		json_types = objIOModelInfo.getSupportedIONames(getType().getTypeName(), json_types);

		final BEnumRange odr = objMOInfo.getModulatingOutputEnumRange(json_types);


		boolean isCustomType = odr.isTag(type);

		boolean isFixedSylkOutput = SylkUtility.isFixedSylkOutput(type);

		// A type already in the range, or a fixed sylk output (that range has no appended sylk
		// names), is returned unchanged; anything else is mapped to a sub-type by name.
		if(isCustomType || isFixedSylkOutput)
			return type;

		return ioCommonInfo.getModOpSubType(type);
	}



	/**
	 * Same as the ordinal overload, fed with the stored output-type ordinal.
	 */
	@Override
	public String getDefaultOutputType(IOModelInfo objIOModelInfo) {

		int ordinal = ((BInteger) get(strings[13])).getInt();

		return getDefaultOutputType(objIOModelInfo, ordinal);
	}








	/**
	 * Stores the tag as its ordinal in strings[13], using the same range that the one-argument
	 * getOutputType reads, so writing a tag and reading it back round-trips.
	 */
	@Override
	public void setOutputType(IOModelInfo objIOModelInfo, String strType) throws Exception {
		String[] types = objIOModelInfo.getIOClassfications(getType().getTypeName());

		types=objIOModelInfo.getSupportedIONames(this.getType().getTypeName(),types);

		types = SylkUtility.appendSylkOutputsToList(types);
		final BEnumRange odr = objMOInfo.getModulatingOutputEnumRange(types);
		if(odr.isTag(strType)){
			int ordinal = odr.tagToOrdinal(strType);

			set(strings[13], BInteger.make(ordinal));
		}else{
			// The message joins the rejected tag, strings[21] and the range's own text.
			throw new Exception(strType + strings[21] + odr);
		}
	}


	/**
	 * Changes the type before the classification: if setOutputType throws, the classification is
	 * left as it was.
	 */
	@Override
	public void convertToCustomIO(IOModelInfo objIOModelInfo) throws Exception {
		final String strDefaultType = getDefaultOutputType(objIOModelInfo);	
		setOutputType(objIOModelInfo, strDefaultType);
		setIoClassification(BIOClassficationEnum.Custom);
	}


	@Override
	public void SaveTerminalId(final int iTerminalID) {

	}


	/**
	 * Builds the address from the slots strings[9] and strings[10]. A missing second slot gives
	 * -1, so terminal 5 with no second slot yields the addresses "5" and "-1".
	 */
	@Override
	public IOAddressDetails getAddresses() {

		int arrTerminalID[] = new int[2];

		arrTerminalID[0] = ((BInteger) get(strings[9])).getInt();

		if (get(strings[10]) != null) {
			arrTerminalID[1] = ((BInteger) get(strings[10])).getInt();
		} else {
			arrTerminalID[1] = -1;
		}

		String[] strAddress = new String[arrTerminalID.length];

		for (int iCounter = 0; iCounter < strAddress.length; iCounter++) {
			strAddress[iCounter] = String.valueOf(arrTerminalID[iCounter]);
		}	

		IOAddressDetails objIOAddressDetails = new IOAddressDetails();

		objIOAddressDetails.setAddrType(1);
		objIOAddressDetails.setSylkAddress(this.getSylkAddress());
		objIOAddressDetails.setStrAddress(strAddress);

		return objIOAddressDetails;
	}



	/**
	 * Returns true only when the other object is a BModulatingOutput on a different Terminal1.
	 * Equal terminals (for example 3 and 3) or an object of another class give false.
	 */
	@Override
	public boolean compareIOObjects(BIPhysicalPointInterface compareWithObject) {

		try {

			BModulatingOutput objTerminalDetails = (BModulatingOutput) compareWithObject;

			if (objTerminalDetails.getTerminal1() == this.getTerminal1()) {
				return false;
			}

		} catch (final Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Adds low and high limit slots strings[2] and strings[3] to the parent point, using the
	 * model's volt range for Voltage mode and its milliamp range for Current mode. Any other mode
	 * leaves both limits at 0.
	 */
	public void addAnalogOutputUnitDetails() {

		BComponent parent = (BComponent) getParent();
		BUtilityClass.customLease(parent);

		float lowValue = 0;
		float highValue = 0;
		final BIMacro root = BUtilityClass.getRootMacroItem((BIMacro) parent.getParent());
		final BAnalogOutputModeEnum mode = getAOMode();

		final String strModelName = root.getControllerModel();

		final IIOInfoInterface ioInfoInterface = BUtilityClass.getModelFactoryReference(strModelName).getIoInfoObject();

		if(BAnalogOutputModeEnum.Voltage.equals(mode)) {
			lowValue = ioInfoInterface.getVoltsLowForAO();
			highValue = ioInfoInterface.getVoltsHighForAO(); 
		}else if(BAnalogOutputModeEnum.Current.equals(mode)) {
			lowValue = ioInfoInterface.getMAmpsLowForAO();
			highValue = ioInfoInterface.getMAmpsHighForAO();	
		}

		// Existing slots are kept as they are, so a later mode change does not rewrite limits
		// already added.
		if (parent.get(strings[2]) == null) {
			parent.add(strings[2], BFloat.make(lowValue));
		}

		if (parent.get(strings[3]) == null) {
			parent.add(strings[3], BFloat.make(highValue));
		}
	}

	/**
	 * Removes the two limit slots added by addAnalogOutputUnitDetails; a slot that is already
	 * missing is skipped.
	 */
	public void removeAnalogOutputUnitDetails() {

		BComponent parent = (BComponent) getParent();

		BUtilityClass.customLease(parent);

		if (parent.get(strings[2]) != null) {
			parent.remove(strings[2]);
		}

		if (parent.get(strings[3]) != null) {
			parent.remove(strings[3]);
		}
	}

	/**
	 * With isClass false it returns the component type of the named class, which is null unless
	 * the name denotes an array class. A missing class is rethrown as NoClassDefFoundError.
	 */
	static final Class classForName(final String name, final boolean isClass) {
		try {
			Class c = Class.forName(name);
			return isClass ? c : c.getComponentType();
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
