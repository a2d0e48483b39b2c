/*
 * Adds a copy of a parameter, taken from a category bean on the request, to the matching persisted
 * category in the wall module configuration held in the session. execute first finds that category
 * by escaped name and refuses when it already has 253 or more parameter children. For wall-module
 * sensor types and sensor offset types it calls updateDefaultValue or updateSensorDefaultValue,
 * which copy a value across matching parameters in every category and leave the failing
 * parameter's name in the static lastErrorParameterName for the error response. After the add it
 * may move the slot to the top, retarget home-screen facets through setParamInHS, and flag the
 * configuration as modified.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.actions;

import com.honeywell.generic.ui.framework.AbstractAction;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.validations.ValidationForLowHighLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;

public class ActionAddParameter extends AbstractAction {

	/**
	 * Built once at class initialisation by passing each literal through toXorChars and then
	 * decodeString; entries are used by position as bean names, slot names, forward targets and
	 * facet keys, so their order must not change.
	 */
	private static final String[] strings = {decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))};
	
	static final float defaultMinTemperature = Float.parseFloat(decodeString(toXorChars("")));
	static final float defaultMaxTemperature = Float.parseFloat(decodeString(toXorChars("")));
	static final float defaultMinHumidity = Float.parseFloat(decodeString(toXorChars("")));
	static final float defaultMaxHumidity = Float.parseFloat(decodeString(toXorChars("")));
	/**
	 * Written by the two update methods just before they return false, and read by execute
	 * straight after to fill the error response bean.
	 */
	static String lastErrorParameterName;
	/**
	 * Both class fields are filled lazily on first use by loadClass with keepArray false, so each
	 * holds a component type; they serve as the child filter for getChildren.
	 */
	static Class paramDetailsClass;
	static Class categoryDetailsClass;
	
	/**
	 * Sets a forward only on success, on a full category or on a failed validation. A missing
	 * category or an existing same-named parameter returns with no forward. RuntimeExceptions are
	 * logged at trace and swallowed; checked exceptions and Errors propagate.
	 */
	public void execute() throws Exception {
		try{
			IUIFwRequest req = getRequest();
			BHomeScreenConfig hSConfig = ((BSBusWallModule)req.getSession().getBean(strings[4])).getKFConfiguration().getHomeScreenConfig();
			BCategoryParameterConfig categoryParameterConfig = ((BSBusWallModule)req.getSession().getBean(strings[4])).getKFConfiguration().getCategoryParameterConfig();
			// selectedCat is the edited bean from the request, distinct from selcatConfig, the
			// stored category that is looked up by the same name below.
			BCategoryDetailsConfig selectedCat = (BCategoryDetailsConfig)req.getBean(strings[9]);
			
			String newCatName = selectedCat.getCategoryName();
			
			// The escaped name is also used for the duplicate check and for add, so lookup and
			// insertion agree on the slot name.
			BCategoryDetailsConfig selcatConfig = (BCategoryDetailsConfig)categoryParameterConfig.get(SlotPath.escape(newCatName));
			if(selcatConfig == null){
				return;
			}
			
			BParamDetailsConfig paramDetail =(BParamDetailsConfig)selectedCat.get(strings[8]);
			String paramName = paramDetail.getParameterName();
			
			// Example: with 252 parameters the add goes ahead and makes 253; the next attempt is
			// sent to the limit forward.
			Object[] paramList = selcatConfig.getChildren(((paramDetailsClass==null)?(paramDetailsClass = loadClass(strings[10],false)):paramDetailsClass));
			if(paramList!=null && paramList.length>=253){
				getResponse().setForward(strings[11]);
				return;
				
			}
			Object newcomp = selcatConfig.get(SlotPath.escape(paramName));
			if(newcomp == null){
				// The flag is cleared before the copy is added and is not set again in this
				// method.
				selcatConfig.setCheckNeeded(false);
				// newCopy gives the category its own component, so the request bean's parameter is
				// left as it was.
				BParamDetailsConfig newParam =(BParamDetailsConfig) selectedCat.get(strings[8]).newCopy();
				
				Object paramComp = newParam.getParameterType();
				BEnumParameterTypeDrpDown paramType = (BEnumParameterTypeDrpDown)paramComp;
				
				BKFConfig config = ((BSBusWallModule)req.getSession().getBean(strings[4])).getKFConfiguration();
				try{
					// A failure in looking up or notifying the resource optimisation bean is only
					// traced, and the add continues.
					BKFResourceOptimization kfResOpt = (BKFResourceOptimization)getRequest().getSession().getBean(strings[5]);
					kfResOpt.parameterAdded(config, newParam, newCatName);
				}
				catch(Exception ex){
					BUtilityClass.LOG.trace(ex.getMessage(),ex);
				}

				// The three wall-module types push the new parameter's value into matching sensor
				// offset parameters; SensorOffsetValue does the reverse below.
				if(paramType == BEnumParameterTypeDrpDown.TemperatureFromWallModule
						|| paramType == BEnumParameterTypeDrpDown.HumidityFromWallModule 
						|| paramType == BEnumParameterTypeDrpDown.CO2FromWallModule){
					if(!updateDefaultValue(categoryParameterConfig, newParam, paramType)){
						getResponse().addBean(strings[1], lastErrorParameterName);
						getResponse().setForward(strings[2]);
						return;
					}
				}
				else if(paramType == BEnumParameterTypeDrpDown.SensorOffsetValue){
					
					// The offset slot is read through its text, so its value must print as an
					// integer or BInteger.make throws.
					int sensorOffset = (BInteger.make(newParam.get(strings[7]).toString())).getInt();
					if(!updateSensorDefaultValue(categoryParameterConfig, newParam, sensorOffset)){
						getResponse().addBean(strings[3], lastErrorParameterName);
						getResponse().setForward(strings[0]);
						return;
					}
				}
				
				// Reached only when any validation above returned true.
				selcatConfig.add(SlotPath.escape(paramName), newParam);
				/*
				 * If the home screen check is not needed and an adjacent category is set, move the parameter
				 * to the top when requested and update its category on the home screen
				 * */
				
				if(selectedCat.isRemoveChkOnHSNotNeeded() && selectedCat.getAdjaceentCategoryName() != null){
					// Read again from the request bean; when isMoveDown is set, the newly added
					// slot is moved to the top of the category.
					paramDetail =(BParamDetailsConfig)selectedCat.get(strings[8]);
					if(paramDetail.isMoveDown()){
						selcatConfig.reorderToTop(selcatConfig.getProperty(SlotPath.escape(paramName)));
					}
					// Home-screen entries for this parameter that still name the adjacent category
					// are moved to newCatName.
					setParamInHS(hSConfig, newParam, newCatName,selectedCat.getAdjaceentCategoryName());
				}
				
				// Set only on the successful add path, just before the success forward.
				config.setOtherConfigurationModified(true);
				
				getResponse().setForward(strings[6]);
				return;
			}
		}
		catch (RuntimeException e) {
			BUtilityClass.LOG.trace(e.getMessage(),e);
		}
		
	}
		

	/**
	 * Walks every parameter of every category. For each SensorOffsetValue parameter whose offset
	 * index matches the type (0 temperature, 1 humidity, 2 CO2), it checks the new parameter's
	 * value in slot strings[15] against that parameter's limits and copies it into its slot
	 * strings[16]. It returns false at the first match that fails.
	 */
	public static boolean updateDefaultValue(BCategoryParameterConfig categoryParameterConfig, BParamDetailsConfig selectedCat, BEnumParameterTypeDrpDown paramType){
		BCategoryDetailsConfig[] cat = (BCategoryDetailsConfig[])categoryParameterConfig.
			getChildren((categoryDetailsClass==null)?(categoryDetailsClass = loadClass(strings[17],false)):categoryDetailsClass);
		for(int i = 0;i<cat.length;i++){
			BCategoryDetailsConfig cloned = cat[i];
			BParamDetailsConfig[] paramList = (BParamDetailsConfig[])cloned.getChildren((paramDetailsClass==null)?(paramDetailsClass = loadClass(strings[10],false)):paramDetailsClass);
			for(int j = 0;j<paramList.length;j++){
				BEnumParameterTypeDrpDown sensorParam =(BEnumParameterTypeDrpDown)paramList[j].getParameterType();
				
				if(sensorParam == BEnumParameterTypeDrpDown.SensorOffsetValue){
					int index = (BInteger.make(paramList[j].get(strings[7]).toString())).getInt();
					// parsed only to reject a non-numeric type value
					Integer.parseInt(paramList[j].get(strings[12]).toString());
					//check for update limit. If the sensor index is 0 and parameter type is temperature
					if((index==0)&& paramType ==BEnumParameterTypeDrpDown.TemperatureFromWallModule){
						// Example: an index-0 offset parameter with limits 10 to 30 rejects a new
						// temperature value of 35 and records its own name; a value of 25 is
						// copied across.
						if(!isWithinLimits(paramList[j], selectedCat)){
							lastErrorParameterName = "";
							lastErrorParameterName = paramList[j].getParameterName();
							return false;
						}
						paramList[j].set(strings[16], selectedCat.get(strings[15]));
					}
					//check for update limit. If the sensor index is 1 and parameter type is Humidity
					if((index==1)&& paramType ==BEnumParameterTypeDrpDown.HumidityFromWallModule){
						if(!isWithinLimits(paramList[j], selectedCat)){
							lastErrorParameterName = "";
							lastErrorParameterName = paramList[j].getParameterName();
							return false;
						}
						paramList[j].set(strings[16], selectedCat.get(strings[15]));
					}

					//check for update limit. If the sensor index is 2 and parameter type is CO2
					if((index==2)&& paramType ==BEnumParameterTypeDrpDown.CO2FromWallModule){
						if(!isWithinLimits(paramList[j], selectedCat)){
							lastErrorParameterName = "";
							lastErrorParameterName = paramList[j].getParameterName();
							return false;
						}
						paramList[j].set(strings[16], selectedCat.get(strings[15]));
					}		
						
				}
					
			}
		}
		return true;
	}

	/**
	 * Limits are read only when their slots hold a BFloat; otherwise they stay 0 and that bound
	 * check is skipped. The value must be a BFloat and the type a BInteger, or the cast throws a
	 * ClassCastException that execute catches. Bounds are inclusive: with 10 to 30, both 10 and 30
	 * pass and 30.5 fails.
	 */
	private static final boolean isWithinLimits(BParamDetailsConfig currentParam, BParamDetailsConfig selectedParam){
		
		float minRange =0F,maxRange=0F,defaultValue = 0F;
		if(currentParam.get(strings[14]) instanceof BFloat)
			minRange= ((BFloat)currentParam.get(strings[14])).getFloat();
		if(currentParam.get(strings[13]) instanceof BFloat)
			maxRange= ((BFloat)currentParam.get(strings[13])).getFloat();
		
		defaultValue = ((BFloat)selectedParam.get(strings[15])).getFloat();

		int validationType = ((BInteger)currentParam.get(strings[12])).getInt();
		Float[] floatArray = null;
		floatArray = new Float[3];
		floatArray[0] = new Float(minRange);
		floatArray[1] = new Float(maxRange);
		floatArray[2] = new Float(defaultValue);
		
	
		// The shared validator sees the array in the order min, max, value, and a true result
		// rejects the value before the bound checks run.
		if(ValidationForLowHighLimits.chkIfInValidValue(validationType, floatArray))
		  return false;
		
		if((currentParam.get(strings[14]) instanceof BFloat)&&(defaultValue < minRange))
			return false;
		
		if((currentParam.get(strings[13]) instanceof BFloat)&&(defaultValue > maxRange))
			return false;

		return true;
	}
	
	
	/**
	 * Mirror of updateDefaultValue with the slots swapped: the new offset parameter's strings[16]
	 * value is checked and copied into strings[15] of each wall-module parameter whose type
	 * matches the offset. Example: offset 1 with value 50 updates every HumidityFromWallModule
	 * parameter that accepts 50. Offsets other than 0, 1 or 2 match nothing, so it returns true
	 * with no changes.
	 */
	public static boolean updateSensorDefaultValue(BCategoryParameterConfig categoryParameterConfig, BParamDetailsConfig selectedCat, int sensorOffset){
		
		BCategoryDetailsConfig[] cat = (BCategoryDetailsConfig[])categoryParameterConfig.
			getChildren((categoryDetailsClass==null)?(categoryDetailsClass = loadClass(strings[17],false)):categoryDetailsClass);
		for(int i = 0;i<cat.length;i++){
			BCategoryDetailsConfig cloned = cat[i];
			BParamDetailsConfig[] paramList = (BParamDetailsConfig[])cloned.getChildren((paramDetailsClass==null)?(paramDetailsClass = loadClass(strings[10],false)):paramDetailsClass);
			for(int j = 0;j<paramList.length;j++){
				BParamDetailsConfig param = paramList[j];
				BEnumParameterTypeDrpDown paramType = (BEnumParameterTypeDrpDown)paramList[j].getParameterType();
				
				if(sensorOffset==0 && paramType==BEnumParameterTypeDrpDown.TemperatureFromWallModule){
					
					// The validation type comes from the existing parameter, while the value comes
					// from the new one.
					int nModuleType =BInteger.make(param.get(strings[12]).toString()).getInt();
					float defaultVal = ((BFloat)(selectedCat.get(strings[16]))).getFloat();
					
					boolean isInRange = isInRange(defaultVal);
					boolean isValidValue = isValidValue(nModuleType, defaultVal);
					if(!isInRange ||!isValidValue){
						lastErrorParameterName = "";
						lastErrorParameterName = paramList[j].getParameterName();
						return false;
					}
					paramList[j].set(strings[15], selectedCat.get(strings[16]));
				}
				if(sensorOffset==1&& paramType==BEnumParameterTypeDrpDown.HumidityFromWallModule){
					int nModuleType =BInteger.make(param.get(strings[12]).toString()).getInt();
					float defaultVal = ((BFloat)selectedCat.get(strings[16])).getFloat();
					boolean isInRange = isInRange(defaultVal);
					boolean isValidValue = isValidValue(nModuleType, defaultVal);
					if(!isInRange ||!isValidValue){
						lastErrorParameterName = "";
						lastErrorParameterName =paramList[j].getParameterName();
						return false;
					}
					paramList[j].set(strings[15], selectedCat.get(strings[16]));
				}
				if(sensorOffset==2&& paramType==BEnumParameterTypeDrpDown.CO2FromWallModule){
					int nModuleType =BInteger.make(param.get(strings[12]).toString()).getInt();
					float defaultVal = ((BFloat)selectedCat.get(strings[16])).getFloat();
					
					boolean isInRange = isInRange(defaultVal);
					boolean isValidValue = isValidValue(nModuleType, defaultVal);
					if(!isInRange ||!isValidValue){
						lastErrorParameterName = "";
						lastErrorParameterName = paramList[j].getParameterName();
						return false;
					}
					paramList[j].set(strings[15], selectedCat.get(strings[16]));
					
				}
			}
		}
		return true;
	}

	/**
	 * Inclusive range from -999 to 9999: 9999 passes, 9999.5 and -1000 fail.
	 */
	private static final boolean isInRange(float defaultVal){
		boolean isInRange = true;
		if((defaultVal > 9999.0F)||( defaultVal < -999.0F))
			isInRange = false;
		return isInRange;
	}
	
	/**
	 * Visits entries named strings[19] followed by 0 up to one less than the count of dynamic
	 * properties, so entry names must use consecutive indexes from 0. Each entry has three
	 * optional parameter slots. Where a slot holds a parameter with the same name and its category
	 * facet equals adjaceentCategoryName, the facet is replaced with catName. Example: a slot
	 * holding X with facet A becomes facet B when X is added to B with A as the adjacent category.
	 */
	public static void setParamInHS(BHomeScreenConfig hSConfig, BParamDetailsConfig param, String catName, String adjaceentCategoryName){
		
		BHomeScreenConfig homeScreenConfig = hSConfig;
		BHomeScreenDetailsConfig homeScreenDetails;
		int length = homeScreenConfig.getDynamicPropertiesArray().length;
		//To update homescreen update category for the selected parameter..
		for(int i = 0;i<length;i++){
			String homeScreenDetailsCom = strings[19]+i;
			 homeScreenDetails = (BHomeScreenDetailsConfig)homeScreenConfig.get(homeScreenDetailsCom);
			 
			 
			 if(homeScreenDetails.get(strings[18])!=null){
			 
				 BParamDetailsConfig paramName = (BParamDetailsConfig)homeScreenDetails.get(strings[18]);
				 
				 BFacets catfacet = homeScreenDetails.getSlotFacets(homeScreenDetails.getSlot(strings[18]));
				 
				 if(catfacet!=null){
					 
				 String parentCatName = catfacet.getFacets().getFacet(strings[20]).toString();
					
					 // compareTo returning 0 gives the same result as the equals checks used for
					 // the other two slots.
					 if((param.getParameterName().compareTo(paramName.getParameterName()) == 0)&&
							adjaceentCategoryName.compareTo(parentCatName) == 0){
								// The new facets carry only the category key, and setFacets puts
								// them on the slot in place of what was there.
								BFacets facets = BFacets.make(strings[20],catName);
									 
								homeScreenDetails.setFacets(homeScreenDetails.getSlot(strings[18]), facets);
								
							
						 }	 
				 }
			 }
			 
			 if(homeScreenDetails.get(strings[22])!=null){
				 
				 BParamDetailsConfig h =(BParamDetailsConfig)homeScreenDetails.get(strings[22]);
				 
				 BFacets catfacet = homeScreenDetails.getSlotFacets(homeScreenDetails.getSlot(strings[22]));
				 if(catfacet!=null){
					 String parentCat1 = catfacet.getFacets().getFacet(strings[20]).toString();
					 
					 if((param.getParameterName().equals(h.getParameterName()))
						&& adjaceentCategoryName.equals(parentCat1)){	
						 
						 BFacets facets = BFacets.make(strings[20],catName);
						 
						 homeScreenDetails.setFacets(homeScreenDetails.getSlot(strings[22]), facets);
					
					 }
				 }
			 }
			 if(homeScreenDetails.get(strings[21])!=null){
				 
				 BParamDetailsConfig h =(BParamDetailsConfig)homeScreenDetails.get(strings[21]);
				 BFacets catfacet = homeScreenDetails.getSlotFacets(homeScreenDetails.getSlot(strings[21]));
				 if(catfacet!=null){
					 String parentCat1 = catfacet.getFacets().getFacet(strings[20]).toString();

					 if((param.getParameterName().equals(h.getParameterName()))
							&& adjaceentCategoryName.equals(parentCat1)){
						 BFacets facets = BFacets.make(strings[20],catName);
						 
						 homeScreenDetails.setFacets(homeScreenDetails.getSlot(strings[21]), facets);
					
					 }
				 }
			 }
		}
	}
	/**
	 * Passes a one-element array, the value alone with no limits, to the shared validator and
	 * returns true when that reports nothing invalid.
	 */
	private static final boolean  isValidValue(int validationType,float defaultValue){
		Float[] floatArray = null;
		floatArray = new Float[1];
		floatArray[0] = new Float(defaultValue);

		if(ValidationForLowHighLimits.chkIfInValidValue(validationType, floatArray))
			{
			return false;
			}

		return true;
	}

		/**
		 * With keepArray false, the name is loaded as an array class and its element type is
		 * returned; getComponentType gives null for a class that is not an array. A missing class
		 * becomes a NoClassDefFoundError, which, being an Error, escapes execute's
		 * RuntimeException catch.
		 */
		static Class loadClass(String className, boolean keepArray) {
			try {
				Class cls = Class.forName(className);
				if(!keepArray) {
					cls = cls.getComponentType();
				}

				return cls;
			} catch (ClassNotFoundException ex) {
				String message = ex.getMessage();
				throw new NoClassDefFoundError(message);
			}
		}

		/**
		 * toCharArray yields a fresh array, so the masking that follows changes only that copy and
		 * never the literal.
		 */
		private static char[] toXorChars(String value) {
			char[] chars = value.toCharArray();
			int length;
			do {
				length = chars.length;
				// longer strings are unmasked entirely by decodeString
				if(length >= 2) {
					return chars;
				}
			} while(length == 0);

			// a single character carries an extra mask
			chars[0] = (char)(chars[0] ^ 89);
			return chars;
		}

		/**
		 * XORs each character in place with a key picked by its position modulo 5, so positions 0,
		 * 5 and 10 share a key. Because XOR undoes itself, running the same cycle twice gives back
		 * the input.
		 */
		private static String decodeString(char[] chars) {
			int index = 0;
			do {
				int key;
				switch(index % 5) {
				case 0:
					key = 22;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 6;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 89;
				}

				chars[index] = (char)(chars[index] ^ key);
				++index;
			} while(index < chars.length);

			// Interning makes equal results share one String instance.
			return (new String(chars)).intern();
		}	
}
