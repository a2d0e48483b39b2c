/*
 * Baja component with four string properties, temp, tempAndHumidity, tempAndCo2 and
 * tempHumidityAndCo2, each with flags 0 and facets that BUtilityClass.getFacets builds from a
 * decoded key. Each getter and setter pair reads and writes its property through getString and
 * setString. TYPE is resolved once through typeClass and registered with the Baja type system.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWallModuleDetails
  extends BComponent
{
  /**
   * Each property's facets come from a key that decodeString produces at class load, so all four
   * are fixed when the class is first used.
   */
  public static final Property temp = newProperty(0, new String(""), BUtilityClass.getFacets(decodeString(xorChars(""))));
  public static final Property tempAndHumidity = newProperty(0, new String(""), BUtilityClass.getFacets(decodeString(xorChars(""))));
  public static final Property tempAndCo2 = newProperty(0, new String(""), BUtilityClass.getFacets(decodeString(xorChars(""))));
  public static final Property tempHumidityAndCo2 = newProperty(0, new String(""), BUtilityClass.getFacets(decodeString(xorChars(""))));
  
  public void setTemp(String v)
  {
    // Each setter passes a null context to setString.
    setString(temp, v, null);
  }
  
  public String getTemp()
  {
    return getString(temp);
  }
  
  public void setTempAndHumidity(String v)
  {
    setString(tempAndHumidity, v, null);
  }
  
  public String getTempAndHumidity()
  {
    return getString(tempAndHumidity);
  }
  
  public void setTempAndCo2(String v)
  {
    setString(tempAndCo2, v, null);
  }
  
  public String getTempAndCo2()
  {
    return getString(tempAndCo2);
  }
  
  public void setTempHumidityAndCo2(String v)
  {
    setString(tempHumidityAndCo2, v, null);
  }
  
  public String getTempHumidityAndCo2()
  {
    return getString(tempHumidityAndCo2);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  // Unless asIs is set, the component type of the named class is returned.
  static Class resolveClass(String name, boolean asIs) { try { Class type = Class.forName(name); if (!asIs) { type = type.getComponentType(); } return type; } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
  }
  
  static Class typeClass;
  
  /**
   * typeClass caches the resolved Class, so resolveClass runs only while it is still null.
   */
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = resolveClass(decodeString(xorChars("")), false)));
  
  // A single-character string gets an extra XOR on its first character.
  private static char[] xorChars(String s) {
    char[] chars = s.toCharArray();
    for (int length = chars.length; length < 2; length = chars.length) { if (length == 0) break;
      // This extra XOR uses 0x65, so a one-character string is XOR-ed twice at index 0: with 0x65
      // here and with 82 in decodeString.
      chars[0] = ((char)(chars[0] ^ 0x65));
      break;
    }
    return chars;
  }
  
  // Each character is XOR-ed with a key that cycles over the character index.
  private static String decodeString(char[] chars) {
    int i = 0; int length = chars.length;
    // Keys by i % 5: 0 gives 82, 1 gives 58, 2 gives 111, 3 gives 18 and 4 gives 101. For example,
    // index 8 has 8 % 5 = 3, so its key is 18.
    do { chars[i] = ((char)(chars[i] ^ 
        (i % 5 == 1 ? 58 : i % 5 == 2 ? 111 : i % 5 == 3 ? 18 : i % 5 != 0 ? 101 : 82)));i++;
    } while (i < length);
    return new String(chars).intern();
  }
}
