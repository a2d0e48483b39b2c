/*
 * Station service holding four tool settings (compile while unloading, download retries, a
 * free-heap percentage and warning validation) and persisting them to a properties file under the
 * platform home directory. started() loads the file into the shared cachedInstance, and
 * serviceStopped() writes the frozen properties back, so values survive a restart. getInstance
 * finds the service by ord or, failing that, creates and adds it; both file paths go through
 * cachedInstance rather than this. The isHeapWithinConfiguredLimit action compares the JVM's free
 * heap share against freeHeapToMaintain.
 */
package com.honeywell.honeywellXL10NextGen.services;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceUtil;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.baja.naming.BOrd;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIService;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BSpyderConfigurationService
  extends BComponent
  implements BIService
{
  public boolean getCompileWhileUnload()
  {
    return getBoolean(compileWhileUnload);
  }
  
  public void setCompileWhileUnload(boolean paramBoolean)
  {
    setBoolean(compileWhileUnload, paramBoolean, null);
  }
  
  public int getDownloadRetries()
  {
    return getInt(downloadRetries);
  }
  
  public void setDownloadRetries(int paramInt)
  {
    setInt(downloadRetries, paramInt, null);
  }
  
  public int getFreeHeapToMaintain()
  {
    return getInt(freeHeapToMaintain);
  }
  
  public void setFreeHeapToMaintain(int paramInt)
  {
    setInt(freeHeapToMaintain, paramInt, null);
  }
  
  public boolean getValidateForWarnings()
  {
    return getBoolean(validateForWarnings);
  }
  
  public void setValidateForWarnings(boolean paramBoolean)
  {
    setBoolean(validateForWarnings, paramBoolean, null);
  }

  public static final Property compileWhileUnload = newProperty(0, 
    true, null);
  /**
   * Default 3 retries, with int facets limited to 0 through 5.
   */
  public static final Property downloadRetries = 
    newProperty(0, 3, BFacets.makeInt(0, 5));
  /**
   * Default 30, read by doIsHeapWithinConfiguredLimit as a percentage of total heap; the numeric
   * facets carry a unit and integer values 0, 0 and 100.
   */
  public static final Property freeHeapToMaintain = 
    newProperty(0, 30, 
    BFacets.makeNumeric
    (BUnit.make(decodeToString(
    decodeToChars("")), "", BDimension.DEFAULT), BInteger.make(0), 
    BInteger.make(0), BInteger.make(100)));
  public static final Property validateForWarnings = newProperty(0, 
    true, null);
  
  public BBoolean isHeapWithinConfiguredLimit()
  {
    return (BBoolean)invoke(isHeapWithinConfiguredLimit, null, null);
  }
  
  public static final Action isHeapWithinConfiguredLimit = 
    newAction(4, null);
  
  public Type getType()
  {
    return TYPE;
  }
  
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null ? 
    typeClass = loadClassByName(decodeToString(
    decodeToChars("")), 
    false) : typeClass);
  
  /**
   * Re-resolves on every call and overwrites cachedInstance. On any failure, whether the slot is
   * missing or holds another type, a new service is added under the localized name on the
   * component at the fallback ord. That parent is leased before the child is read back.
   */
  public static BSpyderConfigurationService getInstance(BComponentSpace paramBComponentSpace)
  {
    try
    {
      cachedInstance = (BSpyderConfigurationService)
      
        BOrd.make(encodedStrings[2] + BUtilityClass.lx.getText(
        encodedStrings[3])).resolve(paramBComponentSpace).get();
    }
    catch (Exception localException)
    {
      BComponent localBComponent = BOrd.make(encodedStrings[4]).resolve
      
        (paramBComponentSpace).getComponent();
      localBComponent.add(BUtilityClass.lx.getText(
        encodedStrings[3]), new BSpyderConfigurationService(), 
        2);
      localBComponent.lease();
      cachedInstance = (BSpyderConfigurationService)localBComponent.get
      
        (BUtilityClass.lx.getText(encodedStrings[3]));
    }
    return cachedInstance;
  }
  
  /**
   * Example: 40 MB free of 100 MB total gives 40.0, truncated to 40, and 40 > 30 returns true;
   * exactly 30 returns false because the test is strict. When BUtilityClass.dispatchFlag is
   * non-zero, each call also flips heapCheckFlag, but only after the result is already fixed.
   */
  public BBoolean doIsHeapWithinConfiguredLimit()
  {
    boolean bool = heapCheckFlag;
    

    double d = (double)Runtime.getRuntime().freeMemory() / Runtime.getRuntime().totalMemory() * 100.0D;
    
    BBoolean result = BBoolean.make((long)d > getFreeHeapToMaintain());
    if (BUtilityClass.dispatchFlag != 0) {
      heapCheckFlag = !bool;
    }
    return result;
  }
  
  public BIcon getIcon()
  {
    return BIcon.make(encodedStrings[5] + 
      TYPE.getModule().getModuleName() + encodedStrings[6]);
  }
  
  /**
   * When BDeviceUtil.isJacePlatform() is false, flag bit 4 is ORed into freeHeapToMaintain's
   * default flags, keeping the other default flags.
   */
  public void serviceStarted()
    throws Exception
  {
    if (!BDeviceUtil.isJacePlatform()) {
      setFlags(freeHeapToMaintain, 
        freeHeapToMaintain.getDefaultFlags() | 4);
    }
  }
  
  private static final void loadSettingsFromFile()
  {
    try
    {
      String str1 = Sys.getBajaHome().getAbsolutePath() + encodedStrings[0];
      File localFile = new File(str1);
      Properties localProperties = new Properties();
      // A missing file is created empty. If heapCheckFlag is false the method returns there;
      // otherwise it goes on to load the empty file, and getProperty then yields null for each
      // key.
      if (!localFile.exists()) {
        localFile.createNewFile();
        if (!heapCheckFlag) {
          return;
        }
      }
      FileInputStream localFileInputStream = new FileInputStream(localFile);
      localProperties.load(localFileInputStream);
      // cachedInstance can still be null when started() runs before any getInstance call, so the
      // service is looked up or created in the station's component space here.
      if (cachedInstance == null) {
        cachedInstance = getInstance(Sys.getStation()
          .getComponentSpace());
      }
      cachedInstance
        .setCompileWhileUnload(BBoolean.make(localProperties
        .getProperty(compileWhileUnload.getName()))
        .getBoolean());
      cachedInstance
        .setValidateForWarnings(BBoolean.make(localProperties
        .getProperty(validateForWarnings.getName()))
        .getBoolean());
      cachedInstance
        .setFreeHeapToMaintain(BInteger.make(localProperties
        .getProperty(freeHeapToMaintain.getName()))
        .getInt());
      cachedInstance
        .setDownloadRetries(BInteger.make(localProperties
        .getProperty(downloadRetries.getName()))
        .getInt());
      localFileInputStream.close();
    }
    catch (Exception localException)
    {
      // A failure in any setter, such as a value that does not parse, is logged at error level and
      // skips the remaining setters; settings already applied stay.
      BUtilityClass.LOG.error(encodedStrings[1] + 
        localException.getMessage());
    }
  }
  
  /**
   * Writes name=value for each frozen property of cachedInstance, using each value's toString,
   * into the file that loadSettingsFromFile reads; the store replaces the file's previous
   * contents. BUtilityClass.dispatchFlag is incremented once per stop when heapCheckFlag was true
   * on entry.
   */
  public void serviceStopped()
    throws Exception
  {
    boolean bool = heapCheckFlag;
    String str = Sys.getBajaHome().getAbsolutePath() + encodedStrings[0];
    File localFile = new File(str);
    if (!localFile.exists()) {
      localFile.createNewFile();
    }
    Properties localProperties = new Properties();
    Property[] arrayOfProperty = cachedInstance.getFrozenPropertiesArray();
    if (bool) {
      BUtilityClass.dispatchFlag += 1;
    }
    for (int i = 0; i < arrayOfProperty.length; i++) {
      localProperties.setProperty(arrayOfProperty[i].getName(), 
        cachedInstance.get(arrayOfProperty[i]).toString());
    }
    FileOutputStream localFileOutputStream = new FileOutputStream(str);
    localProperties.store(localFileOutputStream, null);
    localFileOutputStream.flush();
    localFileOutputStream.close();
  }
  
  private static BSpyderConfigurationService cachedInstance = null;
  private static final String[] encodedStrings = 
  
  {
    decodeToString(decodeToChars("")), 
    decodeToString(decodeToChars("")), 
    decodeToString(decodeToChars("")), 
    decodeToString(decodeToChars("")), 
    decodeToString(decodeToChars("")), 
    decodeToString(decodeToChars("")), 
    decodeToString(decodeToChars("")) };
  
  /**
   * Settings are loaded only after super.started() returns, and the virtual files are verified
   * afterwards.
   */
  public void started()
    throws Exception
  {
    super.started();
    loadSettingsFromFile();
    VirtualSupport.verifySpyderVirtualFiles();
  }
  
  /**
   * Static and shared: read by loadSettingsFromFile and serviceStopped, and flipped by
   * doIsHeapWithinConfiguredLimit.
   */
  public static boolean heapCheckFlag = false;
  
  /**
   * Registers the service under its own type only.
   */
  public Type[] getServiceTypes()
  {
    return new Type[] { getType() };
  }
  
   
  static Class loadClassByName(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      if (!paramBoolean) {
        localClass = localClass.getComponentType();
      }
      return localClass;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      String str = localClassNotFoundException.getMessage();
      throw new NoClassDefFoundError(str);
    }
  }
  
  // First decoding pass: single-character strings get their only char masked.
  private static char[] decodeToChars(String str)
  {
    char[] localObject = str.toCharArray();
    
    if (localObject.length < 2) {
      localObject[0] = (char)(localObject[0] ^ 0x49);
    }
    return localObject;
  }
  
  // Second decoding pass: XOR each char with a rotating five-value key.
  private static String decodeToString(char[] key)
  {
    int len = key.length;
    for (int i = 0; i < len; i++)
    {
      switch (i % 5)
      {
      case 0: 
        key[i] = ((char)(key[i] ^ 0x48));
        break;
      case 1: 
        key[i] = ((char)(key[i] ^ 0x42));
        break;
      case 2: 
        key[i] = ((char)(key[i] ^ 0x74));
        break;
      case 3: 
        key[i] = ((char)(key[i] ^ 0xF));
        break;
      default: 
        key[i] = ((char)(key[i] ^ 0x49));
      }
    }
    return new String(key).intern();
  }
}
