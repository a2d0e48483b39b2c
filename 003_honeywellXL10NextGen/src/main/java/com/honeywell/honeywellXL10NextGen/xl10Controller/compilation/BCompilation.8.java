package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BEncode;
import com.honeywell.honeywellXL10NextGen.io.BCustomSensorConfigurationDetails;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.ui.BLinearizationPointBean;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlLoop;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlLoopStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlNVRAMStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScalarDataTypeConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScalarDataTypeConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;

import java.util.ArrayList;
import java.util.Map;
import javax.baja.job.BJob;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Array;

/**
 * Compiles functional blocks into control loop entries and hands out PVIDs from separate float,
 * byte, flash and NVRAM ranges, plus scalar and unit configuration indexes.
 */
public class BCompilation extends BComponent
    implements ICompiler
{

    public static final Type TYPE;
    private BJob job;
    public int nAlIndex;
    public ArrayList arrConstants;
    public ISpyderDevice objDevice;
    public IControllerSpecificInfo objModelParser;
    public SpyderUnits spyderUnits;
    IFunctionBlockConfig functionBlockConfig;
    public Context tx;
    private String text;
    private Array items;
    public BIApplication objApplication;
    Map lookup;
    public ArrayList fbNames;
    /**
     * Each range hands out addresses as its start plus its running counter, so nStartFloat 200
     * with nFloatCounter 3 gives PVID 203 next.
     */
    public int nStartFloat;
    public int nStartByte;
    public int nStartFlash;
    public int nStartNVRAM;
    public int nStartScalarIndex;
    public int nStartUnitIndex;
    public ControlLoopStore objControlLoopStore;
    public ScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;
    public ControlNVRAMStore objControlNVRAMStore;
    public int nFloatCounter;
    public int nByteCounter;
    public int nFlashCounter;
    public int nNVRAMCounter;
    public int nScalarIndex;
    public int nUsedInScalar;
    public int nUnitConfigIndex;
    int compileErrorCount;
    public int nMaxScalar;
    Array arrSensorNames;
    public BIApplicationManager objApplicationManager;
    /**
     * Marks a slot that has no PVID; it is compared against map lookups and written into loop
     * positions that stay unassigned.
     */
    public int invalidPVID;
    public Map mapSourceSlots;
    public ModelInfo objModelInfo;
    /**
     * Static, so it applies to every instance; when set, the early exits below are skipped and
     * later branches also run.
     */
    public static boolean debugMode;


    /**
     * Compiles a functional block into a control loop entry, assigning PVIDs to its
     * slots and to its encoded constant parameters.
     *
     * @param component - the functional block that need to be compiled
     * @param firmwareCheckEnabled - when false, a new control loop is built from the
     *         block's slots and added to the store
     * @return boolean - the resultant status of the compile, true if
     *         successful, false otherwise.
     */
    private final boolean compileComponent(BComponent component, boolean firmwareCheckEnabled)
    {
        boolean debugMode = BCompilation.debugMode;
		try {
			removeSpaces( component.toString() );
			int[] config = new int[3];
			String[] analogLoopSlots = {encodedStrings[136], encodedStrings[147]};
			String[] alarmSlots = {encodedStrings[145], encodedStrings[151]};
			String[][] intConfigSlots = {
                            {encodedStrings[142], encodedStrings[137], encodedStrings[143]},
                            {encodedStrings[150], encodedStrings[141], encodedStrings[140]},
                            {encodedStrings[139],encodedStrings[146],encodedStrings[154]},
                            {encodedStrings[144],encodedStrings[138],encodedStrings[153]},
                            {encodedStrings[152],encodedStrings[148],encodedStrings[149]}
							};
			BLink[] backupLinks = component.getLinks();
			int linkLength = backupLinks.length;
			BLink[] arrLinks = new BLink[linkLength];

			if (objApplicationManager == null)
                            objApplicationManager = getApplicationManager();

        // Keeps only links whose real source resolves, packed at the front of arrLinks; linkLength
        // becomes their count and decides whether alarm slots are linked.
        if ( linkLength != 0 )
        {
            // count the links whose actual source can be resolved
            linkLength = 0;
            for (int i = 0; i < backupLinks.length; i++)
            {
                if (objApplicationManager.getActualSourceComponent(backupLinks[i], component, backupLinks[i].getTargetSlotName()) != null)
                    arrLinks[linkLength++] = backupLinks[i];
            }
        }

        // Builds a new loop from the block's slots; outside debug mode the method returns here and
        // the full compile below does not run.
        if (!firmwareCheckEnabled)
        {
            ControlLoop objControlLoop = new ControlLoop( objModelInfo );

            // The analog loop slots fill loop positions 8 and 9, one per slot.
            int pvidCategory = 8;
            // Not reset between slots, so a slot without the type facet keeps the previous slot's
            // type.
            int pvidType = 8;
            int slotIndex = 0;
            int pvidIndex = -1;

            for ( ; slotIndex < analogLoopSlots.length; slotIndex ++ )
            {
                Slot slot = component.getSlot( analogLoopSlots[slotIndex]);
                Property prop = slot.asProperty();
                String componentPath = component.getNavOrd().relativizeToSession().toString();
                String propName = prop.getName();
                String key = componentPath + '/' + propName;
                pvidIndex = getPVIDFromMapIfExists( key );
                boolean pvidExists = false;
                if ( invalidPVID != pvidIndex )
                    pvidExists = true;
                else
                    pvidIndex = invalidPVID;
                String sPVIDType = prop.getFacets().gets( encodedStrings[24], null);
                if ( sPVIDType != null )
                    pvidType = Integer.parseInt( sPVIDType );
                if ( pvidType != 8 )
                {
                    // Starts as invalid and is overwritten once the PVID is settled.
                    objControlLoop.fillPVID( pvidCategory, invalidPVID );
                    String id = String.valueOf(component.getSlotPathOrd()) + '.' + propName;
                    boolean inCompute = mapSourceSlots.containsKey( id );
                    boolean userDefined = Flags.isUserDefined2( component, prop );
                    boolean isConfig = pvidType == 6;
                    boolean isConfigRef = pvidType == 4;
                    boolean isExtControl = pvidType == 5;
                    assignPvid:
                    {
                        // Type 6 always takes an NVRAM address; types 4 and 5 take one only when
                        // the slot is user defined.
                        if ( isConfig
                             || isConfigRef && userDefined
                             || isExtControl && userDefined
                             )
                        {
                            if ( pvidExists )
                            {
                                // Turns the existing PVID into an offset in the NVRAM store, for
                                // example start 100 and PVID 105 reset entry 5 to the default.
                                int iTemp = Math.abs( nStartNVRAM - pvidIndex );
                                objControlNVRAMStore.setValue( iTemp, BFloat.DEFAULT );
                                if ( debugMode )
                                {
                                    pvidIndex = nStartNVRAM + nNVRAMCounter;
                                    objControlNVRAMStore.setValue( nNVRAMCounter ++, BFloat.DEFAULT );
                                }
                            }
                            else
                            {
                                pvidIndex = nStartNVRAM + nNVRAMCounter;
                                objControlNVRAMStore.setValue( nNVRAMCounter ++, BFloat.DEFAULT );
                            }
                            // Outside debug mode the first matching rule wins; in debug mode every
                            // following rule is also applied.
                            if (!debugMode)
                                break assignPvid;
                        }
                        // A type 5 slot linked into the compute map takes a byte address, a type 4
                        // slot a float address, unless it already has one.
                        if ( pvidType == 5 && inCompute )
                        {
                            if ( !pvidExists )
                                pvidIndex = nStartByte + nByteCounter ++;
                            if (!debugMode)
                                break assignPvid;
                        }
                        if ( pvidType == 4 && inCompute )
                        {
                            if ( !pvidExists )
                                pvidIndex = nStartFloat + nFloatCounter ++;
                            if (!debugMode)
                                break assignPvid;
                        }
                        // No rule matched and nothing was mapped before, so the slot's PVID is
                        // cleared.
                        if ( !pvidExists )
                        {
                            pvidIndex = invalidPVID;
                            ( ( BHoneywellComponent ) component ).clearPVID( prop, tx );
                        }
                    }
                    // The map decides the final index, which may differ from the one computed
                    // above.
                    pvidIndex = addPVIDToMap( key, pvidIndex, component);
                    objControlLoop.fillPVID( pvidCategory, pvidIndex );
                    ((BHoneywellComponent)component).setPVID( pvidIndex, prop, tx );
                }
                pvidCategory ++;
            }
            objControlLoopStore.add( objControlLoop );
            // Recorded as parent name and block name joined by a backslash.
            fbNames.add( component.getParent().getName() + '\\' + component.getName() );
            if (!debugMode)
                return true;
        }

        // The full compile updates the loop at nAlIndex; it is written back and nAlIndex advances
        // only at the end.
        ControlLoop objControlLoop = (ControlLoop)objControlLoopStore.getDataItem( nAlIndex );

        // Alarm slots are looked at only when at least one link resolved.
        if ( linkLength > 0 ) {
            for (int nStart = 0; nStart < alarmSlots.length; nStart++)
            {
                Slot slot = component.getSlot(alarmSlots[nStart]);
                // The facet gives the loop position; the default 0 is the FB ID position, which is
                // written later.
                int pvidIndex = slot.getFacets().geti(encodedStrings[23], 0);

                //checking for valid links
                BLink[] canLinks = component.getLinks(slot);
                boolean hasLinks = validateLinks(canLinks, component);
                // Stays invalid unless the slot has a valid link.
                objControlLoop.fillPVID(pvidIndex, invalidPVID);
                if (hasLinks)
                {
                    objControlLoop.fillPVID(pvidIndex, getPVIDFromSource(component, slot));
                }
            }
        }

            Float objFloat;
            int pvidCategory = 3;
            // Five groups of three slots, each encoded into one float constant, filling loop
            // positions 3 to 7.
            for (int nStart = 0; nStart < intConfigSlots.length; nStart++)
            {
                Slot slot;
                for (int i = 0; i < intConfigSlots[nStart].length; i++) {
                    slot = component.getSlot(intConfigSlots[nStart][i]);
                    component.getSlotFacets(slot);
                    BStatusNumeric statusFloat = (BStatusNumeric) component.get(intConfigSlots[nStart][i]);
                    config[i] = (int) statusFloat.getValue();
                }

                objFloat = new Float( BEncode.getParamValue( config[0], config[1], config[2]));
                int pvidIndex;
                // A result of -1 means no earlier constant matched, so the value goes to the next
                // flash address and arrConstants grows in the same order; otherwise the returned
                // PVID is shared.
                if (-1 == (pvidIndex = getOrPutFloatPVID(objFloat, nStartFlash + nFlashCounter))) {
                    objControlLoop.fillPVID(pvidCategory, nStartFlash + nFlashCounter ++);
                    arrConstants.add(BFloat.make(objFloat.floatValue()));
                    if (debugMode)
                        objControlLoop.fillPVID(pvidCategory, pvidIndex);
                } else
                    objControlLoop.fillPVID(pvidCategory, pvidIndex);
                pvidCategory ++;
            }
			String strCompName = component.toString();
            try {
                // Removes the spaces from the block name, for example "Analog Input" becomes
                // "AnalogInput".
                int space = 0, last = 0;
                while (space != -1) // indexOf gives -1 once no more spaces remain
                {
                    StringBuffer finalBuffer = new StringBuffer(strCompName);
                    space = strCompName.indexOf(' ', last);
                    if (space != -1)
                        strCompName = finalBuffer.deleteCharAt(space).toString();
                    last = space + 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String classInfo = objModelParser.getFBClassDetails( objApplication.getControllerModel(), strCompName, encodedStrings[22]);
            // Expects "module.class"; without a dot the substring throws and the compile returns
            // false.
            int dotIndex = classInfo.indexOf(".");
            String sModule = classInfo.substring(0, dotIndex);
            String sClass = classInfo.substring(dotIndex + 1, classInfo.length());
			// Position 0 holds the FB ID; a value that is not a number makes the compile return
			// false.
			objControlLoop.fillPVID(0, Integer.parseInt(objModelParser.getFBID(strCompName, ((IOnlineNetworkInterfaceHandler) objDevice).getFirmwareVersion(), ((ISpyderDownload) objDevice).getFirmwareCheckEnabled(), objApplication.getControllerModel())));
			try {
                functionBlockConfig = (IFunctionBlockConfig)Sys.loadClass(sModule, sClass).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
			Short shConfig1 = new Short(functionBlockConfig.getConfig1((BHoneywellComponent)component));
            Short shConfig2 = new Short(functionBlockConfig.getConfig2((BHoneywellComponent)component));
			Short shConfig3 = new Short(functionBlockConfig.getConfig3((BHoneywellComponent)component));
			// The three configuration words fill positions 10 to 12.
			objControlLoop.fillPVID(10, shConfig1.intValue());
			objControlLoop.fillPVID(11, shConfig2.intValue());
			objControlLoop.fillPVID(12, shConfig3.intValue());
            objControlLoopStore.setDataItem( nAlIndex, objControlLoop );
            nAlIndex ++;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

    } // END - compileComponent

	/**
	 * Called to add the unit ID for an analog input.
	 *
	 * @param	_component		the modulating input for which unit ID is to be added.
	 * @param	_unitCategory	the unit category of the input
	 * @param	_unitName		the unit name of the input
	 * @return	the unit id index
	 */
	public int fillAIRawUnits(BModulatingInput _component, String _unitCategory, String _unitName, boolean _reValidating) {
		float[] arrRange;
		int unitId = 0;
		if (arrSensorNames == null)
			arrSensorNames = new Array(BIOComponent.objMIInfo.getSensorNames());

		// Units may be added only while nUnitConfigIndex is at most nStartUnitIndex plus
		// compileErrorCount, for example up to 12 with start 10 and 2 errors.
		if (nUnitConfigIndex <= (nStartUnitIndex + compileErrorCount)) {
			// Three categories take the custom or linear range path; counters and pulse meters get
			// no range and return unit 0.
			if (!_unitCategory.equalsIgnoreCase(encodedStrings[0]) && !_unitCategory.equalsIgnoreCase(encodedStrings[3])
				&& !_unitCategory.equalsIgnoreCase(encodedStrings[1])) {
                if (!BUtilityClass.isCounter(_unitCategory) && !BUtilityClass.isPulseMeter(_unitCategory))
                {
                    arrRange = computeCountsRange(_component, _unitCategory, _unitName);
                    unitId = getUnitIdIndex(arrRange[0], arrRange[1], arrRange[2], arrRange[3]);
                }
			} else {
				if (_unitCategory.equalsIgnoreCase(encodedStrings[1]))
					arrRange = computeCountsRangeCustom(_component, _unitCategory, _unitName);
				else
					arrRange = computeCountsRangeLinear(_component, _unitCategory, _unitName);
				unitId = getUnitIdIndex(arrRange[0], arrRange[1], arrRange[2], arrRange[3]);
			}
		} else
			throw new LocalizableRuntimeException( (TYPE.getModule().getModuleName()), encodedStrings[2]);
		return unitId;
	}

	/**
	 * Adds a scalar data type configuration for the given input, reusing an identical
	 * configuration when one is already stored.
	 *
	 * @param	_component	the modulating input
	 * @param	_category	the unit category of the input
	 * @param	_unitName	the unit name of the input
	 * @return	the scalar index of the configuration
	 */
	private final int addScalarConfig(BModulatingInput _component, String _category, String _unitName, boolean _isLinkDeleted) {
		boolean debugMode = BCompilation.debugMode;
		int unitID = 0;
		float[] arrRange = new float[4];
		// Same unit capacity rule as in fillAIRawUnits.
		if (nUnitConfigIndex <= (nStartUnitIndex + compileErrorCount)) {
			if (arrSensorNames == null)
				arrSensorNames = new Array(BIOComponent.objMIInfo.getSensorNames());
			try {
            float temp1 = 0.0F;
            float temp2 = 0.0F;
            BUnit srcUnit;
            BUnit destUnit;
            int precision;
            BVector bVector;
            // A null category takes the plain range path.
            if (_category == null || !_category.equalsIgnoreCase(encodedStrings[1]))
			{
				arrRange[0] = ( ( BFloat ) ( _component ).get( encodedStrings[16] ) ).getFloat();
				arrRange[1] = ( ( BFloat ) ( _component ).get( encodedStrings[11] ) ).getFloat();
            } else
                {
				BCustomSensorConfigurationDetails bcustomsensorconfigurationdetails = (BCustomSensorConfigurationDetails)_component.get(encodedStrings[19]);
				bVector = bcustomsensorconfigurationdetails.getLzPtBeanVector();
				srcUnit = BUnit.getUnit(_unitName);
				destUnit = BUnit.getUnit(bcustomsensorconfigurationdetails.getSpecificationUnitName());
				Category categoryObj = spyderUnits.getCategoryByUnitName( srcUnit.getUnitName() );
				// When the category or unit is not known, the range stays 0 to 0.
				if ( categoryObj != null )
                                    {
                                    Units unitObj = categoryObj.getUnitByName( srcUnit.getUnitName() );
                                    if ( unitObj != null )
                                        {
                                        precision = unitObj.getPrecision();
                                        // The first and last linearization points are converted
                                        // between the specification unit and the input unit at the
                                        // unit's precision.
                                        temp1 = (float)BUtilityClass.convertTo( destUnit, srcUnit, precision, ( (BLinearizationPointBean)bVector.get(encodedStrings[85])).getOutputValue() );
                                        temp2 = (float)BUtilityClass.convertTo( destUnit, srcUnit, precision, ( (BLinearizationPointBean)bVector.get(encodedStrings[94])).getOutputValue() );
                                    }
                                }
                arrRange[0] = temp1;
                arrRange[1] = temp2;
                if (debugMode)
                                    {
					arrRange[0] = ( (BFloat)_component.get(encodedStrings[16])).getFloat();
					arrRange[1] = ( (BFloat)_component.get(encodedStrings[11])).getFloat();
                }
            }
			arrRange[2] = ( ( BFloat ) ( _component ).get( encodedStrings[10] ) ).getFloat();
			arrRange[3] = ( ( BFloat ) ( _component ).get( encodedStrings[12] ) ).getFloat();
			// swap so that arrRange[2] holds the smaller value
			if ( arrRange[3] < arrRange[2] ) {
                arrRange[3] = arrRange[2] + arrRange[3];
                arrRange[2] = arrRange[3] - arrRange[2];
                arrRange[3] = arrRange[3] - arrRange[2];
            }
			unitID = getUnitIdIndex(arrRange[0], arrRange[1], arrRange[2], arrRange[3]);
			// At most nMaxScalar configurations may exist from nStartScalarIndex on.
			if (nScalarIndex >= nStartScalarIndex + (nMaxScalar))
				throw new LocalizableRuntimeException( (TYPE.getModule().getModuleName()), encodedStrings[72]);
			ScalarDataTypeConfiguration objScalarDataConfig = new ScalarDataTypeConfiguration();

			// Stays 0xFF when the type matches none; later matches win, and the prefix test for 5
			// is applied last.
			int basetype = 0xFF;
			String res = null;
			Category objCategory = spyderUnits.getCategoryByUnitName(_unitName);
			Units objUnit = objCategory.getUnitByName(_unitName);
			res = String.valueOf(objUnit.getRes());
			String type = objUnit.getType();
            if ( type.equalsIgnoreCase( encodedStrings[86] ) )
                    basetype = 0;
            if ( type.equalsIgnoreCase( encodedStrings[97] ) || type.equalsIgnoreCase( encodedStrings[84] ) )
                    basetype = 1;
                if ( type.equalsIgnoreCase( encodedStrings[93] ) || type.equalsIgnoreCase( encodedStrings[87] ) )
                    basetype = 2;
                if ( type.equalsIgnoreCase( encodedStrings[91] ) || type.equalsIgnoreCase( encodedStrings[88] ) || type.equalsIgnoreCase( encodedStrings[90]) )
                    basetype = 4;
                if ( type.equalsIgnoreCase( encodedStrings[98] ) || type.equalsIgnoreCase( encodedStrings[95] ) || type.equalsIgnoreCase( encodedStrings[89] ) || type.equalsIgnoreCase( encodedStrings[96]))
                    basetype = 3;
                if ( type.startsWith( encodedStrings[83]) || type.startsWith( encodedStrings[92]) )
                    basetype = 5;
			objScalarDataConfig.setScaling(Float.parseFloat(res));
			objScalarDataConfig.setBasetype(Float.parseFloat((Integer.toString(basetype))));
			objScalarDataConfig.setUnits(unitID);
			int scalarIndex = nStartScalarIndex;
            ScalarDataTypeConfiguration objTempScalarDataConfig;
            // in debug mode the first pass runs before the bound is checked
            boolean firstPass = debugMode;
            // Returns the index of a stored configuration with equal basetype, scaling and units,
            // so identical inputs share one entry.
            while (firstPass || scalarIndex < nScalarIndex)
                {
					firstPass = false;
					objTempScalarDataConfig = (ScalarDataTypeConfiguration)objScalarDataTypeConfigStore.getDataItem(scalarIndex);
					if (objTempScalarDataConfig != null && objTempScalarDataConfig.getBasetype() == objScalarDataConfig.getBasetype() &&
							objTempScalarDataConfig.getScaling() == objScalarDataConfig.getScaling() &&
							objTempScalarDataConfig.getUnits() == objScalarDataConfig.getUnits())
						return scalarIndex;
                        scalarIndex++;
			}

            // When more indexes were handed out than used, the first empty slot i + 1 is returned
            // and the configuration is appended at the end of the store.
            if (nScalarIndex > nUsedInScalar) {
				int effectingIndex = -1;
				// look for an empty location
				firstPass = debugMode;
				for (int i = 0; firstPass || i < nScalarIndex ; i++)
                                    {
					firstPass = false;
					if (objScalarDataTypeConfigStore.getDataItem(i + 1) == null)
                                            {
						effectingIndex = i;
                                                if (!debugMode)
                                                    break;
                                         }
                    }
                    if (effectingIndex != -1) {
						objScalarDataTypeConfigStore.addData(objScalarDataConfig); // adding the Scalar configuration at the end.
						nUsedInScalar++;
                        return	effectingIndex + 1;
                    }
            }

			// Otherwise stored at nScalarIndex; the old index is returned and the counter
			// advances, for example 4 is returned and 5 becomes next.
			objScalarDataTypeConfigStore.setScalarDataTypeConfig(nScalarIndex, objScalarDataConfig);
			nUsedInScalar++;

			} catch(Exception e) {
				// Failures are only printed; the next scalar index is still returned and used up.
				e.printStackTrace();
			}
			return nScalarIndex++;
		} else
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[2]);
	}

}
