/*
 * Keeps a device's IO terminal children in step with the IO points of its application logic and
 * with the Sylk devices in its Sylk TI folder. addIOTerminal creates a terminal through a subclass
 * method chosen by point kind, then copies advanced properties and pushes purpose, name and unit
 * facets onto the matching Sylk pin field. doUpdatePointDetails copies each terminal's assignment
 * back onto its point and deletes terminals whose point is gone. doSaveTerminalDetails runs that
 * update, rebuilds each Sylk IO device, re-applies every terminal's facets, syncs the folder and
 * refreshes wiresheet facets. Class and slot names are read from a static string table, and
 * classes loaded by name are cached in static fields.
 */
package com.honeywell.honeywellXL10NextGen.points;

import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.IOSensorType;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIField;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFieldPurposeEnum;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.SpyderRegistry;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Array;

/**
 * This is abstract class implementing the functionality required for the Terminal Details for IO points.
 * This class has the capabilities to add/update/delete the IO terminals of the device.
*/
public abstract class BTerminalDetails
    extends BComponent
{
	/**
	 * Each action is dispatched through invoke to the do-prefixed method of the same name.
	 * doSaveTerminalDetails invokes the other two actions as its first and last steps.
	 */
	public static final Action updatePointDetails = newAction(5, null);
	public static final Action updateSylkTIInfoFacetsToIO = newAction(5, null);
	public static final Action saveTerminalDetails = newAction(5, null);

	 /**
     * updatePointDetails Method void updatePointDetails()
     * Invokes the updatePointDetails action.
     */
	public void updatePointDetails() { invoke(updatePointDetails, null, null); }
	
    /**
     * Runs doUpdateSylkTIInfoFacetsToIO through the action, so the refresh goes through the same
     * path as a user-invoked action.
     */
    public void updateSylkTIInfoFacetsToIO() { invoke(updateSylkTIInfoFacetsToIO, null, null); }
	
	 /**
     * saveTerminalDetails Method void saveTerminalDetails()
     * Invokes the saveTerminalDetails action, which rebuilds the SylkTIFolder structure
     * and synchronizes it.
     */
	public void saveTerminalDetails() { invoke(saveTerminalDetails, null, null); }

	/**
	 * Both constants are built through the same character transform that fills encodedStrings
	 * below.
	 */
	public static final String STR_TERMINAL2 = fromXorChars(toXorChars(""));
	public static final String STR_TERMINAL1 = fromXorChars(toXorChars(""));

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    public static final Type TYPE;
    static
    {
        // Static initializers run in textual order, so this block runs before encodedStrings is
        // filled and passes its own literal. typeClass has no initializer, so the value stored
        // here is not reset when its declaration is reached further down.
        if ( BTerminalDetails.typeClass == null )
        {
            BTerminalDetails.typeClass = loadClass(fromXorChars(toXorChars("")), false);
        }
        TYPE = Sys.loadType(BTerminalDetails.typeClass);
    }
    
    /**
     * The four getters differ only in the code they pass to getPointsOfType: 1, 2, 3 and 4 in the
     * order shown. Which children match each code is decided by the subclass.
     */
    public  BComponent[] getModulatingInputs()
    {   return this.getPointsOfType(this, 1);    }
    
    public  BComponent[] getModulatingOutputs()
    {   return this.getPointsOfType(this, 2);    }
    
    public  BComponent[] getBinaryInputs()
    {   return this.getPointsOfType(this, 3);    }
    
    public  BComponent[] getBinaryOutputs()
    {   return this.getPointsOfType(this, 4);    }
    
    /**
     * Implementations select children of objTerminalDetails for pointType. This class always
     * passes itself and one of the codes 1 to 4.
     */
    protected  abstract BComponent[] getPointsOfType(BComponent objTerminalDetails, int pointType);
    
    public  BComponent[] getListOfInputsAndOutputs()
    {   
    	// The lease call comes before the child lookup. terminalClass is resolved once from
    	// encodedStrings[17] and is shared with the unassigned, assigned and save methods.
    	BUtilityClass.customLease(this, 2);
 
    	if ( terminalClass == null ) 
    	{
    	    terminalClass = loadClass(encodedStrings[17], false);
    	}
    	
    	return (BComponent[]) this.getChildren( terminalClass );
    }

	/**
	 * Keeps the advanced-properties slot encodedStrings[14] on the point and the copy held by the
	 * terminal in agreement. A null argument does nothing. A point with no Sylk address loses the
	 * slot. Otherwise defaults are built for the Sylk IO device at that address. A point without
	 * the slot gets them unchanged, while an existing slot keeps its COV, update rate and
	 * fail-detect values over the defaults. In both of these branches the terminal receives
	 * newCopy, so point and terminal never hold the same instance.
	 */
	private final void syncSylkAdvancedProperties(BIOTerminal objIOTerminal, BIOComponent objIOPoint)
    {   
		if( objIOTerminal == null ||
			objIOPoint == null    )
			return;

    	// A Sylk address of -1 means the point is not on the Sylk bus, so no advanced properties
    	// may remain on it.
    	if( -1 == objIOPoint.getSylkAddress() )
    	{
    	    if( null != objIOPoint.get(encodedStrings[14]) )
    	    {
    	        objIOPoint.remove(encodedStrings[14]);
    	    }
    	    return;
    	}
        
        // The parent is cast to ISpyderDevice, so this component must sit directly under a device
        // for every Sylk lookup in this class.
        ISpyderDevice spyderDevice = (ISpyderDevice)this.getParent(); 
        BSylkIODevice objSylkIODevice = (BSylkIODevice)spyderDevice.getSylkTIFolder().getDeviceByAddress(objIOPoint.getSylkAddress());
        
        BSylkAdvancedProperties objSPropList =
        	SylkUtility.getDefaultSylkAdvProperties(spyderDevice, objSylkIODevice, objIOTerminal);
        
        if( null == objIOPoint.get(encodedStrings[14]) )
        {
        	objIOPoint.add(encodedStrings[14], objSPropList);
        	
         	// The point keeps the original and the terminal gets a copy, because one Niagara value
         	// cannot be parented in two places.
         	objIOTerminal.setSylkAdvancedProperties((BSylkAdvancedProperties)objSPropList.newCopy());
         	return;
        }
         
        BSylkAdvancedProperties objExistingProperties = (BSylkAdvancedProperties)objIOPoint.get(encodedStrings[14]); 
        
        // Only these three values carry over from the existing properties. Every other field comes
        // from the freshly built defaults.
        objSPropList.setCOV(objExistingProperties.getCOV()) ;
        objSPropList.setUpdateRate(objExistingProperties.getUpdateRate());
        objSPropList.setFailDetect(objExistingProperties.getFailDetect());
        
        objIOPoint.set(encodedStrings[14], objSPropList);
        objIOTerminal.setSylkAdvancedProperties((BSylkAdvancedProperties)objSPropList.newCopy());
    }
	
	public  void addIOTerminal(BIOPointInterface objPoint)
	{	
		if( objPoint == null ) 
			return;

	    // The terminal takes the point's name. That shared name is the key used later by
	    // doUpdatePointDetails, renameIOTerminal and updateIOTerminal.
	    String strName  = ((BComponent)objPoint).getName();

	    //If the point name already exists, don't add. Avoid duplicate creation
	    if ( this.get(strName) != null ) 
	    {
	        return;
	    }

	    BXL10NextGenPointType xl10PointType = objPoint.getInternalTypeOfObject();

	    // At most one of these branches matches. A type outside the four creates no terminal, and
	    // the later this.get(strName) then yields null, which syncSylkAdvancedProperties treats as
	    // a no-op.
	    if ( xl10PointType == BXL10NextGenPointType.xl10_ai ) 
	    {
	        this.addMITerminal(strName, objPoint);
	    }

	    if ( xl10PointType == BXL10NextGenPointType.xl10_ao ) 
	    {
	        this.addMOTerminal(strName, objPoint);	
	    }	        

	    if ( xl10PointType == BXL10NextGenPointType.xl10_di )        
	    {
	    	this.addBITerminal(strName, objPoint);       
	    }

	    if ( xl10PointType == BXL10NextGenPointType.xl10_do ) 
	    {
	        this.addBOTerminal(strName, objPoint);
	    }

	    // The point's IO component lives in the slot named by encodedStrings[9]. It is read after
	    // the terminal exists so the sync below can pair the two.
	    BIOComponent objNewIObject = (BIOComponent)((BComponent)objPoint).get(encodedStrings[9]);
	    
	    // Advanced properties are synced before the Sylk facets are applied, because
	    // handleSylkTerminalAddition reads the encodedStrings[14] slot for fixed Sylk inputs.
	    syncSylkAdvancedProperties((BIOTerminal) this.get(strName), objNewIObject);
	    
	    this.handleSylkTerminalAddition(objNewIObject); 

	    SylkUtility.updateWiresheetPointFacets(objNewIObject, (ISpyderDevice)this.getParent());
	}

	protected abstract void addMITerminal(String strTerminalName, BIOPointInterface objPoint);
	protected abstract void addMOTerminal(String strTerminalName, BIOPointInterface objPoint);
	protected abstract void addBITerminal(String strTerminalName, BIOPointInterface objPoint);
	protected abstract void addBOTerminal(String strTerminalName, BIOPointInterface objPoint);
	
	/**
	 * Pushes a point's purpose, name and unit onto the Sylk pin its terminal1 selects. It returns
	 * early on a null point, on Sylk address -1, or when the address resolves to something other
	 * than a BSylkIODevice. The facet map starts with the pin's actual purpose and the point name.
	 * For calibration and modulating-input pins it then adds a unit or replaces the purpose, and
	 * the result is written to the device and merged into the field's facets.
	 */
	protected  void handleSylkTerminalAddition(BIOComponent objIOPoint)
	{
		if( objIOPoint == null )
			return;

		int iSylkDeviceAddress = objIOPoint.getSylkAddress();

		if( iSylkDeviceAddress == -1 )
			return;

		ISpyderDevice spyderDevice = (ISpyderDevice)this.getParent();
		BSylkTIDevice objSylkTIDevice = spyderDevice.getSylkTIFolder().getDeviceByAddress(iSylkDeviceAddress);

		if( !(objSylkTIDevice instanceof BSylkIODevice) )
			return;

		BSylkIODevice objSylkIODevice = (BSylkIODevice)objSylkTIDevice;

		// The IO component's parent is the point itself, and its name labels the Sylk field.
		BIOPointInterface objIOPointIf = (BIOPointInterface)objIOPoint.getParent();
		
		String strIOPointName = ((BComponent)objIOPointIf).getName();
		
		SylkPin objSylkPin = objSylkIODevice.getPin(objIOPoint.getTerminal1());
		BSylkTIFieldPurposeEnum objActualPurpose = objSylkIODevice.getActualPurpose(objSylkPin);

		BUnit objActualUnit = null;
		BFacets objActualFacets = null;

		Map objMap = new HashMap();;

		objMap.put(encodedStrings[4],
				   BDynamicEnum.make(objActualPurpose));

		objMap.put(encodedStrings[6],
				   BString.make(strIOPointName));

		// The NI manager is chosen by the device's controller model. Calibration offsets are
		// corrected before the field reference is written to the Sylk device.
		BINIManager objNIManager = BUtilityClass.getModelFactoryReference(spyderDevice.getControllerModel()).getNIManager();

		objNIManager.correctUiCalOffsetProperties(objIOPointIf);

		//Creating or updating the field reference on the Sylk device
		objNIManager.updateFieldRefOnDevice(objIOPointIf, objSylkIODevice);

		// Only calibration and modulating-input pins get a unit or a changed purpose. Any other
		// purpose keeps the map's first two entries unchanged.
		if( (objActualPurpose == BSylkTIFieldPurposeEnum.calibration) ||
			(objActualPurpose == BSylkTIFieldPurposeEnum.modulatingInput)   )
		{
			if( objIOPoint instanceof BModulatingInput )
			{
				// The sensor type integer in slot encodedStrings[12] decides whether the input is
				// fixed. Fixed inputs take their unit from the advanced-properties slot. When that
				// slot has no unit value, neither a unit nor facets are set.
				if( SylkUtility.isFixedSylkInput(((BInteger)objIOPoint.get(encodedStrings[12])).getInt()) )
				{
					BComponent objSPropList = (BComponent)objIOPoint.get(encodedStrings[14]);
					
					BValue unitVal = objSPropList.get(encodedStrings[3]);
					
					if (unitVal != null) {
						String strUnit = unitVal.toString();
						
						objMap.put(encodedStrings[5], BString.make(strUnit));
						
						objActualUnit = BUtilityClass.getUnit(strUnit);
					}
				}

				//for not fixed sylk inputs, take the unit from the input point's facets
				else
				{	
					// The unit name comes from the input point's unit facet, and the point's
					// facets, reduced to unit facets, become the facets merged onto the field.
					BInputPoint objInputPoint = (BInputPoint)objIOPoint.getParent();
					
					BUnit inputPointUnit = (BUnit)objInputPoint.getFacets().get(encodedStrings[19]);
					
					String strUnitName = inputPointUnit.getUnitName();
					
					objMap.put(encodedStrings[5], BString.make(strUnitName));
					
					objActualFacets = SylkUtility.makeUnitFacets(objInputPoint.getFacets());
					
				}
			}
			else if ( objIOPoint instanceof BBinaryInput )
			{
				// A binary input on such a pin is marked ignore, and any other IO kind is marked
				// others. Each overwrites the purpose placed first under the same key.
				objMap.put(encodedStrings[4],
						   BDynamicEnum.make(BSylkTIFieldPurposeEnum.ignore));
			}
			else
			{
				objMap.put(encodedStrings[4],
						   BDynamicEnum.make(BSylkTIFieldPurposeEnum.others));
			}
		}

		BFacets objFacet = BFacets.make(objMap);
		
		objSylkIODevice.updateSylkTiInfoFacets(objSylkPin.getDisplayName(), objFacet, encodedStrings[2]);
		
		// The field path is the Sylk device name, the separator in encodedStrings[1], and the
		// pin's display name. This must match how the folder names its fields for getFieldInfo to
		// find it.
		String strSylkPath = objSylkIODevice.getName() + encodedStrings[1] + objSylkPin.getDisplayName();
		
		BSylkTIField objField = spyderDevice.getSylkTIFolder().getFieldInfo(strSylkPath).getValue();
		
		// For Sylk sensors or actuators with a known unit, convertUnitFacets replaces any facets
		// chosen above. Otherwise, facets from the non-fixed branch are used as they are.
		if (SylkUtility.isSylkSensorOrActuator(objSylkIODevice) && objActualUnit != null)
		{
			objActualFacets = convertUnitFacets(objField.getFacets(), objActualUnit);
 		}

		if (objActualFacets != null)
		{
			// In the two-argument BFacets.make, keys in the second set override the field's
			// existing ones, so the other field facets survive.
			objField.setFacets(BFacets.make(objField.getFacets(),
											objActualFacets));
		}
		
	}	
	
	/**
	 * Runs the same steps as the point overload but reads everything from the terminal. The sensor
	 * name decides whether the input is fixed, advanced properties come from the terminal's copy,
	 * and a non-fixed unit comes from the terminal's own unit slot. Unlike the point overload, it
	 * never calls the NI manager, so neither calibration correction nor the field reference update
	 * happens here.
	 */
	public  void handleSylkTerminalAddition(BIOTerminal objIOTerminal)
	{
		if( objIOTerminal == null )
			return;

		int iSylkDeviceAddress = objIOTerminal.getSylkAddress();

		if( iSylkDeviceAddress == -1 )
			return;

		ISpyderDevice spyderDevice = (ISpyderDevice)this.getParent();
		BSylkTIDevice objSylkTIDevice = spyderDevice.getSylkTIFolder().getDeviceByAddress(iSylkDeviceAddress);

		if( !(objSylkTIDevice instanceof BSylkIODevice) )
			return;

		BSylkIODevice objSylkIODevice = (BSylkIODevice)objSylkTIDevice;
		
		String strIOPointName = ((BComponent)objIOTerminal).getName();
		
		SylkPin objSylkPin = objSylkIODevice.getPin(objIOTerminal.getTerminal1());
		BSylkTIFieldPurposeEnum objActualPurpose = objSylkIODevice.getActualPurpose(objSylkPin);

		BUnit objActualUnit = null;
		BFacets objActualFacets = null;

		Map objMap = new HashMap();;

		objMap.put(encodedStrings[4],
				   BDynamicEnum.make(objActualPurpose));

		objMap.put(encodedStrings[6],
				   BString.make(strIOPointName));

		if( (objActualPurpose == BSylkTIFieldPurposeEnum.calibration) ||
			(objActualPurpose == BSylkTIFieldPurposeEnum.modulatingInput)   )
		{
			// IMITerminal and IBITerminal take the roles that BModulatingInput and BBinaryInput
			// play in the point overload.
			if( objIOTerminal instanceof IMITerminal )
			{
				if( SylkUtility.isFixedSylkInput(((IMITerminal)objIOTerminal).getSensorName()) )
				{
					BComponent objSPropList = (BComponent)objIOTerminal.getSylkAdvancedProperties();
					
					BValue unitVal = objSPropList.get(encodedStrings[3]);
					
					if (unitVal != null) {
						
						String strUnit = unitVal.toString();
						
						objMap.put(encodedStrings[5], BString.make(strUnit));
						
						objActualUnit = BUtilityClass.getUnit(strUnit);
					}
				}

				//for not fixed sylk inputs, take the unit from the terminal
				else
				{	
					// The terminal's unit is read from the slot named encodedStrings[3], the same
					// name used for the unit inside advanced properties, and turned into unit
					// facets by name.
					String strUnitName = objIOTerminal.get(encodedStrings[3]).toString();
					
					objMap.put(encodedStrings[5], BString.make(strUnitName));
					
					objActualFacets = SylkUtility.makeUnitFacets(strUnitName);
					
				}
			}
			else if ( objIOTerminal instanceof IBITerminal )
			{
				objMap.put(encodedStrings[4],
						   BDynamicEnum.make(BSylkTIFieldPurposeEnum.ignore));
			}
			else
			{
				objMap.put(encodedStrings[4],
						   BDynamicEnum.make(BSylkTIFieldPurposeEnum.others));
			}
		}

		BFacets objFacet = BFacets.make(objMap);
	
		objSylkIODevice.updateSylkTiInfoFacets(objSylkPin.getDisplayName(), objFacet, encodedStrings[2]);
		
		String strSylkPath = objSylkIODevice.getName() + encodedStrings[1] + objSylkPin.getDisplayName();
		
		BSylkTIField objField = spyderDevice.getSylkTIFolder().getFieldInfo(strSylkPath).getValue();
		
		if (SylkUtility.isSylkSensorOrActuator(objSylkIODevice) && objActualUnit != null)
		{
			objActualFacets = convertUnitFacets(objField.getFacets(), objActualUnit);
 		}

		if (objActualFacets != null)
		{
			objField.setFacets(BFacets.make(objField.getFacets(),
											objActualFacets));
		}
	}

	/**
	 * Builds facets carrying the new unit and its name. When the field's current unit is in the
	 * same SpyderUnits category but is a different unit, the field's min and max, under
	 * encodedStrings[23] and [24], are passed through actualUnit.convertTo(currentUnit, value) and
	 * added. For example, with a new unit of Celsius and a field in Fahrenheit, a stored min of 0
	 * becomes 32. For different categories or an identical unit, only the unit and its name are
	 * returned.
	 */
	private final BFacets convertUnitFacets(BFacets actualFacets, BUnit actualUnit)
	{
		BFacets newFacets = BFacets.make(BFacets.make(encodedStrings[19], actualUnit),
																BFacets.make(encodedStrings[5], BString.make(actualUnit.getUnitName())));

		BUnit currentUnit = (BUnit)actualFacets.get(encodedStrings[19]);
		
		SpyderUnits spyderUnit = SpyderUnits.getInstance();

		boolean sameUnitType = spyderUnit.getCategoryByUnitName(actualUnit.getUnitName())

					.equals(spyderUnit.getCategoryByUnitName(currentUnit.getUnitName()));

		boolean differentUnits = !(actualUnit.getUnitName().equals(currentUnit.getUnitName()));

		if (sameUnitType && differentUnits)
		{
			double minVal = actualUnit.convertTo(currentUnit, ((BNumber)actualFacets.get(encodedStrings[23])).getDouble());
			double maxVal = actualUnit.convertTo(currentUnit, ((BNumber)actualFacets.get(encodedStrings[24])).getDouble());

			newFacets = BFacets.make(BFacets.make(newFacets, BFacets.make(encodedStrings[23],
																		  BDouble.make(minVal))),
															 BFacets.make(encodedStrings[24],
																		  BDouble.make(maxVal)));
		}

		return newFacets;
	} 
	
	/***
	 * Removes the named terminal and handles the removal of its Sylk terminal.
	 */
	public  void deleteIOTerminal(String strTerminalName)
	{	
		BUtilityClass.customLease(this, 0);
		
		// A name with no child does nothing. The terminal reference is kept past removal so the
		// subclass can still read its Sylk address and pins.
		BIOTerminal objIOTerminal = (BIOTerminal)this.get(strTerminalName);
		
		if(null != objIOTerminal)
		{
			this.remove(strTerminalName);

			this.handleSylkTerminalRemoval(objIOTerminal); 
		}
	}
	
	/**
	 * Receives a terminal that is already detached from this component.
	 */
	protected abstract void handleSylkTerminalRemoval(BIOTerminal objIOTerminal);
    
	/**
	 * Collects the points of the device's application, keyed by point name. It returns null, not
	 * an empty map, when the device has no application slot encodedStrings[25] or the application
	 * lists no IOs, and doUpdatePointDetails treats null as having no logic at all. Each IO's
	 * parent is its point. IOs with no parent are skipped, and if two points share a name, the
	 * last one listed wins.
	 */
	public  Map getAllPointsInLogic() 
	{
		Map objMap = null;
		 
		ISpyderDevice spyderDevice = (ISpyderDevice)this.getParent();
		
		// Nothing to collect if the device has no application
		if( null == ((BComponent)spyderDevice).get(encodedStrings[25]) ) 
			return objMap;

		BIApplication obj = (BIApplication) ((BComponent)spyderDevice).get(encodedStrings[25]);

		BComponent[] terminals = obj.getListOfInputsAndOutputs();

		if (terminals == null || terminals.length == 0)
	    {
	        return objMap;
	    }
		
		int iLength = terminals.length;
		
		objMap = new HashMap();
		
		for (int i =0; i < iLength;i++)
		{
			// Get the point owning each IO
			BComponent objTerminal = (BComponent)terminals[i].getParent();
			
			if( null != objTerminal ) //Consider only IOs which have parent
				objMap.put(objTerminal.getName(),objTerminal);
		}
		return objMap;
	}	
	
	/**
	 * Reconciles terminals against the logic's points. With no logic, every terminal is removed,
	 * but only in engineering mode; otherwise nothing changes. A terminal whose same-named point
	 * still has an IO component in slot encodedStrings[9] copies its assignment onto it. A
	 * terminal with no such point or component is deleted and its name logged.
	 */
	public  void doUpdatePointDetails()
	{
	    Map objMap = this.getAllPointsInLogic();
	    
	    if ( objMap == null )
	    {
	    	// IO details are removed only when the device is in engineering mode.
			if( SpyderRegistry.isDeviceInEnggMode((ISpyderDevice)this.getParent()) )
			{
				BUtilityClass.LOG.message(encodedStrings[7]);
				this.removeAll();
			}
	        return;
	    }
	    
	    // The terminal list is a snapshot taken once, so deleting terminals inside the loop does
	    // not shift the entries still to be walked.
	    BComponent[] terminals = this.getListOfInputsAndOutputs();
	    
	    int iLength = terminals.length;
	    
	    String strTerminalName = null;	    
	    BIOComponent objIComp  = null;
	    BComponent objConfig   = null;
	    
	    for (int i =0; i < iLength;i++)
	    {
	        objIComp     = null;
	        
	        // Matching uses the terminal's display name against the point names used as keys by
	        // getAllPointsInLogic.
	        strTerminalName = ((BIOTerminal) terminals[i]).getDisplayName(null);

	        objConfig   = (BComponent)objMap.get(strTerminalName);

	        if ( objConfig != null )
	        {
	            objIComp = (BIOComponent) objConfig.get(encodedStrings[9]);
	        }
	        
	        if ( objIComp != null )
	        {
	            updatePointDetails(objIComp,(BIOTerminal)terminals[i]);                
	        }   
	        else
	        {
	        	this.deleteIOTerminal(strTerminalName);
	        	BUtilityClass.LOG.message(new StringBuffer(encodedStrings[8]).append(strTerminalName).append('\'').toString());
	        }
	    }   
	}
	
	/**
	 * Copies a terminal's assignment onto its IO component: the Sylk address, terminal1, advanced
	 * properties, and terminal2 for modulating outputs. When the IO classification differs, it
	 * also copies the sensor or output type. Change notices and the final NI manager call only
	 * happen when the owner resolves to a device, since only then is a model name known.
	 */
	public static void updatePointDetails(final BIOComponent objIComponent, final BIOTerminal objIOTerminal)
	{	    
	    if ( objIComponent == null || objIOTerminal == null )
	    {
	        return;
	    }

	    BComponent objMacroItem = (BComponent)BUtilityClass.getRootMacroItemFromComp(objIComponent); 
	    
	    BComponent objParent = (BComponent)objMacroItem.getParent();

	    // The owner is the parent of the root macro item. When that is null, the terminal's
	    // grandparent is used instead.
	    if( null == objParent )	//Without a parent on the macro item, use the terminal's grandparent.
	    	objParent = (BComponent)((BComponent)objIOTerminal.getParent()).getParent();
	    
	    String strModelName = null; 
	    
	    if ( objParent instanceof ISpyderDevice )
	    {
	        strModelName = objParent.get(encodedStrings[13]).toString();
	    }    
	    
	    objIComponent.setSylkAddress(objIOTerminal.getSylkAddress());

   	    objIComponent.setTerminal1(objIOTerminal.getTerminal1());
    
	    // The slot is removed and re-added rather than set. A point whose terminal is off the Sylk
	    // bus (-1) ends with no advanced properties, and one on the bus gets a fresh copy of the
	    // terminal's.
	    if( null != objIComponent.get(encodedStrings[14]) )
	    {	    
	        objIComponent.remove(encodedStrings[14]);
	    }
	    
	    if( -1 != objIOTerminal.getSylkAddress() )
	    {	    
	        objIComponent.add(encodedStrings[14], objIOTerminal.getSylkAdvancedProperties().newCopy());
	    }
	    
	    
	    if ( strModelName != null )
        {
	    	// Fires changed for the property named encodedStrings[10], with the model name as the
	    	// context argument.
	    	objIComponent.changed(objIComponent.getProperty(encodedStrings[10]),strModelName);
        }

	    if ( objIComponent instanceof BModulatingOutput )
	    {
	    	((BModulatingOutput)objIComponent).setTerminal2(((IMOTerminal)objIOTerminal).getTerminal2());

	    	if ( strModelName != null )
	        {
	            ((BModulatingOutput)objIComponent).changed(objIComponent.getProperty(encodedStrings[11]),strModelName);
	        }
	    }
	    
		// Type-dependent data is recopied only when the classification actually changes, so the
		// sensor and output settings on an unchanged point are left alone.
		if(objIComponent.getIoClassification() != objIOTerminal.getIoClassification()) {
			objIComponent.setIoClassification(objIOTerminal.getIoClassification());
			
			if(objIComponent instanceof BModulatingInput) {
				String sensorName = ((IMITerminal)objIOTerminal).getSensorName();
				
				// The sensor type string from the terminal's sensor name is stored as an integer
				// in slot encodedStrings[12]. The terminal's sensor name is then reset to the name
				// registered for that type.
				String dataType   = BIOTerminal.ioCommonInfo.getSensorType(sensorName);
				
			    objIComponent.set(encodedStrings[12], BInteger.make(dataType));
			    
			    ((IMITerminal)objIOTerminal).setSensorName(BIOTerminal.ioCommonInfo.getModulatingInputInfo().getSensorNameByType(Integer.parseInt(dataType)));
			    
			    try{
					// Each sensor type's number, as a string, is compared case-insensitively with
					// the type string, and the last match sets the data type. A failure here is
					// logged, and the sensor limits are still applied afterwards.
					ArrayList types = BIOTerminal.ioCommonInfo.getModulatingInputInfo().getSensorTypeList();
				   
					for(int j = 0; (types != null) && ( j < types.size() ); j++) {
					   IOSensorType sensType = (IOSensorType)types.get(j) ;
					   if(new Short(sensType.getSensorType()).toString().equalsIgnoreCase(dataType))
					   {
						   ((BModulatingInput)objIComponent).setDataType(sensType.getDataType());
					   }
					}
			    }
				catch(Exception e){
					BUtilityClass.LOG.error(new StringBuffer(encodedStrings[15]).append(e.getMessage()).toString());
				}
			    
			    ((BModulatingInput)objIComponent).setSensorLimits();
			}				
			else if(objIComponent instanceof BModulatingOutput)
			{
				// Modulating outputs copy the output type into slot encodedStrings[16], then
				// adjust for a floating motor using the macro's model info.
				int outputType = ((IMOTerminal)objIOTerminal).getOutputType();
				
				objIComponent.set(encodedStrings[16], BInteger.make(outputType));
				
				if (objMacroItem != null)
				{
					ModelInfo modelInfo = ((BIMacro)objMacroItem).getModelInfo();

					((BModulatingOutput)objIComponent).handleFloatingMotor(modelInfo);
				}
			}
		}
	       
	    if ( strModelName != null )
	    {
	        // The NI manager for the owner's model then handles the Sylk backend object for the
	        // point that owns this IO component.
	        BINIManager objNIManager = BUtilityClass.getModelFactoryReference(strModelName).getNIManager();
	        
	        objNIManager.handleSylkBacendObject((BIMacro)objMacroItem, (BIOPointInterface)objIComponent.getParent());

		}
	}
	
	
    public static void renameIOTerminal(final ISpyderDevice objSpyderDevice,
    									final String strNewName,
    									final String strOldName) 
    {	    
	    // A null argument does nothing. A missing slot under the old name is ignored, and any
	    // exception thrown by the lookup or rename is only traced.
	    if ( objSpyderDevice == null || strNewName == null || strOldName == null )
	    {
	        return;
	    }

    	try
    	{
			BTerminalDetails objTermDetails = objSpyderDevice.getTerminalDetails();
	    	
			Property obj = objTermDetails.getProperty(strOldName);
			
			if( null != obj )
				objTermDetails.rename(obj, strNewName);
    	}
    	catch(Exception e)
    	{
    		BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[26]).append(strOldName).toString());
    	}    	
    }
	
	/**
	 * Finds the terminal named like objComp through the root macro item's device and sets its
	 * integer property strProperty to iSylkAddress. Any exception, including from a missing macro
	 * item or device, is traced with the component name. A null objComp does nothing.
	 */
	public static void updateIOTerminal(BComponent objComp,String strProperty,int iSylkAddress)
	{
	    if ( objComp == null )
	    {
	        return;
	    }

	    try
	    {
		    BVector objVec = (BVector) BUtilityClass.getRootMacroItemFromComp(objComp).getSpyder()
		    		.getTerminalDetails().get(objComp.getName());
		    
		    if ( objVec != null )
		        objVec.set(strProperty,BInteger.make(iSylkAddress));
	    }
	    catch(Exception e) 
	    {
	    	BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[0]).append(objComp.getName()).append('\'').toString());
	    }
	}
	
	public BComponent[] getUnassignedIOs()
	{
	    // Terminals whose terminal1 is -1 have no physical terminal. They are gathered into an
	    // Array typed by componentClass, and trim returns an exactly sized array of that type.
	    BUtilityClass.customLease(this, 2);
	    
	    if ( componentClass == null )
	    {
	        componentClass = loadClass(encodedStrings[18], false);    
	    }   
	    
	    Array prefixedArray= new Array(componentClass);
	    
	    if ( terminalClass == null )
	    {
	        terminalClass = loadClass(encodedStrings[17], false);
	    }   
	        
	    BComponent[] objTerminals = (BComponent[])this.getChildren(terminalClass);
	    
	    int iLength = objTerminals.length;
	    
	    for (int i = 0; i < iLength; i++)
	    {
	        if ( -1 == ((BIOTerminal) objTerminals[i]).getTerminal1() )
	        {
	            prefixedArray.add((BIOTerminal) objTerminals[i]);
	        }
	    }
	    
	    return (BComponent[])prefixedArray.trim();
	}

	public ArrayList getUnassignedIOList()
	{
	    // Uses the same filter as getUnassignedIOs but returns the terminals as an ArrayList, so
	    // componentClass is not needed.
	    BUtilityClass.customLease(this, 2);
	    
	    ArrayList result = new ArrayList();
	    
	    if ( terminalClass == null )
	    {
	        terminalClass = loadClass(encodedStrings[17], false);
	    }   
	        
	    BComponent[] objTerminals = (BComponent[])this.getChildren(terminalClass);
	    
	    int iLength = objTerminals.length;
	    
	    for (int i = 0; i < iLength; i++)
	    {
	        if ( -1 == ((BIOTerminal) objTerminals[i]).getTerminal1() )
	        {
		        result.add((BIOTerminal) objTerminals[i]);	       	
	        }
	    }
	    
	    return result;
	}

	/**
	 * Complements getUnassignedIOs: together the two split the terminal children by whether
	 * terminal1 is -1.
	 */
	public BComponent[] getAssignedIOs()
	{
	    BUtilityClass.customLease(this, 2);
	    
	    if ( componentClass == null )
	    {
	        componentClass = loadClass(encodedStrings[18], false);    
	    }   
	    
	    Array prefixedArray= new Array(componentClass);
	    
	    if ( terminalClass == null )
	    {
	        terminalClass = loadClass(encodedStrings[17], false);
	    }   
	        
	    BComponent[] objTerminals = (BComponent[])this.getChildren(terminalClass);
	    
	    int iLength = objTerminals.length;
	    
	    for (int i = 0; i < iLength; i++)
	    {
	        if ( -1 != ((BIOTerminal) objTerminals[i]).getTerminal1() )
	        {
	            prefixedArray.add((BIOTerminal) objTerminals[i]);
	        }
	    }
	    
	    return (BComponent[])prefixedArray.trim();
	}

	/**
	 * For every point in the logic, refreshes its wiresheet facets from the device. It returns
	 * early when getAllPointsInLogic yields null. Points are visited in HashMap order, which is
	 * not fixed.
	 */
	public  void doUpdateSylkTIInfoFacetsToIO()
	{
	    Map objMap = this.getAllPointsInLogic();
	    
	    if ( objMap == null )
	    {
	        return;
	    }
	    
		Iterator objIt = objMap.entrySet().iterator();

		ISpyderDevice spyderDevice = (ISpyderDevice)this.getParent();
	        
		while (objIt.hasNext())
		{
			BComponent objIOPointIf = (BComponent)((Map.Entry)objIt.next()).getValue();

			BIOComponent objIOPoint = (BIOComponent)objIOPointIf.get(encodedStrings[9]);

			SylkUtility.updateWiresheetPointFacets(objIOPoint, spyderDevice);
		}
	}

    /**
     * The order matters. Points are updated first, so terminals without points are gone before any
     * Sylk structure is rebuilt. Each Sylk IO device rebuilds its structure before the terminals
     * re-apply facets, because handleSylkTerminalAddition finds fields by path in the folder. The
     * folder then syncs, and wiresheet facets refresh last. A failure in the first or last step is
     * logged without stopping the others. A RuntimeException from the sync is logged as a warning.
     */
    public  void doSaveTerminalDetails()
    {
    	try
    	{
    		updatePointDetails();
    	}catch (Exception e) {
    		BUtilityClass.LOG.error(encodedStrings[21]);
    	}

		BSylkTIFolder sylkTIFolder = ((ISpyderDevice)this.getParent()).getSylkTIFolder();

		if ( sylkIODeviceClass == null )
	    {
	        sylkIODeviceClass = loadClass(encodedStrings[22], false);
	    }

		// Only direct children of the folder that are of the cached Sylk IO device class are
		// rebuilt.
		BSylkIODevice[] sylkDevices = (BSylkIODevice[])sylkTIFolder.getChildren(sylkIODeviceClass);

		int iLength = sylkDevices.length;

		for( int i = 0 ; i < iLength ; i++ ) 
		{
			sylkDevices[i].createSylkTIStructure();
		}
		
		if ( terminalClass == null )
	    {
	        terminalClass = loadClass(encodedStrings[17], false);
	    }   
	        
	    BIOTerminal[] objTerminals = (BIOTerminal[])this.getChildren(terminalClass);

		iLength = objTerminals.length;

		for( int i = 0 ; i < iLength ; i++ ) 
		{
			// The terminal overload is used here, so facet values come from the terminals rather
			// than from the points.
			handleSylkTerminalAddition(objTerminals[i]);
		}

 	   try
 	   {
 		   sylkTIFolder.syncToCP_NIFolder();
 	   }
 	   catch ( RuntimeException e )
 	   {
 		   BUtilityClass.LOG.warning(e.getMessage());
 	   }
 	   

 	   try
 	   {
 		   updateSylkTIInfoFacetsToIO();
 	   }catch (Exception e)
 	   {
 		   BUtilityClass.LOG.error(encodedStrings[20]);
 	   }
    }

	// Classes loaded by name, cached on first use
	static Class typeClass;
	/**
	 * These stay null until first use, and each lookup checks for null first. Concurrent first
	 * calls may load the same class twice, but both obtain the same Class.
	 */
	static Class terminalClass;
	static Class componentClass;
	static Class sylkIODeviceClass;

    // Loads the named class; unless keepArrayType is set, the component type of the named array class is returned.
    static Class loadClass(String clsName, boolean keepArrayType)
    {
        try
        {
            Class cls = Class.forName(clsName);
            // Every call in this class passes false, so the element class of the named array class
            // is what gets returned and cached.
            return keepArrayType ? cls : cls.getComponentType(); 
        }
        catch(ClassNotFoundException ex)
        {
            // A missing class is rethrown as an Error. When that happens inside a static
            // initializer, class initialization fails.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    

    /**
     * Holds slot names, log texts and class names used above, read by index. The static block
     * below fills it when the class initializes, after TYPE has been set.
     */
    private static final String[] encodedStrings = new String[27];
    static
    {
        encodedStrings[0] = fromXorChars(toXorChars(""));
        encodedStrings[1] = fromXorChars(toXorChars(""));
        encodedStrings[2] = fromXorChars(toXorChars(""));
        encodedStrings[3] = fromXorChars(toXorChars(""));
        encodedStrings[4] = fromXorChars(toXorChars(""));
        encodedStrings[5] = fromXorChars(toXorChars(""));
        encodedStrings[6] = fromXorChars(toXorChars(""));
        encodedStrings[7] = fromXorChars(toXorChars(""));
        encodedStrings[8] = fromXorChars(toXorChars(""));
        encodedStrings[9] = fromXorChars(toXorChars(""));
        encodedStrings[10] = fromXorChars(toXorChars(""));
        encodedStrings[11] = fromXorChars(toXorChars(""));
        encodedStrings[12] = fromXorChars(toXorChars(""));
        encodedStrings[13] = fromXorChars(toXorChars(""));
        encodedStrings[14] = fromXorChars(toXorChars(""));
        encodedStrings[15] = fromXorChars(toXorChars(""));
        encodedStrings[16] = fromXorChars(toXorChars(""));
        encodedStrings[17] = fromXorChars(toXorChars(""));
        encodedStrings[18] = fromXorChars(toXorChars(""));
        encodedStrings[19] = fromXorChars(toXorChars(""));
        encodedStrings[20] = fromXorChars(toXorChars(""));
        encodedStrings[21] = fromXorChars(toXorChars(""));
        encodedStrings[22] = fromXorChars(toXorChars(""));
        encodedStrings[23] = fromXorChars(toXorChars(""));
        encodedStrings[24] = fromXorChars(toXorChars(""));
        encodedStrings[25] = fromXorChars(toXorChars(""));
        encodedStrings[26] = fromXorChars(toXorChars(""));
    }

	private static char[] toXorChars(String s) {
	    // Only a one-character string is changed here, by XOR with 0x3d. Other lengths pass
	    // through as their plain char array.
	    char[] achar = s.toCharArray();
	    if (achar.length == 1) achar[0] = (char) (achar[0] ^ 0x3d);
	    return achar;
	}
	
	private static String fromXorChars(char[] achar) {
	    int len = achar.length;
	    // Each character is XORed in place with a key chosen by its index modulo 5. Indices 0, 5
	    // and 10 share the first key, and index 7 uses the third. The result is interned, so equal
	    // strings share one instance.
	    for (int i=0; i<len; ++i) {
	        int key;
	        switch (i % 5) {
	            case 0: key = 67; break;
	            case 1: key = 118; break;
	            case 2: key = 52; break;
	            case 3: key = 2; break;
	            default: key = 61; break;
	        }
	        achar[i] = (char) (achar[i] ^ key);
	    }
	    return new String(achar).intern();
	}

}
