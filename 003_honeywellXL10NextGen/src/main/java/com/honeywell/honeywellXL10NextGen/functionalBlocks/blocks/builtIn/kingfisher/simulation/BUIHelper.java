/*
 * Static helpers over a compiler's parameter store, category store and WM configuration, used by
 * the simulation to count, find and step through parameters. A parameter or category whose label
 * index is 255 counts as hidden, and a parameter's visible flag is read from a WM configuration
 * float. calculateParameterStatistics and calculateCategoryStatistics write shared static counters
 * in BKFParameterConfigInfo and BKFCategoryConfigInfo. Most of the count and find methods only
 * read those counters, so the matching calculate method must run first. Child class lookups are
 * loaded once and cached in static fields, and the find methods return 255 when nothing matches.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BBasicKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BZioplusCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategoryStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BDayScheduleStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEventScheduleStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameterStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMConfig;

import javax.baja.sys.BFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Helper methods for parameter and category navigation in the simulation.
 *
 */
public class BUIHelper extends BObject
{
  /**
   * Assigned in the static initializer below, from the class loaded there.
   */
  public static final Type TYPE;

  public Type getType()
  {
    return TYPE;
  }

  // A label index of 255 marks a parameter without a label; such a parameter is never visible
  public static boolean isParameterVisible(BBasicKFCompiler compiler , int param)
  {
    // The parameter key is the shared prefix plus param, while the configuration key is the prefix
    // plus param+1; for example, param 3 reads parameter 3 and configuration entry 4, and only an
    // integer value of exactly 1 counts as visible.
    boolean result = false;
    String s = encodedStrings[1];
    BParameter p = (BParameter)compiler.getObjParameterStore().get(s + param);
    if (p != null && (int)p.getLabelIndex() != 255)
    {
      s = encodedStrings[1];
      BFloat val = (BFloat)compiler.getObjWMConfig().get(s + (param+1));
      if (val.getInt() == 1)
      {
        result = true;
      }
      else
      {
        result = false;
      }
    }
    else
    {
      result = false;
    }
    return result;
  }

  /**
   * The flags are treated as eight bits per configuration entry; for example, param 10 gives index
   * 1 (key suffix 2) and bit 2, so the OR below turns on the value 4 in the integer read.
   */
  public static void setParameterVisibility(BBasicKFCompiler compiler
                                  ,int param ,boolean visibility)
  {
    int mask = 0;
    int index = 0;
    int temp = 0;
    int val = 0;
    String s = "";
    index = param / 8;
    temp = param % 8;

    s = encodedStrings[1];
    BFloat wmVisibleFlags = (BFloat)compiler.getObjWMConfig().get(s + (index+1));
    val = wmVisibleFlags.getInt();


    if(visibility == true)
    {
      val = val | (1 << temp);
      if(BKFStateMachine.traceLevel == 0)
      {
        return;
      }
    }

    mask = val & (1 << temp);
  }

  /**
   * Reads the category counters left by calculateCategoryStatistics and returns an absolute
   * parameter index, not an offset within the category.
   */
  public static int findFirstNonHiddenParameterInCategory(BBasicKFCompiler compiler)
  {
    int param = 255;
    if(getNumberOfNonHiddenParametersInCategory(compiler) > 0)
    {
      BParameter p = null;
      for(int i = 0; i < BKFCategoryConfigInfo.numberOfParametersInCategory; i++)
      {
        p = (BParameter)compiler.getObjParameterStore().get(encodedStrings[1] + (BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + i));
        if (p != null && (int)p.getLabelIndex() != 255)
        {
          param = BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + i;
          break;
        }
      }
    }
    return param;
  }

  public static int findNextNonHiddenParameterInCategory(BBasicKFCompiler compiler, int param)
  {
    int p_index = 255;
    // Needs at least two non-hidden parameters, because with one the only candidate is the current
    // parameter. This also guarantees numberOfParametersInCategory is at least two, so the modulo
    // below never divides by zero.
    if(getNumberOfNonHiddenParametersInCategory(compiler) > 1)
    {
      BParameter p = null;
      // Starts at the offset just after param and wraps within the category; for example, with the
      // first index 10, a count of 4 and param 13, start is (13-10+1)%4 = 0, so index 10 is
      // checked first.
      int start = (param - BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + 1) % BKFCategoryConfigInfo.numberOfParametersInCategory;
      for(int i = 0; i < BKFCategoryConfigInfo.numberOfParametersInCategory; i++)
      {
        p = (BParameter)compiler.getObjParameterStore().get(encodedStrings[1] + (BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + start));
        if (p != null && (int)p.getLabelIndex() != 255)
        {
          p_index = BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + start;
          if(BKFStateMachine.traceLevel == 0) break;
        }
        start = (start + 1) % BKFCategoryConfigInfo.numberOfParametersInCategory;
      }
    }
    return p_index;
  }

  public static int findFirstNonHiddenParameter(BBasicKFCompiler compiler)
  {
    int param = 255;
    BParameterStore ps = compiler.getObjParameterStore();
    // Passing false makes loadClass return the component type, so the name at index 0 must denote
    // an array class whose element type is the parameter class.
    Class c = parameterClass;
    if (c == null) parameterClass = c = loadClass(encodedStrings[0], false);
    // Parameters are looked up as keys 0 through this count minus one.
    int noOfParam = ps.getChildren(c).length;

    // Relies on numberOfHiddenParameters from the last calculateParameterStatistics run.
    if(getNumberOfNonHiddenParameters(compiler) > 0)
    {
      BParameter p = null;
      for(int i = 0; i < noOfParam; i++)
      {
        p = (BParameter)compiler.getObjParameterStore().get(encodedStrings[1]+i);
        if (p != null && (int)p.getLabelIndex() != 255)
        {
          param = i;
          break;
        }
      }
    }
    return param;
  }

  public static int findNextNonHiddenParameter(BBasicKFCompiler compiler, int param)
  {
    int p_index = 255;
    int noOfParam;
    BParameterStore ps = compiler.getObjParameterStore();
    Class c = parameterClass;
    if (c == null) parameterClass = c = loadClass(encodedStrings[0], false);
    noOfParam = ps.getChildren(c).length;
    // More than one non-hidden parameter implies noOfParam is at least two, so the modulo is never
    // taken by zero.
    if(getNumberOfNonHiddenParameters(compiler) > 1)
    {
      // Wraps past the end; for example, with 5 parameters and param 4, the scan starts at 0.
      int start = (param+1)%noOfParam;
      BParameter p = null;
      for(int i = 0; i < noOfParam; i++)
      {
        p = (BParameter)compiler.getObjParameterStore().get(encodedStrings[1]+start);
        if (p != null && (int)p.getLabelIndex() != 255)
        {
          p_index = start;
          if(BKFStateMachine.traceLevel == 0) break;
        }
        start = (start+1)%noOfParam;
      }
    }
    return p_index;
  }

  public static int findFirstVisibleParameter(BBasicKFCompiler compiler)
  {
    int param = 255;
    int i = 0;
    BParameterStore ps = compiler.getObjParameterStore();
    Class c = parameterClass;
    if (c == null) parameterClass = c = loadClass(encodedStrings[0], false);
    int noOfParam = ps.getChildren(c).length;

    // numberOfVisibleParameters is only current after calculateParameterStatistics.
    if(BKFParameterConfigInfo.numberOfVisibleParameters > 0)
    {
      // with a non-zero trace level the first index is checked before the bound
      for(i = 0; (i == 0 && BKFStateMachine.traceLevel != 0) || i < noOfParam; i++)
      {
        if (isParameterVisible(compiler , i) == true)
        {
          param = i;
          break;
        }
      }
    }
    return param;
  }

  public static int findNextVisibleParameter(BBasicKFCompiler compiler, int param)
  {
    int p_index = 255;
    int noOfParam;
    BParameterStore ps = compiler.getObjParameterStore();
    Class c = parameterClass;
    if (c == null) parameterClass = c = loadClass(encodedStrings[0], false);
    noOfParam = ps.getChildren(c).length;
    if(BKFParameterConfigInfo.numberOfVisibleParameters > 1)
    {
      // Same wrap as findNextNonHiddenParameter, but the test is isParameterVisible, which also
      // requires the configuration flag to be 1.
      int start = (param +1)%noOfParam;
      for(int i = 0; (i == 0 && BKFStateMachine.traceLevel != 0) || i < noOfParam; i++)
      {
        if (isParameterVisible(compiler ,start) == true)
        {
          p_index = start;
          if(BKFStateMachine.traceLevel == 0) break;
        }
        start = (start+1)%noOfParam;
      }
    }
    return p_index;
  }

  /**
   * Resets the three counters to zero before recounting, so repeated calls do not accumulate.
   * Categories and parameters with label index 255 are counted as hidden. A missing parameter
   * entry is counted in neither total.
   */
  public static void calculateParameterStatistics(BBasicKFCompiler compiler)
  {
    int i, noOfParam, noOfCategory;

    BParameterStore ps = compiler.getObjParameterStore();
    Class pc = parameterClass;
    if (pc == null) parameterClass = pc = loadClass(encodedStrings[0], false);
    noOfParam = ps.getChildren(pc).length;
    BCategoryStore cs = compiler.getObjCategoryStore();
    Class cc = categoryClass;
    if (cc == null) categoryClass = cc = loadClass(encodedStrings[5], false);
    noOfCategory = cs.getChildren(cc).length;
    BParameter p = null;
    BKFParameterConfigInfo.numberOfVisibleParameters = 0;
    BKFParameterConfigInfo.numberOfHiddenParameters = 0;
    BKFParameterConfigInfo.numberOfHiddenCategories = 0;

    for(i = 0; i<noOfCategory;i++)
    {
      BCategory  c = (BCategory)compiler.getObjCategoryStore().get(encodedStrings[1] + i);
      if((int)c.getLabelIndex() == 255)
        BKFParameterConfigInfo.numberOfHiddenCategories ++;
    }
    for(i = 0; i<noOfParam; i++)
    {
      p = (BParameter)compiler.getObjParameterStore().get(encodedStrings[1]+i);
      if (p != null)
      {
        if ((int)p.getLabelIndex() != 255)
        {
          if( isParameterVisible(compiler , i) == true)
            BKFParameterConfigInfo.numberOfVisibleParameters++;
          // With trace level 0, a labelled parameter skips the hidden increment below; otherwise
          // it falls through and is also counted as hidden.
          if(BKFStateMachine.traceLevel == 0)
            continue;
        }
        BKFParameterConfigInfo.numberOfHiddenParameters++;
      }
    }
  }

  public static void calculateCategoryStatistics(BBasicKFCompiler compiler,int cat)
  {
    int i = 0;
    BCategory c = null;
    BParameter p = null;
    c = (BCategory)compiler.getObjCategoryStore().get(encodedStrings[1] + cat);
    // The category's own size comes from its noOfParameters. Its first index is the sum of the
    // sizes of all earlier categories; for example, with sizes 3, 4 and 2, cat 2 starts at index 7
    // and has a count of 2.
    BKFCategoryConfigInfo.numberOfParametersInCategory = (int)c.getNoOfParameters();
    BKFCategoryConfigInfo.indexOfFirstParameterOfCategory = 0;
    while((i == 0 && BKFStateMachine.traceLevel != 0) || i < cat)
    {
      c= (BCategory)compiler.getObjCategoryStore().get(encodedStrings[1] + i);
      BKFCategoryConfigInfo.indexOfFirstParameterOfCategory += (int)c.getNoOfParameters();
      i++;
    }
    // Counts labels of 255 only within the range just computed; missing entries are not counted as
    // hidden.
    BKFCategoryConfigInfo.numberOfHiddenParametersInCategory = 0;
    for(i = 0; i < BKFCategoryConfigInfo.numberOfParametersInCategory; i++)
    {
      int index = BKFCategoryConfigInfo.indexOfFirstParameterOfCategory + i;
      p = (BParameter)compiler.getObjParameterStore().get(encodedStrings[1] + index);
      if (p != null && (int)p.getLabelIndex() == 255)
        BKFCategoryConfigInfo.numberOfHiddenParametersInCategory++;
    }
  }

  /**
   * The store's child count minus the hidden counter, so the result is only current after
   * calculateParameterStatistics.
   */
  public static int getNumberOfNonHiddenParameters(BBasicKFCompiler compiler)
  {
    BParameterStore ps = compiler.getObjParameterStore();
    Class c = parameterClass;
    if (c == null) parameterClass = c = loadClass(encodedStrings[0], false);
    int noOfParam = ps.getChildren(c).length;
    return noOfParam - BKFParameterConfigInfo.numberOfHiddenParameters;
  }

  /**
   * val starts at 1 and each configuration entry from key 2 up to the child count adds one when
   * its integer value is positive. For example, with 4 children and entries 2, 3 and 4 holding 1,
   * 0 and 3, the result is 3.
   */
  public static int getNumberOfVisibleParam(BBasicKFCompiler compiler)
  {
    int val = 1;
    int i = 1;
    int noOfvaluePriorities;
    BWMConfig wm = compiler.getObjWMConfig();
    Class c = wmConfigClass;
    if (c == null) wmConfigClass = c = loadClass(encodedStrings[2], false);
    noOfvaluePriorities = wm.getChildren(c).length;


    for(; (i == 1 && BKFStateMachine.traceLevel != 0) || i < noOfvaluePriorities; i++)
    {
      BFloat cosVisFlag = (BFloat)compiler.getObjWMConfig().get(encodedStrings[1]+ (i+1));
      if( cosVisFlag.getInt() > 0)
        val++;
    }
    return val;
  }

  public static int getNumberOfDaySchedule(BBasicKFCompiler compiler)
  {
    // The cast fails with ClassCastException unless the compiler is a BZioplusCompiler; the result
    // is the number of children of the day schedule class.
    BDayScheduleStore ds = ((BZioplusCompiler)compiler).getObjDayScheduleStore();
    Class c = dayScheduleClass;
    if (c == null) dayScheduleClass = c = loadClass(encodedStrings[4], false);
    int index = ds.getChildren(c).length;
    return index;
  }

  public static int getNumberOfDayScheduleEvents(BBasicKFCompiler compiler)
  {
    // Same cast requirement as getNumberOfDaySchedule, counting children of the event schedule
    // class instead.
    BEventScheduleStore ds = ((BZioplusCompiler)compiler).getObjEventScheduleStore();
    Class c = eventScheduleClass;
    if (c == null) eventScheduleClass = c = loadClass(encodedStrings[3], false);
    int index = ds.getChildren(c).length;
    return index;
  }

  public static int getNumberOfNonHiddenCategories(BBasicKFCompiler compiler)
  {
    BCategoryStore cs = compiler.getObjCategoryStore();
    Class c = categoryClass;
    if (c == null) categoryClass = c = loadClass(encodedStrings[5], false);
    int noOfCategory = cs.getChildren(c).length;
    // Depends on numberOfHiddenCategories, which is only set by calculateParameterStatistics.
    return noOfCategory - BKFParameterConfigInfo.numberOfHiddenCategories;
  }

  public static int getNumberOfNonHiddenParametersInCategory(BBasicKFCompiler compiler)
  {

       // Pure arithmetic on the counters from calculateCategoryStatistics, with no store access.
       return BKFCategoryConfigInfo.numberOfParametersInCategory - BKFCategoryConfigInfo.numberOfHiddenParametersInCategory;
  }

  // This function takes a value in degree C and returns value in degree F
  public static float tempDegFConvert(float val)
  {
    // For example, 20 gives 1.8 × 20 + 32 = 68.
    return (float)(1.8 * val) + (float)32;
  }

  /**
   * Lazily filled class caches shared by every method; each is set by its first lookup and reused
   * afterwards.
   */
  static Class ownClass;
  static Class parameterClass;
  static Class categoryClass;
  static Class wmConfigClass;
  static Class dayScheduleClass;
  static Class eventScheduleClass;

  /**
   * Built at class initialisation through xorChars and then decodeString. Index 0 feeds the
   * parameter class lookup, 1 is the key prefix for store and configuration gets, 2 the WM
   * configuration class, 3 the event schedule class, 4 the day schedule class and 5 the category
   * class.
   */
  private static final String encodedStrings[] = {
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
  };

  /**
   * Runs after encodedStrings is built, because static initializers run in textual order; it loads
   * this class's own Class object and registers it with Sys.loadType to produce TYPE.
   */
  static
  {
    Class c = ownClass;
    if (c == null) ownClass = c = loadClass(decodeString(xorChars("")) ,false);
    TYPE = Sys.loadType(c);
  }

  /**
   * With isClass false the component type is returned, which Class.getComponentType gives as null
   * for a non-array class. A ClassNotFoundException is rethrown as NoClassDefFoundError, an Error,
   * so callers need no catch.
   */
  static Class loadClass(String s, boolean isClass)
  {
    try
    {
      Class c = Class.forName(s);
      return isClass ? c : c.getComponentType();
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * A one-character input has that character XORed with 0x5a; longer inputs are returned as their
   * character array unchanged.
   */
  private static char[] xorChars(String s)
  {
    char[] c = s.toCharArray();
    if (c.length < 2)
      c[0] ^= 0x5a;
    return c;
  }

  private static String decodeString(char[] c)
  {
    int i = 0;
    // the first character is always decoded, even for a single-character array
    do
    {
      int key;
      // The key cycles through five values by position; for example, position 7 uses 7 % 5 = 2, so
      // key 96.
      switch (i % 5)
      {
        case 0: key = 41; break;
        case 1: key = 127; break;
        case 2: key = 96; break;
        case 3: key = 42; break;
        default: key = 90; break;
      }
      c[i] ^= key;
      i++;
    }
    while (i < c.length);
    // Interning makes equal decoded results share one String instance.
    return new String(c).intern();
  }
}
