package com.honeywell.honeywellXL10NextGen.points;

import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BEnumUtil extends BComponent {
  private static final String[] encodedStrings = new String[9];
  
  static
  {
    encodedStrings[0] = decryptString(decryptChars(""));
    encodedStrings[1] = decryptString(decryptChars(""));
    encodedStrings[2] = decryptString(decryptChars(""));
    encodedStrings[3] = decryptString(decryptChars(""));
    encodedStrings[4] = decryptString(decryptChars(""));
    encodedStrings[5] = decryptString(decryptChars(""));
    encodedStrings[6] = decryptString(decryptChars(""));
    encodedStrings[7] = decryptString(decryptChars(""));
    encodedStrings[8] = decryptString(decryptChars(""));
  }

  static Class typeClass;
  static Class enumClass;

  //region Property "currentSelection"

  /**
   * Slot for the {@code currentSelection} property.
   * Name of the currently selected enum.
   * @see #getCurrentSelection
   * @see #setCurrentSelection
   */
  public static final Property currentSelection = newProperty(0, new String(encodedStrings[5]), null);

  /**
   * Get the {@code currentSelection} property.
   * @see #currentSelection
   */
  public String getCurrentSelection() { return getString(currentSelection); }

  /**
   * Set the {@code currentSelection} property.
   * @see #currentSelection
   */
  public void setCurrentSelection(String v) { setString(currentSelection, v, null); }

  //endregion Property "currentSelection"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = resolveClass(decryptString(decryptChars("")), false)));

  //endregion Type

  Map enumMap;
  public Map getEnumMap() { return enumMap; }
  public void setEnumMap(Map chm)  { enumMap = chm; }
  private final void initEnumMap()
  {
    enumMap = new Hashtable<String, BEnumRange>(5);
  }
  /**
   * Adds a new enum in Hashtable with name & range.
   *
   * @param   name Enum name
   * @param   range Enum range
   */
  public void addEnum(String name, BEnumRange range)
  {
    enumMap.put(name, range);
  }  

  /**
   * Removes the EnumRange from Hashtable.
   *
   * @param   strName Enum name
   */
  public void removeEnum(String strName)
  {
    enumMap.remove(strName);
  }  
  /**
   * Removes the previous EnumRange from Hashtable and adds a new one.
   *
   * @param   strName Enum name
   * @param   strNewKeyName Enum name
   * @param   range New Enum range
   */
  public void setEnum(String strName, String strNewKeyName, BEnumRange range)
  {
    enumMap.remove(strName);
    addEnum(strNewKeyName, range);
  }

  /**
   * Checks if the given Enum exists in Hashtable with given name.
   *
   * @param   name Enum name
   * @return  boolean true if BEnumRange with same name exist else false.
   */
  public boolean isEnumWithNameExisting(String name)
  {
    if (enumMap.get(name) != null)
    {
      return true;
    }
    else
    {
      return false;
    }

  }
  
  public int getOrdinal(String enumName, String tagName) throws IllegalArgumentException
  {
    if(isEnumWithNameExisting(enumName))
    {
      BEnum out_Enum = null;
      out_Enum = getEnumRange(enumName).get(tagName);
      if(out_Enum != null)
      {
        return out_Enum.getOrdinal();
      }
    }
    throw new IllegalArgumentException(encodedStrings[1] + enumName + encodedStrings[3] + tagName + encodedStrings[2]);
  }

  /**
   * Returns the BEnumRange for given Enum name.
   *
   * @param   name Enum name
   * @return  the BEnumRange for given Enum name. May be null if the name does not exist in the map.
   */
  public BEnumRange getEnumRange(String name)
  {
    return (BEnumRange)enumMap.get(name);
  }

  public void printEnums()
  {
    BUtilityClass.LOG.trace(encodedStrings[7]);
    Iterator iter = enumMap.keySet().iterator();
    while(iter.hasNext())
    {
      Object key = iter.next();
      BUtilityClass.LOG.trace(encodedStrings[6] + key.toString());
      BUtilityClass.LOG.trace(encodedStrings[8] + enumMap.get(key));
    }
  }
  public String[] getAllEnumNames()
  {
    Set keys = enumMap.keySet();
    if (enumClass == null)
    {
      enumClass = resolveClass(encodedStrings[4], false);
    }
    Array enumArray = new Array<String>(enumClass);
    
    Iterator enumIterator = keys.iterator();
    
    while(enumIterator.hasNext())
    {
      enumArray.add((String)enumIterator.next());
    }
    return (String[])enumArray.trim();
  }
  /**
   * Returns an enum name which is not already used by this utility.
   *
   * @return String New unique name which can be used to name new enum.
   */
  public String getNewUniqueEnumName()
  {
    Array enumNamesArray = null;
    String[] enumNames = getAllEnumNames();
     BUniqueNameGenerator ung =  new BUniqueNameGenerator(false);
     enumNamesArray = ung.generateUniqueName(enumNames, encodedStrings[0]);
     if(enumNamesArray != null && enumNamesArray.size() != 0)
     {
       return (String)enumNamesArray.get(0);
     }
     return encodedStrings[0];
  }
  
  public synchronized boolean equivalent(BEnumUtil another)
  {
    boolean isComponentSame = super.equivalent(another);
    if(isComponentSame)
    {
      return isEquivalentTo(another);
    }
    return isComponentSame;
  }
 /**
   * Compares the enum map size and the range of the current selection
   * with those of another utility.
   *
   * @param other   the utility to compare with
   * @return true if the given utility is equivalent to this one
   */
  private final boolean isEquivalentTo(BEnumUtil other)
  {
    if(other == null)
    {
      return false;
    }
    if(getEnumMap().size() != other.getEnumMap().size())
    {
      return false;          
    }
    
    String otherCurrentSelection = other.getCurrentSelection();  
    String currentSelection = getCurrentSelection();
    if(!currentSelection.equals(encodedStrings[5]) && !((BEnumRange)getEnumMap().get(currentSelection)).equivalent((BEnumRange)other.getEnumMap().get(otherCurrentSelection)))
    {
      return false;
    }
    return true;
  }
  public BEnumUtil getNewCopy()
  {
    BEnumUtil EMU = (BEnumUtil)newCopy();
    Hashtable<String, BEnumRange> enums = new Hashtable<String, BEnumRange>(5);
    enums.putAll(getEnumMap());
    EMU.setEnumMap(enums);
    return EMU;
  }  

  /**
   * Loads a class by name. Unless keepArrayClass is set, the name denotes an
   * array class and its component type is returned.
   */
  static Class resolveClass(String className, boolean keepArrayClass)
  {
    try
    {
      Class loaded = Class.forName(className);
      if (!keepArrayClass)
      {
        loaded = loaded.getComponentType();
      }
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  public BEnumUtil()
  {
    super();
    initEnumMap();
  }
  
  private static char[] decryptChars(String encoded)
  {
    char[] work = encoded.toCharArray();
    if (work.length >= 2) return work;

    work[0] ^= 0x2d;
    return work;
  }
  
  private static String decryptString(char[] chars)
  {
    int i, m;
    i = 0;
    m = chars.length;
    while (i < m)
    {
      switch(i%5)
      {
          case 0: chars[i] = (char) (chars[i] ^ 0x35); break;
          case 1: chars[i] = (char) (chars[i] ^ 0x43); break;
          case 2: chars[i] = (char) (chars[i] ^ 0x13); break;
          case 3: chars[i] = (char) (chars[i] ^ 0x57); break;
          default: chars[i] = (char) (chars[i] ^ 0x2d); break;
      }
      i++;
    }
    return new String(chars).intern();
  }
}
