/*
 * Upgrades an application-logic component that was saved by an older version so that it matches
 * the current model. restore first runs the inherited restore. When the inherited restoreFlag is
 * set, it compares the inherited compVer against threshold versions held in stringTable and
 * applies each migration whose range covers that version: loaded-flag repair, NI manager
 * restoration, adding or removing properties, validator installation, linked-flag updates, copying
 * status to the parent device and NI cleanup. Most migration blocks end by setting compile,
 * NI-change or modified state on the component. restoreNIFlags, isInPalette, fixLoadedFlag and
 * fixDataRecoveryLoadError are separate entry points, and the three that read versions use the
 * same version property. At class load each string constant passes through xorToChars and then
 * decryptString.
 */
package com.honeywell.honeywellXL10NextGen.restorer;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BUnitsValidator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.ISpyderValidate;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

/**
 * Restores Application Logic in newer versions
 */

public class BAppLogicRestorer extends BVersionManager
{
    /*+------------------------------------------------------------------------+
    |              Baja Defined Type Information - 1st Generation             |
    +------------------------------------------------------------------------+
    */
    
    public Type getType() { return TYPE; }
    /**
     * Class object cached by the TYPE initialiser, so resolveClass runs at most once for it.
     */
    static Class ownClass;
    /**
     * Interface class that installValidator compares against; it is resolved from stringTable[34]
     * on first use and then cached.
     */
    static Class validatorInterface;
    /**
     * Shared constant pool that the methods index into for property names, version thresholds and
     * trace messages. Each entry is computed once at class load. Positions matter: changing the
     * order of the entries changes which property or threshold each check uses.
     */
    private static final String[] stringTable = {
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
        decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars(""))};
    /**
     * Registers the class with the Baja type system. With flag false, resolveClass returns the
     * component type of the named class rather than the class itself.
     */
    public static final Type TYPE = Sys.loadType(ownClass != null ? ownClass : (ownClass = resolveClass(decryptString(xorToChars("")), false)));
    
    /**
     * This method sets the "loaded" flag in the given library item
     * properly on that item.
     * @param 	component the component being loaded
     */
    public static void fixLoadedFlag(BComponent component)
    {   
        // Restore the value of the "loaded" property
        if (component instanceof BILibItem)
        {
            // Any exception while reading the version or setting the flag is printed and
            // swallowed, so the caller's restore continues.
            try
            {
                // The version property is read from stringTable[0]. If that slot holds something
                // other than a BString, the cast throws and control goes to the catch block.
                BString strver = (BString)component.get(stringTable[0]);
                int temp = 1;
                String temp_ver = null;

                if (strver != null) temp_ver = strver.getString();
                // compareTo returns a negative, zero or positive result. For example, a saved
                // version equal to the stringTable[41] threshold gives 0 and is still treated as
                // old.
                if (temp_ver != null) temp = new Version(temp_ver).compareTo(new Version(stringTable[41]));
              
                // When the version is missing or not newer than the threshold, the loaded flag is
                // recomputed. Newer items keep their stored flag.
                if ((temp_ver == null) || (temp <= 0)) 
                {
                    // A non-root item is always set to not loaded. The root is set to not loaded
                    // only while a station exists; otherwise the else branch sets it to loaded.
                    if(BUtilityClass.getRootLibItem((BILibItem) component) != component)
                    {
                        (((BILibItem) component)).setLoadedAbs(false);
                    }
					else if(Sys.getStation() != null)
                    {
                        (((BILibItem) component)).setLoadedAbs(false);
                    }
                    // Note that the root is always loaded.
                    else
                    {
                        (((BILibItem) component)).setLoadedAbs(true);
                    }

                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }        

    /**
     * Fix all items
     * @param component Component to be fixed
     */
    public void restore(BComponent component)
    {
        // Every failure in the migration is trace-logged with stringTable[12] and swallowed. The
        // steps after the failing one are skipped for this component, but loading of other
        // components is not stopped.
        try
        {   
            // The base restore runs first because restoreFlag and compVer, which everything below
            // reads, are inherited state.
            super.restore(component);
            if(restoreFlag)
            {
                BUtilityClass.LOG.trace(new StringBuffer(stringTable[7]).append(component.getName()).toString());
                // fixLoadedFlag reads the version property before setVersion(component, null) is
                // called.
                fixLoadedFlag(component);
                setVersion(component,null);
                
                // For versions below stringTable[28], each NI manager of the component's
                // controller model restores NI data. The casts require the component to be a
                // BIMacro.
                if( compVer.compareTo(new Version(stringTable[28])) < 0)
                {
                    BIApplicationManager appManager = BUtilityClass.getModelFactoryReference(((BIMacro)component).getControllerModel()).getApplicationManager();
                    BINIManager[] niManagers = appManager.getNIManagers((BIMacro)component);
                    for( int i = 0; i < niManagers.length; i++) 
                    {
                        // The manager's restoreNIFlags call runs only for components inside a
                        // library, while restoreNI runs for every component.
                        if(VirtualSupport.isInLibrary(component))
                        {
                            niManagers[i].restoreNIFlags(component ,compVer);
                        }
                        niManagers[i].restoreNI(component ,compVer);
                    }
                }
                // Migration for versions below stringTable[10]: it adds missing properties,
                // installs the validator, removes stale flag properties and resets compile and
                // NI-change status.
                if(compVer.compareTo(new Version(stringTable[10])) < 0)
                {
                    // The property is added only when it is absent, so running restore again on a
                    // migrated component does not add it twice.
                    if (component.get(stringTable[19]) == null)
                    {
                        BUtilityClass.LOG.trace(stringTable[26]);
                        component.add(stringTable[19],BInteger.DEFAULT);
                    }
                    // A missing stringTable[3] is added as TRUE. When it is already present,
                    // control NV RAM is marked modified instead, which casts the component to
                    // BIApplication.
                    if (component.get(stringTable[3]) == null) 
                    {
                        BUtilityClass.LOG.trace(stringTable[21]);
                        component.add(stringTable[3],BBoolean.TRUE);
					}
					else
                        BUtilityClass.setControlNvRamModified((BIApplication)component,null,true); 
                                        
                    // The resource manager is optional. When it is absent, both its missing
                    // property and the validator installation are skipped.
                    BIResourceManager resmgr = ((BIResourceManager)component.get(stringTable[17]));
                    if(resmgr!=null) 
                    {    
                        if(((BComponent)resmgr).get(stringTable[5]) == null) 
                        {
                            BUtilityClass.LOG.trace(stringTable[14]);
                            ((BComponent)resmgr).add(stringTable[5],BInteger.make(0));
                        }
                   
                        // installValidator rethrows its failures as LocalizableRuntimeException,
                        // which the outer catch logs and swallows.
                        if(component instanceof BIApplication)  
                            installValidator((BIApplication)component);
					}
                    // The unnumbered stringTable[11] property is removed only when it is a
                    // BString; a property of any other type is left in place.
                    if((component.get(stringTable[11]) != null) && (component.get(stringTable[11]).getType().equals(BString.TYPE)))
                    {
                        BUtilityClass.LOG.trace(stringTable[13]);
                        component.remove(stringTable[11]);
                    }

                    // The same rule applies to stringTable[6], which is removed only when it is a
                    // BInteger.
                    if((component.get(stringTable[6]) != null) && (component.get(stringTable[6]).getType().equals(BInteger.TYPE)))
                    {
                        BUtilityClass.LOG.trace(stringTable[15]);
                        component.remove(stringTable[6]);
                    }
                    // Removes properties named stringTable[11] followed by 1, 2, 3 and so on, and
                    // stops at the first missing number. For example, with suffixes 1, 2 and 4
                    // present, 1 and 2 are removed and 4 stays. Each one is removed whatever its
                    // type; the type only decides whether a trace is written.
                    for(int flagCount = 1; ; flagCount++)
                    {   
                        if(component.get(new StringBuffer(stringTable[11]).append(flagCount).toString()) != null)
                        {
                            if(component.get(new StringBuffer(stringTable[11]).append(flagCount).toString()).getType().equals(BString.TYPE))
                            {
                                BUtilityClass.LOG.trace(new StringBuffer(stringTable[30]).append(flagCount).append(stringTable[25]).toString());
                            }
                            component.remove(new StringBuffer(stringTable[11]).append(flagCount).toString());
                            continue;
                        }
                        break;
                    }
                    // The same numbered scan is applied to stringTable[6] properties.
                    for(int flagCount = 1; ; flagCount++)
                    { 
                        if(component.get(new StringBuffer(stringTable[6]).append(flagCount).toString()) != null) 
                        {
                            if(component.get(new StringBuffer(stringTable[6]).append(flagCount).toString()).getType().equals(BInteger.TYPE))
                            {
                                BUtilityClass.LOG.trace(new StringBuffer(stringTable[31]).append(flagCount).append(stringTable[25]).toString());
                            }
                            component.remove(new StringBuffer(stringTable[6]).append(flagCount).toString());
                            continue;
					   }
                        break;
                    }
                
                    // The library item's modified flag is refreshed unless it currently holds -1.
                    if(((BILibItem)component).getModifiedFlag() != -1)
                    {
                        BUtilityClass.LOG.trace(stringTable[29]);
                        BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
                    }
                    BUtilityClass.LOG.trace(stringTable[16]);
                    // Status value 3 is written both as the logic compile status and as the NI
                    // change flag.
                    BUtilityClass.setApplicationLogicCompileStatus(component, null ,3 ,null);
                    BUtilityClass.LOG.trace(stringTable[20]);
                    BUtilityClass.setNIChangeFlag(component, null ,3 ,null);
                }
                // For versions below stringTable[18], the UNVT structure check runs only on a
                // started station or for library items. Any manager that reports differences marks
                // the library item modified.
                if(compVer.compareTo(new Version(stringTable[18])) < 0)
                {
                    if(Sys.isStationStarted() || VirtualSupport.isInLibrary(component))
                    {
                        BIApplicationManager appManager = BUtilityClass.getModelFactoryReference(((BIMacro)component).getControllerModel()).getApplicationManager();
                        BINIManager[] niManagers = appManager.getNIManagers((BIMacro)component);
                        for(int count = 0 ;count < niManagers.length ;count++) 
                        {
                            if(niManagers[count].checkAndValidateSameUnvtStructure((BIApplication) component, true).size() > 0)
                                BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
                        }
                    }
                }
             
                // The test is <=, so a component saved exactly at stringTable[9] still has the
                // linked flags of its function blocks updated.
                if((compVer.compareTo(new Version(stringTable[9])) <= 0))
                {
                    BComponent[] comp =  ((BIApplication)component).getListOfFunctionBlocks();
                    for(int count = 0; count < comp.length; count++)
                    {
                        updateLinkedFlags((BIMacro)component,comp[count]);
                    }
                }
                // updateLogicCategory and, further down, correctUiCalOffset run for every restored
                // component regardless of its version.
                updateLogicCategory(component);
                // For versions below stringTable[24], the NI folder's status is copied to the
                // parent device. This happens only when the parent is an ISpyderDevice.
                if(compVer.compareTo(new Version(stringTable[24])) < 0)
                {
                    ISpyderDevice deviceEx = null;
                    //Get the current dwl as ispyder device. 
                    BComponent dwl = (BComponent)component.getParent();
                    if(dwl instanceof ISpyderDevice)
                    {
                        deviceEx = (ISpyderDevice)dwl;
                        BINIFolder ni = ((BIApplication)component).getNIFolder(null);
                        // The device always receives the NI compile flag. A non-zero flag also
                        // sets the device's generate-network-object flag.
                        int compileStatusFlag = ni.getCompileStatusFlag();
                        int niModifiedFlag = ni.getNIModifiedFlag();
                        int modifiedFlag = ((BIApplication)component).getModifiedFlag();
                        deviceEx.setCompileStatusFlag(compileStatusFlag);
                        if(compileStatusFlag != 0 && deviceEx!= null)
                        {
                            BUtilityClass.setGenerateNetworkObjFlag(deviceEx);
                        }
                        // If any of the compile, NI-modified or modified flags is non-zero, the
                        // device's validate status is set to 1. This casts the device to
                        // ISpyderValidate.
                        if(ni.getCompileStatusFlag() != 0 || niModifiedFlag != 0 || modifiedFlag != 0)
                            ((ISpyderValidate)deviceEx).setValidateStatus(1);
                    }
                }
                // Remove the mandatory fixed network objects of the NI folder for older versions
                if(compVer.compareTo(new Version(stringTable[27])) < 0)
                {
                    // This step casts to BApplicationLogic, a narrower type than the BIApplication
                    // used elsewhere.
                    BINIFolder ni = ((BApplicationLogic)component).getNIFolder(null);
                    BUtilityClass.removeMandatoryFixedNetworkObjects((BComponent)ni);      
                }
                
                // The two ranges are half-open. A compVer in [stringTable[24], stringTable[4]) or
                // in [stringTable[23], stringTable[2]) sets stringTable[8] to 1.
                if((compVer.compareTo(new Version(stringTable[24])) >= 0 && compVer.compareTo(new Version(stringTable[4])) < 0) ||
                        (compVer.compareTo(new Version(stringTable[23])) >= 0 && compVer.compareTo(new Version(stringTable[2])) < 0) )
                {
                    component.set(stringTable[8], BInteger.make(1));
                }
                
                correctUiCalOffset(component);
                // Generated object references are restored on the parent device only for versions
                // below stringTable[22].
                if(component.getParent() instanceof ISpyderDevice)
                {
                    if(compVer.compareTo(new Version(stringTable[22])) < 0)
                    {
                        ((ISpyderDevice)component.getParent()).restoreGeneratedObjReferences();
                    }
                }
            }
        }
        catch(Exception _ex)
        {
        	BUtilityClass.LOG.trace(stringTable[12], _ex);
        }
    }
    
    /**
     * Installs Validator class in the resource manager object
     *
     */ 
    private final void installValidator(BIApplication app) throws Exception
    {
        // Any failure here, including a missing interface, is trace-logged and then rethrown as a
        // LocalizableRuntimeException that carries the original message.
        try
        {
            BUtilityClass.LOG.trace(stringTable[32]);
            BIResourceManager resMgr = app.getResourceManagerObject();

            // The model's validator class name is split at the index found on the next line: the
            // text before it is the module name and the text after it is the class name.
            String validatorClassLookupStr = app.getModelInfo().getValidatorClassName();
            int index = validatorClassLookupStr.indexOf("");
            String moduleName = validatorClassLookupStr.substring(0,index);
            String subModuleName = validatorClassLookupStr.substring(index + 1, validatorClassLookupStr.length());

            // Sys.loadClass loads the named class from the given module.
            Class validatorClass = Sys.loadClass(moduleName, subModuleName);

            // Only the interfaces that the class itself declares are checked, so an interface
            // inherited from a superclass does not match.
            Class[] claIntrFaceList = validatorClass.getInterfaces();
            boolean interfaceFound = false;
            for(int i=0; i < claIntrFaceList.length; i++)
            {
                // The comparison is by class identity against the cached interface class.
                if( claIntrFaceList[i] == (validatorInterface != null ? validatorInterface : (validatorInterface = resolveClass(stringTable[34], false))) )
                  {                    
                    interfaceFound = true;
                    break;
                }
            }

            if(!interfaceFound)
            {
                throw new LocalizableRuntimeException(app.getType().getModule().getModuleName(),stringTable[33]);
            }
            
            // newInstance requires an accessible no-argument constructor and throws into the catch
            // block if there is none.
            IValidator currentValidator  = (IValidator)validatorClass.newInstance();

            // The units validator is taken from the existing validator when there is one;
            // otherwise the new validator creates a fresh one. In both cases stringTable[35] is
            // removed from the validator that supplied it before it is set on the new validator.
            IValidator existingVaidator = resMgr.getValidator();
            BUnitsValidator unitValidator;
            if(existingVaidator!=null)
            {
                unitValidator = existingVaidator.getUnitsValidator();
                ((BComponent)existingVaidator).remove(stringTable[35]);
            }
            else
            {
                unitValidator = currentValidator.getNewUnitsValidator();
                ((BComponent)currentValidator).remove(stringTable[35]);
            }
            currentValidator.setUnitsValidator(unitValidator);

            // Set the new validator into the resource manager
            resMgr.setValidator(currentValidator);
        }
        catch(Exception _ex)
        {
            BUtilityClass.LOG.trace(stringTable[12], _ex);
            throw new LocalizableRuntimeException(app.getType().getModule().getModuleName(),_ex.getMessage());
        }
    }
   
    /**
     * Updates the flags and values of the linked properties of a function block
     * according to the source component of their links.
     * @param macro Macro containing the function block
     * @param linkedComp Component being processed for linked flags 
     */
    private final void updateLinkedFlags(BIMacro macro, BComponent linkedComp)
    {
        // For each property that carries the stringTable[40] facet, the first link into it decides
        // its flags. A property that ends up unflagged takes its value from the source slot's
        // stringTable[39] facet.
        Property[] props = linkedComp.getPropertiesArray();
        boolean orModified = false;
        BIApplicationManager appManager = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getApplicationManager();
        for(int count = 0; count < props.length; count++)
        {
            // Properties without the facet are skipped. The facet value is parsed as an int: 0
            // always starts as modifiable, while 1 or 2 does so only when the property is not
            // userDefined2. A non-numeric facet throws NumberFormatException, which reaches the
            // catch in restore.
            String srcFlag = props[count].getFacets().gets(stringTable[40], null);
            int flags = 8;
            if(srcFlag != null)
                flags = Integer.parseInt(srcFlag);
            if(srcFlag == null)
            {
                continue;
            }
            // When several links exist, only the first one is used.
            BLink[] linkArray = linkedComp.getLinks(props[count]);
            if(linkArray.length > 0)
            {
                // The source slot and component are resolved through the application manager
                // rather than read directly from the link.
                String slotName = appManager.getActualSourceSlotName(linkArray[0],linkedComp,props[count].getName());
                BComponent sourceComp = appManager.getActualSourceComponent(linkArray[0],linkedComp,props[count].getName());
                if(sourceComp != null)
                {
                    boolean modifyFlag = false;
                    boolean currentFlag = false;
                    double slotValue = 0.0d;
                    if(flags == 0 || (flags == 1 && !Flags.isUserDefined2(linkedComp,props[count])) 
                            || (flags == 2 && !Flags.isUserDefined2(linkedComp,props[count]))) 
                        modifyFlag =  true;
                    // currentFlag holds the state the property should end in, starting from the
                    // facet rule above.
                    currentFlag = modifyFlag;
                    BFacets slotfacets  =  sourceComp.getSlotFacets(sourceComp.getSlot(slotName)); 
                    if(slotfacets!=null && slotfacets.get(stringTable[39]) != null)
                    {
                        slotValue = Double.parseDouble(slotfacets.get(stringTable[39]).toString());
                    }    
                    // A BHoneywellComponent source, or an input point of any type other than
                    // xl10_constant, leads to the first flag mask. Any other source leads to the
                    // second.
                    if((sourceComp instanceof BHoneywellComponent) || (sourceComp instanceof BInputPoint  && 
                    ((((BInputPoint)sourceComp).getPointType() == BXL10NextGenPointType.xl10_constant) == false )))
                    {
                        if(currentFlag == false)
                        {
                            BUtilityClass.LOG.trace(stringTable[36]);
                            // setFlags replaces the whole mask, here bits 3 and 28: 8 + 268435456
                            // = 268435464.
                            linkedComp.setFlags(props[count],((1 << 3) | (1 << 28)));
                            currentFlag = true;
                            orModified = true;
                        }
                    }
                    else
                    {
                        if(currentFlag == true)
                        {
                            BUtilityClass.LOG.trace(stringTable[38]);
                            // 3 << 28 sets bits 28 and 29, so the mask is 8 + 805306368 =
                            // 805306376.
                            linkedComp.setFlags(props[count],((1 << 3) | (3 << 28)));
                            currentFlag = false;
                            orModified = true;
                        }
                    }
                    // An unflagged property is overwritten with slotValue, which stays 0.0 when
                    // the source slot has no stringTable[39] facet. For example, a stored 5.0 with
                    // no facet becomes 0.0 and counts as a modification. The cast requires a
                    // BStatusNumeric value.
                    if(currentFlag == false)
                    {
                        double temp = ((BStatusNumeric)linkedComp.get(props[count].getName())).getValue();
                        if(slotValue != temp)
                        {
                            orModified = true;
                        }
                        BUtilityClass.LOG.trace(new StringBuffer(stringTable[37]).append(temp).toString());
                        ((BStatusNumeric)linkedComp.get(props[count].getName())).setValue((double)slotValue);
                    }
                }
            }
        }
        
        // If anything changed, the library item is marked modified and compile status 1 is set for
        // each NI folder, keyed by that folder's type name.
        if(orModified == true)
        {
            BUtilityClass.setLibItemModifiedFlag((BILibItem)macro);
            BINIFolder[] niFolders = ((BIApplication)macro).getNIFolders();
            for(int count =0; count < niFolders.length; count++)
            {
                BUtilityClass.setApplicationLogicCompileStatus((BComponent)macro,null,1,niFolders[count].getType().getTypeName());
            }
        }
    
    }

    /**
     * Restore NI Network Flags for the application logics
     *@param	appLogic Object of Application Logic.
     */   
    public void restoreNIFlags(BApplicationLogic appLogic)
	{
		// Display in palette mode is not required
		if(isInPalette(appLogic))
		{    	 
			// Palette loads skip NI flag restoration entirely.
			return;   
		}
		try
		{
			// compVer keeps this default when the version property is absent.
			Version compVer = new Version("");
			BString strver = (BString)appLogic.get(stringTable[0]);
			if(strver !=null)
			{
				compVer = new Version(strver.toString());
			}
			// This uses the same stringTable[28] threshold as the NI step in restore.
			if(compVer.compareTo(new Version(stringTable[28])) < 0)
			{
				//Get function block, and thereby ni documents
				BIApplicationManager appManager = BUtilityClass.getModelFactoryReference(appLogic.getControllerModel()).getApplicationManager();
				BINIManager[]niManagers = appManager.getNIManagers(appLogic);

				for( int i = 0; i < niManagers.length; i++) 
				{
					niManagers[i].restoreNIFlags(appLogic,compVer );
				}
			}
		} 
		catch (Exception _ex) 
		{
			// Failures are printed and swallowed, so the caller continues.
			_ex.printStackTrace();
		}
	}
    
    /**
     * This method identifies whether the application is getting loaded in the palette or not
     * @param appLogic Object application logic
     */
    public boolean isInPalette(BApplicationLogic appLogic)
    {

        // For Palette Mode
        if((Sys.getStation() == null) && (!VirtualSupport.isInLibrary(appLogic)))
        {
           // A load counts as palette only when no station is running and the logic is not inside
           // a library.
           return true;
        }
        return false;
    }

    /**
     * This method checks the version of the application and updates
     * the non-critical flag of its properties for older versions
     * @param app The restored application 
     */
    public static void fixDataRecoveryLoadError(BApplicationLogic app)
    {
        // The saved version is read in the same way as in restoreNIFlags. There is no exception
        // handling here, so any failure propagates to the caller.
        Version compVer2 = new Version("");
        BString verString2 = (BString)app.get(stringTable[0]);
        if(verString2 !=null)
        {
            compVer2 = new Version(verString2.toString());
        }
        // Below stringTable[1], every property of the application passes through
        // updateNonCriticalFlag once.
        if(compVer2.compareTo(new Version(stringTable[1])) < 0)
        {
            Property oldProps[] = app.getPropertiesArray();
            for(int index = 0; index < oldProps.length; index++)
            {    

                APIUtility.updateNonCriticalFlag(app, oldProps[index]);
            }
        }
    }

    /**
     * Static Methods
     */

    static Class resolveClass(String s, boolean flag)
    {
        try
        {
            // With flag false, the result is replaced by the component type of the named class,
            // which is null unless the name denotes an array class.
            Class class1 = Class.forName(s);
            if(!flag)
            class1 = class1.getComponentType();
            return class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s2 = classnotfoundexception.getMessage();
            // The ClassNotFoundException is turned into a NoClassDefFoundError with the same
            // message, an Error that callers are not forced to catch.
            throw new NoClassDefFoundError(s2);
        }
    }
    
     private static char[] xorToChars(String str)
    {   
       
        char ac[] = str.toCharArray();
        
        int j = ac.length;
        // Only a one-character array is changed, by XOR with 0x39. Empty and longer arrays are
        // returned unchanged.
        if(j<2 && j!=0)
            ac[0] = (char)(ac[0] ^ 0x39);
        
        return ac;
    }

    private static String decryptString(char ac[]){
        
        int j = ac.length;
        for (int k = 0; k < j;){
            // Each char is XORed in place with a key chosen by its position modulo 5: remainders 0
            // to 4 use 59, 102, 111, 97 and 57. For example, position 7 has remainder 2 and uses
            // 111.
            ac[k]^=(short)(((k%5)==2?111:(k%5)==3?97:(k%5)==0?59:(k%5)==1?102:57));
        	k++;
        }
        // intern returns the pooled copy, so equal results share a single String instance.
        return (new String(ac)).intern();

    }

}
