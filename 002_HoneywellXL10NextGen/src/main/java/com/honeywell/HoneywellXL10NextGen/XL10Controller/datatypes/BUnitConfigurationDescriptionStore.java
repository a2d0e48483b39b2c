/*
 * Holds a stored block of unit descriptions as a LonWorks structure: u16 crc and length fields,
 * plus one BUnitConfigurationDescription child per entry. The entry children are created in
 * started from model data. The shared parser singleton supplies an entry count and a start index
 * for the macro's controller model, and each missing child is added under a name prefix followed
 * by its index. Nothing is added unless a macro was passed to the constructor.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUnitConfigurationDescriptionStore
  extends BLonData
{
  public BUnitConfigurationDescriptionStore()
  {
    initParser();
  }
  
  /**
   * initParser must run first because it resets macro to null; assigning macro before calling it
   * would be undone.
   */
  public BUnitConfigurationDescriptionStore(BIMacro paramBIMacro)
  {
    initParser();
    this.macro = paramBIMacro;
  }
  
  public BLonFloat getCrc()
  {
    return (BLonFloat)get(crc);
  }
  
  public void setCrc(BLonFloat paramBLonFloat)
  {
    set(crc, paramBLonFloat, null);
  }
  
  public BLonFloat getLength()
  {
    return (BLonFloat)get(length);
  }
  
  public void setLength(BLonFloat paramBLonFloat)
  {
    set(length, paramBLonFloat, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public void readSubscribed() {}
  
  public void readUnsubscribed() {}
  
  /**
   * Reads the count j from element 1 of the variable details and the first index k from the start
   * value, then adds a child for each index in [k, k + j). For k = 10 and j = 3 that gives
   * prefix10, prefix11 and prefix12. Names that already exist are skipped, so a restart adds no
   * child twice, and a j of zero or less adds nothing.
   */
  public void started()
    throws Exception
  {
    if (this.parser != null && this.macro != null)
    {
      String[] arrayOfString = this.parser.getFileVariableDetails(this.macro.getControllerModel(), strings[2]);
      // A non-numeric count makes parseInt throw NumberFormatException, which leaves started
      // through its throws clause.
      int j = Integer.parseInt(arrayOfString[1]);
      int k = this.parser.getStartValue(this.macro.getControllerModel(), strings[1]);
      for (int m = k; m < k + j; m++)
      {
        if (getProperty(new StringBuffer(strings[0]).append(m).toString()) == null) {
          add(new StringBuffer(strings[0]).append(m).toString(), 
          
            new BUnitConfigurationDescription());
        }
      }
    }
  }
  
  public static final Property crc = newProperty(0, BLonFloat.DEFAULT, 
  
    LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  /**
   * Unlike crc, length gets an explicit 0.0 default; both are stored as floats but carry u16
   * facets.
   */
  public static final Property length = newProperty(0, 
  
    BLonFloat.make(0.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Type TYPE = 
  
    Sys.loadType(classForName(decodeString(decodeChars("")), false));
  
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
  private BIMacro macro;
  /**
   * Index 0 is the child name prefix, index 1 the key for the start value and index 2 the key for
   * the variable details.
   */
  private static final String[] strings = {decodeString(decodeChars("")), 
  
    decodeString(decodeChars("")), 
  
    decodeString(decodeChars("")) };
  
  private final void initParser()
  {
    this.parser = BXL10NextGenParser.getInstance();
    this.macro = null;
  }
  
  private static char[] decodeChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    // an empty input never returns
    while (arrayOfChar.length == 0) {}
    // Only a one-character array is changed here: it is XORed with 0x7A before decodeString
    // applies its own key, and longer arrays pass through unchanged.
    if (arrayOfChar.length < 2) {
      arrayOfChar[0] ^= 0x7A;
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
        j = 41;
        break;
      case 1:
        j = 63;
        break;
      case 2:
        j = 126;
        break;
      case 3:
        j = 120;
        break;
      default:
        j = 122;
      }
      paramArrayOfChar[i] = ((char)(paramArrayOfChar[i] ^ j));
      i++;
    } while (i < paramArrayOfChar.length);
    return new String(paramArrayOfChar).intern();
  }
}
