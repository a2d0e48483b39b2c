/*
 * Upgrades a restored input point according to the version it was saved with. After the base
 * restore, and only while restoreFlag is set, it stamps the version, runs the base class's
 * handle-name, facet, IO-classification and terminal helpers, and then applies fixes that each
 * depend on compVer. Points in a forced mode get their forced value copied into a dynamic slot.
 * Older analog inputs get their exposed low and high values recomputed while the device flags are
 * kept. restoreCustomSensor is gated only by version, not by restoreFlag, and any exception ends
 * the remaining steps with just a trace log.
 */
package com.honeywell.honeywellXL10NextGen.restorer;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BForceInputEnum;
import com.honeywell.honeywellXL10NextGen.io.BCustomSensorConfigurationDetails;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.ui.BIOMenu;
import com.honeywell.honeywellXL10NextGen.io.ui.BLinearizationPointBean;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Version;

/**
 * Restores input points saved with older versions. When the input point is in a forced mode,
 * a dynamic slot is added after the restore holding the forced value.
 */
public class BInputPointRestorer extends BVersionManager
{
	/**
	 * <code>TYPE</code> static Type variable
	 */
	public static final Type TYPE;
	/**
	 * Caches the class found by resolveClass, so the TYPE initializer below resolves it at most
	 * once.
	 */
	static Class typeClass73;
	/**
	 * Holds the texts used by restore and restoreCustomSensor. It is filled in the first static
	 * block, which runs before the TYPE block, so every entry is set before any method can read
	 * it.
	 */
	private static final String[] strings = new String[27];
	static{
	    strings[0] = decryptString(xorToChars(""));
	    strings[1] = decryptString(xorToChars(""));
	    strings[2] = decryptString(xorToChars(""));
	    strings[3] = decryptString(xorToChars(""));
	    strings[4] = decryptString(xorToChars(""));
	    strings[5] = decryptString(xorToChars(""));
	    strings[6] = decryptString(xorToChars(""));
	    strings[7] = decryptString(xorToChars(""));
	    strings[8] = decryptString(xorToChars(""));
	    strings[9] = decryptString(xorToChars(""));
	    strings[10] = decryptString(xorToChars(""));
	    strings[11] = decryptString(xorToChars(""));
	    strings[12] = decryptString(xorToChars(""));
	    strings[13] = decryptString(xorToChars(""));
	    strings[14] = decryptString(xorToChars(""));
	    strings[15] = decryptString(xorToChars(""));
	    strings[16] = decryptString(xorToChars(""));
	    strings[17] = decryptString(xorToChars(""));
	    strings[18] = decryptString(xorToChars(""));
	    strings[19] = decryptString(xorToChars(""));
	    strings[20] = decryptString(xorToChars(""));
	    strings[21] = decryptString(xorToChars(""));
	    strings[22] = decryptString(xorToChars(""));
	    strings[23] = decryptString(xorToChars(""));
	    strings[24] = decryptString(xorToChars(""));
	    strings[25] = decryptString(xorToChars(""));
	    strings[26] = decryptString(xorToChars(""));
	}
	static{
	    // When keepClass is false, resolveClass returns the component type of the named class, and
	    // that component type is what gets registered as TYPE.
	    TYPE = Sys.loadType(typeClass73 == null ? (typeClass73 = resolveClass(decryptString(xorToChars("")), false)) : typeClass73);
	}

	/**
	 * Gets the <code>BType</code> entry for this instance
	 * @return  <code>BType</code> entry
	 */
	public Type getType() { return TYPE; }

	/**
	 * Restores the input point and upgrades it from older versions.
	 * 
	 * @param component
	 *            Component at which restore called
	 */
	public void restore(BComponent component)
	{
		// Reads the shared static retryCount once, so every branch below sees the same value
		// during this call.
		final int retryCount = BVersionManager.retryCount;
		try
		{
			// The base restore sets restoreFlag and compVer, which gate every step that follows.
			super.restore(component);
			if(restoreFlag)
			{
				BUtilityClass.LOG.trace(strings[10] + component.getName());
				setVersion(component, null);
				updateNetworkObjectHandleName(component);
				boolean restoredByTime = false;
				// When restoreTimeNetworkObjPoint reports success for an older point, the general
				// restoreInputPoints step is skipped, so a point is never restored by both paths.
				if(compVer.compareTo(new  Version(strings[3])) < 0)
				{
					restoredByTime =  restoreTimeNetworkObjPoint(component);
				}
				
				if(!restoredByTime)
				{
					restoreInputPoints(component);
				}
				
				addMissingNwFacets(component);
				fixIOClassification(component);
				addIOTerminal(component);
				
				// This gate uses <=, so a point saved at exactly this version is still upgraded,
				// while the other gates use strict <.
				if(compVer.compareTo(new  Version(strings[1])) <= 0)
				{
				    if(null != component)
		            {
		                final Slot slot = component.getSlot(strings[2]);
		                // The XOR flips bit 0x40000000 of the slot's flags, and it runs only when
		                // isUserDefined3 reports that flag as set.
		                if(Flags.isUserDefined3(component, slot))
		                {
		                    component.setFlags(slot, component.getFlags(slot)^0x40000000);
		                }
		            }
				    
	                // A component that is not a BInputPoint throws ClassCastException here, and
	                // the outer catch logs it and skips everything after this point.
	                final BInputPoint inputPt = (BInputPoint)component;
	                BXL10NextGenPointType pointType = inputPt.getPointType();
	                // NCI and constant points are left unchanged, because they carry no forced
	                // value to preserve.
	                if((pointType != BXL10NextGenPointType.xl10_nci) && (pointType != BXL10NextGenPointType.xl10_constant))
	                {
	                    final BForceInputEnum inputEnum = inputPt.getActiveMode();
	    				if(inputEnum == BForceInputEnum.Set || inputEnum == BForceInputEnum.Override || inputEnum == BForceInputEnum.EmergencyOverride)
	    				{
	    					double dblValue = 0.0d;
	    					// Each mode reads its value from a different slot: EmergencyOverride
	    					// from in1, Override from in8, and Set from fallback. Since inputEnum
	    					// holds exactly one mode, the later checks never match, so dblValue
	    					// ends up the same whether or not retryCount lets the block exit
	    					// early.
	    					forcedValue:
	    					{
	    						if(inputEnum == BForceInputEnum.EmergencyOverride)
	    						{
	    							dblValue = inputPt.getIn1().getValue();
	    							
	    							if(retryCount == 0) break forcedValue;
	    						}
	    						
	    						if(inputEnum == BForceInputEnum.Override)
	    						{
	    							dblValue = inputPt.getIn8().getValue();
	    							
	    							if(retryCount == 0) break forcedValue;
	    						}
	    						
	    						if(inputEnum == BForceInputEnum.Set)
	    						{
	    							dblValue = inputPt.getFallback().getValue();
	    						}
	    					}
	    					
	    					// The dynamic slot is added only if it is absent, otherwise the
	    					// existing one is overwritten, so running restore twice never adds a
	    					// duplicate slot. The set after add writes the same value again.
	    					if(inputPt.get(strings[8]) == null)
	    					{
	    						inputPt.add(strings[8], BDouble.make(dblValue));
	    						
	    						if(retryCount != 0)
	    						{
	    							inputPt.set(strings[8], BDouble.make(dblValue));
	    						}
	    					}
	    					else
	    					{
	    						inputPt.set(strings[8], BDouble.make(dblValue));
	    					}
	    					
	    					// Runs only after the forced value has been saved in its own slot, so
	    					// clearing the overridden inputs loses nothing.
	    					BUtilityClass.clearOverriddenInSlots(inputPt);
	    				}
	                }
				}
				
				if(compVer.compareTo(new  Version(strings[0])) < 0)
                {
                    final BInputPoint inputPt = (BInputPoint)component;
                    // Applies only to analog-input points whose IO component is a
                    // BModulatingInput, and only when that input's integer setting is 0 or 1.
                    // Other inputs keep their stored exposed range.
                    if(inputPt.getPointType() == BXL10NextGenPointType.xl10_ai)
                    {
                        BIOComponent ioComponent = (BIOComponent)inputPt.get(strings[6]);
                        if(ioComponent instanceof BModulatingInput)
                        {
                            int value = ((BInteger)((BModulatingInput)ioComponent).get(strings[4])).getInt();
                            if(value == 0 || 1 == value)
                            {
                                Object parent = inputPt.getParent();
                                final BILibItem libItem = BUtilityClass.getRootLibItem((BILibItem)parent);
                                int appModifiedFlag = -1;
                                // These defaults are never written back, because the flags are
                                // restored only when libItem is an ISpyderDevice, and in that case
                                // they were overwritten just above.
                                int compileStatusFlag = 3;
                                boolean niChange = false;
                                if(libItem instanceof ISpyderDevice)
                                {
                                    final ISpyderDevice spyderDevice = (ISpyderDevice)libItem;
                                    appModifiedFlag = spyderDevice.getAppModifiedFlag();
                                    compileStatusFlag = spyderDevice.getCompileStatusFlag();
                                    niChange = spyderDevice.getNiChangeFlag();
                                }

                                String sensorName = ((BModulatingInput)ioComponent).getSensorName();
                                String unitName = ((BModulatingInput)ioComponent).getDataType(BIOMenu.lx);
                                // Precision comes from the unit of the modulating input's data
                                // type. If the unit lookup returns null, the NullPointerException
                                // is caught by the outer catch.
                                short precision = spyderUnits.getCategoryByUnitName(unitName).getUnitByName(unitName).getPrecision();
                                
                                // The sensor's default low value is parsed from text, rounded to
                                // the unit's precision, and stored as a float. For example, with
                                // precision 1 a default of 4.25 would be stored as about 4.3,
                                // assuming setPrecision rounds. A non-numeric or missing property
                                // throws and is logged by the outer catch.
                                double dbLowExposedValue = Double.parseDouble(BIOComponent.objMIInfo.getSensorProperty(sensorName, strings[5]));
                                ((BModulatingInput)ioComponent).set(strings[5], BFloat.make((float)BUtilityClass.setPrecision(dbLowExposedValue, precision)));
                                double dbHighExposedValue = Double.parseDouble(BIOComponent.objMIInfo.getSensorProperty(sensorName, strings[9]));
                                ((BModulatingInput)ioComponent).set(strings[9], BFloat.make((float)BUtilityClass.setPrecision(dbHighExposedValue, precision)));
                                
                                // put back the device flags saved before the values were changed
                                if(libItem instanceof ISpyderDevice)
                                {
                                    final ISpyderDevice spyderDevice1 = (ISpyderDevice)libItem;
                                    spyderDevice1.setAppModifiedFlag(appModifiedFlag);
                                    spyderDevice1.setCompileStatusFlag(compileStatusFlag);
                                    spyderDevice1.setNiChangeFlag(niChange);
                                }
                            }
                        }
                    }
                }
				
			}
			
			// This sits outside the restoreFlag block, so the custom-sensor default is checked for
			// every point at or below this version.
			if(compVer.compareTo(new  Version(strings[1])) <= 0)
	        {
			    restoreCustomSensor(component);
	        }
			
		}
		catch(Exception e)
		{
			// Failures are swallowed at trace level, so a failed upgrade leaves the point partly
			// upgraded and is not visible at normal log levels.
			BUtilityClass.LOG.trace(strings[7], e);
		}

	}
	
	
	// Adds a default custom sensor configuration to modulating inputs of configurable controllers
	private final void restoreCustomSensor(final BComponent component)
	{
		// retryCount only changes which data category ends up stored, as described at the retry
		// branch below.
		final int retryCount = BVersionManager.retryCount;
		final BInputPoint inputPt = (BInputPoint)component;
        final BIOComponent ioComponent = (BIOComponent)inputPt.get(strings[6]);
        if(ioComponent instanceof BModulatingInput)
        {
        	final Object parent = component.getParent();
            final BILibItem libItem = BUtilityClass.getRootLibItem((BILibItem)parent);
            if(libItem instanceof ISpyderDevice)
            {
            	final ISpyderDevice device = (ISpyderDevice)libItem;
                String controllerModel = device.getControllerModel();
                // Only root devices that are ISpyderDevice instances with a configurable
                // controller model get the default sensor.
                if(BUtilityClass.isConfigurableSpyderModel(controllerModel))
                {
                	final BModulatingInput modulatingInput = (BModulatingInput)ioComponent;
                	BUtilityClass.LOG.trace(strings[23] + modulatingInput.getSensorName());
                	
                	
                	// The configuration is added only when the sensor name matches and none is
                	// present. Because it is added at the end of this block, a later restore of
                	// the same point skips it.
                	if(strings[26].equals(modulatingInput.getSensorName()) && (BCustomSensorConfigurationDetails)modulatingInput.get(strings[15]) == null)
    				{
                    	BCustomSensorConfigurationDetails customSensorConfigurationDetails = new BCustomSensorConfigurationDetails();
    				    BVector linValsVec = customSensorConfigurationDetails.getLzPtBeanVector();

                        // Fills linearization entries keyed "0" through "9", adding only the
                        // missing ones. Entry "0" gets 1039 mapped to 10, and entries "1" through
                        // "9" get 1194 mapped to 50. At i == 10 the loop finishes the
                        // configuration and exits.
                        for(int i = 0;; i++)
                        {
                            if(i >= 10)
                            {
            				    BFacets facets = ((BInputPoint)component).getFacets();
            				    String unitName = strings[14];
            				    String category = strings[13];
            				    // The unit comes from the point's facets when the facets have one,
            				    // and otherwise falls back to the default unit name and category
            				    // texts.
            				    if(facets != null && facets.get(strings[24]) != null)
                                {
                                    unitName = ((BUnit)facets.get(strings[24])).getUnitName();
                                    customSensorConfigurationDetails.setSpecificationUnitName(unitName);
                                    SpyderUnits spyderUnits = SpyderUnits.getInstance();
                                    category = spyderUnits.getCategoryByUnitName(unitName).getName();
                                    customSensorConfigurationDetails.setDataCategory(category);
                                    // When retryCount is non-zero, the category looked up from the
                                    // unit is replaced by the default category text, although the
                                    // trace below still logs the looked-up category.
                                    if(retryCount != 0)
                                    {
                                    	customSensorConfigurationDetails.setSpecificationUnitName(unitName);
                                		customSensorConfigurationDetails.setDataCategory(strings[13]);
                                    }
                                }
                                else
                                {
                                    customSensorConfigurationDetails.setSpecificationUnitName(unitName);
                				    customSensorConfigurationDetails.setDataCategory(strings[13]);
                                }
                				
                				BUtilityClass.LOG.trace(strings[17] + category);
                				BUtilityClass.LOG.trace(strings[16] + unitName);
                				
                				// This input range of 1039 to 1194, mapped to outputs 10 to 50,
                				// matches the linearization entries created above.
                				customSensorConfigurationDetails.setInputHigh(1194.0f);
                				customSensorConfigurationDetails.setOutputHigh(50.0f);
                				customSensorConfigurationDetails.setInputLow(1039.0f);
                				customSensorConfigurationDetails.setOutputLow(10.0f);
                				customSensorConfigurationDetails.setSensorName(strings[26]);
                				customSensorConfigurationDetails.setSensorType(1);
                				modulatingInput.add(strings[15], customSensorConfigurationDetails);
    				            // The entry at strings[20] is removed only if it exists, so a
    				            // point that lacks it does not fail here.
    				            if(modulatingInput.get(strings[20]) != null)
    					        {
    				            	modulatingInput.remove(strings[20]);
    					        }
    				            
    				            modulatingInput.set(strings[5], BFloat.make(1039.0f));
    				            modulatingInput.set(strings[9], BFloat.make(1194.0f));
                                modulatingInput.set(strings[22], BFloat.make(10.0f));
                				modulatingInput.set(strings[18], BFloat.make(50.0f));
    				            // sensorType was set to 1 a few lines above, so this always writes
    				            // strings[11].
    				            modulatingInput.set(strings[21], customSensorConfigurationDetails.getSensorType() == 1 ? BString.make(strings[11]) : BString.make(strings[25]));
    				            modulatingInput.set(strings[19], BFloat.make(10.0f));
    				            modulatingInput.set(strings[12], BFloat.make(50.0f));
                            	break;
                            }
                            
                            final BLinearizationPointBean	linValBean = (BLinearizationPointBean)linValsVec.get(new StringBuffer().append(i).toString());
        					if(linValBean == null)
        					{
        						final BLinearizationPointBean linPointBean = new BLinearizationPointBean();
        						linPointBean.setInputValue((i == 0) ? 1039.0f : 1194.0f);
        						linPointBean.setOutputValue((i == 0) ? 10 : 50);
        						linValsVec.add(new StringBuffer().append(i).toString(), linPointBean);
        					}	
                        }
        				
    				}
                }
            }
        }
	}

	/**
	 * Loads the named class, and unless keepClass is true returns its component type, which is
	 * null for a class that is not an array.
	 */
	static Class resolveClass(String className, boolean keepClass)
	{
		try
		{
			Class resolved = Class.forName(className);
			if(!keepClass)
			{
				resolved = resolved.getComponentType();
			}
			return resolved;
		}
		catch(ClassNotFoundException e)
		{
			// Rethrows as an Error, so a missing class fails static initialization instead of
			// leaving TYPE unset.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Arrays of two or more characters are returned unchanged, and a one-character array has that
	 * character XORed with 0x45.
	 */
	private static char[] xorToChars(String s)
	{
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if(length >= 2)
			{
				return chars;
			}
		}
		while(length == 0);
		chars[0] ^= 0x45;
		return chars;
	}

	/**
	 * XORs each character in place with a key chosen by its index mod 5, so index 0 uses 92 and
	 * index 6 uses 66. The result is interned, so equal results share one String instance.
	 */
	private static String decryptString(char[] chars)
	{
		int i = 0;
		// every character is processed at least once
		do
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 92;
					break;
				case 1:
					key = 66;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 57;
					break;
				default:
					key = 69;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while(i < chars.length);
		return new String(chars).intern();
	}
}
