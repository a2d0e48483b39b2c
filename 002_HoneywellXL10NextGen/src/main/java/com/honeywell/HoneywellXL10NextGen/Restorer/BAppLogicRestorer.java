/*
 * Brings a stored application logic component up to date after it is loaded: restore first lets
 * the inherited version logic set restoreNeeded and storedVersion, then runs a chain of steps,
 * each gated by comparing storedVersion against a threshold. The steps repair the loaded flag and
 * unit facets, add or drop dynamic slots, reinstall the model's validator, check the parent
 * device's network variable defaults, resync linked slot facets and remap the logic category. Each
 * slot name, facet key, version threshold and log text comes from the strings table, built once
 * when the class initializes and read by fixed index.
 */
package com.honeywell.HoneywellXL10NextGen.Restorer;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUnitsValidator;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;

import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

public class BAppLogicRestorer
  extends BVersionManager
{
  /**
   * Lazily filled cache for the class handed to Sys.loadType; it is set on first use of the TYPE
   * initializer.
   */
  static Class typeClass;
  /**
   * Lazily filled cache for the required validator interface, resolved on the first call of
   * loadAndInstallValidator and reused after that.
   */
  static Class validatorInterfaceClass;
  
  /**
   * loadClassByName is called with false, so it returns the component type of the named class. The
   * name must therefore denote an array class, or the class passed to Sys.loadType would be null.
   */
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = loadClassByName(decodeString(stringToChars("")), false)) : typeClass);
  
  public Type getType()
  {
    return TYPE;
  }
  
  public BAppLogicRestorer() {}
  
  /**
   * Acts only on BILibItem components. When the version slot is missing, or its version is not
   * newer than the threshold version, the loaded flag is reset. A nested item, or any item while a
   * station is running, gets false. Only a root item outside a station gets true. Exceptions, such
   * as from an unparsable version string, are printed and swallowed, leaving the flag unchanged.
   */
  public static void fixLoadedFlag(BComponent cAppLogic)
  {
    try
    {
      if ((cAppLogic instanceof BILibItem))
      {
        BString sVal = (BString)cAppLogic.get(strings[44]);
        String sSpyVersionRead = null;
        Version vSpyVersion = null;
        int iVersionSchemesGT = 1;
        if (sVal != null) {
          sSpyVersionRead = sVal.getString();
        }
        if (sSpyVersionRead != null) {
          // compareTo is positive only when the stored version is newer. Equal versions give 0,
          // which still takes the reset branch below.
          iVersionSchemesGT = new Version(sSpyVersionRead).compareTo(new Version(strings[43]));
        }
        if ((sSpyVersionRead == null) || (iVersionSchemesGT <= 0))
        {
          // getRootLibItem returning a different object means this item sits inside another
          // library item.
          if (BUtilityClass.getRootLibItem((BILibItem)cAppLogic) != cAppLogic) {
            ((BILibItem)cAppLogic).setLoadedAbs(false);
          } else if (Sys.getStation() != null) {
            ((BILibItem)cAppLogic).setLoadedAbs(false);
          } else {
            ((BILibItem)cAppLogic).setLoadedAbs(true);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Each step after super.restore runs only when restoreNeeded is set. Any exception is logged at
   * trace level and swallowed, so one failing step silently skips every later step for this
   * component.
   */
  public void restore(BComponent cAppLogic)
  {
    try
    {
      super.restore(cAppLogic);
      if (restoreNeeded)
      {
        BUtilityClass.LOG.trace(new StringBuffer(strings[19]).append(cAppLogic.getName()).toString());
        fixLoadedFlag(cAppLogic);
        
        // Runs on every restore that is needed, whatever the stored version.
        applyNvUnitFacets(cAppLogic, null);
        // Everything in this block applies only to versions strictly older than the threshold in
        // strings[0].
        if (storedVersion.compareTo(new Version(strings[0])) < 0)
        {
          // The integer slot is added only when absent. An existing value is kept as it is.
          if (cAppLogic.get(strings[3]) == null)
          {
            BUtilityClass.LOG.trace(strings[7]);
            cAppLogic.add(strings[3], BInteger.DEFAULT);
          }
          // A missing boolean slot is created as TRUE. When the slot already exists, the control
          // NV RAM is marked modified instead.
          if (cAppLogic.get(strings[14]) == null)
          {
            BUtilityClass.LOG.trace(strings[6]);
            cAppLogic.add(strings[14], BBoolean.TRUE);
          }
          else {
            BUtilityClass.setControlNvRamModified((BIApplication)cAppLogic, true);
          }
          // Without a resource manager, both the counter slot and the validator reinstall are
          // skipped.
          BIResourceManager objResourceManager = (BIResourceManager)cAppLogic.get(strings[18]);
          
          if (objResourceManager != null)
          {
            if (((BComponent)objResourceManager).get(strings[24]) == null)
            {
              BUtilityClass.LOG.trace(strings[16]);
              ((BComponent)objResourceManager).add(strings[24], BInteger.make(0));
            }
            
            if ((cAppLogic instanceof BIApplication)) {
              // loadAndInstallValidator rethrows its failures, so a bad validator lands in the
              // outer catch and aborts the rest of this restore.
              loadAndInstallValidator((BIApplication)cAppLogic);
            }
          }
          // The unnumbered slot is removed only when it holds a BString; a slot of another type
          // under that name is kept.
          if ((cAppLogic.get(strings[13]) != null) && (cAppLogic.get(strings[13]).getType().equals(BString.TYPE)))
          {
            BUtilityClass.LOG.trace(strings[8]);
            cAppLogic.remove(strings[13]);
          }
          if ((cAppLogic.get(strings[1]) != null) && (cAppLogic.get(strings[1]).getType().equals(BInteger.TYPE)))
          {
            BUtilityClass.LOG.trace(strings[21]);
            cAppLogic.remove(strings[1]);
          }
          // Removes numbered slots name1, name2, … until the first missing number. For example,
          // with slots 1, 2 and 4 present, slots 1 and 2 go and slot 4 stays, because the loop
          // stops at the gap at 3. Slots are removed whatever their type; only the log line
          // depends on the type being BString.
          for (int k = 1; cAppLogic.get(new StringBuffer(strings[13]).append(k).toString()) != null; k++)
          {
            if (cAppLogic.get(new StringBuffer(strings[13]).append(k).toString()).getType().equals(BString.TYPE))
            {
              BUtilityClass.LOG.trace(new StringBuffer(strings[23]).append(k).append(strings[11]).toString());
            }
            cAppLogic.remove(new StringBuffer(strings[13]).append(k).toString());
          }
          
          for (int k = 1; cAppLogic.get(new StringBuffer(strings[1]).append(k).toString()) != null; k++)
          {
            if (cAppLogic.get(new StringBuffer(strings[1]).append(k).toString()).getType().equals(BInteger.TYPE))
            {
              BUtilityClass.LOG.trace(new StringBuffer(strings[22]).append(k).append(strings[11]).toString());
            }
            cAppLogic.remove(new StringBuffer(strings[1]).append(k).toString());
          }
          
          // A modified flag of -1 is left untouched. Any other value is replaced through
          // setLibItemModifiedFlag.
          if (((BILibItem)cAppLogic).getModifiedFlag() != -1)
          {
            BUtilityClass.LOG.trace(strings[17]);
            BUtilityClass.setLibItemModifiedFlag((BILibItem)cAppLogic);
          }
          
          BUtilityClass.LOG.trace(strings[2]);
          // Compile status and short stack image are both set to state 3, so this version's output
          // is not reused.
          BUtilityClass.setApplicationLogicCompileStatus(cAppLogic, null, 3);
          BUtilityClass.LOG.trace(strings[4]);
          BUtilityClass.setApplicationLogicShortStackImage(cAppLogic, null, 3);
        }
        // The device check needs the parent to be a BLonSpyder; any other parent, or none, skips
        // it.
        if (storedVersion.compareTo(new Version(strings[20])) < 0)
        {
          BComponent spyderComponent = (BComponent)cAppLogic.getParent();
          if ((spyderComponent != null) && ((spyderComponent instanceof BLonSpyder))) {
            checkDeviceInvalidValues((BLonSpyder)spyderComponent);
          }
        }
        if (storedVersion.compareTo(new Version(strings[10])) < 0) {
          // A non-empty result from the structure check (run with true) marks the library item
          // modified.
          if (BUtilityClass.checkAndValidateSameUnvtStructure((BIApplication)cAppLogic, true).size() > 0) {
            BUtilityClass.setLibItemModifiedFlag((BILibItem)cAppLogic);
          }
        }
        BUtilityClass.LOG.trace(new StringBuffer(strings[12]).append(storedVersion).toString());
        // This comparison is inclusive (<=), unlike the strict checks above, so components stored
        // at exactly this version are also resynced.
        if (storedVersion.compareTo(new Version(strings[5])) <= 0)
        {
          BUtilityClass.LOG.trace(strings[9]);
          
          BComponent[] fbs = ((BIApplication)cAppLogic).getListOfFunctionBlocks();
          for (int fbsCount = 0; fbsCount < fbs.length; fbsCount++)
          {
            syncLinkedSlotFacets((BIMacro)cAppLogic, fbs[fbsCount]);
          }
        }
        
        // Called on every needed restore; migrateLogicCategory applies its own version window.
        migrateLogicCategory(cAppLogic);
      }
    }
    catch (Exception ex)
    {
      BUtilityClass.LOG.trace(strings[15], ex);
    }
  }
  
  /**
   * For each dynamic property of the block that carries the link-connection facet, follows the
   * first link back to its actual source through the resource manager. It decides whether that
   * source is a live point and reconciles the property's flags and default facet to match.
   * bUpdatePast gathers any change across all properties. Only at the end is the macro marked
   * modified and its compile status set to 1, once for the whole block.
   */
  private final void syncLinkedSlotFacets(BIMacro macro, BComponent fbReferece)
  {
    BUtilityClass.LOG.trace(new StringBuffer(strings[34]).append(fbReferece.getName()).toString());
    
    boolean bUpdatePast = false;
    
    Property[] props = fbReferece.getDynamicPropertiesArray();
    
    BIResourceManager resMgr = macro.getResourceManagerObject();
    
    for (int i = 0; i < props.length; i++)
    {
      BFacets facets = props[i].getFacets();
      
      BUtilityClass.LOG.trace(new StringBuffer(strings[39]).append(props[i].getName()).toString());
      
      // Properties without this facet are skipped entirely.
      String sBlkConn = facets.gets(strings[32], null);
      
      BUtilityClass.LOG.trace(new StringBuffer(strings[25]).append(sBlkConn).toString());
      
      if (sBlkConn != null)
      {
        BLink[] fbLinks = fbReferece.getLinks(props[i]);
        
        BUtilityClass.LOG.trace(new StringBuffer(strings[36]).append(fbLinks.length).toString());
        
        // Only the first link is followed; an unlinked property is left alone.
        if (fbLinks.length > 0)
        {
          String sSlotName = resMgr.getActualSourceSlotName(fbLinks[0], fbReferece, props[i].getName());
          BComponent srcComp = resMgr.getActualSourceComponent(fbLinks[0], fbReferece, props[i].getName());
          
          BUtilityClass.LOG.trace(new StringBuffer(strings[28]).append(srcComp).toString());
          BUtilityClass.LOG.trace(new StringBuffer(strings[31]).append(sSlotName).toString());
          
          if (srcComp != null)
          {
            BUtilityClass.LOG.trace(new StringBuffer(strings[37]).append(srcComp.getName()).toString());
            
            boolean bHoneywellPointConnected = false;
            
            int iBlkConnValue = 0;
            double dNvDefaultBeforeSync = 0.0D;
            boolean bReverted = false;
            
            // The property counts as reverted when the facet is "0", or is "1" or "2" while the
            // userDefined2 flag is clear. Any other facet value, or "1"/"2" with the flag set,
            // counts as not reverted.
            if ((sBlkConn.equals(Integer.toString(0))) || ((sBlkConn.equals(Integer.toString(1))) && (!Flags.isUserDefined2(fbReferece, props[i]))) || ((sBlkConn.equals(Integer.toString(2))) && (!Flags.isUserDefined2(fbReferece, props[i])))) {
              bReverted = true;
            }
            
            Slot refereceSlot = srcComp.getSlot(sSlotName);
            BFacets refFacets = srcComp.getSlotFacets(refereceSlot);
            
            // The source's default stays 0.0 when its slot has no such facet.
            if ((refFacets != null) && (refFacets.get(strings[35]) != null)) {
              dNvDefaultBeforeSync = Double.parseDouble(refFacets.get(strings[35]).toString());
            }
            // A BHoneywellComponent source always counts as a connected point. A BInputPoint
            // counts unless its point type is constant. Any other source does not count.
            if (srcComp instanceof BHoneywellComponent) {
              bHoneywellPointConnected = true;
            }
            else if ((srcComp instanceof BInputPoint))
            {
              boolean bConstant = false;
              if (((BInputPoint)srcComp).getPointType() == BXL10NextGenPointType.xl10_constant) {
                bConstant = true;
              }
              bHoneywellPointConnected = !bConstant;
            }
            
            BUtilityClass.LOG.trace(new StringBuffer(strings[30]).append(bReverted).toString());
            
            BUtilityClass.LOG.trace(new StringBuffer(strings[26]).append(bHoneywellPointConnected).toString());
            
            BUtilityClass.LOG.trace(new StringBuffer(strings[40]).append(dNvDefaultBeforeSync).toString());
            
            // A connected point on a non-reverted property gets one fixed flag mask and becomes
            // reverted. The branch below gets a different mask. The two branches cannot both run,
            // because this one needs the point connected and the next needs it not connected.
            if ((bHoneywellPointConnected) && (!bReverted))
            {
              BUtilityClass.LOG.trace(strings[27]);
              fbReferece.setFlags(props[i], 268435464);
              bReverted = true;
              bUpdatePast = true;
            }
            if ((!bHoneywellPointConnected) && (bReverted))
            {
              BUtilityClass.LOG.trace(strings[33]);
              fbReferece.setFlags(props[i], 805306376);
              bReverted = false;
              bUpdatePast = true;
            }
            
            // Only non-reverted properties take the source's default. For example, if the block's
            // facet holds 5.0 and the source's holds 0.0, the facet becomes 0.0 and bUpdatePast is
            // set because the two differed.
            if (bReverted == false)
            {
              double dNvDefaultValue = Double.parseDouble(facets.get(strings[35]).toString());
              
              if (dNvDefaultBeforeSync != dNvDefaultValue) {
                bUpdatePast = true;
              }
              BUtilityClass.LOG.trace(new StringBuffer(strings[29]).append(dNvDefaultValue).toString());
              
              // In BFacets.make, the second set overrides matching keys, so only the default entry
              // changes and the other facets are kept.
              facets = BFacets.make(facets, BFacets.make(strings[35], BDouble.make(dNvDefaultBeforeSync)));
              
              fbReferece.setFacets(props[i], facets);
              
              dNvDefaultValue = Double.parseDouble(facets.get(strings[35]).toString());
              
              BUtilityClass.LOG.trace(new StringBuffer(strings[38]).append(dNvDefaultValue).toString());
            }
          }
        }
      }
    }
    if (bUpdatePast)
    {
      BUtilityClass.setLibItemModifiedFlag((BILibItem)macro);
      BUtilityClass.setApplicationLogicCompileStatus((BComponent)macro, null, 1);
    }
  }
  
  /**
   * Acts only when storedVersion lies strictly between strings[41] and strings[42]. Category 1
   * becomes 3 with features 0, category 2 stays 2 with features 2, and any other value becomes 1
   * with features 0. Inside the window, the modified flag is always set to 1, even when nothing
   * changed.
   */
  private final void migrateLogicCategory(BComponent cAppLogic)
  {
    BIApplication objIApplication = (BIApplication)cAppLogic;
    
    if ((storedVersion.compareTo(new Version(strings[42])) < 0) && (storedVersion.compareTo(new Version(strings[41])) > 0))
    {
      switch (objIApplication.getLogicCategory())
      {
      case 1: 
        objIApplication.setLogicCategory(3);
        objIApplication.setAppFeatures(0);
        break;
      case 2: 
        objIApplication.setLogicCategory(2);
        objIApplication.setAppFeatures(2);
        break;
      default: 
        objIApplication.setLogicCategory(1);
        objIApplication.setAppFeatures(0);
      }
      objIApplication.setModifiedFlag(1);
    }
  }
  
  /**
   * Asks the parser which validator class the controller model uses, then loads it by module and
   * class name. It requires the class to implement the validator interface, creates an instance
   * and installs it on the resource manager. Any exception is logged and rethrown as a
   * LocalizableRuntimeException carrying the module name and the original message.
   */
  private final void loadAndInstallValidator(BIApplication iApp)
    throws Exception
  {
    try
    {
      BUtilityClass.LOG.trace(strings[58]);
      BIResourceManager objResourceMgr = iApp.getResourceManagerObject();
      String sValidatorName = null;
      sValidatorName = BXL10NextGenParser.getInstance().getModelUtilityClassName(iApp.getControllerModel(), strings[57]);
      
      int iSeperatorIndex = sValidatorName.indexOf("");
      // The text before the separator index is the module name. The text after it, skipping one
      // separator character, is the class name.
      String libName = sValidatorName.substring(0, iSeperatorIndex);
      String libItemName = sValidatorName.substring(iSeperatorIndex + 1, sValidatorName.length());
      
      Class clazzValidator = Sys.loadClass(libName, libItemName);
      
      Class[] interfaces = clazzValidator.getInterfaces();
      
      boolean bValidIface = false;
      // Only interfaces declared directly on the loaded class are checked; one inherited through a
      // superclass would fail the check.
      for (int i = 0; i < interfaces.length; i++)
      {
        Class iface = interfaces[i];
        if (iface == (validatorInterfaceClass == null ? (validatorInterfaceClass = loadClassByName(strings[55], false)) : validatorInterfaceClass))
        {
          bValidIface = true;
          break;
        }
      }
      if (!bValidIface) {
        throw new LocalizableRuntimeException(iApp.getType().getModule().getModuleName(), strings[56]);
      }
      IValidator validator = (IValidator)clazzValidator.newInstance();
      
      IValidator oldValidator = objResourceMgr.getValidator();
      
      BUnitsValidator unitsValidator = null;
      // An existing validator donates its units validator, so unit settings survive the swap.
      // Otherwise the new validator creates one. The strings[54] slot is removed from whichever
      // validator supplied it.
      if (oldValidator != null)
      {
        unitsValidator = oldValidator.getUnitsValidator();
        ((BComponent)oldValidator).remove(strings[54]);
      }
      else
      {
        unitsValidator = validator.getNewUnitsValidator();
        ((BComponent)validator).remove(strings[54]);
      }
      validator.setUnitsValidator(unitsValidator);
      objResourceMgr.setValidator(validator);
    }
    catch (Exception ex)
    {
      BUtilityClass.LOG.trace(strings[15], ex);
      throw new LocalizableRuntimeException(iApp.getType().getModule().getModuleName(), ex.getMessage());
    }
  }
  
  /**
   * Skips the first 19 network variables and scans the primitive fields of each later one. For
   * each field with both facets, it compares the model's device-invalid value with the stored
   * default facet (0.0 if unreadable), using exact float equality. The first mismatch sets compile
   * status and short stack image to 2 and returns at once. Errors are logged at trace level only.
   */
  private final void checkDeviceInvalidValues(BLonSpyder theSpyder)
  {
    try
    {
      BINetworkVariable[] netVars = theSpyder.getNetworkVariables();
      
      // With 19 or fewer variables nothing is scanned. With 25, indices 19 through 24 are checked.
      if (netVars.length <= 19) {
        return;
      }
      for (int i = 19; i < netVars.length; i++) {
        BLonData netVar = netVars[i].getData();
        Property[] props = netVar.getDynamicPropertiesArray();
        
        for (int j = 0; j < props.length; j++)
        {
          if ((props[j].getDefaultValue() instanceof BLonPrimitive))
          {
            BFacets propFacets = netVar.getSlotFacets(props[j]);
            if (propFacets.get(strings[53]) != null)
            {
              BObject valObject = propFacets.get(strings[51]);
              if (valObject != null)
              {
                float defaultValue = BHoneywellUtil.getDeviceInvalidValue(valObject.toString());
                
                float nvVarDefaultValue = propFacets.getf(strings[53], 0.0F);
                
                BUtilityClass.LOG.trace(new StringBuffer(strings[45]).append(defaultValue).toString());
                
                BUtilityClass.LOG.trace(new StringBuffer().append(netVars[i].getName()).append(strings[48]).append(props[j].getName()).append(strings[50]).append(nvVarDefaultValue).toString());
                
                if (defaultValue != nvVarDefaultValue)
                {
                  BApplicationLogic appLogic = (BApplicationLogic)theSpyder.get(strings[47]);
                  BUtilityClass.LOG.trace(new StringBuffer(strings[46]).append(netVars[i].getName()).append(strings[49]).toString());
                  
                  BUtilityClass.setApplicationLogicCompileStatus(appLogic, null, 2);
                  
                  BUtilityClass.LOG.trace(new StringBuffer(strings[52]).append(netVars[i].getName()).append(strings[49]).toString());
                  
                  BUtilityClass.setApplicationLogicShortStackImage(appLogic, null, 2);
                  
                  return;
                }
              }
            }
          }
        }
      }
      return;
    }
    catch (Exception ex)
    {
      BUtilityClass.LOG.trace(strings[15], ex);
    }
  }
  
  /**
   * With bClass false this returns the component type, which is null for a non-array class. A
   * ClassNotFoundException becomes NoClassDefFoundError with the same message. That is an Error,
   * so the catch (Exception) blocks in this class do not catch it.
   */
  static Class loadClassByName(String className, boolean bClass)
  {
    try
    {
      Class clazz = Class.forName(className);
      if (!bClass) {
        clazz = clazz.getComponentType();
      }
      return clazz;
    }
    catch (ClassNotFoundException e)
    {
      String msg = e.getMessage();
      throw new NoClassDefFoundError(msg);
    }
  }
  
  /**
   * A one-character input has that character XORed with 0x17 here, in addition to the pass in
   * decodeString.
   */
  private static char[] stringToChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2) chars[0] = ((char)(chars[0] ^ 0x17));
    return chars;
  }
  
  /**
   * XORs each character with a key picked by its position modulo 5. For example, position 7 gives
   * 7 % 5 = 2 and uses 0x76, and position 10 wraps back to 0x77. The result is interned, so equal
   * decoded strings share one instance.
   */
  private static String decodeString(char[] chars)
  {
    int base = 0;
    int size = chars.length;
    // the first character is always decoded, even for a single-character input
    do
    {
      int key;
      switch (base % 5)
      {
      case 0: 
        key = 0x77; break;
      case 1: 
        key = 0x4E; break;
      case 2: 
        key = 0x76; break;
      case 3: 
        key = 0x65; break;
      default: 
        key = 0x17;
      }
      chars[base] = ((char)(chars[base] ^ key));
      base++;
    } while (size > base);
    return new String(chars).intern();
  }
  
  /**
   * Built once during class initialization, before any method runs. Every slot name, facet key,
   * version threshold and log text above is read from here by fixed index, so reordering entries
   * would change which slot or version each step uses.
   */
  private static final String[] strings = {
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
    decodeString(stringToChars("")), decodeString(stringToChars("")) };
}
