/*
 * Wraps a Java monitor in a Baja object so threads can hand off work through it. A thread blocks
 * in waitTillNotified, which has a time limit, or in waitThread, which has none, and another
 * thread wakes it with notifyWaitObject. Threads can also exchange a message string through the
 * synchronized accessors. Every method locks the instance, which wait and notify require.
 */
package com.honeywell.HoneywellXL10NextGen.common.station;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWaitObject extends BObject
{
  public static final Type TYPE;
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * The argument is in milliseconds, and 0 means no limit. The method returns on notify, timeout,
   * spurious wakeup or interrupt without saying which. An interrupt is only printed and its status
   * is cleared.
   */
  public synchronized void waitTillNotified(int paramInt)
  {
    try
    {
      wait(paramInt);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
  }
  
  public synchronized void notifyWaitObject()
  {
    // Wakes only one waiting thread. A notify sent while no thread is waiting is lost.
    notify();
  }
  
  public synchronized String getWaitMessage()
  {
    return waitMessage;
  }
  
  public synchronized void setWaitMessage(String paramString)
  {
    waitMessage = paramString;
  }
  
  public synchronized void waitThread()
  {
    try
    {
      super.wait();
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
  }
  
  private String waitMessage;
  
  static Class loadClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      return paramBoolean ? localClass : localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  private final void initFields()
  {
    // Each instance gets its own String copy of the decoded default message.
    waitMessage = new String(encodedName);
  }
  
  public BWaitObject()
  {
    initFields();
  }
  
  static Class objectClass = null;
  private static final String encodedName = decodeString(decodeChars(""));
  
  /**
   * Loads the class handle once and caches it in objectClass. The static block uses it to build
   * TYPE.
   */
  static Class onCreate() { 
    Class localClass;
    if ((localClass = objectClass) == null) {
      localClass = objectClass = loadClass(decodeString(decodeChars("")), false);
    }
    return localClass;
  }
  
  // Single-character strings get an extra XOR before decodeString runs
  private static char[] decodeChars(String paramString) { 
    char[] arrayOfChar;
    if ((arrayOfChar = paramString.toCharArray()).length < 2) {
      arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 'H'));
    }
    return arrayOfChar;
  }
  
  // XORs each character with a five-value repeating key
  private static String decodeString(char[] paramArrayOfChar) { 
    char[] arrayOfChar1;
    int i = (arrayOfChar1 = paramArrayOfChar).length;
    for (int j = 0; j < i; j++) {
      int k;
      switch (j % 5) {
      case 0: 
        k = 87;
        break;
      case 1: 
        k = 86;
        break;
      case 2: 
        k = 63;
        break;
      case 3: 
        k = 65;
        break;
      default: 
        k = 72;
      }
      arrayOfChar1[j] = ((char)(arrayOfChar1[j] ^ k));
    }
    return new String(arrayOfChar1).intern();
  }
  
  static
  {
    
    TYPE = Sys.loadType(onCreate());
  }
}
