/*
 * A Baja struct that carries the description of one IO address. It holds a label, two BLists of IO
 * types (actual and supported), flags for pre-assigned, hidden and misc addresses, an alignment
 * string and a short position. All of these are plain package-private Java fields with bare
 * getters and setters rather than declared properties. Setting them therefore fires no property
 * change, and code in this package can reach the fields directly. TYPE is resolved by the same
 * static class-name routine the package's components use.
 */
package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.list.BList;

public class BCompatibleIOList
  extends BStruct
{

  public Type getType() { return TYPE; }
  public static final Type TYPE;
  /**
   * Static cache of the resolved class; the block below reads it first, so the name is rebuilt
   * only while it is null.
   */
  static Class typeClass;

  // Decodes the stored class name and resolves the class whose type is registered.
  static
  {
    Class typeClass = BCompatibleIOList.typeClass;
    if (typeClass == null)
    {
      char[] encoded = "".toCharArray();
      int length = encoded.length;
      int pos = 0;
      int limit = length;
      char[] buffer = encoded;
      int state;
      if (length <= 1)
      {
        state = 0;
      }
      else
      {
        state = 1;
      }
      while (true)
      {
        if (state == 0)
        {
          char[] target = buffer;
          int slot = pos;
          while (true)
          {
            char ch = target[slot];
            int key;
            switch (pos % 5)
            {
              case 0:
                key = 34;
                break;
              case 1:
                key = 41;
                break;
              case 2:
                key = 13;
                break;
              case 3:
                key = 23;
                break;
              default:
                key = 9;
                break;
            }
            target[slot] = (char) (ch ^ key);
            pos++;
            if ((limit = limit) != 0)
            {
              break;
            }
            target = buffer;
            slot = limit;
          }
          state = 1;
          continue;
        }
        // Reached after every one-character pass; the loop stops once pos has caught up with the
        // array length. For example, a five-character buffer takes five passes before the string
        // is built.
        if ((limit = limit) <= pos)
        {
          String className = new String(buffer).intern();
          int slot = limit;
          typeClass = classForName(className, false);
          BCompatibleIOList.typeClass = typeClass;
          break;
        }
        state = 0;
      }
    }
    TYPE = Sys.loadType(typeClass);
  }

  static Class classForName(String className, boolean exact)
  {
    try
    {
      Class found = Class.forName(className);
      if (!exact)
      {
        // getComponentType gives the element type of an array class, so the name must denote an
        // array class for a class to be returned.
        found = found.getComponentType();
      }
      return found;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

/////////////////////////////////////////////////////////////////
// Addresses
/////////////////////////////////////////////////////////////////

  public String getAddressLabel()
  {
    return addressLabel;
  }
  
  /**
   * No validation is done: null or empty labels are stored exactly as given.
   */
  public void setAddressLabel(String addressLabel)
  {
    this.addressLabel = addressLabel;
  }
  
  /**
   * Package-private, so code in this package can read or write it without going through the
   * setter.
   */
  String addressLabel;
  
/////////////////////////////////////////////////////////////////
// IO Type List
/////////////////////////////////////////////////////////////////
  
  public BList getActualIOTypeList()
  {
    return actualIOTypeList;
  }
  
  public void setActualIOTypeList(BList actualIOTypeList)
  {
    this.actualIOTypeList = actualIOTypeList;
  }
  
  /**
   * Set independently of supportedIOTypeList; nothing here keeps the two lists in step or checks
   * one against the other.
   */
  BList actualIOTypeList;
  
/////////////////////////////////////////////////////////////////
// IO Type List
/////////////////////////////////////////////////////////////////
  
  public BList getSupportedIOTypeList()
  {
    return supportedIOTypeList;
  }
  
  public void setSupportedIOTypeList(BList supportedIOTypeList)
  {
    this.supportedIOTypeList = supportedIOTypeList;
  }
  
  BList supportedIOTypeList;
  
/////////////////////////////////////////////////////////////////
// Pre-Assignment
/////////////////////////////////////////////////////////////////
  
  public boolean isPreAssigned()
  {
    return preAssigned;
  }
  
  public void setPreAssigned(boolean preAssigned)
  {
    this.preAssigned = preAssigned;
  }
  
  /**
   * Starts false like the other booleans; only setPreAssigned changes it.
   */
  boolean preAssigned;
  
/////////////////////////////////////////////////////////////////
// hide Address
/////////////////////////////////////////////////////////////////
  
  public boolean isHidden()
  {
    return hidden;
  }
  
  public void setHidden(boolean hidden)
  {
    this.hidden = hidden;
  }
  
  boolean hidden;
  
/////////////////////////////////////////////////////////////////
// misc IO addresss
/////////////////////////////////////////////////////////////////
  
  public boolean isMiscAddress()
  {
    return miscAddress;
  }
  
  public void setMiscAddress(boolean miscAddress)
  {
    this.miscAddress = miscAddress;
  }
  
  boolean miscAddress;
  
{
  // This instance initializer runs before any constructor body and sets miscAddress to false, the
  // same value as the field's default.
  miscAddress = false;
}
  
/////////////////////////////////////////////////////////////////
// Address Alignement
/////////////////////////////////////////////////////////////////
  
public String getAddressAlignment()
{
  return addressAlignment;
}

public void setAddressAlignment(String addressAlignment)
{
  this.addressAlignment = addressAlignment;
}

  String addressAlignment;
  
/////////////////////////////////////////////////////////////////
// Address Position
/////////////////////////////////////////////////////////////////
  
  public short getAddressPosition()
  {
    return addressPosition;
  }

  /**
   * Any short value, including negatives, is accepted as is.
   */
  public void setAddressPosition(short addressPosition)
  {
    this.addressPosition = addressPosition;
  }
  
  short addressPosition;
  
} // End Class
