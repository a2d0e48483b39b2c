package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.compilation.BKFCompilation;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BCategory;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BCategoryStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BParameter;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BParameterStore;

import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
*helper class that provides special purpose methods to assist the Java UI with
*determining the status of various parameters and categories.
**/
public class BUIHelper extends BObject
{
    /**
    *Checks whether the parameter that was selected on the UI is non-hidden and its VISIBILITY flag is 1.
    */
    public static boolean isParameterVisible(BKFCompilation kfCompile, int selectedParamIndex)
    {
        BParameter selectedParameter = (BParameter)kfCompile.objParameterStore.get(encodedStrings[0] + selectedParamIndex);
        if (selectedParameter.getLabelIndex().getInt() == 255)
            return false;

        BLonFloat visibilityFlag = (BLonFloat)kfCompile.objWMConfig.get(encodedStrings[0] + selectedParamIndex);
        if (visibilityFlag.getInt() == 1)
            return true;
        return false;
    }

    /**
    *Computes the VISIBILITY flag value of the parameter either for being displayed or hidden.
    *The computed value is not written back.
    */
    public static void setParameterVisibility(BKFCompilation kfCompile, int selectedParamIndex, boolean visible)
    {
        //find out which flag byte contains the bit of the selected parameter
        int parameterArrayIndex = selectedParamIndex/8;

        //finding out the position of the bit related to the selected parameter in the particular flag byte
        //can range from 0-7
        int bitFlagArrayIndex = selectedParamIndex%8;
        int selectedParamVisibilityFlagValue = 0;

        BLonFloat selectedParameterVisibilityFlag = (BLonFloat) kfCompile.objWMConfig.get(encodedStrings[0] + parameterArrayIndex);
        selectedParamVisibilityFlagValue = selectedParameterVisibilityFlag.getInt();

        if (visible)
        {//the visible or make not hidden method
            selectedParamVisibilityFlagValue |= 1<<bitFlagArrayIndex;
        }
        else
        {//the hidden or invisible method
            selectedParamVisibilityFlagValue &= 1<<bitFlagArrayIndex;
        }
    }

    private static final String[] encodedStrings =  {
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars(""))
    };


    /**
    *Finds the first non-hidden parameter in the category that was selected on the UI
    */
    public static int findFirstNonHiddenParameterInCategory(BKFCompilation kfCompile)
    {
        if (getNumberOfNonHiddenParametersInCategory(kfCompile) <= 0)
        {
            return 255;
        }
        else
        {
            BParameter objBParameter =  null;
            for (int i=0; i < BKFCategoryConfigInfo.numberOfParametersInCategory; i++)
            {
                objBParameter = (BParameter)kfCompile.objParameterStore.
                        get(encodedStrings[0] + (BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + i));

                if (objBParameter.getLabelIndex().getInt() != 255)
                    return BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + i;
            }
        }
        return 255;
    }

    /**
    *Finds the 'next' non-hidden parameter in the category as compared to the parameter that was
    *currently selected on the UI.
    */
    public static int findNextNonHiddenParameterInCategory(BKFCompilation kfCompile, int currentParameterIndex)
    {
        if (getNumberOfNonHiddenParametersInCategory(kfCompile) <= 1)
        {
            return 255;
        }
        else
        {
            BParameter objBParameter = null;
            int index = (currentParameterIndex - BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + 1) % BKFCategoryConfigInfo.numberOfParametersInCategory;
            for (int i=0; i<BKFCategoryConfigInfo.numberOfParametersInCategory; i++)
            {
                objBParameter = (BParameter)kfCompile.objParameterStore.
                                get(encodedStrings[0] +
                                        (BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + index));

                if (objBParameter.getLabelIndex().getInt() != 255)
                    return BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + index;

                index = (index + 1)%BKFCategoryConfigInfo.numberOfParametersInCategory;
            }
        }
        return 255;
    }

    /**
    *Finds the first 'non-hidden' parameter.
    */
    public static int findFirstNonHiddenParameter(BKFCompilation kfCompile)
    {
        //we will first find out the total number of parameters in all the categories put together.
        BParameterStore objParameterStore = kfCompile.objParameterStore;
        int categoryStoreSize = objParameterStore.getChildren(parameterClass == null ?
                (parameterClass = loadClass(encodedStrings[1], false)) : parameterClass).length;

        //if all parameters are hidden, we come straight down to the return statement
        //and return 255
        if (getNumberOfNonHiddenParameters(kfCompile) > 0)
        {
            BParameter objBParameter = null;
            for (int i=0; i < categoryStoreSize; i++)
            {
                objBParameter = (BParameter)kfCompile.objParameterStore.
                                        get(encodedStrings[0] + i);

                if (objBParameter.getLabelIndex().getInt() != 255)
                    return i;
            }
        }
        return 255;
    }

    /**
    *Finds the 'next' non-hidden parameter as compared to the parameter that was currently selected on the UI.
    */
    public static int findNextNonHiddenParameter(BKFCompilation kfCompile, int currentParameterIndex)
    {
        BParameterStore objParameterStore = kfCompile.objParameterStore;
        int categoryStoreSize = objParameterStore.getChildren(parameterClass == null ?
                (parameterClass = loadClass(encodedStrings[1], false)) : parameterClass).length;       //careful precedence

        if (getNumberOfNonHiddenParameters(kfCompile) <= 1)
        {
            return 255;
        }
        else
        {
            BParameter objBParameter = null;
            int index = (currentParameterIndex + 1)%categoryStoreSize;
            for (int i=0; i<categoryStoreSize; i++)
            {
                objBParameter = (BParameter)kfCompile.objParameterStore.
                        get(encodedStrings[0] + index);
                if (objBParameter.getLabelIndex().getInt() != 255)
                    return index;

                index = (index + 1)%categoryStoreSize;
            }
        }
        return 255;
    }

    /**
    *Finds the first parameter that is visible.
    */
    public static int findFirstVisibleParameter(BKFCompilation kfCompile)
    {
        BParameterStore objParameterStore = kfCompile.objParameterStore;
        int categoryStoreSize = objParameterStore.getChildren(parameterClass == null ?
                (parameterClass = loadClass(encodedStrings[1], false)) : parameterClass).length;      //careful of precedence
        if (BKFParameterConfigInfo.numberOfVisibleParameters > 0)
        {
            for (int i=0; i < categoryStoreSize; i++)
            {
                if (isParameterVisible(kfCompile, i) == true)
                    return i;
            }
        }
        return 255;
    }

    /**
    *Finds the next parameter that is visible, as compared to the parameter that is currently selected.
    */
    public static int findNextVisibleParameter(BKFCompilation kfCompile, int currentParameterIndex)
    {
        BParameterStore objParameterStore = kfCompile.objParameterStore;
        int categoryStoreSize = objParameterStore.getChildren(parameterClass == null ?
                (parameterClass = loadClass(encodedStrings[1], false)) : parameterClass).length;      //careful of precedence
        if (BKFParameterConfigInfo.numberOfVisibleParameters > 1)
        {
            int index = (currentParameterIndex + 1)%categoryStoreSize;
            for (int i=0; i<categoryStoreSize; i++)
            {
                if (isParameterVisible(kfCompile, index) == true)
                    return index;
                index = (index + 1)%categoryStoreSize;
            }
        }
        return 255;
    }

    /**
    *initializes the parameter related statistics like the number of visible parameters, hidden parameters
    *and hidden categories.
    */
    public static void calculateParameterStatistics(BKFCompilation kfCompile)
    {
        BParameterStore objParameterStore = kfCompile.objParameterStore;
        int categoryStoreSize = objParameterStore.getChildren(parameterClass == null ?
                (parameterClass = loadClass(encodedStrings[1], false)) : parameterClass).length;      //careful of precedence

        int totalNumberOfCategories = kfCompile.objCategoryStore.getChildren(categoryClass == null ?
                (categoryClass = loadClass(encodedStrings[2], false)) : categoryClass).length;

        BParameter objBParameter = null;
        BCategory objBCategory = null;

        BKFParameterConfigInfo.numberOfVisibleParameters = 0;
        BKFParameterConfigInfo.numberOfHiddenParameters = 0;
        BKFParameterConfigInfo.numberOfHiddenCategories = 0;

        objBCategory = null;
        for (int i=0; i < totalNumberOfCategories; i++)
        {
            objBCategory = (BCategory)kfCompile.objCategoryStore.
                                    get(encodedStrings[0] + i);

            if (objBCategory.getLabelIndex().getInt() == 255)
                BKFParameterConfigInfo.numberOfHiddenCategories++;
        }

        objBParameter = null;
        for (int i=0; i < categoryStoreSize; i++)
        {
            objBParameter = (BParameter)kfCompile.objParameterStore.
                                    get(encodedStrings[0] + i);

            if (objBParameter.getLabelIndex().getInt() != 255)
            {
                if (isParameterVisible(kfCompile, i) == true)
                    BKFParameterConfigInfo.numberOfVisibleParameters++;
            }
            else
            {
                BKFParameterConfigInfo.numberOfHiddenParameters++;
            }
        }
    }

    /**
    *
    *Initializes the parameter-related statistics, like number of hidden parameters in a category, first parameter in a category etc.
    */
    public static void calculateCategoryStatistics(BKFCompilation kfCompile, int selectedCategoryIndex)
    {
        BCategory objBCategory = (BCategory) kfCompile.objCategoryStore.
                                        get(encodedStrings[0] + selectedCategoryIndex);

        BKFCategoryConfigInfo.numberOfParametersInCategory = objBCategory.getNoOfParameters().getInt();
        BKFCategoryConfigInfo.indexOfFirstParameterOfCategory = 0;

        for (int i=0; i < selectedCategoryIndex; i++)
        {
            objBCategory = (BCategory) kfCompile.objCategoryStore.
                                            get(encodedStrings[0] + i);

            BKFCategoryConfigInfo.indexOfFirstParameterOfCategory = BKFCategoryConfigInfo.indexOfFirstParameterOfCategory +
                                                                        objBCategory.getNoOfParameters().getInt();
        }

        BKFCategoryConfigInfo.numberOfHiddenParametersInCategory = 0;

        BParameter objBParameter = null;
        for (int i=0; i < BKFCategoryConfigInfo.numberOfParametersInCategory; i++)
        {
            objBParameter = (BParameter)kfCompile.objParameterStore.
                                    get(encodedStrings[0] + (BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + i));

            if (objBParameter.getLabelIndex().getInt() == 255)
                BKFCategoryConfigInfo.numberOfHiddenParametersInCategory++;
        }
    }

    /**
    *Calculates the actual number of non-hidden parameters in the entire FB (category set)
    */
    public static int getNumberOfNonHiddenParameters(BKFCompilation kfCompile)
    {
        BParameterStore objParameterStore = kfCompile.objParameterStore;
        int categoryStoreSize = objParameterStore.getChildren(parameterClass == null ?
                (parameterClass = loadClass(encodedStrings[1], false)) : parameterClass).length;      //careful of precedence


        return (categoryStoreSize - BKFParameterConfigInfo.numberOfHiddenParameters);
    }

    /**
    *Calculates the number of non-hidden categories.
    */
    public static int getNumberOfNonHiddenCategories(BKFCompilation kfCompile)
    {
        BCategoryStore objCategoryStore = kfCompile.objCategoryStore;
        int totalNumberOfCategories = objCategoryStore.getChildren(categoryClass == null ?
                (categoryClass = loadClass(encodedStrings[2], false)) : categoryClass).length;
        return totalNumberOfCategories - BKFParameterConfigInfo.numberOfHiddenCategories;
    }

    /**
    *Retrieves the total number of parameters in the category, but some might be hidden, so you need to subtract it
    *from the hidden parameters count.
    */
    public static int getNumberOfNonHiddenParametersInCategory (BKFCompilation kfCompile)
    {
        return BKFCategoryConfigInfo.numberOfParametersInCategory -
            BKFCategoryConfigInfo.numberOfHiddenParametersInCategory;
    }

    public static float tempDegFConvert(float degC)
    {
        return (float)(1.8 * degC) + 32;
    }

    public static final Type TYPE;
    public Type getType() { return TYPE; }

    static {
        Class tmp = BUIHelper.typeClass;
        if(tmp == null) {
            tmp = loadClass(BUIHelper.xorToString(BUIHelper.xorToChars("")),false);
            typeClass = tmp;
        }
        TYPE = Sys.loadType(tmp);
    }
    static Class typeClass;
    static Class parameterClass;
    static Class categoryClass;

    /**
     * class loader
     */
    static Class loadClass(String className, boolean array)
    {
        try
        {
            Class klass = Class.forName(className);
            if (!array) klass = klass.getComponentType();
            return klass;
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * second decoding step of an obfuscated string literal: xors every char with a 5-char key
     */
    private static String xorToString(char[] chars)
    {
         final int len = chars.length;
         int i = 0;
         do
         {
         switch(i % 5)
         {
         case 0: chars[i] = (char)(chars[i] ^ '0');
                 break;
         case 1: chars[i] = (char)(chars[i] ^ 'q');
                 break;
         case 2: chars[i] = (char)(chars[i] ^ 'x');
                 break;
         case 3: chars[i] = (char)(chars[i] ^ 'p');
                 break;
         default: chars[i] = (char)(chars[i] ^ '#');
                 break;
         }
         i++;
         }
         while (i < len);
         return new String(chars).intern();
    }

    /**
     * first decoding step of an obfuscated string literal: a single char is xored with 35
     */
    private static char[] xorToChars(String str)
    {
         char[] chars = str.toCharArray();
         int len = chars.length;
         if (len < 2 && len != 0)
             chars[0] = (char)(chars[0] ^ 35);
         return chars;
    }

}
