/*
 * Backs one modulating (analog) input point whose value is held by a parent BNumericPoint. It
 * reads the input's sensor-type slot and maps it through sensor tables to a data unit, which it
 * writes into the parent's facets. It also computes the sensor's allowed low and high limits,
 * either by fitting a straight line through user-given points or by converting between units, and
 * it checks user-entered limits against that range. The fit methods write the shared slope and
 * intercept fields, which callers read right after the fit returns. getDefaultSensorLimits stores
 * the sensor type, limits, units and precision in fields that validateSensorLimits later reads, so
 * it must run first. Every slot and facet key is an index into a string table that is built when
 * the class loads.
 */
package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogInputModeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.io.ui.BIOMenu;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.LinearizationData;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.units.BUnitSystem;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;

import java.util.ArrayList;

import javax.baja.control.BNumericPoint;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.units.BUnit;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

public class BModulatingInput extends BIOComponent implements BIModulatingInput
{
    public static final Type TYPE;
    /**
     * Unit catalog taken from SpyderUnits.getInstance in initialize; every category, precision,
     * min/max and linearization lookup in this class goes through it.
     */
    SpyderUnits spyderUnits;
    /**
     * slope and intercept hold the line from the latest fitLineFromSensor or fitLineFromArray
     * call. A fit that throws leaves the previous values in place, or zero from initialize.
     */
    float slope;
    float intercept;
    /**
     * sensorTypeName through precision are filled by getDefaultSensorLimits and read back by
     * validateSensorLimits; until the first of these has run they hold their defaults, and
     * sensorTypeName is null.
     */
    private String sensorTypeName;
    private float lowLimit;
    private float highLimit;
    private BUnit sensorUnit;
    private BUnit targetUnit;
    private BUnitSystem unitSystem;
    private int precision;
    /**
     * Holds the Class resolved by the static initializer so that the lookup runs once per class
     * load.
     */
    static Class cachedClass;
    
    /**
     * Key table decoded at class load, before the static block below runs; the methods name slots,
     * facets and sensor types only by their index into it.
     */
    private static final String [] encodedStrings = 
    {
        decryptString(toXoredChars("")),
        decryptString(toXoredChars("")),
        decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars(""))
    };
    
static {  Class c = cachedClass;  if (c == null) {  c = classForName(decryptString(toXoredChars("")), false);  cachedClass = c;  }  TYPE = Sys.loadType(c); } 
    
    
    public Type getType()
    {
        return TYPE;
    }

    /**
     * Returns Undefined for a fixed I/O of fixed type. Otherwise it maps the text of slot 19 to
     * Voltage (entry 20) or Resistive (entry 18), ignoring case, and anything else stays
     * Undefined.
     */
    public BAnalogInputModeEnum getInputUnit(IOModelInfo objModeInfo)
    {
        BAnalogInputModeEnum unit = BAnalogInputModeEnum.Undefined;
        boolean boFlag=false;
        boFlag = objModeInfo.isFixedIO(this) && objModeInfo.isFixedIoType(this);
        if(boFlag)
        {
            return BAnalogInputModeEnum.Undefined;
        }
        else
        {
            String strtemp=get(encodedStrings[19]).toString();
    
            if(strtemp.equalsIgnoreCase(encodedStrings[20]))
            {
                unit = BAnalogInputModeEnum.Voltage;
                return unit;
            }

            // Unlike the Voltage branch this does not return at once, but the result is the same
            // because the method falls through to return unit.
            if(strtemp.equalsIgnoreCase(encodedStrings[18]))
            {
                unit = BAnalogInputModeEnum.Resistive;
            }
        }
        return unit;

    }
    
    /**
     * The parent must be a BNumericPoint whose facets hold a BUnit under key 7. Otherwise the
     * cast, or the call on a missing unit, fails.
     */
    public String getDataType()
    {
        BFacets facet=	((BNumericPoint)getParent()).getFacets();
        BUnit unit=(BUnit)facet.get(encodedStrings[7]);
        String fctDataType=unit.getUnitName();
        
        return fctDataType;	 
    }
    
    public String getSensorName()
    {
        // The component is leased through BUtilityClass before the sensor-type slot is read, so
        // the read follows that call.
        BUtilityClass.customLease(this, 0, 100L);
        
        // Slot 17 holds the integer sensor type, which objMIInfo turns into the name that the
        // sensor-property lookups use.
        int sensorType=((BInteger)get(encodedStrings[17])).getInt();
        String sensorName=objMIInfo.getSensorNameByType(sensorType);
        return sensorName;
    }
    
    /**
     * Rebuilds the parent's facets for a new unit, replacing the unit, precision, min, max and a
     * type tag. The new values come from the catalog entry for unitName.
     */
    public void setDataType(String unitName) throws Exception
    {
        BFacets oldFacetUD = (BFacets)((BNumericPoint)getParent()).getFacets();
        // The facets are copied and only the copy is changed, so the parent sees a single
        // setFacets at the end and not a series of partial edits.
        oldFacetUD = (BFacets)oldFacetUD.newCopy();
        // The four unit-derived keys are removed first so that the values added below come only
        // from the new unit.
        oldFacetUD = BFacets.makeRemove(oldFacetUD, encodedStrings[7]);
        oldFacetUD = BFacets.makeRemove(oldFacetUD, encodedStrings[29]);
        oldFacetUD = BFacets.makeRemove(oldFacetUD, encodedStrings[26]);
        oldFacetUD = BFacets.makeRemove(oldFacetUD, encodedStrings[28]);
        
        // If the catalog has no category for unitName, c is null and the next line throws out of
        // this method before the facets are written.
        Category c = spyderUnits.getCategoryByUnitName(unitName);
        Units u = c.getUnitByName(unitName);
        BUnit unit = BUtilityClass.getUnit(u.getName());
        BFacets newFacetUD = oldFacetUD;
        newFacetUD = BFacets.make(newFacetUD, BFacets.make(encodedStrings[7], unit));
        newFacetUD = BFacets.make(newFacetUD, BFacets.make(encodedStrings[29], u.getPrecision()));
        newFacetUD = BFacets.make(newFacetUD, BFacets.make(encodedStrings[26], BDouble.make(u.getMin())));
        newFacetUD = BFacets.make(newFacetUD, BFacets.make(encodedStrings[28], BDouble.make(u.getMax())));
        BCustomeElementType ipType = null;
        String uType = u.getType();
        // Units whose type matches any of these seven entries get the ub tag. Any other type is
        // looked up by its lower-case name in the BCustomeElementType range.
        if(uType.equalsIgnoreCase(encodedStrings[27]) || uType.equalsIgnoreCase(encodedStrings[25]) || uType.equalsIgnoreCase(encodedStrings[24]) || uType.equalsIgnoreCase(encodedStrings[21]) || uType.equalsIgnoreCase(encodedStrings[30]) || uType.equalsIgnoreCase(encodedStrings[23]) || uType.equalsIgnoreCase(encodedStrings[22]))
            ipType = BCustomeElementType.ub;
        else
            ipType = (BCustomeElementType)BCustomeElementType.na.getRange().get(uType.toLowerCase());

        newFacetUD = BFacets.make(newFacetUD, BFacets.make(encodedStrings[31], BString.make(ipType.getTag())));
        ((BNumericPoint)getParent()).setFacets(newFacetUD);
        
    }
    
    /**
     * Turns the unit name in facet 7 into the catalog's canonical unit name. It accepts either a
     * catalog unit name or a display name.
     */
    public String getDataType(Lexicon lexicon)
    {
        BFacets facet=	((BNumericPoint)getParent()).getFacets();
        BUnit unit=(BUnit)facet.get(encodedStrings[7]);
        String textStr = unit.getUnitName();
        Category c = null;
        String str=null;
                
        c = spyderUnits.getCategoryByUnitName(textStr);
        if(c != null)
        {
            Units u = c.getUnitByName(textStr);
            str = u.getName();				
        }
        else if(c == null)		
        {
            // The fallback looks the text up by display name, so a facet holding a display label
            // still resolves to the stored name.
            c = spyderUnits.getCategoryByUnitDisplayName(textStr);
            Units u = c.getUnitByDisplayName(textStr);
            str = u.getName();
        }
        return str;
    
    }
    
    /**
     * When the current sensor has a non-empty modulating-input subtype, switches the input to that
     * subtype's sensor type. It then re-derives the data unit and the sensor limits and marks the
     * I/O as Custom.
     */
    public void convertToCustomIO(IOModelInfo objMIInfo) throws Exception
    {
        int iLoop=0;
        String sensorTypeName=getSensorName();
        String modInputSubType = ioCommonInfo.getModInputSubType(sensorTypeName);
        if (modInputSubType!=null && 
                modInputSubType.compareTo("")!= 0)
        {
            String sensorType = ioCommonInfo.getSensorType(modInputSubType);
            
            //set sensor type
            set(encodedStrings[17], BInteger.make(sensorType));
            
            //set data type/unit also
            try
            {
                // The loop has no break, so when several entries share the sensor type, each calls
                // setDataType and the last one's unit stays.
                ArrayList sensorTypeList = ioCommonInfo.getModulatingInputInfo().getSensorTypeList();
                IOSensorType obj = null;
                for(iLoop=0; sensorTypeList != null && iLoop < sensorTypeList.size(); iLoop++)
                {
                    obj = (IOSensorType)sensorTypeList.get(iLoop);
                    String senTyp = new Short(obj.getSensorType()).toString();
                    if(senTyp.equalsIgnoreCase(sensorType))
                        setDataType(obj.getDataType());                 
                }
            }
            catch (Exception e)
            {
                // A failure while setting the data type is only logged. Classification and limits
                // are still updated below.
                BUtilityClass.LOG.error(new StringBuffer(encodedStrings[37]).append(e.getMessage()).toString());
            }
            
            setIoClassification(BIOClassficationEnum.Custom);
            // getSensorName now reads the sensor type set above, so the limits are computed for
            // the new sensor.
            setSensorLimits();
        }
    }
    
    /**
     * Returns false only for the three sensor types in entries 33, 34 and 35. Callers send those
     * types down the line-fit path and not the unit-conversion path.
     */
    private final boolean isSupportedSensor(String strSensorType)
    {
        boolean isSupported = true;
        if(strSensorType.compareToIgnoreCase(encodedStrings[33]) == 0 || strSensorType.compareToIgnoreCase(encodedStrings[35]) == 0 || strSensorType.compareToIgnoreCase(encodedStrings[34]) == 0)
            isSupported = false;
        return isSupported;
    }
    
    /**
     * Fits newLow + slope·(x − orgLow) from the four source-range slots. The new-range check runs
     * first, so if both spans are zero only the new-range slots are reset.
     */
    private final void fitLineFromSensor(String strSensorType,String strDataType) throws Exception
    {
        float fOrgSrcLow = ((BFloat)get(encodedStrings[6])).getFloat();
        float fOrgSrcHigh = ((BFloat)get(encodedStrings[4])).getFloat();
        float fNewSrcLow = ((BFloat)get(encodedStrings[5])).getFloat();
        float fNewSrcHigh = ((BFloat)get(encodedStrings[3])).getFloat();
        Category c = spyderUnits.getCategoryByUnitName(strDataType);
        Units u = c.getUnitByName(strDataType);
        short iPrecision = u.getPrecision();
        
        // A zero output span cannot define a line. The two output slots are reloaded from the
        // sensor's defaults at the unit precision, and ArithmeticException tells the caller that
        // no fit was made.
        if(0.0F == fNewSrcHigh - fNewSrcLow)
        {
            double dNewSrcLow = Double.parseDouble(objMIInfo.getSensorProperty(strSensorType,encodedStrings[5]));
            set(encodedStrings[5], BFloat.make((float)BUtilityClass.setPrecision(dNewSrcLow, iPrecision)));
            
            double dNewSrcHigh = Double.parseDouble(objMIInfo.getSensorProperty(strSensorType,encodedStrings[3]));
            set(encodedStrings[3], BFloat.make((float)BUtilityClass.setPrecision(dNewSrcHigh, iPrecision)));
            
            throw new ArithmeticException();
        }
        
         if(0.0F == fOrgSrcHigh - fOrgSrcLow)
         {
             double dOrgSrcLow = Double.parseDouble(objMIInfo.getSensorProperty(strSensorType,encodedStrings[6]));
             set(encodedStrings[6], BFloat.make((float)BUtilityClass.setPrecision(dOrgSrcLow, iPrecision)));
             
             double dOrgSrcHigh = Double.parseDouble(objMIInfo.getSensorProperty(strSensorType,encodedStrings[4]));
             set(encodedStrings[4], BFloat.make((float)BUtilityClass.setPrecision(dOrgSrcHigh, iPrecision)));
             
             throw new ArithmeticException();
         }
         else
         {
             // Example: org 2..10 and new 0..100 give slope 100/8 = 12.5 and intercept 0 − 12.5·2
             // = −25, so 2 maps to 0 and 10 maps to 100.
             slope = (fNewSrcHigh - fNewSrcLow) / (fOrgSrcHigh - fOrgSrcLow);
             intercept = fNewSrcLow - slope * fOrgSrcLow;
         }
    }
    
    /**
     * Maps the sensor's default limits (properties 14 and 38) through the fitted line and stores
     * the rounded results back into those slots. Any failure, including a zero-span fit, is
     * printed and leaves the slots unchanged.
     */
    public void setSensorLimits()
    {
        try
        {
            String sensorTypeName = getSensorName();  
            float orgSrcLow = Float.parseFloat(objMIInfo.getSensorProperty(sensorTypeName, encodedStrings[14]));
            float orgSrcHigh = Float.parseFloat(objMIInfo.getSensorProperty(sensorTypeName, encodedStrings[38]));
            
            String strDataType = getDataType(BIOMenu.lx);
            
            // Swap without a temporary: with low 5 and high 2, temp is 7, high becomes 7 − 2 = 5,
            // then low becomes 7 − 5 = 2.
            if(orgSrcLow > orgSrcHigh)  //swap min and max if max < min
            {
                float temp = orgSrcLow + orgSrcHigh;
                orgSrcHigh = temp - orgSrcHigh;
                orgSrcLow = temp - orgSrcHigh;
            }
            
            // Must run before the two lines below, which read the slope and intercept that this
            // call just set.
            fitLineFromSensor(sensorTypeName, strDataType);
            float newSrcLow   = slope * orgSrcLow + intercept;
            float newSrcHigh  = slope * orgSrcHigh + intercept;
            
            // A negative slope reverses the mapped limits, so they are swapped back into low ≤
            // high.
            if(newSrcLow > newSrcHigh)   //swap minNew and maxNew if maxNew < minNew
            {
                float temp = newSrcLow + newSrcHigh;
                newSrcHigh = temp - newSrcHigh;
                newSrcLow = temp - newSrcHigh;
            }         
            
            Category c = spyderUnits.getCategoryByUnitName(strDataType);
            Units u = c.getUnitByName(strDataType);
            short iPrecision = u.getPrecision();

            // The low and high ends pass different round-off modes (0 and 1) to the rounding
            // helper, at the unit's precision.
            newSrcLow   = (float)BUtilityClass.setPrecisionAndRoundOff(newSrcLow, iPrecision, 0);
            newSrcHigh  = (float)BUtilityClass.setPrecisionAndRoundOff(newSrcHigh, iPrecision, 1);                    
            
            set(encodedStrings[14], BFloat.make(newSrcLow));            
            set(encodedStrings[38], BFloat.make(newSrcHigh));   
           
        }
        catch (Exception e)        
        {
            e.printStackTrace();
        }
       
    }
 
    /**
     * Each of these getters returns objMIInfo's value of one property, named by a table entry, for
     * each given sensor type. The Lexicon argument does not affect the result.
     */
    public String[] getSensorTypes(String[] sensorTypes, Lexicon pxlex)
    {
        return objMIInfo.getSensorPropertyArray(sensorTypes,encodedStrings[17]);
    }
    
    public String[] getSensorDataCategories(String[] sensorTypes,Lexicon pxlex)
    {
        return objMIInfo.getSensorPropertyArray(sensorTypes,encodedStrings[16]);
    }
    
    public String[] getSensorDataTypes(String[] sensorTypes,Lexicon pxlex)
    {
        return objMIInfo.getSensorPropertyArray(sensorTypes,encodedStrings[15]);
    }
    
    public String[] getSensorInputLows(String[] sensorTypes,Lexicon pxlex)
    {
        return objMIInfo.getSensorPropertyArray(sensorTypes,encodedStrings[6]);
    }
    
    public String[] getSensorInputHighs(String[] sensorTypes,Lexicon pxlex)
    {
        return objMIInfo.getSensorPropertyArray(sensorTypes,encodedStrings[4]);
    }
    
    public String[] getSensorOutputLows(String[] sensorTypes,Lexicon pxlex)
    {
        return objMIInfo.getSensorPropertyArray(sensorTypes,encodedStrings[5]);
    }
    
    public String[] getSensorOutputHighs(String[] sensorTypes,Lexicon pxlex)
    {
        return objMIInfo.getSensorPropertyArray(sensorTypes,encodedStrings[3]);
    }
    
    public String[] getSensorInputUnits(String[] sensorTypes,Lexicon pxlex)
    {
        return objMIInfo.getSensorPropertyArray(sensorTypes,encodedStrings[19]);
    }
    
    public String[] getSensorInputUnitPrecisions(String[] sensorTypes,Lexicon pxlex)
    {
        return objMIInfo.getSensorPropertyArray(sensorTypes,encodedStrings[32]);
    }
    
    public String[] getSensorLows(String[] sensorTypes,Lexicon pxlex)
    {
        return objMIInfo.getSensorPropertyArray(sensorTypes,encodedStrings[14]);
    }
    
    public String[] getSensorHighs(String[] sensorTypes,Lexicon pxlex)
    {
        return objMIInfo.getSensorPropertyArray(sensorTypes,encodedStrings[38]);
    }
    /**
     * Returns a two-element Array [low, high] taken from the first and last rows of the sensor's
     * linearization table. If any step fails, for example on an empty table, it prints the error
     * and returns null.
     */
    public Array getSensorHighAndLowLimit(String strSensorType)
    {
        try
        {
            LinearizationData linOutput[] = spyderUnits.getLinearizationTableData(strSensorType);
            float lowitemfromSenser  = linOutput[0].getActualValue();
            float highitemfromSenser  = linOutput[linOutput.length-1].getActualValue(); //pick up the last table entry's value
            
            // For the sensor type in entry 33, both table values are multiplied by 1000. Example:
            // 0.5 and 2.0 become 500 and 2000.
            if(strSensorType.compareToIgnoreCase(encodedStrings[33]) == 0)
            {
                lowitemfromSenser = lowitemfromSenser * 1000;
                highitemfromSenser = highitemfromSenser * 1000;
            }
            Array arrPara = new Array();
            arrPara.add(0, BFloat.make(lowitemfromSenser));
            arrPara.add(1, BFloat.make(highitemfromSenser));
            
            return arrPara;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Computes default limits for strSensorType and returns [mode flag, low, high, show-message
     * flag]. selPoint holds orgLow, orgHigh, newLow and newHigh for a line fit. hwDev supplies the
     * low and high that are returned when no branch changes them.
     */
    public Array getDefaultSensorLimits(String[] strSourceTypes, String strSensorType, String strDataType,
            boolean changeSensorLimits, Array selPoint, float[] hwDev)    
    {
        boolean boShowMsgbox=true, defLimitMode = changeSensorLimits;
        float fSensorLow = hwDev[0], fSensorHigh = hwDev[1];
        this.sensorTypeName = strSensorType;
        Array arSensorTypes = new Array(strSourceTypes);
        // strSensorType must appear in strSourceTypes. An index of −1 makes the array reads below
        // throw.
        int iIndex = arSensorTypes.indexOf(sensorTypeName);
        String[] strDataTypes = getSensorDataTypes(strSourceTypes, null);
        Category c = spyderUnits.getCategoryByUnitName(strDataType);
        Units u = c.getUnitByName(strDataType);
        // The limit fields set from here on are kept for validateSensorLimits.
        precision = u.getPrecision();
        String[] strMins = getSensorLows((String[])arSensorTypes.array(), null);
        String[] strMaxs = getSensorHighs((String[])arSensorTypes.array(), null);
        lowLimit = Float.parseFloat(strMins[iIndex]);
        highLimit =  Float.parseFloat(strMaxs[iIndex]);
        if(lowLimit > highLimit)
        {
            float temp = lowLimit + highLimit;
            highLimit = temp - highLimit;
            lowLimit = temp - highLimit;
        }
        
        unitSystem = BUnitSystem.make(encodedStrings[9]);
        if(isSupportedSensor(sensorTypeName))
        {
            String newName = strDataTypes[iIndex];
            sensorUnit = spyderUnits.getUnit(newName);
            // Both branches assign the same targetUnit. sensorUnit comes from the sensor's own
            // data type and targetUnit from strDataType.
            if(newName == null || (BUtilityClass.isCounter(newName) && BUtilityClass.isPulseMeter(newName)))
            {
                targetUnit = BUtilityClass.getUnit(strDataType);
            }
            else
            {
                targetUnit = BUtilityClass.getUnit(strDataType);
            }
            
            if(changeSensorLimits)
            {
                
                // These five sensor types take their limits from the line through selPoint, and
                // the others use unit conversion. Here a zero span throws out of the method,
                // because only the default-mode block below catches ArithmeticException.
                if(sensorTypeName.compareToIgnoreCase(encodedStrings[10]) == 0 || sensorTypeName.compareToIgnoreCase(encodedStrings[13]) == 0 || sensorTypeName.compareToIgnoreCase(encodedStrings[8]) == 0 || sensorTypeName.compareToIgnoreCase(encodedStrings[12]) == 0 || sensorTypeName.compareToIgnoreCase(encodedStrings[11]) == 0)
                {
                    // Example: selPoint [0, 10, 0, 100] with limits 2 and 8 gives slope 10,
                    // intercept 0 and limits 20 and 80.
                    fitLineFromArray(selPoint);
                    fSensorLow = slope * lowLimit + intercept;
                    fSensorHigh = slope * highLimit + intercept;
                }
                else
                {
                    fSensorLow = (float) unitSystem.convertToUnit(sensorUnit, targetUnit, lowLimit);
                    fSensorHigh = (float) unitSystem.convertToUnit(sensorUnit, targetUnit, highLimit);
                }
                if(fSensorLow > fSensorHigh)  //swap low and high for unit conversion
                {
                    float temp = fSensorLow + fSensorHigh;
                    fSensorHigh = temp - fSensorHigh;
                    fSensorLow = temp - fSensorHigh;
                }
                fSensorLow = (float)BUtilityClass.setPrecisionAndRoundOff(fSensorLow, precision, 0);
                fSensorHigh = (float)BUtilityClass.setPrecisionAndRoundOff(fSensorHigh, precision, 1);
                // Clearing defLimitMode stops the block below from fitting the limits again.
                defLimitMode = false;   
            }
        }
        
        // Runs only for an unsupported sensor with changeSensorLimits set. If the spans are zero,
        // fitLineFromArray has already shown an error dialog, so the show-message flag is cleared
        // and the hwDev values are returned.
        if (defLimitMode)
        {
            try   //linearize and set the default values.
            {
                fitLineFromArray(selPoint);
                fSensorLow = slope * lowLimit + intercept;
                fSensorHigh = slope * highLimit + intercept;
                
                //swap low and high if low is greater than high.
                if(fSensorLow > fSensorHigh)
                {
                    float temp = fSensorLow + fSensorHigh;
                    fSensorHigh = temp - fSensorHigh;
                    fSensorLow = temp - fSensorHigh;
                }
                
                fSensorLow = (float)BUtilityClass.setPrecisionAndRoundOff(fSensorLow, precision, 0);
                fSensorHigh = (float)BUtilityClass.setPrecisionAndRoundOff(fSensorHigh, precision, 1);
            }
            catch (ArithmeticException e) { boShowMsgbox = false; }
            catch (Exception e) { e.printStackTrace(); }
           
            defLimitMode = false;
        }
        // Element 0 holds defLimitMode after the branches above, then the two limits, then whether
        // the caller should still show its own message.
        Array arReturn = new Array();
        arReturn.add(0, BBoolean.make(defLimitMode));
        arReturn.add(1, BFloat.make(fSensorLow));
        arReturn.add(2, BFloat.make(fSensorHigh));
        arReturn.add(3, BBoolean.make(boShowMsgbox));
        return arReturn;
    }
    
    /**
     * arrPara must hold four BFloats in the order orgLow, orgHigh, newLow, newHigh. A zero span
     * shows an error dialog with no parent and throws ArithmeticException, and the new span is
     * checked first.
     */
    private final void fitLineFromArray(Array arrPara)
    {
        float fOrgDevLow = ((BFloat)arrPara.get(0)).getFloat();
        float fOrgDevHigh = ((BFloat)arrPara.get(1)).getFloat();
        float fNewDevLow = ((BFloat)arrPara.get(2)).getFloat();
        float fNewDevHigh = ((BFloat)arrPara.get(3)).getFloat();
        
        if (0.0F == fNewDevHigh - fNewDevLow)
        {
            BDialog.error(null, encodedStrings[0], encodedStrings[1]);
            throw new ArithmeticException();
        }

        if (0.0F == fOrgDevHigh - fOrgDevLow)
        {
            BDialog.error(null, encodedStrings[0], encodedStrings[2]);
            throw new ArithmeticException();
        }
        else
        {
            // Same formula as fitLineFromSensor: points (0, 0) and (10, 100) give slope 10 and
            // intercept 0.
            slope = (fNewDevHigh - fNewDevLow) / (fOrgDevHigh - fOrgDevLow);
            this.intercept = fNewDevLow - slope * fOrgDevLow;
        }
        
       
       
    }
    /**
     * Recomputes the allowed range from the fields stored by getDefaultSensorLimits and checks
     * each user limit against it, ends included. It returns [low valid, high valid, range low,
     * range high]. An exception from fitLineFromArray reaches the caller.
     */
    public Array validateSensorLimits(float fSensorLow, float fSensorHigh,Array selPoint)
    {
        float fNewSensorLow = 0.0F, fNewSensorHigh = 0.0F;
        boolean isValidLow = true, isValidHigh = true;
        int iConstLowLimit = 0;
        int iConstHighLimit = 0;
        
        if(isSupportedSensor(sensorTypeName))
        {
            if(sensorTypeName.compareToIgnoreCase(encodedStrings[10]) == 0 || sensorTypeName.compareToIgnoreCase(encodedStrings[13]) == 0 || sensorTypeName.compareToIgnoreCase(encodedStrings[8]) == 0 || sensorTypeName.compareToIgnoreCase(encodedStrings[12]) == 0 || sensorTypeName.compareToIgnoreCase(encodedStrings[11]) == 0)
            {
                fitLineFromArray(selPoint);
                fNewSensorLow = lowLimit * slope + intercept;
                fNewSensorHigh = highLimit * slope + intercept;                
            }
            else
            {
                fNewSensorLow = (float) unitSystem.convertToUnit(sensorUnit, targetUnit, lowLimit);
                fNewSensorHigh = (float) unitSystem.convertToUnit(sensorUnit, targetUnit, highLimit);
                // Only the unit-conversion branch rounds the range. The line-fit branches compare
                // against the unrounded values.
                fNewSensorLow = (float)BUtilityClass.setPrecisionAndRoundOff(fNewSensorLow, precision, 0);
                fNewSensorHigh = (float)BUtilityClass.setPrecisionAndRoundOff(fNewSensorHigh, precision, 1);
            }

            if(fNewSensorLow > fNewSensorHigh) //swap min and max
            {
                float temp = fNewSensorLow + fNewSensorHigh;
                fNewSensorHigh = temp - fNewSensorHigh;
                fNewSensorLow = temp - fNewSensorHigh;
            }
            // Example: with range 20..80, a low of 10 is invalid, and a high of 80 is valid
            // because the ends are inclusive.
            if(fSensorLow < fNewSensorLow || fSensorLow > fNewSensorHigh)
                isValidLow = false;
            else
                isValidLow = true;
            if(fSensorHigh > fNewSensorHigh || fSensorHigh < fNewSensorLow)
                isValidHigh = false;
            else
                isValidHigh = true;
        }
        else
        {
      
            // Unsupported sensors always use the line through selPoint.
            fitLineFromArray(selPoint);
            fNewSensorLow = lowLimit * slope + intercept;
            fNewSensorHigh =  highLimit * slope + intercept;
            //swap min and max if min > max
            if(fNewSensorLow > fNewSensorHigh)
            {
                float temp = fNewSensorLow + fNewSensorHigh;
                fNewSensorHigh = temp - fNewSensorHigh;
                fNewSensorLow = temp - fNewSensorHigh;
            }
            
            if(fSensorLow < fNewSensorLow || fSensorLow > fNewSensorHigh)
                isValidLow = false;
            else
                isValidLow = true;
            if(fSensorHigh < fNewSensorLow || fSensorHigh > fNewSensorHigh)
                isValidHigh = false;
            else
                isValidHigh = true;
        }
        
        
        Array arReturn = new Array();
        arReturn.add(0, BBoolean.make(isValidLow));
        arReturn.add(1, BBoolean.make(isValidHigh));
        arReturn.add(2, BFloat.make(fNewSensorLow));
        arReturn.add(3, BFloat.make(fNewSensorHigh));
        return arReturn;
    }   
    
    /**
     * Returns true when the two inputs use different first terminals and false when they share
     * one. An object that is not a BModulatingInput fails the cast, which is caught and also gives
     * false.
     */
    public boolean compareIOObjects(BIPhysicalPointInterface compObj)
    {
        
        try
        {
            BModulatingInput objMI=(BModulatingInput)compObj;
            if(objMI.getTerminal1()==getTerminal1())
                return false;
            else
                return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Stores the terminal id as an integer in slot 36.
     */
    public void SaveTerminalId(int terminalId)
    {
        
        set(encodedStrings[36], BInteger.make(terminalId));
        
    }
    
    /**
     * Loads the named class and, when isClass is false, returns its component type instead. A
     * missing class is rethrown as NoClassDefFoundError, so a failure in the static initializer
     * stops the class from loading.
     */
    static Class classForName(String className, boolean isClass) {
        try {
            Class clazz = Class.forName(className);
            return isClass ? clazz : clazz.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Shared by both constructors so that each instance starts with the catalog set and a zero
     * line.
     */
    private final void initialize()
    {
        spyderUnits = SpyderUnits.getInstance();
        slope = 0.0F;
        intercept = 0.0F;        
    }
    
    public BModulatingInput()
    {        
        initialize();
    }

    /**
     * Passes the controller to BIOComponent first, then runs the same setup as the no-argument
     * constructor.
     */
    public BModulatingInput(IControllerSpecificInfo controller)
    {        
        super(controller);
        initialize();
    }
    
    // A single-character string has its only character XORed once; longer ones are left as they are
    private static char[] toXoredChars(String s)
    {
        char[] chars = s.toCharArray() ;
        int len = chars.length ;
        if (len >= 2) return chars ;
        if (len == 0) return chars ;
        // The XOR is done in place on the char array from toCharArray, and decryptString then XORs
        // the same array again.
        chars[0] ^= 2 ; 
        return chars ;
    }
    
    // Undoes the position-keyed XOR encoding of the string table
    private static String decryptString(char[] chars)
    {
        // XOR keys cycle by position modulo 5 through 48, 25, 54, 15 and 2. For example, index 7
        // uses 54 and index 9 uses 2.
        for (int i = 0, n = chars.length; i < n; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] ^= key ;
        }
        // Interning lets the decoded keys share the JVM's pooled instance for equal strings.
        return new String(chars).intern();
    }
    
}
