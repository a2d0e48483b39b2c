/*
 * Collects BUnitEntry children for one controller, one child per entry index taken from a
 * ModelInfo. addDetails reads the entry capacity and start index from the model and adds each
 * missing child under a name prefix followed by its index. started is empty, so children appear
 * only through addDetails.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUnitStore
  extends BComponent
{
  public BUnitStore()
  {
    initParser();
  }
  
  /**
   * Stores the controller name after initParser has set the parser singleton.
   */
  public BUnitStore(String paramString)
  {
    initParser();
    this.controllerName = paramString;
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * A null model is ignored. For capacity j and start k it adds entries for indexes k to k + j -
   * 1; for example, k = 4 and j = 2 give prefix4 and prefix5. Names already present are left as
   * they are, so repeated calls add no duplicates.
   */
  public void addDetails(ModelInfo modelInfo)
  {
    if (modelInfo != null)
    {
      int j = modelInfo.getFileVariables(strings[0]).getCapacity();
      int k = modelInfo.getStartValues(strings[1]);
      for (int m = k; m < k + j; m++)
      {
        if (getProperty(new StringBuffer(strings[2]).append(m).toString()) == null) {
          add(new StringBuffer(strings[2]).append(m).toString(), 
          
            new BUnitEntry());
        }
      }
    }
  }
  
  public void started()
    throws Exception
  {}
  
  static Class classForName(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      if (paramBoolean) {
        return localClass;
      }
      return localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      String str = localClassNotFoundException.getMessage();
      throw new NoClassDefFoundError(str);
    }
  }
  
  BXL10NextGenParser parser;
  private String controllerName;
  public static final Type TYPE = Sys.loadType(classForName(decodeString(decodeChars("")), false));
  
  private static char[] decodeChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    // an empty input never returns
    while (arrayOfChar.length == 0) {}
    // Only a one-character array is XORed here, with 0x44, before decodeString applies its index
    // key; longer arrays pass through as given.
    if (arrayOfChar.length < 2) {
      arrayOfChar[0] ^= 0x44;
    }
    return arrayOfChar;
  }
  
  // XOR-decodes an obfuscated string with a repeating five-value key
  private static String decodeString(char[] paramArrayOfChar)
  {
    int i = 0;
    do
    {
      int j;
      switch (i % 5)
      {
      case 0:
        j = 53;
        break;
      case 1:
        j = 17;
        break;
      case 2:
        j = 35;
        break;
      case 3:
        j = 39;
        break;
      default:
        j = 68;
      }
      paramArrayOfChar[i] = ((char)(paramArrayOfChar[i] ^ j));
      i++;
    } while (i < paramArrayOfChar.length);
    return new String(paramArrayOfChar).intern();
  }
  
  private final void initParser()
  {
    this.parser = BXL10NextGenParser.getInstance();
  }
  
  /**
   * Index 0 is the key for the file variable capacity, index 1 the key for the start value, and
   * index 2 the child name prefix.
   */
  private static final String[] strings = {decodeString(decodeChars("")), decodeString(decodeChars("")), 
  
    decodeString(decodeChars("")) };
}
