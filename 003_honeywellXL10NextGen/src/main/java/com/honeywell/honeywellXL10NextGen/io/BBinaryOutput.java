/*
 * A BIOComponent subclass with no fields or methods of its own beyond its type. The static block
 * resolves the class behind TYPE once, when the class loads. It XORs a character buffer in place,
 * turns the buffer into a class name, loads it through classForName, stores it in typeClass and
 * registers it with Sys.loadType. Both constructors defer to the parent, one of them forwarding
 * controller-specific info.
 */
package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBinaryOutput represents a digital output point.
 */
public class BBinaryOutput extends BIOComponent
{

  public Type getType() { return TYPE; }
  public static final Type TYPE;
  /**
   * Holds the class once it is resolved; the static block reuses it when set and otherwise
   * rebuilds the name and stores the result here.
   */
  static Class typeClass;

  // Decodes the stored class name and resolves the class whose type is registered.
  static
  {
    Class typeClass = BBinaryOutput.typeClass;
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
                key = 52;
                break;
              case 1:
                key = 62;
                break;
              case 2:
                key = 10;
                break;
              case 3:
                key = 85;
                break;
              default:
                key = 30;
                break;
            }
            // The XOR is applied in place on buffer, which aliases encoded, so the same array
            // later becomes the class name string.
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
        // The buffer becomes an interned String only after pos has reached the length, so every
        // position has had its XOR applied.
        if ((limit = limit) <= pos)
        {
          String className = new String(buffer).intern();
          int slot = limit;
          typeClass = classForName(className, false);
          BBinaryOutput.typeClass = typeClass;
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
        found = found.getComponentType();
      }
      return found;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      // NoClassDefFoundError is an Error, so it leaves a static initializer unwrapped and carries
      // the missing class name as its message.
      throw new NoClassDefFoundError(message);
    }
  }

/////////////////////////////////////////////////////////////////
// Constructors
/////////////////////////////////////////////////////////////////

  public BBinaryOutput()
  {
  }

  public BBinaryOutput(IControllerSpecificInfo controllerInfo)
  {
    super(controllerInfo);
  }

}
