package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.unitsystems.BUnitSystem;
import javax.baja.log.Log;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.ui.BWidget;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.util.Array;

// Utility routines for the XL10 controller: conversions between network and model
// units and enum values, model loading, fixed NV ordering checks and clearing of
// selection flags on points.
public class BUtilityClass extends BComponent {
	
	private static BNvUnitsParser nvUnitsParser;
   public static Log LOG;
    /**
     * Converts a point value from the unit or enum in its "from" facets (getFacets(true)) to that
     * of its "to" facets. An SNVT index of 0 means the datatype is resolved through the units
     * parser; otherwise the first slot of the SNVT data decides whether the value is an enum and
     * supplies its unit facet. Conversion failures are printed and the value is returned
     * unchanged.
     */
    public static String convertToNetworkUnit(BIOPointInterface biopi, String value) {
       
        String unitCategory = null;
        BUnit fromUnit = null;
        BUnit toUnit = null;
        BNvUnitsParser nvUnitsParser = getXMLUnitsParserObject();
        BUnitSystem unitSystem = BUnitSystem.make(BUtilityClass.stringTable[7]);
        BLonEnum fromEnumValue = null;
        BLonEnum toEnumValue = null;
        Slot[] slotsArray = null;
        BFacets fromFacets = biopi.getFacets(true);
        String fromDatatypeIndex = fromFacets.get(BUtilityClass.stringTable[9]).toString();
        String fromElementType = fromFacets.get(BUtilityClass.stringTable[10]).toString();
        String fromSnvtIndexStr = nvUnitsParser.getDataTypeAttributes(fromDatatypeIndex, BUtilityClass.stringTable[11]);
        BFacets toFacets = biopi.getFacets(false);
        String toDatatypeIndex = toFacets.get(BUtilityClass.stringTable[9]).toString();
        String toSnvtIndexStr = nvUnitsParser.getDataTypeAttributes(toDatatypeIndex, BUtilityClass.stringTable[11]);
        boolean fromIsEnum = false;
        boolean toIsEnum = false;
        if (BHoneywellUtil.isInvalid(value)){
        	return value;
        }
        
        // These parses run outside the try block below, so a non-numeric SNVT index propagates to
        // the caller.
        if (Integer.parseInt(fromSnvtIndexStr) == 0) {
            unitCategory = nvUnitsParser.getUnitCategory(fromDatatypeIndex);
            if (unitCategory.compareToIgnoreCase(BUtilityClass.stringTable[12]) != 0) {
                fromUnit = UnitDatabase.getUnit(fromDatatypeIndex);
            }
        } else { 
            BLonData fromData = SnvtUtil.getLonData(Integer.parseInt(fromSnvtIndexStr));
            slotsArray = fromData.getSlotsArray();
           
            if (slotsArray[0].asProperty().getType().getTypeName().compareToIgnoreCase(BUtilityClass.stringTable[6]) == 0) {
                fromIsEnum = true;
                fromEnumValue = (BLonEnum) slotsArray[0].asProperty().getDefaultValue();
            }
           	fromUnit = (BUnit) fromData.getSlotFacets(fromData.getSlot(slotsArray[0].getName())).get(BUtilityClass.stringTable[8]);
        }
        if (Integer.parseInt(toSnvtIndexStr) == 0) {
            unitCategory = nvUnitsParser.getUnitCategory(toDatatypeIndex);
            if (unitCategory.compareToIgnoreCase(BUtilityClass.stringTable[12]) != 0) {
                toUnit = UnitDatabase.getUnit(toDatatypeIndex);
            }
        } else { 
            BLonData toData = SnvtUtil.getLonData(Integer.parseInt(toSnvtIndexStr));
            slotsArray = toData.getSlotsArray();
            if (slotsArray[0].asProperty().getType().getTypeName().compareToIgnoreCase(BUtilityClass.stringTable[6]) == 0) {
                toIsEnum = true;
                toEnumValue = (BLonEnum) slotsArray[0].asProperty().getDefaultValue();
                try{
                	// The incoming value is truncated to an int and used as an ordinal of the
                	// target enum, e.g. "2.7" selects ordinal 2; if parsing or lookup throws, the
                	// slot's default enum is kept.
                	toEnumValue = (BLonEnum)toEnumValue.makeFromOrdinal((new Float(Float.parseFloat(value))).intValue());	
                }catch(Exception e){
                	e.printStackTrace();
                }
                
            }
            toUnit = (BUnit) toData.getSlotFacets(toData.getSlot(slotsArray[0].getName())).get(BUtilityClass.stringTable[8]);
        }
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(BUtilityClass.stringTable[14]).append(toIsEnum).toString());
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(BUtilityClass.stringTable[5]).append(fromIsEnum).toString());
        try {
            if (!fromIsEnum && !toIsEnum) {
                if (toUnit != null && fromUnit != null) {
                    float fltValue = 0.0f;
                    // unitCategory holds the category of the "to" side when its SNVT index is 0,
                    // otherwise that of the "from" side or null, because the second lookup
                    // overwrites the first.
                    if (unitCategory != null && unitCategory.compareToIgnoreCase(BUtilityClass.stringTable[12]) == 0) {
                        fltValue = convertValue(Float.parseFloat(value), fromElementType);
                    } else {
                    	fltValue = (float) unitSystem.convertToUnit(toUnit, fromUnit, Float.parseFloat(value));
                    }
                    value = Float.toString(fltValue);
                } else if (unitCategory.compareToIgnoreCase(BUtilityClass.stringTable[12]) == 0) {
                    value = Float.toString(convertValue(Float.parseFloat(value), fromElementType));
                }
            }else if (toIsEnum && !fromIsEnum) {
                value = convertFromEnumToFloat(toEnumValue.getEnum(), fromElementType);
            }else if (toIsEnum && fromIsEnum) {
                // The target's ordinal is kept if it lies in the source enum's range, otherwise
                // the first ordinal of that range is used.
                value = convertFromEnumToEnum(toEnumValue.getEnum(), fromEnumValue.getEnum());
            }else if (!toIsEnum && fromIsEnum) {
                value = convertFromFloatToEnum(Float.parseFloat(value), fromEnumValue.getEnum());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * Wraps a value into the integer range of the LON element type whose name matches a
     * BLonElementType range tag in lower case. An unknown name or any other failure returns the
     * value unchanged.
     */
    public static float convertValue(float fltValue, String elementTypeStr){
    	int type = -1;
    	try{
    		type = ((BLonElementType)BLonElementType.na.getRange().get(elementTypeStr.toLowerCase())).getOrdinal();
           switch(type){
		        case 0: 
		        case 1: 
		        case 6: 
		        case 7: 
		        case 9: 
		        case 11: 
		        case 13: {
		        	int value = (new Float(fltValue)).intValue();
		        	// Only values at or past the bounds are altered, by keeping the low 7 bits,
		        	// e.g. 200 becomes 72 and -128 becomes 0.
		        	if(value <= -128 || value >= 127 ){
							fltValue = value & 0x7F;
							if((value & 0x80) == 1)
								fltValue *= -1;
								
		        	}
		        	break;
		        }
		        case 2: 
		        case 12: {
		        	// Keeps the low 8 bits, e.g. 300 becomes 44 and -1 becomes 255.
		        	fltValue=((new Float(fltValue)).intValue() & 0xFF);
		        	break;
		        }
		        case 3: {
		        	int value = (new Float(fltValue)).intValue();
		        	// Only values at or past the bounds are altered, by keeping the low 15 bits,
		        	// e.g. 70000 becomes 4464.
		        	if(value <= -32768 || value >= 32767 ){
							fltValue = value & 0x7FFF;
							if((value & 0x8000)==1)
								fltValue *= -1;
		        	}
		        	break;
		        }
		        case 4: {
		        	// Keeps the low 16 bits, e.g. 70000 becomes 4464 and -1 becomes 65535.
		        	fltValue=((new Float(fltValue)).intValue() & 0xFFFF);
		        	break;
		        }
		        default:
		        	break;
		    }
           
    	}catch(Exception e){
    		e.printStackTrace();
    	}
       return fltValue;
    }
    
    /**
     * The NV data is edited on a copy and written back whole through updateData.
     */
    public static void setValue(BLonComponent nvComp, String nvName, BLonPrimitive value, boolean valueTag) {
        BLonData componentData = nvComp.copyData();
        componentData.set(nvName, value);
        nvComp.updateData(componentData, valueTag);
    }
    
    public static String convertFromFloatToEnum(float convertedValue, BEnum enumValue){
    	int ordinalVal = (new Float(convertedValue)).intValue();
    	// A null enum skips the range check, so any truncated value is returned; an out-of-range
    	// ordinal falls back to the first ordinal of the range.
    	if(enumValue != null && !enumValue.getRange().isOrdinal(ordinalVal))
			ordinalVal = enumValue.getRange().getOrdinals()[0];
    	
		return Integer.toString(ordinalVal);
    }
    
    public static String convertFromEnumToEnum(BEnum fromEnum, BEnum toEnum){
    	// A null source enum yields ordinal 0.
    	int ordinalVal = 0;
    	if(fromEnum != null)
    		ordinalVal = fromEnum.getOrdinal();
    	if(toEnum != null && !toEnum.getRange().isOrdinal(ordinalVal))
			ordinalVal = toEnum.getRange().getOrdinals()[0];

		return Integer.toString(ordinalVal);
    }
    
    public static String convertFromEnumToFloat(BEnum fromEnum, String elementTypeStr){
    	float eVal = 0f;
    	// A null enum yields "0.0".
    	if(fromEnum != null)
    		eVal = convertValue(fromEnum.getOrdinal(), elementTypeStr);
    	
		return Float.toString(eVal);
    }


	static Class cachedClass;
	static Class cachedComponentClass;
	static Class requiredInterfaceClass;
	static Class nameElementClass;
	public static boolean flag;
	
	/**
	 * On input points (slot stringTable[121]) and on the out slots of Honeywell components, a slot
	 * with user-defined flag 3 set has the flag 4 bit flipped when that flag is set, then the flag
	 * 3 bit flipped.
	 */
	public static void clearSelPtsInAppLogic(BApplicationLogic appLogic){
		int outProps = 0;
		
		if(appLogic!=null){
			BComponent comps[]=getAllChildComponentOfInstance(appLogic, BInputPoint.TYPE);
			BComponent hwCompArray[]=getAllChildComponentOfInstance(appLogic, BHoneywellComponent.TYPE);
			if(comps!=null){
				for(int ndx=0;ndx<comps.length;ndx++){
					if(comps[ndx] != null){
						Slot fValSlot = comps[ndx].getSlot(stringTable[121]);
						if(Flags.isUserDefined3(comps[ndx], fValSlot)){
							if(Flags.isUserDefined4(comps[ndx], fValSlot)){
								outProps = comps[ndx].getFlags(fValSlot);
								// XOR flips the bit, so the guarding isUserDefined checks decide
								// the outcome; the flags are read again before the second flip
								// because the first one changed them.
								outProps = outProps ^ 0x80000000;
								comps[ndx].setFlags(fValSlot, outProps);
							}
							outProps = comps[ndx].getFlags(fValSlot);
							outProps = outProps ^ 0x40000000;
							comps[ndx].setFlags(fValSlot, outProps);
						}					
					}
				}
			}
			if(hwCompArray!=null){	
				for(int cnt=0;cnt<hwCompArray.length;cnt++){
					if(hwCompArray[cnt] != null){
						Slot[] slots = getOutSlots((hwCompArray[cnt]));
						if(slots!=null){
							for(int p=0;p<slots.length;p++){
								if(Flags.isUserDefined3(hwCompArray[cnt],slots[p])){
									if(Flags.isUserDefined4(hwCompArray[cnt],slots[p])){
										outProps = hwCompArray[cnt].getFlags(slots[p]);
										outProps = outProps ^ 0x80000000;
										hwCompArray[cnt].setFlags(slots[p], outProps);
									}
									outProps = hwCompArray[cnt].getFlags(slots[p]);
									outProps = outProps ^ 0x40000000;
									hwCompArray[cnt].setFlags(slots[p], outProps);
								}
							}
						}
					}
				}
			}
		}
		else{
			FunctionalBlockUIUtil.LOG.trace(stringTable[120]);
		}
	}
	
	/**
	 * Reads the controller model name from the model NV of the device.
	 * @param spyder
	 * @return the matching model name, or null if none matches
	 */
	 public static String readControllerModelFromDevice(BLonSpyder spyder) {
		 String modalName = null;
	        String nvName = stringTable[111];
	        try {
	            String valueFieldName = stringTable[112];
	            String uidFieldName = stringTable[105];
	            BLonComponent comp = spyder.getNv(BString.make(nvName));
	            boolean fnd = false;
	            int modelId = 0;
	            int unitId = 0;
	            String ctrllrModel = null;
	            if (comp.get(valueFieldName) != null) {
	                modelId = ((BLonFloat)comp.get(valueFieldName)).getInt();
	                LOG.trace(new StringBuffer().append(stringTable[104]).append(modelId).toString());
	               	String[][] result =  BXL10NextGenParser.getInstance().getAllModelsDetails();
	               	int noOfModel = result.length;
	               	LOG.trace(new StringBuffer().append(stringTable[110]).append(noOfModel).toString());

	                for (int j = 0; j < noOfModel; j++) {
	                	LOG.trace(new StringBuffer().append(stringTable[101]).append(result[j][2]).append(stringTable[103])
								.append(modelId).toString());
	                    // Rows are read as name in column 0, model id in column 2 and unit id in
	                    // column 3. A column 3 equal to stringTable[107], or a missing uid field,
	                    // accepts the first row with that model id. A non-numeric column 3 makes
	                    // parseInt throw, which ends the search with null.
	                    if (Integer.parseInt(result[j][2]) == modelId) {
	                    	LOG.trace(new StringBuffer().append(stringTable[106]).append(result[j][0]).toString());
	                        if (result[j][3].equalsIgnoreCase(stringTable[107])) {
	                            ctrllrModel = result[j][0];
	                            fnd = true;
	                            break;
	                        }
	                        else if (comp.get(uidFieldName) == null) {                         
	                            fnd = true;
	                            ctrllrModel = result[j][0];
	                            break;
	                        }
	                        else if (comp.get(uidFieldName) != null) {
	                            // Only the low 6 bits of the uid field are compared, e.g. 70 gives
	                            // 6.
	                            unitId = ((BLonFloat)comp.get(uidFieldName)).getInt() & 0x3F;
	                        	LOG.trace(new StringBuffer().append(stringTable[108]).append(unitId).toString());
	                            if (Integer.parseInt(result[j][3]) == unitId) {
	                                ctrllrModel = result[j][0];
	                                fnd = true;
	                                LOG.trace(new StringBuffer().append(stringTable[109]).append(ctrllrModel).toString());
	                                break;
	                            }
	                        }
	                        else {
	                            throw new LocalizableRuntimeException(spyder.getType().getModule().getModuleName(), stringTable[100]);
	                        }
	                    }
	                }
	            }
	            else {
	                throw new LocalizableRuntimeException(spyder.getType().getModule().getModuleName(), stringTable[102]);
	            }

	            if (fnd)
	            	modalName = ctrllrModel;

	        }
	        catch (Exception e) {
	            // The exceptions thrown above are caught here as well, so the caller only ever
	            // sees null on failure.
	            e.printStackTrace();
	        }
	        return modalName;
	 }
	 public static void loadNewModel(String device, BIApplication logic, IValidator validator, BWidget dialog) {
		 	BIResourceManager instance = null;
	        try {
	           
	        	String curModel = logic.getControllerModel();
		 	
		 		BIResourceManager resourceManagerObj=logic.getResourceManagerObject();
	 			IValidator actVldtr = resourceManagerObj.getValidator();
                String utilClass = BXL10NextGenParser.getInstance().getModelUtilityClassName(logic.getControllerModel(), stringTable[82]);
                // The utility class name is split at the first dot into package and class, e.g.
                // "a.B" gives "a" and "B"; a name without a dot makes substring throw, which is
                // caught below.
                int dotIndex = utilClass.indexOf(".");
                String pckName = utilClass.substring(0, dotIndex);
                String clsName = utilClass.substring(dotIndex + 1, utilClass.length());
		 		boolean flag = false;
			 	
		 	Class newClass = Sys.loadClass(pckName, clsName);
	        		
            // getInterfaces lists only interfaces declared directly on this class, and they are
            // compared by identity with the interface resolved from stringTable[84].
            Class[] implementedIfaceClasses = newClass.getInterfaces();
           
            for (int j = 0; j < implementedIfaceClasses.length; j++) {
               
                // The required interface is resolved once and cached in the static field.
                Class cachedClass = requiredInterfaceClass;
                if (cachedClass == null) {
                    cachedClass = resolveClass(stringTable[84], false);
                    requiredInterfaceClass = cachedClass;
                }
                if (implementedIfaceClasses[j] == cachedClass) {
                   
                   flag=true;
                   
                   break;
                }
                
            }

            
            if (!flag) {
                throw new LocalizableRuntimeException(stringTable[85], stringTable[83]);
            }
			
            	new BComponent();
				new BComponent();
				try{
					resourceManagerObj.getmandatoryNvInformation(); 
					resourceManagerObj.getParamMapObject();
					resourceManagerObj.setmandatoryNvInformation(new BComponent());

				}catch(Exception e){
					e.printStackTrace();
				}
            	instance = (BIResourceManager)newClass.newInstance();
            	
                if(instance != null)
                {
                	((BComponent)resourceManagerObj).remove((BComplex)actVldtr);
                 	logic.setResourceManagerObject(instance)  ;   	
                	if(validator != null)
                		instance.setValidator(validator);
                	else 
                		instance.setValidator(actVldtr);
                	
                	// The validator is read back through logic so that the newly installed
                	// manager's validator is the one initialized.
                	BIResourceManager ctrllrObj = logic.getResourceManagerObject();
                	IValidator vldr = ctrllrObj.getValidator();                	
                	
                	// initializeResourceManager runs before the fixed NVs are created and the
                	// terminals reassigned.
                	vldr.initializeResourceManager(logic); 
                	if(logic instanceof BIApplication) {
                	   vldr.createFixedNVs(logic, device);
                	   vldr.reassignTerminals(logic, device);
                	}
                	String tempDevice;
                	// The logger's device name is the parent's name, falling back to
                	// stringTable[65] when there is no parent or its name is null.
                	if (((BComponent)logic).getParent() != null) {
                		tempDevice = ((BComponent)logic).getParent().getName() ;
                	}
                	else {
                		tempDevice = stringTable[65];
                	}
                	if (tempDevice == null) {
                		tempDevice = stringTable[65];
                	}
                	vldr.getSpyderLogger().setDeviceName(tempDevice);
                	String model = BXL10NextGenParser.getInstance().getModelDisplayName(curModel);
                	vldr.getSpyderLogger().setDeviceModel(model );
                	FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[113]).append(vldr.getSpyderLogger().getActionsTaken().size()).toString());
					
                }
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	 }
	 /**
	  * Walks the tree depth-first, setting the model on every descendant of the class named
	  * stringTable[66]; each child is cast to BIMacro.
	  */
	 public static void setModelForAllLibItems(BComponent comp, String model) {
	        try {
	            Object[] all = comp.getChildren(Class.forName(stringTable[66]));
	            for (int i = 0; i < all.length; i++) {
	                ((BIMacro)all[i]).setControllerModel(model);
	                BUtilityClass.setModelForAllLibItems((BComponent)all[i], model);
	            }
	        }
	        catch (ClassNotFoundException exe) {
	            exe.printStackTrace();
	        }
	    }

	 /**
	  * Throws with the device's error status when the application logic of the
	  * device is not loaded; otherwise returns false.
	  * @param comp
	  * @return false
	  */
	 public static boolean isDownloadOrUploadInProgress(BComponent comp) {
		 BIMacro macro;
		 try {
			 // The root macro comes from the spyder's child, the macro's own root or the parent's
			 // root; any failure while finding it returns false.
			 if (comp instanceof BLonSpyder) {
				 macro = (BIMacro) comp.get(stringTable[56]);
			 } else if (comp instanceof BIMacro) {
				 macro = getRootMacroItem((BIMacro) comp);
			 } else {
				 macro = getRootMacroItem((BIMacro) comp.getParent());
			 }
		 } catch (Exception e) {
			 LOG.trace(stringTable[231]);
			 return false;
		 }
		 if (macro != null && macro instanceof BApplicationLogic && !((BApplicationLogic) macro).isLoaded()) {
			 BComponent parent = (BComponent) ((BComponent) macro).getParent();
			 if (!(parent instanceof BLonSpyder)) {
				 return false;
			 }
			 BLonSpyder spyder = (BLonSpyder) parent;
			 // The call throws only when the spyder has a stringTable[230] slot; every other path
			 // returns false.
			 if (spyder != null && spyder.get(stringTable[230]) != null) {
				 throw new LocalizableRuntimeException(macro.getType().getModule().getModuleName(),
						 spyder.getSErrorStatus());
			 }
		 }
		 return false;
	 }
	 
	 /**
		 * Checks whether the fixed NVs among the given properties differ in order from the generated fixed NV list.
		 * @param resourceMgr, props
		 * @return boolean isReordered
		 * 						=True, if order is diff.
		 * 						=False, if order is same or no fixed NVs are present.
		 */
		public static boolean areFixedNVsReordered (BIMacro resourceMgr, Property[] props) {
			boolean isReordered = false;
			Array tmpFNVList = null;
			BXL10NextGenParser xl10Parser = BXL10NextGenParser.getInstance();
			BIResourceManager ctrllrObj = resourceMgr.getResourceManagerObject();
	      String controllerModelStr = resourceMgr.getControllerModel();
			String  internalBaseClassPath = xl10Parser.getModelUtilityClassName(controllerModelStr, stringTable[54]);
			String  fblockBaseClassPath = xl10Parser.getModelUtilityClassName(controllerModelStr, stringTable[58]);  
 	      BFixedNvGenerator fixedNVObj = new BFixedNvGenerator(internalBaseClassPath,ctrllrObj,fblockBaseClassPath);
			Array fNVArray = new Array(fixedNVObj.getFixedNVList());
			if (nameElementClass == null) {
				nameElementClass = resolveClass(stringTable[149], false);
			}
			tmpFNVList = new Array(nameElementClass);
			for (int i=0; i<props.length; i++) {
				if (props[i].getDefaultValue() instanceof INetworkVariable) {
					String nvName = props[i].getName();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[148]).append(nvName).toString());
					// Only NV properties whose names are in the generated fixed list are
					// collected, kept in property order.
					if (fNVArray.contains(nvName)){
						tmpFNVList.add(nvName);
					}
				}
			}
			
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[146]).append(tmpFNVList.size()).toString());
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[150]).append(fNVArray.size()).toString());

			// If tmpFNVList.size is 0, then no need further checks and simply return false
			if (tmpFNVList.size() == 0) {
				return false;
			}
			
			// A count mismatch means some fixed NV is missing and is reported as reordered.
			if (fNVArray.size() != tmpFNVList.size()) {
				return true;
			}
			else {
				for (int i=0; i<fNVArray.size(); i++) {
					String _fNVName = fNVArray.get(i).toString();
					String _tmpName = tmpFNVList.get(i).toString();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[151]).append(_fNVName).toString());
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[147]).append(_tmpName).toString());					
					// Names are compared position by position, ignoring case.
					if (_fNVName.compareToIgnoreCase(_tmpName) != 0) {
						isReordered = true;
						break; 
					}
				}
			}
			return isReordered;
		}
	 
	 /**
	  * This method rearranging the Input component refs. based on FixedNVs
	  * @param appLogic
	  * @param userInputCompNames
	  */
	 public static Array reorderFixedNVs(BIApplication appLogic, Array userInputCompNames) {
	 	BIResourceManager ctrllrObj;
		String controllerModelStr = appLogic.getControllerModel();
		BXL10NextGenParser xl10Parser = BXL10NextGenParser.getInstance();
		ctrllrObj = appLogic.getResourceManagerObject();
		String  internalBaseClassPath = xl10Parser.getModelUtilityClassName(controllerModelStr, stringTable[54]);
		String  fblockBaseClassPath = xl10Parser.getModelUtilityClassName(controllerModelStr, stringTable[58]);
		
		BFixedNvGenerator fixedNVObj = new BFixedNvGenerator(internalBaseClassPath,ctrllrObj,fblockBaseClassPath);
        Array fblockNVs = new Array(fixedNVObj.getFixedNVList());
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[199]).append(userInputCompNames).toString());
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[200]).append(fblockNVs).toString());
        if(fblockNVs == null || (userInputCompNames == null)) {
        	return userInputCompNames;
        }
        // A list with fewer entries than the fixed NV list is returned untouched.
        if (userInputCompNames.size() < fblockNVs.size()) {
        	return userInputCompNames ;
        }
        if (nameElementClass == null) {
        	nameElementClass = resolveClass(stringTable[149], false);
         }
        Array userInputNames = new Array(nameElementClass);
         if (nameElementClass == null) {
        	 nameElementClass = resolveClass(stringTable[149], false);
         }
         // The names list is built parallel to the component list; the reordering below relies on
         // equal sizes and matching positions.
         userInputNames = userInputCompNames.apply(nameElementClass, new ComponentNameApplicator());
         
         // rearranging the FixedNVs
         for(int i = 0; i < fblockNVs.size(); i++) {
        	 int index = userInputNames.indexOf((fblockNVs.get(i)));
        	 if (-1 == index) {
        		 continue;  // not among the user's inputs
        	 }
        	 else {
        		 // Both lists are edited in lockstep so an index keeps pointing at the same
        		 // component and its name. With fixed [A,B] and user [X,B,A], the result is
        		 // [A,X,B] after the first pass and [A,B,X] after the second.
        		 BComponent tempObj = (BComponent)userInputCompNames.remove(index);
        		 String tempObjStr = (String)userInputNames.remove(index);
        		 userInputCompNames.add(i, tempObj);
        		 userInputNames.add(i, tempObjStr);
        	 }
         }
         for(int i = 0; i < userInputCompNames.size(); i++) {
        	 
        	 FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[198]).append(((BComponent)userInputCompNames.get(i)).getName()).toString());
         }
         return userInputCompNames;
	 }

	 /**
		 * This method to get enumeration details of a SNVT type.
		 * @param attributeNo
		 * @return BEnumRange object.
		 */
		public static BEnumRange getEnumerationDetails(int attributeNo) {
			BEnumRange enumRange = null;
			Slot propSlots[] = null;
			// Index 0 means no SNVT and returns null.
			if(attributeNo == 0) return null;
			try {
				BLonData eachSnvtData = SnvtUtil.getLonData(attributeNo);
				propSlots = eachSnvtData.getSlotsArray();
				for (int s = 0; s < propSlots.length; s++){
					BFacets propertyFacets = propSlots[s].getFacets();				
					String elementType = propertyFacets.get(stringTable[10]).toString() ;		
					// The first slot whose element type is not stringTable[258] returns null at
					// once; a slot of that type holding a null enum moves the search to the next
					// slot.
					if(elementType.equalsIgnoreCase(stringTable[258])){
						BLonEnum enumValue =  ((BLonEnum)propSlots[s].asProperty().getDefaultValue() );
						if(enumValue != null)
							return enumValue.getEnum().getRange();
					}else {
						return null;
					}
				}

			} catch(Exception e) {
				LOG.trace(stringTable[30], e);
			}
			return enumRange;
		}
   
   private static final String[] stringTable;
}
