/*
 * Converts IO points of a BIMacro from one kind to another (analog and digital inputs or outputs,
 * constants, NVs and NVOs) by editing the original point in place, while the macro's
 * BIResourceManager keeps memory, terminals, IO counters and parameters in step. Most conversion
 * methods climb to the nearest BIMacro ancestor to get the resource manager and recalculate memory
 * for the old and new point. They then move type, facets and the IO component from a prepared
 * updated point onto the original through copyIOProperties. Terminals of a removed IO component
 * are unassigned first and reassigned only after the replacement is in place. NV and NVO
 * conversions pass through a constant state, or rebuild the affected NVOs and rewrite the ords
 * that points hold to them.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.common.ui.BForcedInputValueScreen;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.util.Array;

/**
 * Holds only static members; it extends BObject so it can be registered as a Niagara type through
 * TYPE.
 */
public class BIOManager extends BObject {

	public static final Type TYPE;

	/**
	 * Shared across calls: copyIOProperties for outputs sets it whenever the copied IO component
	 * is a BModulatingOutput, and resolveIOType fills it only while it is still null.
	 */
	private static BIMacro cachedMacro;


	/**
	 * Lazily filled element classes for javax.baja.util.Array instances; each is resolved once
	 * through classForName and then reused by later calls.
	 */
	static Class typeClass;
	static Class integerClass;
	static Class stringClass;
	static Class ordClass;
	
	/**
	 * Mask that toXoredChars applies to single-character inputs before decryptString runs its
	 * five-value key cycle.
	 */
	private static final int XOR_EC = 0x29;
	/**
	 * Built once at class load. Every log message, slot name, facet key and class name used below
	 * is an index into this array, so reordering entries changes which slot or key each method
	 * touches.
	 */
	private static final String [] encodedStrings = new String [] {
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
		decryptString(toXoredChars("")),
	};

	static {
		// The cached Class is checked first, so classForName runs only when typeClass is still
		// null; classForName is called with false, so TYPE is loaded from the component type of
		// the named class.
		Class typeClassLocal = typeClass;
		if(typeClassLocal == null) {
			typeClassLocal = classForName(decryptString(toXoredChars("")), false);
			typeClass = typeClassLocal;
		}
		TYPE = Sys.loadType(typeClassLocal);
		cachedMacro = null;
	}
	
	
	/**
	 * NV to IO happens in two steps. First a temporary BInputPoint with the original's unit and
	 * facet value turns the original into an xl10_constant through BNVManager.editNetworkObject.
	 * Then, only if that returns 0, handleConstantToIOConversion finishes the move to the updated
	 * IO point.
	 */
	public static int handleNVtoIOConversion(BInputPoint originalInputPoint, BInputPoint updatedInputPoint, BWidget widget ) {
		BUtilityClass.LOG.trace(encodedStrings[7]);
		int errorCode = 0;
		
		String tempValue = null;
		BInputPoint newIP = null;
		// A failure while reading the unit or facets is only logged; the finally block still
		// performs the constant edit with whatever was gathered.
		try {
			newIP = new BInputPoint();
			newIP.setInternalUnitName(originalInputPoint.getUnitString(false));
			if(originalInputPoint.getFacets(false).get(encodedStrings[4]) != null) {
				tempValue = originalInputPoint.getFacets(false).get(encodedStrings[4]).toString();
			}
		} catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[3], e);
		} finally {
			// When the facet keyed by encodedStrings[4] is absent or could not be read, the
			// default from encodedStrings[6] becomes the constant's value.
			if(tempValue == null) {
				tempValue = encodedStrings[6];
			}
			newIP.setPointValue(tempValue);
			errorCode = BNVManager.editNetworkObject(originalInputPoint, newIP, BXL10NextGenPointType.xl10_constant,false);
		}
			
			BUtilityClass.LOG.trace(encodedStrings[8]+errorCode);
			// A non-zero code from the constant edit stops the chain and is returned as is, so the
			// point stays a constant.
			if(errorCode == 0){
				errorCode = handleConstantToIOConversion(originalInputPoint, updatedInputPoint, widget);
			}
		return errorCode;
	}
	
	/**
	 * Takes the resource manager from the point's direct parent, so the parent must itself be a
	 * BIMacro; any exception, including a failed cast, is logged and reported as 0.
	 */
	public static int handleConstantToIOConversion(BInputPoint originalInputPoint, BInputPoint updatedInputPoint, BWidget widget) {
		int errorCode = 0;
		try {
			BIResourceManager brm = ((BIMacro)originalInputPoint.getParent()).getResourceManagerObject();
			
			errorCode = updateMemory(originalInputPoint, updatedInputPoint, brm, widget);	
			// The raw value is read from the original point before copyIOProperties overwrites its
			// facets with the updated point's; reversing these steps would send the new value to
			// validateAndUpdateParamMap.
			String rawValue = null;
			if(originalInputPoint.getFacets(false).get(encodedStrings[4])!=null ){
				rawValue = originalInputPoint.getFacets(false).get(encodedStrings[4]).toString();
			}
			brm.validateAndUpdateParamMap(rawValue,null, true);
			
			copyIOProperties(originalInputPoint, updatedInputPoint, brm, widget);
			BUtilityClass.LOG.trace(encodedStrings[5]);
			
			//removing any force flags if any for any of the outputs
			BForcedInputValueScreen.cleanAllForcedValues(new BComponent[] {originalInputPoint});
		} catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[3], e);
			errorCode = 0;
		}
		return errorCode;
	}
	
	/**
	 * Recomputes memory use for one point being replaced by another. calculateMemoryForThePoints
	 * returns one row per memory category with the old amount in column 0 and the new amount in
	 * column 1. Example: rows {{4,6},{0,2}} give oldIPMem = [4,0,0,...] and newIPMem =
	 * [6,2,0,...]. A null brm is resolved by climbing from oldPoint to its BIMacro. Exceptions are
	 * logged and the code so far, normally 0, is returned.
	 */
	public static int updateMemory(BIOPointInterface oldPoint, BIOPointInterface newPoint, BIResourceManager brm, BWidget m_widget) {
		BUtilityClass.LOG.trace(encodedStrings[21]);
		int errCode = 0;
		try {
			if( brm == null ) {
				BComponent component = (BComponent)oldPoint;
				while( !(component instanceof BIMacro) ) {	
					component =(BComponent) component.getParent();
				}
				brm = ((BIMacro)component).getResourceManagerObject();
			}
			BIOPointInterface[] oldPoints = new BIOPointInterface[] {oldPoint};
			BIOPointInterface[] updatedPoints = new BIOPointInterface[] {newPoint};
			int [][] ipMem = brm.calculateMemoryForThePoints(oldPoints, updatedPoints);
			// Both arrays have 13 slots, so more than 13 rows from the resource manager raise an
			// out-of-bounds exception, which the catch below logs.
			int[] oldIPMem = new int[13];	
			int[] newIPMem = new int[13];	
			for(int i=0; i < ipMem.length;i++) {
				oldIPMem[i] += ipMem[i][0];
				newIPMem[i] += ipMem[i][1];
			}
			
			errCode = brm.updateMemoryForTheObject(oldIPMem,newIPMem);
		} catch(Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[3], e);
		}
		return errCode;
	}
	
	/**
	 * Whole-object variant used when an NVO is rebuilt: the memory of each component, including
	 * its NVO content, is calculated separately and the difference is applied in one
	 * updateMemoryForTheObject call.
	 */
	public static int updateMemoryForObject(BComponent oldComponent, BComponent newComponent, BWidget m_widget) {
		int errCode = 0;
		try {
			BComponent component = oldComponent;
			// The climb starts at oldComponent itself and has no null check, so a component
			// without a BIMacro ancestor ends in a NullPointerException, which is caught and
			// logged here.
			while( !(component instanceof BIMacro) ) {
				component =(BComponent) component.getParent();
			}
			BIResourceManager brm = ((BIMacro)component).getResourceManagerObject();
			int[] oldIPNVOMem = brm.calculateMemoryForTheObject(oldComponent);//old point with nvo
			int[] newIPNVOMem = brm.calculateMemoryForTheObject(newComponent);//new point with nvo
			errCode = brm.updateMemoryForTheObject(oldIPNVOMem,newIPNVOMem);
		} catch(Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[3], e);
		}
		return errCode;
	}
	
	
	
	
	/**
	 * The old AI's IO counters are updated through resolveIOType while its IO component is still
	 * attached; copyIOProperties removes that component, so this step must come first. The
	 * returned code is that of updateMemory.
	 */
	public static int handleAIToDIConversion(BInputPoint ai, BInputPoint di, BWidget m_widget) {
		int errCode = 0;
		BComponent component = ai;
		while( !(component instanceof BIMacro) ) {	
			component =(BComponent) component.getParent();
		}
		
		BIResourceManager brm = ((BIMacro)component).getResourceManagerObject();
		errCode = updateMemory(ai, di, brm, m_widget);
		
		BIOTypesEnum type = resolveIOType(ai);
		brm.validateAndUpdateIOCounters((BIOComponent)ai.get(encodedStrings[9]), type, false, m_widget);
		copyIOProperties(ai, di, brm, m_widget);
		return errCode;
	}

	/**
	 * Same as the AI to DI path except that IO counters are not updated.
	 */
	public static int handleDIToAIConversion(BInputPoint di, BInputPoint ai, BWidget m_widget) {
		int errCode = 0;
		BComponent component = di;
		while( !(component instanceof BIMacro) ) {	
			component =(BComponent) component.getParent();
		}
		
		BIResourceManager brm = ((BIMacro)component).getResourceManagerObject();
		errCode = updateMemory(di, ai, brm, m_widget);
		copyIOProperties(di, ai, brm,m_widget);
		return errCode;
	}
	
	/**
	 * Turns an IO input into an xl10_constant. newPoint gets constant facets built from its unit
	 * and raw value. Then oldPoint releases its memory, IO counters and terminal, loses its IO
	 * component and the slot keyed by encodedStrings[26], changes type, and receives its own
	 * constant facets. Returns 2 when facets cannot be built, 25 when the parameter map rejects
	 * the default value, otherwise updateMemory's code.
	 */
	public static int handleIOToConstantConversion(BInputPoint oldPoint, BInputPoint newPoint, BWidget m_widget) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[25]);
		int errCode = 0;
		BComponent component = oldPoint;
		while( !(component instanceof BIMacro) ) {
			component =(BComponent) component.getParent();
		}
		BIResourceManager brm = ((BIMacro)component).getResourceManagerObject();
		BValue ioTerminal = null;
		BValue diBo = null;
		Class integerClassLocal = integerClass;
		if(integerClassLocal == null) {
			integerClassLocal = classForName(encodedStrings[23], false);
			integerClass = integerClassLocal;
		}
		// The list passed to createInternalDataTypeFacets as removed terminals holds a single
		// BInteger 0.
		Array removedTerminals = new Array(integerClassLocal);
		removedTerminals.add( BInteger.make( 0 ) );
		String rawValue = null;
		if(newPoint.getFacets(false).get(encodedStrings[4])!=null ){
			rawValue = newPoint.getFacets(false).get(encodedStrings[4]).toString();
		}
	String unitString = null;
	BFacets newFacetsForConstant= null;
	BNvUnitsParser parser = BUtilityClass.getXMLUnitsParserObject();
	unitString = newPoint.getUnitString(false);
	String axisName = parser.getDataTypeAttributes(unitString,encodedStrings[24]);
		newFacetsForConstant = BNVManager.createInternalDataTypeFacets(newPoint.getInternalTypeOfObject(), axisName, unitString, null,rawValue,8, removedTerminals);
		// This failure returns before oldPoint is touched, so the point keeps its IO form and its
		// memory.
		if(newFacetsForConstant ==null) {
			return 2;
		} else {
			newPoint.setFacets(BFacets.NULL);
			newPoint.setFacets(false, newFacetsForConstant);
		}
		// A null new point releases the old point's memory without charging any for the
		// replacement.
		errCode = updateMemory(oldPoint, null, brm, m_widget);
		diBo = oldPoint.get(encodedStrings[9]);
		boolean removedAny = false;
		if( diBo != null ) {
			// Only an AI's IO counters are decremented here; any other input type keeps its
			// counters unchanged on this path.
			if(oldPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai){
				BIOTypesEnum type = resolveIOType(oldPoint);
				brm.validateAndUpdateIOCounters((BIOComponent)diBo, type, false, m_widget);
			}
			// Only terminal1 is read; tempTerminals[1] stays -1 for inputs.
			int[] tempTerminals = new int[] {-1,-1};
			tempTerminals[0] = ((BIOComponent)diBo).getTerminal1();
			if( tempTerminals[0] != -1 ) {
				brm.unassignTerminals( tempTerminals );
				removedAny = true;
			}
			oldPoint.remove(encodedStrings[9]);
		}
		
		ioTerminal = oldPoint.get(encodedStrings[26]);
		if(ioTerminal != null) {
			oldPoint.remove(encodedStrings[26]);
		}
		
        oldPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_constant);
		// Reassignment runs only if a terminal was actually released, and only after the IO
		// component is gone and the type has changed.
		if( removedAny ) {
			brm.reassignTerminals();
		}
		
		if (rawValue == null) {
			rawValue = encodedStrings[6];
		}
		BFacets newFacets = BNVManager.createInternalDataTypeFacets(BXL10NextGenPointType.xl10_constant, axisName, unitString, null,
				rawValue, 8, removedTerminals);
		
		// Reaching this point, oldPoint is already a constant with no IO component, so a 2 here
		// leaves it with the facets it held before.
		if (newFacets == null){
			errCode = 2;
		}else {
			oldPoint.setFacets(BFacets.NULL);
			oldPoint.setFacets(false, newFacets);
			String defaultValue = null;
			
			if(newPoint.getFacets(false).get(encodedStrings[4])!=null ){
				defaultValue = newPoint.getFacets(false).get(encodedStrings[4]).toString();
			}
				if(!brm.validateAndUpdateParamMap(null, defaultValue, true)) {
					errCode = 25;
				}
		}
			
		
		return errCode;
	}
	
	/**
	 * Mirror of handleNVtoIOConversion: the point first becomes a constant, its new raw value is
	 * checked against the parameter map, and only a 0 or warning code lets
	 * BNVManager.editNetworkObject convert it to the updated point's type.
	 */
	public static int handleIOToNVConversion(BInputPoint inputPoint, BInputPoint updatedPoint, BWidget m_widget) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[17]);
		int errCode = 0;
		
		errCode = handleIOToConstantConversion(inputPoint, updatedPoint, m_widget);
		BComponent macro = inputPoint;
		
		while( !(macro instanceof BIMacro) ) {	
			macro = (BComponent) macro.getParent();
		}
		
		BIResourceManager brm = ((BIMacro)macro).getResourceManagerObject();
		String rawValue = null;
		// The raw value is read after the constant conversion, so it comes from the constant
		// facets just written.
		if(inputPoint.getFacets(false).get(encodedStrings[4])!=null ){
			rawValue = inputPoint.getFacets(false).get(encodedStrings[4]).toString();
		}
	//validate if the modified attribute of the resource manager is valid
		if(!brm.validateAndUpdateParamMap(null,rawValue, true)) {
			// A rejected parameter replaces any earlier code with 25, which blocks the network
			// edit below unless BNVManager treats 25 as a warning.
			errCode=25;
		}
		
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[19]);
		if (errCode==0  || BNVManager.isErrorCodeWarning(errCode)){
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[20]);
			// The code from the network edit replaces the earlier one, so a warning from the
			// constant step is not returned on success.
			errCode = BNVManager.editNetworkObject(inputPoint, updatedPoint, updatedPoint.getInternalTypeOfObject(), false);
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[18]);
		}
		
		
		return errCode;
	}
	
	/**
	 * Makes InputPoint take on the kind of updatedInputPoint: internal type, facets (cleared
	 * first), IO component and a fresh empty slot keyed by encodedStrings[26]. The old IO
	 * component's terminal is unassigned before removal. startIOCreation then sets up the new IO,
	 * and the terminals are reassigned last. Always returns 0; failures are only logged.
	 */
	public static int copyIOProperties (BInputPoint InputPoint,
			BInputPoint updatedInputPoint,BIResourceManager brm, BWidget m_widget) {
	
		try {
			BUtilityClass.LOG.trace(encodedStrings[46]);

			InputPoint.setInternalTypeOfObject(updatedInputPoint.getInternalTypeOfObject());
			InputPoint.setFacets(BFacets.NULL);
			InputPoint.setFacets(updatedInputPoint.getFacets());
			if( InputPoint.get(encodedStrings[43]) != null ) {
				InputPoint.remove(encodedStrings[43]);
			}
			// The IO component is removed from the updated point before being added to InputPoint,
			// so it has no parent when added.
			BValue copiedAo = updatedInputPoint.get(encodedStrings[9]);
			updatedInputPoint.remove(encodedStrings[9]);
			
			BValue aiBo = InputPoint.get(encodedStrings[9]);
			boolean removedAny = false;
			if( aiBo != null ) {
				int[] tempTerminals = new int[] {-1,-1};
				tempTerminals[0] = ((BIOComponent)aiBo).getTerminal1();
				if( tempTerminals[0] != -1 ) {
					brm.unassignTerminals( tempTerminals );
					removedAny = true;
				}
					InputPoint.remove(encodedStrings[9]);
			}
			InputPoint.add(encodedStrings[9], copiedAo);
			BValue ioTerminal = null;
			ioTerminal = InputPoint.get(encodedStrings[26]);
			if(ioTerminal != null) {
				InputPoint.remove(encodedStrings[26]);
			}
			// The slot is recreated empty with flags decoded from encodedStrings[39], so no value
			// from the previous IO form carries over.
			InputPoint.add(encodedStrings[26], BString.make(""), Flags.decodeFromString(encodedStrings[39]));
			
			brm.startIOCreation(InputPoint, m_widget);
			
			if( removedAny ) {
				brm.reassignTerminals();
			}
	
		} catch(Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[3], e);
	
		}
		return 0;
	}
	
	/**
	 * Output version of the copy. It also releases a modulating output's terminal2 and updates IO
	 * counters for the old IO component. It drops the slot keyed by encodedStrings[34] and
	 * recreates it only when the new modulating output's default type matches encodedStrings[36],
	 * ignoring case. Always returns 0.
	 */
	public static int copyIOProperties (BOutputPoint outputPoint,
			BOutputPoint updatedOutputPoint,BIResourceManager brm, BWidget m_widget) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[44]);
		try {
			outputPoint.setInternalTypeOfObject(updatedOutputPoint.getInternalTypeOfObject());
			outputPoint.setFacets(BFacets.NULL);
			outputPoint.setFacets(updatedOutputPoint.getFacets());
			if( outputPoint.get(encodedStrings[43]) != null ) {
				outputPoint.remove(encodedStrings[43]);
			}
			BValue copiedAo = updatedOutputPoint.get(encodedStrings[9]);
			updatedOutputPoint.remove(encodedStrings[9]);
			
			BValue aoBo = outputPoint.get(encodedStrings[9]);
			boolean removedAny = false;
			if( aoBo != null ) {
				int[] tempTerminals = new int[] {-1,-1};
				tempTerminals[0] = ((BIOComponent)aoBo).getTerminal1();
				BUtilityClass.LOG.trace(encodedStrings[42] +tempTerminals[0]);
				// Only BModulatingOutput has a second terminal; for other outputs tempTerminals[1]
				// stays -1.
				if(aoBo instanceof BModulatingOutput)
					tempTerminals[1] = ((BModulatingOutput)aoBo).getTerminal2();
				if( tempTerminals[0] != -1 ) {
					brm.unassignTerminals( tempTerminals );
					removedAny = true;
				}
				// Counters are updated while the old IO component is still on the point, because
				// resolveIOType reads it from the slot removed on the next line.
				BIOTypesEnum type = resolveIOType(outputPoint);
				brm.validateAndUpdateIOCounters((BIOComponent)outputPoint.get(encodedStrings[9]), type, false, m_widget);
				outputPoint.remove(encodedStrings[9]);
			}
			outputPoint.add(encodedStrings[9], copiedAo);
			if( outputPoint.get(encodedStrings[26]) != null ) {
				BUtilityClass.LOG.trace(encodedStrings[40]);
				outputPoint.remove(encodedStrings[26]);
			}
			BUtilityClass.LOG.trace(encodedStrings[35]);
			outputPoint.add(encodedStrings[26], BString.make(""), Flags.decodeFromString(encodedStrings[39]));
			if( outputPoint.get(encodedStrings[34]) != null) {
				BUtilityClass.LOG.trace(encodedStrings[41]);
				outputPoint.remove(encodedStrings[34]);
			}
			String outputType = null;
			if(copiedAo instanceof BModulatingOutput) {
				// Finding the macro here also refreshes cachedMacro, which resolveIOType reuses
				// afterwards.
				cachedMacro = (BIMacro)findMacroAncestor(outputPoint);
				String iomXmlFileName = BXL10NextGenParser.getInstance().
				getModelUtilityClassName(((BIMacro) cachedMacro).getControllerModel(),encodedStrings[10]);
				// The model IO parser is created from the file name the controller model maps to
				// encodedStrings[10]; the default output type depends on that model.
				ModelIOParser ioParser = new ModelIOParser(iomXmlFileName);
				outputType = ((BModulatingOutput)copiedAo).getDefaultOutputType(ioParser);
				FunctionalBlockUIUtil.LOG.trace(encodedStrings[37] + outputType);
				if(outputType.equalsIgnoreCase(encodedStrings[36])) {
					BUtilityClass.LOG.trace(encodedStrings[38]);
					
					outputPoint.add(encodedStrings[34], BString.make(""), Flags.decodeFromString(encodedStrings[39]));
				}
			}
			
			brm.startIOCreation(outputPoint, m_widget);
			
			if( removedAny ) {
				brm.reassignTerminals();
			}
	
		} catch(Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[3], e);
	
		}
		return 0;
	}
	
	/**
	 * Rebuilds each NVO in pointArray without currentOutputPoint. For every dynamic property, it
	 * collects details from an embedded IO point or from an ord resolving to one, skipping the
	 * current point. It creates a replacement NVO from them and swaps it in, fixing the handle
	 * ords. editedNVos must be at least as long as pointArray. Returns the last memory update's
	 * code, or 99 on any exception.
	 */
	public static int createNVOWithoutCurrentPoint (BOutputPoint currentOutputPoint, Array pointArray, BXL10NextGenNvo[] editedNVos, BWidget m_widget) {
		int returnVal = 0;
		Array nvErrorCodes = new Array();
		try {	
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[28] + pointArray.size());
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[33] + editedNVos.length);
			for(int i = 0; i < pointArray.size(); i++){
				Class stringClassLocal = stringClass;
				if(stringClassLocal == null) {
					stringClassLocal = classForName(encodedStrings[31], false);
					stringClass = stringClassLocal;
				}
				// Fresh lists are made for every NVO so details never leak from one NVO into the
				// next. The element class given to each Array is what the casts to String[] and
				// BOrd[] below rely on.
				Array alOrdNameLocalClone = new Array(stringClassLocal);
				Class stringClassLocal1 = stringClass;
				if(stringClassLocal1 == null) {
					stringClassLocal1 = classForName(encodedStrings[31], false);
					stringClass = stringClassLocal1;
				}
				Array alOrdLocalHandleLocalClone = new Array(stringClassLocal1);
				Class stringClassLocal2 = stringClass;
				if(stringClassLocal2 == null) {
					stringClassLocal2 = classForName(encodedStrings[31], false);
					stringClass = stringClassLocal2;
				}
				Array alBrowseInfoHandleLocalClone = new Array(stringClassLocal2);
				Class stringClassLocal3 = stringClass;
				if(stringClassLocal3 == null) {
					stringClassLocal3 = classForName(encodedStrings[31], false);
					stringClass = stringClassLocal3;
				}
				Array alTypeOrdLocalClone = new Array(stringClassLocal3);
				Class ordClassLocal = ordClass;
				if(ordClassLocal == null) {
					ordClassLocal = classForName(encodedStrings[32], false);
					ordClass = ordClassLocal;
				}
				Array alOrdHandleLocalClone = new Array(ordClassLocal);
				Class integerClassLocal = integerClass;
				if(integerClassLocal == null) {
					integerClassLocal = classForName(encodedStrings[23], false);
					integerClass = integerClassLocal;
				}
				Array alOrdNameLocalObjectSize = new Array(integerClassLocal);
				Class stringClassLocal4 = stringClass;
				if(stringClassLocal4 == null) {
					stringClassLocal4 = classForName(encodedStrings[31], false);
					stringClass = stringClassLocal4;
				}
				Array alOrdHandleLocalSizeLocal = new Array(stringClassLocal4);
				
				
				// Each element must be a BComponent that is also a BXL10NextGenNvo, since it is
				// cast to that type when the refresh and service settings are copied.
				BComponent outputPoint = (BComponent)pointArray.get(i);
				Property[] aoProperties = outputPoint.getDynamicPropertiesArray();
				for(int j = 0; j < aoProperties.length; j++ ) {
					String nexusProperty = aoProperties[j].getName();
					BValue outputObject = outputPoint.get(SlotPath.escape(nexusProperty));
					if(outputObject instanceof BIOPointInterface) {
						BNVManager.getDetailsFromPoint((BIOPointInterface)(outputPoint.get(SlotPath.escape(nexusProperty))), 
								null, null, null, nexusProperty, alOrdNameLocalClone,
								alOrdLocalHandleLocalClone, alBrowseInfoHandleLocalClone, alTypeOrdLocalClone,
								alOrdHandleLocalClone,alOrdNameLocalObjectSize,
								alOrdHandleLocalSizeLocal,
								null,i);
					}
					else if (outputObject instanceof BOrd){
						BOrd outputPointOrd = (BOrd)outputPoint.get(SlotPath.escape(nexusProperty));
						BIOPointInterface outputPointNexus = (BIOPointInterface)outputPointOrd.resolve(outputPoint.getComponentSpace()).get();
						// Compared by identity, so only the very point being converted is dropped;
						// all other linked points stay in the rebuilt NVO.
						if (outputPointNexus == currentOutputPoint){
							continue;//ignoring the nvo specific to the point itself
						}
						BNVManager.getDetailsFromPoint(outputPointNexus, outputPointOrd, null,
								null, nexusProperty, alOrdNameLocalClone,
								alOrdLocalHandleLocalClone, alBrowseInfoHandleLocalClone, alTypeOrdLocalClone,
								alOrdHandleLocalClone,alOrdNameLocalObjectSize,
								alOrdHandleLocalSizeLocal,
								null, i);
					}
				}

				if (editedNVos[i] == null){
					FunctionalBlockUIUtil.LOG.trace(encodedStrings[30]);
				}
				// When no details were collected, editedNVos[i] keeps the value passed in; from
				// handleNVOToIOConversion that is null, and replaceNVAndUpdateHandles then removes
				// the NVO without adding a replacement.
				if (alOrdNameLocalClone.size() > 0){
					editedNVos[i] = BNVManager.createNvoObject((String[])alOrdNameLocalClone.trim(),
							(String[])alOrdLocalHandleLocalClone.trim(),
							(String[])alBrowseInfoHandleLocalClone.trim(),
							(String[])alTypeOrdLocalClone.trim(),
							(BOrd[])alOrdHandleLocalClone.trim(),
							(String[])alOrdHandleLocalSizeLocal.trim(),
							((BXL10NextGenNvo)outputPoint).getBOutputRefresh().getBoolean(),
							((BXL10NextGenNvo)outputPoint).getBGPRefresh().getBoolean(),
							((BXL10NextGenNvo)outputPoint).getEMessageService(),
							0,
							"",
							nvErrorCodes
							);
				}

				FunctionalBlockUIUtil.LOG.trace(encodedStrings[27]);
				// Each iteration overwrites returnVal, so an error from an earlier NVO is lost if
				// a later one succeeds.
				returnVal = updateMemoryForObject(outputPoint, editedNVos[i], m_widget);
				replaceNVAndUpdateHandles(outputPoint, editedNVos[i]);		
			}




		}catch(Exception e) {
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[29]);
			BUtilityClass.LOG.trace(encodedStrings[3], e);
			return 99;
		}
		nvErrorCodes.add(BInteger.make(returnVal));
		return returnVal;
	}
	
	/**
	 * Detaches an output from its NVOs and turns it back into IO. Every NVO linked to the point is
	 * rebuilt without it, memory is recalculated, every ord property on the point is removed, and
	 * copyIOProperties installs the new IO component. The memory update's code replaces the NVO
	 * rebuild's code.
	 */
	public static int handleNVOToIOConversion(BOutputPoint outputPoint, BOutputPoint updatedOutputPoint, BWidget m_widget) {
		int errCode = 0;
		try {
			Array correspondingNVs = BNVManager.getCorrespondingNVs(outputPoint);
			errCode = createNVOWithoutCurrentPoint(outputPoint, correspondingNVs, new BXL10NextGenNvo[correspondingNVs.size()], m_widget);
			BComponent macro = outputPoint;
			while( !(macro instanceof BIMacro) ) {
				macro = (BComponent) macro.getParent();
			}
			BIResourceManager brm = ((BIMacro)macro).getResourceManagerObject();
			errCode = updateMemory(outputPoint, updatedOutputPoint, brm, m_widget);
			//removing the ord links of the point
			Property [] allProperties = ((BComponent)outputPoint).getDynamicPropertiesArray();
			// The property array is a snapshot taken before the loop, so removing ord slots while
			// iterating does not skip entries.
			for (int index = 0; index < allProperties.length; index++){
				BValue propertyValue = ((BComponent)outputPoint).get(allProperties[index].getName());
				if (propertyValue != null && propertyValue instanceof BOrd){
					((BComponent)outputPoint).remove(allProperties[index]);
				}
			}
			copyIOProperties(outputPoint, updatedOutputPoint, brm, m_widget);
			return errCode;
		} catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[3], e);
		}
		return errCode;
	}
	
	/**
	 * Replaces an NVO under its parent by name and keeps IO points pointing at it. The old handle
	 * ord is recorded before removal. After newNVO is added under the same name with flag value 4,
	 * every IO point it references has any ord equal to the old handle replaced with the new one.
	 * With a null newNVO the old NVO is only removed. Always returns true.
	 */
	public static boolean replaceNVAndUpdateHandles(BComponent oldNVO, BComponent newNVO) {
		boolean retFlag = true;
		BComponent originalNVOComp = (BComponent)oldNVO.getParent();
		BComponent nvObject = null;
		nvObject = (BComponent)originalNVOComp.get(oldNVO.getName());
	
		BOrd oldHandleOrd = nvObject.getHandleOrd();
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[2] + oldHandleOrd);
		String oldNVOName = nvObject.getName();
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[1] + oldNVOName);
		originalNVOComp.remove(oldNVOName);
		if (newNVO != null){
			originalNVOComp.add(oldNVOName,newNVO);
			originalNVOComp.setFlags(originalNVOComp.getSlot(oldNVOName), 4);
			// The new NVO is fetched again after the add so its handle ord is read from the
			// mounted component.
			nvObject = (BComponent)originalNVOComp.get(oldNVOName);
			BOrd newHandleObject = nvObject.getHandleOrd();
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[0] + newHandleObject);
			Property [] allProperties = nvObject.getDynamicPropertiesArray();
			for (int index = 0; index < allProperties.length; index++){
				String propertyName = allProperties[index].getName();
				if (nvObject.get(SlotPath.escape(propertyName)) instanceof BOrd){
					BOrd ord = (BOrd)nvObject.get(SlotPath.escape(propertyName));
					BIOPointInterface resolvedComp = (BIOPointInterface)ord.resolve(nvObject.getComponentSpace()).get();
					Property [] childProperties = ((BComponent)resolvedComp).getDynamicPropertiesArray();
					for (int i =0; i < childProperties.length; i++){
						String childName = childProperties[i].getName();
						BValue bValueForNVO = ((BComponent)resolvedComp).get(childName);
						if (bValueForNVO != null){
							// The matching ord property is removed and re-added under the same
							// name with the new handle; values that are not BOrd, or are ords to
							// other handles, are left alone.
							if (bValueForNVO instanceof BOrd && ((BOrd)bValueForNVO).equals(oldHandleOrd)){
								((BComponent)resolvedComp).remove(childProperties[i]);
								((BComponent)resolvedComp).add(childName, newHandleObject);
							}
						}
					}
				}
			}
		}
		return retFlag;
	}
	
	/**
	 * Converts an output to an NVO. createNvoFromPoint builds the NVO; on 0, 7 or a warning code,
	 * the output's IO counters, terminals, IO component and the slots keyed by encodedStrings[26]
	 * and encodedStrings[34] are removed and its type becomes xl10_nvo. Any other code leaves the
	 * point as IO.
	 */
	public static int handleIOToNVOConversion(BOutputPoint outputPoint, BOutputPoint updatedOutputPoint, BWidget m_widget) {
		int flag = 0;
		try {		
			BNvUnitsParser parser = BUtilityClass.getXMLUnitsParserObject();
			String unitString = updatedOutputPoint.getUnitString(false);
			String axisName = parser.getDataTypeAttributes(unitString,encodedStrings[24]);
			flag = BNVManager.createNvoFromPoint(outputPoint, axisName, unitString);
			if ( flag == 0 || flag == 7 || BNVManager.isErrorCodeWarning(flag)){
				
				BComponent macro = outputPoint;
	
				while( !(macro instanceof BIMacro) ) {
					macro = (BComponent) macro.getParent();
				}
				
				BIResourceManager brm = ((BIMacro)macro).getResourceManagerObject();
				BIOTypesEnum type = resolveIOType(outputPoint);
				// Counters are updated before the IO component is removed, since resolveIOType
				// reads that component; if the component is missing, the exception is caught and
				// flag is returned with the NVO already created.
				brm.validateAndUpdateIOCounters((BIOComponent)outputPoint.get(encodedStrings[9]), type, false, m_widget);
				BValue aoBo = outputPoint.get(encodedStrings[9]);
				boolean removedAny = false;
				if( aoBo != null ) {
					int[] tempTerminals = new int[] {-1,-1};
					tempTerminals[0] = ((BIOComponent)aoBo).getTerminal1();
					if(aoBo instanceof BModulatingOutput)
						tempTerminals[1] = ((BModulatingOutput)aoBo).getTerminal2();
					if( tempTerminals[0] != -1 ) {
						brm.unassignTerminals( tempTerminals );
						removedAny = true;
					}
					outputPoint.remove(encodedStrings[9]);
					
				}
				if(outputPoint.get(encodedStrings[26]) != null) {
					outputPoint.remove(encodedStrings[26]);
				}
				
				if(outputPoint.get(encodedStrings[34]) != null) {
					outputPoint.remove(encodedStrings[34]);
				}
				outputPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_nvo);
				if( removedAny ) {
					brm.reassignTerminals();
				}
	
			}
			// Code 7 still performs the conversion but is reported to the caller as 10; every
			// other code is returned unchanged.
			if (flag != 7)
				return flag;
			else
				return 10;
		} catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[45], e);
			return flag;
		}
	}

	/**
	 * Derives the IO counter type from the IO component's type name. For a modulating output, the
	 * model's default output type is appended, so type name T with default type O gives
	 * BIOTypesEnum.make(T + O). Other IO types use the type name alone. The macro comes from
	 * cachedMacro when set, else from the point's ancestors.
	 */
	private static final  BIOTypesEnum resolveIOType (BIOPointInterface outputPoint) {
		BIOComponent ioObject = (BIOComponent)((BComponent)outputPoint).get(encodedStrings[9]);
		String typeName = ioObject.getType().getTypeName();
		BIOTypesEnum type;
		if( ioObject instanceof BModulatingOutput ) {
			if (cachedMacro == null)
				cachedMacro = (BIMacro)findMacroAncestor((BComponent)outputPoint);
			String iomXmlFileName = BXL10NextGenParser.getInstance().
			getModelUtilityClassName(((BIMacro) cachedMacro).getControllerModel(),encodedStrings[10]);
			ModelIOParser ioParser = new ModelIOParser(iomXmlFileName);
			String outputType = ((BModulatingOutput)ioObject).getDefaultOutputType(ioParser);
			type = BIOTypesEnum.make(typeName+outputType);
		}else{
			type = BIOTypesEnum.make(typeName);
		}
		return type;
	}
	
	/**
	 * Unlike the input-side conversions, no memory recalculation runs here; the result is whatever
	 * copyIOProperties returns, which is 0.
	 */
	public static int handleAOToDOConversion(BOutputPoint ao, BOutputPoint updatedDO, BWidget m_widget) {
		int errCode = 0;
		BComponent macro = ao;
		while( !(macro instanceof BIMacro) ) {
			macro = (BComponent) macro.getParent();
		}
		BIResourceManager brm = ((BIMacro)macro).getResourceManagerObject();
		errCode = copyIOProperties (ao, updatedDO, brm, m_widget);
		
		return errCode ;
	}

	/**
	 * Same path as handleAOToDOConversion, with only a trace message added.
	 */
	public static int handleDOToAOConversion(BOutputPoint originalOutputPoint, BOutputPoint updatedOutputPoint, BWidget m_widget) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[22]);
		int errCode = 0;
		BComponent macro = originalOutputPoint;
		while( !(macro instanceof BIMacro) ) {
			macro = (BComponent) macro.getParent();
		}
		BIResourceManager brm = ((BIMacro)macro).getResourceManagerObject();
		errCode = copyIOProperties (originalOutputPoint, updatedOutputPoint, brm, m_widget);
			
		return errCode;
	}

	public static String getErrorString (int errorNumber) {
		String errorString = null;
		return errorString;
	}

	
	/**
	 * It crawls up and finds the parent macro of the io point
	 */
	private static final BComponent findMacroAncestor(BComponent ioObject) {
		// The climb starts at the parent, so the object passed in is never returned even if it is
		// a BIMacro itself; no null check exists, so a missing BIMacro ancestor ends in a
		// NullPointerException.
		BComponent component =(BComponent) ioObject.getParent();
		while( !(component instanceof BIMacro) ) {	
			component =(BComponent) component.getParent();
		}
		return component;
	}
	
	/**
	 * Checks whether the io object of the point is missing or lacks any of its expected dynamic fields
	 */
	public static boolean isIOPointCorrupted(BXL10NextGenParser parser , String controllerModelLoaded,BIOPointInterface ioPoint) {
		// A point without an IO component in the slot keyed by encodedStrings[9] counts as
		// corrupted right away.
		BIOComponent devoa = (BIOComponent) ((BComponent)ioPoint).get(encodedStrings[9]);
		if(devoa == null) {
			return true;
		}
		
		String [] propertyNames = null;
		BXL10NextGenPointType pointType =  ioPoint.getInternalTypeOfObject();
		// DI, DO and AI use fixed field lists; an AO's list depends on its output type from the
		// controller model; any other point type leaves propertyNames null and is reported as not
		// corrupted.
		if(pointType.equals(BXL10NextGenPointType.xl10_di)) {
			propertyNames = BIOComponent.CommonIOXmlParser.getDynamicFieldNames(encodedStrings[12], null);
		}else if(pointType.equals(BXL10NextGenPointType.xl10_do)) {
			propertyNames = BIOComponent.CommonIOXmlParser.getDynamicFieldNames(encodedStrings[15], null);
		}else if(pointType.equals(BXL10NextGenPointType.xl10_ai)) {
			propertyNames = BIOComponent.CommonIOXmlParser.getDynamicFieldNames(encodedStrings[13], null);
		}else if(pointType.equals(BXL10NextGenPointType.xl10_ao)) {
			String outputModulatingXmlFileName;
			try {
				outputModulatingXmlFileName = parser.getModelUtilityClassName(controllerModelLoaded, encodedStrings[10]);
				ModelIOParser parser1 = new ModelIOParser(outputModulatingXmlFileName);
				String outputType = ((BModulatingOutput)devoa).getOutputType(parser1);
				// An AO whose output type cannot be found in the model, or whose lookup throws,
				// counts as corrupted.
				if(outputType != null) {
					propertyNames = BIOComponent.CommonIOXmlParser.getDynamicFieldNames(encodedStrings[14], outputType);
				}else {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
				
			}
			
		}
		if(propertyNames != null) {
			for(int i=0;i<propertyNames.length;i++) {
				// The field matching encodedStrings[16], ignoring case, is exempt; the first other
				// missing field is logged with the point name and ends the check with true.
				if(! propertyNames[i].equalsIgnoreCase(encodedStrings[16]) && devoa.get(propertyNames[i]) == null){
					BUtilityClass.LOG.trace(propertyNames[i] + encodedStrings[11] + ((BComponent)ioPoint).getName());
					return true;
				}
			}
			return false;
		}
		
		
		return false;
	}
	/**
	 * With isClass true it returns the named class; with false it returns that class's component
	 * type, which Class.getComponentType gives as null unless the name denotes an array class.
	 */
	static Class classForName(String className, boolean isClass) {
		try {
			Class clasz = Class.forName(className);
			if (isClass) {
				return clasz;
			} else {
				return clasz.getComponentType();
			}
		} catch (ClassNotFoundException e) {
			// A missing class becomes a NoClassDefFoundError, so a failure inside the static
			// initializer stops the class from loading.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	// second decoding pass: every character is xored with a key that cycles over five values
	private static String decryptString(char[] charArray) {
		int decryptIterator = 0;
		do {
			int key;
			// The key cycles over five values by position: index 0 uses 8, index 1 uses 1, index 7
			// uses 45 because 7 % 5 is 2, and index 9 uses 41.
			switch (decryptIterator % 5) {
			case 0:
				key = 8;
				break;
				
			case 1:
				key = 1;
				break;
				
			case 2:
				key = 45;
				break;
				
			case 3:
				key = 84;
				break;
				
			default:
				key = 41;
				break;
			}
			charArray[decryptIterator] = (char) (charArray[decryptIterator] ^ key);
			decryptIterator++;
		} while (decryptIterator < charArray.length);
		// Interning makes equal results share one String instance.
		return (new String(charArray)).intern();
	}

	// first decoding pass: only a single-character string is masked here
	private static char[] toXoredChars(String strToXor) {
		char[] xoredChars = strToXor.toCharArray();
		int length;
		do {
			length = xoredChars.length;
			// Inputs of two or more characters pass through unchanged and get only the positional
			// keys of decryptString.
			if (length >= 2) {
				return xoredChars;
			}
		} while (length == 0);
		
		// Example: a single character with code 65 becomes 65 ^ 0x29 = 104 here, and decryptString
		// then applies key 8 at index 0, giving 96.
		xoredChars[0] = (char)(xoredChars[0] ^ XOR_EC);
		return xoredChars;
	}

}
