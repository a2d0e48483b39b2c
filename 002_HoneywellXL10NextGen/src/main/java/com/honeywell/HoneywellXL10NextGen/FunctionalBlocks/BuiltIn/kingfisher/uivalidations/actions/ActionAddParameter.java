/*
 * Adds a parameter, taken from a category form in the UI request, to an existing category of a
 * wall-module configuration held in the session. When the new parameter is a wall-module sensor
 * reading or a sensor offset, it first checks the default values shared between the paired sensor
 * and offset parameters across all categories, and copies them over. A failed check stops the add
 * and forwards to an error view that names the parameter that failed. After a successful add it
 * can move the parameter to the top and move matching home-screen entries from an adjacent
 * category to this one. It then marks the configuration as modified and forwards on.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.uivalidations.actions;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.uivalidations.validations.ValidationForLowHighLimits;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.generic.ui.framework.AbstractAction;
import com.honeywell.generic.ui.framework.IUIFwRequest;

import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;

/**
 * All helpers are static and share the static fields at the end of the class, so
 * failedParameterName set by one call stays visible to any later caller until it is overwritten.
 */
public class ActionAddParameter
    extends AbstractAction
{
    /**
     * Does nothing and sets no forward when the category is not found or already holds a parameter
     * with this name. Otherwise it validates, adds, updates the home screen and forwards to
     * lookupKeys[2]; on a validation failure it forwards to lookupKeys[6] or lookupKeys[5]
     * instead.
     */
    public void execute()
        throws Exception
    {
        
        try
        {
            IUIFwRequest s = getRequest();
            // The module bean is fetched from the session several times in this method under
            // lookupKeys[0]; every step works on that module's configuration.
            BSBusWallModule mod = (BSBusWallModule) s.getSession().getBean(lookupKeys[0]);
            BHomeScreenConfig homeconfig = mod.getKFConfiguration().getHomeScreenConfig();
            BCategoryParameterConfig object = ((BSBusWallModule)s.getSession().getBean(lookupKeys[0])).getKFConfiguration().getCategoryParameterConfig();
            // The form comes from the request, not the session; its category name picks the stored
            // category to change.
            BCategoryDetailsConfig categoryform = (BCategoryDetailsConfig)s.getBean(lookupKeys[4]);
            String categoryName = categoryform.getCategoryName();
            // Looked up by name among the stored categories; a name with no stored category ends
            // the action with no forward.
            BCategoryDetailsConfig category = (BCategoryDetailsConfig)object.get(categoryName);
            if(category != null)
            {
                String propertyname = ((BParamDetailsConfig)categoryform.get(lookupKeys[9])).getParameterName();
                // Parameter names must be unique within a category, so an existing name leaves the
                // category unchanged.
                if(category.get(propertyname) == null)
                {
                    // This is cleared before validation and is not restored if validation fails
                    // and the method returns early.
                    category.setCheckNeeded(false);
                    // A copy is added so that the stored configuration does not share the form's
                    // instance.
                    BParamDetailsConfig param = (BParamDetailsConfig) categoryform.get(lookupKeys[9]).newCopy();
                    BEnumParameterTypeDrpDown paramTypeEnum = (BEnumParameterTypeDrpDown)param.getParameterType();
                    BKFConfig config = ((BSBusWallModule)s.getSession().getBean(lookupKeys[0])).getKFConfiguration();
                    try
                    {
                        // An exception from the resource bookkeeping is printed and the add still
                        // goes ahead.
                        BKFResourceOptimization kFResourceOptimization = (BKFResourceOptimization)getRequest().getSession().getBean(lookupKeys[8]);		
                        kFResourceOptimization.parameterAdded(config, param, categoryName);
                    }
                    catch(Exception ex)
                    {
                    	ex.printStackTrace();
                    }
                    // sensor values read from the wall module
                    if((paramTypeEnum == BEnumParameterTypeDrpDown.TemperatureFromWallModule) || 
                       (paramTypeEnum == BEnumParameterTypeDrpDown.HumidityFromWallModule) || 
                       (paramTypeEnum == BEnumParameterTypeDrpDown.CO2FromWallModule)
                      )
                    {
                        // For a sensor reading, the new value is checked against each matching
                        // offset parameter and copied into it; updates made before a failure are
                        // kept.
                        if(!updateDefaultValue(object, param, paramTypeEnum))
                        {
                            // failedParameterName was set by updateDefaultValue just before it
                            // returned false, so it names the offset parameter whose check failed.
                            this.getResponse().addBean(lookupKeys[7], failedParameterName);
                            this.getResponse().setForward(lookupKeys[6]);
                            return;
                        }
                    }
                    // sensor offset values
                    if(paramTypeEnum == BEnumParameterTypeDrpDown.SensorOffsetValue)
                    {
                        // The value under lookupKeys[1] selects which sensor the offset belongs
                        // to; updateSensorDefaultValue acts on 0, 1 and 2 only, so other values
                        // match nothing and pass.
                        int sensorType = BInteger.make(param.get(lookupKeys[1]).toString()).getInt();
                        if(!updateSensorDefaultValue(object, param, sensorType))
                        {
                            this.getResponse().addBean(lookupKeys[3], failedParameterName);
                            this.getResponse().setForward(lookupKeys[5]);
                            return;
                        }
                    }
                    // Reached only when both checks above passed or did not apply, so a rejected
                    // parameter is never added.
                    category.add(propertyname, param);
    
                    // Home-screen entries are moved only when the form asks for it and names an
                    // adjacent category.
                    if (( (BCategoryDetailsConfig) categoryform).isRemoveChkOnHSNotNeeded()) {
                        String adjacentCategoryName = ( (BCategoryDetailsConfig) categoryform).
                            getAdjaceentCategoryName();
                        if(adjacentCategoryName != null) {
                            // Move the parameter to the top when requested
                            if (( (BParamDetailsConfig) categoryform.get(lookupKeys[9])).isMoveDown()) {
                                // When isMoveDown is set, the new property is reordered to the top
                                // of its category.
                                category.reorderToTop(category.getProperty(propertyname));
                            }
                            setParamInHS(homeconfig, param, categoryName, adjacentCategoryName);
                        }
                    }
                    // Setting this flag after the add lets other code see that the configuration
                    // changed.
                    config.setOtherConfigurationModified(true);

                    this.getResponse().setForward(lookupKeys[2]);
                }
            }
        }
        catch(RuntimeException ex)
        {
        	// Only runtime exceptions are caught and printed here; checked exceptions pass to the
        	// caller through the throws clause.
        	ex.printStackTrace();
        }
    }

    /**
     * Visits every parameter of every category. For each SensorOffsetValue parameter whose
     * lookupKeys[1] value matches the sensor type (0 temperature, 1 humidity, 2 CO2), it checks
     * the new value against that parameter's limits and copies it into its lookupKeys[17] slot. It
     * returns false at the first rejected value and leaves the name in failedParameterName; true
     * means all matches were updated or none existed.
     */
    public static boolean updateDefaultValue(BCategoryParameterConfig alt, BParamDetailsConfig param, BEnumParameterTypeDrpDown paramTypeEnum)
    {
        // The class is loaded once and kept in a static field, and later calls reuse it.
        Class categoryDetails = categoryDetailsClass == null ? (categoryDetailsClass = loadClass(lookupKeys[16], false)) : categoryDetailsClass;
        BCategoryDetailsConfig[] categories = (BCategoryDetailsConfig[]) alt.getChildren(categoryDetails);
        for (int i = 0; i < categories.length; i++)
        {
            BCategoryDetailsConfig onecategory = (BCategoryDetailsConfig) categories[i];
            Class paramTypeDetails = paramDetailsClass == null ? (paramDetailsClass = loadClass(lookupKeys[19], false)) : paramDetailsClass;
            BParamDetailsConfig[] parameters = (BParamDetailsConfig[]) onecategory.getChildren(paramTypeDetails);
            for (int j = 0; j < parameters.length; j++)
            {
                BParamDetailsConfig oneparam = (BParamDetailsConfig) parameters[j];
                BEnumParameterTypeDrpDown ptype123 = (BEnumParameterTypeDrpDown)oneparam.getParameterType();
                
                if(ptype123 == BEnumParameterTypeDrpDown.SensorOffsetValue)
                {
                    // Offset parameters of any other sensor type pass through without a check.
                    int valoffset = BInteger.make(oneparam.get(lookupKeys[1]).toString()).getInt();
                    int caltype = Integer.parseInt(oneparam.get(lookupKeys[18]).toString());
                    
                    // For Temperature
                    if ((valoffset == 0) && 
                        (paramTypeEnum == BEnumParameterTypeDrpDown.TemperatureFromWallModule) 
                      )
                    {
                        // The offset parameter supplies the limits and calculation type; param
                        // supplies the candidate value from lookupKeys[15].
                        if(isDefaultValueValid(oneparam, param))
                        {
                            // Value is valid, so update the default value
                            parameters[j].set(lookupKeys[17], param.get(lookupKeys[15]));
                        }
                        else
                        {
                            // Value is not valid, show error
                            failedParameterName = "";
                            // Assigned just before returning false so the caller can show which
                            // parameter rejected the value.
                            failedParameterName = parameters[j].getParameterName();
                            return false;
                        }
                    }

                    // For Humidity
                    if ((valoffset == 1) && 
                        (paramTypeEnum == BEnumParameterTypeDrpDown.HumidityFromWallModule)
                      )
                    {
                        if(isDefaultValueValid(oneparam, param))
                        {
                            // Value is valid, so update the default value
                            parameters[j].set(lookupKeys[17], param.get(lookupKeys[15]));
                        }
                        else
                        {
                            // Value is not valid, show error
                            failedParameterName = "";
                            failedParameterName = parameters[j].getParameterName();
                            return false;
                        }
                    }

                    // For CO2
                    if ((valoffset == 2) && 
                        (paramTypeEnum == BEnumParameterTypeDrpDown.CO2FromWallModule)
                      )
                    {
                        if(isDefaultValueValid(oneparam, param))
                        {
                            // Value is valid, so update the default value
                            parameters[j].set(lookupKeys[17], param.get(lookupKeys[15]));
                        }
                        else
                        {
                            // Value is not valid, show error
                            failedParameterName = "";
                            failedParameterName = parameters[j].getParameterName();
                            return false;
                        }
                    }

                } // Parameter Type is SensorOffsetValue
            } // for loop for params
        } // for loop for category
        // Also reached when no offset parameter matches, so a sensor with no offset partner is
        // accepted.
        return true;
    }

    /**
     * Rejects the value when ValidationForLowHighLimits flags the low limit, high limit and new
     * value for the calculation type, or when the value falls outside the closed range from low to
     * high. With low 10 and high 30, a value of 30 is accepted and 30.5 rejected.
     */
    private static final boolean isDefaultValueValid(BParamDetailsConfig param, BParamDetailsConfig newParam)
    {
        float _lowLimitEnd = ((BFloat)param.get(lookupKeys[20])).getFloat();
        float _highLimitEnd = ((BFloat)param.get(lookupKeys[21])).getFloat();
        float _newValue = ((BFloat)newParam.get(lookupKeys[15])).getFloat();
        // The calculation type is read by casting to BInteger, unlike the string parse used for
        // the same key in updateDefaultValue.
        int caltype = ((BInteger)param.get(lookupKeys[18])).getInt();
        
        if(ValidationForLowHighLimits.chkIfInValidValue(caltype, new Float[]{     new Float(_lowLimitEnd),
                                                                                  new Float(_highLimitEnd),
                                                                                  new Float(_newValue) }))
        {
            return false;
        }
        else if((_newValue < _lowLimitEnd) || (_newValue > _highLimitEnd))
        {
            // Both ends count as valid, because only values strictly below low or strictly above
            // high are rejected.
            return false;
        }
        
        return true;
    }


    /**
     * Works the other way from updateDefaultValue: the added offset parameter supplies a value
     * from lookupKeys[17], which is checked and copied into lookupKeys[15] of each wall-module
     * sensor parameter whose type matches outValue. It returns false at the first rejection, and
     * also after the first successful copy when controlFlowFlag is non-zero, with the parameter's
     * name left in failedParameterName.
     */
    public static boolean updateSensorDefaultValue(BCategoryParameterConfig alt, BParamDetailsConfig param, int outValue)
    {
        // Copied once at entry, so one value governs the loop bounds and the early returns for the
        // whole call.
        int controlFlowFlag = ActionOccupancyOverrideOnLoad.controlFlowFlag;
        Class categoryDetails = categoryDetailsClass == null ? (categoryDetailsClass = loadClass(lookupKeys[16], false)) : categoryDetailsClass;
        BCategoryDetailsConfig[] categories = (BCategoryDetailsConfig[]) alt.getChildren(categoryDetails);
        // a non-zero flag skips the bounds check on the first pass
        for (int i = 0; (controlFlowFlag != 0 && i == 0) || i < categories.length; i++)
        {
            // With a zero flag the loops are plain bounded scans; a non-zero flag also runs index
            // 0 whatever the length.
            BCategoryDetailsConfig onecategory = (BCategoryDetailsConfig) categories[i];
            Class paramTypeDetails = paramDetailsClass == null ? (paramDetailsClass = loadClass(lookupKeys[19], false)) : paramDetailsClass;
            BParamDetailsConfig[] parameters = (BParamDetailsConfig[]) onecategory.getChildren(paramTypeDetails);
            for (int j = 0; (controlFlowFlag != 0 && j == 0) || j < parameters.length; j++)
            {
                BParamDetailsConfig oneparam   = (BParamDetailsConfig) parameters[j];
                BEnumParameterTypeDrpDown ptype123  = (BEnumParameterTypeDrpDown)parameters[j].getParameterType();
                
                // For Temperature
                if ( (outValue == 0) && (ptype123 == BEnumParameterTypeDrpDown.TemperatureFromWallModule) )
                {
                    // The calculation type comes from the sensor parameter being updated, while
                    // the value comes from the offset parameter being added.
                    int valoffset = BInteger.make(oneparam.get(lookupKeys[18]).toString()).getInt();
                    float value = ((BFloat)param.get(lookupKeys[17])).getFloat();
                    
                    // Both checks must pass: the fixed range in isFloatInRange and the
                    // calculation-type check in isValidValue.
                    boolean inRange = isFloatInRange(value);
                    boolean validValue = isValidValue(valoffset, value);
                    if(inRange && validValue)
                    {
                        // No validation issues, so update the default value
                        parameters[j].set(lookupKeys[15], param.get(lookupKeys[17]));
                        // With a non-zero flag the copy has already been made, but the method
                        // still returns false with this parameter's name, which makes execute show
                        // its error view.
                        if(controlFlowFlag!=0)
                        {
                            failedParameterName = "";
                            failedParameterName = parameters[j].getParameterName();
                            return false;
                        }
                    }
                    else if ( controlFlowFlag!=0 || !(inRange && validValue))
                    {
                        // Validation issues, so report the error
                        failedParameterName = "";
                        // In this branch at least one check failed, so the condition above always
                        // holds and the sensor parameter's name is reported.
                        failedParameterName = parameters[j].getParameterName();
                        return false;
                    }
                }

                // For Humidity
                if ( (outValue == 1) && (ptype123 == BEnumParameterTypeDrpDown.HumidityFromWallModule) )
                {
                    // The humidity branch follows the temperature branch step by step, only for
                    // outValue 1 and HumidityFromWallModule parameters.
                    int valoffset = BInteger.make(oneparam.get(lookupKeys[18]).toString()).getInt();
                    float value = ((BFloat)param.get(lookupKeys[17])).getFloat();
                    
                    boolean inRange = isFloatInRange(value);
                    boolean validValue = isValidValue(valoffset, value);
                    if(inRange && validValue)
                    {
                        // No validation issues, so update the default value
                        parameters[j].set(lookupKeys[15], param.get(lookupKeys[17]));
                        if(controlFlowFlag!=0)
                        {
                            failedParameterName = "";
                            failedParameterName = parameters[j].getParameterName();
                            return false;
                        }
                    }
                    else if ( controlFlowFlag!=0 || !(inRange && validValue))
                    {
                        // Validation issues, so report the error
                        failedParameterName = "";
                        failedParameterName = parameters[j].getParameterName();
                        return false;
                    }
                }

                // For CO2
                if ( outValue == 2  &&     ptype123 == BEnumParameterTypeDrpDown.CO2FromWallModule )
                {
                    // The CO2 branch follows the same steps for outValue 2 and CO2FromWallModule
                    // parameters.
                    int valoffset = BInteger.make(oneparam.get(lookupKeys[18]).toString()).getInt();
                    float value = ((BFloat)param.get(lookupKeys[17])).getFloat();
                    
                    boolean inRange = isFloatInRange(value);
                    boolean validValue = isValidValue(valoffset, value);
                    if(inRange && validValue)
                    {
                        // No validation issues, so update the default value
                        parameters[j].set(lookupKeys[15], param.get(lookupKeys[17]));
                        if(controlFlowFlag!=0)
                        {
                            failedParameterName = "";
                            failedParameterName = parameters[j].getParameterName();
                            return false;
                        }
                    }
                    else if ( controlFlowFlag!=0 || !(inRange && validValue))
                    {
                        // Validation issues, so report the error
                        failedParameterName = "";
                        failedParameterName = parameters[j].getParameterName();
                        return false;
                    }
                }
            } // for loop for params
        } // for loop for category
        // Reached when every matching sensor parameter took the value with a zero flag, or when no
        // sensor parameter matched.
        return true;
    }

    


  private static final boolean isFloatInRange(float value)
  {
    // The range is closed: -999 and 9999 pass, while 10000 or -999.5 fail.
    return !(value > 9999.0F || value < -999.0F);
  }

  /**
   * For each home-screen page, looks in the three slots lookupKeys[12], lookupKeys[10] and
   * lookupKeys[14]. Where a slot holds a parameter with the same name as param and its facet under
   * lookupKeys[11] equals adjacentCategoryName, that slot's facets are replaced with one facet
   * naming categoryName. Non-matching slots are left as they are.
   */
  public static void setParamInHS(BHomeScreenConfig homeconfig, BParamDetailsConfig param, String categoryName,
      String adjacentCategoryName)
  {
    BHomeScreenConfig config = homeconfig;
    // The page count is taken as the number of dynamic properties on the home-screen config, and
    // pages are fetched by index.
    int length = homeconfig.getDynamicPropertiesArray().length;
    

    for (int i = 0; i < length; i++)
    {
      // Page names are the lookupKeys[13] prefix followed by the index, so index 3 reads the page
      // named by the prefix plus "3".
      BHomeScreenDetailsConfig homeScreenDetailPage = (BHomeScreenDetailsConfig) config
          .get((new StringBuffer(lookupKeys[13])).append(i).toString());
      // An empty slot is skipped; the other two slots are still checked.
      if (homeScreenDetailPage.get(lookupKeys[12]) != null)
      {
        BParamDetailsConfig param6 = (BParamDetailsConfig) homeScreenDetailPage.get(lookupKeys[12]);
        BFacets facets = homeScreenDetailPage.getSlotFacets(homeScreenDetailPage.getSlot(lookupKeys[12]));
        if (facets != null)
        {
          // The category that owns a home-screen entry is read from this slot facet, which is what
          // links the entry to a category.
          String str6 = facets.getFacets().getFacet(lookupKeys[11]).toString();
          // compareTo equal to 0 gives the same result as the equals calls used for the other two
          // slots.
          if (param.getParameterName().compareTo(param6.getParameterName()) == 0
              && adjacentCategoryName.compareTo(str6) == 0)
          {
            // The new facets hold only this one entry and replace any other facets the slot had.
            BFacets newfacet = BFacets.make(lookupKeys[11], categoryName);
            homeScreenDetailPage.setFacets(homeScreenDetailPage.getSlot(lookupKeys[12]), newfacet);
          }
        }

      }

      // Same matching and facet replacement as above, for the lookupKeys[10] slot.
      if (homeScreenDetailPage.get(lookupKeys[10]) != null)
      {
        BParamDetailsConfig param6 = (BParamDetailsConfig) homeScreenDetailPage.get(lookupKeys[10]);
        BFacets facets = homeScreenDetailPage.getSlotFacets(homeScreenDetailPage.getSlot(lookupKeys[10]));
        if (facets != null)
        {
          String str6 = facets.getFacets().getFacet(lookupKeys[11]).toString();
          if (param.getParameterName().equals(param6.getParameterName())
              && adjacentCategoryName.equals(str6))
          {
            BFacets newfacet = BFacets.make(lookupKeys[11], categoryName);
            homeScreenDetailPage.setFacets(homeScreenDetailPage.getSlot(lookupKeys[10]), newfacet);
          }
        }

      }

      // Same matching and facet replacement again, for the lookupKeys[14] slot.
      if (homeScreenDetailPage.get(lookupKeys[14]) != null)
      {
        BParamDetailsConfig param6 = (BParamDetailsConfig) homeScreenDetailPage.get(lookupKeys[14]);
        BFacets facets = homeScreenDetailPage.getSlotFacets(homeScreenDetailPage.getSlot(lookupKeys[14]));
        if (facets != null)
        {
          String str6 = facets.getFacets().getFacet(lookupKeys[11]).toString();
          if (param.getParameterName().equals(param6.getParameterName())
              && adjacentCategoryName.equals(str6))
          {
            BFacets newfacet = BFacets.make(lookupKeys[11], categoryName);
            homeScreenDetailPage.setFacets(homeScreenDetailPage.getSlot(lookupKeys[14]), newfacet);
          }
        }

      }

    }

  }

    /**
     * Runs the calculation-type check on the single value with no limits, and is true when
     * ValidationForLowHighLimits does not flag it.
     */
    private static final boolean isValidValue(int caltype, float tempValue)
    {
        if(ValidationForLowHighLimits.chkIfInValidValue(caltype, new Float[]{ new Float(tempValue)})) return false;
        else return true;
    }

    /**
     * With flag false it returns the element type of the named class, which is how both callers
     * use it; for a class that is not an array, getComponentType gives null.
     */
    static Class loadClass(String s, boolean flag)
    {
        try
        {
            Class c = Class.forName(s);
            if(!flag)
                c = c.getComponentType();
            return c;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            // The missing class is turned into an Error carrying the same message, so callers need
            // no checked-exception handling.
            throw new NoClassDefFoundError(s1);
        }
    }

    // First step of decoding an encoded string: single characters get an extra mask
    private static char[] decodeChars(String s)
    {
        char[] chars = s.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if(length >= 2)
                return chars;
        }
        while(length == 0);
        chars[0] ^= 0x42;
        return chars;
    }

    // Second step of decoding: XOR each character with a repeating five-value key
    private static String decodeString(char[] chars)
    {
        int length = chars.length;
        int i = 0;
        do
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 66;
                    break;
            }
            // The array is changed in place, so the caller's array holds the decoded characters
            // afterwards.
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        while(i < length);
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * These four limits are parsed once, when the class is initialized.
     */
    static final float defaultLimitA = Float.parseFloat(decodeString(decodeChars("")));
    static final float defaultLimitB = Float.parseFloat(decodeString(decodeChars("")));
    static final float defaultLimitC = Float.parseFloat(decodeString(decodeChars("")));
    static final float defaultLimitD = Float.parseFloat(decodeString(decodeChars("")));
    /**
     * Shared by all callers of the static update methods; written only just before they return
     * false.
     */
    static String failedParameterName;
    /**
     * Both class caches start null and are filled by the first update call that needs them.
     */
    static Class categoryDetailsClass;
    static Class paramDetailsClass;
    /**
     * Decoded when the class is initialized; this class uses indices 0 through 21 as bean names,
     * slot names, facet keys, forward targets and class names.
     */
    private static final String lookupKeys[] = {
    	decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
        , decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), 
        decodeString(decodeChars(""))
    };
}
