package com.honeywell.honeywellXL10NextGen.sylk.fw.ti;

import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.Iterator;
import java.util.StringTokenizer;

import javax.baja.driver.BDevice;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BSylkTIFolder extends BComponent  {

////////////////////////////////////////////////////////////////
// Action "syncToCP_NIFolder"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>syncToCP_NIFolder</code> action.
     * Tell spy that we would like to sync the NI folder to the latest control points
     *
     * @see com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder#syncToCP_NIFolder()
     */
    public static final Action syncToCP_NIFolder = newAction(5, null);

    /**
     * Tell spy that we would like to sync the NI folder to the latest control points.
     *
     * @see com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder#syncToCP_NIFolder
     */
    public void syncToCP_NIFolder() { invoke(syncToCP_NIFolder, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(loadClass(decodeString(xorChars("")), false));

    /**
     * Only BSylkTIDevices may be added, and only up to the device limit.
     */
    public final void checkAdd( String name, BValue value, int collisionAction,
                                  BFacets facets, Context cx )
    {
        if( !(value instanceof BSylkTIDevice))
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
                                                  encodedStrings[5]);
        }

        if (getDynamicPropertiesArray().length>= 15)
        {
            throw new RuntimeException( encodedStrings[6] );
        }
    }


    public synchronized BSylkTIDevice addDevice(BSylkTIDevice sylkTIDevice)
    {
        int index_incrementer = 0; //for distinguishing names in case of collisions.

        String appendToName = ""+index_incrementer; //name to be added to the end of the typename to generate a name.
        String typeName = BSylkTIDevice.TYPE.getTypeName();

        boolean makingProgress = true; //true: check the current name, false: bump the suffix.

        //alternates between checking a name and bumping the suffix until a free name is found.
        do
        {
            if( makingProgress == true )
            {
                makingProgress = false; //if the name is taken, the next pass bumps the suffix.

                String newName = typeName + appendToName;

                Property tiDeviceWithSameName = getProperty(newName);

                if (tiDeviceWithSameName == null) //made it here, so there was no 'name' conflict
                {
                    add( newName, sylkTIDevice ); //stick it in there
                    return (BSylkTIDevice) get( newName );
                }
            }
            else
            {
                index_incrementer++; //increment this puppy
                appendToName = "" + index_incrementer;

                makingProgress=true;
            }
        } while (true);
    }



    /*
     * This method is called to remove the BSylkTIDevice from the SylkTIFolder.
     * The argument 'deviceName' is used to find the BSylkTIDevice by name
     * and then attempts to remove the object.
     */
    public void removeDevice( String deviceName )
    {
        BSylkTIDevice SylkTIDeviceToRemove = getDeviceByName(deviceName); //get device object to be removed
        if (SylkTIDeviceToRemove != null)
        {
            remove(SylkTIDeviceToRemove.getName()); //removed using the object's name
        }
    }


    public void removeDeviceByRef(String objectName)
    {
        try
        {
            BSylkTIDevice SylkTIDeviceToRemove = (BSylkTIDevice)get(objectName);
            if (SylkTIDeviceToRemove != null)
            {
                Iterator i = BApplicationManager.getAllNIFolders( getApplicationLogic() ).iterator();
                while( i.hasNext() )
                {
                    BINIFolder niFolder = (BINIFolder)i.next();
                    BUtilityClass.customLease( (BComponent)niFolder, 1 );
                    niFolder.clearSylkNIEntries(SylkTIDeviceToRemove.getAddress());
                }
            }

            remove(objectName);
        }
        catch(Exception e) {}
    }



    /*
     * Returns a BSylkTIDevice from the SylkTIFolder
     * The argument 'referenceName' is used to find the BSylkTIDevice by Ref.
     */
    public BSylkTIDevice getDeviceByRef(String referenceName)
    {
        return ((BSylkTIDevice)get(referenceName));
    }



    /*
     * Returns an array of all of the BSylkTIDevice children.
     */
    public BSylkTIDevice[] getAllDevices()
    {
        if (deviceClass == null)
        {
            deviceClass = loadClass(encodedStrings[4], false);
        }
        Object[] allDevices = getChildren(deviceClass);
        Array allOfThemSylkTIDevies = new Array(deviceClass);
        allOfThemSylkTIDevies.addAll(allDevices);
        return (BSylkTIDevice[])allOfThemSylkTIDevies.trim();
    }



    /*
     * Returns a BSylkTIDevice from the SylkTIFolder
     * The argument 'HardwareAddress' is used to find the BSylkTIDevice by hardware
     * address.
     */
    public BSylkTIDevice getDeviceByAddress(int HardwareAddress)
    {
        if (deviceClass == null)
        {
            deviceClass = loadClass(encodedStrings[4], false);
        }
        Object[] allDevices = getChildren(deviceClass);
        for (int i = 0; i < allDevices.length; i++)
        {//loop until address match
            BSylkTIDevice LoopDevice = (BSylkTIDevice)allDevices[i];
            LoopDevice.loadSlots();
            int tempAddress = LoopDevice.getAddress();
            if (tempAddress == HardwareAddress)
            {
                return (LoopDevice);
            }
        }
        return null; //didn't find a BSylkTIDevice with specified address
    }



    /*
     * Returns a BSylkTIDevice from the SylkTIFolder
     * The argument 'DeviceName' is used to find the BSylkTIDevice by name.
     */
    public BSylkTIDevice getDeviceByName(String DeviceName)
    {
        if (deviceClass == null)
        {
            deviceClass = loadClass(encodedStrings[4], false);
        }
        Object[] allDevices = getChildren(deviceClass);
        for (int i = 0; i < allDevices.length; i++)
        {//loop until name match
            BSylkTIDevice LoopDevice = (BSylkTIDevice)allDevices[i];
            if (LoopDevice.getDeviceName().equals(DeviceName))
            {//found it
                return (LoopDevice);
            }
        }
        return null; //didn't find a BSylkTIDevice with that name
    }



    public BSylkTIDevice[] getAllDevicesByType( Type type )
    {
        if (deviceClass == null)
        {
            deviceClass = loadClass(encodedStrings[4], false);
        }
        Array matchingDevices = new Array(deviceClass);
        Object[] allDevices = getChildren(deviceClass);
        for (int i = 0; i < allDevices.length; i++)
        {
            BSylkTIDevice loopDevice = (BSylkTIDevice)allDevices[i];
            if (loopDevice.getType().is(type))
                { matchingDevices.add(loopDevice);}
        }
        return (BSylkTIDevice[])matchingDevices.trim();
    }



    public BSylkTIDevice[] getAllDevicesByModel(BEnum modelsylkdevmodel)
    {
        if (deviceClass == null)
        {
            deviceClass = loadClass(encodedStrings[4], false);
        }
        Array matchingDevices = new Array(deviceClass);
        Object[] allDevices = getChildren(deviceClass);
        for (int i = 0; i < allDevices.length; i++)
        {
            BSylkTIDevice loopDevice = (BSylkTIDevice)allDevices[i];
            if (loopDevice.isModel(modelsylkdevmodel))
                { matchingDevices.add(loopDevice);}
        }
        return (BSylkTIDevice[])matchingDevices.trim();
    }



    /**
     * Syncs the NI folder for one Sylk address. If the device's address changed,
     * the NI mappings of the old address are cleared first.
     */
    public void syncToCP_NIFolder(int sylkAddress, int addressBeforeChange)
    {
        BApplicationLogic appLogic = getApplicationLogic();
        BSylkTIDevice matchingTIDevice = getDeviceByAddress(sylkAddress);
        BINIFolder ni = appLogic.getNIFolders()[0];
        BUtilityClass.customLease( (BComponent)ni, 5 );
        BUtilityClass.customLease( this, 5 );

        if (matchingTIDevice != null)
        {
            matchingTIDevice.beginSyncToNI();
        }
        //if SylkDevice's address changes clear NI mappings of old address
        if ((addressBeforeChange >= 0) &&(addressBeforeChange <= 15)&&
            (sylkAddress != addressBeforeChange))
        {

            Iterator i = BApplicationManager.getAllNIFolders( appLogic ).iterator();
            while( i.hasNext() )
            {
                BINIFolder niFolder = (BINIFolder)i.next();
                BUtilityClass.customLease( (BComponent)niFolder, 1 );
                niFolder.clearSylkNIEntries(addressBeforeChange);
            }
        }


        ni.syncToCP_NIFolder(sylkAddress);

        if (matchingTIDevice != null)
        {
            matchingTIDevice.endSyncToNI();
        }
    }



    /**
     * Handler of the syncToCP_NIFolder action. Clears the Sylk entries of every
     * NI folder, syncs all devices again and updates the IO points.
     */
    public void doSyncToCP_NIFolder()
    {
        BApplicationLogic appLogic = getApplicationLogic();

        //Only sync devices if there are no duplicate SYLK addresses
        if (hasDuplicateAddresses())
        {
            throw new RuntimeException( encodedStrings[8] );
        }


        //clear every NI Folder's Sylk mappings
        Iterator i = BApplicationManager.getAllNIFolders( appLogic ).iterator();
        while( i.hasNext() )
        {
            BINIFolder niFolder = (BINIFolder)i.next();
            niFolder.clearAllSylkNIEntries();
        }

        BINIFolder ni = appLogic.getNIFolders()[0];

        SlotCursor sc = getSlots();
        if (deviceClass == null)
        {
            deviceClass = loadClass(encodedStrings[4], false);
        }
        while(true)
        {
            if( sc.next( deviceClass ))
            {
                BSylkTIDevice device = (BSylkTIDevice) sc.get();
                device.beginSyncToNI();
                ni.syncToCP_NIFolder(device.getAddress());
                device.endSyncToNI();
            }
            else break;
        }

        ISpyderDevice device = (ISpyderDevice)getParent();
        if (((BComponent)device).get(encodedStrings[7]) != null)
        {
            BIApplication bapp = (BIApplication) ((BComponent)device).get(encodedStrings[7]);
            BUtilityClass.customLease( (BComponent)bapp, 3 );

            BComponent[] ioPoints = bapp.getListOfInputsAndOutputs();

            for (int i2 = 0; i2 < ioPoints.length; i2++)
            {
                //Sylk IO
                if (((BIOComponent) ioPoints[i2]).isSylkIO())
                {
                    //Sylk point mapping should always be updated
                    updateSylkMapping((BIOPointInterface)ioPoints[i2].getParent(), ni);
                }
                else
                {
                    updateTerminalProperties((BIOPointInterface)ioPoints[i2].getParent(), ni, device);
                }
            }

        }

    }

    private final void updateTerminalProperties( BIOPointInterface io, BINIFolder niFolder, ISpyderDevice spyder)
    {
        niFolder.getManager().updateIOTerminalProperties(io, spyder);
    }

    private final void updateSylkMapping( BIOPointInterface io, BINIFolder niFolder)
    {
        niFolder.getManager().updateSylkPointToBackendObjectMapping(io);
    }

    /**
     * To sync device from NI folder to the CP_NI folder.
     */
    public void syncFromCP_NIFolder()
    {
        BApplicationLogic appLogic = getApplicationLogic();
        BINIFolder ni = appLogic.getNIFolders()[0];
        ni.hideSylkPointsOnWiresheet(appLogic);

        BUtilityClass.customLease( (BComponent)ni, 5 );
        BUtilityClass.customLease( this, 5 );

        BSylkTIDevice[] allDevices = getAllDevices();
        for (int i2 = 0; i2 < allDevices.length; i2++)
        {
            BSylkTIDevice device = allDevices[i2];
            device.beginSyncFromNI();

            ni.syncFromCP_NIFolder(device.getAddress());

            device.endSyncFromNI();
        }
    }



    public SylkTIFieldInfo[] getFieldInfos( BFacets facets )
    {
        if (fieldInfoClass == null)
        {
            fieldInfoClass = loadClass(encodedStrings[11], false);
        }
        Array infos = new Array(fieldInfoClass);
        if (facets == null)
        {
            facets = BFacets.DEFAULT;
        }

        SlotCursor sc1 = getSlots();
        if (deviceClass == null)
        {
            deviceClass = loadClass(encodedStrings[4], false);
        }

        while(true)
        {
            if( sc1.next(deviceClass) )
            {
                BSylkTIDevice dev = ((BSylkTIDevice)sc1.get());
                // take only those devices whose model matches
                // the one given in the facets
                BEnum devModel = (BEnum)facets.get(
                            encodedStrings[10],
                            dev.getSylkDevModel());
                if(!dev.isModel(devModel))
                {
                    continue;
                }

                SlotCursor infocur = dev.getSlots();
                if (infoClass == null)
                {
                    infoClass = loadClass(encodedStrings[12], false);
                }
                while(true)
                {
                    if(!infocur.next(infoClass))
                    {
                        break;
                    }

                    BSylkTIInfo sylktiinfo = (BSylkTIInfo)infocur.get();
                    SlotCursor slotcur = sylktiinfo.getSlots();
                    while(true)
                    {
                        if(!slotcur.next())
                        {
                            break;
                        }

                        Slot slot = slotcur.slot();

                        BFacets slotFacets = sylktiinfo.getTIFieldFacets(slot);

                        // take only those fields whose purpose matches
                        // the one given in the facets
                        BSylkTIFieldPurposeEnum purposeFacet = BSylkTIFieldPurposeEnum.make(facets.geti(
                                  encodedStrings[9],
                                  3));
                        BSylkTIFieldPurposeEnum fieldTypeFacet = BSylkTIFieldPurposeEnum.make(slotFacets.geti(
                                    encodedStrings[9],
                                    3));
                        if(purposeFacet != null && ! purposeFacet.equals(fieldTypeFacet))
                        {
                            continue;
                        }

                        String dependsOn = slotFacets.gets(
                            encodedStrings[0],
                            null);

                        SylkTIFieldInfo info = SylkTIFieldInfo.make(dev.getName() + '/' + sylktiinfo.getName() + '/' + slot.getName(),
                                                             dev.getDeviceName() + '/'+ slotFacets.gets(encodedStrings[3], encodedStrings[1]),
                                                             slotFacets.gets(encodedStrings[2], null));
                        info.setFieldName(slot.getName());
                        info.setValue((BSylkTIField) sylktiinfo.get((Property) slot));
                        info.setFacets(slotFacets);
                        info.setParentTIInfo(sylktiinfo);
                        if(dependsOn != null)
                        {
                            info.setDependsOn(dependsOn);
                        }
                        infos.add(info);
                    }
                }
            }
            else break;
        }

        return (SylkTIFieldInfo[])infos.trim();
    }


    public SylkTIFieldInfo getFieldInfo( String fieldName )
    {
         BComplex component = this;

            // Check if it into a sylk device or not
            StringTokenizer tokenizer = new StringTokenizer(fieldName, "");
        String tokenName = null;
        while(true)
        {
            if(!tokenizer.hasMoreTokens())
              return null;

            tokenName = tokenizer.nextToken();
                BValue value = component.get(tokenName);
                if(value == null)
              return null;

            if(value instanceof BComplex && !( value instanceof BSylkTIField))
                {
                component = (BComplex) value;
               }
              else
              break; //TI Field it self
           }

        BSylkTIInfo sylktiinfo = (BSylkTIInfo)component;
        Slot slot = sylktiinfo.getSlot(tokenName);
        BFacets slotFacets = sylktiinfo.getTIFieldFacets(slot);

        BSylkTIDevice dev = (BSylkTIDevice)sylktiinfo.getParent();
        String dependsOn = slotFacets.gets(
        encodedStrings[0],
        null);

        SylkTIFieldInfo info = SylkTIFieldInfo.make(dev.getName() + '/' + sylktiinfo.getName() + '/' + slot.getName(),
                              dev.getDeviceName() + '/'+ slotFacets.gets(encodedStrings[3], encodedStrings[1]),
                              slotFacets.gets(encodedStrings[2], null));
        info.setFieldName(slot.getName());
        info.setValue((BSylkTIField) sylktiinfo.get((Property) slot));
        info.setFacets(slotFacets);
        info.setParentTIInfo(sylktiinfo);
        if(dependsOn != null)
        {
            info.setDependsOn(dependsOn);
        }
        return info;
    }



    public int newSylkAddress()
    {
        boolean taken[] = new boolean[16];
        for (int i = 0; i < taken.length; i++) taken[i] = false; //set all initially to NOT taken
        BSylkTIDevice[] currentSylkDevs = getAllDevices();
        for (int i = 0; i < currentSylkDevs.length; i++)
        {
            taken[currentSylkDevs[i].getAddress()] = true; //that hardware address is taken, set its boolean slot to true
        }

        //find the first that is not taken, address 0 is skipped
        for (int i = 1; i < taken.length; i++)
        {
            if (!taken[i]) //not taken?, here's your number
            {
                return i;
            }
        }

        //got here, so no free address is left
    return -1;
    }



    public boolean hasDuplicateAddresses()
    {
        boolean taken[] = new boolean[16];
        for (int i = 0; i < taken.length; i++) taken[i] = false; //set all initially to NOT taken
        BSylkTIDevice[] currentSylkDevs = getAllDevices();
        for (int i = 0; i < currentSylkDevs.length; i++)
        {
            BSylkTIDevice device = currentSylkDevs[i];
            if (!taken[device.getAddress()])
            {
                taken[device.getAddress()] = true; //mark off
            }
            else
            {
                //found a conflict!
                return true;
            }
        }
        return false;
    }



    public boolean isAddressInUse(int sylkAddress)
    {
        if (getDeviceByAddress(sylkAddress) != null)
        {
            return true; //found an existing BSylkTIDevice with that address
        }
        else
        {
            return false; //no such address exists!
        }
    }

    private final BApplicationLogic getApplicationLogic()
    {
        BApplicationLogic appLogic = (BApplicationLogic) ((BDevice)(ISpyderDevice)getParent()).get(encodedStrings[7]);

        if( appLogic == null )
        {
            throw new RuntimeException( encodedStrings[13] );
        }

        return appLogic;
    }

    // lazily loaded classes, looked up by name
    static Class deviceClass;
    static Class fieldInfoClass;
    static Class infoClass;

    private static final String[] encodedStrings= { decodeString(xorChars("")),decodeString(xorChars("")),
                                              decodeString(xorChars("")),decodeString(xorChars("")),
                                              decodeString(xorChars("")),decodeString(xorChars("")),
                                              decodeString(xorChars("")),decodeString(xorChars("")),
                                              decodeString(xorChars("")),decodeString(xorChars("")),
                                              decodeString(xorChars("")), decodeString(xorChars("")),
                                              decodeString(xorChars("")), decodeString(xorChars("")) };

    static Class loadClass(String s, boolean bl)
    {
        try
        {
            Class klass=Class.forName(s);
            return bl ? klass:klass.getComponentType();
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // first stage of the string decoding: single characters are flipped
    private static char[] xorChars(String s)
    {
        char[] chars=s.toCharArray();
        if(chars.length<2)
        {
            chars[0]^=0x58;
        }
        return chars;
    }

    // second stage of the string decoding: each character is xored with a five step key
    private static String decodeString(char[] chars)
    {
        for(int i=0;i<chars.length;i++)
        {
            int key;
            switch(i%5)
            {
                case 0:
                    key=71;
                    break;
                case 1:
                    key=27;
                    break;
                case 2:
                    key=68;
                    break;
                case 3:
                    key=54;
                    break;
                default:
                    key=88;
                    break;
            }
            chars[i]^=key;
        }
        return new String(chars).intern();
    }

}
